/*
 * The status line at the bottom of a session window. SessionPanel registers it as the terminal's
 * Comm and OIA listener, as a mouse listener of the tool bar and the macro manager, as a macro
 * runtime listener and, for VT sessions, as the listener of the VT printer controller (PDVT).
 *
 * From left to right it shows: a message area (the help text of the tool bar button under the
 * mouse, else the last communication message), the message number of the last connection error
 * or of the OIA communication/program check (ECLnnnn, COMMnnn, PROGnnn; a click on it asks for
 * the help of that number), the host the session talks to, and the state of the VT printer.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.ECL.ECLConnection;
import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLOIA;
import com.ibm.eNetwork.ECL.vt.PDVT;
import com.ibm.eNetwork.ECL.vt.VTPrinterListener;
import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.awt.statusbar.StatusBarItem;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HImageButton;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HUtilities;
import com.ibm.eNetwork.HOD.help.HelpEvent;
import com.ibm.eNetwork.beans.HOD.SessionInterface;
import com.ibm.eNetwork.beans.HOD.event.CommEvent;
import com.ibm.eNetwork.beans.HOD.event.CommListener;
import com.ibm.eNetwork.beans.HOD.event.MacroRuntimeEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroRuntimeListener;
import com.ibm.eNetwork.beans.HOD.event.OIAEvent;
import com.ibm.eNetwork.beans.HOD.event.OIAListener;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

public class HODStatusBar extends HPanel implements CommListener, OIAListener, MouseListener,
                                                    MacroRuntimeListener, VTPrinterListener
{
   private Environment env;

   HLabel messageItem;   // button help, else the communication message
   HLabel numberItem;    // ECLnnnn / COMMnnn / PROGnnn
   HLabel hostItem;      // host name of the session
   HLabel printerItem;   // VT printer state

   private String commMessage = "";
   private String helpMessage = null;

   // The number of the last connection error; it is kept until a new connection starts.
   private int eclNumber = 0;
   // The number of the OIA communication or program check; kept while the OIA shows the check.
   private String oiaNumber = null;
   private int oiaHelp = 0;

   private boolean validatePack = false;
   private String validateClass = null;

   private int helpContext = 0;

   public HODStatusBar(Environment env)
   {
      super(new BorderLayout(4, 0));
      this.env = env;

      messageItem = new HLabel(" ", HLabel.LEFT);
      numberItem = newItem();
      hostItem = newItem();
      printerItem = newItem();

      numberItem.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      numberItem.addMouseListener(this);
      numberItem.addKeyListener(new KeyAdapter() {
         public void keyPressed(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_SPACE)
               fireHelpEvent();
         }
      });

      HPanel items = new HPanel(new FlowLayout(FlowLayout.RIGHT, 2, 0));
      items.add(numberItem);
      items.add(hostItem);
      items.add(printerItem);

      messageItem.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(),
                                                               BorderFactory.createEmptyBorder(0, 3, 0, 3)));
      add("Center", messageItem);
      add("East", items);

      numberItem.setVisible(false);
      printerItem.setVisible(false);
      hostItem.setVisible(false);
   }

   /*
    * An item of the bar: SessionFrame's focus handling knows the items as StatusBarItems.
    */
   static class Item extends HLabel implements StatusBarItem
   {
      Item()
      {
         super(" ", HLabel.CENTER);
      }
   }

   private HLabel newItem()
   {
      HLabel item = new Item();
      item.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(),
                                                        BorderFactory.createEmptyBorder(0, 4, 0, 4)));
      item.setFocusable(true);
      return item;
   }

   /**
    * How a change of an item's text lays the window out again: AWTUtil.validateComponent with
    * these parameters, that is up to the window (packed when pack is true) or to the first parent
    * whose class is className ("com.ibm.eNetwork.HOD.HODStatusBar": the bar itself).
    */
   public void setValidationParameters(boolean pack, String className)
   {
      this.validatePack = pack;
      this.validateClass = className;
   }

   private void setItem(final HLabel item, final String text)
   {
      HUtilities.invoke(new Runnable() {
         public void run() {
            boolean show = text != null && text.length() > 0;
            item.setText(show ? text : " ");
            if (item != messageItem)
               item.setVisible(show);
            AWTUtil.validateComponent(item, validatePack, validateClass);
         }
      });
   }

   private void showMessage()
   {
      setItem(messageItem, helpMessage != null ? helpMessage : commMessage);
   }

   private void showNumber()
   {
      String text = null;
      if (eclNumber != 0)
      {
         String n = String.valueOf(eclNumber);
         text = "ECL" + "0000".substring(n.length()) + n;
         helpContext = eclNumber;
      }
      else if (oiaNumber != null)
      {
         text = oiaNumber;
         helpContext = oiaHelp;
      }
      else
         helpContext = 0;
      setItem(numberItem, text);
      numberItem.setToolTipText(text == null ? null : env.nls("KEY_SB_MSG_HELP"));
   }

   /*
    * Communication status: connecting, connected or not connected, the host name, and the
    * number and text of a connection error.
    */
   public void CommEvent(CommEvent e)
   {
      String host = "";
      if (e.getSource() instanceof SessionInterface && ((SessionInterface) e.getSource()).getECLSession() != null)
         host = ((SessionInterface) e.getSource()).getECLSession().GetHost();  // the host reached (SLP, backup)

      ECLErr err = e.getCommError();
      if (err != null)
      {
         eclNumber = err.GetMsgNumber();
         commMessage = err.GetMsgText();
      }
      else
      {
         switch (e.getCommStatus())
         {
            case ECLConnection.CONNECTION_PND_ACTIVE:
               eclNumber = 0;
               commMessage = env.getMessage("hod", "KEY_SB_CONNECTING", host);
               break;
            case ECLConnection.CONNECTION_ACTIVE:
            case ECLConnection.CONNECTION_READY:
            case ECLConnection.CONNECTION_DEVICE_NAME_READY:
            case ECLConnection.CONNECTION_WORKSTATION_ID_READY:
               eclNumber = 0;
               commMessage = env.getMessage("hod", "KEY_SB_CONNECTED", host);
               break;
            case ECLConnection.CONNECTION_INIT:
            case ECLConnection.CONNECTION_PND_INACTIVE:
            case ECLConnection.CONNECTION_INACTIVE:
               // a disconnect keeps the error that caused it on show
               if (eclNumber == 0)
                  commMessage = env.nls("KEY_SB_DISCONNECTED");
               break;
            default:
               break;
         }
      }
      setItem(hostItem, host);
      showNumber();
      showMessage();
   }

   /*
    * The communication check (COMMnnn) and program check (PROGnnn) numbers of the OIA; they go
    * away when the OIA clears the check.
    */
   public void OIAEvent(OIAEvent e)
   {
      // events without a changed mask (OIA suppressed, host writes to the OIA) carry no state
      if (e.getChangedMask() == 0)
         return;

      // another inhibit (the keyboard locked for the host, say) ends a check without naming it
      long checks = ECLOIA.STATE_COMM_CHECK | ECLOIA.STATE_PROG_CHECK;
      String data = e.getData() == null ? "" : e.getData().trim();
      if ((e.getNewState() & checks) == 0)
         oiaNumber = null;
      else if ((e.getChangedMask() & checks) == 0 || data.length() == 0)
         return;
      else if ((e.getNewState() & ECLOIA.STATE_COMM_CHECK) != 0)
         oiaNumber = "COMM" + data;
      else
         oiaNumber = "PROG" + data;
      try
      {
         oiaHelp = Integer.parseInt(data);
      }
      catch (NumberFormatException ex)
      {
         oiaHelp = 0;
      }
      showNumber();
   }

   /*
    * Printer controller mode of a VT session.
    */
   public void vtPrinterStatusChanged(PDVT source, int status)
   {
      setItem(printerItem, status == PDVT.PRINTER_ACTIVE ? env.nls("KEY_SB_VT_PRINTING") : null);
   }

   /*
    * A macro that ended with an error: the error takes the message area.
    */
   public void macroStateChanged(MacroRuntimeEvent e)
   {
      if (e.getMessage() != null)
      {
         commMessage = e.getMessage();
         showMessage();
      }
   }

   /*
    * Button help: a tool bar or macro manager button under the mouse shows its help text.
    */
   public void mouseEntered(MouseEvent e)
   {
      Object source = e.getSource();
      String text = null;
      if (source instanceof HImageButton)
         text = env.nls(((HImageButton) source).getHelpText());
      if ((text == null || text.length() == 0) && source instanceof JComponent)
         text = ((JComponent) source).getToolTipText();
      if (text != null && text.length() > 0)
      {
         helpMessage = text;
         showMessage();
      }
   }

   public void mouseExited(MouseEvent e)
   {
      if (helpMessage != null)
      {
         helpMessage = null;
         showMessage();
      }
   }

   public void mouseClicked(MouseEvent e)
   {
      if (e.getSource() == numberItem)
         fireHelpEvent();
   }

   public void mousePressed(MouseEvent e)
   {
   }

   public void mouseReleased(MouseEvent e)
   {
   }

   /*
    * Help for the message number on show: HODHelp finds the page from this class's name and the
    * number.
    */
   private void fireHelpEvent()
   {
      if (helpContext != 0)
         env.helpRequest(new HelpEvent(this, helpContext));
   }

   /*
    * Focus coming to the status bar goes to its message number when one is shown.
    */
   public void requestFocus()
   {
      if (numberItem.isVisible())
         numberItem.requestFocus();
      else
         super.requestFocus();
   }

   public void dispose()
   {
      numberItem.removeMouseListener(this);
      removeAll();
      env = null;
   }
}
