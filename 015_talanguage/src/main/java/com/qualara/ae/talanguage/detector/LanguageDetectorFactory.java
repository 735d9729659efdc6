/*
 * Hands out one shared Izumo-based language detector, built once when the class loads; the private
 * constructor keeps the class from being instantiated.
 */
package com.qualara.ae.talanguage.detector;

import com.qualara.ae.talanguage.detector.izumo.IzumoLanguageDetector;

public class LanguageDetectorFactory {

    private static LanguageDetector IZUMO_LANGUAGE_DETECTOR = new IzumoLanguageDetector();

    private LanguageDetectorFactory() {
    }

    public static LanguageDetector getLanguageDetector() {
        return IZUMO_LANGUAGE_DETECTOR;
    }
}
