/*
 * Builds the import-options step of a code-frame wizard. The user picks a worksheet, says whether
 * the first row holds column names, and assigns spreadsheet columns to code-level, code and
 * category lists. On OK the panel reads the sheet and feeds its rows to the wizard's
 * CodeFrameManager. Columns travel between the source list and the three role lists by button,
 * keyboard shortcut or drag and drop, and every route ends in moveMetaData, which rebuilds the
 * list models and limits each role list to one column. onOK dispatches on importFormat: format 1
 * reads every source column as code/category pairs, and format 2 reads the assigned roles row by
 * row. The constructor builds the controls before applying the format; if the data source yields
 * no columns, nothing is built and isInitialized stays false.
 */
package com.qualara.rosetta.ui.codeFrameWizard.panels;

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
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.clipboard.AbstractDropTargetListener;
import com.qualara.rosetta.ui.dragDrop.RosettaDragSource;
import com.qualara.rosetta.ui.dragDrop.StringTransferable;
import com.qualara.rosetta.ui.util.ControlUtil;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.InvalidDnDOperationException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.ListCellRenderer;
import javax.swing.ToolTipManager;

import org.apache.logging.log4j.LogManager;

import sun.awt.dnd.SunDragSourceContextPeer;

/**
 * A panel to show the column meta-data that can be used to create categories, and codes.
 */
@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of Acme\r\n" + "\r\n" + "Acme Products: Text Analytics\r\n" + "\r\n" + "(C) Copyright Acme Corp. 2003, 2011\r\n"
        + "\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + "Schedule Contract with Acme Corp.\r\n" + "\r\n") public class ImportOptionsPanel extends JPanel {

    /**
     * Preferred width in pixels of every list scroll pane; the heights differ per list (source
     * 250, code level 100, code 30, category 200).
     */
    public static final int LISTBOX_WIDTH = 150;
    /**
     * Identifiers of the four lists. A drag carries the source list's id as plain text and the
     * drop side resolves it through getList, so the four ids must stay distinct.
     */
    public static final String SRC_LIST = "SRC_LIST";
    public static final String CODE_LEVEL_LIST = "CODE_LEVEL_LIST";

    /**
     * The code and category list ids are also compared in clearSelection to decide which list
     * keeps its selection.
     */
    public static final String CODE_LIST = "CODE_LIST";
    public static final String CATEGORY_LIST = "CATEGORY_LIST";

    /**
     * Captions shown above the role lists, resolved from UILocale once when the class loads.
     */
    private static final String CATEGORY_VARTYPE = UILocale.getLabel("CodeFrameWizardPanel.Category2");
    private static final String CODE_LEVEL_VARRTYPE = UILocale.getLabel("CodeFrameWizardPanel.CodeLevel");
    private static final String CODE_VARTYPE = UILocale.getLabel("CodeFrameWizardPanel.Code2");

    /**
     * Holds the laid-out controls and is returned by getContent; it stays null when createControls
     * finds no columns.
     */
    private JPanel contentPane;
    private JComboBox questionComboBox;

    // common stuff for icons
    private static final ImageIcon textIcon = UILocale.getImage("VarSelectionDlg.text");
    private static final ImageIcon numericIcon = UILocale.getImage("VarSelectionDlg.numeric");

    /**
     * Icons shown beside the role-list captions in the middle panel.
     */
    private static final ImageIcon codeLevelVarIcon = UILocale.getImage("importOptionsPanel.code");
    private static final ImageIcon codeVarIcon = UILocale.getImage("VarSelectionDlg.column_question");
    private static final ImageIcon categoryVarIcon = UILocale.getImage("importOptionsPanel.category");

    /**
     * Arrow icons swapped onto the three move buttons by the focus listeners: include means move
     * from the source list into a role list, exclude means move back.
     */
    private static final ImageIcon excludeIcon = UILocale.getImage("VarSelectionDlg.moveleft");
    private static final ImageIcon includeIcon = UILocale.getImage("VarSelectionDlg.moveright");
    /**
     * Custom drag cursors with their hotspot at the image's top-left corner;
     * MyDragSource.getCursor picks one of them when exactly one column is dragged, by the column's
     * data type.
     */
    public static final Cursor dragString = Toolkit.getDefaultToolkit().createCustomCursor(new ImageIcon(UILocale.getImageURL("drag_text")).getImage(), new Point(0, 0), "drag_text");
    public static final Cursor dragNumeric = Toolkit.getDefaultToolkit().createCustomCursor(new ImageIcon(UILocale.getImageURL("drag_numeric")).getImage(), new Point(0, 0), "drag_numeric");

    /**
     * Each move button toggles between an add and a remove action depending on which list last
     * gained focus.
     */
    private JButton categoriesVarBtn;
    private JButton codeVarBtn;
    private JButton codeLevelVarBtn;

    private JScrollPane srcPane;

    private JScrollPane codeLevelPane;

    private JScrollPane codePane;

    private JScrollPane categoryVarPane;

    private JToggleButton showLabelsToggleButton;
    private JLabel lblLanguage;
    private JComboBox cobxLanguages;
    private VariableSelectionList srcList;

    private VariableSelectionList codeLevelList;

    private VariableSelectionList codeList;

    private VariableSelectionList categoryVarList;

    /**
     * Expected to be an ExcelFile or an Excel2007File; the casts in layoutControls and in the two
     * listener classes pick the type through isExcel2007Type.
     */
    private IDataSource dataSource;
    /**
     * Starts empty and is rebuilt by onOK; getSelection returns whatever the last import
     * assembled.
     */
    private IColumnMetaData[] selectedColumns = new IColumnMetaData[0];

    /**
     * Listeners come in add/remove pairs per button, kept as fields so the focus listeners can
     * detach one and attach the other.
     */
    private ActionListener addCodeLevelListener;

    private ActionListener removeCodeLevelListener;
    private ActionListener addCodeListener;
    private ActionListener removeCodeListener;
    private ActionListener addCategoryVarListener;
    private ActionListener removeCategoryVarListener;
    /**
     * extendListener and removeListener copy the checkbox and radio state back into the wizard
     * whenever the user changes them.
     */
    private ActionListener extendListener;
    private ActionListener removeListener;

    /**
     * Read by MetaDataInfo.toString at render time, so the lists only need a repaint when it
     * changes.
     */
    private boolean displayLabels = false;

    private JCheckBox launch;
    private BasicCodeFrameWizardPanel basicWizardDialog;
    private JCheckBox firstRowCheckBox;
    private JComboBox workSheetComboBox;
    /**
     * Plugin, registry and data model are replaced on each import and kept afterwards.
     */
    private IDataSourcePlugin plugin;
    private IDataModel data;
    private IDataPluginRegistry registry;

    /**
     * 1 selects the paired-column import, 2 the role-based import; any other value makes onOK
     * return false.
     */
    private int importFormat;
    private JLabel selectColumnsLabel;
    private JPanel middlePanel;
    private JLabel codeLevelLable;
    private JLabel categoryLabel;
    private JLabel codeLabel;
    private JRadioButton removeCategories;
    private JCheckBox extendCategories;

    /**
     * Passed to the data reader and to each list's drop listener.
     */
    private int applicationID;
    /**
     * Set only after the controls have been created and laid out; public callers can check it
     * through isInitialized.
     */
    private boolean initialized = false;

    /**
     * Initialises the panel from the wizard. The data source must be read before initComponents
     * because createControls and layoutControls both query it.
     */
    public ImportOptionsPanel(BasicCodeFrameWizardPanel basicWizardDialog, int applicationID) {

        dataSource = basicWizardDialog.getDataSource();
        this.basicWizardDialog = basicWizardDialog;
        this.applicationID = applicationID;
        initComponents();
        // When no columns were found the lists were never created, so skipping setImportFormat and
        // checkNextButton avoids touching null controls.
        if (!initialized)
            return;
        // Must run after layout, because enableControlPanel touches labels that only
        // layoutControls creates.
        setImportFormat(basicWizardDialog.getImportFormat());
        checkNextButton();
    }

    /**
     * Compares the data source's type id case-insensitively with "excel2007"; a null data source
     * counts as the older Excel format.
     */
    public boolean isExcel2007Type() {
        if (dataSource == null) {
            return false;
        }
        if (dataSource.getTypeId().equalsIgnoreCase("excel2007")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each list is null-checked because the lists do not exist when initialisation stopped early.
     */
    public void clearLists() {

        if (codeLevelList != null)
            codeLevelList.clearSelection();

        if (codeList != null)
            codeList.clearSelection();

        if (categoryVarList != null)
            categoryVarList.clearSelection();
        if (srcList != null)
            srcList.clearSelection();

    }

    public int getExtractType() {
        return questionComboBox.getSelectedIndex();
    }

    // handle import of casded format for excel workbook

    private boolean importCasdedFormat() {

        // Set only for the Excel 2007 reader; it decides below whether empty string cells are
        // skipped or treated as data.
        boolean bExcel2007 = false;
        try {
            // Hands the chosen columns to the data source ahead of the read.
            dataSource.setColumnSelections(selectedColumns);
            // A fresh registry is created for every import and the plugin is looked up by the data
            // source's type id.
            registry = DataModelFactory.createRegistry();
            plugin = registry.getDataSourcePlugin(dataSource.getTypeId());
            IDataReader reader = plugin.getDataReader();
            // Validation is turned off on both Excel readers, as in importEmbeddedFormat, so cells
            // holding null can be read.
            if (reader instanceof ExcelReader) {
                ((ExcelReader) reader).setValidateDataModel(false);
            } else if (reader instanceof Excel2007Reader) {
                ((Excel2007Reader) reader).setValidateDataModel(false);
                bExcel2007 = true;
            }
            data = reader.read(applicationID, dataSource);
            int columnCount = data.getColumnCount();
            int rowCount = data.getTotalRowCount();
            // Starts a new flat code frame in the wizard's manager before any item is added to it.
            CodeFrameManager codeFrameManager = basicWizardDialog.getCodeFrameManager();
            codeFrameManager.createNewFlatCodeFrame();
            int actualCurrentRow = 0;
            // Maps the 0-based rowIdx to the 1-based sheet row used in error messages: without a
            // header row, rowIdx 0 reports row 1; with the first-row box checked, it reports row
            // 2.
            int actualStartOfRow = 1;
            String codeValue, categoryValue;
            if (firstRowCheckBox.isSelected()) {
                actualStartOfRow = 2;
            }

            // Columns are consumed in pairs, code then category: the body advances colIdx once to
            // reach the category and the loop header advances it again. With four columns the
            // pairs are 0/1 and 2/3.
            for (int rowIdx = 0; rowIdx < rowCount; rowIdx++) {
                for (int colIdx = 0; colIdx < columnCount; colIdx++) {
                    actualCurrentRow = rowIdx + actualStartOfRow;
                    Object value = data.getValueAt(rowIdx, colIdx);
                    // A null code cell skips its whole pair: the extra increment here plus the
                    // loop's own step jumps from column 0 straight to column 2.
                    if (value == null) {
                        colIdx++;
                        continue;
                    }
                    codeValue = (String) value;
                    // Only the Excel 2007 reader skips an empty code cell; with the other reader
                    // an empty code reaches the check below and stops the import.
                    if (codeValue.length() == 0 && bExcel2007) {
                        colIdx++;
                        continue;
                    }

                    // get category value
                    if (++colIdx < columnCount) {
                        value = data.getValueAt(rowIdx, colIdx);
                    } else {
                        JOptionPane.showMessageDialog(this, UILocale.getLabel("CategoryCodeFrameDialog.InvalidRow") + actualCurrentRow);
                        return false;
                    }
                    categoryValue = (String) value;
                    // An empty Excel 2007 category skips the pair; colIdx already points at the
                    // category column, so the loop step moves on to the next pair.
                    if (categoryValue.length() == 0 && bExcel2007)
                        continue;

                    // Rejects an empty code, a code that starts with the Unicode replacement
                    // character, or a null category, reporting the sheet row and ending the whole
                    // import.
                    if (codeValue.equals("") || codeValue.charAt(0) == '\uFFFD' || categoryValue == null) {

                        JOptionPane.showMessageDialog(this, UILocale.getLabel("CategoryCodeFrameDialog.InvalidRow") + actualCurrentRow);

                        return false;
                    } else {
                        // colIdx here is the category column index and is passed as the level
                        // argument: the pair in columns 0/1 gives 1, the pair in 2/3 gives 3.
                        codeFrameManager.addCodeFrameItem(colIdx, codeValue, categoryValue);
                    }
                }
            }
            // complete the flat category tree which was created from code frame items
            codeFrameManager.createFlatCategories(!basicWizardDialog.removeCategories());
            return true;
        } catch (DataException err) {
            JOptionPane.showMessageDialog(this, err.getMessage());
            return false;
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, UILocale.getLabel("CategoryCodeFrameDialog.InvalidDataFormat"));
            return false;
        }
    }

    // handle the change of embedded format

    private boolean importEmbeddedFormat() {

        boolean hasCodeLevel, hasCode;
        hasCode = hasCodeLevel = false;

        // Reads the current contents of the three role lists; each holds at most one column
        // because moveMetaData refuses more.
        IColumnMetaData[] codeLevelListMetaData = getListColumnMetaData(codeLevelList);
        IColumnMetaData[] codeListMetaData = getListColumnMetaData(codeList);

        IColumnMetaData[] categoryListMetaData = getListColumnMetaData(categoryVarList);

        // A category column is mandatory in this format; code level and code are optional.
        if (categoryListMetaData.length <= 0) {
            JOptionPane.showMessageDialog(this, UILocale.getLabel("CategoryCodeFrameDialog.NoSelectedColumn"));
            return false;
        }

        // selectedColumns holds code-level columns first, then code, then category; with one of
        // each they sit at indices 0, 1 and 2.
        int size = codeLevelListMetaData.length + codeListMetaData.length + categoryListMetaData.length;
        selectedColumns = new IColumnMetaData[size];
        int column;

        // variable types: 2 = code level, 1 = code, 0 = category
        for (int i = 0; i < codeLevelListMetaData.length; i++) {
            selectedColumns[i] = codeLevelListMetaData[i];

            // setVariableType changes the metadata objects themselves, which are the same objects
            // still shown in the lists.
            selectedColumns[i].setVariableType(2);
            String varName = selectedColumns[i].getName();
            // The code-level column is registered as the data source's unique ID column.
            dataSource.setUniqueIDColumn(varName);
            hasCodeLevel = true;
        }

        for (int codeIdx = 0; codeIdx < codeListMetaData.length; codeIdx++) {

            column = codeIdx + codeLevelListMetaData.length;
            selectedColumns[column] = codeListMetaData[codeIdx];
            selectedColumns[column].setVariableType(1);
            hasCode = true;
        }

        for (int categoryIdx = 0; categoryIdx < categoryListMetaData.length; categoryIdx++) {
            column = categoryIdx + codeLevelListMetaData.length + codeListMetaData.length;
            selectedColumns[column] = categoryListMetaData[categoryIdx];
            selectedColumns[column].setVariableType(0);
        }

        try {
            dataSource.setColumnSelections(selectedColumns);
            registry = DataModelFactory.createRegistry();
            plugin = registry.getDataSourcePlugin(dataSource.getTypeId());
            IDataReader reader = plugin.getDataReader();
            if (reader instanceof ExcelReader) {
                // turn off validation of variable meta data so null can be included in list
                ((ExcelReader) reader).setValidateDataModel(false);
            } else if (reader instanceof Excel2007Reader) {
                ((Excel2007Reader) reader).setValidateDataModel(false);
            }
            // The data model returned here is what both branches below iterate over.
            data = reader.read(applicationID, dataSource);

            CodeFrameManager codeFrameManager = basicWizardDialog.getCodeFrameManager();
            codeFrameManager.createNewFlatCodeFrame();

            // Without a code-level column every category is added flat at level 0; otherwise each
            // row's level comes from its code-level cell.
            if (!hasCodeLevel) {

                int columnCount = data.getColumnCount();

                int rowCount = data.getTotalRowCount(); // this is important to get all the data rows in one shot

                int actualCurrentRow = 0;

                // The counter is incremented before use, so rowIdx 0 reports row 1, or row 2 when
                // the first row holds column names.
                int actualStartOfRow = 0;
                if (firstRowCheckBox.isSelected()) {
                    actualStartOfRow = 1;
                }

                actualCurrentRow = actualStartOfRow;
                for (int rowIdx = 0; rowIdx < rowCount; rowIdx++) {
                    actualCurrentRow++;
                    String codeValue = "";
                    String categoryValue = "";

                    // Scans every column of the row and keeps the cell whose column carries the
                    // code or category type set above.
                    for (int colIdx = 0; colIdx < columnCount; colIdx++) {

                        if (data.getColumnMetaData(colIdx).getVariableType() == 1) {
                            codeValue = (String) data.getValueAt(rowIdx, colIdx);
                        } else if (data.getColumnMetaData(colIdx).getVariableType() == 0) {
                            categoryValue = (String) data.getValueAt(rowIdx, colIdx);
                        }
                    }

                    // Skips rows where both code and category are null or whitespace only.
                    if ((codeValue == null || codeValue.trim().equalsIgnoreCase("")) && (categoryValue == null || categoryValue.trim().equalsIgnoreCase("")))
                        continue;
                    else if (hasCode && codeValue == null) {
                        JOptionPane.showMessageDialog(this, UILocale.getLabel("CategoryCodeFrameDialog.IncompleteCodeDef") + actualCurrentRow);
                        return false;
                    }

                    // A null category is an error only when a code column was chosen.
                    if (categoryValue == null) {
                        if (hasCode) {
                            JOptionPane.showMessageDialog(this, UILocale.getLabel("CategoryCodeFrameDialog.IncompleteCatDef") + actualCurrentRow);
                            return false;

                        }
                        // no category for this code
                    } else {
                        if (codeValue == null) { // valid row with a category, default code id to "".

                            codeValue = "";
                        }
                        // All categories from this branch go in at level 0.
                        int level = 0;
                        codeFrameManager.addCategory(categoryValue, codeValue, level);
                        // add the category

                    }

                } // end of rows

                // Merged-category checking runs only when the user combines imported categories
                // with existing ones.
                if (!basicWizardDialog.removeCategories()) {
                    codeFrameManager.checkforMergedCategories();

                }

                return true;

            } else {
                // rows with code levels is handled here...code value and category  pair for each level will be added to respective level in the tree

                int columnCount = data.getColumnCount();

                // The code-level branch sizes its loop with getRowCount, unlike the branch above,
                // which uses getTotalRowCount.
                int rowCount = data.getRowCount();

                int actualCurrentRow = 0;

                int actualStartOfRow = 0;
                if (firstRowCheckBox.isSelected()) {
                    actualStartOfRow = 1;
                }

                actualCurrentRow = actualStartOfRow;
                for (int rowIdx = 0; rowIdx < rowCount; rowIdx++) {
                    actualCurrentRow++;
                    String codeLevelValue = "";
                    String codeValue = "";
                    String categoryValue = "";

                    for (int colIdx = 0; colIdx < columnCount; colIdx++) {

                        if (data.getColumnMetaData(colIdx).getVariableType() == 2) {
                            codeLevelValue = (String) data.getValueAt(rowIdx, colIdx);
                        } else if (data.getColumnMetaData(colIdx).getVariableType() == 1) {
                            codeValue = (String) data.getValueAt(rowIdx, colIdx);
                        } else if (data.getColumnMetaData(colIdx).getVariableType() == 0) { // category
                            categoryValue = (String) data.getValueAt(rowIdx, colIdx);
                        }
                    }

                    // Skips rows where code, category and code level are all null or whitespace
                    // only.
                    if ((codeValue == null || codeValue.trim().equalsIgnoreCase("")) && (categoryValue == null || categoryValue.trim().equalsIgnoreCase(""))
                            && (codeLevelValue == null || codeLevelValue.trim().equalsIgnoreCase("")))
                        continue;

                    // A null code level is an error. A whitespace-only level passes this check but
                    // fails parseInt below, so that row is dropped silently.
                    if (codeLevelValue == null) {
                        JOptionPane.showMessageDialog(this, UILocale.getLabel("CategoryCodeFrameDialog.IncompleteCodeLevelDef") + actualCurrentRow);
                        return false;
                    } else if (hasCode && codeValue == null) {

                        JOptionPane.showMessageDialog(this, UILocale.getLabel("CategoryCodeFrameDialog.IncompleteCodeDef") + actualCurrentRow);
                        return false;
                    }

                    // Here a null category is always an error, whether or not a code column
                    // exists.
                    if (categoryValue == null) {
                        JOptionPane.showMessageDialog(this, UILocale.getLabel("CategoryCodeFrameDialog.IncompleteCatDef") + actualCurrentRow);
                        return false;

                        // no category for this code
                    } else {
                        // add the category
                        if (codeValue == null) { // valid code id
                            codeValue = "";
                        }
                        try { // rows with a non-numeric code level are skipped
                            // For example, a code-level cell of "2" adds the code/category pair at
                            // level 2.
                            int level = Integer.parseInt(codeLevelValue);
                            codeFrameManager.addCodeFrameItem(level, codeValue, categoryValue);
                        } catch (Exception ex) {
                        }
                    }

                } // end of rows

                // complete the flat category tree which was created from code frame items
                codeFrameManager.createFlatCategories(!basicWizardDialog.removeCategories());
                return true;
            }
        }

        catch (DataException err) {
            JOptionPane.showMessageDialog(this, err.getMessage());
            return false;
        } catch (Exception e) {
            // Unlike importCasdedFormat, other exceptions show their own message here rather than
            // a fixed text.
            JOptionPane.showMessageDialog(this, e.getMessage());
            return false;
        }
    }

    /**
     * Runs the import for the current format and returns true only when it completed; the wizard
     * reads the chosen columns afterwards through getSelection.
     */
    public final boolean onOK() {
        if (importFormat == 1) {
            // Format 1 uses every column still in the source list, in list order, and marks them
            // all as type 1; importCasdedFormat then pairs them by position.
            selectedColumns = getListColumnMetaData(srcList);
            for (int column = 0; column < selectedColumns.length; column++) {
                selectedColumns[column].setVariableType(1);
            }

            return importCasdedFormat();
        } else if (importFormat == 2) {
            return importEmbeddedFormat();

        } else
            return false;
    }

    /**
     * Returns the array backing the list's model; the cast holds because all four lists are built
     * with IColumnMetaDataListModel.
     */
    private IColumnMetaData[] getListColumnMetaData(JList list) {
        return ((IColumnMetaDataListModel) list.getModel()).getColumnMetaData();
    }

    /**
     * Creates and lays out the controls; if createControls fails, the panel stays empty and
     * initialized remains false.
     */
    protected final void initComponents() {

        setLayout(new BorderLayout());

        if (!createControls()) {
            return;
        }
        contentPane = new JPanel();
        layoutControls(contentPane);
        add(contentPane, BorderLayout.CENTER);
        // Asks for initial focus on the source list, which also sets the move buttons to their add
        // state through the source list's focus listener.
        initFocus(srcList);
        initialized = true;

    }

    /**
     * Lets the wizard tell whether the panel was built; it is false when the data source yielded
     * no columns.
     */
    public boolean isInitialized() {
        return initialized;
    }

    private void enableComponenets(Component comp, boolean value) {
        if (comp instanceof JScrollPane) {
            for (int idx = 0; idx < ((JScrollPane) comp).getComponentCount(); idx++) {
                Component c = ((JScrollPane) comp).getComponent(idx);
                if (c instanceof JScrollPane) {
                    enableComponenets(c, value);
                } else if (comp instanceof VariableSelectionList) {
                    (((VariableSelectionList) comp)).setDragEnabled(value);
                }
                c.setEnabled(value);
            }
        }

    }

    /**
     * Turns the column-assignment controls on or off, including drag and drop through
     * enableDragAndDrop, so disabled lists neither start nor accept drags.
     */
    public void enableControlPanel(boolean value) {
        selectColumnsLabel.setEnabled(value);

        middlePanel.setEnabled(value);

        srcList.setEnabled(value);
        srcList.enableDragAndDrop(value);
        srcPane.setEnabled(value);

        codeLevelList.setEnabled(value);
        codeLevelList.enableDragAndDrop(value);
        codeLevelPane.setEnabled(value);
        codeLevelVarBtn.setEnabled(value);

        codeLevelLable.setEnabled(value);
        codeList.setEnabled(value);
        codeList.enableDragAndDrop(value);
        codePane.setEnabled(value);
        codeVarBtn.setEnabled(value);
        codeLabel.setEnabled(value);

        categoryVarList.setEnabled(value);
        categoryVarList.enableDragAndDrop(value);
        categoryVarPane.setEnabled(value);
        categoriesVarBtn.setEnabled(value);

        categoryLabel.setEnabled(value);

    }

    /**
     * Format 1 disables column assignment because it uses every source column; format 2 enables
     * it. Any other value leaves the controls as they are.
     */
    public void setImportFormat(int format) {
        importFormat = format;
        if (importFormat == 1) {

            enableControlPanel(false);
        } else if (importFormat == 2) {

            enableControlPanel(true);
        }

    }

    /**
     * Returns the format last set through setImportFormat; onOK uses the same field to choose the
     * import.
     */
    public int getImportFormat() {
        return importFormat;
    }

    private void enableControls() {
        boolean dataHasLabels = dataHasLabels();
        showLabelsToggleButton.setEnabled(dataHasLabels);
    }

    /**
     * Method used to detemine if the data in the list contains labels.
     *
     * @return <code>true</code> if at least one source column has a non-blank label.
     */
    private boolean dataHasLabels() {
        // check to see if current columns have labels
        IColumnMetaData[] iColumnMetaDatas = getListColumnMetaData(srcList);

        boolean hasLabel = false;

        for (int index = 0; index < iColumnMetaDatas.length; index++) {
            IColumnMetaData iColumnMetaData = iColumnMetaDatas[index];
            String label = iColumnMetaData.getLabel();
            if (label != null && label.trim().length() > 0) {
                hasLabel = true;
                break;
            }
        }
        return hasLabel;
    }

    /**
     * Requires createControls to have run, since it places srcPane, the role panes and the move
     * buttons created there.
     */
    private void layoutControls(JPanel mainPanel) {

        mainPanel.setLayout(new BorderLayout());

        double fill = TableLayout.FILL;
        double preferred = TableLayout.PREFERRED;

        // TableLayout size arrays list column widths first, then row heights. Components are
        // placed at "column,row", with odd indices holding content and even indices acting as
        // gaps.
        double[][] topSize = { { 10, preferred, 10 }, { 5, preferred, 5, preferred, 5, fill, 5, preferred, 0, preferred, 10, preferred, 2 } };

        double[][] bottomSize = { { 10, preferred, 10 }, { 5, preferred, 5 } };

        double[][] radioSize = { { 0, preferred, 10, preferred, 10, preferred, 10 }, { 5, preferred, 0 } };

        double[][] comboSize = { { 0, preferred, 10, preferred, 10 }, { 0, preferred, 10 } };

        JPanel topPanel = new JPanel(new TableLayout(topSize));
        middlePanel = new JPanel(new GridBagLayout());
        JPanel bottomPanel = new JPanel(new TableLayout(bottomSize));

        final JLabel importOptionsLabel = new JLabel(UILocale.getLabel("CodeFrameWizardPanel.ImportOptions"));

        Font labelFont = importOptionsLabel.getFont();
        // The heading uses the label's own font face, made bold and two points larger.
        Font boldFont = new Font(labelFont.getName(), Font.BOLD, labelFont.getSize() + 2);
        importOptionsLabel.setFont(boldFont);
        topPanel.add(importOptionsLabel, "1,1");

        JPanel radioButtonPanel = new JPanel(new TableLayout(radioSize));

        ButtonGroup buttonGroup = new ButtonGroup();
        JLabel existingCategories = new JLabel(UILocale.getLabel("CodeFrameWizardPanel.ExistingCategories") + UILocale.getLabel("LABEL_CONTROL_SEPARATOR"));
        removeCategories = new JRadioButton(UILocale.getLabel("CodeFrameWizardPanel.RemoveCompletely"));
        JRadioButton combine = new JRadioButton(UILocale.getLabel("CodeFrameWizardPanel.CombineImportedCategories"));
        buttonGroup.add(removeCategories);
        buttonGroup.add(combine);

        // Both radio buttons start from the wizard's current flag and share removeListener, so
        // choosing combine stores false through removeAction.
        removeCategories.setSelected(basicWizardDialog.removeCategories());
        combine.setSelected(!basicWizardDialog.removeCategories());

        removeListener = new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                removeAction();
            }
        };

        removeCategories.addActionListener(removeListener);
        combine.addActionListener(removeListener);

        radioButtonPanel.add(existingCategories, "1,1");
        radioButtonPanel.add(removeCategories, "3,1");
        radioButtonPanel.add(combine, "5,1");

        topPanel.add(radioButtonPanel, "1,3");

        extendCategories = new JCheckBox(UILocale.getLabel("CodeFrameWizardPanel.CreateCategoryDescriptors"));
        // The checkbox mirrors the wizard's extend flag and writes it back through extendAction on
        // every click.
        extendCategories.setSelected(basicWizardDialog.extendCategories());

        topPanel.add(extendCategories, "1,5");

        extendListener = new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                extendAction();
            }
        };

        extendCategories.addActionListener(extendListener);

        JPanel comboPanel = new JPanel(new TableLayout(comboSize));
        JLabel selectWorksheetLabel = new JLabel(UILocale.getLabel("CodeFrameWizardPanel.SelectWorksheet") + UILocale.getLabel("LABEL_CONTROL_SEPARATOR"));

        comboPanel.add(selectWorksheetLabel, "1,1");

        String[] items;
        // Sheet names come from whichever Excel data-source type isExcel2007Type reports.
        try {
            if (isExcel2007Type() == false)
                items = ((ExcelFile) dataSource).getSheetNames();
            else
                items = ((Excel2007File) dataSource).getSheetNames();
            workSheetComboBox = new JComboBox(items);
            workSheetComboBox.addActionListener(new WorkSheetComboBox());
            comboPanel.add(workSheetComboBox, "3,1");
        } catch (DataException de) {
            items = new String[0];
            workSheetComboBox = new JComboBox(items);
            workSheetComboBox.addActionListener(new WorkSheetComboBox());
            comboPanel.add(workSheetComboBox, "3,1");

        }

        topPanel.add(comboPanel, "1,7");

        firstRowCheckBox = new JCheckBox(UILocale.getLabel("CodeFrameWizardPanel.FirstRow"));
        // The listener is attached before setSelected; setSelected fires no ActionEvent, so this
        // initial sync does not reset the lists.
        firstRowCheckBox.addActionListener(new FirstRowCheckBoxListener());
        if (isExcel2007Type() == false)
            firstRowCheckBox.setSelected(((ExcelFile) dataSource).getColumNamesInFirstRow());
        else
            firstRowCheckBox.setSelected(((Excel2007File) dataSource).getColumNamesInFirstRow());
        topPanel.add(firstRowCheckBox, "1,9");

        selectColumnsLabel = new JLabel(UILocale.getLabel("CodeFrameWizardPanel.SelectColumns") + UILocale.getLabel("LABEL_CONTROL_SEPARATOR"));
        topPanel.add(selectColumnsLabel, "1,11");

        // Middle grid: column 0 holds the source list spanning six rows and taking half the spare
        // width; column 1 holds the move buttons at rows 1, 3 and 5; column 2 holds captions at
        // rows 0, 2 and 4 and list panes at rows 1, 3 and 5.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.insets = new Insets(5, 5, 5, 5);
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 0.5;
        constraints.weighty = 1.0;
        constraints.gridheight = 6;
        middlePanel.add(srcPane, constraints);

        constraints = new GridBagConstraints();
        constraints.gridy = 1;
        constraints.gridx = 1;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 0, 0, 10);
        middlePanel.add(codeLevelVarBtn, constraints);

        constraints = new GridBagConstraints();
        constraints.gridy = 0;
        constraints.gridx = 2;
        constraints.weightx = 0.5;
        constraints.weighty = 0.0;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        codeLevelLable = new JLabel(CODE_LEVEL_VARRTYPE, codeLevelVarIcon, JLabel.LEFT);
        middlePanel.add(codeLevelLable, constraints);

        constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridy = 1;
        constraints.gridx = 2;
        constraints.weightx = 0.5;
        constraints.weighty = 0.1;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 0, 10, 10);
        middlePanel.add(codeLevelPane, constraints);

        constraints = new GridBagConstraints();
        constraints.gridy = 3;
        constraints.gridx = 1;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 0, 0, 10);
        middlePanel.add(codeVarBtn, constraints);

        constraints = new GridBagConstraints();
        constraints.gridy = 2;
        constraints.gridx = 2;
        constraints.weightx = 0.5;
        constraints.weighty = 0.0;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        codeLabel = new JLabel(CODE_VARTYPE, codeLevelVarIcon, JLabel.LEFT);
        middlePanel.add(codeLabel, constraints);

        constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridy = 3;
        constraints.gridx = 2;
        constraints.weightx = 0.5;
        constraints.weighty = 0.1;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 0, 10, 10);
        middlePanel.add(codePane, constraints);

        constraints = new GridBagConstraints();
        constraints.gridy = 5;
        constraints.gridx = 1;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 0, 0, 10);
        middlePanel.add(categoriesVarBtn, constraints);

        constraints = new GridBagConstraints();
        constraints.gridy = 4;
        constraints.gridx = 2;
        constraints.weightx = 0.5;
        constraints.weighty = 0.0;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        categoryLabel = new JLabel(CATEGORY_VARTYPE, categoryVarIcon, JLabel.LEFT);
        middlePanel.add(categoryLabel, constraints);

        constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridy = 5;
        constraints.gridx = 2;
        constraints.weightx = 0.5;
        constraints.weighty = 0.1;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 0, 10, 10);
        middlePanel.add(categoryVarPane, constraints);

        constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridy = 6;
        constraints.gridx = 0;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.anchor = GridBagConstraints.NORTHWEST;

        mainPanel.add(topPanel, BorderLayout.NORTH);
        mainPanel.add(middlePanel, BorderLayout.CENTER);
        mainPanel.add(bottomPanel, BorderLayout.SOUTH);
    }

    /**
     * Builds the four lists, their scroll panes, the move buttons and their listeners, and the
     * label toggle. It returns false, with a message, when the data source has no columns.
     */
    private boolean createControls() {
        IColumnMetaData[] srcColumnMetaData = getSourceMetaData();
        // Also covers a failed metadata read, because getSourceMetaData returns an empty array
        // after showing the error.
        if (srcColumnMetaData.length <= 0) {
            JOptionPane.showMessageDialog(this, UILocale.getLabel("CategoryCodeFrameDialog.NoColumnFound"));
            return false;
        }

        IColumnMetaDataListModel columnMetaDataListModel = new IColumnMetaDataListModel(srcColumnMetaData);
        // The source list shows each item's column label as its tooltip.
        srcList = new VariableSelectionList(columnMetaDataListModel, SRC_LIST) {
            public final String getToolTipText(MouseEvent event) {
                if (event != null) {
                    Point p = event.getPoint();
                    int index = locationToIndex(p);
                    // Over an item it returns the label, or null for no tooltip when the label is
                    // empty; outside any item it falls back to the default text.
                    if (index != -1) {
                        IColumnMetaData columnMetaData = ((IColumnMetaDataListModel) srcList.getModel()).getColumnMetaDataAt(index);
                        String label = columnMetaData.getLabel();
                        if (label != null && label.length() > 0) {
                            return label;
                        }
                        return null;
                    }
                }
                return super.getToolTipText();
            }
        };
        // In the source list, Ctrl+I, Ctrl+O and Ctrl+R move the selection to the code-level, code
        // and category lists; the same keys without Ctrl only move focus there.
        srcList.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_I) {
                    if (e.isControlDown()) {
                        moveMetaData(srcList, codeLevelList, true);
                    } else {
                        codeLevelList.requestFocus();
                    }
                } else if (e.getKeyCode() == KeyEvent.VK_O) {
                    if (e.isControlDown()) {
                        moveMetaData(srcList, codeList, true);
                    } else {
                        codeList.requestFocus();
                    }
                } else if (e.getKeyCode() == KeyEvent.VK_R) {
                    if (e.isControlDown()) {
                        moveMetaData(srcList, categoryVarList, true);
                    } else {
                        categoryVarList.requestFocus();
                    }
                }
            }
        });
        // Registration is needed for the per-item tooltips, because the list never sets fixed
        // tooltip text.
        ToolTipManager.sharedInstance().registerComponent(srcList);
        srcList.setCellRenderer(new VariableCellRenderer());
        srcPane = new JScrollPane(srcList);
        srcPane.setPreferredSize(new Dimension(LISTBOX_WIDTH, 250));

        codeLevelVarBtn = new JButton(includeIcon);
        // Only the add listeners are attached here; the remove listeners are attached later by the
        // focus listeners.
        addCodeLevelListener = new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                addIdVar();
            }
        };
        codeLevelVarBtn.addActionListener(addCodeLevelListener);
        removeCodeLevelListener = new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                removeIdVar();
            }
        };
        codeVarBtn = new JButton(includeIcon);
        addCodeListener = new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                addOpenEndVar();
            }
        };
        codeVarBtn.addActionListener(addCodeListener);
        removeCodeListener = new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                removeOpenEndVar();
            }
        };
        categoriesVarBtn = new JButton(includeIcon);
        addCategoryVarListener = new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                addRefVar();
            }
        };
        categoriesVarBtn.addActionListener(addCategoryVarListener);
        removeCategoryVarListener = new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                removeRefVar();
            }
        };
        codeLevelList = new VariableSelectionList(new IColumnMetaDataListModel(new IColumnMetaData[0]), CODE_LEVEL_LIST);
        // Focus on the code-level list always switches its button to remove and selects the list's
        // first item if nothing is selected.
        codeLevelList.addFocusListener(new FocusListener() {
            public final void focusGained(FocusEvent e) {
                setIdButton(false);
                setDefaultSelection(codeLevelList);
            }

            public final void focusLost(FocusEvent e) {
            }
        });
        addMoveBackKeyListener(codeLevelList);
        codeLevelPane = new JScrollPane(codeLevelList);
        codeLevelPane.setPreferredSize(new Dimension(LISTBOX_WIDTH, 100));

        codeList = new VariableSelectionList(new IColumnMetaDataListModel(new IColumnMetaData[0]), CODE_LIST);
        codeList.addFocusListener(new FocusListener() {
            public final void focusGained(FocusEvent e) {
                // The code button switches to remove only when the list has a column; an empty
                // list leaves the button as it was.
                if (!isListEmpty(codeList)) {

                    codeVarBtn.setIcon(excludeIcon);
                    codeVarBtn.getAccessibleContext().setAccessibleDescription(UILocale.getLabel("SelectVariables.removeOpenEnd"));
                    codeVarBtn.removeActionListener(addCodeListener);
                    // Both listeners are removed before one is added, so exactly one stays
                    // attached however often focus returns.
                    codeVarBtn.removeActionListener(removeCodeListener);
                    codeVarBtn.addActionListener(removeCodeListener);
                    setDefaultSelection(codeList);
                }
            }

            public final void focusLost(FocusEvent e) {
            }
        });
        addMoveBackKeyListener(codeList);
        codePane = new JScrollPane(codeList);
        codePane.setPreferredSize(new Dimension(LISTBOX_WIDTH, 30));

        categoryVarList = new VariableSelectionList(new IColumnMetaDataListModel(new IColumnMetaData[0]), CATEGORY_LIST);
        categoryVarList.addFocusListener(new FocusListener() {
            public final void focusGained(FocusEvent e) {
                if (!isListEmpty(categoryVarList)) {
                    categoriesVarBtn.setIcon(excludeIcon);
                    categoriesVarBtn.getAccessibleContext().setAccessibleDescription(UILocale.getLabel("SelectVariables.removeRefVar"));
                    categoriesVarBtn.removeActionListener(addCategoryVarListener);
                    categoriesVarBtn.removeActionListener(removeCategoryVarListener);
                    categoriesVarBtn.addActionListener(removeCategoryVarListener);
                    setDefaultSelection(categoryVarList);
                }
            }

            public final void focusLost(FocusEvent e) {
            }
        });
        addMoveBackKeyListener(categoryVarList);
        categoryVarPane = new JScrollPane(categoryVarList);
        categoryVarPane.setPreferredSize(new Dimension(LISTBOX_WIDTH, 200));

        // Focus on the source list resets the code and category buttons to add. The code-level
        // button switches to add only when the source list is not empty.
        srcList.addFocusListener(new FocusListener() {
            public final void focusGained(FocusEvent e) {
                setIdButton(true);
                codeVarBtn.setIcon(includeIcon);
                codeVarBtn.getAccessibleContext().setAccessibleDescription(UILocale.getLabel("SelectVariables.addOpenEndVar"));
                codeVarBtn.removeActionListener(removeCodeListener);
                codeVarBtn.removeActionListener(addCodeListener);
                codeVarBtn.addActionListener(addCodeListener);
                categoriesVarBtn.setIcon(includeIcon);
                categoriesVarBtn.getAccessibleContext().setAccessibleDescription(UILocale.getLabel("SelectVariables.addRefVar"));
                categoriesVarBtn.removeActionListener(removeCategoryVarListener);
                categoriesVarBtn.removeActionListener(addCategoryVarListener);
                categoriesVarBtn.addActionListener(addCategoryVarListener);
                setDefaultSelection(srcList);
            }

            public final void focusLost(FocusEvent e) {
            }
        });

        // Create a nice toggle button for the toggle displaying labels.
        showLabelsToggleButton = ControlUtil.createCompactToggle("VarSelectionDlg.showlabels", true, false, true);
        showLabelsToggleButton.setSelected(false);
        showLabelsToggleButton.setToolTipText(UILocale.getLabel("SelectVariables.toggleTooltip"));
        showLabelsToggleButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Copies the toggle state into displayLabels, then repaints all lists so each item
                // renders its label or its name.
                displayLabels = showLabelsToggleButton.isSelected();
                srcList.repaint();
                codeLevelList.repaint();
                codeList.repaint();
                categoryVarList.repaint();
            }
        });
        return true;
    }

    /**
     * Selects the first item when the list has none selected, then clears every other list, so the
     * move buttons act on a single selection.
     */
    private void setDefaultSelection(VariableSelectionList list) {
        if (-1 == list.getSelectedIndex()) {
            if (list.getModel().getSize() > 0) {
                list.setSelectedIndex(0);
            }
        }
        clearSelection(list);
    }

    /**
     * Clears the selection of every list whose id differs from the given list's id.
     */
    private void clearSelection(VariableSelectionList doNotClearList) {
        if (!doNotClearList.getId().equals(srcList.getId())) {
            srcList.clearSelection();
        }
        if (!doNotClearList.getId().equals(codeLevelList.getId())) {
            codeLevelList.clearSelection();
        }
        if (!doNotClearList.getId().equals(codeList.getId())) {
            codeList.clearSelection();
        }
        if (!doNotClearList.getId().equals(categoryVarList.getId())) {
            categoryVarList.clearSelection();
        }
    }

    /**
     * In a role list, the Left arrow or Ctrl+1 moves the selection back to the source list; 1
     * without Ctrl only focuses the source list.
     */
    private void addMoveBackKeyListener(VariableSelectionList fromList) {
        fromList.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_LEFT) {
                    moveMetaData(fromList, srcList, true);
                } else if (e.getKeyCode() == KeyEvent.VK_1) {
                    if (e.isControlDown()) {
                        moveMetaData(fromList, srcList, true);
                    } else {
                        srcList.requestFocus();
                    }
                }
            }
        });
    }

    private boolean isListEmpty(JList list) {
        return list.getModel().getSize() <= 0;
    }

    private void initFocus(JList aList) {
        aList.requestFocus();
    }

    public void setSrcFocus() {
        if (srcList != null)
            srcList.requestFocus();
    }

    /**
     * Returns the data source's columns, or an empty array after showing the error when the read
     * fails.
     */
    private IColumnMetaData[] getSourceMetaData() {
        IColumnMetaData[] metaData = new IColumnMetaData[0];
        try {
            metaData = dataSource.getColumnMetaData();
        } catch (DataException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
        return metaData;
    }

    /**
     * With source focus and a non-empty source list the button adds to the code-level list; in
     * every other case it removes from it.
     */
    private void setIdButton(boolean srcFocus) {
        if (srcFocus && !isListEmpty(srcList)) {
            codeLevelVarBtn.setIcon(includeIcon);
            codeLevelVarBtn.getAccessibleContext().setAccessibleDescription(UILocale.getLabel("SelectVariables.setIdVar"));
            codeLevelVarBtn.removeActionListener(removeCodeLevelListener);
            codeLevelVarBtn.removeActionListener(addCodeLevelListener);
            codeLevelVarBtn.addActionListener(addCodeLevelListener);
        } else {
            codeLevelVarBtn.setIcon(excludeIcon);
            codeLevelVarBtn.getAccessibleContext().setAccessibleDescription(UILocale.getLabel("SelectVariables.removeIdVar"));
            codeLevelVarBtn.removeActionListener(addCodeLevelListener);
            codeLevelVarBtn.removeActionListener(removeCodeLevelListener);
            codeLevelVarBtn.addActionListener(removeCodeLevelListener);
        }
    }

    /**
     * Returns the columns assembled by the last onOK, or an empty array before any import.
     */
    public final IColumnMetaData[] getSelection() {
        return selectedColumns;
    }

    /**
     * Replaces the data-source reference only; the lists and the worksheet combo are not rebuilt
     * from it.
     */
    public final void setDataSource(IDataSource dataSrc) {
        dataSource = dataSrc;
    }

    /**
     * Uses the two-argument overload, so focus stays on the source list after the move.
     */
    private void addIdVar() {
        moveMetaData(srcList, codeLevelList);
    }

    /**
     * Stores the checkbox state in the wizard, where it is read back when the panel is next laid
     * out.
     */
    private void extendAction() {
        basicWizardDialog.setExtendCategories(extendCategories.isSelected());
    }

    /**
     * Called by both radio buttons; storing isSelected of the remove button records false whenever
     * combine is chosen.
     */
    private void removeAction() {
        basicWizardDialog.setRemoveCategories(removeCategories.isSelected());
    }

    /**
     * Shows Next when the current format has input: format 1 needs a non-empty source list, any
     * other format a non-empty category list.
     */
    private void checkNextButton() {
        if (importFormat == 1) {
            if (srcList.getModel().getSize() > 0) {
                basicWizardDialog.setVisibleNext(true);
                basicWizardDialog.setWizardButtons();
            } else {
                basicWizardDialog.setVisibleNext(false);
                basicWizardDialog.setWizardButtons();
            }
        }

        else {
            if (categoryVarList.getModel().getSize() > 0) {
                basicWizardDialog.setVisibleNext(true);
                basicWizardDialog.setWizardButtons();
            }

            else {
                basicWizardDialog.setVisibleNext(false);
                basicWizardDialog.setWizardButtons();
            }
        }
    }

    private void addOpenEndVar() {
        moveMetaData(srcList, codeList);
    }

    /**
     * Category moves re-check the Next button because the category list decides it in format 2;
     * code-level and code moves do not.
     */
    private void addRefVar() {
        moveMetaData(srcList, categoryVarList);
        checkNextButton();
    }

    private void removeIdVar() {
        moveMetaData(codeLevelList, srcList, true);
    }

    private void removeOpenEndVar() {
        moveMetaData(codeList, srcList, true);
    }

    private void removeRefVar() {
        moveMetaData(categoryVarList, srcList, true);
        checkNextButton();
    }

    /**
     * Entry point for drops: both lists are resolved from their ids and focus moves to the target.
     */
    private void moveMetaData(String fromListID, String toListID) {
        VariableSelectionList fromList = getList(fromListID);
        VariableSelectionList toList = getList(toListID);
        moveMetaData(fromList, toList, true);
    }

    /**
     * Keeps focus on the source list, the behaviour the add buttons use.
     */
    private void moveMetaData(VariableSelectionList fromList, VariableSelectionList toList) {
        moveMetaData(fromList, toList, false);
    }

    /**
     * Moves the selected columns of one list to the end of another by rebuilding both models.
     */
    private void moveMetaData(VariableSelectionList fromList, VariableSelectionList toList, boolean transferFocus) {

        IColumnMetaData[] selectedMetaDatas = getSelectedValues(fromList);
        // A role list accepts a move only when at most one column is selected and it is still
        // empty; for example, moving a second column into a code list that already holds one just
        // beeps.
        if (toList == codeLevelList && (selectedMetaDatas.length > 1 || codeLevelList.getModel().getSize() == 1)) {
            Toolkit.getDefaultToolkit().beep();
        } else if (toList == codeList && (selectedMetaDatas.length > 1 || codeList.getModel().getSize() == 1)) {
            Toolkit.getDefaultToolkit().beep();
        } else if (toList == categoryVarList && (selectedMetaDatas.length > 1 || categoryVarList.getModel().getSize() == 1)) {
            Toolkit.getDefaultToolkit().beep();
        } else {

            // removeAll drops every element equal to a moved one, and moved columns are appended,
            // so a column returned to the source list lands at its bottom.
            List selectedMetaDataList = new ArrayList(Arrays.asList(selectedMetaDatas));
            IColumnMetaData[] fromListMetaData = getListColumnMetaData(fromList);
            List fromMetaData = new ArrayList(Arrays.asList(fromListMetaData));
            fromMetaData.removeAll(selectedMetaDataList);
            IColumnMetaData[] newFromMetaDatas = (IColumnMetaData[]) fromMetaData.toArray(new IColumnMetaData[fromMetaData.size()]);
            // Models are replaced, never edited in place, so JList sees a complete new content
            // each time.
            fromList.setModel(new IColumnMetaDataListModel(newFromMetaDatas));
            IColumnMetaData[] toListMetaData = getListColumnMetaData(toList);
            List toMetaData = new ArrayList(Arrays.asList(toListMetaData));
            toMetaData.addAll(selectedMetaDataList);
            IColumnMetaData[] newToMetaDatas = (IColumnMetaData[]) toMetaData.toArray(new IColumnMetaData[toMetaData.size()]);
            toList.setModel(new IColumnMetaDataListModel(newToMetaDatas));
            // With focus transfer, the moved columns are selected in the target; for example, a
            // target that grew from 4 to 5 items selects index 4 only.
            if (transferFocus) {
                clearSelection(fromList);
                toList.requestFocus();
                toList.setSelectionInterval(toList.getModel().getSize() - selectedMetaDataList.size(), toList.getModel().getSize() - 1);
            } else {
                // Without transfer, every list except the target is cleared and focus returns to
                // the source.
                clearSelection(toList);
                fromList.requestFocus();
            }
        }

    }

    /**
     * Collects the metadata at the list's selected indices in index order; the result is empty
     * when the list or its selection is empty.
     */
    private static IColumnMetaData[] getSelectedValues(JList jList) {
        List values = new ArrayList();
        if (jList.getModel().getSize() > 0) {
            int[] selIndex = jList.getSelectedIndices();
            for (int i = 0; i < selIndex.length; i++) {
                IColumnMetaData columnMetaData = ((IColumnMetaDataListModel) jList.getModel()).getColumnMetaDataAt(selIndex[i]);
                values.add(columnMetaData);
            }
        }
        return (IColumnMetaData[]) values.toArray(new IColumnMetaData[values.size()]);
    }

    /**
     * Returns null for an id that matches none of the four lists.
     */
    private VariableSelectionList getList(String listID) {
        VariableSelectionList foundList = null;
        if (srcList.getId().equals(listID)) {
            foundList = srcList;
        } else if (codeLevelList.getId().equals(listID)) {
            foundList = codeLevelList;
        } else if (codeList.getId().equals(listID)) {
            foundList = codeList;
        } else if (categoryVarList.getId().equals(listID)) {
            foundList = categoryVarList;
        }
        return foundList;
    }

    /**
     * Returns the laid-out content panel; it is null when initialisation stopped because no
     * columns were found.
     */
    protected final Component getContent() {
        return contentPane;
    }

    /**
     * Opens the help address through the Windows URL handler; failures are only logged at debug
     * level.
     */
    public void doHelp() {
        try {
            Runtime.getRuntime().exec("rundll32 url.dll FileProtocolHandler http://www.vendor.example");
        } catch (Exception ex) {
            LogManager.getLogger(this.getClass().getName()).debug("", ex);
        }
    }

    // rendere for our variable listbox
    @Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of Acme\r\n" + "\r\n" + "Acme Products: Text Analytics\r\n" + "\r\n" + "(C) Copyright Acme Corp. 2003, 2011\r\n"
            + "\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + "Schedule Contract with Acme Corp.\r\n" + "\r\n") class VariableCellRenderer extends JLabel implements ListCellRenderer {

        /**
         * Renders each list item as an opaque label, left-aligned and vertically centred, so
         * selection colours fill the cell.
         */
        public VariableCellRenderer() {
            setOpaque(true);
            setHorizontalAlignment(JLabel.LEFT);
            setVerticalAlignment(JLabel.CENTER);
        }

        /**
         * Uses the list's selection colours for selected items and its normal colours otherwise,
         * then copies icon, text, font and enabled state from the item and the list.
         */
        public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            } else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
            // The cast holds because every list uses IColumnMetaDataListModel, whose elements are
            // MetaDataInfo wrappers.
            IColumnMetaDataListModel.MetaDataInfo metaDataInfo = (IColumnMetaDataListModel.MetaDataInfo) list.getModel().getElementAt(index);
            metaDataInfo.getColumnMetaData().getVariableType();
            setIcon(metaDataInfo.getIcon());
            setText(metaDataInfo.toString());
            setFont(list.getFont());
            setEnabled(list.isEnabled());
            return this;
        }
    }

    /**
     * A class to model the column meta data. This class maps the IColumnMetaData to labels and icons more suited to the user interface.
     */
    @Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of Acme\r\n" + "\r\n" + "Acme Products: Text Analytics\r\n" + "\r\n" + "(C) Copyright Acme Corp. 2003, 2011\r\n"
            + "\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + "Schedule Contract with Acme Corp.\r\n" + "\r\n") private class IColumnMetaDataListModel extends AbstractListModel {

        /**
         * Holds an array of column meta data held by this list model.
         */
        private IColumnMetaData[] columnMetaData;

        /**
         * Holds an array of the meta data information.
         */
        private MetaDataInfo[] columnMetaDataInfos;

        /**
         * Constructs an instance of <code>IColumnMetaDataListModel</code>.
         *
         * @param columnMetaData
         *            The array of column meta data to use for this model.
         */
        public IColumnMetaDataListModel(IColumnMetaData[] columnMetaData) {
            // Keeps the given array and builds a parallel array of MetaDataInfo wrappers; the size
            // and the elements come from the wrappers.
            this.columnMetaData = columnMetaData;
            columnMetaDataInfos = new MetaDataInfo[columnMetaData.length];
            for (int index = 0; index < columnMetaData.length; index++) {
                IColumnMetaData iColumnMetaData = columnMetaData[index];
                columnMetaDataInfos[index] = new MetaDataInfo(iColumnMetaData);
            }
        }

        /**
         * Returns the column meta data.
         *
         * @return The column meta data.
         */
        public IColumnMetaData[] getColumnMetaData() {
            // Returns the array passed to the constructor, which moveMetaData and the import
            // methods read.
            return columnMetaData;
        }

        /**
         * Returns the size of the list.
         *
         * @return The size of the list.
         */
        public int getSize() {
            return columnMetaDataInfos.length;
        }

        /**
         * Gets the element at the specified index.
         *
         * @param index
         *            The index to the element that will be returned.
         * @return The element at the specified index.
         */
        public Object getElementAt(int index) {
            // Returns the wrapper, not the metadata, so renderers get the UI text and icon.
            return columnMetaDataInfos[index];
        }

        /**
         * Returns the column meta data at the specified index.
         *
         * @param index
         *            The index to the column meta data that will be returned.
         * @return The column meta data at the specified index.
         */
        public IColumnMetaData getColumnMetaDataAt(int index) {
            // Unwraps the metadata at the index; getSelectedValues and the tooltip rely on it.
            return columnMetaDataInfos[index].getColumnMetaData();
        }

        /**
         * Class used to map the column meta data to values used by the user interface.
         */
        @Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of Acme\r\n" + "\r\n" + "Acme Products: Text Analytics\r\n" + "\r\n" + "(C) Copyright Acme Corp. 2003, 2011\r\n"
                + "\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + "Schedule Contract with Acme Corp.\r\n" + "\r\n") public class MetaDataInfo {

            /**
             * Holds the column meta data.
             */
            private IColumnMetaData columnMetaData;

            /**
             * Constructs an instance of <code>MetaDataInfo</code>.
             *
             * @param columnMetaData
             *            The column meta data to hold.
             */
            public MetaDataInfo(IColumnMetaData columnMetaData) {
                this.columnMetaData = columnMetaData;
            }

            /**
             * Overridden to provide custom output.
             *
             * @return The column description based on the user selection of displaying labels.
             */
            public String toString() {
                // Shows the label when labels are toggled on and the label is not blank; otherwise
                // it shows the column name.
                return displayLabels && columnMetaData.getLabel().trim().length() > 0 ? columnMetaData.getLabel() : columnMetaData.getName();
            }

            /**
             * Returns the column meta data held by this object.
             *
             * @return The column meta data held by this object.
             */
            public IColumnMetaData getColumnMetaData() {
                return columnMetaData;
            }

            /**
             * Returns the icon according to if the column is numeric or not.
             *
             * @return The icon.
             */
            public Icon getIcon() {
                // Text and numeric icons are the only two choices, decided by isNumeric.
                return isNumeric() ? numericIcon : textIcon;
            }

            /**
             * Determines if the column meta data is numeric.
             *
             * @return <code>true</code> if the column meta data is numeric, <code>false</code> otherwise.
             */
            public boolean isNumeric() {
                // Any data type other than java.lang.String counts as numeric; for example,
                // "java.lang.Integer" gets the numeric icon.
                return !String.class.getName().equals(columnMetaData.getDataType());
            }
        }
    }

    /**
     * A JList identified by a fixed id that acts as both drag source and drop target; the drag
     * carries only its id, and the receiving list moves the current selection through
     * moveMetaData.
     */
    @Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of Acme\r\n" + "\r\n" + "Acme Products: Text Analytics\r\n" + "\r\n" + "(C) Copyright Acme Corp. 2003, 2011\r\n"
            + "\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + "Schedule Contract with Acme Corp.\r\n" + "\r\n") class VariableSelectionList extends JList {
        private transient MyDragSource dragSource;
        private transient DropTarget dropTarget;
        private String id;

        public VariableSelectionList(IColumnMetaDataListModel dataModel, String id) {
            super(dataModel);
            this.id = id;
            // Drags may copy or move; enableDragAndDrop can switch them off.
            dragSource = new MyDragSource(this, DnDConstants.ACTION_COPY_OR_MOVE);
            dropTarget = new DropTarget(this, new MyDropTargetListener(applicationID));
        }

        /**
         * Turns drops and drag starts on or off together, as enableControlPanel requires.
         */
        public void enableDragAndDrop(boolean value) {
            dropTarget.setActive(value);
            dragSource.setActive(value);
        }

        public String getId() {
            return id;
        }

        /**
         * Starts drags from its list, choosing a cursor from the selected columns and swapping it
         * as the drag enters or leaves possible drop areas.
         */
        @Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of Acme\r\n" + "\r\n" + "Acme Products: Text Analytics\r\n" + "\r\n" + "(C) Copyright Acme Corp. 2003, 2011\r\n"
                + "\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + "Schedule Contract with Acme Corp.\r\n" + "\r\n") public class MyDragSource implements DragSourceListener, DragGestureListener {
            DragSource source;
            private DragGestureRecognizer recognizer;
            protected JComponent component;
            /**
             * The cursor chosen when the drag started, restored on dragEnter after dragExit has
             * replaced it.
             */
            private Cursor dragEnterCursor;
            private int actions;

            /**
             * The default gesture recognizer is kept so setActive can change its allowed actions
             * later.
             */
            public MyDragSource(VariableSelectionList list, int actions) {
                // this is the source Component;
                component = list;
                // This creates a new DragSource
                source = new DragSource();
                this.actions = actions;
                recognizer = source.createDefaultDragGestureRecognizer(component, this.actions, this);
            }

            /**
             * ACTION_NONE stops the recognizer from starting drags; re-enabling restores the
             * actions given to the constructor.
             */
            public void setActive(boolean value) {
                if (!value) {
                    recognizer.setSourceActions(DnDConstants.ACTION_NONE);
                } else {
                    recognizer.setSourceActions(actions);
                }
            }

            /**
             * The transferable carries only the list's id; the drop side reads that list's current
             * selection itself.
             */
            public void dragGestureRecognized(DragGestureEvent event) {
                startDrag(event, this.getCursor(), new StringTransferable(getId()));
            }

            public void dragEnter(DragSourceDragEvent dsde) {
                DragSourceContext dsc = dsde.getDragSourceContext();
                // Reuses the start cursor when one was stored, otherwise keeps the context's
                // current cursor.
                Cursor cursor = (dragEnterCursor != null ? dragEnterCursor : dsc.getCursor());
                dsc.setCursor(cursor);
            }

            public void dragOver(DragSourceDragEvent dsde) {
            }

            public void dropActionChanged(DragSourceDragEvent dsde) {

            }

            public void dragDropEnd(DragSourceDropEvent dsde) {

            }

            /**
             * Shows the no-drop cursor while the drag is outside an accepting target.
             */
            public void dragExit(DragSourceEvent dse) {
                DragSourceContext dsc = dse.getDragSourceContext();
                dsc.setCursor(DragSource.DefaultCopyNoDrop);
            }

            protected void startDrag(DragGestureEvent dge, Cursor dragCursor, Transferable transferable) {
                // reset a drag still flagged as in progress before starting a new one
                try {
                    SunDragSourceContextPeer.checkDragDropInProgress();
                } catch (InvalidDnDOperationException e) {
                    SunDragSourceContextPeer.setDragDropInProgress(false);
                }
                // The cursor is stored before the drag starts so dragEnter can restore it.
                dragEnterCursor = dragCursor;
                source.startDrag(dge, dragCursor, transferable, this);
            }

            /**
             * One selected column gives the text or numeric cursor by its data type; any other
             * count, including none, gives the multiple-items cursor.
             */
            private Cursor getCursor() {
                Cursor cursor = Cursor.getDefaultCursor();
                IColumnMetaData[] selectedMetaDatas = ImportOptionsPanel.getSelectedValues(VariableSelectionList.this);
                if (selectedMetaDatas != null) {
                    if (selectedMetaDatas.length == 1) {
                        cursor = String.class.getName().equals(selectedMetaDatas[0].getDataType()) ? dragString : dragNumeric;
                    } else {
                        cursor = RosettaDragSource.dragMultiple;
                    }
                }
                return cursor;
            }
        }

        /**
         * The <CODE>DropTargetListener</CODE> processes the target side of drag and drop.
         */
        @Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of Acme\r\n" + "\r\n" + "Acme Products: Text Analytics\r\n" + "\r\n"
                + "(C) Copyright Acme Corp. 2003, 2011\r\n" + "\r\n"
                + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + "Schedule Contract with Acme Corp.\r\n"
                + "\r\n") class MyDropTargetListener extends AbstractDropTargetListener {

            /**
             * Passes the application id to AbstractDropTargetListener.
             */
            public MyDropTargetListener(int applicationID) {
                super(applicationID);
            }

            /**
             * File-list drops are refused by throwing UnsupportedFlavorException.
             */
            protected void handleJavaFileListTransfer(DropTargetDropEvent dtde, Transferable tr) throws IOException, UnsupportedFlavorException {
                throw new UnsupportedFlavorException(DataFlavor.javaFileListFlavor);
            }

            /**
             * Reads the dragged list's id as plain text and moves its selection into this list.
             */
            protected void handleLocalTransfer(DropTargetDropEvent event) throws IOException, UnsupportedFlavorException {
                Transferable transferable = event.getTransferable();
                if (transferable.isDataFlavorSupported(StringTransferable.plainTextFlavor)) {
                    String fromListID = (String) transferable.getTransferData(StringTransferable.plainTextFlavor);
                    String toListID = VariableSelectionList.this.getId();
                    // A drop onto the list it came from moves nothing, but the Next button is
                    // still re-checked.
                    if (!fromListID.equals(toListID)) {
                        moveMetaData(fromListID, toListID);
                    }
                    checkNextButton();
                }
            }
        }
    }

    //checking of checkBox is handled here
    @Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of Acme\r\n" + "\r\n" + "Acme Products: Text Analytics\r\n" + "\r\n" + "(C) Copyright Acme Corp. 2003, 2011\r\n"
            + "\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + "Schedule Contract with Acme Corp.\r\n" + "\r\n") class FirstRowCheckBoxListener implements ActionListener {
        /**
         * Stores the first-row flag on the data source, reloads the source list from its columns
         * and empties all three role lists, since earlier assignments may refer to other columns.
         */
        public void actionPerformed(ActionEvent e) {
            if (isExcel2007Type() == false)
                ((ExcelFile) dataSource).setColumNamesInFirstRow(firstRowCheckBox.isSelected());
            else
                ((Excel2007File) dataSource).setColumNamesInFirstRow(firstRowCheckBox.isSelected());
            srcList.setModel(new IColumnMetaDataListModel(getSourceMetaData()));
            codeLevelList.setModel(new IColumnMetaDataListModel(new IColumnMetaData[0]));
            codeList.setModel(new IColumnMetaDataListModel(new IColumnMetaData[0]));
            categoryVarList.setModel(new IColumnMetaDataListModel(new IColumnMetaData[0]));
        }
    }

    //check work sheet selection
    @Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\n"
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
            + "Schedule Contract with Acme Corp.\r\n\r\n") class WorkSheetComboBox implements ActionListener {
        /**
         * Switches the data source to the chosen sheet, reloads the source list from its columns
         * and empties the three role lists.
         */
        public void actionPerformed(ActionEvent e) {
            String sheetName = (String) workSheetComboBox.getSelectedItem();
            if (isExcel2007Type() == false)
                ((ExcelFile) dataSource).setSheet(sheetName);
            else
                ((Excel2007File) dataSource).setSheet(sheetName);
            srcList.setModel(new IColumnMetaDataListModel(getSourceMetaData()));
            codeLevelList.setModel(new IColumnMetaDataListModel(new IColumnMetaData[0]));
            codeList.setModel(new IColumnMetaDataListModel(new IColumnMetaData[0]));
            categoryVarList.setModel(new IColumnMetaDataListModel(new IColumnMetaData[0]));
        }
    }
}
