package com.qualara.ae.componentframework.analytic;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads a record that the native side wrote, in the layout that RecordSerializer writes: for each
 * field a type byte and eight bytes (the number, or a string's length), then the size of the
 * strings; the strings themselves follow one after the other in the strings buffer.
 */
public class RecordDeserializer {

	/**
	 * One type byte plus eight bytes per field; for example, 3 fields take bytes 0 to 26, and the
	 * strings' size sits at 27.
	 */
	private static final int FIELD_SIZE = 9;

	private final ByteBuffer recordByteBuffer;
	private ByteBuffer stringsByteBuffer;
	private final FieldType[] fieldsTypes;
	private final Object[] values;

	private final Record record = new Record() {
		@Override
		public Double getDoubleValue(int position) {
			return (Double) values[position];
		}

		@Override
		public Long getLongValue(int position) {
			return (Long) values[position];
		}

		@Override
		public String getStringValue(int position) {
			return (String) values[position];
		}

		@Override
		public String asString(int position) {
			return values[position] != null ? values[position].toString() : null;
		}

		@Override
		public int getFieldsNumber() {
			return fieldsTypes.length;
		}
	};

	public RecordDeserializer(ByteBuffer recordByteBuffer, FieldType[] types) {
		// order() also sets the caller's buffer to big-endian, since it returns that same buffer.
		this.recordByteBuffer = recordByteBuffer.order(ByteOrder.BIG_ENDIAN);
		this.fieldsTypes = types;
		this.values = new Object[types.length];
	}

	/**
	 * @return the record that drain fills; the same one for every record
	 */
	public Record getRecord() {
		return record;
	}

	/**
	 * @return the size that the strings of the current record need
	 */
	public long getStringBuffSizeReq() {
		return recordByteBuffer.getLong(fieldsTypes.length * FIELD_SIZE);
	}

	public long getStringBufferSize() {
		return stringsByteBuffer == null ? 0 : stringsByteBuffer.capacity();
	}

	public void setStringsByteBuffer(ByteBuffer stringsByteBuffer) {
		this.stringsByteBuffer = stringsByteBuffer.order(ByteOrder.BIG_ENDIAN);
	}

	/**
	 * Reads the current record's values out of the buffers.
	 */
	public void drain() {
		// Both buffers restart at 0, so each drain reads from the record's start.
		recordByteBuffer.rewind();
		if (stringsByteBuffer != null) {
			stringsByteBuffer.rewind();
		}
		for (int col = 0; col < fieldsTypes.length; col++) {
			byte rawType = recordByteBuffer.get();
			// The type byte read here decides, not fieldsTypes; a null still skips its eight bytes
			// to keep the fields aligned.
			if (rawType == FieldType.NULL.getRawType()) {
				recordByteBuffer.getLong();
				values[col] = null;
			} else if (rawType == FieldType.STRING.getRawType()) {
				byte[] bytes = new byte[(int) recordByteBuffer.getLong()];
				stringsByteBuffer.get(bytes);
				values[col] = new String(bytes, StandardCharsets.UTF_8);
			} else if (rawType == FieldType.LONG.getRawType()) {
				values[col] = recordByteBuffer.getLong();
			} else {
				// Any other code, including DATE, TIME and TIMESTAMP, is read as a double.
				values[col] = recordByteBuffer.getDouble();
			}
		}
	}
}
