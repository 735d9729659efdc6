package com.qualara.psapi.extensions.common;

/**
 * The property values of a node, as the host hands them to the node's delegates.
 */
public interface Properties {

	/**
	 * Untyped: the caller has to know the property's type and cast.
	 */
	public Object getProperty(String name);
}
