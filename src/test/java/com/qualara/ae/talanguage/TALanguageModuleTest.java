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
 * function holder the detectLanguage function once that service is there.
 */
class TALanguageModuleTest {

    @Test
    void detectorTakesTheKnownLanguageElseFallsBack() {
        LanguageDetector detector = LanguageDetectorFactory.getLanguageDetector();
        assertEquals("fr", detector.detect(new LanguageContext("The weather is fine today.", "fr", "en")));
        assertEquals("en", detector.detect(new LanguageContext("", null, "en")));
        assertEquals("de", detector.detect(new LanguageContext(null, "", "de")));
        // no analysis module says otherwise here, so the text falls back too
        assertEquals("en", detector.detect(new LanguageContext("The weather is fine today.", "", "en")));
    }

    @Test
    void bootRegistersDetectLanguageWhenTheFunctionHolderArrives() {
        List<Object> functions = new ArrayList<>();
        ServiceRegistrar.get().removeService(FunctionHolder.class);
        new TALanguageModule().boot();
        assertTrue(functions.isEmpty());
        try {
            ServiceRegistrar.get().registerService(FunctionHolder.class, functions::add);
            assertEquals(1, functions.size());
            assertTrue(functions.get(0) instanceof DetectLanguage);
        } finally {
            ServiceRegistrar.get().removeService(FunctionHolder.class);
        }
    }
}
