package com.ibm.spss.textanalytics.category;

/**
 * Stand-in for the text-analytics engine's descriptor parser (outside code, not rebuilt): tells
 * terms, types, term patterns and rules apart and rejects unbalanced brackets, a dangling
 * backslash and empty text.
 */
public class DescriptorParser {

    public DescriptorExpr parse(String descriptor) throws DescriptorParseException {
        String s = descriptor == null ? "" : descriptor.trim();
        if (s.isEmpty()) {
            throw new DescriptorParseException("Empty descriptor");
        }
        boolean operator = false;
        boolean wildCard = false;
        int parens = 0;
        int brackets = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\') {
                if (++i >= s.length()) {
                    throw new DescriptorParseException("Misplaced backslash in '" + s + "'");
                }
                continue;
            }
            switch (c) {
            case '(': parens++; operator = true; break;
            case ')': parens--; operator = true; break;
            case '[': brackets++; break;
            case ']': brackets--; break;
            case '&': case '|': case '!': operator = true; break;
            case '*': wildCard = true; break;
            default:
            }
            if (parens < 0 || brackets < 0) {
                throw new DescriptorParseException("Unbalanced brackets in '" + s + "'");
            }
        }
        if (parens != 0 || brackets != 0) {
            throw new DescriptorParseException("Unbalanced brackets in '" + s + "'");
        }
        if (operator) {
            return new DescriptorExpr(DescriptorExpr.ExprType.RULE, wildCard, s);
        }
        if (s.startsWith("[") && s.endsWith("]")) {
            return new DescriptorExpr(DescriptorExpr.ExprType.TERM_PATTERN, wildCard, s);
        }
        if (s.startsWith("<") && s.endsWith(">")) {
            return new DescriptorExpr(DescriptorExpr.ExprType.TYPE, false, s);
        }
        return new DescriptorExpr(DescriptorExpr.ExprType.TERM, wildCard, s);
    }
}
