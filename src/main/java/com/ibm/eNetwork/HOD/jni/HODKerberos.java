/*
 * Declares one native method taking a service name plus a byte buffer and an int array, returning
 * an int.
 */
package com.ibm.eNetwork.HOD.jni;

public class HODKerberos
{
   public native static int getPassticket(String service, byte[] buffer, int[] out);

}
