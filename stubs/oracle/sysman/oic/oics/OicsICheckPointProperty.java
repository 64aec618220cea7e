// Stand-in for the checkpoint library: a small working replacement of the members this project calls.
package oracle.sysman.oic.oics;

/**
 * A named value kept with a checkpoint.
 */
public interface OicsICheckPointProperty
{
  String getName();

  String getValue();
}
