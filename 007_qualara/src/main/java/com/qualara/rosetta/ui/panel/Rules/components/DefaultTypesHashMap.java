/*
 * Maps the lowercased name of each extracted type to a MasterFilterUserObject that wraps a type
 * filter for it, so a type's default filter can be found by name. The constructor fills the map
 * from the ExtractionManager, and rebuild clears it and fills it again, leaving out types that
 * occur too rarely.
 */
package com.qualara.rosetta.ui.panel.Rules.components;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.TypeFilter;
import com.qualara.rosetta.component.extraction.ExtractionMasterFilter;
import com.qualara.rosetta.session.MasterFilterUserObject;

import java.util.HashMap;
import java.util.Iterator;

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

public class DefaultTypesHashMap extends HashMap<String, MasterFilterUserObject> {

    /**
     * Field initializers run after super() returns and before the constructor body calls rebuild,
     * so the first build already uses a threshold of 1.
     */
    protected int fMinFrequency = 1;

    public DefaultTypesHashMap(ExtractionManager extractionManager) {
        super();
        rebuild(extractionManager);
    }

    protected void rebuild(ExtractionManager extractionManager) {
        this.clear();

        // types
        Iterator<Type> itterIterator = extractionManager.getTypes();
        while (itterIterator.hasNext()) {
            Type type = itterIterator.next();

            if (type.getGlobalOcc() < fMinFrequency) {
                continue;
            }

            MasterFilterUserObject masterFilterUserObject =
                    new MasterFilterUserObject(
                            new ExtractionMasterFilter(
                                    new TypeFilter(
                                            type,
                                            0)
                            )
                    );

            // toLowerCase() with no argument uses the default locale. Names that differ only in
            // case share one key, and the last type put wins; lookups must lowercase their key the
            // same way.
            put(type.getName().toLowerCase(), masterFilterUserObject);
        }
    }
}
