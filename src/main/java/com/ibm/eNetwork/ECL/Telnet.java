package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.HOD.common.Tools;

import java.util.Properties;

public class Telnet extends Transport 
{
  static final String copyright = "Licensed Materials - Property of Example Corp\n" +
  "5648-D70\n" +
  "(C)Copyright Example Corp. 1996, 2002. All Rights Reserved\n" +
  "US Government Users Restricted Rights - Use, duplication\n" + 
  "or disclosure restricted by GSA ADP Schedule Contract with\n" +
  "Example Corp.\n" +
  "\n";

  /* Option Value Meanings */

  protected int optstate[] = new int[256];
  protected int initial_optstate[] = new int[256];

  static final short NTELOPTS = 47;
  protected static String telopts[] =
  {
  "BINARY               ",
  "ECHO                 ",
  "RCP                  ",
  "SUPPRESS GO AHEAD    ",
  "NAME                 ",
  "STATUS               ",
  "TIMING MARK          ",
  "RCTE                 ",
  "NAOL                 ",
  "NAOP                 ",
  "NAOCRD               ",
  "NAOHTS               ",
  "NAOHTD               ",
  "NAOFFD               ",
  "NAOVTS               ",
  "NAOVTD               ",
  "NAOLFD               ",
  "EXTEND ASCII         ",
  "LOGOUT               ",
  "BYTE MACRO           ",
  "DATA ENTRY TERMINAL  ",
  "SUPDUP               ",
  "SUPDUP OUTPUT        ",
  "SEND LOCATION        ",
  "TERMINAL TYPE        ",
  "END OF RECORD        ",
  "UNSUPPORTED - 0x1A   ",	// 26
  "UNSUPPORTED - 0x1B   ",
  "UNSUPPORTED - 0x1C   ",
  "UNSUPPORTED - 0x1D   ",
  "UNSUPPORTED - 0x1E   ",
  "NAWS                 ",	// 31
  "UNSUPPORTED - 0x20   ",
  "UNSUPPORTED - 0x21   ",
  "UNSUPPORTED - 0x22   ",
  "UNSUPPORTED - 0x23   ",
  "UNSUPPORTED - 0x24   ",
  "UNSUPPORTED - 0x25   ",
  "UNSUPPORTED - 0x26   ",
  "NEW-ENVIRON          ",	// 39
  "TN3270-E             ",	// 40
  "UNSUPPORTED - 0x29   ",
  "UNSUPPORTED - 0x2A   ",
  "UNSUPPORTED - 0x2B   ",
  "UNSUPPORTED - 0x2C   ",
  "UNSUPPORTED - 0x2D   ",
  "STARTTLS             ",	// 46
  };

  // telnet commands
  static final short NTELCMDS = 17;
  static final short CMD_START = 239;
  static String telcmds[] =
  {
  "EOR    ",			// 239
  "SE     ",			// 240
  "NOP    ",			// 241
  "DM     ",			// 242
  "BREAK  ",			// 243
  "IP     ",			// 244
  "AO     ",			// 245
  "AYT    ",			// 246
  "EC     ",			// 247
  "EL     ",			// 248
  "GA     ",			// 249
  "SB     ",			// 250
  "WILL   ",                    // 251
  "WONT   ",                    // 252
  "DO     ",			// 253
  "DONT   ",			// 254
  "IAC    "                     // 255      
  };

  /* Connection type constant */
  protected String terminalType;
  protected boolean printer_session;
  protected boolean badNegotiation;
  protected ECLSession session;
  protected int sessionType;

  protected boolean connReadyEvt = false;


  /* States for the process input routine */
  static final short TNS_DATA       = 0;
  static final short TNS_IAC        = 1;
  static final short TNS_IAC_CMD    = 2;
  static final short TNS_SB         = 3;
  static final short TNS_SB_IAC     = 4;
  static final short TNS_SB_IAC_CMD = 5;

  /* current receive state. initially, in data state. */
  private int state = TNS_DATA;
  private int cmd; // buffers cmd code until its argument comes in

  /* New Mode States for Start TLS Negotiation */
  static final short STARTTLS_INIT =   0;
  static final short STARTTLS_WILL =   1; 
  static final short STARTTLS_SECURE = 2; 
  protected int tnNegState   = 0;

  /* used for Subnegotiation */
  short[] sb_buffer = new short[64];
  int sb_buffer_index = 0;

  /* If set, this is the ATTN keystroke sequence */
  byte[] override_ATTN;

  // NewEnvironment Express Logon variables
  final static int MAX_ELF_USERVAR = 3;
  final static int NE_IBMELF = 0;
  final static int NE_IBMAPPLID = 1;
  final static int NE_IBMCERTIFICATE = 2;
  final static String  NE_YES = "YES";

  final static int newEnvUserVarExpressLogon[] = {NE_IBMELF, NE_IBMAPPLID, NE_IBMCERTIFICATE};

  final static String newEnvUserVarString[] = { "IBMELF",
                                                "IBMAPPLID",
                                                "IBMCERTIFICATE" };

  private Properties propNewEnvVars = null;


  private boolean bExpressLogon = false;
  private boolean bApplIDSent = false;
  private boolean bCertificateSent = false;

  // TRACE CONSTANTS
  public static final short FUNCTION_TRACE   = 0x0001;
  public static final short DEBUG_TRACE      = 0x0002;

  public Telnet(String pTerminalType, ECLSession pSession,
                ECLPS pPs, DataStream pDisplay )
  {
    super(pSession, pPs, pDisplay);
    int i;

    // fill in relevant info

    for ( i=0; i<256; i++ ) optstate[i] = 0;

    session      = pSession;
    terminalType = pTerminalType;
    sessionType  = session.GetConnType();

    // init the optstate fields
    init_tpN(sessionType);

    String psKeyStrokeValue = session.customATTNkeyValue();
    if (psKeyStrokeValue != null)
      override_ATTN = setCustomATTNkeyValue(psKeyStrokeValue);

    // initialize our state
    reset();
  }



  /**
   * Reset method.  Resets the receive state and the option negotiation states.
   */

  public void reset ()
  {
    state = TNS_DATA;

    if (Tools.isInstanceOf(aDS, "com.ibm.eNetwork.ECL.vt.DSVT"))
    {
      binary           = false;
      printer_session  = false;
      badNegotiation   = false ;
      connReadyEvt     = false;

      optstate[24] = -1;   // TERMINAL TYPE
      optstate[1]  = -1;   // ECHO
      optstate[3]  = -1;   // SUPPRESS GO AHEAD
      optstate[31] = 1;    // NAWS

    }
    else
    {
      binary           = true;
      printer_session  = false;
      badNegotiation   = true;
      connReadyEvt     = false;

      optstate[6]  = 0;    // TIMING MARK
      optstate[24] = -1;   // TERMINAL TYPE
      optstate[0]  = -1;   // BINARY
      optstate[25] = -1;   // END OF RECORD
      optstate[3]  = 1;    // SUPPRESS GO AHEAD
      optstate[1]  = -1;   // ECHO

      if((sessionType == 2 ) || (sessionType == 6))
      {
        optstate[39] = -1;   // NEW-ENVIRON
      }
      else
      {
        if(sessionType == 1 )
        {
          optstate[39] = -3;   // NEW-ENVIRON
        }
      }
    
      // If StartTLS has been specified, allow the server to negotiate it:
      //    server sends WILL   ; i'll start secure communications
      //    client sends DO     ; go ahead, start secure communications
      //    server starts secureSocket communications

      if ( session.getSSL() && session.getNegotiateTLS() )
      {
        switch (tnNegState)
        {
       case STARTTLS_INIT:
         {
           optstate[46]      = -3;   // STARTTLS
           break;
         }
       case STARTTLS_WILL:
         {
           optstate[46]      = -3;
           tnNegState        = STARTTLS_INIT;
           break;
         }
       case STARTTLS_SECURE:
         {
           if ( (!session.isConnected()) || socketClosed )
             {
               optstate[46]      = -3;
               tnNegState        = STARTTLS_INIT;
             }
           break;
         }
        }
      }
    }
    
    //
    // copy state 
    //
    
    for ( int i=0; i<256; i++ ) initial_optstate[i] = optstate[i];
    return;
  }






  /*
   * set the ATTN keystroke sequence.
   * input is a hex (ASCII) string given in groups of two bytes.
   * It is stored internally as a byte array.
   * returns null on any error.
   */
  private byte[] setCustomATTNkeyValue(String psKeyStrokeValue)
  {
    if(psKeyStrokeValue.length()==0)
      return null;
    if((psKeyStrokeValue.length()%2)!=0)
      psKeyStrokeValue=psKeyStrokeValue.concat("0");
    int il = psKeyStrokeValue.length();
    byte[] uATTNkeyValue = new byte[il/2];
    String sTmp;
    il=0;
    int jl=0;
    while(il<psKeyStrokeValue.length())
     {
      sTmp = psKeyStrokeValue.substring(il,il+2);
      Integer I;
      try {
         I = Integer.valueOf(sTmp,16);
      } catch (NumberFormatException e) {
          return null;
      }
      uATTNkeyValue[jl++] = (byte)I.intValue();
      il += 2;
    }
    return uATTNkeyValue;
  }


  
  /**
   * Called when an aidkey is generated.
   * The aidkey 0x00FF (ATTN) is sent as a special sequence, or as the
   * custom ATTN sequence if one was configured.
   *
   * @param aidKey the aidKey
   * @return 1 if the aidkey was handled here (do not send aidkey byte regularly)
   */

  public int aidkey(short aidKey)
  {
    if ( aidKey == 0x00FF )
      {
	if (override_ATTN == null)
	  {
	    byte[] temp = new byte[5];
	    temp[0] = (byte)0x6C;
	    temp[1] = (byte)0xFF;   // IAC
	    temp[2] = (byte)0xEF;   // EOR
	    temp[3] = (byte)0xFF;   // IAC
	    temp[4] = (byte)0xF3;   // BREAK
	    superSend(temp, temp.length);
	  }
	else
	  {
	    superSend(override_ATTN, override_ATTN.length);
	  }
        return 1;
      }

    return 0;
  }



  /**
   * Abstract method -- sends a string.
   * From Transport.
   *
   * @param iString  The String that will be sent to the host application.
   */

  public void sendString (String iString)
  {
    byte[] temp = new byte[iString.length()];

    for (int iii = 0; iii < iString.length(); iii++)
    {
      temp[iii] = (byte)iString.charAt(iii);
    }

    send(temp, iString.length());
  }

  public void StatusDisplay(int type, String msg)
  {
  }


  public void receive (byte[] buff, int numValidBytes)
  {
    int outbound_index = 0;
    short outbound[] = new short[numValidBytes];
    short tcx;

    session.GetOIA();

    /* at this point, initiate Secure sockets negotiation. */

    if ( session.getSSL() && session.getNegotiateTLS() && tnNegState == STARTTLS_INIT )
    {
      sendCmd((short)251, 46);   // WILL STARTTLS
      tnNegState = STARTTLS_WILL;
    }

    /* Loop through the contents of the buffer until its contents are exhausted. */
    for (int iii = 0; iii < numValidBytes ; iii++)

      /* Perform an action based on the current "receive" state. */
      switch( state )
      {
       case TNS_DATA:
         if ( (tcx = (short)(buff[iii] & 0x00FF)) == 255 )     // IAC
       state = TNS_IAC;
         else
         {
           outbound[outbound_index] = tcx; 
           outbound_index++; 
         }
         break;

       case TNS_IAC:
         if ( (tcx = (short)(buff[iii] & 0x00FF)) == 255 )     // IAC
         {
           outbound[outbound_index] = tcx; 
           outbound_index++; 
      
           state = TNS_DATA;
           break;
         }

         // Send everything received up to this point. 
         if ( outbound_index != 0 ) 
         {
           process_outbound(outbound, 0, outbound_index);
           outbound_index = 0; 
         }

         if ( tcx == 239 )                    // EOR
         {
           process_EOR((iii == numValidBytes-1));
      
           state = TNS_DATA;
         }
         else if ( tcx == 240 || tcx == 241 ) // SE, NOP
           state = TNS_DATA;
         else if ( tcx == 245 )               // AO
         {
           Process_AO();
           state = TNS_DATA;
         }
         else if ( tcx == 250 )               // SB
         {
           state = TNS_SB;
           sb_buffer_index = 0;
         }
         else
         {
           cmd = tcx; 
           state = TNS_IAC_CMD; 
         }
         break;

       case TNS_IAC_CMD:
         negotiate(cmd, buff[iii] & 0xFF);
         state = TNS_DATA; 
         break;

       case TNS_SB:  // store command, subcmd by user, store data until SE
         if ( (tcx = (short)(buff[iii] & 0x00FF)) == 255 )     // IAC
         state = TNS_SB_IAC; 
         else 
         {
           if ( sb_buffer_index < sb_buffer.length )
             sb_buffer[sb_buffer_index++] = tcx;
         }
         break;

       case TNS_SB_IAC:
         switch (tcx = (short)(buff[iii] & 0xFF) )
         {
        case 240:    // SE
          /* now decode it */
          if ( sb_buffer_index != 0 )
          {
            decode_SB( sb_buffer, sb_buffer_index );
            sb_buffer_index = 0;
          }
          state = TNS_DATA; 
          break; 

        case 255:    // IAC, to terminal
          if ( sb_buffer_index < sb_buffer.length )
            sb_buffer[sb_buffer_index++] = tcx;
          state = TNS_SB; 
          break; 

        case 239:    // EOR
        case 241:    // NOP
        case 250:    // SB
          state = TNS_SB; 
          break;

        case 245:    // AO
          Process_AO();
          state = TNS_DATA;
          break;

        default:
          cmd = tcx;
          state = TNS_SB_IAC_CMD; 
         }
	 break;
          
       case TNS_SB_IAC_CMD:
         negotiate(cmd, buff[iii] & 0xFF);
         state = TNS_SB;
         break;
      }
  
  /* process any remaining bytes in our outbound buffer */

  if ( (( state == TNS_DATA ) || ( state == TNS_IAC )) && ( outbound_index != 0 ))
  {
    process_outbound(outbound, 0, outbound_index);
    outbound_index = 0;
  }
  return ;
}


/*
 * 3270/5250: translate the inbound data for the host adapter.
 * default is noop (i.e. we passed in binary)
 */
protected void process_outbound(short[] data, int start, int len)
  {

    /* The first data received marks the connection as ready, except for
       session types 2 and 6. */

    if (!connReadyEvt)
    {
      if ((sessionType != 2) && (sessionType != 6))
      {
        setReadyConnect();
        if (sessionType == 3)
          oia.clearDoNotEnter();  // VT has no keyboard lock whose end clears the connecting state
        connReadyEvt = true;
      }
    }
    if (sessionType == 1)
      aPS.lockKeyboard(7);

    aDS.receive(data, start, len);
    return;
  }


/*
 * receive a TELNET end of record
 */

protected void process_EOR(boolean blastInBuffer)
{
  /* Tell this receive buffer to reset its state */

  aDS.setToInitState();

  /* Tell the presentation space that the record has ended */

  aPS.endOfRecord();

  if ( blastInBuffer && !aDS.unlockPending() )
    aDS.unlock_pending = true;

  aDS.endOfRecord();
}


protected void Process_AO()
{
}

/*
 * handles subnegotiations
 * decode/invoke all subnegotiation buffers
 */

private void decode_SB(short[] buffer, int innerSize)
{
  short state = 0;
  for( int iii = 0; iii < innerSize; iii++ )
  if ( (state = process_SB( state, buffer, iii, innerSize)) == 0 )
    break;
}




/* 
 * generic subnegotiation router. The first byte selects the option,
 * the second one the subcommand.
 */

protected short process_SB(short state, short[] data, int dataIdx, int dataSize)
  {

    short tcx = data[dataIdx];

    switch( state )
      {
       case 0:
         switch( tcx )
        {
          case 24:    // TERMINAL TYPE
            return( 1 );
          case 39:    // NEW-ENVIRON
            return( 9 );
          case 46:    // STARTTLS
            Process_SB_STARTTLS_FOLLOWS();
            return(0);
          default:
            return( 0 );
        }
      case 1:
      switch( tcx )
        {
          case 0:     // IS
            Process_SB_TERMINAL_TYPE_IS(data, dataIdx, dataSize - dataIdx );
            return( 0 );

          case 1:     // SEND
            Process_SB_TERMINAL_TYPE_SEND(data, dataIdx, dataSize - dataIdx );
            return( 0 );
          default:
            return( 0 );
        }
      case 9:
      switch( tcx )
        {
          case 0:     // IS
            Process_SB_NEW_ENVIRONMENT_IS(data, dataIdx, dataSize - dataIdx );
            return( 0 );

          case 1:     // SEND
            Process_SB_NEW_ENVIRONMENT_SEND(data, dataIdx, dataSize - dataIdx );
            return( 0 );
          default:
            return( 0 );
        }
    }
		return 0;
  }


/*
 * handles TERMINAL TYPE SEND request
 * Description: replies with TERMINAL TYPE IS and the configured terminal type
 */
protected void Process_SB_TERMINAL_TYPE_SEND(short[] input, int s, int len)
  {
    byte[] teltemp = new byte[terminalType.length() + 6];
    int iii = 0;

    teltemp[iii++] = (byte)0xFF;   // IAC
    teltemp[iii++] = (byte)0xFA;   // SB
    teltemp[iii++] = (byte)24;     // TERMINAL TYPE
    teltemp[iii++] = (byte)0;      // IS

    for ( int pos = 0; pos < terminalType.length(); pos++ )
      {
        teltemp[iii++] = (byte)terminalType.charAt(pos);
      }

    teltemp[iii++] = (byte)0xFF;   // IAC
    teltemp[iii++] = (byte)0xF0;   // SE


    superSend( teltemp, iii );
  }


protected void Process_SB_TERMINAL_TYPE_IS(short[] data, int dataIdx, int dataSize)
  {
  }

/*
 * STARTTLS(46) FOLLOWS received.  We are initiating
 */

protected void Process_SB_STARTTLS_FOLLOWS()
  {
    if (!negotiatingTLS)
    {
      // We are definitely doing a DO HOST/WILL STARTTLS
      // We send an SB 46 1 IAC SE, then we progress right into
      // setting up the secure socket

      sendFollows();
    }
    if (super.secureSocket() == 0)
     {
      tnNegState = STARTTLS_SECURE;
      reset();
    }
  }

  protected void sendFollows()
  {
    byte[] teltemp = new byte[6];
    int iii = 0;
    
    teltemp[iii++] = (byte)0xFF;   // IAC
    teltemp[iii++] = (byte)0xFA;   // SB
    teltemp[iii++] = (byte)46;     // STARTTLS
    teltemp[iii++] = (byte)1;      // FOLLOWS
    teltemp[iii++] = (byte)0xFF;   // IAC
    teltemp[iii++] = (byte)0xF0;   // SE
    
    superSend(teltemp, iii);
    negotiatingTLS = true;
  }



/*
 * handles NEW ENVIRONMENT SEND request
 * echoes the requested VARs and USERVARs back to the host.  USERVARs that
 * name an "Express Logon" variable are sent with their values.
 */

protected void Process_SB_NEW_ENVIRONMENT_SEND(short[] input, int s, int len)
  {
    byte[] teltemp = new byte[16390];
    int iii = 0;
    int jjj = 0;
    boolean flag = false;

    teltemp[iii++] = (byte)0xFF;   // IAC
    teltemp[iii++] = (byte)0xFA;   // SB
    teltemp[iii++] = (byte)39;     // NEW-ENVIRON
    teltemp[iii++] = (byte)0;      // IS

    final int [] nuvEL = newEnvUserVarExpressLogon;
    final int lnuvEL = nuvEL.length;
    
    //process the user variables returned by the server. 
    for(int m = s+1; m < s+len; m++)
    {
      switch(input[m] )
      {
        case 0:    // VAR
          teltemp[iii++] = (byte)0;
          m++;
          // an empty name is echoed as a bare VAR
          if( m >= s+len ||
              input[m] == 0 ||
              input[m] == 3 ||
              input[m] == 255 )
          {
            m--;
          }
          else
          {
            int k = m;
            while( k < s+len &&
                   input[k] != 0 &&
                   input[k] != 1 &&
                   input[k] != 3 &&
                   input[k] != 255 )
            {
              teltemp[iii++] = (byte)input[k];
              k++;
            }
            m = --k;
          }
          break;

        case 3:    // USERVAR
          // check for magic variables that trigger "Express Logon"

          m++;
          // m is on the first character of the user variable
          if( m >= s+len ||
              input[m] == 0 ||
              input[m] == 3 ||
              input[m] == 255 )
          {
            // no name given: send all the "Express Logon" variables

            for (int k=0; k<lnuvEL; k++)
            {
              iii = insertVariable(nuvEL[k], teltemp, iii );
            }
            break;
          }

          flag = false;
          jjj = m;
          int v = 0;
          
          while (v < MAX_ELF_USERVAR)
          {
            // check if there is a magic "Express Logon" value in this variable  

            int userVarLength = newEnvUserVarString[v].length();
            byte[] userVar = newEnvUserVarString[v].getBytes();
            int kkk = 0;
            int match = 1;

            //check for contents of variable string

            for (kkk=0; kkk <userVarLength; kkk++)
              if (jjj+kkk >= s+len || userVar[kkk] != input[jjj+kkk])
              {
                match = 0;
                break;
              }
            
            // we have a match.  we need to test for action if "Express Logon"
            // is enabled for the variable.

            if (match != 0)
            {

              // at this point, we have a match with the variable.
              // test for Express Logon Action
            
              for (int ii=0; ii<lnuvEL; ii++)
              {
                if (nuvEL[ii]==v)
                {
                  iii = insertVariable(v, teltemp, iii );
                  flag = true;
                  m = jjj + kkk - 1;
                  break;
                }
              }
              
              // stop searching after the first matching name

              break;

            } // we found a match in the local string.

            v++;

          } // loop through local name/value table


          // if you did not match ELF, echo the user variable name as it is
          
          if( (!flag) )
          {
            teltemp[iii++] = (byte)3;

            while( m < s+len &&
                   input[m] != 0 &&
                   input[m] != 1 &&
                   input[m] != 3 &&
                   input[m] != 255 )
            {
              teltemp[iii++] = (byte)input[m];
              m++;
            }
            m = --m;
          }
          break;
      }
    }
          
    teltemp[iii++] = (byte)0xFF;   // IAC
    teltemp[iii++] = (byte)0xF0;   // SE

    superSend( teltemp, iii );
    
  }

protected void Process_SB_NEW_ENVIRONMENT_IS(short[] data, int dataIdx, int dataSize)
  {
  }



 
private int insertVariable(int iVar, byte[] buff, int ii )
{

  // we have identified the "Express Logon" Variable that is to be inserted.

  buff[ii++] = (byte)3;   // USERVAR
  for (int kk=0; kk<newEnvUserVarString[iVar].length(); kk++)
  {
    buff[ii++] = (byte)newEnvUserVarString[iVar].charAt(kk);
  }
  buff[ii++] = (byte)1;   // VALUE

  switch(iVar)
  {
    case(NE_IBMELF):
    {
      //send "YES"
      for (int kk=0; kk<NE_YES.length(); kk++)
      {
        buff[ii++] = (byte)NE_YES.charAt(kk);
      }
      bExpressLogon = true;

      break;
    }

    case(NE_IBMAPPLID):
    {
      String value = null;
      if (propNewEnvVars != null)
      {
        value = propNewEnvVars.getProperty("Application_ID");

        if (value != null && value.length() > 0)
        {
          for (int kk=0; kk<value.length(); kk++)
          {
            buff[ii++] = (byte)value.charAt(kk);
          }
          bApplIDSent = true;
        }
      }
      break;
    }

    case(NE_IBMCERTIFICATE):
    {
      String value = null;
      if (propNewEnvVars != null)
      {
        value = propNewEnvVars.getProperty("Certificate");
       
        if (value != null)
        {
          for (int kk=0; kk<value.length(); kk++)
          {
            buff[ii++] = (byte)value.charAt(kk);
          }
          bCertificateSent = true;
        }
      }
      break;
    }

  } // end switch(iVar)

  return ii;
} // end insertVariable



public boolean isExpressLogon()
{
  return bExpressLogon;
}


public void sendNewEnvironmentVariables(Properties propNewEnvVars2) throws ECLErr
{
  if (propNewEnvVars2 == null)
    throw new ECLErr( "Telnet.sendNewEnvironmentVariables(): ",
                      "Null New-Environment properties." );
  else
    propNewEnvVars = propNewEnvVars2;

  byte[] temp = new byte[16384];
  int iii = 0;
  
  temp[iii++] = (byte)0xFF;   // IAC
  temp[iii++] = (byte)0xFA;   // SB
  temp[iii++] = (byte)39;     // NEW-ENVIRON
  temp[iii++] = (byte)2;      // INFO

  if ( propNewEnvVars.containsKey ("Application_ID") )
  {
    iii = insertVariable(NE_IBMAPPLID, temp, iii );
  }
  else
  {
    throw new ECLErr( "Telnet.sendNewEnvironmentVariables(): ",
                      "Application_ID Properties not defined.");
  }

  // add IBMCERTIFICATE

  if ( propNewEnvVars.containsKey ("Certificate") )
  {
    iii = insertVariable(NE_IBMCERTIFICATE, temp, iii );
  }


  temp[iii++] = (byte)0xFF;   // IAC
  temp[iii++] = (byte)0xF0;   // SE

  superSend( temp, iii );
  
  return;
} // end method sendNewEnvironmentVariables




/**
 * negotiate(int command, int option)
 * answers a WILL/WONT/DO/DONT from the partner according to the current
 * state of the option and moves the option to its next state.
 */
private void negotiate(int cmd, int opt)
{
  switch( optstate[opt] )
  {
   case -9:
     switch( cmd )
     {
      case 251:                          // WILL
        sendCmd((short)253, opt);        // DO
        optstate[opt] = 9; 
        break;
      case 252:                          // WONT
        sendCmd((short)254, opt);        // DONT
        optstate[opt] = -1;
        break;
      case 253:                          // DO
        sendCmd((short)251, opt);        // WILL
        optstate[opt] = 9; 
        break;
      case 254:                          // DONT
        sendCmd((short)252, opt);        // WONT
        optstate[opt] = -1;
        break;
     }
     break;
   case -3:
     switch( cmd )
     {
      case 252:                          // WONT
      case 254:                          // DONT
        if ( opt == 46 && session.getSSL() && session.getNegotiateTLS() )
          {
            // the partner refuses STARTTLS although it is required
            if (oia != null)
              oia.setDoNotEnter(9, 664);
            isRestartable = false;
            session.SetCommError(new ECLErr("Telnet", "ECL0037",
                                 originalHost + ":" + Integer.toString(port)));
            terminate();
          }
        if ( cmd == 252 )
          {
            sendCmd((short)254, opt);    // DONT
            optstate[opt] = -1;
          }
        break;
      case 253:                          // DO
        if ( opt == 46 )
          {
            if ( tnNegState != STARTTLS_WILL )
              {
                sendCmd((short)251, opt);
                tnNegState = STARTTLS_WILL;
              }
            sendFollows();
          }
        else if ( (opt == 39) && !(session.negotiateNewEnviron()) )
          {
            sendCmd((short)252, opt);    // WONT
          }
        else
          {
            sendCmd((short)251, opt);    // WILL
          }
        optstate[opt] = 9;
        break;
     }
     break;
   case -2:
     switch( cmd )
     {
      case 251:                          // WILL
        sendCmd((short)253, opt); 
        optstate[opt] = 9;
        break;
      case 254:                          // DONT
        sendCmd((short)252, opt);
        optstate[opt] = -1;
        break;
     }
     break; 
   case -1:
     switch( cmd )
     {
      case 251:                          // WILL
        if ( (sessionType == 5) && (opt == 25) && !connReadyEvt )
          {
            setReadyConnect();
            oia.clearDoNotEnter();
            connReadyEvt = true;
          }
        sendCmd((short)253, opt);
        optstate[opt] = -3;
        break;
      case 253:                          // DO
        if ( (sessionType == 5) && (opt == 25) && !connReadyEvt )
          {
            setReadyConnect();
            oia.clearDoNotEnter();
            connReadyEvt = true;
          }
        sendCmd((short)251, opt);
        optstate[opt] = -2;
        break;
     }
     break;
   case 0:
     switch( cmd )
     {
      case 251:                          // WILL
        sendCmd((short)254, opt);
        break;
      case 253:                          // DO
        sendCmd((short)252, opt);
        if (opt == 40)
          {
            TN3270E_partner = true;
          }
        break;
     }
     break;
   case 1:
     switch( cmd )
     {
      case 251:                          // WILL
        sendCmd((short)253, opt);
        optstate[opt] = 3;
        break;
      case 253:                          // DO
        sendCmd((short)251, opt);
        switch (opt)
          {
           case 31:                      // NAWS
             unsolicited_Subcommand((short)31);
             break;
           default:
             break;
          }
        optstate[opt] = 2;
        break;
     }
     break;
   case 2:
     switch( cmd )
     {
      case 251:                          // WILL
        sendCmd((short)253, opt);
        optstate[opt] = 9;
        break;
      case 254:                          // DONT
        sendCmd((short)252, opt);
        optstate[opt] = 1;
        break;
     }
     break;
   case 3:
     switch( cmd )
     {
      case 252:                          // WONT
        sendCmd((short)254, opt);
        optstate[opt] = 1;
        break;
      case 253:                          // DO
        sendCmd((short)251, opt);
        optstate[opt] = 9;
        break;
     }
     break;
   case 9:
     switch( cmd )
     {
      case 252:                          // WONT
        sendCmd((short)254, opt);
        if ( initial_optstate[opt] == -1 || initial_optstate[opt] == -3 )
          optstate[opt] = -2;
        else if ( initial_optstate[opt] == 1 )
          optstate[opt] = 2;
        break;
      case 254:                          // DONT
        sendCmd((short)252, opt);
        if ( initial_optstate[opt] == -1 )
          optstate[opt] = -3;
        else if ( initial_optstate[opt] == 1 )
          optstate[opt] = 3;
        else
          optstate[opt] = initial_optstate[opt];
        break;
     }
     break;
   default:
     return;
  }

return;
}

protected void unsolicited_Subcommand (short sbCharacter)
{
  switch ( sbCharacter )
  {
   case 31:    // NAWS
     send_IAC_SB_NAWS();
     break;
    
   default:
     break;
  }
  return;
}


protected void setReadyConnect()
{
  session.SetCommStatus(6,true);
  session.SetCommStatus(5,true);
  
  oia.setReadyConnect(4, "*");

  return;
}

protected void sendCmd( short us_cmd, int mc_opt )
{
  byte[] teltemp = new byte[4];
  int iii = 0;

  /* Generate a Telnet command sequence */

  teltemp[iii++] = (byte)0xFF;   // IAC
  teltemp[iii++] = (byte)(us_cmd );
  teltemp[iii++] = (byte)(mc_opt );

  superSend(teltemp, iii);
  return;
}

public void superSend( byte data[], int length)
{
  if (!negotiatingTLS)
    super.send(data, length);
}

  
/* The window size again after the screen changed it (DECCOLM), when the host asked for it (NAWS). */
public void sendWindowSize()
{
  if (optstate[31] == 2)
    send_IAC_SB_NAWS();
}

protected void send_IAC_SB_NAWS()
{
  int iii=0;
  byte[] teltemp = new byte[10];
  /* Generate the appropriate data stream. */
  teltemp[iii++] = (byte)0xFF;   // IAC
  teltemp[iii++] = (byte)0xFA;   // SB
  /* Tell the world we can do NAWS! */
  teltemp[iii++] = (byte)31;
  /* Subnegotiation initialization */
  teltemp[iii++] = (byte)0;
  /* Output the window size */
  teltemp[iii++] = (byte)aPS.GetSizeCols(); 
  teltemp[iii++] = (byte)0;
  teltemp[iii++] = (byte)aPS.GetSizeRows(); 
  teltemp[iii++] = (byte)0xFF;  /* End of subnegotiation */
  teltemp[iii++] = (byte)0xF0;

  /*  We make a call to superSend so that we can blast this out even
      if the OIA is in a wrong state */

  superSend(teltemp, iii );
  return;
}

}
