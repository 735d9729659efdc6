package com.qualara.tmwb.dictionary.editor.gui.util;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

@Copyright("\r\n\r\n" +
"Licensed Materials - Property of IBM\r\n\r\n" +
"IBM SPSS Products: Text Analytics\r\n\r\n" +
"(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
"Schedule Contract with IBM Corp.\r\n\r\n")
public class ListUtilities
{
    /**
     * A null vector gives an empty list rather than null. Elements are copied in order into a new
     * ArrayList.
     */
    public static ArrayList toList(Vector v) {
        ArrayList l = new ArrayList();
        for (int i = 0; v != null && i < v.size(); i++) {
            l.add(v.get(i));
        }

        return (l);
    }

    /**
     * Removes from the end when fromBottom is true, otherwise from the front, until at most size
     * elements remain. A size of zero or less empties the list.
     */
    public static void trimListToSize(List l, int size, boolean fromBottom) {
        if (fromBottom) {
            while (l.size() > size) {
                l.remove(l.size() - 1);
            }
        }
        else {
            while (l.size() > size) {
                l.remove(0);
            }
        }
    }

    /**
     * Attempts to move specified item in the list up by one and returns new
     * location of the item.  If item cannot be moved up, then value returned is
     * item's current location (not moved).
     * 
     * @see public static int[] moveUp(List, int[])
     */
    public static int moveUp(List items, int index) {
        int rc = -1;
        int[] ignore = moveUp(items, new int[] {
            index
        });
        if (ignore != null && ignore.length > 0) {
            rc = ignore[0];
        }
        return (rc);
    }

    /**
     * Moves specified items in the list up by one and returns their new
     * locations.  Nothing is moved if the first index is already at the top of
     * the list.
     */
    public static int[] moveUp(List items, int[] indices) {
        // move items up
        List rc = new Vector();
        // Expects indices sorted ascending. If the first selected row is already at the top,
        // nothing moves, so a block keeps its spacing. Items are moved front to back: for {1,2},
        // row 1 goes to 0 before row 2 goes to 1, so no item swaps with another selected one.
        if (indices.length > 0 && indices[0] > 0) {
            int newIndex;
            for (int i = 0; i < indices.length; i++) {
                newIndex = moveItemUp(items, indices[i]);
                if (newIndex != -1) {
                    rc.add(new Integer(newIndex));
                }
            }
        }

        return (createArray(rc));
    }

    /**
     * Attempts to move specified item in the list down by one and returns new
     * location of the item.  If item cannot be moved down, then value returned
     * is item's current location (not moved).
     * 
     * @see public static int[] moveDown(List, int[])
     */
    public static int moveDown(List items, int index) {
        int rc = -1;
        int[] ignore = moveDown(items, new int[] {
            index
        });
        if (ignore != null && ignore.length > 0) {
            rc = ignore[0];
        }
        return (rc);
    }

    /**
     * Moves specified items in the list down by one and returns their new
     * locations.  Nothing is moved if the last index is already at the bottom
     * of the list.
     */
    public static int[] moveDown(List items, int[] indices) {
        // move items down.  work from bottom up so items can be moved properly
        List rc = new Vector();
        // Expects indices sorted ascending. If the last selected row is already at the bottom,
        // nothing moves.
        if (indices.length > 0 && indices[indices.length - 1] < items.size() - 1) {
            int newIndex;
            // Works bottom up so each item moves into a slot already vacated. For {2,3} in a list
            // of 5, row 3 goes to 4 first, then row 2 goes to 3. The returned positions are
            // therefore in reverse order, {4,3}.
            for (int i = indices.length - 1; i > -1; i--) {
                newIndex = moveItemDown(items, indices[i]);
                if (newIndex != -1) {
                    rc.add(new Integer(newIndex));
                }
            }
        }

        return (createArray(rc));
    }

    /**
     * Any entry that is not an Integer leaves a 0 in its slot.
     */
    private static int[] createArray(List l) {
        int[] rc = new int[l.size()];
        for (int i = 0; i < l.size(); i++) {
            Object ignore = l.get(i);
            if (ignore instanceof Integer) {
                rc[i] = ((Integer) ignore).intValue();
            }
        }
        return (rc);
    }

    /**
     * Attempts to move specified item in the list to the top and returns new
     * location of the item.  The item must have a value greater than zero
     * (0) in order to move top.
     * 
     * @see public static int[] moveToTop(List, int[])
     * @param items List of items
     * @param index Index in the list to move.  Should be greater than zero (0).
     * @return Item's new location or -1 if can't be moved
     */
    public static int moveToTop(List items, int index) {
        int[] ignore = moveToTopOrBottom(items, new int[] {
            index
        }, true);
        return (ignore != null && ignore.length > 0 ? ignore[0] : -1);
    }

    /**
     * Attempts to move specified item in the list to the bottom and returns new
     * location of the item.  Item must have a value less than size of the list
     * in order to move to the bottom.
     * 
     * @see public static int[] moveToBottom(List, int[])
     * @param items List of items
     * @param index Index in the list to move.  Should be less than size of list.
     * @return Item's new location or -1 if can't be moved
     */
    public static int moveToBottom(List items, int index) {
        int[] ignore = moveToTopOrBottom(items, new int[] {
            index
        }, false);
        return (ignore != null && ignore.length > 0 ? ignore[0] : -1);
    }

    /**
     * Attempts to move specified items in the list to the top and returns
     * items' new locations.
     * 
     * @param items List of items
     * @param indices Array of indices to move
     * @return Array of items' new locations or empty array if cannot be moved
     */
    public static int[] moveToTop(List items, int[] indices) {
        return (moveToTopOrBottom(items, indices, true));
    }

    /**
     * Attempts to move specified items in the list to the bottom and returns
     * items' new locations.
     * 
     * @param items List of items
     * @param indices Array of indices in the list to move
     * @return Array of items' new locations or empty array if cannot be moved
     */
    public static int[] moveToBottom(List items, int[] indices) {
        return (moveToTopOrBottom(items, indices, false));
    }

    /**
     * Attempts to move specified items in the list to the top or bottom of list
     * and returns items' new location.
     * 
     * @param items List of items
     * @param indices Array of indices in the list to move
     * @param top flag to move items to top or bottom
     * @return Array of items' new locations or empty array if cannot be moved
     */
    public static int[] moveToTopOrBottom(List items, int[] indices, boolean top) {
        int[] rc = new int[0];

        // An empty index array, or a selection already packed at the requested end, returns an
        // empty array and leaves the list unchanged.
        if (indices.length > 0 && (top && canMoveToTop(indices) || (!top && canMoveToBottom(indices, items.size())))) {
            rc = new int[indices.length];
            // The objects are captured before any removal, because each removal shifts the indices
            // of later items.
            Object[] objects = getSelectedObjects(items, indices);
            int newIndex = 0;
            // current positions of the selected items while they are being moved
            int[] positions = indices.clone();
            for (int i = 0; objects != null && i < objects.length; i++) {
                // remove item first
                items.remove(positions[i]);
                for (int j = i + 1; j < positions.length; j++) {
                    if (positions[j] > positions[i]) {
                        positions[j]--;
                    }
                    if (top && positions[j] >= newIndex) {
                        positions[j]++;
                    }
                }

                // then append to beginning or end
                if (top) {
                    // Inserting at successive positions keeps the selected items in their original
                    // relative order at the top.
                    items.add(newIndex, objects[i]);
                    newIndex++;
                }
                else {
                    items.add(objects[i]);
                }
            }

            if (top) {
                for (int i = 0; i < indices.length; i++) {
                    rc[i] = i;
                }
            }
            else {
                // Moved items occupy the last indices.length slots. Selecting {1,3} in a list of 5
                // gives {3,4}.
                for (int i = 0, j = items.size() - indices.length; j <= items.size() - 1; i++, j++) {
                    rc[i] = j;
                }
            }
        }

        return (rc);
    }

    /**
     * Returns null when there are no indices or more indices than items. Callers check for null
     * before iterating.
     */
    protected static Object[] getSelectedObjects(List items, int[] indices) {
        Object[] rc = null;
        if (indices.length > 0 && items.size() >= indices.length) {
            rc = new Object[indices.length];
            for (int i = 0; i < indices.length; i++) {
                rc[i] = items.get(indices[i]);
            }
        }
        return (rc);
    }

    /**
     * Moves item up by one position.
     * 
     * @param items Collection of items from which to move
     * @param index Index of item to move
     * @return New index of moved item or the unchanged index if the item cannot
     * be moved up
     */
    protected static int moveItemUp(List items, int index) {
        if (canMoveUp(index, items.size())) {
            swap(items, index, index - 1);
            index--;
        }
        return (index);
    }

    /**
     * Moves item down by one position.
     * 
     * @param items Collection of items from which to move
     * @param index Index of item to move
     * @return New index of moved item or the unchanged index if the item cannot
     * be moved down
     */
    protected static int moveItemDown(List items, int index) {
        if (canMoveDown(index, items.size())) {
            swap(items, index, index + 1);
            index++;
        }
        return (index);
    }

    /**
     * Swaps just the elements in the list.
     */
    protected static void swap(List items, int index1, int index2) {
        // Swaps with set(), so the list size never changes and other elements keep their
        // positions.
        Object s = items.get(index1);
        items.set(index1, items.get(index2));
        items.set(index2, s);
    }

    /**
     * Sorts the caller's array in place as a side effect. Returns -1 for a null or empty array.
     */
    public static int calculateMinRow(int[] indices) {
        int minRow = -1;
        if (indices != null && indices.length > 0) {
            Arrays.sort(indices);
            minRow = indices[0];
        }
        return (minRow);
    }

    /**
     * Sorts the caller's array in place. Returns -1 for a null or empty array.
     */
    public static int calculateMaxRow(int[] indices) {
        int maxRow = -1;
        if (indices != null && indices.length > 0) {
            Arrays.sort(indices);
            maxRow = indices[indices.length - 1];
        }
        return (maxRow);
    }

    /**
     * The array is sorted in place, and only the lowest row decides the result.
     */
    public static boolean canMoveUp(int[] rows, int rowCount) {
        boolean canMoveUp = false;
        if (rows != null && rows.length > 0) {
            // it doesn't matter if multiple elements are selected
            Arrays.sort(rows);
            canMoveUp = canMoveUp(rows[0], rowCount);
        }
        return (canMoveUp);
    }

    public static boolean canMoveUp(int row, int rowCount) {
        // Row 0 cannot move up. Rows at or beyond rowCount are rejected too.
        return (row > 0 && row < rowCount);
    }

    public static boolean canMoveDown(int row, int rowCount) {
        // The last row, rowCount - 1, cannot move down. Negative rows are rejected.
        return (row >= 0 && row < rowCount - 1);
    }

    /**
     * The array is sorted in place, and only the highest row decides the result.
     */
    public static boolean canMoveDown(int[] rows, int rowCount) {
        boolean canMoveDown = false;
        if (rows != null && rows.length > 0) {
            // it doesn't matter if multiple elements are selected
            Arrays.sort(rows);
            canMoveDown = canMoveDown(rows[rows.length - 1], rowCount);
        }
        return (canMoveDown);
    }

    /**
     * Moving to the top is possible when the lowest row is above 0, or when the rows are not one
     * contiguous block. For example, {0,2} is movable, while {0,1,2} is already at the top and is
     * not. The array is sorted in place.
     */
    public static boolean canMoveToTop(int[] rows) {
        boolean rc = false;
        final int INCREMENT = 1;
        Arrays.sort(rows);
        if (rows != null && rows.length > 0 && rows[0] > 0) {
            rc = true;
        }
        else if (rows.length == 1 && rows[0] == 0) {
            rc = false;
        }
        else
        // movable if the selected rows are not contiguous
        {
            // Any gap between neighbouring sorted rows means at least one row can still rise.
            for (int i = rows.length - 2; i >= 0; i--) {
                if ((rows[i] + INCREMENT) != rows[i + 1]) {
                    rc = true;
                    break;
                }
            }
        }
        return (rc);
    }

    /**
     * This mirrors canMoveToTop. For a list of 5, {2,4} is movable, while {3,4} is not.
     */
    public static boolean canMoveToBottom(int[] rows, int rowCount) {
        final int INCREMENT = 1;
        boolean rc = false;
        Arrays.sort(rows);
        if (rows != null && rows.length > 0 && rows[rows.length - 1] < rowCount - 1) {
            rc = true;
        }
        else if (rows.length == 1 && rows[0] == rowCount - 1) {
            rc = false;
        }
        else
        // movable if the selected rows are not contiguous
        {
            for (int i = 1; i < rows.length; i++) {
                if ((rows[i] - INCREMENT) != rows[i - 1]) {
                    rc = true;
                    break;
                }
            }
        }
        return (rc);
    }

    /**
     * Returns a new ArrayList, and neither argument is modified. Elements from l1 come first.
     */
    public static List concat(List l1, List l2) {
        List rc = new ArrayList();
        rc.addAll(l1);
        rc.addAll(l2);
        return (rc);
    }
}
