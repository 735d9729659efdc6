package com.qualara.rosetta.component.category.classifier;

import java.util.ArrayList;

/**
 * This class acts as a container to store all category creation specification
 * data.
 * 
 */
public class CategoryClassifierSettings extends ClassificationSettings {

	/**
	 * Integer settings default to -1, meaning not set; a caller must treat any negative value as
	 * unset rather than as a real size or count.
	 */
	private int minClusterSize = -1;

	private int maxClusterSize = -1;

	private int minNumberOfClusters = -1;

	private int maxNumberOfClusters = -1;

	/**
	 * Stays -1 until setClusterThreshold is called; the setter accepts any double without a range
	 * check.
	 */
	private double clusterThreshold = -1;

	private int maxCatForATerm = -1; // the maximum number of categories in
										// which a term can be included

	private int maxRelativeFrequencyOfSeed = -1;

	private int minRelativeFrequencyOfSeed = -1;

	/**
	 * Default -1; per the setter's note, a value of -1 falls back to the upper bound held in the
	 * dictionary.
	 */
	private int maxTermCoocFreq = -1;

	/**
	 * True by default, so propagation stops at a node once a category is found unless a caller
	 * turns it off.
	 */
	private boolean pruneCategories = true;

	/**
	 * Holds an OR of Algorithms flags; -1 has every bit set, so a bit test on an unset value
	 * reports every algorithm as chosen.
	 */
	private int algorithm = -1;

	/* hard-coded category type that filtered out. */
	private ArrayList filteredTypes = new ArrayList( 0);

	/**
	 * Defaults to AGGRESSIVE (1); only 1 and 2 are defined, but the setter does not reject other
	 * values.
	 */
	private int semanticNetProfile = Profile.AGGRESSIVE;

	/**
	 * True means derived categories are defined by categories and rules; false means by terms
	 * only.
	 */
	private boolean rulesOrTerms = true;

	/**
	 * Stored as an int, so fractional thresholds such as a Dice score of 0.4 truncate to 0 if
	 * passed in.
	 */
	private int minimumProximityScore = -1;

	private boolean isCoOccurrence = false;

	public double getClusterThreshold() {
		return clusterThreshold;
	}

	public int getMaxClusterSize() {
		return maxClusterSize;
	}

	public int getMaxNumberOfClusters() {
		return maxNumberOfClusters;
	}

	public int getMinClusterSize() {
		return minClusterSize;
	}

	public int getMinNumberOfClusters() {
		return minNumberOfClusters;
	}

	public void setClusterThreshold( double threshold) {
		clusterThreshold = threshold;
	}

	public void setMaxClusterSize( int maxClusterSize) {
		this.maxClusterSize = maxClusterSize;
	}

	public void setMaxNumberOfClusters( int maxNumberOfClusters) {
		this.maxNumberOfClusters = maxNumberOfClusters;
	}

	public void setMinClusterSize( int minClusterSize) {
		this.minClusterSize = minClusterSize;
	}

	public void setMinNumberOfClusters( int minNumberOfClusters) {
		this.minNumberOfClusters = minNumberOfClusters;
	}

	public int getAlgorithm() {
		return algorithm;
	}

	/**
	 * Set the algorithms to be used for category creation
	 * 
	 * @param algorithm
	 *            possible values are: <br>
	 *            {@link Algorithms#INCLUSION} <br>
	 *            {@link Algorithms#SEMANTICS} <br>
	 *            {@link Algorithms#DISTRIBUTION} <br>
	 *            {@link Algorithms#DERIVATION} <br>
	 *            Possible to OR the values, e.g.: <br>
	 *            {@link Algorithms#INCLUSION} |
	 *            {@link Algorithms#DISTRIBUTION} |
	 *            {@link Algorithms#DERIVATION}
	 */
	public void setAlgorithm( int algorithm) {
		// Example: INCLUSION | DISTRIBUTION gives 1 | 4 = 5; no check that only the low four bits
		// are used.
		this.algorithm = algorithm;
	}

	/**
	 * Get an array list on the category types to be filtered out.
	 * @return
	 */
	public ArrayList getFilteredTypes() {
		// Returns the live list, so callers that change it change these settings.
		return filteredTypes;
	}

	/**
	 * Set a (hard-coded) list of category types to be filtered out.
	 */
	public void setFilteredTypes( ArrayList types) {
		// Stores the reference as given; a null here makes getFilteredTypes return null.
		filteredTypes = types;
	}

	public int getSemanticNetProfile() {
		return semanticNetProfile;
	}

	/**
	 * Set the semantic network profile, one of: {@link Profile#AGGRESSIVE} (default) <br>
	 * {@link Profile#CONSERVATIVE}
	 * 
	 * @param semanticNetProfile
	 */
	public void setSemanticNetProfile( int semanticNetProfile) {
		this.semanticNetProfile = semanticNetProfile;
	}

	public int getMaxCatForATerm() {
		return maxCatForATerm;
	}

	public boolean isPruneCategories() {
		return pruneCategories;
	}

	/**
	 * Specify the maximum number of (derived) categories in which a term (or
	 * seed) can be included. Default: not set (-1).
	 * 
	 * @param maxCatForATerm
	 *            The maxCatForATerm to set.
	 */
	public void setMaxCatForATerm( int maxCatForATerm) {
		this.maxCatForATerm = maxCatForATerm;
	}

	/**
	 * Specify if (semantic network) category propagation (path collection) is
	 * to stop at a node when a category is found, which is the case by default.
	 * 
	 * @param pruneCategories
	 */
	public void setPruneCategories( boolean pruneCategories) {
		this.pruneCategories = pruneCategories;
	}

	public int getMaxRelativeFrequencyOfSeed() {
		return this.maxRelativeFrequencyOfSeed;
	}

	public int getMinRelativeFrequencyOfSeed() {
		return this.minRelativeFrequencyOfSeed;
	}

	/**
	 * Specify the maximum total frequency of a (candidate) seed term; if seed
	 * frequency exceeds this threshold, then other seed selection criteria
	 * apply. Used only for certain (frequency-driven) category derivation
	 * criteria. Default: not set (-1);
	 * 
	 * @param maxRelativeFrequencyOfSeed
	 */
	public void setMaxRelativeFrequencyOfSeed(
			int maxRelativeFrequencyOfSeed) {
		this.maxRelativeFrequencyOfSeed = maxRelativeFrequencyOfSeed;
	}

	/**
	 * Specify the minimum total frequency of a (candidate) seed term.
	 * Default: not set (-1).
	 * 
	 * @param minRelativeFrequencyOfSeed
	 */
	public void setMinRelativeFrequencyOfSeed(
			int minRelativeFrequencyOfSeed) {
		this.minRelativeFrequencyOfSeed = minRelativeFrequencyOfSeed;
	}

	public boolean isRulesOrTerms() {
		return rulesOrTerms;
	}

	/**
	 * Specify how a derived category is to be defined if the source cluster
	 * comprises both (predefined) categories and terms (stems). If set to true,
	 * its definition consist of categories and/or predefined category
	 * expressions (i.e. term extraction rules including boolean or proximity
	 * expressions with regard to categories) that lead to those categories,
	 * including any non-predefined member categories (e.g. a derived
	 * sub-category). If set to false, category definitions comprises of terms
	 * (stems) only.
	 * 
	 * @param rulesOrTerms
	 */
	public void setRulesOrTerms( boolean rulesOrTerms) {
		this.rulesOrTerms = rulesOrTerms;
	}

	public int getMinimumProximityScore() {
		return minimumProximityScore;
	}

	/**
	 * When establishing concepts (categories) on the basis of term
	 * co-occurrences (dependencies), need to specify a minimum term-term
	 * proximity score (setting the alorithm and stats are dependent on this);
	 * if term-term score falls below this threshold then no link is established
	 * between the terms. Term-term proximity scores are calculated on the basis
	 * of their frequency and co-occurrence frequency in analyzed or segmented
	 * documents. Customary values: Mutual Information: >> 3 MI-cubed: >> 20
	 * T-score: >> 2 Dice: >> 0.4
	 * 
	 * @param minimumProximityScore
	 */
	public void setMinimumProximityScore( int minimumProximityScore) {
		this.minimumProximityScore = minimumProximityScore;
	}

	public int getMaxTermCoocFreq() {
		return this.maxTermCoocFreq;
	}

	/**
	 * Sets the maximum term-term co-occurrence frequency. if this is set, then
	 * the intersection which satisfies the 'isCoOccurrence' returns false
	 * (refers to no links between two terms) when the co-occurrence frequency
	 * between two terms is above this value, or if set to -1, above the upper
	 * bound specified in the dictionary.
	 * 
	 * @param maxTermCoocFreq
	 */
	public void setMaxTermCoocFreq( int maxTermCoocFreq) {
		this.maxTermCoocFreq = maxTermCoocFreq;
	}

	public void setCoOccurrence( boolean isCoOccurrence) {
		this.isCoOccurrence = isCoOccurrence;
	}

	public boolean isCoOccurrence() {
		return this.isCoOccurrence;
	}

	// ============================================================================================
	// ========================================= Inner Classes
	// =====================================
	// ============================================================================================

	/**
	 * Possible category derivation algorithms, as a 4-bit mask.
	 */
	public static interface Algorithms {
		
		/**
		 * Each constant is a distinct bit (1, 2, 4, 8), so any subset combines with OR and is
		 * tested with AND.
		 */
		public static final int INCLUSION = 1;

		public static final int SEMANTICS = 1 << 1;

		public static final int DISTRIBUTION = 1 << 2;

		public static final int DERIVATION = 1 << 3;
	}

	/**
	 * Profiling semantic network derived categories. CONSERVATIVE: returns only
	 * most plausible (super-)concepts. AGGRESSIVE: yields broadest set of
	 * plausible concepts
	 */
	public static interface Profile {
		
		public static final int AGGRESSIVE = 1;

		public static final int CONSERVATIVE = 2;
	}

}
