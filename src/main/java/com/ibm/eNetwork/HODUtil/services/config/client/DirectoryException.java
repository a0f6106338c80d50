package com.ibm.eNetwork.HODUtil.services.config.client;

/**
 * An error of a Directory operation, raised by the client or sent back by the
 * config server. The key names the error (one of the EX_* keys); the return
 * code is the code the server gave for the failing operation, 0 if none.
 */
public class DirectoryException extends Exception {

    public static final String EX_NO_USER = "EX_NO_USER";
    public static final String EX_NO_GROUP = "EX_NO_GROUP";
    public static final String EX_DUP_USER = "EX_DUP_USER";
    public static final String EX_DUP_GROUP = "EX_DUP_GROUP";
    public static final String EX_GROUP_NOT_EMPTY = "EX_GROUP_NOT_EMPTY";
    public static final String EX_USER_AUTH_REJECT = "EX_USER_AUTH_REJECT";
    public static final String EX_NETWORK_FAILURE = "EX_NETWORK_FAILURE";
    public static final String EX_PASSWORD_INVALID = "EX_PASSWORD_INVALID";
    public static final String EX_PASSWORD_EXPIRED = "EX_PASSWORD_EXPIRED";
    public static final String EX_USER_LOCKED = "EX_USER_LOCKED";
    public static final String EX_GEN_LDAP_FAIL = "EX_GEN_LDAP_FAIL";
    public static final String CS_ID_IN_USE_ERROR = "CS_ID_IN_USE_ERROR";
    public static final String EX_OPERATION_FAILED = "EX_OPERATION_FAILED";
    public static final String EX_ILLEGAL_OPERATION = "EX_ILLEGAL_OPERATION";
    public static final String EX_NO_DIRECTORY = "EX_NO_DIRECTORY";
    public static final String EX_ACTIVATION_FAILED = "EX_ACTIVATION_FAILED";

    static final long serialVersionUID = 2281773311954416317L;

    private String keyName;
    private int rc;

    /**
     * @param key the name of the error, one of the EX_* keys
     */
    public DirectoryException(String key) {
        this(key, 0);
    }

    /**
     * @param key the name of the error, one of the EX_* keys
     * @param rc  the return code of the failing operation
     */
    public DirectoryException(String key, int rc) {
        super(key);
        this.keyName = key;
        this.rc = rc;
    }

    /**
     * For subclasses that carry a message of their own besides the key.
     */
    protected DirectoryException(String key, String message) {
        super(message);
        this.keyName = key;
    }

    /**
     * @return the name of the error
     */
    public String getKeyName() {
        return keyName;
    }

    /**
     * @return the return code of the failing operation, 0 if none was given
     */
    public int getRC() {
        return rc;
    }
}
