package com.ibm.eNetwork.beans.HOD;

import java.util.Vector;

/**
 * The one thread that makes text and cursors blink in every screen text.  It starts itself
 * when created and, every half second, tells each registered ScreenText to draw its blink
 * fields in the next phase: true draws them, false blanks them.  It is a daemon thread, so it
 * keeps no program alive.
 */
class Blink extends Thread
{
    // half a blink cycle, in milliseconds
    static final int INTERVAL = 500;

    private Vector screenTexts = new Vector();

    Blink()
    {
        super("Blink");
        setDaemon(true);
        start();
    }

    void registerScreenText(ScreenText screenText)
    {
        synchronized (screenTexts) {
            if (!screenTexts.contains(screenText))
                screenTexts.addElement(screenText);
        }
    }

    void deRegisterScreenText(ScreenText screenText)
    {
        synchronized (screenTexts) {
            screenTexts.removeElement(screenText);
        }
    }

    public void run()
    {
        boolean phase = false;
        while (true) {
            try {
                sleep(INTERVAL);
            } catch (InterruptedException e) {
                return;
            }
            Vector targets;
            synchronized (screenTexts) {
                targets = (Vector)screenTexts.clone();
            }
            for (int i = 0; i < targets.size(); i++) {
                try {
                    ((ScreenText)targets.elementAt(i)).blink(phase);
                } catch (Exception e) {
                    // one broken screen text must not stop the others blinking
                }
            }
            phase = !phase;
        }
    }
}
