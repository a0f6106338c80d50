package com.ibm.eNetwork.HOD.jni;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.beans.HOD.trace.TraceListener;
import com.ibm.eNetwork.beans.HOD.trace.TraceProducer;
import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.beans.PropertyVetoException;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;

/**
    JNILoader dynamically downloads and loads native libraries and their wrapper classes.

 */
public class JNILoader implements TraceProducer {

	
	static final String fs = System.getProperty("file.separator");
/** An array that indicates whether the various classes (specified by the index) in the JNILoader environment have been installed **/
	private static boolean[] groupLoaded = new boolean[8];
	
	static final int MAX_DLL_VERSIONS = 100;


 public final static int NUM_PLATFORM_GROUPS = 8;
	public static final int SELECT_PRINTER = 0;
	public static final int SELECT_SSL = 1;
	public static final int PRINT_GDI = 2;
	public static final int PRINT_SPOOLER  = 3;
	public static final int SINGLE_SIGNON  = 4;
	public static final int SSO_KERBEROS  = 5;
	public static final int IBM_122_KEY_KEYBOARD = 6;
	public static final int MSAA_JAWS_SUPPORT  = 7;
	static final int SELECT_PRINTER_WINDOWS = 0;
	static final int SELECT_SSL_WINDOWS = SELECT_PRINTER_WINDOWS + 1;
	static final int PRINT_GDI_WINDOWS = SELECT_SSL_WINDOWS + 1;
	static final int PRINT_SPOOLER_WINDOWS  = PRINT_GDI_WINDOWS + 1;
	static final int SINGLE_SIGNON_WINDOWS  = PRINT_SPOOLER_WINDOWS + 1;
	static final int SSO_KERBEROS_WINDOWS   = SINGLE_SIGNON_WINDOWS +1;
	static final int IBM_122_KEY_KEYBOARD_WINDOWS = SSO_KERBEROS_WINDOWS +1;
	static final int MSAA_JAWS_SUPPORT_WINDOWS  = IBM_122_KEY_KEYBOARD_WINDOWS + 1;
	
	static final String MYCLASSNAME = "com.ibm.eNetwork.HOD.jni.JNILoader.class";
	
/** The MSCAPI class name */	
	static String MSCAPI_CLASS_NAME ;

/** An array of all classes that can be installed */
			static final String[][] CLASSNAMES  =
							{ 
		            	{"com.ibm.eNetwork.HOD.jni.WinPrint.class",
		      			"com.ibm.eNetwork.HOD.jni.NativePrinter.class",
		      		
		      	      },

		        { "com.ibm.sslite.nat.MSCAPI.class"},

		        { "com.ibm.eNetwork.HOD.jni.HODPrinterDriver.class" },
		          
		        { "com.ibm.eNetwork.HOD.jni.HODSpoolerMode.class" },
           
  		      { "com.ibm.eNetwork.HOD.OSUserInfo.OSUserInfo.class",
                "com.ibm.eNetwork.HOD.OSUserInfo.OSUserReturn.class"},
                
 		      { "com.ibm.eNetwork.HOD.jni.HODKerberos.class"},
 	   
 		      { "com.ibm.HOD.IBM122KeyKeyboardLoader.class"},
 	   
            { "com.ibm.eNetwork.beans.HOD.accessibility.MSAAFunnel.class" },  
 	     
		      };
		      
		     
			static final String[][] LIBRARIES = 
			{
		        // windows
 		        { "hodprint.dll" },         
 		        { "mscapi.dll" },
         { "hodprinterdriver.dll" },
          
         { "hodspoolermode.dll" },		      	        
  		     { "isuserin.dll", "isuser32.dll", "isuser16.dll" },
  		     
  		     { "isuserin.dll" },
  		     { "122kbdSupport.dll" },
  		     { "MSAASupport.dll"},
			};

	static final String JNI_MSG_FILE = "jniload";

	/** The names of an array of native library with the specified path */
  private String[] libraryPaths = null;

	/** The HOD environment */
	private Environment environment = null;

	/** The url to the directory containing this Java Applet. */
	private String codeBase = null;

	private final String empty = "";
	protected int traceLevel;
	private TraceListener traceListener = null;

	

	private String marker = "A";

	private String className = getClass().getName();

	// The following 3 strings indicate which security manager to use
	// for file security.

	private static String securityNs = "NS";

	private static String securityIe = "IE";

	private static String securityNone = "NO";

	private static String securityMode = null;

	private static boolean isNetscape = getUseSecurityManager().equals(securityNs);

	private static boolean isInternetExplorer = getUseSecurityManager().equals(securityIe);

	private static boolean isWindows9x = Environment.isWindows9x();

	/**
		* Utility method to figure out if we're running on Internet Explorer, Netscape...etc.
		*
		* @return		(String) use one of the following.  "NS" = netscape.  "IE" = internet explorer.  "NO" = other.
		*/

	public static String getUseSecurityManager() {
		String vendor = null;
		String version = null;
		if(securityMode == null) {
			try {
				version = System.getProperty("java.version");
        if (version != null) {
        	if (version.trim().compareTo("1.2") >= 0) {
        		// 1.2 is equivalent to 1.3, etc...
        		setSecurityMode(securityNone);
        	} else {
						vendor = System.getProperty("java.vendor");
						if (vendor.toUpperCase().startsWith("NETSCAPE") || vendor.toUpperCase().startsWith("IBM")) {
							setSecurityMode(securityNs);
						} else if (vendor.substring(2).toUpperCase().startsWith("CROSOFT")) {
							setSecurityMode(securityIe);
						} else {
							System.out.println("getUseSecurityManager() got an unknown java.vendor. Vendor=" + vendor + " \n" + "Setting useSecurityManager to none.");
							setSecurityMode(securityNone);
						} // endif vendor
        	} // endif 1.2
        } else {
        	System.out.println("getUseSecurityManager() could not get java.version. Setting useSecurityManager to none.");
          setSecurityMode(securityNone);
        } // endif version was null
			} catch (Throwable t) {
				System.out.println("getUseSecurityManager() tossed an exception...");
				System.out.println("vendor=" + vendor);
				System.out.println("version=" + version);
				t.printStackTrace();
			} // endtry
		} // endif securityMode == null

    return securityMode;
	}


	// Mutator
	private static void setSecurityMode(String mode) {
		if (mode != null) {
			securityMode = mode;
		} // endif
	}



	/** Utility method to translate a fully qualified Java classname to a System-dependent path */
	private static String toPath(String dotName) {
		return replaceSubstring(dotName, ".", fs);
	}

	/** Utility method to translate a fully qualified Java classname to a slash path */
	private static String toSlashPath(String dotName) {
		return replaceSubstring(dotName, ".", "/");
	}

	/** Utility method to replace all but the last occurrence of a substring in a string */
	private static String replaceSubstring(String in, String pattern, String substitution) {

		int first = in.indexOf(pattern);
		int last = in.lastIndexOf(pattern);
		if (first == last)
			return in;

		int soFar = 0;
		int len = in.length();
		StringBuffer sb = new StringBuffer(in.substring(0, first)).append(substitution);
		boolean done = false;
		for (soFar = first + pattern.length(); soFar < len && !done;) {
			int next = in.indexOf(pattern, soFar);
			if ((next == -1) || (next == last)) {
				done = true;
				continue;
			} else {
				sb.append(in.substring(soFar, next)).append(substitution);
				soFar = next + pattern.length();
			} // endif
		} // endfor

		if (soFar < len)
			sb.append(in.substring(soFar));
		return sb.toString();
	}

	/** Construct an uninitialized JNILoader.  Required for subclass instantiation */
	JNILoader() {
	}


	/**
	  Construct a JNILoader for the given HOD environment.
	
	  @param env	 	the HOD environment 
	  */

 public JNILoader(Environment env) {
        this();
        environment = env;
        codeBase = env.getCodeBase().toString();
    }
 
 

	/**
	  Load the JNI files for the given group and return the loaded wrapper classes.

	  @param group	which class in the classname array
	  @exception JNILoadException	the load failed
	  @return the wrapper classes loaded
	  */
	public Class[] loadFiles(int group)throws JNILoadException {
		Class[] cls = null;
		String className = null;
		int numClasses = 0;

		// special case the windows.

		String osName = System.getProperty("os.name").toUpperCase();

		if ((File.separatorChar != '/') && (osName.startsWith("W"))) 
		{
			int i = -1;

			switch(group)
			{
			 case SELECT_PRINTER:
						i = SELECT_PRINTER_WINDOWS;
						break;
					
		 case SELECT_SSL:
						i = SELECT_SSL_WINDOWS;
						break;
						
		 case PRINT_GDI:
						i = PRINT_GDI_WINDOWS;
						break;
						
		 case PRINT_SPOOLER:
						i = PRINT_SPOOLER_WINDOWS;
						break;
						
		 case SINGLE_SIGNON:
						i = SINGLE_SIGNON_WINDOWS;
						break;
						
		 case SSO_KERBEROS:
						i = SSO_KERBEROS_WINDOWS;
						break;
						
		 case IBM_122_KEY_KEYBOARD:
						i = IBM_122_KEY_KEYBOARD_WINDOWS;
						break;
       case MSAA_JAWS_SUPPORT:
		        				i = MSAA_JAWS_SUPPORT_WINDOWS;
		        				break;
   						
		default:
			{
				throw new JNILoadException(environment.getMessage(JNI_MSG_FILE, "JNI_GROUP_INVALID_ERROR", new Integer(group).toString()));
			}
		}

			numClasses = CLASSNAMES[i].length;
			cls = new Class[numClasses];

			if (!groupLoaded[group]) {
					try 
					{
						downloadDLLs(i);
						downloadWrapperClasses(i);
						loadLibraries(i);
						groupLoaded[group] = true;
					} catch(JNILoadException jnile) {
					  throw jnile;
					}
				} // endif

			try 
			{
				for (int j = 0; j < CLASSNAMES[group].length ;j++) {
					className = CLASSNAMES[group][j];
					int k = className.lastIndexOf(".");
					className = className.substring (0,k);
					cls[j] = Class.forName(className);
				} // endfor
				return cls;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				throw new JNILoadException(environment.getMessage(JNI_MSG_FILE,"JNI_CLASS_CREATION_ERROR", className));
			} 	// endtry
					
		} else { // else file separator support
				{
				throw new JNILoadException(environment.getMessage(JNI_MSG_FILE,"JNI_OS_INVALID_ERROR", osName));
			}
		}
	}

	/**
		   No longer supported; only prints a notice.

		 @param group - Which class in the classname array
	*/
	public void deleteDLLs(int group) 
	{
		System.out.println("com.ibm.eNetwork.HOD.jni.JNILoader.deleteDLLs() is no longer supported." );
	}

	/**
	  Copy or download the native libraries of the given group to the local disk.

	  @param group - Which class in the classname array

 */
	public void downloadDLLs(int group) throws JNILoadException {

		if (isInternetExplorer ) {
			downloadLibrariesIE(group);
		} else {
			downloadLibrariesNetscape(group);
		} // endif
	}

	/**
	  Wrapper class for download library to install the security manager for IE
	   <P>
	  This method never directly fails;  it does fail as a result of the methods
	  it calls if the library cannot be loaded, or verified.


	@param group - Which class in the classname array

	@exception JNILoadException	the load/download/install failed.
	*/
	private void downloadLibrariesIE(int group) throws JNILoadException {
		try {
			PolicyEngine.assertPermission(PermissionID.FILEIO);
			PolicyEngine.assertPermission(PermissionID.PROPERTY);
		} catch(Exception e) {
			System.out.println("Enable file Privilege failed.");
										   e.printStackTrace();
		}
		copyLibraries(group);
	}


	/**
	  Wrapper class for download library to install the security manager for NS
	   <P>
	  This method never directly fails;  it does fail as a result of the methods
	  it calls if the library cannot be loaded, or verified.

	@param group - Which class in the classname array

	@exception JNILoadException	the load/download/install failed.
	*/
	private void downloadLibrariesNetscape(int group) throws JNILoadException {
		try {
			if (isNetscape) {
				Class securityClass = Class.forName("netscape.security.PrivilegeManager");

				Class[] args = new Class[1];
				args[0] = empty.getClass();

				Method enablePrivilegeMethod = securityClass.getMethod("enablePrivilege", args);

				Object[] oa = new Object[1];

				oa[0] = "UniversalFileAccess";
				enablePrivilegeMethod.invoke(securityClass, oa);

				oa[0] = "UniversalPropertyRead";
				enablePrivilegeMethod.invoke(securityClass, oa);
			} // endif
		} catch (Exception e) {
			System.out.println("Enable file Privilege failed.");
			e.printStackTrace();
		}

		copyLibraries(group);

	}


	/**
	  Copy native function libraries.
	  <P>
	  This private method start up copies for all libraries.

	@param group - Which class in the classname array

	@exception JNILoadException	the native library copy failed.
	*/
	private void copyLibraries(int group) throws JNILoadException {
		String tmpDirectory = environment.getIOTmpDir();
		libraryPaths = new String[LIBRARIES[group].length];

		for (int i = 0; i < LIBRARIES[group].length; i++) {
// This is changed to enable us to use non-bundled library on the Win9x machines
			//     for a given DLL.
			String libPath = i == 0 || isInternetExplorer || !isWindows9x ? tmpDirectory : "." + fs;
			libPath += LIBRARIES[group][i];
			File libraryFile = new File(libPath);
			libraryPaths[i] = libPath;
			InputStream fileStream = null;

		// Keep a library already on disk if its MD5 checksum matches.

			try {
				if (libraryFile.exists()) {
					fileStream = new FileInputStream(libraryFile);

					boolean checkSumOk = checksumMatches( fileStream, LIBRARIES[group][i] );
					fileStream = null;
					if (checkSumOk) {
						continue;
					} // endif
				} // endif
			} catch ( IOException e ) {
			}
			// Otherwise try the packaged resource.  In the jar the last character
			// of the ".dll" name is stored as "_", for instance hodprint.dl_
			try {
				fileStream = JNILoader.class.getResourceAsStream(toLibraryResourceName("/" + LIBRARIES[group][i]));
				boolean isResourceChecksumOk = checksumMatches( fileStream, LIBRARIES[group][i]);
				fileStream = null;
				if (isResourceChecksumOk) {
					fileStream = JNILoader.class.getResourceAsStream(toLibraryResourceName("/" + LIBRARIES[group][i]));
				}
			} catch (IOException e) {
			} // end try to read resource file.


			try {
				if (null != fileStream) {
					writeStream(fileStream, libPath);
				} else {
					downloadFileIE(codeBase + empty + LIBRARIES[group][i], libPath);
					checkFile(libPath);
				}
			} catch (IOException e) {
				throw new JNILoadException(e.getMessage());
			} catch (JNILoadException jnile) {
				throw jnile;
			} // endtry

		} // endfor
	}

	/**
	  Install the wrapper classes for the native library of the given group.

	  @param group - Which class in the classname array

	  @exception JNILoadException	the class could not be loaded or verified
	  */
	public void downloadWrapperClasses(int group) throws JNILoadException {
		if (isInternetExplorer ) {
			downloadWrapperClasses_IE(group);
		} else {
			downloadWrapperClasses_other(group);
		}// end if IE

	}


	/**
	  Wrapper class for installing wrapper classes if we're running on IE
	  <P>

	  @param group - Which class in the classname array


	  @exception JNILoadException	the install of the wrapper classes failed.  
	  For instance, the IO might have failed, or the verification of the checksum might have failed. 

	  */
	public void downloadWrapperClasses_IE(int group) throws JNILoadException {
		try {
			 PolicyEngine.assertPermission(PermissionID.FILEIO);
		} catch(Exception e) {
			System.out.println("Enable file Privilege failed.");
										   e.printStackTrace();
		}
		copyWrapperClasses(group);
	}


	/**
	  Wrapper class for installing wrapper classes if we're running at all and need to enable a security manager.
	  <P>

	  @param group - Which class in the classname array


	  @exception JNILoadException	the install of the wrapper classes failed.  
	  For instance, the IO might have failed, or the verification of the checksum might have failed. 
	  */

	public void downloadWrapperClasses_other(int group) throws JNILoadException {
		try {
			if (isNetscape) {
				Class securityClass = Class.forName("netscape.security.PrivilegeManager");
				Class[] args = new Class[1];
				args[0] = empty.getClass();
				Method enablePrivilegeMethod = securityClass.getMethod("enablePrivilege", args);
				Object[] oa = new Object[1];
				oa[0] = "UniversalFileAccess";
				enablePrivilegeMethod.invoke(securityClass, oa);
			} // endif isNetscape
		} catch (Exception e) {
			System.out.println("Enable file Privilege failed.");
			e.printStackTrace();
		}
		copyWrapperClasses(group);
	} // end downloadWrapperClasses_other()


	/**
	  Copy the wrapper classes.
	  <P>

	  @param group - Which class in the classname array


	  @exception JNILoadException	the install of the wrapper classes failed.  
					 For instance, the IO might have failed, or the verification of the checksum might have failed. 
	  */
	private void copyWrapperClasses(int group) throws JNILoadException {

		String directory = libraryDirectory();
		if (isNetscape) {
			ensureDirectory(directory);
		}

		File classFileTest = new File(directory + toPath(MYCLASSNAME));
		boolean isClassFileRegular = classFileTest.exists();

		for (int i = 0; i < CLASSNAMES[group].length; i++) {
			InputStream fileStream = null;
			try {
				// In the resource file, the last character of ".class" is stored as "_".
				String tempPath = directory + toPath(CLASSNAMES[group][i]) + ".tmp";
				String classPath = directory + toPath(CLASSNAMES[group][i]);
				try {
					File classFile = new File(classPath);
					if (classFile.exists()) {
						if (!isNetscape) {
							if (!isClassFileRegular) {
								classFile.delete();
							} // endif
							continue;
						} else {
							fileStream = new FileInputStream(classFile);
							if (checksumMatches( fileStream, toPath(CLASSNAMES[group][i])  )) {
								continue; // checksum matches so leave.
							} // endif
						} //
					} // endif
				} catch ( IOException e ) {
				}
				if (isNetscape) {
					try {
						fileStream = 
						JNILoader.class.getResourceAsStream(	toClassResourceName("/" + toSlashPath(CLASSNAMES[group][i])));
						boolean isResourceChecksumOk = checksumMatches( fileStream,toPath(CLASSNAMES[group][i]));
						fileStream = null;
						if (isResourceChecksumOk) {
							fileStream = JNILoader.class
							.getResourceAsStream(toClassResourceName("/" + toSlashPath(CLASSNAMES[group][i])));
						} // endif
					} catch (IOException e) {
					}

					try {
						if (null != fileStream) {
							writeStream(fileStream, tempPath);
						} else {
							downloadFileIE(codeBase + toSlashPath(CLASSNAMES[group][i]), tempPath);
						} // endif
					} catch (IOException e) {
						throw new JNILoadException( e.getMessage() );
					} // end try

					File sourceFile = new File(tempPath);
					File targetFile = new File(classPath);
					if (targetFile.exists()) {
						// rename fails if the target already exists
						targetFile.delete();
					}
					sourceFile.renameTo(targetFile);
					// Verify the checksum of the installed file.
					checkFile(directory + toPath(CLASSNAMES[group][i]));
				} // endif is running where we need to install these wrappers
			} catch (JNILoadException jnile) {
				throw jnile;
			} // end try to copy downloaded file to local disk.
		} // end for
	}

	private boolean checksumMatches( InputStream fileStream , String path) throws IOException {
		if (null == fileStream) {
			return false;
		}
		BufferedInputStream bfis = new BufferedInputStream(fileStream);
		String filename = path.substring(path.lastIndexOf(fs) + 1);

		String md5CheckSum = MD5FactoryJNI.makeMD5(bfis);
		fileStream.close();
		return MD5LookupJNI.getMD5(filename).equals(md5CheckSum);
	}

	/**
		Guarantee that the MD5 checksum for the file specified by <b>path</b> is valid.

		@param path	the fully qualified path name to the file to be verified
		@exception JNILoadException	the file's MD5 checksum is not contained in the MD5 lookup table,
		the lookup could not be performed, or the checksum did not match
	*/

	public void checkFile(String path) throws JNILoadException {

		String errStr = null;
		BufferedInputStream is = null;
		File file1 = null;
		String filename1 = path.substring(path.lastIndexOf(fs) + 1);

		file1 = new File(path);
		try {
			is = new BufferedInputStream(new FileInputStream(file1));
		} catch (FileNotFoundException fnfe) {
			errStr = environment.getMessage(JNI_MSG_FILE, "JNI_FILE_NOT_FOUND_ERROR", path);
			throw new JNILoadException(errStr + "\n" + fnfe.toString());
		}

		String ourFileChecksum;
		try {
			ourFileChecksum = MD5FactoryJNI.makeMD5(is);
		} finally {
			try {
				is.close();
			} catch (IOException ioe) {
			}
		}

        String lookUpString = null;

		lookUpString = MD5LookupJNI.getMD5(filename1);
		boolean isMD5Safe = lookUpString.equals(ourFileChecksum);
		if (!isMD5Safe) {
			try {
				file1.delete();
			} catch(SecurityException se) {
			}
			throw new JNILoadException(environment.getMessage(JNI_MSG_FILE, "JNI_FILE_INTEGRITY_ERROR", path));
		}
	}

	/**
	  Load the native library of the given group.
	  <P>
	  This is a wrapper method that only loads the library,
	  but does not enumerate any printers.

	  @param group - Which class in the classname array

	  @exception JNILoadException	The library does not exist at the specified path.
	  */
	public void loadLibraries( int group )
	throws JNILoadException {
		if (isInternetExplorer) {
			loadLibraryIE(group);
		} else {
			loadLibraryNetscape(group);
		} // endif
	}


	/**
	  Load the native library at specified path.  Wrapper method for loading library if IE.
	  <P>
	  This is a wrapper method that only loads the library,
	  but does not enumerate any printers.

	  @param group - Which class in the classname array

	  @exception JNILoadException	The library does not exist at the specified path.
	  */
	private void loadLibraryIE(int group)
		throws JNILoadException {
			try {
					PolicyEngine.assertPermission(PermissionID.NETIO);

			} catch(Exception e) {
				System.out.println("Enable link Privilege failed.");
															   e.printStackTrace();
			}
		loadNativeLibrary( group);
	}

	/**
	  Load the native library at specified path.  Wrapper method for loading library if NS.
	  <P>
	  This is a wrapper method that only loads the library,
	  but does not enumerate any printers.

	  @param group - Which class in the classname array

	  @exception JNILoadException	The library does not exist at the specified path.
	  */

	private void loadLibraryNetscape(int group)
	throws JNILoadException {
		try {
			if (isNetscape) {
				Class securityClass = Class.forName("netscape.security.PrivilegeManager");

				Class[] args = new Class[1];
				args[0] = empty.getClass();

				// And get the enablePrivlege method passing in a String as an arg.
				Method enablePrivilegeMethod = securityClass.getMethod("enablePrivilege", args);

				Object[] oa = new Object[1];
				oa[0] =  "UniversalLinkAccess";

				// Invoke an enablePrivilege method.. causing the browser to prompt
				// the user to accept the following privilege
				// Otherwise....the following code will throw an exception
				enablePrivilegeMethod.invoke(securityClass, oa);
			} // endif  isNetscape

		} catch (Exception e) {
			System.out.println("Enable link Privilege failed.");
			e.printStackTrace();
		}

		loadNativeLibrary( group );
	}



	/**
	  Actually load the native library

	  @param group - Which class in the classname array
	  @exception JNILoadException	Error or exception loading native library.
	  */

	private void loadNativeLibrary( int group ) throws JNILoadException {
		try {
			System.load(libraryPaths[0]);
			return;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new JNILoadException(environment.getMessage(JNI_MSG_FILE, "JNI_DLL_LOAD_ERROR", libraryPaths[0])
				+ "\n" + ex.toString());
		} catch (Error err) {
			err.printStackTrace();
			throw new JNILoadException(environment.getMessage(JNI_MSG_FILE, "JNI_DLL_LOAD_ERROR", libraryPaths[0])
				+ "\n" + err.toString());
		}
	} 

	private String libraryDirectory() {
		if (isInternetExplorer) {
			return libraryDirectoryIE();
		} else {
			return libraryDirectoryNetscape();
		}

	}

	private String libraryDirectoryIE() {
		try {
			PolicyEngine.assertPermission(PermissionID.FILEIO);
		} catch(Exception e) {
			System.out.println("Enable file Privilege failed.");
										   e.printStackTrace();
		}
	   return defaultDirectory();
	}

	private String libraryDirectoryNetscape() {
		try {
			// Get the class object for the PrivilegeManager class
			if (isNetscape) {
				Class securityClass = Class.forName("netscape.security.PrivilegeManager");

				Class[] args = new Class[1];
				args[0] = empty.getClass();

				// And get the enablePrivlege method passing in a String as an arg.
				Method enablePrivilegeMethod = securityClass.getMethod("enablePrivilege", args);

				Object[] oa = new Object[1];
				oa[0] =  "UniversalPropertyRead";

				// Invoke an enablePrivilege method.. causing the browser to prompt
				// the user to accept the following privilege
				// Otherwise....the following code will throw an exception
				enablePrivilegeMethod.invoke(securityClass, oa);
			} // endif isNetscape
		} catch(Exception e) {
			System.out.println("Enable file Privilege failed.");
										   e.printStackTrace();
		}
	 	return defaultDirectory();
	 }


	private String defaultDirectory() {

		String tdir = empty;
		String cp = System.getProperty("java.class.path");
		String ps = System.getProperty("path.separator");
		String fs = System.getProperty("file.separator");
		StringTokenizer st;
		String tmp;
		File file1;
		boolean found = false;

		tmp = "java" + fs + "classes";
		String websphereTmp = "java" + fs + "trustlib";

		st = new StringTokenizer(cp, ps);

		while (st.hasMoreElements()) {
			tdir = st.nextToken();
			if (tdir.endsWith(tmp) || tdir.endsWith(tmp + "\\")) {
				found = true;
				break;
			} // endif
		} // end while loop

		if (!found) {
		  st = new StringTokenizer(cp, ps);
		  while (st.hasMoreElements()) {
			tdir = st.nextToken();
			if (tdir.endsWith(websphereTmp) || tdir.endsWith(websphereTmp + "\\")) {
			  found = true;
			  break;
				} // endif
			} // end while
		} // endif !found

		if (!found) {
			st = new StringTokenizer(cp, ps);
			while (st.hasMoreElements()) {
				tdir = st.nextToken();
				file1 = new File(tdir);
				if (file1.isDirectory() && file1.canWrite()) {
			// We want the jniDirectory as the directory of the classpath.
					found = true;
					break;
				} // endif
			} // endwhile
		} // endif
		if (!tdir.endsWith(fs)) {
			tdir += fs;
		} // endif

		return tdir;
	}

	// Download a file after enabling the privileges of the current browser.
	private void downloadFileIE(String urlStr, String localFileName)
		throws JNILoadException {
			if (isInternetExplorer) {
				downloadFileOther( urlStr, localFileName);
			} else {
				downloadFileNetscape( urlStr, localFileName);
			} // endif isInternetExplorer
	}

	private void downloadFileOther(String urlStr, String localFileName)
	throws JNILoadException {
		try {
			PolicyEngine.assertPermission(PermissionID.NETIO);
		} catch(Exception e) {
			System.out.println("Enable file Privilege failed.");
											   e.printStackTrace();
		}
		downloadFile(urlStr,localFileName);
	}

	private void downloadFileNetscape(String urlStr, String localFileName)
	throws JNILoadException {

		try {
			// Get the class object for the PrivilegeManager class
			if  (isNetscape) {
	
				 Class securityClass = Class.forName("netscape.security.PrivilegeManager");

				Class[] args = new Class[1];
				args[0] = empty.getClass();

				// And get the enablePrivlege method passing in a String as an arg.
				Method enablePrivilegeMethod = securityClass.getMethod("enablePrivilege", args);

					Object[] oa = new Object[1];
				oa[0] = "UniversalConnect";

				// Invoke an enablePrivilege method.. causing the browser to prompt
				// the user to accept the following privilege
				// Otherwise....the following code will throw an exception
				enablePrivilegeMethod.invoke(securityClass, oa);
			}
		} catch(Exception e) {
			System.out.println("Enable file Privilege failed.");
										   e.printStackTrace();
		}

		downloadFile(urlStr, localFileName);
	}


	/**
	  Do the actual download.  Protect the method, do not make it public!
	  */
	private void downloadFile(String urlStr, String localFileName) throws JNILoadException {
		URL url;
		InputStream inStream = null;
		try {
			// Construct a url utility.
			String resourceUrlStr = toLibraryResourceName(urlStr);
			url = new URL(resourceUrlStr);
			// open the URL and get a connection and input stream to it  
			URLConnection urlConn = url.openConnection();
			inStream = urlConn.getInputStream();


			writeStream(inStream, localFileName);
		} catch (MalformedURLException murl) {
			murl.printStackTrace();
			throw new JNILoadException(
			environment.getMessage(JNI_MSG_FILE, "JNI_FILE_DOWNLOAD_ERROR",localFileName,urlStr)
			+ "\n" + murl.toString());

		} catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
			throw new JNILoadException(
			environment.getMessage(JNI_MSG_FILE, "JNI_FILE_DOWNLOAD_ERROR",localFileName,urlStr)
			+ "\n" + environment.getMessage(JNI_MSG_FILE, "JNI_FILE_WRITE_ERROR", localFileName));

		} catch (IOException ioe) {
			ioe.printStackTrace();
			throw new JNILoadException(
			environment.getMessage(JNI_MSG_FILE, "JNI_FILE_DOWNLOAD_ERROR",localFileName,urlStr)
			+ "\n" + ioe.toString());
		} finally {
			inStream = null;
			urlStr = null;
			localFileName = null;
			System.gc();     
		} // endtry, make to sure to free up resources.
}

	// Make sure the given directory exists, enabling the needed privileges first.

	private void ensureDirectory(String path) {
		if (isInternetExplorer) {
			ensureDirectoryIE(path);
		} else {
			ensureDirectoryNetscape( path);
		} // endif isInternetExplorer

	}

	private void ensureDirectoryIE(String path) {
		try {
			PolicyEngine.assertPermission(PermissionID.NETIO);
			PolicyEngine.assertPermission(PermissionID.FILEIO);
		} catch(Exception e) {
			System.out.println("Enable file Privilege failed.");
											   e.printStackTrace();
		}
		createDirectory(path);
	}


	private void ensureDirectoryNetscape(String path) {

	   try {
			if (isNetscape) {
				// Get the class object for the PrivilegeManager class
				Class securityClass = Class.forName("netscape.security.PrivilegeManager");

				Class[] args = new Class[1];
				args[0] = empty.getClass();

				// And get the enablePrivlege method passing in a String as an arg.
				Method enablePrivilegeMethod = securityClass.getMethod("enablePrivilege", args);


				// Objects, need object arrays when passing to method
				Object[] oa = new Object[1];

				oa[0] = "UniversalConnect";

				// Invoke an enablePrivilege method.. causing the browser to prompt
				// the user to accept the following privilege
				// Otherwise....the following code will throw an exception
				enablePrivilegeMethod.invoke(securityClass, oa);

				oa[0] = "UniversalFileAccess";

				// Invoke an enablePrivilege method.. causing the browser to prompt
				// the user to accept the following privilege
				// Otherwise....the following code will throw an exception
				enablePrivilegeMethod.invoke(securityClass, oa);

			} // endif isNetscape 
	   } catch(Exception e) {
			System.out.println("Enable file Privilege failed.");
										   e.printStackTrace();
	   }
		createDirectory(path);
	} 

	private void createDirectory(String path) {
		File tempDirectory = new File(path);
		tempDirectory.mkdirs();
	}


	/** Utility method to translate a library filename to a Java resource name */
	private String toLibraryResourceName(String name) {
		if (name.endsWith(".dll")) {
			int len = name.length();
			StringBuffer sb = new StringBuffer(name.substring(0, len - 1));
			String out = sb.append("_").toString();
			return out;
		} // endif

		return name;
	}

	/** Utility method to translate a class filename to a Java resource name */
	private String toClassResourceName(String name) {
		if (name.endsWith(".class")) {
			int len = name.length();
			StringBuffer sb = new StringBuffer(name.substring(0, len - 1));
			String out = sb.append("_").toString();
			return out;
		} // endif

		return name;
	}

	/**
	  Trace a message.
	  <P>
	  Tracing is not supported; the message is ignored.

	  @param str	the message to be traced.
	  */
	protected void traceMessage(String str) {
	}

	/**
	  Set the trace level for this <B>TraceProducer</B>\'s <B>TraceEvent</B>s.
	  <P>
	  Tracing is not supported; the level is ignored.

	  @param newLevel	the new TraceLevel.
	  @exception PropertyVetoException	the new level is not a valid TraceLevel.
	  */
	public void setTraceLevel(int newLevel) throws PropertyVetoException {
	}

	/** Get the TraceLevel for this <B>TraceProducer</B>'s <B>TraceEvent</B>s. */
	public int getTraceLevel() {
		return 0;
	}

	/** Get the Host function taking place while this <B>TraceProducer</B> emits the <B>TraceEvent</B>. */
	public String getFunction() {
		return "Host On-Demand";
	}

	/** Get the Host component associated with this <B>TraceProducer</B>. */
	public String getComponent() {
		return "JNILoad";
	}

	/**
		  Write the contents of the stream to the given local file, creating its directory.

		  @param inStream	the stream to be written; it is closed afterwards
		  @param localFileName	the fully qualified path name of the file to be written
		  @exception IOException	the stream could not be read or the file could not be written
		  */

	private void writeStream(InputStream inStream, String localFileName) throws IOException {
	  String localDirectory = localFileName.substring(0, localFileName.lastIndexOf(fs));
		String localfilename = localFileName.substring(localFileName.lastIndexOf(fs) + 1);

		File localDir = new File(localDirectory);
		localDir.mkdirs();

		// Makes a File object from a directory name and a filename
		File localFile = new File(localDir, localfilename);
		
    FileOutputStream bufferedOutstream = null;
    try {
    bufferedOutstream = new FileOutputStream(localFile);
     int size = 0;

    // Copy from the InputStream to the file until the end of the stream is reached.
    int bufferSize = 4096;
    byte buf[] = new byte[bufferSize];
    int n = inStream.read(buf);
    while (n != -1) {
      bufferedOutstream.write(buf, 0, n);
      size += n;
      n = inStream.read(buf);
    }
  
    // make sure everything is out of the output buffer and onto disk
    bufferedOutstream.flush();
    } finally {
      try {
        // close the input stream to free underlying resources
        inStream.close();
      } finally {
        // close the output streams, again, to free underlying resources	
        if (bufferedOutstream != null) {
          bufferedOutstream.close();
        }
      }
    }
	}


} // end JNILoader
