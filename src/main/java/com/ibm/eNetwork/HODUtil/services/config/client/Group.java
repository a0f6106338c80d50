package com.ibm.eNetwork.HODUtil.services.config.client;

import com.ibm.eNetwork.HOD.common.Policy;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A group of the Directory: a name, a description, its member users, its
 * sub groups and its parent group. A stub group holds only the name and the
 * description; the Directory loads the whole group when it is asked for it.
 * Two groups are equal when they have the same name.
 */
public class Group implements UserGroupIntf, Serializable {

    static final long serialVersionUID = 7415089953273391806L;

    private String name;
    private String description;
    private Vector members = new Vector();
    private Vector subGroups = new Vector();
    private Group parent = null;
    private boolean stub = false;
    private transient Directory directory = null;

    /**
     * @param name        the group name
     * @param description the group description
     */
    public Group(String name, String description) {
        this.name = name;
        this.description = (description == null) ? "" : description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = (description == null) ? "" : description;
    }

    /**
     * @param desc true to add the description in brackets
     * @return the name, with the description if asked and not empty
     */
    public String getNameAndDescription(boolean desc) {
        String s = "" + name;
        if (desc && description.length() > 0) {
            s += " (" + description + ")";
        }
        return s;
    }

    /**
     * @return true if this is a stub holding only the name and description
     */
    public boolean isStub() {
        return stub;
    }

    /**
     * @return a stub of this group: its name and description only
     */
    public Group getGroupWithNameOnly() {
        Group g = new Group(name, description);
        g.stub = true;
        return g;
    }

    public Group getParent() {
        return parent;
    }

    /**
     * @return the sub groups, a Vector of Group
     */
    public Vector getSubGroups() {
        return subGroups;
    }

    /**
     * Adds a sub group, replacing one of the same name, and makes this group
     * its parent.
     */
    public void addSubGroup(Group g) {
        removeSubGroup(g.getName());
        subGroups.addElement(g);
        g.parent = this;
    }

    /**
     * Removes the sub group of the given name.
     */
    public void removeSubGroup(String groupName) {
        for (int i = 0; i < subGroups.size(); i++) {
            Group g = (Group) subGroups.elementAt(i);
            if (g.getName().equals(groupName)) {
                subGroups.removeElementAt(i);
                if (g.parent == this) {
                    g.parent = null;
                }
                return;
            }
        }
    }

    /**
     * @return the member users, a Vector of User
     */
    public Vector getMembers() {
        return members;
    }

    /**
     * Adds a member user unless one of the same name is a member already.
     */
    public void addMember(User u) {
        Enumeration e = members.elements();
        while (e.hasMoreElements()) {
            if (((User) e.nextElement()).getName().equals(u.getName())) {
                return;
            }
        }
        members.addElement(u);
    }

    public void clearMembers() {
        members = new Vector();
    }

    /**
     * @return the names of the member users
     */
    public String[] getListOfMembers() {
        String[] names = new String[members.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((User) members.elementAt(i)).getName();
        }
        return names;
    }

    public void setDirectory(Directory directory) {
        this.directory = directory;
    }

    /**
     * Stores the group's policy for a product in its Directory. Users and
     * groups share one name space, so the policy is stored under the group
     * name.
     *
     * @param product the product name
     * @param policy  the policy
     */
    public void setPolicy(String product, Policy policy) throws DirectoryException {
        if (directory == null) {
            throw new NoDirectoryException();
        }
        directory.getDirectoryImpl().setPolicy(new User(name, ""), product, policy);
    }

    /**
     * Sets the Directory of a group, its members and all its sub groups.
     */
    public static void setDirectoryForWholeGroup(Group g, Directory d) {
        if (g == null) {
            return;
        }
        g.setDirectory(d);
        Enumeration e = g.members.elements();
        while (e.hasMoreElements()) {
            ((User) e.nextElement()).setDirectory(d);
        }
        e = g.subGroups.elements();
        while (e.hasMoreElements()) {
            setDirectoryForWholeGroup((Group) e.nextElement(), d);
        }
    }

    public boolean equals(Object o) {
        if (!(o instanceof Group)) {
            return false;
        }
        String n = ((Group) o).name;
        return (name == null) ? (n == null) : name.equals(n);
    }

    public int hashCode() {
        return (name == null) ? 0 : name.hashCode();
    }

    public String toString() {
        return "" + name;
    }
}
