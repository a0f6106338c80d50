/*
 * Holds a SOCKS user ID and password for CHAP, method 3 in the factory. Authentication always
 * returns false and neither reads from nor writes to the streams.
 */
package com.ibm.eNetwork.proxy;

import com.ibm.eNetwork.HOD.common.Environment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class HODSocksChapAuthProtocol implements HODSocksAuthProtocolIntf
{
  String socksUserID;
  String socksPassword;
  Environment thisSessionsEnv;

  public HODSocksChapAuthProtocol(String userid, String password)
  {
    socksUserID = userid;
    socksPassword = password;
  }

  public boolean authenticateWithSocksServer(InputStream is, OutputStream os)
    throws IOException
  {
    return false;
  }

}
