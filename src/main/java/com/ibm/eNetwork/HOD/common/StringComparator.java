/*
 * Compares objects by their toString() forms, lexically and optionally ignoring case; Sorter uses
 * an instance as its default comparator.
 */
package com.ibm.eNetwork.HOD.common;

import java.util.Locale;

/**
 * Compares objects by their string form, optionally ignoring case.
 */
public class StringComparator implements Comparator
{
    private boolean ignoreCase = false;

    public int compare(Object o1, Object o2)
    {
        // For CJK locales, non-empty strings starting with '{' sort
        // after all other non-empty strings.
        String lang = java.util.Locale.getDefault().getLanguage();
        // Under a ja, ko or zh default locale with both strings non-empty, a string starting with
        // '{' sorts after one that doesn't, e.g. "{x}" after "b"; when both or neither start with
        // '{', the normal comparison below decides.
        if ( ((lang.equals("ja")) ||
              (lang.equals("ko")) ||
              (lang.equals("zh")) ||
              (lang.equals("zh_TW"))) &&
             ((!o1.toString().equals("")) &&
              (!o2.toString().equals("")))) {

			if ((o1.toString().charAt(0) != '{') &&
				(o2.toString().charAt(0) == '{')) {
				return -1;
			}
			if ((o1.toString().charAt(0) == '{') &&
				(o2.toString().charAt(0) != '{')) {
				return 1;
			}
        }

        if (ignoreCase)
            return o1.toString().toUpperCase().compareTo(o2.toString().toUpperCase());
        else
            return o1.toString().compareTo(o2.toString());
    };

    public void setIgnoreCase(boolean ignoreCase)
    {
        this.ignoreCase = ignoreCase;
    }

    public boolean isIgnoreCase()
    {
        return(ignoreCase);
    }
}
