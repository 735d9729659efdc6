/*
 * Closed set of storage types for column values, with UNKNOWN, STRING and INTEGER defined; each
 * constant passes its name and the class's own map to the shared Enum base.
 */
package com.qualara.psapi.data;

import java.util.HashMap;
import java.util.Map;

public final class StorageType extends com.qualara.psapi.Enum {

	private static final Map enumMap = new HashMap();

	public static final StorageType UNKNOWN = new StorageType("Unknown");
	public static final StorageType STRING = new StorageType("String");
	public static final StorageType INTEGER = new StorageType("Integer");

	private StorageType(String name) {
		super(name, enumMap);
	}
}
