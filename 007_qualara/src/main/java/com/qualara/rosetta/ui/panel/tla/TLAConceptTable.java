/*
 * Shows concept patterns as rows of a sortable, paged Swing table. Columns 0 to 2 hold counts and
 * an in-category icon, and each column from 3 up to columnCount holds one slot of the pattern as a
 * MasterFilterUserObject. setDataFromTLATable pushes the rows chosen in the TLA table into the
 * extraction manager, then updateConceptTable rebuilds the model from the resulting term model and
 * selects every row once to notify the TLA view. Later row selections go through
 * MyListSelectionListener into doSelection, which turns slot cells into master filters, per-row
 * term lists and pairwise concept links for the TLA view's selection model. While the table has
 * focus, the shared toolbar and menus redirect their commands to ConceptActionHandler, and the
 * menu listeners keep item states in step with the selection; selected rows leave the table as one
 * matched-pattern filter each through drag and drop, the clipboard and the category actions.
 */
package com.qualara.rosetta.ui.panel.tla;

import com.ibm.spss.textanalytics.TLAInfo;
import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.BaseFilter;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.LiteralFilter;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.MatchedPattern;
import com.qualara.rosetta.component.MatchedPatternFilter;
import com.qualara.rosetta.component.TLAFilterSettings;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.category.model.CategoryRelation;
import com.qualara.rosetta.component.category.model.CategoryRulesElement;
import com.qualara.rosetta.component.extraction.ExtractionManagerImp;
import com.qualara.rosetta.component.extraction.ExtractionMasterFilter;
import com.qualara.rosetta.component.extraction.ExtractionMatchedPattern;
import com.qualara.rosetta.component.extraction.ExtractionTerm;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.MasterFilterUserObject;
import com.qualara.rosetta.session.managers.QuestionManager;
import com.qualara.rosetta.session.model.TLAConceptDataModel;
import com.qualara.rosetta.session.model.TLATermModel;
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
import com.qualara.rosetta.ui.dialog.FollowTermsDialog;
import com.qualara.rosetta.ui.dialog.MoreMenuItemsTreeDlg;
import com.qualara.rosetta.ui.dialog.TLAFilterSettingsDialog;
import com.qualara.rosetta.ui.dragDrop.MasterFilterTransferable;
import com.qualara.rosetta.ui.dragDrop.RosettaDragSource;
import com.qualara.rosetta.ui.event.RulesEditorCloseEvent;
import com.qualara.rosetta.ui.event.RulesEditorCloseListener;
import com.qualara.rosetta.ui.managers.RedirectCommand;
import com.qualara.rosetta.ui.managers.RosettaActionManager;
import com.qualara.rosetta.ui.managers.RosettaToolbarMenuManager;
import com.qualara.rosetta.ui.managers.TLAConceptSelectionInfo;
import com.qualara.rosetta.ui.managers.UIProjectAdministrator;
import com.qualara.rosetta.ui.model.PagedTableModel;
import com.qualara.rosetta.ui.model.PagedTableRowListModel;
import com.qualara.rosetta.ui.model.TableSorter;
import com.qualara.rosetta.ui.panel.Extract.ExtractionTableMasterFilterRenderer;
import com.qualara.rosetta.ui.util.BuilderAPIHelper;
import com.qualara.rosetta.ui.util.MenuAdapter;
import com.qualara.rosetta.ui.util.MenuUtil;
import com.qualara.rosetta.ui.util.MoreDailogFactory;
import com.qualara.rosetta.ui.util.RosettaPopupMenuFactory;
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.MenuEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TLAConceptTable extends MainWindowSortTable implements ConceptPopupMenuFactory.PopupMenuCallback, RosettaPopupMenuFactory.AddToSynonymsPopupMenuCallback, RulesEditorCloseListener {
	
	/**
	 * Renderer for slot cells (column 3 and up) that hold a filter object; getCellRenderer picks
	 * it per cell, and the constructor and extractionAdvised keep its highlight colour and advised
	 * flag in step with iconRenderer.
	 */
	private ExtractionTableMasterFilterRenderer termRenderer;
	
	/**
	 * Handles copy, paste and select-all for this table and tells enableClipboardMenus whether a
	 * paste is possible; released in dispose.
	 */
	private TableClipBoardManager tableClipBoardManager;
	private TLAConceptTableModel tlaConceptTableModel;
	/**
	 * Row header list model; updateRowHeaderModel points it at the current table model only when
	 * that model is paged.
	 */
	private PagedTableRowListModel rowHeaderModel;
	private TLAPanel tlaPanel;
	/**
	 * Exclusive upper bound of every slot loop, which starts at column 3, so the default 8 means
	 * slots in columns 3 to 7. setDataFromTLATable resets it to the caller's column count plus
	 * one.
	 */
	private int columnCount = 8;
	/**
	 * Non-null only while MyListSelectionListener is attached; the add and remove methods test it
	 * so the listener is never attached twice.
	 */
	private ListSelectionListener listSelectionListener=null;
	/**
	 * Row and column under the last right-click, recorded by processMouseEvent; the sort commands
	 * read column, so they act on the column the popup was opened over.
	 */
	private int column;
	private int row;

	/**
	 * Read by resetItalics_save: when false, every slot cell gets used status 0 even if its
	 * pattern is in a category.
	 */
	private boolean showItalicsForCategories =	true;
	
	/**
	 * Single reused dialog; null whenever it is not open, which tells doShowUnderlyingTerms
	 * whether to create it or only reset its text.
	 */
	private FollowTermsDialog followTermsDialog;

	/**
	 * Registered in the constructor as a focus-based menu listener, so it reacts to the Edit, View
	 * and Category menus only while this table owns the focus.
	 */
	protected FocusMenuListener focusMenuListener = new FocusMenuListener();
	protected NonFocusMenuListener nonFocusMenuListener = new NonFocusMenuListener(); 
	/**
	 * Receives the redirected toolbar commands each time setCommandRedirection runs.
	 */
	private ConceptActionHandler conceptActionHandler = new ConceptActionHandler();
	private TLAConceptTransferHandler tlaConceptTransferHandler;


	/**
	 * Renderer for column 2; extractionAdvised updates its flag together with termRenderer's.
	 */
	public InIconRenderer iconRenderer=null;
	/**
	 * Constructor
	 */
	public TLAConceptTable(int applicationID, TLAPanel tlaPanel) {
		super(applicationID, false);
		termRenderer = new ExtractionTableMasterFilterRenderer(false, false, applicationID);
		rowHeaderModel = new PagedTableRowListModel();
		this.tlaPanel = tlaPanel;
		iconRenderer = new InIconRenderer();
		
		// The model is created before setSortTableModel so the override can also hand it to the
		// row header model, which is already assigned at this point.
		tlaConceptTableModel = new TLAConceptTableModel( applicationID );
		setSortTableModel( tlaConceptTableModel );

		// The clipboard manager is bound to this table, so copy and select-all act on its rows.
		tableClipBoardManager = new TableClipBoardManager( this );

		setAutoResizeMode( JTable.AUTO_RESIZE_ALL_COLUMNS );

		ListSelectionModel selectionModel = getSelectionModel();

		// Multiple intervals allow disjoint rows; each selected row becomes its own pattern in
		// getSelectedMasterFilters and doSelection.
		selectionModel.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );

		setRowSelectionAllowed( true );
		setColumnSelectionAllowed( false );		

		// Highlight colour for cells whose data needs a new extraction, read from user preferences
		// and given to both renderers.
		UIPreferences uiPrefs = BasicApplication.getUIPreferences();
		Color color = uiPrefs.getColorPreference("ColorHighlightBackgroundText");
		setRenderersExtractionNeededColor(color);

		// The non-focus listener handles the Tools menu whatever has the focus; the focus-based
		// one is tied to this component.
		getSession().getToolbarMenuManager().addNonFocusBasedMenuListener(nonFocusMenuListener);
		getSession().getToolbarMenuManager().addFocusBasedMenuListener(this, focusMenuListener);
		// Temporary focus changes, such as those to a popup, leave redirection and toolbar state
		// as they are; only a permanent gain redirects commands and enables buttons, and only a
		// permanent loss disables Cut, Copy, Paste and Delete.
		addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				if(!e.isTemporary()) {
					setCommandRedirection();
					enableToolbarButtons();
				}
			}

			public void focusLost(FocusEvent e) {
				if (!e.isTemporary()) {
					disableToolbarButtons();
				}
			}
		});
		
		setDragDrop();

	}

	
	
	/**
	 * Sets the sort table model and updates the row header model.
	 */
	public void setSortTableModel(javax.swing.table.TableModel tableModel) 
	{
		// The row header follows every model change, including the fresh empty model installed by
		// clearTable.
		super.setSortTableModel(tableModel);

		updateRowHeaderModel( tableModel );
	}
	
	   /**
     * Add RulesEditorClosing event listener
     */
    public void addRulesEditorClosingListener() {
        ((MainWindowFrame)getApplication().getFrame()).getRosettaPanel().getUserRulesPanel().addRulesEditorClosingEventListener( this );
    }
    
    /**
     * implements RulesEditorCloseListener interface
     * @param evt RulesEditorCloseEvent
     */
    public void rulesEditorcloseEventOccurred( RulesEditorCloseEvent evt ){
    	// Dragging from this table is allowed only while the user rules panel reports that it is
    	// editing, so each close event re-evaluates drag from the panel's current state.
    	if(((MainWindowFrame)getApplication().getFrame()).getRosettaPanel().getUserRulesPanel().isEditing()){ 
    		setDragEnabled(true);
    	}else{ 
    		setDragEnabled(false);
    	}
    }
	
	public void setDragDrop(){
		// Export goes through the transfer handler, drops through the generic drop target
		// listener, and the drag source listener below only sets the drag cursor.
		tlaConceptTransferHandler = new TLAConceptTransferHandler(this);
		setTransferHandler(tlaConceptTransferHandler);
		new DropTarget(this, new GenericDropTargetListener(getApplicationID(),this));
		DragSource source = DragSource.getDefaultDragSource();
		// The listener is added to the default drag source shared by all components, so it also
		// hears drags started elsewhere; dragEnter therefore returns early unless the drag came
		// from a TLAConceptTable.
		source.addDragSourceListener(new DragSourceListener(){
            public void dragDropEnd(DragSourceDropEvent dsde) {
			}
            
            public void dragEnter(DragSourceDragEvent e) {
            	e.getLocation();
            	DragSourceContext context = e.getDragSourceContext();
            	if (!(context.getComponent() instanceof TLAConceptTable)) {
            		
                	return;
                }
            	// Uses the selection of this instance, giving the multiple-copy cursor for two or
            	// more rows and the single-dot cursor for one; e.g. three selected rows give
            	// dragMultipleCopy.
            	int[] allSelectedRows = TLAConceptTable.this.getSelectedRows();
            	if (allSelectedRows.length == 0) {
            		
            		return;
            	}
            	Cursor dragCursor = getCursor(allSelectedRows.length, e.getDropAction());
            	context.setCursor(dragCursor);
            }
            
            public void dragExit(DragSourceEvent dse) {
					
			}
            
            public void dragOver(DragSourceDragEvent dsde) {
					
			}
            
            public void dropActionChanged(DragSourceDragEvent dsde) {
					
			}
            
			// The drop action is passed in, but the cursor depends only on the row count.
			protected Cursor getCursor(int value, int dragAction) {
				Cursor dragCursor = null;
				if (value > 1) {
					dragCursor  = RosettaDragSource.dragMultipleCopy;
				}
				else {
					dragCursor  = RosettaDragSource.dragDotCopy;
				}
				return dragCursor;
			}
			
            protected Cursor getMasterFilterCursor(MasterFilterUserObject userObject, int dragAction) {
				Cursor dragCursor = Cursor.getDefaultCursor();
				Object item = userObject.get(0);
				BaseFilter rootFilter = userObject.getFilter().getRootFilter();
				boolean isMatchedPattern = rootFilter instanceof MatchedPatternFilter;
				if (item instanceof Term) {
					if (isMatchedPattern) {
						dragCursor 	= RosettaDragSource.dragDotCopy;
					}
					else {
						dragCursor = RosettaDragSource.dragTermCopy;
					}
				}
				else if (item instanceof Type) {
					dragCursor  = RosettaDragSource.dragTypeCopy;
				}
				if (!isMatchedPattern && userObject.size() > 1) {
					dragCursor = RosettaDragSource.dragpatternCopy;
				}
				return dragCursor;
			}});
	
	}
	
	public void extractionAdvised(boolean extractionAdvised){
		// The colour is re-read on each call so a changed preference reaches both renderers
		// together with the new advised flag.
		UIPreferences uiPrefs = BasicApplication.getUIPreferences();
		Color color = uiPrefs.getColorPreference("ColorHighlightBackgroundText");
		setRenderersExtractionNeededColor(color);
		termRenderer.setExtractionAdvised(extractionAdvised);
		iconRenderer.setExtractionAdvised(extractionAdvised);
	}
	
	private void setRenderersExtractionNeededColor(Color color){
		termRenderer.setColorExtractionNeeded(color);
		iconRenderer.setColorExtractionNeeded(color);
	}

	
	/**
	 * For each row, slot cells get used status 1 when the row's pattern matches a category
	 * relation and italics are on, otherwise 0; isPatternInCategories is evaluated first, so the
	 * category scan runs for each row even when italics are off.
	 */
	public void resetItalics_save(){
		getRowCount();
		for (int row = 0; row < getRowCount(); row++){
			if (isPatternInCategories(row) && isShowItalicsForCategories()){
				setItalics(row,true);
			}
			else{
				setItalics(row,false);
			}	
		}
	}
	
	
	private void setItalics(int row, boolean isItalics){
		selectionModel.getMinSelectionIndex();
		selectionModel.getMaxSelectionIndex();
		// Writes the status on each non-null slot cell of the row; null cells beyond the last slot
		// are passed over.
		for (int col = 3; col < columnCount; col++){
			MasterFilterUserObject masterFilterUserObject = (MasterFilterUserObject) getValueAt(row, col);
     		if(masterFilterUserObject != null){
     			masterFilterUserObject.setUsedStatus(isItalics?1:0);
     		}
		}	
	}
	
	/**
	 * Processes key events occurring on this component by dispatching them to any registered KeyListener objects. 
	 * This method is not called unless key events are enabled for this component. 
	 */
	public void processKeyEvent(KeyEvent keyEvent){
		//   we need to bring up the pop up menu coming from the key stroke
		if (keyEvent.getID() == KeyEvent.KEY_PRESSED && keyEvent.isShiftDown() && keyEvent.getKeyCode() == KeyEvent.VK_F10){
			// Shift+F10 opens the same popup as a right-click, at a location computed from the
			// table rather than a mouse point, and consumes the event; all keys still reach the
			// base class after the repaint.
			JPopupMenu popUpMenu = ConceptPopupMenuFactory.createPopupMenu(this, this); 
			Point showPoint = TableUtilities.getPopupDisplayLocation(this);
			popUpMenu.show(this, (int)showPoint.getX(), (int)showPoint.getY());
			keyEvent.consume();
		}
		repaint();
		super.processKeyEvent( keyEvent );
	}

	/**
	 * Disable toolbar buttons associated with this table
	 */
	private void disableToolbarButtons() {
		// Called on permanent focus loss so the shared toolbar stops offering clipboard commands
		// for a table that no longer has focus.
		RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
		toolbarMenuManager.setCommandEnabled("Delete", false);
		toolbarMenuManager.setCommandEnabled("Cut", false);
		toolbarMenuManager.setCommandEnabled("Copy", false);
		toolbarMenuManager.setCommandEnabled("Paste" , false);
	}
	
	/**
	 * Enable the toolbar buttons associated with this table
	 */
	private void enableToolbarButtons() {
		enableClipboardMenus();
	}
	
	/**
	 * Enable/disable the clipboard menus for this table
	 */
	protected void enableClipboardMenus() {
		// Cut and Delete stay off for this table; Copy follows the row selection and Paste
		// whatever the clipboard manager reports it can take.
		RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
		boolean hasSelection = hasSelection();
		boolean canPaste = tableClipBoardManager.canPaste();
		toolbarMenuManager.setCommandEnabled("Cut", false);
		toolbarMenuManager.setCommandEnabled("Copy", hasSelection);
		toolbarMenuManager.setCommandEnabled("Paste" , canPaste);
		toolbarMenuManager.setCommandEnabled("Delete", false);
	}

	public void removeSelectionListener(){
		if (listSelectionListener!=null){
			// Detaching lets bulk selection changes in updateConceptTable run without triggering
			// processSelection.
			getSelectionModel().removeListSelectionListener(listSelectionListener);
			listSelectionListener=null;
		}
	}
	public void addSelectionListener(){
		if (listSelectionListener==null){
			listSelectionListener = new MyListSelectionListener();
			getSelectionModel().addListSelectionListener(listSelectionListener);
		}
	}
	/**
	 * Does nothing on an empty table; otherwise passes the current selection to doSelection as
	 * coming from this table (selectionFromType false).
	 */
	private void processSelection(boolean display, boolean fromDisplay) {
		if (getRowCount()>0){
			int[] rows = this.getSelectedRows();
			doSelection(rows, false, display, fromDisplay);	
		}
	}
	 
	/** 
	 * Process mouse event (mouse listener attached at base class).
	 * @param mouseEvent MouseEvent object
	 * 
	*/
	protected void processMouseEvent(MouseEvent mouseEvent)
	{
		// Alt with a right press prints which selected patterns appear in category relations
		// instead of showing the popup.
		if (mouseEvent.isAltDown() && mouseEvent.getID() == MouseEvent.MOUSE_PRESSED &&
			SwingUtilities.isRightMouseButton(mouseEvent)){
				reportPatternsInCategories();
				mouseEvent.consume();
		}else if ( mouseEvent.getID() == MouseEvent.MOUSE_PRESSED && SwingUtilities.isRightMouseButton(mouseEvent))
		{
			// The pressed row is brought into the selection before the popup is built, so its
			// actions include it; row and column are stored for the sort commands.
			processPopupTriggerSelection( mouseEvent );
			int x = mouseEvent.getX();
			int y = mouseEvent.getY();
			this.row = rowAtPoint(new Point(x, y));
			this.column = columnAtPoint(new Point(x, y));
			JPopupMenu popUpMenu =	ConceptPopupMenuFactory.createPopupMenu(this, this); 
			popUpMenu.show(this, x, y);
			// consume the event
			mouseEvent.consume(); 
		}
		else super.processMouseEvent( mouseEvent );
	}
	
	/**
	 * Calculates the number of slots in a row.
	 * @param columnCount Number of columns
	 * @param rows selected rows
	 * @param j index into rows
	 * @return the number of slots in a row
	 */
	private int getSlotColumnCount(int columnCount,int[] rows,int j) {
		// Counts consecutive non-null slot cells of rows[j] from column 3 and stops at the first
		// null, so a row whose cells 3 and 4 hold filters and cell 5 is null counts 2 even if a
		// later cell is filled.
		int count = 0;
		for (int i = 3; i < columnCount; i++) {
			MasterFilterUserObject value = (MasterFilterUserObject)getValueAt(rows[j], i);
			if (value == null) {
				break;
			}
			++count;
		}
		return count;
	}		
	
	/**
	 * Do actual selection work given the rows. 
	 * 
	 * @param rows Rows to do selection or display on
	 * @param selectionFromType a flag to indicate the selection source table, true if from type, false if from table.
	 * @param display if display is required
	 * @param fromDisplay true to include rows with fewer than two slots
	 */
	private void doSelection(int[] rows, boolean selectionFromType, boolean display, boolean fromDisplay){ 
		// graphTerms keys terms by their content, so a term repeated across rows is recorded once.
		HashMap<String,Term> graphTerms = new HashMap<String,Term>();
		ArrayList<ConceptLink> allLinks = new ArrayList<ConceptLink>();
		ArrayList<List<Term>>	allSelectedTerms = new ArrayList<List<Term>>();
		ArrayList<List<Type>> allSelectedTypes = new ArrayList<List<Type>>();
		boolean singleColumn=true;

		ArrayList<MasterFilter> list =new ArrayList<MasterFilter>(); //all selected MasterFilter objects
		
		for (int j = 0; j < rows.length; j++){
			ArrayList<Term>	graphLinks = new ArrayList<Term>(); //all the links for the one row 
			ArrayList<Type>	allSelectedTypesInRow = new ArrayList<Type>();
			
			// Rows with fewer than two leading slots are skipped for listener-driven selection,
			// because one concept yields no link; display requests (fromDisplay true) take every
			// row. E.g. rows holding 1 and 3 slots give 3 filters and 3 links on the listener
			// path, and 4 filters with the same 3 links on the display path.
			if (getSlotColumnCount(columnCount,rows,j)>=2 || fromDisplay){
				for (int i = 3; i < columnCount; i++) {
					MasterFilterUserObject value = (MasterFilterUserObject) getValueAt( rows[j], i );
					if (value == null) {
						break;
					}

					MasterFilter masterFilter = value.getFilter(); 
					list.add( masterFilter );

					// Only the first element of each slot filter is taken as its term, and the
					// term's global occurrence is written onto its Type object itself.
					Term term = (Term) (masterFilter.getElements()).get(0);
					Type type = term.getType();
					type.setGlobalOcc(term.getGlobalOcc());
					allSelectedTypesInRow.add(type);
					graphLinks.add( term );
					if (!graphTerms.containsKey( term.getContent() ) ) {
						graphTerms.put(term.getContent(),term);
					}
				}
				// allSelectedTypes and allSelectedTerms receive one list per included row in row
				// order, so their indexes line up.
				allSelectedTypes.add(allSelectedTypesInRow);
				allSelectedTerms.add(graphLinks);
				makeLinks(graphLinks, allLinks); //we need to make all possible links from one row, for later linking to all selected rows
			} else
				singleColumn=true;  // selection for single column
		}
		if (list.size()>0 || singleColumn)  tlaPanel.getTLAConceptTablePanel().enableMenus();
		boolean actionsEnabled = true;
		// An empty list means no row contributed a slot; the else branch then shows an empty-graph
		// message in the concept web panel so no earlier graph remains on screen.
		if (list.size()>0) {
			TLAConceptSelectionInfo selectionInfo = new TLAConceptSelectionInfo(list.toArray(new MasterFilter[list.size()]), allSelectedTerms, allLinks.toArray( new ConceptLink[allLinks.size()] ));

			boolean scoreOnDisplay = isScoreOnDisplay();

			// Both sources display or notify the same way; only a notify from this table
			// (selectionFromType false) also redraws the TLA table's type graph from the per-row
			// type lists.
			if (selectionFromType) {
				UITLAView tlaView = getTLAView();
				if (display) {
					selectionInfo.setApplyScoring(scoreOnDisplay);
					tlaView.getViewDataSelectionModel().displaySelection(selectionInfo);
				}
				else {					
					tlaView.getViewDataSelectionModel().notifySelection(selectionInfo);
				}
			}
			else {
				UITLAView tlaView = getTLAView();
			 	
				if (display) {
				    selectionInfo.setApplyScoring(scoreOnDisplay);
				    tlaView.getViewDataSelectionModel().displaySelection(selectionInfo);					
				}
				else {
					tlaView.getViewDataSelectionModel().notifySelection(selectionInfo);
					tlaPanel.getTLATablePanel().getTlaTable().doTypeGraphFromConceptTable(allSelectedTypes, display);
				}
			}
		}
		else { // to avoid showing any existing graph when no selection or selection makes empty graph
			actionsEnabled=false;
			tlaPanel.getConceptVisualizationPanel().getTLAConceptWebPanel().getTLATrinityConceptWebPanel().createErrorMessage(UILocale.getLabel("CurrentSelectionGeneratesEmptyGraph"));
		}
		// Graph board actions are enabled only when at least one filter was collected.
		tlaPanel.getConceptVisualizationPanel().getTLAConceptWebPanel().getTLATrinityConceptWebPanel().setGraphboardActionsEnabled(actionsEnabled);

		// The headers of columns 0 and 1 are refreshed after each selection pass to reflect the
		// current filter settings.
		setGlobalDocsColumnHeader();
	}
	
	private boolean isScoreOnDisplay() {
	    UIPreferences uiPrefs = BasicApplication.getUIPreferences();
	    Boolean scoreOnDisplay = uiPrefs.getBooleanPreference( "SCORE_ON_DISPLAY" );
	    // A missing SCORE_ON_DISPLAY preference counts as true, so scoring is applied on display
	    // by default.
	    return scoreOnDisplay!=null ? scoreOnDisplay.booleanValue() : true;
	}

	private void setGlobalDocsColumnHeader(){
		ExtractionManager xtrManager = getSession().getExtractionManager();
		TLAFilterSettings settings = xtrManager.getTLAFilterSettings();
			// A positive global count filter, e.g. 5, is passed as the text "5" to the column 0
			// name change; zero or less resets the name with the flag true. Column 1 follows the
			// document count filter the same way.
			if (settings.getGlobalCountFilterValue() >0 ){
				tlaConceptTableModel.changeColumnNames(0, ""+settings.getGlobalCountFilterValue(),false);
			}else{
				tlaConceptTableModel.changeColumnNames(0,null,true);
			}

			if (settings.getDocCountFilterValue() >0 ){
				tlaConceptTableModel.changeColumnNames(1, ""+settings.getDocCountFilterValue(),false);
			}else{
				tlaConceptTableModel.changeColumnNames(1,null,true);
			}
				
	}
	

	/**
	 * @return the TLA view of the current project
	 */
	private UITLAView getTLAView() {
		QuestionManager questionManager = getSession().getProjectAdministrator().getProject().getQuestionManager();
		return (UITLAView) questionManager.getTLAView();
	}

	private void makeLinks(ArrayList graphLinks,ArrayList allLinks){
		// Adds one link for every unordered pair of terms in the row, in list order, weighted by
		// the first term's global occurrence; terms A, B, C yield A-B, A-C and B-C, so n terms
		// give n(n-1)/2 links and a single term none.
		for (int i=0; i<graphLinks.size(); i++){
			Term term1 = (Term) graphLinks.get(i);
			for (int j=i+1; j<graphLinks.size(); j++){
				Term term2 = (Term) graphLinks.get(j);
				ConceptLink cl = new ConceptLink(new Term[]{term1,term2},term1.getGlobalOcc());
				allLinks.add(cl);
			}
		}
	}
	
	
	/**
     * Override to provide column specific renderers
     * {@link javax.swing.JTable#getCellRenderer(int, int)}
     * @param rowIndex
     * @param vColIndex
     */
    public TableCellRenderer getCellRenderer(int rowIndex, int vColIndex) {
    	// Columns 0 and 1 keep the base renderer and column 2 uses the icon renderer; slot columns
    	// use termRenderer only for a non-null, non-String value, so empty or text cells fall back
    	// to the base renderer.
    	TableCellRenderer renderer = super.getCellRenderer(rowIndex, vColIndex);
        if (vColIndex==1 || vColIndex==0)  return renderer;
        else if (vColIndex==2) { return iconRenderer;}
        else{ 
        	Object value = getValueAt(rowIndex,vColIndex);
        	if (value!=null && !(value instanceof String)){
        		renderer = termRenderer;
        	}else return super.getCellRenderer(rowIndex, vColIndex);
        }
        
        return renderer;
    }
	
	
    /**
     * Left empty; the renderer is chosen per cell in getCellRenderer.
     */
    protected void initColRenderers(){
	}
	
	public void displaySelection(){
		// Same path as doDisplayData: the current selection is sent for display, single-slot rows
		// included.
		processSelection(true, true);
	}

	/**
	 * @return the showItalicsForCategories
	 */
	public boolean isShowItalicsForCategories() {
		return showItalicsForCategories;
	}

	/**
	 * @param rowIdx
	 * @return true if the pattern in given row is in a category, false if not
	 */
	public boolean isPatternInCategory(int rowIdx) {
		return isPatternInCategories(rowIdx);
	}

	
	/**
	 * @param showItalicsForCategories the showItalicsForCategories to set
	 */
	public void setShowItalicsForCategories(boolean showItalicsForCategories) {
		this.showItalicsForCategories = showItalicsForCategories;
	}
	
	
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	public static class TLANameRenderer extends DefaultTableCellRenderer {

		public TLANameRenderer() {
			super();
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
			// Any non-null value is shown through its toString; a null keeps whatever the base
			// renderer set.
			if (value!=null) setText(value.toString());

			return this;
		}
	}

	

	
	
	/**
	 * This method clears all the data from table 
	 **/	
	public void clearTable() {
		// A fresh empty model is installed instead of emptying the old one, which also resets the
		// row header through setSortTableModel; the status label then shows zero.
		tlaConceptTableModel = new TLAConceptTableModel( getApplicationID() );
		setSortTableModel( tlaConceptTableModel );
		tlaPanel.getTLAConceptTablePanel().setStatusLabel(0);
	}

	/**
	 * This method is to set extraction manager with the selected data from TLA table
	 * And pass this along with number of rows and columns to ConceptTablePanel
	 **/	
	public void setDataFromTLATable(ArrayList<String> rowsSelected, int columnCount ){

		// The selection listener is detached first so that the select-all and clear steps in
		// updateConceptTable don't run processSelection; updateConceptTable attaches it again at
		// the end.
		removeSelectionListener();
		// The caller's count plus one becomes the exclusive bound of the slot loops, e.g. 7
		// becomes 8 so slots run through column 7.
		this.columnCount = columnCount + 1;
		HashSet<String> types = new HashSet<String>();

		for (String row :rowsSelected) {
			// Semicolons in each row string become "_+_" before the set goes to the extraction
			// manager, e.g. "a;b" becomes "a_+_b"; identical strings collapse into one set entry.
			types.add(row.replaceAll(";", "_+_"));
		}
		getSession().getExtractionManager().updateTLATerms(types);
		updateConceptTable(getSession().getExtractionManager().getTLATermModel());
	}

	/**
	 * refresh Concept Table
	 **/
	public void updateConceptTable(TLATermModel tlaModel) {
		// One list per pattern term, each holding one filter per slot.
		ArrayList<List<MasterFilterUserObject>> fullList = new ArrayList<List<MasterFilterUserObject>>();
		ExtractionTerm term;
		ExtractionTerm t;
		
		ExtractionManager xtrManager = getSession().getExtractionManager();
		for(Iterator termIter=tlaModel.getTerms().iterator(); termIter.hasNext(); ){
		    term = (ExtractionTerm)termIter.next();
		    // The pattern term's id splits into term names and its type id into type names, paired
		    // by position; the type list needs at least as many names as the term list, or next
		    // throws NoSuchElementException.
		    List<String> termNames = TLAInfo.getTermsFromTermPattern(term.getId());
		    List<String> typeNames = TLAInfo.getTypesFromTypePattern(term.getType().getId());
		    ArrayList<MasterFilterUserObject> childConcepts = new ArrayList<MasterFilterUserObject>(termNames.size());
		    Iterator<String> itTypeNames = typeNames.iterator();
		    for (String termName:termNames){
		    	String typeName = itTypeNames.next();
		    	// Each slot term copies the frequency, descriptor and in-rule flags and the global
		    	// occurrence of its pattern term, and its type is looked up by name.
		    	t = new ExtractionTerm(termName, termName, xtrManager.getThisType(typeName), term.getFrequency(), term.isDescriptor(), term.isInCategoryRule(), false);
				t.setGlobalOcc(term.getGlobalOcc());
		    	childConcepts.add( new MasterFilterUserObject(new ExtractionMasterFilter(new LiteralFilter(t, 0)))); 
		    }
		    fullList.add(childConcepts);
			
		}

		TLAConceptDataModel tlaConceptDataModel = new TLAConceptDataModel(fullList, this.getApplicationID());
		// Uses the columnCount field, so setDataFromTLATable has to set it before this runs
		// whenever the slot count changes.
		tlaConceptTableModel.setTLAConceptData( tlaConceptDataModel, columnCount );
		tlaConceptTableModel.setPagingModel(getExtractionManager().getTLATermPagingModel());
		updateRowHeaderModel( tlaConceptTableModel );
		// Column 2 holds the in-category icon and gets at least 80 pixels while columns
		// auto-resize.
		TableColumn inColumn = getColumnModel().getColumn(2);
		inColumn.setMinWidth(80);
		int[] rows = new int[0];
		// Every row is selected once so doSelection, as a notify from the type side, passes the
		// whole page to the view selection model; with no rows, both the type and the concept
		// graph panels show the empty-graph message and disable their actions.
		if (getRowCount()>0) {
			addRowSelectionInterval(0,getRowCount()-1);
			rows = getSelectedRows();
			doSelection(rows,true,false,false);
		}
		else{
			tlaPanel.getTypeVisualizationPanel().getTypeWebPanel().getGraphPanel().createErrorMessage(UILocale.getLabel("CurrentSelectionGeneratesEmptyGraph"));
			tlaPanel.getTypeVisualizationPanel().getTypeWebPanel().getGraphPanel().setGraphboardActionsEnabled(false);
			tlaPanel.getConceptVisualizationPanel().getTLAConceptWebPanel().getTLATrinityConceptWebPanel().createErrorMessage(UILocale.getLabel("CurrentSelectionGeneratesEmptyGraph"));
			tlaPanel.getConceptVisualizationPanel().getTLAConceptWebPanel().getTLATrinityConceptWebPanel().setGraphboardActionsEnabled(false);
		}
		// The temporary select-all is cleared before the listener is attached again, so the user
		// starts with no selection; the status label still gets the number of rows that were
		// selected, which is the row count.
		clearSelection();		
		addSelectionListener();
		tlaPanel.getTLAConceptTablePanel().setStatusLabel(rows.length);
		tlaPanel.getTLAConceptTablePanel().enableMenus();
	}
	
	/**
	 * Adds the selected patterns to a category rule.
	 */
	public void doAddToCategoryRule(){
		// The selected rows go, one pattern filter each, wrapped like a drag payload, to the
		// toolbar manager's category-rule action.
		Transferable transferable = getTranferable();
		if (transferable != null) {
			getSession().getToolbarMenuManager().doAddToCategoryRule(new Object[]{transferable});
		}
	}
	
	/**
	 * Add each selected pattern as a separate category
	**/
	public void doAddEachToSeperateCategories(){
		// Each selected row becomes its own category through the category view's undo manager, so
		// the step can be undone; the TLA table is refreshed afterwards.
		MasterFilter[] masterFilters = getSelectedMasterFilters();
		QuestionManager questionManager = getSession().getProjectAdministrator().getProject().getQuestionManager();
		UIQuestion question = (UIQuestion)questionManager.getCategoryView();
		MainUndoManager undoManager = question.getUndoManager();
		CategoryManager categoryManager = getSession().getCategoryManager();
		CategoryEditHelper.addSeperateCategories(undoManager, categoryManager, masterFilters,null);
	    refresh();
	}
	
	/**
	 * Prints to standard output, for each category relation whose pattern filter is a matched
	 * pattern, every selected row whose pattern text equals it ignoring case; nothing is returned
	 * or changed.
	 */
	private void reportPatternsInCategories(){
		MatchedPattern mp2; 
		MatchedPattern mp; 
		MasterFilter filter;
		String pattern;
		String pattern2;
		
		MasterFilter[] masterFilters = getSelectedMasterFilters();
		CategoryManager categoryManager = getSession().getCategoryManager();
		Category supports;
		BaseFilter baseFilter;
		int index;
		CategoryElement[] elements;
		Category[] cats = categoryManager.getCategoryDefinitions().getCategories(false);
		CategoryRelation categoryRelation;
		for (int sup=0; sup<cats.length; sup++) {
			boolean found = false;
			supports = cats[sup];
			elements = supports.getElements();
			for (int elm=0; elm<elements.length; elm++) {
				if (elements[elm].getClass() == CategoryRelation.class) {
					categoryRelation = (CategoryRelation)elements[elm];
					baseFilter = categoryRelation.getPatternFilter().getRootFilter();
					if (baseFilter.getClass() == MatchedPatternFilter.class) {
						mp = ((MatchedPatternFilter)baseFilter).getMatchedPattern();
						pattern = mp.toString();
						for ( index=0; index<masterFilters.length; index++ ) {
							filter = masterFilters[index];
							BaseFilter bf = filter.getRootFilter();
							if (bf.getClass() == MatchedPatternFilter.class) {
								mp2 = ((MatchedPatternFilter)bf).getMatchedPattern();
								pattern2 = mp2.toString();
								if (pattern.equalsIgnoreCase(pattern2)){
									System.out.println("pattern \"" + pattern2 + "\"   is in category: " + supports.getDisplayName());
								}
							}
							
						}
					}
				}
			}
		}
	}

	
	// used by the italics check; unlike reportPatternsInCategories it prints nothing
	private boolean isPatternInCategories(int row){
		MatchedPattern mp2; 
		MatchedPattern mp; 
		MasterFilter masterFilter;
		MasterFilter filter;
		String pattern;
		String pattern2="";

		// The row's pattern is rebuilt from its slot cells; if the root filter isn't a matched
		// pattern, pattern2 keeps its initial value.
		masterFilter= getMasterFilter(row); 
		filter = masterFilter;
		BaseFilter bf = filter.getRootFilter();
		if (bf.getClass() == MatchedPatternFilter.class) {
			mp2 = ((MatchedPatternFilter)bf).getMatchedPattern();
			pattern2 = mp2.toString();
		}

		CategoryManager categoryManager = getSession().getCategoryManager();
		Category supports;
		BaseFilter baseFilter;
		CategoryElement[] elements;
		Category[] cats = categoryManager.getCategoryDefinitions().getCategories(false);
		CategoryRelation categoryRelation;
		for (int sup=0; sup<cats.length; sup++) {
			boolean found = false;
			supports = cats[sup];
			elements = supports.getElements();
			for (int elm=0; elm<elements.length; elm++) {
				if (elements[elm].getClass() == CategoryRelation.class) {
					categoryRelation = (CategoryRelation)elements[elm];
					baseFilter = categoryRelation.getPatternFilter().getRootFilter();
					if (baseFilter.getClass() == MatchedPatternFilter.class) {
						mp = ((MatchedPatternFilter)baseFilter).getMatchedPattern();
						pattern = mp.toString();
						// The first category pattern whose text equals the row's pattern, ignoring
						// case, decides the result: true only if each slot's type name matches at
						// the same position, e.g. both sides typed X then Y; a mismatch returns
						// false without looking at other categories.
						if (pattern.equalsIgnoreCase(pattern2)){
							List categoryList = categoryRelation.getPatternFilter().getElements();
							List tableList = bf.getElements();
							for (int k=0; k<tableList.size(); k++){
								if(!((Term)(categoryList.get(k))).getType().getName().equalsIgnoreCase(((Term)(tableList.get(k))).getType().getName()))
									return false;  
							}
							return true;
						}
					}
				}
			}
		}
		// Reached when no category relation has a matching pattern text.
		return false;
	}

	/**
	 * Shows the category chooser and adds the selected patterns to the chosen category.
	 */
	public void doAddToCategory() {
		Category[] cats = getSession().getCategoryManager().getCategoryDefinitions().getCategories();
		List<Category> catList = Arrays.asList(cats);
		// The chooser lists all category definitions; its selected value goes to the overload,
		// where null means a new category created through a dialog.
		MoreMenuItemsTreeDlg dlg = new MoreDailogFactory.CategoryMoreMenuItemsDlg(UIApp.getDialogFrame(getApplicationID()), 1, null, catList, true);
		dlg.setVisible(true);
		if (dlg.getValue() == MoreMenuItemsTreeDlg.OK_OPTION) {
			String ids = dlg.getSelectedValue();
			doAddToCategory(ids);
		}
		
	}
	
	/**
	 * Adds the selected patterns to the given category, or to a new one if the id is null.
	 * 
	 * @param categoryID {@link String} id
	 */
	public void doAddToCategory(String categoryID) {
		MasterFilter[] masterFilters = getSelectedMasterFilters();
		QuestionManager questionManager = getSession().getProjectAdministrator().getProject().getQuestionManager();
		UIQuestion question = (UIQuestion)questionManager.getCategoryView();
		MainUndoManager undoManager = question.getUndoManager();
		CategoryManager categoryManager = getSession().getCategoryManager();
		Category category;
		// A null id opens the add-category dialog seeded with the selected patterns; otherwise the
		// patterns join the existing category quietly, both through the undo manager.
		if (categoryID == null) {
			CategoryEditHelper.addCategory(undoManager, categoryManager, null, masterFilters, null, null, true);	// show dialog			
		}
		else {
			category = categoryManager.getCategoryDefinitions().getCategory(categoryID);
			CategoryEditHelper.addElements(undoManager, categoryManager, category, masterFilters, new UIEventInfo(true, false), false); // make silent
		}
	    refresh();
	}

	/**
	 * Shows the category chooser and adds an AND rule of the selected patterns to the chosen category.
	 */
	public void doAddAndRuleToCategory() {
		Category[] cats = getSession().getCategoryManager().getCategoryDefinitions().getCategories();
		List<Category> catList = Arrays.asList(cats);
		MoreMenuItemsTreeDlg dlg = new MoreDailogFactory.CategoryMoreMenuItemsDlg(getApplication().getDialogFrame(), 10, null, catList, true);
		dlg.setVisible(true);
		if (dlg.getValue() == MoreMenuItemsTreeDlg.OK_OPTION) {
			String ids = dlg.getSelectedValue();
			doAddAndRuleToCategory(ids);
		}
	}
	
	/**
	 * adds and rule to the selected categories
	 * 
	 * @param categoryID {@link String} id
	 */
	public void doAddAndRuleToCategory(String categoryID) {
		MasterFilter[] masterFilters = getSelectedMasterFilters();
		QuestionManager questionManager = ((UIProjectAdministrator)getSession().getProjectAdministrator()).getProject().getQuestionManager();
		UIQuestion question = (UIQuestion)questionManager.getCategoryView();
		MainUndoManager undoManager = question.getUndoManager();
		CategoryManager categoryManager = getSession().getCategoryManager();
		// All selected rows become operands of a single AND rule, e.g. two selected rows A and B
		// give one rule requiring both.
		CategoryRulesElement rulesElement = CategoryRulesElement.createAndRule(masterFilters);
		Category category = categoryManager.getCategoryDefinitions().findCategory(categoryID);
		// A null id creates a new category holding only the rule, through a dialog; otherwise the
		// rule is added to the category found by id.
		if (categoryID == null) {
			CategoryEditHelper.addCategory(undoManager, categoryManager, new CategoryElement[]{rulesElement}, null, null, Boolean.valueOf(true));	// show dialog			
		}
		else {
			CategoryEditHelper.addElements(undoManager, categoryManager, category, new CategoryElement[]{rulesElement}, new UIEventInfo(true, false), false); // make silent
		}
	    refresh();
	}
	
	void refresh(){
		// Each category action ends here, so the TLA table redraws after the change.
		tlaPanel.getTLATablePanel().getTlaTable().refresh();
	}
	
    /**
     * Update the models used for the row header list
     * @param tableModel
     */
    protected void updateRowHeaderModel( TableModel tableModel ) {
        // Nothing changes while rowHeaderModel is null; a non-null model that isn't paged leaves
        // the row header on its previous model.
        if ( rowHeaderModel != null ) {
	        if ( tableModel instanceof PagedTableModel ) {
	        	rowHeaderModel.setPagedTableModel( (PagedTableModel)tableModel );
	        }
	        else if ( tableModel == null ) {
	        	rowHeaderModel.setPagedTableModel( (PagedTableModel)null );
	        }
        }
    }
	
    /**
     * @return The table model used by the row header list
     */
    public PagedTableRowListModel getRowHeaderModel() {
    	return rowHeaderModel;
    }

    public TableSorter getTableSorter() {
        TableModel tableModel =this.getModel();
        // Returns null when the installed model isn't a TableSorter; the sort commands call it
        // directly.
        return (tableModel instanceof TableSorter) ? (TableSorter)this.getModel() : null;
    }


	/**
	 * Displays the data for the current selection.
	 */
    public void doDisplayData(){
		// fromDisplay is true, so rows with a single slot are displayed too, unlike
		// listener-driven selection.
		processSelection(true, true);
    }
	
	/**
	 * Opens the TLA filter settings dialog.
	 */
	public void doFilterConcepts() {
		
		ExtractionManager xtrManager = getSession().getExtractionManager();
		TLAFilterSettings settings = xtrManager.getTLAFilterSettings();

		// The dialog works on the extraction manager's settings object, which
		// setGlobalDocsColumnHeader reads on the next selection pass.
		TLAFilterSettingsDialog tlaFilterSettingsDialog = new TLAFilterSettingsDialog(getApplicationID(), getApplication().getDialogFrame(), settings);
		tlaFilterSettingsDialog.setVisible();
		
	}
	/**
	 * Copies the selection to the clipboard.
	 */
	public void doCopy() {
		tableClipBoardManager.doCopy();
		// Focus returns to the table after copying so its focus-based command redirection stays in
		// place.
		requestFocus();			
	}
	
	/**
	 * Copies the underlying terms of the selected concept to the clipboard.
	 */
	public void doCopyUnderlyingTerms() {
		// Follow terms are looked up for the concept in the selected cell, as returned by
		// getSelectedConcept.
		tableClipBoardManager.copyFollowTerms(((ExtractionManagerImp)getSession().getExtractionManager()).getFollowTerms(getSelectedConcept()));	
	}
	
	/**
	 * Bring up the Follow Terms Dialog with the set of terms for the selected concept.
	 */
	public void doShowUnderlyingTerms() {
		String selectedConcept = getSelectedConcept();
		String[] followTerms = ((ExtractionManagerImp)getSession().getExtractionManager()).getFollowTerms(selectedConcept);
		// Follow terms are joined with commas, e.g. "car" and "cars" give "car,cars".
		StringBuffer buf = new StringBuffer();
		for (int i=0; i<followTerms.length; i++){
			if (i>0) buf.append(","); 
			buf.append(followTerms[i]);
		}
		String title = UILocale.getLabel("FollowTerms.title") + UILocale.getLabel("LABEL_CONTROL_SEPARATOR") + selectedConcept; 
		// The first call creates and shows the dialog; later calls while it is open only replace
		// its text and title. Closing the window disposes it and clears the field, so the next
		// call builds a new one.
		if (followTermsDialog == null) {
			followTermsDialog = new FollowTermsDialog(getApplication().getDialogFrame(), title, buf.toString());
			followTermsDialog.addWindowListener( 
					new WindowAdapter() { 
						public void windowClosing ( WindowEvent evt ) { 
							closeFollowTermsDialog();
						} 
					} ); 
			followTermsDialog.setLocationRelativeTo(getApplication().getDialogFrame());
			followTermsDialog.setVisible(true);

		}else
			followTermsDialog.resetText(buf.toString(), UILocale.getLabel("FollowTerms.title") + UILocale.getLabel("LABEL_CONTROL_SEPARATOR") + selectedConcept);
	}
	
	/**
	 * close the Follow Terms dialog and dispose of the resources 
	 */
	private void closeFollowTermsDialog(){
		followTermsDialog.setVisible(false);
		followTermsDialog.dispose();
		followTermsDialog = null;
	}
	
	public boolean isFollowingTerms(){
		// The follow-terms lookup runs only after the column and single-row checks pass.
		int column = this.getSelectedColumn();
		
		// If the selection is over the left hand columns, or if multi-selection, 
		// disable 'follow terms'. 
		if ( column == 0 || column == 1 || column == 2 ) {
			return false;
			
		}else if ( this.getSelectedRowCount() == 1 ) {
			// Only enable is there is one item selected 
			String[] followTerms = ((ExtractionManagerImp)getSession().getExtractionManager()).getFollowTerms(getSelectedConcept());
			if (followTerms.length > 0 && !"".equals(followTerms[0])) {
				return true;
			}
			
		}		
		return false;		
		
	}
	
	/**
	 * Selects all rows.
	 */
	public void doSelectAll() {
		tableClipBoardManager.doSelectAll();
	}
	
	public void doAddToCategory(String[] categoryIDs) {
	}
	
	/**
	 * Sorts the clicked column ascending.
	 */
	public void doSortAsc() {
		// column is the one last right-clicked; the sorter gets 0 here, 2 for descending and 1 for
		// natural order.
		getTableSorter().sortTableColumn(column, 0);
		getTableHeader().repaint();
	}
	
	/**
	 * Sorts the clicked column descending.
	 */
	public void doSortDes() {
		getTableSorter().sortTableColumn(column, 2);
		getTableHeader().repaint();
	}
	
	/**
	 * Restores the natural order of the clicked column.
	 */
	public void doSortNatural() {
		getTableSorter().sortTableColumn(column, 1);
		getTableHeader().repaint();
	}
	
	

	/**
	 * Exclude from Extraction
	 */
	public void doExcludeFromExtraction(){
		String []concepts = getConceptNames(); 
		if (concepts != null) {
			// Every Term content from the selected slot cells is sent to the builder API in one
			// call.
			UIApp.getBuilderAPi( getApplicationID() ).createExcludeFromTerm(concepts);				
		}
	}
	
	/**
	 * Adds the selected terms to the given synonym.
	 */
	public void doAddTermsToSynonym(String synonym) {
		// The synonym receives the list getConceptNames builds from the selection.
		BuilderAPIHelper.doAddTermsToSynonym(getApplicationID(), synonym, getConceptNames());
	}
	
	/**
	 * Not used by this table.
	 */
	public void doShowSingleColumns_CBMI(){
	}
	
	

	private String[] getConceptNames(){
        ArrayList<String> list = new ArrayList<String>();
        // Collects the content of each Term element of each selected slot cell, row by row and
        // column by column; an empty selection yields an empty array.
        MasterFilterUserObject[] mfuObjects = getSelectedMasterFilterUserObjects();
        for (int i=0; i<mfuObjects.length; i++) {
            MasterFilterUserObject mfuObject = mfuObjects[i];
            for (int ii=0; ii< mfuObject.size(); ii++) {
                Object item = mfuObject.get(ii);
                if (item instanceof Term) {
                    Term term = (Term)item;
                    String termText = term.getContent();
                    list.add(termText);
                }
            }
        }
        return list.toArray(new String[list.size()]);
	}
	

	/**
	 * Return the selected concept shown at the current selected position in table
	 * @return the concept text, or an empty string
	 */
	public String getSelectedConcept() {
		// Reads the cell at the selected row and column; an empty cell or one without a filter
		// yields an empty string, otherwise the content of the filter's first element.
		String conceptObject = "";
		int row = getSelectedRow();
		int column = getSelectedColumn();
		MasterFilterUserObject masterFilterUserObject = (MasterFilterUserObject) getValueAt(row, column);
		if(masterFilterUserObject != null){
			MasterFilter masterFilter = masterFilterUserObject.getFilter();
			if (masterFilter == null) {
				return "";
			}	
			ExtractionTerm term = (ExtractionTerm) masterFilter.getElements().get(0);
			conceptObject = term.getContent();
		}

		return conceptObject;
	}
	
	/**
	 * returns the selected masterFilterObjects
	 * @return MasterFilter[]
	 */
	public MasterFilter[] getSelectedMasterFilters(){
		ArrayList<ExtractionMasterFilter> list = new ArrayList<ExtractionMasterFilter>();
		// With no selection both indexes are -1, so only index -1 is checked, it isn't selected,
		// and the result is empty; each index between min and max is tested because the selection
		// may have gaps.
		int minRow = selectionModel.getMinSelectionIndex();
		int maxRow = selectionModel.getMaxSelectionIndex();
		for ( int index=minRow; index<=maxRow; index++){
			if (getSelectionModel().isSelectedIndex(index)) {
				ArrayList<ExtractionTerm> terms = new ArrayList<ExtractionTerm>();
				// Slot cells are read in column order, skipping empty ones, and each contributes
				// its first element, so a row with terms in columns 3, 4 and 6 gives a three-term
				// pattern.
				for (int i = 3; i < columnCount; i++) {
					MasterFilterUserObject masterFilterUserObject = (MasterFilterUserObject) getValueAt(index, i);
                    if(masterFilterUserObject != null){
						MasterFilter masterFilter = masterFilterUserObject.getFilter();
						if (masterFilter != null) {
							ExtractionTerm term = (ExtractionTerm) masterFilter.getElements().get(0);
							terms.add(term);
						}	
                    }
				}
				ExtractionTerm[] extractionTerm = terms.toArray(new ExtractionTerm[terms.size()]);
				MatchedPattern matchedPattern = new ExtractionMatchedPattern(extractionTerm);
				MatchedPatternFilter patternFilter = new MatchedPatternFilter(matchedPattern, 1);
				ExtractionMasterFilter extractionMasterFilter = new ExtractionMasterFilter(patternFilter);
				// One filter per selected row, in row order.
				list.add(extractionMasterFilter);
			}
		}
		return list.toArray(new MasterFilter[list.size()]);		
	}
	/**
	 * returns the pattern master filter for the given row
	 * @return MasterFilter
	 */
	private MasterFilter getMasterFilter(int row){
		// Builds the same pattern filter as getSelectedMasterFilters, but for one row whether or
		// not it is selected.
		selectionModel.getMinSelectionIndex();
		selectionModel.getMaxSelectionIndex();
			ArrayList<Term> terms = new ArrayList<Term>();
			for (int i = 3; i < columnCount; i++) {
				MasterFilterUserObject masterFilterUserObject = (MasterFilterUserObject) getValueAt(row, i);
                if(masterFilterUserObject != null){
					MasterFilter masterFilter = masterFilterUserObject.getFilter();
					if (masterFilter != null) {
						ExtractionTerm term = (ExtractionTerm) masterFilter.getElements().get(0);
						terms.add(term);
					}	
                }
			}
			ExtractionTerm[] extractionTerm = terms.toArray(new ExtractionTerm[terms.size()]);
			MatchedPattern matchedPattern = new ExtractionMatchedPattern(extractionTerm);
			MatchedPatternFilter patternFilter = new MatchedPatternFilter(matchedPattern, 1);
			return new ExtractionMasterFilter(patternFilter);
	}
	
	/**
	 * returns the selected masterFilterObjects
	 * @return MasterFilterUserObject[]
	 */
	private MasterFilterUserObject[] getSelectedMasterFilterUserObjects(){
		ArrayList<MasterFilterUserObject> list = new ArrayList<MasterFilterUserObject>();
		int minRow = selectionModel.getMinSelectionIndex();
		int maxRow = selectionModel.getMaxSelectionIndex();
		for ( int index=minRow; index<=maxRow; index++){
			if (getSelectionModel().isSelectedIndex(index)) {
				// Unlike the other slot loops, this one is bounded by the model's column count
				// rather than the columnCount field.
				for (int i = 3; i < tlaConceptTableModel.getColumnCount(); i++) {
					MasterFilterUserObject masterFilterUserObject = (MasterFilterUserObject) getValueAt(index, i);
                    if(masterFilterUserObject != null){
						list.add(masterFilterUserObject);
                    }
				}
			}
		}
		return list.toArray(new MasterFilterUserObject[list.size()]);
	}
	
	/**
	 * returns selected master filters in a drag source format.
	 * 
	 * @return {@link Transferable}
	 */
	private Transferable getTranferable(){
		MasterFilter[] masterFilters = getSelectedMasterFilters();
		// Used by doAddToCategoryRule; the drag path builds its own transferable in
		// TLAConceptTransferHandler.
		return new MasterFilterTransferable(masterFilters);
	}
	
	/**
	 * Replace the add to synonym menu when Edit menu selected
	 */
	private void processEditMenuSelected() {
		// Commands are redirected before the menu is rebuilt, and the fresh Add to Synonym submenu
		// is inserted before its state is set, so the enable step acts on the new item.
		setCommandRedirection();
		insertDynamicEditMenus();
		enableDynamicEditMenus();
		enableEditMenus();
	}

	/**
	 * Keeps dynamic menu item states correct
	 */
	private void enableDynamicEditMenus() {
		// Add to Synonym needs at least one selected row; the item is looked up by command name
		// and left alone when the menu lacks it.
		boolean enableAddToSynonym = getSelectedRowCount() > 0;
		JMenu editMenu = getSession().getToolbarMenuManager().getTLAEditMenu();
		JMenuItem menuItem = MenuUtil.getMenuItem( editMenu, "AddToSynonym_MENU" );
		if (menuItem != null) {
			menuItem.setEnabled( enableAddToSynonym);
		}
	}
	
	private void insertDynamicEditMenus() {
		RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
		JMenu editMenu = toolbarMenuManager.getTLAEditMenu();

		// A new submenu is built each time the Edit menu opens, with this table as the callback
		// for the chosen synonym.
		JMenu addToSynonymMenu = RosettaPopupMenuFactory.createAddToSynonymMenu(getApplicationID(),this,false);
		MenuUtil.replaceMenu( editMenu, "AddToSynonym_MENU", addToSynonymMenu );
	}

	private void processViewMenuSelected() {
		setCommandRedirection();
		enableViewMenus();		
	}
	
	private void enableViewMenus() {
		boolean hasSelection = hasSelection();
		RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
		// Display Data needs at least one selected row.
		toolbarMenuManager.setCommandEnabled("DisplayData" , hasSelection);
	}

	/**
	 * Toolbar menu options associated with general menu selection options.
	 */
	private void processToolsMenuSelected() {
		setCommandRedirection();
		enableToolMenus();
	}
	
	/**
	 * Redirect the menu commands handled by this table to its action handler
	 */
	private void setCommandRedirection() {
		// reset toolbar commands
		RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
		// Hands this table's command list and handler to the toolbar manager, which then routes
		// those commands here; runs on permanent focus gain and whenever one of the menus opens.
		toolbarMenuManager.setCommandRedirection(conceptActionHandler.getRedirectedCommands(), conceptActionHandler, true);		
	}
	
	/**
	 * Tools menu state; nothing to change for this table
	 */
	private void enableToolMenus() {
		
		getSession().getToolbarMenuManager();
		
	}
	
	/**
	 * Enable edit menu options as per the Options selected.
	 */
	private void enableEditMenus() {
		RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
		// Select All stays on even with nothing selected; Copy and Exclude From Extraction need at
		// least one selected row.
		toolbarMenuManager.setCommandEnabled("SelectAll", true);
		toolbarMenuManager.setCommandEnabled("Copy", hasSelection());
		toolbarMenuManager.setCommandEnabled("ExcludeFromExtraction", hasSelection());
	}
	
	private void processCategoryMenuSelected() {
		setCommandRedirection();
		enableCategoryMenus();
	}

	private void enableCategoryMenus() {
			boolean hasSelection = hasSelection();
			// An AND rule needs two or more rows, the other add actions one; the annotation item
			// is switched off when the menu has it.
			boolean hasMultipleSelection = hasMultipleSelection();
			JMenu editMenu = getSession().getToolbarMenuManager().getTLACategoryMenu();
			JMenuItem menuItem = MenuUtil.getMenuItem( editMenu, "AddToCategoryDots" );
			menuItem.setEnabled( hasSelection );		

			menuItem = MenuUtil.getMenuItem( editMenu, "AddAndRuleToCategoryDots" );
			menuItem.setEnabled( hasMultipleSelection );		

			menuItem = MenuUtil.getMenuItem( editMenu, "AddEachToSeperateCategories" );
			menuItem.setEnabled( hasSelection );		

			menuItem = MenuUtil.getMenuItem( editMenu, "AddToAnnotation_MENU" );
			if (menuItem != null) menuItem.setEnabled(false );		
	}

	/**
	 * @return true if at least one row is selected
	 */
	private boolean hasSelection(){
		return getSelectedRowCount() > 0;
	}
	
	/**
	 * @return true if more than one row is selected
	 */
	private boolean hasMultipleSelection(){
		return getSelectedRowCount() > 1;
	}
	
	
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	class ConceptActionHandler extends RosettaActionManager.ActionAdapter {
		
		/**
		 * The commands redirected to this table while it has the focus.
		 */
		final RedirectCommand[] redirectedCommands = 
		{
				new RedirectCommand("SelectAll",  true),
				new RedirectCommand("Copy",  true),
				new RedirectCommand("DisplayData",  true),
				new RedirectCommand("AddAndRuleToCategoryDots",  true),
				new RedirectCommand("AddEachToSeperateCategories",  true),
				new RedirectCommand("AddToCategoryDots",  true),
				new RedirectCommand("AddToAnnotation_MENU",  true),
			};
				
		/**
		 * @see com.qualara.rosetta.ui.managers.RosettaActionManager.ActionHandler#getRedirectedCommands()
		 */
		public RedirectCommand[] getRedirectedCommands() {
			return redirectedCommands;
		}
		
		/**
		 * @see com.qualara.rosetta.ui.managers.RosettaActionManager.ActionHandler#processActionCommand(String)
		 */
		public boolean processActionCommand(String command) {
			
			// Each recognised command calls the matching do method; the result is true for every
			// command, including those with no branch here.
			if (command == "SelectAll") {
				doSelectAll();
			}
			else if (command == "Copy") {
				doCopy();
			}
			else if (command == "DisplayData") {
				doDisplayData();
			}
			else if (command == "AddToCategoryDots") {
				doAddToCategory();
			}			
			else if (command == "AddEachToSeperateCategories") {
				doAddEachToSeperateCategories();
			}
			else if (command == "AddAndRuleToCategoryDots") {
				doAddAndRuleToCategory();
			}
			return true;
		}
	}	

	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	class MyListSelectionListener implements ListSelectionListener{
		
		public void valueChanged(ListSelectionEvent e) {
			// Events with getValueIsAdjusting true are skipped, so dragging the mouse over many
			// rows triggers one selection pass when the drag ends.
			if (!e.getValueIsAdjusting()){
                processSelection(false,false);
			}
		}
		
	}	
	
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	class NonFocusMenuListener extends MenuAdapter {
		public void menuSelected(MenuEvent e) {
			// Registered as a non-focus listener, so opening the Tools menu runs this whichever
			// component has the focus.
			if (MenuUtil.sourceActionCommandEquals(e, "Tools_MENU")) {
				processToolsMenuSelected();
			}			
		}
	}
	
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	class FocusMenuListener extends MenuAdapter {
		public void menuSelected(MenuEvent e) {
			// Each opening of these menus redirects commands here and refreshes that menu's item
			// states.
			if (MenuUtil.sourceActionCommandEquals(e, "Edit_MENU")) {
				processEditMenuSelected();
			}else if (MenuUtil.sourceActionCommandEquals(e, "View_MENU")) {
				processViewMenuSelected();
			}else if (MenuUtil.sourceActionCommandEquals(e, "Category_MENU")) {
				processCategoryMenuSelected();
			}
		}
	}
	
	public void dispose() {
		// Releases the clipboard manager and model and detaches the selection listener; the fields
		// are nulled, so the table is not usable afterwards.
		if( tableClipBoardManager!=null ){
			tableClipBoardManager.dispose();
			tableClipBoardManager = null;
		}
		if ( tlaConceptTableModel!=null){
			tlaConceptTableModel.dispose();
			tlaConceptTableModel = null;
		}
		removeSelectionListener();
		tlaPanel = null;
		focusMenuListener = null;
		nonFocusMenuListener = null;
		conceptActionHandler = null;
		
	}
	
	
	
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	class TLAConceptTransferHandler extends TransferHandler {
		TLAConceptTable table;
		
		public TLAConceptTransferHandler(TLAConceptTable table) {
			this.table = table;
		}

		/**
		 * Creates a {@link Transferable} to use as the source for a data transfer.
		 * 
		 * @return The representation of the data to be transfered. 
		 *  
		 */
		protected Transferable createTransferable(JComponent c) {

			// With no selected rows no transferable is made, so no drag starts.
			int[] allSelectedRows = table.getSelectedRows();
			if (allSelectedRows.length == 0) {
				return null;
			}
			
			MasterFilter[] filter = table.getSelectedMasterFilters();
			Transferable transferable = new MasterFilterTransferable(filter);
			DataFlavor[] flavors = transferable.getTransferDataFlavors();
			// Only the first flavor of the transferable gets the "concept" display name.
			flavors[0].setHumanPresentableName("concept");
			return transferable;
		}

		/**
		 * @return If the requested transfer of data can complete
		 */
		public boolean canImport(){
			return true;
		}

		/**
		 * @return int representing acceptable action
		 */
		public int getSourceActions(JComponent c) {
			// The table only offers copies; a drag never removes rows.
			return COPY;
		}


		/**
		 * Invoked after data has been exported; nothing to do here.
		 */
		protected void exportDone(JComponent source, Transferable data, int action){			

		}
	}
	
}
