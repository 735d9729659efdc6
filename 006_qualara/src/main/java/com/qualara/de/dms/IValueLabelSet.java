package com.qualara.de.dms;

import java.util.Enumeration;

/**
 * ValueLabelSet holds several ValueLabel items
 *
 * This interface provides the methods to access Dictionary items
 * to set and get ValueLabels defined for a given item.
 *
 */
public interface IValueLabelSet
{
	/** Returns true if a valuelabel exists for the given label */
	public boolean hasValueLabel( String label );

	/** Returns the IValue for a given label, or throws DEObjectNotFoundException if none found*/
	public IValue getValueLabel( String label ) throws com.qualara.de.exceptions.DEObjectNotFoundException;

	/** Returns the label for the given IValue, or throws DEObjectNotFoundException if none found*/
	public String getValueLabel( IValue value ) throws com.qualara.de.exceptions.DEObjectNotFoundException;

    /**
     * Adds a new value label composed from the given parameters, or throws DEDuplicateObjectException 
     */
	public void addValueLabel( IValue value, String label ) throws com.qualara.de.exceptions.DEDuplicateObjectException;

    /**
     * Sets the internal text label for the given value to the given text label
     */
	public void setValueLabelText( IValue value, String label ) throws com.qualara.de.exceptions.DEObjectNotFoundException;

	/** Returns all ValueLabels defined in the Dict. */
	public Enumeration getValueLabelsIterator( ) ;
}
