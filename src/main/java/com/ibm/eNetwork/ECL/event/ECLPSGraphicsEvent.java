package com.ibm.eNetwork.ECL.event;

import java.awt.Image;
import java.awt.Rectangle;

/**
 * Host graphics event. The id is 1 for graphics cursor on, 2 for graphics cursor off,
 * 3 to show an image and 4 to clear it; the rectangle is the area of the image that changed.
 */
public class ECLPSGraphicsEvent extends ECLEvent
{
   private int id;
   private Image image;
   private Rectangle rectangle;

   public ECLPSGraphicsEvent(Object source, int id, Image image, Rectangle rectangle)
   {
      super(source);
      this.id = id;
      this.image = image;
      this.rectangle = rectangle;
   }

   public int getID()
   {
      return id;
   }

   public Image getImage()
   {
      return image;
   }

   public Rectangle getRectangle()
   {
      return rectangle;
   }
}
