package com.qualara.util.web;

import com.qualara.copyright.Copyright;
import com.qualara.util.NameIDAccessor;

import java.awt.Color;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.Vector;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of Sample Vendor\r\n" + "\r\n"
        + "Sample Vendor Products: Text Analytics\r\n" + "\r\n" + "(C) Copyright Sample Vendor 2003, 2011\r\n" + "\r\n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
        + "Schedule Contract with Sample Vendor.\r\n" + "\r\n")
public class HTMLUtilities implements HTMLConstants {

    /**
     * Used as the WIDTH attribute whenever a table header is built without an explicit width.
     */
    private static final String DEFAULT_WIDTH = "100%";

    /**
     * Returned by getHtmlHexString when the Color is null, so callers always get a usable
     * "#rrggbb" value.
     */
    protected static final String DEFAULT_HEX_COLOR = "#000000";

    protected static final String COLOR_POUND_SYMBOL = "#";

    public static final String DEFAULT_FONT_NAME = "";

    // Table Detail
    protected static final String ALIGN_CENTER = "true";

    protected static final String TRUE_STRING = "true";

    /**
     * Kept in the same "#rrggbb" form that getHtmlHexString produces.
     */
    protected static final String DEFAULT_COLOR = "#e1004a";

    protected static final String DEFAULT_SIZE = "1";

    /**
     * The spaces on both sides keep the attribute apart from the neighbouring tag text when it is
     * concatenated in.
     */
    public static final String CHECKED = " checked ";

    /**
     * MessageFormat pattern for getTableHeaderHTML when a width is given. Argument order is width,
     * border, spacing, padding.
     */
    protected static final String TABLE_BORDER_ALL = "<TABLE WIDTH=\"{0}\" BORDER=\"{1}\" cellspacing=\"{2}\" cellpadding=\"{3}\">";

    /**
     * Same as TABLE_BORDER_ALL without the width. Arguments are shifted down by one: border,
     * spacing, padding.
     */
    protected static final String TABLE_BORDER_NO_WIDTH = "<TABLE BORDER=\"{0}\" cellspacing=\"{1}\" cellpadding=\"{2}\">";

    /**
     * Cell wrapper used with a style class. Argument {2} is already-formatted inner HTML, not raw
     * text.
     */
    protected static final String HTML_STYLE_ROW_FORMAT = "<TD  CLASS=\"{0}\" ALIGN=\"{1}\" NOWRAP><NOBR>{2}</NOBR></TD>";

    /**
     * Cell wrapper used with an explicit background colour instead of a style class.
     */
    protected static final String HTML_ROW_FORMAT = "<TD  BGCOLOR=\"{0}\" ALIGN=\"{1}\" NOWRAP><NOBR>{2}</NOBR></TD>";

    /**
     * Shared by cell text, styled text, checkbox labels and list separators. Changing it changes
     * all of them.
     */
    protected static final String HTML_STYLE_TEXT_PATTERN = "<FONT CLASS=\"{0}\">{1}</FONT>";

    /**
     * Arguments {0} and {5} are the optional <STRONG> open and close tags. They are empty strings
     * when bold is off.
     */
    protected static final String HTML_TEXT_PATTERN = "{0}<FONT FACE=\"{1}\" SIZE=\"{2}\" COLOR=\"{3}\">{4}</FONT>{5}";
    /**
     * Unlike HTML_TEXT_PATTERN, SIZE and COLOR are written without quotes. The field is not final,
     * so it can be replaced at run time.
     */
    protected static String FONT_PATTERN = "{0}<FONT FACE=\"{1}\" SIZE={2} COLOR={3}>{4}</FONT>{5}";
    /**
     * The span sets the size in points, e.g. a size of "10" gives "Font-Size : 10pt". The inner
     * FONT tag then has no SIZE attribute.
     */
    protected static String FONT_STYLE_PATTERN = "<SPAN STYLE=\"Font-Size : {0}pt\">{1}<FONT FACE=\"{2}\" COLOR=\"{3}\">{4}</FONT>{5}</SPAN>";

    // User defined image location, eg. "/indexer/images/"
    protected static String IMAGES_LOCATION;

    /**
     * Replaces the HTML reserved characters &lt; &gt; &amp; and &quot; with their entity names.
     * 
     * @param pString -
     *            The text to convert.
     * @return - The converted text.
     */
    public static String replaceReservedCharacters(String pString) {
        // looking for occurrences of < or > or & or "
        StringBuffer lBuf = new StringBuffer(pString);
        // Each reserved character is replaced in place with a multi-character entity, so the
        // buffer grows while it is being walked.
        char lC;

        // lBuf.length() is re-read on every pass because replacements lengthen the buffer. After a
        // replacement the '&' of the inserted entity sits at i, and the next pass starts at i + 1.
        // That is why an inserted '&' is never replaced again and the loop always ends.
        for (int i = 0; i < lBuf.length(); i++) {
            lC = lBuf.charAt(i);
            if (lC == '<') {
                // Each entity is written without a trailing ';'. Every call keeps this exact
                // output.
                lBuf.replace(i, i + 1, "&lt");
            } else if (lC == '>') {
                lBuf.replace(i, i + 1, "&gt");
            } else if (lC == '&') {
                lBuf.replace(i, i + 1, "&amp");
            } else if (lC == '"') {
                lBuf.replace(i, i + 1, "&quot");
            }
        }
        return lBuf.toString();
    }

    /**
     * Create the HTML page header. Specify the title for the Web page, an optional stylesheet and an optional charset.
     * 
     * @param aTitle -
     *            Title for the page.
     * @param aExtras -
     *            Location of a stylesheet to be linked in the HTML Header section, or null.
     * @param aCharset -
     *            Charset for the Content-Type meta tag, or null.
     * @return - String with the built up header. This string is guaranteed to have the <HEAD> and </HEAD> tags.
     */
    public static String htmlPageHeader(String aTitle, String aExtras, String aCharset) {
        // The header is written in a fixed order: cache-control metas, then the optional charset
        // meta, title and stylesheet link, then </HEAD>.
        StringBuffer rStrBuffer = new StringBuffer("");
        rStrBuffer.append("<HTML><HEAD>");
        rStrBuffer.append("\r\n");
        rStrBuffer.append("<META HTTP-EQUIV=\"Cache-Control\" CONTENT=\"no-cache\">");
        rStrBuffer.append("\r\n");
        rStrBuffer.append("<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">");
        rStrBuffer.append("\r\n");

        // if we have an encoding type, include charset tag in HTML page
        if (aCharset != null) {
            // stripMetaTag looks for this tag by its exact leading text. Changing the spelling or
            // case here means stripMetaTag no longer finds it.
            rStrBuffer.append("<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html;charset=" + aCharset + "\">");
            rStrBuffer.append("\r\n");
        }
        // A title that is null or only whitespace produces no TITLE element at all.
        if (aTitle != null && aTitle.trim().length() > 0) {
            rStrBuffer.append("<TITLE>" + aTitle + "</TITLE>");
            rStrBuffer.append("\r\n");
        }

        // Unlike the other parts, the stylesheet link gets no trailing line break.
        if (aExtras != null) {
            rStrBuffer.append("<LINK REL=\"stylesheet\" HREF=\"");
            rStrBuffer.append(aExtras);
            rStrBuffer.append("\" type=\"text/css\">");
        }
        rStrBuffer.append("</HEAD>");
        rStrBuffer.append("\r\n");
        return rStrBuffer.toString();
    }

    /**
     * Two-argument form: no stylesheet. The second argument is the charset.
     */
    public static String htmlPageHeader(String aTitle, String aEncoding) {
        return htmlPageHeader(aTitle, null, aEncoding);
    }

    /**
     * Create the HTML page footer.
     * 
     * @return - String with the closing </HTML> tag.
     */
    public static String htmlPageFooter() {
        // Emits only </HTML>. No </BODY> is written here.
        StringBuffer rStrBuffer = new StringBuffer("");
        rStrBuffer.append("</HTML>");
        return rStrBuffer.toString();
    }

    /**
     * This method will return the HTML string that represents the table data.
     * 
     * @param cellText -
     *            cell text to used in this cell.
     * @param cellLook -
     *            look information to use to build the HTML for this cell.
     * @return - String with the <td>..</td> tags and the text in the middle. The string is missing the <tr> tags as the calling method must handle this.
     */
    public static String getTableCellHTMLText(String cellText, HTMLCellLook cellLook) {
        String rCellText = "";
        // retrieve all style information from cellLook
        StyleInfo rStyleInfo = cellLook.getStyleInfo();
        String rAlignment = cellLook.getAlignment();

        // The cell is built by the style-class overload. cellLook's alignment string is used as
        // given.
        rCellText = getTableCellHTMLText(cellText, rStyleInfo, rAlignment);

        return rCellText;
    }

    /**
     * This method will return the HTML string that represents the table data.
     * 
     * @param aCellText -
     *            cell text to used in this cell.
     * @param aStyle -
     *            set the font attributes to this style.
     * @return - String with the <td>..</td> tags and the text in the middle. The string is missing the <tr> tags as the calling method must handle this.
     */
    public static String getTableCellHTMLText(String aCellText, StyleInfo aStyle) {

        // this one doesn't has alignment, set to default "CENTER"
        return getTableCellHTMLText(aCellText, aStyle, "CENTER");
    }

    /**
     * This method will return the HTML string that represents the table data.
     * 
     * @param - aCellText - cell text to used in this cell.
     * @param - aStyle - set the font attributes to this style.
     * @param - aAlignment - alignment of the cell's text.
     * @return - String with the <td>..</td> tags and the text in the middle. The string is missing the <tr> tags as the calling method must handle this.
     */
    public static String getTableCellHTMLText(String aCellText, StyleInfo aStyle, String aAlignment) {
        // aCellText must not be null. An empty string is replaced by MISSING_STRING so the cell
        // never renders with no content.
        if (aCellText.length() == 0) {
            aCellText = MISSING_STRING;
        }

        String text = "";

        // put cell text in the format <FONT CLASS=\"{0}\">{1}</FONT>
        String formatString = HTML_STYLE_TEXT_PATTERN;

        // The array has three slots because it is reused for the second pattern. The first pattern
        // uses only {0} and {1}.
        Object[] args = new Object[3];

        args[0] = aStyle.getStyleName();
        // Cell text is HTML-escaped here (not JavaScript-escaped), so quotes, apostrophes, '<' and
        // '>' in the data become entities. MessageFormat does not interpret single quotes inside
        // arguments, only inside the pattern.
        args[1] = ensureScriptable(aCellText, false);
        String formattedString = java.text.MessageFormat.format(formatString, args);

        // put the cell text in the format <TD CLASS=\"{0}\" ALIGN=\"{1}\" NOWRAP><NOBR>{2}</NOBR></TD>
        args[0] = aStyle.getStyleName();
        args[1] = aAlignment;
        // The inner formatted text becomes argument {2} of the row pattern.
        args[2] = (formattedString != null) ? formattedString : "";
        formatString = HTML_STYLE_ROW_FORMAT;

        text = java.text.MessageFormat.format(formatString, args);
        // MessageFormat.format does not return null, so the fallback to "" is never taken in
        // practice.
        return (text != null) ? text : "";
    }

    /**
     * Unlike the style-class overloads, this one inserts pCellText as given, without calling
     * ensureScriptable. pCellText must not be null.
     */
    public static String getTableCellHTMLText(String pCellText, String aFontFace, String aFontSize, String aFontColor, String aBGColor, String aAlignment,
            boolean aBold) {
        if (pCellText.length() == 0) {
            pCellText = MISSING_STRING;
        }

        String text = "";

        // "{0}<FONT FACE=\"{1}\" SIZE=\"{2}\" COLOR=\"{3}\">{4}</FONT>{5}"
        String formatString = HTML_TEXT_PATTERN;

        // The array has six slots for the text pattern. Only the first three are reused for the
        // row pattern, and the pattern ignores the rest.
        Object[] args = new Object[6];

        args[0] = (aBold) ? "<STRONG>" : "";
        args[1] = aFontFace;
        args[2] = aFontSize;
        args[3] = aFontColor;
        args[4] = pCellText;
        args[5] = (aBold) ? "</STRONG>" : "";

        String formattedString = java.text.MessageFormat.format(formatString, args);

        // "<TD  BGCOLOR=\"{0}\" ALIGN=\"{1}\" NOWRAP><NOBR>{2}</NOBR></TD>"
        args[0] = aBGColor;
        args[1] = aAlignment;
        args[2] = (formattedString != null) ? formattedString : "";
        formatString = HTML_ROW_FORMAT;

        text = java.text.MessageFormat.format(formatString, args);
        return (text != null) ? text : "";
    }

    /**
     * Create a text link.
     * 
     * @param aTitle -
     *            Text to be displayed as the anchor text, also used as the link destination.
     * @param aFontFaceSpec -
     *            Font face.
     * @param aFontSize -
     *            Size of the font.
     * @param aFontColor -
     *            Color of the font, or null for none.
     * @param aJavaScript -
     *            Script run when the link is clicked.
     * @return - String with the <a href...></a> text.
     */
    public static String makeTextLink(String aTitle, String aFontFaceSpec, String aFontSize, String aFontColor, String aJavaScript) {
        String aRvalue = null;

        // aTitle is used twice: once as the href and once as the visible text. aJavaScript goes
        // inside single quotes, so any single quote in it ends the ONCLICK attribute.
        aRvalue = "<a href=\"" + aTitle + "\" ONCLICK='" + aJavaScript + "'>" + "<font face=\"" + aFontFaceSpec + "\" size=\"" + aFontSize
                + ((aFontColor == null) ? "" : "\" color=\"" + aFontColor);

        // Closes whichever attribute was written last, then the font and anchor tags.
        aRvalue += "\">" + aTitle + "</font></a>";

        return (aRvalue);
    }

    /**
     * Create a text string wrapped in a font tag whose size is given in points.
     * 
     * @param aText -
     *            String to be displayed with the font info.
     * @param aFontFace -
     *            Font face name.
     * @param aFontSize -
     *            Size of the font in points.
     * @param aFontColor -
     *            The color of the font in : "#RRGGBB" format.
     * @param aForceBold -
     *            Bold the text.
     * @return - The string with the font tag added.
     */
    public static String makeTextWithPointSize(String aText, String aFontFace, String aFontSize, String aFontColor, boolean aForceBold) {

        // Delegates to the span-based form, where the size is in points and not an HTML font size.
        return (makeFontTagWithPointSize(aText, aFontFace, aFontSize, aFontColor, aForceBold));
    }

    public static String makeText(String aText, String aFontFace, String aFontSize, String aFontColor) {
        // Same as the five-argument form without bold.
        return makeText(aText, aFontFace, aFontSize, aFontColor, false);
    }

    /**
     * Create a text string wrapped in a font tag.
     * 
     * @param aText -
     *            String to be displayed with the font info.
     * @param aFontFace -
     *            Font face name. Eg. Arial,verdana,sans-serif.
     * @param aFontSize -
     *            Size of the font face
     * @param aFontColor -
     *            The color of the font in : "#RRGGBB" format.
     * @param aForceBold -
     *            Bold the text.
     * @return - The string with the font tag added.
     */
    public static String makeText(String aText, String aFontFace, String aFontSize, String aFontColor, boolean aForceBold) {
        return (makeFontTag(aText, aFontFace, aFontSize, aFontColor, aForceBold));
    }

    /**
     * Create a text string wrapped in a font tag using the default font name.
     * 
     * @param aText -
     *            String to be displayed with the font info.
     * @param aFontSize -
     *            Size of the font face
     * @param aFontColor -
     *            The color of the font in : "#RRGGBB" format.
     * @param aForceBold -
     *            Bold the text.
     * @return - The string with the font tag added.
     */
    public static String makeText(String aText, String aFontSize, String aFontColor, boolean aForceBold) {
        // DEFAULT_FONT_NAME is empty, so FACE="" is written.
        return (makeFontTag(aText, DEFAULT_FONT_NAME, aFontSize, aFontColor, aForceBold));
    }

    /**
     * Create a text string wrapped in a font tag, without bold.
     * 
     * @param aText -
     *            String to be displayed with the font info.
     * @param aFontFace -
     *            Font face name. Eg. Arial,verdana,sans-serif.
     * @param aFontSize -
     *            Size of the font face
     * @param aFontColor -
     *            The color of the font in : "#RRGGBB" format.
     * @return - The string with the font tag added.
     */

    protected static String makeFontTag(String aText, String aFontFace, String aFontSize, String aFontColor) {
        return (makeFontTag(aText, aFontFace, aFontSize, aFontColor, false));
    }

    /**
     * Create a text string wrapped in a font tag.
     * 
     * @param aText -
     *            String to be displayed with the font info.
     * @param aFontFace -
     *            Font face name. Eg. Arial,verdana,sans-serif.
     * @param aFontSize -
     *            Size of the font face
     * @param aFontColor -
     *            The color of the font in : "#RRGGBB" format.
     * @param aForceBold -
     *            Bold the text.
     * @return - The string with the font tag added.
     */

    protected static String makeFontTag(String aText, String aFontFace, String aFontSize, String aFontColor, boolean aForceBold) {
        String rStr = "";
        // Bold is applied by wrapping the FONT element in STRONG, which matches arguments {0} and
        // {5} of FONT_PATTERN.
        String sStrongStart = aForceBold ? "<STRONG>" : "";
        String sStrongEnd = aForceBold ? "</STRONG>" : "";

        // Argument order must match FONT_PATTERN: strong-open, face, size, color, text,
        // strong-close.
        Object[] lArgs = {sStrongStart, aFontFace, aFontSize, aFontColor, aText, sStrongEnd,};

        // Null arguments are formatted by MessageFormat as the text "null" and are not left out.
        rStr = MessageFormat.format(FONT_PATTERN, lArgs);
        return (rStr);
    }

    /**
     * Create a text string wrapped in a span with a point font size and a font tag.
     * 
     * @param aText -
     *            String to be displayed with the font info.
     * @param aFontFace -
     *            Font face name. Eg. Arial,verdana,sans-serif.
     * @param aFontSize -
     *            Size of the font in points.
     * @param aFontColor -
     *            The color of the font in : "#RRGGBB" format.
     * @param aForceBold -
     *            Bold the text.
     * @return - The string with the font tag added.
     */

    public static String makeFontTagWithPointSize(String aText, String aFontFace, String aFontSize, String aFontColor, boolean aForceBold) {
        String rStr = "";
        String sStrongStart = aForceBold ? "<STRONG>" : "";
        String sStrongEnd = aForceBold ? "</STRONG>" : "";

        // The order differs from makeFontTag because FONT_STYLE_PATTERN puts the size first, in
        // the span.
        Object[] lArgs = {aFontSize, sStrongStart, aFontFace, aFontColor, aText, sStrongEnd,};

        rStr = MessageFormat.format(FONT_STYLE_PATTERN, lArgs);
        return (rStr);
    }

    /**
     * Create a simple mouse over button that can be used in a Web page.
     * 
     * @param aName -
     *            Name for the <img> tag.
     * @param aStatus -
     *            Window status message when button moused over.
     * @param aImg -
     *            The first image used by the anchor.
     * @param aOverImg -
     *            The image shown while the button is moused over.
     * @param aHRef -
     *            The thing you load if the anchor is clicked.
     * @param aOnClick -
     *            Add more actions for when the button is clicked.
     * @param aAlttext -
     *            String that appears when moued over.
     * @param aHeight -
     *            Height of the image.
     * @param aWidth -
     *            Width of the image.
     * @return String with button text in it.
     */
    public static String makeSimpleMouseOverButton(String aName, String aStatus, String aImg, String aOverImg, String aHRef, String aOnClick, String aAlttext,
            int aHeight, int aWidth) {
        // The anchor is closed by makeImage, which appends "</A>" after the IMG tag.
        StringBuffer rStrBuffer = new StringBuffer("<A HREF=\"" + aHRef + "\"");
        rStrBuffer.append("\r\n");
        // The hover scripts use the fixed path "/images/". The IMG SRC built by makeImage uses
        // IMAGES_LOCATION instead, so both must point to the same files for the swap to show the
        // right image.
        rStrBuffer.append("ONMOUSEOVER=\"" + aName + ".src='/images/" + aOverImg + "'; " + "window.status='" + aStatus + "'; " + "return true;\" ");
        rStrBuffer.append("\r\n");
        // On mouse out, the base image comes back and the status bar is cleared.
        rStrBuffer.append("ONMOUSEOUT=\"" + aName + ".src='/images/" + aImg + "'; " + "window.status='';" + "return true;\" ");
        rStrBuffer.append("\r\n");
        // aOnClick sits inside single quotes, so it must not contain an unescaped single quote.
        rStrBuffer.append("ONCLICK='" + aOnClick + "'>");
        rStrBuffer.append(makeImage(aName, aImg, aAlttext, aHeight, aWidth));
        rStrBuffer.append("\r\n");

        return rStrBuffer.toString();
    }

    /**
     * Allow the user to set the image location relative to the server. Eg /indexer/images/
     * 
     * @param pVal -
     *            The relative location
     */
    public static void setImagesLocation(String pVal) {
        // IMAGES_LOCATION is a static shared by every caller. It should end with '/' because image
        // names are appended to it directly.
        IMAGES_LOCATION = pVal;
    }

    public static String makeImage(String aName, String aImg, String aAlttext, int aHeight, int aWidth) {
        // The int sizes are turned into strings with plain concatenation, so there is no locale
        // grouping, e.g. 1200 stays "1200".
        return makeImage(aName, aImg, aAlttext, "" + aHeight, "" + aWidth);
    }

    /**
     * Create a simple image tag which can be used to simply add images to the Web page. This is used mostly for buttons.
     * 
     * @param aName -
     *            Name for the <img> tag.
     * @param aImg -
     *            The first image used by the anchor.
     * @param aAlttext -
     *            String that appears when moued over.
     * @param aHeight -
     *            Height of the image.
     * @param aWidth -
     *            Width of the image.
     * @return String with the image tag in it, followed by a closing </A>.
     */

    public static String makeImage(String aName, String aImg, String aAlttext, String aHeight, String aWidth) {
        // Until setImagesLocation is called, IMAGES_LOCATION is null and the SRC starts with
        // "null".
        String rStr = "<IMG NAME=\"" + aName + "\" " + "SRC=\"" + IMAGES_LOCATION + aImg + "\"";

        rStr += "\r\n";
        if (aAlttext != null) {
            // The alt text is quoted with single quotes. A null aAlttext leaves the attribute out.
            rStr += " alt='" + aAlttext + "'";
            rStr += "\r\n";
        }

        // Callers rely on the trailing </A>. makeSimpleMouseOverButton opens the anchor and never
        // closes it itself.
        rStr += " width=" + aWidth + " height=" + aHeight + " BORDER=0></A>";

        return rStr;
    }

    /**
     * Make a text checkbox which can be used in forms.
     * 
     * @param aChecked -
     *            True to allow the box to be checked.
     * @param aLabel -
     *            Label for the checkbox.
     * @param aCheckboxName -
     *            Name for the checkbox.
     * @param aCheckboxValue -
     *            Value for the checkbox.
     * @param aBold -
     *            The text of the label is <b>bold</b>.
     * @return - String with the checkbox in it. Including the text and the <bold> if there is any. The "checked" text or nothing is set in the output string.
     */
    public static String makeCheckbox(boolean aChecked, String aLabel, String aCheckboxName, String aCheckboxValue, boolean aBold) {
        // The checked attribute is either CHECKED, with its spacing, or nothing at all.
        String rCheckStr = ((aChecked) ? CHECKED : "");
        // Bold wraps only the label. The input element is not wrapped.
        String lStr = (aBold) ? "<b>" + aLabel + "</b>" : aLabel;

        return (" <INPUT TYPE=checkbox " + rCheckStr + " NAME=\"" + aCheckboxName + "\" " + " VALUE=\"" + aCheckboxValue + "\" >" + lStr);
    }

    /**
     * Make a checkbox whose label is shown with the given style class.
     * 
     * @param aChecked -
     *            True to allow the box to be checked.
     * @param aLabel -
     *            Label for the checkbox.
     * @param aCheckboxName -
     *            Name for the checkbox.
     * @param aCheckboxValue -
     *            Value for the checkbox.
     * @param aCSSClass -
     *            Style class of the label.
     * @return - String with the checkbox and its label.
     */
    public static String makeCheckbox(boolean aChecked, String aLabel, String aCheckboxName, String aCheckboxValue, String aCSSClass) {
        String rCheckStr = "";
        Object[] lArgs = new Object[2];

        lArgs[0] = aCSSClass;
        lArgs[1] = aLabel;

        String formatString = HTML_STYLE_TEXT_PATTERN;
        // The label is styled through HTML_STYLE_TEXT_PATTERN. Label and class are inserted
        // without escaping.
        String lStr = MessageFormat.format(formatString, lArgs);

        rCheckStr = ((aChecked) ? CHECKED : "");
        return new String("<INPUT TYPE=checkbox " + rCheckStr + " NAME=\"" + aCheckboxName + "\" " + " VALUE=\"" + aCheckboxValue + "\" >" + lStr);
    }

    /**
     * Create a radio button.
     * 
     * @param aChecked -
     *            True if by default the button is checked.
     * @param aLabel -
     *            Label for the button.
     * @param aName -
     *            Name of the group that the button is part of. You use the same name for all radio buttons that are mapped to the same value. Values are set by the aValue parameter.
     * @param aValue -
     *            Value for the button.
     * @param aBold -
     *            Text is in bold.
     * @return - String with the text in it.
     */
    public static String makeRadioButton(boolean aChecked, String aLabel, String aName, String aValue, boolean aBold) {
        StringBuffer rStrBuffer = new StringBuffer("");
        String rCheckStr = ((aChecked) ? CHECKED : "");
        // aName groups the buttons, so only one button with a given name can be selected.
        String lStr = (aBold) ? "<b>" + aLabel + "</b>" : aLabel;

        rStrBuffer.append(" <INPUT TYPE=radio ");
        rStrBuffer.append(rCheckStr);
        rStrBuffer.append(" NAME=\"" + aName + "\" ");
        rStrBuffer.append(" VALUE=\"" + aValue + "\" >");
        rStrBuffer.append(lStr);

        return (rStrBuffer.toString());
    }

    /**
     * This method will return a multiple selection HTML listbox of size 3 populated with data from the collection aNameIDList parameter. Use the ListName parameter to give the list box a unique name on the page.
     * If there are no list items, a disabled listbox showing pNoItemsText is returned.
     * 
     * @param aNameIDList -
     *            Collection with NameID objects named to be added to the list box.
     * @param aListName -
     *            Name for the HTML list box.
     * @param pNoItemsText -
     *            Text to display if there are no text items to display.
     * @param pOnChangeScript -
     *            Not used.
     */
    public static String makeListbox(Vector aNameIDList, String aListName, String pNoItemsText, String pOnChangeScript) {
        // The select tag is left open so that either ">" or "disabled>" can end it depending on
        // the content.
        StringBuffer rStrBuffer = new StringBuffer("<select name=" + aListName + " size=3 multiple ");

        // A null or empty vector gives a disabled list with one placeholder option.
        // pOnChangeScript is never read.
        if (aNameIDList != null && aNameIDList.size() > 0) {
            rStrBuffer.append(">");
            for (int x = 0; x < aNameIDList.size(); x++) {
                // Every non-null element must be a NameIDAccessor, or the cast throws
                // ClassCastException. Null elements are skipped.
                NameIDAccessor lTemp = (NameIDAccessor) aNameIDList.elementAt(x);
                if (lTemp != null) {
                    String nameString = lTemp.getName();
                    // selectedString is always empty, so no option is ever pre-selected.
                    String selectedString = new String("");
                    rStrBuffer.append("<option" + selectedString + " VALUE=" + lTemp.getID() + "> " + nameString);
                }
            }
        } else {
            rStrBuffer.append("disabled>");
            // The placeholder option has the value -1 and shows pNoItemsText.
            rStrBuffer.append("<option VALUE= -1> " + pNoItemsText);
        }

        // Close the Select object
        rStrBuffer.append("</select><BR>");

        return rStrBuffer.toString();
    }

    /**
     * This method will prepare a string so that it can be used in a JavaScript string or HTML text. In JavaScript mode line breaks, backslashes and double quotes are escaped with '\'; otherwise double quotes
     * become entities. Single quotes, '<' and '>' always become entities.
     * 
     * @param pString -
     *            string that needs to be made scriptable.
     * @param pJavaScript -
     *            flag indicating if the output is to be used in JavaScript
     * @return - The escaped string.
     */
    public static String ensureScriptable(String pString, boolean pJavaScript) {
        StringBuffer rString = new StringBuffer();
        char lChar;
        // pString must not be null. The length is read before the loop.
        int lLen = pString.length();

        for (int i = 0; i < lLen; i++) {
            lChar = pString.charAt(i);

            switch (lChar) {
                case '\r':
                    // In JavaScript mode, line breaks become the two-character escapes, e.g. a
                    // newline becomes backslash followed by 'n'. In HTML mode they pass through
                    // unchanged.
                    rString.append(pJavaScript ? "\\r" : "\r");
                    break;
                case '\n':
                    rString.append(pJavaScript ? "\\n" : "\n");
                    break;
                case '\\':
                    rString.append(pJavaScript ? "\\\\" : "\\");
                    break;
                case '\"':
                    // A double quote becomes a backslash escape for JavaScript and &quot; for
                    // HTML.
                    rString.append(pJavaScript ? "\\\"" : "&quot;");
                    break;
                case '\'':
                    // Single quotes, '<' and '>' become entities in both modes. Even in JavaScript
                    // mode they are never backslash-escaped.
                    rString.append("&#039;");
                    break;
                case '<':
                    rString.append("&lt;");
                    break;
                case '>':
                    rString.append("&gt;");
                    break;
                default:
                    rString.append(lChar);
                    break;
            }
        }
        return rString.toString();
    }

    /**
     * @return - The opening JavaScript tag.
     */
    public static String getScriptHeader() {
        // The "<!--" is paired with the "//-->" in getScriptFooter. Emit both, or the script body
        // stays inside an HTML comment.
        return new String("<SCRIPT LANGUAGE=\"JavaScript\"><!--");
    }

    /**
     * @return - The closing JavaScript tag.
     */
    public static String getScriptFooter() {
        return new String(" //--></SCRIPT>");
    }

    /**
     * Reinterprets the bytes of a string, taken in the platform default charset, using the given encoding.
     * 
     * @param preConvertedSring -
     *            String to convert.
     * @param encoding -
     *            Encoding to decode the bytes with.
     * @return - The converted string, or the original one if either argument is null or the encoding is unsupported.
     */
    public static String convertToUnicode(String preConvertedSring, String encoding) {
        String rStr = preConvertedSring;

        try {
            if (preConvertedSring != null && encoding != null) {
                // getBytes() uses the platform default charset, so the result depends on the JVM's
                // default. For example, UTF-8 bytes read back as ISO-8859-1 turn one accented
                // letter into two characters.
                rStr = new String(preConvertedSring.getBytes(), encoding);
            }

        } catch (UnsupportedEncodingException e) {
            // An unsupported encoding is logged at debug level, and the original string is
            // returned unchanged.
            LogManager.getLogger(HTMLUtilities.class.getName()).debug("Unsupported encoding", e);
        }
        return rStr;
    }

    /**
     * Creates a text link using the styleName parameter passed into this method
     * 
     * @param aStyleName -
     *            Style name for the text of the anchor.
     * @param aTitle -
     *            Text to be displayed as the anchor text, also used as the link destination.
     * @param aJavaScript -
     *            Script run when the link is clicked.
     * @return String with the <a href...></a> text.
     */
    public static String makeTextLink(String aStyleName, String aTitle, String aJavaScript) {
        // Same anchor shape as the five-argument makeTextLink, but styled through a class instead
        // of a font tag.
        return "<a href=\"" + aTitle + "\" ONCLICK='" + aJavaScript + "'>" + makeText(aStyleName, aTitle) + "</a>";
    }

    /**
     * Create a text string shown with the given style class.
     * 
     * @param aStyleName -
     *            String containing Style name of the desired text.
     * @param - aText - The text to be showed with the style
     * @return - The string with the style added.
     */
    public static String makeText(String aStyleName, String aText) {
        Object[] lArgs = new Object[2];

        lArgs[0] = aStyleName;
        lArgs[1] = aText;

        String formatString = HTML_STYLE_TEXT_PATTERN;
        // Arguments are inserted as given. Callers that need escaping must call ensureScriptable
        // first.
        return java.text.MessageFormat.format(formatString, lArgs);
    }

    /**
     * This method will use the objectList paramter to build a String that has the objects separated by stringSeperator. Eg. propertyName=prop1, propertyName=prop2, ....propertyName=last. The object style applies
     * the desired style to the obects contents, the string style to the separators.
     * 
     * @param objectList -
     *            List of objects that are to be built up into a string.
     * @param objectStyleName -
     *            String containing the style name to be applied to an object in the list.
     * @param stringSeperator -
     *            String that appears between elements of the list.
     * @param stringStyleName -
     *            String containing the style name to be applied to the stringSeperator texts between the elements of the objectList.
     * @return String containing the seperated list of object elements, or null if it is empty.
     */
    public static String getConcatenatedString(Vector objectList, String objectStyleName, String stringSeperator, String stringStyleName) {
        StringBuffer rBuff = new StringBuffer("");
        String seperator = "";

        Object[] lArgs = new Object[2];
        lArgs[0] = stringStyleName;
        lArgs[1] = stringSeperator;

        String formatString = HTML_STYLE_TEXT_PATTERN;

        // format the seperator
        seperator = java.text.MessageFormat.format(formatString, lArgs);

        if (objectList != null) {
            for (int x = 0; x < objectList.size(); x++) {
                // insert the seperator only after the first object
                if (x > 0) {
                    rBuff.append(seperator);
                }

                Object lObject = objectList.elementAt(x);
                // Null elements produce no text. Others are rendered through toString().
                if (lObject != null) {
                    // A new array is used per element so the separator arguments are not changed
                    // by mistake.
                    lArgs = new Object[2];

                    lArgs[0] = objectStyleName;
                    lArgs[1] = lObject.toString();
                    rBuff.append(java.text.MessageFormat.format(formatString, lArgs));
                }
            }
        }
        // An empty result, from a null list, an empty list or only null elements, returns null
        // instead of "". rBuff itself is never null.
        return (rBuff != null && rBuff.length() == 0) ? null : rBuff.toString();
    }

    /**
     * @param pStringBuffer -
     *            Buffer the opening style tag is appended to.
     */
    public static void appendStylesHeader(StringBuffer pStringBuffer) {
        // Pair with appendStylesFooter. Style definitions from appendStyle go in between.
        pStringBuffer.append("<STYLE>\r\n");
    }

    /**
     * @param pStringBuffer -
     *            Buffer the closing style tag is appended to.
     */
    public static void appendStylesFooter(StringBuffer pStringBuffer) {
        pStringBuffer.append("</STYLE>\r\n");
    }

    /**
     * Builds a CSS class definition. Null attributes are left out.
     * 
     * @param aStyleName
     * @param aFontFamilyName
     * @param aFontStyle
     * @param aForeGroundColor
     * @param aBGColor
     * @param aFontSizePoints
     * @param aBold
     * @return - The CSS class definition.
     */
    public static String makeStyle(String aStyleName, String aFontFamilyName, String aFontStyle, String aForeGroundColor, String aBGColor,
            String aFontSizePoints, boolean aBold) {
        StringBuffer rStrBuffer = new StringBuffer("");
        HTMLUtilities.appendStyle(rStrBuffer, aStyleName, aFontFamilyName, aFontStyle, aForeGroundColor, aBGColor, aFontSizePoints, aBold);
        return rStrBuffer.toString();
    }

    /**
     * Appends a CSS class definition to aStringBuffer. Null attributes are left out.
     */
    public static void appendStyle(StringBuffer aStringBuffer, String aStyleName, String aFontFamilyName, String aFontStyle, String aForeGroundColor,
            String aBGColor, String aFontSizePoints, boolean aBold) {
        // Class form: the selector is given a leading '.'.
        appendStyle(aStringBuffer, aStyleName, aFontFamilyName, aFontStyle, aForeGroundColor, aBGColor, aFontSizePoints, aBold, false);
    }

    /**
     * Appends a style definition to aStringBuffer. Null attributes are left out.
     * 
     * @param aStringBuffer
     * @param aStyleName
     * @param aFontFamilyName
     * @param aFontStyle
     * @param aForeGroundColor
     * @param aBGColor
     * @param aFontSizePoints
     * @param aBold
     * @param aControl -
     *            true to use aStyleName as the selector as is, false to prefix it with '.' as a class.
     */
    public static void appendStyle(StringBuffer aStringBuffer, String aStyleName, String aFontFamilyName, String aFontStyle, String aForeGroundColor,
            String aBGColor, String aFontSizePoints, boolean aBold, boolean aControl) {

        aStringBuffer.append("\r\n");
        // With aControl false the name becomes a class selector, e.g. "body" becomes ".body". With
        // true it is written as given, e.g. an element selector.
        if (aControl == false) {
            aStringBuffer.append("   .");
        }
        aStringBuffer.append(aStyleName + "  {" + "\r\n");
        if (aFontFamilyName != null) {
            aStringBuffer.append("\t\t   font-family: " + aFontFamilyName + ";" + "\r\n");
        }
        if (aBold) {
            aStringBuffer.append("\t\t   font-weight : bold;\r\n");
        }
        if (aFontStyle != null) {
            aStringBuffer.append("\t\t   font-style : " + aFontStyle + ";" + "\r\n");
        }
        if (aFontSizePoints != null) {
            // aFontSizePoints is written verbatim. No "pt" unit is added, so the caller must
            // include one.
            aStringBuffer.append("\t\t   font-size: " + aFontSizePoints + ";" + "\r\n");
        }
        if (aBGColor != null) {
            aStringBuffer.append("\t\t   background-color: " + aBGColor + ";" + "\r\n");
        }
        if (aForeGroundColor != null) {
            aStringBuffer.append("\t\t   color : " + aForeGroundColor + ";" + "\r\n");
        }
        aStringBuffer.append("   }\r\n");
        aStringBuffer.append("\t\t   \r\n");
    }

    /**
     * @param aText -
     *            Contents of the column.
     */
    public static String makeNoBackgroundColumn(String aText) {
        // Passes a span of 1, so COLSPAN="1" is written. The three-argument form passes -1, which
        // leaves it out.
        return makeNoBackgroundColumn(aText, 1, null, null, null);
    }

    /**
     * @param aText -
     *            Contents of the column.
     * @param aAlign -
     *            Alignment, or null.
     * @param aWidth -
     *            Width, or null.
     */
    public static String makeNoBackgroundColumn(String aText, String aAlign, String aWidth) {
        return makeNoBackgroundColumn(aText, -1, aAlign, aWidth, null);
    }

    /**
     * Creates a table column without background. Null attributes and a non-positive column span are left out.
     * 
     * @param aText -
     *            Contents of the column.
     * @param aColSpan -
     *            Column span.
     * @param aAlign -
     *            Alignment, or null.
     * @param aWidth -
     *            Width, or null.
     * @param aHeight -
     *            Height, or null.
     */
    public static String makeNoBackgroundColumn(String aText, int aColSpan, String aAlign, String aWidth, String aHeight) {
        // Attributes are built in the order WIDTH, HEIGHT, ALIGN. Each is left out when null.
        String lRightSide = (aWidth != null) ? (" WIDTH=" + aWidth) : "";
        lRightSide = (aHeight != null) ? lRightSide + " " + "HEIGHT=" + aHeight : lRightSide;
        lRightSide = ((aAlign != null) ? lRightSide + " ALIGN=" + aAlign : lRightSide);

        // Any span of 0 or less leaves COLSPAN out.
        String lColSpan = (aColSpan > 0) ? " COLSPAN=\"" + aColSpan + "\"" : "";
        return new StringBuffer("<TD" + lColSpan + lRightSide + " BACKGROUND=NO>" + aText + "</td>").toString();
    }

    /**
     * @param aWidth
     * @param aHeight
     * @return - An image tag for the transparent spacer image.
     */
    public static String makeClearImageTag(String aWidth, String aHeight) {
        // The spacer is "clearpx.gif" under IMAGES_LOCATION, so setImagesLocation must be called
        // first.
        StringBuffer output = new StringBuffer("<IMG SRC=\"" + IMAGES_LOCATION + "clearpx.gif\" WIDTH=\"" + aWidth + "\" HEIGHT=\"" + aHeight + "\">");

        return output.toString();
    }

    /**
     * @param colSpan
     * @param width
     * @param height
     * @return - A column holding only a transparent spacer image.
     */
    public static String makeEmptyColumn(int colSpan, String width, String height) {
        StringBuffer output = new StringBuffer("<td BACKGROUND=NO COLSPAN=\"" + colSpan + "\">" + makeClearImageTag(width, height) + "</td>");

        return output.toString();
    }

    /**
     * @param colSpan
     * @param width
     * @param height
     * @return - A row holding only a transparent spacer image.
     */
    public static String makeEmptyRow(int colSpan, String width, String height) {
        // The row height repeats the image height, so the row is no taller than the spacer.
        StringBuffer output = new StringBuffer("<tr height=\"" + height + "\">");

        output.append("<td BACKGROUND=NO COLSPAN=\"" + colSpan + "\">" + makeClearImageTag(width, height) + "</td>");
        output.append("</tr>");
        return output.toString();
    }

    /**
     * @param string
     * @return - true if the string has a character outside the ASCII range.
     */
    public static boolean hasMultiByteCharacters(String string) {
        boolean output = false;

        if (string != null) {
            char[] chars = string.toCharArray();
            int i = 0;

            while (i < chars.length) {
                // Any char of 0x80 or above counts, including each half of a surrogate pair. A
                // null or empty string returns false.
                if (chars[i] >= 0x80) {
                    output = true;
                    break;
                }

                i++;
            }
        }

        return output;
    }

    /**
     * @param pColor
     * @return - The color in "#rrggbb" format, black if pColor is null.
     */
    public static String getHtmlHexString(Color pColor) {
        String rHex = DEFAULT_HEX_COLOR;
        if (pColor != null) {
            // Each component is padded to two hex digits, e.g. Color(255, 10, 0) gives "#ff0a00".
            rHex = COLOR_POUND_SYMBOL;
            rHex = rHex + getTwoDigitHextString(pColor.getRed());
            rHex = rHex + getTwoDigitHextString(pColor.getGreen());
            rHex = rHex + getTwoDigitHextString(pColor.getBlue());
        }
        return rHex;
    }

    /**
     * @param huePortion
     * @return - The value in hex, padded to at least two digits.
     */
    public static String getTwoDigitHextString(int huePortion) {
        // Integer.toHexString gives lowercase without padding. Values 0–255, which is the range of
        // Color components, end up exactly two digits long.
        String returnColor = Integer.toHexString(huePortion);

        if (returnColor.length() == 1) {
            // The int 0 is concatenated as the character '0', e.g. 10 becomes "a" and then "0a".
            returnColor = 0 + returnColor;
        }

        return returnColor;
    }

    public static String getTableHeaderHTML(HTMLTableLook aTableLook) {
        String returnString = null;
        if (aTableLook != null) {
            // A null look falls back to the defaults: 100% width, border 1, spacing 0, padding 0.
            returnString = getTableHeaderHTML(aTableLook.getWidth(), aTableLook.getBorder(), aTableLook.getCellSpacing(), aTableLook.getCellPadding());
        } else {
            returnString = getTableHeaderHTML();
        }
        return returnString;
    }

    public static String getTableHeaderHTML() {
        return getTableHeaderHTML(DEFAULT_WIDTH, 1, 0, 0);
    }

    public static String getTableHeaderHTML(int tableBorder, int pCellSpacing, int pCellPadding) {
        return getTableHeaderHTML(DEFAULT_WIDTH, tableBorder, pCellSpacing, pCellPadding);
    }

    public static String getTableHeaderHTML(String pTableWidth, int tableBorder, int pCellSpacing, int pCellPadding) {
        // -1 in any numeric argument means "use the default": border 1, spacing 0, padding 0.
        String formatString = "";

        Object[] args = new Object[4];

        // if we don't have a width leave out the WIDTH attribute
        if (pTableWidth == null) {
            // A null width selects the pattern without WIDTH. The unused fourth slot stays null
            // and is ignored.
            formatString = TABLE_BORDER_NO_WIDTH;
            // String.valueOf keeps MessageFormat from formatting the numbers with locale grouping,
            // e.g. 1000 stays "1000" and not "1,000".
            args[0] = (tableBorder != -1) ? String.valueOf(tableBorder) : String.valueOf(1);
            args[1] = (pCellSpacing != -1) ? String.valueOf(pCellSpacing) : String.valueOf(0);
            args[2] = (pCellPadding != -1) ? String.valueOf(pCellPadding) : String.valueOf(0);
        } else {
            formatString = TABLE_BORDER_ALL;
            // This branch is only reached when the width is not null, so the DEFAULT_WIDTH
            // fallback never applies here.
            args[0] = (pTableWidth != null) ? pTableWidth : DEFAULT_WIDTH;
            args[1] = (tableBorder != -1) ? String.valueOf(tableBorder) : String.valueOf(1);
            args[2] = (pCellSpacing != -1) ? String.valueOf(pCellSpacing) : String.valueOf(0);
            args[3] = (pCellPadding != -1) ? String.valueOf(pCellPadding) : String.valueOf(0);
        }

        String returnString = java.text.MessageFormat.format(formatString, args);
        return (returnString != null) ? returnString : "";
    }

    public static String stripMetaTag(String html) {
        // The search is case-sensitive and matches the tag exactly as htmlPageHeader writes it.
        // html must not be null.
        int start = html.indexOf("<META HTTP-EQUIV=\"Content-Type\"");

        if (start != -1) {
            int end = html.indexOf('>', start);

            if (end != -1) {
                // Only the first such tag is removed, up to its first '>'. The line break after it
                // stays. If there is no closing '>', html is returned unchanged.
                html = html.substring(0, start) + html.substring(end + 1);
            }
        }

        return html;
    }
}
