// Stands in for the analytic server's map-reduce framework (com.qualara.ae.mapreduce.common): the base of a mapper that pulls records through an execution stream.
package com.qualara.ae.mapreduce.common;

import com.qualara.ae.filesystem.FileSystemProvider;
import com.qualara.analyticframework.api.pull.RecordChannel;
import com.qualara.analyticframework.api.stream.ExecutionStream;
import com.qualara.mapreduce.task.TaskContext;
import com.qualara.utilities.services.ServiceRegistrar;

import java.util.Map;
import java.util.Properties;

/**
 * Keeps the task's id, the job's properties, the file system and where the output goes; the
 * server, not rebuilt, runs the stream and hands each of its channels to poll.
 */
public abstract class PollMapperBase<I, O> {
    /** Where the mapper's output goes. */
    public interface Emitter<O> {
        void emit(DualKey key, O value);
    }

    protected int taskId;
    protected Properties jobProperties;
    protected FileSystemProvider fs;
    protected Emitter<O> outputEmitter;

    public void init(TaskContext context) {
        this.taskId = context.getTaskId();
        this.jobProperties = context.getJobProperties();
        this.fs = ServiceRegistrar.get().getService(FileSystemProvider.class);
    }

    /** The server hands the mapper a channel of the stream's output, and where the mapper's output goes. */
    public void poll(RecordChannel channel, Emitter<O> emitter) {
        this.outputEmitter = emitter;
        drainChannel(channel);
    }

    public abstract void onComplete();

    protected abstract Map<String, Object> getCustomContextInfo();

    protected abstract ExecutionStream getStream();

    protected abstract void drainChannel(RecordChannel channel);
}
