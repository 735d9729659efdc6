package com.qualara.ae.talanguage.detector;

import com.qualara.ae.talanguage.LanguageContext;
import com.qualara.utilities.strings.StringUtils;

/**
 * What the detectors share: whether the context already names the language, and its fallback.
 */
public abstract class LanguageDetectorSupport implements LanguageDetector {

    protected LanguageDetectorSupport() {
    }

    /**
     * @return whether the context already names a language
     */
    protected boolean isLanguage(LanguageContext languageContext) {
        // The language is tested as given, with no check that it is a known code.
        return !StringUtils.isEmpty(languageContext.getLanguage());
    }

    protected String getFallback(LanguageContext languageContext) {
        // Returned as given, even when null; this class does not check it.
        return languageContext.getFallback();
    }
}
