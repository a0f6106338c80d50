/*
 * A bar of a session window (QuickConnect, SearchTextPanel): its controls in a row from the left.
 * With stripes, thin horizontal lines a shade darker than the background run behind the bar.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.gui.HPanel;

import java.awt.FlowLayout;
import java.awt.Graphics;

public abstract class StripedBar extends HPanel
{
   private boolean stripes = false;

   protected StripedBar()
   {
      super(new FlowLayout(FlowLayout.LEFT, 4, 2));
   }

   public void setStripes(boolean stripes)
   {
      this.stripes = stripes;
      repaint();
   }

   protected void myPaint(Graphics g)
   {
      if (stripes)
      {
         g.setColor(getBackground().darker());
         for (int y = 1; y < getHeight(); y += 3)
            g.drawLine(0, y, getWidth(), y);
      }
   }
}
