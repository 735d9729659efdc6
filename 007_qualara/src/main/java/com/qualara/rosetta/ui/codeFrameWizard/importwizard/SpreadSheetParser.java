package com.qualara.rosetta.ui.codeFrameWizard.importwizard;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.surveydata.plugins.excel.ExcelUtil;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.codeFrameWizard.treetable.CodeFrameWizardTreeModel;

import java.util.HashSet;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This class parses spread sheets.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class SpreadSheetParser {

    // Given data
    private String[][]           data = null;                  // the spread sheet
                                                                // contents
    private CodeFrameWizardTreeModel treeModel;               // the tree to be
                                                                // built
    private PredefinedCategoriesImport wizard;                // The parent; used to
                                                                // get dialog
                                                                // settings

    // Result values
    private CellType[][]         types;                        // The per cell
                                                                // types recognized
                                                                // by the parsers
    private boolean              successful;                   // True if the
                                                                // last operation
                                                                // was successful.
    private boolean hasKeywords; // Indicates whether the recently parsed data or
    // spread sheet contained keywords. Can be used
    // to switch preview modes from hiding keywords
    // to showing keywords.
    private boolean              hasAnnotations;               // Indicates
                                                                // whether the
                                                                // recently
                                                                // parsed spread
                                                                // sheet
                                                                // contained at
                                                                // least one non
                                                                // empty
                                                                // annotation.
    private boolean              missingCategoryFlagged;       // Set when a
                                                                // missing
                                                                // category has
                                                                // been detected
                                                                // and flagged.
    private boolean              missingCodeFlagged;           // Set when a
                                                                // missing code
                                                                // has been
                                                                // detected and
                                                                // flagged.
    private int                  levelStart;                  // Contains the
                                                                // information
                                                                // whether
                                                                // levels start
                                                                // with 0 or 1.
                                                                // This wizard
                                                                // determines
                                                                // this based on
                                                                // the first
                                                                // occurring
                                                                // level. After
                                                                // that it does
                                                                // not change
                                                                // anymore.
                                                                // Uses
                                                                // constants
                                                                // declared
                                                                // below.
    static final int             LEVEL_START_UNDETERMINED = -1; // Level start
                                                                // not yet
                                                                // determined.
    static final int             LEVEL_START_ZERO         = 0; // Indicates
                                                                // level start
                                                                // with zero.
    static final int             LEVEL_START_ONE          = 1; // Level start
                                                                // with one.

    private Vector<String>       errors;                       // Description of
                                                                // errors.

    // Internal values
    TreeBuilder                  treeBuilder;                  // tree builder
                                                                // supporting
                                                                // this parser in
                                                                // building a
                                                                // tree.
    HashSet                      codes;                        // The collection
                                                                // of
                                                                // non-duplicate
                                                                // codes.

    // Autosetting results
    int                          autosettingHeaderRows;
    int                          autosettingFormat;
    boolean                      autosettingHasCode;

    // Error handling
    int                          firstErrorInRow;              // The row number
                                                                // of the first
                                                                // error (== -1
                                                                // for no error)

    // Autodetection parameters
    static int                   MAX_AUTO_HEADER_LINES = 1000; // Any value
                                                                // greater than
                                                                // this value is
                                                                // not considered
                                                                // as possible
                                                                // header
                                                                // number.

    // State variables used by the parsers
    int                          levelSlot;                    // Represents the
                                                                // level of the
                                                                // current line
                                                                // of the parser.
    String                       codeSlot;                    // Represents
                                                                // the code of
                                                                // the current
                                                                // line of the
                                                                // parser.
    String                       categorySlot;                // Represents the
                                                                // category of
                                                                // the current
                                                                // line of the
                                                                // parser.
    String                       annotationSlot;              // Represents the
                                                                // annotation of
                                                                // the current
                                                                // line of the
                                                                // parser.

    /**
     * CellType sequences for embedded format.
     */
    private CellType[]           embeddedCoded                = new CellType[] {
        CellType.LEVEL, CellType.CODE, CellType.CATEGORY, CellType.ANNOTATION
                                                                                };
    private CellType[]           embeddedUncoded              = new CellType[] {
        CellType.LEVEL, CellType.CATEGORY, CellType.ANNOTATION
                                                                                };
    private CellType[]           indentedCoded                = new CellType[] {
        CellType.CODE, CellType.CATEGORY, CellType.ANNOTATION
                                                                                };
    private CellType[]           indentedUncoded              = new CellType[] {
        CellType.CATEGORY, CellType.ANNOTATION
                                                                                };

    /**
     * Constructor.
     */
    public SpreadSheetParser(PredefinedCategoriesImport wizard)
    {

        this.wizard = wizard;
        treeModel = wizard.getTreePreviewPanel().getTreeModel();
        codes = new HashSet();
    }

    /**
     * Manual parsing of content.
     */
    public void parse()
    {
        // The preview panel counts header rows from one and this parser counts ignored lines from
        // zero, so one is taken off here; automaticParse adds it back after choosing its result.
        int headerRows = wizard.getExcelPreviewPanel().getHeaderRows() - 1;
        int format = wizard.getFormatSelectPanel().getSelection();
        boolean hasCode = wizard.getExcelPreviewPanel().hasCode();

        parse(headerRows, format, hasCode);
    }

    /**
     * Parse automatically for the optimal match to parse the input. If successful the autosetting results are set.
     */
    public void automaticParse()
    {
        // Reset first, so a failure from an earlier run is not reported when there is no data.
        successful = true;

        // Without data no tree can be built, so automatic parsing fails and the autosetting
        // results keep whatever they held before.
        if (data == null || (data.length == 0))
        {
            successful = false;
            return;
        }

        // Only a run that parses strictly more category text replaces the current best. When two
        // settings tie, the one tried first wins: fewer header lines, then list before indented
        // before embedded, then coded before uncoded.
        int currentCategoryLength = 0; // This variable stores the maximum
        // category length that the parser extracted
        // at the current state of the autoparse run.
        boolean hasSolution = false; // True if any run produces no error.
        // Formats: 1 = list, 2 = indented, 3 = embedded.
        int[] formats = new int[] { 1, 2, 3 };
        boolean[] hasCodes = new boolean[] { true, false };
        int categoryLength;

        // Parse a bounded number of lines. for each number of lines include
        // lines, check all possible formats. Prefer the format with the
        // 'largest' parsed size (i.e. size of category strings).
        for (int ignoreLines = 0; ignoreLines < Math.min(data.length, MAX_AUTO_HEADER_LINES); ignoreLines++)
        {
            for (int format : formats)
            {
                for (boolean hasCode : hasCodes)
                {
                    parse(ignoreLines, format, hasCode);
                    // Read this before the next parse call, because each parse replaces
                    // treeBuilder and so resets the accumulated length.
                    categoryLength = treeBuilder.getAccumulatedCategoryLength();
                    // isSuccessful also requires at least one node below the root, so a run that
                    // adds nothing is never chosen.
                    if (isSuccessful() && categoryLength > currentCategoryLength)
                    {
                        autosettingHeaderRows = ignoreLines;
                        autosettingFormat = format;
                        autosettingHasCode = hasCode;
                        hasSolution = true;
                        currentCategoryLength = categoryLength;
                    }
                }
            }
            if (hasSolution)
            {
                break;
            }
        }

        // Note: even if we found a solution, we have to parse again, since the
        // type array may have been overwritten several times during our
        // various parse runs.
        if (hasSolution)
        {
            // The winning settings are parsed again so that the types, errors and tree model come
            // from the chosen run and not from the last run tried.
            parse(autosettingHeaderRows, autosettingFormat, autosettingHasCode);
            // Stored with one added so it matches the one-based header row count used by the
            // preview panel. For example, one ignored line is reported as 2.
            autosettingHeaderRows++;
        }
    }

    /**
     * Access method for the number of header rows determined during auto setting.
     */
    public int getAutosettingHeaderRows()
    {
        return autosettingHeaderRows;
    }

    /**
     * Access method for the format determined during auto setting.
     */
    public int getAutosettingFormat()
    {
        return autosettingFormat;
    }

    /**
     * Access method for the hasCode flag determined during auto setting.
     */
    public boolean getAutosettingHasCode()
    {
        return autosettingHasCode;
    }

    /**
     * Starts a parsing run with the provided settings.
     */
    public void parse(int ignoreLines, int format, boolean hasCode)
    {
        // Every result field is reset so that nothing carries over from an earlier run, including
        // the many trial runs made by automaticParse.
        successful = true;
        firstErrorInRow = -1;
        hasKeywords = false;
        hasAnnotations = false;
        errors = new Vector<String>();

        if (data == null || (data.length == 0))
        {
            successful = false;
            return;
        }

        // The set of seen codes is only cleared when codes are parsed. An uncoded run never reads
        // it, and the next coded run clears it before use.
        if (hasCode)
        {
            codes.clear();
        }
        treeModel.clear();
        // A new builder is created on every run, so the tree stack and the accumulated category
        // length always start again from the root.
        treeBuilder = new TreeBuilder((DefaultMutableTreeNode) treeModel.getRoot());
        int rows = data.length;
        // The column count is taken from the first row only. All rows are assumed to be at least
        // this wide, otherwise the per-row loops go out of bounds.
        int columns = data[0].length;
        // Clamped so that asking for more header lines than there are rows marks every row as a
        // header and leaves no row to parse.
        ignoreLines = Math.min(ignoreLines, rows);
        // The first ignoreLines lines are supposed to be header lines.
        for (int i = 0; i < ignoreLines; i++)
        {
            for (int j = 0; j < columns; j++)
            {
                types[i][j] = CellType.HEADER;
            }
        }
        // Start the appropriate parser.
        switch (format)
        {
            // A format number other than 1, 2 or 3 runs no parser. The run then fails in
            // isSuccessful because no node was added.
            case 1:
                parseListFormat(ignoreLines, hasCode);
                break;
            case 2:
                parseIndentedFormat(ignoreLines, hasCode);
                break;
            case 3:
                parseEmbeddedFormat(ignoreLines, hasCode);
                break;
        }

        // Only recalculate tree layout if we were successful. This should still
        // keep us from doing additional computational work if we are going to do
        // several autoparses afterwards.
        if (isSuccessful())
        {
            treeModel.recalculateTreelayout();
        }
        return;
    }

    /**
     * Analyzes a spread sheet assuming the embedded format.
     */
    private void parseEmbeddedFormat(int ignoreLines, boolean hasCode)
    {

        // The embedded template always starts at column 0, whatever the first non-empty cell is.
        // Cells past the end of the template stay NONE and are ignored.
        CellType[] template = hasCode ? embeddedCoded : embeddedUncoded;

        int rows = data.length;
        int columns = data[0].length;

        // Initialize level start with "undetermined"
        levelStart = LEVEL_START_UNDETERMINED;

        for (int row = ignoreLines; row < rows; row++)
        {
            initSlots();

            int col = 0;
            // Fill coloring buffer with None.
            for (int j = 0; j < columns; j++)
            {
                types[row][j] = CellType.NONE;
            }
            // Skip empty cell
            while (col < columns && data[row][col].equals(""))
            {
                col++;
            }
            if (col == columns)
            {
                // Line empty - skip
                continue;
            }
            String dataCell = data[row][col].trim();
            // Check for keyword
            if (dataCell.startsWith("_"))
            {
                parseKeywordLine(row, col);
            }
            else
            {
                // Reset missing cell error flags
                missingCategoryFlagged = false;
                missingCodeFlagged = false;
                // Assign the template types to the leading cells
                for (int i = 0; i < Math.min(columns, template.length); i++)
                {
                    CellType type = template[i];
                    CellType definiteType = type;
                    dataCell = data[row][i];

                    // Store type assignment
                    types[row][i] = definiteType;
                    // Parse the cell contents
                    parseCell(row, i, definiteType);
                }

                // Check flags if code and category were all supplied
                checkRowForNeededItems(row, hasCode);

                // Add item to tree model
                if (treeBuilder.addDaughter(levelSlot, categorySlot, codeSlot,
                    annotationSlot, levelStart) == false)
                {
                    successful = false;
                }
            }
        }
    }

    /**
     * Analyzes a spread sheet assuming the list left format.
     */
    private void parseListFormat(int ignoreLines, boolean hasCode)
    {

        // The list format uses the indented templates but anchors them at column 0. Every item
        // goes to level 1, so all items become children of the root.
        CellType[] template = hasCode ? indentedCoded : indentedUncoded;

        int rows = data.length;
        int columns = data[0].length;

        for (int row = ignoreLines; row < rows; row++)
        {

            initSlots();

            int col = 0;
            // Fill coloring buffer with None.
            for (int j = 0; j < columns; j++)
            {
                types[row][j] = CellType.NONE;
            }
            // Skip empty cell
            while (col < columns && data[row][col].equals(""))
            {
                col++;
            }
            if (col == columns)
            {
                // Line empty - skip
                continue;
            }
            String dataCell = data[row][col].trim();
            // Check for keyword
            if (dataCell.startsWith("_"))
            {
                parseKeywordLine(row, col);
            }
            else
            {
                // Reset missing cell error flags
                missingCategoryFlagged = false;
                missingCodeFlagged = false;
                // Assign the template types to the leading cells
                for (int i = 0; i < Math.min(columns, template.length); i++)
                {
                    CellType type = template[i];
                    CellType definiteType = type;
                    dataCell = data[row][i];

                    // Store type assignment
                    types[row][i] = definiteType;
                    // Parse the cell contents
                    parseCell(row, i, definiteType);
                }

                // Check flags if code and category were all supplied
                checkRowForNeededItems(row, hasCode);

                // Add item to tree model
                if (treeBuilder.addDaughter(1, categorySlot, codeSlot, annotationSlot) == false)
                {
                    successful = false;
                }
            }
        }
    }

    /**
     * Analyzes a spread sheet assuming the indented format.
     */
    private void parseIndentedFormat(int ignoreLines, boolean hasCode)
    {

        CellType[] template = hasCode ? indentedCoded : indentedUncoded;

        int rows = data.length;
        int columns = data[0].length;

        for (int row = ignoreLines; row < rows; row++)
        {

            initSlots();

            int col = 0;
            // Fill coloring buffer with None.
            for (int j = 0; j < columns; j++)
            {
                types[row][j] = CellType.NONE;
            }
            // Skip empty cell
            while (col < columns && data[row][col].equals(""))
            {
                col++;
            }
            if (col == columns)
            {
                // Line empty - skip
                continue;
            }

            String dataCell = data[row][col].trim();
            // Check for keyword
            if (dataCell.startsWith("_"))
            {
                parseKeywordLine(row, col);
            }
            else
            {
                // Reset missing cell error flags
                missingCategoryFlagged = false;
                missingCodeFlagged = false;
                // Assign the template types starting at the first non-empty cell
                for (int i = 0; i < columns; i++)
                {
                    CellType type = CellType.NONE;
                    dataCell = data[row][i];
                    // The template is anchored at the first non-empty column. For example, with
                    // col 2 and the coded template, column 2 is the code, column 3 the category,
                    // column 4 the annotation, and columns 0 and 1 stay NONE.
                    int templateIndex = i - col;
                    if (templateIndex < template.length && templateIndex >= 0)
                    {
                        type = template[templateIndex];
                    }
                    CellType definiteType = type;
                    // Store type assignment
                    types[row][i] = definiteType;
                    // Parse the cell contents
                    parseCell(row, i, definiteType);
                }

                // Set the level appropriately based on the current column.
                levelSlot = col + 1;
                if ((levelSlot) > treeBuilder.getLevel())
                {
                    submitError(
                        row,
                        0,
                        UILocale.getMessage("PredefinedCategoriesImport.InvalidIndentationError",
                            Integer.valueOf(row + 1)));
                }

                // Check flags if code and category were all supplied
                checkRowForNeededItems(row, hasCode);
                // Add item to tree model
                if (treeBuilder.addDaughter(levelSlot, categorySlot, codeSlot, annotationSlot) == false)
                {
                    successful = false;
                }
            }
        }
    }

    /**
     * Wrapup function from the various parsers.
     */
    private void checkRowForNeededItems(int row, boolean hasCode)
    {
        // After the first error was detected we stop watching code and category
        // errors in this line.
        if (hasCode && codeSlot.equals("") && missingCodeFlagged == false)
        {
            submitError(row, 0,
                UILocale.getMessage("PredefinedCategoriesImport.MissingCodeInRowError",
                    Integer.valueOf(row + 1)));
        }
        if (categorySlot.equals("") && missingCategoryFlagged == false)
        {
            submitError(row, 0,
                UILocale.getMessage("PredefinedCategoriesImport.MissingCategoryInRowError",
                    Integer.valueOf(row + 1)));
        }
    }

    /**
     * Entry point for detected errors. Adds the appropriate error message to the message list. If this is the first
     * error it additionally marks down the row number of this error.
     */
    private void submitError(int row, int col, String error)
    {
        // The error marker is placed in the given column; row-level errors use column 0.
        types[row][col] = CellType.ERROR;
        successful = false;
        errors.add(error);
        if (firstErrorInRow == -1)
        {
            firstErrorInRow = row;
        }
    }

    /**
     * While parsing a certain row, a keyword starter '_' was detected. This function parses this line as keyword.
     */
    private void parseKeywordLine(int row, int col)
    {
        String dataCell = data[row][col];
        hasKeywords = true;
        // Add if we are beyond the root level in the tree
        if (treeBuilder.getLevel() < 2) {
            submitError(row, col,
                UILocale.getMessage("PredefinedCategoriesImport.UnattachableKeywordError", getCellName(col, row)));
        }
        else {
            // Mark row as keyword
            types[row][col] = CellType.KEYWORD;
            // The leading underscore is removed before the keyword is stored.
            treeBuilder.addKeyword(dataCell.substring(1));
        }
    }

    /**
     * Access method for hasKeywords.
     */
    public boolean hasKeywords()
    {
        return hasKeywords;
    }

    /**
     * Access method for hasAnnotations.
     */
    public boolean hasAnnotations()
    {
        return hasAnnotations;
    }

    /**
     * Action when parsing a certain cell. Checks that the parsed result makes sense. If not it enters it into the
     * corresponding error lists. Otherwise fill state variable (which can later be moved to the tree model).
     */
    private void parseCell(int row, int col, CellType type)
    {
        String dataCell = data[row][col];
        switch (type)
        {
            case LEVEL:
                if (dataCell.equals("")) {
                    // Missing cell
                    submitError(row, col,
                        UILocale.getMessage("PredefinedCategoriesImport.MissingLevelError", getCellName(col, row)));
                }
                else {
                    boolean invalidLevel = false;
                    try {
                        // The first level cell that parses fixes the numbering base for the rest
                        // of the run: 0 means 0-based, anything else means 1-based. An invalid
                        // first value still fixes the base.
                        levelSlot = Integer.parseInt(dataCell);
                        if (levelStart == LEVEL_START_UNDETERMINED) {
                            // If this is the first level we see, determine
                            // whether levels start with "0" or "1". A first
                            // level of 0 means levels start with 0, any other
                            // value means levels start with 1.
                            if (levelSlot == 0) {
                                levelStart = LEVEL_START_ZERO;
                            }
                            else {
                                levelStart = LEVEL_START_ONE;
                            }
                        }
                        // Check for the correct range.
                        if (levelStart == LEVEL_START_ONE) {
                            // With 1-based levels, a valid value is between 1 and the stack size.
                            // For example, with root and one item on the stack (size 2), levels 1
                            // and 2 are accepted.
                            if (levelSlot > treeBuilder.getLevel() || levelSlot < 1) {
                                invalidLevel = true;
                            }
                        }
                        else {
                            // With 0-based levels, the range moves down by one: from 0 to the
                            // stack size minus 1.
                            if (levelSlot > treeBuilder.getLevel() - 1 || levelSlot < 0) {
                                invalidLevel = true;
                            }
                        }
                    }
                    catch (NumberFormatException e) {
                        // -1 is set on a parse failure so that addDaughter then rejects the row.
                        levelSlot = -1;
                        invalidLevel = true;
                    }
                    if (invalidLevel) {
                        submitError(row, col,
                            UILocale.getMessage("PredefinedCategoriesImport.InvalidLevelError", getCellName(0, row)));
                    }
                }
                break;
            case CODE:
                codeSlot = dataCell;
                if (dataCell.equals("")) {
                    // Missing cell
                    submitError(row, col,
                        UILocale.getMessage("PredefinedCategoriesImport.MissingCodeError", getCellName(col, row)));
                    missingCodeFlagged = true;
                }
                else {
                    // Codes must be unique within a run. A duplicate is reported but still stored
                    // in the slot, so the item is still added to the tree.
                    if (codes.contains(dataCell)) {
                        // Duplicate code
                        submitError(row, col,
                            UILocale.getMessage("PredefinedCategoriesImport.DuplicateCodeError", getCellName(col, row)));
                    }
                    else {
                        codes.add(dataCell);
                    }
                }
                break;
            case CATEGORY:
                categorySlot = dataCell;
                if (dataCell.equals("")) {
                    // Missing cell
                    submitError(row, col,
                        UILocale.getMessage("PredefinedCategoriesImport.MissingCategoryError", getCellName(col, row)));
                    missingCategoryFlagged = true;
                }
                break;
            case ANNOTATION:
                annotationSlot = dataCell;
                if (dataCell.equals("")) {
                    // Replace with None
                    types[row][col] = CellType.NONE;
                }
                else {
                    hasAnnotations = true;
                }
                break;
        }
    }

    /**
     * Initializes all state variables for the current level. That means the variables holding the parsed cell entries
     * are set to the default values.
     */
    private void initSlots()
    {
        // Level 0 is the default when no level cell is read. Only the embedded parser depends on a
        // parsed level.
        levelSlot = 0;
        codeSlot = "";
        categorySlot = "";
        annotationSlot = "";
    }

    /**
     * Returns an Excel like name of the cell at column col and row row. For example, column 0 and row 0 correspond to
     * the cell A1.
     */
    private String getCellName(int col, int row)
    {

        return ExcelUtil.getColumnName(col) + (row + 1);
    }

    /**
     * Access method for data.
     */
    public String[][] getData()
    {
        return data;
    }

    /**
     * Access method for data. Also creates the type array.
     */
    public void setData(String[][] data)
    {
        if (data == null || (data.length == 0))
        {
            this.data = null;
            return;
        }

        this.data = data;
        int rows = data.length;
        int columns = data[0].length;

        types = new CellType[rows][columns];
    }

    /**
     * Returns true if and only if some data is present.
     */
    public boolean hasData()
    {
        return data != null;
    }

    /**
     * Access method for types.
     */
    public CellType[][] getTypes()
    {
        return types;
    }

    /**
     * Access method for types.
     */
    public void setTypes(CellType[][] types)
    {
        this.types = types;
    }

    /**
     * Access method for successful.
     */
    public boolean isSuccessful()
    {
        // A run counts as successful only when no error was recorded and the stack still holds
        // more than the root, which means at least one item was added.
        return successful && treeBuilder.getLevel() > 1;
    }

    /**
     * Access method for treeModel.
     */
    public CodeFrameWizardTreeModel getTreeModel()
    {
        return treeModel;
    }

    /**
     * Access method for treeModel.
     */
    public void setTreeModel(CodeFrameWizardTreeModel treeModel)
    {
        this.treeModel = treeModel;
    }

    /**
     * Access method for the number of errors detected during the last parsing run.
     */
    public int getErrorNumber()
    {
        // errors is only created by parse(int, int, boolean). Calling this before the first parse
        // fails.
        return errors.size();
    }

    /**
     * Access method for the first row number with detected errors in the last parsing run.
     */
    public int getFirstErrorInRow()
    {
        return firstErrorInRow;
    }

    /**
     * Returns the error messages accumulated during the last parsing run.
     */
    public String getErrorText()
    {
        StringBuffer builder = new StringBuffer();
        // null, not an empty string, means there were no errors.
        if (errors.size() == 0)
        {
            return null;
        }
        builder.append(errors.firstElement());
        for (int i = 1; i < errors.size(); i++)
        {
            builder.append("\n" + errors.get(i));
        }
        return builder.toString();
    }
}
