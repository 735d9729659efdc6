package com.qualara.ae.componentframework.analytic;

/**
 * The storage of a field, with its code in the records passed to and from the native side.
 */
public enum FieldType {
	/**
	 * These raw codes are what the native records carry, so changing one breaks the record layout.
	 */
	NULL(0), STRING(1), LONG(2), DOUBLE(3), DATE(4), TIME(5), TIMESTAMP(6);

	private final int rawType;

	FieldType(int rawType) {
		this.rawType = rawType;
	}

	public int getRawType() {
		return rawType;
	}

	/**
	 * @return the type of a data model's storage ("string", "integer", "real", "date", "time",
	 *         "timestamp")
	 */
	public static FieldType fromString(String storage) {
		if (storage == null) {
			return NULL;
		}
		switch (storage.toLowerCase()) {
		case "string":
			return STRING;
		case "integer":
		// Both spellings are accepted, and case is ignored; for example "Integer" and "long" both
		// give LONG.
		case "long":
			return LONG;
		case "real":
		case "double":
			return DOUBLE;
		case "date":
			return DATE;
		case "time":
			return TIME;
		case "timestamp":
			return TIMESTAMP;
		// An unknown storage name maps to NULL instead of failing.
		default:
			return NULL;
		}
	}

	/**
	 * @return the codes of the types, in their order
	 */
	public static int[] buildNativeFieldTypes(FieldType[] types) {
		int[] raw = new int[types.length];
		for (int i = 0; i < types.length; i++) {
			raw[i] = types[i].rawType;
		}
		return raw;
	}
}
