package com.ibm.eNetwork.ECL;

/**
 * Service Location Protocol support of a Transport. The implementation is loaded by name
 * with the session as the argument of its constructor; it finds hosts and sets host and port
 * on that session.
 */
public interface SLPBase
{
   /**
    * Looks for hosts and sets the first one on the session.
    * @return true when a host was found
    */
   public boolean slpStart();

   /**
    * Sets the next host found on the session.
    * @return false when there is none left
    */
   public boolean slpSetHostPort();
}
