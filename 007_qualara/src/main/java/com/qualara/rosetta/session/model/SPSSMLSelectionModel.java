/*
 * Holds selection state in five maps: types, types by name, terms, pseudo-terms and a types table.
 * The getters return the live maps rather than copies, so changes made by callers alter this
 * model. The setters replace map references, while clear empties the current maps in place.
 */
package com.qualara.rosetta.session.model;

import com.qualara.copyright.Copyright;

import java.util.HashMap;

/**
 * Work area for persistent selection.
 */
@Copyright
public class SPSSMLSelectionModel {

    private  HashMap typesBeanHashMap = new HashMap();

    private  HashMap typesBeanHashMapByName = new HashMap();

    private  HashMap termsBeanHashMap = new HashMap();

    private HashMap pseudoTermsBeanHashMap = new HashMap();
    
    private HashMap typesTableHashMap = new HashMap();

    public SPSSMLSelectionModel() {

    }

    /**
     * Adopts the four given maps directly; the types table keeps its own new empty map.
     */
    public SPSSMLSelectionModel(HashMap typesBeanHashMap,
            HashMap termsBeanHashMap,
            HashMap pseudoTermsBeanHashMap,
            HashMap typesBeanHashMapByName) {

        this.typesBeanHashMap = typesBeanHashMap;
        this.termsBeanHashMap = termsBeanHashMap;
        this.pseudoTermsBeanHashMap = pseudoTermsBeanHashMap;
        this.typesBeanHashMapByName = typesBeanHashMapByName;
    }

    public void setTypes(HashMap typesBeanHashMap) {
        this.typesBeanHashMap = typesBeanHashMap;
    }

    public HashMap getTypes() {
        return this.typesBeanHashMap;
    }

    public HashMap getTypesBeanHashMapByName()
    {
        return this.typesBeanHashMapByName;
    }
    
    public HashMap getTypesTableHashMap()
    {
        return this.typesTableHashMap;
    }

    public HashMap getTermsBeanHashMap() {
        return this.termsBeanHashMap;
    }


    public void setTerms(HashMap termsBeanHashMap) {
        this.termsBeanHashMap = termsBeanHashMap;
    }
    
    /**
     * Clearing in place, instead of assigning new maps, also empties any map already handed out by
     * a getter.
     */
    public void clear() {
        termsBeanHashMap.clear();
        typesBeanHashMap.clear();
        typesBeanHashMapByName.clear();
        termsBeanHashMap.clear();
        typesTableHashMap.clear();
        pseudoTermsBeanHashMap.clear();
        
    }

    public HashMap getPseudoTermsBeanHashMap() {
        return pseudoTermsBeanHashMap;
    }

    public void setPseudoTermsBeanHashMap(HashMap pseudoTermsBeanHashMap) {
        this.pseudoTermsBeanHashMap = pseudoTermsBeanHashMap;
    }

}
