/*
 * Tests the language module's detector and its boot hook. The first test passes LanguageContext
 * values to the factory's detector: a non-empty known language wins over the text, a null or empty
 * text yields the fallback, and otherwise the text is identified. The second test removes any
 * FunctionHolder, boots the module, and checks that a holder registered afterwards receives
 * exactly one DetectLanguage, which detects through the module.
 */
package com.qualara.ae.talanguage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualara.ae.asl.compiler.FunctionHolder;
import com.qualara.ae.talanguage.asl.DetectLanguage;
import com.qualara.ae.talanguage.detector.LanguageDetector;
import com.qualara.ae.talanguage.detector.LanguageDetectorFactory;
import com.qualara.utilities.services.ServiceRegistrar;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The language module: its detector's order of rules, and its boot, which gives the server's
 * function holder the detectLanguage function, which detects through the module's detector, once
 * that service is there.
 */
class TALanguageModuleTest {

    @Test
    void detectorTakesTheKnownLanguageElseIdentifiesTheTextElseFallsBack() {
        LanguageDetector detector = LanguageDetectorFactory.getLanguageDetector();
        // The text is English, yet the known "fr" is returned.
        assertEquals("fr", detector.detect(new LanguageContext("The weather is fine today.", "fr", "en")));
        assertEquals("en", detector.detect(new LanguageContext("", null, "en")));
        // A null text with an empty known language still gives the fallback "de".
        assertEquals("de", detector.detect(new LanguageContext(null, "", "de")));
        assertEquals("fr", detector.detect(new LanguageContext("Le personnel était aimable mais la livraison est arrivée en retard.", "", "en")));
        // too short to tell: the fallback
        assertEquals("und", detector.detect(new LanguageContext("Ok", null, "und")));
    }

    @Test
    void bootRegistersDetectLanguageWhenTheFunctionHolderArrives() {
        List<Object> functions = new ArrayList<>();
        // Removed first, so boot cannot find a holder and must wait for one to be registered.
        ServiceRegistrar.get().removeService(FunctionHolder.class);
        new TALanguageModule().boot();
        assertTrue(functions.isEmpty());
        try {
            ServiceRegistrar.get().registerService(FunctionHolder.class, functions::add);
            // Registration alone delivered the function, before registerService returned.
            assertEquals(1, functions.size());
            DetectLanguage function = (DetectLanguage) functions.get(0);
            assertEquals("de", function.evaluate("Der Preis ist gut, aber der Service war langsam.", "", "en"));
        } finally {
            // Removed again so this holder, which only collects into a local list, does not reach
            // other tests.
            ServiceRegistrar.get().removeService(FunctionHolder.class);
        }
    }
}
