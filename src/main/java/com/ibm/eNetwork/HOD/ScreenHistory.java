/*
 * The screen history of a session window (SessionPanel.getHistoryScreens), shown below the
 * terminal. It listens to the terminal's presentation space: each time the host sends a screen
 * that differs from the one before, the one before goes into the history. The history is a row
 * of entries in a scroll pane 125 pixels high: small pictures of the screens, or, with
 * Icon/screenHistoryTypeSimple, buttons naming each screen by its first line. A click on an
 * entry shows that screen's text in a window. Unless the caller asks for none, a tool bar above
 * the row names it and clears it.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HScrollPane;
import com.ibm.eNetwork.HOD.common.gui.HTextArea;
import com.ibm.eNetwork.HOD.common.gui.HUtilities;
import com.ibm.eNetwork.beans.HOD.HostTerminal;
import com.ibm.eNetwork.beans.HOD.event.PSEvent;
import com.ibm.eNetwork.beans.HOD.event.PSListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.ImageIcon;

public class ScreenHistory extends HPanel implements PSListener, ActionListener
{
   static final int MAX_SCREENS = 50;
   static final int HEIGHT = 125;

   private boolean noToolbar;
   private boolean simple;
   private Environment env;
   private SessionPanel sessionPanel;
   private HostTerminal terminal;

   private HScrollPane hscp;
   private HPanel entries;
   // the screens in the history, oldest first: each a String[] of its rows
   private Vector screens = new Vector();
   // the last host screen, as read from the presentation space
   private String[] current;

   HDialog viewer;
   HTextArea viewText;

   public ScreenHistory(boolean noToolbar, Config config)
   {
      super(new BorderLayout());
      this.noToolbar = noToolbar;
      simple = Boolean.valueOf(config.getProperty("Icon", "screenHistoryTypeSimple")).booleanValue();
   }

   public void init(SessionPanel sessionPanel)
   {
      this.sessionPanel = sessionPanel;
      env = Environment.createEnvironment();
      terminal = sessionPanel.getHostTerminal();

      entries = new HPanel(new FlowLayout(FlowLayout.LEFT, 4, 2));
      hscp = new HScrollPane(entries, HScrollPane.SCROLLBARS_AS_NEEDED);
      hscp.setPreferredSize(new Dimension(sessionPanel.getWidth(), HEIGHT));
      hscp.setAccessDesc(env.nls("KEY_SCREEN_HISTORY_DESC"));
      add("Center", hscp);

      if (!noToolbar)
      {
         HPanel toolbar = new HPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
         toolbar.add(new HLabel(env.nls("KEY_SCREEN_HISTORY")));
         HButton clear = new HButton(env.nls("KEY_CLEAR"));
         clear.setActionCommand("clear");
         clear.addActionListener(this);
         toolbar.add(clear);
         add("North", toolbar);
      }

      if (terminal.isCommStarted())
         current = readScreen(terminal.getECLSession().GetPS());
      terminal.addPSListener(this);
   }

   public HScrollPane getHSCP()
   {
      return hscp;
   }

   /*
    * Type 1 events come from the host: a host screen that differs from the last one moves the
    * last one into the history. The events come late (on the event thread), so the screen is
    * read only for them: by a user's event the host may have sent the next screen already.
    */
   public void PSEvent(PSEvent e)
   {
      if (e.type != 1)
         return;
      String[] screen = readScreen(e.getPS());
      if (screen == null)
         return;
      final String[] previous = current;
      current = screen;
      if (previous != null && !same(previous, screen))
      {
         HUtilities.invoke(new Runnable() {
            public void run() {
               addScreen(previous);
            }
         });
      }
   }

   private static boolean same(String[] a, String[] b)
   {
      if (a.length != b.length)
         return false;
      for (int i = 0; i < a.length; i++)
      {
         if (!a[i].equals(b[i]))
            return false;
      }
      return true;
   }

   private String[] readScreen(ECLPS ps)
   {
      try
      {
         int rows = ps.GetRows();
         int cols = ps.GetCols();
         char[] text = new char[rows * cols];
         ps.GetScreen(text, text.length, 1);
         String[] screen = new String[rows];
         for (int r = 0; r < rows; r++)
            screen[r] = new String(text, r * cols, cols).replace('\0', ' ');
         return screen;
      }
      catch (Exception ex)
      {
         return null;
      }
   }

   private void addScreen(String[] screen)
   {
      HPanel list = entries;
      if (list == null)
         return;
      if (screens.size() == MAX_SCREENS)
      {
         screens.removeElementAt(0);
         list.remove(0);
         for (int i = 0; i < list.getComponentCount(); i++)
            ((HButton) list.getComponent(i)).setActionCommand(String.valueOf(i));
      }
      screens.addElement(screen);
      list.add(newEntry(screen, screens.size() - 1));
      list.revalidate();
      list.repaint();
      hscp.validate();
      hscp.getHorizontalScrollBar().setValue(hscp.getHorizontalScrollBar().getMaximum());
   }

   private HButton newEntry(String[] screen, int index)
   {
      String firstLine = "";
      for (int r = 0; r < screen.length && firstLine.length() == 0; r++)
         firstLine = screen[r].trim();

      HButton entry;
      if (simple)
      {
         if (firstLine.length() > 30)
            firstLine = firstLine.substring(0, 30);
         entry = new HButton(firstLine);
      }
      else
      {
         entry = new HButton();
         entry.setIcon(new ImageIcon(picture(screen)));
         entry.setToolTipText(firstLine);
      }
      entry.setAccessDesc(firstLine);
      entry.setActionCommand(String.valueOf(index));
      entry.addActionListener(this);
      return entry;
   }

   /*
    * A small picture of a screen: a dot for each character that is not blank.
    */
   private BufferedImage picture(String[] screen)
   {
      int cols = screen[0].length();
      BufferedImage image = new BufferedImage(cols * 2, screen.length * 4, BufferedImage.TYPE_INT_RGB);
      Graphics g = image.getGraphics();
      g.setColor(Color.black);
      g.fillRect(0, 0, image.getWidth(), image.getHeight());
      g.setColor(Color.green);
      for (int r = 0; r < screen.length; r++)
      {
         for (int c = 0; c < cols; c++)
         {
            if (screen[r].charAt(c) != ' ')
               g.fillRect(c * 2, r * 4 + 1, 1, 2);
         }
      }
      g.dispose();
      return image;
   }

   public void actionPerformed(ActionEvent e)
   {
      if ("clear".equals(e.getActionCommand()))
      {
         screens.removeAllElements();
         entries.removeAll();
         entries.revalidate();
         entries.repaint();
         if (viewer != null)
            viewer.setVisible(false);
      }
      else
         showScreen(Integer.parseInt(e.getActionCommand()));
   }

   /*
    * Shows the text of a screen of the history in a window of its own.
    */
   private void showScreen(int index)
   {
      String[] screen = (String[]) screens.elementAt(index);
      StringBuffer text = new StringBuffer();
      for (int r = 0; r < screen.length; r++)
      {
         if (r > 0)
            text.append('\n');
         text.append(screen[r]);
      }
      if (viewer == null)
      {
         Frame owner = AWTUtil.findParentFrame(sessionPanel);
         viewer = new HDialog(owner == null ? new Frame() : owner);
         viewText = new HTextArea("", screen.length, screen[0].length(), HTextArea.SCROLLBARS_NONE);
         viewText.setEditable(false);
         viewText.setTextFont(new Font("Monospaced", Font.PLAIN, 12));
         viewer.add("Center", viewText);
      }
      viewer.setTitle(env.nls("KEY_SCREEN_HISTORY") + " - " + (index + 1));
      viewText.setText(text.toString());
      viewer.pack();
      AWTUtil.center(viewer);
      viewer.setVisible(true);
   }

   public void dispose()
   {
      if (terminal != null)
         terminal.removePSListener(this);
      terminal = null;
      if (viewer != null)
      {
         viewer.dispose();
         viewer = null;
      }
      screens.removeAllElements();
      removeAll();
      entries = null;
   }
}
