// Stands in for the analytic server's map-reduce helpers (com.qualara.ae.mapreduce.common): the key of a mapper's output: a key and the task that made it.
package com.qualara.ae.mapreduce.common;

public class DualKey {
    private final String key;
    private final int taskId;

    public DualKey(String key, int taskId) {
        this.key = key;
        this.taskId = taskId;
    }

    public String getKey() {
        return key;
    }

    public int getTaskId() {
        return taskId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DualKey && ((DualKey) o).key.equals(key) && ((DualKey) o).taskId == taskId;
    }

    @Override
    public int hashCode() {
        return key.hashCode() * 31 + taskId;
    }
}
