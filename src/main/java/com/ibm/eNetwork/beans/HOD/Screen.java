package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLConstants;
import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLField;
import com.ibm.eNetwork.ECL.ECLFieldList;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLPSBIDIServices;
import com.ibm.eNetwork.ECL.ECLPSGraphicsServices;
import com.ibm.eNetwork.ECL.ECLPSUpdate;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.ECL.FFT5250Intf;
import com.ibm.eNetwork.ECL.Field5250Intf;
import com.ibm.eNetwork.ECL.SessionAccessor;
import com.ibm.eNetwork.ECL.event.ECLPSEvent;
import com.ibm.eNetwork.ECL.event.ECLPSGraphicsEvent;
import com.ibm.eNetwork.ECL.event.ECLPSGraphicsListener;
import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.HODJVMProperties;
import com.ibm.eNetwork.HOD.SessionPanel;
import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.awt.HODDialog;
import com.ibm.eNetwork.HOD.common.BaseEnvironment;
import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.HODConstants;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HHashMap;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HScrollbar;
import com.ibm.eNetwork.HOD.common.gui.HSystemColor;
import com.ibm.eNetwork.beans.HOD.DBCS.ScreenTextDBCSJava2;
import com.ibm.eNetwork.beans.HOD.accessibility.AccessibleScreenText;
import com.ibm.eNetwork.beans.HOD.accessibility.MSAAFunnel;
import com.ibm.eNetwork.beans.HOD.event.BlinkRemapEvent;
import com.ibm.eNetwork.beans.HOD.event.BlinkRemapListener;
import com.ibm.eNetwork.beans.HOD.event.ColorRemapEvent;
import com.ibm.eNetwork.beans.HOD.event.ColorRemapListener;
import com.ibm.eNetwork.beans.HOD.event.GUIEvent;
import com.ibm.eNetwork.beans.HOD.event.GUIListener;
import com.ibm.eNetwork.beans.HOD.event.OIAEvent;
import com.ibm.eNetwork.beans.HOD.event.OIAListener;
import com.ibm.eNetwork.beans.HOD.event.PSEvent;
import com.ibm.eNetwork.beans.HOD.event.PSListener;
import com.ibm.eNetwork.beans.HOD.event.ScreenEvent;
import com.ibm.eNetwork.beans.HOD.event.ScreenKeyEvent;
import com.ibm.eNetwork.beans.HOD.event.ScreenListener;
import com.ibm.eNetwork.beans.HOD.event.ScreenMotionListener;
import com.ibm.eNetwork.beans.HOD.event.ScreenMouseEvent;
import com.ibm.eNetwork.beans.HOD.event.ScreenMouseListener;
import com.ibm.eNetwork.beans.HOD.event.SendKeyEvent;
import com.ibm.eNetwork.beans.HOD.event.SendKeyListener;
import com.ibm.eNetwork.beans.HOD.keyremap.DefaultKeyboardRemap;
import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * <code>Screen</code> is the container of the panels that display a terminal screen.  The following
 * commands are accepted by the <code>GUIEvent()</code> method of this class:
 * <dl>
 * <dt><code>[paste]</code><dd>Pastes the clipboard data at the cursor location.
 *
 * <dt><code>[pastenext]</code><dd>Continues a paste whose data did not fit on the screen.
 *
 * <dt><code>[pastefromexcel]</code><dd>Pastes clipboard data, placing tab separated columns.
 *
 * <dt><code>[copy]</code><dd>Copies the selected area to the clipboard.
 *
 * <dt><code>[copyappend]</code><dd>Copies the selected area to the clipboard, appending it after a
 * <code>'\n'</code> to the data already there.
 *
 * <dt><code>[copytable]</code><dd>Copies a tabular representation of the selected area to the clipboard.
 * <code>\t</code> characters delimit the columns and <code>\n</code> characters delimit lines.
 *
 * <dt><code>[copyfieldsastable]</code><dd>Copies the protected and/or unprotected fields of the selected
 * area to the clipboard, delimited by <code>\t</code> and <code>\n</code>.
 *
 * <dt><code>[copyvthistory]</code><dd>Copies the entire history and the screen to the clipboard.
 *
 * <dt><code>[startvthistorylog]</code><dd>Opens the VT History Log file.
 *
 * <dt><code>[stopvthistorylog]</code><dd>Closes the VT History Log file.
 *
 * <dt><code>[cut]</code><dd>Copies the selected area to the clipboard and clears it on the screen.
 *
 * <dt><code>[clearrect]</code><dd>Clears the selected rectangle.
 *
 * <dt><code>[jump]</code><dd>Ignored.
 *
 * <dt><code>[unmark]</code><dd>Removes the selected area of the terminal.
 *
 * <dt><code>[markup]</code>, <code>[markdown]</code>, <code>[markleft]</code>, <code>[markright]</code>
 * <dd>Extends the selected area in the given direction.
 *
 * <dt><code>[moveup]</code>, <code>[movedown]</code>, <code>[moveleft]</code>, <code>[moveright]</code>
 * <dd>Moves the selected area in the given direction.
 *
 * <dt><code>[rule]</code><dd>Toggles the rule.
 *
 * <dt><code>[altcsr]</code><dd>Toggles the type of cursor, between underline and block cursor.
 *
 * <dt><code>[undo]</code><dd>Undoes the last cut, copy, or paste.
 *
 * <dt><code>[print]</code><dd>Prints the current terminal display.
 *
 * <dt><code>[dbcsinp]</code><dd>Toggles the visibility of the DBCS input window.
 *
 * </dl>
 */
public class Screen extends HODPanelBean 
implements ECLConstants, HODConstants, 
SendKeyListener, ColorRemapListener, BlinkRemapListener, PSListener, OIAListener, ECLPSGraphicsListener, GUIListener
{

  static final String copyright =
  "Copyright IBM Corporation 1996, 2001. All rights reserved.\n"
  + "U.S. Government Users Restricted Rights - Use, duplication\n"
  + "or disclosure restricted by GSA ADP Schedule Contract with\n"
  + "IBM Corp.\n\n";
  static final long serialVersionUID = -2384490511065649142L; // $NON-NLS-1$

  /**
   * Direction used for marking or moving the box: up.
   */
  public static final int BOX_UP = 0;
  /**
   * Direction used for marking or moving the box: down.
   */
  public static final int BOX_DOWN = 1;
  /**
   * Direction used for marking or moving the box: left.
   */
  public static final int BOX_LEFT = 2;
  /**
   * Direction used for marking or moving the box: right.
   */
  public static final int BOX_RIGHT = 3;
  /**
   * Bean property for font codepage.  This is a read-only <code>String</code>
   *
   * @see #getFontCodepage()
   */
  public static final String FONT_CODEPAGE = "fontCodepage"; // $NON-NLS-1$
  /**
   * Bean property key for Unicode.
   */
  public static final String UNICODE = "unicode"; // $NON-NLS-1$
  /**
   * Bean property for the font name.
   * @see #setFontName(String)
   * @see #getFontName()
   */
  public static final String FONT_NAME = "fontName"; // $NON-NLS-1$
  /**
   * Bean property for the font style.
   * @see #setFontStyle(int)
   * @see #getFontStyle()
   */
  public static final String FONT_STYLE = "fontStyle"; // $NON-NLS-1$
  /**
   * Bean property for maintaining constant font size.
   * @see #setFixedFontSize(boolean)
   * @see #isFixedFontSize()
   */
  public static final String FIXED_FONT_SIZE = "fixedFontSize"; // $NON-NLS-1$
  /**
   * Bean property for the size of the font.
   *
   * @see #setFontSize(int)
   * @see #getFontSize()
   */
  public static final String FONT_SIZE = "fontSize"; // $NON-NLS-1$
  /**
   * Bean property for displaying the Operator Information Area.
   * @see #setOIAVisible(boolean)
   * @see #isOIAVisible()
   */
  public static final String OIA_VISIBLE = "OIAVisible"; // $NON-NLS-1$
  /**
   * Bean property for displaying the DBCS Input Window.
   * @see #setDBCSInputVisible(boolean)
   * @see #isDBCSInputVisible()
   */
  public static final String DBCSINPUT_VISIBLE = "DBCSInputVisible"; // $NON-NLS-1$
  /**
   * Bean property for displaying the screen either 3D or 2D.
   * @see #set3D(boolean)
   * @see #is3D()
   */
  public static final String SCREEN_3D = "3D"; // $NON-NLS-1$
  /**
   * Bean property for displaying Underline InputAreaIndication.
   * @see #set3270InputAreaIndication(String)
   * @see #get3270InputAreaIndication()
   */
  public static final String UNDER_LINE = "StyleUnderline"; // $NON-NLS-1$
  /**
   * Bean property for displaying UnProtectedDisplay InputAreaIndication.
   * @see #set3270InputAreaIndication(String)
   * @see #get3270InputAreaIndication()
   */
  public static final String UNPROTECTED_DISPLAY = "unProtectedDisplay"; // $NON-NLS-1$
  /**
   * Bean property for displaying UnProtectedNonDisplay InputAreaIndication.
   * @see #set3270InputAreaIndication(String)
   * @see #get3270InputAreaIndication()
   */
  public static final String UNPROTECTED_NonDISPLAY = "unProtectedNonDisplay"; // $NON-NLS-1$
  /**
   * Bean property for displaying Underdot InputAreaIndication.
   * @see #set3270InputAreaIndication(String)
   * @see #get3270InputAreaIndication()
   */
  public static final String UNDER_DOT = "styleUnderdot"; // $NON-NLS-1$
  /**
   * Bean property for displaying 3DRaised InputAreaIndication.
   * @see #set3270InputAreaIndication(String)
   * @see #get3270InputAreaIndication()
   */
  public static final String STYLE3D_RAISED = "style3DRaised"; // $NON-NLS-1$
  /**
   * Bean property for displaying 3DLowered InputAreaIndication.
   * @see #set3270InputAreaIndication(String)
   * @see #get3270InputAreaIndication()
   */
  public static final String STYLE3D_LOWERED = "style3DLowered"; // $NON-NLS-1$  
  /**
   * Bean property for the 3D background colour.
   * @see #setBackground3DColour(Color)
   * @see #getBackground3DColour()
   */
  public static final String BACKGROUND_3D = "Background3DColour"; // $NON-NLS-1$
  /**
   * Bean property for automatic font sizing.
   * @see #setAutoFontSize(boolean)
   * @see #isAutoFontSize()
   */
  public static final String AUTO_FONT_SIZE = "autoFontSize"; // $NON-NLS-1$
  /**
   * Bean property for bounding the font size.
   * @see #setFontSizeBounded(boolean)
   * @see #isFontSizeBounded()
   */
  public static final String FONT_SIZE_BOUNDED = "fontSizeBounded"; // $NON-NLS-1$
  /**
   * Bean property for resizing the frame to fit the font size.
   * @see #setAutoPack(boolean)
   * @see #isAutoPack()
   */
  public static final String AUTO_PACK = "autoPack"; // $NON-NLS-1$
  /**
   * Bean property for centering the terminal.
   * @see #setCentered(boolean)
   * @see #isCentered()
   */
  public static final String CENTERED = "centered"; // $NON-NLS-1$
  /**
   * Bean property for showing the rule.
   * @see #setRule(boolean)
   * @see #isRule()
   */
  public static final String RULE = "rule"; // $NON-NLS-1$
  /**
   * Bean property for displaying the block Cursor.
   * @see #setBlockCursor(boolean)
   * @see #isBlockCursor()
   */
  public static final String BLOCK_CURSOR = "blockCursor"; // $NON-NLS-1$
  /**
   * Bean property for processing clicking events as light pen events.
   * @see #setLightPenMode(boolean)
   * @see #isLightPenMode()
   */
  public static final String LIGHT_PEN_MODE = "lightPenMode"; // $NON-NLS-1$
  /**
   * Bean property for session's codepage setting.
   * @see #setCodePage(String)
   * @see #getCodePage()
   */
  public static final String CODE_PAGE = "codePage"; // $NON-NLS-1$
  /**
   * Bean property for the session type: 3270, 5250, VT.
   *
   * @see #setSessionType(String)
   * @see #getSessionType()
   */
  public static final String SESSION_TYPE = "sessionType"; // $NON-NLS-1$
  /**
   * Bean property for default toggling mouse enabled
   * @see #setMouseEnabled(boolean)
   * @see #isMouseEnabled()
   */
  public static final String MOUSE_ENABLED = "mouseEnabled"; // $NON-NLS-1$
  /**
   * Bean property for default toggling mouse wheel enabled
   * @see #setMouseWheelUp(String)
   * @see #getMouseWheelUp()
   * @see #setMouseWheelDown(String)
   * @see #getMouseWheelDown()
   * @see #setMouseWheelEnabled(boolean)
   * @see #isMouseWheelEnabled()
   */
  public static final String MOUSE_WHEEL_ENABLED = "mouseWheelEnabled"; // $NON-NLS-1$
  /**
   * Bean property for the mouse wheel up action
   * @see #setMouseWheelUp(String)
   * @see #getMouseWheelUp()
   * @see #setMouseWheelEnabled(boolean)
   * @see #isMouseWheelEnabled()
   */
  public static final String MOUSE_WHEEL_UP = "mouseWheelUp"; // $NON-NLS-1$
  /**
   * Bean property for the mouse wheel down action
   * @see #setMouseWheelDown(String)
   * @see #getMouseWheelDown()
   * @see #setMouseWheelEnabled(boolean)
   * @see #isMouseWheelEnabled()
   */
  public static final String MOUSE_WHEEL_DOWN = "mouseWheelDown"; // $NON-NLS-1$
  /**
   * Bean property for toggling cursor visibility
   * @see #setCursorVisible(boolean)
   * @see #isCursorVisible()
   */
  public static final String CURSOR_VISIBLE = "cursorVisible"; // $NON-NLS-1$
  /**
   * Bean property for toggling accessibility
   * @see #setAccessibilityEnabled(boolean)
   * @see #isAccessibilityEnabled()
   */
  public static final String ACCESSIBILITY_ENABLED = "accessibilityEnabled"; // $NON-NLS-1$
  /**
   * Bean property for toggling marked area printing.
   * @see #setMarkedAreaPrintingEnabled(boolean)
   * @see #isMarkedAreaPrintingEnabled()
   */
  public static final String MARKED_AREA_PRINTING_ENABLED = "markedAreaPrintingEnabled"; // $NON-NLS-1$
  /**
   * Bean property for toggling visibility of hidden fields.
   */
  public static final String HIDDEN_FIELD_DISPLAY = "hiddenFieldDisplay"; // $NON-NLS-1$
  /**
   * Bean property for the cursor movement state.
   */
  public static final String CURSOR_MOVEMENT_STATE = "CursorMovementState"; // $NON-NLS-1$  
  /**
   * Bean property for raster font filename.
   */
  public static final String RASTER_FONT_FILE_NAME = "rasterFontFileName";
  /**
   * Bean property for the URL display mode.
   * @see #setShowURLsMode(String)
   * @see #getShowURLsMode()
   */
  public static final String SHOW_URLS_MODE = "showURLsMode"; // $NON-NLS-1$
  /**
   * Bean property toggle for underline URLs
   * @see #setShowURLsMode(String)
   * @see #getShowURLsMode()
   * @see #setHideUnprotectedURLsMode(boolean)
   * @see #getHideUnprotectedURLsMode()
   */
  public static final String URLS_UNDERLINE_OPTION = "underlineURLs"; // $NON-NLS-1$
  /**
   * Bean property toggle for button border URLs
   * @see #setShowURLsMode(String)
   * @see #getShowURLsMode()
   * @see #setHideUnprotectedURLsMode(boolean)
   * @see #getHideUnprotectedURLsMode()
   */
  public static final String URLS_3DBOX_OPTION = "buttonURLs"; // $NON-NLS-1$
  /**
   * Bean property toggle for disable URLs
   * @see #setShowURLsMode(String)
   * @see #getShowURLsMode()
   * @see #setHideUnprotectedURLsMode(boolean)
   * @see #getHideUnprotectedURLsMode()
   */
  public static final String URLS_DISABLE_OPTION = "disableURLs"; // $NON-NLS-1$
  /**
   * Bean property for old showURLsMode variable
   * @see #setShowURLsMode(String)
   * @see #getShowURLsMode()
   */
  public static final String OLD_SHOW_URLS_MODE = "oldShowURLsMode"; // $NON-NLS-1$
  /**
   * Bean property for hide unprotected host URLs
   * @see #setHideUnprotectedURLsMode(boolean)
   * @see #getHideUnprotectedURLsMode()
   */
  public static final String DONT_SHOW_UNPROTECTED_URLS = "dontShowUnprotectedURLs"; // $NON-NLS-1$
  /**
   * Bean property for toggling input method editor autoStart.
   * @see #setIMEAutoStart(boolean)
   * @see #isIMEAutoStart()
   */
  public static final String IME_AUTOSTART = "IMEAutoStart"; // $NON-NLS-1$

  /**
   * Bean property for displaying InputAreaIndication for SBCS 3270 Field.
   * @see #set3270InputAreaIndication(String)
   * @see #get3270InputAreaIndication()
   */
  public static final String INPUT_AREA_INDIC_3270 = "3270InputAreaIndication"; //$NON-NLS-1$
  /**
   * Bean property for using DBCS chars in Unicode fields.
   * @see #isUseDBCSInUnicodeField()
   * @see #setUseDBCSInUnicodeField(boolean)
   */
  public static final String USE_DBCS_IN_UNICODE_FIELD = "useDBCSInUnicodeField";

  /**
   * Beans property for showing PFnn URLs Mode
   * @see #setShowPFnn(String)
   * @see #getShowPFnn()
   */
  public static final String SHOW_PFNN_MODE = "showPFnn"; //$NON-NLS-1$

  /**
   * Bean property for displaying Normal PFnn URLs
   * @see #setShowPFnn(String)
   * @see #getShowPFnn
   */
  public static final String SHOW_PFNN_NORMAL = "normalPFnn"; //$NON-NLS-1$

  /**
   * Bean property for displaying 3DBox PFnn URLs
   * @see #setShowPFnn(String)
   * @see #getShowPFnn
   */
  public static final String SHOW_PFNN_3DBOX = "buttonPFnn"; //$NON-NLS-1$

  /**
   * Beans property for showing FPnn URLs Mode
   * @see #setShowFPnn(String)
   * @see #getShowFPnn()
   */
  public static final String SHOW_FPNN_MODE = "showFPnn"; //$NON-NLS-1$

  /**
   * Bean property for displaying Normal FPnn URLs
   * @see #setShowFPnn(String)
   * @see #getShowFPnn
   */
  public static final String SHOW_FPNN_NORMAL = "normalFPnn"; //$NON-NLS-1$

  /**
   * Bean property for displaying 3DBox FPnn URLs
   * @see #setShowFPnn(String)
   * @see #getShowFPnn
   */
  public static final String SHOW_FPNN_3DBOX = "buttonFPnn"; //$NON-NLS-1$

  /**
   * Beans property for showing Fnn URLs Mode
   * @see #setShowFnn(String)
   * @see #getShowFnn()
   */
  public static final String SHOW_FNN_MODE = "showFnn"; //$NON-NLS-1$

  /**
   * Bean property for displaying Normal Fnn URLs
   * @see #setShowFnn(String)
   * @see #getShowFnn
   */
  public static final String SHOW_FNN_NORMAL = "normalFnn"; //$NON-NLS-1$

  /**
   * Bean property for displaying 3DBox Fnn URLs
   * @see #setShowFnn(String)
   * @see #getShowFnn
   */
  public static final String SHOW_FNN_3DBOX = "buttonFnn"; //$NON-NLS-1$

  /**
   * Beans property for showing nn URLs Mode
   * @see #setShownn(String)
   * @see #getShownn()
   */
  public static final String SHOW_NN_MODE = "shownn"; //$NON-NLS-1$

  /**
   * Bean property for displaying Normal nn URLs
   * @see #setShownn(String)
   * @see #getShownn
   */
  public static final String SHOW_NN_NORMAL = "normalnn"; //$NON-NLS-1$

  /**
   * Bean property for displaying 3DBox nn URLs
   * @see #setShownn(String)
   * @see #getShownn
   */
  public static final String SHOW_NN_3DBOX = "buttonnn"; //$NON-NLS-1$

  public static String TEXT_NN_SEPARATOR = ".,"; // $NON-NLS-1$

  /**
   * Beans property to enable sending return on button click
   * @see #setEnterString(boolean)
   * @see #getEnterString()
   *
   */
  public static final String SHOW_ENTER_STRING = "showEnterString"; //$NON-NLS-1$
  
  /**
   * Beans property to enable moving cursor to first unprotected field before clicking button
   * @see #setEnterAtCursor(boolean)
   * @see #getEnterAtCursor()
   */
  public static final String SHOW_ENTER_AT_CURSOR = "showEnterAtCursor"; //$NON-NLS-1$

  /**
   * Bean property for showing Macro URLs Mode
   * @see #setShowMacro(String)
   * @see #getShowMacro()
   */
  public static final String SHOW_MACRO_MODE = "showMacro"; //$NON-NLS-1$

  /**
   * Bean property for displaying Normal Macro URLs
   * @see #setShowMacro(String)
   * @see #getShowMacro
   */
  public static final String SHOW_MACRO_NORMAL = "normalMacro"; //$NON-NLS-1$

  /**
   * Bean property for displaying 3DBox Macro URLs
   * @see #setShowMacro(String)
   * @see #getShowMacro
   */
  public static final String SHOW_MACRO_3DBOX = "buttonMacro"; //$NON-NLS-1$

  /**
   * Bean property for disabling buttons on PFNN's
   * @see #setShowPFnn(String)
   * @see #getShowPFnn
   */
  public static final String PFNN_DISABLE_OPTION = "disablePFNN"; //$NON-NLS-1$

  /**
   * Bean property for disabling buttons on FNN's
   * @see #setShowFnn(String)
   * @see #getShowFnn
   */
  public static final String FNN_DISABLE_OPTION = "disableFNN"; //$NON-NLS-1$

  /**
   * Bean property for disabling buttons on FPNN's
   * @see #setShowFPnn(String)
   * @see #getShowFPnn
   */
  public static final String FPNN_DISABLE_OPTION = "disableFPNN"; //$NON-NLS-1$

  /**
   * Bean property for disabling buttons on NN's
   * @see #setShownn(String)
   * @see #getShownn
   */
  public static final String NN_DISABLE_OPTION = "disableNN"; //$NON-NLS-1$

  /**
   * Bean property for disabling buttons on Macro's
   * @see #setShowMacro(String)
   * @see #getShowMacro
   */
  public static final String MACRO_DISABLE_OPTION = "disableMacro"; //$NON-NLS-1$

  /**
   * Bean property for enabling Java2 printing.
   */
  public static final String PRT_SCRN_JAVA2 = "PrtScrnJava2"; // $NON-NLS-1$

  /**
   * Bean property for the Java printing mode.
   */
  public static final String PRT_SCRN_JAVA_MODE = "PrtScrnJavaMode"; // $NON-NLS-1$

  /**
   * Bean property for turning on host initiated local copy.
   */
  public static final String HOST_INIT_LOCAL_COPY = "enableHostInitiatedLocalCopy"; // $NON-NLS-1$

  /**
   * Bean property for enabling print screen collection on exit.
   * @see #setPrintCollectionOnExit(boolean)
   * @see #isPrintCollectionOnExit()
   */
  public static final String PRT_SCRCOLL_ON_EXIT = "PrintScreenCollectionOnExit"; // $NON-NLS-1$

  /**
   * Bean property for the placement of the printer header.
   * @see #getHeaderPlace()
   * @see #setHeaderPlace(String)
   */
  public static final String PRT_SCRN_HEADER_PLACE = "PrtScrnHeaderPlace"; // $NON-NLS-1$

  /**
   * Bean property for use in Java printing to specify the header text
   * to be used for printing.
   * @see #getHeaderText()
   * @see #setHeaderText(String)
   */
  public static final String PRT_SCRN_HEADER_TEXT = "PrtScrnHeaderText"; // $NON-NLS-1$

  /**
   * Bean property for the placement of the printer footer.
   * @see #getFooterPlace()
   * @see #setFooterPlace(String)
   */
  public static final String PRT_SCRN_FOOTER_PLACE = "PrtScrnFooterPlace"; // $NON-NLS-1$

  /**
   * Bean property for use in Java printing to specify the footer text
   * to be used for printing.
   * @see #getFooterText()
   * @see #setFooterText(String)
   */
  public static final String PRT_SCRN_FOOTER_TEXT = "PrtScrnFooterText"; // $NON-NLS-1$

  /**
   * Bean property for skipping the print dialog.
   * @see #isSkipPrintDialog()
   * @see #setSkipPrintDialog(boolean)
   */
  public static final String PRT_SCRN_NOT_SHOW_DIALOG = "PrtScrnNotShowDialog"; // $NON-NLS-1$

  /**
   * Placing a header or footer on the left side.
   * @see #getHeaderPlace()
   * @see #setHeaderPlace(String)
   * @see #getFooterPlace()
   * @see #setFooterPlace(String)
   */
  public static final String PRT_SCRN_PLACE_LEFT = "PrtScrnPlaceLeft";
  /**
   * Placing a header or footer on the center.
   * @see #getHeaderPlace()
   * @see #setHeaderPlace(String)
   * @see #getFooterPlace()
   * @see #setFooterPlace(String)
   */
  public static final String PRT_SCRN_PLACE_CENTER = "PrtScrnPlaceCenter";
  /**
   * Placing a header or footer on the right side.
   * @see #getHeaderPlace()
   * @see #setHeaderPlace(String)
   * @see #getFooterPlace()
   * @see #setFooterPlace(String)
   */
  public static final String PRT_SCRN_PLACE_RIGHT = "PrtScrnPlaceRight";

  /**
   * Bean property for the page orientation in print screen. 
   * @see #setPageFormat(Object)
   */
  public static final String PRT_SCRN_PAGE_ORIENTATION = "PrtScrnPageOrientation";
  /**
   * Property key of printer passed page height.
   * @see #setPageFormat(Object)
   */
  public static final String PRT_SCRN_PAGE_HEIGHT = "PrtScrnPageHeight";
  /**
   * Bean property of printer passed page width.
   * @see #setPageFormat(Object)
   */
  public static final String PRT_SCRN_PAGE_WIDTH = "PrtScrnPageWidth";
  /**
   * Bean property of printer passed page imagable x location.
   * @see #setPageFormat(Object)
   */
  public static final String PRT_SCRN_PAGE_IMAGABLEX = "PrtScrnPageImagableX";
  /**
   * Bean property of printer passed page imagable y location.
   * @see #setPageFormat(Object)
   */
  public static final String PRT_SCRN_PAGE_IMAGABLEY = "PrtScrnPageImagableY";
  /**
   * Bean property of printer passed page imagable height.
   * @see #setPageFormat(Object)
   */
  public static final String PRT_SCRN_PAGE_IMAGABLE_HEIGHT = "PrtScrnPageImagableHeight";
  /**
   * Bean property of printer passed page imagable width.
   * @see #setPageFormat(Object)
   */
  public static final String PRT_SCRN_PAGE_IMAGABLE_WIDTH = "PrtScrnPageImagableWidth";
  /**
   * Bean property for turning on print screen in color.
   * @see #setPrintScreenInColor(boolean)
   * @see #isPrintScreenInColor()
   */
  public static final String PRT_SCRN_IN_COLOR = "PrintScreenInColor"; // $NON-NLS-1$
  /**
   * Bean property for setting the background color options of print screen.
   * @see #getPrintScreenBackgroundColorOption()
   * @see #setPrintScreenBackgroundColorOption(String)
   */
  public static final String PRT_SCRN_BK_GRND_COLOR = "PrintScreenBackgroundColorOption"; // $NON-NLS-1$

  /**
   * Print screen background color option: all.
   * @see #getPrintScreenBackgroundColorOption()
   * @see #setPrintScreenBackgroundColorOption(String)
   */
  public static final String PRT_SCRN_BK_GRND_COLOR_ALL = "PrintScreenBackgroundColorOptionAll";
  /**
   * Print screen background color option: none.
   * @see #getPrintScreenBackgroundColorOption()
   * @see #setPrintScreenBackgroundColorOption(String)
   */
  public static final String PRT_SCRN_BK_GRND_COLOR_NONE = "PrintScreenBackgroundColorOptionNone";
  /**
   * Print screen background color option: subset.
   * @see #getPrintScreenBackgroundColorOption()
   * @see #setPrintScreenBackgroundColorOption(String)
   */
  public static final String PRT_SCRN_BK_GRND_COLOR_SUBSET = "PrintScreenBackgroundColorOptionSubset";
  /**
   * Bean property for setting the option to print multiple screens per page.
   * @see #isMultiplePrintScreenPerPage()
   */
  public static final String MULTI_PRT_SCRN_PER_PAGE = "MultPrtScrnPerPage";
  /** 
   * Setting the number of screen to be printed per page to be 1.
   * @see #getNumberOfScreensPerPage()
   */    
  public static final String MULTI_PRT_SCRN_PER_PAGE_ONE = "1";
  /** 
   * Setting the number of screens to be printed per page to be 2.
   * @see #getNumberOfScreensPerPage()
   */    
  public static final String MULTI_PRT_SCRN_PER_PAGE_TWO = "2";
  /** 
   * Setting the number of screens to be printed per page to be 4.
   * @see #getNumberOfScreensPerPage()
   */    
  public static final String MULTI_PRT_SCRN_PER_PAGE_FOUR = "4";
  /** 
   * Property key of the number of screen to be printed per page. 
   * @see #getNumberOfScreensPerPage()
   * @see #setNumberOfScreensPerPage(String)
  */    
  public static final String MULTI_PRT_SCRN_PER_PAGE_NUMBER = "MultPrtScrnPerPageNumber";
  private String className = getClass().getName();
  private String currentSubclass;
  /**
   * The panel that draws the screen text.
   * @see #getScreenText()
   */
  protected ScreenText screenText;
  /**
   * This is the screen scroll bar used by instances of Screen
   */
  protected HODScrollBar scrollBar;
  protected Environment env = Environment.createEnvironment();

  private ScreenOIA screenOIA;
  private DBCSInput dbcsInput;
  private boolean dbcsInputOn;
  private DefaultKeyboardRemap keyRemap;
  private MouseWheelHandler mouseWheelHandler;
  /**
   * The Terminal container used by instances of Screen
   * @see com.ibm.eNetwork.beans.HOD.Terminal
   */
  protected Terminal terminal;
  /**
   * Registered send key listeners.
   */
  protected Vector sendKeyListeners;
  protected Vector screenListeners;
  protected Vector screenMouseListeners;
  protected Vector screenMotionListeners;
  ECLPS ps;
  Clipboard clipboard;
  StringSelection contents;
  ECLPSGraphicsServices graphicsServices;
  private boolean bJapan;
  private boolean bKorea;
  private boolean disposed = false;
  private static final String TRACE_NAME = "Screen";
  private SelfListener selfListener;
  private ColorRemapModel colorRemapModel;
  private BlinkRemapModel blinkRemapModel;
  private String oldSessionType;
  private int pasteNextIndex = -1;
  protected boolean justClearedScreen = false;
  public boolean secondaryCall = false;

  public static final int BOX_UNSELECTED_FOR_NOTHING = -1;
  public static final int BOX_UNSELECTED_FOR_COPY = 0;
  public static final int BOX_UNSELECTED_FOR_COPYAPPEND = 1;
  public static final int BOX_UNSELECTED_FOR_CUT = 2;
  private int boxUnselectedFor = BOX_UNSELECTED_FOR_NOTHING;
  private boolean graphicsColorsWereSet = true;
  private HScrollbar hScrollBar;
  private HScrollbar vScrollBar;
  protected boolean scrolling = false;
  private boolean MacOnTheSpotFlag = false;
  private boolean requestedFocusOnScreenTextOutstanding = false;
  private boolean justPerformedClipboardAction = false;
  private static HHashMap macKeyHandlerMap;
  private boolean isRunningOnMac;
  private KeyEvent savedKeyPressedEvt;

  private static final int UNDO_UNDEFINED = 0;
  private static final int UNDO_COPY = 1;
  private static final int UNDO_PASTE = 2;
  private static final int UNDO_CUT = 3;

  private int undoState = UNDO_UNDEFINED;
  private Insets undoInsets = null;
  private String undoClipboardContents = null;
  private boolean isIBMJRE13 = false;
  private Insets GlobalCoord;
  private boolean switchScreenTextTypes = false;
  private MouseMgr mm;
  public static boolean disableMSAAFunnel = false;
  MSAAFunnel funnel;
  private boolean calledByCopyFieldsMenuItem = false;
  private static Color[] colorArray = {
    Color.black, new Color(120, 144, 240), Color.green, Color.cyan, Color.red,
    Color.magenta, Color.yellow, Color.white, Color.gray, Color.yellow, Color.yellow, Color.yellow,
    Color.yellow, Color.yellow, Color.yellow, Color.white
  };
  private static Color[] bgColorArray = {
    Color.black, new Color(120, 144, 240), Color.green, Color.cyan, Color.red,
    Color.magenta, Color.yellow, Color.white
  };
  public static final String[] ScreenProperties = {
    SESSION_TYPE,
    CODE_PAGE,
    "Font",
    FONT_NAME,
    FONT_SIZE,
    FONT_STYLE,
    OIA_VISIBLE,
    DBCSINPUT_VISIBLE,
    SCREEN_3D,
    AUTO_FONT_SIZE,
    AUTO_PACK,
    FONT_SIZE_BOUNDED,
    CENTERED,
    RULE,
    BLOCK_CURSOR,
    LIGHT_PEN_MODE,
    ACCESSIBILITY_ENABLED,
    MARKED_AREA_PRINTING_ENABLED,
    CURSOR_MOVEMENT_STATE,
    HIDDEN_FIELD_DISPLAY,
    UNDER_LINE,
    BACKGROUND_3D,
    STYLE3D_LOWERED,
    STYLE3D_RAISED,
    UNDER_DOT,
    UNPROTECTED_NonDISPLAY,
    UNPROTECTED_DISPLAY,
    SHOW_URLS_MODE,
    INPUT_AREA_INDIC_3270,
    IME_AUTOSTART,
    MOUSE_WHEEL_ENABLED,
    MOUSE_WHEEL_UP,
    MOUSE_WHEEL_DOWN,
    SHOW_FNN_MODE,
    SHOW_PFNN_MODE,
    SHOW_FPNN_MODE,
    SHOW_NN_MODE,
    SHOW_MACRO_MODE,
    SHOW_ENTER_AT_CURSOR,
    SHOW_ENTER_STRING,
    TEXT_NN_SEPARATOR
  };
  public Screen()
  {
    super();
    initAsBean();
  }
  public Screen(Properties properties) throws java.beans.PropertyVetoException
  {
    super(properties);
  }
  protected Screen(Object eventSrc, Properties properties)
  {
    super(eventSrc, properties);
    terminal = (Terminal) eventSrc;
  }
  public void dispose()
  {
    disposed = true;
    setLayout(null);
    sendKeyListeners.removeAllElements();
    screenListeners.removeAllElements();
    screenMouseListeners.removeAllElements();
    screenMotionListeners.removeAllElements();
    screenText.removeFocusListener(selfListener);
    screenText.removeKeyListener(selfListener);
    screenText.dispose();

    if (isHistoryWindowEnabled())
    {
      scrollBar.removeAdjustmentListener(selfListener);
    }
    if (isVTHistoryLoggingActive())
      stopVTHistoryLogToFile();

    if (mouseWheelHandler != null)
    {
      mouseWheelHandler.removeSendKeyListener(this);
      mouseWheelHandler.dispose();
      mouseWheelHandler = null;
    }
    if (keyRemap != null)
    {
      keyRemap.removeSendKeyListener(this);
      keyRemap.dispose();
    }
    if (colorRemapModel != null)
      colorRemapModel.dispose();
    if (blinkRemapModel != null)
      blinkRemapModel.dispose();
    if (funnel != null)
      funnel.disposeNativeHandles();
    funnel = null;
    removeAll();

    super.dispose();
  }
  protected void init()
  {
    this.env = Environment.createEnvironment();

    selfListener = new SelfListener((Component) eventSrc);
    sendKeyListeners = new Vector(3);
    screenListeners = new Vector(1);
    screenMouseListeners = new Vector(1);
    screenMotionListeners = new Vector(1);

    setLayout(new ScreenLayout(this));
    String codePage = getProperty(CODE_PAGE);
    String sessionType = getProperty(SESSION_TYPE);
    keyRemap = new DefaultKeyboardRemap(env, (HODPanelBean) eventSrc);
    keyRemap.addSendKeyListener(this);
    oldSessionType = null;
    createColorRemapModel(sessionType);
    currentSubclass = getSubclassType(sessionType, codePage);
    resetScreen(currentSubclass, sessionType, codePage);
    if (HODJVMProperties.getMajorVersion() >= 14
      && PkgCapability.hasSupport(200))
    {
      mouseWheelHandler = new MouseWheelHandler(this);
      mouseWheelHandler.addSendKeyListener(this);
    }
    doLayout();

    initialForSetRasterFont();

    checkBIDIFont();

    isRunningOnMac = Environment.isMac();
    if (isRunningOnMac)
      initializeMacKeyHandlerMap();

    if (HODJVMProperties.getVendor().equals("IBM Corporation")
      && HODJVMProperties.getMajorVersion() == 13
      && HODJVMProperties.getMinorVersion() == 0)
    {
      isIBMJRE13 = true;
    }
    if (GetScreenReaderSupport())
    {
      funnel =
        new MSAAFunnel(true, this, screenText, screenOIA, ps);
    }
  }
  private void initialForSetRasterFont()
  {
    try
    {
      String fileName =
        (String) getProperty(RASTER_FONT_FILE_NAME);
      if (fileName != null && fileName.length() != 0)
      {
        setRasterFont(fileName);
        return;
      }
    }
    catch (Exception e)
    {
    }
    // fall back to the environment parameter
    try
    {
      String fileName =
        env.getParameter(RASTER_FONT_FILE_NAME);
      if (fileName != null && fileName.length() != 0)
      {
        setRasterFont(fileName);
      }
    }
    catch (Exception e)
    {
    }
  }
  private boolean createColorRemapModel(String sessionType)
  {
    if (oldSessionType != null
      && oldSessionType.equals(sessionType))
      return false;
    colorRemapModel =
      ColorRemap.createColorRemapModel(sessionType);
    oldSessionType = sessionType;

    return true;
  }
  /**
   * This returns the InputAreaIndication Values.
   */
  public String inputAreaIndicationValues()
  {
    return env.getInputAreaIndication();
  }
  /**
   * Returns the blink remap model, creating one if none exists yet.
   * 
   * @return BlinkRemapModel 
   */  
  public BlinkRemapModel getBlinkRemapModel()
  {
    if (blinkRemapModel == null)
      blinkRemapModel = new BlinkRemapModel();
    return blinkRemapModel;
  }
  void initAsBean()
  {
    try
    {
      ((ScreenLayout) getLayout()).disableLayout();
      setAccessibilityEnabled(true);
      setFontSizeBounded(false);
      setAutoFontSize(false);
      setAutoPack(true);
      setCentered(false);
      setFontSizeBounded(true);
      setAutoFontSize(true);
      setAutoPack(false);
      setCentered(true);
      ((ScreenLayout) getLayout()).enableLayout();
      setProperty(
        "codePageKey",
        CodePage.getLocaleBasedCodePageKey(
          getProperty(SESSION_TYPE)));
    }
    catch (java.beans.PropertyVetoException e)
    {
      System.out.println(
        "PropertyVetoException in Screen init()!");
    }
    doLayout();
  }
  /**
   * @return  The current Font.
   */
  public Font getFont()
  {
    if (screenText == null)
    {
      String cp = (properties == null) ? null : getProperty(CODE_PAGE);
      if (cp != null
        && (CodePage.isHindiCodePage(cp)
        || CodePage.isBIDICodePage(cp)))
      {
        return new Font("Monospaced", Font.PLAIN, 12);
      }
      return new Font("Courier", Font.PLAIN, 12);
    }
    return screenText.getFont();
  }
  /**
   * This returns the RasterFont used to draw the terminal session text.
   * @return  the Rasterfont.
   */
  protected RasterFont getRasterFont()
  {
    return screenText.getRasterFont();
  }
  /**
   * @param font   New font to set.
   */
  public void setFont(Font font)
  {
    if (screenText.isFontNameValid(font.getName()))
    {
      super.setFont(font);
      screenText.setFont(font);
      doLayout();
    }
  }
  /**
   * Returns the point of the given row and column on the screen text.
   *
   * @param row Number of the Row
   * @param col Number of the Column
   *
   * @return the point of the row and column
   */
  public Point getRowCol(int row, int col)
  {
    return screenText.getRowCol(row, col);
  }
  /**
   * @return  The number of columns being displayed.
   */
  public synchronized int getColumns()
  {
    return screenText.getColumns();
  }
  /**
   * @return  The number of rows being displayed.
   */
  public synchronized int getRows()
  {
    return screenText.getRows();
  }

  boolean setSystemClipboard(String op)
  {
    if (clipboard != null)
      return true;
    if (Environment.getUseSecurityManager().equals("IE"))
    {
      return (setSystemClipboard_IE(op));
    }
    else
    {
      return (setSystemClipboard_other(op));
    }
  }
  private boolean setSystemClipboard_IE(String op)
  {
    try
    {
      PolicyEngine.assertPermission(PermissionID.UI);
      clipboard = this.getToolkit().getSystemClipboard();
    }
    catch (Exception impossible)
    {
      return (setSystemClipboard_ExceptionDialog(op));
    }
    return true;
  }
  private boolean setSystemClipboard_other(String op)
  {
    try
    {
      clipboard = this.getToolkit().getSystemClipboard();
    }
    catch (Exception impossible)
    {
      return (setSystemClipboard_ExceptionDialog(op));
    }
    return true;
  }
  private boolean setSystemClipboard_ExceptionDialog(String op)
  {
    Frame topFrame = AWTUtil.findParentFrame(this);
    HODDialog dialog = new HODDialog(env.RASMsg("HOD0009", op), topFrame);
    HButton okButton = new HButton(env.nls("KEY_OK"));
    dialog.addButton(okButton);
    dialog.setTitle(env.nls("KEY_HOD"));
    dialog.pack();
    AWTUtil.center(dialog, topFrame);
    dialog.show();
    return false;
  }
  /**
   * Select the entire terminal display.
   */
  public void selectAll()
  {
    screenText.selectAll();
  }
  /**
   * This returns a rectangular <code>Insets</code> object containing the location of the current selected box.
   *
   * @param col  A flag.
   * @return An Insets rectangle with the selected Box Coordinates.
   */
  public Insets getSelected(boolean col)
  {
    return screenText.getSelected(col);
  }
  /**
   *
   * This returns a rectangular <code>Insets</code> object containing the location of the current selected box.
   *
   * @param updateFields A flag.
   * @param col A flag.
   * 
   * @return An Insets rectangle with the selected Box Coordinates.
   */
  public Insets getSelected(boolean updateFields, boolean col)
  {
    return screenText.getSelected(updateFields, col);
  }

  /**
   * Remove the current select box.
   */
  public void unMark()
  {
    screenText.unMark();
  }

  /**
   * Mark the screen Text
   * @param direction The Direction up, down, right, left
   */
  public void drawBox(int direction)
  {
    screenText.markBox(direction, 1);
  }

  /**
   * Mark the screen Text
   * @param box An Insets rectangle marking the box coordinates
   */
  public void drawBox(Insets box)
  {
    screenText.markBox(box);
  }

  /**
   * Move the Current marked area
   * @param direction The Direction up, down, right, left
   */
  public void moveBox(int direction)
  {
    screenText.moveBox(direction, 1);
  }

  /**
   * Copy the selected area to the clipboard.
   */
  public void copyToClipboard()
  {
    copyToClipboard(false);
    if (HODJVMProperties.getMajorVersion() >= 14)
      justPerformedClipboardAction = true;

  }
  /**
   * Copy the selected area to the clipboard.
   * @param append True if the clipboard data is appending
   */
  public void copyToClipboard(boolean append)
  {
    Insets coord;
    if (append == true)
      boxUnselectedFor = BOX_UNSELECTED_FOR_COPYAPPEND;
    else
      boxUnselectedFor = BOX_UNSELECTED_FOR_COPY;
    boolean trimRectRemainAfterEdit =
      Boolean.valueOf(getProperty("trimRectRemainAfterEdit")).booleanValue();
    coord = screenText.getSelected(!trimRectRemainAfterEdit);
    if (coord == null)
    {
      undoInsets = null;
      if (Boolean
        .valueOf(getProperty("copyOnlyIfTrimmed"))
        .booleanValue())
      {
        Toolkit.getDefaultToolkit().beep();
        boxUnselectedFor = Screen.BOX_UNSELECTED_FOR_NOTHING;
        return;
      }
      coord =
        new Insets(1, 1, screenText.getRows(),
          screenText.getColumns());
    }
    else
    {
      if (trimRectRemainAfterEdit)
        undoInsets = null;
      else
        undoInsets = coord;
    }

    if (setSystemClipboard(env.nls("KEY_COPY")))
      copyData(coord, append);

    undoState = UNDO_COPY;
    boxUnselectedFor = Screen.BOX_UNSELECTED_FOR_NOTHING;
  }    


  /**
   * Copy the selected area to the clipboard in tabular format (columns).
   */
  public void copyToClipboardAsTable()
  {
    Insets coord;
    boxUnselectedFor = BOX_UNSELECTED_FOR_COPY;
    boolean trimRectRemainAfterEdit =
      Boolean.valueOf(getProperty("trimRectRemainAfterEdit")).booleanValue();
    coord = screenText.getSelected(!trimRectRemainAfterEdit);
    if (coord == null)
    {
      undoInsets = null;
      if (Boolean
        .valueOf(getProperty("copyOnlyIfTrimmed"))
        .booleanValue())
      {
        Toolkit.getDefaultToolkit().beep();
        boxUnselectedFor = Screen.BOX_UNSELECTED_FOR_NOTHING;
        return;
      }
      coord =
        new Insets(1, 1, screenText.getRows(),
          screenText.getColumns());
    }
    else
    {
      if (trimRectRemainAfterEdit)
        undoInsets = null;
      else
        undoInsets = coord;
    }

    if (setSystemClipboard(env.nls("KEY_COPY_TABLE")))
    {
      GlobalCoord = coord;
      copyDataTable(coord);
    }
    undoState = UNDO_COPY;
    boxUnselectedFor = Screen.BOX_UNSELECTED_FOR_NOTHING;
    if (HODJVMProperties.getMajorVersion() >= 14)
      justPerformedClipboardAction = true;

  }
  /**
   * Cut the selected area to the clipboard and clear the area.
   */
  public void cutToClipboard()
  {
    Insets coord;
    boxUnselectedFor = BOX_UNSELECTED_FOR_CUT;
    boolean trimRectRemainAfterEdit =
      Boolean.valueOf(getProperty("trimRectRemainAfterEdit")).booleanValue();
    coord = screenText.getSelected(!trimRectRemainAfterEdit);
    if (coord == null)
    {
      undoInsets = null;
      if (Boolean
        .valueOf(getProperty("copyOnlyIfTrimmed"))
        .booleanValue())
      {
        boxUnselectedFor = Screen.BOX_UNSELECTED_FOR_NOTHING;
        Toolkit.getDefaultToolkit().beep();
        return;
      }
      coord =
        new Insets(1, 1, screenText.getRows(),
          screenText.getColumns());
    }
    else
    {
      if (trimRectRemainAfterEdit)
        undoInsets = null;
      else
        undoInsets = coord;
    }

    if (setSystemClipboard(env.nls("KEY_CUT")))
    {
      copyData(coord, false);
      clearData(coord);
    }
    boxUnselectedFor = Screen.BOX_UNSELECTED_FOR_NOTHING;
  }
  /**
   * Undo last cut/copy/paste
   */
  public void undoLastCutCopyPaste()
  {
    /* we have to re-draw the box if it was removed for copy/paste/cut operations*/
    Insets coord = screenText.getSelected(false); 
    boolean boxWasSelected = (coord != null);

    boolean trimRectRemainAfterEdit =
      Boolean.valueOf(getProperty("trimRectRemainAfterEdit")).booleanValue();
    if (undoState == UNDO_COPY)
    {
      if (undoClipboardContents != null)
      {
        char[] theData = null;
        theData = undoClipboardContents.toCharArray();
        int dataCnt = theData.length;
        if (Environment.getUseSecurityManager().equals("IE"))
        {
          copyData_IE(false, theData, dataCnt);
        }
        else
        {
          copyData_other(false, theData, dataCnt);
        }
      }
    }
    else
      SessionAccessor.performUndo(screenText.ps);

    if (! trimRectRemainAfterEdit)
      if (boxWasSelected)
        unMark();
      else
      if (undoInsets != null)
        drawBox(undoInsets);
  }
  /**
   * Clears the selected rectangle, or the whole screen if nothing is selected.
   */
  public void clearTrimRect()
  {
    Insets coord;
    boolean trimRectRemainAfterEdit =
      Boolean.valueOf(getProperty("trimRectRemainAfterEdit")).booleanValue();
    coord = screenText.getSelected(!trimRectRemainAfterEdit);
    undoInsets = coord;
    if (coord == null)
    {
      coord =
        new Insets(1, 1, screenText.getRows(),
          screenText.getColumns());
    }
    clearData(coord);
  }
  /**
   * Paste the contents of the clipboard to the screen
   */
  public void pasteFromClipboard()
  {
    pasteFromClipboard(false);
    if (HODJVMProperties.getMajorVersion() >= 14)
      justPerformedClipboardAction = true;

  }
  /**
   * Paste the contents of the clipboard to the screen
   * @param isMorePasteData True if there is more paste data
   */
  public void pasteFromClipboard(boolean isMorePasteData)
  {
    if (setSystemClipboard(env.nls("KEY_PASTE")))
      pasteData(isMorePasteData);
  }

  /**
   * @param isMorePasteData  Flag for whether more paste data is available or not.
   * @param fromExcel 	     Flag for Excel data
   *
   */
  public void pasteFromClipboard(boolean isMorePasteData, boolean fromExcel)
  {
    if (setSystemClipboard(env.nls("KEY_PASTE")))
      pasteData(isMorePasteData, fromExcel);
  }

  /**
   * Returns whether more <code>paste</code> data is available.
   * @return  true if more data is available, false otherwise.
   */
  public boolean isMorePasteDataAvailable()
  {
    return (pasteNextIndex >= 0);
  }
  protected void copyData(Insets coord, boolean append)
  {
    int rows = coord.bottom - coord.top + 1;
    int cols = coord.right - coord.left + 1;
    char theData[] =
      new char[screenText.getClipboardBufferSize(rows * (cols + 1) + 1)];
    int dataCnt = 0;
    try
    {
      dataCnt =
        SessionAccessor.copyRect(
          screenText.ps,
          theData,
          coord.top,
          coord.left,
          coord.bottom,
          coord.right,
          Boolean
            .valueOf(getProperty("CopySOSIAsSpace"))
            .booleanValue());
      if (dataCnt <= 0)
        return;
      if (Environment.getUseSecurityManager().equals("IE"))
      {
        copyData_IE(append, theData, dataCnt);
      }
      else
      {
        copyData_other(append, theData, dataCnt);
      }
    }
    catch (Exception stringIsTooLong_ignore)
    {
    }
  }
  private void copyData_IE(boolean append, char theData[], int dataCnt)
  {
    try
    {
      PolicyEngine.assertPermission(PermissionID.UI);
      copyData_work(append, theData, dataCnt);
    }
    catch (Exception impossible)
    {
    }
  }
  private void copyData_other(boolean append, char theData[], int dataCnt)
  {
    try
    {
      copyData_work(append, theData, dataCnt);
    }
    catch (Exception impossible)
    {
    }
  }
  private void copyData_work(boolean append, char theData[], int dataCnt)
  {
    try
    {
      String oldString = getClipboardData(append);
      String newString = new String(theData, 0, dataCnt);
      if (append == true)
      {
        if (oldString == null)
          oldString = "";
        newString = oldString + "\n" + newString;
      }
      contents = new StringSelection(newString);
      clipboard.setContents(contents, selfListener);
    }
    catch (Exception impossible)
    {
    }
  }

  public void setCalledByCopyFieldsMenuItem(boolean en)
  {
    calledByCopyFieldsMenuItem = en;
  }
  public boolean isCalledByCopyFieldsMenuItem()
  {
    return calledByCopyFieldsMenuItem;
  }
  private boolean isFieldDisplayable(int attrPos, int type)
  {
    boolean fieldIsDisplayable;
    fieldIsDisplayable = true;
    if (ps.IsFA(attrPos))
    {
      char fieldAttr = ps.FieldPlane[attrPos];
      if (screenText.isFieldDisplayable(fieldAttr, type))
        fieldIsDisplayable = true;
      else
        fieldIsDisplayable = false;
    }

    return fieldIsDisplayable;
  }

  // replaces password field data with blanks
  private String handlePasswordData(String temp)
  {
    char[] tempstore = null;
    int i = 0;
    int temp2 = 0;
    int length = 0;
    length = temp.length();
    tempstore = new char[length];
    temp2 = 32;
    while (i < length)
    {
      tempstore[i] = (char)temp2;
      i++;
    }
    temp = new String(tempstore);
    return temp;
  }

  private String getFieldString(ECLField field)
  {
    if (field.GetStart() == field.GetEnd())
      return "";
    else
      return field.getString();
  }
  protected void copyDataTable(Insets coord)
  {
    int rows = coord.bottom - coord.top + 1;
    int cols = coord.right - coord.left + 1;
    char theData[] =
      new char[screenText.getClipboardBufferSize(rows * (cols + 1) + 1)];
    int dataCnt = 0;
    try
    {
      screenText.ps.SetCopyAsTable(true);
      try
      {
        dataCnt =
          SessionAccessor.copyRect(
            screenText.ps,
            theData,
            coord.top,
            coord.left,
            coord.bottom,
            coord.right);
      }
      finally
      {
        screenText.ps.SetCopyAsTable(false);
      }
      if (dataCnt <= 0)
        return;
      if (screenText.ps.GetPSTHAIServices() != null
        && rows > 0)
      {
        int temp = dataCnt / rows - 1;
        if (cols < temp)
          cols = temp;
      }
      if (Environment.getUseSecurityManager().equals("IE"))
      {
        copyDataTable_IE(theData, dataCnt, rows, cols);
      }
      else
      {
        copyDataTable_other(theData, dataCnt, rows, cols);
      }
    }
    catch (Exception stringIsTooLong_ignore)
    {
    }
  }
  private void copyDataTable_IE(
    char theData[],
    int dataCnt,
    int rows,
    int cols)
  {
    try
    {
      PolicyEngine.assertPermission(PermissionID.UI);
      copyDataTable_work(theData, dataCnt, rows, cols);
    }
    catch (Exception impossible)
    {
    }
  }
  private void copyDataTable_other(
    char theData[],
    int dataCnt,
    int rows,
    int cols)
  {
    try
    {
      copyDataTable_work(theData, dataCnt, rows, cols);
    }
    catch (Exception impossible)
    {
    }
  }                  
  private int getCurrentFieldAttibuteLength(int currentFieldPosition)
  {
    int length = 0;
    try
    {
      if (screenText.ps.getSessionType() == 1)
      {
        length =
          ps.getNextFieldPos(currentFieldPosition) - currentFieldPosition;
      }
    }
    catch (Exception ex)
    {
      System.out.println(
        "Exception caught in getCurrentFieldAttribute Position");
    }
    return length;
  }
  public int just_search(int[] rawArray, int rawArraySize, int currentPosition)
  {
    int counter = 1;
    for (counter = 0; counter < rawArraySize; counter++)
    {
      if (rawArray[counter] == currentPosition)
        return counter;
    }
    return -1;
  }
  public static String rtrim(String s)
  {
    int len = s.length() - 1;
    while (len >= 0 && s.charAt(len) == ' ')
    {
      s = s.substring(0, len);
      len--;
    }
    return s;
  }
  private void sortIntArray(int[] myArray, int low, int high)
  {
    int i = low, j = high;
    int tempNum = myArray[(low + high) / 2];
    while (i <= j)
    { /* partition */
      while (myArray[i] < tempNum)
        i++;
      while (myArray[j] > tempNum)
        j--;
      if (i <= j)
      {
        exchange(myArray, i, j);
        i++;
        j--;
      }
    }
    if (low < j)
    {
      sortIntArray(myArray, low, j);
    }
    if (i < high)
    {
      sortIntArray(myArray, i, high);
    }
  } 
  private void exchange(int[] myArray, int i, int j)
  {
    int tempNum;
    tempNum = myArray[i];
    myArray[i] = myArray[j];
    myArray[j] = tempNum;
  }
  private String addTabAndText(String source, String tempstore2)
  {
    String tempstore = "";
    tempstore = screenText.ps.copying_reorder(tempstore2);
    source += "\t" + tempstore;
    return source;
  }

  private void copyDataTable_work(
    char theData[],
    int dataCnt,
    int rows,
    int cols)
  {
    try
    {
      int copytabledatatoHpopup = 0;
      boolean csiastab = Boolean.valueOf(getProperty("CopySOSIAsSpace")).booleanValue();
      ECLPSBIDIServices tempServices = screenText.ps.GetPSBIDIServices();
      getClipboardData(false);
      String cb_data = new String(theData, 0, dataCnt);
      boolean[] isblank = new boolean[cols];
      int counter = 0;
      // mark the columns of the first line that hold blanks
      if (CodePage.isDBCSCodePage(getProperty(CODE_PAGE)))
      {
        for (int col = 0; col < cols && counter != cb_data.length(); counter++, col++)
        {
          char currentChar = cb_data.charAt(counter);
          if (currentChar == '\n')
            break;
          if (currentChar == ' ')
            isblank[col] = true;
          else
            isblank[col] = false;
          if (CodePage.IsDBCSChar(currentChar, getProperty(CODE_PAGE)))
            col++;
        }
      }
      else
      {
        for (int col = 0; col < cols; col++)
        {
          if (cb_data.charAt(col) == ' ')
            isblank[col] = true;
          else
            isblank[col] = false;
        }
      }
      // a column stays blank only if it is blank on every line
      int lineStart = 0;
      int lineEnd = cols;
      counter = 0;
      if (CodePage.isDBCSCodePage(getProperty(CODE_PAGE)))
      {
        for (int row = 0; row < rows; row++)
        {
          for (int col = 0; col < cols && counter != cb_data.length(); counter++, col++)
          {
            char currentChar = cb_data.charAt(counter);
            if (currentChar == '\n')
              break;
            if (currentChar != ' ' || !isblank[col])
              isblank[col] = false;
            if (CodePage.IsDBCSChar(currentChar, getProperty(CODE_PAGE)))
              col++;
          }
          counter++; // newline
        }
      }
      else
      {
        for (int row = 0; row < rows; row++)
        {
          String line = cb_data.substring(lineStart, lineEnd);
          lineStart = lineEnd + 1;
          lineEnd = lineStart + cols;
          for (int col = 0; col < cols; col++)
          {
            if (line.charAt(col) != ' ' || !isblank[col])
              isblank[col] = false;
          }
        }
      }
      // discard columns on the right that are blank
      for (int col = cols - 1; col > 0 && isblank[col]; col--)
      {
        isblank[col] = false;
      }
      // a column separator is the first blank column after a non-blank one
      int[] escapeArray = new int[cols];
      int offside = 0;
      for (int colpos = 0; colpos < cols; colpos++)
      {
        if (colpos != 0
          && isblank[colpos]
          && !isblank[colpos - 1])
        {
          escapeArray[offside] = colpos;
          offside++;
        }
      }
      if (isCalledByCopyFieldsMenuItem())
      {
        Properties prop1 = Session.defaults();
        boolean tablecopypaste1 =
          new Boolean(checkNull("enableCopyFieldsAsTable", prop1)).booleanValue();
        boolean protectedfield1 =
          new Boolean(checkNull("enableCopyProtectedFields", prop1)).booleanValue();
        boolean unprotectedfield1 =
          new Boolean(checkNull("enableCopyUnprotectedFields", prop1)).booleanValue();
        boolean trimfieldspaces1 =
          new Boolean(checkNull("enableTrimFieldSpaces", prop1)).booleanValue();
        if ((ps.getSessionType() == 1)
          && ps.isFieldAttributePresent()
          && tablecopypaste1
          && !ps.GetParent().isHostGraphics()
          && isCalledByCopyFieldsMenuItem())
        {
          if (protectedfield1 && unprotectedfield1)
          {
            ECLFieldList fl = ps.GetFieldList(319);
            String tempT = "";
            for (int i = 0; i <= GlobalCoord.bottom - GlobalCoord.top; i++)
            {
              ECLField f = fl.FindField(GlobalCoord.top + i, GlobalCoord.left);
              int screenleng =
                Math.min(
                  ps.ConvertRowColToPos(GlobalCoord.top + i, GlobalCoord.right),
                  f.GetEnd())
                  - ps.ConvertRowColToPos(GlobalCoord.top + i, GlobalCoord.left)
                  + 1;
              char sbase[] = new char[screenleng + 1];
              getFieldString(f);
              ps.GetScreen(sbase, screenleng + 1, GlobalCoord.top + i, GlobalCoord.left, screenleng, 1);
              String fstring = String.valueOf(sbase);
              if ((!f.isProtected()) && (!f.IsDisplay()))
              { // for password handling.
                fstring = handlePasswordData(fstring);
              }
              if (trimfieldspaces1)
              {
                fstring = fstring.trim();
              }
              String rowText = tempT + screenText.ps.copying_reorder(fstring);
              if (rowText.endsWith("\0"))
                rowText = rowText.substring(0, rowText.length() - 1);
              while (fl.GetNextField(f) != null
                && fl.GetNextField(f).GetStart() <= ps.ConvertRowColToPos(GlobalCoord.top
                + i, GlobalCoord.right))
              {
                f = fl.GetNextField(f);
                if (f.GetEnd() > ps.ConvertRowColToPos(GlobalCoord.top
                  + i, GlobalCoord.right))
                  fstring = getFieldString(f).substring(0, (GlobalCoord.right - f.GetStartCol()) + 1);
                else
                  fstring = getFieldString(f);
                if ((!f.isProtected()) && (!f.IsDisplay()))
                { // for password handling.
                  fstring = handlePasswordData(fstring);
                }
                if (trimfieldspaces1)
                {
                  fstring = fstring.trim();
                }
                rowText = rowText + "\t" + screenText.ps.copying_reorder(fstring);
              }
              tempT = rowText + "\n";
            }
            if (CodePage
              .isDBCSCodePage(getProperty(CODE_PAGE)))
              tempT =
                CodePage.RemoveDuplicatedDBCS(tempT, csiastab);
            contents = new StringSelection(tempT);
            clipboard.setContents(contents, selfListener);
            return;
          }
          if (unprotectedfield1 && !protectedfield1)
          {
            ECLFieldList fl = ps.GetFieldList(319);
            String tempT = "";
            for (int i = 0; i <= GlobalCoord.bottom - GlobalCoord.top; i++)
            {
              ECLField f = fl.FindField(GlobalCoord.top + i, GlobalCoord.left);
              int screenleng =
                Math.min(
                  ps.ConvertRowColToPos(GlobalCoord.top + i, GlobalCoord.right),
                  f.GetEnd())
                  - ps.ConvertRowColToPos(GlobalCoord.top + i, GlobalCoord.left)
                  + 1;
              char sbase[] = new char[screenleng + 1];
              String fstring;
              if (!f.isProtected())
              {
                getFieldString(f);
                ps.GetScreen(sbase, screenleng + 1, GlobalCoord.top + i, GlobalCoord.left, screenleng, 1);
                fstring = String.valueOf(sbase);
                if (!f.IsDisplay())
                { // for password handling.
                  fstring = handlePasswordData(fstring);
                }
                if (trimfieldspaces1)
                {
                  fstring = fstring.trim();
                }
                tempT = tempT + screenText.ps.copying_reorder(fstring);
                if (tempT.endsWith("\0"))
                  tempT = tempT.substring(0, tempT.length() - 1);
              }
              while (fl.GetNextField(f) != null
                && fl.GetNextField(f).GetStart() <= ps.ConvertRowColToPos(GlobalCoord.top
                + i, GlobalCoord.right))
              {
                f = fl.GetNextField(f);
                if (f.GetEnd() > ps.ConvertRowColToPos(GlobalCoord.top
                  + i, GlobalCoord.right))
                  fstring = getFieldString(f).substring(0, (GlobalCoord.right - f.GetStartCol()) + 1);
                else
                  fstring = getFieldString(f);
                if (!f.isProtected())
                {
                  if (!f.IsDisplay())
                  { // for password handling.
                    fstring = handlePasswordData(fstring);
                  }
                  if (trimfieldspaces1)
                  {
                    fstring = fstring.trim();
                  }
                  tempT = tempT + "\t" + screenText.ps.copying_reorder(fstring);
                }
              }
              tempT = tempT + "\n";
            }
            if (CodePage
              .isDBCSCodePage(getProperty(CODE_PAGE)))
              tempT =
                CodePage.RemoveDuplicatedDBCS(tempT, csiastab);
            contents = new StringSelection(tempT);
            clipboard.setContents(contents, selfListener);
            return;
          }
          if (!unprotectedfield1 && protectedfield1)
          {
            ECLFieldList fl = ps.GetFieldList(319);
            String tempT = "";
            for (int i = 0; i <= GlobalCoord.bottom - GlobalCoord.top; i++)
            {
              ECLField f = fl.FindField(GlobalCoord.top + i, GlobalCoord.left);
              int screenleng =
                Math.min(
                  ps.ConvertRowColToPos(GlobalCoord.top + i, GlobalCoord.right),
                  f.GetEnd())
                  - ps.ConvertRowColToPos(GlobalCoord.top + i, GlobalCoord.left)
                  + 1;
              char sbase[] = new char[screenleng + 1];
              String fstring;
              if (f.isProtected())
              {
                getFieldString(f);
                ps.GetScreen(sbase, screenleng + 1, GlobalCoord.top + i, GlobalCoord.left, screenleng, 1);
                fstring = String.valueOf(sbase);
                if (trimfieldspaces1)
                {
                  fstring = fstring.trim();
                }
                tempT = tempT + screenText.ps.copying_reorder(fstring);
                if (tempT.endsWith("\0"))
                  tempT = tempT.substring(0, tempT.length() - 1);
              }
              while (fl.GetNextField(f) != null
                && fl.GetNextField(f).GetStart() <= ps.ConvertRowColToPos(GlobalCoord.top
                + i, GlobalCoord.right))
              {
                f = fl.GetNextField(f);
                if (f.GetEnd() > ps.ConvertRowColToPos(GlobalCoord.top
                  + i, GlobalCoord.right))
                  fstring = getFieldString(f).substring(0, (GlobalCoord.right - f.GetStartCol()) + 1);
                else
                  fstring = getFieldString(f);
                if (f.isProtected())
                {
                  if (trimfieldspaces1)
                  {
                    fstring = fstring.trim();
                  }
                  tempT = tempT + "\t" + screenText.ps.copying_reorder(fstring);
                }
              }
              tempT = tempT + "\n";
            }
            if (CodePage.isDBCSCodePage(getProperty(CODE_PAGE)))
              tempT =
                CodePage.RemoveDuplicatedDBCS(tempT, csiastab);
            contents = new StringSelection(tempT);
            clipboard.setContents(contents, selfListener);
            return;
          }
        }
        //check for tableCopy enabled.
        Properties prop = Session.defaults();
        boolean tablecopypaste = new Boolean(checkNull("enableCopyFieldsAsTable", prop)).booleanValue();
        boolean protectedfield = new Boolean(checkNull("enableCopyProtectedFields", prop)).booleanValue();
        boolean unprotectedfield = new Boolean(checkNull("enableCopyUnprotectedFields", prop)).booleanValue();
        boolean trimfieldspaces = new Boolean(checkNull("enableTrimFieldSpaces", prop)).booleanValue();
        if ((ps.getSessionType() == 2) && (tablecopypaste) && (!ps.GetParent().isENPTUI()))
        {
          FFT5250Intf fft_copy = (FFT5250Intf) ps.getFieldFormatTableforCopyPaste();
          String tempstore = "";
          for (int i = 0; i <= GlobalCoord.bottom - GlobalCoord.top; i++)
          {
            int tabcount = GlobalCoord.left;
            if (tabcount <= GlobalCoord.right)
            {
              Field5250Intf field5250 =
                fft_copy.getFieldIntf(
                  ps.ConvertRowColToPos(GlobalCoord.top + i, tabcount) - 1);
              if (field5250 != null)
              {
                int tempstore0 =
                  Math.min(
                    ps.ConvertRowColToPos(GlobalCoord.top + i, GlobalCoord.right) - 1,
                    field5250.getEndPos())
                    - (ps.ConvertRowColToPos(GlobalCoord.top + i, GlobalCoord.left) - 1)
                    + 1;
                char sbase5250[] = new char[tempstore0 + 1];
                ps.GetScreen(
                  sbase5250,
                  tempstore0 + 1,
                  GlobalCoord.top + i,
                  GlobalCoord.left,
                  tempstore0,
                  1);
                String fstring = String.valueOf(sbase5250).substring(0, tempstore0);
                tabcount = tabcount + fstring.length();
                int attrpos = field5250.getStartPos() - 1;
                boolean fp_copy = true;
                if (ps.IsFA(attrpos))
                  fp_copy = isFieldDisplayable(attrpos, 2);
                if ((!field5250.isENPTUIField())
                  && (unprotectedfield))
                {
                  if (!fp_copy)
                  {
                    fstring = handlePasswordData(fstring);
                  }
                  if (trimfieldspaces)
                  {
                    fstring = fstring.trim();
                  }
                  tempstore = tempstore + fstring;
                }
              }
              else
              {
                int tempstore0 =
                  Math.min(
                    ps.ConvertRowColToPos(GlobalCoord.top + i, GlobalCoord.right),
                    (fft_copy.nextInputFieldIntf(ps.ConvertRowColToPos(GlobalCoord.top
                      + i, tabcount) - 1)
                      == null
                      ? 99999
                      : fft_copy
                        .nextInputFieldIntf(
                          ps.ConvertRowColToPos(GlobalCoord.top + i, tabcount) - 1)
                        .getStartPos()))
                    - ps.ConvertRowColToPos(GlobalCoord.top + i, GlobalCoord.left)
                    + 1;
                char sbase5250[] = new char[tempstore0 + 1];
                ps.GetScreen(
                  sbase5250,
                  tempstore0 + 1,
                  GlobalCoord.top + i,
                  GlobalCoord.left,
                  tempstore0,
                  1);
                String fstring = String.valueOf(sbase5250).substring(0, tempstore0);
                tabcount = tabcount + fstring.length();
                if (protectedfield)
                {
                  if (trimfieldspaces)
                  {
                    fstring = fstring.trim();
                  }
                  tempstore = tempstore + fstring;
                }
              }
            }
            while (tabcount <= GlobalCoord.right)
            {
              Field5250Intf field5250 =
                fft_copy.getFieldIntf(ps.ConvertRowColToPos(GlobalCoord.top + i, tabcount));
              if (field5250 != null)
              {
                int attrpos = field5250.getStartPos() - 1;
                boolean fp_copy = true;
                if (ps.IsFA(attrpos))
                  fp_copy = isFieldDisplayable(attrpos, 2);
                int tempstore0 =
                  Math.min(
                    ps.ConvertRowColToPos(GlobalCoord.top + i, GlobalCoord.right) - 1,
                    field5250.getEndPos())
                    - (ps.ConvertRowColToPos(GlobalCoord.top + i, tabcount) - 1)
                    + 1;
                char sbase5250[] = new char[tempstore0 + 1];
                ps.GetScreen(
                  sbase5250,
                  tempstore0 + 1,
                  GlobalCoord.top + i,
                  tabcount,
                  tempstore0,
                  1);
                String fstring = String.valueOf(sbase5250).substring(0, tempstore0);
                tabcount = tabcount + fstring.length();
                if ((!field5250.isENPTUIField())
                  && (unprotectedfield))
                {
                  if (!fp_copy)
                  { // for password handling.
                    fstring = handlePasswordData(fstring);
                  }
                  if (trimfieldspaces)
                  {
                    fstring = fstring.trim();
                  }
                  tempstore = addTabAndText(tempstore, fstring);
                }
                continue;
              }
              int tempstore0 =
                Math.min(
                  ps.ConvertRowColToPos(GlobalCoord.top + i, GlobalCoord.right),
                  (fft_copy.nextInputFieldIntf(ps.ConvertRowColToPos(GlobalCoord.top
                    + i, tabcount) - 1)
                    == null
                    ? 99999
                    : fft_copy
                      .nextInputFieldIntf(
                        ps.ConvertRowColToPos(GlobalCoord.top + i, tabcount) - 1)
                      .getStartPos()))
                  - ps.ConvertRowColToPos(GlobalCoord.top + i, tabcount)
                  + 1;
              char sbase5250[] = new char[tempstore0 + 1];
              ps.GetScreen(
                sbase5250,
                tempstore0 + 1,
                GlobalCoord.top + i,
                tabcount,
                tempstore0,
                1);
              String fstring = String.valueOf(sbase5250).substring(0, tempstore0);
              tabcount = tabcount + fstring.length();
              if (protectedfield)
              {
                if (trimfieldspaces)
                {
                  fstring = fstring.trim();
                }
                tempstore = addTabAndText(tempstore, fstring);
              }
            }
            if (protectedfield1 || unprotectedfield1)
              tempstore = tempstore + '\n';
          }
          String tempT = tempstore.replace('\0', ' ');
          if (CodePage.isDBCSCodePage(getProperty(CODE_PAGE)))
            tempT = CodePage.RemoveDuplicatedDBCS(tempT, csiastab);
          contents = new StringSelection(tempT);
          clipboard.setContents(contents, selfListener);
          return;
        }
        contents = new StringSelection("");
        clipboard.setContents(contents, selfListener);
        return;
      }
      if (env == null)
        env = Environment.createEnvironment();
      if (env.isCopyFieldsAsTable())
      {
        copytabledatatoHpopup = 1;
      }
      if ((screenText.ps.getSessionType() == 1)
        && (copytabledatatoHpopup == 1)
        && (ps.isFieldAttributePresent())
        && (cb_data != null))
      {
        // find the blank column runs of the selection
        boolean fieldseen = false;
        int[] fieldLengtharray = new int[cols];
        int[] fieldarray = new int[cols];
        int space_count = 0;
        int[] table_index = new int[cols];
        for (int counter2 = 0; counter2 < cols; counter2++)
        {
          if (isblank[counter2] && !fieldseen)
          {
            fieldseen = true;
            fieldLengtharray[space_count] = 1;
            fieldarray[space_count] = counter2;
          }
          else
          {
            if (fieldseen && isblank[counter2])
            {
              fieldLengtharray[space_count]++;
            }
            if (fieldseen && !isblank[counter2])
            {
              table_index[space_count] = counter2 - 1;
              space_count++;
              fieldseen = false;
            }
          }
        }
        int noFieldStart = 1;
        Properties positions = new Properties();
        Properties protectedPositions[] = new Properties[space_count];
        Properties unprotectedPositions[] = new Properties[space_count];
        for (int l = 0; l < space_count; l++)
        {
          protectedPositions[l] = new Properties();
          unprotectedPositions[l] = new Properties();
          int selcolmin1 = GlobalCoord.left + fieldarray[l];
          int selcolmax1 = GlobalCoord.left + table_index[l];
          int selcolmin = screenText.ps.ConvertRowColToPos(GlobalCoord.top, selcolmin1);
          int selcolmax = screenText.ps.ConvertRowColToPos(GlobalCoord.top, selcolmax1);
          selcolmin--;
          selcolmax--;
          for (int tempPos = selcolmin; tempPos <= selcolmax; tempPos++)
          {
            int currentFieldPosition = ps.getFieldCurrentPosition(tempPos);
            int fieldLength = getCurrentFieldAttibuteLength(currentFieldPosition);
            Integer currentFieldPosition1 = new Integer(currentFieldPosition);
            Integer fieldLength1 = new Integer(fieldLength);
            if (!positions.containsKey(currentFieldPosition1)
              && currentFieldPosition >= selcolmin
              && currentFieldPosition + fieldLength - 1 <= selcolmax
              && fieldLength >= 0
              && !ps.isFieldProtected(currentFieldPosition))
            {
              positions.put(currentFieldPosition1, fieldLength1);
            }
            if (currentFieldPosition == tempPos)
            {
              noFieldStart = 0;
              if (ps.isFieldProtected(currentFieldPosition))
              {
                if (!protectedPositions[l].containsKey(String.valueOf(currentFieldPosition)))
                  protectedPositions[l].put(
                    String.valueOf(currentFieldPosition),
                    String.valueOf(fieldLength));
              }
              else if (!unprotectedPositions[l].containsKey(String.valueOf(currentFieldPosition)))
              {
                unprotectedPositions[l].put(
                  String.valueOf(currentFieldPosition),
                  String.valueOf(fieldLength));
              }
            }
            if (tempPos == selcolmax)
            {
              // boundary case of a field starting at the first column
              if (positions.size() < unprotectedPositions[l].size() && l == 0 && fieldarray[l] == 0)
              {
                Enumeration unprotected_field_enum = unprotectedPositions[l].keys();
                int unprotected_size = unprotectedPositions[l].size();
                for (int j = 0;
                  unprotected_field_enum.hasMoreElements() & j < unprotected_size;
                  j++)
                {
                  String temp_val_bound = (String) unprotected_field_enum.nextElement();
                  Integer unprot_index = new Integer(temp_val_bound);
                  String value =
                    unprotectedPositions[l].getProperty(
                      String.valueOf(unprot_index.intValue()),
                      "notfound");
                  if (!positions.containsKey(unprot_index)
                    && !value.equalsIgnoreCase("notfound")
                    && unprot_index.intValue() + Integer.parseInt(value) <= selcolmax)
                  {
                    positions.put(unprot_index, new Integer(value));
                  }
                }
              }
              // no field starts in this run: drop the separator before it
              if (noFieldStart == 1)
              {
                boolean found = false;
                int runStart = fieldarray[l];
                int foundIndex = -1;
                for (int k = offside - 1; k >= 0; k--)
                {
                  if (runStart >= escapeArray[k])
                  {
                    found = true;
                    foundIndex = k;
                    break;
                  }
                }
                if (found)
                {
                  for (int k = foundIndex; k <= offside - 1; k++)
                  {
                    escapeArray[k] = escapeArray[k + 1];
                  }
                  offside--;
                }
              }
            }
          }
          noFieldStart = 1;
          // insert a separator at the start column of each unprotected field
          int sizeOfprop = positions.size();
          Enumeration positionsEnum = positions.keys();
          for (int i = 1; i <= sizeOfprop; i++)
          {
            Integer key = (Integer) positionsEnum.nextElement();
            int fieldColumn = ps.ConvertPosToCol(key.intValue());
            fieldColumn++;
            int insertAt = 0;
            int k = offside - 1;
            while (k >= 0)
            {
              if (fieldColumn < escapeArray[k])
              {
                k--;
                continue;
              }
              k++;
              insertAt = k;
              if (fieldColumn == escapeArray[k - 1])
              {
                fieldColumn++;
              }
              break;
            }
            for (int m = offside - 1; m >= insertAt; m--)
            {
              escapeArray[m + 1] = escapeArray[m];
            }
            escapeArray[insertAt] = fieldColumn;
            offside++;
          }
          positions.clear();
        }
        // move separators that are not at field starts onto unprotected field starts
        for (int l = 0; l < space_count; l++)
        {
          int selcolmin1 = GlobalCoord.left + fieldarray[l];
          int selcolmax1 = GlobalCoord.left + table_index[l];
          int selcolmin = screenText.ps.ConvertRowColToPos(GlobalCoord.top, selcolmin1);
          int selcolmax = screenText.ps.ConvertRowColToPos(GlobalCoord.top, selcolmax1);
          selcolmin--;
          selcolmax--;
          int offset = 0;
          Vector protectedCols = new Vector();
          Vector unprotectedCols = new Vector();
          for (int tempPos = selcolmin; tempPos <= selcolmax; tempPos++)
          {
            int currentFieldPosition = ps.getFieldCurrentPosition(tempPos);
            getCurrentFieldAttibuteLength(currentFieldPosition);
            if (just_search(escapeArray, offside, fieldarray[l] + offset) >= 0
              && (currentFieldPosition != tempPos || ps.isFieldProtected(currentFieldPosition)))
            {
              protectedCols.addElement(new Integer(fieldarray[l] + offset));
            }
            if (just_search(escapeArray, offside, fieldarray[l] + offset) < 0
              && currentFieldPosition == tempPos
              && !ps.isFieldProtected(currentFieldPosition))
            {
              unprotectedCols.addElement(new Integer(fieldarray[l] + offset));
            }
            offset++;
          }
          if (protectedCols.size() == unprotectedCols.size())
          {
            for (int m = 0; m < protectedCols.size(); m++)
            {
              Integer fromCol = (Integer) protectedCols.elementAt(m);
              Integer toCol = (Integer) unprotectedCols.elementAt(m);
              escapeArray[just_search(escapeArray, offside, fromCol.intValue())] = toCol.intValue();
            }
          }
        }
      }
      String newstring = "";
      lineStart = 0;
      lineEnd = cols;
      boolean isVTBidi = false;
      if (screenText.ps.GetParent().GetConnType() == 3
        && CodePage.isBIDICodePage(String.valueOf(screenText.ps.GetParent().GetCodePage())))
      {
        isVTBidi = true;
      }
      if (tempServices == null && !isVTBidi)
      {
        if (CodePage.isDBCSCodePage(getProperty(CODE_PAGE)))
        {
          StringBuffer table = new StringBuffer();
          StringBuffer cell = new StringBuffer();
          int pos = 0;
          for (int row = 0; row < rows; row++)
          {
            for (int col = 0; col < cols; col++)
            {
              if (col != 0 && isblank[col] && !isblank[col - 1])
              {
                table.append(cell.toString().trim());
                cell.setLength(0);
                table.append('\t');
              }
              else
              {
                if (pos == cb_data.length())
                  break;
                char currentChar = cb_data.charAt(pos);
                if (currentChar == '\n')
                  break;
                cell.append(currentChar);
                if (CodePage.IsDBCSChar(currentChar, getProperty(CODE_PAGE)))
                  col++;
              }
              pos++;
            }
            pos++; // newline
            table.append(cell.toString().trim());
            cell.setLength(0);
            table.append('\n');
          }
          newstring = table.toString();
        }
        else if (copytabledatatoHpopup == 1)
        {
          sortIntArray(escapeArray, 0, offside - 1);
          for (int row = 0; row < rows; row++)
          {
            String line = cb_data.substring(lineStart, lineEnd);
            int cellStart = 0;
            for (int k = 0; k < offside; k++)
            {
              newstring = newstring + rtrim(line.substring(cellStart, escapeArray[k]));
              newstring = newstring + '\t';
              cellStart = escapeArray[k] + 1;
            }
            if (cellStart < cols)
              newstring = newstring + rtrim(line.substring(cellStart, cols));
            newstring = newstring + '\n';
            lineStart = lineEnd + 1;
            lineEnd = lineStart + cols;
          }
        }
        else
        {
          for (int row = 0; row < rows; row++)
          {
            String line = cb_data.substring(lineStart, lineEnd);
            int cellStart = 0;
            for (int k = 0; k < offside; k++)
            {
              newstring = newstring + line.substring(cellStart, escapeArray[k]).trim();
              newstring = newstring + '\t';
              cellStart = escapeArray[k] + 1;
            }
            if (cellStart < cols)
              newstring = newstring + line.substring(cellStart, cols).trim();
            newstring = newstring + '\n';
            lineStart = lineEnd + 1;
            lineEnd = lineStart + cols;
          }
        }
      }
      else
      {
        for (int row = 0; row < rows; row++)
        {
          String line = cb_data.substring(lineStart, lineEnd);
          int cellStart = 0;
          String rowText = "";
          for (int k = 0; k < offside; k++)
          {
            String cellText = screenText.ps.copying_reorder(line.substring(cellStart, escapeArray[k]).trim());
            if (!screenText.ps.WhetherReverseTableColumns())
              rowText = rowText + cellText + '\t';
            else
              rowText = cellText + '\t' + rowText;
            cellStart = escapeArray[k] + 1;
          }
          if (cellStart < cols)
          {
            String cellText = screenText.ps.copying_reorder(line.substring(cellStart, cols).trim());
            if (!screenText.ps.WhetherReverseTableColumns())
              rowText = rowText + cellText + '\t';
            else
              rowText = cellText + '\t' + rowText;
          }
          newstring = newstring + rowText.substring(0, rowText.length() - 1) + '\n';
          lineStart = lineEnd + 1;
          lineEnd = lineStart + cols;
        }
      }
      contents = new StringSelection(newstring);
      clipboard.setContents(contents, selfListener);
    }
    catch (Exception impossible)
    {
    }
  }
  protected void clearData(Insets coord)
  {
    SessionAccessor.clearRect(
      screenText.ps,
      coord.top,
      coord.left,
      coord.bottom,
      coord.right);
    undoState = UNDO_CUT;
  }
  protected void pasteData(boolean pasteMore)
  {
    pasteData(pasteMore, false);
  }
  /**
   * @param pasteMore  A flag set when continuing a paste whose data did not fit on the screen
   *
   * @param doExcelTab A flag set when the data is to be pasted into separate columns
   *
   */
  protected void pasteData(boolean pasteMore, boolean doExcelTab)
  {
    String bufferedNLDelimData;
    String theData = getClipboardData(pasteMore);
    if (theData == null)
      return;
    String tmpstr = "";
    char currentChar = theData.charAt(0);
    char[] chpair = new char[2];
    for (int i = 1; i < theData.length(); i++)
    {
      chpair[0] = currentChar;
      chpair[1] = theData.charAt(i);
      if (CodePage.ComposeChar(chpair))
      {
        currentChar = chpair[0];
        continue;
      }
      tmpstr = tmpstr + currentChar;
      currentChar = theData.charAt(i);
    }
    bufferedNLDelimData = tmpstr + currentChar;
    undoInsets = null;
    if ((pasteMore) == true)
    {
      if (pasteNextIndex < 0
        || pasteNextIndex >= bufferedNLDelimData.length())
      {
        pasteNextIndex = -1;
        Frame topFrame = AWTUtil.findParentFrame(this);
        HODDialog dialog =
          new HODDialog(
            env.getMessage("hod", "KEY_PASTECBERROR"),
            topFrame);
        HButton okButton =
          new HButton(env.getMessage("hod", "KEY_OK"));
        dialog.addButton(okButton);
        dialog.setTitle(env.getMessage("hod", "KEY_HOD"));
        dialog.pack();
        AWTUtil.center(dialog, topFrame);
        dialog.setVisible(true);
        return;
      }
      if (ps.TypeOfCopyPaste() == 2)
        ps.SetPNI(pasteNextIndex);
      else if (ps.isRTLScreen()
        != (ps.TypeOfCopyPaste() == 1))
        bufferedNLDelimData =
          bufferedNLDelimData
            .substring(
            0,
            bufferedNLDelimData.length()
              - pasteNextIndex);
      else if (ps.TypeOfCopyPaste() == 3)
      {
        bufferedNLDelimData =
          bufferedNLDelimData
            .substring(
            0,
            bufferedNLDelimData.length()
              - pasteNextIndex);
      }
      else
        bufferedNLDelimData =
          bufferedNLDelimData.substring(pasteNextIndex);
    }
    else
    {
      pasteNextIndex = 0;
    }
    if (bufferedNLDelimData != null)
    {
      try
      {
        ECLSession session = ps.GetParent();
        Properties p = session.getProperties();
        Properties defaults = Session.defaults();
        p.put(
          "pasteToTrimmedArea",
          checkNull("pasteToTrimmedArea", defaults));
        p.put(
          "pasteFieldWrap",
          checkNull("pasteFieldWrap", defaults));
        p.put(
          "pasteLineWrap",
          checkNull("pasteLineWrap", defaults));
        p.put(
          "pasteStopAtProtectedLine",
          checkNull("pasteStopAtProtectedLine", defaults));
        p.put(
          "pasteTabOptions",
          checkNull("pasteTabOptions", defaults));
        p.put(
          "pasteTabColumns",
          checkNull("pasteTabColumns", defaults));
        p.put(
          "pasteTabSpaces",
          checkNull("pasteTabSpaces", defaults));
        p.put(
          "EntryAssist_DOCmode",
          checkNull("EntryAssist_DOCmode", defaults));
        p.put(
          "EntryAssist_startCol",
          checkNull("EntryAssist_startCol", defaults));
        p.put(
          "EntryAssist_endCol",
          checkNull("EntryAssist_endCol", defaults));
        p.put(
          "EntryAssist_bell",
          checkNull("EntryAssist_bell", defaults));
        p.put(
          "EntryAssist_bellCol",
          checkNull("EntryAssist_bellCol", defaults));
        p.put(
          "EntryAssist_tabstop",
          checkNull("EntryAssist_tabstop", defaults));
        p.put(
          "EntryAssist_tabstops",
          checkNull("EntryAssist_tabstops", defaults));
        p.put(
          "EntryAssist_DOCwordWrap",
          checkNull("EntryAssist_DOCwordWrap", defaults));
        Boolean copySessionOn =
          Boolean.valueOf(
            getProperty("EnableASONCopyPasteSess"));
        Boolean pasteLineWrap =
          Boolean.valueOf(getProperty("pasteLineWrap"));
        Boolean enableCursorPosAtEndOfPaste =
          Boolean.valueOf(
            getProperty("EnableCursorPosAtEndOfPaste"));
        Boolean insertOnPaste =
          Boolean.valueOf(getProperty("EnableInsertPaste"));
        if (insertOnPaste.booleanValue())
        {
          p.put("EnableInsertPaste", "true");
        }
        if (session.getSessionType() == 1
          && (copySessionOn.booleanValue()))
        {
          pasteLineWrap = new Boolean(true);
          p.put("pasteFieldWrap", "true");
          p.put("pasteLineWrap", "true");
          p.put("EnableASONCopyPasteSess", "true");
        }
        int tempPNI = pasteNextIndex;
        if (Boolean
          .valueOf(getProperty("EntryAssist_DOCmode"))
          .booleanValue())
        {
          pasteNextIndex =
            SessionAccessor.pasteInDocMode(
              screenText.ps,
              bufferedNLDelimData,
              screenText.ps.GetCursorRow(),
              screenText.ps.GetCursorCol());
          if (pasteNextIndex >= bufferedNLDelimData.length())
          {
            pasteNextIndex = -1;
          }
          else
            pasteNextIndex = pasteNextIndex + tempPNI;
        }
        else
        {
          Insets coord = screenText.getSelected(false);
          undoInsets = coord;
          if (CodePage.isDBCSCodePage(getProperty(CODE_PAGE))
            && Boolean.valueOf(getProperty("CopySOSIAsSpace")).booleanValue())
            bufferedNLDelimData =
              trimSpaceNearDBCS(bufferedNLDelimData);
          if (screenText.isDragBox()
            && Boolean
              .valueOf(getProperty("pasteToTrimmedArea"))
              .booleanValue())
          {
            if (doExcelTab)
            {
              if (pasteLineWrap.booleanValue())
                pasteNextIndex =
                  SessionAccessor.pasteLineWrap(
                    screenText.ps,
                    bufferedNLDelimData,
                    coord.top,
                    coord.left,
                    coord.bottom,
                    coord.right,
                    doExcelTab);
              else
                pasteNextIndex =
                  SessionAccessor.pasteRect(
                    screenText.ps,
                    bufferedNLDelimData,
                    coord.top,
                    coord.left,
                    coord.bottom,
                    coord.right,
                    doExcelTab);
            }
            else if (pasteLineWrap.booleanValue())
              pasteNextIndex =
                SessionAccessor.pasteLineWrap(
                  screenText.ps,
                  bufferedNLDelimData,
                  coord.top,
                  coord.left,
                  coord.bottom,
                  coord.right);
            else
              pasteNextIndex =
                SessionAccessor.pasteRect(
                  screenText.ps,
                  bufferedNLDelimData,
                  coord.top,
                  coord.left,
                  coord.bottom,
                  coord.right);
          }
          else if (doExcelTab)
            if (pasteLineWrap.booleanValue())
              pasteNextIndex =
                SessionAccessor.pasteLineWrap(
                  screenText.ps,
                  bufferedNLDelimData,
                  screenText.ps.GetCursorRow(),
                  screenText.ps.GetCursorCol(),
                  screenText.ps.GetSizeRows(),
                  screenText.ps.GetSizeCols(),
                  doExcelTab);
            else
              pasteNextIndex =
                SessionAccessor.pasteRect(
                  screenText.ps,
                  bufferedNLDelimData,
                  doExcelTab);
          else if (pasteLineWrap.booleanValue())
            pasteNextIndex =
              SessionAccessor.pasteLineWrap(
                screenText.ps,
                bufferedNLDelimData,
                screenText.ps.GetCursorRow(),
                screenText.ps.GetCursorCol(),
                screenText.ps.GetSizeRows(),
                screenText.ps.GetSizeCols());
          else
            pasteNextIndex =
              SessionAccessor.pasteRect(screenText.ps, bufferedNLDelimData);
          /* Move the cursor if appropriate */
          if (enableCursorPosAtEndOfPaste.booleanValue())
          {
            if (session.getSessionType() == 1
              || session.getSessionType() == 2)
            {
              screenText.ps.SetCursorPos(
                screenText.ps.GetCursorPosEndOfPaste() + 1);
            }
          }
          if ((pasteNextIndex < bufferedNLDelimData.length())
            && !(doExcelTab))
          {
            pasteNextIndex += tempPNI;
          }
          else
          {
            pasteNextIndex = -1;
          }
        }
      }
      catch (ECLErr err)
      {
        pasteNextIndex = -1;
        Toolkit.getDefaultToolkit().beep();
        return;
      }
    }
    undoState = UNDO_PASTE;
    screenText.getSelected(! (Boolean.valueOf(getProperty("trimRectRemainAfterEdit")).booleanValue()));
  }
  /**
   *
   * Returns the property value, or the default value if it is not set.
   * @param property is the property to check
   * @param defaults is the default properties
   */
  private String checkNull(String property, Properties defaults)
  {
    String sName = getProperty(property);
    if (sName == null)
      sName = defaults.getProperty(property);
    return sName;
  }
  /**
   * @param isMorePasteData  Flag for whether more paste data is available or not.
   *
   */
  private String getClipboardData(boolean isMorePasteData)
  {
    if (Environment.getUseSecurityManager().equals("IE"))
    {
      return (getClipboardData_IE(isMorePasteData));
    }
    else
    {
      return (getClipboardData_other(isMorePasteData));
    }
  }
  private String getClipboardData_IE(boolean isMorePasteData)
  {
    String retVal = null;
    try
    {
      PolicyEngine.assertPermission(PermissionID.UI);
      retVal =
        getClipboardData_work(
          isMorePasteData,
          clipboard.getContents(this));
    }
    catch (Exception impossible)
    {
      retVal = null;
    }
    return retVal;
  }
  private String getClipboardData_other(boolean isMorePasteData)
  {
    String retVal = null;
    try
    {
      retVal =
        getClipboardData_work(
          isMorePasteData,
          clipboard.getContents(this));
    }
    catch (Exception impossible)
    {
      retVal = null;
    }
    return retVal;
  }
  private String getClipboardData_work(
    boolean isMorePasteData,
    Transferable data)
  {
    String retVal = null;
    try
    {
      if (data != null)
      {
        retVal =
          (String) data.getTransferData(DataFlavor.stringFlavor);
        undoClipboardContents = retVal;
        if (retVal != null)
        {
          if (bJapan == true)
          {
            retVal = retVal.replace('\\', '\u00a5');
          }
          char[] theData = retVal.toCharArray();
          // typographic dashes and quotes are kept only in Unicode fields
          if (!ps.isUnicodeField())
          {
            for (int n = 0; n < theData.length; n++)
            {
              switch (theData[n])
              {
                case '\u2013' :
                  theData[n] = '-';
                  break;
                case '\u2018' :
                case '\u2019' :
                  theData[n] = '\'';
                  break;
                case '\u201c' :
                case '\u201d' :
                  theData[n] = '"';
                  break;
              }
            }
          }
          int dataCnt = theData.length;
          if (theData[dataCnt - 1] == '\n'
            || theData[dataCnt - 1] == '\r')
          {
            dataCnt -= 1;
          }
          if (dataCnt < 1)
            retVal = null;
          else
            retVal = new String(theData, 0, dataCnt);
        }
      }
    }
    catch (Exception exception)
    {
      retVal = null;
    }
    if (retVal != null && isHistoryWindowEnabled())
    {
      ps.setHistoryViewPos(0);
      scrollBar.setPSViewable();
      if (screenText != null)
        screenText.refreshScreen();
    }
    return retVal;
  }
  /**
   * Print the current screen display
   */
  public void printScreen()
  {
    screenText.removeScreenCollection();
    screenText.printScreen(currentSubclass.equals("DBCS"));
  }
  public void printScreen(ECLPSUpdate updt) {
    screenText.printScreen(updt, currentSubclass.equals("DBCS"));
  }
  public void printScreenCollection(Vector screenCopies) {
    screenText.printScreenCollection(screenCopies, currentSubclass.equals("DBCS"));
  }

  public void printScreenCollection(Vector screenCopies, Object obj)
  {
    screenText.printScreenCollection(screenCopies, currentSubclass.equals("DBCS"), obj);
  }
  public void setThisPrintingIsOnExit(boolean printOnExit) {
    screenText.setThisPrintingIsOnExit(printOnExit);
  }
  /**
   * Print the setup page.
   */
  public void printScreenSetupPage(Config config) {
    screenText.printScreenSetupPage(config);
  }

  /** 
   * Prints a Host Print/Screen Settings Page.
   */
  public void printScreenSetupOptions(Config config, Environment env, Terminal ti) {
    screenText.printScreenSetupPage(config, env, ti);
  }
  /**
   * Gets the header text string for printing.
   * @return Header text string.
   */
  public String getHeaderText()
  {
    return getProperty(PRT_SCRN_HEADER_TEXT);
  }
  public void setHeaderText(String eText)
    throws java.beans.PropertyVetoException
  {
    setProperty(PRT_SCRN_HEADER_TEXT, eText);
  }

  /**
   * Gets the footer text string for printing.
   * @return Footer text string.
   */
  public String getFooterText()
  {
    return getProperty(PRT_SCRN_FOOTER_TEXT);
  }

  public void setFooterText(String eText)
    throws java.beans.PropertyVetoException
  {
    setProperty(PRT_SCRN_FOOTER_TEXT, eText);
  }

  /**
   * Gets the property for Head place option. 
   * @return PRT_SCRN_PLACE_LEFT, PRT_SCRN_PLACE_CENTER or PRT_SCRN_PLACE_RIGHT.
   */
  public String getHeaderPlace()
  {
    return getProperty(PRT_SCRN_HEADER_PLACE);
  }
  /**
   * Sets the property for Place of the Header.
   * @param option PRT_SCRN_PLACE_LEFT, PRT_SCRN_PLACE_CENTER or PRT_SCRN_PLACE_RIGHT.
   */
  public void setHeaderPlace(String option)
    throws java.beans.PropertyVetoException
  {
    setProperty(PRT_SCRN_HEADER_PLACE, option);
  }

  /**
   * Gets the property for Footer place option. 
   * @return PRT_SCRN_PLACE_LEFT or PRT_SCRN_PLACE_CENTER or PRT_SCRN_PLACE_RIGHT.
   */
  public String getFooterPlace()
  {
    return getProperty(PRT_SCRN_FOOTER_PLACE);
  }
  /**
   * Sets the property for Place of the Footer.
   * @param option PRT_SCRN_PLACE_LEFT, PRT_SCRN_PLACE_CENTER or PRT_SCRN_PLACE_RIGHT.
   */
  public void setFooterPlace(String option)
    throws java.beans.PropertyVetoException
  {
    setProperty(PRT_SCRN_FOOTER_PLACE, option);
  }
  /**
   * Checks for whether the option to not show print dialog is turned on.
   * @return true if set, otherwise, false.
   */
  public boolean isSkipPrintDialog()
  {
    return getBooleanProperty(PRT_SCRN_NOT_SHOW_DIALOG);
  }

  public void setSkipPrintDialog(boolean boo)
    throws java.beans.PropertyVetoException
  {
    setBooleanProperty(PRT_SCRN_NOT_SHOW_DIALOG, boo);
  }

  /**
   * Sets the pageFormat info.
   * @param pf The class of PageFormat.
   */
  public void setPageFormat(Object pf)
  {
    screenText.setPageFormat(pf);
  }

  /**
   * Sets the PrinterJob info.
   * @param pj The class of PrinterJob.
   */
  public void setPrinterJob(Object pj)
  {
    screenText.setPrinterJob(pj);
  }

  /** 
   * Set the property to print in color.
   * @param t True if print the screen in color.
   */
  public void setPrintScreenInColor(boolean t)
    throws java.beans.PropertyVetoException
  {
    setBooleanProperty(PRT_SCRN_IN_COLOR, t);
  }
  /**
   * Checks whether the terminal screen is printed in color.
   * @return true if this property is set, otherwise, false.
   */
  public boolean isPrintScreenInColor()
  {
    return getBooleanProperty(PRT_SCRN_IN_COLOR);
  }
  /**
   * Sets the property of multiple print screen on a page.
   * @param t True if we wish to multiple screen on a page.
   */
  public void setMultiplePrintScreenPerPage(boolean t)
    throws java.beans.PropertyVetoException
  {
    setBooleanProperty(MULTI_PRT_SCRN_PER_PAGE, t);
  }
  /**
   * Checks whether multiple Screens per page is turned on..
   * @return true if this property is set, otherwise, false.
   */
  public boolean isMultiplePrintScreenPerPage()
  {
    return getBooleanProperty(MULTI_PRT_SCRN_PER_PAGE);
  }
  /**
   * Sets the property of the number of Screens to be printed on a page.
   * @param option The value of the number of screens to be printed on a page.
   * @see #MULTI_PRT_SCRN_PER_PAGE_ONE
   * @see #MULTI_PRT_SCRN_PER_PAGE_TWO
   * @see #MULTI_PRT_SCRN_PER_PAGE_FOUR
   */
  public void setNumberOfScreensPerPage(String option)
    throws java.beans.PropertyVetoException
  {
    setProperty(MULTI_PRT_SCRN_PER_PAGE_NUMBER, option);
  }
  /**
   * Gets the numbers of Screens per page.
   * @return MULTI_PRT_SCRN_PER_PAGE_ONE = 1; MULTI_PRT_SCRN_PER_PAGE_TWO = 2 or MULTI_PRT_SCRN_PER_PAGE_FOUR = 4.
   */
  public String getNumberOfScreensPerPage()
  {
    return getProperty(MULTI_PRT_SCRN_PER_PAGE_NUMBER);
  }
  /**
   * Sets the property of the print screen background color.
   * @param value The values of the background color of print screen.
   * @see #PRT_SCRN_BK_GRND_COLOR_ALL
   * @see #PRT_SCRN_BK_GRND_COLOR_NONE
   * @see #PRT_SCRN_BK_GRND_COLOR_SUBSET
   */
  public void setPrintScreenBackgroundColorOption(String value)
    throws java.beans.PropertyVetoException
  {
    setEnumProperty(PRT_SCRN_BK_GRND_COLOR, value, listPrintScreenBackgroundColorOption());
  }
  /**
   * Gets the print screen background color option.
   * @return PRT_SCRN_BK_GRND_COLOR_ALL, PRT_SCRN_BK_GRND_COLOR_NONE or PRT_SCRN_BK_GRND_COLOR_SUBSET.
   */
  public String getPrintScreenBackgroundColorOption()
  {
    return getProperty(PRT_SCRN_BK_GRND_COLOR);
  }


  static Properties PrintScreenBackgroundColorOptionOptionsMap()
  {
    Properties map = new Properties();
    map.put("KEY_PRT_SCRN_BK_GRND_COLOR_ALL", PRT_SCRN_BK_GRND_COLOR_ALL);
    map.put("KEY_PRT_SCRN_BK_GRND_COLOR_NONE", PRT_SCRN_BK_GRND_COLOR_NONE);
    map.put("KEY_PRT_SCRN_BK_GRND_COLOR_SUBSET", PRT_SCRN_BK_GRND_COLOR_SUBSET);
    return map;
  }

  public Enumeration listPrintScreenBackgroundColorOption()
  {
    return PrintScreenBackgroundColorOptionOptionsMap().elements();
  }

  public synchronized void addKeyListener(KeyListener l)
  {
    super.addKeyListener(l);
  }
  public synchronized void removeKeyListener(KeyListener l)
  {
    super.removeKeyListener(l);
  }
  protected void panelAddKeyListener(KeyListener l)
  {
    super.addKeyListener(l);
  }
  protected void panelRemoveKeyListener(KeyListener l)
  {
    super.removeKeyListener(l);
  }
  /**
   * Register a listener for ScreenEvent.
   * If this Listener is the first in list, then
   * mouse events will be generated.
   */
  public synchronized void addScreenListener(ScreenListener sl)
  {
    if (!screenListeners.contains(sl))
    {
      screenListeners.addElement(sl);
    }
    if (screenListeners.size() == 1 && isMouseEnabled())
    {
      enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }
  }
  /**
   * Remove a registeredListener.
   * If the removed
   * ScreenListener was the only one registered, then mouse
   * events will cease to be generated.
   */
  public synchronized void removeScreenListener(ScreenListener sl)
  {
    screenListeners.removeElement(sl);
    if (screenListeners.size() < 1)
    {
      disableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }
  }

  /**
   * Register a listener for ScreenMouseEvent.
   * If this
   * Listener is the first in list, then
   * mouse events will be generated.
   */
  public synchronized void addScreenMouseListener(ScreenMouseListener sl)
  {
    if (!screenMouseListeners.contains(sl))
    {
      screenMouseListeners.addElement(sl);
    }
    if (screenMouseListeners.size() == 1 && isMouseEnabled())
    {
      enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }
  }
  /**
   * Remove a registered listener.
   * If the removed
   * ScreenMouseListener was the only one registered, then mouse
   * events will cease to be generated.
   */
  public synchronized void removeScreenMouseListener(ScreenMouseListener sl)
  {
    screenMouseListeners.removeElement(sl);
    if (screenMouseListeners.size() < 1)
    {
      disableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }
  }
  /**
   * Register a listener for mouse motion events.
   * If this
   * Listener is the first in that list, then
   * mouse motion events will be generated.
   */
  public synchronized void addScreenMotionListener(ScreenMotionListener sl)
  {
    if (!screenMotionListeners.contains(sl))
    {
      screenMotionListeners.addElement(sl);
    }
    if (screenMotionListeners.size() == 1 && isMouseEnabled())
    {
      enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }
  }
  /**
   * Remove a registered listener.
   * If the removed
   * ScreenMotionListener was the only one registered, then mouse
   * motion events will cease to be generated.
   */
  public synchronized void removeScreenMotionListener(ScreenMotionListener sl)
  {
    screenMotionListeners.removeElement(sl);
    if (screenMotionListeners.size() < 1)
    {
      disableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }
  }
  public synchronized void addSendKeyListener(SendKeyListener l)
  {
    if (!sendKeyListeners.contains(l))
      sendKeyListeners.addElement(l);
  }
  public synchronized void removeSendKeyListener(SendKeyListener l)
  {
    sendKeyListeners.removeElement(l);
  }
  public void sendKeys(SendKeyEvent e)
  {
    Vector listeners;
    synchronized (this)
    {
      listeners = (Vector) sendKeyListeners.clone();
    }
    e.setSource(eventSrc);
    // scroll the view so that the cursor is visible
    if (hScrollBar != null
      && vScrollBar != null
      && hScrollBar.isVisible()
      && vScrollBar.isVisible())
    {
      int curX, curY;
      boolean didAdjustLocation = false;
      curY = this.screenText.getCursorRow();
      curX = this.screenText.getCursorCol();
      int fx = hScrollBar.getValue();
      int fy = vScrollBar.getValue();
      if (curY
        > fy + this.screenText.visibleRowCount
          || curY < fy)
      {
        vScrollBar.setValue(curY);
        didAdjustLocation = true;
      }
      if (curX
        > fx + this.screenText.visibleColCount
          || curX < fx)
      {
        hScrollBar.setValue(curX);
        didAdjustLocation = true;
      }
    }
    if (screenText.ps != null
      && screenText.ps.GetParent().GetConnType() == 3
      && CodePage.isDBCSCodePage(
        String.valueOf(
          screenText.ps.GetParent().GetCodePage())))
    {
      rollBackScreen();
    }
    for (int i = listeners.size() - 1; i >= 0; i--)
      ((SendKeyListener) listeners.elementAt(i)).sendKeys(e);
  }

  public void remapColor(ColorRemapEvent e)
  {
    if (!(e.getSource() instanceof ColorRemapModel))
      return;
    if (e.getColorRemapData().getMappedType() == -864691128455135232L)
      return;
    ColorRemapData colorRemapData = e.getColorRemapData();
    if (colorRemapData != null
      && colorRemapData.getModel() != colorRemapModel)
    {
      colorRemapModel = colorRemapData.getModel();
      screenText.setColorRemapModel(colorRemapModel);
      screenOIA.setColorRemapModel(colorRemapModel);
    }
    if (colorRemapModel instanceof ColorRemapModel3270)
    {
      if (colorRemapData.getMappedType()
        != -1152921504606846976L)
      {
        Vector fieldPairs = colorRemapData.getMappings();
        for (int i = 0; i < fieldPairs.size(); i++)
        {
          ColorRemapMapping cpair =
            (ColorRemapMapping) fieldPairs.elementAt(i);        	

          if (cpair.getCategory() == 2)
          {
            if (screenText.setGraphicsColors())
            {
              graphicsColorsWereSet = true;

            }
          }
        }
      }
      else
      {
        if (graphicsColorsWereSet)
        {
          graphicsColorsWereSet = false;
          screenText.setGraphicsColors();
        }
      }
    }
    screenText.refreshScreen();
    screenOIA.setColorArray();
    screenOIA.refreshScreen();
  }
  public void remapBlink(BlinkRemapEvent e)
  {
    if (!(e.getSource() instanceof BlinkRemapModel))
      return;
    if (e.getBlinkRemapData().getMappedType() == -864691128455135232L)
      return;
    screenText.refreshScreen();
    screenOIA.setColorArray();
    screenOIA.refreshScreen();
  }

  public Color[] getFgColorArray()
  {
    return colorArray;
  }
  public Color[] getBgColorArray()
  {
    return bgColorArray;
  }
  protected void setPS(com.ibm.eNetwork.ECL.ECLPS ps)
  {
    ScreenLayout sl = (ScreenLayout)getLayout();
    if (sl != null)
      sl.disableLayout();
    this.ps = ps;
    ECLSession sn = ps.GetParent();
    String sessionType = String.valueOf(sn.GetConnType());
    String codePage = String.valueOf(sn.GetCodePage());

    String subClassType = getSubclassType(sessionType, codePage);
    bJapan = CodePage.isJAPANCodePage(codePage);
    bKorea = CodePage.isKOREACodePage(codePage);

    boolean resetColorRemapModel =
      createColorRemapModel(sessionType);
    if (subClassType.equals(currentSubclass)
      && screenText != null)
    {
      if (resetColorRemapModel)
      {
        screenText.setColorRemapModel(colorRemapModel);
        screenOIA.setColorRemapModel(colorRemapModel);
      }
    }
    else
    {
      /* replace the screen parts with those of the new subclass */
      resetScreen(subClassType, sessionType, codePage);
      currentSubclass = subClassType;
    }
    if (ps.isHistoryEnabled() && scrollBar != null)
    {
      scrollBar.setVisible(true);
    }
    else if (scrollBar != null)
    {
      scrollBar.setVisible(false);
    }

    screenText.reset(ps);

    sl = (ScreenLayout)getLayout();
    if (sl != null)
    {
      sl.enableLayout();
      sl.setForce(true);
    }
    doLayout();
    if (graphicsServices != null)
      graphicsServices.removeGraphicsListener(this);
    graphicsServices = ps.GetPSGraphicsServices();
    if (graphicsServices != null)
      graphicsServices.addGraphicsListener(this);
  }
  protected synchronized void resetScreen(
    String subClassType,
    String sessionType,
    String codePage)
  {
    boolean rule = isRule();
    boolean blockCursor = isBlockCursor();
    String fontName = getFontName();
    int fontStyle = getFontStyle();
    int fontSize = getFontSize();
    boolean lightPenMode = isLightPenMode();
    boolean oiaVisible = isOIAVisible();
    boolean dbcsInputVisible = isDBCSInputVisible();
    String oiaStatus = null;
    String show_urls_mode = getShowURLsMode();
    boolean dontShowUnprotectedURLs = getHideUnprotectedURLsMode();
    String show_PFnn_mode = getShowPFnn();
    String show_FPnn_mode = getShowFPnn();
    String show_Fnn_mode = getShowFnn();
    String show_nn_mode = getShownn();
    String show_Macro_mode = getShowMacro();
    boolean enterString = getEnterString();
    boolean enterAtCursor = getEnterAtCursor();
    if (screenText != null)
    {
      remove(screenText);
      if (screenOIA != null)
      {
        oiaStatus = screenOIA.getStatus();
        remove(screenOIA);
      }
      if (dbcsInput != null)
      {
        remove(dbcsInput);
      }
      if (scrollBar != null)
      {
        remove(scrollBar);
      }
    }
    screenText = null;
    screenOIA = null;
    dbcsInput = null;
    scrollBar = null;
    blinkRemapModel = new BlinkRemapModel();
    Object[] paraData = new Object[4];
    Class[] paraClass = new Class[4];
    paraData[0] = this;
    paraData[1] = (Component) eventSrc;
    paraData[2] = colorRemapModel;
    paraData[3] = blinkRemapModel;
    paraClass[0] = com.ibm.eNetwork.beans.HOD.Screen.class;
    paraClass[1] = java.awt.Component.class;
    paraClass[2] = ColorRemapModel.class;
    paraClass[3] = BlinkRemapModel.class;

    StringBuffer className;
    StringBuffer classNameMouse;
    StringBuffer classNameOIA;
    
    boolean needAcc = true;
    
    className =
      new StringBuffer("com.ibm.eNetwork.beans.HOD.");
    classNameMouse =
      new StringBuffer("com.ibm.eNetwork.beans.HOD.");
    classNameOIA =
      new StringBuffer("com.ibm.eNetwork.beans.HOD.");
    if (subClassType.equals("THAI"))
    {
      className.append("THAI.ScreenTextTHAI");
      classNameMouse.append("THAI.MouseMgrTHAI");
      classNameOIA.append("THAI.ScreenOIATHAI");
    }
    else if (subClassType.equals("BIDI"))
    {
      if (sessionType.equals("3"))
      {
        className.append("BIDI.ScreenTextVTBIDI");
      }
      else
      {
        className.append("BIDI.ScreenTextBIDI");  
      }

      classNameMouse.append("BIDI.MouseMgrBIDI");
      classNameOIA.append("BIDI.ScreenOIABIDI");
    }
    else if (subClassType.equals("DBCS"))
    {
      Class imListenerClass = null;
      try
      {
        imListenerClass =
          java.lang.Class.forName("java.awt.event.InputMethodListener");
      }
      catch (Throwable notJava2)
      {
      }
      if (imListenerClass == null)
      {

        if (isIMEAutoStart())
        {
          try
          {
            setIMEAutoStart(false);
          }
          catch (Throwable e)
          {
          }

          if (sessionType.equals("3"))
          {
            className.append("DBCS.ScreenTextVTDBCS");
          }
          else
          {
            className.append("DBCS.ScreenTextDBCS");
          }

          classNameOIA.append("DBCS.ScreenOIADBCS");
        }
        else
        {
          if (sessionType.equals("3"))
          {
            className.append("DBCS.ScreenTextVTDBCS");
          }
          else
          {
            className.append("DBCS.ScreenTextDBCS");
          }

          classNameOIA.append("DBCS.ScreenOIADBCS");
        }
      }
      else
      {
        if (sessionType.equals("3"))
        {
          className.append("DBCS.ScreenTextVTDBCSJava2");
          classNameOIA.append(
            "DBCS.ScreenOIADBCSJava2");
        }
        else
        {
          className.append("DBCS.ScreenTextDBCSJava2");
          classNameOIA.append(
            "DBCS.ScreenOIADBCSJava2");
        }
      }
      classNameMouse.append("DBCS.MouseMgrDBCS");
    }
    else if (subClassType.equals("Hindi"))
    {

      className.append("hindi.ScreenTextHindi");
      classNameMouse.append("hindi.MouseMgrHindi");
      classNameOIA.append("hindi.ScreenOIAHindi");
    }
    else
    {
      if (sessionType.equals("3"))
      {
        if (needAcc)
          className.append("accessibility.AccessibleScreenTextVT");
        else
          className.append("ScreenTextVT");
      }
      else
      {
        if (needAcc)
          className.append("accessibility.AccessibleScreenText");
        else
          className.append("ScreenText");
      }

      classNameMouse.append("MouseMgr");
      classNameOIA.append("ScreenOIA");
    }
    try
    {
      screenText =
        (ScreenText) createInstance(
          className.toString(),
          paraData,
          paraClass);
      screenText.setUnprotectedUniqueDisplayAttributes(this);
      screenText.addFocusListener(selfListener);
      screenText.addKeyListener(selfListener);
      Object[] paraData2 = new Object[1];
      Class[] paraClass2 = new Class[1];
      paraData2[0] = this;
      paraClass2[0] = com.ibm.eNetwork.beans.HOD.Screen.class;
      if (dbcsInputVisible)
        dbcsInput =
          (DBCSInput) createInstance(
            DBCSInput.class.getName(),
            paraData2,
            paraClass2);
      if (mm != null)
      {
        removeScreenMouseListener(mm);
        removeScreenListener(mm);
      }
      mm =
        (MouseMgr) createInstance(
          classNameMouse.toString(),
          paraData2,
          paraClass2);
      addScreenMouseListener(mm);
      addScreenListener(mm);
      Object[] paraData3 = new Object[4];
      Class[] paraClass3 = new Class[4];
      paraData3[0] = this;
      paraData3[1] = sessionType;
      paraData3[2] = codePage;
      paraData3[3] = colorRemapModel;
      paraClass3[0] = com.ibm.eNetwork.beans.HOD.Screen.class;
      paraClass3[1] = java.lang.String.class;
      paraClass3[2] = java.lang.String.class;
      paraClass3[3] = ColorRemapModel.class;
      screenOIA =
        (ScreenOIA) createInstance(
          classNameOIA.toString(),
          paraData3,
          paraClass3);
      if (oiaStatus != null
        && !paraData3[2]
        .toString()
        .equals(
          String.valueOf(
            CodePage.getLocaleBasedCodePage(paraData3[1].toString())))
        && CodePage.isBIDICodePage(
          CodePage.getLocaleBasedCodePage(paraData3[1].toString())))
      {
        screenOIA.insertString(oiaStatus, 0, oiaStatus.length());
        screenOIA.insertString("   ", 34, 3);
        screenOIA.insertString("  ", 63, 2);
        screenOIA.insertString("  ", 49, 2);
        screenOIA.insertString(" ", 46, 1);
        oiaStatus = screenOIA.getStatus();
      }
      if (oiaStatus != null)
        screenOIA.insertString(oiaStatus, 0, oiaStatus.length());
    
      if (subClassType.equals("BIDI"))
      {
        secondaryCall = true;
        screenOIA.init(this);
        secondaryCall = false;
      }

      setBlockCursor(blockCursor);
      setRule(rule);
      setFontName(fontName);
      setFontSize(fontSize);
      setFontStyle(fontStyle);
      setOIAVisible(oiaVisible);
      setDBCSInputVisible(dbcsInputVisible);
      setLightPenMode(lightPenMode);
      setShowURLsMode(show_urls_mode);
      setHideUnprotectedURLsMode(dontShowUnprotectedURLs);
    }
    catch (Exception e)
    {
    }
    add("North", screenText);
    if (screenOIA != null)
      add("South", screenOIA);
    if (dbcsInput != null)
      add("South", dbcsInput);
    if (sessionType.equals("3"))
    {
      scrollBar = new HODScrollBar(Scrollbar.VERTICAL, 0, 0, 0, 0);
      scrollBar.setVisible(false);
      scrollBar.addAdjustmentListener(selfListener);
      add("East", scrollBar);
    }
    if (isFixedFontSize())
    {
      if (hScrollBar != null)
      {
        hScrollBar.removeAdjustmentListener(selfListener);
        remove(hScrollBar);
      }
      if (vScrollBar != null)
      {
        vScrollBar.removeAdjustmentListener(selfListener);
        remove(vScrollBar);
      }
      hScrollBar =
        new HScrollbar(Scrollbar.HORIZONTAL, 0, 0, 0, 0);
      add("East", hScrollBar);
      hScrollBar.addAdjustmentListener(selfListener);
      vScrollBar = new HScrollbar(Scrollbar.VERTICAL, 0, 0, 0, 0);
      add("East", vScrollBar);
      vScrollBar.addAdjustmentListener(selfListener);
      boolean executeIt =
        HODJVMProperties.getMajorVersion()
          >= 14;
      if (executeIt)
      {
        try
        {
          Class[] cls = new Class[] {java.lang.Boolean.TYPE };
          Method m =
            this.getClass().getMethod("setFocusable", cls);
          if (m != null)
          {
            Object[] param = new Object[] { new Boolean(false)};
            m.invoke(hScrollBar, param);
            m.invoke(vScrollBar, param);
          }
        }
        catch (Exception focusErr)
        {
          focusErr.printStackTrace();
        }
      }
    }
    resetKeyMap(sessionType, codePage);
  }

  void resetKeyMap(String sessionType, String codePage)
  {
    keyRemap.setSessionType(sessionType);
    keyRemap.setCodePage(codePage);
    keyRemap.rebuild();
  }

  static synchronized Object createInstance(
    String cn,
    Object[] para,
    Class[] paraClassTypes)
    throws Exception
  {
    try
    {
      return Class.forName(cn.toString()).getConstructor(
        paraClassTypes).newInstance(para);
    }
    catch (Exception e)
    {
      Throwable cause =
        (e instanceof InvocationTargetException)
          ? ((InvocationTargetException) e).getTargetException()
          : e;
      System.err.println(
        "Screen.createInstance() failed, reason: "
          + cause);
      cause.printStackTrace();
      throw e;
    }
  }

  private String getSubclassType(String sessionType, String codePage)
  {
    StringBuffer type = new StringBuffer("");

    int st = Integer.parseInt(sessionType);
    if (st == 1
      || st == 4
      || st == 2)
    {
      if (CodePage.isBIDICodePage(codePage))
      {
        type.append("BIDI");
      }
      else if (CodePage.isTHAICodePage(codePage))
      {
        type.append("THAI");
      }
      else if (CodePage.isHindiCodePage(codePage))
      {
        type.append("Hindi");
      }
      else if (
        CodePage.isDBCSCodePage(codePage)
          || (st == 2
            && (Environment.isUseDBCSInUnicodeField()
              || isUseDBCSInUnicodeField())
            && Boolean
              .valueOf(
                getProperty("unicodeDataStreamEnabled"))
              .booleanValue()))
      {
        type.append("DBCS");
      }
    }
    if (st == 3)
    {
      if (CodePage.isTHAICodePage(codePage))
      {
        type.append("THAI");
      }
      else if (CodePage.isBIDICodePage(codePage))
      {
        type.append("BIDI");
      }
      else if (CodePage.isDBCSCodePage(codePage))
        type.append("DBCS");
    }

    return type.toString();
  }
  public void PSEvent(PSEvent e)
  {
    ECLPS psevt = e.getPS();
    if (this.ps != psevt)
    {
      setPS(psevt);
    }
    if (disposed)
    {
      return;
    }

    if (isHistoryWindowEnabled())
    {
      scrollBar.updateSize(
        psevt.getHistoryRows(),
        psevt.getRows(),
        psevt.getRows());
    }
    if (screenText.isInitialized())
    {
      if (e == null)
      {
        return;
      }
      try
      {
        screenText.update(e);
        screenText.doAccessible(e);
      }
      catch (Exception ie)
      {
        ie.printStackTrace();
      }
    }
    if (screenOIA == null)
    {
      return;
    }

    screenOIA.update(psevt);
  }
  public void OIAEvent(OIAEvent e)
  {
    if (screenOIA == null)
    {
      return;
    }
    screenOIA.update(e.getNewState(), e.getChangedMask(), e.getData());
  }
  /**
   * Handles the bracketed GUI commands listed in the class description.
   */
  public void GUIEvent(GUIEvent e)
  {
    if (e.getType().equals("[markup]"))
    {
      drawBox(Screen.BOX_UP);
    }
    if (e.getType().equals("[markdown]"))
    {
      drawBox(Screen.BOX_DOWN);
    }
    if (e.getType().equals("[markleft]"))
    {
      drawBox(Screen.BOX_LEFT);
    }
    if (e.getType().equals("[markright]"))
    {
      drawBox(Screen.BOX_RIGHT);
    }
    if (e.getType().equals("[moveup]"))
    {
      moveBox(Screen.BOX_UP);
    }
    if (e.getType().equals("[movedown]"))
    {
      moveBox(Screen.BOX_DOWN);
    }
    if (e.getType().equals("[moveleft]"))
    {
      moveBox(Screen.BOX_LEFT);
    }
    if (e.getType().equals("[moveright]"))
    {
      moveBox(Screen.BOX_RIGHT);
    }
    if (e.getType().equals("[unmark]"))
    {
      unMark();
    }
    if (e.getType().equals("[rule]"))
    {
      try
      {
        setRule(!isRule());
      }
      catch (Exception e1)
      {
      }
    }
    else if (e.getType().equals("[altcsr]"))
    {
      try
      {
        setBlockCursor(!isBlockCursor());
      }
      catch (Exception e1)
      {
      }
    }
    else if (e.getType().equals("[copy]"))
    {
      copyToClipboard(false);
    }
    else if (e.getType().equals("[copyappend]"))
    {
      copyToClipboard(true);
    }
    else if (e.getType().equals("[copytable]"))
    {
      copyToClipboardAsTable();
    }
    else if (e.getType().equals("[copyfieldsastable]"))
    {
      setCalledByCopyFieldsMenuItem(true);
      copyToClipboardAsTable();
      setCalledByCopyFieldsMenuItem(false);
    }
    else if (e.getType().equals("[copyvthistory]"))
    {
      copyVTHistoryToClipboard();
    }
    else if (e.getType().equals("[startvthistorylog]"))
    {
      startVTHistoryLogToFile();
    }
    else if (e.getType().equals("[stopvthistorylog]"))
    {
      stopVTHistoryLogToFile();
    }
    else if (e.getType().equals("[paste]"))
    {
      pasteFromClipboard(false);
    }
    else if (e.getType().equals("[pastenext]"))
    {
      pasteFromClipboard(true);
    }
    else if (e.getType().equals("[pastefromexcel]"))
    {
      pasteFromClipboard(false, true);
    }

    else if (e.getType().equals("[cut]"))
    {
      cutToClipboard();
    }

    else if (e.getType().equals("[clearrect]"))
    {
      justClearedScreen = true;
      clearTrimRect();
    }

    else if (e.getType().equals("[print]"))
    {
      printScreen();
    }
    else if (e.getType().equals("[dbcsinp]"))
    {
      toggleDBCSInput();
    }
    else if (e.getType().equals("[jump]"))
    {
    }
    else if (e.getType().equals("[undo]"))
    {
      undoLastCutCopyPaste();
    }
  }
  protected void processFocusEvent(FocusEvent e)
  {

    String bringFocusString = env.enableBringFocus();
    boolean bringFocus =
      bringFocusString != null
        ? bringFocusString.equalsIgnoreCase("true")
        : false;
    boolean dontgetFocus = false;
    if (e == null)
    {
      return;
    }
    if (e.getID() == FocusEvent.FOCUS_GAINED)
    {
      if (e.getSource() == screenText)
      {
        requestedFocusOnScreenTextOutstanding = false;
        super.processFocusEvent(
          new FocusEvent(
            (Component) eventSrc,
            FocusEvent.FOCUS_GAINED));
        if (justClearedScreen == false
          && justPerformedClipboardAction == false)
          screenText.setFocusFlag(true);
        justClearedScreen = false;
        justPerformedClipboardAction = false;

        screenText.doAccessible();

      }
      else
      {
        if (screenText != null)
        {
          requestedFocusOnScreenTextOutstanding = true;
          screenText.requestFocus();
          dontgetFocus = false;
        }
      }

    }
    else
    {
      super.processFocusEvent(
        new FocusEvent(
          (Component) eventSrc,
          FocusEvent.FOCUS_LOST));
      screenText.setFocusFlag(false);
      dontgetFocus = true;
    }

    if (bringFocus && dontgetFocus && !screenText.isFocusOwner())
    {
      dontgetFocus = false;
      super.requestFocus();
      screenText.setFocusFlag(true);
    }

  }
  protected void processKeyEvent(KeyEvent e)
  {
    if (MacOnTheSpotFlag)
      //Cancel key events if on-the-spot.
      return;
    if (e.getKeyCode() == KeyEvent.VK_F2
      && ps.isLocalPrintFunctionDisabled() == true)
    {
      // local print is disabled, so the key is swallowed
      e.consume();
      return;
    }
    // In Japanese code pages '~' is shown as an overline
    char ch = e.getKeyChar();
    if (CodePage.isJAPANCodePage(getProperty("codePage")) && ch == '~')
    {
      e.setKeyChar('\u203E');
    }
    ScreenKeyEvent ke = new ScreenKeyEvent(e, (Component) eventSrc);
    if (env.enableSpace)
    {
      if (e.getKeyChar() != ' ')
        super.processKeyEvent(ke);
    }
    else
    {
      if (!isIBMJRE13 || e.getKeyChar() != ' ')
        super.processKeyEvent(ke);
    }

    switch (ke.getID())
    {
      case KeyEvent.KEY_TYPED :
        keyRemap.keyTyped(ke);
        break;
      case KeyEvent.KEY_PRESSED :
        if (e.getKeyCode() == KeyEvent.VK_TAB
          || e.getKeyCode() == KeyEvent.VK_UP
          || e.getKeyCode() == KeyEvent.VK_DOWN)
        {
          screenText.doAccessible();
        }
        keyRemap.keyPressed(ke);
        break;
      case KeyEvent.KEY_RELEASED :
        if (keyRemap != null)
          keyRemap.keyReleased(ke);
        break;
    }
    if (ke.isConsumed() && !ke.modifierKeyConsumed)
      e.consume();
  }
  public void processMouseEvent(MouseEvent e)
  {
    if (screenMouseListeners.size() > 0
      && e.getComponent() instanceof Screen
      && getComponentAt(e.getX(), e.getY()) == this)
    {
      fireScreenMouseEvent(
        new ScreenMouseEvent(
          eventSrc,
          ps,
          1,
          5,
          e));
    }
    super.processMouseEvent(e);
  }
  public void processMouseMotionEvent(MouseEvent e)
  {
    if (screenMotionListeners.size() > 0
      && e.getComponent() instanceof Screen
      && getComponentAt(e.getX(), e.getY()) == this)
    {
      fireScreenMotionEvent(
        new ScreenMouseEvent(
          eventSrc,
          ps,
          2,
          5,
          e));
    }
    super.processMouseMotionEvent(e);
  }
  void refireMouseEvent(MouseEvent evt, boolean motion)
  {
    MouseEvent me =
      new MouseEvent(
        (java.awt.Component) eventSrc,
        evt.getID(),
        evt.getWhen(),
        evt.getModifiers(),
        evt.getX(),
        evt.getY(),
        evt.getClickCount(),
        evt.isPopupTrigger());
    java.awt.Component comp = evt.getComponent();
    me.translatePoint(comp.getLocation().x, comp.getLocation().y);
    super.processEvent(me);
    if (me.isConsumed())
    {
      evt.consume();
    }
    if (motion)
    {
      if (screenMotionListeners.size() > 0)
      {
        int loc = 3;
        if (evt.getComponent() instanceof ScreenOIA)
        {
          loc = 4;
        }
        fireScreenMotionEvent(
          new ScreenMouseEvent(
            eventSrc,
            ps,
            2,
            loc,
            evt));
      }
    }
    else
    {
      if (screenMouseListeners.size() > 0)
      {
        int loc = 3;
        if (evt.getComponent() instanceof ScreenOIA)
        {
          loc = 4;
        }
        fireScreenMouseEvent(
          new ScreenMouseEvent(
            eventSrc,
            ps,
            1,
            loc,
            evt));
      }
    }
  }
  public void fireScreenEvent(ScreenEvent e)
  {
    Vector listeners;
    synchronized (this)
    {
      listeners = (Vector) screenListeners.clone();
    }

    for (int i = 0; i < listeners.size(); i++)
    {
      ScreenListener sl = (ScreenListener) listeners.elementAt(i);
      switch (e.getType())
      {
        case 0 :
          sl.boxSelected(e);
          break;
        case 1 :
          e.setUnselectedFor(boxUnselectedFor);
          sl.boxUnSelected(e);
          break;
        case 2 :
          sl.URLSelected(e);
          break;
      }
    }
  }
  /*
   * Fire an event to all registered ScreenMouseListeners.
   */
  void fireScreenMouseEvent(ScreenMouseEvent sme)
  {
    Vector listeners;
    synchronized (this)
    {
      listeners = (Vector) screenMouseListeners.clone();
    }
    for (int i = listeners.size() - 1; i >= 0; i--)
    {
      boolean fire = true;
      if (sme.getMouseEvent().isPopupTrigger()
        && SessionAccessor.programmableMouseButtonExists(ps)
        && !((ScreenMouseListener) listeners.elementAt(i)
          instanceof
          MouseMgr))
      {
        fire = false;
      }
      if (fire)
      {
        ((ScreenMouseListener) listeners.elementAt(i)).mouseEvent(
          sme);
      }
    }
  }
  /**
   * Fires an event to all registered ScreenMotionListeners.
   */
  void fireScreenMotionEvent(ScreenMouseEvent sme)
  {
    Vector listeners;
    synchronized (this)
    {
      listeners = (Vector) screenMotionListeners.clone();
    }

    for (int i = listeners.size() - 1; i >= 0; i--)
    {
      ((ScreenMotionListener) listeners.elementAt(i)).mouseMotionEvent(
        sme);

    }
  }
  public void requestFocus()
  {
    if (!screenText.hasFocus() && !requestedFocusOnScreenTextOutstanding)
    {
      super.requestFocus();
      screenText.requestFocus();
    }
    if (dbcsInputOn)
    {
      dbcsInput.setFocus();
      dbcsInputOn = false;
    }
  }
  protected synchronized void myPaint(Graphics g)
  {
    if (is3D())
    {
      draw3DBox(g);
    }
  }
  void draw3DBox(Graphics g)
  {
    if (BaseEnvironment.inWCT())
    {
      Image img = BaseEnvironment.getBorderImage();
      if (img != null)
      {
        int imageWidth = img.getWidth(this);
        int imageHeight = img.getHeight(this);
        int numWide = getSize().width / imageWidth + 1;
        int numHigh = getSize().height / imageHeight + 1;
        for (int i = 0; i < numWide; i++)
        {
          for (int j = 0; j < numHigh; j++)
          {
            g.drawImage(
              img,
              i * imageWidth,
              j * imageHeight,
              Color.white,
              this);
          }
        }
      }
    }

    // Draw the three-dimensional border around the screen parts.
    Rectangle r = screenText.getBounds();
    int x = r.x;
    int x2 = r.x + r.width;
    int y = r.y;
    int y2 = r.y + r.height;
    if (isOIAVisible())
    {
      y2 += screenOIA.getSize().height;
    }
    if (isDBCSInputVisible())
    {
      y2 += dbcsInput.getSize().height;
    }
    if (isHistoryWindowEnabled() && scrollBar != null)
    {
      x2 += scrollBar.getSize().width;
    }
    g.setColor(HSystemColor.control.darker());
    g.drawLine(x - 1, y - 1, x2, y - 1);
    g.drawLine(x - 2, y - 2, x2 + 1, y - 2);
    g.drawLine(x - 1, y, x - 1, y2);
    g.drawLine(x - 2, y - 1, x - 2, y2 + 1);
    g.setColor(
      SystemColor
        .control
        .brighter());
    g.drawLine(x2 + 1, y - 1, x2 + 1, y2);
    g.drawLine(x - 1, y2 + 1, x2 + 1, y2 + 1);
  }

  public void setRasterFont(String fontName)
    throws java.beans.PropertyVetoException
  {
    String rasterName;
    if (fontName == null)
    {
      rasterName = "";
    }
    else
    {
      rasterName = fontName;
    }
    setProperty(RASTER_FONT_FILE_NAME, rasterName);
    if (screenText == null)
      return;
    screenText.setRasterFont(rasterName);
    screenOIA.setSize(screenText.getSize().width);
    doLayout();
  }

  public boolean isSetRasterFont()
  {
    if (screenText == null)
      return false;
    return screenText.isSetRasterFont();
  }

  /**
   * Sets the name of the Font for display.  If the screen text does not accept the name,
   * the name it uses is stored instead.
   *
   * @param fontName  The Name of the font.
   */
  public void setFontName(String fontName)
    throws java.beans.PropertyVetoException
  {
    setProperty(FONT_NAME, fontName);
    if (screenText == null)
      return;
    screenText.setFontName(fontName);
    screenOIA.setSize(screenText.getSize().width);
    doLayout();
    if (!fontName.equals(screenText.getFontName()))
    {
      setProperty(FONT_NAME, screenText.getFontName());
    }
  }
  /**
   * @return  The name of the Font in use.
   */
  public String getFontName()
  {
    return getProperty(FONT_NAME);
  }
  /**
   * @return  The default Monospaced name of the Font.
   */
  public static String getDefaultFontName(String codePage)
  {
    return ScreenText.getDefaultMonospacedFontName(codePage);
  }
  /**
   * @return  An Enumeration containing the available monospaced fonts.
   */
  public static Enumeration listFontNames(String codePage)
  {
    return ScreenText.listMonospacedFonts(codePage, new HPanel());
  }
  /**
   * @return  An Enumeration containing the available BIDI Unicode fonts.
   */
  public static Enumeration listBidiFontNames(String codePage)
  {
    return ScreenText.listBidiUnicodeFonts(codePage, new HPanel());
  }
  /**
   * @return  An Enumeration containing the available font sizes.
   */
  public static Enumeration listFontSizes(String fontName)
  {
    return ScreenText.listFontSizes(fontName);
  }
  /**
   * @return  An Enumeration containing the names of the fixed fonts.
   */
  public static Enumeration listFixedFonts(String codePage)
  {
    return ScreenText.listFixedFonts(codePage, new HPanel());
  }
  /**
   * @param fixedFontSize  boolean value which is set when font size should be constant while resizing the window.
   * 
   */
  public void setFixedFontSize(boolean fixedFontSize)
    throws java.beans.PropertyVetoException
  {
    setBooleanProperty(FIXED_FONT_SIZE, fixedFontSize);
  }
  public boolean isFixedFontSize()
  {
    return getBooleanProperty(FIXED_FONT_SIZE);
  }
  /**
   * Sets the FontSize for the terminal session text.
   *
   * @param fontSize   The <code>int</code> value of the font size.
   *
   * @exception PropertyVetoException   The font was not set.
   */
  public void setFontSize(int fontSize)
    throws java.beans.PropertyVetoException
  {
    setIntegerProperty(FONT_SIZE, fontSize);
    if (screenText == null)
      return;
    screenText.setFontSize(fontSize);
    screenOIA.setSize(screenText.getSize().width);
    doLayout();
    if (fontSize != screenText.getFontSize())
    {
      setIntegerProperty(FONT_SIZE, screenText.getFontSize());
    }
  }
  /**
   * @return fontSize  The <code>int</code> value signifying the size of the font being used.
   */
  public int getFontSize()
  {
    return getIntegerProperty(FONT_SIZE);
  }
  /**
   * Sets the FontStyle for the terminal session text.
   *
   * @param fontStyle    The <code>int</code> value of the style.
   * @exception java.beans.PropertyVetoException           The font was not set.
   */
  public void setFontStyle(int fontStyle)
    throws java.beans.PropertyVetoException
  {
    setIntegerProperty(FONT_STYLE, fontStyle);
    if (screenText == null)
      return;
    screenText.setFontStyle(fontStyle);
    screenOIA.setSize(screenText.getSize().width);
    doLayout();
    if (fontStyle != screenText.getFontStyle())
    {
      setIntegerProperty(FONT_STYLE, screenText.getFontStyle());
    }
  }
  /**
   * @return The <code>int</code> value of the style.
   */
  public int getFontStyle()
  {
    return getIntegerProperty(FONT_STYLE);
  }
  /**
   * @return The <code>String</code> value describing the codepage of the font.
   */
  public String getFontCodepage()
  {
    return getProperty(FONT_CODEPAGE);
  }

  public static Enumeration listFontStyles()
  {
    Vector Style = new Vector();
    Style.addElement(Integer.toString(Font.PLAIN));
    Style.addElement(Integer.toString(Font.BOLD));
    Style.addElement(Integer.toString(Font.ITALIC));
    return Style.elements();
  }

  static Properties fontStyleMap()
  {
    Properties map = new Properties();
    map.put("KEY_FONT_PLAIN", Integer.toString(Font.PLAIN));
    map.put("KEY_FONT_BOLD", Integer.toString(Font.BOLD));
    map.put("KEY_FONT_ITALIC", Integer.toString(Font.ITALIC));
    return map;
  }

  /**
   *  Sets whether the font size is bounded.
   *
   * @param fontSizeBounded Sets the whether the font size is bounded
   *
   */
  public void setFontSizeBounded(boolean fontSizeBounded)
    throws java.beans.PropertyVetoException
  {
    setBooleanProperty(FONT_SIZE_BOUNDED, fontSizeBounded);
    doLayout();
  }
  
  /**
   *
   *  Sets the hidden field display mode for this screen.
   *
   *
   * @param value Set to true in order to switch to hidden field display,
   * or false if hidden field display is not required.
   *
   */
  public void setHiddenFieldDisplay(boolean value)
      throws java.beans.PropertyVetoException
  {
    // not if field display hasn't changed
    boolean oldHiddenFieldDisplay = getBooleanProperty(HIDDEN_FIELD_DISPLAY);
    if (oldHiddenFieldDisplay == value)
      return;
    setBooleanProperty(HIDDEN_FIELD_DISPLAY, value);
    if (screenText != null)
    	doLayout();
    screenText.refreshScreen();
  }
  
  /**
   *
   *  Gets the hidden field display mode for this screen.
   *
   * @return Returns true if hidden fields are being displayed, false otherwise
   *
   */
  public boolean isHiddenFieldDisplay()
  {
    return getBooleanProperty(HIDDEN_FIELD_DISPLAY);
  }
  
  /**
   *
   *  Sets the hidden field display mode for this screen.
   *
   *
   * @param toggle  Set to true in order to switch to hidden field display, or false otherwise.
   *
   */
  public void setHiddenFieldDisplayMode(boolean toggle)
    throws java.beans.PropertyVetoException
  {
    setHiddenFieldDisplay(toggle);
  }
  
  /**
   *
   * Get the hidden field display mode for this screen.
   *
   * @return Returns true if hidden fields will be displayed, false otherwise
   *
   */
  public boolean isHiddenFieldDisplayed()
  {
    return isHiddenFieldDisplay();
  }  

  /**
   * @return  true if the font size is bounded, false otherwise.
   */
  public boolean isFontSizeBounded()
  {
    return getBooleanProperty(FONT_SIZE_BOUNDED);
  }
  /**
   * Sets whether the screen is displayed in 3D or 2D.
   *
   * @param auto3D   boolean values for whether to see the session in 3D or not
   */
  public void set3D(boolean auto3D)
    throws java.beans.PropertyVetoException
  {
    setBooleanProperty(SCREEN_3D, auto3D);
    if (auto3D)
    {
      super.setBackground(HSystemColor.control);
    }
    else
    {
      setBackground(screenText.getScreenBackgroundColor());
    }
    doLayout();
  }
  /**
   * @return  the property setting of 3D.
   */
  public boolean is3D()
  {
    return getBooleanProperty(SCREEN_3D);
  }
  public void setBackground(Color aColor)
  {
    if (properties == null)
    {
    /* Too early to set background */
      return;
    }
      
    if (is3D())
    {
      /* Keep the control background for the 3D look */
      return;
    }
  	super.setBackground (aColor);
  }

  /**
   * Sets DBCS IME mode when starting up the client.
   *
   * @param IMEAutoStart Sets whether the IME mode starts up the client.
   *
   */
  public void setIMEAutoStart(boolean IMEAutoStart)
    throws java.beans.PropertyVetoException
  {
    setBooleanProperty(IME_AUTOSTART, IMEAutoStart);
  }
  
  /**
   * Gets the IME auto start mode.
   *
   * @return  true if the IME mode is turned on at start up, false otherwise.
   */
  public boolean isIMEAutoStart()
  {
    return getBooleanProperty(IME_AUTOSTART);
  }

  /**
   * Sets the visibility of the Operator Information Area.
   *
   * @param OIAVisible  Sets whether the OIA is visible.
   * @exception PropertyVetoException   The OIA was not set.
   */
  public void setOIAVisible(boolean OIAVisible)
    throws java.beans.PropertyVetoException
  {
    setBooleanProperty(OIA_VISIBLE, OIAVisible);
    screenOIA.setVisible(OIAVisible);
    doLayout();
  }
  /**
   * @return  a value that determines if the Operator Information Area is visible.
   */
  public boolean isOIAVisible()
  {
    return getBooleanProperty(OIA_VISIBLE);
  }

  /**
   * Sets the visibility of the DBCS Input Window.
   *
   */
  public void setDBCSInputVisible(boolean DBCSInputVisible)
    throws java.beans.PropertyVetoException
  {
    if (!CodePage.isDBCSCodePage(getCodePage()))
    {
      if (dbcsInput != null)
        dbcsInput.setVisible(false);

      return;
    }

    if (!setBooleanProperty(DBCSINPUT_VISIBLE, DBCSInputVisible))
      return;

    if (dbcsInput == null)
    {
      try
      {
        dbcsInput =
          (DBCSInput) createInstance(
            DBCSInput.class.getName(),
            new Object[] { this },
            new Class[] { com.ibm.eNetwork.beans.HOD.Screen.class });
        add("South", dbcsInput);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    dbcsInput.setVisible(DBCSInputVisible);
    doLayout();
  }
  /**
   * @return  The visibility of the DBCS Input window.
   */
  public boolean isDBCSInputVisible()
  {
    return getBooleanProperty(DBCSINPUT_VISIBLE);
  }
  /**
   * Sets the auto adjusting font size if this property is true.
   *
   * @param autoFontSized   the boolean value whether to enable auto font sizing
   */
  public void setAutoFontSize(boolean autoFontSized)
    throws java.beans.PropertyVetoException
  {
    setBooleanProperty(AUTO_FONT_SIZE, autoFontSized);
    doLayout();
  }
  /**
   * Return the property for fontsize being adjusted automatically.
   *
   * @return  The setting for the AutoFontSize property.
   *
   * @see #setAutoFontSize
   */
  public boolean isAutoFontSize()
  {
    return getBooleanProperty(AUTO_FONT_SIZE);
  }
  /**
   * Sets the auto adjusting pack (resize Frame) if this property is true.
   *
   * @param autoPacked   the boolean value whether to enable auto adjusting pack
   *
   * @see #setAutoFontSize(boolean)
   */
  public void setAutoPack(boolean autoPacked)
    throws java.beans.PropertyVetoException
  {
    setBooleanProperty(AUTO_PACK, autoPacked);
    doLayout();
  }
  /**
   * Return the property for the Frame being resized automatically.
   */
  public boolean isAutoPack()
  {
    return getBooleanProperty(AUTO_PACK);
  }
  /**
   * Sets the centered bean property value.
   *
   * @param centered  the boolean value whether the session is centered or not
   */
  public void setCentered(boolean centered)
    throws java.beans.PropertyVetoException
  {
    setBooleanProperty(CENTERED, centered);
    doLayout();
  }
  /**
   * Return the property for the terminal being centered.
   *
   * @return  the boolean value whether the session is centered or not
   */
  public boolean isCentered()
  {
    return getBooleanProperty(CENTERED);
  }
  /**
   * Sets whether the rule is shown.
   *
   * @param rule  the boolean value for displaying rulers or not
   *
   * @see #setLightPenMode(boolean)
   */
  public void setRule(boolean rule)
    throws java.beans.PropertyVetoException
  {
    setBooleanProperty(RULE, rule);
    screenText.setRule(rule);
  }
  /**
   * Return the property of showing the rule.
   *
   * @return  The rule display property.
   */
  public boolean isRule()
  {
    return getBooleanProperty(RULE);
  }
  /**
   * Set the property to enable or disable mouse or not.
   *
   * @param enabled     The mouse enabled property.
   */
  public void setMouseEnabled(boolean enabled)
    throws java.beans.PropertyVetoException
  {
    setBooleanProperty(MOUSE_ENABLED, enabled);
    screenText.setMouseEnabled(enabled);
    screenOIA.setMouseEnabled(enabled);
  }
  /**
   * Return the property of mouse enabled or not.
   *
   * @return  a value that determines if mouse support is enabled.
   */
  public boolean isMouseEnabled()
  {
    return getBooleanProperty(MOUSE_ENABLED);
  }
  /**
   * Set the property to enable or disable cursor or not.
   *
   * @param visible     The cursor visible property.
   */
  public void setCursorVisible(boolean visible)
    throws java.beans.PropertyVetoException
  {
    setCursorVisible(visible, false);
  }

  /**
   * Set the property to enable or disable cursor or not.
   * 
   * @param visible The cursor visible property.
   * @param invoke If the event is internal
   */
  protected void setCursorVisible(boolean visible, boolean invoke)
      throws java.beans.PropertyVetoException
  {
    screenText.setCursorVisible(visible, invoke);
    setBooleanProperty(CURSOR_VISIBLE, visible);
  }

  /**
   * Return the property of cursor visible or not.
   *
   * @return  a value that determines if the cursor is visible.
   */
  public boolean isCursorVisible()
  {
    return getBooleanProperty(CURSOR_VISIBLE);
  }
  /**
   * Sets the block cursor property.
   *
   * @param blockCursor true if block cursor is enabled
   */
  public void setBlockCursor(boolean blockCursor)
    throws java.beans.PropertyVetoException
  {
    setBooleanProperty(BLOCK_CURSOR, blockCursor);
    if (blockCursor)
    {
      screenText.setCursorType((short) 1);
    }
    else
    {
      screenText.setCursorType((short) 2);
    }
  }
  /**
   * Return the property of block cursor enabled or not.
   *
   * @return  boolean value which is true when using block cursor.
   */
  public boolean isBlockCursor()
  {
    return getBooleanProperty(BLOCK_CURSOR);
  }
  /**
   * Set the property to enable or disable whether the LightPenMode is turned on.
   *
   * @param  enabled  Boolean value which is set if we want to set light pen mode
   */
  public void setLightPenMode(boolean enabled)
    throws java.beans.PropertyVetoException
  {
    setBooleanProperty(LIGHT_PEN_MODE, enabled);
    screenText.setLightPenMode(enabled);
  }
  /**
   * Return the property of LightPenMode enabled or not.
   *
   * @return  a value that determines if light pen mode is enabled.
   */
  public boolean isLightPenMode()
  {
    return getBooleanProperty(LIGHT_PEN_MODE);
  }

  /**
   * Sets how URLs in the text display are shown.
   *
   * @param mode The URL display mode.
   */
  public void setShowURLsMode(String mode)
    throws java.beans.PropertyVetoException
  {
    setProperty(SHOW_URLS_MODE, mode);
    screenText.setShowURLsMode(mode);
  }

  /**
   *
   * This is called to get the property values
   */
  public String getShowURLsMode()
  {
    return getProperty(SHOW_URLS_MODE);
  }

  /**
   * Sets how PFnn URLs in the text display are shown.
   *
   * @param mode The PFnn display mode.
   */
  public void setShowPFnn(String mode)
    throws java.beans.PropertyVetoException
  {
    setProperty(SHOW_PFNN_MODE, mode);
    screenText.setShowPFnn(mode);
  }

  /**
   *
   * This is called to get the property values
   */
  public String getShowPFnn()
  {
    return getProperty(SHOW_PFNN_MODE);
  }

  /**
   * Sets how FPnn URLs in the text display are shown.
   *
   * @param mode The FPnn display mode.
   */
  public void setShowFPnn(String mode)
    throws java.beans.PropertyVetoException
  {
    setProperty(SHOW_FPNN_MODE, mode);
    screenText.setShowFPnn(mode);
  }

  /**
   *
   * This is called to get the property values
   */
  public String getShowFPnn()
  {
    return getProperty(SHOW_FPNN_MODE);
  }

  /**
   * Sets how Fnn URLs in the text display are shown.
   *
   * @param mode The Fnn display mode.
   */
  public void setShowFnn(String mode)
    throws java.beans.PropertyVetoException
  {
    setProperty(SHOW_FNN_MODE, mode);
    screenText.setShowFnn(mode);
  }

  /**
   *
   * This is called to get the property values
   */
  public String getShowFnn()
  {
    return getProperty(SHOW_FNN_MODE);
  }

  /**
   * Sets how nn URLs in the text display are shown.
   *
   * @param mode The nn display mode.
   */
  public void setShownn(String mode)
    throws java.beans.PropertyVetoException
  {
    setProperty(SHOW_NN_MODE, mode);
    screenText.setShownn(mode);
  }

  /**
   *
   * This is called to get the property values
   */
  public String getShownn()
  {
    return getProperty(SHOW_NN_MODE);
  }
  /**
   *
   * This is called to get the macro button property value
   */
  public String getShowMacro()
  {
    return getProperty(SHOW_MACRO_MODE);
  }
  /**
   *
   * This it called to set the macro button property value
   */
  public void setShowMacro(String mode)
    throws java.beans.PropertyVetoException
  {
    setProperty(SHOW_MACRO_MODE, mode);
    screenText.setShowMacro(mode);
  }

  /**
   * Sets whether an enter is sent when a button is clicked.
   */
  public void setEnterString(boolean mode)
    throws java.beans.PropertyVetoException
  {
    setBooleanProperty(SHOW_ENTER_STRING, mode);
    screenText.setEnterString(mode);
  }
  /**
   * This is called to get the properties mentioned above(setEnterString).
   */
  public boolean getEnterString()
  {
    return getBooleanProperty(SHOW_ENTER_STRING);
  }
  /**
   * Sets whether the cursor is moved to the first unprotected field before a button is clicked.
   */
  public void setEnterAtCursor(boolean mode)
    throws java.beans.PropertyVetoException
  {
    setBooleanProperty(SHOW_ENTER_AT_CURSOR, mode);
    screenText.setEnterAtCursor(mode);
  }
  /**
   * This is called to get the properties mentioned above(setEnterAtCursor).
  */
  public boolean getEnterAtCursor()
  {
    return getBooleanProperty(SHOW_ENTER_AT_CURSOR);
  }
  /**
   *
   *  This method sets the property of not seeing unprotected areas as urls of the host session.
   *
   * @param DontShowURLS Sets whether to hide unprotected URLs.
   */
  public void setHideUnprotectedURLsMode(boolean DontShowURLS)
    throws java.beans.PropertyVetoException
  {
    setBooleanProperty(DONT_SHOW_UNPROTECTED_URLS, DontShowURLS);
    screenText.setHideUnprotectedURLsMode(DontShowURLS);
  }

  /**
   *
   * This is called to get the property values
   */
  public boolean getHideUnprotectedURLsMode()
  {
    return getBooleanProperty(DONT_SHOW_UNPROTECTED_URLS);
  }

  /**
   * Gets a value that determines the session's type.
   * @return A <code>String</code> representing the session's type.
   * @see #setSessionType
   */
  public String getSessionType()
  {
    return (String) getProperty(SESSION_TYPE);
  }
  /**
   * Sets a value that determines the session's type.
   *
   * @param sessionType A value representing the session's type.
   *
   * @see #getSessionType
   */
  public void setSessionType(String sessionType)
    throws java.beans.PropertyVetoException
  {
    if (getSessionType().equals(sessionType))
    {
      return;
    }
    setEnumProperty(
      SESSION_TYPE,
      sessionType,
      Session.listSessionTypes());
    resetKeyMap(getSessionType(), getCodePage());
  }
  /**
   * Returns a value that determines a session's codepage.
   *
   * @return The codepage value.
   *
   * @see #setCodePage
   */
  public String getCodePage()
  {
    return getProperty(CODE_PAGE);
  }
  /**
   * Sets a value that determines a session's codepage.
   *
   * @param codepage A value representing the session's codepage.
   *
   * @see #getCodePage
   */
  public void setCodePage(String codepage)
    throws java.beans.PropertyVetoException
  {
    if (getCodePage().equals(codepage))
    {
      return;
    }
    if (!CodePage.isDBCSCodePage(codepage)
      && isDBCSInputVisible())
      setDBCSInputVisible(false);

    setEnumProperty(
      CODE_PAGE,
      codepage,
      Session.listCodePages(getSessionType()));
    resetKeyMap(getSessionType(), getCodePage());
  }
  /**
   * Causes the screen to redraw using the new codepage.  Use <code>setCodePage()</code> to change the session codepage.
   *
   * @see #setCodePage
   * @param oldCodepage  The old session codepage.
   * @param newCodepage  The new session codepage.
   */
  public void updateCodePage(
    String oldCodepage,
    String newCodepage)
    throws java.beans.PropertyVetoException
  {
    setEnumProperty(
      CODE_PAGE,
      newCodepage,
      Session.listCodePages(getSessionType()));
    resetKeyMap(getSessionType(), newCodepage);
    if (ps != null)
    {
      ps.updateCodePage(
        Integer.parseInt(oldCodepage),
        Integer.parseInt(newCodepage),
        Integer.parseInt(getSessionType()));
      ECLPSEvent ei = new ECLPSEvent(ps, 0);
      ei.SetStart(1);
      ei.SetEnd(ps.GetSize());
      screenText.update(new PSEvent(ps, ei));
    }
  }
  /**
   * Sets the accessibility property.
   *
   * @param enabled  Boolean value for accessibility
   */
  public void setAccessibilityEnabled(boolean enabled)
    throws java.beans.PropertyVetoException
  {
    setBooleanProperty(ACCESSIBILITY_ENABLED, enabled);
  }
  /**
   * Gets the accessibility property.
   *
   * @return  Boolean indicating whether accessibility support is enabled
   */
  public boolean isAccessibilityEnabled()
  {
    return getBooleanProperty(ACCESSIBILITY_ENABLED);
  }
  /**
   *  Property defaults for managed beans.
   *
   *  @return     A reference to the property defaults.
   */
  protected Properties initDefaults()
  {
    return defaults();
  }
  /**
   * @return  true if marked area printing is enabled
   */
  public boolean isMarkedAreaPrintingEnabled()
  {
    return getBooleanProperty(MARKED_AREA_PRINTING_ENABLED);
  }
  /**
   * @param enabled  Set whether to enable marked area printing
   */
  public void setMarkedAreaPrintingEnabled(boolean enabled)
    throws java.beans.PropertyVetoException
  {
    setBooleanProperty(MARKED_AREA_PRINTING_ENABLED, enabled);
  }
  /**
   * Sets whether the mouse wheel is enabled.
   * @param enable whether to enable or not.
   * @see #setMouseWheelUp(String)
   * @see #getMouseWheelUp()
   * @see #setMouseWheelDown(String)
   * @see #getMouseWheelDown()
   * @see #isMouseWheelEnabled()
   */
  public void setMouseWheelEnabled(boolean enable)
    throws java.beans.PropertyVetoException
  {
    setBooleanProperty(MOUSE_WHEEL_ENABLED, enable);
  }
  /**
   * Gets whether the mouse wheel is enabled.
   * @return true if it is enabled.
   * @see #setMouseWheelUp(String)
   * @see #getMouseWheelUp()
   * @see #setMouseWheelDown(String)
   * @see #getMouseWheelDown()
   * @see #setMouseWheelEnabled(boolean)
   */
  public boolean isMouseWheelEnabled()
  {
    return getBooleanProperty(MOUSE_WHEEL_ENABLED);
  }
  /**
   * Sets the action to perform when the mouse wheel is rotated up.
   * @param action the action to perform.
   * @see #setMouseWheelEnabled(boolean)
   * @see #isMouseWheelEnabled()
   * @see #setMouseWheelDown(String)
   * @see #getMouseWheelDown()
   * @see #getMouseWheelUp()
   */
  public void setMouseWheelUp(String action)
    throws java.beans.PropertyVetoException
  {
    setProperty(MOUSE_WHEEL_UP, action);
    if (mouseWheelHandler != null)
      mouseWheelHandler.setMouseWheelUp(action);
  }
  /**
   * Gets the action to perform when the mouse wheel is rotated up.
   * @return  the action to perform.
   * @see #setMouseWheelEnabled(boolean)
   * @see #isMouseWheelEnabled()
   * @see #setMouseWheelDown(String)
   * @see #getMouseWheelDown()
   * @see #setMouseWheelUp(String)
   */
  public String getMouseWheelUp()
  {
    return getProperty(MOUSE_WHEEL_UP);
  }
  /**
   * Sets the action to perform when the mouse wheel is rotated down.
   * @param action the action to perform.
   * @see #setMouseWheelEnabled(boolean)
   * @see #isMouseWheelEnabled()
   * @see #setMouseWheelUp(String)
   * @see #getMouseWheelUp()
   * @see #getMouseWheelDown()
   */
  public void setMouseWheelDown(String action)
    throws java.beans.PropertyVetoException
  {
    setProperty(MOUSE_WHEEL_DOWN, action);
    if (mouseWheelHandler != null)
      mouseWheelHandler.setMouseWheelDown(action);
  }
  /**
   * Gets the action for when the mouse wheel is rotated down.
   * @return  the action to perform.
   * @see #setMouseWheelEnabled(boolean)
   * @see #setMouseWheelUp(String)
   * @see #getMouseWheelUp()
   * @see #setMouseWheelDown(String)
   */
  public String getMouseWheelDown()
  {
    return getProperty(MOUSE_WHEEL_DOWN);
  }
  /**
   * Return the property of using DBCS in Unicode fields.
   *
   * @return  true if this session will use DBCS characters in Unicode fields.
   */
  public boolean isUseDBCSInUnicodeField()
  {
    return getBooleanProperty(USE_DBCS_IN_UNICODE_FIELD);
  }
  /**
   * Sets whether DBCS characters are used in Unicode fields.
   *
   * @param replace Whether to use DBCS chars in Unicode fields
   */
  public void setUseDBCSInUnicodeField(boolean replace)
    throws java.beans.PropertyVetoException
  {
    setBooleanProperty(USE_DBCS_IN_UNICODE_FIELD, replace);
  }

  /**
   * Represents default properties for the Screen Bean.
   */
  public static Properties defaults()
  {
    return HODDefaults.getScreenDefaults();
  }
  /**
   * @return  name of the trace.
   */
  public String getTraceName()
  {
    return TRACE_NAME;
  }
  public void propertyChange(PropertyChangeEvent e)
  {
    super.propertyChange(e);
    if ((e.getPropertyName()).equals("screenSize"))
    {
      String screenSize = (String) e.getNewValue();
      if (screenSize.equals("2"))
        screenText.setScreenSize(24, 80);
      else if (screenSize.equals("15"))
        screenText.setScreenSize(25, 80);
      else if (screenSize.equals("18"))
        screenText.setScreenSize(26, 80);
      else if (screenSize.equals("3"))
        screenText.setScreenSize(32, 80);
      else if (screenSize.equals("4"))
        screenText.setScreenSize(43, 80);
      else if (screenSize.equals("5"))
        screenText.setScreenSize(27, 132);
      else if (screenSize.equals("17"))
        screenText.setScreenSize(62, 160);
      else if (screenSize.equals("6"))
        screenText.setScreenSize(24, 132);
      else if (screenSize.equals("16"))
        screenText.setScreenSize(25, 132);
      else if (screenSize.equals("19"))
        screenText.setScreenSize(26, 132);
      else if (screenSize.equals("7"))
        screenText.setScreenSize(36, 80);
      else if (screenSize.equals("8"))
        screenText.setScreenSize(36, 132);
      else if (screenSize.equals("9"))
        screenText.setScreenSize(48, 80);
      else if (screenSize.equals("10"))
        screenText.setScreenSize(48, 132);
      else if (screenSize.equals("11"))
        screenText.setScreenSize(72, 80);
      else if (screenSize.equals("12"))
        screenText.setScreenSize(72, 132);
      else if (screenSize.equals("13"))
        screenText.setScreenSize(144, 80);
      else if (screenSize.equals("14"))
        screenText.setScreenSize(144, 132);
      else
        screenText.setScreenSize(24, 80);
    }
    else if ((e.getPropertyName()).equals(CODE_PAGE))
    {
      bJapan = CodePage.isJAPANCodePage((String) e.getNewValue());

      String scString =
        getSubclassType(getSessionType(), getCodePage());
      if (scString != null && !scString.equals(currentSubclass))
      {
        switchScreenTextTypes = true;
        disposeScreenTextOrdisposeScreenTextVT();
      }
    }
    else if ((e.getPropertyName()).equals("VTTerminalType"))
    {
      switchScreenTextTypes = true;
      disposeScreenTextOrdisposeScreenTextVT();
    }
    else if ((e.getPropertyName()).equals(SESSION_TYPE))
    {
      String newSession = (String) e.getNewValue();

      if (newSession != null)
      {
        if (!oldSessionType.equals("3")
          || !newSession.equals("3"))
        {
          if (!oldSessionType.equals("3")
            && newSession.equals("3"))
          {
            try
            {
              setCodePage("1100");
            }
            catch (Exception sessionErrException)
            {
              sessionErrException.printStackTrace();
            }
            switchScreenTextTypes = true;
          }
          else if (
            oldSessionType.equals("3")
              && !newSession.equals("3"))
          {
            try
            {
              setCodePage("037");
            }
            catch (Exception sessionErrException)
            {
              sessionErrException.printStackTrace();
            }
            switchScreenTextTypes = true;
          }
        }
        disposeScreenTextOrdisposeScreenTextVT();
      }
      if (!createColorRemapModel(newSession))
        return;
      if (screenText != null)
        screenText.setColorRemapModel(colorRemapModel);
      if (screenOIA != null)
        screenOIA.setColorRemapModel(colorRemapModel);
    }
    else if ((e.getPropertyName())
      .equals("trimRectSizingHandles"))
    {
      screenText.setDoDrawBoxHandles(
        Boolean.valueOf((String) e.getNewValue()));
    }
  }

  private void disposeScreenTextOrdisposeScreenTextVT()
  {
    if (!switchScreenTextTypes)
      return;
    if (this.screenText != null)
    {
      this.screenText.removeFocusListener(selfListener);
      this.screenText.removeKeyListener(selfListener);
      if (blinkRemapModel != null)
        blinkRemapModel.dispose();
      if (mm != null)
      {
        this.removeScreenListener(mm);
        this.removeScreenMouseListener(mm);
        mm = null;
      }
      this.screenText.dispose();
      currentSubclass =
        getSubclassType(getSessionType(), getCodePage());
      this.resetScreen(
        currentSubclass,
        getSessionType(),
        getCodePage());
    }
    switchScreenTextTypes = false;
  }

  /**
   * Toggles the visibility of the DBCS input window.
   */
  void toggleDBCSInput()
  {
    dbcsInputOn = !isDBCSInputVisible();
    try
    {
      setDBCSInputVisible(dbcsInputOn);
      if (isDBCSInputVisible())
        dbcsInput.setFocus();
    }
    catch (java.beans.PropertyVetoException pve)
    {
      System.out.println(
        "PropertyVetoException in Screen GUIEvent()!");
    }
  }

  public String trimSpaceNearDBCS(String data)
  {
    String newdata = "";
    int length = data.length();
    String code_page = getProperty(CODE_PAGE);
    for (int counter = 0; counter < length; counter++)
    {
      if (data.charAt(counter) == ' ')
      {
        if ((counter + 1 < length
          && CodePage.IsDBCSChar(data.charAt(counter + 1), code_page))
          || (counter > 0
            && CodePage.IsDBCSChar(
              data.charAt(counter - 1),
              code_page)))
        {
          continue;
        }
      }
      newdata += data.charAt(counter);
    }
    return newdata;
  }

  public ScreenText getScreenText()
  {
    return screenText;
  }

  ScreenOIA getScreenOIA()
  {
    return screenOIA;
  }

  public void graphicsEvent(ECLPSGraphicsEvent evt)
  {
    switch (evt.getID())
    {
      case 1 :
        screenText.setGraphicsCursor(true);
        break;
      case 2 :
        screenText.setGraphicsCursor(false);
        break;
      case 3 :
        screenText.setGraphicsImage(evt.getImage());
        break;
      case 4 :
        screenText.setGraphicsImage(null);
        break;
    }
  }
  public void graphicsUpdated(ECLPSGraphicsEvent evt)
  {
    screenText.imageUpdated(evt.getImage(), evt.getRectangle());
    screenText.refreshScreen();
  }

  private static synchronized void initializeMacKeyHandlerMap()
  {
    if (macKeyHandlerMap != null)
      return;
    macKeyHandlerMap = new HHashMap(8);
    //E'
    Integer key = new Integer(69);
    HHashMap value = new HHashMap(34);
    value.put(new Character('A'), new Character('\u00C1'));
    value.put(new Character('E'), new Character('\u00C9'));
    value.put(new Character('I'), new Character('\u00CD'));
    value.put(new Character('N'), new Character('\u0143'));
    value.put(new Character('O'), new Character('\u00D3'));
    value.put(new Character('U'), new Character('\u00DA'));
    value.put(new Character('Y'), new Character('\u00DD'));
    value.put(new Character('a'), new Character('\u00E1'));
    value.put(new Character('e'), new Character('\u00E9'));
    value.put(new Character('i'), new Character('\u00ED'));
    value.put(new Character('n'), new Character('\u0144'));
    value.put(new Character('o'), new Character('\u00F3'));
    value.put(new Character('u'), new Character('\u00FA'));
    value.put(new Character('y'), new Character('\u00FD'));
    value.put(new Character('C'), new Character('\u0106'));
    value.put(new Character('c'), new Character('\u0107'));
    value.put(new Character('L'), new Character('\u0139'));
    value.put(new Character('l'), new Character('\u013A'));
    value.put(new Character('R'), new Character('\u0154'));
    value.put(new Character('r'), new Character('\u0155'));
    value.put(new Character('S'), new Character('\u015A'));
    value.put(new Character('s'), new Character('\u015B'));
    value.put(new Character('Z'), new Character('\u0179'));
    value.put(new Character('z'), new Character('\u017A'));
    macKeyHandlerMap.put(key, value);
    //`
    key = new Integer(192);
    value = new HHashMap(15);
    value.put(new Character('A'), new Character('\u00C0'));
    value.put(new Character('E'), new Character('\u00C8'));
    value.put(new Character('I'), new Character('\u00CC'));
    value.put(new Character('O'), new Character('\u00D2'));
    value.put(new Character('U'), new Character('\u00D9'));
    value.put(new Character('a'), new Character('\u00E0'));
    value.put(new Character('e'), new Character('\u00E8'));
    value.put(new Character('i'), new Character('\u00EC'));
    value.put(new Character('o'), new Character('\u00F2'));
    value.put(new Character('u'), new Character('\u00F9'));
    macKeyHandlerMap.put(key, value);
    //I
    key = new Integer(73);
    value = new HHashMap(28);
    value.put(new Character('A'), new Character('\u00C2'));
    value.put(new Character('E'), new Character('\u00CA'));
    value.put(new Character('I'), new Character('\u00CE'));
    value.put(new Character('O'), new Character('\u00D4'));
    value.put(new Character('U'), new Character('\u00DB'));
    value.put(new Character('Y'), new Character('\u0176'));
    value.put(new Character('a'), new Character('\u00E2'));
    value.put(new Character('e'), new Character('\u00EA'));
    value.put(new Character('i'), new Character('\u00EE'));
    value.put(new Character('o'), new Character('\u00F4'));
    value.put(new Character('u'), new Character('\u00FB'));
    value.put(new Character('y'), new Character('\u0177'));
    value.put(new Character('C'), new Character('\u0108'));
    value.put(new Character('c'), new Character('\u0109'));
    value.put(new Character('H'), new Character('\u0124'));
    value.put(new Character('h'), new Character('\u0125'));
    value.put(new Character('J'), new Character('\u0134'));
    value.put(new Character('j'), new Character('\u0135'));
    value.put(new Character('S'), new Character('\u015C'));
    value.put(new Character('s'), new Character('\u015D'));
    macKeyHandlerMap.put(key, value);
    //N
    key = new Integer(78);
    value = new HHashMap(15);
    value.put(new Character('A'), new Character('\u00C3'));
    value.put(new Character('I'), new Character('\u0128'));
    value.put(new Character('N'), new Character('\u00D1'));
    value.put(new Character('O'), new Character('\u00D5'));
    value.put(new Character('U'), new Character('\u0168'));
    value.put(new Character('a'), new Character('\u00E3'));
    value.put(new Character('i'), new Character('\u0129'));
    value.put(new Character('n'), new Character('\u00F1'));
    value.put(new Character('o'), new Character('\u00F5'));
    value.put(new Character('u'), new Character('\u0169'));
    macKeyHandlerMap.put(key, value);
    //U
    key = new Integer(85);
    value = new HHashMap(16);
    value.put(new Character('A'), new Character('\u00C4'));
    value.put(new Character('E'), new Character('\u00CB'));
    value.put(new Character('I'), new Character('\u00CF'));
    value.put(new Character('O'), new Character('\u00D6'));
    value.put(new Character('U'), new Character('\u00DC'));
    value.put(new Character('Y'), new Character('\u0178'));
    value.put(new Character('a'), new Character('\u00E4'));
    value.put(new Character('e'), new Character('\u00EB'));
    value.put(new Character('i'), new Character('\u00EF'));
    value.put(new Character('o'), new Character('\u00F6'));
    value.put(new Character('u'), new Character('\u00FC'));
    macKeyHandlerMap.put(key, value);
  }

  private boolean isHistoryWindowEnabled()
  {
    if (ps != null)
      return ps.isHistoryEnabled();
    return false;
  }

  public String getOneValue(String key)
  {
    return getProperty(key);
  }

  static Properties InputAreaIndicator()
  {
    Properties indicator = new Properties();
    indicator.put(
      "Underdot,DisplayAndNonDisplay",
      "Underdot,DisplayAndNonDisplay");
    indicator.put("UnderDot,NonDisplay", "UnderDot,NonDisplay");
    indicator.put("UnderDot,Display", "UnderDot,Display");
    indicator.put("Underline,Display", "Underline,Display");
    indicator.put(
      "Underline,DisplayAndNonDisplay",
      "Underline,DisplayAndNonDisplay");
    indicator.put("Underline,NonDisplay", "Underline,NonDisplay");
    indicator.put(
      "3DLowered,DisplayAndNonDisplay",
      "3DLowered,DisplayAndNonDisplay");
    indicator.put("3DLowered,Display", "3DLowered,Display");
    indicator.put("3DLowered,NonDisplay", "3DLowered,NonDisplay");
    indicator.put(
      "3DRaised,DisplayAndNonDisplay",
      "3DRaised,DisplayAndNonDisplay");
    indicator.put("3DRaised,NonDisplay", "3DRaised,NonDisplay");
    indicator.put("3DRaised,Display", "3DRaised,Display");
    indicator.put("None", "None");
    return indicator;
  }

  /**
   * Set the inputAreaIndication style of 3270 session
   */
  public void set3270InputAreaIndication(String value)
    throws java.beans.PropertyVetoException
  {
    String temp = value;
    // accept "UnderLine," as a spelling of "Underline,"
    if (value.indexOf("UnderLine,") != -1)
    {
      value = value.replace('L', 'l');
    }
    try
    {
      setEnumProperty(INPUT_AREA_INDIC_3270, value,
        InputAreaIndicator().elements());
    }
    catch (java.beans.PropertyVetoException pve)
    {
      pve.printStackTrace();
      return;
    }
    if ((temp).indexOf("Underline,") != -1)
    {
      screenText.setStyleUnderline(true);
    }
    if ((temp).indexOf("UnderLine,") != -1)
    {
      screenText.setStyleUnderline(true);
    }
    if ((temp).indexOf("Underdot,") != -1)
    {
      screenText.setStyleUnderdot(true);
    }
    if ((temp).indexOf("UnderDot,") != -1)
    {
      screenText.setStyleUnderdot(true);
    }
    if ((temp).indexOf("3DRaised,") != -1)
    {
      screenText.setStyle3DRaised(true);
    }
    if ((temp).indexOf("3DLowered,") != -1)
    {
      screenText.setStyle3DLowered(true);
    }
    int wantedSubStringIndex = 1 + (temp).indexOf(",");
    String wantedSubString2 = (temp).substring(wantedSubStringIndex);
    if (wantedSubString2.equals("DisplayAndNonDisplay"))
    {
      screenText.setUnProtectedDisplay(true);
      screenText.setUnProtectedNonDisplay(true);
    }
    if (wantedSubString2.equals("Display"))
    {
      screenText.setUnProtectedDisplay(true);
    }
    if (wantedSubString2.equals("NonDisplay"))
    {
      screenText.setUnProtectedNonDisplay(true);
    }
  }

  /**
   * Gets the InputAreaIndication of 3270 Session
   */
  public String get3270InputAreaIndication()
  {
    return getProperty(INPUT_AREA_INDIC_3270);
  }

  /**
   * Sets the 3D background colour of the screen text.
   */

  public void setBackground3DColour(Color ThreeDColor)
  {
    try
    {
      screenText.setBackground3DColour(ThreeDColor);
    }
    catch (Exception e)
    {
      System.out.println("Exception caught:  fjlkafdj" + e);
    }
  }
  public Color getBackground3DColour()
  {
    return screenText.getBackground3DColour();
  }

  public boolean isManagingFocus()
  {
    if (HODJVMProperties.getMajorVersion() >= 13)
      return hasFocus();
    return true;
  }

  public DefaultKeyboardRemap getDefaultKeyboardRemap()
  {
    return keyRemap;
  }

  /**
   * Tests whether this Session Bean has print-on-exit enabled.
   *
   * @return      a value that determines if this bean is set to print on exit
   *              of the session.
   *
   */
  public boolean isPrintCollectionOnExit() {
    return getBooleanProperty(PRT_SCRCOLL_ON_EXIT);
  }

  /**
   * Sets the print-on-exit bean property.
   * 
   * @param printCollectionOnExit trigger to enable/disable this check 
   *
   * @exception PropertyVetoException Setting fails when property is not right
   *
   * @see     #isPrintCollectionOnExit()
   */
   public void setPrintCollectionOnExit(
   boolean printCollectionOnExit)
   throws java.beans.PropertyVetoException {
      setBooleanProperty(PRT_SCRCOLL_ON_EXIT, printCollectionOnExit);
   }   
   
 public void checkBIDIFont()
  {
    Font f = Font.getFont("Monospaced");
    if (f == null)
      f = new Font("Monospaced", Font.PLAIN, 12);
    FontMetrics fm = getFontMetrics(f);
    if ((Locale.getDefault().getLanguage().equalsIgnoreCase("iw"))
      || Locale.getDefault().getLanguage().equalsIgnoreCase("he"))
      if (fm.charWidth((char) 1497) != fm.charWidth((char) 1513))
      {
        String javaVersion = System.getProperty("java.version");
        int jreVersion = (javaVersion.length() > 2 && javaVersion.startsWith("1."))
          ? Character.getNumericValue(javaVersion.charAt(2))
          : Integer.MAX_VALUE;
        System.out.println("WARNING:");
        System.out.println("Your Monospaced font is actually mapped into proportional font");
        System.out.println("which might cause several functionality problems. Edit file");
        if (jreVersion < 5)
          System.out.println("\t" + System.getProperty("java.home") + File.separator + "lib"+ File.separator + "font.properties.iw");
        else
          System.out.println("like\t" + System.getProperty("java.home") + File.separator + "lib"+ File.separator + "fontconfig.properties");
        System.out.println("to fix the problem.");
      }
  }

  private void copyVTHistoryToClipboard()
  {
    if (ps != null && setSystemClipboard(env.nls("KEY_COPY_VT_ALL")))
    {
      getClipboardData(false);
      StringBuffer data = new StringBuffer(ps.getHistoryText());
      data.append(ps.getTextPlane());
      contents = new StringSelection(data.toString());
      clipboard.setContents(contents, selfListener);

      undoState = UNDO_COPY;
    }
  }

  private void startVTHistoryLogToFile()
  {
    if (ps != null)
      ps.openHistoryLogFile();
  }

  private void stopVTHistoryLogToFile()
  {
    if (ps != null)
      ps.closeHistoryLogFile();
  }

  private boolean isVTHistoryLoggingActive()
  {
    if (ps != null)
      return ps.isHistoryLoggingActive();
    return false;
  }

  /**
   * While set, key events are ignored by this screen.
   */
  public void setMacOnTheSpotFlag(boolean flag)
  {
    MacOnTheSpotFlag = flag;
  }
  public com.ibm.eNetwork.beans.HOD.keyremap.Data getData()
  {
    return terminal.data;
  }

  public void rollBackScreen()
  {
    if (isHistoryWindowEnabled())
    {
      ps.setHistoryViewPos(0);
      scrollBar.setPSViewable();

      if (screenText != null)
        screenText.refreshScreen();
    }
  }
  void blockTerminalInput()
  {
    screenText.blockTerminalInput();
  }
  void unblockTerminalInput()
  {
    screenText.unblockTerminalInput();
  }

  MSAAFunnel getMSAAFunnel()
  {
    return funnel;
  }

  boolean GetScreenReaderSupport()
  {

    boolean useScreenReaderSupport = false;

    String temp = env.isML64bit();

    if (temp != null ? temp.equalsIgnoreCase("true") : false)
      return false;

    temp = null;

    temp = env.getParameter("DisableScreenReaderSupport");

    if ((temp != null ? temp.equalsIgnoreCase("true") : false)
      || !Environment.isWindows()
      || disableMSAAFunnel)
    { //screen reader only on windows platforms
      useScreenReaderSupport = false;
    }
    else
    {
      useScreenReaderSupport = true;
    }

    return useScreenReaderSupport;
  }

  public void adjustView(int row, int col)
  {
    if (hScrollBar != null
      && vScrollBar != null
      && hScrollBar.isVisible()
      && vScrollBar.isVisible())
    {
      int curX, curY;
      curY = row;
      curX = col;
      int fx = hScrollBar.getValue();
      int fy = vScrollBar.getValue();
      boolean didAdjustLocation = false;
      if (curY
        > fy + this.screenText.visibleRowCount
          || curY < fy)
      {
        vScrollBar.setValue(curY);
        didAdjustLocation = true;
      }
      if (curX
        > fx + this.screenText.visibleColCount
          || curX < fx)
      {
        hScrollBar.setValue(curX);
        didAdjustLocation = true;
      }

    }
  }
  
  public void adjustVTHistoryView(int row) {
  	scrollBar.setValue (row - 1);
    ps.setHistoryViewPos(scrollBar.getPosition());

    if (screenText != null)
      screenText.refreshScreen();
  }
  
  public SelfListener getSelfListener()
  {
    return this.selfListener;
  }

  class SelfListener implements
  KeyListener,
  FocusListener,
  ClipboardOwner,
  AdjustmentListener
  {
    java.awt.Component eventSrc;
    boolean pressControl = false;
    int saveKeyCode = 0;

    SelfListener(Component s)
    {
      eventSrc = s;
    }
    public void focusGained(FocusEvent fe)
    {
      processFocusEvent(fe);
    }
    public void focusLost(FocusEvent fe)
    {
      processFocusEvent(fe);
    }

    public void keyPressed(KeyEvent kpe)
    {
      if (!(kpe.getSource() instanceof AccessibleScreenText
        || kpe.getSource() instanceof ScreenTextDBCSJava2)
        || !(kpe.getComponent().getParent().getParent()
          instanceof Terminal)
          || (kpe
            .getComponent()
            .getParent()
            .getParent()
            .getParent()
            instanceof SessionPanel)
            || ((Terminal) kpe
              .getComponent()
              .getParent()
              .getParent()).getSession().getCommStatus()
              != 2)
      {
        if (CodePage
          .isDBCSCodePage(getProperty(Screen.CODE_PAGE)))
        {
          int keyCode = kpe.getKeyCode();
          if (keyCode == KeyEvent.VK_CONTROL)
          {
            pressControl = true;
            saveKeyCode = 0;
          }
          else
          {
            saveKeyCode = keyCode;
          }
        }

        if (isRunningOnMac)
        {
          int keycode = kpe.getKeyCode();
          if (kpe.getModifiers() == KeyEvent.ALT_MASK)
          {
            if (keycode == KeyEvent.VK_E
              || keycode == KeyEvent.VK_U
              || keycode == KeyEvent.VK_I
              || keycode == KeyEvent.VK_N
              || keycode == KeyEvent.VK_BACK_QUOTE)
            {
              savedKeyPressedEvt = kpe;
            }
            else
            {
              savedKeyPressedEvt = null;
            }
          }
        }
        processKeyEvent(kpe);
      }
    }
    public void keyReleased(KeyEvent kre)
    {
      if (!(kre.getSource() instanceof AccessibleScreenText
        || kre.getSource() instanceof ScreenTextDBCSJava2)
        || !(kre.getComponent().getParent().getParent()
          instanceof Terminal)
          || (kre
            .getComponent()
            .getParent()
            .getParent()
            .getParent()
            instanceof SessionPanel)
            || ((Terminal) kre
              .getComponent()
              .getParent()
              .getParent()).getSession().getCommStatus()
              != 2)
      {
        if (CodePage
          .isDBCSCodePage(getProperty(Screen.CODE_PAGE)))
        {
          int keyCode = kre.getKeyCode();

          if (keyCode == KeyEvent.VK_CONTROL)
          {
            pressControl = false;
            if (saveKeyCode == KeyEvent.VK_SPACE && !pressControl)
            {
              kre.setKeyCode(saveKeyCode);
              saveKeyCode = 0;
            }
          }
          else
          {
            saveKeyCode = keyCode;
          }
        }
        processKeyEvent(kre);
      }
      else
      {
        Toolkit.getDefaultToolkit().beep();
      }

    }
    public void keyTyped(KeyEvent kpe)
    {
      if (!(kpe.getSource() instanceof AccessibleScreenText
        || kpe.getSource() instanceof ScreenTextDBCSJava2)
        || !(kpe.getComponent().getParent().getParent()
          instanceof Terminal)
          || (kpe
            .getComponent()
            .getParent()
            .getParent()
            .getParent()
            instanceof SessionPanel)
            || ((Terminal) kpe
              .getComponent()
              .getParent()
              .getParent()).getSession().getCommStatus()
              != 2)
      {
        if (isRunningOnMac && savedKeyPressedEvt != null)
        {
          Integer temp1 = new Integer(savedKeyPressedEvt.getKeyCode());
          HHashMap nextMap = (HHashMap) macKeyHandlerMap.get(temp1);
          if (nextMap != null)
          {
            Character returnedValue =
              (Character) nextMap.get(new Character(kpe.getKeyChar()));
            if (returnedValue != null)
              kpe.setKeyChar(returnedValue.charValue());
          }
        }
        savedKeyPressedEvt = null;

        processKeyEvent(kpe);
      }
    }
    public void lostOwnership(Clipboard c, Transferable t)
    {
    }
    public void adjustmentValueChanged(AdjustmentEvent e)
    {
      if (e.getSource() == scrollBar)
      {
        ps.setHistoryViewPos(scrollBar.getPosition());
        screenText.unMark();
        screenText.clearSearchBox(-1, -1);
        if (screenText != null)
          screenText.refreshScreen();
      }
      else if (
        e.getSource() == hScrollBar
          || e.getSource() == vScrollBar)
      {
        scrolling = true;
        doLayout();
      }
    }
  }
}
