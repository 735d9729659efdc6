package com.qualara.tmwb.dictionary.editor.components;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.PropertySet;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Wrapper for a HashMap with the signature <String, Object>.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class HashPropertySet implements PropertySet {
	
	/**
	 * Keys are property names (String); values may be null.
	 */
	private final HashMap map;
	
	
	/** Create an empty wrapper with a wrapped empty HashMap. */
	public HashPropertySet() {
		this.map = new HashMap();
	} // end of HashPropertySet(void)
	
	
	/** 
	 * Creates an empty wrapper with a wrapped HashMap of the specified size.
	 * 
	 * @param size the size
	 */
	public HashPropertySet(int size) {
		this.map = new HashMap(size);
	} // end of HashPropertySet(int)
	
	
	/** 
	 * Creates an wrapper with a wrapped HashMap and copies the supplied properties
	 * into this one.
	 * 
	 * @param props the properties to be copied
	 * 
	 * @throws NullPointerException if props are null
	 */
	public HashPropertySet(PropertySet props) {
	    // Sized at 1.5 times the source; e.g. 4 properties give capacity 6, which with the 0.75
	    // load factor holds them without resizing.
	    this((int) Math.round(props.size() * 3.0 / 2.0));
	    // Copies values one by one; values themselves are shared, not cloned.
	    putAll(props);
	} // end of HashPropertySet(PropertySet)
	
	
	/**
	 * Implements PropertySet.size(); returns the map size.
	 */
	@Override
	public int size() {
		return this.map.size();
	} // end of size()
	
	/**
	 * Implement PropertySet.isEmpty(); returns map.isEmpty().
	 */
	@Override
	public boolean isEmpty() {
		return this.map.isEmpty();
	} // end of isEmpty()
	
	/**
	 * Implements PropertySet.contains(); returns map.containsKey().
	 */
	@Override
	public boolean contains(String key)	{
		return this.map.containsKey(key);
	} // end of contains()
	
	
	/**
	 * Implements PropertySet.containsAll(); this check is O(n).
	 * 
	 * Note: if the propset is null, a NullPointerException is thrown!
	 * 
	 * @return true if each of the keys in the propset is 
	 * 		       present in this map
	 */
	@Override
	public boolean containsAll(PropertySet propset) {
		// A set always contains itself, so the scan is skipped; an empty propset also gives true.
		if (propset != this) {
			for (Iterator itor = propset.iterator(); itor.hasNext(); )
				if (!this.map.containsKey(itor.next()))
					return false;
		}
		return true;
	} // end of containsAll()

	
	/**
	 * Implements PropertySet.iterator(); returns map.keySet().iterator().
	 */
	@Override
	public Iterator iterator() {
		return this.map.keySet().iterator();
	} // end of iterator()
	
	
	/**
	 * Implements PropertySet.get(); returns map.get(key).
	 */
	@Override
	public Object get(String key) {
		return this.map.get(key);
	} // end of get()
	
	
	/**
	 * Implements PropertySet.put(); calls map.put(key, value).
	 */
	@Override
	public void put(String key, Object value) {
		this.map.put(key, value);
	} // end of put()
	
	
	/**
	 * Implements PropertySet.putAll(); inserts the contents of the propset
	 * into this object.
	 * 
	 * Note: if the propset is null, a NullPointerException is thrown, which
	 * might have exposed this object to partial updates.
	 */
	@Override
	public void putAll(PropertySet propset) {
		// Copying a set into itself is skipped; it would change nothing.
		if (propset != this) {
			String key;
			for (Iterator itor = propset.iterator(); itor.hasNext(); ) {
				key = (String) itor.next();
				put(key, propset.get(key));
			}
		}
	} // end of putAll()
	
	
	/**
	 * Implements PropertySet.remove(); removes the key from the map.
	 */
	@Override
	public Object remove(String key) {
		return this.map.remove(key);
	} // end of remove(String)
	

	/**
	 * Implements PropertySet.clear(); simply clears the map.
	 */
	@Override
	public void clear() {
		this.map.clear();
	} // end of clear()
	
} // end of class HashPropertySet
