/*
 * Shared base for pattern filter elements that holds the master filter and one modality code, so
 * the three match flags cannot be true together. Each setter stores its own modality constant, and
 * the matching query compares against it. The unique name is derived from the filter through
 * CategoryFactory. copy goes through clone, and the copy shares the filter object.
 */
package com.qualara.rosetta.component.category.model.stafs;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.category.model.CategoryElementBase;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Copyright
@SuppressWarnings("multirules")
public abstract class CategoryPatternFilterElementBase extends
	CategoryElementBase implements CategoryPatternFilterElement {

    /**
     * Used only by copy to record a failed clone.
     */
    private static Logger logger = LogManager
    .getLogger(CategoryPatternFilterElementBase.class.getName());

    @Copyright
    public interface Modality {
	/**
	 * Modality codes kept in the modality field; only these three values are ever stored there.
	 */
	public static final int SUFFICIENT = 1;
	public static final int MANDATORY = 2;
	public static final int FORBIDDEN = 3;
    }

    private MasterFilter patternFilter;

    /**
     * New elements count as sufficient. Because one int holds the state, exactly one of the three
     * is-methods returns true at any time.
     */
    private int modality = Modality.SUFFICIENT;

    public MasterFilter getPatternFilter() {
	return patternFilter;
    }

    public void setPatternFilter(MasterFilter filter) {
	patternFilter = filter;
    }

    /** {@inheritDoc} */
    public boolean isForbiddenForCategoryMatch() {

	return Modality.FORBIDDEN == modality;
    }

    /** {@inheritDoc} */
    public boolean isMandatoryForCategoryMatch() {

	return Modality.MANDATORY == modality;
    }

    /** {@inheritDoc} */
    public boolean isSufficientForCategoryMatch() {

	return Modality.SUFFICIENT == modality;
    }

    /** {@inheritDoc} */
    public void setForbiddenForCategoryMatch(boolean value) {

	modality = Modality.FORBIDDEN;
    }

    /** {@inheritDoc} */
    public void setMandatoryForCategoryMatch(boolean value) {

	modality = Modality.MANDATORY;
    }

    /** {@inheritDoc} */
    public void setSufficientForCategoryMatch(boolean value) {

	modality = Modality.SUFFICIENT;
    }

    /**
     * Default implementation returns the name built from the pattern filter.
     */
    @Override
    public String createUniqueName(CategoryManager categoryManager) {

	// createFilterName joins the filter's terms and type names with "+" and wraps types in angle
	// brackets, so a term "a" followed by type "B" gives "a+<B>".
	return CategoryFactory.createFilterName(patternFilter);
    }

    public synchronized Object clone() throws CloneNotSupportedException {

	CategoryPatternFilterElementBase copy =
	    (CategoryPatternFilterElementBase) super.clone();
	// The filter reference is shared rather than duplicated, so the copy and the original point to
	// the same MasterFilter.
	copy.modality = modality;
	copy.patternFilter = patternFilter;

	return copy;
    }

    /** {@inheritDoc} */
    @Override
    public synchronized Object copy() {
	CategoryPatternFilterElementBase copy = null;

	try {
	    copy = (CategoryPatternFilterElementBase) this.clone();
	} catch (CloneNotSupportedException e) {

        // On failure only the stack trace is logged, and copy returns null.
        logger.error(e.getStackTrace());
	}

	return copy;
    }

    /**
     * The default implementation does nothing.
     * 
     * @see
     * com.qualara.rosetta.component.category.model.CategoryElement#setApplicationID(int)
     */
    public void setApplicationID(int applicationID) {

    }

}
