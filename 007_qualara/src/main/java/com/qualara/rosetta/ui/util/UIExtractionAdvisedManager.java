package com.qualara.rosetta.ui.util;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.session.util.ExtractionAdvisedManager;
import com.qualara.rosetta.ui.UIApp;

/**
 * Extraction advised manager for the UI that registers itself as a builder listener.
 */
@Copyright(
"\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class UIExtractionAdvisedManager extends ExtractionAdvisedManager {

    /**
     * Constructor.
     *
     * @param extractionManager 
     *                The extraction manager.
     */
    public UIExtractionAdvisedManager( ExtractionManager extractionManager ) {
        // Registration needs applicationID, which the superclass constructor has to set first.
        super(extractionManager);
        
        //Register with the builder component as a listener.
        UIApp.getBuilderAPi(applicationID).registerAsBuilderListener( this );

    }
    
    /**
     * Dispose of this manager.
     */
    public void dispose() {
        // Deregistering as a builder listener isn't done here; only the superclass cleanup runs.
        super.dispose();
    }
}
