package com.ibm.eNetwork.HODUtil.services.config.client;

import com.ibm.eNetwork.HOD.common.Policy;

import java.io.Serializable;
import java.util.Vector;

/**
 * The operations of a Directory back end: users, groups, authentication,
 * session configurations, policies, server properties and licences.
 * Passwords handed to it are encrypted with Directory.encryptPassword.
 */
public interface DirectoryIntf {

    /** @return the DirectoryInfo of the active Directory, null if none is set */
    public Serializable getActiveDirInfo() throws DirectoryException;

    /** Stores the DirectoryInfo of the active Directory. */
    public void setActiveDirInfo(DirectoryInfo info) throws DirectoryException;

    /** @return true if the back end can be reached and used */
    public boolean testConfiguration() throws DirectoryException;

    public boolean isUserFilterAllowed() throws DirectoryException;

    public boolean isUserSelfDefinitionAllowed() throws DirectoryException;

    public void setAllowUserFilter(boolean allow) throws DirectoryException;

    public void setAllowUserSelfDefinition(boolean allow) throws DirectoryException;

    public boolean getSSLPresent() throws DirectoryException;

    /** @return true if the encrypted password is the user's */
    public boolean authenticateUser(User u, String encryptedPassword) throws DirectoryException;

    /** @return true if the encrypted password is the user's and the user is an administrator */
    public boolean authenticateAdmin(User u, String encryptedPassword) throws DirectoryException;

    /** @return the root group, its sub groups as stubs */
    public Group getRootGroup() throws DirectoryException;

    /** @return the whole group of that name, with its members */
    public Group getGroup(String name) throws DirectoryException;

    public User getUser(String name) throws DirectoryException;

    /** @return the user, with its policy and working configurations, if the password is right */
    public User logonEndUser(String name, String encryptedPassword) throws DirectoryException;

    /** @return the names of the administrators */
    public Vector getAdminIds() throws DirectoryException;

    /** @return the users whose name matches the pattern */
    public Vector searchForUser(String pattern) throws DirectoryException;

    /** @return the groups whose name matches the pattern */
    public Vector searchForGroup(String pattern) throws DirectoryException;

    /** @return the users matching the user pattern in the groups matching the group pattern */
    public Vector searchUsers(String groupPattern, String userPattern) throws DirectoryException;

    public Vector getServerProps(String clientId) throws DirectoryException;

    public void setServerProps(Vector props, String clientId) throws DirectoryException;

    /** @return the user's working configurations of the product, a Vector of Config */
    public Vector getWorkingUserConfigs(User u, String product) throws DirectoryException;

    /** @return the default configurations of the product for the user, a Vector of Config */
    public Vector getDefaultUserConfigs(User u, String product) throws DirectoryException;

    /** Stores the user's working configurations, or the changes to them, of the product. */
    public void setWorkingUserConfigs(User u, String product, Vector configs) throws DirectoryException;

    public void createUser(User u, Group[] groups) throws DirectoryException;

    public void adminDeleteUser(User u) throws DirectoryException;

    /** Changes a user; with changePassword the new user's password is stored too. */
    public void changeUser(User oldUser, User newUser, boolean changePassword) throws DirectoryException;

    /** Adds a group under the parent group, or at the top when the parent is null. */
    public void addGroupToGroup(Group parent, Group child) throws DirectoryException;

    public void addUserToGroup(Group g, User u) throws DirectoryException;

    public void deleteGroup(Group g) throws DirectoryException;

    /** Changes a group: name, description and, unless the new group is a stub, its members. */
    public void renameGroup(Group oldGroup, Group newGroup) throws DirectoryException;

    public void moveGroup(Group g, Group newParent) throws DirectoryException;

    /** Makes the changes made so far permanent. */
    public void commit() throws DirectoryException;

    public Policy getPolicy(User u, String product) throws DirectoryException;

    /** @return the policy the user gets from its groups */
    public Policy getParentPolicy(User u, String product) throws DirectoryException;

    public void setPolicy(User u, String product, Policy policy) throws DirectoryException;

    /** @return the user type, "1U" to "4U" */
    public String getUserType(String name) throws DirectoryException;

    public String licenseGetInfo(String product, String encryptedEntitlementCode) throws DirectoryException;

    public Integer licenseSetParameters(String product, String encryptedEntitlementCode, String newLicense)
        throws DirectoryException;

    /**
     * @return "N Remote=.. Server=.. HOD=.. LUM=..": N is the number of
     *         licences granted, or the minutes until the next check
     */
    public String licenseCheckInfo(String licenseName, String address) throws DirectoryException;
}
