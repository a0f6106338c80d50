package com.ibm.eNetwork.ECL;

//
////	INTERFACE ECLProxyIntf
//

// Proxy related constants
public interface ECLProxyIntf {
	// SOCKS authentication error codes
	public static final int SOCKS_AUTH_ERRS[] = {   302,
													305,
													311 };
}
