package com.ibm.eNetwork.beans.HOD.THAI;

import com.ibm.eNetwork.ECL.ECLPSTHAIServices;
import com.ibm.eNetwork.ECL.thai.THAIServices;
import com.ibm.eNetwork.beans.HOD.RowLayout;
import com.ibm.eNetwork.beans.HOD.ScreenText;

/**
 * How the screen of a Thai session lays out a row in the Thai display mode of the presentation
 * space's Thai services. Mode 1 shows every cell in its own column. The other modes draw a vowel
 * or tone mark that the host sends in a cell of its own over the character before it, so the text
 * after it moves left; mode 3 makes the columns up again at the next blank, mode 4 at the end of
 * the field (the next field attribute or the row's end), mode 5 at whichever comes first.
 */
public class THAIRowLayout extends RowLayout
{
   public THAIRowLayout(ScreenText st)
   {
      super(st);
   }

   protected void layout(char[] text, char[] field, int off, int cols, int[] src, char[] out, String[] marks)
   {
      int mode = 1;
      ECLPSTHAIServices s = st.ps.GetPSTHAIServices();
      if (s instanceof THAIServices)
         mode = ((THAIServices) s).GetThaiDisplayMode();
      boolean atSpace = mode == 3 || mode == 5;
      boolean atEOF = mode == 4 || mode == 5;
      int d = 0;
      int pending = 0;
      for (int c = 0; c < cols && d < cols; c++)
      {
         char ch = text[off + c];
         boolean attr = field != null && field[off + c] != 0;
         if (mode > 1 && d > 0 && THAIServices.isCombining(ch) && src[d - 1] >= 0)
         {
            marks[d - 1] = marks[d - 1] == null ? String.valueOf(ch) : marks[d - 1] + ch;
            pending++;
            continue;
         }
         if (pending > 0 && ((atSpace && ch == ' ' && !attr) || (atEOF && attr)))
         {
            for (; pending > 0 && d < cols; pending--, d++)
            {
               src[d] = -1 - (attr && c > 0 ? c - 1 : c);
               out[d] = ' ';
            }
            if (d >= cols)
               break;
         }
         src[d] = c;
         out[d] = ch;
         d++;
      }
      for (; d < cols; d++)
      {
         src[d] = -1 - (cols - 1);
         out[d] = ' ';
      }
   }
}
