package com.qualara.tmwb.dictionary.editor.components;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.PropertyInfo;
import com.qualara.rosetta.component.PropertySet;
import com.qualara.rosetta.component.PropertySetProvider;
import com.qualara.rosetta.component.SingletonPropertySet;
import com.qualara.rosetta.component.event.ListenerList;
import com.qualara.rosetta.component.event.PropertySetEvent;
import com.qualara.rosetta.component.event.PropertySetListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * A default implementation of {@link PropertySetProvider} that maintains a HashMap
 * of PropertyInfo objects and a HashPropertySet containing current values. The 
 * {@link #resetToDefault} method obtains the default value for each property from
 * the descriptor map instead of a separate property defaults map.
 * 
 * Consequently, this implementation requires a great deal of care if any dynamic
 * changes are required to either the property set or the PropertyInfo objects at
 * runtime.
 * 
 * <p>NOTE: No effort has been made to make this class 'bullet-proof', but be
 * aware that the PropertyInfo map and the values map are not synchronized!
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class DefaultPropertySetProvider implements PropertySetProvider {

	// the descriptor map
	private final HashMap descriptors;
	
	// the property value map
	private final PropertySet values;
	
	// the listener list for property set events that are broadcast by 
	// this object
	private final ListenerList propertySetListeners = new ListenerList();
	
	
	/** Creates an empty DefaultPropertySetProvider with empty descriptors and values. */
	public DefaultPropertySetProvider() {
		// The descriptor map is keyed by property name and holds PropertyInfo values; the value
		// set starts empty and is filled by defineProperty.
		this.descriptors = new HashMap();
		this.values = new HashPropertySet();
	} // end of DefaultPropertySetProvider()
	
	
	/** 
	 * Protected utility method for subclasses to define a property. The PropertyInfo
	 * descriptor is added to the map and its default value is stored in the
	 * properties map.
	 * 
	 * @param pinfo {@link PropertyInfo} object describing the property
	 */
	protected void defineProperty(PropertyInfo pinfo) {
		// Descriptor and value are stored under the same name, so a second definition with that
		// name replaces both the old descriptor and the current value.
		descriptors.put(pinfo.getName(), pinfo);
		// Defining a property resets its current value to the descriptor's default, even if a
		// value was already stored.
		values.put(pinfo.getName(), pinfo.getDefaultValue());
	} // end of defineProperty()
	
	
	/**
	 * Protected utility method for subclasses to define an array of PropertyInfo.
	 * Calls {@link #defineProperty} for each item in the array.
	 * 
	 * @param pinfos an array of {@link PropertyInfo}.
	 */
	protected void defineProperties(PropertyInfo[] pinfos) {
		// Properties are defined in array order, so with duplicate names the later entry wins.
		for (int i = 0; i < pinfos.length; ++i)
			defineProperty(pinfos[i]);
	} // end of defineProperties()
	
	
	/**
	 * Protected utility method for updating a property; gets the PropertyInfo
	 * and checks the new value against it, then stores the new value in the
	 * property map.
	 * 
	 * @param key the property name
	 * @param value the new property value
	 * 
	 * @return true
	 */
	protected synchronized boolean update(String key, Object value) {
		// Callers hold this object's lock here, so the value map is written under the same monitor
		// as setProperty, setProperties and getProperties.
		PropertyInfo pinfo = getPropertyInfo(key);
		if (pinfo == null)
			new IllegalArgumentException(key);
		else if (!pinfo.isValidValue(value))
			new IllegalArgumentException(value == null ? null : value.toString());
		// The value is stored under the given key whatever the outcome of the lookup and the
		// isValidValue check.
		this.values.put(key, value);
		// Callers treat true as "changed", so every update counts as a change and produces an
		// event entry.
		return true;
	} // end of update()
	
	
	/**
	 * Check whether a property with the specified name is defined.
	 * 
	 * @param key a property name
	 * 
	 * @return true if there is an entry for the specified key
	 */
	public boolean contains(String key) {
		return getPropertyInfo(key) != null;
	} // end of contains()

	/**
	 * Get the number of defined properties.
	 *  
	 * @return the number of property descriptors stored
	 */
	public int size() {
		// This counts descriptors, not stored values; the two maps can differ in size if values
		// are added for undefined names.
		return this.descriptors.size();
	} // end of size()
	
	
	/**
	 * Get an iterator over the property names in the value map.
	 *  
	 * @return an iterator over the property names
	 */
	public Iterator valuesIterator() {
		// This iterates the value map's keys, while propertiesIterator iterates the descriptor
		// keys.
		return this.values.iterator();
	} // end of valuesIterator()
	

	/**
	 * Get a Set containing all the property names.
	 * @return a Set
	 */
	public Set propertyNames() {
		// The set is the live key view of the descriptor map, so later defineProperty calls show
		// up in it.
		return this.descriptors.keySet();
	} // end of propertyNames()

	
	/**
	 * Get an iterator over property names.
	 *
	 * @return a Iterator over Strings, each being a property name
	 */
	public Iterator propertiesIterator() {
		return this.descriptors.keySet().iterator();
	}
	
	
	/**
	 * Implementation of {@link PropertySetProvider#resetToDefault}. For each key,
	 * it resets the current value to the default for that property from the
	 * descriptors map. 
	 * 
	 * Finally, it fires a PropertySetEvent that contains a copy of the
	 * resulting properties.
	 */
	public void resetToDefault() {
		// Only defined properties are reset; values stored under names with no descriptor stay as
		// they are.
		for (Iterator itor = this.descriptors.keySet().iterator(); itor.hasNext(); ) {
			String key = (String) itor.next();
			update(key, ((PropertyInfo) this.descriptors.get(key)).getDefaultValue());
		}
		// Listeners get a copy, so they cannot change the provider's values through the event; it
		// is fired as a dirty change.
		firePropertySetEvent(new HashPropertySet(this.values));
	} // end of resetToDefault()

	/**
	 * Get the current value of a property.
	 * 
	 * @param key the property name
	 * 
	 * @return the property value, or null if there is none
	 */
	public Object getProperty(String key) {
		// This read takes no lock, unlike getProperties.
		return this.values.get(key);
	} // end of getProperty()

	
	/** Update a property value and fire a PropertySetEvent for the change. */
	public synchronized void setProperty(String key, Object value, boolean setDirty) {
		// Only the single changed key and value go into the event; setDirty is passed through so
		// the caller decides whether listeners mark the set dirty.
		if (update(key, value))
			firePropertySetEvent(new SingletonPropertySet(key, value), setDirty);
	} // end of setProperty()
	
	
	/** 
	 * Distribute a PropertySetEvent about the dirty property set to the registered listeners. 
	 * 
	 * @param pset the property set that has been changed
	 */
	private void firePropertySetEvent(PropertySet pset) {
		// Events without an explicit dirty flag are always sent as dirty.
		firePropertySetEvent(pset, true);
	} // end of firePropertySetEvent(pset)
	
	/** 
	 * Distribute a PropertySetEvent about the dirty property set to the registered listeners.
	 *  
	 * @param pset the property set that has been changed.
	 * @param dirty true if the event will cause the properties to be marked as 'dirty'.
	 */
	private void firePropertySetEvent(PropertySet pset, boolean dirty) {
		// A null listener array means no listeners, and no event object is built.
		Object[] listeners = propertySetListeners.getListeners();
		if (listeners != null) {
			// One event instance is shared by all listeners, which are called in list order on the
			// calling thread.
			PropertySetEvent evt = new PropertySetEvent(this, pset, dirty);
			for (int i = 0; i < listeners.length; ++i)
				((PropertySetListener) listeners[i]).propertySetChanged(evt);
		}
	} // end of firePropertySetEvent(pset, dirty)
	
	/**
	 * Implements {@link PropertySetProvider#addPropertySetListener(PropertySetListener)}.
	 * 
	 * @param listener a PropertySetListener
	 */
	@Override
	public void addPropertySetListener(PropertySetListener listener) {
		propertySetListeners.add(listener);
	} // end of addPropertySetListener()
	
	
	/**
	 * Implements {@link PropertySetProvider#removePropertySetListener(PropertySetListener)}.
	 * 
	 * @param listener a PropertySetListener
	 */
	@Override
	public void removePropertySetListener(PropertySetListener listener) {
		propertySetListeners.remove(listener);
	} // end of removePropertySetListener()
	
	
	/**
	 * Implements {@link PropertySetProvider#getProperties()}.
	 * Return a copy of the current properties.
	 */
	@Override
	public synchronized PropertySet getProperties() {
		// A copy is returned so callers cannot change the internal values without going through
		// setProperty.
		return new HashPropertySet(this.values);
	} // end of getProperties()
	
	
	/**
	 * Implements {@link PropertySetProvider#setProperties(PropertySet)}.
	 * 
	 * Set all properties from the specified set, and fire an event
	 * for listeners so they know about any property changes.
	 */
	@Override
	public void setProperties(PropertySet pset) {
		// Passing the provider's own value set would be a no-op, and an empty set has nothing to
		// apply; a null set throws NullPointerException here.
		if (pset == this.values || pset.isEmpty())
			return;

		// This stays null until the first key is applied, so an event is only built and fired when
		// something was applied.
		HashPropertySet changes = null;
		
		// The lock covers only the updates; the event below is fired after the lock is released,
		// so listeners do not run while holding it.
		synchronized (this) {
			String key;
			Object value;
			for (Iterator itor = pset.iterator(); itor.hasNext(); ) {
				key = (String) itor.next();
				value = pset.get(key);
				if (update(key, value)) {
					// only create the changes list if at least one property changed
					if (changes == null)
						changes = new HashPropertySet();
					changes.put(key, value);
				} // end of update - available/valid/new key/value?
			}
		}
		
		// if anything changed, fire an event
		if (changes != null)
			firePropertySetEvent(changes);
	} // end of setProperties()

	/**
	 * Implement PropertySetProvider.getPropertyInfo() by simply looking up
	 * the PropertyInfo object in the descriptor map.
	 * 
	 * @param key the property name
	 * 
	 * @return a PropertyInfo instance or null if the name is not recognized
	 */
	@Override
	public PropertyInfo getPropertyInfo(String key) {
		// Returns null for unknown names; contains depends on this.
		return (PropertyInfo) this.descriptors.get(key);
	} // end of getPropertyInfo()
	
} // end of class DefaultPropertySetProvider
