package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;

import java.io.Serializable;

/**
 * Holds information about what project types are excluded.
 */
@Copyright(value={"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n"})
public class ProjExcludeType extends ProjExclude implements Serializable
{    
    /** Type */
    private ProjType type;

    /**
     * Default constructor
     */
    public ProjExcludeType()
    {
    }

    /**
     * Constructor
     * @param a_library Project library this exclude belongs to
     * @param a_type Exclude type name
     * @param a_selected Is exclude selected
     */
    public ProjExcludeType(ProjectLibrary a_library, ProjType a_type, 
                           boolean a_selected)
    {
        super(a_library,a_selected);
        
        this.type = a_type;
    }
    
    /**
     * Compares two objects for equality.
     * @param a_obj Object compared to
     * @return <code>true</code> if equal, <code>false</code> if different.
     */
    public boolean equals(Object a_obj)
    {
        if (!(a_obj instanceof ProjExcludeType))
        {
            return false;
        }
        ProjExcludeType other = (ProjExcludeType) a_obj;
        // Equality uses only the type, not the library or selection. The type must be non-null,
        // and hashCode is not overridden.
        return this.type.equals(other.type);
    }
    
    /**
     * Get the type
     * @return The type
     */
    public ProjType getType()
    {
        return type;
    }

    /**
     * Set the type
     * @param a_type The type
     */
    public void setType(ProjType a_type)
    {
        this.type = a_type;
    }

}
