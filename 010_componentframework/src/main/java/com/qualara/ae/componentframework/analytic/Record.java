package com.qualara.ae.componentframework.analytic;

/**
 * A record of a run: its values by position; null for a missing value.
 */
public interface Record {
	Double getDoubleValue(int position);

	Long getLongValue(int position);

	String getStringValue(int position);

	/**
	 * @return the value at the position as text, or null
	 */
	String asString(int position);

	/**
	 * The number of positions; valid positions run from 0 to this value minus one.
	 */
	int getFieldsNumber();
}
