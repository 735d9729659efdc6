/*
 * Shared factory that turns a ClientDictItemSpec into a client dictionary item. Its constructor
 * builds three Worker objects, handing each this factory, and all three declare the same spec
 * class. Each Worker builds an item only for its own types and otherwise returns null. The four
 * variable types give a ClientVariable, CATEGORY_VARSET gives a ClientMultipleCategorySet, and
 * DICHOTOMY_VARSET gives a ClientMultipleDichotomySet.
 */
package com.qualara.de.dms;

import com.qualara.util.factory.Factory;
import com.qualara.util.factory.IWorker;
import com.qualara.util.factory.Worker;

public class DictItemFactory extends Factory
{private static DictItemFactory singleton = new DictItemFactory();
private final String packageName = "com.qualara.de.dms.";
	
public static IWorker getInstance()
{
return singleton;
}

public DictItemFactory()
	{
	try
	{

	new Worker(this)
		{
		public  Class getSpec() throws ClassNotFoundException
			{
			return Class.forName( packageName + "ClientDictItemSpec" );
			};
		public  Object create(Object spec) throws Exception
			{
			Object worker = null;
			ClientDictItemSpec cdis = (ClientDictItemSpec)spec;

			int type = cdis.getType();
			if ((IDictItemType.STRING_VARIABLE == type)
				|| (IDictItemType.NUMERIC_VARIABLE == type)
				|| (IDictItemType.DATE_VARIABLE == type)
				|| (IDictItemType.CURRENCY_VARIABLE == type))
				worker = new ClientVariable(type, cdis.getName());
			
			return worker;
			}
		};

	new Worker(this)
		{
		public  Class getSpec() throws ClassNotFoundException
			{
			return Class.forName( packageName + "ClientDictItemSpec" );
			};
		public  Object create(Object spec) throws Exception
			{
			Object worker = null;
			ClientDictItemSpec cvss = (ClientDictItemSpec)spec;

			int type = cvss.getType();
			if (IDictItemType.CATEGORY_VARSET == type)
				worker = new ClientMultipleCategorySet(cvss.getName());
			
			return worker;
			}
		};
		
		new Worker(this)
			{
			public  Class getSpec() throws ClassNotFoundException
				{
				return Class.forName( packageName + "ClientDictItemSpec" );
				};
			public  Object create(Object spec) throws Exception
				{
				Object worker = null;
				ClientDictItemSpec cdis = (ClientDictItemSpec)spec;

				int type = cdis.getType();
				if (IDictItemType.DICHOTOMY_VARSET == type)
					worker = new ClientMultipleDichotomySet(cdis.getName());
				
				return worker;
				}
		  
			};
	}
	catch (Throwable thrown)
	{
	// pass any exception from registering the workers on unchanged
	throw sneakyThrow(thrown);
	}
	}

/**
 * Rethrows the Throwable unchanged; the cast to T is erased, so checked exceptions such as
 * ClassNotFoundException leave the constructor undeclared and unwrapped.
 */
private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
	throw (T) thrown;
	}
}
