/*
 * A Swing table of type patterns built from the session's extraction manager TLA model: column 0
 * uses the default renderer, column 1 uses an icon renderer, and columns 2 onward each hold one
 * MasterFilterUserObject per type. Every finished selection change runs processSelection. That
 * method collects the types of each selected row, links every pair of them, sends a
 * TLATypeSelectionInfo to the TLA view's selection model, and passes one key string per row to the
 * concept table. Category commands, drag and drop, and category checks all turn each row into one
 * nested ANDFilter chain through getMasterFilterOneLine. Toolbar and menu commands reach the do
 * methods through TypeActionHandler, which is installed as the command redirection target whenever
 * the table gains permanent focus or one of its menus opens.
 */
package com.qualara.rosetta.ui.panel.tla;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ANDFilter;
import com.qualara.rosetta.component.BaseFilter;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.EmptyType;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.MatchedPatternFilter;
import com.qualara.rosetta.component.TLAFilterSettings;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.TypeFilter;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.category.model.CategoryRelation;
import com.qualara.rosetta.component.category.model.CategoryRulesElement;
import com.qualara.rosetta.component.extraction.ExtractionManagerImp;
import com.qualara.rosetta.component.extraction.ExtractionMasterFilter;
import com.qualara.rosetta.component.extraction.ExtractionMatchedPattern;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.MasterFilterUserObject;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.session.managers.QuestionManager;
import com.qualara.rosetta.session.model.TLADataModel;
import com.qualara.rosetta.session.model.TLAModel;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.CategoryEditHelper;
import com.qualara.rosetta.ui.MainUndoManager;
import com.qualara.rosetta.ui.MainWindowFrame;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UIEventInfo;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UIQuestion;
import com.qualara.rosetta.ui.UITLAView;
import com.qualara.rosetta.ui.clipboard.TableClipBoardManager;
import com.qualara.rosetta.ui.component.MainWindowSortTable;
import com.qualara.rosetta.ui.component.renderers.InIconRenderer;
import com.qualara.rosetta.ui.dialog.MoreMenuItemsTreeDlg;
import com.qualara.rosetta.ui.dialog.TLAFilterSettingsDialog;
import com.qualara.rosetta.ui.dragDrop.MasterFilterTransferable;
import com.qualara.rosetta.ui.dragDrop.RosettaDragSource;
import com.qualara.rosetta.ui.event.RulesEditorCloseEvent;
import com.qualara.rosetta.ui.event.RulesEditorCloseListener;
import com.qualara.rosetta.ui.managers.RedirectCommand;
import com.qualara.rosetta.ui.managers.RosettaActionManager;
import com.qualara.rosetta.ui.managers.RosettaToolbarMenuManager;
import com.qualara.rosetta.ui.managers.TLATypeSelectionInfo;
import com.qualara.rosetta.ui.managers.UIProjectAdministrator;
import com.qualara.rosetta.ui.model.TableSorter;
import com.qualara.rosetta.ui.panel.Extract.ExtractionTableMasterFilterRenderer;
import com.qualara.rosetta.ui.util.BuilderAPIHelper;
import com.qualara.rosetta.ui.util.MenuAdapter;
import com.qualara.rosetta.ui.util.MenuUtil;
import com.qualara.rosetta.ui.util.MoreDailogFactory;
import com.qualara.util.ui.TableUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.MenuEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

@Copyright("\r\n" + 
 	"\r\n" + 
 	"Licensed Materials - Property of Example Vendor\r\n" + 
 	"\r\n" + 
 	"Example Vendor Products: Text Analytics\r\n" + 
 	"\r\n" + 
 	"(C) Copyright Example Vendor 2003, 2011\r\n" + 
 	"\r\n" + 
 	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
 	"Schedule Contract with Example Vendor.\r\n" + 
 	"\r\n")
public class TLATable extends MainWindowSortTable implements TypePopupMenuFactory.PopupMenuCallback,
RulesEditorCloseListener
{
	/**
	 * Key for every UIApp and BasicApplication lookup in this table, and it is also handed to the
	 * renderers, dialogs and drop listener it creates.
	 */
	private int applicationID;
	
	/**
	 * Replaced by resetModel and clearTable, refilled by doUpdate, and nulled by dispose, so read
	 * it through the field or getTlaTableModel rather than keeping a copy.
	 */
	private TLATableModel tlaTableModel;
	
	private TLAPanel tlaPanel;
	
	/**
	 * Performs copy and select-all for the table and reports whether a paste is possible, which
	 * enableClipboardMenus uses to set the Paste command.
	 */
	private TableClipBoardManager tableClipBoardManager;
	
	/**
	 * Receives the toolbar commands listed in its redirectedCommands once setCommandRedirection
	 * has installed it.
	 */
	private TypeActionHandler typeActionHandler = new TypeActionHandler();
	
	/**
	 * Column under the last right click; doSortAsc, doSortDes and doSortNatural sort by this
	 * column.
	 */
	private int column;
	
	private int row;
	
	/**
	 * Passed to TLADataModel on each doUpdate and shown as the state of the popup's single-column
	 * check box; doShowSingleColumns_CBMI flips it.
	 */
	private boolean showSingleColumn = true;
	
	/**
	 * Handles the Edit, View and Category menus and is registered as focus-based, so it is bound
	 * to this component.
	 */
	protected FocusMenuListener focusMenuListener = new FocusMenuListener();
	
	protected NonFocusMenuListener nonFocusMenuListener = new NonFocusMenuListener();
	
	private TLADragSource tlaDragSource;

	private TLATransferHandler tlaTransferHandler;

	/**
	 * Renders column 1, and extractionAdvised and setRenderersExtractionNeededColor also update
	 * it.
	 */
	public InIconRenderer iconRenderer = null;
	
	/**
	 * Renders cells in columns 2 and up whose value is neither null nor a String, as chosen in
	 * getCellRenderer.
	 */
	private ExtractionTableMasterFilterRenderer typeRenderer;
	

    
	/**
	 * Releases the model and drops the panel, clipboard, handler and listener references. Most
	 * other methods dereference these fields, so the table must not be used after this call.
	 */
	@Override
	public void dispose()
	{
	    if (this.tlaTableModel != null) {
	        this.tlaTableModel.dispose();
	        this.tlaTableModel = null;
		}
	    this.tlaPanel = null;
	    this.tableClipBoardManager = null;
	    this.typeActionHandler = null;
	    this.focusMenuListener = null;
	    this.nonFocusMenuListener = null;
	}
	

	public TLATable(int applicationID, TLAPanel tlaPanel)
	{
		super(applicationID, false);
		this.applicationID = applicationID;
		this.typeRenderer = new ExtractionTableMasterFilterRenderer(false, false, applicationID);
		this.tlaPanel = tlaPanel;
		this.tlaTableModel = new TLATableModel();
		this.tableClipBoardManager = new TableClipBoardManager(this);

		
		this.setSortTableModel(tlaTableModel);		

		// Must be created before setRenderersExtractionNeededColor below, because that method
		// dereferences both typeRenderer and iconRenderer.
		this.iconRenderer = new InIconRenderer();

		UIPreferences uiPrefs = BasicApplication.getUIPreferences();
		Color color = uiPrefs.getColorPreference("ColorHighlightBackgroundText");
		this.setRenderersExtractionNeededColor(color);

		getSelectionModel().addListSelectionListener(
				new ListSelectionListener()
				{
					public void valueChanged(ListSelectionEvent e)
					{
						// While a mouse drag is still adjusting the selection the event is
						// skipped, so the selection is processed once per finished gesture, with
						// display and fromDisplay both false: the TLA view is only notified and
						// the concept table is updated.
						if (!e.getValueIsAdjusting())
							processSelection(false,false);
					}
				});
		
		// The non-focus listener reacts to the Tools menu whatever has focus; the focus-based
		// listener is tied to this table and handles Edit, View and Category.
		getSession().getToolbarMenuManager().addNonFocusBasedMenuListener(nonFocusMenuListener);
	    getSession().getToolbarMenuManager().addFocusBasedMenuListener(this, this.focusMenuListener);

	    // Add a focus listener
	    addFocusListener(new FocusAdapter()
		{
	        public void focusGained(FocusEvent e)
			{
	            // Temporary focus changes, such as opening a popup, are ignored so the toolbar
	            // state is not flipped off and on. On a permanent gain the redirection is
	            // installed before the buttons are enabled, so enabled commands reach this table's
	            // handler.
	            if (! e.isTemporary())
				{
	            	setCommandRedirection();
					enableToolbarButtons();
	            }                    
	        }

	        public void focusLost(FocusEvent e)
			{
	            if (! e.isTemporary())
					disableToolbarButtons();
	        }
	    });
		
		// Rows are selected as a whole and several ranges may be selected at once; every selection
		// walk below relies on row selection only.
		this.setAutoResizeMode(AUTO_RESIZE_ALL_COLUMNS);
		getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		this.setRowSelectionAllowed(true);
		this.setColumnSelectionAllowed(false);
		this.setColumnHeaderHorizontalPosition(SwingConstants.LEFT);
		
		// Must run after the model and clipboard manager exist, since the transfer handler reads
		// the selection through getSelectedMasterFilters.
		this.setDragDrop();
	}
	
	/**
	 * Registers this table for close events from the user rules panel; it requires the application
	 * frame to be a MainWindowFrame because of the cast.
	 */
	public void addRulesEditorClosingListener()
	{
		((MainWindowFrame) UIApp.getUIApplication(applicationID).getFrame()).getRosettaPanel().getUserRulesPanel().addRulesEditorClosingEventListener(this);
		
	}
	
	/**
	 * Dragging is enabled only if the rules panel still reports that it is editing when the close
	 * event arrives, and is disabled otherwise.
	 */
	public void rulesEditorcloseEventOccurred(RulesEditorCloseEvent evt) {
		if (((MainWindowFrame) UIApp.getUIApplication(applicationID).getFrame()).getRosettaPanel().getUserRulesPanel().isEditing())
		{
			this.setDragEnabled(true);
			
		}
		else
		{
			this.setDragEnabled(false);
		}
	}
	
	 /**
	  * Installs the transfer handler that builds the drag data, a drop target served by
	  * GenericDropTargetListener, and a listener on the shared default DragSource that sets the
	  * drag cursor.
	  */
	 public void setDragDrop()
	 {
		 tlaTransferHandler = new TLATransferHandler(this);				
		 setTransferHandler(tlaTransferHandler);
		 	
		 	
		 new DropTarget(this, new GenericDropTargetListener(applicationID, this));
		 // The default DragSource is shared across the application, so this listener also sees
		 // drags that start in other components, which is why dragEnter checks its source.
		 DragSource source =  DragSource.getDefaultDragSource();
		 source.addDragSourceListener( new DragSourceListener() 
		 {
			public void dragDropEnd(DragSourceDropEvent dsde) 
			{
			}

			public void dragEnter(DragSourceDragEvent e) 
			{
				DragSourceContext context = e.getDragSourceContext();

				// Only drags that start in a TLATable get a custom cursor; all others keep theirs.
				if (!(context.getComponent() instanceof TLATable))
				{
					return;
				}

				e.getLocation();
				int[] allSelectedRows = TLATable.this.getSelectedRows();
				// With no selected rows nothing is dragged, so the cursor is left as it is.
				if (allSelectedRows.length == 0) 
				{
					return;
				}

				int dragAction = e.getDropAction();
	
				Cursor dragCursor = null;
				
				// The cursor depends only on the number of selected rows: 3 rows give the
				// multiple-copy cursor and 1 row gives the pattern cursor.
				dragCursor = getCursor(allSelectedRows.length, dragAction);
				
				context.setCursor(dragCursor);
			}

			public void dragExit(DragSourceEvent dse) 
			{
			}

			public void dragOver(DragSourceDragEvent dsde) 
			{
			}
			
			public void dropActionChanged(DragSourceDragEvent dsde)
			{
			}

			protected Cursor getCursor(int value, int dragAction) 
			{
				Cursor dragCursor = null;

				if (value>1) 
				{
					dragCursor = RosettaDragSource.dragMultipleCopy;
				} 
				else 
				{ 
					dragCursor = RosettaDragSource.dragpatternCopy;			
				}
				return dragCursor;
			}

			// Chooses a cursor from the first item of the user object. A Term gives the dot cursor
			// under a MatchedPatternFilter root and the term cursor otherwise, a Type gives the
			// type cursor, and anything else keeps the default.
			protected Cursor getMasterFilterCursor(MasterFilterUserObject userObject,
					int dragAction) 
			{
				Cursor dragCursor = Cursor.getDefaultCursor();
				Object item = userObject.get(0);
				BaseFilter rootFilter = userObject.getFilter().getRootFilter();
				boolean isMatchedPattern = rootFilter instanceof MatchedPatternFilter;
				if (item instanceof Term )
				{
					if (isMatchedPattern)
					{
						dragCursor = RosettaDragSource.dragDotCopy;	
					}
					else
					{
						dragCursor = RosettaDragSource.dragTermCopy;
					}
				}
				else if ( item instanceof Type)
				{
					dragCursor = RosettaDragSource.dragTypeCopy;
				}
				
				// Outside a matched pattern, more than one item overrides the earlier choice; for
				// example two Terms under an ANDFilter root end with the pattern cursor.
				if (!isMatchedPattern)
				{
					if (userObject.size() > 1)
					{
						dragCursor = RosettaDragSource.dragpatternCopy;	
					}
				}
				
				return dragCursor;
			}
		 });
	 }

	/**
	 * Reads the highlight color preference again on each call, so a changed preference reaches
	 * both renderers together with the new advised flag.
	 */
	public void extractionAdvised(boolean extractionAdvised)
	{
		UIPreferences uiPrefs = BasicApplication.getUIPreferences();
		Color color = uiPrefs.getColorPreference("ColorHighlightBackgroundText");

		this.setRenderersExtractionNeededColor(color);
		this.typeRenderer.setExtractionAdvised(extractionAdvised);
		this.iconRenderer.setExtractionAdvised(extractionAdvised);
	}

	private void setRenderersExtractionNeededColor(Color color)
	{
		typeRenderer.setColorExtractionNeeded(color);
		iconRenderer.setColorExtractionNeeded(color);
	}

	/**
	 * Shift+F10 opens the type popup at TableUtilities' popup location and consumes the event; the
	 * repaint and the call to super run for every key event.
	 */
	public void processKeyEvent(KeyEvent event)
	{
		
		// The Shift check below is nested under this condition, so only key presses, not releases
		// or typed events, can open the popup.
		if (event.getID()==KeyEvent.KEY_PRESSED)
		
		if (event.isShiftDown()) 
		{
				if (event.getKeyCode()==KeyEvent.VK_F10) 
				{ 
						JPopupMenu popUpMenu = TypePopupMenuFactory.createPopupMenu(this, this);

						Point showPoint = TableUtilities.getPopupDisplayLocation(this);

						popUpMenu.show(this, (int)showPoint.getX(),(int) showPoint.getY());

						event.consume();
				}
		}
		
		this.repaint();
		super.processKeyEvent(event);
		
	}
	
	/**
	 * Runs on permanent focus loss and turns off all four clipboard and delete commands, so they
	 * cannot act on this table while another component has focus.
	 */
	private void disableToolbarButtons()
	{
		RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
		toolbarMenuManager.setCommandEnabled("Delete", false);
	
		toolbarMenuManager.setCommandEnabled("Cut", false);
		toolbarMenuManager.setCommandEnabled("Copy", false);
		toolbarMenuManager.setCommandEnabled("Paste", false);
	}

	private void enableToolbarButtons()
	{
		enableClipboardMenus();
	}
    
    /**
     * Cut and Delete are always off, because this table only reads its rows. Copy follows whether
     * any row is selected, and Paste follows the clipboard manager.
     */
    protected void enableClipboardMenus()
    {
        RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
        boolean hasSelection = hasSelection();

        toolbarMenuManager.setCommandEnabled("Cut", false);
        toolbarMenuManager.setCommandEnabled("Copy", hasSelection);
        toolbarMenuManager.setCommandEnabled("Paste", this.tableClipBoardManager.canPaste());
        toolbarMenuManager.setCommandEnabled("Delete", false);
    }
    
	public int getApplicationID()
	{
		return applicationID;
	}

	/**
	 * Marks this table as the type table rather than the concept table.
	 */
	public boolean isConceptTable() 
	{
		return false;
	}

	/**
	 * Marks every cell of a row as used (1) when any category relation's pattern filter has an
	 * ANDFilter root whose toString equals the row's filter, ignoring case, and marks it unused
	 * (0) otherwise. The loop index is used as the row number, so this relies on
	 * getAllMasterFilters returning exactly one filter per row in row order.
	 */
	public void resetItalics_save()
	{
		MasterFilter[] allMasterFilters = getAllMasterFilters();
		CategoryManager categoryManager = getSession().getCategoryManager();
		Category[] cats = categoryManager.getCategoryDefinitions().getCategories(false); 
		boolean found = false;
		for (int i=0;i< allMasterFilters.length;i++)
		{
			found = false;
				MasterFilter mf = allMasterFilters[i];
				for (int sup =0;sup < cats.length; sup++)
				{
					Category supports = cats[sup];
					CategoryElement[] elements = supports.getElements();
					for (int elm=0;elm<elements.length;elm++)
					{
						// Compares exact classes, so subclasses of CategoryRelation are not
						// matched.
						if (elements[elm].getClass() == CategoryRelation.class)
						{
							CategoryRelation categoryRelation = (CategoryRelation)elements[elm];
							MasterFilter cmf = categoryRelation.getPatternFilter();
							BaseFilter bf = cmf.getRootFilter();
							if ( bf instanceof ANDFilter)
							{
								// The scan does not stop at the first match, so its cost is rows
								// times categories times elements.
								if (((ANDFilter) bf).toString().equalsIgnoreCase(mf.getRootFilter().toString()))
								{
									found=true;
								}
							}
						}	
					}
				}

			if (found)
				{
					setItalics(i, true);
				}
				else
				{
					setItalics(i, false);
				}
		}

	}

	/**
	 * Intentionally empty hook; this table sets no per-row icons.
	 */
	protected void setIcons(int row, int index) {}
	
	/**
	 * Writes the used status into the MasterFilterUserObject cells of one row, starting at column
	 * 2, and skips null cells.
	 */
	private void setItalics(int row, boolean isItalics)
	{
		int columnCount = getRealColumnCount(row);
		for (int i =2;i<columnCount;i++)
		{
			MasterFilterUserObject masterFilterUserObject = (MasterFilterUserObject)this.getValueAt(row,i);
			if (masterFilterUserObject!= null)
			{
				masterFilterUserObject.setUsedStatus(isItalics ? 1 : 0);
			}
			else
			{
				continue;
			}
		}
	}
	
	/**
	 * A right press first updates the selection for the popup, then records the row and column
	 * under the pointer (the sort commands use the column) and shows the popup with its
	 * single-column check box synced to showSingleColumn. The event is consumed, so the table's
	 * own mouse handling does not run for it.
	 */
	protected void processMouseEvent(MouseEvent event)
	{
		if (event.getID() == MouseEvent.MOUSE_PRESSED && SwingUtilities.isRightMouseButton(event))
		{	
			this.processPopupTriggerSelection(event);
			
			int x = event.getX();
			int y = event.getY();
			this.row = rowAtPoint(new Point(x, y));
			this.column = columnAtPoint(new Point(x, y));
			
			JPopupMenu popUpMenu = TypePopupMenuFactory.createPopupMenu(this, this);
			JMenuItem menuItem = MenuUtil.getMenuItem(popUpMenu, "TLAContext.ShowSingleColumns_CBMI");
			menuItem.setSelected(showSingleColumn);

			popUpMenu.show(this,x, y);
			
			event.consume();
		}
		else if (event.getID() == MouseEvent.MOUSE_PRESSED)
		{		
			// Other presses go to the default handling, which moves the selection and starts
			// drags.
			Point p = new Point(event.getX(), event.getY());
			this.rowAtPoint(p);
			super.processMouseEvent(event);
		}
		else
		{
			super.processMouseEvent(event);
		}
	}
	
	/**
	 * The sort column and order are read before the new model is installed and applied again
	 * afterwards, so the user's sort survives the reset.
	 */
	public void resetModel()
	{
		int sortColumn = this.getTableSorter().getSortColumn();
		int sortOrder = this.getTableSorter().getSortOrder();
		
		tlaTableModel = new TLATableModel();
		this.setSortTableModel(tlaTableModel);
		this.getTableSorter().sortTableColumn(sortColumn, sortOrder);		
	}

    /**
     * Wraps all selected rows' AND filters in one MasterFilterTransferable, passed as a
     * one-element array.
     */
    public void doAddToCategoryRule()
	{
		Transferable transferable = getTranferable();

		if (transferable != null)
			getSession().getToolbarMenuManager().doAddToCategoryRule(new Object[] { transferable });

	}
    
    /**
     * Adds each selected row's filter as its own new category through the category view's undo
     * manager, so each addition can be undone.
     */
    @Override
    public void doAddEachToSeperateCategories() {
    	MasterFilter[] masterFilters = getSelectedMasterFilters();
		QuestionManager questionManager = ((UIProjectAdministrator) getSession().getProjectAdministrator()).getProject().getQuestionManager();
		UIQuestion question = (UIQuestion)questionManager.getCategoryView();
		MainUndoManager undoManager = question.getUndoManager();
		CategoryManager categoryManager = getSession().getCategoryManager();

		CategoryEditHelper.addSeperateCategories(undoManager, categoryManager, masterFilters, null);
    	
    }

    /**
     * Shows a category picker over all categories; only OK continues, adding to the chosen
     * category ID.
     */
    @Override
	public void doAddToCategory() {
		Category[] cats = getSession().getCategoryManager().getCategoryDefinitions().getCategories();
		List<Category> catList = Arrays.asList(cats);
		MoreMenuItemsTreeDlg dlg = new MoreDailogFactory.CategoryMoreMenuItemsDlg(UIApp.getDialogFrame(applicationID),
				1, null, catList, true);
		dlg.setVisible(true);
		if (dlg.getValue() == MoreMenuItemsTreeDlg.OK_OPTION) {
			String ids = dlg.getSelectedValue();
			doAddToCategory(ids);
		}

    }

	/**
	 * A null category ID creates a new category from the selected rows' filters; otherwise the
	 * filters become elements of the existing category, all through the category view's undo
	 * manager.
	 */
	@Override
    public void doAddToCategory(String categoryID) {
    	
		MasterFilter[] masterFilters = getSelectedMasterFilters();
		QuestionManager questionManager = ((UIProjectAdministrator) getSession().getProjectAdministrator()).getProject().getQuestionManager();
		UIQuestion question = (UIQuestion)questionManager.getCategoryView();
		MainUndoManager undoManager = question.getUndoManager();
		CategoryManager categoryManager = getSession().getCategoryManager();
		
		if(categoryID == null)
		{
			CategoryEditHelper.addCategory(undoManager, categoryManager, null, masterFilters, null, null,true);
		}
		else
		{
			Category category = categoryManager.getCategoryDefinitions().getCategory(categoryID);
			CategoryEditHelper.addElements(undoManager, categoryManager, category, masterFilters, new UIEventInfo(true, false),false);
		}
	}

	/**
	 * Same picker flow as doAddToCategory, but the chosen ID goes to the AND-rule variant.
	 */
	public void doAddAndRuleToCategory()
	{
		Category[] cats = getSession().getCategoryManager().getCategoryDefinitions().getCategories();
		List<Category> catList = Arrays.asList(cats);
		MoreMenuItemsTreeDlg dlg = new MoreDailogFactory.CategoryMoreMenuItemsDlg(UIApp.getDialogFrame(applicationID),
				10, null, catList, true);
		dlg.setVisible(true);
		if (dlg.getValue() == MoreMenuItemsTreeDlg.OK_OPTION) {
			String ids = dlg.getSelectedValue();
			this.doAddAndRuleToCategory(ids);
		}
	}

	/**
	 * Joins all selected rows' filters into a single AND rule element, so two selected rows give
	 * one rule requiring both patterns. A null ID puts the rule in a new category; otherwise it is
	 * added to the category found for the ID.
	 */
	public void doAddAndRuleToCategory(String categoryID)
	{
		MasterFilter[] masterFilters = getSelectedMasterFilters();
		QuestionManager questionManager = ((UIProjectAdministrator) getSession().getProjectAdministrator()).getProject().getQuestionManager();
		UIQuestion question = (UIQuestion)questionManager.getCategoryView();
		MainUndoManager undoManager = question.getUndoManager();
		CategoryManager categoryManager = getSession().getCategoryManager();

		CategoryRulesElement rulesElement = CategoryRulesElement.createAndRule(masterFilters);
		Category category=categoryManager.getCategoryDefinitions().findCategory(categoryID);
		if(categoryID == null)
		{
			CategoryEditHelper.addCategory(undoManager, categoryManager,
                    new CategoryElement[] {rulesElement}, null,null, true);
		}
		else
		{
			CategoryEditHelper.addElements(undoManager, categoryManager, category, new CategoryElement[] {rulesElement}, new UIEventInfo(true, false),false);
		}
	}

	/**
	 * Returns the index of the last non-null column in the row, not a count. For example, in a
	 * 6-column model with values in columns 1 to 4, it checks column 5 (null) and then returns 4.
	 * It returns 0 only if every column from 1 up is null.
	 */
	private int getRealColumnCount(int row)
	{
		int realColumns  = 0;

		int cols = tlaTableModel.getColumnCount();
		for (int i=cols;i>1;i--)
		{
			if (this.getValueAt(row,i-1)==null) continue;
			else
				return i-1;
		}
		return realColumns;
	}

	/**
	 * Walks from the lowest to the highest selected view row and keeps only the rows that are
	 * actually selected, so the filters come in ascending row order. With no selection both bounds
	 * are -1, isSelectedIndex(-1) is false, and the result is an empty array.
	 */
	public MasterFilter[] getSelectedMasterFilters() 
	{
		ArrayList<MasterFilter> list = new ArrayList<MasterFilter>();

		int minRow = selectionModel.getMinSelectionIndex();
		int maxRow = selectionModel.getMaxSelectionIndex();
		MatchedPatternFilter matchedPatternFilter = new MatchedPatternFilter();
		ExtractionMatchedPattern matchedPattern = new ExtractionMatchedPattern();
		for (int index = minRow; index <= maxRow; index++) 
		{
			if (getSelectionModel().isSelectedIndex(index)) 
			{
				getMasterFilterOneLine(list, index);
			}
		}
		return list.toArray(new MasterFilter[list.size()]);
	}

	/**
	 * Builds one right-nested AND chain from the row's type cells and appends it as an
	 * ExtractionMasterFilter. Types A, B, C in columns 2 to 4 (last index 4) give AND(A, AND(B,
	 * C)).
	 */
	private void getMasterFilterOneLine(ArrayList<MasterFilter> list, int index)
	{
		ANDFilter levelOneAndFilter = new ANDFilter();
		int cols = this.getRealColumnCount(index);
		// Only rows whose last filled column is 2 to 7 (one to six types) produce a filter; any
		// other row adds nothing to the list.
		switch(cols)
		{
		   case 2:
			   MasterFilterUserObject masterFilterUserObject =  (MasterFilterUserObject)this.getValueAt(index,2);
 				levelOneAndFilter.setLeftFilter(masterFilterUserObject.getFilter().getRootFilter());

 				// A single type is paired with an empty TypeFilter, so the result is still an
 				// ANDFilter like every other row's.
 				EmptyType emptyType = new EmptyType();
 				TypeFilter typeFilter =new TypeFilter(emptyType, 0);
 				levelOneAndFilter.setRightFilter( typeFilter);

 				ExtractionMasterFilter eMaster = new ExtractionMasterFilter(levelOneAndFilter);
 				list.add(eMaster);
 				break;
		   case 3:
	             masterFilterUserObject =(MasterFilterUserObject) this.getValueAt(index,2);

				this.addAndLeftFilter(masterFilterUserObject,levelOneAndFilter);

				masterFilterUserObject =(MasterFilterUserObject) this.getValueAt(index,3);
				this.addAndRightFilter(masterFilterUserObject,levelOneAndFilter);

                eMaster = new ExtractionMasterFilter(levelOneAndFilter);
				list.add(eMaster);
				break;
			// Each deeper level takes the next cell as its left side, and the last cell closes the
			// deepest level on the right.
			case 4:
				ANDFilter levelTwoAndFilter = new ANDFilter();
					masterFilterUserObject =(MasterFilterUserObject) this.getValueAt(index,2);
					this.addAndLeftFilter(masterFilterUserObject,levelOneAndFilter);

					masterFilterUserObject =(MasterFilterUserObject) this.getValueAt(index,3);
					this.addAndLeftFilter(masterFilterUserObject,levelTwoAndFilter);

					masterFilterUserObject =(MasterFilterUserObject) this.getValueAt(index,4);
					this.addAndRightFilter(masterFilterUserObject,levelTwoAndFilter);

					// The levels are linked only after they are filled; linking order does not
					// matter because each level is a separate object.
					levelOneAndFilter.setRightFilter( levelTwoAndFilter);

					eMaster = new ExtractionMasterFilter(levelOneAndFilter);
					list.add(eMaster);
					break;
			case 5:
				levelTwoAndFilter = new ANDFilter();
				ANDFilter levelThreeAndFilter = new ANDFilter();

				masterFilterUserObject =(MasterFilterUserObject) this.getValueAt(index,2);
				this.addAndLeftFilter(masterFilterUserObject,levelOneAndFilter);

				masterFilterUserObject =(MasterFilterUserObject) this.getValueAt(index,3);
				this.addAndLeftFilter(masterFilterUserObject,levelTwoAndFilter);

				masterFilterUserObject =(MasterFilterUserObject) this.getValueAt(index,4);
				this.addAndLeftFilter(masterFilterUserObject,levelThreeAndFilter);

				masterFilterUserObject =(MasterFilterUserObject) this.getValueAt(index,5);
				this.addAndRightFilter(masterFilterUserObject,levelThreeAndFilter);
				levelOneAndFilter.setRightFilter( levelTwoAndFilter);
				levelTwoAndFilter.setRightFilter( levelThreeAndFilter);

				eMaster = new ExtractionMasterFilter(levelOneAndFilter);
				list.add(eMaster);
				break;
			case 6:
				levelTwoAndFilter = new ANDFilter();
				levelThreeAndFilter = new ANDFilter();
				ANDFilter levelFourAndFilter = new ANDFilter();

				masterFilterUserObject =(MasterFilterUserObject) this.getValueAt(index,2);
				this.addAndLeftFilter(masterFilterUserObject,levelOneAndFilter);

				masterFilterUserObject =(MasterFilterUserObject) this.getValueAt(index,3);
				this.addAndLeftFilter(masterFilterUserObject,levelTwoAndFilter);

				masterFilterUserObject =(MasterFilterUserObject) this.getValueAt(index,4);
				this.addAndLeftFilter(masterFilterUserObject,levelThreeAndFilter);

				masterFilterUserObject =(MasterFilterUserObject) this.getValueAt(index,5);
				this.addAndLeftFilter(masterFilterUserObject,levelFourAndFilter);

				masterFilterUserObject =(MasterFilterUserObject) this.getValueAt(index,6);
				this.addAndRightFilter(masterFilterUserObject,levelFourAndFilter);
				levelOneAndFilter.setRightFilter( levelTwoAndFilter);
				levelTwoAndFilter.setRightFilter( levelThreeAndFilter);
				levelThreeAndFilter.setRightFilter( levelFourAndFilter);

				eMaster = new ExtractionMasterFilter(levelOneAndFilter);
				list.add(eMaster);
                break;

            // Six types, the most handled: AND(A, AND(B, AND(C, AND(D, AND(E, F))))).
            case 7:
                levelTwoAndFilter = new ANDFilter();
                levelThreeAndFilter = new ANDFilter();
                levelFourAndFilter = new ANDFilter();
                ANDFilter levelFiveAndFilter = new ANDFilter();

                masterFilterUserObject =(MasterFilterUserObject) this.getValueAt(index,2);
                this.addAndLeftFilter(masterFilterUserObject,levelOneAndFilter);

                masterFilterUserObject =(MasterFilterUserObject) this.getValueAt(index,3);
                this.addAndLeftFilter(masterFilterUserObject,levelTwoAndFilter);

                masterFilterUserObject =(MasterFilterUserObject) this.getValueAt(index,4);
                this.addAndLeftFilter(masterFilterUserObject,levelThreeAndFilter);

                masterFilterUserObject =(MasterFilterUserObject) this.getValueAt(index,5);
                this.addAndLeftFilter(masterFilterUserObject,levelFourAndFilter);

                masterFilterUserObject =(MasterFilterUserObject) this.getValueAt(index,6);
                this.addAndLeftFilter(masterFilterUserObject,levelFiveAndFilter);

                masterFilterUserObject =(MasterFilterUserObject) this.getValueAt(index,7);
                this.addAndRightFilter(masterFilterUserObject,levelFiveAndFilter);
                levelOneAndFilter.setRightFilter( levelTwoAndFilter);
                levelTwoAndFilter.setRightFilter( levelThreeAndFilter);
                levelThreeAndFilter.setRightFilter( levelFourAndFilter);
                levelFourAndFilter.setRightFilter( levelFiveAndFilter);

                eMaster = new ExtractionMasterFilter(levelOneAndFilter);
                list.add(eMaster);
                break;
		}
	}

	/**
	 * Runs getMasterFilterOneLine for every view row, in row order; rows outside the handled
	 * widths add nothing.
	 */
	private MasterFilter[] getAllMasterFilters()
	{

		ArrayList<MasterFilter> list = new ArrayList<MasterFilter>();

		int maxRow = this.getRowCount();
		MatchedPatternFilter matchedPatternFilter = new MatchedPatternFilter();
		ExtractionMatchedPattern matchedPattern = new ExtractionMatchedPattern();
		for (int index = 0; index < maxRow; index++)
		{
				getMasterFilterOneLine(list, index);

		}
		return list.toArray(new MasterFilter[list.size()]);
	}

	/**
	 * A null cell becomes an empty TypeFilter, so every AND level always has both sides, even with
	 * a gap in the row.
	 */
	private void addAndRightFilter(MasterFilterUserObject masterFilterUserObject,ANDFilter levelAndFilter)
	{
		if (masterFilterUserObject==null)
		{
			EmptyType emptyType = new EmptyType();
			TypeFilter typeFilter;
			typeFilter = new TypeFilter(emptyType,0);
			levelAndFilter.setRightFilter( typeFilter);
		}
		else
		{
			levelAndFilter.setRightFilter( masterFilterUserObject.getFilter().getRootFilter());
		}
	}

	/**
	 * Same placeholder rule as addAndRightFilter, applied to the left side.
	 */
	private void addAndLeftFilter(MasterFilterUserObject masterFilterUserObject, ANDFilter levelAndFilter)
	{
		if (masterFilterUserObject==null)
		{
			EmptyType emptyType = new EmptyType();
			TypeFilter typeFilter;
			typeFilter = new TypeFilter(emptyType,0);
			levelAndFilter.setLeftFilter( typeFilter);
		}
		else
		{
			levelAndFilter.setLeftFilter(masterFilterUserObject.getFilter().getRootFilter());
		}
	}

	/**
	 * Collects every non-null cell of the selected rows, in row order and then column order. It
	 * starts at column 1 and, unlike processSelection, skips gaps instead of stopping at them; the
	 * cast means column 1's value must be a MasterFilterUserObject or null.
	 */
	private MasterFilterUserObject[] getSelectedMasterFilterUserObjects() 
	{
		ArrayList<MasterFilterUserObject> list = new ArrayList<MasterFilterUserObject>();

		int minRow = selectionModel.getMinSelectionIndex();
		int maxRow = selectionModel.getMaxSelectionIndex();
		for (int index = minRow; index <= maxRow; index++) 
		{
			if (getSelectionModel().isSelectedIndex(index)) 
			{
				for (int i =1;i<tlaTableModel.getColumnCount();i++)
				{
					MasterFilterUserObject masterFilterUserObject = (MasterFilterUserObject)this.getValueAt(index,i);
					if (masterFilterUserObject!=null)
						list.add(masterFilterUserObject);

				}
			}
		}
		return list.toArray(new MasterFilterUserObject[list.size()]);
	}

	/**
	 * Never returns null; with no selection it wraps an empty filter array.
	 */
	private Transferable getTranferable() 
	{
		MasterFilter[] masterFilters = getSelectedMasterFilters();
				
		return new MasterFilterTransferable(masterFilters);
	}
	

	/**
	 * Returns false when the application has no frame yet.
	 */
	public boolean isRulesPanelVisible()
	{
		MainWindowFrame mainWindowFrame = ((MainWindowFrame) UIApp.getUIApplication(applicationID).getFrame());
		return mainWindowFrame != null ? mainWindowFrame.getRosettaPanel().isRulesPanelVisible() : false;
	}
		
	/**
	 * Same graph flow as processSelection, but the type rows come from the concept table instead
	 * of this table's cells. display=true shows the selection with the scoring preference applied;
	 * false only notifies listeners. An empty list does nothing.
	 */
	public void doTypeGraphFromConceptTable(List<List<Type>> allSelectedTypesFromConceptTable, boolean display)
	{
		if (allSelectedTypesFromConceptTable.size()> 0)
		{
			{
				HashMap<String, Type> map = new HashMap<String, Type>();

				ArrayList<TypeLink> allLinks = new ArrayList<TypeLink>();

				ArrayList<List<Type>> allSelectedTypes = new ArrayList<List<Type>>();

				ArrayList<String> rowsSelected = new ArrayList<String>();

				for (int j=0;j<allSelectedTypesFromConceptTable.size();j++)
				{
					ArrayList<Type> graphLinks = new ArrayList<Type>();

					StringBuffer keyBuff = new StringBuffer("");
					List<Type> allSelectedTypesInRow = allSelectedTypesFromConceptTable.get(j);

					for (int i = 0; i < allSelectedTypesInRow.size(); i++)
					{
							Type type =  allSelectedTypesInRow.get(i);
							graphLinks.add(type);
							if (!map.containsKey(type.getName()))
							{
								map.put(type.getName(), type);
							}
							if (i>1) keyBuff.append(";");
							keyBuff.append(type.getName());
					}
					rowsSelected.add(keyBuff.toString());
					allSelectedTypes.add(graphLinks);

					makeLinks(graphLinks, allLinks);

				}

				// This form of TLATypeSelectionInfo carries only the type lists and links, without
				// master filters.
				TLATypeSelectionInfo selectionInfo = new TLATypeSelectionInfo( allSelectedTypes, allLinks.toArray(new TypeLink[allLinks.size()]));

				UITLAView tlaView = getTLAView();
				if (display)
				{
					boolean scoreOnDisplay = isScoreOnDisplay();
					selectionInfo.setApplyScoring(scoreOnDisplay);
					tlaView.getViewDataSelectionModel().displaySelection(selectionInfo);
				}
				else
				{
					tlaView.getViewDataSelectionModel().notifySelection(selectionInfo);
				}
			}
		}
	}
	
	/**
	 * Counts consecutive non-null cells of rows[j] from column 2, stopping at the first null. It
	 * returns the last cell read only when exactly one was read, so cells A, null, B return A,
	 * while A, B return null.
	 */
	private MasterFilterUserObject getSlotColumnCount(int columnCount, int[] rows, int j)
	{
		int count=0;
		MasterFilterUserObject value = null;
		for (int i=2;i<columnCount;i++)
		{
			if ((MasterFilterUserObject) this.getValueAt(rows[j],i) == null)
				break;
			value =(MasterFilterUserObject) this.getValueAt(rows[j],i);
			count++;
		}
		if (count==1)
		{
			return value;
		}
		return null;
	}

	/**
	 * Reloads the data, rebuilds the model, and then reselects the saved view indices that still
	 * exist. Selection is restored by position, so after a reload a saved index may point at a
	 * different pattern.
	 */
	public void refresh()
	{
		int[] rows = this.getSelectedRows();
				
		this.getDataFromServer(null);
		this.doUpdate();

		// Indices past the new row count are dropped, since addRowSelectionInterval would throw
		// for them.
		for (int ii=0;ii<rows.length;ii++)
		{
			if (rows[ii] < this.getRowCount())
				this.addRowSelectionInterval(rows[ii], rows[ii]);
		}
	}


	/**
	 * With fromDisplay false, a row holding a single type adds only its key and no types, filters
	 * or links; a single-type selection therefore yields an empty graph. For example, rows [A] and
	 * [B, C] give the keys "A" and "B;C", one link B–C, and filters for B and C. With fromDisplay
	 * true, every row is expanded.
	 */
	public void processSelection(boolean display, boolean fromDisplay)
	{

		// An empty table does nothing at all, not even the menu or graph updates.
		if (this.getRowCount()>0)
		{
		   	HashMap<String, Type> map = new HashMap<String, Type>();

			ArrayList<TypeLink> allLinks = new ArrayList<TypeLink>();

			ArrayList<List<Type>> allSelectedTypes = new ArrayList<List<Type>>();

			int[] rows = this.getSelectedRows();
			ArrayList<String> rowsSelected = new ArrayList<String>();

	   		ArrayList<MasterFilter> list = new ArrayList<MasterFilter>();

	   		if (rows!=null && rows.length>0)
			{
				for (int j=0;j<rows.length;j++)
				{
					ArrayList<Type> graphLinks = new ArrayList<Type>();
					StringBuffer keyBuff = new StringBuffer("");
					MasterFilterUserObject justOnce =  getSlotColumnCount(tlaTableModel.getColumnCount(), rows, j);
					if (justOnce == null || fromDisplay)
					{
						for (int i = 2; i < tlaTableModel.getColumnCount(); i++)
						{
							MasterFilterUserObject value =(MasterFilterUserObject) this.getValueAt(rows[j],i);
							// A row's types end at the first empty cell; later cells are never
							// read.
							if (value==null)
								break;
							// The first item of every type cell must be a Type, or this cast
							// fails.
							Type type =  (Type) value.get(0);
							graphLinks.add(type);
							if (!map.containsKey(type.getName()))
							{
								map.put(type.getName(), type);
							}
							MasterFilter filter_x = value.getFilter();
							list.add(filter_x);
							if (i>2) keyBuff.append(";");
							keyBuff.append(type.getName());
						}

						rowsSelected.add(keyBuff.toString());

						allSelectedTypes.add(graphLinks);

						makeLinks(graphLinks, allLinks);
					}
					else
					{
						Type type =  (Type) justOnce.get(0);
						keyBuff.append(type.getName());
						rowsSelected.add(keyBuff.toString());
					}

				}
				// Selections coming from doDisplayData do not overwrite the concept table.
				if (!fromDisplay)
				{
					tlaPanel.getTLAConceptTablePanel().getTLAConceptTable().setDataFromTLATable(rowsSelected,this.tlaTableModel.getColumnCount());
				}
			}
	   		// Runs for every non-empty table, even when no rows are selected.
	   		tlaPanel.getTLATablePanel().enableMenus();
	   		boolean actionsEnabled;
	   		// Filters are collected only from expanded rows, so the graph and its actions depend
	   		// on having at least one multi-type row, or any row when fromDisplay is true.
	   		if (list.size()>0)
			{
	   			actionsEnabled = true;
	   			map.values();

				{
					TLATypeSelectionInfo selectionInfo = new TLATypeSelectionInfo(list.toArray( new MasterFilter[list.size()]), allSelectedTypes, allLinks.toArray(new TypeLink[allLinks.size()]));

					UITLAView tlaView = getTLAView();
					if (display)
					{
						boolean scoreOnDisplay = isScoreOnDisplay();
						selectionInfo.setApplyScoring(scoreOnDisplay);
						tlaView.getViewDataSelectionModel().displaySelection(selectionInfo);
					}
					else
					{
						tlaView.getViewDataSelectionModel().notifySelection(selectionInfo);
					}			
				}
			}
	   		else
			{
	   			// No filters means nothing to draw, so the graph shows the empty-selection message
	   			// and its actions are disabled below.
	   			actionsEnabled = false;
	   			
	   			 // clear the visualization graph
	   		    tlaPanel.getTypeVisualizationPanel().getTypeWebPanel().getGraphPanel().createErrorMessage(UILocale.getLabel("CurrentSelectionGeneratesEmptyGraph"));
	   		}
	   		tlaPanel.getTypeVisualizationPanel().getTypeWebPanel().getGraphPanel().setGraphboardActionsEnabled(actionsEnabled);
		}

	}

	/**
	 * Returns true when the SCORE_ON_DISPLAY preference is unset.
	 */
	private boolean isScoreOnDisplay()  
	{
		UIPreferences uiPrefs = BasicApplication.getUIPreferences();
		Boolean scoreOnDisplay = uiPrefs.getBooleanPreference("SCORE_ON_DISPLAY");
		return scoreOnDisplay!= null ? scoreOnDisplay : true;

	}
	private UITLAView getTLAView() 
	{
		QuestionManager questionManager = getSession().getProjectAdministrator().getProject().getQuestionManager();
		return (UITLAView) questionManager.getTLAView();
	}

	/**
	 * Links every unordered pair of types once, in list order, so n types give n(n-1)/2 links; [A,
	 * B, C] gives A–B, A–C and B–C.
	 */
	private void makeLinks(List<Type> graphLinks, List<TypeLink> allLinks)
	{
		for (int i = 0; i < graphLinks.size(); i++)
		{
			Type type1 =  graphLinks.get(i);
			for (int j = i + 1; j < graphLinks.size(); j++)
			{
				Type type2 =  graphLinks.get(j);

				// The link weight is the global occurrence count of the first type in the pair, so
				// A–B and A–C both use A's count.
				TypeLink cl = new TypeLink(new Type[] { type1, type2 }, type1.getGlobalOcc());
				allLinks.add(cl);
			}
			}
	}

	/**
	 * Column 0 keeps the default renderer and column 1 uses the icon renderer. Other columns use
	 * the default renderer for String or null values and the type renderer for anything else.
	 */
	public TableCellRenderer getCellRenderer(int row, int column)
	{
		// Look up the renderer to use
		TableCellRenderer renderer = super.getCellRenderer(row, column);

		// Set on every call, so the type renderer always reads the session's current extraction
		// manager.
		typeRenderer.setExtractionInfoAccessor(getExtractionManager());

		if (column==0)
		return renderer;
		else if (column==1)
		{
			renderer = iconRenderer;
		}
		else
		{

			Object value = this.getValueAt(row, column);
			if (value != null && value instanceof String) 
			{
				renderer = super.getCellRenderer(row, column);
				return renderer;
			}
			else  if (value == null)
			{
				value = "";
				renderer = super.getCellRenderer(row, column);
				return renderer;
			}
			renderer = typeRenderer;
		}
		return renderer;
	}

	
	/**
	 * Left empty because renderers are chosen per cell in getCellRenderer.
	 */
	@Override
	protected void initColRenderers()
	{
	}
	/**
	 * Returns the current model, which resetModel and clearTable replace.
	 */
	public TLATableModel getTlaTableModel() 
	{
		return this.tlaTableModel;
	}

	/**
	 * Empties the concept table, installs a fresh model, zeroes the status counts and clears both
	 * graphs and the data panel. Unlike resetModel, it does not restore the sort.
	 */
	public void clearTable()
	{
		tlaPanel.getTLAConceptTablePanel().getTLAConceptTable().clearTable();

		tlaTableModel= new TLATableModel();
		this.setSortTableModel(tlaTableModel);

		tlaPanel.getTLATablePanel().setStatusLabel(0, 0, 0);
		clearGraphAndDataPanel();
	}


	public void clearGraphAndDataPanel()
	{
		// clear the visualization graph
	    tlaPanel.getTypeVisualizationPanel().getTypeWebPanel().getGraphPanel().createErrorMessage(UILocale.getLabel("CurrentSelectionGeneratesEmptyGraph"));
	    tlaPanel.getTypeVisualizationPanel().getTypeWebPanel().getGraphPanel().setGraphboardActionsEnabled(false);

	    // clear the concept visualization graph in the conceptual table panel
	    tlaPanel.getConceptVisualizationPanel().getTLAConceptWebPanel().getTLATrinityConceptWebPanel().createErrorMessage(UILocale.getLabel("CurrentSelectionGeneratesEmptyGraph"));
	    tlaPanel.getConceptVisualizationPanel().getTLAConceptWebPanel().getTLATrinityConceptWebPanel().setGraphboardActionsEnabled(false);

	    // clear the data view in the data panel
	    tlaPanel.getTLADataPanel().selectionChanged(null);
	}

	/**
	 * Rebuilds the rows from the extraction manager's TLA type model and restores the sort, status
	 * counts, concept table and column 0 header. Without a TLA model nothing changes.
	 */
	public void doUpdate()
	{
		int sortColumn = this.getTableSorter().getSortColumn();
		int sortOrder = this.getTableSorter().getSortOrder();

		TLADataModel tlaDataModel = null;
		TLAModel tlaModel = BasicApplication.getSession(applicationID).getExtractionManager().getTLAModel();
        if (tlaModel != null)
        {
			tlaDataModel = new TLADataModel(BasicApplication.getSession(applicationID).getExtractionManager().getTLATypeModel(), applicationID, showSingleColumn);
			TLATableModel tlaTableModel = getTlaTableModel();
			// Two fixed leading columns, 0 and 1, come before the type columns, so 3 type columns
			// with data give a 5-column model.
			tlaTableModel.setTLAData(tlaDataModel, tlaDataModel.getTotalColumnsWithData() + 2 );
			// The width is set after setTLAData because the new data can rebuild the column model.
			TableColumn inColumn = this.getColumnModel().getColumn(1);
			inColumn.setMinWidth(80);
			this.getTableSorter().sortTableColumn(sortColumn, sortOrder);
			//get the global occurrence count from the TAL model
			int totalPatterns = tlaModel.getGlobalOcc();
			int totalTALExtracted = tlaModel.getTotalTALExtracted();
			// update the count on the status bar
	        tlaPanel.getTLATablePanel().setStatusLabel(totalTALExtracted, totalPatterns, this.getRowCount());
	        // clear the rows in the conceptual table
	        tlaPanel.getTLAConceptTablePanel().getTLAConceptTable().clearTable();
	        setGlobalDocsColumnHeader();
		}
	}
	
	/**
	 * When the global count filter is above zero, column 0's header shows its value (a value of 5
	 * shows "5"); otherwise the header goes back to its default.
	 */
	private void setGlobalDocsColumnHeader() {
		TLAFilterSettings filterSettings = this.getSession().getExtractionManager().getTLAFilterSettings();
		if (filterSettings.getGlobalCountFilterValue() > 0)
	    	this.tlaTableModel.changeColumnNames(0, ""+  filterSettings.getGlobalCountFilterValue(), false);
		else
	    	this.tlaTableModel.changeColumnNames(0, null, true);
	}

	/**
	 * Returns null when the model is not a TableSorter. resetModel, doUpdate and the sort commands
	 * dereference the result without checking, so they need the sorter model that
	 * setSortTableModel installs.
	 */
	public TableSorter getTableSorter()
	{
		 TableModel tableModel = this.getModel();
		 return (tableModel instanceof TableSorter) ? (TableSorter)this.getModel() : null; 
	}

	/**
	 * Expands every selected row, including single-type ones, asks the view to display the result
	 * with scoring, and leaves the concept table alone.
	 */
	public void doDisplayData()
	{
		processSelection(true,true);
	}
	
	/**
	 * Asks the extraction manager to rebuild its TLA view with these settings, or with null as
	 * refresh passes, but only once an extraction has finished; otherwise nothing happens and
	 * doUpdate shows the old model.
	 */
	public void getDataFromServer(TLAFilterSettings filterSettings) {
		
		Session session = BasicApplication.getApplication(applicationID).getSession();
		
		if (session.getExtractionManager() != null && session.getExtractionManager().isExtractionProcessDone())
		{
			((ExtractionManagerImp)session.getExtractionManager()).updateTLAView(filterSettings);
		}
	}
	
	/**
	 * Opens the filter dialog on the current settings. Only a dialog value of 0 reloads the data
	 * and rebuilds the table.
	 */
	public void doFilterConcepts()
	{
		TLAFilterSettings filterSettings = this.getSession().getExtractionManager().getTLAFilterSettings(); 
		TLAFilterSettingsDialog tlaFilterSettingsDialog = new TLAFilterSettingsDialog(applicationID, UIApp.getDialogFrame(applicationID),filterSettings);
		tlaFilterSettingsDialog.setVisible();

		if (0 == tlaFilterSettingsDialog.getValue())
		{
			this.getDataFromServer(tlaFilterSettingsDialog.getTLAFilterSettings());
			this.doUpdate();
		}
	}
	/**
	 * Copies the selection through the clipboard manager and then requests focus back to the
	 * table.
	 */
	public void doCopy()
	{
		tableClipBoardManager.doCopy(); 
		this.requestFocus();
	}
	
    public void doSelectAll() 
	{
		tableClipBoardManager.doSelectAll();
	}

	public void doAddToCategory(String[] categories) {
	}

	/**
	 * Sorts by the column of the last right click, passing order 0 for ascending; the header is
	 * repainted so its sort indicator updates.
	 */
	public void doSortAsc() 
	{
		this.getTableSorter().sortTableColumn(column, 0);
		this.getTableHeader().repaint();
	}

	public void doSortDes() 
	{
		// Passes order 2 for descending, on the same right-clicked column.
		this.getTableSorter().sortTableColumn(column, 2);
		this.getTableHeader().repaint();
	}

	/**
	 * Passes order 1 for the natural order.
	 */
	public void doSortNatural() 
	{
		this.getTableSorter().sortTableColumn(column, 1);
		this.getTableHeader().repaint();
	}

	/**
	 * getConceptNames never returns null, so the builder API is called even when the array is
	 * empty.
	 */
	public void doExcludeFromExtraction()
	{
		String[] concepts = getConceptNames();
		if (concepts != null)
		{
			UIApp.getBuilderAPi(applicationID).createExcludeFromTerm(concepts);			
		}
	}
	
	public void doAddTermsToSynonym(String synonym)
	{
		// process the selected concepts
		BuilderAPIHelper.doAddTermsToSynonym(applicationID, synonym, getConceptNames());		
	}
	/**
	 * Flips the single-column mode and rebuilds the rows at once, because the mode is applied only
	 * when the data model is built.
	 */
	public void doShowSingleColumns_CBMI()
	{
		showSingleColumn = !showSingleColumn;
		this.doUpdate();
	}	

	/**
	 * Gets a String[] of the selected concept names.
	 * @return a String[] of the selected concept names; empty if
	 * there are no selected concepts.
	 */
	private String[] getConceptNames()
	{
		String[] termNames = null;

		// get a list of terms
		ArrayList list = new ArrayList();
		// Collects the content of every Term item in the selected cells, in row order and then
		// cell order; other items are skipped and duplicates are kept.
		MasterFilterUserObject[] mfuObjects = getSelectedMasterFilterUserObjects();
		for(int i = 0; i < mfuObjects.length; i++)
		{
			MasterFilterUserObject mfuObject = mfuObjects[i];
			for(int ii = 0; ii < mfuObject.size(); ii++)
			{
				Object item = mfuObject.get(ii);
				if (item instanceof Term)
				{
					Term term = (Term) item;
					String termText = term.getContent();
					list.add(termText);
				}
			}
		}

		// make the array from the list
		termNames = (String[]) list.toArray(new String[list.size()]);
		return termNames;
	}
	
    /**
     * The redirection is set before the items are enabled, so a chosen item reaches this table's
     * handler.
     */
    private void processEditMenuSelected()
	{
        // Set up redirection of command actions for the Edit menu
    	setCommandRedirection();

        // Enable the edit menu items (except the clipboard items)
        enableEditMenus();
    }

    private void processViewMenuSelected()
	{
        // Set up redirection of command actions for the View menu
    	setCommandRedirection();

        // Enable the view menu items
        enableViewMenus();
    }

	private void processToolsMenuSelected()
	  {
	      // Set up redirection of command actions for the Tools menu
	   	setCommandRedirection();

	       // Enable the tool menu items
	       enableToolMenus();
	  }

	private void enableToolMenus()
	  {
	  }

    /**
     * Select All is always enabled here, and Copy needs at least one selected row.
     */
    private void enableEditMenus()
	{
        RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
        toolbarMenuManager.setCommandEnabled("SelectAll", true);
        toolbarMenuManager.setCommandEnabled("Copy", hasSelection());
    }

    private boolean hasSelection()
	{
        return getSelectedRowCount() > 0;
    }

    private boolean hasMultipleSelection()
	{
        return getSelectedRowCount() > 1;
    }

    private void enableViewMenus()
	{
        boolean hasSelection = hasSelection();

        RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
        toolbarMenuManager.setCommandEnabled("DisplayData", hasSelection);
    }

    private void processCategoryMenuSelected()
	{
        // Set up redirection of command actions for the Category menu
    	setCommandRedirection();

        // Enable the category menu items
        enableCategoryMenus();
    }

    /**
     * Adding to a category or to separate categories needs one selected row, and the AND rule
     * needs two. The first three items must exist in the menu because they are used without a null
     * check; the annotation item is only disabled, and only if present.
     */
    private void enableCategoryMenus()
	{
        boolean hasSelection = hasSelection();
        boolean hasMultipleSelection = hasMultipleSelection();

        JMenu categoryMenu = getSession().getToolbarMenuManager().getTLACategoryMenu();

        JMenuItem menuItem = MenuUtil.getMenuItem(categoryMenu, "AddToCategoryDots");
        menuItem.setEnabled(hasSelection());

        menuItem = MenuUtil.getMenuItem(categoryMenu, "AddEachToSeperateCategories");
        menuItem.setEnabled(hasSelection());

        menuItem = MenuUtil.getMenuItem(categoryMenu, "AddAndRuleToCategoryDots");
        menuItem.setEnabled(hasMultipleSelection);

        menuItem = MenuUtil.getMenuItem(categoryMenu, "AddToAnnotation_MENU");
        if (menuItem != null)
        {
            menuItem.setEnabled(false);
        }
    }

    private void enableDynamicCategoryMenus()
	{
        boolean hasMultipleSelection = this.getSelectedRowCount() > 1;
        CategoryManager categoryManager = getSession().getCategoryManager();
        categoryManager.getCategoryDefinitions().getCategories();

        getSession().getToolbarMenuManager().getTLACategoryMenu();
    }

    /**
     * Hands the handler's command list and the handler itself to the toolbar manager, so those
     * commands run this table's do methods.
     */
    private void setCommandRedirection() 
	{
    	RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
    	toolbarMenuManager.setCommandRedirection(typeActionHandler.getRedirectedCommands(), typeActionHandler, true);
    }

  	@Copyright("\r\n" + 
  	"\r\n" + 
  	"Licensed Materials - Property of Example Vendor\r\n" + 
  	"\r\n" + 
  	"Example Vendor Products: Text Analytics\r\n" + 
  	"\r\n" + 
  	"(C) Copyright Example Vendor 2003, 2011\r\n" + 
  	"\r\n" + 
  	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
  	"Schedule Contract with Example Vendor.\r\n" + 
  	"\r\n")
    public static class TLANameRenderer extends DefaultTableCellRenderer {

	/**
	 * Fills the label with the value's toString, or leaves the default text when the value is
	 * null.
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if(value!=null)
		this.setText(value.toString());
		return this;
	}

    }
    

  	@Copyright("\r\n" + 
  	"\r\n" + 
  	"Licensed Materials - Property of Example Vendor\r\n" + 
  	"\r\n" + 
  	"Example Vendor Products: Text Analytics\r\n" + 
  	"\r\n" + 
  	"(C) Copyright Example Vendor 2003, 2011\r\n" + 
  	"\r\n" + 
  	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
  	"Schedule Contract with Example Vendor.\r\n" + 
  	"\r\n")
      class NonFocusMenuListener extends MenuAdapter
   {
       /**
        * Reacts only to the Tools menu, whatever component has focus.
        */
       public void menuSelected(MenuEvent e)
    {   		
           if (MenuUtil.sourceActionCommandEquals(e, "Tools_MENU"))
        {
					processToolsMenuSelected();
           }
       }
   }

	@Copyright("\r\n" + 
	"\r\n" + 
	"Licensed Materials - Property of Example Vendor\r\n" + 
	"\r\n" + 
	"Example Vendor Products: Text Analytics\r\n" + 
	"\r\n" + 
	"(C) Copyright Example Vendor 2003, 2011\r\n" + 
	"\r\n" + 
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
	"Schedule Contract with Example Vendor.\r\n" + 
	"\r\n")
    class FocusMenuListener extends MenuAdapter
 {
   /**
    * Each of the Edit, View and Category menus sets the redirection and then enables its items;
    * other menus are ignored.
    */
   public void menuSelected(MenuEvent e)
{   		
       if (MenuUtil.sourceActionCommandEquals(e, "Edit_MENU"))
        {
       		processEditMenuSelected();
       }
       else if(MenuUtil.sourceActionCommandEquals(e, "View_MENU"))
        {
       		processViewMenuSelected();
       }
       else if (MenuUtil.sourceActionCommandEquals(e, "Category_MENU"))
        {
       		processCategoryMenuSelected();
       }
   }
}

  	@Copyright("\r\n" + 
  	"\r\n" + 
  	"Licensed Materials - Property of Example Vendor\r\n" + 
  	"\r\n" + 
  	"Example Vendor Products: Text Analytics\r\n" + 
  	"\r\n" + 
  	"(C) Copyright Example Vendor 2003, 2011\r\n" + 
  	"\r\n" + 
  	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
  	"Schedule Contract with Example Vendor.\r\n" + 
  	"\r\n")
      class TypeActionHandler extends RosettaActionManager.ActionAdapter
   {
       
       /**
        * Commands that the toolbar manager redirects to this handler while the table owns the
        * redirection.
        */
       final RedirectCommand[] redirectedCommands = new RedirectCommand[]
          {
              new RedirectCommand("SelectAll", true),
              new RedirectCommand("Copy", true),
              new RedirectCommand("DisplayData", true),
              new RedirectCommand("AddAndRuleToCategoryDots", true),
              new RedirectCommand("AddEachToSeperateCategories", true),
              new RedirectCommand("AddToCategoryDots", true),
              new RedirectCommand("AddToAnnotation_MENU", true),
          };
       
       public RedirectCommand[] getRedirectedCommands()
        {
       		return redirectedCommands;
       }
       
       /**
        * Compares with ==, so a command matches only when the caller passes the same String
        * instance as these literals, such as the interned constants. Every call returns true,
        * including commands with no branch here, such as AddToAnnotation_MENU.
        */
       public boolean processActionCommand(String command)
        {
       		if (command == "SelectAll")
            {
       			doSelectAll();
           }
           else if (command == "Copy")
            {
       			doCopy();
           }
           else if (command == "DisplayData")
            {
       			doDisplayData();
           }
           else if (command == "AddToCategoryDots")
            {
        	   doAddToCategory();
           }
           else if (command == "AddEachToSeperateCategories")
            {
        	   doAddEachToSeperateCategories();
           }
           else if (command == "AddAndRuleToCategoryDots")
           {
        	   doAddAndRuleToCategory();
           }
           return true;
       }
   }

  	@Copyright("\r\n" + 
  	"\r\n" + 
  	"Licensed Materials - Property of Example Vendor\r\n" + 
  	"\r\n" + 
  	"Example Vendor Products: Text Analytics\r\n" + 
  	"\r\n" + 
  	"(C) Copyright Example Vendor 2003, 2011\r\n" + 
  	"\r\n" + 
  	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
  	"Schedule Contract with Example Vendor.\r\n" + 
  	"\r\n")
    class TLATransferHandler extends TransferHandler
    {
        TLATable table;
    	
        public TLATransferHandler(TLATable table) 
        {
            this.table = table;
        }

	    /**
	     * Returns null when no row is selected, so no transfer starts. Otherwise it wraps the
	     * selected rows' AND filters and names the first flavor "type", which needs the
	     * transferable to offer at least one flavor.
	     */
	    protected Transferable createTransferable( JComponent c ) 
	    {
	        int[] allSelectedRowIndexes = table.getSelectedRows();
	        if (allSelectedRowIndexes.length==0)
	        	return null;
	        MasterFilter[] filter = table.getSelectedMasterFilters();
	        Transferable transferable =new MasterFilterTransferable(filter);
	        DataFlavor[] flavors = transferable.getTransferDataFlavors();
	        flavors[0].setHumanPresentableName("type");
	    
	        return transferable;
	    }
	 
	    public boolean canImport() 
	    {
	    	return true;
	    }

	    /**
	     * Only copying is offered, so dropped rows are never removed from this table.
	     */
	    public int getSourceActions( JComponent c ) 
	    {
        	return COPY;
        }
	 
	    /**
	     * Left empty because a copy leaves nothing to clean up in the source table.
	     */
	    protected void exportDone( JComponent source, Transferable data, int action ) 
	    {
	    }
    }

  }
