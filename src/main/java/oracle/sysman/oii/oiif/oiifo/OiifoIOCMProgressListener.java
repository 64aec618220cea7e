package oracle.sysman.oii.oiif.oiifo;

/**
 * Told about the progress of the configuration collector's checks.
 */
public interface OiifoIOCMProgressListener
{
}
