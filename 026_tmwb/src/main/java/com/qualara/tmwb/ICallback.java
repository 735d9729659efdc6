package com.qualara.tmwb;

/**
 * ICallback interface receiving status messages from other components
 * 
 */
public interface ICallback {
	
	/** 
	 * Post or otherwise pass a message
	 * @param message the message to report
	 */
	public void reportMessage(CMessage message);
	
	/**
	 * Check if a cancellation has been requested.
	 */
	public boolean isCancelRequested();
}
