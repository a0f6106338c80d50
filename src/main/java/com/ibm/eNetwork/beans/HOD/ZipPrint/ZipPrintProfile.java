package com.ibm.eNetwork.beans.HOD.ZipPrint;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLScreenDesc;
import com.ibm.eNetwork.ECL.ECLScreenReco;

import java.util.Vector;

/**
 * An application profile: how to print a document that a host application shows a page at a
 * time. The application is known by a text on its screens; the key pages forward; the document
 * ends on the page that shows the end text.
 *
 * The profiles are kept in the ZipPrint property AppProfiles: one profile after another, each
 * ended by a carriage return, the fields of a profile parted by \u0006 (name, screen text, page
 * key, end text).
 */
public class ZipPrintProfile
{
    static final char PROFILE_END = '\r';
    static final char FIELD_SEP = '\u0006';

    /** Profiles that ZipPrint starts with. */
    static final String DEFAULT_PROFILES =
        "CMS XEDIT\u0006XEDIT\u0006[pf8]\u0006* * * End of File * * *\r"
        + "ISPF Browse\u0006BROWSE\u0006[pf8]\u0006Bottom of Data\r";

    public String name;
    public String screenText;
    public String pageKey;
    public String endText;

    public ZipPrintProfile(String name, String screenText, String pageKey, String endText)
    {
        this.name = name;
        this.screenText = screenText;
        this.pageKey = pageKey;
        this.endText = endText;
    }

    /** True when the screen text is on the presentation space. */
    public boolean isShown(ECLPS ps)
    {
        return screenText.length() > 0 && ECLScreenReco.IsMatch(ps, describe(screenText));
    }

    /** True when the presentation space shows the end of the document, the keyboard free. */
    public boolean isEnd(ECLPS ps)
    {
        return endText.length() > 0 && ECLScreenReco.IsMatch(ps, describe(endText));
    }

    private static ECLScreenDesc describe(String text)
    {
        ECLScreenDesc sd = new ECLScreenDesc();
        sd.AddString(text);
        return sd;
    }

    public String toString()
    {
        return name;
    }

    /** The profiles of an AppProfiles value; a profile without a name or page key is skipped. */
    public static Vector parse(String value)
    {
        Vector v = new Vector();
        if (value == null)
            return v;
        int start = 0;
        while (start < value.length()) {
            int end = value.indexOf(PROFILE_END, start);
            if (end == -1)
                end = value.length();
            String[] f = split(value.substring(start, end));
            if (f[0].length() > 0 && f[2].length() > 0)
                v.addElement(new ZipPrintProfile(f[0], f[1], f[2], f[3]));
            start = end + 1;
        }
        return v;
    }

    /** The AppProfiles value of these profiles. */
    public static String format(Vector profiles)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < profiles.size(); i++) {
            ZipPrintProfile p = (ZipPrintProfile) profiles.elementAt(i);
            sb.append(p.name).append(FIELD_SEP).append(p.screenText).append(FIELD_SEP)
              .append(p.pageKey).append(FIELD_SEP).append(p.endText).append(PROFILE_END);
        }
        return sb.toString();
    }

    private static String[] split(String s)
    {
        String[] f = { "", "", "", "" };
        int n = 0;
        int start = 0;
        while (n < f.length) {
            int end = s.indexOf(FIELD_SEP, start);
            if (end == -1) {
                f[n] = s.substring(start);
                break;
            }
            f[n++] = s.substring(start, end);
            start = end + 1;
        }
        return f;
    }
}
