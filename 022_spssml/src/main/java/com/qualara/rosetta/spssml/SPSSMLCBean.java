package com.qualara.rosetta.spssml;

/**
 * A concept found in a segment or a match (element c): the concept, its occurrences and the
 * units they were counted in.
 */
public class SPSSMLCBean extends SPSSMLIndexOccurenceAttributeBean {

	/**
	 * Protected, so it is also reachable from other classes in this package.
	 */
	protected SPSSMLConceptBean ct;

	public SPSSMLConceptBean getCt() {
		return ct;
	}

	public void setCt(SPSSMLConceptBean ct) {
		this.ct = ct;
	}
}
