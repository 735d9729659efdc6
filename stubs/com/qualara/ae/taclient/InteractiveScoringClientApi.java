// Stands in for the text-analytics client API (com.qualara.ae.taclient): the engine's interactive scoring, served by the text-analytics service.
package com.qualara.ae.taclient;

import com.ibm.spss.textanalytics.scoring.api.InteractiveScoringAPI;

public interface InteractiveScoringClientApi extends InteractiveScoringAPI {
}
