/*
 * Keeps a named profile of session configurations under HODData/<name> in the local file root, and
 * reads it either from the local cfg*.cf files or, when the local copy is missing or stale, from
 * cfg0.cf, cfg1.cf and so on under the matching remote directory. The constructor calls
 * setDirectory, which gets file access through the chosen security-manager path and then sets
 * status by counting missing directories and a version mismatch. read() and write() both depend on
 * that status. write() replaces the local .cf files, or the .df delta files in ELP delta mode, and
 * records version.txt. In delta mode, writeDeltaConfigs compares each new config with the stored
 * profile and saves only the values that differ.
 */
package com.ibm.eNetwork.HOD.common;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.FileConfig;
import com.ibm.eNetwork.HODUtil.services.config.client.ProfileInterface;
import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.CRC32;

/**
 * Implements FilenameFilter so the local directory can be listed for .cf files only; accept() is
 * the filter used by readConfigs and writeConfigs.
 */
public class LocalProfile implements ProfileInterface, FilenameFilter
{

	/**
	 * Key under which version.txt stores the information version; verifyDirectories and
	 * createDirectoriesAndCheckVersion compare it with infoVersion.
	 */
	public static final String INFO_VERSION   = "InformationVersion";

    protected Environment env;
    /**
     * Absolute path of the profile directory, built as rootDir/HODData/name; setDirectory can
     * replace it afterwards.
     */
    private String localDirectory;
    /**
     * Relative remote path; readConfigs appends cfgN.cf to it when status is nonzero.
     */
    private String remoteDirectory;
    private String directoryName;
    private boolean create;
    /**
     * 0 means the local .cf files are current and are read directly, -1 means a needed directory
     * is missing or is not a directory, and any positive count means the remote configs must be
     * read; getProfile exposes it.
     */
    private int status;
    /**
     * Stays 0 when the InformationVersion parameter is missing or not a number.
     */
    private int infoVersion;
    /**
     * When false, writeConfigs skips writing version.txt, so the next check of the directories
     * still reports a version mismatch.
     */
    public boolean writeVersionFile;
    /**
     * Config name to CRC32 string, taken from the last local, non-ELP read; writeConfigs compares
     * it with the configs being written.
     */
    private java.util.Hashtable hashes;
    /**
     * Set by writeConfigs: true when the configs being written differ from those last read.
     */
    public boolean canUpdate =  false;
    
    public static final String THEMELIST = "themeList";
    public static final String TEXTLIST = "textList";
    public static final String DESCRIPTIONLIST = "descriptionList";
    public static final String NAMELIST = "nameList";
    public static final String PARAMLIST = "paramList";
    public static final String MACLOCLIST = "macLocList";
    public static final String IMAGELIST = "imageList";
    public static final String POSITIONLIST = "positionList";
    public static final String TOOLBAR = "Toolbar";
    
    /**
     * Default toolbar as parallel comma-terminated lists, one slot per button; matchesDelta reads
     * slot i of every list as one entry. themeList has 23 slots here and 19 in the WCT variant set
     * in the constructor.
     */
    String themeList = "1,2,3,0,11,62,6,7,35,0,21,22,0,0,26,29,27,28,0,219,24,0,39,";
	String paramList = " , , , , , , , , , , , , , , , , , , , , , , ,";
	String positionList  =    " , , , , , , , , , , , , , , , , , , , , , , ,";
	String descriptionList ="_HOD_DEFAULT_TEXT&DESCRIPTION ,_HOD_DEFAULT_TEXT&DESCRIPTION ,_HOD_DEFAULT_TEXT&DESCRIPTION , ,_HOD_DEFAULT_TEXT&DESCRIPTION ,_HOD_DEFAULT_TEXT&DESCRIPTION ,_HOD_DEFAULT_TEXT&DESCRIPTION ,_HOD_DEFAULT_TEXT&DESCRIPTION ,_HOD_DEFAULT_TEXT&DESCRIPTION , ,_HOD_DEFAULT_TEXT&DESCRIPTION ,_HOD_DEFAULT_TEXT&DESCRIPTION , , ,_HOD_DEFAULT_TEXT&DESCRIPTION ,_HOD_DEFAULT_TEXT&DESCRIPTION ,_HOD_DEFAULT_TEXT&DESCRIPTION ,_HOD_DEFAULT_TEXT&DESCRIPTION , ,_HOD_DEFAULT_TEXT&DESCRIPTION ,_HOD_DEFAULT_TEXT&DESCRIPTION , ,_HOD_DEFAULT_TEXT&DESCRIPTION ,";
	String macLocList ="-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,";
	String nameList =  " , , , , , , , , , , , , , , , , , , , , , , ,";
	String imageList =  " , , , , , , , , , , , , , , , , , , , , , , ,";
	String textList = "_HOD_DEFAULT_TEXT&DESCRIPTION ,_HOD_DEFAULT_TEXT&DESCRIPTION ,_HOD_DEFAULT_TEXT&DESCRIPTION , ,_HOD_DEFAULT_TEXT&DESCRIPTION ,_HOD_DEFAULT_TEXT&DESCRIPTION ,_HOD_DEFAULT_TEXT&DESCRIPTION ,_HOD_DEFAULT_TEXT&DESCRIPTION ,_HOD_DEFAULT_TEXT&DESCRIPTION , ,_HOD_DEFAULT_TEXT&DESCRIPTION ,_HOD_DEFAULT_TEXT&DESCRIPTION , , ,_HOD_DEFAULT_TEXT&DESCRIPTION ,_HOD_DEFAULT_TEXT&DESCRIPTION ,_HOD_DEFAULT_TEXT&DESCRIPTION ,_HOD_DEFAULT_TEXT&DESCRIPTION , ,_HOD_DEFAULT_TEXT&DESCRIPTION ,_HOD_DEFAULT_TEXT&DESCRIPTION , ,_HOD_DEFAULT_TEXT&DESCRIPTION ,";
	/**
	 * Copy of the configs held in memory for clients that are neither admin nor without an applet:
	 * set by a local .cf read or by a non-admin write, and returned by readConfigs in place of a
	 * disk read.
	 */
	private Vector cachedConfigs = null;
	 
    public LocalProfile(Environment env, String name, boolean create)
    {

    	this.env = env;
    	hashes = new java.util.Hashtable();
		// Parsed before setDirectory runs, because the version check during directory preparation
		// compares against infoVersion.
		setInfoVersion(env.getParameter("InformationVersion"));
		writeVersionFile = true;
        localDirectory  = env.getLocalFileRootDir();
        localDirectory += File.separator + "HODData" + File.separator+ name;
		remoteDirectory = "HODData" + env.URLSeparator() + name;
		
		// In WCT the default toolbar has fewer buttons, so all the parallel lists are swapped
		// together to keep their slots aligned.
		if (Environment.inWCT()){
			themeList = "0,11,62,6,7,35,0,21,22,0,0,26,29,27,28,0,24,0,39,";
			positionList  =    " , , , , , , , , , , , , , , , , , , ,";
			paramList = " , , , , , , , , , , , , , , , , , , ,";
			descriptionList =" ,_HOD_DEFAULT_TEXT&DESCRIPTION ,_HOD_DEFAULT_TEXT&DESCRIPTION ,_HOD_DEFAULT_TEXT&DESCRIPTION ,_HOD_DEFAULT_TEXT&DESCRIPTION ,_HOD_DEFAULT_TEXT&DESCRIPTION , ,_HOD_DEFAULT_TEXT&DESCRIPTION ,_HOD_DEFAULT_TEXT&DESCRIPTION , , ,_HOD_DEFAULT_TEXT&DESCRIPTION ,_HOD_DEFAULT_TEXT&DESCRIPTION ,_HOD_DEFAULT_TEXT&DESCRIPTION ,_HOD_DEFAULT_TEXT&DESCRIPTION , ,_HOD_DEFAULT_TEXT&DESCRIPTION , ,_HOD_DEFAULT_TEXT&DESCRIPTION ,";
			macLocList ="-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,";
			nameList = " , , , , , , , , , , , , , , , , , , ,";
			imageList =  " , , , , , , , , , , , , , , , , , , ,";
			textList = " ,_HOD_DEFAULT_TEXT&DESCRIPTION ,_HOD_DEFAULT_TEXT&DESCRIPTION ,_HOD_DEFAULT_TEXT&DESCRIPTION ,_HOD_DEFAULT_TEXT&DESCRIPTION ,_HOD_DEFAULT_TEXT&DESCRIPTION , ,_HOD_DEFAULT_TEXT&DESCRIPTION ,_HOD_DEFAULT_TEXT&DESCRIPTION , , ,_HOD_DEFAULT_TEXT&DESCRIPTION ,_HOD_DEFAULT_TEXT&DESCRIPTION ,_HOD_DEFAULT_TEXT&DESCRIPTION ,_HOD_DEFAULT_TEXT&DESCRIPTION , ,_HOD_DEFAULT_TEXT&DESCRIPTION , ,_HOD_DEFAULT_TEXT&DESCRIPTION ,";
		}

        // Runs the privilege and directory checks immediately, so status is valid as soon as the
        // constructor returns.
        setDirectory(localDirectory, remoteDirectory, name, create);
    }

	public void setInfoVersion(String info)
	{
		try
		{
			// A null or non-numeric value throws NumberFormatException, which is ignored; the
			// previous infoVersion is kept, 0 on first use.
			infoVersion = Integer.valueOf(info).intValue();	
		}
		catch (NumberFormatException e) { }
	}

	public int getInfoVersion()
	{
		return infoVersion;
	}

    public void setDirectory(String local, String remote, String name, boolean create)
    {
        localDirectory  = local;
		remoteDirectory = remote;
		this.directoryName = name;
        this.create = create;

        // Recomputes status for the new paths; callers that change directories must go through
        // this method, or read and write use a stale status.
        prepareDirectory();

        if (env.isDebug(16384L)) {
			System.out.println("Local Directory = " + local);
			System.out.println("Remote Directory = " + remote);
		}

    }

    private void prepareDirectory()
    {
        // ELP mode has its own state logic, which may create an extra directory and also takes the
        // config server's availability into account.
        if (env.isUsingELP()) {
			setStateELP();
			return;
		}

        // Only the exact value "IE" takes the PolicyEngine path; every other value, including
        // "NS", goes through prepareNS.
        if (Environment.getUseSecurityManager().equals("IE"))
			prepareIE();
        else
			prepareNS();
    }

    private void prepareIE()
    {
        // Asks the IE security model for file I/O permission; any failure is ignored and the
        // directory checks go ahead, failing later on the file calls if access is really denied.
        try { PolicyEngine.assertPermission(PermissionID.FILEIO); } catch ( Exception e ) {}
        verifyDirectories();
    }

    private void prepareNS()
    {
        try
		{
			// Looks up the privilege manager by reflection, so the class is needed only at run
			// time and only when the manager is "NS"; with any other value no privilege is
			// requested.
			if (Environment.getUseSecurityManager().equals("NS"))
			{
				Class clazz = Class.forName("netscape.security.PrivilegeManager");
				java.lang.reflect.Method method = clazz.getMethod("enablePrivilege", new Class[] {"".getClass()});
				method.invoke(clazz, new Object[] {"UniversalFileAccess"});
			}
		}
		catch (Exception e) {}
        verifyDirectories();
    }

    private void verifyDirectories()
    {
        // Counts reasons to go remote. For example, both directories exist and version.txt
        // matches, so status stays 0; a freshly created profile directory gives 1.
        status = 0;

		// First, check the parent "HODData" directory
		int idx = localDirectory.lastIndexOf(File.separator+directoryName);
		// The parent is everything before the last separator+name, so "/root/HODData/prof" with
		// name "prof" gives "/root/HODData".
		File dir = new File(localDirectory.substring(0,idx));
        if (!dir.exists())
        {
            if (create)
            {
                if (env.isDebug(16384L))
					System.out.println("Creating local directory " + dir);

				dir.mkdir();
            }
            // A missing directory counts even when it was just created, because a new directory
            // holds no configs yet and they must come from the remote side.
            status++;
        }
        // Returns at once: the profile directory can't exist under a parent that is not a
        // directory.
        if ( !dir.isDirectory() )  // If it's not a directory then fail
        {
        	status = -1;
        	return;
        }

		// Check the profile directory itself
		dir = new File(localDirectory);
        if (!dir.exists())
        {
            if (create)
            {
                if (env.isDebug(16384L))
				System.out.println("Creating local directory " + dir);
                dir.mkdir();
            }
            status++;
        }

        if ( !dir.isDirectory() ) status = -1;  // If it's not a directory then fail

		FileProperties fp = new FileProperties(localDirectory+File.separator+"version.txt");
		fp.load();
		// version defaults to infoVersion, so a missing version.txt or an entry that doesn't parse
		// counts as a match, not as a mismatch.
		int version = infoVersion;

        try { version = Integer.valueOf((String)fp.get(INFO_VERSION)).intValue(); } catch (NumberFormatException e) {}

		if (env.isDebug(16384L))
        {
			System.out.println("Information Version = " + infoVersion);
			System.out.println("Local Information Version = " + version);
		}

        // A stale local version forces a remote read only when the environment allows the local
        // copy to be overwritten; otherwise the old local files are still used.
        if (version != infoVersion && env.canOverwrite())
        {
            status++;
        }
    }

    public void setStateELP()
    {
        status = 0;
		// Without write permission nothing can be cached locally, so status 1 forces remote reads
		// and no directories are created.
		if (!env.isWriteEnabled())
		{
			status = 1;
			return;
		}

        if (Environment.getUseSecurityManager().equals("IE"))	// Determine Security Manager
			secureCreateDirectories();
		else
			enableNSAndCreate();
    }

    private void secureCreateDirectories()
    {
        try { PolicyEngine.assertPermission(PermissionID.FILEIO); } catch ( Exception e ) {}
        createDirectoriesAndCheckVersion();
    }

    private void enableNSAndCreate()
    {
        try
		{
			if (Environment.getUseSecurityManager().equals("NS"))
			{
				Class clazz = Class.forName("netscape.security.PrivilegeManager");
				java.lang.reflect.Method method = clazz.getMethod("enablePrivilege", new Class[] {"".getClass()});
				method.invoke(clazz, new Object[] {"UniversalFileAccess"});
			}
		} catch (Exception e) {}
        createDirectoriesAndCheckVersion();
    }

    private void createDirectoriesAndCheckVersion()
    {

		File dir = null;
		boolean isActiveX = false;
		boolean isAxSaveEnabled = false;
		String os = new String();
		os = System.getProperty("os.name");

		// On an OS name containing "98" under Windows, or when a Save parameter is given, the
		// directory above HODData is also checked and created.
		if (os!=null && (os.indexOf("98")!=-1) && Environment.isWindows())
			{
				isActiveX = true;
			}		
		if (env.getParameter("Save")!=null){
			isAxSaveEnabled = true;
		}
		
		if (isActiveX || isAxSaveEnabled)
		{// Check to see if the directory above "HODData" exists
			// Cuts localDirectory before separator+"HODData"; for "/p/HODData/prof" this gives
			// "/p".
			int idx = localDirectory.lastIndexOf(File.separator+"HODData");
			String pgmFiles = new String(localDirectory.substring(0,idx).trim());
			File hodSys = new File(pgmFiles);
			if (env.isDebug(16384L))
			{
			System.out.println("Checking for existence of directory "+pgmFiles);
			}		
			if (!hodSys.exists())
			{
				if (create)
				{
					if (env.isDebug(16384L))
					{
						System.out.println("Attempting to create directory "+hodSys);
					}
					hodSys.mkdir();
				}
				status++;
			}
		
			// Failing here returns before the HODData and profile checks, because their parents
			// can't be created.
			if ( !hodSys.isDirectory() ) 
			{
				status = -1;  // If it's not a directory then fail
				if (env.isDebug(16384L))
				{
					System.out.println("Could not create directory "+pgmFiles);
				}		

				return;
			}
		}
		
		// Check the parent "HODData" directory
		int idx = localDirectory.lastIndexOf(File.separator+directoryName);
		String hodsystemDir = new String(localDirectory.substring(0,idx));
		File hodSys = new File(hodsystemDir);
		if (env.isDebug(16384L))
		{
			System.out.println("Checking for existence of directory "+hodsystemDir);
		}		
        if (!hodSys.exists())
        {
            if (create)
            {
                if (env.isDebug(16384L))
				{
					System.out.println("Attempting to create directory "+hodSys);
				}
                hodSys.mkdir();
            }
            status++;
        }
        
        if ( !hodSys.isDirectory() ) 
		{
			status = -1;  // If it's not a directory then fail
			if (env.isDebug(16384L))
			{
				System.out.println("Could not create directory "+hodsystemDir);
			}		

			return;
		}
		

		// Check the profile directory itself
		dir = new File(localDirectory);
		if (env.isDebug(16384L))
        {
			System.out.println("Checking for existence of directory "+localDirectory);
        }
		if (!dir.exists())
        {
            if (create)
            {
                if (env.isDebug(16384L))
				{
					System.out.println("Attempting to create directory "+dir);
				}
                dir.mkdir();
            }
            status++;
        }

        if ( !dir.isDirectory() )
		{
			status = -1;  // If it's not a directory then fail
			if (env.isDebug(16384L))
			{
				System.out.println("Could not create directory "+localDirectory);
			}		
		}
		
		// With the config server reachable, ELP always goes remote (status becomes at least 1);
		// only when the server is unavailable can an intact profile give 0 and be read locally.
		if (!env.isConfigServerUnavailable() && status!=-1)
		{
			status++;
		}

		FileProperties fp = new FileProperties(localDirectory+File.separator+"version.txt");
		fp.load();
		int version = infoVersion;

        try { version = Integer.valueOf((String)fp.get(INFO_VERSION)).intValue(); } catch (NumberFormatException e) {}

		if (env.isDebug(16384L)) {

        	System.out.println("Information Version = " + infoVersion);
			System.out.println("Local Information Version = " + version);
		}

        if (version != infoVersion && env.canOverwrite())
        {
            status++;
        }

    }


    // Sorts by length first, then alphabetically, so cfg2.cf comes before cfg10.cf
    private static String[] sortNames(String[] array)
    {
		try
		{
			String s; //temporary string pointer

			// Sorts a clone, so the caller's array keeps its order. Each outer pass leaves
			// names[0..i] sorted, by swapping into slot i every earlier name that sorts after it.
			String[] names = (String[]) array.clone();

			for (int i = 0; i < names.length; i++)
			{
				for (int j = 0; j < i; j++)
				{
					if (names[j].length() > names[i].length() || (names[j].length() == names[i].length() && names[j].compareTo(names[i]) > 0))
					{
						s = names[j];
						names[j] = names[i];
						names[i] = s;
					}
				}
			}
            return names;
        }
        catch (Exception e)
        {
            // On any exception the unsorted input array is returned, so callers always get an
            // array back.
            System.out.println("ERROR: Exception thrown in LocalProfile.sortArray(), no sorting done.");
            e.printStackTrace();
            return array;
        }

    }


    /**
     * Reading deltas sets status to 0 so that readConfigs takes the local branch and loads the .df
     * files, whatever status the directory checks gave.
     */
    public Vector read()
    {
		// If using ELP and reading deltas, set current profile in-use status = 0 (don't read .cf files)
		if ((env.isUsingELP()) && (env.isReadDeltas()))
			status = 0;
		
        // read, write and prepareDirectory share this dispatch: "IE" asserts FILEIO through
        // PolicyEngine, and everything else may enable the reflective file privilege before the
        // real work.
        if (Environment.getUseSecurityManager().equals("IE"))
			return readIE();
        else
			return readNS();
    }

    private Vector readIE()
    {
        try { PolicyEngine.assertPermission(PermissionID.FILEIO); } catch ( Exception e ) {}
        return readConfigs();
    }

    private Vector readNS()
    {
        try
		{
			if (Environment.getUseSecurityManager().equals("NS"))
			{
				Class clazz = Class.forName("netscape.security.PrivilegeManager");
				java.lang.reflect.Method method = clazz.getMethod("enablePrivilege", new Class[] {"".getClass()});
				method.invoke(clazz, new Object[] {"UniversalFileAccess"});
			}
		} catch (Exception e) {}

        return readConfigs();
    }


    /**
     * Three local sources are possible: .df deltas in ELP delta mode, .cf files on disk for admin
     * or applet-less runs, or a clone of cachedConfigs for any other client (empty if nothing was
     * cached). Otherwise the remote cfgN.cf files are read in sequence.
     */
    private Vector readConfigs()
	{
		Vector configs = new Vector();
		if (status == 0)
		{
			if (env.isDebug(16384L))
				System.out.println("Reading configs from local directory "+localDirectory+" ...");
			if ((env.isUsingELP()) && (env.isReadDeltas())) {
				configs = loadConfigDeltas();
				// Clearing the flag makes the delta load happen once; the next read goes back to
				// the normal .cf path.
				env.setReadDeltas(false);
			} else if (env.isHODAdmin() || env.getApplet() == null) {
				
				String[] list = new File(localDirectory).list(this);
				// The length-first sort keeps cfg2.cf ahead of cfg10.cf, so the vector follows the
				// numeric order in which writeConfigs named the files.
				list = sortNames(list);
				for (int i = 0; i < list.length; i++)
				{
					FileConfig config = new FileConfig(localDirectory + File.separator + list[i]);
					config.load();
					if (env.isDebug(16384L))
						System.out.println("cfg"+i+".cf");
					configs.addElement(config);
				}
				// Clones the vector so that later changes to the returned vector don't change the
				// cache; the Config objects themselves are shared.
				cachedConfigs = (Vector) configs.clone();
			} else {
				if (cachedConfigs != null) {
					configs = (Vector) cachedConfigs.clone();
				}
			}
			
			
		}
		else
		{
			int i = 0;
			if (env.isDebug(16384L))
				System.out.println("Reading configs from webserver directory "+remoteDirectory+"...");
			boolean done = false;

			String sessionCountString = env.getParameter("SessionCount");
			// -1 means no limit; a missing or non-numeric SessionCount leaves it that way.
			int maxSessions = -1;
			try {
				if (sessionCountString != null) maxSessions = Integer.parseInt(sessionCountString);
			}
			catch (Exception e) { }

			// Stops at the first cfgN.cf that fails to load, or once SessionCount files have been
			// tried. With SessionCount 2, only cfg0 and cfg1 are read even if cfg2 exists.
			while (!done)
			{
				FileConfig config = new FileConfig(Environment.UrlForOfflineSupport(env.getErrorCorrectingURL(env.getRelativeConfigURL(remoteDirectory+env.URLSeparator()+"cfg"+i+".cf"))));
				if (env.isDebug(16384L))
					System.out.println("cfg"+i+".cf");
				i++;
				done = !config.load();
				if (!done)
					configs.addElement(config);
				if ((maxSessions > -1) && (i >= maxSessions))
					done = true;
			}
		}

		if ((env.isLocal()) && !env.isUsingELP()) // If information is available local...
			hashes = calculateHash(configs); // store checksum information

		return configs;

	}

    public int write(Vector configs)
    {
        // A failed directory check (-1) blocks every write and is returned to the caller as is.
        if (status < 0)
			return status;

        if (Environment.getUseSecurityManager().equals("IE"))
			return writeIE(configs);
        else
			return writeNS(configs);
    }

    private int writeIE(Vector configs)
    {
        try { PolicyEngine.assertPermission(PermissionID.FILEIO); } catch ( Exception e ) {}
        return writeConfigs(configs);
    }

    private int writeNS(Vector configs)
    {
        try
		{
			if (Environment.getUseSecurityManager().equals("NS"))
			{
				Class clazz = Class.forName("netscape.security.PrivilegeManager");
				java.lang.reflect.Method method = clazz.getMethod("enablePrivilege", new Class[] {"".getClass()});
				method.invoke(clazz, new Object[] {"UniversalFileAccess"});
			}
		}
		catch (Exception e) {}

        return writeConfigs(configs);
    }

    private int writeConfigs(Vector configs)
    {
        if ((env.isLocal()) && !env.isUsingELP()) // If information is available local...
        {
			// Checksums are keyed by Icon name, so the comparison catches added, removed, renamed
			// or edited configs.
			Hashtable computedHashes = calculateHash(configs); // compute hash key code pairs

	        if (isDifferent(hashes, computedHashes)){ // compare source hashes to destination hashes

				canUpdate = true;
	       	}
	       	else{
		        canUpdate = false;
	        }
        }

		if (env.isDebug(16384L))
			System.out.println("Deleting configs in "+localDirectory+" ...");

		File delDir = new File(localDirectory);

		// In delta mode every .df file is removed first, because writeDeltaConfigs renumbers them
		// by position in the new vector; the .cf files stay as the base profile.
		if(env.isUsingELP() && env.isWriteDeltas()){
			String[] dlist = delDir.list();
			int k = 0;
			for (int i = 0; i < dlist.length; i++){
				if (dlist[i].toLowerCase().endsWith(".df")){
					File delFile = new File(localDirectory + File.separator + dlist[i]);
					if (env.isDebug(16384L))
						System.out.println("cfg"+k+".df");
					delFile.delete();
					k++;
				}
			}
		}
		else if(env.isUsingELP() && env.isConfigServerUnavailable()){
			// If config server is down, don't do anything--we will use the current
			// profile and not write out any changes
			if (env.isDebug(16384L))
				System.out.println("Config server down, no .cf files deleted");
		}
		else{
			// Deletes every .cf file before writing, so a profile that shrank from five configs to
			// three leaves no stale cfg3.cf or cfg4.cf.
			String[] list = delDir.list(this);
			for (int i = 0; i < list.length; i++){
				File delFile = new File(localDirectory + File.separator + list[i]);
				if (env.isDebug(16384L))
					System.out.println("cfg"+i+".cf");
				delFile.delete();
			}
		}
        if (env.isDebug(16384L))
			System.out.println("Writing configs to "+localDirectory+" ...");
        if(env.isUsingELP() && env.isWriteDeltas()){
			writeDeltaConfigs(configs);
		}
		else
		{
			// Starts a fresh cache; only the non-admin branch below fills it, so after an admin
			// write it stays empty.
			cachedConfigs = new Vector();
			for (int i = 0; i < configs.size(); i++)
			{
				Config config = (Config)configs.elementAt(i);

				if (env.isHODAdmin())
				{
					if (env.isDeploymentWizard())
					{
					    // Watermark handling needs both the Terminal and Icon sections, a
					    // non-empty WatermarkImagePath and a non-empty uid; otherwise the config
					    // is saved unchanged.
					    Properties cfData = config.getNoCreate("Terminal");
						Properties connectData = config.getNoCreate("Icon");
						String watermarkImageName = "";
						String uid = "";
						if(cfData != null && connectData != null)
						{
					    	watermarkImageName = cfData.getProperty("WatermarkImagePath");
					    	uid = connectData.getProperty("uid");
							
							if(watermarkImageName != null && !watermarkImageName.equals(""))
							{
								if(uid != null && !uid.equals(""))
								{
									// Copies the image into images/<uid>, then saves only the file
									// name. For example, "/imgs/logo.gif" becomes "logo.gif" in
									// WatermarkImagePath, and the full path is kept in
									// WatermarkImageLocation.
									int code = copyWatermarkImage(watermarkImageName, uid);

									if(code != -1)
									{//image copied successfully
									//the path to the watermark image may not be absolute;
									//keep just the image name in the session.
									File image = new File(watermarkImageName);
									//put the original image path to WatermarkImageLocation
									cfData.put("WatermarkImageLocation", cfData.get("WatermarkImagePath"));
									watermarkImageName = image.getName();
									config.putProperty("Terminal", "WatermarkImagePath", watermarkImageName);
									}
									else
									{//unable to copy the image
										//make sure that it is not an absolute path
										String imagePath = cfData.getProperty("WatermarkImageLocation", "notfound");
										if (!imagePath.equalsIgnoreCase("notfound") && !imagePath.equalsIgnoreCase(""))
										{
											File image = new File(imagePath);
											watermarkImageName = image.getName();
											cfData.put("WatermarkImagePath", watermarkImageName);
										}
									}
								}
							}
						}
					}
					// Files are named by position in the vector, which matches the cfgN.cf
					// sequence that readConfigs loads remotely and the numeric sort it applies
					// locally.
					FileConfig config1 = new FileConfig(localDirectory + File.separator + "cfg"+i+".cf");
					config1.merge(config, true);
					if (env.isDebug(16384L))
						System.out.println("cfg"+i+".cf");
					try{
						// The first failed save stops the loop and returns -1; configs before it
						// stay written and the version file is not updated.
						if (!config1.save())
						{
							if (env.isDebug(16384L))
							{
								System.out.println("Error: Local profile write was unsuccessful.");
							}
							return -1;
						}
					}
					catch(Exception e){
							System.out.println("Exception caught while writing profile: "+e);
							return -1;
					}
				}
				else
				{
					// Non-admin clients keep the merged config only in cachedConfigs; nothing is
					// saved to disk here, and readConfigs hands back these copies later.
					FileConfig config1 = new FileConfig(localDirectory + File.separator + "cfg"+i+".cf");
					config1.merge(config, true);
					if (env.isDebug(16384L))
						System.out.println("cfg"+i+".cf");
					cachedConfigs.addElement(config1);
				}
			}

		}

        if (env.isDebug(16384L))
        {
		    System.out.println("Writing version file - "+localDirectory+File.separator+"version.txt");
	    }


		// Recording the version written lets the next directory check see matching versions and
		// keep status at 0.
		if (writeVersionFile)
		{
			FileProperties fp = new FileProperties(localDirectory+File.separator+"version.txt");
			fp.put(INFO_VERSION, ""+infoVersion);
			fp.save();
		}

		return 0;
    }
	
	// Copies the watermark image into images/<uid> under the local directory; returns -1 on failure
	private int copyWatermarkImage(String imagePath, String uid)
	{
		InputStream is = null;
		OutputStream os = null;
		int returnCode = 0;
		
		byte [] buffer = new byte[100000];

		// Takes the text after the last platform separator, or the whole path when there is none.
		String watermarkImageFileName = imagePath.substring(imagePath.lastIndexOf(java.io.File.separator) + 1);
		String destPathName = localDirectory + java.io.File.separator + "images" + java.io.File.separator + uid;
			
		File destPathFile = new File(destPathName);
		
		// If images/<uid> already exists, deleting it is tried before mkdirs; File.delete removes
		// only an empty directory or a file.
		if(destPathFile.exists())
			destPathFile.delete();
				
		if(!destPathFile.exists())
		{//destination path does not exist, create the directory
			destPathFile.mkdirs();
		}
			
		File dfile = new File(destPathFile, watermarkImageFileName);
		File sfile = new File(imagePath);

			
		// Copying is skipped, and -1 returned, when the source is missing or already is the
		// destination file, so a file is never read and truncated at the same time.
		if(sfile.exists() && (!sfile.getAbsolutePath().equals(dfile.getAbsolutePath())))
		{
			try
			{
				try
				{
					is = new FileInputStream(imagePath);
					os = new FileOutputStream(dfile);

					int count = 0;
					while(true)
					{
						synchronized(buffer)
						{
							// Copies in chunks of up to 100000 bytes until read returns -1 at end
							// of stream.
							if((count = is.read(buffer)) == -1)
								break;
		
							os.write(buffer, 0, count);
						}
					}
				}
				finally
				{
					// Both streams are closed even when the copy throws; a failure on close also
					// counts as an IOException and gives -1.
					if(is != null) is.close();
					if(os != null) os.close();
				}
			}
			catch(FileNotFoundException fileExc)
			{
				returnCode = -1;
				fileExc.printStackTrace();
			}
			catch(IOException ioExc)
			{
				returnCode = -1;
				ioExc.printStackTrace();
			}
		}
		else
		{
			returnCode = -1;
		}

		return returnCode;
	
	}

    public boolean containsOnlyNumbers(String givenValue){
        // Null and empty strings return false, so matchesDelta falls back to comparing trimmed
        // strings.
        if ((givenValue == null) || (givenValue.length() == 0))
            return false;
        for(int i=0;i<givenValue.length();i++)
            if(!Character.isDigit(givenValue.charAt(i)))
                return false;
        return true;
    }

    // Returns true if the single toolbar entry in delta equals an entry of the default toolbar
    private boolean matchesDelta(java.util.Properties delta){

    	boolean found = false;

		// Builds the default toolbar vectors on each call from the current list fields, so the WCT
		// lists are used when the constructor swapped them in.
		Vector themeVect = toIntegerVector(themeList);
        Vector paramVect = splitList(paramList);
        Vector positionVect = splitList(positionList);
        Vector descriptionVect = splitList(descriptionList);
        Vector macLocVect = splitList(macLocList);
        Vector nameVect = splitList(nameList);
        Vector textVect = splitList(textList);
        Vector imageVect = splitList(imageList);

        int counter = 0;
        int numList = themeVect.size();

        // Scans the default entries and stops at the first index where every field in delta
        // matches.
        for (int i=0 ; i < numList && !found ; i++){
			counter = 0;
			//compare theme list
			//get value from delta file
			if (containsOnlyNumbers(delta.getProperty(THEMELIST)) ){
				if (Integer.parseInt(delta.getProperty(THEMELIST)) == ((Integer)themeVect.elementAt(i)).intValue())
					counter++;
			} else {
				if (delta.getProperty(THEMELIST).trim().equalsIgnoreCase(String.valueOf(((Integer)themeVect.elementAt(i)).intValue()).trim()))
					counter++;
			}

			if (delta.getProperty(PARAMLIST).equals((String)paramVect.elementAt(i)))
				counter++;
			if (delta.getProperty(POSITIONLIST).equals((String)positionVect.elementAt(i)))
				counter++;
			if (delta.getProperty(DESCRIPTIONLIST).equals((String)descriptionVect.elementAt(i)))
				counter++;
			if (delta.getProperty(MACLOCLIST).equals((String)macLocVect.elementAt(i)))
				counter++;
			if (delta.getProperty(NAMELIST).equals((String)nameVect.elementAt(i)))
				counter++;
			if (delta.getProperty(TEXTLIST).equals((String)textVect.elementAt(i)))
				counter++;
			if (delta.getProperty(IMAGELIST).equals((String)imageVect.elementAt(i)))
				counter++;

			// delta holds the eight toolbar keys, so all eight fields must match for the entry to
			// count as a default button.
			if (counter == delta.size())
				found = true;
        }//end for-loop

        return found;

    }

    protected void writeDeltaConfigs(Vector configs)
    {
		Vector deltaStore = new Vector();
		// Works on clones, so the caller's configs are not changed by the property removals below.
		Vector tempDeltaStore = (Vector) configs.clone();
		Config cfec = null;
		Config ndeltaCfg = null;
		Config ddeltaCfg = null;
		Config oldDeltaCfg = null;
		String oldToolbarStr = new String();
		String newToolbarStr = new String();
		String SepToolbarStr = new String();
		String NameToolbarStr = new String();
		String OrigNameToolbarStr = new String();
		int ToolbarCnt = 0;
		int NumToken = 0;
		String debf[] =  new String[10];

		String oldValueWord[] = new String[10];
		String newValueWord[] = new String[10];
		int ICEcnt = 0;
		int TaskBarToggle = 0;
		String temp;
		Properties props = new Properties();
		int propsCnt = 0;
		// Forces status to 0 so that the read() below takes the local branch and returns the
		// current profile to diff against.
		status= 0;

		// Reset so that we write all the .df files out.
		env.setReadDeltas(false);


		// With read-deltas cleared, this loads the .cf base profile, or cachedConfigs for a client
		// that is neither admin nor without an applet.
		Vector configVector = read();			//read "profile" in from directory.


		for(int y = 0; y < tempDeltaStore.size(); y++)
		{
			ToolbarCnt = 0;
			props.clear();

			boolean configFound = false;		// is a config with the same name already in "profile"?
			int j = 0;							// index of "profile" to get currentConfig from


			FileConfig dfec = null;
			// Each delta starts as a full clone of the new config; the following steps remove
			// every value the matching profile config already has.
			ddeltaCfg = (Config) ((Config) tempDeltaStore.elementAt(y)).clone();
			String currentConfigName = ddeltaCfg.getProperty("Icon", "name");
			String well = ddeltaCfg.getProperty("Icon", "uid");
			boolean looseUid = false;
			// A config without a uid can be matched by Icon name only; a null name is treated as
			// "" for that match.
			if (well == null)
                        {
				looseUid = true;
				if (currentConfigName == null)
                                    currentConfigName = "";
                        }

			// Get the index of the config in "profile" which matches the currentConfig
			while(!configFound)
			{
				if(j < configVector.size())
				{
					cfec = (Config) configVector.elementAt(j);
					String cwc = cfec.getProperty("Icon", "name");
					String oldWell = cfec.getProperty("Icon", "uid");
					// There is a match, uids match
					if (!looseUid) {
						if ((oldWell != null) && (oldWell.equals(well)))
						{
							configFound = true;
						}
						else if (oldWell == null) {
							// This could be an old config.
							// If we do not have a uid, assume that we are looser with this config
							if ((cwc != null) && (cwc.equals(currentConfigName))) {
								configFound = true;
							}
						}
                                            } else {
                                                    // Fall back to looser matching, just use short names
                                                    if ((cwc != null) && (cwc.equals(currentConfigName))) {
                                                            configFound = true;
                                                    } else {
                                                            cfec = null;
                                                    }
                                            }

                                        j++;
                                    }
                                    else
                                    {//search finished, no match is found
                                            // The search ran out, so cfec is null; that decides
                                            // below whether the delta is written as an orphan or
                                            // skipped.
                                            configFound = true;
                                            cfec = null;
                                    }
                            }

			if (cfec != null)
			{
				// A toolbar with 7 properties gets a blank position list as long as its theme
				// list. For example, themeList "1,2,3," gives positionList " , , ,". This lets it
				// compare with an 8-property toolbar.
				if(cfec.getNoCreate("Toolbar") != null && cfec.get("Toolbar").size() == 7)
				{
					for (Enumeration e = cfec.get("Toolbar").keys(); e.hasMoreElements();)
					{
					    String key = (String) e.nextElement();
					}
					String checkVal = cfec.get("Toolbar").getProperty("themeList", "notfound");

					if(!checkVal.equalsIgnoreCase("notfound"))
					{
						Vector tempVect = toIntegerVector(cfec.get("Toolbar").getProperty("themeList", "notfound"));
						Vector setToBlank = new Vector();
						for(int holding = 0; holding < tempVect.size(); holding++)
						{
							setToBlank.addElement("");
						}
						cfec.get("Toolbar").put("positionList", joinList(setToBlank));
					}
					for (Enumeration e = cfec.get("Toolbar").keys(); e.hasMoreElements();)
					{
							String key = (String) e.nextElement();
					}
				}

				// A toolbar with 7 properties gets a blank position list as long as its theme list.
				if(ddeltaCfg.getNoCreate("Toolbar") != null && ddeltaCfg.get("Toolbar").size() == 7)
				{
					for (Enumeration e = ddeltaCfg.get("Toolbar").keys(); e.hasMoreElements();)
					{
						String key = (String) e.nextElement();
					}
					String checkVal = ddeltaCfg.get("Toolbar").getProperty("themeList", "notfound");

					if(!checkVal.equalsIgnoreCase("notfound"))
					{
						Vector tempVect = toIntegerVector(ddeltaCfg.get("Toolbar").getProperty("themeList", "notfound"));
						Vector setToBlank = new Vector();
						for(int holding = 0; holding < tempVect.size(); holding++)
						{
							setToBlank.addElement("");
						}
						ddeltaCfg.get("Toolbar").put("positionList", joinList(setToBlank));
					}
					for (Enumeration e = ddeltaCfg.get("Toolbar").keys(); e.hasMoreElements();)
					{
							String key = (String) e.nextElement();
					}
				}

				// elements() and keys() are read in step, so key names the section whose
				// Properties prop holds.
				Enumeration e = ddeltaCfg.elements();
		        Enumeration f = ddeltaCfg.keys();
				while (e.hasMoreElements()) {        		// Step through the Config Elements
	                java.util.Properties prop = (java.util.Properties) e.nextElement();
					java.util.Enumeration p = prop.propertyNames();
					String key = f.nextElement().toString();        // Get element of the Config

	                // Stays true unless a Toolbar property took part in the pairwise merge, which
	                // decides whether the token merge after the loop runs.
	                boolean noUpdateToolbar = true;
	                while (p.hasMoreElements()) {              // Step through the Properties

	                    String name = p.nextElement().toString();
	                	if (name == null) name = "";
						String value = (String)prop.get(name);
	                	// The uid is never removed from a delta, so loading the .df can still find
	                	// its config.
	                	if (key.equals("Icon") && name.equals("uid"))
							continue;						// go to the next name value pair

						// A property such as "fooAdmin=true" removes both "foo" and "fooAdmin"
						// from the delta, so the value is left as the profile has it.
						if (name.endsWith("Admin") && !name.equals("Admin") && value != null && value.toLowerCase().equals("true"))
						{
							ndeltaCfg = (Config) ddeltaCfg;
							temp = (String) ndeltaCfg.get(key).remove(name.substring(0,name.indexOf("Admin")));
							temp = (String) ndeltaCfg.get(key).remove(name);
						}
						try
						{
							// In merge mode, Toolbar values are collected into debf and the
							// old/new arrays, not removed one by one, because the eight lists form
							// one table and must be compared together.
							if(key.equalsIgnoreCase(TOOLBAR) && env.isMergeToolbarConfigs())
							{
								if(cfec.getNoCreate(key) != null && cfec.getProperty(key,name) != null)
								{
									String value1 = cfec.getProperty(key,name);
									noUpdateToolbar = false;
									debf[ToolbarCnt] = name;
									newValueWord[ToolbarCnt] = value;
									oldValueWord[ToolbarCnt] = value1;
									// A leading space makes StringTokenizer return an empty first
									// slot, not skip it, so the slots of old and new lists stay
									// aligned.
									if(newValueWord[ToolbarCnt].startsWith(","))
										newValueWord[ToolbarCnt] = " " + newValueWord[ToolbarCnt];

									if(oldValueWord[ToolbarCnt].startsWith(","))
										oldValueWord[ToolbarCnt] = " " + oldValueWord[ToolbarCnt];

									ToolbarCnt++;
									// With all eight toolbar lists collected and each equal to its
									// old value, ignoring case, the whole toolbar is removed from
									// the delta and the counter is reset.
									if(ToolbarCnt == 8)
									{
										int sameCnt = 0;
										for(int count = 0; count < ToolbarCnt; count++)
										{
											if(newValueWord[count].equalsIgnoreCase(oldValueWord[count]))
												sameCnt++;
										}
										if(sameCnt == ToolbarCnt)
										{
											for(int i = 0; i < ToolbarCnt; i++)
											{
												temp = (String) ddeltaCfg.get(TOOLBAR).remove(debf[i]);
											}
											ToolbarCnt = 0;
										}
									}
								}
							}
							else
							{
								// For any other section, a value equal to the profile's value is
								// removed, so only changed values are left. A NullPointerException
								// in this block is swallowed, and the property stays in the delta.
								if(cfec.getProperty(key,name).equals(value))
								{
									 temp = (String)ddeltaCfg.get(key).remove(name);
								}
							}
							//Handle encoded toolbar deltas
							if(key.equalsIgnoreCase(TOOLBAR) && env.isMergeToolbarConfigs())
							{
								java.util.Properties prop1 = cfec.getNoCreate(TOOLBAR);
								if(prop1 != null)
								{
									prop1.getProperty(THEMELIST, "NOt there");
								}
							
								//take the element from delta and put in the cache
								if((env.getToolbarInServerMissing() || prop1 == null || prop1.getProperty(THEMELIST, "notthere").equalsIgnoreCase("notthere")) && name != null && value != null)
								{
									
									// Collects toolbar properties when the server side has no
									// toolbar or the profile lacks a themeList, until all eight
									// lists are present.
									props.put(name, value);
									
									//check if the property file contains all the elements of a toolbar entry
									if(props.size() == 8)
									{
										// Splits the eight lists into parallel vectors; slot i of
										// each together describes one toolbar button.
										Vector tbThemeVector = toIntegerVector(props.getProperty(THEMELIST));
										Vector tbTextVector = splitList(props.getProperty(TEXTLIST));
										Vector tbDescVector = splitList(props.getProperty(DESCRIPTIONLIST));
										Vector tbNameVector = splitList(props.getProperty(NAMELIST));
										Vector tbParamVector = splitList(props.getProperty(PARAMLIST));
										Vector tbMacLocVector = splitList(props.getProperty(MACLOCLIST));
										Vector tbImageVector = splitList(props.getProperty(IMAGELIST));
										Vector tbPosVector = splitList(props.getProperty(POSITIONLIST));

										int []arrSizes = new int[8];
										arrSizes[0] = tbThemeVector.size();
										arrSizes[1] = tbTextVector.size();
										arrSizes[2] = tbDescVector.size();
										arrSizes[3] = tbNameVector.size();
										arrSizes[4] = tbParamVector.size();
										arrSizes[5] = tbMacLocVector.size();
										arrSizes[6] = tbImageVector.size();
										arrSizes[7] = tbPosVector.size();

										boolean areSizesEqual = true;
										//check if text vector is empty or not
										if(tbTextVector.size() == 0)
											areSizesEqual = false;
										
										// Filtering goes ahead only if all eight vectors have the
										// same length and text is non-empty; otherwise the delta
										// toolbar is left as collected.
										for(int i=0; i<arrSizes.length-1 && areSizesEqual == true; i++)
										{
											if(arrSizes[i] != arrSizes[i+1])
												areSizesEqual = false;
										}
										
										Properties prop2 = new Properties();
										if(areSizesEqual)//drop the entries that match the default toolbar
										{
											//check each toolbar entry against the default toolbar
											int index = 0;
											// Removes every button that equals a default button;
											// index does not advance after a removal, because the
											// next button has moved into the same slot.
											while(tbThemeVector.size() > index)
											{
												prop2.clear();
												prop2.put(THEMELIST, String.valueOf(((Integer)tbThemeVector.elementAt(index)).intValue()));
												prop2.put(TEXTLIST, tbTextVector.elementAt(index));
												prop2.put(DESCRIPTIONLIST, tbDescVector.elementAt(index));
												prop2.put(NAMELIST, tbNameVector.elementAt(index));
												prop2.put(MACLOCLIST, tbMacLocVector.elementAt(index));
												prop2.put(POSITIONLIST, tbPosVector.elementAt(index));
												prop2.put(IMAGELIST, tbImageVector.elementAt(index));
												prop2.put(PARAMLIST, tbParamVector.elementAt(index));
										
												if(matchesDelta(prop2))
												{
													tbThemeVector.removeElementAt(index);
													tbTextVector.removeElementAt(index);
													tbDescVector.removeElementAt(index);
													tbNameVector.removeElementAt(index);
													tbParamVector.removeElementAt(index);
													tbMacLocVector.removeElementAt(index);
													tbImageVector.removeElementAt(index);
													tbPosVector.removeElementAt(index);
													continue;
												}
												index++;
											}
											// Remaining buttons are joined back into
											// comma-terminated lists; if none remain, the toolbar
											// is all default and the Toolbar section is removed
											// from the delta.
											if(tbThemeVector.size() != 0)
											{
												String temp2 = (String) ddeltaCfg.get(key).remove(THEMELIST);
												temp2 = (String) ddeltaCfg.get(key).remove(TEXTLIST);
												temp2 = (String) ddeltaCfg.get(key).remove(DESCRIPTIONLIST);
												temp2 = (String) ddeltaCfg.get(key).remove(NAMELIST);
												temp2 = (String) ddeltaCfg.get(key).remove(PARAMLIST);
												temp2 = (String) ddeltaCfg.get(key).remove(MACLOCLIST);
												temp2 = (String) ddeltaCfg.get(key).remove(IMAGELIST);
												temp2 = (String) ddeltaCfg.get(key).remove(POSITIONLIST);

												ddeltaCfg.get(key).put(THEMELIST,joinList(tbThemeVector).trim());
												ddeltaCfg.get(key).put(TEXTLIST,joinList(tbTextVector));
												ddeltaCfg.get(key).put(DESCRIPTIONLIST,joinList(tbDescVector));
												ddeltaCfg.get(key).put(NAMELIST,joinList(tbNameVector));
												ddeltaCfg.get(key).put(PARAMLIST,joinList(tbParamVector));
												ddeltaCfg.get(key).put(MACLOCLIST,joinList(tbMacLocVector));
												ddeltaCfg.get(key).put(IMAGELIST,joinList(tbImageVector));
												ddeltaCfg.get(key).put(POSITIONLIST,joinList(tbPosVector));
											}
											else
											{
													ddeltaCfg.remove(key);
											}

										}
									}
								}
							}
						}
						catch (NullPointerException NPE)
						{}

					}
				    	// Runs when the eight lists differed somewhere: it compares button by
				    	// button, not list by list.
				    	if(key.equalsIgnoreCase(TOOLBAR) && noUpdateToolbar == false && ToolbarCnt == 8 && env.isMergeToolbarConfigs())
				    	{
					    	// Sizes come from the first list, themeList or whichever name was
					    	// collected first; the other lists are read into the same number of
					    	// columns.
					    	NumToken = new StringTokenizer(newValueWord[0], ",").countTokens();
					    	String newTokens[][] = new String[ToolbarCnt][NumToken];

					    	int oldNumToken = new StringTokenizer(oldValueWord[0], ",").countTokens();
					    	String oldTokens[][] = new String[ToolbarCnt][oldNumToken];
					    	String juiceString[] = new String[ToolbarCnt];

						    for(int i = 0; i < ToolbarCnt; i++)
						    {
							    StringTokenizer oldStoThing = new StringTokenizer(newValueWord[i], ",");
							    int t = 0;
							    while (oldStoThing.hasMoreTokens() && t < NumToken)
							    {
	                                    newTokens[i][t] = oldStoThing.nextToken().toString();
	                                    t++;
	                            }

	                            StringTokenizer newStoThing = new StringTokenizer(oldValueWord[i], ",");
							    t = 0;
							    while (newStoThing.hasMoreTokens() && t < oldNumToken)
	  						    {
	                                    oldTokens[i][t] = newStoThing.nextToken().toString();
	                                    t++;
	                            }
	                    	}

	                    	boolean completeMatch = false;
							int breakDaLoop = 0;

							//Keep only the new toolbar entries that have no equal entry in the old profile

							for(int a = 0; a < NumToken; a++)
							{
								for(int b = 0; b < oldNumToken; b++)
								{
									int conTinue = 0;
									for(int z = 0; z < ToolbarCnt; z++)
									{
										if(oldTokens[z][b].equalsIgnoreCase(newTokens[z][a]))
											conTinue++;
									}
									// New button a counts as already present when some old column
									// b matches it in all eight lists, ignoring case.
									if(conTinue == ToolbarCnt)
									{
										breakDaLoop += 1;
										completeMatch = true;
										break;
									}
								}
								if(completeMatch)
								{
									completeMatch = false;
								}
								else
								{
									// An unmatched new button is appended to every list, with its
									// positionList slot replaced by its column index a. For
									// example, with new themes "1,2," and old "1,", only button 1
									// is kept, giving themeList "2," and positionList "1,".
									for(int aa = 0; aa < ToolbarCnt; aa++)
									{
										if(debf[aa].equalsIgnoreCase("positionList"))
										{
											newTokens[aa][a] = String.valueOf(a);
										}
										juiceString[aa] = juiceString[aa] + "," + newTokens[aa][a];
									}
								}
							}
							// When every new button already exists in the profile, all eight lists
							// are removed and the delta keeps no toolbar change.
							if(breakDaLoop == NumToken && NumToken != 0)
							{
	                             for(int i = 0; i < ToolbarCnt; i++)
								 {
										temp = (String) ddeltaCfg.get(key).remove(debf[i]);
								 }
							}
							else
							{
								for(int holder = 0; holder < ToolbarCnt; holder++)
								{
									if(juiceString[holder] != null)
									{
										// drop the leading "null," left by the concatenation above
										juiceString[holder] = juiceString[holder].substring(5) + ",";
										temp = (String) ddeltaCfg.get(key).remove(debf[holder]);
										ddeltaCfg.get(key).put(debf[holder], juiceString[holder]);
									}
								}
							}
							// Resets so the next Toolbar section collects its eight lists from
							// scratch.
							ToolbarCnt = 0;
				    	}
				}
			}

			// A config whose uid has no match in the profile is skipped. Matched configs and
			// configs without a uid are written, the latter as orphans.
			if(!((cfec == null) && (ddeltaCfg.getProperty("Icon", "uid") != null)))  	// Skip configs with a uid that has no match in the profile
			{
				// The file index is the config's position y in the incoming vector, so skipped
				// configs leave gaps in the cfgN.df numbering.
				dfec = new FileConfig(localDirectory + File.separator + "cfg"+y+".df");

				dfec.merge(ddeltaCfg, true);
				if (env.isDebug(16384L))
				{
					if (cfec != null)
						System.out.println("cfg"+y+".df");
					else
						System.out.println("cfg"+y+".df (orphan)");
				}
				saveDelta(dfec);
	    	}
		}
    }

    // Write out the .df file containing only the delta from the old profile.
    protected void saveDelta(FileConfig deltaProfile)
    {
    	if (env.isDebug(16384L))
    		System.out.println("LocalProfile - saveDelta() - Saving config to local directory");

    	// The save result is not checked; loadConfigFromFile falls back to a "bk" backup file when
    	// a .df loads empty.
    	deltaProfile.save();

    }

    public Vector readDefaults()
    {
        return new Vector();
    }

    public String getLocalDirectory()
    {
        return localDirectory;
    }

    /**
     * Callers read this as the result of the directory and version checks: 0 local, positive
     * remote, -1 failed.
     */
    public int getProfile()
    {
        return status;
    }

    public String getDescription()
    {
        return "";
    }

    /**
     * Matches case-insensitively, so CFG1.CF is also listed, read and deleted.
     */
    public boolean accept(File dir, String name)
    {
        return name.toLowerCase().endsWith(".cf");
    }

	public Hashtable calculateHash(Vector configs)
	{
		Hashtable hash = new Hashtable();
		// One CRC32 instance is reset after each config, so each checksum covers only that
		// config's toString() bytes.
		CRC32 crc = new CRC32();
		for(int i=0; i<configs.size(); i++)
		{
			String name = ((Config)configs.elementAt(i)).getProperty("Icon","name");
			crc.update(((Config)configs.elementAt(i)).toString().getBytes());
			// Configs sharing an Icon name overwrite one another, so the table can hold fewer
			// entries than there are configs.
			hash.put(name, (String.valueOf(crc.getValue())));
			crc.reset();
		}
		return hash;
	}


	public boolean canUpdate()
	{
		return canUpdate;
	}

	public boolean isDifferent(Hashtable source, Hashtable dest)
	{
		Enumeration keys1;
		Enumeration keys2;
		boolean update = false;

		// Tables of different size always count as different; otherwise each source key is checked
		// against every dest key.
		if (source.size() == dest.size())
		{

			keys1 = source.keys();
			while(keys1.hasMoreElements())
			{
				String key1 = (String)keys1.nextElement();
				String value1 = (String)source.get(key1);

				keys2 = dest.keys();
				while(keys2.hasMoreElements())
				{
					String key2 = (String)keys2.nextElement();
					String value2 = (String)dest.get(key2);

					// Keys and checksum strings are compared ignoring case; the first matching key
					// with a different checksum returns true at once.
					if (key1.equalsIgnoreCase(key2))
					{
						if (value1.equalsIgnoreCase(value2))
							update = false;
						else
							return true;
					}
					else if (!dest.containsKey(key1))
						return true;
				}
			}
		}
		else
			update = true;

		return update;
	}

	protected Vector loadConfigDeltas() {
		// Hook for subclasses; here deltas are read from the .df files in the local directory.
		return loadConfigFromFile();
    }


    protected Vector loadConfigFromFile() {
		if (env.isDebug(16384L))
			System.out.println("LocalProfile - loadConfigFromFile() - Loading config from local directory");

    	Vector configs = new Vector();
    	int i = 0;
		File dir = new File(localDirectory);
		// Lists all files, not only .cf, so the .df deltas can be picked out below; the
		// length-first sort keeps cfg2.df before cfg10.df.
		String[] list = dir.list();
		list = sortNames(list);
		for (int j = 0; j < list.length; j++)
		{
            if (list[j].toLowerCase().endsWith(".df")){
        		FileConfig config = new FileConfig(localDirectory + File.separator + list[j]);
				config.load();

				// If save() failed then attempt to load from a backup file
				if (config.isEmpty()) {
					// An empty delta falls back to list[j]+"bk"; if that is empty too, the file is
					// skipped and the config gets no delta.
					config = new FileConfig(localDirectory + File.separator + list[j] + "bk");
					config.load();
					if (config.isEmpty()) {
						System.out.println("Error: " + list[j] + " is empty, and no backup was found. Discarding file");
						continue;
					}
					else {
						if (env.isDebug(16384L))
							System.out.println(list[j] + " is empty, loading from backup");
						File backupFile = new File (localDirectory + File.separator + list[j] + "bk");
						// The backup is deleted once its contents are loaded, so it is used only
						// once.
						backupFile.delete();
					}
				}

            	if (env.isDebug(16384L)) {
                	System.out.println("cfg" + i  + ".df");
	            }
    			configs.addElement(config);

				i++;
			}
		}
		return configs;
    }

	/**
	 * Integers become "n," and strings are encoded and become "text ,". For example, [1, 5] gives
	 * "1,5," and ["a,b", ""] gives "a%2cb , ,". The space keeps empty slots from being dropped by
	 * splitList.
	 */
	private String joinList(Vector list)
	{
		String str = "";
		for(int i = 0; i < list.size(); i++)
		{
		  if (list.elementAt(i) instanceof Integer){
			  str = str + list.elementAt(i).toString()+",";
		  }else if (list.elementAt(i) instanceof String){
		  	  String tmp = encodeToken((String)list.elementAt(i));
			  str = str + tmp+" "+",";
		  }
	    }
	    return str;
	}

	private Vector splitList(String str)
	{
		  Vector vector = new Vector();
		  // A null list gives an empty vector, which makes the size checks in writeDeltaConfigs
		  // fail and skip filtering.
		  if(str == null)
			  return vector;
	      String delimiter = ",";
	      String properChars = "";
          String strCopy = str;
	      // StringTokenizer skips empty tokens, so "a,,b" gives ["a", "b"]; the defaults use " ,"
	      // so each empty slot still yields a token that is trimmed to "".
	      StringTokenizer tok = new StringTokenizer(strCopy, delimiter);
		  // A leading comma would otherwise be lost, so an explicit "" is added first. For
		  // example, ",x, y" gives ["", "x", "y"].
		  if(strCopy.startsWith(","))
			  vector.addElement("");
	      while (tok.hasMoreTokens())
			  vector.addElement(decodeToken(tok.nextToken().trim()));
	      return vector;
    }

	private String decodeToken(String orig) {
		try {
			StringBuffer strBuf = new StringBuffer(orig.length());
			char[] tmp = orig.toCharArray();
			for(int z = 0;z < tmp.length;z++) {
				// Each "%" plus two hex digits becomes one char, so "a%2cb" gives "a,b".
				switch(tmp[z]) {
					case '%':
						try {
							String hexVal = new String(tmp,z+1,2);
							strBuf.append((char)Integer.valueOf(hexVal,16).intValue());
							z += 2;
						} catch(ArrayIndexOutOfBoundsException e) {}
						break;
					default:
						strBuf.append(tmp[z]);
						break;
				}
			}
			// A malformed or truncated escape ends in the outer catch, and the token comes back
			// undecoded.
			return strBuf.toString();
		} catch(Exception e){
		}
		return orig;
	}

	private String encodeToken(String orig) {
		try {
			StringBuffer strBuf = new StringBuffer(orig.length());
			char[] tmp = orig.toCharArray();
			for(int z=0;z<tmp.length;z++) {
				switch(tmp[z]) {
					case ',':
						// Commas are escaped so a value can sit inside one list slot; "%" is
						// escaped too, so decodeToken inverts this exactly.
						strBuf.append("%2c");
						break;
					case '%':
						strBuf.append("%25");
						break;
					default:
						strBuf.append(tmp[z]);
				}
			}
			return strBuf.toString();
		} catch(Exception e){}
		return orig;
	}

	private Vector toIntegerVector(String val) {
		// Each slot is parsed as an int; a blank slot such as the "" from a leading comma throws
		// NumberFormatException to the caller.
		Vector tmp1 = splitList(val);
		Vector tmp2 = new Vector(tmp1.size());
		for(int i = 0;i < tmp1.size();i++) {
			Integer y = new Integer(Integer.parseInt((String)tmp1.elementAt(i)));
			tmp2.addElement(y);
		}
		return tmp2;
	}
}
