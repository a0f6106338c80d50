package com.ibm.eNetwork.ECL;

/**
 *  DSBlockMode -- what the data streams of the 3270 and the 5250 sessions
 *  (tn3270.DS3270, tn5250.DS5250) share: their inbound records go to the
 *  host as telnet records.
 */
public abstract class DSBlockMode extends DataStream
{
   protected DSBlockMode(ECLSession session, ECLPS ps)
   {
      super(session, ps);
   }

   /* Sends a record: 0xFF doubled, IAC EOR appended. */
   protected void sendRecord(byte[] record)
   {
      byte[] b = new byte[record.length * 2 + 2];
      int n = 0;
      for (int i = 0; i < record.length; i++)
      {
         b[n++] = record[i];
         if (record[i] == (byte) 0xFF)
            b[n++] = (byte) 0xFF;
      }
      b[n++] = (byte) 0xFF;
      b[n++] = (byte) 0xEF;
      send(b, n);
   }
}
