/*
 * Paints a table cell as a bar that fills from the left edge in the default visualization color,
 * with its width fraction taken from a Double cell value. getTableCellRendererComponent stores the
 * value and background on this shared component, and paintComponent then draws from that state.
 */
package com.qualara.rosetta.ui.panel.visualization;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.BasicApplication;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellRenderer;

/**
 * Table cell renderer that draws a horizontal bar proportional to a Double value.
 */

@Copyright
public class BarColumnRenderer extends JComponent 
implements TableCellRenderer {
	double percent;
	
	public Component getTableCellRendererComponent(
			JTable        table,
			Object        value,
			boolean       isSelected,
			boolean       hasFocus,
			int           row,
            int           column) {

		setBorder(new LineBorder(Color.white));
		
        // set the background color
        if ( isSelected )
        	super.setBackground(table.getSelectionBackground());
        else
            super.setBackground(table.getBackground());

       	// Any value that is not a Double, including null, leaves the bar empty.
       	percent = (value instanceof Double) ? ((Double)value).doubleValue() : 0;
        return this;
	}

	public void paintComponent(Graphics g) {
		Dimension d = getSize();

		g.setColor(getBackground());
		g.fillRect(0,0,d.width,d.height);

		g.setColor(BasicApplication.getUIPreferences().getDefaultVisualizationColor());
		
		// A percent of 0.25 in a 200-pixel cell fills 50 pixels, and the int cast drops any
		// fractional pixel.
		g.fillRect(0,0,(int)(d.width*percent),d.height);
		
	}
	

}
