/*
 * Read-only Swing table model over a TLADataModel in which each row is the TLAInfo found by index.
 * Column 0 holds its global value as a Long, column 1 its icon-used status, and columns 2 to 7 its
 * six type strings. Headers come from a static array of localized labels built once when the class
 * loads. setTLAData swaps in a new data model and column count and fires both a structure and a
 * data change; after dispose the row count reads 0.
 */
package com.qualara.rosetta.ui.panel.tla;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.model.TLADataModel;
import com.qualara.rosetta.session.model.TLAInfo;
import com.qualara.rosetta.ui.UILocale;

import javax.swing.table.DefaultTableModel;

/**
 * Rows, columns and cell values come from the overrides below, not from DefaultTableModel's own
 * row storage.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TLATableModel extends DefaultTableModel {
	
//    constants defined for individual columns
    public static final int TLA_GLOBAL_COL = 0;
    public static final int IN_COL = 1;
    public static final int TYPE1_COL = 2;
    public static final int TYPE2_COL = 3;
    public static final int TYPE3_COL = 4;
    public static final int TYPE4_COL = 5;
    public static final int TYPE5_COL = 6;
    public static final int TYPE6_COL = 7;
    
    /**
     * Header labels in column-index order, resolved through UILocale when the class loads. The
     * array is static and changeColumnNames writes into it, so a rename is seen by every instance.
     */
    static final String[] colNames = { 
        UILocale.getLabel("TLATableModel.global_column"), 
        UILocale.getLabel("ExtractPanel.in"), 
        UILocale.getLabel("TLATableModel.type1_column"), 
        UILocale.getLabel("TLATableModel.type2_column"),
        UILocale.getLabel("TLATableModel.type3_column"), 
        UILocale.getLabel("TLATableModel.type4_column"), 
        UILocale.getLabel("TLATableModel.type5_column"), 
        UILocale.getLabel("TLATableModel.type6_column")
        };    
    
    private TLADataModel tlaDataModel;
    /**
     * Starts at the 8 labelled columns; setTLAData replaces it with the caller's count.
     */
    private int columnCount = colNames.length;

    /**
     * Constructor for TLATableModel
     */
    public TLATableModel() {
        // Starts with a new TLADataModel, so getRowCount has a model to ask before setTLAData is
        // called.
        tlaDataModel = new TLADataModel();
    }
    
	public void dispose() {
		if (tlaDataModel != null) {
			tlaDataModel.dispose();
			tlaDataModel = null;
		}
	}

    public Class getColumnClass(int col) 
    {
        // JTable chooses renderers and comparators by this class: columns 0 and 1 report Integer,
        // and every other column reports String.
        if (col == TLA_GLOBAL_COL ||
            col == IN_COL) 
        {
            return (Integer.class);
        } 
        else 
        {
            return (String.class);
        }
    }
    
    /**
     * Only column 0 is renamed. With orig set it gets back its plain label; otherwise the text is
     * appended, so "5" gives the label followed by " (>5)". Any other column leaves the array
     * unchanged.
     */
    public void changeColumnNames( int column, String text, boolean orig ) {
        if (orig) {
            if (column == 0) {
                colNames[column] = UILocale.getLabel("TLAConceptTableModel.global_column");
            }
        } else {
            if (column == 0) {
                colNames[column] = UILocale.getLabel("TLAConceptTableModel.global_column") + " (>" + text + ")";
            }
        }
    }

    /**
     * Set the TLAData and Column Count
     * @param tlaDataModel The TLAData model
     * @param columnCount The Column Count for metadata columns 
     */
    public void setTLAData(TLADataModel tlaDataModel, int columnCount) {
        this.tlaDataModel = tlaDataModel;
        this.columnCount = columnCount;
        // The structure event makes a listening JTable rebuild its columns for the new count, and
        // the data event then refreshes the rows.
        fireTableStructureChanged();
        fireTableDataChanged();
    }

    /**
     * Get the TLAData
     * @return The TLA Model for this table
     */
    public TLADataModel getTLAData() {
        return tlaDataModel;
    }
    
    /**
     * Get the Column Name for a Cell
     * @param col The column for the name
     */
    public String getColumnName(int col) {
        return (null != colNames ? colNames[col] : "");
    }
 
   /**
     * Get the Row Count
     */
    public int getRowCount() {
        // Reads 0 once dispose has cleared the model.
        return (null != tlaDataModel ? tlaDataModel.size() : 0);
    }
    /**
     * Get the Column Count
     */ 
     public int getColumnCount() {
        return columnCount;
    }

    /**
     * Is The Cell Editable
     */
    public boolean isCellEditable (int row,int column) {
        return false; // return true if table is editable
    }
    
    /**
     * Obtains the value of the cell for the given coordinates
     */
    public Object getValueAt(int row,int column) {
        // A column outside 0 to 7 matches no case and returns null.
        Object object = null;
        TLAInfo tlaInfo = tlaDataModel.getTLAInfoAt(row);
        switch (column) {
            case TLA_GLOBAL_COL:
                object = new Long(tlaInfo.getGlobal());
                break;
            case IN_COL:
                object = tlaInfo.getIconUsedStatus();
            	break;
            case TYPE1_COL:
   			    object = tlaInfo.getType1();
   			    break;
            case TYPE2_COL:
			    object = tlaInfo.getType2();
			    break;
            case TYPE3_COL:
			    object = tlaInfo.getType3();
			    break;
            case TYPE4_COL:
			    object = tlaInfo.getType4();
			    break;
            case TYPE5_COL:
			    object = tlaInfo.getType5();
			    break;
            case TYPE6_COL:
			    object = tlaInfo.getType6();
			    break;
        }
        return object;
    }
}
