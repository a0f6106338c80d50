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
 * Shows the print screen collection, a line for each screen (its first line of text), and
 * prints it or deletes the screens selected. The print goes through the session's print screen
 * with this dialog, which gets the focus back after the print dialog.
 */
class PrintScreenCollectionEditor extends HDialog implements ActionListener
{
    private ZipPrint zipPrint;
    private HList list;

    PrintScreenCollectionEditor(ZipPrint zipPrint, Frame frame)
    {
        super(frame, zipPrint.nls("KEY_MULTI_VIEWEDIT", "Print Screen Collection"), true);
        this.zipPrint = zipPrint;
        list = new HList(10, true);
        fill();

        HPanel buttons = new HPanel();
        buttons.add(button("KEY_PRINT", "Print", "print"));
        buttons.add(button("KEY_DELETE", "Delete", "delete"));
        buttons.add(button("KEY_CLOSE", "Close", "close"));
        setLayout(new BorderLayout());
        add(list, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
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

    private void fill()
    {
        list.removeAll();
        Vector screens = zipPrint.getCollection();
        for (int i = 0; i < screens.size(); i++)
            list.add((i + 1) + ": " + title((CollectedScreen) screens.elementAt(i)));
    }

    /** The first line of the screen that is not blank. */
    private static String title(CollectedScreen screen)
    {
        String[] lines = ZipPrint.lines(screen, false);
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].trim().length() > 0)
                return lines[i].trim();
        }
        return "";
    }

    public void actionPerformed(ActionEvent e)
    {
        String command = e.getActionCommand();
        if ("print".equals(command)) {
            zipPrint.printCollection(false, this);
        }
        else if ("delete".equals(command)) {
            int[] selected = list.getSelectedIndexes();
            if (selected.length > 0) {
                zipPrint.deleteScreens(selected);
                fill();
            }
        }
        else {
            dispose();
        }
    }
}
