/*
 * Defines an abstract dialog that shows a table of category elements and a toolbar for deleting
 * them, adding or moving them to a chosen category, putting each into its own new category, or
 * adding them as an and-rule. Subclasses call init with the elements and their category. The inner
 * panel then builds the toolbar, gets the table from the subclass factory and ties table selection
 * to which buttons are enabled. Toolbar actions either open a category picker and pass the chosen
 * ID to the table, or call the table directly, so the table carries out the edits. Category change
 * events reach the panel and are dispatched by type; a removal also strips the removed categories'
 * elements from the table.
 */
package com.qualara.rosetta.ui.panel;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.Question;
import com.qualara.rosetta.component.category.event.CategoryChangeEvent;
import com.qualara.rosetta.component.category.event.CategoryCreatedEvent;
import com.qualara.rosetta.component.category.event.CategoryModifiedEvent;
import com.qualara.rosetta.component.category.event.CategoryRemovedEvent;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.session.Project;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UISession;
import com.qualara.rosetta.ui.component.CategoryElementTable;
import com.qualara.rosetta.ui.component.SimpleToolBar;
import com.qualara.rosetta.ui.dialog.MoreMenuItemsTreeDlg;
import com.qualara.rosetta.ui.dialog.StandardDialog;
import com.qualara.rosetta.ui.managers.SelectionInfo;
import com.qualara.rosetta.ui.util.ControlUtil;
import com.qualara.rosetta.ui.util.MoreDailogFactory;
import com.qualara.util.ui.WindowUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * BaseDefinitionsWindow - modeless window listing category elements with a toolbar
 * to delete, move or add them to categories.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public abstract class BaseDefinitionsWindow extends StandardDialog
{
	public static final int EXPANDED_WIDTH  = 320; 
	public static final int SMALL_WIDTH = 200;// should be more dynamic
	
	/**
	 * Created inside CategoryElementsPanel.init, so it stays null until the subclass has called
	 * init.
	 */
	private   MyToolbarPanel         toolbarPanel;
	/**
	 * Built by the subclass factory during panel init; the action methods and event handlers
	 * dereference it, so they need init to have run first.
	 */
	protected CategoryElementTable   categoryElementTable;
	private CategoryElementsPanel   basePanel;
	private boolean isShowExpanded = false;
	/**
	 * Elements and category are stored here only to be handed to createCategoryElementsTable when
	 * the panel is built.
	 */
	private CategoryElement[] categoryElements;
	private Category category;
	/**
	 * Fixed at construction; through isMoveOperation it decides whether the toolbar buttons move
	 * or add the selected elements.
	 */
	private boolean doCategoryMove;
	private int applicationID;
	/**
	 * 
	 * @param applicationID
	 * @param windowTitle
	 * @param doCategoryMove
	 * @param dlgRect
	 */
	public BaseDefinitionsWindow( int applicationID, String windowTitle ,  boolean doCategoryMove, Rectangle dlgRect)
	{
		// The dialog frame for this application ID is the owner, and the ID is also kept for later
		// session and dialog-frame lookups.
		super(UIApp.getDialogFrame( applicationID),   windowTitle,   false); 
		this.applicationID = applicationID;
		this.doCategoryMove = doCategoryMove;
		setAlwaysOnTop( false);
                // Centring happens before setDefaultRect, so the rectangle passed in is applied
                // after the centred position.
                WindowUtil.centreOnScreen(this);
		setDefaultRect( dlgRect);
	}

	/**
	 * @param elements the elements shown in the table
	 * @param category
	 */
	protected void init( CategoryElement[] elements, Category category )
	{
		// Both fields must be set before createBasePanel, because the panel's own init reads them
		// to build the table.
		this.categoryElements = elements;
		this.category = category;
		
		basePanel = createBasePanel();
         
        // Adding the panel to the CENTER of the content pane lets it take all space not used by
        // other regions.
        getContentPane().add( basePanel, BorderLayout.CENTER);
 
        
	}
	private CategoryElementsPanel createBasePanel()
	{
	    // Uses the application ID reported by the session rather than the field; both come from
	    // the same applicationID lookup.
	    return new CategoryElementsPanel( getSession().getApplicationID());
	}
 
    protected UISession getSession()
    {
		return UIApp.getUISession( applicationID);
	}
    
	/**
	 * Left empty, so cancelling the dialog runs no extra clean-up here.
	 */
	@Override
    public void doCancel()
	{
	}
	
	
	/**
	 * CatInfo - a combo item
	 *
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	class CatInfo
	{
		private Category category;
		public CatInfo( Category category) 
		{
			this.category = category;
		}
		public String getDisplayName() 
		{
			return category.getDisplayName();
		}
		public Category getCategory() 
		{
			return category;
		}
		/**
		 * Returning the display name lets a combo box that holds CatInfo items show category names
		 * instead of object identities.
		 */
		@Override
        public String toString()
		{
			return getDisplayName();
		}
	}
 

	
	
	 
	private void deleteSelectedCategoriesElements()
	{
	    categoryElementTable.deleteSelectedCategoriesElements();
	}

	private void doAddAndRuleToCategory()
	{
	    // The picker is rebuilt from the current category definitions on each click, so categories
	    // created since the last use are listed.
	    Category[] cats = getSession().getCategoryManager().getCategoryDefinitions().getCategories();
	    List<Category> catList = Arrays.asList(cats);
		// Passes the argument 10 where the plain add and move pickers pass 1 and 2; nothing else
		// in the call differs.
		MoreMenuItemsTreeDlg dlg = new MoreDailogFactory.CategoryMoreMenuItemsDlg(UIApp.getDialogFrame( applicationID), 10, null, catList, true);
		dlg.setVisible( true);
		// Only an OK result forwards the chosen category ID to the table; cancelling or closing
		// the picker changes nothing.
		if (dlg.getValue() == MoreMenuItemsTreeDlg.OK_OPTION)
		{
			String categoryID = dlg.getSelectedValue();
			categoryElementTable.doAddAndRuleToCategory( categoryID);
		}
		
	}
	private void doMoveAndRuleToCategory()
	{
	    Category[] cats = getSession().getCategoryManager().getCategoryDefinitions().getCategories();
	    List<Category> catList = Arrays.asList(cats);
		MoreMenuItemsTreeDlg dlg = new MoreDailogFactory.CategoryMoreMenuItemsDlg(UIApp.getDialogFrame( applicationID), 10, null, catList, true);
		dlg.setVisible( true);
		if (dlg.getValue() == MoreMenuItemsTreeDlg.OK_OPTION)
		{
			String categoryID = dlg.getSelectedValue();
			categoryElementTable.doMoveAndRuleToCategory( categoryID);
		}
		
	}
	/**
	 * doMoveToSeperateNewCategories
	 * 
	 * Move the currently selected elements to separate new categories
	 */
	public void doMoveToSeperateNewCategories()
	{
		categoryElementTable.doMoveToSeperateNewCategories( );
	}
 
	
    /**
     * doAddoSeperateNewCategories
     * 
     * Add the currently selected elements to separate new categories
     */
    public void doAddoSeperateNewCategories()
    {
        categoryElementTable.doAddoSeperateNewCategories( );
    }
    public void doAddToCategory()
	{
		// Arrays.asList gives a fixed-size list view of the categories array for the picker.
		Category[] cats = getSession().getCategoryManager().getCategoryDefinitions().getCategories();
		List<Category> catList = Arrays.asList(cats);
		// The dialog is shown right after it is built; getValue is read once setVisible returns.
		MoreMenuItemsTreeDlg dlg = new MoreDailogFactory.CategoryMoreMenuItemsDlg(UIApp.getDialogFrame( applicationID), 
				1, null, catList, true );		dlg.setVisible( true);
		if (dlg.getValue() == MoreMenuItemsTreeDlg.OK_OPTION)
		{
			String categoryID = dlg.getSelectedValue();
			doAddToCategory( categoryID);
		}
	}
    /**
     * Overload that skips the picker; callers that already know the target category ID pass it
     * straight to the table.
     */
    public void doAddToCategory( String categoryID)
    {
    	categoryElementTable.doAddToCategory( categoryID);
    }
    public void  doMoveToCategory()
	{
		Category[] cats = getSession().getCategoryManager().getCategoryDefinitions().getCategories();
		List<Category> catList = Arrays.asList(cats);
		// Same flow as doAddToCategory, but with the argument 2, and the chosen ID goes to the
		// move overload.
		MoreMenuItemsTreeDlg dlg = new MoreDailogFactory.CategoryMoreMenuItemsDlg(UIApp.getDialogFrame( applicationID), 
				2, null, catList, true);
		dlg.setVisible( true);
		
		if (dlg.getValue() == MoreMenuItemsTreeDlg.OK_OPTION)
		{
			String categoryID = dlg.getSelectedValue();
			doMoveToCategory( categoryID);
		}
	}
	 
    /**
     * Also reached from MyToolbarPanel.processCategoryComboSelection, which always moves whatever
     * mode the toolbar is in.
     */
    public void doMoveToCategory( String categoryID)
	{
 		categoryElementTable.doMoveToCategory( categoryID);
		
	}
    
    
    
	/**
	 * Supplies the view that the inner panel registers with, and unregisters from, as a selection
	 * model listener for a project.
	 */
	protected abstract Question getParentView(Project project);
  
	 
	protected abstract void doHelp();
  
	
	/**
	 * Its result is passed to createCategoryElementsTable as the isShowExpanded argument.
	 */
	protected abstract boolean isExpandedTable();
	
	/**
	 * Chooses the display button's command key: Selection.DisplayAnd when true, Selection.Display
	 * otherwise.
	 */
	protected abstract boolean isDisplayAnd();
	
	/**
	 * Factory called once during panel init; the table it returns becomes categoryElementTable and
	 * is wrapped in a scroll pane.
	 */
	protected abstract CategoryElementTable createCategoryElementsTable(int applicationID2, 
			                                          CategoryElement[] categoryElements2, 
			                                          boolean isShowExpanded2, 
			                                          boolean doCategoryMove2,
			                                          Category category2);
	

	/**
	 * Whether the toolbar offers a delete button
	 * @return
	 */
	protected boolean canDelete()
	{
	    return true;
	}
    
    protected boolean isMoveOperation(){
        // whether the toolbar moves (true) or adds (false) the selected elements
        return doCategoryMove;
    }
	
	/**
	 * Toolbar that holds two inner toolbars, action buttons on the left (WEST) and display and
	 * help on the right (EAST); it reads the outer window's state and calls its actions.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	class MyToolbarPanel extends JToolBar
	{
		
		/**
		 * No code shown here assigns this combo, so getCategoryCombo returns null unless something
		 * else sets it.
		 */
		private JComboBox   mainComboBox;
		private JButton moveToCategoryButton;
		private JButton   createSeperateCatsButton;
		private JButton deleteButton;
 		private JButton andRuleToCategoryButton;
		private JButton displayButton;
		
		
		
		/**
		 * init runs before setFloatable(false), so the toolbar is already filled when floating is
		 * turned off.
		 */
		public MyToolbarPanel()
		{
			init();
			setFloatable( false);
		}
		
		/**
		 * init - all main code is here at the moment
		 */
		private void init(  )
		{
			// BorderLayout lets the two inner toolbars sit at opposite edges of the bar.
			setLayout( new BorderLayout());
			JToolBar rightToolBar  = createRightToolBar();  
			JToolBar southToolBar  = createSouthToolBar( );  

			add (rightToolBar, BorderLayout.EAST);
		   
	        add (southToolBar, BorderLayout.WEST);
		}
 
		
		/**
		 * rightToolBar - right half of the top toolbar
		 * @return
		 */
		private JToolBar createRightToolBar()
		{
			JToolBar rightToolbar = new SimpleToolBar( applicationID);
			rightToolbar.setLayout( new FlowLayout( FlowLayout.RIGHT));
			rightToolbar.setRollover( true);
			rightToolbar.setFloatable( false);
			
			
			AbstractAction helpAction = new AbstractAction()
				{
					@Override
                    public void actionPerformed( ActionEvent e)
					{
  doHelp();
					}
				};
			// The help button is created but only added to the toolbar after the display button,
			// so display comes first in the flow.
			JButton helpButton = ControlUtil.createCompactButton(helpAction, "HelpButton", false , true, false);
			AbstractAction displayAction = new AbstractAction()
				{
					@Override
                    public void actionPerformed( ActionEvent e)
					{
						processDisplayButton();
					}
				};
			// isDisplayAnd is read once here, so the display button's command key cannot change
			// later.
			String cmd = isDisplayAnd() ? "Selection.DisplayAnd" :"Selection.Display";
			displayButton = ControlUtil.createButton(displayAction, cmd, true , true, false);
			rightToolbar.add(displayButton);
			rightToolbar.add( helpButton);
			
			return  rightToolbar;
		}
		
		/**
		 * southToolBar - left half of the top toolbar
		 * @return
		 */
		private JToolBar createSouthToolBar()
		{
			JToolBar toolbar = new SimpleToolBar( applicationID);
			toolbar.setRollover( true);
			toolbar.setFloatable( false);

			// With canDelete false, the delete action and button are skipped completely.
			if (canDelete())
			{
			    // addButton first adds the button to this toolbar panel; the later toolbar.add
			    // re-parents it, since a Swing component has only one parent.
			    deleteButton =addButton(new AbstractAction()
				            {
					            @Override
                                public void actionPerformed( ActionEvent e)
					            {
						            deleteSelectedCategoriesElements();
					            }
				            }, "CategoryElementsWindow.deleteItem");
			    toolbar.add(deleteButton);
			}

            // Captured as a final local so the listeners below all use the mode read when the
            // toolbar was built.
            final boolean isMoveOperation = isMoveOperation();
			
			String cmd = isMoveOperation ?"MoveToCat" :"AddToCat";
			// Icon and tooltip come from UILocale under the key MoveToCat or AddToCat, chosen by
			// the mode.
			moveToCategoryButton = new JButton( UILocale.getImage( cmd));
			moveToCategoryButton.setToolTipText( UILocale.getTooltip( cmd));
	        moveToCategoryButton.addActionListener( new ActionListener()
	            {
		            @Override
                    public void actionPerformed( ActionEvent evt)
		            {
		                // In move mode the button moves the selection to a picked category;
		                // otherwise it adds it.
		                if (isMoveOperation) {
		                    doMoveToCategory();
		                } else {
		                    doAddToCategory();
		                }
		            }
	            });
			
 			toolbar.add(moveToCategoryButton);
 			
 			// each selected element into its own new category
			
			AbstractAction addAsSeperateCatsAction = new AbstractAction()
				{
					@Override
                    public void actionPerformed( ActionEvent e)
					{
                        if (isMoveOperation) {
                            doMoveToSeperateNewCategories( );
                        } else {
                            doAddoSeperateNewCategories( );
                        }
 					}
				};
			
			cmd = isMoveOperation ?"MoveToNewCats":"AddToNewCats";

			// Unlike the move and and-rule buttons, this one is built from an action through
			// ControlUtil.createButton.
			createSeperateCatsButton = ControlUtil.createButton(addAsSeperateCatsAction, cmd, false , true, false);

			toolbar.add(createSeperateCatsButton);
 				 


 			cmd = isMoveOperation ?"MoveAndRuleToCat":"AddAndRuleToCat";
			
			// Keys are MoveAndRuleToCat or AddAndRuleToCat; clicking opens the category picker
			// with argument 10.
			andRuleToCategoryButton = new JButton( UILocale.getImage( cmd));
			andRuleToCategoryButton.setToolTipText( UILocale.getTooltip( cmd));
	     andRuleToCategoryButton.addActionListener( new ActionListener()
	            {
		            @Override
                    public void actionPerformed( ActionEvent evt)
		            {
                        if (isMoveOperation) {
                            doMoveAndRuleToCategory();
                        } else {
                            doAddAndRuleToCategory();
                        }
		            }
	            });
			
 			toolbar.add(andRuleToCategoryButton);
			return toolbar;
		}
		
		/**
		 * the display button - lets the table display the current selection
		 */
		private void processDisplayButton()
		{
			categoryElementTable.doDisplay();  
		}
		
	 
 
		
		/*
		 * enableToolbarButtons - enables the buttons according to the table selection;
		 * the and-rule button needs at least two selected rows
		 */
		private void enableToolbarButtons()
		{
			boolean isRule = false;
			// hasSelection is true when at least one table row is selected; with no table it is
			// false.
			boolean hasSelection = categoryElementTable != null ? categoryElementTable.getSelectedRowCount() > 0 : false;
			
			getSession().getCategoryManager().getCategoryDefinitions().getCategories();
			isRule = categoryElementTable.canMoveOrAddAsAndRuleToCategory();
						
			// Null check needed because deleteButton is only created when canDelete returned true.
			if (deleteButton != null){
			    deleteButton.setEnabled(hasSelection);
			}
			createSeperateCatsButton.setEnabled(hasSelection);
			moveToCategoryButton.setEnabled(hasSelection);
			// Needs two or more selected rows: one row leaves it disabled, two rows enable it.
			andRuleToCategoryButton.setEnabled(categoryElementTable.getSelectedRowCount() > 1);

			categoryElementTable.isDisplayDataEnabled();

			// The display button follows the same rule as the others, enabled only while some row
			// is selected.
			displayButton.setEnabled( hasSelection);
		}
        public void processCategoryChange() {} // does nothing
		
		
		
		/**
		 * addButton - save a bit of typing
		 * @param action
		 * @param command
		 * @return
		 */
		private JButton addButton( Action action, String command)
		{
			// Buttons built here get zero margins so they sit compactly in the toolbar.
			JButton button = ControlUtil.createButton(action, command, false , true, false);
			button.setMargin( new Insets( 0, 0,0, 0));
			add( button);
			return button;
		}
		/**
		 * 
		 * @return the category combo
		 */
		public JComboBox  getCategoryCombo()
		{
			return mainComboBox;
		}

		/**
		 * processCategoryComboSelection
		 * @param categoryID
		 */
		public void processCategoryComboSelection( String categoryID)
		{
			// Always calls the outer move-to-category overload, so a combo choice moves elements
			// even when the toolbar is in add mode.
			doMoveToCategory( categoryID); 
		}
		/**
		 * Only clears the button and combo references; the components themselves are not removed
		 * from the toolbar.
		 */
		public void dispose()
		{
			if (mainComboBox != null)
			{
				mainComboBox = null;
			}
            if (moveToCategoryButton != null) {
                moveToCategoryButton = null;
            }
            if (createSeperateCatsButton != null) {
                createSeperateCatsButton = null;
            }
            if (deleteButton != null) {
                deleteButton = null;
            }
            if (andRuleToCategoryButton != null) {
                andRuleToCategoryButton = null;
            }
            if (displayButton != null) {
                displayButton = null;
            }
            
		}
	
	}

	/**
	 * allow specialised notifications of category changes, not used at the moment
	 * @param evt
	 */
	protected void processCategoryModifiedEvent( CategoryModifiedEvent evt)
	{
		 
	}
	/**
	 * Removals first notify the toolbar, then take each removed category's elements out of the
	 * table.
	 */
	protected void processCategoryRemovedEvent( CategoryRemovedEvent evt)
	{
		toolbarPanel.processCategoryChange();
        Category[] categories = evt.getChangedCategories();
        for(int idx=0; idx<categories.length; idx++){
            // Categories whose elements array is null or empty are skipped, so
            // removeCategoryElements only gets non-empty arrays.
            if (categories[idx].getElements() != null && categories[idx].getElements().length > 0){
                categoryElementTable.removeCategoryElements(categories[idx].getElements());
            }
        }
	}
	/**
	 * Creation needs no table change; the toolbar is only notified.
	 */
	protected void processCategoryCreatedEvent( CategoryCreatedEvent evt)
	{
		toolbarPanel.processCategoryChange();
	}

 
	/** 
	 * dispose - releases the panels and the table
	 */
	@Override
    public void dispose()
	{
		
		
		// The dialog itself is disposed first; the panel, toolbar and table are then disposed and
		// their references cleared.
		super.dispose();
		if (basePanel != null)
		{
			basePanel.dispose();
			basePanel = null;
		}
		if (basePanel != null)
		{
		    basePanel= null;
		}

		if (categoryElements != null){
		    categoryElements = null;
		}
		// The toolbar and table are disposed after the base panel, and each is nulled so later
		// calls skip them.
		if (toolbarPanel!= null){
		    toolbarPanel.dispose();
		    toolbarPanel = null;
		}
		if (categoryElementTable != null){
		    categoryElementTable.dispose();
		    categoryElementTable = null;
		}
	}
	
	/**
	 * Panel that builds the toolbar and table, registers itself with the parent view for selection
	 * events, and passes category events and selection changes on to the outer window.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	class CategoryElementsPanel extends CategoryViewPanel
	{
		public CategoryElementsPanel( int applicationID) 
		{
			super( applicationID);

			setLayout( new BorderLayout());
			
			init();
		}
	 
	  
		@Override
        protected void addViewDataSelectionModelListener( Project project)
		{
			// Registering with the view from getParentView lets this panel receive
			// selectionChanged calls for that project.
			getParentView(project).addViewDataSelectionModelListener(this);
		}
	   @Override
       protected void removeViewDataSelectionModelListener( Project project)
	   {
		   getParentView(project).removeViewDataSelectionModelListener(this);
	   }
	    
	     private void init()
		{
		    // The toolbar must exist before the table's selection listener can fire, since that
		    // listener calls toolbarPanel.enableToolbarButtons.
		    toolbarPanel = new MyToolbarPanel();
			add( toolbarPanel, BorderLayout.NORTH);
			 
			// The table is built only after toolbarPanel exists, and the toolbar's buttons are
			// created here too; enableToolbarButtons below dereferences categoryElementTable, so
			// the table must be set before line 617 runs. The fourth argument passes
			// isMoveOperation(), which by default returns the doCategoryMove flag given to the constructor.
			categoryElementTable = createCategoryElementsTable( applicationID, categoryElements,  isExpandedTable(), isMoveOperation(), category);
 	         
			JScrollPane scrollPane = new JScrollPane( categoryElementTable);
			 
            // Button enabling is tied to the table's selection model, so every selection change
            // recomputes which actions are available.
            categoryElementTable.getSelectionModel().addListSelectionListener(
		               new ListSelectionListener(){
		                    @Override
                            public void valueChanged(ListSelectionEvent e) {
                                // Events that are still adjusting, such as during a drag
                                // selection, are ignored, so buttons update once the selection
                                // settles.
                                if (!e.getValueIsAdjusting()) {
                                    enableSelectionBased();
                                }
                            }
                        });
            
			add( toolbarPanel, BorderLayout.NORTH);
			add( scrollPane, BorderLayout.CENTER);
			toolbarPanel.processCategoryChange();
			// Called once at build time so the buttons match the starting selection; with no rows
			// selected, all selection-based buttons start disabled.
			toolbarPanel.enableToolbarButtons();
	 
		}
		private void enableSelectionBased(){
		    toolbarPanel.enableToolbarButtons();
		}
		 
       @Override
        public void processCategoryEvent(CategoryChangeEvent categoryEvt) {
            // Dispatches by event subclass; change events of any other type are ignored.
            if (categoryEvt instanceof CategoryRemovedEvent){
	            processCategoryRemovedEvent((CategoryRemovedEvent)categoryEvt);
	        }
	        else if (categoryEvt instanceof CategoryCreatedEvent){
	            processCategoryCreatedEvent((CategoryCreatedEvent)categoryEvt);
	        }
	        else if (categoryEvt instanceof CategoryModifiedEvent){
	            processCategoryModifiedEvent((CategoryModifiedEvent)categoryEvt);
	        }

            
        }

        @Override
        public void selectionChanged(SelectionInfo selectionInfo) {
            // Selection changes from the parent view are passed straight to the table, which
            // decides how to reflect them.
            categoryElementTable.processSelectionChanged(selectionInfo);
            
        }
	
	}
}
