package com.qualara.util.web;

import com.qualara.copyright.Copyright;
import com.qualara.util.io.LocalFileUtil;

import java.awt.Color;
import java.awt.Image;
import java.io.IOException;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public final class ImageExporter
{
  protected static final String BACK_SLASH = "\\"; //$NON-NLS-1$
  protected static final String NEW_LINE   = "\r\n"; //$NON-NLS-1$
  
  private ImageExporter() {}
 
	public static void writeHTML(Image image, String fileFullPathName) throws IOException
	{
    writeHTML(image, null, fileFullPathName);
  }

    
    /**
     * Export an image as an HTML page (plus a .jpg file) to a file.
     *
     * @param image the image to export
     * @param title the title of this web page
     * @param fileFullPathName the full path name of the file to export to
     */
	public static void writeHTML(Image image, String title, String fileFullPathName) throws IOException
	{
		// Any name not ending in ".htm" (case-insensitive) gets ".html", so "Report.HTM" keeps
		// ".htm" while "report.txt" writes "report.html".
		String fileExt = fileFullPathName.toLowerCase().endsWith(".htm") ? ".htm" : ".html"; //$NON-NLS-1$ //$NON-NLS-2$
		String fullDirName0 = LocalFileUtil.getDirectoryName(fileFullPathName);
		String dirName = fullDirName0;
		String fileNameNoExt = LocalFileUtil.getBaseName(fileFullPathName);

		// The image is written first under the same base name, so "out/report.html" pairs with
		// "out/report.jpg", which the page references by relative name.
		exportImage(image, LocalFileUtil.createFileName(dirName, fileNameNoExt, ".jpg")); //$NON-NLS-1$
		writeMainPage(title, dirName, fileNameNoExt, fileExt);
	}

	 /**
	  * Writes the page showing the optional title and the exported image.
	  */
  protected static void writeMainPage(String title,
																			String dirName,
																			String fileNameNoExt,
																		  String fileExt) throws IOException
	{
		StringBuffer sb = new StringBuffer();

		// With a null title no heading table is written and the alt text falls back to the image
		// file name.
		if (title != null) {
			appendNewLine(sb, HTMLUtilities.getTableHeaderHTML(0, 0, 0));
			appendNewLine(sb, "<TR>"); //$NON-NLS-1$
			// Empty 25% columns on both sides keep the 50% title column centred.
			appendNewLine(sb, HTMLUtilities.makeNoBackgroundColumn("", "LEFT", "25%")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

			String titleText = HTMLUtilities.makeText(title, "5", HTMLUtilities.getHtmlHexString(Color.black), true); //$NON-NLS-1$
			appendNewLine(sb, HTMLUtilities.makeNoBackgroundColumn(titleText, "CENTER", "50%")); //$NON-NLS-1$ //$NON-NLS-2$

			appendNewLine(sb, HTMLUtilities.makeNoBackgroundColumn("", "LEFT", "25%")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			appendNewLine(sb, "</TR>"); //$NON-NLS-1$
			appendNewLine(sb, "</TABLE>"); //$NON-NLS-1$
		}	

		String imageHTML = makeImageHTML(fileNameNoExt, (fileNameNoExt + ".jpg"), (title != null ? title : (fileNameNoExt + ".jpg"))); //$NON-NLS-1$ //$NON-NLS-2$
		appendNewLine(sb, "<div align=center>" + imageHTML + "</div>"); //$NON-NLS-1$ //$NON-NLS-2$

		/* Write out webpage */
		FILE_HTMLUtilities.writePage(null, sb.toString(), LocalFileUtil.createFileName(dirName, fileNameNoExt, fileExt));
	}
 
  /**
   * This method appends a new line and then the string onto the specified <CODE>StringBuffer</CODE>.
   */
  protected static void appendNewLine(StringBuffer buff, String str) {
    // The line break goes before the text, so the result begins with CRLF and has no trailing one.
    buff.append(NEW_LINE);
    buff.append(str);
  }

	/**
	 * <P>
	 * This method makes the HTML for an image file.
	 * </P>
	 *
	 * @param name String image name
	 * @param image String image source
	 * @param altLabel String
	 * @return String the HTML as a string
	 */
	public static String makeImageHTML(String name,
			         							      String image,
			         							      String altLabel) {
		StringBuffer sb = new StringBuffer();

		// Values are inserted without escaping, so a quote in the name, file name or alt label
		// ends the attribute early.
		sb.append("<IMG NAME=\""+ name +"\" SRC=\""+ image + "\"");
		sb.append(NEW_LINE);

		if (altLabel != null) {
			sb.append(" ALT='" + altLabel + "'");
			sb.append(NEW_LINE);
		}
		sb.append(" BORDER=0>"); //$NON-NLS-1$
		return sb.toString();
  }

	public static String exportImage(ImageContainer imgContainer, String dest) {
		return exportImage(imgContainer.getImage(), dest);
	}

 	/**
	 * Intended to save the image into the specified path; currently
	 * performs no export.
	 *
	 * @param		image Image to be saved
	 * @param		dest String the path to which the image would be exported
	 *
	 * @return		String error description, always null
	 */
	public static String exportImage(Image image, String dest) {
		// Always returns null, so callers see success even though no file is written.
		return null;
	}

}
