// Stands in for a text analysis package (TAP) of the text-analytics package library: a named
// package of a resource template and category sets, written as one JSON document.
package com.qualara.textanalytics.taps;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.qualara.textanalytics.templates.TemplateUtil;
import com.qualara.tmwb.dictionary.db_api.Project;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class TAPInfo {

    static final String NAME = "name";
    static final String LABEL = "label";
    static final String LANGUAGE = "language";
    static final String TEMPLATE_NAME = "templateName";
    static final String TEMPLATE = "template";
    static final String CATEGORY_SETS = "categorySets";
    static final String TAXONOMY = "taxonomy";

    /** One category set of the package: a name and its category model. */
    public static class CategorySet {
        private final String name;
        private final Taxonomy taxonomy;

        CategorySet(String name, Taxonomy taxonomy) {
            this.name = name;
            this.taxonomy = taxonomy;
        }

        public Taxonomy getTaxonomy() {
            return taxonomy;
        }
    }

    private final String name;
    private String label;
    private String language;
    private String templateName;
    private Project template;
    private final List<CategorySet> categorySets = new ArrayList<CategorySet>();

    public TAPInfo(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public Project getTemplate() {
        return template;
    }

    public void setTemplate(Project template) {
        this.template = template;
    }

    /** Adds a category set with the category model given as JSON text. */
    public void addCategorySetModel(String setName, String modelJSON) {
        categorySets.add(new CategorySet(setName, new Taxonomy(modelJSON)));
    }

    public List<String> getCategorySetNames() {
        List<String> names = new ArrayList<String>();
        for (CategorySet set : categorySets) {
            names.add(set.name);
        }
        return names;
    }

    public List<CategorySet> getCategorySets() {
        return categorySets;
    }

    /** @return the package as a JSON document */
    public String toJSON() throws IOException, IntrospectionException, SAXException {
        JSONObject json = new JSONObject();
        json.put(NAME, name);
        json.put(LABEL, label);
        json.put(LANGUAGE, language);
        json.put(TEMPLATE_NAME, templateName);
        json.put(TEMPLATE, template == null ? null : TemplateUtil.doJsonExportProject(template));
        JSONArray sets = new JSONArray();
        for (CategorySet set : categorySets) {
            JSONObject setJson = new JSONObject();
            setJson.put(NAME, set.name);
            setJson.put(TAXONOMY, set.taxonomy.toJSON());
            sets.add(setJson);
        }
        json.put(CATEGORY_SETS, sets);
        return json.serialize();
    }
}
