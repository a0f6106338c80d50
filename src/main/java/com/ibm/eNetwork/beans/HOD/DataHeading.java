/*
 * The heading line at the top of a settings page in administrator mode. Its admin field component
 * is the note explaining that a star marks an admin-locked item; pages without lockable items hide
 * it.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HPanel;

import java.awt.BorderLayout;
import java.awt.Component;

public class DataHeading extends HPanel
{
	private HLabel adminField;

	public DataHeading(Environment env)
	{
		super(new BorderLayout());
		adminField = new HLabel(env.getMessage("hod", "KEY_ADMIN_ONLY_FIELD"));
		add(adminField, BorderLayout.WEST);
	}

	public Component getAdminFieldComponent()
	{
		return adminField;
	}
}
