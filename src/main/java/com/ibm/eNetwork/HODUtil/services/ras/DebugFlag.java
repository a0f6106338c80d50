package com.ibm.eNetwork.HODUtil.services.ras;

/*
 * This class holds the static, global DEBUG flags for services
 */
public class DebugFlag {
    public static final boolean DEBUG = false;
}
