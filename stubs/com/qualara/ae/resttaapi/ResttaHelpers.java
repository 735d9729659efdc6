// Stands in for the text-analytics REST module's helpers (com.qualara.ae.resttaapi): the server's document index is not rebuilt; a document is looked up in the engine's repository of that name, held in memory, through the server's in-process client, and comes back as its text.
package com.qualara.ae.resttaapi;

import com.ibm.spss.textanalytics.DocInfo;
import com.ibm.spss.textanalytics.StorageException;
import com.qualara.ae.taclient.local.LocalTaClientApi;

public class ResttaHelpers {
    private ResttaHelpers() {
    }

    /** @return the text of the idoc-th (from 0) document that the query finds, empty when there is none */
    public static String getDoc(String repository, DocInfo.DocSearchKind searchkind, int idoc, String query, boolean besthl)
            throws StorageException {
        return new LocalTaClientApi().getDoc(repository, searchkind, idoc, query, besthl);
    }
}
