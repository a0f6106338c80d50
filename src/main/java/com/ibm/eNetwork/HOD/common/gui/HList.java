package com.ibm.eNetwork.HOD.common.gui;

import java.awt.Component;
import java.awt.Font;
import java.awt.ItemSelectable;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.Collator;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JList;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class to create a JList with interface that is similar to java.awt.List in JDK1.0.x, therefore functionality
 * from JDK1.0.x java.awt.List will be available.
 */
public class HList extends JScrollPane implements ItemSelectable, MouseListener, KeyListener {

    /**
     * the javax.swing.JList instance to use.
     */
    JList list;

    /**
     * an instance of listener adapter
     */
    HItemListenerAdapter adapter;

    /**
     * A list of action listeners.
     */
    private Vector actionListeners = new Vector();

    /**
     * A list of mouse listeners.
     */
    private Vector mouseListeners = new Vector();

    /**
     * A list of key listeners.
     */
    private Vector keyListeners = new Vector();

    /**
     * whether item events are passed on to the item listeners
     */
    boolean fire = false;

    /**
     * Collator
     */
    Collator collator = null;

    /**
     * JScrollbar
     */
    private JScrollBar horizontalScrollBar = null;

    /**
     * This allows the list to handle text refer BIDILRM
     */
    private boolean useBIDILRM = false;

    /**
     * A boolean to indicate whether main will be run for testing
     */
    public static final boolean RUNMAIN = false;

    /**
     * Invoked when an UI component is clicked (pressed and released).
     */
    public void mouseClicked(MouseEvent evt) {
        if (evt.getClickCount() >= 2) {
            int itemIndex = list.locationToIndex(evt.getPoint());
            ActionEvent ae = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, String.valueOf(itemIndex));
            for (int loop = 0; loop < actionListeners.size(); loop++) {
                ((ActionListener) actionListeners.elementAt(loop)).actionPerformed(ae);
            }
        }
        MouseEvent me = new MouseEvent(this,
                evt.getID(),
                evt.getWhen(),
                evt.getModifiers(),
                evt.getX(),
                evt.getY(),
                evt.getClickCount(),
                evt.isPopupTrigger());
        for (int loop = 0; loop < mouseListeners.size(); loop++) {
            ((MouseListener) mouseListeners.elementAt(loop)).mouseClicked(me);
        }
    }

    /**
     * Invoked when cursor enters this UI component.
     */
    public void mouseEntered(MouseEvent evt) {
        MouseEvent me = new MouseEvent(this,
                evt.getID(),
                evt.getWhen(),
                evt.getModifiers(),
                evt.getX(),
                evt.getY(),
                evt.getClickCount(),
                evt.isPopupTrigger());
        for (int loop = 0; loop < mouseListeners.size(); loop++) {
            ((MouseListener) mouseListeners.elementAt(loop)).mouseEntered(me);
        }
    }

    /**
     * Invoked when cursor left this UI component.
     */
    public void mouseExited(MouseEvent evt) {
        MouseEvent me = new MouseEvent(this,
                evt.getID(),
                evt.getWhen(),
                evt.getModifiers(),
                evt.getX(),
                evt.getY(),
                evt.getClickCount(),
                evt.isPopupTrigger());
        for (int loop = 0; loop < mouseListeners.size(); loop++) {
            ((MouseListener) mouseListeners.elementAt(loop)).mouseExited(me);
        }
    }

    /**
     * Invoked when mouse button is pressed on an UI component.
     */
    public void mousePressed(MouseEvent evt) {
        MouseEvent me = new MouseEvent(this,
                evt.getID(),
                evt.getWhen(),
                evt.getModifiers(),
                evt.getX(),
                evt.getY(),
                evt.getClickCount(),
                evt.isPopupTrigger());
        for (int loop = 0; loop < mouseListeners.size(); loop++) {
            ((MouseListener) mouseListeners.elementAt(loop)).mousePressed(me);
        }
    }

    /**
     * Invoked when mouse button is released on an UI component.
     */
    public void mouseReleased(MouseEvent evt) {
        MouseEvent me = new MouseEvent(this,
                evt.getID(),
                evt.getWhen(),
                evt.getModifiers(),
                evt.getX(),
                evt.getY(),
                evt.getClickCount(),
                evt.isPopupTrigger());
        for (int loop = 0; loop < mouseListeners.size(); loop++) {
            ((MouseListener) mouseListeners.elementAt(loop)).mouseReleased(me);
        }
    }

    /**
     * Invoked when a key is typed.
     */
    public void keyTyped(KeyEvent ke) {
    }

    /**
     * Invoked when a key is pressed.
     */
    public void keyPressed(KeyEvent ke) {
    }

    /**
     * Invoked when a key is released.
     */
    public void keyReleased(KeyEvent ke) {
        if (ke.getKeyCode() == 10) {
            int itemIndex = getSelectedIndex();
            ActionEvent ae = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, String.valueOf(itemIndex));
            for (int loop = 0; loop < actionListeners.size(); loop++) {
                ((ActionListener) actionListeners.elementAt(loop)).actionPerformed(ae);
            }
            ke.consume();

        }
        else if ((ke.getKeyCode() == 38) ||
                (ke.getKeyCode() == 40)) {
            // Arrow Up or down was pressed, thus list has focus, if only one item
            //  in list - make sure it is "Selected"
            if (null != list && ((DefaultListModel) list.getModel()).getSize() == 1 && getSelectedIndex() == -1) {
                select(0);
            }
        }
    }

    /**
     * Default constructor
     */
    public HList() {
        this(4, false);
    }

    /**
     * Constructor
     *
     * @param nLines number of items to show in this list.
     */
    public HList(int nLines) {
        this(nLines, false);
    }

    /**
     * Constructor
     *
     * @param nLines number of items to show in this list.
     * @param multiMode multiple selection is allowed or not.
     */
    public HList(int nLines, boolean multiMode) {
        super();
        list = new JList(new DefaultListModel());
        if (nLines > 0)
            list.setVisibleRowCount(nLines);
        super.getViewport().setView(list);
        setMultipleMode(multiMode);
        super.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        super.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        adapter = new HItemListenerAdapter();
        list.addMouseListener(this);
        list.addKeyListener(this);
        fire = true;

        /* REF BIDILRM: get Locale and set BIDILRM for arabic, hebrew */
        String lang = Locale.getDefault().getLanguage();
        useBIDILRM = (-1 != lang.indexOf("ar")) ||
                (-1 != lang.indexOf("iw")) ||
                (-1 != lang.indexOf("he"));
    }

    /**
     * Adds the specified item to the end of the list.
     *
     * @param item String that is to be added to this list.
     */
    public void add(String item) {
        if (useBIDILRM && containsRtl(item))
            item = "\u200e" + item;
        ((DefaultListModel) list.getModel()).addElement(item);
    }

    /**
     * Adds the specified item to the list at the position specified by index.
     *
     * @param item String that is to be added to this list.
     * @param index position at which the item should be inserted.
     */
    public void add(String item, int index) {

        if (useBIDILRM && containsRtl(item))
            item = "\u200e" + item;
        if (index >= 0 && index <= ((DefaultListModel) list.getModel()).getSize())
            ((DefaultListModel) list.getModel()).add(index, item);
        else
            ((DefaultListModel) list.getModel()).addElement(item);
    }

    /**
     * Adds an item to the end of the list.
     *
     * @param item String that is to be added to this list.
     */
    public void addItem(String item) {
        add(item);
    }

    /**
     * Adds the specified item to the list at the position specified by index.
     *
     * @param item String that is to be added to this list.
     * @param index position at which the item should be inserted.
     */
    public void addItem(String item, int index) {
        add(item, index);
    }

    /**
     * Add an item into list and expect list to maintain items in alphabetic order.
     */
    public void addAlpha(String s) {
        int index = findInsertIndex(s);
        if (index != -1)
            add(s, index);
    }

    /**
     * Find the appropriate position to insert a string into the list.
     *
     * @param s String that is supposed to be added to this list.
     * @return index the position at which this string can be added.
     */
    private int findInsertIndex(String s) {
        if (useBIDILRM && containsRtl(s))
            s = "\u200e" + s;

        if (collator == null)
            collator = Collator.getInstance();

        int index = 0;
        int nItems = getItemCount();
        while (index < nItems) {
            int ans = collator.compare(s, getItem(index));
            if (0 == ans)
                return -1; //Duplicate element
            else if (ans < 0)
                return index;
            else
                index++;
        }
        return index;
    }

    /**
     * Deletes an item from this list.The item to be deleted is specified by the index parameter.
     *
     * @param index position of the item to be deleted.
     */
    public void delItem(int index) {
        ((DefaultListModel) list.getModel()).remove(index);
    }

    /**
     * Replaces the item at the specified index in the list with the newly specified item.
     *
     * @param newItem the new value to which the indexed element of this list is to be set.
     * @param index position of the value to be replaced.
     */
    public void replaceItem(String newItem, int index) {
        if (useBIDILRM && containsRtl(newItem))
            newItem = "\u200e" + newItem;
        ((DefaultListModel) list.getModel()).setElementAt(newItem, index);
    }

    /**
     * Selects the item at the specified index
     *
     * @param index index of a tuple specifying an item position by putting the the first item at index 0. An index of 2
     * would specify the third item in the list.
     */
    public void select(int index) {
        if (!((DefaultListModel) list.getModel()).isEmpty()) {
            fire = false;
            ((DefaultListSelectionModel) list.getSelectionModel()).addSelectionInterval(index, index);
            fire = true;
        }
    }

    /**
     * Sets selected value.
     */
    public void setSelectedValue(int index) {
        list.setSelectedValue(getObject(index), true);
    }

    /**
     * Deselects the item at the specified index
     *
     * @param index index specify the item to be deselected.
     */
    public void deselect(int index) {
        if (!((DefaultListModel) list.getModel()).isEmpty()) {
            fire = false;
            ((DefaultListSelectionModel) list.getSelectionModel()).removeSelectionInterval(index, index);
            fire = true;
        }
    }

    /**
     * Set the enabled state of the list
     *
     * @param bEnable true to enable the list, false to make it disable.
     */
    public void setEnabled(boolean bEnable) {
        fire = false;
        list.setEnabled(bEnable);
        fire = true;
    }

    /**
     * Gets the selected item on this list or null if no item is selected.
     *
     * @return String Strig value of the item that selected.
     */
    public String getSelectedItem() {
        if (!((DefaultListModel) list.getModel()).isEmpty()) {
            String retString = (String) list.getSelectedValue();
            if (useBIDILRM) {
                if (retString != null && retString.length() > 1 &&
                        retString.charAt(0) == "\u200e".charAt(0))
                    retString = retString.substring(1);
            }
            return retString;
        }
        else {
            return null;
        }
    }

    /**
     * Gets the selected items on this list.
     *
     * @return an array of the selected items; empty if no item is selected.
     */
    public String[] getSelectedItems() {
        Object[] o = list.getSelectedValues();
        String[] s = new String[o.length];
        for (int loop = 0; loop < o.length; loop++) {
            s[loop] = (String) o[loop];
            if (useBIDILRM) {
                if (s[loop] != null && s[loop].length() > 1 &&
                        s[loop].charAt(0) == "\u200e".charAt(0))
                    s[loop] = s[loop].substring(1);
            }
        }
        return s;
    }

    /**
     * Returns the index of the selected item on this list.
     *
     * @return the selected item or -1 if no item is selected.
     */
    public int getSelectedIndex() {
        return list.getSelectedIndex();
    }

    /**
     * Returns the selected indexes on this list.
     *
     * @return An array containing the indexes of all of the selected items within the given range. The array will have 0
     * length if nothing is selected.
     */
    public int[] getSelectedIndexes() {
        return list.getSelectedIndices();
    }

    /**
     * Returns the number of items in this list.
     *
     * @return number of items in this list.
     */
    public int getItemCount() {
        return ((DefaultListModel) list.getModel()).getSize();
    }

    /**
     * Gets the item associated with the specified index.
     *
     * @param index the position of the item.
     * @return String the item associated with the specified position.
     */
    public String getItem(int index) {
        String retString = (String) ((DefaultListModel) list.getModel()).elementAt(index);
        if (useBIDILRM) {
            if (retString != null && retString.length() > 1 &&
                    retString.charAt(0) == "\u200e".charAt(0))
                retString = retString.substring(1);
        }
        return retString;
    }

    /**
     * Gets the Object associated with the specified index.
     *
     * @param index the position of the item (0 to n-1).
     * @return Object associated with the specified position.
     */
    public Object getObject(int index) {
        return ((DefaultListModel) list.getModel()).elementAt(index);
    }

    /**
     * Gets an array of items in this list.
     * <p/>
     *
     * @return string[] an array of strings in this list.
     */
    public String[] getItems() {
        DefaultListModel model = (DefaultListModel) list.getModel();
        int len = model.getSize();
        String[] retStringArray = new String[len];
        Enumeration elements = model.elements();
        for (int loop = 0; loop < len; loop++) {
            retStringArray[loop] = (String) elements.nextElement();
            if (useBIDILRM) {
                if (retStringArray[loop] != null && retStringArray[loop].length() > 1 &&
                        retStringArray[loop].charAt(0) == "\u200e".charAt(0))
                    retStringArray[loop] = retStringArray[loop].substring(1);
            }
        }
        return retStringArray;
    }

    /**
     * Removes all the elements from this list.
     */
    public void removeAll() {
        fire = false;
        ((DefaultListModel) list.getModel()).removeAllElements();
        fire = true;
    }

    /**
     * Removes the specified value from this list.
     *
     * @param item value needs to be removed.
     */
    public void remove(String item) {
        if (useBIDILRM && containsRtl(item))
            item = "\u200e" + item;
        fire = false;
        ((DefaultListModel) list.getModel()).removeElement(item);
        fire = true;
    }

    /**
     * Removes the element at the specified position in this list.
     */
    public void remove(int positon) {
        fire = false;
        ((DefaultListModel) list.getModel()).removeElementAt(positon);
        fire = true;
    }

    /**
     * Adds the specified item listener to receive item events from this item.
     *
     * @param l item listener
     */
    public void addItemListener(ItemListener l) {
        adapter.addItemListener(l);
    }

    /**
     * Removes the specified item listener to receive item events from this item.
     *
     * @param l item listener
     */
    public void removeItemListener(ItemListener l) {
        adapter.removeItemListener(l);
    }

    /**
     * Gets the selected objects in this list.
     *
     * @return an array of objects representing the selection values.
     */
    public Object[] getSelectedObjects() {
        return list.getSelectedValues();
    }

    /**
     * Sets the multiple selection mode.
     *
     * @param b true for MULTIPLE_INTERVAL_SELECTION, false for single selection
     */
    public void setMultipleMode(boolean b) {
        if (b)
            list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        else
            list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    /**
     * Adds an action listener. An action event is generated when a double-click event is made on a selected item.
     *
     * @param l action listener
     */
    public void addActionListener(ActionListener l) {
        actionListeners.addElement(l);
    }

    /**
     * Removes an action listener.
     *
     * @param l action listener
     */
    public void removeActionListener(ActionListener l) {
        actionListeners.removeElement(l);
    }

    /**
     * Adds specified key listener to receive key events from this list.
     *
     * @param l key listener
     */
    public void addKeyListener(KeyListener l) {
        list.addKeyListener(l);
        keyListeners.addElement(l);
    }

    /**
     * Removes specified key listener from this list.
     *
     * @param l key listener
     */
    public void removeKeyListener(KeyListener l) {
        list.removeKeyListener(l);
        keyListeners.removeElement(l);
    }

    /**
     * Adds specified mouse listener to receive mouse events from this list.
     */
    public void addMouseListener(MouseListener l) {
        mouseListeners.addElement(l);
    }

    /**
     * Removes specified mouse listener from this list.
     */
    public void removeMouseListener(MouseListener l) {
        mouseListeners.removeElement(l);
    }

    /**
     * Check whether an index is selected in this list.
     */
    public boolean isIndexSelected(int index) {
        return list.isSelectedIndex(index);
    }

    /**
     * Check whether this list is in multiple mode.
     */
    public boolean isMultipleMode() {
        return (!(list.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION));
    }

    /**
     * Processes action events occurring on this component.
     */
    public void processActionEvent(ActionEvent e) {
    }

    /**
     * Processes Item events occurring on this component.
     *
     * @param e item event
     */
    public void processItemEvent(ItemEvent e) {
    }

    /**
     * Used for assistive technologies.
     *
     * @param accessName the accessible name for the component
     */
    public void setAccessName(String accessName) {
        list.getAccessibleContext().setAccessibleName(accessName);
    }

    /**
     * Used for assistive technologies.
     *
     * @param accessDesc the accessible description for the component
     */
    public void setAccessDesc(String accessDesc) {
        list.getAccessibleContext().setAccessibleDescription(accessDesc);
    }

    /**
     * Make this selected item visible. Not implemented.
     */
    public void makeVisible(int index) {
    }

    /**
     * Empty main.
     *
     * @param an_Args String[] values.
     */
    public static void main(String an_Args[]) {
    }

    public void requestFocus() {
        if (list != null)
            list.requestFocus();
    }

    public void addFocusListener(FocusListener focuslistener) {
        if (list != null)
            list.addFocusListener(focuslistener);
    }

    public void removeFocusListener(FocusListener focuslistener) {
        if (list != null)
            list.removeFocusListener(focuslistener);
    }

    /**
     * Sets the next focusable component, overriding the default FocusTraversalPolicy.
     */
    public void setNextFocusableComponent(Component c) {
        super.setNextFocusableComponent(c);

        if (null != list)
            list.setNextFocusableComponent(c);
    }

    public JList getListObject() {
        return list;
    }

    public Point getLastPaintPosition() {
        return getViewport().getViewPosition();
    }

    /**
     * Set the font for the list.
     */
    public void setFont(Font font) {
        if (null != list)
            list.setFont(font);
    }

    /**
     * panLeft()<BR>
     * Pan this list view to the left.
     */
    public void panLeft(int distance) {
        if (null == horizontalScrollBar)
            horizontalScrollBar = getHorizontalScrollBar();
        horizontalScrollBar.setValue(horizontalScrollBar.getValue() - distance);
    }

    /**
     * panRight()<BR>
     * Pan this list view to the right.
     */
    public void panRight(int distance) {
        if (null == horizontalScrollBar)
            horizontalScrollBar = getHorizontalScrollBar();
        horizontalScrollBar.setValue(horizontalScrollBar.getValue() + distance);
    }

    /**
     * Sets whether to use BIDILRM.
     */
    public void setUseBIDILRM(boolean useBIDILRM) {
        this.useBIDILRM = useBIDILRM;
    }

    /**
     * Checks whether It uses BIDILRM.
     */
    public boolean isUseBIDILRM() {
        return useBIDILRM;
    }

    /**
     * Private method to check for a RTL character in the string for the purpose of enabling UBD.
     *
     * @param str the string to check for RTL character(s)
     * @return a boolean indicating whether a RTL character is present (true) or not.
     */
    private boolean containsRtl(String str) {
        if (str == null)
            return false;
        char[] strVec = new char[str.length()];
        str.getChars(0, str.length(), strVec, 0);
        boolean foundRtlChar = false;
        int idx = 0;
        while (idx < strVec.length && !foundRtlChar) {
            if ((strVec[idx] >= '\u0600' && strVec[idx] <= '\u067F') ||
                    //Arabic
                    (strVec[idx] >= '\uFE70' && strVec[idx] <= '\uFEFF') ||
                    //Arabic
                    (strVec[idx] >= '\u0590' && strVec[idx] <= '\u05FF')
                //Hebrew
                ) {
                foundRtlChar = true;
            }
            else {
                idx++;
            }
        }
        return foundRtlChar;
    }

    /**
     * This is the inner class that turns list selection events into item events.
     */
    class HItemListenerAdapter implements ListSelectionListener {
        Vector itemListeners = new Vector();

        /**
         * Constructor
         */
        HItemListenerAdapter() {
            list.addListSelectionListener(this);
        }

        public void valueChanged(ListSelectionEvent e) {
            if (!e.getValueIsAdjusting() && fire) {
                int first = e.getFirstIndex();
                int last = e.getLastIndex();
                int select = ItemEvent.DESELECTED;
                int itemIndex = -1;

                for (int loop = first; loop <= last; loop++) {
                    if (list.getSelectionModel().isSelectedIndex(loop)) {
                        select = ItemEvent.SELECTED;
                        itemIndex = loop;
                        break;
                    }
                }
                if (itemIndex == -1) {
                    itemIndex = list.getSelectionModel().isSelectedIndex(first) ? first : last;
                }

                ItemEvent ie = new ItemEvent(HList.this, ItemEvent.ITEM_STATE_CHANGED, new Integer(itemIndex), select);
                for (int loop = 0; loop < itemListeners.size(); loop++) {
                    ((ItemListener) itemListeners.elementAt(loop)).itemStateChanged(ie);
                }
            }
        }

        /**
         * Add an item listener.
         */
        public void addItemListener(ItemListener l) {
            itemListeners.addElement(l);
        }

        /**
         * Remove an item listener.
         */
        public void removeItemListener(ItemListener l) {
            itemListeners.removeElement(l);
        }

    }
}
