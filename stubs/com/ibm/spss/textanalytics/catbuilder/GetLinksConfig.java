package com.ibm.spss.textanalytics.catbuilder;

import com.ibm.spss.textanalytics.LinkType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the text-analytics engine's concept-link query settings (outside code, not
 * rebuilt): the source term, which link kinds and target types to return, the link strength
 * threshold and the pairs of terms that must not be linked.
 */
public class GetLinksConfig {

    public enum LinkDirection {
        BOTH
    }

    public enum LinkValueType {
        IVALUE
    }

    private final LinkDirection linkDirection;
    private String srcTerm;
    private Set<LinkType> linkTypes = new HashSet<LinkType>();
    private Set<String> targetTermTypes = new HashSet<String>();
    private int threshold;
    private LinkValueType linkValueType = LinkValueType.IVALUE;
    /** Source and target term of each anti-link, one after the other. */
    private final List<String> antilinkPairs = new ArrayList<String>();

    public GetLinksConfig(LinkDirection linkDirection, String srcTerm) {
        this.linkDirection = linkDirection;
        this.srcTerm = srcTerm;
    }

    public LinkDirection getLinkDirection() {
        return linkDirection;
    }

    public String getSrcTerm() {
        return srcTerm;
    }

    public void setSrcTerm(String srcTerm) {
        this.srcTerm = srcTerm;
    }

    public Set<LinkType> getLinkTypes() {
        return linkTypes;
    }

    public void setLinkTypes(Set<LinkType> linkTypes) {
        this.linkTypes = linkTypes;
    }

    public Set<String> getTargetTermTypes() {
        return targetTermTypes;
    }

    public void setTargetTermTypes(Set<String> targetTermTypes) {
        this.targetTermTypes = targetTermTypes;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public LinkValueType getLinkValueType() {
        return linkValueType;
    }

    public void setLinkValueType(LinkValueType linkValueType) {
        this.linkValueType = linkValueType;
    }

    public void addAntiLink(String sourceTerm, String targetTerm) {
        antilinkPairs.add(sourceTerm);
        antilinkPairs.add(targetTerm);
    }

    /** The anti-links as one list: source, target, source, target ... */
    public List<String> getAntilinkPairs() {
        return antilinkPairs;
    }
}
