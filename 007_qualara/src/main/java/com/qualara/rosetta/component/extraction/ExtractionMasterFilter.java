package com.qualara.rosetta.component.extraction;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.BaseFilter;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.util.BeanUtil;

import java.util.LinkedList;
import java.util.List;

import org.apache.logging.log4j.LogManager;

/**
 * MasterFilter that stores the first filter applied
 * on a view - the root filter
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ExtractionMasterFilter implements MasterFilter {

    private BaseFilter fRootFilter; // lowest point in filter hierarchy

    /**
     * -1 marks the hash as not yet computed; a string hashing to -1 is simply recomputed each
     * call.
     */
    transient int fHashCode = -1;

    /**
     * Properties "frequency" and "matches" are marked transient for bean serialization; a failure
     * there is only logged, so construction still succeeds.
     */
    public ExtractionMasterFilter(){
        try {
            BeanUtil.setTransient( this.getClass(), "frequency" );
            BeanUtil.setTransient( this.getClass(), "matches" );
        } catch( Exception e ) {
            LogManager.getLogger( this.getClass().getName() ).debug("", e);
        }
    }

    public ExtractionMasterFilter( BaseFilter rootFilter ){
        fRootFilter = rootFilter;
    }

    /**
     * @return the string value of the root filter, or an empty string if there is none
     */
    @Override
    public String toString(){
        
        if(fRootFilter != null)
            return fRootFilter.toString();
        
        return "";
    }


    /**
     * Equality is determined by string value.
     */
    @Override
    public boolean equals( Object obj ){
        // Equality depends only on the root filter's string form among ExtractionMasterFilters;
        // null or any other type is not equal.
        return (obj instanceof ExtractionMasterFilter && obj.toString().equals( toString() ));
    }


    @Override
    public int hashCode(){

        if (fHashCode == -1){
            // The cached hash is not reset by setRootFilter, so changing the root after hashing
            // leaves a stale value that no longer agrees with equals.
            fHashCode = toString().hashCode();
        }

        return fHashCode;
    }

    @Override
    public BaseFilter getRootFilter(){

        return fRootFilter;
    }

    public void setRootFilter( BaseFilter filter ){
        fRootFilter = filter;
    }

    @Override
    public List getElements(){
        // With no root filter a new empty list is returned, never null.
        if(null == fRootFilter)
            return new LinkedList();
        else
            return fRootFilter.getElements();
    }

}
