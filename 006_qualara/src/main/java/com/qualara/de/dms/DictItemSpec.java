package com.qualara.de.dms;

/** The base class of all specifications for IDictItem
*
*/

public abstract class DictItemSpec
{private int fType;
private String fName;

public DictItemSpec(int type, String name)
{fType = type;
fName = name;
}

public final int getType()
	{
	return fType;
	}

public final String getName()
	{
	return fName;
	}
}
