package com.ibm.eNetwork.HOD.awt;

import com.ibm.eNetwork.HOD.common.gui.HList;

import java.awt.AWTEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;

/**
 * A list that keeps its items in case-insensitive sorted order and can
 * limit how many items it holds.
 */

public class HODList extends HList
{

   private Integer maxCount;


   public HODList()
   {
     super();

     enableEvents(AWTEvent.KEY_EVENT_MASK);
   }


   public void add(String item)
   {
     add(item, getID(item));
   }



   public void add(String item, int index){
     super.add(item, index);

     if (maxCount != null)
      {
        if (getItemCount() > maxCount.intValue())
           remove(0);
      }
   }



   public void setMaxCount(int count)
   {
     maxCount = new Integer(count);

     // remove additional items

     int cnt = getItemCount();
     if (cnt > count)
     {
       int tmp =  cnt - count;

       for (int i=0; i<tmp; i++)
       {
         remove (0);
       }
     }
   }



   // Index of the first item not smaller than the given one (ignoring case), or -1 to append.
   private int getID(String item)
   {
     int itemCnt = getItemCount();

     for (int i=0; i<itemCnt; i++)
     {
       if (item.toLowerCase().compareTo(getItem(i).toLowerCase()) <= 0)
         return i;
     }
     return -1;
   }



   public void deselectAll()
   {
     int[] indices = getSelectedIndexes();
     for (int i=0; i< indices.length; i++)
        deselect(indices[i]);
   }



   public void selectItem(String item)
   {
     int index = getID(item);
     if (index != -1 && item.toLowerCase().equals(getItem(index).toLowerCase()))
       select (index);
   }



   public void processKeyEvent(KeyEvent e)
   {
     super.processKeyEvent(e);

     // Enter fires an action event for each selected item
     if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_ENTER)
     {
       int[] indices = getSelectedIndexes();

       for (int i=0; i< indices.length; i++)
         processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getItem(indices[i])));
     }
   }



   public void removeAll()
   {
     // fire event(s) before removing

     int[] indices = getSelectedIndexes();
     String item;

     for (int i=0; i< indices.length; i++)
     {
       item = getItem(indices[i]);
       deselect(indices[i]);
       processItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.DESELECTED));
     }

     super.removeAll();
   }



}
