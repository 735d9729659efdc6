/*
 * Builds plain columns and flag columns, the latter with given false and true values; it also
 * makes a data model from a column array or extends an existing one, and writes a model out as XML
 * text.
 */
package com.qualara.psapi.data;

public interface DataModelFactory {

	public DataModel createDataModel();

	public Column createColumn(String name, String label, StorageType storage, MeasureType measure, ModelingRole role);

	public Column createFlagColumn(String name, String label, StorageType storage, String falseValue, String trueValue);

	public DataModel toDataModel(Column[] columns) throws DataModelException;

	public DataModel extendDataModel(Column[] columns, DataModel dataModel) throws DataModelException;

	public String dataModelToXML(DataModel dataModel);
}
