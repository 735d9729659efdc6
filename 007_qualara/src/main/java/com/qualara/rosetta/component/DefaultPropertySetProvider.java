package com.qualara.rosetta.component;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.event.ListenerList;
import com.qualara.rosetta.component.event.PropertySetEvent;
import com.qualara.rosetta.component.event.PropertySetListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Default implementation of {@link PropertySetProvider} that can be used directly
 * or to subclass to create your own {@link PropertySetProvider}.
 * Subclasses add property definitions with {@link #defineProperty(PropertyInfo)}
 * or {@link #defineProperties(PropertyInfo[])}.
 */
@Copyright ()
public class DefaultPropertySetProvider implements PropertySetProvider
{
	// Property name to PropertyInfo. Keys are also the set of names reported by size and
	// propertyNames.
	private final HashMap descriptors;
	private final PropertySet values;
	private ListenerList propertySetListeners = new ListenerList();

	public DefaultPropertySetProvider()
	{
		descriptors = new HashMap();
		values = new HashPropertySet();
	}

	/**
	 * Add a {@link PropertyInfo} to this object
	 * @param descriptor the property definition
	 */
	protected void defineProperty(PropertyInfo descriptor)
	{
		// Redefining a name replaces its descriptor and resets its value to the new default.
		descriptors.put(descriptor.getName(), descriptor);
		values.put(descriptor.getName(), descriptor.getDefaultValue());
	}

	/**
	 * Add a set of {@link PropertyInfo} to this object
	 * @param descriptors an array of property definitions
	 */
	protected void defineProperties(PropertyInfo[] descriptors)
	{
		for (int i = 0; i < descriptors.length; i++)
			defineProperty(descriptors[i]);
	}

	/**
	 * Store a property value. Unknown names and invalid values are not rejected.
	 * @param key the property name
	 * @param value the property value
	 * @return always true
	 */
	protected synchronized boolean update(String key, Object value)
	{
		// The exceptions below are only constructed and never thrown, so the value is stored
		// regardless and the method always returns true.
		PropertyInfo descriptor = this.getPropertyInfo(key);
		if (descriptor == null) // error
			new IllegalArgumentException(key);
		else if (!descriptor.isValidValue(value)) // error
			new IllegalArgumentException(value == null ? null : value.toString());

		values.put(key, value);
		return true;
	}

	public boolean contains(String key)
	{
		return getPropertyInfo(key) != null;
	}

	public int size()
	{
		return descriptors.size();
	}

	public Iterator valuesIterator()
	{
		return values.iterator();
	}

	public Set propertyNames()
	{
		return descriptors.keySet();
	}

	public Iterator propertiesIterator()
	{
		return descriptors.keySet().iterator();
	}

	/**
	 * Restore all properties to their default values and
	 * send a {@link PropertySetEvent} with all current values.
	 */
	public void resetToDefault()
	{
		Iterator keys = descriptors.keySet().iterator();
		while (keys.hasNext())
		{
			String key = (String) keys.next();
			PropertyInfo descriptor = (PropertyInfo) descriptors.get(key);
			this.update(key, descriptor.getDefaultValue());
		}

		// Sends a snapshot copy, so listeners do not share the live value set. The event is sent
		// even when nothing changed.
		this.firePropertySetEvent(new HashPropertySet(values));
	}

	/**
	 * Get the property's value
	 * @param key property name
	 */
	public Object getProperty(String key)
	{
		return values.get(key);
	}

	/**
	 * Update the property's value and send a {@link PropertySetEvent}
	 * with a {@link SingletonPropertySet} if the Property value was updated.
	 * Unlike {@link DefaultPropertySetProvider#setProperties(PropertySet)},
	 * no value checking for <code>this</code> or an empty property set is performed.
	 * @param key property name
	 * @param value property value
	 */
	public synchronized void setProperty(String key, Object value, boolean endGroup)
	{
		// Because update always returns true, an event fires on every call, even when the value is
		// unchanged.
		if (this.update(key, value))
			this.firePropertySetEvent(new SingletonPropertySet(key, value), endGroup);
	}

	/**
	 * Notify listeners that some properties have changed
	 * @param pset the {@link PropertySet} features the properties that have changed and their new values
	 */
	private void firePropertySetEvent(PropertySet pset)
	{
		firePropertySetEvent(pset, true);
	}

	/**
	 * Notify listeners that some properties have changed
	 * @param pset the {@link PropertySet} features the properties that have changed and their new values
	 * @param endGroup true if this is the last event in a group, false otherwise
	 */
	private void firePropertySetEvent(PropertySet pset, boolean endGroup)
	{
		// With no listeners registered no event object is built.
		Object[] listeners = propertySetListeners.getListeners();
		if (listeners != null)
		{
			PropertySetEvent propertySetEvent = new PropertySetEvent(this, pset, endGroup);
			for (int i = 0; i < listeners.length; i++)
			{
				((PropertySetListener) listeners[i]).propertySetChanged(propertySetEvent);
			}
		}
	}

	/**
	 * Add a {@link PropertySetListener} to the list of listeners to be notified when a property value is updated.
	 * @param listener the {@link PropertySetListener} to be added
	 */
	public void addPropertySetListener(PropertySetListener listener)
	{
		propertySetListeners.add(listener);
	}

	/**
	 * Remove a {@link PropertySetListener} to the list of listeners to be notified when a property value is updated.
	 * @param listener the {@link PropertySetListener} to be removed
	 */
	public void removePropertySetListener(PropertySetListener listener)
	{
		propertySetListeners.remove(listener);
	}

	/**
	 * Get current values for property names attached to <code>this</code>.
	 * If there are no property values attached to <code>this</code>, an empty
	 * {@link PropertySet} is returned.
	 * @return a {@link PropertySet} of property values
	 */
	public synchronized PropertySet getProperties()
	{
		return new HashPropertySet(values);
	}

	/**
	 * Set multiple properties at once.
	 * Does nothing if the given set is this provider's own values or is empty.
	 * See {@link DefaultPropertySetProvider#setProperty(String, Object, boolean)}.
	 * @param properties the properties to set
	 */
	public void setProperties(PropertySet properties)
	{
		// The identity check avoids iterating over the set being written to. A null argument
		// throws at isEmpty.
		if ((properties == values) || properties.isEmpty()) // nothing to do
			return;
		PropertySet scratch = null;
		String key = null;
		Object value = null;
		Iterator keys = properties.iterator();
		// Values are written under the lock, but the combined event fires after it is released, so
		// listeners run unlocked.
		synchronized (this)
		{
			while (keys.hasNext())
			{
				key = (String) keys.next();
				value = properties.get(key);

				if (this.update(key, value))
				{
					if (scratch == null)
						scratch = new HashPropertySet();
					scratch.put(key, value);
				}
			}
		}
		if (scratch != null)
			this.firePropertySetEvent(scratch);
	}

	/**
	 * Get the property definition corresponding to a property name.
	 */
	public PropertyInfo getPropertyInfo(String key)
	{
		return (PropertyInfo) descriptors.get(key);
	}

	public void dispose()
	{
		if (descriptors != null)
			descriptors.clear();
		if (values != null)
			values.clear();
		if (propertySetListeners != null)
		{
			propertySetListeners.clear();
			// After dispose, adding or removing a listener, or firing an event, throws a
			// NullPointerException.
			propertySetListeners = null;
		}
	}
}
