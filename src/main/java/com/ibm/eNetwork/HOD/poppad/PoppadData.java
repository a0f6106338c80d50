/*
 * The buttons of the pop-up keypad's pads as its settings (config section POPPAD or a file) hold
 * them. Pad n, 1 to PADS, has the keys
 *   padN.columns                             buttons in a row
 *   padN.buttons                             the number of buttons
 *   padN.labelI, padN.typeI, padN.actionI    button I (from 0): its text, its type ("keys",
 *                                            "macro" or "function") and its action
 * A pad the settings do not hold comes from the administrator's defaults (config section
 * POPPADAdminDefault, same keys) and, failing those, from the built-in pads of the session type.
 */
package com.ibm.eNetwork.HOD.poppad;

import java.util.Properties;
import java.util.Vector;

public class PoppadData
{
    public static final int PADS = 4;

    /** buttons of pad n at n - 1: Vectors of PoppadButton */
    private Vector[] pads = new Vector[PADS];
    private int[] columns = new int[PADS];

    // Built-in pads: columns, then label and keys in pairs. The VT session ("3") has its own
    // first and last pads.
    private static final String[] HOST_1 = { "4",
        "Enter", "[enter]", "Clear", "[clear]", "Reset", "[reset]", "Attn", "[attn]",
        "SysReq", "[sysreq]", "PA1", "[pa1]", "PA2", "[pa2]", "PA3", "[pa3]",
        "ErEOF", "[eraseeof]", "ErInp", "[erinp]", "NewLine", "[newline]", "Home", "[home]" };
    private static final String[] PF_1 = { "6",
        "PF1", "[pf1]", "PF2", "[pf2]", "PF3", "[pf3]", "PF4", "[pf4]", "PF5", "[pf5]", "PF6", "[pf6]",
        "PF7", "[pf7]", "PF8", "[pf8]", "PF9", "[pf9]", "PF10", "[pf10]", "PF11", "[pf11]", "PF12", "[pf12]" };
    private static final String[] PF_2 = { "6",
        "PF13", "[pf13]", "PF14", "[pf14]", "PF15", "[pf15]", "PF16", "[pf16]", "PF17", "[pf17]",
        "PF18", "[pf18]", "PF19", "[pf19]", "PF20", "[pf20]", "PF21", "[pf21]", "PF22", "[pf22]",
        "PF23", "[pf23]", "PF24", "[pf24]" };
    private static final String[] HOST_4 = { "4",
        "Tab", "[tab]", "BackTab", "[backtab]", "Insert", "[insert]", "Delete", "[delete]",
        "Backspace", "[backspace]", "Dup", "[dup]", "FieldMark", "[fieldmark]", "EOF", "[eof]",
        "Cut", "[cut]", "Copy", "[copy]", "Paste", "[paste]", "Print", "[print]" };
    private static final String[] VT_1 = { "4",
        "Enter", "[enter]", "Tab", "[tab]", "Backspace", "[backspace]", "Delete", "[delete]",
        "Home", "[home]", "EOF", "[eof]", "PageUp", "[pageup]", "PageDn", "[pagedn]",
        "Up", "[up]", "Down", "[down]", "Left", "[left]", "Right", "[right]" };
    private static final String[] VT_4 = { "4",
        "PF1", "[vt-pf1]", "PF2", "[vt-pf2]", "PF3", "[vt-pf3]", "PF4", "[vt-pf4]",
        "Cut", "[cut]", "Copy", "[copy]", "Paste", "[paste]", "Print", "[print]" };

    private PoppadData()
    {
    }

    /**
     * @param props the settings
     * @param admin the administrator's defaults, or null
     * @param sessionType the terminal's session type, for the built-in pads
     */
    public static PoppadData fromProperties(Properties props, Properties admin, String sessionType)
    {
        PoppadData data = new PoppadData();
        for (int n = 1; n <= PADS; n++) {
            if (!data.read(props, n) && (admin == null || !data.read(admin, n))) {
                data.builtIn(n, sessionType);
            }
        }
        return data;
    }

    // Reads pad n from props; false when props does not hold it
    private boolean read(Properties props, int n)
    {
        String prefix = "pad" + n + ".";
        String count = props.getProperty(prefix + "buttons");
        if (count == null) {
            return false;
        }
        Vector buttons = new Vector();
        int size = toInt(count, 0);
        for (int i = 0; i < size; i++) {
            buttons.addElement(new PoppadButton(props.getProperty(prefix + "label" + i, ""),
                                                PoppadButton.typeOf(props.getProperty(prefix + "type" + i)),
                                                props.getProperty(prefix + "action" + i, "")));
        }
        pads[n - 1] = buttons;
        columns[n - 1] = Math.max(toInt(props.getProperty(prefix + "columns"), 1), 1);
        return true;
    }

    private void builtIn(int n, String sessionType)
    {
        boolean vt = "3".equals(sessionType);
        String[] table;
        switch (n) {
            case 1:
                table = vt ? VT_1 : HOST_1;
                break;
            case 2:
                table = PF_1;
                break;
            case 3:
                table = PF_2;
                break;
            default:
                table = vt ? VT_4 : HOST_4;
                break;
        }
        Vector buttons = new Vector();
        for (int i = 1; i + 1 < table.length; i += 2) {
            buttons.addElement(new PoppadButton(table[i], PoppadButton.KEYS, table[i + 1]));
        }
        pads[n - 1] = buttons;
        columns[n - 1] = Integer.parseInt(table[0]);
    }

    private static int toInt(String s, int value)
    {
        try {
            value = Integer.parseInt(s.trim());
        } catch (Exception e) {
        }
        return value;
    }

    public Properties toProperties()
    {
        Properties props = new Properties();
        for (int n = 1; n <= PADS; n++) {
            String prefix = "pad" + n + ".";
            Vector buttons = pads[n - 1];
            props.put(prefix + "columns", String.valueOf(columns[n - 1]));
            props.put(prefix + "buttons", String.valueOf(buttons.size()));
            for (int i = 0; i < buttons.size(); i++) {
                PoppadButton b = (PoppadButton) buttons.elementAt(i);
                props.put(prefix + "label" + i, b.label);
                props.put(prefix + "type" + i, PoppadButton.TYPE_NAMES[b.type]);
                props.put(prefix + "action" + i, b.action);
            }
        }
        return props;
    }

    /**
     * @return the buttons of pad n (1 to PADS), a Vector of PoppadButton the caller may change
     */
    public Vector getButtons(int n)
    {
        return pads[n - 1];
    }

    public int getColumns(int n)
    {
        return columns[n - 1];
    }

    /** Sets the buttons in a row of pad n; fewer than one counts as one. */
    public void setColumns(int n, int c)
    {
        columns[n - 1] = Math.max(c, 1);
    }

    /** A copy to edit: its buttons are copies too. */
    public PoppadData copy()
    {
        PoppadData data = new PoppadData();
        for (int n = 0; n < PADS; n++) {
            data.columns[n] = columns[n];
            data.pads[n] = new Vector(pads[n].size());
            for (int i = 0; i < pads[n].size(); i++) {
                data.pads[n].addElement(((PoppadButton) pads[n].elementAt(i)).copy());
            }
        }
        return data;
    }
}
