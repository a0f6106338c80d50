package com.ibm.eNetwork.HOD.awt;

import com.ibm.eNetwork.HOD.common.gui.HSystemColor;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public final class ArrowButton extends BorderPanel

{
   static public final int UP = 0;
   static public final int DOWN = 1;
   static public final int LEFT = 2;
   static public final int RIGHT = 3;

   /**
    * This variable stores the preferred size of the button. It is set by
    * setBounds() and returned by getPreferredSize(). If it is still not
    * defined when addNotify() is called then preferredSize is based on the
    * minimum size of the button.
    *
    * @see #setBounds(int, int, int, int)
    * @see #getPreferredSize()
    * @see #addNotify()
    */
   private Dimension preferredSize;

   /**
    * This field stores the arrow direction. It will be one of the following
    * constants: UP, DOWN, LEFT, or RIGHT.
    * @see #setDirection(int)
    */
   private int direction;

   /**
    * This field stores the action command String that is sent along with
    * action events.
    * @see #setActionCommand(String)
    */
   private String actionCommand;

   /**
    * This field stores any action listeners that have been added.
    * @see #addActionListener(ActionListener)
    * @see #removeActionListener(ActionListener)
    */
   private ActionListener actionListener;

   /**
    * Some user interaction with the button must be treated differently if caused by
    * the mouse or the keyboard.
    * This field has true value while the mouse button is pressed on the button.
    */
   private boolean mousePressed;

   /**
    * This field has true value while the mouse pointer is inside the button.
    */
   private boolean mouseInside;

   /**
    * Some user interaction with the button must be treated differently if caused by
    * the mouse or the keyboard.
    * This field has true value if the user caused an action with the space bar
    * or enter key.
    */
   private boolean keyPressed;

   /**
    * This field stores whether the button is focused.
    */
   private boolean focused;

   /**
    * This field stores the image of the arrow.
    */
   private Image buffer;

   /**
    * This field stores the size of the arrow.
    */
   private Dimension bufferSize;

   private boolean focusTraversable = true;

   /**
    * Creates an arrow button pointing in the given direction.
    */
   public ArrowButton (int direction)
   {
      super(0);
      setDirection(direction);
      setBackground(HSystemColor.control);
      setEnabled(false);
      setEnabled(true);
   }

   
   /**
    * Allows to enable or disable the component.
    *
    * @param b if its value is true then the component is enabled, if is false
    *          then the component is disabled.
    */
   public void setEnabled(boolean b)
   {

	   if(isEnabled() == b)
		   return;

	   super.setEnabled(b);

	   bufferSize = null;

	   if (b)
		   enableEvents(AWTEvent.FOCUS_EVENT_MASK | AWTEvent.KEY_EVENT_MASK
		         | AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
	   else
	   {
		   if (focused)
		   {
			   transferFocus();
			   processFocusEvent(new FocusEvent(this, FocusEvent.FOCUS_LOST));
		   }

		   disableEvents(AWTEvent.FOCUS_EVENT_MASK | AWTEvent.KEY_EVENT_MASK
		         | AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
	   }

	   repaint();
   } // end setEnabled

   private int crossSize( int size, int direction)
   {
      switch( direction )
      {
         case LEFT:
         case RIGHT:
            return scaledWidth(size,UP);
      }

      return (size-3)/2 + 2;
   }

   public int scaledWidth( int size, int direction )
   {
      switch( direction )
      {
         case LEFT:
         case RIGHT:
            return crossSize(size,UP);
      }

      return 2 * size - 1;
   }

   private boolean isOdd( int n )
   {
      return ( n/2 == (n+1)/2 );
   }

   private int makeOdd( int n )
   {
      if ( isOdd(n) )
         return n-1;

      return n;
   }

   public Dimension scaledArrowSize()
   {
      Dimension size = getSize();
      Insets insets = getInsets();
      size.width -= insets.left + insets.right + 2;
      size.height -= insets.top + insets.bottom + 2;

      switch( direction )
      {
         case LEFT:
         case RIGHT:
         {
            Dimension d = new Dimension(
               scaledWidth(makeOdd( size.height ),direction),
               makeOdd(size.height) );

            if ( d.width <= size.width )
               return d;

            return new Dimension(size.width,crossSize(size.width,direction) );
         }
      }

      Dimension d = new Dimension(
         makeOdd(size.width), crossSize(makeOdd(size.width),direction) );

      if ( d.height <= size.height )
         return d;

      return new Dimension( scaledWidth(size.height,direction),size.height );
   }

   public void addNotify()
   {
      super.addNotify();

      if (preferredSize == null)
      {
         Dimension d = getMinimumSize();

         // After adding to the parent's container then the button adjust its
         // size to the best possible width according to its height.
         FontMetrics fontMetrics = getFontMetrics(getFont());
         int auxVal = fontMetrics.getHeight() + fontMetrics.getLeading();
         if (auxVal > d.width)
            d.width = auxVal;
         if (auxVal > d.height)
            d.height = auxVal;
         preferredSize = d;
      }
   }

   public void setFocusTraversable( boolean t )
   {
      focusTraversable = t;
   }

   public boolean isFocusTraversable()
   {
      return focusTraversable;
   }
   /**
    * Sets location and size of component
    */
   public void setBounds(int x,int y,int width, int height)
   {
      preferredSize = new Dimension(width,height);
      super.setBounds(x,y,width,height);
   }
   /**
    * Returns the preferred size of the button, which is the size last set
    * by setBounds() or the one computed in addNotify().
    *
    * @return The preferred size of the component.
    *
    * @see #setBounds(int, int, int, int)
    */
   public Dimension getPreferredSize()
   {
      return preferredSize;
   }

   /** Returns the minimal <code>Dimension</code> value needed to represent
    * the arrow button.  The minimum size depends on the direction the
    * arrow is pointing.
    */
   public Dimension getMinimumSize()
   {
      switch( direction )
      {
         case LEFT:
         case RIGHT:
            return new Dimension( 14, 15 );
      }

      return new Dimension( 15, 14 );
   }

   /**
    * This method calls the receiver's ActionListener's
    * actionPerformed(ActionEvent) method with the current action
    * command String (as set by setActionCommand(String)).
    *
    * @see #setActionCommand(String)
    */
   private void fireAction()
   {
      if (actionListener != null)
         actionListener.actionPerformed(
            new ActionEvent(this,ActionEvent.ACTION_PERFORMED,getActionCommand()));

   }

   /**
    * Processes the keyboard events that join the button.
    *
    * @param evt The KeyEvent that is processed.
    *
    * @see java.awt.Component#processKeyEvent
    */
   protected void processKeyEvent(KeyEvent evt)
   {
      if (! focused)
         return;

      if (evt.getKeyCode() == KeyEvent.VK_SPACE ||
          evt.getKeyCode() == KeyEvent.VK_ENTER)
      {
         if (evt.getID() == KeyEvent.KEY_PRESSED)
         {
            keyPressed = true;
            if (! (mousePressed && mouseInside))
               if (getType() == UP)
               {
                  setType(DOWN);
                  repaint();
               }
         }
         else
            if (evt.getID() == KeyEvent.KEY_RELEASED)
            {
               keyPressed = false;
               if (! (mousePressed && mouseInside))
                  if (getType() == DOWN)
                  {
                     setType(UP);
                     repaint();

                     fireAction();
                  }
            }
      }
   }

   /**
    * Processes the mouse events that join the button.
    *
    * @param evt The MouseEvent that is processed.
    *
    * @see java.awt.Component#processMouseEvent
    */
   protected void processMouseEvent(MouseEvent evt)
   {
      if(evt.getID() == MouseEvent.MOUSE_ENTERED)
      {
         mouseInside = true;
         if (! keyPressed)
            if (mousePressed)
               if (getType() == UP)
               {
                  setType(DOWN);
                  repaint();
               }
         return;
      }

      // This is valid in any case (keyPressed or not keyPressed).
      if (evt.getID() == MouseEvent.MOUSE_EXITED)
      {
         mouseInside = false;
         // Because there is a mouse exited event then the button state
         // cannot be press if the state is not difined by the keyboard.
         if (! keyPressed)
            if (getType() == DOWN)
            {
               setType(UP);
               repaint();
            }
         return;
      }

      if (evt.getID() == MouseEvent.MOUSE_PRESSED)
      {
         mousePressed = true;
         if (! keyPressed)
            if (getType() == UP)
            {
               setType(DOWN);
               repaint();
               if (focusTraversable)
                  requestFocus();
            }
         return;
      }

      if (evt.getID() == MouseEvent.MOUSE_RELEASED)
      {
         mousePressed = false;
         if (! keyPressed)
            if (getType() == DOWN)
            {
               setType(UP);
               repaint();

               fireAction();
            }
         return;
      }
   }

   /**
    * Processes the focus events that join/leave the button.
    *
    * @param evt The FocusEvent that is processed.
    *
    * @see java.awt.Component#processFocusEvent
    */
   protected void processFocusEvent(FocusEvent evt)
   {
      boolean oldFocusState = focused;
      if (evt.getID() == FocusEvent.FOCUS_GAINED)
         focused = focusTraversable;
      else
      {
         focused = false;
         keyPressed = false;
         mousePressed = false;
         setType(UP);
      }
      if (oldFocusState != focused)
         repaint();
   }

   /**
    * Set the direction of the arrow. The direction must be one of the
    * following constants: UP, DOWN, LEFT, or RIGHT.
    *
    * @param direction
    *
    * @see #myPaint(Graphics)
    */
   public void setDirection(int direction)
   {
      this.direction = direction;
      repaint();
   }

   /** Returns the direction of the arrow.
    *
    * @see #setDirection(int)
    */
   public int getDirection()
   {
      return direction;
   }

   /**
    * This method sets the action command String sent with action events. If
    * setActionCommand(String) is not called then the action command sent
    * with action events is the String value of the arrow's direction
    * (i.e., either "0", "1", "2", or "3").
    *
    * @param command Action command String that will be sent along with action
    * events.
    * @see #getActionCommand()
    * @see #addActionListener(ActionListener)
    * @see #removeActionListener(ActionListener)
    */
   public void setActionCommand(String command)
   {
      actionCommand = command;
   }

   /**
    * This method returns the action command String sent with action events.
    *
    * @return This methods returns the action command String sent with action
    * events.
    * @see #setActionCommand(String)
    * @see #addActionListener(ActionListener)
    * @see #removeActionListener(ActionListener)
    */
   public String getActionCommand()
   {
      if (actionCommand == null )
         return String.valueOf(direction);
      else
         return actionCommand;
   }

   /**
    * This method adds a new ActionListener to the receiver's notification
    * list.
    *
    * @param listener This method adds listener to the receiver's notification
    * list.
    * @see #addActionListener(ActionListener)
    * @see #removeActionListener(ActionListener)
    */
   public synchronized void addActionListener(ActionListener listener)
   {
      actionListener = AWTEventMulticaster.add(actionListener, listener);
   }

   /**
    * This method removes an ActionListener from the receiver's notification
    * list.
    *
    * @param listener This method removes listener from the receiver's
    * notification list.
    * @see #addActionListener(ActionListener)
    * @see #removeActionListener(ActionListener)
    */
   public synchronized void removeActionListener(ActionListener listener)
   {
      actionListener = AWTEventMulticaster.remove(actionListener, listener);
   }

   /**
    * Paints the focus rectangle and the arrow.
    *
    * @param g the Graphics to paint on
    */
   protected void myPaint(Graphics g)
   {

       super.awtPaint(g);

      Dimension d = getSize();

      if (focused)
      {
         g.setColor(Color.black);

         int a = 3;
         int b = d.height - 4;
         int c = d.width - 4;

         int h = d.width-1-a;
         int j = d.height-1-a;

         // For the down state one pixel to the right and to the bottom is expected.
         if (getType() == DOWN)
         {
            a = a+1;
            b = b+1;
            c = c+1;
         }

         // Focus rectangle painting.
         for (int i=a; i<h ; i=i+3)
         {
            g.drawLine(i,a,i+1,a);
            g.drawLine(i,b,i+1,b);
         }
         for (int i=a; i<j ; i=i+3)
         {
            g.drawLine(a,i,a,i+1);
            g.drawLine(c,i,c,i+1);
         }

      }

      Dimension minSize = getMinimumSize();
      if (d.width < minSize.width || d.height < minSize.height)
         return;

      Dimension arrowSize = scaledArrowSize();
      if (bufferSize == null || ! bufferSize.equals(scaledArrowSize()))
         renderArrow( arrowSize );

      int xpos = (d.width - arrowSize.width) / 2;
      int ypos = (d.height - arrowSize.height) / 2;

      if (getType() == DOWN)
      {
         xpos+= 1;
         ypos+= 1;
      }

      g.drawImage( buffer, xpos, ypos, null );
   }

   private void renderArrow( Dimension size )
   {
      Graphics g = null;

      try
      {
         bufferSize = size;
         buffer = createImage( bufferSize.width, bufferSize.height );
         g = buffer.getGraphics();
         g.setColor( HSystemColor.control );
         g.fillRect(0,0,bufferSize.width, bufferSize.height );

         if ( isEnabled() )
            g.setColor( Color.black );
         else
            g.setColor( Color.lightGray );

         switch( direction )
         {
            case UP:
            default:
            {
               int w = bufferSize.width/2;

               for ( int i = 0; i < bufferSize.height; i++ )
                  g.drawLine(
                     w - i,i,
                     w + i,i );
               break;
            }

            case DOWN:
               for ( int i = 0; i < bufferSize.height; i++ )
                  g.drawLine(
                     i,i,
                     bufferSize.width - i - 1,i );
               break;

            case LEFT:
            {
               int h = bufferSize.height/2;

               for ( int i = 0; i < bufferSize.width; i++ )
                  g.drawLine(
                     i,h - i,
                     i,h + i );
               break;
            }

            case RIGHT:
               for ( int i = 0; i < bufferSize.width; i++ )
                  g.drawLine(
                     i,i,
                     i,bufferSize.height - i - 1 );
               break;

         }
      }

      finally
      {
         g.dispose();
      }
   }

}
