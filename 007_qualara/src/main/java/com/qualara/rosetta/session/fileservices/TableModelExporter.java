/*
 * Writes a table model, optionally preceded by a header model whose columns sit in front of each
 * data row, either as separator-delimited text or as HTML table pages encoded in UTF-8. Delimited
 * output walks the rows, or the columns when transposed, writing column names first when asked and
 * formatting each cell through an optional TableDataFormatter. HTML output writes a shared
 * stylesheet, then either one table page or a main page, a contents page and one file per page
 * chosen by TablePageMaster. Each table page is framed by the static HEADER and FOOTER, built once
 * when the class loads.
 */
package com.qualara.rosetta.session.fileservices;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.util.LocaleData;
import com.qualara.rosetta.session.util.ModelClipboardHandler;
import com.qualara.rosetta.ui.model.TableSorter;
import com.qualara.util.io.LocalFileUtil;
import com.qualara.util.web.HTMLTableOutputer;
import com.qualara.util.web.HTMLUtilities;
import com.qualara.util.web.MultiPageHTMLUtilities;
import com.qualara.util.web.TableDataFormatter;

import java.awt.Color;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.swing.table.TableModel;

/**
 * Writes a table model, with an optional header model, to delimited text or HTML files.
 * 
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class TableModelExporter {

	protected static final String STYLESHEET = "spss_tablemodel.css";

	/**
	 * Built with the same STYLESHEET name that writeHTML uses for the stylesheet file it writes
	 * into the pages' directory.
	 */
	protected static final String HEADER = HTMLUtilities.htmlPageHeader(null, STYLESHEET, "UTF-8");

	protected static final String FOOTER = HTMLUtilities.htmlPageFooter();
	
	public static final String COMMA = ",";
	
	/**
	 * Every line ends with CRLF, whatever the platform line separator is.
	 */
	public static final String NEW_LINE = "\r\n";
	
	public static final String TAB = "\t";
	
	protected BufferedWriter writer;

	private final LocaleData localeData;
	
	private final TableModel model;

	private final TableModel headerModel;
	
	public void dispose() {
		this.writer = null;
	}

	public TableModelExporter(LocaleData localeData, TableModel model, TableModel headerModel) {
		this.localeData= localeData;
		this.model = model;
		this.headerModel = headerModel;
	}
	
	protected TableModel getDataTableModel() {
		return this.model;
	}

	protected TableModel getHeaderTableModel() {
		return this.headerModel;
	}
	
	public void writeCSVDelimitedText(File file) throws IOException {
		this.writeDelimitedText(file, COMMA, true, false);
	}
	
	public void writeTabDelimitedText(File file, boolean includeColNames) throws IOException {
		this.writeDelimitedText(file, TAB, includeColNames,false);
	}
	
	public void writeTabDelimitedText(File file) throws IOException {
		this.writeDelimitedText(file, TAB, true,false);
	}
	
	public void writeDelimitedText(File file, String seperator, boolean includeColNames,boolean transpose) throws IOException {
		this.writeDelimitedText(file, seperator, includeColNames, transpose, null);		
	}

	/**
	 * Delimited output goes through FileWriter, so it uses the platform default charset rather
	 * than the UTF-8 used for HTML table pages.
	 */
	public void writeDelimitedText(File file, String seperator, boolean includeColNames,boolean transpose, TableDataFormatter formatter) throws IOException {

		LocalFileUtil.openFile(file);
		
		final String baseName = LocalFileUtil.getBaseName(file);
		
		BufferedWriter writer = new BufferedWriter(new FileWriter(file.getCanonicalFile()));
		
		writeExportRepresentation(writer, formatter, seperator, includeColNames, baseName,transpose);
		
		writer.close();
				
	}

	protected void writeExportRepresentation(Writer writer, TableDataFormatter dataFormatter, String seperator, boolean includeColNames,
			String baseName) throws IOException {
		writeExportRepresentation(writer, dataFormatter, seperator, includeColNames, baseName, false);
	}

	protected void writeExportRepresentation(Writer writer, TableDataFormatter dataFormatter, String seperator, boolean includeColNames,
			String baseName,boolean transpose) throws IOException {

		if (model != null) {

			int numRows = calulateNumRows(model, includeColNames, transpose);

			if (!transpose) {
				for (int rowIndex = 0; rowIndex < numRows; rowIndex++) {

					// write the header model columns in front of the row
					if (headerModel != null) {
						int nHCols = headerModel.getColumnCount();
						for (int indentIndex = 0; indentIndex < nHCols; indentIndex++) {
							// Header columns get a separator after every cell, including the last
							// one, so the data cells that follow on the same line stay separated.
							if (rowIndex == 0 && includeColNames) {
								writer.write(headerModel.getColumnName(indentIndex));
								writer.write(seperator);
							} else {
								final int realRowIndex = !includeColNames ? rowIndex : rowIndex - 1;
								Object headerValue = headerModel.getValueAt(realRowIndex, indentIndex);
								writer.write(headerValue != null ? headerValue.toString() : "");
								writer.write(seperator);
							}
						}

					}	
					
					for (int colIndex = 0; colIndex < model.getColumnCount(); colIndex++) {

						if (rowIndex == 0 && includeColNames) { // print out the column names
							writer.write(model.getColumnName(colIndex));
							// only add separator if its not the last text
							if (colIndex + 1 < model.getColumnCount()) {
								writer.write(seperator);
							}

						} else {
							final int realRowIndex = !includeColNames ? rowIndex : rowIndex - 1;
							
							Object value = model.getValueAt(realRowIndex, colIndex);

							// Behind a TableSorter the clipboard value is read from the base model
							// at the model row of the sorted row; the value read above is replaced
							// in both branches.
							if (isClipboardHandler(getBaseModel(model))) {
								value = ((ModelClipboardHandler) getBaseModel(model)).getClipboardValueAt(
										(model instanceof TableSorter) ? ((TableSorter) model).getRealIndex(realRowIndex) : realRowIndex, colIndex);
							} else {
                                value = model.getValueAt(realRowIndex, colIndex);
							}

							// A non-null value goes through the formatter when one is given, and
							// through toString otherwise. A null data cell is written as the
							// literal $null$, while a null header cell becomes an empty string.
							String stringValue = (dataFormatter != null && value != null) ? dataFormatter.getFormattedStringForCellValue(value)
									: ((value != null) ? value.toString() : "$null$");

							writer.write(stringValue);
							// only add separator if its not the last text
							if (colIndex + 1 < model.getColumnCount()) {
								writer.write(seperator);
							}

						}
					}
					// print a new line
					writer.write(NEW_LINE);
				}
			} else {
				
				// write the header model columns as leading lines
				if (headerModel != null && includeColNames) {
					// In transposed output the header columns become leading lines, but only when
					// column names are included. Each such line starts with the header column's
					// name, followed by that column's value for every data row.
					int nHCols = headerModel.getColumnCount();
					for (int indentIndex = 0; indentIndex < nHCols; indentIndex++) {
						for (int rowIndex = 0; rowIndex < numRows; rowIndex++) {
							if (rowIndex == 0) {
								writer.write(headerModel.getColumnName(indentIndex));
								writer.write(seperator);
							} else {
								Object value = headerModel.getValueAt(rowIndex - 1, indentIndex);
								String stringValue = (value != null ? value.toString() : "");
								writer.write(stringValue);
								// only add separator if its not the last text
								if (rowIndex < numRows - 1) {
									writer.write(seperator);
								}
							}
						}
						// print a new line
						writer.write(NEW_LINE);
					}

				}
				
				// Each data column becomes one output line: its name first when names are
				// included, then its value for every row. For example, a 3-row, 2-column model
				// with names gives 2 lines of 4 cells each.
				for (int colIndex = 0; colIndex < model.getColumnCount(); colIndex++) {
					for (int rowIndex = 0; rowIndex < numRows; rowIndex++) {
						if (rowIndex == 0 && includeColNames) { // print out the column names
							writer.write(model.getColumnName(colIndex));
							writer.write(seperator);
						} else {
							final int realRowIndex = !includeColNames ? rowIndex : rowIndex - 1;
							
							Object value = model.getValueAt(realRowIndex, colIndex);
							// Unlike the row-wise branch, this path formats through
							// getFormattedStringAt and has no clipboard lookup, so values come
							// straight from model.
							String stringValue = (dataFormatter != null && value != null) ? dataFormatter.getFormattedStringAt(model, realRowIndex, colIndex)
									: ((value != null) ? value.toString() : "$null$");
							writer.write(stringValue);
							// only add separator if its not the last text
							if (rowIndex + 1 < model.getRowCount() + 1) {
								writer.write(seperator);
							}
						}
					}
					// print a new line
					writer.write(NEW_LINE);
				}

			}

		}
	}

	private static boolean isClipboardHandler(TableModel model) {
		TableModel baseModel = getBaseModel(model);
		return (baseModel instanceof ModelClipboardHandler);
	}

	/**
	 * Unwraps one level of TableSorter so the clipboard check and lookup see the model underneath;
	 * any other model is returned unchanged.
	 */
	private static TableModel getBaseModel(TableModel model) {
		return (model instanceof TableSorter) ? ((TableSorter) model)
				.getModel() : model;
	}

	/**
	 * The transpose flag does not change the count; transposed output uses it as the number of
	 * cells per line.
	 */
	private int calulateNumRows(TableModel model, boolean includeColNames, boolean transpose) {
		
			return (!includeColNames ? model.getRowCount() : model.getRowCount() + 1);
		
	}

	public void writeHTML(HTMLTableOutputer htmlOutputer, String title, String fileFullPathName, boolean singlePageOutput,
			int numRowsPerPage, HTMLLegendWriter legendWriter) throws IOException {

		final File file = new File(fileFullPathName);
		String extension = LocalFileUtil.getExtension(file);

		// When the requested name has no extension, the pages are written with .html.
		if (extension.length() <= 0) {
			extension = ".html";
		}

		final String directory = LocalFileUtil.getDirectoryName(fileFullPathName);

		final String fileNameNoExt = LocalFileUtil.removeExtension(file.getName(), extension);

		final String stylesheet = LocalFileUtil.createFileName(directory, STYLESHEET); 
		
		// -1 is replaced by the row count so that one page can hold every row; a 120-row model
		// then uses a page size of 120.
		numRowsPerPage = (numRowsPerPage == -1) ? model.getRowCount() : numRowsPerPage;
		
		TablePageMaster tablePageMaster = new TablePageMaster(model, numRowsPerPage);
		
		// A null outputer is replaced by a default one for this locale and these models, which has
		// no session formatter or cell styles installed.
		htmlOutputer = (htmlOutputer != null) ? htmlOutputer : new HTMLTableOutputer(this.localeData.getLocale(), model, headerModel);
		
		int pageCount = tablePageMaster.getPageCount();
		// With no pages, nothing is written, not even the stylesheet.
		if (pageCount > 0) {
			FileWriter writer = new FileWriter(stylesheet);
			htmlOutputer.appendStyles(writer);
			writer.close();

			// Only the single-page path prints the title on the table page. In the multi-page path
			// the title goes to the contents page, and the page files are given null.
			if (pageCount == 1 || singlePageOutput) {
								
				// single page document
				writeTablePage(htmlOutputer, title, LocalFileUtil.createFileName(directory, fileNameNoExt, extension), tablePageMaster.getStartRow(1), tablePageMaster.getRowsThisPage(1), legendWriter);
				
			} else {

				MultiPageHTMLUtilities.writeMainPage(directory, fileNameNoExt, extension);

				MultiPageHTMLUtilities.writeContentsPage( 
						this.localeData.getString("session.labels", "DisplayRecords"), 
						tablePageMaster.getPageList(), 
						title, 
						directory, 
						fileNameNoExt, 
						extension);

				// Pages are numbered from 1 to getPageCount inclusive, matching the start-row and
				// rows-per-page lookups used for page 1 above.
				for (int page = 1; page < tablePageMaster.getPageCount() + 1; page++) {

					//writing tables
					writeTablePage(htmlOutputer, null, 
							LocalFileUtil.createFileName(directory, tablePageMaster.getFileNameForPage(page, fileNameNoExt,null), extension), 
							tablePageMaster.getStartRow(page), 
							tablePageMaster.getRowsThisPage(page), 
							legendWriter);					
				}
			}
		}

	}

	/**
	 * Writes the optional scripts, followed by the page header, the body and the page footer.
	 * 
	 * @param scripts
	 * @param body
	 * @param fileFullPathName
	 * @throws IOException
	 */
	protected void writePage(String scripts, String body, String fileFullPathName) throws IOException {
		// Unlike writeTablePage, this writes the scripts before HEADER, so they come ahead of the
		// page header in the file.
		File file = LocalFileUtil.openFile(fileFullPathName);		
		
		Writer utf8Writer = new OutputStreamWriter(new FileOutputStream(file), "UTF8");
		BufferedWriter writer = new BufferedWriter(utf8Writer);
			
		if(scripts != null){
			writer.write(scripts, 0, scripts.length());
		}
		
		writer.write(HEADER, 0, HEADER.length());
		writer.write(body, 0, body.length());
		writer.write(FOOTER, 0, FOOTER.length());
		writer.close();

	}

	
	/*
	 * Writes the table page
	 */
	protected void writeTablePage(HTMLTableOutputer htlmOutputer, String title, String fileFullPathName, int startRowIndex,
			int rowsThisPage, HTMLLegendWriter legendWriter) throws IOException {


		// openFile returns the File written below; the directory and base name are derived only to
		// pass to the legend writer.
		File file = LocalFileUtil.openFile(fileFullPathName);	
		
		String directory = LocalFileUtil.getDirectoryName(fileFullPathName);

		String baseName = LocalFileUtil.getBaseName(fileFullPathName);

		Writer utf8Writer = new OutputStreamWriter(new FileOutputStream(file), "UTF8");
		BufferedWriter writer = new BufferedWriter(utf8Writer);

		writer.write(HEADER, 0, HEADER.length());

		if (title != null) {
			String text = "<CENTER>"
					+ HTMLUtilities.makeText(title, "5", HTMLUtilities.getHtmlHexString(Color.black), true)
					+ "</CENTER>";

			writer.write(text, 0, text.length());
			writer.write("<BR>", 0, "<BR>".length());
		}

		// Only the rows listed by getArrayForRows are rendered, which is how each page file gets
		// its own slice of the model.
		htlmOutputer.writeModelHtmlRepresentation(writer, getArrayForRows(startRowIndex, rowsThisPage));

		if (legendWriter != null) {
			legendWriter.writeLegend(writer, model, htlmOutputer, directory, baseName);
		}

		writer.write(FOOTER, 0, FOOTER.length());
		writer.close();
		

	}
	
	/**
	 * Builds consecutive indices: startIndex 20 and numRows 5 give {20, 21, 22, 23, 24}, and
	 * numRows 0 gives an empty array.
	 */
	protected int[] getArrayForRows(int startIndex, int numRows) {
		int[] selectedRows = new int[numRows];

		for (int index = 0; index < numRows; index++) {
			selectedRows[index] = startIndex + index;
		}
		return selectedRows;
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	public static interface HTMLLegendWriter {
		/**
		 * Called on every table page after the table and before FOOTER, with the page file's
		 * directory and base name.
		 */
		public void writeLegend(Writer writer, TableModel model, HTMLTableOutputer outputer, String directory,
				String baseName) throws IOException;
	}
	

}
