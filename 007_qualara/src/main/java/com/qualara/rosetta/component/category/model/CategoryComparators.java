/*
 * Supplies ready-made comparators for sorting Category objects by name or full name, by element
 * count across the hierarchy, by creation or modification time, or by a caller-supplied list of
 * category ids. Each comparator casts both arguments to Category, so sorting a collection that
 * holds any other type throws ClassCastException. The shared static instances hold only their
 * fixed flags, while each UserDefinedOrderComparator keeps its own index cache.
 */
package com.qualara.rosetta.component.category.model;

import com.qualara.copyright.Copyright;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

@Copyright()
public class CategoryComparators {

	
	/**
	 * Constructor arguments are (ascending, caseSensitive, fullname); this is the only constant
	 * that orders by full name, so leading parent names decide the order before the category's own
	 * name.
	 */
	public static final Comparator CASEINSENSITIVE_ASCENDING_BY_FULLNAME = new NameComparator(true,false,true); 
	public static final Comparator CASEINSENSITIVE_ASCENDING_BY_NAME = new NameComparator(true,false,false);
	public static final Comparator CASEINSENSITIVE_DESCENDING_BY_NAME = new NameComparator(false,false,false);
	public static final Comparator CASESENSITIVE_ASCENDING_BY_NAME = new NameComparator(true,true,false);
	public static final Comparator CASESENSITIVE_DESCENDING_BY_NAME = new NameComparator(false,true,false);
	
	/**
	 * Size means the element count for the category plus all its descendants, so a parent whose
	 * children hold most of the rules still ranks as large.
	 */
	public static final Comparator ASCENDING_BY_SIZE = new SizeComparator(true);
	public static final Comparator DESCENDING_BY_SIZE = new SizeComparator(false);

	/**
	 * The second argument picks the timestamp: false uses modification time, true uses creation
	 * time.
	 */
	public static final Comparator ASCENDING_BY_MODIFYTIME = new TimeComparator(true,false);
	public static final Comparator DESCENDING_BY_MODIFYTIME = new TimeComparator(false,false);

	public static final Comparator ASCENDING_BY_CREATETIME = new TimeComparator(true,true);
	public static final Comparator DESCENDING_BY_CREATETIME = new TimeComparator(false,true);

	
	public CategoryComparators() { }
	
	@Copyright()
	public static class SizeComparator implements Comparator {
		
		/**
		 * Fixed at construction; decides which of the two unequal cases yields -1.
		 */
		private boolean isAscending;

		public SizeComparator(boolean ascending) {
			isAscending = ascending;
		}
		
		/**
		 * Compare the specified numbers of category elements associated
		 * with each category.
		 */
		public int compare(Object o1, Object o2) {
			Category c1 = (Category)o1;
			Category c2 = (Category)o2;
			
			// Uses hierarchy totals, e.g. a category with 2 elements whose child holds 3 counts as
			// 5 against a leaf with 4, giving 1 when ascending.
			int size1 = c1.getNumberOfElementsForHierarchy();
			int size2 = c2.getNumberOfElementsForHierarchy();

			int order = 0;
			if (size1 < size2) {
				order = isAscending ? -1 : 1;
			}
			else
			if (size1 == size2) {
				order = 0;
			}
			else {
				order = isAscending ? 1 : -1;
			}
			
			return order;
		}
		
	} // End Class
	
	
	@Copyright()
	public static class NameComparator implements Comparator {
		
		private boolean isCaseSensitive;
		private boolean isAscending;
		private boolean isFullname;
		
		public NameComparator(boolean ascending, boolean caseSensitive, boolean fullname) {
			isAscending = ascending;
			isCaseSensitive = caseSensitive;
			isFullname = fullname;
		}
		
		public int compare(Object o1, Object o2) {
			Category c1 = (Category)o1;
			Category c2 = (Category)o2;
			int order = 0;
			// Both branches negate the result for descending order; e.g. "apple" against "Banana"
			// is negative ignoring case, but case-sensitively 'a' (97) follows 'B' (66), so
			// "apple" sorts after "Banana" in ascending order.
			if (isCaseSensitive) {
				// The name or full name of each category must be non-null, otherwise the call
				// throws NullPointerException.
				order = isFullname ? c1.getFullName().compareTo(c2.getFullName()) : c1.getName().compareTo(c2.getName());
				if (!isAscending) {
					order = -order;
				}
			}
			else {
				order = isFullname ? c1.getFullName().compareToIgnoreCase(c2.getFullName()) : c1.getName().compareToIgnoreCase(c2.getName());
				if (!isAscending) {
					order = -order;
				}
			}
			return order;
		}
		
	} // End Class
	
	
	@Copyright()
	public static class TimeComparator implements Comparator {
		private boolean isCreationTime;
		private boolean isAscending;
		
		public TimeComparator(boolean ascending, boolean useCreationTime) {
			isAscending = ascending;
			isCreationTime = useCreationTime;
		}
		
		public int compare(Object o1, Object o2) {
			Category c1 = (Category)o1;
			Category c2 = (Category)o2;
			
			long t1 = isCreationTime ? c1.getCreationTime() : c1.getModifiedTime();
			long t2 = isCreationTime ? c2.getCreationTime() : c2.getModifiedTime();
			 
			// Explicit comparisons keep the sign right; casting the long difference to int could
			// flip it when the times are far apart.
			int order = 0;
			if (t1 < t2) {
				order = isAscending ? -1 : 1;
			}
			else 
			if (t1 == t2) {
				order = 0;
			}
			else {
				order = isAscending ? 1 : -1;
			}
			return order;
		}
	} // End Class
	
        /**
         * Sort using a user-defined order
         */
	@Copyright()
	public static class UserDefinedOrderComparator implements Comparator {
            /**
             * Fixed-size list backed by the caller's array; each id's position in it is its sort
             * rank.
             */
            List userDefinedList;
            /**
             * Caches each id's index so the linear search runs once per distinct id rather
             * than once per comparison. The cache is never cleared, so an instance must not be
             * reused after the order changes.
             */
            HashMap map=new HashMap();
                /**
                 * If an id appears more than once in the array, its first position is used,
                 * because findSortIndex stops at the first match.
                 */
                public UserDefinedOrderComparator(String[] catIDSortOrder) {
                    userDefinedList = Arrays.asList(catIDSortOrder);
                }
                
                
                public int compare(Object o1, Object o2) {
                        Category c1 = (Category)o1;
                        Category c2 = (Category)o2;
                        
                        int index1 = 0;
                        // A null id is cached under the null key, which HashMap permits, with
                        // index -1.
                        Integer int1=(Integer)map.get(c1.getId());
                        if (int1!=null) {
                            index1=int1.intValue();
                        }
                        else {
                            // Ids absent from the list get -1 and therefore sort before every
                            // listed category; all unlisted categories compare equal to each
                            // other.
                            index1 = findSortIndex(userDefinedList,c1.getId());
                            map.put(c1.getId(),Integer.valueOf(index1));
                        }
                        
                        
                        int index2 = 0;
                        Integer int2=(Integer)map.get(c2.getId());
                        if (int2!=null) {
                            index2=int2.intValue();
                        }
                        else {
                            index2 = findSortIndex(userDefinedList,c2.getId());
                            map.put(c2.getId(),Integer.valueOf(index2));
                        }
                        
                        // Equal indices return 0, so unlisted categories keep their relative order
                        // under a stable sort.
                        int order = 0;
                        if (index1 < index2) {
                                order = -11;
                        }
                        else if (index1 > index2) {
                                order = 1;
                        }
                        return order;
                }
                
                /**
                 * Will return the index within the user-defined sort list
                 * for the category id provided.  If not found or null, -1 is returned
                 */
                private int findSortIndex(List userDefinedList, String categoryID) {
                    int foundIndex = -1;
                    if (categoryID != null) {
                        for (int index = 0; index < userDefinedList.size(); index++) {
                                String userDefinedCatID = (String)userDefinedList.get(index);
                        
                                // Entries in the order array must be non-null, since equals is
                                // called on each list entry.
                                if (userDefinedCatID.equals(categoryID)) {
                                    foundIndex = index;
                                    break;
                                }
                        }
                    }
                    return foundIndex;
            }
	} // End Class
	
}
