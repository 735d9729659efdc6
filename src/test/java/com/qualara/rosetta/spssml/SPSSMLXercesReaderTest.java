/*
 * Feeds SPSSML text to SPSSMLXercesReader.readSPSSML with an empty SPSSMLRawBean and checks the
 * nested beans it fills: types, a text service report, and the docs of a text model's index. The
 * first test reads a UTF-8 file, and the second reads a string with no XML declaration.
 */
package com.qualara.rosetta.spssml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Reads an SPSSML file through SPSSMLXercesReader and checks the beans it builds.
 */
class SPSSMLXercesReaderTest
{
    /**
     * The text holds one types group with two type elements, the second carrying only name and
     * code, and one text service with a single report.
     */
    private static final String SPSSML =
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
        + "<spssml applicationName=\"TMWB\" applicationVersion=\"18.0\">\n"
        + "  <types>\n"
        + "    <type id=\"y1\" name=\"Positive\" code=\"POS\" occ=\"3\" nbD=\"2\" xtr=\"0\"/>\n"
        + "    <type id=\"y2\" name=\"Negative\" code=\"NEG\"/>\n"
        + "  </types>\n"
        + "  <textService name=\"CLASSIFIER\">\n"
        + "    <report name=\"WARNING_1\" cpu=\"2\" value=\"5\" comment=\"too few documents\"/>\n"
        + "  </textService>\n"
        + "</spssml>\n";

    @TempDir
    File tmp;

    @Test
    void typesAndReportsAreReadIntoBeans() throws Exception
    {
        File file = new File(tmp, "model.xml");
        Files.write(file.toPath(), SPSSML.getBytes(StandardCharsets.UTF_8));

        SPSSMLRawBean bean = new SPSSMLRawBean();
        // readSPSSML is given a character Reader, so the file is decoded as UTF-8 here.
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8))
        {
            new SPSSMLXercesReader().readSPSSML(reader, bean);
        }

        assertEquals("TMWB", bean.getApplicationName());
        // The types element becomes one SPSSMLTypesBean holding both types in document order.
        assertEquals(1, bean.getTypess().size());
        SPSSMLTypesBean types = (SPSSMLTypesBean) bean.getTypess().get(0);
        assertEquals(2, types.getTypes().size());
        SPSSMLTypeBean positive = (SPSSMLTypeBean) types.getTypes().get(0);
        assertEquals("Positive", positive.getName());
        assertEquals("POS", positive.getCode());
        // The id attribute y1 is read as the server id, occ becomes the number 3, and xtr of 0
        // means not extracted.
        assertEquals("y1", positive.getServerId());
        assertEquals(3, positive.getOcc());
        assertEquals(false, positive.isExtracted());
        assertEquals("NEG", ((SPSSMLTypeBean) types.getTypes().get(1)).getCode());

        SPSSMLTextServiceBean service = (SPSSMLTextServiceBean) bean.getTextServices().get(0);
        SPSSMLReportBean report = (SPSSMLReportBean) service.getReports().get(0);
        assertEquals("WARNING_1", report.getName());
        // The report's value attribute is read as the number 5.
        assertEquals(5, report.getValue());
        assertEquals("too few documents", report.getComment());
    }

    @Test
    void aDocWithHasNoConceptFalseIsRead() throws Exception
    {
        SPSSMLRawBean bean = new SPSSMLRawBean();
        // The doc elements sit inside textModel, index and file, and each level becomes its own
        // bean list.
        new SPSSMLXercesReader().readSPSSML(new StringReader("<spssml><textModel><index><file>"
            + "<doc id=\"1\" hasNoConcept=\"false\"/><doc id=\"2\" hasNoConcept=\"1\"/></file></index></textModel></spssml>"), bean);

        SPSSMLIndexBean index = (SPSSMLIndexBean) ((SPSSMLTextModelBean) bean.getTextModels().get(0)).getIndexs().get(0);
        List<?> docs = ((SPSSMLFileBean) index.getFiles().get(0)).getDocs();
        // hasNoConcept is read as a boolean: false gives false, and 1 gives true.
        assertEquals(false, ((SPSSMLDocBean) docs.get(0)).getHasNoConcept());
        assertEquals(true, ((SPSSMLDocBean) docs.get(1)).getHasNoConcept());
    }
}
