/*
 * Wraps a Swing tabbed pane so that each change of the selected tab reaches registered
 * ActionListeners as an ActionEvent whose command string is that tab's title. The constructor
 * registers the panel as a change listener on itself. From then on, stateChanged reads the
 * selected index and passes the event to actionListeners(ActionEvent), which calls each stored
 * listener in the order it was added. Tabs are added by title and component. They are removed or
 * selected either by component or by a linear search for the first tab whose title matches.
 * Key-listener registration, hideTabs and showTabs do nothing.
 */
package com.ibm.eNetwork.HOD.common.gui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *
 * HTabPanel is a panel with one or more tabs.  When a panel is first
 * created, no tabs are in it.  As the user adds a tab to the panel,
 * tabs are created on the panel.
 *
 */
public class HTabPanel extends JTabbedPane implements ChangeListener
{
   /**
    * Holds listeners in registration order. A listener added twice is stored twice and so is
    * called twice per event.
    */
   Vector actionListeners = new Vector();

   /**
    * Class constructor.
    */
   public HTabPanel()
   {
      super();
      // Without this self-registration, selection changes would never reach stateChanged and no
      // ActionEvent would be fired.
      super.addChangeListener(this);
   }
   
  /*******************************************************************************/
  /*******************************************************************************/
  /*                                                                             */
  /* Adapter for accessing the ActionEvent event listener list                   */
  /*                                                                             */
  /*******************************************************************************/
  /*******************************************************************************/

  /*******************************************************************************/
  /* Method:  actionListeners()                                                  */
  /*******************************************************************************/

  private void actionListeners(ActionEvent e)
  {
    // The size is re-read on every pass, so a listener that adds or removes listeners during its
    // callback changes how many get called.
    for (int ix=0; ix<actionListeners.size(); ix++)
    {
      ActionListener alx = (ActionListener) actionListeners.elementAt(ix);
      alx.actionPerformed(e);
    }
  }

   public void stateChanged(ChangeEvent e) 
   {
      // The index is -1 when nothing is selected, for example after the last tab has been removed;
      // no event is sent in that case.
      int i = super.getSelectedIndex();
      if (i < 0)
      {
         return;
      }
      // The title becomes the action command, so selecting a tab titled "Colors" gives listeners
      // getActionCommand() equal to "Colors".
      String title = super.getTitleAt(i);
      ActionEvent ev = new ActionEvent(this,ActionEvent.ACTION_PERFORMED,title);
      actionListeners(ev);
   }
   
  /*******************************************************************************/
  /* Publicly exposed methods                                                    */
  /*******************************************************************************/
  /*******************************************************************************/

  /*******************************************************************************/
  /* Method:  addKeyListener(KeyListener l)                                      */
  /*                                                                             */
  /* Key listeners are not supported on this panel; the listener is ignored.     */
  /*******************************************************************************/

  public void addKeyListener(KeyListener l)
  {
    // do nothing, not supported, override super
  }

  /*******************************************************************************/
  /* Method:  removeKeyListener(KeyListener l)                                   */
  /*******************************************************************************/

  public void removeKeyListener(KeyListener l)
  {
    // do nothing, not supported, override super
  }

   /*******************************************************************************/
   /* Method:  hideTabs()                                                         */
   /*******************************************************************************/   
   public void hideTabs()
   {
      // do nothing, not supported
   }
   
   /*******************************************************************************/
   /* Method:  showTabs()                                                         */
   /*******************************************************************************/   
   public void showTabs()
   {
      // do nothing, not supported
   }
   
   /*******************************************************************************/
   /* Method:  addCard(String title, Component comp)                              */
   /*******************************************************************************/
   public void addCard(String title, Component comp)
   {
      // When this adds the first tab to an empty pane, JTabbedPane selects it, which fires
      // stateChanged and notifies listeners.
      super.add(title,comp);
   }
   
  /*******************************************************************************/
  /* Method:  removeCard(Component comp)                                         */
  /*******************************************************************************/

  public void removeCard(Component comp)
  {
    // Removes the tab that holds this component; removing the selected tab can change the
    // selection and fire stateChanged.
    super.remove(comp);
  }

  /*******************************************************************************/
  /* Method:  removeCard(String title)                                           */
  /*******************************************************************************/

  public void removeCard(String title)
  {
    int x = 0; int y = 0;
    y = super.getTabCount();
    // Stops at the first exact, case-sensitive title match, so with duplicate titles only the
    // first tab is found. If nothing matches, x ends equal to y; for example, with tabs "A" and
    // "B" and a search for "C", x reaches 2.
    for (x=0; x<y; x++)
    {
      if(super.getTitleAt(x).equals(title))
      {
        break;
      }
    }
    // An x equal to the tab count means no title matched, so only a message is printed and no tab
    // is removed.
    if(x==y)
    {
      System.out.println("HTabPanel.removeCard - "+title+" not a valid tab");
      return;
    }
    // Removes the matched tab through its component, by the same path as removeCard(Component).
    super.remove(super.getComponentAt(x));
  }

   /*******************************************************************************/
   /* Method:  setSelectedTab(String title)                                       */
   /*******************************************************************************/
   public void setSelectedTab(String title)
   {
      int x = 0; int y = 0;
      y = super.getTabCount();
      // Uses the same first-match search as removeCard(String).
      for (x=0; x<y; x++)
      {
         if(super.getTitleAt(x).equals(title))
         {
            break;
         }
      }
      if(x==y)
      {
         System.out.println("HTabPanel.setSelectedTab - "+title+" not a valid tab");
         return;
      }
      // Selecting a different tab fires stateChanged, so listeners receive this title as the
      // command; reselecting the current tab fires nothing.
      super.setSelectedComponent(super.getComponentAt(x));      
   }
   
  /*******************************************************************************/
  /* Method:  addActionListener(ActionList al)                                   */
  /*******************************************************************************/

  public void addActionListener(ActionListener al)
  {
    // Adds to the end of the list; duplicates are not filtered out.
    actionListeners.addElement(al);
  }
  
  /*******************************************************************************/
  /* Method:  removeActionListener(ActionList al)                                */
  /*******************************************************************************/
  
   public void removeActionListener(ActionListener al)
   {
    // Removes only the first equal entry; a listener that is not in the list is ignored.
    actionListeners.removeElement(al);
   }

  /*******************************************************************************/
  /* Method:  setAccessName()                                                    */
  /*******************************************************************************/

  public void setAccessName(String str)
  {
    // Sets the name on the tabbed pane as a whole, not on any single tab.
    super.getAccessibleContext().setAccessibleName(str);
  }
  
  /*******************************************************************************/
  /* Method:  setAccessDesc()                                                    */
  /*******************************************************************************/

  public void setAccessDesc(String str)
  {
    super.getAccessibleContext().setAccessibleDescription(str);
  }

} /*** end of HTabPanel class ***/
