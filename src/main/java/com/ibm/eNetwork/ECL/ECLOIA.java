package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.ECL.trace.ECLLogInterface;
import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.beans.HOD.BeanUtil;

/**
 * This class provides access to the ECL Operator Information Area (OIA) for
 * an ECL Session.  It contains the inhibit states, options, status settings,
 * etc.
 *
 * <p>
 * Conceptually, the operator information area is a special protected field that
 * is not formatted. An application can not write data to it.  It can however
 * query the information in the OIA.
 * </p>
 *
 * <p>
 * <b>Note:</b> Information retrieved via methods of this object represents the
 * last known state that was received.
 * </p>
 */
public class ECLOIA {
  private ECLSession session;
  protected EventDispatcher dispatcher;
  protected long state;
  protected long previousState;
  private String stateData;
  protected String className = getClass().getName();
  protected static boolean registered = false;
  protected static boolean trace = false;
  protected ECLLogInterface logRASObj = null;
  private long delayIfNotInContentionResolutionMode = 0;

  protected static int traceLevel;

  /**
   * Input Inhibit - not inhibited
   */
  public static final int INHIBIT_NOTINHIBITED = 0;
  /**
   * Input Inhibit - wait on system response
   */
  public static final int INHIBIT_SYSTEMWAIT = 1;
  /**
   * Input Inhibit - communications check
   */
  public static final int INHIBIT_COMMCHECK = 2;
  /**
   * Input Inhibit - program check
   */
  public static final int INHIBIT_PROGCHECK = 3;
  /**
   * Input Inhibit - machine check
   */
  public static final int INHIBIT_MACHCHECK = 4;
  /**
   * Input Inhibit - other inhibit
   */
  public static final int INHIBIT_OTHERINHIBIT = 5;

  public static final int STATE_NO_CHANGE = 0x0;
  public static final int STATE_CONTROLLER_READY = 0x1;
  public static final int STATE_ONLINE = 0x2;
  public static final int STATE_A_ONLINE = STATE_ONLINE;
  public static final int STATE_MY_JOB = 0x4;
  public static final int STATE_OP_SYS = 0x8;
  public static final int STATE_UNOWNED = 0x10;
  public static final int STATE_TIME = 0x20;
  public static final int STATE_SYS_LOCK = 0x40;
  public static final int STATE_COMM_CHECK = 0x80;
  public static final int STATE_PROG_CHECK = 0x100;
  public static final int STATE_ELSEWHERE = 0x200;
  public static final int STATE_FN_MINUS = 0x400;
  public static final int STATE_WHAT_KEY = 0x800;
  public static final int STATE_MORE_THAN = 0x1000;
  public static final int STATE_SYM_MINUS = 0x2000;
  public static final int STATE_INPUT_ERROR = 0x4000;
  public static final int STATE_OIA_SUPPRESS = 0x8000;
  /**
   * HOST CONTROL state.
   */
  public static final int STATE_HOST_CONTROL = 0x10000;
  /**
   * HOST WRITE state.
   */
  public static final int STATE_HOST_WRITE = 0x20000;
  /**
   * HOD CONTROL state.
   */
  public static final int STATE_HOD_CONTROL = 0x40000;

  // All Do Not Enter bits (OIA_SUPPRESS is not included)
  public static final int STATE_DO_NOT_ENTER = (STATE_TIME + STATE_SYS_LOCK + STATE_COMM_CHECK + STATE_PROG_CHECK
      + STATE_ELSEWHERE + STATE_FN_MINUS + STATE_WHAT_KEY + STATE_MORE_THAN + STATE_SYM_MINUS + STATE_INPUT_ERROR);
  public static final int STATE_CLEAR_DO_NOT_ENTER = ~STATE_DO_NOT_ENTER;

  static final int STATE_CLEAR_CONNECTION = (~STATE_MY_JOB & ~STATE_OP_SYS & ~STATE_UNOWNED);

  public static final int STATE_INSERT = 0x8000;
  protected static final int STATE_UPSHIFT = 0x10000;
  public static final int STATE_APL = 0x20000;
  public static final int STATE_GR_CURSOR = 0x40000; // in graphics cursor mode
  protected static final int STATE_CAPSLOCK = 0x80000;
  protected static final int STATE_NUMLOCK = 0x100000;  // num state
  public static final int STATE_COMM_ERR_REM = 0x200000;
  public static final int STATE_MSG_WAITING = 0x400000;
  public static final int STATE_SCREEN_REVERSE = 0x800000;
  public static final int STATE_LANGUAGE_LAYER = 0x1000000;
  public static final int STATE_CURSOR_DIRECTION = 0x2000000;
  public static final int STATE_AUTOREVERSE = 0x4000000;
  public static final int STATE_NUMFIELD = 0x8000000;
  public static final int STATE_AUTOPUSH = 0x10000000;
  public static final int STATE_AUTOSHAPE = 0x20000000;
  public static final int STATE_PUSH = 0x40000000;

  public static final int STATE_TEXT_MODE = STATE_PUSH;
  public static final int STATE_COLUMNHEAD = STATE_CURSOR_DIRECTION;

  public static final int STATE_B_ONLINE = 0x40000000;
  public static final int STATE_ENCRYPT = 0x80000000;
  public static final long STATE_DOC_MODE = 0x100000000L;
  public static final long STATE_WORDWRAP = 0x200000000L;

  // Internal error codes
  static final int REM_COMM = 16;       /* communications remand */
  static final int KYBD = 23;       /* keyboard failure */
  static final int BUG = 24;        /* system problem */
  static final int MACH = 25;       /* machine check */
  static final int CHK_COMM_H = 26;     /* communications check */
  static final int REM_COMM_H = 27;     /* received comm error */
  static final int LESS_THAN = 28;      /* remand on < or > */
  static final int OPER_UNAUTH = 29;      /* security failure */
  static final int INV_DEAD = 30;       /* invalid access */
  static final int PRT_BROKE = 31;      /* printer error */
  static final int PRT_BUSY = 32;       /* printer error */
  static final int PRT_ASSIGN = 33;     /* printer error */
  static final int PRT_PRTING = 34;     /* printer error */
  static final int PRT_NOTFUN = 35;     /* printer error */
  static final int X25_REM_COMM = 36;     /* received comm error */
  static final int RTM = 37;        /* reverse to maintain */
  static final int NUM_ONLY = 38;       /* remand on input error */
  static final int HILITE_OPER = 0x28;    /* VT100 specs from TN3270E */
  static final int HILITE_NOPER = 0x29;   /* VT100 specs from TN3270E */
  static final int HILITE_HOST = 0x2A;    /* VT100 specs from TN3270E */
  static final int COLOR_OPER = 0x2B;   /* VT100 specs from TN3270E */
  static final int COLOR_NOPER = 0x2C;  /* VT100 specs from TN3270E */
  static final int COLOR_HOST = 0x2D;   /* VT100 specs from TN3270E */
  static final int DOCMODE = 0x2E;    /* doc mode state */
  static final int WORDWRAP = 0x2F;   /* word wrap state */
  static final int EXSEL = 0x30;         /* Display Exception Selector */
  static final int GRCR = 0x31;        /* Graphics Cursor Change Request */
  static final int RECORD = 0x32;      /* VT Recording State */
  static final int PLAY = 0x33;        /* VT Replay State */
  static final int PAUSE = 0x34;         /* VT Paused State */
  static final int INB_WAIT = 0x3C;   /* Inbound Waiting */
  static final int OP_SEL = 0x3D;      /* Operator Selectable Reminder */
  static final int FLD_INHERIT = 0x3E;    /* Inheriting Field Attributes */
  static final int TRANSPARENT = 0x3F; /* Transparent Presentation */
  static final int OPAQUE = 0x40;   /* Non Transparent Presentation */
  static final int CHAR_PS = 0x41;   /* Display or Print data in Char PS */
  static final int CHAR_DEF = 0x42;      /*Display or Print data in Client Char Defined */
  static final int TN_NVT = 0x43;   /* This device is in TN ASCII NVT Mode */
  static final int POWER_PAGE = 0x44;   /* Power to the Page state */
  static final int NO_SESSION = 125;    /* No session established */
  static final int LT_NAME = 126;       /* telnet service does not support this printer */
  static final int ID_STR = 127;        /* IDSTR returned by VT stream */
  static final int LT_ADDR = 128;       /* Current PS has different address */

  // Internal codes that can be reported in the OIA
  static final int NOATTR_PROG = 601;   /* No Attribute Character */
  static final int ORD_TABLE_PROG = 604;  /* Ordering Table Violation */
  static final int NOPMSG_PROG = 606;   /* PM Session No Message */
  static final int INV_GENERAL_QRY = 607; /* Invalid General Query */
  static final int CNOS_FAILURE_MCH = 610;  /* CNOS Failure */
  static final int DDM_FAILURE_PROG = 611;  /* DDM Failure */
  static final int LU_INTRL_MCH = 612;    /* Client/Server internal error or lost LU 6.2 */
  static final int ASCN_INITRSP_MCH = 615;  /* Error getting Init Phase 1 response */
  static final int RUNKNOWN_PROG = 620;   /* Router Unknown Destination */
  static final int ROIA_UNKNOWN_PROG = 621; /* Router Unknown Origin */
  static final int NEW_CHAIN_PROG = 631;  /* New Chain Received */
  static final int NEW_CMD_PROG = 632;  /* New Command Received */
  static final int NO_MORE_PROG = 633;  /* Unexpected no more data */
  static final int MOR_DATA_PROG = 634;   /* Unexpected RU chain continues */
  static final int HIPRI_PROG = 635;    /* Unexpected hi priority msg */
  static final int NEW_SF_PROG = 636;   /* Unexpected Begin RU Chain */
  static final int SEND_PROG = 640;   /* Gateway Retrieve Violation */
  static final int MALLOC_PROG = 641;   /* Send Overlap */
  static final int QUEUE_PROG = 642;    /* Station Queue Full */
  static final int NW_SAP_ERROR = 645;    /* IPX SAP */
  static final int NW_SPX_ERROR = 646;    /* SPX */
  static final int NW_NO_SERVER = 647;    /* No Server */
  static final int NW_INV_PASSWORD = 648;   /* Invalid Password */
  static final int NW_PARM_ERROR = 649;   /* Invalid Parameters */
  static final int NW_CS_ERROR = 650;   /* Config Service Error */
  static final int NT_INIT_FMI = 651; /*Error ocurred in FMI Dll*/
  static final int NT_PATH_ERROR = 652; /*Error from CreateThread OS call*/
  static final int TN_SOCKINI_INPROCESS = 656;  /* Inbound Session Starting */
  static final int LANA_OFFLINE = 680;    /* LANA terminated */
  static final int LANA_INIT_FAILURE = 681; /* LANA init failure */
  static final int LANA_OPEN_FAILURE = 682; /* LANA failed to open */
  static final int LANA_DHB_FAILURE = 683;  /* LANA failed to open D channel */
  static final int LANA_SAP_FAILURE = 684;  /* LANA failed to open SAP */
  static final int LANA_CONN_FAILURE = 685; /* LANA failed to connect */
  static final int LANA_NO_GATEWAY = 686; /* LANA failed to find a gateway */
  static final int LANA_LINK_ERROR = 687; /* LANA link error */
  static final int LANA_DISCONNECT = 688; /* LANA disconnected */
  static final int LANA_XR_ERROR = 689; /* LANA disconnected */
  static final int CU_NOT_RESPONDING = 690; /* Control Unit Not Responding */
  static final int ADAPTER_BROKEN = 691;    /* Local Adapter Error - Workstation not available */
  static final int CU_NOT_DFT = 692;    /* Control Unit doesn't support DFT - Workstation not available */
  static final int CU_NOT_SNA = 693;    /* Control Unit doesn't support SNA - Workstation not available */
  static final int CU_NOT_NONSNA = 694; /* Control Unit doesn't support NonSNA - Workstation not available */
  static final int TERMINAL_OFFLINE = 695;  /* Terminal unavailable */
  static final int SNA_LOAD_FAILED = 696; /* Failed to load SNA  DLL */
  static final int NO_EXT_AEDV = 697;   /* Missing AEDV Fields Fatal */
  static final int FULL_OIA_PROG = 698; /* Extended Attribute Set */
  static final int INV_OIA_PROG = 699;    /* Invalid Attribute Set */

  static final int SERVER_FAILURE = LANA_OFFLINE;
  static final int UNAUTH_ACCESS = LANA_INIT_FAILURE;
  static final int NO_SERVER_ACTIVE = LANA_OPEN_FAILURE;
  static final int AGENT_STARTING =  TN_SOCKINI_INPROCESS;
  static final int AGENT_FAILURE  =  NW_SPX_ERROR;

  static final int INTERNAL_ERROR_ALLOC = 701;
  static final int CHAIN_ERR_PROG = 706;
  static final int DIRECTION_PROG = 780;  /*Invalid Direction (* RECV or SEND *) */
  static final int COMMAND_PROG = 750;    /*Invalid command */
  static final int EDS_INV_CHARSET_PROG = 751;  /*Invalid Extended Data Stream  */
  static final int ADDRESS_PROG = 752;    /* Invalid address */
  static final int EXTRA_DATA_PROG = 753;   /* Invalid extra data */
  static final int INV_GE_RA_DATA_PROG = 753; /* Invalid GE data */
  static final int INV_ATTR_VAL_PROG = 753; /* Invalid attribute value */
  static final int INV_ATTR_TYPE_PROG = 753;  /* Invalid attribute type */
  static final int NOT_ENUF_DATA_PROG = 754;  /* insufficient data */
  static final int CODE_INV_PROG = 755;   /* Disallowed code */
  static final int SF_RPNRETRY = 729;   /* Local RPN Retried */
  static final int INV_SF_TYPE = 756;   /* invalid SF type */
  static final int INV_LOADPS_TYPE = 757; /* invalid LoadPS type */
  static final int INV_SRM_MODE = 758;    /* invalid SRM type */
  static final int SF_LENG_PROG = 759;  /* invalid length of SF data */
  static final int SF_RSRV_NOT_0 = 760; /* reserved byte must be 0 */
  static final int SF_PID_PROG = 761;   /* Import/Export loadlib */
  static final int INV_CP_PARM = 762;   /* invalid CP parm  */
  static final int INV_LOADPS_SLOT = 764; /* invalid LoadPS slot */
  static final int INV_LOADPS_POINTS = 765; /* invalid LoadPS points */
  static final int INV_LOADPS_CELL_DATA = 766;  /* mismatch length in LoadPS */
  static final int INV_CP_AMOD = 767;   /* invalid CP Alt Mode */
  static final int INV_LOADPS_EXT = 768;    /* invalid LoadPS extension */
  static final int INV_LOADPS_RES = 769;    /* invalid LoadPS reserved field */
  static final int INV_SF_CMD = 771;    /* invalid SF command */
  static final int SC_REQUEST_ERROR = 703;  /* sync pt */
  static final int DFC_REQUEST_ERROR = 703; /* exp RU's per chain */
  static final int NC_REQUEST_ERROR = 703;  /* NWC violation - induced into FM */
  static final int SEQUENCE_NUMBER_ERROR = 705; /* Seq # Err */
  static final int BRACKET_STATE_ERROR = 707; /* Bracket State Error */
  static final int DATA_TRAFFIC_ERROR = 708;  /* Invalid Data Flow */
  static final int HALF_DUPLEX_ERROR = 709; /* Turn Around Violation */
  static final int SESSION_LIMIT_ERROR = 711; /* Session Limit Exceeded */
  static final int SESSION_BOUND_ERROR = 713; /* App Dependent */
  static final int NO_SESSION_ERROR = 714;  /* No Session */
  static final int NO_LU_ERROR = 715;   /* No LU */
  static final int BIND_LENGTH_ERROR = 716; /* BIND parameter > 50 */
  static final int BIND_LEVEL_ERROR = 717;  /* BIND sent by correct LU */
  static final int BIND_PLU_PROTOCOL_ERROR = 718; /* BIND supported in PLU */
  static final int BIND_SLU_PROTOCOL_ERROR = 719; /* BIND supported in SLU */
  static final int BIND_PROTOCOL_ERROR = 720; /* BIND parameter > SNANAU */
  static final int BIND_TYPE_ERROR = 723;   /* specific IBM VTAM */
  static final int BIND_SCREEN_SIZE_ERROR = 724;  /* media size error */
  static final int BIND_CRYPTO_ERROR = 725; /* TSO length out of range */
  static final int NEGATIVE_RESPONSE_ERROR = 726; /* negative resp to local  RJE req. */
  static final int EXCEPTION_REQUEST_ERROR = 727; /* X-Request sent by app */
  static final int READ_CMD_ERROR = 728;    /* Incorrect Read Cmd */
  static final int BIND_INB_BUFFER_SIZE_ERROR = 731;  /* exceeds BFRCT */
  static final int BIND_OUTB_BUFFER_SIZE_ERROR = 732; /* must be specified */
  static final int PRSCR_RACE = 733;  /* print screen race */
  static final int INV_WCC_PRINT = 734;     /* Invalid WCC */
  static final int INV_COMPRESSION = 735;     /* invalid compression */
  static final int INV_RU_LENGTH = INV_COMPRESSION;
  static final int INV_LZ_CONTROL = INV_COMPRESSION;
  static final int INV_ALGORITHM = INV_COMPRESSION;
  static final int INV_GR_SF = 790;   /* reserved -- for GDDM interpretation */
  static final int INV_GDP = 791;       /* invalid GDS */
  static final int INV_GPP = 792;   /* invalid GDP parms */

  static final int NO_PROG_CHECK = 700; /* NO error */

  /*
  * Nested class used to provide waiting capabilities
  */
  class InternalOIANotify implements ECLOIANotifyEx{

    private int myWaitType;
    private ECLOIA myOIA;
    public boolean waitCondMet = false;
    boolean waitOIAActive;

    public InternalOIANotify(ECLOIA parentOIA,
                             int waitType) {
      this.myOIA      = parentOIA;
      this.myWaitType = waitType;
      waitOIAActive   = true;
    }

    public void setWaitOIAActive(boolean b){
      this.waitOIAActive = b;
    }

    public void checkIt() {
      try{
        switch(myWaitType) {
          case ECLOIA.WAIT_FOR_INPUT:
            if (myOIA.InputInhibited() == 0) {
              waitCondMet = true;
              waitOIAActive = false;
              myOIA.wakeUp();
            }
          break;

          case ECLOIA.WAIT_FOR_SYS_AVAIL:
            if (myOIA.InputInhibited() != INHIBIT_SYSTEMWAIT) {
              waitCondMet = true;
              waitOIAActive = false;
              myOIA.wakeUp();
            }
          break;

          case ECLOIA.WAIT_FOR_APP_AVAIL:
            if ((myOIA.GetStatusFlagsEx() & STATE_MY_JOB) != 0) {
              waitCondMet = true;
              waitOIAActive = false;
              myOIA.wakeUp();
            }
          break;

          case ECLOIA.WAIT_FOR_TRANSITION:
            if ((myOIA.GetStatusFlagsEx() & STATE_TIME) == 0) {
              waitCondMet = true;
              waitOIAActive = false;
              myOIA.wakeUp();
            }
          break;

          default:
          break;
        }
      }catch(Exception e) {
        e.printStackTrace();
      }
    }

    public void NotifyEvent(ECLOIA source,
                            long changedMask,
                            long newState,
                            String s){
    if (source != myOIA) return;
    checkIt();
    }

    public void NotifyEvent(ECLOIA source,
                            int changedMask,
                            int newState,
                            String s){
        NotifyEvent(source, (long)changedMask, (long)newState, s);
    }

    public void NotifyStop(ECLOIA source,
                           int reason){
    if (source != myOIA) return;
    }

    public void NotifyError(ECLOIA source,
                            ECLErr eclErr){
    if (source != myOIA) return;
    eclErr.printStackTrace();
    myOIA.wakeUp();
    }
  }

  // These identify the things that can call WaitOIA
  static final int WAIT_FOR_INPUT        = 1;
  static final int WAIT_FOR_SYS_AVAIL    = 2;
  static final int WAIT_FOR_APP_AVAIL    = 3;
  static final int WAIT_FOR_TRANSITION   = 4;


  /**
   * Static method which creates instance of correct object.
   */
  static ECLOIA createInstance(ECLSession aSession) {
    if (CodePage.isBIDICodePage(String.valueOf(aSession.GetCodePage())))
      return(ECLOIA) BeanUtil.createInstance("com.ibm.eNetwork.ECL.bidi.ECLOIABIDI",
                        new Object[] { aSession },
                        new Class[] { ECLSession.class });
    else if (CodePage.isTHAICodePage(String.valueOf(aSession.GetCodePage())))
      return(ECLOIA) BeanUtil.createInstance("com.ibm.eNetwork.ECL.thai.ECLOIATHAI",
                        new Object[] { aSession },
                        new Class[] { ECLSession.class });
    else if (CodePage.isHindiCodePage(String.valueOf(aSession.GetCodePage())))
      return(ECLOIA) BeanUtil.createInstance("com.ibm.eNetwork.ECL.hindi.ECLOIAHindi",
                        new Object[] { aSession },
                        new Class[] { ECLSession.class });
    else
      return new ECLOIA(aSession);
  }

  /**
   * Construct an instance of ECLOIA
   * @param  aSession ECLSession object which this OIA is associated with.
   */
  protected ECLOIA(ECLSession aSession) {
    session = aSession;
    dispatcher = new EventDispatcher(this, "ECLOIAEvent", session);
  }

  /*
   * RAS initialization; currently does nothing.
   */
  private void init_RAS(ECLSession aSession) {
  }

  /**
   * Determine if the cursor is in an alphanumeric field.
   *
   * @return    <code>true</code> if the cursor is in an alphanumeric field. Otherwise,
   *            returns <code>false</code>.
   */
  public boolean IsAlphanumeric() {
    ECLPS ps = session.GetPS();
    return ps.IsAlphanumericField ( ps.GetCursorPos()-1 );
  }

  /**
   * Check if cursor is on a DBCS character.
   * <P>
   * Returns <code>true</code> if the cursor is on a DBCS character, else <code>false</code>.
   */
  public boolean IsDBCS() {
    ECLPS ps = session.GetPS();
    return ps.IsDBCSChar( ps.GetCursorPos()-1 );
  }

  /**
   * Check if cursor is in a numeric field.
   * <P>Returns <code>true</code> if the cursor is in a numeric field, otherwise
   * returns <code>false</code> if the cursor is in a non-numeric
   * field.
   */
  public boolean IsNumeric() {
    ECLPS ps = session.GetPS();
    return ps.IsNumericField( ps.GetCursorPos()-1 );
  }

  /**
   * This method returns the current state of the IsInsertMode property.
   *
   * @return <code>true</code> if the module is in insert mode.  Otherwise,
   *         returns <code>false</code>.
   */
  public boolean IsInsertMode() {
    return  ( (state & STATE_INSERT) == STATE_INSERT );
  }


  /**
   * Check if the communication error reminder flag is set.
   * The flag is cleared by <code>clearDoNotEnter</code>.
   *
   * @return <code>true</code> if the communication error reminder is set.
   * Otherwise, returns <code>false</code>.
   */
  public boolean IsCommErrorReminder() {
    return ((state & STATE_COMM_ERR_REM) == STATE_COMM_ERR_REM);
  }

  /**
   * Check if there is a message  waiting.
   * <P>
   * Returns <code>true</code> if a message is waiting, otherwise
   * returns <code>false</code>.
   */
  public boolean IsMessageWaiting() {
    return ((state & STATE_MSG_WAITING) == STATE_MSG_WAITING);
  }

  /**
   * Check to see if the device stream is input inhibited and if so, return the reason.
   * <P>
   * @return <code>INHIBIT_NOTINHIBITED    (0)</code>  - not inhibited
   *         <code>INHIBIT_SYSTEMWAIT      (1)</code>  - wait on system response
   *         <code>INHIBIT_COMMCHECK       (2)</code>  - communications check
   *         <code>INHIBIT_PROGCHECK       (3)</code>  - program check
   *         <code>INHIBIT_OTHERINHIBIT    (5)</code>  - other inhibit - do not enter
   */
  public int InputInhibited() {
    int flags = INHIBIT_NOTINHIBITED;
    if( (state & STATE_TIME) == STATE_TIME
        || (state & STATE_SYS_LOCK) == STATE_SYS_LOCK) {
      flags = INHIBIT_SYSTEMWAIT;
    }
    else if( (state & STATE_COMM_CHECK) == STATE_COMM_CHECK ) {
      flags = INHIBIT_COMMCHECK;
    }
    else if ((state & STATE_PROG_CHECK) == STATE_PROG_CHECK) {
      flags = INHIBIT_PROGCHECK;
    }
    else if( (state & STATE_DO_NOT_ENTER) != 0 ) {
      flags = INHIBIT_OTHERINHIBIT;
    }
    return flags;
  }

  /**
   * Obtains the status flags for the session and the emulator, truncated
   * to the low 32 bits.
   * <P>
   * The flags are made up of the <code>STATE_*</code> bit constants, e.g.
   * STATE_A_ONLINE, STATE_B_ONLINE, STATE_MY_JOB, STATE_SYS_LOCK,
   * STATE_COMM_CHECK, STATE_PROG_CHECK, STATE_INSERT, STATE_CAPSLOCK,
   * STATE_NUMLOCK, STATE_COMM_ERR_REM, STATE_MSG_WAITING, STATE_NUMFIELD and
   * STATE_ENCRYPT.
   *
   * @return int flag, bitfields defined above
   *
   */
  public int GetStatusFlags() {
    return new Long(state).intValue();
  }

  /**
   * This method obtains the full status flags for the session and emulator,
   * including the bits above the low 32 bits.
   *
   * @return a long flag, bitfields defined above
   */
   public long GetStatusFlagsEx(){
      return state;
  }

  /**
   * Wait until input inhibited is false.
   * <P>
   * @return <code>true</code> if the condition became <code>false</code>, else <code>false</code>
   * if input inhibited is still on.
   *
   */
  public boolean WaitForInput(){
      return WaitForInput(-1);
  }

  public boolean WaitForInput(long maxWaitMillis){
      if( InputInhibited() == 0) return true;
          return waitOnOIA(new InternalOIANotify(this, WAIT_FOR_INPUT), maxWaitMillis);
  }

  /**
   * Wait until system availability inhibited is false.
   * <P>
   * @return <code>true</code> if the condition was met, else <code>false</code>.
   *
   */
  public boolean WaitForSysAvailable() {
       return WaitForSysAvailable(-1);
  }

  public boolean WaitForSysAvailable(long maxWaitMillis){
      return waitOnOIA(new InternalOIANotify(this, WAIT_FOR_SYS_AVAIL), maxWaitMillis);
  }

  /**
   * Wait until application availability inhibited is false.
   * <P>
   * @return <code>true</code> if the condition was met, else <code>false</code>.
   *
   */
  public boolean WaitForAppAvailable() {
        return WaitForAppAvailable(-1);
  }

  public boolean WaitForAppAvailable(long maxWaitMillis){
      return waitOnOIA(new InternalOIANotify(this, WAIT_FOR_APP_AVAIL), maxWaitMillis);
  }
  /**
  * Wait until display is no longer in transition.
  * <P>
  * @return <code>true</code> if the condition was met, else <code>false</code>.
  *
  */
  public boolean WaitForTransition(){
     return WaitForTransition(-1);
  }


  public boolean WaitForTransition(long maxWaitMillis){
      return waitOnOIA(new InternalOIANotify(this, WAIT_FOR_TRANSITION), maxWaitMillis);
  }

  /**
   * Register to be notified of changes in the ECL OIA.
   *
   * @param aListener - A listener that implements the OIA event interface.
   */
  public void RegisterOIAEvent(ECLOIANotify aListener) {
    dispatcher.addListener(aListener);
  }

  /**
   * UnRegister from receiving notifications about changes in the ECL OIA.
   *
   * @param aListener  - A previously registered listener.
   */
  public void UnregisterOIAEvent(ECLOIANotify aListener) {
    dispatcher.removeListener(aListener);
  }

  // used to set ready connect state
  public synchronized void setReadyConnect( int whichState, String stateData ) {
    // Simply set off and fire the event to the outside
    long curr = 0, stateBits = 0L;
    boolean anyWasOff = false;
    boolean isOff = false;
    switch( whichState ) {
      case 1:
        curr = STATE_CONTROLLER_READY;
      break;
      case 2:
        curr = STATE_A_ONLINE;
      break;
      case 3:
        curr = STATE_B_ONLINE;
      break;
      case 4:
        curr = STATE_MY_JOB;
      break;
      case 5:
        curr = STATE_OP_SYS;
      break;
      case 6:
        curr = STATE_UNOWNED;
      break;
      case 0x45:
        curr = 0x80000000L;
        if ( stateData.equals(" ")) {
          // a blank turns the encryption bit off if it is set, otherwise leaves it off
          if ((state & STATE_ENCRYPT) == STATE_ENCRYPT) {
            anyWasOff = true;
            break;
          }
          isOff = true;
        }
      break;
      default:
      break;
    }
    if ( curr != 0 ) {
      previousState = state;
      stateBits = STATE_MY_JOB + STATE_OP_SYS + STATE_UNOWNED;
      state = state & ~stateBits;
      if ( !anyWasOff && !isOff)
        state |= curr;
      if (anyWasOff)
          state &= ~curr;
      this.stateData = stateData;
      dispatcher.dispatchEvent(new ECLOIAEvent(this,state,curr,this.stateData));
    }
  }

  // used to set a Do Not Enter state
  public synchronized void setDoNotEnter( int whichState, int enableState ){
    // Simply set off and fire the event to the outside
    long curr = 0, stateBits = 0L;
    switch( whichState ) {
      case 7:
        curr = STATE_TIME;
      break;
      case 8:
        curr = STATE_SYS_LOCK;
      break;
      case 9:
        curr = STATE_COMM_CHECK + STATE_COMM_ERR_REM;
      break;
      case 10:
        curr = STATE_PROG_CHECK;
      break;
      case 11:
        curr = STATE_WHAT_KEY;
      break;
      case 12:
        curr = STATE_FN_MINUS;
      break;
      case 13:
        curr = STATE_ELSEWHERE;
      break;
      case 14:
        curr = STATE_MORE_THAN;
      break;
      case 15:
        curr = STATE_SYM_MINUS;
      break;
      case 55:
        curr = STATE_INPUT_ERROR;
      break;
      default:
      break;
    }
    if ( curr != 0 ) {
      previousState = state;
      stateBits = STATE_DO_NOT_ENTER;
      state = state & ~stateBits;
      state |= curr;
      stateData = String.valueOf( enableState );
      dispatcher.dispatchEvent(new ECLOIAEvent(this,state,curr,stateData));
    }
  }

  /**
   * Clears the Do Not Enter state and the communication error reminder.
   */
  public synchronized void clearDoNotEnter() {
    if ((state & ~STATE_DO_NOT_ENTER) != state) {
      previousState = state;
      long stateBits = state & STATE_DO_NOT_ENTER;
      state &= ~stateBits;
      stateData = null;
      dispatcher.dispatchEvent(new ECLOIAEvent(this,state,stateBits,stateData));
    }

    setState(STATE_COMM_ERR_REM,false);
  }

  /**
   * Set (turn on) or reset (turn off) the MessageWaiting flag.
   * <P>
   * @param b value to set, true means turn flag on, false means turn flag off.
   */
  public synchronized void setMsgWaiting( boolean b ) {
    setState(STATE_MSG_WAITING,b);
  }

  /**
   * Changes the mode of a particular OIA status element.
   * <P>
   * @param mode  Specifies the mode type as one of the following:
   *<DL>
   *<DT> 17 <DD> Upshift state is changed.
   *<DT> 18 <DD> Insert state is changed.
   *<DT> 19 <DD> APL state is changed.
   *<DT> 21 <DD> Capslock state is changed.
   *<DT> 22 <DD> Numlock state is changed.
   *<DT> 23 <DD> Doc mode state is changed.
   *<DT> 24 <DD> Word wrap state is changed.
   *<DT> 49 <DD> Graphics cursor state is changed.
   *</DL>
   *<P>
   * @param isOn setting the mode to true YES, false NO
   *
   */
  public synchronized void setMode( int mode, boolean isOn ) {
    switch( mode ) {
      case 17:
        setState(STATE_UPSHIFT,isOn);
        break;
      case 18:
        setState(STATE_INSERT,isOn);
        break;
      case 19:
        setState(STATE_APL,isOn);
        break;
      case 49:
        setState(STATE_GR_CURSOR,isOn);
        break;
      case 21:
        setState(STATE_CAPSLOCK,isOn);
        break;
      case 22:
        setState(STATE_NUMLOCK,isOn);
        break;
      case 23:
        setState( STATE_DOC_MODE,isOn);
        break;
      case 24:
        setState( STATE_WORDWRAP,isOn);
      break;
      default:
        break;
    }
  }


  /*
   * sets the bit to requested state
   */
  protected final void setState( long bit, boolean isOn ) {
    setState( bit, isOn, null);
  }
  private void setState( long bit, boolean isOn, String stateData ) {
     boolean send = false;
     if( ((state & bit) != bit) && isOn) send = true;
     else if ( (state & bit) == bit && !isOn ) send = true;

     if(send) {
      previousState = state;  // save previous state
      if (isOn) state |= bit; // set requested bit
      else  state = state & ~bit;  // clear requested bit
      this.stateData = stateData;
      dispatcher.dispatchEvent(new ECLOIAEvent(this, state, bit, this.stateData));
     }
  }


  /**
   * Trace level changes are ignored.
   */
  public static void setTraceLevel(int level)
  {

  }
  public static int getTraceLevel()
  {
     return traceLevel;
  }

  /**
   * Retrieve the invisible parent of this Operator Information Area object.
   *
   * @return ECLSession object which is the parent.
   */
  public ECLSession GetParent() {
    return session;
  }

  /**
   * Set the deferral of input inhibit state change notification.
   * The delay is forced to zero when the session uses contention resolution.
   *
   * @param numMillis   The number of milliseconds to delay.
   */
  public void setOIAEventDelay(long numMillis)
  {
      if (session.getContentionResolution())
      {
                      delayIfNotInContentionResolutionMode = 0;
      }
      else
                      delayIfNotInContentionResolutionMode = numMillis;

      dispatcher.setOIAEventDelay(delayIfNotInContentionResolutionMode);
  }

  /**
   * Return the deferral of delay request
   *
   * @return  number of milliseconds
   */
  public long getOIAEventDelay()
  {
      return delayIfNotInContentionResolutionMode;
  }

  protected synchronized void wakeUp() {
    // wake 'em up
    notify();
  }


  protected synchronized boolean waitOnOIA(InternalOIANotify myWaitListener, long maxWaitMillis) {
    boolean waitCondMet = false;

    try {
      myWaitListener.setWaitOIAActive(true);
      this.RegisterOIAEvent(myWaitListener);

      // in case we're already there
      myWaitListener.NotifyEvent(this, 0L, 0L, "");

      // wait the appropriate time; -1 means wait without limit
      if (maxWaitMillis == -1) {
        while (myWaitListener.waitOIAActive) {
          // wait for 1 second
          this.wait(1000);
        }
      }
      else {
        long maxWaitSeconds = maxWaitMillis / 1000;
        long maxWaitRemainderMillis = maxWaitMillis % 1000;
        long seconds=0;

        for (seconds=0; seconds<maxWaitSeconds && myWaitListener.waitOIAActive; seconds++) {
          // wait for 1 second
          this.wait(1000);
        }

        if ((myWaitListener.waitOIAActive) && (maxWaitRemainderMillis > 0)) {
          this.wait(maxWaitRemainderMillis);
        }
      }

    }

    catch(Exception x) {
      myWaitListener.setWaitOIAActive(false);
      x.printStackTrace();
    }

    this.UnregisterOIAEvent(myWaitListener);

    waitCondMet = myWaitListener.waitCondMet ? true : false;
    return(waitCondMet);
  }

  /**
   * Fire an OIA event with the OIA Suppress state.
   */
  public synchronized void setOiaInvisible() {
    dispatcher.dispatchEvent(new ECLOIAEvent(this,STATE_OIA_SUPPRESS, 0, null));
  }


  /**
   * Fire an OIA event with the HOD Control state.
   */
  public synchronized void setOiaHODControl() {
    dispatcher.dispatchEvent(new ECLOIAEvent(this,STATE_HOD_CONTROL, 0, null));
  }

  /**
   * Fire an OIA event with the Host Control state.
   */
  public synchronized void setOiaHostControl() {
    dispatcher.dispatchEvent(new ECLOIAEvent(this,STATE_HOST_CONTROL, 0, null));
  }

  /**
   * Display a string on the Operator Information Area.
   *
   * @param msg         The message to display
   */
  public synchronized void writeToOIA(String msg) {
    dispatcher.dispatchEvent(new ECLOIAEvent(this,STATE_HOST_WRITE, 0, msg));
  }

}
