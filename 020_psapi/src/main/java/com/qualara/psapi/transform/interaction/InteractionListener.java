package com.qualara.psapi.transform.interaction;

import com.qualara.copyright.Copyright;

/**
 * A listener that receives responses from an Interaction Node and runs 
 * suitable callbacks according to each response type.
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: "
		+ "Modeler Common\r\n\r\n© Copyright IBM Corp. 1994, 2018\r\n\r\nUS Government Users Restricted "
		+ "Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public interface InteractionListener {
	/**
	 * Called when an error occurred in the interactions.
	 * Implementations are free to use this method to notify of other negative
	 * messages.
	 * @param message Error message returned from the interaction
	 */
	public void onError(String message);
	/**
	 * Called when a warning occurred in the interactions.
	 * Implementations are free to use this method to notify of other negative
	 * messages.
	 * @param message Warning message returned from the interaction
	 */
	public void onWarning(String message);
	/**
	 * Called when a neutral message occurred in the interactions.
	 * @param message Neutral feedback message returned from the interaction
	 */
	public void onMessage(String message);
	/**
	 * Called when the interaction has successfully completed.
	 * @param data Result data. This can be raw data or some data within an 
	 * appropriate folding/encapsulation, depending on how the interaction have 
	 * been defined
	 */
	public void onSuccess(String data);
}
