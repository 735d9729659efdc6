package com.ibm.nlp.commons.annotation;

import com.google.common.base.Optional;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.optimaize.langdetect.LanguageDetector;
import com.optimaize.langdetect.LanguageDetectorBuilder;
import com.optimaize.langdetect.i18n.LdLocale;
import com.optimaize.langdetect.ngram.NgramExtractors;
import com.optimaize.langdetect.profiles.LanguageProfileReader;
import com.optimaize.langdetect.text.CommonTextObjectFactories;
import com.optimaize.langdetect.text.TextObjectFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.UnaryOperator;

/**
 * Stand-in for the annotation library's factory of analysis functions (outside code, not
 * rebuilt): the language identification that a configuration describes (its "languages": the
 * codes it can tell apart; its "minimalConfidence": how sure it must be) is handed on to the
 * optimaize language detector. The function sets the lattice's "locale" property to the code of
 * the text's language, or sets nothing when the detector is not that sure of one. A configuration's detector is built once and kept.
 */
public class AnalysisFunctionFactory {

    private static final Map<URI, LanguageDetector> DETECTORS = new ConcurrentHashMap<URI, LanguageDetector>();

    private static final TextObjectFactory TEXTS = CommonTextObjectFactories.forDetectingOnLargeText();

    public UnaryOperator<AnnotationLattice> createAnalysisFunction(URI configuration) {
        final LanguageDetector detector = DETECTORS.computeIfAbsent(configuration, AnalysisFunctionFactory::build);
        return lattice -> {
            Optional<LdLocale> locale = detector.detect(TEXTS.forText(lattice.text()));
            if (locale.isPresent()) {
                lattice.properties().put("locale", locale.get().getLanguage());
            }
            return lattice;
        };
    }

    private static LanguageDetector build(URI configuration) {
        try (InputStream in = configuration.toURL().openStream()) {
            JSONObject settings = JSONObject.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            List<LdLocale> languages = new ArrayList<LdLocale>();
            for (Object code : (JSONArray) settings.get("languages")) {
                languages.add(LdLocale.fromString((String) code));
            }
            return LanguageDetectorBuilder.create(NgramExtractors.standard())
                    .minimalConfidence(((Number) settings.get("minimalConfidence")).doubleValue()).withProfiles(new LanguageProfileReader().readBuiltIn(languages)).build();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
