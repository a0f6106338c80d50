/*
 * Builds the default color table for a 5250 session: seven field colors, five OIA entries and
 * three other entries, each with a localized label, a short code and a default value, grouped into
 * three categories that are passed to the inherited init. The static arrays are shared across
 * instances and refilled by every construction. The OIA index methods derive flat indices from the
 * field array's length, because the OIA category comes second.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.Environment;

import java.awt.Color;

/**
 * ColorRemapModel5250 maintains default 5250 color data for use by ColorRemapBean
 * 
 * 
 */
public class ColorRemapModel5250 extends ColorRemapModel
{
  /**
   * These constants index fieldCategoryAttributes directly, slots 0 through 6.
   */
  public static final short FIELD_GREEN = 0;
  public static final short FIELD_WHITE = 1;
  public static final short FIELD_RED = 2;
  public static final short FIELD_TURQUOISE = 3;
  public static final short FIELD_YELLOW = 4;
  public static final short FIELD_PINK = 5;
  public static final short FIELD_BLUE = 6; 

  
  static final String COLOR_REMAP_MODEL5250_TRACE_NAME = "ColorRemapModel5250_Trace";

  /**
   * The arrays are static, so every instance sees the labels from the most recent construction.
   */
  static final ColorRemapAttribute[] fieldCategoryAttributes = new ColorRemapAttribute[7];
  static final ColorRemapAttribute[] oiaCategoryAttributes = new ColorRemapAttribute[5];
  static final ColorRemapAttribute[] otherCategoryAttributes = new ColorRemapAttribute[3];

  /**
   * The order is field, OIA, other; getOIAStartIndex depends on the field category coming first.
   */
  static final ColorRemapCategory[] categories = new ColorRemapCategory[3];

  /**
   * Create/initialize ColorRemapModel5250 for subsequent use by ColorRemapBean
   * 
   * Constructor
   * 
   * @param envir HOD environment instance
   */
  public ColorRemapModel5250(Environment envir)
  {
    // fill arrays
    fieldCategoryAttributes[FIELD_GREEN] = new ColorRemapAttribute(
                 envir.getMessage("clrmp", "KEY_CLRMAP_5250_GN"), "fGN",
                 toRGB(true,Color.green));
    // Each entry has a "clrmp" message label, a short code and a default from toRGB(true, color).
    fieldCategoryAttributes[FIELD_WHITE] = new ColorRemapAttribute(
                 envir.getMessage("clrmp", "KEY_CLRMAP_5250_WT"), "fWT",
                 toRGB(true,Color.white));
    fieldCategoryAttributes[FIELD_RED] = new ColorRemapAttribute(
                 envir.getMessage("clrmp", "KEY_CLRMAP_5250_RD"), "fRD",
                 toRGB(true,Color.red));
    fieldCategoryAttributes[FIELD_TURQUOISE] = new ColorRemapAttribute(
                 envir.getMessage("clrmp", "KEY_CLRMAP_5250_TQ"), "fTQ",
                 toRGB(true,Color.cyan));
    fieldCategoryAttributes[FIELD_YELLOW] = new ColorRemapAttribute(
                 envir.getMessage("clrmp", "KEY_CLRMAP_5250_YW"), "fYW",
                 toRGB(true,Color.yellow));
    fieldCategoryAttributes[FIELD_PINK] = new ColorRemapAttribute(
                 envir.getMessage("clrmp", "KEY_CLRMAP_5250_PK"), "fPK",
                 toRGB(true,Color.magenta));
    // The blue entry uses the inherited CUSTOMBLUE, qualified here but the same constant as the
    // OIA "oSI" default.
    fieldCategoryAttributes[FIELD_BLUE] = new ColorRemapAttribute(
                 envir.getMessage("clrmp", "KEY_CLRMAP_5250_BL"), "fBL",
                 toRGB(true,ColorRemapModel.CUSTOMBLUE));
    
    oiaCategoryAttributes[0] = new ColorRemapAttribute(
                 envir.getMessage("clrmp", "KEY_CLRMAP_5250_SI"), "oSI",
                 toRGB(true,CUSTOMBLUE)); 
    oiaCategoryAttributes[1] = new ColorRemapAttribute(
                 envir.getMessage("clrmp", "KEY_CLRMAP_5250_II"), "oII",
                 toRGB(true,Color.white)); 
    oiaCategoryAttributes[2] = new ColorRemapAttribute(
                 envir.getMessage("clrmp", "KEY_CLRMAP_5250_AI"), "oAI",
                 toRGB(true,Color.yellow)); 
    oiaCategoryAttributes[3] = new ColorRemapAttribute(
                 envir.getMessage("clrmp", "KEY_CLRMAP_5250_EI"), "oEI", 
                 toRGB(true,Color.red));
    oiaCategoryAttributes[4] = new ColorRemapAttribute(
                 envir.getMessage("clrmp", "KEY_CLRMAP_5250_OB"), "oOB",
                 toRGB(true,Color.black)); 

    otherCategoryAttributes[0] = new ColorRemapAttribute(
                 envir.getMessage("clrmp", "KEY_CLRMAP_SCREEN_BG"), "sBG", 
                 toRGB(true,Color.black)); 
    // As in the 3270 model, this entry ORs the toRGB(true, black) and toRGB(false, yellow) results
    // into one value.
    otherCategoryAttributes[1] = new ColorRemapAttribute(
                 envir.getMessage("clrmp", "KEY_CLRMAP_ACTFIELD_ATTR"), "actF",
                 toRGB(true,Color.black) | toRGB(false,Color.yellow)); 
    // The label falls back to a lookup of "Crosshair Ruler Color" only when the key lookup returns
    // the key text unchanged.
    if (!"KEY_CLRMAP_CROSSHAIR_RULER_COLOR".equals(envir.getMessage("clrmp", "KEY_CLRMAP_CROSSHAIR_RULER_COLOR")))
    otherCategoryAttributes[2] = new ColorRemapAttribute(
                 envir.getMessage("clrmp", "KEY_CLRMAP_CROSSHAIR_RULER_COLOR"), "cRC",
                 toRGB(true,Color.green)); 
    else
        otherCategoryAttributes[2] = new ColorRemapAttribute(
                 envir.getMessage("clrmp", "Crosshair Ruler Color"), "cRC",
                 toRGB(true,Color.green));

    categories[0] = new ColorRemapCategory(
                 envir.getMessage("clrmp", "KEY_CLRMAP_5250_FC"),  
                 fieldCategoryAttributes);
    categories[1] = new ColorRemapCategory(
                 envir.getMessage("clrmp", "KEY_CLRMAP_5250_OC"),  
                 oiaCategoryAttributes);
    categories[2] = new ColorRemapCategory(
            envir.getMessage("clrmp", "KEY_CLRMAP_OTHER_CAT"),  
            otherCategoryAttributes);

    // init runs only after all three categories are filled.
    super.init(categories);
  }
  public String getTraceName()
  {
    return COLOR_REMAP_MODEL5250_TRACE_NAME;
  }
  public int getOIAStartIndex()
  {
    // The OIA entries follow the seven field entries, so the first OIA index is 7.
    return fieldCategoryAttributes.length;
  }
  public int getOIAEndIndex()
  {
    // Last OIA entry: 7 + 5 - 1 = 11.
    return fieldCategoryAttributes.length + oiaCategoryAttributes.length - 1;
  }
  /**
   * get the index of the OIA background color in the color table
   * @return int     the index of the OIA background color 
   */
  public int getOIABackGroundIndex()
  {
    // The background is the final OIA slot ("oOB"), so this returns the same 11 as getOIAEndIndex.
    return fieldCategoryAttributes.length + oiaCategoryAttributes.length - 1;
  }
  public int getOIAIndex(int oiaType)
  {
    // OIA indicator types 0..4 map in order onto the OIA category entries
    switch(oiaType)
    {
      // Each type n maps to start + n; for example, type 2 gives 7 + 2 = 9, the "oAI" entry.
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
    // Types outside 0..4 return -1, which is not a valid table index.
    return -1;
  }
}
