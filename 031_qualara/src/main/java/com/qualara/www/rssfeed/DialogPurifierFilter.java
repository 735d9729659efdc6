package com.qualara.www.rssfeed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.xerces.xni.Augmentations;
import org.apache.xerces.xni.QName;
import org.apache.xerces.xni.XMLAttributes;
import org.apache.xerces.xni.XMLString;
import org.apache.xerces.xni.XNIException;

/**
 * Splits an HTML page into records while NekoHTML parses it; the parser events pass on unchanged
 * to the next filter. With the user's tags (custom), a record begins at each element that matches
 * the start record tag, and the text of an element that matches a field's start tag, for example
 * &lt;div class="title"&gt;, goes into that field of the current record. An element matches a tag
 * when its name and every attribute that the tag gives are the same. Without a start record tag
 * the page is one record; a record's title without a tag is the page title, and its content
 * without a tag is its body text. Script and style text is left out.
 */
public class DialogPurifierFilter extends PurifierFilter {

    /**
     * These indexes address fieldTags, depth and each record's buffers. All three arrays have
     * seven entries.
     */
    private static final int TITLE = 0;
    private static final int DESCRIPTION = 1;
    private static final int CONTENT = 2;
    private static final int AUTHOR = 3;
    private static final int CONTRIBUTORS = 4;
    private static final int PUBLISHED_DATE = 5;
    private static final int MODIFIED_DATE = 6;

    /**
     * Group 1 is the attribute name and group 2 its value: double-quoted, single-quoted, or
     * unquoted up to whitespace or '>'. For example class="title" gives class and "title".
     */
    private static final Pattern attributePattern_ = Pattern.compile("([^\\s=<>\"']+)\\s*=\\s*(\"[^\"]*\"|'[^']*'|[^\\s>]+)");

    /** start record tag, or null to read the page as one record */
    private final Tag startRecord;

    /** start tag of each field, or null */
    private final Tag[] fieldTags = new Tag[7];

    /** per field, the elements open since its start tag; 0 when the field is not being read */
    private final int[] depth = new int[7];

    /** open script and style elements */
    private int skipDepth = 0;

    /** open title elements, and the page title read from them */
    private int titleDepth = 0;
    /**
     * One title for the whole page. It collects the text of every title element, whichever record
     * is open.
     */
    private final StringBuffer pageTitle = new StringBuffer("");

    /** open body elements */
    private int bodyDepth = 0;

    /**
     * Each entry is a StringBuffer[7] indexed by the field constants.
     */
    private final List records = new ArrayList();

    /**
     * With a start record tag this stays null until the first match, so text and fields before
     * that element are dropped.
     */
    private StringBuffer[] current;

    public DialogPurifierFilter(AllNekoParserData allNekoData, boolean isCustom) {
        if (isCustom) {
            AllNekoParserData.Tags tags = allNekoData.getTags();
            startRecord = Tag.parse(tags.getStartRecord());
            // Only the first tag given for each field is used.
            fieldTags[TITLE] = Tag.parse(tags.getTitle()[0]);
            fieldTags[DESCRIPTION] = Tag.parse(tags.getDescription()[0]);
            fieldTags[CONTENT] = Tag.parse(tags.getContent()[0]);
            fieldTags[AUTHOR] = Tag.parse(tags.getAuthor()[0]);
            fieldTags[CONTRIBUTORS] = Tag.parse(tags.getContributors()[0]);
            fieldTags[PUBLISHED_DATE] = Tag.parse(tags.getPublishedDate()[0]);
            fieldTags[MODIFIED_DATE] = Tag.parse(tags.getModifiedDate()[0]);
        } else {
            startRecord = null;
        }
        // Without a start record tag the whole page is one record.
        if (startRecord == null) {
            newRecord();
        }
    }

    public NekoParserData[] getNekoParserData() {
        NekoParserData[] data = new NekoParserData[records.size()];
        for (int i = 0; i < data.length; i++) {
            StringBuffer[] record = (StringBuffer[]) records.get(i);
            data[i] = new NekoParserData();
            // Without a title tag, every record gets the page title.
            data[i].setTitle((fieldTags[TITLE] == null ? pageTitle : record[TITLE]).toString().trim());
            data[i].setDescription(record[DESCRIPTION].toString().trim());
            // Content is passed on untrimmed, as the record's own buffer.
            data[i].setContent(record[CONTENT]);
            data[i].setAuthor(record[AUTHOR].toString().trim());
            data[i].setContributors(record[CONTRIBUTORS].toString().trim());
            data[i].setPublishedDate(record[PUBLISHED_DATE].toString().trim());
            data[i].setModifiedDate(record[MODIFIED_DATE].toString().trim());
        }
        return data;
    }

    @Override
    public void startElement(QName element, XMLAttributes attrs, Augmentations augs) throws XNIException {
        open(element, attrs, false);
        super.startElement(element, attrs, augs);
    }

    @Override
    public void emptyElement(QName element, XMLAttributes attrs, Augmentations augs) throws XNIException {
        // An empty element such as a break can start a record but opens no depth, since no
        // endElement follows it.
        open(element, attrs, true);
        super.emptyElement(element, attrs, augs);
    }

    @Override
    public void endElement(QName element, Augmentations augs) throws XNIException {
        // The guards keep the counters from going below zero on a stray end tag.
        if (isSkipped(element) && skipDepth > 0) {
            skipDepth--;
        }
        if (element.rawname.equalsIgnoreCase("title") && titleDepth > 0) {
            titleDepth--;
        }
        if (element.rawname.equalsIgnoreCase("body") && bodyDepth > 0) {
            bodyDepth--;
        }
        // Every end tag closes one level of each open field, whatever its name. The counts rely on
        // start and end events being balanced. A field stops reading when its depth returns to 0.
        for (int field = 0; field < depth.length; field++) {
            if (depth[field] > 0) {
                depth[field]--;
                endText(current[field]);
            }
        }
        // Without a content tag, all body text is the content. Each element end inside the body
        // gets a break.
        if (fieldTags[CONTENT] == null && bodyDepth > 0 && current != null) {
            endText(current[CONTENT]);
        }
        super.endElement(element, augs);
    }

    @Override
    public void characters(XMLString text, Augmentations augs) throws XNIException {
        String s = new String(text.ch, text.offset, text.length);
        // Text that begins with "<!--" is left out of every field and the page title.
        if (skipDepth == 0 && !s.startsWith("<!--")) {
            if (titleDepth > 0) {
                pageTitle.append(s);
            }
            if (current != null) {
                for (int field = 0; field < depth.length; field++) {
                    if (depth[field] > 0 || (field == CONTENT && fieldTags[CONTENT] == null && bodyDepth > 0)) {
                        current[field].append(s);
                    }
                }
            }
        }
        super.characters(text, augs);
    }

    private void open(QName element, XMLAttributes attrs, boolean empty) {
        // The record check comes before the depth updates, so the start record element itself can
        // open a field of the new record.
        if (startRecord != null && startRecord.matches(element, attrs)) {
            newRecord();
        }
        if (empty) {
            return;
        }
        if (isSkipped(element)) {
            skipDepth++;
        }
        if (element.rawname.equalsIgnoreCase("title")) {
            titleDepth++;
        }
        if (element.rawname.equalsIgnoreCase("body")) {
            bodyDepth++;
        }
        // A field already open only counts nesting; a matching element inside it does not restart
        // it. Fields open only once a record exists.
        for (int field = 0; field < depth.length; field++) {
            if (depth[field] > 0) {
                depth[field]++;
            } else if (current != null && fieldTags[field] != null && fieldTags[field].matches(element, attrs)) {
                depth[field] = 1;
            }
        }
    }

    /**
     * A break at the end of an element keeps the words of neighbouring elements apart.
     */
    private static void endText(StringBuffer text) {
        // A break is added only after non-empty text that does not already end in whitespace.
        // "One" then "Two" becomes "One\nTwo", not "OneTwo".
        if (text.length() > 0 && !Character.isWhitespace(text.charAt(text.length() - 1))) {
            text.append('\n');
        }
    }

    private void newRecord() {
        current = new StringBuffer[7];
        for (int field = 0; field < current.length; field++) {
            current[field] = new StringBuffer("");
            // Resetting depth ends every field still open in the previous record. That record
            // stays in records as it was.
            depth[field] = 0;
        }
        records.add(current);
    }

    private static boolean isSkipped(QName element) {
        return element.rawname.equalsIgnoreCase("script") || element.rawname.equalsIgnoreCase("style");
    }

    /**
     * A start tag as the user gives it: the element name and the attributes it must have.
     */
    private static class Tag {
        private final String name;
        private final Map attributes = new HashMap();

        private Tag(String name) {
            this.name = name;
        }

        /**
         * @return the tag, or null for an empty string or one that is not a tag
         */
        static Tag parse(String startTag) {
            // Null, one character after trimming, or no leading '<' gives null, and the field is
            // then never read.
            if (startTag == null || startTag.trim().length() < 2 || startTag.trim().charAt(0) != '<') {
                return null;
            }
            String inside = startTag.trim().substring(1);
            // The closing '>' is optional: "<div class=x" is accepted.
            if (inside.endsWith(">")) {
                inside = inside.substring(0, inside.length() - 1);
            }
            // The name runs up to the first whitespace; the rest holds the attributes.
            String[] split = inside.trim().split("\\s+", 2);
            Tag tag = new Tag(split[0]);
            if (split.length > 1) {
                Matcher match = attributePattern_.matcher(split[1]);
                while (match.find()) {
                    String value = match.group(2);
                    if (value.startsWith("\"") || value.startsWith("'")) {
                        value = value.substring(1, value.length() - 1);
                    }
                    // Attribute names are lowercased. Values keep their case and are compared
                    // exactly.
                    tag.attributes.put(match.group(1).toLowerCase(), value);
                }
            }
            return tag;
        }

        boolean matches(QName element, XMLAttributes attrs) {
            if (!name.equalsIgnoreCase(element.rawname)) {
                return false;
            }
            Iterator names = attributes.keySet().iterator();
            while (names.hasNext()) {
                String attribute = (String) names.next();
                String value = null;
                // A missing attribute leaves value null, which never equals the tag's value. The
                // last attribute with the name wins.
                for (int i = 0; attrs != null && i < attrs.getLength(); i++) {
                    if (attrs.getQName(i).equalsIgnoreCase(attribute)) {
                        value = attrs.getValue(i);
                    }
                }
                // The whole value must match: class="title main" does not match a tag with
                // class="title".
                if (!attributes.get(attribute).equals(value)) {
                    return false;
                }
            }
            return true;
        }
    }
}
