/*
 * Collects static screen and text helpers. invoke either queues a task on the Swing event queue or
 * runs it at once on the caller's thread, as chosen once by the static initializer from the
 * platform, JVM version, headless state and graphics environment. getVirtualBounds and
 * getScreenBounds size the desktop from the screen devices' configurations, and lineBreak splits a
 * string into lines that fit a pixel width.
 */
package com.ibm.eNetwork.HOD.common.gui;

import com.ibm.eNetwork.HOD.HODJVMProperties;
import com.ibm.eNetwork.HOD.common.Environment;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.text.BreakIterator;

import javax.swing.SwingUtilities;

public class HUtilities
{
   /**
    * Decided once at class load; when false, invoke runs tasks synchronously.
    */
   static boolean useInvokeLater;

   static
   {
      int platform = HODJVMProperties.getPlatform();
      // Platform codes 2 and 3 never use the event queue.
      useInvokeLater =
         platform != 2 && platform != 3;

      // Outside the HOD environment, JVM major version 13 and headless mode also turn it off.
      if (useInvokeLater && !Environment.isHOD())
      {
         if (HODJVMProperties.getMajorVersion() == 13)
            useInvokeLater = false;

         if (useInvokeLater && Environment.isHeadless())
            useInvokeLater = false;
      }

      if (useInvokeLater)
      {
         try
         {
            // A final check that a local graphics environment exists; any Throwable from the
            // lookup also means false.
            useInvokeLater =
               (GraphicsEnvironment.getLocalGraphicsEnvironment() != null);
         }
         catch (Throwable t)
         {
            useInvokeLater = false;
         }
      }
   }

   public static void invoke(Runnable runnable)
   {
      if (useInvokeLater)
      {
         // Returns at once; the task runs later on the event dispatch thread.
         SwingUtilities.invokeLater(runnable);
      }
      else
         runnable.run();
   }

   public static Rectangle getVirtualBounds()
   {
      Rectangle virtualBounds = new Rectangle();

      GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
      GraphicsDevice[] gs = env.getScreenDevices();
      // With one device, the result is the toolkit's screen size at the origin.
      if (gs.length == 1)
      {
         Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
         return new Rectangle(0, 0, size.width, size.height);
      }
      for(int j=0; j< gs.length; j++)
      {
         GraphicsConfiguration[] gc = gs[j].getConfigurations();
         for(int i=0; i < gc.length; i++)
         {
            // Unions every configuration's bounds; two 1920x1080 screens at x 0 and x 1920 give
            // 0,0,3840,1080.
            virtualBounds = virtualBounds.union(gc[i].getBounds());
         }
      }
      return virtualBounds;
   }

   // uses the configuration holding the largest part of the window
   public static Dimension getScreenSize( Window window)
   {
      return getScreenBounds(window).getSize();
   }

   // uses the configuration holding the largest part of the window
   public static Rectangle getScreenBounds( Window window)
   {
      // With no window, the result is the bounds of a new Frame's default graphics configuration.
      if (window == null)
      {
         Frame f = new Frame ();
         return f.getGraphicsConfiguration().getBounds();
      }

      Rectangle screenRect = null;
      double retAreaRect = -1.0;

      GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
      GraphicsDevice[] gs = env.getScreenDevices();
      if (gs.length == 1)
      {
         Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
         return new Rectangle(0, 0, size.width, size.height);
      }

      for(int j=0; j< gs.length; j++)
      {
         GraphicsConfiguration[] gc = gs[j].getConfigurations();
         for(int i=0; i < gc.length; i++)
         {
            if (gc[i].getBounds().intersects(window.getBounds()))
            {
               Rectangle intersect =
                  gc[i].getBounds().intersection(window.getBounds());
               // Keeps the configuration with the largest overlap area, the first one on ties; a
               // 1000x500 window at x 1500 over two screens 1920 wide at x 0 and 1920 overlaps
               // 420x500 and 580x500, so the second wins.
               if (intersect.getHeight()*intersect.getWidth() > retAreaRect)
               {
                  screenRect = gc[i].getBounds();
                  retAreaRect = intersect.getHeight()*intersect.getWidth();
               }
            }
         }
      }
      // Reached when the window overlaps no configuration, such as when it is fully off screen.
      if (screenRect == null)// should not be here but just in case
      {
         Frame f = new Frame ();
         screenRect = f.getGraphicsConfiguration().getBounds();
      }
      return  screenRect;
   }

   // can return null !!!
   public static String[] getFontList(Component c)
   {
      GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
      // Callers must check for null here.
      if (ge == null)
         return null;
      return ge.getAvailableFontFamilyNames();
   }

   public static java.util.Vector lineBreak( String strToBreak,
                                             FontMetrics fmSrc,
                                             int breakWidth,
                                             int distanceAdjust)
   {
      java.util.Vector vRet = new java.util.Vector ();
      BreakIterator bi = BreakIterator.getLineInstance();
      bi.setText(strToBreak);
      int i = bi.first ();
      int a = bi.next ();
      while (a != -1)
      {
         // When the text from i to a is wider than breakWidth, the line ends at the boundary
         // before a, or at a itself if that boundary is i, so even a too-wide word forms a line.
         if (fmSrc.stringWidth(strToBreak.substring(i,
               a))  > breakWidth)
         {
            int prev = bi.previous ();
            if (prev == i)
               prev = bi.next ();
            vRet.addElement (strToBreak.substring ( i, prev ) );
            i = prev;
            a = bi.next ();
         }
         a = bi.next ();
      }
      int last = bi.last ();
      // Adds the rest after the last emitted line unless nothing remains.
      if (i != last)
         vRet.addElement (strToBreak.substring ( i, last ) );
      return vRet;
   }
}
