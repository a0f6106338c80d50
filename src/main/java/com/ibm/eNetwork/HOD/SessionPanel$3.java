/*
 * When run, this Runnable asks the panel's addPSListener to start the IPMonitor applet in the
 * frame that getFrameToUse returns.
 */
package com.ibm.eNetwork.HOD;

import java.awt.Frame;

    /**
     * SessionPanel Runnable that starts the IP Monitor applet.
     */
    class SessionPanel$3 implements Runnable {
        final SessionPanel sessionPanel;

        SessionPanel$3(SessionPanel paramSessionPanel)
        {
            sessionPanel = paramSessionPanel;

        }

        public void run()
        {
            final Frame frameToUse = sessionPanel.getFrameToUse();
            sessionPanel.addPSListener.startApplet("com.ibm.eNetwork.HOD.util.IPMonitor.IPMonitor", frameToUse);
        }
    }
