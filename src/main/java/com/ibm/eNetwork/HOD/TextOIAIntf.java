/*
 * What a session panel needs from the text operator information area, whose implementation
 * (com.ibm.eNetwork.HOD.awt.textOIA.TextOIA, made by its static createInstance) the panel loads
 * by name. getTextOIA returns the HPanel shown, which is also an OIAListener and a PSListener.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.ECL.ECLSession;

public interface TextOIAIntf
{
    public void setECLSession(ECLSession session, boolean flag);

    public Object getTextOIA();

    public void removeOIADateUpdater();
}
