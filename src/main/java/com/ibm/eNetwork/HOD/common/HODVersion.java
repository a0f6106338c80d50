package com.ibm.eNetwork.HOD.common;

import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HCanvas;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HFrame;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.ImageObserver;

public class HODVersion extends HODVersionBase
                        implements WindowListener,
                                   ActionListener
{
   /**
    * Cached frames live for the rest of the run; closing only hides them, so the next call reuses
    * the same window.
    */
   private static HODVersion aboutInstance = null;
   private static HODVersion screenCustomizerInstance = null;
   private HFrame      frame            = null;
   /**
    * Reassigned by each getMainPanel call, so actionPerformed recognizes only the button of the
    * panel built most recently.
    */
   public  HButton     okButton;
   private HDialog     modalDialog;

   public static void showAboutDialog(Environment env)
   {
      if (aboutInstance == null)
      {
         aboutInstance = new HODVersion(env, false);
         aboutInstance.frame.setResizable(false);
         aboutInstance.frame.pack();
      }
      AWTUtil.center(aboutInstance.frame);
      AWTUtil.setFrameToFront(aboutInstance.frame);
   }
   public void showModalAboutDialog(Environment env, Frame parent)
   {
      // Each call replaces modalDialog, and its window listener is this instance, so closing it is
      // handled by windowClosing below.
      modalDialog = new HDialog(parent,env.getMessage("hodversion", "HODV_ABOUT_HOD"),true);
      modalDialog.add("Center", getMainPanel(env, false));
      modalDialog.setResizable(false);
      modalDialog.pack();
      modalDialog.addWindowListener(this);
      AWTUtil.center(modalDialog);
      modalDialog.show();
   }
   public static void showAboutDialogScreenCustomizer(Environment env)
   {
      if (screenCustomizerInstance == null)
      {
         screenCustomizerInstance = new HODVersion(env, true);
         screenCustomizerInstance.frame.setResizable(false);
         screenCustomizerInstance.frame.pack();
      }
      AWTUtil.center(screenCustomizerInstance.frame);
      AWTUtil.setFrameToFront(screenCustomizerInstance.frame);
   }
   /**
    * Private, so the frame variants come only from the static entry points, which pack and cache
    * the result.
    */
   private HODVersion(Environment env, boolean displayScreenCustomizerCopyrightFlag)
   {
      frame = new HFrame(env.getMessage("hodversion", "HODV_ABOUT_HOD"));
      frame.setBackground(Color.white);
      HPanel     mPanel = getMainPanel(env, displayScreenCustomizerCopyrightFlag);
    frame.add("Center", mPanel);
    frame.addWindowListener( this );
   }
 /**
  * Leaves frame null; the null checks in actionPerformed and windowClosing let such an instance
  * serve the modal dialog path alone.
  */
 public HODVersion()
 {

 }
   // Get and initialize main panel for about dialog
   public HPanel getMainPanel(Environment env, boolean displayScreenCustomizerCopyrightFlag)
   {
    ImageCanvas     hodIcon        = new ImageCanvas(env.getImage("hod-trans.gif"), 450, 157);
      ImageCanvas     javaCompatIcon = new ImageCanvas(env.getImage("javacompat.gif"), 58, 60);
      HPanel          p1             = new HPanel();
      HPanel          p2;
      HPanel          bottomPanel    = new HPanel();


      // setup bottom panel


      bottomPanel.setLayout(new BorderLayout(0, 10));


      p1.setLayout(new FlowLayout(FlowLayout.CENTER));
      okButton = new HButton(env.getMessage("hodversion", "HODV_OK"));
      okButton.addActionListener(this);
      p1.add(okButton);
      // setup copyright panels in middle of bottom panel
      p2 = new HPanel();
      p2.add(javaCompatIcon);

      HPanel p3 = new HPanel();
    // the Screen Customizer copyright needs one more row
     if (displayScreenCustomizerCopyrightFlag)
      {
         p3.setLayout(new GridLayout(7, 1));
      }
      else
      {
         p3.setLayout(new GridLayout(6, 1));

      }
      p3.add(new HLabel(env.getMessage("hodversion", "HODV_COPYRIGHT_LN1")));
      p3.add(new HLabel(env.getMessage("hodversion", "HODV_COPYRIGHT_LN2")));
      if (displayScreenCustomizerCopyrightFlag)
         p3.add(new HLabel(env.getMessage("hodversion", "HODV_COPYRIGHT_LN2SC")));
      p3.add(new HLabel(env.getMessage("hodversion", "HODV_COPYRIGHT_LN3")));
      p3.add(new HLabel(env.getMessage("hodversion", "HODV_COPYRIGHT_LN4")));
      p3.add(new HLabel(env.getMessage("hodversion", "HODV_COPYRIGHT_LN5")));
      //add the version string of the product.
      p3.add(new HLabel(getVersionString()));
      bottomPanel.add("West", p1);
      bottomPanel.add("Center", p3);
      bottomPanel.add("East", p2);
      bottomPanel.setBackground(Color.white);
      p3.setBackground(Color.white);
      p1.setBackground(Color.white);
      p2.setBackground(Color.white);
      HPanel gPanel = new HPanel();
      gPanel.setLayout(new BorderLayout());
      gPanel.add("North",hodIcon);
      gPanel.add("South",bottomPanel);
      return gPanel;
   }

   public void actionPerformed(ActionEvent evt)
   {
      Object source = evt.getSource(); ;
      if (source == okButton)
      {
         if( frame != null)
          frame.setVisible(false);
      }
      // The OK check is repeated here because one instance can own both a frame and a dialog; each
      // is closed only if it exists.
      if (source == okButton && modalDialog != null)
      {
         modalDialog.setVisible(false);
         modalDialog.dispose();
      }

   }
   // WindowListener interface
 public void windowActivated (WindowEvent e) {}
 public void windowClosed (WindowEvent e) { }
 public void windowDeactivated (WindowEvent e) { }
 public void windowDeiconified (WindowEvent e) { }
 public void windowIconified (WindowEvent e) { }
 public void windowOpened (WindowEvent e) { }

 public void windowClosing (WindowEvent e)
    {
   Object source = e.getSource(); ;
   if (source == frame)
   {
      if( frame != null)
         frame.setVisible(false);
   }
   if (source == modalDialog && modalDialog != null)
   {
      modalDialog.setVisible(false);
      modalDialog.dispose();
   }
    }
    ///////////////////////////////////////////////////////////////////////////
    ////                           Class ImageCanvas                       ////
    ///////////////////////////////////////////////////////////////////////////
    // Subclass of HCanvas which has its own getPreferredSize
    public class ImageCanvas extends HCanvas implements ImageObserver
    {
   private Image   image;
   private boolean drawImage = false;
   private int     width;
   private int     height;
         /**
          * prepareImage returns true when the image is already fully available; otherwise
          * checkImage is tested for ALLBITS, and if loading is still under way imageUpdate sets
          * drawImage later.
          */
         public ImageCanvas(Image sourceImage, int m_width, int m_height)
         {
       image = sourceImage;
       width  = m_width;
       height = m_height;
       setSize( m_width, m_height );
       super.setBackground(Color.white);

       synchronized(this)
       {
          if (!prepareImage(image, this))
          {
             if ((checkImage(image,this) & ImageObserver.ALLBITS) != 0)
                drawImage = true;
          }
          else
             drawImage = true;
       }
         }
      /**
       * Reports the size given to the constructor, not the image's own size, so layout reserves
       * for example 450 by 157 for the logo before it has loaded.
       */
      public Dimension getPreferredSize()
      {
         Dimension dim = new Dimension( width, height );
         return dim;
      }
   /**
    * Draws straight over the existing content without the default clearing of the background.
    */
   public void update(Graphics g)
   {
      myPaint(g);
   }
   protected void myPaint(Graphics g)
   {
      // A null observer is enough because drawImage only becomes true once all image bits have
      // arrived.
      if (drawImage) g.drawImage(image,0,0,null);
   }
   public boolean imageUpdate(Image image, int flags, int x, int y, int width, int height)
   {
      synchronized(this)
      {
         // The image is completely loaded, repaint
         if ((flags & ALLBITS) != 0)
            drawImage = true;
         // Returning false tells the toolkit to stop sending updates once the image is complete
         // and a repaint has been requested.
         if (drawImage)
         {
            repaint();
            return false;
         }
         else
         {
            // Keep receiving updates
            return true;
         }
      }
   }
    }
}
