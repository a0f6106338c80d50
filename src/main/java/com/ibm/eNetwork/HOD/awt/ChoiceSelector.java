/*
 * Wraps an HChoice in a panel with two small arrow buttons to its right that step the selection of
 * a DataChoice back or forward. The constructor lays the choice out in the center and the buttons
 * in a one-row grid to the east. addNotify then resizes the buttons from the choice's height.
 * Clicks come back to actionPerformed, and setEnabled keeps the choice and both buttons in the
 * same enabled state.
 */
package com.ibm.eNetwork.HOD.awt;

import com.ibm.eNetwork.HOD.common.gui.HChoice;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.beans.HOD.DataChoice;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ChoiceSelector extends HPanel implements ActionListener
{
  private ArrowButton previousButton, nextButton;
  private HChoice hChoice;
  private DataChoice choice;
  
  public ChoiceSelector( DataChoice choice, HChoice hChoice )
  {
    super( new BorderLayout(5,0) );
    
    this.choice = choice;
    this.hChoice = hChoice;
    // arrow direction 0 selects the previous item, 1 the next one
    previousButton = new ArrowButton(0);
    previousButton.setSize(1,1);
    previousButton.addActionListener(this);
    nextButton = new ArrowButton(1);
    nextButton.setSize(1,1);
    nextButton.addActionListener(this);

    HPanel buttonPanel = new HPanel( new GridLayout( 1,2 ) );
    // nextButton is added first, so it sits to the left of previousButton in the grid.
    buttonPanel.add( nextButton );
    buttonPanel.add( previousButton );

    add( "Center", hChoice );
    add( "East", buttonPanel );
  }

  public void addNotify()
  {
    super.addNotify();

    Dimension size = hChoice.getPreferredSize();

    // Buttons are made 60% as wide as the choice is tall, e.g. a preferred height of 20 gives 12 x
    // 20 buttons.
    size.width = (int)(size.height * 0.6);

    previousButton.setSize(size);
    nextButton.setSize(size);
  }

  public void invalidate()
  {
    super.invalidate();
    // The early return keeps the child calls from running while hChoice is still unassigned.
    if( hChoice == null )
      return;

    hChoice.invalidate();
    previousButton.invalidate();
    nextButton.invalidate();
  }

  public void actionPerformed(ActionEvent e)
  {
    if( e.getSource() == nextButton )
    {
      int sel = choice.getSelectedIndex();
      // No range check is done here; the index one past the current selection goes straight to the
      // DataChoice.
      choice.selectItem(sel + 1);
    }
    if( e.getSource() == previousButton )
    {
      int sel = choice.getSelectedIndex();
      choice.selectItem(sel - 1);
    }
  }

  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    hChoice.setEnabled(enabled);
    previousButton.setEnabled(enabled);
    nextButton.setEnabled(enabled);
  }

  public HChoice getChoice()
  {
    return hChoice;
  }
}
