// Stands in for the text-analytics client API that runs inside the analytic server (com.qualara.ae.taclient.local): runs extraction on the records of a data cache or data source of the in-process server and answers from the engine's repository.
package com.qualara.ae.taclient.local;

import com.ibm.spss.textanalytics.DocInfo;
import com.ibm.spss.textanalytics.MemoryRepository;
import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.TLAInfo;
import com.ibm.spss.textanalytics.TermInfo;
import com.ibm.spss.textanalytics.catbuilder.CategoryBuilder;
import com.ibm.spss.textanalytics.catbuilder.GetLinksConfig;
import com.ibm.spss.textanalytics.catbuilder.LinkInfo;
import com.ibm.spss.textanalytics.catbuilder.api.CategoryBuilderAPI;
import com.ibm.spss.textanalytics.category.DescriptorExpr;
import com.ibm.spss.textanalytics.extractor.XtrTopMostFreqConfig;
import com.ibm.spss.textanalytics.tla.TLATopMostFreqConfig;
import com.qualara.ae.client.ApiStub;
import com.qualara.ae.client.local.LocalClient;
import com.qualara.ae.client.meta.ExecutionListener;
import com.qualara.ae.client.meta.ExecutionResults;
import com.qualara.ae.taclient.TLASimulationInfo;
import com.qualara.ae.taclient.TaClientApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * A run reads its records from the data source that it names (dataSourceName), else from its data
 * cache (dataCacheName), takes the text and id fields that it names (inputFieldNameForText,
 * inputFieldNameForId), and hands them to the engine's extraction in the repository it names
 * (repositoryName); with buildCategories set it then builds categories there. The listener hears
 * the run's id, its progress by record, and its end: success, error or cancel.
 */
public class LocalTaClientApi implements TaClientApi {

    @Override
    public PagedResult<TermInfo> getTopMostFrequentConcepts(String repositoryId, XtrTopMostFreqConfig config, int perPage, int pageNum) {
        return MemoryRepository.page(MemoryRepository.get(repositoryId).topConcepts(config.toProperties()), perPage, pageNum);
    }

    @Override
    public PagedResult<TermInfo> getTopMostFrequentTypes(String repositoryId, XtrTopMostFreqConfig config, int perPage, int pageNum) {
        return MemoryRepository.page(MemoryRepository.get(repositoryId).topTypes(config.toProperties()), perPage, pageNum);
    }

    /** Text links are not extracted: there are no term patterns. */
    @Override
    public PagedResult<TLAInfo> getTopMostFrequentTermPatterns(String repositoryId, TLATopMostFreqConfig config, int perPage, int pageNum) {
        return MemoryRepository.page(new ArrayList<TLAInfo>(), perPage, pageNum);
    }

    /** Text links are not extracted: there are no type patterns. */
    @Override
    public PagedResult<TLAInfo> getTopMostFrequentTypePatterns(String repositoryId, TLATopMostFreqConfig config, int perPage, int pageNum) {
        return MemoryRepository.page(new ArrayList<TLAInfo>(), perPage, pageNum);
    }

    /** Each document with its text and no text links. */
    @Override
    public List<TLASimulationInfo> getTLASimulationResults(String repositoryId) {
        List<TLASimulationInfo> result = new ArrayList<TLASimulationInfo>();
        for (MemoryRepository.Doc doc : MemoryRepository.get(repositoryId).docs) {
            result.add(new TLASimulationInfo((int) doc.id, doc.text));
        }
        return result;
    }

    @Override
    public PagedResult<LinkInfo> getLinks(String repositoryId, GetLinksConfig config, int perPage, int pageNum) {
        return MemoryRepository.page(MemoryRepository.get(repositoryId).links(config), perPage, pageNum);
    }

    @Override
    public int getNbLeadTermsHavingType(String repositoryId, List<String> types) {
        return !types.isEmpty() && MemoryRepository.typeAllowed(String.join(",", types))
                ? MemoryRepository.get(repositoryId).concepts().size() : 0;
    }

    @Override
    public int getNbDocs(String repositoryId, String leadterm) {
        return MemoryRepository.get(repositoryId).docFreq(leadterm.toLowerCase(Locale.ROOT));
    }

    /** The text of the n-th (from 0) document that the query finds. */
    @Override
    public String getDoc(String repositoryId, DocInfo.DocSearchKind searchkind, int idoc, String query, boolean besthl) {
        List<MemoryRepository.Doc> docs = find(MemoryRepository.get(repositoryId), query);
        return idoc >= 0 && idoc < docs.size() ? docs.get(idoc).text : "";
    }

    @Override
    public PagedResult<DocInfo> getDocs(String repositoryPath, DocInfo.DocSearchKind searchkind, int perPage, int pageNum, String query) {
        List<DocInfo> result = new ArrayList<DocInfo>();
        for (MemoryRepository.Doc doc : find(MemoryRepository.get(repositoryPath), query)) {
            result.add(new DocInfo(result.size() + 1, Long.toString(doc.id), doc.userId, doc.text));
        }
        return MemoryRepository.page(result, perPage, pageNum);
    }

    /** The documents that a query finds: concepts or types joined by &lt;OR&gt; or &lt;AND&gt;, the parts of a pattern by _+_. */
    private static List<MemoryRepository.Doc> find(MemoryRepository repo, String query) {
        List<MemoryRepository.Doc> result = new ArrayList<MemoryRepository.Doc>();
        if (query == null || query.trim().isEmpty()) {
            return result;
        }
        for (MemoryRepository.Doc doc : repo.docs) {
            boolean found = false;
            for (String alternative : query.split(" <OR> ")) {
                boolean all = true;
                for (String part : alternative.split(" <AND> |_\\+_")) {
                    all &= repo.matches(doc, DescriptorExpr.backslashOperatorChars(part.trim()))
                            || (part.trim().equalsIgnoreCase(MemoryRepository.TYPE) && !doc.words.isEmpty());
                }
                found |= all;
            }
            if (found) {
                result.add(doc);
            }
        }
        return result;
    }

    @Override
    public void executeTA(Properties props) {
        throw new UnsupportedOperationException("A run needs the client of the server that holds its data");
    }

    @Override
    public void executeTA(Properties props, List<String> records) {
        throw new UnsupportedOperationException("A run needs the client of the server that holds its data");
    }

    @Override
    public void executeTA(ApiStub remoteAsClient, Properties props, ExecutionListener listener) {
        LocalClient client = (LocalClient) remoteAsClient;
        String executionId = client.startExecution(listener);
        String repositoryName = props.getProperty("repositoryName");
        if (!"false".equals(props.getProperty("performExtraction"))) {
            List<Map<String, String>> records;
            String dataSourceName = props.getProperty("dataSourceName");
            String dataCacheName = props.getProperty("dataCacheName");
            try {
                records = dataSourceName != null ? client.readDataSource(dataSourceName) : client.getDataCache(dataCacheName);
            } catch (RuntimeException e) {
                listener.onError(e.getMessage(), "", "");
                return;
            }
            if (records == null) {
                listener.onError("No records in data cache " + dataCacheName, "", "");
                return;
            }
            String textField = props.getProperty("inputFieldNameForText");
            String idField = props.getProperty("inputFieldNameForId", "");
            List<String> ids = new ArrayList<String>();
            List<String> texts = new ArrayList<String>();
            for (Map<String, String> record : records) {
                if (client.isCancelled(executionId)) {
                    listener.onCancel();
                    return;
                }
                if (!record.containsKey(textField)) {
                    listener.onError("The records have no text field " + textField, "", "");
                    return;
                }
                texts.add(record.get(textField));
                ids.add(idField.isEmpty() ? null : record.get(idField));
                final float done = (float) texts.size() / records.size();
                listener.onProgress(() -> done);
            }
            MemoryRepository.get(repositoryName).extract(ids, texts);
        }
        if ("true".equals(props.getProperty("buildCategories"))) {
            new CategoryBuilder().buildCategories(repositoryName, new CategoryBuilderAPI.CategoryParams(props));
        }
        listener.onSuccess(new ExecutionResults(new ArrayList<String>()));
    }

    /** Scoring: the engine scores a document against the categories as they stand whenever it is asked about it, so the run only reports its way through the documents. */
    @Override
    public void executeTAScoring(ApiStub remoteAsClient, Properties props, ExecutionListener listener) {
        LocalClient client = (LocalClient) remoteAsClient;
        String executionId = client.startExecution(listener);
        MemoryRepository repo = MemoryRepository.get(props.getProperty("repositoryName"));
        for (int i = 0; i < repo.docs.size(); i++) {
            if (client.isCancelled(executionId)) {
                listener.onCancel();
                return;
            }
            final float done = (float) (i + 1) / repo.docs.size();
            listener.onProgress(() -> done);
        }
        listener.onSuccess(new ExecutionResults(new ArrayList<String>()));
    }

    @Override
    public void createDataSource(ApiStub remoteAsClient, String projectName, String dsSourceName, List<String> records, String lang) {
        throw new UnsupportedOperationException("Data sources are made through the server's client");
    }

    @Override
    public void deleteDataSource(ApiStub remoteAsClient, String dsSourceName) {
        remoteAsClient.getDataSourceApi().deleteDataSource(dsSourceName);
    }

    @Override
    public void backupSession(String sessionId) {
        MemoryRepository.copy(sessionId, "backup/" + sessionId);
    }

    @Override
    public void restoreSession(String oldSessionId, String newSessionId) {
        MemoryRepository.copy("backup/" + oldSessionId, newSessionId);
    }

    @Override
    public void executeNttDataCompilation(ApiStub remoteAsClient, Properties props, ExecutionListener listener) {
        throw new UnsupportedOperationException("Resource compilation is not part of the stand-in engine");
    }
}
