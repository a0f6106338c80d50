/*
 * The dialog of Communication > Security information (SessionPanel.getSecurityInfo builds it):
 * for a session connected over TLS the protocol and cipher suite of the connection and the host's
 * certificate (subject, issuer, validity, serial number, for each certificate of its chain); for a
 * session that is not connected over TLS a line saying that it is not secure. OK closes it.
 */
package com.ibm.eNetwork.HOD.ssl;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HTextArea;
import com.ibm.eNetwork.security.intf.HODSSLIntf;
import com.ibm.eNetwork.security.ssl.HODSSLImpl;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

public class HODSSLReqTokenImplSI extends HDialog implements ActionListener
{
    public HODSSLReqTokenImplSI(Frame frame, HODSSLIntf sslIntf, Environment env, Boolean connected)
    {
        super(frame, env.nls("KEY_SSL_INFO_TITLE"), false);

        // Stays null, giving the not-secure line, when the session is not connected or the
        // interface is not an HODSSLImpl; a null from getSession gives the same result.
        SSLSession session = null;
        if (connected.booleanValue() && sslIntf instanceof HODSSLImpl)
            session = ((HODSSLImpl)sslIntf).getSession();

        StringBuffer sb = new StringBuffer();
        if (session == null)
            sb.append(env.nls("KEY_SSL_INFO_NOT_SECURE")).append('\n');
        else
        {
            sb.append(env.nls("KEY_SSL_INFO_PROTOCOL")).append(": ").append(session.getProtocol()).append('\n');
            sb.append(env.nls("KEY_SSL_INFO_CIPHER")).append(": ").append(session.getCipherSuite()).append('\n');
            try
            {
                // The peer's own certificate comes first, then its issuers; an unverified peer
                // throws, and its message takes the place of the certificate list while protocol
                // and cipher remain.
                Certificate[] chain = session.getPeerCertificates();
                for (int i = 0; i < chain.length; i++)
                {
                    // Skipped entries still count in i, so only index 0 is titled as the server
                    // certificate, and if that entry is skipped no entry gets that title.
                    if (!(chain[i] instanceof X509Certificate))
                        continue;
                    X509Certificate cert = (X509Certificate)chain[i];
                    sb.append('\n').append(env.nls(i == 0 ? "KEY_SSL_INFO_SERVER_CERT" : "KEY_SSL_INFO_ISSUER_CERT")).append('\n');
                    sb.append(env.nls("KEY_SSL_INFO_SUBJECT")).append(": ").append(cert.getSubjectX500Principal().getName()).append('\n');
                    sb.append(env.nls("KEY_SSL_INFO_ISSUER")).append(": ").append(cert.getIssuerX500Principal().getName()).append('\n');
                    // Dates print through Date.toString, in the JVM's default time zone.
                    sb.append(env.nls("KEY_SSL_INFO_VALID_FROM")).append(": ").append(cert.getNotBefore()).append('\n');
                    sb.append(env.nls("KEY_SSL_INFO_VALID_TO")).append(": ").append(cert.getNotAfter()).append('\n');
                    // Hexadecimal, so a serial number of 255 shows as ff.
                    sb.append(env.nls("KEY_SSL_INFO_SERIAL")).append(": ").append(cert.getSerialNumber().toString(16)).append('\n');
                }
            }
            catch (SSLPeerUnverifiedException e)
            {
                sb.append(e.getMessage()).append('\n');
            }
        }

        // Sized at 14 rows of 60 columns and made read-only below.
        HTextArea text = new HTextArea(sb.toString(), 14, 60);
        text.setEditable(false);
        HButton ok = new HButton(env.nls("KEY_OK"));
        ok.addActionListener(this);
        HPanel buttons = new HPanel();
        buttons.add(ok);
        add("Center", text);
        add("South", buttons);
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                dispose();
            }
        });
    }

    /**
     * Only the OK button is listened to, so any action closes the dialog.
     */
    public void actionPerformed(ActionEvent e)
    {
        dispose();
    }
}
