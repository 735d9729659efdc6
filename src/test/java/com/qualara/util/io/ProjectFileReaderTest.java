/*
 * Writes a project file for java.beans.XMLDecoder whose first element calls System.setProperty
 * before the Project element. The test then checks that reading the file throws DataException and
 * that the property was never set, which shows the call was refused rather than run.
 */
package com.qualara.util.io;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.qualara.rosetta.component.surveydata.core.model.DataException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A project file that calls what a saved project never holds is refused before anything in it runs.
 */
class ProjectFileReaderTest {

    @TempDir
    File dir;

    @Test
    void fileCallingOtherMethodsIsRefused() throws Exception {
        File file = new File(dir, "other.tas");
        // The setProperty element is a marker: had the decoder executed it, the property would
        // hold "yes" and the check below would fail.
        Files.write(file.toPath(), ("<java class=\"java.beans.XMLDecoder\">"
                + "<object class=\"java.lang.System\" method=\"setProperty\">"
                + "<string>ProjectFileReaderTest.decoded</string><string>yes</string></object>"
                + "<object class=\"com.qualara.rosetta.session.Project\"/></java>").getBytes(StandardCharsets.UTF_8));

        assertThrows(DataException.class, () -> new ProjectFileReader(file, null).read(0));
        // A null property proves the refusal came before the first element was evaluated, not
        // after it.
        assertNull(System.getProperty("ProjectFileReaderTest.decoded"));
    }
}
