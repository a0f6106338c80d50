package com.ibm.eNetwork.HODUtil.services.config.client;

/**
 * Keywords shared by the Directory objects. No keyword is used by the
 * client classes at present.
 */
public interface KeywordConstants {
}
