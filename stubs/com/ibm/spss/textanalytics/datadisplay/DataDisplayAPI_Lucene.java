package com.ibm.spss.textanalytics.datadisplay;

import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.TLAInfo;
import com.ibm.spss.textanalytics.TermInfo;
import com.ibm.spss.textanalytics.extractor.ExtractionIndexReaderLucene;
import com.qualara.ta.common.TAProperties;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the text-analytics engine's index-backed data display (outside code, not rebuilt):
 * the document indexes are not rebuilt. A repository's folder below the server's repositories root
 * (TAProperties.LOCAL_FINAL_REPOSITORY_PATH) names the engine's repository held in memory (its path
 * below the root, e.g. "survey1"), and each call is the in-memory data display's on it: the
 * documents that a selection finds with their text, flags and categories, a document's concepts,
 * flags set and cleared. There are no text links.
 */
public class DataDisplayAPI_Lucene {

    private final DataDisplay engine = new DataDisplay();

    public DataDisplayAPI_Lucene(String repositoryPath) {
    }

    /** The name of the repository kept in that folder: its path below the repositories' root. */
    private static String name(String repositoryPath) {
        Path root = Paths.get(TAProperties.LOCAL_FINAL_REPOSITORY_PATH).toAbsolutePath().normalize();
        Path path = Paths.get(repositoryPath).toAbsolutePath().normalize();
        return path.startsWith(root) ? root.relativize(path).toString().replace(File.separatorChar, '/') : repositoryPath;
    }

    public PagedResult<DocInfoWithCats> getMatchingDocInfoForCategories(String repository, DataDisplayAPI.DataDisplayConfig config, List<String> userSelectedCatUIDs, int _pageNum, int _perPage, ExtractionIndexReaderLucene leadtermIndexReader) throws DataDisplayAPIException {
        return engine.getMatchingDocInfoForCategories(name(repository), config, userSelectedCatUIDs, _pageNum, _perPage);
    }

    public PagedResult<DocInfoWithCats> getMatchingDocInfoForDescriptors(String repository, DataDisplayAPI.DataDisplayConfig config, String userSelectedCatUID, List<String> userSelectedDescriptors, int _pageNum, int _perPage, ExtractionIndexReaderLucene leadtermIndexReader) throws DataDisplayAPIException {
        return engine.getMatchingDocInfoForDescriptors(name(repository), config, userSelectedCatUID, userSelectedDescriptors, _pageNum, _perPage);
    }

    public PagedResult<DocInfoWithCats> getMatchingDocInfoForTerms(String repository, DataDisplayAPI.DataDisplayConfig config, Collection<String> termList, int _pageNum, int _perPage) throws DataDisplayAPIException {
        return engine.getMatchingDocInfoForTerms(name(repository), config, termList, _pageNum, _perPage);
    }

    public PagedResult<DocInfoWithCats> getMatchingDocInfoForTypes(String repository, DataDisplayAPI.DataDisplayConfig config, Collection<String> typeList, int _pageNum, int _perPage) throws DataDisplayAPIException {
        return engine.getMatchingDocInfoForTypes(name(repository), config, typeList, _pageNum, _perPage);
    }

    public PagedResult<DocInfoWithCats> getMatchingDocInfoForTLTerms(String repository, DataDisplayAPI.DataDisplayConfig config, Collection<String> termList, int _pageNum, int _perPage) throws DataDisplayAPIException {
        return engine.getMatchingDocInfoForTLTerms(name(repository), config, termList, _pageNum, _perPage);
    }

    public PagedResult<DocInfoWithCats> getMatchingDocInfoForTLTypes(String repository, DataDisplayAPI.DataDisplayConfig config, Collection<String> typeList, int _pageNum, int _perPage) throws DataDisplayAPIException {
        return engine.getMatchingDocInfoForTLTypes(name(repository), config, typeList, _pageNum, _perPage);
    }

    public String getDocumentTextForCategories(String repository, List<String> userSelectedCatUIDs, long idoc) throws DataDisplayAPIException {
        return engine.getDocumentTextForCategories(name(repository), userSelectedCatUIDs, idoc);
    }

    public String getDocumentTextForDescriptors(String repository, List<String> userSelectedDescriptors, long idoc) throws DataDisplayAPIException {
        return engine.getDocumentTextForDescriptors(name(repository), userSelectedDescriptors, idoc);
    }

    public String getDocumentTextForTerms(String repository, List<String> userSelectedTerms, long idoc) throws DataDisplayAPIException {
        return engine.getDocumentTextForTerms(name(repository), userSelectedTerms, idoc);
    }

    public String getDocumentTextForTypes(String repository, List<String> userSelectedTypes, long idoc) throws DataDisplayAPIException {
        return engine.getDocumentTextForTypes(name(repository), userSelectedTypes, idoc);
    }

    public String getDocumentTextForTLTerms(String repository, List<String> userSelectedTerms, long idoc) throws DataDisplayAPIException {
        return engine.getDocumentTextForTLTerms(name(repository), userSelectedTerms, idoc);
    }

    public String getDocumentTextForTLTypes(String repository, List<String> userSelectedTypes, long idoc) throws DataDisplayAPIException {
        return engine.getDocumentTextForTLTypes(name(repository), userSelectedTypes, idoc);
    }

    public List<TermInfo> getConceptsInDoc(String repository, long docId) throws DataDisplayAPIException {
        return engine.getConceptsInDoc(name(repository), docId);
    }

    public List<TLAInfo> getTLsInDoc(String repository, long docId) throws DataDisplayAPIException {
        return engine.getTLsInDoc(name(repository), docId);
    }

    public void markDocuments(String repository, List<String> taDocIds, String taDocFlag) throws DataDisplayAPIException {
        engine.markDocuments(name(repository), taDocIds, taDocFlag);
    }

    public void clearFlags(String repository) throws DataDisplayAPIException {
        engine.clearFlags(name(repository));
    }
}
