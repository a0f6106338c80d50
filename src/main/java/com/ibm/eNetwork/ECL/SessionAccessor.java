/*
 * Each static method forwards its arguments unchanged to the ECLPS or ECLSession passed first and
 * returns that call's result, so the class holds no state and adds no checks. Every method calls a
 * member of its first argument, so passing null throws NullPointerException. Any ECLErr from the
 * presentation space reaches the caller unchanged.
 */
package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.HOD.common.CodePage;

/**
 *  SessionAccessor -- gives the screen beans access to the protected mouse,
 *  copy, paste, clear, undo and character-size members of ECLPS and to the
 *  code page of an ECLSession.
 */
public class SessionAccessor
{
   static final String copyright = "Copyright Example Corporation 1996, 2004. All rights reserved.\n";

   public static CodePage getCodePage(ECLSession session)
   {
      return session.getCodePage();
   }

   public static boolean GetGraphicsOnPS(ECLPS ps)
   {
      return ps.GetGraphicsOnPS();
   }

   public static boolean mouseClicked(ECLPS ps, int x, int y, int modifiers, int clickCount) throws ECLErr
   {
      return ps.mouseClicked(x, y, modifiers, clickCount);
   }

   public static boolean mousePressed(ECLPS ps, int x, int y, int modifiers) throws ECLErr
   {
      return ps.mousePressed(x, y, modifiers);
   }

   public static boolean mouseReleased(ECLPS ps, int x, int y, int modifiers) throws ECLErr
   {
      return ps.mouseReleased(x, y, modifiers);
   }

   /**
    * The selecting and drawImmediately flags go straight through; ECLPS alone decides what they
    * change.
    */
   public static boolean mouseDragged(ECLPS ps, int x, int y, int modifiers, boolean selecting,
                                      boolean drawImmediately) throws ECLErr
   {
      return ps.mouseDragged(x, y, modifiers, selecting, drawImmediately);
   }

   public static boolean canCursorMoveByMouse(ECLPS ps, int cursorX, int cursorY)
   {
      return ps.canCursorMoveByMouse(cursorX, cursorY);
   }

   public static boolean programmableMouseButtonExists(ECLPS ps)
   {
      return ps.programmableMouseButtonExists();
   }

   /**
    * This form gives no internalCopy flag and leaves that choice to the matching ECLPS overload.
    */
   public static int copyRect(ECLPS ps, char[] buffer, int startRow, int startCol, int endRow, int endCol)
   {
      return ps.copyRect(buffer, startRow, startCol, endRow, endCol);
   }

   public static int copyRect(ECLPS ps, char[] buffer, int startRow, int startCol, int endRow, int endCol,
                              boolean internalCopy)
   {
      return ps.copyRect(buffer, startRow, startCol, endRow, endCol, internalCopy);
   }

   public static void clearRect(ECLPS ps, int firstRow, int firstCol, int lastRow, int lastCol)
   {
      ps.clearRect(firstRow, firstCol, lastRow, lastCol);
   }

   public static int pasteRect(ECLPS ps, String text) throws ECLErr
   {
      return ps.pasteRect(text);
   }

   /**
    * The pasteFromExcel forms differ from their siblings only by passing this flag on to ECLPS.
    */
   public static int pasteRect(ECLPS ps, String text, boolean pasteFromExcel) throws ECLErr
   {
      return ps.pasteRect(text, pasteFromExcel);
   }

   public static int pasteRect(ECLPS ps, String text, int startRow, int startCol, int endRow, int endCol)
      throws ECLErr
   {
      return ps.pasteRect(text, startRow, startCol, endRow, endCol);
   }

   public static int pasteRect(ECLPS ps, String text, int startRow, int startCol, int endRow, int endCol,
                               boolean pasteFromExcel) throws ECLErr
   {
      return ps.pasteRect(text, startRow, startCol, endRow, endCol, pasteFromExcel);
   }

   /**
    * Unlike pasteRect, the pasteLineWrap forms declare no ECLErr, so callers need no catch for
    * them.
    */
   public static int pasteLineWrap(ECLPS ps, String text, int startRow, int startCol, int endRow, int endCol)
   {
      return ps.pasteLineWrap(text, startRow, startCol, endRow, endCol);
   }

   public static int pasteLineWrap(ECLPS ps, String text, int startRow, int startCol, int endRow, int endCol,
                                   boolean pasteFromExcel)
   {
      return ps.pasteLineWrap(text, startRow, startCol, endRow, endCol, pasteFromExcel);
   }

   /**
    *  Pastes in document mode from the given row and column (1-based).
    */
   public static int pasteInDocMode(ECLPS ps, String text, int row, int col) throws ECLErr
   {
      // The 1-based row and column become one position through rowColToPos on the same
      // presentation space, and the screen's column count goes as the third argument.
      return ps.pasteInDocMode(text, ps.rowColToPos(row, col), ps.GetSizeCols());
   }

   /**
    * The public name differs from the ECLPS member it calls, doUndo.
    */
   public static void performUndo(ECLPS ps)
   {
      ps.doUndo();
   }

   public static void setCharacterSize(ECLPS ps, int width, int height)
   {
      ps.setCharacterSize(width, height);
   }
}
