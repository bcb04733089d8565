// Stand-in for the replication client library: the real one can't be had, so this small
// replacement does its work over H2 databases.
package oracle.repapi.client;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Access to the client database that RepAPI is handed, one for each connection slot.
 */
public interface FDSAccess
{
  // Opens the client database with the client username and password
  Connection open(String database, String user, String password) throws SQLException;
}
