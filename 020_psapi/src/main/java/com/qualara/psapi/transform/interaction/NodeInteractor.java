package com.qualara.psapi.transform.interaction;

import com.qualara.copyright.Copyright;

/**
 * Provides a synchronous and an asynchronous interaction interface to request data from 
 * {@link com.qualara.psapi.transform.interaction.spi.InteractionHandler InteractionHandler}
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: "
		+ "Modeler Common\r\n\r\n© Copyright IBM Corp. 1994, 2018\r\n\r\nUS Government Users Restricted "
		+ "Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public interface NodeInteractor extends Interactor {

    /**
     * Obtains interaction data in an an encapsulated string in {@link InteractionResponse InteractionResponse}
     * @param request - The request to forward
     * @return The repsonse as an {@link InteractionResponse InteractionResponse}
     */
	public InteractionResponse request(InteractionRequest request);

    /**
     * Obtains the raw interaction response data and sends it to a listener. 
     * Status and service feedback messages are also sent to listeners. 
     * @param request - The request to forward
     * @param listener - An {@link InteractionListener InteractionListener} object which receives 
     * and broadcasts two types of response data that is the interaction message and  
     * interaction result in String.
     */
	public void request(InteractionRequest request, InteractionListener listener);
}
