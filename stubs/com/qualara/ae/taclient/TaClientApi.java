// Stands in for the text-analytics client API (com.qualara.ae.taclient): extraction results, documents and runs of the text-analytics service.
package com.qualara.ae.taclient;

import com.ibm.spss.textanalytics.DocInfo;
import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.TLAInfo;
import com.ibm.spss.textanalytics.TermInfo;
import com.ibm.spss.textanalytics.catbuilder.GetLinksConfig;
import com.ibm.spss.textanalytics.catbuilder.LinkInfo;
import com.ibm.spss.textanalytics.extractor.XtrTopMostFreqConfig;
import com.ibm.spss.textanalytics.tla.TLATopMostFreqConfig;
import com.qualara.ae.client.ApiStub;
import com.qualara.ae.client.meta.ExecutionListener;

import java.util.List;
import java.util.Properties;

public interface TaClientApi {
    PagedResult<TermInfo> getTopMostFrequentConcepts(String repositoryId, XtrTopMostFreqConfig config, int perPage, int pageNum);

    PagedResult<TermInfo> getTopMostFrequentTypes(String repositoryId, XtrTopMostFreqConfig config, int perPage, int pageNum);

    PagedResult<TLAInfo> getTopMostFrequentTermPatterns(String repositoryId, TLATopMostFreqConfig config, int perPage, int pageNum);

    PagedResult<TLAInfo> getTopMostFrequentTypePatterns(String repositoryId, TLATopMostFreqConfig config, int perPage, int pageNum);

    List<TLASimulationInfo> getTLASimulationResults(String repositoryId);

    PagedResult<LinkInfo> getLinks(String repositoryId, GetLinksConfig config, int perPage, int pageNum);

    int getNbLeadTermsHavingType(String repositoryId, List<String> types);

    int getNbDocs(String repositoryId, String leadterm);

    String getDoc(String repositoryId, DocInfo.DocSearchKind searchkind, int idoc, String query, boolean besthl);

    PagedResult<DocInfo> getDocs(String repositoryPath, DocInfo.DocSearchKind searchkind, int perPage, int pageNum, String query);

    void executeTA(Properties props);

    void executeTA(Properties props, List<String> records);

    void executeTA(ApiStub remoteAsClient, Properties props, ExecutionListener listener);

    void executeTAScoring(ApiStub remoteAsClient, Properties props, ExecutionListener listener);

    void createDataSource(ApiStub remoteAsClient, String projectName, String dsSourceName, List<String> records, String lang);

    void deleteDataSource(ApiStub remoteAsClient, String dsSourceName);

    void backupSession(String sessionId);

    void restoreSession(String oldSessionId, String newSessionId);

    void executeNttDataCompilation(ApiStub remoteAsClient, Properties props, ExecutionListener listener);
}
