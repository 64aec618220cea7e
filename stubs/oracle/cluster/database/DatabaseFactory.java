// Stand-in for the clusterware deployment library: a small working replacement of the members this project calls, for this one machine (no clusterware stack runs here).
package oracle.cluster.database;

/** Access to the databases registered with the clusterware; none are registered on this machine. */
public class DatabaseFactory
{
  private static DatabaseFactory s_instance = new DatabaseFactory();

  public static DatabaseFactory getInstance()
  {
    return s_instance;
  }

  /** @return the registered database with this unique name */
  public Database getDatabase(String sDbUniqueName)
  {
    throw new IllegalStateException("Database " + sDbUniqueName + " is not registered with clusterware on this machine");
  }

  /** A registered database. */
  public interface Database
  {
    boolean isClusterDatabase();
  }
}
