package com.qualara.de.dms;

import com.qualara.de.exceptions.DEDuplicateObjectException;
import com.qualara.de.exceptions.DEObjectNotFoundException;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Default implementation of the IValueLabelSet Interface.
 *
 */
public class ValueLabelSet implements IValueLabelSet, Serializable {

	/**
	 * Message bundle names are built from this prefix, so every exception here reads the bundle
	 * "com.qualara.de.dms.Exceptions".
	 */
	private final String exceptionResource = "com.qualara.de."; //$NON-NLS-1$
    /**
     * Keyed by IValue, holding the ValueLabel for that value; at most one label per value, which
     * addValueLabel enforces.
     */
    Hashtable fLabels = new Hashtable();

	/**
	 * Cache of the last label matched by text; set by hasValueLabel and read back by
	 * getValueLabelObject(String).
	 */
	ValueLabel fLastLookedUpLabel = null;

	/**
	 * Implements "hasValueLabel", as specified by the IValueLabelSet Interface.
	 */
	public boolean hasValueLabel(String label) {

		// Linear scan over all values; the loop stops at the first label whose text matches, so
		// with duplicate texts the first one in hashtable order wins.
		boolean bRetVal = false;

		Enumeration ele = getValueLabelsIterator();	
		while(ele.hasMoreElements() && bRetVal == false) {
			ValueLabel vl = (ValueLabel) fLabels.get((IValue)ele.nextElement());
			if( label.equals(vl.getLabel() ) ) {
				bRetVal = true;
				// Side effect: a later getValueLabelObject(String) relies on this field holding
				// the match found here.
				fLastLookedUpLabel = vl;
			}
		}

	return bRetVal;
	}

	/**
	 * Implements "getValueLabel", as specified by the IValueLabelSet Interface.
	 */
	public IValue getValueLabel(String label) 
		throws DEObjectNotFoundException {
		return getValueLabelObject( label ).getValue();
	}

	/**
	 * Implements "getValueLabel", as specified by the IValueLabelSet Interface.
	 */
	public String getValueLabel(IValue value) 
		throws DEObjectNotFoundException {
		return getValueLabelObject(value).getLabel();
	}
	
	/**
     * Implements "addValueLabel", as specified by the IValueLabelSet Interface.
     */
    public void addValueLabel(IValue value, String label) 
        throws DEDuplicateObjectException {
		addValueLabel(new ValueLabel(value, label));
	}

	/**
	 * Implements "addValueLabel", as specified by the IValueLabelSet Interface.
	 */
	public void addValueLabel(ValueLabel vl) 
		throws DEDuplicateObjectException {

		IValue value = vl.getValue();
		// A second label for the same value is refused rather than replacing the first one.
		ValueLabel existingLabel = (ValueLabel)fLabels.get( value );

		if( null != existingLabel ) {
			Object args[] = {value.toString(), existingLabel.getLabel()};
			throw new DEDuplicateObjectException(this, exceptionResource + "dms.Exceptions",  //$NON-NLS-1$
											  "dup_vlabel", args); //$NON-NLS-1$
		}

		fLabels.put(value, vl);
    }

    /**
     * Implements "setValueLabelText", as specified by the IValueLabelSet Interface.
     */
    public void setValueLabelText(IValue value, String text) throws DEObjectNotFoundException {
        // Checked first so an unknown value reports "no_vlabel_value" here instead of inside
        // getValueLabelObject.
        if(fLabels.containsKey(value)) {
        	getValueLabelObject(value).setLabel(text);
        } else {
        	Object args[] = { new String(value.toString()) };
            throw new DEObjectNotFoundException(this, exceptionResource + "dms.Exceptions",  //$NON-NLS-1$
                                              "no_vlabel_value", args); //$NON-NLS-1$
        }
    }
    
	/**
	 * Implements "getValueLabelsIterator", as specified by the IValueLabelSet Interface.
	 */
	public Enumeration getValueLabelsIterator()	{
		// Returns the IValue keys, not the ValueLabel objects; callers look labels up through get
		// or getValueLabelObject.
		return fLabels.keys();
	}

	/**
	 * Implements "getValueLabelObject", as specified by the IValueLabelSet Interface.
	 */
	public ValueLabel getValueLabelObject(IValue value) 
		throws DEObjectNotFoundException {
		ValueLabel vl = (ValueLabel) fLabels.get(value);
		if( null == vl ) {
			Object args[] = { new String(value.toString()) };
			throw new DEObjectNotFoundException(this, exceptionResource + "dms.Exceptions",  //$NON-NLS-1$
											  "no_vlabel_value", args); //$NON-NLS-1$
		}
		return vl;
	}

	/**
	 * Implements "getValueLabelObject", as specified by the IValueLabelSet Interface.
	 */
	public ValueLabel getValueLabelObject(String label)	
		throws DEObjectNotFoundException {
		
		ValueLabel vl = null;

		// Fast path: a repeat lookup of the same text skips the full scan.
		if( null != fLastLookedUpLabel && label.equals(fLastLookedUpLabel.getLabel() ) ) {
			vl = fLastLookedUpLabel;
		}
		
		if( null == vl ) {

			// hasValueLabel refreshes fLastLookedUpLabel on success, which is why the next line
			// can read it.
			if( !hasValueLabel( label ) ) {
				Object args[] = { new String(label) };
				throw new DEObjectNotFoundException(this, exceptionResource + "dms.Exceptions",  //$NON-NLS-1$
												  "no_vlabel_label", args); //$NON-NLS-1$
			}
			// Valid only because hasValueLabel just returned true and set the cache; reordering
			// these steps would return a stale or null label.
			vl = fLastLookedUpLabel;
		}

		return vl;
	}

	
}
