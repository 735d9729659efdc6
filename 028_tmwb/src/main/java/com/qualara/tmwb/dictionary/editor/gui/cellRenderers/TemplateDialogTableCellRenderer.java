package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.OpenProjectDialog;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the boolen tla cell as a icon or a table cell centered text, or 
 * table cell left justified text.
 */
@Copyright("(C) Example Vendor")
public class TemplateDialogTableCellRenderer extends DefaultTableCellRenderer {
	/**
	 * Determines what kind of rendering to use.
	 * There are 3 cases:
	 *	1.  TLA Table Cell Mode - centered TLA icon.
	 *	2.  Centered Table Cell Mode - centered text.
	 *	3.  Left Justified Table Cell Mode' - left justified text.
	 */
	private int tableCellMode;

	/**
	 * The TLA icon shown in the tla cell.
	 */
	private ImageIcon  tlaImage      = null;

	
	/**
	 * Constructor.
	 *
	 * @param tableCellMode int specifying how the renderering is to be done.
	 */
	public TemplateDialogTableCellRenderer(int tableCellMode) {
		this.tableCellMode = tableCellMode;
	}

	
	/**
	 * Constructor.
	 *
	 * @param tableCellMode int specifying how the renderering is to be done.
	 * @param icon to be centered in tla table cell.
	 */
	public TemplateDialogTableCellRenderer(int       tableCellMode,
										   ImageIcon icon) {
		this.tableCellMode = tableCellMode;
		this.tlaImage      = icon;
	}

	
	/**
	 * Both accessible names are translated once per renderer instance, not on every paint.
	 */
	private String TLAPresent=Translator.translate("tlaPresentInTemplate");
	private String TLANotPresent=Translator.translate("tlaNotPresentInTemplate");
	// Cell is rendered differently depending on its content type and which column it is in.
	@Override
	public Component getTableCellRendererComponent (JTable table,
													Object value,
													boolean isSelected,
													boolean hasFocus,
													int row,
													int column) {
		

		// Only the TLA mode touches the icon; in the other modes any icon and accessible name stay
		// as set by earlier cells.
		if (tableCellMode == OpenProjectDialog.TLA_TABLE_CELL_MODE) {
			// center the image for the tla flag in a cell.
			if ((value instanceof Boolean) && ((Boolean)value)) {
				// With the one-argument constructor the icon stays null, so a true flag still
				// shows no icon.
				setIcon(tlaImage);
				setHorizontalAlignment(JLabel.CENTER);
				this.getAccessibleContext().setAccessibleName(TLAPresent);
			}
			else {
				setIcon(null);
				this.getAccessibleContext().setAccessibleName(TLANotPresent);
			}
		}

		// String and integer values are shown as their text.

		if (value instanceof String)
			setText(value.toString());
		else if (value instanceof Integer)
			setText(value.toString());

		// Depending on the cell mode, the contents in the 
		// table cell may be either centered or left justfied.
		if (tableCellMode == OpenProjectDialog.TLA_TABLE_CELL_MODE ||
			tableCellMode == OpenProjectDialog.CENTERED_TABLE_CELL_MODE)
			setHorizontalAlignment(JLabel.CENTER);
		
		// Retrieve the Language cell for the this row.
		String language = (String) table.getValueAt(row, OpenProjectDialog.LANGUAGE_COLUMN);
		
		// Selection and licensing combine: a selected row of an unlicensed language gets the
		// darker selection color.
		Color background;
		if (isSelected)
			background = table.getSelectionBackground();
		else
			background = table.getBackground();
		
		// If a language is not licensed, make the background darker.
		if (language != null && !OpenProjectDialog.isLanguageLicensed(language))
			background = background.darker();
			
		setBackground(background);
		setOpaque(true);

		// The same instance is returned for every cell, so each call must reset every property it
		// changed.
		return this;
	}
}
