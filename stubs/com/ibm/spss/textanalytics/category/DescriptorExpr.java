package com.ibm.spss.textanalytics.category;

/**
 * Stand-in for the text-analytics engine's parsed category descriptor (outside code, not rebuilt).
 * A descriptor is a term (possibly with the * wildcard), a type written as &lt;Type&gt;, a term
 * pattern written as [a + b], or a rule that joins these with the operators &amp; | ! ( ).
 */
public class DescriptorExpr {

    public enum ExprType {
        TERM, TYPE, TERM_PATTERN, RULE
    }

    /** The characters that the rule syntax reads as operators. */
    static final String OPERATOR_CHARS = "&|!()[]+";

    private final ExprType kind;
    private final boolean wildCard;
    private final String text;

    DescriptorExpr(ExprType kind, boolean wildCard, String text) {
        this.kind = kind;
        this.wildCard = wildCard;
        this.text = text;
    }

    /** The descriptor's text, as the rule editor shows it. */
    @Override
    public String toString() {
        return text;
    }

    public ExprType getKind() {
        return kind;
    }

    public boolean isTerm() {
        return kind == ExprType.TERM;
    }

    public boolean isTermPattern() {
        return kind == ExprType.TERM_PATTERN;
    }

    public boolean isWildCard() {
        return wildCard;
    }

    /** Puts a backslash before each operator character, so that text reads as one plain term. */
    public static String backslashOperatorChars(String text) {
        StringBuilder b = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (OPERATOR_CHARS.indexOf(c) >= 0) {
                b.append('\\');
            }
            b.append(c);
        }
        return b.toString();
    }

    /** Turns a term pattern "[a + b]" into the index's form "a b" (its slot terms, space-separated). */
    public static String normalFormTermPatternToLuceneForm(String termPattern) {
        String s = termPattern.trim();
        if (s.startsWith("[") && s.endsWith("]")) {
            s = s.substring(1, s.length() - 1);
        }
        StringBuilder b = new StringBuilder();
        for (String slot : s.split("\\+")) {
            if (b.length() > 0) {
                b.append(' ');
            }
            b.append(slot.trim());
        }
        return b.toString();
    }
}
