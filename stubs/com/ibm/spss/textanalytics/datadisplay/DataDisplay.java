package com.ibm.spss.textanalytics.datadisplay;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.MemoryRepository;
import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.TLAInfo;
import com.ibm.spss.textanalytics.TermInfo;
import com.ibm.spss.textanalytics.catbuilder.CategoryInfo;
import com.ibm.spss.textanalytics.category.DescriptorExpr;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the text-analytics engine's data display (outside code, not rebuilt): lists the
 * documents of a repository held in memory that hold the selected concepts, types or descriptors
 * or fall in the selected categories (any of them, or all with the AND operator), each with its
 * text, flag and categories. There are no text links, so text-link selections find no document.
 */
public class DataDisplay implements DataDisplayAPI {

    /** Whether a document holds one descriptor. */
    private interface Test {
        boolean holds(MemoryRepository repo, MemoryRepository.Doc doc, String descriptor);
    }

    private static PagedResult<DocInfoWithCats> select(String repository, DataDisplayConfig config,
            Collection<String> selection, Test test, int pageNum, int perPage) {
        MemoryRepository repo = MemoryRepository.get(repository);
        boolean all = "AND".equals(config.toProperties().getProperty("operator"));
        boolean showCategories = !"false".equals(config.toProperties().getProperty("showCategories"));
        List<DocInfoWithCats> docs = new ArrayList<DocInfoWithCats>();
        for (MemoryRepository.Doc doc : repo.docs) {
            int held = 0;
            for (String item : selection) {
                held += test.holds(repo, doc, item) ? 1 : 0;
            }
            if (held > 0 && (!all || held == selection.size())) {
                docs.add(docInfo(repo, doc, showCategories));
            }
        }
        return MemoryRepository.page(docs, perPage, pageNum);
    }

    private static DocInfoWithCats docInfo(MemoryRepository repo, MemoryRepository.Doc doc, boolean showCategories) {
        JSONObject json = new JSONObject();
        json.put("docId", Long.toString(doc.id));
        json.put("userDocid", doc.userId);
        json.put("besthl", doc.text);
        json.put("documentFlag", repo.flags.containsKey(doc.id) ? repo.flags.get(doc.id) : "");
        JSONArray categories = new JSONArray();
        int descriptorsHeld = 0;
        for (CategoryInfo category : showCategories ? repo.categoriesOf(doc) : new ArrayList<CategoryInfo>()) {
            JSONObject cat = new JSONObject();
            cat.put("path", repo.path(category.getId()));
            cat.put("id", category.getId());
            cat.put("forceFlag", "");
            categories.add(cat);
            for (String descriptor : category.getDescriptors()) {
                descriptorsHeld += repo.matches(doc, descriptor) ? 1 : 0;
            }
        }
        json.put("relevance", Integer.toString(descriptorsHeld));
        json.put("categories", categories);
        return new DocInfoWithCats(json);
    }

    private static String term(String concept) {
        return DescriptorExpr.backslashOperatorChars(concept);
    }

    @Override
    public PagedResult<DocInfoWithCats> getMatchingDocInfoForCategories(String repository, DataDisplayConfig config, List<String> userSelectedCatUIDs, int pageNum, int perPage) {
        return select(repository, config, userSelectedCatUIDs, (repo, doc, id) -> repo.docsOf(id).contains(doc), pageNum, perPage);
    }

    @Override
    public PagedResult<DocInfoWithCats> getMatchingDocInfoForDescriptors(String repository, DataDisplayConfig config, String userSelectedCatUID, List<String> userSelectedDescriptors, int pageNum, int perPage) {
        return select(repository, config, userSelectedDescriptors, MemoryRepository::matches, pageNum, perPage);
    }

    @Override
    public PagedResult<DocInfoWithCats> getMatchingDocInfoForTerms(String repository, DataDisplayConfig config, Collection<String> termList, int pageNum, int perPage) {
        return select(repository, config, termList, (repo, doc, t) -> repo.matches(doc, term(t)), pageNum, perPage);
    }

    @Override
    public PagedResult<DocInfoWithCats> getMatchingDocInfoForTypes(String repository, DataDisplayConfig config, Collection<String> typeList, int pageNum, int perPage) {
        return select(repository, config, typeList, (repo, doc, type) -> repo.matches(doc, "<" + type + ">"), pageNum, perPage);
    }

    @Override
    public PagedResult<DocInfoWithCats> getMatchingDocInfoForTLTerms(String repository, DataDisplayConfig config, Collection<String> termList, int pageNum, int perPage) {
        return MemoryRepository.page(new ArrayList<DocInfoWithCats>(), perPage, pageNum);
    }

    @Override
    public PagedResult<DocInfoWithCats> getMatchingDocInfoForTLTypes(String repository, DataDisplayConfig config, Collection<String> typeList, int pageNum, int perPage) {
        return MemoryRepository.page(new ArrayList<DocInfoWithCats>(), perPage, pageNum);
    }

    private static String text(String repository, long idoc) throws DataDisplayAPIException {
        MemoryRepository.Doc doc = MemoryRepository.get(repository).doc(idoc);
        if (doc == null) {
            throw new DataDisplayAPIException(new IllegalArgumentException("No document " + idoc + " in " + repository));
        }
        return doc.text;
    }

    @Override
    public String getDocumentTextForCategories(String repository, List<String> userSelectedCatUIDs, long idoc) throws DataDisplayAPIException {
        return text(repository, idoc);
    }

    @Override
    public String getDocumentTextForCategories(String repository, List<String> userSelectedCatUIDs, long idoc, boolean bJsonMode) throws DataDisplayAPIException {
        return text(repository, idoc);
    }

    @Override
    public String getDocumentTextForDescriptors(String repository, List<String> userSelectedDescriptors, long idoc) throws DataDisplayAPIException {
        return text(repository, idoc);
    }

    @Override
    public String getDocumentTextForDescriptors(String repository, List<String> userSelectedDescriptors, long idoc, boolean bJsonMode) throws DataDisplayAPIException {
        return text(repository, idoc);
    }

    @Override
    public String getDocumentTextForTerms(String repository, List<String> userSelectedTerms, long idoc) throws DataDisplayAPIException {
        return text(repository, idoc);
    }

    @Override
    public String getDocumentTextForTerms(String repository, List<String> userSelectedTerms, long idoc, boolean bJsonMode) throws DataDisplayAPIException {
        return text(repository, idoc);
    }

    @Override
    public String getDocumentTextForTypes(String repository, List<String> userSelectedTypes, long idoc) throws DataDisplayAPIException {
        return text(repository, idoc);
    }

    @Override
    public String getDocumentTextForTypes(String repository, List<String> userSelectedTypes, long idoc, boolean bJsonMode) throws DataDisplayAPIException {
        return text(repository, idoc);
    }

    @Override
    public String getDocumentTextForTLTerms(String repository, List<String> userSelectedTerms, long idoc) throws DataDisplayAPIException {
        return text(repository, idoc);
    }

    @Override
    public String getDocumentTextForTLTerms(String repository, List<String> userSelectedTerms, long idoc, boolean bJsonMode) throws DataDisplayAPIException {
        return text(repository, idoc);
    }

    @Override
    public String getDocumentTextForTLTypes(String repository, List<String> userSelectedTypes, long idoc) throws DataDisplayAPIException {
        return text(repository, idoc);
    }

    @Override
    public String getDocumentTextForTLTypes(String repository, List<String> userSelectedTypes, long idoc, boolean bJsonMode) throws DataDisplayAPIException {
        return text(repository, idoc);
    }

    @Override
    public List<TermInfo> getConceptsInDoc(String repository, long docId) throws DataDisplayAPIException {
        MemoryRepository repo = MemoryRepository.get(repository);
        text(repository, docId);
        List<TermInfo> concepts = new ArrayList<TermInfo>();
        for (String word : repo.doc(docId).words.keySet()) {
            concepts.add(repo.termInfo(word));
        }
        return concepts;
    }

    @Override
    public List<TLAInfo> getTLsInDoc(String repository, long docId) {
        return new ArrayList<TLAInfo>();
    }

    @Override
    public void markDocuments(String repository, List<String> taDocIds, String taDocFlag) {
        MemoryRepository repo = MemoryRepository.get(repository);
        for (String id : taDocIds) {
            if (taDocFlag == null || taDocFlag.isEmpty()) {
                repo.flags.remove(Long.parseLong(id));
            } else {
                repo.flags.put(Long.parseLong(id), taDocFlag);
            }
        }
    }

    @Override
    public void clearFlags(String repository) {
        MemoryRepository.get(repository).flags.clear();
    }
}
