package com.qualara.ae.componentframework.analytic;

/**
 * A container that may be passed as a stream of bytes instead of a path.
 */
public interface ContainerExtension extends Container {
	boolean isStreamContainer();

	/**
	 * Meaningful only when isStreamContainer is true; otherwise getPath applies.
	 */
	byte[] getStreamData();
}
