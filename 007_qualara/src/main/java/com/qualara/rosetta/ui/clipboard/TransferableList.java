/*
 * Groups several Transferables into one list that acts as a single Transferable. The flavors
 * offered are the union of every element's flavors. A flavor counts as supported when any element
 * supports it. Fetching data returns a list of each supporting element's data, in list order.
 * Every element must be a Transferable, or the casts throw ClassCastException.
 */
package com.qualara.rosetta.ui.clipboard;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

/**
 * A simple convenience class that implements Transferable by
 * storing a list of Transferables internally, and returning
 * data formats based on what's in them.
 */
public class TransferableList extends ArrayList implements Transferable {
  public TransferableList() {
    super();
  }
  public TransferableList(Collection c) {
    super(c);
  }
  public TransferableList(int initialCapacity) {
    super(initialCapacity);
  }
  public DataFlavor[] getTransferDataFlavors() {
    // The set removes duplicates, so two elements that both offer stringFlavor give one entry; the
    // array follows set iteration order, not list order.
    HashSet flavors = new HashSet();
    for(int i=0; i<size(); i++) {
      Transferable obj = (Transferable) get(i);
      DataFlavor[] objFlavs = obj.getTransferDataFlavors();
      for(int j=0; j<objFlavs.length; j++) {
        flavors.add(objFlavs[j]);
      }
    }
    DataFlavor[] flavArray = new DataFlavor[flavors.size()];
    int i = 0;
    for (Iterator iter = flavors.iterator(); iter.hasNext();) {
      flavArray[i++] = (DataFlavor) iter.next();
    }
    return flavArray;
  }
  public boolean isDataFlavorSupported(DataFlavor flavor) {
    int size = size();
    // The scan stops at the first element that supports the flavor.
    for(int i=0; i<size; i++) {
      if (((Transferable) get(i)).isDataFlavorSupported(flavor)) 
        return true;
    }
    return false;
  }
  public Object getTransferData(DataFlavor flavor) 
            throws UnsupportedFlavorException, IOException {
    // The result is always a list: with three elements of which two support the flavor, it holds
    // those two values.
    ArrayList data = new ArrayList();
    for(int i=0; i<size(); i++) {
      Transferable obj = (Transferable) get(i);
      if (obj.isDataFlavorSupported(flavor)) {
        data.add(obj.getTransferData(flavor));
      }
    }
    // An empty list, or one where no element supports the flavor, throws, which matches
    // isDataFlavorSupported returning false.
    if (data.size() == 0) {
      throw new UnsupportedFlavorException(flavor);
    }
    return data;
  }
}
