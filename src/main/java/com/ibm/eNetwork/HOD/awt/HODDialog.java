/*
 * Builds a dialog that shows a message text across the top, a fixed-width spacer on the left and,
 * at the bottom, a row of checkboxes above a row of buttons. Buttons are registered with an
 * integer code. When one is pressed, actionPerformed records that code as the exit code and closes
 * the dialog unless it is persistent. Callers read the result with getExitCode after the dialog
 * closes. The message panel is built in addNotify, so the text must be set before the dialog is
 * first shown.
 */
package com.ibm.eNetwork.HOD.awt;

import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HCanvas;
import com.ibm.eNetwork.HOD.common.gui.HCheckbox;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HSystemColor;
import com.ibm.eNetwork.HOD.common.gui.HTextArea;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

public class HODDialog extends HDialog implements ActionListener,
                                                  WindowListener
{
  /**
   * The 200 x 1 canvas gives the west region its width while letting the layout stretch its
   * height.
   */
  private HCanvas westCanvas;
  private HPanel buttonPanel, checkboxPanel, southPanel;
  private String text;
  private boolean persistent;
  /**
   * Parallel vectors: the button at index i in buttons has its code at index i in buttonCodes.
   */
  private Vector buttons = new Vector(), buttonCodes = new Vector();
  /**
   * Stays -1 if the dialog is closed from the window or by a button added without a code.
   */
  private int exitCode = -1;
  private HTextArea textArea;
  
  public HODDialog( String text, Frame parent )
  {
    super(parent, true);

    this.text = text;
    persistent = false;
    
    addWindowListener(this);
    
    westCanvas =new HCanvas();
    westCanvas.setSize(200,1);
    westCanvas.setBackground(HSystemColor.control);
    
    // In the non-persistent constructors the checkbox and button panels are not yet in southPanel;
    // addButton and addCheckbox place them when first used.
    southPanel = new HPanel(new BorderLayout());
    
    buttonPanel = new HPanel();
    checkboxPanel = new HPanel();
    
    setBackground(HSystemColor.control);
    
    add("West", westCanvas);
    add("South", southPanel);
  }

  public HODDialog( String text, HODDialog parent )
  {
    super(parent, true);

    this.text = text;
    persistent = false;
    
    addWindowListener(this);
    
    westCanvas =new HCanvas();
    westCanvas.setSize(200,1);
    westCanvas.setBackground(HSystemColor.control);
    
    southPanel = new HPanel(new BorderLayout());
    
    buttonPanel = new HPanel();
    checkboxPanel = new HPanel();    
    setBackground(HSystemColor.control);
    
    add("West", westCanvas);
    add("South", southPanel);
  }

  public HODDialog( String text, Frame parent, boolean persistent )
  {
    super(parent, true);

    this.text = text;
    this.persistent = persistent;
    
    addWindowListener(this);
    
    westCanvas =new HCanvas();
    westCanvas.setSize(200,1);
    westCanvas.setBackground(HSystemColor.control);
    
    southPanel = new HPanel(new BorderLayout());
    
    buttonPanel = new HPanel();
    // The persistent form places both panels up front and lines up checkboxes from the left.
    checkboxPanel = new HPanel( new FlowLayout(FlowLayout.LEFT) );
    southPanel.add( "North", checkboxPanel );
    southPanel.add( "South", buttonPanel );
    
    setBackground(HSystemColor.control);
    
    add("West", westCanvas);
    add("South", southPanel);
  }

  public HODDialog( String text, HDialog parent )
  {
    super(parent, true);

    this.text = text;
    persistent = false;
    
    addWindowListener(this);
    
    westCanvas =new HCanvas();
    westCanvas.setSize(200,1);
    westCanvas.setBackground(HSystemColor.control);
    
    southPanel = new HPanel(new BorderLayout());
    
    buttonPanel = new HPanel();
    checkboxPanel = new HPanel();
 
    setBackground(HSystemColor.control);
    
    add("West", westCanvas);
    add("South", southPanel);
  }

  public HODDialog( String text, HDialog parent, boolean persistent )
  {
    super(parent, true);

    this.text = text;
    this.persistent = persistent;
    
    addWindowListener(this);
    
    westCanvas =new HCanvas();
    westCanvas.setSize(200,1);
    westCanvas.setBackground(HSystemColor.control);
    
    southPanel = new HPanel(new BorderLayout());
    
    buttonPanel = new HPanel();
    checkboxPanel = new HPanel( new FlowLayout(FlowLayout.LEFT) );
    southPanel.add( "North", checkboxPanel );
    southPanel.add( "South", buttonPanel );
    
    setBackground(HSystemColor.control);
    
    add("West", westCanvas);
    add("South", southPanel);
  }

  /**
   Constructs a non persistent, non modal dialog.
   @param parent the owner frame.
   @param title text shown in the text area.
   @param text message text shown at the top of the dialog.
   @param persistent not used; the dialog is never persistent.
   */

  public HODDialog( Frame parent, String title, String text,
                    boolean persistent )
  {
    // This dialog is not modal, has no west spacer, and puts the title string into a 5 x 25 text
    // area in the center.
    super(parent, false);

    addWindowListener(this);
    
    westCanvas =new HCanvas();
    westCanvas.setSize(200,1);
    westCanvas.setBackground(HSystemColor.control);
    
    southPanel = new HPanel(new BorderLayout());
    
    buttonPanel = new HPanel();
    checkboxPanel = new HPanel();
    setBackground(HSystemColor.control);
    
    textArea = new HTextArea("",5,25);
    add(textArea,"Center");
    textArea.setText(title);
	
    this.text = text;
    // The persistent argument is ignored here; button clicks always dispose this dialog.
    this.persistent = false;
    
    add("South", southPanel);
  }
  public void setText(String text)
  {
    // Only the next addNotify picks this up, because the text panel is built there.
    this.text = text;
  }
  public void addNotify()
  {
    super.addNotify();

    // The north panel is rebuilt from the current text and the font metrics of the dialog's font
    // each time addNotify runs.
    add("North", AWTUtil.createTextPanel( text, getFontMetrics(getFont()), 400, 500 ));
  }
  
  public void addButton( HButton b )
  {
    addButton( b, -1 );
  }
  
  public void addButton( HButton b, int code )
  {
    buttonPanel.add(b);
    buttons.addElement( b );
    // A code of -1 gives the same exit code as a button added without one.
    buttonCodes.addElement( new Integer(code) );
    // Re-adding buttonPanel under South puts it into southPanel for constructors that left it out;
    // BorderLayout holds one component per region.
    southPanel.add("South", buttonPanel);
    b.addActionListener(this);
  }

  public void addButton( Button b )
  {
    addButton( b, -1 );
  }
  
  public void addButton( Button b, int code )
  {
    buttonPanel.add(b);
    buttons.addElement( b );
    buttonCodes.addElement( new Integer(code) );
    southPanel.add("South", buttonPanel);
    b.addActionListener( this );
  }

  public void addCheckbox( HCheckbox c )
  {
    checkboxPanel.add( c );
    southPanel.add("North", checkboxPanel);
  }
  
  public void actionPerformed(ActionEvent e)
  {
    // For example, with buttons added under codes 1 and 2, pressing the second finds index 1 and
    // sets the exit code to 2. An unregistered source leaves the exit code unchanged.
    int index = buttons.indexOf(e.getSource());
    if( index >= 0 )
      exitCode = ((Integer)buttonCodes.elementAt(index)).intValue();
      
    // Even when the source was not a registered button, a non-persistent dialog still closes.
    if (persistent == false)
      dispose();
  }

  public void windowOpened(WindowEvent e)
  {
    Component [] comps = buttonPanel.getComponents();
    // Focus goes to the first button added, so Enter acts on it when the dialog opens.
    if (comps.length > 0)
      comps[0].requestFocus();
  }
  
  public void windowClosing(WindowEvent e)
  {
    // Closing from the window disposes the dialog even when it is persistent, and leaves the exit
    // code as it was.
    dispose();
  }
  
  public void windowClosed(WindowEvent e){};
  public void windowIconified(WindowEvent e){}
  public void windowDeiconified(WindowEvent e){}
  public void windowActivated(WindowEvent e){}
  public void windowDeactivated(WindowEvent e){}
  public int getExitCode()
  {
    return exitCode;
  }
}
