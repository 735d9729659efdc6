/*
 * Supplies the rows of an extracted-types table. Each row is a MasterFilterUserObject taken by
 * index, shown as the object itself, its raw usage status code, a global occurrence count and a
 * document count. Headers come from the ExtractionFilterSettings, with the type header placed
 * first. Sort values are the displayed values unchanged. The model reports -1 for the term column
 * because it has none. getDataFromServer asks the extraction manager to refresh the types.
 */
package com.qualara.rosetta.ui.panel.Extract;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ExtractionFilterSettings;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.extraction.ExtractionManagerImp;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.MasterFilterUserObject;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.session.table.SortableTableModel;
import com.qualara.rosetta.ui.UILocale;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TypeTableModel extends MasterFilerUserObjectTableModel implements SortableTableModel {

    /**
     * These indices must match the order of the headers in setColumnNames.
     */
    public static final int         COLUMN_TYPE_NAME        = 0;
    public static final int         COLUMN_IN               = 1;
    public static final int         COLUMN_GLOBAL_COUNT     = 2;
    public static final int         COLUMN_DOC_COUNT        = 3;

    public TypeTableModel(int applicationID, ExtractionFilterSettings efs) {
        super(applicationID, efs);
    }

    @Override
    protected void setColumnNames(ExtractionFilterSettings efs) {
        String typeColumnText = getTypeColumnText(efs);
        String globalColumnText = getGlobalColumnText(efs);
        String docColumnText = getDocumentColumnText(efs);

    	columnNames = new String[] {
    			typeColumnText,
    			UILocale.getLabel("ExtractPanel.in"),
    			globalColumnText,
    			docColumnText
    	};
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        Class columnClass;

        // The In column is declared as Integer because this model returns the raw usage code
        // rather than a text label.
        switch (columnIndex) {
            case( TypeTableModel.COLUMN_TYPE_NAME ):
                columnClass = MasterFilterUserObject.class;
                break;
            case( TypeTableModel.COLUMN_GLOBAL_COUNT ):
            case( TypeTableModel.COLUMN_DOC_COUNT ):
            case( TypeTableModel.COLUMN_IN ):
                columnClass = Integer.class;
                break;
            default:
                columnClass = Object.class;
                break;
        }

        return columnClass;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Object value = null;

        // An out-of-range row or an unknown column leaves the value null.
        if (rowIndex < getRowCount())
        {
        	MasterFilterUserObject mfuo = getMasterFilterUserObjectAt(rowIndex);
        	switch (columnIndex) {
	            case( TypeTableModel.COLUMN_TYPE_NAME ):
	            {
	            	value = mfuo;
	                break;
	            }

	            case( TypeTableModel.COLUMN_IN ):
	            {
	                int used = mfuo.getIconUsedStatus();
	                // The code is only autoboxed, so sorting on this column orders rows
	                // numerically; for example, 2 sorts after 1.
	                value = used;
	                break;
	            }

	            case( TypeTableModel.COLUMN_GLOBAL_COUNT ):
				{
					// The global count is returned boxed as a Long.
					long count = getFilterGlobOcc(mfuo);
					value = new Long(count);
					break;
				}

	            case( TypeTableModel.COLUMN_DOC_COUNT ):
				{
					int count = getFilterDocCount(mfuo);
					value = count;
					break;
				}
	        }
        }
        return value;
    }

    @Override
    protected String getConceptName(MasterFilterUserObject mfuo) {
        // For a type filter storing a single type (i.e., not a term-as-type type filter) to reveal its type
        String typeName = null;
        // A name is produced only when the object holds exactly one Type. A single Term held as a
        // type filter, or several elements, give null.
        if (mfuo.size() == 1)
        {
            Object obj = mfuo.get(0);
            typeName = (obj instanceof Type) ? ((Type)obj).getName() : null;
        }
        return typeName;
    }

	public Class getSortColumnClass(int columnIndex) {
		return getColumnClass(columnIndex);
	}

    public Object getSortValueAt(int rowIndex, int columnIndex) {
    	// Unlike the term model, no clipboard substitution is done, so the type column sorts by
    	// the MasterFilterUserObject value itself.
    	return getValueAt(rowIndex, columnIndex);
    }

    // --- SortableTableModel methods ---

    public int getTermColumn() {
        // -1 tells callers that this table has no term column.
        return -1;
    }

    public int getInColumn() {
        return COLUMN_IN;
    }

    public int getTypeColumn() {
        return COLUMN_TYPE_NAME;
    }

    public int getGlobalCountColumn() {
        return COLUMN_GLOBAL_COUNT;
    }

    public int getDocCountColumn() {
        return COLUMN_DOC_COUNT;
    }

    public void getDataFromServer() {
        // The refresh is skipped when the session has no extraction manager. The manager is cast
        // to ExtractionManagerImp before updateTypes is called.
        Session session = BasicApplication.getApplication(applicationID).getSession();
        if (session.getExtractionManager() != null) {
            ((ExtractionManagerImp) session.getExtractionManager()).updateTypes(1);
        }
    }
}
