package com.ibm.eNetwork.security.intf;

/**
 * SSH support of a VT connection.
 */
public interface SSHIntf
{
   /**
    * Message numbers of the ECLErr that report a failed SSH authentication
    * (ECL0034: user or password refused, ECL0035: public key refused).
    */
   public static final int[] SSH_AUTH_ERRS = { 34, 35 };
}
