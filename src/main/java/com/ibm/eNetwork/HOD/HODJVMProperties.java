package com.ibm.eNetwork.HOD;

import java.io.File;

/* *
 * A class used by HOD to discover and represent information about the JVM.
 */
public class HODJVMProperties
{
    public static final boolean JVM13 = true;  

    public static final int MAJOR_JVM_VERSION_1_1 = 1+(1*10);
    public static final int MAJOR_JVM_VERSION_1_3 = 3+(1*10);
    public static final int MAJOR_JVM_VERSION_1_4 = 4+(1*10);
    public static final int MAJOR_JVM_VERSION_1_5 = 5+(1*10);
    public static final int MAJOR_JVM_VERSION_1_6 = 6+(1*10);
    public static final int MAJOR_JVM_VERSION_1_7 = 7+(1*10);
    public static final int MAJOR_JVM_VERSION_UNKNOWN = -1;

    public static final int MINOR_JVM_VERSION_0    = 0;
    public static final int MINOR_JVM_VERSION_1    = 1;
    public static final int MINOR_JVM_VERSION_2    = 2;
    public static final int MINOR_JVM_VERSION_5    = 5;
    public static final int MINOR_JVM_VERSION_6    = 6;
    public static final int MINOR_JVM_VERSION_7    = 7;
    public static final int MINOR_JVM_VERSION_8    = 8;
    public static final int MINOR_JVM_VERSION_1_01 = 101;
    public static final int MINOR_JVM_VERSION_1_02 = 102;
    public static final int MINOR_JVM_VERSION_2_01 = 201;
    public static final int MINOR_JVM_VERSION_2_02 = 202;
    public static final int MINOR_JVM_VERSION_2_03 = 203;
    public static final int MINOR_JVM_VERSION_UNKNOWN = -1;

    /*
     * HOD supported platforms are:
     *
     *     AIX, LINUX, OS390, OS400, WIN, MAC
     *
     * Some HOD code may be platform specific.
     */
    public static final int AIX_PLATFORM      = 0;
    public static final int LINUX_PLATFORM    = 1;
    public static final int OS390_PLATFORM    = 2;
    public static final int OS400_PLATFORM    = 3;
    public static final int WIN_PLATFORM      = 4;
    public static final int MAC_PLATFORM      = 5;

    private static int platform = -1;

    private static String[] versionStrings = new String[2];

    private static int majorVersion = -1;
    private static int minorVersion = -1;

    private static String vendor;
    
    //Static initialization code to define platform (i.e., OS)
    static {
      String osString = System.getProperty("os.name");
      if ( osString != null ) {
        if ( (osString.charAt(0) == 'W') &&
             (File.separatorChar == '\\') ) {
          platform = WIN_PLATFORM;
        } else  if ( osString.startsWith("Mac OS") ) {
          platform = MAC_PLATFORM;
        } else  if ( (osString.toLowerCase().trim().startsWith("os/390") ) ||
                     (osString.toLowerCase().trim().startsWith("z/os") ) ||                     
                     (osString.toLowerCase().trim().startsWith("os390") ) || 
                     (osString.toLowerCase().trim().startsWith("zos") ))  {
          platform = OS390_PLATFORM;
        } else  if ( (osString.toLowerCase().indexOf("os/400") > -1 ) ||
                     (osString.toLowerCase().indexOf("os400") > -1 ) ) {
          platform = OS400_PLATFORM;
        } 
      }

      // See if java.version contains major and minor version info
      String versionString = System.getProperty("java.version");
      int periodLocation = versionString.lastIndexOf('.');
      if (periodLocation == -1) {
        versionStrings[0] = versionString;
        versionStrings[1] = "0";
      } else {
        // We've got at least major and minor versions
        versionStrings[0] = versionString.substring(0,periodLocation);
        versionStrings[1] = versionString.substring(periodLocation+1);
      }

      // Compute the major version

      if ( versionStrings[0].equals("1.3") ) {
        majorVersion = MAJOR_JVM_VERSION_1_3;
      } else if ( versionStrings[0].equals("1.4") ) {
        majorVersion = MAJOR_JVM_VERSION_1_4;
      } else if ( versionStrings[0].equals("1.5") ) {
        majorVersion = MAJOR_JVM_VERSION_1_5;
      } else if ( versionStrings[0].equals("1.6") ) {
        majorVersion = MAJOR_JVM_VERSION_1_6;
      } else if ( versionStrings[0].equals("1.7") ) {
        majorVersion = MAJOR_JVM_VERSION_1_7;
      } else if ( !versionString.startsWith("1.") ) {
        // Java 9 and later: the major number leads the string ("17", "17.0.2")
        majorVersion = Integer.parseInt(versionString.split("[^0-9]")[0])+(1*10);
      }

      // Compute the minor version

      if ( versionStrings[1].equals("0") )  {
        minorVersion = MINOR_JVM_VERSION_0;
      }else if ( versionStrings[1].equals("1") ) {
        minorVersion = MINOR_JVM_VERSION_1;
      }else if ( versionStrings[1].equals("1_01") ) {
        minorVersion = MINOR_JVM_VERSION_1_01;
      }else if ( versionStrings[1].equals("1_02") ) {
        minorVersion = MINOR_JVM_VERSION_1_02;
      } else if ( versionStrings[1].equals("2") ) {
          minorVersion = MINOR_JVM_VERSION_2;
      } else if ( versionStrings[1].equals("2_01") ) {
          minorVersion = MINOR_JVM_VERSION_2_01;
      } else if ( versionStrings[1].equals("2_02") ) {
          minorVersion = MINOR_JVM_VERSION_2_02;
      } else if ( versionStrings[1].equals("2_03") ) {
          minorVersion = MINOR_JVM_VERSION_2_03;
      } else if ( versionStrings[1].equals("5") ) {
          minorVersion = MINOR_JVM_VERSION_5;
      } else if ( versionStrings[1].equals("6") ) {
          minorVersion = MINOR_JVM_VERSION_6;
      } else if ( versionStrings[1].equals("7") ) {
          minorVersion = MINOR_JVM_VERSION_7;
      } else if ( versionStrings[1].equals("8") ) {
          minorVersion = MINOR_JVM_VERSION_8;
      }
    vendor = System.getProperty("java.vendor");
  }

  /**
   * @return one of {AIX_PLATFORM, LINUX_PLATFORM, OS390_PLATFORM,
   *    OS400_PLATFORM, WIN_PLATFORM, MAC_PLATFORM} or -1 if
   *    the underlying operating system is some other kind of system
   */
  public static int getPlatform() {
    return platform;
  }

  /**
   * @return a String [] of size 2 where the first element is the
   *    string form of the major version number. The second element is
   *    the string form of the minor version number.
   */
  public static String[] getVersionStrings() {
    return versionStrings;
  }

  /**
   * @return the value of the major version (e.g., 13, 14, 15...)
   */
  public static int getMajorVersion() {
    return majorVersion;
  }

  /**
   * @return the value of the minor version (e.g., 0, 1, ...8)
   */
  public static int getMinorVersion() {
    return minorVersion;
  }

  /**
   * @return  A String containing the JVM's vendor name 
   */
  public static String getVendor() {
    return vendor;
  }
}
