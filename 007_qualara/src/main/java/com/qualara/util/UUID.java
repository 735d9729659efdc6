package com.qualara.util;

/**
 * Makes unique identifiers, e.g. for session and project names.
 */
public final class UUID
{
	private UUID()
	{
	}

	/**
	 * @return a new random identifier in the standard 36-character form
	 */
	public static String createUUID()
	{
		// Version 4, random: a repeat is possible but practically never happens.
		return java.util.UUID.randomUUID().toString();
	}
}
