/*
 * Writes an .xlsx workbook with Apache POI whose comment cells hold a line break, an ampersand,
 * escaped markup and quotes. It then reads the workbook through Excel2007File and Excel2007Reader,
 * keyed by the id column.
 */
package com.qualara.rosetta.component.surveydata.plugins.excel2007;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.qualara.rosetta.component.surveydata.core.model.IColumnMetaData;
import com.qualara.rosetta.component.surveydata.core.model.IDataModel;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The survey-data import of an Excel 2007 workbook: a comment that runs over several lines stays
 * one cell of its record, and its text comes back as typed.
 */
class Excel2007ReaderTest {

    @TempDir
    Path dir;

    @Test
    void multiLineAndMarkupCellsStayWhole() throws Exception {
        XSSFWorkbook wb = new XSSFWorkbook();
        XSSFSheet sheet = wb.createSheet("Survey");
        // Every cell, the ids too, is written as a string; the second comment holds the characters
        // &lt; and &gt; literally, and the test expects them back that way.
        String[][] rows = {{"id", "comment"}, {"1", "slow\ncheckout"}, {"2", "AT&T says &lt;b&gt; \"fine\""}};
        for (int r = 0; r < rows.length; r++) {
            XSSFRow row = sheet.createRow(r);
            for (int c = 0; c < rows[r].length; c++)
                row.createCell(c).setCellValue(rows[r][c]);
        }
        Path file = dir.resolve("survey.xlsx");
        try (OutputStream out = Files.newOutputStream(file)) {
            wb.write(out);
        }
        Excel2007File src = new Excel2007File();
        src.setStoredPath(file.toString());
        src.setSheet("Survey");
        src.setUniqueIDColumn("id");
        IColumnMetaData[] columns = src.getColumnMetaData();
        // The comment column is selected before id, so comment is column 0 in the model, while
        // records are still looked up by their id text.
        src.setColumnSelection(new IColumnMetaData[] {columns[1], columns[0]});

        IDataModel model = new Excel2007Reader().read(0, src);

        assertEquals(2, model.getRowCount());
        // The line break stays inside the one cell, and two data rows give two records.
        assertEquals("slow\ncheckout", model.getValueById("1", 0));
        assertEquals("AT&T says &lt;b&gt; \"fine\"", model.getValueById("2", 0));
    }
}
