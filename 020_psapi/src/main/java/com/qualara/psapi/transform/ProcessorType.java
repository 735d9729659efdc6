/*
 * Closed set of processor types whose static getEnum passes a name and this class's own map to the
 * base lookup, then casts the result to ProcessorType.
 */
package com.qualara.psapi.transform;

import java.util.HashMap;
import java.util.Map;

public final class ProcessorType extends com.qualara.psapi.Enum {

	private static final Map enumMap = new HashMap();

	private ProcessorType(String name) {
		super(name, enumMap);
	}

	public static ProcessorType getEnum(String name) {
		return (ProcessorType) getEnum(name, enumMap);
	}
}
