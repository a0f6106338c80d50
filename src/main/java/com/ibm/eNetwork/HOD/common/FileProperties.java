package com.ibm.eNetwork.HOD.common;

import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Provides a Properties file which can be loaded from and
 * saved to a local disk.
*/
public class FileProperties extends Properties implements FileIOInterface {
    
    private FileIOSupport fileIO;
    private boolean lowerCaseKeys, trimElements, convertUnicode;

    
    /**
     * Use this constructor when the Properties file will be loaded 
     * from the local file system.
     *
     *   @param fn          the name of the file to load
     */
    public FileProperties( String fn ) {
        fileIO = new FileIOSupport(this, fn);
    }

    
    /**
     * Use this constructor when the Properties file will be loaded
     * remotely using a URL.
     *
     *   @param url          the location of the file to load
     */
    public FileProperties( URL url ) {
        fileIO = new FileIOSupport(this, url);
    }

    
    /**
     * Indicates whether or not to convert all property keys to alll
     * lower case letters.
     *
     *   @param val      a boolean value 
     */
    public void setLowerCaseKeys( boolean val ) {
        lowerCaseKeys = val;
    }

    
    /**
     * Indicates whether or not to trim white space from all property values
     *
     *   @param val      a boolean value 
     */
    public void setTrimElements( boolean val ) {
        trimElements = val;
    }

    
    /**
     * Indicates whether or not to convert Unicode values
     *
     *   @param val      a boolean value 
     */
    public void setConvertUnicode( boolean val ) {
        convertUnicode = val;
    }

    
    /**
     * @see java.util.Properties#put
     * Puts a property with a String key so that properties
     * can be inserted with preferred formatting.
     */
    public Object put(String key, Object val) {
        if( lowerCaseKeys )
            key = key.toLowerCase();
        if( trimElements && val instanceof String )
            val = ((String)val).trim();
        return( super.put(key, val) );
    }

    
    /**
     * Load the Properties file.
     *
     */
    public boolean load()
    {
        clear();
        return( fileIO.load() );
    }

    
    /**
     * Save to a local file.
     *
     */
    public boolean save()
    {
        return( fileIO.save() );
    }

    
    // Estimates the length of the text form of all properties.
    private int lineDelimiterLength() {
        int len = 0;
        Enumeration e = keys();
        while (e.hasMoreElements()) {
                String k = (String)e.nextElement();
                String v = getProperty(k);
                len += k.length() + v.length() + 10;
        }
        return len;
    }

    
    /**
     * Get the properties from a text String.
     */
    public void putAsText(String line) {
        try {
            StringTokenizer st = new StringTokenizer(line, LINE_DELIMITER, false);
            while (st.hasMoreTokens()) {
                String curLine = st.nextToken();
                if( curLine.startsWith("#") || curLine.startsWith("//") )
                    continue;

                try {
                    // Extract key and value
                    StringTokenizer lt = new StringTokenizer(curLine, "=", true);
                    String k = lt.nextToken().trim(), v = "";
                    if (lt.hasMoreTokens()) {
                        lt.nextToken();  /* Skip past the "=" sign */
                        while (lt.hasMoreTokens())
                            v+=lt.nextToken();
                    }

                    // Convert...
                    put(FileIOSupport.decode(k, convertUnicode), FileIOSupport.decode(v, convertUnicode));
                } catch (Exception e) {
                    // Misingly formatted property line, just try the next one
                }
            }
        } catch (Exception e) {
        }
    }

    
    /**
     * Returns a String containing the properties in text format.
     */
    public String getAsText() {
        StringBuffer sb = new StringBuffer(lineDelimiterLength());
        Enumeration e = keys();
        while (e.hasMoreElements()) {
          String k = (String)e.nextElement();
          String v = getProperty(k);
          sb.append(FileIOSupport.encode(k)+"="+FileIOSupport.encode(v)+LINE_DELIMITER);
        }
        return sb.toString();
    }

}
