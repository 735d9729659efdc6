/*
 * Hands out Swing file-chooser filters for a fixed set of file types, each built once per bundle
 * key and then reused. Every public factory method passes a bundle key and a semicolon-separated
 * extension string to createFilter. On a miss, createFilter translates the key into a display
 * label, wraps the label and extensions in a SimpleFileFilter and stores it in the shared static
 * map. Repeated calls with the same key therefore return the same instance.
 */
package com.qualara.tmwb.dictionary.editor.gui.util;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.util.io.FileTypes;

import java.util.HashMap;

import javax.swing.filechooser.FileFilter;

import org.apache.commons.logging.LogFactory;

@Copyright("\r\n\r\n" +
"Licensed Materials - Property of IBM\r\n\r\n" +
"IBM SPSS Products: Text Analytics\r\n\r\n" +
"(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
"Schedule Contract with IBM Corp.\r\n\r\n")
public class FileFilterFactory implements FileTypes
{
    /**
     * The cache is keyed by bundle key, not by extension. Filters that share an extension but have
     * different keys, such as the two .dat filters, stay separate objects with separate labels.
     */
    private static final HashMap filters = new HashMap();

    public static FileFilter createPlainTextFilter() {
        return createFilter("FileFilter.plainText", ".txt");
    }

    public static FileFilter createCSVFilter() {
        return createFilter("FileFilter.csv", ".csv");
    }

    public static FileFilter createDelimitedFilter() {
        return createFilter("FileFilter.dat", ".dat");
    }

    public static FileFilter createTransposedFilter() {
        // This is the same .dat extension as the delimited filter, but it gets its own cache entry
        // and label through its distinct key.
        return createFilter("FileFilter.transposed", ".dat");
    }

    public static FileFilter createFormattedFilter() {
        return createFilter("FileFilter.tab", ".tab");
    }

    public static FileFilter createHTML_HTM_Filter() {
        // Two extensions are given in one string. SimpleFileFilter splits it on the semicolon, so
        // the filter accepts either .html or .htm.
        return createFilter("FileFilter.html_htm", ".html;.htm");
    }

    public static FileFilter createHTMLFilter() {
        return createFilter("FileFilter.html", ".html");
    }

    public static FileFilter createXMLFilter() {
        return createFilter("FileFilter.xml", ".xml");
    }

    public static FileFilter createXLSAndXLSXFilter() {
        return createFilter("FileFilter.xlsXLSX", ".xls;.xlsx");
    }

    public static FileFilter createXLSFilter() {
        return createFilter("FileFilter.xls", ".xls");
    }

    public static FileFilter createCSourceFilter() {
        return createFilter("FileFilter.cSrc", ".c");
    }

    public static FileFilter createBMPFilter() {
        return createFilter("FileFilter.bmp", ".bmp");
    }

    public static FileFilter createJPGFilter() {
        return createFilter("FileFilter.jpg", ".jpg");
    }

    public static FileFilter createPNGFilter() {
        return createFilter("FileFilter.png", ".png");
    }

    public static FileFilter createPSFilter() {
        return createFilter("FileFilter.ps", ".ps");
    }

    public static FileFilter createSPSSSaveFilter() {
        return createFilter("FileFilter.spssSAV", ".sav");
    }

    public static FileFilter createSPSSSyntaxFilter() {
        return createFilter("FileFilter.spssSyntax", ".sps");
    }

    public static FileFilter createExecutableFilter() {
        return createFilter("FileFilter.executable", ".exe");
    }

    public static FileFilter createBatchFilter() {
        return createFilter("FileFilter.batch", ".bat");
    }

    public static FileFilter createProgramFilter() {
        return createFilter("FileFilter.program", ".exe;.bat");
    }

    public static FileFilter createWAVFilter() {
        return createFilter("FileFilter.wav", ".wav");
    }

    public static FileFilter createAIFFFilter() {
        return createFilter("FileFilter.aiff", ".aiff");
    }

    public static FileFilter createRMFFilter() {
        return createFilter("FileFilter.rmf", ".rmf");
    }

    public static FileFilter createExcelTextFilter() {
        // This is the same .txt extension as the plain-text filter, but it is cached separately
        // under its own key.
        return createFilter("FileFilter.excelText", ".txt");
    }

    public static FileFilter createExcelCSVFilter() {
        return createFilter("FileFilter.excelCSV", ".csv");
    }

    public static FileFilter createJARFilter() {
        return createFilter("FileFilter.jar", ".jar");
    }

    public static FileFilter createZIPFilter() {
        return createFilter("FileFilter.zip", ".zip");
    }

    public static FileFilter createPimFilter() {
        return createFilter("FileFilter.pim", ".pim");
    }

    /**
     * Returns the cached filter for key, creating it on the first request. The extension string is
     * used only then, so a later call with the same key but different extensions still gets the
     * original filter.
     */
    private static final FileFilter createFilter(String key, String extn) {
        FileFilter ff = (FileFilter) filters.get(key);
        if (ff == null) {
            String label = Translator.translate(key);
            // A missing translation is only logged at debug level. The filter is still built and
            // cached, with a null description.
            if (label == null) {
                LogFactory.getLog(FileFilterFactory.class).debug(
                        "Add filter type to bundle to get localized label.");
            }

            ff = new SimpleFileFilter(label, extn);
            // The filter is stored even when the label was null, so the translation is not retried
            // on later calls for this key.
            filters.put(key, ff);
        }

        return (ff);
    }
}
