/*
 * The send and receive data dialogs of a session. Receive runs an SQL statement on the database
 * the data transfer defaults name (UserProperties: JDBC driver class, URL, schema) and writes the
 * rows it returns to a local file, one line a row; send reads the rows of a local file and inserts
 * them into a table, all or none. The file format is the one the defaults name: CSV (values
 * quoted where needed, "" for an empty value, nothing for a null one) or tab delimited. The
 * statement, table and file are remembered in the defaults; the result or the database's error
 * is shown in the dialog's message area. Unless credentials are blocked, the password of a
 * successful logon is kept in the Credentials cache under the URL and user, and used when the
 * password field is left empty.
 */
package com.ibm.eNetwork.dba;

import com.ibm.eNetwork.HOD.XferDataDlgIntf;
import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.common.Credentials;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HFileDialog;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HPasswordField;
import com.ibm.eNetwork.HOD.common.gui.HTextArea;
import com.ibm.eNetwork.HOD.common.gui.HTextField;
import com.ibm.eNetwork.HOD.help.HelpEvent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Vector;

public class XferDataDlg implements XferDataDlgIntf, ActionListener
{
    // help contexts (HODHelp)
    private static final int HELP_SEND = 0;
    private static final int HELP_RECEIVE = 1;

    private UserProperties userProps;
    private Environment env;
    private boolean keepOnClose;
    private boolean send;
    private boolean blockCredentials = false;

    private HDialog dialog;
    HTextField userField;
    HPasswordField passwordField;
    HTextArea sqlArea;                 // receive only
    HTextField tableField;             // send only
    HTextField fileField;
    HButton browseButton;
    HButton transferButton;
    HButton closeButton;
    HButton helpButton;
    HTextArea messageArea;

    /**
     * @param userProps the session's data transfer defaults
     * @param env the environment
     * @param keepOnClose true when the caller keeps the dialog to show it again: closing it then
     *        only hides it; false: closing it disposes of it
     * @param send true for the send dialog, false for the receive dialog
     */
    public XferDataDlg(UserProperties userProps, Environment env, boolean keepOnClose, boolean send)
    {
        this.userProps = userProps;
        this.env = env;
        this.keepOnClose = keepOnClose;
        this.send = send;

        dialog = new HDialog((Frame)null,
                             env.getMessage("dba", send ? "KEY_DBA_SEND_TITLE" : "KEY_DBA_RECEIVE_TITLE"),
                             false);
        dialog.setLayout(new BorderLayout());

        HPanel fields = new HPanel(new GridBagLayout());
        userField = new HTextField(userProps.getUserID(), 20);
        passwordField = new HPasswordField(userProps.getPassword(), 20);
        addRow(fields, 0, "KEY_DBA_USERID", userField);
        addRow(fields, 1, "KEY_DBA_PASSWORD", passwordField);
        if (send)
        {
            tableField = new HTextField(userProps.getSendTable(), 30);
            addRow(fields, 2, "KEY_DBA_TABLE", tableField);
        }
        else
        {
            sqlArea = new HTextArea(userProps.getReceiveSQL(), 5, 40);
            addRow(fields, 2, "KEY_DBA_SQL", sqlArea);
        }
        HPanel filePanel = new HPanel(new BorderLayout(4, 0));
        fileField = new HTextField(send ? userProps.getSendFile() : userProps.getReceiveFile(), 30);
        browseButton = new HButton(env.getMessage("hod", "KEY_BROWSE"));
        browseButton.addActionListener(this);
        filePanel.add(fileField, BorderLayout.CENTER);
        filePanel.add(browseButton, BorderLayout.EAST);
        addRow(fields, 3, "KEY_DBA_FILE", filePanel);
        messageArea = new HTextArea("", 4, 40, HTextArea.SCROLLBARS_VERTICAL_ONLY, true);
        messageArea.setEditable(false);
        addRow(fields, 4, "KEY_DBA_MESSAGES", messageArea);
        dialog.add(fields, BorderLayout.CENTER);

        HPanel buttons = new HPanel(new FlowLayout(FlowLayout.RIGHT));
        transferButton = new HButton(env.getMessage("hod", send ? "KEY_SEND_DATA" : "KEY_RECEIVE_DATA"));
        transferButton.addActionListener(this);
        buttons.add(transferButton);
        closeButton = new HButton(env.getMessage("dba", "KEY_DBA_CLOSE"));
        closeButton.addActionListener(this);
        buttons.add(closeButton);
        if (PkgCapability.hasSupport(105))
        {
            helpButton = new HButton(env.getMessage("hod", "KEY_HELP"));
            helpButton.addActionListener(this);
            buttons.add(helpButton);
        }
        dialog.add(buttons, BorderLayout.SOUTH);

        dialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e)
            {
                close();
            }
        });
        dialog.pack();
    }

    private void addRow(HPanel panel, int row, String labelKey, Component field)
    {
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(4, 6, 4, 6);
        c.gridy = row;
        c.gridx = 0;
        c.anchor = GridBagConstraints.NORTHWEST;
        HLabel label = new HLabel(env.getMessage("dba", labelKey));
        label.createAssociation(field);
        panel.add(label, c);
        c.gridx = 1;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add(field, c);
    }

    public void actionPerformed(ActionEvent e)
    {
        Object src = e.getSource();
        if (src == transferButton)
            transfer();
        else if (src == browseButton)
            browse();
        else if (src == closeButton)
            close();
        else if (src == helpButton)
            env.helpRequest(new HelpEvent(this, send ? HELP_SEND : HELP_RECEIVE));
    }

    private void browse()
    {
        HFileDialog fd = new HFileDialog((Frame)null, env.getMessage("hod", "KEY_BROWSE"),
                                         send ? HFileDialog.LOAD : HFileDialog.SAVE);
        String current = fileField.getText().trim();
        if (current.length() > 0)
            fd.setFile(current);
        fd.show();
        if (fd.getFile() != null)
            fileField.setText(fd.getDirectory() + fd.getFile());
    }

    private void close()
    {
        if (keepOnClose)
            dialog.setVisible(false);
        else
            dialog.dispose();
    }

    /**
     * Runs the transfer the dialog shows: the code of the Send or Receive button.
     */
    void transfer()
    {
        String fileName = fileField.getText().trim();
        if (send)
        {
            userProps.setSendTable(tableField.getText().trim());
            userProps.setSendFile(fileName);
        }
        else
        {
            userProps.setReceiveSQL(sqlArea.getText().trim());
            userProps.setReceiveFile(fileName);
        }
        if (fileName.length() == 0)
        {
            showMessage(env.getMessage("dba", "KEY_DBA_NO_FILE"));
            return;
        }
        if (send && !userProps.isAllowed(UserProperties.ALLOW_UPLOAD_APPEND))
        {
            showMessage(env.getMessage("dba", "KEY_DBA_NOT_ALLOWED"));
            return;
        }

        AWTUtil.setWaitCursor(dialog);
        Connection con = null;
        try
        {
            con = connect();
            File file = new File(fileName);
            if (send)
            {
                int rows = sendFile(con, file, tableField.getText().trim());
                showMessage(env.getMessage("dba", "KEY_DBA_SENT", String.valueOf(rows), fileName));
            }
            else
            {
                int rows = receiveFile(con, sqlArea.getText().trim(), file);
                showMessage(env.getMessage("dba", "KEY_DBA_RECEIVED", String.valueOf(rows), fileName));
            }
        }
        catch (ClassNotFoundException e)
        {
            showMessage(env.getMessage("dba", "KEY_DBA_NO_DRIVER", userProps.getDriver()));
        }
        catch (SQLException e)
        {
            showMessage(e.getMessage());
        }
        catch (IOException e)
        {
            showMessage(env.getMessage("dba", "KEY_DBA_FILE_ERROR", fileName, String.valueOf(e.getMessage())));
        }
        finally
        {
            if (con != null)
            {
                try { con.close(); } catch (SQLException e) { }
            }
            AWTUtil.setReadyCursor(dialog);
        }
    }

    private void showMessage(String text)
    {
        messageArea.setText(text);
    }

    /**
     * Logs on with the driver, URL and schema of the defaults and the user ID and password of
     * the dialog.
     */
    private Connection connect() throws ClassNotFoundException, SQLException
    {
        String driver = userProps.getDriver();
        if (driver.length() > 0)
            Class.forName(driver);
        String url = userProps.getURL();
        String user = userField.getText().trim();
        String password = passwordField.getText();
        if (password.length() == 0 && !blockCredentials)
        {
            Credentials cached = Credentials.getFromCache(url, user);
            if (cached != null)
                password = cached.getPassword();
        }
        Connection con = DriverManager.getConnection(url, user, password);
        if (!blockCredentials && user.length() > 0)
            Credentials.addToCache(url, user, password);
        String schema = userProps.getSchema();
        if (schema.length() > 0)
        {
            try
            {
                con.setSchema(schema);
            }
            catch (SQLException e)
            {
                try { con.close(); } catch (SQLException e2) { }
                throw e;
            }
        }
        return con;
    }

    /**
     * Runs the statement and writes its rows to the file. The rows go to a new file beside it
     * first, which then replaces the file, so a failed transfer leaves the file as it was.
     * @return the number of rows written
     */
    private int receiveFile(Connection con, String sql, File file) throws SQLException, IOException
    {
        boolean csv = UserProperties.FILE_TYPE_CSV.equals(userProps.getFileType());
        Statement st = con.createStatement();
        try
        {
            ResultSet rs = st.executeQuery(sql);
            String[] values = new String[rs.getMetaData().getColumnCount()];
            File tmp = File.createTempFile("dba", ".tmp", file.getAbsoluteFile().getParentFile());
            boolean done = false;
            int rows = 0;
            try
            {
                BufferedWriter out = new BufferedWriter(
                    new OutputStreamWriter(new FileOutputStream(tmp), "UTF8"));
                try
                {
                    while (rs.next())
                    {
                        for (int i = 0; i < values.length; i++)
                            values[i] = rs.getString(i + 1);
                        writeRow(out, values, csv);
                        rows++;
                    }
                }
                finally
                {
                    out.close();
                }
                file.delete();
                if (!tmp.renameTo(file))
                    throw new IOException(tmp.getPath() + " -> " + file.getPath());
                done = true;
            }
            finally
            {
                if (!done)
                    tmp.delete();
            }
            return rows;
        }
        finally
        {
            st.close();
        }
    }

    /**
     * Inserts the rows of the file into the table, in one unit of work: a row the database
     * refuses undoes the rows before it. Each value is passed as a parameter, typed as the
     * table's column at its place; the table name is used as given.
     * @return the number of rows inserted
     */
    private int sendFile(Connection con, File file, String table) throws SQLException, IOException
    {
        boolean csv = UserProperties.FILE_TYPE_CSV.equals(userProps.getFileType());
        con.setAutoCommit(false);
        boolean done = false;
        BufferedReader in = null;
        PreparedStatement ps = null;
        try
        {
            int[] types;
            Statement st = con.createStatement();
            try
            {
                ResultSetMetaData md = st.executeQuery("SELECT * FROM " + table + " WHERE 1 = 0").getMetaData();
                types = new int[md.getColumnCount()];
                for (int i = 0; i < types.length; i++)
                    types[i] = md.getColumnType(i + 1);
            }
            finally
            {
                st.close();
            }

            in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF8"));
            int psValues = -1;
            int rows = 0;
            Vector row;
            while ((row = readRow(in, csv)) != null)
            {
                if (row.size() == 1 && row.elementAt(0) == null)
                    continue;                       // an empty line
                if (row.size() != psValues)
                {
                    if (ps != null)
                        ps.close();
                    StringBuffer sql = new StringBuffer("INSERT INTO ").append(table).append(" VALUES (");
                    for (int i = 0; i < row.size(); i++)
                        sql.append((i == 0) ? "?" : ", ?");
                    ps = con.prepareStatement(sql.append(")").toString());
                    psValues = row.size();
                }
                try
                {
                    for (int i = 0; i < row.size(); i++)
                    {
                        String value = (String)row.elementAt(i);
                        int type = (i < types.length) ? types[i] : Types.VARCHAR;
                        if (value == null)
                            ps.setNull(i + 1, type);
                        else
                            ps.setObject(i + 1, value, type);
                    }
                    ps.executeUpdate();
                }
                catch (SQLException e)
                {
                    throw new SQLException(env.getMessage("dba", "KEY_DBA_ROW_ERROR",
                                                          String.valueOf(rows + 1), e.getMessage()),
                                           e.getSQLState(), e);
                }
                rows++;
            }
            con.commit();
            done = true;
            return rows;
        }
        finally
        {
            if (ps != null)
                ps.close();
            if (in != null)
                in.close();
            if (!done)
            {
                try { con.rollback(); } catch (SQLException e) { }
            }
        }
    }

    /**
     * Writes one row; a null value is written as nothing, and in CSV an empty one as "".
     */
    private static void writeRow(BufferedWriter out, String[] values, boolean csv) throws IOException
    {
        for (int i = 0; i < values.length; i++)
        {
            if (i > 0)
                out.write(csv ? ',' : '\t');
            String v = values[i];
            if (v == null)
                continue;
            if (csv && (v.length() == 0 || v.indexOf(',') >= 0 || v.indexOf('"') >= 0
                        || v.indexOf('\n') >= 0 || v.indexOf('\r') >= 0))
            {
                StringBuffer sb = new StringBuffer("\"");
                for (int j = 0; j < v.length(); j++)
                {
                    char c = v.charAt(j);
                    if (c == '"')
                        sb.append('"');
                    sb.append(c);
                }
                out.write(sb.append('"').toString());
            }
            else
                out.write(v);
        }
        out.newLine();
    }

    /**
     * Reads one row: its values, null for one that is empty and not quoted.
     * @return the row, or null at the end of the file
     */
    private static Vector readRow(BufferedReader in, boolean csv) throws IOException
    {
        int c = in.read();
        if (c == -1)
            return null;
        Vector row = new Vector();
        char sep = csv ? ',' : '\t';
        StringBuffer value = new StringBuffer();
        boolean quoted = false;                 // the value began with a quote
        boolean inQuotes = false;
        while (true)
        {
            if (inQuotes)
            {
                if (c == '"')
                {
                    c = in.read();
                    if (c != '"')
                    {
                        inQuotes = false;
                        continue;
                    }
                }
                if (c != -1)
                {
                    value.append((char)c);
                    c = in.read();
                    continue;
                }
            }
            if (c == -1 || c == '\n' || c == '\r' || c == sep)
            {
                row.addElement((quoted || value.length() > 0) ? value.toString() : null);
                if (c != sep)
                {
                    if (c == '\r')
                    {
                        in.mark(1);
                        if (in.read() != '\n')
                            in.reset();
                    }
                    return row;
                }
                value.setLength(0);
                quoted = false;
            }
            else if (csv && c == '"' && value.length() == 0 && !quoted)
            {
                quoted = true;
                inQuotes = true;
            }
            else
                value.append((char)c);
            c = in.read();
        }
    }

    public void setBlockCredentials(boolean blockCredentials)
    {
        this.blockCredentials = blockCredentials;
    }

    public Window getDialog()
    {
        return dialog;
    }

    /** Closes the dialog's window. */
    public void closeAll()
    {
        dialog.setVisible(false);
    }

    public void dispose()
    {
        dialog.dispose();
    }
}
