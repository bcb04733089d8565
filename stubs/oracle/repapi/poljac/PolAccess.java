// Stand-in for the replication client library: the real one can't be had, so this small
// replacement does its work over H2 databases.
package oracle.repapi.poljac;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import oracle.repapi.client.FDSAccess;

/**
 * The client database is the H2 file database at the given filename, created when it does not
 * exist yet. A name ending in .mv.db means the same database; a relative name is taken from the
 * working directory.
 */
public class PolAccess implements FDSAccess
{
  public Connection open(String database, String user, String password) throws SQLException
  {
    if (database.endsWith(".mv.db"))
      database = database.substring(0, database.length() - ".mv.db".length());
    return DriverManager.getConnection("jdbc:h2:" + new File(database).getAbsolutePath(), user, password);
  }
}
