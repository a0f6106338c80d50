package com.ibm.eNetwork.HOD.common;

import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.net.URL;

/**
 * Provides a framework for any class which needs to both save
 * its contents to, and load its contents from, a file
 */
public class FileIOSupport {
    
    private FileIOInterface ioHandler;
    private String fileName;
    private URL url;
    private String encoding = "UTF8";

    /**
     * This constructor is used when the Properties file
     * will be loaded from the local file system.
     *
     *   @param file        FileIOInterface
     *   @param fn          a String containing a file name
     */
    public FileIOSupport(FileIOInterface file, String fn) {
         ioHandler = file;
         fileName = fn;
    }

    /**
     * This constructor is used when the Properties file
     * will be loaded remotely using a URL.
     *
     *   @param file        FileIOInterface
     *   @param url         a URL containing the location of the file to read
     */
    public FileIOSupport(FileIOInterface file, URL url) {
         ioHandler = file;
         this.url = url;
    }

    /**
     * Encodes a string as text by adding escape sequences for special characters.
     */                             
    public static String encode(String s) {
           StringBuffer sb = new StringBuffer(s.length() * 2);
           char[] cs = s.toCharArray();

           for (int i = 0; i < cs.length; i++) {
                char c = cs[i];

                switch (c) {
                       case '\\':  sb.append("\\\\");
                                   break;
                       case '\t':  sb.append("\\t");
                                   break;
                       case '\r':  sb.append("\\r");
                                   break;
                       case '\n':  sb.append("\\n");
                                   break;
                       case '\b':  sb.append("\\b");
                                   break;
                       default:    sb.append(c);
                }
           }
           return sb.toString();
    }

    /**
     * Decodes a String from text by resolving escape sequences.
     */
    public static String decode(String s) {
           return decode(s, false);
    }       
    
    /**
     * Decodes a String from text by resolving escape sequences.
     * If uniEsc is set, \\uXXXX sequences are converted as well.
     */

    public static String decode(String s, boolean uniEsc) {
           StringBuffer sb = new StringBuffer(s.length());
           char[] cs = s.toCharArray();

           for (int i = 0; i < cs.length; i++) {
                char c = cs[i];

                if (c == '\\') {
                   try {
                      c = cs[++i];    // Skip ahead
                   } catch (ArrayIndexOutOfBoundsException x) {
                     // just ignore this case
                   }

                   switch (c) {
                          case '\\':  sb.append("\\");
                                      break;
                          case 't':   sb.append("\t");
                                      break;
                          case 'r':   sb.append("\r");
                                      break;
                          case 'n':   sb.append("\n");
                                      break;
                          case 'b':   sb.append("\b");
                                      break;
                          case 'u':   if (uniEsc) {
                                                  try {
                                                      sb.append((char)Integer.valueOf(new String(cs, i+1, 4), 16).intValue());
                                                      i+=4;
                                                  } catch (RuntimeException x) {
                                                      sb.append("\\"+c);
                                                  }
                                      } else {
                                                  sb.append("\\"+c);
                                      }
                                      break;
                         default:     sb.append("\\"+c);
                   }
                }
                else {
                   sb.append(c);
                }
           }
           return sb.toString();
    }

    /**
     * File fetching method, called by client.
     * returns true if succesful, false otherwise.
     */
    public boolean load() {
           if (Environment.getUseSecurityManager().equals("IE"))
               // running under Internet Explorer (IE)
               return loadSecure();
           else
               // any other environment, including Netscape Navigator (NS)
               return loadWithPrivileges();
    }


    private boolean loadSecure() {
        try {
               PolicyEngine.assertPermission(PermissionID.FILEIO);
               PolicyEngine.assertPermission(PermissionID.NETIO);
               return readContent();
        } catch(Exception e) {
               e.printStackTrace();
               return false;
        }
    }

    
    private boolean loadWithPrivileges() {
        try {
                if (Environment.getUseSecurityManager().equals("NS")) {
                    Class c = Class.forName("netscape.security.PrivilegeManager");
                    Class parmTypes[] = {"".getClass()};
                    Method m = c.getMethod("enablePrivilege", parmTypes);
                    Object[] privArgs = {"UniversalFileAccess"};
                    m.invoke(c, privArgs);
                    privArgs[0] = "UniversalConnect";
                    m.invoke(c, privArgs);
                }
                return readContent();
        } catch(Exception e) {
               e.printStackTrace();
               return false;
        }
    }


    private boolean readContent() {
        InputStream stream = null;
        try {
               if (fileName != null) stream = new FileInputStream(fileName);
               else stream = url.openStream();

               InputStreamReader reader = null;
               if (encoding != null) reader = new InputStreamReader(stream, encoding);
               else reader = new InputStreamReader(stream);

               StringBuffer contentBuffer = new StringBuffer(1000);
               int c = reader.read();
               while(c != -1) {
                  if ((File.separatorChar == '/') && ((char) c == '\r')) { }
                  else contentBuffer.append((char) c);
                  c = reader.read();
               }
               reader.close(); // closes the associated stream
               ioHandler.putAsText(contentBuffer.toString());

        } catch (FileNotFoundException f) {
               return false;
        } catch (IOException e) {
               return false;
        } catch (Exception e) {
               e.printStackTrace();
               return false;
        } finally {
               if (stream != null) try { stream.close(); } catch (IOException x) { }
        }
        return true;
    }

    
    
    
    /**
     * File writing method, called by client. returns true if succesful,
     * false otherwise.
     */
    public boolean save() {

           // can not save unless the fileName is set
           if (fileName == null)
              return false;

           if (Environment.getUseSecurityManager().equals("IE"))
               // running under Internet Explorer (IE)
               return saveSecure();
           else
               // any other environment, including Netscape Navigator (NS)
               return saveWithPrivileges();
    }


    private boolean saveSecure() {
        boolean result = false;
        try {
            PolicyEngine.assertPermission(PermissionID.FILEIO);
            result = writeContent();
        } catch( Exception e ) {
            System.out.println("Error: Exception caught in FileIOSupport.save()");
        }
        return(result);
    }


    private boolean saveWithPrivileges() {
        boolean result = false;
        try {
                if (Environment.getUseSecurityManager().equals("NS")) {
                    Class c = Class.forName("netscape.security.PrivilegeManager");
                    Class parmTypes[] = {"".getClass()};
                    Method m = c.getMethod("enablePrivilege", parmTypes);
                    Object[] privArgs = {"UniversalFileAccess"};
                    m.invoke(c, privArgs);
                }
                result = writeContent();
        } catch( Exception e ) {
               System.out.println("Error: Exception caught in FileIOSupport.save()");
        }
        return(result);
    }


    private boolean writeContent() {
        int attempt = 1;
        while (true) {
           FileOutputStream fos = null;
           try {
               OutputStreamWriter writer = null;
               fos = new FileOutputStream(fileName);
               if (encoding != null) writer = new OutputStreamWriter(fos, encoding);
               else writer = new OutputStreamWriter(fos);
               writer.write(ioHandler.getAsText());
               writer.flush();
               writer.close();
               return (attempt > 3 ? false : true);
           } catch(Exception e) {
               if (fos != null) try { fos.close(); } catch (IOException x) { }
               if (attempt > 3) {
                  // forget it you've tried enough
                  System.out.println("Error: Failed writing file " + 
                    "and backup: " + fileName + "\n\n");
                  return false;
               }
               else {
                  if (attempt > 2) {
                     // Try writing an error note next to the file
                     System.out.println("Exception in FileIOSupport.save(), file: " + fileName);
                     try {
                        // ignore file checking just write the error note
                        FileWriter w = new FileWriter(fileName + "err");
                        w.write("Error writing file: " + fileName + "\n\n");
                        PrintWriter pw = new PrintWriter(w);
                        w.write("\n\n*** Writing backup to: " + fileName + "bk ***");
                        pw.flush();
                        w.flush();
                        pw.close();
                        w.close();
                     } catch(Exception out) {
                        // getting ready to give up return  
                     }
                     // get new filename for backup  
                     fileName = fileName + "bk"; 
                  }
                  attempt++;
               }
           }
        }
    }

    /**
     * Set the character encoding.
    */
    public void setEncoding(String enc) {
      encoding = enc;
    }

    /**
     * Return the character encoding.
    */
    public String getEncoding() {
      return encoding;
    }

}
