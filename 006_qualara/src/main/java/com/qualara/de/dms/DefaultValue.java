/*
 * Pairs a format code with a default value. getDefaultValue returns the stored value for format 3
 * and null for 0, and throws DMSException for 1, 2 and any other code; ClientVariable instead
 * answers formats 0 to 2 with a system-missing value.
 */
package com.qualara.de.dms;

/** A default value together with its default value format.
*/

public class DefaultValue implements IDefaultValue, java.io.Serializable
	{private int fFormat;
	private IValue fDefaultValue;
	
public DefaultValue(int format, IValue defaultValue)
	{
	setDefaultValue(format, defaultValue);
	}

public double getFormat()
	{
	return fFormat;
	}
	
public void setDefaultValue(int format, IValue defaultValue)
	{
	fFormat = format;
	fDefaultValue = defaultValue;
	}

public synchronized IValue getDefaultValue() throws DMSException
	{
	IValue dv = null;
	if (fFormat == 3)
		{
		dv = fDefaultValue;
		}
	else if (fFormat == 0)
		{
		dv = null;
		}
	else if (fFormat == 1)
		{
		throw new DMSException("NotImplementedInThisVersion");
		}
	else if (fFormat == 2)
		{
		throw new DMSException("NotImplementedInThisVersion");
		}
	else
		{
		throw new DMSException("InvalidDefaultValueFormat");
		}
	return dv;
	}
}
