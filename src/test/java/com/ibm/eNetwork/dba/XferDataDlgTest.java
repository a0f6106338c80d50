/*
 * Runs the database transfer dialog end to end against a live PostgreSQL server. Before each test
 * a source table with three awkward rows and an empty destination table are created. Each test
 * then saves connection and file-format defaults through the options dialog and builds a transfer
 * dialog with its table or SQL and its file filled in. It clicks transfer and checks the file, the
 * destination table and the dialog's message area. Both dialogs get UserProperties over the same
 * config and env fields, which links the saved options to the transfer.
 */
package com.ibm.eNetwork.dba;

import static com.ibm.eNetwork.HostSessions.setting;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.common.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/* Runs against the PostgreSQL that .ci/postgres.sh starts (DBA_PG_PORT, DBA_PG_DB, DBA_PG_USER, DBA_PG_PASSWORD). */
class XferDataDlgTest {

  /**
   * Each part falls back to a local default when the setting is absent, for example port 5432 and
   * database dbatest.
   */
  static final String URL = "jdbc:postgresql://127.0.0.1:" + setting("DBA_PG_PORT", "5432") + "/"
      + setting("DBA_PG_DB", "dbatest");
  static final String USER = setting("DBA_PG_USER", "dbatest");
  static final String PASSWORD = setting("DBA_PG_PASSWORD", "dbatest");

  /**
   * Shared by options and transfer, so what the options dialog saves is what the transfer dialog
   * sees.
   */
  Environment env = Environment.createEnvironment();
  Config config = new Config();
  Connection db;
  @TempDir File dir;

  @BeforeEach
  void tables() throws Exception {
    db = DriverManager.getConnection(URL, USER, PASSWORD);
    Statement st = db.createStatement();
    // Dropping first lets a test start from the same tables even after an earlier run stopped
    // halfway.
    st.execute("DROP TABLE IF EXISTS dba_src, dba_dst");
    st.execute("CREATE TABLE dba_src (id integer, name varchar(40), amount numeric(8,2))");
    st.execute("CREATE TABLE dba_dst (id integer, name varchar(40), amount numeric(8,2))");
    PreparedStatement ps = db.prepareStatement("INSERT INTO dba_src VALUES (?, ?, ?)");
    // Row 2 needs CSV quoting for its comma and quotes and has a null amount. Row 3 has an empty
    // name, which must stay distinct from null. Its -2 becomes -2.00 in the numeric(8,2) column.
    Object[][] rows = {{1, "plain", new BigDecimal("1.50")}, {2, "Smith, \"J\"", null}, {3, "", new BigDecimal("-2")}};
    for (int i = 0; i < rows.length; i++) {
      for (int j = 0; j < 3; j++)
        ps.setObject(j + 1, rows[i][j]);
      ps.executeUpdate();
    }
  }

  @AfterEach
  void close() throws Exception {
    db.close();
  }

  // the defaults set in the options dialog, as the user does; tab = the tab delimited format
  void options(boolean tab) {
    OptionsDialog od = new OptionsDialog(null, new UserProperties(config, env), env);
    // Index 0 is the format the .csv tests expect, index 1 the tab-delimited one.
    od.fileTypeChoice.setSelectedIndex(tab ? 1 : 0);
    od.driverField.setText("org.postgresql.Driver");
    od.urlField.setText(URL);
    od.userField.setText(USER);
    od.passwordField.setText(PASSWORD);
    // Keeps the password with the saved options as well as the other connection fields.
    od.savePasswordBox.setSelected(true);
    od.okButton.doClick();
  }

  // a dialog as SessionPanel makes it, its table (send) or SQL (receive) and its file filled in, its transfer run
  XferDataDlg transfer(boolean send, String tableOrSql, File file) {
    XferDataDlg d = new XferDataDlg(new UserProperties(config, env), env, true, send);
    if (send)
      d.tableField.setText(tableOrSql);
    else
      d.sqlArea.setText(tableOrSql);
    d.fileField.setText(file.getPath());
    // The callers read the file and message area right after this returns, so they rely on the
    // transfer having finished inside doClick.
    d.transferButton.doClick();
    return d;
  }

  String rows(String table) throws Exception {
    // Ordering by id lets two tables with the same rows compare equal whatever order they were
    // inserted in.
    ResultSet rs = db.createStatement().executeQuery("SELECT * FROM " + table + " ORDER BY id");
    StringBuffer sb = new StringBuffer();
    while (rs.next())
      sb.append(rs.getString(1)).append('|').append(rs.getString(2)).append('|').append(rs.getString(3)).append('\n');
    return sb.toString();
  }

  @Test
  void receivedRowsGoToAFileThatSendAddsToAnEmptyTable() throws Exception {
    options(false);
    File file = new File(dir, "rows.csv");
    XferDataDlg receive = transfer(false, "select * from dba_src order by id", file);
    // Expected CSV: quotes inside a field are doubled and the field is quoted, a null amount
    // leaves nothing after the last comma, and an empty name is written as "". The message area
    // text is the failure message.
    assertEquals(Arrays.asList("1,plain,1.50", "2,\"Smith, \"\"J\"\"\",", "3,\"\",-2.00"),
        Files.readAllLines(file.toPath()), receive.messageArea.getText());

    // Sending the same file back must restore the null amount and the empty name exactly, or the
    // table comparison below fails.
    XferDataDlg send = transfer(true, "dba_dst", file);
    assertEquals(rows("dba_src"), rows("dba_dst"), send.messageArea.getText());
    // The message begins with the number of rows sent.
    assertTrue(send.messageArea.getText().startsWith("3 "), send.messageArea.getText());
  }

  @Test
  void queryWithSyntaxErrorShowsTheDatabaseMessageAndWritesNoFile() throws Exception {
    options(false);
    File file = new File(dir, "rows.csv");
    // The misspelled keyword makes the server reject the query, and its own error text is expected
    // in the message area.
    XferDataDlg receive = transfer(false, "selec * from dba_src", file);
    assertTrue(receive.messageArea.getText().contains("syntax error at or near \"selec\""),
        receive.messageArea.getText());
    assertFalse(file.exists());
    // Checks that no partial or temporary file of another name was left either.
    assertEquals(0, dir.list().length);
  }

  @Test
  void rowTheTableRefusesUndoesTheRowsBeforeIt() throws Exception {
    options(true);
    File file = new File(dir, "rows.txt");
    String tooLong = "name longer than the forty characters of the column";
    // The name in row 3 is 51 characters, over the varchar(40) limit. Row 2 has an empty amount
    // field.
    Files.write(file.toPath(), ("1\tone\t1\n2\ttwo\t\n3\t" + tooLong + "\t3\n").getBytes("UTF-8"));
    XferDataDlg send = transfer(true, "dba_dst", file);
    // Empty means rows 1 and 2, which the column would accept, were undone along with the failing
    // row.
    assertEquals("", rows("dba_dst"));
    // Rows are counted in the file from 1, so the failing row is reported as row 3.
    assertTrue(send.messageArea.getText().startsWith("Row 3 of the file: "), send.messageArea.getText());
    assertTrue(send.messageArea.getText().contains("value too long"), send.messageArea.getText());
  }
}
