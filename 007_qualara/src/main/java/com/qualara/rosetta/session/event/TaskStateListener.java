/*
 * Declares the callbacks that receive a TaskStateEvent for a task's states; implementers must
 * supply all four, or extend TaskStateAdapter to override only some.
 */
package com.qualara.rosetta.session.event;

import com.qualara.copyright.Copyright;

import java.util.EventListener;

/**
 * TaskStateListener that is used
 * to notify others of the current Tasks state
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public interface TaskStateListener extends EventListener{

    /**
     * The event carries the task as its source plus an int state value.
     */
    void taskPreparing(TaskStateEvent event);

    void taskWorking(TaskStateEvent event);

    void taskFinishing(TaskStateEvent event);

    void taskFinished(TaskStateEvent event);
}
