package com.qualara.rosetta.component;

import java.util.HashMap;
import java.util.Iterator;

/**
 * An implementation of the {@link PropertySet} interface
 * using an underlying {@link HashMap}.
 */

public class HashPropertySet implements PropertySet {

    /** The map */
    private final HashMap map;

    /**
     * Constructor.
     */
    public HashPropertySet() {
        super();
        this.map = new HashMap();
    }

    /**
     * Constructor.
     *
     * @param initialCapacity the initial capacity
     */
    public HashPropertySet(final int initialCapacity) {
        super();
        this.map = new HashMap(initialCapacity);
    }

    /**
     * Copy Constructor.
     *
     * @param original the original property set (to copy)
     */
    public HashPropertySet(final PropertySet original) {
        // Sizes the map at about one and a half times the source's entry count, so copying stays
        // under the default load factor and avoids a rehash; for example, 10 entries gives a
        // capacity of 15.
        this((int) Math.round(original.size() * 3.0 / 2.0));
        // Goes through the overridable put, so a subclass that overrides put sees every copied
        // entry.
        putAll(original);
    }

    /**
     * @see java.util.Map#size()
     */
    @Override
    public int size() {
        return this.map.size();
    }

    /**
     * @see java.util.Map#isEmpty()
     */
    @Override
    public boolean isEmpty() {
        return this.map.isEmpty();
    }

    /**
     * @see java.util.Map#containsKey(java.lang.Object)
     */
    @Override
    public boolean contains(final String key) {
        return this.map.containsKey(key);
    }

    /**
     * @see PropertySet#containsAll(com.qualara.rosetta.component.PropertySet)
     */
    @Override
    public boolean containsAll(final PropertySet map) {
        // Check for the same map.
        if (map != this) {
            // The same-instance case is skipped because a set always contains all of its own keys.
            for (final Iterator iter = map.iterator(); iter.hasNext() ; ) {
                if (!this.map.containsKey(iter.next())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * @see java.util.Map#keySet()
     */
    @Override
    public Iterator iterator() {
        return this.map.keySet().iterator();
    }

    /**
     * @see java.util.Map#get(java.lang.Object)
     */
    @Override
    public Object get(final String key) {
        return this.map.get(key);
    }

    /**
     * @see java.util.Map#put(java.lang.Object, java.lang.Object)
     */
    @Override
    public void put(final String key, final Object value) {
        this.map.put(key, value);
    }

    /**
     * @see java.util.Map#putAll(java.util.Map)
     */
    @Override
    public void putAll(final PropertySet map) {
        // Check for the same map.
        if (map != this) {
            // Copying a set into itself is a no-op; without the check, put would add to the map
            // that iter is walking over.
            for (final Iterator iter = map.iterator(); iter.hasNext() ; ) {
                // Keys are assumed to be Strings; any other key type causes a ClassCastException
                // here.
                final String key = (String) iter.next();
                put(key, map.get(key));
            }
        }
    }

    /**
     * @see java.util.Map#remove(java.lang.Object)
     */
    @Override
    public Object remove(final String key) {
        return this.map.remove(key);
    }

    /**
     * @see java.util.Map#clear()
     */
    @Override
    public void clear() {
        this.map.clear();
    }

}
