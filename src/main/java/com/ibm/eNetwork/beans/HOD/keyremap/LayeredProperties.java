/*
 * Keeps string properties in three layers: work for pending edits, save for applied values, and
 * default. getProperty reads work, then save, then default, and the private clear marker in a
 * higher layer hides any lower value, so the key reads as null. apply moves work entries into
 * save, cancel drops them, and reset stages every default in work and masks every other saved key.
 */
package com.ibm.eNetwork.beans.HOD.keyremap;

import java.util.Enumeration;
import java.util.Hashtable;

public class LayeredProperties
{
	/**
	 * Compared by identity only and never returned to callers.
	 */
	private final static Object clear = new Object();

	private Hashtable workProperties;
	private Hashtable saveProperties;
	private Hashtable defaultProperties;

	public final static int WORK = 0;
	public final static int SAVE = 1;
	public final static int DEFAULT = 2;

	public LayeredProperties()
	{
		workProperties = new Hashtable();
		saveProperties = new Hashtable();
		defaultProperties = new Hashtable();
	}

	/**
	 * Level values outside 0 to 2 store nothing.
	 */
	public void putProperty(String key, String value, int level)
	{
		switch (level)
		{
		case DEFAULT:
			defaultProperties.put(key, value);
			return;

		case SAVE:
			saveProperties.put(key, value);
			// falls through: saved values are also put in the work layer

		case WORK:
			workProperties.put(key, value);
		}
	}

	public String getPropertyFromDefaultLayer(String key)
	{
		Object o = defaultProperties.get(key);
		if ((o == null) || (o == clear))
			return null;
		return (String) o;
	}

	/**
	 * Example: work lacks "k" and save holds clear, so null is returned even when default has "k".
	 * A null key returns null without any lookup.
	 */
	public String getProperty(String key)
	{
		Object o = null;
		if (null != key)
			o = workProperties.get(key);
		if (o == null)
		{
			if (null != key)
				o = saveProperties.get(key);
			if (o == null)
			{
				if (null != key)
					o = defaultProperties.get(key);
			}
		}
		if (o == clear)
			return null;
		return (String) o;
	}

	public void removeProperty(String key, int level)
	{
		Object o = null,
			  u = null;


		// For DEFAULT, o and u stay null, so the check below never returns early.
		if (level < DEFAULT)
		{
			o = workProperties.get(key);
			u = saveProperties.get(key);
		}
		// Nothing more is done when both work and save layers already hold the clear marker
		if (level == SAVE && o == clear && u == clear)
		{
			return;
		}
		switch (level)
		{
		// Deletes outright from every layer and leaves no marker behind.
		case DEFAULT:
			workProperties.remove(key);
			saveProperties.remove(key);
			defaultProperties.remove(key);
			return;

		case SAVE:
			saveProperties.put(key, clear);
			// falls through: the work layer is cleared too

		case WORK:
			workProperties.put(key, clear);
		}
	}

	/**
	 * Afterwards work shows the default value, or null if the key has no default, whatever save
	 * holds.
	 */
	public void resetProperty(String key)
	{
		Object o = defaultProperties.get(key);
		if (o == null)
			workProperties.put(key, clear);
		else
			workProperties.put(key, o);
	}

        public synchronized void apply()
        {
		String key;
		Enumeration e = workProperties.keys();
		while (e.hasMoreElements())
		{
			key = (String)e.nextElement();
			// clear markers are copied too, so deletions made at WORK become saved deletions.
			saveProperties.put(key, workProperties.get(key));
		}
		workProperties.clear();
	}

	public synchronized void cancel()
	{
		workProperties.clear();
	}

	/**
	 * Saved keys are masked first and defaults then overwrite those masks, so each key reads as
	 * its default or as null.
	 */
	public synchronized void reset()
	{
		String key;
		workProperties.clear();
		Enumeration e = saveProperties.keys();
		while (e.hasMoreElements())
		{
			key = (String)e.nextElement();
			workProperties.put(key, clear);
		}
		e = defaultProperties.keys();
		while (e.hasMoreElements())
		{
			key = (String)e.nextElement();
			workProperties.put(key, defaultProperties.get(key));
		}
	}

	public synchronized void clear()
	{
		workProperties.clear();
		saveProperties.clear();
		defaultProperties.clear();
	}

	/**
	 * Checks presence in the default layer only, not whether the current value matches it.
	 */
	public boolean isDefault(String key)
	{
                 return (defaultProperties.get(key) != null);
	}

	/**
	 * A key held in several layers appears once, and keys whose resolved value is null are left
	 * out; clear only fills the value slot.
	 */
	public synchronized Enumeration propertyNames()
	{
		String key;
		Hashtable propertiesMerged = new Hashtable();

		Enumeration e = workProperties.keys();
		while (e.hasMoreElements())
		{
			key = (String)e.nextElement();
			if (getProperty(key) != null)
				propertiesMerged.put(key, clear);
		}
		e = saveProperties.keys();
		while (e.hasMoreElements())
		{
			key = (String)e.nextElement();
			if (getProperty(key) != null)
				propertiesMerged.put(key, clear);
		}
		e = defaultProperties.keys();
		while (e.hasMoreElements())
		{
			key = (String)e.nextElement();
			if (getProperty(key) != null)
				propertiesMerged.put(key, clear);
		}

		return propertiesMerged.keys();
	}

	public Enumeration savePropertyNames()
	{
		return saveProperties.keys();
	}

	public Enumeration workPropertyNames()
	{
		return workProperties.keys();
	}
}
