/*
 * A wizard page that embeds a file chooser for picking an .xls or .xlsx workbook. It opens the
 * chosen file with the matching Excel reader, keeps its sheet names and hands the reader to the
 * owning wizard panel as its data source. The wizard controls it by attaching listeners. With
 * addListener, each selection change runs getExcelFile and asks the wizard to reset its import
 * option. With addCancelListener, the chooser's cancel command reaches the wizard's doCancel. Next
 * is shown after a successful load, hidden for an unsupported extension, and left as it was when
 * reading fails.
 */
package com.qualara.rosetta.ui.codeFrameWizard.panels;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.surveydata.core.model.DataException;
import com.qualara.rosetta.component.surveydata.plugins.excel.ExcelFile;
import com.qualara.rosetta.component.surveydata.plugins.excel2007.Excel2007File;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.dialog.DefaultSessionObjectFileChooser;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.apache.logging.log4j.LogManager;

@Copyright(
	"\r\n\r\n"
	+
	"Licensed Materials - Property of Northwind\r\n\r\n"
	+
	"Northwind Products: Text Analytics\r\n\r\n"
	+
	"(C) Copyright Northwind Corp. 2003, 2011\r\n\r\n"
	+
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
	+
	"Schedule Contract with Northwind Corp.\r\n\r\n"
	)
public class CodeFrameExcelDataPanel
	extends JPanel
{
	/** Parent component. dialog on which the wizard dialog is based. */
	private Frame parent;

	/**
	 * Either a DefaultSessionObjectFileChooser, when an application exists for applicationID, or a
	 * plain JFileChooser. Its approve and cancel buttons are hidden, so a selection is picked up
	 * through its property-change events.
	 */
	private JFileChooser chooser;
	private JComboBox workSheetComboBox;

	/**
	 * Sheet names of the last workbook that opened; the first entry becomes the active sheet. If
	 * reading fails, the previous array is kept.
	 */
	private String[] sheetNames;
	private BasicCodeFrameWizardPanel basicWizardDialog;

	/**
	 * Created once in the constructor, so addListener and removeListener always pass the same
	 * instance to the chooser.
	 */
	private FileChooserPropertyChangeListener fileChooserPropertyChangeListener;
	/**
	 * Stays null until addCancelListener first runs, which is why removeCancelListener checks it.
	 */
	private FileChooserCancelActionListener fileChooserCancelActionListener;
	
	private int applicationID;

	public CodeFrameExcelDataPanel(BasicCodeFrameWizardPanel basicWizardDialog, int applicationID)
	{
		 this.applicationID = applicationID;

		this.basicWizardDialog = basicWizardDialog;

		// Owner frame for the error message boxes shown when a workbook cannot be read.
		parent = UIApp.getDialogFrame(this.applicationID);

		initComponents();
		// Built after initComponents, but not attached to the chooser until addListener is called.
		fileChooserPropertyChangeListener = new FileChooserPropertyChangeListener();
	}

	/**
	 * Initialize the gui components
	 */
	private void initComponents()
	{

		setLayout(new BorderLayout());
		// -2 is TableLayout's preferred-size constant and 10 is a fixed gap in pixels.
		double w = -2; // preferred size.
		double p = 10;
		// Three columns and five rows: gaps surround one content column, so cell "1,1" holds the
		// bold heading and "1,3" holds the workbook prompt.
		double[][] workSheetPanelSize =
			{ //cols
			{ p, w, p}, //rows
			{ p, w, p, w, p }, };

		JPanel mainPanel = new JPanel(new BorderLayout());
		JPanel welcomePanel = new JPanel( new TableLayout(workSheetPanelSize));
		JLabel label = new JLabel( UILocale.getLabel( "CodeFrameWizardPanel.SelectDataSource" ));
		Font labelFont = label.getFont();
		Font boldFont = new Font(labelFont.getName(), Font.BOLD, labelFont.getSize()+2);
		label.setFont(boldFont);
		welcomePanel.add( label, "1,1" );
		label = new JLabel( UILocale.getLabel( "CodeFrameWizardPanel.SelectWorkbook" ));		
        welcomePanel.add( label, "1,3" );


		// With an application session, the session-aware chooser is used, limited to Excel file
		// types, with no accept-all filter and no preview. Otherwise a plain JFileChooser is used
		// without those limits.
		if(null != UIApp.getApplication(applicationID))
		{
			chooser = new DefaultSessionObjectFileChooser(UIApp.getUISession(applicationID).getFileChooserUrlHistoryHelper());
			//only use project as a container and never add files
			((DefaultSessionObjectFileChooser)chooser).setAllowAddToProject(false);
			DefaultSessionObjectFileChooser sessionFileChooser=(DefaultSessionObjectFileChooser)chooser;
			sessionFileChooser.setPreviewVisible(false);
			sessionFileChooser.setXLSAndXLSXFileType();
			sessionFileChooser.setAllowAcceptAll(false);
	   }
		else
		  chooser = new JFileChooser();


		chooser.setControlButtonsAreShown(false);
		mainPanel.add(chooser, BorderLayout.CENTER);		
		mainPanel.add(welcomePanel, BorderLayout.NORTH);

		add(mainPanel, BorderLayout.CENTER);		

	}

	/**
	 * Get the properties of the selected file
	 */
	private void getFile()
	{
		File file = chooser.getSelectedFile();
		if(file != null)
		{
			String filename = file.getName();
			// Takes the text after the last dot, so "data.v2.xlsx" gives "xlsx" and a name without
			// a dot gives "". The comparison below ignores case, so "XLSX" also takes the 2007
			// path.
			String ext = (filename.lastIndexOf(".") == -1) ?
			"" : filename.substring(filename.lastIndexOf(".") + 1, filename.length());
			if(0 == ext.compareToIgnoreCase("xlsx"))
			{
				getExcel2007File();
			}
			else
				getExcelFile();
		}
	}

	/**
	 * Get Excel 2007 properties
	 */
	private void getExcel2007File()
	{
		File file = chooser.getSelectedFile();
		if(file!=null)
		{
			File fileChoosen = chooser.getSelectedFile();
			basicWizardDialog.setDataType("excel2007");
			//  create an ExcelFile
			Excel2007File excelFile = new Excel2007File();
			excelFile.setColumNamesInFirstRow(false);
			excelFile.setStoredPath(fileChoosen.getAbsolutePath());

			try
			{
				// Column metadata is read before the sheet list. A DataException from either step
				// shows its message and returns before the wizard buttons are changed.
				excelFile.getColumnMetaData();
				sheetNames = excelFile.getSheetNames();
				excelFile.setSheet(sheetNames[0]);
				basicWizardDialog.setDataSource(excelFile);
				
			}
			catch(DataException dataErr)
			{
				JOptionPane.showMessageDialog(parent, dataErr.getMessage());
				return;
			}
			basicWizardDialog.setVisibleNext(true);
			basicWizardDialog.setWizardButtons();
		}
	}

	/**
	 * Get the properties of the selected file.
	 * Only Excel file types are supported.
	 */
	private void getExcelFile()
	{

		File file = chooser.getSelectedFile();
		if(file != null)
		{
			File fileChoosen = chooser.getSelectedFile();

			// Only the session-aware chooser records the chosen file's folder in its
			// recent-directory history.
			if (chooser instanceof DefaultSessionObjectFileChooser)
			{
				((DefaultSessionObjectFileChooser)chooser).
				addRecentDirectory(fileChoosen);
			}
			String fileName = fileChoosen.getName();
			String ext = (fileName.lastIndexOf(".") == -1) ?
					"" : fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
			// Unlike getExcel2007File, this branch reads no column metadata before listing sheets.
			if(ext.compareToIgnoreCase("xlsx") == 0)
			{
				basicWizardDialog.setDataType("excel2007");
				Excel2007File excel2007File = new Excel2007File();
				excel2007File.setColumNamesInFirstRow(false);
				excel2007File.setStoredPath(fileChoosen.getAbsolutePath());
		        try
		            {
					sheetNames = excel2007File.getSheetNames();
					excel2007File.setSheet(sheetNames[0]);
					basicWizardDialog.setDataSource(excel2007File);
		            }
		            catch( DataException dataErr) {
		            	JOptionPane.showMessageDialog(parent, dataErr.getMessage());
						//cannot open the excel file or invalid file so lets go back to the choosing file mode.
		            	return;
		            }
		            catch(Exception e)
		            {
		                    // Unexpected failures are logged at debug level with their stack
		                    // trace, then shown to the user.
		                    LogManager.getLogger(this.getClass().getName()).debug("", e);
		                    JOptionPane.showMessageDialog(parent, e.getMessage());
		                    //cannot open the excel file or invalid file so lets go back to the choosing file mode.
		                    return;
		            }
		            basicWizardDialog.setVisibleNext(true);
					basicWizardDialog.setWizardButtons();

			}
			else if( ext.compareToIgnoreCase("xls") == 0 )
			{

				// The data type string tells the wizard which reader kind it was given, "excel"
				// here versus "excel2007" for .xlsx.
				basicWizardDialog.setDataType("excel");
				//  create an ExcelFile
				ExcelFile excelFile = new ExcelFile();
				excelFile.setColumNamesInFirstRow(false);
				excelFile.setStoredPath(fileChoosen.getAbsolutePath());
				try
				{
					sheetNames = excelFile.getSheetNames();
					excelFile.setSheet(sheetNames[0]);					
					basicWizardDialog.setDataSource(excelFile);
				}
				catch(DataException dataErr)
				{
					JOptionPane.showMessageDialog(parent, dataErr.getMessage());
					//cannot open the excel file or invalid file so lets go back to the choosing file mode.
					return;
				}
				catch(Exception e)
				{
					// Unlike the .xlsx branch, unexpected exceptions here are shown but not
					// logged.
					JOptionPane.showMessageDialog(parent, e.getMessage());
					//cannot open the excel file or invalid file so lets go back to the choosing file mode.
					return;
				}

				basicWizardDialog.setVisibleNext(true);
				basicWizardDialog.setWizardButtons();


			}
			else
			{
				// Any other extension, including none, hides Next so the wizard cannot advance
				// with that file.
				basicWizardDialog.setVisibleNext(false);
				basicWizardDialog.setWizardButtons();
			}
		}
	}

	/**
	 * Set Sheet names
	 */
	private void setSheetNames()
	{
		// Empties the combo box first, so it ends up empty when no workbook has loaded.
		workSheetComboBox.removeAllItems();
		if(sheetNames != null)
		for(String sheetName : sheetNames)
			workSheetComboBox.addItem(sheetName);
	}

	public void removeListener()
	{
		// Detaching stops later selection changes from reloading a workbook or resetting the
		// import option.
		chooser.removePropertyChangeListener(fileChooserPropertyChangeListener);
	}

	public void addListener()
	{
		chooser.addPropertyChangeListener(fileChooserPropertyChangeListener);
	}
	
	public void addCancelListener()
	{
		// The listener is created lazily, so repeated add and remove calls share one instance.
		// Swing keeps duplicate registrations, so each add needs its own matching remove.
		if(fileChooserCancelActionListener==null)
			fileChooserCancelActionListener=new FileChooserCancelActionListener();
		chooser.addActionListener(fileChooserCancelActionListener);
	}

	public void removeCancelListener()
	{
		if(fileChooserCancelActionListener!=null)
			chooser.removeActionListener(fileChooserCancelActionListener);
		
	}
	
	@Copyright(
			"\r\n\r\n"
			+
			"Licensed Materials - Property of Northwind\r\n\r\n"
			+
			"Northwind Products: Text Analytics\r\n\r\n"
			+
			"(C) Copyright Northwind Corp. 2003, 2011\r\n\r\n"
			+
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+
			"Schedule Contract with Northwind Corp.\r\n\r\n"
			)
		  private class FileChooserPropertyChangeListener implements PropertyChangeListener
		  {

			  /**
			   * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
			   */
			public void propertyChange(PropertyChangeEvent e)
			{
				// The chooser fires this property name whenever its selected file changes,
				// including when the selection is cleared. For a null file getExcelFile does
				// nothing, but the import option is still reset.
				if(e.getPropertyName().equalsIgnoreCase("SelectedFileChangedProperty"))
				{
					getExcelFile();
					basicWizardDialog.setResetImportOption(true);
				}
		    }
		}
	@Copyright(
			"\r\n\r\n"
			+
			"Licensed Materials - Property of Northwind\r\n\r\n"
			+
			"Northwind Products: Text Analytics\r\n\r\n"
			+
			"(C) Copyright Northwind Corp. 2003, 2011\r\n\r\n"
			+
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+
			"Schedule Contract with Northwind Corp.\r\n\r\n"
			)
	private class FileChooserCancelActionListener implements ActionListener
	{
		  public void actionPerformed(ActionEvent event)
		  {
			  // This is the command JFileChooser sends on cancel; approve commands are ignored.
			  if (event.getActionCommand().equals("CancelSelection"))
			  {
				  basicWizardDialog.doCancel();
			  }
		  }
	}
}
