package com.qualara.rosetta.component.textmodel;

import com.qualara.copyright.Copyright;

/**
 * A category element which uses a rule.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class XRuleCategoryElementBean {

	/**
	 * The XEquation string.
	 */
	protected String _xEquation;

	/**
	 * The XEquation name.
	 */
	protected String _name;

	/**
	 * The XEquation id.
	 */
	protected String _id;

	/**
	 * Gets the string representing an XEquation.
	 * <p/>
	 * @return the XEquation string.
	 */
	public String getXEquation() {
		return _xEquation;
	}

	/**
	 * Sets the string representing an XEquation.
	 * <p/>
	 * @param equation XEquation as a string.
	 */
	public void setXEquation(String equation) {
		_xEquation = equation;
	}

	/**
	 * Gets the name of the XEquation.
	 * <p/>
	 * @return the name of the XEquation.
	 */
	public String getName() {
		return _name;
	}

	/**
	 * Sets the name of the XEquation.
	 * <p/>
	 * @param name the name of the XEquation.
	 */
	public void setName(String name) {
		_name = name;
	}

	/**
	 * Gets the id of the XEquation.
	 * <p/>
	 * @return the id of the XEquation.
	 */
	public String getId() {
		return _id;
	}

	/**
	 * Sets the id of the XEquation.
	 * <p/>
	 * @param id the id of the XEquation.
	 */
	public void setId(String id) {
		_id = id;
	}

}
