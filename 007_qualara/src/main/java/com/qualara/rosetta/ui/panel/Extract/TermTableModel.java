/*
 * Supplies the rows of an extracted-terms table. Each row is a MasterFilterUserObject fetched by
 * index through getMasterFilterUserObjectAt, and it is shown as five columns: the object itself, a
 * usage label, a global occurrence count, a document count and a cell built from the term's type.
 * The count and type headers come from the ExtractionFilterSettings. Clipboard and sort values
 * both pass through getClipboardValueAt, which replaces the type cell with its base type name and
 * otherwise uses getValueAt. getDataFromServer asks the session's extraction manager to refresh
 * the terms.
 */
package com.qualara.rosetta.ui.panel.Extract;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ExtractionFilterSettings;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.TypeFilter;
import com.qualara.rosetta.component.extraction.ExtractionManagerImp;
import com.qualara.rosetta.component.extraction.ExtractionMasterFilter;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.MasterFilterUserObject;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.session.table.SortableTableModel;
import com.qualara.rosetta.session.util.MasterFilterHelper;
import com.qualara.rosetta.session.util.ModelClipboardHandler;
import com.qualara.rosetta.ui.UILocale;

import java.util.List;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TermTableModel extends MasterFilerUserObjectTableModel implements ModelClipboardHandler, SortableTableModel {

    /**
     * These indices must follow the order of the columnNames array built in setColumnNames, and
     * the same indices drive every switch in this class.
     */
    public static final int         COLUMN_TERM_NAME        = 0;
    public static final int         COLUMN_IN               = 1;
    public static final int         COLUMN_GLOBAL_COUNT     = 2;
    public static final int         COLUMN_DOC_COUNT        = 3;
    public static final int         COLUMN_TERM_TYPE_NAME   = 4;

    public TermTableModel(int applicationID) {
        super(applicationID);
    }

    public TermTableModel(int applicationID, ExtractionFilterSettings efs) {
        super(applicationID, efs);
    }

    @Override
    protected void setColumnNames(ExtractionFilterSettings efs) {
        // Only these three headers depend on the filter settings; the concept and "in" headers are
        // fixed locale labels.
        String globalColumnText = getGlobalColumnText(efs);
        String docColumnText = getDocumentColumnText(efs);
        String typeColumnText = getTypeColumnText(efs);

    	columnNames = new String[] {
    			UILocale.getLabel("ExtractPanel.conceptColumn"),
    			UILocale.getLabel("ExtractPanel.in"),
    			globalColumnText,
                docColumnText,
                typeColumnText

    	};
    }

    // --- AbstractTableModel interface methods ---
    @Override
    public Class getColumnClass(int columnIndex) {
        Class columnClass;
        // The term and type cells both report MasterFilterUserObject, so both are drawn as filter
        // objects. Any index outside 0..4 falls back to Object.
        switch (columnIndex) {
            case( TermTableModel.COLUMN_TERM_NAME ):
            case( TermTableModel.COLUMN_TERM_TYPE_NAME ):
                columnClass = MasterFilterUserObject.class;
                break;
            case( TermTableModel.COLUMN_GLOBAL_COUNT ):
            case( TermTableModel.COLUMN_DOC_COUNT ):
                columnClass = Integer.class;
                break;
            case( TermTableModel.COLUMN_IN ):
                columnClass = String.class;
                break;
            default:
                columnClass = Object.class;
        }
        return columnClass;
    }

    /**
     * A row at or past getRowCount yields an empty string here, where getValueAt would yield null.
     */
    public Object getClipboardValueAt(int rowIndex, int columnIndex) {
        Object value = "";
        if (rowIndex < getRowCount())
        {
        	MasterFilterUserObject mfuo = getMasterFilterUserObjectAt(rowIndex);
	        // The type cell from getValueAt is a newly built object, so copying it would not give
	        // useful text; its base type name is used instead.
	        if (columnIndex == COLUMN_TERM_TYPE_NAME)
	        {
	            value = MasterFilterHelper.getBaseTypeName(mfuo);
	        }
	        else
	        {
	            value = getValueAt(rowIndex, columnIndex);
	        }
        }
        return value;
    }

	public Class getSortColumnClass(int columnIndex) {
		return getColumnClass(columnIndex);
	}

	/**
	 * Sorting uses the clipboard values, so the type column sorts by base type name text rather
	 * than by the built filter object.
	 */
	public Object getSortValueAt(int rowIndex, int columnIndex) {
		return getClipboardValueAt(rowIndex, columnIndex);
	}

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Object value = null;
        // An out-of-range row, or a column index outside 0..4, leaves the value null.
        if (rowIndex < getRowCount())
        {
        	MasterFilterUserObject mfuo = getMasterFilterUserObjectAt(rowIndex);
        	switch (columnIndex) {

	            case( TermTableModel.COLUMN_TERM_NAME ):
	            {
	            	value  = mfuo;
	                break;
	            }

	            case( TermTableModel.COLUMN_IN ):
				{
                    // The status code becomes a text label. For example, 2 gives "used in rule",
                    // and 3 gives "used in category rule". Any other code, including 0, gives
                    // "unused".
                    int used = mfuo.getIconUsedStatus();
                    switch (used)
                    {
                    case(1):
                        value = "used in category";
                        break;
                    case(2):
                        value = "used in rule";
                        break;
                    case(3):
                        value = "used in category rule";
                        break;
                    case(0):
                    default:
                        value = "unused";
                        break;
                    }
					break;
				}

	            case( TermTableModel.COLUMN_GLOBAL_COUNT ):
				{
					// The global count is returned boxed as a Long, while the document count below
					// is autoboxed to an Integer.
					long count = getFilterGlobOcc(mfuo);
					value = new Long(count);
					break;
				}
	            case( TermTableModel.COLUMN_DOC_COUNT ):
				{
                    int count = getFilterDocCount(mfuo);
					value = count;
					break;
				}

	            case( TermTableModel.COLUMN_TERM_TYPE_NAME ):
	            	{
	            		MasterFilter filter = mfuo.getFilter();
	            		List e = filter.getElements();
	            		// Only the first element of the filter is read. If it is a Term, that
	            		// term's type is used; otherwise the element is cast to Type. An empty
	            		// element list makes get(0) throw.
	            		Object last = e.get(0);
	            		Type type = (last instanceof Term) ? ((Term)last).getType() : (Type)last;
	            		// Create a mfuo that holds a typefilter
	            		mfuo = new MasterFilterUserObject(new ExtractionMasterFilter(new TypeFilter(type, 0)));
	            		value = mfuo;
	            	}
            }
        }
        return value;
	}

    @Override
    protected String getConceptName(MasterFilterUserObject mfuo) {
        // For a single-term filter (or term as type filter) to reveal its term
        String conceptName = null;
        // A name is produced only when the object holds exactly one element and that element is a
        // Term. Otherwise the result is null.
        if (mfuo.size() == 1)
        {
            Object obj = mfuo.get(0);
            conceptName = (obj instanceof Term) ? ((Term)obj).getContent() : null;
        }
        return conceptName;
    }

    // --- SortableTableModel methods ---

    public int getTermColumn() {
        return COLUMN_TERM_NAME;
    }

    public int getInColumn() {
        return COLUMN_IN;
    }

    public int getTypeColumn() {
        return COLUMN_TERM_TYPE_NAME;
    }

    public int getGlobalCountColumn() {
        return COLUMN_GLOBAL_COUNT;
    }

    public int getDocCountColumn() {
        return COLUMN_DOC_COUNT;
    }

    /**
     * The refresh is skipped when the session has no extraction manager. The manager is cast to
     * ExtractionManagerImp, so any other implementation would throw ClassCastException.
     */
    public void getDataFromServer() {
		Session session = BasicApplication.getApplication(applicationID).getSession();
		if (session.getExtractionManager() != null) {
			((ExtractionManagerImp) session.getExtractionManager()).updateTerms(1);
		}
    }

}
