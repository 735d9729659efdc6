// Stands in for the analytic framework's pull API (com.qualara.analyticframework.api.pull): a record with the key that a map-reduce job groups it by.
package com.qualara.analyticframework.api.pull;

import com.qualara.datarecord.Record;

public interface KeyedRecord extends Record {
    String getKey();
}
