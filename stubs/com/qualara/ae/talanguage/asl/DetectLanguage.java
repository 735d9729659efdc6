// Stands in for the ASL function "detectLanguage" of the analytic server's language module (com.qualara.ae.talanguage.asl): the module registers it with the server's function holder; the server's ASL runtime calls it with a text, the language already known for it and the language to fall back on, and it asks the module's detector.
package com.qualara.ae.talanguage.asl;

import com.qualara.ae.talanguage.LanguageContext;
import com.qualara.ae.talanguage.detector.LanguageDetectorFactory;

public class DetectLanguage {

    /** The name that ASL programs call the function by. */
    public String getName() {
        return "detectLanguage";
    }

    /** @return the code of the text's language */
    public String evaluate(String text, String language, String fallback) {
        return LanguageDetectorFactory.getLanguageDetector().detect(new LanguageContext(text, language, fallback));
    }
}
