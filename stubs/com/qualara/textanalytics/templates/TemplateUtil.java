// Stands in for the text-analytics template library: moves a resource template (the resource
// editor's Project) between its Betwixt XML form (the editor's own mapping file) and a JSON
// document that carries that XML under the key "betwixt".
package com.qualara.textanalytics.templates;

import com.ibm.json.java.JSONObject;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;

import java.beans.IntrospectionException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.file.Files;

import org.apache.commons.betwixt.io.BeanReader;
import org.apache.commons.betwixt.io.BeanWriter;
import org.apache.logging.log4j.LogManager;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class TemplateUtil {

    private static final String BETWIXT_KEY = "betwixt";

    /** @return the project read from its Betwixt XML, null if it cannot be read */
    public static Project doBetwixtImportProject(String xml) {
        return MainTextMiningPanel.doBetwixtImportProjectStatic(xml);
    }

    /** @return the project read from its JSON form, null if it cannot be read */
    public static Project doJsonImportProject(String json) {
        try {
            Object xml = JSONObject.parse(json).get(BETWIXT_KEY);
            return xml instanceof String ? doBetwixtImportProject((String) xml) : null;
        } catch (IOException e) {
            LogManager.getLogger(TemplateUtil.class.getName()).debug("", e);
            return null;
        }
    }

    /** @return the JSON form of the project */
    public static String doJsonExportProject(Project project) throws IOException, IntrospectionException, SAXException {
        JSONObject json = new JSONObject();
        json.put(BETWIXT_KEY, doBetwixtExportProject(project));
        return json.serialize();
    }

    /** Reads a template file, in its JSON or its Betwixt XML form. */
    public static Project loadTemplate(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        return text.trim().startsWith("{") ? doJsonImportProject(text) : doBetwixtImportProject(text);
    }

    private static String doBetwixtExportProject(Project project) throws IOException, IntrospectionException, SAXException {
        StringWriter xml = new StringWriter();
        BeanReader beanReader = new BeanReader();
        try (FileInputStream mapping = new FileInputStream(Project.betwixtMappingFile)) {
            beanReader.registerMultiMapping(new InputSource(mapping));
        }
        // the same settings as the reader's
        BeanWriter beanWriter = new BeanWriter(xml);
        beanWriter.setXMLIntrospector(beanReader.getXMLIntrospector());
        beanWriter.getXMLIntrospector().getConfiguration().setAttributesForPrimitives(false);
        beanWriter.getXMLIntrospector().getConfiguration().setWrapCollectionsInElement(true);
        beanWriter.write(project);
        beanWriter.close();
        return xml.toString();
    }
}
