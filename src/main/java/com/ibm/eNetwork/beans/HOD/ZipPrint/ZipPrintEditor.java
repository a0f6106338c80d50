/*
 * Shows a modal dialog for editing the application profiles held in the Vector from
 * zipPrint.getProfiles, and passes that Vector back through setProfiles only when OK is pressed;
 * Cancel just disposes the dialog. The HList keeps one item per profile at the same index as the
 * Vector. The field shown holds the index of the profile whose values are in the four text fields.
 * Every change of profile goes through showProfile, which first writes the fields back with keep,
 * so edits are not lost when moving between profiles.
 */
package com.ibm.eNetwork.beans.HOD.ZipPrint;

import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HList;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HTextField;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * Edits the application profiles: the list of them, and for the one selected its name, the text
 * its application's screens show, the page key and the text of the document's last page. OK
 * keeps the changes in the ZipPrint settings.
 */
class ZipPrintEditor extends HDialog implements ActionListener, ItemListener
{
    private ZipPrint zipPrint;
    private Vector profiles;
    private HList list;
    private HTextField name = new HTextField(30);
    private HTextField screenText = new HTextField(30);
    private HTextField pageKey = new HTextField(30);
    private HTextField endText = new HTextField(30);
    /**
     * Index of the profile in the text fields, or -1 when there is none; keep writes nothing while
     * it is -1.
     */
    private int shown = -1;

    ZipPrintEditor(ZipPrint zipPrint, Frame frame)
    {
        super(frame, zipPrint.nls("KEY_ZIPPRINT_CUSTOMIZE", "Customize Profiles"), true);
        this.zipPrint = zipPrint;
        profiles = zipPrint.getProfiles();
        list = new HList(8);
        for (int i = 0; i < profiles.size(); i++)
            list.add(profiles.elementAt(i).toString());
        list.addItemListener(this);

        HPanel fields = new HPanel(new GridLayout(4, 2, 4, 4));
        fields.add(new HLabel(zipPrint.nls("KEY_ZIPPRINT_NAME", "Profile name")));
        fields.add(name);
        fields.add(new HLabel(zipPrint.nls("KEY_ZIPPRINT_SCREEN_TEXT", "Text on the application's screens")));
        fields.add(screenText);
        fields.add(new HLabel(zipPrint.nls("KEY_ZIPPRINT_PAGE_KEY", "Next page key")));
        fields.add(pageKey);
        fields.add(new HLabel(zipPrint.nls("KEY_ZIPPRINT_END_TEXT", "Text on the last page")));
        fields.add(endText);

        HPanel buttons = new HPanel();
        buttons.add(button("KEY_NEW", "New", "new"));
        buttons.add(button("KEY_DELETE", "Delete", "delete"));
        buttons.add(button("KEY_OK", "OK", "ok"));
        buttons.add(button("KEY_CANCEL", "Cancel", "cancel"));

        setLayout(new BorderLayout());
        add(list, BorderLayout.WEST);
        add(fields, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        // AWT List.select fires no ItemEvent, so the first profile is shown by calling showProfile
        // directly.
        if (profiles.size() > 0) {
            list.select(0);
            showProfile(0);
        }
        pack();
        AWTUtil.center(this, frame);
    }

    private HButton button(String key, String english, String command)
    {
        HButton b = new HButton(zipPrint.nls(key, english));
        b.setActionCommand(command);
        b.addActionListener(this);
        return b;
    }

    /** Puts the fields into the profile shown, then shows profile i. */
    private void showProfile(int i)
    {
        keep();
        shown = i;
        // An index of -1 empties the fields, as after the last profile is deleted.
        ZipPrintProfile p = i >= 0 ? (ZipPrintProfile) profiles.elementAt(i) : null;
        name.setText(p != null ? p.name : "");
        screenText.setText(p != null ? p.screenText : "");
        pageKey.setText(p != null ? p.pageKey : "");
        endText.setText(p != null ? p.endText : "");
    }

    private void keep()
    {
        if (shown < 0)
            return;
        ZipPrintProfile p = (ZipPrintProfile) profiles.elementAt(shown);
        // Name and page key are trimmed, but the screen and end text keep their spaces because
        // they are matched against the presentation space.
        p.name = name.getText().trim();
        p.screenText = screenText.getText();
        p.pageKey = pageKey.getText().trim();
        p.endText = endText.getText();
        // Updates the list label so a renamed profile shows its new name at once.
        list.replaceItem(p.name, shown);
    }

    public void itemStateChanged(ItemEvent e)
    {
        int i = list.getSelectedIndex();
        // When the selection is cleared, i is -1, so the fields are saved and then emptied.
        if (i != shown)
            showProfile(i);
    }

    public void actionPerformed(ActionEvent e)
    {
        String command = e.getActionCommand();
        if ("new".equals(command)) {
            keep();
            // A new profile starts with page key [pf8] and no screen or end text.
            profiles.addElement(new ZipPrintProfile(zipPrint.nls("KEY_ZIPPRINT_NEW_PROFILE", "New profile"), "", "[pf8]", ""));
            list.add(profiles.lastElement().toString());
            // keep has already run, so clearing shown stops showProfile from saving the same
            // fields a second time.
            shown = -1;
            list.select(profiles.size() - 1);
            showProfile(profiles.size() - 1);
        }
        else if ("delete".equals(command)) {
            if (shown >= 0) {
                profiles.removeElementAt(shown);
                list.remove(shown);
                // After the removal, later profiles move down one slot. For example, deleting
                // index 1 of 3 moves the old index 2 into slot 1. Without this reset, keep would
                // copy the deleted profile's fields into that profile.
                shown = -1;
                showProfile(profiles.size() > 0 ? 0 : -1);
                if (profiles.size() > 0)
                    list.select(0);
            }
        }
        else {
            if ("ok".equals(command)) {
                // Saves any pending edits of the shown profile before the Vector is handed back.
                keep();
                zipPrint.setProfiles(profiles);
            }
            dispose();
        }
    }
}
