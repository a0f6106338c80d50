package com.ibm.eNetwork.HODUtil.services.config.client;

/**
 * An LDAP Directory (hierarchical groups), which the config server reaches
 * for the client through the remote object REMOTE_NAME.
 */
public class DirImplLDAP extends DirImplRemote {

    /** name of the remote object on the config server */
    public static final String REMOTE_NAME = "LDAPDirectory";

    /** The constructor Directory calls for a configured LDAP Directory. */
    public DirImplLDAP(DirectoryInfo info) {
        super(REMOTE_NAME);
    }

    public DirImplLDAP(LDAPDirInfo info) {
        super(REMOTE_NAME);
    }
}
