package com.qualara.rosetta.ui.panel.Rules.renderer;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.BaseFilter;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.MatchedPatternFilter;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.util.ComponentUtil;
import com.qualara.rosetta.session.MasterFilterUserObject;
import com.qualara.rosetta.session.util.MasterFilterHelper;
import com.qualara.rosetta.ui.UILocale;

import java.awt.Color;
import java.awt.Font;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * This class manages the construction of a MasterFilterUserObject's LineInfo.
 */
@Copyright
    (
    "\r\n\r\n"+
    "Licensed Materials - Property of IBM\r\n"+
    "\r\n"+
    "IBM SPSS Products: Text Analytics\r\n"+
    "\r\n"+
    "(C) Copyright IBM Corp. 2003, 2011\r\n"+
    "\r\n"+
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"+
    "Schedule Contract with IBM Corp.\r\n"+
    "\r\n"
    )
public class RulesMasterFilterLineInfoHelper extends RulesLineInfoHelper {
    private final static String PLUS_TEXT = " + ";
    private final static String DOT = " . ";
    //image displayed before a term
    public final static ImageIcon termImage = UILocale.getImage("ExtractPanel.DisplayTerms");
    //image representing a type
    public final static ImageIcon typeImage = UILocale.getImage("ExtractPanel.DisplayTypes");
    //image displayed for a term followed by a type, representing a qualification
    public final static ImageIcon qualImage = UILocale.getImage("ExtractPanel.DisplayQualifiers");
    //image displayed before a term when the parent master filter is "matched pattern"
    public final static ImageIcon dotImage = UILocale.getImage("CategoryPanel.dot");
    //image displayed for a type followed by another type, representing a pattern
    public final static ImageIcon patternImage = UILocale.getImage("ExtractPanel.DisplayPatterns");
    private boolean simpleText = false;
    /** Contains the displayed frequency of this filter */
    protected String accessibleFrequency;
    /** the image associated with the filter */
    protected ImageIcon image = null;
    private String tooltipText;
    
    private void initMemberVariables () {
        image = null;
        accessibleFrequency = "";
        tooltipText = "";
    }

    /**
     * Create a new line of info for a master filter user object.
     *
     * @param font the font to use to render the text
     * @param extractionManager the extraction manager
     * @param uo the master filter user object to be formatted
     * @param foreground foreground colour of the text
     * @param highlightBg the highlight color
     * @param simple Should the data be displayed simply for the accessible string?
     * @param applicationId the application id
     */
    public RulesLineInfo createLineInfo( Font font,
                                         ExtractionManager extractionManager,
                                         MasterFilterUserObject uo,
                                         Color foreground,
                                         Color highlightBg,
                                         boolean simple, int applicationId) {
        // Each pass of the loop appends one run to both buf and textAttrList, so the plain string
        // and the styled runs always spell the same text.
        Vector textAttrList = new Vector();
        ComponentUtil componentUtil = ComponentUtil.getInstance(applicationId);
		StringBuffer buf = new StringBuffer();
        BaseFilter rootFilter = uo.getFilter().getRootFilter();
        // Resets image and tooltipText, which live in fields, so nothing carries over from the
        // previous object drawn by this shared helper.
        initMemberVariables();
        boolean matchedPattern = rootFilter instanceof MatchedPatternFilter;
        
        int useStatus = uo.getUsedStatus();
        // Used status 2 and 1 are both drawn greyed below; any other value is drawn normally.
        boolean grey = useStatus == 2; 
        boolean midGrey = useStatus == 1; 
        
        for (int idx=0; idx<uo.size(); idx++) {
            Object curr = uo.get(idx);
        	// The image is reassigned for every item, so the icon on the returned line is the one
        	// chosen for the last item.
        	image = getPatternImage(uo,idx,curr);
        	RulesLineInfo.PartialTextInfo textInfo;
        	if (curr instanceof Term) {
        		// use dot or self-image
        		if (image == null) {
        			// Under a matched pattern root filter, a term gets the dot image instead of
        			// the term image, unless the next item is a type and getPatternImage has
        			// already chosen an image.
        			image = matchedPattern ? dotImage : termImage;
        		}
            	String text = ((Term)curr).getContent();
            	buf.append(text);
            	textInfo = createPartialTextInfo(text, foreground, componentUtil.getColor(((Term)curr)), highlightBg, grey||midGrey, false);
           		textAttrList.add(textInfo);
            	// The tooltip is overwritten each pass, so only the last item's text survives; a
            	// term shows as " term - <type>".
            	tooltipText = createTooltip(text, ((Term)curr).getType().getName());
        	} else {
        		// use type image
        		if (image == null) {
        			image = typeImage;
        		}
        		// A type is shown in angle brackets, for example "Person" becomes "<Person>".
        		String text = createTypeText(((Type)curr).getName());
        		buf.append(text);
            	textInfo = createPartialTextInfo(text, foreground, componentUtil.getColor(((Type)curr)), highlightBg, grey||midGrey, false);
       			textAttrList.add(textInfo);
            	tooltipText = text;
        	}
        	
        	// should we append a plus symbol: only if we have multiple entries and we are not the last item
        	boolean addplus = uo.size()>=2 && buf.length()>0 && idx+1 < uo.size();
        	if (!addplus) {
        		// or there is a single term and matched pattern
        		addplus = matchedPattern && curr instanceof Term && uo.size()==1;
        	}
        	if (addplus) {
            	buf.append(PLUS_TEXT);
            	textInfo = createPartialTextInfo(PLUS_TEXT, foreground, Color.BLACK, highlightBg);
           		textAttrList.add(textInfo);
        	}
        	// The dot uses the term's own colour, so it reads as part of the term rather than as a
        	// separator.
        	if (matchedPattern && curr instanceof Term && uo.size()==1) {
            	buf.append(DOT);
            	textInfo = createPartialTextInfo(DOT, foreground, componentUtil.getColor((Term)curr), highlightBg);
           		textAttrList.add(textInfo);
        	}
        }
        return new RulesLineInfo(buf.toString(), (RulesLineInfo.PartialTextInfo[])textAttrList.toArray(new RulesLineInfo.PartialTextInfo[textAttrList.size()]), image, tooltipText);
    }
    /**
     * Create a new line of text info from the name of the master filter.
     *
     * @param text the text to display
     * @param font the font to use to render the text
     * @param foreground foreground colour of the text
     * @param highlightBg the highlight color
     */
    public RulesLineInfo createLineInfoFromText( String text, 
                                         Font font,
                                         Color foreground,
                                         Color highlightBg,
                                         boolean mockColorExists,
                                         ImageIcon NotFound) {
        Vector textAttrList = new Vector();
        initMemberVariables();
        // Always 0 here, so text built from a name alone is never greyed.
        int useStatus = 0;
        boolean grey = useStatus == 2; 
        boolean midGrey = useStatus == 1;
        // The caller's icon is stored in the field so it appears on the returned line.
        image = NotFound;
        RulesLineInfo.PartialTextInfo textInfo;
        // The text colour is used for both foreground and type colour because no term or type is
        // available.
        textInfo = createPartialTextInfo(text, foreground, foreground, highlightBg, grey||midGrey, false);
       	textAttrList.add(textInfo);
       	return new RulesLineInfo(text, (RulesLineInfo.PartialTextInfo[])textAttrList.toArray(new RulesLineInfo.PartialTextInfo[textAttrList.size()]), image, tooltipText);
    }
    
	private String createTypeText(String typeName) {
		return createTooltip(null, typeName);
	}
	// Either argument may be null; the " - " separator is added only when both are present.
	private String createTooltip(String term, String typeName) {
		StringBuffer buf = new StringBuffer();
		if (term!=null) {
			buf.append(" ");
			buf.append(term);
			// if only one is present, we don't need a separator
			if (typeName!=null) { 
				buf.append(" - ");
			}
		}
		if (typeName!=null) {
			buf.append("<");
			buf.append(typeName);
			buf.append(">");
		}
		return buf.toString();
	}
	private String createFrequencyText(ExtractionManager extractionManager, MasterFilterUserObject uo) {
		boolean done = extractionManager.isExtractionProcessDone();
		// The frequency is read only after extraction has finished; before that, -1 marks it as
		// unknown.
		int frequency = done ? MasterFilterHelper.getFrequency(uo.getFilter()) : -1;
		return createFrequencyText(frequency);
	}
	// In simple text mode the result is empty and accessibleFrequency is left unchanged.
	private String createFrequencyText(int frequency) {
		String frequencyStr = "";
		if (!simpleText) {
			frequencyStr = "0";
			// -1 denotes an unknown frequency
			if (frequency==-1) {
				frequencyStr = "?";
			} else {
				frequencyStr = ""+frequency;
			}
			// The accessible text says "unknown" for -1, while the visible text shows "?".
			accessibleFrequency = frequency == -1 
				? UILocale.getMessage("AccessibleTreeFrequency","unknown") 
				: UILocale.getMessage("AccessibleTreeFrequency",frequencyStr);
		} 
		return simpleText ? "" : UILocale.getMessage("TreeFrequency",frequencyStr);
	}
	/**
	 * Find the appropriate image to display based on the current
	 * item and the next.
	 */
	private ImageIcon getPatternImage(MasterFilterUserObject uo, int idx, Object curr) {
		ImageIcon retVal = image;
		if (idx+1 < uo.size()) {
			// use pattern image if curr is not a term and next is a type, qualifier image if curr is a term and next is a type
			Object next = uo.get(idx+1);
			boolean pattern = isPatternImage(curr, next);
			boolean qual = isTypeImage(curr, next);
			if (pattern) {
				retVal = patternImage;
			} else if (qual) {
				retVal = qualImage;
			}
		} 
		return retVal;
	}
	/**
	 * Indicates that the image that should be showing is pattern (two types one after the other)
	 */
	private boolean isPatternImage(Object curr, Object next) {
		// Anything that is not a term, followed by a type, forms a pattern; this test runs before
		// the qualifier test.
		return !(curr instanceof Term) && next instanceof Type;
	}
	/**
	 * Indicates that the image that should be showing is qualifier (a term followed by a type)
	 */
	private boolean isTypeImage(Object curr, Object next) {
		return curr instanceof Term && next instanceof Type;
	}
    public String getIconDescription(Object icon) {
    	String text = "";
    	if (icon==termImage) {
    		text = UILocale.getLabel("CatTree_termImageAccessibleText");
    	} else if (icon==typeImage) {
    		text = UILocale.getLabel("CatTree_typeImageAccessibleText");
    	} else if (icon==qualImage || icon==dotImage) {
    		text = UILocale.getLabel("CatTree_patternImageAccessibleText");
    	} 
    	return text;
    }
}
