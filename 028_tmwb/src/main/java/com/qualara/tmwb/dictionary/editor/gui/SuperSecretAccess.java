/*
 * Reads conf/ss.properties under the application home once, during class initialisation, and
 * exposes two cached flags. The field initializer of superSecretAccess calls getSuperSecretAccess,
 * which records whether the file could be opened and sets shippedLibraryFeature from the file's
 * MakeShippedLibraries property. The getters only return these stored values.
 */
package com.qualara.tmwb.dictionary.editor.gui;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * Places where secret and not so secret features access can go here.
 */
@Copyright
public class SuperSecretAccess {

    private static boolean getSuperSecretAccess() {
        final String out = ApplicationConfig.getInstance().getApplicationHome();
        String url = null;
        String fileSeparator = System.getProperty("file.separator");

        assert (out != null);
        url = out + fileSeparator + "conf" + fileSeparator + "ss.properties";

        Properties superSecret = new Properties();
        try {
            FileInputStream fis = new FileInputStream(url);
            if (!fis.getFD().valid()) {
                allBetsAreOff();
                return false;
            }
            superSecret.load(fis);
            fis.close();
        } catch (FileNotFoundException e) {
            allBetsAreOff();
            return false;
        } catch (IOException e) {
            Log log = LogFactory.getLog(SuperSecretAccess.class);
            log.debug("", e);
        }

        // Only the exact value "1" turns the feature on, and a missing key counts as "0". After an
        // IOException during load the properties stay empty, so the flag is false even though the
        // method returns true.
        shippedLibraryFeature = superSecret.getProperty("MakeShippedLibraries", "0").equals("1");

        return true;
    }

    private static void allBetsAreOff() {
        shippedLibraryFeature = false;
    }

    private static boolean superSecretAccess = getSuperSecretAccess();
    /**
     * This declaration has no initializer, so the value assigned during the call above is kept.
     * Giving it one would overwrite that value after the superSecretAccess line runs.
     */
    private static boolean shippedLibraryFeature;

    /**
     * @return true if the conf/ss.properties file could be opened
     */
    public static boolean isSuperSecretAccess() {
        return superSecretAccess;
    }

    public static boolean isMakeShippedLibrariesFeature() {
        return shippedLibraryFeature;
    }

}
