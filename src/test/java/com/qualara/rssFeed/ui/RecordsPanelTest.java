package com.qualara.rssFeed.ui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The records panel tells a feed from a web page by an XML declaration in the first twelve lines
 * it reads; a page it cannot read is no feed.
 */
class RecordsPanelTest {

    @TempDir
    Path dir;

    private Path file(String name, int blankLines, String line) throws Exception {
        return Files.writeString(dir.resolve(name), "\n".repeat(blankLines) + line + "\n<rss version=\"2.0\"></rss>\n");
    }

    @Test
    void feedIsToldFromPageByTheXmlDeclarationInTheFirstTwelveLines() throws Exception {
        RecordsPanel panel = new RecordsPanel();
        assertTrue(panel.isRssFeed(file("feed.xml", 0, "<?xml version=\"1.0\"?>").toUri().toURL()));
        assertTrue(panel.isRssFeed(file("late.xml", 11, "<?xml version=\"1.0\"?>").toUri().toURL()));
        assertFalse(panel.isRssFeed(file("toolate.xml", 12, "<?xml version=\"1.0\"?>").toUri().toURL()));
        // Without a declaration the file is no feed, even though an rss element follows.
        assertFalse(panel.isRssFeed(file("page.html", 0, "<html><body>news</body></html>").toUri().toURL()));
        // A file that does not exist counts as no feed instead of throwing.
        assertFalse(panel.isRssFeed(dir.resolve("missing.xml").toUri().toURL()));
    }
}
