package com.ibm.eNetwork.proxy;

/**
 ** Factory used for the Generation of a Socket Authentication Protocol object
 **/
public class HODSocketAuthProtocolFactory
{

  //Return appropriate authenticator to caller
  //method: 2 = plain text, 3 = CHAP, 0 = no authentication
  static HODSocksAuthProtocolIntf createAuthProtocol( HODProxyIntf proxy, byte method)
  {
    if (method == 2)
    {
      return new HODSocksPlainTextAuthProtocol(proxy.getProxyUserID(),  proxy.getProxyUserPassword());
    }
    else
    if (method == 3)
    {
      return new HODSocksChapAuthProtocol(proxy.getProxyUserID(),  proxy.getProxyUserPassword());
    }
    else
    if (method == 0)
    {
      return new HODSocksNoAuthProtocol();
    }
    else return null;
  }

}
