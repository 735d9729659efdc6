package com.qualara.ae.componentframework.iterators;

import com.qualara.ae.componentframework.analytic.Record;

/**
 * A record seen through a field mapping: position i of this record is position mapping[i] of the
 * underlying one.
 */
public class MappedRecord implements Record {

	private final Record record;
	private final int[] fieldsMapping;

	public MappedRecord(Record record, int[] fieldsMapping) {
		this.record = record;
		this.fieldsMapping = fieldsMapping;
	}

	@Override
	public Double getDoubleValue(int position) {
		// Positions are translated before the read; for example, with mapping {2, 0}, position 0
		// reads position 2 of the underlying record.
		return record.getDoubleValue(fieldsMapping[position]);
	}

	@Override
	public Long getLongValue(int position) {
		return record.getLongValue(fieldsMapping[position]);
	}

	@Override
	public String getStringValue(int position) {
		return record.getStringValue(fieldsMapping[position]);
	}

	@Override
	public String asString(int position) {
		return record.asString(fieldsMapping[position]);
	}

	@Override
	public int getFieldsNumber() {
		// The mapping's length, not the underlying record's; fields the mapping leaves out stay
		// hidden.
		return fieldsMapping.length;
	}
}
