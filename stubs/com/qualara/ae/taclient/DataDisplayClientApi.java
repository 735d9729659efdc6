// Stands in for the text-analytics client API (com.qualara.ae.taclient): the engine's data display, served by the text-analytics service.
package com.qualara.ae.taclient;

import com.ibm.spss.textanalytics.datadisplay.DataDisplayAPI;

public interface DataDisplayClientApi extends DataDisplayAPI {
}
