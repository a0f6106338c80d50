/*
 * Builds per-session override configurations from page parameters and caches them in a single
 * shared instance. getConfigs reads the TargetedSessionList parameter and creates one Config per
 * listed session. It then collects groups of parameter values into tables of session name to
 * Properties, renames keys where needed, and merges each table into a named section (Icon,
 * Terminal, HostPrintTerminal, FTPTerminal) of each session's Config. Every value set this way
 * gets a companion "<key>Admin" entry of "true". The cache lasts until init clears it.
 */
package com.ibm.eNetwork.HOD.common;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.beans.HOD.Screen;
import com.ibm.eNetwork.beans.HOD.Session;
import com.ibm.eNetwork.beans.HOD.SessionProperties;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class HTMLConfigGenerator
{
  // constants
  public static final String SESSION_LIST = "TargetedSessionList";
  /**
   * Separates the session names in TargetedSessionList, and separates the session=value pairs
   * inside a multi-session parameter value.
   */
  public static final String LIST_DELIM = ",";
  /**
   * A parameter value containing this delimiter is parsed as session=value pairs; without it, the
   * whole value applies to every targeted session.
   */
  public static final String PAIR_DELIM = "=";
  public static final String LAUNCH = "Launch";
  public static final String ROWS = "Rows";
  public static final String COLUMNS = "Columns";

  public static final String TOOLBAR = "Toolbar";
  public static final String TOOLBAR_TEXT = "ToolbarText";
  public static final String KEYPAD = "Keypad";
  public static final String STATUSBAR = "Statusbar";
  public static final String MACRO_MANAGER = "MacroManager";

  public static final String BUTTON_TEXT = "ButtonText";
  public static final String SAVE = "Save";
  public static final String CONFIG_DEFAULT = "ConfigDefault";
  public static final String CONFIG = "Config";
  public static final String CONFIG_OVERWRITE = "ConfigOverWrite";

  // member vars
  private Environment environment;
  /**
   * Set by getConfigs before any parameter is applied; addToAll and applyParameter read it, so
   * they depend on getConfigs having run first.
   */
  private Vector targetedSessions = null;

  // singleton
  private static HTMLConfigGenerator instance = null;

  /**
   * Maps session name to Config; null means the next getConfigs call rebuilds everything from the
   * environment.
   */
  private Hashtable cachedConfigs = null;
  private boolean traceEnabled;
  /**
   * Names that applyParameter skips; only a non-null entry matters, so the stored values
   * themselves are never read.
   */
  private Hashtable reservedParams = null;

  //-----------------------------------------------------------------------------
  // Constructor
  //-----------------------------------------------------------------------------
  private HTMLConfigGenerator()
  {
    // Tracing stays off until init finds the debug flag set.
    traceEnabled = false;
  }

  //-----------------------------------------------------------------------------
  // getInstance - return singleton instance of HTMLConfigGenerator
  //-----------------------------------------------------------------------------
  static public HTMLConfigGenerator getInstance()
  {
    // The instance is created lazily on the first call and reused by every later caller.
    if (instance == null)
      instance = new HTMLConfigGenerator();

    return instance;
  }

  /**
   * Clears the cache, session list and reserved names so the next getConfigs rebuilds from this
   * environment; a later init does not switch tracing back off once it is on.
   */
  public void init(Environment environment)
  {
    this.environment = environment;
    targetedSessions = null;
    cachedConfigs = null;
    reservedParams = null;

    if (this.environment.isDebug(1024L))
      traceEnabled = true;
  } // init()

  public Hashtable getConfigs()
  {
    return this.getConfigs(this.environment);
  }

  public Hashtable getConfigs(Environment env)
  {
    // The environment is replaced even when the cached result is returned, so a new environment
    // has no effect on configs until init clears the cache.
    environment = env;
    Hashtable configs = null;

    if (cachedConfigs == null)
    {
      cachedConfigs = new Hashtable();
      configs = cachedConfigs;
      if (configs != null)
      {
        targetedSessions = getTargetedSessions();
        Config cfg;

        // Each session starts with an Icon section holding its true name and the Admin lock;
        // mergeSection only accepts sessions that received a Config here.
        for (int x = 0; x < targetedSessions.size(); x++)
        {
          // create empty config
          cfg = new Config();
          cfg.putProperty("Icon", "truename", (String)targetedSessions.elementAt(x));
          cfg.putProperty("Icon", "truenameAdmin", "true");
          configs.put(targetedSessions.elementAt(x), cfg);
        }

        // keep track of reserved parameters that may not be overridden
        reservedParams = new Hashtable(5);
        reservedParams.put("sessionType", new Boolean(true));
        reservedParams.put("password", "");           // can't set any pwd stuff from url params
        // This only prints a message; the parameter is already ignored because it is in
        // reservedParams.
        if (environment.getParameter("sessionType") != null)
          System.out.println("Error: SessionType override parameter is not supported. Ignoring...");
        Hashtable h;

        // Icon section
        h = collectProperties(new String[] { "sessionName", "ButtonText", "sessionID", LAUNCH, ROWS, COLUMNS });
        // Renaming runs on the collected tables, so it applies to every session's Properties at
        // once.
        renameKey("sessionID", "RequestedID", h);
        renameKey("sessionName", "name", h);
        mergeSection(configs, h, "Icon");

        // Session section
        h = collectProperties(Session.SessionProperties);
        // Add in the Admin lock for the sessionName
        for (int x=0; x < targetedSessions.size(); x++)
        {
          ((Properties)getOrCreate(h, (String)targetedSessions.elementAt(x), true)).put("sessionNameAdmin", "true");
        }
        // The common session params go to every terminal type. Afterwards, the
        // params unique to each terminal type (those not in Session.SessionProperties)
        // are collected through missingNames and added to that terminal's section.
        mergeSection(configs, h, "Terminal");
        // The same table is merged into three sections, so a session's common session values reach
        // each terminal type.
        mergeSection(configs, h, "HostPrintTerminal");
        mergeSection(configs, h, "FTPTerminal");
        // Host Print Session
        h = collectProperties(missingNames(SessionProperties.HostPrintTerminalProperties, Session.SessionProperties));
        mergeSection(configs, h, "HostPrintTerminal");
        // Terminal Session
        h = collectProperties(missingNames(Screen.ScreenProperties, Session.SessionProperties));
        mergeSection(configs, h, "Terminal");

        // Toolbar/Misc Session
        h = collectProperties(
                new String[]
                {
                  TOOLBAR, TOOLBAR_TEXT, KEYPAD, MACRO_MANAGER,
                  "startupApplet", STATUSBAR
                }
                             );

        // Rename old key values as necessary
        renameKey(TOOLBAR, "buttonBarVisible", h);
        renameKey(TOOLBAR_TEXT, "buttonTextVisible", h);
        renameKey(KEYPAD, "keypadVisible", h);
        renameKey(MACRO_MANAGER, "macroManagerVisible", h);
        renameKey(STATUSBAR, "statusBarVisible", h);

        // Update Icon Section
        mergeSection(configs, h, "Icon");

        // ftp params
        h = collectProperties(
                new String[]
                {
                  "FTPUser", "FTPEmailAddress",
                  "FTPPassword", "UseFTPAnonymousLogon",
                }
                             );
        // The FTP names are already mapped to emailAddress, userid, password and anonymousLogin
        // while they are collected, so no renameKey step is needed here.
        mergeSection(configs, h, "FTPTerminal");
        // remaining ftp params
        // See additional logic that is tied to UseFTPAnonymousLogon
        h = collectProperties(missingNames(SessionProperties.FTPSessionProperties, Session.SessionProperties));
        mergeSection(configs, h, "FTPTerminal");

        trace("HTML Override Configs:");
        trace(configs);
      }
    }
    else
      configs = this.cachedConfigs;

    return configs;
  } // getConfigs()

  private Vector getTargetedSessions()
  {
    trace("Listing Targeted Sessions");
    StringTokenizer sTok;
    Vector ts = new Vector();
    // For example, "A, B ,C" gives A, B and C. A missing parameter gives an empty list and no
    // configs, and mergeSection then reports every session-specific value as an error.
    String p = environment.getParameter(SESSION_LIST);

    if (p != null)
    {
      sTok = new StringTokenizer(p, LIST_DELIM);

      while (sTok.hasMoreTokens())
      {
        p = (String) sTok.nextToken().trim();
        trace(p);
        ts.addElement(p);
      }
    }

    trace("End List of Targeted Sessions");
    return ts;
  } // getTargetedSessions()

  //-----------------------------------------------------------------------------
  // Adds the parameter, with its Admin lock, to every targeted session.
  // FTP parameter names are mapped to their session property names.
  //-----------------------------------------------------------------------------
  private void addToAll(Hashtable h, String name, String value)
  {
    trace("addToAll Parameter Name='" + name + "' Value='" + value + "'");
    // Matching ignores case; for UseFTPAnonymousLogon only yes and no are turned into true and
    // false, and any other value passes through unchanged.
    if ("FTPEmailAddress".equalsIgnoreCase(name)) name = "emailAddress";
    if ("FTPUser".equalsIgnoreCase(name)) name = "userid";
    if ("FTPPassword".equalsIgnoreCase(name)) name = "password";
    if ("UseFTPAnonymousLogon".equalsIgnoreCase(name))
    {
      name = "anonymousLogin";
      if ("yes".equalsIgnoreCase(value)) value = "true";
      if ("no".equalsIgnoreCase(value)) value = "false";
    }
    // With an empty session list nothing is stored.
    for (int x=0; x<targetedSessions.size(); x++)
    {
      Properties p = getOrCreate(h, ((String)targetedSessions.elementAt(x)), true);
      p.put(name, value);
      p.put(name+"Admin","true");
    }
  }

  //-----------------------------------------------------------------------------
  // Get a property --
  //
  // Multi-session properties are of the form.
  // PropertyName=[ALL=value|session=value][,session=value]*
  //-----------------------------------------------------------------------------
  private void applyParameter(Hashtable h, String name)
  {
    // The reserved check uses the parameter name as given, before any FTP name mapping.
    if (reservedParams.get(name) != null)
    {
      trace("Ignoring Parameter Name='"+name+"'");
      return;
    }
    String propertyString = null;
    String value = null;
    StringTokenizer sTok;
    StringTokenizer multiSession;

    propertyString = (String) environment.getParameter(name);

    if (propertyString != null)
    {
      //  without an '=' the value applies to all sessions
      if (propertyString.indexOf(PAIR_DELIM) == -1)
      {
        addToAll(h, name, propertyString);
        return;
      }

      // Extract session specific components
      sTok = new StringTokenizer(propertyString, LIST_DELIM);

      // Pairs are applied in order, so later pairs win: "ALL=24,S1=32" gives S1 32 and the others
      // 24, but "S1=32,ALL=24" gives all 24.
      while (sTok.hasMoreTokens())
      {
        // "Session=propertyValue"
        value = (String) sTok.nextToken().trim();
        // Only the first two tokens are used, so "S1=a=b" stores "a" and drops "b"; a token with
        // no value after the session name is reported and skipped.
        multiSession = new StringTokenizer(value, PAIR_DELIM);
        String session = (String) multiSession.nextToken().trim();
        String v;

        if (!multiSession.hasMoreTokens())
          System.out.println("Error: Badly Formatted Parameter Name='"+name+"' Value='"+propertyString+"'");
        else
        {
          v = (String) multiSession.nextToken().trim();
          // if session=ALL then match All sessions
          if (session.equals("ALL"))
            // match all sessions
            addToAll(h, name, v);
          else
          {
            // match only specified session
            trace("getMultiSessionParameter Session='"+session+"' Parameter Name='"+name+"' Value='"+v+"'");

            // A session missing from the target list still gets an entry here; mergeSection later
            // reports it and drops it.
            Properties p = getOrCreate(h, (String)session, true);
            String key = name;
            if ("FTPEmailAddress".equalsIgnoreCase(key)) key = "emailAddress";
            if ("FTPUser".equalsIgnoreCase(key)) key = "userid";
            if ("FTPPassword".equalsIgnoreCase(key)) key = "password";
            if ("UseFTPAnonymousLogon".equalsIgnoreCase(key))
            {
              key = "anonymousLogin";
              if ("yes".equalsIgnoreCase(v)) v = "true";
              if ("no".equalsIgnoreCase(v)) v = "false";
            }
            p.put(key, v);
            p.put(key+"Admin","true");
          }
        }
      }
    }
  } // applyParameter()

  /**
   * The result holds entries only for sessions that received at least one value.
   */
  private Hashtable collectProperties(String[] names)
  {
    Hashtable h = new Hashtable();

    for (int x=0; x<names.length; x++)
    {
      applyParameter(h, names[x]);
    }

    return h;
  } // collectProperties()

  /**
   * Every caller passes true; with false, a missing entry yields null.
   */
  private Properties getOrCreate(Hashtable h, String name, boolean create)
  {
    Properties p = (Properties) h.get(name);

    if (p == null && create)
    {
      p = new Properties();
      h.put(name, p);
    }

    return p;
  } // getOrCreate

  /**
   * Existing section entries are copied over the new ones, so values merged earlier beat later
   * values with the same key; for example, the Icon name set from sessionName outlives a later
   * Icon merge. If the section did not exist yet, the new Properties object becomes the section as
   * it is.
   */
  private void mergeSection(Hashtable h, Hashtable newProps, String section)
  {
    Enumeration enm = newProps.keys();
    String session;
    Config old;

    while (enm.hasMoreElements())
    {
      session = (String)enm.nextElement();

      old = (Config)h.get(session);
      if (old == null)
      {
        System.out.println("Error: Session " + session + " not in TargetedSessionList");
      }
      else
      {
        // merge if old
        Properties p = old.getNoCreate(section);
        Properties newp = (Properties)newProps.get(session);
        if (p != null && newp != null)
        {
          Enumeration e = p.propertyNames();
          String k;

          while (e.hasMoreElements())
          {
            k = (String)e.nextElement();
            newp.put(k, p.getProperty(k));
          }
        }

        // replace
        old.put(section, newp);
      }
    }
  } // mergeSection()

  /**
   * Every store path writes the Admin twin along with the key, so admin is non-null whenever old
   * is, which Properties.put needs.
   */
  private void renameKey(String oldKey, String newKey, Hashtable h)
  {
    Enumeration enm = h.keys();
    String s;

    while (enm.hasMoreElements())
    {
      s = (String)enm.nextElement();
      Properties p = (Properties)h.get(s);
      String old = (String)p.remove(oldKey);
      String admin = (String)p.remove(oldKey+"Admin");

      if (old != null)
      {
        p.put(newKey, old);
        p.put(newKey+"Admin", admin);
      }
    }
  } // renameKey()

  /**
   * Returns the master names that are not in namesToRemove, keeping the master order and any
   * duplicates in it; for example, {a,b,c} minus {b} gives {a,c}.
   */
  private String[] missingNames(String[] assumedMasterList, String[] namesToRemove)
  {
    Vector removeList = new Vector(namesToRemove.length);

    for (int x=0; x<namesToRemove.length; x++)
    {
      removeList.addElement(namesToRemove[x]);
    }

    Vector v = new Vector(assumedMasterList.length);
    String nextName;

    for (int x=0; x<assumedMasterList.length; x++)
    {
      nextName = assumedMasterList[x];
      if (!removeList.contains(nextName))
      {
        v.addElement(nextName);
      }
    }

    String[] rc = new String[v.size()];
    v.copyInto(rc);

    return rc;
  }

  /**
   * Writes to standard output only when tracing was enabled by init.
   */
  private void trace(Object msg)
  {
    if (traceEnabled)
    {
      System.out.println("SessionParameters Trace = " + msg);
    }
  } // trace()
}
