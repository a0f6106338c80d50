package com.ibm.eNetwork.beans.HOD;

import java.util.Properties;

/**
* This interface abstracts and encapsulates the process of
* migrating config objects from older versions to newer
* versions.
*/
public interface Migrator {
   /**
    * This method reads an older version of the HOD Config object
    * and writes it out to the new one. Various version differences
    * can be handled in this function.
    */
    public boolean migrate (Properties oldVersions);

   /**
    * Return the version number of the file that this object migrates.
    */
    public int getVersion(Properties vars);
}
