/*
 * Holds a help location, given either as a ready URL or as a string that getURL parses on first
 * use and caches, and checks whether it names an existing local file.
 */
package com.qualara.tmwb.dictionary.editor.gui.help;

import com.qualara.copyright.Copyright;

import java.io.File;
import java.net.URL;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\n")
public class HelpInfo {
    private URL fURL;
    private String fURLPath;

    public HelpInfo(String urlPath) {
        fURLPath = urlPath;
    }

    public HelpInfo(URL url) {
        fURL = url;
    }

    /**
     * A path that fails to parse is logged at debug level and gives null; fURL stays null, so the
     * next call tries the parse again.
     */
    public URL getURL() {
        URL helpURL = null;
        if (fURL != null) {
            helpURL = fURL;
        } else if (fURLPath != null) {
            try {
                fURL = new URL(fURLPath);
                helpURL = fURL;
            } catch (Exception e) {
                Log log = LogFactory.getLog(getClass());
                log.debug("", e);
            }
        }
        return helpURL;
    }

    public String getURLPath() {
        return fURLPath;
    }

    public boolean doesHelpFileExist() {
        URL helpURL = getURL();
        if (helpURL == null) {
            return false;
        }
        // Only the URL's path part is checked on the local file system, so file:/c:/help/a.htm
        // checks /c:/help/a.htm.
        File helpFile = new File(helpURL.getFile());
        return helpFile.exists();
    }
}
