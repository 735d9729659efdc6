/*
 * An input iterator that wraps each record in a MappedRecord built from fieldsMapping before it is
 * serialized or read through the getters.
 */
package com.qualara.ae.componentframework.iterators;

import com.qualara.ae.componentframework.analytic.FieldType;
import com.qualara.ae.componentframework.analytic.RecordIterator;
import com.qualara.ae.componentframework.exception.SerializeException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class MappedApplicationInputIterator extends ApplicationInputIterator {
		
	private static final Logger log = Logger.getLogger(MappedApplicationInputIterator.class);
	
	private int[] fieldsMapping = null;
	
	public MappedApplicationInputIterator(RecordIterator recordIterator,FieldType[] fieldsType,int[] fieldsMapping) {
		super(recordIterator, fieldsType);
		this.fieldsMapping	= fieldsMapping;
	}
	
	/**
	 * Returns the same codes as the parent, but exceptions from the record iterator propagate as
	 * thrown rather than wrapped. Without a record buffer the mapped record is only stored.
	 */
	public int nextRecord() {
		if(recordIterator != null){
			boolean hasNext = recordIterator.hasNext();
			if(hasNext){
				currentRecord = recordIterator.next();	
				currentRecord = new MappedRecord(currentRecord,fieldsMapping);
				if (jvmHasNioSupport) {
					try{
						recordSerializer.serializeRecord(currentRecord);
					}
					catch(SerializeException serEx){
						if (log.isEnabledFor(Level.ERROR))
							log.error(serEx);	
						
						return 2;
					}					
				}
				return 0;
			}
			else{
				return 1;
			}
		}
		else{
			return 2;
		}
	}
		
}
