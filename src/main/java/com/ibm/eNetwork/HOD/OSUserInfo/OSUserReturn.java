package com.ibm.eNetwork.HOD.OSUserInfo;

/**
 * The <code>OSUserReturn</code> is class that is a wrapper for the dll that obtains
 * info(userid + code) about the list of user ids in the user groups in windows.
 */
public class OSUserReturn
{  
   private int       returnCode; // This field will contain the return code
   private String    userid; // This field will contain the userid

   public OSUserReturn( String _userid, int _returnCode )
   {
       returnCode = _returnCode;
       userid     = _userid;
   } 

   /**
    * @return the return code
    */
   public int getReturnCode()
   {
       return returnCode;
   }

   /**
    * @return the user id
    */
   public String getUserid()
   {
       return userid;
   }
}
