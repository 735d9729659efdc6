/*
 * Provides the wizard's first step, where the user picks the output file. It embeds a JFileChooser
 * with its own buttons hidden and only the .xlsx and .xls filters offered. Listeners on the
 * chooser and on its file-name field call back into the wizard, so Next is re-enabled as the user
 * types. getSelectedFile builds the full path from the chooser's directory, the typed name and the
 * chosen filter, and the wizard's Next check and Finish both use it.
 */
package com.qualara.rosetta.ui.codeFrameWizard.exportwizard;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.dialog.TextAnalysisPackageDialog;
import com.qualara.rosetta.ui.util.FileFilterFactory;

import info.clearthought.layout.TableLayout;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.filechooser.FileFilter;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class FileExportPanel extends JPanel  {

	JFileChooser fileChooser;
	FileFilter xlsFilter;
	JTextField textField;
	
	File selectedFile;
	
	JRadioButton listButton;
	JRadioButton indentedButton;

	CategoriesExport wizard;
	
	static double PREFERRED = TableLayout.PREFERRED;
	static double FILL = TableLayout.FILL;
	
	/**
	 * One filling column between 10px margins. The title, welcome text, chooser and info text go
	 * in rows 1, 3, 5 and 7, with 10px gaps between them.
	 */
	static double[][] panelSize =
		{{10, FILL, 10},
		{10, PREFERRED, 10, PREFERRED, 10, PREFERRED, 10, PREFERRED}};
	
	FileExportPanel(final CategoriesExport wizard, int applicationID)
	{
		super(new TableLayout(panelSize));
		
		this.wizard = wizard;

		JLabel title = new JLabel(UILocale.getLabel("CategoriesExport.FileExportPanelHeader"));
		JLabel welcome = new JLabel(UILocale.getLabel("CategoriesExport.FileExportPanelWelcome"));
		JLabel info1 = new JLabel( UILocale.getLabel("CategoriesExport.FileExportPanelInfo"));
		
		Font font = title.getFont();
		title.setFont(new Font(font.getName(), Font.BOLD, font.getSize()+2));
		
		UIPreferences uiPrefs = BasicApplication.getUIPreferences();
		// Opens in the directory saved in the user's export preference.
		fileChooser = new JFileChooser(uiPrefs.getStringPreference("PREDEF_CATS_EXPORT_DIR"));
		// Only the two spreadsheet filters are offered, and the *.xlsx one is selected first.
		fileChooser.setAcceptAllFileFilterUsed(false);
		FileFilter xlsxFilter = FileFilterFactory.createXLSXFilter();
		xlsFilter = FileFilterFactory.createXLSFilter();
		fileChooser.addChoosableFileFilter(xlsxFilter);
		fileChooser.addChoosableFileFilter(xlsFilter);
		fileChooser.setFileFilter(xlsxFilter);
		fileChooser.setControlButtonsAreShown(false);
		
		this.add(title, "1,1");
		this.add(welcome, "1,3");
		// Places the chooser left-aligned and vertically centred in its cell.
		this.add(fileChooser, "1,5,L,C");
		
		this.add(info1, "1,7");
		
		// The chooser's built-in file-name field, found by searching its component tree.
		// getTextField and the caret listener below read the typed name from it.
		textField = (JTextField) TextAnalysisPackageDialog.findComponent(fileChooser, JTextField.class);
		
		// Any chooser property change, such as a new directory or filter, re-evaluates the
		// wizard's buttons.
		fileChooser.addPropertyChangeListener(new PropertyChangeListener()
		{
			@Override
			public void propertyChange(PropertyChangeEvent evt)
			{
				wizard.enableNavigationButtons();
			}
		});
		
		// Caret updates fire on each edit, so Next follows the typed text as it changes.
		textField.addCaretListener(new CaretListener()
		{
			public void caretUpdate(CaretEvent e)
			{
				wizard.enableNavigationButtons();
			}
		});
	}
	
	/**
	 * get the selected file requiring the file to have a suffix of *.xls or *.xlsx
	 * 
	 * if the validation fails this method will ensure the file has the correct suffix
	 * 
	 * @return absolute path of the file
	 */
	public String getSelectedFile()
	{
		// Directory and typed name are joined as they stand. For example, directory /out, name
		// "cats" and the .xlsx filter give /out/cats.xlsx, while name "cats.xls" with the .xlsx
		// filter gives /out/cats.xls.xlsx.
		String selectedFileString = fileChooser.getCurrentDirectory()
				+ File.separator + this.getTextField();
		boolean isXlsSelected = this.isXlsSelected();
		if (isXlsSelected && !selectedFileString.endsWith(".xls"))
		{
			selectedFileString += ".xls";
		}
		else if (!isXlsSelected
				&& !selectedFileString.endsWith(".xlsx"))
		{
			selectedFileString += ".xlsx";
		}
		return selectedFileString;
	}

	/**
	 * @return true if the selected file location can be written to
	 */
	public boolean canWriteToFile()
	{
		// A blank name cannot be written.
		if (this.getTextField().trim().equals(""))
			return false;
		
		File file = new File(this.getSelectedFile());
		// An existing file is judged by its write permission alone.
		if (file.exists() == true)
			return file.canWrite();
		
		// Otherwise it probes by creating an empty file and deleting it again. A failed create, an
		// IOException or a failed delete all count as not writable.
		try
		{
			if (!file.createNewFile())
				return false;
		}
		catch (IOException ex)
		{
			return false;
		}
		return file.delete() ? true : false;
	}
	
	/**
	 * @return the name of the file
	 */
	public String getTextField()
	{
		return textField.getText();
	}
	
	/** 
	 * @return the file chooser we are using
	 */
	public JFileChooser getFileChooser()
	{
		return this.fileChooser;
	}
	
	/**
	 * @return true if *.xls is selected, false otherwise
	 */
	public boolean isXlsSelected()
	{
		// Compares against the stored .xls filter instance by identity, so the .xlsx filter, the
		// only other choice, gives false.
		return xlsFilter == this.fileChooser.getFileFilter();
	}
}
