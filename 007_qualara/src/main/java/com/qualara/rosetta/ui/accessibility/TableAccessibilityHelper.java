/*
 * Gives a JTable keyboard-triggered spoken descriptions for screen-reader users: construction
 * stores a label and binds pairs of short and long shortcut actions, looked up through UILocale,
 * to the table. Every action but the toggle either passes a reading type (selection or focus cell)
 * to the inherited forceReading, or asks the default speech manager from this helper's
 * TableSpeechManagerFactory for finished text, sets it as the table's accessible name and forces
 * it to be read. getTextForSayWhatType turns the helper's current reading type into text through
 * the single-cell or table-specific speech managers. The label and factory are shared by all
 * actions and released in dispose, while the simple/detailed focus flag is static and so shared by
 * every helper.
 */
package com.qualara.rosetta.ui.accessibility;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.util.ControlUtil;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class TableAccessibilityHelper extends ComponentAccessibilityHelper
        implements TableSelectionType, ListSelectionListener, PropertyChangeListener {

    /**
     * Action names, each used both as the AbstractAction name and as the key under which
     * ControlUtil registers that action on the table; every reading comes as a short and a long
     * variant.
     */
    public static final String SAY_SELECTION_VALUES_SHORT = "Say Selection Values(short)";
    public static final String SAY_SELECTION_VALUES_LONG = "Say Selection Values(long)";
    public static final String SAY_SELECTION_GENERAL_SHORT = "SaySelectionGeneralInfo (short)";
    public static final String SAY_SELECTION_GENERAL_LONG = "SaySelectionGeneralInfo(long)";
    public static final String SAY_COL_SELECTION_SHORT = "SayColSelectionInfo(short)";
    public static final String SAY_COL_SELECTION_LONG = "SayColSelectionInfo(long)";
    public static final String SAY_ROW_SELECTION_SHORT = "SayRowSelectionInfo(short)";
    public static final String SAY_ROW_SELECTION_LONG = "SayRowSelectionInfo(long)";
    public static final String SAY_FOCUS_SHORT = "SayFocusInfo(short)";
    public static final String SAY_FOCUS_LONG = "SayFocusInfo(long)";
    public static final String SAY_TABLE_RECORDS_SHORT = "SayGeneralTableInfo(short)";
    public static final String SAY_TABLE_RECORDS_LONG = "SayGeneralTableInfo(long)";
    public static final String TOGGLE_SAY_SHORT_LONG_INFO = "ToggleSayShortLongInfo";


    /**
     * Reading types passed to forceTableReading and matched in getTextForSayWhatType; SAY_HEADINGS
     * has no case there, so it falls through to the default description.
     */
    public static final int SAY_SELECTION = 0;
    public static final int SAY_HEADINGS = 1;
    public static final int SAY_FOCUS_CELL = 2;


    /**
     * Spoken by the records-info actions, which read this field when fired, so setTableLabel
     * changes later output without registering the actions again.
     */
    protected String label = "";
    protected boolean sayRowHeaderInformatrion = false;
    protected int defaultSayWhat = 2; //focus is default
    /**
     * Static, so one toggle keystroke flips the simple/detailed choice for every helper instance
     * at once.
     */
    protected static boolean saySimpleForCellFocus = false;

    /**
     * Per-helper source of the default, single-cell, row-header and table-specific speech
     * managers; disposed and set to null in dispose.
     */
    protected TableSpeechManagerFactory tableSpeechManagerFactory = new TableSpeechManagerFactory();

     /**
	 * @pre table!=null;
	 *
	 */
    public TableAccessibilityHelper (JTable table){
        // The single-argument form uses an empty label; init then binds the shortcuts.
        super(table);
        init("", table);
    }

    /**
	 * @pre table!=null;
	 *
	 */
    public TableAccessibilityHelper (JTable table, String label) {
        super(table);
        init(label, table);
    }

    /**
	 * This method returns  table  associated with this TableAccessibilityHelper.
	 * It does the equivalent of <CODE>(JTable)getComponent()</CODE>
	 *
	 */
    protected JTable getTable() {
        // The cast throws ClassCastException if the stored component is not a JTable.
        return (JTable)getComponent();
    }

    /**
     * Shared by both constructors: records the table as the helper's component and keeps the
     * label, then binds all shortcut actions to the table.
     */
    protected void init (String tableLabel, JTable table) {
        setComponent(table);
        label = tableLabel;
        registerKeyboardActions(table);
    }

	protected void registerKeyboardActions(JTable table) {

		// A null table gets no shortcuts, though the label is still kept.
		if (table!=null){
			registerSaySelectionValuesInfo(table);
            registerSaySelectionGeneralInfo(table);
            registerSayColumnSelectionInfo(table);
            registerSayRowSelectionInfo(table);
			registerSayFocusCellInfo(table);
            registerTableRecordsInfo(table);
			registerToggleSaySimpleAdvanced(table);
		}


	}

    private void registerSaySelectionValuesInfo(final JTable table) {

        // Each shortcut is looked up through UILocale by a resource key; the short variant passes
        // true for the simple wording and the long one false.
        KeyStroke ks = UILocale.getShortcut("SayShortSelectionValuesDesc");
        Action action = new AbstractAction(SAY_SELECTION_VALUES_SHORT) {
            public void actionPerformed(ActionEvent evt) {
                forceTableReading( SAY_SELECTION, true);
            }
        };
        ControlUtil.registerKeyboardAction(table, SAY_SELECTION_VALUES_SHORT, action, ks);

        ks = UILocale.getShortcut("SayLongSelectionValuesDesc");
        action = new AbstractAction(SAY_SELECTION_VALUES_LONG) {
            public void actionPerformed(ActionEvent evt) {
                forceTableReading( SAY_SELECTION, false);
            }
        };
        ControlUtil.registerKeyboardAction(table, SAY_SELECTION_VALUES_LONG, action, ks);
    }

    private void registerSaySelectionGeneralInfo(final JTable table) {

        KeyStroke ks = UILocale.getShortcut("SayShortGeneralSelectionInfo");
        Action action = new AbstractAction(SAY_SELECTION_GENERAL_SHORT) {
            public void actionPerformed(ActionEvent evt) {
                // The general, column, row and records readings take finished text from the
                // default speech manager and go through the String overload of forceTableReading
                // instead of passing a reading type.
                forceTableReading( getDefaultTableSpeechManager().getSelectedRowColInfo(getTable(), true));
            }
        };
        ControlUtil.registerKeyboardAction(table, SAY_SELECTION_GENERAL_SHORT, action, ks);


        ks = UILocale.getShortcut("SayLongGeneralSelectionInfo");
        action = new AbstractAction(SAY_SELECTION_GENERAL_LONG) {
            public void actionPerformed(ActionEvent evt) {
                forceTableReading( getDefaultTableSpeechManager().getSelectedRowColInfo(getTable(), false));
            }
        };
        ControlUtil.registerKeyboardAction(table, SAY_SELECTION_GENERAL_LONG, action, ks);
    }

    private void registerSayColumnSelectionInfo(final JTable table) {

        KeyStroke ks = UILocale.getShortcut("SayShortSelectedColumnNames");
        Action action = new AbstractAction(SAY_COL_SELECTION_SHORT) {
            public void actionPerformed(ActionEvent evt) {
                forceTableReading(getDefaultTableSpeechManager().getSelectedColInfo(getTable(), true));
            }
        };
        ControlUtil.registerKeyboardAction(table, SAY_COL_SELECTION_SHORT, action, ks);


        ks = UILocale.getShortcut("SayLongSelectedColumnNames");
        action = new AbstractAction(SAY_COL_SELECTION_LONG) {
            public void actionPerformed(ActionEvent evt) {
                forceTableReading(getDefaultTableSpeechManager().getSelectedColInfo(getTable(), false));
            }
        };
        ControlUtil.registerKeyboardAction(table, SAY_COL_SELECTION_LONG, action, ks);

    }

    private void registerSayRowSelectionInfo(final JTable table) {

        KeyStroke ks = UILocale.getShortcut("SayShortSelectedRowNames");
        Action action = new AbstractAction(SAY_ROW_SELECTION_SHORT) {
            public void actionPerformed(ActionEvent evt) {
                forceTableReading(getDefaultTableSpeechManager().getSelectedRowInfo(getTable(), true));
            }
        };
        ControlUtil.registerKeyboardAction(table, SAY_ROW_SELECTION_SHORT, action, ks);


        ks = UILocale.getShortcut("SayLongSelectedRowNames");
        action = new AbstractAction(SAY_ROW_SELECTION_LONG) {
            public void actionPerformed(ActionEvent evt) {
                forceTableReading(getDefaultTableSpeechManager().getSelectedRowInfo(getTable(), false));

            }
        };
        ControlUtil.registerKeyboardAction(table, SAY_ROW_SELECTION_LONG, action, ks);
    }

	private void registerSayFocusCellInfo(final JTable table) {

		KeyStroke ks = UILocale.getShortcut("SayShortFocusCellInfo");
		Action action = new AbstractAction(SAY_FOCUS_SHORT) {
			public void actionPerformed(ActionEvent evt) {
				forceTableReading( SAY_FOCUS_CELL, true);
			}
		};
		ControlUtil.registerKeyboardAction(table, SAY_FOCUS_SHORT, action, ks);


		ks = UILocale.getShortcut("SayLongFocusCellInfo");
		action = new AbstractAction(SAY_FOCUS_LONG) {
			public void actionPerformed(ActionEvent evt) {
				forceTableReading( SAY_FOCUS_CELL, false);

			}
		};
		ControlUtil.registerKeyboardAction(table, SAY_FOCUS_LONG, action, ks);
	}


    private void registerTableRecordsInfo(final JTable table) {

        KeyStroke ks = UILocale.getShortcut("SayShortRecordsInfo");
        Action action = new AbstractAction(SAY_TABLE_RECORDS_SHORT) {
            public void actionPerformed(ActionEvent evt) {
                // The label passed is the field's value at the moment the key is pressed, not at
                // registration.
                forceTableReading(getDefaultTableSpeechManager().getGeneralTableInfo(getTable(), true, label));
            }
        };
        ControlUtil.registerKeyboardAction(table, SAY_TABLE_RECORDS_SHORT, action, ks);


        ks = UILocale.getShortcut("SayLongRecordsInfo");
        action = new AbstractAction(SAY_TABLE_RECORDS_LONG) {
            public void actionPerformed(ActionEvent evt) {
                forceTableReading(getDefaultTableSpeechManager().getGeneralTableInfo(getTable(), false, label));
            }
        };
        ControlUtil.registerKeyboardAction(table, SAY_TABLE_RECORDS_LONG, action, ks);
    }

    private void registerToggleSaySimpleAdvanced(final JTable table) {
		KeyStroke ks = UILocale.getShortcut("ToggleSaySimpleAdvancedFocusInfo");
        Action action = new AbstractAction(TOGGLE_SAY_SHORT_LONG_INFO) {
			public void actionPerformed(ActionEvent evt) {
				// Only flips the shared flag; nothing is spoken by this action.
				saySimpleForCellFocus=!saySimpleForCellFocus;
			}
		};

		ControlUtil.registerKeyboardAction(table, TOGGLE_SAY_SHORT_LONG_INFO, action, ks);
	}





    public String getTableLabel() {
        return label;
    }

    public void setTableLabel(String label) {
        this.label = label;
    }

    /**
     * The value is stored with no range check; it starts as 2, which is SAY_FOCUS_CELL.
     */
    public void setDefaultSayWhat(int type) {
        defaultSayWhat = type;
    }

    public TableSpeechManagerFactory getTableSpeechManagerFactory() {
        return tableSpeechManagerFactory;
    }

	 private int getSelectionMode() {
		 return getTable().getSelectionModel().getSelectionMode();
	 }

	/**
	 * Moves this helper's list selection listener from the old selection model
	 * to the new one when the table's "selectionModel" property changes.
	 *
	 */
	public void propertyChange(PropertyChangeEvent p) {
		String propName = p.getPropertyName();
		// compareTo returning 0 means an exact, case-sensitive name match; every other property
		// change is ignored.
		if (propName.compareTo("selectionModel") == 0){
			ListSelectionModel old_sm =(ListSelectionModel)p.getOldValue();
			ListSelectionModel new_sm = (ListSelectionModel) p.getNewValue();
			Object theSource = p.getSource();
			// Events fired by any component other than this helper's table are ignored.
			if (theSource == getTable()) {
				if (old_sm !=null && old_sm instanceof ListSelectionModel) {
					// Detaching from the old model before attaching to the new one keeps this
					// helper listening to the model the table currently uses; a null old or new
					// model is simply skipped.
					old_sm.removeListSelectionListener(this);
				}
				if (new_sm !=null && new_sm instanceof ListSelectionModel) {
					new_sm.addListSelectionListener(this);
				}
			}
		}

	}


    public void valueChanged(ListSelectionEvent e) {

    }

    /**
     * @param sayWhat this parameter identifies the type
     * of reading requested by the end-user
     *
     */
    protected void forceTableReading(int sayWhat){
        // The one-argument form always asks for the short, simple wording.
        forceTableReading( sayWhat, true);
    }

    protected void forceTableReading(int sayWhat, boolean saySimple){

		// Hands the reading type and the table to the inherited reader, which decides the text.
		super.forceReading( sayWhat, getTable(), saySimple);
	}

    private DefaultTableSpeechManager getDefaultTableSpeechManager() {
        // Called on each key press, so the manager is fetched from the factory every time rather
        // than cached here.
        return getTableSpeechManagerFactory().getDefaultSpeechManager();
    }

	 protected void forceTableReading(String sayText) {
		// The spoken text stays as the table's accessible name afterwards, until something else
		// sets it or clearAccessibilityText empties it.
		AccessibleContext accessibleContext = getTable().getAccessibleContext();
		accessibleContext.setAccessibleName(sayText);
		 super.forceReading( sayText, getTable());
	 }

    public String getTextForSayWhatType(int sayWhat, boolean saySimple){
		StringBuffer accessibleText = new StringBuffer("");
		// the reading type stored on the helper decides what is spoken
		switch (this.sayWhat) {
			// SAY_FOCUS_CELL reads the focused cell, SAY_SELECTION the whole selection, -1 yields
			// an empty string and any other value, such as SAY_HEADINGS (1), the inherited default
			// description; saySimple is forwarded in each case.
			case TableAccessibilityHelper.SAY_FOCUS_CELL : {
                accessibleText.append (getFocusCellText(saySimple));
			}
			break;

			case  TableAccessibilityHelper.SAY_SELECTION: {
                accessibleText.append(getSelectedStringRepresentation(saySimple));
			}
			break;

			case -1 :  {
				accessibleText.append("");
			}
			break;

			default:
				accessibleText = accessibleText.append(getDefaultAccessibleDescription(saySimple));
			break;

		}
		return accessibleText.toString();
	}

    protected String getFocusCellText(boolean saySimple) {
        // The single-cell manager supplies focus-cell wording in both simple and detailed forms.
        DefaultSingleCellSpeechManager tableSpeech = tableSpeechManagerFactory.getSingleCellSpeechManager();
		return tableSpeech.getFocusCellText(getTable(), saySimple);
	}


    /**
     * Reads the selected rows and columns from the table and widens one list when the table
     * selects whole rows or whole columns, then builds the spoken selection text.
     */
    public String getSelectedStringRepresentation(boolean saySimple) {
		JTable table = getTable();
		int[] sc = table.getSelectedColumns();
		int[] sr = table.getSelectedRows();
		// Example: with cell selection off and row selection allowed, selecting rows 1 and 2 of a
		// four-column table turns the column list into {0,1,2,3}, since a row pick covers the full
		// row; with only column selection allowed, the row list is filled with every row instead.
		if (sr.length>0 && sc.length>0 && !table.getCellSelectionEnabled()){
			if(table.getRowSelectionAllowed()) {
				sc =new int[table.getColumnCount()];
				for(int i=0; i<table.getColumnCount(); i++){
					sc[i] = i;
				}
			}
			else {
				if(table.getColumnSelectionAllowed()) {
					sr = new int[table.getRowCount()];
					for(int i=0; i<table.getRowCount(); i++){
						sr[i] = i;
					}
				}
			}
		}
		return getStringRepresentation (table, sc, sr, saySimple);

	}

   public String getStringRepresentation (JTable table, int[] selectedColumns, int[] selectedRows, boolean saySimple){
       StringBuffer sb = new StringBuffer();
       // Either array null or empty gives an empty string, and no speech manager is asked.
       if (selectedColumns !=null && selectedColumns.length>0 &&
           selectedRows !=null && selectedRows.length >0) {
           // The factory chooses the manager from the table, and the text is built from the
           // table's own selection state rather than from the index arrays.
           TableSpeech tableSpeech = tableSpeechManagerFactory.getSpeechManager(table);
           sb = sb.append(tableSpeech.getSelectedSpeechText(table, saySimple));
       }
       return sb.toString();
    }

	private boolean sayRowHeaderInformatrion() {
		return sayRowHeaderInformatrion;
	}

	private String getRowName(int selectedRow) {
		 return String.valueOf(selectedRow);
	}

    /**
     * Static so it can blank any component's name and description; a component without an
     * accessible context is left as it is.
     */
    public static void clearAccessibilityText(JComponent c) {

        AccessibleContext cxt = c.getAccessibleContext();

		if (cxt != null) {
			cxt.setAccessibleName("");
            cxt.setAccessibleDescription("");
		}

	}

    /**
     * Visits every cell through getValueAt, so cost grows with rows times columns; only cell
     * values that implement Accessible and have a context are cleared, and other values are
     * untouched.
     */
    public void clearCellAccessibilityText(JTable table) {
        Object obj;
        for (int row = 0; row < table.getRowCount(); row++) {
            for (int column = 0; column < table.getColumnCount(); column++) {
                obj = table.getValueAt(row, column);
                if (obj instanceof Accessible) {
                    AccessibleContext context = ((Accessible)obj).getAccessibleContext();
                    if (context != null) {
                        context.setAccessibleName("");
                        context.setAccessibleDescription("");
                    }
                }
            }
        }
    }

    /**
     * The manager is kept in the factory rather than on this helper, so it is gone once dispose
     * releases the factory.
     */
    public void setRowHeaderSpeechManager(RowHeaderSpeechManager rowHeaderSpeechManager){
        tableSpeechManagerFactory.setRowHeaderSpeechManager(rowHeaderSpeechManager);
    }

    public RowHeaderSpeechManager getRowHeaderSpeechManager(){
        return tableSpeechManagerFactory.getRowHeaderSpeechManager();
    }

    public void dispose(){
        // Superclass cleanup runs first; the null check then makes a second dispose skip the
        // factory, and afterwards getTableSpeechManagerFactory returns null and the label is null.
        super.dispose();
        if(tableSpeechManagerFactory !=null){
            tableSpeechManagerFactory.dispose();
            tableSpeechManagerFactory=null;
        }
        label =null;
    }
}
