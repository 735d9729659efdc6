package com.qualara.rosetta.session.util;

import com.qualara.copyright.Copyright;

/**
 * Represents a wrapper around a Task object that runs it, either directly or
 * on a background thread.
 * 
 * @see com.qualara.rosetta.session.util.Task
 */

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

public interface TaskHarness 
{
	/**
	 * Gets the task from this container.
	 * @return The Task instance that is being wrapped.
	 */
	public Task getTask();
	
	/**
	 * Runs the associated task.
	 */
	public void runTask();


	/**
	 * Runs the associated task on a background thread.
	 */
	public void spawnTask();
		
		
		/**
		 * Runs the associated task on a background thread.
		 * 
		 * @param priority the priority level for running the task
		 */
		public void spawnTask(final int priority);


}
