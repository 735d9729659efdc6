package com.qualara.TA.model;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The value label set keeps all the labels for a specific set of variables
 */
public class SPSSValueLabelSet {
    /**
     * Used for access to the data
     */
    DataSet fDataset;
    
    /**
     * The various labels
     */
    Hashtable   fLabels;

    /**
     * Used when reading the stuff
     */
    Vector      fVariableIndices;

    /**
     * Used when reading the stuff
     */
    Vector      fTempBuffers;

    /**
     * Used when reading the stuff
     */
    Vector      fTempLabels;

    /**
     * Whether the hash table has been set up
     */
    boolean     fInit;

    /**
     * Initialize the dudes. Labels will be added later.
     */
    public SPSSValueLabelSet ( DataSet dataSet)
    {
        fDataset = dataSet;
        fLabels           = new Hashtable ( );
        fVariableIndices  = new Vector    ( );
        fTempBuffers      = new Vector    ( );
        fTempLabels       = new Vector    ( );
    }

    /**
     * Is this labelset used by a specific variable
     */
    public boolean WorksWith ( int varIndex )
    {
        // Expects a 0-based index, matching what NewVariableIndex stores.
        return fVariableIndices.contains ( new Integer ( varIndex ) );
    }

    /**
     * Set up the hashtable with keys/values
     */
    public void SetupHashTable ( int firstIndex )
    {
        /*
         *  First we read the temp values & string into the keys/values
         *
         */
        if ( fInit == false )
        {
            fInit = true;

            Object  key;

            boolean isStringType;
            int     i,val;
            byte [] buffer;

            // The first variable index decides whether keys are strings or doubles, for every
            // label in the set. Indices arrive 1-based, hence the -1.
            isStringType = fDataset.IsVariableString ( firstIndex - 1 );
            key = null;
            
            val = fTempBuffers.size ( );
            
            for ( i = 0 ; i < val ; i ++ )
            {
                buffer  = (byte [])fTempBuffers.elementAt ( i );
                
                if ( isStringType )
                {
                    // String keys are the 8 value bytes, decoded with the platform charset and
                    // trimmed.
                    key     = (new String ( buffer, 0, 8 )).trim ( );
                }
                else
                {
                    // Numeric keys are Doubles, so LabelFromValue needs a Double of the same
                    // value.
                    key     = new Double ( FileUtilities.FlipBytes ( 
                                                FileUtilities.DoubleFromBuffer  ( buffer, 0 ) ) );
                }
                
                // With a duplicate key, the later label replaces the earlier one.
                fLabels.put ( 
                    key, 
                    fTempLabels.elementAt ( i )
                );
            }
            
            fTempBuffers.removeAllElements ( );
            fTempLabels.removeAllElements ( );
            
            // After setup the temp vectors are gone, so every NewLabel call must come before the
            // first NewVariableIndex.
            fTempBuffers  = null;
            fTempLabels   = null;
        }
    }
    
    /**
     * A new variable index. The index passed in is 1-based,
     * it is stored 0-based.
     */
    public void NewVariableIndex ( int index )
    {
        // Converts the pending labels on the first call only.
        SetupHashTable ( index );

        fVariableIndices.addElement ( new Integer ( index - 1 ) );
    }

    /**
     * A new label for keys
     */
    public void NewLabel ( String label, byte [] buf )
    {
        fTempBuffers  .addElement ( buf );
        fTempLabels   .addElement ( label );
    }

    /**
     * Which label for this specific key ?
     */
    public String LabelFromValue ( Object key )
    {
        return (String)fLabels.get ( key );
    }

    /**
     * Get all labels in a hash table
     */
    public Hashtable getLabels (  )
    {
        return fLabels;
    }
}
