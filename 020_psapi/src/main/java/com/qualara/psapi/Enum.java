package com.qualara.psapi;

import java.util.Map;

/**
 * Base of the API's named constants (MeasureType, ParameterType, ...): each constant registers
 * itself under its name in its class's map, from which getEnum looks it up.
 */
public abstract class Enum {

	private final String name;

	protected Enum(String name, Map enumMap) {
		this.name = name;
		enumMap.put(name, this);
	}

	protected static Enum getEnum(String name, Map enumMap) {
		return (Enum) enumMap.get(name);
	}

	public String getName() {
		return name;
	}
}
