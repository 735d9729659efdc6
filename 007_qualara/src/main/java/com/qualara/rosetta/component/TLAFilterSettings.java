package com.qualara.rosetta.component;

import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.JSONable;
import com.qualara.copyright.Copyright;

import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class is for maintaining filter settings.
 * 
 *
 */
@Copyright("\r\n\r\n" + 
"Licensed Materials - Property of Example Company\r\n" + 
"\r\n" + 
"Example Products: Text Analytics\r\n" + 
"\r\n" + 
"(C) Copyright Example Company 2003, 2011\r\n" + 
"\r\n" + 
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
"Schedule Contract with Example Company.\r\n" + 
"\r\n")

public class TLAFilterSettings extends BaseFilterSettings implements JSONable {
	private static Logger logger = LogManager.getLogger(TLAFilterSettings.class.getName());

    /**
     * Matching text criteria.
     */
    ComplexMatchTextInEnum primaryMatchTextIn = ComplexMatchTextInEnum.ANY_CONCEPT;
    
    /**
     * Secondary matching text criteria.
     */
    ComplexMatchTextInEnum secondaryMatchTextIn = ComplexMatchTextInEnum.ANY_CONCEPT;
    
    /**
     * Is a text that the user wants to match against the features in the document set.
     */
    protected String        secondaryMatchText = null;
    
    /**
     * The text matching select condition.
     */
    protected MatchedTextConditionEnum secondaryMatchTextCondition = MatchedTextConditionEnum.CONTAINS;
    
    /**
     * The matching text operator (either and or or).
     */
    TextMatchOperatorEnum   textMatchOperatorEnum = TextMatchOperatorEnum.AND;



    /**
     * Getter returns entire/secondary matching criteria.
     * @return secondary matching criteria.
     */
    public ComplexMatchTextInEnum getSecondaryMatchTextIn() {
        return secondaryMatchTextIn;
    }

    /**
     * Setter sets entire/secondary matching criteria.
     * @param complexMatchTextIn - the matching criteria.
     */
    public void setSecondaryMatchTextIn(ComplexMatchTextInEnum complexMatchTextIn) {
        // getInstance maps a deserialized placeholder to its shared constant, which keeps the ==
        // comparisons elsewhere valid. A null argument throws.
        this.secondaryMatchTextIn = complexMatchTextIn.getInstance();
    }

    /**
     * Getter returns either entire/primary matching criteria.
     * @return - either entire/primary match.
     */
    public ComplexMatchTextInEnum getPrimaryMatchTextIn() {
        return primaryMatchTextIn;
    }

    /**
     * Setter sets either entire/primary matching criteria.
     * @param complexMatchTextIn - the matching criteria.
     */
    public void setPrimaryMatchTextIn(ComplexMatchTextInEnum complexMatchTextIn) {
        this.primaryMatchTextIn = complexMatchTextIn.getInstance();
    }
    
    /**
     * Getter returns secondary matching text criteria.
     * @return secondary text criteria.
     */
    public String getSecondaryMatchText() {
        return secondaryMatchText;
    }

    /**
     * Setter sets the secondary matching text criteria.
     * @param secondaryMatchText - the secondary matching text.
     */
    public void setSecondaryMatchText(String secondaryMatchText) {
        this.secondaryMatchText = secondaryMatchText;
    }

    /**
     * Getter returns the matched text condition.
     * @return matched text condition.
     */
    public MatchedTextConditionEnum getSecondaryMatchTextCondition() {
        return secondaryMatchTextCondition;
    }

    /**
     * Setter sets the matched text condition.
     * @param secondaryMatchTextCondition - the matched text condition.
     */
    public void setSecondaryMatchTextCondition(MatchedTextConditionEnum secondaryMatchTextCondition) {
        // Normalized through getInstance in the same way as the other enum setters.
        this.secondaryMatchTextCondition = secondaryMatchTextCondition.getInstance();
    }


    /**
     * Getter returns the matching text operator(either and/or).
     * @return the matching text operator.
     */
    public TextMatchOperatorEnum getMatchTextOperator() {
        return textMatchOperatorEnum;
    }

    /**
     * Setter sets the text matching operator(either and/or).
     * @param textMatchOperatorEnum - the text matching operator to set.
     */
    public void setTextMatchOperator(TextMatchOperatorEnum textMatchOperatorEnum) {
        // Same as setMatchTextOperator; both names are kept and both normalize through
        // getInstance.
        this.textMatchOperatorEnum = textMatchOperatorEnum.getInstance();
    }

    /**
     * Setter sets the text matching operator(either and/or).
     * @param textMatchOperatorEnum - the text matching operator to set.
     */
    public void setMatchTextOperator(TextMatchOperatorEnum textMatchOperatorEnum) {
        this.textMatchOperatorEnum = textMatchOperatorEnum.getInstance();
    }

    /**
     * Returns the match text operator as a Lucene operator (AND/OR).
     * @return the match text operator as a Lucene operator.
     */
    public String getLuceneMatchTextOperator() {
        String op = "AND";
        // Identity comparison, so it relies on the value having been normalized to the shared
        // constant. Anything other than OR gives "AND".
        if (this.textMatchOperatorEnum == TextMatchOperatorEnum.OR) {
            op = "OR";
        } 
        return op;
    }

    /**
     * From json is not supported. 
     * @param json - a JSON object.
     * 
     * @return null.
     */
    public JSONable fromJSON(Object json) {
        // not supported.
        return null;
    }

    public String toJSON() {
        JSONObject json = (JSONObject) toJSONObject();
        try {
            // Serializes the object from toJSONObject; on IOException the error is logged and null
            // is returned.
            return json.serialize(true);
        }
        catch (IOException e) {
			logger.error(e.getStackTrace());
            return null;
        }
    }

    /**
     * Returns a JSON object representing the filter settings, built on top of
     * the base filter settings.
     * 
     * @return this data in a JSON representation.
     */
    public Object toJSONObject() {
        // Adds to the base class's object, so these keys override any base key with the same name.
        JSONObject object = (JSONObject) super.toJSONObject();

        // secondaryMatchText may be null and is stored as such.
        object.put("secondaryMatchText",
                       getSecondaryMatchText());
        // Each enum is stored as its fixed JSON label, not as its translated UI label.
        object.put("secondaryMatchTextCondition",
                       getSecondaryMatchTextCondition().getJSONLabel());
        object.put("primaryMatchTextIn", 
                       getPrimaryMatchTextIn().getJSONLabel());
        object.put("secondaryMatchTextIn", 
                       getSecondaryMatchTextIn().getJSONLabel());
        object.put("textMatchOperatorEnum",
                       getMatchTextOperator().getJSONLabel());

        return object;
    }


 
}
