/*
 * Stand-in for ModelType of the host modelling program's plug-in API (PSAPI), which the
 * host program implements at run time; only the members that this project calls.
 */
package com.qualara.psapi.model;

import java.util.HashMap;
import java.util.Map;

public final class ModelType extends com.qualara.psapi.Enum {

	private static final Map enumMap = new HashMap();

	public static final ModelType CLASSIFICATION = new ModelType("Classification");
	public static final ModelType CATEGORIZE = new ModelType("Categorize");

	private ModelType(String name) {
		super(name, enumMap);
	}
}
