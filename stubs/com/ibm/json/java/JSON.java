package com.ibm.json.java;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the JSON parser entry of the engine's JSON library (outside code): parses JSON text
 * into JSONObject (for objects), JSONArray (for arrays), String, Long or Double (for numbers),
 * Boolean and null, and writes those values back as JSON text.
 */
public class JSON {

    /** Parses one JSON value; text after it other than white space is an error. */
    public static Object parse(String text) throws IOException {
        if (text == null) {
            throw new NullPointerException("JSON text is null");
        }
        Parser parser = new Parser(text);
        Object value = parser.value();
        parser.skipSpace();
        if (parser.pos < text.length()) {
            throw parser.error("unexpected text after the value");
        }
        return value;
    }

    /** Writes value as JSON text; verbose adds line breaks and indentation. */
    public static String serialize(Object value, boolean verbose) {
        StringBuilder out = new StringBuilder();
        write(out, value, verbose, 0);
        return out.toString();
    }

    private static void write(StringBuilder out, Object value, boolean verbose, int depth) {
        if (value == null) {
            out.append("null");
        } else if (value instanceof Map) {
            Map map = (Map) value;
            out.append('{');
            boolean first = true;
            for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                if (!first) {
                    out.append(',');
                }
                first = false;
                newLine(out, verbose, depth + 1);
                quote(out, String.valueOf(entry.getKey()));
                out.append(':');
                write(out, entry.getValue(), verbose, depth + 1);
            }
            if (!first) {
                newLine(out, verbose, depth);
            }
            out.append('}');
        } else if (value instanceof Iterable) {
            out.append('[');
            boolean first = true;
            for (Object item : (Iterable) value) {
                if (!first) {
                    out.append(',');
                }
                first = false;
                newLine(out, verbose, depth + 1);
                write(out, item, verbose, depth + 1);
            }
            if (!first) {
                newLine(out, verbose, depth);
            }
            out.append(']');
        } else if (value instanceof Number || value instanceof Boolean) {
            out.append(value.toString());
        } else {
            quote(out, value.toString());
        }
    }

    private static void newLine(StringBuilder out, boolean verbose, int depth) {
        if (verbose) {
            out.append('\n');
            for (int i = 0; i < depth; i++) {
                out.append("   ");
            }
        }
    }

    private static void quote(StringBuilder out, String s) {
        out.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '"': out.append("\\\""); break;
            case '\\': out.append("\\\\"); break;
            case '\n': out.append("\\n"); break;
            case '\r': out.append("\\r"); break;
            case '\t': out.append("\\t"); break;
            case '\b': out.append("\\b"); break;
            case '\f': out.append("\\f"); break;
            default:
                if (c < 0x20) {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
        }
        out.append('"');
    }

    private static class Parser {
        private final String text;
        private int pos;

        Parser(String text) {
            this.text = text;
        }

        IOException error(String what) {
            return new IOException("JSON: " + what + " at position " + pos);
        }

        void skipSpace() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }

        Object value() throws IOException {
            skipSpace();
            if (pos >= text.length()) {
                throw error("unexpected end of text");
            }
            char c = text.charAt(pos);
            if (c == '{') {
                return object();
            } else if (c == '[') {
                return array();
            } else if (c == '"') {
                return string();
            } else if (text.startsWith("true", pos)) {
                pos += 4;
                return Boolean.TRUE;
            } else if (text.startsWith("false", pos)) {
                pos += 5;
                return Boolean.FALSE;
            } else if (text.startsWith("null", pos)) {
                pos += 4;
                return null;
            }
            return number();
        }

        JSONObject object() throws IOException {
            JSONObject result = new JSONObject();
            pos++;
            skipSpace();
            if (pos < text.length() && text.charAt(pos) == '}') {
                pos++;
                return result;
            }
            while (true) {
                skipSpace();
                if (pos >= text.length() || text.charAt(pos) != '"') {
                    throw error("expected a quoted key");
                }
                String key = string();
                skipSpace();
                if (pos >= text.length() || text.charAt(pos) != ':') {
                    throw error("expected ':'");
                }
                pos++;
                result.put(key, value());
                skipSpace();
                if (pos >= text.length()) {
                    throw error("unexpected end of object");
                }
                char c = text.charAt(pos++);
                if (c == '}') {
                    return result;
                }
                if (c != ',') {
                    throw error("expected ',' or '}'");
                }
            }
        }

        JSONArray array() throws IOException {
            JSONArray result = new JSONArray();
            pos++;
            skipSpace();
            if (pos < text.length() && text.charAt(pos) == ']') {
                pos++;
                return result;
            }
            while (true) {
                result.add(value());
                skipSpace();
                if (pos >= text.length()) {
                    throw error("unexpected end of array");
                }
                char c = text.charAt(pos++);
                if (c == ']') {
                    return result;
                }
                if (c != ',') {
                    throw error("expected ',' or ']'");
                }
            }
        }

        String string() throws IOException {
            StringBuilder b = new StringBuilder();
            pos++;
            while (pos < text.length()) {
                char c = text.charAt(pos++);
                if (c == '"') {
                    return b.toString();
                }
                if (c != '\\') {
                    b.append(c);
                    continue;
                }
                if (pos >= text.length()) {
                    break;
                }
                char e = text.charAt(pos++);
                switch (e) {
                case 'n': b.append('\n'); break;
                case 'r': b.append('\r'); break;
                case 't': b.append('\t'); break;
                case 'b': b.append('\b'); break;
                case 'f': b.append('\f'); break;
                case 'u':
                    if (pos + 4 > text.length()) {
                        throw error("bad \\u escape");
                    }
                    try {
                        b.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                    } catch (NumberFormatException ex) {
                        throw error("bad \\u escape");
                    }
                    pos += 4;
                    break;
                default: b.append(e);
                }
            }
            throw error("unterminated string");
        }

        Object number() throws IOException {
            int start = pos;
            while (pos < text.length() && "+-0123456789.eE".indexOf(text.charAt(pos)) >= 0) {
                pos++;
            }
            String s = text.substring(start, pos);
            if (s.isEmpty()) {
                throw error("unexpected character '" + text.charAt(pos) + "'");
            }
            try {
                if (s.indexOf('.') < 0 && s.indexOf('e') < 0 && s.indexOf('E') < 0) {
                    return Long.valueOf(s);
                }
                return Double.valueOf(s);
            } catch (NumberFormatException ex) {
                throw error("bad number '" + s + "'");
            }
        }
    }
}
