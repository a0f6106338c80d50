/*
 * The data transfer settings of a session, kept in the session's config, section "DataTransfer":
 * the JDBC driver class and database URL, the default schema, the default logon (user ID and, when
 * it may be saved, the password, stored through PasswordCipher), the local file format, and the
 * last statement, table and files the send and receive dialogs used. Every object reads and writes
 * the config itself, so the options dialog and the transfer dialogs of a session see each other's
 * changes.
 */
package com.ibm.eNetwork.dba;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.HODFunctionTable;
import com.ibm.eNetwork.HOD.common.PasswordCipher;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.HOD.common.Policy;

public class UserProperties
{
    public static final String SECTION = "DataTransfer";

    public static final String DRIVER = "jdbcDriver";
    public static final String URL = "jdbcURL";
    public static final String SCHEMA = "schema";
    public static final String USER_ID = "userID";
    public static final String PASSWORD = "password";
    public static final String FILE_TYPE = "fileType";
    public static final String RECEIVE_SQL = "receiveSQL";
    public static final String RECEIVE_FILE = "receiveFile";
    public static final String SEND_TABLE = "sendTable";
    public static final String SEND_FILE = "sendFile";

    /** Comma separated values, quoted where needed. */
    public static final String FILE_TYPE_CSV = "CSV";
    /** One tab between values, no quoting. */
    public static final String FILE_TYPE_TAB = "TAB";

    // HODFunctionTable entries the administrator's policy can disable
    public static final int ALLOW_CHNGDEFAULTOPTS = 164;
    public static final int ALLOW_UPLOAD_APPEND = 177;
    public static final int ALLOW_CONFIG_TABLEOPT = 179;
    public static final int ALLOW_CONFIG_JDBCDRIVER = 180;
    public static final int ALLOW_CONFIG_DEFAULTLOGON = 181;
    public static final int DBPASSWORD = 198;

    private Config config;
    private Environment env;

    public UserProperties(Config config, Environment env)
    {
        this.config = config;
        this.env = env;
    }

    /**
     * A function is allowed when the package supports it and the user's policy does not
     * disable it ("Disable" or "IDisable").
     */
    public boolean isAllowed(int functionId)
    {
        if (!PkgCapability.hasSupport(functionId))
            return false;
        Policy policy = env.getPolicy();
        if (policy == null)
            return true;
        String value = (String)policy.get(HODFunctionTable.IDtoString(functionId));
        return !("Disable".equalsIgnoreCase(value) || "IDisable".equalsIgnoreCase(value));
    }

    private String get(String key)
    {
        String value = config.getNoCreateProperty(SECTION, key);
        return (value == null) ? "" : value;
    }

    private void set(String key, String value)
    {
        if (value == null || value.length() == 0)
        {
            if (config.getNoCreateProperty(SECTION, key) != null)
                config.removeProperty(this, SECTION, key);
        }
        else
            config.putProperty(this, SECTION, key, value);
    }

    public String getDriver()              { return get(DRIVER); }
    public void setDriver(String s)        { set(DRIVER, s); }
    public String getURL()                 { return get(URL); }
    public void setURL(String s)           { set(URL, s); }
    public String getSchema()              { return get(SCHEMA); }
    public void setSchema(String s)        { set(SCHEMA, s); }
    public String getUserID()              { return get(USER_ID); }
    public void setUserID(String s)        { set(USER_ID, s); }
    public String getReceiveSQL()          { return get(RECEIVE_SQL); }
    public void setReceiveSQL(String s)    { set(RECEIVE_SQL, s); }
    public String getReceiveFile()         { return get(RECEIVE_FILE); }
    public void setReceiveFile(String s)   { set(RECEIVE_FILE, s); }
    public String getSendTable()           { return get(SEND_TABLE); }
    public void setSendTable(String s)     { set(SEND_TABLE, s); }
    public String getSendFile()            { return get(SEND_FILE); }
    public void setSendFile(String s)      { set(SEND_FILE, s); }

    /** The saved password of the default logon, "" when none is saved. */
    public String getPassword()
    {
        return PasswordCipher.decrypt(get(PASSWORD));
    }

    /** Saves the password of the default logon; null or "" removes the saved one. */
    public void setPassword(String s)
    {
        set(PASSWORD, PasswordCipher.encrypt(s));
    }

    /** FILE_TYPE_CSV (the default) or FILE_TYPE_TAB. */
    public String getFileType()
    {
        return FILE_TYPE_TAB.equals(get(FILE_TYPE)) ? FILE_TYPE_TAB : FILE_TYPE_CSV;
    }

    public void setFileType(String s)
    {
        set(FILE_TYPE, s);
    }
}
