package com.qualara.rosetta.component.extraction;

/**
 * This class encapsulates the parameters that need to be set for Extraction Build Links
 */
public class ExtractionBuildLinksParameters {

	//Text Links related 	
	private boolean buildLinksTextLinks = false;
	private boolean buildLinksCooccurence = false;
	private boolean buildLinksInclusion = false;
	private boolean buildLinksGeneralize = false;
	private boolean buildLinksSemantic = false;
	private String sTopicTypeName = "";
	/**
	 * Keep this default in step with the value restored in reset.
	 */
	private int iMaxSearchDistance = 4;		// default value : 4
	private boolean isPairing = false;
	private String pairs = ""; //this parameter is used to mark any changes in the underlying pairs used in TLA linking
	private int minCoocNbDocs = 2;	//Don't consider pairs that co-occur in less that this # of docs


	// topic TYPE  default is empty string
	private static String sDefaultTopicTypeName = "";

	/**
	 * Reset object
	 */
	public void reset(){
		buildLinksTextLinks = false;
		buildLinksCooccurence = false;
		buildLinksInclusion = false;
		buildLinksGeneralize = false;
		buildLinksSemantic = false;
		sTopicTypeName = sDefaultTopicTypeName;
		iMaxSearchDistance = 4;
		isPairing = false;
		pairs = "";
		minCoocNbDocs = 2;
	}

	public void setBuildLinksTextLinks(boolean bBuildLinksTextLinks) {
		buildLinksTextLinks = bBuildLinksTextLinks;	
	}

	public boolean getBuildLinksTextLinks() {
		return buildLinksTextLinks;
	}

	public void setTopicTypeName(String sTopicTypeName) {
		this.sTopicTypeName = sTopicTypeName;
	}

	public String getTopicTypeName() {
		return sTopicTypeName;
	}

	/**
	 * indicate when a TLA rebuild may be necessary
	 */
	public boolean needsBuildLinksTextLinks(ExtractionBuildLinksParameters parameters, boolean bTLAEnabled) {
		// A rebuild is needed only when TLA is on, the requested parameters ask for text links,
		// and either this object had none or the topic type differs ignoring case. If either topic
		// type name is null this throws.
		return bTLAEnabled && parameters.getBuildLinksTextLinks() && (!getBuildLinksTextLinks() || 0!=parameters.getTopicTypeName().compareToIgnoreCase(getTopicTypeName()));
	}

	/**
	 * Cooccurence build links
	 */

	public void setBuildLinksCooccurence(boolean bBuildLinksCooccurence) {
		buildLinksCooccurence = bBuildLinksCooccurence;	
	}

	public boolean getBuildLinksCooccurence() {
		return buildLinksCooccurence;
	}
	
	// throw away any co-occurences that are NOT in at least iMinCoocNbDocs
	public int getMinCoocNbDocs()
	{
        return minCoocNbDocs;
	}
	public void setMinCoocNbDocs( int iMinCoocNbDocs )
	{
		minCoocNbDocs = iMinCoocNbDocs;
	}

	/**
	 * Inclusion build links
	 */

	public void setBuildLinksInclusion(boolean bBuildLinksInclusion) {
		buildLinksInclusion = bBuildLinksInclusion;	
	}

	public boolean getBuildLinksInclusion() {
		return buildLinksInclusion;
	}

	/**
	 * Generalization build links
	 */
	public void setBuildLinksGeneralize(boolean bBuildLinksGeneralize) {
		buildLinksGeneralize = bBuildLinksGeneralize;	
	}

    public boolean getBuildLinksGeneralize() {
        return buildLinksGeneralize;
    }

    public boolean getBuildLinksSemantic()
	{
		return buildLinksSemantic;
	}

	public void setBuildLinksSemantic( boolean buildLinksSemantic )
	{
		this.buildLinksSemantic = buildLinksSemantic;
	}
	
	/**
	 * Maximum search distance parameter for build links
	 */

	public int getIMaxSearchDistance() {
		return iMaxSearchDistance;
	}

	public void setIMaxSearchDistance(int searchDistance) {
		iMaxSearchDistance = searchDistance;
	}

	public boolean getIsPairing() {
		return isPairing;
	}

	public void setIsPairing(boolean isPairing) {
		this.isPairing = isPairing;
	}

	private String getPairs() {
		return pairs;
	}

	public void setPairs(String pairs) {
		this.pairs = pairs;
	}

	/**
	 * if this parameter combination needs a build links
	 */
	public boolean needsBuildLink( ExtractionBuildLinksParameters extractionBuildLinksParameters )
	{
		//if we are compatible, then we don't need a build links
		return !isCompatible( extractionBuildLinksParameters );
	}

	/**
	 * Compatibility check: a build link type enabled only in this object is accepted,
	 * all other parameters must be equal
	 */
	public boolean isCompatible( Object obj ){
		// Not symmetric: a link flag set here but clear in obj is accepted, while one clear here
		// but set in obj fails. Every other field must match exactly, and topic type is compared
		// case-sensitively here, unlike in needsBuildLinksTextLinks.
		if( this == obj )
			return true;
		if( obj == null )
			return false;
		if( getClass() != obj.getClass() )
			return false;
		final ExtractionBuildLinksParameters other = (   ExtractionBuildLinksParameters ) obj;
		if( buildLinksCooccurence != other.buildLinksCooccurence )
		{
			if( other.buildLinksCooccurence )
				return false;
		}
		if( buildLinksGeneralize != other.buildLinksGeneralize )
		{
			if( other.buildLinksGeneralize )
				return false;
		}
		if( buildLinksInclusion != other.buildLinksInclusion )
		{
			if( other.buildLinksInclusion )
				return false;
		}
		if( buildLinksSemantic != other.buildLinksSemantic )
		{
			if( other.buildLinksSemantic )
				return false;
		}
		if( buildLinksTextLinks != other.buildLinksTextLinks )
		{
			if( other.buildLinksTextLinks )
				return false;
		}
		
		if( iMaxSearchDistance != other.iMaxSearchDistance )
			return false;
		if( isPairing != other.isPairing )
			return false;

		if( minCoocNbDocs != other.minCoocNbDocs )
			return false;

		if( pairs == null ){
			if( other.pairs != null )
				return false;
		}else if( !pairs.equals( other.pairs ) )
			return false;
		
		if( sTopicTypeName == null ){
			if( other.sTopicTypeName != null )
				return false;
		}else if( !sTopicTypeName.equals( other.sTopicTypeName ) )
			return false;
		return true;
	}




}
