/*
 * Base of the config files a session keeps a set of settings in (toolbar, key remap, colour
 * remap). The settings live in config section X, or in a file: the section "XFile" holds the
 * name of the current file under "fileName", and an empty or missing name means the settings are
 * those of section X itself. A file is a FileProperties text file. loadContext and saveContext
 * switch the current file and raise GenericHODException when the file cannot be read or written.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.FileProperties;
import com.ibm.eNetwork.HOD.common.GenericHODException;

import java.util.Properties;

public class CurrentFile
{
    public static final String FILE_NAME = "fileName";

    protected Config config;
    private String section;
    private String fileSection;
    private Context context;

    /**
     * @param config the session's config
     * @param section the section holding the settings when no file is used
     * @param fileSection the section holding the current file name
     */
    protected CurrentFile(Config config, String section, String fileSection)
    {
        this.config = config;
        this.section = section;
        this.fileSection = fileSection;

        String fileName = config.getNoCreateProperty(fileSection, FILE_NAME);
        if (fileName == null)
            fileName = "";
        Properties props = null;
        if (fileName.equals(""))
            props = config.get(section);
        else
        {
            // An unreadable current file gives empty settings under its name
            props = read(fileName);
            if (props == null)
                props = new Properties();
        }
        context = new Context(fileName, props);
    }

    public Context getCurrentContext()
    {
        return context;
    }

    /**
     * Makes the named file (or the config, for "") current and reads its settings.
     */
    public void loadContext(String fileName) throws GenericHODException
    {
        Properties props = null;
        if (fileName.equals(""))
            props = config.get(section);
        else
        {
            props = read(fileName);
            if (props == null)
                throw new GenericHODException(fileName);
        }
        context = new Context(fileName, props);
        config.putProperty(this, fileSection, FILE_NAME, fileName);
    }

    /**
     * Writes the settings to the named file (or to the config, for "") and makes it current.
     */
    public void saveContext(String fileName, Properties props) throws GenericHODException
    {
        // The saved settings are a copy: later changes to props are not saved
        Properties saved = (Properties)props.clone();
        if (fileName.equals(""))
            config.put(this, section, saved);
        else
        {
            FileProperties file = new FileProperties(fileName);
            file.putAll(saved);
            if (!file.save())
                throw new GenericHODException(fileName);
        }
        context = new Context(fileName, saved);
        config.putProperty(this, fileSection, FILE_NAME, fileName);
    }

    // The settings of a file as plain Properties, or null when it cannot be read
    private static Properties read(String fileName)
    {
        FileProperties file = new FileProperties(fileName);
        if (!file.load())
            return null;
        Properties props = new Properties();
        props.putAll(file);
        return props;
    }

    /**
     * The current file: its name ("" for the config) and its settings.
     */
    public static class Context
    {
        private String fileName;
        private Properties properties;

        Context(String fileName, Properties properties)
        {
            this.fileName = fileName;
            this.properties = properties;
        }

        public String getFileName()
        {
            return fileName;
        }

        public Properties getProperties()
        {
            return properties;
        }
    }
}
