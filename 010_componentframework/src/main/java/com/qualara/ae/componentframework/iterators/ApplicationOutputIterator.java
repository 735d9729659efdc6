/*
 * Reads records produced by native code behind a pointer and presents them as a RecordIterator. If
 * native code returns a direct record buffer, a RecordDeserializer decodes each record from it;
 * otherwise each value comes from a native call. The released flag also serves as a lock, and one
 * Record object is reused and overwritten on every fetch.
 */
package com.qualara.ae.componentframework.iterators;

import com.qualara.ae.componentframework.analytic.FieldType;
import com.qualara.ae.componentframework.analytic.Record;
import com.qualara.ae.componentframework.analytic.RecordDeserializer;
import com.qualara.ae.componentframework.analytic.RecordIterator;
import com.qualara.ae.componentframework.analytic.Releasable;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class ApplicationOutputIterator implements RecordIterator, Releasable {
	
	private long nativePtr = 0;
	/**
	 * rewind, release, fetching and the fallback getters check this flag while holding its
	 * monitor, so none of them reaches native code once release has run.
	 */
	private AtomicBoolean released = new AtomicBoolean(false);
	
	private final FieldType[] fieldsType;
	
	/**
	 * Set when hasNext has already fetched ahead, so the following next does not fetch a second
	 * record.
	 */
	private volatile boolean hasRecord = false;
	private Record record = null;
	
	private RecordDeserializer recordDeserializer = null;
	
	private boolean jvmHasNioSupport = false;
	
	private static final Logger log = Logger.getLogger(ApplicationOutputIterator.class);
		
	public ApplicationOutputIterator(long nativeAppIteratorPointer,FieldType[] fieldsType) {
		
		// The record buffer is set up once here and reused for every record.

		this.nativePtr = nativeAppIteratorPointer;
		this.fieldsType = fieldsType;
		
		ByteBuffer recordBuffer = getRecordByteBuffer(FieldType.buildNativeFieldTypes(fieldsType),nativePtr);
		// A null buffer from native code means values must be read through the per-value native
		// getters.
		jvmHasNioSupport = (recordBuffer!=null);
		
		if(jvmHasNioSupport){
			recordDeserializer = new RecordDeserializer(recordBuffer,fieldsType);
		}
		else{
			if (log.isEnabledFor(Level.WARN)){
				log.warn("Nio Direct ByteBuffer is not supported by this JVM for ad-hoc scoring");
			}
		}
		
		// Without direct buffer support, values are read through native calls.
		record = jvmHasNioSupport ? recordDeserializer.getRecord():new Record() {
			
			// After release, each getter returns null instead of calling into the freed native
			// state.
			@Override
			public Double getDoubleValue(int position) {
				synchronized (released) {
					return (!released.get()) ? ApplicationOutputIterator.this.getDoubleValue(position, nativePtr) : null;
				}
			}
			
			@Override
			public Long getLongValue(int position) {
				synchronized (released) {
					return (!released.get()) ? ApplicationOutputIterator.this.getLongValue(position, nativePtr) : null;
				}
			}
			
			@Override
			public String getStringValue(int position) {
				synchronized (released) {
					return (!released.get()) ? ApplicationOutputIterator.this.getStringValue(position, nativePtr) : null;
				}
			}
			
			// NULL-typed fields match no case and leave value null, so null is returned.
			@Override
			public String asString(int position) {
				Object value = null;
				switch (fieldsType[position]) {
					case DATE:
					case TIME:
					case TIMESTAMP:
					case DOUBLE:
						value = getDoubleValue(position);
						break;
					case LONG:
						value = getLongValue(position);
						break;
					case STRING:
						value = getStringValue(position);
						break;
				}
				return (value !=null ? value.toString(): null);
			}
			
			@Override
			public int getFieldsNumber() {
				return fieldsType.length;
			}
		};
		
	}

	@Override
	public boolean hasNext() {
		if(!hasRecord){
			hasRecord = fetchNext();
		}
		
		return hasRecord;
	}

	/**
	 * The result of fetchNext is ignored here, so the shared record comes back even at end of
	 * data; only hasNext reports the end.
	 */
	@Override
	public Record next() {
		if(!hasRecord){
			fetchNext();
		}
		
		// Clearing the flag makes the next hasNext fetch again, which overwrites the record object
		// just returned.
		hasRecord = false;

		return record;
	}

	/**
	 * Not supported and will throw {@link UnsupportedOperationException}
	 * 
	 * @throws UnsupportedOperationException
	 */
	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void rewind() {
		synchronized (released) {
			if (!released.get())
				rewind(nativePtr);
		}
	}
	
	/**
	 * getAndSet lets the native release run at most once, however many times or threads call this.
	 */
	@Override
	public void release() {
		synchronized (released) {
			if (!released.getAndSet(true))
				release(nativePtr);
		}
	}
	
	private boolean fetchNext(){
		boolean exists = false;

		synchronized (released) {
			if (released.get())
				return false;
			exists = nextRecord(nativePtr);
		}
		
		if(exists && jvmHasNioSupport) {
			// For example, a record needing 300 string bytes with a 256-byte strings buffer makes
			// native code supply a larger buffer before the record is drained.
			long stringsBuffSizeReq = recordDeserializer.getStringBuffSizeReq();
			long stringsByteBuffSize = recordDeserializer.getStringBufferSize();
			if(stringsBuffSizeReq > stringsByteBuffSize) {// strings buffer too small, get a larger one from native code
				// The lock was let go after nextRecord, so release may have run meanwhile, and the
				// flag is checked again.
				synchronized (released) {
					if (released.get())
						return false;
					recordDeserializer.setStringsByteBuffer(completeRecord(nativePtr));
				}
			}
			recordDeserializer.drain();
		}
		
		return exists;
	}
	
	protected native ByteBuffer getRecordByteBuffer(int[] nativeFieldsTypes,long nativePtr);
	private native boolean nextRecord(long nativePtr);
	private native ByteBuffer completeRecord(long nativePtr);
	private native void rewind(long nativePtr);
	//the getters
	private native Double getDoubleValue(int position, long nativePtr); 
	private native Long getLongValue(int position, long nativePtr); 
	private native String getStringValue(int position, long nativePtr);
	//release is called within a synchronized block.
	private native void release(long nativePtr);
	
}
