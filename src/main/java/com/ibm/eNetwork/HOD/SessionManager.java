/*
 * Keeps a process-wide table of session slots, one per letter from 'A'. A null slot is free, and a
 * non-null slot holds the object that owns that ID. getNextID claims a slot and returns its
 * letter, returnID frees it, and getSession, setIDObject and getNextSession translate between
 * letters and owners. Every method is static and synchronized on the class, so slot contents and
 * sessionCount change together. If the caller asks for it, availability is also checked against an
 * optional HLLBridge class loaded by reflection, whose bitmap of free IDs is intersected with the
 * local table.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.MaximumSessionsException;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.HOD.common.SessionInUseException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Manger for multiple sessions.
 */
public class SessionManager
{
   /**
    * The static block sizes this to PkgCapability.getMaxSessions(), so every index up to that size
    * exists and starts out null.
    */
   private static Vector sessions = new Vector();
   /**
    * Counts occupied slots; getNextID increments it on success, and returnID decrements it only
    * when the object was found.
    */
   private static int sessionCount=0;
   /**
    * setMaxSessions can lower this limit but never raise it to the package capability or above it.
    */
   private static int maxSessions = PkgCapability.getMaxSessions();

   static
   {
      sessions.setSize(PkgCapability.getMaxSessions());
   }

   /**
    * Get the next available session id. This is the same as calling
    * getNextID(new Object) i.e. getNextID will create a dummy object to fill
    * the slot to be returned.  Returns the session ID A-Z.
    * @exception com.ibm.eNetwork.HOD.common.MaximumSessionsException Thrown if
    *      the maximum number of sessions has been reached and no more can be obtained.
    * @exception com.ibm.eNetwork.HOD.common.SessionInUseException Thrown if a session id of A-Z can not be allocated.
    * @see com.ibm.eNetwork.HOD.common.SessionInUseException
    * @see SessionManager#getNextID(Object)
    */
   public static synchronized String getNextID()
      throws MaximumSessionsException, SessionInUseException
   {
      // The placeholder Object holds the slot until setIDObject stores the real owner.
      return (getNextID(new Object()));
   }

   /**
    * Get the next available session id. Returns the session ID A-Z.
    * @exception com.ibm.eNetwork.HOD.common.MaximumSessionsException
    * Thrown if the maximum number of sessions has been reached and no more can be obtained.
    * @exception com.ibm.eNetwork.HOD.common.SessionInUseException
    * Thrown if a session id of A-Z can not be allocated.
    * @see com.ibm.eNetwork.HOD.common.SessionInUseException
    * @see SessionManager#getNextID(Object)
    */
   public static synchronized String getNextID(Object o)
      throws MaximumSessionsException, SessionInUseException
   {
      // Starts the request at 'A'.
      return (getNextID(o, 'A'));
   }

   /**
    * Get the next available session id. Returns the session ID A-Z.
    * @exception com.ibm.eNetwork.HOD.common.MaximumSessionsException
    * Thrown if the maximum number of sessions has been reached and no more can be obtained.
    * @exception com.ibm.eNetwork.HOD.common.SessionInUseException
    * Thrown if a session id of A-Z can not be allocated.
    * @see com.ibm.eNetwork.HOD.common.SessionInUseException
    */
   public static synchronized String getNextID(Object o, char cNewSessionID)
      throws MaximumSessionsException, SessionInUseException
   {
      // Defaults to skipping the HLLBridge check and to falling back to another letter when the
      // requested one is taken.
      return (getNextID(o, cNewSessionID, false, true));
   }

   /**
    * Get the next available session id. Returns the session ID A-Z.
    * @exception com.ibm.eNetwork.HOD.common.MaximumSessionsException
    * Thrown if the maximum number of sessions has been reached and no more can be obtained.
    * @exception com.ibm.eNetwork.HOD.common.SessionInUseException
    * Thrown if a session id of A-Z can not be allocated.
    * @see com.ibm.eNetwork.HOD.common.SessionInUseException
    */
   public static synchronized String getNextID(Object o, char cNewSessionID, boolean bUseHLLBridge, boolean bGetOneIfSpecifiedIDisInUse)
         throws MaximumSessionsException, SessionInUseException
   {
      // Works in this order: reject once sessionCount reaches maxSessions, optionally consult
      // HLLBridge, fall back to the local table when the bridge map was not read
      // (nHA_MapFailedPhase still 1), then store o in the chosen slot.
      char cHA_mGetFirstAvailableSessionID = 'A';
      int nHA_mGetAvailableSessionIDMap = 0;
      int nHA_sessionIndex = 0;
      // The bitmaps hold one bit per letter, so the bridge path only considers 26 IDs.
      int nHA_maxSessions = 26;
      int nHA_MapFailedPhase = 1;
      boolean bHA_ThrowMaxSessionsException = false;
      boolean bHA_ThrowSessionInUseException = false;
      String sGetNextIDReturnValue = null;
      Method mGetAvailableSessionIDMap = null;

      if (sessionCount >= maxSessions)
      {
         throw new MaximumSessionsException();
      } // endif

      // For example, requesting 'C' gives slot index 2.
      int uSessionIndex = (int)cNewSessionID - (int)('A');

      // Invoke HLLBridge mGetAvailableSessionIDMap
      //-------------------------------------------
      try
      {
         // The HLLBridge package may not be present.
         Class cm = null;

         if(bUseHLLBridge)
            cm = Class.forName("com.ibm.eNetwork.hllbridge.HLLBridge");

         if(cm != null)
         {
            // get free sessionIDs from the SessionManager list
            for(int nCheckSessionIndex = 0; nCheckSessionIndex < nHA_maxSessions; nCheckSessionIndex++)
            {
               if (sessions.elementAt(nCheckSessionIndex)==null)
               {
                  // Bit n set means slot 'A'+n is free locally; for example, free slots A and C
                  // give 0b101, which is 5.
                  nHA_mGetAvailableSessionIDMap = nHA_mGetAvailableSessionIDMap | (1 << nCheckSessionIndex);
               }
            }

            sGetNextIDReturnValue = String.valueOf(cNewSessionID);

            // get available session ID map (bits marked 1 mean the sessions are available)
            mGetAvailableSessionIDMap = cm.getMethod("GetAvailableSessionIDMap", null);
            if (mGetAvailableSessionIDMap != null)
            {
               try
               {
                  int nAvailableIDs = ((Integer)mGetAvailableSessionIDMap.invoke(null, null)).intValue();
                  // ANDing keeps only IDs that are free in both tables; a local map of 5 and a
                  // bridge map of 3 give 1, so only 'A' remains.
                  nHA_mGetAvailableSessionIDMap = nHA_mGetAvailableSessionIDMap & nAvailableIDs;

                  // The bridge map was used, so the local-table fallback below is skipped.
                  nHA_MapFailedPhase = 0;

                  // is the requested sessionID available
                  if((nHA_mGetAvailableSessionIDMap>>uSessionIndex & 1) != 1)
                  {
                     if (bGetOneIfSpecifiedIDisInUse == true)
                     {
                        // find first available session ID in the map
                        for(nHA_sessionIndex = 0; nHA_sessionIndex < nHA_maxSessions; nHA_sessionIndex++)
                        {
                           if ((nHA_mGetAvailableSessionIDMap>>nHA_sessionIndex & 1) == 1)
                           {
                              break;
                           }
                        }
                     }
                     else
                     {
                        // Setting the index to the limit makes the check below take the not-found
                        // branch, and this flag then makes SessionInUseException win over
                        // MaximumSessionsException.
                        nHA_sessionIndex = nHA_maxSessions;
                        bHA_ThrowSessionInUseException = true;
                     }

                     // has an alternate sessionID been found, if so set the next available session ID to the found variable ID for the SessionManager
                     if(nHA_sessionIndex != nHA_maxSessions)
                     {
                        // set alternate sessionID
                        cNewSessionID=(char)(cHA_mGetFirstAvailableSessionID + nHA_sessionIndex);
                        uSessionIndex = (int)cNewSessionID - (int)('A') ;
                        sGetNextIDReturnValue = String.valueOf(cNewSessionID);
                     }
                     else
                     {
                        // Reached when no bit is set, meaning no letter is free in both tables.
                        bHA_ThrowMaxSessionsException = true;
                     }
                  }
               }
               catch (IllegalAccessException mge)
               {
                  // If the method is inaccessible then use java session handling
                  System.out.println("SessionManager: "+mge.toString());
               }
               catch (IllegalArgumentException mge)
               {
                  // If the method has improper arguments
                  System.out.println("SessionManager: "+mge.toString());
               }
               catch (InvocationTargetException mge)
               {
                  // If the method cannot be invoked
                  System.out.println("SessionManager: "+mge.toString());
               }
               catch (Throwable t)
               {
                  // Unknown
                  System.out.println("SessionManager: "+t.toString());
               } // endtry
            }
            else
            {
               // If the method cannot be found
               System.out.println("SessionManager: mGetAvailableSessionIDMap is NOT Available");
            } // endif
         } // endif
      } // endtry
      catch (ClassNotFoundException e)
      {
         // This is a normal exception that may happen.
         System.out.println("SessionManager: ClassNotFoundException ERROR");
      }
      catch (NoSuchMethodException mnsme)
      {
         // This is a normal exception that may happen.
         System.out.println("SessionManager: NoSuchMethodException ERROR");
      }
      catch (UnsatisfiedLinkError ule)
      {
         System.out.println("SessionManager: UnsatisfiedLinkError ERROR");
      }
      catch (Throwable t)
      {
         // Unknown
         System.out.println("SessionManager: "+t.toString());
      } // endtry


      // Exceptions decided inside the try are thrown here, after the catch blocks, so the catch of
      // Throwable cannot swallow them.
      if (bHA_ThrowSessionInUseException == true)
      {
         nHA_mGetAvailableSessionIDMap=0;
         throw new SessionInUseException();
      }

      if (bHA_ThrowMaxSessionsException == true)
      {
         nHA_mGetAvailableSessionIDMap=0;
         throw new MaximumSessionsException();
      }

      // Not using HLLBridge (java session handling)
      if(nHA_MapFailedPhase == 1)
      {
         // The local-only path takes the requested slot if it is empty; otherwise it scans from
         // 'A' for the first null slot.
         if (sessions.elementAt(uSessionIndex)==null)
         {
            sGetNextIDReturnValue = String.valueOf(cNewSessionID);
         }
         else
         {
            if (bGetOneIfSpecifiedIDisInUse == true)
            {
               // find free session ID
               for(uSessionIndex = 0; sessions.elementAt(uSessionIndex)!=null; uSessionIndex++);
               // For example, with A and B taken, the scan stops at index 2 and returns "C"; the
               // scan needs some null slot to exist.
               sGetNextIDReturnValue = String.valueOf((char)((int)cHA_mGetFirstAvailableSessionID + uSessionIndex));
            }
            else
            {
               throw new SessionInUseException();
            }
         }

      }

      // Update the session list
      sessions.setElementAt(o,uSessionIndex);
      // The slot is filled and counted only on success; every exception above leaves the table and
      // the count unchanged.
      sessionCount++;
      return sGetNextIDReturnValue;
   }

   /*
    * Tell SessionManager what object corrisponds to the specifed id
    */
   public static synchronized void setIDObject(String id, Object obj)
   {
      // A null id is ignored. Otherwise the first character picks the slot, so "B" writes index 1,
      // and sessionCount does not change.
      if (null==id)
         return;

      int i=((int)id.charAt(0) - (int)('A'));
      sessions.setElementAt(obj,i);
   }

   /**
    * Return the object specified id back to the pool of sessions
    */
   public static synchronized void returnID(Object o)
   {
      char c = (char)(((int)('A')) + sessions.indexOf(o));
      // indexOf matches by equals and frees only the first matching slot; an object not in the
      // table changes nothing.
      int i =sessions.indexOf(o);
      if (i!=-1)
      {
         sessions.setElementAt(null,i);
         sessionCount--;
      }
   }

   public static synchronized Object getNextSession(String id)
   {
      // Finds the owner of the given letter and continues from its slot.
      return getNextSession(getSession(id));
   }

   /**
    * Get the next session
    */
   public static synchronized Object getNextSession(Object o)
   {
      // Walks forward from o's slot to the next occupied slot and wraps from index maxSessions-1
      // back to 'A'. With A and C occupied and a limit of 26, starting at C returns A's object; a
      // sole session returns itself. An unknown o gives -1, so the search starts at 'A'.
      int ii = sessions.indexOf(o);

      if (ii==maxSessions-1)
         ii=-1;

      int steps = 0;
      while(sessions.elementAt(ii+1)==null)
      {
         ii++;
         if (ii==maxSessions-1)
            ii=-1;
         if (++steps >= maxSessions)
            return null;
      }

      return sessions.elementAt(ii+1);
   }

   /**
    * Get the object for the specified session with the specified id
    */
   public static synchronized Object getSession(String id)
   {
      // Only the first character counts; "A" maps to index 0.
      int i=((int)id.charAt(0) - (int)('A'));
      return sessions.elementAt(i);
   }

   /**
    * Get the current number of sessions
    */
   public static synchronized int getNumberOfSessions()
   {
      return sessionCount;
   }

   /**
    * Values at or above the package capability are ignored. Sessions already open are untouched,
    * because the limit is only checked in getNextID.
    */
   public static synchronized void setMaxSessions(int i)
   {
      if (i<PkgCapability.getMaxSessions())
         maxSessions = i;
   }

   public static synchronized int getMaxSessions()
   {
      return maxSessions;
   }
}
