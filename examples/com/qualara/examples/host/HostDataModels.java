/*
 * Makes the columns and data models that the host hands to extensions: a column is a Field that
 * holds its settings, and a data model is a Fields list of them. A model grows through
 * extendDataModel, which copies the old list, rejects a column whose name is already present and
 * returns a new model, so the model passed in keeps its columns. Every method that takes a column
 * or model casts it to Field or Fields, so only objects made by this factory can be passed back
 * in.
 */
package com.qualara.examples.host;

import com.qualara.psapi.data.Column;
import com.qualara.psapi.data.DataModel;
import com.qualara.psapi.data.DataModelException;
import com.qualara.psapi.data.DataModelFactory;
import com.qualara.psapi.data.MeasureType;
import com.qualara.psapi.data.ModelingRole;
import com.qualara.psapi.data.StorageType;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's data models: the fields that flow along a stream, each with its name, label, storage,
 * measure and role (a flag field also with its false and true values).
 */
public class HostDataModels implements DataModelFactory {

	public static class Field implements Column {
		final String name;
		final String label;
		final StorageType storage;
		final MeasureType measure;
		final ModelingRole role;
		/**
		 * Both are null for a column from createColumn and set only by createFlagColumn; toString
		 * tests falseValue alone to tell a flag column.
		 */
		final String falseValue;
		final String trueValue;

		Field(String name, String label, StorageType storage, MeasureType measure, ModelingRole role, String falseValue,
				String trueValue) {
			this.name = name;
			this.label = label;
			this.storage = storage;
			this.measure = measure;
			this.role = role;
			this.falseValue = falseValue;
			this.trueValue = trueValue;
		}

		public String getName() {
			return name;
		}

		public String toString() {
			// A flag column adds its two values, so falseValue "N" and trueValue "Y" append ",
			// flag N/Y" after the storage name.
			return name + " (" + storage.getName() + (falseValue == null ? "" : ", flag " + falseValue + "/" + trueValue) + ")";
		}
	}

	public static class Fields implements DataModel {
		final List<Field> fields;

		Fields(List<Field> fields) {
			// The list is kept as given, not copied, so a caller that still holds it shares it
			// with this model.
			this.fields = fields;
		}

		public boolean contains(String columnName) {
			for (Field field : fields) {
				// Names compare exactly, with case, in a linear scan over the columns.
				if (field.name.equals(columnName)) {
					return true;
				}
			}
			return false;
		}

		public int getColumnCount() {
			return fields.size();
		}

		public Column[] toArray() {
			return fields.toArray(new Column[fields.size()]);
		}

		public String toString() {
			return fields.toString();
		}
	}

	public DataModel createDataModel() {
		return new Fields(new ArrayList<Field>());
	}

	public Column createColumn(String name, String label, StorageType storage, MeasureType measure, ModelingRole role) {
		return new Field(name, label, storage, measure, role, null, null);
	}

	public Column createFlagColumn(String name, String label, StorageType storage, String falseValue, String trueValue) {
		// A flag column always gets the FLAG measure and the IN role.
		return new Field(name, label, storage, MeasureType.FLAG, ModelingRole.IN, falseValue, trueValue);
	}

	/** As in the host, the fields of a data model have distinct names. */
	public DataModel toDataModel(Column[] columns) throws DataModelException {
		return extendDataModel(columns, createDataModel());
	}

	public DataModel extendDataModel(Column[] columns, DataModel dataModel) throws DataModelException {
		// Working on a copy leaves dataModel unchanged even when a column is rejected partway
		// through.
		List<Field> fields = new ArrayList<Field>(((Fields) dataModel).fields);
		for (Column column : columns) {
			Field field = (Field) column;
			// Each column is also checked against those added before it in this call, so columns
			// a, b, a on an empty model throw at the third.
			if (new Fields(fields).contains(field.name)) {
				throw new DataModelException();
			}
			fields.add(field);
		}
		return new Fields(fields);
	}

	public String dataModelToXML(DataModel dataModel) {
		StringBuilder xml = new StringBuilder("<DataModel>");
		for (Field field : ((Fields) dataModel).fields) {
			// Only name and storage are written; label, measure, role and flag values are left
			// out.
			xml.append("<Field name=\"").append(field.name).append("\" storage=\"").append(field.storage.getName()).append("\"/>");
		}
		return xml.append("</DataModel>").toString();
	}
}
