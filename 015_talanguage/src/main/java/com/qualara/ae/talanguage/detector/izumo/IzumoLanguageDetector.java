/*
 * Works out a text's language. A language already set on the context wins, and empty text yields
 * the context's fallback. Otherwise the text runs through an analysis pipeline built from a
 * bundled configuration resource. The result's "locale" property is returned, and the fallback is
 * used when that property is missing or when any step throws.
 */
package com.qualara.ae.talanguage.detector.izumo;

import com.ibm.nlp.commons.annotation.AnalysisFunctionFactory;
import com.ibm.nlp.commons.annotation.AnnotationLattice;
import com.ibm.nlp.commons.annotation.Resources;
import com.qualara.ae.talanguage.LanguageContext;
import com.qualara.ae.talanguage.detector.LanguageDetectorSupport;
import com.qualara.utilities.strings.StringUtils;

import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.function.UnaryOperator;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class IzumoLanguageDetector extends LanguageDetectorSupport {

    private static final Logger LOGGER = LogManager.getLogger(IzumoLanguageDetector.class);

    private static final AnalysisFunctionFactory FACTORY = new AnalysisFunctionFactory();

    public IzumoLanguageDetector() {
        super();
    }

    @Override
    public String detect(LanguageContext languageContext) {
        LOGGER.debug("Izumo detect: " + languageContext.getText());
        if (isLanguage(languageContext)) {
            LOGGER.debug("izumo (context) language detected: " + languageContext.getLanguage());
            return languageContext.getLanguage();
        }
        if (StringUtils.isEmpty(languageContext.getText())) {
            LOGGER.debug("getText empty");
            return getFallback(languageContext);
        }
        try {
            URL configuration = Resources.getResource("com/ibm/nlp/izumo/module/langdetect/resources/configuration.json");
            // URI parsing rejects raw spaces, so a resource path under a folder whose name has a
            // space would fail without the %20 replacement.
            URI uri = new URI(configuration.toString().replace(" ", "%20"));

            // The pipeline is rebuilt from the configuration on every call that gets this far.
            UnaryOperator<AnnotationLattice> function = FACTORY.createAnalysisFunction(uri);

            Map<String, Object> properties = new HashMap<>();
            AnnotationLattice lattice = new AnnotationLattice(languageContext.getText(), properties);
            AnnotationLattice result = function.apply(lattice);
            String locale = (String) result.properties().getOrDefault("locale", getFallback(languageContext));

            LOGGER.debug("Izumo language detected: " + locale);

            return locale;
        } catch (Exception e) {
            LOGGER.debug("Izumo language detection error: " + e);
            return getFallback(languageContext);
        }
    }
}
