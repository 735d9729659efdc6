/*
 * Describes one client dictionary variable. Besides the type and name kept by Variable, it holds
 * on/off values, question text, an alias, a default value with its format code, response items
 * stored as labelled values, and a ValidValues rule set. Response lookups go either straight
 * through fValueLabelSet by value or through a linear scan that compares labels. isValid and the
 * valid-value setters all delegate to the single fValidValues instance.
 */
package com.qualara.de.dms;

import com.qualara.de.exceptions.DEDuplicateObjectException;
import com.qualara.de.exceptions.DEObjectNotFoundException;

import java.util.Enumeration;

/** A client variable with default value, response items and valid values.
*/

public class ClientVariable	extends Variable
	implements IDefaultValue, IResponseItemSet, IValidValues, java.io.Serializable 	
	{private static final long serialVersionUID = 6947000654979223299L;
/**
 * Created with two null arguments and four false flags; setLow, setHigh and the other setters
 * below change this one instance in place.
 */
private ValidValues fValidValues = new ValidValues(null, null, false, 
														false, false, false);
private IValue fOnValue = null;
private IValue fOffValue = null;
/**
 * Starts at 0, so a variable that never gets setDefaultValue has the system-missing value as its
 * default.
 */
private int fDefaultValueFormat;
private IValue fDefaultValue = null;
private String fQuestionText = null;
private String fAliasName = null;


public ClientVariable(int type, String name) throws Exception
	{
	super(type, name);
	}
	
public IValue getOnValue() 
	{
	return fOnValue;
	}

public IValue getOffValue() 
	{
	return fOffValue;
	}

public void setOnOffValues(IValue onValue, IValue offValue)
	{
	fOnValue = onValue;
	fOffValue = offValue;
	}
	
public String getQuestionText()
	{
	return fQuestionText ;
	}
	
public void setQuestionText(String questionText)
	{
	fQuestionText = questionText;
	}
	
public String getAliasName()
	{
	return fAliasName;
	}
	
public String getName()
	{
	return super.getName();
	}

public void setAliasName(String aliasName)
	{
	fAliasName = aliasName;
	}

public void fireValidateRule()
	{
	}

protected IValue getSystemMissingValue() throws Exception
	{
	// Builds a new system-missing value for this variable through the shared ValueFactory on each
	// call.
	return (IValue)ValueFactory.getInstance().create(new SysmisValueSpec(this));
	}

/**
 * Format 3 returns the stored value, which is null if none was set. Formats 0, 1 and 2 all return
 * a fresh system-missing value, because dv is still null when 1 and 2 test it. Any other code
 * throws DMSException with key dvf_invalid.
 */
public IValue getDefaultValue() throws Exception
	{
	IValue dv = null;
	if (fDefaultValueFormat == 3)
		{
		dv = fDefaultValue;
		}
	else if (fDefaultValueFormat == 0)
		{
		dv = getSystemMissingValue();
		}
	else if (fDefaultValueFormat == 1)
		{
		if (dv == null) dv = getSystemMissingValue();
		}
	else if (fDefaultValueFormat == 2)
		{
		if (dv == null) dv = getSystemMissingValue();
		}
	else
		{
		throw new DMSException(this, "com.qualara.de.dms.Exceptions", "dvf_invalid", null);
		}
	return dv;
	}

public void setDefaultValue(int defaultValueFormat, IValue defaultValue)
	{
	fDefaultValueFormat = defaultValueFormat;
	// A null argument keeps the previously stored value, so the format can change without losing
	// it.
	if (defaultValue != null) fDefaultValue = defaultValue;
	}

public void addResponseItem(IValue value, String responseLabel)
		throws DEDuplicateObjectException
	{
	ResponseItem responseItem = new ResponseItem(value, responseLabel);
	// Stored in the inherited fValueLabelSet keyed by value; every lookup below relies on that
	// keying.
	fValueLabelSet.addValueLabel(responseItem);
	}

public void setLinked(IValue fromValue, boolean linked) throws DEObjectNotFoundException
	{
	// Linking is a flag on each response item, so fromValue must already have one.
	ResponseItem responseItem = getResponseItemObject(fromValue);
	responseItem.setLinked(linked);
	}
	
public boolean isLinked(IValue fromValue) throws DEObjectNotFoundException
	{
	ResponseItem responseItem = getResponseItemObject(fromValue);
	return responseItem.isLinked();
	}
	
public boolean isLinked(String fromResponseItem) throws DEObjectNotFoundException
	{
	ResponseItem responseItem = getResponseItemObject(fromResponseItem);
	return responseItem.isLinked();
	}

public boolean hasResponseItem(String responseItem)
	{
	boolean hasResponse = false;
	// A null label returns false, and a DEObjectNotFoundException during the scan is swallowed,
	// leaving the result found so far.
	if (responseItem != null)
		{
		try
			{
			Enumeration valuesEnum = fValueLabelSet.getValueLabelsIterator();
			while (valuesEnum.hasMoreElements() && ! hasResponse)
				{
				IValue key = (IValue)valuesEnum.nextElement();
				ResponseItem responseItemObject = (ResponseItem)fValueLabelSet.getValueLabelObject(key);
				if (responseItem.equals(responseItemObject.getResponseLabel()))
					{
					hasResponse = true;
					}
				}
			}
		catch (DEObjectNotFoundException e)
			{
			}
		}
	return hasResponse;
	}
	
public IValue getResponseItem(String fromResponseItem) throws DEObjectNotFoundException
	{
	ResponseItem responseItem = getResponseItemObject(fromResponseItem);
	return responseItem.getValue();
	}

public String getResponseItem(IValue fromValue) throws DEObjectNotFoundException
	{
	ResponseItem responseItem = getResponseItemObject(fromValue);
	return responseItem.getResponseLabel();
	}

public void setResponseItemText(IValue value, String responseText) throws DEObjectNotFoundException
	{
	ResponseItem responseItem = getResponseItemObject(value);
	responseItem.setResponseLabel(responseText);
	}

/**
 * Walks items in the iterator's order and returns the first whose label equals fromResponse, so if
 * labels repeat, later items cannot be reached by label. No match throws DEObjectNotFoundException
 * with key no_vlabel_label.
 */
private ResponseItem getResponseItemObject(String fromResponse) throws DEObjectNotFoundException
	{
	boolean found = false;
	ResponseItem responseItem = null;
	Enumeration valuesEnum = fValueLabelSet.getValueLabelsIterator();
	while (valuesEnum.hasMoreElements() && found == false)
		{
		IValue key = (IValue)valuesEnum.nextElement();
		ResponseItem responseItemObject = (ResponseItem)fValueLabelSet.getValueLabelObject(key);
		if (fromResponse.equals(responseItemObject.getResponseLabel()))
			{
			found = true;
			responseItem = responseItemObject;
			break;
			}
		}
	if (found == false)
		{
		Object[] resMsgArgs = { new String(fromResponse) };
		throw new DEObjectNotFoundException(this, "com.qualara.de.dms.Exceptions",
			"no_vlabel_label", resMsgArgs);
		}
	return responseItem;
	}

/**
 * Direct lookup by value; the cast expects a ResponseItem, which holds for items added through
 * addResponseItem.
 */
private ResponseItem getResponseItemObject(IValue fromValue) throws DEObjectNotFoundException
	{
	return (ResponseItem)fValueLabelSet.getValueLabelObject(fromValue);
	}

public boolean isValid(IValue value, IMissingValues missingValues, IValueLabelSet valueLabels) throws DEObjectNotFoundException
	{
	return fValidValues.isValid(value, missingValues, valueLabels);
	}

public void setLow(IValue low)
	{
	fValidValues.setLow(low);
	}
	
public void setHigh(IValue high)
	{
	fValidValues.setHigh(high);
	}
	
public void setWholeNumbers(boolean wholeNumbers)
	{
	fValidValues.setWholeNumbers(wholeNumbers);
	}
	
public void setSystemMissing(boolean systemMissing)
	{
	fValidValues.setSystemMissing(systemMissing);
	}
	
public void setUserMissing(boolean userMissing)
	{
	fValidValues.setUserMissing(userMissing);
	}
	
public void setLabels(boolean labels)
	{
	fValidValues.setLabels(labels);
	}

}
