/*
 * Adds one term bean reference, null until setTm is called, to the inherited occurrence-pointer
 * state.
 */
package com.qualara.rosetta.spssml;

public class SPSSMLTBean extends AbstractSPSSMLOcurrencePointerBean {

    protected SPSSMLTermBean tm = null;

	public SPSSMLTermBean getTm() {
		return tm;
	}
	
	public void setTm(SPSSMLTermBean bean) {
		tm = bean;
	}
}
