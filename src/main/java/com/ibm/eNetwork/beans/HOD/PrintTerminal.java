/*
 * The terminal of a host print session (3270 printer, session type 5, or 5250 printer, type 6): it
 * shows the session's status (host, device name, connected or the reason it isn't) and the jobs
 * the session printed, each with its state and where it went; Cancel cancels the job in progress.
 * Its settings are those of HostPrintSession.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLHostPrintSession;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.ECL.HostPrintEngine;
import com.ibm.eNetwork.ECL.event.ECLPrintJobEvent;
import com.ibm.eNetwork.HOD.common.gui.HUtilities;
import com.ibm.eNetwork.beans.HOD.event.CommEvent;
import com.ibm.eNetwork.beans.HOD.event.CommListener;
import com.ibm.eNetwork.beans.HOD.event.GUIListener;
import com.ibm.eNetwork.beans.HOD.event.OIAListener;
import com.ibm.eNetwork.beans.HOD.event.PSListener;
import com.ibm.eNetwork.beans.HOD.event.SendKeyEvent;
import com.ibm.eNetwork.beans.HOD.event.SendKeyListener;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.Properties;

/**
 * Runs one HostPrintSession that it creates itself, and listens to that session's comm and print
 * job events and to its own Cancel button; the rest of its public API hands calls on to that
 * session.
 */
public class PrintTerminal extends HostPrintTerminal implements CommListener, ActionListener
{
    /**
     * Created in the constructor and owned by this terminal until dispose; every setting and
     * status call on the terminal reads or changes this object.
     */
    private HostPrintSession session;
    private Label status;
    private List jobs;
    private Button cancel;
    /**
     * Text of the last comm error. A CONNECTION_ACTIVE or CONNECTION_READY event clears it, and
     * other statuses keep it, so the status line can still show it after the attempt that failed.
     */
    private String commMessage;

    /**
     * @param props the settings of the print session (HostPrintSession's)
     */
    public PrintTerminal(Properties props)
    {
        super();
        // the session works on this window's table (the defaults, then props), as Terminal's does
        session = new HostPrintSession(this, BeanUtil.combine(properties, props));
        // The session calls PrintJobEvent on this terminal for each job event and CommEvent for
        // each change in its connection; dispose takes both registrations away again.
        session.addPrintJobListener(this);
        session.addCommListener(this);

        setLayout(new BorderLayout());
        status = new Label();
        jobs = new List(8);
        cancel = new Button("Cancel job");
        cancel.setName("cancelJob");
        cancel.addActionListener(this);
        // Starts disabled because no job is printing yet; PrintJobEvent enables it only while the
        // latest event is a job start.
        cancel.setEnabled(false);
        Panel buttons = new Panel();
        buttons.add(cancel);
        add(status, BorderLayout.NORTH);
        add(jobs, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        // No device name and no comm message exist yet, so this shows "connecting" or "not
        // connected", depending on isCommStarted.
        showStatus();
    }

    protected void init()
    {
    }

    protected Properties initDefaults()
    {
        // The constructor combines these defaults with the caller's props to build the session's
        // settings table.
        return HostPrintSession.defaults();
    }

    public String getTraceName()
    {
        return "PrintTerminal";
    }

    public Session getSession()
    {
        return session;
    }

    public ECLSession getECLSession()
    {
        return session.getECLSession();
    }

    public void startCommunication()
    {
        session.startCommunication();
    }

    public void stopCommunication()
    {
        session.stopCommunication();
    }

    public void dispose()
    {
        // The listeners are removed before the session is disposed, so events from the dying
        // session no longer reach this window.
        session.removeCommListener(this);
        session.removePrintJobListener(this);
        session.dispose();
    }

    /**
     * The Cancel button is the only action source. The cast assumes the session's ECL session is
     * an ECLHostPrintSession, and the cancel acts on the job in progress, not on a chosen line.
     */
    public void actionPerformed(ActionEvent e)
    {
        ((ECLHostPrintSession) session.getECLSession()).cancelPrintJob();
    }

    /*
     * Jobs: a line for each, its state updated by its later events.
     */
    public void PrintJobEvent(ECLPrintJobEvent e)
    {
        // The prefix "Job <id>" followed by two spaces is also the key used to find the job's
        // line, so job 1 never matches "Job 12  ...". For example, job 7 starting gives "Job 7
        // printing", and its JOB_ENDED event with message "LPT1" replaces that line with "Job 7
        // printed  LPT1".
        String line = "Job " + e.getJobId() + "  ";
        switch (e.getReason())
        {
            case HostPrintEngine.JOB_STARTED:
                line += "printing";
                break;
            case HostPrintEngine.JOB_ENDED:
                line += "printed  " + e.getMessage();
                break;
            case HostPrintEngine.JOB_CANCELLED:
                line += "cancelled";
                break;
            // Any reason other than the three above is shown as a failure together with the
            // event's message.
            default:
                line += "failed  " + e.getMessage();
                break;
        }
        String[] items = jobs.getItems();
        int at = -1;
        for (int i = 0; i < items.length; i++)
            if (items[i].startsWith("Job " + e.getJobId() + "  "))
                at = i;
        // A job seen for the first time is added at the bottom; a job seen before keeps its place
        // in the list.
        if (at >= 0)
            jobs.replaceItem(line, at);
        else
            jobs.add(line);
        // An event for any job, including a different one, sets the button, so it stays enabled
        // only after a start event.
        cancel.setEnabled(e.getReason() == HostPrintEngine.JOB_STARTED);
    }

    /*
     * Status: host, device, connected or not, and the host's reason for a refusal.
     */
    public void CommEvent(final CommEvent e)
    {
        // An error wins over the status; other statuses (for example a disconnect without an
        // error) leave the stored message as it was.
        ECLErr err = e.getCommError();
        if (err != null)
            commMessage = err.GetMsgText();
        else if (e.getCommStatus() == ECLSession.CONNECTION_ACTIVE || e.getCommStatus() == ECLSession.CONNECTION_READY)
            commMessage = null;   // a new attempt: the refusal that ended the last one no longer holds
        // commMessage is set before the runnable is queued, so showStatus reads the newest value
        // whenever it runs.
        HUtilities.invoke(new Runnable() {
            public void run()
            {
                showStatus();
            }
        });
    }

    private void showStatus()
    {
        // With host "h", port 23 and device "P1" ready, the result is "Printer session h:23
        // device P1  connected".
        String s = "Printer session " + session.getHost() + ":" + session.getPort();
        // A ready device name wins over a stored error, and a stored error wins over the plain
        // connecting or not-connected state.
        if (session.isDeviceNameReady())
            s += "  device " + session.getAssociatedDeviceName() + "  connected";
        else if (commMessage != null)
            s += "  " + commMessage;
        else
            s += session.isCommStarted() ? "  connecting" : "  not connected";
        status.setText(s);
    }

    // a print session takes no keys, GUI or PS listeners; its Thai display mode is the session's

    public void sendKeys(SendKeyEvent e)
    {
    }

    /**
     * Key, GUI and PS listeners are accepted and dropped, so callers get no events of these kinds.
     */
    public void addSendKeyListener(SendKeyListener l)
    {
    }

    public void removeSendKeyListener(SendKeyListener l)
    {
    }

    public void addGUIListener(GUIListener listener)
    {
    }

    public void removeGUIListener(GUIListener listener)
    {
    }

    public void addPSListener(PSListener psListener)
    {
    }

    public void removePSListener(PSListener psListener)
    {
    }

    public void setThaiDisplayMode(int in) throws PropertyVetoException
    {
        // A PropertyVetoException from the session reaches the caller unchanged.
        session.setThaiDisplayMode(in);
    }

    public int getThaiDisplayMode()
    {
        return session.getThaiDisplayMode();
    }

    // the session's settings and state, as the session has them

    public void setHost(String hostName) throws Exception { session.setHost(hostName); }
    public String getHost() { return session.getHost(); }
    public void setCodePage(String codePage) throws Exception { session.setCodePage(codePage); }
    public String getCodePage() { return session.getCodePage(); }
    public void setPort(int port) throws Exception { session.setPort(port); }
    public int getPort() { return session.getPort(); }
    public void setSessionName(String name) throws Exception { session.setSessionName(name); }
    public String getSessionName() { return session.getSessionName(); }
    public void setSessionID(String id) throws Exception { session.setSessionID(id); }
    public String getSessionID() { return session.getSessionID(); }
    public void setSessionType(String type) throws Exception { session.setSessionType(type); }
    public String getSessionType() { return session.getSessionType(); }
    public boolean isDeviceNameReady() { return session.isDeviceNameReady(); }
    public String getDeviceName() { return session.getDeviceName(); }
    public boolean isWorkstationIDReady() { return session.isWorkstationIDReady(); }
    public String getWorkstationID() { return session.getWorkstationID(); }
    /**
     * Comm listeners added here go on the session's own list, the same list this terminal is on,
     * so they get the same events.
     */
    public void addCommListener(CommListener comm) { session.addCommListener(comm); }
    public void removeCommListener(CommListener comm) { session.removeCommListener(comm); }
    public boolean isCommStarted() { return session.isCommStarted(); }
    public int getCommStatus() { return session.getCommStatus(); }
    public void addOIAListener(OIAListener oia) { session.addOIAListener(oia); }
    public void removeOIAListener(OIAListener oia) { session.removeOIAListener(oia); }
    public void setAutoConnect(boolean flag) throws PropertyVetoException { session.setAutoConnect(flag); }
    public boolean isAutoConnect() { return session.isAutoConnect(); }
    public void setSSLCertificatePrompted(boolean flag) throws PropertyVetoException { session.setSSLCertificatePrompted(flag); }
    public boolean isSSLCertificatePrompted() { return session.isSSLCertificatePrompted(); }
}
