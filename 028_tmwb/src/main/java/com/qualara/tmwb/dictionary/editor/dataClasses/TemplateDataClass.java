/*
 * Collects the properties given for a new project: its name and the name, annotation and owner of
 * its starting template. There is no constructor with arguments, so every field is null until its
 * setter is called.
 */
package com.qualara.tmwb.dictionary.editor.dataClasses;

import com.qualara.copyright.Copyright;

/**
 * The properties given for a new project: its name and the template it starts from.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class TemplateDataClass {

    /**
     * Null until setProjectName is called.
     */
    private String projectName;
    private String templateName;
    /**
     * Free text describing the template, null until set.
     */
    private String templateAnnotation;
    /**
     * Null until setTemplateOwner is called.
     */
    private String templateOwner;

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getTemplateAnnotation() {
        return templateAnnotation;
    }

    public void setTemplateAnnotation(String templateAnnotation) {
        this.templateAnnotation = templateAnnotation;
    }

    public String getTemplateOwner() {
        return templateOwner;
    }

    public void setTemplateOwner(String templateOwner) {
        this.templateOwner = templateOwner;
    }
}
