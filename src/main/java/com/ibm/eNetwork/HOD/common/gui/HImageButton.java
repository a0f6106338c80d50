package com.ibm.eNetwork.HOD.common.gui;

import com.ibm.eNetwork.HOD.awt.ImageButtonGroup;
import com.ibm.eNetwork.beans.HOD.ToolbarDialog;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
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
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageObserver;
import java.awt.image.RGBImageFilter;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class HImageButton extends	javax.swing.JButton
									implements 	MouseListener,
												KeyListener,
												FocusListener,
												ImageObserver,
												ComponentListener
{

static final String	copyright =
	"Licensed Materials - Property of Example Corp.\n" +
	"5648-D70\n" +
	"(C)Copyright Example Corp. 1996, 2006.  All Rights Reserved\n" +
	"US Government Users Restricted Rights - Use, duplication\n" +
	"or disclosure restricted by GSA ADP Schedule Contract with\n" +
	"Example Corp.\n\n";


		// Constants for Style
	/**
	 * Constant for border style.  Use no border
	 */
	public static final int	BORDER_NONE	  = 0x0001;
	/**
	 * Constant for border style.  Use 3-D border
	 */
	public static final int BORDER_3D     = 0x0002;
	/**
	 * Constant for border style.  Use border only when mouse over
	 */
	public static final int BORDER_FLYOVER= 0x0004;
	/**
	 * Constant for text style.  Show text label
	 */
	public static final int SHOWTEXT	  = 0x0008;
	/**
	 * Constant for style mix.  Provides NONE/FALSE, BORDER_3D, HIDETEXT
	 */
	public static final int NORMAL	  	  = 0x0000;
	/**
	 * Constant for style.  Button stays down until it is clicked again.
	 */
	public static final int	STICKY		  = 0x0010;
	/**
	 * Constant for style.  Button does not react to mouse presses.
	 */
	public static final int STATIC	 	  = 0x0020;
	/**
	 * Constant for help flyover style.
	 */
	public static final int HELP_FLYOVER  = 0x0040;
	/**
	 * Constant for text style.  Text south.
	 */
	public static final int TEXT_SOUTH	  = 0x0080;
	/**
	 * Constant for text style.  Text north.
	 */
	public static final int TEXT_NORTH	  = 0x0100;
	/**
	 * Constant for text style.  Text east.
	 */
	public static final int TEXT_EAST 	  = 0x0200;
	/**
	 * Constant for text style.  Text west.
	 */
	public static final int TEXT_WEST 	  = 0x0400;

	// Constants for button type

		/**
		 * Sticky button constant. Button is in up position
		 */
	public static final int STICKY_UP	  = 0x01;
	/**
	 * Sticky button constant. Button is in down position
	 */
	public static final int STICKY_DOWN   = 0x02;

		// Instance variables
		// Variables which can almost be contant within life of HImageButton

	/**
	 * Current image.
	 */
	protected Image	image       = null;					// original image
	/**
	 * Current image converted to grayed image.
	 */
	protected Image imageGray   = null;
	/**
	 * Current image converted to white image.
	 */
	protected Image imageWhite  = null;
	/**
	 * Image style.
	 */
	protected int   style       = NORMAL;
	/**
	 * Current Action command
	 */
	private String	actionCommand	    = null;
	/**
	 * Current Button Text
	 */
	protected String	buttonText          = null;
	/**
	 * Current Help text.
	 */
	private	String	helpText	        = null;
	/**
	 * Current themeID.
	 */
	private short	themeID				= 0;
	

	// Variables used later when painting widget
	/**
	 * true if image has been loaded
	 */
	private boolean	imageLoaded;

	/**
	 * true if image bits are ready to display
	 */    
	protected boolean imgBitsReady;
	/**
	 * Current width of image.
	 */
	private int		imageWidth;
	/**
	 * Current height of image.
	 */
	private int		imageHeight;
	/**
	 * X position to paint the image.
	 */
	protected int	imageX;
	/**
	 * Y postiton to paint the image.
	 */
	protected int	imageY;
	
	/**
	 * Overide for the image size
	 */
	private int customWidth  = 0;
	
	private int customHeight = 0;
	

	/**
	 * true if button is currently pressed.
	 */
	protected boolean pressed   = false;
	/**
	 *  true if button is currently pressed and within button.
	 */
	private boolean	armed	    = false;
	/**
	 * true if button is currently "sticky" down.
	 */
	protected boolean	stickyDown	= false;
	/**
	 * Vector of action listeners for this button.
	 */
	private Vector	actionListeners =	new Vector();


	/**
	 * true if re-calculation of resources is required
	 */
	protected boolean calcRequired	=	true;

	/**
	 * Current font for button
	 */
	private Font	font;
	/**
	 * Current font metrics for button
	 */
	private FontMetrics fontMetrics;

	/**
	 * X position to paint the text.
	 */
	protected int	textX;
	/**
	 * Y position to paint the text.
	 */
	protected int	textY;

	/**
	 * Default font to use if one is not specified.
	 */
	private	static	Font	defaultFont	=	null;

	/**
	 * Size of highlight border
	 */
	private static int highlightInset	=	2;
	/**
	 * Size of light highlight border
	 */
	private static int ltHighlightInset		=	2;
	/**
	 * Size of shadow border
	 */
	private static int shadowInset	=	1;
	
	/**
	 * Group for group functionality.
	 */
	public ImageButtonGroup ibGroup= null;

	/* toggled state of image buttons
	 */
	private boolean toggleState = false;

	/**
	 * Current normal image button.
	 */
	private Image normalImage;

	/**
	 * Current toggled image button.
	 */
	private Image toggledImage;
     

	protected boolean haveFocus;
	/**
	 * True if can "have focus"
	 */
    protected boolean isFocusTraversable;

	private boolean horizontalLayout = false;
	
	private boolean useBidiLrm = false;
	
	private Border hoverBorder;
	private Border noBorder;
	private Border pressedBorder;
	
 	/**
     * Constructor.
     * Creates a new HImageButton with the given parms.
     * @param pImage				Button image.
     * @param pActionCommand 		Command to be fired on action.
     * @param pStyle 				Style for button.
	 *
	 * @see HImageButton#setStyle(int)
     * @see HImageButton#setActionCommand(String)
     * @see HImageButton#setImage(java.awt.Image)
     */
	public HImageButton(Image  pImage, String pButtonText, String pActionCommand, String pHelpText, Font pFont, int pStyle)
	{
	    this(pImage, pButtonText, pActionCommand, pHelpText, pFont, pStyle, false);
	}

	private boolean wrapText = false;
	private String textLine1  = null;
	private String textLine2 = null;

	public HImageButton(Image  pImage, String pButtonText, boolean wrapText, String pActionCommand, String pHelpText, Font pFont, int pStyle)
	{
		this.addComponentListener(this);

		this.buttonText = pButtonText == null ? "" : pButtonText;
		this.wrapText   = wrapText;
		this.actionCommand	=  pActionCommand == null ? "" : pActionCommand;

		setFont(pFont == null ? this.font : pFont);
		setImage(pImage);
		setStyle(pStyle);
		if(this.wrapText){
			//Determine approximate limit of text displayable in GUI.
			StringBuilder builder = new StringBuilder();
			int bidiUnitLength = this.buttonText.length();
			if((bidiUnitLength > 24 && bidiUnitLength <= 40) || bidiUnitLength > 40){

				ArrayList splitText = ToolbarDialog.splitEqually(this.buttonText, (buttonText.length()/2));
				this.textLine1 = 	(String)splitText.get(0);
				this.textLine2 =	(String)splitText.get(1);
			}
		}
			
		this.helpText = pHelpText == null ? "" : pHelpText;
		if( helpText == "") {
			setAccessDesc(this.buttonText);
		} else {
			setToolTipText(this.helpText);
		}
		setText(this.wrapText ? textLine1 : this.buttonText);
						
		actionListeners =	new Vector(1);
		addMouseListener(this);
		init();
		addFocusListener(this);
	}

 	/**
     * Constructor.
     * Creates a new HImageButton with the given parms.
     * @param pImage				Button image.
     * @param pActionCommand 		Command to be fired on action.
     * @param pStyle 				Style for button.
	 *
	 * @see HImageButton#setStyle(int)
     * @see HImageButton#setActionCommand(String)
     * @see HImageButton#setImage(java.awt.Image)
     */
	public HImageButton(Image  pImage, String pButtonText, String pActionCommand, String pHelpText, Font pFont, int pStyle, boolean pHorizLayout)
	{

		// determine if the current locale is a bidi one
		String lang =
			Locale.getDefault().getLanguage();
		useBidiLrm =
			    (-1) != lang.indexOf("ar")
			 || (-1) != lang.indexOf("iw")
	    	 || (-1) != lang.indexOf("he") ? true : false;

		this.addComponentListener(this);

		this.buttonText = pButtonText == null ? "" : pButtonText;
		this.helpText = pHelpText == null ? "" : pHelpText;

		this.actionCommand	=  pActionCommand == null ? "" : pActionCommand;

		pFont = pFont == null ? this.font : pFont;

		this.horizontalLayout =	pHorizLayout;

		setText(this.buttonText);
		setFont(pFont);
		setImage(pImage);
		setStyle(pStyle);
		if( helpText == "") {
			setAccessDesc(this.buttonText);
		} else {
			setToolTipText(this.helpText);
		}
		actionListeners =	new Vector(1);
		addMouseListener(this);
		init();
		this.addFocusListener(this);
	}

 	/**
     * Constructor.
     * Creates a new HImageButton with the given parms with the optional ability
     * to override the width and height of image
     * @param pImage				Button image.
     * @param pActionCommand 		Command to be fired on action.
     * @param pStyle 				Style for button.
	 *
	 * @see HImageButton#setStyle(int)
     * @see HImageButton#setActionCommand(String)
     * @see HImageButton#setImage(java.awt.Image)
     */
	public HImageButton(Image  pImage, String pButtonText, String pActionCommand, String pHelpText, Font pFont, int pStyle, Dimension overRide)
	{
	    this(pImage, pButtonText, pActionCommand, pHelpText, pFont, pStyle);
		customWidth = overRide.width;
		customHeight = overRide.height;
		this.addFocusListener(this);
	}

	public void setFocusTraversable(boolean value)
	{
		isFocusTraversable = value;
		if (isFocusTraversable) {
	        this.addKeyListener(this);
		} else {
	        this.removeKeyListener(this);
		}
	}
	public boolean isFocusTraversable()
	{
		return isFocusTraversable;
	}

    	
 	/**
     * Constructor.
     * Creates a new HImageButton with the given parms.
     * The button uses no border.
     * @param pNormalImage			Button normal image.
     * @param pToggledImage 		Button toggled image.
     * @param pToggleState 			Toggle state for button.
     * @param pIBGroup				Button Group.
	 *
	 * @see ImageButtonGroup
     */
	public HImageButton(Image  pNormalImage, Image  pToggledImage, boolean pToggleState, ImageButtonGroup pIBGroup)
	{
	    this(pNormalImage, pToggledImage, pToggleState, pIBGroup, BORDER_NONE);
	}

	public HImageButton(Image  pNormalImage, Image  pToggledImage, boolean pToggleState, ImageButtonGroup pIBGroup, int style)
	{
	    this(pNormalImage, null, null, null, null, style);

        normalImage = pNormalImage;
		toggledImage = pToggledImage;

        ibGroup = pIBGroup;

		if (pToggleState)
	    {
			if (ibGroup != null)
			{
				// Automatically set current
		        ibGroup.setSelectedImageButton(this);
			}
			else
			{
				// Automatically set current
		        setToggleState(pToggleState);
			}
	    }
	}

	/**
	 * Initialize.
	 */
	public void init()
	{
	      setBackground(HSystemColor.control);
		  setSize(getMinimumSize());

		  calcRequired = true;

	}

	/**
	 * Return minimum size required by this image
	 * @return Minimum size of this ImageButton
	 */
	public Dimension getMinimumSize()
	{
		int pStyle = 0;
		int textWidth = 0;
		if((wrapText) && (((buttonText.length() > 24 && buttonText.length() <= 40) || (buttonText.length() > 40)))){
			textWidth = fontMetrics.stringWidth(textLine1) + 1;
		}else{
			textWidth = fontMetrics.stringWidth(buttonText) + 1;
		}
		int textHeight	  = fontMetrics.getHeight() + 1;
		int computedWidth	  = getImageWidth();
		int computedHeight	  = getImageHeight();
		if ( (style & SHOWTEXT) != 0 && !horizontalLayout)
		{
			// position text below image.
			computedWidth  = Math.max(computedWidth, textWidth);
			computedHeight += textHeight;
		} else if ( (style & SHOWTEXT) != 0 && horizontalLayout) {
				// position text right of image.
				computedWidth += textWidth;
				computedHeight = Math.max(computedHeight, textHeight);
		}

		computedWidth	+= highlightInset * 2;
		computedWidth	+= shadowInset * 2;
		computedWidth	++;

		computedHeight	+= ltHighlightInset * 2;
		computedHeight	+= shadowInset * 2;
		computedHeight	++;

	    return new Dimension(computedWidth, computedHeight);
	}

	/**
	 * Return preferred size for optimal view of image
	 * @return Preferred size of this button
	 */
	public Dimension getPreferredSize()
	{
	    return getMinimumSize();
	}

	/**
	 * Compute location of text and image.
	 */
	protected void calcPositions()
	{
		calcRequired = false;

		if(font!=null && image!=null)
		{
			Dimension currentDimension = getSize();
			currentDimension.setSize(currentDimension.width - 1, currentDimension. height - 1);

			if ((style & SHOWTEXT) != 0 && !horizontalLayout)
			{
				if((wrapText) && (((buttonText.length() > 24 && buttonText.length() <= 40) || (buttonText.length() > 40)))){
					textX = currentDimension.width/2 - fontMetrics.stringWidth(textLine1) / 2 - 1;
				}else{
					textX = currentDimension.width/2 - fontMetrics.stringWidth(buttonText) / 2 - 1;
				}
				textY = currentDimension.height - shadowInset - ltHighlightInset;
				imageY = (currentDimension.height - fontMetrics.getHeight()
					- shadowInset - ltHighlightInset) / 2 - getImageHeight() / 2 + shadowInset + ltHighlightInset;
				imageX = currentDimension.width/2 - getImageWidth()/2 - 1;
			} else if ((style & SHOWTEXT) != 0 && horizontalLayout) {
					textX = currentDimension.width/2 - (fontMetrics.stringWidth(buttonText) + getImageWidth()) / 2;
					textY = currentDimension.height / 2 + shadowInset + ltHighlightInset;
					imageX = textX + fontMetrics.stringWidth(buttonText) + 2;
					imageY = currentDimension.height/2 - getImageHeight()/2;
			} else {
				imageX = currentDimension.width/2 - getImageWidth()/2 - 1;
				imageY = currentDimension.height/2 - getImageHeight()/2;
			}
		}
	}

	/**
	 * Sets the button font; a default font is used when none is given.
	 * @param pFont Button font.
	 */
	public void setFont(Font pFont)
	{
		font = pFont;

		if(font==null)
		{
			if(defaultFont==null)
			{
				defaultFont = new Font("Dialog", 0, 11);
				if(getFontMetrics(defaultFont).getHeight() < 14)
				{
					defaultFont = new Font("Dialog",0,12);
				}
			}

			font = defaultFont;
		}
		super.setFont(font);

		fontMetrics = getFontMetrics(font);
		calcRequired = true;
		invalidate();
	}

	/**
	 * Sets the button style.
	 * @param pStyle Button style.
	 */
	public void setStyle(int pStyle)
	{
		style = pStyle;

		if( (style & (BORDER_NONE | BORDER_3D | BORDER_FLYOVER)) == 0)
		{
			style |= BORDER_3D;
		}

		if( (style & ( TEXT_SOUTH | TEXT_NORTH | TEXT_EAST | TEXT_WEST)) == 0)
		{
			style |= TEXT_SOUTH;
		}

		calcRequired = true;

		if ((style & this.BORDER_FLYOVER) != 0)
		{
			hoverBorder = new  javax.swing.plaf.BorderUIResource.BevelBorderUIResource
			    (BevelBorder.RAISED, HSystemColor.controlLtHighlight, HSystemColor.control, HSystemColor.control, HSystemColor.controlShadow);
			if ((style & this.STICKY) != 0)
			{
				pressedBorder = new  javax.swing.plaf.BorderUIResource.BevelBorderUIResource
			    (BevelBorder.LOWERED, HSystemColor.controlLtHighlight, HSystemColor.control, HSystemColor.control, HSystemColor.controlShadow);
			}
		    noBorder = new  EmptyBorder(0,0,0,0);
			setBorder(noBorder);
		}
		invalidate();
	}
	/**
	 * Returns the button style.
	 * @return Button style.
	 */
	public int  getStyle()
	{
	    return style;
	}

	/**
	 * show or hide text label
	 * @param pShowText	if true, show text label else hide text label
	 */
	public void showText(boolean pShowText)
	{
		if (pShowText)
		{
			style |= SHOWTEXT;
		}
		else
		{
			style &= (~SHOWTEXT);
		}
		calcRequired = true;
		invalidate();
	}

	/**
	 * get action command
	 * @return Action command for button.
	 */
	public String getActionCommand()
	{
	    return actionCommand;
	}

	/**
	 * set action command
	 * @param pActionCommand Action command for button.
	 */
	public void setActionCommand(String pActionCommand)
	{
	    actionCommand = pActionCommand;
	}

	/**
	 * get theme ID
	 * @return	theme ID of type short
	 */
	public short getThemeID()
	{
	    return themeID;
	}
	
	/**
	 * set theme ID
	 * @param pThemeID	of type short
	 */
	public void setThemeID(short pThemeID)
	{
	    themeID = pThemeID;
	}

	public String getLabel()
	{
	    return buttonText;
	}

	/**
	 * set button text label
	 * @param pLabel button text label
	 */
	public void setLabel(String pLabel)
	{
	    buttonText = pLabel == null ? "" : pLabel;
		if (wrapText && buttonText.length() > 24) {
			ArrayList splitText = ToolbarDialog.splitEqually(buttonText, (buttonText.length()/2));
			textLine1 = (String)splitText.get(0);
			textLine2 = (String)splitText.get(1);
		}
		setText(buttonText);
		calcRequired = true;
		invalidate();
	}

	/**
	* set button sticky state to up or down
	* @param pStickyState STICKY_UP or STICKY_DOWN
	*/

	public void setStickyState(int pStickyState)
	{
	   stickyDown = (pStickyState == STICKY_DOWN) ? true : false;
	   if (((style & this.BORDER_FLYOVER) != 0) && ((style & this.STICKY) != 0))
	   {
	   	   setBorder((stickyDown) ? pressedBorder  : noBorder);
	   }
       pressed = stickyDown;
       calcRequired = true;
       repaint();
	}

	/**
	* get button sticky state
	* @return toggle state: STICKY_UP or STICKY_DOWN
	*/

	public int getStickyState()
	{
	   return (stickyDown) ? STICKY_DOWN : STICKY_UP;
	}

	/**
	* get button toggle down state
	* @return toggle state: true or false
	*/

	public boolean getToggleState()
	{
	   return toggleState;
	}

	/**
	* set button toggle state
	* @param pToggleState true=toggle down, false=toggle up
	*/

	public void setToggleState(boolean pToggleState)
	{
		if (ibGroup != null)
		{
			// Automatically turn off all of the rest of the image buttons in the group
	        ibGroup.setSelectedImageButton(this);
		}
		else
		{
			setInternalToggleState(pToggleState);
		}
	}

	public synchronized void setInternalToggleState(boolean pToggleState)
	{
		if (toggleState != pToggleState)
		{
	    	toggleState = pToggleState;

	    	// switch image from currently up image to toggled up image
	    	if (pToggleState)
	    	{
	    		changeImage(toggledImage);
	    	}
	    	else
	    	{
	    		changeImage(normalImage);
	    	}
		}
	}

	/**
	 * Returns the current button image.
	 * @return Current button image.
	 */
	public Image getImage()
	{
	    return image;
	}

	/**
	* Sets the button image. Begins asynchronous
    * loading of an image if necessary.
	* @param pImage new button image.
	*/
	public void setImage(Image pImage)
	{
		image = pImage;
		imageGray = null;   // Regenerate Gray image if required

	 	imageLoaded	= false;
	 	imgBitsReady = false;
	 	imageHeight	= 0;
		imageWidth	= 0;

	 	synchronized(this)
	 	{

			if (!prepareImage(image, this))
			{
			    int flags   = checkImage(image, this);
			    if ((flags & ImageObserver.ALLBITS) != 0 ||
			        (flags & ImageObserver.FRAMEBITS)  != 0)
				{
				// All bits of the image or of a frame are available
			    	imageLoaded = true;
			    	imgBitsReady = true;
				}
				else if ((flags & ImageObserver.WIDTH)	  != 0 &&
					 (flags & ImageObserver.HEIGHT)	  != 0)
			    {
			    	imageLoaded = true;
				// size is known, bits follow through imageUpdate
			    }
			}
			else
			{
				// Image was already completely available
				imageLoaded = true;
				imgBitsReady = true;
			}
	 	}
		if(imageLoaded)
		{
	       	imageHeight	= image.getHeight(this);
			imageWidth	= image.getWidth(this);
		}
		else
		{
	       	imageHeight	= 16;
			imageWidth	= 16;
	       	imageLoaded = true;	//  use a placeholder size
		}
		calcRequired = true;
	}

	/**
	* Changes the button image and repaints.
	* @param pImage new button image.
	*/
	public void changeImage(Image pImage)
	{
		setImage(pImage);
		repaint();
	}
	/**
	 * Set button enabled/disabled.
	 * @param enabled True to enable; False to disable it.
	 */
	public void setEnabled(boolean enabled)
	{
		// Only do something if the enabled value has changed
		if(isEnabled()==enabled)
	    	return;

		super.setEnabled(enabled);

		repaint();
	}

	/**
	 * Returns the Help Text for the button.
	*/
	public String getHelpText()
	{
	    return helpText;
	}
	
	/**
	 * set tooltip text for button
	 * @param newText Tool tip text for button.
	 */
	public void setToolTipText(String newText)
	{
		super.setToolTipText(newText);
	}
	
	/* Sets the accessibility description of the component.
	 * @param pDesc accessibility description for component
	 *
	 */
	public void setAccessDesc(String pDesc){	
		super.getAccessibleContext().setAccessibleDescription(pDesc);
	}
	
	public void setAccessName(String pName){	
		super.getAccessibleContext().setAccessibleName(pName);
	}

	 /**
     * Repaints this component.
     * This is called whenever the peer's paint method needs to be called.
     * This method is called by the toolkit to repaint this component.
     * @param g the specified graphics context.
     */
    public void update(Graphics g)
    {
		myPaint(g);
    }

	 /**
     * Paints this component.
     * @param g the specified graphics context.
     */
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		myPaint(g);
	}
	protected void myPaint(Graphics g)
	{
		int xOffset, yOffset;
		
		if( calcRequired)
		{
			calcPositions();
		}

		// Determine border and text offsets
		Dimension	dim = getSize();

		// Compute offsets so image will be pressed in.
		if (pressed)
		{
		    xOffset = 1;
		    yOffset = 1;
		}
		else
		{
		    xOffset = 0;
		    yOffset = 0;
		}

		// set background color to control color
		if (  ((style & this.BORDER_FLYOVER) != 0) && ((style & this.STICKY) != 0) && getStickyState() == STICKY_DOWN)
		{
			g.setColor(HSystemColor.controlLtHighlight);
		}
		else
		{
			g.setColor(HSystemColor.control);
		}
		g.fillRect(0,0, dim.width, dim.height);

		if ((style & BORDER_3D) != 0)
		{
			if (pressed)
			{
					if (stickyDown)
					{
							g.setColor(HSystemColor.controlLtHighlight);
							g.fillRect(0,0, dim.width, dim.height);
					}
		    		g.setColor(HSystemColor.controlDkShadow);
		    		g.drawLine(0,0,0,dim.height-1);
		    		g.drawLine(0,0,dim.width-1,0);

		    		g.setColor(HSystemColor.controlShadow);
		    		g.drawLine(1,1,1,dim.height-2);
		    		g.drawLine(1,1,dim.width-2,1);

		    		g.setColor(HSystemColor.controlHighlight);
		    		g.drawLine(1,dim.height-2,dim.width-2,dim.height-2);
		    		g.drawLine(dim.width-2,dim.height-2,dim.width-2,1);

		    		g.setColor(HSystemColor.controlLtHighlight);
		    		g.drawLine(0,dim.height-1,dim.width-1,dim.height-1);
		    		g.drawLine(dim.width-1,dim.height-1,dim.width-1,0);
			}
			else
			{
		    		g.setColor(HSystemColor.controlLtHighlight);
		    		g.drawLine(0,0,0,dim.height-1);
		    		g.drawLine(0,0,dim.width-1,0);

		    		g.setColor(HSystemColor.controlHighlight);
		    		g.drawLine(1,1,1,dim.height-2);
		    		g.drawLine(1,1,dim.width-2,1);

		    		g.setColor(HSystemColor.controlShadow);
		    		g.drawLine(1,dim.height-2,dim.width-2,dim.height-2);
		    		g.drawLine(dim.width-2,dim.height-2,dim.width-2,1);

		    		g.setColor(HSystemColor.controlDkShadow);
		    		g.drawLine(0,dim.height-1,dim.width-1,dim.height-1);
		    		g.drawLine(dim.width-1,dim.height-1,dim.width-1,0);
			}
		}


		if ((style & SHOWTEXT) != 0)
		{
			if (isEnabled())
			{
				g.setColor(HSystemColor.controlText);
				if((wrapText) && (((buttonText.length() > 24 && buttonText.length() <= 40) || (buttonText.length() > 40)))){
					g.drawString(textLine1, textX + 1 + xOffset, textY+ yOffset - 7);
					g.drawString(textLine2, textX + 1 + xOffset + 1, textY + yOffset + 1);
				}else{
					g.drawString(buttonText, textX + 1 + xOffset, textY + yOffset);
				}
			}
			else
			{
			    	g.setColor(HSystemColor.controlLtHighlight);
			    	g.drawString(buttonText, (textX + 2) + xOffset, (textY + 1) + yOffset);
			    	g.setColor(HSystemColor.controlShadow);
			    	g.drawString(buttonText, (textX + 1) + xOffset, textY + yOffset);
			}
		}

		if ((image != null) && imgBitsReady)
		{
		    if (isEnabled())
		    {
		        g.drawImage(image, imageX + 1 + xOffset  , imageY + yOffset, this.getImageWidth(), this.getImageHeight(), this);
		    }
		    else
		    {
		        if (imageGray == null)
		        {
		            GrayImageFilter	gif		=	new GrayImageFilter();
		            WhiteImageFilter	wif		=	new WhiteImageFilter();

		            imageGray		=	createImage(
		                                new FilteredImageSource(
		                                    image.getSource(),
		                                    gif));

		            imageWhite		=	createImage(
		                                new FilteredImageSource(
		                                    image.getSource(),
		                                    wif));
		        }

		        g.drawImage(imageWhite, imageX + 2 + xOffset, imageY + 1 + yOffset, this.getImageWidth(), this.getImageHeight(), this);
		        g.drawImage(imageGray, imageX + 1 + xOffset,  imageY + yOffset, this.getImageWidth(), this.getImageHeight(), this);
		    }
		}
	}

	protected int getImageWidth()
	{
		return ((customWidth == 0) ? imageWidth : customWidth);
	}
	
	protected int getImageHeight()
	{
		return ((customHeight == 0) ? imageHeight : customHeight);
	}

	/**
     * Adds a listener for action events.
     */
    public synchronized void addActionListener(ActionListener listener)
    {
    	actionListeners.addElement(listener);
    }

    /**
     * Removes a listener for action events.
     */
    public synchronized void removeActionListener(ActionListener listener)
    {
    	actionListeners.removeElement(listener);
    }

    /**
     * Performs the firing of an action event.
     * @param	actionEvent The action event to fire.
     */

    protected void notifyActionListeners(ActionEvent actionEvent)
    {

    	Vector 	l;

    	synchronized (this)
    	{
    		l = (Vector)actionListeners.clone();
    	}

    	for (int i = l.size()-1 ; i >= 0 ; i--)
    	{
		    ((ActionListener)l.elementAt(i)).actionPerformed(actionEvent);
    	}
    }

	/**
	 * Called whenever image's information is available.
	 * We keep our own copy of the variables.
	 * @return true if more image data is expected, false otherwise.
	 */
	public synchronized boolean imageUpdate(	Image 	pImage,
						                    	int 	pInfoflags,
						                        int	pX,
						                        int	pY,
						                        int	pWidth,
						                        int	pHeight)
	{
		if ((pInfoflags & WIDTH)  != 0 && (pInfoflags & HEIGHT) != 0 )
		{
		    imageLoaded = true;
		    imageHeight = pHeight;
		    imageWidth  = pWidth;
		    repaint();
		}

		if ((pInfoflags & ALLBITS) != 0)
		{
		    imgBitsReady = true;
		    imageLoaded = true;
		    imageHeight = pHeight;
		    imageWidth  = pWidth;
		    repaint();

		    if (imageLoaded)
		    {
			return false;
		    }
		}

		if ((pInfoflags & FRAMEBITS) != 0)
		{
		    imgBitsReady = true;
		    imageLoaded = true;
		    imageHeight = pHeight;
		    imageWidth  = pWidth;
		    repaint();
		    return true;
		}

		if ((pInfoflags & (ABORT | ERROR)) != 0)
		{
		    return false;
		}

	    	return true;
	}

    public void componentMoved(ComponentEvent e) {}
    public void componentShown(ComponentEvent e) {}
    public void componentHidden(ComponentEvent e) {}
    public void componentResized(ComponentEvent e) {
    calcRequired = true;
    this.repaint();
    }

	/**
	 * Called when mouse button is clicked
	 * @param event Mouse event that caused this callback.
	 */
	public void mouseClicked(MouseEvent event) {}

	/**
	 * Called when mouse enters button.
	 * @param event Mouse event that caused this callback.
	 */
	public void mouseEntered(MouseEvent event)
	{
	    if (isEnabled())
	    {
	      if (  ((style & this.BORDER_FLYOVER) != 0) && (((style & this.STICKY) == 0) || (getStickyState() == STICKY_UP)))
	      {
	        	setBorder(hoverBorder);
	      }
	    }

	    if (!armed)
	    	return;

		if ((style & this.STICKY) != 0)
	    {
	    	pressed = !stickyDown;
	    }
	    else
	    {
	    	pressed = true;
	    }

	    repaint();
	}

	/**
	 * Called when mouse exits button.
	 * @param event Mouse event that caused this callback.
	 */
	public void mouseExited(MouseEvent event)
	{
	  if (  ((style & this.BORDER_FLYOVER) != 0))
	  {
		setBorder( ((style & this.STICKY) != 0) && (getStickyState() == STICKY_DOWN) ? pressedBorder : noBorder);
	  }
	  

		if (!armed)
	    {
	    	return;
	    }

		if ((style & this.STICKY) != 0)
	    {
			pressed = stickyDown;	// inner can be released
	    }
	    else
	    {
	    	pressed = false;	// cursor has moved, inner can be released
	    }


	    repaint();
	}

	/**
	 * Called when mouse button is pressed
	 * @param event Mouse event that caused this callback.
	 */
	public void mousePressed(MouseEvent event)
	{
		if (!isEnabled())
		{
			return;
		}

		if ((style & HImageButton.STATIC) != 0)
			return;

		Dimension dim = getSize();

		// If cursor outside button, do nothing

		int x = event.getX();
		int y = event.getY();
		if (x >= dim.width || y >= dim.height || x < 0 || y < 0)
	    	return;

		if ((style & this.STICKY) != 0)
	    {
	    	pressed = !stickyDown; // inner pressed.
	    }
	    else
	    {
	    	pressed = true; // inner pressed.
	    }

		armed = true;	// set that in button.
	    repaint();
	}

	/**
	 * Called when mouse button is released
	 * @param event Mouse event that caused this callback.
	 */
	public void mouseReleased(MouseEvent event)
	{
		if (!isEnabled())
		{
			return;
		}

		if (!armed)
	    {
			return;
	    }

	    armed = false;

		// compute dimension of button.
		Dimension dim = getSize();

		// If cursor outside button, up the button.

		int x = event.getX();
		int y = event.getY();
		if (x >= dim.width || y >= dim.height || x < 0 || y < 0)
		{
			if ((style & this.STICKY) != 0)
	    	{
				pressed = stickyDown;	// inner can be released
	    	}
	    	else
	    	{
		    	pressed = false;	// cursor has moved, inner can be released
	    	}

	    	repaint();

			return;
		}

		if ((style & this.STICKY) != 0)
	    {
	    	stickyDown = !stickyDown;	// toggle sticky state
		if (  ((style & this.BORDER_FLYOVER) != 0))
	     {
		    setBorder(stickyDown ? pressedBorder  : hoverBorder);
	     }
	    	pressed = stickyDown;
	    }
	    else
	    {
			pressed = false;	// inner can be released

		}

	    repaint();

	    notifyActionListeners(
    			new ActionEvent(
	        		this,
        			ActionEvent.ACTION_PERFORMED,
				this.actionCommand)
				);
	}

	/**
	 * Called when gaining focus to this image
	 * @param event Focus event that caused this callback.
	 */
	public void focusGained(FocusEvent event) {
		if (this.isFocusTraversable)
		{
		  haveFocus = true;
            repaint();
		}
		else
		{
				this.transferFocus();
		}
	}

	/**
	 * Called when losing focus to this image
	 * @param event Focus event that caused this callback.
	 */
	public void focusLost(FocusEvent event)
	{
		if (this.isFocusTraversable)
		{
			haveFocus = false;
            repaint();
		}
	}

	/**
	 * Called when a key is pressed
	 * @param e Key event that caused this callback.
	 */
	public void keyPressed(KeyEvent e)
	{
		if (  e.getKeyCode() == KeyEvent.VK_SPACE
		   || e.getKeyCode() == KeyEvent.VK_ENTER)
		{
			mousePressed(new MouseEvent(this, MouseEvent.MOUSE_PRESSED, 0, 0, 0, 0, 1, false));
		}
	}

	/**
	 * Called when a key is released
	 * @param e Key event that caused this callback.
	 */
	public void keyReleased(KeyEvent e)
	{
		if (  e.getKeyCode() == KeyEvent.VK_SPACE
		   || e.getKeyCode() == KeyEvent.VK_ENTER)
		{
			mouseReleased(new MouseEvent(this, MouseEvent.MOUSE_RELEASED, 0, 0, 0, 0, 1, false));
		}
	}

	/**
	 * Called when a key is typed
	 * @param e Key event that caused this callback.
	 */
	public void keyTyped(KeyEvent e)
	{
	}

	/**
	 * @param layout - horizontal or vertical
	 */
	public void setHorizontalLayout(boolean layout)
	{
		if (layout != horizontalLayout)
		{
			horizontalLayout = layout;
	  		repaint();
		}
	}

	/**
	 * @return horizontalLayout
	 */
	public boolean istHorizontalLayout()
	{
		return horizontalLayout;
	}

	/**
	 * If locale is BiDi enabled, add LRM
	 * if text contains RTL chars
	 */
	public void setText(String text) {
		if (  useBidiLrm
		   && text != null
		   && text.length() > 0
		   && containsRtlChars(text))
		{
			text = "\u200E" + text;
		}
		super.setText(text);
	}

	public class GrayImageFilter extends RGBImageFilter{
	    public GrayImageFilter() {
	        canFilterIndexColorModel = true;
	    }

	    public int filterRGB(int x, int y, int rgb) {
            switch (rgb & 0xffffff) {
            case 0xc0c0c0:                      // light gray
            case 0xffff00:                      // yellow
            case 0xffffff: return 0xffc0c0c0;   // white -> light gray
            default:       return 0xff808080;   // dark gray
            }
        }
	}

	public class WhiteImageFilter extends RGBImageFilter{
	    public WhiteImageFilter() {
	        canFilterIndexColorModel = true;
	    }

	    public int filterRGB(int x, int y, int rgb) {
            switch (rgb & 0xffffff) {
            case 0xc0c0c0: return rgb;
            default:        return 0xffffffff;
            }
        }
	}

	/**
	 * If locale is BiDi enabled, this returns the string without the
	 * LRM character added by setText.
	 */
	public String getText() {
		String rval = super.getText();
		if (  useBidiLrm
		   && rval != null
		   && rval.length() > 1
		   && rval.charAt(0) == "\u200E".charAt(0))
		{
			rval = rval.substring(1);
		}
		return rval;
	}

	/**
	 * Enables or disables adding LRM
	 * if text contains RTL chars
	 */
	public void setUseBIDILRM(boolean pUseBidi)
	{
		useBidiLrm = pUseBidi;
	}

	/**
	 * check enablement of adding LRM
	 * if text contains RTL chars
	 */
	public boolean isUseBIDILRM()
	{
		return useBidiLrm;
	}

	/**
	 * @return true if text contains RTL chars.
	 */
	private boolean containsRtlChars(String text) {
		if (text == null) {
			return false;
		}
		char[] c = new char[text.length()];
		text.getChars(0, text.length(), c, 0);
		for (int i = 0; i < c.length; i++) {
			if (      (c[i] >= 0x0600 && c[i] <= 0x067F) // arabic
					|| (c[i] >= 0xFE70 && c[i] <= 0xFEFF) // arabic presentation form B
	                || (c[i] >= 0x0590 && c[i] <= 0x05FF))// hebrew
		    {
				return true;
			}
		}
		return false;
	}



}// end of class
