package com.ibm.eNetwork.HODUtil.services.config.client;

/**
 * An operation the Directory or one of its objects does not allow.
 */
public class IllegalOperationException extends DirectoryException {

    static final long serialVersionUID = -6391520488155713482L;

    public IllegalOperationException(String key) {
        super(key);
    }
}
