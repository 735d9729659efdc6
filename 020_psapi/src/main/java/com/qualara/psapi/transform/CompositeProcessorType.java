package com.qualara.psapi.transform;

import java.util.HashMap;
import java.util.Map;

/**
 * Closed set of composite processor types; no constants are declared here, and the private
 * constructor blocks outside instances.
 */
public final class CompositeProcessorType extends com.qualara.psapi.Enum {

	private static final Map enumMap = new HashMap();

	private CompositeProcessorType(String name) {
		super(name, enumMap);
	}
}
