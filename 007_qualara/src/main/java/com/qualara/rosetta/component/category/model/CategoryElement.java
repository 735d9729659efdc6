package com.qualara.rosetta.component.category.model;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryManager;

import java.io.Serializable;

/**
 * The interface defines a category element containing the category
 * rules and/or specific list of unique ids.
 *
 */
@Copyright()
public interface CategoryElement extends Serializable, Cloneable {
	
	/**
	 * Get CoID 
	 */
	String getId();

	/**
	 * Set CoID 
	 */
	void setId(String id);
	
	/**
	 * Sets the text to be displayed for this category element
	 */
	public void setDisplayText(String s);
	
	/**
	 * Returns the display text for this category element
	 */
	public String getDisplayText();
	
	/**
	 * Get parent ptr.
	 */
	public Category getParent();
	
	/**
	 * Set the parent category for this element.
	 */
	public void setParent(Category parent);
	
	/**
	 * The category element may be a result of a category build or have
	 * been manually added by an end user.
	 */
	public boolean isAutoCreated();

	/**
	 * Set the category element as having been built or not.
	 */
	public void setAutoCreated(boolean autoCreated);
	
	/**
	 * Create a unique name for the category and return it. 
	 * @param mgr from which to check for duplicates 
	 */
	String createUniqueName(CategoryManager mgr);

	/**
	 * Clone this instance of the CategoryElement
	 */
	public Object clone() throws CloneNotSupportedException;
	
	/**
	 * Copy this instance of the CategoryElement
	 */
	public Object copy();
	
	/**
	 * Declared again so implementations must supply their own text form instead of Object's
	 * default.
	 */
	public String toString();

	/**
	 * Set the application ID.  This is used to uniquely identify the application
	 * element by all applications writing to and reading from the corpus.
	 */
	 public void setApplicationID(int applicationId);
	
}
