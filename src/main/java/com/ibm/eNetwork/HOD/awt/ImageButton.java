/*
 * Builds AWT image buttons whose drawing and behaviour come from HImageButton, since every
 * constructor only forwards its arguments to a matching superclass constructor. The two static
 * factories inspect the locale, the Java vendor and the operating system name. Only when all three
 * tests pass do they try to load a right-to-left button subclass by name through reflection. If
 * that load, lookup, construction or cast fails, the exception is printed and a plain ImageButton
 * is built instead, so callers always get a button back. The int constants are bit flags meant to
 * be combined with bitwise OR.
 */
package com.ibm.eNetwork.HOD.awt;

import com.ibm.eNetwork.HOD.common.gui.HImageButton;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ComponentListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.image.ImageObserver;
import java.lang.reflect.Constructor;
import java.util.Locale;
import java.util.Vector;

/**
 * AWT image button built on HImageButton.
 */
 
public class ImageButton extends HImageButton
   implements MouseListener,
              KeyListener,
              FocusListener,
              ImageObserver,
              ComponentListener
{

  static final String copyright = "Licensed Materials - Property of Example Corp.\n" +
                                  "5648-D70\n" +
                                  "(C)Copyright Example Corp. 1996, 2002.  All Rights Reserved\n" +
                                  "US Government Users Restricted Rights - Use, duplication\n" +
                                  "or disclosure restricted by GSA ADP Schedule Contract with\n" +
                                  "Example Corp.\n\n";

  /**
   * Style flags are distinct single bits (1, 2, 4 ... 1024), so a mask such as BORDER_3D |
   * SHOWTEXT | TEXT_SOUTH equals 2 + 8 + 128 = 138 and each flag can be tested with a bitwise AND;
   * NORMAL is 0, meaning no flag is set.
   */
  public final static int BORDER_NONE = 1;
  public final static int BORDER_3D = 1<<1;
  public final static int BORDER_FLYOVER = 1<<2;
  public static final int SHOWTEXT = 1<<3;
  public final static int NORMAL = 0;
  public final static int STICKY = 1<<4;
  public final static int STATIC = 1<<5;
  public final static int HELP_FLYOVER = 1<<6;
  public final static int TEXT_SOUTH = 1<<7;
  public final static int TEXT_NORTH = 1<<8;
  public final static int TEXT_EAST = 1<<9;
  public final static int TEXT_WEST = 1<<10;
  
  /**
   * Sticky states form their own small set and reuse the values 1 and 2, so they overlap
   * BORDER_NONE and BORDER_3D and must not be mixed into a style mask.
   */
  public final static int STICKY_UP = 1;
  public final static int STICKY_DOWN = 1<<1;

  private String text = null;
  private String helpText = null;
  private short style = NORMAL;
  private int state = 0;
  private int alignment = 0;
  private boolean selected = false;
  private Vector items = new Vector();
  private static Font font = null;
  private static int hGap = 2;
  private static int vGap = 2;
  private static int margin = 2;
  ImageButtonGroup ibGroup = null;
  private boolean pressed = false;
  private boolean armed = false;

  public ImageButton(Image image, String str, String faceObj, String font, 
      Font fLabel, int shellLabelID)
   {
        // Passes false as the sticky argument, so buttons from this constructor are not sticky.
        super(image, str, faceObj, font, fLabel, shellLabelID, false);
   }

  public ImageButton(Image image, String str, String faceObj, String font, 
      Font fLabel, int shellLabelID, boolean stickyButton)
   {
        super(image, str, faceObj, font, fLabel, shellLabelID, stickyButton);
   }
  
  public ImageButton(Image image, String str, boolean split, String faceObj, String font, 
      Font fLabel, int shellLabelID)
   {
        super(image, str, split, faceObj, font, fLabel, shellLabelID);
   }
  
  public ImageButton(Image image, String str, String faceObj, String font, 
      Font fLabel, int shellLabelID, Dimension size)
   {
        super(image, str, faceObj, font, fLabel, shellLabelID, size);
   }
   public ImageButton(Image image, Image disImage, boolean stickyButton, ImageButtonGroup group)
   {
   		// Supplies BORDER_NONE as the border when the caller gives none.
   		super(image, disImage, stickyButton, group, BORDER_NONE);
   }
   public ImageButton(Image image, Image disImage, boolean stickyButton, ImageButtonGroup group, int buttonBorder)
   {
   		super(image, disImage, stickyButton, group, buttonBorder);
   }
   //
   // Special function for bidi support.
   // User should call this function rather than creating button itself.
   public static ImageButton createInstance( Image image,
                                             String str,
                                             String faceName,
                                             String fontName,
                                             Font fLabel,
                                             int shellLabelID,
                                             java.util.Locale locale)
   {

      boolean runningOnNS = false;
      boolean runningOnWin9x = false;
      boolean runningOnArabic = false;
      // Both system properties are lowercased before matching, so the substring tests below ignore
      // case.
      java.lang.String name = java.lang.System.getProperty("java.vendor").toLowerCase();
      java.lang.String osname = java.lang.System.getProperty("os.name").toLowerCase();
	   // True when the locale's string form contains "ar" anywhere, for example "ar" or "ar_EG".
	   if (locale.toString().indexOf("ar") != -1)	
      {
         runningOnArabic = true;
      }
         
      if (name.indexOf("netscape") != -1)
      {
         runningOnNS = true;
      } 
      // Only two specific older Windows releases set this flag; every other OS name leaves it
      // false.
      if (osname.indexOf("windows 95") != -1 || osname.indexOf("windows 98") != -1)
      {
         runningOnWin9x = true;
      }
      
      // The alternate class is tried only when all three conditions hold; any other combination
      // goes straight to the plain constructor at the end.
      if (runningOnArabic && runningOnWin9x && runningOnNS)
      {
         	// This call will create an instance of ImageButtonBIDI class. If the 
         	// ImageButtonBIDI class does not load or does not construct, continue on   
         	// the normal path and construct the ImageButton instead. The problem 
         	// is reported with a stack trace.
       	Object imb = null;
       	// The int label ID is boxed as an Integer because reflective invocation takes objects;
       	// Constructor.newInstance unboxes it to match the int.class parameter declared next.
       	Object[] initArgs = { image, str, faceName, fontName, fLabel, new Integer(shellLabelID) };
       	// These types must match the target constructor's parameter list exactly, or
       	// getConstructor throws NoSuchMethodException.
       	Class[] constructorParms = { Image.class, String.class, String.class, String.class, Font.class, int.class };
       	String bidiClassName = "com.ibm.eNetwork.HOD.awt.bidi.ImageButtonBIDI";
         	try {
            	Class temp = Class.forName(bidiClassName);
            	Constructor ct = temp.getConstructor( constructorParms );
            	imb = ct.newInstance( initArgs );
            	// The cast throws ClassCastException if the loaded class is not an ImageButton;
            	// the catch below handles that too.
            	return (ImageButton)imb;
            }
            catch( Exception e ) {
               // Catching Exception covers a missing class, a missing constructor, a constructor
               // that throws and a failed cast; after printing, control falls through to the
               // default path.
               e.printStackTrace();
            }
      }    
		
		// Default.
      return new ImageButton( image, str, faceName, fontName, fLabel, shellLabelID);
    }

/* Only for ButtonSplit, the ImageButton is created with split set to true */

   public static ImageButton createInstanceForButtonSplit( Image image,
                                             String str,
                                             String faceName,
                                             String fontName,
                                             Font fLabel,
                                             int shellLabelID,
                                             java.util.Locale locale,
											 boolean split)
   {

      // Same environment detection as createInstance, repeated here so this factory can add the
      // split choice.
      boolean runningOnNS = false;
      boolean runningOnWin9x = false;
      boolean runningOnArabic = false;
      java.lang.String name = java.lang.System.getProperty("java.vendor").toLowerCase();
      java.lang.String osname = java.lang.System.getProperty("os.name").toLowerCase();
	   if (locale.toString().indexOf("ar") != -1)	
      {
         runningOnArabic = true;
      }
         
      if (name.indexOf("netscape") != -1)
      {
         runningOnNS = true;
      } 
      if (osname.indexOf("windows 95") != -1 || osname.indexOf("windows 98") != -1)
      {
         runningOnWin9x = true;
      }
      
      if (runningOnArabic && runningOnWin9x && runningOnNS)
      {
         	// This call will create an instance of ImageButtonBIDI class. If the 
         	// ImageButtonBIDI class does not load or does not construct, continue on   
         	// the normal path and construct the ImageButton instead. The problem 
         	// is reported with a stack trace.
       	Object imb = null;
       	Object[] initArgs = { image, str, faceName, fontName, fLabel, new Integer(shellLabelID) };
       	Class[] constructorParms = { Image.class, String.class, String.class, String.class, Font.class, int.class };
       	String bidiClassName = "com.ibm.eNetwork.HOD.awt.bidi.ImageButtonBIDI";
         	try {
            	Class temp = Class.forName(bidiClassName);
            	Constructor ct = temp.getConstructor( constructorParms );
            	imb = ct.newInstance( initArgs );
            	// The reflective path uses the six-argument constructor, so the split flag is not
            	// passed to the alternate class.
            	return (ImageButton)imb;
            }
            catch( Exception e ) {
               e.printStackTrace();
            }
      }    

		// split picks between the standard constructor and the one that forwards split = true to
		// HImageButton.
		if(split == false)
			return new ImageButton( image, str, faceName, fontName, fLabel, shellLabelID);
		else
			return new ImageButton( image, str, true, faceName, fontName, fLabel, shellLabelID);
    }
   
}
