package com.ibm.eNetwork.beans.HOD;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

/**
 *	Transparent Color Filter
 *	Makes pixels of the given color fully transparent
 */
public class TransparentColorFilter extends RGBImageFilter
{
  protected int _color;
  
  public TransparentColorFilter(Color color)
    {
       _color = color.getRGB();
       _color &= 0x00FFFFFF;
       canFilterIndexColorModel = true;
    }

  public synchronized int filterRGB(int x, int y, int rgb)
    {
       if ((rgb & 0x00FFFFFF) == _color)
           return rgb &= 0x00FFFFFF;
       else
           return rgb;
    }

} 
//END TransparentColorFilter
