package com.qualara.de.dms;

/** A client multiple category set with an alias name.
*
*/

class ClientMultipleCategorySet extends MultipleCategorySet
{String fAlias = null;

/**
 * Creates the set with no alias; getAlias returns null until setAlias is called.
 */
ClientMultipleCategorySet(String name)
	{
	super(name);
	};

public void setAlias(String alias)
	{
	fAlias = alias;
	}
	
public String getAlias()
	{
	return fAlias;
	}
}
