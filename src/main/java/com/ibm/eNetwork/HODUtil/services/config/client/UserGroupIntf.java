package com.ibm.eNetwork.HODUtil.services.config.client;

/**
 * Marks the members of a Directory: users and groups.
 */
public interface UserGroupIntf {
}
