// Stands in for the text-analytics REST module's helpers (com.qualara.ae.resttaapi): the server's document store is not rebuilt, so a document is looked for in no store and comes back as an empty text.
package com.qualara.ae.resttaapi;

import com.ibm.spss.textanalytics.DocInfo;
import com.ibm.spss.textanalytics.StorageException;

public class ResttaHelpers {
    private ResttaHelpers() {
    }

    /** @return the document's text, tagged to show the query's matches */
    public static String getDoc(String repository, DocInfo.DocSearchKind searchkind, int idoc, String query, boolean besthl)
            throws StorageException {
        return "";
    }
}
