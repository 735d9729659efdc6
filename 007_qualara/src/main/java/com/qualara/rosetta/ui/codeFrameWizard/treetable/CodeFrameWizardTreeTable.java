/*
 * Tree table for the code frame wizard, built on SPSSJTreeTable. The constructor wires a
 * CodeFrameWizardTree and a CodeFrameWizardTreeModel into the base class, allows only
 * single-interval row selection, and fixes the renderers, widths and order of the three columns.
 * The owning panel is held only through a weak reference. updateData hands a new string array to
 * the model and asks it to rebuild its nodes.
 */
package com.qualara.rosetta.ui.codeFrameWizard.treetable;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UIQuestion;
import com.qualara.rosetta.ui.component.SPSSTreeTable.SPSSJTreeTable;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.lang.ref.WeakReference;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

@Copyright("\r\n" + 
    "\r\n" + 
    "Licensed Materials - Property of Example Vendor\r\n" + 
    "\r\n" + 
    "Example Products: Text Analytics\r\n" + 
    "\r\n" + 
    "(C) Copyright Example Vendor 2003, 2011\r\n" + 
    "\r\n" + 
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
    "Schedule Contract with Example Vendor.\r\n" + 
    "\r\n")
public class CodeFrameWizardTreeTable extends SPSSJTreeTable
{
	/**
	 * The weak reference keeps the table from holding its panel in memory; read it through
	 * getCodeFrameWizardPanel.
	 */
	WeakReference weakReference;

	public CodeFrameWizardTreeTable(CodeFrameWizardTreeTablePanel codeFrameWizardPanel, int applicationID)
	{
		super(applicationID);
		weakReference = new WeakReference(codeFrameWizardPanel);

		// Users can select one contiguous range of rows.
		this.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

		// The model gets no data, so it starts with only its empty root.
		CodeFrameWizardTreeModel codeFrameWizardTreeModel = createCodeFrameWizardTreeModel(null);
		this.tree = new CodeFrameWizardTree(this, codeFrameWizardTreeModel, applicationID);

		initTree(codeFrameWizardTreeModel);

		// getColumn throws for an index missing from the column model, so these steps need the
		// three model columns to be present by now.
		initColRenderers();

		initColSizes();
		
		// Columns cannot be dragged, so the view indexes keep matching the model's column
		// constants that the renderer and width setup use.
		getTableHeader().setReorderingAllowed(false);
	}
	
	protected CodeFrameWizardTreeTablePanel getCodeFrameWizardPanel()
	{
		// Returns null once the panel has been garbage-collected.
		return (CodeFrameWizardTreeTablePanel) weakReference.get();
	}
	
	private UIQuestion getCategoryView()
	{
		return (UIQuestion) UIApp.getUISession(applicationID).getProjectAdministrator()
				.getProject().getQuestionManager().getCategoryView();
	}
	
	


	private CodeFrameWizardTreeModel createCodeFrameWizardTreeModel(String[] codeFrames)
	{		
		CodeFrameWizardTreeModel codeFrameWizardreeModel = null;
		
		if (tree != null && getCodeFrameWizardTableModel() != null)
		{
			codeFrameWizardreeModel = new CodeFrameWizardTreeModel(applicationID, null);
		}
		else
		{
            codeFrameWizardreeModel = new CodeFrameWizardTreeModel(applicationID, null);
		}

		return codeFrameWizardreeModel;
	}
	
	
	public String getToolTipText(MouseEvent e)
    {
        int row = rowAtPoint(e.getPoint());
        int col = columnAtPoint(e.getPoint());
        Point contextP = e.getPoint();
        String tooltipText = null;

        // tooltipText is not assigned in this method, so the base table's tooltip is returned.
        return tooltipText != null ? tooltipText : super.getToolTipText(e);
    }
	
	
	protected int getDefaultSortColumn()
	{
		// Column 0 is the category tree column.
		return 0;
	}
	
	protected void initColRenderers()
	{

		DefaultTableColumnModel tcm = (DefaultTableColumnModel) this.getColumnModel();
		
		// The category column is the tree column and keeps its tree renderer.
		TableColumn tc = tcm.getColumn(CodeFrameWizardTreeModel.CATEGORY_COL); //this is a treecol and already has a renderer, we dont overwrite
		
		tc = tcm.getColumn(CodeFrameWizardTreeModel.COLUMN2);
		// Codes are right-aligned and annotations left-aligned.
		tc.setCellRenderer(new MyGenericTextRenderer(SwingConstants.RIGHT));

		tc = tcm.getColumn(CodeFrameWizardTreeModel.COLUMN3);
		tc.setCellRenderer(new MyGenericTextRenderer(SwingConstants.LEFT));
	}
		
	protected void initColSizes() {
		DefaultTableColumnModel tcm = (DefaultTableColumnModel) this.getColumnModel();
		TableColumn tc = tcm.getColumn(CodeFrameWizardTreeModel.CATEGORY_COL);
		// Preferred widths 600, 150 and 250 give the category column 60% of a 1000-pixel total.
		tc.setPreferredWidth(600);

		tc = tcm.getColumn(CodeFrameWizardTreeModel.COLUMN2);
		tc.setPreferredWidth(150);

		tc = tcm.getColumn(CodeFrameWizardTreeModel.COLUMN3);
		tc.setPreferredWidth(250);
	}
	
	public CodeFrameWizardTreeModel getCodeFrameWizardTableModel()
	{
		// The cast fails if the tree holds a model of another type.
		return (CodeFrameWizardTreeModel) this.tree.getModel();
	}


	public void updateData(String[] dummyData)
	{
		CodeFrameWizardTreeModel codeFrameWizardTableModel = getCodeFrameWizardTableModel();
		// setData only stores the array; update rebuilds the nodes, but only once the model's tree
		// has been set through setTree.
		codeFrameWizardTableModel.setData(dummyData);
		codeFrameWizardTableModel.update();
	}
	
	public void dispose()
	{
			CodeFrameWizardTreeModel codeFrameWizardTableModel = getCodeFrameWizardTableModel();
			if(codeFrameWizardTableModel != null)
			{
				// The local variable is set to null after disposal; the tree's model is left in
				// place.
				codeFrameWizardTableModel.dispose();
				codeFrameWizardTableModel = null;
			}
	}
	
	
@Copyright("\r\n" + 
    "\r\n" + 
    "Licensed Materials - Property of Example Vendor\r\n" + 
    "\r\n" + 
    "Example Products: Text Analytics\r\n" + 
    "\r\n" + 
    "(C) Copyright Example Vendor 2003, 2011\r\n" + 
    "\r\n" + 
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
    "Schedule Contract with Example Vendor.\r\n" + 
    "\r\n")
	private class MyGenericTextRenderer extends DefaultTableCellRenderer
	{

		/**
		 * Used for non-null values; the no-argument constructor leaves it at LEFT.
		 */
		int alignment = SwingConstants.LEFT;

		public MyGenericTextRenderer()
		{}

		public MyGenericTextRenderer(int alignment)
		{
			this.alignment = alignment;
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column)
		{
			// The base call applies selection colors, focus border and default text. A non-null
			// value then gets this renderer's alignment and its toString text.
			super.getTableCellRendererComponent(table, value, isSelected,
					hasFocus, row, column);
			if (value != null)
			{
				setHorizontalAlignment(alignment);
				this.setText(value.toString()); 
			}
			return this;
		}

	}
}
