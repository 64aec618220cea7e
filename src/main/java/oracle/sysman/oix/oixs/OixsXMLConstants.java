package oracle.sysman.oix.oixs;

public interface OixsXMLConstants
{
	/**
	 * The {0} placeholder fills the standalone attribute, which XML restricts to yes or no.
	 */
	static final String XML_DIRECTIVE = "<?xml version=\"1.0\" standalone=\"{0}\" ?>";
	static final String YES = "yes";
	static final String NO = "no";

	// directive that also carries the encoding
	public static final String XML_DIRECTIVE_EX = "<?xml version=\"1.0\" encoding=\"{0}\" standalone=\"{1}\"?>";
	public static final String US_ASCII = "US-ASCII";
	public static final String ISO_8859_1 = "ISO-8859-1";
	public static final String UTF_8 = "UTF-8";
	public static final String UTF_16 = "UTF-16";
	/**
	 * The platform line separator is read once at class initialization and ends this line.
	 */
	public static final String COPYRIGHT = "<!-- Copyright (c) 1999, 2012, Oracle. All rights reserved. -->" + System.getProperty("line.separator");
	public static final String HEADER = COPYRIGHT + "<!-- Do not modify the contents of this file by hand. -->";
	/**
	 * The #### number pattern prints the argument without grouping, so 1234 stays "1234" rather
	 * than "1,234".
	 */
	public static final String COPYRIGHT_EX = "<!-- Copyright (c) {0,number,####} Oracle Corporation. All Rights Reserved. -->";
	public static final String HEADER_EX = COPYRIGHT_EX + System.getProperty("line.separator") + "<!-- Do not modify the contents of this file by hand. -->";
}
