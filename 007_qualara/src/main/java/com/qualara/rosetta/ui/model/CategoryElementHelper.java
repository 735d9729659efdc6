/*
 * Utilities that turn category elements into master filters, their wrapper objects, display names,
 * colours and type names, and that filter arrays of elements or categories by that type name. Each
 * element's master filter comes from getMasterFilterFromCategoryElement or
 * getMasterFilterUserObjectFromCategoryElement, and only pattern-filter elements yield one.
 * getElementBaseTypeName is the base for the selection methods: each keeps or drops an entry
 * depending on whether the computed name equals the requested one. All methods are static and
 * return new arrays, leaving the input arrays unchanged.
 */
package com.qualara.rosetta.ui.model;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.category.model.CategoryPatternFilterElement;
import com.qualara.rosetta.component.category.model.CategoryPatternFilterElementBase;
import com.qualara.rosetta.component.category.model.CategoryRulesElement;
import com.qualara.rosetta.component.util.ComponentUtil;
import com.qualara.rosetta.session.MasterFilterUserObject;
import com.qualara.rosetta.ui.UILocale;

import java.awt.Color;
import java.util.ArrayList;

@Copyright("\r\n\r\n(C) Copyright Example Corp.\r\n\r\n")
public class CategoryElementHelper {

  /**
   * Returns null for elements that are not pattern-filter elements and for pattern-filter elements
   * without a filter.
   */
  public static MasterFilter getMasterFilterFromCategoryElement(CategoryElement obj) {
    MasterFilter masterFilter = null;
    if (obj instanceof CategoryPatternFilterElementBase) {
      masterFilter = ((CategoryPatternFilterElementBase) obj).getPatternFilter();
    }
    return masterFilter;
  }

  /**
   * True when every element has a master filter; an empty array gives true.
   */
  public static boolean isAllMasterFilterElements(CategoryElement[] catElements) {
    boolean nonMasterFilterFound = false;
    for (int index = 0; index < catElements.length; index++) {
      if (getMasterFilterFromCategoryElement(catElements[index]) == null) {
        nonMasterFilterFound = true;
        break;
      }
    }

    return !nonMasterFilterFound;
  }

  /**
   * Elements without a filter are skipped, so the result can be shorter than the input and loses
   * the index correspondence.
   */
  public static MasterFilter[] getMasterFilterElements(CategoryElement[] catElements) {
    ArrayList<MasterFilter> list = new ArrayList<MasterFilter>();
    for (int index = 0; index < catElements.length; index++) {
      MasterFilter m = getMasterFilterFromCategoryElement(catElements[index]);
      if (m != null) {
        list.add(m);
      }
    }
    return list.toArray(new MasterFilter[list.size()]);
  }

  // The result keeps one entry per element; non-filter elements yield null.
  public static MasterFilterUserObject[] getMasterFilterUserObjectsFromCategoryElements(CategoryElement[] elements) {
    ArrayList<MasterFilterUserObject> list = new ArrayList<MasterFilterUserObject>();
    for (int index = 0; index < elements.length; index++) {
      CategoryElement e = elements[index];
      MasterFilterUserObject mfuObject = getMasterFilterUserObjectFromCategoryElement(e);
      list.add(mfuObject);
    }
    return list.toArray(new MasterFilterUserObject[list.size()]);
  }

  /**
   * A new wrapper is built on every call, so two calls for one element give distinct objects.
   */
  public static MasterFilterUserObject getMasterFilterUserObjectFromCategoryElement(CategoryElement element) {
    {
      MasterFilter mf = null;
      if (element instanceof CategoryPatternFilterElementBase) {
        mf = ((CategoryPatternFilterElementBase) element).getPatternFilter();
      }
      if (mf != null) {
        return new MasterFilterUserObject(mf);
      }
    }
    return null;
  }

  /**
   * Filter elements show their wrapper's text and rules elements their own text. All other
   * elements get an empty string.
   */
  public static String getCategoryElementDisplayName(CategoryElement element) {
    String name = "";
    MasterFilterUserObject m = getMasterFilterUserObjectFromCategoryElement(element);
    if (m != null) {
      name = m.toString();
    }
    else if (element instanceof CategoryRulesElement) {
      name = ((CategoryRulesElement) element).toString();
    }
    return name;
  }

  public static String getElementBaseTypeName(CategoryElement element) {
    String elementTypeName = "";
    // For pattern-filter elements, the name is taken from the filter's entries and the last entry
    // wins: a Term gives its type's name, and any other entry is treated as a Type. A filter with
    // no entries leaves the name empty. Rules elements and all other elements get localised labels
    // instead.
    if (element instanceof CategoryPatternFilterElement) {
      MasterFilterUserObject mfo = getMasterFilterUserObjectFromCategoryElement(element);
      for (int i = 0; i < mfo.size(); i++) {
        Object val = mfo.get(i);
        if (val instanceof Term) {
          elementTypeName = ((Term) val).getType().getName();
        }
        else {
          elementTypeName = ((Type) val).getName();
        }
      }

    }
    else if (element instanceof CategoryRulesElement) {
      elementTypeName = UILocale.getLabel("CategoryElementHelper.rulesTypeName");
    }
    else {
      elementTypeName = UILocale.getLabel("CategoryElementHelper.patternTypeName");
    }
    return elementTypeName;
  }

  /**
   * Colour comes from the filter's first entry only. Elements without a filter, or whose first
   * entry is neither a Term nor a Type, fall back to black, so the result is never null.
   */
  public static Color getCategoryElementBaseColor(CategoryElement e, ComponentUtil componentUtil) {
    Color color = null;
    MasterFilterUserObject m = getMasterFilterUserObjectFromCategoryElement(e);
    if (m != null) {
      Object val = m.get(0);
      if (val instanceof Term) {
        color = componentUtil.getColor((Term) val);
      }
      else if (val instanceof Type) {
        color = componentUtil.getColor((Type) val);
      }
    }
    return color == null ? Color.BLACK : color;
  }

  public static CategoryElement[] selectBasedOnType(CategoryElement[] elements, String typeName) {
    return selectBasedOnType(elements, typeName, true);
  }

  public static CategoryElement[] deselectBasedOnType(CategoryElement[] elements, String typeName) {
    return selectBasedOnType(elements, typeName, false);
  }

  /**
   * With binSelect true, elements whose type name equals typeName are kept; with false, the rest
   * are kept. For example, types "Person", "Place" and "Person" with typeName "Person" give two
   * elements or one. The match is exact and case-sensitive.
   */
  private static CategoryElement[] selectBasedOnType(CategoryElement[] elements, String typeName, boolean binSelect) {
    ArrayList<CategoryElement> list = new ArrayList<CategoryElement>();
    for (int i = 0; i < elements.length; i++) {
      CategoryElement e = elements[i];
      String elementTypeName = getElementBaseTypeName(e);
      boolean typesAreEqual = elementTypeName.equals(typeName);
      if ((binSelect && typesAreEqual) || (binSelect == false && typesAreEqual == false)) {
        list.add(e);
      }
    }
    return list.toArray(new CategoryElement[list.size()]);
  }

  public static Category[] selectConceptBasedOnType(Category[] elements, String typeName) {
    return selectConceptBasedOnType(elements, typeName, true);
  }

  public static Category[] deselectConceptBasedOnType(Category[] elements, String typeName) {
    return selectConceptBasedOnType(elements, typeName, false);
  }

  // A category's type is taken from its first element.
  public static Category[] selectConceptBasedOnType(Category[] elements, String typeName, boolean binSelect) {
    ArrayList<Category> list = new ArrayList<Category>();
    for (int i = 0; i < elements.length; i++) {
      Category cat = elements[i];
      CategoryElement[] els = cat.getElements();
      CategoryElement e = els == null || els.length <= 0 ? null : els[0];
      if (e != null) {

        String elementTypeName = getElementBaseTypeName(e);
        boolean typesAreEqual = elementTypeName.equals(typeName);
        if ((binSelect && typesAreEqual) || (binSelect == false && typesAreEqual == false)) {
          list.add(cat);
        }
      }
    }
    return list.toArray(new Category[list.size()]);
  }

  /**
   * Names are returned in element order, and duplicates are kept.
   */
  public static String[] getTermNames(CategoryElement[] elements) {
    ArrayList<String> list = new ArrayList<String>();
    MasterFilterUserObject[] mfos = CategoryElementHelper.getMasterFilterUserObjectsFromCategoryElements(elements);
    // Non-filter elements give null entries in mfos, and those entries are skipped; only Term
    // entries add names, and Type entries are skipped.
    for (int i = 0; i < mfos.length; i++) {
      MasterFilterUserObject mfo = mfos[i];
      if (mfo == null) {
        continue;
      }
      for (int ii = 0; ii < mfo.size(); ii++) {
        Object val = mfo.get(ii);
        if (val instanceof Term) {
          Term term = ((Term) val);
          String termText = term.getContent();
          list.add(termText);
        }
      }
    }
    return list.toArray(new String[list.size()]);
  }

}
