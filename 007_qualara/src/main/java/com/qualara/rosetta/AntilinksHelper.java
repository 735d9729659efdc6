package com.qualara.rosetta;

import com.qualara.rosetta.ui.UIApp;

import java.util.ArrayList;
import java.util.List;

public class AntilinksHelper {

    /**
     * A class that holds source and target term from the linkExceptions.txt file.
     */
    public static class AntiLinkPair {
        public String sourceTerm;
        public String targetTerm;

        AntiLinkPair(String sourceTerm, String targetTerm) {
            this.sourceTerm = sourceTerm;
            this.targetTerm = targetTerm;
        }

    }

    /**
     * Reads the linkExceptions.txt file and returns the data as a list of {@link AntiLinkPair
     * AntiLinkPair} objects. If linkExceptions.txt file doesn't exist or doesn't have any data, an
     * empty list is returned.
     * 
     * @param applicationId The ID of the application
     * @return The list of {@link AntiLinkPair AntiLinkPair} objects. If no data found the list is
     *         empty.
     */
    public static List<AntiLinkPair> getAntilinksAsPairs(int applicationId) {
        // A fresh list is built on every call, so callers may modify it freely.
        List<AntiLinkPair> antilinks = new ArrayList<AntiLinkPair>();

        // The file content comes from the project's edit files, not from disk.
        String linkData = UIApp.getMainTextMinningPanel(applicationId).getProject().getEditFilesData()
                .getDataForFileName("linkExceptions.txt");

        if (linkData != null) {
            // A line ending in "\r" still parses, because the trim on the second column removes
            // the "\r".
            String[] rows = linkData.split("\n");
            for (int i = 0; i < rows.length; i++) {
                // Trailing empty fields are dropped by split, so a row such as "a\t" yields one
                // column and is skipped.
                String[] data = rows[i].split("\t");
                if (data.length == 2) { // only rows with exactly two columns are used
                    String sourceTerm = data[0].trim();
                    String targetTerm = data[1].trim();
                    // Self-links are dropped, but duplicate pairs are kept in file order.
                    if (!sourceTerm.equals(targetTerm)) {
                        antilinks.add(new AntiLinkPair(sourceTerm, targetTerm));
                    }
                }
            }
        }
        return antilinks;
    }

}
