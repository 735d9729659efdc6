package com.qualara.rosetta.ui.util;

import com.qualara.copyright.Copyright;

/**
 * Defines the ability to answer with a ComponentFramer object.
 * 
 */
@Copyright("(C) Copyright Example Corp.")
public interface ComponentFramerRetriever {
    
    /**
     * Get the ComponentFramer.
     * @return the componentFramer.
     */
    public ComponentFramer getComponentFramer();

}
