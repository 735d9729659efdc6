/*
 * Writes records into a caller-supplied record buffer as fixed-width fields and sends string
 * contents to a separate strings buffer. serializeRecord encodes the fields and keeps the UTF-8
 * bytes of each non-null string. serializeStrings later copies those kept bytes, so it writes the
 * strings of the latest serializeRecord call.
 */
package com.qualara.ae.componentframework.analytic;

import com.qualara.ae.componentframework.CFMessages;
import com.qualara.ae.componentframework.exception.SerializeException;
import com.qualara.utilities.i18n.LocMsg;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class RecordSerializer {
	
	private static final Logger log = Logger.getLogger(RecordSerializer.class);
	
	private ByteBuffer recordByteBuffer;
	private ByteBuffer stringsByteBuffer;
		
	private int recordNotNullStringsCount = 0;
	
	private byte[][] recordBytesArray = null;
	
	private FieldType[] fieldsTypes = null;
	
	public RecordSerializer(ByteBuffer recordByteBuffer,FieldType[] types) {
		// Both buffers are switched to big-endian, so longs and doubles get the same byte layout
		// on every platform.
		this.recordByteBuffer	=  recordByteBuffer.order(ByteOrder.BIG_ENDIAN);
		// One slot per field is enough because each field holds at most one string.
		this.recordBytesArray = new byte[types.length][];
		this.fieldsTypes = types;
	}

	public void setStringsByteBuffer(ByteBuffer stringsByteBuffer) {
		this.stringsByteBuffer = stringsByteBuffer.order(ByteOrder.BIG_ENDIAN);
	}

	// Returns true if the strings buffer is missing or too small; the required size is then written to the record buffer.
	public boolean serializeRecord(Record record) throws SerializeException{
		// Each record starts at offset 0, and the buffer needs 9 bytes per field (a type byte plus
		// 8 value bytes) plus 8 more for the trailing long.
		recordByteBuffer.rewind();
		recordNotNullStringsCount = 0;

		int col = 0;
		int stringsSize = 0;
		String value = null;
		Long numericValue = null;
		Double doubleValue = null;

		try {

			for (FieldType fieldType : fieldsTypes) {
				switch (fieldType) {
				case STRING:
					value =  record.getStringValue(col);
					if(value == null){
						recordByteBuffer.put((byte)FieldType.NULL.getRawType());
						recordByteBuffer.putLong(0);						
					}else{
						recordByteBuffer.put((byte)FieldType.STRING.getRawType());
						byte[] strBytes = value.getBytes("UTF-8");
						recordBytesArray[recordNotNullStringsCount] = strBytes;
						stringsSize += strBytes.length;
						recordNotNullStringsCount++;
						// The length counts UTF-8 bytes, not characters, so "é" records 2.
						recordByteBuffer.putLong(strBytes.length);						
					}
					break;
				case DATE:
				case DOUBLE:
				case TIME:
				case TIMESTAMP:
					doubleValue =  record.getDoubleValue(col);
					if(doubleValue == null){
						recordByteBuffer.put((byte)FieldType.NULL.getRawType());
						recordByteBuffer.putLong(0);
					}else{
						recordByteBuffer.put((byte)fieldType.getRawType());
						recordByteBuffer.putDouble(doubleValue);
					}
					break;
				case LONG:
					numericValue =  record.getLongValue(col);
					if(numericValue == null){
						recordByteBuffer.put((byte)FieldType.NULL.getRawType());
						recordByteBuffer.putLong(0);
					}else{
						recordByteBuffer.put((byte)FieldType.LONG.getRawType());
						recordByteBuffer.putLong(numericValue);
					}
					break;
				case NULL:
					recordByteBuffer.put((byte)FieldType.NULL.getRawType());
					recordByteBuffer.putLong(0);
					break;
				default:
					throw new SerializeException(new LocMsg(CFMessages.FAIL_SERIALIZING_COL, new Object[]{col}));
				}
				col++;
			}
			
			// For example, strings "ab" and "xyz" need 5 bytes, so with a 4-byte strings buffer
			// the trailer becomes 5 and true is returned without copying. A null buffer with no
			// non-null strings passes on.
			if( (stringsByteBuffer == null && stringsSize>0) || (stringsByteBuffer != null && stringsByteBuffer.capacity() < stringsSize) ){
				recordByteBuffer.putLong(stringsSize);
				return true;
			}
			
			// Otherwise the trailer is 1 when this record has any string content and 0 when every
			// string was null.
			recordByteBuffer.putLong(recordNotNullStringsCount > 0?1:0);
			
			if(stringsByteBuffer != null){
				serializeStrings();
			}
		} catch (UnsupportedEncodingException e) {
			if (log.isEnabledFor(Level.ERROR))
				log.error("ERROR",e);
			throw new SerializeException(new LocMsg(CFMessages.UNKNOWN_ERROR, new Object[] {e}));
		}catch (Exception ex) {
			if (log.isEnabledFor(Level.ERROR))
				log.error("ERROR",ex);
			throw new SerializeException(new LocMsg(CFMessages.UNKNOWN_ERROR, new Object[] {ex}));
		}

		return false;
	}
	
	/**
	 * Copies from the start of the strings buffer in column order, so the buffer must already be
	 * set and hold the byte total counted by serializeRecord.
	 */
	public void serializeStrings() {
		stringsByteBuffer.rewind();
		for(int i=0 ; i<recordNotNullStringsCount ; i++){
			stringsByteBuffer.put(recordBytesArray[i]);
		}
	}

}
