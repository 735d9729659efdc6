package com.ibm.spss.textanalytics.scoring;

import com.ibm.spss.textanalytics.MemoryRepository;
import com.ibm.spss.textanalytics.catbuilder.CategoryInfo;
import com.ibm.spss.textanalytics.category.DescriptorExpr;
import com.ibm.spss.textanalytics.extractor.ExtractorException;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the text-analytics engine's scorer (outside code, not rebuilt; no linguistic
 * analysis). init reads the categories of the model's SPSSML: each category element (nested ones
 * are its subcategories) with its descriptors, the terms of its td elements (their tm's form),
 * joined as its descriptors element's op says (AND, NOT, else OR), and its descriptor elements as
 * the category builder writes them. A document falls in a category when the in-memory engine finds
 * one of the category's or its subcategories' descriptors among its words. Each document gives one
 * record: for each selected category, true_value or false_value (true or false when the settings
 * give none).
 */
public class SPSSTextScorer {

    private SPSSScoringParameter scoringParameter;
    private String[] moduleLangs;
    private String extractionWorkingDir;
    /** The model's categories, in a category store of their own. */
    private final MemoryRepository model = new MemoryRepository();
    private final Map<String, CategoryInfo> categoriesByName = new HashMap<String, CategoryInfo>();

    public void setScoringParameter(SPSSScoringParameter scoringParameter) {
        this.scoringParameter = scoringParameter;
    }

    public void setModuleLangs(String[] moduleLangs) {
        this.moduleLangs = moduleLangs;
    }

    public void setExtractionWorkingDir(String extractionWorkingDir) {
        this.extractionWorkingDir = extractionWorkingDir;
    }

    /** Takes the model (its categories) and a working folder. */
    public void init(InputStream spssml, String tmpDir) throws ExtractorException {
        if (spssml == null) {
            throw new ExtractorException("No text model to score with");
        }
        Element root;
        try {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(spssml).getDocumentElement();
        } catch (Exception e) {
            throw new ExtractorException("Cannot read the text model: " + e.getMessage());
        }
        Map<String, String> terms = new HashMap<String, String>();
        NodeList tms = root.getElementsByTagName("tm");
        for (int i = 0; i < tms.getLength(); i++) {
            Element tm = (Element) tms.item(i);
            terms.put(tm.getAttribute("id"), tm.getAttribute("f"));
        }
        readCategories(root, null, terms);
    }

    private void readCategories(Element parent, String parentId, Map<String, String> terms) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (!(node instanceof Element)) {
                continue;
            }
            if (!"category".equals(node.getNodeName())) {
                readCategories((Element) node, parentId, terms);
                continue;
            }
            CategoryInfo category = new CategoryInfo(((Element) node).getAttribute("name"));
            List<String> descriptors = new ArrayList<String>();
            for (Node d = node.getFirstChild(); d != null; d = d.getNextSibling()) {
                String rule = "descriptor".equals(d.getNodeName()) ? d.getTextContent()
                        : "descriptors".equals(d.getNodeName()) ? rule((Element) d, terms) : "";
                if (!rule.trim().isEmpty()) {
                    descriptors.add(rule);
                }
            }
            category.setDescriptors(descriptors);
            model.add(category, parentId);
            categoriesByName.putIfAbsent(category.getName(), category);
            readCategories((Element) node, category.getId(), terms);
        }
    }

    /** A descriptors element as one rule of the engine: its terms and nested descriptors, joined by its op. */
    private static String rule(Element descriptors, Map<String, String> terms) {
        List<String> parts = new ArrayList<String>();
        for (Node n = descriptors.getFirstChild(); n != null; n = n.getNextSibling()) {
            String part = "td".equals(n.getNodeName()) && terms.containsKey(((Element) n).getAttribute("t"))
                    ? DescriptorExpr.backslashOperatorChars(terms.get(((Element) n).getAttribute("t")))
                    : "descriptors".equals(n.getNodeName()) ? rule((Element) n, terms) : "";
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        String op = descriptors.getAttribute("op");
        String joined = String.join("AND".equalsIgnoreCase(op) ? " & " : " | ", parts);
        if (parts.isEmpty()) {
            return "";
        }
        return "NOT".equalsIgnoreCase(op) ? "!(" + joined + ")" : parts.size() > 1 ? "(" + joined + ")" : joined;
    }

    public ModelerScoreResult scoreOneDocument(String docId, String userDocId, String text, String language) {
        MemoryRepository document = new MemoryRepository();
        document.extract(Collections.singletonList(userDocId), Collections.singletonList(text));
        ModelerScoreRecord record = new ModelerScoreRecord();
        for (ModelerScoreField field : ModelerScoreResult.getDataModel(scoringParameter)) {
            CategoryInfo category = categoriesByName.get(field.getName());
            boolean in = category != null && model.inCategoryR(document.doc(1), category);
            record.add(field.getTrueValue() == null ? (Object) in : in ? field.getTrueValue() : field.getFalseValue());
        }
        ModelerScoreResult result = new ModelerScoreResult();
        result.add(record);
        return result;
    }
}
