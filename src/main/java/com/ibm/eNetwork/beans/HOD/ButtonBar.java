package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.ButtonBarMgr;
import com.ibm.eNetwork.HOD.HODJVMProperties;
import com.ibm.eNetwork.HOD.awt.ImageButton;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.Tools;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HSystemColor;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 A horizontal bar of button items held in a view port. When the items
 do not fit, left and right arrow buttons are attached for scrolling.
*/
public class ButtonBar extends HPanel
implements ComponentListener, ActionListener, FocusListener,
					 MouseListener, KeyListener
{
  private ViewPortPanel   viewPort;
  private HPanel          itemBar;

  
  private ImageButton      leftScroll;
  private ImageButton      rightScroll;
  private GridBagLayout   itemGrid = new GridBagLayout();
  private GridBagConstraints gbc;
  private boolean         packSmall = false;
  private boolean         stripesOn = false;
  private boolean         showText = false;
  private static Insets   defaultInsets = new Insets(0, 0, 0, 0);
  private boolean         enabled = true;
  private boolean         scrollBars = false;
  private int             scrollPos = 0;
  private int		      scrollPosAdjusted = 0;
  private long            mousePressedTime = 0;
  private int	          gridMaxCol = 0;
  private Vector          compList = new Vector(20);
  private Vector          keyList = new Vector(20);
  private Vector          textList = new Vector(20);
  private Vector          descripList = new Vector(20);
  private Vector          nameList = new Vector(20);
  private Vector          paramList = new Vector(20);
  private Vector          macLocList = new Vector(20);
  private Vector          imageList = new Vector(20);
  private Vector		  positionList = new Vector(20);
  private int             actionKey;
  private Vector          actionListeners = new Vector(1);
  private Environment	  env;
  private ButtonBarMgr	  barMgr;	// Master ButtonBarMgr
  private boolean		  popupTriggered;
  private HODTheme		  theme;

  /**
   * Constructor.
   */
  public ButtonBar(Environment env) {
   this.env = env;
   setBackground(HSystemColor.control);

   gbc = new GridBagConstraints();
    
   // Set default values for gbc since they will not change:
   gbc.gridwidth = 1; 
   gbc.gridheight = 1;
   gbc.fill = GridBagConstraints.VERTICAL;
   gbc.weightx = 0.0; 
   gbc.weighty = 100.0;
   gbc.anchor = GridBagConstraints.WEST;
   setLayout(new BorderLayout());
     
   viewPort = new ViewPortPanel();
     viewPort.setLayout(null);
   add(viewPort, "Center");
     itemBar = new HPanel();
     itemBar.setLayout(itemGrid);
   viewPort.add(itemBar);

   addComponentListener(this);
     
   /* Set up images for scrolling arrows: */
   leftScroll = new ImageButton(this.env.getImage("heleft.gif"),
		                        null, null, null, null,
				                130);
       rightScroll = new ImageButton(this.env.getImage("heright.gif"),
			                       null, null, null, null,
			                       130);
       leftScroll.addActionListener(this);
       rightScroll.addActionListener(this);
       leftScroll.addFocusListener(this);
       rightScroll.addFocusListener(this);
   this.addFocusListener(this);
  }

  /**
   *  Delete references to prepare for gc.
   */
  public void dispose() {
    leftScroll= null;
    rightScroll = null;
  }

  public Dimension getMinimumSize() {
    Dimension size = super.getMinimumSize();
    if (packSmall) size.width = 1;
    return size;
  }
  
  public Dimension getPreferredSize() {
    return getMinimumSize();
  }
  
  
  /**
   * When set, the minimum width of the ButtonBar is reduced to 1.
   */
  public void setPackSmall(boolean b) {
    packSmall = b;
  }

  public void setStripes(boolean on) {
    if (stripesOn == on) return;
    stripesOn = on;
    if (stripesOn) {
      add(new Stripe(0), "North", 0);
      add(new Stripe(1), "South", 1); 
    }
    else {
      remove(1);
      remove(0);
    }
  }

  public void updateSize() {
    setviewport();
    invalidate();
    if (getParent() != null) getParent().validate(); 
  }

  /** 
  * This method will constrain the draw able addComponent buttons within the defined
  * view area.  When the draw able components exceed the defined view, the scroll 
  * bars will attached to the left and right of the component so the window above
  * the draw able addComponent can be viewed set to the default area.
  */
  private final void setviewport()
  {
     Dimension compSize = this.getSize();
     Dimension itemSize = itemBar.getPreferredSize();

    
    if(compSize.width < itemSize.width && scrollBars == false)
     {
      add(leftScroll, "West");
      add(rightScroll, "East");
      scrollBars = true;
    }
    else if(compSize.width >= itemSize.width && scrollBars == true)
    {
      remove(leftScroll);
      remove(rightScroll);
      scrollPos = 0;
      scrollBars = false;        
    }
    
    itemBar.setSize(itemSize);
	if ((scrollPos < 0) &&
		((itemSize.width + scrollPos) < viewPort.getSize().width))
	{
		scrollPos = Math.min(0, -(itemSize.width - viewPort.getSize().width));
	}//end if
    itemBar.setLocation(scrollPos, 0);
    
    doLayout();

    if (scrollBars) {
      leftScroll.setEnabled(scrollPos < 0);
     rightScroll.setEnabled((viewPort.getSize().width - scrollPos)
			     < itemSize.width);
    }//end if
  }

  public void adjustViewport(ImageButton evtComp)
  {
      int scrl = scrollPos;
       if(scrollBars && (evtComp.getLocation().x) == 0)
     {
      scrollPos = 0;
      itemBar.setLocation(scrollPos, 0);
      doLayout();
    }//end if
    else if (scrollBars && (evtComp.getLocation().x) > 0 &&
	     (evtComp.getLocation().x) - (-scrollPos) < 0)
    {
      scrollPos = -(evtComp.getLocation().x);
      if(scrollPos > 0) scrollPos = 0;
      itemBar.setLocation(scrollPos, 0);
      doLayout();
    }//end else if
    else if (scrollBars &&
	     (viewPort.getSize().width - scrollPos) -
	     (evtComp.getLocation().x) < ((evtComp.getSize().width) * 2) &&
	      (evtComp.getLocation().x) >
	      (viewPort.getSize().width - scrollPos -
		   evtComp.getSize().width))
    {
      scrollPos = (viewPort.getSize().width - (evtComp.getLocation().x) -
		           (evtComp.getSize().width));
      itemBar.setLocation(scrollPos, 0);
      doLayout();
    }
    leftScroll.setEnabled(scrollPos < 0);
    rightScroll.setEnabled(viewPort.getSize().width - scrollPos
           < itemBar.getPreferredSize().width);
    scrollPosAdjusted = scrollPos - scrl; // Amount Adjusted from posn in setviewport() to viewport
  }

  /**
   * Checks whether the given text equals the theme's default label or
   * description for the button; if so, the fixed default marker
   * "_HOD_DEFAULT_TEXT&DESCRIPTION" is stored instead of the text.
   * 
   * @param  txt     The text, label or description, to be checked for default. 
   *                 NOTE: No checks are made to insure that this is a valid 
   *                 text or description.
   * @param  key     The key of the button.
   * @param  isLabel To determine if the text being transmitted is the label
   *                 or the description. 
   * 
   * @return         The string after the check takes place.
   */
  private String checkDefault(String txt, int key, boolean isLabel) {
    String rc = txt; // Initialize return code to text passed in
    try {
      String checkStr = null;
      if (isLabel) // if object passed in is a label
        checkStr = theme.getThemeItem((short)key).label; 
      else         // else, object is a description
        checkStr = theme.getThemeItem((short)key).help;  
      // See if these two are equal
      if (checkStr.equals(txt))
        rc = "_HOD_DEFAULT_TEXT&DESCRIPTION";
    }
    catch (NullPointerException npe) {          // no theme or theme item available; keep the text
    }
    return rc;                                  // return resulting String
  }

  synchronized public void addComponent(Component component, int key) {
    addComponent(component, key, false);
  }

  synchronized public void addComponent(Component component, int key,
					String name, String image) {
    addComponent(component, key, name, image, false);
  }	

  synchronized public void addComponent(Component component, int key,
										String name, String param, String image) {
    addComponent(component, key, name, param, image, false);
  }	

  synchronized public void addComponent(Component component, int key,
										String name, String param, int macLoc, String image) {
  	addComponent(component, key, name, param, macLoc, image, null, false);
  }

  synchronized public void addComponent(Component component, int key,
					boolean invisible) {
    addComponent(component, key, "", "", -1, "", null, invisible);
  }

  synchronized public void addComponent(Component component, int key,
					String name, String image, boolean invisible) {
    addComponent(component, key, name, "", -1, image, null, invisible);
  }

  synchronized public void addComponent(Component component, int key,
					String name, String param, String image,
					boolean invisible) {
    addComponent(component, key, name, param, -1, image, null, invisible);
  }

  synchronized public void addComponent(Component component, int key,
										String name, String param, int macLoc, String image,
										String position, boolean invisible) {
    setConstraints(component, gridMaxCol);
	   gridMaxCol += 1;
	  itemBar.add(component);
      keyList.addElement(new Integer(key));
      compList.addElement(component);
      
	  if (component instanceof HButton) {
		((HButton)component).setActionCommand(Integer.toString(key));
		((HButton)component).addActionListener(this);
              ((HButton)component).addFocusListener(this);
	  }
	  if (component instanceof ImageButton) {
		((ImageButton)component).setActionCommand(Integer.toString(key));
		((ImageButton)component).addActionListener(this);
		((ImageButton)component).addMouseListener(this);
            ((ImageButton)component).addKeyListener(this);
		((ImageButton)component).showText(showText);
                ((ImageButton)component).addFocusListener(this);
        textList.addElement
          (checkDefault(((ImageButton)component).getLabel(), key, true));
        descripList.addElement
          (checkDefault(((ImageButton)component).getHelpText(), key, false)); 
	  } else {
	    // No name/desc for button spacers
	    textList.addElement("");
	    descripList.addElement("");
	  }
	   
	  nameList.addElement(name);
	  paramList.addElement(param);
      macLocList.addElement(String.valueOf(macLoc));
      imageList.addElement(image);

	  // Outside admin mode, record a position if invisible or a position is given
	  if (!env.isHODAdmin() && (invisible || (position != null && !position.equals(""))) )
	    positionList.addElement(String.valueOf(compList.indexOf(component)) );
	  else
		  positionList.addElement("");

	  if (barMgr != null)	{
	  	barMgr.updateClientButtonSpacerPositionInfo();
	  	updateClientButtonSpacerPositionInfo();
	  }
	  
	  updateSize();
  }	

  synchronized public void addComponent (Component component)
  {
      addComponent(component, null, false);

   }

  synchronized public void addComponent (Component component, String position, boolean invisible)
  {
	 setConstraints(component, gridMaxCol);
	 gridMaxCol += 1;
	 itemBar.invalidate();
	 itemBar.add(component);
	 keyList.addElement(new Integer(0));
	 compList.addElement(component);
	 nameList.addElement("");
	 paramList.addElement("");
     macLocList.addElement("-1");
	 textList.addElement("");
	 descripList.addElement("");
	 imageList.addElement("");
	 if (!env.isHODAdmin() && (invisible || (position != null && !position.equals(""))))
	   positionList.addElement(String.valueOf(compList.indexOf(component)));
	 else
	   positionList.addElement("");
	if (barMgr != null)	{
	  	barMgr.updateClientButtonSpacerPositionInfo();
	  	updateClientButtonSpacerPositionInfo();
	}
	 component.addMouseListener(this);
	 component.addKeyListener(this);
	 if (component instanceof ImageButton) 
		 ((ImageButton)component).showText(showText);

	 updateSize();
  }


  synchronized public void removeComponent (Component component)
  {
     for(int i=0; i< compList.size(); i++)
     {
        if(component == (Component)compList.elementAt(i))
        {
           keyList.removeElementAt(i);
           compList.removeElementAt(i);
           textList.removeElementAt(i);
           descripList.removeElementAt(i);
           nameList.removeElementAt(i);
           paramList.removeElementAt(i);
			  macLocList.removeElementAt(i);
           imageList.removeElementAt(i);
	   itemBar.remove(component);
           positionList.removeElementAt(i);
	   if (barMgr != null) {
		  	barMgr.updateClientButtonSpacerPositionInfo();
		  	updateClientButtonSpacerPositionInfo();
	   }
           setviewport();
           updateSize();
           break;
        }
     }
  }

  synchronized public void removeAll() {
    Component component;
    for(int i=0; i < compList.size(); i++) {
      component = (Component)compList.elementAt(i);
      itemBar.remove(component);
    }
      
          keyList.removeAllElements();
          compList.removeAllElements();
          textList.removeAllElements();
          descripList.removeAllElements();
          nameList.removeAllElements();
          paramList.removeAllElements();
		  macLocList.removeAllElements();
          imageList.removeAllElements();
	      positionList.removeAllElements();
	      resetGridMaxCol();
          setviewport();
          updateSize();
  }

  synchronized public void addSpacer() {
  }

  synchronized public void showText(boolean showText) {
    this.showText = showText;
    for (Enumeration e=compList.elements(); e.hasMoreElements(); ) {
      Component component = (Component)e.nextElement();
      if (component instanceof ImageButton) 
	((ImageButton)component).showText(this.showText);
    }
    // need to repack the buttons into the minimum possible space
    updateSize();
  }

  private final void setConstraints(Component component, int col) {
    gbc.gridx = col;
    gbc.insets = defaultInsets;
  	itemGrid.setConstraints(component, gbc);
  }
  
   //  Method to remove a button from a button bar.
   final synchronized public void removeComponent (int key) {
      Component component = null;
      int keyInt = getComponentIndexById(new Integer(key));
      if (keyInt != -1) {
	 keyList.removeElementAt(keyInt);
	 component = (Component)compList.elementAt(keyInt);
	 compList.removeElementAt(keyInt);
	 textList.removeElementAt(keyInt);
	 descripList.removeElementAt(keyInt);
	 nameList.removeElementAt(keyInt);
	 paramList.removeElementAt(keyInt);
	 macLocList.removeElementAt(keyInt);
	 imageList.removeElementAt(keyInt);
	 positionList.removeElementAt(keyInt);
         if (barMgr != null) {
	    barMgr.updateClientButtonSpacerPositionInfo();
	    updateClientButtonSpacerPositionInfo();
	 }
      }
      if (component == null)
	 return;
      
      itemBar.remove(component);
      itemBar.setSize(itemBar.getPreferredSize());
      itemBar.doLayout();
      
      setviewport();
   }
   
   final synchronized public Component getComponentById (int id) {
      int keyInt = getComponentIndexById(new Integer(id));
      if (keyInt != -1) {
	 return(Component)compList.elementAt(keyInt);
      }
      return null;
   }
   
   /** 
    * This routine is used to get an array of all components that
    *  have an id as specified passed in.
    *  getComponentById() will only return the first component whose id
    *  matches the id passed in, even if there are more that match. 
    * 
    * @param id Integer which will be matched against the Vector semi-global
    *           keyList of button-bar components.
    *
    * @return	A Component[] of the size of the component list, holding all
    *           components that match the id in list order; the remaining
    *           entries are null.
    */
   final synchronized public Component[] getComponentArrayById (int id) {
      Component resultList[] = new Component[compList.size()];// Initialize to max size
      Component currentComp; // Current component being looked at
	 int count = 0, index = 0;
	 for(Enumeration keys=keyList.elements(); keys.hasMoreElements();) {
		  if (((Integer)keys.nextElement()).intValue() == id) { 
			  currentComp = (Component)compList.elementAt(index);
			  resultList[count++] = currentComp;// Save the Component into the Array
	 	}
		  index++;						   	    
	 }
		
      return resultList;
   }

protected synchronized int getComponentIndexById(Integer id)
{ int rc = -1; // Default to -1 for nothing found
   for (int i = 0; i < keyList.size(); i++) {
      if (id.equals(keyList.elementAt(i)))
	  {
         rc = i;
		 break;
	  }	
   }	
   return rc;
}
   
   /** 
    * Method used to locate and return the index 
    * of a given component w/in the compList vector.
    * 
    * @param comp : The component to be located.
    * 
    * @return     : The index of the given component
    *               or -1 if no such component exists.
    */
   public synchronized int getIndexByComp(Component comp)
   { int ret = -1;
     Component tempComp;
     for(int i=0; i<compList.size(); i++)
     {
	 	tempComp =(Component)compList.elementAt(i);
		if (comp == tempComp) ret = (int)i;
     }//end for
	 return ret;
   }//end method

 
  public HPanel getViewPort() {
    return viewPort;
  }

  public HPanel getItemBar() {
    return itemBar;
  }

  // Enable/Disable just the component with the specified id/key
  final public void enableComponent (int id, boolean enabled) {
      Component[] resultList = getComponentArrayById(id);
      for (int i = 0; i < resultList.length; i++) {
	 if (resultList[i] != null) 
	    resultList[i].setEnabled(enabled);
      }
   }
  
  synchronized public void setEnabled(boolean enabled) {
    setEnabled(enabled, null);
  }
  
  /**
   * Sets the enabled state of the ButtonBar components
   *
   * @param enabled   If true, enables all components else disables all
   *
   * @param keys      Numbers of the components to remain in the 
   *                  oposite state after an global enable/disable.
   *                  If null, no components are maintained differently
   *                  from the global state.
   *
   */
  synchronized public void setEnabled(boolean enabled, int keys[]) {
    if (this.enabled == enabled) return;
    for (Enumeration e=compList.elements(); e.hasMoreElements();) 
      ((Component)e.nextElement()).setEnabled(enabled);
    if (keys != null) {
		// Put the buttons in keys into the opposite state
       for (int i=0; i<keys.length; i++) 
       	enableComponent(keys[i], !enabled);
    }
    this.enabled = enabled;
  }
      
      /**
       *  Reset the gridMaxCol to zero
       */
      public void resetGridMaxCol() {
	 gridMaxCol = 0;
      }
     
      /**
       *  Reset the gridMaxCol to the input value
       *
       *  @param newColVal New value for gridMaxCol
       */
      public void resetGridMaxCol(int newColVal) {
	 gridMaxCol = newColVal;
      }

  final synchronized public Component[] getComponentList() {
    Component[] list = new Component[compList.size()];
    int i = 0;
    for (Enumeration e=compList.elements(); e.hasMoreElements();) {
      list[i++] = (Component)e.nextElement();
  }
	  return list;
   }

   final synchronized public Component getFirstImageButton() {
      for (Enumeration e=compList.elements(); e.hasMoreElements();) {
      	Component comp = (Component)e.nextElement();
      	if (comp instanceof ImageButton)
      		return comp;
      }
	  return null;
   }

  final synchronized public Vector getKeyList() { return keyList; }
  final synchronized public Vector getTextList() { return textList; }
  final synchronized public Vector getDescripList() { return descripList; }
  final synchronized public Vector getNameList() { return nameList; }
  final synchronized public Vector getParamList() { return paramList; }
  final synchronized public Vector getMacroLocationList() { return macLocList; }
  final synchronized public Vector getImageList() { return imageList; }
  final synchronized public Vector getPositionList() { return positionList; }
	
  // update the positions of the spacers.
  public void updateClientButtonSpacerPositionInfo() {
	  if (positionList != null) {
		for (int i=0;i<positionList.size();i++) {
			// Blank entries stay blank; only entries with a position are renumbered
			if ((positionList.elementAt(i) != null) && !positionList.elementAt(i).equals(""))
				positionList.setElementAt(String.valueOf(i), i);
		}
	  }
  }

  final synchronized public Integer getKey(int index) {
    return (Integer)keyList.elementAt(index);
  }
  final synchronized public String getText(int index) {
    return (String)textList.elementAt(index);
  }
  final synchronized public String getDescrip(int index) {
    return (String)descripList.elementAt(index);
  }
  final synchronized public String getName(int index) {
    return (String)nameList.elementAt(index);
  }
  final synchronized public String getParam(int index) {
    return (String)paramList.elementAt(index);
  }
  final synchronized public String getMacroLocation(int index) {
    return (String)macLocList.elementAt(index);
  }
  final synchronized public String getImagePath(int index) {
    return (String)imageList.elementAt(index);
  }
  final synchronized public String getPosition(int index) {
    return (String)positionList.elementAt(index);
  }

  final synchronized public void setButtonInfo(Component comp, String text,
					    String descrip, String name,
					    String image) {
    int index = compList.indexOf(comp);
    short key = (short)getKey(index).intValue();
    textList.setElementAt(checkDefault(text, key, true), index);
    descripList.setElementAt(checkDefault(descrip, key, false), index);
    nameList.setElementAt(name, index);
    paramList.setElementAt("", index);
    macLocList.setElementAt("-1", index);
    imageList.setElementAt(image, index);
    // Don't change the position info
  }

  final synchronized public void setButtonInfo(Component comp, String text,
					    String descrip, String name,
					    String txt, String image) {
    int index = compList.indexOf(comp);
    short key = (short)getKey(index).intValue();
    textList.setElementAt(checkDefault(text, key, true), index);
    descripList.setElementAt(checkDefault(descrip, key, false), index);
    nameList.setElementAt(name, index);
    paramList.setElementAt(txt, index);
    macLocList.setElementAt("-1", index);
    imageList.setElementAt(image, index);
    // Don't change the position info
  }

  /** 
   * This method sets the info of the button at the index
   * of the given component in the list. 
   * 
   * @param comp The Component whose info is set.
   * @param text The text to be placed in the given 
   *             index.
   * @param descrip The description of this button
   *                to be placed in the given index.
   * @param name The name of this button
   *                to be placed in the given index.
   * @param macLocation The macro location of this button
   *                to be placed in the given index.
   * @param txt The parameter of this button
   *                to be placed in the given index.
   * @param image The image of this button
   *                to be placed in the given index.
   */
  final synchronized public void setButtonInfo(Component comp, String text,
					    String descrip, String name,
					    int macLocation, String txt, String image) {
    int index = compList.indexOf(comp);
    short key = (short)getKey(index).intValue();
    textList.setElementAt(checkDefault(text, key, true), index);
    descripList.setElementAt(checkDefault(descrip, key, false), index);
    nameList.setElementAt(name, index);
    macLocList.setElementAt(String.valueOf(macLocation), index);
    paramList.setElementAt(txt, index);
    imageList.setElementAt(image, index);
    // DO NOT HANDLE POSITIONNING
  }//endup setButtonInfo()

  synchronized public void insertItem(short key, String text,
				     String descrip, String name,
				     String image, int index) {
    keyList.insertElementAt(new Integer(key), index);
    textList.insertElementAt(checkDefault(text, key, true), index);
    descripList.insertElementAt(checkDefault(descrip, key, false), index);
    nameList.insertElementAt(name, index);
    paramList.insertElementAt("", index);
	macLocList.insertElementAt("-1", index);
    imageList.insertElementAt(image, index);
    if (!env.isHODAdmin())
    	positionList.insertElementAt(String.valueOf(index), index);
	else
		positionList.insertElementAt("", index);

    if (barMgr != null) {
	  	barMgr.updateClientButtonSpacerPositionInfo();
	  	updateClientButtonSpacerPositionInfo();
    }
  }

  synchronized public void insertItem(short key, String text,
				     String descrip, String name,
					 int macLocation, String param, String image, int index) {
    keyList.insertElementAt(new Integer(key), index);
    textList.insertElementAt(checkDefault(text, key, true), index);
    descripList.insertElementAt(checkDefault(descrip, key, false), index);
    nameList.insertElementAt(name, index);
    paramList.insertElementAt(param, index);
	macLocList.insertElementAt(String.valueOf(macLocation), index);
    imageList.insertElementAt(image, index);
	if (!env.isHODAdmin())
	    positionList.insertElementAt(String.valueOf(index), index);
	else
		positionList.insertElementAt("", index);

    if (barMgr != null) {
	  	barMgr.updateClientButtonSpacerPositionInfo();
	  	updateClientButtonSpacerPositionInfo();
    }
  }//end method insertItem()

  synchronized public void insertItem(short key, String text,
	  String descrip, String name,
	  String param, String image, int index) {
	  keyList.insertElementAt(new Integer(key), index);
	  textList.insertElementAt(checkDefault(text, key, true), index);
	  descripList.insertElementAt(checkDefault(descrip, key, false), index);
	  nameList.insertElementAt(name, index);
	  paramList.insertElementAt(param, index);
	  macLocList.insertElementAt("-1", index);
	  imageList.insertElementAt(image, index);
	  if (!env.isHODAdmin())
	  	positionList.insertElementAt(String.valueOf(index), index);
	  else
		positionList.insertElementAt("", index);

	  if (barMgr != null) {
		barMgr.updateClientButtonSpacerPositionInfo();
		updateClientButtonSpacerPositionInfo();
	  }
  }

  synchronized public void insertItem(short key, String text, String descrip, String name, String param, int macLocation, String image, int index, String position) {
	keyList.insertElementAt(new Integer(key), index);
	textList.insertElementAt(checkDefault(text, key, true), index);
	descripList.insertElementAt(checkDefault(descrip, key, false), index);
	nameList.insertElementAt(name, index);
	paramList.insertElementAt(param, index);
	macLocList.insertElementAt(String.valueOf(macLocation), index);
	imageList.insertElementAt(image, index);
	if (!env.isHODAdmin() && position != null && !position.equals("")) {
	  positionList.insertElementAt(String.valueOf(index), index);
	}
	else {
	  positionList.insertElementAt("", index);
	}

	if (barMgr != null) {
	  barMgr.updateClientButtonSpacerPositionInfo();
	  updateClientButtonSpacerPositionInfo();
	}
  }

  
  /**
   *  Move from comp to target
   *
   *  @param comp The component to be moved
   *  @param target If no ImageButton or HLabel, then the move is to the end
   */
   public void moveItem(Component comp, Component target) {
	   if (scrollPosAdjusted != 0)
		   return;
	   int index = getIndexByComp(comp);
 	   short key;
	   String text;
	   String descrip;
	   String name;
	   String param;
	   String macLoc;
	   String image;
	   String position;
	   key = ((Integer)keyList.elementAt(index)).shortValue();
	   text = (String)textList.elementAt(index);
	   descrip = (String)descripList.elementAt(index);
	   name = (String)nameList.elementAt(index);
	   param = (String)paramList.elementAt(index);
	   macLoc = (String)macLocList.elementAt(index);
	   image = (String)imageList.elementAt(index);
	   position = (String)positionList.elementAt(index);
	   removeComponent(comp);		   // REMOVE COMP AND UPDATE Lists
	   if (!(target instanceof ImageButton) && !(target instanceof HLabel)) { // Move to end
		   keyList.addElement(new Integer(key));
		   textList.addElement(text);
		   descripList.addElement(descrip);
		   nameList.addElement(name);
		   paramList.addElement(param);
		   macLocList.addElement(macLoc);
		   imageList.addElement(image);
		   if (!env.isHODAdmin() && position != null && !position.equalsIgnoreCase(""))//Only add index if auto-pos or position
		   	positionList.addElement(String.valueOf(keyList.size()-1));//Add to end; index correspond to pos in list; index starts at zero
		   else
		   	positionList.addElement("");//Add blank
		   if (barMgr != null) {
			  	barMgr.updateClientButtonSpacerPositionInfo();
			  	updateClientButtonSpacerPositionInfo();
		   }
	   }
	   else {
		   index = getIndexByComp(target); // New index of the moved position
		   insertItem(key, text, descrip, name, param, new Integer(macLoc).intValue(), image, index, position);
	   }
   }

   final synchronized public void addActionListener(ActionListener listener) {
      actionListeners.addElement(listener);
   }
   
   private final void FireAction(ActionEvent ae) {
      Vector temp;

      synchronized (this) {
	 temp = (Vector)actionListeners.clone();
      }

      for (int i=temp.size()-1; i >= 0; i--)
	 ((ActionListener)temp.elementAt(i)).actionPerformed(ae);
   }   

   public void actionPerformed(ActionEvent e) {
      Object source = e.getSource();
      if (source == leftScroll) {
	// Move by 1/3 of the visible viewport
	 scrollPos = Math.min(0, scrollPos + viewPort.getSize().width/3);
        setviewport();
      }
      else if (source == rightScroll) {
	 // Move by 1/3 of the visible viewport
	 scrollPos = Math.max(-(itemBar.getSize().width - viewPort.getSize().width),
		scrollPos - viewPort.getSize().width/3);
	 setviewport();
      }
      else {
	 actionKey = Integer.parseInt(e.getActionCommand());
      }
   }
   
/// ComponentListener
   
   public void componentMoved(ComponentEvent e) {}
   public void componentShown(ComponentEvent e) {}
   public void componentHidden(ComponentEvent e) {}
   public void componentResized(ComponentEvent e) {setviewport();}

/// FocusListener
   public void focusLost(FocusEvent e) {
   }
   
   public void focusGained(FocusEvent e) {
        if (e.getSource() instanceof ImageButton)
	  adjustViewport((ImageButton)e.getSource());
 	else {
    	if (getParent() != null)
      		getParent().requestFocus();
	}
   }

   private long getCurrentTime() { 
      return (new Date()).getTime(); 
   }

   private MouseListener mouseListeners;

   public void addMouseListener(MouseListener l) {
      mouseListeners = AWTEventMulticaster.add(mouseListeners,l);
   }

   public void removeMouseListener(MouseListener l) {
      mouseListeners = AWTEventMulticaster.remove(mouseListeners,l);
   }

   public void mouseClicked(MouseEvent e) {
      if (mouseListeners != null) mouseListeners.mouseClicked(e);
   }
   
   public void mouseEntered(MouseEvent e) {
      if (mouseListeners != null) mouseListeners.mouseEntered(e);
   }
   
   public void mouseExited(MouseEvent e) {
      if (mouseListeners != null) mouseListeners.mouseExited(e);
   }
   
   public void mousePressed(MouseEvent e) {
      mousePressedTime = getCurrentTime();
      if (mouseListeners != null) mouseListeners.mousePressed(e);

      popupTriggered = e.isPopupTrigger();
   }
   
   public void mouseReleased(MouseEvent e) {
       if (e.getSource() instanceof HButton) {
	   if ((scrollPosAdjusted != 0) && (getCurrentTime() - mousePressedTime < 1000)) {
          actionKey = new Integer(((HButton)e.getSource()).getActionCommand()).intValue();
	   }
      }
      else if (e.getSource() instanceof ImageButton) {
	 if ((scrollPosAdjusted != 0) && (getCurrentTime() - mousePressedTime < 1000)) {
	    actionKey = new Integer(((ImageButton)e.getSource()).getActionCommand()).intValue();
         }
      }

      if (mouseListeners != null) mouseListeners.mouseReleased(e);
      
	   if (!e.isPopupTrigger() && !popupTriggered &&
	      ((e.getSource() instanceof HButton) || (e.getSource() instanceof ImageButton))) {
	   if (e.getSource() instanceof HButton) {
	      if (!((HButton)e.getSource()).isEnabled()) return;
	   }
	   else if (e.getSource() instanceof ImageButton) {
	      if (!((ImageButton)e.getSource()).isEnabled()) return;
	   }
       createEvent(actionKey);
       actionKey = 0;
   }
   else if (e.isPopupTrigger() || popupTriggered) {
      actionKey = 0;
   }

   if (HODJVMProperties.getMajorVersion() == 13) {
     // On JVM 1.3, give the focus back to the enclosing SessionPanel
     Container cont = getParent();
     if (cont != null) {
       cont = cont.getParent();
       if (cont != null && Tools.isInstanceOf(cont, "com.ibm.eNetwork.HOD.SessionPanel"))
         cont.requestFocus();
     }
   }
   }

   // KeyListener Interface
   private KeyListener keyListeners;

   public void addKeyListener(KeyListener l) {
     keyListeners = AWTEventMulticaster.add(keyListeners, l);
   }

   public void removeKeyListener(KeyListener l) {
     keyListeners = AWTEventMulticaster.remove(keyListeners, l);
   }
    
   public void keyTyped(KeyEvent e) { }

   public void keyPressed(KeyEvent e) { 
     if ((e.getSource() instanceof ImageButton) && (barMgr != null)) {
		// If type is F10 & shift, process as a menu
		if ((e.getKeyCode() == KeyEvent.VK_F10) && e.isShiftDown()) {
			barMgr.mousePressed(new MouseEvent((ImageButton)e.getSource(), 
				MouseEvent.MOUSE_PRESSED, 0, 0, 12, 12, 1, true));
			e.consume();
		}
      }
	  
	  // mimic mousePressed for space bar and enter keypresses
  	if ((e.getKeyCode() == KeyEvent.VK_SPACE) || (e.getKeyCode() == KeyEvent.VK_ENTER))
   		mousePressed(new MouseEvent(this, MouseEvent.MOUSE_PRESSED, 0, 0, 0, 0, 1, false));


   }

   public void keyReleased(KeyEvent e) { 

	// handle enter & space
   	if (((e.getKeyCode() == KeyEvent.VK_SPACE) || (e.getKeyCode() == KeyEvent.VK_ENTER)) && (e.getSource() instanceof ImageButton)) {
               if (barMgr != null) {
   			    	barMgr.setCurrComp((Component)e.getSource());
			
   			    	if (e.getKeyCode() == KeyEvent.VK_SPACE )
			    		barMgr.mouseReleased(new MouseEvent((ImageButton)e.getSource(), 
	 						   			MouseEvent.MOUSE_RELEASED, 0, 0, 12, 12, 1, true));
               }

			    	if (e.getKeyCode() == KeyEvent.VK_ENTER && 	((ImageButton)e.getSource()).isEnabled() ) {
                    createEvent(actionKey);
  					actionKey = 0;
            }
    }

	// Added support for moving left & right through the toolbar arrow keys
	 if ((e.getKeyCode() == KeyEvent.VK_LEFT) && leftScroll.isShowing())	
		 actionPerformed(new ActionEvent(leftScroll, ActionEvent.ACTION_PERFORMED, leftScroll.getActionCommand()));
 	 if ((e.getKeyCode() == KeyEvent.VK_RIGHT) && rightScroll.isShowing()) 		   
  		 actionPerformed(new ActionEvent(rightScroll, ActionEvent.ACTION_PERFORMED, rightScroll.getActionCommand()));
 } // end keyReleased

	public void setMgr(ButtonBarMgr buttonBarMgr) {
		barMgr = buttonBarMgr;
	}
	
	public void setTheme(HODTheme theme) {
	  this.theme = theme;
	}

	/** 
	 * Gets the current number of items in the displayed vector of client 
	 * buttons. 
	 * 
	 * @return   number of buttons in buttonbar (int)
	 */
	public int getListSize () {
		return compList.size();
	}

	
    private void createEvent(int actionKey) {
		FireAction(new ActionEvent(this,
						ActionEvent.ACTION_PERFORMED, "",
					    actionKey));
	}


   private class ViewPortPanel extends HPanel {
      public ViewPortPanel() {
         super();
      }
      
      public Dimension getMinimumSize() {
	 return itemBar.getLayout().minimumLayoutSize(itemBar);
      }
      
      public Dimension getPreferredSize() {
	 return getMinimumSize();
      }
   }
   
   private class Stripe extends Component {
     private int Orient;
     public Stripe(int Orientation) {
       setBackground(Color.red);
       Orient = Orientation;
     }
     
     public Dimension getMinimumSize() {
       return new Dimension(0, 2);
     }
     
     public Dimension getPreferredSize() {
       return getMinimumSize();
     }

     public void paint(Graphics g) {
       if(Orient != 0) {
	 g.setColor(Color.gray);
	 g.drawLine(0,getSize().height-1,getSize().width-1, getSize().height-1);
       }
     }
   }
}
