/*
 * Holds fixed build and version constants plus static helpers that format them into banners for
 * the product, the class library and the beans, or print them to standard output. The product and
 * library banners, and getVersionString, choose between a full text and an entry-level text by
 * PkgCapability.hasSupport(22); the beans banner always uses the full form.
 */
package com.ibm.eNetwork.HOD.common;

public class HODVersionBase
{

                    /**
                     * The composite strings below are separate literals rather than built from
                     * these parts, so changing a level or CSD constant does not change them.
                     */
                    protected final static String BUILD_LEVEL      = "B20131021";
                    protected final static String HOD_VERSION_LEVEL = "11.0";
                    protected final static String VERSION_ENTRY     = "ENTRY";
                    protected final static String ECL_VERSION_LEVEL = "11.0";
                    protected final static String BEANS_VERSION_LEVEL = "11.0";

                    protected final static String HOD_CSD_LEVEL = "8";
                    protected final static String ECL_CSD_LEVEL = "8";
                    protected final static String BEANS_CSD_LEVEL = "8";

                    protected final static String HOD_VERSION_STRING = "11.0.8-B20131021";
                    protected final static String HOD_VERSION_ENTRY_STRING = "ENTRY-B20131021";
                    protected final static String ECL_VERSION_STRING = "11.0.8-B20131021";
                    protected final static String BEANS_VERSION_STRING = "11.0.8-B20131021";
    protected final static String HOD_VERSION_STRING_NO_JAVA = "11.0.8-B20131021";
    /**
    *  Obtain the copyright information.
    *  @return copyright string
    */

    public static String getHODVersion2()
    {
       StringBuffer ret = new StringBuffer();
     ret.append("IBM Host On-Demand");
     ret.append("\nVersion:  ");
     ret.append(getVersionStringWithOutJava());
     ret.append(" Java 2");
     ret.append("\nCopyright IBM Corporation 1997, 2010. All rights reserved.\n");
    return ret.toString();
    }

    /**
    *  Obtain the copyright information.
    *  @return copyright string
    */
    public static String getHODVersion()
    {
       if (PkgCapability.hasSupport(22))
       {
          return getHODVersion2();
       }
       else
       {
          // The entry-level text embeds the build tag directly and carries no version number.
          return "IBM Host On-Demand - B20131021\nCopyright IBM Corporation 1997, 2010. All rights reserved.\n";
       }
    }

    public static String getECLVersion()
    {
      if (PkgCapability.hasSupport(22))
      {
        StringBuffer ret = new StringBuffer();
        ret.append("IBM Host Access Class Library");
        ret.append("\nVersion:  ");
    ret.append(getVersionStringWithOutJava());
        ret.append("\nCopyright IBM Corporation 1997, 2010. All rights reserved.\n");
        return ret.toString();
      }
      else
      {
        return "IBM Host Access Class Library ENTRY-B20131021\nCopyright IBM Corporation 1997, 2010. All rights reserved.\n";
      }

    }

    public static String getBeansVersion()
    {
     StringBuffer ret = new StringBuffer();
     ret.append("IBM Host Access JavaBeans");
     ret.append("\nVersion:  ");
    ret.append(getVersionStringWithOutJava());
     ret.append("\nCopyright IBM Corporation 1998, 2010. All rights reserved.\n");
     return ret.toString();
    }

    public static void systemOutHODVersion()
    {
       // The leading newline sets the banner off from earlier console output.
       System.out.println("\n" + getHODVersion());
    }

    public static void systemOutECLVersion()
    {
       System.out.println("\n" + getECLVersion());
    }

    public static void systemOutBeansVersion()
    {
       System.out.println("\n" + getBeansVersion());
    }

    /**
    *  Obtain the product version string.
    *  @return version String of the product.
    */
   protected static String getVersionString()
   {
    // The full case appends " Java 2" to the version string; the entry case returns the entry
    // string alone, which is what HODVersion's About panel shows as its last line.
    if (PkgCapability.hasSupport(22))
      return HOD_VERSION_STRING + " Java 2";
    else
          return HOD_VERSION_ENTRY_STRING;
   }

   /**
    *  Obtain the product version string.
    *  @return version String of the product.
    */
   public static String getVersionStringWithOutJava()
   {
    return HOD_VERSION_STRING_NO_JAVA;
   }
}
