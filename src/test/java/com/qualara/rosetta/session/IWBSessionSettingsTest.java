/*
 * Builds a ProjectBean with every settings part set and adds one linguistic pattern list. The bean
 * is written to JSON through IWBSessionSettings, and the JSON is read into a second bean built the
 * same way. The test then checks what the pattern list's type slots turn into on the way back.
 */
package com.qualara.rosetta.session;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.qualara.rosetta.component.ClusterSettings;
import com.qualara.rosetta.component.CreateCategorySettings;
import com.qualara.rosetta.component.ExtractionFilterSettings;
import com.qualara.rosetta.component.ExtractionSettings;
import com.qualara.rosetta.component.TLAFilterSettings;
import com.qualara.rosetta.component.category.classifier.ExtendClassifierSpec;
import com.qualara.rosetta.component.category.classifier.FrequencyClassifierSpec;
import com.qualara.rosetta.component.category.classifier.LinguisticClassifierSpec;
import com.qualara.rosetta.component.category.classifier.PatternList;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * The modeler stores a project's category settings as JSON (IWBSessionSettings) and the
 * workbench reads them back into the project bean.
 */
class IWBSessionSettingsTest {

    /**
     * Sets every settings part, with extraction language en and an automatic type name on the
     * linguistic spec; both the bean written out and the bean read into come from this helper.
     */
    private static ProjectBean newBean() {
        ProjectBean bean = new ProjectBean();
        ExtractionSettings extraction = new ExtractionSettings();
        extraction.setLanguage("en");
        bean.setExtractionSettings(extraction);
        bean.setCreateCategorySettings(new CreateCategorySettings());
        bean.setClusterSettings(new ClusterSettings());
        bean.setExtractionFilterSettings(new ExtractionFilterSettings());
        bean.setTlaFilterSettings(new TLAFilterSettings());
        bean.setLinguisticClassifierSpec(new LinguisticClassifierSpec());
        bean.getLinguisticClassifierSpec().setAutomaticTypeName("Automatic");
        bean.setFrequencyClassifierSpec(new FrequencyClassifierSpec());
        bean.setExtendClassifierSpec(new ExtendClassifierSpec());
        return bean;
    }

    @Test
    void selectedTypePatternsComeBackFromJson() throws Exception {
        ProjectBean bean = newBean();
        // There are six type slots, and only the first two are filled; the other four hold empty
        // angle brackets.
        ArrayList<String> slots = new ArrayList<String>(
                Arrays.asList("<Person>", "<Location>", "<>", "<>", "<>", "<>"));
        bean.getLinguisticClassifierSpec().addPatternList(
                new PatternList(true, slots, "", 1, new ArrayList<Color>()));
        bean.getLinguisticClassifierSpec().setBUsePatterns(true);

        String json = new IWBSessionSettings(bean).toJSON();
        ProjectBean back = newBean();
        back.createFromJson(json);

        PatternList pattern = back.getLinguisticClassifierSpec().getPatternList().get(0);
        // The filled slots make the type pattern: their names without brackets are joined by _+_,
        // so Person and Location give Person_+_Location, and the empty slots add nothing.
        assertEquals("Person_+_Location", pattern.getTypePattern());
        // A single slot read by index keeps its brackets.
        assertEquals("<Location>", pattern.getType(1));
        assertEquals("", pattern.getPrefix());
    }
}
