package com.ibm.eNetwork.HOD.awt;

import com.ibm.eNetwork.HOD.common.gui.HImageButton;

/**
 * A group of toggle image buttons of which one at a time is down.
 */
public class ImageButtonGroup
{
    private HImageButton selected = null;

    /**
     * Puts the given button down and lets the one selected before come up.
     */
    public synchronized void setSelectedImageButton(HImageButton button)
    {
        if (selected != null && selected != button)
            selected.setInternalToggleState(false);
        selected = button;
        if (button != null)
            button.setInternalToggleState(true);
    }
}
