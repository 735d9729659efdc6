package com.qualara.ae.componentframework;

import com.qualara.ae.componentframework.analytic.Record;
import com.qualara.ae.componentframework.analytic.RecordIterator;
import com.qualara.utilities.functional.Function1;

/**
 * One component framework run: execute it, or score records one at a time.
 */
public interface ComponentFrameworkProxy {
	void execute();

	void cancelExecute();

	/**
	 * The records come from recordIter, which a PseudoRecordIterator can supply for a single
	 * record.
	 */
	void score(RecordIterator recordIter, Function1<Record, Boolean> callback);

	String getOuputDataModel();

	ComponentFrameworkEvent getStatus();
}
