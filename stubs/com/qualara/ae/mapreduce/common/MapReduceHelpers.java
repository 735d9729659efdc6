// Stands in for the analytic server's map-reduce helpers (com.qualara.ae.mapreduce.common): the server's engine is not rebuilt, so there is no engine to start for a task.
package com.qualara.ae.mapreduce.common;

import com.qualara.mapreduce.task.TaskContext;

public class MapReduceHelpers {
    private MapReduceHelpers() {
    }

    public static void initEngine(TaskContext context) {
    }
}
