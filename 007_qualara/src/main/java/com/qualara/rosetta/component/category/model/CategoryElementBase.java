/*
 * Holds the state shared by category elements: id, scoring id, display text, auto-created flag and
 * a weak link to the owning category, with clone and a copy that needs no checked exception built
 * on top of it.
 */
package com.qualara.rosetta.component.category.model;

import com.qualara.copyright.Copyright;

import java.lang.ref.WeakReference;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Simple implementation of a category element
 */
@Copyright()
public abstract class CategoryElementBase implements CategoryElement {
	
	private String id;
	
	private String scoringId = "";

	/**
	 * Weak so an element does not keep a removed category alive; once the category is collected,
	 * getParent returns null.
	 */
	private WeakReference parentCategoryRef;

	private boolean autoCreated = false;
		
	private String displayText = "";
	
	public void setScoringID(String scoringId) {
		this.scoringId = scoringId;
	}

	public String getScoringID() {
		return scoringId;
	}

	public String getDisplayText() {
		return displayText;
	}
	
	public void setDisplayText(String s) {
		displayText = s;
	}

	/**
	 * Get CoID 
	 */
	public String getId() {
		return id;
	}

	/**
	 * Set CoID 
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @see com.qualara.rosetta.component.category.model.CategoryElement#isAutoCreated()
	 */
	public boolean isAutoCreated() {
		return autoCreated;
	}

	/**
	 * @see com.qualara.rosetta.component.category.model.CategoryElement#setAutoCreated(boolean)
	 */
	public void setAutoCreated(boolean autoCreated) {
		this.autoCreated = autoCreated;
	}
	
	/**
	 * Get parent ptr.
	 */
	public Category getParent() {
		// Null both before setParent is first called and after the referenced category has been
		// garbage collected.
		if (parentCategoryRef != null) {
			return (Category)parentCategoryRef.get();	
		}
		return null;
	}
	
	public void setParent(Category category) {
		parentCategoryRef = new WeakReference(category);
	}

	/**
	 * Clones this instance of the category element
	 */
	public synchronized Object clone() throws CloneNotSupportedException {
		// Object.clone already copies every field shallowly, so the copy shares this element's
		// parent reference and scoring id.
		CategoryElementBase copy = (CategoryElementBase)super.clone();
		copy.autoCreated = this.autoCreated;
		copy.id = this.id;
		copy.displayText = this.displayText;
		return copy;
	}
	
	/**
	 * Use this clone implementation if you don't want to have to catch a checked
	 * exception.
	 */
	public synchronized Object copy() {
		// Returns null if clone throws; the failure is only logged at debug level, so callers must
		// check for null.
		Object object = null;
		try {
			object = clone();
		}
		catch (CloneNotSupportedException e) {
			Logger log = LogManager.getLogger(getClass().getName());
			log.debug("", e);
		}
		
		return object;
	}

}
