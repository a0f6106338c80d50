package com.ibm.eNetwork.HODUtil.services.config.client;

/**
 * Matches names against a search pattern: '*' stands for any run of
 * characters, '?' for any one character; case is ignored.
 */
public class SearchUtil {

    private String pattern;
    private String searchText = "";

    /**
     * @param pattern the search pattern
     */
    public SearchUtil(String pattern) {
        this.pattern = (pattern == null) ? "*" : pattern.toLowerCase();
    }

    /**
     * Sets the text to test against the pattern.
     */
    public void setSearchText(String text) {
        searchText = (text == null) ? "" : text.toLowerCase();
    }

    /**
     * @return true if the search text matches the pattern
     */
    public boolean isMember() {
        int p = 0;
        int t = 0;
        int starP = -1;
        int starT = 0;
        while (t < searchText.length()) {
            if (p < pattern.length()
                && (pattern.charAt(p) == '?' || pattern.charAt(p) == searchText.charAt(t))) {
                p++;
                t++;
            }
            else if (p < pattern.length() && pattern.charAt(p) == '*') {
                starP = p++;
                starT = t;
            }
            else if (starP >= 0) {
                // let the last '*' take one more character
                p = starP + 1;
                t = ++starT;
            }
            else {
                return false;
            }
        }
        while (p < pattern.length() && pattern.charAt(p) == '*') {
            p++;
        }
        return p == pattern.length();
    }
}
