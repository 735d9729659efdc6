/*
 * Renders a boolean table cell as a centered icon when the value is true and as an empty label
 * when it is false. The same label is reused for every cell, painted with the table's normal or
 * selection background.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

@Copyright("(C) Example Vendor")
public class TLARenderer extends JLabel implements TableCellRenderer {
	private static final ImageIcon TLA_IMAGE = TheIcons.getImage ("tla.gif");
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// The cast expects the column to hold non-null Boolean values; a null or another type
		// throws here.
		boolean hasTLASettings = (Boolean) value;
		if (hasTLASettings) {
			this.setIcon(TLA_IMAGE);
			this.setHorizontalAlignment(JLabel.CENTER);
		} else this.setIcon(null);
		
		if (isSelected) this.setBackground(table.getSelectionBackground());
		else this.setBackground(table.getBackground());
		
		// Opacity is needed for the background set above to be painted, because a JLabel is
		// transparent by default.
		setOpaque(true);
		
		return this;
	}
}
