/*
 * Normalizes term names and passes them to the builder API of the given application, either adding
 * them to a named synonym or type or, when that name is null, creating a new one. The List
 * overloads turn the list into an array and delegate to the array overloads, so every path cleans
 * the terms before the builder call.
 */
package com.qualara.rosetta.ui.util;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.dialog.CreateSynonymDialog;

import java.util.List;

/**
 * Static helper methods for Builder API related things
 */
@Copyright("(C) Copyright Example Corp.")
public final class BuilderAPIHelper {

    private BuilderAPIHelper(){}

    public static void doAddTermsToSynonym(int applicationID, String synonym, List termNameList) {
        // A null list does nothing: no dialog is opened and no builder call is made.
        if (termNameList != null) {
            // The list is raw, so every element must be a String or toArray throws
            // ArrayStoreException.
            String[] termArray = (String[]) termNameList.toArray(new String[termNameList.size()]);
            String[] cleanedTermArray = cleanTermArray(termArray);
            // Cleaning again in the array overload leaves the result unchanged, because the
            // cleaned terms contain no newlines, tabs or runs of whitespace.
            BuilderAPIHelper.doAddTermsToSynonym(applicationID, synonym, cleanedTermArray);
        }
    }

    public static void doAddTermsToSynonym(int applicationID, String synonym, String[] termNameArray) {
        String[] cleanedTermArray = cleanTermArray(termNameArray);
        // A null synonym opens the dialog for creating a new synonym from the terms instead of
        // adding them to an existing one.
        if (synonym != null) {
            UIApp.getBuilderAPi(applicationID).addTermToSynonym(cleanedTermArray, synonym);
        } else {
            CreateSynonymDialog dialog = new CreateSynonymDialog(applicationID, UIApp.getDialogFrame(applicationID), cleanedTermArray);
            dialog.setVisible(true);
        }
    }

    public static void doAddTermsToType(int applicationID, String type, List termNameList) {
        if (termNameList != null) {
            String[] termArray = (String[]) termNameList.toArray(new String[termNameList.size()]);
            String[] cleanedTermArray = cleanTermArray(termArray);
            BuilderAPIHelper.doAddTermsToType(applicationID, type, cleanedTermArray);
        }
    }

    public static void doAddTermsToType(int applicationID, String type, String[] termNameArray) {
        String[] cleanedTermArray = cleanTermArray(termNameArray);
        if (type != null) {
            UIApp.getBuilderAPi(applicationID).addTermToType(cleanedTermArray, type);
        } else {
            // A null type creates a new type from the terms.
            UIApp.getBuilderAPi(applicationID).createTypeFromTerm(cleanedTermArray);
        }
    }

    /**
     * Returns a new array of the same length and leaves the input untouched; null elements stay
     * null, and a null array throws NullPointerException.
     */
    public static String[] cleanTermArray(String[] termArray) {

        String[] cleanedTermArray = new String[termArray.length];

        for (int i = 0; i < termArray.length; i++) {
            String term = termArray[i];
            if (term != null) {
                term = term.replace("\n", "");
                term = term.replace("\r", "");
                // Tabs are deleted rather than replaced by a space, so "a\tb  c\n" becomes "ab  c"
                // and then "ab c"; leading and trailing spaces are not trimmed.
                term = term.replace("\t", "");

                term = term.replaceAll("\\s+", " ");
            }
            cleanedTermArray[i] = term;
        }

        return cleanedTermArray;
    }
}
