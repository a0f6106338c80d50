/*
 * Gives a JFileChooser the calls of an AWT FileDialog: setVisible(true) runs a modal open or save
 * chooser, chosen by mode, over a hidden HDialog and keeps its return code. getFile and
 * getDirectory then read the chosen file, or give null unless that code was APPROVE_OPTION.
 * setFile with a wildcard pattern also selects a matching file filter or creates one.
 */
package com.ibm.eNetwork.HOD.common.gui;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class HFileDialog extends JFileChooser {
    public final static int LOAD = JFileChooser.OPEN_DIALOG;
    public final static int SAVE = JFileChooser.SAVE_DIALOG;
    private int mode = LOAD;
    /**
     * Starts at a value other than APPROVE_OPTION, so getFile and getDirectory return null before
     * the chooser has been shown.
     */
    private int showRC = 1281;
    private Frame frame = null;
    private HDialog dialog;
	public HFileDialog(Frame parent) {
	    this (parent, "", LOAD);
	}
    public HFileDialog(Frame parent, String title) {
	this (parent, title, LOAD);
	this.frame = parent;
    }
    public HFileDialog(Frame parent, String title, int mode) {
	this.mode = mode;
	this.frame = parent;
	// This dialog is never made visible here; it acts as the chooser's parent and receives pack
	// and the window listeners.
	dialog = new HDialog(parent, true);
	dialog.setVisible(false);
	this.setDialogTitle(title);
    }

    public void setVisible(boolean visible) {
	// setVisible(false) does nothing, and a mode other than LOAD or SAVE shows nothing and leaves
	// showRC as it was.
	if (visible == true) {
	    if (mode == LOAD)
		showRC = super.showOpenDialog(dialog);
	    else if (mode == SAVE)
		showRC = super.showSaveDialog(dialog);
	}
    }
    public String getFile() {
	if (showRC != JFileChooser.APPROVE_OPTION)
	    return null;
	return getSelectedFile().getName();
    }
    public String getDirectory() {
	if (showRC != JFileChooser.APPROVE_OPTION)
	    return null;
	String directory = getSelectedFile().getParent();
	if (directory != null) {
	    // Adds a trailing separator, e.g. /home/u becomes /home/u/, so the directory and getFile
	    // can be joined as they are.
	    if (directory.charAt(directory.length() - 1) != File.separatorChar)
		directory += File.separator;
	}
	else
	    directory = getSelectedFile().getName();
	return directory;
    }

    public void setFile(String f) {
	if (f.indexOf("*") != -1) {
	    FileFilter[] filters = getChoosableFileFilters();
	    boolean needsAdd = true;
	    for (int i = 0; i < filters.length; i++) {
		// An existing filter is reused only when its description equals the pattern exactly, which
		// HFileFilter descriptions do.
		if (f.equals(filters[i].getDescription())) {
		    needsAdd = false;
		    setFileFilter(filters[i]);
		    break;
		}
	    }
	    if (needsAdd) {
		FileFilter ff = new HFileFilter(f);
		setFileFilter(ff);
	    }
	}
	super.setSelectedFile(new File(f));
    }
    public void setDirectory(String d) {
    	super.setCurrentDirectory((d == null) ? null : new File(d));
    }
    public void show() {
	setVisible(true);
    }


    public void pack() {
	dialog.pack();
    }
    public void addWindowListener(WindowListener wl) {
	dialog.addWindowListener(wl);
    }
    public void removeWindowListener(WindowListener wl) {
	dialog.removeWindowListener(wl);
    }
    public int setMode(int mode) {
	int tmp = this.mode;
	this.mode = mode;
	return tmp;
    }
    public int getMode() {
	return this.mode;
    }
    public void setTitle(String title) {
	super.setDialogTitle(title);
    }
    public String getTitle() {
	return super.getDialogTitle();
    }
    public Frame getFrame() {
	return frame;
    }
    public int getShowRC() {
    	return showRC;
        }
    public Window getDialogWindow()
  	{
    	return (Window) dialog;
    	}
	public void setModal(boolean b) {
	    dialog.setModal(b);
	}
	public void setFilenameFilter(Object fileFilter) {
	    if (fileFilter == null) return;
	    
	}	
    public static void main(String args[]) {
	HFileDialog dialog;
	Frame f = new Frame();
	if (args.length == 0)
	    dialog = new HFileDialog(f);
	else
	    dialog = new HFileDialog(f, args[0]);
	if (args.length == 2) {
	    dialog.setFile(args[1]);
	}
	dialog.setVisible(true);
	String dir = dialog.getDirectory();
	System.out.println("Directory:" + dir);
	String file = dialog.getFile();
	System.out.println("File:" + file);
    }
    public void setDirectoriesOnly() {
	super.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    }
}
