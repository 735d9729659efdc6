package com.qualara.ae.componentframework.analytic;

/**
 * A container that a run reads or writes, by its id and path.
 */
public interface Container {
	/**
	 * The id that a run and its notifications use for this container.
	 */
	String getId();

	String getPath();
}
