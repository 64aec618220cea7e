// Stand-in for the checkpoint library: a small working replacement of the members this project calls.
package oracle.sysman.oic.oics;

/**
 * The checkpoints kept in one checkpoint file.
 */
public interface OicsICheckPointSession
{
  /** The checkpoint of the given name, or null. */
  OicsICheckPoint getCheckPoint(String sName);

  /** Adds a checkpoint, replacing one of the same name. */
  void addCheckPoint(OicsICheckPoint cp);

  /** Writes the checkpoints to the file; a failure is reported on the error stream. */
  void saveCheckPointSession();

  /** Ends the session; later changes are not kept. */
  void closeCheckPointSession() throws OicsCheckPointException;
}
