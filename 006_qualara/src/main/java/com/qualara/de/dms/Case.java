/*
 * Holds one case as a Hashtable that maps each dictionary item name to its current IValue. The
 * constructor creates one entry per item through initializeCaseValue. After that, getValue and
 * setValue read and replace entries by name, and getValue throws DEObjectNotFoundException for an
 * unknown name.
 */
package com.qualara.de.dms;

import com.qualara.de.exceptions.DEObjectNotFoundException;
import com.qualara.util.MessageFormatter;

import java.util.Enumeration;
import java.util.Hashtable;

public class Case
	implements IValueSet, java.io.Serializable 
	{private Hashtable fDataValues = new Hashtable();
	
public Case(IDictItemSet dictItemSet) throws Exception
	{
		// Add the client dictionary items
		Enumeration dictItemIt = dictItemSet.getDictItemIterator();
		while (dictItemIt.hasMoreElements())
			initializeCaseValue((ClientVariable) dictItemIt.nextElement());
	}
	
public IValue getValue(String name) throws DEObjectNotFoundException
	{
	IValue ret = (IValue)fDataValues.get(name);
	if ( null == ret )
		{Object[] resMsgArgs = { new String(name) };
		String resMsg = (new MessageFormatter("com.qualara.de.dms.Exceptions"))
			.formatMessage("no_name_in_case", resMsgArgs);
		throw new DEObjectNotFoundException(this, resMsg);
		}
	return ret;
	}

public void	setValue(String name, IValue value) throws DEObjectNotFoundException
	{
	fDataValues.put(name, value);
	}
	
public Enumeration getValuesIterator()
	{
	// Returns the item names (the keys), not the values.
	return fDataValues.keys();
	}

public long valuesCount() throws DEObjectNotFoundException
	{
	return fDataValues.size();
	}
public void	initializeCaseValue(IDictItem variable) throws Exception
	{
	// ClientVariable implements IDefaultValue, so items added by the constructor always take this
	// branch; the system-missing value is used only for other items.
	if (variable instanceof IDefaultValue)
		{
		setValue(variable.getName(), ((IDefaultValue)variable).getDefaultValue());
		}
	else
		{
		SysmisValueSpec spec = new SysmisValueSpec(variable);
		IValue dv = (IValue)ValueFactory.getInstance().create(spec);
		setValue(variable.getName(), dv);
		}
	}

public void clear()
	{
	fDataValues.clear();
	}
}
