/*
 * Paints a translucent text or image watermark over a terminal, as a transparent, screen-sized
 * component added to a frame's or dialog's layered pane. Settings come from the Terminal and Icon
 * sections of Config through loadPropertiesFromConfig, and each setter that changes the content
 * clears cachedTiledImage. In frame mode, paintComponent walks the panel's Terminal, Screen and
 * ScreenText children to find the size (w, h) and origin (x1, y1). It then builds a tiled image of
 * that size, or reuses the cached one, and draws it at the configured opacity. In dialog mode it
 * draws one preview over the WatermarkOptions preview label.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.BaseEnvironment;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.LocalProfile;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.beans.HOD.Screen;
import com.ibm.eNetwork.beans.HOD.ScreenText;
import com.ibm.eNetwork.beans.HOD.Terminal;
import com.ibm.eNetwork.beans.HOD.WatermarkOptions;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Custom Component to display watermark text on the screen
 *
 */

public class HWatermark extends JComponent {
/**
 * Must be set before loadEmbeddedSetting runs, which reads it without a null check.
 */
private Config config;
/**
 * Alpha for the SRC_OVER composite in paintComponent; AlphaComposite rejects values outside 0 to
 * 1.
 */
private float opacity=.15f;
private Font font=UIManager.getFont("Label.font");
   private String text;
private java.awt.image.BufferedImage newImage;
/**
 * Last tiled image; reused by the createTiledImage methods while w and h match lastW and lastH.
 */
private java.awt.image.BufferedImage cachedTiledImage=null;
   private int w=0,h=0;      //width and height of the Terminal
/**
 * Size recorded by rememberSize; both start at 0, so the first non-zero size always counts as a
 * change.
 */
private int lastW,lastH;
/**
 * x1 and y1 hold the ScreenText location within its Screen and are added to the Terminal bounds
 * when drawing.
 */
private int x1,y1,x,y;
private int nx,ny;
private JPanel panel;
private HDialog dialog;  //set when the watermark is shown in the watermark options dialog
/**
 * When false, the frame-mode image is drawn 20 or 22 pixels lower than the Terminal origin.
 */
private boolean frameOffset = false;
private boolean dialogMode = false;
// set the size for when a watermark is chosen from the <Options> menu
private float newSize = 40.0f;   //we always want to set the size differently when a font is selected
private boolean imageWatermark = true;
private boolean textWatermark = true;
private BaseEnvironment baseEnvironment = null;
/**
 * One above the layer JLayeredPane uses for the content pane and menu bar, so the watermark paints
 * over them.
 */
public static Integer WATER_MARK_LAYER = new Integer(JLayeredPane.FRAME_CONTENT_LAYER.intValue()+1);
   /**
    * Computed once in the constructor from the Environment; loadPropertiesFromConfig loads an
    * image only when it is true.
    */
   private boolean canUseImageWatermark = true;
   Environment enviroment = Environment.createEnvironment();
private boolean embedded = false;
private WatermarkOptions watermarkOptions;

/**
 * Sets the watermark text.
 * @param text
 */
public void setText(String text){
	// Clearing the cache makes the next paint render the new text instead of reusing the old
	// tiles.
	this.text=text;
	cachedTiledImage=null;
}

public void setIsImageWatermark(String isImageWatermark)
{
	// Boolean.valueOf yields true only for "true" in any case; null or any other text gives false.
	setIsImageWatermark(Boolean.valueOf(isImageWatermark).booleanValue());
}
public void setIsImageWatermark(boolean isImageWatermark)
{
	this.imageWatermark = isImageWatermark;
	cachedTiledImage=null;
}
public void setIsTextWatermark(String isTextWatermark)
{
	setIsTextWatermark(Boolean.valueOf(isTextWatermark).booleanValue());
}
public void setIsTextWatermark(boolean isTextWatermark)
{
	this.textWatermark = isTextWatermark;
	cachedTiledImage=null;
}
/**
 * The cache is not cleared because opacity is applied at paint time through the composite, not
 * stored in the tiles.
 */
public	void setOpacity(float f){
	opacity=f;
}
public void setOpacity(String valInString){
    // A null or non-numeric string makes Float.valueOf throw.
    setOpacity(Float.valueOf(valInString).floatValue());
}


public void setFontChoice( Font newfont){
	// Whatever size the given font has, it is replaced by newSize (40 points).
	font=newfont.deriveFont(newSize);
	cachedTiledImage=null;
}
public	void setFontChoice( String newfont){
   // Font.decode parses forms such as name-style-size; the result's size is then overridden to 40.
   setFontChoice(Font.decode(newfont));
}

   public void setTextFont(String textFont)
   {
      this.font = Font.decode(textFont);
      cachedTiledImage=null;
   }

public void setNewImage(String fileName){
	// loadPropertiesFromConfig passes an already resolved path; readImageFile resolves it again,
	// which leaves a path containing a separator unchanged.
	readImageFile(fileName);
}

public HWatermark(Config c)
{
   // Config is stored first because loadEmbeddedSetting reads it.
   setConfig(c);
   loadEmbeddedSetting();   
   setDoubleBuffered(true);
   updateCanUseImageWatermark();
}

public void setIsEmbedded(boolean isEmbedded)
{
   embedded = isEmbedded;
}

public boolean isEmbedded()
{
   return embedded;
}

public void readImageFile(String f)
{
	// The cache is cleared even if reading fails, so a stale image is never reused.
	cachedTiledImage=null;
	try
	{
		String fileName = returnImagePath(f);
		File file = new File(fileName);
		if ((file.exists()) && (file.isFile()))
		{
			newImage = ImageIO.read(new File(fileName));
			// ImageIO.read returns null when no reader supports the file's format, and the user is
			// then told so.
			if(newImage == null)
			{
				// type not supported...tell user
				baseEnvironment.showGenericDialogMessage(baseEnvironment.getMessage("hod","KEY_WATERMARK_UNSUPPORTED_IMAGETYPE"));
			}
		}
		else newImage = null;
	}
	catch(Exception ee)
	{
		// Any failure, including a null baseEnvironment when reporting, leaves no image to draw.
		newImage = null;
	}
}


/**
 * Frame-mode constructor; panel and baseEnvironment are set before loadPropertiesFromConfig
 * because image loading may report through baseEnvironment.
 */
public  HWatermark( JFrame jframe, BaseEnvironment base, JPanel comp, boolean offset, Config config){
		this(config);

	   dialogMode = false;
	   frameOffset = offset;
	this.panel=comp;
	this.baseEnvironment = base;
	 setOpaque(false);

	 loadPropertiesFromConfig();

	 Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
	 // Covering the whole screen lets the component paint anywhere the Terminal sits in the
	 // layered pane.
	 setBounds(0,0,(int)d.getWidth(), (int)d.getHeight());
	 setVisible(true);

	 this.setForeground(Color.white);
	 // Index 0 places it in front of other components in the same layer.
	 jframe.getLayeredPane().add(this, WATER_MARK_LAYER, 0);
}

   private void loadEmbeddedSetting()
   {
      // A missing Icon/Embedded property is treated as "false".
      String sEmbedded = config.getProperty("Icon", "Embedded");
      if(sEmbedded == null)
         sEmbedded = "false";

      setIsEmbedded(Boolean.valueOf(sEmbedded).booleanValue());
   }

   /**
    * The admin may use an image only inside the deployment wizard; other users only when the
    * enhanced local parameter is "HTML".
    */
   private void updateCanUseImageWatermark()   {
	   // the HOD admin can use an image watermark only in the deployment wizard,
	   // other users only when using HTML
	   if((enviroment.isHODAdmin()) && (!enviroment.isDeploymentWizard()))
			canUseImageWatermark = false;
	   else if((!enviroment.isHODAdmin()) && (!enviroment.getEnhancedLocalParam().equalsIgnoreCase("HTML")))
			canUseImageWatermark = false;
	   else
			canUseImageWatermark = true;
	}

   public boolean isCanWeDisplayOrUseImageWatermark()
   {
	   return canUseImageWatermark;
	}

/**
 * Dialog-mode constructor; paintComponent then draws a single preview over the WatermarkOptions
 * preview label instead of scanning a panel.
 */
public HWatermark(HDialog hd, BaseEnvironment base,WatermarkOptions watOpt, Config config){
		this(config);
		dialog=(HDialog)hd;
		dialogMode=true;
		watermarkOptions=watOpt;
		this.baseEnvironment = base;

		loadPropertiesFromConfig();
		 setOpaque(false);
		 Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		 setBounds(0,0,(int)d.getWidth(), (int)d.getHeight());
		 setVisible(true);

		 this.setForeground(Color.white);
	    this.baseEnvironment = base;
		dialog.getLayeredPane().add(this, WATER_MARK_LAYER, 0);
}


/**
 * Tiles img from the origin across a w by h canvas and crops the last row and column; for example,
 * w = 250 with a 100-pixel-wide image gives tiles at 0, 100 and 200, the last one 50 wide.
 */
public java.awt.image.BufferedImage createTiledImage(java.awt.image.BufferedImage img){
	java.awt.image.BufferedImage fImg = new java.awt.image.BufferedImage(w, h, img.getType());
	fImg.createGraphics();
	Graphics2D g2 = (Graphics2D)fImg.getGraphics();
	// A cached image is returned only while the size is unchanged, so a resize forces new tiles.
	if (!sizeChanged() && cachedTiledImage!=null){
		// reuse the cached image while the size is unchanged
		return cachedTiledImage;
	}
	
	if (img==null){
		return null;
	}
	
	int width= img.getWidth();
	int height=img.getHeight();
	if (width<0 ||height<0){
		return null;
	}
	int widthSize=w;
	int heightSize=h;
	for (int i=0;i<widthSize;i=i+width){
		for (int j=0;j<heightSize;j=j+height){
			int wi= img.getWidth();
			int he=img.getHeight();
			// Edge tiles take only the part of img that fits, through getSubimage from its
			// top-left corner.
			if (i+img.getWidth()>w){
				wi=w-i;
			}
			if (j+img.getHeight()>h){
				he=h-j;
			}			
			g2.drawImage(img.getSubimage(0,0,wi,he), i,j, wi,he, null);
		}
	}
	// Recording the size here means the next call at the same w and h returns this image.
	rememberSize();
	cachedTiledImage=fImg;
	return fImg;
}

/**
 * creates tiled image of specified width and height, to avoid clipping
 * @param img
 * @param wd
 * @param hi
 * @return the tiled image, or null if the image does not fit
 */
public java.awt.image.BufferedImage createTiledImageForPreview(java.awt.image.BufferedImage img, int wd, int hi)
{
	// Tiles img over a wd by hi canvas for the preview; the result is not cached.
	java.awt.image.BufferedImage fImg = new java.awt.image.BufferedImage(wd, hi, java.awt.image.BufferedImage.TYPE_INT_RGB);
	fImg.createGraphics();
	Graphics2D g2 = (Graphics2D)fImg.getGraphics();

	// Returns null when the image is larger than the canvas; paintComponent then draws the image
	// stretched instead.
	if (img==null || wd < img.getWidth() || hi < img.getHeight())
		return null;

	int width=img.getWidth();
	int height=img.getHeight();

	if (width<0 || height<0) return null;

	// width and height of the destination canvas
	int maxXEnd = wd;
	int maxYEnd = hi;

	for (int iImageStartXPoint=0;iImageStartXPoint<maxXEnd;iImageStartXPoint+=width){
		for (int iImageStartYPoint=0;iImageStartYPoint<maxYEnd;iImageStartYPoint+=height){

			// start drawing only for the available space on the destination canvas
			int iWidth= img.getWidth();
			int iHeight=img.getHeight();

			if (iImageStartXPoint+img.getWidth()>wd)
				iWidth=wd-iImageStartXPoint;

			if (iImageStartYPoint+img.getHeight()>hi)
				iHeight=hi-iImageStartYPoint;

			g2.drawImage(img.getSubimage(0,0,iWidth,iHeight), iImageStartXPoint,iImageStartYPoint, iWidth,iHeight, null);

		}
	}
	return fImg;
}

   /**
    * Drops references to the image, panel and dialog; the component stays in its layered pane.
    */
   public void dispose()
   {
      newImage = null;
      panel = null;
      dialog = null;
   }

/**
 * Renders the text once into a square sample rotated 45 degrees, then tiles that sample across a w
 * by h opaque RGB canvas. The black background is therefore blended at the same opacity as the
 * text.
 */
public java.awt.image.BufferedImage createTiledImage(String text){
int screenWidth;
int screenHeight;

java.awt.image.BufferedImage fImg = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
fImg.createGraphics();
Graphics2D g2 = (Graphics2D)fImg.getGraphics();
if (!sizeChanged() && cachedTiledImage!=null){
    // reuse the cached image while the size is unchanged
    return cachedTiledImage;
}
int width=100;
int height=100;
if (width<0 ||height<0){
	return null;
}
screenWidth = w;
screenHeight = h;
// Null or empty text returns null without updating the cache or the remembered size.
if (text == null || text.length() == 0){
	return null;
}
g2.setFont(font);
FontMetrics fm = g2.getFontMetrics();
// Width of the text in the current font; it sets the side of the square sample.
int textWidth = SwingUtilities.computeStringWidth(fm, text);
// the sample is square so that the rotated text fits
int sampleWidth = textWidth + (textWidth/2);
int sampleHeight = textWidth + (textWidth/2);
java.awt.image.BufferedImage textImage = new java.awt.image.BufferedImage(sampleWidth, sampleHeight,
	java.awt.image.BufferedImage.TYPE_INT_RGB);
Graphics2D textImageGraphics = textImage.createGraphics();
textImageGraphics.setFont(font);

Rectangle viewR = new Rectangle();
Rectangle textR = new Rectangle();;
Rectangle iconR = new Rectangle();

textImageGraphics.setColor(Color.white);
String niceText = text;
viewR = new Rectangle(new Dimension(sampleWidth, sampleHeight));

// Fills textR with the text bounds centred in the sample; 0 is SwingConstants.CENTER for each
// alignment argument.
niceText = SwingUtilities.layoutCompoundLabel(
            this,
	       textImageGraphics.getFontMetrics(),
	       niceText,
	       null,
	       0,
	       0, // no opinion on vertical position
	       0,
	       0,
	       viewR,
	       iconR,
	       textR,
	       0);

// Rotates by minus pi/4 radians about the sample centre, so the text runs diagonally upward.
textImageGraphics.rotate(-.785398163397448289,sampleWidth/2,sampleHeight/2);
int xtemp = sampleWidth/2 - textR.width/2;
// sampleWidth equals sampleHeight, so this is the vertical centre, moved down a quarter of the
// text height toward a baseline.
int ytemp = sampleWidth/2 + textR.height/4; 

int widthSize=screenWidth;
int heightSize=screenHeight;
// For example, textWidth 200 gives a 300-pixel sample; a 700-pixel-wide terminal gets columns at
// 0, 300 and 600, the last cropped to 100.
for (int i=0;i<widthSize;i=i+sampleWidth){
	for (int j=0;j<heightSize;j=j+sampleHeight){
		int sw = sampleWidth;
		int sh = sampleHeight;
		
		// if in corner of Terminal
			
		if (i+sampleWidth>screenWidth){
			sw= screenWidth-i;
		}
		if (j+sampleHeight>screenHeight){
			sh= screenHeight-j;
		}
		
		textImageGraphics.drawString(text,xtemp+viewR.x,ytemp+viewR.y);
		
		g2.drawImage(textImage.getSubimage(0,0,sw,sh), i,j, sw,sh, null);
	}	
}
rememberSize();
cachedTiledImage=fImg;
return fImg;
}
private void rememberSize(){
    lastH=h;
    lastW=w;
}
/**
 * Compares the current w and h with those recorded by rememberSize.
 */
private boolean sizeChanged(){
    if (lastH==h&&lastW==w)
        return false;
    else
        return true;
}

/**
 * Draws the watermark at the opacity set by the composite; in frame mode the layout found among
 * the panel's children decides the size and position.
 */
public void paintComponent(Graphics g){
    Rectangle rec=null;
	Screen screen = null;
	ScreenText screenText = null;
    int dx,dy=0;

    Graphics2D g2=(Graphics2D)g;
    g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,opacity));

	 if (!dialogMode) {

       // When the panel holds several Terminals, the values from the last one win.
       Component[] comps= panel.getComponents();
      
       for(int i=0;i<comps.length;i++){
            if(comps[i] instanceof Terminal){
                rec=((Terminal)comps[i]).getBounds();
                w=((Terminal)comps[i]).getScreenWidth();
                h=((Terminal)comps[i]).getScreenHeight();
				x=((Terminal)comps[i]).getX();
                y=((Terminal)comps[i]).getY();

					 Component[] screenComps = ((Terminal)comps[i]).getComponents();
					 for (int j = 0; j < screenComps.length; j++) {
							if (screenComps[j] instanceof com.ibm.eNetwork.beans.HOD.Screen) {
								  nx = ((com.ibm.eNetwork.beans.HOD.Screen)screenComps[j]).getBounds().getLocation().x;
								  ny = ((com.ibm.eNetwork.beans.HOD.Screen)screenComps[j]).getBounds().getLocation().y;
								  Component[] ScreenTextComps = ((com.ibm.eNetwork.beans.HOD.Screen)screenComps[j]).getComponents();
									for (int k = 0; k < ScreenTextComps.length; k++) {
									   if (ScreenTextComps[k] instanceof com.ibm.eNetwork.beans.HOD.ScreenText) {
											((com.ibm.eNetwork.beans.HOD.ScreenText)ScreenTextComps[k]).getBounds();
											x1 = ((com.ibm.eNetwork.beans.HOD.ScreenText)ScreenTextComps[k]).getBounds().getLocation().x;
											y1 = ((com.ibm.eNetwork.beans.HOD.ScreenText)ScreenTextComps[k]).getBounds().getLocation().y;
											// The Terminal's screen height is replaced by the
											// visible height of its ScreenText.
											h = ((com.ibm.eNetwork.beans.HOD.ScreenText)ScreenTextComps[k]).getVisibleRect().height;
											if (((com.ibm.eNetwork.beans.HOD.Screen)screenComps[j]).isFixedFontSize())
												{
												w = ((com.ibm.eNetwork.beans.HOD.ScreenText)ScreenTextComps[k]).getVisibleRect().width;
												}
											else 
											{
												// Without a fixed font size, width is the average of
												// the Terminal screen width and the visible
												// ScreenText width; for example, 800 and 600 give
												// 700.
												w = (w+((com.ibm.eNetwork.beans.HOD.ScreenText)ScreenTextComps[k]).getVisibleRect().width)/2;
											}

									   }
								  }
							}
						}
					 }
       }
			// nothing to draw without a size
			if ((w==0)||(h==0))
			{
				// Returning here also skips rememberSize, so the cache keeps the last real size.
				return;
			}


		// Text and image are exclusive: when both flags are true, or both false, nothing is drawn
		// in frame mode.
		if (!imageWatermark && textWatermark){
		if(frameOffset)
		{
				java.awt.image.BufferedImage tempImage =createTiledImage(this.text);
			   if (tempImage != null && tempImage != null) {
			   	//tempImage is of size w and h
			   g2.drawImage(tempImage,rec.x+x1, rec.y+y1, w, h, null);
				}
		}
		else
		{
			java.awt.image.BufferedImage tempImage =createTiledImage(this.text);
			if(tempImage != null)
			{
				// Without frameOffset the image is drawn 22 pixels lower.
				g2.drawImage(tempImage,rec.x+x1, rec.y+y1+22, w, h, null);
			}
		}
		}
		else if(imageWatermark && !textWatermark)
		{

			// The branches that follow differ only in the offset: 22 pixels with a base
			// environment, 20 without.
			if(baseEnvironment != null)
			{
				if(frameOffset)
				{
					if(newImage != null)
					{
					java.awt.image.BufferedImage tempImage =createTiledImage(newImage);
					if (tempImage != null)
						   g2.drawImage(tempImage,rec.x+x1, rec.y+y1, w, h, null);
					}
				}
				else
				{
					if(newImage != null)
					{
						java.awt.image.BufferedImage tempImage =createTiledImage(newImage);
						if(tempImage != null)
							g2.drawImage(tempImage,rec.x+x1, rec.y+y1+22, w, h, null);
					}
				}
			}
			else if(frameOffset)
			{
			if(newImage != null)
			{
					   java.awt.image.BufferedImage tempImage =createTiledImage(newImage);
					   if (tempImage != null)
							  g2.drawImage(tempImage,rec.x+x1, rec.y+y1, w, h, null);
				   }
			}
			else
			{
			if(newImage != null)
					{
					java.awt.image.BufferedImage tempImage =createTiledImage(newImage);
							if(tempImage != null)
							g2.drawImage(tempImage,rec.x+x1, rec.y+y1+20, w, h, null);
						}
			}
		}
    }
       else
	   {
	   	   // In dialog mode, drawing is placed relative to the preview label, shifted by its own
	   	   // position and its parent's.
	   	   if(watermarkOptions != null)
		   {
	      		JLabel jl = watermarkOptions.getPreview();

	      		Rectangle rs=jl.getBounds();
	      		// Centre of the preview label, used to centre the sample text.
	      		int wm=(int)rs.getWidth()/2;
	      		int hm=(int)rs.getHeight()/2;

	      		String sampleText=this.text;
	      		Rectangle viewRect = new Rectangle();
	      		Rectangle iconRect = new Rectangle();
 				g2.setFont(font);
	      		// The last rectangle argument is the text rectangle, so iconRect receives the
	      		// text's size here.
	      		SwingUtilities.layoutCompoundLabel(
	         		this,
	         		g2.getFontMetrics(),
	         		sampleText,
	         		null,
	         		0,
	         		0,
	         		0,
	         		0,
	         		rs,viewRect,
					iconRect,
					0);
				g2.setColor(this.getForeground());
				
	      		// Centres the text horizontally, with its baseline a quarter of the text height
	      		// below the centre.
	      		int xtemp = wm-iconRect.width/2;
	      		int ytemp = hm+iconRect.height/4;
				
	      		// The text preview is drawn once, unrotated and untiled.
	      		if (textWatermark  && !imageWatermark)
		  			g2.drawString(sampleText,jl.getParent().getX()+jl.getX()+xtemp,jl.getParent().getY()+jl.getY()+ytemp);
	      		else if (imageWatermark && !textWatermark)
		  		{
		  			if ( newImage != null )	  			
		  			{		  				
		  			    // When the image does not fit the label, the else branch scales the whole
		  			    // image to the label size instead.
		  			    java.awt.image.BufferedImage tempImage =createTiledImageForPreview(newImage,jl.getWidth(), jl.getHeight());
		  			    if ( tempImage != null )
		  			    	g2.drawImage(tempImage,jl.getParent().getX()+jl.getX(),jl.getParent().getY()+jl.getY(),jl.getWidth(), jl.getHeight(),null);
		  			    else
		  			    	g2.drawImage(newImage,jl.getParent().getX()+jl.getX(),jl.getParent().getY()+jl.getY(),jl.getWidth(), jl.getHeight(),null);
		  			}
		  		}   
         	}
         
         	
      }
    // Runs after any createTiledImage call in this paint, so that call has already compared
    // against the previous size.
    rememberSize();
}

public void setConfig(Config cfig){
    this.config=cfig;
}
/**
 * Loads every watermark setting from the Terminal section; the image is loaded only when image
 * watermarks are allowed, and a missing opacity property makes setOpacity throw.
 */
public void loadPropertiesFromConfig(){
    if(config!=null){
		  setIsImageWatermark(config.getProperty("Terminal","haveImageAsWatermark"));
     	if (isCanWeDisplayOrUseImageWatermark())
     	{  setNewImage(returnImagePath());}
    	setIsTextWatermark(config.getProperty("Terminal","haveTextAsWatermark"));
	   setText(config.getProperty("Terminal","WatermarkText"));
	   setOpacity(config.getProperty("Terminal","WatermarkOpacity"));
	   setFontChoice(config.getProperty("Terminal","WatermarkFont"));
   }
}

/**
 * Returns the WatermarkImagePath property, or "" when it is absent. A bare file name that ends
 * WatermarkImageLocation becomes local directory/images/Icon uid/name; any other value is returned
 * unchanged.
 */
public String returnImagePath(){
   String retString = "";
   String fileName = "";
   Environment enviroment = Environment.createEnvironment();

   if (config.getProperty("Terminal", "WatermarkImagePath") != null) {
      fileName = config.getProperty("Terminal","WatermarkImagePath");
      
      if ((fileName.indexOf("\\") == -1) && (fileName.indexOf("/") == -1) && (!fileName.equals(""))) {
         	// getNoCreate checks that the Terminal section exists before config.get is used on it.
         	if ((config.getNoCreate("Terminal") != null) &&   (config.get("Terminal").getProperty("WatermarkImageLocation") != null) && (config.get("Terminal").getProperty("WatermarkImageLocation").endsWith(fileName)))
         	{
         	retString = ((LocalProfile)enviroment.getProfile()).getLocalDirectory()+File.separator+
                        "images"+File.separator+
                        config.getProperty("Icon","uid")+File.separator+
                        fileName;
         	}
         	else
         	{
         	retString = fileName;
			}
      }
      else {
         retString = fileName;
      }

   }
  return retString;
}
   /**
    * Applies the same resolution to the given name; null yields "", which readImageFile treats as
    * a missing file.
    */
   public String returnImagePath(String fileName) {
   String retString = "";
   Environment enviroment = Environment.createEnvironment();

   if (fileName != null){
	  String shortFileName= fileName;
	  fileName = shortFileName;
      if ((fileName.indexOf("\\") == -1) && (fileName.indexOf("/") == -1) && (!fileName.equals(""))) {
         	if ((config.getNoCreate("Terminal") != null) &&   (config.get("Terminal").getProperty("WatermarkImageLocation") != null) && (config.get("Terminal").getProperty("WatermarkImageLocation").endsWith(fileName)))
         	{
         	retString = ((LocalProfile)enviroment.getProfile()).getLocalDirectory()+File.separator+
                        "images"+File.separator+
                        config.getProperty("Icon","uid")+File.separator+
                        shortFileName;
         	}
         	else
         	{
         	retString = fileName;
			}
      }
      else {
         retString = fileName;
      }

   }
  return retString;
}



}
