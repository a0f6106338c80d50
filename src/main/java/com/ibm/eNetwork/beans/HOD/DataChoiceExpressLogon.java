/*
 * Builds and loads the Express Logon choice list. getExpressLogonChoices turns a bit mask into
 * Properties with one entry for each set bit among 2, 4, 8 and 16, and honors the 16 bit only when
 * Environment.isHOD() is true. With disp false each entry maps a localized label to an id; with
 * disp true it maps the id to the given prop. loadList clears the control, fills it so the
 * ssoTypeNone entry comes first, and then selects item 0.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.Environment;

import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

public class DataChoiceExpressLogon extends DataChoice
{
    static final int EXPRESS_LOGON_NONE = 2;
    static final int EXPRESS_LOGON_WEL = 4;
    static final int EXPRESS_LOGON_KERBEROS = 8;
    static final int EXPRESS_LOGON_REUSE = 16;

    public DataChoiceExpressLogon(String in_key, String in_title,
                Properties in_list, boolean showKeys, boolean showStrings, Environment env)
    {
        super(in_key, in_title, in_list, showKeys, showStrings, env);
    }

    /**
     * Example: choices 6 (2|4) with disp false yields two entries, the KEY_NONE label mapped to
     * ssoTypeNone and the KEY_SSO label mapped to ssoWebExpressLogon; bits other than 2, 4, 8 and
     * 16 are ignored, and with disp true every id maps to the same prop.
     */
    static Properties getExpressLogonChoices(int choices, String prop, boolean disp)
    {
        Environment env = Environment.createEnvironment();
        Properties choiceslist = new Properties();

        if ((choices & EXPRESS_LOGON_NONE) == EXPRESS_LOGON_NONE)
        {
            if (disp == false)
            {
                choiceslist.put(env.getMessage("hod", "KEY_NONE"), "ssoTypeNone");
            }
            else
            {
                choiceslist.put("ssoTypeNone",prop);
            }
        }

        if ((choices & EXPRESS_LOGON_WEL) == EXPRESS_LOGON_WEL)
        {
            if (disp == false)
            {
                choiceslist.put(env.getMessage("hod", "KEY_SSO"), "ssoWebExpressLogon");
            }
            else
            {
                choiceslist.put("ssoWebExpressLogon",prop);
            }
        }
        if ((choices & EXPRESS_LOGON_KERBEROS) == EXPRESS_LOGON_KERBEROS)
        {
            if (disp == false)
            {
                choiceslist.put(env.getMessage("hod", "KEY_SSO_USE_KERBEROS"), "ssoAcquireKerberosTicket");
            }
            else
            {
                choiceslist.put("ssoAcquireKerberosTicket",prop);
            }
        }

        if(Environment.isHOD())
        {
            if ((choices & EXPRESS_LOGON_REUSE) == EXPRESS_LOGON_REUSE)
            {
                if (disp == false)
                {
                    choiceslist.put(env.getMessage("hod", "KEY_SSO_KEEP_CREDS_SHORT"), "ssoKeepCreds");
                }
                else
                {
                    choiceslist.put("ssoKeepCreds",prop);
                }
            }
        }
        return choiceslist;
    }

    public void loadList(Properties in_list)
    {
        if(Environment.isUnix())
        {
            // On Unix item 0 is selected before the list is cleared, in addition to the selection
            // made at the end.
            selectItem(0);
        }

        choice.removeAll();
        // Fresh vectors drop the values and strings of any previous load, so repeated calls do not
        // accumulate entries.
        values = new Vector();
        nlsStrings = new Vector();

        // The "none" option goes first, then all the others
        addItemToList(in_list, true);
        addItemToList(in_list, false);

        selectItem(0);
    }

    private void addItemToList(Properties aProperties, boolean addRootOption)
    {
        String strKey, strData;
        // Pairs the n-th value with the n-th key, which relies on both views of the same
        // Properties walking the entries in the same order.
        Iterator ite1 = aProperties.values().iterator();
        Iterator ite2 = aProperties.keySet().iterator();
        while (ite1.hasNext())
        {
            strData = (String) ite1.next();
            strKey = (String) ite2.next();
            boolean isKeyForRootOption = strData.equalsIgnoreCase("ssoTypeNone");
            // In the root pass only the first value equal to ssoTypeNone, ignoring case, is added
            // before the loop stops; the second pass adds every other entry.
            if (addRootOption && isKeyForRootOption)
            {
                addItem(strKey, aProperties.getProperty(strKey), showValue, translate);
                break;
            }
            else if (!addRootOption && !isKeyForRootOption)
            {
                addItem(strKey, aProperties.getProperty(strKey), showValue, translate);
            }
        }
    }
}
