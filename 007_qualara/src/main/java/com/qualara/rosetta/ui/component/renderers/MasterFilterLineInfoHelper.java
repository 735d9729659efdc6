package com.qualara.rosetta.ui.component.renderers;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.BaseFilter;
import com.qualara.rosetta.component.ExtractionInfoAccessor;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.MatchedPatternFilter;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.extraction.ExtractionManagerImp;
import com.qualara.rosetta.component.util.ComponentUtil;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.MasterFilterUserObject;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.session.util.MasterFilterHelper;
import com.qualara.rosetta.ui.DefaultUIApplication;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * A helper class for composing the text, image, colors and tooltip of nodes
 * that show filters, terms and types.
 *
 */
@Copyright(
"\r\n" +
"\r\n" +
"Licensed Materials - Property of IBM\r\n" +
"\r\n" +
"IBM SPSS Products: Text Analytics\r\n" +
"\r\n" +
"(C) Copyright IBM Corp. 2003, 2011\r\n" +
"\r\n" +
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
"Schedule Contract with IBM Corp.\r\n" +
"\r\n" +
""
)
public class MasterFilterLineInfoHelper extends LineInfoHelper
{

    /**
     * Separator appended between consecutive elements, and after a lone term of a matched pattern
     * so the dot follows it.
     */
    private static final String PLUS_TEXT = " + ";
    private static final String DOT = " . ";
    
    /**
     * Shared icons, compared by identity in getIconDescription, so every node must reuse these
     * exact instances.
     */
    public static final ImageIcon termImage = UILocale.getImage("ExtractPanel.DisplayTerms");
    public static final ImageIcon typeImage = UILocale.getImage("ExtractPanel.DisplayTypes");
    public static final ImageIcon qualImage = UILocale.getImage("ExtractPanel.DisplayQualifiers");
    public static final ImageIcon dotImage = UILocale.getImage("CategoryPanel.dot");
    public static final ImageIcon patternImage = UILocale.getImage("ExtractPanel.DisplayPatterns");
    /**
     * Set as a side effect of createFrequencyText; it holds the spoken form of the last frequency
     * composed.
     */
    protected String accessibleFrequency;

    protected ImageIcon image = null;
    private String tooltipText;

    /**
     * Resets per-node state, since one helper instance is reused for many nodes and the image,
     * tooltip and frequency would otherwise carry over.
     */
    private void initMemberVariables()
    {
        image = null;
        accessibleFrequency = "";
        tooltipText = "";
    }
    
    /**
     * creates a "LineInfo" (contains all of the necessary data for the caller to
     * galvanize a node in a tree, in a list, whatever (contains the text, image
     * if present, and the text field colors, if different from the norm))
     *
     * @param font the font to be used for the node
     * @param extractionInfoAccessor an object that retrieves frequency from
     * somewhere
     * @param userObject the object the node wraps
     * @param foreground the foreground color for the node
     * @param background the background color for the node
     * @param displayFrequency should frequency be displayed?
     * @param doImage should we create an image icon?
     *
     * @return the composed object
     */
    public LineInfo createLineInfo(Font font,
            ExtractionInfoAccessor extractionInfoAccessor, MasterFilterUserObject userObject,
            Color foreground, Color background, boolean displayFrequency,
            boolean doImage, int applicationId)
    {
        // Holds one styled segment per piece appended to buffer, in the same order, so the
        // segments together cover the whole text.
        Vector attributeList = new Vector();
        ComponentUtil componentUtil = ComponentUtil.getInstance(applicationId);
        
        //get stringbuffer for meat of text field
        StringBuffer buffer = new StringBuffer();

        // the root filter tells whether this is part of a matched pattern
        BaseFilter rootFilter = userObject.getFilter().getRootFilter();

        // get rid of any old image
        initMemberVariables();
        // A matched-pattern filter changes the icon for terms and adds a trailing plus and dot
        // after a lone term.
        boolean isMatchedPattern = (rootFilter instanceof MatchedPatternFilter);
        int usedStatus = userObject.getUsedStatus();
        
        // 2 = used, 1 = partially used
        boolean used = (usedStatus == 2);
        // Any other status value leaves the text non-bold.
        boolean partiallyUsed = (usedStatus == 1);

        // The image and tooltip are overwritten on each pass, so the last element decides them
        // unless getPatternImage keeps an earlier one.
        for (int i = 0; i < userObject.size(); i++)
        {
            Object obj = userObject.get(i);
            if (doImage)
            {
                // getPatternImage returns the current image when no particle icon applies, so an
                // icon picked for an earlier element survives.
                image = getPatternImage(userObject, i, obj);
            }
            if (obj instanceof Term)
            {
                //standalone term
                if ((image == null) && doImage)
                {
                    image = isMatchedPattern ? dotImage : termImage;
                }
                String itemText = ((Term) obj).getContent();
                // With type colors off, the type name is put into the text since color no longer
                // tells types apart.
                if (isDisableTypeColors(applicationId)) {
                    itemText = itemText + " <"  + 
                        ((Term)obj).getType().getName() + '>';
                }
                buffer.append(itemText);
                Color termColor = isDisableTypeColors(applicationId)?SystemColor.textText :  componentUtil.getColor(((Term)obj));
                LineInfo.PartialTextInfo styleInfo = 
                    createPartialTextInfo(itemText,
                                          foreground, 
                                          termColor,
                                          background, 
                                          used || partiallyUsed,//bold 
                                          false);
                attributeList.add(styleInfo);
                // An id of -1 means no session, so follow terms cannot be fetched and a plain
                // tooltip is used.
                if (applicationId != -1 ) {
                    //show followInfo here.
                    
                    String [] followInfo =  ((ExtractionManagerImp)BasicApplication.getSession(applicationId).getExtractionManager()).getFollowTerms(((Term)obj).getContent());
                    
                        StringBuffer b;  
                        // An array whose first entry is empty counts as having no underlying
                        // terms.
                        if( ( followInfo.length > 0 ) && !"".equals(followInfo[0]) ) {                   
 
                           b =  new StringBuffer(
        						"<html><div style='width:250px'><B>"
                                + UILocale.getLabel("FollowTerms.concept") + " : "  + ((Term)obj).getContent() + "</B>" 
                                 + "<br>" + "<br>" + UILocale.getLabel("FollowTerms.UnderlyingTerms") + ":<br>"); 
                                // show at most the first four underlying terms
                                int tokensLeft =0; 
                                // Every entry is counted but only the first four are appended;
                                // with six terms the tooltip lists "a,b,c,d".
                                for (int k =0; k < followInfo.length; k++ ) {
                                    ++tokensLeft;
                                    if (tokensLeft <= 4) {
                                        if(k>0){
                                            b.append(",");
                                        }
                                        b.append(followInfo[k]);
                                        
                                        
                                    }
                                }
                                // Drops a trailing comma left when an appended term is empty.
                                if (b.charAt(b.length()-1) == ',')  b.deleteCharAt(b.length()-1);
                        }
                        else {
                            
                            b =  new StringBuffer(
            						"<html><div style='width:250px'><B>"
                                    + UILocale.getLabel("FollowTerms.concept") + UILocale.getLabel("LABEL_CONTROL_SEPARATOR")  + ((Term)obj).getContent() + "</B>"
                                    + "<br>" + "<br>" + UILocale.getLabel("FollowTerms.NoUnderlyingTerms") + UILocale.getLabel("LABEL_CONTROL_SEPARATOR")); 
                        }
                        
                        b.append("</div></html>");
                    
                    
                    // Only the last term in the filter keeps its tooltip.
                    tooltipText = b.toString();
                    
                }
                else {
                    tooltipText = createTooltip(itemText, ((Term)obj).getType().getName());
                }

           }
            else
            {
                //type only
                if ((image == null) && doImage)
                {
                    image = typeImage;
                }
                String itemText = createTypeText(((Type) obj).getName());
                buffer.append(itemText);
                Color typeColor = isDisableTypeColors(applicationId)? SystemColor.textText : componentUtil.getColor((Type)obj);
                LineInfo.PartialTextInfo styleInfo = 
                    createPartialTextInfo(itemText, 
                                          foreground, 
                                          typeColor,
                                          background, 
                                          used || partiallyUsed,//bold 
                                          false); 
                attributeList.add(styleInfo);
                tooltipText = itemText;
            }

            // Adds a plus only between elements; for three elements it follows the first and
            // second, never the last.
            boolean appendText =    (   (userObject.size() >= 2) 
                                     &&  (buffer.length() > 0) 
                                     &&  ((i+1 < userObject.size())));
            if (!appendText) {

                // A single term of a matched pattern still gets a plus, giving "term + . ".
                appendText = (isMatchedPattern && (obj instanceof Term) && (userObject.size() == 1));

            }
            if (appendText)
            {
                buffer.append(PLUS_TEXT);
                LineInfo.PartialTextInfo styleInfo = 
                    createPartialTextInfo(PLUS_TEXT,
                                          foreground, 
                                          Color.BLACK, 
                                          background);
                attributeList.add(styleInfo);
            }
            // The dot uses the term's own color even when type colors are turned off.
            if (isMatchedPattern && (obj instanceof Term) && (userObject.size() == 1) )
           {
                //create dot
                buffer.append(DOT);
                LineInfo.PartialTextInfo styleInfo = 
                    createPartialTextInfo(DOT,
                                          foreground, 
                                          componentUtil.getColor(((Term) obj)), 
                                          background);
                attributeList.add(styleInfo);
           }
        }

        // Frequency comes last so it trails all element segments.
        if (displayFrequency)
        {
            String frequencyString = createFrequencyText(extractionInfoAccessor, userObject);

            if ((frequencyString != null) && (frequencyString.length() > 0))
            {
                buffer.append(frequencyString);
                LineInfo.PartialTextInfo textInfo = 
                    createPartialTextInfo(frequencyString, 
                                          foreground, 
                                          Color.BLACK, 
                                          background,
                                          used || partiallyUsed,  //bold 
                                          partiallyUsed);//italic
                attributeList.add(textInfo);
            }
        }

        // Text, segments, image and tooltip are taken from the state built above.
        return new LineInfo(buffer.toString(),
                (LineInfo.PartialTextInfo[]) attributeList.toArray(new LineInfo.PartialTextInfo[attributeList.size()]),
                image, tooltipText);
    }

    /**
     * build a line info representing a filter composed of types only
     *
     * @param font the font to be used for this node
     * @param extractionInfoAccessor get frequency from this source
     * @param masterFilter the filter/rule behind this node
     * @param foreground the foreground color
     * @param background the background color (usually shouldn't be different)
     * @param displayFrequency should we get the frequency and display it?
     * @param doImage should we create an image? For instance, if the filter
     * represents a type from a choice in a type qualifier rule, the image icon
     * could be created by the caller.
     * @param usedStatus True: this rule/filter was actually applied to the
     * text; False otherwise
     *
     * @return the composed LineInfo
     */
    public LineInfo createTypeLineInfo(Font font,
            ExtractionInfoAccessor extractionInfoAccessor, MasterFilter masterFilter,
            Color foreground, Color background, boolean displayFrequency, boolean doImage,
            boolean usedStatus, int applicationId)
    {
        Vector attributeList = new Vector();
        
        ComponentUtil componentUtil = ComponentUtil.getInstance(applicationId);
        //get stringbuffer for meat of text field
        StringBuffer buffer = new StringBuffer();

        // The return value is not used.
        masterFilter.getRootFilter();

        // get rid of any old image
        initMemberVariables();
        List temp = masterFilter.getElements();

        for (int i = 0; i < temp.size(); i++)
        {
            Object obj = temp.get(i);
            // A term stands for its type here, so only type names are shown.
            Type type = ((obj instanceof Term) ? ((Term) obj).getType() : (Type) obj);
            if (doImage)
            {
                image = getPatternImage(temp, i, obj);
            }

            if (doImage && (image == null))
            {
                image = typeImage;
            }
            
            String itemText = createTypeText(type.getName());
            buffer.append(itemText);
            Color typeColor = isDisableTypeColors(applicationId)? SystemColor.textText :
                componentUtil.getColor(type);
            LineInfo.PartialTextInfo styleInfo = 
                    createPartialTextInfo(itemText, 
                                          foreground, 
                                          typeColor,
                                          background, 
                                          usedStatus,
                                          false);
            attributeList.add(styleInfo);
            
            boolean appendText = (    (temp.size() >= 2) 
                                  && (buffer.length() > 0) 
                                  &&  ((i+1 < temp.size())));

            if (appendText)
            {
                buffer.append(PLUS_TEXT);
                styleInfo = 
                    createPartialTextInfo(PLUS_TEXT,
                                          foreground, 
                                          Color.BLACK, 
                                          background);
                attributeList.add(styleInfo);
            }
            // The tooltip ends as the full text built so far, without the frequency.
            tooltipText = buffer.toString();
        }

        if (displayFrequency)
        {
            String frequencyString = createFrequencyText(extractionInfoAccessor, masterFilter);

            if ((frequencyString != null) && (frequencyString.length() > 0))
            {
                buffer.append(frequencyString);
                LineInfo.PartialTextInfo textInfo = 
                        createPartialTextInfo(frequencyString, 
                                              foreground, 
                                              Color.BLACK, 
                                              background,
                                              usedStatus,  //bold 
                                              false);//italic
                attributeList.add(textInfo);
            }
        }

        return new LineInfo(buffer.toString(),
                (LineInfo.PartialTextInfo[]) attributeList.toArray(new LineInfo.PartialTextInfo[attributeList.size()]),
                image, tooltipText);
    }

    /**
     * build a lineInfo that represents a single type
     *
     * @param font the font to be used
     * @param extractionInfoAccessor get frequency (be it the actual or a
     * default "uncalculated" value, say) from this source
     * @param type the type backing this
     * @param foreground the foreground color
     * @param background background color -- usually it will be the same
     * @param displayFrequency should frequency be displayed?
     * @param doImage in case we want to have an icon -- usually this choice
     * will be made based on context
     * @param usedStatus Has this node/rule/etc been used in the case? Affects
     * the bold property.
     *
     * @return the composed LineInfo
     */
    public LineInfo createTypeLineInfo(Font font,
            ExtractionInfoAccessor extractionInfoAccessor, Type type,
            Color foreground, Color background, boolean displayFrequency, boolean doImage,
            boolean usedStatus, int applicationId)
    {
        Vector attributeList = new Vector();
        ComponentUtil componentUtil = ComponentUtil.getInstance(applicationId);
        //get stringbuffer for meat of text field
        StringBuffer buffer = new StringBuffer();
        // get rid of any old image
        initMemberVariables();
        // Here the image is always the type icon; no particle check applies.
        if (doImage)
        {
            image = typeImage;
        }
        
        String itemText = createTypeText(type.getName());
        buffer.append(itemText);
        // Uses the type color even when type colors are turned off, unlike the other builders.
        LineInfo.PartialTextInfo styleInfo  = createPartialTextInfo(itemText, foreground, 
                componentUtil.getColor(type), 
                background, usedStatus, false);

        attributeList.add(styleInfo);

        tooltipText = buffer.toString();

        return new LineInfo(buffer.toString(),
                (LineInfo.PartialTextInfo[]) attributeList.toArray(new LineInfo.PartialTextInfo[attributeList.size()]),
                image, tooltipText);
    }

    /**
     * compose the text shown for a type
     *
     * @param typeName The actual name of the type.
     * @return the type name enclosed in angle brackets
     */
    private String createTypeText(String typeName)
    {
        // With no content the result is just the bracketed name, e.g. "<Location>".
        return createTooltip(null, typeName);
    }

    /**
     * creates the tooltip text
     *
     * @param content the root of the tooltip (the pattern, say)
     *
     * @param typeName the name of the type
     *
     */
    private String createTooltip(String content, String typeName)
    {
        // Yields " content - <type>", " content", "<type>" or an empty string, depending on which
        // arguments are null.
        StringBuffer buffer = new StringBuffer();

        if (content != null)
        {
            buffer.append(" ");
            buffer.append(content);

            if (typeName != null)
            {
                buffer.append(" - ");
            }
        }

            if (typeName != null)
            {
                buffer.append("<");
                buffer.append(typeName);
                buffer.append(">");
            }
        return buffer.toString();
    }

    /**
     * compose a text string that represents the frequency of this filter's
     * appearance in the corpus
     *
     * @param extractionInfoAccessor the source of the frequency
     * @param masterFilter the filter referenced in the frequency
     *
     * @returns the frequency string
     */
    private String createFrequencyText(ExtractionInfoAccessor extractionInfoAccessor,
            MasterFilter masterFilter)
    {
        boolean isDone = extractionInfoAccessor.isExtractionProcessDone();
        // -1 marks a frequency not yet known because extraction is not done.
        int frequency = isDone
                ? MasterFilterHelper.getFrequency(masterFilter)
                : -1;
        return createFrequencyText(frequency);
    }

    private String createFrequencyText(ExtractionInfoAccessor extractionInfoAccessor,
            MasterFilterUserObject masterFilterUserObject)
    {
        return createFrequencyText(extractionInfoAccessor, masterFilterUserObject.getFilter());
    }

    private String createFrequencyText(int frequency)
    {
        String frequencyText = "";
        frequencyText = "0";
        // -1 shows as "?"; any other value, including 0, shows as its number.
        frequencyText = (frequency == -1)
                ? "?"
                : "" + frequency;
        // Side effect: callers read accessibleFrequency after composing the text.
        accessibleFrequency =
                (frequency == -1)
                ? UILocale.getMessage("AccessibleTreeFrequency", "unknown")
                : UILocale.getMessage("AccessibleTreeFrequency", frequencyText);
        return UILocale.getMessage("TreeFrequency", frequencyText);
    }

    /**
     * Gives the particle icon by looking at the next element; the last element never changes the
     * image.
     */
    private ImageIcon getPatternImage(List temp, int i, Object obj)
    {
        ImageIcon image2 = image;

        if (i + 1 < temp.size())
        {
            Object next = temp.get(i + 1);
            boolean isPatternParticle = isPatternImage(obj, next);
            boolean isTypeParticle = isTypeImage(obj, next);

            if (isPatternParticle)
            {
                image2 = patternImage;
            }
            else if (isTypeParticle)
            {
                image2 = qualImage;
            }
        }

        return image2;
    }

    private ImageIcon getPatternImage(MasterFilterUserObject uo, int i, Object obj)
    {
        ImageIcon image2 = image;
        if (i + 1 < uo.size())
        {
            Object next = uo.get(i + 1);
            boolean isPatternParticle = isPatternImage(obj, next);
            boolean isTypeParticle = isTypeImage(obj, next);
            if (isPatternParticle)
            {
                image2 = patternImage;
            }
            else if (isTypeParticle)
            {
                image2 = qualImage;
            }
        }

        return image2;
    }

    /**
     * A type followed by a type gives the pattern icon.
     */
    private boolean isPatternImage(Object obj, Object next)
    {
        return ((!(obj instanceof Term)) && (next instanceof Type));
    }

    /**
     * A term followed by a type gives the qualifier icon.
     */
    private boolean isTypeImage(Object obj, Object next)
    {
        return ((obj instanceof Term) && (next instanceof Type));
    }

    /**
     * Matches by reference to the shared icons; patternImage and unknown icons give an empty
     * string.
     */
    public String getIconDescription(Object image) {
        String desc = "";
        if (image == termImage) {
           desc = UILocale.getLabel("CatTree_termImageAccessibleText"); 
        }
        else if (image == typeImage) {
           desc = UILocale.getLabel("CatTree_typeImageAccessibleText");    
        }
        else if (image == qualImage || image == dotImage ) {
            desc = UILocale.getLabel("CatTree_patternImageAccessibleText");            
        }
        return desc;
    }
    
    /**
     * Type colors are turned off only when a UI application exists and the preference is
     * explicitly false; a missing preference keeps them on.
     */
    private boolean isDisableTypeColors(int applID) {
        DefaultUIApplication uiApp = UIApp.getUIApplication(applID);
        boolean disableTypeColors = false;
        if (uiApp != null) {
            UIPreferences uiPrefs = BasicApplication.getUIPreferences();
            Boolean useDefaultColors = 
                        uiPrefs.getBooleanPreference("UseDefaultTypeColors");
            if (null != useDefaultColors) {
                disableTypeColors = !(useDefaultColors).booleanValue();    
            }
        }
        return disableTypeColors;
    }

}
