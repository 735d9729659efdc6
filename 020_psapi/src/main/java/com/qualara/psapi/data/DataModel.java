/*
 * A set of columns that can be counted, tested for a column name, or returned as an array.
 */
package com.qualara.psapi.data;

public interface DataModel {

	public boolean contains(String columnName);

	public int getColumnCount();

	public Column[] toArray();
}
