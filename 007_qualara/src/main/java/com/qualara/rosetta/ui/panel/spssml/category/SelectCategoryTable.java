/*
 * Presents categories as a JTable with a narrow checkbox column, backed by
 * SPSSMLCategorySelectionTableModel. The constructor installs the model first and then registers
 * the command names with an ActionTable that targets this table. Unless the model type is
 * CATEGORIZE, it then attaches a clipboard manager whose popup offers the same commands. Last, it
 * fixes the checkbox column width, which needs the model's columns to exist. The All methods go
 * through the model for every row, while the Selected methods write TRUE or FALSE into column 0 of
 * each highlighted row.
 */
package com.qualara.rosetta.ui.panel.spssml.category;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.ui.clipboard.TableClipBoardManager;
import com.qualara.rosetta.ui.clipboard.TableClipBoardPopupMenu;
import com.qualara.rosetta.ui.util.ActionTable;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * This is a a table used for the category JTable listing on the spssml selection panel
 * 
 */

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\n")
public class SelectCategoryTable
    extends JTable
{


    private ActionTable actionTable = new ActionTable();

    private TableClipBoardManager tableClipBoardManager;

    /**
     * Model type value that suppresses the clipboard manager and its popup.
     */
    private final static int CATEGORIZE = 2;

    /**
     * Each name matches one of the do-prefixed methods below.
     */
    private static final String[] COMMAND_ACTIONS = { "CheckSelected", "ClearSelected", "CheckAll", "ClearAll" };
	
	/**
	 * Popup order is the two commands for highlighted rows, a "-" entry, then the two commands for
	 * all rows.
	 */
	private static final String[] TABLE_POPUP_OPTIONS = { "CheckSelected", //$NON-NLS-1$
                                                        	"ClearSelected", //$NON-NLS-1$
                                                        	"-", //$NON-NLS-1$ 
                                                        	"CheckAll", //$NON-NLS-1$
                                                        	"ClearAll", //$NON-NLS-1$
                                                        };

    public SelectCategoryTable( Category[] categories, int modelType )
    {

        this.setModel( new SPSSMLCategorySelectionTableModel( categories ) );

        addCommandActions();

        // no clipboard popup menu for the categorize model type
        if ( modelType != CATEGORIZE )
        {
            tableClipBoardManager = new TableClipBoardManager( this );
            // The popup gets no leading commands and gets these options as trailing commands aimed
            // at this table, with table editing turned off.
            tableClipBoardManager.addPopupMenu( new MyTableClipBoardPopupMenu( this, null, null, TABLE_POPUP_OPTIONS, this, false ) );
        }

        setTableColumnWidths();
    }

    protected void setTableColumnWidths()
    {
        // Setting both minimum and maximum to 30 pins the checkbox column at 30 pixels, so
        // resizing the table changes only the name column.
        TableColumn checkBoxCol = getColumnModel().getColumn(
                0 );
        checkBoxCol.setMinWidth( 30 );
        checkBoxCol.setMaxWidth( 30 );
        checkBoxCol.setWidth( 30 );

    }

    protected void addCommandActions()
    {
        actionTable.addCommandActions( COMMAND_ACTIONS, this );
    }

    public void doCheckAll()
    {
        ( ( SPSSMLCategorySelectionTableModel )getModel() ).selectAllRows();
    }

    public void doClearAll()
    {
        ( ( SPSSMLCategorySelectionTableModel )getModel() ).clearAllSelectedRows();
    }

    public synchronized void doCheckSelected()
    {
       // getSelectedRows returns view indexes; JTable.setValueAt converts them to model rows, and
       // the model then fires one cell update per row.
       int[] indexes = getSelectedRows();
       for (int i = 0; i < indexes.length; ++i)
       {
          setValueAt (Boolean.TRUE, indexes[i], 0);
       }
        
    }

    public synchronized void doClearSelected()
    {
        int[] indexes = getSelectedRows();
        for (int i = 0; i < indexes.length; ++i)
        {
           // Unchecks each highlighted row the same way; with no rows highlighted the loop does
           // nothing.
           setValueAt (Boolean.FALSE, indexes[i], 0);
        }
    }

    
	// CHECKSTYLE:OFF
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\n")
    protected class MyTableClipBoardPopupMenu extends TableClipBoardPopupMenu
    {
        public MyTableClipBoardPopupMenu( JTable table, String[] preCommands, Object preTarget, String[] postComands, Object postTarget, boolean isTableEditable )
        {
            super( table, preCommands, preTarget, postComands, postTarget, isTableEditable );
        }

        /**
         * Return string array of the main commands to be searched for in the registered actions
         * @return an array of strings for the commands.
         */
        @Override
        protected String[] getMainCommands()
        {
            // An empty array leaves no main commands to search for among the registered actions.
            return new String[] { };
        }
    }
	// CHECKSTYLE:ON
}
