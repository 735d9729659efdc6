package com.qualara.rosetta.ui.panel.tla;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.extraction.ExtractionManagerImp;
import com.qualara.rosetta.component.util.PagingModel;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.MasterFilterUserObject;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.session.model.TLAConceptDataModel;
import com.qualara.rosetta.session.model.TLAConceptInfo;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.model.PagedTableModel;

import javax.swing.table.DefaultTableModel;

@Copyright("\r\n\r\n" +
        "Licensed Materials - Property of IBM\r\n\r\n" +
        "IBM SPSS Products: Text Analytics\r\n\r\n" +
        "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
        "Schedule Contract with IBM Corp.\r\n\r\n")
/**
 * Contains the common methods for managing TLA Concept panel tables
 **/
public class TLAConceptTableModel extends DefaultTableModel implements PagedTableModel {
    /**
     * Column indices match the order of colNames, so getColumnClass, getValueAt and
     * changeColumnNames all rely on this order staying in step with the label array.
     */
    public static final int CONCEPT_GLOBAL_COL = 0;
    public static final int CONCEPT_DOCS_COL = 1;
    public static final int IN_COL = 2;
    public static final int CONCEPT1_COL = 3;
    public static final int CONCEPT2_COL = 4;
    public static final int CONCEPT3_COL = 5;
    public static final int CONCEPT4_COL = 6;
    public static final int CONCEPT5_COL = 7;
    public static final int CONCEPT6_COL = 8;
    protected MasterFilterUserObject[] mfuObjects;
    /**
     * Holds localized labels built once per instance; changeColumnNames rewrites entries 0 and 1
     * in place and dispose sets the array to null.
     */
    String[] colNames = {UILocale.getLabel("TLAConceptTableModel.global_column"), UILocale.getLabel("TLAConceptTableModel.docs_column"),
        UILocale.getLabel("ExtractPanel.in"), UILocale.getLabel("TLAConceptTableModel.concept1_column"),
        UILocale.getLabel("TLAConceptTableModel.concept2_column"), UILocale.getLabel("TLAConceptTableModel.concept3_column"),
        UILocale.getLabel("TLAConceptTableModel.concept4_column"), UILocale.getLabel("TLAConceptTableModel.concept5_column"),
        UILocale.getLabel("TLAConceptTableModel.concept6_column")};
    private TLAConceptDataModel tlaConceptDataModel;
    /**
     * Starts at the full label count; setTLAConceptData may shrink it, which hides the trailing
     * concept columns without touching colNames.
     */
    private int columnCount = colNames.length;
    private PagingModel pagingModel;
    private int applicationID;

    public TLAConceptTableModel(int ID) {
        super();
        this.applicationID = ID;
        this.tlaConceptDataModel = new TLAConceptDataModel();
    }

    /**
     * Sets the TLA concept data model and the number of columns to show.
     * @param model TLA concept data model.
     * @param size number of columns.
     */
    public void setTLAConceptData(TLAConceptDataModel model, int size) {
        // A structure change is fired only when the visible column count really changes, because
        // it makes the table rebuild its columns; a data change is always fired.
        this.tlaConceptDataModel = model;
        if (size != columnCount) {
            columnCount = size;
            fireTableStructureChanged();
        }
        fireTableDataChanged();
    }
    
    //--- Accessors ----------------------------------------
    /**
     * Gets the current TLA concept data model.
     * @return current TLA concept data model.
     */
    public TLAConceptDataModel getTLAConceptData() {
        return this.tlaConceptDataModel;
    }

    /*
     * Sets the PagingModel for paging services for this table model.
     * @param pagingModel the new PagingModel to use for page info
     *        for this table.
     */
    public void setPagingModel(PagingModel pagingModel) {
        this.pagingModel = pagingModel;
    }

    /*
     * Returns the PagingModel for this table.
     * @return the PagingModel being used to support paging.
     */
    public PagingModel getPagingModel() {
        return pagingModel;
    }

    //--- AbstractTableModel functional overrides ----------------------------------------
    /**
     * Gets the class name of the specified column.
     * @param col column whose class name is required.
     * @return class name of the specified column.
     */
    @Override
    public Class getColumnClass(int col) {
        // The first three columns report Integer so the table sorts and renders them as numbers,
        // but getValueAt returns a Long for the global column.
        return (col == CONCEPT_GLOBAL_COL || col == CONCEPT_DOCS_COL || col == IN_COL) ? Integer.class : String.class;
    }

    /**
     * Only columns 0 and 1 are handled; any other index leaves the names untouched. With revert
     * false and threshold "5", the label becomes the global label followed by " (>5)". No header
     * refresh is fired here.
     */
    public void changeColumnNames(int col, String threshold, boolean revert) {
        if (revert) {
            if (col == 0) {
                colNames[col] = UILocale.getLabel("TLAConceptTableModel.global_column");
            } else if (col == 1) {
                colNames[col] = UILocale.getLabel("TLAConceptTableModel.docs_column");
            }
        } else {
            if (col == 0) {
                colNames[col] = UILocale.getLabel("TLAConceptTableModel.global_column") + " (>" + threshold + ")";
            } else if (col == 1) {
                colNames[col] = UILocale.getLabel("TLAConceptTableModel.docs_column") + " (>" + threshold + ")";
            }
        }
    }
      
    /**
     * Returns the name of the specified column, or an empty string
     * if the column names have been disposed.
     * @param col column whose name is required.
     * @return name of the specified column - or an empty string.
     */
    @Override
    public String getColumnName(int col) {
        // After dispose, colNames is null, so this returns an empty string rather than throwing.
        return colNames != null ? colNames[col] : "";
    }

    /**
     * Gets the number of rows in the table model.
     * @return number of rows in the table model.
     */
    @Override
    public int getRowCount() {
        // A null data model, as left by dispose, counts as an empty table.
        return tlaConceptDataModel != null ? tlaConceptDataModel.size() : 0;
    }

    /**
     * Gets the number of columns in the table model.
     * @return number of columns in the table model.
     */
    @Override
    public int getColumnCount() {
        return columnCount;
    }

    /**
     * Returns whether or not the the specified cell is editable or not.
     * @param row row to check.
     * @param col column to check.
     * @return <b>true</b> if cell at specified position is editable,
     * <b>false</b> otherwise.
     */
    @Override
    public boolean isCellEditable(int row, int col) {
        return false;
    }

    /**
     * Gets the value at the specified cell.
     * @param row row to check.
     * @param col column to check.
     * @return value at the specified cell.
     */
    @Override
    public Object getValueAt(int row, int col) {
        Object obj = null;
        // Unlike getRowCount, this does not check for a null data model, so it must not be called
        // after dispose.
        TLAConceptInfo tlaConceptInfo = this.tlaConceptDataModel.getTLAConceptInfoAt(row);
        switch (col) {
            case CONCEPT_GLOBAL_COL:
                // The global count is boxed as a Long, wider than the Integer class declared for
                // this column.
                obj = new Long(tlaConceptInfo.getGlobal());
                break;
            case CONCEPT_DOCS_COL:
                obj = tlaConceptInfo.getDocs();
                break;
            case IN_COL:
                obj = tlaConceptInfo.getUsed();
                break;
            case CONCEPT1_COL:
                obj = tlaConceptInfo.getConcept1();
                break;
            case CONCEPT2_COL:
                obj = tlaConceptInfo.getConcept2();
                break;
            case CONCEPT3_COL:
                obj = tlaConceptInfo.getConcept3();
                break;
            case CONCEPT4_COL:
                obj = tlaConceptInfo.getConcept4();
                break;
            case CONCEPT5_COL:
                obj = tlaConceptInfo.getConcept5();
                break;
            case CONCEPT6_COL:
                obj = tlaConceptInfo.getConcept6();
                // A column index outside the known constants produces null.
                break;
        }
        return obj;
    }

    /**
     * This asks for a refresh only after an extraction has finished; before that it does nothing.
     * The cast assumes the manager is the ExtractionManagerImp implementation.
     */
    public void getDataFromServer() {
        Session session = BasicApplication.getApplication(this.applicationID).getSession();
        if (session.getExtractionManager() != null && session.getExtractionManager().isExtractionProcessDone()) {
            ExtractionManagerImp extractionManager = (ExtractionManagerImp)session.getExtractionManager();
            extractionManager.updateTLAConceptView(1);
        }
    }

    /**
     * Turns a row index on the current page into an index over the whole result set; without a
     * paging model the row is already absolute.
     */
    public long getAbsoluteTableRow(int row) {
        if (pagingModel == null) {
            return row;
        } else {
            return pagingModel.getAbsoluteRowIndex(pagingModel.getCurrentPage(), row);
        }
    }
    
    /**
     * Disposes of internal memory resources.
     */
    public void dispose() {
        // Drops references for garbage collection; getColumnName and getRowCount tolerate the
        // nulls, but getValueAt does not.
        tlaConceptDataModel = null;
        mfuObjects = null;
        colNames = null;
    }
}
