/*
 * Static helpers that read sheet names and column names from Excel 2007 workbooks through
 * SPSSExcel2007ReaderHelper, and clean cell text. getColumnNames extracts one sheet into
 * owner-only temp files. It then reads either the first data line or the line count of the
 * description file, and its finally block deletes the files. Letter names from getColumnName fill
 * in blank or absent headers, and every returned name passes through normalizeWhitespace.
 */
package com.qualara.rosetta.component.surveydata.plugins.excel2007;

import com.qualara.officeopenxml.excel2007.SPSSExcel2007ReaderHelper;
import com.qualara.rosetta.component.surveydata.core.model.DataException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.attribute.PosixFilePermissions;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Helper functions for Excel 2007 file access
 */
public class Excel2007Util
{

    private Excel2007Util()
    {
    }

    /**
     * Replaces each control character, tab and newline included, with a space, then collapses runs
     * of whitespace and trims, so "a\t\n b " becomes "a b". A null input throws
     * NullPointerException.
     */
    public static String normalizeWhitespace(String input)
    {
        String s = input;
        s = s.replaceAll("[\\p{Cntrl}]", " ");
        s = s.replaceAll("\\s+", " ");
        return s.trim();
    }

    /**
     * Any failure inside the helper becomes a DataException; a sheet count of zero gives an empty
     * array.
     */
    public static final String[] getSheetNames(String file)
            throws FileNotFoundException, IOException, DataException
    {
        String[] result = new String[0];
        SPSSExcel2007ReaderHelper excelReader = new SPSSExcel2007ReaderHelper();
        try
        {
            excelReader.createExcel2007Reader(file);
            int numSheets = excelReader.getCountOfWorkSheets();
            result = new String[numSheets];
            for (int i = 0; i < numSheets; ++i)
            {
                result[i] = excelReader.getSheetName(i);
            }
            return result;
        }
        catch (Exception e)
        {
            throw new DataException();
        }
    }

    public static final String[] getColumnNames(String filePath, String sheet, boolean columnNamesInFirstRow)
            throws FileNotFoundException, IOException, DataException
    {
        String[] result = new String[0];
        SPSSExcel2007ReaderHelper reader = new SPSSExcel2007ReaderHelper();
        File tmpDescFile = null;
        File tmpDataFile = null;
        BufferedReader br = null;
        try
        {
            tmpDescFile = java.nio.file.Files.createTempFile("desc", ".txt", PosixFilePermissions.asFileAttribute(PosixFilePermissions.fromString("rw-------"))).toFile();
            tmpDataFile = java.nio.file.Files.createTempFile("data", ".txt", PosixFilePermissions.asFileAttribute(PosixFilePermissions.fromString("rw-------"))).toFile();

            reader.createExcel2007Reader(filePath);
            int sheetNum = reader.findSheetIdFromName(sheet) + 1;
            int range[] = reader.getFileStats(sheetNum);
            reader.generateSheetDataTempFiles(sheetNum, tmpDescFile.getAbsolutePath(), tmpDataFile.getAbsolutePath(), range);

            br = new BufferedReader(new InputStreamReader(new FileInputStream(tmpDataFile), "UTF-8")); //$NON-NLS-1$
            String line = br.readLine();

            // An empty data file leaves the result as an empty array in either mode.
            if (null != line)
            {
                // Header mode splits the first row's cells on character 31; a blank cell takes the
                // letter name of its position, so an empty third cell becomes C.
                if (columnNamesInFirstRow)
                {
                    result = line.split("" + (char) 31);
                    for (int i = 0; i < result.length; ++i)
                    {
                        result[i] = stripQuotes(result[i]);
                        if (result[i] != null)
                        {
                            if (result[i].equalsIgnoreCase(""))
                            {
                                result[i] = getColumnName(i);
                            }
                        }

                    }
                }
                else
                {
                    // get the row size from description file
                    br.close();
                    // Without headers, each line of the description file counts as one column,
                    // giving the names A, B, C and so on; an empty description yields no names.
                    br = new BufferedReader(new InputStreamReader(new FileInputStream(tmpDescFile), "UTF-8")); //$NON-NLS-1$
                    line = null;
                    int i = 0;
                    while (null != (line = br.readLine()))
                    {
                        ++i;
                    }
                    if (i > 0)
                    {
                        result = new String[i];
                        for (int j = 0; j < i; ++j)
                        {
                            result[j] = getColumnName(j);
                        }
                    }
                }
            }
            br.close();

            for (int i = 0; i < result.length; ++i)
            {
                result[i] = normalizeWhitespace(result[i]);
            }

        }
        catch (Exception e)
        {
            // Every failure, including errors in temp file creation or in the helper, is logged at
            // debug level and rethrown as a DataException; the finally block still closes the
            // reader and deletes whichever temp files were created.
            final Logger logger = LogManager.getLogger(Excel2007Util.class.getName()); //$NON-NLS-1$
            logger.debug("", e); //$NON-NLS-1$
            throw new DataException();
        }
        finally
        {
            if (br != null)
            {
                try
                {
                    br.close();
                }
                catch (IOException e)
                {
                }
            }
            if (tmpDescFile != null)
            {
                tmpDescFile.delete();
            }
            if (tmpDataFile != null)
            {
                tmpDataFile.delete();
            }
        }
        return result;
    }

    /**
     * Converts a zero-based index to spreadsheet letters. For 26, 26 % 26 gives A, and column
     * becomes 26 / 26 - 1 = 0, which gives a second A, so the result is AA. 0 gives A and 25 gives
     * Z. A negative index returns an empty string.
     */
    public static String getColumnName(int column)
    {
        String result = ""; //$NON-NLS-1$
        while (column >= 0)
        {
            result = (char) (((char) (column % 26)) + 'A') + result;
            column = column / 26 - 1;
        }
        return result;
    }

    /**
     * Removes at most one trailing and then one leading double quote, decodes five XML entities
     * and trims, so "a &lt; b" with its enclosing quotes becomes a < b. An empty string is
     * returned unchanged, and null throws NullPointerException.
     */
    public static String stripQuotes(String sCellText)
    {
        String sReturn = sCellText;

        if (sReturn.length() == 0)
            return sReturn;
        String s = sReturn.substring(sReturn.length() - 1, sReturn.length());
        if (s.equalsIgnoreCase("\""))
        {
            sReturn = sReturn.substring(0, sReturn.length() - 1);
        }
        if (sReturn.length() == 0)
            return sReturn;
        s = sReturn.substring(0, 1);
        if (s.equalsIgnoreCase("\""))
        {
            sReturn = sReturn.substring(1, sReturn.length());
        }

        // The &amp; entity is decoded last, so text such as "&amp;lt;" ends up as "&lt;".
        sReturn = sReturn.replaceAll("&gt;", ">");
        sReturn = sReturn.replaceAll("&lt;", "<");
        sReturn = sReturn.replaceAll("&apos;", "'");
        sReturn = sReturn.replaceAll("&quot;", "\"");
        sReturn = sReturn.replaceAll("&amp;", "&");
        sReturn = sReturn.trim();
        return sReturn;
    }

    private static final String BUNDLE = "com/qualara/rosetta/resources/ui/data-module"; 
}
