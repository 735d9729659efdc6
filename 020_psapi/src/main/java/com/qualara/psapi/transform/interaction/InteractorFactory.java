package com.qualara.psapi.transform.interaction;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.transform.interaction.spi.InteractionHandler;
import com.qualara.psapi.transform.interaction.spi.InteractionHandlerProvider;

/**
 * It return an {@link com.qualara.psapi.transform.interaction.Interactor Interactor} object 
 * to access interaction interfaces of a {@link com.qualara.psapi.dialog.Node Node}.
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: "
		+ "Modeler Common\r\n\r\n© Copyright IBM Corp. 1994, 2018\r\n\r\nUS Government Users Restricted "
		+ "Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public final class InteractorFactory {

	/**
	 * Get an {@link com.qualara.psapi.transform.interaction.Interactor Interactor} object
	 * which its type is as same as {@link com.qualara.psapi.transform.interaction.Interactor Interactor}
	 * in {@link com.qualara.psapi.transform.interaction.spi.InteractionHandlerProvider InteractionHandlerProvider}
	 * @param provider the provider which provide a handler for the Interactor
	 * @return a {@link com.qualara.psapi.transform.interaction.Interactor Interactor} object with 
	 * the same type as its provider
	 */
	public static Interactor getInteractor(InteractionHandlerProvider provider) {

		InteractionHandler handler = provider.getInteractionHandler();

		// Only NODE handlers produce an interactor; DOCUMENT_OUTPUT, MODEL_OUTPUT, any other type
		// and a null handler all give null, so callers must check for null.
		if (handler != null) {
			// A null interactor type from the handler would throw NullPointerException when
			// switched on.
			switch (handler.getInteractorType()) {
				case DOCUMENT_OUTPUT:
					return null;
				case MODEL_OUTPUT:
					return null;
				case NODE:
					return new NodeInteractorImpl(handler);
			}
		}

		return null;
	}

}
