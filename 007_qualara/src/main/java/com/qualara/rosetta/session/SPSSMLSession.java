/*
 * A DefaultSession created with a null first argument and a fresh unique ID, which starts itself
 * on construction. It can load a stored text model by ID into a non-interactive SPSSML accessor.
 */
package com.qualara.rosetta.session;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.model.CategoryDefinitions;
import com.qualara.rosetta.component.extraction.ExtractionManagerImp;
import com.qualara.rosetta.component.spssml.SPSSMLBean;
import com.qualara.rosetta.component.textmodel.TextModelManager;
import com.qualara.rosetta.session.model.NonInteractiveSPSSMLModel;
import com.qualara.rosetta.session.model.SPSSMLAccessor;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class SPSSMLSession extends DefaultSession {
    
    public SPSSMLSession() {
        super(null, AbstractApplication.getUniqueID());
        this.startup();
    }
    
    /**
     * Reuses the session's extraction manager when there is one, otherwise builds one for this
     * session's ID. The bean is read from the application home directory, and the manager is
     * filled from it first. The category definitions are then rebuilt against that same manager,
     * and both are wrapped in the returned model.
     */
    public SPSSMLAccessor getSPSSMLAccessor(String id) {
    String pathProperty = BasicApplication.getApplicationHome();
        ExtractionManagerImp manager = (ExtractionManagerImp) getExtractionManager();
        if (manager == null) {
            manager = new ExtractionManagerImp(this, this.getApplicationID());
        }
        TextModelManager textModelManager = TextModelManager.getInstance(pathProperty);
        SPSSMLBean bean = textModelManager.readSPSSML(id, pathProperty);

        bean.unbeanifyExtractionManager(manager);
        CategoryDefinitions cats = bean.unbeanifyCategoryDefinitions(manager, null, false);

        return new NonInteractiveSPSSMLModel(cats, manager);
    }

}
