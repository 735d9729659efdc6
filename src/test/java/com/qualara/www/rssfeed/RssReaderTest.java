/*
 * Feeds are written to a temporary folder with a placeholder link pointing at a local HTML page.
 * They are previewed through RssReader to check Atom contributors and the fallback when the
 * declared encoding fails. A last test points user.dir at the folder while readURLs runs, then
 * opens the SQLite database there.
 */
package com.qualara.www.rssfeed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The web feed node's preview reads a feed and makes one record of each entry, with the text of
 * the page that the entry links to.
 */
class RssReaderTest {

    @TempDir
    Path dir;

    /**
     * Each call rewrites both files in the same folder, so each test sees only its own feed; the
     * article's file URI replaces every LINK in the feed text.
     */
    private NekoParserData[] preview(String encoding, String feed) throws Exception {
        Path article = Files.writeString(dir.resolve("article.html"), "<html><body><p>The harbour reopens today.</p></body></html>");
        // The bytes are always UTF-8 whatever encoding the XML declaration names, which is how a
        // mismatched declaration is produced.
        Path file = Files.writeString(dir.resolve("feed.xml"), "<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>\n"
            + feed.replace("LINK", article.toUri().toString()), StandardCharsets.UTF_8);
        return new RssReader().captureHTMLForPreview(file.toUri().toURL(), new AllNekoParserData(), null).getNekoParserData();
    }

    @Test
    void atomEntryWithContributorsIsPreviewedWithTheirNames() throws Exception {
        NekoParserData[] records = preview("UTF-8", "<feed xmlns=\"http://www.w3.org/2005/Atom\"><title>Port</title><id>urn:port</id>"
            + "<updated>2026-12-07T09:30:00Z</updated><entry><title>Gate</title><id>urn:gate</id><updated>2026-12-07T09:30:00Z</updated>"
            + "<link href=\"LINK\"/><summary>Ships leave</summary><author><name>Ann</name></author>"
            + "<contributor><name>Bob</name></contributor><contributor><name>Cy</name></contributor></entry></feed>");
        assertEquals(1, records.length);
        // Only contributors are expected here, joined by a comma with no space; the author Ann is
        // not among them.
        assertEquals("Bob,Cy", records[0].getContributors());
    }

    @Test
    void feedThatTheDeclaredEncodingCannotReadIsReadAgainWithoutIt() throws Exception {
        // The feed declares UTF-16 but is stored as UTF-8, so the title can only come out as
        // "Gate" if the reader retries without the declaration.
        NekoParserData[] records = preview("UTF-16", "<rss version=\"2.0\"><channel><title>Port</title><link>http://port</link>"
            + "<description>d</description><item><title>Gate</title><link>LINK</link><description>Ships leave</description></item></channel></rss>");
        assertEquals(1, records.length);
        assertEquals("Gate", records[0].getTitle());
    }

    @Test
    void readingTheFeedListKeepsItsTableInTheWorkingFolder() throws Exception {
        String workingFolder = System.getProperty("user.dir");
        // readURLs is run with the working folder set to the temporary folder, so the database
        // checked below is the one in that folder.
        System.setProperty("user.dir", dir.toString());
        try {
            new RssReader().readURLs();
        } finally {
            // Restored in finally so later tests see the real working folder even if readURLs
            // throws.
            System.setProperty("user.dir", workingFolder);
        }
        SQLiteDatabase database = new SQLiteDatabase(dir.toString());
        assertTrue(database.createTable());
        database.closeDBConnection();
    }
}
