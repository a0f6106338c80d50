package com.ibm.eNetwork.HOD.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 Provides a sample center layout manager.
*/

public class CenterLayout implements LayoutManager
{
  /**
   Center the component.
   */
  public final static int CENTER = 0;
  /**
   Left align the component.
   */
  public final static int LEFT   = 1;
  /**
   Right align the component.
   */
  public final static int RIGHT  = 2;

  private int alignment = CENTER;

  /**
   Constructs a center layout manager.
   */
  public CenterLayout()
  {
    alignment = CENTER;
  }

  /**
   Constructs a center layout manager with the specified alignment.
   @param alignment CenterLayout.LEFT. CenterLayout.CENTER or
   CenterLayout.RIGHT.
   */
  public CenterLayout(int alignment)
  {
    this.alignment = alignment;
  }

  /**
   @param name Not used
   @param comp Not used
   */
  public void addLayoutComponent(String name, Component comp)
  {
  }

  /**
   @param comp Not used
   */
  public void removeLayoutComponent(Component comp)
  {
  }

  /**
   Lays out the first component in the container.
   @param parent the container to lay out.
   */
  public void layoutContainer(Container parent)
  {
    if( parent.getComponents().length < 1 )
      return;

    Component comp = parent.getComponent(0);

    if( comp == null || !comp.isVisible() )
      return;

    comp.setSize(comp.getPreferredSize());
    Dimension csize   = parent.getSize();
    Dimension compsiz = comp.getSize();

    switch( alignment )
    {
    case CENTER:
      comp.setLocation( csize.width  / 2 - compsiz.width  / 2,
                        csize.height / 2 - compsiz.height / 2);
      break;

    case LEFT:
      comp.setLocation( 0 + parent.getInsets().left,
                        csize.height / 2 - compsiz.height /2);
      break;

    case RIGHT:
      comp.setLocation( csize.width - compsiz.width -
                        parent.getInsets().right,
                        csize.height / 2 - compsiz.height /2);
      break;
    }
  }

  /**
   @see java.awt.Container
   */
  public Dimension minimumLayoutSize(Container parent)
  {
    return preferredLayoutSize(parent);
  }

  /**
   @see java.awt.Container
   */
  public Dimension preferredLayoutSize(Container parent)
  {
    Component comp = null;
    Dimension prefsiz = new Dimension(0,0);

    if( parent.getComponents().length > 0 )
    {
      comp = parent.getComponent(0);

      if( comp != null && comp.isVisible() )
        return comp.getPreferredSize();
    }

    return prefsiz;
  }
}
