package com.ibm.eNetwork.HODUtil.services.config.client;

/**
 * A remote operation that the server could not carry out; the message says
 * what failed.
 */
public class OperationFailedException extends DirectoryException {

    static final long serialVersionUID = 5170390823740195532L;

    public OperationFailedException(String message) {
        super(EX_OPERATION_FAILED, message);
    }
}
