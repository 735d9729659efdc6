package com.ibm.spss.textanalytics.catbuilder;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.category.DescriptorExpr;
import com.ibm.spss.textanalytics.category.DescriptorParseException;
import com.ibm.spss.textanalytics.category.DescriptorParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the text-analytics engine's category record (outside code, not rebuilt): a category
 * with its descriptors (rules) and subcategories, read from and written to JSON.
 */
public class CategoryInfo extends AbstractCategory {

    private String id;
    private String name;
    private String label;
    private String code;
    private String annotation;
    private String parentId;
    private String docId;
    private String sort;
    /** A new category is made now (its creation note shows this time). */
    private long creationTime = System.currentTimeMillis();
    private long modificationTime;
    private Error error = Error.NO_ERROR;
    private List<String> descriptors = new ArrayList<String>();
    private List<CategoryInfo> subcats = new ArrayList<CategoryInfo>();
    private List<String> subcatIds = new ArrayList<String>();
    /** Counts as the engine reports them (the R forms count the whole subtree); -1 when not sent. */
    private int nbSubcats = -1;
    private int nbSubcatsR = -1;
    private int nbCodesR = -1;
    private int nbDescriptorsR = -1;

    public CategoryInfo() {
    }

    public CategoryInfo(String name) {
        this.name = name;
    }

    /** Copies other; with recursive set, its subcategories are copied too, else they are shared. */
    public CategoryInfo(CategoryInfo other, boolean recursive) {
        id = other.id;
        name = other.name;
        label = other.label;
        code = other.code;
        annotation = other.annotation;
        parentId = other.parentId;
        docId = other.docId;
        sort = other.sort;
        creationTime = other.creationTime;
        modificationTime = other.modificationTime;
        error = other.error;
        descriptors.addAll(other.descriptors);
        subcatIds.addAll(other.subcatIds);
        nbSubcats = other.nbSubcats;
        nbSubcatsR = other.nbSubcatsR;
        nbCodesR = other.nbCodesR;
        nbDescriptorsR = other.nbDescriptorsR;
        for (CategoryInfo sub : other.subcats) {
            subcats.add(recursive ? new CategoryInfo(sub, true) : sub);
        }
    }

    /** Reads a category; every descriptor must parse as a rule. */
    public CategoryInfo(JSONObject json) throws DescriptorParseException {
        id = (String) json.get("id");
        name = (String) json.get("name");
        label = (String) json.get("label");
        code = (String) json.get("code");
        annotation = (String) json.get("annotation");
        parentId = (String) json.get("parentId");
        docId = (String) json.get("docId");
        sort = (String) json.get("sort");
        creationTime = toLong(json.get("creationTime"), 0);
        modificationTime = toLong(json.get("modificationTime"), 0);
        if (json.get("error") != null) {
            error = Error.valueOf((String) json.get("error"));
        }
        nbSubcats = (int) toLong(json.get("nbSubcats"), -1);
        nbSubcatsR = (int) toLong(json.get("nbSubcatsR"), -1);
        nbCodesR = (int) toLong(json.get("nbCodesR"), -1);
        nbDescriptorsR = (int) toLong(json.get("nbDescriptorsR"), -1);
        JSONArray array = (JSONArray) json.get("descriptors");
        if (array != null) {
            DescriptorParser parser = new DescriptorParser();
            for (Object descriptor : array) {
                parser.parse((String) descriptor);
                descriptors.add((String) descriptor);
            }
        }
        array = (JSONArray) json.get("subcatIds");
        if (array != null) {
            for (Object subcatId : array) {
                subcatIds.add((String) subcatId);
            }
        }
        array = (JSONArray) json.get("subcats");
        if (array != null) {
            for (Object sub : array) {
                subcats.add(new CategoryInfo((JSONObject) sub));
            }
        }
    }

    private static long toLong(Object value, long absent) {
        return value instanceof Number ? ((Number) value).longValue() : absent;
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        put(json, "id", id);
        put(json, "name", name);
        put(json, "label", label);
        put(json, "code", code);
        put(json, "annotation", annotation);
        put(json, "parentId", parentId);
        put(json, "docId", docId);
        put(json, "sort", sort);
        json.put("creationTime", creationTime);
        json.put("modificationTime", modificationTime);
        json.put("error", error.name());
        if (nbSubcats >= 0) {
            json.put("nbSubcats", nbSubcats);
        }
        if (nbSubcatsR >= 0) {
            json.put("nbSubcatsR", nbSubcatsR);
        }
        if (nbCodesR >= 0) {
            json.put("nbCodesR", nbCodesR);
        }
        if (nbDescriptorsR >= 0) {
            json.put("nbDescriptorsR", nbDescriptorsR);
        }
        JSONArray array = new JSONArray();
        array.addAll(descriptors);
        json.put("descriptors", array);
        array = new JSONArray();
        array.addAll(subcatIds);
        json.put("subcatIds", array);
        array = new JSONArray();
        for (CategoryInfo sub : subcats) {
            array.add(sub.toJSONObject());
        }
        json.put("subcats", array);
        return json;
    }

    private static void put(JSONObject json, String key, String value) {
        if (value != null) {
            json.put(key, value);
        }
    }

    public String toJSON() {
        return toJSONObject().toString();
    }

    public String toJSON_Formatted() {
        try {
            return toJSONObject().serialize(true);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAnnotation() {
        return annotation;
    }

    public void setAnnotation(String annotation) {
        this.annotation = annotation;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public CategorySort getSort() {
        return sort == null || sort.isEmpty() ? null : CategorySort.valueOf(sort);
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public long getModificationTime() {
        return modificationTime;
    }

    public void setModificationTime(long modificationTime) {
        this.modificationTime = modificationTime;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public List<String> getDescriptors() {
        return descriptors;
    }

    public void setDescriptors(List<String> descriptors) {
        this.descriptors = new ArrayList<String>(descriptors);
    }

    public void addDescriptor(String descriptor) {
        descriptors.add(descriptor);
    }

    /** Adds text as a plain term: its rule operator characters are escaped. */
    public void addDescriptorAsTerm(String term) {
        descriptors.add(DescriptorExpr.backslashOperatorChars(term));
    }

    public List<CategoryInfo> getSubcats() {
        return subcats;
    }

    public void addSubcat(CategoryInfo subcat) {
        subcats.add(subcat);
        if (subcat.getId() != null) {
            subcatIds.add(subcat.getId());
        }
    }

    public List<String> getSubcatIds() {
        return subcatIds;
    }

    public void setSubcatIds(List<String> subcatIds) {
        this.subcatIds = new ArrayList<String>(subcatIds);
    }

    /** The number of direct subcategories: as reported, else as held. */
    public int getNbSubcats() {
        return nbSubcats >= 0 ? nbSubcats : Math.max(subcats.size(), subcatIds.size());
    }

    /** The number of subcategories in the whole subtree. */
    public int getNbSubcatsR() {
        if (nbSubcatsR >= 0) {
            return nbSubcatsR;
        }
        int n = subcats.size();
        for (CategoryInfo sub : subcats) {
            n += sub.getNbSubcatsR();
        }
        return n;
    }

    /** The number of categories with a code in this category's subtree, itself included. */
    public int getNbCodesR() {
        if (nbCodesR >= 0) {
            return nbCodesR;
        }
        int n = code != null && !code.isEmpty() ? 1 : 0;
        for (CategoryInfo sub : subcats) {
            n += sub.getNbCodesR();
        }
        return n;
    }

    /** The number of descriptors in this category's subtree, its own included. */
    public int getNbDescriptorsR() {
        if (nbDescriptorsR >= 0) {
            return nbDescriptorsR;
        }
        int n = descriptors.size();
        for (CategoryInfo sub : subcats) {
            n += sub.getNbDescriptorsR();
        }
        return n;
    }
}
