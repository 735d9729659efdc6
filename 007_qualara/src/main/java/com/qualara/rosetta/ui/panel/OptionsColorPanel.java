/*
 * Builds an options panel where the user edits a fixed list of named colours and chooses whether
 * type colours are on or off, then writes those choices back to the UI preferences. The
 * constructor builds everything at once: a two-column table backed by CustomColorTableModel, whose
 * rows come from CustomColor.VALUES in order, sits beside a pair of radio buttons. Colours load
 * from preferences at construction, edits stay in the model's ColorInfo objects, and nothing is
 * stored until saveData is called. resetDefaults reloads the enum defaults into the same widgets
 * without saving them. saveData also pushes the saved default-type colour to the builder API for
 * the stored application ID.
 */
package com.qualara.rosetta.ui.panel;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.component.ColorPickerComboBox;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.apache.logging.log4j.LogManager;

/**
 * OptionsColorPanel presents custom and type color choices to user for
 * modification.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Sample Vendor\r\n\r\nSample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Sample Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Sample Vendor Corp.\r\n\r\n")
public class OptionsColorPanel extends BaseRosettaPanel {

    /**
     * Refers to the same object the table returns from getModel, so getCustomTableColorModel and
     * this field can be used interchangeably.
     */
    private CustomColorTableModel colorTableModel;
    private JTable customColorTable;
    /**
     * Used only by saveData, to pick which application's builder API receives the default-type
     * colour.
     */
    private int applicationID;
    /**
     * Together with disableTypeColors, this shares a ButtonGroup, so selecting one deselects the
     * other. Only this button's state is saved.
     */
    private JRadioButton useDefaultTypeColors;
    private JRadioButton disableTypeColors;

    /**
     * Constructor.
     *
     * @param applicationID  ID of Rosetta application for which colors should be modified.
     *
     */
    public OptionsColorPanel(int applicationID) {
        // Stored before initPanel runs. The widgets are built and preferences read here in the
        // constructor, so the panel shows preference values as of its creation.
        this.applicationID = applicationID;
        initPanel();
    }

    /**
     * Lays out the custom color panel and the type colors panel side by side.
     */
    private void initPanel() {
        JPanel mainPanel = createMainPanel();
        JPanel typeColorsPanel = createTypeColorsPanel();
        double f = -1;
        double p = TableLayout.PREFERRED;
        // The layout has one row and two columns, each at preferred width. The first column holds
        // the colour table and the second holds the type-colour options.
        double[][] size = {{p, p}, {p}};
        this.setLayout(new TableLayout(size));
        this.add(mainPanel, "0,0");
        // The TableLayout constraint places the panel in column 1, row 0, stretched across the
        // cell's full width and aligned to the top, so it does not grow to the table's height.
        this.add(typeColorsPanel, "1,0,f,t");
        Dimension d = mainPanel.getPreferredSize();
    }

    /**
     * Wraps the titled custom-colour panel in a plain JPanel with the default flow layout, so the
     * inner panel keeps its preferred size instead of stretching to the layout cell.
     */
    private JPanel createMainPanel() {
        JPanel panel = new JPanel();

        JPanel customColorPanel = createCustomColorPanel();
        panel.add(customColorPanel);
        return panel;
    }

    private JPanel createTypeColorsPanel() {
        JPanel panel = new JPanel();
        double f = -1;
        double p = TableLayout.PREFERRED;
        // A column of -1 is TableLayout's fill value. Row 0 is a spacer taking 0.1 of the spare
        // height, the radio buttons go in rows 1 and 2, and row 3 stays empty.
        double[][] size = {{p, f}, {.1, p, p, p}};
        TableLayout buttonLayout = new TableLayout(size);
        panel.setLayout(buttonLayout);
        Border loweredetched = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
        TitledBorder title = BorderFactory.createTitledBorder(loweredetched, UILocale.getLabel("UserPreferences.TypeColorsText"));	//$NON-NLS-1$
        title.setTitleJustification(TitledBorder.LEFT);
        panel.setBorder(title);
        
        ButtonGroup buttonGroup = new ButtonGroup();
        
        useDefaultTypeColors = new JRadioButton(UILocale.getLabel("UserPreferences.UseDefaultTypeColors"));	//$NON-NLS-1$
        buttonGroup.add(useDefaultTypeColors);
        
        panel.add(useDefaultTypeColors, "0,1");
        disableTypeColors = new JRadioButton(UILocale.getLabel("UserPreferences.DisableTypeColors"));	//$NON-NLS-1$
        buttonGroup.add(disableTypeColors);
        panel.add(disableTypeColors, "0,2");

        // Set based on User preference
        UIPreferences uiPrefs = BasicApplication.getUIPreferences();
        // The key UseDefaultTypeColors is the same one saveTypeColorPreferences writes. If it has
        // never been saved the lookup yields null, and the default-colours option is then
        // selected.
        Boolean bUseDefaultTypeColors = uiPrefs.getBooleanPreference("UseDefaultTypeColors");
        if(bUseDefaultTypeColors == null) {
            bUseDefaultTypeColors = Boolean.TRUE;
        }
        setUseDefaultTypeColors(bUseDefaultTypeColors);

        return panel;
    }

    /**
     * Sets both buttons explicitly, so the pair always shows the given state whichever button was
     * selected before.
     */
    private void setUseDefaultTypeColors(boolean bUseDefaultTypeColors) {
        useDefaultTypeColors.setSelected(bUseDefaultTypeColors);
        disableTypeColors.setSelected(!bUseDefaultTypeColors);
    }

    private JPanel createCustomColorPanel() {
        JPanel panel = new JPanel();

        // The model must exist before the JTable is built and before initColorTypeColumnWidth
        // runs, because both read its labels and column classes.
        colorTableModel = new CustomColorTableModel();
        customColorTable = new JTable(colorTableModel);

        // Looks up column 1 by its localized header title, which serves as the column identifier
        // when JTable creates columns from the model. The colour column is therefore edited
        // through a combo box of colours.
        customColorTable.getColumn(customColorTable.getColumnName(1)).setCellEditor(new DefaultCellEditor(new ColorPickerComboBox()));
        // The model reports column 1's class as the runtime class of row 0's Color, so this
        // renderer paints the colour column. The label column keeps the default String renderer.
        customColorTable.setDefaultRenderer(Color.class, new ColorRenderer());
        Border loweredetched = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
        TitledBorder title = BorderFactory.createTitledBorder(loweredetched, UILocale.getLabel("UserPreferences.CustomColorsText"));	//$NON-NLS-1$
        title.setTitleJustification(TitledBorder.LEFT);
        panel.setBorder(title);

        // Must run before the table's preferred size is read below, because that width includes
        // the column-0 width set here.
        initColorTypeColumnWidth();

        JScrollPane colorTableScrollPane = null;

        colorTableScrollPane = new JScrollPane(customColorTable);
        panel.add(colorTableScrollPane);
        Dimension colorTablePreferredSize = customColorTable.getPreferredSize();

        // The viewport height is the row height times the row count, so every row shows without a
        // vertical scrollbar. For example, 16-pixel rows times the 15 CustomColor entries give 240
        // pixels.
        int nRowHeight = customColorTable.getRowHeight();
        Dimension newSize = new Dimension((int) colorTablePreferredSize.getWidth(),
                nRowHeight * customColorTable.getRowCount());
        customColorTable.setPreferredScrollableViewportSize(newSize);

        return panel;
    }

    /**
     * Reset color and other options to the defaults.
     */
    public void resetDefaults() {
        // Rebuilds the rows from each CustomColor's default colour and fires a data change so the
        // table repaints. Unsaved edits in the table are discarded.
        getCustomTableColorModel().initColorsFromPreferences(true);
        // The radio buttons return to the DefaultPreferences constant. Like the colours, this is
        // not written to preferences until saveData runs.
        boolean checkDefaultTypeColors = UIPreferences.DefaultPreferences.USE_DEFAULT_TYPE_COLORS;
        setUseDefaultTypeColors(checkDefaultTypeColors);
        
        
        revalidate();
    }

    private CustomColorTableModel getCustomTableColorModel() {
        return (CustomColorTableModel) customColorTable.getModel();
    }

    /**
     * Save data from panel to user preferences.
     */
    public void saveData() {
        UIPreferences uiPrefs = BasicApplication.getUIPreferences();
        saveCustomColorPreferences(uiPrefs);
        saveTypeColorPreferences(uiPrefs);
        UIApp.getBuilderAPi(applicationID).setColor(uiPrefs.getColorPreference(CustomColor.COLOR_DEFAULT_TYPE.getPreferenceID()));
    }

    /**
     * Row index i is both the model row and the index into colorInfos. Column 1 holds the Color
     * and getPreferenceID(i) gives its key, so each CustomColor is written under its own
     * preference ID.
     */
    private void saveCustomColorPreferences(UIPreferences uiPrefs) {
        for (int index = 0; index < customColorTable.getRowCount(); index++) {
            Color color = (Color) customColorTable.getModel().getValueAt(index, 1);
            String colorPreferences = getCustomTableColorModel().getPreferenceID(index);
            uiPrefs.setPreference(colorPreferences, color, false);
        }
    }

    private void saveTypeColorPreferences(UIPreferences uiPrefs) {
        boolean bUseDefaultTypeColors = useDefaultTypeColors.isSelected();
        // Stored as a Boolean under the same key that createTypeColorsPanel reads when building
        // the panel.
        uiPrefs.setPreference("UseDefaultTypeColors", new Boolean(bUseDefaultTypeColors), false);
    }

    /**
     * Initialize preferred width to width of longest label.
     */
    private void initColorTypeColumnWidth() {
        // get component to determine current font
        Class columnClass = colorTableModel.getColumnClass(0);
        // getColumnClass(0) is the class of row 0's label, so this fetches the renderer used for
        // String cells.
        TableCellRenderer renderer = customColorTable.getDefaultRenderer(columnClass);
        // Renders a dummy cell only to obtain a configured component whose font can be read. The
        // text and cell position do not affect the result.
        Component component = renderer.getTableCellRendererComponent(customColorTable, "string", false, false, 0, 0);

        // get the font settings
        Font font = component.getFont();

        // get array of labels
        String[] labels = colorTableModel.getColorLabels();

        // get width of longest label
        int width = getMaxStringWidth(font, labels);

        // get first column and set its preferred width to be
        // width of longest column plus some small bit ot padding.
        TableColumn column = customColorTable.getColumnModel().getColumn(0);
        // Adds 10 pixels of padding. For example, a longest label 180 pixels wide gives a
        // preferred width of 190.
        column.setPreferredWidth(width + 10);
    }

    /**
     * Get the maximum string width for an array of strings.
     *
     * @return maximum width
     */
    private int getMaxStringWidth(Font font, String[] strings) {
        // Uses this panel's getFontMetrics with the renderer's font, so the widths match what the
        // table will draw. An empty array returns 0.
        FontMetrics fontMetrics = getFontMetrics(font);

        int maxWidth = 0;
        for (int index = 0; index < strings.length; index++) {
            int tempWidth = fontMetrics.stringWidth(strings[index]);
            maxWidth = (tempWidth > maxWidth ? tempWidth : maxWidth);
        }
        return maxWidth;
    }

    /**
     * Renderer class that shows a color as the cell background with its RGB
     * values as tooltip.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Sample Vendor\r\n\r\nSample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Sample Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Sample Vendor Corp.\r\n\r\n")
    private class ColorRenderer extends DefaultTableCellRenderer implements javax.swing.table.TableCellRenderer {

        public ColorRenderer() {
        }

        /**
         * A null value returns the renderer without calling super, leaving its colours and tooltip
         * as last set. Otherwise the default renderer sets up selection and border first, and then
         * the background is replaced by the cell's colour.
         */
        public Component getTableCellRendererComponent(JTable table, Object color, boolean isSelected, boolean hasFocus, int row, int column) {
            if (color == null) {
                return this;
            }

            super.getTableCellRendererComponent(table, color, isSelected, hasFocus, row, column);
            Color newColor = (Color) color;
            // Set after the super call so the cell colour wins even when the row is selected and
            // super would use the selection background.
            setBackground(newColor);
            // Clears the text that super filled in from the Color's string form, so the cell shows
            // only the colour.
            setText("");
            
            String rgbText = UILocale.getLabel("UserPreferences.RGBText");			//$NON-NLS-1$
            String rgbSeparator = UILocale.getLabel("UserPreferences.RGBSeparator");	//$NON-NLS-1$
            
            // For pure red, the tooltip is the localized RGB label followed by 255, 0 and 0, with
            // the localized separator between the numbers.
            setToolTipText(rgbText + //$NON-NLS-1$
                    newColor.getRed() + rgbSeparator + //$NON-NLS-1$
                    newColor.getGreen() + rgbSeparator +
                    newColor.getBlue());
            return this;
        }
    }

    /**
     * Model for the custom color table.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Sample Vendor\r\n\r\nSample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Sample Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Sample Vendor Corp.\r\n\r\n")
    private class CustomColorTableModel extends AbstractTableModel {

        /**
         * Holds one entry per CustomColor, in the same order as CustomColor.VALUES, so row i
         * belongs to VALUES[i]. The array is replaced as a whole by initColorsFromPreferences.
         */
        private ColorInfo[] colorInfos;

        /**
         * The fire call inside initColorsFromPreferences has no listeners yet at this point,
         * because the JTable attaches to the model only after construction.
         */
        public CustomColorTableModel() {
            initColorsFromPreferences(false);
        }
        
        
        
        /**
         * A field initializer, so it runs before the constructor body. Its two entries fix the
         * column count at two: label and colour.
         */
        private String[] colorColumnTitles = {
            UILocale.getLabel( "UserPreferences.ColorColumnProperty" ), 
            UILocale.getLabel("UserPreferences.ColorColumnColor" ) };

        @Override
        public int getColumnCount() {
            return colorColumnTitles.length;
        }

        /**
         * When defaultColors is true, each row gets its CustomColor's built-in default. Otherwise
         * each row reads the stored preference under its ID. A fresh array is built each time, and
         * then all listening views are told to reload.
         */
        public void initColorsFromPreferences(boolean defaultColors) {
            UIPreferences uiPrefs = BasicApplication.getUIPreferences();
            this.colorInfos = new ColorInfo[CustomColor.VALUES.length];
            for (int index = 0; index < CustomColor.VALUES.length; index++) {
                CustomColor customColor = CustomColor.VALUES[index];
                Color color = Color.WHITE;
                if (defaultColors) {
                    color = customColor.getDefaultColor();
                } else {
                    color = uiPrefs.getColorPreference(customColor.getPreferenceID());
                }
                colorInfos[index] = new ColorInfo(customColor, color);
            }

            this.fireTableDataChanged();
        }

        /**
         * Only the colour column can be edited. Labels stay read-only.
         */
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            return (columnIndex == 1);
        }

        public int getRowCount() {
            return colorInfos.length;
        }

        public Object getValueAt(int rowIndex, int columnIndex) {
            if (columnIndex == 0) {
                return colorInfos[rowIndex].getLabel();
            } else {
                return colorInfos[rowIndex].getCurrentColor();
            }
        }

        /**
         * Writes to any other column are ignored. For column 1 the edited value, a Color from the
         * combo-box editor, is kept in memory until saveData stores it.
         */
        public void setValueAt(Object value, int row, int col) {
            if (col == 1) {
                colorInfos[row].setCurrentColor((Color) value);
                Color color = (Color) value;
            }
        }

        public String getColumnName(int col) {
            return colorColumnTitles[col];
        }

        /**
         * Reads the class from row 0, so it needs at least one row. The 15 CustomColor entries
         * always provide one. Column 0 therefore reports String and column 1 the class of the
         * first colour.
         */
        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }

        /**
         * Reads labels straight from CustomColor.VALUES rather than from colorInfos, so it works
         * even before the rows are loaded. A null label is logged at debug level and kept in the
         * array as null.
         */
        public String[] getColorLabels() {
            String[] colorLabels = new String[CustomColor.VALUES.length];
            for (int index = 0; index < CustomColor.VALUES.length; index++) {
                CustomColor customColor = CustomColor.VALUES[index];
                String label = customColor.getLabel();
                if (label == null) {
                    LogManager.getLogger(getClass().getName()).debug("Label is null.");
                }
                colorLabels[index] = label;
            }
            return colorLabels;
        }

        /**
         * The index is a model row, which equals the position in VALUES.
         */
        public String getPreferenceID(int index) {
            return colorInfos[index].getPreferenceID();
        }

        /**
         * Data type for custom color info.
         */
        @Copyright("\r\n\r\nLicensed Materials - Property of Sample Vendor\r\n\r\nSample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Sample Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Sample Vendor Corp.\r\n\r\n")
        class ColorInfo {

            /**
             * Fixed for the row's lifetime. It supplies the preference key, label and default
             * colour.
             */
            CustomColor customColor;
            /**
             * The white initializer is replaced by the constructor argument.
             */
            Color currentColor = Color.white;

            public ColorInfo(CustomColor customColor, Color currentColor) {
                this.customColor = customColor;
                this.currentColor = currentColor;
            }

            public String getPreferenceID() {
                return customColor.getPreferenceID();
            }

            public String getLabel() {
                return this.customColor.getLabel();
            }

            public Color getDefaultColor() {
                return this.customColor.getDefaultColor();
            }

            public Color getCurrentColor() {
                return this.currentColor;
            }

            /**
             * Called from setValueAt when the user picks a colour in the table.
             */
            public void setCurrentColor(Color currentColor) {
                this.currentColor = currentColor;
            }
        }
    }

    /**
     * Class for custom color enumerations.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Sample Vendor\r\n\r\nSample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Sample Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Sample Vendor Corp.\r\n\r\n")
    public static class CustomColor extends com.qualara.util.Enum {

        /**
         * No use of this field appears here.
         */
        String fExt;

        /**
         * Declared above the constants, so its zero initializer runs before the first constructor.
         * Each constructor then passes the current count and increments it, giving the constants 0
         * through 14 in declaration order.
         */
        private static int count = 0;
        /**
         * Color used for nonextracted text.
         */
        public static final CustomColor COLOR_NONEXTRACTED_TEXT = new CustomColor(
                "ColorNonExtractedText", UILocale.getLabel("UserPreferences.ColorTypeNonExtractedText"), //$NON-NLS-1$ //$NON-NLS-2$
                UIPreferences.DefaultPreferences.DEFAULT_COLOR_NONEXTRACTED_TEXT);
        /**
         * Color for highlight background.
         */
        public static final CustomColor COLOR_HIGHLIGHT_BACKGROUND = new CustomColor(
                "ColorHighlightBackground", UILocale.getLabel("UserPreferences.ColorTypeHighlightBackgroundText"), //$NON-NLS-1$ //$NON-NLS-2$
                UIPreferences.DefaultPreferences.DEFAULT_COLOR_HIGHLIGHT_BACKGROUND);
        /**
         * Color for extraction needed background.
         */
        public static final CustomColor COLOR_EXTRACTION_NEEDED_BACKGROUND = new CustomColor(
                "ColorHighlightBackgroundText", UILocale.getLabel("UserPreferences.ColorTypeExtractionNeededBackgroundText"), //$NON-NLS-1$ //$NON-NLS-2$
                UIPreferences.DefaultPreferences.DEFAULT_COLOR_EXTRACTION_NEEDED_BACKGROUND);
        /**
         * Color for category feedback background.
         */
        public static final CustomColor COLOR_CATEGORY_FEEDBACK_BACKGROUND = new CustomColor(
                "CategoryFeedbackBackground", UILocale.getLabel("UserPreferences.ColorTypeCategoryFeedbackBackground"), //$NON-NLS-1$ //$NON-NLS-2$
                UIPreferences.DefaultPreferences.DEFAULT_CATEGORY_FEEDBACK_PREFERENCES);
        /**
         * Color for default type item groups.
         */
        public static final CustomColor COLOR_DEFAULT_TYPE = new CustomColor(
                "ColorDefaultType", UILocale.getLabel("UserPreferences.ColorTypeDefaultType"), //$NON-NLS-1$ //$NON-NLS-2$
                UIPreferences.DefaultPreferences.DEFAULT_COLOR_DEFAULT_TYPE);
        /**
         * Primary color for striped tables. Cross-reference COLOR_STRIPED_TABLE2.
         */
        public static final CustomColor COLOR_STRIPED_TABLE1 = new CustomColor(
                "ColorStripedTable1", UILocale.getLabel("UserPreferences.ColorTypeStripedTable1"), //$NON-NLS-1$ //$NON-NLS-2$
                UIPreferences.DefaultPreferences.DEFAULT_COLOR_STRIPED_TABLE1);
        /**
         * Secondary color for striped tables. Cross-reference COLOR_STRIPED_TABLE1.
         */
        public static final CustomColor COLOR_STRIPED_TABLE2 = new CustomColor(
                "ColorStripedTable2", UILocale.getLabel("UserPreferences.ColorTypeStripedTable2"), //$NON-NLS-1$ //$NON-NLS-2$
                UIPreferences.DefaultPreferences.DEFAULT_COLOR_STRIPED_TABLE2);
        /**
         * Color for header of spreadsheet preview pane in import wizard.
         */
        public static final CustomColor COLOR_IMPORT_WIZARD_HEADER = new CustomColor(
                "ColorImportWizardHeader", UILocale.getLabel("UserPreferences.ColorHeaderSpreadsheetPreview"), //$NON-NLS-1$ //$NON-NLS-2$
                UIPreferences.DefaultPreferences.DEFAULT_COLOR_IMPORT_WIZARD_HEADER);
        /**
         * Color for Level in import wizard.
         */
        public static final CustomColor COLOR_IMPORT_WIZARD_LEVEL = new CustomColor(
                "ColorImportWizardLevel", UILocale.getLabel("UserPreferences.ColorLevelSpreadsheetPreview"), //$NON-NLS-1$ //$NON-NLS-2$
                UIPreferences.DefaultPreferences.DEFAULT_COLOR_IMPORT_WIZARD_LEVEL);
        /**
         * Color for Code in import wizard.
         */
        public static final CustomColor COLOR_IMPORT_WIZARD_CODE = new CustomColor(
                "ColorImportWizardCode", UILocale.getLabel("UserPreferences.ColorCodeSpreadsheetPreview"), //$NON-NLS-1$ //$NON-NLS-2$
                UIPreferences.DefaultPreferences.DEFAULT_COLOR_IMPORT_WIZARD_CODE);
       
        /**
         * Color for Category in import wizard.
         */
        public static final CustomColor COLOR_IMPORT_WIZARD_CATEGORY= new CustomColor(
                "ColorImportWizardCategory", UILocale.getLabel("UserPreferences.ColorCategorySpreadsheetPreview"), //$NON-NLS-1$ //$NON-NLS-2$
                UIPreferences.DefaultPreferences.DEFAULT_COLOR_IMPORT_WIZARD_CATEGORY);
        
        /**
         * Color for Annotation in import wizard.
         */
        public static final CustomColor COLOR_IMPORT_WIZARD_ANNOTATION= new CustomColor(
                "ColorImportWizardAnnotation", UILocale.getLabel("UserPreferences.ColorAnnotationSpreadsheetPreview"), //$NON-NLS-1$ //$NON-NLS-2$
                UIPreferences.DefaultPreferences.DEFAULT_COLOR_IMPORT_WIZARD_ANNOTATION);
        
        /**
         * Color for Keyword in import wizard.
         */
        public static final CustomColor COLOR_IMPORT_WIZARD_KEYWORD= new CustomColor(
                "ColorImportWizardKeyword", UILocale.getLabel("UserPreferences.ColorDescriptorSpreadsheetPreview"), //$NON-NLS-1$ //$NON-NLS-2$
                UIPreferences.DefaultPreferences.DEFAULT_COLOR_IMPORT_WIZARD_KEYWORD);
        
        /**
         * Color for Score in import wizard.
         */
        public static final CustomColor COLOR_IMPORT_WIZARD_SCORE= new CustomColor(
                "ColorImportWizardScore", UILocale.getLabel("UserPreferences.ColorScoreSpreadsheetPreview"), //$NON-NLS-1$ //$NON-NLS-2$
                UIPreferences.DefaultPreferences.DEFAULT_COLOR_IMPORT_WIZARD_SCORE);
        
        /**
         * Color for NumDescriptors in import wizard.
         */
        public static final CustomColor COLOR_IMPORT_WIZARD_NUM_DESCRIPTORS= new CustomColor(
                "ColorImportWizardNumDescriptors", UILocale.getLabel("UserPreferences.ColorNumDescriptorsSpreadsheetPreview"), //$NON-NLS-1$ //$NON-NLS-2$
                UIPreferences.DefaultPreferences.DEFAULT_COLOR_IMPORT_WIZARD_NUM_DESCRIPTORS);
        

        
        /**
         * Defines both the table's row order and the save order. It matches declaration order, so
         * each entry's position equals the count its constructor received. A constant missing from
         * this array never appears in the table.
         */
        protected static final CustomColor[] VALUES = { 
            COLOR_NONEXTRACTED_TEXT, 
            COLOR_HIGHLIGHT_BACKGROUND, 
            COLOR_EXTRACTION_NEEDED_BACKGROUND, 
            COLOR_CATEGORY_FEEDBACK_BACKGROUND, 
            COLOR_DEFAULT_TYPE,
            COLOR_STRIPED_TABLE1,
            COLOR_STRIPED_TABLE2,
            COLOR_IMPORT_WIZARD_HEADER,
            COLOR_IMPORT_WIZARD_LEVEL,
            COLOR_IMPORT_WIZARD_CODE,
            COLOR_IMPORT_WIZARD_CATEGORY,
            COLOR_IMPORT_WIZARD_ANNOTATION,
            COLOR_IMPORT_WIZARD_KEYWORD,
            COLOR_IMPORT_WIZARD_SCORE,
            COLOR_IMPORT_WIZARD_NUM_DESCRIPTORS};
        /**
         * The key under which this colour is read and written in the UI preferences.
         */
        String preferenceID;
        /**
         * Taken from UIPreferences.DefaultPreferences and used by resetDefaults.
         */
        Color defaultColor;

        /**
         * Private, so the constants declared above are the only instances.
         */
        private CustomColor(String preferenceID, String label, Color defaultColor) {
            super(count, label);
            this.preferenceID = preferenceID;
            this.defaultColor = defaultColor;
            count++;
        }

        public String getPreferenceID() {
            return this.preferenceID;
        }

        public Color getDefaultColor() {
            return this.defaultColor;
        }
    }
}
