package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.FileIOInterface;
import com.ibm.eNetwork.HOD.common.FileIOSupport;

import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * A Config which can be loaded from a local file or a URL and saved to a
 * local file.
 *
 * The file is plain text, one section per major key:
 * <pre>
 *   [Icon]
 *   name=My host
 *   [Terminal]
 *   host=127.0.0.1
 *   port=23
 * </pre>
 * A line "[name]" starts the section of that major key; the "key=value"
 * lines after it are its minor keys. Blank lines and lines starting with '#'
 * or "//" are skipped, as are key lines before the first section. Spaces
 * around keys and values are dropped. The escapes of FileProperties are
 * used (\\ \t \r \n \b) and \\uXXXX stands for any character; on saving,
 * '=' in keys, a leading '[', '#' or '/' of a key and leading or trailing
 * spaces are written as \\uXXXX, so that a saved file loads back the same.
 */
public class FileConfig extends Config implements FileIOInterface {

    static final long serialVersionUID = -3215870236527785462L;

    private transient FileIOSupport fileIO;

    /**
     * Use this constructor when the file will be loaded from the local file
     * system.
     *
     *   @param fn          the name of the file
     */
    public FileConfig(String fn) {
        fileIO = new FileIOSupport(this, fn);
    }

    /**
     * Use this constructor when the file will be loaded remotely using a URL.
     *
     *   @param url         the location of the file to load
     */
    public FileConfig(URL url) {
        fileIO = new FileIOSupport(this, url);
    }

    /**
     * Load the file, replacing the present contents.
     */
    public boolean load() {
        clear();
        return fileIO.load();
    }

    /**
     * Save to the local file.
     */
    public boolean save() {
        return fileIO.save();
    }

    /**
     * Get the sections and keys from a text String.
     */
    public void putAsText(String text) {
        String section = null;
        StringTokenizer st = new StringTokenizer(text, "\r\n", false);
        while (st.hasMoreTokens()) {
            String line = st.nextToken().trim();
            if (line.length() == 0 || line.startsWith("#") || line.startsWith("//")) {
                continue;
            }
            try {
                if (line.startsWith("[") && line.endsWith("]") && line.length() >= 2) {
                    section = FileIOSupport.decode(line.substring(1, line.length() - 1).trim(), true);
                    get(section);
                    continue;
                }
                if (section == null) {
                    continue;
                }
                int eq = line.indexOf('=');
                String k = (eq < 0) ? line : line.substring(0, eq);
                String v = (eq < 0) ? "" : line.substring(eq + 1);
                putProperty(section, FileIOSupport.decode(k.trim(), true), FileIOSupport.decode(v.trim(), true));
            }
            catch (Exception e) {
                // Misformatted line, just try the next one
            }
        }
    }

    /**
     * Returns a String containing the sections and keys in text format.
     */
    public String getAsText() {
        StringBuffer sb = new StringBuffer(1000);
        Enumeration sections = keys();
        while (sections.hasMoreElements()) {
            String section = (String) sections.nextElement();
            sb.append("[" + protect(FileIOSupport.encode(section)) + "]" + LINE_DELIMITER);
            Properties p = getNoCreate(section);
            Enumeration e = p.keys();
            while (e.hasMoreElements()) {
                String k = (String) e.nextElement();
                String v = p.getProperty(k);
                sb.append(protectKey(FileIOSupport.encode(k)) + "=" + protect(FileIOSupport.encode(v))
                    + LINE_DELIMITER);
            }
            sb.append(LINE_DELIMITER);
        }
        return sb.toString();
    }

    // Writes leading and trailing spaces as escapes, so they are not trimmed
    private static String protect(String s) {
        int start = 0;
        int end = s.length();
        while (start < end && s.charAt(start) <= ' ') {
            start++;
        }
        while (end > start && s.charAt(end - 1) <= ' ') {
            end--;
        }
        StringBuffer sb = new StringBuffer(s.length() + 12);
        for (int i = 0; i < start; i++) {
            sb.append(unicodeEscape(s.charAt(i)));
        }
        sb.append(s.substring(start, end));
        for (int i = end; i < s.length(); i++) {
            sb.append(unicodeEscape(s.charAt(i)));
        }
        return sb.toString();
    }

    // A key must not hold '=' nor start like a section or a comment
    private static String protectKey(String k) {
        StringBuffer sb = new StringBuffer(k.length() + 12);
        for (int i = 0; i < k.length(); i++) {
            char c = k.charAt(i);
            if (c == '=' || (i == 0 && (c == '[' || c == '#' || c == '/'))) {
                sb.append(unicodeEscape(c));
            }
            else {
                sb.append(c);
            }
        }
        return protect(sb.toString());
    }

    private static String unicodeEscape(char c) {
        String hex = Integer.toHexString(c);
        while (hex.length() < 4) {
            hex = "0" + hex;
        }
        return "\\u" + hex;
    }
}
