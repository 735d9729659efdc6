package com.qualara.rosetta.component;

import com.qualara.copyright.Copyright;

import java.util.LinkedList;
import java.util.List;

/**
 * Base class for all filter. Sets standard matching criteria for subclasses. One of EXACT_MATCH or PARTIAL_MATCH<p>
 * By default subclasses will be match exactly unless the setMatchKind method is called, or this class is instantialized with an integer specifier (MatchKind)
 * 
 *
 */
@Copyright
abstract public class BaseFilter
{
	@Copyright
	public interface MatchKind {
		public static final int PARTIAL_MATCH = 0;
		public static final int EXACT_MATCH = 1;
	}
	

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object arg0){
		if (!(arg0 instanceof BaseFilter)){
			assert(false);
			return false;
		}
		// Filters whose string form is null are never equal, not even to themselves.
		if ((this.toString() == null) || (((BaseFilter) arg0).toString() == null))
			return false;
		return this.toString().equals(((BaseFilter)arg0).toString());
	}

	/**
	 * Override toString method to return a meaningful representation of a filter.
	 *
	 * @return    A String representation of this filter
	 * 
	 * See java.lang.Object.toString
	 */
	public abstract String toString();

	/**
	 * Override hashCode to return a meaningful hashCode of this filter.
	 *
	 * @return    The hash code of this filter's String representation
	 * 
	 * See java.lang.Object.hashCode
	 * 
	 */
	public int hashCode() {
		// The hash is cached on first use, so a filter must not change after it is placed in a
		// hashed collection; a real hash of -1 is recomputed each call.
		if (fHashCode == -1) {
			if (this.toString() != null) {
				fHashCode = this.toString().hashCode();
			} else {
				// Falls back to identity hashing, which can disagree with equals once the string
				// form later becomes non-null.
				fHashCode = super.hashCode();
			}
		}
		return fHashCode;
	}

	public int getMatchKind() {
		return matchKind;
	}

	public void setMatchKind(final int kind) {
		assert (kind==MatchKind.EXACT_MATCH) || (kind == MatchKind.PARTIAL_MATCH);
		matchKind = kind;
	}
	
	/**
	 * Method: returns a list containing all of the elements contained
	 * in this filter.
	 * @return a list of all the terms referenced by this filter
	 */
	public List getElements() {
		List result;
		
		// This branch is never taken, since this cannot be null.
		if (null==this) {
			result = new LinkedList();
		} else if (this instanceof com.qualara.rosetta.component.MatchedPatternFilter) {
			result = new LinkedList();
			MatchedPattern pattern = 
				((MatchedPatternFilter) this).getMatchedPattern();
			
			for (int idx=0; idx<pattern.size(); idx++) {
				result.add(pattern.getTerm(idx));
			}
			
		} else if (this instanceof com.qualara.rosetta.component.LiteralFilter) {
			result = new LinkedList();
			result.addAll(((LiteralFilter)this).getTerms());
		} else if (this instanceof com.qualara.rosetta.component.TypeFilter) {
			result = new LinkedList();
			result.add(((TypeFilter)this).getType());
		} else if (this instanceof com.qualara.rosetta.component.ANDFilter) {
			// Both children must be set, otherwise this throws NullPointerException.
			List left = ((ANDFilter)this).getLeftFilter().getElements();
			List right = ((ANDFilter)this).getRightFilter().getElements();
			// Left and right lists are concatenated, so shared terms appear twice.
			left.addAll(right);
			result = left;
		} else if (this instanceof com.qualara.rosetta.component.ORFilter) {
			List left = ((ORFilter)this).getLeftFilter().getElements();
			List right = ((ORFilter)this).getRightFilter().getElements();
			left.addAll(right);
			result = left;
		} else if (this instanceof com.qualara.rosetta.component.NOTFilter) {
			result = ((NOTFilter)this).getFilter().getElements();
		} else {
			assert(false);
			result = new LinkedList();
		}
			
		
		return result;
	}

	
	protected BaseFilter(){
		matchKind = BaseFilter.MatchKind.EXACT_MATCH;
	}
	
	protected BaseFilter(final int kind){
		matchKind = kind;
		assert(matchKind == MatchKind.EXACT_MATCH || matchKind == MatchKind.PARTIAL_MATCH);
	}

	 private int matchKind;
	 transient private int fHashCode = -1;
}
