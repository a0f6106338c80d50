package com.ibm.eNetwork.beans.HOD.accessibility;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.HOD.common.BaseEnvironment;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.jni.JNILoader;
import com.ibm.eNetwork.beans.HOD.Screen;
import com.ibm.eNetwork.beans.HOD.ScreenOIA;
import com.ibm.eNetwork.beans.HOD.ScreenText;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This Class acts as a funnel to dispatch messages to the native support for
 * MSAA.
 *
 */

public class MSAAFunnel
{

	private Screen screen;
	private ScreenText screenText;
	private ScreenOIA screenOIA;

	//Flag used to check that the native support is active for this session
	private boolean supportEnabled = false;

	//Check to see that the native support DLL Loaded.
	private static boolean msaaSupportDLLExists = false;

	//Resize Listener
	ResizeListener screenSizeChangeListener;

	//Session Identifier
	int hashCode;

	//Session Type
	int sessionType;

	//Screen Size Information
	Rectangle psWinPosition;
	int fontSizes;
	int updateStart;
	int updateLength;
	int screenRows, screenCols;
	int configuredScreenRows, configuredScreenCols;

	//JWindow Parent Information
	Component parentFrame;
	Rectangle frameWinPosition;

	//Funnel Shadow objects.
	//Shadow for the Presentation Space
	PSShadow sessionPS;

	//Shadow for the Caret
	CaretShadow sessionCaret;

	//Shadow for the OIA
	OIAShadow sessionOIA;

	//Cache of Font Information that do not always get passed to the
	//JNI layer.
	static Hashtable fontInfoCachebySession = new Hashtable();

	//Cache of Subclassed Parent JFrames
	//(needed to warn that only one PS per frame is supported)
	static Vector subclassedFrames = new Vector();

	//JNI Loader for Loading the native code.
	private static JNILoader jniLoader;

	//Prefix for the trace messages of this support
	static String tracelookupPrefix = "JAWS/MSAA Support:";

	static
	{

		//Check to see that we're running on Windows
		if (BaseEnvironment.isWindows()){

			//Attempt to dynamically load the MSAASupport Dll using JNILoader
			try
			{
			jniLoader = new JNILoader(Environment.createEnvironment());
			String path = System.getProperty("java.home");
			jniLoader.loadFiles(7);
			int totalSize = path.length();
			if (loadAWTDLL(path,totalSize))
				msaaSupportDLLExists = true;
			else
				System.out.println(tracelookupPrefix+"Unable to load native library JAWT.dll : JAWS Support disabled ");
			}
			catch(Throwable ule)
			{
				System.out.println(tracelookupPrefix+" Native library MSAASupport.dll is not loaded. ");
			}
		}
	}



	static class FontTextMetrics
	{


		String fontName;
		int    fontStyle;
		int    fontPointSize;
		int    sizeCharX;
		int    sizeCharY;
		int    ascent;
		int    descent;
		int    leading;

		FontTextMetrics(String fontName, int fontStyle, int fontPointSize, int sizeCharX,int sizeCharY,int ascent,int descent,int leading)
		{
			this.fontName = fontName;
			this.fontStyle = fontStyle;
			this.fontPointSize = fontPointSize;
			this.sizeCharX = sizeCharX;
			this.sizeCharY = sizeCharY;
			this.ascent = ascent;
			this.descent = descent;
			this.leading = leading;
		}
	}


	/**
	 *This is the Constructor for MSAAFunnel
	 */
	public MSAAFunnel(boolean isA11YEnable,
					  Screen screen,
					  ScreenText screenText,
					  ScreenOIA screenOIA,
					  ECLPS ecl)
	{
		this.screen = screen;
		this.screenText = screenText;
		this.screenOIA = screenOIA;

		//This is clean exit, MSAA Support can never be loaded or turned on.
		if ((!msaaSupportDLLExists) || !MSAAUtil.isScreenReaderRunning()){
			logMessage("JAWS Support:Screen Reader not running.  JAWS MSAA support will not be activated.");
			return;
		}

		logMessage("Screen Reader is running. Activating the MSAA support");

		//Set the Hash Code for this object.
		hashCode = this.hashCode();

		//Wait till the Screen is Parented properly in the UI(JWindow/JFrame) hierarchy
		screen.addHierarchyListener(new MSAASupportHirerachyListener(screen));
	}


	/**
	 * This method will dispatch calls that updates data structure used for updating the OIA display
	 */
	public void doOIAUpdate(int startPos,
							int endPos,
							Color fgColor,
							Color bgColor,
							String oiaText)
	{
		if(supportEnabled)
		{
			sessionOIA.doUpdate(startPos, endPos, fgColor, bgColor, oiaText);
		}
	}


	/**
	 *This method will dispatch calls that invokes an SBC based data structure for updating the presentation space
	 */
	public void doPSUpdate(char[] ps,
						   int startPos,
						   int length,
						   Color fgColor,
						   Color bgColor,
						   int valueoffset)
	{
		if (supportEnabled)
		{
			sessionPS.doUpdate(ps, startPos, length, fgColor, bgColor, valueoffset);
		}
	}


	/**
	 *This method will dispatch calls that clear the attributes of a cell of the presentation space
	 */
	public void clearPSAttribute(int pos)
	{
		if (supportEnabled)
		{
			sessionPS.clearAttribute(pos);
		}

	}


	/**
	 *This method will add attributes to the cell
	 */
	public void doPSAttributeUpdate(int pos, byte attribute, Color color)
	{
		if (supportEnabled)
		{
			sessionPS.doAttributeUpdate(pos, attribute, color);
		}
	}

	/**
	 *This will dispatch call to let the underlying logic know that it can trigger off an update.
	 */
	public void endPSUpdate()
	{
		if (supportEnabled)
		{
			sessionPS.endUpdate();
		}
	}


	public void beginPSUpdate(int updateStart, int updateLength, int updTime)
	{
		if (supportEnabled)
		{
			sessionPS.beginUpdate(updateStart, updateLength, updTime);
		}
	}

	public void markDragBox(Rectangle clipArea, Insets selInsets)
	{
		if (supportEnabled)
		{
			sessionPS.markDragBox(clipArea, selInsets);
		}

	}

	public void unmarkDragBox()
	{
		if (supportEnabled)
		{
			sessionPS.unmarkDragBox();
		}

	}

	public void updatePSFontInformation(String fontName,
										int  fontStyle,
										int  fontPointSize,
										int  sizeCharX,
										int  sizeCharY,
										int  ascent,
										int  descent,
										int  leading)
	{
		if (supportEnabled)
		{
			sessionPS.updateFontInformation(fontName,
											fontStyle,
											fontPointSize,
											sizeCharX,
											sizeCharY,
											ascent,
											descent,
											leading);
		}
	}

	public void setCaret(int row, int col, int upperX, int upperY, int width, int height)
	{
		if (supportEnabled)
		{
			sessionCaret.setCaret(row,col,upperX,upperY,width,height);
		}
	}



	/**
	 * For identifying a particular instance of the PS and associating that handle
	 * with the fontname, we have to wait until the PS is fully parented in the
	 * Java UI component hierarchy. Hence we will cache this relation
	 * of font information.
	 */
	public static void cachePSFontInformation(Screen screen,
											  String fontName,
											  int  fontStyle,
											  int  fontPointSize,
											  int  sizeCharX,
											  int  sizeCharY,
											  int  ascent,
											  int  descent,
											  int  leading)
	{

		FontTextMetrics tm = new FontTextMetrics(fontName,
												 fontStyle,
												 fontPointSize,
												 sizeCharX,
												 sizeCharY,
												 ascent,
												 descent,
												 leading);

		if (fontInfoCachebySession == null)
		{
			fontInfoCachebySession = new Hashtable();
		}

		fontInfoCachebySession.put(screen,tm);
		tm = null;
	}


	public void init()
	{
		//Init the Caret
		sessionCaret = new CaretShadow(screenText, hashCode);

		//Init the Screen Size
		initScreenInformation();

		//Init the OIA
		initOIAInformation();

		//Finally Init the PS
		initPSInformation();
	}

	void initScreenInformation()
	{

		//Get the Session Type from the PS object in the front
		sessionType = new Integer(screen.getSessionType()).intValue();

		//Get Initial PS Size
		screenRows = screenText.getRows();
		configuredScreenRows = screenRows;
		screenCols = screenText.getColumns();
		configuredScreenCols = screenCols;

		//Send off the Session Type Information
		setSessionInformation(hashCode,
								sessionType,
								screenRows,
								screenCols);
	}

	void initPSInformation()
	{
		//Init the funnel with the current state of the Screen
		sessionPS = new PSShadow();

		sessionPS.init(screenRows, screenCols, screenText, hashCode);

		//Pass on any font information cached for this screen
		FontTextMetrics fontTextMetric = (FontTextMetrics)fontInfoCachebySession.get(screen);

		if (null != fontTextMetric){
			sessionPS.triggerFontStateUpdate(hashCode,
											 fontTextMetric.fontName,
											 fontTextMetric.fontStyle,
											 fontTextMetric.fontPointSize,
											 fontTextMetric.sizeCharX,
											 fontTextMetric.sizeCharY,
											 fontTextMetric.ascent,
											 fontTextMetric.descent,
											 fontTextMetric.leading);
		}
	}


	public void doPSSizeChangeUpdate(int newRows, int newCols)
	{

		if (supportEnabled){


			//Screen Size should never exceed the configured
			//size of the PS
			if (newRows > configuredScreenRows || newCols > configuredScreenCols){
				logMessage("PANIC:Invariant violated. num(Rows/Cols) cannot be greater than configuredScreen(Rows/Cols).");
				return;
			}

			//Set the new screen size
			screenRows = newRows;
			screenCols = newCols;

			//Update PS and OIA with the screenSizeChange information
			if (sessionPS != null){
				//Update PS Position
				sessionPS.updateWindowPosition();
			}

			if (sessionOIA != null){
				//Update OIA Position
				sessionOIA.updateWindowPosition();
			}

			// Using JNI, send a message to the PS saying that the session's data window's
			// size has changed
			triggerSessionSizeChangeUpdate(hashCode, screenRows, screenCols);
		}
	}

	void initOIAInformation()
	{
		sessionOIA = new OIAShadow(screenOIA, hashCode);
	}

	class MSAASupportHirerachyListener implements HierarchyListener
	{

		Screen screen;

		MSAASupportHirerachyListener(Screen screen)
		{
			this.screen = screen;
		}

		/**
		* This method is invoked when the PS is added into the hierarchy
		* of the various UI Components (one of which will be the JFrame
		* this session's JFrame.
		*
		*/
		public void hierarchyChanged(HierarchyEvent e)
		{

			if (((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) !=0 )){

				//Check to see if we're now showing. If we are then init the Handle and Info.
				if (e.getComponent().isShowing()){

					//Attempt to get the parent frame information
					Component parentFrameTmp = e.getComponent();

					while(parentFrameTmp != null){
						if (!parentFrameTmp.isLightweight()){
							break;
						}
						//Move to the next parent up.
						parentFrameTmp = parentFrameTmp.getParent();
					}

					//Check to see if we found a heavyweight parent or not
					if (parentFrameTmp != null){

						if (subclassedFrames.contains(parentFrameTmp)){
							logMessage("Cannot have more than one terminal attached to a frame.  This frame " + parentFrameTmp.toString() + " already has a terminal attached to it");
							screen.removeHierarchyListener(this);
							return;
						}

						//Since we had a frame, go ahead and subclass it

						boolean retValue=win32SubclassParentFrame(hashCode, parentFrameTmp);

						if (retValue)
						{
							// The "frame" got subclassed.

							subclassedFrames.add(parentFrameTmp);
							parentFrame = parentFrameTmp;
							init();
							logMessage("Successfully attached to the native handle of the frame " + parentFrameTmp.toString() + ".");
							supportEnabled = true;

							//Add a componentListener to identify when the session is moved.
							screenSizeChangeListener = new ResizeListener();
							screenText.addComponentListener(screenSizeChangeListener);
						}
						else
						{
							// The component we chose to subclass, didn't work.

							logMessage("Subclassing the frame " + parentFrameTmp.toString() + " failed. JAWS support for this frame cannot be ");
						}
						screen.removeHierarchyListener(this);
					}
					else
					{

						logMessage("The terminal's hirearchy was changed but could not locate a heavyweight parent.");
					}
				}
			}
		}
	}


	public void logMessage(String message)
	{
		//Logging is disabled.
	}


	public void disposeNativeHandles()
	{
		//Dispose all the native handles back to Java
		if (supportEnabled)
		{
			supportEnabled = false;

			subclassedFrames.remove(parentFrame);
			fontInfoCachebySession.remove(screen);

			win32UnSubclassParentFrame(hashCode);
			screenText.removeComponentListener(screenSizeChangeListener);
			logMessage("Disposing all the needed native data structures.");
		}

		//Remove this session's references to the Component in both the Vectors used to hold all the Frames and / or the Table.
		fontInfoCachebySession.remove(screen);
		subclassedFrames.remove(parentFrame);
		sessionPS = null;
	}


	/**
	* This Inner Class updates the native window positions when the PS is moved
	*
	*/
	class ResizeListener extends ComponentAdapter
	{

		/**
		* This method is invoked when the PS is moved
		*/
		public void componentMoved(ComponentEvent e)
		{
			if (sessionPS != null){
				sessionPS.updateWindowPosition();
			}

			if (sessionOIA != null){
				sessionOIA.updateWindowPosition();
			}
		}
	}

	public native void setSessionInformation(int sessionId,
											 int sessionType,
											 int rows,
											 int cols);

	public native boolean win32SubclassParentFrame(int hashCode, Object frameHandle);
	public native void win32UnSubclassParentFrame(int hashCode);

	public native void triggerSessionSizeChangeUpdate(int hashCode, int newRows, int newCols);

	//Load the AWT Library to avail of the Windows Native SDK for MSAA
	public static native boolean loadAWTDLL(String path, int totalPathLength);
}
