package com.ibm.eNetwork.HOD.awt;

import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HFileDialog;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HTextField;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;

/**
 * A text field for a file name with a Browse button beside it that lets the
 * user pick the file.  Text, accessibility, key and focus calls go to the field.
 */
public class FileInputTextField extends HPanel implements ActionListener
{
  private HTextField textField;
  private HButton browseButton;
  private String browseLabel;

  /**
   * @param browseLabel the text of the Browse button, also the file dialog's title
   */
  public FileInputTextField(String browseLabel)
  {
    super(new BorderLayout(5, 0));
    this.browseLabel = browseLabel;
    textField = new HTextField();
    browseButton = new HButton(browseLabel);
    browseButton.addActionListener(this);
    add(textField, BorderLayout.CENTER);
    add(browseButton, BorderLayout.EAST);
  }

  public String getText()
  {
    return textField.getText();
  }

  public void setText(String text)
  {
    textField.setText(text);
  }

  public void setAccessDesc(String desc)
  {
    textField.setAccessDesc(desc);
  }

  public void setAccessibleName(String name)
  {
    textField.setAccessName(name);
  }

  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    textField.setEnabled(enabled);
    browseButton.setEnabled(enabled);
  }

  public synchronized void addKeyListener(KeyListener l)
  {
    textField.addKeyListener(l);
  }

  public synchronized void removeKeyListener(KeyListener l)
  {
    textField.removeKeyListener(l);
  }

  public synchronized void addFocusListener(FocusListener l)
  {
    textField.addFocusListener(l);
  }

  public synchronized void removeFocusListener(FocusListener l)
  {
    textField.removeFocusListener(l);
  }

  /** Browse: the chosen file's full name goes into the field. */
  public void actionPerformed(ActionEvent e)
  {
    HFileDialog dialog = new HFileDialog(AWTUtil.findParentFrame(this), browseLabel, HFileDialog.LOAD);
    String name = getText();
    if (name != null && name.length() > 0)
      dialog.setFile(name);
    dialog.setVisible(true);
    if (dialog.getFile() != null)
      setText(dialog.getDirectory() + dialog.getFile());
  }
}
