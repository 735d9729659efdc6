/*
 * Writes a single value into the current case of a data source. Two workers are built with this
 * factory, both for ValueCommiterSpec: the first handles numeric values and the second string
 * values. Each requires the dictionary item to be a SystemVariable, whose handle is passed to the
 * data source.
 */
package com.qualara.de.dms;

import com.qualara.util.factory.Factory;
import com.qualara.util.factory.IWorker;
import com.qualara.util.factory.Worker;

public class ValueCommiter extends Factory
{
	private final String packageName = "com.qualara.de.dms.";
	/**
	 * Created when the class is initialized; getInstance returns this instance as an IWorker.
	 */
	private static ValueCommiter singleton = new ValueCommiter();

	public final static IWorker getInstance()
		{
		return singleton;
		}

	public ValueCommiter()
		{
		new Worker(this)
			{
			public Class getSpec() throws ClassNotFoundException
				{
				return Class.forName(packageName + "ValueCommiterSpec");
				}

			// Returns Boolean true after writing. Returns null, and writes nothing, when the value
			// is not numeric or the item is not a SystemVariable.
			public Object create(Object obj) throws Exception
				{
				Boolean result = null;
				
				// get the spec
				ValueCommiterSpec vcs = (ValueCommiterSpec) obj;
				
				// check value type and dictItem type
				if (vcs.getValue() instanceof INumericValue && vcs.getDictItem() instanceof SystemVariable)
					{
					INumericValue source = (INumericValue) vcs.getValue();
					SystemVariable var = (SystemVariable) vcs.getDictItem();
					vcs.getDataSource().setCaseValueNumeric(var.getHandle(), source.getValue());
					result = new Boolean(true);
					}			
				return result;
				}
			};

		new Worker(this)
			{
			public Class getSpec() throws ClassNotFoundException
				{
				return Class.forName(packageName + "ValueCommiterSpec");
				}

			// Same contract as the numeric worker, but for IStringValue; the text goes to
			// setCaseValueString.
			public Object create(Object obj) throws Exception
				{
				Boolean result = null;
				
				// get the spec
				ValueCommiterSpec vcs = (ValueCommiterSpec) obj;
				
				// check value type and dictItem type
				if (vcs.getValue() instanceof IStringValue && vcs.getDictItem() instanceof SystemVariable)
					{
					IStringValue source = (IStringValue) vcs.getValue();
					SystemVariable var = (SystemVariable) vcs.getDictItem();
					vcs.getDataSource().setCaseValueString(var.getHandle(), source.getValue());
					result = new Boolean(true);
					}			
				return result;
				}
			};
		}

}
