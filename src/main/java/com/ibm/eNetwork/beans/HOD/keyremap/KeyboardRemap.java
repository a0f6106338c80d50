/*
 * Runs each key event through an ordered chain of KeyFilter objects. The constructor lists
 * ModifierFixFilter, KeyConsumer, TypematicFilter, KeyMap and MenuFilter, and linkFilters connects
 * each one to the next with addKeyListener, ending at sink, which carries the listeners added with
 * addKeyListener. Events enter at firstFilter. Keystrokes that KeyMap turns into commands come
 * back to actionPerformed, which hands them to all action listeners and then to those registered
 * for the command's group.
 */
package com.ibm.eNetwork.beans.HOD.keyremap;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class KeyboardRemap implements ActionListener, KeyListener
{
	/**
	 * Associated configuration data of this system
	 */
	public Data data;
	/**
	 * Internal key mappping object
	 */
	protected KeyMap keyMap;
	
	/**
	 * Internal list of filters
	 */
	protected Vector filters;
	
	private KeyFilter firstFilter;
	/**
	 * Fixed tail of the chain; relinking always reattaches it after the last filter, so outside
	 * key listeners survive filter changes.
	 */
	private KeyFilter sink;

	/**
	 * Maps a group name to the multicaster chain of its listeners; a group is absent once it has
	 * none.
	 */
	private Hashtable listenersByGroup;
	private ActionListener actionListener;
	
	// Menu filter
	private MenuFilter menuFilter;

        /**
	 * Constructs a default keyboard mapping
	 * @param data data object associated with this system
	 * @param source Event source
	 */
	public KeyboardRemap(Data data, Object source)
	{
		this.data = data;
		sink = new KeyFilter();
		listenersByGroup = new Hashtable();
		keyMap = new KeyMap(data, source);
		// This object listens to KeyMap, so mapped commands reach actionPerformed below.
		keyMap.addActionListener(this);
	
		filters = new Vector();
		
		menuFilter = new MenuFilter(data);
		
		filters.addElement(new ModifierFixFilter());
		
		filters.addElement(new KeyConsumer(data));
		
		filters.addElement(new TypematicFilter(data));
		
		filters.addElement(keyMap);
		
		// MenuFilter comes after KeyMap.
		filters.addElement(menuFilter);
		// Until this runs firstFilter is null, and keyPressed, keyTyped and keyReleased would
		// fail.
		linkFilters();
	}

	/**
	 * Registers the specified listener
	 * @param l The key listener to be registered
	 * @see KeyEvent
	 */
	public void addKeyListener(KeyListener l)
	{
		sink.addKeyListener(l);
	}
	
	/**
	 * Removes the specified key listener so that it no longer
	 * receives native events from this instance
	 * @param l The key listener to be unregistered
	 * @see KeyEvent
	 */
	public void removeKeyListener(KeyListener l)
	{
		sink.removeKeyListener(l);
	}

	/**
	 * Registers the specified listener
	 * @param l The action listener to be registered
	 * @see ActionEvent
	 */
	public void addActionListener(ActionListener l)
	{
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}
	
	/**
	 * Removes the specified action listener so that it no longer
	 * receives native events from this instance
	 * @param l The action listener to be unregistered
	 * @see ActionEvent
	 */
	public void removeActionListener(ActionListener l)
	{
		actionListener = AWTEventMulticaster.remove(actionListener, l);

		// Remove the listener from every group
		Enumeration e = listenersByGroup.keys();
		while (e.hasMoreElements())
		{
			String group = (String)(e.nextElement());
			ActionListener oal = (ActionListener)listenersByGroup.get(group);
			ActionListener nal = (ActionListener)AWTEventMulticaster.remove(oal, l);
			// remove returns null when l was the group's only listener, and the emptied group is
			// then dropped.
			if (nal != null)
				listenersByGroup.put(group, nal);
			else
				listenersByGroup.remove(group);
		}
	}

	/**
	 * Adds a listener of the specified group to receive
	 * events from this component
	 * @param group Group of actions to listen to
	 * @param l The action listener
	 */
	public void addActionListener(String group, ActionListener l)
	{
		ActionListener al = (ActionListener)listenersByGroup.get(group);
		al = AWTEventMulticaster.add(al, l);
		// With no existing chain for the group and a null l, nothing is stored.
		if (al != null)
			listenersByGroup.put(group, al);
	}
	public synchronized void insertFilter(KeyFilter filter, int index)
	{
		// Links must be removed while the vector keeps its old order, because unlinkFilters finds
		// each link by adjacent positions; inserting X at 1 into [A,B] without this would leave A
		// still sending to B.
		unlinkFilters();
		filters.insertElementAt(filter, index);
		linkFilters();
	}

	public synchronized void removeFilter(KeyFilter filter)
	{
		unlinkFilters();
		filters.removeElement(filter);
		linkFilters();
	}

	public synchronized void linkFilters()
	{
		int i;
		int size = filters.size();

		// The vector must hold at least one filter; with [A,B,C] this links A to B, B to C and C
		// to sink.
		firstFilter = (KeyFilter)(filters.elementAt(0));
		KeyFilter prev = null, next;
		for (i=1; i<size; ++i)
		{
			prev = (KeyFilter)(filters.elementAt(i-1));
			next = (KeyFilter)(filters.elementAt(i));
			prev.addKeyListener(next);
		}

		prev = (KeyFilter)(filters.elementAt(size-1));
		prev.addKeyListener(sink);
	}

	public synchronized void unlinkFilters()
	{
		int i;
		int size = filters.size();
		KeyFilter prev, next;
		for (i=1; i<size; ++i)
		{
			prev = (KeyFilter)(filters.elementAt(i-1));
			next = (KeyFilter)(filters.elementAt(i));
			prev.removeKeyListener(next);
		}

		prev = (KeyFilter)(filters.elementAt(size-1));
		prev.removeKeyListener(sink);
	}

	public void keyPressed(KeyEvent e)
	{
		firstFilter.keyPressed(e);
	}

	public void keyTyped(KeyEvent e)
	{
		firstFilter.keyTyped(e);
	}

	public void keyReleased(KeyEvent e)
	{
		firstFilter.keyReleased(e);
	}

	public void actionPerformed(ActionEvent e)
	{
		// A listener registered both here and in the command's group receives the event twice.
		if (actionListener != null)
		{
			actionListener.actionPerformed(e);
		}
		// If there is a group, ensure that we fire the appropriate event
		ActionListener al = null;
		// Commands that data assigns to no group reach only the global listeners.
		String group = data.getGroup(e.getActionCommand());
		if (null != group)
			al = (ActionListener)listenersByGroup.get(group);

		if (al != null)
			al.actionPerformed(e);
	}
}
