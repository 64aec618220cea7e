package oracle.sysman.oii.oiis;

import oracle.sysman.oii.oiii.OiiiCompInstallID;

/**
 * Reads the text of a variable value (as written in a response file or on the
 * command line) into an advised value.
 */
public interface OiisValueValidator
{
    /**
     * Returns the OiisAdvisedValue the text stands for.
     *
     * @throws OiisInvalidValueException if the text is malformed
     */
    Object validateValue(String sVarName, String sValue, OiiiCompInstallID cid)
        throws OiisInvalidValueException;
}
