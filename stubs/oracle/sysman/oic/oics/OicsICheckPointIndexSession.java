// Stand-in for the checkpoint library: a small working replacement of the members this project calls.
package oracle.sysman.oic.oics;

/**
 * The checkpoint sessions of one module under a checkpoint location.
 */
public interface OicsICheckPointIndexSession
{
  /**
   * Opens the session kept in the given checkpoint file, reading the checkpoints already in it.
   * @return the session, or null if the file cannot be read
   */
  OicsICheckPointSession initCheckPointSession(String sFileName);
}
