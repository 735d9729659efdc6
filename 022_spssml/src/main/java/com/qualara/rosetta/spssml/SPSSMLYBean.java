/*
 * Adds one type bean reference, null until setY is called, to the inherited occurrence-pointer
 * state.
 */
package com.qualara.rosetta.spssml;

public class SPSSMLYBean extends AbstractSPSSMLOcurrencePointerBean {
	
	protected SPSSMLTypeBean y = null;

	public SPSSMLTypeBean getY() {
		return y;
	}
	
	public void setY(SPSSMLTypeBean bean) {
		y = bean;
	}
}
