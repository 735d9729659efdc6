// Stands in for the analytic server's map-reduce records (com.qualara.mapreduce.binaries): a record as the job passes it from mapper to reducer.
package com.qualara.mapreduce.binaries;

import com.qualara.datarecord.Record;

public class BinRecord {
    private final Record record;

    public BinRecord(Record record) {
        this.record = record;
    }

    public Record getRecord() {
        return record;
    }
}
