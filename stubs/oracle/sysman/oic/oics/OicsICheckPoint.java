// Stand-in for the checkpoint library: a small working replacement of the members this project calls.
package oracle.sysman.oic.oics;

/**
 * A step of an operation whose state is recorded, with its properties.
 */
public interface OicsICheckPoint
{
  String getName();

  int getCheckPointType();

  String getDescription();

  int getCheckPointState();

  /** Sets the state (e.g. 2 in progress, 3 completed). */
  void setCheckPointState(int nState);

  /** Adds a property, replacing one of the same name. */
  void addCheckPointProperty(OicsICheckPointProperty prop);

  /** The property of the given name, or null. */
  OicsICheckPointProperty getCheckPointProperty(String sName);
}
