/*
 * Gives TaskStateListener an empty body for all four callbacks, so a subclass can override only
 * the task states it cares about and silently ignore the others.
 */
package com.qualara.rosetta.session.event;

import com.qualara.copyright.Copyright;

/**
 *
 * TaskStateAdapter, an empty implementation for the listener interface, intended
 * to simplify implementing the TaskStateListener
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class TaskStateAdapter implements TaskStateListener{

    /**
     * Each handler ignores its event and returns at once, so anything a subclass does not override
     * has no effect.
     */
    @Override
    public void taskPreparing(TaskStateEvent event) {
    }

    @Override
    public void taskWorking(TaskStateEvent event) {
    }

    @Override
    public void taskFinishing(TaskStateEvent event) {
    }

    @Override
    public void taskFinished(TaskStateEvent event) {
    }

}
