package com.qualara.rosetta.ui.panel.visualization;

/**
 * A link of the concept web between two concept nodes, with its link type, its value and its
 * number of documents.
 */
public class ConceptEdge {

    /**
     * Ids of the source and target nodes. All fields are set only by the constructor, so an edge
     * never changes once made.
     */
    private String l1;
    private String l2;
    private String filter;
    private int value;
    /**
     * Document count of the link, kept apart from its value.
     */
    private int nBd;

    /**
     * Create a conceptEdge object
     * 
     * @param l1
     *            id of the source node
     * @param l2
     *            id of the target node
     * @param filter
     *            the link type
     * @param value
     *            the link value
     * @param nBd
     *            the number of documents
     */
    public ConceptEdge(String l1, String l2, String filter, int value, int nBd) {
        this.l1 = l1;
        this.l2 = l2;
        this.filter = filter;
        this.value = value;
        this.nBd = nBd;
    }

    public String getL1() {
        return l1;
    }

    public String getL2() {
        return l2;
    }

    public String getFilter() {
        return filter;
    }

    public int getValue() {
        return value;
    }

    public int getNBd() {
        return nBd;
    }
}
