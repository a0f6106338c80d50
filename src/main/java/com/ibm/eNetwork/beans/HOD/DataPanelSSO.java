/*
 * Builds the express logon / single sign-on settings, but only when PkgCapability.hasSupport(148)
 * is true; otherwise the panel holds no data items. The SSO choice drives two slave fields, user
 * identity type and CM server, which switch together with its value. setProperties folds the
 * separate booleans ssoEnabled and ssoUseKerberosPassticket into the one ssoType value before the
 * base class loads them. getProperties derives ssoEnabled, ssoUseKerberosPassticket and
 * ssoKeepCreds back from ssoType, so all of these stay consistent after a load and save.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.PkgCapability;

import java.util.Properties;

public class DataPanelSSO extends DataPanel {
    private DataChoice ssoChoice;
    private DataChoice ssoUserIDType;
    private DataText ssoCMServer;
    /**
     * Set only when sessionType is "2", and it must be set before initSSO runs because it changes
     * the choice flags.
     */
    private boolean is5250 = false;

    public DataPanelSSO(String sessionType, Environment env) {
        super(env);
        if ("2".equals(sessionType)) {
            is5250 = true;
        }

        initSSO();
    }

    private void initSSO() {
        // Without this capability ssoChoice, ssoUserIDType and ssoCMServer stay null and setSlaves
        // is never called; setProperties and getProperties still pass through to the base class.
        if (PkgCapability.hasSupport(148)) {
            // The base flags are 22; for a 5250 session 8 is ORed in, giving 30, which selects a
            // longer list of express logon choices.
            int flags = 22;
            if (is5250) {
                // extra express logon choice offered only for 5250 sessions
                flags |= 8;
            }
            Properties expresslogon_pkg = DataChoiceExpressLogon.getExpressLogonChoices(flags, null, false);
            ssoChoice = new DataChoiceExpressLogon("KEY_EXPRESS_LOGON", "ssoType", expresslogon_pkg, false, false, env);

            Properties props2 = new Properties();
            props2.put(env.getMessage("hod", "KEY_SSO_LOCAL_ID"), "ssoLocalID");
            props2.put(env.getMessage("hod", "KEY_SSO_NETWORK_ID"), "ssoNetworkID");
            props2.put(env.getMessage("hod", "KEY_SSO_PORTAL_ID"), "ssoPortalID");
            ssoUserIDType = new DataChoice("KEY_SSO_USER_IDENTITY_TYPE", "ssoUserIdentityType", props2, true, false, env);

            ssoCMServer = new DataText("KEY_SSO_CMSERVER", "ssoCMServer", env);

            DataGroup group = new DataGroup(env.getMessage("hod", "KEY_SSO"), "ssoUserIdentityType", 2);

            addData(ssoChoice, env.getMessage("hod", "KEY_SSO_CHOICE_DESC"));
            addData(ssoUserIDType, env.getMessage("hod", "KEY_SSO_USER_IDENTITY_TYPE_DESC"));
            addData(ssoCMServer, env.getMessage("hod", "KEY_SSO_CMS_DESC"));
            addGroup(group);

            // Setup Slaves
            setSlaves();
        }
    }

    private void setSlaves() {
        // Uses SSO Choice
        Properties sso_pkg = DataChoiceExpressLogon.getExpressLogonChoices(4, "enable", true);
        // Both slaves get the same package and the same "disable" argument, so user identity type
        // and CM server are always enabled or disabled together.
        ssoChoice.addSlave(ssoUserIDType, sso_pkg, "disable");
        ssoChoice.addSlave(ssoCMServer, sso_pkg, "disable");
    }

    /**
     * The caller's Properties object is rewritten in place. Boolean.valueOf treats a missing key
     * as false, so a property set without ssoEnabled keeps its ssoType unchanged.
     */
    public void setProperties(Properties props) {
        String type = props.getProperty("ssoType");
        boolean enabled = Boolean.valueOf(props.getProperty("ssoEnabled"));
        boolean kerb_passticket = Boolean.valueOf(props.getProperty("ssoUseKerberosPassticket"));

        if (enabled) {
            // A Kerberos passticket wins over any stored type. For example, ssoEnabled=true,
            // ssoUseKerberosPassticket=false and ssoType=ssoTypeNone becomes
            // ssoType=ssoWebExpressLogon.
            if (kerb_passticket) {
                props.put("ssoType", "ssoAcquireKerberosTicket");
            } else if ("ssoTypeNone".equals(type)) {
                props.put("ssoType", "ssoWebExpressLogon");
            }
        }
        // The base class sees the rewritten ssoType, so the choice shows the folded value.
        super.setProperties(props);
    }

    public Properties getProperties() {

        // ssoEnabled is first set from web express logon alone, and the branches below then
        // override it. A type matching no branch keeps ssoEnabled false and leaves ssoKeepCreds
        // and ssoUseKerberosPassticket as the base class returned them.
        Properties props = super.getProperties();

        // Set ssoEnabled
        if ("ssoWebExpressLogon".equals(props.getProperty("ssoType")))
            props.put("ssoEnabled", Boolean.TRUE.toString());
        else
            props.put("ssoEnabled", Boolean.FALSE.toString());

        // Set ssoUseKerberosPassticket
        if ("ssoAcquireKerberosTicket".equals(props.getProperty("ssoType"))) {
            props.put("ssoEnabled", Boolean.TRUE.toString());
            props.put("ssoKeepCreds", Boolean.FALSE.toString());
            props.put("ssoUseKerberosPassticket", Boolean.TRUE.toString());
        } else if ("ssoKeepCreds".equals(props.getProperty("ssoType"))) {
            // For example, ssoType=ssoKeepCreds gives ssoEnabled=true,
            // ssoUseKerberosPassticket=false and ssoKeepCreds=true.
            props.put("ssoEnabled", Boolean.TRUE.toString());
            props.put("ssoUseKerberosPassticket", Boolean.FALSE.toString());
            props.put("ssoKeepCreds", Boolean.TRUE.toString());
        } else if ("ssoTypeNone".equals(props.getProperty("ssoType"))) {
            props.put("ssoEnabled", Boolean.FALSE.toString());
            props.put("ssoUseKerberosPassticket", Boolean.FALSE.toString());
            props.put("ssoKeepCreds", Boolean.FALSE.toString());
        }

        return props;
    }
}
