/*
 * Reads every case of a SAVFile into an IDataModel, one string value per selected column. A
 * SystemFile is opened on the source's path. Each numeric or string cell is then turned into text
 * in one of three ways: a marker for the missing value, the variable's value label when one
 * exists, or the value formatted with the variable's print format. Label sets and print formats
 * are cached per variable, and the file is always closed at the end.
 */
package com.qualara.rosetta.component.surveydata.plugins.sav;

import com.qualara.copyright.Copyright;
import com.qualara.de.dms.DMSException;
import com.qualara.de.dms.IValue;
import com.qualara.de.dms.NumericValue;
import com.qualara.de.dms.StringValue;
import com.qualara.de.dms.SystemFile;
import com.qualara.de.dms.ValueLabelSet;
import com.qualara.de.exceptions.DEObjectNotFoundException;
import com.qualara.rosetta.component.surveydata.core.model.DataException;
import com.qualara.rosetta.component.surveydata.core.model.DataModelFactory;
import com.qualara.rosetta.component.surveydata.core.model.IColumnMetaData;
import com.qualara.rosetta.component.surveydata.core.model.IDataModel;
import com.qualara.rosetta.component.surveydata.core.model.IDataReader;
import com.qualara.rosetta.component.surveydata.core.model.IDataSource;
import com.qualara.util.iocv.Format;
import com.qualara.util.iocv.IOConverter;
import com.qualara.util.iocv.IOutputConverterSpec;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.LogFactory;

@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Products: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs\r\n\r\n")
public class SAVFileReader implements IDataReader {

	/**
	 * Returns null when the source is not a SAVFile, and otherwise returns a validated model
	 * holding all cases of the file.
	 */
	@Override
	public final IDataModel read(final int maxCases, final IDataSource ds) // TODO: Implement Progress Monitoring
			throws com.qualara.rosetta.component.surveydata.core.model.DataException {

		IDataModel result = null;
		if (ds instanceof SAVFile) {
			final SAVFile data = (SAVFile) ds;

			IColumnMetaData[] columns = ds.getColumnSelection(); // TODO: case selection / filter
			// A read with no selected columns is rejected with IllegalArgumentException rather
			// than returning an empty model.
			if (null == columns || columns.length <= 0) {
				throw new IllegalArgumentException();
			} // if

			com.qualara.de.dms.IDataSource readModel = null;

			try {
				readModel = new SystemFile(data.getReadyToUsePath());
			} catch (Throwable t) {
				throw new DataException(t);
			} // try/catch

			try {
				IDataModel model = DataModelFactory.createDataModel(data);
				for (int i = 0; i < columns.length; i++) {
					model.createNewColumn(columns[i]);
				} // for

				// These caches are keyed by variable name, so each label set and print format is
				// fetched from the file once per variable rather than once per case.
				Map valueLabels = new HashMap();
				Map formatCache = new HashMap();
				IOConverter spssFormatConverter = new IOConverter();

				long noOfCases = readModel.getNumberOfCases();

				// One instance is reused for every string cell; its content is overwritten each
				// time and is used only for that cell's label lookup.
				StringValue val2 = new StringValue();
				for (int i = 0; i < noOfCases; i++) {
					readModel.setCurrentCase(i);
					for (int j = 0; j < columns.length; j++) {
						IColumnMetaData column = columns[j];
						String varName = column.getName();
						double varHandle = readModel.getVarHandle(varName);
						String outputValue = null;
						Object aValue = null;
						// The type code comes from the SAVFile's map, which getColumnMetaData
						// fills, so a column missing from that map fails here.
						Integer columnType = (Integer) data.getVarTypeMap().get(
								varName);
						assert columnType != null;

						IValue val = null;
						// Code 1 is read as a string; every other code is read as a number.
						if (columnType.intValue() == 1) { // TODO: Constants for DE Spec types
							aValue = readModel.getCaseValueString(varHandle);
							val2.fromString((String) aValue);
							val = val2;
						} else {
							double dvalue = readModel.getCaseValueNumeric(varHandle);
							// For the missing-value marker, val stays null and outputValue becomes
							// ".", so both the label lookup and the formatting below are skipped.
							if (dvalue == SYSMISS) {
								outputValue = "."; // TODO: Replace with provided setting
							} else {
								aValue = new Double(dvalue);
								val = new NumericValue(dvalue);
							} // if
						} // if

						if (val != null) {
							try {
								ValueLabelSet labels = (ValueLabelSet) valueLabels.get(varName);
								if (null == labels) {
									labels = readModel.getValueLabels(varName, columnType);
									valueLabels.put(varName, labels);
								} // if

								assert labels != null;
								// Label sets that have no entries are skipped, so a value is
								// looked up only when the variable actually has labels.
								if (labels.getValueLabelsIterator().hasMoreElements()) {
									// only check if we really have labels, dont know if this is too much overhead
									String vlblOut = labels.getValueLabel(val);
									if (vlblOut != null) {

										// For example, a numeric value 1 labelled "Yes" is stored
										// as "Yes". Because the column's type is switched to
										// String on the shared metadata, a single labelled value
										// retypes the whole column.
										outputValue = vlblOut;
										// the value label value overrides the
										// data type of the column
										column
												.setDataType(String.class
														.getName());
									} // if
								} // if
							} catch (DEObjectNotFoundException oe) {
								// dont care, no label available
								LogFactory.getLog(getClass()).debug("", oe);
							} catch (DMSException e) {
								// Other label errors are also only logged, and the cell falls back
								// to being formatted below.
								LogFactory.getLog(getClass()).debug("",
										e);
							} // try/catch
						} // if

						// Values that received neither a label nor the missing marker are
						// formatted with the variable's print format.
						if (null == outputValue) {
							Format aFormat = (Format) formatCache.get(varName);
							if (null == aFormat) {
								aFormat = readModel.getPrintFormat(varName);
								formatCache.put(varName, aFormat);
							} // if
							IOutputConverterSpec outSpec = new IOutputConverterSpec(
									aFormat, aValue);
							try {
								outputValue = spssFormatConverter.asString(outSpec);
								if (outputValue != null) {
									// The formatted text is trimmed so that padding from the
									// format width is not stored.
									outputValue = outputValue.trim();
								} // if
							} catch (Exception ex) {
								LogFactory.getLog(getClass()).debug("", ex);
								// A failed conversion stops the whole read instead of skipping the
								// cell.
								throw new DataException(ex);
							} // try/catch
						} // if

						// The index j matches the order in which the columns were created above.
						model.addValue(outputValue, j);
					} // for
				} // for
				// The model is validated only after every case has been added.
				model.validate();
				result = model;
			} catch (DMSException ex) {
				// under all lights a model could not be read by the SystemFile
				// handler.
				LogFactory.getLog(getClass()).debug("", ex);
				throw new DataException(ex);
			} finally {
				if (readModel != null) {
					try {
						readModel.close();
					} catch (DMSException e) {
						LogFactory.getLog(getClass()).debug("", e);
					}
				}
			}
		} // if
		return result;
	}

	/**
	 * Numeric cells equal to this value are treated as missing and written as ".".
	 */
	private static final double SYSMISS = -1.7976931348623157e308;

}
