/*
 * Credentials holds a user ID, password and host plus anonymous and preferred flags. It also keeps
 * a static two-level cache mapping host to a table of user ID to Credentials. The cache methods
 * are static and synchronized, and a lookup without a user returns a preferred entry when asked,
 * else an arbitrary one. A named lookup retries in lower and then upper case.
 */
package com.ibm.eNetwork.HOD.common;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Credentials for a host, with a static cache holding the cached Credentials
 * objects per host and user.
 */
public class Credentials
{
    private String userId;
    private String password;
    private String hostName;
    /**
     * Whether this login was an anonymous login.
     */
    private boolean anonymousLogin;
    private boolean preferred;

    /**
     * Maps host name to a Hashtable keyed by user ID. Null hosts or user IDs throw
     * NullPointerException from Hashtable.
     */
    private static Hashtable cache= new Hashtable();

    public Credentials( String host, String us, String pass )
    {
	this.setAll( host, us, pass );
    }

    /**
     * Some useful credentials - but no password.
     */
    public Credentials( String host, String us, boolean anonAuth )
    {
	// An empty password makes areComplete false for these credentials.
	this.setAll( host, us, "" );
	this.anonymousLogin= anonAuth;
    }

    /*
     *  Package access
     */
    Credentials(String host, String us, String pass, boolean preferred)
    {
	this.setAll(host,us,pass);
	this.preferred= preferred;
    }

    // Utility function to set all the data
    private void setAll(String host, String us, String pass)
    {
	this.userId=us;
	this.password=pass;
	this.hostName=host;
	// setAll resets both flags, so constructors set them only after calling it.
	this.anonymousLogin= false;
	this.preferred= false;
    }

    public String getUserID()
    {
	return this.userId;
    }

    /**
     * Returns the password held by these credentials.
     */
    public String getPassword()
    {
	return this.password;
    }

    public String gethostName()
    {
	return this.hostName;
    }

    public void setUserID( String userID )
    {
	if (userID != null)
	    this.userId = userID;
    }

    /**
     * Despite its name, this stores the password, ignoring null.
     */
    public void getPassword( String passwd )
    {
	if (passwd != null)
	    this.password = passwd;
    }

    public String getHostName()
    {
	return this.hostName;
    }

    /**
     * Returns the user ID, used as the e-mail address.
     */
    public String getEmailAddress()
    {
	return this.userId;
    }

    public String toString()
    {
	return "";
    }

    public static void dumpCache()
    {
	return; // no-op;
    }

    public boolean isAnonymousLogin()
    {
	return this.anonymousLogin;
    }

    /**
     * The anonymous flag must equal texAuth. Then a null or empty suid matches any user, and
     * otherwise only an exact ID does. For example, with texAuth false and suid "bob", it is true
     * only for userId "bob".
     */
    public boolean areCredsUseful( String suid, boolean texAuth )
    {
	if (texAuth != this.anonymousLogin)
	    return( false );
	if ((suid == null) || (suid.length() == 0))
	    return( true );
	if (!suid.equals( this.userId ))
	    return( false );
	return( true );
    }

    public boolean areComplete()
    {
	// All three fields must be non-null and non-empty.
	return( (this.userId != null) && (!this.userId.equals( "" )) &&
		(this.password != null) && (!this.password.equals( "" )) &&
		(this.hostName != null) && (!this.hostName.equals( "" )) );
    }

    public static void addToCache( String host, String user, String password )
    {
	addToCache( host, user, password, false );
    }

    public static void addToCache( String host, String user, String password, boolean prefer )
    {
	Credentials newc= new Credentials(host,user,password,prefer) ;
	addToCache( newc );
    }

    public static synchronized void addToCache( Credentials newc )
    {
	// There is one inner table per host, and adding the same user ID again replaces the earlier
	// entry.
	Hashtable ht= (Hashtable)cache.get( newc.getHostName() );
	if (ht == null)
	{
	    ht= new Hashtable();
	    cache.put( newc.getHostName(), ht );
	}
	ht.put( newc.getUserID(), newc );
	return;
    }

    public static Credentials getFromCache( String host )
    {
	return( getFromCache( host, null, false ) );
    }

    public static Credentials getFromCache( String host, boolean testForPreferred )
    {
	return( getFromCache( host, null, testForPreferred ) );
    }

    public static synchronized Credentials getFromCache( String host, String user )
    {
	return( getFromCache( host, user, false ) );
    }

    public static synchronized Credentials getFromCache( String host, String user, boolean testForPreferred )
    {
	Hashtable ht= (Hashtable)cache.get( host );
	if ((ht == null) || (ht.isEmpty()))
	    return( null );
	// With no user, a preferred entry is returned when requested. Otherwise the first element is
	// returned, and Hashtable order is unspecified.
	if ((user == null) || ("".equals( user )))
	{
	    if (testForPreferred)
	    {
		Enumeration ea= ht.elements();
		for (; ea.hasMoreElements() ;)
		{
		    Credentials c= (Credentials)ea.nextElement();
		    if (c.preferred)
			return( c );
		}
	    }
	    Enumeration e= ht.elements();
	    // ht is known to be non-empty here, so nextElement cannot fail.
	    return( (Credentials)e.nextElement() );
	}
	Credentials c= (Credentials)ht.get( user );
	if (c != null)
	    return( c );
	// try the lower case user name
	// and finally the upper case one
	c= (Credentials)ht.get( user.toLowerCase() );
	if (c != null)
	    return( c );
	return( (Credentials)ht.get( user.toUpperCase() ) );
    }

    public static synchronized void removeFromCache( String host, String user )
    {
	// Removes the given user, or all entries of the host if no user is given
	Hashtable ht= (Hashtable)cache.get( host );
	if (ht != null)
	{
	    // Removing the last user leaves an empty inner table, which getFromCache treats as no
	    // entry.
	    if ((user != null) && (user.length() > 0))
		ht.remove( user );
            else
	    {
		ht.clear();
		cache.remove(host);
	    }
	}
    }

    public static synchronized void clearAll()
    {
	// Drops every host's table at once.
	cache.clear();
    }
}
