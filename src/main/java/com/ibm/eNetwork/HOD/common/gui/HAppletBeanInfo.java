package com.ibm.eNetwork.HOD.common.gui;

import java.beans.SimpleBeanInfo;

/**
 * HAppletBeanInfo gives you Bean info for the HApplets.
 */
public class HAppletBeanInfo extends SimpleBeanInfo
{
}
