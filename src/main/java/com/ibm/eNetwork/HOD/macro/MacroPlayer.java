/*
 * Plays a macro on its own thread: for each screen it waits (up to the macro's time-out) until
 * the presentation space shows the described screen, then does the screen's actions, sending
 * keys through the terminal. It ends after the last screen's actions, when a screen does not
 * come (with an error naming it) or when it is stopped; a paused player goes on with its next
 * action only when resumed. ended tells how it ended.
 */
package com.ibm.eNetwork.HOD.macro;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.beans.HOD.event.SendKeyEvent;
import com.ibm.eNetwork.beans.HOD.event.SendKeyListener;

import java.util.Vector;

public class MacroPlayer extends Thread
{
    private Macro macro;
    private ECLPS ps;
    private SendKeyListener keyTarget;
    private boolean paused = false;
    private boolean stopped = false;

    /**
     * @param macro     the macro to play
     * @param ps        the presentation space that shows the host screens
     * @param keyTarget where the keys go (the terminal), so that they are sent as typed keys are
     */
    public MacroPlayer(Macro macro, ECLPS ps, SendKeyListener keyTarget)
    {
        super("MacroPlayer-" + macro.getName());
        setDaemon(true);
        this.macro = macro;
        this.ps = ps;
        this.keyTarget = keyTarget;
    }

    public Macro getMacro()
    {
        return macro;
    }

    public synchronized void setPaused(boolean paused)
    {
        this.paused = paused;
        notifyAll();
    }

    public synchronized void stopPlaying()
    {
        stopped = true;
        notifyAll();
        interrupt();
    }

    public synchronized boolean isStopped()
    {
        return stopped;
    }

    public void run()
    {
        String error = null;
        Vector screens = macro.getScreens();
        try {
            for (int i = 0; i < screens.size() && go(); i++) {
                MacroScreen screen = (MacroScreen)screens.elementAt(i);
                if (!ps.WaitForScreen(screen.getDescription(), macro.getTimeout())) {
                    if (!isStopped()) {
                        error = Environment.createEnvironment().getMessage("hod", "KEY_MACRO_SCREEN_TIMEOUT",
                            new String[] { macro.getName(), screen.getName(),
                                           String.valueOf((macro.getTimeout() + 999) / 1000) });
                    }
                    break;
                }
                Vector actions = screen.getActions();
                for (int j = 0; j < actions.size() && go(); j++) {
                    MacroAction action = (MacroAction)actions.elementAt(j);
                    if (action.getType() == MacroAction.SET_CURSOR) {
                        ps.SetCursorPos(action.getRow(), action.getCol());
                    } else {
                        keyTarget.sendKeys(new SendKeyEvent(this, action.getKeys(), null));
                    }
                }
            }
        } catch (InterruptedException e) {
            // stopped
        } catch (ECLErr e) {
            error = e.GetMsgText();
        }
        ended(error);
    }

    /* Waits while paused; false once stopped. */
    private synchronized boolean go() throws InterruptedException
    {
        while (paused && !stopped) {
            wait();
        }
        return !stopped;
    }

    /**
     * Called on the player's thread when it ends.
     *
     * @param error the text of the error that ended it, null when it played to its end or was
     *              stopped
     */
    protected void ended(String error)
    {
    }
}
