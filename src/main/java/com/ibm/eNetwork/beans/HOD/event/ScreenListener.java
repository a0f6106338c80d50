/*
 * Listener contract through which box selection and URL selection on a screen reach a handler.
 */
package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventListener;

public interface ScreenListener extends EventListener
{
    public void boxSelected(ScreenEvent event);

    public void boxUnSelected(ScreenEvent event);

    public void URLSelected(ScreenEvent event);
}
