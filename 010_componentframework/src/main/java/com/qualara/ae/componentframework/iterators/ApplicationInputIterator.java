/*
 * Feeds records from a RecordIterator to native code one at a time. Once setRecordBuffer has
 * supplied a record buffer, nextRecord advances and serializes each record into it. completeRecord
 * then installs a larger strings buffer and copies the pending strings. Without a record buffer,
 * values are read through the getters on the current record.
 */
package com.qualara.ae.componentframework.iterators;

import com.qualara.ae.componentframework.CFMessages;
import com.qualara.ae.componentframework.analytic.FieldType;
import com.qualara.ae.componentframework.analytic.Record;
import com.qualara.ae.componentframework.analytic.RecordIterator;
import com.qualara.ae.componentframework.analytic.RecordSerializer;
import com.qualara.ae.componentframework.exception.ComponentFrameworkException;
import com.qualara.ae.componentframework.exception.SerializeException;
import com.qualara.utilities.i18n.LocMsg;

import java.nio.ByteBuffer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class ApplicationInputIterator {
	
    static {
    	// Runs at class initialization, so the native library must already be loaded or an
    	// UnsatisfiedLinkError follows.
    	initializeNative();
    }

	protected RecordIterator recordIterator = null;
	private FieldType[] fieldsType = null;	
	protected RecordSerializer recordSerializer = null;

	protected Record currentRecord = null;
		
	protected boolean jvmHasNioSupport = false;
	
	private static final Logger log = Logger.getLogger(ApplicationInputIterator.class);
	
	public ApplicationInputIterator(RecordIterator recordIterator,FieldType[] fieldsType) {
		this.recordIterator = recordIterator;
		this.fieldsType	= fieldsType;
	
	}
		
	protected void setRecordBuffer(ByteBuffer recordBuffer) {
		this.jvmHasNioSupport = true;
		recordSerializer = new RecordSerializer(recordBuffer,fieldsType);
	}
		
	protected void completeRecord(ByteBuffer recordStringsBuffer) {
		recordSerializer.setStringsByteBuffer(recordStringsBuffer);
		recordSerializer.serializeStrings();
	}

	// Returns 0 when a record is available, 1 at end of data and 2 on error.
	public int nextRecord() {
		// The flag from serializeRecord is not checked, so a record whose strings did not fit
		// still gives 0, with the required size in the buffer trailer. A SerializeException gives
		// 2, and other failures surface as ComponentFrameworkException.
		try {
			
			if(recordIterator == null)
				return 2;
			
			boolean hasNext = recordIterator.hasNext();
			if(!hasNext){
				return 1;
			}
			
			currentRecord = recordIterator.next();	

			
			if (jvmHasNioSupport) {
				try{
					recordSerializer.serializeRecord(currentRecord);
					return 0;
				}catch(SerializeException serEx){
					if (log.isEnabledFor(Level.ERROR))
						log.error(serEx);
				}
				return 2;
			}
				
		} catch (Exception ex) {
			if (log.isEnabledFor(Level.ERROR))
				log.error("ERROR: " + ex,ex);
			throw new ComponentFrameworkException(new LocMsg(CFMessages.FAIL_ON_INPUT_DATA, new Object[] {}), ex);
		}
		return 0;
	}

	
	/**
	 * The getters read the record from the latest nextRecord that returned 0, so one such call
	 * must come first.
	 */
	public Double getDoubleValue(int position) {
		return currentRecord.getDoubleValue(position);
	}
	
	public Long getLongValue(int position) {
		return currentRecord.getLongValue(position);
	}
	
	public String getStringValue(int position) {
		return currentRecord.getStringValue(position);
	}
	
	public void rewind() {
		recordIterator.rewind();
	}
					
	private native static void initializeNative();
	
}
