/*
 * Builds the localized text and mnemonic settings for Swing's file chooser, and for its color
 * chooser too, as one flat Object array of alternating key and value entries. Each text value is
 * looked up in the "hod" message set of the given Environment. The color chooser entries are added
 * only when the current locale's language is not Japanese, Korean or Chinese. The class keeps no
 * state, so each call builds a fresh array from the Environment passed in.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.HODLocaleInfo;

import java.awt.event.KeyEvent;
import java.util.Locale;

class HODCommonLookAndFeel {
  /**
   * Returns key/value pairs in the alternating layout that Swing's UIDefaults.putDefaults accepts,
   * so even indexes hold keys and odd indexes hold values. Every getMessage call runs before the
   * locale check, including those whose results are then dropped.
   */
  static Object[] getBasicFileChooserMsgs(Environment pEnv) {
    // There are 33 pairs here, so 66 elements. Most values use a message key equal to the UI key.
    // The save button text is the exception: it comes from "KEY_SAVE". Each of the four label
    // mnemonics is an Integer key code rather than a message.
    Object[] fileChooserObjectArray = { 
        "FileChooser.newFolderErrorText", 
        pEnv.getMessage("hod", "FileChooser.newFolderErrorText"),
        "FileChooser.newFolderErrorSeparator", 
        pEnv.getMessage("hod", "FileChooser.newFolderErrorSeparator"),
        "FileChooser.fileDescriptionText", 
        pEnv.getMessage("hod", "FileChooser.fileDescriptionText"),
        "FileChooser.directoryDescriptionText",
        pEnv.getMessage("hod", "FileChooser.directoryDescriptionText"),
        "FileChooser.saveButtonText",
        pEnv.getMessage("hod", "KEY_SAVE"),
        "FileChooser.openButtonText",
        pEnv.getMessage("hod", "FileChooser.openButtonText"),
        "FileChooser.cancelButtonText",
        pEnv.getMessage("hod", "FileChooser.cancelButtonText"),
        "FileChooser.updateButtonText",
        pEnv.getMessage("hod", "FileChooser.updateButtonText"),
        "FileChooser.helpButtonText",
        pEnv.getMessage("hod", "FileChooser.helpButtonText"),
        "FileChooser.saveButtonToolTipText",
        pEnv.getMessage("hod", "FileChooser.saveButtonToolTipText"),
        "FileChooser.openButtonToolTipText",
        pEnv.getMessage("hod", "FileChooser.openButtonToolTipText"),
        "FileChooser.cancelButtonToolTipText",
        pEnv.getMessage("hod", "FileChooser.cancelButtonToolTipText"),
        "FileChooser.updateButtonToolTipText",
        pEnv.getMessage("hod", "FileChooser.updateButtonToolTipText"),
        "FileChooser.helpButtonToolTipText",
        pEnv.getMessage("hod", "FileChooser.helpButtonToolTipText"),
        "FileChooser.acceptAllFileFilterText",
        pEnv.getMessage("hod", "FileChooser.acceptAllFileFilterText"),
        "FileChooser.saveInLabelText",
        pEnv.getMessage("hod", "FileChooser.saveInLabelText"),
        "FileChooser.saveInLabelMnemonic",
        new Integer(KeyEvent.VK_5),
    /*
     * Display Mnemonics are over-ridden with 5.
     */
        "FileChooser.lookInLabelText",
        pEnv.getMessage("hod", "FileChooser.lookInLabelText"),
        "FileChooser.lookInLabelMnemonic",
        new Integer(KeyEvent.VK_5),
    /*
     * Display Mnemonics are over-ridden with 5.
     */
        "FileChooser.fileNameLabelText",
        pEnv.getMessage("hod", "FileChooser.fileNameLabelText"),
        "FileChooser.fileNameLabelMnemonic",
        new Integer(KeyEvent.VK_5),
    /*
     * Display Mnemonics are over-ridden with 5.
     */
        "FileChooser.filesOfTypeLabelText",
        pEnv.getMessage("hod", "FileChooser.filesOfTypeLabelText"),
        "FileChooser.filesOfTypeLabelMnemonic",
        new Integer(KeyEvent.VK_5),
    /*
     * Display Mnemonics are over-ridden with 5.
     */
        "FileChooser.upFolderToolTipText",
        pEnv.getMessage("hod", "FileChooser.upFolderToolTipText"),
        "FileChooser.upFolderAccessibleName",
        pEnv.getMessage("hod", "FileChooser.upFolderAccessibleName"),
        "FileChooser.homeFolderToolTipText",
        pEnv.getMessage("hod", "FileChooser.homeFolderToolTipText"),
        "FileChooser.homeFolderAccessibleName",
        pEnv.getMessage("hod", "FileChooser.homeFolderAccessibleName"),
        "FileChooser.newFolderToolTipText",
        pEnv.getMessage("hod", "FileChooser.newFolderToolTipText"),
        "FileChooser.newFolderAccessibleName",
        pEnv.getMessage("hod", "FileChooser.newFolderAccessibleName"),
        "FileChooser.listViewButtonToolTipText",
        pEnv.getMessage("hod", "FileChooser.listViewButtonToolTipText"),
        "FileChooser.listViewButtonAccessibleName",
        pEnv.getMessage("hod", "FileChooser.listViewButtonAccessibleName"),
        "FileChooser.detailsViewButtonToolTipText",
        pEnv.getMessage("hod", "FileChooser.detailsViewButtonToolTipText"),
        "FileChooser.detailsViewButtonAccessibleName",
        pEnv.getMessage("hod", "FileChooser.detailsViewButtonAccessibleName") };

    // There are 18 color chooser pairs, so 36 elements. They are used only on the non-CJK branch
    // below, yet they are still looked up on every call.
    Object[] colorChooserObjectArray = { 
        "ColorChooser.previewText",
        pEnv.getMessage("hod", "ColorChooser.previewText"),
        "ColorChooser.okText",
        pEnv.getMessage("hod", "ColorChooser.okText"),
        "ColorChooser.cancelText",
        pEnv.getMessage("hod", "ColorChooser.cancelText"),
        "ColorChooser.resetText",
        pEnv.getMessage("hod", "ColorChooser.resetText"),
        "ColorChooser.sampleText",
        pEnv.getMessage("hod", "ColorChooser.sampleText"),
        "ColorChooser.swatchesNameText",
        pEnv.getMessage("hod", "ColorChooser.swatchesNameText"),
        "ColorChooser.swatchesRecentText",
        pEnv.getMessage("hod", "ColorChooser.swatchesRecentText"),
        "ColorChooser.hsbNameText",
        pEnv.getMessage("hod", "ColorChooser.hsbNameText"),
        "ColorChooser.hsbHueText",
        pEnv.getMessage("hod", "ColorChooser.hsbHueText"),
        "ColorChooser.hsbSaturationText",
        pEnv.getMessage("hod", "ColorChooser.hsbSaturationText"),
        "ColorChooser.hsbBrightnessText",
        pEnv.getMessage("hod", "ColorChooser.hsbBrightnessText"),
        "ColorChooser.hsbRedText",
        pEnv.getMessage("hod", "ColorChooser.hsbRedText"),
        "ColorChooser.hsbGreenText",
        pEnv.getMessage("hod", "ColorChooser.hsbGreenText"),
        "ColorChooser.hsbBlueText",
        pEnv.getMessage("hod", "ColorChooser.hsbBlueText"),
        "ColorChooser.rgbNameText",
        pEnv.getMessage("hod", "ColorChooser.rgbNameText"),
        "ColorChooser.rgbRedText",
        pEnv.getMessage("hod", "ColorChooser.rgbRedText"),
        "ColorChooser.rgbGreenText",
        pEnv.getMessage("hod", "ColorChooser.rgbGreenText"),
        "ColorChooser.rgbBlueText",
        pEnv.getMessage("hod", "ColorChooser.rgbBlueText") };

    Object[] returnArray = null;
    // Only the language code of the current locale is checked, so region and variant have no
    // effect here.
    String lang = HODLocaleInfo.getCurrentLocale().getLanguage();

    // Both Chinese constants have the language "zh", so any Chinese locale matches, whatever its
    // region. The comparison is against lang, so the match depends only on the language code.
    if (Locale.JAPANESE.getLanguage().equals(lang)
        || Locale.KOREAN.getLanguage().equals(lang)
        || Locale.SIMPLIFIED_CHINESE.getLanguage().equals(lang)
        || Locale.TRADITIONAL_CHINESE.getLanguage().equals(lang)) {

        // For these languages the file chooser array is returned as it is, and no color chooser
        // keys are set.
        returnArray = fileChooserObjectArray;
    } else {
        // The two lengths serve as the sizes of the copies and as the offset where the color
        // entries begin.
        int fileIndex = fileChooserObjectArray.length;
        int colorIndex = colorChooserObjectArray.length;
        // For example, 66 + 36 gives 102 elements. Because both parts have even lengths, every key
        // in the merged array stays at an even index.
        returnArray = new Object[fileIndex + colorIndex];

        System.arraycopy(fileChooserObjectArray, 0, returnArray, 0, fileIndex);
        // The color entries land right after the file entries, at index 66, which keeps the
        // key/value alternation unbroken.
        System.arraycopy(colorChooserObjectArray, 0, returnArray, fileIndex,
                         colorIndex);
    }

    // The array returned is the one built for this call. On the CJK branch, it is the same file
    // chooser array created at the top of the method.
    return returnArray;
  }
}
