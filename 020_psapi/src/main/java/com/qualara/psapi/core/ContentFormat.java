/*
 * Closed set of content formats with only BINARY defined; the private constructor means no other
 * values can be made outside this class.
 */
package com.qualara.psapi.core;

import java.util.HashMap;
import java.util.Map;

public final class ContentFormat extends com.qualara.psapi.Enum {

	private static final Map enumMap = new HashMap();

	public static final ContentFormat BINARY = new ContentFormat("Binary");

	private ContentFormat(String name) {
		super(name, enumMap);
	}
}
