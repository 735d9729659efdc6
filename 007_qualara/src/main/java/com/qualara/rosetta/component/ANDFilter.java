package com.qualara.rosetta.component;

import com.qualara.copyright.Copyright;

/**
 * An ANDFilter combines two filters and only returns items which evaluate true
 * on both its filters. ANDFilters can contain other ANDFilters to create a
 * complex query, but these queries by default match on the whole document.
 *
 */
@Copyright
public class ANDFilter
    extends BaseFilter
{

    private BaseFilter leftFilter = null;
    private BaseFilter rightFilter = null;
    transient private String fStringValue = null;

    public ANDFilter(){
    }

    public ANDFilter(BaseFilter left,BaseFilter right){
        this.leftFilter = left;
        this.rightFilter = right;
    }

    /**
     * Override toString method to return a meaningful representation of this ANDFilter
     *
     * @return    A String representation of this ANDFilter, or null if either filter is missing
     *
     * See java.lang.Object.toString
     */
    public java.lang.String toString()
    {
		// The string is cached, so a later change to either child or the match kind is not
		// reflected once a value has been stored.
		if (null == fStringValue) {
			StringBuffer sb = new StringBuffer();
			if (getMatchKind() == BaseFilter.MatchKind.PARTIAL_MATCH){
				sb.append('P');
			} else if (getMatchKind() == BaseFilter.MatchKind.EXACT_MATCH) {
				sb.append('E');
			} else{
				assert(false);
			}
			if (null != this.leftFilter) {
				sb.append(this.leftFilter.toString());
			}
			sb.append("&");
			if (null != this.rightFilter) {
				sb.append(this.rightFilter.toString());
			}
			fStringValue = sb.toString();
			// With a missing child nothing is cached and null is returned, so equals treats the
			// filter as unequal to everything and it will be rebuilt on the next call.
			if ((null == this.leftFilter) || (null == this.rightFilter))
				fStringValue = null;
		}
        return fStringValue;
    }

	public BaseFilter getLeftFilter() {
		return leftFilter;
	}

	public void setLeftFilter(BaseFilter filter) {
		leftFilter = filter;
	}
    
    public BaseFilter[] getFilters() {
        BaseFilter filters[] = new BaseFilter[2];
        
        filters[0] = this.getLeftFilter();
        filters[1] = this.getRightFilter();
        
        return filters;
    }

    /**
     * Expects at least two elements; a shorter array throws, and extra elements are ignored.
     */
    public void setFilters(BaseFilter[] array) {
        this.setLeftFilter(array[0]);
        this.setRightFilter(array[1]);
    }
    
	/**
	 * Fills left first; every later call overwrites the right filter, so a third add replaces the
	 * second.
	 */
	public void addFilter(BaseFilter b)
	{
		if (null == leftFilter)
			setLeftFilter(b);
		else
			setRightFilter(b);
	}

	public void setRightFilter(BaseFilter extensionFilter) {
		rightFilter = extensionFilter;
	}

	public BaseFilter getRightFilter() {
		return rightFilter;
	}
}
