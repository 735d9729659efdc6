package com.qualara.rosetta.component;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.classifier.ExtendClassifierSpec;
import com.qualara.rosetta.component.category.classifier.FrequencyClassifierSpec;
import com.qualara.rosetta.component.category.classifier.LinguisticClassifierSpec;

/**
 * The representation of the XDoc Category view.  It holds the linguistic,
 * extend and frequency classifier specs, each created lazily on first access.
 * 
 *
 */

@Copyright
public class CategoryView extends Question {
	
	/* ************************************
	 * CONSTRUCTORS
	 * ************************************
	 */
	
	/**
	 * Trivial constructor for base XDoc Category view
	 */
	public CategoryView() {
		super();
	}
	
	
	/**
	 * @param applicationID application ID associated with this view
	 */
	public CategoryView(int applicationID) {
		// Views built with this constructor carry the "CATEGORY_VIEW" type; subclasses pass their
		// own through the three-argument form.
		super(applicationID, "CATEGORY_VIEW");
	}
	
	/**
	 * Constructor specifying non-default viewtype (for subclasses).
	 * @param applicationID application ID associated with this view
	 * @param viewType view type 
	 */
	public CategoryView(int applicationID, String viewType) {
		super(applicationID, viewType);
	}
	
	/* ************************************
	 * METHODS
	 * ************************************
	 */


	public LinguisticClassifierSpec getLinguisticClassifierSpec() {
		// Created on first access with this view and its application ID; not synchronized, so
		// concurrent first calls may build two specs.
		if (null == linguisticClassifierSpec) {
			linguisticClassifierSpec = 
				new LinguisticClassifierSpec(this,applicationID);

		}
		return linguisticClassifierSpec;
	}

	public ExtendClassifierSpec getExtendClassifierSpec() {
		if (null == extendClassifierSpec) {
			extendClassifierSpec = new ExtendClassifierSpec(this,applicationID);

		}
		return extendClassifierSpec;
	}

	public FrequencyClassifierSpec getFrequencyClassifierSpec() {
		if (null == frequencyClassifierSpec) {
			// Unlike the other two specs, this one does not take the view or application ID.
			frequencyClassifierSpec = new FrequencyClassifierSpec(true);
		}
		return frequencyClassifierSpec;
	}

    public void setLinguisticClassifierSpec(
            LinguisticClassifierSpec linguisticClassifierSpec) {
        this.linguisticClassifierSpec = linguisticClassifierSpec;
    }

    public void setExtendClassifierSpec(
            ExtendClassifierSpec extendClassifierSpec) {
        this.extendClassifierSpec = extendClassifierSpec;
    }

    public void setFrequencyClassifierSpec(
            FrequencyClassifierSpec frequencyClassifierSpec) {
        this.frequencyClassifierSpec = frequencyClassifierSpec;
    }

    /* (non-Javadoc)
     * @see com.qualara.rosetta.component.Question#dispose()
     */
    @Override
    public void dispose() {
        // Clearing the specs only makes the getters build fresh defaults on the next call; it does
        // not call the superclass dispose.
        this.linguisticClassifierSpec = null;
        this.extendClassifierSpec = null;
        this.frequencyClassifierSpec = null;
    }
    
    /* ************************************
     * ATTRIBUTES
     * ************************************
     */
	
	private LinguisticClassifierSpec linguisticClassifierSpec;
	private ExtendClassifierSpec extendClassifierSpec;
	private FrequencyClassifierSpec frequencyClassifierSpec;


}
