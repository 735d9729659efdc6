package com.qualara.rosetta.spssml;

/**
 * One parameter of a view: its attribute name and its value (a String or a number).
 */
public class AttributeValuePair {

	private String attribute;
	private Object value;

	/**
	 * Neither argument is checked; either may be null.
	 */
	public AttributeValuePair(String attribute, Object value) {
		this.attribute = attribute;
		this.value = value;
	}

	public String getAttribute() {
		return attribute;
	}

	public Object getValue() {
		return value;
	}
}
