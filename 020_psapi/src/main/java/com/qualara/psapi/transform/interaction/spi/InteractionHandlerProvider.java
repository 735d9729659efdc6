/*
 * Exposes an InteractionHandler through one accessor, so callers get a handler without knowing its
 * implementing class.
 */
package com.qualara.psapi.transform.interaction.spi;

import com.qualara.copyright.Copyright;

/**
 * Provides an Interaction Handler.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Modeler Common\r\n\r\n\u00a9 Copyright Example Corp. 1994, 2018\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

public interface InteractionHandlerProvider {

	/**
	 * Whether each call returns the same handler or a new one is left to the implementation.
	 */
	public InteractionHandler getInteractionHandler();
}
