/*
 * Represents one sheet of an Excel 2007 workbook as a data source whose columns are all typed as
 * String. Excel2007Util reads the column names again on each request, using the sheet set through
 * setSheet and the header flag. getColumnMetaData rebuilds a shared name-to-position map as a side
 * effect. getColumnNumber reads that map, and Excel2007Reader uses it to locate each selected
 * column within a split row. When the map is empty, getColumnNumber builds it on demand.
 */
package com.qualara.rosetta.component.surveydata.plugins.excel2007;

import com.qualara.rosetta.component.surveydata.core.model.AbstractFileBasedDataSource;
import com.qualara.rosetta.component.surveydata.core.model.DataException;
import com.qualara.rosetta.component.surveydata.core.model.DataModelFactory;
import com.qualara.rosetta.component.surveydata.core.model.IColumnMetaData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Excel2007File extends AbstractFileBasedDataSource
{

    // Data source description
    @Override
    public final String getTypeId()
    {
        return "excel2007";
    }

    public final String[] getSheetNames() throws DataException
    {
        // Needs a resolved path, which is checked only when assertions are enabled; a
        // DataException from the reader passes through unchanged, and any other exception is
        // wrapped in one.
        assert getReadyToUsePath() != null;

        String[] p_sheets = new String[0];

        try
        {
            p_sheets = Excel2007Util.getSheetNames(getReadyToUsePath());
        }
        catch (DataException dataErr)
        {
            throw dataErr;
        }
        catch (Exception e)
        {
            throw new DataException(e);
        }
        return p_sheets;
    }

    /**
     * Unlike getSheetNames, this swallows any failure and signals it by returning null instead of
     * an array.
     */
    public final String[] getSheetNamesPossiblyEmpty()
    {

        String path = getReadyToUsePath();
        assert path != null;
        String[] sheets = null;
        try
        {
            sheets = Excel2007Util.getSheetNames(path);
        }
        catch (Exception e)
        {
            sheets = null;
        }

        return sheets;
    }

    /**
     * Clears and refills the name map on each call that has a path and a sheet; otherwise it
     * returns an empty array and leaves the map untouched. A null name is skipped, but the names
     * that follow keep their original index, so [A, null, C] maps A to 0 and C to 2. A repeated
     * name keeps the last index.
     */
    @Override
    public final IColumnMetaData[] getColumnMetaData()
            throws DataException
    {
        IColumnMetaData[] colMetaData = new IColumnMetaData[0];
        if (getReadyToUsePath() != null && sheet != null)
        {
            try
            {
                columnMaping.clear();

                String[] colNames = Excel2007Util.getColumnNames(getReadyToUsePath(), sheet, getColumNamesInFirstRow());
                List columns = new ArrayList();

                for (int i = 0; i < colNames.length; i++)
                {
                    if (colNames[i] != null)
                    {
                        IColumnMetaData md = DataModelFactory.createColumnMetaData(colNames[i]);
                        md.setDataType(String.class.getName());
                        columns.add(md);
                        columnMaping.put(md.getName(), Integer.valueOf(i));
                    }
                }

                colMetaData = new IColumnMetaData[columns.size()];
                columns.toArray(colMetaData);
            }
            catch (Exception err)
            {
                throw new DataException(err);
            }
        }
        return colMetaData;
    }

    public final boolean getColumNamesInFirstRow()
    {
        return columNamesInFirstRow;
    }

    /**
     * Builds the map on first use; a failure is only logged at debug level, and an unknown name,
     * or an empty map after a failure, yields null.
     */
    public final Integer getColumnNumber(final String columnName)
    {
        if (columnMaping.size() == 0)
            try
            {
                getColumnMetaData();
            }
            catch (DataException e)
            {
                final Logger logger = LogManager.getLogger(this.getClass().getName());
                logger.debug("", e);
            }
        return (Integer) columnMaping.get(columnName);
    }

    public final String getSheet()
    {
        return sheet;
    }

    public final void setColumNamesInFirstRow(final boolean value)
    {
        columNamesInFirstRow = value;
    }

    public final void setSheet(String sheetName)
    {
        sheet = sheetName;
    }

    /** POJO based internals */
    private String sheet;
    /**
     * Defaults to true, so the first row is read as headers unless this is changed.
     */
    private boolean columNamesInFirstRow = true;
    /**
     * Maps each column name to its zero-based position in a row split on character 31;
     * getColumnMetaData fills it and getColumnNumber reads it.
     */
    private Map columnMaping = new HashMap();
    private Integer columnCount = Integer.valueOf(-1);

    @Override
    public final String getName()
    {
        return getStoredPath();
    }

    /** Accessor for property 'columnCount'. */
    public final Integer getColumnCount()
    {
        // Reads the sheet again on every call: 0 when the path or sheet is unset, -1 when reading
        // fails, otherwise the number of names that Excel2007Util.getColumnNames returns.
        if (getReadyToUsePath() != null && sheet != null)
        {
            try
            {
                String[] colNames = Excel2007Util.getColumnNames(getReadyToUsePath(), sheet, getColumNamesInFirstRow());
                return Integer.valueOf(colNames.length);
            }
            catch (Exception err)
            {
                return Integer.valueOf(-1);
            }

        }
        else
        {
            return Integer.valueOf(0);
        }
    }
}
