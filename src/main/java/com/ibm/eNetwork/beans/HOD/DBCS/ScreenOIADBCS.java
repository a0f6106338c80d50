/*
 * Gives DBCS-package constructors over ScreenOIA that pass the screen, both messages and an
 * optional color remap model straight through; the three-argument form passes null for the model.
 */
package com.ibm.eNetwork.beans.HOD.DBCS;

import com.ibm.eNetwork.beans.HOD.ColorRemapModel;
import com.ibm.eNetwork.beans.HOD.Screen;
import com.ibm.eNetwork.beans.HOD.ScreenOIA;

public class ScreenOIADBCS extends ScreenOIA {

    public ScreenOIADBCS(Screen screen2, String inputInhibitedMessage, String notConnectedMessage) {
        this(screen2, inputInhibitedMessage, notConnectedMessage, null);
    }

    public ScreenOIADBCS(Screen screen2, String inputInhibitedMessage, String notConnectedMessage,
            ColorRemapModel colormap) {
        super(screen2, inputInhibitedMessage, notConnectedMessage, colormap);
    }
}
