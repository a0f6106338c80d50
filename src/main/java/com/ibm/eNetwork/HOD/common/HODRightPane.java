/*
 * Card-layout panel whose cards each wrap a caller's panel beneath a title strip drawn in the
 * system window color, stored under an id string that show() selects later. Each variant ends in
 * super.add, which reaches Container's add(String, Component) rather than this class's override,
 * so no card is wrapped twice. Insets default to 5 pixels per side.
 */
package com.ibm.eNetwork.HOD.common;

import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HSystemColor;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Insets;

public class HODRightPane extends HPanel 
{
   CardLayout layout = new CardLayout();
   Insets insets;
   public HODRightPane()
   {
      setLayout(layout);
      insets = new Insets(5,5,5,5);
   }
   @Override
   public Insets     getInsets()
   {
      if (insets == null) insets = super.getInsets();
      return insets;
   }
   public void       setInsets(Insets newInsets) {insets = newInsets;}
   public CardLayout getCardLayout() {return layout;}
   public void       add(String  idStr,
                         String  title,
                         HPanel  container)
   {
      HPanel tPanel = new HPanel(new BorderLayout());
      HPanel tp1 = new HPanel(new BorderLayout());
      tp1.setBackground(HSystemColor.window);
      tp1.add(new HLabel(title), "West");
      tPanel.add(tp1, "North");
      tPanel.add(container,"Center");
      super.add(idStr,tPanel);
   }
   /**
    * The header becomes three stacked rows: the title strip, a blank spacer label, and the
    * subtitle prefixed with one space.
    */
   public void add(String idStr, String title, HPanel container, String subtitle)
   {
      HPanel     tPanel   = new HPanel(new BorderLayout());
      HPanel     tp1      = new HPanel(new BorderLayout());
      tp1.setBackground(HSystemColor.window);
      tp1.add(new HLabel(title), "West");

      HLabel blanks    = new HLabel("   ");
      HLabel subTitle  = new HLabel (" " + subtitle);

      HPanel pSub = new HPanel(new BorderLayout());
      pSub.add(tp1,"North");
      pSub.add(blanks,"Center");
      pSub.add(subTitle,"South");

      tPanel.add(pSub, "North");
      tPanel.add(container, "Center");
      super.add(idStr,tPanel);
   }
   /**
    * The id doubles as the header title, so the card's name is also the text the user sees.
    */
   public void add(String idStr, HPanel container)
   {
      HPanel tPanel = new HPanel(new BorderLayout());
      HPanel tp1    = new HPanel(new BorderLayout());
      tp1.setBackground(HSystemColor.window);
      tp1.add(new HLabel(idStr), "West");
      tPanel.add(tp1, "North");
      tPanel.add(container,"Center");
      super.add(idStr, tPanel);
   }

   /**
    * The cast makes overload resolution pick add(String, HPanel); a component that is not an
    * HPanel throws ClassCastException here.
    */
   @Override
   public Component  add(String    str,
                        Component cmp)
   {
      add(str,(HPanel)cmp);
      return cmp;
   }
   public Component  add(String    str,
                         String    str2,
                         Component cmp)
   {
      add(str,str2,(HPanel)cmp);
      return cmp;
   }
   /**
    * CardLayout ignores an id that no card was added under, so the current card stays visible.
    */
   public void       show(String styleID)
   {
       layout.show(this, styleID);
   }
   /**
    * Without the north border no title strip is added, and the container sits in North so it keeps
    * its preferred height rather than filling the card.
    */
   public void add(String idStr, HPanel container, boolean useNorthBorder)
   {
     if (useNorthBorder)
     {
        add(idStr,container);
        return;
     }

   HPanel tPanel = new HPanel(new BorderLayout());
   tPanel.add(container, "North");
   super.add(idStr,tPanel);
   }
}
