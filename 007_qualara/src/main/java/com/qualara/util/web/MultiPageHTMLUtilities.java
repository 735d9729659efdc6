package com.qualara.util.web;

import com.qualara.copyright.Copyright;
import com.qualara.util.io.FileUtil;

import java.awt.Color;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

/**
 * This class provides functionality to create multiple HTML pages with a central control page
 * and one or more content pages.
 * 
 * Levels of files will be as follows:
 *  <br /> htmlFile.html        = Main Frame page  
 *  <br /> htmlFile_contents.html  = Contents (Control) frame with a title at the top 
 *  <br /> htmlFile_1.html          = First Content Page
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class MultiPageHTMLUtilities {

	private static final String ROW_SELECTION_COMBO = "RowSelectionCombo"; //$NON-NLS-1$
	/**
	 * Header and footer are built once at class load with UTF-8, matching the UTF8 writer in
	 * writeBodyPage.
	 */
	private static final String HEADER = HTMLUtilities.htmlPageHeader(null, "UTF-8"); //$NON-NLS-1$
	private static final String FOOTER = HTMLUtilities.htmlPageFooter();
	private static final String HTML_EXT = ".html"; //$NON-NLS-1$
	private static final String HTM_EXT = ".htm"; //$NON-NLS-1$
	private static final String CONTENTS = "_contents"; //$NON-NLS-1$


	private MultiPageHTMLUtilities() { }

	/**
	 * This method performs write the main page html (control page).
	 * @param dirName - String
	 * @param fileNameNoExt - String
	 * @param extension - String
	 * @throws IOException
	 */
	public static void writeMainPage(String dirName,
			final String fileNameNoExt,
			final String extension)
			throws IOException {

		final StringBuffer sb = new StringBuffer();

		// The first frame loads the contents page and the second starts on page 1; the contents
		// script is written into this outer page because the combo calls top.selectRowsToShow.
		FILE_HTMLUtilities.appendNewLine(sb, "<FRAMESET ROWS=\"10%,70%\">"); //$NON-NLS-1$
		// No space separates the closing quote from NAME; the attribute still follows directly
		// after the SRC value.
		FILE_HTMLUtilities.appendNewLine(sb, "<FRAME SRC=\"" + fileNameNoExt + CONTENTS + extension + "\"" +"NAME =\"top\">");  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		FILE_HTMLUtilities.appendNewLine(sb, "<FRAME SRC=\"" + fileNameNoExt + "_1" + extension + "\"" +"NAME =\"bottom\" SCROLLING=\"auto\">"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$


		FILE_HTMLUtilities.writePage(createContentsScript(),
				sb.toString(),
				FileUtil.createFileName(dirName, fileNameNoExt, extension));
	}

	/**
	 * This method creates the webpage that will show the _contents portion of frames.
	 * @param pageLabel - String
	 * @param pageLabelsArray - List
	 * @param topTitle - String
	 * @param dirName - String
	 * @param fileNameNoExt - String
	 * @param extension - String 
	 * @throws IOException
	 */
	public static void writeContentsPage(String pageLabel,
			List pageLabelsArray,
			String topTitle,
			final String dirName,
			final String fileNameNoExt,
			final String extension)
			throws IOException {

		StringBuffer sb = new StringBuffer();

		/* Create Table --3 columns (line up title on all pages)... */
		FILE_HTMLUtilities.appendNewLine(sb, HTMLUtilities.getTableHeaderHTML(0,0,0));

		/*---------------------------------------------
		 * Row 1: Title
		 *---------------------------------------------*/
		FILE_HTMLUtilities.appendNewLine(sb,"<TR>"); //$NON-NLS-1$

		// The left column holds the page selector, the centre the title, and the right is an empty
		// spacer matching the 25/50/25 split.
		FILE_HTMLUtilities.appendNewLine(sb,HTMLUtilities.makeNoBackgroundColumn(getRecordsComboHtml(pageLabel, pageLabelsArray, fileNameNoExt, extension), "LEFT", "25%")); //$NON-NLS-1$ //$NON-NLS-2$
		String title = HTMLUtilities.makeText(topTitle, "5", HTMLUtilities.getHtmlHexString(Color.black), true); //$NON-NLS-1$

		FILE_HTMLUtilities.appendNewLine(sb,HTMLUtilities.makeNoBackgroundColumn(title,"CENTER","50%")); //$NON-NLS-1$ //$NON-NLS-2$
		FILE_HTMLUtilities.appendNewLine(sb,HTMLUtilities.makeNoBackgroundColumn("","LEFT","25%")); //$NON-NLS-1$ //$NON-NLS-2$
		FILE_HTMLUtilities.appendNewLine(sb,"</TR>"); //$NON-NLS-1$

		// The table is never closed here; only the row end is written.
		FILE_HTMLUtilities.writePage(null, 
				sb.toString(), 
				FileUtil.createFileName(dirName, fileNameNoExt + CONTENTS, extension));
	}

	/**
	 * This method creates the HTML form with a combo box listing one option per page,
	 * each pointing at that page's file.
	 * @param pageLabel - String
	 * @param rowGroupLabels - List
	 * @param fileNameNoExt - String
	 * @param extension - String
	 * @return String - the HTML of the form.
	 */
	public static String getRecordsComboHtml(String pageLabel,
			List rowGroupLabels,
			String fileNameNoExt,
			String extension) {
		StringBuffer sb = new StringBuffer();

		FILE_HTMLUtilities.appendNewLine(sb, "<form>"); //$NON-NLS-1$
		FILE_HTMLUtilities.appendNewLine(sb, HTMLUtilities.makeText(pageLabel, "2", HTMLUtilities.getHtmlHexString(Color.black), true)); //$NON-NLS-1$

		// The onchange handler refers to the select by its name, so ROW_SELECTION_COMBO must stay
		// "RowSelectionCombo".
		FILE_HTMLUtilities.appendNewLine(sb, "<select name= "+ROW_SELECTION_COMBO+" onchange=\"top.selectRowsToShow(RowSelectionCombo.options[RowSelectionCombo.selectedIndex].value);\" size=1>"); //$NON-NLS-1$ //$NON-NLS-2$
		// Page numbers are 1-based: label i maps to file i+1, so with base "rep" and ".html" the
		// first option points at "rep_1.html". An empty list gives a select with no options.
		for (int i=0; i < rowGroupLabels.size(); i++) {	

			final String nextFile = getFileNameForPage((i+1), fileNameNoExt, extension);
			final Object nextItem = rowGroupLabels.get(i);
			// The option value is unquoted, so a file name with spaces or ">" breaks the tag.
			FILE_HTMLUtilities.appendNewLine(sb, "<option VALUE=" + nextFile+ "> " + nextItem); //$NON-NLS-1$ //$NON-NLS-2$
		}            

		FILE_HTMLUtilities.appendNewLine(sb, "</select>"); //$NON-NLS-1$
		FILE_HTMLUtilities.appendNewLine(sb, "</form>"); //$NON-NLS-1$

		return sb.toString();
	}
	
	
	/**
	 * This method creates the contents script for the main page selection script.
	 * 
	 * @return String - the html representation for the _contents display.
	 */
	public static String createContentsScript() {
		final StringBuffer sb = new StringBuffer(); 
		FILE_HTMLUtilities.appendNewLine(sb, HTMLUtilities.getScriptHeader());
		FILE_HTMLUtilities.appendNewLine(sb, "\tfunction selectRowsToShow(pageFileName)"); //$NON-NLS-1$
		FILE_HTMLUtilities.appendNewLine(sb, "\t{"); //$NON-NLS-1$
		// frames[1] is the lower frame declared second in writeMainPage; reordering the frames
		// would load pages into the wrong one.
		FILE_HTMLUtilities.appendNewLine(sb, "\tparent.frames[1].location= pageFileName"); //$NON-NLS-1$
		FILE_HTMLUtilities.appendNewLine(sb, " \t}"); //$NON-NLS-1$
		FILE_HTMLUtilities.appendNewLine(sb, "\t"); //$NON-NLS-1$
		FILE_HTMLUtilities.appendNewLine(sb, HTMLUtilities.getScriptFooter());
		sb.append("\r\n"); //$NON-NLS-1$

		return sb.toString();
	}
	
	/**
	 * This method returns the appropriate page's fileName
	 * @param page - int
	 * @param fileNameNoExt - String
	 * @param fileExtension - String
	 * @return String - the filename
	 */
	public static String getFileNameForPage(final int page, final String fileNameNoExt, final String fileExtension) {
		// With page 3, base "rep" and ".htm" this gives "rep_3.htm"; a null extension gives
		// "rep_3".
		StringBuffer sb = new StringBuffer(fileNameNoExt + "_" +String.valueOf(page)); //$NON-NLS-1$
		if (fileExtension != null) {
			sb.append(fileExtension);
		}
		return sb.toString();
	}
	
	/**
	 * Writes a content page with an optional title.
	 * @param topTitle
	 * @param value
	 * @param fileFullPathName
	 * @throws IOException
	 */
	public static void writeBodyPage(String topTitle, String value, String fileFullPathName) throws IOException {

		/* Write out the webpage. */
		File    htmlFile = FileUtil.openFile(fileFullPathName);
		// The writer is only closed on the normal path; an exception while writing leaves the file
		// open.
		Writer  wtr      = new OutputStreamWriter(new FileOutputStream(htmlFile), "UTF8");
		Writer  bw       = new BufferedWriter(wtr);

		/* Write page */
		// Header
		bw.write(HEADER, 0, HEADER.length());

		/* Title text */
		if (topTitle != null) {
			/* Write out the title. */
			String titleText = HTMLUtilities.makeText(topTitle, "5", HTMLUtilities.getHtmlHexString(Color.black), true); //$NON-NLS-1$
			titleText = "<CENTER>" + titleText + "</CENTER>"; //$NON-NLS-1$

			bw.write(titleText, 0, titleText.length());
			bw.write("<BR>", 0, "<BR>".length());
		}

		// A null value throws NullPointerException after the header has been written.
		bw.write(value, 0, value.length());

		// Footer
		bw.write(FOOTER, 0, FOOTER.length());

		bw.close();
	}

}
