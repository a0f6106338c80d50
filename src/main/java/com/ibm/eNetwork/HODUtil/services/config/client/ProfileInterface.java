package com.ibm.eNetwork.HODUtil.services.config.client;

/**
 * A store of a user's session configurations: LocalProfile, whose methods its callers reach.
 */
public interface ProfileInterface {
}
