/*
 * The operator information area as one line of text under the screen, for readers that can't
 * use the drawn one: the connection, why the keyboard is locked (X SYSTEM, X COMMnnn, X PROGnnn,
 * X for another inhibit), insert mode, a numeric field, a waiting message, the cursor's row and
 * column and the time. The panel hears the terminal's OIA and presentation space events and
 * reads the state from the session's OIA; a timer keeps the time current until
 * removeOIADateUpdater stops it.
 */
package com.ibm.eNetwork.HOD.awt.textOIA;

import com.ibm.eNetwork.ECL.ECLOIA;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.HOD.TextOIAIntf;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.beans.HOD.event.OIAEvent;
import com.ibm.eNetwork.beans.HOD.event.OIAListener;
import com.ibm.eNetwork.beans.HOD.event.PSEvent;
import com.ibm.eNetwork.beans.HOD.event.PSListener;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.Timer;

public class TextOIA extends HPanel implements TextOIAIntf, OIAListener, PSListener, ActionListener, Runnable
{
    private Environment env;
    private boolean vt;
    private ECLSession session = null;
    private HLabel line = new HLabel("");
    private Timer dateUpdater = new Timer(1000, this);
    private boolean refreshQueued = false;
    // the number of the last check, as the OIA event carried it
    private String checkNumber = "";

    /**
     * @param type     the session type, "1" to "4"; a VT session ("3") has no fields
     * @param codePage the host code page (the text is the same for all)
     * @param textTypeDisp how bidirectional text is shown (the text is the same for all)
     */
    public static TextOIAIntf createInstance(Environment env, String type, String codePage, String textTypeDisp)
    {
        return new TextOIA(env, "3".equals(type));
    }

    private TextOIA(Environment env, boolean vt)
    {
        super(new BorderLayout());
        this.env = env;
        this.vt = vt;
        add("Center", line);
        dateUpdater.start();
        run();
    }

    /**
     * The session whose OIA and cursor are shown, once it is connected.
     */
    public void setECLSession(ECLSession session, boolean flag)
    {
        this.session = session;
        refresh();
    }

    public Object getTextOIA()
    {
        return this;
    }

    public void removeOIADateUpdater()
    {
        dateUpdater.stop();
    }

    public void OIAEvent(OIAEvent event)
    {
        if (event.getData() != null && event.getData().trim().length() > 0)
            checkNumber = event.getData().trim();
        refresh();
    }

    public void PSEvent(PSEvent event)
    {
        refresh();
    }

    // the time, once a second
    public void actionPerformed(ActionEvent e)
    {
        run();
    }

    // Events come on the session's threads: the line is made on the event thread, once for a burst.
    private synchronized void refresh()
    {
        if (refreshQueued)
            return;
        refreshQueued = true;
        EventQueue.invokeLater(this);
    }

    public void run()
    {
        synchronized (this)
        {
            refreshQueued = false;
        }
        line.setText(text());
    }

    /**
     * @return the line shown
     */
    String text()
    {
        StringBuffer sb = new StringBuffer();
        ECLSession s = session;
        if (s == null || !s.IsCommStarted())
            sb.append(env.nls("KEY_SB_DISCONNECTED"));
        else
        {
            sb.append(env.getMessage("hod", "KEY_SB_CONNECTED", s.GetHost()));
            ECLOIA oia = s.GetOIA();
            String data = checkNumber;
            switch (oia.InputInhibited())
            {
                case ECLOIA.INHIBIT_SYSTEMWAIT:
                    sb.append("  X SYSTEM");
                    break;
                case ECLOIA.INHIBIT_COMMCHECK:
                    sb.append("  X COMM").append(data);
                    break;
                case ECLOIA.INHIBIT_PROGCHECK:
                    sb.append("  X PROG").append(data);
                    break;
                case ECLOIA.INHIBIT_OTHERINHIBIT:
                    sb.append("  X");
                    break;
                default:
                    break;
            }
            if (oia.IsInsertMode())
                sb.append("  ").append(env.nls("KEY_TEXT_OIA_INSERT"));
            if (!vt && oia.IsNumeric())
                sb.append("  ").append(env.nls("KEY_TEXT_OIA_NUMERIC"));
            if (oia.IsMessageWaiting())
                sb.append("  ").append(env.nls("KEY_TEXT_OIA_MESSAGE_WAITING"));
            ECLPS ps = s.GetPS();
            sb.append("  ").append(env.getMessage("hod", "KEY_TEXT_OIA_CURSOR",
                String.valueOf(ps.GetCursorRow()), String.valueOf(ps.GetCursorCol())));
        }
        sb.append("  ").append(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM).format(new Date()));
        return sb.toString();
    }
}
