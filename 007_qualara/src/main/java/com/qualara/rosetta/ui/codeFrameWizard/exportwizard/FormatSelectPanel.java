/*
 * A wizard page that lets the user pick one of two export layouts from a pair of radio buttons,
 * with the list/embedded button selected at the start. Both buttons report to this panel, which
 * asks the wizard's preview panel to rebuild its table whenever either is clicked. Other code
 * reads the choice through isIndentedFormat.
 */
package com.qualara.rosetta.ui.codeFrameWizard.exportwizard;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;

import info.clearthought.layout.TableLayout;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * GUI part belonging to the "categories export wizard".
 */
@Copyright(
		"\r\n\r\nLicensed Materials - Property of Northwind\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n(C) Copyright Northwind Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Corp.\r\n\r\n")
public class FormatSelectPanel extends JPanel implements ActionListener {
	JFileChooser fileChooser;
	CategoriesExport wizard;
	JRadioButton listButton, indentedButton;
	static double PREFERRED = TableLayout.PREFERRED, FILL = TableLayout.FILL;
	/**
	 * TableLayout sizes are {columns},{rows}, and constraint strings read "column,row": the title
	 * goes in row 1, the welcome text in row 3, and the format grid in row 5 after a 20-pixel gap,
	 * all inside the fill column between 10-pixel margins.
	 */
	static double[][] panelSize = {{10.0, FILL, 10.0,},
			{10.0, PREFERRED, 10.0, PREFERRED, 20.0, PREFERRED}};
	/**
	 * A single column with the list option at row 0 and the indented option at row 2, 30 pixels
	 * apart.
	 */
	static double[][] gridSize = {{PREFERRED}, {PREFERRED, 30.0, PREFERRED}};
	FormatSelectPanel(CategoriesExport wiz)
	{
		super(new TableLayout(panelSize));
		wizard = wiz;
		
		JLabel title = new JLabel(UILocale.getLabel("CategoriesExport.FormatSelectPanelHeader"));
		JLabel welcome = new JLabel(UILocale.getLabel("CategoriesExport.FormatSelectPanelWelcome"));
		Font font = title.getFont();
		// The title gets the label's own font face, bold and 2 points larger.
		title.setFont( new Font(font.getName(), Font.BOLD, font.getSize()+2) );
		// Panel for the two formats
		JPanel grid = new JPanel(new TableLayout(gridSize));
		add(grid, "1,5");
		// Radiobuttons for the two formats
		ButtonGroup group = new ButtonGroup();
		listButton = new JRadioButton( UILocale.getLabel("CategoriesExport.ListOrEmbeddedFormatButton"));
		indentedButton = new JRadioButton( UILocale.getLabel("PredefinedCategoriesImport.IndentedFormatButton"));
		// The group makes the buttons mutually exclusive, so exactly one of them is selected once
		// the default below is set.
		group.add(listButton);
		group.add(indentedButton);
		// Both buttons share this panel as their listener, so a click on either refreshes the
		// preview.
		listButton.addActionListener(this);
		indentedButton.addActionListener(this);
		// Choice panels and their components
		double[][] optionPanelSize = {{PREFERRED},{PREFERRED, 10.0, PREFERRED, FILL}};
		JPanel listPanel = new JPanel(new TableLayout(optionPanelSize));
		JPanel indentedPanel = new JPanel(new TableLayout(optionPanelSize));
		JLabel listLabel = new JLabel(UILocale.getImage("PredefinedCategoriesImport.ListOrEmbeddedFormat"));
		JLabel indentedLabel = new JLabel(UILocale.getImage("PredefinedCategoriesImport.IndentedFormat"));
		listPanel.add(listButton, "0,0");		
		// "0,2,L,C" places the image left-aligned and vertically centred in its cell.
		listPanel.add(listLabel, "0,2,L,C");
		indentedPanel.add(indentedButton, "0,0");		
		indentedPanel.add(indentedLabel, "0,2,L,C");
		grid.add(listPanel, "0,0");
		grid.add(indentedPanel, "0,2");
		// Setting the selection in code fires no ActionEvent, so the preview panel is not
		// refreshed from here.
		listButton.setSelected(true);
		add(title, "1,1");
		add(welcome, "1,3");
	}
	
	/**
	 * Returns the selected format, true if indented format is used false
	 * otherwise.
	 * 
	 * @return format flag
	 */
	public boolean isIndentedFormat() {
		// Because the two buttons are grouped, false means the list/embedded format is selected.
		return indentedButton.isSelected();
	}
	

	
	/**
	 * An item has been selected, update the next panel
	 */
	public void actionPerformed(ActionEvent e) {
		// This runs on every click, even when the already selected button is clicked again.
		wizard.getPreviewConfirmPanel().updateTable();
	}
}
