/*
 * Holds one directory user's name, password, description, flags and group list, and forwards
 * configuration, policy and account operations to the DirectoryIntf taken from a Directory. A
 * directory must be attached first, through setDirectory or through the account methods' own
 * lookup of the active directory; without one, the config and policy calls throw
 * NoDirectoryException. getWorkingConfigs keeps cloned copies of what it returns. For product
 * "HOD", setWorkingConfigs compares the caller's edited vector with those copies and sends only
 * hide markers and changed values, then merges what it sent back into the copies. The account
 * methods (changePassword, createUser, validateUser and the others) authenticate through the
 * directory and report outcomes as integer return codes rather than exceptions.
 */
package com.ibm.eNetwork.HODUtil.services.config.client;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.Policy;
import com.ibm.eNetwork.HOD.common.QuickSorter;
import com.ibm.eNetwork.HOD.common.StringComparator;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * Directory user object.
 */
public class User implements UserGroupIntf, KeywordConstants, Serializable, Cloneable {
    static final String copyright = "Licensed Materials - Property of IBM\n"
                    + "5648-D70\n"
                    + "(C)Copyright IBM Corp. 1997, 2002 All Rights Reserved\n"
                    + "US Government Users Restricted Rights - Use, duplication\n"
                    + "or disclosure restricted by GSA ADP Schedule Contract with\n"
                    + "IBM Corp.\n\n";
    /**
     * Login name, read and written under the instance lock by getName and setName, and used as the
     * user's key in every directory call and trace message.
     */
    private String user;
    /**
     * Held in memory as given, or lowercased at setPassword time while lowerCasePasswords is on;
     * getPassword lowercases again on read, so values stored before the flag was turned on still
     * come back lowercased.
     */
    private String password;
    private String description;
    /**
     * Null means getNativeAuthId falls back to the login name.
     */
    private String authId = null;
    /**
     * Null is reported as an empty string by getNativeAuthHost.
     */
    private String authHost;

    /**
     * This flag and racfAuthenticated are kept apart by their setters: setting either one to true
     * clears the other.
     */
    private boolean nativeAuthenticated = false;
    private boolean racfAuthenticated = false;
    private boolean configReadOnly = false;
    private boolean changePasswordEnabled = true;
    /**
     * Snapshot of the working configs as last loaded or saved, and the base for delta saves. It
     * stays null until getWorkingConfigs runs, and while it is null setWorkingConfigs sends the
     * full vector. Because it is transient, a deserialized user starts with no snapshot and does a
     * full save.
     */
    private transient Vector originalWorkingConfigs = null;

    /**
     * Kept in step with dirImpl by setDirectory and getDirImpl. Both are transient, so a
     * deserialized user has neither until one of those methods runs again.
     */
    private transient Directory directory = null;
    private transient DirectoryIntf dirImpl = null;
    /**
     * Insertion-ordered membership list. Its first element is what getParent returns, and addGroup
     * never adds a second group with the same name.
     */
    private Vector groups = new Vector();
    /**
     * While true, getPolicy and getWorkingConfigs return endUserPolicy and endUserWorkingConfigs
     * instead of asking the directory; logonEndUser sets it on the user it returns.
     */
    private boolean endUser = false;
    private Policy endUserPolicy = null;
    private Vector endUserWorkingConfigs = null;
    /**
     * Selects the administrator branch of changePassword, which may change another user's
     * password.
     */
    private boolean admin = false;
    private boolean stubType = false;
    /**
     * Class name passed to every ClientConfigTrace this class creates.
     */
    private final static String TRC_CLASS_NAME = "User";
    /**
     * Static, so one switch governs password case for every instance at once; the transient
     * modifier has no effect here because static fields are never serialized.
     */
    private static transient boolean lowerCasePasswords = false;
    /**
     * Fixed stream identifier; changing it stops earlier serialized User objects from
     * deserializing.
     */
    static final long serialVersionUID = -4712508147876460864L;

    /**
     * Starts at 2, but both constructors set it to 1. While it is 2, the account methods return 0
     * without contacting a directory. As a transient field it reads 0 after deserialization,
     * because field initializers do not run when a Serializable object is restored.
     */
    private transient int nPersistenceMechanism = 2;

    /**
     * Creates a user with an empty description rather than a null one, so the description
     * formatting in toString(boolean) and getNameAndDescription adds nothing for it.
     */
    public User(String user, String password) {
        this.user = user;
        this.password = password;
        this.description = "";
        // Switches to mechanism 1 so that the account methods go to the directory instead of
        // returning early.
        setPersistenceMechanism(1);
    }

    public User(String user, String description, String password) {
        this.user = user;
        this.password = password;
        this.description = description;
        setPersistenceMechanism(1);
    }

    /**
     * Reads the default fields, then reverses the transformation writeObject applied to the
     * password. Transient fields are not restored and keep their defaults.
     */
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        ois.defaultReadObject();
        password = Directory.decryptPassword(password);
    }

    /**
     * Serializes the password in the form produced by Directory.encryptPassword, and puts the
     * plain value back in the finally block so the live object keeps its password even if writing
     * fails part way through.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        String passwd = password;
        try {
            password = Directory.encryptPassword(password);
            oos.defaultWriteObject();
        }
        finally {
            this.setPassword(passwd);
        }
    }

    /**
     * Shallow copy except for the group list: the clone gets its own Vector, so adding or removing
     * groups on one object does not change the other, but the Group objects, the end-user configs
     * and the policy are shared. Because the class implements Cloneable, super.clone does not
     * throw here, so the null return is not reached in practice.
     */
    public Object clone() {
        try {
            User u = (User) super.clone();
            if (groups != null) {
                // A null group list on the source still gives the clone an empty Vector, so group
                // methods on the clone find a non-null list.
                u.groups = (Vector) groups.clone();
            }
            else {
                u.groups = new Vector();
            }
            return u;
        }
        catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Caches the implementation object so that later config and policy calls need not ask the
     * directory for it; passing null detaches both, and those calls then throw
     * NoDirectoryException.
     */
    public void setDirectory(Directory directory) {
        this.directory = directory;
        if (directory != null) {
            dirImpl = directory.getDirectoryImpl();
        }
        else {
            dirImpl = null;
        }
    }

    Directory getDirectory() {
        return directory;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public boolean isConfigReadOnly() {
        return configReadOnly;
    }

    public void setConfigReadOnly(boolean configReadOnly) throws IllegalOperationException {
        this.configReadOnly = configReadOnly;
    }

    public boolean isChangePasswordEnabled() {
        return changePasswordEnabled;
    }

    public boolean isEndUser() {
        return endUser;
    }

    public void setEndUser(boolean endUser) {
        this.endUser = endUser;
    }

    public void setChangePasswordEnabled(boolean changePasswordEnabled)
        throws IllegalOperationException {
        this.changePasswordEnabled = changePasswordEnabled;
    }

    /**
     * Returns the users working configuration and keeps a copy of it for later delta saves.
     * 
     * @param product
     *                the product name
     * @exception DirectoryException
     *                    for all directory related issues
     * @return configuration list
     */
    public Vector getWorkingConfigs(String product)
        throws DirectoryException, NoDirectoryException {
        Vector configs;
        ClientConfigTrace trace = null;
        if (ClientConfigTrace.isTraceOn()) {
            trace = new ClientConfigTrace(TRC_CLASS_NAME, "getWorkingConfigs");
            trace.logMessage(1, "product = " + product + " userName = " + getName());
        }
        // This check runs before the end-user branch, so an end user also needs an attached
        // directory here, unlike in getPolicy.
        if (dirImpl == null) {
            throw new NoDirectoryException();
        }
        // End users get the vector supplied through setEndUserWorkingConfigs. It must be non-null,
        // since size() is called on it just below.
        if (endUser == true) {
            configs = endUserWorkingConfigs;
        }
        else {
            configs = dirImpl.getWorkingUserConfigs(this, product);
        }
        if (trace != null) {
            trace.logMessage(2, "configs.length = " + configs.size());
        }
        // The snapshot holds Config.clone results, not the returned objects, so it records the
        // configs as they were at load time. setWorkingConfigs later compares the caller's edited
        // vector with this snapshot.
        originalWorkingConfigs = new Vector(configs.size());
        for (int i = 0; i < configs.size(); i ++) {
            originalWorkingConfigs.addElement(((Config) configs.elementAt(i)).clone());
        }
        if (trace != null) {
            trace.logMessage(2, "Copied original vector size = " + configs.size());
        }
        return configs;
    }

    /**
     * Gets the default config for the user
     * 
     * @param product
     *                the product name
     * @exception DirectoryException
     *                    for all directory related issues
     * @return configuration list
     */
    public Vector getDefaultConfigs(String product)
        throws DirectoryException, NoDirectoryException {
        Vector configs;
        ClientConfigTrace trace = null;
        if (ClientConfigTrace.isTraceOn()) {
            trace = new ClientConfigTrace(TRC_CLASS_NAME, "getDefaultConfigs");
            trace.logMessage(1, "product = " + product + " userName = " + getName());
        }
        // No snapshot is taken here, so a later delta save still compares against whatever
        // getWorkingConfigs last loaded.
        if (dirImpl == null) {
            throw new NoDirectoryException();
        }
        configs = dirImpl.getDefaultUserConfigs(this, product);
        if (trace != null) {
            trace.logMessage(2, "configs.length = " + configs.size());
        }
        return configs;
    }

    /**
     * Gets the policy; while an end user is logged in, just returns the current policy, else gets
     * the user's policy through dirImpl.
     * 
     * @param product
     *                the product name
     * @exception DirectoryException
     *                    for all directory related issues
     * @return Policy
     */
    public Policy getPolicy(String product)
        throws DirectoryException, NoDirectoryException {
        // Returned before the directory check, so an end user gets endUserPolicy even with no
        // directory attached, and gets null if setEndUserPolicy was never called.
        if (endUser == true) {
            return endUserPolicy;
        }
        if (dirImpl == null) {
            throw new NoDirectoryException();
        }
        return dirImpl.getPolicy(this, product);
    }

    /**
     * Gets the Parent Policy for a particular product
     * 
     * @param product
     *                the product name
     * @exception DirectoryException
     *                    for all directory related issues
     * @return Policy
     */
    public Policy getParentPolicy(String product)
        throws DirectoryException, NoDirectoryException {
        if (dirImpl == null) {
            throw new NoDirectoryException();
        }
        return dirImpl.getParentPolicy(this, product);
    }

    /**
     * Set a particular product's Policy
     * 
     * @param product
     *                the product name
     * @param policy
     *                the user's policy object
     * @exception DirectoryException
     *                    for all directory related issues
     */
    public void setPolicy(String product, Policy policy)
        throws DirectoryException, NoDirectoryException {
        // Unlike getPolicy, this has no end-user branch, so it always writes through the
        // directory.
        if (dirImpl == null) {
            throw new NoDirectoryException();
        }
        dirImpl.setPolicy(this, product, policy);
    }

    /**
     * Sets the end user's policy returned by getPolicy
     * 
     * @param policy
     *                the end user policy object
     */
    public void setEndUserPolicy(Policy policy) {
        endUserPolicy = policy;
    }

    /**
     * Sets the end user's working configs returned by getWorkingConfigs.
     * 
     * @param configs
     *                a vector of the end user's configs
     */
    public void setEndUserWorkingConfigs(Vector configs) {
        endUserWorkingConfigs = configs;
    }

    /**
     * Stores the users working config
     * 
     * @param product
     *                the product name
     * @exception DirectoryException
     *                    for all directory related issues
     */
    public void setWorkingConfigs(String product, Vector configs)
        throws DirectoryException, NoDirectoryException {
        ClientConfigTrace trace = null;
        if (ClientConfigTrace.isTraceOn()) {
            trace = new ClientConfigTrace(TRC_CLASS_NAME, "setWorkingConfigs");
            trace.logMessage(1, "product = " + product + " userName = " + getName());
            trace.logMessage(2, "configs.length = " + configs.size());
        }
        if (dirImpl == null) {
            throw new NoDirectoryException();
        }
        // The delta path needs a snapshot and the product "HOD" (any case). The order matters.
        // getMinorKeyDelete first sends hide markers and also removes the hidden major keys, or
        // whole configs, from the snapshot. getConfigDelta then finds those keys missing, so their
        // surviving values count as changed and are sent again. Example: the snapshot config "A"
        // has Screen.size and Screen.color, and the save drops color. The first write hides A's
        // Screen, and the second writes Screen.size back.
        if ((originalWorkingConfigs != null) && (product != null) && product.equalsIgnoreCase("HOD")) {
            // only the changes against the originally loaded configs are stored
            Vector deleteMinorKeys = getMinorKeyDelete(originalWorkingConfigs, configs);
            if (trace != null) {
                trace.logMessage(2, "deleteMinorKeys.size = " + deleteMinorKeys.size());
            }
            if (deleteMinorKeys.size() > 0) {
                dirImpl.setWorkingUserConfigs(this, product, deleteMinorKeys);
            }
            Vector deltaConfigs = getConfigDelta(originalWorkingConfigs, configs);
            if (trace != null) {
                trace.logMessage(2, "deltaConfigs.size = " + deltaConfigs.size());
            }
            if (deltaConfigs.size() > 0) {
                dirImpl.setWorkingUserConfigs(this, product, deltaConfigs);
            }
            // Merges what was just sent into the snapshot, so the next save compares against the
            // stored state instead of the original load; with an empty delta this changes nothing.
            updateConfigDelta(originalWorkingConfigs, deltaConfigs);
        }
        else {
            if (trace != null) {
                trace.logMessage(2, "Saving User Working Config for " + product);
            }
            // A full save leaves originalWorkingConfigs as it was, so the next HOD save still
            // compares against the last load.
            dirImpl.setWorkingUserConfigs(this, product, configs);
        }
    }

    /**
     * Find any minor keys in the previous save which are missing from the matching config being
     * saved. The major keys holding them are marked hidden and removed from the previous save.
     */
    protected static Vector getMinorKeyDelete(Vector origConfig, Vector saveConfig) {
        ClientConfigTrace trace = null;
        if (ClientConfigTrace.isTraceOn()) {
            trace = new ClientConfigTrace(TRC_CLASS_NAME, "getMinorKeyDelete");
        }
        // Holds at most one hide config for each original config. Each one carries the Icon name
        // so the directory can tell which config to change, plus a hideFlag for every major key
        // that lost a minor key.
        Vector deltaConfigs = new Vector();
        // A null save vector gives an empty result, so the caller sends no hide markers.
        if (saveConfig == null) {
            System.out.println("Unexpected saveConfigs == null");
            return deltaConfigs;
        }
        // The loop index is moved back when an Icon-level removal shifts the remaining elements
        // down.
        for (int index = 0; index < origConfig.size(); index ++) {
            Config keyDifferenceConfig;
            Config curConfig = (Config) origConfig.elementAt(index);
            // A config with no Icon name never matches in findMatchingConfig, which compares that
            // name, so it never produces a hide marker.
            String curIconName = curConfig.getProperty("Icon", "name");
            // Only configs present in both vectors are examined; configs dropped entirely are
            // hidden later by getConfigDelta.
            keyDifferenceConfig = findMatchingConfig(curConfig, saveConfig);
            if (keyDifferenceConfig != null) {
                // One hideConfig per original config gathers every hidden major key of that
                // config; the contains check keeps it from being added to the result more than
                // once.
                Config hideConfig = new Config();
                hideConfig.putProperty("Icon", "name", curIconName);
                Enumeration majorKeys = curConfig.keys();
                while (majorKeys.hasMoreElements()) {
                    String majorKey = (String) majorKeys.nextElement();
                    Properties curProperties = curConfig.get(majorKey);
                    boolean minorsDifferent = false;
                    // Major keys named Terminal, HostPrintTerminal or FTPTerminal are never hidden
                    // by this pass, whatever minor keys they lose.
                    if (majorKey.equals("Terminal")
                        || majorKey.equals("HostPrintTerminal")
                        || majorKey.equals("FTPTerminal")) {
                        continue;
                    }
                    if (curProperties != null) {
                        // If the save lacks the whole major key, no hide is made here;
                        // getConfigDelta's pass over missing major keys covers that case.
                        Properties keyDifferenceProperties = keyDifferenceConfig
                            .getNoCreate(majorKey);
                        if (keyDifferenceProperties != null) {
                            // known that the majorKeys Exist
                            minorsDifferent = false;
                            Enumeration minorKeys = curProperties.keys();
                            // Only a minor key missing from the save counts here. Changed values
                            // are left to getConfigDelta, and the scan stops at the first missing
                            // key because one is enough to hide the whole major key.
                            while (minorKeys.hasMoreElements()) {
                                String minorKey = (String) minorKeys.nextElement();
                                String minorValue = (String) curProperties.getProperty(minorKey);
                                String minorDiff = keyDifferenceProperties.getProperty(minorKey);
                                if (minorDiff == null) {
                                    if (trace != null) {
                                        trace.logMessage(2, "Minor key: " + minorKey
                                            + " is missing!");
                                    }
                                    minorsDifferent = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (minorsDifferent == true) {
                        if (curProperties != null && curIconName != null) {
                            if (trace != null) {
                                trace.logMessage(2, "Removing MajorKey: " + majorKey + " for: "
                                    + curIconName);
                            }
                            hideConfig.putProperty(majorKey, "hideFlag", "true");
                            if (!deltaConfigs.contains(hideConfig)) {
                                deltaConfigs.addElement(hideConfig);
                            }
                            // When an Icon minor key has gone, the whole config is dropped from
                            // the snapshot, so getConfigDelta finds no match and sends the save
                            // config in full as a new one. Example: with snapshot [A, B, C] and A
                            // removed, index goes 0 to -1 and then to 0 again, so B, now in slot
                            // 0, is not skipped. The break is needed because curConfig is no
                            // longer in the snapshot.
                            if (majorKey.equals("Icon")) {
                                origConfig.removeElement(curConfig);
                                index --;
                                break;
                            }
                            else {
                                // Removing the major key from the snapshot makes getConfigDelta
                                // treat all of that key's surviving values as new and send them
                                // again.
                                curConfig.remove(majorKey);
                            }
                        }
                    }
                }
            }
        }
        return deltaConfigs;
    }

    /**
     * Find delta between configs
     */
    protected static Vector getConfigDelta(Vector findConfigs, Vector saveConfigs) {
        ClientConfigTrace trace = null;
        if (ClientConfigTrace.isTraceOn()) {
            trace = new ClientConfigTrace(TRC_CLASS_NAME, "getConfigDelta");
            trace.logMessage(2, "origConfig.size = " + findConfigs.size() + " saveConfig.size = "
                + saveConfigs.size());
        }
        // With nothing to compare against, the find vector itself is returned as the delta.
        if (saveConfigs == null) {
            System.out.println("Unexpected saveConfigs == null");
            return findConfigs;
        }
        Vector deltaConfigs = new Vector();
        // Read once per call; it decides whether admin lock flags and keys ending in "Admin" may
        // be saved.
        boolean isEnvAdmin = Environment.createEnvironment().isHODAdmin();
        for (int saveIndex = 0; saveIndex < saveConfigs.size(); saveIndex ++) {
            Config curSaveConfig = (Config) saveConfigs.elementAt(saveIndex);
            String curSaveIconName = curSaveConfig.getProperty("Icon", "name");
            String curSaveTrueName = curSaveConfig.getProperty("Icon", "truename");
            // A truename replaces the Icon name in the caller's config itself, before matching, so
            // matching, the delta and the deleted-config pass below all use the truename; the
            // traced name is still the old one.
            if (curSaveTrueName != null) {
                curSaveConfig.putProperty("Icon", "name", curSaveTrueName);
            }
            if (trace != null) {
                trace.logMessage(3, "Comparing config: " + curSaveIconName);
            }
            // Matching uses the exact Icon name. A save config with no match is sent whole as a
            // new config in the else branch.
            Config curConfig = findMatchingConfig(curSaveConfig, findConfigs);
            if (curConfig != null) {
                boolean dirty = false;
                Config deltaConfig = new Config();
                // The delta always carries the Icon name so the directory can find the config; it
                // is sent only if some value or hide marker makes it dirty.
                deltaConfig.putProperty("Icon", "name", curSaveConfig
                    .getProperty("Icon", "name"));
                Enumeration majorKeys = curSaveConfig.keys();
                while (majorKeys.hasMoreElements()) {
                    String curMajorKey = (String) majorKeys.nextElement();
                    Properties curMinorProps = curSaveConfig.get(curMajorKey);
                    Properties curFindProps = curConfig.get(curMajorKey);
                    Enumeration minorEnum = curMinorProps.keys();
                    while (minorEnum.hasMoreElements()) {
                        String curMinorKey = (String) minorEnum.nextElement();
                        String curMinorValue = (String) curMinorProps.getProperty(curMinorKey);
                        String curMinorAdminFlag = curMinorProps
                            .getProperty(curMinorKey + "Admin");
                        String findMinorValue = (String) curFindProps.getProperty(curMinorKey);
                        String findMinorAdminFlag = curFindProps.getProperty(curMinorKey + "Admin");
                        // Don't save User Group mapping for Orig or Hdr files
                        if (curMajorKey.equals("%usergroup%")
                            && (curMinorKey.equals("orig") || curMinorKey
                                .equals("hdr"))) {
                            continue;
                        }
                        if (findMinorAdminFlag != null && trace != null) {
                            trace.logMessage(3, "There is a Lock Value for property Name: "
                                + curMinorKey + " ==> " + findMinorAdminFlag);
                        }
                        // Skip unchanged values; non-admins never save admin flags or locked values
                        if (((isEnvAdmin == false)
                            && (((curMinorAdminFlag != null) && curMinorAdminFlag
                                .equalsIgnoreCase("true"))
                                || (curMinorKey.endsWith("Admin"))))
                            || ((findMinorValue != null) && (curMinorValue.equals(findMinorValue)))
                            || ((isEnvAdmin == false)
                                && (findMinorAdminFlag != null) && findMinorAdminFlag
                                .equalsIgnoreCase("true"))) {
                            continue;
                        }
                        if (trace != null) {
                            trace.logMessage(3, "Putting delta for key: " + curMajorKey + "."
                                + curMinorKey + " = " + curMinorValue);
                        }
                        deltaConfig.putProperty(curMajorKey, curMinorKey, curMinorValue);
                        dirty = true;
                    }
                }
                // Now check for any existing keys which should be deleted
                Enumeration existMajorKeys = curConfig.keys();
                while (existMajorKeys.hasMoreElements()) {
                    String curMajorKey = (String) existMajorKeys.nextElement();
                    if (curMajorKey.equals("%usergroup%")) {
                        continue; // never hide the user group key
                    }
                    if (curSaveConfig.getNoCreate(curMajorKey) == null) {
                        if (trace != null) {
                            trace.logMessage(3, "Hiding Major Key: " + curMajorKey);
                        }
                        deltaConfig.putProperty(curMajorKey, "hideFlag", "true");
                        dirty = true;
                    }
                }
                if (dirty == true) {
                    deltaConfigs.addElement(deltaConfig);
                }
            }
            else {
                if (trace != null) {
                    trace.logMessage(3, "Adding New config: " + curSaveIconName);
                }
                deltaConfigs.addElement(curSaveConfig);
            }
        }
        // Now check for deleted configs
        for (int origIndex = 0; origIndex < findConfigs.size(); origIndex ++) {
            Config curConfig = (Config) findConfigs.elementAt(origIndex);
            if (findMatchingConfig(curConfig, saveConfigs) == null) {
                String curIconName = curConfig.getProperty("Icon", "name");
                if (trace != null) {
                    trace.logMessage(3, "Hiding Config: " + curIconName);
                }
                Config hideConfig = new Config();
                hideConfig.putProperty("Icon", "name", curIconName);
                hideConfig.putProperty("Icon", "hideFlag", "true");
                deltaConfigs.addElement(hideConfig);
            }
        }
        return deltaConfigs;
    }

    /**
     * Update original config vector with the delta config vector
     */
    protected static void updateConfigDelta(Vector origConfig, Vector deltaConfig) {
        ClientConfigTrace trace = null;
        if (ClientConfigTrace.isTraceOn()) {
            trace = new ClientConfigTrace(TRC_CLASS_NAME, "updateConfigDelta");
        }
        // Applies each delta config to the snapshot in the same way the directory is expected to
        // apply it, so the snapshot tracks the stored state.
        for (int deltaIndex = 0; deltaIndex < deltaConfig.size(); deltaIndex ++) {
            boolean delete = false;
            Config curDeltaConfig = (Config) deltaConfig.elementAt(deltaIndex);
            Config curOrigConfig = findMatchingConfig(curDeltaConfig, origConfig);
            if (curOrigConfig == null) {
                if (trace != null) {
                    trace.logMessage(3, "Adding Config: "
                        + curDeltaConfig.getProperty("Icon", "name"));
                }
                // Configs that are new to the snapshot are stored as clones, so later edits by the
                // caller to the delta objects do not reach the snapshot.
                origConfig.addElement(curDeltaConfig.clone());
            }
            else {
                Enumeration majorKeys = curDeltaConfig.keys();
                while (majorKeys.hasMoreElements()) {
                    String curMajorKey = (String) majorKeys.nextElement();
                    Properties curMinorProps = curDeltaConfig.get(curMajorKey);
                    Enumeration minorEnum = curMinorProps.keys();
                    while (minorEnum.hasMoreElements()) {
                        String curMinorKey = (String) minorEnum.nextElement();
                        String curMinorValue = (String) curMinorProps.getProperty(curMinorKey);
                        // A non-Icon hideFlag removes that major key from the snapshot instead of
                        // being stored. An Icon hideFlag marks the whole config for removal once
                        // its keys are merged.
                        if (curMinorKey.equals("hideFlag") && curMinorValue.equals("true")) {
                            if (!curMajorKey.equals("Icon")) {
                                curOrigConfig.remove(curMajorKey);
                                continue;
                            }
                            else {
                                delete = true;
                            }
                        }
                        curOrigConfig.putProperty(curMajorKey, curMinorKey, curMinorValue);
                        if (trace != null) {
                            trace.logMessage(3, "Updated Delta: " + curMajorKey + "."
                                + curMinorKey + ": " + curMinorValue);
                        }
                    }
                }
                if (delete) {
                    if (trace != null) {
                        trace.logMessage(3, "Removing Config: "
                            + curOrigConfig.getProperty("Icon", "name"));
                    }
                    // Done after the key loop, so the merged values are discarded together with
                    // the config.
                    origConfig.removeElement(curOrigConfig);
                }
            }
        }
    }

    /**
     * Linear search by exact, case-sensitive Icon name. It returns the first element whose name
     * equals findConfig's. Example: "Sess1" finds an element named "Sess1" but not one named
     * "sess1". A null argument, or a findConfig with no Icon name, gives null, and callers treat
     * that as "no counterpart".
     */
    private static Config findMatchingConfig(Config findConfig, Vector existingConfigs) {
        ClientConfigTrace trace = null;
        if (ClientConfigTrace.isTraceOn()) {
            trace = new ClientConfigTrace(TRC_CLASS_NAME, "findMatchingConfig");
        }
        if (findConfig == null || existingConfigs == null) {
            if (trace != null) {
                trace.logMessage(1, "find == null or config == null");
            }
            return null;
        }
        String match = findConfig.getProperty("Icon", "name");
        if (trace != null) {
            trace.logMessage(3, "Matching on: " + match);
        }
        if (match == null) {
            return null;
        }
        for (int i = 0; i < existingConfigs.size(); i ++) {
            Config temp = (Config) existingConfigs.elementAt(i);
            String existMatch = temp.getProperty("Icon", "name");
            if (existMatch != null && match.equals(existMatch)) {
                if (trace != null) {
                    trace.logMessage(3, "found it");
                }
                return temp;
            }
        }
        return null;
    }

    /**
     * The empty-string concatenation turns a null name into the text "null" instead of throwing.
     */
    public String toString() {
        String s = "" + user;
        return s;
    }

    /**
     * Builds a diagnostic line ending in a comma. Example: user "bob" with description "Ops", desc
     * true, writable config, password change allowed, not admin and no directory gives "bob (Ops)
     * RO=n, CPWD=y, non-admin, no directory,".
     */
    public String toString(boolean desc) {
        String s = "" + user;
        if (desc == true) {
            if (description != null && description.length() > 0) {
                s += " (" + description + ")";
            }
        }
        if (configReadOnly == true) {
            s += " RO=y,";
        }
        else {
            s += " RO=n,";
        }
        if (changePasswordEnabled == true) {
            s += " CPWD=y,";
        }
        else {
            s += " CPWD=n,";
        }
        if (admin == true) {
            s += " admin,";
        }
        else {
            s += " non-admin,";
        }
        if (directory == null) {
            s += " no directory,";
        }
        else {
            s += " directory,";
        }
        return s;
    }

    /**
     * Name and password accessors share the instance lock with the account methods, which are also
     * synchronized; the other fields are unsynchronized.
     */
    public synchronized String getName() {
        return user;
    }

    public synchronized void setName(String user) {
        this.user = user;
    }

    /**
     * Flips password case handling for every User at once. Passwords already stored keep their
     * case but are lowercased by getPassword while the flag is on.
     */
    public static void setLowerCasePasswords(boolean b) {
        lowerCasePasswords = b;
    }

    public static boolean isLowerCasePasswords() {
        return lowerCasePasswords;
    }

    /**
     * While the flag is on, the password must be non-null, since toLowerCase is called on it.
     */
    public synchronized String getPassword() {
        if (lowerCasePasswords) {
            return password.toLowerCase();
        }
        return password;
    }

    public synchronized void setPassword(String password) {
        if (lowerCasePasswords) {
            this.password = password.toLowerCase();
        }
        else {
            this.password = password;
        }
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) throws DirectoryException {
        this.description = description;
    }

    /**
     * Copies identity, flags and authentication state, but shares the source's group Vector
     * instead of copying it, so later group changes through either object show in both. Directory,
     * end-user state, stub type, authHost and persistence mechanism are not copied.
     */
    public void copyUser(User u) {
        this.user = u.user;
        this.password = u.password;
        this.description = u.description;
        this.configReadOnly = u.configReadOnly;
        this.changePasswordEnabled = u.changePasswordEnabled;
        this.admin = u.admin;
        this.groups = u.groups;
        this.authId = u.authId;
        this.nativeAuthenticated = u.nativeAuthenticated;
        this.racfAuthenticated = u.racfAuthenticated;
    }

    // Group membership support
    public void clearGroups() {
        // Replaces the Vector instead of emptying it, so a list obtained earlier from getGroups
        // keeps its old contents.
        groups = new Vector();
    }

    /**
     * Membership is by name, so adding a second Group object with an existing name does nothing. g
     * must be non-null, since its name is read.
     */
    public void addGroup(Group g) {
        if (groups == null) {
            groups = new Vector();
        }
        Enumeration e = groups.elements();
        while (e.hasMoreElements()) {
            Group gtemp = (Group) e.nextElement();
            if (g.getName().equals(gtemp.getName())) {
                return;
            }
        }
        groups.addElement(g);
    }

    /**
     * Removes the matching entry by name, so a different Group object with the same name still
     * counts; null input or a null list is ignored.
     */
    public void removeGroup(Group g) {
        if (groups == null || g == null) {
            return;
        }
        Enumeration e = groups.elements();
        while (e.hasMoreElements()) {
            Group gtemp = (Group) e.nextElement();
            if (gtemp.getName().equals(g.getName())) {
                groups.removeElement(gtemp);
            }
        }
    }

    /**
     * Returns the live Vector, so changes made by a caller alter this user's membership directly.
     */
    public Vector getGroups() {
        return groups;
    }

    /**
     * Returns the first group of the user.
     * 
     * @return parent group object or null if no parent
     */
    public Group getParent() {
        // The parent is whichever group is first in insertion order; removing it promotes the next
        // one.
        if (groups.size() == 0) {
            return null;
        }
        else {
            return (Group) groups.elementAt(0);
        }
    }

    public boolean isMember(Group g) {
        if (groups == null || g == null) {
            return false;
        }
        // A group with an empty name is never reported as a member, even if such a group was
        // added.
        if (g.getName().equals("")) {
            return false;
        }
        Enumeration e = groups.elements();
        while (e.hasMoreElements()) {
            Group gtemp = (Group) e.nextElement();
            if (g.getName().equals(gtemp.getName())) {
                return true;
            }
        }
        return false;
    }

    public String[] getListOfGroups() {
        return getListOfGroups(false);
    }

    /**
     * Returns a new array each time, sorted with StringComparator, holding names with descriptions
     * when desc is true; a user with no groups gets an empty array, never null.
     */
    public String[] getListOfGroups(boolean desc) {
        Vector groups = getGroups();
        if (groups == null || groups.size() == 0) {
            return new String[0];
        }
        String[] groupnames = new String[groups.size()];
        Enumeration e = groups.elements();
        int i = 0;
        while (e.hasMoreElements()) {
            groupnames[i ++] = ((Group) e.nextElement()).getNameAndDescription(desc);
        }
        // Sort the list
        QuickSorter qsort = new QuickSorter();
        qsort.setComparator(new StringComparator());
        qsort.sort(groupnames);
        return groupnames;
    }

    public String getNameAndDescription() {
        return getNameAndDescription(true);
    }

    /**
     * Example: user "bob" with description "Ops" gives "bob (Ops)" when desc is true and "bob"
     * when desc is false or the description is empty.
     */
    public String getNameAndDescription(boolean desc) {
        String s = "" + user;
        if (desc && description != null && description.length() > 0) {
            s += " (" + description + ")";
        }
        return s;
    }

    /**
     * The server and port are not used; the active directory is fetched instead and replaces any
     * directory given to setDirectory. dirImpl is cleared first, so a lookup failure leaves it
     * null, and the callers turn that into an error return code.
     */
    private void getDirImpl(String server, int port) {
        ClientConfigTrace trace = null;
        if (ClientConfigTrace.isTraceOn()) {
            trace = new ClientConfigTrace(TRC_CLASS_NAME, "getDirImpl");
        }
        try {
            dirImpl = null;
            directory = Directory.getActiveDirectory();
            if (directory != null) {
                dirImpl = directory.getDirectoryImpl();
            }
        }
        catch (DirectoryException e) {
            if (trace != null) {
                trace.logMessage(1, "" + e);
                trace.logException(3, e);
            }
        }
    }

    /**
     * Returns 0 on success and -46 on any failure. An admin must authenticate with its own
     * password and can then change the password of the user named userId. Anyone else changes only
     * their own password, and userId then only appears in the trace. After the change, the new
     * password is authenticated, and only if that succeeds is this object's copy updated.
     */
    public synchronized int changePassword(String server, int port, String userId,
        String newPasswd) {
        ClientConfigTrace trace = new ClientConfigTrace(TRC_CLASS_NAME, "changePassword");
        trace.logMessage(1, "id = " + userId);
        trace.logMessage(2, "hostname = " + server + " port = " + port);
        if (getPersistenceMechanism() == 2) {
            return 0;
        }
        try {
            getDirImpl(server, port);
            if (dirImpl == null) {
                return -46;
            }
            if (isAdmin() == true) {
                if (directory.authenticateAdmin(this, getPassword()) == false) {
                    return -46;
                }
                User newUser = directory.getUser(userId);
                newUser.setPassword(newPasswd);
                directory.changeUser(newUser, true);
            }
            else {
                if (directory.authenticateUser(this, getPassword()) == true) {
                    // The replacement record keeps the name and description and carries only the
                    // new password, so other attributes are not passed along here.
                    User newUser = new User(getName(), getDescription(), newPasswd);
                    dirImpl.changeUser(this, newUser, true);
                }
                else {
                    return -46;
                }
                if (directory.authenticateUser(this, newPasswd) == true) {
                    setPassword(newPasswd);
                }
            }
            return 0;
        }
        catch (DirectoryException e) {
            trace.logMessage(1, "" + e);
            trace.logException(3, e);
            return -46;
        }
    }

    /**
     * Requires admin authentication and returns -46 otherwise. Equal names return 0 without any
     * change. Otherwise the old record's password and description go into a new record under
     * dstUser, and the directory swaps one for the other.
     */
    public synchronized int renameUser(String server, int port, String srcUser, String dstUser) {
        User newUser;
        ClientConfigTrace trace = new ClientConfigTrace(TRC_CLASS_NAME, "renameUser");
        trace.logMessage(1, "oldID = " + srcUser + " newID = " + dstUser);
        if (getPersistenceMechanism() == 2) {
            return 0;
        }
        try {
            getDirImpl(server, port);
            if (dirImpl == null) {
                return -46;
            }
            if (directory.authenticateAdmin(this, getPassword()) == false) {
                return -46;
            }
            if (srcUser.equals(dstUser) == false) {
                String passwd = directory.getUser(srcUser).getPassword();
                String desc = directory.getUser(srcUser).getDescription();
                newUser = new User(dstUser, desc, passwd);
                directory.changeUser(directory.getUser(srcUser), newUser, false);
            }
            return 0;
        }
        catch (DirectoryException e) {
            trace.logMessage(1, "" + e);
            trace.logException(3, e);
            return -46;
        }
    }

    /**
     * Unlike renameUser, this changes the password as well. The fetched source record is given the
     * new password before the swap, and the new record under dstUser carries the same password and
     * the old description.
     */
    public synchronized int redefineUser(String server, int port, String srcUser,
        String dstUser, String newPasswd) {
        ClientConfigTrace trace = new ClientConfigTrace(TRC_CLASS_NAME, "redefineUser");
        trace.logMessage(1, "oldID = " + srcUser + " newID = " + dstUser);
        if (getPersistenceMechanism() == 2) {
            return 0;
        }
        try {
            getDirImpl(server, port);
            if (dirImpl == null) {
                return -46;
            }
            if (directory.authenticateAdmin(this, getPassword()) == false) {
                return -46;
            }
            User user = directory.getUser(srcUser);
            user.setPassword(newPasswd);
            User newUser = new User(dstUser, user.getDescription(), newPasswd);
            directory.changeUser(user, newUser, true);
            return 0;
        }
        catch (DirectoryException e) {
            trace.logMessage(1, "" + e);
            trace.logException(3, e);
            return -46;
        }
    }

    /**
     * An authenticated admin creates a user with an empty description and no group; the return is
     * 0 on success and -46 otherwise. The directory lookup runs outside the try because getDirImpl
     * handles its own exceptions.
     */
    public synchronized int createUser(String hostname, int port, String id, String passwd) {
        ClientConfigTrace trace = new ClientConfigTrace(TRC_CLASS_NAME, "createUser(" + id + ")");
        if (getPersistenceMechanism() == 2) {
            return 0;
        }
        getDirImpl(hostname, port);
        if (dirImpl == null) {
            return -46;
        }
        try {
            if (directory.authenticateAdmin(this, getPassword()) == false) {
                return -46;
            }
            User newUser = new User(id, passwd);
            directory.createUser(newUser, null);
        }
        catch (DirectoryException e) {
            trace.logMessage(1, "" + e);
            trace.logException(3, e);
            return -46;
        }
        return 0;
    }

    /**
     * Self-registration path: allowed only when the directory permits users to define themselves
     * and this user authenticates as an ordinary user; otherwise -46 is returned.
     */
    public synchronized int createUser(String hostname, int port, String id, String passwd,
        String groups) {
        ClientConfigTrace trace = new ClientConfigTrace(TRC_CLASS_NAME, "createUser(" + id
            + ", groups)");
        if (getPersistenceMechanism() == 2) {
            return 0;
        }
        getDirImpl(hostname, port);
        if (dirImpl == null) {
            return -46;
        }
        try {
            if (directory.isUserSelfDefinitionAllowed()) {
                if (directory.authenticateUser(this, getPassword()) == false) {
                    return -46;
                }
                User newUser = new User(id, passwd);
                directory.createUser(newUser, null);
            }
            else {
                return -46;
            }
        }
        catch (DirectoryException e) {
            trace.logMessage(1, "" + e);
            trace.logException(3, e);
            return -46;
        }
        return 0;
    }

    /**
     * Returns 0 for a valid admin. It returns -41 when no directory is available and -49 when
     * authentication returns false. Thrown exceptions map by key name: EX_PASSWORD_INVALID to -43,
     * EX_NETWORK_FAILURE to -41, EX_NO_USER to -49, EX_USER_AUTH_REJECT to -53, EX_GEN_LDAP_FAIL
     * to -52, and any other key to -41. Only that last case reaches the trace.
     */
    public synchronized int validateAdmin(String hostname, int port) {
        ClientConfigTrace trace = new ClientConfigTrace(TRC_CLASS_NAME, "validateAdmin("
            + getName() + ")");
        if (getPersistenceMechanism() == 2) {
            return 0;
        }
        try {
            getDirImpl(hostname, port);
            if (dirImpl == null) {
                return -41;
            }
            if (directory.authenticateAdmin(this, getPassword())) {
                return 0;
            }
            else {
                return -49;
            }
        }
        catch (DirectoryException e) {
            if (e.getKeyName().equals("EX_PASSWORD_INVALID")) {
                return -43;
            }
            else {
                if (e.getKeyName().equals("EX_NETWORK_FAILURE")) {
                    return -41;
                }
                else {
                    if (e.getKeyName().equals("EX_NO_USER")) {
                        return -49;
                    }
                    else {
                        if (e.getKeyName().equals("EX_USER_AUTH_REJECT")) {
                            return -53;
                        }
                        else {
                            if (e.getKeyName().equals("EX_GEN_LDAP_FAIL")) {
                                return -52;
                            }
                        }
                    }
                }
            }
            trace.logMessage(1, "" + e);
            trace.logException(3, e);
            return -41;
        }
    }

    /**
     * Same pattern as validateAdmin, but with its own codes: EX_USER_AUTH_REJECT gives -49 rather
     * than -53, locked and expired accounts give -55 and -56, and 1 means the user is valid but
     * may not change the password. Every exception is traced.
     */
    public synchronized int validateUser(String hostname, int port) {
        int rc;
        ClientConfigTrace trace = new ClientConfigTrace(TRC_CLASS_NAME, "validateUser("
            + getName() + ")");
        // Verify persistence mechanism is valid
        if (getPersistenceMechanism() == 2) {
            return 0;
        }
        try {
            // Get the directory
            getDirImpl(hostname, port);
            if (dirImpl == null) {
                return -41;
            }
            // Verify password is correct
            if (directory.authenticateUser(this, getPassword()) == false) {
                return -49;
            }

            // The password-change flag is read from the directory's record, not from this object,
            // so a stale local flag does not affect the result.
            User user = directory.getUser(getName());
            if (user.isChangePasswordEnabled() == false) {
                return 1; // CHPWD=N
            }
            rc = 0;
        }
        catch (DirectoryException e) {
            String keyname = e.getKeyName();

            if (keyname.equals("EX_PASSWORD_INVALID")) {
                rc = -43;
            }
            else {
                if (keyname.equals("EX_NETWORK_FAILURE")) {
                    rc = -41;
                }
                else {
                    if (keyname.equals("EX_NO_USER")) {
                        rc = -49;
                    }
                    else {
                        if (keyname.equals("EX_USER_AUTH_REJECT")) {
                            rc = -49;
                        }
                        else {
                            if (keyname.equals("EX_GEN_LDAP_FAIL")) {
                                rc = -52;
                            }
                            else {
                                if (keyname.equals("EX_USER_LOCKED")) {
                                    rc = -55;
                                }
                                else {
                                    if (keyname.equals("EX_PASSWORD_EXPIRED")) {
                                        rc = -56;
                                    }
                                    else {
                                        rc = -41;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            trace.logMessage(1, "" + e);
            trace.logMessage(1, "getRC = " + e.getRC());
            trace.logException(3, e);
        }
        return rc;
    }

    /**
     * Authenticates the end user.
     * 
     * @param server
     *                the name of the server user is authenticating to
     * @param port
     *                the port used to communicate with the server (not used)
     * @return an array holding the return code and the logged on user
     */
    public Object[] logonEndUser(String server, int port) {
        ClientConfigTrace trace = new ClientConfigTrace(TRC_CLASS_NAME, "logonEndUser("
            + getName() + ")");
        User serverUser;
        // Slot 0 always ends up holding an Integer code, using the same mapping as validateUser;
        // slot 1 holds the user only on success and stays null on every failure.
        Object[] ret = new Object[2];
        ret[0] = ret[1] = null;
        try {
            // Unlike the other account methods, this one does not check the persistence mechanism
            // and always goes to the directory.
            getDirImpl(server, port);
            if (dirImpl == null) {
                ret[0] = new Integer(-41);
                return ret;
            }
            serverUser = directory.logonEndUser(getName(), getPassword());
            // The returned user is flagged as an end user, so the caller must give it a policy and
            // working configs through the end-user setters before calling getPolicy or
            // getWorkingConfigs.
            serverUser.setEndUser(true);
            if (serverUser.isChangePasswordEnabled() == false) {
                ret[0] = new Integer(1); // CHPWD=N
            }
            else {
                ret[0] = new Integer(0);
            }
            ret[1] = serverUser;
        }
        catch (DirectoryException e) {
            String keyname = e.getKeyName();

            if (keyname.equals("EX_PASSWORD_INVALID")) {
                ret[0] = new Integer(-43);
            }
            else {
                if (keyname.equals("EX_NETWORK_FAILURE")) {
                    ret[0] = new Integer(-41);
                }
                else {
                    if (keyname.equals("EX_NO_USER")) {
                        ret[0] = new Integer(-49);
                    }
                    else {
                        if (keyname.equals("EX_USER_AUTH_REJECT")) {
                            ret[0] = new Integer(-49);
                        }
                        else {
                            if (keyname.equals("EX_GEN_LDAP_FAIL")) {
                                ret[0] = new Integer(-52);
                            }
                            else {
                                if (keyname.equals("EX_USER_LOCKED")) {
                                    ret[0] = new Integer(-55);
                                }
                                else {
                                    if (keyname.equals("EX_PASSWORD_EXPIRED")) {
                                        ret[0] = new Integer(-56);
                                    }
                                    else {
                                        ret[0] = new Integer(-41);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            trace.logMessage(1, "" + e);
            trace.logMessage(1, "getRC = " + e.getRC());
            trace.logException(3, e);
        }
        return ret;
    }

    public void setPersistenceMechanism(int i) {
        nPersistenceMechanism = i;
    }

    public int getPersistenceMechanism() {
        return nPersistenceMechanism;
    }

    /**
     * For an LDAP directory, the type comes from the directory and is also applied to this
     * object's flags through setUserType. Without one, or if that lookup throws, the type is
     * derived locally: writable with password change "1U", read-only with password change "2U",
     * writable without it "3U", read-only without it "4U".
     */
    public String getUserType() {
        try {
            if (directory != null && directory.isLDAP()) {
                String type = dirImpl.getUserType(getName());
                setUserType(type);
                return type;
            }
        }
        catch (DirectoryException e) {
            System.out.println(e.getMessage());
        }
        String type = "1U";
        if (isConfigReadOnly()) {
            if (isChangePasswordEnabled()) {
                type = "2U";
            }
            else {
                type = "4U";
            }
        }
        else {
            if (isChangePasswordEnabled()) {
                type = "1U";
            }
            else {
                type = "3U";
            }
        }
        return type;
    }

    /**
     * The reverse of getUserType's local table; any other string resets to the "1U" settings,
     * password change allowed and config writable. type must be non-null, since equals is called
     * on it.
     */
    public void setUserType(String type) {
        try {
            if (type.equals("1U")) {
                this.setChangePasswordEnabled(true);
                this.setConfigReadOnly(false);
            }
            else {
                if (type.equals("2U")) {
                    this.setChangePasswordEnabled(true);
                    this.setConfigReadOnly(true);
                }
                else {
                    if (type.equals("3U")) {
                        this.setChangePasswordEnabled(false);
                        this.setConfigReadOnly(false);
                    }
                    else {
                        if (type.equals("4U")) {
                            this.setChangePasswordEnabled(false);
                            this.setConfigReadOnly(true);
                        }
                        else {
                            this.setChangePasswordEnabled(true);
                            this.setConfigReadOnly(false);
                        }
                    }
                }
            }
        }
        catch (DirectoryException e) {
            // do nothing
        }
    }

    public boolean isStubType() {
        return stubType;
    }

    public void setStubType(boolean isType) {
        stubType = isType;
    }

    /**
     * Returns the explicit native ID if one was set, otherwise the login name, so callers always
     * get the name to authenticate with.
     */
    public String getNativeAuthId() {
        if (authId == null) {
            return getName();
        }
        else {
            return authId;
        }
    }

    public void setNativeAuthId(String authId) {
        this.authId = authId;
    }

    public String getNativeAuthHost() {
        if (authHost == null) {
            return "";
        }
        else {
            return authHost;
        }
    }

    public void setNativeAuthHost(String authHost) {
        this.authHost = authHost;
    }

    public boolean isNativeAuthenticated() {
        return nativeAuthenticated;
    }

    /**
     * Turning this on clears racfAuthenticated; turning it off leaves the other flag unchanged.
     */
    public void setNativeAuthenticated(boolean auth) {
        if (auth) {
            this.racfAuthenticated = false;
        }
        nativeAuthenticated = auth;
    }

    /**
     * Mirror of setNativeAuthenticated: setting true clears nativeAuthenticated, and setting false
     * touches only this flag.
     */
    public void setRacfAuthenticated(boolean auth) {
        if (auth) {
            this.nativeAuthenticated = false;
        }
        racfAuthenticated = auth;
    }

    public boolean isRacfAuthenticated() {
        return racfAuthenticated;
    }
}
