package com.qualara.tmwb.buildnode.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Creates the template dialog layout.
 */
@Copyright
public class TemplateDialogLayout
{
	/**
	 * Creates the layout for the template dialog.
	 * @return The main panel containing the whole layout.
	 */
	public JPanel doLayout()
	{
		// Rows 0 and 5 have zero size, so they act as empty margins; with the gaps, the outer
		// edges get only the GAP spacing. Row 2 is the only FILL row, so the table alone takes
		// extra height when the dialog grows.
		double rowSizes[] = {0, TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED, TableLayout.PREFERRED, 0};
		// Column 1 holds every component and fills the width; columns 0 and 2 are zero-width
		// margins.
		double columnSizes[] = {0, TableLayout.FILL, 0};
		
		// TableLayout takes the columns first and then the rows, so swapping these arrays would
		// transpose the grid.
		TableLayout tableLayout = new TableLayout(columnSizes, rowSizes);
		tableLayout.setHGap(GAP);
		tableLayout.setVGap(GAP);
		
		// create the main panel and set its layout
		mainPanel = new JPanel();
		mainPanel.setLayout(tableLayout);
		
		JLabel label = new JLabel(UILocale.getLabel("buildnode.ChooseATemplate"));
		// Constraints read "column, row", so every component sits in column 1 and rows 1 to 4 in
		// order.
		mainPanel.add(label, "1, 1");
		
		templateTable = new JTable();	
		// Wrapping the table in a scroll pane gives it a visible header and scrolling, because the
		// table sits in the stretching FILL row.
		JScrollPane listScroller = new JScrollPane(templateTable);
		mainPanel.add(listScroller, "1, 2");
		
		// The box starts selected, so the initial state is to show only templates for licensed
		// languages. The field name says the opposite, so callers must read isSelected() with that
		// in mind.
		showUnlicensedTemplatesCheckbox = new JCheckBox(UILocale.getLabel("buildnode.ShowTemplatesForLicensedLanguages"), true);
		showUnlicensedTemplatesCheckbox.setFocusPainted(false);
		mainPanel.add(showUnlicensedTemplatesCheckbox, "1, 3");
				
		// The BorderLayout puts OK, Cancel and Help on the right and Import and Export on the left
		// of one row.
		mainButtonPanel = new JPanel(new BorderLayout());
		
		buttonPanel = new JPanel();
		((FlowLayout)buttonPanel.getLayout()).setAlignment(FlowLayout.RIGHT);
		
		// the ok button
		okButton = new JButton(UILocale.getLabel("buildnode.OK"));
		buttonPanel.add(okButton);

		// the cancel button
		cancelButton = new JButton(UILocale.getLabel("buildnode.Cancel"));
		buttonPanel.add(cancelButton);

		// the help button
		helpButton = new JButton(UILocale.getLabel("buildnode.Help"));
		buttonPanel.add(helpButton);

		buttonImportExportPanel = new JPanel();
		((FlowLayout)buttonImportExportPanel.getLayout()).setAlignment(FlowLayout.LEFT);

		// the import buttton
		importButton = new JButton(UILocale.getLabel("buildnode.Import"));
		buttonImportExportPanel.add(importButton);

		// the export buttton
		exportButton = new JButton(UILocale.getLabel("buildnode.Export"));
		buttonImportExportPanel.add(exportButton);
		
		mainButtonPanel.add(buttonPanel, BorderLayout.EAST);
		mainButtonPanel.add(buttonImportExportPanel, BorderLayout.WEST);
		
		// add button panel to the main panel
		mainPanel.add(mainButtonPanel, "1, 4");	
		
		// Every getter returns null until this method has run, and each call builds a new set of
		// components and replaces the fields.
		return mainPanel;
	}
	
	/**
	 * Returns the main panel.
	 * @return The main panel.
	 */
	public JPanel getMainPanel()
	{
		return mainPanel;
	}
	
	/**
	 * Returns the Ok button.
	 * @return The Ok button.
	 */
	public JButton getOkButton()
	{
		return okButton;
	}	
	
	/**
	 * Returns the Cancel button.
	 * @return The Cancel button.
	 */
	public JButton getCancelButton()
	{
		return cancelButton;
	}
	
	/**
	 * Returns the Help button.
	 * @return The Help button.
	 */
	public JButton getHelpButton()
	{
		return helpButton;
	}
	
	/**
	 * Returns the template table.
	 * @return The template table.
	 */
	public JTable getTemplateTable()
	{
		return templateTable;
	}
	
	/**
	 * Returns the import button.
	 * @return The import button.
	 */
	public JButton getImportButton()
	{
		return importButton;
	}
	
	/**
	 * Returns the export button.
	 * @return The export button.
	 */
	public JButton getExportButton()
	{
		return exportButton;
	}
	
	/**
	 * Returns the Show unlicened templates styled checkbox.
	 * @return The checkbox object.
	 */
	public JCheckBox getShowUnlicensedTemplatesCheckbox()
	{
		return showUnlicensedTemplatesCheckbox;
	}

	/** The main panel containing all the panels in this dialog. */
	private JPanel mainPanel = null;

	/** The main button panel of the dialog. */
	private JPanel mainButtonPanel = null;
	
	/** The button panel of the dialog. */
	private JPanel buttonPanel = null;
	
	/** The button panel for the import abnd export buttons*/
	private JPanel buttonImportExportPanel = null;
	
	/** The template table */
	private JTable templateTable = null;
	
	/** The Show Unlicensed check box - dictates whether templates that are licensed for languages **/
	/** not included in the user's license are shown **/
	private JCheckBox showUnlicensedTemplatesCheckbox = null;

	/** The Ok button. */
	private JButton okButton = null;
	
	/** The Cancel button. */
	private JButton cancelButton = null;

	/** The Help button. */
	private JButton helpButton = null;
	
	/** The Import button. */
	private JButton importButton = null;

	/** The Export button. */
	private JButton exportButton = null;

	/** The gap between layout elements. */
	private static final int GAP = 5;
    	
}
