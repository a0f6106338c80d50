package com.ibm.eNetwork.proxy;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.PasswordCipher;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class HODSocksPlainTextAuthProtocol implements HODSocksAuthProtocolIntf
{
  String socksUserID;
  String socksPassword;
  Environment thisSessionsEnv;

  public HODSocksPlainTextAuthProtocol(String userid, String passwd)
  {
    socksUserID = userid;
    socksPassword = PasswordCipher.decrypt(passwd);
  }

  public boolean authenticateWithSocksServer(InputStream is, OutputStream os)
    throws IOException
  {
    //Buffer for the server's two-byte reply
    byte[] iBuf = new byte[2];

    if ((socksUserID == null) || (socksPassword == null))
    {
      return false;
    }

    // RFC 1929 - Username/Password Authentication for SOCKS V5
    //
    // The Socks Plain Text Authentication Protocol
    //
    // 1. Client sends message USERNAME/PASSWORD
    // Message  [1 byte] Version  [1 byte] UID_Length [variable] UID
    //                                    [1 byte] PWD_Length                   [variable] PWD
    //
    os.write(0x01);
    os.write(socksUserID.length());
    os.write(socksUserID.getBytes());

    if (socksPassword == null)
    {
      os.write(0x00);
    }
    else
    {
      os.write(socksPassword.length());
      os.write(socksPassword.getBytes());
    }

    os.flush();

    // 2. Server responds with ACKNOWLEDGMENT
    // Message  [1 byte] Version [1 byte] ACK  (ACK=0 success)
    if ((is.read(iBuf) != 2) || (iBuf[1] != 0x00))
    {
      return false;
    }
    else
    {
      return true;
    }
  }

}
