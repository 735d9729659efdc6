// Stands in for the reader of the text-analytics package library: reads a text analysis package
// (TAP) file as written by TAPInfo.toJSON.
package com.qualara.textanalytics.taps;

import com.ibm.json.java.JSONObject;
import com.qualara.textanalytics.templates.TemplateUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

public class TAPUtil {

    /** @return the package in the file */
    public static TAPInfo loadTAP(File file) throws IOException {
        JSONObject json = JSONObject.parse(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        TAPInfo tap = new TAPInfo((String) json.get(TAPInfo.NAME));
        tap.setLabel((String) json.get(TAPInfo.LABEL));
        tap.setLanguage((String) json.get(TAPInfo.LANGUAGE));
        tap.setTemplateName((String) json.get(TAPInfo.TEMPLATE_NAME));
        Object template = json.get(TAPInfo.TEMPLATE);
        if (template instanceof String) {
            tap.setTemplate(TemplateUtil.doJsonImportProject((String) template));
        }
        Object sets = json.get(TAPInfo.CATEGORY_SETS);
        if (sets instanceof List) {
            for (Object set : (List<?>) sets) {
                JSONObject setJson = (JSONObject) set;
                tap.addCategorySetModel((String) setJson.get(TAPInfo.NAME), (String) setJson.get(TAPInfo.TAXONOMY));
            }
        }
        return tap;
    }
}
