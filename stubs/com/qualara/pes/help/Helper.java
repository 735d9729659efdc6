// Stands in for the help hook of the chart library (Graphboard): the chart hands help requests
// to the Helper its host gives it.
package com.qualara.pes.help;

public interface Helper {

    /** Tells the helper which help file and name to use. */
    void setHelpFile(String helpFile, String helpName);

    /** Shows the help for the location. */
    void handleHelp(String locationID);
}
