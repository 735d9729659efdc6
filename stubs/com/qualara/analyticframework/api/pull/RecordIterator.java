// Stands in for the analytic framework's pull API (com.qualara.analyticframework.api.pull): the records that a component gives, one after the other.
package com.qualara.analyticframework.api.pull;

import com.qualara.datarecord.Record;

import java.util.Iterator;

public interface RecordIterator extends Iterator<Record> {
}
