/*
 * Reads legacy binary Excel workbooks through POI's event-driven HSSF record stream without
 * building a full workbook in memory. Each public reader opens a FileInputStream, wraps it in a
 * POIFSFileSystem via getPOIFS, and lets HSSFEventFactory push records in stream order to an
 * anonymous HSSFListener. The listeners keep their own state: the shared string table, extended
 * formats, bound sheets and a BOF/EOF depth that decides whether records belong to the requested
 * sheet. getColumnNames reads header row 0 into names, and fill copies cells of selected columns
 * into an IDataModel.
 */
package com.qualara.rosetta.component.surveydata.plugins.excel;

import com.qualara.rosetta.component.surveydata.core.model.DataException;
import com.qualara.rosetta.component.surveydata.core.model.IColumnMetaData;
import com.qualara.rosetta.component.surveydata.core.model.IDataModel;
import com.qualara.rosetta.component.surveydata.core.model.ResourceHelper;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.eventusermodel.HSSFEventFactory;
import org.apache.poi.hssf.eventusermodel.HSSFListener;
import org.apache.poi.hssf.eventusermodel.HSSFRequest;
import org.apache.poi.hssf.record.BOFRecord;
import org.apache.poi.hssf.record.BlankRecord;
import org.apache.poi.hssf.record.BoolErrRecord;
import org.apache.poi.hssf.record.BoundSheetRecord;
import org.apache.poi.hssf.record.CellValueRecordInterface;
import org.apache.poi.hssf.record.EOFRecord;
import org.apache.poi.hssf.record.ExtendedFormatRecord;
import org.apache.poi.hssf.record.FormulaRecord;
import org.apache.poi.hssf.record.LabelSSTRecord;
import org.apache.poi.hssf.record.NumberRecord;
import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.RowRecord;
import org.apache.poi.hssf.record.SSTRecord;
import org.apache.poi.hssf.record.StringRecord;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DateUtil;

public final class ExcelUtil {

    /**
     * Resource bundle name without extension
     */
    private static final String BUNDLE = "com/qualara/rosetta/resources/ui/data-module";
    
    private ExcelUtil() {
        // no-op
    }


    /**
     * Applied to every header name; two spaces, "First", a non-breaking space, a tab and "Name"
     * come out as "First Name". The input must be non-null.
     */
    public static String normalizeWhitespace(String input) {
        String s = input;

        // Step 1: Translate all non-ASCII characters to a single "space" character:
        // Careful, this set contains the non-breakable space:
        s = s.replaceAll("[^\\p{ASCII}]", " ");

        // Step 2: Replace any sequence of whitespaces by a single "space":
        s = s.replaceAll("\\s+", " ");

        // Step 3: Remove leading and trailing spaces :
        return s.trim();
    }
    /**
     * return all Sheet names
     *
     * @param file
     * @return
     * @throws FileNotFoundException
     * @throws IOException
     */
    public static final String[] getSheetNames(String file) throws FileNotFoundException, IOException, DataException {
        // Collects sheet names in workbook order; the listener is registered only for
        // BoundSheetRecord, so its cast matches the records it receives.
        final List names = new ArrayList();
        final FileInputStream fileStream = new FileInputStream(file);
        final POIFSFileSystem fs = getPOIFS(fileStream);

        HSSFRequest req = new HSSFRequest();
        HSSFListener listener = new HSSFListener() {
            @Override
            public final void processRecord(final Record record) {
                BoundSheetRecord bsr = (BoundSheetRecord) record;
                names.add(bsr.getSheetname());
		}
        };
        req.addListener(listener, BoundSheetRecord.sid);
        HSSFEventFactory factory = new HSSFEventFactory();
        factory.processWorkbookEvents(req, fs);
        fileStream.close();

        // A workbook with no sheet records gives an empty array, not null.
        String[] results = new String[0];
        if (names.size() > 0) {
            results = new String[names.size()];
            names.toArray(results);
        }
        return results;
    }

    /**
     * retrieve POIFSFileSystem
     * 
     * @param fileStream
     * @return
     * @throws DataException when automatically detection fails
     */
    private static POIFSFileSystem getPOIFS(FileInputStream fileStream) throws DataException {
        // An IOException while reading the file system becomes a DataException carrying only the
        // localized "excel.error.version" text, without the original cause.
        POIFSFileSystem fs = null;
        try {
            fs = new POIFSFileSystem(new BufferedInputStream(fileStream));
        } catch (IOException e) {            
            throw new DataException(ResourceHelper.getString("excel.error.version", BUNDLE));            
        }
        return fs;
    }

    /**
     * Return all column names, names may be overwritten when columnNamesInFirstRow value is false
     *
     * @param filePath
     *            the file to load
     * @param sheet
     *            the sheet name
     * @param columnNamesInFirstRow
     *            first row of the sheet include column name
     * @return the column names(String array), format A,B,C,D...
     * @throws DataException
     *             failed to detect POI version number, or version number is not supported
     */
    public static final String[] getColumnNames(String filePath, String sheet, boolean columnNamesInFirstRow) throws FileNotFoundException,
            IOException, DataException {
        // Padding list: setting an index past the end first appends letter names up to it, so
        // set(3, "Age") on an empty list gives [A, B, C, Age]. Header cells can arrive in any
        // column order, and gaps keep their letter names.
        final List columns = new ArrayList() {
            @Override
			public Object set(final int index, final Object element) {
                if (index >= size()) {
                    for (int i = size(); i < index + 1; i++) {
                        add(getColumnName(i));
                    }
                }
                return super.set(index, element);
            }
        };

        FileInputStream fileStream = new FileInputStream(filePath);
        POIFSFileSystem fs = getPOIFS(fileStream);

        HSSFRequest req = new HSSFRequest();
        HSSFListener processor = new HSSFListener() {
            // Counts RowRecords seen inside the requested sheet; only the first one seeds the
            // list.
            private int rownum = 0;
            private boolean inSheet;
            private List sheets = new ArrayList();
            private int sheetnum = 0;
            // BOF/EOF nesting depth; 0 means the next BOF opens a top-level substream.
            private int depth = 0;
            // Shared string table from the workbook globals, which precede the sheets, so LabelSST
            // cells can look up their text.
            private SSTRecord sstRecord;
            // Extended format records in stream order; a NumberRecord's XF index picks one to
            // decide whether the number is a date.
            private List extFormatRecords = new ArrayList();
            // Default-locale format with grouping and at most three fraction digits, e.g.
            // 1234.5678 gives "1,234.568" in an English locale.
            private NumberFormat numberFormat = NumberFormat.getInstance();

            private final String formatNumber(final double num) {
                return numberFormat.format(num);
            }

            @Override
			public final void processRecord(final Record record) {
                // number of columns in row may different to number of columns in
                // excel
                switch (record.getSid()) {
                    // Sheets are matched to BOF records by position: the nth top-level sheet BOF
                    // (not nested, not the workbook globals) belongs to the nth BoundSheetRecord,
                    // which always comes earlier in the workbook stream.
                    case BOFRecord.sid:
                        BOFRecord bof = (BOFRecord) record;
                        if (this.depth == 0 && bof.getType() != BOFRecord.TYPE_WORKBOOK) {
                            BoundSheetRecord bsheet = (BoundSheetRecord) sheets.get(sheetnum);
                            if (bsheet.getSheetname().equals(sheet)) {
                                this.inSheet = true;
                            } else {
                                this.inSheet = false;
                            }
                            sheetnum++;
                        }
                        this.depth++;
                        break;
                    case EOFRecord.sid:
                        this.depth--;
                        break;
                    case BoundSheetRecord.sid:
                        BoundSheetRecord bsr = (BoundSheetRecord) record;
                        sheets.add(bsr);
                        break;

                    case LabelSSTRecord.sid:
                        LabelSSTRecord label = (LabelSSTRecord) record;
                        if (this.inSheet) {
                            // Only row 0 is read as the header, whatever columnNamesInFirstRow
                            // says; that flag is applied after the stream ends.
                            if (label.getRow() == 0) {
                                // the header
                                columns.set(label.getColumn(), sstRecord.getString(label.getSSTIndex()).getString());
                            }
                        }
                        break;
                    case NumberRecord.sid:
                        NumberRecord numrcd = (NumberRecord) record;
                        if (this.inSheet) {
                            if (numrcd.getRow() == 0) {

                                String value = null;
                                // A date-formatted number in the header is shown with the default
                                // date-time format instead of as a serial number.
                                Date dateValue = ExcelUtil.getDateValue(numrcd, this.extFormatRecords);
                                if (dateValue != null) {
                                    value = DateFormat.getDateTimeInstance().format(dateValue);
                                } else {
                                    value = this.formatNumber(numrcd.getValue());
                                }
                                columns.set(numrcd.getColumn(), value);
                            }
                        }
                        break;
                    case FormulaRecord.sid:
                        FormulaRecord formula = (FormulaRecord) record;
                        // A formula header always uses getValue() formatted as a number, whatever
                        // its cached result type.
                        double number = formula.getValue();
                        String value = this.formatNumber(number);
                        if (this.inSheet) {
                            int row = formula.getRow();
                            if (row == 0) {
                                columns.set(formula.getColumn(), value);
                            }
                        }
                        break;
                    case BoolErrRecord.sid:
                        BoolErrRecord berr = (BoolErrRecord) record;
                        if (this.inSheet) {
                            if (berr.getRow() == 0) {
                                if (berr.isBoolean()) {
                                    columns.set(berr.getColumn(), Boolean.toString(berr.getBooleanValue()));
                                } else {
                                    // An error cell in the header falls back to the column's
                                    // letter name, as does a blank header cell below.
                                    columns.set(berr.getColumn(), getColumnName(berr.getColumn()));
                                }
                            }
                        }
                        break;
                    case ExtendedFormatRecord.sid:
                        ExtendedFormatRecord extFormat = (ExtendedFormatRecord) record;
                        this.extFormatRecords.add(extFormat);
                        break;
                    case BlankRecord.sid:
                        BlankRecord blank = (BlankRecord) record;
                        if (this.inSheet) {
                            if (blank.getRow() == 0) {
                                columns.set(blank.getColumn(), getColumnName(blank.getColumn()));
                            }
                        }
                        break;
                    case SSTRecord.sid:
                        this.sstRecord = (SSTRecord) record;
                        break;
                    case RowRecord.sid:
                        if (this.inSheet) {
                            ++this.rownum;
                            // The first row record of the sheet seeds letter names for its column
                            // span, from getFirstCol up to but excluding getLastCol; header cells
                            // read later replace single entries.
                            if (1 == this.rownum) {
                                RowRecord firstRow = (RowRecord) record;
                                for (int c = firstRow.getFirstCol(); c < firstRow.getLastCol(); c++) {
                                    columns.add(getColumnName(c));
                                }
                            }
                        }
                        break;
                    default:
                        // Any other cell record type in the header uses its record's toString
                        // text.
                        if (record instanceof CellValueRecordInterface) {

                            CellValueRecordInterface cell = (CellValueRecordInterface) record;
                            if (this.inSheet) {
                                if (cell.getRow() == 0) {
                                    columns.set(cell.getColumn(), cell.toString());
                                }
                            }
                        }
                        break;
                }
            }
        };
        // Every record type goes to the listener, since sheet boundaries, shared strings and
        // formats are all needed to read the header cells.
        req.addListenerForAllRecords(processor);
        HSSFEventFactory factory = new HSSFEventFactory();
        factory.processWorkbookEvents(req, fs);
        fileStream.close();

        // Without a header row, each collected name is replaced by its letter name; the count
        // still comes from the sheet's first row and header cells, so 3 columns give A, B, C.
        if (!columnNamesInFirstRow) {
            for (int i = 0; i < columns.size(); i++) {
                columns.set(i, getColumnName(i));
            }
        }

        String[] result = new String[0];
        if (columns.size() > 0) {
            result = new String[columns.size()];
            columns.toArray(result);
        }
        // Runs on every name, including generated letter names, which it leaves unchanged.
        for (int i = 0; i < result.length; i++) {
            result[i] = normalizeWhitespace(result[i]);
        }
        return result;
    }

    /**
     * Load file into data model
     *
     * @param dataModel
     *            where data to be store
     * @param file
     *            the file to load
     * @param sheet
     *            the sheet to load
     * @param selectedColumnsNumberMap
     *            what to load, key is column number in excel sheet, value is column number in data model
     * @param startRow
     *            from where to load
     * @param endRow
     *            from where to end
     * @throws DataException
     * @throws IOException
     *             unrecovable error
     */
    public static final void fill(final IDataModel dataModel, String file, final String sheet, final Map selectedColumnsNumberMap,
            final int startRow, final int endRow) throws DataException, IOException {

        FileInputStream fileStream = new FileInputStream(file);
        POIFSFileSystem fs = getPOIFS(fileStream);

        // Each selected model column starts typed as Double; addCellValue switches it to String on
        // its first non-numeric value, so a column stays Double only if all its cells in range are
        // numbers, dates, numeric formulas, errors or blanks.
        Iterator dataColumns = selectedColumnsNumberMap.values().iterator();
        while (dataColumns.hasNext()) {
            Integer columnIndex = (Integer) dataColumns.next();
            IColumnMetaData columnMd = dataModel.getColumnMetaData(columnIndex.intValue());

            columnMd.setDataType(Double.class.getName());
        }
        HSSFRequest req = new HSSFRequest();
        HSSFListener processor = new HSSFListener() {
            private boolean inSheet;
            private List sheets = new ArrayList();
            private int sheetnum = 0;
            private int depth = 0;
            private FormulaRecord pendingFormula;
            private SSTRecord sstRecord;
            private List extFormatRecords = new ArrayList();
            private NumberFormat numberFormat = NumberFormat.getInstance();

            // Unlike the header formatter, no grouping and no cap on fraction digits, so
            // 1234567.125 gives "1234567.125"; the decimal separator still follows the default
            // locale.
            private final String formatNumber(final double num) {
                this.numberFormat.setGroupingUsed(false);
                this.numberFormat.setMaximumFractionDigits(Integer.MAX_VALUE);
                return this.numberFormat.format(num);
            }

            private void addCellValue(final CellValueRecordInterface cell, final Object value, final boolean isNumeric) {
                if (this.inSheet) {
                    int column = cell.getColumn();
                    int row = cell.getRow();
                    // The sheet column number is auto-boxed to an Integer key, matching the keys
                    // ExcelReader puts in the map.
                    Integer columnIndex = (Integer) selectedColumnsNumberMap.get(column);
                    // Unselected columns and rows outside startRow..endRow (both inclusive) are
                    // dropped; a kept cell goes to model row row - startRow, so sheet row 5 with
                    // startRow 1 lands in model row 4.
                    if ((columnIndex != null) && ((row >= startRow) && (row <= endRow))) {
                        try {
                            dataModel.setValueAt(value, row - startRow, columnIndex);
                            // selected columns start as numeric; a non-numeric value marks the column as string
                            if (!isNumeric) {
                                IColumnMetaData columnMd = dataModel.getColumnMetaData(columnIndex.intValue());
                                columnMd.setDataType(String.class.getName());
                            }
                        } catch (Exception e) {
                            // Wrapped because processRecord cannot throw checked exceptions; fill
                            // unwraps it after the event loop.
                            throw new RuntimeException(e);
                        }
                    }
                }
            }

            @Override
			public final void processRecord(final Record record) {

                switch (record.getSid()) {
                    case BoundSheetRecord.sid:
                        BoundSheetRecord bsr = (BoundSheetRecord) record;
                        this.sheets.add(bsr);
                        break;
                    case LabelSSTRecord.sid:
                        LabelSSTRecord label = (LabelSSTRecord) record;
                        String value = this.sstRecord.getString(label.getSSTIndex()).getString();
                        // Text cells are trimmed and always mark their column as String.
                        value = value.trim();
                        addCellValue(label, value, false);
                        break;
                    case NumberRecord.sid:
                        NumberRecord numrcd = (NumberRecord) record;
                        String value1 = null;
                        Date dateValue = ExcelUtil.getDateValue(numrcd, this.extFormatRecords);
                        if (dateValue != null) {
                            value1 = DateFormat.getDateTimeInstance().format(dateValue);
                        } else {
                            // Numbers are stored as formatted strings, not Double objects, even
                            // while the column type says Double.
                            value1 = this.formatNumber(numrcd.getValue());
                        }

                        addCellValue(numrcd, value1, true);

                        break;
                    case FormulaRecord.sid:
                        FormulaRecord formula = (FormulaRecord) record;
                        if (formula.hasCachedResultString()) {
                            // the text result follows in a string record
                            this.pendingFormula = formula;
                        } else if (formula.getCachedResultType() == CellType.BOOLEAN.getCode()) {
                            // A cached boolean result is stored as "true" or "false" and marks the
                            // column as String.
                            addCellValue(formula, Boolean.toString(formula.getCachedBooleanValue()), false);
                        } else {
                            double number = formula.getValue();
                            String value2 = this.formatNumber(number);

                            addCellValue(formula, value2, true);
                        }

                        break;
                    case StringRecord.sid:
                        // A StringRecord with no pending formula is ignored; clearing
                        // pendingFormula means each cached text result is used once.
                        if (this.pendingFormula != null) {
                            addCellValue(this.pendingFormula, ((StringRecord) record).getString(), false);
                            this.pendingFormula = null;
                        }
                        break;
                    case BoolErrRecord.sid:
                        BoolErrRecord berr = (BoolErrRecord) record;
                        if (berr.isBoolean()) {
                            addCellValue(berr, Boolean.toString(berr.getBooleanValue()), false);
                        } else {
                            // Error cells store null but count as numeric, so they never turn a
                            // column into String; blank cells below do the same.
                            addCellValue(berr, null, true);
                        }
                        break;
                    case ExtendedFormatRecord.sid:
                        ExtendedFormatRecord extFormat = (ExtendedFormatRecord) record;
                        this.extFormatRecords.add(extFormat);
                        break;
                    case BlankRecord.sid:
                        BlankRecord blank = (BlankRecord) record;
                        addCellValue(blank, null, true);
                        break;
                    case SSTRecord.sid:
                        this.sstRecord = (SSTRecord) record;
                        break;
                    case BOFRecord.sid:
                        BOFRecord bof = (BOFRecord) record;
                        if (this.depth == 0 && bof.getType() != BOFRecord.TYPE_WORKBOOK) {
                            // The same position-based match as in getColumnNames; more top-level
                            // sheet BOFs than sheet records throws IndexOutOfBoundsException.
                            BoundSheetRecord bsheet = (BoundSheetRecord) this.sheets.get(this.sheetnum);
                            if (bsheet.getSheetname().equals(sheet)) {
                                this.inSheet = true;
                            } else {
                                this.inSheet = false;
                            }
                            this.sheetnum++;
                        }
                        this.depth++;
                        break;
                    case EOFRecord.sid:
                        this.depth--;
                        break;
                    default:
                        // Any other cell record type stores its toString text and marks the column
                        // as String.
                        if (record instanceof CellValueRecordInterface) {
                            CellValueRecordInterface cell = (CellValueRecordInterface) record;
                            addCellValue(cell, cell.toString(), false);
                        }
                        break;
                }
            }
        };
        req.addListenerForAllRecords(processor);
        HSSFEventFactory factory = new HSSFEventFactory();
        try {
            factory.processWorkbookEvents(req, fs);
        } catch (RuntimeException e) {
            // A DataException wrapped by addCellValue is rethrown as itself; any other runtime
            // failure becomes a DataException with only its message, and the stream is closed in
            // every case.
            if (e.getCause() instanceof DataException) {
                throw (DataException) e.getCause();
            }
            throw new DataException(e.getMessage());
        } finally {
            fileStream.close();
        }

    }

    /**
     * return column name as Excel shows it (A, B, ..., Z, AA, AB, ...)
     *
     * @param column
     * @return
     */
    public static String getColumnName(int column) {
        // Bijective base-26: after each letter the quotient is reduced by one, so 0 gives A, 25
        // gives Z, 26 gives AA and 27 gives AB; a negative column gives an empty string.
        String result = "";
        while (column >= 0) {
            result = ((char) ((char) (column % 26) + 'A')) + result;
            column = (column / 26) - 1;
        }
        return result;
    }

    private static Date getDateValue(final NumberRecord numrcd, final List extFormatRecords) {
        // A number counts as a date only if it is a valid Excel date serial and its XF record uses
        // one of Excel's built-in date formats; numbers with custom date formats come back as null
        // and are shown as plain numbers.
        if (DateUtil.isValidExcelDate(numrcd.getValue())) {
            ExtendedFormatRecord format = (ExtendedFormatRecord) extFormatRecords.get(numrcd.getXFIndex());
            if (DateUtil.isInternalDateFormat(format.getFormatIndex())) {
                return DateUtil.getJavaDate(numrcd.getValue());
            }
        }

        return null;
    }
}
