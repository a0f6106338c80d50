/*
 * Stand-in for the config server: the separate server program that keeps,
 * for the emulator's clients, the users, groups, policies, per-user session
 * configurations and licences, and that Directory, User and the licence-use
 * code reach through RObject (HODUtil.services.remote). That server cannot
 * be had, so this small program plays it on a loopback port, for tries and
 * tests only. It is not part of the program.
 *
 * It speaks the protocol of remote.Common on a socket (not the web-server
 * route of RObject.setDefaultServer(URL)) and serves the remote objects
 * DirImplOOCS.REMOTE_NAME and DirImplLDAP.REMOTE_NAME, both over one
 * in-memory directory: every DirectoryIntf call by name. The directory is
 * lost when the program ends.
 *  - Users and groups share one name space; "root" is the top group.
 *  - Session configurations are kept per user and product; a user without
 *    any gets a copy of the product's defaults. Saves for product "HOD" are
 *    merged as changes (a "hideFlag=true" key drops a section, or the whole
 *    configuration in section Icon); saves for other products replace.
 *  - Policies are kept per user or group name and product; the parent
 *    policy is the first policy found on the user's groups and their
 *    parents.
 *  - As a licence server it always refuses: licenseCheckInfo answers that
 *    no licence is granted ("0 ..."), licenseGetInfo answers "" and
 *    licenseSetParameters -1.
 *
 *   java -cp target/classes configstandin.StandInConfigServer PORT ADMINID ADMINPASSWORD [CONFIGFILE...]
 *
 * starts it on 127.0.0.1:PORT (0 = a free port, printed) with one
 * administrator; each CONFIGFILE (FileConfig format) becomes a default
 * session configuration of product "HOD". Clients are pointed at it with
 * RObject.setDefaultServer("127.0.0.1", PORT).
 *
 * From a test: new StandInConfigServer(), addUser/addGroup/addMember/
 * addDefaultConfig, then start(0) returns the bound port; stop() closes it.
 */
package configstandin;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.FileConfig;
import com.ibm.eNetwork.HOD.common.Policy;
import com.ibm.eNetwork.HODUtil.services.config.client.DirImplLDAP;
import com.ibm.eNetwork.HODUtil.services.config.client.DirImplOOCS;
import com.ibm.eNetwork.HODUtil.services.config.client.Directory;
import com.ibm.eNetwork.HODUtil.services.config.client.DirectoryException;
import com.ibm.eNetwork.HODUtil.services.config.client.DirectoryInfo;
import com.ibm.eNetwork.HODUtil.services.config.client.Group;
import com.ibm.eNetwork.HODUtil.services.config.client.IllegalOperationException;
import com.ibm.eNetwork.HODUtil.services.config.client.OperationFailedException;
import com.ibm.eNetwork.HODUtil.services.config.client.SearchUtil;
import com.ibm.eNetwork.HODUtil.services.config.client.User;
import com.ibm.eNetwork.HODUtil.services.remote.Common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class StandInConfigServer implements Runnable {

    public static final String ROOT = "root";

    /* the answer of a licence check: no licence granted, no further check */
    static final String NO_LICENSE = "0 Remote=no Server=HOD HOD= LUM=";

    private static final String SEP = "\n";

    private ServerSocket serverSocket;
    private Vector sockets = new Vector();
    private Hashtable objects = new Hashtable();       // Integer rid -> object name
    private int nextRid = 1;

    private Hashtable users = new Hashtable();         // name -> User
    private Hashtable groupDescs = new Hashtable();    // group name -> description
    private Hashtable groupParents = new Hashtable();  // group name -> parent group name
    private Hashtable members = new Hashtable();       // group name -> Vector of user names
    private Hashtable policies = new Hashtable();      // id SEP product -> Policy
    private Hashtable configs = new Hashtable();       // user SEP product -> Vector of Config
    private Hashtable defaultConfigs = new Hashtable(); // product -> Vector of Config
    private Hashtable serverProps = new Hashtable();   // client id -> Vector
    private boolean userFilter = false;
    private boolean userSelfDefinition = false;
    private DirectoryInfo activeDirInfo = null;

    public StandInConfigServer() {
        groupDescs.put(ROOT, "");
        members.put(ROOT, new Vector());
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        if (args.length < 3) {
            System.out.println("usage: StandInConfigServer PORT ADMINID ADMINPASSWORD [CONFIGFILE...]");
            return;
        }
        StandInConfigServer server = new StandInConfigServer();
        server.addUser(args[1], args[2], true);
        for (int i = 3; i < args.length; i++) {
            FileConfig c = new FileConfig(args[i]);
            if (c.load()) {
                server.addDefaultConfig("HOD", c);
            }
            else {
                System.out.println("cannot read " + args[i]);
            }
        }
        int port = server.start(Integer.parseInt(args[0]));
        System.out.println("config server stand-in on 127.0.0.1:" + port);
        // the accept thread is a daemon: serve until the process is stopped
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------ set up

    public synchronized void addUser(String name, String password, boolean admin) {
        User u = new User(name, password);
        u.setAdmin(admin);
        users.put(name, u);
    }

    /** Adds a group under the parent group, under root if the parent is null. */
    public synchronized void addGroup(String name, String description, String parent) {
        groupDescs.put(name, (description == null) ? "" : description);
        groupParents.put(name, (parent == null) ? ROOT : parent);
        members.put(name, new Vector());
    }

    public synchronized void addMember(String group, String user) {
        Vector v = (Vector) members.get(group);
        if (!v.contains(user)) {
            v.addElement(user);
        }
    }

    public synchronized void addDefaultConfig(String product, Config c) {
        defaultList(product).addElement(c.clone());
    }

    // ------------------------------------------------------------ network

    /**
     * Listens on the loopback port (0 = any free port) and returns it.
     */
    public int start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this, "StandInConfigServer");
        t.setDaemon(true);
        t.start();
        return serverSocket.getLocalPort();
    }

    public void stop() {
        try {
            serverSocket.close();
        }
        catch (IOException e) {
        }
        Vector open = (Vector) sockets.clone();
        for (int i = 0; i < open.size(); i++) {
            try {
                ((Socket) open.elementAt(i)).close();
            }
            catch (IOException e) {
            }
        }
    }

    public void run() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket s = serverSocket.accept();
                sockets.addElement(s);
                Thread t = new Thread(new Runnable() {
                    public void run() {
                        serve(s);
                    }
                }, "StandInConfigServer connection");
                t.setDaemon(true);
                t.start();
            }
            catch (IOException e) {
                // closed
            }
        }
    }

    private void serve(Socket s) {
        Vector created = new Vector();
        try {
            ObjectOutputStream out = Common.setupOutputStream(s.getOutputStream());
            ObjectInputStream in = Common.setupInputStream(s.getInputStream());
            while (true) {
                int op = in.readInt();
                in.readInt(); // flags: the same on a socket
                if (op == Common.CREATE) {
                    String name = (String) in.readObject();
                    in.readObject();
                    int rid = 0;
                    if (isKnownObject(name)) {
                        synchronized (this) {
                            rid = nextRid++;
                            objects.put(Integer.valueOf(rid), name);
                        }
                        created.addElement(Integer.valueOf(rid));
                    }
                    out.reset();
                    out.writeInt(rid);
                    out.flush();
                }
                else if (op == Common.INVOKE) {
                    int rid = in.readInt();
                    String method = (String) in.readObject();
                    Object[] params = (Object[]) in.readObject();
                    if (objects.get(Integer.valueOf(rid)) == null) {
                        reply(out, Common.REPLY_EXCEPTION, new OperationFailedException("no remote object " + rid));
                    }
                    else {
                        invoke(out, method, params);
                    }
                }
                else if (op == Common.DESTROY) {
                    Integer rid = Integer.valueOf(in.readInt());
                    objects.remove(rid);
                    created.removeElement(rid);
                }
                else if (op == Common.ONESHOT) {
                    String name = (String) in.readObject();
                    in.readObject();
                    String method = (String) in.readObject();
                    Object[] params = (Object[]) in.readObject();
                    if (isKnownObject(name)) {
                        invoke(out, method, params);
                    }
                    else {
                        reply(out, Common.REPLY_EXCEPTION, new OperationFailedException("no remote object " + name));
                    }
                }
                else {
                    break;
                }
            }
        }
        catch (Exception e) {
            // connection closed or broken
        }
        for (int i = 0; i < created.size(); i++) {
            objects.remove(created.elementAt(i));
        }
        sockets.removeElement(s);
        try {
            s.close();
        }
        catch (IOException e) {
        }
    }

    private static boolean isKnownObject(String name) {
        return DirImplOOCS.REMOTE_NAME.equals(name) || DirImplLDAP.REMOTE_NAME.equals(name);
    }

    private void invoke(ObjectOutputStream out, String method, Object[] params) throws IOException {
        Object result;
        try {
            result = call(method, (params == null) ? new Object[0] : params);
        }
        catch (Exception e) {
            reply(out, Common.REPLY_EXCEPTION, e);
            return;
        }
        reply(out, Common.REPLY_OK, result);
    }

    private static void reply(ObjectOutputStream out, int status, Object o) throws IOException {
        out.reset();
        out.writeInt(status);
        out.writeObject(o);
        out.flush();
    }

    // ------------------------------------------------------------ the directory

    /**
     * Carries out one DirectoryIntf call.
     */
    synchronized Object call(String m, Object[] p) throws DirectoryException {
        if (m.equals("getActiveDirInfo")) {
            return activeDirInfo;
        }
        if (m.equals("setActiveDirInfo")) {
            activeDirInfo = (DirectoryInfo) p[0];
            return null;
        }
        if (m.equals("testConfiguration")) {
            return Boolean.TRUE;
        }
        if (m.equals("getSSLPresent")) {
            return Boolean.FALSE;
        }
        if (m.equals("isUserFilterAllowed")) {
            return Boolean.valueOf(userFilter);
        }
        if (m.equals("isUserSelfDefinitionAllowed")) {
            return Boolean.valueOf(userSelfDefinition);
        }
        if (m.equals("setAllowUserFilter")) {
            userFilter = ((Boolean) p[0]).booleanValue();
            return null;
        }
        if (m.equals("setAllowUserSelfDefinition")) {
            userSelfDefinition = ((Boolean) p[0]).booleanValue();
            return null;
        }
        if (m.equals("authenticateUser")) {
            User u = findUser(((User) p[0]).getName());
            return Boolean.valueOf(passwordMatches(u, (String) p[1]));
        }
        if (m.equals("authenticateAdmin")) {
            User u = findUser(((User) p[0]).getName());
            return Boolean.valueOf(u.isAdmin() && passwordMatches(u, (String) p[1]));
        }
        if (m.equals("logonEndUser")) {
            User u = findUser((String) p[0]);
            if (!passwordMatches(u, (String) p[1])) {
                throw new DirectoryException(DirectoryException.EX_PASSWORD_INVALID);
            }
            User ret = copyOut(u);
            ret.setEndUserPolicy(policyOf(u.getName(), "HOD"));
            ret.setEndUserWorkingConfigs(copyConfigs(workingList(u.getName(), "HOD")));
            return ret;
        }
        if (m.equals("getRootGroup")) {
            return groupTree(ROOT);
        }
        if (m.equals("getGroup")) {
            return fullGroup(checkGroup((String) p[0]));
        }
        if (m.equals("getUser")) {
            return copyOut(findUser((String) p[0]));
        }
        if (m.equals("getUserType")) {
            return findUser((String) p[0]).getUserType();
        }
        if (m.equals("getAdminIds")) {
            Vector v = new Vector();
            Enumeration e = users.elements();
            while (e.hasMoreElements()) {
                User u = (User) e.nextElement();
                if (u.isAdmin()) {
                    v.addElement(u.getName());
                }
            }
            return v;
        }
        if (m.equals("searchForUser")) {
            return searchUsers("*", (String) p[0]);
        }
        if (m.equals("searchUsers")) {
            return searchUsers((String) p[0], (String) p[1]);
        }
        if (m.equals("searchForGroup")) {
            Vector v = new Vector();
            SearchUtil su = new SearchUtil((String) p[0]);
            Enumeration e = groupDescs.keys();
            while (e.hasMoreElements()) {
                String g = (String) e.nextElement();
                su.setSearchText(g);
                if (su.isMember()) {
                    v.addElement(stub(g));
                }
            }
            return v;
        }
        if (m.equals("getServerProps")) {
            Vector v = (Vector) serverProps.get(p[0]);
            return (v == null) ? new Vector() : v;
        }
        if (m.equals("setServerProps")) {
            serverProps.put(p[1], p[0]);
            return null;
        }
        if (m.equals("getWorkingUserConfigs")) {
            String name = findUser(((User) p[0]).getName()).getName();
            return copyConfigs(workingList(name, (String) p[1]));
        }
        if (m.equals("getDefaultUserConfigs")) {
            findUser(((User) p[0]).getName());
            return copyConfigs(defaultList((String) p[1]));
        }
        if (m.equals("setWorkingUserConfigs")) {
            saveConfigs(findUser(((User) p[0]).getName()).getName(), (String) p[1], (Vector) p[2]);
            return null;
        }
        if (m.equals("createUser")) {
            createUser((User) p[0], (Group[]) p[1]);
            return null;
        }
        if (m.equals("adminDeleteUser")) {
            String name = findUser(((User) p[0]).getName()).getName();
            users.remove(name);
            dropId(name);
            return null;
        }
        if (m.equals("changeUser")) {
            changeUser((User) p[0], (User) p[1], ((Boolean) p[2]).booleanValue());
            return null;
        }
        if (m.equals("addGroupToGroup")) {
            String parent = (p[0] == null) ? ROOT : checkGroup(((Group) p[0]).getName());
            Group child = (Group) p[1];
            if (groupDescs.get(child.getName()) != null) {
                throw new DirectoryException(DirectoryException.EX_DUP_GROUP);
            }
            addGroup(child.getName(), child.getDescription(), parent);
            setMembers(child.getName(), child.getListOfMembers());
            return null;
        }
        if (m.equals("addUserToGroup")) {
            String g = checkGroup(((Group) p[0]).getName());
            addMember(g, findUser(((User) p[1]).getName()).getName());
            return null;
        }
        if (m.equals("deleteGroup")) {
            String g = ((Group) p[0]).getName();
            if (ROOT.equals(g)) {
                throw new DirectoryException(DirectoryException.EX_NO_GROUP);
            }
            checkGroup(g);
            if (subGroupNames(g).size() > 0) {
                throw new DirectoryException(DirectoryException.EX_GROUP_NOT_EMPTY);
            }
            groupDescs.remove(g);
            groupParents.remove(g);
            members.remove(g);
            dropId(g);
            return null;
        }
        if (m.equals("renameGroup")) {
            renameGroup((Group) p[0], (Group) p[1]);
            return null;
        }
        if (m.equals("moveGroup")) {
            String g = checkGroup(((Group) p[0]).getName());
            String target = checkGroup(((Group) p[1]).getName());
            for (String t = target; t != null; t = (String) groupParents.get(t)) {
                if (t.equals(g)) {
                    throw new IllegalOperationException(DirectoryException.EX_ILLEGAL_OPERATION);
                }
            }
            groupParents.put(g, target);
            return null;
        }
        if (m.equals("commit")) {
            return null;
        }
        if (m.equals("getPolicy")) {
            return policyOf(((User) p[0]).getName(), (String) p[1]);
        }
        if (m.equals("getParentPolicy")) {
            return parentPolicy(((User) p[0]).getName(), (String) p[1]);
        }
        if (m.equals("setPolicy")) {
            policies.put(((User) p[0]).getName() + SEP + p[1], p[2]);
            return null;
        }
        if (m.equals("licenseGetInfo")) {
            return "";
        }
        if (m.equals("licenseSetParameters")) {
            return Integer.valueOf(-1);
        }
        if (m.equals("licenseCheckInfo")) {
            return NO_LICENSE;
        }
        throw new OperationFailedException("no method " + m);
    }

    private User findUser(String name) throws DirectoryException {
        User u = (name == null) ? null : (User) users.get(name);
        if (u == null) {
            throw new DirectoryException(DirectoryException.EX_NO_USER);
        }
        return u;
    }

    private String checkGroup(String name) throws DirectoryException {
        if (name == null || groupDescs.get(name) == null) {
            throw new DirectoryException(DirectoryException.EX_NO_GROUP);
        }
        return name;
    }

    private static boolean passwordMatches(User u, String encryptedPassword) {
        return encryptedPassword != null && u.getPassword() != null
            && u.getPassword().equals(Directory.decryptPassword(encryptedPassword));
    }

    /* the user as sent to a client: its groups as stubs */
    private User copyOut(User u) {
        User c = (User) u.clone();
        c.clearGroups();
        Enumeration e = members.keys();
        while (e.hasMoreElements()) {
            String g = (String) e.nextElement();
            if (((Vector) members.get(g)).contains(u.getName())) {
                c.addGroup(stub(g));
            }
        }
        c.setStubType(false);
        return c;
    }

    private Group stub(String g) {
        return new Group(g, (String) groupDescs.get(g)).getGroupWithNameOnly();
    }

    private Vector subGroupNames(String g) {
        Vector v = new Vector();
        Enumeration e = groupParents.keys();
        while (e.hasMoreElements()) {
            String child = (String) e.nextElement();
            if (g.equals(groupParents.get(child))) {
                v.addElement(child);
            }
        }
        return v;
    }

    /* the group and all groups below it, as stubs */
    private Group groupTree(String g) {
        Group group = stub(g);
        Vector subs = subGroupNames(g);
        for (int i = 0; i < subs.size(); i++) {
            group.addSubGroup(groupTree((String) subs.elementAt(i)));
        }
        return group;
    }

    /* the group with its members; the groups below it as stubs */
    private Group fullGroup(String g) {
        Group group = new Group(g, (String) groupDescs.get(g));
        Vector names = (Vector) members.get(g);
        for (int i = 0; i < names.size(); i++) {
            group.addMember(copyOut((User) users.get(names.elementAt(i))));
        }
        Vector subs = subGroupNames(g);
        for (int i = 0; i < subs.size(); i++) {
            group.addSubGroup(groupTree((String) subs.elementAt(i)));
        }
        return group;
    }

    private void setMembers(String g, String[] names) {
        Vector v = new Vector();
        for (int i = 0; i < names.length; i++) {
            if (users.get(names[i]) != null && !v.contains(names[i])) {
                v.addElement(names[i]);
            }
        }
        members.put(g, v);
    }

    private Vector searchUsers(String groupPattern, String userPattern) {
        Vector found = new Vector();
        SearchUtil groupSearch = new SearchUtil(groupPattern);
        SearchUtil userSearch = new SearchUtil(userPattern);
        Enumeration e = users.elements();
        while (e.hasMoreElements()) {
            User u = (User) e.nextElement();
            userSearch.setSearchText(u.getName());
            if (!userSearch.isMember()) {
                continue;
            }
            boolean inGroup = "*".equals(groupPattern);
            Enumeration g = members.keys();
            while (!inGroup && g.hasMoreElements()) {
                String name = (String) g.nextElement();
                groupSearch.setSearchText(name);
                inGroup = groupSearch.isMember() && ((Vector) members.get(name)).contains(u.getName());
            }
            if (inGroup) {
                found.addElement(copyOut(u));
            }
        }
        return found;
    }

    private void createUser(User u, Group[] groups) throws DirectoryException {
        if (users.get(u.getName()) != null) {
            throw new DirectoryException(DirectoryException.EX_DUP_USER);
        }
        for (int i = 0; groups != null && i < groups.length; i++) {
            checkGroup(groups[i].getName());
        }
        User stored = (User) u.clone();
        stored.clearGroups();
        users.put(stored.getName(), stored);
        for (int i = 0; groups != null && i < groups.length; i++) {
            addMember(groups[i].getName(), stored.getName());
        }
    }

    /*
     * Applies what differs between the old and the new user, as the client
     * sent them; the password only when it is to be changed.
     */
    private void changeUser(User oldUser, User newUser, boolean changePassword) throws DirectoryException {
        User stored = findUser(oldUser.getName());
        if (!newUser.getName().equals(oldUser.getName())) {
            if (users.get(newUser.getName()) != null) {
                throw new DirectoryException(DirectoryException.EX_DUP_USER);
            }
            users.remove(oldUser.getName());
            renameId(oldUser.getName(), newUser.getName());
            stored.setName(newUser.getName());
            users.put(newUser.getName(), stored);
        }
        if (changePassword) {
            stored.setPassword(newUser.getPassword());
        }
        if (!same(newUser.getDescription(), oldUser.getDescription())) {
            stored.setDescription(newUser.getDescription());
        }
        if (newUser.isConfigReadOnly() != oldUser.isConfigReadOnly()) {
            stored.setConfigReadOnly(newUser.isConfigReadOnly());
        }
        if (newUser.isChangePasswordEnabled() != oldUser.isChangePasswordEnabled()) {
            stored.setChangePasswordEnabled(newUser.isChangePasswordEnabled());
        }
        if (newUser.isAdmin() != oldUser.isAdmin()) {
            stored.setAdmin(newUser.isAdmin());
        }
        String[] oldGroups = groupNames(oldUser);
        String[] newGroups = groupNames(newUser);
        for (int i = 0; i < oldGroups.length; i++) {
            Vector v = (Vector) members.get(oldGroups[i]);
            if (!contains(newGroups, oldGroups[i]) && v != null) {
                v.removeElement(stored.getName());
            }
        }
        for (int i = 0; i < newGroups.length; i++) {
            if (!contains(oldGroups, newGroups[i]) && members.get(newGroups[i]) != null) {
                addMember(newGroups[i], stored.getName());
            }
        }
    }

    private static String[] groupNames(User u) {
        Vector g = (u.getGroups() == null) ? new Vector() : u.getGroups();
        String[] names = new String[g.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((Group) g.elementAt(i)).getName();
        }
        return names;
    }

    private static boolean contains(String[] list, String s) {
        for (int i = 0; i < list.length; i++) {
            if (list[i].equals(s)) {
                return true;
            }
        }
        return false;
    }

    private static boolean same(String a, String b) {
        return (a == null) ? (b == null) : a.equals(b);
    }

    /*
     * Changes a group's name and description and, unless the new group is a
     * stub, its members.
     */
    private void renameGroup(Group oldGroup, Group newGroup) throws DirectoryException {
        String g = checkGroup(oldGroup.getName());
        String n = newGroup.getName();
        if (!n.equals(g)) {
            if (groupDescs.get(n) != null) {
                throw new DirectoryException(DirectoryException.EX_DUP_GROUP);
            }
            groupDescs.put(n, groupDescs.remove(g));
            members.put(n, members.remove(g));
            Object parent = groupParents.remove(g);
            if (parent != null) {
                groupParents.put(n, parent);
            }
            Vector subs = subGroupNames(g);
            for (int i = 0; i < subs.size(); i++) {
                groupParents.put(subs.elementAt(i), n);
            }
            renameId(g, n);
        }
        groupDescs.put(n, newGroup.getDescription());
        if (!newGroup.isStub()) {
            setMembers(n, newGroup.getListOfMembers());
        }
    }

    /* moves the policies and configurations of a user or group name */
    private void renameId(String oldId, String newId) {
        Hashtable[] tables = { policies, configs };
        for (int t = 0; t < tables.length; t++) {
            Enumeration e = ((Hashtable) tables[t].clone()).keys();
            while (e.hasMoreElements()) {
                String k = (String) e.nextElement();
                if (k.startsWith(oldId + SEP)) {
                    tables[t].put(newId + k.substring(oldId.length()), tables[t].remove(k));
                }
            }
        }
        Enumeration e = members.elements();
        while (e.hasMoreElements()) {
            Vector v = (Vector) e.nextElement();
            int i = v.indexOf(oldId);
            if (i >= 0) {
                v.setElementAt(newId, i);
            }
        }
    }

    /* drops the memberships, policies and configurations of a user or group name */
    private void dropId(String id) {
        Hashtable[] tables = { policies, configs };
        for (int t = 0; t < tables.length; t++) {
            Enumeration e = ((Hashtable) tables[t].clone()).keys();
            while (e.hasMoreElements()) {
                String k = (String) e.nextElement();
                if (k.startsWith(id + SEP)) {
                    tables[t].remove(k);
                }
            }
        }
        Enumeration e = members.elements();
        while (e.hasMoreElements()) {
            ((Vector) e.nextElement()).removeElement(id);
        }
    }

    private Policy policyOf(String id, String product) {
        Policy p = (Policy) policies.get(id + SEP + product);
        return (p == null) ? new Policy() : p;
    }

    private Policy parentPolicy(String user, String product) {
        Enumeration e = members.keys();
        while (e.hasMoreElements()) {
            String g = (String) e.nextElement();
            if (!((Vector) members.get(g)).contains(user)) {
                continue;
            }
            for (String t = g; t != null; t = (String) groupParents.get(t)) {
                Policy p = (Policy) policies.get(t + SEP + product);
                if (p != null) {
                    return p;
                }
            }
        }
        return new Policy();
    }

    private Vector defaultList(String product) {
        Vector v = (Vector) defaultConfigs.get(product);
        if (v == null) {
            v = new Vector();
            defaultConfigs.put(product, v);
        }
        return v;
    }

    /* the user's configurations of the product, first a copy of the defaults */
    private Vector workingList(String user, String product) {
        Vector v = (Vector) configs.get(user + SEP + product);
        if (v == null) {
            v = copyConfigs(defaultList(product));
            configs.put(user + SEP + product, v);
        }
        return v;
    }

    private static Vector copyConfigs(Vector v) {
        Vector c = new Vector(v.size());
        for (int i = 0; i < v.size(); i++) {
            c.addElement(((Config) v.elementAt(i)).clone());
        }
        return c;
    }

    private void saveConfigs(String user, String product, Vector saved) {
        if (!"HOD".equalsIgnoreCase(product)) {
            configs.put(user + SEP + product, copyConfigs(saved));
            return;
        }
        Vector stored = workingList(user, product);
        for (int i = 0; i < saved.size(); i++) {
            mergeConfig(stored, (Config) saved.elementAt(i));
        }
    }

    /*
     * Merges one saved configuration, matched on its Icon name: a new one is
     * added, a known one gets the keys saved; "hideFlag=true" drops the
     * section, or the whole configuration in section Icon.
     */
    private static void mergeConfig(Vector stored, Config delta) {
        String name = delta.getNoCreateProperty(Config.ICON, "name");
        Config target = null;
        for (int i = 0; name != null && i < stored.size(); i++) {
            Config c = (Config) stored.elementAt(i);
            if (name.equals(c.getNoCreateProperty(Config.ICON, "name"))) {
                target = c;
            }
        }
        if (target == null) {
            if (!"true".equals(delta.getNoCreateProperty(Config.ICON, "hideFlag"))) {
                stored.addElement(delta.clone());
            }
            return;
        }
        Enumeration majors = delta.keys();
        while (majors.hasMoreElements()) {
            String major = (String) majors.nextElement();
            Properties props = delta.getNoCreate(major);
            if ("true".equals(props.getProperty("hideFlag"))) {
                if (major.equals(Config.ICON)) {
                    stored.removeElement(target);
                    return;
                }
                target.remove(major);
                continue;
            }
            Enumeration minors = props.keys();
            while (minors.hasMoreElements()) {
                String minor = (String) minors.nextElement();
                target.putProperty(major, minor, props.getProperty(minor));
            }
        }
    }
}
