package com.ibm.eNetwork.security.intf;

/**
 * SSH support of a VT connection.
 */
public interface SSHIntf
{
   /**
    * Message numbers of the ECLErr that report a failed SSH login
    * (ECL0034: user ID or password missing or refused, ECL0035: the public key
    * cannot be read from the keystore, ECL0036: the public key refused).
    */
   public static final int[] SSH_AUTH_ERRS = { 34, 35, 36 };

   /** The server's protocol version string. */
   public String getServerVersion();

   /** The type of the server's host key, for example ssh-ed25519. */
   public String getHostKeyType();

   /** The fingerprint of the server's host key. */
   public String getHostKeyFingerPrint();

   /** The key exchange method in use. */
   public String getKexAlgorithm();

   /** The cipher in use. */
   public String getCipherAlgorithm();
}
