package com.qualara.rosetta.ui.managers;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.ui.panel.tla.TypeLink;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Type selection info object.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class TLATypeSelectionInfo extends SelectionInfo {

  /**
   * An arrayList of arrayLists of Type objects that are selected.
   */
  private ArrayList<?> selectedTypes = null;

  /**
   * An array of the unique types links clicked.
   */
  private TypeLink[] uniqueLinks;

  /**
   * Constructor for use with TLA component.
   *
   * @param masterFilters MasterFilter array for filtering
   * @param types the array List of array lists of types for filtering
   * @param uniqueLinks the unique links
   */
  public TLATypeSelectionInfo(MasterFilter[] masterFilters, ArrayList<?> types, TypeLink[] uniqueLinks) {
    super(masterFilters);
    // Each element must be an ArrayList of Type, since getAllSelectedTypes casts to that.
    selectedTypes = types;
    this.uniqueLinks = uniqueLinks;
  }

  /**
   * With no master filters, the highlight set starts empty and the type code is -1.
   */
  public TLATypeSelectionInfo(ArrayList<?> types, TypeLink[] uniqueLinks) {
    super();
    this.selectedTypes = types;
    this.uniqueLinks = uniqueLinks;
  }

  /**
   * Retrieves an arry list of types.
   *
   * @return an array list of types
   */
  public ArrayList<?> getSelectedTypes() {
    return selectedTypes;
  }

  /**
   * Retrieves the unique links.
   *
   * @return an array of typeLink objects
   */
  public TypeLink[] getUniqueLinks() {
    return uniqueLinks;
  }

  /**
   * Obtains the selected types.
   *
   * @return the selected type objects.
   */
  public Type[] getAllSelectedTypes() {
    ArrayList<Type> allTypes = new ArrayList<Type>();
    HashMap<String, String> hm = new HashMap<String, String>();
    for (int i = 0; i < selectedTypes.size(); i++) {
      ArrayList<?> list = (ArrayList<?>)selectedTypes.get(i);
      for (int j = 0; j < list.size(); j++) {
        Type t = (Type)list.get(j);
        // Deduplicates by type name and keeps the first occurrence, in encounter order. Names are
        // compared case-sensitively, unlike the lower-cased lookup used in SelectionInfo.
        if (hm.get(t.getName()) == null) {
          allTypes.add(t);
          hm.put(t.getName(), t.getName());
        }
      }
    }
    return allTypes.toArray(new Type[allTypes.size()]);
  }
}
