package com.ibm.eNetwork.beans.HOD.keyremap;

import com.ibm.eNetwork.HOD.common.BaseEnvironment;
import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.beans.HOD.event.ScreenKeyEvent;

import java.awt.event.KeyEvent;
import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Observable;
import java.util.StringTokenizer;
import java.util.Vector;

public class Data extends Observable
{
  // Function groups used in keyboard map files.
  public static final String HOST = "host";
  public static final String CHAR = "char";
  public static final String CUSTOM = "custom";
  public static final String APPLET = "applet";
  public static final String MACRO = "macro";
  public static final String MENU = "menu";

  public static final String SEPARATOR = "|";
  public static final String CUSTOM_KEY_FUNCTION = "CustomKeyFunction";


  // Indices into a hash key string.
  public static final int HASH_KEY_PREFIX_POS = 0;
  public static final int KEYCODE_STARTING_POS = 1;


  // Modifier keys array; the last four are the modifier key codes
  // with the 0x1000000 offset added.
public static final int[] MODIFIERS =
  {
    KeyEvent.VK_CONTROL, KeyEvent.VK_ALT, KeyEvent.VK_SHIFT,
    KeyEvent.VK_META, KeyEvent.VK_CONTROL + 0x1000000,
    KeyEvent.VK_ALT   + 0x1000000,
    KeyEvent.VK_SHIFT + 0x1000000,
    KeyEvent.VK_META  + 0x1000000
  };


  private LayeredProperties nonTypematicProps;
  private LayeredProperties mappingProps;
  private LayeredProperties functionProps;
  private LayeredProperties functionMriKeys;

  // Additional data needed for the applet.
  public boolean isAPL = false;
  public Hashtable aplCharSet;
  public Hashtable keyToKeyText;

  private static DuplicateKeys duplicateKeys = DuplicateKeys.getInstance();


  /** If this class should do a save after each modification. */
  public boolean autoApply;

  // Current session type.
  public boolean isVT;
  // Current codepage type

  public boolean isBIDI;
  public boolean isDBCS;
  public boolean isEuro;
  public boolean isThai;
  public boolean isHindi;
  public boolean isJapan;
  public boolean isTaiwan;
  public boolean isChina;
  public boolean isKorea;

  public boolean is937;
  public boolean is1371;
  public boolean is933;
  public boolean is1364;
  public boolean isBelgiumOld;
  public boolean isFrance;
  public boolean isGermanyAustria;
  public boolean isDenmarkNorway;
  public boolean isFinlandSweeden;
  public boolean isItaly;
  public boolean isSpanishOrLatinA;
  public boolean isUKEnglish;


  /** The current code page. */
  private CodePage codePage;
  private String sessionType = "1";


  /** Constructs a Data instance. */
  public Data()
  {
    nonTypematicProps = new LayeredProperties();
    mappingProps      = new LayeredProperties();
    functionProps     = new LayeredProperties();
    functionMriKeys   = new LayeredProperties();
  }
  public Data(BaseEnvironment e)
  {
    this();
  }

  /** Sets whether a save should be done after each modification.  True if so. */
  public void setAutoApply(boolean autoApply)
  {
    this.autoApply = autoApply;
  }


  /** Sets the session type for the data.
      @param a String denoting a connection type. */
  public void setSessionType(String sessionType)
  {
    isVT = sessionType.equals("3");
    this.sessionType = sessionType;
  }
  public String getSessionType()
    { return sessionType; }


  /** Sets the codepage type using a string.
      @param codePageId the id for a codepage */
  public void setCodePage(String codePageId)
  {
    // Set the codePage variable.
    try
    {
      if (!isVT || !CodePage.isValidUTF8CodePage(codePageId))
        codePage = new CodePage(
          Integer.parseInt(codePageId),Integer.parseInt(sessionType));
      else codePage = null;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      codePage = null;
    }

    isBIDI = CodePage.isBIDICodePage(codePageId);
    isDBCS = CodePage.isDBCSCodePage(codePageId);
    isEuro = CodePage.isEUROCodePage(codePageId);
    isThai = CodePage.isTHAICodePage(codePageId);
    isHindi = CodePage.isHindiCodePage(codePageId);
    isJapan = CodePage.isJAPANCodePage(codePageId);
    isKorea = CodePage.isKOREACodePage(codePageId);
    isTaiwan = CodePage.isTAIWANCodePage(codePageId);
    isChina = CodePage.isCHINACodePage(codePageId);

    is937 = is1371 = is933 = is1364 = isFrance = isBelgiumOld = false;
    isGermanyAustria = isDenmarkNorway = isFinlandSweeden = false;
    isItaly = isSpanishOrLatinA = isUKEnglish = false;

    if (("937".equals(codePageId)))
      is937= true;
    else if (("1371".equals(codePageId)))
      is1371 = true;
    else if (("933".equals(codePageId)))
      is933 = true;
    else if (("1364".equals(codePageId)))
      is1364 = true;
    else if (("297".equals(codePageId)))
      isFrance = true;
    else if (("274".equals(codePageId)))
      isBelgiumOld = true;
    else if (("273".equals(codePageId)) || ("1141".equals(codePageId)))
      isGermanyAustria = true;
    else if (("277".equals(codePageId)))
      isDenmarkNorway = true;
    else if (("278".equals(codePageId)))
      isFinlandSweeden = true;
    else if (("280".equals(codePageId)))
      isItaly = true;
    else if (("284".equals(codePageId)))
      isSpanishOrLatinA = true;
    else if (("285".equals(codePageId)))
      isUKEnglish = true;
  }


  /* Turns APL mode on or off; when turning it on, the proper APL charset
      for the current codePage is loaded into memory. */
  public void aplFlip()
  {
    // toggle the value of isApl
    if (isAPL)
      isAPL = false;
    else
      enableAndLoadAPL(true);
  }

  public void enableAndLoadAPL(boolean isApl)
  {
    isAPL = isApl;

    if (isAPL)
      aplCharSet = getAplCharSet(codePage);
    else
      aplCharSet = null;
  }

  public boolean IsthisCPsupportsAPL()
  {
     return !(isBIDI || isThai || isHindi);
  }
  /** Returns an APL charset as a Hashtable of Strings. */
  Hashtable getAplCharSet(CodePage codePage)
  {
    String className;

    String packageName = "com.ibm.eNetwork.beans.HOD.keyremap.";

    if (isDBCS)
      className = packageName + "Type4APLcharSet";
    else
    if (isFrance || isBelgiumOld)
      className = packageName + "Type2APLcharSet";
    else
    if (isGermanyAustria || isDenmarkNorway || isFinlandSweeden ||
        isItaly || isSpanishOrLatinA || isUKEnglish)
      className = packageName + "Type1APLcharSet";

    else
    // The default APL char set.
    className = packageName + "Type3APLcharSet";

    try
    {
      Class aplClass = Class.forName(className);
      Hashtable list = (Hashtable)aplClass.getField("list").get(null);
      return list;
    }
    catch (Exception e)
    { e.printStackTrace(); }
    return new Hashtable();
  }

  /** Adds a non-typematic key.
      @param keyCodeStr the location of the key to add. */
  public void addNonTypematicKey(String keyCodeStr, int type)
    { nonTypematicProps.putProperty(keyCodeStr,keyCodeStr,type); }

  /** Removes a non-typematic key.
      @param keyCodeStr the location of the key. */
  public void removeNonTypematicKey(String keyCodeStr, int type)
    { nonTypematicProps.removeProperty(keyCodeStr,type); }

  /** Checks if the key is a non-typematic key.
      @param keyCodeStr the location of the key.
      @return true if the key is a non-typematic key. */
  public boolean isNonTypematicKey(String keyCodeStr)
    { return (nonTypematicProps.getProperty(keyCodeStr)!=null); }

  public boolean isDefaultNonTypematicKey(String keyCodeStr)
    { return nonTypematicProps.isDefault(keyCodeStr); }

  /** Return Enumeration of KeyCodeStrs for all non-typematic keys.
      @return an Enumeration of Strings for all non-typematic keys. */
  public Enumeration nonTypematicKeys()
    { return nonTypematicProps.propertyNames(); }

  /** Return Enumeration of KeyCodeStrs for all non-typematic keys when
      save selected.
      @return an Enumeration of Strings for all non-typematic keys when
      save selected. */
  public Enumeration saveNonTypematicKeys()
    { return nonTypematicProps.savePropertyNames(); }

  /** Add an entry to the function table by parsing a function specifier.
      @param func the internal name of the function
      @param spec the function specifier string from file
      @param type the work or save type. */
  public void addFunction(String func, String spec, int type)
  {
    String flags = null;
    String group = null;
    String mriKey = null;
    if (spec != null)
    {
      StringTokenizer st = new StringTokenizer(spec,"|",true);
      int section = 0;
      while( st.hasMoreTokens() )
      {
        String s = st.nextToken();
        if (section < 3 && s.equals("|"))
        {
          ++section;
        }
        else
        switch(section)
        {
        case 0:
          flags = s;
          break;
        case 1:
          group = s;
          break;
        default:
          if (mriKey == null)
            mriKey = s;
          else
            mriKey += s;
          break;
        }
      }
    }
    if (group == null)
    {
      // If group not given in spec, use parsing of mriKey to set group
      if ( (func.length()==1) || (isBracketedDigit(func)) )
        group = CHAR;
      else
        group = HOST;
    }

    // Here to handle files with only 2 sections.
    if(mriKey == null)
      mriKey = func;

    addFunction(func,flags,group,mriKey,type);
  }


  /** Add an entry to the function table. */
  public void addFunction(String func, String flags, String group, String mriKey, int type)
  {
    // If flags match the code page type, then enter functions.
    if (matchesCodePageFlags(flags))
    {
      if (mriKey.equals("KEY_WON") && !isKorea)
        return;

      else if (isDBCS)
      {
        if (mriKey.equals("KEY_BROKEN_BAR") && isJapan)
          return;
        if (mriKey.equals("KEY_CENT") && isChina)
          return;
        if (mriKey.equals("KEY_POUND") && isKorea)
          return;
        if (mriKey.equals("KEY_YEN") && isKorea)
          return;
      }

      // Filter out duplicate characters in the current code page.
      if(mriKey != null && mriKey.length() == 1) // is single character
      {
        char acharUnicode = mriKey.charAt(0);
        // If we have double-byte and we're not using UTF8, and the character is
        // a duplicate within single and double, do not add it

        if (isDBCS &&
            ((sessionType.equals("1")) || (sessionType.equals("2"))) &&
            CodePage.IsDBCSChar(acharUnicode))
          return;
        else if (codePage != null)
        {
          short ashortHost = codePage.uni2sb((short)acharUnicode);
          if (codePage.sb2uni(ashortHost) != acharUnicode)
            return;
        }
      }

      // If we've reached this point, everything must be AOK.
      functionProps.putProperty(func,group,type);
      functionMriKeys.putProperty(func,mriKey,type);

    } // matchesCodepageFlags
  }

  /** Removes a function together with all of its key mappings. */
  public void removeFunction(String function, int type)
  {
    functionProps.removeProperty(function,type);
    functionMriKeys.removeProperty(function,type);
    Enumeration mappings = getMappings(function);
    while (mappings.hasMoreElements())
      removeMapping((String)mappings.nextElement(),type);
  }

  public boolean isDefaultFunction(String function)
    { return functionProps.isDefault(function); }

  /** Return Enumeration of function names.
      @return an Enumeration of Strings for all functions. */
  public Enumeration functions()
    { return functionProps.propertyNames(); }

  /** Return Enumeration of function names for save.
      @return an Enumeration of Strings for all functions. */
  public Enumeration saveFunctions()
    { return functionProps.savePropertyNames(); }

  public Enumeration workFunctions()
    { return functionProps.workPropertyNames(); }


  /** Gets the function text.
      @param function the name of the function
      @param environment the key remap environment
      @return the function text */
  public String getFunctionText(String function, BaseEnvironment environment)
  {
    String mriKey = functionMriKeys.getProperty(function);

    if (getGroup(function).equals(CUSTOM))
      return mriKey;
    if (mriKey != null) return
       environment.getMessage("keyremap",mriKey);
    else return null;
  }

  /** Gets the MRI key that represents the name of this function.
      @param function name of the function.
      @return the MRI key that represents the name of this function. */
  public String getFunctionMRIKey(String function)
    { return functionMriKeys.getProperty(function); }


  public String getGroup(String function)
    { return functionProps.getProperty(function); }


  /** Gets the function group.
      @return the function group */
  public Enumeration groups()
  {
    Hashtable t = new Hashtable();
    Enumeration enumer = functions();
    while (enumer.hasMoreElements())
    {
      String function = (String)enumer.nextElement();

      // Placing the value "" for the key:an existing element of the Hashtable
      // prevents duplicates in the Hashtable t.
      t.put(getGroup(function),"");
    }

    return t.keys();
  }


  /** Adds a key mapping.
      @param mapName the name of the key mapping
      @param functionName the name of the function.
      @param type the type  */
  public void addMapping(String mapName, String functionName, int type)
  {
    if (functionProps.getProperty(functionName) != null)
    {
      if (isVT && type == 2)
      {
        // Ctrl+A, C, H, J, M, P, Q, U and V are not remapped for VT.
        if( !mapName.equals("C65") &&
            !mapName.equals("C67") &&
            !mapName.equals("C72") &&
            !mapName.equals("C74") &&
            !mapName.equals("C77") &&
            !mapName.equals("C80") &&
            !mapName.equals("C81") &&
            !mapName.equals("C85") &&
            !mapName.equals("C86") )
          mappingProps.putProperty(mapName,functionName,type);
      }
      else
        mappingProps.putProperty(mapName,functionName,type);
    }
  }


  /** Removes a key mapping.
      @param mapName the name of the key mapping
      @param type the type */
  public void removeMapping(String mapName, int type)
    { mappingProps.removeProperty(mapName,type); }


  /** Gets a key mapping.
      @param mapName the name of the key mapping
      @return the function name */
   public String getMapping(String mapName)
     {  return mappingProps.getProperty(mapName); }


  /** Gets all of the mappings for the given function.
      @param function the function name
      @return an Enumeration where each String is the KeyCodeStr associated
              with one mapping. */
  public Enumeration getMappings(String function)
  {
    Vector results = new Vector();
    Enumeration enumer = mappingProps.propertyNames();
    while (enumer.hasMoreElements())
    {
      String result = (String)enumer.nextElement();
      if (function.equals(mappingProps.getProperty(result)))
        results.addElement(result);
    }
    return results.elements();
  }

  /**
    * This method determines if a function has any key mappings to it
    * @param function the function name
    * @return Return true if function has mappings else return false
    */
  public boolean hasMappings(String function)
  {
     Enumeration e = getMappings(function);
     return e.hasMoreElements();
  }

  /** Resets the key mapping for the given KeyCodeStr to default.
      @param mapName the name of the key mapping */
  public void resetMapping(String mapName)
    { mappingProps.resetProperty(mapName); }

  public boolean isDefaultMapping(String mapName)
    { return mappingProps.isDefault(mapName); }


  /** Return Enumeration of KeyCodeStrs for all keys.
      @return an Enumeration of key codes string for all keys. */
  public Enumeration keys()
    { return mappingProps.propertyNames(); }


  /** Return Enumeration of KeyCodeStrs for all keys for save.
      @return an Enumeration of key codes string for all keys for save. */
  public Enumeration saveKeys()
    { return mappingProps.savePropertyNames(); }


  /** Parse and load a set of functions specifiers. */
  public void parseFunctionList(Hashtable data)
  {
    Enumeration enumer = data.keys();
    while (enumer.hasMoreElements())
    {
      String function = (String)enumer.nextElement();
      addFunction( function, (String)data.get(function), 2);
    }
  }


  /** Parse and load a set of key mappings.  Reads the map file.
      @param data a String array containing the contents of a map.ht file
                  from a Bean. */
  public void parseMapFile(String[] data)
  {
    int i;
    String mapName = null, functionName = null;
    String keyCodeStr;

    for (i=0; i<data.length; ++i)
    {
      try
      {
        StringTokenizer st = new StringTokenizer(data[i],"=",true);
        mapName = ((String)st.nextElement()).trim();
        /* skip over "=" */
        st.nextElement();

        /* the rest of the line is the function name */
        String name = (String)st.nextElement();
        while (st.hasMoreElements())
          name += st.nextElement();
        functionName = name.trim();

        if (isDBCS && BaseEnvironment.isMac())
        {
          /* skip over [altview] on Mac */
          if (functionName.equals("[altview]") ||
              functionName.equals("[dspsosi]") ||
              ( isJapan && functionName.equals("[macdspsosi]") ) )
            continue;
          if(functionName.equals("[macaltview]"))
            functionName = "[altview]";
          if (!isJapan && functionName.equals("[macdspsosi]"))
            functionName = "[dspsosi]";
        }

        /* skip mappings to the cent, pound and not signs unless Japanese */
        if (!isJapan && (
            functionName.equals("\u00A2") ||
            functionName.equals("\u00A3") ||
            functionName.equals("\u00AC")) )
          continue;


        if ( (mapName!=null) && !mapName.equalsIgnoreCase("b0") )
          addMapping(mapName,functionName,2);


        /* Add in the duplicate location key. */
        keyCodeStr = getKeyCodeStr(mapName);
        if (duplicateKeys.isDuplicateKey(keyCodeStr))
        {
          if( !isVT ||
              (isVT && !(duplicateKeys.hasUniqueDuplicate(
                  keyCodeStr,3))) )
          {
            addMapping( duplicateKeys.getDuplicateHashKey(mapName),
                        functionName,2 );
          }
        }
      }

      catch (NoSuchElementException e) { }
    }
  }


  /** Applies the changes in all property layers. */

  public void apply()
  {
    nonTypematicProps.apply();
    mappingProps.apply();
    functionProps.apply();
    functionMriKeys.apply();
  }


  /** Cancels any changes that have been made to the work type entries. */
  public void cancel()
  {
    nonTypematicProps.cancel();
    mappingProps.cancel();
    functionProps.cancel();
    functionMriKeys.cancel();
  }


  /** Resets the data back to the system defaults. */
  public void reset()
  {
    nonTypematicProps.reset();
    mappingProps.reset();
    functionProps.reset();
    functionMriKeys.reset();
  }


  /** Resets just the Keys mappings back to the system defaults. */
  public void resetKeyMappings()
  {
    nonTypematicProps.reset();
    mappingProps.reset();
  }


  /** Clears out the data. */
  public void clear()
  {
    nonTypematicProps.clear();
    mappingProps.clear();
    functionProps.clear();
    functionMriKeys.clear();
  }


  /**
   * Notifies observers that the data has changed, and applies the
   * changes if autoApply is set.
   */
  public void notifyChanged(Object aobj)
  {
    setChanged();
    notifyObservers(aobj);

    if (autoApply) apply();
  }


  /** Gets the functions from MRI keys.
      @return the functions from MRI keys */
  public String getFunctionFromMRIKey(String mriKey)
  {
    String function = null;
    Enumeration enumer = functionMriKeys.propertyNames();
    while (enumer.hasMoreElements())
    {
      String result = (String)enumer.nextElement();
      if (mriKey.equals(functionMriKeys.getProperty(result)))
      {
        function = result;
        break;
      }
    }
    return function;
  }


  /** @return true if the function is editable. */
  public boolean isFunctionEditable(String function)
  {
    return !functionProps.isDefault(function);
  }


  /** Compares the flags with the current code page settings.
      @param flags is a string of upper case letters.
      @return true a single word character is matched else returns false. */
  private boolean matchesCodePageFlags(String flags)
  {
    // If the flags field is blank, it applies to all code pages.

    if (flags!="" && flags!=null)
    {
      boolean flagSet = false;
      if (flags.indexOf("B")!= -1)
        flagSet |= isBIDI;
      if (flags.indexOf("D")!= -1)
        flagSet |= isDBCS;
      if (flags.indexOf("E")!= -1)
        flagSet |= isEuro;
      if (flags.indexOf("H")!= -1)
        flagSet |= isHindi;
      if (flags.indexOf("T")!= -1)
        flagSet |= isThai;
      if (flags.indexOf("J")!= -1)
        flagSet |= isJapan;
      if (flags.indexOf("K")!= -1)
        flagSet |= isKorea;

      return flagSet;
    }
    else return true;
  }


  /** Returns the single word character representing the code page type for
      the current code page. */
  public String getCodePageFlags()
  {
    String flags="";

    if (isBIDI)
      flags += "B";
    if (isDBCS)
      flags += "D";
    if (isEuro)
      flags += "E";
    if (isHindi)
      flags += "H";
    if (isThai)
      flags += "T";
    if (isJapan)
      flags += "J";
    if (isKorea)
      flags += "K";

    return flags;
  }


  /** Gets a key text for the key seen by the user.
      @param keyCodeStr the String denoting the key with the actual user key.
      @param environment is the KeyRemapEnvironment.
      @return the key text. */
  public final static String getText(String keyCodeStr, BaseEnvironment environment)
  {
    int modifiers = modifiers(keyCodeStr);
    int keyCode = getKeyCode(keyCodeStr);
    return getText(modifiers,keyCode,environment);
  }


  /** Gets a key text for the key seen by the user.
      @param keyEvent the event of the actual user key. */
  public final static String getText(KeyEvent keyEvent, BaseEnvironment environment)
  {
    int keyCode = keyEvent.getKeyCode();
    int keyLocation = getEventLocation(keyEvent);
    if( ( keyLocation == DuplicateKeys.JAVA_LOCATION_LEFT ||
          keyLocation == DuplicateKeys.JAVA_LOCATION_NUMPAD) &&
          duplicateKeys.isDuplicateKey(keyEvent.getKeyCode()) )
      keyCode = Integer.valueOf(duplicateKeys.getDuplicateKeyCodeStr(keyEvent.getKeyCode())).intValue();
    return getText(keyEvent.getModifiers(),keyCode,environment);
  }


  /** Gets a key text for the actual key pressed.  When the key itself is a
      modifier key, its own modifier is stripped.  For example, for the
      Shift key the Shift modifier is not shown.
      @return the key text. */
  public final static String getText(
      int modifiers, int keyCode, BaseEnvironment environment)
  {
    switch (keyCode)
    {
    case KeyEvent.VK_CONTROL:
    case KeyEvent.VK_CONTROL + 0x1000000:
      modifiers &= ~KeyEvent.CTRL_MASK;
      break;

    case KeyEvent.VK_SHIFT:
    case KeyEvent.VK_SHIFT   + 0x1000000:
      modifiers &= ~KeyEvent.SHIFT_MASK;
      break;

    case KeyEvent.VK_ALT:
    case KeyEvent.VK_ALT     + 0x1000000:
      modifiers &= ~KeyEvent.ALT_MASK;
      break;

    case KeyEvent.VK_META:
    case KeyEvent.VK_META    + 0x1000000:
      modifiers &= ~KeyEvent.META_MASK;
      break;
    }

    String mod = getKeyModifiersText(modifiers,environment);
    String key = getKeyText(keyCode,environment);
    if (mod.equals("")) return key;
    else return mod+"+"+key;
  }


  /** Gets the key text from a key code string.
      @param keyCodeStr
      @param environment is the KeyRemapEnvironment.
      @result the key text for this keyCodeStr. */
  public final static String getKeyText(
      String keyCodeStr, BaseEnvironment environment)
  {
    return getKeyText(Integer.valueOf(keyCodeStr).intValue(),environment);
  }


  /** Gets the key text from the key code string.
      @param keyCode
      @return the key text for this key code string. */
  public final static String getKeyText(int keyCode, BaseEnvironment environment)
  {
    /* Under Windows, return the key that represents the minus key. */
    String keyText = KeyText.getKeyText(keyCode);

    boolean isWin32 = false;
    if (java.io.File.separatorChar=='\\' &&
        System.getProperty("os.name").compareTo("OS/2")!=0)
      isWin32 = true;
    if (isWin32 && keyCode==45) keyText = "-";

    return keyText.trim();
  }


  /** Gets modifier key text.
      @param modifiers the key modifiers
      @param environment is the KeyRemapEnvironment.
      @return the text String */
  public final static String getKeyModifiersText(
      int modifiers, BaseEnvironment environment)
  {
    if (modifiers == 0)
      return "";
    else
    {
      String key = hashKeyPrefix(modifiers);

      String value = environment.getMessage("keysandmodifiers",key);

      if (value.equals(key))
        value = KeyText.getKeyModifiersText(modifiers);
      return value.trim();
    }
  }


  /** Translate the String keyCodeStr from the key file format to a KeyCode
      object key. */
  public final static String hashKey(KeyEvent keyEvent)
  {
    // Use the duplicate key code string if this is a duplicate key.
    if (keyEvent == null)
      return null;

    String keyCodeStr = String.valueOf(keyEvent.getKeyCode());
    int keyLocation = getEventLocation(keyEvent);
    if(( keyLocation == DuplicateKeys.JAVA_LOCATION_LEFT ||
         keyLocation == DuplicateKeys.JAVA_LOCATION_NUMPAD) &&
       duplicateKeys.isDuplicateKey(keyEvent.getKeyCode()))
      keyCodeStr = duplicateKeys.getDuplicateKeyCodeStr(keyEvent.getKeyCode());

    return hashKeyPrefix(keyEvent.getModifiers()) + keyCodeStr;
  }


  /** Checks whether a key is a key modifier.
      @return true if keyCode is a key modifier */
  public final static boolean isModifier(String keyCodeStr)
  {
    return isModifier(Integer.valueOf(keyCodeStr).intValue());
  }
  public final static boolean isModifier(int keyCode)
  {
    switch (keyCode)
    {
    case KeyEvent.VK_ALT:
    case KeyEvent.VK_CONTROL:
    case KeyEvent.VK_META:
    case KeyEvent.VK_SHIFT:
    case KeyEvent.VK_META    + 0x1000000:
    case KeyEvent.VK_CONTROL + 0x1000000:
    case KeyEvent.VK_ALT     + 0x1000000:
    case KeyEvent.VK_SHIFT   + 0x1000000:
      return true;
    default:
      return false;
    }
  }


  /** Gets the hash prefix key from the keyCodeStr.
      @return the hash key prefix. */
  public final static String getHashKeyPrefix(String keyCodeStr)
  {
    return keyCodeStr.substring(HASH_KEY_PREFIX_POS,KEYCODE_STARTING_POS);
  }


  /** Gets the key code from the key code String.
      @return the keyCode. */
  public final static int getKeyCode(String keyCodeStr)
  {
    int keyCode = 0;

    try
    {
      NumberFormat numberFormat = NumberFormat.getInstance();
      try
      {
        Number keyCodeNumber = (Number)numberFormat.parseObject(
        keyCodeStr, new ParsePosition(KEYCODE_STARTING_POS));
        keyCode = keyCodeNumber.intValue();
      }
      catch (NullPointerException n)
      {
        try
        {
          keyCode = Integer.parseInt(keyCodeStr.substring(1));
        }
        catch (Exception e1)
        {
          System.out.println( "Error in KeyRemap Data, " +
                              "key code not recognized");
        }
      }
    }
    catch (Exception e)
    {
      System.out.println("Exception in KeyRemap Data: "+e);
    }

    return keyCode;
  }


  /** Gets the key code string from the key code.
      @return the keyCodeStr. */
  public final static String getKeyCodeStr(String keyCodeStr)
    { return String.valueOf(getKeyCode(keyCodeStr)); }


  /** Translate the prefix character of the mapping string to the key code modifiers.
      @param keyCodeStr the mapping String of the key.
      @return an int based on the mapping character. */
  public final static int modifiers(String keyCodeStr)
  {
    switch (keyCodeStr.charAt( HASH_KEY_PREFIX_POS ) )
    {
    case 'S':
      return KeyEvent.SHIFT_MASK;
    case 'C':
      return KeyEvent.CTRL_MASK;
    case 'A':
      return KeyEvent.ALT_MASK;
    case 'M':
      return KeyEvent.META_MASK;
    case 'D':
      return KeyEvent.SHIFT_MASK|KeyEvent.CTRL_MASK;
    case 'E':
      return KeyEvent.META_MASK|KeyEvent.SHIFT_MASK;
    case 'F':
      return KeyEvent.META_MASK|KeyEvent.CTRL_MASK;
    case 'G':
      return KeyEvent.META_MASK|KeyEvent.CTRL_MASK|KeyEvent.SHIFT_MASK;
    case 'H':
      return KeyEvent.ALT_MASK|KeyEvent.SHIFT_MASK;
    case 'I':
      return KeyEvent.ALT_MASK|KeyEvent.CTRL_MASK;
    case 'J':
      return KeyEvent.ALT_MASK|KeyEvent.CTRL_MASK|KeyEvent.SHIFT_MASK;
    case 'K':
      return KeyEvent.META_MASK|KeyEvent.ALT_MASK;
    case 'L':
      return KeyEvent.META_MASK|KeyEvent.ALT_MASK|KeyEvent.SHIFT_MASK;
    case 'N':
      return KeyEvent.ALT_MASK|KeyEvent.META_MASK|KeyEvent.CTRL_MASK;
    case 'O':
      return KeyEvent.ALT_MASK|KeyEvent.META_MASK|KeyEvent.CTRL_MASK|
             KeyEvent.SHIFT_MASK;
    }
    return 0;
  }


  /** Translate the key code modifers to the mapping prefix.
      @param modifiers the key code's modifers.
      @return a string int based on the mapping character. */
  public final static String hashKeyPrefix(int modifiers)
  {
    switch (modifiers)
    {
    case  KeyEvent.SHIFT_MASK: return "S";
    case  KeyEvent.CTRL_MASK: return "C";
    case  KeyEvent.ALT_MASK: return "A";
    case  KeyEvent.META_MASK : return "M";
    case  KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK: return "D";
    case  KeyEvent.META_MASK | KeyEvent.SHIFT_MASK: return "E";
    case  KeyEvent.META_MASK | KeyEvent.CTRL_MASK: return "F";
    case  KeyEvent.META_MASK | KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK: return "G";
    case  KeyEvent.ALT_MASK | KeyEvent.SHIFT_MASK: return "H";
    case  KeyEvent.ALT_MASK | KeyEvent.CTRL_MASK: return "I";
    case  KeyEvent.ALT_MASK | KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK: return "J";
    case  KeyEvent.META_MASK | KeyEvent.ALT_MASK: return "K";
    case  KeyEvent.META_MASK | KeyEvent.ALT_MASK | KeyEvent.SHIFT_MASK: return "L";
    case  KeyEvent.ALT_MASK | KeyEvent.META_MASK | KeyEvent.CTRL_MASK: return "N";
    case  KeyEvent.ALT_MASK | KeyEvent.META_MASK | KeyEvent.CTRL_MASK |
          KeyEvent.SHIFT_MASK: return "O";
    default: return "B";
    }
  }


  /** Gets the key location of the event through reflection, using the
    * original event of a ScreenKeyEvent.  Returns the standard location
    * if it cannot be determined. */
  public final static int getEventLocation(KeyEvent keyEvent)
  {
    int location = KeyEvent.KEY_LOCATION_STANDARD;

    KeyEvent key = keyEvent;
    try
    {
      if(keyEvent instanceof ScreenKeyEvent)
        key = ((ScreenKeyEvent)keyEvent).getOrigKeyEvent();

      Class keyClass = key.getClass();
      Method meth = keyClass.getMethod("getKeyLocation",null);
      Integer locationInt = (Integer) meth.invoke(key,null);
      location = locationInt.intValue();
    }
    catch (Throwable p) { }

    return location;
  }

  private boolean isBracketedDigit(String keyCodeStr)
  {
    boolean decodedSuccessfully = false;
    if (keyCodeStr.length() == 3)
    {
      String startBracket = keyCodeStr.substring(0,1);
      String endBracket = keyCodeStr.substring(2);
      if (startBracket.equals("[") && endBracket.equals("]"))
      {
        Integer digit;
        try
        {
          digit = Integer.valueOf(keyCodeStr.substring(1,2));
          if (digit.intValue()>=0 && digit.intValue() <=9)
            decodedSuccessfully = true;
        }
        catch(NumberFormatException exception)
        {
        }
      }
    }
    return decodedSuccessfully;
  }


  public Hashtable getKeyToKeyText()
  {
    return keyToKeyText;
  }

  public void setKeyToKeyText(Hashtable aHt)
  {
    keyToKeyText = aHt;
  }

}
