package com.ibm.spss.textanalytics.catbuilder;

import com.ibm.json.java.JSONObject;

/**
 * Stand-in for the text-analytics engine's result of testing a category rule (outside code, not
 * rebuilt): holds the result as the engine sent it.
 */
public class TestRuleResult {

    private JSONObject result = new JSONObject();

    public void fromJSON(JSONObject json) {
        result = json;
    }
}
