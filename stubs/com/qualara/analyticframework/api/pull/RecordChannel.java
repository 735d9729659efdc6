// Stands in for the analytic framework's pull API (com.qualara.analyticframework.api.pull): records with their data model.
package com.qualara.analyticframework.api.pull;

import com.qualara.datamodel.DataModel;

public interface RecordChannel {
    RecordIterator getRecordIterator();

    DataModel getDataModel();
}
