package com.qualara.util.web;

import com.qualara.copyright.Copyright;
import com.qualara.util.io.FileUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * This class contains utilities for writing html to a file from a string buffer
 *
 */
@Copyright(
    "\r\n\r\n" +
    "Licensed Materials - Property of Example\r\n\r\n" +
    "Example Products: Text Analytics\r\n\r\n" +
    "(C) Copyright Example Corp. 2003, 2011\r\n\r\n" +
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
    "Schedule Contract with Example Corp.\r\n\r\n")
public class FILE_HTMLUtilities extends HTMLUtilities
{
/**
 * Built once, when the class loads, with UTF-8 named as the page encoding. This matches the writer
 * charset used in writeFile.
 */
private final static String HEADER = HTMLUtilities.htmlPageHeader(null, "UTF-8");
private final static String FOOTER = HTMLUtilities.htmlPageFooter();


/**
 *
 * @param body composed string comprising the page
 * @param fileFullPathName the specified filename for the page
 * @exception IOException thrown due to file I/O
 */
public static void writeFile(String body, String fileFullPathName) throws IOException
{
    File f = FileUtil.openFile(fileFullPathName);
    // The file is always written as UTF-8, whatever the platform default encoding is.
    Writer out = new OutputStreamWriter(new FileOutputStream(f), "UTF8");
    BufferedWriter writer = new BufferedWriter(out);
    // A null body throws NullPointerException before anything is written.
    writer.write(body, 0, body.length());
    writer.close();
}


/**
 *
 * @param scripts text written before the page header, nullable
 * @param body composed string comprising the page
 * @param fileFullPathName the specified filename for the page
 * @exception IOException thrown due to file I/O
 */
public static void writePage(String scripts, String body, String fileFullPathName) throws IOException
{
    StringBuffer b = new StringBuffer();
    if (scripts != null) {
        // Scripts go before the page header, so they end up outside the standard page header.
        b.append(scripts);
    }
    b.append(HEADER);
    b.append(body);
    b.append(FOOTER);
    writeFile(b.toString(), fileFullPathName);
}


/**
 *
 * @param buffer the buffered text so far
 * @param s  the string detail that will be added with a \r\n before
 */
public static void appendNewLine(StringBuffer buffer, String s)
{
    // The CRLF goes before the text, so the buffer never ends with a trailing newline from this
    // call.
    buffer.append("\r\n");
    buffer.append(s);
}
}
