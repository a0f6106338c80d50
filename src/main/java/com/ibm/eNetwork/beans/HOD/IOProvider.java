/*
 * Declares a file I/O contract: put takes a Properties set and returns a String, get returns
 * Properties, plus setup and current-list accessors.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.gui.HFrame;

import java.util.Properties;

/** Unified file I/O interface */

public interface IOProvider {
    public String put(Properties props);

    public Properties get(Properties props);

    public void setHODAttrs(boolean verbose, HFrame hFrame);
    
    public String getCurrentListName();
}
