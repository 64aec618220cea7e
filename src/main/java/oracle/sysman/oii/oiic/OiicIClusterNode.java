package oracle.sysman.oii.oiic;

import java.util.List;

/**
 * A cluster node as the cluster checks see it.
 */
public interface OiicIClusterNode
{
  /** @return the node name */
  String getName();

  /** @return false when a check on the node failed */
  boolean isAvailable();

  /** @return the messages of the checks that failed on the node */
  List getAvailabilityErrorList();
}
