package com.ibm.eNetwork.HOD.awt;

import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HSystemColor;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 Used to draw a border around other panels.
 */

public class BorderPanel extends HPanel
{
  /**
   Regular Shadowed border.
   */
  public final static int OUTER = 0;
  /**
   Reverse shadow border.
   */
  public final static int INNER = 1;
  /**
   Outer shadowed border with an inner shadowed border inside it.
   */
  public final static int FULL  = 2;
  /**
   Border type that draws no border.
   */
  public final static int PLAIN = 3;
  
  protected final static int TAB = 4;
  protected final static int CARD = 5;
  protected final static int IMAGE = 6;
  
  public final static Color [] OUTER_COLORS =
  {
    HSystemColor.controlLtHighlight,
    HSystemColor.controlHighlight,
    HSystemColor.control,
    HSystemColor.controlShadow,
    HSystemColor.controlDkShadow,
    HSystemColor.control
  };
  
  public final static Color [] INNER_COLORS = 
  {
    HSystemColor.control,
    HSystemColor.controlShadow,
    HSystemColor.controlDkShadow,
    HSystemColor.controlLtHighlight,
    HSystemColor.control,
    HSystemColor.controlHighlight
  };
  
  private int type;
  
  protected Color [] color;
  private Image image;
  
  private static boolean drawBottom = false;
  
  /**
   Creates a plain border panel.
   */
  
  public BorderPanel()
  {
    this( PLAIN );
  }
  
  public BorderPanel( Image image )
  {
    this( IMAGE );
    this.image = image;
  }


  /**
   Creates a {@code BorderPanel} of the specified type.
   @param type BorderPanel.INNER, BorderPanel.OUTER, BorderPanel.FULL or 
          BorderPanel.PLAIN
   */

  public BorderPanel( int type )
  {
    setType( type );
  }

  /**
   Sets the type of the BorderPanel.
   @param type BorderPanel.INNER, BorderPanel.OUTER, BorderPanel.FULL or 
          BorderPanel.PLAIN
   */

  public void setType( int type )
  {
    this.type = type;
    switch( type )
    {
      case INNER:
        color = INNER_COLORS;
        break;
        
      default:
        color = OUTER_COLORS;
    }
  }
  
 /**
  Returns the border type.
  @return current border type.
  */

  public int getType()
  {
     return type;
  }

  /**
   Draws the top part of the shadowed border.
   @param g the graphics object to draw to.
   @param x Left X location of the line.
   @param y Y location of the line.
   @param width Right X location of the line.
   */

  public void drawTop( Graphics g, int x, int y, int width )
  {
    drawTop( g, color, x, y, width );
  }
  
  public static void drawTop( Graphics g, Color [] color, int x, int y, int width )
  {
    g.setColor( color[0] );
    g.drawLine( x, y, width, y );
    g.setColor( color[1] );
    g.drawLine( x, y+1, width, y+1 );
    g.setColor( color[2] );
    g.drawLine( x, y+2, width, y+2 );
  }

  /**
   Draws the left part of the shadowed border.
   @param g the graphics object to draw to.
   @param x Top X location of the line.
   @param y Top Y location of the line.
   @param height Bottom Y location of the line.
   */

  public void drawLeft( Graphics g, int x, int y, int height )
  {
    drawLeft( g, color, x, y, height );
  }
  
  public static void drawLeft( Graphics g, Color [] color, int x, int y, int height )
  {
    g.setColor( color[0] );
    g.drawLine( x, y, x, height );
    g.setColor( color[1] );
    g.drawLine( x+1, y, x+1, height );
    g.setColor( color[2] );
    g.drawLine( x+2, y, x+2, height );
  }

  /**
   Draws the right part of the shadowed border.
   @param g the graphics object to draw to.
   @param y Top Y location of the line.
   @param x X location of the line.
   @param height Bottom Y location of the line.
   */

  public void drawRight( Graphics g, int y, int x, int height )
  {
    drawRight( g, color, y, x, height );
  }
  
  public static void drawRight( Graphics g, Color [] color, int y, int x, int height )
  {
    g.setColor( color[4] );
    g.drawLine( x, y, x, height );
    g.setColor( color[3] );
    g.drawLine( x-1, y, x-1, height );
    g.setColor( color[5] );
    g.drawLine( x-2, y, x-2, height );
  }

  /**
   Draws the bottom part of the shadowed border.
   @param g the graphics object to draw to.
   @param x1 Left X location of the line.
   @param x2 Right X location of the line.
   @param y Y location of the line.
   */

  public void drawBottom( Graphics g, int x1, int x2, int y )
  {
    drawBottom( g, color, x1, x2, y );
  }
  
  public static void drawBottom( Graphics g, Color [] color, int x1, int x2, int y )
  {
    g.setColor( color[4] );
    g.drawLine( x1, y, x2, y );
    g.setColor( color[3] );
    g.drawLine( x1, y-1, x2, y-1 );
    g.setColor( color[5] );
    g.drawLine( x1, y-2, x2, y-2 );
  }

  /**
   Draws the top left corner part of the shadowed border.
   @param g the graphics object to draw to.
   @param x Top X location of the corner
   @param y Top Y location of the corner.
   */

  public void drawTopLeftCorner( Graphics g, int x, int y )
  {
    drawTopLeftCorner(g, color, x, y);
  }
  
  public static void drawTopLeftCorner( Graphics g, Color [] color, int x, int y )
  {
    g.setColor( color[0] );
    g.fillRect( x, y, 1, 1 );
    g.fillRect( x+1, y, 1, 1 );
    g.fillRect( x+2, y, 1, 1 );
    g.setColor( color[0] );
    g.fillRect( x, y+1, 1, 1);
    g.setColor( color[1] );
    g.fillRect( x+1, y+1, 1, 1 );
    g.fillRect( x+2, y+1, 1, 1);
    g.setColor( color[0] );
    g.fillRect( x, y+2, 1, 1 );
    g.setColor( color[1] );
    g.fillRect( x+1, y+2, 1, 1 );
    g.setColor( color[2] );
    g.fillRect( x+2, y+2, 1, 1 );
  }

  /**
   Draws the top right corner part of the shadowed border.
   @param g the graphics object to draw to.
   @param x Top X location of the corner
   @param y Top Y location of the corner.
   */

  public void drawTopRightCorner( Graphics g, int x, int y )
  {
    drawTopRightCorner( g, color, x, y );
  }
  
  public static void drawTopRightCorner( Graphics g, Color [] color, int x, int y )
  {
    g.setColor( color[0] );
    g.fillRect( x, y, 1, 1 );
    g.fillRect( x+1, y, 1, 1 );
    g.setColor( color[4] );
    g.fillRect( x+2, y, 1, 1 );
    g.setColor( color[1] );
    g.fillRect( x, y+1, 1, 1);
    g.setColor( color[3] );
    g.fillRect( x+1, y+1, 1, 1 );
    g.setColor( color[4] );
    g.fillRect( x+2, y+1, 1, 1);
    g.setColor( color[5] );
    g.fillRect( x, y+2, 1, 1 );
    g.setColor( color[3] );
    g.fillRect( x+1, y+2, 1, 1 );
    g.setColor( color[4] );
    g.fillRect( x+2, y+2, 1, 1 );
  }

  /**
   Draws the bottom right corner part of the shadowed border.
   @param g the graphics object to draw to.
   @param x Top X location of the corner
   @param y Top Y location of the corner.
   */

  public void drawBottomRightCorner( Graphics g, int x, int y )
  {
    drawBottomRightCorner( g, color, x, y );
  }
  
  public static void drawBottomRightCorner( Graphics g, Color [] color, int x, int y )
  {
    g.setColor( color[5] );
    g.fillRect( x, y, 1, 1 );
    g.setColor( color[3] );
    g.fillRect( x+1, y, 1, 1 );
    g.setColor( color[4] );
    g.fillRect( x+2, y, 1, 1 );
    g.setColor( color[3] );
    g.fillRect( x, y+1, 1,1 );
    g.fillRect( x+1,y+1, 1,1 );
    g.setColor( color[4] );
    g.fillRect( x+2,y+1, 1,1 );
    g.fillRect( x,y+2, 1,1 );
    g.fillRect( x+1,y+2, 1,1 );
    g.fillRect( x+2,y+2, 1,1 );
  }

  /**
   Draws the bottom left corner part of the shadowed border.
   @param g the graphics object to draw to.
   @param x Top X location of the corner
   @param y Top Y location of the corner.
   */

  public void drawBottomLeftCorner( Graphics g, int x, int y )
  {
    drawBottomLeftCorner( g, color, x, y );
  }
  
  public static void drawBottomLeftCorner( Graphics g, Color [] color, int x, int y )
  {
    g.setColor( color[0] );
    g.fillRect( x,y, 1, 1 );
    g.setColor( color[1] );
    g.fillRect( x+1,y, 1,1 );
    g.setColor( color[5] );
    g.fillRect( x+2, y, 1, 1 );
    g.setColor( color[0] );
    g.fillRect( x, y+1, 1, 1 );
    g.setColor( color[3] );
    g.fillRect( x+1, y+1, 1, 1 );
    g.fillRect( x+2, y+1, 1, 1 );
    g.setColor( color[4] );
    g.fillRect( x, y+2, 1, 1 );
    g.fillRect( x+1, y+2, 1, 1 );
    g.fillRect( x+2, y+2, 1, 1 );
  }

  /**
   Draws the full shadowed border.
   @param g the graphics object to draw to.
   @param left left X location of the border
   @param top top Y location of the border
   @param right right X location of the border
   @param bottom bottom Y location of the border
   */

  public void draw(Graphics g, int left, int top, int right, int bottom)
  {
    draw( g, color, type, left, top, right, bottom );
  }
  
  public static void draw(Graphics g, Color [] color, int type, int left, int top, int right, int bottom)
  {
    drawRight( g, color, top, right, bottom );
    drawLeft( g, color, left, top, bottom );
    drawBottom( g, color, left, right, bottom );
    drawBottomLeftCorner( g, color, left, bottom - 2 );
    drawBottomRightCorner( g, color, right-2, bottom-2 );
    if (type != CARD || !drawBottom)
    {
      drawTop( g, color, left, top, right );
      drawTopLeftCorner( g, color, left, top );
      drawTopRightCorner( g, color, right-2, top );
    }
  }

  public static void drawDottedBox( Graphics g, Rectangle r )
  {
    int x1 = r.x;
    int y1 = r.y;
    int x2 = r.x + r.width;
    int y2 = r.y + r.height;

    for (int i=x1; i<x2; i+=3)
      g.drawLine( i, y1, i+1, y1 );
    for (int i=y1; i<y2; i+=3)
      g.drawLine( x1, i, x1, i+1 );
      
    for (int i=y1; i<y2; i+=3)
      g.drawLine( x2, i, x2, i+1 );
    for (int i=x1; i<x2; i+=3)
      g.drawLine( i, y2, i+1, y2 );
  }

  protected void myPaint(Graphics g)
  {
    int bottom = getSize().height-1;
    int right  = getSize().width-1;

    switch (type)
    {
      case FULL:
        draw( g, OUTER_COLORS, type, 0, 0, right, bottom );
        draw( g, INNER_COLORS, type, 3, 3, right-3, bottom-3 );
        break;

      case OUTER:
      case CARD:
        draw( g, 0, 0, right, bottom );
        break;

      case INNER:
        draw( g, 0, 0, right, bottom );
        break;

      case IMAGE:
        g.drawImage( image, 0, 0, this );
        break;
    }
  }

  public Insets getInsets()
  {
    return getInsets(type);
  }

  /**
   Returns insets for the specfied border type.
   @param type BorderPanel.INNER, BorderPanel.OUTER, BorderPanel.FULL or BorderPanel.PLAIN
   @return Insets object for the type.
  */

  public static Insets getInsets(int type)
  {
    switch( type )
    {
      case FULL:
        return new Insets(6,6,6,6);

      case OUTER:
        return new Insets(3,3,3,3);

      case INNER:
        return new Insets(3,3,3,3);

      case CARD:
        if (drawBottom)
          return new Insets(0,3,3,3);
        else
          return new Insets(3,3,3,3);
      
      case PLAIN:
        return new Insets(0,0,0,0);

      default:
        return new Insets(3,3,3,3);
    }
  }

  public Font getFont()
  {
     Font font = super.getFont();
     if (null == font)
       font = new Font( "dialog", Font.PLAIN, 10 );
     return font;
  }
  
  protected void setTabsEnabled( boolean enabled )
  {
    drawBottom = enabled;
  }
}
