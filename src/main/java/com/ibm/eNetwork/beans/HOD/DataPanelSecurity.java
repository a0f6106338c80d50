/*
 * The TLS page of a session's settings. It applies when the connection page's protocol is TLS;
 * otherwise its items are disabled and a note (getdph) says so. The items: Telnet-negotiated
 * security (3270 and 5250), the TLS version, server authentication, and the client certificate:
 * whether one is sent, where it comes from (a URL or file with its password, or the browser's or
 * system's certificate store by name), how often the user is asked for it and whether before the
 * connection starts. They edit the Session properties of their names.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HLabel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.util.Properties;
import java.util.Vector;

import javax.swing.SwingConstants;

public class DataPanelSecurity extends DataPanelProtocolPage
{
  private static final String IN_URL = "SESSION_SSL_CERTIFICATE_IN_URL";
  private static final String IN_CSP = "SESSION_SSL_CERTIFICATE_IN_CSP";

  private HLabel dph;

  private Vector tlsItems = new Vector();
  private Vector certificateItems = new Vector();
  private DataBoolean certificateProvided;
  private DataChoice certificateSource;
  private Data certificateURL;
  private Data certificatePassword;
  private Data certificateName;

  public DataPanelSecurity(String sessionType, Environment env, Config config)
  {
    super(env);

    if ("1".equals(sessionType) || "2".equals(sessionType)
        || "5".equals(sessionType) || "6".equals(sessionType))
      addTLSItem(new DataBoolean("KEY_SSL_TELNET_NEGOTIATED", "SSLTelnetNegotiated", "KEY_YES", "KEY_NO", env,
          env.getMessage("hod", "KEY_SSL_TELNET_NEGOTIATED_Y_DESC"),
          env.getMessage("hod", "KEY_SSL_TELNET_NEGOTIATED_N_DESC")));

    Vector versions = new Vector();
    versions.addElement("TLSv1");
    versions.addElement("TLSv1.1");
    versions.addElement("TLSv1.2");
    versions.addElement("TLSv1.3");
    addTLSItem(new DataChoice("KEY_TLS_VERSION", "tlsProtocolVersion", versions.elements(), true, env));

    addTLSItem(new DataBoolean("KEY_SSL_SERVER_AUTHENTICATION", "SSLServerAuthentication", "KEY_YES", "KEY_NO", env,
        env.getMessage("hod", "KEY_SSL_SERVER_AUTH_Y_DESC"), env.getMessage("hod", "KEY_SSL_SERVER_AUTH_N_DESC")));

    certificateProvided = new DataBoolean("KEY_SSL_SEND_CERTIFICATE", "SSLCertificateProvided", "KEY_YES", "KEY_NO", env,
        env.getMessage("hod", "KEY_SSL_SEND_CERT_Y_DESC"), env.getMessage("hod", "KEY_SSL_SEND_CERT_N_DESC"));
    addTLSItem(certificateProvided);

    Properties sources = new Properties();
    sources.put("KEY_SSL_CERT_IN_URL", IN_URL);
    sources.put("KEY_SSL_CERT_IN_CSP", IN_CSP);
    certificateSource = new DataChoice("KEY_SSL_CERTIFICATE_SOURCE", "SSLCertificateSource", sources, true, false, env);
    certificateSource.setValue(IN_URL);
    addCertificateItem(certificateSource);

    certificateURL = new DataText("KEY_SSL_CERTIFICATE_URL", "SSLCertificateURL", env);
    addCertificateItem(certificateURL);
    certificatePassword = new DataPassword("KEY_SSL_CERTIFICATE_PASSWORD", "SSLCertificatePassword", false, false, env);
    addCertificateItem(certificatePassword);
    certificateName = new DataText("KEY_SSL_CERTIFICATE_NAME", "SSLCertificateName", env);
    addCertificateItem(certificateName);

    Properties prompts = new Properties();
    prompts.put("KEY_SSL_PROMPT_EACH_CONNECT", "SESSION_SSL_CERTIFICATE_PROMPT_EACH_CONNECT");
    prompts.put("KEY_SSL_PROMPT_FIRST_CONNECT", "SESSION_SSL_CERTIFICATE_PROMPT_FIRST_CONNECT");
    prompts.put("KEY_SSL_PROMPT_ONLY_ONCE", "SESSION_SSL_CERTIFICATE_PROMPT_ONLY_ONCE");
    DataChoice promptHowOften = new DataChoice("KEY_SSL_PROMPT_HOW_OFTEN", "SSLCertificatePromptHowOften",
                                               prompts, true, false, env);
    promptHowOften.setValue("SESSION_SSL_CERTIFICATE_PROMPT_FIRST_CONNECT");
    addCertificateItem(promptHowOften);

    addCertificateItem(new DataBoolean("KEY_SSL_PROMPT_BEFORE_CONNECT", "SSLCertificatePromptBeforeConnect",
        "KEY_YES", "KEY_NO", env, env.getMessage("hod", "KEY_SSL_PROMPT_BEFORE_Y_DESC"),
        env.getMessage("hod", "KEY_SSL_PROMPT_BEFORE_N_DESC")));

    addGroup(new DataGroup(env.getMessage("hod", "KEY_SSL_CLIENT_CERTIFICATE"), "SSLCertificateSource",
                           certificateItems.size()));

    certificateProvided.addPropertyChangeListener(this);
    certificateSource.addPropertyChangeListener(this);

    // the note shown while the connection does not use TLS
    dph = new HLabel(env.getMessage("hod", "KEY_SSL_NOT_SELECTED"));
    dph.setVerticalAlignment(SwingConstants.TOP);
    add(dph, BorderLayout.CENTER);

    updateEnabled();
  }

  private void addTLSItem(Data data)
  {
    tlsItems.addElement(data);
    addData(data);
  }

  private void addCertificateItem(Data data)
  {
    certificateItems.addElement(data);
    tlsItems.addElement(data);
    addData(data);
  }

  /**
   * The note shown while the connection protocol is not TLS.
   */
  public Component getdph()
  {
    return dph;
  }

  public DataPanelConnection.DataChoiceProtocol getDataChoiceProtocol()
  {
    return protocol;
  }

  /**
   * The page is shown: the protocol may have changed since, so the items follow it again.
   */
  public void focusGained(FocusEvent e)
  {
    updateEnabled();
  }

  /**
   * Enables the items that apply: all of them with TLS only, the certificate items when a
   * certificate is sent, its URL and password or its name by where it comes from.
   */
  protected void updateEnabled()
  {
    boolean tls = (protocol == null) || protocol.isSSL();
    boolean certificate = tls && "true".equals(certificateProvided.getValue());
    boolean inURL = IN_URL.equals(certificateSource.getValue());

    for (int i = 0; i < tlsItems.size(); i++)
    {
      Data data = (Data) tlsItems.elementAt(i);
      data.setEnabledIfNotLocked(certificateItems.contains(data) ? certificate : tls);
    }
    certificateURL.setEnabledIfNotLocked(certificate && inURL);
    certificatePassword.setEnabledIfNotLocked(certificate && inURL);
    certificateName.setEnabledIfNotLocked(certificate && !inURL);
    dph.setVisible(!tls);
  }
}
