package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;

import java.io.Serializable;

/**
 * Internal representation of a pattern.
 */
@Copyright(value={"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n"})
public class ProjPattern implements Serializable
{
    /** The pattern name */
    private String patternName;
    
    /** The library the pattern belongs to */
    private ProjectLibrary library;
    
    /** The type */
    private String typeName;

    /** Check if pattern is ordered */
    private boolean ordered;
    
    /** Check if pattern is selected */
    private boolean selected;

    /** Rule annotation */
    private String annotation;

    /** Output pattern */
    private String outputPattern;

    /** Components */
    private ProjPatternComponent[] components; 
    
    /**
     * Default constructor
     */
    public ProjPattern()
    {
    }

    /**
     * Constructor
     * @param a_patternName Pattern name
     * @param a_library Project library this pattern belongs to
     * @param a_typeName Pattern type name
     * @param a_ordered Is pattern ordered
     * @param a_selected Is pattern selected
     * @param a_annotation Rule annotatio
     * @param a_outputPattern Output pattern
     */
    public ProjPattern(String a_patternName, ProjectLibrary a_library,
                       String a_typeName,
                       boolean a_ordered, boolean a_selected, String a_annotation, 
                       String a_outputPattern)
    {
        this.patternName = a_patternName;
        this.library = a_library;
        this.typeName = a_typeName;
        this.ordered = a_ordered;
        this.selected = a_selected;
        this.annotation = a_annotation;
        this.outputPattern = a_outputPattern;
        
        // Patterns start with an empty component array, so getComponentCount returns 0 rather than
        // throwing. The default constructor leaves components null.
        this.components = new ProjPatternComponent[0];
    }
    
    /**
     * Get the name
     * @return The pattern name
     */
    public String getPatternName()
    {
        return this.patternName;
    }

    /**
     * Set the name
     * @param a_patternName The pattern name
     */
    public void setPatternName(String a_patternName)
    {
        this.patternName = a_patternName;
    }

    /**
     * Changes the name of the pattern
     * @param a_patternName New name of the pattern
     */
    public void changePatternName(String a_patternName)
    {
        // The change methods compare with the current value and mark the owning library modified
        // only when it differs. A null current name throws.
        if (!this.patternName.equals(a_patternName))
        {
            if (this.library != null)
            {
                this.library.setModified(true);
            }
        }
        setPatternName(a_patternName);
    }

    /**
     * Get the library this pattern belongs to
     * @return The library this pattern belongs to
     */
    public ProjectLibrary getLibrary()
    {
        return library;
    }
    
    /**
     * Set the library this pattern belongs to
     * @param a_library The library this pattern belongs to
     */
    public void setLibrary(ProjectLibrary a_library)
    {
        this.library = a_library;
    }

    /**
     * Changes the library this pattern belongs to
     * @param a_library The library this pattern belongs to
     */
    public void changeLibrary(ProjectLibrary a_library)
    {
        // The assertion only runs with assertions enabled; otherwise a null argument throws
        // NullPointerException on the next line.
        assert (a_library != null);
        // When a pattern moves, both the old and the new library are marked modified.
        if (!a_library.equals(this.library))
        {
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
    
    /**
     * Get the type
     * @return The type name
     */
    public String getTypeName()
    {
        return typeName;
    }

    /**
     * Set the type
     * @param a_typeName The type name
     */
    public void setTypeName(String a_typeName)
    {
        this.typeName = a_typeName;
    }
    
    /**
     * Changes the type name of this pattern
     * @param a_typeName New type name of the pattern
     */
    public void changeTypeName(String a_typeName)
    {
        // A null current type name throws NullPointerException here.
        if (!this.typeName.equals(a_typeName))
        {
            if (this.library != null)
            {
                this.library.setModified(true);
            }
        }
        setTypeName(a_typeName);
    }

    /**
     * Check if the pattern is ordered
     * @return True if pattern is ordered, false if not
     */
    public boolean isOrdered()
    {
        return ordered;
    }

    /**
     * Check if pattern is selected
     * @return True if pattern is selected, false if not
     */
    public boolean isSelected()
    {
        return selected;
    }
    
    /**
     * Sets if pattern is selected
     * @param a_selected Is pattern selected
     */
    public void setSelected(boolean a_selected)
    {
        this.selected = a_selected;
    }
    
    /**
     * Changes if pattern is selected
     * @param a_selected Is pattern selected
     */
    public void changeSelected(boolean a_selected)
    {
        if ((a_selected != this.selected) && (this.library != null))
        {
            this.library.setModified(true);
        }
        setSelected(a_selected);
    }

    /**
     * Get the pattern's annotation
     * @return The annotation
     */
    public String getAnnotation()
    {
        return annotation;
    }

    /**
     * Set the pattern's annotation
     * @param a_annotation The pattern's annotation
     */
    public void setAnnotation(String a_annotation)
    {
        this.annotation = a_annotation;
    }
    
    /**
     * Changes the pattern's annotation
     * @param a_annotation The pattern's annotation
     */
    public void changeAnnotation(String a_annotation)
    {
        // The comparison is called on the argument, so a null new annotation throws, while a null
        // current one is allowed.
        if (!a_annotation.equals(this.annotation))
        {
            if (this.library != null)
            {
                this.library.setModified(true);
            }
        }
        setAnnotation(a_annotation);
    }

    /**
     * Get the output pattern
     * @return The output pattern
     */
    public String getOutputPattern()
    {
        return outputPattern;
    }

    /**
     * Set the output pattern
     * @param a_outputPattern The output pattern
     */
    public void setOutputPattern(String a_outputPattern)
    {
        this.outputPattern = a_outputPattern;
    }
    
    /**
     * Changes the output pattern
     * @param a_outputPattern The output pattern
     */
    public void changeOutputPattern(String a_outputPattern)
    {
        // A null current output pattern throws NullPointerException here.
        if (!this.outputPattern.equals(a_outputPattern))
        {
            if (this.library != null)
            {
                this.library.setModified(true);
            }
        }
        setOutputPattern(a_outputPattern);
    }
    
    /**
     * Set the pattern components
     * @param a_components The pattern components
     */
    public void setComponents(ProjPatternComponent[] a_components)
    {
        // The array is stored by reference.
        this.components = a_components;
    }

    /**
     * Changes the pattern components
     * @param a_components The pattern components
     */
    public void changeComponents(ProjPatternComponent[] a_components)
    {
        // The library is always marked modified, even if the components are unchanged.
        if (this.library != null)
        {
            this.library.setModified(true);
        }
        setComponents(a_components);
    }

    /**
     * Get the number of components of this pattern
     * @return The number of components
     */
    public int getComponentCount()
    {
        // This throws NullPointerException on an object from the default constructor until
        // setComponents is called.
        return components.length;
    }
    
    /**
     * Get pattern components
     * @return The array of pattern components
     */
    public ProjPatternComponent[] getPatternComponents()
    {
        return components;
    }
}
