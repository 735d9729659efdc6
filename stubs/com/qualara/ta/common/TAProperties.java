// Stands in for the text-analytics server settings (com.qualara.ta.common): where the server keeps its working files and repositories.
package com.qualara.ta.common;

import java.io.File;

public class TAProperties {
    private TAProperties() {
    }

    /** How extraction runs: in one pass, or in two (concepts first, then the index). */
    public enum ExtractionSolution {
        do1pass, do2pass
    }

    /** The local folder for working files: the "ta.local.temp.dir" setting, else the system's temporary folder. */
    public static final String LOCAL_FS_TEMP_DIR = System.getProperty("ta.local.temp.dir", System.getProperty("java.io.tmpdir"));

    /** The local folder of the final repositories: the "ta.local.repository.dir" setting, else "repository" in the working folder. */
    public static final String LOCAL_FINAL_REPOSITORY_PATH = System.getProperty("ta.local.repository.dir",
            LOCAL_FS_TEMP_DIR + File.separator + "repository");
}
