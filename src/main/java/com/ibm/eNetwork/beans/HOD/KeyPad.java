package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.HOD.common.gui.HSystemColor;
import com.ibm.eNetwork.beans.HOD.event.SendKeyListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * KeyPad is a graphical Java Bean that allows users to send keyboard
 * keys to the host screen.
 */

public class KeyPad extends HODPanelBean
{
   /**
    * Copyright notice text.
    */
    static final String copyright=
    "Licensed Materials - Property of Example Vendor\n" +
    "5648-D70\n" +
    "(C)Copyright Example Vendor 1996, 2002 All Rights Reserved\n" +
    "US Government Users Restricted Rights - Use, duplication\n" +
    "or disclosure restricted by GSA ADP Schedule Contract with\n" +
    "Example Vendor.\n" +
    "\n";

   /**
    * The private implementation class.
    */
   private KeyPadWorkIntf keyPadWork = null;

   /**
    * Standard property.
    */
   static public final String SESSION_TYPE = "sessionType";

   /**
    * Standard property.
    */
   static public final String CODE_PAGE = "codePage";

   /**
    * Keypad property
    */
   static public final String SHAPE = "shape";

   /**
    * Value for SHAPE property.
    */
   static public final String S2X11 = "2x11";

   /**
    * Value for SHAPE property.
    */
   static public final String S11X2 = "11x2";

   /**
    * Keypad property
    */
   static public final String PAD = "pad";

   /**
    * Value for PAD property.
    */
   static public final String PAD_1 = "1";

   /**
    * Value for PAD property.
    */
   static public final String PAD_2 = "2";

   /**
    * Property
    */
   static public final String RADIO_BUTTONS_VISIBLE = "radioButtonsVisible";

   /**
    * Property
    */
   static public final String FONT_SIZE = "fontSize";

   static final long serialVersionUID = -951408856891985478L;

   private static final String TRACE_NAME = "KeyPad";


   /**
    * Empty Constructor.
    */
   public KeyPad()
   {
      super();

      setLayout(new BorderLayout());
      super.setBackground(HSystemColor.control);
      initPanel();
      setFont(keyPadWork.getMediumFont());
   }

   /**
    * Construct a new KeyPad with an instance of the HOD's properties.
    */
   public KeyPad(Properties props) throws PropertyVetoException
   {
      super(props);

      setLayout(new BorderLayout());
      super.setBackground(HSystemColor.control);
      initPanel();
      setFont(keyPadWork.getMediumFont());
   }

   /**
     * Initialize the Bean
     * <p>   The init method of a bean is called after the bean has been
     * constructed and before the bean has been displayed.
     */
   protected void init(){
     setLayout(new BorderLayout());
     super.setBackground(HSystemColor.control);
   }

   /**
     * initPanel initializes the Pad.
     */
   protected void initPanel(){
     try
     {
       Object[] args = {this};
       Class[] argTypes = {KeyPad.class};
       // The implementation class is loaded by name
       Class keyPadWorkClass = Class.forName ("com.ibm.eNetwork.beans.HOD.keypad.KeyPadWork");
       Constructor kwc = keyPadWorkClass.getConstructor(argTypes);
       keyPadWork = (KeyPadWorkIntf) kwc.newInstance(args);
     }
     catch (Exception ex)
     {
       System.out.println("KeyRemap::myInit failed " + ex);
     }
   }
   /**
    * setSessionType sets the session type.
    * @param type The session type.
    */
   public void setSessionType(String type) throws PropertyVetoException {
      if (getSessionType().equals(type)) return;

      setEnumProperty(SESSION_TYPE, type, Session.listSessionTypes());
      setCodePage(CodePage.getLocaleBasedCodePage(type));

      if (keyPadWork != null) {      
         keyPadWork.setSessionType(type);
      }
   }


   /**
    * returns the current session type.
    */
   public String getSessionType()
   {
      return getProperty(SESSION_TYPE);
   }

   /**
    * setCodePage
    * @param type is the code page.
    */
   public void setCodePage(String type) throws PropertyVetoException
   {
      if (getCodePage().equals(type)) return;
      setEnumProperty(CODE_PAGE, type, Session.listCodePages(getSessionType()));
      if (keyPadWork != null) {
         keyPadWork.setCodePage( type );
      }
   }

   /**
    * getCodePage
    * @return the current code page.
    */
   public String getCodePage() {
      return getProperty(CODE_PAGE);
   }

   /**
    * setShape sets the shape of the keypad. Shapes are 2x11 or 11x2.
    */
   public synchronized void setShape(String s) throws PropertyVetoException
   {
      if (getShape().equals(s)) return;

      try {
         setEnumProperty(SHAPE, s, listShapes());
      }
      catch (Exception e) {
         e.printStackTrace();
         if (e instanceof PropertyVetoException) throw (PropertyVetoException) e;
         return;
      }

      if (keyPadWork != null) {
         keyPadWork.setShape( s );
      }
   }

   /**
    * getShape
    * @return the shape of the keypad.
    */
   public String getShape()
   {
      return (getProperty(SHAPE));
   }

   /**
    * listShapes lists the possible values for shape.
    */
   static public Enumeration listShapes()
   {
      Vector v = new Vector();
      v.addElement(S2X11);
      v.addElement(S11X2);
      return (v.elements());
   }


   /**
    * setPad sets the pad of the keypad. Values are 1 or 2.
    */
   public synchronized void setPad(String s) throws PropertyVetoException {
      setEnumProperty(PAD, s, listPads());
      if (keyPadWork != null) {
         keyPadWork.setPad( s );
      }
   }

   /**
    * getPad
    * @return the pad of the keypad.
    */
   public String getPad() {
      return (getProperty(PAD));
   }

   /**
    * listPads lists the possible values for Pad.
    */
   static public Enumeration listPads() {
      Vector v = new Vector();
      v.addElement(PAD_1);
      v.addElement(PAD_2);
      return (v.elements());
   }

   /**
    * Minimum size must be set.
    *
    * @return new Dimension(100, 30)
    */
   public Dimension getMinimumSize() {
      return new Dimension(100,30);
   }

   /**
    * getPreferredSize() indicates the desirable size of the component.
    */
   public Dimension getPreferredSize()
   {
      Dimension dim = getSize();
      dim.height = keyPadWork.getPreferredHeight( dim.width );
      if (isRadioButtonsVisible()) {
         FontMetrics fm = getFontMetrics( getFont() );
         dim.height += fm.getHeight() + 6; // room for the radio buttons
      }
      return dim;
   }

   /**
    * Force the new bounds and refresh the UI
    */
   public void setBounds(Rectangle r) {
      setBounds(r.x, r.y, r.width, r.height);
   }

   /**
    * Force the new bounds and refresh the UI
    */
   public void setBounds(int x, int y, int width, int height){
      Dimension old = getSize();
      super.setBounds(x, y, width, height);
      // See if size has changed
      if ((old.width != width) || (old.height != height)) {
         if (keyPadWork != null) {
            keyPadWork.setFont(width, height);
         }
      }
   }

   /**
    * setSize
    * @param d is the new dimensions of the component.
    */
   public void setSize(Dimension d) {
      setSize(d.width, d.height);
   }

   /**
    * setSize
    * @param width is the new width of the component.
    * @param height is the new height of the component.
    */
   public void setSize(int width, int height) {
      Point p = getLocation();
      setBounds(p.x, p.y, width, height);
   }

   /**
    * Controls whether the radio buttons are visible.
    */
   public void setRadioButtonsVisible( boolean value ) throws PropertyVetoException {
      setBooleanProperty(RADIO_BUTTONS_VISIBLE, value);

      if (keyPadWork != null) {
         keyPadWork.setRadioButtonsVisible( value );
      }
   }


   /**
    * returns whether radio buttons are visible.
    */
   public boolean isRadioButtonsVisible() {
      return (getBooleanProperty(RADIO_BUTTONS_VISIBLE));
   }

   /**
    * sets the font size, or, resets the size of the current font.
    */
   public void setFontSize( int size ) {
      Font f = getFont();
      setFont( new Font( f.getName(), f.getStyle(), size ) );
   }

   /**
    * @return the current font size.
    */
   public int getFontSize() {
      return ( getFont().getSize() );
   }

   /**
    * setFont sets the font for the component.
    */
   public void setFont(Font f) {
      if (f == null)
         f = keyPadWork.getLargeFont();

      // Don't go any further if the font has not changed
      if (f.equals( getFont() ))
         return;

      // Do it
      super.setFont(f);

      if (keyPadWork == null) {
         return;
      }
      keyPadWork.setFont( f );
      keyPadWork.resetFont();
      keyPadWork.sizeToFont();
   }

   /**
    * Property change listener
    */
   public synchronized void propertyChange(PropertyChangeEvent event) {
      if(keyPadWork != null){
         keyPadWork.propertyChange(event);
      }
   }

   //====================================================================
   // HOD IMPLEMENTATION

   /**
    * getTraceName
    *
    * @return "KeyPad"
    */
   public String getTraceName() {
      return (TRACE_NAME);
   }

   /**
    * initDefaults creates the default properties.
    */

   protected Properties initDefaults() {
      return (defaults());
   }

   /**
    * defaults returns the default properties of the bean.
    */

   static public Properties defaults() {
      Properties p = new Properties();
      p.put(SESSION_TYPE, "1");
      p.put(CODE_PAGE, CodePage.getLocaleBasedCodePage("1"));
      p.put(SHAPE, S2X11);
      p.put(RADIO_BUTTONS_VISIBLE, "false");
      p.put(PAD, PAD_1);
      return p;
   }

   // ==========================================================================================
   // LISTENER FOR EVENT

   public synchronized void addSendKeyListener(SendKeyListener l)
   {
     if (keyPadWork != null) {
         keyPadWork.addSendKeyListener(l);
     }
   }

   public synchronized void removeSendKeyListener(SendKeyListener l)
   {
     if (keyPadWork != null) {
       keyPadWork.removeSendKeyListener(l);
     }
   }

   public void traceMessage(String s) {
     super.traceMessage(s);
   }

   public int getTraceLevel() {
     return (traceLevel);
   }

   public void processFocusEvent(FocusEvent e) {
     super.processFocusEvent(e);
   }

   public void superSetSize(int width, int height) {
     super.setSize(width, height);
   }

   public void removeButtons(String[] names) {
     keyPadWork.removeButtons(names);
   }

}
