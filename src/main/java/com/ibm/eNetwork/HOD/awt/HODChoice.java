package com.ibm.eNetwork.HOD.awt;

import com.ibm.eNetwork.HOD.common.gui.HChoice;

import java.awt.Dimension;

/**
Allows for a basic dropdown list of selectable options. Extends the basic list by allowing a forced minimum width.
*/
public class HODChoice extends HChoice
{
  private boolean forceWidth;
  private int width;
  private boolean focusTraversable = true;

 /**
  Retrieves whether the component can receive focus.
  @return    <code>true</code> if the component can receive focus otherwise <code>false</code>.
	*/
  public boolean isFocusTraversable( )
  {
	return focusTraversable;
  } 

  public void setFocusTraversable( boolean f )
  {
	focusTraversable = f;
  }
  
 /**
  Constructs a new default drop down list.  Sets the width to 150 and sets the forceWidth to true.
  */
  public HODChoice()
  {
    this(150, true);
  }

 /**
  Constructs a new drop down list.
  @param width the new minimum width of the component.
  @param forceWidth whether the width is always used, even if smaller than the natural width.
  */
  public HODChoice( int width, boolean forceWidth )
  {
    super();
    this.width = width;
    this.forceWidth = forceWidth;
  }

 /**
  Gets the minimum size of the drop down list.
  @return the minimum Dimensions of the list.
  */

  public Dimension getMinimumSize()
  {
    Dimension minSize = super.getMinimumSize();

    if( (forceWidth == false) && (width <= minSize.width))
      return minSize;
    else
      return new Dimension(width, minSize.height);
  }

 /**
  Gets the preferred size of the drop down list.
  @return the preferred Dimensions of the list.
  */

  public Dimension getPreferredSize()
  {
    Dimension preferSize = super.getPreferredSize();

    if((false == forceWidth) && 
       (width <= preferSize.width))
        return preferSize;
    else
       return new Dimension(width, preferSize.height);
  }
}
