package com.qualara.rosetta.component.textmodel;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;
import java.util.List;

/**
 * A category bean which resides in the data dictionary section in a text model.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class XCategoryBean {
	
    /**
     * Returns the live list, so changes by the caller alter this category directly.
     */
    public List getXCategoryElements(){
        return _categoryElements;
    }
    public void setXCategoryElements(List categoryElements){
    	// The caller's list is kept as is; null makes addXCategoryElement throw
    	// NullPointerException.
    	_categoryElements = categoryElements;
    }
    public void addXCategoryElement(XCategoryElementBean b){
    	// Appends straight to the field, so order of calls sets element order and duplicates are
    	// kept.
    	_categoryElements.add(b);
    }
    
	/**
	 * Raw list of XCategoryElementBean entries, empty at first; the accessors above use it before
	 * its declaration, which Java allows for fields.
	 */
	protected List _categoryElements = new ArrayList();
	/**
	 * a string referring to the category.
	 */
	protected String _name;

	/**
	 * the label of the category.
	 */
	protected String _label;

	/**
	 * annotation
	 */
	protected String _annotation;

	/**
	 * Learning algorithm
	 */
	protected String _creationAlgorithm;

	/**
	 * category whether is validated
	 */
	protected boolean _validated;

	/**
	 * category modified time
	 */
	protected long _modifiedTime;

	/**
	 * category creation time
	 */
	protected long _creationTime;

	/**
	 * Category code
	 */
	protected String _code;

	/**
	 * Gets the name of this category.
	 * <p/>
	 * @return the name of this category.
	 */
	public String getName() {
		return _name;
	}

	/**
	 * Sets the name of this category.
	 * <p/>
	 * @param name the name of this category.
	 */
	public void setName(String name) {
		_name = name;
	}

	/**
	 * Gets the label for this category.
	 * <p/>
	 * @return the label for this category.
	 */
	public String getLabel() {
		return _label;
	}

	/**
	 * Sets the label for this category.
	 * <p/>
	 * @param label the label of this category
	 */
	public void setLabel(String label) {
		_label = label;
	}

	/**
	 * Gets the annotation for this category.
	 * <p/>
	 * @return the annotation for this category.
	 */
	public String getAnnotation() {
		return _annotation;
	}

	/**
	 * Sets the annotation for this category.
	 * <p/>
	 * @param annotation the annotation for this category
	 */
	public void setAnnotation(String annotation) {
		_annotation = annotation;
	}

	/**
	 * Gets the creationAlgorithm for this category.
	 * <p/>
	 * @return the creationAlgorithm for this category.
	 */
	public String getCreationAlgorithm() {
		return _creationAlgorithm;
	}

	/**
	 * Sets the creationAlgorithm for this category.
	 * <p/>
	 * @param creationAlgorithm the creationAlgorithm for this category
	 */
	public void setCreationAlgorithm(String creationAlgorithm) {
		_creationAlgorithm = creationAlgorithm;
	}

	/**
	 * check whether the category is validated
	 * <p/>
	 * @return boolean state
	 */
	public boolean isValidated() {
		return _validated;
	}

	/**
	 * Set validated
	 * <p/>
	 * @param validated validated state
	 */
	public void setValidated(boolean validated) {
		_validated = validated;
	}

	/**
	 * Gets the code of this category.
	 * <p/>
	 * @return the category code
	 */
	public String getCode() {
		return _code;
	}

	/**
	 * Sets the code of this category.
	 * <p/>
	 * @param code the category code
	 */
	public void setCode(String code) {
		_code = code;
	}

	/**
	 * Gets the creation time
	 * <p/>
	 * @return the creation time of the category
	 */
	public long getCreationTime() {
		// Returns 0 for a category whose creation time was never set.
		return _creationTime;
	}

	/**
	 * Sets the creation time
	 * <p/>
	 * @param creationTime the creation time of the category
	 */
	public void setCreationTime(long creationTime) {
		_creationTime = creationTime;
	}
	
	/**
	 * Gets the modification time
	 * <p/>
	 * @return the modification time of the category
	 */
	public long getModifiedTime() {
		return _modifiedTime;
	}

	/**
	 * Sets the modification time
	 * <p/>
	 * @param modifiedTime the modification time of the category
	 */
	public void setModifiedTime(long modifiedTime) {
		_modifiedTime = modifiedTime;
	}
}
