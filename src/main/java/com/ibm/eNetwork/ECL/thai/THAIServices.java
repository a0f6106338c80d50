package com.ibm.eNetwork.ECL.thai;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLPSTHAIServices;

/**
 * The Thai services of the presentation space of a Thai session, created by ECLPS. They keep the
 * Thai display mode (1 non-composed, 2 composed, 3 composed and space aligned, 4 composed and
 * end-of-field aligned, 5 both), which the screen reads when it draws a row, and the typing layer.
 * The first mode comes from the session's ThaiDisplayMode property.
 */
public class THAIServices implements ECLPSTHAIServices
{
   private ECLPS ps;
   private int displayMode;
   private boolean thaiLayer = false;

   public THAIServices(ECLPS ps)
   {
      this.ps = ps;
      try
      {
         displayMode = Integer.parseInt(ps.GetParent().getProperties().getProperty("ThaiDisplayMode", "5"));
      }
      catch (NumberFormatException e)
      {
         displayMode = 5;
      }
   }

   public void SetThaiDisplayMode(int mode)
   {
      displayMode = mode;
      ps.refreshNLSScreen();
   }

   public int GetThaiDisplayMode()
   {
      return displayMode;
   }

   public void setThaiLayer(boolean on)
   {
      thaiLayer = on;
   }

   public boolean isThaiLayer()
   {
      return thaiLayer;
   }

   /** A Thai vowel or tone mark that is drawn above or below the character before it. */
   public static boolean isCombining(char c)
   {
      return c == '\u0e31' || (c >= '\u0e34' && c <= '\u0e3a') || (c >= '\u0e47' && c <= '\u0e4e');
   }
}
