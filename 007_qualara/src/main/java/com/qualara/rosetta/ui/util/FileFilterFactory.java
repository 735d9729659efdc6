/*
 * Hands out Swing file-chooser filters, one for each file type, each built from a resource-bundle
 * label key and an extension string. Every public factory method passes its key and extensions to
 * createFilter. createFilter keeps a static map from label key to filter, so repeated calls with
 * the same key return the same FileFilter instance instead of a new one. The displayed label is
 * fetched through UILocale only when a key is first requested. A missing label is only logged, and
 * the filter is still created.
 */
package com.qualara.rosetta.ui.util;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.util.io.FileTypes;

import java.util.HashMap;

import javax.swing.filechooser.FileFilter;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\n" + "Licensed Materials - Property of Example Corp\r\n" + "\r\n"
    + "Example Products: Text Analytics\r\n" + "\r\n"
    + "(C) Copyright Example Corp. 2003, 2011\r\n" + "\r\n"
    + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
    + "Schedule Contract with Example Corp.\r\n" + "\r\n")
public class FileFilterFactory implements FileTypes {

    /**
     * Keyed by the label key, not by extension, and never cleared. Because the map has a raw type,
     * values are cast back to FileFilter when read.
     */
    private static final HashMap filters;

    static {
        filters = new HashMap();
    }

    public static FileFilter createPlainTextFilter() {
        return createFilter("FileFilter.plainText", ".txt");
    }

    public static FileFilter createCSVFilter() {
        return createFilter("FileFilter.csv", ".csv");
    }

    public static FileFilter createDelimitedFilter() {
        return createFilter("FileFilter.dat", ".dat");
    }

    /**
     * Uses the same .dat extension as createDelimitedFilter but a different label key, so the two
     * calls produce two separate cached filters with different labels.
     */
    public static FileFilter createTransposedFilter() {
        return createFilter("FileFilter.transposed", ".dat");
    }

    public static FileFilter createFormattedFilter() {
        return createFilter("FileFilter.tab", ".tab");
    }

    public static FileFilter createHTML_HTM_Filter() {
        // Several extensions are passed as one semicolon-separated string; SimpleFileFilter
        // receives that string unchanged.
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
    
    public static FileFilter createXLSXFilter() {
        return createFilter("FileFilter.xlsx", ".xlsx");
    }
    
    public static FileFilter createTASFilter() {
        return createFilter("FileFilter.tas", ".tas");
    }

    public static FileFilter createXLSFilter() {
        return createFilter("FileFilter.xls", ".xls");
    }

    public static FileFilter createTAPFilter() {
        return createFilter("FileFilter.tap", ".tap");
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
        // Same .txt extension as createPlainTextFilter, but keyed by its own label, so it yields a
        // separate filter.
        return createFilter("FileFilter.excelText", ".txt");
    }

    public static FileFilter createExcelCSVFilter() {
        return createFilter("FileFilter.excelCSV", ".csv");
    }
    
    public static FileFilter createJARFilter() {
        return createFilter("FileFilter.jar", ".jar");
    }
    
    public static FileFilter createPimFilter() {
        return createFilter("FileFilter.pim", ".pim");
    }

    /**
     * Lazily builds and caches one filter per label key. For example, the first createCSVFilter
     * call misses the map, fetches the label and stores a new filter under "FileFilter.csv". Later
     * calls return that stored object without consulting UILocale again.
     */
    private static final FileFilter createFilter( final String label, final String extn ) {

        FileFilter filter = (FileFilter) filters.get(label);
        if (filter == null) {
            String filterLabel = UILocale.getLabel(label);
            // A null label does not stop creation; it is reported only at debug level, and the
            // filter is built with whatever UILocale returns.
            if (filterLabel == null) {
                LogManager.getLogger(FileFilterFactory.class.getName())
                        .debug("Missing filter label " + label + ". Add filter type to bundle to get localized label.");
            }
            filter = new SimpleFileFilter(UILocale.getLabel(label), extn);
            // Stored under the key, so the extension given on first use is the one that stays with
            // that key from then on.
            filters.put(label, filter);
        }

        return filter;
    }

}
