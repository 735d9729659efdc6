/*
 * Builds a ProjectBean with a version and several settings objects, writes it with convertToXML
 * and reads it back with createFromXML. It then checks chosen values one by one, and afterwards
 * all settings kept in JSON at once. A second test serializes a LinguisticClassifierSpec with
 * toJSON and checks how a pattern list of types shows up among the allowed type names.
 */
package com.qualara.rosetta.session;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.ibm.json.java.JSON;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.qualara.rosetta.component.ClusterSettings;
import com.qualara.rosetta.component.ComplexMatchTextInEnum;
import com.qualara.rosetta.component.CreateCategorySettings;
import com.qualara.rosetta.component.ExtractionFilterSettings;
import com.qualara.rosetta.component.ExtractionSettings;
import com.qualara.rosetta.component.TLAFilterSettings;
import com.qualara.rosetta.component.TextMatchOperatorEnum;
import com.qualara.rosetta.component.category.classifier.ExtendClassifierSpec;
import com.qualara.rosetta.component.category.classifier.FrequencyClassifierSpec;
import com.qualara.rosetta.component.category.classifier.LinguisticClassifierSpec;
import com.qualara.rosetta.component.category.classifier.PatternList;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * The workbench saves a project's settings as XML through the shipped Betwixt mapping
 * (BetwixtMappingBean.xml) and reads them back whole.
 */
class ProjectBeanTest {

    @Test
    void settingsWrittenAsXmlAreReadBack() throws Exception {
        // Sections with no checked value still get a default object, so the JSON comparison at the
        // end covers them too.
        ProjectBean bean = new ProjectBean();
        bean.setVersion("14.0");
        ExtractionSettings extraction = new ExtractionSettings();
        extraction.setLanguage("fr");
        extraction.setTextField("comment");
        bean.setExtractionSettings(extraction);
        bean.setCreateCategorySettings(new CreateCategorySettings());
        ClusterSettings clusters = new ClusterSettings();
        clusters.setMaxClusters(42);
        bean.setClusterSettings(clusters);
        bean.setExtractionFilterSettings(new ExtractionFilterSettings());
        TLAFilterSettings tla = new TLAFilterSettings();
        tla.setMatchTextOperator(TextMatchOperatorEnum.OR);
        tla.setPrimaryMatchTextIn(ComplexMatchTextInEnum.TYPE_2);
        bean.setTlaFilterSettings(tla);
        bean.setLinguisticClassifierSpec(new LinguisticClassifierSpec());
        FrequencyClassifierSpec frequency = new FrequencyClassifierSpec();
        frequency.setNameForOtherCategory("Rest");
        frequency.setMinFrequencyForNewCategory(7);
        bean.setFrequencyClassifierSpec(frequency);
        bean.setExtendClassifierSpec(new ExtendClassifierSpec());

        // convertToXML gives the text that the workbench saves, and createFromXML builds a new
        // bean from it, so each check below covers writing and reading together.
        ProjectBean back = ProjectBean.createFromXML(ProjectBean.convertToXML(bean));

        assertEquals("14.0", back.getVersion());
        assertEquals("fr", back.getExtractionSettings().getLanguage());
        assertEquals("comment", back.getExtractionSettings().getTextField());
        assertEquals(42, back.getClusterSettings().getMaxClusters());
        // assertSame, not assertEquals: the values read back from XML must be the very same
        // constants, not equal copies.
        assertSame(TextMatchOperatorEnum.OR, back.getTlaFilterSettings().getMatchTextOperator());
        assertSame(ComplexMatchTextInEnum.TYPE_2, back.getTlaFilterSettings().getPrimaryMatchTextIn());
        assertEquals(7, back.getFrequencyClassifierSpec().getMinFrequencyForNewCategory());
        // every setting the project keeps in JSON comes back the same
        assertEquals(bean.toJSON(), back.toJSON());
    }

    @Test
    void typePatternsAreWrittenInTheSettingsJsonAsTypesAre() throws Exception {
        LinguisticClassifierSpec spec = new LinguisticClassifierSpec();
        // A spec with one added pattern list made of two type names.
        spec.addPatternList(new PatternList(true, new ArrayList<>(Arrays.asList("<Person>", "<Location>")), "", 1, null));
        JSONArray types = (JSONArray) ((JSONObject) JSON.parse(spec.toJSON())).get("allowedTypeNames");
        // The test takes the last entry of allowedTypeNames as the one for the added pattern list.
        JSONObject pattern = (JSONObject) types.get(types.size() - 1);
        // The two type names are joined with no separator into the entry's name, <Person> then
        // <Location>, and the entry carries the same name and selected fields that a type entry
        // has.
        assertEquals("<Person><Location>", pattern.get("name"));
        assertEquals(Boolean.TRUE, pattern.get("selected"));
    }
}
