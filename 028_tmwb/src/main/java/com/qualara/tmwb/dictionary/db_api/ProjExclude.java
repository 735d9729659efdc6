package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;

import java.io.Serializable;

/**
 * Base class for project exclude terms and types.
 */
@Copyright(value={"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n"})
public class ProjExclude implements Serializable
{
	/** The library this exclude belongs to */
	protected ProjectLibrary library;
    
    /** Check if exclude row is selected */
    private boolean selected = false;
    
    /**
     * Default constructor
     */
    public ProjExclude()
    {
    }
    
    /**
     * Constructor
     * @param a_library Project library this exclude belongs to
     * @param a_selected Is exclude selected
     */
    public ProjExclude(ProjectLibrary a_library, boolean a_selected)
    {
        this.library = a_library;
        this.selected = a_selected;
    }
    
    /**
     * Check if exclude is selected
     * @return True if exclude is selected, false if not
     */
    public boolean isSelected()
    {
        return this.selected;
    }
    
    /**
     * Check if exclude is selected
     * @return True if exclude is selected, false if not
     */
    public boolean getSelected()
    {
        return this.selected;
    }
    
    /**
     * Sets if exclude is selected
     * @param a_selected Is exclude selected
     */
    public void setSelected(boolean a_selected)
    {
        this.selected = a_selected;
    }

    /**
     * Changes if exclude is selected
     * @param a_newSelected New selected state
     */
    public void changeSelected(boolean a_newSelected)
    {
        // The library is flagged as modified only on a real change; a null library is allowed.
        if ((a_newSelected != this.selected) && (this.library != null))
        {
            this.library.setModified(true);
        }
        // The set methods do not mark the library, but the change methods do.
        setSelected(a_newSelected);
    }
    
    /**
     * Get the library this exclude belongs to
     * @return The library this ecxclude belongs to
     */
    public ProjectLibrary getLibrary()
    {
        return library;
    }
    
    /**
     * Set the library this exclude belongs to
     * @param a_library The library this exclude belongs to
     */
    public void setLibrary(ProjectLibrary a_library)
    {
        this.library = a_library;
    }

    /**
     * Changes the library this exclude belongs to
     * @param a_library The library this exclude belongs to
     */
    public void changeLibrary(ProjectLibrary a_library)
    {
        // a_library is dereferenced before the null check, so passing null throws
        // NullPointerException.
        if (!a_library.equals(this.library))
        {
            // When an exclude moves, both the old and the new library are marked modified.
            if (a_library != null)
            {
                a_library.setModified(true);
            }
            if (this.library != null)
            {
                this.library.setModified(true);
            }
        }
        setLibrary(a_library);
    }

}
