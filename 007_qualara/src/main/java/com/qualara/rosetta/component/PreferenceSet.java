package com.qualara.rosetta.component;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * A named set of preferences, each with a default value, saved to and loaded from a properties
 * file. A list preference is stored as name.count and name.0, name.1 ...; any other as one entry.
 * Listeners are told of every change made through setPreference or load.
 */
public abstract class PreferenceSet extends DefaultPropertySetProvider
{
	/**
	 * One preference: its descriptor and how its value is written to and read from text.
	 */
	public interface Preference extends PropertyInfo
	{
		public String saveConvert(Object value);

		public Object loadConvert(String text);

		public boolean isList();
	}

	/**
	 * Suffix of the entry holding a list's length. A list "recent" of two items is stored as
	 * recent.count=2, recent.0 and recent.1.
	 */
	private static final String COUNT = ".count";

	/**
	 * Set by every setPreference, cleared by a save that completes and by load.
	 */
	private boolean changed = false;

	/**
	 * Becomes false on the first setPreference or load, and never becomes true again.
	 */
	private boolean defaultPreferences = true;

	/**
	 * @return the name of the set, which names its file
	 */
	public abstract String getRootName();

	protected void definePreferences(Preference[] preferences)
	{
		defineProperties(preferences);
	}

	/**
	 * @return the value of the preference (a copy for a list), null for an unknown name
	 */
	public Object getPreference(String name)
	{
		PropertyInfo info = getPropertyInfo(name);
		return info == null ? null : info.copy(getProperty(name));
	}

	public void setPreference(String name, Object value)
	{
		setPreference(name, value, true);
	}

	/**
	 * @param endGroup false while more changes of one group follow, as the event tells listeners
	 */
	public void setPreference(String name, Object value, boolean endGroup)
	{
		// The flags change only after setProperty returns, so a change that throws leaves them as
		// they were.
		setProperty(name, value, endGroup);
		changed = true;
		defaultPreferences = false;
	}

	/**
	 * Empties a list preference; any other goes back to its default value.
	 */
	public void clearPreferenceValues(String name)
	{
		// The name must be a defined preference; an unknown name fails on the null descriptor. The
		// change is sent as part of a group that is not yet ended.
		Object value = getProperty(name) instanceof List ? new ArrayList() : getPropertyInfo(name).getDefaultValue();
		setPreference(name, value, false);
	}

	/**
	 * @return true while the set holds its default values: nothing loaded and nothing set
	 */
	public boolean isDefaultPreferences()
	{
		return defaultPreferences;
	}

	public Integer getIntegerPreference(String name)
	{
		// Null for an unknown name; a value of another type throws ClassCastException.
		return (Integer) getPreference(name);
	}

	public Double getDoublePreference(String name)
	{
		return (Double) getPreference(name);
	}

	public Boolean getBooleanPreference(String name)
	{
		return (Boolean) getPreference(name);
	}

	public String getStringPreference(String name)
	{
		return (String) getPreference(name);
	}

	/**
	 * @return true if a preference was set since the set was last loaded or saved
	 */
	public boolean isChanged()
	{
		return changed;
	}

	/**
	 * Writes the preferences and closes the stream.
	 */
	public void save(OutputStream out, String header) throws IOException
	{
		try
		{
			store(out, header);
		}
		finally
		{
			// The stream is closed even when writing fails.
			out.close();
		}
		// Only reached when store and close succeed, so a failed save keeps changed true.
		changed = false;
	}

	/**
	 * Writes every preference in properties form, the header as the comment line.
	 */
	public void store(OutputStream out, String header) throws IOException
	{
		Properties properties = new Properties();
		for (Iterator names = propertiesIterator(); names.hasNext();)
		{
			String name = (String) names.next();
			Preference preference = (Preference) getPropertyInfo(name);
			Object value = getProperty(name);
			// A list preference whose value is not a List is written as one entry, like any other
			// preference.
			if (preference.isList() && value instanceof List)
			{
				List list = (List) value;
				properties.setProperty(name + COUNT, String.valueOf(list.size()));
				for (int i = 0; i < list.size(); i++)
				{
					properties.setProperty(name + "." + i, preference.saveConvert(list.get(i)));
				}
			}
			else
			{
				properties.setProperty(name, preference.saveConvert(value));
			}
		}
		// Entries are written in the Properties' own order, not in definition order.
		properties.store(out, header);
	}

	/**
	 * Reads the preferences and closes the stream; entries of unknown names are ignored and
	 * preferences the stream lacks keep their value.
	 */
	public void load(InputStream in) throws IOException
	{
		Properties properties = new Properties();
		try
		{
			properties.load(in);
		}
		finally
		{
			in.close();
		}
		PropertySet values = new HashPropertySet();
		for (Iterator names = propertiesIterator(); names.hasNext();)
		{
			String name = (String) names.next();
			Preference preference = (Preference) getPropertyInfo(name);
			// The count is looked up for every preference, but it is used only for a list.
			String count = properties.getProperty(name + COUNT);
			// A list preference with no .count entry falls back to a single entry under its own
			// name.
			if (preference.isList() && count != null)
			{
				List list = new ArrayList();
				// A count that is not a number throws NumberFormatException before any value is
				// applied.
				for (int i = 0; i < Integer.parseInt(count); i++)
				{
					// A missing item is converted from "". With count 3 and only .0 and .1
					// present, the third item is loadConvert("").
					list.add(preference.loadConvert(properties.getProperty(name + "." + i, "")));
				}
				values.put(name, list);
			}
			else if (properties.getProperty(name) != null)
			{
				values.put(name, preference.loadConvert(properties.getProperty(name)));
			}
		}
		// All values are applied in one call after the whole stream was read, so a failed read or
		// parse leaves the set unchanged.
		setProperties(values);
		changed = false;
		defaultPreferences = false;
	}
}
