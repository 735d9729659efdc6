/*
 * Holds one case as a Vector with one slot per DataSet variable. Each slot starts as an empty
 * String for string variables and Double 0.0 otherwise, and values are read and replaced by
 * position.
 */
package com.qualara.de.dms;

import java.util.Vector;

public class JavaIOCase
{
	Vector fCase = null;
	public JavaIOCase( com.qualara.TA.model.DataSet set )
	{
		int ndim = set.GetNumberOfVariables();
		fCase = new Vector( ndim );

		for ( int i = 0; i < ndim; i++ )
		{
			Object obj = null;
			if ( set.IsVariableString( i ) )
			{
				obj = new String( );
			}
			else
			{
				obj = new Double( 0.0d );
			}
			fCase.addElement( obj );
		}
	}


	/**
	 * Double indices are truncated by the int cast, so 2.9 reads slot 2.
	 */
	public Object getValue(double index)
	{
		return getValue((int)index);
	}
	public Object getValue(int index)
	{
		Object obj = null;
		if ( fCase.size() >= index )
		{
		}
		obj = fCase.elementAt( index );
		return obj;
	}

	public void setValue(double index, double value)
	{
		setValue((int)index, value);
	}
	public void setValue(int index, double value)
	{
		// An index at or past the end is ignored without error.
		if ( index < fCase.size() )
		{
			fCase.setElementAt( new Double( value ), index );
		}
	}

	public void setValue(double index, String value)
	{
		setValue((int)index, value );
	}
	public void setValue(int index, String value)
	{
		if ( index < fCase.size() )
		{
			fCase.setElementAt( value, index );
		}
	}
}
