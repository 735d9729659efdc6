package com.qualara.ae.componentframework;

import com.qualara.ae.componentframework.analytic.RecordIterator;

/**
 * Initialization that can also give the run its input records.
 */
public interface InitInfoExtension extends InitInfo {
	/**
	 * A RecordIterator can be rewound, so the input can be read again.
	 */
	RecordIterator getInputRecordIterator();
}
