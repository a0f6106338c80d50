package com.ibm.eNetwork.beans.HOD;

import java.awt.image.RGBImageFilter;

/**
 *	Black White Color Filter
 *	Turns a screen image (light drawing on a dark screen background) into a print image:
 *	dark pixels become white paper, all other pixels become black ink.  Alpha is kept.
 */
public class BlackWhiteColorFilter extends RGBImageFilter
{
  // pixels whose brightness (0..255) is below this are taken as background
  protected static final int DARK_LIMIT = 64;

  public BlackWhiteColorFilter()
    {
       canFilterIndexColorModel = true;
    }

  public int filterRGB(int x, int y, int rgb)
    {
       int r = (rgb >> 16) & 0xFF;
       int g = (rgb >> 8) & 0xFF;
       int b = rgb & 0xFF;
       int brightness = (r * 30 + g * 59 + b * 11) / 100;

       if (brightness < DARK_LIMIT)
           return (rgb & 0xFF000000) | 0x00FFFFFF;
       else
           return rgb & 0xFF000000;
    }

}
//END BlackWhiteColorFilter
