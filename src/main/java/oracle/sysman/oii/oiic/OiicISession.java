package oracle.sysman.oii.oiic;

/**
 * Marker for the objects an API session hands out as its installer session handle.
 */
public interface OiicISession
{
}
