/*
 * The find-text bar of a session window (SessionPanel.getSearchTextPanel). The text typed in its
 * field is searched for in the host screen with the presentation space's search; the hit is
 * marked on the screen, and each further search goes on from the last hit (Next forward,
 * Previous backward), round to the other end of the screen when nothing is left.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.HOD.common.BaseEnvironment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HCheckbox;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HTextField;
import com.ibm.eNetwork.beans.HOD.Screen;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SearchTextPanel extends StripedBar implements ActionListener
{
   private static final int FORWARD = 1;
   private static final int BACKWARD = 2;

   private ECLPS ps;
   private Screen screen;
   private BaseEnvironment env;

   HTextField searchField;
   HButton nextButton;
   HButton previousButton;
   private HCheckbox matchCase;
   private HLabel resultLabel;

   // 1-based position of the last hit, 0 before the first search
   private int lastHit = 0;
   private String lastText = null;

   public SearchTextPanel(ECLPS ps, Screen screen, BaseEnvironment env)
   {
      this.ps = ps;
      this.screen = screen;
      this.env = env;

      searchField = new HTextField(24);
      searchField.setAccessName(env.nls("KEY_SEARCH_TEXT"));
      searchField.addActionListener(this);
      nextButton = new HButton(env.nls("KEY_ST_NEXT"));
      nextButton.setActionCommand("next");
      nextButton.addActionListener(this);
      previousButton = new HButton(env.nls("KEY_ST_PREVIOUS"));
      previousButton.setActionCommand("previous");
      previousButton.addActionListener(this);
      matchCase = new HCheckbox(env.nls("KEY_ST_MATCH_CASE"));
      resultLabel = new HLabel(" ");

      add(new HLabel(env.nls("KEY_SEARCH_TEXT")));
      add(searchField);
      add(nextButton);
      add(previousButton);
      add(matchCase);
      add(resultLabel);
   }

   public void actionPerformed(ActionEvent e)
   {
      if ("previous".equals(e.getActionCommand()))
         search(BACKWARD);
      else
         search(FORWARD);
   }

   /*
    * The presentation space the screen shows now: a new connection gives the session a new one.
    */
   private ECLPS currentPS()
   {
      if (screen.getScreenText() != null && screen.getScreenText().ps != null)
         ps = screen.getScreenText().ps;
      return ps;
   }

   private void search(int direction)
   {
      String text = searchField.getText();
      if (text.length() == 0)
         return;
      if (!text.equals(lastText))
      {
         lastText = text;
         lastHit = 0;
      }

      ECLPS searchPS = currentPS();
      boolean noCase = !matchCase.isSelected();
      int size = searchPS.GetSize();
      int pos;
      if (direction == FORWARD)
      {
         pos = lastHit < size ? searchPS.SearchStringNew(text, lastHit + 1, FORWARD, noCase) : 0;
         if (pos == 0 && lastHit != 0)
            pos = searchPS.SearchStringNew(text, 1, FORWARD, noCase);
      }
      else
      {
         pos = lastHit > 1 ? searchPS.SearchStringNew(text, lastHit - 1, BACKWARD, noCase) : 0;
         if (pos == 0)
            pos = searchPS.SearchStringNew(text, size, BACKWARD, noCase);
      }

      if (pos == 0)
      {
         lastHit = 0;
         screen.unMark();
         resultLabel.setText(env.getMessage("hod", "KEY_ST_NOT_FOUND", text));
         return;
      }
      lastHit = pos;
      resultLabel.setText(" ");
      showHit(searchPS, pos, text.length());
   }

   /*
    * Marks the hit on the screen: the cells from its first to its last character, or the whole
    * rows when it runs on to the next row.
    */
   private void showHit(ECLPS searchPS, int pos, int length)
   {
      int cols = searchPS.GetCols();
      int top = (pos - 1) / cols + 1;
      int left = (pos - 1) % cols + 1;
      int end = pos + length - 1;
      int bottom = (end - 1) / cols + 1;
      int right = (end - 1) % cols + 1;
      if (bottom != top)
      {
         left = 1;
         right = cols;
      }
      screen.unMark();
      screen.drawBox(new Insets(top, left, bottom, right));
   }
}
