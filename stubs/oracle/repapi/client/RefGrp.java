// Stand-in for the replication client library: the real one can't be had, so this small
// replacement does its work over H2 databases.
package oracle.repapi.client;

import java.sql.SQLException;

/**
 * A local data set (template group) of the server that the RepAPI is connected to.
 */
public class RefGrp
{
  private RepAPI m_repapi;
  private String m_name;

  RefGrp(RepAPI repapi, String name)
  {
    m_repapi = repapi;
    m_name = name;
  }

  // Brings the local tables to the server's current rows
  public void synchronize() throws SQLException
  {
    m_repapi.copyGroup(m_name);
  }
}
