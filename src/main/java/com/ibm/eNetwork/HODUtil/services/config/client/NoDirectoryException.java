package com.ibm.eNetwork.HODUtil.services.config.client;

/**
 * Raised when an object that needs a Directory has none set.
 */
public class NoDirectoryException extends DirectoryException {

    static final long serialVersionUID = -1914838710420905763L;

    public NoDirectoryException() {
        super(EX_NO_DIRECTORY);
    }
}
