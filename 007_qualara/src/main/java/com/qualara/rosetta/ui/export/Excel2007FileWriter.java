/*
 * Exports rows to an Excel 2007 workbook in two stages: createFile empties the output file and
 * opens two temporary text files, writeTitleRows and writeRowData append to them, and closeFile
 * passes both temporary paths and the output name to SPSSExcel2007Writer. The descriptor file
 * holds one column name per line, and the data file holds one record per line with cells joined by
 * character 31. writeTitleRows must run before any writeRowData because it sets the column count
 * that later rows are padded or cut to.
 */
package com.qualara.rosetta.ui.export;

import com.qualara.copyright.Copyright;
import com.qualara.officeopenxml.excel2007.SPSSExcel2007Writer;
import com.qualara.rosetta.session.QuestionDataHelper;
import com.qualara.rosetta.ui.dialog.ExportOptionsSettings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.PosixFilePermissions;

import org.apache.logging.log4j.LogManager;

@Copyright
public class Excel2007FileWriter extends ExportFileWriter {

  /**
   * Both streams are opened in createFile and closed in closeFile, so writes belong between those
   * two calls.
   */
  FileOutputStream dataStream = null;
  FileOutputStream descStream = null;
  int nCurrentSheet = 0;
  File tmpDescFile;
  File tmpDataFile;
  /**
   * Set by writeTitleRows to the number of names; writeRowData emits exactly this many cells per
   * record.
   */
  int nColumns = 1;
  ExcelExportNameEngine excelExportNameEngine;

  /**
   * Constructor.
   *
   * @param filename  The full filename of the output file.
   */
  public Excel2007FileWriter(String filename) {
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

    FileOutputStream workbook;
    try {
      // Opening with append false creates the file or cuts an existing one to zero length before
      // it is closed again.
      workbook = new FileOutputStream(sOutputFileName, false);
      workbook.close();
    } catch (IOException e) {
      LogManager.getLogger(getClass().getName()).debug("", e);
    }
    try {
      // Owner-only permissions where the file system has them; Windows has no POSIX attributes.
      FileAttribute<?>[] attributes = FileSystems.getDefault().supportedFileAttributeViews()
          .contains("posix") ? new FileAttribute<?>[] {PosixFilePermissions.asFileAttribute(
          PosixFilePermissions.fromString("rw-------"))} : new FileAttribute<?>[0];
      tmpDescFile = Files.createTempFile("desc", ".txt", attributes).toFile();
      tmpDataFile = Files.createTempFile("data", ".txt", attributes).toFile();
    } catch (IOException e) {
      LogManager.getLogger(getClass().getName()).debug("", e);
    }
    try {
      descStream = new FileOutputStream(tmpDescFile);
      dataStream = new FileOutputStream(tmpDataFile);
    } catch (FileNotFoundException e) {
      LogManager.getLogger(getClass().getName()).debug("", e);
    }
  }

  /** {@inheritDoc} */
  @Override
  public void closeFile() throws Exception {
    // The streams are closed first so the temporary files are complete before their paths are
    // handed on.
    dataStream.close();
    descStream.close();
    SPSSExcel2007Writer writer = new SPSSExcel2007Writer();
    writer.generateXLSXFile(sOutputFileName, tmpDescFile.getAbsolutePath(),
        tmpDataFile.getAbsolutePath(), false);
  }

  /** {@inheritDoc} */
  @Override
  public int addQuestion(String sQuestionId, String displayText) {
    // No per-question sheet is created here, and every call returns 1.
    return 1;
  }

  /** {@inheritDoc} */
  @Override
  public void writeTitleRows(String[] sNameData, String[] sLabelData) throws IOException {
    // Write the first row cells with names from sNameData.
    int nNumCells = sNameData.length;
    nColumns = nNumCells;
    String rowData = "";
    for (int i = 0; i < nNumCells; i++) {
      String cell = sNameData[i];
      if (cell == null) {
        cell = "";
      }
      // For names {"id","q1"} the descriptor gets "id\nq1\n" and the data file one header line of
      // id, character 31, q1 and a newline; a null name is written as empty text.
      String descData = cell + "\n";
      if (i != (nNumCells - 1)) {
        rowData = rowData + cell + (char) 31;
      } else {
        rowData = rowData + cell + "\n";
      }

      descStream.write(descData.getBytes("UTF-8"));
    }
    dataStream.write(rowData.getBytes("UTF-8"));
  }

  /** {@inheritDoc} */
  @Override
  public void writeRowData(String[] sRowData) {

    int nNumCells = sRowData.length;
    String sCellData = "";
    String empty = " ";
    // For three columns and the row {"a", null}, the result is a, separator, separator, one space,
    // newline: null cells become empty, positions past the row's end become a single space, and
    // cells beyond nColumns are dropped.
    for (int i = 0; i < nColumns; i++) {
      if (i < nNumCells) {
        String cell = sRowData[i];


        if (cell == null) {
          cell = "";
        }
        sCellData = sCellData + cell;
        empty = "";
      }
      if (i != (nColumns - 1)) {
        sCellData = sCellData + empty;
        sCellData = sCellData + (char) 31;
      } else {
        sCellData = sCellData + empty;
        sCellData = sCellData + "\n";
      }
      // Resetting to a space makes the next column fall back to the placeholder unless sRowData
      // has a cell for it.
      empty = " ";
    }

    try {
      dataStream.write(sCellData.getBytes("UTF-8"));
    } catch (IOException e) {
      LogManager.getLogger(getClass().getName()).debug("", e);
    }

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
    // Built on the first call; later calls return that same engine whatever arguments they pass.
    if (excelExportNameEngine == null) {
      excelExportNameEngine = new ExcelExportNameEngine(exportOptionsSettings, questionDataHelper);
    }
    return excelExportNameEngine;
  }
}
