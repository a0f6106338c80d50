package com.ibm.eNetwork.HOD.msg;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Loads the texts of one message bundle ("hod", "ftp", "clrmp", ...) and fills in their inserts.
 *
 * A bundle is the plain properties file com/ibm/eNetwork/HOD/msg/&lt;bundle&gt;.properties on the
 * classpath, or below a code base URL.  A key that is not in the bundle comes back as the key
 * itself; callers test for that.  Inserts are written %1, %2, %3 ... in the texts.
 */
public class NCoDMsgLoader
{
   static final String BUNDLE_PATH = "com/ibm/eNetwork/HOD/msg/";

   private ResourceBundle messages = null;   // null when the bundle could not be found

   /**
    * Loads the bundle from the classpath.
    * @param bundle the bundle name, e.g. "hod"
    */
   public NCoDMsgLoader(String bundle)
   {
      messages = loadFromClasspath(bundle);
   }

   /**
    * Loads the bundle relative to a code base; when it cannot be read there, from the classpath.
    * @param codeBase the code base the bundle path is resolved against, may be null
    * @param bundle the bundle name, e.g. "hod"
    */
   public NCoDMsgLoader(URL codeBase, String bundle)
   {
      if (codeBase != null)
      {
         InputStream in = null;
         try
         {
            in = new URL(codeBase, BUNDLE_PATH + bundle + ".properties").openStream();
            messages = new PropertyResourceBundle(in);
         }
         catch (IOException e)
         {
            messages = null;
         }
         finally
         {
            if (in != null)
            {
               try { in.close(); } catch (IOException e) { }
            }
         }
      }
      if (messages == null)
         messages = loadFromClasspath(bundle);
   }

   private static ResourceBundle loadFromClasspath(String bundle)
   {
      try
      {
         return ResourceBundle.getBundle(BUNDLE_PATH.replace('/', '.') + bundle);
      }
      catch (MissingResourceException e)
      {
         return null;
      }
   }

   /**
    * Returns the text of a key.
    * @param key the message key
    * @return the text, or the key itself when the bundle has no such key
    */
   public String get(String key)
   {
      if (messages == null || key == null)
         return key;
      try
      {
         return messages.getString(key);
      }
      catch (MissingResourceException e)
      {
         return key;
      }
   }

   /**
    * Returns the text of a key with %1, %2 ... replaced by the inserts.
    * @param key the message key
    * @param inserts the values for %1, %2 ...; may be null
    * @return the filled text, or the key itself when the bundle has no such key
    */
   public String get(String key, String[] inserts)
   {
      return fill(get(key), inserts);
   }

   /**
    * Returns a numbered message (e.g. "ECL0014") as "number text".
    * @param msgNum the message number, which is also its key
    */
   public String getRASMsg(String msgNum)
   {
      return rasMsg(msgNum, new String[0]);
   }

   public String getRASMsg(String msgNum, String insert1)
   {
      return rasMsg(msgNum, new String[] {insert1});
   }

   public String getRASMsg(String msgNum, String insert1, String insert2)
   {
      return rasMsg(msgNum, new String[] {insert1, insert2});
   }

   public String getRASMsg(String msgNum, String insert1, String insert2, String insert3)
   {
      return rasMsg(msgNum, new String[] {insert1, insert2, insert3});
   }

   // A number with no text gives the number followed by its inserts.
   private String rasMsg(String msgNum, String[] inserts)
   {
      String text = get(msgNum);
      StringBuffer sb = new StringBuffer(String.valueOf(msgNum));
      if (text == null || text.equals(msgNum))
      {
         for (int i = 0; i < inserts.length; i++)
            sb.append(' ').append(inserts[i]);
      }
      else
      {
         sb.append(' ').append(fill(text, inserts));
      }
      return sb.toString();
   }

   /**
    * Replaces each %n in text by inserts[n-1]; a %n without an insert stays as it is.
    */
   static String fill(String text, String[] inserts)
   {
      if (text == null || inserts == null || inserts.length == 0 || text.indexOf('%') == -1)
         return text;

      StringBuffer sb = new StringBuffer(text.length() + 32);
      int len = text.length();
      int i = 0;
      while (i < len)
      {
         char c = text.charAt(i);
         int j = i + 1;
         while (c == '%' && j < len && Character.isDigit(text.charAt(j)))
            j++;
         if (j > i + 1)
         {
            int n = Integer.parseInt(text.substring(i + 1, j));
            if (n >= 1 && n <= inserts.length)
               sb.append(inserts[n - 1]);
            else
               sb.append(text.substring(i, j));
            i = j;
         }
         else
         {
            sb.append(c);
            i++;
         }
      }
      return sb.toString();
   }
}
