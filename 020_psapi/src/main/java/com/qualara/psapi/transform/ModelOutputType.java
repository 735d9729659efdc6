/*
 * Closed set of model output types with five constants, UNKNOWN among them; each passes its name
 * and the class's own map to the shared Enum base. The map is declared first so that it is set
 * before any constant is built.
 */
package com.qualara.psapi.transform;

import java.util.HashMap;
import java.util.Map;

public final class ModelOutputType extends com.qualara.psapi.Enum {

	private static final Map enumMap = new HashMap();

	public static final ModelOutputType UNKNOWN = new ModelOutputType("Unknown");
	public static final ModelOutputType DECISION_LIST = new ModelOutputType("DecisionList");
	public static final ModelOutputType CHAID = new ModelOutputType("CHAID");
	public static final ModelOutputType CART = new ModelOutputType("CART");
	public static final ModelOutputType QUEST = new ModelOutputType("QUEST");

	private ModelOutputType(String name) {
		super(name, enumMap);
	}
}
