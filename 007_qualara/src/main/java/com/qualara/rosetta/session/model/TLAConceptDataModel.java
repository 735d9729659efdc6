package com.qualara.rosetta.session.model;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.extraction.ExtractionTerm;
import com.qualara.rosetta.session.MasterFilterUserObject;

import java.util.ArrayList;
import java.util.List;

/**
 * TLAConceptDataModel contains the concept TLAs' data information.
 */
@Copyright
public class TLAConceptDataModel {

    // each concept TLA has its own entry in the list
    ArrayList<TLAConceptInfo> tlaConceptInfoList = new ArrayList<TLAConceptInfo>();

    private int applicationID;
    
    public TLAConceptDataModel() {
    }
    
    /**
     * Each inner list is one row of concepts; document count, global occurrence and flags come
     * only from the first concept's first extraction term.
     */
    public TLAConceptDataModel(List<List<MasterFilterUserObject>> concepts, int applicationID) {

        this.applicationID = applicationID;
        for (int i = 0; i < concepts.size(); i++ ) {
            List<MasterFilterUserObject> c = concepts.get(i);
            int j = 0;
            // Rows hold six columns; an inner list longer than six throws an index error.
            MasterFilterUserObject[] tmpConcepts = new MasterFilterUserObject[6];
            long global = 0;
            int docs = 0;
            boolean isDescriptor = false;
            boolean isInCategoryRule = false;

            for (int k = 0; k < c.size(); k++) {
                tmpConcepts[j] = c.get(k);

                // The filter must hold at least one element and it must be an ExtractionTerm, or
                // this throws.
                ExtractionTerm et = (ExtractionTerm) tmpConcepts[j].getFilter().getElements().get(0);

                if (k == 0) {
                    docs = et.getFrequency();
                    global = et.getGlobalOcc();
                    isDescriptor = et.isDescriptor();
                    isInCategoryRule = et.isInCategoryRule();
                }
                j++;
            }

            int total = j;
            // columns past the last concept stay empty
            for (;j < 6; j++) {
                // Only the slot just past the last concept is written, which is null already in a
                // new array.
                tmpConcepts[total] = null;
            }

            addTLAConcept(global, isDescriptor, isInCategoryRule, docs, tmpConcepts);
        }
    }

    /**
     * Handle TLA dispose here
     */
    public void dispose() {
        
        // Empties the list, so the model stays usable with size 0 after disposal.
        tlaConceptInfoList.clear();
    }
    

    /**
     * Add a new concept TLAs' data information.
     * 
     * @param global - TLA's overall global occurence
     * @param isDescriptor - TLA's isDescriptor flag
     * @param isInCategoryRule - TLA's isInCategoryRule flag
     * @param docs - TLA's overall doc number
     * @param concepts - TLA's concepts (that make up the table's row)
     */
    public void addTLAConcept(long global, boolean isDescriptor, boolean isInCategoryRule, int docs, MasterFilterUserObject[] concepts) {

        addTLAConcept(new TLAConceptInfo(global, isDescriptor, isInCategoryRule, docs, concepts));
    }
    
    /**
     * Adds a new TLAConceptInfo to this model
     * 
     * @param tlaConceptInfo
     *            TLAConceptInfo to add
     */
    public void addTLAConcept(TLAConceptInfo tlaConceptInfo) {

        tlaConceptInfoList.add(tlaConceptInfo);
    }

    /**
     * Returns the number of TLAConceptInfos in this model
     * 
     * @return the number of rows
     */
    public int size() {

        return tlaConceptInfoList.size();
    }

    /**
     * Returns the TLAConceptInfo in this model
     * 
     * @return an array of TLAConceptInfos 
     */
    public TLAConceptInfo[] getTLAConceptInfos() {
        
        return tlaConceptInfoList.toArray(new TLAConceptInfo[tlaConceptInfoList.size()]);
    }

    /**
     * Returns the TLAConceptInfo located at a given row
     * 
     * @param row
     *            the row number
     * @return The TLAConceptInfo at the indicated row number
     */
    public TLAConceptInfo getTLAConceptInfoAt(int row) {

        // A row outside 0 to size minus 1 throws.
        return tlaConceptInfoList.get(row);
    }

} // End of class
