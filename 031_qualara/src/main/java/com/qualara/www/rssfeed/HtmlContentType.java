package com.qualara.www.rssfeed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The character set that a page declares: in its META content type element
 * (e.g. &lt;meta http-equiv="Content-Type" content="text/html; charset=ISO-8859-1"&gt; or
 * &lt;meta charset="utf-8"&gt;) or, for a feed, in its XML declaration
 * (e.g. &lt;?xml version="1.0" encoding="ISO-8859-1"?&gt;). A declaration without one gives "utf-8".
 */
public class HtmlContentType {

    /** A META element that declares a character set */
    static final Pattern htmlHeaderPattern_ = Pattern.compile("<meta\\s[^>]*charset\\s*=[^>]*>", Pattern.CASE_INSENSITIVE);

    /** The XML declaration */
    static final Pattern xmlHeaderPattern_ = Pattern.compile("<\\?xml\\s[^>]*\\?>", Pattern.CASE_INSENSITIVE);

    /**
     * The value stops at a quote, whitespace, ';', '>' or '/'. content="text/html;
     * charset=ISO-8859-1" gives ISO-8859-1, and charset=utf-8/ gives utf-8.
     */
    private static final Pattern charSetPattern_ = Pattern.compile("charset\\s*=\\s*[\"']?([^\"'\\s;>/]+)", Pattern.CASE_INSENSITIVE);

    /**
     * Only a quoted encoding is read; an unquoted one leaves "utf-8".
     */
    private static final Pattern encodingPattern_ = Pattern.compile("encoding\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    private String charSet_ = "utf-8";

    /**
     * Each constructor sets only its own field; the other keeps "utf-8".
     */
    private String encoding_ = "utf-8";

    /**
     * @param element   the META element
     */
    public HtmlContentType(String element) {
        Matcher match = charSetPattern_.matcher(element);
        if (match.find()) {
            charSet_ = match.group(1);
        }
    }

    /**
     * @param element   the XML declaration
     * @param xmlHeader marks the element as an XML declaration
     */
    public HtmlContentType(String element, boolean xmlHeader) {
        // xmlHeader is never read. It only selects this constructor.
        Matcher match = encodingPattern_.matcher(element);
        if (match.find()) {
            encoding_ = match.group(1);
        }
    }

    public String getCharSet() {
        return charSet_;
    }

    public String getEncoding() {
        return encoding_;
    }
}
