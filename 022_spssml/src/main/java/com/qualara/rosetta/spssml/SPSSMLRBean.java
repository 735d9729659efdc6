package com.qualara.rosetta.spssml;

/**
 * Occurrence pointer that also points to a term vector
 * 
 */
public class SPSSMLRBean extends AbstractSPSSMLOcurrencePointerBean {

	/**
	 * Null until setTv is called, so callers must check it.
	 */
	protected SPSSMLTermVectorBean tv = null;

	public SPSSMLRBean() {
	}

	/**
	 * @return Returns the term vector.
	 */
	public SPSSMLTermVectorBean getTv() {
		return tv;
	}

	/**
	 * @param tv
	 *            The term vector to set.
	 */
	public void setTv(SPSSMLTermVectorBean tv) {
		this.tv = tv;
	}
}
