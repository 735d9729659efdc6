/*
 * Checked exception that records which attribute got a bad value, and builds its message from the
 * attribute and the value when getMessage is called.
 */
package com.qualara.rosetta.spssml;

public class SPSSMLViewParameterException extends Exception {
	protected String attribute = "";
	protected Object value = null;
	
	public SPSSMLViewParameterException(String att, Object value) {
		this.attribute = att;
		this.value = value;
	}
	
	public String getMessage() {
		return "Invalid value for " + this.attribute + ": " + this.value.toString();  
	}
}
