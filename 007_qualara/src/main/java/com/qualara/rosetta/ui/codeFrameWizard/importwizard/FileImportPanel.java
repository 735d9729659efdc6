/*
 * Builds the wizard page where the user picks a spreadsheet file and a worksheet, then reads that
 * worksheet into a grid of strings for the wizard's parser. Choosing a file in the chooser fires a
 * property change that classifies the file by extension, builds an .xls or .xlsx data source and
 * fills the worksheet combo box. Filling or selecting in the combo box fires its action listener,
 * which reads the chosen sheet, hands the rows to the parser, refreshes the preview and re-enables
 * navigation. Old-format sheets are read directly with POI, and newer ones through the survey-data
 * reader plugin. The fields selectedFile, selectedExcelFile, data and the two status flags are
 * shared between both listeners and the query methods below.
 */
package com.qualara.rosetta.ui.codeFrameWizard.importwizard;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.surveydata.core.model.DataException;
import com.qualara.rosetta.component.surveydata.core.model.DataModelFactory;
import com.qualara.rosetta.component.surveydata.core.model.IColumnMetaData;
import com.qualara.rosetta.component.surveydata.core.model.IDataModel;
import com.qualara.rosetta.component.surveydata.core.model.IDataPluginRegistry;
import com.qualara.rosetta.component.surveydata.core.model.IDataReader;
import com.qualara.rosetta.component.surveydata.core.model.IDataSource;
import com.qualara.rosetta.component.surveydata.core.model.IDataSourcePlugin;
import com.qualara.rosetta.component.surveydata.plugins.excel.ExcelFile;
import com.qualara.rosetta.component.surveydata.plugins.excel.ExcelReader;
import com.qualara.rosetta.component.surveydata.plugins.excel2007.Excel2007File;
import com.qualara.rosetta.component.surveydata.plugins.excel2007.Excel2007Reader;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.util.FileFilterFactory;

import info.clearthought.layout.TableLayout;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.NumberFormat;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.CellType;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class FileImportPanel extends JPanel 
{
    
    /**
     * Owning wizard, which supplies the parser, the preview panel and the navigation buttons that
     * the listeners drive.
     */
    PredefinedCategoriesImport wizard;
    /**
     * File last reported by the chooser; it may be null or a directory, and isFileSelected treats
     * both as no selection.
     */
    File selectedFile;
    /**
     * Data source built for selectedFile by getExcelFile; it is null when the extension is neither
     * xls nor xlsx.
     */
    IDataSource selectedExcelFile;
    /**
     * Set when the chosen file is not xls or xlsx; the combo box listener then passes null data to
     * the parser instead of reading a sheet.
     */
    boolean nonXlsFileSelected;
    /**
     * Set when an Excel file's sheet names come back null, and reset on each new file selection.
     */
    boolean fileFormatCorrupt;
    /**
     * Cell text indexed by row and then column for the selected worksheet, or null if the sheet
     * could not be read or had no rows.
     */
    String [] [] data;
    
    JFileChooser fileChooser;
    JComboBox worksheetComboBox;

    /**
     * Single placeholder item, used both at start and for files whose worksheets cannot be listed.
     */
    String[] emptyWorksheets = 
        { UILocale.getLabel("PredefinedCategoriesImport.NoWorksheets") };

    static double PREF = TableLayout.PREFERRED;
    static double FILL = TableLayout.FILL;
    /**
     * TableLayout columns and then rows: margins around one filling column, with rows for the
     * title, the welcome text, the chooser and the worksheet selector.
     */
    static double[][] panelSize =
        {
        {10.0, FILL, 10.0}, 
        {10.0, PREF, 10.0, PREF, 10.0, PREF, 20.0, PREF}};
    static double[][] comboBoxLayoutSize =
        {
         {PREF, 10.0, PREF},
         {PREF}};    
    
    /**
     * Upper bounds on the rows and columns that readExcel97Sheet scans; cells beyond them are
     * ignored.
     */
    static int MAX_ROWS = 65536;
    static int MAX_COLS = 256;    
    
    /**
     * Default-locale number formatter shared by every call to formatNumber.
     */
    static NumberFormat numberFormat = NumberFormat.getInstance();


    //---------------Constructor -----------------------------------------------------------------    
    
    FileImportPanel(PredefinedCategoriesImport wizard, int applicationID)
    {
        super(new TableLayout(panelSize));
  
        this.wizard = wizard;
        
        JLabel title = new JLabel(
            UILocale.getLabel("PredefinedCategoriesImport.FileImportPanelHeader"));  
        
        JLabel welcome = new JLabel(
            UILocale.getLabel("PredefinedCategoriesImport.FileImportPanelWelcome"));

        Font font = title.getFont();
        title.setFont(new Font(font.getName(), Font.BOLD, font.getSize() + 2));

        UIPreferences uiPrefs = BasicApplication.getUIPreferences();
        // Starts the chooser in the folder stored under the import-directory preference.
        fileChooser = new JFileChooser(uiPrefs.getStringPreference("PREDEF_CATS_IMPORT_DIR"));
        
        JPanel worksheetComboBoxContainer = new JPanel(new TableLayout(comboBoxLayoutSize));       
        
        add(title, "1,1"); 
        add(welcome, "1,3"); 
        // The chooser is embedded in the page, and its control buttons are hidden further down, so
        // a selection alone drives the flow.
        add(fileChooser, "1,5,L,C");
        add(worksheetComboBoxContainer, "1,7");
        
        fileChooser.setAcceptAllFileFilterUsed(true);
        fileChooser.addChoosableFileFilter(FileFilterFactory.createXLSAndXLSXFilter());
        fileChooser.setControlButtonsAreShown(false);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        
        JLabel worksheetLabel = 
            new JLabel(
                UILocale.getLabel("PredefinedCategoriesImport.Worksheet"));
        // The combo box starts disabled with the placeholder until a readable Excel file is
        // chosen.
        worksheetComboBox = new JComboBox(emptyWorksheets);
        worksheetComboBox.setEnabled(false);
        fileChooser.setBorder(worksheetComboBoxContainer.getBorder());
        worksheetComboBoxContainer.add(worksheetLabel,  "0,0");        
        worksheetComboBoxContainer.add(worksheetComboBox,  "2,0");

        // Fires on every chooser property change, not only on selection, so the handler re-reads
        // the selection and acts only when it is an existing regular file.
        fileChooser.addPropertyChangeListener(
            new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent evt)
                {
                    selectedFile = fileChooser.getSelectedFile();    
                    
                    if (isFileSelected())
                    {
                        nonXlsFileSelected = false;
                        fileFormatCorrupt = false;
                        // Clearing the list leaves no selection, and the combo listener returns
                        // early on index -1.
                        worksheetComboBox.removeAllItems();
                        selectedExcelFile = getExcelFile(selectedFile);
                        
                        if (selectedExcelFile == null)
                        {
                            // Set before the placeholder is added, because adding the first item
                            // selects it and fires the combo listener, which must see this flag to
                            // clear the parser's data instead of reading a sheet.
                            nonXlsFileSelected = true;
                            worksheetComboBox.addItem(
                                UILocale.getLabel("PredefinedCategoriesImport.NoWorksheets"));
                            worksheetComboBox.setEnabled(false);
                            return;                                                       
                        }
                        
                        String[] sheets;
                        // Type id "excel" marks the .xls source; any other id here is the .xlsx
                        // source, because getExcelFile builds only these two.
                        if (selectedExcelFile.getTypeId().equals("excel"))
                            sheets = ((ExcelFile) selectedExcelFile).getSheetNamesPossiblyEmpty();
                        else
                            sheets = ((Excel2007File) selectedExcelFile).getSheetNamesPossiblyEmpty();                           
                        
                        // Null sheet names are treated as a corrupt file: the placeholder is shown
                        // and the flag is raised for isFileFormatCorrupt.
                        if (sheets == null)
                        {                
                            worksheetComboBox.addItem(emptyWorksheets[0]);
                            worksheetComboBox.setEnabled(false);
                            fileFormatCorrupt = true;
                        }
                        else
                        {
                            // Adding the first sheet name selects it, so the combo listener reads
                            // sheet 0 straight away.
                            for (String sheet : sheets)
                            {
                                worksheetComboBox.addItem(sheet);
                            }                        
                            worksheetComboBox.setEnabled(true);
                        }
                    }         
                }
            }
        );
        
        // Runs both on user selection and on programmatic changes to the item list, reading the
        // selected sheet into data and pushing it to the wizard's parser and preview.
        worksheetComboBox.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    PredefinedCategoriesImport wizard = getWizard();
                    
                    SpreadSheetParser parser  = wizard.getParser();
                    
                    // A non-Excel file is selected, so there is no worksheet to read.
                    if (nonXlsFileSelected)
                    {
                        parser.setData(null);
                        wizard.enableNavigationButtons();
                        return;
                    }
            
                    int selectedIndex = worksheetComboBox.getSelectedIndex();

                    // Index -1 occurs while the list is being cleared for a new file, so nothing
                    // is read then.
                    if (selectedIndex == -1)
                        return;
                    
                    // The combo index equals the workbook sheet index, because the items were
                    // added as the sheet names in order.
                    if (selectedExcelFile.getTypeId().equals("excel"))
                    {
                        data = readExcel97Sheet(selectedFile, selectedIndex);                                               
                    }                    
                    else
                    {
                        data = readExcelFile(selectedExcelFile, selectedIndex);
                    }
                      
                    // An empty sheet is stored as null, so hasData, the parser and the preview all
                    // treat it like an unreadable sheet.
                    if (data != null && data.length == 0)
                    {
                        data = null;
                    }
                    
                    parser.setData(data);
                    
                    // only parse data for preview if data has
                    // something (ex: could be empty Excel file)
                    if (data != null)
                    {
                        parser.parse();
                    
                        wizard.getExcelPreviewPanel().update();
                    }
                    
                    // Called on each outcome, including null data, so the wizard's buttons reflect
                    // the new state.
                    wizard.enableNavigationButtons();
                }
            }
        );

    }



    /**
     * Reads one sheet of an .xls file with POI into a rectangular string grid. A first pass finds
     * the last used row and the widest used column within MAX_ROWS by MAX_COLS. A second pass
     * fills every cell, using "" for missing rows and cells. Returns null if opening or reading
     * throws.
     */
    private static String[][] readExcel97Sheet(File filename, int sheetIndex)
    {
        String[][] array;

        try
        {
            InputStream inputStream = new FileInputStream(filename);
       
            POIFSFileSystem fs = new POIFSFileSystem(inputStream);            
            HSSFWorkbook workBook = new HSSFWorkbook(fs);
            HSSFSheet sheet = workBook.getSheetAt(sheetIndex);
            HSSFRow row;
            
            int maxRow = -1;
            int maxCol = -1;
            int numCol;
            HSSFCell cell; 
            
            // First pass: for each existing row, numCol ends as the index of its last non-null
            // cell; for example, cells at columns 0 and 3 give numCol 3.
            for (int i = 0; i < MAX_ROWS; i++)
            {    
                row = sheet.getRow(i);               
                if (row != null)
                {
                    numCol = 0;
                    for (int j = 0; j < MAX_COLS; j++)
                    {
                        cell = row.getCell((short)j);
                        if (cell != null)
                            numCol = j;
                    }
                    
                    if (numCol != -1)
                        maxRow = i;
                    if (numCol > maxCol)
                        maxCol = numCol;
                }
            }
            
            // Turn the zero-based last row and column indexes into counts.
            
            maxRow++; 
            maxCol++;
            
            // With a last row index of 4 and a last column index of 2, this allocates 5 rows of 3
            // cells; a row that does not exist still gets a full row of "".
            array = new String [maxRow][maxCol];
            
            for (int i = 0; i < maxRow; i++)
            {    
                row = sheet.getRow(i);
                for (int j = 0; j < maxCol; j++)
                {
                    
                    if (row != null)
                    {
                        cell = row.getCell((short)j);  

                        if (cell == null)
                        {
                            array[i][j] = "";
                        }
                        else
                        {
                            // Numeric cells go through formatNumber, so 1234.0 becomes "1234" and
                            // not "1234.0"; other cell types use the cell's own text.
                            if(cell.getCellTypeEnum()== CellType.NUMERIC)
                            {
                               array[i][j] = formatNumber(cell.getNumericCellValue());
                            }
                            else
                            {
                                 array[i][j] = cell.toString();
                            }
                        }
                    }
                    else
                    {
                        array[i][j] = "";
                    }
                }
            }
        }
        catch(Exception e)
        {
            // Any failure, such as a bad sheet index or an unreadable file, yields null, which the
            // caller passes to the parser as no data.
            array = null;
        }        
        
        return array;           
    }
    
    
    
    
    
    /**
     * Returns whether the Excel worksheet that was read
     * (through the worksheet selection in this class) has data.
     * @return Whether worksheet has data.
     */
    public boolean hasData()
    {
        if (data == null || data.length == 0)
            return false;
        
        return true;
    }
    

    /**
     * A file format is corrupt only if the user selects a file and 
     * the worksheets are not found.
     * @return Whether user selected file is corrupt or not.
     */
    public boolean isFileFormatCorrupt()
    {
        return fileFormatCorrupt;
    }
    
    
    /**
     * @return Whether a file was selected or not.
     */
    public boolean isFileSelected()
    {
        // Directories and paths that do not exist count as no selection.
        if (selectedFile == null || !selectedFile.isFile())
            return false;

        return true;       
    }
    
    
    
    /**
     * Returns whether the first column of the read
     * data has no values at all.  This has to be checked
     * since we don't always know the number of columns
     * we will have and given that, we don't know which
     * format the user is choosing.  
     * @return Whether the first column is empty.
     */
    public boolean hasEmptyFirstColumn()
    {
        // Null data returns false here, so this result only means something when hasData is true.
        if (data == null)
        {
            return false;
        }
        
        for (String [] row : data)
        {
            if (row == null || row.length == 0)
                continue;
            
            // Any non-blank value in column 0 ends the scan with false; null or zero-length rows
            // are skipped.
            if (row[0] != null && !row[0].equals(""))
                return false;
        }
        
        return true;
    }
    
    
    
    

    /**
     * Chooses a data source from the file extension alone, ignoring case: xls gives the old-format
     * source, xlsx the 2007 source, and anything else null. Both sources are told that the first
     * row holds data and not column names, so every row reaches the parser.
     */
    private IDataSource getExcelFile(File file)
    {
        IDataSource source = null;
        String extension = getExtension(file);
         
        if (extension.equalsIgnoreCase("xls"))    
        {
            ExcelFile excelFile = new ExcelFile();                
            excelFile.setStoredPath(file.getAbsolutePath());
            excelFile.setColumNamesInFirstRow(false);   
            source = excelFile;            
        }
        else if (extension.equalsIgnoreCase("xlsx"))  
        {
            Excel2007File excelFile = new Excel2007File();            
            excelFile.setStoredPath(file.getAbsolutePath());
            excelFile.setColumNamesInFirstRow(false);            
            source = excelFile;
        }
       
        return source;
    }
    
          
    /**
     * Returns the text after the last dot; for example, "cats.v2.XLSX" gives "XLSX", and a name
     * with no dot or ending in a dot gives "".
     */
    private String getExtension(File file)
    {        
        String fileName = file.getName();
        
        int dotIndex  = fileName.lastIndexOf(".");
        
        return dotIndex == -1 ? "" : fileName.substring(dotIndex + 1);
    }
    
   
    
    private PredefinedCategoriesImport getWizard()
    {
        return wizard;
    }

    
    /**
     * Reads the chosen sheet through the reader plugin registered for the source's type. It
     * selects the sheet by name, turns off model validation, selects every column and copies each
     * value, using "" for nulls. Returns null when reading raises a DataException or an
     * IllegalArgumentException.
     */
    private String[][] readExcelFile(IDataSource excelFile, int sheetIndex)
    {
        
        try
        {         
            // The combo index is mapped to the sheet name at the same position, because the source
            // selects sheets by name.
            if (excelFile.getTypeId().equals("excel"))
            {
                ((ExcelFile) excelFile).setSheet(
                    ((ExcelFile) excelFile).getSheetNames()[sheetIndex]);
            }            
            else
            {
                ((Excel2007File) excelFile).setSheet(
                    ((Excel2007File) excelFile).getSheetNames()[sheetIndex]);
            }                                
           
            IDataPluginRegistry registry =
                DataModelFactory.createRegistry();
                
            IDataSourcePlugin plugin =
                registry.getDataSourcePlugin(excelFile.getTypeId());

            IDataReader reader = plugin.getDataReader();
            
            // Set validate data model to false as the data we are getting
            // is not in an exact format since it can vary.           
            if (excelFile.getTypeId().equals("excel"))
            {
                ((ExcelReader) reader).setValidateDataModel(false);
            }
            else
            {
                ((Excel2007Reader) reader).setValidateDataModel(false);
            }                  
            
            // Passing the full column metadata back as the selection asks the reader for every
            // column of the sheet.
            IColumnMetaData [] metaData = excelFile.getColumnMetaData();
            excelFile.setColumnSelections(metaData);
            IDataModel data = reader.read(0, excelFile);
            int columnCount = data.getColumnCount();
            int rowCount = data.getTotalRowCount();
            String [] [] dataArr = new String [rowCount] [columnCount];
            
            for (int i = 0; i < rowCount; i++)
            {
                for (int j = 0; j < columnCount; j++)
                {
                    Object value = data.getValueAt(i, j);
                    dataArr[i][j] = value == null ? "" : (String) value;
                }
            }
            
            return dataArr;
        }        
        catch (DataException e)
        {
            // The worksheet could not be read.
            return null; 
        }
        catch (IllegalArgumentException e)
        {
            // The worksheet could not be read.
            return null;
        }
    }
    
    
    /**
     * @return Excel file selected by user.
     */
    public File getSelectedFile()
    {
        return selectedFile;
    }
    
    
    /**
     * Returns the position of the chosen item; the placeholder item also counts as position 0, and
     * -1 means nothing is selected.
     */
    public int getSelectedWorksheet()
    {
        return worksheetComboBox.getSelectedIndex();
    }
    
    /**
     * Turns grouping off on the shared default-locale formatter, so 1234567.0 gives "1234567"; a
     * default NumberFormat keeps at most three fraction digits.
     */
    private static String formatNumber(double num)
    {
        numberFormat.setGroupingUsed(false);
        return numberFormat.format(num);
    }
}
