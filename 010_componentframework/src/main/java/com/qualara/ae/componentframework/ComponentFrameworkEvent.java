package com.qualara.ae.componentframework;

/**
 * A progress notification of a component framework run, as the native side reports it.
 */
public class ComponentFrameworkEvent {
	private final String description;

	public ComponentFrameworkEvent(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		// The description as it was given, which may be null.
		return description;
	}
}
