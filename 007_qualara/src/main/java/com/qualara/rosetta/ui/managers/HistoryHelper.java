package com.qualara.rosetta.ui.managers;

import com.qualara.copyright.Copyright;
import com.qualara.util.ui.ListUtilities;

import java.util.Vector;

/**
 * Helper class for handling backward and forward in panels.
 */
@Copyright
public abstract class HistoryHelper
{
	//Maximum length of history.
	public int maxHistory = 10;
	
	///Contains the list of Object or Array of objects to show at each, extraction, category, or internal node
	protected Vector backForwardList = new Vector();
	///index in backForwardList for what is displayed
	protected int activeSettingsIndex = 0;

	//methods that should be overridden
	//subclasses can act on the information how they want
	protected abstract void doForward(int index);
	protected abstract void doBack(int index);
	/* activeSettingsIndex is incremented, or decremented when going back or forward and a new item is viewed.
	* Only call updating for the 1 new item accessed at backForwardList.elementAt(index)
	* after updating the activeSettingsIndex.
	*/
	protected abstract void doCurrent(int index);
	//Determine if a given element is the same as the other assuming they are the same object type.
	//This is used to decide whether a new history item is added.
	protected abstract boolean isEqual(Object fromList, Object toCompare);
	

	public HistoryHelper()
	{}
	
	public HistoryHelper(Vector existingList)
	{
		backForwardList = existingList;
	}
	
	public int getActiveSettingsIndex()
	{
		return activeSettingsIndex;
	}
	
	public int getLength()
	{
		return backForwardList.size();
	}
	
	public void doCurrent()
	{
		if (backForwardList.size()>0)
		{
			doCurrent(activeSettingsIndex);
		}
	}
	
	/**
	 * The range is checked only when assertions are enabled.
	 */
	public void displayAtIndex(int index)
	{
		assert(index>=0&&index<backForwardList.size());
		activeSettingsIndex = index;
		doCurrent(activeSettingsIndex);
	}
	
	/**
	 * The index is clamped to the last entry, so on an empty list it becomes -1 and that value is
	 * still passed to doForward.
	 */
	public void forward()
	{
		activeSettingsIndex = Math.min(activeSettingsIndex+1, backForwardList.size()-1);
		doForward(activeSettingsIndex);
	}
	
	/**
	 * The index is clamped at 0, and doBack is called even when already at the start.
	 */
	public void back()
	{
		activeSettingsIndex = Math.max(0,activeSettingsIndex-1);
		doBack(activeSettingsIndex);
	}
	
	public boolean canBack()
	{
		return activeSettingsIndex>0;
	}
	
	public boolean canForward()
	{
		return activeSettingsIndex < backForwardList.size()-1;
	}
	
	/////DISPLAY LIST MANAGEMENT METHODS - generally shouldn't need to override these.
	public void clearHistory()
	{
		// -1 marks an empty history, so the first addCurrentObject skips the forward truncation
		// and then sets the index to 0.
		activeSettingsIndex = -1;
		backForwardList = new Vector();
	}
		
	public int getMaxHistory()
	{
		return maxHistory;
	}
	
	public void setMaxHistory(int max)
	{
		maxHistory = max;
	}
	
	//add a the current object (or array of objects) to the history list, 
	// and make it the active item in the history. doCurrent is only called when 
	// the item is getting added to the backForwardList.
	public void addCurrentObject(Object o)
	{
		boolean isADuplicate = false;
		
		//reset the forward if you aren't at the end of the forward list currently.
		if(activeSettingsIndex >= 0 && ((activeSettingsIndex+1) < backForwardList.size()))
		{
			backForwardList.setSize(activeSettingsIndex+1);
		}
		
		//If the new element is meant to be directly after the current item on the
		//backForwardList, we then compare them to make sure there isn't a duplicate.
		if(backForwardList!=null && backForwardList.size()>0 && activeSettingsIndex == backForwardList.size()-1)
		{		
			isADuplicate = isEqual(o, backForwardList.elementAt(backForwardList.size()-1));
		}
		
		if(!isADuplicate)
		{	
			backForwardList.addElement(o);
			ListUtilities.trimListToSize(backForwardList, maxHistory, false);
			// This assignment is overwritten by the next line. The index always ends on the newest
			// entry after the trim.
			activeSettingsIndex = Math.min(activeSettingsIndex, maxHistory); //reset the activeSettingsIndex if we trimmed the end off the list.
			activeSettingsIndex = backForwardList.size()-1;
			doCurrent(activeSettingsIndex);
		}
	}
	
}
