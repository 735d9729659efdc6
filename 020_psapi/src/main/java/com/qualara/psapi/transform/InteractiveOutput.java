package com.qualara.psapi.transform;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.core.ObjectCreationException;
import com.qualara.psapi.transform.interaction.OutputInteractor;

/**
 * Interface for output that allows and requires interactions with model generated from server.
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme SPSS Products: Modeler Common\r\n\r\n© Copyright Acme Ltd. 1994, 2018\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Ltd.\r\n\r\n")
public interface InteractiveOutput extends BuiltObject {
	/**
	 * Get the appropriate output interactor to carry out the interactions.
	 * 
	 * @throws ObjectCreationException when the output interactor could not be created.
	 */
	public OutputInteractor getInteractor() throws ObjectCreationException;
}
