package com.qualara.util.ui;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of IBM\r\n" + "\r\n" + "IBM SPSS Products: Text Analytics\r\n" + "\r\n" + "(C) Copyright IBM Corp. 2003, 2011\r\n" + "\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + "Schedule Contract with IBM Corp.\r\n"
		+ "\r\n")
public class ListUtilities {
	/**
	 * Converts a list of items on the Vector to ArrayList.
	 * 
	 * @param vectorItems
	 *            List of items as a Vector object.
	 * @return ArrayList containing the items on the Vector.
	 */
	public static ArrayList toList(Vector vectorItems) {
		ArrayList list = new ArrayList();
		// A null Vector gives an empty list.
		for (int i = 0; ((vectorItems != null) && (i < vectorItems.size())); i++)
			list.add(vectorItems.get(i));
		return list;
	}

	/**
	 * Trims a list to the given size by removing items at the end or the beginning.
	 * 
	 * @param list
	 *            The list to trim
	 * @param maxSize
	 *            The expected size of list
	 * @param trimFromEnd
	 *            true to trim array from end, false to trim items from beginning
	 */
	public static void trimListToSize(List list, int maxSize, boolean trimFromEnd) {
		if (trimFromEnd) {
			// Negative maxSize empties the list. Removing from the front is O(n) per removal on
			// ArrayList.
			while (list.size() > maxSize)
				list.remove(list.size() - 1);
		} else {
			while (list.size() > maxSize)
				list.remove(0);
		}
	}

	/**
	 * Moves a single row up in the list.
	 * 
	 * @param list
	 *            List of Objects.
	 * @param index
	 *            Row index of the item to move up.
	 * @return The row index of the moved item, or -1 if no item is moved.
	 */
	public static int moveUp(List list, int index) {
		int[] indexes = new int[1];
		indexes[0] = index;
		int[] movedItems = moveUp(list, indexes);
		return ((movedItems != null) && (movedItems.length > 0)) ? movedItems[0] : -1;
	}

	/**
	 * Moves multiple rows up in the list.
	 * 
	 * @param list
	 *            List of Objects.
	 * @param indexes
	 *            Array of row indexes
	 * @return An array of moved items, and empty array if no items are moved.
	 */
	public static int[] moveUp(List list, int[] indexes) {
		// Indexes are processed in the given order, which must be ascending. If the first index is
		// 0, nothing moves and the result is empty.
		List modifiedList = new Vector();
		//--- Move each item up in the list ---
		if ((indexes.length > 0) && (indexes[0] > 0)) {
			for (int i = 0; i < indexes.length; i++) {
				int newRowIndex = moveItemUp(list, indexes[i]);
				// moveItemUp never returns -1, so every index is recorded even when it did not
				// move.
				if (newRowIndex != -1)
					modifiedList.add(Integer.valueOf(newRowIndex));
			}
		} // if
		//--- Return int[] ---
		return createArray(modifiedList);
	}

	/**
	 * Moves a single row down in the list.
	 * 
	 * @param list
	 *            List of Objects.
	 * @param index
	 *            Row index of the item to move down.
	 * @return The row index of the moved item or -1 if no item can be moved.
	 */
	public static int moveDown(List list, int index) {
		//--- Move the selected item down ---
		int[] rows = new int[1];
		rows[0] = index;
		int[] movedItems = moveDown(list, rows);
		return ((movedItems != null) && (movedItems.length > 0)) ? movedItems[0] : -1;
	}

	/**
	 * Move multiple rows down in the list.
	 * 
	 * @param list
	 *            List of Objects.
	 * @param indexes
	 *            The indexes to move, expected in ascending order.
	 * @return The indexes moved, or 0-sized array if nothing moved.
	 */
	public static int[] moveDown(List list, int[] indexes) {
		List modifiedList = new Vector();

		// Only checks the last index, so it assumes ascending order. If the bottom row is
		// selected, nothing moves.
		if ((indexes.length > 0) && (indexes[indexes.length - 1] < list.size() - 1))
			//--- Move the selected item down ---
			for (int i = indexes.length - 1; i > -1; i--) {
				int newRowIndex = moveItemDown(list, indexes[i]);
				if (newRowIndex != -1)
					modifiedList.add(Integer.valueOf(newRowIndex));
			} // for

		//--- Return in array format ---
		return createArray(modifiedList);
	}

	/**
	 * Converts a list of Integers to an int[].
	 * 
	 * @param modifiedList
	 *            List of Integer
	 * @return int[] of items in modifiedList
	 */
	private static int[] createArray(List modifiedList) {
		// create an array of the same size as modifiedList
		int[] array = new int[modifiedList.size()];

		// retrieve the items from modifiedList in an array
		for (int index = 0; index < modifiedList.size(); index++) {
			Object object = modifiedList.get(index);
			// Entries that are not Integer are left as 0.
			if (object instanceof Integer)
				array[index] = ((Integer) object).intValue();
		}

		// return the array
		return array;
	}

	/**
	 * Moves a single row to the top of the list.
	 * 
	 * @param list
	 *            List of Objects.
	 * @param row
	 *            Position of the item to move.
	 * @return The row index of the moved item, or -1 if nothing moved.
	 */
	public static int moveToTop(List list, int row) {
		return moveToTop(list, row, 0);
	}

	/**
	 * Moves a single row to the top of the list.
	 * 
	 * @param list
	 *            List of Objects.
	 * @param row
	 *            Position of the item to move.
	 * @param minRowMoveUp
	 *            Min row that the rows can be moved up (i.e. rows cannot be moved to a position above minRowMoveUp)
	 * @return The row index of the moved item, or -1 if nothing moved.
	 */
	public static int moveToTop(List list, int row, int minRowMoveUp) {
		int movedRows[] = moveToTopOrBottom(list, new int[] { row }, true, minRowMoveUp);
		return ((movedRows != null) && (movedRows.length > 0)) ? movedRows[0] : -1;
	}

	/**
	 * Moves a single row to the bottom of the list.
	 * 
	 * @param list
	 *            List of Objects.
	 * @param row
	 *            Position of the item to move.
	 * @return The row index of the moved item, or -1 if nothing moved.
	 */
	public static int moveToBottom(List list, int row) {
		int movedRows[] = moveToTopOrBottom(list, new int[] { row }, false, -1);
		return ((movedRows != null) && (movedRows.length > 0)) ? movedRows[0] : -1;
	}

	/**
	 * Moves multiple rows to the top of the list. The rows are expected to be sorted, however, this will be called on moveToTopOrBottom.
	 * 
	 * @param list
	 *            List of Objects.
	 * @param rows
	 *            array of rows index
	 * @return int array of items that were moved to the top
	 */
	public static int[] moveToTop(List list, int[] rows) {
		return moveToTop(list, rows, 0);
	}

	/**
	 * Moves multiple rows to the top of the list, up to the minRow index. The rows are expected to be sorted, however, this will be called on moveToTopOrBottom.
	 * 
	 * @param list
	 *            List of Objects.
	 * @param rows
	 *            Array of rows index
	 * @param minRowMoveUp
	 *            Min row that the rows can be moved up (i.e. rows cannot be moved to a position above minRowMoveUp)
	 * @return int array of items that were moved to the top
	 */
	public static int[] moveToTop(List list, int[] rows, int minRowMoveUp) {
		return moveToTopOrBottom(list, rows, true, minRowMoveUp);
	}

	/**
	 * Moves multiple rows to the bottom of the list. The rows are expected to be sorted, however, this will be called on moveToTopOrBottom.
	 * 
	 * @param list
	 *            List of Objects.
	 * @param rows
	 *            Array of rows index
	 * @return int array of items that were moved to the bottom
	 */
	public static int[] moveToBottom(List list, int[] rows) {
		return moveToTopOrBottom(list, rows, false, -1);
	}

	/**
	 * Moves one row or more to the "top" or "bottom" of the list.
	 * 
	 * @param list
	 *            List of Objects.
	 * @param rows
	 *            array of rows index
	 * @param toTop
	 *            true to move to top, false to move to bottom
	 * @param minRowMoveUp
	 *            Min row that the rows can be moved up (i.e. rows cannot be moved to a position above minRowMoveUp)
	 * @return int array of items that were moved
	 */
	public static int[] moveToTopOrBottom(List list, int[] rows, boolean toTop, int minRowMoveUp) {
		int modifiedList[] = new int[0];

		// can't move up if the moving the first index moves it outside minRowMoveUp
		if ((rows.length > 0) && ((toTop) && (canMoveToTop(rows, minRowMoveUp)) || ((!toTop) && (canMoveToBottom(rows, list.size()))))) {
			// initialize modifiedList to the rows length
			modifiedList = new int[rows.length];

			// get the selected objects and delete them
			Object objects[] = getSelectedObjects(list, rows);

			// The top insertion starts at minRowMoveUp and advances so the selection keeps its
			// order. For the bottom case, -1 is unused.
			int insetIndex = (toTop) ? minRowMoveUp : -1;
			// current positions of the selected rows while they are being moved
			int positions[] = rows.clone();

			// delete the selected objects and update modifiedList
			for (int index = 0; ((objects != null) && (index < objects.length)); index++) {
				// remove the selected item from the list and add it back,
				// depending on if the selected item was supposed to be added to the top or bottom
				list.remove(positions[index]);
				for (int next = index + 1; next < positions.length; next++) {
					if (positions[next] > positions[index])
						positions[next]--;
					if ((toTop) && (positions[next] >= insetIndex))
						positions[next]++;
				}
				if (toTop) {
					// add it to at the given index if attempting to move up
					list.add(insetIndex, objects[index]);
					insetIndex++;
				} else
					// otherwise, add the item to the bottom, bearing in mind that the ints will be automatically moved up
					list.add(objects[index]);
			} // for index

			// setup modifiedList
			if (toTop) {
				// Top: the rows occupy minRowMoveUp and the following indexes, e.g. rows {3,5}
				// with min 0 give {0,1}.
				for (int index = 0; index < rows.length; index++)
					modifiedList[index] = index + minRowMoveUp;
			} else {
				int modifiedRow = 0;
				// Bottom: the rows occupy the last rows.length slots, e.g. size 6 with 2 rows
				// gives {4,5}.
				for (int index = list.size() - rows.length; index <= list.size() - 1; index++, modifiedRow++)
					modifiedList[modifiedRow] = index;
			}
		} // if

		return modifiedList;
	}

	/**
	 * Retrieves the objects that are located at the rows positions.
	 * 
	 * @param list
	 *            List of Objects.
	 * @param rows
	 *            The rows to retrieve from
	 * @return Object[] containing the items at the given index(es)
	 */
	protected static Object[] getSelectedObjects(List list, int[] rows) {
		// store objects and delete the selected items
		Object objects[] = null;

		// Only compares counts; an out-of-range row still throws on get.
		if ((rows.length > 0) && (list.size() >= rows.length)) {
			objects = new Object[rows.length];
			for (int index = 0; index < rows.length; index++) {
				int row = rows[index];
				objects[index] = list.get(row);
			}
		} // if
		return objects;
	} // end getSelectedObjects

	/**
	 * Returns the index unchanged when the item cannot move, never -1.
	 */
	protected static int moveItemUp(List list, int rowIndex) {
		if (canMoveUp(rowIndex, list.size())) {
			swap(list, rowIndex, rowIndex - 1);
			rowIndex--;
		}

		return rowIndex;
	}

	protected static int moveItemDown(List list, int rowIndex) {
		if (canMoveDown(rowIndex, list.size())) {
			swap(list, rowIndex, rowIndex + 1);
			rowIndex++;
		} // if

		return rowIndex;
	}

	protected static void swap(List list, int index1, int index2) {
		Object tmp = list.get(index1);
		list.set(index1, list.get(index2));
		list.set(index2, tmp);
	}

	/**
	 * Calculates the mininum row given an array of row indexes.
	 * 
	 * @param rows
	 *            array of rows index
	 * @return The minimum row, or -1
	 */
	public static int calculateMinRow(int[] rows) {
		int minRow = -1;

		// sort the rows and take the first row as the min row
		if ((rows != null) && (rows.length > 0)) {
			// Sorts the caller's array in place.
			Arrays.sort(rows);
			minRow = rows[0];
		}

		return minRow;
	}

	/**
	 * Calculates the maximum row given an array of row indexes.
	 * 
	 * @param rows
	 *            array of rows index
	 * @return The maximum row, or -1
	 */
	public static int calculateMaxRow(int[] rows) {
		int maxRow = -1;
		if ((rows != null) && (rows.length > 0)) {
			// Sorts the caller's array in place.
			Arrays.sort(rows);
			maxRow = rows[rows.length - 1];
		}
		return maxRow;
	}

	/**
	 * Checks whether rows can be moved up.
	 * 
	 * @param rows
	 *            array of rows index
	 * @param listSize
	 *            size of the list whre the rows are located
	 * @return true if rows can be moved up, false otherwise
	 */
	public static boolean canMoveUp(int[] rows, int listSize) {
		return canMoveUp(rows, listSize, 0);
	}

	/**
	 * Checks whether rows can be moved up.
	 * 
	 * @param rows
	 *            array of rows index
	 * @param listSize
	 *            size of the list whre the rows are located
	 * @param minRow
	 *            Minimum row.
	 * @return true if rows can be moved up
	 */
	public static boolean canMoveUp(int[] rows, int listSize, int minRow) {
		boolean canMove = false;
		if ((rows != null) && (rows.length > 0)) {
			// Sorts in place, then tests only the smallest row.
			Arrays.sort(rows);
			int rowIndex = rows[0];
			canMove = canMoveUp(rowIndex, listSize, minRow);
		}
		return canMove;
	}

	/**
	 * Determines if it is possible to move an item up.
	 * 
	 * @param rowIndex
	 *            Index of the item we want to move
	 * @return true if item can be moved up
	 */
	public static boolean canMoveUp(int rowIndex, int listSize) {
		return canMoveUp(rowIndex, listSize, 0);
	}

	/**
	 * Determines if it is possible to move an item up.
	 * 
	 * @param rowIndex
	 *            Index of the item we want to move
	 * @param listSize
	 *            Size of the list
	 * @param minRow
	 *            Minimum row.
	 * @return true if item can be moved up
	 */
	public static boolean canMoveUp(int rowIndex, int listSize, int minRow) {
		// An index at minRow or beyond the list end cannot move.
		return ((rowIndex > minRow) && (rowIndex < listSize));
	}

	/**
	 * Determines if it is possible to move an item down.
	 * 
	 * @param rowIndex
	 *            Index of the item we want to move
	 * @return true if item can be moved down
	 */
	public static boolean canMoveDown(int rowIndex, int listSize) {
		// The last row and negative indexes cannot move down.
		return ((rowIndex >= 0) && (rowIndex < listSize - 1));
	}

	/**
	 * Checks whether rows can be moved down.
	 * 
	 * @param rows
	 *            array of rows index
	 * @param listSize
	 *            size of the list whre the rows are located
	 * @return true if rows can be moved down, false otherwise
	 */
	public static boolean canMoveDown(int[] rows, int listSize) {
		boolean canMove = false;
		if ((rows != null) && (rows.length > 0)) {
			// Sorts in place, then tests only the largest row.
			Arrays.sort(rows);
			int rowIndex = rows[rows.length - 1];
			canMove = canMoveDown(rowIndex, listSize);
		}
		return canMove;
	}

	/**
	 * Determines if it is possible to move item(s) to the top of the list. If the first item, or a group of items in the rows, cannot be moved to the top, this method returns false.
	 * 
	 * @param rows
	 *            array of rows index
	 * @param minRowMoveUp
	 *            Min row that the rows can be moved up (i.e. rows cannot be moved to a position above minRowMoveUp)
	 * @return true if item(s) can be moved to the top
	 */
	public static boolean canMoveToTop(int[] rows, int minRowMoveUp) {
		// always assume you can move to the top unless proved otherwise
		boolean canMoveToTop = true;

		// sort the items in rows
		if (rows != null)
			Arrays.sort(rows);

		// Otherwise the first row is at or before minRowMoveUp.
		if ((rows == null) || (rows.length <= 0)) {
			// don't do anything if there's nothing to move
			canMoveToTop = false;
		} else if (rows[0] > minRowMoveUp)
			// if the first index points to an area that can allow the selected rows
			// to be placed below it, then it's valid
			canMoveToTop = true;
		// if the list only contains 1 item and the item is at the minRow,
		// it cannot be moved up
		else if ((rows.length == 1) && (rows[0] == minRowMoveUp))
			canMoveToTop = false;
		else {
			// more than 1 item. do a check to see if all rows are continuous. if
			// rows are not continuous, then at least 1 of the item can be moved to the top.
			canMoveToTop = false;
			// iterate the rows in reverse order
			for (int i = rows.length - 2; i >= 0; i--) {
				// A gap means some row below the block can still move higher, e.g. {0,1,3} is
				// movable but {0,1,2} is not.
				int currentRow = rows[i];
				int nextRow = rows[i + 1];
				if (currentRow + 1 != nextRow) {
					canMoveToTop = true;
					break;
				}
			} // for i
		}

		return canMoveToTop;
	}

	/**
	 * Sorts rows in place. It is true unless rows is empty, or the rows already form a contiguous
	 * block that ends at the last index.
	 */
	public static boolean canMoveToBottom(int[] rows, int listSize) {
		// always assume you can move to the bottom, unless proved otherwise
		boolean enable = true;

		// sort the items in the rows
		if (rows != null)
			Arrays.sort(rows);

		if ((rows == null) || (rows.length <= 0))
			// don't do anything if there's nothing to move
			enable = false;
		else if (rows[rows.length - 1] < listSize - 1)
			// if the last index points to an area that can allow more items to be
			// placed below it, then it's valid
			enable = true;
		// if the list only contains 1 item and that one item is the last item,
		// then it cannot be moved down
		else if ((rows.length == 1) && (rows[0] == listSize - 1))
			enable = false;
		else {
			// more than 1 item. do a simple check to see if all rows are continuous or not.
			// if rows are not continuous, then at least 1 of the item can be moved to the bottom.
			enable = false;
			// iterate the rows in ascending order
			for (int i = 1; i < rows.length; i++) {
				int currentRow = rows[i];
				int previousRow = rows[i - 1];
				// A gap, e.g. {3,5} in a list of 6, means a row can still move down.
				if (currentRow - 1 != previousRow) {
					enable = true;
					break;
				}
			} // for
		}

		return enable;
	} // end canMoveToBottom

	public static List concat(List list1, List list2) {
		// Always a new ArrayList; either input being null throws.
		List newList = new ArrayList();

		newList.addAll(list1);
		newList.addAll(list2);

		return newList;
	}
}
