// Stands in for the analytic framework's containers (com.qualara.analyticframework.api.container): the properties of a container or of one of its entries.
package com.qualara.analyticframework.api.container;

import java.util.HashMap;
import java.util.Map;

public class MetaData {
    private final Map<String, String> values;

    public MetaData() {
        this(new HashMap<String, String>());
    }

    public MetaData(Map<String, String> values) {
        this.values = new HashMap<>(values);
    }

    public Map<String, String> asMap() {
        return values;
    }
}
