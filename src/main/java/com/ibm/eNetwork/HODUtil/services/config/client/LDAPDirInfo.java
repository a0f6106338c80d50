package com.ibm.eNetwork.HODUtil.services.config.client;

import java.io.Serializable;

/**
 * The information object of an LDAP Directory. The client only tells it
 * apart from other information objects; what it holds is the server's.
 */
public class LDAPDirInfo implements Serializable {

    static final long serialVersionUID = 3907146325216590126L;
}
