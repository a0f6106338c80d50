/*
 * Modal dialog that lists the profiles from zipPrint.getProfiles() by their toString text and lets
 * the user pick one to print with. The first profile is preselected. Print, Cancel or the list's
 * own action event closes the dialog, and the caller then reads the choice with getProfile.
 */
package com.ibm.eNetwork.beans.HOD.ZipPrint;

import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HList;
import com.ibm.eNetwork.HOD.common.gui.HPanel;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Asks which application profile to print with.
 */
class ZipPrintSelect extends HDialog implements ActionListener
{
    private Vector profiles;
    private HList list;
    private ZipPrintProfile profile;

    ZipPrintSelect(ZipPrint zipPrint, Frame frame)
    {
        super(frame, zipPrint.nls("KEY_ZIPPRINT_SELECT", "Select Profile"), true);
        profiles = zipPrint.getProfiles();
        list = new HList(8);
        for (int i = 0; i < profiles.size(); i++)
            list.add(profiles.elementAt(i).toString());
        // Only with at least one profile; an empty list has no selection, so Print leaves the
        // profile null.
        if (profiles.size() > 0)
            list.select(0);
        list.addActionListener(this);

        HPanel buttons = new HPanel();
        HButton ok = new HButton(zipPrint.nls("KEY_PRINT", "Print"));
        ok.setActionCommand("ok");
        ok.addActionListener(this);
        HButton cancel = new HButton(zipPrint.nls("KEY_CANCEL", "Cancel"));
        cancel.setActionCommand("cancel");
        cancel.addActionListener(this);
        buttons.add(ok);
        buttons.add(cancel);
        setLayout(new BorderLayout());
        add(list, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        pack();
        AWTUtil.center(this, frame);
    }

    /** The profile chosen, null when cancelled. */
    ZipPrintProfile getProfile()
    {
        return profile;
    }

    public void actionPerformed(ActionEvent e)
    {
        int i = list.getSelectedIndex();
        // Any command other than cancel takes the selected profile, including the list's own
        // action. List rows and vector entries share indexes because the list was filled in vector
        // order.
        if (!"cancel".equals(e.getActionCommand()) && i >= 0)
            profile = (ZipPrintProfile) profiles.elementAt(i);
        dispose();
    }
}
