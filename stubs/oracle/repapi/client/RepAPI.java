// Stand-in for the replication client library: the real one can't be had, so this small
// replacement does its work over H2 databases.
package oracle.repapi.client;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Replication client over H2. A template group is a schema of the server database other than
 * INFORMATION_SCHEMA and PUBLIC, and its tables are the group's data sets. The client database
 * records the server's connect string for each label (REPAPI_MASTERS) and, for each local group,
 * the server label and username it belongs to (REPAPI_GROUPS).
 */
public class RepAPI
{
  private Connection m_client;
  private Connection m_server;
  private String m_label;
  private String m_user;
  private volatile boolean m_abort = false;

  // Offline: opens the client database only
  public RepAPI(FDSAccess[] fds, String clientDb, String clientUser, String clientPassword,
      String serverLabel, String serverUser) throws SQLException
  {
    m_client = fds[0].open(clientDb, clientUser, clientPassword);
    m_label = canonicalize(serverLabel);
    m_user = canonicalize(serverUser);
    update("CREATE TABLE IF NOT EXISTS REPAPI_MASTERS(LABEL VARCHAR PRIMARY KEY, URL VARCHAR NOT NULL)");
    update("CREATE TABLE IF NOT EXISTS REPAPI_GROUPS(GRP VARCHAR PRIMARY KEY, LABEL VARCHAR NOT NULL, USERNAME VARCHAR NOT NULL)");
  }

  // Online, with the connect string remembered for the server label
  public RepAPI(FDSAccess[] fds, String clientDb, String clientUser, String clientPassword,
      String serverUser, String serverPassword, String serverLabel) throws SQLException
  {
    this(fds, clientDb, clientUser, clientPassword, serverLabel, serverUser);
    List<String> url = query(m_client, "SELECT URL FROM REPAPI_MASTERS WHERE LABEL = ?", m_label);
    if (url.isEmpty())
    {
      close();
      throw new SQLException("No master URL is known for the label " + m_label);
    }
    connect(url.get(0), serverUser, serverPassword);
  }

  // Online with the given connect string, which is then remembered for the server label
  public RepAPI(FDSAccess[] fds, String clientDb, String clientUser, String clientPassword,
      String serverUser, String serverPassword, String serverLabel, String serverUrl,
      boolean unused) throws SQLException
  {
    this(fds, clientDb, clientUser, clientPassword, serverLabel, serverUser);
    connect(serverUrl, serverUser, serverPassword);
    update("MERGE INTO REPAPI_MASTERS KEY(LABEL) VALUES(?, ?)", m_label, serverUrl);
  }

  private void connect(String url, String user, String password) throws SQLException
  {
    try {
      m_server = DriverManager.getConnection(url, user, password);
    }
    catch (SQLException e) {
      close();
      throw e;
    }
  }

  public boolean isConnected()
  {
    return m_server != null;
  }

  public void close() throws SQLException
  {
    if (m_server != null)
      m_server.close();
    if (m_client != null)
      m_client.close();
    m_server = null;
    m_client = null;
  }

  // A copy that is running, or about to run, stops at its next table or row
  public void abortProcess()
  {
    m_abort = true;
  }

  // The server's template groups
  public String[] showAvailableGroups() throws SQLException
  {
    return groups(m_server).toArray(new String[0]);
  }

  // The local groups that belong to this server label and username
  public String[] showLocalGroupsForMaster() throws SQLException
  {
    return query(m_client, "SELECT GRP FROM REPAPI_GROUPS WHERE LABEL = ? AND USERNAME = ? ORDER BY GRP",
        m_label, m_user).toArray(new String[0]);
  }

  // Copies the server's group with its tables and rows into the client database
  public void createRefreshGroup(String name) throws SQLException
  {
    String grp = canonicalize(name);
    if (!groups(m_server).contains(grp))
      throw new SQLException("The server has no template group " + grp);
    update("CREATE SCHEMA " + quote(grp));
    try {
      copyGroup(grp);
    }
    catch (SQLException e) {
      update("DROP SCHEMA " + quote(grp) + " CASCADE");
      throw e;
    }
    record(grp);
  }

  public RefGrp getRefreshGroup(String name) throws SQLException
  {
    String grp = canonicalize(name);
    if (query(m_client, "SELECT GRP FROM REPAPI_GROUPS WHERE GRP = ? AND LABEL = ? AND USERNAME = ?",
        grp, m_label, m_user).isEmpty())
      throw new SQLException("There is no local group " + grp + " of this server");
    return new RefGrp(this, grp);
  }

  public void dropRefreshGroup(String name) throws SQLException
  {
    String grp = canonicalize(name);
    update("DROP SCHEMA IF EXISTS " + quote(grp) + " CASCADE");
    update("DELETE FROM REPAPI_GROUPS WHERE GRP = ?", grp);
  }

  // Runs an instantiation file (an H2 SCRIPT of the server's group) on the client database and
  // records each schema it creates for the label and username given offline
  public void offlineInstantiate(String file) throws SQLException
  {
    List<String> before = groups(m_client);
    update("RUNSCRIPT FROM ?", file);
    for (String grp : groups(m_client))
      if (!before.contains(grp))
        record(grp);
  }

  // Brings the group's local tables to the server's current rows, creating those missing
  void copyGroup(String grp) throws SQLException
  {
    m_client.setAutoCommit(false);
    try {
      for (String table : query(m_server, "SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES"
          + " WHERE TABLE_SCHEMA = ? AND TABLE_TYPE = ? ORDER BY TABLE_NAME", grp, "BASE TABLE"))
        copyTable(quote(grp) + "." + quote(table));
      m_client.commit();
    }
    catch (SQLException e) {
      m_client.rollback();
      throw e;
    }
    finally {
      m_client.setAutoCommit(true);
    }
  }

  private void copyTable(String table) throws SQLException
  {
    checkAbort();
    try (Statement select = m_server.createStatement();
        ResultSet rs = select.executeQuery("SELECT * FROM " + table)) {
      ResultSetMetaData md = rs.getMetaData();
      StringBuilder columns = new StringBuilder();
      StringBuilder marks = new StringBuilder();
      for (int i = 1; i <= md.getColumnCount(); i++) {
        String sep = i > 1 ? ", " : "";
        columns.append(sep).append(quote(md.getColumnName(i))).append(' ').append(type(md, i));
        marks.append(sep).append('?');
      }
      update("CREATE TABLE IF NOT EXISTS " + table + "(" + columns + ")");
      update("DELETE FROM " + table);
      try (PreparedStatement insert = m_client.prepareStatement("INSERT INTO " + table + " VALUES(" + marks + ")")) {
        while (rs.next()) {
          checkAbort();
          for (int i = 1; i <= md.getColumnCount(); i++)
            insert.setObject(i, rs.getObject(i));
          insert.executeUpdate();
        }
      }
    }
  }

  // The column's declared type, with the length or precision that the type takes
  private static String type(ResultSetMetaData md, int i) throws SQLException
  {
    String type = md.getColumnTypeName(i);
    if (type.equals("CHARACTER VARYING") || type.equals("CHARACTER")
        || type.equals("BINARY VARYING") || type.equals("BINARY"))
      return type + "(" + md.getPrecision(i) + ")";
    if (type.equals("NUMERIC") || type.equals("DECIMAL"))
      return type + "(" + md.getPrecision(i) + ", " + md.getScale(i) + ")";
    return type;
  }

  private void checkAbort() throws SQLException
  {
    if (m_abort) {
      m_abort = false;
      throw new SQLException("The process was cancelled");
    }
  }

  private void record(String grp) throws SQLException
  {
    update("MERGE INTO REPAPI_GROUPS KEY(GRP) VALUES(?, ?, ?)", grp, m_label, m_user);
  }

  // The schemas of a database that are template groups
  private static List<String> groups(Connection conn) throws SQLException
  {
    return query(conn, "SELECT SCHEMA_NAME FROM INFORMATION_SCHEMA.SCHEMATA"
        + " WHERE SCHEMA_NAME NOT IN (?, ?) ORDER BY SCHEMA_NAME", "INFORMATION_SCHEMA", "PUBLIC");
  }

  private static List<String> query(Connection conn, String sql, String... values) throws SQLException
  {
    List<String> rows = new ArrayList<String>();
    try (PreparedStatement ps = conn.prepareStatement(sql)) {
      for (int i = 0; i < values.length; i++)
        ps.setString(i + 1, values[i]);
      ResultSet rs = ps.executeQuery();
      while (rs.next())
        rows.add(rs.getString(1));
    }
    return rows;
  }

  private void update(String sql, String... values) throws SQLException
  {
    try (PreparedStatement ps = m_client.prepareStatement(sql)) {
      for (int i = 0; i < values.length; i++)
        ps.setString(i + 1, values[i]);
      ps.execute();
    }
  }

  // A double-quoted name loses its quotes and keeps its case; any other is upper-cased
  private static String canonicalize(String name)
  {
    if (name.startsWith("\"") && name.endsWith("\"") && name.length() > 1)
      return name.substring(1, name.length() - 1);
    return name.toUpperCase();
  }

  private static String quote(String name)
  {
    return "\"" + name.replace("\"", "\"\"") + "\"";
  }
}
