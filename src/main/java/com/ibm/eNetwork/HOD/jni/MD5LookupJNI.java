package com.ibm.eNetwork.HOD.jni;

import java.util.Hashtable;

/**
 * This table is a list of:
 * <UL>
 * <LI> Class Names
 * <LI> MD5 Signatures
 * <LI> Sizes
 * </UL>
 * It holds the fingerprint of each class or DLL, plus its size.
 */

public class MD5LookupJNI {
	/**
	 * This is the table of MD5 signatures.
	 */
	public static final String[][] md5lookup = {
		{"WinPrint.class",              "78223332C3C9CB04AA30DD17C8F9F58A", "543"},
		{"NativePrinter.class",         "FF03AA869E4244D93DD4BCE12773AE9D", "1075"},
		{"hodprint.dll",                "78B4D455A0A2D0B09B356FFCFDB7B317", "61440"},	
		{"MSCAPI.class",                "3752B78942E1AC67EB1D0912361B9C2C", "2473"},
		{"mscapi.dll",                  "AF35730B758C7BE714250813CD43B9D9", "86016"},
		{"HODPrinterDriver.class",      "68D728122F70708711E5483A1715D7EE", "638"},
		{"hodprinterdriver.dll",        "F418C8A9CFC88561CE625CCEBF46B3E7", "69632"},		
		{"HODSpoolerMode.class",        "3335C864B4B1761CFCB6F92CDB39EA12", "399"},
		{"hodspoolermode.dll",          "31A40699EA9F00206CB4FFC053D6B41C", "53248"},
		{"OSUserInfo.class",            "D8318BA20A3A9FF3088C6E7DA12CC35B", "224"},
		{"OSUserReturn.class",          "8D14518BC5E3AB9512743E1C44F15C0F", "396"},
		{"isuserin.dll",                "1F1889AA5206B59B0619B0C62D854C55", "77824"},
		{"isuser32.dll",                "58C505B8A1AE886107FA5503C320971D", "28672"},
		{"isuser16.dll",                "559234ECAAD93899C30E4476BC48400F", "19808"},
		{"122kbdSupport.dll",		"E52FDC95141002679B066BB3C0450C39", "28672"},
		{"MSAASupport.dll",		"65276D70DE1728151468BBB717DBBCBA", "94208"}
	};
	/**
	 * This is a surogate MD5 string, for refusing to work.
	 */
	private static final String UNKNOWN_MD5_STRING = "00000000000000000000000000000000";
	/**
	 * This is a surrogate size, for refusing to work.
	 */
	private static final int UNKNOWN_SIZE = -1;

	/**
	 * Lookup tables keyed by file name, loaded in the static initializer.
	 */
	private static Hashtable   lookup     = new Hashtable(md5lookup.length);
	private static Hashtable sizeLookup = new Hashtable(md5lookup.length);

	static {
		// first load up the MD5 lookup table

		for (int i=0; i<md5lookup.length; i++ )
			lookup.put(md5lookup[i][0], md5lookup[i][1]);

		// next load up the size lookup table
		for (int i=0; i<md5lookup.length; i++ )
			sizeLookup.put(md5lookup[i][0], md5lookup[i][2]);
	}	

	/**
	 * Return the MD5 signature associated with the file name, or a
	 * surrogate error string if it is not in the table.
	 * @return the MD5 signature associated with the file name
	 */
	public static String getMD5(String className) {
	
		String Type = com.ibm.eNetwork.HOD.common.Environment.getUseSecurityManager();
		if (Type.equals("IE")) {
			return getMD5_IE(className);
		}
		return getMD5_other(className);
	}

	private static String getMD5_IE(String className) {
		try {
			// Re-assert the property permission before system properties are read.
			com.ms.security.PolicyEngine.revertPermission(com.ms.security.PermissionID.PROPERTY);
			com.ms.security.PolicyEngine.assertPermission(com.ms.security.PermissionID.PROPERTY);

			System.getProperty("user.name");
		} catch (Exception ex) {
			// this is going to be passed up to the caller
			return  UNKNOWN_MD5_STRING;
		}

		return getMD5_tail( className);
	}

	private static String getMD5_other(String className) {
		try
		{
			 if (com.ibm.eNetwork.HOD.common.Environment.getUseSecurityManager().equals("NS")) {
				// next 3 lines are equivalent to doing
				// netscape.security.PrivilegeManager.revertPrivilege ("UniversalPropertyRead");
				Class m = 
					Class.forName("netscape.security.PrivilegeManager");
				java.lang.reflect.Method revert = 
					m.getMethod ("revertPrivilege", new Class[] {"".getClass()});
				revert.invoke (m, new Object[] {"UniversalPropertyRead"});

				// next 3 lines are equivalent to doing
				// netscape.security.PrivilegeManager.enablePrivilege ("UniversalPropertyRead");
				java.lang.reflect.Method enable = 
					m.getMethod ("enablePrivilege", new Class[] {"".getClass()});
				enable.invoke (m, new Object[] {"UniversalPropertyRead"});
			}

			System.getProperty("user.name");

		} catch (Exception ex) {
			// this is going to be passed up to the caller
			return  UNKNOWN_MD5_STRING;

		}
		return getMD5_tail( className);
   }

	private static String getMD5_tail(String className) {
		String retval = null;

		if ((retval = (String)lookup.get(className)) == null)
			retval = UNKNOWN_MD5_STRING;
		return retval;
	}

	/**
	 * Return the size associated with the file name, or -1
	 * if it is not in the table.
	 * @return  the size associated with the file name, or -1 if not found
	 */
	public static int getSize(String className) {
	
		String Type = com.ibm.eNetwork.HOD.common.Environment.getUseSecurityManager();
		if (Type.equals("IE")) {
			return getSize_IE(className);
		}
		return getSize_other(className);
	}

	private static int getSize_IE(String className) {
		try {
			// Re-assert the property permission before system properties are read.
			com.ms.security.PolicyEngine.revertPermission(com.ms.security.PermissionID.PROPERTY);
			com.ms.security.PolicyEngine.assertPermission(com.ms.security.PermissionID.PROPERTY);

			System.getProperty("user.name");
		} catch (Exception ex) {
			// this is going to be passed up to the caller
			return  UNKNOWN_SIZE;
		}

		return getSize_tail( className);
	}

	private static int getSize_other(String className) {
		try
		{
			 if (com.ibm.eNetwork.HOD.common.Environment.getUseSecurityManager().equals("NS")) {
				// next 3 lines are equivalent to doing
				// netscape.security.PrivilegeManager.revertPrivilege ("UniversalPropertyRead");
				Class m = 
					Class.forName("netscape.security.PrivilegeManager");
				java.lang.reflect.Method revert = 
					m.getMethod ("revertPrivilege", new Class[] {"".getClass()});
				revert.invoke (m, new Object[] {"UniversalPropertyRead"});

				// next 3 lines are equivalent to doing
				// netscape.security.PrivilegeManager.enablePrivilege ("UniversalPropertyRead");
				java.lang.reflect.Method enable = 
					m.getMethod ("enablePrivilege", new Class[] {"".getClass()});
				enable.invoke (m, new Object[] {"UniversalPropertyRead"});
			}

			System.getProperty("user.name");

		} catch (Exception ex) {
			// this is going to be passed up to the caller
			return  UNKNOWN_SIZE;
		}
		return getSize_tail( className);
	}

	private static int getSize_tail(String className) {
		String v = (String)sizeLookup.get(className);
		if (v == null)
			return -1;
		try {
			return  Integer.valueOf( v ).intValue() ;
		} catch ( NumberFormatException e ){
			// the table entry is not numeric
			return -1;
		}
	}

}
