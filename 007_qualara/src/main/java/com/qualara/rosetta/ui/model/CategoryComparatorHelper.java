/*
 * Sort orders for category tree nodes and their user objects, comparing by element count, name,
 * code or document score. Each comparator first unwraps DefaultMutableTreeNode arguments into
 * their user objects. It then asks compareStaticPosNodes for a fixed-position order and uses its
 * own key only when that helper returns the Integer.MAX_VALUE sentinel. Objects whose kind a
 * comparator does not recognise get a neutral key of 0 or null, so they tie instead of failing.
 * DocCountComparator is the only stateful one: it holds an application ID and reads that session's
 * category scores on every call.
 */
package com.qualara.rosetta.ui.model;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.model.CategoryElementBase;
import com.qualara.rosetta.component.category.model.CategorySupport;
import com.qualara.rosetta.component.category.model.CategoryTerm;
import com.qualara.rosetta.component.category.model.CategoryType;
import com.qualara.rosetta.component.category.scoring.CategoryScores;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.MasterFilterUserObject;
import com.qualara.rosetta.session.util.MasterFilterHelper;
import com.qualara.rosetta.ui.classinfos.StaticPosNodeInfo;
import com.qualara.util.ComparatorHelper;

import javax.swing.tree.DefaultMutableTreeNode;

@Copyright("\r\n\r\n(C) Copyright Example Corp.\r\n\r\n")
public class CategoryComparatorHelper extends ComparatorHelper {

  /**
   * Yields only -1, 0 or 1 and never subtracts, so it cannot overflow for any pair; for example,
   * Integer.MIN_VALUE against 1 gives -1. Since MAX_VALUE is never returned, it cannot be confused
   * with the "no static position" sentinel.
   */
  public static int compare(int freqOb1, int freqOb2) {
    return freqOb1 < freqOb2 ? -1 : (freqOb1 == freqOb2 ? 0 : 1);
  }

  // Returns Integer.MAX_VALUE when neither object carries a static position;
  // otherwise nodes with a static position sort first.
  private static int compareStaticPosNodes(Object object1, Object object2) {
    int compareValue = Integer.MAX_VALUE;
    // With both objects positioned, the lower static position sorts first: positions 2 and 5 give
    // -1. A positioned object against an unpositioned one gives -1, so fixed entries come before
    // all others.
    if (object1 instanceof StaticPosNodeInfo) {
      if (object2 instanceof StaticPosNodeInfo) {
        int freqOb1 = ((StaticPosNodeInfo) object1).getStaticPos();
        int freqOb2 = ((StaticPosNodeInfo) object2).getStaticPos();
        compareValue = compare(freqOb1, freqOb2);
      }
      else {
        compareValue = -1;
      }
    }
    else if (object2 instanceof StaticPosNodeInfo) {
      if (object1 instanceof StaticPosNodeInfo) {
        int freqOb1 = ((StaticPosNodeInfo) object1).getStaticPos();
        int freqOb2 = ((StaticPosNodeInfo) object2).getStaticPos();
        compareValue = compare(freqOb1, freqOb2);
      }
      else {
        compareValue = 1;
      }
    }
    return compareValue;
  }

  /**
   * Orders by getNumberOfElementsForHierarchy, smallest first; anything that is not
   * CategorySupport counts as 0, so a category with 3 elements sorts after any other object and
   * before one with 7.
   */
  public static final AscendingComparator frequencyComparator = new AscendingComparator() {


    @Override
    public int compare(Object object1, Object object2) {

      // Only the first argument is tested, so callers must pass either two tree nodes or two
      // unwrapped objects; a node paired with a plain object makes the second cast throw
      // ClassCastException.
      if (object1 instanceof DefaultMutableTreeNode) {
        object1 = ((DefaultMutableTreeNode) object1).getUserObject();
        object2 = ((DefaultMutableTreeNode) object2).getUserObject();
      }

      int compareValue = compareStaticPosNodes(object1, object2);

      // Static positions take priority; this key is only consulted when neither object carries
      // one.
      if (compareValue == Integer.MAX_VALUE) {
        Object o1 = getObject1(object1, object2);
        Object o2 = getObject2(object1, object2);
        int freqOb1 = 0;
        int freqOb2 = 0;

        if (compareValue == Integer.MAX_VALUE) {
          if (o1 instanceof CategorySupport) {
            freqOb1 = ((CategorySupport) o1).getNumberOfElementsForHierarchy();
          }
          if (o2 instanceof CategorySupport) {
            freqOb2 = ((CategorySupport) o2).getNumberOfElementsForHierarchy();
          }

          compareValue = freqOb1 < freqOb2 ? -1 : (freqOb1 == freqOb2 ? 0 : 1);
        }

      }



      return compareValue;
    }

  };

  /**
   * Orders by display name, ignoring case: categories use getName and master filter objects use
   * their filter display name.
   */
  public static final AscendingComparator noCaseStringComparator = new AscendingComparator() {

    @Override
    public int compare(Object object1, Object object2) {

      if (object1 instanceof DefaultMutableTreeNode) {
        object1 = ((DefaultMutableTreeNode) object1).getUserObject();
        object2 = ((DefaultMutableTreeNode) object2).getUserObject();
      }

      int compareValue = compareStaticPosNodes(object1, object2);

      if (compareValue == Integer.MAX_VALUE) {
        Object o1 = getObject1(object1, object2);
        Object o2 = getObject2(object1, object2);
        String name1 = null;
        String name2 = null;

        if (o1 instanceof CategorySupport) {
          name1 = ((CategorySupport) o1).getName();
        }
        else if (o1 instanceof MasterFilterUserObject) {
          name1 = MasterFilterHelper.getFilterDisplayName((MasterFilterUserObject) o1);
        }
        if (o2 instanceof CategorySupport) {
          name2 = ((CategorySupport) o2).getName();
        }
        else if (o2 instanceof MasterFilterUserObject) {
          name2 = MasterFilterHelper.getFilterDisplayName((MasterFilterUserObject) o2);
        }
        else {
          // For other objects the toString text is used, with one leading "[" or "(" removed, so
          // "[Beta" sorts as "Beta".
          name1 = o1.toString();
          if (name1.startsWith("[") || name1.startsWith("(")) {
            name1 = name1.substring(1);
          }
          name2 = o2.toString();
          if (name2.startsWith("[") || name2.startsWith("(")) {
            name2 = name2.substring(1);
          }
        }

        // A missing name on either side makes the pair tie rather than forcing an order.
        if (name1 != null && name2 != null) {
          compareValue = ComparatorHelper.getCaseInsensitiveStringComparator().compare(name1, name2);
        }
        else {
          compareValue = 0;
        }
      }

      return compareValue;
    }

  };

  /**
   * Like the name comparator, but categories are keyed by getCode.
   */
  public static final AscendingComparator noCaseCodeStringComparator = new AscendingComparator() {

    @Override
    public int compare(Object object1, Object object2) {

      if (object1 instanceof DefaultMutableTreeNode) {
        object1 = ((DefaultMutableTreeNode) object1).getUserObject();
        object2 = ((DefaultMutableTreeNode) object2).getUserObject();
      }

      int compareValue = compareStaticPosNodes(object1, object2);

      if (compareValue == Integer.MAX_VALUE) {
        Object o1 = getObject1(object1, object2);
        Object o2 = getObject2(object1, object2);

        String name1 = null;
        String name2 = null;
        if (o1 instanceof CategorySupport) {
          name1 = ((CategorySupport) o1).getCode();
        }
        else if (o1 instanceof MasterFilterUserObject) {
          name1 = MasterFilterHelper.getFilterDisplayName((MasterFilterUserObject) o1);
        }
        if (o2 instanceof CategorySupport) {
          name2 = ((CategorySupport) o2).getCode();
        }
        else if (o2 instanceof MasterFilterUserObject) {
          name2 = MasterFilterHelper.getFilterDisplayName((MasterFilterUserObject) o2);
        }

        // Returning 0 here leaves objects without a code unordered relative to everything else.
        if (name1 == null || name2 == null) {
          return 0;
        }

        // Numeric codes are compared as numbers, anything else as text.
        int i1 = 0;
        int i2 = 0;
        boolean codesAreInts = true;
        // Both codes must parse for numeric order; "10" against "9" gives 1 numerically, while
        // "10" against "A" falls back to case-insensitive text, where the digit sorts first.
        try {
          i1 = Integer.parseInt(name1);
          i2 = Integer.parseInt(name2);
        }
        catch (NumberFormatException e) {
          codesAreInts = false;
        }
        if (codesAreInts) {
          compareValue = i1 < i2 ? -1 : (i1 == i2 ? 0 : 1);
        }
        else {
          compareValue = ComparatorHelper.getCaseInsensitiveStringComparator().compare(name1, name2);
        }
      }
      return compareValue;
    }

  };

  /**
   * Orders by score from the session's category scores, lowest first, for the application ID given
   * at construction.
   */
  public static class DocCountComparator extends AscendingComparator {

    private final int applicationID;

    public DocCountComparator(int applicationID) {
      this.applicationID = applicationID;
    }

    public int getApplicationID() {
      return applicationID;
    }

    @Override
    public int compare(Object object1, Object object2) {

      if (object1 instanceof DefaultMutableTreeNode) {
        object1 = ((DefaultMutableTreeNode) object1).getUserObject();
        object2 = ((DefaultMutableTreeNode) object2).getUserObject();
      }

      int compareValue = compareStaticPosNodes(object1, object2);

      if (compareValue == Integer.MAX_VALUE) {
        Object o1 = getObject1(object1, object2);
        Object o2 = getObject2(object1, object2);
        int freqOb1 = 0;
        int freqOb2 = 0;
        // The scores are fetched again on each comparison, so a sort sees whatever the session
        // holds at that moment; the session for this ID must exist.
        CategoryScores categoryScores = BasicApplication.getSession(getApplicationID()).getCategoryManager().getCategoryScores();

        if (compareValue == Integer.MAX_VALUE) {
          // Categories are looked up by scoring ID. Plain category elements are looked up by term
          // content for terms, by type name for types, and by scoring ID otherwise. Anything else
          // scores 0.
          if (o1 instanceof CategorySupport) {
            freqOb1 = categoryScores.getScore(((CategorySupport) o1).getScoringID());
          }
          else if (o1 instanceof CategoryElementBase) {
            String key = "";
            if (o1 instanceof CategoryTerm) {
              key = ((CategoryTerm) o1).getTerm().getContent();
            }
            else if (o1 instanceof CategoryType) {
              key = ((CategoryType) o1).getType().getName();
            }
            else {
              key = ((CategoryElementBase) o1).getScoringID();
            }
            freqOb1 = categoryScores.getScore(key);
          }
          if (o2 instanceof CategorySupport) {
            freqOb2 = categoryScores.getScore(((CategorySupport) o2).getScoringID());
          }
          else if (o2 instanceof CategoryElementBase) {
            String key = "";
            if (o2 instanceof CategoryTerm) {
              key = ((CategoryTerm) o2).getTerm().getContent();
            }
            else if (o2 instanceof CategoryType) {
              key = ((CategoryType) o2).getType().getName();
            }
            else {
              key = ((CategoryElementBase) o2).getScoringID();
            }
            freqOb2 = categoryScores.getScore(key);
          }

          compareValue = freqOb1 < freqOb2 ? -1 : (freqOb1 == freqOb2 ? 0 : 1);
        }

      }



      return compareValue;
    }

  };

}
