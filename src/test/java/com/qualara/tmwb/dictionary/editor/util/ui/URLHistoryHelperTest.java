/*
 * Checks that a directory added to the file chooser's history comes back from the list of recently
 * used paths.
 */
package com.qualara.tmwb.dictionary.editor.util.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The file chooser's history keeps the directories the user worked in.
 */
class URLHistoryHelperTest {

    @TempDir
    Path dir;

    @Test
    void recentDirectoryGivenAsAbsolutePathIsKept() {
        URLHistoryHelper helper = new URLHistoryHelper();
        helper.addRecentDirectory(dir.toFile());

        List paths = helper.getRecentlyUsedPaths();
        assertEquals(1, paths.size());
        // The entry is expected to be the absolute path without its leading slash, so adding one
        // back rebuilds the temporary directory's File.
        assertEquals(dir.toFile(), new File("/" + paths.get(0)));
    }
}
