package com.qualara.rosetta.ui.panel.Rules.components;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.session.MasterFilterUserObject;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * MasterFilterUserObjectAndOperator class
 * <p/>
 * This class is used to keep track of MasterFilters in a Master Filter, how it is selected and what
 * operator is used to relate the first selectionID and this selectionID
 */

@Copyright("\r\n\r\n" +
        "Licensed Materials - Property of Example Vendor\r\n" +
        "\r\n" +
        "Example Products: Text Analytics\r\n" +
        "\r\n" +
        "(C) Copyright Example Vendor Inc. 2003, 2011\r\n" +
        "\r\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
        "Schedule Contract with Example Vendor Inc.\r\n" +
        "\r\n")

public class MasterFilterUserObjectAndOperator {

    /**
     * Assigned only by the single-object constructor; otherwise the getter returns null.
     */
    private MasterFilterUserObject masterFilterUserObject;                                             // The Master Filter
    private String[] selectionIDs;                                                                  // The selected MasterFilter Term's String
    private int operator;                                                                           // How this MasterFilterUserObject is related to previous MasterFilterUserObjectAndOperator object
    private int notOperator;                                                                        // The not operator to be used

    /**
     * Builds a filter array from the given objects but keeps only the operators. The selection IDs
     * are set to a single empty string.
     */
    public MasterFilterUserObjectAndOperator(ExtractionManager extractionManager, ArrayList<MasterFilterUserObject> lMasterFilterUserObjects, int operator, int notOperator) {

        this.operator = operator;
        this.notOperator = notOperator;

        List list = new ArrayList();
        ListIterator<MasterFilterUserObject> it = lMasterFilterUserObjects.listIterator();
        while (it.hasNext()) {
            list.add(it.next().getFilter());
        }

        MasterFilter[] filtersArray = (MasterFilter[]) list.toArray(new MasterFilter[list.size()]);

        selectionIDs = new String[]{""};
    }

    /**
     * Single-object form of the constructor above. It stores the same values: operators plus one
     * empty selection ID, and also keeps the given MasterFilterUserObject.
     */
    public MasterFilterUserObjectAndOperator(ExtractionManager extractionManager, MasterFilterUserObject masterFilterUserObject, int operator, int notOperator) {

        this.masterFilterUserObject = masterFilterUserObject;
        this.operator = operator;
        this.notOperator = notOperator;

        List list = new ArrayList();
        list.add(masterFilterUserObject.getFilter());

        MasterFilter[] filtersArray = (MasterFilter[]) list.toArray(new MasterFilter[list.size()]);

        selectionIDs = new String[]{""};
    }

    /**
     * The given array is stored by reference, not copied.
     */
    public MasterFilterUserObjectAndOperator(String[] selectionIDs, int operator, int notOperator) {

        this.selectionIDs = selectionIDs;
        this.operator = operator;
        this.notOperator = notOperator;
    }

    public MasterFilterUserObject getMasterFilterUserObject() {
        return masterFilterUserObject;
    }

    public String[] getGetSelectionIDs() {
        return selectionIDs;
    }

    public int getOperator() {
        return operator;
    }

    public int getNotOperator() {
        return notOperator;
    }
}
