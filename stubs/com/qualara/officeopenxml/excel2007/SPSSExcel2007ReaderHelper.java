// Stands in for the xlsx reading helper of the Office Open XML library: the work is handed on to
// Apache POI's XSSF. A sheet is written out as two UTF-8 text files: the description file has one
// line per column, the data file one line per row with every cell ended by character 31 (cell
// text with the XML entities &amp; &lt; &gt; &apos; &quot; for its special characters).
package com.qualara.officeopenxml.excel2007;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class SPSSExcel2007ReaderHelper {

    private static final char CELL_END = (char) 31;

    private XSSFWorkbook workbook;

    /** Opens the xlsx file. */
    public void createExcel2007Reader(String path) throws IOException {
        try (InputStream in = new FileInputStream(new File(path))) {
            workbook = new XSSFWorkbook(in);
        }
    }

    public int getCountOfWorkSheets() {
        return workbook.getNumberOfSheets();
    }

    /** @return the name of the sheet at the zero-based index */
    public String getSheetName(int index) {
        return workbook.getSheetName(index);
    }

    /** @return the zero-based index of the named sheet, -1 if there is none */
    public int findSheetIdFromName(String name) {
        return workbook.getSheetIndex(name);
    }

    /**
     * @param sheetNum the one-based sheet number
     * @return the used range of the sheet: first row, last row, first column, last column (all
     *         zero-based and inclusive); last row and column are -1 for an empty sheet
     */
    public int[] getFileStats(int sheetNum) {
        Sheet sheet = workbook.getSheetAt(sheetNum - 1);
        int firstRow = -1;
        int lastRow = -1;
        int firstCol = Integer.MAX_VALUE;
        int lastCol = -1;
        for (Row row : sheet) {
            if (row.getFirstCellNum() < 0) {
                continue;
            }
            if (firstRow < 0) {
                firstRow = row.getRowNum();
            }
            lastRow = row.getRowNum();
            firstCol = Math.min(firstCol, row.getFirstCellNum());
            lastCol = Math.max(lastCol, row.getLastCellNum() - 1);
        }
        if (firstRow < 0) {
            return new int[] { 0, -1, 0, -1 };
        }
        return new int[] { firstRow, lastRow, firstCol, lastCol };
    }

    /**
     * Writes the cells of the range of the sheet to the description and data files.
     *
     * @param sheetNum the one-based sheet number
     * @param descFile the description file: one line per column, its spreadsheet letter
     * @param dataFile the data file: one line per row, each cell ended by character 31
     * @param range the range from getFileStats
     */
    public void generateSheetDataTempFiles(int sheetNum, String descFile, String dataFile, int[] range)
            throws IOException {
        Sheet sheet = workbook.getSheetAt(sheetNum - 1);
        DataFormatter formatter = new DataFormatter();
        try (Writer desc = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(descFile), "UTF-8"));
                Writer data = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(dataFile), "UTF-8"))) {
            for (int c = range[2]; c <= range[3]; c++) {
                desc.write(columnLetters(c));
                desc.write('\n');
            }
            for (int r = range[0]; r <= range[1]; r++) {
                Row row = sheet.getRow(r);
                for (int c = range[2]; c <= range[3]; c++) {
                    Cell cell = row == null ? null : row.getCell(c);
                    if (cell != null) {
                        data.write(escape(formatter.formatCellValue(cell)));
                    }
                    data.write(CELL_END);
                }
                data.write('\n');
            }
        }
    }

    private static String columnLetters(int column) {
        StringBuilder letters = new StringBuilder();
        for (int c = column; c >= 0; c = c / 26 - 1) {
            letters.insert(0, (char) ('A' + c % 26));
        }
        return letters.toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;")
                .replace("\"", "&quot;");
    }
}
