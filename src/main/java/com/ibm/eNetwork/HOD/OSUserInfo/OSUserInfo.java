package com.ibm.eNetwork.HOD.OSUserInfo;

/**
 * The <code>OSUserInfo</code> is the interface to call the dll that obtains
 * info about the list of user ids in the user groups in windows.
 */
public class OSUserInfo
{  
   /**
    * @param <code>String</code> with groupname. 
    * @return an <code>OSUserReturn[]</code> array with userids + codes.
    */
   public native Object[] IsUserInDomain(String groupname);
}
