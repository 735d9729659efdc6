/*
 * Builds legacy workbooks with Apache POI in a temp directory and reads them through ExcelFile and
 * ExcelReader. The helper writes a Notes sheet ahead of Survey, names Survey as the sheet and id
 * as the key column, and each test then sets a column selection before reading. The tests cover
 * which rows and columns become records, the errors for a missing column and a repeated key, and
 * how numbers and formula results come out as text.
 */
package com.qualara.rosetta.component.surveydata.plugins.excel;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.qualara.rosetta.component.surveydata.core.model.ColumnMetaData;
import com.qualara.rosetta.component.surveydata.core.model.DataException;
import com.qualara.rosetta.component.surveydata.core.model.DuplicateIDException;
import com.qualara.rosetta.component.surveydata.core.model.IColumnMetaData;
import com.qualara.rosetta.component.surveydata.core.model.IDataModel;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DecimalFormatSymbols;

import org.apache.poi.hssf.usermodel.HSSFFormulaEvaluator;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The survey-data import of a legacy Excel workbook: the chosen sheet's header names the columns
 * and each later row becomes one record of the data model, keyed by the unique ID column.
 */
class ExcelReaderTest {

    @TempDir
    Path dir;

    /**
     * Numbers become numeric cells, and strings starting with = become formulas without that sign.
     * Other strings become text, and null leaves the cell out, so a row of nulls has no cells at
     * all.
     */
    private ExcelFile workbook(Object[][] surveyRows) throws Exception {
        HSSFWorkbook wb = new HSSFWorkbook();
        wb.createSheet("Notes").createRow(0).createCell(0).setCellValue("not read");
        HSSFSheet sheet = wb.createSheet("Survey");
        for (int r = 0; r < surveyRows.length; r++) {
            HSSFRow row = sheet.createRow(r);
            for (int c = 0; c < surveyRows[r].length; c++) {
                Object v = surveyRows[r][c];
                if (v instanceof Number)
                    row.createCell(c).setCellValue(((Number) v).doubleValue());
                else if (v instanceof String && ((String) v).startsWith("="))
                    row.createCell(c).setCellFormula(((String) v).substring(1));
                else if (v != null)
                    row.createCell(c).setCellValue((String) v);
            }
        }
        // Evaluating makes the saved file hold each formula's result as well as the formula
        // itself.
        HSSFFormulaEvaluator.evaluateAllFormulaCells(wb);
        Path file = dir.resolve("survey.xls");
        try (OutputStream out = Files.newOutputStream(file)) {
            wb.write(out);
        }
        ExcelFile src = new ExcelFile();
        src.setStoredPath(file.toString());
        src.setSheet("Survey");
        src.setUniqueIDColumn("id");
        return src;
    }

    /**
     * The tests use variable type 0 for the key and 1 for data columns; type 0 also lets a column
     * missing from the sheet pass, as the second test shows.
     */
    private static IColumnMetaData column(String name, int variableType) {
        ColumnMetaData md = new ColumnMetaData(name);
        md.setVariableType(variableType);
        return md;
    }

    @Test
    void selectedColumnsOfTheChosenSheetBecomeRecords() throws Exception {
        ExcelFile src = workbook(new Object[][] {
            {"id", "score", "comment"},
            {1, 5, "  friendly staff "},
            {2, 3, "long queues"},
            {null, null, null},
        });
        assertArrayEquals(new String[] {"Notes", "Survey"}, src.getSheetNames());
        assertEquals(3, src.getColumnMetaData().length);
        // the score column is not selected; comment keeps its own place in the sheet
        src.setColumnSelection(new IColumnMetaData[] {column("id", 0), column("comment", 1)});

        IDataModel model = new ExcelReader().read(0, src);

        // The row of nulls yields no record, so only two rows follow the header as records. Just
        // the two selected columns are kept, and the comment loses its leading and trailing
        // spaces.
        assertEquals(2, model.getRowCount());
        assertEquals(2, model.getColumnCount());
        // The id cell holds the number 1 and comes back as 1 with no decimal part, while its
        // column is typed as Double.
        assertEquals("1", model.getValueAt(0, 0));
        assertEquals("friendly staff", model.getValueAt(0, 1));
        assertEquals("long queues", model.getValueById("2", 1));
        assertEquals(Double.class.getName(), model.getColumnMetaData("id").getDataType());
        assertEquals(String.class.getName(), model.getColumnMetaData("comment").getDataType());
    }

    @Test
    void missingOrRepeatedKeysAreRejected() throws Exception {
        ExcelFile src = workbook(new Object[][] {{"id", "comment"}, {1, "a"}, {1, "b"}});

        // a selected column the sheet lacks is an error, unless it is of variable type 0
        src.setColumnSelection(new IColumnMetaData[] {column("id", 0), column("gone", 1)});
        // The selection names gone with variable type 1, and the sheet lacks that column.
        assertThrows(DataException.class, () -> new ExcelReader().read(0, src));

        src.setColumnSelection(new IColumnMetaData[] {column("id", 0), column("gone", 0), column("comment", 1)});
        // With gone at type 0, the read gets past the columns and stops on the two rows both keyed
        // 1.
        assertThrows(DuplicateIDException.class, () -> new ExcelReader().read(0, src));
    }

    @Test
    void formulaTextAndFractionsAreReadAsTheSheetShowsThem() throws Exception {
        ExcelFile src = workbook(new Object[][] {
            {"id", "score", "comment"},
            {1, 0.1234567, "=\"friendly\"&\" staff\""},
        });
        src.setColumnSelection(new IColumnMetaData[] {column("id", 0), column("score", 1), column("comment", 1)});

        IDataModel model = new ExcelReader().read(0, src);

        // The fraction keeps all seven digits and uses the default locale's decimal separator.
        assertEquals("0" + DecimalFormatSymbols.getInstance().getDecimalSeparator() + "1234567", model.getValueAt(0, 1));
        // The comment column holds a formula's computed text and is typed as String.
        assertEquals(String.class.getName(), model.getColumnMetaData("comment").getDataType());
        assertEquals("friendly staff", model.getValueAt(0, 2));
    }
}
