/*
 * A Swing tree table that lists categories as expandable rows, with a stacked bar column, a
 * percent column and a right-aligned value column, built from a CategoryRelationship through
 * BarChartTreeModel. Until setCategoryRelationships is called the model is the empty relationship,
 * and updateData rebuilds the model while keeping the active reference and the 100 percent
 * setting. Mouse releases on the bar column mark the sub bar under the pointer and repaint that
 * cell, and tooltips report the bar's percent and reference count. When the Edit menu opens, Copy
 * and SelectAll are redirected to an inner handler that delegates to the clipboard manager. The
 * owning panel is held weakly, so the legend calls do nothing once it has been collected.
 */
package com.qualara.rosetta.ui.panel.visualization.BarChartTreeTable;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.event.CategoryChangeEvent;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UIQuestion;
import com.qualara.rosetta.ui.UISession;
import com.qualara.rosetta.ui.clipboard.TableClipBoardManager;
import com.qualara.rosetta.ui.clipboard.TableClipBoardPopupMenu;
import com.qualara.rosetta.ui.component.SPSSTreeTable.SPSSJTreeTable;
import com.qualara.rosetta.ui.component.renderers.BarInfo;
import com.qualara.rosetta.ui.component.renderers.PercentRenderer;
import com.qualara.rosetta.ui.component.renderers.StackedBarData;
import com.qualara.rosetta.ui.component.renderers.TableStackedBarRenderer;
import com.qualara.rosetta.ui.managers.RedirectCommand;
import com.qualara.rosetta.ui.managers.RosettaActionManager;
import com.qualara.rosetta.ui.managers.RosettaToolbarMenuManager;
import com.qualara.rosetta.ui.managers.SelectionInfo;
import com.qualara.rosetta.ui.model.SubSelectionUserData;
import com.qualara.rosetta.ui.panel.visualization.CategoryRelationship;
import com.qualara.rosetta.ui.util.MenuAdapter;
import com.qualara.rosetta.ui.util.MenuUtil;
import com.qualara.util.ui.TableUtilities;
import com.qualara.util.web.FormatInfo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.ref.WeakReference;
import java.util.Collection;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.MenuEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Analysis Suite\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class BarChartTreeTable extends SPSSJTreeTable
{
	/**
	 * Registered with the toolbar menu manager in the constructor; it reacts only to the Edit
	 * menu.
	 */
	protected FocusMenuListener focusMenuListener = new FocusMenuListener();

	private CategoryRelationship categoryRelationship;
	/**
	 * Holds the owning panel weakly; read only through getBarChartPanel, which can return null.
	 */
	WeakReference weakReference;
		
	/**
	 * Both are built during field initialization, which runs after the superclass constructor, so
	 * passing this here sees a constructed table.
	 */
	private TableClipBoardManager tableClipBoardManager = new TableClipBoardManager(this);
	private TableClipBoardPopupMenu clipBoardPopupMenu = new TableClipBoardPopupMenu(this);
	
	private MyActionHandler myActionHandler;
	
	
	public BarChartTreeTable(BarChartTreeTablePanel barChartPanel, int applicationID)
	{
		super( applicationID);
		tableClipBoardManager.addPopupMenu(clipBoardPopupMenu);
		
		myActionHandler = new MyActionHandler();
		weakReference = new WeakReference(barChartPanel);
		
		getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

		// A null relationship makes createBarChartTableModel build an empty model, so the table
		// has its columns before the renderers are installed.
		BarChartTreeModel barChartTreeTableModel = createBarChartTableModel(null);
		tree =  new BarChartTree(this, barChartTreeTableModel, applicationID);
		
		initTree(barChartTreeTableModel);
		// Must follow initTree, since it looks up columns 0 to 3 and those exist only once the
		// model is in place.
		initColRenderers();
		getSession().getToolbarMenuManager().addFocusBasedMenuListener(this, focusMenuListener);
	}
	
	protected UISession getSession()
	{
		return UIApp.getUISession(applicationID);
	}
	
	protected BarChartTreeTablePanel getBarChartPanel()
	{
		return (BarChartTreeTablePanel)weakReference.get();
	}
	
	private UIQuestion getCategoryView()
	{
		return (UIQuestion) BasicApplication.getSession(applicationID).getProjectAdministrator().getProject().getQuestionManager().getCategoryView();
	}
	
	public void setCategoryRelationships(CategoryRelationship categoryRelationship)
	{
		this.categoryRelationship = categoryRelationship;
		// The existing model is updated in place rather than replaced, with its 100 percent flag
		// read and written back before the new relationship is applied.
		String currentRef = getBarChartTableModel().getActiveReference();
		boolean doBarProportion = getBarChartTableModel().is100PercentBars();
		
		BarChartTreeModel barChartTableModel = (BarChartTreeModel)tree.getModel();
		barChartTableModel.do100PercentBars(doBarProportion);
		barChartTableModel.setCategoryRelationship(categoryRelationship);
		
		barChartTableModel.update(categoryRelationship);
	}
	
	private BarChartTreeModel createBarChartTableModel(CategoryRelationship categoryRelationship)
	{
		BarChartTreeModel barChartTableModel = null;
		
		Color [] colors = getColorArray();
		
		// The null check on the relationship comes first, so during construction, when tree is not
		// yet set, getBarChartTableModel is never called. When rebuilding, the active reference
		// and the 100 percent flag are carried over from the current model into the new one.
		if (categoryRelationship != null && getBarChartTableModel() != null)
		{
			String currentRef = getBarChartTableModel().getActiveReference();
			boolean doBarProportion = getBarChartTableModel().is100PercentBars();
			barChartTableModel = new BarChartTreeModel(applicationID, categoryRelationship, currentRef, colors);
			barChartTableModel.do100PercentBars(doBarProportion);
		} else
		{
			// Create an empty table
			barChartTableModel = new BarChartTreeModel(applicationID, CategoryRelationship.EMPTY_CATEGORY_RELATIONSHIP, null, colors);
		}
	
		return barChartTableModel;
	}
	
	/**
	 * @return the chart category colors from the UI preferences as an array
	 */
	private Color [] getColorArray() 
	{
		UIPreferences uiPrefs = BasicApplication.getUIPreferences();	
		// The preference holds a Collection, copied into a typed array so the model gets one
		// colour per category slot.
		Collection colors = (Collection) uiPrefs.getPreference( "ChartCategoryColors");
		return (Color[]) colors.toArray( new Color[colors.size()]);
	}
	
	/**
	 * trap the row node expansion/collapse
	 */
protected void processKeyEvent(KeyEvent event)
{
    // Space toggles the selected row, then the row is reselected at column 0 and focus is taken
    // back. Expanding or collapsing changes only rows below it, so the selected index still points
    // at the same node. The event still goes to the superclass afterwards.
    if (event.getID() == KeyEvent.KEY_PRESSED
        && event.getKeyCode() == KeyEvent.VK_SPACE)
    {
        int selectedRow = getSelectedRow();
        if (selectedRow != -1)
        {
            if (tree.isExpanded(selectedRow))
                tree.collapseRow(selectedRow);
            else
               	tree.expandRow(selectedRow);
            
            changeSelection(selectedRow, 0, false, false);
            requestFocus();
            
        }
    }
    super.processKeyEvent(event);
}
	
	protected void processMouseEvent(MouseEvent e)
	{
		// The superclass runs first, so the table's own selection change has happened before the
		// bar under the pointer is looked up.
		super.processMouseEvent(e);
		
		if (e.getID() == MouseEvent.MOUSE_RELEASED && !e.isPopupTrigger())
		{
			int row = rowAtPoint(e.getPoint());
			// rowAtPoint gives -1 outside any row, and the column is then forced to -1, so neither
			// the bar branch nor the category branch runs.
			int col = (row < 0) ? -1 : columnAtPoint(e.getPoint());
			
			Point mouseClickPoint = e.getPoint();
			SelectionInfo oldSelectionInfo = getCategoryView().getViewDataSelectionModel().getSelectionInfo();
			SelectionInfo selectionInfo = null;
	
			if (col == 1)
			{
				// Marks the clicked segment as active in the bar renderer; the repaint below shows
				// the change.
				BarInfo barInfo = setActiveSubBar(row, mouseClickPoint);	
				StackedBarData stackedBarData = getStackedBarData(row);
				selectionInfo = createSelectionInfoForBarSelection(stackedBarData, barInfo, oldSelectionInfo);
			} else if (col == 0)
			{
				selectionInfo = createSelectionInfoForCategorySelection(row, oldSelectionInfo);
			}  

			if (selectionInfo != null)
			{
				// Fire selection Info
				getCategoryView().getViewDataSelectionModel().notifySelection(selectionInfo);
			}
			
			// Only the clicked cell is repainted, enough for the active-bar highlight drawn by the
			// renderer.
			Rectangle cellRect = getCellRect(row, col, true);
			repaint(cellRect);		
		}
	}
	
	
	/**
	 * @param row
	 * @param oldSelectionInfo
	 * @return always null
	 */
	private SelectionInfo createSelectionInfoForCategorySelection(int row, SelectionInfo oldSelectionInfo)
	{
		SelectionInfo selectionInfo = null;
		getBarChartTableModel().getCategoryForRow(row);
		
		String [] commonResponses = new String[] {};
		
		return selectionInfo;
	}
	
	/**
	 * @param stackedBarData
	 * @param barInfo
	 * @param oldSelectionInfo
	 * @return always null
	 */
	private SelectionInfo createSelectionInfoForBarSelection(StackedBarData stackedBarData, BarInfo barInfo, SelectionInfo oldSelectionInfo)
	{
		SelectionInfo selectionInfo = null;
		SubSelectionUserData userData = null;
		if (barInfo != null)
		{
			userData = (SubSelectionUserData)barInfo.getUserData();
		
			if (userData != null)
			{
				userData.getResponses();
			}
		}
		return selectionInfo;
	}

	
	/**
	 * @param row
	 * @param col
	 * @param mousePoint
	 * @return Returns the BarInfo object for the row and column at the mousePoint
	 */
	private BarInfo getBarInfo(int row, int col, Point mousePoint)
	{
		Rectangle cellRect = getCellRect(row, col, true);
		
		// Column 1 is the only column with a TableStackedBarRenderer, so callers must pass the bar
		// column; getToolTipText checks this.
		TableStackedBarRenderer barColumnRenderer = (TableStackedBarRenderer) getCellRenderer(row, col);
		Object value = getValueAt(row, col);
		
		// Moves the mouse point into the cell's coordinates, e.g. mouse (250, 40) with the cell at
		// (200, 32) gives (50, 8), the form the renderer expects.
		Point rendererPoint = new Point(mousePoint.x - cellRect.x,mousePoint.y - cellRect.y);
		return barColumnRenderer.getBarInfo((StackedBarData)value, cellRect, rendererPoint);
	}
	
	/**
	 * @param row
	 * @return the stacked bar data of the bar column in the row, or null
	 */
	private StackedBarData getStackedBarData(int row)
	{
		Object value = getValueAt(row, 1);
		// Column 1 holds the StackedBarData; a null cell value gives null.
		return value != null ? (StackedBarData)value : null;
	}
	
	/**
	 * @param row
	 * @param mousePoint
	 * @return the BarInfo object for the row based on the passed in mouse position
	 */
	private BarInfo setActiveSubBar(int row, Point mousePoint)
	{
		// Uses the same cell-relative point conversion as getBarInfo, but asks the renderer to set
		// the active segment rather than just look it up.
		Rectangle cellRect = getCellRect(row, 1, true);
		TableStackedBarRenderer barColumnRenderer = (TableStackedBarRenderer) getCellRenderer(row, 1);
		StackedBarData stackedBarData = getStackedBarData(row);
		
		// set mouse point relative to table cell
		Point rendererPoint = new Point(mousePoint.x - cellRect.x,mousePoint.y - cellRect.y);
		
		return barColumnRenderer.setActiveSubBar(stackedBarData, cellRect, rendererPoint);
	}

	/**
	 * For the bar column this returns the percent and reference count of the bar
	 * under the mouse; otherwise the default tooltip is used.
	 */
	public String getToolTipText(MouseEvent e)
	{
		int row = rowAtPoint(e.getPoint());
		int col = (row < 0) ? -1 : columnAtPoint(e.getPoint());
		Point mousePoint = e.getPoint();
		String tooltipText = null;
		
		if (col == 1)
		{
			tooltipText = getBarTooltipText(row, col, mousePoint);
		}
		
		// For the bar column the helper returns an empty string, not null, when no bar is under
		// the pointer, so the default tooltip is used only for the other columns.
		return tooltipText != null ? tooltipText : super.getToolTipText(e);
	}
	
	/**
	 * @param row
	 * @param col
	 * @param mousePoint
	 * @return the tooltip text for the bar at the mouse position, empty if there is none
	 */
	private String getBarTooltipText(int row, int col, Point mousePoint)
	{
		BarInfo barInfo = getBarInfo(row, col, mousePoint);
		String tooltipText = "";
		if (barInfo != null)
		{
			// Make a percent value for tooltip from the bar's fraction
			FormatInfo formatInfo = new FormatInfo();
			formatInfo.setDecimals(2);
			String percent = formatInfo.format(barInfo.getPercent() * 100.00) + "%";
			SubSelectionUserData userData = (SubSelectionUserData)barInfo.getUserData();
			// The reference count is the size of the responses set carried by the bar's user data.
			// Only the ReferenceResponsesData kind adds the reference type and percent; other
			// kinds show just the count.
			int referenceCount = userData.getResponsesSet().size();
			if (userData instanceof SubSelectionUserData.ReferenceResponsesData)
			{
				SubSelectionUserData.ReferenceResponsesData refData = (SubSelectionUserData.ReferenceResponsesData)userData;
				tooltipText = barInfo != null ? refData.getReferenceType() + " : " + percent + " (references = " + referenceCount + ")" : null;
			}
			else
			{
				tooltipText = "references = " + referenceCount;
			}
		}
		return tooltipText;
	}
	
	
	protected int getDefaultSortColumn()
	{
		// Column 2 is the percent column, so rows sort by their percentage by default.
		return 2;
	}
	
	protected void initColRenderers()
	{
		DefaultTableColumnModel tcm = (DefaultTableColumnModel)getColumnModel();
		
		TableColumn tc = tcm.getColumn(0);
		//			do not set renderer for category column only.
		
		tc = tcm.getColumn(1);
		tc.setCellRenderer( new TableStackedBarRenderer());
		
		tc = tcm.getColumn(2);
		tc.setCellRenderer( new PercentRenderer());
		
		tc = tcm.getColumn(3);
		tc.setCellRenderer( new MyGenericTextRenderer(SwingConstants.RIGHT));
	}
	
	protected void initColSizes()
	{
		DefaultTableColumnModel tcm = (DefaultTableColumnModel)getColumnModel();
		int iTotalWidth = TableUtilities.getTotalWidth(this);
		
		// Fifteen pixels are set aside before the fractions are applied. With a total of 515 this
		// leaves 500, giving 100, 130, 90 and 90 for the four columns; the fractions add up to
		// 0.82 of the remainder.
		iTotalWidth -= 15;
		
		TableColumn tc = tcm.getColumn(0);
		tc.setPreferredWidth((int)(iTotalWidth * .2));
		
		tc = tcm.getColumn(1);
		tc.setPreferredWidth((int)(iTotalWidth * .26));	
		
		tc = tcm.getColumn(2);
		tc.setPreferredWidth((int)(iTotalWidth * .18));		
	
		tc = tcm.getColumn(3);
		tc.setPreferredWidth((int)(iTotalWidth * .18));
	}

	public BarChartTreeModel getBarChartTableModel()
	{
		return (BarChartTreeModel)tree.getModel();
	}
	
	public String setActiveReference(String referenceName)
	{
		return getBarChartTableModel().setActiveReference(referenceName);
	}
		
	public void doDisplayLegend()
	{
		BarChartTreeTablePanel barChartPanel = getBarChartPanel();
		if (barChartPanel != null)
		{
			barChartPanel.showLegend(true);
		}
	}

	public void doHideLegend()
	{
		BarChartTreeTablePanel barChartPanel = getBarChartPanel();
		if (barChartPanel != null)
		{
			barChartPanel.showLegend(false);
		}
	}
	
	public void doGraphColors()
	{
		// Opens the user preferences through the toolbar menu manager; the argument is passed as
		// it stands.
		UIApp.getUISession(applicationID).getToolbarMenuManager().doUserPreferences(1);
	}
	
	public void do100PercentBars(boolean doBarProportion)
	{
		getBarChartTableModel().do100PercentBars(doBarProportion);
	}
	

	public void processDynamicReferenceChange()
	{
		// A reference change is handled the same way as a category change, by a full model
		// rebuild.
		updateData();
	}

	public void processCategoryEvent(CategoryChangeEvent categoryEvt)
	{
		updateData();
	}

	public void updateData()
	{
		// Does nothing before setCategoryRelationships has run. The relationship is refreshed
		// first so the rebuilt model reads the new data, and the new model is set on both the tree
		// table and the tree so the two stay on the same model.
		if (categoryRelationship != null)
		{
			// force a CategoryRelationship to refresh to incorporate new data.
			categoryRelationship.refreshData();
			BarChartTreeModel barChartTableModel = createBarChartTableModel(categoryRelationship);
			setTreeTableModel(barChartTableModel);
			tree.setModel(barChartTableModel);
		}
	}

/////// Edit menu/////////////////
    private void processEditMenuSelected()
    {
    	enableEditMenus();
    }
    
	protected void enableEditMenus()
	{
		RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
		// The handler takes over Copy and SelectAll while this table is the focus. Copy is always
		// enabled, while Cut, Paste and Delete are always disabled here.
		toolbarMenuManager.setCommandRedirection(myActionHandler.getRedirectedCommands(), myActionHandler, true);
		
		toolbarMenuManager.setCommandEnabled("Cut", false);
		toolbarMenuManager.setCommandEnabled("Copy", true);
		toolbarMenuManager.setCommandEnabled("Paste", false);
		toolbarMenuManager.setCommandEnabled("Delete", false);
		
		// Select All enabled value depends on the clipboard manager
		toolbarMenuManager.setCommandEnabled("SelectAll", tableClipBoardManager.canSelectAll());
	}
	
	
	public void dispose()
	{
		// Drops the relationship and disposes the current model; after this, updateData does
		// nothing until a relationship is set again.
		if (categoryRelationship != null)
		{
			categoryRelationship = null;
		}
		
		BarChartTreeModel barChartTableModel = getBarChartTableModel();
		if (barChartTableModel != null)
		{
			barChartTableModel.dispose();
			barChartTableModel = null;
		}
	}
	
	
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Analysis Suite\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	protected class FocusMenuListener extends MenuAdapter
	{
		public void menuSelected(MenuEvent e)
		{
			// Other menus opening are ignored; only the Edit menu refreshes the command states.
			if (MenuUtil.sourceActionCommandEquals(e, "Edit_MENU"))
				processEditMenuSelected();
		}
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Analysis Suite\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	class MyActionHandler extends RosettaActionManager.ActionAdapter
	{
		/**
		 * The commands this handler claims when enableEditMenus registers it with the toolbar menu
		 * manager.
		 */
		final RedirectCommand [] redirectedCommands =  {new RedirectCommand("Copy", true),
													    new RedirectCommand("SelectAll", true) };
		
		public RedirectCommand [] getRedirectedCommands()
		{
			return redirectedCommands;
		}
		
		public boolean processActionCommand(String command)
		{
		 	if (command == "Copy")
		 	{
		 		doCopy();
		 	}else if (command == "SelectAll")
		 	{
		 		doSelectAll();
		 	}
		 	// Returns true for every command passed in, matched or not.
		 	return true;
		}
		
		private void doCopy()
		{
			// Copying goes through the clipboard manager's field-aware copy.
			tableClipBoardManager.doCopyWithFields();
		}

		private void doSelectAll()
		{
			tableClipBoardManager.doSelectAll();
		}
	}
	
	// Renderer for the Values
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Analysis Suite\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	private class MyGenericTextRenderer extends DefaultTableCellRenderer
	{
		/**
		 * Left by default; the table uses the right-aligned constructor for column 3.
		 */
		int alignment = SwingConstants.LEFT;

		public MyGenericTextRenderer()
		{
		}
		
		public MyGenericTextRenderer(int alignment)
		{
			this.alignment = alignment;
		}
		
		public Component getTableCellRendererComponent( JTable table,
				Object value,
				boolean isSelected, boolean hasFocus, int row, int column)
		{
			super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column);
			
			// For a null value the superclass output is kept as it is, and neither the alignment
			// nor the text is set.
			if (value != null)
			{
				setHorizontalAlignment( alignment);
				setText(value.toString());
			}
			
			return this;
		}
	}
	
}
