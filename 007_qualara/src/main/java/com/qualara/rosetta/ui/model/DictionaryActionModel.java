/*
 * Reports an empty action list: the count is zero, each action's text is empty, and no action is
 * committed.
 */
package com.qualara.rosetta.ui.model;

import com.qualara.copyright.Copyright;

import java.util.Stack;

/**
 * Note: this is a stub.
 */

@Copyright
public class DictionaryActionModel {

	Stack dictionaryActions = new Stack();
	
	public int getActionCount()
	{
		return 0;
	}
	
	public String getAction(int actionIndex)
	{
		return "";
	}
	
	public boolean isActionCommitted(int actionIndex)
	{
		return false;
	}
	
}
