package com.qualara.de.dms;

/** A client multiple dichotomy set with an alias name.
*
*/

class ClientMultipleDichotomySet extends VariableSet
{String fAlias = null;

/**
 * Passes type code 4, the same code DictItemFactory maps to this class.
 */
ClientMultipleDichotomySet(String name)	
	{
	super(4, name);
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
