package com.qualara.ae.componentframework.proxy.impl;

import com.qualara.ae.componentframework.analytic.Record;
import com.qualara.ae.componentframework.analytic.RecordIterator;

import java.util.NoSuchElementException;

/**
 * An iterator over one record, so that a single record can be scored on its own.
 */
public class PseudoRecordIterator implements RecordIterator {

	private final Record record;
	private boolean consumed = false;

	public PseudoRecordIterator(Record record) {
		this.record = record;
	}

	@Override
	public boolean hasNext() {
		return !consumed;
	}

	@Override
	public Record next() {
		// A second next without a rewind throws, as Iterator requires.
		if (consumed) {
			throw new NoSuchElementException();
		}
		consumed = true;
		return record;
	}

	@Override
	public void rewind() {
		// Makes the same record available once more.
		consumed = false;
	}
}
