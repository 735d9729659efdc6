/*
 * Wraps a ProjPattern with an index and builds display text and a term list from the pattern's
 * component array. Expression components contribute their expression and type components their
 * type name, while gap components contribute no text. toString joins the pieces with "~". getTerms
 * refills one reused Vector, and getTermElement reads that Vector, so it needs getTerms to have
 * been called first.
 */
package com.qualara.tmwb.dictionary.editor.dataClasses;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjPattern;
import com.qualara.tmwb.dictionary.db_api.ProjPatternComponent;
import com.qualara.tmwb.dictionary.db_api.ProjPatternExpressionComponent;
import com.qualara.tmwb.dictionary.db_api.ProjPatternGapComponent;
import com.qualara.tmwb.dictionary.db_api.ProjPatternTypeComponent;

import java.util.Vector;

/**
 * PatternDataClass<BR>
 * 
 * Pattern data wrapper class.
 */

@Copyright( "\r\n" +
       		"\r\n" +
       		"Licensed Materials - Property of IBM\r\n" +
       		"\r\n" +
       		"IBM SPSS Products: Text Analytics\r\n" +
       		"\r\n" +
       		"(C) Copyright IBM Corp. 2003, 2011\r\n" +
       		"\r\n" +
       		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
       		"Schedule Contract with IBM Corp.\r\n" +
       		"\r\n" +
       		"" )
public class PatternDataClass 
{
    // Private Member Variables
    
	/**
	 * The corresponding ProjPattern object.
	 */
	private ProjPattern fPattern;
	
	/**
	 * Vector of terms.
	 */
	private Vector vTerms       = new Vector( 10 );
	
	private String sOutputPattern = null;
	
	private boolean bMatchTerms = false;
	
	/**
	 * The index.
	 */
	private int fIndex;
	
	/**
	 *  Constructs a PatternDataClass.
	 */
	public PatternDataClass ()
    {
		// The default instance wraps a newly built ProjPattern with fixed empty-string, null and
		// boolean arguments, rather than leaving the pattern null, so the other methods can call
		// into it.
		this.fPattern = new ProjPattern ( "", null, "", true, false, "", "" );
		// The default index is 1; the other constructor takes whatever index it is given.
		this.fIndex = 1;
	} // Constructor
	
	/**
	 *  Constructs a PatternDataClass with the given ProjPattern.
	 */
	public PatternDataClass ( ProjPattern projectPattern, int patternIndex )
    {
		this.fPattern = projectPattern;
		this.fIndex = patternIndex;
	} // Constructor
	
	/**
	 * Returns the corresponding ProjPattern object.
	 */
	public ProjPattern getPattern ()
    {
		return fPattern;
	} // getPattern
	
	/**
	 * Returns the index.
	 */
	public int getIndex ()
    {
		return fIndex;
	} // getIndex
	
	/**
	 * Sets the index.
	 */
	public void setIndex ( int index )
    {
		this.fIndex = index;
	} // setIndex
	
	@Override
    public String toString ()
    {
        // Local Variables

		StringBuffer   sbValue   = new StringBuffer();
		
		// The component array is fetched again on every iteration and for the separator check, so
		// each call must return the same array length.
		for ( int ii = 0; ii < fPattern.getPatternComponents().length; ii++ )
		{
			ProjPatternComponent projComponent = 
						fPattern.getPatternComponents()[ ii ];
			
			if ( projComponent instanceof ProjPatternExpressionComponent )
            {
			    ProjPatternExpressionComponent exprComponent = 
			        ( ProjPatternExpressionComponent ) projComponent;
			    
			    sbValue.append( exprComponent.getExpression() );
			}
			else if ( projComponent instanceof ProjPatternGapComponent )
            {
			    // gaps add no text
			}
			else if ( projComponent instanceof ProjPatternTypeComponent )
            {
			    ProjPatternTypeComponent typeComponent = 
			        ( ProjPatternTypeComponent ) projComponent;
			    
			    sbValue.append( typeComponent.getTypename() );
			}
			else
			{
			    // This check only runs when assertions are enabled. Otherwise an unknown component
			    // adds no text and still gets a separator.
			    assert( false ) : "ERROR: Unknown pattern componenttype.";
			}
			
			// A separator follows every component except the last, including gaps. So [expr "a",
			// gap, type "T"] gives "a~" then "a~~" then "a~~T". An empty component array gives "".
			if ( ii < ( fPattern.getPatternComponents().length - 1 ) )
            {
			    sbValue.append( "~" );
			}
		}
		
		return sbValue.toString();
		
    } // toString
	
	/**
	 * Returns the pattern name.
	 */
	public String getName ()
	{
		return fPattern.getPatternName();
	} // getName
	
	/**
	 * Returns a Vector of term strings.
	 */
	public Vector getTerms ()
	{
	    // The same Vector is cleared and refilled, so a Vector returned by an earlier call changes
	    // too. Gaps are skipped, so term positions drift from component positions. For [expr "a",
	    // gap, type "T"], "T" is term 1 but component 2.
	    vTerms.clear();
	    
	    for ( int ii = 0; ii < fPattern.getPatternComponents().length; ii++ )
		{
			ProjPatternComponent projComponent = 
						fPattern.getPatternComponents()[ ii ];
			
			if ( projComponent instanceof ProjPatternExpressionComponent )
            {
			    ProjPatternExpressionComponent exprComponent = 
			        ( ProjPatternExpressionComponent ) projComponent;
			    
			    String sExpression = exprComponent.getExpression();
			    
			    vTerms.add( sExpression );
			}
			else if ( projComponent instanceof ProjPatternGapComponent )
            {
			    // gaps add no term
			}
			else if ( projComponent instanceof ProjPatternTypeComponent )
            {
			    ProjPatternTypeComponent typeComponent = 
			        ( ProjPatternTypeComponent ) projComponent;
			    
			    String sTypeName = typeComponent.getTypename();
			    
			    vTerms.add( sTypeName );
			}
		}
	    
		return vTerms;
	} // getTerms
	
	/**
	 * Returns a term string based on the Vector index.
	 */
	public String getTermElement ( int ii )
	{
		// Reads the cached list from the last getTerms call. Before the first call the list is
		// empty, and any index throws ArrayIndexOutOfBoundsException. The index counts terms, not
		// components.
		return (String) vTerms.elementAt( ii );
	} // getTermElement
	
	/**
	 * Returns a role string based on the ProjPatternComponent index.
	 */
	public String getRoleElement ( int ii )
	{
		// The index counts components, gaps included. The range check only runs with assertions
		// enabled; otherwise a bad index fails at the array access.
		assert( ii >= 0 && ii < fPattern.getPatternComponents().length );
		
		return fPattern.getPatternComponents()[ ii ].getRole();
	} // getRoleElement
	
} // PatternDataClass
