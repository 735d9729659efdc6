package com.qualara.rosetta.ui.export;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.QuestionDataHelper;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.dialog.ExportOptionsSettings;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.text.ParseException;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellType;

@Copyright
public class ExcelFileWriter extends ExportFileWriter {

  FileOutputStream fos = null;
  HSSFWorkbook wb;
  HSSFSheet sheet;
  HSSFRow currentRow;
  int nCurrentSheet = 0;
  ExcelExportNameEngine excelExportNameEngine;

  /**
   * Constructor.
   *
   * @param filename  The full filename of the output file.
   */
  public ExcelFileWriter(String filename) {
    super(filename);
  }

  /** {@inheritDoc} */
  @Override
  public short getEncoding() {
    return 0;
  }

  /** {@inheritDoc} */
  @Override
  public void createFile() {
    wb = new HSSFWorkbook();
  }

  /** {@inheritDoc} */
  @Override
  public void closeFile() throws IOException {
    try {
      fos = new FileOutputStream(sOutputFileName);
      wb.write(fos);
      fos.close();
    } catch (FileNotFoundException el) {
      throw new FileNotFoundException("file not found");
    } catch (IOException e1) {
      throw new IOException("close failed");
    }
  }

  //////////////////
  //Public Methods//
  //////////////////

  /**
   * Add a specified worksheet.
   *
   * @param sheetName  Name of worksheet to be added.
   */
  public void addSheet(String sheetName) {
    // Retrieve the new sheet (this is the only way to initialize a new HSSFSheet).
    sheet = wb.createSheet();
    wb.setSheetName(nCurrentSheet, sheetName);
    nCurrentSheet++;
  }

  /** {@inheritDoc} */
  @Override
  public int addQuestion(String sQuestionId, String displayText) {
    // Retrieve the next sheet (this is the only way to initialize a new HSSFSheet).
    sheet = wb.createSheet();
    sheet.setColumnWidth(0, 15 * 256);// 15 characters wide.
    try {
      wb.setSheetName(nCurrentSheet, displayText);
    } catch (IllegalArgumentException e) {
      String sSheetName = UILocale.getLabel("DataExport_QuestionPrefix");
      sSheetName = sSheetName + (nCurrentSheet + 1);
      wb.setSheetName(nCurrentSheet, sSheetName);
    }
    nCurrentRow = 0;

    // Update sheet number
    nCurrentSheet++;
    return nCurrentSheet;
  }

  /** {@inheritDoc} */
  @Override
  public void writeTitleRows(String[] sNameData, String[] sLabelData) throws IOException {
    // Write the first row cells with names from sNameData.
    int nNumCells = sNameData.length;

    currentRow = sheet.createRow(nCurrentRow);
    for (int i = 0; i < nNumCells; i++) {

      String sCellData = sNameData[i];
      HSSFCell cell = currentRow.createCell((short) i);
      cell.setCellType(CellType.STRING);
      cell.setCellValue(new HSSFRichTextString(sCellData));
    }

    //Increment row number
    nCurrentRow++;

    //Write the data
    writeRowData(sLabelData);
  }

  /** {@inheritDoc} */
  @Override
  public void writeRowData(String[] sRowData) {

    int nNumCells = sRowData.length;
    currentRow = sheet.createRow(nCurrentRow);
    for (int i = 0; i < nNumCells; i++) {

      String sCellData = sRowData[i];
      HSSFCell cell = currentRow.createCell((short) i);
      if (bNumericIdValue && i == nIdColumn) {
        try {
          double number = NumberFormat.getInstance().parse(sCellData).doubleValue();
          cell.setCellType(CellType.NUMERIC);
          cell.setCellValue(number);
        } catch (ParseException e) {
          cell.setCellType(CellType.STRING);
          cell.setCellValue(new HSSFRichTextString(sCellData));
        }
      } else if (exportResponseFlags() && i == 1) {
        try {
          int number = NumberFormat.getInstance().parse(sCellData).intValue();
          cell.setCellType(CellType.NUMERIC);
          cell.setCellValue(number);
        } catch (ParseException e) {
          cell.setCellType(CellType.NUMERIC);
          cell.setCellValue(new HSSFRichTextString(sCellData));
        }
      } else {
        cell.setCellType(CellType.STRING);
        cell.setCellValue(new HSSFRichTextString(sCellData));
      }
    }
    //Increment row number
    nCurrentRow++;
  }

  /**
   * Returns the implementation of the export name engine for the current file writer.
   *
   * @param exportOptionsSettings The export options
   * @param questionDataHelper The question data helper
   * @return The excel export name engine
   */
  public ExportNameEngine getExportNameEngine(ExportOptionsSettings exportOptionsSettings,
      QuestionDataHelper questionDataHelper) {
    if (excelExportNameEngine == null) {
      excelExportNameEngine = new ExcelExportNameEngine(exportOptionsSettings, questionDataHelper);
    }
    return excelExportNameEngine;
  }
}
