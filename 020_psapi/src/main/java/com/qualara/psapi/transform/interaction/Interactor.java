package com.qualara.psapi.transform.interaction;

import com.qualara.copyright.Copyright;

/**
 * It exposes interaction interfaces for a {@link com.qualara.psapi.dialog.Node Node} 
 * to get the interaction data.
 * <p>These vary according to 
 * {@link com.qualara.psapi.transform.interaction.spi.InteractionHandler InteractionHandler} 
 * implementations.
 *
 */
@Copyright(
  "\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: "
      + "Modeler Common\r\n\r\n© Copyright IBM Corp. 1994, 2018\r\n\r\nUS Government Users Restricted "
      + "Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n"
)
public interface Interactor {

}
