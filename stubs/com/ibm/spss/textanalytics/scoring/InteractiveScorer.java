package com.ibm.spss.textanalytics.scoring;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.MemoryRepository;
import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.catbuilder.CategoryInfo;
import com.ibm.spss.textanalytics.scoring.api.InteractiveScoringAPI;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the text-analytics engine's interactive scoring (outside code, not rebuilt): scores
 * the documents of a repository held in memory against its category store. A document falls in
 * each category one of whose descriptors it holds; a category counts the documents of its own and
 * of its subcategories, and the category web counts, for each pair of categories, the documents
 * of the selection that fall in both.
 */
public class InteractiveScorer implements InteractiveScoringAPI {

    @Override
    public List<CatScoreInfoTree> getCategoryScoresFromIds(String repository, Collection<String> catIds) {
        MemoryRepository repo = MemoryRepository.get(repository);
        List<CatScoreInfoTree> scores = new ArrayList<CatScoreInfoTree>();
        for (String id : catIds) {
            if (repo.category(id) != null) {
                scores.add(new CatScoreInfoTree(score(repo, repo.category(id))));
            }
        }
        return scores;
    }

    private static JSONObject score(MemoryRepository repo, CategoryInfo category) {
        JSONObject json = new JSONObject();
        json.put("id", category.getId());
        json.put("nbMatchesR", repo.docsOf(category.getId()).size());
        JSONArray descriptors = new JSONArray();
        for (String descriptor : category.getDescriptors()) {
            int matches = 0;
            for (MemoryRepository.Doc doc : repo.docs) {
                matches += repo.matches(doc, descriptor) ? 1 : 0;
            }
            JSONObject d = new JSONObject();
            d.put("descriptor", descriptor);
            d.put("nbMatches", matches);
            descriptors.add(d);
        }
        json.put("descriptors", descriptors);
        JSONArray subcats = new JSONArray();
        for (String subId : category.getSubcatIds()) {
            subcats.add(score(repo, repo.category(subId)));
        }
        json.put("subcats", subcats);
        return json;
    }

    @Override
    public List<CatScoreInfoTree> getCategoryScoresFromTrees(String repository, List<CategoryInfo> categoryInfos) {
        List<String> ids = new ArrayList<String>();
        for (CategoryInfo category : categoryInfos) {
            ids.add(category.getId());
        }
        return getCategoryScoresFromIds(repository, ids);
    }

    @Override
    public PagedResult<CategoryWebTableRow> getCategoryWebInfoForCategories(String repository, CategoryWebTableSortConfig sortConfig, List<String> userSelectedCatUIDs, int perPage, int pageNum) {
        MemoryRepository repo = MemoryRepository.get(repository);
        Set<MemoryRepository.Doc> selection = new HashSet<MemoryRepository.Doc>();
        for (String id : userSelectedCatUIDs) {
            selection.addAll(repo.docsOf(id));
        }
        return MemoryRepository.page(web(repo, selection), perPage, pageNum);
    }

    @Override
    public PagedResult<CategoryWebTableRow> getCategoryWebInfoForDescriptors(String repository, CategoryWebTableSortConfig sortConfig, String userSelectedCatUID, List<String> userSelectedDescriptors, int perPage, int pageNum) {
        MemoryRepository repo = MemoryRepository.get(repository);
        Set<MemoryRepository.Doc> selection = new HashSet<MemoryRepository.Doc>();
        for (MemoryRepository.Doc doc : repo.docs) {
            for (String descriptor : userSelectedDescriptors) {
                if (repo.matches(doc, descriptor)) {
                    selection.add(doc);
                }
            }
        }
        return MemoryRepository.page(web(repo, selection), perPage, pageNum);
    }

    /** A row for each pair of categories that share documents of the selection, most shared first. */
    private static List<CategoryWebTableRow> web(MemoryRepository repo, Set<MemoryRepository.Doc> selection) {
        List<CategoryInfo> categories = repo.allCategories();
        List<Set<MemoryRepository.Doc>> docs = new ArrayList<Set<MemoryRepository.Doc>>();
        for (CategoryInfo category : categories) {
            Set<MemoryRepository.Doc> in = new HashSet<MemoryRepository.Doc>();
            for (MemoryRepository.Doc doc : selection) {
                if (repo.inCategory(doc, category)) {
                    in.add(doc);
                }
            }
            docs.add(in);
        }
        List<CategoryWebTableRow> rows = new ArrayList<CategoryWebTableRow>();
        for (int i = 0; i < categories.size(); i++) {
            for (int j = i + 1; j < categories.size(); j++) {
                Set<MemoryRepository.Doc> shared = new HashSet<MemoryRepository.Doc>(docs.get(i));
                shared.retainAll(docs.get(j));
                if (!shared.isEmpty()) {
                    JSONObject row = new JSONObject();
                    row.put("catId1", categories.get(i).getId());
                    row.put("catPath1", repo.path(categories.get(i).getId()));
                    row.put("nbDocsCat1", docs.get(i).size());
                    row.put("catId2", categories.get(j).getId());
                    row.put("catPath2", repo.path(categories.get(j).getId()));
                    row.put("nbDocsCat2", docs.get(j).size());
                    row.put("nbSharedDocs", shared.size());
                    rows.add(new CategoryWebTableRow(row));
                }
            }
        }
        rows.sort(Comparator.comparingInt(CategoryWebTableRow::getNbSharedDocs).reversed());
        return rows;
    }

    /** The document figures of the repository as scored against its categories. */
    @Override
    public ScoreCategoriesResult scoreCategories(String repository, ScoreConfig scoreConfig, String spssml) {
        MemoryRepository repo = MemoryRepository.get(repository);
        JSONObject json = new JSONObject();
        json.put("nbDocuments", repo.docs.size());
        json.put("nbDocumentsUncategorized", repo.docsOf(MemoryRepository.UNCATEGORIZED).size());
        json.put("nbDocumentsWithoutExtractedConcepts", repo.docsOf(MemoryRepository.NO_CONCEPT).size());
        return new ScoreCategoriesResult(json);
    }
}
