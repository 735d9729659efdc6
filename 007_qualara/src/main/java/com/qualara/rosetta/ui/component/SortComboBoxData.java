package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;

/*******************************************************************************************
 * Holds the sort items of a sort combo box: a list of item names and a parallel list of sort
 * directions, DESCENDING or ASCENDING.
 ******************************************************************************************/
@Copyright
public class SortComboBoxData
{
	/***************************************************************************
	 * @param items The item names
	 * @param sortDirection The sort direction of each item, in the same order
	 */
	public SortComboBoxData( String[] items, int[] sortDirection )
	{
		// Only checked with assertions enabled; with them off, mismatched lengths leave the two
		// lists out of step.
		assert items.length == sortDirection.length;
		int index;
		for( index = 0 ; index < items.length ; index++ )
		{
			String itemName = items[index];
			nameList.add( itemName );
		}
		for( index = 0 ; index < sortDirection.length ; index++ )
		{
			int direction = sortDirection[index];
			// Stored as Integer objects in a raw list; getSortDirection casts them back.
			sortDirectionList.add( Integer.valueOf( direction ));
		}
	} // public SortComboBoxData( String[] items, int[] sortDirection)

	public void addSortItem( String itemName, int direction )
	{
		// No duplicate check here; the combo box guards against duplicate names before calling
		// this.
		nameList.add( itemName );
		sortDirectionList.add( Integer.valueOf( direction ));
	} // public void addSortItem(String itemName, int direction)

	/***************************************************************************
	 * @param index Must be valid since no checking is done
	 * @return An item in the model.
	 */
	public String getItem( int index )
	{
		return (String) nameList.get( index );
	} // public String getItem(int index)

	/***************************************************************************
	 * @param index Must be valid since no checking is done
	 * @return The sort direction of the item in the model.
	 */
	public int getSortDirection( int index )
	{
		return ((Integer) sortDirectionList.get( index )).intValue();
	} // public int getSortDirection(int index)

	/***************************************************************************
	 * @return The length of the <u>underlying model</u>, i.e. not the number of visible items.
	 */
	public int size()
	{
		return nameList.size();
	} // public int size()

	/***************************************************************************
	 * @param itemName The name of the sort item.
	 * @return the index of the item whose name equals itemName. If the item isn't found, -1 is
	 *         returned.
	 */
	public int getSortItemIndex( String itemName )
	{
		int nIndex = -1;
		int nNumObjects = nameList.size();

		for( int i = 0 ; i < nNumObjects ; i++ )
		{
			String sItem = (String) nameList.get( i );
			// Only the first matching name is found; a null entry in the list would throw here,
			// while a null itemName simply never matches.
			if( sItem.equals( itemName ))
			{
				nIndex = i;
				break;
			}
		}
		return nIndex;
	} // public int getSortItemIndex(String itemName)

	/***************************************************************************
	 * @return Number of items in the <u>underlying model</u> - not the number visible.
	 **************************************************************************/
	public int getItemCount()
	{
		return nameList.size();
	} // public int getItemCount()

	/*************************************************************************************
	 * Removes the item from both parallel lists, nameList and sortDirectionList, keeping them in
	 * sync.
	 * 
	 * @param anIndex must be valid. No checking is done.
	 *************************************************************************************/
	public void removeItemAt( int anIndex )
	{
		// Both lists are removed at the same index so name i and direction i always refer to the
		// same item.
		nameList.remove( anIndex );
		sortDirectionList.remove( anIndex );

	} // public void removeItemAt(int anIndex)

	/**
	 * These values are what getSortDirection returns; the combo box uses -1 for no selection,
	 * outside this range.
	 */
	public static final int DESCENDING = 0, ASCENDING = 1;

	private ArrayList nameList = new ArrayList();
	private ArrayList sortDirectionList = new ArrayList();
}
