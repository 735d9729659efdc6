package com.ibm.spss.textanalytics;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.catbuilder.CategoryInfo;
import com.ibm.spss.textanalytics.catbuilder.GetLinksConfig;
import com.ibm.spss.textanalytics.catbuilder.LinkInfo;
import com.ibm.spss.textanalytics.category.DescriptorExpr;
import com.ibm.spss.textanalytics.category.DescriptorParseException;
import com.ibm.spss.textanalytics.category.DescriptorParser;
import com.ibm.spss.textanalytics.clusterbuilder.ClusterInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the text-analytics engine's repository of one session (outside code, not rebuilt):
 * its extraction index, category store and clusters, held in memory by repository name for the
 * life of the process. The engine's linguistic analysis is not rebuilt: extraction makes each
 * distinct lower-case word of a document a concept of type "Unknown", and two concepts are linked
 * by co-occurrence in a document. A document falls in a category when it holds one of the
 * category's descriptors: a term (words in sequence, * as a wildcard), a type, a term pattern
 * [a + b] (all its slots) or a rule joining these with &amp; | ! ( ).
 */
public class MemoryRepository {

    /** The one type of every extracted concept. */
    public static final String TYPE = "Unknown";
    /** The ids that data display and scoring read as all documents, documents in no category, documents without concepts. */
    public static final String ROOT = "__ROOT__";
    public static final String UNCATEGORIZED = "__UNCAT__";
    public static final String NO_CONCEPT = "__NOCON__";

    private static final Pattern WORD = Pattern.compile("[\\p{L}\\p{N}]+");
    private static final Map<String, MemoryRepository> REPOSITORIES = new HashMap<String, MemoryRepository>();

    /** A document: its index in the repository, the id the user gave it, its text and its words with their counts. */
    public static class Doc {
        public final long id;
        public final String userId;
        public final String text;
        public final Map<String, Integer> words = new LinkedHashMap<String, Integer>();
        /** The words in text order, each between spaces, for matching terms of several words. */
        final String normal;

        Doc(long id, String userId, String text) {
            this.id = id;
            this.userId = userId;
            this.text = text;
            StringBuilder b = new StringBuilder(" ");
            Matcher m = WORD.matcher(text.toLowerCase(Locale.ROOT));
            while (m.find()) {
                words.merge(m.group(), 1, Integer::sum);
                b.append(m.group()).append(' ');
            }
            normal = b.toString();
        }
    }

    public final List<Doc> docs = new ArrayList<Doc>();
    /** Each concept with its document count [0] and occurrence count [1]. */
    final Map<String, long[]> concepts = new TreeMap<String, long[]>();
    /** For each concept, the concepts it co-occurs with and in how many documents. */
    final Map<String, Map<String, Integer>> cooc = new HashMap<String, Map<String, Integer>>();
    /** The category store: categories by id, each holding its parent id and its subcategories' ids. */
    public final Map<String, CategoryInfo> categories = new LinkedHashMap<String, CategoryInfo>();
    public final Map<Long, String> flags = new HashMap<Long, String>();
    public final List<ClusterInfo> clusters = new ArrayList<ClusterInfo>();
    private int lastCategoryId;

    /** The repository of that name, made empty on first use. */
    public static synchronized MemoryRepository get(String name) {
        if (name == null) {
            throw new IllegalArgumentException("No repository named");
        }
        MemoryRepository repository = REPOSITORIES.get(name);
        if (repository == null) {
            repository = new MemoryRepository();
            REPOSITORIES.put(name, repository);
        }
        return repository;
    }

    /** Makes the repository "to" a copy of "from" (a session kept and taken up again). */
    public static synchronized void copy(String from, String to) {
        MemoryRepository source = get(from);
        MemoryRepository target = new MemoryRepository();
        for (Doc doc : source.docs) {
            target.docs.add(doc);
        }
        target.index();
        for (CategoryInfo category : source.categories.values()) {
            target.categories.put(category.getId(), new CategoryInfo(category, true));
        }
        target.lastCategoryId = source.lastCategoryId;
        target.flags.putAll(source.flags);
        target.clusters.addAll(source.clusters);
        REPOSITORIES.put(to, target);
    }

    /** Extraction: the documents (user id and text of each) replace those held, and their concepts and links are counted. */
    public synchronized void extract(List<String> userIds, List<String> texts) {
        docs.clear();
        flags.clear();
        clusters.clear();
        for (int i = 0; i < texts.size(); i++) {
            String text = texts.get(i) == null ? "" : texts.get(i);
            String userId = userIds.get(i) == null || userIds.get(i).isEmpty() ? Integer.toString(i + 1) : userIds.get(i);
            docs.add(new Doc(i + 1, userId, text));
        }
        index();
    }

    private void index() {
        concepts.clear();
        cooc.clear();
        for (Doc doc : docs) {
            for (Map.Entry<String, Integer> word : doc.words.entrySet()) {
                long[] counts = concepts.computeIfAbsent(word.getKey(), k -> new long[2]);
                counts[0]++;
                counts[1] += word.getValue();
                for (String other : doc.words.keySet()) {
                    if (!other.equals(word.getKey())) {
                        cooc.computeIfAbsent(word.getKey(), k -> new HashMap<String, Integer>()).merge(other, 1, Integer::sum);
                    }
                }
            }
        }
    }

    public Doc doc(long id) {
        return id >= 1 && id <= docs.size() ? docs.get((int) id - 1) : null;
    }

    public Set<String> concepts() {
        return concepts.keySet();
    }

    public int docFreq(String concept) {
        long[] counts = concepts.get(concept);
        return counts == null ? 0 : (int) counts[0];
    }

    public long occurrences(String concept) {
        long[] counts = concepts.get(concept);
        return counts == null ? 0 : counts[1];
    }

    /** The concepts that co-occur with the concept, with their number of shared documents. */
    public Map<String, Integer> cooccurring(String concept) {
        Map<String, Integer> linked = cooc.get(concept);
        return linked == null ? new HashMap<String, Integer>() : linked;
    }

    /** The strength of the link of two concepts, from 0 to 100: shared documents squared over the product of their document counts. */
    public int iValue(String a, String b) {
        Integer shared = cooccurring(a).get(b);
        return shared == null ? 0 : (int) (100L * shared * shared / ((long) docFreq(a) * docFreq(b)));
    }

    /** A concept as the engine lists it, with whether categories use it as a descriptor or in a rule. */
    public TermInfo termInfo(String concept) {
        List<Set<String>> used = descriptorWords();
        return termInfo(concept, used);
    }

    private TermInfo termInfo(String concept, List<Set<String>> used) {
        return termInfo(concept, TYPE, docFreq(concept), occurrences(concept), used.get(0).contains(concept),
                used.get(1).contains(concept));
    }

    /** The terms that categories use as descriptors, and the words of their other descriptors (rules, patterns). */
    private List<Set<String>> descriptorWords() {
        Set<String> inDescriptors = new HashSet<String>();
        Set<String> inRules = new HashSet<String>();
        for (CategoryInfo category : categories.values()) {
            for (String descriptor : category.getDescriptors()) {
                String normal = normalTerm(descriptor);
                if (kind(descriptor) == DescriptorExpr.ExprType.TERM) {
                    inDescriptors.add(normal);
                } else {
                    inRules.addAll(Arrays.asList(normal.split(" ")));
                }
            }
        }
        return Arrays.asList(inDescriptors, inRules);
    }

    public static TermInfo termInfo(String form, String type, int docFreq, long termFreq, boolean descriptor,
            boolean inCategoryRule) {
        JSONObject json = new JSONObject();
        json.put("form", form);
        json.put("type", type);
        json.put("docFreq", docFreq);
        json.put("termFreq", termFreq);
        json.put("descriptor", descriptor);
        json.put("inCategoryRule", inCategoryRule);
        json.put("followTerms", new JSONArray());
        return new TermInfo(json);
    }

    /**
     * The concepts that pass the query's floors (minNbOcc, minNbD), types and searched text, in the
     * order its sort kind and order ask for (by document count, then occurrences, most first, when none
     * is given).
     */
    public synchronized List<TermInfo> topConcepts(Properties config) {
        int minOcc = intSetting(config, "minNbOcc", 0);
        int minDocs = intSetting(config, "minNbD", 0);
        String form = config.getProperty("searchForm", "").toLowerCase(Locale.ROOT);
        String anchor = config.getProperty("searchFormAnchor", "CONTAINS");
        List<TermInfo> result = new ArrayList<TermInfo>();
        if (!typeAllowed(config.getProperty("types"))) {
            return result;
        }
        List<Set<String>> used = descriptorWords();
        for (String concept : concepts.keySet()) {
            boolean formMatches = form.isEmpty() || ("EXACT".equals(anchor) ? concept.equals(form)
                    : "STARTWITH".equals(anchor) ? concept.startsWith(form)
                    : "ENDWITH".equals(anchor) ? concept.endsWith(form) : concept.contains(form));
            if (occurrences(concept) >= minOcc && docFreq(concept) >= minDocs && formMatches) {
                result.add(termInfo(concept, used));
            }
        }
        Comparator<TermInfo> order;
        String kind = config.getProperty("sortKind", "NONE");
        if ("BY_CONCEPT".equals(kind) || "BY_TYPE".equals(kind)) {
            order = Comparator.comparing(TermInfo::getForm);
        } else if ("BY_GLOBAL_FREQ".equals(kind)) {
            order = Comparator.comparingLong(TermInfo::getTermFreq);
        } else if ("BY_IN_CATEGORY_OR_RULE".equals(kind)) {
            order = Comparator.comparing(t -> t.isDescriptor() || t.isInCategoryRule());
        } else {
            order = Comparator.comparingInt(TermInfo::getDocFreq).thenComparingLong(TermInfo::getTermFreq);
        }
        if (!"ASCENDING".equals(config.getProperty("sortOrder"))) {
            order = order.reversed();
        }
        result.sort(order.thenComparing(TermInfo::getForm));
        return result;
    }

    /** The types of the extracted concepts, with their document and occurrence counts. */
    public synchronized List<TermInfo> topTypes(Properties config) {
        List<TermInfo> result = new ArrayList<TermInfo>();
        long occurrences = 0;
        int docsWithConcepts = 0;
        for (Doc doc : docs) {
            docsWithConcepts += doc.words.isEmpty() ? 0 : 1;
            for (int n : doc.words.values()) {
                occurrences += n;
            }
        }
        if (!concepts.isEmpty() && typeAllowed(config.getProperty("types"))) {
            result.add(termInfo(TYPE, TYPE, docsWithConcepts, occurrences, false, false));
        }
        return result;
    }

    /** Whether the type "Unknown" is among the comma-separated type names (an absent or empty list allows all). */
    public static boolean typeAllowed(String typeNames) {
        if (typeNames == null || typeNames.trim().isEmpty()) {
            return true;
        }
        for (String type : typeNames.split(",")) {
            if (stripBrackets(type.trim()).equalsIgnoreCase(TYPE)) {
                return true;
            }
        }
        return false;
    }

    /** The co-occurrence links that the query asks for: from its source term (all links when none), at or above its threshold, without its anti-links; strongest first. */
    public synchronized List<LinkInfo> links(GetLinksConfig config) {
        List<LinkInfo> result = new ArrayList<LinkInfo>();
        boolean cooccurrence = config.getLinkTypes().isEmpty() || config.getLinkTypes().contains(LinkType.HAS_COOC);
        boolean targetTypes = config.getTargetTermTypes().isEmpty()
                || typeAllowed(String.join(",", config.getTargetTermTypes()));
        if (!cooccurrence || !targetTypes) {
            return result;
        }
        Set<String> antiLinks = new HashSet<String>();
        List<String> pairs = config.getAntilinkPairs();
        for (int i = 0; i + 1 < pairs.size(); i += 2) {
            antiLinks.add(pairs.get(i) + "\t" + pairs.get(i + 1));
            antiLinks.add(pairs.get(i + 1) + "\t" + pairs.get(i));
        }
        String src = config.getSrcTerm() == null ? "" : config.getSrcTerm().toLowerCase(Locale.ROOT);
        Collection<String> sources = src.isEmpty() ? concepts.keySet() : Arrays.asList(src);
        for (String source : sources) {
            for (Map.Entry<String, Integer> target : cooccurring(source).entrySet()) {
                int iValue = iValue(source, target.getKey());
                if ((src.isEmpty() && source.compareTo(target.getKey()) > 0) || iValue < config.getThreshold()
                        || antiLinks.contains(source + "\t" + target.getKey())) {
                    continue;
                }
                result.add(new LinkInfo(source, TYPE, LinkType.HAS_COOC, iValue, target.getValue(), target.getKey(), TYPE));
            }
        }
        result.sort(Comparator.comparingInt(LinkInfo::getiValue).reversed().thenComparing(LinkInfo::getTargetTerm));
        return result;
    }

    // categories

    /** The root of the category store, made when first asked for. */
    public CategoryInfo root() {
        CategoryInfo root = categories.get(ROOT);
        if (root == null) {
            root = new CategoryInfo("root");
            root.setId(ROOT);
            categories.put(ROOT, root);
        }
        return root;
    }

    /** The category of that id (the root for its id), or null. */
    public CategoryInfo category(String id) {
        return ROOT.equals(id) ? root() : categories.get(id);
    }

    /** Adds a category under the parent (the root when none is given); it gets a new id. */
    public CategoryInfo add(CategoryInfo category, String parentId) {
        CategoryInfo parent = category(parentId == null || parentId.isEmpty() ? ROOT : parentId);
        if (parent == null) {
            throw new IllegalArgumentException("No category " + parentId);
        }
        category.setId("cat" + (++lastCategoryId));
        category.setParentId(parent.getId());
        long now = System.currentTimeMillis();
        category.setCreationTime(now);
        category.setModificationTime(now);
        category.getSubcats().clear();
        category.setSubcatIds(new ArrayList<String>());
        categories.put(category.getId(), category);
        parent.getSubcatIds().add(category.getId());
        return category;
    }

    /** Removes the category and its subcategories. */
    public void remove(String id) {
        CategoryInfo category = categories.get(id);
        if (category == null || ROOT.equals(id)) {
            return;
        }
        for (String subId : new ArrayList<String>(category.getSubcatIds())) {
            remove(subId);
        }
        CategoryInfo parent = categories.get(category.getParentId());
        if (parent != null) {
            parent.getSubcatIds().remove(id);
        }
        categories.remove(id);
    }

    /** Moves the category under another parent. */
    public void move(String id, String parentId) {
        CategoryInfo category = categories.get(id);
        CategoryInfo parent = category(parentId == null || parentId.isEmpty() ? ROOT : parentId);
        if (category == null || parent == null || ROOT.equals(id)) {
            throw new IllegalArgumentException("Cannot move category " + id + " under " + parentId);
        }
        categories.get(category.getParentId()).getSubcatIds().remove(id);
        parent.getSubcatIds().add(id);
        category.setParentId(parent.getId());
    }

    /** A copy of the category with its subcategories nested in it, as the engine returns it. */
    public CategoryInfo tree(String id) {
        CategoryInfo stored = category(id);
        if (stored == null) {
            return null;
        }
        CategoryInfo copy = new CategoryInfo(stored, false);
        copy.setSubcatIds(new ArrayList<String>());
        for (String subId : stored.getSubcatIds()) {
            copy.addSubcat(tree(subId));
        }
        return copy;
    }

    /** The category's names from the top down, joined by "/". */
    public String path(String id) {
        CategoryInfo category = categories.get(id);
        if (category == null || ROOT.equals(id)) {
            return "";
        }
        String parentPath = path(category.getParentId());
        return parentPath.isEmpty() ? category.getName() : parentPath + "/" + category.getName();
    }

    /** Every category but the root, parents before their subcategories. */
    public List<CategoryInfo> allCategories() {
        List<CategoryInfo> result = new ArrayList<CategoryInfo>();
        for (CategoryInfo category : categories.values()) {
            if (!ROOT.equals(category.getId())) {
                result.add(category);
            }
        }
        return result;
    }

    // scoring

    /** Whether the document holds the descriptor. */
    public boolean matches(Doc doc, String descriptor) {
        DescriptorExpr.ExprType kind = kind(descriptor);
        if (kind == null) {
            return false;
        }
        if (kind == DescriptorExpr.ExprType.RULE) {
            return new Rule(doc, descriptor).or();
        }
        String s = descriptor.trim();
        if (kind == DescriptorExpr.ExprType.TERM_PATTERN) {
            for (String slot : TLAInfo.getTermsFromTermPattern(s)) {
                if (!matches(doc, slot)) {
                    return false;
                }
            }
            return true;
        }
        if (kind == DescriptorExpr.ExprType.TYPE) {
            return stripBrackets(s).equalsIgnoreCase(TYPE) && !doc.words.isEmpty();
        }
        String term = normalTerm(s);
        if (term.isEmpty()) {
            return false;
        }
        StringBuilder regex = new StringBuilder(" ");
        for (String part : term.split("\\*", -1)) {
            regex.append(regex.length() > 1 ? "[^ ]*" : "").append(Pattern.quote(part));
        }
        return Pattern.compile(regex.append(' ').toString()).matcher(doc.normal).find();
    }

    /** The descriptor's kind, or null when it does not parse. */
    static DescriptorExpr.ExprType kind(String descriptor) {
        try {
            return new DescriptorParser().parse(descriptor).getKind();
        } catch (DescriptorParseException e) {
            return null;
        }
    }

    /** A term as words between single spaces, lower case, without escapes; * kept. */
    static String normalTerm(String term) {
        return term.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}*]+", " ").trim();
    }

    static String stripBrackets(String type) {
        return type.startsWith("<") && type.endsWith(">") ? type.substring(1, type.length() - 1) : type;
    }

    /** Whether the document falls in the category by the category's own descriptors. */
    public boolean inCategory(Doc doc, CategoryInfo category) {
        for (String descriptor : category.getDescriptors()) {
            if (matches(doc, descriptor)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the document falls in the category or one of its subcategories. */
    public boolean inCategoryR(Doc doc, CategoryInfo category) {
        if (inCategory(doc, category)) {
            return true;
        }
        for (String subId : category.getSubcatIds()) {
            CategoryInfo sub = categories.get(subId);
            if (sub != null && inCategoryR(doc, sub)) {
                return true;
            }
        }
        return false;
    }

    /** The categories the document falls in by their own descriptors. */
    public List<CategoryInfo> categoriesOf(Doc doc) {
        List<CategoryInfo> result = new ArrayList<CategoryInfo>();
        for (CategoryInfo category : allCategories()) {
            if (inCategory(doc, category)) {
                result.add(category);
            }
        }
        return result;
    }

    /** The documents of a category id, including the ids for all, uncategorized and concept-less documents. */
    public List<Doc> docsOf(String catId) {
        List<Doc> result = new ArrayList<Doc>();
        CategoryInfo category = categories.get(catId);
        for (Doc doc : docs) {
            boolean in = ROOT.equals(catId) ? true
                    : UNCATEGORIZED.equals(catId) ? categoriesOf(doc).isEmpty()
                    : NO_CONCEPT.equals(catId) ? doc.words.isEmpty()
                    : category != null && inCategoryR(doc, category);
            if (in) {
                result.add(doc);
            }
        }
        return result;
    }

    // paging

    /** One page (numbered from 1) of the list. */
    public static <T> PagedResult<T> page(List<T> all, int perPage, int pageNum) {
        int size = Math.max(1, perPage);
        int lastPage = Math.max(1, (all.size() + size - 1) / size);
        int page = Math.min(Math.max(1, pageNum), lastPage);
        PagedResult<T> result = new PagedResult<T>(all.size(), size, page, lastPage);
        result.setList(new ArrayList<T>(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))));
        return result;
    }

    static int intSetting(Properties config, String key, int absent) {
        try {
            return Integer.parseInt(config.getProperty(key, "").trim());
        } catch (NumberFormatException e) {
            return absent;
        }
    }

    /** Evaluates a rule on a document: | binds less than &amp;, ! and ( ) as usual; its operands are simple descriptors. */
    private class Rule {
        private final Doc doc;
        private final String s;
        private int i;

        Rule(Doc doc, String s) {
            this.doc = doc;
            this.s = s;
        }

        private boolean next(char c) {
            while (i < s.length() && s.charAt(i) == ' ') {
                i++;
            }
            if (i < s.length() && s.charAt(i) == c) {
                i++;
                return true;
            }
            return false;
        }

        boolean or() {
            boolean value = and();
            while (next('|')) {
                value = and() | value;
            }
            return value;
        }

        private boolean and() {
            boolean value = not();
            while (next('&')) {
                value = not() & value;
            }
            return value;
        }

        private boolean not() {
            if (next('!')) {
                return !not();
            }
            if (next('(')) {
                boolean value = or();
                next(')');
                return value;
            }
            StringBuilder operand = new StringBuilder();
            int brackets = 0;
            for (; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '\\' && i + 1 < s.length()) {
                    operand.append(c).append(s.charAt(++i));
                    continue;
                }
                brackets += c == '[' ? 1 : c == ']' ? -1 : 0;
                if (brackets == 0 && "&|!()".indexOf(c) >= 0) {
                    break;
                }
                operand.append(c);
            }
            return operand.toString().trim().length() > 0 && matches(doc, operand.toString().trim());
        }
    }
}
