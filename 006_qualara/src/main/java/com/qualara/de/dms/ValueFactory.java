/*
 * Builds IValue objects from four kinds of spec: StringValueSpec, NumericValueSpec,
 * SysmisValueSpec and ObjectValueSpec, with one worker created per spec class. The first three
 * workers convert toward the dictionary item's type. They produce a StringValue for string items
 * and a NumericValue for numeric, currency and date items, and return null for any other type.
 * getInstance exposes the single instance built at class initialization.
 */
package com.qualara.de.dms;

import com.qualara.util.factory.Factory;
import com.qualara.util.factory.IWorker;
import com.qualara.util.factory.Worker;

public class ValueFactory extends Factory
{
	private final String packageName = "com.qualara.de.dms.";
	private static ValueFactory singleton = new ValueFactory();

	public static IWorker getInstance()
		{
		return singleton;
		}

	private ValueFactory()
		{
		new Worker(this)
			{
			public Class getSpec() throws ClassNotFoundException
				{
				return Class.forName(packageName + "StringValueSpec");
				}

			public Object create(Object obj) throws Exception
				{
				Object result = null;
				
				// get the spec
				StringValueSpec vs = (StringValueSpec) obj;
				// demultiplexing: type 1 is string, types 0, 5 and 2 are numeric
				String value = vs.getValue();
				if (vs.getType() == IDictItemType.STRING_VARIABLE)
					result = new StringValue(value);
				else if (vs.getType() == IDictItemType.NUMERIC_VARIABLE || vs.getType() == IDictItemType.CURRENCY_VARIABLE || vs.getType() == IDictItemType.DATE_VARIABLE)
					{
					// Text that is not a number makes Double.valueOf throw NumberFormatException,
					// which leaves create through its throws Exception clause.
					Double number = Double.valueOf(value);
					result = new NumericValue(number.doubleValue());
					}
				return result;
				}
			};

		new Worker(this)
			{
			public Class getSpec() throws ClassNotFoundException
				{
				return Class.forName(packageName + "NumericValueSpec");
				}

			public Object create(Object obj) throws Exception
				{
				Object result = null;
				
				// get the spec
				NumericValueSpec vs = (NumericValueSpec) obj;
				// demultiplexing
				if (vs.getType() == IDictItemType.STRING_VARIABLE)
					{
					// A number going into a string item becomes its Double text form, so 3 becomes
					// "3.0".
					Double number = new Double(vs.getValue());
					result = new StringValue(number.toString());
					}
				else if (vs.getType() == IDictItemType.NUMERIC_VARIABLE || vs.getType() == IDictItemType.CURRENCY_VARIABLE || vs.getType() == IDictItemType.DATE_VARIABLE)
					{
					result = new NumericValue(vs.getValue());			
					((NumericValue) result).setSysmisValue(vs.getSysmisValue());
					}
				return result;
				}
			};

		new Worker(this)
			{
			public Class getSpec() throws ClassNotFoundException
				{
				return Class.forName(packageName + "SysmisValueSpec");
				}

			public Object create(Object obj) throws Exception
				{
				Object result = null;
				
				// get the spec
				SysmisValueSpec vs = (SysmisValueSpec) obj;
				// demultiplexing
				if (vs.getType() == IDictItemType.STRING_VARIABLE)
					{
					// StringValue treats length 0 as missing, so this value reports isMissingValue
					// as true.
					result = new StringValue(""); // sysmis is empty string
					}
				else if (vs.getType() == IDictItemType.NUMERIC_VARIABLE || vs.getType() == IDictItemType.CURRENCY_VARIABLE || vs.getType() == IDictItemType.DATE_VARIABLE)
					{
					// The value is both constructed from the system-missing number and told that
					// same number.
					result = new NumericValue(vs.getSysmisValue());			
					((NumericValue) result).setSysmisValue(vs.getSysmisValue());
					}
				return result;
				}
			};
			
		new Worker(this)
			{
			public Class getSpec() throws ClassNotFoundException
				{
				return Class.forName(packageName + "ObjectValueSpec");
				}

			public Object create(Object obj) throws Exception
				{
				Object result = null;
				
				// get the spec
				ObjectValueSpec vs = (ObjectValueSpec) obj;
				// demultiplexing
				Object value = vs.getValue();
				// Only String and Double are mapped; any other object, such as an Integer, yields
				// null.
				if (value instanceof String)
					{
					result = new StringValue((String)value);
					}
				else if (value instanceof Double)
					{
					result = new NumericValue(((Double)value).doubleValue());			
					((NumericValue) result).setSysmisValue(vs.getSysmisValue());
					}
				return result;
				}
			};

		}

}
