package com.qualara.rosetta.session.util;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.event.ListenerList;
import com.qualara.rosetta.session.event.TaskStateEvent;
import com.qualara.rosetta.session.event.TaskStateListener;

import java.util.ArrayList;

/**
 * Represents a background task that maintains a state and reports state
 * changes to its listeners. Subclasses override the work() method to do the
 * actual processing. Optionally, the prepare() and/or finish() methods can
 * also be overridden.
 * <p>
 * Tasks can be executed by wrapping them in a TaskHarness.
 * 
 * @see TaskHarness
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

public abstract class Task {
    /**
     * State of a newly created task.
     */
    public static final int TASK_STATE_CREATED = 1;
    
    /**
     * State while the task is being prepared.
     */
    public static final int TASK_STATE_PREPARING = 2;
    
    /**
     * State while the task is working.
     */
    public static final int TASK_STATE_WORKING = 4;
    
    /**
     * State while the task is finishing.
     */
    public static final int TASK_STATE_FINISHING = 8;
    
    /**
     * State of a finished task.
     */
    public static final int TASK_STATE_FINISHED = 16;
    
    // Client-specified data.
    private Object data;
    
    // Task result.
    private Object result;
    
    // Current exception.
    private Exception exception;
    
    // Task state. Interrupted is separate since it can change during any state.
    private int state;
    
    // Thread that performs the task.
    private Thread thread;
    
    // A flag denoting whether this Task has been interrupted
    private boolean interrupted;
    
    // This Task's listeners list, as registered through use of the add/remove listeners methods
    private ListenerList taskListeners;
    
    // All tasks that are currently working.
    private static final ArrayList tasksInProgress = new ArrayList(50);
    
    /**
     * Constructs a Task with no initial data.
     */
    protected Task() {
        state = TASK_STATE_CREATED;
        interrupted = false;
        taskListeners = new ListenerList();
    }
    
    /**
     * Constructs a Task with the specified data.
     * 
     * @param data The task data
     */
    protected Task(Object data) {
        // this() must run first so that state and the listener list are set before data.
        this();
        this.data = data;
    }
    
    /**
     * Waits until no task is working any more.
     */
    public static void waitForAllTasksToFinish() {
        // Keep checking to make sure when we awake from a wait the list is empty
        synchronized(tasksInProgress) {
            while (tasksInProgress.size() > 0) {
                try {
                    // wait releases the lock, which lets callWork's finally block remove a task
                    // and call notifyAll. That wakes waiters after every removal, not only the
                    // last.
                    tasksInProgress.wait();                    
                } catch (InterruptedException ignore) {
                    // Nothing to do if we were interrupted; keep waiting.
                }
            }
        }
    }
    
    /**
     * Retrieves the task data.
     *
     * @return The task data object
     */
    public synchronized Object getData() {
        return data;
    }
    
    /**
     * Sets the task data.
     *
     * @param d The data object which can be any arbitrary object
     */
    protected synchronized void setData(Object d) {
        data = d;
    }
    
    /**
     * Retrieves the task result.
     * 
     * @return The task result (may be null for tasks that have no result)
     */
    public Object getResult() {
        return result;
    }
    
    /**
     * Retrieves exception if the task failed with one.
     *
     * @return The exception object
     */
    public synchronized Exception getException() {
        return exception;
    }
    
    /**
     * Retrieves the thread that the task work is occurring on.
     *
     * @return The Thread object running the task, or null if none was set
     */
    public synchronized Thread getThread() {
        return thread;
    }
    
    /**
     * Sets the thread in which this task is meant to run.
     *
     * @param t the new thread
     */
    protected synchronized void setThread(Thread t) {
        thread = t;
    }
    
    
    /**
     * Determines whether task was aborted.
     *
     * @return true if the task failed with an exception
     */
    public synchronized boolean isAborted() {
        return exception != null;
    }
    
    
    /**
     * Determines whether task was interrupted.
     *
     * @return Whether task was interrupted
     */
    public synchronized boolean isInterrupted() {
        return interrupted;
    }
    
    
    /**
     * Gets this task's state.
     * 
     * @return The state the task is in, one of the static state constants
     */
    public synchronized int getState() {
        return state;
    }
    
    
    /**
     * Prepares the task for execution. Override this method to do any
     * necessary preparation before the work starts.
     */
    protected void prepare() {
    }
    
    
    /**
     * Performs the actual work.
     * 
     * @return An arbitrary result of the task, which can be null if the task
     * has no relevant result value
     * 
     * @throws Exception
     */
    protected abstract Object work() throws Exception;
    
    
    /**
     * Returns whether the finish() call should be executed.
     * 
     * @return True by default
     */
    protected boolean canFinish() {
        return true;
    }
    
    
    /**
     * Finishes the task. Override this method to do any necessary state
     * updating or data retrieval after the work is done.
     */
    protected void finish() throws Exception {
    }
    
    
    /**
     * Cleans up a task. Does nothing by default.
     */
    protected void cleanup() {
    }
    
    
    /**
     * Handles calling of <code>prepare</code> and associated state changes for
     * this task.
     */
    protected void callPrepare() {
        // Validate state and set initial state.
        synchronized (this) {
            // Only a new or a finished task can be prepared
            checkState(TASK_STATE_CREATED | TASK_STATE_FINISHED);
            
            // Clearing these lets a finished task be run again without carrying over the previous
            // result, exception or interrupt flag.
            result = null;
            exception = null;
            interrupted = false;
            state = TASK_STATE_PREPARING;
        }
        // Events are fired outside the task's monitor, so listener code never runs while holding
        // it.
        fireTaskStateEvent(TASK_STATE_PREPARING);
        
        // Runs after the PREPARING event, without the task's lock held.
        prepare();
    }
    
    /**
     * Handles calling of <code>work</code> and associated state changes for
     * this task. While working, the task is registered in the list of tasks
     * in progress.
     */
    protected void callWork() {
        // Verify state and update it.
        changeState(TASK_STATE_PREPARING, TASK_STATE_WORKING);
        
        // Registering before work() and removing in finally keeps waitForAllTasksToFinish blocked
        // for as long as work() runs, even when it throws.
        synchronized (tasksInProgress) {
            tasksInProgress.add(this);
        }
        try {
            result = work();
        } catch (Exception e) {
            // Exceptions from work() are stored rather than rethrown. isAborted then reports true
            // and the task still goes on to callFinish.
            exception = e;
        } finally {
            synchronized (tasksInProgress) {
                tasksInProgress.remove(this);
                
                // notify anyone who might be waiting for all tasks
                // to be done
                tasksInProgress.notifyAll();
            }
        }
    }
    
    
    /**
     * Handles calling of <code>finish</code> and associated state changes for
     * this task.
     */
    protected void callFinish() {
        // PREPARING is accepted so that a task whose work step never ran can still be finished.
        int srcState = TASK_STATE_PREPARING | TASK_STATE_WORKING;
        
        // Verify state and update it.
        // But do so only if canFinish() returns true
        if (canFinish()) {
            // When canFinish returns false, finish() is skipped and the task moves straight from
            // PREPARING or WORKING to FINISHED, with no FINISHING event.
            changeState(srcState, TASK_STATE_FINISHING);
            srcState = TASK_STATE_FINISHING;
            try {
                finish();
            } catch (Exception e) {
                // An exception from finish() replaces any exception stored by work().
                exception = e;
            }
        }
        
        // Move to the final state no matter what
        changeState(srcState, TASK_STATE_FINISHED);
    }
    
    
    /**
     * Changes the state of the task coherently.
     */
    private void changeState(int fromStates, int toState) {
        // The check and the update share one lock so no other thread can change the state in
        // between. The event is fired after the lock is released.
        synchronized (this) {
            checkState(fromStates);
            state = toState;
        }
        fireTaskStateEvent(toState); 
    }
    
    
    /**
     * Verifies that the task's current state matches one of the given states.
     * 
     * @param validStates OR'd task states that are valid
     * 
     * @throws TaskStateException if the current state doesn't match one of the
     * given states
     */
    private synchronized void checkState(int validStates) {
        // Each state constant is a single bit, so a mask of OR'd states tests membership. For
        // example, WORKING (4) & (PREPARING|WORKING = 6) gives 4 and passes, while FINISHED (16) &
        // 6 gives 0 and throws.
        if ((state & validStates) == 0) {
            throw new TaskStateException();
        }
    }
    
    /**
     * Marks the task as interrupted while it is preparing or working, and
     * interrupts its thread if there is one.
     */
    public synchronized void interrupt() {
        try {
            // Outside PREPARING or WORKING this throws and the catch turns the call into a no-op.
            // The flag is reset by the next callPrepare.
            checkState(TASK_STATE_PREPARING | TASK_STATE_WORKING);
            interrupted = true;
            // Interrupt the task's thread if there is one.
            if (thread != null) {
                thread.interrupt();
            }
        } catch (TaskStateException ignore) {
            // Ignore state exceptions here.
        }
    }
    
    
    /**
     * Adds a task listener to this task.
     *
     * @param l TaskListener instance
     */
    public void addTaskStateListener(TaskStateListener l) {
        taskListeners.add(l);
    }
    
    
    /**
     * Removes a task listener from this task.
     *
     * @param l TaskListener instance
     */
    public void removeTaskStateListener(TaskStateListener l) {
        taskListeners.remove(l);
    }
    
    /**
     * Fires a TaskStateEvent with the specified state to observers of this task.
     * 
     * @param state
     */
    private void fireTaskStateEvent(int state) {
        Object[] listeners = taskListeners.getListeners();
        if (listeners != null) {
            TaskStateEvent e = new TaskStateEvent(this, state);
            int i;
            for (i = 0; i < listeners.length; i++) {
                TaskStateListener listener = (TaskStateListener) listeners[i];
                // CREATED has no listener method, so an event for it would reach no listener.
                switch (state) {
                    case TASK_STATE_PREPARING:
                        listener.taskPreparing(e);
                        break;
                    case TASK_STATE_WORKING:
                        listener.taskWorking(e);
                        break;
                    case TASK_STATE_FINISHING:
                        listener.taskFinishing(e);
                        break;
                    case TASK_STATE_FINISHED:
                        listener.taskFinished(e);
                        break;
                }
            }
        }
    }
    
    
    /**
     * Disposes of resources used by this task by clearing and releasing its
     * listeners.
     */
    public void dispose() {
        // Only if it does have one.
        if (taskListeners != null) {
            // Nulling the list makes a second dispose call do nothing.
            taskListeners.clear();
            taskListeners = null;
        }
    }
}
