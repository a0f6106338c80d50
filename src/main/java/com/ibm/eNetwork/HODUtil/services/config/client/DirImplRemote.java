/*
 * Each directory operation here becomes a call, by method name, on one object held by the config
 * server. The public methods differ only in the name string they send, the parameter array they
 * build and the cast they apply to the result. All of them go through the synchronized invoke,
 * which opens the remote object on first use and then reuses it for later calls. setToOtherHost
 * drops the open object, so the next invoke connects to the newly chosen host.
 */
package com.ibm.eNetwork.HODUtil.services.config.client;

import com.ibm.eNetwork.HOD.common.Policy;
import com.ibm.eNetwork.HODUtil.services.remote.RObject;

import java.io.IOException;
import java.io.Serializable;
import java.util.Vector;

/**
 * A Directory back end held by the config server: every DirectoryIntf call
 * is invoked by name on a remote object through an RObject. The remote
 * object is created on the first call, on RObject's default server or on the
 * host given with setToOtherHost. When the server cannot be reached a call
 * ends in DirectoryException(EX_NETWORK_FAILURE).
 */
public abstract class DirImplRemote implements DirectoryIntf {

    /**
     * The name the remote object is created under; it is fixed at construction and used again on
     * every reconnect.
     */
    private String objectName;
    /**
     * Null means RObject's default server; invoke checks this to choose which RObject constructor
     * to use.
     */
    private String otherHost = null;
    /**
     * Read only when otherHost is non-null, so the 0 default is never used as a port.
     */
    private int otherPort = 0;
    /**
     * Null before the first call and after setToOtherHost; otherwise it is the connection that
     * every call shares.
     */
    private RObject robj = null;

    private static final String TRC_CLASS_NAME = "DirImplRemote";

    /**
     * @param objectName the name of the remote object on the server
     */
    protected DirImplRemote(String objectName) {
        this.objectName = objectName;
    }

    /**
     * Sends the following calls to the server on that host and port instead
     * of RObject's default server.
     */
    public synchronized void setToOtherHost(String host, int port) {
        // The old object is closed and cleared so that no later call reaches the previous server.
        // The lock keeps this from running in the middle of an invoke.
        if (robj != null) {
            robj.close();
            robj = null;
        }
        // Passing a null host sends the next call back to RObject's default server.
        otherHost = host;
        otherPort = port;
    }

    /**
     * Invokes a method of the remote object, creating it first if needed.
     */
    protected synchronized Object invoke(String methodName, Object[] params) throws DirectoryException {
        // Creation is lazy and is retried on each call. After a failed attempt robj stays null, so
        // the next call tries to connect again.
        if (robj == null) {
            try {
                if (otherHost != null) {
                    robj = new RObject(otherHost, otherPort, objectName);
                }
                else {
                    robj = new RObject(objectName);
                }
            }
            catch (IOException e) {
                // The IOException text appears only in the trace; the thrown exception carries
                // only the key.
                if (ClientConfigTrace.isTraceOn()) {
                    ClientConfigTrace trace = new ClientConfigTrace(TRC_CLASS_NAME, methodName);
                    trace.logMessage(0, "cannot reach the server: " + e);
                }
                // The caller gets a DirectoryException with key EX_NETWORK_FAILURE and return code
                // 0, whatever the IOException was.
                throw new DirectoryException(RObject.EX_NETWORK_FAILURE);
            }
        }
        // The lock is held for the whole remote call, so concurrent callers take turns on the one
        // shared robj.
        return robj.invokeMethod(methodName, params);
    }

    /**
     * The remote method must return a non-null Boolean. The cast and the unboxing assume it, and
     * anything else ends in a runtime exception here rather than a DirectoryException.
     */
    private boolean invokeBoolean(String methodName, Object[] params) throws DirectoryException {
        return ((Boolean) invoke(methodName, params)).booleanValue();
    }

    public Serializable getActiveDirInfo() throws DirectoryException {
        // Methods that take no arguments send null as the parameter array instead of an empty
        // array.
        return (Serializable) invoke("getActiveDirInfo", null);
    }

    public void setActiveDirInfo(DirectoryInfo info) throws DirectoryException {
        invoke("setActiveDirInfo", new Object[] { info });
    }

    public boolean testConfiguration() throws DirectoryException {
        return invokeBoolean("testConfiguration", null);
    }

    public boolean isUserFilterAllowed() throws DirectoryException {
        return invokeBoolean("isUserFilterAllowed", null);
    }

    public boolean isUserSelfDefinitionAllowed() throws DirectoryException {
        return invokeBoolean("isUserSelfDefinitionAllowed", null);
    }

    public void setAllowUserFilter(boolean allow) throws DirectoryException {
        // The parameter array holds Objects, so the primitive is boxed. For example,
        // setAllowUserFilter(true) sends the array { Boolean.TRUE }.
        invoke("setAllowUserFilter", new Object[] { Boolean.valueOf(allow) });
    }

    public void setAllowUserSelfDefinition(boolean allow) throws DirectoryException {
        invoke("setAllowUserSelfDefinition", new Object[] { Boolean.valueOf(allow) });
    }

    public boolean getSSLPresent() throws DirectoryException {
        return invokeBoolean("getSSLPresent", null);
    }

    public boolean authenticateUser(User u, String encryptedPassword) throws DirectoryException {
        // The password goes over as it was given, already encrypted by the caller, and the remote
        // side does the check.
        return invokeBoolean("authenticateUser", new Object[] { u, encryptedPassword });
    }

    public boolean authenticateAdmin(User u, String encryptedPassword) throws DirectoryException {
        return invokeBoolean("authenticateAdmin", new Object[] { u, encryptedPassword });
    }

    public Group getRootGroup() throws DirectoryException {
        return (Group) invoke("getRootGroup", null);
    }

    public Group getGroup(String name) throws DirectoryException {
        return (Group) invoke("getGroup", new Object[] { name });
    }

    public User getUser(String name) throws DirectoryException {
        return (User) invoke("getUser", new Object[] { name });
    }

    public User logonEndUser(String name, String encryptedPassword) throws DirectoryException {
        // Returns whatever User the remote method sends back, cast to User; a null result passes
        // through as null.
        return (User) invoke("logonEndUser", new Object[] { name, encryptedPassword });
    }

    public Vector getAdminIds() throws DirectoryException {
        return (Vector) invoke("getAdminIds", null);
    }

    public Vector searchForUser(String pattern) throws DirectoryException {
        return (Vector) invoke("searchForUser", new Object[] { pattern });
    }

    public Vector searchForGroup(String pattern) throws DirectoryException {
        return (Vector) invoke("searchForGroup", new Object[] { pattern });
    }

    public Vector searchUsers(String groupPattern, String userPattern) throws DirectoryException {
        return (Vector) invoke("searchUsers", new Object[] { groupPattern, userPattern });
    }

    public Vector getServerProps(String clientId) throws DirectoryException {
        return (Vector) invoke("getServerProps", new Object[] { clientId });
    }

    public void setServerProps(Vector props, String clientId) throws DirectoryException {
        // The props come before the clientId, the same order as this method's own signature.
        invoke("setServerProps", new Object[] { props, clientId });
    }

    public Vector getWorkingUserConfigs(User u, String product) throws DirectoryException {
        return (Vector) invoke("getWorkingUserConfigs", new Object[] { u, product });
    }

    public Vector getDefaultUserConfigs(User u, String product) throws DirectoryException {
        return (Vector) invoke("getDefaultUserConfigs", new Object[] { u, product });
    }

    public void setWorkingUserConfigs(User u, String product, Vector configs) throws DirectoryException {
        invoke("setWorkingUserConfigs", new Object[] { u, product, configs });
    }

    public void createUser(User u, Group[] groups) throws DirectoryException {
        // The Group array travels as a single element of the parameter array, not spread out into
        // several parameters.
        invoke("createUser", new Object[] { u, groups });
    }

    public void adminDeleteUser(User u) throws DirectoryException {
        invoke("adminDeleteUser", new Object[] { u });
    }

    public void changeUser(User oldUser, User newUser, boolean changePassword) throws DirectoryException {
        // changePassword is boxed as the third element, after the old and the new user.
        invoke("changeUser", new Object[] { oldUser, newUser, Boolean.valueOf(changePassword) });
    }

    public void addGroupToGroup(Group parent, Group child) throws DirectoryException {
        invoke("addGroupToGroup", new Object[] { parent, child });
    }

    public void addUserToGroup(Group g, User u) throws DirectoryException {
        invoke("addUserToGroup", new Object[] { g, u });
    }

    public void deleteGroup(Group g) throws DirectoryException {
        invoke("deleteGroup", new Object[] { g });
    }

    public void renameGroup(Group oldGroup, Group newGroup) throws DirectoryException {
        invoke("renameGroup", new Object[] { oldGroup, newGroup });
    }

    public void moveGroup(Group g, Group newParent) throws DirectoryException {
        invoke("moveGroup", new Object[] { g, newParent });
    }

    public void commit() throws DirectoryException {
        // Changes made by the earlier calls are sent to the server one by one; this call asks the
        // remote object to make them permanent.
        invoke("commit", null);
    }

    public Policy getPolicy(User u, String product) throws DirectoryException {
        return (Policy) invoke("getPolicy", new Object[] { u, product });
    }

    public Policy getParentPolicy(User u, String product) throws DirectoryException {
        return (Policy) invoke("getParentPolicy", new Object[] { u, product });
    }

    public void setPolicy(User u, String product, Policy policy) throws DirectoryException {
        // Group.setPolicy also reaches this method, passing a User built from the group name.
        invoke("setPolicy", new Object[] { u, product, policy });
    }

    public String getUserType(String name) throws DirectoryException {
        return (String) invoke("getUserType", new Object[] { name });
    }

    public String licenseGetInfo(String product, String encryptedEntitlementCode) throws DirectoryException {
        return (String) invoke("licenseGetInfo", new Object[] { product, encryptedEntitlementCode });
    }

    public Integer licenseSetParameters(String product, String encryptedEntitlementCode, String newLicense)
        throws DirectoryException {
        // The remote result is cast to Integer, so a null result passes through as null.
        return (Integer) invoke("licenseSetParameters",
            new Object[] { product, encryptedEntitlementCode, newLicense });
    }

    public String licenseCheckInfo(String licenseName, String address) throws DirectoryException {
        // Like every method here, this one is a single remote call with no local checking of its
        // arguments.
        return (String) invoke("licenseCheckInfo", new Object[] { licenseName, address });
    }
}
