package com.qualara.psapi.extensions.common;

/**
 * An event that the host sends to an extension's delegate about its extension object.
 */
public interface ExtensionObjectEvent {

	/**
	 * A plain int; the values it can take are not defined here.
	 */
	public int getEventType();

	public Object getSource();
}
