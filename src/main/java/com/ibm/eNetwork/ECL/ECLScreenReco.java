package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.ECL.screenreco.ECLSDAttrib;
import com.ibm.eNetwork.ECL.screenreco.ECLSDBlock;
import com.ibm.eNetwork.ECL.screenreco.ECLSDChecksum;
import com.ibm.eNetwork.ECL.screenreco.ECLSDCondition;
import com.ibm.eNetwork.ECL.screenreco.ECLSDCursor;
import com.ibm.eNetwork.ECL.screenreco.ECLSDCustom;
import com.ibm.eNetwork.ECL.screenreco.ECLSDFields;
import com.ibm.eNetwork.ECL.screenreco.ECLSDInputFields;
import com.ibm.eNetwork.ECL.screenreco.ECLSDOIA;
import com.ibm.eNetwork.ECL.screenreco.ECLSDString;
import com.ibm.eNetwork.ECL.screenreco.ECLSDVarUpdate;
import com.ibm.eNetwork.ECL.screenreco.ECLScreenDescriptor;
import com.ibm.eNetwork.ECL.screenreco.event.ECLCustomRecoListener;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.CRC32;

/**
 *  ECLScreenReco -- screen recognition.
 *
 *  The static side tells whether a presentation space matches a screen
 *  description (ECLScreenDesc) or holds a string; the waits of ECLPS use it.
 *
 *  An instance watches presentation spaces (AddPS) and holds registered
 *  descriptions (RegisterScreen), each with its own event dispatcher; on
 *  every PS or OIA event it checks the descriptions and tells a
 *  description's ECLRecoNotify when the description comes to match.
 */
public class ECLScreenReco
{
   static final String copyright = "Copyright Example Corporation 1996, 2004. All rights reserved.\n";

   // read by ECLScreenNotify and OIANotify
   boolean active = false;
   Object  recoLock = new Object();

   private Vector psList = new Vector();        // watched presentation spaces
   private Vector psNotifies = new Vector();    // their ECLScreenNotify
   private Vector oiaNotifies = new Vector();   // their OIANotify
   private Vector registrations = new Vector(); // Registration per description

   /*
    * A registered description, its dispatcher and its last result per PS.
    */
   private static class Registration
   {
      ECLScreenDesc   sd;
      ECLRecoNotify   notify;
      EventDispatcher dispatcher;
      Hashtable       matched = new Hashtable();   // ECLPS -> Boolean
   }

   public ECLScreenReco()
   {
   }

   //==========================================================================
   // Instance side
   //==========================================================================

   /**
    *  Watches the presentation space: its PS and OIA events make the
    *  registered descriptions be checked.
    */
   public void AddPS(ECLPS ps)
   {
      synchronized (recoLock)
      {
         if (psList.contains(ps))
            return;
         ECLScreenNotify psNotify = new ECLScreenNotify(this);
         OIANotify oiaNotify = new OIANotify(this);
         psNotify.setID(psList.size());
         oiaNotify.setID(psList.size());
         psList.addElement(ps);
         psNotifies.addElement(psNotify);
         oiaNotifies.addElement(oiaNotify);
         ps.RegisterPSEvent(psNotify);
         ps.GetParent().GetOIA().RegisterOIAEvent(oiaNotify);
         active = true;
         analyzeEvent();
      }
   }

   /**
    *  Stops watching the presentation space.
    */
   public void RemovePS(ECLPS ps)
   {
      synchronized (recoLock)
      {
         int i = psList.indexOf(ps);
         if (i == -1)
            return;
         ECLScreenNotify psNotify = (ECLScreenNotify) psNotifies.elementAt(i);
         OIANotify oiaNotify = (OIANotify) oiaNotifies.elementAt(i);
         psList.removeElementAt(i);
         psNotifies.removeElementAt(i);
         oiaNotifies.removeElementAt(i);
         for (int j = 0; j < psList.size(); j++)
         {
            ((ECLScreenNotify) psNotifies.elementAt(j)).setID(j);
            ((OIANotify) oiaNotifies.elementAt(j)).setID(j);
         }
         ps.UnregisterPSEvent(psNotify);
         ps.GetParent().GetOIA().UnregisterOIAEvent(oiaNotify);
         for (int j = 0; j < registrations.size(); j++)
            ((Registration) registrations.elementAt(j)).matched.remove(ps);
         active = !psList.isEmpty();
      }
   }

   /**
    *  Registers a description; the notify object is told each time the
    *  description comes to match a watched presentation space, and when
    *  the registration stops.
    */
   public void RegisterScreen(ECLScreenDesc sd, ECLRecoNotify notify)
   {
      synchronized (recoLock)
      {
         if (findRegistration(sd) != null)
            return;
         Registration reg = new Registration();
         reg.sd = sd;
         reg.notify = notify;
         ECLSession session = psList.isEmpty() ? null : ((ECLPS) psList.firstElement()).GetParent();
         reg.dispatcher = new EventDispatcher(sd, "ECLScreenRecoEvent", session);
         reg.dispatcher.addListener(notify);
         registrations.addElement(reg);
         analyzeEvent();
      }
   }

   /**
    *  Removes a registered description; its notify object gets NotifyStop.
    */
   public void UnregisterScreen(ECLScreenDesc sd)
   {
      synchronized (recoLock)
      {
         Registration reg = findRegistration(sd);
         if (reg == null)
            return;
         registrations.removeElement(reg);
         reg.dispatcher.removeListener(reg.notify);   // sends the stop event
      }
   }

   /**
    *  Stops watching every presentation space and removes every description.
    */
   public void dispose()
   {
      synchronized (recoLock)
      {
         while (!psList.isEmpty())
            RemovePS((ECLPS) psList.firstElement());
         while (!registrations.isEmpty())
            UnregisterScreen(((Registration) registrations.firstElement()).sd);
      }
   }

   private Registration findRegistration(ECLScreenDesc sd)
   {
      for (int i = 0; i < registrations.size(); i++)
      {
         Registration reg = (Registration) registrations.elementAt(i);
         if (reg.sd == sd)
            return reg;
      }
      return null;
   }

   /**
    *  Checks every active description against every watched presentation
    *  space and reports the descriptions that have come to match.
    *  Callers hold recoLock.
    */
   void analyzeEvent()
   {
      for (int i = 0; i < psList.size(); i++)
      {
         ECLPS ps = (ECLPS) psList.elementAt(i);

         // one OIA reading for the whole pass when the session asks for it
         int oiaSnapshot = -1;
         if (ps.GetParent().isUseOIASnapShotForScreenReco())
            oiaSnapshot = ps.GetParent().GetOIA().InputInhibited();

         for (int j = 0; j < registrations.size(); j++)
         {
            Registration reg = (Registration) registrations.elementAt(j);
            if (!reg.sd.IsActive())
               continue;

            boolean match = match(ps, reg.sd, oiaSnapshot);
            Boolean before = (Boolean) reg.matched.get(ps);
            reg.matched.put(ps, Boolean.valueOf(match));
            reg.sd.SetMatch(match);
            if (match && (before == null || !before.booleanValue()))
               reg.dispatcher.dispatchEvent(new ECLScreenRecoEvent(reg.sd, ps));
         }
      }
   }

   /**
    *  A watched presentation space has stopped: when it was the last one,
    *  every registration stops with the same reason.
    */
   void generateStops(ECLPS ps, int reason)
   {
      synchronized (recoLock)
      {
         int i = psList.indexOf(ps);
         if (i == -1)
            return;              // removed by RemovePS
         psList.removeElementAt(i);
         psNotifies.removeElementAt(i);
         oiaNotifies.removeElementAt(i);
         for (int j = 0; j < psList.size(); j++)
         {
            ((ECLScreenNotify) psNotifies.elementAt(j)).setID(j);
            ((OIANotify) oiaNotifies.elementAt(j)).setID(j);
         }
         for (int j = 0; j < registrations.size(); j++)
            ((Registration) registrations.elementAt(j)).matched.remove(ps);
         if (!psList.isEmpty())
            return;
         active = false;
         for (int j = 0; j < registrations.size(); j++)
         {
            Registration reg = (Registration) registrations.elementAt(j);
            reg.dispatcher.dispatchEvent(new ECLStopEvent(reg.sd, reason));
         }
         registrations.removeAllElements();
      }
   }

   /**
    *  Passes an error of a watched presentation space (or of its OIA) to
    *  every registered description.
    */
   void generateErrors(ECLPS ps, ECLErr error)
   {
      synchronized (recoLock)
      {
         for (int j = 0; j < registrations.size(); j++)
         {
            Registration reg = (Registration) registrations.elementAt(j);
            reg.dispatcher.dispatchEvent(new ECLScreenRecoErrorEvent(reg.sd, ps, error));
         }
      }
   }

   //==========================================================================
   // Static side
   //==========================================================================

   /**
    *  True if the presentation space matches the description: every
    *  required descriptor matches and, if there are optional descriptors,
    *  at least one of them; or, with a logic clause, the clause is true.
    *  A descriptor with a host id is checked against the session of that
    *  host id.
    */
   public static boolean IsMatch(ECLPS ps, ECLScreenDesc sd)
   {
      return match(ps, sd, -1);
   }

   private static boolean match(ECLPS ps, ECLScreenDesc sd, int oiaSnapshot)
   {
      if (ps == null || sd == null)
         return false;

      Vector descriptors = sd.GetDescriptors();
      int count = descriptors.size();
      boolean[] results = new boolean[count];
      for (int i = 0; i < count; i++)
      {
         ECLScreenDescriptor d = (ECLScreenDescriptor) descriptors.elementAt(i);

         // the descriptor may name another session; one not active never matches
         ECLPS target = ps;
         int snapshot = oiaSnapshot;
         String hostid = d.GetHostid().trim();
         if (d.IsMultiSessionDescriptor() && hostid.length() != 0
             && !hostid.equalsIgnoreCase(ps.GetParent().GetHostid()))
         {
            target = findPS(hostid);
            snapshot = -1;
         }
         results[i] = (target != null) && (evaluate(target, d, snapshot) != d.IsInverse());
      }

      Clause clause = sd.getClause();
      if (sd.useLogic() && clause != null)
      {
         try
         {
            return clause.evaluate(results);
         }
         catch (ArrayIndexOutOfBoundsException e)
         {
            return false;
         }
      }

      boolean anyOptional = false;
      boolean optionalMatched = false;
      for (int i = 0; i < count; i++)
      {
         ECLScreenDescriptor d = (ECLScreenDescriptor) descriptors.elementAt(i);
         if (d.IsOptional())
         {
            anyOptional = true;
            if (results[i])
               optionalMatched = true;
         }
         else if (!results[i])
            return false;
      }
      return !anyOptional || optionalMatched;
   }

   /*
    * Result of one descriptor (before any inverse).
    */
   private static boolean evaluate(ECLPS target, ECLScreenDescriptor d, int oiaSnapshot)
   {
      if (d instanceof ECLSDCondition)
         return ((ECLSDCondition) d).IsConditionTrue();
      if (d instanceof ECLSDVarUpdate)
         return true;

      try
      {
         if (d instanceof ECLSDString)
         {
            ECLSDString s = (ECLSDString) d;
            if (s.GetStringType() == ECLSDString.AT_POSITION)
               return compareTextAt(target, s.GetString(), s.GetSRow(), s.GetSCol(), s.IsCaseSense());
            return compareTextInRect(target, s.GetString(), s.GetSRow(), s.GetSCol(), s.GetERow(), s.GetECol(),
                                     s.IsCaseSense());
         }
         if (d instanceof ECLSDBlock)
         {
            ECLSDBlock b = (ECLSDBlock) d;
            if (b.GetBlockType() == ECLSDString.AT_POSITION)
               return compareBlockAt(target, b.GetStrings(), b.GetSRow(), b.GetSCol(), b.IsCaseSense());
            return compareBlockInRect(target, b.GetStrings(), b.GetSRow(), b.GetSCol(), b.GetERow(), b.GetECol(),
                                      b.IsCaseSense());
         }
         if (d instanceof ECLSDCursor)
         {
            ECLSDCursor c = (ECLSDCursor) d;
            return (target.GetCursorRow() == toRow(target, c.GetRow()))
                   && (target.GetCursorCol() == toCol(target, c.GetCol()));
         }
         if (d instanceof ECLSDOIA)
         {
            int type = ((ECLSDOIA) d).GetOIAType();
            if (type == ECLScreenDesc.DONTCARE)
               return true;
            int inhibited = (oiaSnapshot != -1) ? oiaSnapshot : target.GetParent().GetOIA().InputInhibited();
            if (type == ECLScreenDesc.NOTINHIBITED)
               return inhibited == 0;
            return inhibited == type;
         }
         if (d instanceof ECLSDAttrib)
         {
            ECLSDAttrib a = (ECLSDAttrib) d;
            int row = toRow(target, a.GetRow());
            int col = toCol(target, a.GetCol());
            if (!inScreen(target, row, col))
               return false;
            char[] buffer = new char[2];
            target.GetScreen(buffer, 2, row, col, 1, a.GetPlane());
            return buffer[0] == a.GetAttrib();
         }
         if (d instanceof ECLSDFields)
            return target.GetFieldList().GetFieldCount() == ((ECLSDFields) d).GetNum();
         if (d instanceof ECLSDInputFields)
            return countInputFields(target) == ((ECLSDInputFields) d).GetNum();
         if (d instanceof ECLSDChecksum)
            return GetChecksum(target) == ((ECLSDChecksum) d).GetValue();
         if (d instanceof ECLSDCustom)
         {
            ECLSDCustom c = (ECLSDCustom) d;
            ECLCustomRecoListener listener = c.GetListener();
            return (listener != null) && listener.IsMatch(target, c.GetID());
         }
      }
      catch (ECLErr e)
      {
         return false;
      }
      catch (RuntimeException e)
      {
         return false;
      }
      return false;
   }

   /*
    * The presentation space of the active session with the host id.
    */
   private static ECLPS findPS(String hostid)
   {
      ECLSession session = ActiveSessionManager.getActiveSession(hostid);
      if (session == null)
      {
         Enumeration e = ActiveSessionManager.getAllActiveSessions();
         while (e != null && e.hasMoreElements() && session == null)
         {
            ECLSession s = (ECLSession) e.nextElement();
            if (hostid.equalsIgnoreCase(s.GetHostid()))
               session = s;
         }
      }
      return (session == null) ? null : session.GetPS();
   }

   private static int countInputFields(ECLPS ps) throws ECLErr
   {
      ECLFieldList list = ps.GetFieldList();
      int count = 0;
      ECLField f = list.GetFirstField(ECLConstants.UNPROTECTED_FIELD);
      while (f != null)
      {
         count++;
         f = list.GetNextField(f, ECLConstants.UNPROTECTED_FIELD);
      }
      return count;
   }

   /**
    *  The checksum of the text of the presentation space that an
    *  ECLSDChecksum descriptor compares with (CRC-32 of the text plane).
    */
   public static int GetChecksum(ECLPS ps)
   {
      char[] text = getText(ps);
      CRC32 crc = new CRC32();
      for (int i = 0; i < text.length; i++)
      {
         crc.update(text[i] >> 8);
         crc.update(text[i]);
      }
      return (int) crc.getValue();
   }

   /**
    *  True if the string is on the screen at the row and column (1-based;
    *  a negative row or column counts from the bottom or right, -1 being
    *  the last).
    */
   public static boolean compareTextAt(ECLPS ps, String str, int row, int col, boolean caseSense)
   {
      if (ps == null || str == null)
         return false;
      row = toRow(ps, row);
      col = toCol(ps, col);
      if (!inScreen(ps, row, col))
         return false;
      char[] text = getText(ps);
      int start = (row - 1) * ps.GetSizeCols() + (col - 1);
      if (start + str.length() > text.length)
         return false;
      return str.regionMatches(!caseSense, 0, new String(text, start, str.length()), 0, str.length());
   }

   /**
    *  True if the string is on one of the rows of the rectangle, inside
    *  its columns (rows and columns 1-based; negative ones count from the
    *  bottom or right; 1,1,-1,-1 is the whole screen).
    */
   public static boolean compareTextInRect(ECLPS ps, String str, int sRow, int sCol, int eRow, int eCol,
                                           boolean caseSense)
   {
      if (ps == null || str == null)
         return false;
      int[] rect = toRect(ps, sRow, sCol, eRow, eCol);
      char[] text = getText(ps);
      int cols = ps.GetSizeCols();
      int width = rect[3] - rect[1] + 1;
      for (int row = rect[0]; row <= rect[2]; row++)
      {
         String line = new String(text, (row - 1) * cols + (rect[1] - 1), width);
         if (indexOf(line, str, 0, caseSense) != -1)
            return true;
      }
      return false;
   }

   /*
    * Block of strings on consecutive rows starting at one column.
    */
   private static boolean compareBlockAt(ECLPS ps, String[] strings, int row, int col, boolean caseSense)
   {
      row = toRow(ps, row);
      col = toCol(ps, col);
      for (int i = 0; i < strings.length; i++)
      {
         if (row + i > ps.GetSizeRows())
            return false;
         if (!compareTextAt(ps, strings[i], row + i, col, caseSense))
            return false;
      }
      return true;
   }

   /*
    * Block of strings anywhere inside the rectangle.
    */
   private static boolean compareBlockInRect(ECLPS ps, String[] strings, int sRow, int sCol, int eRow, int eCol,
                                             boolean caseSense)
   {
      if (strings.length == 0)
         return true;
      int[] rect = toRect(ps, sRow, sCol, eRow, eCol);
      char[] text = getText(ps);
      int cols = ps.GetSizeCols();
      int width = rect[3] - rect[1] + 1;
      for (int row = rect[0]; row + strings.length - 1 <= rect[2]; row++)
      {
         String line = new String(text, (row - 1) * cols + (rect[1] - 1), width);
         int from = 0;
         int at;
         while ((at = indexOf(line, strings[0], from, caseSense)) != -1)
         {
            boolean all = true;
            for (int i = 1; i < strings.length && all; i++)
            {
               String next = new String(text, (row + i - 1) * cols + (rect[1] - 1), width);
               all = (at + strings[i].length() <= width)
                     && strings[i].regionMatches(!caseSense, 0, next, at, strings[i].length());
            }
            if (all)
               return true;
            from = at + 1;
         }
      }
      return false;
   }

   private static int indexOf(String line, String str, int from, boolean caseSense)
   {
      for (int i = from; i + str.length() <= line.length(); i++)
         if (str.regionMatches(!caseSense, 0, line, i, str.length()))
            return i;
      return -1;
   }

   /*
    * The text plane, nulls shown as blanks.
    */
   private static char[] getText(ECLPS ps)
   {
      int size = ps.GetSize();
      char[] buffer = new char[size + 1];
      try
      {
         ps.GetScreen(buffer, size + 1, 1, size, ECLConstants.TEXT_PLANE);
      }
      catch (ECLErr e)
      {
      }
      char[] text = new char[size];
      for (int i = 0; i < size; i++)
         text[i] = (buffer[i] == 0) ? ' ' : buffer[i];
      return text;
   }

   private static int toRow(ECLPS ps, int row)
   {
      return (row < 0) ? ps.GetSizeRows() + row + 1 : row;
   }

   private static int toCol(ECLPS ps, int col)
   {
      return (col < 0) ? ps.GetSizeCols() + col + 1 : col;
   }

   private static boolean inScreen(ECLPS ps, int row, int col)
   {
      return row >= 1 && row <= ps.GetSizeRows() && col >= 1 && col <= ps.GetSizeCols();
   }

   /*
    * {top, left, bottom, right}, ordered and kept inside the screen.
    */
   private static int[] toRect(ECLPS ps, int sRow, int sCol, int eRow, int eCol)
   {
      int rows = ps.GetSizeRows();
      int cols = ps.GetSizeCols();
      int r1 = clamp(toRow(ps, sRow), rows);
      int r2 = clamp(toRow(ps, eRow), rows);
      int c1 = clamp(toCol(ps, sCol), cols);
      int c2 = clamp(toCol(ps, eCol), cols);
      return new int[] { Math.min(r1, r2), Math.min(c1, c2), Math.max(r1, r2), Math.max(c1, c2) };
   }

   private static int clamp(int value, int max)
   {
      return Math.max(1, Math.min(value, max));
   }
}
