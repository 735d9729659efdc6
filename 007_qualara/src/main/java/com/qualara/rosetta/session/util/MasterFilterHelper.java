package com.qualara.rosetta.session.util;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.BaseFilter;
import com.qualara.rosetta.component.LiteralFilter;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.MatchedPattern;
import com.qualara.rosetta.component.MatchedPatternFilter;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.TypeFilter;
import com.qualara.rosetta.session.MasterFilterUserObject;

/**
 * Static helpers that read display labels, frequencies, occurrence counts and
 * types from MasterFilters and the user objects that wrap them.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2015\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

public class MasterFilterHelper {
    private static final String PLUS_TEXT = " + ";

    /**
     * Builds the display label for a MasterFilter user object: terms are shown
     * by their content, types as <code>&lt;name&gt;</code>, joined by " + ".
     * 
     * @param userObject user object that wraps a MasterFilter
     * @return the display label
     */
    public static String getFilterDisplayName(MasterFilterUserObject userObject) {
        StringBuffer buffer = new StringBuffer();
        for (int index = 0; index < userObject.size(); index++) {
            Object item = userObject.get(index);
            // Terms show their content, types are shown in angle brackets.
            if (item instanceof Term) {
                buffer.append(((Term) item).getContent());
            } else {
                // Any item that is not a Term is cast to Type, so an item of any other kind throws
                // ClassCastException here.
                String itemText = "<" + ((Type) item).getName() + ">";
                buffer.append(itemText);
            }
            // Join the labels together with a plus sign, if there is
            // more than one.
            if (userObject.size() >= 2 && buffer.length() > 0 && index < userObject.size() - 1) {
                buffer.append(PLUS_TEXT);
            }
        }
        return buffer.toString();
    }

    /**
     * Returns the frequency of the filter's root: a matched pattern's or a
     * term's frequency, or a type's number of documents.
     * 
     * @param filter the MasterFilter
     * @return the frequency, or 0 for any other kind of root filter
     */
    public static int getFrequency(MasterFilter filter) {
        // The root kinds are tested in this order. A root of any other kind falls through and
        // returns 0, which looks the same as a real zero frequency.
        BaseFilter bf = filter.getRootFilter();
        if (bf instanceof MatchedPatternFilter) {
            MatchedPattern pattern = ((MatchedPatternFilter) bf).getMatchedPattern();
            return pattern.getFrequency();
        }
        if (bf instanceof LiteralFilter) {
            Term term = ((LiteralFilter) bf).getTerm();
            return term.getFrequency();
        }
        if (bf instanceof TypeFilter) {
            Type type = ((TypeFilter) bf).getType();
            return type.getNumDocs();
        }

        return 0;
    }

    /**
     * Returns the global occurrence count of the filter's root term or type.
     * 
     * @param filter the MasterFilter
     * @return the global occurrence count, or -1 if the root is neither a term
     *         nor a type
     */
    public static long getGlobalOcc(MasterFilter filter) {
        // -1 is returned for any other root, including a matched-pattern root, which getFrequency
        // does count.
        long globOcc = -1;
        BaseFilter bf = filter.getRootFilter();
        if (bf instanceof LiteralFilter) {
            Term term = ((LiteralFilter) bf).getTerm();
            globOcc = term.getGlobalOcc();
        } else if (bf instanceof TypeFilter) {
            Type type = ((TypeFilter) bf).getType();
            globOcc = type.getGlobalOcc();
        }
        return globOcc;
    }

    /**
     * Returns the type name of the last item in the user object: a term's
     * type name, or the type's own name.
     * 
     * @param masterFilterUserObject user object that wraps a MasterFilter
     * @return the type name, or an empty string if there are no items
     */
    public static String getBaseTypeName(
            MasterFilterUserObject masterFilterUserObject) {

        // Returned unchanged when the user object has no items.
        String baseTypeName = "";

        // The last item determines the result.
        for (int index = 0; index < masterFilterUserObject.size(); index++) {
            Object object = masterFilterUserObject.get(index);
            if (object instanceof Term) {
                // Every item overwrites the result, so earlier items never affect it.
                baseTypeName = ((Term) object).getType().getName();
            } else {
                baseTypeName = ((Type) object).getName();
            }
        }

        return baseTypeName;
    }

    /**
     * Returns the type of the filter's root: the type itself for a type root,
     * or the term's type for a term root.
     * 
     * @param filter the MasterFilter
     * @return the type, or null for any other kind of root filter
     */
    public static Type getType(MasterFilter filter) {
        // Stays null for a matched-pattern root, just as for any other non-term, non-type root.
        Type type = null;
        BaseFilter bf = filter.getRootFilter();
        if (bf instanceof LiteralFilter) {
            Term term = ((LiteralFilter) bf).getTerm();
            type = term.getType();
        } else if (bf instanceof TypeFilter) {
            type = ((TypeFilter) bf).getType();
        }
        return type;
    }
}
