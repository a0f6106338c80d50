package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.HOD.common.Environment;

import java.beans.PropertyChangeEvent;
import java.util.Properties;

//****************************************************************************
//* This class contains all of the font information on the font page
//****************************************************************************

class DataPanelFontPane extends DataPanel {
    //**************************************************************************
    //* Member Variables
    //**************************************************************************
    DataChoice fonts = null;

    Config config; //* Configuration Files

    DataPanel dataPanel; //* Major DataPanel

    Properties iconProperties; //* Properties for Icons

    DataBoolean fixedFont; // Fixed font:  Yes or No

    // whether host code page is Arabic
    private boolean isArabic = false;

    // whether host code page is Hebrew
    private boolean isHebrew = false;

    // current session client code page
    private String SessionCodepage = "037";

    // available codepages on client
    DataChoice codePages = null;

    // available font styles on client
    DataChoice fontStyles = null;

    // current font codepage
    private String curFontCodepage = null;

    //**************************************************************************
    //* Constructor
    //**************************************************************************
    public DataPanelFontPane(Environment env, Config config) {
        super(env);

        addFontSize();
        addFontCodepage();
        addFontName();
    }

    private void addFontCodepage() {
        Properties dataMap = new Properties();

        // for BiDi host code page, list BiDi codepages in it
        if (isArabic) {
            dataMap.put("864", "864");
            dataMap.put("1008", "1008");
        } else if (isHebrew) {
            dataMap.put("862", "862");
            dataMap.put("1255", "1255");
        }

        if (codePages != null) {
            codePages.removePropertyChangeListener(this);
            removeData(codePages);
        }

        // add a "unicode" codepage beyond "864" and "1008" etc..
        dataMap.put("KEY_UNICODE_CODEPAGE", "unicode");
        codePages = new DataChoice("KEY_BIDI_FONT_CODEPAGE",
                "fontCodepage", dataMap,
                true /*combo style, not just radio*/, false, env);
        // use the original selection from image
        if (properties != null) {
            codePages.setProperties(properties);
        }

        addData(codePages, env.getMessage("hod", "KEY_CODEPAGES_DESC"));

        codePages.addPropertyChangeListener(this);
        codePages.selectItem(0);
        curFontCodepage = codePages.getValue();

        if (!isArabic && !isHebrew) {
            disableFontCodepage();
        } else {
            enableFontCodepage();
        }
    }

    private void disableFontCodepage() {
        if (codePages != null) {
            codePages.setEnabled(false);
        }
    }

    private void enableFontCodepage() {
        if (codePages != null) {
            codePages.setEnabled(true);
        }
    }

    //--------------------------------------------------------------------------
    //* This method adds the fixed font size fields
    //--------------------------------------------------------------------------
    private void addFontSize() {
        String initValue = "037";

        fixedFont = new DataBoolean("KEY_FIXED_FONT",
                "fixedFontSize", "KEY_YES", "KEY_NO", env, env
                        .getMessage("hod", "KEY_FIXED_FONT_Y_DESC"), env
                        .getMessage("hod", "KEY_FIXED_FONT_N_DESC"));
        addData(fixedFont);

        // adding the value to the DataChoice
        addData(new DataChoice("KEY_FIXED_FONT_SIZE", "fontSize",
                Screen.listFontSizes(initValue), false, env),
                env.getMessage("hod", "KEY_FONT_SIZES_DESC"));

        fixedFont.setValue("false");
    }

    //--------------------------------------------------------------------------
    //* Add font names
    //--------------------------------------------------------------------------
    private void addFontName() {
        String initValue = SessionCodepage;

        fonts = new DataChoice("KEY_FONT_NAME", "fontName",
                Screen.listFontNames(initValue), false, env);
        addData(fonts, env.getMessage("hod", "KEY_FONTS_DESC"));

        //**********************************************************************
        // for font style choice
        //**********************************************************************
        fontStyles = new DataChoice("KEY_FONT_STYLE", "fontStyle",
                Screen.fontStyleMap(), false, false, env);
        addData(fontStyles, env.getMessage("hod", "KEY_FONT_STYLE_DESC"));
    }

    private void updateFontNames() {
        if (fontStyles != null) {
            removeData(fontStyles);
        }

        if (fonts != null) {
            removeData(fonts);

            if (curFontCodepage.equals("unicode") && (isArabic || isHebrew)) {
                fonts.loadList(Screen.listBidiFontNames(SessionCodepage));
            } else {
                fonts.loadList(Screen.listFontNames(SessionCodepage));
            }

            addData(fonts, env.getMessage("hod", "KEY_FONTS_DESC"));
        }

        addData(fontStyles, env.getMessage("hod", "KEY_FONT_STYLE_DESC"));
    }

    //**************************************************************************
    //* This method catches all property changes
    //**************************************************************************
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        super.propertyChange(evt);
        String target = evt.getPropertyName();

        if (target.equals("codePage")) {
            SessionCodepage = (String) evt.getNewValue();

            // for Arabian or Hebrew host code page
            if (CodePage.isBIDICodePage(SessionCodepage)) {
                isArabic = CodePage.isARABICCodePage(SessionCodepage);
                isHebrew = CodePage.isHEBREWCodePage(SessionCodepage);

                // enable for choosing BiDi code page
                addFontCodepage();
                updateFontNames();

                enableFontCodepage();
            } else {
                // not using Arabian or Hebrew host code page
                isArabic = false;
                isHebrew = false;
                addFontCodepage();
                updateFontNames();

                disableFontCodepage();
            }
        } else if (CodePage.isBIDICodePage(SessionCodepage)
                && target.equals("fontCodepage")) {
            // Only for ARABIC or HEBREW code page choice

            // reload the font list for the current codepage
            curFontCodepage = (String) evt.getNewValue();
            updateFontNames();
        }
    }

    //************************************************************************
    //* Set slaves
    //************************************************************************
    public void setSlaves() {
        // Disable the font size choice if the fixed font selection is turned off
        Data dc = getDataObject("fontSize");

        if (dc != null) {
            Properties dataMap = new Properties();
            dataMap.put(String.valueOf(false), "disable");
            dataMap.put(String.valueOf(true), "enable");
            fixedFont.addSlave(dc, dataMap, "enable");
        }
    }

    //************************************************************************
    //* Set properties, defaulting the font style when missing
    //************************************************************************
    @Override
    public void setProperties(Properties p) {
        if (p.getProperty("fontStyle") == null) {
            p.put("fontStyle", Integer.toString(0));
        }

        super.setProperties(p);
    }
}
