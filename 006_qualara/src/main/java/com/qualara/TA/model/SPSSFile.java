/*
 * Holds the header fields and the variable list of an SPSS data file. Variables keep their
 * insertion order and are looked up by a 0-based index. Their sizes are counted in 8-byte units.
 */
package com.qualara.TA.model;

import java.util.Hashtable;
import java.util.Vector;

public class SPSSFile {
    int fRecordTypeCode;
    int fFileLayoutCode;
    int fCompressionSwitch;
    int fNumberOfVariables;
    int fCaseSize;
    double fCompressionBias;
    int fWeightVarIndex; //Index of variable list used for weighting cases
    int fNumberOfCases;  //  Number of cases in the file
    Vector fVariables = new Vector(); 
    /**
     * The keys are the 1-based positions of the variables, as Integer, and the values are the
     * variable names; the map does not go from names to indexes.
     */
    Hashtable fNamesToIndex = new Hashtable();
    Vector fCase;
    
    
    public void AddVariable( SPSSVariable aVar )
    {
        fVariables.addElement(aVar);
        // keyed by the variable's 1-based position
        fNamesToIndex.put(new Integer(fVariables.size()),aVar.GetName());
    }
    
    public void SetExtendedVariableName( String aFilePart, String aFileVar)
    {
        
    }
    
    /**
     * Returns the stored header field, not a count taken from fCase.
     */
    public int GetNumberOfCases()
    {
        return fNumberOfCases; 
    }
    
    public int GetNumberOfVariables()
    {
        return fVariables.size();
    }
    
    /**
     * aVarIndex is 0-based, unlike the keys in fNamesToIndex; an index out of range makes
     * elementAt throw ArrayIndexOutOfBoundsException.
     */
    public SPSSVariable GetVariable( int aVarIndex )
    {
        return (SPSSVariable) fVariables.elementAt(aVarIndex); 
    }
    
    /**
     * Converts fSize from 8-byte units to bytes, so an fSize of 3 gives 24.
     */
    public int GetVariableSizeInBytes( int aVarIndex )
    {
        return ((SPSSVariable) fVariables.elementAt(aVarIndex)).fSize * 8; 
    }
    
    public int GetVariableSizeInOBS( int aVarIndex )
    {
        return ((SPSSVariable) fVariables.elementAt(aVarIndex)).fSize ; 
    }
    
    
}
