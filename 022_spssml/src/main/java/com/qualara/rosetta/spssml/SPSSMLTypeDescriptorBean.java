/*
 * Pairs the descriptor fields inherited from AbstractSPSSMLDescriptorBean with one SPSSMLTypeBean
 * held in the public field y. The field starts as null and can be set through setY or directly.
 */
package com.qualara.rosetta.spssml;

import com.qualara.copyright.Copyright;

@Copyright(value={"\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Products: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n"})
public class SPSSMLTypeDescriptorBean extends AbstractSPSSMLDescriptorBean {
	public SPSSMLTypeBean y = null;

	/**
	 * @return the y property
	 */
	public SPSSMLTypeBean getY() {
		return y;
	}

	/**
	 * Sets the value of the y property.
	 */
	public void setY(SPSSMLTypeBean value) {
		this.y = value;
	}

}
