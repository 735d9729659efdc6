package com.qualara.util;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Remote encapsulation of an enumerator on an Hashtable to make this 
 * implementation remote object passing compatible.
 */
public class RemoteHashtableEnumerator implements Enumeration, Serializable {
  /**
   * Only the table is serialized; the enumeration is rebuilt lazily on the receiving side.
   */
  private Hashtable table = null;
  private transient Enumeration enumeration = null;

  /**
   * Enumerates the hashtable's items.  This class acts similar to 
   * a virtual proxy.
   * @param theHashtable The hashtable to enumerate over.
   */
  public RemoteHashtableEnumerator(Hashtable theHashtable) {
    table = theHashtable;
  }

  /** Used to determine if there are more elements in the hashtable 
	 * to enumerate.
   */
  public boolean hasMoreElements() {
    // Created on first use because a transient field is null after deserialization.
    if(enumeration == null) enumeration = table.elements();
    return enumeration.hasMoreElements();
  }

  /**
   * Retrieves the next element in the hashtable.
   */
  public Object nextElement() {
    // Calling nextElement with no elements left throws NoSuchElementException.
    if(enumeration == null) enumeration = table.elements();
    return enumeration.nextElement();
  }
}
