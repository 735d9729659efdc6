/*
 * A tree node for a project library. Its name, annotation and selected state are read from and
 * written to the wrapped ProjectLibrary, while the type color is kept on the node itself. The
 * three-argument constructor changes the library's selected flag as a side effect. The no-argument
 * constructor leaves the library null, so setLibrary must be called before any method that
 * delegates to it.
 */
package com.qualara.tmwb.dictionary.editor.dataClasses;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;

import java.awt.Color;
import java.io.Serializable;

/**
 * Used for library nodes.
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
public class LibraryNodeData extends NodeData implements Serializable 
{

    private ProjectLibrary fLibrary;

    /**
     * Changed only by setTypeColor and returned by getTypeColor. It is separate from the private
     * typeColor field in NodeData.
     */
    Color color = Color.BLUE;  // Default color for library

    private int publishedStatus = 0; // Initialize to 0

    public LibraryNodeData()
    {

    } // LibraryNodeData


    public LibraryNodeData( String useColor,
                            String sToolTip,
                            ProjectLibrary lib )
    {

        super( sToolTip );

        this.fLibrary = lib;

        // The comparison is null-safe and exact. Only the string "true" selects the library; null,
        // "TRUE" or anything else deselects it. This writes to the shared library object, not to
        // the node, and lib must be non-null.
        if ( "true".equals( useColor ) )
        {
            this.fLibrary.changeSelected( true );
        } // if
        else
        {
            this.fLibrary.changeSelected( false );
        } // else

    } // LibraryNodeData


    @Override
    public String getName()
    {

        return ( fLibrary.getLibraryName() );
    } // getName


    /**
     * Gives the same text as getName, so wherever the node is shown as a string it displays the
     * library name.
     */
    @Override
    public String toString()
    {

        return ( fLibrary.getLibraryName() );
    } // toString


    @Override
    public void setName( String name )
    {

        fLibrary.setLibraryName( name );
    } // setName


    @Override
    public String getAnnotation()
    {

        return ( fLibrary.getLibraryAnnotation() );
    } // getAnnotation


    @Override
    public void setAnnotation( String annotation )
    {

        fLibrary.changeLibraryAnnotation( annotation );
    } // setAnnotation


    @Override
    public boolean isSelected()
    {

        return ( fLibrary.isSelected() );
    } // isSelected


    @Override
    public void setSelected( boolean selected )
    {

        fLibrary.changeSelected( selected );
    } // setSelected


    @Override
    public void setTypeColor( Color value )
    {

        this.color = value;

    } // setTypeColor


    //Not used for library nodes
    @Override
    public void setUseParentColor( boolean value )
    {

    } // setUseParentColor


    //Not used for library nodes
    @Override
    public boolean useParentColor()
    {

        // Always true; setUseParentColor ignores its argument, so this value never changes.
        return ( true );
    } // useParentColor


    @Override
    public Color getTypeColor()
    {

        return ( color );
    } // getTypeColor


    @Override
    public ProjectLibrary getLibrary()
    {

        return ( fLibrary );
    } // getLibrary


    /**
     * Swaps the wrapped library without applying any selected state to it, unlike the
     * three-argument constructor.
     */
    public void setLibrary( ProjectLibrary lib )
    {

        fLibrary = lib;
    }

} // LibraryNodeData
