package com.qualara.de.dms;

import com.qualara.de.exceptions.DEDuplicateObjectException;
import com.qualara.de.exceptions.DEObjectNotFoundException;
import com.qualara.util.iocv.Format;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * Provides the abstract base class for variables.
 *
 */
public abstract class Variable extends DictItem 
										implements IVariable, IMissingValues, IValueLabelSet, Serializable {

	private static final long serialVersionUID = 1834709934817856743L;
	
	private String fLabel = null;
	/**
	 * Both formats are created up front, so the getters never return null.
	 */
	private Format fWriteFormat = new Format();
	private Format fPrintFormat = new Format();


	protected IMissingValues fMissingValues;
	
	/**
	 * Value labels of this variable
	 */
	protected ValueLabelSet fValueLabelSet = new ValueLabelSet();

	/**
	 * Constructs a Variable instance
	 */
	protected Variable(int type, String name) {
		super( type, name);
		// Starts with a missing-value definition of type 0 and no discrete values.
		fMissingValues = new MissingValues(0, null, null, null);
	}

	/**
	 * Implements "setLabel", as specified by the IVariable Interface.
	 */
	public void setLabel(String aLabel) {
		this.fLabel = aLabel;
	}

	/**
	 * Implements "getLabel", as specified by the IVariable Interface.
	 */
	public String getLabel() {
		return this.fLabel;
	}

	/**
	 * Implements "getWriteFormat", as specified by the IVariable Interface.
	 */
	public Format getWriteFormat() {
		return fWriteFormat;
	}

	/**
	 * Implements "setWriteFormat", as specified by the IVariable Interface.
	 */
	public void setWriteFormat(Format aFormat) {

		// can't set a null format
		if( aFormat == null ) {
			// A null format is ignored, leaving the current format unchanged rather than throwing.
			return;
		}
		
		// Copies the fields into the existing format object instead of keeping the caller's
		// instance, so later changes to aFormat do not affect this variable.
		setWriteFormat(aFormat.getFormat(), aFormat.getWidth(), aFormat.getDecimals() );
	}
	/**
	 * Implements "setWriteFormat", as specified by the IVariable Interface.
	 */
	public void setWriteFormat(int aFormatType, int aWidth, int aDecimals) {
		// Mutates in place; callers holding the result of getWriteFormat see the change.
		fWriteFormat.setFormat(aFormatType, aWidth, aDecimals);
	}

	/**
	 * Implements "getPrintFormat", as specified by the IVariable Interface.
	 */
	public Format getPrintFormat() {
		return fPrintFormat;
	}

	/**
	 * Implements "setPrintFormat", as specified by the IVariable Interface.
	 */
	public void setPrintFormat(Format aFormat) {

		// can't set a null format
		if( aFormat == null ) {
			return;
		}
		
		// Copies the fields as setWriteFormat does; the caller's Format is not kept.
		setPrintFormat(aFormat.getFormat(), aFormat.getWidth(), aFormat.getDecimals() );
	}
	
	/**
	 * Implements "setPrintFormat", as specified by the IVariable Interface.
	 */
	public void setPrintFormat(int aFormatType, int aWidth, int aDecimals) {
		fPrintFormat.setFormat(aFormatType, aWidth, aDecimals);
	}


	/**
	 * Implements "setMissingValues", as specified by the IMissingValues Interface.
	 */
	public void setMissingValues(int aType, IValue aDiscrete1, IValue aDiscrete2, IValue aDiscrete3) {
		fMissingValues.setMissingValues(aType, aDiscrete1, aDiscrete2, aDiscrete3);
	}


	/**
	 * Implements "isMissing", as specified by the IMissingValues Interface.
	 */
	public boolean isMissing(IValue aValue) {
		return fMissingValues.isMissing(aValue);
	}


	/**
	 * Implements "getValueLabel", as specified by the IValueLabelSet Interface.
	 */
	public IValue getValueLabel(String label) 
		throws DEObjectNotFoundException
	{
		// All value label calls delegate to fValueLabelSet, so the duplicate and not-found rules
		// of ValueLabelSet apply here unchanged.
		return fValueLabelSet.getValueLabel( label );
	}

	/**
	 * Implements "getValueLabel", as specified by the IValueLabelSet Interface.
	 */
	public String getValueLabel(IValue value) 
		throws DEObjectNotFoundException
	{
		return fValueLabelSet.getValueLabel( value );
	}
	
	/**
     * Implements "addValueLabel", as specified by the IValueLabelSet Interface.
     */
    public void addValueLabel(IValue value, String label) 
		throws DEDuplicateObjectException
	{
		fValueLabelSet.addValueLabel( value, label );
    }
	
    /**
     * Implements "setValueLabelText", as specified by the IValueLabelSet Interface.
     */
    public void setValueLabelText(IValue value, String text) 
        throws DEObjectNotFoundException
    {
        fValueLabelSet.setValueLabelText( value, text );
    }
    
    /**
	 * Implements "hasValueLabel", as specified by the IValueLabelSet Interface.
	 */
	public boolean hasValueLabel(String label)	{
		return fValueLabelSet.hasValueLabel( label );
	}


	/**
	 * Implements "getValueLabelsIterator", as specified by the IValueLabelSet Interface.
	 */
	public Enumeration getValueLabelsIterator()	{
		return fValueLabelSet.getValueLabelsIterator();
	}


}
