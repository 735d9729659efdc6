package com.qualara.rosetta.spssml;

/**
 * the counts of how many occurrences of a term or concept were found in how
 * many "units". occ - the number of occurrences of this term or concept.
 * w - the number of "units" occurrences have been counted in, e.g. 1 for
 * "once per document" or the number of words or sentences, giving a kind of
 * normalization basis.
 *
 */
public class SPSSMLIndexOccurenceAttributeBean {

	/**
	 * Both counts start at zero, so occ divided by w can divide by zero when w was never set.
	 */
	protected int occ = 0;
	protected int w = 0;

	/**
	 * @return Returns the occ.
	 */
	public int getOcc() {
		return occ;
	}

	/**
	 * @param occ
	 *            The occ to set.
	 */
	public void setOcc(int occ) {
		this.occ = occ;
	}

	/**
	 * @return Returns the w.
	 */
	public int getW() {
		return w;
	}

	/**
	 * @param w
	 *            The w to set.
	 */
	public void setW(int w) {
		this.w = w;
	}

}
