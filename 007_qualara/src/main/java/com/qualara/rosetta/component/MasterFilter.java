/*
 * Exposes a root filter together with a list of elements.
 */
package com.qualara.rosetta.component;

import java.util.List;

public interface MasterFilter {

    public BaseFilter getRootFilter();
    public List getElements();

}
