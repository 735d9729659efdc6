/*
 * Saves a SAVFile data source to bytes with DataModelFactory.saveDataSource and reads it back with
 * loadDataSource, then feeds loadDataSource an XMLDecoder document that makes a static method
 * call. The first test checks that the stored path, id column, column order and type map survive
 * the trip. The second checks that the load fails with DataException and that the call's effect, a
 * system property, was never set.
 */
package com.qualara.rosetta.component.surveydata.core.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.qualara.TA.model.SPSSFileRoundTripTest;
import com.qualara.rosetta.component.surveydata.plugins.sav.SAVFile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A saved data source reads back as saved; a file that calls what a saved data source never holds is
 * refused before anything in it runs.
 */
class DataModelFactoryTest {

    /**
     * JUnit makes a fresh directory for each test and removes it afterwards, so the written .sav
     * file does not outlive the test.
     */
    @TempDir
    File dir;

    @Test
    void savedDataSourceReadsBack() throws Exception {
        File sav = new File(dir, "answers.sav");
        SPSSFileRoundTripTest.writeSmallSav(sav);
        SAVFile src = new SAVFile();
        src.setStoredPath(sav.getPath());
        src.setUniqueIDColumn("NAME");
        IColumnMetaData[] columns = src.getColumnMetaData();
        // The selection lists the second column before the first, so the read-back order shows
        // whether the chosen order is kept rather than taken from the file.
        src.setColumnSelection(new IColumnMetaData[] {columns[1], columns[0]});
        Map<String, Integer> types = new HashMap<>();
        types.put("NAME", 2);
        src.setVarTypeMap(types);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataModelFactory.saveDataSource(src, out);

        // Loading works from the saved bytes alone; nothing ties the result to the src object.
        SAVFile back = (SAVFile) DataModelFactory.loadDataSource(new ByteArrayInputStream(out.toByteArray()));

        assertEquals(sav.getPath(), back.getStoredPath());
        assertEquals("NAME", back.getUniqueIDColumn());
        assertEquals(columns[1].getName(), back.getColumnSelection()[0].getName());
        assertEquals(columns[0].getName(), back.getColumnSelection()[1].getName());
        assertEquals(2, back.getVarTypeMap().get("NAME"));
    }

    @Test
    void fileCallingOtherMethodsIsRefused() {
        // Besides the expected SAVFile object, the document has the decoder call
        // System.setProperty, a call that a saved data source never contains.
        String xml = "<java class=\"java.beans.XMLDecoder\">"
                + "<object class=\"java.lang.System\" method=\"setProperty\">"
                + "<string>DataModelFactoryTest.decoded</string><string>yes</string></object>"
                + "<object class=\"com.qualara.rosetta.component.surveydata.plugins.sav.SAVFile\"/></java>";

        assertThrows(DataException.class, () -> DataModelFactory.loadDataSource(
                new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))));
        // A property left unset shows that the refused document ran none of its calls before the
        // exception.
        assertNull(System.getProperty("DataModelFactoryTest.decoded"));
    }
}
