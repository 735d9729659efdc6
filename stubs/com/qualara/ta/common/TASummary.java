// Stands in for the text-analytics server's run summaries (com.qualara.ta.common): appends the lines of a run's summary to the repository's summary file.
package com.qualara.ta.common;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.List;

public class TASummary {
    private TASummary() {
    }

    public static synchronized void addSummary(List<String> lines, String repositoryPath) {
        File folder = new File(repositoryPath);
        folder.mkdirs();
        try {
            Files.write(new File(folder, "summary.txt").toPath(), lines, StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
