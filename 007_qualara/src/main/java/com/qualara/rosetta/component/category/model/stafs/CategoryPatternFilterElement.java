/*
 * Category element that wraps a master filter and carries a match modality: matching the filter is
 * sufficient for, mandatory for or forbidden in a category match. It also carries an auto-created
 * flag and can be cloned.
 */
package com.qualara.rosetta.component.category.model.stafs;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.category.model.CategoryElement;

@Copyright
@SuppressWarnings("multirules")
public interface CategoryPatternFilterElement extends CategoryElement,
        Cloneable {

    public MasterFilter getPatternFilter();

    public void setPatternFilter(MasterFilter filter);

    public boolean isAutoCreated();

    public void setAutoCreated(boolean value);

    public boolean isSufficientForCategoryMatch();

    public boolean isMandatoryForCategoryMatch();

    public boolean isForbiddenForCategoryMatch();

    public void setSufficientForCategoryMatch(boolean value);

    public void setMandatoryForCategoryMatch(boolean value);

    public void setForbiddenForCategoryMatch(boolean value);

    /**
     * Made public here so copies can be made through the interface, since Object.clone is
     * protected.
     */
    public Object clone() throws CloneNotSupportedException;

}
