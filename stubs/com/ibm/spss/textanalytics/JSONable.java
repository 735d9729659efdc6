package com.ibm.spss.textanalytics;

/**
 * Stand-in for the text-analytics engine's contract of objects that read and write themselves as
 * JSON (outside code, not rebuilt).
 */
public interface JSONable {

    /** Fills this object from a parsed JSON value and returns it. */
    JSONable fromJSON(Object json);

    /** This object as JSON text. */
    String toJSON();

    /** This object as a JSON value (a JSONObject or JSONArray). */
    Object toJSONObject();
}
