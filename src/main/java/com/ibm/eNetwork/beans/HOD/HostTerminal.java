/*
 * Base class for terminal beans that adds session, listener and display-option members to the
 * property-driven panel. Registration, the session and the Thai display mode are abstract; every
 * other member has a default that does nothing or returns null, false or zero, for subclasses to
 * override when they support it. These default setters store nothing and fire no events, so
 * matching getters keep returning their defaults.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.ScratchPad;
import com.ibm.eNetwork.HOD.SessionFrame;
import com.ibm.eNetwork.beans.HOD.event.GUIListener;
import com.ibm.eNetwork.beans.HOD.event.PSListener;
import com.ibm.eNetwork.beans.HOD.event.SendKeyListener;

import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.util.Properties;

public abstract class HostTerminal extends HODPanelBean implements SessionInterface, SendKeyListener
{
    /**
     * Takes the full HODPanelBean path: defaults are merged, then every key is replayed through
     * the setters, any of which may veto.
     */
    public HostTerminal(Properties properties) throws java.beans.PropertyVetoException
    {
        super(properties);
    }

    /**
     * Uses the no-argument base constructor, which seeds trace level 0 and runs no setters.
     */
    public HostTerminal()
    {
        super();
    }

    /**
     * Overrides with public access so outside callers can pass key events in; handling is the same
     * as in the superclass.
     */
    public void processKeyEvent(KeyEvent e)
    {
        super.processKeyEvent(e);
    }

    public boolean isCustomizedScreen()
    {
        return false;
    }

    public abstract void addSendKeyListener(SendKeyListener l);

    public abstract void removeSendKeyListener(SendKeyListener l);

    public abstract void addGUIListener(GUIListener listener);

    public abstract void removeGUIListener(GUIListener listener);

    public abstract Session getSession();

    /**
     * No blink remapping model by default.
     */
    public BlinkRemapModel getBlinkRemapModel()
    {
        return null;
    }

    /**
     * The text layout properties from here down return null and their setters ignore the value,
     * never throwing the declared veto.
     */
    public String getTextType()
    {
        return null;
    }

    public void setTextType(String in) throws PropertyVetoException
    {
    }

    public String getTextTypeDisp()
    {
        return null;
    }

    public void setTextTypeDisp(String in) throws PropertyVetoException
    {
    }

    public String getAllocateSpaceForLamAlef()
    {
        return null;
    }

    public void setAllocateSpaceForLamAlef(String in) throws PropertyVetoException
    {
    }

    public String getRTLUnicodeOverride()
    {
        return null;
    }

    public void setRTLUnicodeOverride(String in) throws PropertyVetoException
    {
    }

    public String getNumeralShape()
    {
        return null;
    }

    public void setNumeralShape(String in) throws PropertyVetoException
    {
    }

    public String getTextOrientation()
    {
        return null;
    }

    public void setTextOrientation(String s) throws PropertyVetoException
    {
    }

    public String getRoundTrip()
    {
        return null;
    }

    public void setRoundTrip(String in) throws PropertyVetoException
    {
    }

    /**
     * The swap and text-attribute flags report false until a subclass overrides both getter and
     * setter.
     */
    public boolean isSymmetricSwapEnabled()
    {
        return false;
    }

    public boolean isNumericSwapEnabled()
    {
        return false;
    }

    public boolean isShowTextAttributesEnabled()
    {
        return false;
    }

    public void setSymmetricSwapEnabled(boolean in) throws PropertyVetoException
    {
    }

    public void setNumericSwapEnabled(boolean in) throws PropertyVetoException
    {
    }

    public void setShowTextAttributesEnabled(boolean in) throws PropertyVetoException
    {
    }

    /**
     * Subclasses must supply the Thai display mode; no default exists.
     */
    public abstract void setThaiDisplayMode(int in) throws PropertyVetoException;

    public abstract int getThaiDisplayMode();

    public String getSmartOrdering()
    {
        return null;
    }

    public void setSmartOrdering(String in) throws PropertyVetoException
    {
    }

    /**
     * Default records nothing, so the host and port getters below return null and 0.
     */
    public void saveSessionInfoBeforeIPMon()
    {
    }

    public String getHostBeforePMon()
    {
        return null;
    }

    public int getPortBeforeIPMon()
    {
        return 0;
    }

    /**
     * Display-option setters ignore their input and neither consult nor fire the veto and change
     * listeners.
     */
    public void setShowURLsMode(String in) throws PropertyVetoException
    {
    }

    public void setShowPFnn(String in) throws PropertyVetoException
    {
    }

    public void setShowFnn(String in) throws PropertyVetoException
    {
    }

    public void setShownn(String in) throws PropertyVetoException
    {
    }

    public void setShowFPnn(String in) throws PropertyVetoException
    {
    }

    public void setShowMacro(String in) throws PropertyVetoException
    {
    }

    public void setEnterString(boolean in) throws PropertyVetoException
    {
    }

    public void setEnterAtCursor(boolean in) throws PropertyVetoException
    {
    }

    public void setHideUnprotectedURLsMode(boolean in) throws PropertyVetoException
    {
    }

    public boolean isVTPrintConvert()
    {
        return false;
    }

    /**
     * Entry-assist settings are discarded by default; no column range is checked.
     */
    public void setEntryAssist_tabstops(String in) throws PropertyVetoException
    {
    }

    public void setEntryAssist_bellCol(int in) throws PropertyVetoException
    {
    }

    public void setEntryAssist_bell(boolean in) throws PropertyVetoException
    {
    }

    public void setEntryAssist_endCol(int in) throws PropertyVetoException
    {
    }

    public void setEntryAssist_startCol(int in) throws PropertyVetoException
    {
    }

    /**
     * Paste options are discarded by default.
     */
    public void setPasteFieldWrap(boolean in) throws PropertyVetoException
    {
    }

    public void setPasteLineWrap(boolean in) throws PropertyVetoException
    {
    }

    public void setPasteToTrimmedArea(boolean in) throws PropertyVetoException
    {
    }

    public void setPasteStopAtProtectedLine(boolean in) throws PropertyVetoException
    {
    }

    public void setPasteTabOptions(String in) throws PropertyVetoException
    {
    }

    public void setPasteTabColumns(int in) throws PropertyVetoException
    {
    }

    public void setPasteTabSpaces(int in) throws PropertyVetoException
    {
    }

    /**
     * Copy and trim options are discarded by default.
     */
    public void setCopyOnlyIfTrimmed(boolean in) throws PropertyVetoException
    {
    }

    public void setCopySOSIAsSpace(boolean in) throws PropertyVetoException
    {
    }

    public void setTrimRectSizingHandles(boolean in) throws PropertyVetoException
    {
    }

    public void setTrimRectRemainAfterEdit(boolean in) throws PropertyVetoException
    {
    }

    public void setVTPrintConvert(boolean in) throws PropertyVetoException
    {
    }

    public void setEntryAssist_DOCmode(boolean in) throws PropertyVetoException
    {
    }

    public void setEntryAssist_DOCwordWrap(boolean in) throws PropertyVetoException
    {
    }

    public void setCopyFieldsAsTable(boolean in) throws PropertyVetoException
    {
    }

    public void setCopyProtectedField(boolean in) throws PropertyVetoException
    {
    }

    public void setCopyUnprotectedField(boolean in) throws PropertyVetoException
    {
    }

    public void setTrimSpacesInFields(boolean in) throws PropertyVetoException
    {
    }

    /**
     * These getters return false whatever value was passed to the matching setter.
     */
    public boolean isCopyFieldsAsTable()
    {
        return false;
    }

    public boolean isCopyProtectedField()
    {
        return false;
    }

    public boolean isCopyUnprotectedField()
    {
        return false;
    }

    public boolean isTrimSpacesInFields()
    {
        return false;
    }

    /**
     * Unlike the other defaults, the mark box reports true.
     */
    public boolean getMarkBox()
    {
        return true;
    }

    public abstract void addPSListener(PSListener psListener);

    public abstract void removePSListener(PSListener psListener);

    /**
     * No scratch pad is created by default, so callers receive null.
     */
    public ScratchPad showScratchPad(SessionFrame sessionFrame, boolean screenAssociative,
            boolean preMacroRun)
    {
        return null;
    }

    public void removeScratchPad(SessionFrame scratchPadDialog, boolean saveSettings)
    {
    }
    
    /**
     * Null by default; subclasses with a screen model override it.
     */
    public Screen getScreen()
    {
        return null;
    }
}
