package com.ibm.eNetwork.ECL.event;

import com.ibm.eNetwork.ECL.ECLPS;

/**
 * Tells a listener that the presentation space changed. The type is 0 for a change made by
 * the user and 1 for one made by the host. Start and end are 1-based PS positions; until
 * they are set the range is the whole screen.
 */
public class ECLPSEvent extends ECLEvent
{
   private int type;
   private int start;
   private int end;

   public ECLPSEvent(ECLPS ps)
   {
      this(ps, 0);
   }

   public ECLPSEvent(ECLPS ps, int type)
   {
      super(ps);
      this.type = type;
      start = 1;
      end = ps.GetSize();
   }

   public ECLPS GetPS()
   {
      return (ECLPS) source;
   }

   public int GetType()
   {
      return type;
   }

   public int GetStart()
   {
      return start;
   }

   public int GetEnd()
   {
      return end;
   }

   public void SetStart(int start)
   {
      this.start = start;
   }

   public void SetEnd(int end)
   {
      this.end = end;
   }
}
