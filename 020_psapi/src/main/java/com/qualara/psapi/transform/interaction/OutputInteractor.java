package com.qualara.psapi.transform.interaction;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.transform.InteractiveOutput;

/**
 * Provides an interface to access {@link com.qualara.psapi.transform.InteractiveOutput Interactive Output}
 * objects.
 * <p>Implemented by {@link com.qualara.psapi.transform.interaction.ModelInteractor Model Interactors} and
 * {@link com.qualara.psapi.transform.interaction.DocumentInteractor Document Interactors}
 *
 */
@Copyright(
	"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: "
		+ "Modeler Common\r\n\r\n© Copyright IBM Corp. 1994, 2018\r\n\r\nUS Government Users Restricted "
		+ "Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n"
)
public interface OutputInteractor extends Interactor {
	/**
	 * Retrieves the interactive output object
	 * @return The interactive output
	 */
	public InteractiveOutput getInteractiveOutput();
}
