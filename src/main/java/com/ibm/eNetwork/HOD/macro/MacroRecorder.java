/*
 * Builds a macro from what the user does on the host screens while a macro manager records.
 *
 * A screen begins with the first key or mouse click after the keys that sent the last screen
 * to the host (an AID key such as [enter], [clear], [pf1] or [pa1]); at that moment the screen
 * is described by its number of fields and of input fields, the place of the cursor (unless a
 * mouse click came first, which may have moved it) and an input-ready OIA. The keys sent there
 * are kept in order; a mouse click puts before the next keys the place the cursor was moved to.
 */
package com.ibm.eNetwork.HOD.macro;

import com.ibm.eNetwork.ECL.ECLConstants;
import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLField;
import com.ibm.eNetwork.ECL.ECLFieldList;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLScreenDesc;
import com.ibm.eNetwork.ECL.util.SendKeyTokenizer;

public class MacroRecorder
{
    /** The keys that send a screen to the host; the next action is on a new screen. */
    private static final String[] AID_KEYS = { "[enter]", "[enterreset]", "[clear]", "[sysreq]", "[attn]",
        "[help]", "[pa1]", "[pa2]", "[pa3]", "[pageup]", "[pagedn]", "[rollup]", "[rolldn]" };

    private Macro macro;
    private MacroScreen screen = null;
    private boolean cursorMoved = false;
    private SendKeyTokenizer tokenizer = new SendKeyTokenizer();

    public MacroRecorder(String name)
    {
        macro = new Macro(name);
    }

    public Macro getMacro()
    {
        return macro;
    }

    /**
     * Keys the user sends, told before the presentation space takes them.
     */
    public void keysSent(ECLPS ps, String keys) throws ECLErr
    {
        if (keys == null || keys.length() == 0) {
            return;
        }
        if (screen == null) {
            newScreen(ps, true);
        }
        if (cursorMoved) {
            screen.addAction(new MacroAction(ps.GetCursorRow(), ps.GetCursorCol()));
            cursorMoved = false;
        }
        // a single bracket is the character; in a string it is written twice
        if (keys.equals("[") || keys.equals("]")) {
            keys = keys + keys;
        }
        screen.addKeys(keys);
        if (sendsScreen(keys)) {
            screen = null;
        }
    }

    /**
     * A mouse click on the screen text, which may move the cursor.
     */
    public void mouseClicked(ECLPS ps) throws ECLErr
    {
        if (screen == null) {
            newScreen(ps, false);
        }
        cursorMoved = true;
    }

    private void newScreen(ECLPS ps, boolean withCursor) throws ECLErr
    {
        screen = new MacroScreen("Screen" + (macro.getScreens().size() + 1), describe(ps, withCursor));
        macro.addScreen(screen);
        cursorMoved = false;
    }

    /**
     * The description of the screen the presentation space shows.
     */
    static ECLScreenDesc describe(ECLPS ps, boolean withCursor) throws ECLErr
    {
        ECLScreenDesc desc = new ECLScreenDesc();
        ECLFieldList fields = ps.GetFieldList();
        int inputs = 0;
        ECLField f = fields.GetFirstField(ECLConstants.UNPROTECTED_FIELD);
        while (f != null) {
            inputs++;
            f = fields.GetNextField(f, ECLConstants.UNPROTECTED_FIELD);
        }
        desc.AddNumFields(fields.GetFieldCount());
        desc.AddNumInputFields(inputs);
        if (withCursor) {
            desc.AddCursorPos(ps.GetCursorRow(), ps.GetCursorCol());
        }
        return desc;
    }

    /**
     * True when the keys hold an AID key (PF keys included).
     */
    boolean sendsScreen(String keys)
    {
        tokenizer.setSendKeyString(keys);
        while (tokenizer.hasMoreTokens()) {
            String key = tokenizer.nextToken().toLowerCase();
            if (key.length() < 3) {
                continue;
            }
            if (key.startsWith("[pf")) {
                return true;
            }
            for (int i = 0; i < AID_KEYS.length; i++) {
                if (AID_KEYS[i].equals(key)) {
                    return true;
                }
            }
        }
        return false;
    }
}
