// Stands in for the analytic framework's streams (com.qualara.analyticframework.api.stream): the components that a job runs, as its execution XML describes them.
package com.qualara.analyticframework.api.stream;

import java.util.List;

public interface ExecutionStream {
    List<StreamComponent> getComponents();

    String toXmlString();
}
