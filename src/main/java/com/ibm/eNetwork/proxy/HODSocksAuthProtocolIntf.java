package com.ibm.eNetwork.proxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

//This describes the basic authentication protocol used by the SOCKS client to conect to application servers.
//Implementations are created by HODSocketAuthProtocolFactory.
public interface HODSocksAuthProtocolIntf
{
  int[] SOCKS_AUTH_ERRS = {302,312};

  boolean authenticateWithSocksServer(InputStream inputStream, OutputStream outputStream)
    throws IOException;
}
