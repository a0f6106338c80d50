/*
 * SOCKS method 0: authentication always succeeds, and nothing is exchanged on the streams.
 */
package com.ibm.eNetwork.proxy;

import java.io.InputStream;
import java.io.OutputStream;

public class HODSocksNoAuthProtocol implements HODSocksAuthProtocolIntf
{

  public boolean authenticateWithSocksServer(InputStream is, OutputStream os)
  {
    return true;
  }

}
