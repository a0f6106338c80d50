package com.ibm.eNetwork.HODUtil.services.config.client;

/**
 * A user search (group pattern and user pattern), used as the key of the
 * Directory's cache of search results.
 */
public class SearchCriteriaElement {

    private String groupString;
    private String userString;

    /**
     * @param groupString the group pattern, "*" for all groups
     * @param userString  the user pattern, "*" for all users
     */
    public SearchCriteriaElement(String groupString, String userString) {
        this.groupString = groupString;
        this.userString = userString;
    }

    public String getGroupString() {
        return groupString;
    }

    public String getUserString() {
        return userString;
    }

    /**
     * Called when the results of this search are put in the cache; the
     * cache itself tells which searches it holds.
     */
    public void setInCache(boolean inCache) {
    }

    /**
     * Two searches are equal when both their patterns are equal.
     */
    public boolean equals(Object o) {
        if (!(o instanceof SearchCriteriaElement)) {
            return false;
        }
        SearchCriteriaElement e = (SearchCriteriaElement) o;
        return same(groupString, e.groupString) && same(userString, e.userString);
    }

    private static boolean same(String a, String b) {
        return (a == null) ? (b == null) : a.equals(b);
    }

    public int hashCode() {
        int h = (groupString == null) ? 0 : groupString.hashCode();
        return h * 31 + ((userString == null) ? 0 : userString.hashCode());
    }
}
