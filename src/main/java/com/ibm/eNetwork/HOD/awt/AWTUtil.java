package com.ibm.eNetwork.HOD.awt;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.HODLocaleInfo;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HFileDialog;
import com.ibm.eNetwork.HOD.common.gui.HFrame;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HScrollPane;
import com.ibm.eNetwork.HOD.common.gui.HUtilities;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.image.ImageObserver;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.SwingConstants;

/** 
 * Miscellaneous AWT utilities.
 */
public class AWTUtil implements ImageObserver
{
   static public final String DELIMITERS = " -?!:;.,\n\r\t\u3001\u3002\u2027\u2026\u2025\u2014\uFF0C\uFF0E\uFF1B\uFF1A\uFF1F\uFF01";

   /**
    * Cursor to use when the application is waiting.
    */
   private static final Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
   /**
    * Default cursor.
    */
   private static final Cursor readyCursor = new Cursor(Cursor.DEFAULT_CURSOR);

   /**
    * Sets the cursor to a wait cursor. 
    *
    * @param component The component where the cursor is to set.
    */
   public static void setWaitCursor(Component component)
   {
      if (component == null)
         return;
      component.setCursor(waitCursor);
      return;
   }

   /**
    * Sets the cursor to default cursor. 
    *
    * @param component The component where the cursor is to set.
    */
   public static void setReadyCursor(Component component)
   {
      if (component == null)
         return;
      component.setCursor(readyCursor);
      return;
   }

   /**
    * Components waiting for an image to be loaded, keyed by the image.
    */
   private static Hashtable imageComponents = new Hashtable();

   /**
    * Observer notified while images are loaded.
    */
   private static AWTUtil observer = new AWTUtil();

   /**
    * Repaints the waiting component once the image is completely loaded.
    */
   public boolean imageUpdate( Image image, int infoFlags, int x, int y,
      int width, int height)
   {
      if ((infoFlags & ALLBITS) != 0)
      {
         Component component = (Component) imageComponents.remove(image);
         component.repaint();
         return false;
      }
      return true;
   }

   /* =============================================================== *
    * These constants are passed along to drawImage() to tell it      * 
    * how it should draw the image.                                   *
    * =============================================================== */
   /**
    * drawImage parameter: the image is centered.
    */
   public final static int CENTER_IMAGE = 0;
   /**
    * drawImage parameter: the image is tiled.
    */
   public final static int TILE_IMAGE = 1;
   /**
    * drawImage parameter: the image is stretched.
    */
   public final static int STRECH_IMAGE = 2;

   /**
    * Draws an image on the specified component
    *
    * @param component The component where the image will be drawn.
    * @param image The image that is to be drawn.
    * @param photoRect The rectangel (size and location) where the image is to
    *                  be drawed.
    * @param style 0 (zero) for no stretching
    *              1 (one) for tiled
    *              2 (two) for stretch to fill the rectangle.
    */
   public static Image drawImage( Component component, Image image,
                                  Rectangle photoRect, int style )
   {
      // Pass a null observer (so drawing forces immediate downloading for
      // the image.
      if (!component.prepareImage(image, null))
      {
         // Image not yet downloaded.  Set up a callback, request immediate
         // download, and skip.
         imageComponents.put(image, component);
         if (!component.prepareImage(image, observer))
            return image;   // May return a few times per download.
         imageComponents.remove(image);
      }

      Dimension imageSize = new Dimension(image.getWidth(null),image.getHeight(null));

      if (style == 2) // Stretch
      {
         if (!imageSize.equals(photoRect.getSize()))
         {
            return drawImage( component, image.getScaledInstance(photoRect.width, photoRect.height,Image.SCALE_DEFAULT) , photoRect, style);
         }
         Graphics g = component.getGraphics();
         g.drawImage(image, photoRect.x, photoRect.y, null);
         g.dispose();
      }
      else
      {
         if (style == 1) // Tiled
         {
            Graphics g = component.getGraphics();
            // Paint image in photoImage as many times as will fit left justified.
            for (int y = photoRect.y; y < photoRect.y + photoRect.height; y += imageSize.height)
               for (int x = photoRect.x; x < photoRect.x + photoRect.width; x += imageSize.width)
                  g.drawImage(image, x, y, null);
            g.dispose();
         }
         else
         {
            // Paint a single instance in the middle of photoImage.
            int x1 = photoRect.x + (photoRect.width - imageSize.width)/2;
            int y1 = photoRect.y + (photoRect.height - imageSize.height)/2;
            Graphics g = component.getGraphics();
            g.drawImage(image, x1, y1, null);
            g.dispose();
         }
      }
      return image;
   }

   /**
    * Finds the HFrame parent of the specified compontent, if the <code>
    * findParentHFrame()</code> can't find the parent then it returns <code>
    * null</code>.
    *
    * @param component The component for which the parent will be find. If this
    *                  parameter is <code>null</code> then this method will
    *                  return <code>null</code>.
    * @return The HFrame parent of the specified component, or <code>null
    *         </code> if this method can't find the parent.
    *
    */
   public static HFrame findParentHFrame(Component component)
   {
      if (component == null)
         return null;

      for (Component tempComponent = component; tempComponent != null;
                     tempComponent = tempComponent.getParent())
         if (tempComponent instanceof HFrame)
            return (HFrame)tempComponent;
   
      return null;
   }

   /**
    * Finds a parent Frame of a Component.
    * 
    * @param component Component for which the parent will be found.
    * @return parent frame or null if the component doesn't have a parent.
    */
   public static Frame findParentFrame(Component component)
   {  
      if (component == null)
         return null;

      for (Component tempComponent = component; tempComponent != null;
         tempComponent = tempComponent.getParent())
            if (tempComponent instanceof Frame)
               return (Frame) tempComponent;
   
      return null;
   }

   /**
    * Calls validateComponent(component, false).
    */
   public static void validateComponent(Component component)
   {
      validateComponent(component, false);
   }

   /**
    * Calls validateComponent(component, validate, null).
    */
   public static void validateComponent(Component component, boolean validate)
   {
      validateComponent(component,validate, (String) null);
   }

   /**
    * Invalidates the given Component, then walks up its parents until a
    * Window or a component of the given class is reached. That component is
    * packed if it is a Window and <b>pack</b> is true, otherwise it is
    * validated. Finally the given Component is repainted.
    * 
    * @param component Component to be validated.
    * @param pack whether a reached Window has to be packed.
    * @param className the class name at which the search stops.
    */
   public static void validateComponent( Component component, boolean pack,
                                         String className )
   {
      if (component == null)
         return;

      Component myComponent = component; //remember our call component.
      //validate also the container which added itself.
      component.invalidate();
   
      while(component.getParent() != null && 
         !(component instanceof Window) && 
         !component.getClass().getName().equals(className)) //Stop at a window or the given class
      { 
         component = component.getParent();
      }
   
      //Now force validate to the window or the given class.
      try {
         if (( component instanceof Window) && pack) {
            Window w = (Window) component;
            w.pack();
         }
         else
            component.validate();
      }
      catch (NullPointerException e) {
         //swallow the exception so dialog continues dialog without error
      }

      myComponent.repaint();

   }

   /**
    * Positions an window at the center of the screen. The window must already
    * have its size set.
    *
    * @param window Dialog to be located.
    */
   public static void center(Window window)
   {
      center(window,null);
   }
   /**
    * Positions an HFileDialog at the center of the screen. The window must already
    * have its size set.
    *
    * @param dialog Dialog to be located.
    */
   public static void center(HFileDialog dialog)
   {
      center(dialog.getDialogWindow(), null);
   }
   /**
    * Positions an HFileDialog at the center of the screen. The window must already
    * have its size set.
    *
    * @param dialog Dialog to be located.
    * @param parent Parent Frame.
    */
   public static void center(HFileDialog dialog, Frame parent)
   {
      center(dialog.getDialogWindow(), parent);
   }
/**
    * Positions an window at the center of the screen. The window must already
    * have its size set.
    *
    * @param window Dialog to be located.
    * @param parent Parent Frame.
    */
   public static void center( Window window , Window parent )
   {
      if (window == null)
      {
         if(Environment.isMac())
            return; 
         
         System.out.println("AWTUtil.center() method called with null parameter");
         return;
      }

      Rectangle screenBounds = HUtilities.getScreenBounds(parent);
      Dimension screenSize = (Dimension) screenBounds.getSize();

      Point center = (parent == null) ? //point at the center of the screen
            new Point(screenBounds.x+screenSize.width/2,screenBounds.y+screenSize.height/2) :
            //point at the center of the window.
            new Point((int)(parent.getSize().width / 2) + parent.getLocation().x, 
			   		      (int) (parent.getSize().height / 2) + parent.getLocation().y);

      Dimension winSize      = (Dimension) window.getSize();

      Point location = new Point(center.x - winSize.width / 2, center.y - winSize.height / 2);

      window.setLocation(location);

      if (parent != null) {
         /*
          * Check the 4 corners of the dialog against the screen bounds. If any lie outside the
          * bounds then move the dialog to the screen center.
          */
         Point upperRight = new Point(location.x + winSize.width, location.y);
         Point lowerLeft = new Point(location.x, location.y + winSize.height);
         Point lowerRight = new Point(location.x + winSize.width, location.y + winSize.height);

         if (!screenBounds.contains(location) || !screenBounds.contains(upperRight) || 
                !screenBounds.contains(lowerLeft) || !screenBounds.contains(lowerRight)) {

            AWTUtil.center(window);
         }
      }

   }

   /**
    * Returns the container size (inside area) as computer-empty space.
    *
    * @param container The container whose area is to be computed.
    *
    * @return Area corresponding to the container in pixels. Will return <code>
    *         null</code> if the container parammeter is <code>null</code>.
    */
   public static Dimension getContainerArea(Container container)
   {
      if (container == null)
      {
         System.out.println("AWTUtil.getContainerArea(Container) method called with null parameter");
         return null;
      }

      Insets containerInsets = container.getInsets();

      if (containerInsets.left < 0)
         containerInsets.left = 0;

      if (containerInsets.right < 0)
         containerInsets.right = 0;

      if (containerInsets.top < 0)
         containerInsets.top = 0;

      if (containerInsets.bottom < 0)
         containerInsets.bottom = 0;

      Dimension containerSize = container.getSize();

      if (containerSize.width < 0)
         containerSize.width = 0;

      if (containerSize.height < 0)
         containerSize.height = 0;

      containerSize.width = containerSize.width -
         containerInsets.left - containerInsets.right;

      containerSize.height = containerSize.height -
         containerInsets.top - containerInsets.bottom;

      if (containerSize.width < 0)
         containerSize.width = 0;

      if (containerSize.height < 0)
         containerSize.height = 0;

      return containerSize;
   }

   /**
    * Creates a panel of labels holding the text broken into lines.
    */
   public static HPanel createTextPanel(String line, FontMetrics fontMetrics,
                                        int height, int width)
   {
      Vector lines = lineBreak(line, fontMetrics, height, width);
      return createLabelPanel(lines, false);
   }

   /**
    * Creates a text panel that can be centered or not.
    */
   public static HPanel createTextPanel(String line, FontMetrics fontMetrics,
                                        int height, int width, boolean center)
   {
      Vector lines = lineBreak(line, fontMetrics, height, width);
      return createLabelPanel(lines, center);
   }

   private static HPanel createLabelPanel(Vector lines, boolean center)
   {
      HPanel panel = new HPanel(new GridLayout(lines.size(),1));
      for (int i=0; i<lines.size() ; i++)
      {
         if (lines.size()==1 || center)
            panel.add(new HLabel((String) lines.elementAt(i),
                                 SwingConstants.CENTER));
         else
            panel.add(new HLabel("   "+(String) lines.elementAt(i),
                                 SwingConstants.LEFT));   
      }
      return panel;
   }

  /**
   * Line break algorithm.  Breaks a line on a word boundary. For Japanese,
   * Korean and Chinese the breaking is delegated to HUtilities.lineBreak.
   *
   * @param constraintWidth the width a line should fit in, widened to the
   * widest word when that word still fits in componentSize.
   *
   * @param componentSize the largest width a line may be widened to.
   */ 
   public static Vector lineBreak(String s, FontMetrics fontMetrics,
                                  int constraintWidth, int componentSize)
   {
      String lang = HODLocaleInfo.getCurrentLocale().getLanguage();
      if (Locale.JAPANESE.getLanguage().equals(lang)      ||
          Locale.KOREAN.getLanguage().equals(lang)   ||
          Locale.SIMPLIFIED_CHINESE.getLanguage().equals(lang)    ||
          Locale.TRADITIONAL_CHINESE.getLanguage().equals(lang))
          return HUtilities.lineBreak(s,fontMetrics,constraintWidth,componentSize);
      else
      {
         //Try to fit in the space
         int newWidth = constraintWidth;
         StringTokenizer tokens =
            new StringTokenizer(s, DELIMITERS);

         while (tokens.hasMoreTokens())
         {
            String currentToken = tokens.nextToken();
            int twidth = fontMetrics.stringWidth(currentToken);
            if (twidth > newWidth) newWidth = twidth;
         }
         // check if string is too long
         if (newWidth > componentSize)
            newWidth = constraintWidth;

         Vector lines = new Vector();

         while (s.length() != 0)
         {
            String line = nextLine(s, newWidth, fontMetrics);
        
            // drop the consumed part
            s = s.substring(line.length(), s.length());

            // add the trimmed line
            lines.addElement(line.trim());

         }
         return lines;
      }
   }

    /**
     * Returns the shortest prefix whose width reaches the available width.
     * @param s the word to cut.
     * @param availWidth available width for the word.
     * @param fontMetrics font metrics.
     * @return a String.
     */
    private static String fitPrefix(String s, int availWidth, FontMetrics fontMetrics)
    {
        String part = "";
        int charIdx = 0;
        while (part.length() == 0 || fontMetrics.stringWidth(part)<availWidth)
            part += s.charAt(charIdx++);

        return part;
    }

    private static String nextLine(String s, int availWidth,
                                   FontMetrics fontMetrics)
    {
        String buffer = "";
        StringTokenizer tokens = new StringTokenizer(s, DELIMITERS, true);

        // extract full line
        while( tokens.hasMoreTokens() )
        {
            String token = tokens.nextToken();

            int tw = fontMetrics.stringWidth(token);
            if (buffer.equals("") && tw > availWidth)
            {
                //cut it off...
                return fitPrefix(token, availWidth, fontMetrics);
            }

            int bufferWidth = fontMetrics.stringWidth(buffer + token);

            // stop before it's too wide
            if (bufferWidth > availWidth)
            {
                if (DELIMITERS.indexOf(token)!=-1)
                    return buffer+token;
                return buffer;
            }

            buffer += token;

            if (token.equals("\n"))
               return buffer;
        }

        return buffer;
    }

   /**
    * Shortens the string and appends an ellipsis so that it fits the given
    * width.
    */
   public static String getChoppedString(String s, FontMetrics fontMetrics, int width)
   {

      //chop strings with more than 1 char
      if (s.length() > 1 && fontMetrics.stringWidth(s) > width)
      {
         // find the part of the string wanted to paint
         String part = s.substring(0, s.length() - 1);

         //Chops until it fits + ellipsis.
         while (part.length() > 1 && fontMetrics.stringWidth(part + "...") > 
                                                             width)
            part = part.substring(0, part.length() - 1);

         return part + "...";
      }
      else
         return s;
   }

   /**
    * Returns the size of the HScrollPane's view port area.
    * 
    * @param scrollPane Scroll pane in use.
    * 
    * @return The size of the HScrollPane's view port area or null if the
    *         given scroll pane is null. 
    */
   public static Dimension getViewportSize(HScrollPane scrollPane)
   {
      if (scrollPane == null)
      {
         System.out.println("AWTUtil.getViewportSize(HScrollPane) called with"
            + " a null parameter");
         return null;
      }
      
      Dimension area = getContainerArea(scrollPane);

      Dimension viewPortSize = scrollPane.getViewportSize();
      if(viewPortSize.width < 0)
         viewPortSize.width = 0;

      if(viewPortSize.height < 0)
         viewPortSize.height = 0;

      int scHeight = scrollPane.getHScrollbarHeight();
      if(scHeight < 0)
         scHeight = 0;
      int scWidth = scrollPane.getVScrollbarWidth();
      if(scWidth < 0)
         scWidth = 0;

      // always reserve room for scrollbars.
      int w = area.width  - scWidth;
      if (viewPortSize.width  < w) w = viewPortSize.width;
      int h = area.height - scHeight;
      if (viewPortSize.height < h) h = viewPortSize.height;
      if (w < 0) w = 0;  
      if (h < 0) h = 0;
      return new Dimension(w,h);

   }

   /**
    * Makes sure that the dialog width is the one needed to show completely the
    * title.
    * If a window with the specified size would not contain the title completely
    * then this wrapper adjust the size to the one needed to show all the title.
    *
    * @param dialog HDialog to be adjusted.
    */
   public static void adjustSizeToTitle(HDialog dialog)
   {
      String title=dialog.getTitle();
      FontMetrics fontMetrics = dialog.getFontMetrics(new Font(
                                    dialog.getFont().getName(),
                                    Font.BOLD,
                                    dialog.getFont().getSize()*2));
      int titleSize=fontMetrics.stringWidth(title);
      titleSize=titleSize+55;
      Dimension d=dialog.getSize();
      dialog.setSize(Math.max(d.width,titleSize),d.height);
   }

   /** same as above but only uses font-size increased by 1 */
   public static void adjustSizeToTitle2(HDialog dialog)
   {
      String title=dialog.getTitle();
      FontMetrics fontMetrics = dialog.getFontMetrics(new Font(
                                    dialog.getFont().getName(),
                                    Font.BOLD,
                                    dialog.getFont().getSize()+1));
      int titleSize=fontMetrics.stringWidth(title);
      titleSize=titleSize+55;
      Dimension d=dialog.getSize();
      dialog.setSize(Math.max(d.width,titleSize),d.height);
   }

   /**
    * Makes sure that the dialog width is the one needed to show completely the
    * title.
    * If a window with the specified size would not contain the title completely
    * then this wrapper adjust the size to the one needed to show all the title.
    *
    * @param dialog HFileDialog to be adjusted.
    */
   public static void adjustSizeToTitle(HFileDialog dialog)
   {
      String title=dialog.getTitle();
      if(dialog.getFont() == null)
   	 return;
      FontMetrics fontMetrics = dialog.getFontMetrics(new Font(
                                    dialog.getFont().getName(),
                                    Font.BOLD,
                                    dialog.getFont().getSize()*2));
      int titleSize=fontMetrics.stringWidth(title);
      titleSize=titleSize+55;
      Dimension d=dialog.getSize();
      dialog.setSize(Math.max(d.width,titleSize),d.height);
   }

   /**
    * Shows the given HFrame and brings it to the front.
    *
    * @param frame HFrame to be cause to come to front.
    */
   public static void setFrameToFront(HFrame frame)
   {
      show(frame);
   }
   /**
    * Shows the given Window and brings it to the front.
    *
    * @param window Window to be cause to come to front.
    */
   public static void show(Window window)
   {
      window.show();
      window.toFront();
      
      /* Re-show the window when running under the IE security manager. */
      if (Environment.getUseSecurityManager().equals("IE"))
      {
	      window.setVisible(false);
          window.setVisible(true);
      } 
   }


}
