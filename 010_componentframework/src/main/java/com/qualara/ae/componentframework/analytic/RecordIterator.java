package com.qualara.ae.componentframework.analytic;

import java.util.Iterator;

/**
 * Records one after the other, which can be read again from the start.
 */
public interface RecordIterator extends Iterator<Record> {
	void rewind();
}
