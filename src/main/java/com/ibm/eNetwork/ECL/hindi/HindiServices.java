package com.ibm.eNetwork.ECL.hindi;

import com.ibm.eNetwork.ECL.ECLPSHindiServices;

/**
 * The Hindi services of the presentation space of a Hindi session, created by ECLPS. The cells
 * keep the Devanagari characters as the host sends them, one a cell; the screen shapes them when
 * it draws a row. They keep the typing layer.
 */
public class HindiServices implements ECLPSHindiServices
{
   private boolean hindiLayer = false;

   public void setHindiLayer(boolean on)
   {
      hindiLayer = on;
   }

   public boolean isHindiLayer()
   {
      return hindiLayer;
   }
}
