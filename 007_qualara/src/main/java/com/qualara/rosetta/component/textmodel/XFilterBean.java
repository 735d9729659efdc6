package com.qualara.rosetta.component.textmodel;

import com.qualara.copyright.Copyright;

/**
 * composite filter bean for the different types of filters.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class XFilterBean {

	/**
	 * filter for AND; takes two inputs.
	 */
	protected XAndFilterBean _xAndFilter;

	/**
	 * filter for OR; takes two inputs.
	 */
	protected XOrFilterBean _xOrFilter;

	/**
	 * filter for NOT; takes one input.
	 */
	protected XNotFilterBean _xNotFilter;

	/**
	 * Filter for the left operand of an OR or AND.
	 */
	protected XLeftFilterBean _xLeftFilter;

	/**
	 * Filter for the right operand of an OR or AND.
	 */
	protected XRightFilterBean _xRightFilter;

	/**
	 * Filter for matched patterns.
	 */
	protected XMatchedPatternFilterBean _xMatchedPatternFilter;

	/**
	 * Filter for literals.
	 */
	protected XLiteralFilterBean _xLiteralFilter;

	/**
	 * Filter for type filters.
	 */
	protected XTypeFilterBean _xTypeFilter;

	/**
	 * Sets the AND filter taking two inputs.
	 * <p/>
	 * @param andFilter ANDFilter
	 */
	public void setXAndFilter(XAndFilterBean andFilter) {
		// Each filter kind has its own field and setters never clear the others, so several can be
		// set at once; readers decide which one applies.
		_xAndFilter = andFilter;
	}

	/**
	 * Gets the AND filter.
	 * <p/>
	 * @return the AND filter
	 */
	public XAndFilterBean getXAndFilter() {
		return _xAndFilter;
	}

	/**
	 * Sets the left input filter for a logical AND or OR.
	 * <p/>
	 * @param leftFilter left input filter for a logical AND or OR.
	 */
	public void setXLeftFilter(XLeftFilterBean leftFilter) {
		// This left input is separate from the one held inside an AND or OR bean; setting one does
		// not touch the other.
		_xLeftFilter = leftFilter;
	}

	/**
	 * Gets the left input filter for a logical AND or OR.
	 * <p/>
	 * @return the left input filter for a logical AND or OR.
	 */
	public XLeftFilterBean getXLeftFilter() {
		return _xLeftFilter;
	}

	/**
	 * Sets the literal filter bean.
	 * <p/>
	 * @param literalFilter XLiteralFilterBean
	 */
	public void setXLiteralFilter(XLiteralFilterBean literalFilter) {
		_xLiteralFilter = literalFilter;
	}

	/**
	 * Gets the literal filter.
	 * <p/>
	 * @return the literal filter
	 */
	public XLiteralFilterBean getXLiteralFilter() {
		return _xLiteralFilter;
	}

	/**
	 * Sets the matched pattern filter bean.
	 * <p/>
	 * @param matchedPatternFitler XMatchedPatternFilterBean
	 */
	public void setXMatchedPatternFilter(XMatchedPatternFilterBean matchedPatternFitler) {
		_xMatchedPatternFilter = matchedPatternFitler;
	}

	/**
	 * Gets the matched pattern filter.
	 * <p/>
	 * @return the matched pattern filter
	 */
	public XMatchedPatternFilterBean getXMatchedPatternFilter() {
		return _xMatchedPatternFilter;
	}

	/**
	 * Sets the NOT filter.
	 * <p/>
	 * @param notFilter XNotFilterBean
	 */
	public void setXNotFilter(XNotFilterBean notFilter) {
		_xNotFilter = notFilter;
	}

	/**
	 * Gets the NOT filter.
	 * <p/>
	 * @return the NOT filter
	 */
	public XNotFilterBean getXNotFilter() {
		return _xNotFilter;
	}

	/**
	 * Sets the OR filter bean.
	 * <p/>
	 * @param orFilter XOrFilterBean
	 */
	public void setXOrFilter(XOrFilterBean orFilter) {
		_xOrFilter = orFilter;
	}

	/**
	 * Gets the OR filter.
	 * <p/>
	 * @return the OR filter
	 */
	public XOrFilterBean getXOrFilter() {
		return _xOrFilter;
	}

	/**
	 * Sets the right input filter bean for a logical AND or OR.
	 * <p/>
	 * @param rightFilter XRightFilterBean
	 */
	public void setXRightFilter(XRightFilterBean rightFilter) {
		// Separate from the right input inside an AND or OR bean, like the left one.
		_xRightFilter = rightFilter;
	}

	/**
	 * Gets the right input filter bean for a logical AND or OR.
	 * <p/>
	 * @return the right input filter bean for a logical AND or OR.
	 */
	public XRightFilterBean getXRightFilter() {
		return _xRightFilter;
	}

	/**
	 * Sets the type filter.
	 * <p/>
	 * @param typeFilter XTypeFilterBean
	 */
	public void setXTypeFilter(XTypeFilterBean typeFilter) {
		// Null by default, as are all the other filter kinds here; an empty bean has no filter at
		// all.
		_xTypeFilter = typeFilter;
	}

	/**
	 * Gets the type filter bean.
	 * <p/>
	 * @return the type filter bean.
	 */
	public XTypeFilterBean getXTypeFilter() {
		return _xTypeFilter;
	}

}
