/*
 * Shows a category's elements (concepts, rules and filter-based descriptors) in a sortable table
 * and turns table gestures into category edits. The constructor builds a CategoryElementTableModel
 * from one of two column layouts, expanded or compact, and updateElements or setExpandWindow later
 * swap in a fresh model. Selection changes, key presses, mouse clicks and popup-menu callbacks all
 * read the selected rows through getSelectedCategoryElements, which maps view rows to model rows.
 * Edits go through CategoryEditHelper with the category view's undo manager. Drag and drop uses a
 * TransferHandler that packages column-0 values, plus a listener on the shared default DragSource
 * that picks the drag cursor. Listeners registered on shared objects must be removed again with
 * dispose.
 */
package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.BaseFilter;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.LiteralFilter;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.MatchedPatternFilter;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.category.event.CategoryModifiedEvent;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryConceptElement;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.category.model.CategoryFactory;
import com.qualara.rosetta.component.category.model.CategoryRulesElement;
import com.qualara.rosetta.component.event.PropertySetEvent;
import com.qualara.rosetta.component.event.PropertySetListener;
import com.qualara.rosetta.component.extraction.ExtractionMasterFilter;
import com.qualara.rosetta.component.extraction.ExtractionTerm;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.MasterFilterUserObject;
import com.qualara.rosetta.session.managers.QuestionManager;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.CategoryEditHelper;
import com.qualara.rosetta.ui.MainUndoManager;
import com.qualara.rosetta.ui.MainWindowFrame;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UIEventInfo;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UIQuestion;
import com.qualara.rosetta.ui.classinfos.CategoryPatternElementNodeInfo;
import com.qualara.rosetta.ui.classinfos.CategoryRulesElementNodeInfo;
import com.qualara.rosetta.ui.component.renderers.AbstractTypedSortColumnRenderer;
import com.qualara.rosetta.ui.dialog.MoreMenuItemsTreeDlg;
import com.qualara.rosetta.ui.dragDrop.CategoryElementsTransferable;
import com.qualara.rosetta.ui.dragDrop.MasterFilterTransferInfo;
import com.qualara.rosetta.ui.dragDrop.RosettaDragSource;
import com.qualara.rosetta.ui.dragDrop.RosettaFlavors;
import com.qualara.rosetta.ui.managers.RosettaToolbarMenuManager;
import com.qualara.rosetta.ui.managers.SelectionInfo;
import com.qualara.rosetta.ui.managers.UIProjectAdministrator;
import com.qualara.rosetta.ui.model.CategoryElementHelper;
import com.qualara.rosetta.ui.model.CategoryElementTableModel;
import com.qualara.rosetta.ui.panel.Category.CategoryElementDragSource;
import com.qualara.rosetta.ui.panel.Category.CategoryElementListRenderer;
import com.qualara.rosetta.ui.panel.Category.CategoyElementTargetListener;
import com.qualara.rosetta.ui.panel.CategoryDefinitionsPopupMenuFactory;
import com.qualara.rosetta.ui.util.BuilderAPIHelper;
import com.qualara.rosetta.ui.util.MenuUtil;
import com.qualara.rosetta.ui.util.MoreDailogFactory;
import com.qualara.util.ui.TableUtilities;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.TransferHandler;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.apache.logging.log4j.LogManager;

/**
 * The table that contains a List of CategoryElements (cat_defs etc).
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
public abstract class CategoryElementTable extends MainWindowSortTable
	implements CategoryDefinitionsPopupMenuFactory.PopupMenuCallback {

    public static final ImageIcon termImage = UILocale.getImage("ExtractPanel.DisplayTerms");

	public static final ImageIcon typeImage = UILocale.getImage("ExtractPanel.DisplayTypes");

    /**
     * globalImage and docImage are the header icons that DescriptorsColumnRenderer.getColumnIcon
     * returns for the global-count and document-count columns.
     */
    public static final ImageIcon globalImage = UILocale.getImage("ExtractPanel.globalCount");

    public static final ImageIcon docImage = UILocale.getImage("ExtractPanel.docCount");

    /**
     * Columns in the expanded state
     */
    public  int columnNameExpanded = 0;

    /**
     * These positions are read when colDataInfoExpanded is built further down. Instance fields
     * initialise in textual order, so the ints already hold their values by then. Changing them
     * later does not alter the ColData already built; it only changes which column
     * getExpandedStateRenderer treats as the name or type column.
     */
    public int columnGlobalCountExpanded = 1;

    public int columnDocCountExpanded = 2;

    public int columnTypeNameExpanded = 3;

    /**
     * Columns in the Compact State
     */

    public int columnNameCompact = 0;

	/**
	 * The compact layout has no global-count column, so the document count moves to position 1 and
	 * the type to position 2.
	 */
	public int columnDocCompact = 1;

	public int columnTypeNameCompact = 2;

	/**
	 * Holds the column under the last popup trigger, double-click or Shift+F10. doSortAscending,
	 * doSortDescending and doSortUserDefined sort by this column, so a sort command acts on the
	 * column where its menu was opened.
	 */
	private int popupColumn;

	private CategoryElementDragSource categoryElementDragSource;

	/**
	 * Created in setDragDrop and shared by the table's TransferHandler slot and the mouse-drag
	 * listener, which starts exports through it.
	 */
	private CategoryElementTransferHandler categoryElementTransferHandler;

    // the renderer for the columns
	protected DescriptorsColumnRenderer columnRenderer;

    /**
     * These two listeners are kept so dispose can unregister them from the application-wide
     * preferences and the process-wide default DragSource. While they stay registered, those
     * shared objects keep this table reachable.
     */
    private PropertySetListener propertySetListener;

    private DragSourceListener dragSourceListener;

	/**
	 * Table Columns in expanded window
	 */
	CategoryElementTableModel.ColData colDataInfoExpanded[] = {
		new CategoryElementTableModel.ColData("COLUMN_ELEMENT_NAME", columnNameExpanded, UILocale.getLabel("CategoryTable.descriptors_column")),
        new CategoryElementTableModel.ColData("COLUMN_ELEMENT_GLOBAL_COUNT", columnGlobalCountExpanded, UILocale.getLabel("ExtractPanel.globalColumn")),
		new CategoryElementTableModel.ColData("COLUMN_ELEMENT_DOC_COUNT", columnDocCountExpanded, UILocale.getLabel("CategoryTable.documents_column")),
		new CategoryElementTableModel.ColData("COLUMN_ELEMENT_TYPE", columnTypeNameExpanded, UILocale.getLabel("TrinityConceptWeb.type"))
	};

	/**
	 * Table Columns in compact window
	 */
	CategoryElementTableModel.ColData colDataInfoShort[] = {
		new CategoryElementTableModel.ColData("COLUMN_ELEMENT_NAME", columnNameCompact, UILocale.getLabel("CategoryTable.descriptors_column")),
		new CategoryElementTableModel.ColData("COLUMN_ELEMENT_DOC_COUNT", columnDocCompact, UILocale.getLabel("CategoryTable.documents_column")),
		new CategoryElementTableModel.ColData("COLUMN_ELEMENT_TYPE", columnTypeNameCompact, UILocale.getLabel("TrinityConceptWeb.type"))
	};



	/**
	 * Chooses both the ColData array in getColDataInfo and the renderer method in getCellRenderer.
	 * Only the constructor and setExpandWindow change it, and each change is followed by building
	 * a new model.
	 */
	private boolean isShowExpanded = false;

	/**
	 * This is the category that resetModel re-reads and that doPaste adds to. When it is null, a
	 * paste adds nothing.
	 */
	private Category category;

    /**
     * Constructor
     * @param application
     * @param elements the elements for adding to the table
     */
    public CategoryElementTable(int application, CategoryElement[] elements, boolean showExpanded, boolean areClusterElements, Category category) {
        super(application, false);
        this.category = category;
		// Cell selection is off and row selection is on, so a click selects whole rows, and
		// getSelectedRows and the selection model work in rows.
		setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		setCellSelectionEnabled(false);
        setRowSelectionAllowed(true);


		// This must be set before getColDataInfo is called just below, because that call picks the
		// column layout from this flag.
		isShowExpanded = showExpanded;

		columnRenderer = new DescriptorsColumnRenderer();

		CategoryElementTableModel.ColData[] colData = getColDataInfo();
		CategoryElementTableModel model = new CategoryElementTableModel(application, elements,colData);
		// setSortTableModel installs the model behind the table sorter.
		// getCategoryElementTableModel later recovers it through getTableSorter().getModel().
		setSortTableModel(model);

		// add selection listener
		getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Intermediate events fired while the user drags out a selection are skipped. When
				// the selection settles, the subclass is notified with displayData false; only
				// doDisplayDataAndGraph passes true.
				if (!e.getValueIsAdjusting()) {

					notifySelectionManager(false);
				}
			}
		});

		//register drop targets
		new DropTarget(this, new CategoyElementTargetListener(application, this));
		// Column widths come from the header labels, so the model and its columns must already be
		// installed by setSortTableModel above.
		setDefaultColumnSizes();

		// This wires the transfer handler, the mouse-drag trigger and the cursor listener on the
		// shared DragSource.
		setDragDrop();

		listenToUIPreferenceChanges();


    }

    private void listenToUIPreferenceChanges() {
		propertySetListener = new PropertySetListener() {
			public void propertySetChanged(PropertySetEvent event) {
				// Only a change to this property triggers a repaint, so cells render again with
				// the new type-colour setting. Other preference changes are ignored here.
				if (event.getProperties().contains("UseDefaultTypeColors")) {
					UIPreferences uiPrefs = BasicApplication.getUIPreferences();
					uiPrefs.getBooleanPreference("UseDefaultTypeColors");

					CategoryElementTable.this.repaint();
				}
			}
		};
		// The listener is registered on the shared preferences object and is removed only in
		// dispose.
		BasicApplication.getUIPreferences().addPropertySetListener(propertySetListener);
    }



    /**
     * Turn on drag-n-drop
     */
    public void setDragDrop() {
	// A new handler replaces any earlier one, and the mouse-drag listener below calls into it.
	categoryElementTransferHandler = new CategoryElementTransferHandler(this);
	setTransferHandler(categoryElementTransferHandler);

	// With drag enabled, Swing's own gesture recognition also starts exports through the installed
	// TransferHandler.
	setDragEnabled(true);

	addMouseMotionListener(new MouseMotionListener() {
		public void mouseDragged(MouseEvent evt) {
		// Extended modifiers are compared with a mask, so a drag still starts when button 1 is
		// held together with other buttons or keys. For example, BUTTON1 plus SHIFT still passes
		// the test.
		int onmask = MouseEvent.BUTTON1_DOWN_MASK;

		// if button one is down, start the drag
		if ((evt.getModifiersEx() & onmask) == onmask) {
			// Exports are offered only as COPY, which matches getSourceActions in
			// CategoryElementTransferHandler.
			categoryElementTransferHandler.exportAsDrag(CategoryElementTable.this
		   , evt
			, TransferHandler.COPY);
		}
		}

		public void mouseMoved(MouseEvent evt) {}
	});

	/**
	 * Listen here for dragging to change the cursor
	 */
	DragSource source = DragSource.getDefaultDragSource();

	// Each call to setDragDrop replaces this table's listener on the shared DragSource.
	if (dragSourceListener != null) source.removeDragSourceListener(dragSourceListener);
	// The default DragSource is process-wide, so this listener hears drags from every component.
	// dragEnter therefore reacts only when the drag's source component is a CategoryElementTable.
	dragSourceListener = new DragSourceListener() {

		public void dragDropEnd(DragSourceDropEvent dsde) {}

		public void dragEnter(DragSourceDragEvent e) {
			e.getLocation();
			DragSourceContext c = e.getDragSourceContext();
			// Drags that start in other kinds of components keep their own cursor.
			if (!(c.getComponent() instanceof CategoryElementTable)) return;
			// The cursor is derived from this table's selected rows. With nothing selected the
			// cursor is left unchanged.
			int[] selectedRows = getSelectedRows();
			if (selectedRows.length == 0) return;
			Object[] values = new Object[selectedRows.length];
			for (int i=0; i<selectedRows.length; i++) {
			    // Column 0 holds the node-info object for the row, which getCursor inspects.
			    // createTransferable packages the same values.
			    Object v = getValueAt(selectedRows[i],0);
			    values[i] = v;
			}
			Cursor newCursor = getCursor(values,e.getDropAction());
			c.setCursor(newCursor);
		   }

		public void dragExit(DragSourceEvent dse) {}

		public void dragOver(DragSourceDragEvent dsde) {
			}

		public void dropActionChanged(DragSourceDragEvent dsde) {}

		protected Cursor getCursor(Object[] value, int dragAction) {
			Cursor retCursor = null;
			// The checks run in this order: several rows give dragMultiple, a single master filter
			// defers to getMasterFilterCursor, a rule gives dragRule, a pattern gives dragTerm,
			// and anything else falls back to dragMultiple.
			if (value.length > 1) {
				retCursor = RosettaDragSource.dragMultiple;
			} else if (value[0] instanceof MasterFilterUserObject) {
				retCursor = getMasterFilterCursor((MasterFilterUserObject) value[0], dragAction);
			} else if (value[0] instanceof CategoryRulesElementNodeInfo) {
				retCursor = RosettaDragSource.dragRule;
			} else if (value[0] instanceof CategoryPatternElementNodeInfo) {
				retCursor = RosettaDragSource.dragTerm;
			} else {
				retCursor = RosettaDragSource.dragMultiple;
			}

			return retCursor;
		}

		protected Cursor getMasterFilterCursor(MasterFilterUserObject theUserObject, int dragAction) {
			Cursor retCursor = Cursor.getDefaultCursor();

			// The first item decides between the term and type cursors. A term inside a
			// MatchedPatternFilter uses the dot cursor instead.
			Object item = theUserObject.get(0);
			BaseFilter filter = theUserObject.getFilter().getRootFilter();
			boolean isMatchedPattern = filter instanceof MatchedPatternFilter;
			if (item instanceof Term) {
				if (isMatchedPattern) {
					retCursor = RosettaDragSource.dragDot;
				} else {
					retCursor = RosettaDragSource.dragTerm;
				}
			} else if (item instanceof Type) {
				retCursor = RosettaDragSource.dragType;
			}

			// A user object with more than one item overrides the choice above unless its root
			// filter is a matched pattern. For example, three terms in a literal filter give
			// dragpattern, while three items under a MatchedPatternFilter keep dragDot.
			if ((!isMatchedPattern) && theUserObject.size()>1 ) {
				retCursor = RosettaDragSource.dragpattern;
			}

			return retCursor;
		}


	};
	// The listener stays registered until dispose or the next setDragDrop call removes it.
	source.addDragSourceListener(dragSourceListener);

    }


    public void resetModel() {
    	// The category's current elements are re-read, and a model is rebuilt without forcing it.
    	updateElements(category.getElements());
    }

    public CategoryElementTransferHandler getCategoryElementTransferHandler() {
    	return categoryElementTransferHandler;
    }


    /**
     * Set the preferred column sizes according to the column headers.
     */
    private void setDefaultColumnSizes() {
         // Sizes of the columns
         int sizes[] = com.qualara.util.ui.TableUtilities.calculateMinColumnHeaderSizes(this);

         // calculateMinColumnHeaderSizes returns one width per column, and index i is resolved to
         // the view column through its header name.
         for (int i=0; i<sizes.length; i++) {
            int size = sizes[i];
            TableColumn col = getColumn(getColumnName(i));
            col.setPreferredWidth(size);

			// Column 1 is a count column in both layouts: global count when expanded and document
			// count when compact. It therefore gets the renderer that turns the special values -1
			// and -2 into an icon or a dash.
			if (i == 1) col.setCellRenderer(new DocColumnRenderer());
         }
    }

    /**
     * Handle Shift+F10 to show the popup menu and D to display the data
     */
    protected void processKeyEvent(KeyEvent event) {

		if (event.getID() == KeyEvent.KEY_PRESSED) {
			// Shift+F10 is the keyboard form of the context menu. The lead column of the column
			// selection and the selected row stand in for the cell under the pointer.
			if (event.isShiftDown() && (event.getKeyCode() == KeyEvent.VK_F10)) {
				boolean isRule=false;
				popupColumn = getColumnModel().getSelectionModel().getLeadSelectionIndex();
				int popupRow = getSelectedRow();
				Object o = getValueAt(popupRow, popupColumn);
				if (o instanceof CategoryRulesElementNodeInfo) {
					CategoryRulesElementNodeInfo inf = (CategoryRulesElementNodeInfo) o;

					// While a rule is being edited the method returns before
					// super.processKeyEvent, so the key press gets no further handling here.
					if (inf.getRulesElement().getIsEditing()) {
						return;
					}
					isRule=true;
				}
				// The menu is placed by TableUtilities relative to the table instead of at a mouse
				// position.
				Point pt = TableUtilities.getPopupDisplayLocation(this);
					final CategoryManager categoryManager = getSession().getCategoryManager();
				JPopupMenu popup = CategoryDefinitionsPopupMenuFactory.createPopupMenu(getApplicationID(), categoryManager, this, isRule);
				popup.show(event.getComponent() , (int) pt.getX(), (int) pt.getY());
				event.consume();
			}
			else if (event.getKeyCode() == KeyEvent.VK_D) {
				final boolean enabledDisplayData = isDisplayDataEnabled();
				if (enabledDisplayData) {
					doDisplayDataAndGraph();
				} else {
					//If for some reason this keystroke is being processed while the menu item
					//is not enabled, beep instead.
					Toolkit.getDefaultToolkit().beep();
				}
			}
        }
        // Every other key, and D after its display request, still gets the table's default
        // handling.
        super.processKeyEvent(event);
    }

    /**
     * Edits a rule when it is double-clicked and shows the popup menu on a popup trigger.
     */
    protected void processMouseEvent(final MouseEvent event) {
        // A double-click is detected on the second press. Only a rule cell opens the rule editor
        // and consumes the event; other cells pass on to default handling.
        if (event.getClickCount() == 2 && event.getID() == MouseEvent.MOUSE_PRESSED){
			popupColumn = columnAtPoint(new Point(event.getX(), event.getY()));
			int popupRow = rowAtPoint(new Point(event.getX(), event.getY()));
			Object o = getValueAt(popupRow, popupColumn);
			if (o instanceof CategoryRulesElementNodeInfo) {
				doEditCategoryRule();
				event.consume();
			}
        } else if (event.isPopupTrigger()) {
			boolean isRule=false;
			popupColumn = columnAtPoint(new Point(event.getX(), event.getY()));
			int popupRow = rowAtPoint(new Point(event.getX(), event.getY()));
			Object o = getValueAt(popupRow, popupColumn);
			if (o instanceof CategoryRulesElementNodeInfo) {
				CategoryRulesElementNodeInfo inf = (CategoryRulesElementNodeInfo) o;

				// A rule that is already being edited gets no popup, and the event skips
				// super.processMouseEvent because of the early return.
				if (inf.getRulesElement().getIsEditing()) {
					return;
				}
				isRule=true;
			}
			// The row under the pointer is selected before the menu is built, so menu commands act
			// on the clicked row through getSelectedCategoryElements.
			processPopupTriggerSelection(event);
			final CategoryManager categoryManager = getSession().getCategoryManager();
			JPopupMenu menu = CategoryDefinitionsPopupMenuFactory.createPopupMenu(getApplicationID(), categoryManager, this,isRule);
			MenuUtil.getMenuItem(menu, "EditCategoryRule");

			menu.show(event.getComponent(), event.getX(), event.getY());
		}
        // Consumed double-clicks still reach the superclass, which decides what a consumed event
        // means.
        super.processMouseEvent(event);
    }

    /**
     * Get the column data for the current (expanded or compact) state.
     */
    private CategoryElementTableModel.ColData[] getColDataInfo() {
		// Both arrays are built once per instance, so switching layouts only changes which array
		// the next model receives.
		return isShowExpanded ? colDataInfoExpanded : colDataInfoShort;
    }

    /**
     * Force a model update using the new elements;
     * @param elements the new elements
     */
    public void updateModel(CategoryElement elements[]) {
        updateElements(elements);
    }

    /**
     * Protected method for accessing this model
     */
        CategoryElementTableModel getCategoryElementTableModel() {
		// The sorter wraps the model. Row indices from the view must pass through
		// getTableSorter().getRealIndex before they are used here.
		return (CategoryElementTableModel) getTableSorter().getModel();
    }

    /**
     * Get the currently selected category elements
     */
    public CategoryElement[] getSelectedCategoryElements() {
        java.util.List list = new ArrayList();
        // Only the span from the lowest to the highest selected index is scanned. For example,
        // with rows 1 and 3 selected the loop visits 1, 2 and 3 and skips row 2. With no selection
        // both bounds are -1, isSelectedIndex(-1) is false, and the result is an empty array.
        int first = selectionModel.getMinSelectionIndex();
        int last = selectionModel.getMaxSelectionIndex();
        for( int i = first ; i <= last ; i++ ) {
            if (getSelectionModel().isSelectedIndex(i)) {
                int realRow = getTableSorter().getRealIndex(i);

                 CategoryElement ele = getCategoryElementTableModel().getCategoryElementAt(realRow);
                 // Rows that have no CategoryElement behind them are left out, so the array can be
                 // shorter than the selected row count.
                 if (ele != null) list.add(ele);
            }
        }
        return (CategoryElement[]) list.toArray(new CategoryElement[list.size()]);
    }

    /**
     * Add the headerRenderers that support deriving the columns
     * via the ColData object.
     */
    private void addHeaderRenderers() {
	// Every column currently in the column model gets the shared columnRenderer as its header
	// renderer, so headers can show the count icons.
	Enumeration enum_ = getColumnModel().getColumns();
	while (enum_.hasMoreElements()) {
	    TableColumn col = (TableColumn) enum_.nextElement();
	    col.setHeaderRenderer(columnRenderer);
	}
    }


    /**
     * Get the Table cell renderer for the specified column
     * @param row   The row
     * @param col   The column
     * @return The TableCellRenderer for the column
     */
    public TableCellRenderer getCellRenderer(int row, int col) {
        // The renderer depends on the current layout, because the name and type columns sit at
        // different positions in the two layouts.
        if (isShowExpanded)
        	return getExpandedStateRenderer(col, row);
    	else
    		return getCompactStateRenderer(col, row);

    }

    private TableCellRenderer getExpandedStateRenderer(int col, int row) {
        TableCellRenderer renderer;

		if (col == columnNameExpanded || col == columnTypeNameExpanded ) {
			// A new list renderer is created on each call. The boolean argument is true only for
			// the type column, so one renderer class serves both the name and type cells.
			renderer = new CategoryElementListRenderer(getExtractionManager(), col==columnTypeNameExpanded,false,getApplicationID());

		}
		else {
			// Count columns fall through to the column's own renderer, which for column 1 is the
			// DocColumnRenderer set in setDefaultColumnSizes.
			renderer = super.getCellRenderer(row, col);
		}
	return renderer;
    }

    private TableCellRenderer getCompactStateRenderer(int col, int row) {
    	TableCellRenderer renderer;

		if (col == columnNameCompact || col == columnTypeNameCompact ) {
			renderer = new CategoryElementListRenderer(getExtractionManager(), col==columnTypeNameCompact,false,getApplicationID());

		}
		else {
			renderer = super.getCellRenderer(row, col);
		}
	return renderer;
    }

    /**
     * Returns a boolean indicating whether the rules panel is shown or not
     *
     * @return boolean indicating whether the rules panel is shown or not
     */
    public boolean isRulesPanelVisible() {
        MainWindowFrame mainWindowFrame = (MainWindowFrame) getApplication().getFrame();
        // Before a MainWindowFrame is available this reports false instead of reaching into a
        // missing panel.
        return mainWindowFrame == null ? false : mainWindowFrame.getRosettaPanel().isRulesPanelVisible();
    }

    /**
     * No column renderers are set up here.
     */
    protected void initColRenderers() {
    }


    /**
     * Without a forced update, setSortTableModel is left to decide how much of the table to
     * rebuild.
     */
    public void updateElements(CategoryElement[] elements) {
		updateElements(elements, false);
    }

	/**
	 * force a complete replace via new model.
	 * @param elements
	 */
	public void updateElements(CategoryElement[] elements, boolean forceUpdateTableModel) {
		 CategoryElementTableModel.ColData[] colData = getColDataInfo();
		// Each update builds a new model from the current layout, so the column set always matches
		// isShowExpanded.
		CategoryElementTableModel model = new CategoryElementTableModel(getApplicationID(), elements, colData);
		setSortTableModel(model, forceUpdateTableModel);

	}

    public void processCategoryModifiedEvent(CategoryModifiedEvent event) {
        CategoryElement[] elemsRemoved = event.getElementsRemoved();
        CategoryElement[] elemsAdded = event.getElementsAdded();

        //
        // First handle element removals.
        //
        boolean processedRemovals = false;
        // Removals win. If an event carries both removed and added elements, only the removals are
        // applied; for example, an event with two removed and one added element removes two rows
        // and adds none.
        if (elemsRemoved != null && elemsRemoved.length > 0) {
            processedRemovals = true;
            removeCategoryElements(elemsRemoved);
        }

        //
        // Only process new elements to add if we did not just process removals.
        //
        if (!processedRemovals) {
            if (elemsAdded != null && elemsAdded.length > 0) {
                addCategoryElements(elemsAdded);
            }
        }
    }

    public void removeCategoryElements(CategoryElement[] elemsRemoved) {
        // The model applies the removal directly, without going through the undo manager; this
        // only mirrors a change already made to the category.
        getCategoryElementTableModel().removeCategoryElements(elemsRemoved);
    }

    public void addCategoryElements(CategoryElement[] elemsAdded) {
        getCategoryElementTableModel().addCategoryElements(elemsAdded);
    }


    public void setExpandWindow(boolean showExpanded, CategoryElement[] categoryElements) {
    	// The flag has to change before updateElements, because the forced rebuild reads the
    	// layout from it, switching between four and three columns.
    	isShowExpanded = showExpanded;
    	updateElements(categoryElements, true);
    }

	protected UIQuestion getCategoryView() {
		// The category view's undo manager is reached through this question, so edits made from
		// the table can be undone there. getUndoManger performs the same lookup.
		QuestionManager questionManager = ((UIProjectAdministrator) getSession().getProjectAdministrator()).getProject().getQuestionManager();
		return (UIQuestion) questionManager.getCategoryView();
	}

    public boolean hasSelection() {
    	return getSelectedRowCount() > 0;
    }

	public void doAddAndRuleToCategory(String catID) {
		CategoryElement[] elements = getSelectedCategoryElements();
		getMasterFilters(elements);
		ArrayList operands = getElementList(elements);
		UIQuestion questionCategoryView = getCategoryView();
		MainUndoManager undoManager = questionCategoryView.getUndoManager();
		final CategoryManager categoryManager = getSession().getCategoryManager();
		// The selected elements become the operands of a single AND rule. Concepts become literal
		// filters, rules become their equations, and other elements become their filters.
		CategoryRulesElement elem = CategoryRulesElement.createAndRule(operands, getSession());
		Category cat = categoryManager.getCategoryDefinitions().findCategory(catID);
		// A null catID means the rule goes into a newly created category; otherwise it is added to
		// the category found by ID.
		if (catID == null) {
			CategoryEditHelper.addCategory(undoManager, categoryManager, new CategoryElement[]{elem}, null, null, Boolean.valueOf(true));
		}
		else {
			CategoryEditHelper.addElements(undoManager, categoryManager, cat, new CategoryElement[]{elem}, new UIEventInfo(true, false), false);
		}

	}
    /**
     * This is the move variant: the helper adds the AND rule and deletes the original selected
     * elements in the same call, so one undo manager records both parts.
     */
    public void doMoveAndRuleToCategory(String catID) {
		CategoryElement[] elements = getSelectedCategoryElements();
		ArrayList operands = getElementList(elements);
		UIQuestion questionCategoryView = getCategoryView();
		MainUndoManager undoManager = questionCategoryView.getUndoManager();
		final CategoryManager categoryManager = getSession().getCategoryManager();
		CategoryRulesElement elem = CategoryRulesElement.createAndRule(operands, getSession());
		Category cat = categoryManager.getCategoryDefinitions().findCategory(catID);
		if (catID == null) {
			CategoryEditHelper.addCategoryAndDelete(undoManager, categoryManager, new CategoryElement[]{elem}, null,elements,  null);
		}
		else {
			CategoryEditHelper.addElementsAndDelete(undoManager, categoryManager, cat, new CategoryElement[]{elem}, new UIEventInfo(true, false),elements);
		}
	}

	/**
     * ArrayList containing the selected master filters and category Elements for the AND operation
     */

    private  ArrayList  getElementList(CategoryElement[] elements) {
		ArrayList elementList = new ArrayList();

		for (int i = 0; i < elements.length; i++) {
		    CategoryElement element = elements[i];
			// The extraction terms from every master filter of a concept are merged into one
			// LiteralFilter. For example, filters holding terms a,b and c give one literal filter
			// with a, b and c. Elements that are not ExtractionTerm are skipped.
			if (element instanceof CategoryConceptElement) {
				CategoryConceptElement catCon = (CategoryConceptElement) element;
				MasterFilter filters[] = catCon.getMasterFilters();
					//create literal filter from this category concept
					LiteralFilter newFilter = new LiteralFilter();
					new StringBuffer("[");
					for (int k = 0; k < filters.length; k++) {
						List terms = filters[k].getRootFilter().getElements();
						for (int j = 0;j < terms.size(); j++) {
							if (terms.get(j) instanceof ExtractionTerm) newFilter.addTerm((com.qualara.rosetta.component.Term)terms.get(j));
						}
				}
				ExtractionMasterFilter emf = new ExtractionMasterFilter();
				emf.setRootFilter(newFilter);
				elementList.add(emf);
			}
			else if (element instanceof CategoryRulesElement) {
				CategoryRulesElement cre = (CategoryRulesElement) element;
				// A rule contributes its equation string and not a filter, so the returned list
				// mixes ExtractionMasterFilter, String and MasterFilter operands.
				elementList.add(cre.getBeanEquation());
			}

			else {
			// Add each value to the list of master filters for the And statement.
			MasterFilterUserObject mfUO = CategoryElementHelper.getMasterFilterUserObjectFromCategoryElement(element);
					elementList.add(mfUO.getFilter());
			}
		}
		return elementList;
	}

    /**
     * ArrayList containing the selected master filters for an add command.
     */

    private  MasterFilter[]  getMasterFilters(CategoryElement[] elements) {
		// Concepts are collapsed into a single literal filter here, the same way getElementList
		// collapses them.
		ArrayList filterList = new ArrayList();

		for (int i = 0; i < elements.length; i++) {
		    CategoryElement element = elements[i];
			if (element instanceof CategoryConceptElement) {
				CategoryConceptElement catCon = (CategoryConceptElement) element;
				MasterFilter filters[] = catCon.getMasterFilters();

					//create literal filter from this category concept
					LiteralFilter newFilter = new LiteralFilter();
					new StringBuffer("[");
					for (int k = 0; k < filters.length; k++) {
						List terms = filters[k].getRootFilter().getElements();
						for (int j = 0;j < terms.size(); j++) {
							if (terms.get(j) instanceof ExtractionTerm) newFilter.addTerm((com.qualara.rosetta.component.Term)terms.get(j));
						}
				}
				ExtractionMasterFilter emf = new ExtractionMasterFilter();
				emf.setRootFilter(newFilter);
				filterList.add(emf);
			}
			else if (element instanceof CategoryRulesElement) {
				CategoryRulesElement cre = (CategoryRulesElement) element;
				return cre.getMasterFilters();
			}
			else {

			// Add each value to the list of master filters for the And statement.
			MasterFilterUserObject mfUO = CategoryElementHelper.getMasterFilterUserObjectFromCategoryElement(element);
					filterList.add(mfUO.getFilter());
			}
		}

		return (MasterFilter[]) filterList.toArray(new MasterFilter[filterList.size()]);
	}




	/**
	 * Each selected element becomes its own new category, and the undo manager records the change.
	 */
	public void doAddoSeperateNewCategories() {
		CategoryElement[] elements = getSelectedCategoryElements();
		MainUndoManager undoManager = getUndoManger();
		final CategoryManager categoryManager = getSession().getCategoryManager();
		CategoryEditHelper.addSeperateCategories(undoManager, categoryManager, elements, null);
	}

	/*
	 * move to separate categories
	 */
	public void doMoveToSeperateNewCategories() {
		CategoryElement[] elements = getSelectedCategoryElements();
		MainUndoManager undoManager = getUndoManger();
		final CategoryManager categoryManager = getSession().getCategoryManager();
		// The elements are removed from their current category first and then added as separate
		// categories. Both steps use the same undo manager.
		CategoryEditHelper.removeCategoryElements(undoManager, categoryManager, elements);
		CategoryEditHelper.addSeperateCategories(undoManager, categoryManager, elements, null);
	}


	public void doAddToCategoryDots() {
		Category[] categories = getSession().getCategoryManager().getCategoryDefinitions().getCategories();
		List<Category> categoriesList = Arrays.asList(categories);
        // The chooser dialog lists every defined category. Only an OK answer passes the selected
        // category ID on.
        MoreMenuItemsTreeDlg dlg = new MoreDailogFactory.CategoryMoreMenuItemsDlg(getApplication().getDialogFrame(), 1, null, categoriesList, true);
        dlg.setVisible(true);
        if (dlg.getValue() == MoreMenuItemsTreeDlg.OK_OPTION) {
            final String id = dlg.getSelectedValue();
            doAddToCategory(id);
        }
	}


	/*
	 * Add elements to category
	 */
	public void doAddToCategory(String catID) {
		CategoryElement[] elements = getSelectedCategoryElements();
		MainUndoManager undoManager = getUndoManger();
		final CategoryManager categoryManager = getSession().getCategoryManager();
		// A null ID creates a new category that holds the selected elements; otherwise the
		// elements are added to the existing category.
		if (catID == null) {
			CategoryEditHelper.addCategory(undoManager, categoryManager, elements, null, null, Boolean.valueOf(true));
		}
		else {
			Category cat = categoryManager.getCategoryDefinitions().getCategory(catID);
			CategoryEditHelper.addElements(undoManager, categoryManager, cat, elements, new UIEventInfo(true, false), false);
		}
	}

 	public void doAddToCategory(String catID[]) {
		org.apache.logging.log4j.LogManager.getLogger( getClass().getName()).debug("Callback CategoryElementTable.doAddToCategory not implemented");
	}

	private MainUndoManager getUndoManger() {
		QuestionManager questionManager = ((UIProjectAdministrator) getSession().getProjectAdministrator()).getProject().getQuestionManager();
		UIQuestion questionCategoryView = (UIQuestion) questionManager.getCategoryView();
		return questionCategoryView.getUndoManager();
	}

	public void doMoveToCategoryDots() {
		Category[] categories =
			getSession().getCategoryManager().getCategoryDefinitions().getCategories();

		java.util.List<Category> categoriesList = Arrays.asList(categories);

		MoreMenuItemsTreeDlg dlg =
			new MoreDailogFactory.CategoryMoreMenuItemsDlg(
				getApplication().getDialogFrame(),
				2,
				null,
				categoriesList,
				true);
		dlg.setVisible(true);
		if (dlg.getValue() == MoreMenuItemsTreeDlg.OK_OPTION) {
			final String id = dlg.getSelectedValue();
			doMoveToCategory(id);
		}
	}


	/*
	 * moved elements to category
	 */
	public void doMoveToCategory(String catID) {
		CategoryElement[] elements = getSelectedCategoryElements();
		boolean deleteCat = false;
		// A null ID means the elements move into a new empty category, created without the rename
		// step. If creation yields null the move is abandoned, and deleteCat tells the helper that
		// the category was made for this move.
		if (catID == null) {
			Category cat = doNewEmptyCategory(false);
			if (cat == null) return;
			catID = cat.getId();
			deleteCat=true;
		}
		MainUndoManager undoManager = getUndoManger();
		//move category element to category
		final CategoryManager categoryManager = getSession().getCategoryManager();
		// The selection was captured at the start, before a new category could change what is
		// selected.
		CategoryEditHelper.moveCategoryElements(undoManager, categoryManager, elements, catID, deleteCat);

	}

	public void deleteSelectedCategoriesElements() {
		CategoryElement[] categoryElems = getSelectedCategoryElements();
		MainUndoManager undoManager = getUndoManger();
		final CategoryManager catManager = getSession().getCategoryManager();
		// The selected elements are deleted through the undo manager, so the deletion can be
		// undone.
		CategoryEditHelper.removeCategoryElements(undoManager, catManager, categoryElems);
	}


    /**
     * Notify the SelectionManager that the selection has changed.
     */
    protected abstract void notifySelectionManager( boolean displayData);

    protected SelectionInfo createSelectionInfo(CategoryElement selectedElements[]) {
        final SelectionInfo selectionInfo = new SelectionInfo( selectedElements);
        // Stamping this table as parent lets processSelectionChanged recognise its own selection
        // when it comes back from the selection manager.
        selectionInfo.setParentData(this);
        return selectionInfo;
    }

    /**
     * Clears this table's selection when a non-empty selection was made elsewhere.
     */
    public void processSelectionChanged(SelectionInfo selectionInfo) {
    	// A selection made by another component clears this table's rows, but null, this table's
    	// own selections and EMPTY_SELECTION leave it as it is.
    	if (selectionInfo != null && selectionInfo.getParentData() != this) {
            if (selectionInfo != SelectionInfo.EMPTY_SELECTION) {
                clearSelection();
            }
        }
    }

    public void doSelectAll() {
    	// Select-all and copy are delegated to the inherited clipboard manager.
    	tableClipBoardManager.doSelectAll();
    }

    public void doCopy() {
    	tableClipBoardManager.doCopy();
    }

    public void doDelete() {
    	deleteSelectedCategoriesElements();
    }

    public Category doNewEmptyCategory() {
    	return doNewEmptyCategory(true);	//By default, the new category is renamed
    }

    public Category doNewEmptyCategory(boolean isDoRename) {

		// Creating a category is delegated to the category panel in the main window frame, so this
		// needs a MainWindowFrame to exist.
		return((MainWindowFrame) getApplication().getFrame()).getRosettaPanel().getCategoryArea().getCategoryPanel().doNewEmptyCategory(isDoRename);

    }

    public boolean canMoveOrAddToCategory() {
		return hasSelection();
    }

    public boolean canMoveOrAddAsAndRuleToCategory() {
    	CategoryElement[] categoryElements = getSelectedCategoryElements();
    	// This is true only when something is selected and at least one of the selected elements
    	// is a rule.
    	return categoryElements != null && categoryElements.length > 0 && isCategoryRule(categoryElements);
    }

    public boolean canMoveOrAddEachAsCategory() {
		return hasSelection();
    }

    /**
     * Whether any of the elements is a rule.
	 */
	private boolean isCategoryRule(CategoryElement[] elements) {
		// A null or empty array gives false. The loop returns at the first CategoryRulesElement it
		// finds.
		if (elements != null) {
	    	for (int j=0;j<elements.length;j++) {
	    		CategoryElement element = elements[j];
				if (element instanceof CategoryRulesElement) {
					return true;
				}
			}
		}

		return false;
	}

	public boolean isSelectionAllMasterFilterElements() {
		CategoryElement[] categoryElements = getSelectedCategoryElements();
    	// The check is delegated to CategoryElementHelper, using the same selection that commands
    	// act on.
    	return CategoryElementHelper.isAllMasterFilterElements(categoryElements);
    }

    public void doDisplay() {
		doDisplayDataAndGraph();
    }

    public void doDisplayDataAndGraph() {
		// The selection manager is notified with displayData true, which the plain selection
		// listener never does.
		notifySelectionManager(true);
    }


    /**
     * Is the current Category User Rule, a non auto created rule.
     * <code>true</code> if the category user rule can be modified.
     * <code>false</code> if the category user rule can't be modified.
     */
    private boolean isCategoryUserRule() {
    	CategoryElement[] selectedCategoryElements = getSelectedCategoryElements();
    	// This is true only for exactly one selected element that is a rule and was not
    	// auto-created. Multiple selections always give false.
    	if(selectedCategoryElements.length == 1
    			&& selectedCategoryElements[0] instanceof CategoryRulesElement) {

    		CategoryRulesElement selectedCategoryRule = (CategoryRulesElement)selectedCategoryElements[0];
    		if(!selectedCategoryRule.isAutoCreated()) {
    			return true;
    		}
    	}
    	return false;
    }

    /**
     * Allow the user to modify the category user rule.
     */
    public void doEditCategoryRule() {
    	CategoryElement[] selectedCategoryElements = getSelectedCategoryElements();
    	if(selectedCategoryElements.length == 1
    			&& selectedCategoryElements[0] instanceof CategoryRulesElement) {

    		CategoryRulesElement selectedCategoryRule = (CategoryRulesElement)selectedCategoryElements[0];
    		Category parent = selectedCategoryElements[0].getParent();
    		String id = selectedCategoryRule.getId();
    		String eq = selectedCategoryRule.getBeanEquation();
    		// The editor receives the parent category ID, the rule ID and the rule equation, in
    		// that order, as one array.
    		getSession().getToolbarMenuManager().doEditCategoryRule(new Object[]{parent.getId(), id, eq});
    	}
    }

    public void doCategoryScoring() {
        // Category scoring and category building are delegated to the session's toolbar menu
        // manager and are not tied to the selection.
        RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
        toolbarMenuManager.doCategoryScoring();
    }

    public void doBuildCategories() {
        RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
        toolbarMenuManager.doBuildCategories();
    }

	/**
	 * Allows the user to sort the data in ascending order
	 */
	public void doSortAscending(){
		// The sort codes follow the sorter's convention: 0 ascending, 2 descending and 1 the order
		// in which rows were entered. The header is repainted so its sort indicator updates.
		this.getTableSorter().sortTableColumn(this.popupColumn, 0);
		this.getTableHeader().repaint();
	}

	/**
	 * Allows the user to sort the data in descending order
	 */
	public void doSortDescending(){
		this.getTableSorter().sortTableColumn(this.popupColumn, 2);
		this.getTableHeader().repaint();
	}

	/**
	 * Allows the user to sort the data in the order the rows where entered
	 */
	public void doSortUserDefined(){
		this.getTableSorter().sortTableColumn(this.popupColumn, 1);
		this.getTableHeader().repaint();
	}

    public void doAddTermsToType(String type) {
    	// The term names come from the selected elements through CategoryElementHelper.
    	BuilderAPIHelper.doAddTermsToType(getApplicationID(), type, getTermNames());
    }

	/**
	 * Shortcut
	 */
	private String[] getTermNames() {
		CategoryElement[] categoryElems = getSelectedCategoryElements();
		return CategoryElementHelper.getTermNames(categoryElems);
	}

    public void doAddTermsToSynonym(String synonym) {
     	BuilderAPIHelper.doAddTermsToSynonym(getApplicationID(), synonym, getTermNames());
    }

	public void doExcludeFromExtraction() {
		String[] terms= getTermNames();
		// Null term names skip the call to the builder API.
		if (terms != null) {
			UIApp.getBuilderAPi(getApplicationID()).createExcludeFromTerm(terms);
		}
	}

    /**
     * Free up all resources
     */
    public void dispose() {
    	// The listeners are removed from the shared preferences object and the default DragSource,
    	// and their fields are cleared, so a second dispose call does nothing more.
    	if (propertySetListener != null) {
			BasicApplication.getUIPreferences().removePropertySetListener(propertySetListener);
			propertySetListener = null;
		}

		if (dragSourceListener != null) {
			DragSource.getDefaultDragSource().removeDragSourceListener(dragSourceListener);
			dragSourceListener = null;
		}

        if (columnRenderer != null) {
          columnRenderer = null;
        }

        // The current model is disposed last, after the listeners that could still repaint or drag
        // from the table have been removed.
        final CategoryElementTableModel model = getCategoryElementTableModel();
        if (model != null) {
	      	model.dispose();
        }
    }

    public void doPaste(Transferable t) {
		// Only master-filter data is accepted; other transferables are ignored without feedback.
		if (t.isDataFlavorSupported(RosettaFlavors.MASTER_FILTER_FLAVOR)) {
			MasterFilterTransferInfo masterFilterTransferInfo = null;
			try {
				masterFilterTransferInfo = (MasterFilterTransferInfo) t.getTransferData(RosettaFlavors.MASTER_FILTER_FLAVOR);

				if (masterFilterTransferInfo != null) {
					CategoryElement[] elements = convertFiltersToElements(masterFilterTransferInfo);
					MainUndoManager undoManager = getUndoManger();
					// add the pasted elements to this table's category
					final CategoryManager categoryManager = getSession().getCategoryManager();
					// The pasted filters become elements of this table's category and are recorded
					// on the undo manager. With no category nothing is added.
					if (category != null) CategoryEditHelper.addElements(undoManager, categoryManager, category, elements, null, false);
				}
			} catch (UnsupportedFlavorException e) {
				// Flavor and I/O failures are logged at debug level, and the paste is dropped.
				org.apache.logging.log4j.LogManager.getLogger( getClass().getName()).debug("", e);
			} catch (IOException e) {
				org.apache.logging.log4j.LogManager.getLogger( getClass().getName()).debug("", e);
			}
		}
    }

    /**
	 * convert masterfilters to category elements
	 * @param masterFilterTransferInfo
	 * @return
	 */
	private CategoryElement[] convertFiltersToElements(MasterFilterTransferInfo masterFilterTransferInfo ) {
		// A null transfer info yields an empty array instead of null.
		CategoryElement[] elements = new CategoryElement[0];
		if (masterFilterTransferInfo != null) {
			MasterFilter[] masterFilter = masterFilterTransferInfo.getFilter();
			elements = CategoryFactory.createCategoryElements(masterFilter);
		}
		return elements;
	}


	/**
	 * Return true/false if extraction table enables display data menu
	 * @return
	 */
    public boolean isDisplayDataEnabled() {
		// This is the same test as hasSelection: any selected row enables data display, whatever
		// its kind.
		return getSelectedRowCount() > 0;
    }




	/*****************************************************************
	 * The renderer for the column headers
	 *****************************************************************/
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
	public class DescriptorsColumnRenderer extends AbstractTypedSortColumnRenderer {
	    /**
	     * Constructor.
	     */
	    public DescriptorsColumnRenderer() {
		super(false);
	    }

	    /**
	     * Determine the icon for the column
	     * @param table current table
	     * @param colIndex column index
	     * @return The appropriate icon
	     */
	    public Icon getColumnIcon(JTable table, int colIndex) {
			// The icon is chosen from the model's column ID and not from the position, so it stays
			// correct in both layouts. The name and type columns get no icon.
			final CategoryElementTableModel tableModel = getCategoryElementTableModel();
			final String colID = tableModel.getColumnID(colIndex);
	        Icon icon = null;
	        // Only the count columns have an icon
	        if (colID.equals("COLUMN_ELEMENT_DOC_COUNT")) {
			icon = docImage;
		    }  else if (colID.equals("COLUMN_ELEMENT_GLOBAL_COUNT")) {
		    	icon = globalImage;
		    }
		    return icon;
		 }

		 public TableModel getTablemodel() {
              return null;
          }
       }

	 @Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
	    class CategoryElementTransferHandler extends TransferHandler {

			CategoryElementTable table = null;

			public CategoryElementTransferHandler(CategoryElementTable table) {
				// The table is held explicitly so that the selection is read from the table passed
				// in at construction, whatever component Swing passes to createTransferable.
				this.table = table;
			}

			/*
			* (non-Javadoc)
			* @see javax.swing.TransferHandler#createTransferable(javax.swing.JComponent)
			*/
			protected Transferable createTransferable(JComponent c) {
				Transferable t = null;
				int[] selectedRows = table.getSelectedRows();
				// Returning null for an empty selection means no transfer starts.
				if (selectedRows.length == 0)
					return null;
				Object[] values = new Object[selectedRows.length];
				for (int i = 0; i < selectedRows.length; i++) {
					// Column 0 carries the row's node-info object, the same value the drag-cursor
					// listener inspects.
					Object v = table.getValueAt(selectedRows[i], 0);
					values[i] = v;
				}
				t = new CategoryElementsTransferable(values);
				return t;
			}

			public boolean canImport(){
				return true;
			}

			/*
			* (non-Javadoc)
			* @see javax.swing.TransferHandler#getSourceActions(javax.swing.JComponent)
			*/
			public int getSourceActions(JComponent c) {
				// Only COPY is offered, so a drag from this table never asks the source to remove
				// its rows.
				return COPY;
			}

			/*
			* (non-Javadoc)
			* @see javax.swing.TransferHandler#exportDone(javax.swing.JComponent, java.awt.datatransfer.Transferable, int)
			*/
			protected void exportDone(JComponent source, Transferable data, int action) {
			}

	    }

	  	/**
   * The renderer for the document count cells
   *****************************************************************/
  @Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
  class DocColumnRenderer extends DefaultTableCellRenderer {

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

	  // For a null value the super call is skipped and only the right alignment below is applied.
	  if(value != null){
	  	super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (value instanceof Integer) {
			int score = ((Integer) value).intValue();
			// The icon is cleared on each call because the one renderer instance paints every
			// cell, and an earlier cell's NeedScore icon would otherwise stay visible.
			this.setIcon(null);
			// -1: score needed, -2: no value
			if (score == -1) {
				this.setIcon(UILocale.getImage("NeedScore"));
				this.setText("");
			} else if (score == -2) {
				this.setText("-");
			} else {
				this.setText(""+score);
			}
		}
		else {
			setText(value.toString());
		}
	 }

	 // Right alignment is applied on every call, so counts line up whether or not the value was
	 // null.
	 this.setHorizontalTextPosition(SwingConstants.RIGHT);
	 this.setHorizontalAlignment(SwingConstants.RIGHT);
	 return this;
   }
  }


}
