package com.ibm.spss.textanalytics.catbuilder;

import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.MemoryRepository;
import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.catbuilder.api.CategoryAPIException;
import com.ibm.spss.textanalytics.catbuilder.api.CategoryBuilderAPI;
import com.ibm.spss.textanalytics.category.DescriptorExpr;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the text-analytics engine's category builder (outside code, not rebuilt): the
 * category store of a repository held in memory. A build makes one category per most frequent
 * concept of the allowed types (or one per type), named after it and holding it as descriptor; an
 * extension adds to a category the concepts that co-occur with its descriptor terms. Categories
 * are written and read as SPSSML: category elements, nested, holding descriptor elements.
 */
public class CategoryBuilder implements CategoryBuilderAPI {

    private static MemoryRepository repository(String name) {
        return MemoryRepository.get(name);
    }

    private static CategoryInfo stored(MemoryRepository repo, String catUID) throws CategoryAPIException {
        CategoryInfo category = repo.category(catUID);
        if (category == null) {
            throw new CategoryAPIException("No category with id " + catUID);
        }
        return category;
    }

    private static List<CategoryInfo> trees(MemoryRepository repo, Collection<String> ids, CategorySortConfig config) {
        List<CategoryInfo> result = new ArrayList<CategoryInfo>();
        for (String id : ids) {
            if (repo.category(id) != null) {
                result.add(repo.tree(id));
            }
        }
        Comparator<CategoryInfo> order = null;
        switch (config == null ? CategorySortConfig.SortFieldParamValue.NONE : config.getSortField()) {
        case name:
            order = Comparator.comparing(c -> c.getName().toLowerCase(Locale.ROOT));
            break;
        case code:
            order = Comparator.comparing(c -> c.getCode() == null ? "" : c.getCode());
            break;
        case nbDescriptorsR:
            order = Comparator.comparingInt(CategoryInfo::getNbDescriptorsR);
            break;
        case nbDocsR:
            order = Comparator.comparingInt(c -> repo.docsOf(c.getId()).size());
            break;
        default:
        }
        if (order != null) {
            result.sort("descending".equals(config.toProperties().getProperty("sortOrder")) ? order.reversed() : order);
        }
        return result;
    }

    private static List<String> topLevel(MemoryRepository repo) {
        return new ArrayList<String>(repo.root().getSubcatIds());
    }

    @Override
    public PagedResult<CategoryInfo> getCategories(String repository, GetCategoriesConfig config, int pageNum, int perPage) {
        MemoryRepository repo = repository(repository);
        return MemoryRepository.page(trees(repo, topLevel(repo), config), perPage, pageNum);
    }

    @Override
    public PagedResult<CategoryInfo> getCategories(String repository, List<String> catUIDs, GetCategoriesConfig config, int pageNum, int perPage) {
        return MemoryRepository.page(trees(repository(repository), catUIDs, config), perPage, pageNum);
    }

    @Override
    public CategoryInfo getCategory(String repository, String catUID, GetCategoriesConfig config) throws CategoryAPIException {
        MemoryRepository repo = repository(repository);
        return repo.tree(stored(repo, catUID).getId());
    }

    @Override
    public CategoryInfo getRootCategory(String repository, GetCategoriesConfig config) {
        MemoryRepository repo = repository(repository);
        return repo.tree(repo.root().getId());
    }

    @Override
    public PagedResult<CategoryInfo> searchCategories(String repository, SearchCategoriesConfig config, int pageNum, int perPage) throws CategoryAPIException {
        throw new CategoryAPIException("The stand-in category builder does not search categories");
    }

    @Override
    public PagedResult<DescriptionString> getDescriptors(String repository, String catUID, int pageNum, int perPage) throws CategoryAPIException {
        List<DescriptionString> descriptors = new ArrayList<DescriptionString>();
        for (String descriptor : stored(repository(repository), catUID).getDescriptors()) {
            JSONObject json = new JSONObject();
            json.put("descriptor", descriptor);
            descriptors.add(new DescriptionString(json));
        }
        return MemoryRepository.page(descriptors, perPage, pageNum);
    }

    @Override
    public PagedResult<CategoryInfo> getSubcategories(String repository, String catUID, GetCategoriesConfig config, int pageNum, int perPage) throws CategoryAPIException {
        MemoryRepository repo = repository(repository);
        return MemoryRepository.page(trees(repo, stored(repo, catUID).getSubcatIds(), config), perPage, pageNum);
    }

    @Override
    public List<String> getSubcategories(String repository, String catUID) throws CategoryAPIException {
        return new ArrayList<String>(stored(repository(repository), catUID).getSubcatIds());
    }

    @Override
    public CategoryInfo createCategory(String repository, String name, String parentId, String label, String code, String annotation, List<String> descriptors) throws CategoryAPIException {
        CategoryInfo category = new CategoryInfo(name);
        category.setLabel(label);
        category.setCode(code);
        category.setAnnotation(annotation);
        category.setDescriptors(descriptors);
        return add(repository(repository), category, parentId);
    }

    @Override
    public CategoryInfo createCategory(String repository, String parentId) throws CategoryAPIException {
        return add(repository(repository), new CategoryInfo("New category"), parentId);
    }

    /** Creates the category and the subcategories it holds. */
    @Override
    public CategoryInfo createCategory(String repository, CategoryInfo categoryToCreate) throws CategoryAPIException {
        MemoryRepository repo = repository(repository);
        CategoryInfo category = add(repo, new CategoryInfo(categoryToCreate, false), categoryToCreate.getParentId());
        for (CategoryInfo sub : categoryToCreate.getSubcats()) {
            sub.setParentId(category.getId());
            createCategory(repository, sub);
        }
        return repo.tree(category.getId());
    }

    private static CategoryInfo add(MemoryRepository repo, CategoryInfo category, String parentId) throws CategoryAPIException {
        if (parentId != null && !parentId.isEmpty() && repo.category(parentId) == null) {
            throw new CategoryAPIException("No parent category with id " + parentId);
        }
        return repo.tree(repo.add(category, parentId).getId());
    }

    @Override
    public CategoryInfo createCategoryStore(String repository) {
        return getRootCategory(repository, null);
    }

    @Override
    public List<CategoryInfo> createCategories(String repository, List<CategoryInfo> categoriesToCreate) throws CategoryAPIException {
        List<CategoryInfo> result = new ArrayList<CategoryInfo>();
        for (CategoryInfo category : categoriesToCreate) {
            result.add(createCategory(repository, category));
        }
        return result;
    }

    @Override
    public CategoryInfo updateCategory(String repository, String catId, String name, String label, String code, String annotation, List<String> descriptors) throws CategoryAPIException {
        MemoryRepository repo = repository(repository);
        CategoryInfo category = stored(repo, catId);
        // a sibling of that name: the category stays as it is and the answer says so
        for (String id : repo.category(category.getParentId()).getSubcatIds()) {
            if (!id.equals(catId) && repo.category(id).getName().equals(name)) {
                CategoryInfo answer = repo.tree(catId);
                answer.setError(AbstractCategory.Error.DUPLICATE_CATEGORY_NAME);
                return answer;
            }
        }
        category.setName(name);
        category.setLabel(label);
        category.setCode(code);
        category.setAnnotation(annotation);
        category.setDescriptors(descriptors);
        return changed(repo, category);
    }

    @Override
    public CategoryInfo updateCategory(String repository, CategoryInfo cat) throws CategoryAPIException {
        return updateCategory(repository, cat.getId(), cat.getName(), cat.getLabel(), cat.getCode(), cat.getAnnotation(), cat.getDescriptors());
    }

    private static CategoryInfo changed(MemoryRepository repo, CategoryInfo category) {
        category.setModificationTime(System.currentTimeMillis());
        return repo.tree(category.getId());
    }

    /** Deletes the categories of those ids; without ids (the client's delete-all) every category. */
    @Override
    public void delete(String repository, Collection<String> catUIDs) {
        MemoryRepository repo = repository(repository);
        for (String id : catUIDs == null ? topLevel(repo) : catUIDs) {
            repo.remove(id);
        }
    }

    /** Gives each category the descriptors of all its subcategories, which are then removed. */
    @Override
    public List<CategoryInfo> flattenCategories(String repository, List<String> catUIDs) throws CategoryAPIException {
        MemoryRepository repo = repository(repository);
        List<CategoryInfo> result = new ArrayList<CategoryInfo>();
        for (String id : catUIDs) {
            CategoryInfo category = stored(repo, id);
            for (String subId : new ArrayList<String>(category.getSubcatIds())) {
                addDescriptors(category, repo.tree(subId), true);
                repo.remove(subId);
            }
            result.add(changed(repo, category));
        }
        return result;
    }

    private static void addDescriptors(CategoryInfo category, CategoryInfo from, boolean recursive) {
        for (String descriptor : from.getDescriptors()) {
            if (!category.getDescriptors().contains(descriptor)) {
                category.addDescriptor(descriptor);
            }
        }
        if (recursive) {
            for (CategoryInfo sub : from.getSubcats()) {
                addDescriptors(category, sub, true);
            }
        }
    }

    /** Moves each category under the parent at the same place in parentIds, or all under the one parent given. */
    @Override
    public List<CategoryInfo> moveCategories(String repository, List<String> catUIDs, List<String> parentIds) throws CategoryAPIException {
        MemoryRepository repo = repository(repository);
        List<CategoryInfo> result = new ArrayList<CategoryInfo>();
        for (int i = 0; i < catUIDs.size(); i++) {
            String parentId = parentIds.isEmpty() ? null : parentIds.get(parentIds.size() == catUIDs.size() ? i : 0);
            try {
                repo.move(catUIDs.get(i), parentId);
            } catch (IllegalArgumentException e) {
                throw new CategoryAPIException(e.getMessage());
            }
            result.add(repo.tree(catUIDs.get(i)));
        }
        return result;
    }

    /** A new top-level category with the names joined and the descriptors and subcategories of all; the merged categories go. */
    @Override
    public CategoryInfo mergeToNewCategory(String repository, List<String> catUIDs) throws CategoryAPIException {
        MemoryRepository repo = repository(repository);
        List<String> names = new ArrayList<String>();
        CategoryInfo merged = new CategoryInfo();
        for (String id : catUIDs) {
            CategoryInfo category = stored(repo, id);
            names.add(category.getName());
            addDescriptors(merged, category, false);
        }
        merged.setName(String.join(" & ", names));
        String mergedId = repo.add(merged, null).getId();
        for (String id : catUIDs) {
            for (String subId : new ArrayList<String>(repo.category(id).getSubcatIds())) {
                repo.move(subId, mergedId);
            }
            repo.remove(id);
        }
        return repo.tree(mergedId);
    }

    @Override
    public BuildCategoriesResult buildCategories(String repository, CategoryParams params) {
        MemoryRepository repo = repository(repository);
        Properties p = params.toProperties();
        int nbCategories = 0;
        boolean usePatterns = "true".equals(p.getProperty("usePatterns"));
        if (!MemoryRepository.typeAllowed(usePatterns ? "" : p.getProperty("allowedTypeNames"))
                || listsType(p.getProperty("excludedTypeNames"))) {
            return new BuildCategoriesResult(0, 0);
        }
        List<String> candidates = new ArrayList<String>();
        if ("TYPE".equals(p.getProperty("kindOfDescriptor"))) {
            candidates.add("<" + MemoryRepository.TYPE + ">");
        } else {
            candidates.addAll(repo.concepts());
            candidates.sort(Comparator.comparingInt(repo::docFreq).thenComparingLong(repo::occurrences).reversed()
                    .thenComparing(Comparator.naturalOrder()));
        }
        int maxCategories = intSetting(p, "maxTopLevelCats", 0);
        int minDocs = intSetting(p, "minNbD", 0);
        boolean fromUnused = "true".equals(p.getProperty("startFromUnused"));
        Set<String> names = new HashSet<String>();
        Set<String> used = new HashSet<String>();
        for (CategoryInfo category : repo.allCategories()) {
            names.add(category.getName().toLowerCase(Locale.ROOT));
            used.addAll(category.getDescriptors());
        }
        for (String candidate : candidates) {
            if (maxCategories > 0 && nbCategories >= maxCategories) {
                break;
            }
            boolean type = candidate.startsWith("<");
            String descriptor = type ? candidate : DescriptorExpr.backslashOperatorChars(candidate);
            if ((!type && repo.docFreq(candidate) < minDocs) || (fromUnused && used.contains(descriptor))
                    || names.contains(candidate.toLowerCase(Locale.ROOT))) {
                continue;
            }
            CategoryInfo category = new CategoryInfo(type ? MemoryRepository.TYPE : candidate);
            category.addDescriptor(descriptor);
            repo.add(category, null);
            nbCategories++;
        }
        return new BuildCategoriesResult(nbCategories, nbCategories);
    }

    private static boolean listsType(String typeNames) {
        return typeNames != null && !typeNames.trim().isEmpty() && MemoryRepository.typeAllowed(typeNames);
    }

    private static int intSetting(Properties p, String key, int absent) {
        try {
            return Integer.parseInt(p.getProperty(key, "").trim());
        } catch (NumberFormatException e) {
            return absent;
        }
    }

    /** One category for the term (or type), holding it as descriptor. */
    @Override
    public CategoryInfo buildCategories(String repository, CategoryParams params, String term, String type) throws CategoryAPIException {
        CategoryInfo category = new CategoryInfo(term);
        category.addDescriptorAsTerm(term);
        return add(repository(repository), category, null);
    }

    /** Adds to each category (and, when asked, its subcategories) the concepts that co-occur with its descriptor terms. */
    @Override
    public List<CategoryInfo> extendCategories(String repository, CategoryParams params, List<String> catUIDs) throws CategoryAPIException {
        MemoryRepository repo = repository(repository);
        Properties p = params.toProperties();
        List<String> ids = catUIDs == null || catUIDs.isEmpty() ? topLevel(repo) : catUIDs;
        Set<String> antiLinks = new HashSet<String>(Arrays.asList(p.getProperty("antiLinks", "").split(",")));
        List<CategoryInfo> result = new ArrayList<CategoryInfo>();
        for (String id : ids) {
            extend(repo, stored(repo, id), p, antiLinks);
            result.add(repo.tree(id));
        }
        return result;
    }

    private static void extend(MemoryRepository repo, CategoryInfo category, Properties p, Set<String> antiLinks) {
        Set<String> seeds = new HashSet<String>();
        for (String descriptor : category.getDescriptors()) {
            if (!descriptor.startsWith("<") && !descriptor.startsWith("[")) {
                seeds.addAll(Arrays.asList(descriptor.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", " ").trim().split(" ")));
            }
        }
        if ("true".equals(p.getProperty("extendFromName")) && category.getName() != null) {
            seeds.add(category.getName().toLowerCase(Locale.ROOT));
        }
        Map<String, Integer> additions = new TreeMap<String, Integer>();
        for (String seed : seeds) {
            for (Map.Entry<String, Integer> linked : repo.cooccurring(seed).entrySet()) {
                if (!seeds.contains(linked.getKey()) && !antiLinks.contains(linked.getKey())) {
                    additions.merge(linked.getKey(), linked.getValue(), Integer::sum);
                }
            }
        }
        for (String word : additions.keySet()) {
            String descriptor = DescriptorExpr.backslashOperatorChars(word);
            if (!category.getDescriptors().contains(descriptor)) {
                category.addDescriptor(descriptor);
            }
        }
        category.setModificationTime(System.currentTimeMillis());
        if ("true".equals(p.getProperty("alsoExtendSubcat"))) {
            for (String subId : category.getSubcatIds()) {
                extend(repo, repo.category(subId), p, antiLinks);
            }
        }
    }

    @Override
    public CategoryInfo addDescriptors(String repository, String catUID, List<String> descriptors) throws CategoryAPIException {
        CategoryInfo category = stored(repository(repository), catUID);
        return addDescriptors(repository, catUID, category.getDescriptors().size(), descriptors);
    }

    @Override
    public CategoryInfo addDescriptors(String repository, String catUID, int index, List<String> descriptors) throws CategoryAPIException {
        MemoryRepository repo = repository(repository);
        CategoryInfo category = stored(repo, catUID);
        List<String> all = new ArrayList<String>(category.getDescriptors());
        int at = Math.max(0, Math.min(index, all.size()));
        for (String descriptor : descriptors) {
            if (!all.contains(descriptor)) {
                all.add(at++, descriptor);
            }
        }
        category.setDescriptors(all);
        return changed(repo, category);
    }

    @Override
    public CategoryInfo removeDescriptors(String repository, String catUID, List<String> descriptors) throws CategoryAPIException {
        MemoryRepository repo = repository(repository);
        CategoryInfo category = stored(repo, catUID);
        category.getDescriptors().removeAll(descriptors);
        return changed(repo, category);
    }

    @Override
    public CategoryInfo moveDescriptors(String repository, String catUID, List<String> descriptors, String targetCatUID) throws CategoryAPIException {
        addDescriptors(repository, targetCatUID, descriptors);
        return removeDescriptors(repository, catUID, descriptors);
    }

    @Override
    public CategoryInfo renameCategory(String repository, String catUID, String name, String label, String annotation) throws CategoryAPIException {
        MemoryRepository repo = repository(repository);
        CategoryInfo category = stored(repo, catUID);
        category.setName(name);
        category.setLabel(label);
        category.setAnnotation(annotation);
        return changed(repo, category);
    }

    @Override
    public CategoryInfo setCategoryCode(String repository, String catUID, String code) throws CategoryAPIException {
        MemoryRepository repo = repository(repository);
        CategoryInfo category = stored(repo, catUID);
        category.setCode(code);
        return changed(repo, category);
    }

    @Override
    public CategoryInfo addSubcategories(String repository, String catUID, List<String> subcatIds) throws CategoryAPIException {
        MemoryRepository repo = repository(repository);
        CategoryInfo category = stored(repo, catUID);
        moveCategories(repository, subcatIds, Collections.singletonList(category.getId()));
        return changed(repo, category);
    }

    @Override
    public CategoryInfo removeSubcategories(String repository, String catUID, List<String> subcatIds) throws CategoryAPIException {
        MemoryRepository repo = repository(repository);
        CategoryInfo category = stored(repo, catUID);
        for (String subId : subcatIds) {
            if (category.getSubcatIds().contains(subId)) {
                repo.remove(subId);
            }
        }
        return changed(repo, category);
    }

    @Override
    public CategoryInfo clearStore(String repository) {
        MemoryRepository repo = repository(repository);
        for (String id : topLevel(repo)) {
            repo.remove(id);
        }
        return repo.tree(repo.root().getId());
    }

    /** Reads the category elements of the SPSSML (with their nested categories and descriptor elements) into the store. */
    @Override
    public List<CategoryInfo> importCategories(String repository, ImportCategoriesConfig config, String spssml) throws CategoryAPIException {
        Element document;
        try {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(spssml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        } catch (Exception e) {
            throw new CategoryAPIException(e);
        }
        if (Boolean.TRUE.equals(config.toJSONObject().get("overwriteExistingCategories"))) {
            clearStore(repository);
        }
        List<CategoryInfo> result = new ArrayList<CategoryInfo>();
        readCategories(document, null, repository, result);
        for (int i = 0; i < result.size(); i++) {
            result.set(i, repository(repository).tree(result.get(i).getId()));
        }
        return result;
    }

    private void readCategories(Element parent, String parentId, String repository, List<CategoryInfo> created) throws CategoryAPIException {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (!(node instanceof Element)) {
                continue;
            }
            Element element = (Element) node;
            if (!"category".equals(element.getNodeName())) {
                readCategories(element, parentId, repository, created);
                continue;
            }
            List<String> descriptors = new ArrayList<String>();
            for (Node d = element.getFirstChild(); d != null; d = d.getNextSibling()) {
                if ("descriptor".equals(d.getNodeName())) {
                    descriptors.add(d.getTextContent());
                }
            }
            CategoryInfo category = createCategory(repository, element.getAttribute("name"), parentId,
                    element.getAttribute("label"), element.getAttribute("iCode"), element.getAttribute("annotation"), descriptors);
            if (parentId == null) {
                created.add(category);
            }
            readCategories(element, category.getId(), repository, created);
        }
    }

    /** Writes the categories as SPSSML; with flat categories, every category stands at the top, named by its path. */
    @Override
    public String exportCategories(String repository, ExportCategoriesConfig config, String linguisticRessourcesSPSSML, int pageNum, int perPage) {
        MemoryRepository repo = repository(repository);
        boolean flat = "v17_18_flatCats".equals(config.toJSONObject().get("SPSSMLVersion"));
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<spssml>\n<textModel>\n<lexGroup elem=\"category\">\n");
        List<String> ids = new ArrayList<String>();
        if (flat) {
            for (CategoryInfo category : repo.allCategories()) {
                ids.add(category.getId());
            }
        } else {
            ids = topLevel(repo);
        }
        for (String id : MemoryRepository.page(ids, perPage, pageNum).getList()) {
            writeCategory(repo, repo.category(id), flat, b);
        }
        return b.append("</lexGroup>\n</textModel>\n</spssml>\n").toString();
    }

    private static void writeCategory(MemoryRepository repo, CategoryInfo category, boolean flat, StringBuilder b) {
        b.append("<category id=\"").append(xml(category.getId())).append("\" name=\"")
                .append(xml(flat ? repo.path(category.getId()) : category.getName())).append('"');
        if (category.getCode() != null && !category.getCode().isEmpty()) {
            b.append(" iCode=\"").append(xml(category.getCode())).append('"');
        }
        if (category.getLabel() != null && !category.getLabel().isEmpty()) {
            b.append(" label=\"").append(xml(category.getLabel())).append('"');
        }
        if (category.getAnnotation() != null && !category.getAnnotation().isEmpty()) {
            b.append(" annotation=\"").append(xml(category.getAnnotation())).append('"');
        }
        b.append(">\n");
        for (String descriptor : category.getDescriptors()) {
            b.append("<descriptor>").append(xml(descriptor)).append("</descriptor>\n");
        }
        if (!flat) {
            for (String subId : category.getSubcatIds()) {
                writeCategory(repo, repo.category(subId), false, b);
            }
        }
        b.append("</category>\n");
    }

    private static String xml(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Numbers the categories 1, 2, ... in the sort order, parents before their subcategories. */
    @Override
    public void autogenerateCategoryCodes(String repository, CategorySortConfig sortConfig) {
        MemoryRepository repo = repository(repository);
        int[] code = {0};
        number(repo, trees(repo, topLevel(repo), sortConfig), code);
    }

    private static void number(MemoryRepository repo, List<CategoryInfo> trees, int[] code) {
        for (CategoryInfo tree : trees) {
            repo.category(tree.getId()).setCode(Integer.toString(++code[0]));
            number(repo, tree.getSubcats(), code);
        }
    }

    /** The type of each concept, null for a text that is no extracted concept. */
    @Override
    public List<String> getTypes(String repository, List<String> leadTerms) {
        MemoryRepository repo = repository(repository);
        List<String> types = new ArrayList<String>();
        for (String term : leadTerms) {
            types.add(repo.docFreq(term.toLowerCase(Locale.ROOT)) > 0 ? MemoryRepository.TYPE : null);
        }
        return types;
    }

    @Override
    public TestRuleResult testRule(String repository, String rule) throws CategoryAPIException {
        throw new CategoryAPIException("The stand-in category builder does not test rules");
    }
}
