/*
 * Holds the settings shared by filter views: two count thresholds, a user display limit, a primary
 * match text with its match condition, and a ranking order, each starting from a default. The
 * getters feed toJSONObject, which toJSON serializes to text, while fromJSON returns null and so
 * reads nothing back. The nested Defaults keeps a second copy of the starting values apart from
 * the live fields. Call toJSONObject only before dispose, since dispose nulls the match condition
 * that it dereferences.
 */
package com.qualara.rosetta.component;

import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.JSONable;
import com.qualara.copyright.Copyright;

import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Base class for filter settings
 *
 */
@Copyright

public class BaseFilterSettings implements JSONable {
	private static Logger logger = LogManager.getLogger(BaseFilterSettings.class.getName());
	
	/**
	 * START_DISPLAY is the initial user limit; MAX_DISPLAY is only reported as the absolute limit,
	 * and setDisplayMax stores any value without comparing it to either.
	 */
	public static final int START_DISPLAY = 5000;
	public static final int MAX_DISPLAY = 10000;


	int displayMax = START_DISPLAY;
	
	/**
	 * Both thresholds start at zero.
	 */
	int docCountFilterValue = 0;
	int globalCountFilterValue = 0;
	protected String primaryMatchText = "";
	protected MatchedTextConditionEnum primaryMatchTextCondition = MatchedTextConditionEnum.CONTAINS;
	
	RankConceptsEnum rankBasedOn = RankConceptsEnum.DOCS_DECENDING;

	
	protected Defaults defaults = new Defaults();

	
	public void dispose() {
		primaryMatchTextCondition = null;
		rankBasedOn = null;
	}
	
	/**
	 * @return the docCountFilterValue
	 */
	public int getDocCountFilterValue() {
		return docCountFilterValue;
	}
	/**
	 * @param docCountFilterValue the docCountFilterValue to set
	 */
	public void setDocCountFilterValue(int docCountFilterValue) {
		this.docCountFilterValue = 
			docCountFilterValue;
	}
	/**
	 * @return the globalCountFilterValue
	 */
	public int getGlobalCountFilterValue() {
		return globalCountFilterValue;
	}
	/**
	 * @param globalCountFilterValue the globalCountFilterValue to set
	 */
	public void setGlobalCountFilterValue(int globalCountFilterValue) {
		this.globalCountFilterValue = globalCountFilterValue;
	}
	/**
	 * @return the primaryMatchText
	 */
	public String getPrimaryMatchText() {
		return primaryMatchText;
	}
	/**
	 * @param primaryMatchText the primaryMatchText to set; null is ignored
	 */
	public void setPrimaryMatchText(String primaryMatchText) {
		// Ignoring null keeps primaryMatchText non-null, so toJSONObject always writes a string
		// for it.
		if (primaryMatchText != null)
			this.primaryMatchText = primaryMatchText;
	}
	/**
	 * @return the primaryMatchTextCondition
	 */
	public MatchedTextConditionEnum getPrimaryMatchTextCondition() {
		return primaryMatchTextCondition;
	}
	/**
	 * @param primaryMatchTextCondition the primaryMatchTextCondition to set
	 */
	public void setPrimaryMatchTextCondition(MatchedTextConditionEnum primaryMatchTextCondition) {
		// Stores whatever getInstance returns rather than the argument itself, and a null argument
		// throws NullPointerException here.
		this.primaryMatchTextCondition = primaryMatchTextCondition.getInstance();
	}
	/**
	 * @return the rankBasedOn
	 */
	public RankConceptsEnum getRankBasedOn() {
		return rankBasedOn;
	}
	/**
	 * @param rankBasedOn the rankBasedOn to set
	 */
	public void setRankBasedOn(RankConceptsEnum rankBasedOn) {
		this.rankBasedOn = rankBasedOn;
	}
	
	/**
	 * @return the displayMax
	 */
	public int getUserDisplayMax() {
		return displayMax;
	}
	/**
	 * @param displayMax the displayMax to set
	 */
	public void setDisplayMax(int displayMax) {
		this.displayMax = displayMax;
	}

	/**
	 * Returns the fixed 10000 whatever displayMax holds.
	 */
	public int getAbsoluteDisplayMax() {
		return MAX_DISPLAY;
	}


	
	/**
	 * Non-static inner class whose field values repeat the outer field initializers.
	 */
	@Copyright
	class Defaults {
		int displayMax = START_DISPLAY;
		
		int docCountFilterValue = 0;
		int globalCountFilterValue = 0;
		String primaryMatchText = "";
		MatchedTextConditionEnum primaryMatchTextCondition = MatchedTextConditionEnum.CONTAINS;
		RankConceptsEnum rankBasedOn = RankConceptsEnum.DOCS_DECENDING;

		
	}
	
	
	/* (non-Javadoc)
	 * @see com.ibm.spss.textanalytics.JSONable#fromJSON(java.lang.Object)
	 */
	public JSONable fromJSON(Object json) {
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.spss.textanalytics.JSONable#toJSON()
	 */
	public String toJSON() {
		JSONObject json = (JSONObject) toJSONObject();
		try {
			return json.serialize(true);
		} catch (IOException e) {
			// Only the stack trace array is logged, and callers receive null on a serialization
			// failure.
			logger.error(e.getStackTrace());
			return null;
		}
	}


	/**
	 * @see com.ibm.spss.textanalytics.JSONable#toJSONObject()
	 */
	public Object toJSONObject() {
    	JSONObject object = new JSONObject();
    	object.put("globalCountFilterValue", getGlobalCountFilterValue());
    	object.put("docCountFilterValue", getDocCountFilterValue());
    	object.put("userDisplayMax", getUserDisplayMax());
    	object.put("absoluteDisplayMax", getAbsoluteDisplayMax());
    	object.put("primaryMatchText", getPrimaryMatchText());
    	// Writes the condition's JSON label, not the enum constant; rankBasedOn is not included in
    	// the output.
    	object.put("primaryMatchTextCondition", getPrimaryMatchTextCondition().getJSONLabel());
		return object;
	}


}
