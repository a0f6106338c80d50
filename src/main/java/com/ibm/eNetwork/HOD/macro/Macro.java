/*
 * A recorded macro: its name, how long it waits for each screen, and its screens in order.
 *
 * Its text (what the macro libraries keep) is XML of this program's own, built around the XML
 * form of the screen descriptions (ECLScreenDesc.toString):
 *
 *   <?xml version="1.0" ?>
 *   <macro name="logon" timeout="30000">
 *     <screen name="Screen1">
 *   <description>
 *        <oia status="NOTINHIBITED" optional="false" invertmatch="false" />
 *        <numfields number="8" optional="false" invertmatch="false" />
 *   </description>
 *       <setcursor row="4" col="17" />
 *       <input value="hello[enter]" />
 *     </screen>
 *   </macro>
 *
 * timeout is in milliseconds; input values are in the send-keys form of ECLPS.SendKeys.
 */
package com.ibm.eNetwork.HOD.macro;

import com.ibm.eNetwork.ECL.ECLScreenDesc;
import com.ibm.xml.b2b.hod.B2BNanoParserBase;

import java.util.Hashtable;
import java.util.Vector;

public class Macro
{
    /** How long a macro waits for a screen unless its text says otherwise, in milliseconds. */
    public static final long DEFAULT_TIMEOUT = 30000;

    /**
     * Each line of the written text ends with the platform's line separator, read once when the
     * class loads.
     */
    private static final String NL = System.getProperty("line.separator");

    private String name;
    private long timeout = DEFAULT_TIMEOUT;
    /**
     * Holds MacroScreen objects in play order; getScreens hands out this same Vector, so adding to
     * it changes the macro.
     */
    private Vector screens = new Vector();

    public Macro(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public long getTimeout()
    {
        return timeout;
    }

    public void setTimeout(long timeout)
    {
        this.timeout = timeout;
    }

    /** @return the MacroScreens, in order */
    public Vector getScreens()
    {
        return screens;
    }

    public void addScreen(MacroScreen screen)
    {
        screens.addElement(screen);
    }

    /**
     * @return the macro's text
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("<?xml version=\"1.0\" ?>" + NL);
        buf.append("<macro name=\"" + escape(name) + "\" timeout=\"" + timeout + "\">" + NL);
        for (int i = 0; i < screens.size(); i++) {
            MacroScreen screen = (MacroScreen)screens.elementAt(i);
            buf.append("  <screen name=\"" + escape(screen.getName()) + "\">" + NL);
            // The description is appended as ECLScreenDesc.toString writes it, neither escaped nor
            // indented here; parse later cuts that text back out as it stands.
            buf.append(screen.getDescription().toString());
            Vector actions = screen.getActions();
            for (int j = 0; j < actions.size(); j++) {
                MacroAction action = (MacroAction)actions.elementAt(j);
                // Any action that is not SET_CURSOR is written as input; MacroAction's
                // constructors set only these two types.
                if (action.getType() == MacroAction.SET_CURSOR) {
                    buf.append("    <setcursor row=\"" + action.getRow() + "\" col=\"" + action.getCol() + "\" />" + NL);
                } else {
                    buf.append("    <input value=\"" + escape(action.getKeys()) + "\" />" + NL);
                }
            }
            buf.append("  </screen>" + NL);
        }
        buf.append("</macro>" + NL);
        return buf.toString();
    }

    /**
     * Replaces the four characters that would end or break a double-quoted attribute with
     * entities, and any control character below 0x20 with a decimal reference, so a tab (9)
     * becomes "&#9;" and a value stays on one line; s must not be null, as s.length() is called on
     * it.
     */
    private static String escape(String s)
    {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&':  buf.append("&amp;");  break;
                case '<':  buf.append("&lt;");   break;
                case '>':  buf.append("&gt;");   break;
                case '"':  buf.append("&quot;"); break;
                default:
                    if (c < 0x20) {
                        buf.append("&#" + (int)c + ";");
                    } else {
                        buf.append(c);
                    }
            }
        }
        return buf.toString();
    }

    /**
     * Reads a macro's text.
     *
     * @throws IllegalArgumentException when the text is not a macro, with what is wrong
     */
    public static Macro parse(String text)
    {
        // Descriptions are cut from the raw text first because the parser skips everything inside
        // a description element; the nth description element met takes the nth cut.
        MacroParser parser = new MacroParser(descriptions(text));
        parser.parse(text);
        // A recorded problem is reported before a missing macro element; both come out as
        // IllegalArgumentException messages.
        if (parser.problem != null) {
            throw new IllegalArgumentException(parser.problem);
        }
        if (parser.macro == null) {
            throw new IllegalArgumentException("no <macro> element");
        }
        return parser.macro;
    }

    /* The description elements of the text, in order, each as its own text. */
    private static Vector descriptions(String text)
    {
        Vector list = new Vector();
        int from = 0;
        while (true) {
            // Takes each span from "<description" through the next "</description>" and resumes
            // the search after the close tag; an opening with no close ends the scan.
            int start = text.indexOf("<description", from);
            if (start == -1) {
                break;
            }
            int end = text.indexOf("</description>", start);
            if (end == -1) {
                break;
            }
            from = end + "</description>".length();
            list.addElement(text.substring(start, from));
        }
        return list;
    }

    /**
     * Receives the callbacks of B2BNanoParserBase as it reads the text; it keeps the macro, the
     * screen now open and the first problem, and once a problem is set later start elements are
     * ignored so the first message stays.
     */
    static class MacroParser extends B2BNanoParserBase
    {
        Macro macro;
        MacroScreen screen;
        String problem;
        Vector descriptions;
        int nextDescription = 0;
        boolean inDescription = false;

        MacroParser(Vector descriptions)
        {
            this.descriptions = descriptions;
        }

        public void startElement(String name, Hashtable attrs)
        {
            if (problem != null) {
                return;
            }
            if (inDescription) {
                return;                          // ECLScreenDesc reads these
            }
            try {
                if (name.equals("macro")) {
                    macro = new Macro(value(attrs, "name", ""));
                    // A missing timeout gives DEFAULT_TIMEOUT; one that is not a number ends in
                    // the "a number is wrong" problem below.
                    macro.setTimeout(Long.parseLong(value(attrs, "timeout", String.valueOf(DEFAULT_TIMEOUT))));
                } else if (name.equals("screen")) {
                    need(macro, name);
                    // An unnamed screen is named after its place: with two screens already added
                    // it becomes "Screen3"; screens are counted only once their end tag added
                    // them.
                    screen = new MacroScreen(value(attrs, "name", "Screen" + (macro.getScreens().size() + 1)), null);
                } else if (name.equals("description")) {
                    need(screen, name);
                    if (screen.getDescription() != null) {
                        problem = "screen " + screen.getName() + " has two descriptions";
                        return;
                    }
                    inDescription = true;
                    screen.setDescription(new ECLScreenDesc((String)descriptions.elementAt(nextDescription++)));
                } else if (name.equals("input")) {
                    need(screen, name);
                    screen.addAction(new MacroAction(value(attrs, "value", "")));
                } else if (name.equals("setcursor")) {
                    need(screen, name);
                    // row and col are required: value with a null default throws
                    // NumberFormatException, so a missing attribute gives the same message as a
                    // bad number.
                    screen.addAction(new MacroAction(Integer.parseInt(value(attrs, "row", null)),
                                                     Integer.parseInt(value(attrs, "col", null))));
                } else {
                    problem = "unknown element <" + name + "> at line " + getLineNumber();
                }
            } catch (NumberFormatException e) {
                // This catch must stay before the IllegalArgumentException one, since
                // NumberFormatException is its subclass and the compiler rejects a catch it makes
                // unreachable.
                problem = "a number is wrong in <" + name + "> at line " + getLineNumber();
            } catch (IllegalArgumentException e) {
                problem = e.getMessage();
            }
        }

        protected void endElement(String name)
        {
            if (name.equals("description")) {
                inDescription = false;
            } else if (!inDescription && name.equals("screen") && problem == null && screen != null) {
                // A screen joins the macro only at its end tag, only with a description and while
                // no problem is set; otherwise it is dropped.
                if (screen.getDescription() == null) {
                    problem = "screen " + screen.getName() + " has no description";
                } else {
                    macro.addScreen(screen);
                }
                screen = null;
            }
        }

        protected void fatalError(String message)
        {
            // Only the first problem is kept, so an error found earlier is not replaced by a
            // parser message.
            if (problem == null) {
                problem = message + " at line " + getLineNumber();
            }
        }

        private void need(Object parent, String name)
        {
            if (parent == null) {
                throw new IllegalArgumentException("<" + name + "> is out of place at line " + getLineNumber());
            }
        }

        /**
         * Returns the attribute, or otherwise when it is absent; a null otherwise marks the
         * attribute as required.
         */
        private static String value(Hashtable attrs, String key, String otherwise)
        {
            String v = (String)attrs.get(key);
            if (v == null) {
                if (otherwise == null) {
                    throw new NumberFormatException();
                }
                return otherwise;
            }
            return v;
        }
    }
}
