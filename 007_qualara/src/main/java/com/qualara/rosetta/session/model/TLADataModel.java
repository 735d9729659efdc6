package com.qualara.rosetta.session.model;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.TypeFilter;
import com.qualara.rosetta.component.extraction.ExtractionMasterFilter;
import com.qualara.rosetta.component.extraction.ExtractionType;
import com.qualara.rosetta.session.MasterFilterUserObject;
import com.qualara.rosetta.ui.panel.tla.Relations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * TLADataModel contains the TLA information for a table.
 * It is the data model required by TLA table
 */
@Copyright
public class TLADataModel {

    // each TLA has its own entry in the list
    private ArrayList<TLAInfo> tlaInfoList = new ArrayList<TLAInfo>();

    private int applicationID;
    private int totalColumnsWithData = 0;
    private boolean showSingleColumn = false;
    
    public TLADataModel() {
    }
    
    /**
     * Create a new data model from a list of extraction type TLAs and add it to the models
     * tla list.
     * 
     * @param tlaModel  the extraction data model 
     * @param applicationID the application id
     * @param ssc  flag indicating if single column TLAs should be added
     */    
    public TLADataModel(TLATypeModel tlaModel, int applicationID, boolean ssc) {

        this.applicationID = applicationID;
        showSingleColumn = ssc;
        // Unless single columns are shown, a table line with not more than one
        // filled cell (the rest are nulls) is NOT added
        boolean slotsGreaterThanOne = false;
        
        List<ExtractionType> types = tlaModel.getTypes();
        Iterator<ExtractionType> iter = types.iterator();
        while (iter.hasNext()) 
        {
            ExtractionType type = iter.next();
            // The type id is split into one type name per column.
            List<String> typeNames = com.ibm.spss.textanalytics.TLAInfo.getTypesFromTypePattern(type.getId());

            MasterFilterUserObject[] mfuoTypes = new MasterFilterUserObject[6];

            int i = 0;
            int size = typeNames.size();
            // Patterns with a single type are skipped unless single columns are shown.
            if (size == 1 && ! showSingleColumn) continue;
            slotsGreaterThanOne = true;
            // Types past the sixth are dropped so the row fits six columns.
            if (size > 6) {
                size = 6;
            }

            long global = type.getGlobalOcc();
            boolean isDescriptor = type.isDescriptor();
            boolean isInCategoryRule = type.isInCategoryRule();
            for (; i < size; i++) {
                String typeName = typeNames.get(i);
                // The first character of the type name serves as the code; the document count and
                // global occurrence come from the combined type.
                ExtractionType t = new ExtractionType(typeName.charAt(0), typeName, typeName, type.getNumDocs());
                t.setIsDescriptor(isDescriptor);
                t.setIsInCategoryRule(isInCategoryRule);
                t.setGlobalOcc(type.getGlobalOcc());

                mfuoTypes[i] = new MasterFilterUserObject(new ExtractionMasterFilter(new TypeFilter(t, 0)));
            }
            // Tracks the widest row so the table knows how many columns carry data.
            if (totalColumnsWithData < i) {
                totalColumnsWithData = i;
            }
            // clear the columns past the last type
            for (int j = i; j < mfuoTypes.length; j++) {
                mfuoTypes[j] = null;
            }

            addTLA(global, isDescriptor, isInCategoryRule, mfuoTypes);
        }
    }
    
    
    /**
     * Create a new data model from a list of extraction tlas and add it to the models
     * tla list.
     * 
     * @param tlaModel  the extraction data model 
     * @param applicationID the application id
     * @param ssc  flag indicating if single column TLAs should be added
     */
    public TLADataModel(TLAModel tlaModel, int applicationID, boolean ssc) {

        this.applicationID = applicationID;
        showSingleColumn = ssc;
        // Unless single columns are shown, a table line with not more than one
        // filled cell (the rest are nulls) is NOT added; if nothing was added,
        // the table is filled again with single columns shown
        boolean slotsGreaterThanOne = false;

        Iterator<Map.Entry<String, Relations>> iter = null;
        
        Map.Entry<String, Relations> meInfo = null;
        
        String key = null;
        Relations relations = null;
        long globalConcepts;
        
        HashMap<String, Relations> typesTableHashMap = tlaModel.getTypesTableHashMap();
        
        // Runs at most twice: if every key held only one type and nothing was added, the table is
        // filled again with single columns shown.
        while (true) 
        {
            iter = typesTableHashMap.entrySet().iterator();
        
            while (iter.hasNext()) 
            {
                meInfo = iter.next();
                key = meInfo.getKey();
                relations = meInfo.getValue();
                globalConcepts = relations.getGlobal();
    
                // Keys list type names separated by ";", e.g. "a;b;c" fills three columns.
                String[] split = key.split(";");
                
                MasterFilterUserObject[] mfuoTypes = new MasterFilterUserObject[6];
                
                if (split.length == 1 && ! showSingleColumn) continue;
                
                slotsGreaterThanOne = true;
                
                int size = split.length;
                if (size > 6) {
                    size = 6;
                }
    
                boolean isDescriptor = false;
                boolean isInCategoryRule = false;
                long global;
                int i;
                ExtractionType et;
                
                for (i = 0; i < size; i++) 
                {
                    // The types map is looked up by lowercased name; a name that is missing gives
                    // a null type and throws below.
                    et = (ExtractionType) tlaModel.getTypes().get(split[i].toLowerCase());
    
                    ExtractionType extractionType = new ExtractionType(et.getCode(), et.getName(), et.getId(), et.getNumDocs());
    
                    // The flags kept for the row are those of the last type in it.
                    isDescriptor = et.isDescriptor();
                    isInCategoryRule = et.isInCategoryRule();
    
                    extractionType.setIsDescriptor(isDescriptor);
                    extractionType.setIsInCategoryRule(isInCategoryRule);
                    global = relations.getGlobal();
                    extractionType.setGlobalOcc(global);
    
                    mfuoTypes[i] = new MasterFilterUserObject(new ExtractionMasterFilter(new TypeFilter(extractionType, 0)));
                }
                if (totalColumnsWithData < i) {
                    totalColumnsWithData = i;
                }
                // clear the columns past the last type
                for (int j = i; j < mfuoTypes.length; j++) {
                    mfuoTypes[j] = null;
                }
    
                // The row's global count comes from the relations, not from any single type.
                addTLA(globalConcepts, isDescriptor, isInCategoryRule, mfuoTypes);
            }
        
            if (slotsGreaterThanOne) {
                break;
            } else {
                showSingleColumn = true;
                slotsGreaterThanOne = true;
            }
        }
    }

    /**
     * Handle TLA dispose here
     */
    public void dispose() {
        
        // After disposal the list is null, so size, add and get throw.
        tlaInfoList = null;
    }
    

    /**
     * Add a new TLA with the given global occurences, isDescriptor flag,
     * isInCategoryRule flag and types to the model. Internally creates a new TLAInfo with
     * the given data.
     * 
     * @param global - TLA's overall global occurence
     * @param isDescriptor - TLA's isDescriptor flag
     * @param isInCategoryRule - TLA's isInCategoryRule flag
     * @param types - TLA's types
     */    
    public void addTLA(long global, boolean isDescriptor, boolean isInCategoryRule, MasterFilterUserObject[] types) {

        addTLA(new TLAInfo(global, isDescriptor, isInCategoryRule, types));
    }
    
    /**
     * Adds a new TLAInfo to this model
     * 
     * @param tlaInfo
     *            TLAInfo to add
     */
    public void addTLA(TLAInfo tlaInfo) {

        tlaInfoList.add(tlaInfo);
    }

    /**
     * Returns the number of TLA in this model
     * 
     * @return the number of rows
     */
    public int size() {

        return tlaInfoList.size();
    }

    /**
     * Returns the TLAInfos in this model
     * 
     * @return an array of TLAInfos 
     */
    public TLAInfo[] getTLAInfos() {
        
        return tlaInfoList.toArray(new TLAInfo[tlaInfoList.size()]);
    }

    /**
     * Returns the TLAInfo located at a given row
     * 
     * @param row
     *            the row number
     * @return The TLAInfo at the indicated row number
     */
    public TLAInfo getTLAInfoAt(int row) {

        return tlaInfoList.get(row);
    }

    /**
     * Zero until a row is built; at most six.
     */
    public int getTotalColumnsWithData() {
        return totalColumnsWithData;
    }
} // End of class
