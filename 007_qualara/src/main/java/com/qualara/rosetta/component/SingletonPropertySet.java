package com.qualara.rosetta.component;

import com.qualara.copyright.Copyright;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * SingletonPropertySet class implements PropertySet interface.
 * 
 */
@Copyright("\r\n\r\n" + 
"Licensed Materials - Property of Example Company\r\n" + 
"\r\n" + 
"Example Products: Text Analytics\r\n" + 
"\r\n" + 
"(C) Copyright Example Company 2003, 2011\r\n" + 
"\r\n" + 
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
"Schedule Contract with Example Company.\r\n" + 
"\r\n")
public class SingletonPropertySet implements PropertySet {
    /**
     * The set holds exactly one name, and its value may be null.
     */
    private final String name;
    private final Object value;

    /**
     * SingletonPropertySet class constructor.
     * @param name - The name.
     * @param value - The value.
     */
    public SingletonPropertySet(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Returns size(1).
     * @return size.
     */
    public int size() {
        return 1;
    }

    /**
     * Returns if it is empty(true/false).
     * @return if it is empty.
     */
    public boolean isEmpty() {
        // Never empty, since the one entry is fixed at construction.
        return false;
    }

    /**
     * Returns if it contains a name(true/false).
     * @param name - The name to check contains.
     * @return if it contains a name.
     */
    public boolean contains(String name) {
        // A null argument throws NullPointerException.
        return name.equals(this.name);
    }

    /**
     * Returns if it contains all(true/false).
     * @return if it contains all.
     */
    public boolean containsAll(PropertySet pset) {
        // True only when every name in pset equals this name. An empty pset gives true.
        Iterator it = pset.iterator();
        while (it.hasNext()) {
            if (!it.next().equals(this.name)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns iterator.
     * @return iterator.
     */
    public Iterator iterator() {
        // Each call returns a new iterator that yields the name once.
        return new It(this.name);
    }

    /**
     * Returns an object by its name. If the name does not match the given name, then null will be returned.
     * @param name - The name to match against.
     */
    public Object get(String name) {
        // Null means either that the name does not match or that the stored value is null.
        return name.equals(this.name) ? this.value : null;
    }

    /**
     * Not supported; always throws UnsupportedOperationException.
     * @param name
     * @param value
     */
    public void put(String name, Object value) {
        // Read-only: every mutator throws UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    /**
     * Not supported; always throws UnsupportedOperationException.
     * @param set - The property set to put all into.
     */
    public void putAll(PropertySet set) {
        throw new UnsupportedOperationException();
    }

    /**
     * Not supported; always throws UnsupportedOperationException.
     * @param name - The name to be removed.
     */
    public Object remove(String name) {
        throw new UnsupportedOperationException();
    }

    /**
     * Not supported; always throws UnsupportedOperationException.
     */
    public void clear() {
        throw new UnsupportedOperationException();
    }

    /**
     * The "It" class implements the iterator interface over the single name.
     * 
     */
    @Copyright("\r\n\r\n" + 
    "Licensed Materials - Property of Example Company\r\n" + 
    "\r\n" + 
    "Example Products: Text Analytics\r\n" + 
    "\r\n" + 
    "(C) Copyright Example Company 2003, 2011\r\n" + 
    "\r\n" + 
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
    "Schedule Contract with Example Company.\r\n" + 
    "\r\n")
    private static class It implements Iterator {
        /**
         * True until the single element has been returned.
         */
        private boolean firstCall = true;
        private final String name;

        /**
         * The "It" private static class constructor.
         * @param name - The name to assign into the private context.
         */
        It(String name) {
            this.name = name;
        }

        /**
         * Returns if has next(true/false).
         * @return if has next.
         */
        public boolean hasNext() {
            return this.firstCall;
        }

        /**
         * Returns the next element in the iteration.
         * @return the next element in the iteration.
         */
        public Object next() {
            if (this.firstCall) {
                this.firstCall = false;
                return this.name;
            } else {
                // A second call to next() follows the Iterator contract and throws
                // NoSuchElementException.
                throw new NoSuchElementException();
            }
        }

        /**
         * Not supported; always throws UnsupportedOperationException.
         */
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }
}
