// Stands in for the analytic framework's streams (com.qualara.analyticframework.api.stream): a component of an execution stream.
package com.qualara.analyticframework.api.stream;

import com.qualara.analyticframework.api.parameters.Parameters;

public interface StreamComponent {
    Parameters getParameters();
}
