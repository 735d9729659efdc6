package com.qualara.rosetta.session.event;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.util.Task;

import java.util.EventObject;

/**
 * TaskStateEvent captures the Tasks state to be passed
 * to any listeners
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class TaskStateEvent extends EventObject{
    /**
     * State is a plain int with no constants defined here; the listener methods below name the
     * phases preparing, working, finishing and finished.
     */
    private final int state;

    /**
     *
     * @param task Task
     * @param state State
     */
    public TaskStateEvent(Task task, int state){
        // The task is the EventObject source, and getTask casts it back; EventObject rejects a
        // null task.
        super(task);
        this.state = state;
    }

    /**
     *
     * @return Task
     */
    public Task getTask(){
        // The cast always succeeds because the constructor only accepts a Task as source.
        return (Task)getSource();
    }

    /**
     *
     * @return State
     */
    public int getState(){
        return this.state;
    }

}
