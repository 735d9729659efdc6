/*
 * Pairs the descriptor fields inherited from AbstractSPSSMLDescriptorBean with one SPSSMLTermBean
 * held in t. The field starts as null and is public, so it can be set through setT or directly.
 */
package com.qualara.rosetta.spssml;

import com.qualara.copyright.Copyright;

@Copyright(value={"\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Products: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n"})
public class SPSSMLTermDescriptorBean extends AbstractSPSSMLDescriptorBean {
	public SPSSMLTermBean t = null;

	/**
	 * @return the t property
	 */
	public SPSSMLTermBean getT() {
		return t;
	}

	/**
	 * Sets the value of the t property.
	 */
	public void setT(SPSSMLTermBean value) {
		this.t = value;
	}

}
