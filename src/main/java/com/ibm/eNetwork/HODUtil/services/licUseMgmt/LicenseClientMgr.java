/*
 * Reads licensing settings and turns them into an HODLicense, through one shared manager object.
 * checkSession fills licenseType, remote, hodHost, lumServer and, for applets, licenseCount.
 * Without an applet the values come from session properties; with an applet they come from a
 * directory licenseCheckInfo reply, which stays cached while configDirectory is non-null.
 * instance() calls it first, then builds either a LUM context, loaded by name, or a
 * HODLicenseContext that reaches either the service manager host or the config host. setDirNull
 * drops the cache so the next session check queries again.
 */
package com.ibm.eNetwork.HODUtil.services.licUseMgmt;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.HODUtil.services.config.client.Directory;
import com.ibm.eNetwork.beans.HOD.BeanUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

public class LicenseClientMgr
{
    /**
     * Returned by createLicense and handed to each context so they can call setDirNull.
     */
    private static LicenseClientMgr instance = null;
    private String licenseInfo = null;
    /**
     * "Yes" or "No"; "Yes" makes instance() use hodHost or lumServer over the session and config
     * hosts.
     */
    private String remote = null;
    private String licenseType = null;

    private String hodHost = null;
    private String lumServer = null;
    private Integer licenseCount = null;
	/**
	 * While this is non-null, checkSession in applet mode skips the query and reuses the earlier
	 * fields.
	 */
	private transient Directory configDirectory = null;
	
    private LicenseClientMgr()
    {}
    
    /**
     * Synchronized so that concurrent first calls create only one manager.
     */
    public synchronized static LicenseClientMgr createLicense()
    {
        if (instance == null)
        {
            instance = new LicenseClientMgr();
        }
        return instance;
    }
    
    // instance(Environment, Properties, boolean)
    // returns either a HODLicenseContext or LUMLicenseContext depending on what can be supported
    public HODLicense instance(Environment env, Properties sess, boolean wantMgr)
    {
        if (!PkgCapability.hasSupport(17))
        {
            return null;
        }
        
        // checkSession must run first, because it sets every field read below; without usable
        // settings no license is returned.
        if (!checkSession(env, sess, wantMgr))
        {
            return null;
        }
        
        if (licenseType.equalsIgnoreCase("LUM"))
        {
            String host = "";
            int port = 80; // default port
            
            // In this case lumServer may already carry a ":port" that checkSession appended.
            if (remote.equalsIgnoreCase("Yes")) // always go to host overriding settings 
            {
                host = lumServer;
            }
            else
            {
                host = env.getConfigHost();
            }
            
			 // strip off protocol
            if (host.indexOf("://") > 0)
            {
                host = host.substring(host.indexOf("://")+3);
            }
			 // strip off port
            if (host.indexOf(":") > 0)
            {
				 // strip off rest of URL
                if (host.indexOf("/") > 0)
                {
                    host = host.substring(0, host.indexOf("/"));
                }

                try
                {
                    port = (Integer.valueOf( host.substring(host.indexOf(":")+1) )).intValue();
                }
                catch(NumberFormatException e)
                {
                    return null;
                }

				 // strip off port
                host = host.substring(0, host.indexOf(":"));
            }
            // An empty host yields no context.
            if (!host.equals(""))
            {
                return createLumContext(host, port);
            }
            else
            {
                return null;
            }
        }
        
        if (wantMgr) // license usage through the service manager
        {
            String enableLicCount = env.enableLicenseCountForVM();

            boolean enableLicenseCountForVM = false;
            // The flag is on only when the environment value is "true", case ignored.
            enableLicenseCountForVM = (enableLicCount != null) ? enableLicCount.equalsIgnoreCase("true") : false;

            String host = sess.getProperty("SESSION_SERVICE_MGR_HOST");
            if (remote.equalsIgnoreCase("Yes")) // always go to host overriding settings
            {
                host = hodHost;
            }
            if (host != null)
            {
                if (!host.equals(""))
                {
                    String usr = sess.getProperty("userid");
                    
					if (enableLicenseCountForVM && usr == "")
					{ 
						usr = System.getProperty("user.name");
					}
	
					if (usr == null)
					{
						usr = "";
					}
	
					// With the flag on, the JVM user name always replaces the session userid.
					if (enableLicenseCountForVM)
					{
						usr = System.getProperty("user.name");
					}
                    
                    // The user string becomes the context's license name. Any ":port" on the host
                    // is split off, and the config port is used when none is given.
                    return createLicenseContext(stripPort(host), parsePort(host, env.getConfigPort()), usr);
                }
                else
                {
                    return null;
                }
            }
            else
            {
                return null;
            }
        }
        else // direct connection to host for license usage
        {
            // A direct connection uses the config host and the environment's user name.
            String host = env.getConfigHost();
            if (remote.equalsIgnoreCase("Yes")) // always go to host overriding settings
            {
                host = hodHost;
            }
            if (host != null)
            {
                if (!host.equals(""))
                {
                    String usr = env.getUserName();
                    if (usr == null)
                    {
                        usr = "";
                    }
                    return createLicenseContext(stripPort(host), parsePort(host, env.getConfigPort()), usr);
                }
                else
                {
                    return null;
                }
            }
            else
            {
                return null;
            }
        }
    }
    
    /**
     * Splits only at a single colon: "srv:1234" gives "srv", while a string with two or more
     * colons is returned whole.
     */
    private String stripPort(String server)
    {
        int hostPos = server.lastIndexOf(":");
        if (hostPos != -1 && server.substring(0,hostPos).indexOf(":") == -1)
        {
            String name = server.substring(0, hostPos);
            return name;
        }
        else
        {
            return server;
        }
    }
    
    /**
     * Uses the same single-colon rule as stripPort. Port text that is not a number falls back to
     * the given default, so "srv:x" gives the default.
     */
    private int parsePort(String server, int port)
    {
        int hostPos = server.lastIndexOf(":");
        if (hostPos != -1 && server.substring(0,hostPos).indexOf(":") == -1)
        {
            String portStr = server.substring(hostPos + 1);
            int port_num = port;
            try
            {
                port_num = (new Integer(portStr)).intValue();
            }
            catch (NumberFormatException e)
            {
            }
            return port_num;
        }
        else
        {
            return port;
        }
    }
    
    private HODLicense createLicenseContext(String host, int port, String appName)
    {
        // isLocal is true only for Remote "No" with type "HOD"; otherwise the context sends
        // directory calls to this host and port.
        return HODLicenseContext.instance(host, port, appName, instance, (remote.equalsIgnoreCase("No") && licenseType.equalsIgnoreCase("HOD")) ); 
    }
    
    private synchronized boolean checkSession(Environment env, Properties sess, boolean wantMgr)
    {
		// if LUM license type != ""
		// if LUM server != "" or != null || not applet -> true
		
        if (env.getApplet() == null)
        {
            licenseType = sess.getProperty("SESSION_LUM_LICENSING");
            if ("".equals(licenseType) || licenseType == null)
            {
                return false;
            }
            
            hodHost = sess.getProperty("SESSION_SERVICE_MGR_HOST");
            lumServer = sess.getProperty("SESSION_LUM_SERVER");
            if ( ("".equals(lumServer) || lumServer == null) && ("".equals(hodHost) || hodHost == null) )
            {
                return false;
            }

            // Forced on, so instance() always takes hodHost or lumServer in this mode.
            remote = "yes"; 
            
            if (!"".equals(sess.getProperty("SESSION_LUM_PORT")) && 
                sess.getProperty("SESSION_LUM_PORT") != null)
            {
                // Adds the port so that instance() can parse it back: "srv" with "1234" gives
                // "srv:1234".
                lumServer = lumServer + ":" + sess.getProperty("SESSION_LUM_PORT");
            }
            
            return true;
        }
        else
        {
            // With an applet, the directory is queried only when nothing is cached, so later calls
            // reuse earlier values until setDirNull.
            if (configDirectory == null)
            {
                if (wantMgr)
                {
                    if ("".equals(sess.getProperty("SESSION_SERVICE_MGR_HOST")) || 
                        sess.getProperty("SESSION_SERVICE_MGR_HOST") == null) 
                    {
                        return false;
                    }
                    try
                    {
                        String Host = sess.getProperty("SESSION_SERVICE_MGR_HOST");
						String hostString = stripPort(Host);
						int portNumber = parsePort(Host, env.getConfigPort());
						
	                    configDirectory = Directory.getActiveDirectory();
                    }
                    catch (Exception ex)
                    {
                    }
                }
                else
                {
			
                    try
                    {
                        configDirectory = Directory.getActiveDirectory();
                    }
                    catch (Exception ex)
                    {
                    }
                }
				
                try
                {
                    // Any exception, including a missing directory, leaves licenseInfo at its
                    // previous value.
                    licenseInfo = configDirectory.licenseCheckInfo("007-4UISOnly", "");
                }
                catch (Exception ex)
                {
                }
                
                // An empty or missing reply clears the cache so the next call queries again.
                if (licenseInfo == null || licenseInfo.equalsIgnoreCase(""))
                {
                    configDirectory = null;
                    return false;
                }
                
                int num_licenses = (Integer.valueOf( licenseInfo.substring(0, (licenseInfo.indexOf(" ") > 0) ? licenseInfo.indexOf(" ") : 0) ) ).intValue();
                
                // A count of zero means no licenses, and the cache is cleared so the next call
                // retries.
                if (num_licenses == 0)
                {
                    configDirectory = null;
                    return false;
                }
                licenseCount = (Integer.valueOf(licenseInfo.substring(0, licenseInfo.indexOf(" "))));
                
                // The other fields come from key=value tokens. A reply of "3 Remote=No Server=HOD
                // HOD=h1 LUM=l1" gives remote "No", type "HOD", hodHost "h1" and lumServer "l1";
                // LUM= is read to the end of the string.
                remote = extract(licenseInfo, "Remote=", " ");
                licenseType = extract(licenseInfo, "Server=", " ");

                hodHost = extract(licenseInfo, "HOD=", " ");
                lumServer = extract(licenseInfo, "LUM=", null);
            }
            return true;
        }
    }
    
    /**
     * Returns the text after the first '=' in the token that starts at find, up to delim or the
     * end of input; a missing key gives "".
     */
    private String extract(String input, String find, String delim)
    {
        String ret = "";
        if (input.indexOf(find) < 0)
        {
            return ret;
        }
        if (delim != null)
        {
            ret = input.substring(input.indexOf(find), input.indexOf(delim, input.indexOf(find)));
        }
        else
        {
            ret = input.substring(input.indexOf(find));
        }
        ret = ret.substring(ret.indexOf("=") + 1);
        return ret;
    }
    
    /**
     * Called by HODLicenseContext when the last hod reference ends, so the next applet session
     * check queries the directory again.
     */
    public void setDirNull()
    {
        configDirectory = null;
    }
    
    private HODLicense createLumContext(String host, int port)
    {
		URL u = null;
		try
		{
			u = new URL("http", host, port, "");
		}
		catch(NumberFormatException e)
		{
			System.out.println("LicenseClientMgr "+e.getMessage());
		}
		catch(MalformedURLException e)
		{
			System.out.println("LicenseClientMgr "+e.getMessage());
		}
        // look up the class by name so it is only loaded when LUM is used
        
        {
            // Matches a LUMLicenseContext constructor taking (URL, Integer, LicenseClientMgr).
            // licenseCount is set only on the applet path of checkSession.
            Class args[] = new Class[3];
            args[0] = URL.class;
            args[1] = Integer.class;
            args[2] = LicenseClientMgr.class;
            Object initArgs[] = new Object[3];
            initArgs[0] = u;
            initArgs[1] = licenseCount;
            initArgs[2] = instance;
            return (HODLicense)(BeanUtil.createInstance("com.ibm.eNetwork.HODUtil.services.licUseMgmt.LUM.LUMLicenseContext",
                                          initArgs, args) );
        }
    }

}
