package com.qualara.psapi.transform.interaction;

import com.qualara.copyright.Copyright;

/**
 * Exposes an {@link com.qualara.psapi.transform.interaction.OutputInteractor OutputInteractor} 
 * for model output returned by models from
 * {@link com.qualara.psapi.transform.interaction.spi.ModelInteractionHandler ModelInteractionHandler}
 *
 */
@Copyright(
  "\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: "
      + "Modeler Common\r\n\r\n© Copyright IBM Corp. 1994, 2018\r\n\r\nUS Government Users Restricted "
      + "Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n"
)
public interface ModelInteractor extends OutputInteractor {
	/**
	 * @return the type of model the output is coming from
	 */
	public ModelInteractorType getModelInteractorType();
}
