/*
 * Describes one legacy Excel workbook as a file-based data source, remembering which sheet to read
 * and whether that sheet's first row holds column headers. getColumnMetaData reads the header
 * names through ExcelUtil, turns each into String-typed column metadata and, as a side effect,
 * fills a name-to-sheet-column map. getColumnNumber reads that map, building it on first use.
 * ExcelReader uses the map to turn selected columns into sheet positions, so the sheet and header
 * flag should be set before metadata is read.
 */
package com.qualara.rosetta.component.surveydata.plugins.excel;

import com.qualara.rosetta.component.surveydata.core.model.AbstractFileBasedDataSource;
import com.qualara.rosetta.component.surveydata.core.model.DataException;
import com.qualara.rosetta.component.surveydata.core.model.DataModelFactory;
import com.qualara.rosetta.component.surveydata.core.model.IColumnMetaData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;

public class ExcelFile extends AbstractFileBasedDataSource {

    /**
     * Compared exactly against workbook sheet names; while null, getColumnMetaData returns an
     * empty array.
     */
    private String sheet;
    private boolean columNamesInFirstRow = true;
    /**
     * Column name to zero-based sheet column index; if two columns share a name, the later index
     * wins.
     */
    private Map columnMaping = new HashMap();

    @Override
    public final String getTypeId() {
        return "excel";
    }

    public final String[] getSheetNames() throws DataException {
        assert getReadyToUsePath() != null;
        String[] sheets = new String[0];
        // A DataException from ExcelUtil passes through unchanged; any other failure, such as a
        // missing file, is wrapped in a DataException.
        try {
            sheets = ExcelUtil.getSheetNames(getReadyToUsePath());
        } catch (DataException dataErr) {
            throw dataErr;
        } catch (Exception e) {
            throw new DataException(e);
        }
        return sheets;
    }

    public final String[] getSheetNamesPossiblyEmpty() {
        String path = getReadyToUsePath();
        assert (path != null);
        String[] sheets;
        try {
            sheets = ExcelUtil.getSheetNames(path);
        } catch (Exception e) {
            // Failure gives null rather than an empty array; an empty array means a readable
            // workbook with no sheets.
            sheets = null;
        }
        return sheets;

    }

    @Override
    public final IColumnMetaData[] getColumnMetaData() throws DataException {
        IColumnMetaData[] colMetaData = new IColumnMetaData[0];
        if ((getReadyToUsePath() != null) && (sheet != null)) {
            try {
                // Cleared first so entries from an earlier sheet or header setting do not linger.
                columnMaping.clear();
                String[] colNames = ExcelUtil.getColumnNames(getReadyToUsePath(), sheet, getColumNamesInFirstRow());
                List columns = new ArrayList();
                for (int i = 0; i < colNames.length; i++) {
                    if (colNames[i] != null) {
                        IColumnMetaData md = DataModelFactory.createColumnMetaData(colNames[i]);
                        md.setDataType(String.class.getName());
                        columns.add(md);
                        // Stores the sheet index i, not the position in columns, so null names
                        // skipped above do not shift later indexes.
                        columnMaping.put(md.getName(), i);
                    }
                }
                colMetaData = new IColumnMetaData[columns.size()];
                columns.toArray(colMetaData);


            } catch (Exception err) {
                throw new DataException(err);
            }

        }
        return colMetaData;
    }

    /**
     * @return the columNamesInFirstRow
     */
    public final boolean getColumNamesInFirstRow() {
        return columNamesInFirstRow;
    }

    public final Integer getColumnNumber(String columnName) {
        // An empty map triggers one metadata read. A failure there is only logged at debug level,
        // and the lookup then returns null, just as for an unknown name.
        if (columnMaping.size() == 0) {
            try {
                getColumnMetaData();
            } catch (DataException e) {
                LogManager.getLogger(getClass().getName()).debug("", e);
            }
        }
        return (Integer) columnMaping.get(columnName);
    }

    /**
     * @return the sheet
     */
    public final String getSheet() {
        return sheet;
    }

    /**
     * @param firstRowIsNames
     *            the columNamesInFirstRow to set
     */
    public final void setColumNamesInFirstRow(boolean firstRowIsNames) {
        columNamesInFirstRow = firstRowIsNames;
    }

    /**
     * @param sheetName
     *            the sheet to set
     */
    public final void setSheet(String sheetName) {
        sheet = sheetName;
    }

    @Override
    public final String getName() {
        return getStoredPath();
    }


}
