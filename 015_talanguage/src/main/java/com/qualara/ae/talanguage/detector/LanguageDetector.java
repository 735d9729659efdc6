package com.qualara.ae.talanguage.detector;

import com.qualara.ae.talanguage.LanguageContext;

/**
 * Finds the language of a text.
 */
public interface LanguageDetector {
    /**
     * @return the language's code
     */
    String detect(LanguageContext languageContext);
}
