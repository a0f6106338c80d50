/*
 * Builds the default color-remap table for a VT session. The constructor fills five static
 * attribute arrays with localized labels, short ids and default packed colors, wraps each array in
 * a category, and hands the category array to the superclass init. The remaining methods turn the
 * array sizes into flat positions: base entries take 0-15, history 16-17, ANSI 18-25, OIA 26-30
 * and the other category 31-32. Every array is static, so all instances share them, and each
 * constructor call overwrites their entries using its own Environment.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.Environment;

import java.awt.Color;

public class ColorRemapModelVT extends ColorRemapModel
{
    /**
     * Position of the ANSI category in categories, matching the slot the constructor assigns to
     * the ANSI array.
     */
    public static final int COLOR_REMAP_MODELVT_ANSI_CATEGORY = 2;
    /**
     * BASE_NORMAL and BASE_BOLD match base attributes 0 and 8, the only base entries whose ids do
     * not start with vtCA.
     */
    public static final short BASE_NORMAL = 0;
    public static final short BASE_BOLD = 8;
    /**
     * History positions follow the 16 base entries, so the two history attributes sit at 16 and 17
     * in the flat numbering.
     */
    public static final short BASE_HISTORY_NORMAL = 16;
    public static final short BASE_HISTORY_BOLD = 17;
    public static final short EXT_BLUE = 2;
    public static final short EXT_GREEN = 3;
    public static final short EXT_PINK = 4;
    public static final short EXT_RED = 5;
    public static final short EXT_TURQUOISE = 6;
    public static final short EXT_WHITE = 7;
    public static final short EXT_YELLOW = 8;

    final static String COLOR_REMAP_MODELVT_TRACE_NAME = "ColorRemapModelVT_Trace";

    /**
     * These array lengths fix every derived index below; changing one length shifts all later
     * positions, including the ANSI range and the OIA indexes.
     */
    static final ColorRemapAttribute[] baseCategoryAttributes  = new ColorRemapAttribute[16];
    static final ColorRemapAttribute[] historyCategoryAttributes = new ColorRemapAttribute[2];
    static final ColorRemapAttribute[] ansiColorCategoryAttributes = new ColorRemapAttribute[8];
    /**
     * 16 + 2 = 18, the first flat position of the ANSI colors.
     */
    public static final int ANSI_COLOR_MAP_START_LOCATION = baseCategoryAttributes.length +
        historyCategoryAttributes.length;
    /**
     * 18 + 8 = 26, one past the last ANSI position, which is also where the OIA entries begin.
     */
    public static final int ANSI_COLOR_MAP_STOP_LOCATION = ANSI_COLOR_MAP_START_LOCATION +
        ansiColorCategoryAttributes.length;
    static final ColorRemapAttribute[] oiaCategoryAttributes   = new ColorRemapAttribute[5];
    static final ColorRemapAttribute[] otherCategoryAttributes = new ColorRemapAttribute[2];
    /**
     * One slot per attribute array, in the order base, history, ANSI, OIA, other.
     */
    static final ColorRemapCategory[]  categories        = new ColorRemapCategory[5];

    /**
     * Every label comes from the clrmp message group, so displayed names follow the Environment
     * while the short ids stay fixed.
     */
    public ColorRemapModelVT(Environment env)
    {
        // Entry 0 packs a single toRGB result with the true flag and sets no value for the false
        // flag, unlike entries 1-7 and 9-15.
        baseCategoryAttributes[0] = new ColorRemapAttribute(env.getMessage("clrmp",
            "KEY_CLRMAP_VT_BN"), "vtbNU", toRGB(true, Color.green));
        // In entries 1-7, odd indexes put black under the true flag and green under the false
        // flag, while even indexes use the reverse.
        baseCategoryAttributes[1] = new ColorRemapAttribute(env.getMessage("clrmp",
            "KEY_CLRMAP_VT_CA_xxxR"), "vtCAxxxR", toRGB(true,Color.black) |
            toRGB(false, Color.green));
        baseCategoryAttributes[2] = new ColorRemapAttribute(env.getMessage("clrmp",
            "KEY_CLRMAP_VT_CA_xxBx"), "vtCAxxBx", toRGB(true, Color.green) |
            toRGB(false, Color.black));
        baseCategoryAttributes[3] = new ColorRemapAttribute(env.getMessage("clrmp",
            "KEY_CLRMAP_VT_CA_xxBR"), "vtCAxxBR", toRGB(true,Color.black) |
            toRGB(false,Color.green));
        baseCategoryAttributes[4] = new ColorRemapAttribute(env.getMessage("clrmp",
            "KEY_CLRMAP_VT_CA_xUxx"), "vtCAxUxx", toRGB(true,Color.green) |
            toRGB(false,Color.black));
        baseCategoryAttributes[5] = new ColorRemapAttribute(env.getMessage("clrmp",
            "KEY_CLRMAP_VT_CA_xUxR"), "vtCAxUxR", toRGB(true,Color.black) |
            toRGB(false,Color.green));
        baseCategoryAttributes[6] = new ColorRemapAttribute(env.getMessage("clrmp",
            "KEY_CLRMAP_VT_CA_xUBx"), "vtCAxUBx", toRGB(true,Color.green) |
            toRGB(false,Color.black));
        baseCategoryAttributes[7] = new ColorRemapAttribute(env.getMessage("clrmp",
            "KEY_CLRMAP_VT_CA_xUBR"), "vtCAxUBR", toRGB(true,Color.black) |
            toRGB(false,Color.green));
        // Entries 8-15 repeat the pattern of 0-7 with red in place of green, except that entry 8
        // also sets black under the false flag.
        baseCategoryAttributes[8] = new ColorRemapAttribute(env.getMessage("clrmp",
            "KEY_CLRMAP_VT_BO"), "vtbBD", toRGB(true, Color.red) |
            toRGB(false, Color.black));
        baseCategoryAttributes[9] = new ColorRemapAttribute(env.getMessage("clrmp",
            "KEY_CLRMAP_VT_CA_BxxR"), "vtCABxxR", toRGB(true,Color.black) |
            toRGB(false, Color.red));
        baseCategoryAttributes[10] = new ColorRemapAttribute(env.getMessage("clrmp",
            "KEY_CLRMAP_VT_CA_BxBx"), "vtCABxBx", toRGB(true, Color.red) |
            toRGB(false, Color.black));
        baseCategoryAttributes[11] = new ColorRemapAttribute(env.getMessage("clrmp",
            "KEY_CLRMAP_VT_CA_BxBR"), "vtCABxBR", toRGB(true,Color.black) |
            toRGB(false,Color.red));
        baseCategoryAttributes[12] = new ColorRemapAttribute(env.getMessage("clrmp",
            "KEY_CLRMAP_VT_CA_BUxx"), "vtCABUxx", toRGB(true,Color.red) |
            toRGB(false,Color.black));
        baseCategoryAttributes[13] = new ColorRemapAttribute(env.getMessage("clrmp",
            "KEY_CLRMAP_VT_CA_BUxR"), "vtCABUxR", toRGB(true,Color.black) |
            toRGB(false,Color.red));
        baseCategoryAttributes[14] = new ColorRemapAttribute(env.getMessage("clrmp",
            "KEY_CLRMAP_VT_CA_BUBx"), "vtCABUBx", toRGB(true,Color.red) |
            toRGB(false,Color.black));
        baseCategoryAttributes[15] = new ColorRemapAttribute(env.getMessage("clrmp",
            "KEY_CLRMAP_VT_CA_BUBR"), "vtCABUBR", toRGB(true,Color.black) |
            toRGB(false,Color.red));
        // History entries put black under the true flag and light gray (normal) or white (bold)
        // under the false flag.
        historyCategoryAttributes[0] = new ColorRemapAttribute(env.getMessage("clrmp",
                    "KEY_CLRMAP_VT_HIS_BN"), "vtbHisNU",toRGB(false, Color.lightGray) |
                    toRGB(true, Color.black));
        historyCategoryAttributes[1] = new ColorRemapAttribute(env.getMessage("clrmp",
                    "KEY_CLRMAP_VT_HIS_BO"), "vtbHisBD",toRGB(false, Color.white) |
                    toRGB(true, Color.black));
        // Each ANSI entry passes the same color to both flags; the order black, red, green,
        // yellow, blue, magenta, cyan, white fixes flat positions 18-25.
        ansiColorCategoryAttributes[0] = new ColorRemapAttribute(env.getMessage("clrmp",
                    "KEY_CLRMAP_3270_BK"), "aBK", toRGB(true, Color.black)  | toRGB(false,Color.black));
        ansiColorCategoryAttributes[1] = new ColorRemapAttribute(env.getMessage("clrmp",
                    "KEY_CLRMAP_VT_AR"), "aRD", toRGB(true, Color.red)  | toRGB(false,Color.red));
        ansiColorCategoryAttributes[2] = new ColorRemapAttribute(env.getMessage("clrmp",
                    "KEY_CLRMAP_VT_AG"), "aGN", toRGB(true, Color.green) | toRGB(false,Color.green));
        ansiColorCategoryAttributes[3] = new ColorRemapAttribute(env.getMessage("clrmp",
                    "KEY_CLRMAP_VT_AY"), "aYW", toRGB(true, Color.yellow)  | toRGB(false,Color.yellow));
        ansiColorCategoryAttributes[4] = new ColorRemapAttribute(env.getMessage("clrmp",
                    "KEY_CLRMAP_VT_AB"), "aBL", toRGB(true, ColorRemapModel.CUSTOMBLUE) | toRGB(false,ColorRemapModel.CUSTOMBLUE));
        ansiColorCategoryAttributes[5] = new ColorRemapAttribute(env.getMessage("clrmp",
                    "KEY_CLRMAP_VT_AP"), "aPK", toRGB(true, Color.magenta)  | toRGB(false,Color.magenta));
        ansiColorCategoryAttributes[6] = new ColorRemapAttribute(env.getMessage("clrmp",
                    "KEY_CLRMAP_VT_AT"), "aTQ", toRGB(true, Color.cyan)  | toRGB(false,Color.cyan));
        ansiColorCategoryAttributes[7] = new ColorRemapAttribute(env.getMessage("clrmp",
                    "KEY_CLRMAP_VT_AW"), "aWT", toRGB(true, Color.white) | toRGB(false,Color.white));
        // The five OIA entries land at positions 26-30; the last one, oOB, is the entry that both
        // getOIAEndIndex and getOIABackGroundIndex return.
        oiaCategoryAttributes[0] = new ColorRemapAttribute(env.getMessage("clrmp",
                    "KEY_CLRMAP_VT_SI"), "oSI", toRGB(true, ColorRemapModel.CUSTOMBLUE));
        oiaCategoryAttributes[1] = new ColorRemapAttribute(env.getMessage("clrmp",
                    "KEY_CLRMAP_VT_II"), "oII", toRGB(true, Color.white));
        oiaCategoryAttributes[2] = new ColorRemapAttribute(env.getMessage("clrmp",
                    "KEY_CLRMAP_VT_AI"), "oAI", toRGB(true, Color.yellow));
        oiaCategoryAttributes[3] = new ColorRemapAttribute(env.getMessage("clrmp",
                    "KEY_CLRMAP_VT_EI"), "oEI", toRGB(true, Color.red));
        oiaCategoryAttributes[4] = new ColorRemapAttribute(env.getMessage("clrmp",
                    "KEY_CLRMAP_VT_OB"), "oOB", toRGB(true, Color.black));
        otherCategoryAttributes[0] =  new ColorRemapAttribute(env.getMessage("clrmp",
                    "KEY_CLRMAP_SCREEN_BG"), "sBG", toRGB(true, Color.black));
	// Fall back to the plain text when the bundle has no entry for the key
	if("KEY_CLRMAP_CROSSHAIR_RULER_COLOR".
	       equals(env.getMessage("clrmp","KEY_CLRMAP_CROSSHAIR_RULER_COLOR"))) {
	    // Reached when the lookup returned the key unchanged; the plain-text label is still passed
	    // through getMessage in the same group.
	    otherCategoryAttributes[1] =  new ColorRemapAttribute(env.getMessage("clrmp",
                    "Crosshair Ruler Color"), "cRC", toRGB(true, Color.green));
	} else {
	    otherCategoryAttributes[1] =  new ColorRemapAttribute(env.getMessage("clrmp",
                    "KEY_CLRMAP_CROSSHAIR_RULER_COLOR"), "cRC", toRGB(true, Color.green));
	}
        // Categories are built only after all five arrays are filled, and init runs last so that
        // it receives all of them.
        categories[0] = new ColorRemapCategory(env.getMessage("clrmp",
                    "KEY_CLRMAP_VT_BC"), baseCategoryAttributes);
        categories[1] = new ColorRemapCategory(env.getMessage("clrmp",
                    "KEY_CLRMAP_VT_HA"), historyCategoryAttributes);
        categories[2] = new ColorRemapCategory(env.getMessage("clrmp",
                    "KEY_CLRMAP_VT_AA"), ansiColorCategoryAttributes);
        categories[3] = new ColorRemapCategory(env.getMessage("clrmp",
                    "KEY_CLRMAP_VT_OC"), oiaCategoryAttributes);
        categories[4] = new ColorRemapCategory(env.getMessage("clrmp",
                    "KEY_CLRMAP_OTHER_CAT"), otherCategoryAttributes);
        super.init(categories);
    }

    public String getTraceName()
    {
        return COLOR_REMAP_MODELVT_TRACE_NAME;
    }

    /**
     * 16 + 2 + 8 = 26, the first OIA position.
     */
    public int getOIAStartIndex()
    {
        return baseCategoryAttributes.length +  historyCategoryAttributes.length +
            ansiColorCategoryAttributes.length;
    }

    /**
     * 26 + 5 - 1 = 30, the last OIA position, inclusive.
     */
    public int getOIAEndIndex()
    {
        return baseCategoryAttributes.length +  historyCategoryAttributes.length +
            ansiColorCategoryAttributes.length + oiaCategoryAttributes.length - 1;
    }

    /**
     * Returns the same 30 as getOIAEndIndex, which is the oOB entry set to black in the
     * constructor.
     */
    public int getOIABackGroundIndex()
    {
        return baseCategoryAttributes.length +  historyCategoryAttributes.length +
            ansiColorCategoryAttributes.length + oiaCategoryAttributes.length - 1;
    }

    /**
     * Maps an OIA offset from 0 to 4 onto positions 26-30; any other value, negative or above 4,
     * gives -1.
     */
    public int getOIAIndex(int in_index)
    {
        int index = -1;

        switch (in_index)
        {
            case 0:
                index = getOIAStartIndex();
                break;
            case 1:
                index = getOIAStartIndex() + 1;
                break;
            case 2:
                index = getOIAStartIndex() + 2;
                break;
            case 3:
                index = getOIAStartIndex() + 3;
                break;
            case 4:
                index = getOIAStartIndex() + 4;
                break;
        }
        return index;
    }

}
