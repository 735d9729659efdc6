package com.qualara.tmwb.dictionary.editor.dataClasses;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;

import java.awt.Color;

/**
 * Used for the top level project node.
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
public class ProjectNodeData extends NodeData {

    /**
     * Name and annotation edits go straight to this project.
     */
    private Project fProject;
    /**
     * Constructor
     * 
     * @param projName
     *            Name of the project
     * @param toolTip
     *            Description of the project(annotation)
     * @param project
     *            project
     */
    public ProjectNodeData(String projName, String toolTip, Project project) {
        // projName is not used; the name always comes from the project.
        super(toolTip);
        this.fProject = project;
    }

    @Override
    public String getName() {
        return fProject.getProjectName();
    } // getName

    @Override
    public String toString() {
        return fProject.getProjectName();
    } // toString

    @Override
    public void setName(String name) {
        fProject.setProjectName(name);
    } // setName

    @Override
    public String getAnnotation() {
        return fProject.getProjectAnnotation();
    } // getAnnotation

    @Override
    public void setAnnotation(String annotation) {
        fProject.setProjectAnnotation(annotation);

    } // setAnnotation

    /**
     * The project node always counts as selected and ignores setSelected.
     */
    @Override
    public boolean isSelected() {
        return true;
    }  // isSelected

    @Override
    public void setSelected(boolean value) {
        //Do not do anything for project node

    } // setSelected
 
  
    /**
     * Returns the project.
     */
    public Project getProject() {
        return fProject;
    } // getProject

    @Override
    public void setTypeColor(Color color) {

        // do nothing
    } // setTypeColor

    @Override
    public void setUseParentColor(boolean value) {
        // do nothing

    }  // setUseParentColor

    @Override
    public boolean useParentColor() {
        return true;
    } // useParentColor
    
    /**
     * The project node has no library; callers must handle null.
     */
    @Override
    public ProjectLibrary getLibrary() {
        return null;
    } //getLibrary

    /**
     * Builds a new Color from the project's stored default on each call; setTypeColor has no
     * effect.
     */
    @Override
    public Color getTypeColor() {
        return  (new Color ( fProject.getDefaultTypeColor()));
    } //getTypeColor
} // ProjectNodeData
