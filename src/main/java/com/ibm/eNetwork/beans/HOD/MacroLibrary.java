package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.FileIOInterface;
import com.ibm.eNetwork.HOD.common.FileIOSupport;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class MacroLibrary implements FileIOInterface {
    private int                 maclibType = 0;         // default (0) is invalid library type

    static final int            MACLIB_WEB = 1;         // type is one web source
    static final int            MACLIB_SHARED = 2;      // type is shared on LAN
    static final int            MACLIB_LOCAL = 3;       // type is local to client

    private String              maclibPath = null;      // if WEB type, then path is the web directory of the list
                                                        // if LAN type, then the path is path to macro file
                                                        // if LOCAL type, then the path is the config object dir
    private URL                 maclistURL = null;      // if WEB type, then url representing file contain list of macs

    private Environment         env = null;

    private String              tempInputString;  // needed for put/getAsText which is only used to move string out
    private String              tempOutputString;  // needed for put/getAsText which is only used to move string out
    private FileIOSupport        fios         = null;       // needed for load/save


    public MacroLibrary(Environment envParam) {
       maclibType = MACLIB_LOCAL;
       env=envParam;                            // save the environment
       maclibPath = envParam.getConfigObjectDir();   // path is the config object dir
       if (env.isDebug(16384L))
          System.out.println ("MacroLibrary constuctor called for local library: " + maclibPath);
    }

    public MacroLibrary (Environment envParam, String path) {
       if (envParam.isDebug(16384L))
          System.out.println ("MacroLibrary constuctor called for LAN library, path: " + path);
       if (path != null)
           if (path.endsWith(File.separator))
              maclibPath = path;
           else
              maclibPath = path + File.separator;
       maclibType = MACLIB_SHARED;
       env=envParam;                              // save the environment
    }

    public MacroLibrary (Environment envParam, URL url) {
       if (envParam.isDebug(16384L))
          System.out.println ("MacroLibrary constuctor called for WEB library, list: " + url);
       maclibType = MACLIB_WEB;
       env = envParam;                            // save the environment
       maclistURL = url;                          // remember the list of available macros
       String tmpstr = maclistURL.toString();     // machpath will contain url witout last token (with macro filename)
       maclibPath = tmpstr.substring(0,tmpstr.lastIndexOf("/") + 1) ;   // want includes trailing slash char
    }

    // loadMacro is used both by WEB and other library types
    public String loadMacro (String macName) {

        if (env.isDebug(16384L))
           System.out.println ("MacroLibrary.loadMacro called for: " + maclibPath + macName);

       // use file IO support for loading the file for both LAN and WEB types

        fios = null;                               // for safety, clean up
        tempInputString = null;
        if (maclibType == MACLIB_WEB) {
           URL macURL=null;
           try {
               macURL =new URL(maclibPath + macName);
               macURL=Environment.UrlForOfflineSupport(macURL);
           } catch (MalformedURLException me) {
               System.out.println("MalformedURLException in loadMacro: " + me);
               me.printStackTrace();
               return null;
           }
           fios = new FileIOSupport(this,macURL);     // Get a file IO support instance
        } else {
           // macLibPath + macName, since macLibPath already contains a trailing slash, this works for both cases
           fios =new FileIOSupport(this,maclibPath + macName);    // Get a file IO support instance
        }
        fios.setEncoding(null);
        fios.load();

        if (tempInputString == null) {
           String err="ERROR: Macro not found:  " + maclibPath + macName;
           System.out.println (err);
        }

        return tempInputString;

    }

    // save Macro is used only for saving local macro files, so "String info" info contains the macro text
    public boolean saveMacro (String macName,String info) {
        boolean ret;

        if (env.isDebug(16384L))
           System.out.println ("MacroLibrary.saveMacro called for: " + maclibPath + macName);

        // there is an assumption that we won't use this for saving "web" files, so we don't verify that library
        // type is LOCAL
        FileIOSupport fios = null;                                           // Get a file IO support instance
        fios =new FileIOSupport(this,maclibPath + macName);                  // Get a file IO support instance
        fios.setEncoding(null);
        tempOutputString = info;                            // save the data to save for getAsText
        ret = fios.save();
        return ret;
    }

    public Vector list () {
       Vector ret = new Vector();

       // There is special handling for "web" files because the user can specify any URL

       if (maclibType == MACLIB_WEB) {           // Web type is server hosted list of the macros, so read the list
          if (env.isDebug(16384L))
             System.out.println ("MacroLibrary.list for web called, list: " + maclistURL.toString());
          FileIOSupport fios =new FileIOSupport(this,maclistURL);            // Get a file IO support instance
          fios.setEncoding(null);
          tempInputString = null;
          fios.load();
          if (tempInputString == null) {
             String err="ERROR: Macro library list: " + maclistURL.toString() + " was not found";
             System.out.println (err);
             return ret;
          }
          try {
             String inbuf=null;
             StringTokenizer st = new StringTokenizer(tempInputString, LINE_DELIMITER, false);
             while (st.hasMoreTokens()) {
                inbuf = st.nextToken();                               // inbuf has one line from list, could have a macro name
                //extract only first token
                StringTokenizer linest = new StringTokenizer(inbuf);
                if (!linest.hasMoreTokens())                          // skip blank lines
                   continue;
                String sele= linest.nextToken();
                if (sele.startsWith("//") || !sele.endsWith(".mac")) { // ignore this line if it is a comment
                   if (env.isDebug(16384L))
                      System.out.println ("MacroLibrary.list ignoring entry: " + sele);
                } else {                                              // not a comment, make sue is a valid name
                   if (env.isDebug(16384L))
                      System.out.println ("MacroLibrary.list contains valid macro name: " + sele);
                   ret.addElement(sele);
                }
             }
          } catch (Exception e) {
             System.out.println ("MacroLibrary.list Exception: " + e);
             e.printStackTrace();
          }
          if (ret.size() == 0) {
             String err="ERROR: No valid macro names found in list: " + maclistURL.toString();
             System.out.println (err);
          } else if (env.isDebug(16384L))
             System.out.println ("MacroLibrary.list, # macro names found: " + ret.size());
          return ret;
       }
       // NOT a web type library, handle like any normal library
       if (env.isDebug(16384L))
          System.out.println ("MacroLibrary.list called for: " + maclibPath);

       if (Environment.getUseSecurityManager().equals("IE"))
          return list_IE();

       return list_other();

    }

    private Vector list_IE() {

       try {
          PolicyEngine.assertPermission (PermissionID.FILEIO);

          if(new File("." + File.separator).canRead() == false)
            throw new Exception("");
       }
       catch (Exception e)
       {
          System.out.println("Exception in list_IE, asserting Permissions: " + e);
          e.printStackTrace();
          Vector ret = new Vector(1);
          return (ret);
       }

       return (list_work());
    }

    private Vector list_other() {
       try {
          File tmp = new File("." + File.separator);

          if(tmp.canRead() == false && new File( tmp.getAbsolutePath() ).canRead() == false)
             throw new Exception("");
       }
       catch (Exception e)
       {
          System.out.println("Exception in list_other trying to assert Permissions: " + e);
          e.printStackTrace();
          Vector ret = new Vector(1);
          return (ret);
       }

       return (list_work());
    }

    private Vector list_work() {
       String[] list = null;

       if (maclibPath != null)
          list = new File(maclibPath).list();

       if (list == null) {
          Vector ret = new Vector(1);
          return ret;
       }
       Vector ret = new Vector(list.length);
       for (int i=0;i< list.length; i++) {
           if (list[i].toLowerCase().endsWith(".mac")) {
               if (env.isDebug(16384L))
                  System.out.println ("MacroLibrary.list adding macro: " + list[i]);
               ret.addElement(list[i].trim());
           }
       }
       if (env.isDebug(16384L))
          System.out.println ("MacroLibrary.list for: " + maclibPath + ", # macros returned: " + ret.size());
          return ret;
    }

    public boolean deleteMacro(String macName) {

       if (env.isDebug(16384L))
          System.out.println ("MacroLibrary.deleteMacro called for: " + maclibPath + macName);

       if (Environment.getUseSecurityManager().equals("IE"))
          return deleteMacro_IE(macName);

       return deleteMacro_other(macName);
     }

     private boolean deleteMacro_IE(String macName) {

       try {
          PolicyEngine.assertPermission (PermissionID.FILEIO);

          if(new File("." + File.separator).canRead() == false)
            throw new Exception("");
       }
       catch (Exception e)
       {
          System.out.println("Exception in deleteMacro_IE, asserting Permissions: " + e);
          e.printStackTrace();
          boolean ret = false;
          return (ret);
       }

       return (deleteMacro_work(macName));
    }

    private boolean deleteMacro_other(String macName) {
       try {
          File tmp = new File("." + File.separator);

          if(tmp.canRead() == false && new File( tmp.getAbsolutePath() ).canRead() == false)
             throw new Exception("");
       }
       catch (Exception e)
       {
          System.out.println("Exception in deleteMacro_other trying to assert Permissions: " + e);
          e.printStackTrace();
          boolean ret = false;
          return (ret);
       }

       return (deleteMacro_work(macName));
    }

    private boolean deleteMacro_work(String macName) {
      try {
        File tmp = new File( maclibPath + macName );
        return ( tmp.delete() );
      }
      catch ( Exception e )
      {
         System.out.println("Exception in deleteMacro_work: " + e);
         e.printStackTrace();
         boolean ret = false;
         return (ret);
      }
    }

    public boolean load() {
      return false;
    }

    public String getLibPath() {
      return maclibPath;
    }

    public boolean save() {
      return false;
    }

    public void putAsText(String str) {
      tempInputString = str;
    }

    public String getAsText() {
      return tempOutputString;
    }


    static public Vector getAllUserMacros(Config cp,Environment gEnv) {
		String userProps[][] = null ;
        Vector macros = new Vector();

		userProps = MacroLibrary.loadUserLocs(cp);

		for (int i = 0; i < 3; i++)
		{
			if (userProps[i][0] == null)
				break;

			MacroLibrary ml = new MacroLibrary(gEnv,userProps[i][0]);

        	if (ml != null) {
        	   Vector lst = ml.list();
        	   if (lst != null)
        	      for(int ix=0;ix < lst.size();ix++)
        	          macros.addElement(lst.elementAt(ix));
			}

        }
        return macros;
    }


// Load User Locations
   	static public String[][] loadUserLocs(Config cp) {

   		String  userProps		[][] = null ;
        Properties   userLocsProp = null;

		int			 i1 = 0;
		int			 sepIndex = 0;

		String		 sb1 = null ;

		userProps = new String[3][2];

        if ( !PkgCapability.hasSupport(154) )
        {
            return userProps ;
        }

        userLocsProp = cp.get("ULOCS_MAC")			;

		i1 = 0;
		while (i1 < userLocsProp.size() && i1 < 3)
		{
			sb1 = (String)userLocsProp.get("macLoc"+i1);
			if (sb1 == null)
				break;
			if ((sepIndex = sb1.indexOf(";;"))==-1)
				break;
			userProps[i1][0] = sb1.substring(0,sepIndex)			;
			userProps[i1][1] = sb1.substring(sepIndex+2)			;
			i1++;
		}

    return userProps ;
}

}
