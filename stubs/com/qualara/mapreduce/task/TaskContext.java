// Stands in for the analytic server's map-reduce tasks (com.qualara.mapreduce.task): what a task is started with: its id and the job's properties.
package com.qualara.mapreduce.task;

import java.util.Properties;

public interface TaskContext {
    int getTaskId();

    Properties getJobProperties();
}
