/*
 * Builds the default color table for a 3270 session: labeled attributes with default colors,
 * grouped into base, extended, graphics, OIA and other categories, and then handed to the
 * inherited init. The short constants name positions in those arrays, each category offset by its
 * first constant. The OIA index methods turn a position inside the OIA category into a flat index
 * by adding the lengths of the categories before it. All arrays are static, so each construction
 * refills state shared by every instance, while the index methods depend only on the fixed array
 * lengths.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.Environment;

import java.awt.Color;

/**
 * ColorRemapBean works with ColorRemapModel3270 to provide 3270 color data
 * 
 * 
 */
public class ColorRemapModel3270 extends ColorRemapModel
{
  /**
   * The four basic constants index baseCategoryAttributes directly, slots 0 through 3.
   */
  public static final short BASIC_NORMAL_UNPROTECTED = 0;
  public static final short BASIC_INTENSIFIED_UNPROTECTED = 1;
  public static final short BASIC_NORMAL_PROTECTED = 2;
  public static final short BASIC_INTENSIFIED_PROTECTED = 3;
  
  /**
   * Extended constants continue the numbering after the basic ones, so the constructor subtracts
   * EXT_BLUE to get the slot: EXT_BLUE (4) maps to 0 and EXT_DEFAULT (12) to 8, the last of the
   * nine slots.
   */
  public static final short EXT_BLUE = 4;
  public static final short EXT_GREEN = 5;
  public static final short EXT_PINK = 6;
  public static final short EXT_RED = 7;
  public static final short EXT_TURQUOISE = 8;
  public static final short EXT_WHITE = 9;
  public static final short EXT_YELLOW = 10;
  public static final short EXT_DEFAULT_INTENSIFIED = 11;
  public static final short EXT_DEFAULT = 12;
  public static final short EXT_BLACK = 13;

  /**
   * Graphics constants are offset by GR_DEFAULT, so GR_DEFAULT (14) lands in slot 0 and GR_BROWN
   * (30) in slot 16, filling all 17 slots of graphicsCategoryAttributes.
   */
  public static final short GR_DEFAULT = 14;
  public static final short GR_BLUE = 15;
  public static final short GR_RED = 16;
  public static final short GR_PINK = 17;
  public static final short GR_GREEN = 18;
  public static final short GR_TURQUOISE = 19;
  public static final short GR_YELLOW = 20;
  public static final short GR_WHITE = 21;
  public static final short GR_BLACK = 22;
  
  public static final short GR_DARKBLUE = 23;
  public static final short GR_ORANGE = 24;
  public static final short GR_PURPLE = 25;
  public static final short GR_DARKGREEN = 26;
  public static final short GR_DARKTURQUOISE = 27;
  public static final short GR_MUSTARD = 28;
  public static final short GR_GREY = 29;
  public static final short GR_BROWN = 30;
  
  /**
   * Returned by getTraceName; it differs from the 5250 model's trace name.
   */
  static final String COLOR_REMAP_MODEL3270_TRACE_NAME = "ColorRemapModel3270_Trace";
  
  /**
   * Matches the graphics category's position, since the constructor stores it as categories[2].
   */
  public static final int COLOR_REMAP_MODEL3270_GRAPHICS_CATEGORY = 2;
  
  /**
   * These arrays are static, so every construction replaces their entries, and all instances share
   * the labels and defaults built most recently.
   */
  static final ColorRemapAttribute[] baseCategoryAttributes = new ColorRemapAttribute[4];
  static final ColorRemapAttribute[] extendedCategoryAttributes = new ColorRemapAttribute[9];
  static final ColorRemapAttribute[] graphicsCategoryAttributes = new ColorRemapAttribute[17];
  /**
   * Five OIA entries whose slot numbers are exactly the types that getOIAIndex accepts.
   */
  static final ColorRemapAttribute[] oiaCategoryAttributes = new ColorRemapAttribute[5];
  static final ColorRemapAttribute[] otherCategoryAttributes = new ColorRemapAttribute[3];
    

  /**
   * Holds the categories in the order base, extended, graphics, OIA, other; the index methods
   * below depend on this order when they add up category lengths.
   */
  static final ColorRemapCategory[] categories = new ColorRemapCategory[5];

  /**
   * Create/initialize ColorRemapModel3270 for subsequent use by ColorRemapBean
   * 
   * Constructor
   * 
   * @param envir HOD environment instance
   */
  
  public  ColorRemapModel3270(Environment envir)
  {
    // fill arrays
    baseCategoryAttributes[BASIC_NORMAL_UNPROTECTED] = new ColorRemapAttribute(
        envir.getMessage("clrmp", "KEY_CLRMAP_3270_NU"), "bNU", 
        toRGB(true, Color.green));
    // Each entry pairs a label from the environment's "clrmp" messages, a short code such as
    // "bIU", and a default value produced by toRGB(true, color).
    baseCategoryAttributes[BASIC_INTENSIFIED_UNPROTECTED] = new ColorRemapAttribute(
        envir.getMessage("clrmp", "KEY_CLRMAP_3270_IU"), "bIU", 
        toRGB(true, Color.red));
    baseCategoryAttributes[BASIC_NORMAL_PROTECTED] = new ColorRemapAttribute(
        envir.getMessage("clrmp", "KEY_CLRMAP_3270_NP"), "bNP", 
        toRGB(true, Color.cyan));
    baseCategoryAttributes[BASIC_INTENSIFIED_PROTECTED] = new ColorRemapAttribute(
        envir.getMessage("clrmp", "KEY_CLRMAP_3270_IP"), "bIP", 
        toRGB(true, Color.white));

    // CUSTOMBLUE is inherited from ColorRemapModel; the same constant is the default for the OIA
    // entry "oSI".
    extendedCategoryAttributes[EXT_BLUE-EXT_BLUE] = new ColorRemapAttribute(
        envir.getMessage("clrmp", "KEY_CLRMAP_3270_BL"), "eBL", 
        toRGB(true, CUSTOMBLUE));  
    extendedCategoryAttributes[EXT_GREEN-EXT_BLUE] = new ColorRemapAttribute(
        envir.getMessage("clrmp", "KEY_CLRMAP_3270_GN"), "eGN", 
        toRGB(true, Color.green));
    extendedCategoryAttributes[EXT_PINK-EXT_BLUE] = new ColorRemapAttribute(
        envir.getMessage("clrmp", "KEY_CLRMAP_3270_PK"), "ePK", 
        toRGB(true, Color.magenta));
    extendedCategoryAttributes[EXT_RED-EXT_BLUE] = new ColorRemapAttribute(
        envir.getMessage("clrmp", "KEY_CLRMAP_3270_RD"), "eRD", 
        toRGB(true, Color.red));
    extendedCategoryAttributes[EXT_TURQUOISE-EXT_BLUE] = new ColorRemapAttribute(
        envir.getMessage("clrmp", "KEY_CLRMAP_3270_TQ"), "eTQ", 
        toRGB(true, Color.cyan));
    extendedCategoryAttributes[EXT_WHITE-EXT_BLUE] = new ColorRemapAttribute(
        envir.getMessage("clrmp", "KEY_CLRMAP_3270_WT"), "eWT", 
        toRGB(true, Color.white));
    extendedCategoryAttributes[EXT_YELLOW-EXT_BLUE] = new ColorRemapAttribute(
        envir.getMessage("clrmp", "KEY_CLRMAP_3270_YW"), "eYW", 
        toRGB(true, Color.yellow));
    extendedCategoryAttributes[EXT_DEFAULT_INTENSIFIED-EXT_BLUE] = new ColorRemapAttribute(
        envir.getMessage("clrmp", "KEY_CLRMAP_3270_DI"), "eDI", 
        toRGB(true, Color.white));
    extendedCategoryAttributes[EXT_DEFAULT-EXT_BLUE] = new ColorRemapAttribute(
        envir.getMessage("clrmp", "KEY_CLRMAP_3270_DF"), "eDF", 
        toRGB(true, Color.green));


    // Graphics defaults use explicit RGB triples. GR_DEFAULT and GR_GREEN both start at (0, 255,
    // 0), and "gDF" shares the KEY_CLRMAP_3270_DF label with the extended entry "eDF".
    graphicsCategoryAttributes[GR_DEFAULT-GR_DEFAULT] = new ColorRemapAttribute(
                envir.getMessage("clrmp", "KEY_CLRMAP_3270_DF"), "gDF",
                toRGB(true,new Color(0, 255, 0)));
    graphicsCategoryAttributes[GR_BLUE-GR_DEFAULT] = new ColorRemapAttribute(
                envir.getMessage("clrmp", "KEY_CLRMAP_3270_BL"), "gBL",
                toRGB(true,new Color(120, 144, 240)));
    graphicsCategoryAttributes[GR_RED-GR_DEFAULT] = new ColorRemapAttribute(
                 envir.getMessage("clrmp", "KEY_CLRMAP_3270_RD"), "gRD",
                 toRGB(true,new Color(255, 0, 0)));
    graphicsCategoryAttributes[GR_PINK-GR_DEFAULT] = new ColorRemapAttribute(
                 envir.getMessage("clrmp", "KEY_CLRMAP_3270_PK"), "gPK",
                 toRGB(true,new Color(255, 0, 255)));
    graphicsCategoryAttributes[GR_GREEN-GR_DEFAULT] = new ColorRemapAttribute(
                 envir.getMessage("clrmp", "KEY_CLRMAP_3270_GN"), "gGR",
                 toRGB(true,new Color(0, 255, 0)));
    graphicsCategoryAttributes[GR_TURQUOISE-GR_DEFAULT] = new ColorRemapAttribute(
                 envir.getMessage("clrmp", "KEY_CLRMAP_3270_TQ"), "gTQ",
                 toRGB(true,new Color(0, 255, 255)));
    graphicsCategoryAttributes[GR_YELLOW-GR_DEFAULT] = new ColorRemapAttribute(
                 envir.getMessage("clrmp", "KEY_CLRMAP_3270_YW"), "gYW",
                 toRGB(true,new Color(255, 255, 0)));
    graphicsCategoryAttributes[GR_WHITE-GR_DEFAULT] = new ColorRemapAttribute(
                 envir.getMessage("clrmp", "KEY_CLRMAP_3270_WT"), "gWT",
                 toRGB(true,new Color(255, 255, 255)));
    graphicsCategoryAttributes[GR_BLACK-GR_DEFAULT] = new ColorRemapAttribute(
                 envir.getMessage("clrmp", "KEY_CLRMAP_3270_BK"), "gBK",
                 toRGB(true,new Color(0, 0, 0)));
    // The eight entries from here on have no extended or basic counterpart; they occupy graphics
    // slots 9 through 16.
    graphicsCategoryAttributes[GR_DARKBLUE-GR_DEFAULT] = new ColorRemapAttribute(
                 envir.getMessage("clrmp", "KEY_CLRMAP_3270_DB"), "gDB",
                 toRGB(true,new Color(0, 0, 128)));
    graphicsCategoryAttributes[GR_ORANGE-GR_DEFAULT] = new ColorRemapAttribute(
                 envir.getMessage("clrmp", "KEY_CLRMAP_3270_OR"), "gOG",
                 toRGB(true,new Color(255, 162, 0)));
    graphicsCategoryAttributes[GR_PURPLE-GR_DEFAULT] = new ColorRemapAttribute(
                 envir.getMessage("clrmp", "KEY_CLRMAP_3270_PP"), "gPL",
                 toRGB(true,new Color(128, 0, 128)));
    graphicsCategoryAttributes[GR_DARKGREEN-GR_DEFAULT] = new ColorRemapAttribute(
                 envir.getMessage("clrmp", "KEY_CLRMAP_3270_DG"), "gDG",
                 toRGB(true,new Color(0, 128, 0)));
    graphicsCategoryAttributes[GR_DARKTURQUOISE-GR_DEFAULT] = new ColorRemapAttribute(
                 envir.getMessage("clrmp", "KEY_CLRMAP_3270_DT"), "gDT",
                 toRGB(true,new Color(0, 128, 128)));
    graphicsCategoryAttributes[GR_MUSTARD-GR_DEFAULT] = new ColorRemapAttribute(
                 envir.getMessage("clrmp", "KEY_CLRMAP_3270_MD"), "gMD",
                 toRGB(true,new Color(160, 160, 0)));
    graphicsCategoryAttributes[GR_GREY-GR_DEFAULT] = new ColorRemapAttribute(
                 envir.getMessage("clrmp", "KEY_CLRMAP_3270_GY"), "gGY",
                 toRGB(true,new Color(192, 192, 192)));
    graphicsCategoryAttributes[GR_BROWN-GR_DEFAULT] = new ColorRemapAttribute(
                 envir.getMessage("clrmp", "KEY_CLRMAP_3270_BR"), "gBT",
                 toRGB(true,new Color(73, 36, 0)));

    // OIA slot order matters: getOIAIndex maps type n to slot n, and the last slot, "oOB", is the
    // one reported by getOIABackGroundIndex.
    oiaCategoryAttributes[0] = new ColorRemapAttribute(
                 envir.getMessage("clrmp", "KEY_CLRMAP_3270_SI"), "oSI",
                 toRGB(true,CUSTOMBLUE)); 
    oiaCategoryAttributes[1] = new ColorRemapAttribute(
                 envir.getMessage("clrmp", "KEY_CLRMAP_3270_II"), "oII",
                 toRGB(true,Color.white)); 
    oiaCategoryAttributes[2] = new ColorRemapAttribute(
                 envir.getMessage("clrmp", "KEY_CLRMAP_3270_AI"), "oAI",
                 toRGB(true,Color.yellow)); 
    oiaCategoryAttributes[3] = new ColorRemapAttribute(
                 envir.getMessage("clrmp", "KEY_CLRMAP_3270_EI"), "oEI",
                 toRGB(true,Color.red)); 
    oiaCategoryAttributes[4] = new ColorRemapAttribute(
                 envir.getMessage("clrmp", "KEY_CLRMAP_3270_OB"), "oOB", 
                 toRGB(true,Color.black));

    otherCategoryAttributes[0] = new ColorRemapAttribute(
                 envir.getMessage("clrmp", "KEY_CLRMAP_SCREEN_BG"), "sBG", 
                 toRGB(true,Color.black)); 
    // Unlike the other entries, this value ORs toRGB(true, black) with toRGB(false, yellow), so
    // one entry carries both results.
    otherCategoryAttributes[1] = new ColorRemapAttribute(
                 envir.getMessage("clrmp", "KEY_CLRMAP_ACTFIELD_ATTR"), "actF", 
                 toRGB(true,Color.black) | toRGB(false,Color.yellow)); 
    // If the lookup returns text other than the key itself, that text becomes the label. If it
    // returns the key unchanged, the label is looked up under the literal "Crosshair Ruler Color"
    // instead. Both branches use the code "cRC" and a green default.
    if (!"KEY_CLRMAP_CROSSHAIR_RULER_COLOR".equals(envir.getMessage("clrmp", "KEY_CLRMAP_CROSSHAIR_RULER_COLOR")))
    otherCategoryAttributes[2] = new ColorRemapAttribute(
                 envir.getMessage("clrmp", "KEY_CLRMAP_CROSSHAIR_RULER_COLOR"), "cRC", 
                 toRGB(true,Color.green)); 
    else
        otherCategoryAttributes[2] = new ColorRemapAttribute(
                 envir.getMessage("clrmp", "Crosshair Ruler Color"), "cRC",
                 toRGB(true,Color.green));
        

    // Each category gets its own label key and the array filled above; the array index fixes the
    // category order that the index arithmetic relies on.
    categories[0] = new ColorRemapCategory(
                 envir.getMessage("clrmp", "KEY_CLRMAP_3270_BA"),  
                 baseCategoryAttributes);
    categories[1] = new ColorRemapCategory(
                 envir.getMessage("clrmp", "KEY_CLRMAP_3270_EA"),  
                 extendedCategoryAttributes);
    categories[2] = new ColorRemapCategory(
                 envir.getMessage("clrmp", "KEY_CLRMAP_3270_GA"),  
                 graphicsCategoryAttributes);
    categories[3] = new ColorRemapCategory(
            envir.getMessage("clrmp", "KEY_CLRMAP_3270_OC"),  
            oiaCategoryAttributes);
    categories[4] = new ColorRemapCategory(
            envir.getMessage("clrmp", "KEY_CLRMAP_OTHER_CAT"),  
            otherCategoryAttributes);
    // init receives the categories only after every slot has been filled, so it must stay the last
    // step.
    super.init(categories);
    
  } // End ColorRemapModel3270()
  public String getTraceName()
  {
    return COLOR_REMAP_MODEL3270_TRACE_NAME;
  }
  public int getOIAStartIndex()
  {
    // The OIA category follows base, extended and graphics, so the first OIA entry sits at 4 + 9 +
    // 17 = 30 in the flat table.
    return baseCategoryAttributes.length + extendedCategoryAttributes.length + graphicsCategoryAttributes.length;
  }
  public int getOIAEndIndex()
  {
    // Last OIA entry: 30 + 5 - 1 = 34.
    return baseCategoryAttributes.length + extendedCategoryAttributes.length + graphicsCategoryAttributes.length +
        oiaCategoryAttributes.length - 1;
  }
  /**
   * get the index of the OIA background color in the color table
   * @return int     the index of the OIA background color 
   */
  public int getOIABackGroundIndex()
  {
    // Uses the same arithmetic as getOIAEndIndex, because the background is the final OIA slot
    // ("oOB"), also at 34.
    return baseCategoryAttributes.length + extendedCategoryAttributes.length + graphicsCategoryAttributes.length +
        oiaCategoryAttributes.length - 1;
  }
  public int getOIAIndex(int oiaType)
  {
    // OIA indicator types 0..4 map in order onto the OIA category entries
    switch(oiaType)
    {
      // Each case adds the type to the OIA start; for example, type 3 gives 30 + 3 = 33, the "oEI"
      // entry.
      case 0 :
        return getOIAStartIndex();
      case 1 :
        return getOIAStartIndex()+1;
      case 2 :
        return getOIAStartIndex()+2;
      case 3 :
        return getOIAStartIndex()+3;
      case 4 :
        return getOIAStartIndex()+4;
      default :
    }  
    // Any type outside 0..4 falls through to -1, so callers must check for it before indexing the
    // table.
    return -1;
  }
}
