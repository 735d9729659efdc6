package com.qualara.rosetta.ui.export;

import com.qualara.copyright.Copyright;
import com.qualara.de.dms.DMSException;
import com.qualara.de.dms.SpssioNativeInterface;
import com.qualara.rosetta.component.FlagEnum;
import com.qualara.rosetta.session.QuestionDataHelper;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.dialog.ExportOptionsSettings;

import java.io.IOException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.LogFactory;

@Copyright
public class SPSSFileWriter extends ExportFileWriter {
	SpssioNativeInterface m_oSpssio = null;
	int m_nHnum;
	double[] m_dVarHandle;
	List m_oQuestionIdsList;

	List m_oQuestionDisplayTextsList;

	SPSSExportNameEngine m_oSpssExportNameEngine = null;

	/**
	 * The constructor of the SPSSFileWriter.
	 * 
	 * @param strOutputFileName -
	 *            The file name for the SAV file.
	 */
	public SPSSFileWriter(String strOutputFileName) {
		super(strOutputFileName);
		m_oQuestionIdsList = new ArrayList();
		m_oQuestionDisplayTextsList = new ArrayList();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.qualara.rosetta.ui.export.ExportFileWriter#getEncoding()
	 */
	public short getEncoding() {
		return 0;
	}

	/**
	 * This method creates a empty SAV file used for write operations.
	 */
	public void createFile() {
		try {
			m_oSpssio = new SpssioNativeInterface();
			m_nHnum = m_oSpssio.openWrite(sOutputFileName);
		} catch (DMSException dmse) {
			LogFactory.getLog(getClass()).debug("", dmse);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.qualara.rosetta.ui.export.ExportFileWriter#addQuestion(java.lang.String,
	 *      java.lang.String)
	 */
	public int addQuestion(String strQuestionId, String strQuestionDisplayText) {
		m_oQuestionIdsList.add(strQuestionId);
		m_oQuestionDisplayTextsList.add(strQuestionDisplayText);
		return m_oQuestionIdsList.size();
	}

	public void closeFile() throws IOException {
		try {
			close();
		} catch (IllegalStateException e) {
			throw new IOException(e.getMessage());
		}
	}

	/**
	 * This method writes the Variable Names and Variable Labels as "Titles".
	 * 
	 * @param oTitleArray -
	 *            Collection of Variable Names listed in the order that they should
	 *            appear in the file.
	 * @param oTitleLabelArray -
	 *            Collection of Variable Labels corresponding to the Variable Names
	 *            above.
	 */
	public void writeTitleRows(String[] oTitleArray, String[] oTitleLabelArray) throws IOException {
		// Both arrays are walked by the same index, so oTitleLabelArray must be at least as long
		// as oTitleArray. A failure while defining any variable aborts with an IOException, before
		// the header is committed.
		int nTCount = oTitleArray.length;
		for (int nT = 0; nT < nTCount; ++nT) {
			String strTitle = oTitleArray[nT];
			String strTitleLabel = oTitleLabelArray[nT];
			try {
				// Only the id column gets its name validated. Any positive result from
				// validateVarName swaps in the localized default id name.
				if (nT == nIdColumn) {
					long nResult = m_oSpssio.validateVarName(strTitle);
					if (nResult > 0) {
						strTitle = UILocale.getLabel("DataExport_IdString");
						// the replaced name is also used later when fetching the variable handles
						oTitleArray[nT] = strTitle;
					}
					if (bNumericIdValue) {
						m_oSpssio.setVarName(m_nHnum, strTitle, 0);
					} else {
						// string id variable
						m_oSpssio.setVarName(m_nHnum, strTitle, 255);
						m_oSpssio.setVarColumnWidth(m_nHnum, strTitle, 15);
					}
				} else {
					m_oSpssio.setVarName(m_nHnum, strTitle, 0);
					// Every non-id column is declared numeric (width 0) and given the print format
					// 5, 0, 4.
					m_oSpssio.setVarPrintFormat(m_nHnum, strTitle, 5, 0, 4);
				}
				m_oSpssio.setVarLabel(m_nHnum, strTitle, strTitleLabel);
			} catch (DMSException dmse) {
				LogFactory.getLog(getClass()).debug("", dmse);
				String strErrorMessage = UILocale.getLabel("DataExport_VarCreationFailed");
				throw new IOException(strErrorMessage);
			}
		}
		// Short multiple response names already handed out in this header are collected here, so
		// createShortMultRespName can fall back to the default name on a duplicate.
		List oUsedShortMultRespNames = new ArrayList();
		for (int nQuestion = 0; nQuestion < nNumQuestions; ++nQuestion) {
			// This loop indexes m_oQuestionIdsList by question number, so addQuestion must have
			// been called once per question, in the same order as sCatTitles.
			m_oSpssio.setVarNValueLabels(m_nHnum, sCatTitles[nQuestion], dCatValues[nQuestion], sCatLabels[nQuestion]);
			// flags related
			if (exportResponseFlags()) {
				// Flag value labels are attached only to the first variable of the question. The
				// code is the flag's index in FlagEnum.VALUES, for example 0, 1, 2 for three
				// flags.
				String[] sQuestionId = new String[] {sCatTitles[nQuestion][0]};
				int nFlagCount = FlagEnum.VALUES.length;
				double[] dCodes = new double[nFlagCount];
				String[] sLabels = new String[nFlagCount];
				for (int i = 0; i < nFlagCount; i++) {
					dCodes[i] = i;
					sLabels[i] = FlagEnum.VALUES[i].getLabel();
				}
				m_oSpssio.setVarNValueLabels(m_nHnum, sQuestionId, dCodes, sLabels);
			}

			String strQuestionId = (String) m_oQuestionIdsList.get(nQuestion);
			String strTempShortMultRespName = createShortMultRespName(strQuestionId, nQuestion, oUsedShortMultRespNames);
			oUsedShortMultRespNames.add(strTempShortMultRespName);
			// A multiple dichotomy set counts the value 1. Otherwise a category set is defined and
			// the counted value is 0.
			if (bMultipleDichotomy) {
				m_oSpssio.addMultRespDefN(m_nHnum, strTempShortMultRespName, strQuestionId, true, 1,
						sCatTitles[nQuestion]);
			} else {
				m_oSpssio.addMultRespDefN(m_nHnum, strTempShortMultRespName, strQuestionId, false, 0,
						sCatTitles[nQuestion]);
			}
		}
		try {
			// The header must be committed before variable handles can be fetched and before any
			// case is written.
			m_oSpssio.commitHeader(m_nHnum);
		} catch (DMSException dmse) {
			LogFactory.getLog(getClass()).debug("", dmse);
			throw new IOException(UILocale.getLabel("DataExport_VarCreationFailed"));
		}
		try {
			// The handles are fetched using oTitleArray, which may hold the replaced id name from
			// the loop above. m_dVarHandle[i] lines up with column i of every data row.
			m_dVarHandle = new double[nTCount];
			for (int nT = 0; nT < nTCount; nT++) {
				String strTitle = oTitleArray[nT];
				m_dVarHandle[nT] = m_oSpssio.getVarHandle(m_nHnum, strTitle);
			}
		} catch (DMSException dmse) {
			LogFactory.getLog(getClass()).debug("", dmse);
			throw new IOException(UILocale.getLabel("DataExport_VarCreationFailed"));
		}
	}

	/**
	 * This method writes an entire row of cell data at one time.
	 * 
	 * @param oRowDataArray -
	 *            Collection of cell data values correlating to the variables
	 *            defined in the titles row.
	 */
	public void writeRowData(String[] oRowDataArray) {
		// Null and empty cells are skipped, which leaves those variables unset in the case. The
		// case is committed once, after all columns are set.
		int nRDCount = oRowDataArray.length;
		try {
			for (int i = 0; i < nRDCount; i++) {
				String strCellValue = oRowDataArray[i];
				if (strCellValue == null)
					continue;
				if (strCellValue.length() == 0)
					continue;
				Object oCellValue = strCellValue;
				// index of the question this column belongs to, or -1 if none
				int nCorrespondQuestion = getQuestionIDFromRowDataIndex(i);
				// Column 0 is the id column. It is parsed to a Double only when the id is numeric,
				// otherwise it stays a String.
				if (i == 0 && bNumericIdValue) {
					// the ID value is expected to be numeric
					oCellValue = createDoubleValue(strCellValue);
				} else if (nCorrespondQuestion != -1 && i == getFlagColumn(nCorrespondQuestion)) {
					oCellValue = Integer.valueOf(strCellValue);
				} else if (i > 0) {
					oCellValue = getCellValue(strCellValue, nCorrespondQuestion);
				}
				// The type is dispatched on the class name: Double and Integer are written as
				// numeric values, and everything else is cast to String.
				String strObjectClassName = oCellValue.getClass().getName();
				if (strObjectClassName.equals("java.lang.Double")) {
					double dValue = ((Double) oCellValue).doubleValue();
					m_oSpssio.setCaseValueNumeric(m_nHnum, m_dVarHandle[i], dValue);
				} else if (strObjectClassName.equals("java.lang.Integer")) {
					int nValue = ((Integer) oCellValue).intValue();
					m_oSpssio.setCaseValueNumeric(m_nHnum, m_dVarHandle[i], nValue);
				} else {
					String strValue = (String) oCellValue;
					m_oSpssio.setCaseValueString(m_nHnum, m_dVarHandle[i], strValue);
				}
			}
			m_oSpssio.commitCase(m_nHnum, "");
		} catch (DMSException dmse) {
			LogFactory.getLog(getClass()).debug("", dmse);
			throw new IllegalStateException(dmse.getMessage());
		}
	}

	/**
	 * get the question index from a rowData index, -1 for the id column; the
	 * columns of a multi response question share the same question index
	 */
	private int getQuestionIDFromRowDataIndex(int rowDataIndex) {
		// Columns are counted from 1. For example, with 3 and 2 categories, columns 1 to 3 map to
		// question 0, columns 4 to 5 map to question 1, and later columns return -1.
		int nCorrespondQuestion = -1;
		if (rowDataIndex > 0) {
			int nQuestion;
			int nColumn = 0;
			for (nQuestion = 0; nQuestion < sCatTitles.length; nQuestion++) {
				nColumn += sCatTitles[nQuestion] != null ? sCatTitles[nQuestion].length : 0;
				if (rowDataIndex <= nColumn) {
					nCorrespondQuestion = nQuestion;
					break;
				}
			}
		}
		return nCorrespondQuestion;
	}

	private Double createDoubleValue(String strCellValue) {
		/*
		 * The cell value may be in a locale specific format, so it is parsed with the
		 * default locale and passed on as a Double.
		 */
		double dCellValue = 0;
		try {
			// NumberFormat.parse stops at the first character it cannot use, so "12abc" gives 12.
			// The Double.valueOf fallback throws NumberFormatException on text that still does not
			// parse.
			Number oNumber = NumberFormat.getInstance().parse(strCellValue);
			dCellValue = oNumber.doubleValue();
		} catch (ParseException e) {
			LogFactory.getLog(getClass()).debug("", e);
			dCellValue = Double.valueOf(strCellValue).doubleValue();
		}
		return new Double(dCellValue);
	}

	private Object getCellValue(String strCellValue, int nQuestion) {
		Object oCellValue = strCellValue;
		if (nQuestion >= 0 && nQuestion < dCatValues.length) {
			// Use the category value of the matching label; if no label matches, the
			// string value is kept.
			int nDCount = dCatValues[nQuestion].length;
			int nLabelCount = sCatLabels[nQuestion].length;
			// The loop is bounded by the label count while it reads dCatValues, so
			// dCatValues[nQuestion] must have at least as many entries as the labels. A matched
			// value is truncated to an int, so 2.7 becomes 2.
			for (int nD = 0; nD < nLabelCount; ++nD) {
				if (sCatLabels[nQuestion][nD].equals(strCellValue)) {
					int nIntegerCellValue = (int) dCatValues[nQuestion][nD];
					oCellValue = new Integer(nIntegerCellValue);
					break;
				}
			}
		}
		return oCellValue;
	}

	private String createShortMultRespName(String strQuestionId, int nQuestion, List oUsedShortMultRespNames) {
		String strShortMultRespName = strQuestionId;
		// The fallback name is the localized prefix plus the 1-based question number, for example
		// prefix + 3 for nQuestion 2.
		String strDefaultShortMultRespName = UILocale.getLabel("DataExport_QuestionPrefix") + (nQuestion + 1);
		boolean bResult = false;
		long nCheckRes = m_oSpssio.validateVarName(strShortMultRespName);
		// A valid question id is returned with its '$' prefix without checking
		// oUsedShortMultRespNames.
		if (nCheckRes == 0) {
			return '$' + strShortMultRespName;
		} else if (nCheckRes == 3 || nCheckRes == 4) {
			int nLength = strShortMultRespName.length();
			for (int nIndex = nLength - 1; nIndex > 0; nIndex--) {
				strShortMultRespName = strShortMultRespName.substring(0, nIndex);
				if (m_oSpssio.validateVarName(strShortMultRespName) == 0) {
					bResult = true;
					break;
				}
			}
		}
		if (!bResult || oUsedShortMultRespNames.contains('$' + strShortMultRespName))
			strShortMultRespName = strDefaultShortMultRespName;
		// Every returned name carries a '$' prefix, and oUsedShortMultRespNames holds the returned
		// names, so the check above adds the prefix too.
		return '$' + strShortMultRespName;
	}

	/**
	 * This method closes the SAV file.
	 */
	private void close() {
		try {
			m_oSpssio.closeWrite(m_nHnum);
		} catch (DMSException dmse) {
			LogFactory.getLog(getClass()).debug("", dmse);
			throw new IllegalStateException(dmse.getMessage());
		}
	}

	/**
	 * The result is validateVarName's code, where 0 means valid. If the native interface cannot be
	 * created, 1 is returned.
	 */
	public static long validateVariableName(String strQuestionId) {
		try {
			SpssioNativeInterface oSpssio = new SpssioNativeInterface();
			return oSpssio.validateVarName(strQuestionId);
		} catch (DMSException dmse) {
			LogFactory.getLog(SPSSFileWriter.class).debug("", dmse);
			// return bad variable name error by default
			return 1;
		}
	}

	/**
	 * This uses the same trimming rule as createShortMultRespName, but adds no '$' prefix and
	 * returns a valid name unchanged. It returns null when the native interface fails.
	 */
	public static String createValidQuestionName(String strQuestionId, String strQuesIdPrefix,
			List oUsedShortMultRespNames) {
		String strShortQuestionName = strQuestionId;
		String strDefaultShortQuestionName = strQuesIdPrefix;
		boolean bResult = false;
		try {
			SpssioNativeInterface oSis = new SpssioNativeInterface();
			long nCheckRes = oSis.validateVarName(strShortQuestionName);
			if (nCheckRes == 0) {
				// valid
				return strShortQuestionName;
			} else {
				if (nCheckRes == 3 || nCheckRes == 4) {
					int nLength = strShortQuestionName.length();
					for (int nIndex = nLength - 1; nIndex > 0; nIndex--) {
						strShortQuestionName = strShortQuestionName.substring(0, nIndex);
						if (oSis.validateVarName(strShortQuestionName) == 0) {
							bResult = true;
							break;
						}
					}
				}
			}
			if (!bResult || oUsedShortMultRespNames.contains(strShortQuestionName))
				strShortQuestionName = strDefaultShortQuestionName;
		} catch (DMSException dmse) {
			LogFactory.getLog(SPSSFileWriter.class).debug("", dmse);
			return null;
		}
		return strShortQuestionName;
	}

	public ExportNameEngine getExportNameEngine(ExportOptionsSettings oExportOptionsSettings,
			QuestionDataHelper oQuestionDataHelper) {
		// The engine is created once and cached. Later calls ignore their arguments and return the
		// first engine.
		if (m_oSpssExportNameEngine == null) {
			m_oSpssExportNameEngine = new SPSSExportNameEngine(oExportOptionsSettings, oQuestionDataHelper);
		}
		return m_oSpssExportNameEngine;
	}

}
