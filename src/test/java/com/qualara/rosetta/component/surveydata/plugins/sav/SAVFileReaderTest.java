package com.qualara.rosetta.component.surveydata.plugins.sav;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.qualara.TA.model.SPSSFileRoundTripTest;
import com.qualara.rosetta.component.surveydata.core.model.IColumnMetaData;
import com.qualara.rosetta.component.surveydata.core.model.IDataModel;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The survey-data import of a .sav file through the project's Java reader (no native library):
 * every case of the selected variables comes into the data model.
 */
class SAVFileReaderTest {

    @TempDir
    File dir;

    @Test
    void answersOfEveryCaseAreRead() throws Exception {
        File sav = new File(dir, "answers.sav");
        // writeSmallSav writes three cases, so the model should hold one record for each, keyed by
        // the NAME variable.
        SPSSFileRoundTripTest.writeSmallSav(sav);
        SAVFile src = new SAVFile();
        src.setStoredPath(sav.getPath());
        src.setUniqueIDColumn("NAME");
        IColumnMetaData[] columns = src.getColumnMetaData();
        src.setColumnSelection(new IColumnMetaData[] {columns[1], columns[0]});

        IDataModel model = new SAVFileReader().read(0, src);

        assertEquals(3, model.getRowCount());
        // Numbers come back as text in their shortest form: "20" rather than "20.0", and "300.5"
        // as it stands.
        assertEquals("20", model.getValueById("Ann", 1));
        assertEquals("300.5", model.getValueById("Robert", 1));
        assertEquals("Carl", model.getValueById("Carl", 0));
    }
}
