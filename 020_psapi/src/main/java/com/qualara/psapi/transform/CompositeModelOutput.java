package com.qualara.psapi.transform;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.model.CompositeModelDetail;

/**
 * Represent a composite model.
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme SPSS Products: Modeler Common\r\n\r\n© Copyright Acme Ltd. 1994, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Ltd.\r\n\r\n")
public interface CompositeModelOutput extends ModelOutput, CompositeModelOwner{
	/**
     * Get the model detail.
     *
     * @return the model detail
     */
    @Override
    public CompositeModelDetail getModelDetail();

}
