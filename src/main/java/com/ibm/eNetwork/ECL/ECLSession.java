package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.ECL.tn3270.DS3270;
import com.ibm.eNetwork.ECL.tn3270.PS3270;
import com.ibm.eNetwork.ECL.tn5250.DS5250;
import com.ibm.eNetwork.ECL.tn5250.PS5250;
import com.ibm.eNetwork.ECL.vt.DSVT;
import com.ibm.eNetwork.ECL.vt.PDVT;
import com.ibm.eNetwork.ECL.vt.PSVT;
import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.proxy.HODProxyIntf;

import java.util.Properties;

/**
 *  ECLSession -- one host session: the connection (ECLConnection) with its
 *  code page, operator information area, presentation space, data stream
 *  and transport.
 */
public class ECLSession extends ECLConnection implements HODProxyIntf
{
   static final String copyright =
      "Licensed Materials - Property of Example Corp.\n" +
      "5648-D70\n" +
      "(C)Copyright Example Corp. 1996, 2002.  All Rights Reserved\n" +
      "US Government Users Restricted Rights - Use, duplication\n" +
      "or disclosure restricted by GSA ADP Schedule Contract with\n" +
      "Example Corp.\n\n";

   /** Macro tracer shared by all sessions (deprecated tracing). */
   public static MacroTracer macroTracer = new MacroTracer();

   private ECLPS      ps = null;             // presentation space
   private ECLOIA     oia = null;            // operator information area
   private CodePage   cp = null;             // code page object of the session
   private DataStream ds = null;             // data stream of the session
   private Object     vtPrintObject = null;  // VT printer controller (PDVT), VT only
   private int        keyStrength = 0;       // SSL key strength of the connection

   /**
    *    Creates the session for the given properties: the comm event
    *    dispatcher, the code page, the OIA, the presentation space of the
    *    session type, its data stream and the transport.
    *
    *    @param properties - configuration parameters
    */
   public ECLSession(Properties properties) throws ECLErr
   {
      super(properties);

      dispatcher = new EventDispatcher(this, "ECLCommEvent", this);

      cp = new CodePage(GetCodePage(), GetConnType());

      oia = ECLOIA.createInstance(this);
      if (oia == null)      // the BIDI/Thai/Hindi OIA class is not there
         oia = new ECLOIA(this);

      Transport t;
      switch (GetConnType())
      {
         case 1:
            ps = new PS3270(this);
            ds = new DS3270(this, ps);
            t = new Telnet(terminalType(), this, ps, ds);
            break;
         case 5:        // 3270 printer: the PS is its printer buffer
            ps = new PS3270(this);
            ds = new DS3270(this, ps);
            t = new PrinterTelnet("IBM-3287-1", this, ps, ds);
            break;
         case 2:
            ps = new PS5250(this);
            ds = new DS5250(this, ps);
            t = new Telnet(DS5250.getTerminalType(getModel(), cp.IsDBCSsession()), this, ps, ds);
            break;
         case 6:        // 5250 printer
            ps = new PS5250(this);
            ds = new DS5250(this, ps);
            t = new PrinterTelnet("IBM-3812-1", this, ps, ds);
            break;
         case 3:
            ps = new PSVT(this);
            ds = new DSVT(this, ps);
            if ("true".equals(getProperties().getProperty("SESSION_SSL"))
                  && "SESSION_PROTOCOL_SSH".equals(getSecurityProtocol()))
               t = new SSH(getProperties().getProperty("SESSION_VT_ID", "VT420"), this, ps, ds);
            else
               t = new Telnet(getProperties().getProperty("SESSION_VT_ID", "VT420"), this, ps, ds);
            vtPrintObject = new PDVT(this);
            break;
         case 4:
            ps = new PS3270(this);
            ds = new DS3270(this, ps);
            t = new GatewayTransport(terminalType(), this, ps, ds);
            break;
         default:
            throw new ECLErr(className + ":12", "ECL0010", "SESSION_TYPE", String.valueOf(GetConnType()));
      }

      ps.aDS = ds;
      ds.aTransport = t;
      setDS(ds);
      setTransport(t);
   }

   /*
    * 3270 terminal type name for the model of this session.
    */
   private String terminalType()
   {
      int model = getModel();
      if (model < 0 || model >= DataStream.termtab.length)
         return "DUMB";
      return DataStream.termtab[model];
   }

   /**
    *    Returns the presentation space of this session.
    */
   public ECLPS GetPS()
   {
      return ps;
   }

   /**
    *    Returns the operator information area of this session.
    */
   public ECLOIA GetOIA()
   {
      return oia;
   }

   /**
    *    Stores the presentation space; called back by the ECLPS constructor.
    */
   protected void setPS(ECLPS ps)
   {
      this.ps = ps;
   }

   /**
    *    Returns the code page object of this session.
    */
   protected CodePage getCodePage()
   {
      return cp;
   }

   /**
    *    Stores a new code page object (run-time code page switch).
    */
   protected void updateCodePage(CodePage newCodePage)
   {
      cp = newCodePage;
      try
      {
         updateCodePage(Integer.parseInt(newCodePage.getCodePage().trim()));
      }
      catch (NumberFormatException nfe)
      {
      }
   }

   /**
    *    Returns the session type (same as GetConnType).
    */
   public int getSessionType()
   {
      return GetConnType();
   }

   /**
    *    Returns true while the transport is connected to the host.
    */
   public boolean isConnected()
   {
      return (getTransport() != null) && getTransport().isConnected();
   }

   /**
    *    Returns the browser security manager in use ("IE", "NS" or another
    *    value); never null.
    */
   public String getUseSecurityManager()
   {
      String s = Environment.getUseSecurityManager();
      return (s == null) ? "" : s;
   }

   public void setKeyStrength(int strength)
   {
      keyStrength = strength;
   }

   public int getKeyStrength()
   {
      return keyStrength;
   }

   /**
    *    Label of the session, used by the proxy code.
    */
   public String getSessionLabel()
   {
      return GetLabel();
   }

   /**
    *    Starts communications and waits until the session is ready or the
    *    time limit is reached; then, if a description is given, waits for
    *    that screen within the time that is left.
    *
    *    @param timeout - time limit in seconds (0 or less: no limit)
    *    @param desc - screen description to wait for, or null
    */
   public void StartCommunicationWithBlocking(long timeout, ECLScreenDesc desc)
      throws ECLErr, InterruptedException
   {
      long limit = (timeout > 0) ? timeout * 1000 : -1;
      long start = System.currentTimeMillis();

      setDisconnected(false);
      StartCommunication();

      synchronized (synchBlockingStart)
      {
         while (isStarting() && !isDisconnected())
         {
            long wait = 200;
            if (limit != -1)
            {
               long left = limit - (System.currentTimeMillis() - start);
               if (left <= 0)
                  break;
               wait = Math.min(wait, left);
            }
            synchBlockingStart.wait(wait);
         }
      }

      if ((desc != null) && IsCommReady())
      {
         long left = -1;
         if (limit != -1)
         {
            left = limit - (System.currentTimeMillis() - start);
            if (left < 0)
               left = 0;
         }
         GetPS().WaitForScreen(desc, left);
      }
   }

   /*
    * True while a connection is being set up and not yet ready.
    */
   private boolean isStarting()
   {
      int state = GetCommStatus();
      return (state == CONNECTION_INIT) || (state == CONNECTION_PND_ACTIVE) || (state == CONNECTION_ACTIVE);
   }

   /**
    *    Ends the session: stops communications, leaves the active session
    *    manager, disposes the event dispatchers and counts the session down.
    */
   public void dispose()
   {
      if (sessDisposed)
         return;
      sessDisposed = true;

      StopCommunication();
      if (inASM)
         removeFromASM();

      if (ds != null)
         ds.dispose();
      if (ps != null)
      {
         ps.dispose();
         if (ps.dispatcher != null)
            ps.dispatcher.dispose();
      }
      if ((oia != null) && (oia.dispatcher != null))
         oia.dispatcher.dispose();
      if (dispatcher != null)
         dispatcher.dispose();

      sessCounter--;
   }

   /**
    *    Sends NEW-ENVIRON variables (Express Logon) to the host.
    */
   public void sendNewEnvironmentVariables(Properties envVars) throws ECLErr
   {
      ((Telnet) getTransport()).sendNewEnvironmentVariables(envVars);
   }

   public void setUserID(String userID)
   {
      getTransport().setUser(userID);
   }

   public void setUserPassword(String password)
   {
      getTransport().setPassword(password);
   }

   public void setKeyStorePassword(String password)
   {
      getTransport().setKeyStorePassword(password);
   }

   public void setSSHPublicKeyAliasPassword(String password)
   {
      getTransport().setKeyAliasPassword(password);
   }

   public void setHistoryLoggingActive(boolean active)
   {
      ps.setHistoryLoggingActive(active);
   }

   public void setHistoryOverwriteState(boolean overwrite)
   {
      ps.setHistoryOverwriteState(overwrite);
   }

   public void setHistoryLogFilename(String filename)
   {
      ps.setHistoryLogFilename(filename);
   }

   public void setTextTypeDisp(String textTypeDisp)
   {
      ps.setTTDisp(textTypeDisp);
   }

   public boolean isDRAWLINES()
   {
      return drawLines;
   }

   public int getDrawLinesColumn1()
   {
      return drawLines_column1;
   }

   public int getDrawLinesColumn2()
   {
      return drawLines_column2;
   }

   /**
    *    Returns the VT printer controller (a vt.PDVT) of a VT session, else null.
    */
   public Object getVTPrintObject()
   {
      return vtPrintObject;
   }

   /**
    *    The session reuses no credentials, so there is nothing to block.
    */
   public void SetBlockReuseCredentials(boolean block)
   {
   }

   /**
    *    Returns the device name the host assigned to this session, or null
    *    while none is known.
    */
   public String getAssociatedDeviceName()
   {
      if (IsDeviceNameReady())
         return GetDeviceName();
      return null;
   }
}
