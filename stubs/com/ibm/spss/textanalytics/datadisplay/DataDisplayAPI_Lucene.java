package com.ibm.spss.textanalytics.datadisplay;

import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.TLAInfo;
import com.ibm.spss.textanalytics.TermInfo;
import com.ibm.spss.textanalytics.extractor.ExtractionIndexReaderLucene;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the text-analytics engine's index-backed data display (outside code, not rebuilt):
 * the document indexes are not rebuilt, so every search finds no document, a document has no text,
 * concepts or text links, and flags are not kept.
 */
public class DataDisplayAPI_Lucene {

    public DataDisplayAPI_Lucene(String repositoryPath) {
    }

    private static PagedResult<DocInfoWithCats> noDocuments(int pageNum, int perPage) {
        return new PagedResult<DocInfoWithCats>(0, perPage, pageNum, 0);
    }

    public PagedResult<DocInfoWithCats> getMatchingDocInfoForCategories(String repository, DataDisplayAPI.DataDisplayConfig config, List<String> userSelectedCatUIDs, int _pageNum, int _perPage, ExtractionIndexReaderLucene leadtermIndexReader) throws DataDisplayAPIException {
        return noDocuments(_pageNum, _perPage);
    }

    public PagedResult<DocInfoWithCats> getMatchingDocInfoForDescriptors(String repository, DataDisplayAPI.DataDisplayConfig config, String userSelectedCatUID, List<String> userSelectedDescriptors, int _pageNum, int _perPage, ExtractionIndexReaderLucene leadtermIndexReader) throws DataDisplayAPIException {
        return noDocuments(_pageNum, _perPage);
    }

    public PagedResult<DocInfoWithCats> getMatchingDocInfoForTerms(String repository, DataDisplayAPI.DataDisplayConfig config, Collection<String> termList, int _pageNum, int _perPage) throws DataDisplayAPIException {
        return noDocuments(_pageNum, _perPage);
    }

    public PagedResult<DocInfoWithCats> getMatchingDocInfoForTypes(String repository, DataDisplayAPI.DataDisplayConfig config, Collection<String> typeList, int _pageNum, int _perPage) throws DataDisplayAPIException {
        return noDocuments(_pageNum, _perPage);
    }

    public PagedResult<DocInfoWithCats> getMatchingDocInfoForTLTerms(String repository, DataDisplayAPI.DataDisplayConfig config, Collection<String> termList, int _pageNum, int _perPage) throws DataDisplayAPIException {
        return noDocuments(_pageNum, _perPage);
    }

    public PagedResult<DocInfoWithCats> getMatchingDocInfoForTLTypes(String repository, DataDisplayAPI.DataDisplayConfig config, Collection<String> typeList, int _pageNum, int _perPage) throws DataDisplayAPIException {
        return noDocuments(_pageNum, _perPage);
    }

    public String getDocumentTextForCategories(String repository, List<String> userSelectedCatUIDs, long idoc) throws DataDisplayAPIException {
        return "";
    }

    public String getDocumentTextForDescriptors(String repository, List<String> userSelectedDescriptors, long idoc) throws DataDisplayAPIException {
        return "";
    }

    public String getDocumentTextForTerms(String repository, List<String> userSelectedTerms, long idoc) throws DataDisplayAPIException {
        return "";
    }

    public String getDocumentTextForTypes(String repository, List<String> userSelectedTypes, long idoc) throws DataDisplayAPIException {
        return "";
    }

    public String getDocumentTextForTLTerms(String repository, List<String> userSelectedTerms, long idoc) throws DataDisplayAPIException {
        return "";
    }

    public String getDocumentTextForTLTypes(String repository, List<String> userSelectedTypes, long idoc) throws DataDisplayAPIException {
        return "";
    }

    public List<TermInfo> getConceptsInDoc(String repository, long docId) throws DataDisplayAPIException {
        return new ArrayList<TermInfo>();
    }

    public List<TLAInfo> getTLsInDoc(String repository, long docId) throws DataDisplayAPIException {
        return new ArrayList<TLAInfo>();
    }

    public void markDocuments(String repository, List<String> taDocIds, String taDocFlag) throws DataDisplayAPIException {
    }

    public void clearFlags(String repository) throws DataDisplayAPIException {
    }
}
