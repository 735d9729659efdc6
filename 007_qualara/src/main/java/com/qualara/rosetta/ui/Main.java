/*
 * Starts the desktop application from the command line. System.err is optionally redirected to a
 * file first, then the UI application is started and a single application is launched in
 * multi-standalone mode with the English language code.
 */
package com.qualara.rosetta.ui;

import com.qualara.copyright.Copyright;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class Main {

    public static void main(String[] args) {
        // Done before startup, so errors written during startup also go to the file when
        // redirection is on.
        redirectSysIO();
        boolean multiStandalone = true;
        if (multiStandalone) {
            UIApp.startup();
            UIApp.startupSingleApplication(args, multiStandalone, false, "en");
        } else {
            new MultiSTAfSMainFrame().setVisible(true);
        }
    }

    private static void redirectSysIO() {
        // Redirect system err stream to a file
        if ("true".equals(System.getProperty("syserr.redirect", "false"))) {
            try {
                FileOutputStream fos = new FileOutputStream(UIApp.getApplicationUserData() + System.getProperty("file.separator") + "sys.err");
                System.setErr(new PrintStream(fos, true));
            } catch (FileNotFoundException e) {

            }
        }
    }

}
