/*
 * Describes a file-based survey data source whose column list is read from a SystemFile opened on
 * the ready-to-use path. getColumnMetaData opens that file and builds one column per variable,
 * with a data type and a label. It also records each variable's type code in varTypeMap, which
 * SAVFileReader looks up for every cell, so the map must be filled here or supplied through
 * setVarTypeMap or setVarTypeMapBean before reading. The bean accessors let that map travel as a
 * VarTypeMapBean.
 */
package com.qualara.rosetta.component.surveydata.plugins.sav;

import com.qualara.copyright.Copyright;
import com.qualara.de.dms.DMSException;
import com.qualara.de.dms.IDataSource;
import com.qualara.de.dms.SystemFile;
import com.qualara.rosetta.component.surveydata.core.model.AbstractFileBasedDataSource;
import com.qualara.rosetta.component.surveydata.core.model.DataException;
import com.qualara.rosetta.component.surveydata.core.model.DataModelFactory;
import com.qualara.rosetta.component.surveydata.core.model.IColumnMetaData;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.LogFactory;

@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Products: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs\r\n\r\n")
public class SAVFile extends AbstractFileBasedDataSource {

	private static final String TYPEID = "sav";
	
	private String encoding = "";

	/**
	 * Maps each variable name to its Integer type code from SystemFile, and is cleared and
	 * refilled by every getColumnMetaData call.
	 */
	private Map varTypeMap = new HashMap();

	@Override
	public final String getTypeId() {
		return TYPEID;
	}

	@Override
	public final String getName() {
		return getStoredPath();
	}

	@Override
	public final IColumnMetaData[] getColumnMetaData()
			throws com.qualara.rosetta.component.surveydata.core.model.DataException {

		IColumnMetaData[] result = new IColumnMetaData[0];
		// Without a resolved path there is nothing to open, so an empty array is returned rather
		// than null, and varTypeMap is left untouched.
		if (null == getReadyToUsePath()) {
			return result;
		} // if

		IDataSource data = null;
		try {
			data = new SystemFile(getReadyToUsePath());
		} catch (Throwable t) {
			throw new DataException(t);
		}

		try {
			// Cleared first so that names from a previously read file do not linger beside the
			// current ones.
			varTypeMap.clear();
			String[] columnNames = data.getVarNames();
			int[] columnTypes = data.getVarTypes();
			if (columnNames != null) {
				result = new IColumnMetaData[columnNames.length];
				for (int i = 0; i < columnNames.length; i++) {
					result[i] = DataModelFactory
							.createColumnMetaData(columnNames[i]);
					varTypeMap.put(columnNames[i], new Integer(columnTypes[i]));

					// Type code 0 becomes a Double column; any other code, for example 1, becomes
					// a String column.
					if (columnTypes[i] == 0) { // TODO: constants for SystemFile's variable types
						result[i].setDataType(Double.class.getName());
					} else {
						result[i].setDataType(String.class.getName());
					}

					String varLabel = data.getVarLabel(columnNames[i]);
					result[i].setLabel(varLabel);
				} // for
			} // if
		} catch (DMSException de) {
			LogFactory.getLog(getClass()).debug("", de);
			throw new DataException(de);
		} finally {
			// The file is closed whether or not reading succeeded, and a failing close is only
			// logged, so it cannot replace the result or the exception already being thrown.
			if (data != null) {
				try {
					data.close();
				} catch (com.qualara.de.dms.DMSException dme) {
					LogFactory.getLog(getClass()).debug("", dme);
				}
			}
		}

		return result;
	}

	public final String getEncoding() {
		return encoding;
	}

	public final void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public final Map getVarTypeMap() {
		return varTypeMap;
	}

	public final void setVarTypeMap(Map map) {
		varTypeMap = map;
	}

	/**
	 * The bean receives the same map instance that varTypeMap holds, so changes made through the
	 * bean show up in this object.
	 */
	public VarTypeMapBean getVarTypeMapBean() {
		VarTypeMapBean bean = new VarTypeMapBean();
		bean.setMappings(getVarTypeMap());
		return bean;
	}

	/**
	 * Takes over the bean's map as it is; a bean that was never given any mappings leaves
	 * varTypeMap null.
	 */
	public void setVarTypeMapBean(VarTypeMapBean bean) {
		setVarTypeMap(bean.getMappings());
	}

}
