package com.qualara.rosetta.spssml;

/**
 * Counts over the corpus: occ, the number of occurrences, and nbD, the number of documents they
 * were found in.
 */
public class SPSSMLCorpusOccurrenceAttGroupBean {

	/**
	 * Both counts are 0 until set.
	 */
	protected int occ = 0;
	protected int nbD = 0;

	public int getOcc() {
		return occ;
	}

	public void setOcc(int occ) {
		this.occ = occ;
	}

	public int getNbD() {
		return nbD;
	}

	public void setNbD(int nbD) {
		this.nbD = nbD;
	}
}
