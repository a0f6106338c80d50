/*
 * The IOProvider of a session's file transfer: it keeps the transfer lists in the session's
 * config, one section per list named prefix + list name (the session uses the prefix "FTL_").
 *
 * put stores a list and returns its name; get returns a stored list, with its name under
 * LIST_NAME. The name is the list's LIST_NAME value when it has one; otherwise, in verbose mode,
 * a dialog asks for it (put) or lets the user pick a stored list (get), and without verbose mode
 * the current list is used. Deleting the current list's section from the config forgets it.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HFrame;
import com.ibm.eNetwork.HOD.common.gui.HList;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HSystemColor;
import com.ibm.eNetwork.HOD.common.gui.HTextField;
import com.ibm.eNetwork.beans.HOD.IOProvider;
import com.ibm.eNetwork.beans.HOD.intf.FileTransferIntf;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class HODIOProvider implements IOProvider, PropertyChangeListener
{
    public static final String LIST_NAME = "listName";

    private Config config;
    private Environment env;
    private FileTransferIntf fileTransfer;
    private String prefix;
    private boolean verbose = true;
    private HFrame frame = null;
    private String currentListName = null;

    public HODIOProvider(Config config, Environment env, FileTransferIntf fileTransfer, String prefix)
    {
        this.config = config;
        this.env = env;
        this.fileTransfer = fileTransfer;
        this.prefix = prefix;
    }

    /**
     * Stores a transfer list.
     * @return the list's name, or null when no name was given
     */
    public String put(Properties list)
    {
        String name = list.getProperty(LIST_NAME);
        if (name == null || name.trim().length() == 0)
            name = verbose ? askName(true) : currentListName;
        if (name == null || name.trim().length() == 0)
            return null;
        name = name.trim();
        Properties stored = (Properties)list.clone();
        stored.remove(LIST_NAME);
        config.put(this, prefix + name, stored);
        currentListName = name;
        return name;
    }

    /**
     * Returns a copy of a stored transfer list, or null when there is no such list.
     */
    public Properties get(Properties props)
    {
        String name = (props == null) ? null : props.getProperty(LIST_NAME);
        if (name == null || name.trim().length() == 0)
            name = verbose ? askName(false) : currentListName;
        if (name == null || name.trim().length() == 0)
            return null;
        name = name.trim();
        Properties stored = config.getNoCreate(prefix + name);
        if (stored == null)
            return null;
        currentListName = name;
        Properties list = (Properties)stored.clone();
        list.put(LIST_NAME, name);
        return list;
    }

    /**
     * @param verbose whether put and get may ask the user for a list name
     * @param hFrame the owner of that dialog
     */
    public void setHODAttrs(boolean verbose, HFrame hFrame)
    {
        this.verbose = verbose;
        this.frame = hFrame;
    }

    public String getCurrentListName()
    {
        return currentListName;
    }

    public void propertyChange(PropertyChangeEvent evt)
    {
        if (currentListName != null && evt.getOldValue() == null
            && (prefix + currentListName).equals(evt.getPropertyName())
            && Config.DEL.equals(evt.getNewValue()))
            currentListName = null;
    }

    // The names of the stored lists
    private Vector listNames()
    {
        Vector names = new Vector();
        for (Enumeration e = config.keys(); e.hasMoreElements(); )
        {
            String key = (String)e.nextElement();
            if (key.startsWith(prefix))
                names.addElement(key.substring(prefix.length()));
        }
        return names;
    }

    // Asks for a list name in a modal dialog; null when cancelled
    private String askName(boolean save)
    {
        Frame owner = frame;
        if (owner == null && fileTransfer instanceof Component)
            owner = AWTUtil.findParentFrame((Component)fileTransfer);
        NameDialog dialog = new NameDialog(owner, save);
        dialog.show();
        return dialog.name;
    }

    private class NameDialog extends HDialog implements ActionListener, ItemListener
    {
        private HList list = new HList(6);
        private HTextField field = new HTextField(25);
        private HButton ok = new HButton(env.nls("KEY_OK"));
        private HButton cancel = new HButton(env.nls("KEY_CANCEL"));
        String name = null;

        NameDialog(Frame owner, boolean save)
        {
            super(owner, env.nls("KEY_FILEXFERWRKLST"), true);
            setBackground(HSystemColor.control);
            Vector names = listNames();
            for (int i = 0; i < names.size(); i++)
                list.addAlpha((String)names.elementAt(i));
            if (currentListName != null)
                field.setText(currentListName);
            field.setEditable(save);
            list.addItemListener(this);
            ok.addActionListener(this);
            cancel.addActionListener(this);
            HPanel buttons = new HPanel();
            buttons.add(ok);
            buttons.add(cancel);
            add("North", field);
            add("Center", list);
            add("South", buttons);
            addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e)
                {
                    dispose();
                }
            });
            pack();
            AWTUtil.center(this, owner);
        }

        public void itemStateChanged(ItemEvent e)
        {
            String selected = list.getSelectedItem();
            if (selected != null)
                field.setText(selected);
        }

        public void actionPerformed(ActionEvent e)
        {
            if (e.getSource() == ok)
            {
                String text = field.getText().trim();
                if (text.length() == 0)
                    return;
                name = text;
            }
            dispose();
        }
    }
}
