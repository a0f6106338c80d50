package com.ibm.eNetwork.HODUtil.services.config.client;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.Policy;
import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/**
 * Provides services to manipulate a Directory in OOCS or LDAP format, as well
 * as abstract the specfic details of manipulating the actual Directory
 * repository. 
 */
public class Directory extends Observable {

	private String className;
	private int groupType;
	private Serializable dirInfoObject;

	// transient means that the instance should NOT be persisted 
	private transient DirectoryIntf dirImpl = null;
	private transient User credentials = null;
	private transient boolean isAdmin = false;
	private transient boolean authenticated = false;

	// static tables of active Directory and default Directory objects
	private static Hashtable activeDirs = new Hashtable();
	private static Hashtable defaultDirs = new Hashtable();

	private Group myRootGroup = null;  // Cached in the local Client JVM 
	private Hashtable userHashtable = new Hashtable();
	private Hashtable groupHashtable = new Hashtable();

	/**
	 * Controls whether Users and Groups are cached locally in Client Memory
	 * or whether we go back to the Server on each interaction to get data
	 */
	private boolean localCache = false; 
	private boolean cachedAllUsers = false;
	private boolean disableNotify = false;

	private Hashtable sc = new Hashtable(4); 
	private boolean authAsAdmin = false; 
	private boolean authAsUser = false; 
	private User authUser = null;

	// Group types
	public final static int FLAT_MULTI_GRP = 1;
	public final static int HIER_SINGLE_GRP = 2;

	// Special ClientConfigExceptions
	private static final String EX_DUP_USER = "EX_DUP_USER";
	private static final String EX_DUP_GROUP = "EX_DUP_GROUP";
	private static final String EX_NO_USER = "EX_NO_USER";
	private static final String EX_NO_GROUP = "EX_NO_GROUP";
	private static final String EX_USER_AUTH_REJECT = "EX_USER_AUTH_REJECT";
	private static final String EX_GROUP_NOT_EMPTY = "EX_GROUP_NOT_EMPTY";

	public final static String N_SET_ACTIVE_DIR = "setActiveDirectory";
	public final static String N_CHANGE_USER = "changedUser";
	public final static String N_DELETE_GROUP = "deleteGroup";
	public final static String N_CHANGE_GROUP = "changedGroup";

	public static final String N_SET_USERFILTER = "userfilterAllowed";

	private static final String TRC_CLASS_NAME = "Directory";

	private static final String TRC_UPDATE_LOCAL_CACHE = "updating local cache";

	private static final String DEFAULT = "default";

	public static final String OOCS_CLASS_NAME =
		"com.ibm.eNetwork.HODUtil.services.config.client.DirImplOOCS";
	public static final String LDAP_CLASS_NAME =
		"com.ibm.eNetwork.HODUtil.services.config.client.DirImplLDAP";
	
	public static final String ODS_SHIPPED_DEFAULTS   = "OnDemand User Shipped Defaults";
	public static final String ODS_ALL_USERS          = "OnDemand All Users";

  /**
   *  Creates a Directory object, takes no parameters, used internally when
   *  building the active and default Directory objects
   */
  private Directory() {
    // Do nothing
  }

  /**
   *  Creates a Directory object, takes a DirectoryInterface as its parameter
   *  which is the type of Directory to use to communicate to retrieve "back end"
   *  data from a LDAP or OOCS like repository
   */
  public Directory(DirectoryIntf dirImpl, int groupType, Serializable dirInfoObject) {
    this.dirImpl = dirImpl;
    this.className = dirImpl.getClass().getName();
    this.groupType = groupType;
    this.dirInfoObject = dirInfoObject;
  }
	/**
	 * The method returns if this Directory object contains LDAP or OOCS data
	 * 
	 *  @return boolean which is true if the is LDAP data or false if OOCS data
	 */
	public boolean isLDAP() {

			return this.className.equals (LDAP_CLASS_NAME);

	}
	
  /**
   * Returns the DirectoryInterface that was used to create this Directory object
   *
   * @return DirectoryInterface object 
   */
  public DirectoryIntf getDirectoryImpl() {
    return dirImpl;
  }

  /**
   * Returns whether this Directory can successfully communicate with the backend
   * Directory service (LDAP or OOCS repository)
   *
   * @return boolean, true if test was successful, false otherwise
   */
  public boolean testConfiguration() throws DirectoryException {

    if (dirImpl == null) {
      return false;
    } else {
      return dirImpl.testConfiguration();
    }

  }

  /**
   *  Flushes the locally cached data so that it is reloaded from the server
   *  on the next access
   */
  public void refresh() {
    flushLocalCache();
  }

  /**
   * Returns the active Directory which is used to perform most Directory
   * oriented operations
   *
   * @return Directory object which is the active Directory for operations
   */
  public static Directory getActiveDirectory() throws DirectoryException {
    return getActiveDirectory(null);
  }

  /**
   *  Returns the Active Directory object 
   *
   * @param caller Observer interface which is the Caller who wants access
   *                          to the Active Directory object
   * @return Directory object which is the Active Directory object from the 
   *                     cache or the default Directory object
   */
  public static Directory getActiveDirectory(Observer caller) throws DirectoryException {

    ClientConfigTrace ctrc = null;
    if (ClientConfigTrace.isTraceOn()) {
      ctrc = new ClientConfigTrace(TRC_CLASS_NAME, "getActiveDirectory");
    }
    try {
      Directory active = (Directory) activeDirs.get(DEFAULT);

      if (active != null) {  // active directory is in cache	        

        if (caller != null) {
          active.addObserver(caller); 
        }
        if (ctrc != null) {
          ctrc.logMessage(2, "found active directory in table: " + active.className); 
        }
        return active;
      }

      // Active Directory of interest - get Active Directory Information
      // and create the new object to return
      Directory defaultDirectory = Directory.getDefaultDirectory();
      DirectoryInfo dInfo = (DirectoryInfo) defaultDirectory.getDirInfo(); 

      
      // no other Directory configured, so use default which is HOD/OOCS mode
      if (dInfo == null || dInfo.getClassName().equals(Directory.OOCS_CLASS_NAME)) {        
        if (ctrc != null)
          ctrc.logMessage(1, "Active Directory not set, returning default Directory");
        activeDirs.put(DEFAULT, defaultDirectory);
        if (caller != null) {
          defaultDirectory.addObserver(caller); 
        }
        return defaultDirectory;
      }
     

      DirectoryInfo info = new DirectoryInfo("host", 0, dInfo.getClassName(), dInfo.getGroupType(), dInfo.getDirInfo());

      // create the configured Directory implementation
      Directory d = new Directory();
      Class objClass = Class.forName(dInfo.getClassName());
      Class[] parmTypes = {DirectoryInfo.class};
      Constructor constructor = objClass.getConstructor (parmTypes);
      Object passedArgs[] = {info};
      d.dirImpl = (DirectoryIntf) constructor.newInstance (passedArgs);

      d.className = dInfo.getClassName(); 
      d.groupType = dInfo.getGroupType();
      d.dirInfoObject = dInfo.getDirInfo();

      activeDirs.put(DEFAULT, d);
      if (d.dirImpl instanceof DirImplOOCS) {
        defaultDirs.put(DEFAULT,d);
      }
      if (ctrc != null)
        ctrc.logMessage(2, "added active directory to table: " + d.className);

      if (caller != null) {
        d.addObserver(caller); 
      }

      return d;

    } catch (DirectoryException d) {
      throw d;
    } catch (Exception e) {
      if (ctrc != null) { 
        ctrc.logMessage(1, ""+e);
        ctrc.logException(3, e);
      }
      throw new DirectoryException("" + e);
    }
  }

  public static Directory getDefaultDirectory()  throws DirectoryException{

      ClientConfigTrace ctrc = null;
      if (ClientConfigTrace.isTraceOn()) {
        ctrc = new ClientConfigTrace(TRC_CLASS_NAME, "getDefaultDirectory");
      }
    
      Directory defaultDirectory = (Directory) defaultDirs.get(DEFAULT);
      
      if (defaultDirectory != null) {  // DefaultDirectory is in cache and used
        if (ctrc!=null) {
          ctrc.logMessage(2, "found default directory in table: ");
        }
        return defaultDirectory;
      }  

      Directory defD = new Directory();
      defD.dirImpl = new DirImplOOCS();
      defD.className = defD.dirImpl.getClass().getName();
      defD.groupType = Directory.FLAT_MULTI_GRP;
      defD.dirInfoObject = defD.dirImpl.getActiveDirInfo();
      defaultDirs.put(DEFAULT,defD);
    
      return defD;
  }

  public static void setActiveDirectory(Directory newActive) throws DirectoryActivationException, DirectoryException {

    ClientConfigTrace ctrc = null;
    if (ClientConfigTrace.isTraceOn()) {
      ctrc = new ClientConfigTrace(TRC_CLASS_NAME, "setActiveDirectory");
      ctrc.logMessage(3, "className = " + newActive.className);
    }

    try {
      
      // Update default Directory if needed
      if (newActive.dirImpl instanceof DirImplOOCS) {
        defaultDirs.put(DEFAULT, newActive);
      }
      Directory defaultDirectory = Directory.getDefaultDirectory();

      // Write Active Directory Info to default Directory Data Store 
      DirectoryInfo newdInfo = new DirectoryInfo("host", 0, newActive.getClassName(), newActive.getGroupType(), newActive.getDirInfo());
      defaultDirectory.dirImpl.setActiveDirInfo(newdInfo);

      // Check current Active Directory In Memory and make the new Active Directory
      // current 
      Directory oldActive = (Directory) activeDirs.get(DEFAULT);
      activeDirs.put(DEFAULT, newActive);

      // set the new Active Directory on the environment's user
      Environment env = Environment.createEnvironment();
      env.getUser().setDirectory(newActive);

      // Notify the client that the active Directory has changed
      if (oldActive != null) {
        oldActive.notifyChange(N_SET_ACTIVE_DIR);
      }

    } catch (DirectoryException d) {
      throw d;
    } catch (Exception e) {
      if (ctrc != null) {
        ctrc.logMessage(1, "" + e);
        ctrc.logException(3,e);
      }
      throw new DirectoryException("" + e);
    }

  }

  private void flushLocalCache() {

    ClientConfigTrace ctrc = null;
    if (ClientConfigTrace.isTraceOn()) {
      ctrc = new ClientConfigTrace(TRC_CLASS_NAME, "flushLocalCache");
    }

    myRootGroup = null;
    cachedAllUsers = false;

    // trash everything
    userHashtable.clear();
    if (sc != null) {
      sc.clear();
    }

  }

  public Group getRootGroup() throws DirectoryException {
    ClientConfigTrace ctrc = null;
    if (ClientConfigTrace.isTraceOn()) {
      ctrc = new ClientConfigTrace(TRC_CLASS_NAME, "getRootGroup");
    }

    if (myRootGroup == null) {


      myRootGroup = dirImpl.getRootGroup();

      // associate this directory to the group and subgroups
      Group.setDirectoryForWholeGroup(myRootGroup, this);

      groupHashtable.clear();
      buildUserHashtable(myRootGroup);

      if (ctrc != null) {
        ctrc.logMessage(2, "groupHashtable.size = " + groupHashtable.size());
        if (ClientConfigTrace.isTraceLevel(3)) {
          int i = 0;
          Enumeration keys = groupHashtable.keys();
          while (keys.hasMoreElements()) {
            ctrc.logMessage(3, "group [" + i++ + "] = " + keys.nextElement());
          }
        }
      }

      localCache = true;
    }

    return myRootGroup;

  }

  private void printOutAllGroups(Group thisGroup) {
    
    Vector subGroups = thisGroup.getSubGroups();
    for (int i = 0; i < subGroups.size(); i++) {
      ClientConfigTrace ctrc = null;
      if (ClientConfigTrace.isTraceOn())
        ctrc = new ClientConfigTrace(TRC_CLASS_NAME, thisGroup + " is parent of " + subGroups.elementAt(i));
      // Recurisve SubGroup Call
      ctrc = null;
      printOutAllGroups((Group)subGroups.elementAt(i)); 
    }
  }

  private void buildUserHashtable(Group parentGroup) {

    printOutAllGroups(parentGroup);

    ClientConfigTrace ctrc = null;
    if (ClientConfigTrace.isTraceOn()) {
      ctrc = new ClientConfigTrace(TRC_CLASS_NAME, "buildUserHashtable");
    }

    // null pointer exception check
    if (parentGroup == null || parentGroup.getName() == null || parentGroup.getName().equals("")) {
      return;
    }

    groupHashtable.put(parentGroup.getName(), parentGroup);
    if (ctrc != null) {
      ctrc.logInfo("put group, name = " + parentGroup.getName());
    }

    Enumeration subGrps = parentGroup.getSubGroups().elements();
    while (subGrps.hasMoreElements()) {

      Group subGroup = (Group)subGrps.nextElement();
      // Recursive Call
      buildUserHashtable(subGroup);

    }

    return;

  }

  /**
   * Returns a User from the Directory repository given the name of the User
   *
   * @param name of the User to return from the Directory 
   * @return User object corrisponding to name provided
   */ 
  public User getUser(String name) throws DirectoryException {
    return getUser(name, false);
  }

  /**
   * Returns a User from the Directory repository given the name of the User
   *
   * @param name of the User to return from the Directory 
   * @param stateOK if true, a stub User is returned without loading its
   *         type from the repository
   * @return User object corrisponding to name provided
   */ 
  public User getUser(String name, boolean stateOK) throws DirectoryException {

    ClientConfigTrace ctrc = null;
    if (ClientConfigTrace.isTraceOn()) {
      ctrc = new ClientConfigTrace(TRC_CLASS_NAME, "getUser(" + name + ")");
    }

    if (localCache && (userHashtable.size() > 0)) {
      User lsUser = (User) userHashtable.get(name);
      if (lsUser == null)
        lsUser = dirImpl.getUser(name);
      if (lsUser != null) {
        if (lsUser.isStubType() && stateOK == false) {
          lsUser.setUserType(dirImpl.getUser(name).getUserType());
          lsUser.setStubType(false);
        }
        lsUser = (User) lsUser.clone();
        lsUser.setDirectory(this);
      }
      return lsUser;
    } else {
			User lsUser = (User) userHashtable.get(name);
			if (lsUser == null)
      	lsUser = dirImpl.getUser(name);
      if (lsUser != null) {
        if (lsUser.isStubType() && stateOK == false) {
          lsUser.setUserType(dirImpl.getUser(name).getUserType());
          lsUser.setStubType(false);
        }
        lsUser = (User) lsUser.clone();
        lsUser.setDirectory(this);
      }

      return lsUser;
    }
  }

  /**
   * Returns a logged on User from the Directory repository given the name of 
   * the User and the User's password
   *
   * @param uname name of the User to return from the Directory 
   * @param pw password of the User to return from the Directory 
   * @return User object corrisponding to name and password provided
   */
  public User logonEndUser(String uname, String pw) throws DirectoryException
  {

    ClientConfigTrace ctrc = null;
    if (ClientConfigTrace.isTraceOn()) {
      ctrc = new ClientConfigTrace(TRC_CLASS_NAME, "logonEndUser(" + uname + ")");
    }
    
    User u = dirImpl.logonEndUser(uname, encryptPassword(pw));
    u.setDirectory(this);
    return u;

  }

  /**
   * Returns Vector of Admin ID Names for the Directory, this Admin List can 
   * and should be compared against the login user to see if they are trully 
   * an Admin for the Directory in question.
   *
   * @return Vector of Strings which are Admin Names for the Directory
   */
  public Vector getAdminIds() throws DirectoryException {

    ClientConfigTrace ctrc = null;
    if (ClientConfigTrace.isTraceOn()) {
      ctrc = new ClientConfigTrace(TRC_CLASS_NAME, "getAdminIds");
    }

    return dirImpl.getAdminIds();

  }

  /**
   * Returns all User objects that match search critera provided. 
   *
   * @param llMatchString the match string for the search
   * @return  Vector of User objects that satisfy the search critera
   */
  public Vector searchForUser(String llMatchString) throws DirectoryException {

    ClientConfigTrace ctrc = null;
    if (ClientConfigTrace.isTraceOn()) {
      ctrc = new ClientConfigTrace(TRC_CLASS_NAME, "searchForUser(" + llMatchString + ")");
    }

    Vector usersReturned = dirImpl.searchForUser(llMatchString);

    for (Enumeration users = usersReturned.elements(); users.hasMoreElements();) {
      ((User)users.nextElement()).setDirectory(this);
    }
    return usersReturned;

  }
  /**
   * Searches and returns a Group, based on the GroupName Supplied; a stub Group
   * from the cache is loaded from the Directory first
   *
   * @param name of the Group to return
   * @return Group object corrisponding to unique Group name
   */
  public Group getGroup(String name)
    throws DirectoryException {

    ClientConfigTrace ctrc = null;
    if (ClientConfigTrace.isTraceOn()) {
      ctrc = new ClientConfigTrace(TRC_CLASS_NAME,
        "getGroup(" + name + ")");
    }

    if (myRootGroup != null) {

      Group foundGroup = (Group)groupHashtable.get(name);  // check cache

			// in LDAP the all-users group is the root group
			if (name.equals(ODS_ALL_USERS) && isLDAP()) {
				foundGroup =  (Group)groupHashtable.get("root");
			}

      if (foundGroup == null) {
        throw new DirectoryException(EX_NO_GROUP);
      }
      
      if (!foundGroup.isStub()) {
        return ((Group)foundGroup);
      }

      // Fault in the stub group
      Group faultedGroup = dirImpl.getGroup(name);
      Group faultedGroupParent = foundGroup.getParent();
      if (faultedGroupParent != null) {
        faultedGroupParent.removeSubGroup(name);
        faultedGroupParent.addSubGroup(faultedGroup);
        Group.setDirectoryForWholeGroup(faultedGroup, this); 
      } else {
        faultedGroup.setDirectory(this);
      }
      buildUserHashtable(faultedGroup);  

      return faultedGroup;

    } else {

      Group group = dirImpl.getGroup(name);
      if (group != null) {
        group.setDirectory(this);
      }
      return group;
    }

  }
  /**
   * Accesses the cache only to retrieve the Group, does not go back to some 
   * Server resource, so the returned Group may be a stub
   *
   * @param name of the Group to return
   * @return Group object from the cache given unique Group name
   */
  public Group getGroupFromCache(String name) {
    Group foundGroup = null;

    if (myRootGroup != null) {
      foundGroup = (Group)groupHashtable.get(name);
      if (foundGroup == null) {return null;}
      return foundGroup;
    } else {
      return null;
    }
  }
  public Vector searchForGroup(String llMatchString) throws DirectoryException {

    ClientConfigTrace ctrc = null;
    if (ClientConfigTrace.isTraceOn()) {
      ctrc = new ClientConfigTrace(TRC_CLASS_NAME, "searchForGroup("+
      llMatchString + ")");
    }
    return dirImpl.searchForGroup(llMatchString);
  }

  /**
   * Authenticates the user against the Directory
   *
   * @param u the user to authenticate
   * @param pw the user's password
   * @return boolean specify whether authentication was successful
   */
  public boolean authenticateUser(User u, String pw) throws DirectoryException {

    ClientConfigTrace ctrc = null;
    if (ClientConfigTrace.isTraceOn()) {
      ctrc = new ClientConfigTrace(TRC_CLASS_NAME, "authenticateUser("+u+")");
    }

    if (authAsUser && (u.getName().equals(authUser.getName())) && pw.equals(authUser.getPassword())) {
      return true;
    } else {
      authAsAdmin = false;
      authAsUser = false;
      authUser = new User(u.getName(),null,pw);
    }

    authAsUser = dirImpl.authenticateUser(u, encryptPassword(pw));
		
    if (ctrc != null) {
      ctrc.logMessage(3, "return: "+authAsUser);
    }

    return authAsUser;

  }

  /**
   * Authenticates the admin against the Directory
   *
   * @param u the admin user to authenticate
   * @param pw the admin's password
   * @return boolean specify whether Admin authentication was successful
   */ 
  public boolean authenticateAdmin(User u, String pw) throws DirectoryException {
    return authenticateAdmin(u, pw, false);
  }
  public boolean authenticateAdmin(User u, String pw,boolean reAuth) throws DirectoryException {
    
    ClientConfigTrace ctrc = null;
    if (ClientConfigTrace.isTraceOn()) {
      ctrc = new ClientConfigTrace(TRC_CLASS_NAME, "authenticateAdmin("+u+")");
    }

    if (authAsAdmin && (u.getName().equals(authUser.getName())) && pw.equals(authUser.getPassword()) && !reAuth) {
      return true;
    } else {
      authAsAdmin = false;
      authAsUser = false;
      authUser = new User(u.getName(),null,pw);
    } 

    authAsAdmin = dirImpl.authenticateAdmin(u, encryptPassword(pw));
    

    if (ctrc != null) {
      ctrc.logMessage(3, "return: "+authAsAdmin);
    }

    return authAsAdmin;

  }
  
  /**
   * Returns the license string for a specified product.
   *
   * @param product name
   * @param entcode password
   * @return the license information
   */ 
  public String licenseGetInfo(String product, String entcode) throws DirectoryException {

    ClientConfigTrace ctrc = null;
    if (ClientConfigTrace.isTraceOn()) {
      ctrc = new ClientConfigTrace(TRC_CLASS_NAME, "licenseGetInfo");
    }

    String licenseInfo = dirImpl.licenseGetInfo(product, encryptPassword(entcode));

    if (ctrc != null) {
      ctrc.logMessage(3, "return: "+licenseInfo);
    }

    return licenseInfo;

  }

  /**
   * Replaces the license string for a specified product with the
   * contents provided. 
   *
   * @param product name
   * @param entcode password
   * @param newLicense new license
   * @return return code
   */ 
  public Integer licenseSetParameters(String product, 
				      String entcode, 
				      String newLicense) throws DirectoryException {

    ClientConfigTrace ctrc = null;
    if (ClientConfigTrace.isTraceOn()) {
      ctrc = new ClientConfigTrace(TRC_CLASS_NAME, "licenseSetParameters("+newLicense+")");
    }

    return dirImpl.licenseSetParameters(product, encryptPassword(entcode), newLicense);

  }
	/**
	 * Returns license key information for the product in question. 
	 */
	public String licenseCheckInfo(String tempNotNeededUserName, String product) throws DirectoryException
	{
		ClientConfigTrace ctrc = null;
		if (ClientConfigTrace.isTraceOn())
		{
			ctrc = new ClientConfigTrace (TRC_CLASS_NAME, "licenseCheckInfo");
		}

		String licenseInfo = dirImpl.licenseCheckInfo(tempNotNeededUserName, product);

		if (ctrc != null)
		{
			ctrc.logMessage (3, "return: " + licenseInfo);
		}

		return licenseInfo;
	}

  /**
   * Returns a boolean if the user can change their filter or
   * if the admin must modify the filter for him
   *
   * @return boolean, user can change filter if true
   */ 
  public boolean isUserFilterAllowed() throws DirectoryException {

    ClientConfigTrace ctrc = null;
    if (ClientConfigTrace.isTraceOn()) {
      ctrc = new ClientConfigTrace(TRC_CLASS_NAME, "isUserFilterAllowed");
    }

    boolean fallowed = dirImpl.isUserFilterAllowed();

    if (ctrc != null) {
      ctrc.logMessage(3, "return: "+fallowed);
    }

    return fallowed;

  }
  public boolean isUserSelfDefinitionAllowed() throws DirectoryException {

    ClientConfigTrace ctrc = null;
    if (ClientConfigTrace.isTraceOn()) {
      ctrc = new ClientConfigTrace(TRC_CLASS_NAME, "isUserSelfDefinitionAllowed");
    }

    boolean fallowed = dirImpl.isUserSelfDefinitionAllowed();

    if (ctrc != null) {
      ctrc.logMessage(3, "return: "+fallowed);
    }

    return fallowed;

  }
  /**
   * Allow User Filters for the Directory and notify observers of the change
   */
  public void setAllowUserFilter(boolean fallow) throws DirectoryException {

    ClientConfigTrace ctrc = null;
    if (ClientConfigTrace.isTraceOn()) {
      ctrc = new ClientConfigTrace(TRC_CLASS_NAME, "setAllowUserFilter");
    }

    dirImpl.setAllowUserFilter(new Boolean(fallow));

    // notify abt the change!
    notifyChange(N_SET_USERFILTER);

  }

  /**
   * Allow Users to define themselves in the Directory
   */
  public void setAllowUserSelfDefinition(boolean fallow) throws DirectoryException {

    ClientConfigTrace ctrc = null;
    if (ClientConfigTrace.isTraceOn()) {
      ctrc = new ClientConfigTrace(TRC_CLASS_NAME, "setAllowUserSelfDefinition");
    }

    dirImpl.setAllowUserSelfDefinition(new Boolean(fallow));

  }

  /**
   * Returns the name of the implementation class for the Directory (LDAP or OOCS)
   *
   * @return class name of the implemenation class used to implement abstract DirectoryIntf
   */
  public String getClassName() {
    return className;
  }

  /**
   * Set the name of the implementation class for the Directory (LDAP or OOCS)
   *
   * @param clsName
   *      The class name of the implementation class for this Directory
   */
  public void setClassName(String clsName) {

    ClientConfigTrace ctrc = null;
    if (ClientConfigTrace.isTraceOn()) {
      ctrc = new ClientConfigTrace(TRC_CLASS_NAME, 
							"setClassName("+clsName+")");
    }

    className = clsName;

  }

  /**
   * Returns type of grouping used by the Directory (Hierarchical LDAP or Flat)
   *
   * @return the type of grouping used, either LDAP Hierarchical or Flat (OOCS)
   */
  public int getGroupType() {
    return groupType;
  }

  /**
   * Set whether the directory groups are of type Hierarchical or Flat
   *
   * @param groupType
   */
  public void setGroupType(int groupType) {

    ClientConfigTrace ctrc = null;
    if (ClientConfigTrace.isTraceOn()) {
      ctrc = new ClientConfigTrace(TRC_CLASS_NAME,
							"setGroupType("+groupType+")");
    }

    this.groupType = groupType;

  }

  /**
   * Get the class that represents the directory information. 
   *
   * For e.g.,
   * you can use this object to get information about the directory 
   * like hostname, port, etc. for a LDAP
   * directory
   *
   * @return an Object that is used to get directory information
   */
  public Serializable getDirInfo() {
    return dirInfoObject;
  }

  /**
   * Set the class that represents the directory information
   *
   * @param dirInfo
   *      The class that represents the information for 
   *          to a directory
   */
  public void setDirInfo(Serializable dirInfo) {

    ClientConfigTrace ctrc = null;
    if (ClientConfigTrace.isTraceOn()) {
      ctrc = new ClientConfigTrace(TRC_CLASS_NAME, "setDirInfo");
    }

    dirInfoObject = dirInfo;

  }

  /**
   * Return a String that represents this directory. This string will be suitable
   * to show the user in a drop down box to identify this directory
   *
   * @return a String that represents this directory
   */
  public String toString() {
    return "Directory: " + className;
  }


  /**
   * Searches for the users matching the group and user strings, using cached
   * search results when available.
   *
   * @return Vector of users found
   */
  public Vector searchUsers(String groupString, String userString) {

    ClientConfigTrace ctrc = null;
    if (ClientConfigTrace.isTraceOn()) {
      ctrc = new ClientConfigTrace(TRC_CLASS_NAME, "searchUsers for group="+ groupString+ "users="+userString);
    }


    SearchCriteriaElement scElementQuery = new SearchCriteriaElement(groupString, userString);
    SearchCriteriaElement scElementCache = null;
    Hashtable ht = new Hashtable(4); 

    Vector allSearchedResults = new Vector();
    boolean alreadyExists = false;
    Enumeration keys;

    if (!groupString.equals("*")) {
      keys=sc.keys();
      while (keys.hasMoreElements() && !alreadyExists) {
        scElementCache = (SearchCriteriaElement) keys.nextElement();
        if (scElementCache.equals(scElementQuery)) {
          alreadyExists = true;
          scElementQuery = scElementCache; 
        }
      }
    }
    
    if (alreadyExists) {

      ht = (Hashtable) sc.get(scElementQuery);
      String[] ug = new String[ht.size()];

      int i = 0; 
      keys = ht.keys();
      while (keys.hasMoreElements()) {
				ug[i] = (String) keys.nextElement();
        i++;
			}

      SearchUtil searchUtil = new SearchUtil(userString);

      // For users (value), if we match (as per the SASearch function of the util) we
			// add the user as a name to the return vector
      for (int j = 0; j < ug.length; j++) {
        searchUtil.setSearchText(ug[j]);
        if (searchUtil.isMember()) {
          allSearchedResults.addElement(ht.get(ug[j]));
        }
      }

      return allSearchedResults;

    } else {

      // query the directory and cache the results
      try {

        ht.clear();
        allSearchedResults = dirImpl.searchUsers(groupString, userString);

        if (allSearchedResults!= null && allSearchedResults.size() > 0) {
          
          // add this query with its results to the cache
          scElementQuery.setInCache(true);
          
          for (Enumeration users = allSearchedResults.elements(); users.hasMoreElements();) {
            User user = (User) users.nextElement();
            ht.put(user.getName(), user);
            userHashtable.put(user.getName(), user); 
          }

          sc.put(scElementQuery, ht);

        }

        return allSearchedResults;
      
      } catch (DirectoryException g) {
        g.printStackTrace();
      }
    }

    Vector oocsUsers = new Vector();
    return oocsUsers;

  }

  public Vector getAllUsers() throws DirectoryException {

    ClientConfigTrace ctrc = null;
    if (ClientConfigTrace.isTraceOn()) {
      ctrc = new ClientConfigTrace(TRC_CLASS_NAME, "getAllUsers");
    }

    Vector vectorOfUsers = searchUsers("*","*");

    if (vectorOfUsers == null) {
      vectorOfUsers = new Vector();
    }
    return vectorOfUsers;

  }
  private void removeStubs(Group srcGrp) throws DirectoryException {

    ClientConfigTrace ctrc = null;
    if (ClientConfigTrace.isTraceOn()) {
      ctrc = new ClientConfigTrace(TRC_CLASS_NAME, "removeStubs("+ srcGrp +")");
    }

    if (srcGrp.isStub()) {
      srcGrp = (Group) this.getGroup(srcGrp.getName());
    }

    Vector vectorOfSubGroups = srcGrp.getSubGroups();

    // Recursively fault all stubs in the tree
    for (int subGroupIdx = 0; subGroupIdx < vectorOfSubGroups.size(); subGroupIdx++) {
      Group subGroup = (Group) vectorOfSubGroups.elementAt(subGroupIdx);
      this.removeStubs(subGroup);
    }

    if (ctrc != null) {
      ctrc.logMessage(3, "exit");
    }

  }
  /**
   * Returns a Vector of all the groups that can be
   * searchable from the defined rootGroup for a Directory.
   *
   * @return Vector of Group Objects
   */
  public Vector getAllGroups() throws DirectoryException {

    ClientConfigTrace ctrc = null;
    if (ClientConfigTrace.isTraceOn()) {
      ctrc = new ClientConfigTrace(TRC_CLASS_NAME, "getAllGroups");

    }

    if (myRootGroup == null) {
      getRootGroup();  // Get the cached version
    }

    if (localCache) {
    Vector allLocalGroups = new Vector(groupHashtable.size());
    
    Enumeration allGroups = groupHashtable.elements();
    while (allGroups.hasMoreElements()) {
      Group lsGroup = (Group) allGroups.nextElement();

			if (lsGroup != myRootGroup) {
      	allLocalGroups.addElement(lsGroup);  // They will be stubs of the group
			}
    }
    
    return allLocalGroups;
  
    } else {

      return new Vector();

    }
  }

  /** 
   * Administrator create a new user instead of the user creating their own account
   *
   * @param newEndUser to be created in the Directory
   * @throws DirectoryException
   */
  public void adminCreateUser(User newEndUser, Group[] groups) throws DirectoryException {

    ClientConfigTrace ctrc = null;
    if (ClientConfigTrace.isTraceOn()) {
      ctrc = new ClientConfigTrace(TRC_CLASS_NAME,
        "adminCreateUser(" + newEndUser + ")");
    }

    createUser(newEndUser, groups);

  }

  /**
   * A user creating their own account
   *
   * @param newEndUser to be created in the Directory
   * @throws DirectoryException
   */
  public void userCreateUser(User newEndUser, Group[] groups) throws DirectoryException {

    ClientConfigTrace ctrc = null;
    if (ClientConfigTrace.isTraceOn()) {
      ctrc = new ClientConfigTrace(TRC_CLASS_NAME,
        "userCreateUser(" + newEndUser + ")");
    }

		dirImpl.createUser(newEndUser, groups);
    dirImpl.commit();

  }


  /**
   * Creates a User in the Directory
   *
   * @param newEndUser to be created in the Directory
   * @param newVectorOfGroups Groups the user is a member of
   * @throws DirectoryException
   */
  public User createUser(User newEndUser, Group[] newVectorOfGroups)
    throws DirectoryException {

    User newUser = null;

    ClientConfigTrace ctrc = null;
    if (ClientConfigTrace.isTraceOn()) {
      ctrc = new ClientConfigTrace(TRC_CLASS_NAME,
        "createUser(" + newEndUser + ")");
    }


    if (userHashtable.containsKey(newEndUser.getName()) ||
        groupHashtable.containsKey(newEndUser.getName().toUpperCase())) {
      throw new DirectoryException(EX_DUP_USER);
    }
      
    Group[] newVectorOfGroupsNameOnly = null; 

    if (newVectorOfGroups != null) { 

      newVectorOfGroupsNameOnly = new Group[newVectorOfGroups.length];

      for (int i = 0; i < newVectorOfGroups.length; i++) {

        if (ctrc != null) {
          ctrc.logMessage(3, "group [" + i + "] = " + newVectorOfGroups[i]);
        
        }
        newVectorOfGroupsNameOnly[i] = (Group)newVectorOfGroups[i].getGroupWithNameOnly();
        newEndUser.addGroup(newVectorOfGroupsNameOnly[i]);  // Local Cache- all the new groups are stubs

      }
    } 

    // Only an authenticated admin or user may create users
    if ((authAsAdmin == false) && (authAsUser == false)) {
      throw new DirectoryException(EX_USER_AUTH_REJECT);
    }

    dirImpl.createUser(newEndUser, newVectorOfGroupsNameOnly);

    dirImpl.commit();
    

    if (ctrc != null) {
      ctrc.logMessage(2, TRC_UPDATE_LOCAL_CACHE);
    }

    newUser = (User)newEndUser.clone();
    newUser.setDirectory(this);
    userHashtable.put(newUser.getName(),newUser);  // Update local cache

    // Update Search Criteria
    adjustUserCache(newUser, null);

    // notify abt the change!
    notifyChange(N_CHANGE_USER);

    return (User)newUser.clone(); // Return the new Changed User 

  }

  /**
    * Deletes a user from the Directory
    *
    * @param name of User to be delete in Directory
    * @exception DirectoryException If directory cannot delete user
    */
  public void deleteUser(String name) throws DirectoryException {

    ClientConfigTrace ctrc = null;
    if (ClientConfigTrace.isTraceOn()) {
      ctrc = new ClientConfigTrace(TRC_CLASS_NAME,
        "deleteUser(" + name + ")");
    }

    // remove user from local hash table
    User u = (User)userHashtable.get(name);
    if (u == null) {
      throw new DirectoryException(EX_NO_USER);
    }

    dirImpl.adminDeleteUser(u);

    dirImpl.commit();

    if (ctrc != null) {
      ctrc.logMessage(2, TRC_UPDATE_LOCAL_CACHE);
    }

    User deletedUser = (User)userHashtable.remove(u.getName());

    // Remove the user from the search criteria cache of each of its groups
    if (deletedUser != null){
			String[] userGroups = deletedUser.getListOfGroups();
			for (int i = 0; userGroups != null && i < userGroups.length; i++) {
				updateUserInCriteriaCache(userGroups[i], deletedUser, false);
			}
    }

    // notify abt the change!
    notifyChange(u);

  }

  /**
   * Changes a user in the Directory, using the cached user as the old user
   *
   * @param changedUser the changed user
	 * @param isAdmin
   * @throws DirectoryException
   */
  public void changeUser(User changedUser, boolean isAdmin) throws DirectoryException {

    User cachedOld = (User)userHashtable.get(changedUser.getName());
    if (cachedOld == null) {
      throw new DirectoryException(EX_NO_USER);
    }
    changeUser(cachedOld, changedUser, isAdmin);
  }
  public void changeUser(User oldEndUser, User newEndUser, boolean isAdmin)
    throws DirectoryException {

    ClientConfigTrace ctrc = null;
    if (ClientConfigTrace.isTraceOn()) {
      ctrc = new ClientConfigTrace(TRC_CLASS_NAME,
        "changeUser(" + oldEndUser + ")");
    }

    User usrInCache = (User)userHashtable.get(oldEndUser.getName());
    if (usrInCache == null) {
      throw new DirectoryException(EX_NO_USER);
    }

    User usr = (User)usrInCache.clone();

    dirImpl.changeUser(usrInCache, newEndUser, isAdmin);

    dirImpl.commit();

    // update in cache 

    usrInCache.copyUser(newEndUser);
    userHashtable.remove(usr.getName());
    userHashtable.put(usrInCache.getName(), usrInCache);

    // For the LDAP dir, move the user to the first of its new groups
    if (this.isLDAP()) {
			Vector newGroupVector = newEndUser.getGroups();
			if (newGroupVector != null && newGroupVector.size() > 0) {
				//get the first group
				Group newGroup = (Group)newGroupVector.elementAt(0);
				moveUser(newEndUser, newGroup);
			}
		}

    if (authAsAdmin && oldEndUser.getName().equals(authUser.getName()) && (!newEndUser.getName().equals(authUser.getName()) || isAdmin)) {
      if (ctrc != null) { ctrc.logMessage(3, "SPECIAL CASE: Admin Change Name and/or Password");}  

      authAsUser = false;
      authAsAdmin = false;
      if (isAdmin) authUser.setPassword( newEndUser.getPassword() );
      authUser.setName ( newEndUser.getName() );
      Environment environ = Environment.createEnvironment();
      environ.setUserName(authUser.getName());
      if (isAdmin) environ.setUserPassword(authUser.getPassword());
      environ.getUser().setName(authUser.getName());
      if (isAdmin) environ.getUser().setPassword(authUser.getPassword());
      // Like a new Login with New Creds
      authAsAdmin = dirImpl.authenticateAdmin(authUser, encryptPassword(authUser.getPassword()));
      if (ctrc != null) { ctrc.logMessage(3, "Admin Change Password Done! authAsAdmin = " + authAsAdmin);}        
    }

    if (!usr.isAdmin()) {
      // Update Search Criteria
      adjustUserCache(usrInCache, usr);
    }

    boolean stIsFound = false;
    Enumeration oaldEnu = oldEndUser.getGroups().elements(); 
    while (oaldEnu.hasMoreElements()) {
      if (!newEndUser.isMember((Group)oaldEnu.nextElement())) { 
        stIsFound = true;
      }
    }
	
    // notify abt the change!
    if (stIsFound) {
      notifyChange(N_CHANGE_USER);
    }

  }


  /**
   * Creates a group in directory
   *
   * @param parentGroup to be added to the new Group, null is used for oocs
   * @param newChildGroup to be created and added to the parent Group
   */
  public void createGroup(Group parentGroup, Group newChildGroup) throws DirectoryException {

    ClientConfigTrace ctrc = null;
    if (ClientConfigTrace.isTraceOn()) {
      ctrc = new ClientConfigTrace(TRC_CLASS_NAME, "createGroup");
    }
   
    if (parentGroup != null && newChildGroup != null) {

      if (userHashtable.containsKey(newChildGroup.getName().toLowerCase())) {
        throw new DirectoryException("CS_ID_IN_USE_ERROR");
      }

      Group dirParentGroup = (Group)groupHashtable.get(parentGroup.getName()); 

      if (dirParentGroup == null) {
        throw new DirectoryException(EX_NO_GROUP);
      }

      Group x = (Group)groupHashtable.get(newChildGroup.getName());
      if (x != null)
        throw new DirectoryException(EX_DUP_GROUP);

      

      if (ctrc != null) {
        ctrc.logMessage(2, "new group = " + newChildGroup);
        ctrc.logMessage(2, "parent group = " + dirParentGroup);
      
      }
      if (getGroupType() == Directory.FLAT_MULTI_GRP) {
        dirImpl.addGroupToGroup(null, newChildGroup);
				dirImpl.commit();
      } else {
				dirImpl.addGroupToGroup(dirParentGroup.getGroupWithNameOnly(), newChildGroup);
				dirImpl.commit();

			}


      if (ctrc != null) {
        ctrc.logMessage(2, TRC_UPDATE_LOCAL_CACHE);
      }

      Group newGroup = new Group(newChildGroup.getName(), newChildGroup.getDescription());
      newGroup.setDirectory(this);
      groupHashtable.put(newGroup.getName(),newGroup); // add to local cache

      // add the cached members to the new group
      Enumeration enumer = newChildGroup.getMembers().elements();   // "not" create stubs, jsut add clients
      while (enumer.hasMoreElements()) {
        User clientUser = (User) ( (User) enumer.nextElement() );
        User actualUser = (User) userHashtable.get(clientUser.getName());
        if (actualUser != null) {
          newGroup.addMember(actualUser);
          actualUser.addGroup(newGroup);
        }
      }

      dirParentGroup.addSubGroup(newGroup);     
			if (!isLDAP()) {
	      if (Environment.getUseSecurityManager().equals("IE")) {
	        createGroup_IE(newGroup);
	      } else {
	        createGroup_other(newGroup);
	      }
			}

      // notify abt the change!
      notifyChange(N_CHANGE_GROUP);

    } else {
      throw new DirectoryException(EX_NO_GROUP);
    }
  }
  private void createGroup_IE(Group newGroup) throws DirectoryException {
    try {
      PolicyEngine.assertPermission(PermissionID.FILEIO);
    } catch (Throwable ex) {
      System.out.println( "Caught Exception: " + ex );
    }
    newGroup.setPolicy("HOD", new Policy());
  }
  private void createGroup_other(Group newGroup) throws DirectoryException {
    try {
      if (Environment.getUseSecurityManager().equals("NS")) {
        // Get an instance of the netscape.security.PrivilegeManager class
        Class prvManager = Class.forName("netscape.security.PrivilegeManager");
        Class[] string = new Class[1];
        string[0] = "".getClass();
        Method method = prvManager.getMethod("enablePrivilege", string);
        Object[] targets = new Object[1];
        targets[0] = "Netcaster";
        method.invoke( prvManager, targets );
      }
    } catch (Throwable ex) {
      System.out.println( "Caught Exception: " + ex );
    }
    newGroup.setPolicy("HOD", new Policy());
  }


  /**
   * Moves a user to a group in the directory
   *
   * @param theUser user Object
   * @param newGroup new group Object
   */
  public void moveUser(User theUser, Group newGroup) throws DirectoryException {
    ClientConfigTrace ctrc = null;
    if (ClientConfigTrace.isTraceOn()) {
      ctrc = new ClientConfigTrace(TRC_CLASS_NAME, "moveUser");
    }

    // Does a User Exist
		if (newGroup == null) {
      throw new DirectoryException(EX_NO_GROUP);
		}
    if (theUser == null) {
      throw new DirectoryException(EX_NO_USER);
    }

    User u = (User)userHashtable.get(theUser.getName());

		if (newGroup == null) {
      throw new DirectoryException(EX_NO_GROUP);
		}
    if (u == null) {
      throw new DirectoryException(EX_NO_USER);
    }


    if (ctrc != null) {
      ctrc.logMessage(3, "user = " + u);
      ctrc.logMessage(3, "new group = " + newGroup);
    }

    dirImpl.addUserToGroup(newGroup, u);

    dirImpl.commit();

    // notify abt the change!
    notifyChange(N_CHANGE_USER);

  }

  /**
   * Deletes a group from the Directory
   *
   * @param name of the group to delete
   * @param subtree whether to delete the users of the group too (flat directories only)
   * @throws DirectoryException
   */
  public void deleteGroup(String name, boolean subtree) throws DirectoryException {

    ClientConfigTrace ctrc = null;
    if (ClientConfigTrace.isTraceOn()) {
      ctrc = new ClientConfigTrace(TRC_CLASS_NAME, "deleteGroup("+ name + ")");
    }

    setupLocalCache();

    Group theGroup = (Group)groupHashtable.get(name);
    if (theGroup == null) {
      throw new DirectoryException(EX_NO_GROUP);
    }

    if (subtree == true) {
      if (getGroupType() == HIER_SINGLE_GRP) {
        if (ctrc != null) {
          ctrc.logMessage(2, "LDAP delete sub tree not implemented");
        }
      } else if (getGroupType() == Directory.FLAT_MULTI_GRP) {
        if (ctrc!= null) {
          ctrc.logMessage(2, "OOCS deleting sub tree");
        }

        disableNotify = true;
        Vector usersInGroup = null;
        try {
          usersInGroup = this.searchUsers(theGroup.getName(), "*");
          for (int r = 0; usersInGroup != null && r < usersInGroup.size(); r++) {
            User rec = (User)usersInGroup.elementAt(r);
            deleteUser(rec.getName());
          }
        } finally {
          disableNotify = false;
        }

      }
    }

    Group nameBasedGroup = (Group)theGroup.getGroupWithNameOnly();
    dirImpl.deleteGroup(nameBasedGroup);

    dirImpl.commit();


    if (ctrc != null) {
      ctrc.logMessage(2, TRC_UPDATE_LOCAL_CACHE);
    }

		// Update local cache from a group 
    groupHashtable.remove(theGroup.getName());


    // Update hashtable to reflect user right now in group list
    Vector userList = theGroup.getMembers();
		if (userList != null) {
			Enumeration nextUser = userList.elements();
			while (nextUser.hasMoreElements()) {
				User u = (User)nextUser.nextElement();

				// Remove the group from the user
				if (u != null)	{
					u.getGroups().removeElement(theGroup);
				}
			}
		}

    // Remove all references in the cache
    removeGroupFromCriteriaCache(theGroup);

    // notify abt the change!
    notifyChange(N_DELETE_GROUP);

  }

	private boolean isInList (String user, String[] userList) {
		if (user == null || userList == null) {
			return false;
		}

		for (int i = 0; i < userList.length; i++) {
			if (user.equals(userList[i])) {
				return true;
			}
		}
		return false;
	}
  /**
   * Change a group in the Directory, group must be the full tree tree
   *  who's name may or may not change
   *
   * @param oldGroup
   * @param newGroup
   */
  public void changeGroup(Group oldGroup, Group newGroup) throws DirectoryException {

    ClientConfigTrace ctrc = null;
    if (ClientConfigTrace.isTraceOn()) {
      ctrc = new ClientConfigTrace(TRC_CLASS_NAME, "changeGroup("+oldGroup+")");
    }

		boolean updateAdvisedAlready = false;


    Group exsistedGroup = (Group)groupHashtable.get(oldGroup.getName()); 

    if (exsistedGroup != null && newGroup != null) {

		  if (!exsistedGroup.getDescription().equals(newGroup.getDescription())) {
        dirImpl.renameGroup(oldGroup, newGroup);
        dirImpl.commit();
			
        exsistedGroup.setDescription(newGroup.getDescription());
				updateAdvisedAlready = true;
		  }

      if (getGroupType() == FLAT_MULTI_GRP) {


        if (ctrc != null) {
          ctrc.logMessage(2, "OOCS Processing");
        }
	
		  
				/************************************************/
				/*** Update Users in the OOCS Directory *********/
				/************************************************/
		  
				String[] oldGroupUserList = exsistedGroup.getListOfMembers();
				String[] newGroupUserList = newGroup.getListOfMembers();
		  
		  
				// This Group has Users that need removal
				Vector remove = new Vector();
				Vector add = new Vector();
				int i;
		  
				for (i = 0; i < oldGroupUserList.length; i++) {
	  
					if (!isInList(oldGroupUserList[i], newGroupUserList)) {
						remove.addElement(oldGroupUserList[i]);
					}
				}
				for (i = 0; i < newGroupUserList.length; i++) {
	  
					if (!isInList(newGroupUserList[i], oldGroupUserList)) {
						add.addElement(newGroupUserList[i]);
					}
				}
		  
				if (ctrc != null) {
					ctrc.logMessage(2, "rmVector.size() = " + remove.size() + " addVector.size() = " + add.size());
				}
		  
				if (remove.size() > 0 || add.size() > 0) {
	  
					if (!updateAdvisedAlready) {
						if (ctrc != null) {
							ctrc.logMessage(2, "Calling dirImpl.renameGroup");
						}
						dirImpl.renameGroup(exsistedGroup, newGroup);
						dirImpl.commit();
					}
		  
					// Remove all people from the group and add everyone back from the new group
					String[] oldGroupUsers = exsistedGroup.getListOfMembers();
					for (i = 0; i < oldGroupUsers.length; i++) {
						User rec = (User)userHashtable.get(oldGroupUsers[i]);
						if (rec == null) {
							continue;
						}
						rec.removeGroup(exsistedGroup);
					}
					exsistedGroup.clearMembers();
					
	
		  
					// add the new users to the old group
					String[] usersInGroup = newGroup.getListOfMembers();
					for (i = 0; i < usersInGroup.length; i++) {
						User rec = (User)userHashtable.get(usersInGroup[i]);
						if (rec == null) {
							rec = (User)newGroup.getMembers().elementAt(i);
						}
						rec.addGroup(exsistedGroup);		// Add group to user
						exsistedGroup.addMember(rec);		// Add user to the group *exsisted*
					}
				}
  	
				/*****************************************************/
				/*** END Update Users in the OOCS Directory **********/
				/*****************************************************/

			}	

      // notify abt the change!
      notifyChange(N_CHANGE_GROUP);

		} else {
			throw new DirectoryException(EX_NO_GROUP);
		}

  }
  /**
   * Move a group with the subtree from one parent group to another group
   *
   * @param groupToMove
   * @param targetParentGroup
   */
  public void moveGroup(Group groupToMove, Group targetParentGroup) throws DirectoryException {

    ClientConfigTrace ctrc = null;
    if (ClientConfigTrace.isTraceOn()) {
      ctrc = new ClientConfigTrace(TRC_CLASS_NAME, "moveGroup");
    }


		if ( (groupToMove == null) ||(targetParentGroup == null) ) {
			throw new DirectoryException(EX_NO_GROUP);
		}

    Group existingGrp = (Group)groupHashtable.get(groupToMove.getName());
    Group exsTargetGrp = (Group)groupHashtable.get(targetParentGroup.getName());


		if ( (existingGrp == null) ||(exsTargetGrp == null) ) {
			throw new DirectoryException(EX_NO_GROUP);
		}

    dirImpl.moveGroup(existingGrp, exsTargetGrp);
    
    dirImpl.commit();
     

    // update local cache
    Group actualOldParent = existingGrp.getParent();
    Group actualOldParentFromCache = (Group) groupHashtable.get(actualOldParent.getName());
    actualOldParentFromCache.removeSubGroup(existingGrp.getName()); 

    exsTargetGrp.addSubGroup(existingGrp);  

    // notify abt the change!
    notifyChange(N_CHANGE_GROUP);

  }


  private void setupLocalCache() throws DirectoryException {
    if (myRootGroup == null) {
      getRootGroup();
    }
  }

  private void notifyChange(Object object) {
		
		if (disableNotify) {
			return;
		}

    setChanged();
    notifyObservers(object);
    clearChanged();
  }
  
  public Vector getServerProps(String pcClientId) throws DirectoryException {
    return ( dirImpl.getServerProps(pcClientId) );
  }
  public void setServerProps(Vector vProps, String pcClientId) throws DirectoryException {
    dirImpl.setServerProps(vProps, pcClientId);
  }

	public boolean getSSLPresent ( ) throws DirectoryException {
		return (dirImpl.getSSLPresent());
	}

  protected void adjustUserCache(User newUser, User oldUser) {

    String[] oldUserGroups = new String[0];

    String[] newUserGroups = new String[0];

    if (newUser != null) {
      newUserGroups = newUser.getListOfGroups();
    }
    if (oldUser != null) {
      oldUserGroups = oldUser.getListOfGroups();
    }

    int scSize = oldUserGroups.length;

    int x = 1;
    // add the user to the cache of its current groups, leaving only the groups it left
    for (int i = 0; i < newUserGroups.length; i++) {
      updateUserInCriteriaCache(newUserGroups[i], newUser, true);
			oldUserGroups = removeFromArray(newUserGroups[i], oldUserGroups);
    }

    scSize = oldUserGroups.length;
    for (int i = 0; i < scSize; i++) {
      updateUserInCriteriaCache(oldUserGroups[i], newUser, false);
    }

  }

  private String[] removeFromArray(String searchTerm, String[] sourceArray) {

    Vector aV = new Vector();
    int i = 0;

		for (i = 0; i < sourceArray.length; i++) {
			if (!searchTerm.equals(sourceArray[i])) {
	      aV.addElement(sourceArray[i]);
			}
		}

    String[] updatedUserGroups = new String[0];
    if (aV.size() > 0) {
      updatedUserGroups = new String[aV.size()];
      aV.copyInto(updatedUserGroups);
    }

    return updatedUserGroups;

  }

  private void updateUserInCriteriaCache(String userEntry, User u, boolean insert) {

    Enumeration keys;

    String groupToCheck;

	  if (isLDAP() && userEntry.equals("root")) {
	
	      // the LDAP root group is cached as the all-users group
		  groupToCheck = Directory.ODS_ALL_USERS;
			} else {
		  groupToCheck = userEntry;
	  }

    SearchCriteriaElement scElement = null;
    keys=sc.keys();

    while (keys.hasMoreElements()) {

      scElement = (SearchCriteriaElement) keys.nextElement();

      if (scElement.getGroupString().equals(groupToCheck)) {
        if (scElement.getUserString().equals("*")) {
	         Hashtable v = (Hashtable) sc.get(scElement);
          if (v != null) {
					  if (!insert) { 
		          v.remove(u.getName()); 
					  } else { 
		          v.put(u.getName(), u); 
              sc.put(scElement, v);
					  }
          } 
        } else { // else blast from cache bc its incomplete
					  sc.remove(scElement);
        }
      }
    }

  }

  private void removeGroupFromCriteriaCache(Group g) {

		groupHashtable.remove(g.getName());

    Enumeration keys = sc.keys();
    SearchCriteriaElement sce = null;

    while (keys.hasMoreElements()) {
      sce = (SearchCriteriaElement) keys.nextElement();
      if (sce.getGroupString().equals(g.getName())) {
        sc.remove(sce);
      }
    }

  }


	public static String encryptPassword(String nakedPW) {

		char[] pwAscii = nakedPW.toCharArray();
		int j = pwAscii.length;
		for (int i = 0; i<j; i++) {

			short chNext = (short)pwAscii[i];
			short temp = (short)(pwAscii[i]<<1);

			if ((chNext & 0x8000) == 0x8000) {
				temp = (short)(temp | 0x0001); 
			} 
			pwAscii[i] = (char)(~temp);

		}

		String encryptedPW = new String(pwAscii);
		Directory.decryptPassword(encryptedPW);
		return encryptedPW;

	}

	public static String decryptPassword(String encryptedPW) {

		int strLen = encryptedPW.length();
		char[] pwAscii = encryptedPW.toCharArray();

		for(int i = 0; i < strLen; i++) {

			short chNext = (short)pwAscii[i];
			short temp = (short)(chNext >>> 1);

			if ((chNext & 0x0001) == 0x0001) {
				temp = (short)(temp | 0x8000);
			}
			pwAscii[i] = (char)(~temp);
		}
		String pw = new String(pwAscii);
		return pw;
	}

	public static void resetDirectoryHash() {
		defaultDirs.clear();
		activeDirs.clear();
	}
}
