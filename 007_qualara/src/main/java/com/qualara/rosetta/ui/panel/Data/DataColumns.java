package com.qualara.rosetta.ui.panel.Data;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.QuestionDataHelper;
import com.qualara.rosetta.session.ViewDataSelectionModel;
import com.qualara.rosetta.ui.UILocale;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Provides information about the columns in a data table.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Analytics\r\n\r\nExample Analytics Products: Text Analytics\r\n\r\n(C) Copyright Example Analytics Ltd. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Analytics Ltd.\r\n\r\n")
public class DataColumns {

    DataViewTable table;
    
    /**
     * Creates a new instance of DataColumns.
     * @param table DataViewTable
     */
    DataColumns(DataViewTable table) {
        this.table = table;
    }

    /**
     * Get all the fixed data columns.
     * @return java.util.List instances of <code>String</code>
     */
    public List getAllDataColumns() {
        List items = null;
        // The order here is the column order: categories, category count, relevance rank, then
        // response flags.
        items = getCategoryDataColumn();
        List items3 = null;
        items3 = getCategoryCountDataColumn();
        items.addAll(items3);
        // column for Relevance Ranking
        List items2 = null;
        items2 = getRelevanceRankDataColumn();
        items.addAll(items2);
        // If we are using a ID Field add the Response Flags field to the table view
        try {
            // The flags column appears only when an ID field is used; an IOException just leaves
            // the column out.
            if (table.getSession().getClemNode().useIdField()) {
                List items4 = null;
                items4 = getResponseFlagDataColumn();
                items.addAll(items4);
            }
        }
        // if this throws just let the response flags column drop from view.
        catch (IOException exp) {
		}
        return items;
    }

    /**
     * get columnn state by using a sColumn.
     * @param sColumn String
     * @return boolean true or false
     */
    public boolean getColumnState(String sColumn) {
        return table.columnExists(sColumn);
    }

    /**
     * Get all column states for a columnList.
     * Get the column states.
     * @param columnList java.util.List instances of <code>String</code>
     * @return boolean[]
     */
    public boolean[] getColumnStates(List columnList) {
        int nNumItems = columnList.size();
        boolean[] bState = new boolean[nNumItems];
        for (int i = 0; i < nNumItems; i++) {
            String sColumn = (String)columnList.get(i);
            bState[i] = getColumnState(sColumn);
        }
        return bState;
    }

    /**
     * get column info for a sColumn.
     * @param sColumn String
     * @return int
     */
    public int getColumnInfo(String sColumn) {
		// only checked against user defined columns
		List userDefinedColumns = getUserDefinedDataColumn();

        // Names are compared exactly, so any column not among the reference variables is reported
        // as fixed.
        if (userDefinedColumns.contains(sColumn)) {
            return ColumnInfo.USER_DEFUNED_COL;
        }
        return ColumnInfo.FIXED_COL;
    }

    /**
     * get the category count column.
     * @return java.util.List instances of <code>String</code>
     */
    private List getCategoryCountDataColumn() {
        List items = new ArrayList();
        // Column identifiers are localized labels, so they must match the names used elsewhere in
        // the table in the same locale.
        String sText = new String(UILocale.getLabel("Category Count"));
        items.add(sText);
        return items;
    }

    /**
     * get the category.
     * @return java.util.List instances of <code>String</code>
     */
    private List getCategoryDataColumn() {
        List items = new ArrayList();
        String sText = new String(UILocale.getLabel("Categories"));
        items.add(sText);
        return items;
    }

    /**
     * get the relevance Rank.
     * @return java.util.List instances of <code>String</code>
     */
    private List getRelevanceRankDataColumn() {
        List items = new ArrayList();
        String sText = new String(UILocale.getLabel("RelevanceRank"));
        items.add(sText);
        return items;
    }

    /**
     * get the Response Flag Data Column.
     * @return java.util.List instances of <code>String</code>
     */
    private List getResponseFlagDataColumn() {
        List items = new ArrayList();
        String sText = new String(UILocale.getLabel("Flags.responseFlags"));
        items.add(sText);
        return items;
    }

    /**
     * get User Defined Data Column.
     * @return java.util.List instances of <code>String</code>
     */
    public List getUserDefinedDataColumn() {
        ViewDataSelectionModel viewDataSelectionModel = table.getViewDataSelectionModel();
        // Recomputed on each call, so getColumnInfo always checks against the model's current
        // reference variables.
        return QuestionDataHelper.getAllReferenceVars(viewDataSelectionModel);
    }
}
