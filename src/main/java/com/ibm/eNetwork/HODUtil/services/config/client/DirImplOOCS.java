package com.ibm.eNetwork.HODUtil.services.config.client;

/**
 * The config server's own Directory (flat groups, a user may be in several),
 * reached through the remote object REMOTE_NAME.
 */
public class DirImplOOCS extends DirImplRemote {

    /** name of the remote object on the config server */
    public static final String REMOTE_NAME = "OOCSDirectory";

    public DirImplOOCS() {
        this(null);
    }

    public DirImplOOCS(DirectoryInfo info) {
        super(REMOTE_NAME);
    }
}
