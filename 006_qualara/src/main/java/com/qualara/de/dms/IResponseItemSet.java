package com.qualara.de.dms;

/**
 * Maps values to response labels, which may be linked to the value label or held on their own.
 */
public interface IResponseItemSet 
{
    /** 
     * Defines whether response items are driven by labels. Adjusts label and response label.
     */
	public void setLinked(IValue aValue, boolean linked) throws com.qualara.de.exceptions.DEObjectNotFoundException;
    /** 
     * Returns true if the response item is linked to its label, false otherwise.
     */
	public boolean isLinked(IValue aValue) throws com.qualara.de.exceptions.DEObjectNotFoundException;
	/**
	 * Looks up by label text rather than by value; throws when no item has that label.
	 */
	public boolean isLinked(String label) throws com.qualara.de.exceptions.DEObjectNotFoundException;

    /**
     * Returns true if the response item exists.
     */
	public boolean hasResponseItem(String label);

    /**
     * Returns the response value for the given label, or throws DEObjectNotFoundException if none found.
     */
	public IValue getResponseItem(String label) throws com.qualara.de.exceptions.DEObjectNotFoundException;

    /**
     * Returns the response label for the given value, or throws DEObjectNotFoundException if none found.
     */
	public String getResponseItem(IValue aValue) throws com.qualara.de.exceptions.DEObjectNotFoundException;

     /**
     * Adds a new Item to the set, with given value and label, or DEDuplicateObjectException.
     */
	public void addResponseItem(IValue aValue,  String labelText ) throws com.qualara.de.exceptions.DEDuplicateObjectException ;

    /**
     * Sets the response label to the given text.
     */
	public void setResponseItemText(IValue aValue, String labelText) throws com.qualara.de.exceptions.DEObjectNotFoundException;
	
}
