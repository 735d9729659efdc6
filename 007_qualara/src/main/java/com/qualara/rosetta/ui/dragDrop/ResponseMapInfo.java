/*
 * Declares a class whose only member is an empty no-argument constructor, so its instances hold no
 * state at all.
 */
package com.qualara.rosetta.ui.dragDrop;

import com.qualara.copyright.Copyright;

/**
 * NOT IMPLEMENTED
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ResponseMapInfo
{

	public ResponseMapInfo()
	{

	}

}
