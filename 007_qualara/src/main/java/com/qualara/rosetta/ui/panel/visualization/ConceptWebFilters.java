/*
 * Holds the filter settings for a concept web view: whether a legend is shown, which concept types
 * are selected and which edge flavors are selected. The two selection checks treat a null
 * selection as no filtering and accept every value. Otherwise they accept a value only when it
 * exactly equals one of the selected entries.
 */
package com.qualara.rosetta.ui.panel.visualization;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;

@Copyright(
"\r\n" + "\r\n" + "Licensed Materials - Property of Example Vendor\r\n" + "\r\n" + "Example Vendor Products: Example Product\r\n"
        + "\r\n" + "(C) Copyright Example Vendor 2003, 2011\r\n" + "\r\n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
        + "Schedule Contract with Example Vendor.\r\n" + "\r\n")
public class ConceptWebFilters {
    /**
     * The legend is shown unless it is turned off.
     */
    private boolean showLegend = true;
    /**
     * Null lets every concept type pass, while an empty array lets none pass.
     */
    private String[] selectedConceptTypes;
    private ArrayList selectedEdgeFlavors;

    public boolean isShowLegend() {
        return showLegend;
    }

    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
    }

    public String[] getSelectedConceptTypes() {
        return selectedConceptTypes;
    }

    public void setSelectedConceptTypes(String[] selectedConceptTypes) {
        this.selectedConceptTypes = selectedConceptTypes;
    }

    /**
     * Linear scan using case-sensitive equals. For example, the selection {"person", "place"}
     * accepts "place" but rejects "Place".
     */
    public boolean conceptTypeSelected(String type) {
        if (selectedConceptTypes == null)
            return true; // if null, not filtering
        boolean selected = false;
        for (String selectedType : selectedConceptTypes) {
            if (selectedType.equals(type)) {
                selected = true;
                break;
            }
        }
        return selected;
    }

    public ArrayList getSelectedEdgeFlavors() {
        return selectedEdgeFlavors;
    }

    public void setSelectedEdgeFlavors(ArrayList selectedEdgeFlavors) {
        this.selectedEdgeFlavors = selectedEdgeFlavors;
    }

    /**
     * Entries are compared through toString(), so the list may hold any objects whose string form
     * matches the flavor name. A null list passes every flavor; an empty list passes none.
     */
    public boolean edgeFlavorSelected(String flavor) {
        if (selectedEdgeFlavors == null)
            return true; // if null, not filtering
        boolean selected = false;
        for (int i = 0; i < selectedEdgeFlavors.size(); i++) {
            String selectedFlavor = selectedEdgeFlavors.get(i).toString();
            if (selectedFlavor.equals(flavor)) {
                selected = true;
                break;
            }
        }
        return selected;
    }
}
