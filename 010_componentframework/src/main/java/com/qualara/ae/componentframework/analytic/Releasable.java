package com.qualara.ae.componentframework.analytic;

/**
 * Holds resources that must be freed when it is no longer used.
 */
public interface Releasable {
	void release();
}
