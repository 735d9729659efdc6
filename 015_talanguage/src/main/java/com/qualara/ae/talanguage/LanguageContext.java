package com.qualara.ae.talanguage;

/**
 * What a language detector works from: the text, the language already known for it (if any) and
 * the language to fall back on.
 */
public class LanguageContext {
    private final String text;
    /**
     * May be absent; LanguageDetectorSupport.isLanguage tells whether one was given.
     */
    private final String language;
    private final String fallback;

    public LanguageContext(String text, String language, String fallback) {
        this.text = text;
        this.language = language;
        this.fallback = fallback;
    }

    public String getText() {
        return text;
    }

    public String getLanguage() {
        return language;
    }

    public String getFallback() {
        return fallback;
    }
}
