/*
 * Exports a Swing table model to a file in the format chosen at construction. export dispatches on
 * that format to one of four generators; each backs up the target file and then hands the model to
 * a new TableModelExporter. The delimited paths pass the transpose flag and a locale-aware cell
 * formatter. The HTML path builds an outputer, installs the same formatter and the session cell
 * styles, then passes the pagination settings. The transpose, pagination and lines-per-page
 * settings are plain fields read during export, so they must be set before export is called.
 */
package com.qualara.rosetta.session.export;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.core.FileFormat;
import com.qualara.rosetta.component.util.FormatHelper;
import com.qualara.rosetta.session.fileservices.TableModelExporter;
import com.qualara.rosetta.session.util.LocaleData;
import com.qualara.util.io.LocalFileUtil;
import com.qualara.util.web.DefaultHTMLTableLook;
import com.qualara.util.web.HTMLTableOutputer;
import com.qualara.util.web.TableDataFormatter;

import java.awt.Color;
import java.io.File;
import java.io.IOException;

import javax.swing.table.TableModel;

/**
 * The purpose of this class is to export a table model to HTML, plain text
 * or delimited files.
 * 
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class DefaultTableExporter extends AbstractExporter {

	/**
	 * Data rows to export, replaceable through setTableModel between exports; TableModelExporter
	 * unwraps a TableSorter to reach clipboard values underneath.
	 */
	private TableModel model;
	
	private TableModel headerModel;
	
	private String name;
	
	private boolean transpose = false;
	
	private boolean paginate = false;
	
	/**
	 * -1 means no page size; TableModelExporter.writeHTML turns -1 into the model's row count, so
	 * a single page can hold every row.
	 */
	private int linesPerPage = -1;
	
	public DefaultTableExporter(FileFormat format, TableModel model, String name) {
		super(format);
		this.model = model;
		this.headerModel = headerModel;
		this.name = name;
	}
	
	public TableModel getTableModel() {
		return this.model;
	}
	
	/**
	 * Note that a TableModelSorter may be passed to the export method that calls
	 * an exporter.
	 * @param model
	 */
	public void setTableModel(TableModel model) {
		this.model = model;
	}
	
	protected TableModel getHeaderModel() {
		return headerModel;
	}
	
	protected String getName() {
		return this.name;
	}
	
	/**
	 * A format other than the four checked here falls through every branch, so nothing is written
	 * and no backup is made. PLAIN_TEXT and TAB_DELIMITED both produce tab-separated text with
	 * column names.
	 */
	public void export(File file, LocaleData localeData) throws IOException {
		
		FileFormat format = getExportFormat();
				
		if(format == FileFormat.HTML) {
			this.generateHTMLFile(file, localeData);
		}else if(format == FileFormat.PLAIN_TEXT) {
			this.generateTextFile(file, localeData);
		}else if(format == FileFormat.COMMA_DELIMITED) {
			this.generateDelimitedFile(file, localeData);
		}else if(format == FileFormat.TAB_DELIMITED) {
			this.generateFormattedFile(file, localeData);
		}
		
	}

	/**
     * This method generates Table output in Text format.
     */
	public void generateTextFile(File file, LocaleData localeData) throws IOException {
		
		// Runs before TableModelExporter opens the same path for writing, so the backup sees the
		// file as it was before this export.
		LocalFileUtil.backup(file);
		
		TableModelExporter exporter = new TableModelExporter(localeData, getTableModel(), getHeaderModel());
		
		exporter.writeDelimitedText(file, TableModelExporter.TAB, true, this.isTransposed(), this.createTableDataFormatter(localeData));
		
	}

	/**
     * This method generates Table output in HTML.
     */
	public void generateHTMLFile(File file, LocaleData localeData) throws IOException {
		
		LocalFileUtil.backup(file);
		
		HTMLTableOutputer outp = createHTMLTableOutputer(localeData);
		
		// Registered for Object.class, the common base class of every cell value, so the locale
		// formatter is set at the most general level.
		outp.setClassDataFormatter(Object.class, this.createTableDataFormatter(localeData));
		
		configureHTMLTableOutputer(outp, file);
		
		TableModelExporter exporter = new TableModelExporter(localeData, getTableModel(), getHeaderModel());
		
		// singlePageOutput is the inverse of the paginate flag. With paginate false, all rows go
		// into one file whatever linesPerPage holds. With paginate true, the pages come from
		// TablePageMaster using linesPerPage.
		exporter.writeHTML(outp, getName(), file.getAbsolutePath(), !isOutputPaginated(), this.getNumberOfLinesPerPage(), this.createHTMLLegendWriter());
		
		
	}

	/**
     * This method generates Table output in CSV format.
     */
	public void generateDelimitedFile(File file, LocaleData localeData) throws IOException {
		
		LocalFileUtil.backup(file);
		
		TableModelExporter exporter = new TableModelExporter(localeData, getTableModel(), getHeaderModel());
		
		exporter.writeDelimitedText(file, TableModelExporter.COMMA, true, this.isTransposed(), this.createTableDataFormatter(localeData));
		
	}

	/**
     * This method generates Table output in tab delimited format.
     */
	public void generateFormattedFile(File file, LocaleData localeData) throws IOException {
		
		LocalFileUtil.backup(file);
		
		TableModelExporter exporter = new TableModelExporter(localeData, getTableModel(), getHeaderModel());
		
		exporter.writeDelimitedText(file, TableModelExporter.TAB, true, this.isTransposed(), this.createTableDataFormatter(localeData));
		
	}
	
	protected HTMLTableOutputer createHTMLTableOutputer(LocaleData localeData) {
		DefaultHTMLTableLook factory = new DefaultHTMLTableLook();
		return new HTMLTableOutputer(localeData.getLocale(), model, headerModel);
	}
	
	/**
	 * Bottom-highlight cells get blue text on red, while top and selected cells get black on
	 * white; these are the two colour pairs SessionHTMLCellOutputer builds its styles from.
	 */
	protected void configureHTMLTableOutputer(HTMLTableOutputer outputer, File file) {
		outputer.setDefaultHTMLCellOutputer(new SessionHTMLCellOutputer(
			    Color.BLACK, Color.WHITE, 
			    Color.BLUE, Color.red));
		
	}
	
	protected TableDataFormatter createTableDataFormatter(LocaleData localeData) {
		FormatHelper formatHelper = new FormatHelper(localeData.getLocale());
		return new SessionTableDataFormatter(formatHelper);
	}
	
	/**
	 * Returns null, so writeTablePage writes no legend; a subclass can override this to add one
	 * after each table page.
	 */
	protected TableModelExporter.HTMLLegendWriter createHTMLLegendWriter() {
		return null;
	}
	
	public void setNumberOfLinesPerPage(int lines) {
		this.linesPerPage = lines;
	}
	
	public int getNumberOfLinesPerPage() {
		return linesPerPage;
	}

	
	public void setOutputPaginated(boolean paged) {
		this.paginate = paged;
	}
	
	public boolean isOutputPaginated() {
		return paginate;
	}
	
	public void setTransposed(boolean transpose) {
		this.transpose = transpose;
	}
	
	public boolean isTransposed() {
		return this.transpose;
	}
	
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	protected static class SessionTableDataFormatter implements TableDataFormatter {
		
		private final FormatHelper formatHelper;
		
		public SessionTableDataFormatter(FormatHelper formatHelper) {
			this.formatHelper = formatHelper;
		}
		
		/**
		 * Reads the raw cell and then formats it through the single-value path, so transposed and
		 * row-wise output format cells the same way.
		 */
		public String getFormattedStringAt(TableModel tableModel, int row, int col) {
			return getFormattedStringForCellValue(tableModel.getValueAt(row, col));
		}

		public String getFormattedStringForCellValue(Object value) {
			// Formatting is delegated to the FormatHelper built from the export locale in
			// createTableDataFormatter.
			return formatHelper.formatObject(value);
		}
		
	}
	
}
