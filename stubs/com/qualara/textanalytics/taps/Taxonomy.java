// Stands in for the category model of a text analysis package (TAP) of the text-analytics
// package library: it holds the model's JSON text.
package com.qualara.textanalytics.taps;

public class Taxonomy {

    private final String json;

    public Taxonomy(String json) {
        this.json = json;
    }

    /** @return the category model as JSON text */
    public String toJSON() {
        return json;
    }
}
