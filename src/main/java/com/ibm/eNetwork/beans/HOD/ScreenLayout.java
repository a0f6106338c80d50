/*
 * Lays out a Screen container by placing a ScreenText, a ScreenOIA status line, a DBCSInput line,
 * an HODScrollBar and two HScrollbar panning bars. Components are sorted into fields by runtime
 * type as they are added, and layoutContainer reads those fields together with Screen's mode
 * flags. In fixed-font mode the text keeps its natural size, and when the container is too small
 * the two HScrollbars pan over it, using scroll state kept in fields between calls. In every other
 * mode the text may first be refitted by fitToScreen and is then stacked above the OIA and DBCS
 * lines, either packed or centered. The entered flag blocks re-entrant layout, and disableLayout
 * and enableLayout set and clear it from outside.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.gui.HScrollbar;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.io.Serializable;

class ScreenLayout implements LayoutManager, Serializable
{
	static final String copyright = "Licensed Materials - Property of Example Corp.\n(C)Copyright Example Corp. All Rights Reserved\n\n";
	private String className = this.getClass().getName();

	private Screen screen;
	private ScreenText screenText;
	private ScreenOIA screenOIA;
	private HODScrollBar scrollBar                     = null;
	private DBCSInput dbcsInput;
	private int maxWidth, maxHeight, width, height;
	private Dimension dim                              = new Dimension(0,0);
	/**
	 * Container size at the last fixed-font recompute; it stays null until the first fixed-font
	 * pass, and that null forces the full geometry recompute and the first scroll update.
	 */
	private Dimension oldSize                          = null;
	private boolean maximized = false, adjustParent    = false;
	/**
	 * True while layoutContainer runs or while layout is disabled; layoutContainer does nothing
	 * while it is set.
	 */
	private boolean entered                            = false;

	private HScrollbar hScrollBar                      = null;
	private HScrollbar vScrollBar                      = null;
	/**
	 * Scroll stops derived in fixed-font mode: norows and nocols count whole hidden steps, oiarow
	 * and dbcsrow are the vertical values that reveal the OIA and DBCS lines, and scrollbarCol is
	 * -1 when no HODScrollBar is visible.
	 */
	private int norows                                 = -1;
	private int nocols                                 = -1;
	private int oiarow                                 = -1;
	private int dbcsrow                                = -1;
	private int scrollbarCol                           = -1;
	private Dimension stOrigSize                       = null;
	private int x                                      = 0;
	private int y                                      = 0;
	private int scrollBarWidth                         = 0;
	/**
	 * hh and vw are the thickness reserved for the horizontal and vertical panning bars, h and w
	 * are the viewport size, and actW and actH are the size finally given to screenText.
	 */
	private int hh                                     = 0;
	private int vw                                     = 0;
	private int h                                      = 0;
	private int w                                      = 0;
	private int actW                                   = 0;
	private int actH                                   = 0;
	private int hOldValue                              = 0;
	private int vOldValue                              = 0;
	
	/**
	 * Makes the next fixed-font layout recompute its geometry even when the size is unchanged; the
	 * layout clears it once used.
	 */
	protected boolean force                     = false;
	
	ScreenLayout( Screen screen )
	{
		this.screen=screen;
	}

	// void addLayoutComponent(String name, Component comp);
	public void addLayoutComponent( String name, Component comp )
	{
		// The name argument is ignored; each component goes into the field for its runtime type,
		// replacing any earlier one of that type.
		if( comp instanceof ScreenText ) {
			screenText=(ScreenText)comp;
		} else {
			if( comp instanceof ScreenOIA ) {
				screenOIA=(ScreenOIA)comp;
			} else {
				if( comp instanceof DBCSInput ) {
					dbcsInput=(DBCSInput)comp;
				} else {
					if( comp instanceof HODScrollBar ) {
						scrollBar=(HODScrollBar)comp;
					} else {
						if( comp instanceof HScrollbar ) {
							// The first HScrollbar added becomes the horizontal bar, and any later
							// one fills the vertical slot.
							if( hScrollBar == null ) {
								hScrollBar = (HScrollbar)comp;
							} else {
								vScrollBar = (HScrollbar)comp;
							}
						}
					}
				}
			}
		}
	}

	// void removeLayoutComponent(Component comp);
	public void removeLayoutComponent( Component comp )
	{
		if( comp instanceof ScreenText ) {
			screenText=null;
		} else {
			if( comp instanceof ScreenOIA ) {
				screenOIA=null;
			} else {
				if( comp instanceof DBCSInput ) {
					dbcsInput=null;
				} else {
					if( comp instanceof HODScrollBar ) {
						scrollBar=null;
					} else {
						if( comp instanceof HScrollbar ) {
							// Any HScrollbar other than the current horizontal one clears the
							// vertical slot.
							if( hScrollBar == comp ) {
								hScrollBar = null;
							} else {
								vScrollBar = null;		
							}
						}
					}
				}
			}
		}
	}

	void setForce( boolean val )
	{
		force = val;	
	}

	void enableLayout( )
	{
		entered = false;
	}

	void disableLayout( )
	{
		entered = true;
	}

	/**
	 * Records the new size and passes it to the screen; the autoPack path uses this to shrink the
	 * screen to its content.
	 */
	public void setSize( Dimension size )
	{
		width  = size.width;
		height = size.height;
		screen.setSize( size );
	}
	
	/**
	 * Returns the shared dim object, so the next call overwrites what an earlier caller got back.
	 * Example: text 640x400, visible scroll bar 16 wide and OIA 20 high give 656x420.
	 */
	public Dimension getMinSize( )
	{
		if (screen.isFixedFontSize()) {
			dim.width  = screenText.getSize().width;
			dim.height = screenText.getSize().height;
			if ((scrollBar != null) && scrollBar.isVisible()) {
				dim.width  += scrollBar.getSize().width;
			}
			if(screen.isOIAVisible()) {
				dim.height += screenOIA.getSize().height;
			}
			if(screen.isDBCSInputVisible()) {
			    dim.height += dbcsInput.getSize().height;
			}
			return dim;
		}
		if (screen.isAutoFontSize() || screen.isAutoPack()) {
			dim.width = screenText.getSize().width;
			dim.height = screenText.getSize().height;
			if ((scrollBar != null) && scrollBar.isVisible()) {
				dim.width  += scrollBar.getSize().width;
			}
			if(screen.isOIAVisible()) {
				dim.height += screenOIA.getSize().height;
			}	
			if(screen.isDBCSInputVisible()) {
			    dim.height += dbcsInput.getSize().height;
			}
		} else {
			dim.width  = screen.getSize().width;
			dim.height = screen.getSize().height;
		}
		return dim;
	}

	// Dimension preferredLayoutSize(Container parent);
	public Dimension preferredLayoutSize( Container parent )
	{
		// Preferred and minimum sizes are both the content size computed by getMinSize.
		return(getMinSize());
	}

	// Dimension minimumLayoutSize(Container parent);
	public Dimension minimumLayoutSize( Container parent )
	{
		return(preferredLayoutSize( parent ));
	}

	// void layoutContainer(Container parent);
	public void layoutContainer( Container parent )
	{
		if (!entered) {
			int taX = 0;
			entered   = true;
			width     = screen.getSize().width;
			height    = screen.getSize().height;
			scrollBarWidth = 0;
			if ((scrollBar != null) && scrollBar.isVisible()) {
				scrollBarWidth = scrollBar.getWidth();
			}
			// Layout is skipped only when both dimensions are non-positive.
			if( (parent.getSize().width<=0) && (parent.getSize().height<=0) ) {
					entered = false;
					return;
			}
			if ( screenText==null ) {
				entered = false;
				return;
			}
			
			if ( screen.isFixedFontSize() ) {
				// Geometry is rebuilt only on the first pass, when forced, or after a resize;
				// otherwise control passes straight to the scroll-offset update below.
				if ((oldSize==null) || (force) || (width!=oldSize.width) || (height!=oldSize.height))  {
					force = false;
					if (oldSize != null) {
						oldSize.width  = width;
						oldSize.height = height;
					}
					// The view returns to the top-left because the stops computed below depend on
					// the new size.
					vScrollBar.setValue(0);
					hScrollBar.setValue(0);
					screenOIA.noUnits = 0;
					screenText.noXUnits = 0;
					screenText.noYUnits = 0;
					if ( screen.isOIAVisible()) {
						screenOIA.setSize( screenText.getSize().width );
					}	
					if( screen.isDBCSInputVisible()) {
					    dbcsInput.setSize(screenText.getSize().width);
					}
					hh = 0;
					vw = 0;
					stOrigSize = screenText.getActualScreenSize();
					// Centers the text and scroll bar; width 800, text 640 and bar 16 give x = 72.
					// A negative x means the text overflows horizontally, so the vertical bar's
					// width is reserved.
					x = width/2 - ((stOrigSize.width + scrollBarWidth)/2);
					if (x < 0) {
						x = 0;
						vw = vScrollBar.getPreferredSize().width;
					}
					y = stOrigSize.height;
					if ( screen.isOIAVisible() ) {
						y += screenOIA.getSize().height;
					}
					if( screen.isDBCSInputVisible()) {
					    y+=dbcsInput.getSize().height;
					}
		   			// taX keeps the full stack height for sizing the HODScrollBar, and y is then
		   			// centered on that height.
		   			taX = y;
					y = height/2 - y/2;
					if (y < 0) {
						y = 0;
						hh = hScrollBar.getPreferredSize().height;
					}
					int taY = y;
					h = stOrigSize.height;
					w = stOrigSize.width;
					// A bar on one axis takes space from the other axis, so the opposite bar's
					// thickness is also reserved. After this block vw is nonzero whenever either
					// axis overflowed, which is why vw alone controls the bars below.
					if ((vw > 0)&&(hh > 0)){
						w = width - vw;
						h = height - hh;
						hh = hScrollBar.getPreferredSize().height;
						vw = vScrollBar.getPreferredSize().width;
					} else {
						if (hh > 0) {
							h = height - hh;
							vw = vScrollBar.getPreferredSize().width;
							w -= vw;
						} else {
							if (vw > 0) {
								w = width - vw;
								hh = hScrollBar.getPreferredSize().height;
								h -= hh;
							}
						}
					}
					screenText.setLocation( x, y );
					actW = w;
					actH = h;
					taY += stOrigSize.height;
					// incOffset adds one horizontal stop for the HODScrollBar, and incor adds one
					// vertical stop for each visible OIA or DBCS line.
					int incOffset = 0, incor = 0;
					if( (scrollBar != null) && scrollBar.isVisible()) {
						scrollBar.setSize( scrollBarWidth, taX );
						scrollBar.setLocation( x + stOrigSize.width, y );
						incOffset++;
					}
					if ( screen.isOIAVisible() ) {
						screenOIA.setLocation( x, taY );
						screenOIA.setSize(w);
						taY += screenOIA.getSize().height;
						incor++;
					}
					if( screen.isDBCSInputVisible()) {
					    dbcsInput.setLocation( x, taY );
					    dbcsInput.setSize(w);
					    incor++;
					}
					norows = 0;
					nocols = 0;
					if (vw > 0) {
						// With a hidden height of 85 and screenText.sy of 16, norows is 5, oiarow
						// 6 and dbcsrow 7.
						norows = (stOrigSize.height - h)/screenText.sy;
						oiarow = norows+1;
						dbcsrow = oiarow+1;
						nocols = (stOrigSize.width - w)/screenText.sx;
						scrollbarCol = -1;
						if ((scrollBar != null) && scrollBar.isVisible()){
							scrollbarCol = nocols+1;
						}
						vScrollBar.setMaximum(norows+incor);
						hScrollBar.setMaximum(nocols+incOffset);
						vScrollBar.setBounds(x + w,y,vw,h);
						hScrollBar.setBounds(x,y + h,w + vw,hh);
					}
					vScrollBar.setVisible(vw > 0);
					hScrollBar.setVisible(vw > 0);
					vScrollBar.setEnabled(vw > 0);
					hScrollBar.setEnabled(vw > 0);
				}
					
				// Offsets are recomputed on the first pass or when the screen has flagged
				// scrolling, and that flag is cleared afterwards.
				if( (oldSize==null) || screen.scrolling ) {
					if (oldSize == null) {
						oldSize = new Dimension( width, height );
					}
					int vValue = vScrollBar.getValue();
					int hValue = hScrollBar.getValue();
					// A stop past the last text row pins the OIA, and the DBCS line if reached, to
					// the bottom of the viewport and shortens the text area by their heights.
					if( (vValue==oiarow) || (vValue==dbcsrow) ) {
					int locY = y + h - screenOIA.getSize().height;
					if(vValue==oiarow) {
					    actH = h - screenOIA.getSize().height;
					    screenOIA.setLocation( x, locY );
					    screenText.noYUnits = stOrigSize.height - h + screenOIA.getSize().height;
					    if(vOldValue==dbcsrow) {
					        dbcsInput.setLocation( x, locY + screenOIA.getSize().height);
					    }
					}
					else {
					    locY = y + h - dbcsInput.getSize().height;
					    screenText.setSize( w, h - screenOIA.getSize().height - dbcsInput.getSize().height);
					    dbcsInput.setLocation(x,locY);
					    screenText.noYUnits = stOrigSize.height - h + dbcsInput.getSize().height;
					    actH = h - dbcsInput.getSize().height;
					    if(screen.isOIAVisible()) {
					        screenOIA.setLocation(x, locY-screenOIA.getSize().height);
					        screenText.noYUnits -= screenOIA.getSize().height;
					        actH -= screenOIA.getSize().height;
					    }
					}
					} else {
							int taz = y + stOrigSize.height;
							if ( screen.isOIAVisible() ) {
								screenOIA.setLocation( x, taz );
								screenOIA.setSize(w);
								taz += screenOIA.getSize().height;
							}
							if( screen.isDBCSInputVisible()) {
							    dbcsInput.setLocation( x, taz );
							    dbcsInput.setSize(w);
							}
							int taOffset = 0;
							// At the last row stop the remainder is added so the final partial row
							// is reached: for 85 hidden and sy 16 the offset is 5*16+5 = 85.
							if( vValue==norows ) {
								taOffset = (stOrigSize.height - h)%screenText.sy;
							}
							screenText.noYUnits = screenText.sy*vValue + taOffset;
							actH = h;
					}
					// The scrollbarCol stop moves the HODScrollBar to the viewport's right edge
					// and narrows the text to make room for it.
					if( hValue==scrollbarCol ) {
						int thisx = x+w-scrollBar.getSize().width;
						actW = w - scrollBar.getSize().width;
						scrollBar.setLocation( thisx, y );
						screenText.noXUnits = stOrigSize.width - w + scrollBar.getSize().width;
						screenOIA.noUnits = screenText.noXUnits;
					} else {
						int taOffset = 0;
						if( hValue==nocols ) {
							taOffset = (stOrigSize.width - w)%screenText.sx;
						}
						screenText.noXUnits = screenText.sx*hValue + taOffset;
						screenOIA.noUnits = screenText.noXUnits;
						actW = w;
					}
					vOldValue = vValue;
					hOldValue = hValue;
					screen.scrolling = false;
				}
				// Both paths end here, so visibleRowCount and visibleColCount always come from the
				// final actW and actH.
				screenText.setSize(actW,actH);
				screenText.visibleRowCount = actH/screenText.sy;
				screenText.visibleColCount = actW/screenText.sx;
				screen.repaint();
				vScrollBar.repaint();
				hScrollBar.repaint();
				// The guard is released before the early return so that later layouts can run.
				entered=false;
				return;
			}

			if (screenText==null){
			}
			// Auto font size always refits the text; bounded font size refits only when the text
			// and its extra lines overflow the screen.
			if( screen.isAutoFontSize() ) {
				fitToScreen(width,height);
			} else {
				if( screen.isFontSizeBounded() ) {
					int size = 0;
					if( screen.isOIAVisible()){
						size+=screenOIA.getSize().height;
					}	
					if( screen.isDBCSInputVisible()) {
					    size+=dbcsInput.getSize().height;
					}
					if (((screenText.getSize().width+scrollBarWidth) > width)||(screenText.getSize().height+size > height)){
						fitToScreen(width,height);
					}
				} else {
					if (screen.isOIAVisible())
						screenOIA.setSize( screenText.getSize().width );
					if( screen.isDBCSInputVisible())
					    dbcsInput.setSize(screenText.getSize().width);
				}
			}

			x = 0;
			y = 0;
			// Autopack resizes the screen to its content and keeps the origin at 0,0.
			if (screen.isAutoPack()) {
				setSize(getMinSize());
			} else {
				if( screen.isCentered() ) {
					
					x = width/2 - ((screenText.getSize().width + scrollBarWidth)/2);
					if (x < 0) {
						x = 0;
					}
					y = screenText.getSize().height;
					if (screen.isOIAVisible()) {
						y+=screenOIA.getSize().height;
					}
					if( screen.isDBCSInputVisible()) {
					    y+=dbcsInput.getSize().height;
					}
					taX = y;
					y = height/2 - y/2;
					if (y < 0) {
						y = 0;
					}
				}
			}
			screenText.setLocation( x, y );
			int taY = y;
			y+=screenText.getSize().height;
			if ( screen.isOIAVisible() ) {
				screenOIA.setLocation( x, y );
				screenOIA.setSize( screenText.getSize().width );
				y+=screenOIA.getSize().height;
			}
			if( screen.isDBCSInputVisible()) {
			    dbcsInput.setLocation(x,y);
			    dbcsInput.setSize(screenText.getSize().width);
			}
			if( (scrollBar != null) && scrollBar.isVisible()) {
				// taX is still 0 when the layout is not centered, so the scroll bar height comes
				// from the stacked height instead.
				if (taX == 0) {
					taX = y-taY+1;
				}
				scrollBar.setSize( scrollBarWidth, taX );
				scrollBar.setLocation( x + screenText.getSize().width, taY );
			}

			entered=false;
			screen.repaint();
		}
	}

	/**
	 * Asks screenText.myresize to fit the space left after the visible OIA, DBCS line and scroll
	 * bar, subtracting a fixed 6 rather than the OIA's height, and stores its result in
	 * adjustParent.
	 */
	void fitToScreen(int width, int height)
	{
		int h = height;
		if ( screen.isOIAVisible() ) {
			h-= 6;
			screenOIA.setSize( screenText.getSize().width );
		}
		if( screen.isDBCSInputVisible()) {
		    dbcsInput.setSize(screenText.getSize().width);
		    h-=dbcsInput.getSize().height;
		}
		if( (scrollBar != null) && scrollBar.isVisible() ) {
			scrollBar.setSize(scrollBar.getWidth(), screenText.getSize().height + screenOIA.getSize().height );
			adjustParent = screenText.myresize( width - scrollBar.getWidth(), h );
		} else {
			adjustParent = screenText.myresize( width, h );
		}
		return;
	}

	/**
	 * Returns 0 when the vertical bar is missing or hidden, so callers need no null check.
	 */
	public int getVScrollHeight( )
	{	
		if( (vScrollBar != null) && vScrollBar.isVisible() ) {
			return vScrollBar.getHeight();
		}
		return 0;
	}

	/**
	 * Returns the horizontal bar's height, or 0 when it is missing or hidden.
	 */
	public int getHScrollHeight( )
	{
		if( (hScrollBar != null) && hScrollBar.isVisible() ) {
			return hScrollBar.getHeight();
		}
		return 0;
	}
}
