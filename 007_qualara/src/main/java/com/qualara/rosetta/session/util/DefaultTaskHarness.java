package com.qualara.rosetta.session.util;

import com.qualara.copyright.Copyright;

/**
 * Implements the task harness
 */
@Copyright(
		"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n"
		+ "(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP"
		+ "\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class DefaultTaskHarness implements TaskHarness {

	/**
	 * Runs the task's prepare, work and finish steps, either on the caller's thread or on a new
	 * one, and always ends with cleanup.
	 */
	private final Task task;

	public DefaultTaskHarness(Task task) {
		this.task = task;
	}

	/**
	 *  (non-Javadoc)
	 * @see com.qualara.rosetta.session.util.TaskHarness#getTask()
	 */
	public Task getTask() {
		return task;
	}

	/**
	 *  (non-Javadoc)
	 * @see com.qualara.rosetta.session.util.TaskHarness#runTask()
	 */
	public void runTask() {
		// Prepare runs outside the try, so a failing prepare skips cleanup here. In spawnTask it
		// sits inside the try and cleanup still runs.
		taskPrepare();
		try {
			taskWork();
			// Finish runs only if work returned normally; cleanup runs either way.
			taskFinish();
		} finally {
			taskCleanup();
		}
	}

	/**
	 *  (non-Javadoc)
	 * @see com.qualara.rosetta.session.util.TaskHarness#spawnTask()
	 */
	public void spawnTask() {
		spawnTask(Thread.NORM_PRIORITY);
	}

	/**
	 *  (non-Javadoc)
	 * @see com.qualara.rosetta.session.util.TaskHarness#spawnTask(int)
	 */
	public void spawnTask(int priority) {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					taskPrepare();
					taskWork();
					taskFinish();
				} finally {
					taskCleanup();
				}
			}
		});
		thread.setPriority(priority);
		// The thread is recorded on the task before start(), so it is visible to the task from its
		// first step; cleanup clears it again.
		task.setThread(thread);
		thread.start();
	}

	// work methods:

	/** Calls the task objects callPrepare method. */
	protected void taskPrepare() {
		task.callPrepare();
	}

	/** Calls the task objects callWork method. */
	protected void taskWork() {
		task.callWork();
	}

	/** Calls the task objects callFinish method. */
	protected void taskFinish() {
		task.callFinish();
	}

	/** Clears the task's thread and calls the task objects cleanup method. */
	protected void taskCleanup() {
		task.setThread(null);
		task.cleanup();
	}
}
