package com.qualara.rosetta.component;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.JSONable;

import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class is a structure to hold the settings for Extraction model.
 */
public class ExtractionFilterSettings extends BaseFilterSettings implements JSONable
{
	/**
	 * Default Constructor
	 */
	public ExtractionFilterSettings()
	{
		
	}
	
	/**
	 * clean up all cached resources
	 */
	@Override
	public void dispose()
	{
		super.dispose();
	}
	
	/**
	 * @return  the selectedTypes
	 */
	public String[] getSelectedTypes()
	{
		return selectedTypes;
	}
	/**
	 * @param pSelectedTypes the selectedTypes to set
	 */
	public void setSelectedTypes(String[] pSelectedTypes)
	{
		selectedTypes = pSelectedTypes;
	}
	
	/**
	 * Add a new typeID to selected
	 * @param pTypeID - the new item
	 */
	public void addSelectedTypes(String pTypeID) {
		// Grows the array by exactly one slot per call, copying the old contents; a null array
		// becomes a one-element array. Duplicates are not checked, so adding the same id twice
		// stores it twice.
		String[] newArray = new String[ (selectedTypes == null) ? 1 : selectedTypes.length + 1];
		if (selectedTypes != null)
			System.arraycopy(selectedTypes,0,newArray,0,selectedTypes.length);
		newArray[newArray.length - 1] = pTypeID;
		selectedTypes = newArray;
	}
	
	/**
	 * Reset the settings to default for what can be changed by the user
	 */
	public void resetToDefault()
	{
		// Only these six user-editable fields are restored; selectedTypes and any other inherited
		// state are left as they are.
		displayMax = defaults.displayMax;
		docCountFilterValue = defaults.docCountFilterValue;
		globalCountFilterValue = defaults.globalCountFilterValue;
		primaryMatchText = defaults.primaryMatchText;
		primaryMatchTextCondition = defaults.primaryMatchTextCondition;
		rankBasedOn = defaults.rankBasedOn;
	}
	
	/**
	 * Checks to see if these all set to the default
	 * @return true if they are all default
	 */
	public boolean isSetToDefault()
	{
		boolean defaultSet = true;
		
		// The three String-like fields are compared with equals on the current value, so each of
		// them must be non-null here or this throws a NullPointerException.
		if (displayMax != defaults.displayMax ||	
			docCountFilterValue != defaults.docCountFilterValue ||	
			globalCountFilterValue != defaults.globalCountFilterValue ||	
			!primaryMatchText.equals( defaults.primaryMatchText ) ||	
			!primaryMatchTextCondition.equals( defaults.primaryMatchTextCondition ) ||	
			!rankBasedOn.equals( defaults.rankBasedOn ))	
		{
			defaultSet = false;
		}
			
		return defaultSet;
	}
	
	/**
	 * Not supported; always returns null.
	 * @param jsonObject the JSON input
	 * @return null
	 */
	@Override
	public JSONable fromJSON(Object jsonObject) {
		
		
		return null;
	}
	
	/**
	 * Convert these settings to a JSON string representation
	 * @return String, or null if serialization fails
	 */
	@Override
	public String toJSON() {
		
		// The cast relies on toJSONObject returning a JSONObject, which the override below always
		// does.
		JSONObject jObject = (JSONObject)toJSONObject();
		String jsonString = null;
		try {
			jsonString = jObject.serialize(true);
		} catch (IOException e) {
			// On an IOException only the stack trace is logged and null is returned, so callers
			// must handle a null result.
			logger.error(e.getStackTrace());
		}
		return jsonString;
	}
	
	/**
	 * Convert these settings to an IBM JSON java object
	 * @return Object :JSONObject
	 */
	@Override
	@SuppressWarnings("unchecked")
	public Object toJSONObject()
	{
		JSONObject jObject = (JSONObject)super.toJSONObject();
		JSONArray selectedArray = new JSONArray();
		// A null selection is written as an empty array rather than omitted, so the key
		// "selectedTypes" is always present.
		if(this.selectedTypes != null)
		{
			for(String type : this.getSelectedTypes())
				selectedArray.add(type);
		}
		jObject.put("selectedTypes", selectedArray);
		return jObject;
	}
	
	/** list of selected type ids */
	private String[] selectedTypes = null;

	/**
	 * our main logger.
	 */
	private static Logger logger = LogManager.getLogger(ExtractionFilterSettings.class.getName());
}
