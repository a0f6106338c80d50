/*
 * Keeps two process-wide registries in static Hashtables: one maps names to ECLSession objects and
 * the other maps names to Terminal beans. The add and remove methods are synchronized on the
 * class, and the add methods create their table on first use. While a table has never been
 * created, lookups return null or false and the enumeration getters return null. Adding a name
 * that is already present replaces its entry.
 */
package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.beans.HOD.Terminal;

import java.util.Enumeration;
import java.util.Hashtable;

public class ActiveSessionManager {

	static Hashtable h = null;
	static Hashtable hTerm = null;

	/**
	 * Creating an instance replaces both shared tables with new empty ones, which drops every
	 * registered session and terminal.
	 */
	ActiveSessionManager() 
	{
		h = new Hashtable(20);
		hTerm = new Hashtable(20);
	}

	/**
	 * A null name or a null session is ignored, so the table never holds null keys or values.
	 */
	public synchronized static void addActiveSession(String sName, ECLSession aSession) 
	{
		if ((sName != null) && (aSession != null))
		{
			if (h == null) h = new Hashtable(20);
			if (h.containsKey(sName)) 
			{
				h.remove(sName);
				h.put(sName, aSession);
			}
			else
			{
				h.put(sName, aSession);
			}
		}
	} // addActiveSession

	public synchronized static void removeActiveSession(String sName)
	{

		if ((h != null) && (sName != null) && h.containsKey(sName))
		{
			h.remove(sName);
		}
	} // removeActiveSession

	public static ECLSession getActiveSession(String sName) 
	{
		ECLSession result = null;
		if ((h != null) && (sName != null) && h.containsKey(sName))
		{
			result = (ECLSession)h.get(sName);
		}
		return result;
	} // getActiveSession

	public static Enumeration getAllActiveSessions()
	{
		// Returns null rather than an empty enumeration when no session has ever been added.
		if (h == null) return null;
		return h.elements();
	} // getAllActiveSessions

	public static boolean contains(String sName) 
	{
		boolean result = true;

		if ((h == null) || (sName == null) || !h.containsKey(sName))
		{
			result = false;
		} 
		return result;
	} // contains

	public synchronized static void listActiveSessions() {
		System.out.println("listActiveSessions()\n"+h);    	
	} // listActiveSessions

	// **** Terminal ****
	public synchronized static void addActiveTerminal(String aTermName, Terminal aTerminal) 
	{
		if ((aTermName != null) && (aTerminal != null))
		{
			// Same rules as the session table: null arguments are ignored and an existing name is
			// overwritten.
			if (hTerm == null) hTerm = new Hashtable(20);
			if (hTerm.containsKey(aTermName)) 
			{
				hTerm.remove(aTermName);
				hTerm.put(aTermName, aTerminal);
			}
			else
			{
				hTerm.put(aTermName, aTerminal);
			}
		}
	} // addActiveTerminal

	public synchronized static void removeActiveTerminal(String aTermName)
	{

		if ((hTerm != null) && (aTermName != null) && hTerm.containsKey(aTermName))
		{
			hTerm.remove(aTermName);
		}
	} // removeActiveTerminal

	public static Terminal getActiveTerminal(String aTermName) 
	{
		Terminal result = null;
		if ((hTerm != null) && (aTermName != null) && hTerm.containsKey(aTermName))
		{
			result = (Terminal)hTerm.get(aTermName);
		}
		return result;
	} // getActiveTerminal

	public static Enumeration getAllActiveTerminals()
	{
		if (hTerm == null) return null;
		return hTerm.elements();
	} // getAllActiveTerminals

} // ActiveSessionManager
