/*
 * Import and export of a session's colour settings (config section ColorRemap) as a
 * FileProperties text file. An imported file keeps the session type of this session, so the
 * colours of a file saved by another kind of session are taken for this one. Errors raise
 * GenericHODException.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.FileProperties;
import com.ibm.eNetwork.HOD.common.GenericHODException;

import java.util.Properties;

public class ColorRemapFile
{
    private String fileName;
    private Config config;

    public ColorRemapFile(String fileName, Config config)
    {
        this.fileName = fileName;
        this.config = config;
    }

    /**
     * Reads the colour settings of the file.
     */
    public Properties importFile() throws GenericHODException
    {
        FileProperties file = new FileProperties(fileName);
        if (!file.load())
            throw new GenericHODException(fileName);
        Properties props = new Properties();
        props.putAll(file);
        String sessionType = config.getNoCreateProperty(Config.COLOR_REMAP, "sessionType");
        if (sessionType != null)
            props.put("sessionType", sessionType);
        return props;
    }

    /**
     * Writes the session's colour settings to the file.
     */
    public void exportFile() throws GenericHODException
    {
        FileProperties file = new FileProperties(fileName);
        file.putAll(config.get(Config.COLOR_REMAP));
        if (!file.save())
            throw new GenericHODException(fileName);
    }
}
