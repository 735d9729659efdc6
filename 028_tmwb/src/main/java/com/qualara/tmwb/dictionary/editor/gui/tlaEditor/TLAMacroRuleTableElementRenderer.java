/*
 * Draws a rule element cell as a run of icons and text pieces. For each cell,
 * getTableCellRendererComponent parses the string value with a new TLAMacroRuleParser into
 * parallel string, icon and color arrays. It then asks the shared MultilineCellPainter for a
 * layout at the column's width and stores the result in fields. paintComponent later draws from
 * those fields, so it shows whichever cell was prepared most recently. Rendering a cell can also
 * enlarge that table row's height.
 */
package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.MultilineCellPainter;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.MultilineRenderer;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAPatterns;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Sample Suite\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class TLAMacroRuleTableElementRenderer extends DefaultTableCellRenderer implements MultilineRenderer {
	/**
	 * Renders a macro rule element as a sequence of icons and texts
	 */

	private MainTextMiningPanel mainTextMiningPanel ;
	private EditTLAPatterns editTLAPatterns ;
	
	MultilineCellPainter fPainter;
	MultilineCellPainter.MultilineLayout fLayout;
	
	private boolean fCheckBoxSelected;
	private boolean fCellSelected;
	
	private boolean isDragging = false;
	
	String[] fStrings;
	ImageIcon[] fIcons;
	Color[] fColors;
	
	// Constructor
	public TLAMacroRuleTableElementRenderer(JTable table, EditTLAPatterns parent) {
		editTLAPatterns = parent ;
		mainTextMiningPanel = parent.getMainTextMiningPanel() ;
		fPainter = new MultilineCellPainter(table.getFont(), mainTextMiningPanel);
		fPainter.setManageExcludedTerms(false);
	}
	
		/**
		 * Reports 0 until a layout has been computed; after that it reports the height of the most
		 * recently prepared cell.
		 */
		public int getMultilineHeight() {
		if (fLayout == null) {
			return 0;
		}
		return fLayout.getHeight();
	}

	/* 
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable t, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(t, value, isSelected, hasFocus, row, column);
		
		// A null value skips parsing and the height adjustment, returning the label as set up by
		// the superclass.
		if (value == null)
			return this;
		
		// Call to the parser, to get the icons
		TLAMacroRuleParser parser = new TLAMacroRuleParser(editTLAPatterns) ;
		parser.parseMacroRuleValueForIcons((String) value) ;
		// Fill the data
		fStrings = (String[]) parser.getValueStrings().toArray(new String [ parser.getValueStrings().size() ]) ;
		fIcons = (ImageIcon[]) parser.getValueIcons().toArray(new ImageIcon [ parser.getValueIcons().size() ]) ;
		fColors = (Color[]) parser.getValueColors().toArray(new Color [ parser.getValueColors().size() ]) ;
		
		fCellSelected = isSelected;
		// The painter always receives true for the check box flag from this renderer.
		fCheckBoxSelected = true;
		
		// getGraphics returns null while the table is not displayable; in that case no new layout
		// is computed here.
		if (t.getGraphics() != null) {
			fLayout = fPainter.computeLayout(fIcons, fStrings, "", t.getColumnModel().getColumn(column).getWidth(), t.getGraphics());
		}
		
		if (fLayout != null && fLayout.getHeight() > 0) {
			int layoutHeight = fLayout.getHeight();
			int layoutWidth = getSize().width;
			setPreferredSize(new Dimension(layoutWidth, layoutHeight));
			// Rows only grow: a 40-pixel layout in a 16-pixel row sets the row to 40, while a
			// 12-pixel layout leaves 16 unchanged.
			if (layoutHeight > t.getRowHeight(row)) {
				t.setRowHeight(row, layoutHeight);
			}
		}
		return this;
	}
	
	/**
	 * The component is not really rendered yet. Make sure to render the component when
	 * paintComponent is called
	 *
	 * @param g: Graphics instance
	 */
	public void paintComponent(Graphics g) {
		// Uses the painting font, which may differ from the table font given to the painter in the
		// constructor.
		fPainter.setFont(g.getFont());

		if (fLayout != null) { // table layout has been computed 
			fPainter.paint(fLayout , fIcons, fStrings, "", g, getSize(), fCellSelected, fCheckBoxSelected,
					isDragging, fColors);
		}
	}
}
