package com.qualara.rosetta.component.textmodel;

import com.qualara.copyright.Copyright;

/**
 * The parent of filters which take 2 inputs.
 * <p/>
 * <xsd:complexType name="XAndFilter"> <xsd:sequence> <xsd:element
 * name="xLeftFilter" type="XLeftFilter" minOccurs="1" maxOccurs="1" /> <xsd:element
 * name="xRightFilter" type="XRightFilter" minOccurs="1" maxOccurs="1" /> </xsd:sequence> </xsd:complexType> <xsd:complexType
 * name="XOrFilter"> <xsd:sequence> <xsd:element name="xLeftFilter" type="XLeftFilter" minOccurs="1"
 * maxOccurs="1" /> <xsd:element name="xRightFilter" type="XRightFilter" minOccurs="1" maxOccurs="1"
 * /> </xsd:sequence> </xsd:complexType>
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public abstract class XAbstractLogicalFilterBean {

	/**
	 * The left input filter, holder for it.
	 */
	protected XLeftFilterBean _xLeftFilter;

	/**
	 * The right filter, holder for it.
	 */
	protected XRightFilterBean _xRightFilter;

	/**
	 * Gets the left filter.
	 * <p/>
	 * @return the left filter.
	 */
	public XLeftFilterBean getXLeftFilter() {
		// Null until set; the schema above wants one left input, but this class does not enforce
		// it.
		return _xLeftFilter;
	}

	/**
	 * Sets the left filter.
	 * <p/>
	 * @param leftFilter the left filter.
	 */
	public void setXLeftFilter(XLeftFilterBean leftFilter) {
		// No check is made here; a null or repeated left input is accepted as given.
		_xLeftFilter = leftFilter;
	}

	/**
	 * Gets the right filter.
	 * <p/>
	 * @return the right filter.
	 */
	public XRightFilterBean getXRightFilter() {
		// Null until set, like the left input; callers reading an AND or OR must handle a missing
		// side.
		return _xRightFilter;
	}

	/**
	 * Sets the right filter.
	 * <p/>
	 * @param rightFilter the right filter.
	 */
	public void setXRightFilter(XRightFilterBean rightFilter) {
		// Stored by reference without validation of the right input.
		_xRightFilter = rightFilter;
	}

}
