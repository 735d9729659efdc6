package com.qualara.ae.componentframework;

import com.qualara.ae.componentframework.analytic.RecordIterator;

/**
 * A run whose output records can be read after it executed, until it is closed.
 */
public interface ComponentFrameworkProxyExtension extends ComponentFrameworkProxy {
	void execute(boolean release);

	/**
	 * Valid only after execute and before close.
	 */
	RecordIterator getOutputRecordIterator();

	void close();
}
