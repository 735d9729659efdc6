package com.qualara.rosetta.ui.panel.visualization;

import com.qualara.copyright.Copyright;

@Copyright(
"\r\n" + "\r\n" + "Licensed Materials - Property of Example Vendor\r\n" + "\r\n" + "Example Vendor Products: Example Product\r\n"
        + "\r\n" + "(C) Copyright Example Vendor 2003, 2011\r\n" + "\r\n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
        + "Schedule Contract with Example Vendor.\r\n" + "\r\n")
public class ConceptNode {

    private String id;
    private String concept;
    private String type;
    /**
     * False unless setRoot is called.
     */
    private boolean isRoot = false;

    /**
     * Create a conceptNode object
     * 
     * @param id
     * @param concept
     * @param type
     */
    public ConceptNode(String id, String concept, String type) {
        super();
        this.id = id;
        this.concept = concept;
        this.type = type;
    }

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * The id is fixed at construction; this call has no effect.
     * 
     * @param id
     *            ignored
     */
    public void setId(String id) {
    }

    /**
     * @return the concept
     */
    public String getConcept() {
        return concept;
    }

    /**
     * @param concept
     *            the concept to set
     */
    public void setConcept(String concept) {
        this.concept = concept;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type
     *            the type to set
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return the isRoot
     */
    public boolean isRoot() {
        return isRoot;
    }

    /**
     * @param isRoot
     *            the isRoot to set
     */
    public void setRoot(boolean isRoot) {
        this.isRoot = isRoot;
    }
}
