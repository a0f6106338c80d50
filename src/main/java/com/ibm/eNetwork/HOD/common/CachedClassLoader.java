package com.ibm.eNetwork.HOD.common;

import com.ibm.eNetwork.HOD.common.cached.CachedAppletSupportAppletInterface;

import java.applet.Applet;
import java.applet.AppletContext;
import java.lang.reflect.Method;
import java.util.Enumeration;

/**
 *
 * Loads classes, falling back to an applet in the same context that
 * supports cached applet class loading.
 *
 */

public class CachedClassLoader {
  
   public static Class newForName(Applet caller, String name) throws java.lang.ClassNotFoundException {
      
      try {
         return Class.forName(name);
      }
      catch (Throwable t) {
      }

      // Under the Netscape security manager, request class loader access
      try {
         if (Environment.getUseSecurityManager().equals("NS")) {
            Class cl = Class.forName("netscape.security.PrivilegeManager");
            Method m = cl.getMethod("enablePrivilege",  new Class[] { "".getClass() });
            Object args[] = new Object[1];
            args[0] = (Object) "UniversalClassLoaderAccess";
            m.invoke(cl, args);
         }         
      }
      catch (Exception e) {
      }
      
      // First we locate our Applet who supports cached applet support
      
      if (caller == null) {
         throw new ClassNotFoundException(name);
      }      
      
      AppletContext appletContext = caller.getAppletContext();
      
      if (appletContext == null) {
         throw new ClassNotFoundException(name);
      }
      
      Enumeration applets = appletContext.getApplets();

      CachedAppletSupportAppletInterface supportingApplet = null;
      
      while(applets.hasMoreElements() && (supportingApplet == null)) {
         Applet nextApplet = (Applet) applets.nextElement();
        
         try {
            supportingApplet = (CachedAppletSupportAppletInterface) nextApplet;
         }
         catch (Exception e) {
            // not a supporter
         }
      }
      
      // If we did not locate one, we failed - return the error.
      
      if (supportingApplet == null) {
         throw new ClassNotFoundException(name);
      }
      
      // We now have a supported applet - get the class using the 
      // applet support mechanism.
      
      return supportingApplet.newForName(name);
   }    
}
