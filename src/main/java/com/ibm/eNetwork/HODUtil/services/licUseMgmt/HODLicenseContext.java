/*
 * Keeps a periodic license-usage check running on background threads that share static state: the
 * server, the license name, the wait interval, a reference count, a running flag and a lock.
 * instance() hands out one shared context and counts each caller, and its constructor picks a
 * directory implementation and starts a thread. Each thread first takes the single "running" role
 * in acquire, waiting on the lock if another thread holds it. It then loops: it resolves the local
 * IP, asks the directory for license info, uses the leading number as the next wait in minutes,
 * and sleeps that long. terminate() sets the matching terminated flag and then either wakes the
 * lock waiters or gives up the running role and wakes the sleeping thread.
 */
package com.ibm.eNetwork.HODUtil.services.licUseMgmt;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.HODUtil.services.config.client.DirImplLDAP;
import com.ibm.eNetwork.HODUtil.services.config.client.DirImplOOCS;
import com.ibm.eNetwork.HODUtil.services.config.client.DirImplRemote;
import com.ibm.eNetwork.HODUtil.services.config.client.Directory;
import com.ibm.eNetwork.HODUtil.services.config.client.DirectoryException;
import com.ibm.eNetwork.HODUtil.services.config.client.DirectoryInfo;
import com.ibm.eNetwork.HODUtil.services.config.client.DirectoryIntf;
import com.ibm.eNetwork.HODUtil.services.config.client.LDAPDirInfo;
import com.ibm.eNetwork.HODUtil.services.remote.RObject;
import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class HODLicenseContext implements Runnable, HODLicense
{
	private static String serverHost;
	private static int serverPort;
	private static String licenseName;
    private transient Directory directory = null;
    private transient DirectoryIntf dirImpl = null;
	/**
	 * Minutes to sleep between checks. checkLicense replaces it with each non-negative count, and
	 * a value of 0 ends the loops in run.
	 */
	private static long waitMinutes = 10;
	/**
	 * Counts instance() calls not yet matched by terminate(true); the hod loop stops once it
	 * reaches 0.
	 */
	private static int refCount = 0;
    private static int threadCount = 0;
	private static Object lock = null;
	/**
	 * True while one thread holds the checking role; acquire and releaseLock change it.
	 */
	private static boolean running = false;
	private static HODLicenseContext singleton = null;
	private static Thread hodThread = null;
	private static boolean hodTerminated = false;
	/**
	 * Stays true until the hod thread owns the running role; terminate reads it to choose between
	 * waking lock waiters and waking the sleeping thread.
	 */
	private static boolean hodOnLock = true;

	/**
	 * Per-instance counterparts of the hod thread fields, used by threads started with hod false.
	 */
	private Thread dbxThread = null;
	private boolean dbxTerminated = false;
	private boolean dbxOnLock = true;
	
	private LicenseClientMgr manager = null;
    private static boolean local = false;
	
	/**
	 * Every call adds a reference, even when the existing singleton is returned. Only the first
	 * call's host, port, license and manager are used, but isLocal always overwrites the static
	 * flag that the constructor reads.
	 */
	public static synchronized HODLicenseContext instance(String svrHost, int svrPort, String license, LicenseClientMgr lcm, boolean isLocal, boolean hod)
	{
		local = isLocal;
		refCount++;
        if (singleton == null)
        {
            singleton = new HODLicenseContext(svrHost, svrPort, license, new Boolean(hod), lcm);
        }
		return singleton;
	}
	
	public static synchronized HODLicenseContext instance(String svrHost, int svrPort, String license, LicenseClientMgr lcm, boolean isLocal)
	{
		return instance(svrHost, svrPort, license, lcm, isLocal, true);
	}
	
	public HODLicenseContext(String svrHost, int svrPort, String license, Boolean hod, LicenseClientMgr manager)
	{
        // Without this capability nothing is stored and no thread starts.
        if (!PkgCapability.hasSupport(17))
        {
            return;
        }
        
		serverHost = svrHost;
		serverPort = svrPort;
        licenseName = license;
        
		if (lock == null)
		{
			lock = new Object();
		}
        
		try 
		{
            // The default RObject server is set only when no applet is present.
            if (Environment.createEnvironment().getApplet() == null)
            {
                RObject.setDefaultServer(serverHost, serverPort);
            }
            directory = Directory.getActiveDirectory();
			if (directory.getDirInfo() instanceof LDAPDirInfo)
			{
				dirImpl = new DirImplLDAP((LDAPDirInfo)directory.getDirInfo());
			}
			else
			{
				dirImpl = new DirImplOOCS((DirectoryInfo)directory.getDirInfo());
			}
			if (!(local))
			{
				((DirImplRemote)dirImpl).setToOtherHost(svrHost, svrPort);
			}
        }
        catch (Exception e)
        {
			// On failure directory is cleared, but the manager is still stored and the thread
			// still starts.
			e.printStackTrace();
            directory = null;
        }
        
		this.manager = manager;
		
		startThread(hod);
	}
	
	private void startThread(boolean hod)
	{
		// threadCount gives each thread a distinct name suffix. The hod path replaces the static
		// hodThread, and the other path sets this instance's dbxThread.
		threadCount++;
		if (hod)
		{
			hodThread = new Thread(this, "HOD Lic-hod"+threadCount);
			hodThread.start();
		}
		else
		{
			dbxThread = new Thread(this, "HOD Lic-dbx"+threadCount);
			dbxThread.start();
		}
	}
	
	/**
     * The Service's main entry point
     */
    public void run()
    {
		Thread me = Thread.currentThread();
		
		// waitMinutes is static, so a 0 left by an earlier run would end the loop at once.
		if (!running && waitMinutes <= 0)
		{
			// if we are restarting, don't use a wait of 0
			waitMinutes = 10;
		}
		boolean isHod = false;
		
		// The thread's identity picks which set of flags this run uses.
		if (me == hodThread)
		{
			isHod = true;
			hodTerminated = false;
			hodOnLock = true;
		}
		else
		{
			isHod = false;
			dbxTerminated = false;
			dbxOnLock = true;
		}
        
		acquire(isHod);
        
		if (isHod)
		{
			// The hod loop also ends once every reference has been terminated.
			while ((waitMinutes > 0) && !hodTerminated && (refCount > 0))
			{
				resolveAddress();
				if ((waitMinutes <= 0) || (refCount <= 0))
				{
					break;
				}
				if (!hodTerminated)
				{
					sleepLicenseWait();
				}
			}
		}
		else
		{
			while ((waitMinutes > 0) && !dbxTerminated)
			{
				resolveAddress();
				if (waitMinutes <= 0)
				{
					break;
				}
				if (!dbxTerminated)
				{
					sleepLicenseWait();
				}
			}
		}
		
		if (isHod)
		{
			// Clearing the singleton lets the next instance() call build a new context and thread.
			singleton = null;
		}
    }
	
	/**
	 * When nothing is running, the caller takes the role without locking. Other callers wait on
	 * lock until running is false or their own terminated flag is set; a thread terminated while
	 * waiting does not take the role, so the loop in run exits at once.
	 */
	private void acquire(boolean isHod)
	{
		if (!running)
		{
			running = true;
			if (isHod)
			{
				hodOnLock = false;
			}
			else
			{
				dbxOnLock = false;
			}
			return;
		}
		
		synchronized (lock)
		{
			if (isHod)
			{
				while (running && !hodTerminated)
				{
					try
					{
						lock.wait();
					}
					catch (InterruptedException e)
					{
					}
				}
				if (!hodTerminated)
				{
					running = true;
					hodOnLock = false;
				}
			}
			else
			{
				while (running && !dbxTerminated)
				{
					try
					{
						lock.wait();
					}
					catch (InterruptedException e)
					{
					}
				}
				if (!dbxTerminated)
				{
					running = true;
					dbxOnLock = false;
				}
			}
		}
	}

	private void resolveAddress()
	{
		// Java passes the string by value, so the helpers assign only their own copy; an empty
		// string reaches checkLicense when the lookup fails.
		String address = "";
		//get the LocalHost IP address
		//this needs to be the address of the client that this
		//applet is running on. 
		
		if (Environment.getUseSecurityManager().equals("IE"))
		{
			// In "IE" mode, network permission is asserted through the Microsoft PolicyEngine
			// before the lookup.
			resolveIeAddress(address);
		}
		else
		{
			resolveNsAddress(address);
		}
	}

	private void resolveIeAddress(String address)
	{
		try
		{
			PolicyEngine.assertPermission(PermissionID.NETIO);
			address =  InetAddress.getLocalHost().getHostAddress();
		}
		catch (java.net.UnknownHostException ex)
		{
			// error - continue
		}
		catch (Exception e)
		{
			// error - continue
		}
		checkLicense(address);
	}
	
	private void resolveNsAddress(String address)
	{
		try
		{
			//if we're using a ClassSecurityManager, set the thread privileges
			if (Environment.getUseSecurityManager().equals("NS"))
			{
				//get the PrivilegeManager Class for later reference.
				Class PrivilegeManager = Class.forName("netscape.security.PrivilegeManager");

				//prepare a parameter for the method.
				Class[] params = new Class[1];
				params[0] = "".getClass();

				//get the reference to the privilege manager method we want
				//to execute.
				Method enablePrivilege = PrivilegeManager.getMethod("enablePrivilege", params);

				//prepare an object array for the enablePrivilege call
				Object[] privilegeName = new Object[1];
				privilegeName[0] = "UniversalConnect";
				//invoke the enablePrivilege method to allow 
				//use of the "native" address resolution class called below
				enablePrivilege.invoke(PrivilegeManager, privilegeName);
			}
			address =  InetAddress.getLocalHost().getHostAddress();
		}
		catch (java.net.UnknownHostException ex)
		{
			// error - continue
		}
		catch (Exception e)
		{
			// error - continue
		}
		checkLicense(address);
	}
	
	private void checkLicense(String address)
	{
		address = address.trim();

		// For a loopback address the check is skipped when the license name is empty, and the wait
		// stays unchanged; otherwise an empty address is sent.
		if (address.equals("127.0.0.1"))
		{
			if (licenseName.equals(""))
			{
				return;
			}
			else
			{
				address = "";
			}
		}
		
		String license_check_info = "";
		try
		{
			license_check_info = dirImpl.licenseCheckInfo(licenseName, address);
		}
		catch (DirectoryException e)
		{
			e.printStackTrace();
		}

		int num_in_use;
		// The count is the token before the first space, so a reply of "5 ..." gives 5 minutes; a
		// reply without a space is parsed whole.
		if (license_check_info.indexOf(" ") > 0) 
		{
			num_in_use = Integer.valueOf(license_check_info.substring(0, license_check_info.indexOf(" ")));
		} 
		else 
		{
			num_in_use = Integer.valueOf(license_check_info);
		}
		// A negative count leaves the wait unchanged, and 0 makes run's loop stop.
		if (num_in_use >= 0)
		{
			waitMinutes = num_in_use;
		}
	}
		
	private void sleepLicenseWait()
	{
		synchronized(this)
		{
			try
			{
				// Waits on this object so terminate can end the sleep early with notify; a wait of
				// 10 minutes gives 600000 ms.
				wait(waitMinutes * 60 * 1000);
			}
			catch (InterruptedException e)
			{
			}
		}
	}

	public void terminate(boolean hod)
	{
		if (!PkgCapability.hasSupport(17))
		{
			return;
		}
		
		// The hod side acts only when the last reference ends. It clears the manager's directory
		// cache, then wakes acquire if the thread is still waiting for the role, or else releases
		// the role and ends the thread's sleep.
		if (hod)
		{
			refCount--;
			if (refCount <= 0)
			{
				hodTerminated = true;
				if (manager != null)
				{
					manager.setDirNull();
				}
				
				if (hodOnLock)
				{
					synchronized(lock)
					{
						lock.notifyAll();
					}
				}
				else
				{
					releaseLock();
					if (hodThread.isAlive())
					{
						synchronized(singleton)
						{
							singleton.notify();
						}
					}
				}
			}
		}
		else
		{
			// The dbx side decrements the count but terminates its own thread unconditionally.
			refCount--;
			dbxTerminated = true;
			if (dbxOnLock)
			{
				synchronized(lock)
				{
					lock.notifyAll();
				}
			}
			else
			{
				releaseLock();
				if (dbxThread.isAlive())
				{
					synchronized(this)
					{
						notify();
					}
				}
			}
		}
	}
	
	/**
	 * Clears the running role and wakes one lock waiter, which then takes the role in acquire.
	 */
	private void releaseLock()
	{
		synchronized(lock)
		{
			running = false;
			lock.notify();
		}
	}

}
