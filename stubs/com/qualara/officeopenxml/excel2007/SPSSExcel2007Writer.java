// Stands in for the xlsx writing helper of the Office Open XML library: the work is handed on to
// Apache POI's XSSF. It reads the data file that the export writes (one line per row, cells
// separated by character 31) and writes each row to the first sheet of a new workbook.
package com.qualara.officeopenxml.excel2007;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;

public class SPSSExcel2007Writer {

    private static final String CELL_SEPARATOR = "" + (char) 31;

    /**
     * Writes the xlsx file.
     *
     * @param outputFile the xlsx file to write
     * @param descFile the description file (the column names, one a line)
     * @param dataFile the data file (the title row, then the data rows)
     * @param deleteInputFiles whether the description and data files are deleted afterwards
     */
    public void generateXLSXFile(String outputFile, String descFile, String dataFile, boolean deleteInputFiles)
            throws IOException {
        SXSSFWorkbook workbook = new SXSSFWorkbook();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(dataFile), "UTF-8"))) {
            Sheet sheet = workbook.createSheet();
            int rowNum = 0;
            String line;
            while ((line = in.readLine()) != null) {
                Row row = sheet.createRow(rowNum++);
                String[] cells = line.split(CELL_SEPARATOR, -1);
                for (int c = 0; c < cells.length; c++) {
                    row.createCell(c).setCellValue(cells[c]);
                }
            }
            try (OutputStream out = new FileOutputStream(outputFile)) {
                workbook.write(out);
            }
        } finally {
            workbook.dispose();
            workbook.close();
        }
        if (deleteInputFiles) {
            new File(descFile).delete();
            new File(dataFile).delete();
        }
    }
}
