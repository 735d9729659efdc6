package com.qualara.psapi.transform.interaction.spi;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.transform.interaction.InteractionListener;
import com.qualara.psapi.transform.interaction.InteractionRequest;

/**
 * Handles interaction requests and reports to registered listeners.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Modeler Common\r\n\r\n\u00a9 Copyright Example Corp. 1994, 2018\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public interface InteractionHandler {

	
	/**
	 * The kinds of object a handler can serve; getResponseType separates handlers that share one
	 * kind.
	 */
	public enum InteractorType {MODEL_OUTPUT, DOCUMENT_OUTPUT, NODE};
	
	
	InteractionHandler.InteractorType getInteractorType(); 

	/**
	 * Processes one request; results reach the listeners added through addListener.
	 */
	void handleInteraction(InteractionRequest req);
	
	/**
	 * Registers a listener that receives reports from later interactions handled here.
	 */
	void addListener(InteractionListener listener);

	/**
	 * Identifies the response type where the interactor type alone
	 * does not distinguish it.
	 * @return the response type of this handler.
	 */
	String getResponseType();
	
}
