package com.ibm.eNetwork.ECL.tn5250;

import com.ibm.eNetwork.ECL.FFT5250Intf;
import com.ibm.eNetwork.ECL.Field5250Intf;

import java.util.Vector;

/**
 *  FFT5250 -- the 5250 format table: the input fields (Field5250) of the
 *  screen in the order the host defined them.
 */
public class FFT5250 extends Vector implements FFT5250Intf
{
   static final String copyright = "Copyright Example Corporation 1996, 2004. All rights reserved.\n";

   public FFT5250()
   {
      super(20);
   }

   public void addField(Field5250 field)
   {
      addElement(field);
   }

   /**
    *  The field holding the position (0-based), or null.
    */
   public Field5250 getField(int position)
   {
      for (int i = 0; i < size(); i++)
      {
         Field5250 f = (Field5250) elementAt(i);
         if (!f.isOutOfField(position))
            return f;
      }
      return null;
   }

   public Field5250Intf getFieldIntf(int position)
   {
      return getField(position);
   }

   /**
    *  The first input (not bypass) field that starts after the position,
    *  wrapping to the top of the screen; null if there is none.
    */
   public Field5250Intf nextInputFieldIntf(int position)
   {
      Field5250 next = null;
      Field5250 first = null;
      for (int i = 0; i < size(); i++)
      {
         Field5250 f = (Field5250) elementAt(i);
         if (f.isByPassField())
            continue;
         if (first == null || f.getStartPos() < first.getStartPos())
            first = f;
         if (f.getStartPos() > position && (next == null || f.getStartPos() < next.getStartPos()))
            next = f;
      }
      return (next != null) ? next : first;
   }

   /* The field whose first data position is start, or null. */
   Field5250 getFieldStartingAt(int start)
   {
      for (int i = 0; i < size(); i++)
      {
         Field5250 f = (Field5250) elementAt(i);
         if (f.getStartPos() == start)
            return f;
      }
      return null;
   }

   /* The first input (not bypass) field in table order, or null. */
   Field5250 firstInputField()
   {
      return nextInputField(null);
   }

   /*
    * The input field after f in table order, wrapping to the first; the
    * first one when f is null; null if the table has no input field.
    */
   Field5250 nextInputField(Field5250 f)
   {
      int n = size();
      int from = (f == null) ? -1 : indexOf(f);
      for (int k = 1; k <= n; k++)
      {
         Field5250 g = (Field5250) elementAt((from + k + n) % n);
         if (!g.isByPassField())
            return g;
      }
      return null;
   }

   /* The input field before f in table order, wrapping to the last; null if there is none. */
   Field5250 previousInputField(Field5250 f)
   {
      int n = size();
      int from = (f == null) ? 0 : indexOf(f);
      for (int k = 1; k <= n; k++)
      {
         Field5250 g = (Field5250) elementAt((from - k + 2 * n) % n);
         if (!g.isByPassField())
            return g;
      }
      return null;
   }
}
