package com.qualara.rosetta.component;

import com.qualara.copyright.Copyright;

/**
 * Define the interface for canceling some process
 *
 */
@Copyright
public interface CancelableProcess {

	/**
	 * Designates that a process is/should be canceled
	 * @return if cancel was called or not
	 */
	public boolean cancel();

}
