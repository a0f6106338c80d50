package com.ibm.eNetwork.HOD.awt;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HSystemColor;
import com.ibm.eNetwork.HOD.help.HelpEvent;
import com.ibm.eNetwork.HOD.help.HelpListener;
import com.ibm.eNetwork.HOD.help.HelpSource;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A modal dialog that asks a yes/no question.  The caller packs and shows it,
 * then asks isOK() whether the answer was yes.
 */
public class HODConfirmDialog extends HDialog implements ActionListener, HelpSource
{
  private String message;
  private HButton yesButton, noButton, helpButton;
  private boolean ok = false;
  private HelpListener helpListener = null;
  private int helpContext = 0;

  /**
   * @param env        the environment the texts and help come from
   * @param parent     the owner frame
   * @param bundle     the message bundle of the keys
   * @param titleKey   the key of the title
   * @param messageKey the key of the question
   * @param defaultNo  whether No, not Yes, has the focus first
   * @param showHelp   whether a Help button is shown
   */
  public HODConfirmDialog(Environment env, Frame parent, String bundle, String titleKey,
                          String messageKey, boolean defaultNo, boolean showHelp)
  {
    super(parent, env.getMessage(bundle, titleKey), true);
    this.message = env.getMessage(bundle, messageKey);

    yesButton = new HButton(env.nls("KEY_YES"));
    yesButton.addActionListener(this);
    noButton = new HButton(env.nls("KEY_NO"));
    noButton.addActionListener(this);

    HPanel buttonPanel = new HPanel(new FlowLayout(FlowLayout.CENTER));
    buttonPanel.add(yesButton);
    buttonPanel.add(noButton);
    if (showHelp)
    {
      helpButton = new HButton(env.nls("KEY_HELP"));
      helpButton.addActionListener(this);
      buttonPanel.add(helpButton);
      addHelpListener(env);
    }

    setBackground(HSystemColor.control);
    setLayout(new BorderLayout(10, 10));
    add(buttonPanel, BorderLayout.SOUTH);

    final HButton first = defaultNo ? noButton : yesButton;
    addWindowListener(new WindowAdapter()
    {
      public void windowOpened(WindowEvent e)
      {
        first.requestFocus();
      }

      public void windowClosing(WindowEvent e)
      {
        ok = false;
        dispose();
      }
    });
  }

  public void addNotify()
  {
    super.addNotify();
    add(AWTUtil.createTextPanel(message, getFontMetrics(getFont()), 400, 500), BorderLayout.CENTER);
  }

  /** @return whether the question was answered with yes */
  public boolean isOK()
  {
    return ok;
  }

  public void setHelpContext(int context)
  {
    helpContext = context;
  }

  public int getHelpContext()
  {
    return helpContext;
  }

  public void addHelpListener(HelpListener l)
  {
    helpListener = l;
  }

  public void removeHelpListener(HelpListener l)
  {
    if (helpListener == l)
      helpListener = null;
  }

  public void fireHelpEvent()
  {
    if (helpListener != null)
      helpListener.helpRequest(new HelpEvent(this, getHelpContext()));
  }

  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == helpButton)
    {
      fireHelpEvent();
      return;
    }
    ok = (e.getSource() == yesButton);
    dispose();
  }
}
