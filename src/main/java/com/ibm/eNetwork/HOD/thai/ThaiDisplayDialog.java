/*
 * Fills a Choice with the five modes in order, so list index i stands for mode i + 1; the
 * terminal's current mode is preselected and OK writes the selected index plus one back. OK,
 * Cancel and closing the window all dispose the dialog.
 */
package com.ibm.eNetwork.HOD.thai;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import com.ibm.eNetwork.HOD.common.BaseEnvironment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.beans.HOD.Terminal;

/**
 * The Thai display mode dialog (View menu of a Thai session): the five modes of the session's
 * ThaiDisplayMode property; OK gives the chosen one to the terminal.
 */
public class ThaiDisplayDialog extends HDialog implements ActionListener
{
   private Terminal terminal;
   private Choice modes = new Choice();
   private HButton ok;
   private HButton cancel;

   public ThaiDisplayDialog(Frame parent, BaseEnvironment env, Terminal terminal)
   {
      super(parent, env.getMessage("hod", "KEY_THAIDISPLAYMODE"), true);
      this.terminal = terminal;
      for (int mode = 1; mode <= 5; mode++)
         modes.add(env.getMessage("hod", "KEY_THAI_DISPLAY_MODE_" + mode));
      // Mode 1 selects index 0; a mode outside 1 to 5 makes Choice.select throw
      // IllegalArgumentException.
      modes.select(terminal.getThaiDisplayMode() - 1);
      ok = new HButton(env.getMessage("hod", "KEY_OK"));
      cancel = new HButton(env.getMessage("hod", "KEY_CANCEL"));
      ok.addActionListener(this);
      cancel.addActionListener(this);
      HPanel buttons = new HPanel();
      buttons.add(ok);
      buttons.add(cancel);
      add(modes, BorderLayout.CENTER);
      add(buttons, BorderLayout.SOUTH);
      addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e)
         {
            dispose();
         }
      });
   }

   public void actionPerformed(ActionEvent e)
   {
      if (e.getSource() == ok)
      {
         try
         {
            // Choosing the third entry, index 2, sets mode 3; a setter exception is only printed
            // and the dialog still closes.
            terminal.setThaiDisplayMode(modes.getSelectedIndex() + 1);
         }
         catch (Exception ex)
         {
            ex.printStackTrace();
         }
      }
      // Cancel reaches here directly, so the terminal is left unchanged.
      dispose();
   }
}
