package com.qualara.ae.componentframework.wrapper.impl;

import com.qualara.ae.componentframework.analytic.FieldType;

/**
 * A field of a data model: its name and storage type.
 */
public class DataModelField {

	private final String name;
	private final FieldType type;

	public DataModelField(String name, FieldType type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	/**
	 * @return the types of the fields, in their order
	 */
	public static FieldType[] getFieldsTypeFromDataModelFieldsArray(DataModelField[] fields) {
		// Kept in the order of fields, since the types are later matched by position.
		FieldType[] types = new FieldType[fields.length];
		for (int i = 0; i < fields.length; i++) {
			types[i] = fields[i].type;
		}
		return types;
	}

	@Override
	public String toString() {
		// For example "age:LONG".
		return name + ":" + type;
	}
}
