package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HFrame;
import com.ibm.eNetwork.beans.HOD.event.ColorRemapListener;
import com.ibm.eNetwork.beans.HOD.event.ScreenMouseEvent;
import com.ibm.eNetwork.beans.HOD.intf.ColorRemapIntf;

import java.awt.Color;
import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.lang.reflect.Constructor;
import java.util.Properties;

/**
 * The ColorRemap Class allows a user to remap the colors of a terminal emulator.
 */

public class ColorRemap extends HODPanelBean implements ColorRemapIntf
{

   static final long serialVersionUID = 8929267954971959757L;

      private static final String TRACE_NAME = "ColorRemap";

      private ColorRemapWorkIntf colorRemapWork = null;

      private boolean migrated = false;
      private String oldSessionType = null;

      private ColorRemapModel colorRemapModel = null;
      
      /**
         Base Colors
     */
     public static final String BASE_NORMAL_UNPROTECTED = "bNU";
     public static final String BASE_INTENSIFIED_UNPROTECTED = "bIU";
     public static final String BASE_NORMAL_PROTECTED = "bNP";
     public static final String BASE_INTENSIFIED_PROTECTED = "bIP";
     public static final String EXT_BG_BLUE = "eBL";
     public static final String EXT_BG_GREEN = "eGN";
     public static final String EXT_BG_PINK = "ePK";
     public static final String EXT_BG_RED = "eRD";
     public static final String EXT_BG_TURQUOISE = "eTQ";
     public static final String EXT_BG_WHITE = "eWT";
     public static final String EXT_BG_YELLOW = "eYW";
     public static final String EXT_BG_DEFAULT_INTENSIFIED = "eDI";
     public static final String EXT_BG_DEFAULT = "eDF";
     public static final String GR_DEFAULT = "gDF";
     public static final String GR_BLUE = "gBL";
     public static final String GR_RED = "gRD";
     public static final String GR_PINK = "gPK";
     public static final String GR_GREEN = "gGR";
     public static final String GR_TURQUOISE = "gTQ";
     public static final String GR_YELLOW = "gYW";
     public static final String GR_WHITE = "gWT";
     public static final String GR_BLACK = "gBK";
     public static final String GR_DARKBLUE = "gDB";
     public static final String GR_ORANGE = "gOG";
     public static final String GR_PURPLE = "gPL";
     public static final String GR_DARKGREEN = "gDG";
     public static final String GR_DARKTURQUOISE = "gDT";
     public static final String GR_MUSTARD = "gMD";
     public static final String GR_GREY = "gGY";
     public static final String GR_BROWN = "gBT";
     public static final String FIELD_GREEN = "fGN";
     public static final String FIELD_WHITE = "fWT";
     public static final String FIELD_RED = "fRD";
     public static final String FIELD_TURQUOISE = "fTQ";
     public static final String FIELD_YELLOW = "fYW";
     public static final String FIELD_PINK = "fPK";
     public static final String FIELD_BLUE = "fBL";     

     /**
         VT Emulation String
     **/
     public static final String BASE_NORMAL = "vtbNU";
     public static final String BASE_BOLD = "vtbBD";
     public static final String BASE_BOLD_UNDERLINE = "vtCABUxx";
     public static final String BASE_BOLD_UNDERLINE_BLINK = "vtCABUBx";
     public static final String BASE_BOLD_UNDERLINE_BLINK_REVERSE = "vtCABUBR";
     public static final String BASE_BOLD_BLINK = "vtCABxBx";
     public static final String BASE_BOLD_BLINK_REVERSE = "vtCABxBR";
     public static final String BASE_BOLD_UNDERLINE_REVERSE = "vtCABUxR";
     public static final String BASE_BOLD_REVERSE = "vtCABxxR";
     public static final String BASE_UNDERLINE = "vtCAxUxx";
     public static final String BASE_UNDERLINE_BLINK = "vtCAxUBx";
     public static final String BASE_UNDERLINE_BLINK_REVERSE = "vtCAxUBR";
     public static final String BASE_UNDERLINE_REVERSE = "vtCAxUxR";
     public static final String BASE_BLINK = "vtCAxxBx";
     public static final String BASE_BLINK_REVERSE = "vtCAxxBR";
     public static final String BASE_REVERSE = "vtCAxxxR";
     public static final String BASE_HISTORY_NORMAL = "vtbHisNU";
     public static final String BASE_HISTORY_BOLD = "vtbHisBD";
     public static final String ANSI_BLACK = "aBK";
     public static final String ANSI_BLUE = "aBL";
     public static final String ANSI_GREEN = "aGN";
     public static final String ANSI_PINK = "aPK";
     public static final String ANSI_RED = "aRD";
     public static final String ANSI_TURQUOISE = "aTQ";
     public static final String ANSI_WHITE = "aWT";
     public static final String ANSI_YELLOW = "aYW";
     
     /**
         OIA String
     **/

     public static final String OIA_STATUS = "oSI";
     public static final String OIA_INFORMATION = "oII";
     public static final String OIA_ATTENTION = "oAI";
     public static final String OIA_ERROR = "oEI";
     public static final String OIA_BACKGROUND = "oOB";

     /**
         background,active field and rule color
     **/

     public static final String BACKGROUND_COLOR = "sBG";
     public static final String ACTIVE_FIELD = "actF";
     public static final String ACTIVE_FIELD_PROP = "actFieldHilite";
     public static final String CROSSHAIR_RULER_COLOR = "cRC";    


      /**
       * ColorRemap default constructor.
       */
      public ColorRemap()
      {
         super();
         myInit();
         colorRemapWork.myInit( );
         if (traceLevel >= 2)
         {
           traceMessage( "ColorRemap(): Constructed." );
         }
      }

      /**
       * ColorRemap Constructor. 
       * @param f    parent frame.
       */
      public ColorRemap( HFrame f )
      {
         super();
         myInit();
         setFrame( f );
         colorRemapWork.myInit( );
         if (traceLevel >= 2)
         {
           traceMessage( "ColorRemap(Frame f): Constructed." );
         }
      }

      /**
       * ColorRemap Properties Constructor.
       */
      public ColorRemap(Properties props) throws PropertyVetoException
      {
          super(props);
          myInit();
          colorRemapWork.myInit( );
          if (traceLevel >= 2)
          {
            traceMessage( "ColorRemap(Property) Constructed with properties:" + properties );
          }
      }

      

      public void setFrame( Frame f )
      {
        if (colorRemapWork != null)
          colorRemapWork.setFrame(f);
        if (f == null) 
	{
           if (traceLevel >= 2)
           {
	     traceMessage( "ColorRemap: frame is null from setframe" );
	   }
	}
      }

      public void setDialog( HDialog d )
      {
        if (colorRemapWork != null)
          colorRemapWork.setDialog(d);
        if (d == null)  
	{
           if (traceLevel >= 2)
           {
	     traceMessage( "ColorRemap: dialog is null from setdialog" );
	   }
	}
      }       

      public void buildPanel()
      {
         if (colorRemapWork != null)
         {
            colorRemapWork.buildPanel();
         }
      }

      /** 
       * Intentionally empty override of HODPanelBean's init method.
       */
      protected void init()
      {
      }

      /**
       * Override to set up the Properties container; returns an empty one.
       */
      protected Properties initDefaults()
      {
	return(new Properties());
      }


      private void myInit()
      {
        oldSessionType = properties.getProperty("sessionType");
	colorRemapModel = createColorRemapModel(oldSessionType);
        colorRemapModel.setColorRemapObject(this);

        // The worker implementation is loaded by reflection
        try
        {
           Object args[] = { this, properties, colorRemapModel};
           Class []  types = { ColorRemap.class, Properties.class, ColorRemapModel.class };
           Class beanClass = Class.forName("com.ibm.eNetwork.beans.HOD.colormap.ColorRemapWork");
           Constructor C = beanClass.getConstructor(types);
           colorRemapWork = (ColorRemapWorkIntf)(C.newInstance(args));
        }
        catch (Exception e)
        {
           throw new RuntimeException(e);
        }         

	addPropertyChangeListener(this);
      }

    public static ColorRemapModel createColorRemapModel(String sessionType)
    {
        ColorRemapModel colorRemapModel = null;
        final Environment localENV = Environment.createEnvironment();

	if (sessionType == null)
            colorRemapModel = new ColorRemapModel3270(localENV);
	else
	{
            if ((sessionType.equals("1")) || (sessionType.equals("4")) || (sessionType.equals("5")))
                colorRemapModel = new ColorRemapModel3270(localENV);
            else if ((sessionType.equals("2")) || (sessionType.equals("6")))
                colorRemapModel = new ColorRemapModel5250(localENV);
            else if (sessionType.equals("3"))
                colorRemapModel = new ColorRemapModelVT(localENV);
	}
        return colorRemapModel;
    }

      /**
       * add a ColorRemapListener
       * @param listener ColorRemapListener to add
       */ 
      public void addColorRemapListener(ColorRemapListener listener)
      {
         if(colorRemapWork!=null)
         {
            colorRemapWork.addColorRemapListener(listener);
         }
      }

      /**
       * remove a ColorRemapListener
       * @param listener ColorRemapListener to remove
       */
      public void removeColorRemapListener(ColorRemapListener listener)
      {  
         if(colorRemapWork!=null)
         { 
            colorRemapWork.removeColorRemapListener(listener);
         }
      } 

      /** Handles property changes that affect color remap.
       * @param evt property change evt
       */
      public void propertyChange(PropertyChangeEvent evt)
      {
	    if (evt.getPropertyName().equals("sessionType"))
            {
		String newSessionType = (String)evt.getNewValue();
		//check if the session type is changed
		if (newSessionType.equals(oldSessionType)) return;
		//the session type was changed, 
		//store the new session type
		oldSessionType =newSessionType;
		//create new model and hand it to the worker
		colorRemapModel = createColorRemapModel(newSessionType);
                colorRemapWork.changeModel(colorRemapModel);
            }
      }

      /**
       * Return the colorRemapModel
       *
       * @return The colorRemapModel
       */  
      public ColorRemapModel getColorRemapModel()
      {
          return colorRemapModel;
      }
      
      /**
       * Return the current Property Set
       * @return Properties.
       */
      public Properties getCurProperties()
      {
          return(properties);
      }

      /**
       * return true if color was modified
       * @return boolean.
       */
      public boolean isModified()
      {
         if (colorRemapWork != null)
            return (colorRemapWork.isModified());
         else
            return false;
      }


      /**
       * return color value of the specified category and attribute
       * @param category ( base category, color category, OIA category) 
       * @param attr (the attribute within the category) 
       * @return long value
       */
      public long getElementValue(int category,  short attr)
      {
         long returnValue = 0;

         if (colorRemapWork != null)
             returnValue = colorRemapWork.getElementValue(category, attr);
         return returnValue;
  
      }

      public long getMappedType()
      {
         long returnValue = 0;

         if (colorRemapWork != null)
            returnValue = colorRemapWork.getMappedType();
         return returnValue;
      }

      /**
       * The method handles the mouse event for the screen
       * @param sme (ScreenMouseEvent).
       */
      public void mouseEvent(ScreenMouseEvent sme)
      {
        if (colorRemapWork != null)
        colorRemapWork.mouseEvent(sme);
         
      }

      /**
       * Check the color conflict of the current colors
       */
      public int checkColorConflict()
      {
         if (colorRemapWork != null)
            return(colorRemapWork.checkColorConflict());
         else
            return 1;
      }

      /**
       * Accepts the pending color changes.
       */
      public void accept()
      {
        if (colorRemapWork != null)
          colorRemapWork.accept();
      }

      /**
       * Cancels the pending color changes.
       */
      public void cancel()
      {
        if (colorRemapWork != null)
          colorRemapWork.cancel();
      }

      /**
       * undo the previous changes
       */
      public void undo()
      {
         if (colorRemapWork != null)
            colorRemapWork.undo();
      }

      /**
       * reset all colors to default
       */
      public void reset()
      {
         if (colorRemapWork != null)
            colorRemapWork.reset();
      }

     /**
      * Return the trace name 
      * @return String: TRACE_NAME
      */
     public String getTraceName()
     {
        return TRACE_NAME;
     }

     /*** 
        *Trace the Message 
        *@param message 
        **/
     public void traceMessage(String message)
     {
        super.traceMessage(message);
     }

     /**
      * Return the trace level
      * @return int:    the trace Level.
      */
     public int getTraceLevel()
     {
         return(traceLevel);
     }


     /**
      * Return the integer value associated with some property name
      *
      * @param propName Name of the property.
      * @return the integer value.
      */
     public int getIntegerProperty(String propName)
     {
        return(super.getIntegerProperty(propName));
     }

     /**
      * Set an int value associated with some property name
      *
      * @param propName Name of the property.
      * @param value Value to set.
      * @return TRUE upon successful setting.
      */
     public boolean setIntegerProperty(String propName, int value)
       throws PropertyVetoException
     {
        return(super.setIntegerProperty(propName, value));
     }

    public Object getEventSrc()
    {
      return this.eventSrc;
    }


      /**
       * Set a long value associated with some property name
       *
       * @param propName Name of the property.
       * @param value Value to set.
       * @return TRUE upon successful setting.
       */
      public boolean setLongProperty(String propName, long value)
        throws PropertyVetoException
      {
         return(setProperty(propName, String.valueOf(value)));
      }
      /**
       * Return the long value associated with some property name
       *
       * @param propName Name of the property.
       * @return the long value.
       */
      public long getLongProperty(String propName)
      {
        return(Long.valueOf((String)getProperty(propName)).longValue());
      }
	/**
	 * set property method.
	 */
      public boolean setProp(String propName, String propValue)
        throws PropertyVetoException 
      {
	return(setProperty(propName, propValue));
      }
	/**
	 * get property method.
	 */
      public String getProp(String propName)
      {
        return(getProperty(propName));
      }      
	/**
	 * set migrated.   
	 */
      public void setMigrated(boolean ifMigrated)
      {
	  migrated = ifMigrated;
      }
	/**
	 * get if migrated.   
	 */
      public boolean isMigrated()
      {
	  return migrated; 
      }

       /**
        * Replaces the current Properties container.
        */
      public void setCurProperties(Properties curProperties)
      {
	 properties = curProperties;
      }


     /**
      * Clear all properties from the Properties container.
      *
      */
     public void clearAllProperties()
     {
       if (properties != null)
       {
          properties.clear();
       }
     }    
	

    private static long toFgBgColor( int fg, int bg )
    {
        return ( (long) bg << 32 ) + fg;
    }
    private static int toRGB( Color color )
    {
        return ( ( color.getRed() << 16 ) + ( color.getGreen() << 8 ) + ( color.getBlue() << 0 ) );
    }
    /**
    *   Encodes the foreground RGB in the low-order 32 bits and the background RGB
    *   in the high-order 32 bits of a long value.
    */

    public static String getColorString( Color fg, Color bg )
    {
        final long longValue = toFgBgColor( toRGB( fg ), toRGB( bg ) );
        return String.valueOf( longValue );
    }

    private void update( final String attributeName )
    {
        final ColorRemapModel colorRemapModel = getColorRemapModel();
        final ColorRemapData data = new ColorRemapData( colorRemapModel, -1008806316530991104L );
        final int[] categoryAndAttribute = colorRemapModel.getCategoryAndAttribute( attributeName );
        
        if ( categoryAndAttribute[ 0 ] >= 0 && categoryAndAttribute[ 1 ] >= 0 )
        {
          data.addMapping( categoryAndAttribute[ 0 ], categoryAndAttribute[ 1 ], getElementValue( categoryAndAttribute[ 0 ], (short) categoryAndAttribute[ 1 ] ) );
            colorRemapModel.remap( data );
        }
    }
    
    public void setRemapColor( final String attributeName, final Color fg, final Color bg ) throws PropertyVetoException
    {
        setRemapColor( attributeName, toRGB( fg ), toRGB( bg ) );
    }
    
    private void setRemapColor( final String attributeName, final int fg, final int bg ) throws PropertyVetoException
    {
        setLongProperty( attributeName, toFgBgColor( fg, bg ) );
        update( attributeName );
    }
     /**
      * The method to reset the focus after finishing with other dialog
      */
     public void resetFocus()
     {
        colorRemapWork.resetFocus();
     }

     public void colorimport(Properties props)
     {
         if (colorRemapWork != null)
            colorRemapWork.colorimport(props);
     }
     public void cancelimport()
     {
         if (colorRemapWork != null)
		 colorRemapWork.cancelimport();
     }
     public boolean CheckcolorChanged( )
     {
         if (colorRemapWork != null)
		return(colorRemapWork.CheckcolorChanged());
	
     	 return false;
     }


     public void export()
     {
         if (colorRemapWork != null)
		 colorRemapWork.export();
     }

     public Properties getRemapColors()
     {
         Properties p = new Properties ();
         if (colorRemapWork != null)
         {
            p = colorRemapWork.getChangedColors();
         }
         return p;
     }

     public void setRemapColors(Properties p)
     {
         if (colorRemapWork != null)
         {
            colorRemapWork.resetColors();
            colorRemapWork.colorimport(p);
         }
     }

}
