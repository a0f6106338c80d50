/*
 * Manages one host connection for a session. It opens a plain, SSL, proxied, native or
 * subclass-supplied socket, registers itself as a job with a thread manager, polls and reads the
 * socket into a receive buffer, and writes outgoing bytes. The constructor copies host, port,
 * timeout and code page from the session. open() calls initialize(), which walks up to three
 * configured hosts (or hosts supplied by SLP) through initialize_tail and initialize_tail2,
 * mapping each failure to a negative status and an OIA indicator. terminate() closes the sockets,
 * clears the screen, unregisters the job and reports to the session whether it may be restarted.
 * Subclasses add protocol work through the empty hooks such as receive, reset, cleanup,
 * createSocket and the read and write methods.
 */
package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.ECL.tn3270.PS3270;
import com.ibm.eNetwork.ECL.trace.ECLLogInterface;
import com.ibm.eNetwork.HOD.HODJVMProperties;
import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.proxy.HODProxySocketFactory;
import com.ibm.eNetwork.proxy.HODSocksAuthProtocolIntf;
import com.ibm.eNetwork.security.intf.HODSSLIntf;
import com.ibm.eNetwork.security.intf.HODSSLSessionIntf;
import com.ibm.eNetwork.security.intf.SSHIntf;
import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Random;
import java.util.Vector;

/**
 * registerWithThreadManager adds instances to a thread manager with addJob. While registered,
 * needToRun tells a non-native manager whether input is waiting, and execute reads it and passes
 * it to receive.
 */
public class Transport extends Job {

   /**
    * Settings are read from the session once here. initialize_tail later replaces host and port
    * with each backup entry it tries.
    */
   public Transport(ECLSession session, ECLPS aPS, DataStream aDS) {
      isUnix = Environment.isUnix();

      this.session = session;
      if (this.session.isSkipAvailableCheck()) {
         // COUNTER_INIT is static, so a session that skips the available check lowers the polling
         // interval for every Transport created afterwards, not just this one.
         COUNTER_INIT = 10;
         noNeedToRunCount = COUNTER_INIT;
      }

      // Values below 263 fall back to BUFSIZE but still count as user-defined. For example "100"
      // gives a 10000-byte buffer with useUserDefinedBuffSize true, and "abc" gives 10000 with the
      // flag false.
      String aString = this.session.getProperties().getProperty(
            "transportReceiveBuffSize");
      if (aString != null)
         try {
            RECV_BUFSIZE = Integer.parseInt(aString);
            if (RECV_BUFSIZE < 263)
               RECV_BUFSIZE = BUFSIZE;
            useUserDefinedBuffSize = true;
         } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            RECV_BUFSIZE = BUFSIZE;
            useUserDefinedBuffSize = false;
         }
      else {
         RECV_BUFSIZE = BUFSIZE;
         useUserDefinedBuffSize = false;
      }
      // The receive buffer is sized once RECV_BUFSIZE is settled. setReceiveBuffSize is the only
      // other place that reallocates it.
      transportBuffer = new byte[RECV_BUFSIZE];

      // In SLP mode the host stays empty until initSLP or resetSLP gets one from the SLP object.
      // If loadSLP fails, slp is null and neither call supplies a host.
      if (this.session.getSLP()) {
         slp = loadSLP();
         host = "";
         originalHost = "";
      } else {
         host = this.session.GetHost().trim();
         originalHost = host;
      }
      port = this.session.GetPort();
      timeout = this.session.GetTimeout();
      keepAlive = this.session.isKeepAlive();
      cp = this.session.getCodePage();
      this.aPS = aPS;
      this.aDS = aDS;

      // While terminating is true, needToRun and execute do nothing. syncTerminate clears it again
      // at its end.
      terminating = false;
   }

   /**
    * Hook for subclasses. It is called from syncTerminate and restart after the socket is dropped.
    */
   public void reset() {
   };

   public int aidkey(short aid) {
      return (0);
   }

   /**
    * A transport that is already registered ignores open. Registration happens only after a
    * successful connect.
    */
   public void open() {

      if (registeredWithThreadManager == false)
         registerWithThreadManager();
   }

   public void close() {

      terminate();
   }

   /**
    * This is true only between a successful initialize and the teardown in syncTerminate or
    * restart.
    */
   public boolean isConnected() {
      return registeredWithThreadManager;
   }

   /**
    * With no output stream (never connected, or already torn down) the data is dropped. The screen
    * is cleared and the keyboard unlocked, so the operator is not left waiting.
    */
   public void send(byte buf[], int bufLen, boolean dataToFlush) {
      boolean isWrite = false;

      if (outputstream == null) {
         aPS.clearScreen();
         aPS.endOfRecord();
         aPS.unlockKeyboard();
         return;
      }

      // An exception from the write itself leaves isWrite false. An exception from flush after a
      // good write leaves it true, except on WF connections, which treat it as a failed write.
      try {
         isWrite = writeOutputStream(buf, 0, bufLen);
         if (isWrite) {
            if (dataToFlush && outputstream != null)
               outputstream.flush();
            // Only the non-native manager is told that this job can run after a write.
            if (!isNative)
               threadManager.jobCanRun(this);
         }
      } catch (IOException ex) {
         // do this only for WF shred connections.
         if (isWFConnection)
            isWrite = false;
      }

      // On a failed write in SLP mode, the transport is marked restartable and the next SLP host
      // is chosen before teardown.
      if (!isWrite) {
         // the write did not complete, so terminate
         if (session.getSLP()) {
            isRestartable = true;
            resetSLP();
         }
         terminate();
         return;
      }
   }

   /**
    * Sends with a flush after every write.
    */
   public void send(byte buf[], int bufLen) {
      send(buf, bufLen, true);
   }

   public void sendString(String str) {
   }

   public void receive(byte buf[], int bufLen) {
   }

   /**
    * Each connect attempt starts with the timeout flag cleared, the transport restartable, and the
    * default ending indicator used later by syncTerminate.
    */
   private void registerWithThreadManager() {

      wasTimedOut = false;
      isRestartable = true;
      endingOIA = 659;

      // initialize returns 0 only when a socket and its streams were obtained. Every failure is a
      // negative code.
      if (initialize() == 0) { // Did we start?

         // Comm status 4 is reported as soon as the socket is up, before the job is registered.
         session.SetCommStatus(4, true);

         if (!isNative) {
            // Locking on the static CLASS_NAME string lets only one thread build the shared
            // manager. A manager is rebuilt only when it is missing or no longer alive, so every
            // non-native transport shares one.
            synchronized (CLASS_NAME) {
               if ((nonNativeThreadManager == null)
                     || (nonNativeThreadManager.isAlive() == false)) {

                  // polltime defaults to 20. A negative value or a parse failure also gives 20.
                  int pollTime = 20;
                  try {
                     String v = System.getProperty("polltime");
                     if (v != null)
                        pollTime = Integer.parseInt(v);
                     if (pollTime < 0)
                        pollTime = 20;
                  } catch (Exception e) {
                     e.printStackTrace();
                     pollTime = 20;
                  }

                  // When ylevel is missing, negative or unparsable, it defaults to 0 under HOD and
                  // 2 otherwise.
                  int yieldLevel = -1;
                  try {
                     String v = System.getProperty("ylevel");
                     if (v != null)
                        yieldLevel = Integer.parseInt(v);
                     if ((v == null) || (yieldLevel < 0)) {
                        if (Environment.isHOD())
                           yieldLevel = 0;
                        else
                           yieldLevel = 2;
                     }
                  } catch (Exception e) {
                     e.printStackTrace();
                     if (Environment.isHOD())
                        yieldLevel = 0;
                     else
                        yieldLevel = 2;
                  }

                  // When levelpollfactor is missing, negative or unparsable, it defaults to 1
                  // under HOD and 5 otherwise.
                  int levelPollFactor = -1;
                  try {
                     String v = System.getProperty("levelpollfactor");
                     if (v != null)
                        levelPollFactor = Integer.parseInt(v);
                     if ((v == null) || (levelPollFactor < 0)) {
                        if (Environment.isHOD())
                           levelPollFactor = 1;
                        else
                           levelPollFactor = 5;
                     }
                  } catch (Exception e) {
                     e.printStackTrace();
                     if (Environment.isHOD())
                        levelPollFactor = 1;
                     else
                        levelPollFactor = 5;
                  }

                  // mintmthreads defaults to 10, and values below 1 also give 10. A parse failure
                  // gives 20 instead.
                  int minThreads = 10;
                  try {
                     String v = System.getProperty("mintmthreads");
                     if (v != null)
                        minThreads = Integer.parseInt(v);
                     if (minThreads < 1)
                        minThreads = 10;
                  } catch (Exception e) {
                     e.printStackTrace();
                     minThreads = 20;
                  }

                  // A HODMAXTMTHREADS value from 1 to 9999 overrides the maxtmthreads property.
                  // Otherwise the property applies, defaulting to 10000. The result is never below
                  // minThreads: with mintmthreads=50 and maxtmthreads=30, maxThreads becomes 50.
                  int maxThreads = BUFSIZE;
                  try {
                     if (HODMAXTMTHREADS > 0 && HODMAXTMTHREADS < BUFSIZE)
                        maxThreads = HODMAXTMTHREADS;
                     else {
                        String v = System.getProperty("maxtmthreads");
                        if (v != null)
                           maxThreads = Integer.parseInt(v);
                     }
                     if (maxThreads < minThreads)
                        maxThreads = minThreads;
                  } catch (Exception e) {
                     e.printStackTrace();
                     maxThreads = minThreads;
                  }

                  // maxYieldLevel is static, so the yield level of whichever manager was built
                  // last applies to every transport that registers afterwards.
                  nonNativeThreadManager = new ThreadManager(maxThreads,
                        minThreads, 10, pollTime, yieldLevel, levelPollFactor);
                  maxYieldLevel = yieldLevel;
               }
            }
            // Every non-native transport points at the same shared manager.
            threadManager = nonNativeThreadManager;
         } else // native
         {
            // Each native transport takes the next native manager in turn and registers its socket
            // with that manager's selector. This relies on hodSocket having been created during
            // the connect.
            ThreadManagerNative tm = ThreadManagerNative.getNextThreadManager();
            hodSocket.setSelector(tm.getSelector());
            threadManager = tm;
         }

         super.setMaxYieldLevel(maxYieldLevel);
         // The job is added only once. The flag is set just after, so a second call does not add a
         // duplicate.
         if (registeredWithThreadManager == false) {
            threadManager.addJob(this);
         }
         registeredWithThreadManager = true;

      } else {
         // Nothing is registered yet, so terminate here only updates the OIA and reports the comm
         // status with the current restartable flag.
         terminate();
      }
   }

   /**
    * Returns -1 unless a native socket supplied a descriptor.
    */
   public int getFd() {
      return fd;
   }

   public void cleanup() {
   }

   /**
    * Native jobs never poll here and always return false. For a non-native job, every
    * COUNTER_INIT-th call returns true even when available() is 0, so execute still runs and its
    * read-timeout logic can advance. With COUNTER_INIT 100, 100 empty checks count down to 0 and
    * the 101st call returns true and resets the count.
    */
   public boolean needToRun() throws Throwable {

      if (isNative) {
         return false;

      } else if ((terminating == false) && (registeredWithThreadManager)
            && (inputstream != null)) {

         if (noNeedToRunCount <= 0) {
            noNeedToRunCount = COUNTER_INIT;
            return true;
         }

         try {
            // Any data waiting resets the countdown so that polling restarts from the full
            // interval.
            int av = inputstream.available();
            if (av > 0) {
               noNeedToRunCount = COUNTER_INIT;
               return true;
            } else
               noNeedToRunCount--;
         } catch (Exception e) {
            // A failing available() returns true so that execute performs the read and discovers
            // the error itself.
            noNeedToRunCount = COUNTER_INIT;
            return true;
         }
      }
      return false;
   }

   /**
    * SLP discovery runs first so that originalHost holds the discovered host before it is
    * randomized.
    */
   protected synchronized int initialize() { // per Transport
      int status = 0;

      if (session.getSLP())
         initSLP();

      // Only the SLP path keeps this value. For configured hosts, initialize_tail overwrites host
      // with each backup entry.
      host = randomize(originalHost);

      // oia must be fetched before initialize_tail, because the connect and error paths write to
      // it.
      oia = session.GetOIA();

      try {

         // In "IE" mode, network permission is asserted in initialize_IE instead, and that path
         // returns directly.
         if (session.getUseSecurityManager().equals("IE")) {
            return initialize_IE();
         }

         // In "NS" mode, the connect privilege is enabled through reflection, so the privilege
         // class is needed only at run time.
         if (session.getUseSecurityManager().equals("NS")) {
            // enable the "UniversalConnect" privilege via reflection
            Class cls = Class.forName("netscape.security.PrivilegeManager");
            Class[] paramType = new Class[1];
            paramType[0] = "".getClass();
            Method m = cls.getMethod("enablePrivilege", paramType);

            Object[] args = new Object[1];
            args[0] = new String("UniversalConnect");
            m.invoke(cls, args);
         }

      } catch (Throwable e) {
         System.out.println("Caught Exception: " + e);

      }
      // A failure to get privileges is only printed, and the connect is still attempted.
      return (initialize_tail());
   }

   private synchronized int initialize_IE() {
      try {
         PolicyEngine.assertPermission(PermissionID.NETIO);
      } catch (Throwable e) {
         System.out.println("Caught Exception: " + e);
      }
      return (initialize_tail());
   }

   /**
    * When set, the next initialize_tail skips the entries up to and including the last one that
    * connected.
    */
   public void setConnectToNextServer(boolean shouldConnect) {
      isConnectToNextServer = shouldConnect;
   }

   public boolean isConnectToNextServer() {
      return isConnectToNextServer;
   }

   /**
    * Returns -1 when no entry has a host, otherwise the status of the last attempt. In SLP mode
    * the single SLP host is tried instead of the backup list.
    */
   private synchronized int initialize_tail() {
      int status = -1; // no host to try
      int connectTo;
      // Saved so that every backup attempt starts with the same isRestartable, even if a previous
      // failed attempt cleared it.
      boolean restartVal = isRestartable;

      if (session.getSLP()) {
         return (initialize_tail2());
      }

      // If entry 1 connected last time and the flag is set, only entry 2 is tried. If entry 2
      // connected last, the loop tries nothing and returns -1.
      connectTo = isConnectToNextServer() ? saveConnectedServerIndex + 1 : 0;
      for (int i = connectTo; i < 3; i++) {
         // The session is updated before the connect, so errors and later code refer to the entry
         // actually being tried.
         session.setBackupIndex(i);
         if (session.getHost(i) == null) {
            host = "";
         } else {
            host = session.getHost(i).trim();
         }
         port = session.getPort(i);

         session.SetHost(host);
         session.SetPort(port);

         // An empty or missing host skips the entry without changing status.
         if (host.length() == 0)
            continue; // try next one

         // NOTE: When not using SLP mode, at this point in the init the host
         // name and port number are set for one of the first 3 (and only
         // three) configured host entries.
         // No other host names are tried, except the ones defined by SLP.

         originalHost = host;
         isRestartable = restartVal;
         status = initialize_tail2(); // try connecting

         // A failure moves on to the next entry, and that entry's status replaces this one.
         if (status != 0) { // we failed to connect, so try the next one

            continue;
         }

         // Remembered so that a later connect-to-next-server request starts after this entry.
         saveConnectedServerIndex = i;
         // At this point, we have successfully connected; start the
         // timeout checker for this session.
         session.startTimeoutChecker();
         return (status);
      }
      return (status);
   }

   /**
    * Status codes: 0 connected, -1 no socket, -3 to -9 from ECLErr kinds, -10 unknown host, -11
    * I/O error, -12 any other failure, including failing to get the socket streams.
    */
   private synchronized int initialize_tail2() {
      int status = 0;

      try {
         // The OIA connecting indicators are set before any socket work, so they show even if the
         // attempt fails early.
         oia.setDoNotEnter(9, 657);
         oia.setReadyConnect(1, "M");
         oia.setReadyConnect(2, String.valueOf(session.GetName()));
         oia.setReadyConnect(6, "?");
         sslSupport = session.getSSL();
         serverAuth = session.getServerAuth();

         if (!isWFConnection) {
            // An SLP session with no discovered host gets no socket, so status becomes -1 below
            // and resetSLP runs.
            if ((session.getSLP() == true) && (hostFound == false)) {
               socket = null;
            } else if ((sslSupport) && (session.getNegotiateTLS() == false)) {
               /*
                * SSL without TLS negotiation
                */
               HODSSLIntf sslIntf;
               // If the SSL implementation cannot be loaded, this returns null. The call that
               // follows then throws, which the generic handler turns into -12.
               sslIntf = getHODSSLIntf();
               String pt = (String) session.getProperties().get(
                     "SESSION_PROXY_TYPE");
               // Any explicit proxy type other than the browser default goes through
               // HODProxySocketFactory, and that proxied socket is wrapped in SSL.
               if (pt != null && !pt.equals("SESSION_PROXY_BROWSER_DEFAULT")) {
                  HODProxySocketFactory.init(session);
                  socket = sslIntf.createSocket(HODProxySocketFactory
                        .createSocket(host, port));
               } else if (!isNative) {
                  hodSocket = null;
                  // SSL sync mode uses the overload that takes a short argument.
                  if (session.isSSLSyncMode()) {
                     socket = sslIntf.createSocket((short) 0);
                  } else {
                     socket = sslIntf.createSocket();
                  }
                  // -1 marks that no native descriptor exists. getFd returns this value.
                  fd = -1;
               } else {
                  // Native mode wraps a native socket, and the selector in
                  // registerWithThreadManager uses its descriptor.
                  hodSocket = new HODNativeSocket(this, host, port);
                  socket = sslIntf.createSocket(hodSocket, (short) 0);
                  fd = hodSocket.getSocketDescriptor();
               }
               if (!isNative && (socket != null)) {
                  // socketTimeout is in milliseconds, so each read blocks at most 100 ms before
                  // throwing the InterruptedIOException that execute counts toward the session
                  // timeout.
                  socket.setSoTimeout(socketTimeout);
                  setKeepAlive(socket, keepAlive);
               }
            } else {
               // no ssl
               String pt = (String) session.getProperties().get(
                     "SESSION_PROXY_TYPE");
               if (pt != null && !pt.equals("SESSION_PROXY_BROWSER_DEFAULT")) {
                  HODProxySocketFactory.init(session);
                  socket = HODProxySocketFactory.createSocket(host, port);
               } else if (!isNative) {
                  // Check for 1.4.0 JVM and connectionTimeout > 0
                  if ((HODJVMProperties.getMajorVersion() >= 14)
                        && (session.GetConnectionTimeout() > 0)
                        && (session.isLastHostWithoutTimeout() == false || session
                              .isLastConfiguredBackupHost() == false)) {
                     Class[] types = { Class.forName("java.net.SocketAddress"),
                           Integer.TYPE };
                     socket = (Socket) Class.forName("java.net.Socket")
                           .getConstructor(null).newInstance(null);
                     Object myArgs = Class
                           .forName("java.net.InetSocketAddress")
                           .getConstructor(new Class[] { String.class,
                                 Integer.TYPE }).newInstance(new Object[] {
                                 new String(host), new Integer(port) });

                     Method connectSock = Class.forName("java.net.Socket")
                           .getMethod("connect", types);
                     Object[] parms = new Object[] { myArgs,
                           new Integer(session.GetConnectionTimeout() * 1000) };
                     connectSock.invoke(socket, parms);
                  } else {
                     // Without a bounded connect, the plain constructor waits as long as the
                     // platform allows.
                     socket = new Socket(host, port);
                  }
                  hodSocket = null;
                  fd = -1;
               } else {
                  hodSocket = new HODNativeSocket(this, host, port);
                  socket = hodSocket;
                  fd = hodSocket.getSocketDescriptor();
               }
               if (!isNative && (socket != null)) {
                  socket.setSoTimeout(socketTimeout);
                  setKeepAlive(socket, keepAlive);
               }
            }

         } else {
            // WF connections get their socket from createSocket. The base class returns null,
            // which is reported as ECL0101 with status -1.
            socket = createSocket();
            if (socket != null) {
               socket.setSoTimeout(socketTimeout);
               setKeepAlive(socket, keepAlive);
            } else {
               ECLErr aErr = new ECLErr(CLASS_NAME + ":WF",
                     "ECL0101", originalHost, Integer.toString(port));
               session.SetCommError(aErr);
               status = -1;
            }
         }

         // A null socket from any branch gives -1, and in SLP mode the next SLP host is selected.
         if (socket == null) {
            if (session.getSLP())
               resetSLP();

            status = -1;
         } else
            // disable Nagle's algorithm
            if (session.isTCPNODELAY())
               socket.setTcpNoDelay(true);

      } catch (ECLErr aErr) {

         // Message numbers map to statuses as follows: 7 gives -3, 8 gives -4, 9 gives -5, 30
         // gives -6, 31 gives -7, client-auth numbers give -8 or 0, 300 to 350 give -12, and any
         // other number gives -9. In SLP mode most cases move to the next SLP host instead of
         // recording the error.
         int errNum = aErr.GetMsgNumber();

         if (errNum == 7) { // no or bad proxy server for SSL
            if (session.getSLP())
               resetSLP();
            else {
               isRestartable = false;
               if (oia != null) {
                  oia.setDoNotEnter(9, 663);
               }

               session.SetCommError(aErr);
            }
            status = -3;
         } else if (errNum == 8) { // security exception
            if (session.getSLP())
               resetSLP();

            // forceDisconnect is consumed once. It makes a single security failure non-restartable
            // and then resets itself.
            if (forceDisconnect) {
               isRestartable = false;
               setForceDisconnect(false);
            } else
               isRestartable = true;

            if (oia != null) {
               oia.setDoNotEnter(9, 664);
            }

            session.SetCommError(aErr);
            status = -4;
         } else if (errNum == 9) { // invalid or unknown SSL encryption key size
            if (oia != null) {
               oia.setDoNotEnter(9, 662);
            }

            if (session.getSLP())
               resetSLP();
            else {
               isRestartable = false;
               session.SetCommError(aErr);
            }

            status = -5;
         } else if (errNum == 30) { // proxy authentication error
            if (oia != null) {
               oia.setDoNotEnter(9, 665);
            }

            if (session.getSLP())
               resetSLP();
            else {
               isRestartable = false;
               session.SetCommError(aErr);
            }

            status = -6;
         } else if (errNum == 31) { // proxy error
            if (oia != null) {
               oia.setDoNotEnter(9, 666);
            }

            if (session.getSLP())
               resetSLP();
            else {
               isRestartable = false;
               session.SetCommError(aErr);
            }

            status = -7;
         }

         else if (isClientAuthErr(errNum)) {
            // A client-auth failure stops SLP host rotation and is never restartable. If comm had
            // already started, status 0 is returned rather than a failure.
            if (session.getSLP())
               tryNextHost = false;
            isRestartable = false;
            session.SetCommStatus(2, isRestartable);
            session.SetCommError(aErr);
            if (session.IsCommStarted()) {
               status = 0;
            } else {
               if (oia != null) {
                  oia.setDoNotEnter(9, 664);
               }

               isRestartable = false;
               status = -8;
            }
         }

         else {

            // Every number in this range takes the same branch: not restartable, status 2
            // reported, and -12 returned.
            if ((errNum >= 300) && (errNum <= 350)) { // unrecoverable errors
               isRestartable = false;
               switch (errNum) {
               default:
                  session.SetCommStatus(2, isRestartable);
                  session.SetCommError(aErr);
                  status = -12;
               }
            }

            else {   // default case
               if (oia != null) {
                  oia.setDoNotEnter(9, 659);
               }

               session.SetCommError(aErr);
               if (session.getSLP())
                  resetSLP();
               status = -9;
            }
         }

      } catch (java.net.UnknownHostException aE) {

         // An unknown host is final for configured hosts. SLP instead advances to the next host.
         if (session.getSLP())
            resetSLP();
         else {
            ECLErr aErr = new ECLErr(CLASS_NAME
                  + ":1", "ECL0101", originalHost, Integer.toString(port));
            session.SetCommError(aErr);
            isRestartable = false;
         }

         status = -10;

      } catch (java.io.IOException aE) {

         // An I/O failure stays restartable unless a forced disconnect is pending.
         if (session.getSLP())
            resetSLP();
         else {
            if (forceDisconnect) {
               isRestartable = false;
               setForceDisconnect(false);
            } else
               isRestartable = true;
            ECLErr aErr = new ECLErr(CLASS_NAME
                  + ":2", "ECL0101", originalHost, Integer.toString(port));
            session.SetCommError(aErr);
         }

         status = -11;

      }

      catch (Exception aE) {
         // A failure that none of the handlers above names ends with -12.
         if (session.getSLP())
            resetSLP();

         else {
            ECLErr aErr = new ECLErr(CLASS_NAME
                  + ":3", "ECL0101", originalHost, Integer.toString(port));
            session.SetCommError(aErr);
         }

         status = -12;
      }

      // The streams are fetched only after a successful connect. A failure here still turns the
      // status into -12.
      if (status == 0) {
         if (!session.getTNEnhanced()) {
            oia.setReadyConnect(5, "p");
         }
         try {
            oia.setDoNotEnter(9, 658);
            inputstream = socket.getInputStream();
            outputstream = socket.getOutputStream();
            oia.setDoNotEnter(9, 655);
            if (!session.getTNEnhanced()) {
               oia.setReadyConnect(4, "*");
            }

         } catch (java.io.IOException e) {
            oia.setDoNotEnter(9, 659);

            if (session.getSLP()) {
               resetSLP();
            } else {
               ECLErr aErr = new ECLErr(CLASS_NAME + ":4", "ECL0101", originalHost,
                     Integer.toString(port));
               session.SetCommError(aErr);
            }
            status = -12;
         }
         if (sslSupport && (session.getNegotiateTLS() == false)
               && (status == 0)) {
            String cipherSuite = getHODSSLIntf().getCipherSuite();
            if (session != null)
               session.setKeyStrength(getKeyStrength());
            // The secure marker is shown unless the cipher suite name contains WITH_NULL.
            if (cipherSuite.indexOf("WITH_NULL") == -1) {
               oia.setReadyConnect(69, "+");
            }
         }
      }
      // Addresses are recorded even after a failure. getSocketDetails ignores a null socket.
      getSocketDetails(socket);
      return (status);
   }

   /**
    * The first matching substring wins, so "_128_EXPORT40_" must be tested before "_128_". For
    * example "TLS_RSA_WITH_AES_128_CBC_SHA" gives 128, "SSL_RSA_WITH_3DES_EDE_CBC_SHA" gives 168,
    * and "SSL_RSA_EXPORT_WITH_RC4_40_MD5" gives 40. Because indexOf must be above 0, a token at
    * the very start does not match. An unmatched name with "SSL_" gives 1, and a null suite gives
    * 0.
    */
   public int getKeyStrength() {
      locECLSSLIntf = getHODSSLIntf();
      String cipherSuite = locECLSSLIntf.getCipherSuite();
      if (cipherSuite != null) {
         if (cipherSuite.indexOf("_128_EXPORT40_") > 0
               || cipherSuite.indexOf("_128_CBC_EXPORT40_") > 0) {
            return 40;
         } else if (cipherSuite.indexOf("_128_") > 0) {
            return 128;
         } else if (cipherSuite.indexOf("_256_") > 0) {
            return 256;
         } else if (cipherSuite.indexOf("_1024_") > 0) {
            return 1024;
         } else if (cipherSuite.indexOf("_3DES_") > 0) {
            return 168;
         } else if (cipherSuite.indexOf("_40_") > 0) {
            return 40;
         } else if (cipherSuite.indexOf("_DES_") > 0) {
            return 56;
         } else if (cipherSuite.indexOf("_DES40_") > 0) {
            return 40;
         }
         else if (cipherSuite.indexOf("_NULL_") > 0 || cipherSuite == null) {
            return 0;
         } else if (cipherSuite.indexOf("SSL_") >= 0) {
            return 1;
         } else
            return 0;
      }
      return 0;
   }

   /**
    * Keeps the addresses as text, and keeps the local port as returned by the socket.
    */
   private void getSocketDetails(Socket aSocket) {

      if (aSocket != null) {
         if (aSocket.getInetAddress() != null)
            this.remoteIPAddress = aSocket.getInetAddress().getHostAddress();
         if (null != aSocket.getLocalAddress())
            this.localIPAddress = aSocket.getLocalAddress().getHostAddress();
         this.localPortNumber = aSocket.getLocalPort();
      }
   }

   protected Socket getSocket() {
      return socket;
   }

   /**
    * Hook for WF connections. It must return a connected socket, because null makes
    * initialize_tail2 fail with -1.
    */
   protected Socket createSocket() throws UnknownHostException, ECLErr,
         IOException {
      return null; // subclasses provide the socket
   }

   /**
    * Any failure is ignored, so the socket simply keeps its current keep-alive setting.
    */
   protected void setKeepAlive(Socket s, boolean enable) {
      try {
         // Calls s.setKeepAlive(enable) reflectively
         Class[] paramType = { Boolean.TYPE };
         Object[] args = { new Boolean(enable) };
         Class.forName("java.net.Socket").getMethod("setKeepAlive", paramType)
               .invoke(s, args);
      } catch (Exception x) {
      }
   }

   /**
    * Locks are taken in the order session, this, then aPS. Other code must not take them in
    * reverse order.
    */
   protected void terminate() {

      synchronized (session) {
         syncTerminate();
      }
   }

   synchronized void syncTerminate() {

      // This blocks new reads and polling while the teardown runs, and is cleared at the end even
      // when nothing was registered.
      terminating = true;

      synchronized (aPS) {

         // The data stream is stopped before the screen and sockets are touched.
         aDS.terminate();

         ECLOIA aOIA;
         aOIA = session.GetOIA();

         aOIA.setReadyConnect(69, " ");

         // Only a registered transport closes sockets and clears the screen. Otherwise only the
         // comm status is reported.
         if (registeredWithThreadManager) {

            // A native job is removed before its socket closes. A non-native job is removed near
            // the end of the teardown.
            if (isNative) {
               threadManager.removeJob(this);
            }
            aPS.clearScreen();
            session.set_LULU_Session(false);
            aPS.endOfRecord();

            // Connection type 1 casts the presentation space to PS3270, so the session must be
            // 3270 for that type.
            if (session.GetConnType() == 1) { /*
                                               * reset the keyboard lockout
                                               */
               set3270unlockKeyboard();
            }
            aPS.unlockKeyboard();
            aOIA.setReadyConnect(6, "?");
            aOIA.setDoNotEnter(9, endingOIA);

            // The SSL layer is closed before the socket beneath it. Close errors are ignored so
            // the teardown always completes.
            if (sslsocket != null) {
               try {
                  sslsocket.close();
               } catch (Exception aE0) {
               }
               sslsocket = null;
            }

            if (socket != null) {
               try {
                  socket.close();

               } catch (Exception aE1) {
               }
               socket = null;
            }

            // With the streams nulled, send drops data and execute returns immediately.
            inputstream = null;
            outputstream = null;

            socketClosed = true;
            reset();
            if (!isNative) {
               threadManager.removeJob(this);
            }
            registeredWithThreadManager = false;
            cleanup();

         }
      }
      // After an idle timeout, restart is refused unless isRestartableAfterTimeout is set.
      boolean restartable = isRestartable;
      if (isRestartableAfterTimeout == false && wasTimedOut == true)
         restartable = false;
      session.SetCommStatus(2, restartable);
      terminating = false;
   }

   private void set3270unlockKeyboard() {

      ((PS3270) aPS).unlockKeyboard(7);
   }

   /**
    * While the counter is above 0, read timeouts never end the session. Every increment needs a
    * matching decrement.
    */
   public void incrIgnoreTimeout() {
      synchronized (ignoreTimeoutCounterLock) {
         ignoreTimeoutCounter++;
      }
   }

   public void decrIgnoreTimeout() {
      synchronized (ignoreTimeoutCounterLock) {
         ignoreTimeoutCounter--;
      }
   }

   public boolean getIsRestartableAfterTimeout() {
      return (isRestartableAfterTimeout);
   }

   public void setIsRestartableAfterTimeout(boolean enable) {
      isRestartableAfterTimeout = enable;
   }

   /**
    * This runs once per scheduling. A normal read passes bytes to receive, a read timeout may end
    * the session after timeout elapses, and other errors terminate the session.
    */
   public void execute() throws Throwable {

      int nBytes = 0;
      Exception err = null;

      // This returns quietly during or after a teardown, so a scheduled run after close does
      // nothing.
      if (terminating || (inputstream == null) || (socket == null))
         return;

      try {
         if (!isNative && (isUnix)) {
         }
         // A result of -1 at end of stream fails the nBytes >= 0 test below and ends the session.
         // A result of 0 is still passed to receive.
         nBytes = readInputStream();

         if ((nBytes < 1) && (session.isWFConnection() == true)
               && (session.isWFSharedConnection() == true)) {
            // On a WF shared connection, an empty read with pending ADB data goes to acquiesce,
            // which skips the timeout reset below.
            if (isADBData()) {

               acquiesce();
               return;
            }
         }

         // Any completed read clears the pending idle-timeout mark and the yield level.
         markTimeout = 0;
         resetYieldLevel();

      } catch (InterruptedIOException ioex) {

         if (isNative) {
            // timeouts are not handled for native sockets
            return;
         }
         // A timeout of 0 or less disables the idle timeout, so each read timeout only raises the
         // yield level.
         if (timeout <= 0) {
            incrYieldLevel();
            return;
         }
         // The first read timeout records the time. Later ones end the session once the elapsed
         // milliseconds reach timeout with no ignore request active. With timeout 60000, a session
         // quiet for 60 s is ended, and any read in between restarts the count.
         long now = System.currentTimeMillis();
         if (markTimeout == 0) {
            markTimeout = now;
            incrYieldLevel();
            return;
         } else {
            synchronized (ignoreTimeoutCounterLock) {
               if ((ignoreTimeoutCounter == 0)
                     && ((now - markTimeout) >= timeout)) {
                  markTimeout = 0;
                  err = ioex;
                  wasTimedOut = true;
               } else {
                  incrYieldLevel();
                  return;
               }
            }
         }

      }

      catch (IOException e) {
         // Any other I/O error ends the session after the subclass hook runs.
         oia.setReadyConnect(6, "?");
         err = e;
         workAtSocketIOException();

      } catch (NullPointerException e) {
         // A null stream during a read is treated as a read failure.
         err = e;
      }

      // Are we still alive?
      if ((err == null) && (nBytes >= 0)) {

         try {
            // Exceptions from receive are printed and do not end the session.
            receive(transportBuffer, nBytes);
         } catch (Exception e) {
            e.printStackTrace();
         }
         return;

      } else {
         // A failure ends the session only if a socket still exists and no teardown is running.
         oia.setDoNotEnter(9, 659);
         if ((socket != null) && !terminating) {
            if (session.getSLP()) {
               isRestartable = true;
               resetSLP();
            }
            if (ssh != null) {
               // close() is used when an SSH interface is set, so any subclass override of close
               // runs.
               close();
            } else {
               terminate();
            }
         }
      }

   }

   /**
    * Hooks for WF shared connections. By default there is no ADB data, and the subclass hooks do
    * nothing.
    */
   protected void acquiesce() {
   }

   protected boolean isADBData() {
      return false;
   }

   protected void workAtSocketIOException() {
   }

   /**
    * The buffer is reused by each read, so receive must consume it before the next execute call.
    */
   protected int readInputStream() throws IOException {
      return inputstream.read(transportBuffer, 0, RECV_BUFSIZE);
   }

   /**
    * Subclasses may return false to signal a failed write. send then terminates the session.
    */
   protected boolean writeOutputStream(byte buf[], int offset, int bufLen)
         throws IOException {

      outputstream.write(buf, offset, bufLen);
      return true;
   }

   /**
    * This drops the socket and streams without the syncTerminate teardown. Clearing
    * registeredWithThreadManager makes open() run the full connect and addJob sequence again.
    */
   public void restart() {

      try {
         socket.close();
      } catch (IOException aE0) {
      }
      socket = null;
      inputstream = null;
      outputstream = null;

      cleanup();
      registeredWithThreadManager = false;

      reset();

      open();
   }

   public static void setTraceLevel(int aLevel) {

   }

   /**
    * traceLevel is also passed to the SSL implementation when getHODSSLIntf creates it.
    */
   public static int getTraceLevel() {
      return traceLevel;
   }

   private synchronized void Data_Trace_Format(boolean received, byte msg[],
         int len) {

   }

   /**
    * Each character becomes lower or upper case depending on the parity of a random int. Since
    * nextInt can be negative, % 2 yields 0, 1 or -1, and both nonzero values choose upper case.
    * "host1" might become "hOsT1", with digits unchanged. An empty name gives an empty result.
    */
   public static String randomize(String hostName) {
      StringBuffer oBuf = new StringBuffer(hostName.length());

      for (int i = 0; i < hostName.length(); i++) {

         if ((randomGen.nextInt() % 2) == 0) {

            oBuf.append(Character.toLowerCase(hostName.charAt(i)));

         } else {

            oBuf.append(Character.toUpperCase(hostName.charAt(i)));
         }
      }

      return oBuf.toString();
   }

   /**
    * The SSL implementation is created lazily by reflection and paired with a session object. If
    * loading fails, null is returned and the next call tries again.
    */
   public HODSSLIntf getHODSSLIntf() {

      if (eclSSLIntf == null) {
         try {
            Class cls = Class.forName("com.ibm.eNetwork.security.ssl.HODSSLImpl");
            Class[] paramType = { Boolean.TYPE, Integer.TYPE };
            Object myArgs[] = { new Boolean(session.isUseJSSE()),
                  new Integer(traceLevel) };
            eclSSLIntf = (HODSSLIntf) cls.getConstructor(paramType)
                  .newInstance(myArgs);
            HODSSLSessionIntf sess = (HODSSLSessionIntf) Class.forName(
                  "com.ibm.eNetwork.security.ssl.HODSSLECLSessionImpl")
                  .newInstance();
            sess.setSession(session);
            sess.setHODSSLIntf(eclSSLIntf);
            eclSSLIntf.setSessionIntf(sess);
         } catch (Exception e) {
            eclSSLIntf = null;
         }
      }
      return eclSSLIntf;
   }

   public SSHIntf getSSHIntf() {
      return ssh;
   }

   // SLP Methods

   protected void initSLP() {

      // A null slp means loadSLP failed, so no host is ever discovered.
      if (slp == null)
         return;

      // Discovery starts only when no host rotation is in progress and no teardown is running.
      if ((tryNextHost == false) && (terminating == false)) {
         hostFound = slp.slpStart();
         if (hostFound) {
            host = session.GetHost();
            originalHost = host;
            port = session.GetPort();
            // This ensures the discovered host is tried at least once.
            tryNextHost = true; // Try at least once.
         }
      }
      return;
   }

   /**
    * The error for the current attempt is reported first. If nothing was found it is ECL0102,
    * otherwise ECL0101 with host and port. The SLP object is then asked for the next host.
    */
   protected void resetSLP() {

      ECLErr aErr;
      if (hostFound == false) {
         aErr = new ECLErr(CLASS_NAME + ":1", "ECL0102");
      } else {
         aErr = new ECLErr(CLASS_NAME + ":5", "ECL0101", host,
               Integer.toString(port));
      }
      session.SetCommError(aErr);

      if (slp == null)
         return;

      if (slp.slpSetHostPort()) {
         host = session.GetHost();
         originalHost = host;
         host = randomize(originalHost);
         port = session.GetPort();
         tryNextHost = true; // Try at least one more time.

      } else {
         // With no further host, rotation stops and the host is cleared, so the next connect gets
         // no socket.
         tryNextHost = false;
         host = "";
         originalHost = "";
      }

      return;
   }

   protected boolean tryNextSLPHost() {
      return (tryNextHost);
   }

   protected void setTryNextSLPHost(boolean value) {
      tryNextHost = value;
   }

   /**
    * The first public constructor of the SLP class is called with the session. Load failures are
    * printed, and slp is left null.
    */
   protected SLPBase loadSLP() {

      SLPBase s1 = null;
      String slpFactoryName = "com.ibm.eNetwork.ECL.slp.SLP";

      slp = null;
      try {
         Class slpClass = Class.forName(slpFactoryName);
         Object args[] = new Object[1];
         args[0] = (Object) session;
         Constructor ctor[] = slpClass.getConstructors();
         try {
            s1 = (SLPBase) ctor[0].newInstance(args);
            slp = (SLPBase) s1;

         } catch (IllegalAccessException ie1) {
            ECLErr aErr = new ECLErr(CLASS_NAME + ":1",
                  "ECL0106", slpFactoryName);
            System.out.println(aErr.GetMsgText());

         } catch (java.lang.InstantiationException ie2) {

            ECLErr aErr = new ECLErr(CLASS_NAME + ":1",
                  "ECL0105", slpFactoryName);
            System.out.println(aErr.GetMsgText());

         } catch (InvocationTargetException ie2) {

            ECLErr aErr = new ECLErr(CLASS_NAME + ":2",
                  "ECL0105", slpFactoryName);
            System.out.println(aErr.GetMsgText());
         }

      } catch (ClassNotFoundException ce) {
         ECLErr aErr = new ECLErr(CLASS_NAME + ":1",
               "ECL0104", slpFactoryName);
         System.out.println(aErr.GetMsgText());
      }

      return slp;
   }

   /**
    * All names are padded to seven characters except "TNCICS", which has six. This is the only
    * place that sets isWFConnection, so types 2 and 6 must pass through here before send or
    * connect can use the WF paths.
    */
   protected void init_tpN(int type) {

      switch (type) {
      case 3:
         tpN = "VT     ";
         break;
      case 1:
      case 5:
         tpN = "TN3270 ";
         break;
      case 2:
      case 6:
         isWFConnection = session.isWFConnection();
         if (!isWFConnection)
            tpN = "TN5250 ";
         else
            tpN = "WF5250 ";
         break;
      case 4:
         tpN = "TNCICS";
         break;
      default:
         tpN = "TRANS  ";
         break;
      }

      return;
   }

   /**
    * This upgrades the connected plain socket to SSL. It returns 0 on success or a status from
    * handleECLErr, and -11 on I/O failure.
    */
   protected synchronized int secureSocket() {

      int status = 0;
      HODSSLIntf hodSSLIntfImpl = getHODSSLIntf();

      try {

         if (session.getUseSecurityManager().equals("IE")) {
            return secureSocket_IE(hodSSLIntfImpl, status);
         }

         // In "NS" mode, file read and write privileges are requested. A failure there is ignored
         // and the upgrade is still tried.
         if (session.getUseSecurityManager().equals("NS")) {
            // enable the "UniversalFdWrite" and "UniversalFdRead" privileges
            try {
               Class cls = Class.forName("netscape.security.PrivilegeManager");
               Class[] paramType = new Class[1];
               paramType[0] = "".getClass();
               Method m = cls.getMethod("enablePrivilege", paramType);
               Object[] args = new Object[1];
               args[0] = new String("UniversalFdWrite");
               m.invoke(cls, args);
               args[0] = new String("UniversalFdRead");
               m.invoke(cls, args);

            } catch (Exception e) {
            }
         }

         // Non-native mode wraps the socket directly. Native mode uses the overload that takes a
         // short argument.
         if (!isNative) {
            sslsocket = hodSSLIntfImpl.createSocket(socket);
         } else {
            sslsocket = hodSSLIntfImpl.createSocket(socket, (short) 0);
         }

      } catch (java.io.IOException aE) {
         ECLErr aErr = new ECLErr(CLASS_NAME + ":6",
               "ECL0101", originalHost, Integer.toString(port));
         session.SetCommError(aErr);
         status = -11;
      } catch (ECLErr aErr) { /* test for the type of ECL error */
         status = handleECLErr(aErr);
      }

      return secureSocket_tail(hodSSLIntfImpl, status);
   }

   private synchronized int secureSocket_IE(HODSSLIntf hodSSLIntfImpl, int status) {
      try {
         if (!isNative) {
            sslsocket = hodSSLIntfImpl.createSocket(socket);
         } else {
            sslsocket = hodSSLIntfImpl.createSocket(socket, (short) 0);
         }
      } catch (java.io.IOException aE) {
         ECLErr aErr = new ECLErr(CLASS_NAME + ":6",
               "ECL0101", originalHost, Integer.toString(port));
         session.SetCommError(aErr);
         status = -11;
      } catch (ECLErr aErr) { /* test for the type of ECL error */
         status = handleECLErr(aErr);
      }

      return secureSocket_tail(hodSSLIntfImpl, status);
   }

   /**
    * After a successful upgrade, the streams are switched to the SSL socket, so later reads and
    * writes are encrypted. negotiatingTLS is cleared whatever the result.
    */
   private synchronized int secureSocket_tail(HODSSLIntf hodSSLIntfImpl,
         int status) {

      if (status == 0 && sslsocket != null) {

         if (!isNative) {
            try {
               sslsocket.setSoTimeout(socketTimeout);
               setKeepAlive(sslsocket, keepAlive);
            } catch (SocketException se) {
            }
         }

         // A null cipher suite or one with WITH_NULL leaves the secure marker unset.
         String cipherSuite = hodSSLIntfImpl.getCipherSuite();
         if ((cipherSuite != null) && (cipherSuite.indexOf("WITH_NULL") == -1))
            oia.setReadyConnect(69, "+");

         try {
            inputstream = sslsocket.getInputStream();
            outputstream = sslsocket.getOutputStream();
            socketClosed = false;

         } catch (Exception e) {
            status = -12;
         }
      }
      negotiatingTLS = false;
      return status;

   }

   /**
    * This uses the same mapping as initialize_tail2, except that message 8 is always restartable
    * here and there is no 300 to 350 range, so those numbers give -9.
    */
   protected int handleECLErr(ECLErr aErr) {
      int status;
      if (aErr.GetMsgNumber() == 7) { // no or bad proxy server for SSL
         if (session.getSLP()) {
            resetSLP();
         } else {
            isRestartable = false;
            if (oia != null) {
               oia.setDoNotEnter(9, 663);
            }
            session.SetCommError(aErr);
         }
         status = -3;
      } else if (aErr.GetMsgNumber() == 8) { // security exception
         if (session.getSLP()) {
            resetSLP();
         }
         isRestartable = true; // We can try again.
         if (oia != null) {
            oia.setDoNotEnter(9, 664);
         }
         session.SetCommError(aErr);
         status = -4;
      } else if (aErr.GetMsgNumber() == 9) { // invalid or unknown SSL
         // encryption key size
         if (oia != null) {
            oia.setDoNotEnter(9, 662);
         }
         if (session.getSLP()) {
            resetSLP();
         } else {
            isRestartable = false; // We had some serious failure.
            session.SetCommError(aErr);
         }
         status = -5;
      } else if (aErr.GetMsgNumber() == 30) { // proxy authentication error
         if (oia != null) {
            oia.setDoNotEnter(9, 665);
         }
         if (session.getSLP()) {
            resetSLP();
         } else {
            isRestartable = false; // We had some serious failure.
            session.SetCommError(aErr);
         }
         status = -6;
      } else if (aErr.GetMsgNumber() == 31) { // proxy error
         if (oia != null) {
            oia.setDoNotEnter(9, 666);
         }
         if (session.getSLP()) {
            resetSLP();
         } else {
            isRestartable = false; // We had some serious failure.
            session.SetCommError(aErr);
         }
         status = -7;
      } else if (isClientAuthErr(aErr.GetMsgNumber())) {
         if (session.getSLP())
            tryNextHost = false;
         isRestartable = false;
         session.SetCommStatus(2, isRestartable);
         session.SetCommError(aErr);
         if (session.IsCommStarted()) {
            status = 0;
         } else {
            if (oia != null) {
               oia.setDoNotEnter(9, 664);
            }
            isRestartable = false;
            status = -8;
         }
      } else // default case
      {
         if (oia != null) {
            oia.setDoNotEnter(9, 659);
         }
         session.SetCommError(aErr);
         if (session.getSLP())
            resetSLP();
         status = -9;
      }
      return status;
   }

   protected void setForceDisconnect(boolean enable) {
      forceDisconnect = enable;
   }

   /**
    * This is a linear scan of the client-auth list, and the same pattern is used by the checks
    * below.
    */
   public static boolean isClientAuthErr(int errNum) {
      for (int i = 0; i < HODSSLIntf.CLIENT_AUTH_ERRS.length; i++)
         if (HODSSLIntf.CLIENT_AUTH_ERRS[i] == errNum)
            return true;
      return false;
   }

   public static boolean isSocksV5AuthErr(int errNum) {
      for (int i = 0; i < HODSocksAuthProtocolIntf.SOCKS_AUTH_ERRS.length; i++)
         if (HODSocksAuthProtocolIntf.SOCKS_AUTH_ERRS[i] == errNum)
            return true;
      return false;
   }

   public static boolean isHTTPProxyAuthErr(int errNum) {
      for (int i = 0; i < HODSocksAuthProtocolIntf.SOCKS_AUTH_ERRS.length; i++)
         if (HODSocksAuthProtocolIntf.SOCKS_AUTH_ERRS[i] == errNum)
            return true;
      return false;
   }

   public static boolean isSSHAuthErr(int errNum) {
      for (int i = 0; i < SSHIntf.SSH_AUTH_ERRS.length; i++)
         if (SSHIntf.SSH_AUTH_ERRS[i] == errNum)
            return true;
      return false;
   }

   /**
    * These credential setters do nothing here.
    */
   public void setUser(String user) {
   }

   public void setPassword(String password) {
   }

   public void setKeyStorePassword(String password) {
   }

   public void setKeyAliasPassword(String password) {
   }

   /**
    * Sizes below 263 fall back to BUFSIZE, yet the size is still marked as user-defined. The
    * buffer is replaced, so this should not run while a read is using the old buffer.
    */
   protected void setReceiveBuffSize(int size) {
      if (size < 263)
         RECV_BUFSIZE = BUFSIZE;
      else
         RECV_BUFSIZE = size;
      transportBuffer = new byte[RECV_BUFSIZE];
      useUserDefinedBuffSize = true;
   }

   protected int getReceiveBuffSize() {
      return RECV_BUFSIZE;
   }

   protected boolean isUsingUserDefinedBuffSize() {
      return useUserDefinedBuffSize;
   }

   ECLPS getECLPS() {
      return this.aPS;
   }

   public void sendTelnetBreak() {
      // Send the telnet break sequence to the tn station.
      byte[] tmp = new byte[2];

      // send IAC BRK
      tmp[0] = (byte) 255;
      tmp[1] = (byte) 243;
      // This goes through send, so with no stream it only resets the screen, and a failed write
      // ends the session.
      send(tmp, tmp.length);
   }

   /**
    * The value is read only when the shared thread manager is built, so setting it affects only a
    * manager created afterwards.
    */
   public static int getMaxHODTMThreads() {
      return HODMAXTMTHREADS;
   }

   /**
    * Sets the maximum number of thread manager threads.
    */
   public static void setMaxHODTMThreads(int max) {
      // Only values from 1 to 9999 take effect. Any other value leaves the maxtmthreads property
      // in charge.
      HODMAXTMTHREADS = max;
   }

   /**
    * This is set when an idle timeout ends the session, and it is cleared at the next connect.
    */
   protected boolean wasTimedOut = false;
   protected String tpN = "TRANS  ";

   protected static int CLASS_ID = 3;
   protected static String CLASS_NAME = "Transport";
   protected ECLLogInterface logRASObj;

   protected String originalHost;

   protected ECLSession session;
   protected CodePage cp;
   protected DataStream aDS;
   protected ECLPS aPS;
   protected ECLOIA oia;
   protected HODSSLIntf eclSSLIntf = null;
   protected SSHIntf ssh = null;

   /**
    * This is static, so every transport applies the yield level chosen by whichever manager was
    * built last.
    */
   private static int maxYieldLevel = 0;

   protected int port;
   protected String host;
   /**
    * This is the plain or native socket. When an SSL layer is added on top, that layer is held in
    * sslsocket and owns the streams.
    */
   private Socket socket;
   private HODNativeSocket hodSocket;
   private Socket sslsocket;
   private InputStream inputstream;
   private OutputStream outputstream;
   protected byte[] transportBuffer;

   protected boolean negotiatingTLS = false;
   protected boolean socketClosed = false;

   /**
    * There is one non-native manager shared by every instance. threadManager is the one this
    * instance registered with.
    */
   protected static ThreadManagerIntf nonNativeThreadManager = null;
   protected ThreadManagerIntf threadManager = null;

   public boolean epiTransActive = false;
   public boolean TN3270E_partner = false;

   protected boolean current_lastWasFF = false;
   protected boolean previous_lastWasFF;
   protected boolean terminating;
   protected boolean registeredWithThreadManager = false;
   /**
    * The read timeout in milliseconds for non-native sockets. It also decides how often execute
    * sees a timeout.
    */
   static int socketTimeout = 100;

   /**
    * This is set per instance after the static blocks run, so it starts at 10 or 100.
    */
   private int noNeedToRunCount = COUNTER_INIT;
   /**
    * The static block below replaces this value according to the environment. A session that skips
    * the available check can later lower it to 10.
    */
   private static int COUNTER_INIT = 100;

   static {
      if (Environment.isSkipAvailable())
         COUNTER_INIT = 10;
      else
         COUNTER_INIT = 100;
   }

   protected boolean binary;
   protected static boolean trace = false;
   /**
    * This is the default receive buffer size and also the default maximum thread count.
    */
   public static final int BUFSIZE = 10000;
   protected int RECV_BUFSIZE = BUFSIZE;
   protected boolean useUserDefinedBuffSize = false;
   protected boolean hostFound = false;
   protected boolean tryNextHost = false;
   protected boolean forceDisconnect = false;
   protected int endingOIA = 659;
   protected boolean isRestartable = true;
   protected SLPBase slp;
   protected static Vector SSLIntf;

   /**
    * These are the values getKeyStrength returns. It never returns 64.
    */
   public static final int ENCRYPTION_NONE = 0; // Null Security
   public static final int ENCRYPTION_NOKEY = 1;
   public static final int ENCRYPTION_40BIT = 40; // 40-bit
   public static final int ENCRYPTION_56BIT = 56; // 56-bit
   public static final int ENCRYPTION_64BIT = 64; // 64-bit
   public static final int ENCRYPTION_128BIT = 128; // 128-bit
   public static final int ENCRYPTION_168BIT = 168; // 168-bit
   public static final int ENCRYPTION_256BIT = 256; // 256-bit
   public static final int ENCRYPTION_1024BIT = 1024; // 1024-bit

   /**
    * A single generator is shared by every randomize call.
    */
   protected static Random randomGen = new Random();

   HODSSLIntf locECLSSLIntf;

   protected boolean keepAlive = false;
   protected int timeout = 0;
   /**
    * 0 means no read timeout is pending. Otherwise it holds the time of the first timeout in the
    * current quiet period.
    */
   protected long markTimeout = 0L;
   protected int ignoreTimeoutCounter = 0;
   private Object ignoreTimeoutCounterLock = new Object();

   // Socket Information
   private String remoteIPAddress = "";
   private String localIPAddress = "";
   private int localPortNumber = 0;

   // Session Trace Level
   protected static int traceLevel;

   private boolean isWFConnection = false;
   protected boolean isRestartableAfterTimeout = false;

   protected boolean sslSupport = false;
   protected boolean serverAuth = false;
   protected boolean isUnix = false;
   /**
    * At class load, checkForNative replaces this value, so it is true only when native support was
    * enabled and initialized.
    */
   protected static boolean isNative = true; // if supported by JVM
   private int fd = -1;

   static {
      // This runs after isNative gets its initial value, so the detection result overrides it.
      checkForNative();
   }

   private static int HODMAXTMTHREADS = BUFSIZE;
   private boolean isConnectToNextServer = false;
   private int saveConnectedServerIndex = 0;

   /**
    * Native sockets are used only when os.name starts with one of the four listed prefixes and the
    * usenative property is "true". The thread count defaults to 1 and falls back to 1 when it
    * cannot be parsed. If initialization throws, native support is turned off.
    */
   private static void checkForNative() {
      // only applies to ZOS JVMs, since native support not in other JVM's
      // See Also: ThreadManagerNative
      isNative = false;

      String osName = System.getProperty("os.name");

      if (osName.toLowerCase().trim().startsWith("os/390")
            || osName.toLowerCase().trim().startsWith("z/os")
            || osName.toLowerCase().trim().startsWith("os390")
            || osName.toLowerCase().trim().startsWith("zos")) {

         String native_yes = System.getProperty("com.ibm.hod.usenative");
         if (native_yes != null && native_yes.toLowerCase().equals("true")) {

            isNative = true;
            String s_threads = System.getProperty("com.ibm.hod.tm");
            int threads = 1;
            if (s_threads != null) {
               try {
                  threads = Integer.parseInt(s_threads);
               } catch (Exception e) {
                  threads = 1;
               }
            }
            try {
               ThreadManagerNative.initialize(threads, 0);
               System.out.println("Using native sockets");
            } catch (java.lang.Throwable x) {
               x.printStackTrace();
               isNative = false;
            }
         }
      }
   }
}
