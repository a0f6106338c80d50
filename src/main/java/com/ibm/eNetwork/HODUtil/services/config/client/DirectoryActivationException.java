package com.ibm.eNetwork.HODUtil.services.config.client;

/**
 * Raised when a Directory cannot be made the active Directory.
 */
public class DirectoryActivationException extends DirectoryException {

    static final long serialVersionUID = 8859042173306612101L;

    public DirectoryActivationException(String key) {
        super(key);
    }
}
