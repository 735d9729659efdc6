package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;

import java.io.Serializable;

/**
 * Holds information about what project terms are excluded.
 */
@Copyright(value={"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n"})
public class ProjExcludeTerm extends ProjExclude implements Serializable
{
	/** Term */
    private String term = "";
    
    /** Type to apply exclude search on or null */
	private ProjType type = null;

    /**
     * Default constructor
     */
    public ProjExcludeTerm()
    {
    }

    /**
     * Constructor
     * @param a_library Project library this exclude belongs to
     * @param a_term Term
     * @param a_selected Is exclude selected
     */
    public ProjExcludeTerm(ProjectLibrary a_library, String a_term, 
                           boolean a_selected)
    {
        super(a_library,a_selected);
        
        this.term = a_term;
    }
    
    /**
     * Compares two objects for equality.
     * @param a_obj Object compared to
     * @return <code>true</code> if equal, <code>false</code> if different.
     */
    public boolean equals(Object a_obj)
    {
        if (!(a_obj instanceof ProjExcludeTerm))
        {
            return false;
        }
        ProjExcludeTerm other = (ProjExcludeTerm) a_obj;
        // Two terms are equal only when they are in libraries with the same name and have the same
        // case-sensitive text. other's library must not be null when this one is set.
        if ((this.getLibrary() != null) 
            && (other.getLibrary().getLibraryName().equals(this.getLibrary().getLibraryName())))
        {
            return this.term.equals(other.term);
        }
        return false;
    }
    
    /**
     * Gets the hash code for the object.
     * @return Hash code.
     */
    public int hashCode()
    {
        // The hash uses only the term, which stays consistent with equals because equal objects
        // share the term.
        return term.hashCode();
    }
    
    /**
     * Get the term
     * @return The term
     */
    public String getTerm()
    {
        return this.term;
    }

    /**
     * Set the term
     * @param a_term The term
     */
    public void setTerm(String a_term)
    {
        this.term = a_term;
    }

    /**
     * Changes the term
     * @param a_term The term
     */
    public void changeTerm(String a_term)
    {
        // The comparison ignores case, so a case-only edit replaces the term without marking the
        // library modified.
        if (!a_term.equalsIgnoreCase(this.term))
        {
            if (this.library != null)
            {
                this.library.setModified(true);
            }
        }
        setTerm(a_term);
    } 
    
    /**
     * Get the type of exclude term
     * @return The type
     */
    public ProjType getType()
    {
        return this.type;
    }

    /**
     * Set the type of exclude term
     * @param a_type The type
     */
    public void setType(ProjType a_type)
    {
        this.type = a_type;
    }

    /**
     * Changes the type of exclude term
     * @param a_type The type
     */
    public void changeType(ProjType a_type)
    {
        // Passing a null type throws NullPointerException, even though the type field may start as
        // null.
        if (!a_type.equals(this.type))
        {
            if (this.library != null)
            {
                this.library.setModified(true);
            }
        }
        setType(a_type);
    } 
}
