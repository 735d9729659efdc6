/*
 * Shows category relationship data in a sortable four-column table whose second column draws
 * stacked bars, and sends clicks and hovers on those bars to the cell renderer. Each rebuild goes
 * through createBarChartTableModel. It reads the chart colors from the UI preferences and, when a
 * model already exists, carries its active reference and 100% bar setting into the new model. The
 * owning BarChartPanel is held only through a weak reference, so the legend commands do nothing
 * once that panel is collected. Row indexes from mouse events are view indexes, and the table
 * sorter maps them back to model rows.
 */
package com.qualara.rosetta.ui.panel.visualization;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.event.CategoryChangeEvent;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UIQuestion;
import com.qualara.rosetta.ui.component.MainWindowSortTable;
import com.qualara.rosetta.ui.component.SortBaseTable;
import com.qualara.rosetta.ui.component.renderers.BarInfo;
import com.qualara.rosetta.ui.component.renderers.PercentRenderer;
import com.qualara.rosetta.ui.component.renderers.StackedBarData;
import com.qualara.rosetta.ui.component.renderers.TableStackedBarRenderer;
import com.qualara.rosetta.ui.managers.SelectionInfo;
import com.qualara.rosetta.ui.model.BarChartTableModel;
import com.qualara.rosetta.ui.model.SubSelectionUserData;
import com.qualara.rosetta.ui.model.TableSorter;
import com.qualara.util.ui.TableUtilities;
import com.qualara.util.web.FormatInfo;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.lang.ref.WeakReference;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableColumnModel;

@Copyright
public class BarChartTable extends MainWindowSortTable {
	/**
	 * The last relationship that was set. It stays null until setCategoryRelationships is given
	 * one, and while it is null updateData does nothing.
	 */
	private CategoryRelationship categoryRelationship;
	/**
	 * Holds the owning BarChartPanel without keeping it reachable, so getBarChartPanel returns
	 * null after the panel is collected.
	 */
	WeakReference weakReference;

	/**
	 * Callback for a receiver that can show the chart legend.
	 */
	@Copyright public interface BarChartTableMessageHandler {

		public void showLegend();
	}

	/**
	 * Clipboard popup menu for this table. It adds the pre-menu commands and passes the menu
	 * itself and the enclosing table to the base class.
	 */
	@Copyright protected class MyBaseClipBoardPopupMenu
		extends BaseClipBoardPopupMenu {

		public MyBaseClipBoardPopupMenu(SortBaseTable tbl) {
			super(tbl);
		}

		protected void preShowInitialization(JPopupMenu PopupMenu) {
		}

		protected void addCommandActions() {
			super.addCommandActions(this, PRE_MENU_COMMANDS, this, null, BarChartTable.this);
		}
	}

	/**
	 * Only one contiguous block of rows can be selected. No model exists yet at this point, so the
	 * initial model wraps the empty relationship with no active reference.
	 */
	public BarChartTable(BarChartPanel barChartPanel, int applicationID) {
        super(applicationID);
        weakReference=new WeakReference(barChartPanel);
		getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		setSortTableModel(createBarChartTableModel(null));
	}

	protected BarChartPanel getBarChartPanel() {
		return (BarChartPanel) weakReference.get();
	}

    private UIQuestion getCategoryView() {
        return (UIQuestion) UIApp.getSession(applicationID).getProjectAdministrator().getProject()
        .getQuestionManager().getCategoryView();
    }    
	/**
	 * Stores the relationship and rebuilds the table model; a null
	 * relationship results in an empty table model.
	 */
	public void setCategoryRelationships(CategoryRelationship catRelations) {
		categoryRelationship = catRelations;
		setSortTableModel(createBarChartTableModel(catRelations));
	}

	protected BaseClipBoardPopupMenu createClipboardPopupMenu() {
		return new MyBaseClipBoardPopupMenu(this);
	}

	/**
	 * The previous settings carry over only when a relationship is given and a model already
	 * exists. The old model must be read here, before setSortTableModel replaces it. With
	 * catRelations null, the model wraps EMPTY_CATEGORY_RELATIONSHIP with no reference and the
	 * default bar mode.
	 */
	private BarChartTableModel createBarChartTableModel(
			CategoryRelationship catRelations) {
		BarChartTableModel model = null;
        Color []colors = getColorArray();
        if (catRelations != null && getBarChartTableModel() != null) {
			String reference = getBarChartTableModel().getActiveReference();
			boolean do100Percent = getBarChartTableModel().is100PercentBars();
			model = new BarChartTableModel(catRelations,
					reference, colors);
			model.do100PercentBars(do100Percent);
		} else {
			model =
                new BarChartTableModel(CategoryRelationship.EMPTY_CATEGORY_RELATIONSHIP, null, colors);
		}
        return model;
	}

    /**
     * Copies the ChartCategoryColors preference into an array. Every element must be a Color, or
     * toArray throws ArrayStoreException.
     */
    private Color []getColorArray() {
        Collection colorCollection = (Collection)BasicApplication.getUIPreferences().getPreference("ChartCategoryColors");
        return (Color[])colorCollection.toArray(new Color[colorCollection.size()]);
    }
	/**
	 * Acts only on a mouse release that is not a popup trigger, and only after the default
	 * processing. A release over column 1 marks the hit sub-bar as active in the renderer. The
	 * touched cell is then repainted so the change shows.
	 */
	protected void processMouseEvent(MouseEvent e) {
		super.processMouseEvent(e);
		if (e.getID() == MouseEvent.MOUSE_RELEASED
			&& !e.isPopupTrigger()) {
			processPopupTriggerSelection(e);
			// Row or column is -1 when the release falls outside any cell; a missing row also
			// leaves col at -1 so the cell lookups below are skipped.
			int row = rowAtPoint(e.getPoint());
			int col = (row < 0) ? -1 : columnAtPoint(e.getPoint());
			Point p = e.getPoint();
			SelectionInfo currentSelectionInfo = getCategoryView().getViewDataSelectionModel().getSelectionInfo();
			SelectionInfo selInfo = null;
			if (col == 1) {
				// highlight the selected sub-bar
				BarInfo barInfo = setActiveSubBar(row, p);
				StackedBarData sbData = getStackedBarData(row);
				selInfo = createSelectionInfoForBarSelection(sbData, barInfo, currentSelectionInfo);
            } else if (col == 0) {		
            	selInfo = createSelectionInfoForCategorySelection(row, currentSelectionInfo);
			}
			// notify the category selection
			if (selInfo != null) {
                getCategoryView().getViewDataSelectionModel().notifySelection(selInfo);
			}
			// Redraw the clicked cell to ensure any sub-bar selection is displayed
			Rectangle r = getCellRect(row, col, true);
			repaint(r);
		}
	}

	private SelectionInfo createSelectionInfoForCategorySelection(int row, SelectionInfo currentSelectionInfo)
	{
		SelectionInfo selInfo = null;
		// get the real row
		int realRow = getTableSorter().getRealIndex(row);

		String focusCategory = getBarChartTableModel().getCategoryForRow(
				realRow);
		getBarChartTableModel().getResponsesForCategory(focusCategory);
		String []allResponses = {};
        return selInfo;
	}
	private SelectionInfo createSelectionInfoForBarSelection(StackedBarData sbData,
									BarInfo barInfo, SelectionInfo currentSelectionInfo)
	{
		SelectionInfo selInfo = null;
		if (barInfo != null) {
			SubSelectionUserData uData = (SubSelectionUserData)barInfo.getUserData();
			String []allResponses = {};
			if (uData != null)
				allResponses = uData.getResponses();
		}
        return selInfo;
	}

	/**
	 * The renderer hit-tests within the cell, so the event point is made relative to the cell's
	 * top-left corner. For example, a point at (130, 45) in a cell at (100, 40) becomes (30, 5).
	 * The cell's renderer must be a TableStackedBarRenderer, or the cast fails.
	 */
	private BarInfo getBarInfo(int row, int col, Point eventPoint) {
		// determine if a bar was hit
		Rectangle rect = getCellRect(row, col, true);
		TableStackedBarRenderer renderer =
			(TableStackedBarRenderer) getCellRenderer(row, col);
		// get the bar info
		StackedBarData sbData = (StackedBarData) getValueAt(row, col);
		Point p = new Point(eventPoint.x - rect.x, eventPoint.y - rect.y);
		return renderer.getBarInfo(sbData, rect, p);

	}

	/**
	 * Column 1 holds the StackedBarData, and an empty cell gives null.
	 */
	private StackedBarData getStackedBarData(int row) {
		// determine the StackedBarData for the passed in row
		Object o = getValueAt(row, 1);
		return (o != null) ? (StackedBarData) o : null;
	}

	/**
	 * Uses the same cell-relative translation as getBarInfo but always on column 1. It asks the
	 * renderer to mark the hit sub-bar as active and returns the BarInfo the renderer gives back.
	 */
	private BarInfo setActiveSubBar(int row, Point eventPoint) {
		// get the rect for this row
		Rectangle rect = getCellRect(row, 1, true);
		// determine if a bar was hit
		TableStackedBarRenderer renderer =
			(TableStackedBarRenderer) getCellRenderer(row, 1);
		StackedBarData sbData = getStackedBarData(row);
		Point p = new Point(eventPoint.x - rect.x, eventPoint.y - rect.y);
		return renderer.setActiveSubBar(sbData, rect, p);
	}

	/**
	 * Only bar cells get a custom tooltip. When getBarTooltipText gives null, the table's default
	 * tooltip is used; an empty string from a miss is returned as it is.
	 */
	public String getToolTipText(MouseEvent e) {
		String toolTip = null;
		int row = rowAtPoint(e.getPoint());
		int col = (row < 0) ? -1 : columnAtPoint(e.getPoint());
		Point p = e.getPoint();
		// bar tooltips
		if (col == 1) {
			toolTip = getBarTooltipText(row, col, p);
		}
		if (toolTip != null)
			return toolTip;
		else
			return super.getToolTipText(e);
	}

	/**
	 * The bar's percent is a fraction that is scaled by 100 and formatted with two decimals, so
	 * 0.4567 becomes 45.67%. Reference-responses data gives "type : 45.67% (references = 12)",
	 * where 12 is the size of the responses set. Any other user data gives only "references = 12".
	 */
	private String getBarTooltipText(int row, int col, Point eventPoint) {
		String tooltip = "";
		BarInfo barInfo = getBarInfo(row, col, eventPoint);
		if (barInfo != null) {
			// get the formatData object
			FormatInfo formatData = new FormatInfo();
			formatData.setDecimals(2);
			String pctStr = formatData.format(barInfo.getPercent() * 100) + "%";
			SubSelectionUserData uData = (SubSelectionUserData)barInfo.getUserData();
			int referenceCount = uData.getResponsesSet().size();
			if (uData instanceof SubSelectionUserData.ReferenceResponsesData) {
			SubSelectionUserData.ReferenceResponsesData rData = (SubSelectionUserData.ReferenceResponsesData)uData;

				tooltip =
					(barInfo != null)
						? rData.getReferenceType()
                            + " : "
							+ pctStr
                            + " ("
							+ "references = "
							+ referenceCount						+ ")"
						: null;
			}
			else
			{
				tooltip="references = "
				+ referenceCount;
			}	
		}
		return tooltip;
	}

	/**
	 * Column 2, drawn with PercentRenderer, is the initial sort column.
	 */
	protected int getDefaultSortColumn() {
		return 2;
	}

	/**
	 * The column order is fixed: 0 is text, 1 is stacked bars, 2 is percent and 3 is right-aligned
	 * text. The mouse and tooltip handling depend on column 1 being the bar column.
	 */
	protected void initColRenderers() {
		// Set Renderers
		DefaultTableColumnModel colModel =
			(DefaultTableColumnModel) getColumnModel();
		colModel.getColumn(0).setCellRenderer(new GenericTextRenderer());
		colModel.getColumn(1).setCellRenderer(new TableStackedBarRenderer());
		colModel.getColumn(2).setCellRenderer(new PercentRenderer());
		colModel.getColumn(3).setCellRenderer(
			new GenericTextRenderer(JLabel.RIGHT));
	}

	/**
	 * Splits the table width, less 15 pixels, by fixed fractions. For example, 515 pixels leaves
	 * 500, which gives widths of 100, 130, 90 and 90. The fractions add up to 0.82, so the
	 * preferred widths do not fill the whole width.
	 */
	protected void initColSizes() {
		DefaultTableColumnModel colModel =
			(DefaultTableColumnModel) this.getColumnModel();
		// Adjust the column widths
		int availableWidth = TableUtilities.getTotalWidth(this);
		availableWidth = availableWidth - 15;
		colModel.getColumn(0).setPreferredWidth((int)(availableWidth * .2));
		colModel.getColumn(1).setPreferredWidth((int)(availableWidth * .26));
		colModel.getColumn(2).setPreferredWidth((int)(availableWidth * .18));
		colModel.getColumn(3).setPreferredWidth((int)(availableWidth * .18));
	}

	/**
	 * The table model is a TableSorter that wraps the BarChartTableModel. This returns null before
	 * any model is set.
	 */
	public BarChartTableModel getBarChartTableModel() {
		TableSorter model = (TableSorter) getModel();
		if (model != null)
			return (BarChartTableModel) model.getModel();
		else
			return null;
	}

	public String setActiveReference(String refType) {
		return getBarChartTableModel().setActiveReference(refType);
	}

	/**
	 * Does nothing once the panel has been garbage-collected, and the same holds for doHideLegend.
	 */
	public void doDisplayLegend() {
		// Display the chart legend
		BarChartPanel plotPanel = getBarChartPanel();
		if (plotPanel != null)
			plotPanel.showLegend(true);
	}

	public void doHideLegend() {
		// Hide the chart legend
		BarChartPanel plotPanel = getBarChartPanel();
		if (plotPanel != null)
			plotPanel.showLegend(false);
	}

	public void doGraphColors() {
        getSession().getToolbarMenuManager().doUserPreferences(1);
	}

	/**
	 * Changes only the current model; createBarChartTableModel copies this setting into later
	 * rebuilds.
	 */
	public void do100PercentBars(boolean do100Percent) {
		getBarChartTableModel().do100PercentBars(do100Percent);
	}

	/**
	 * Dynamic reference changes and category events both rebuild the table through updateData.
	 */
	public void processDynamicReferenceChange() {
		// update data
		updateData();
	}

	/**
	 *
	 * @param aEvent CategoryChangeEvent
	 */
	public void processCategoryEvent(CategoryChangeEvent aEvent) {
		updateData();
	}

	/**
	 * Refreshes the stored relationship, then replaces the model, and the new model keeps the old
	 * one's active reference and 100% setting. Without a stored relationship the table is left
	 * unchanged.
	 */
	public void updateData() {
		if (categoryRelationship != null) {
			// update data
			categoryRelationship.refreshData();
			setSortTableModel(createBarChartTableModel(categoryRelationship));
		}
	}

	/**
	 * Clears the relationship so later updateData calls skip the rebuild, then disposes the
	 * current model.
	 */
	public void dispose() {
		if (categoryRelationship != null) {
			categoryRelationship = null;
		}
		BarChartTableModel model = getBarChartTableModel();
		if (model != null) {
			model.dispose();
			model = null;
		}

	}
}
