/*
 * Closed set of modeling roles with only IN defined; the private constructor blocks any other
 * value.
 */
package com.qualara.psapi.data;

import java.util.HashMap;
import java.util.Map;

public final class ModelingRole extends com.qualara.psapi.Enum {

	private static final Map enumMap = new HashMap();

	public static final ModelingRole IN = new ModelingRole("In");

	private ModelingRole(String name) {
		super(name, enumMap);
	}
}
