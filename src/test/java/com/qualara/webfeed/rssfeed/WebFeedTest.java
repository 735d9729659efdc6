/*
 * Drives WebFeed.main end to end. Each test writes local HTML or RSS files into a temporary folder
 * and wraps their file URLs in an SPSSML request. It captures what the command prints and inspects
 * the Atom feed between the result markers. The run helper passes the request to the command as
 * the file named by -testFile, with -rootDir set to the temporary folder. The tests cover
 * splitting HTML pages by channel tags, RSS feeds with capped entries and unreachable channels,
 * handling of summaries and lines, and reusing feeds across runs of one session.
 */
package com.qualara.webfeed.rssfeed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The WebFeed command reads SPSSML naming web channels and prints their entries as an Atom feed
 * between BeginResultMessage and EndResultMessage, with status messages before it.
 */
class WebFeedTest {

    @TempDir
    Path dir;

    /**
     * Puts the General parameters first, then one parameter block per channel, named Channel1,
     * Channel2 and so on; two channel strings give Channel1 and Channel2.
     */
    private String spssml(String sessionId, String general, String... channels) {
        StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<spssml applicationName=\"TMWB\" applicationVersion=\"18.0\" sessionId=\"" + sessionId + "\"><textService name=\"WebFeed\">"
            + "<parameters name=\"General\">" + general + "</parameters>");
        for (int i = 0; i < channels.length; i++) {
            s.append("<parameters name=\"Channel").append(i + 1).append("\">").append(channels[i]).append("</parameters>");
        }
        return s.append("</textService></spssml>").toString();
    }

    private static String param(String name, String value) {
        // Values are escaped for the attribute because the channel tags passed in are themselves
        // HTML, with angle brackets and quotes.
        return "<param name=\"" + name + "\"><val v=\"" + value.replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;") + "\"/></param>";
    }

    private String run(String spssml) throws Exception {
        Path in = dir.resolve("in.xml");
        Files.writeString(in, spssml);
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Output is captured in UTF-8 with autoflush, which matches the decoding below. The
        // finally block puts the old stream back even if main throws, so later tests still print
        // to the console.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            WebFeed.main(new String[] { "-rootDir", dir.toString(), "-testFile", in.toString() });
        } finally {
            System.setOut(old);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static String result(String output) {
        int begin = output.indexOf("BeginResultMessage");
        int end = output.indexOf("EndResultMessage");
        // Fails with the whole output when either marker is missing or the two come in the wrong
        // order, instead of letting substring throw.
        assertTrue(begin >= 0 && end > begin, output);
        return output.substring(begin + "BeginResultMessage".length(), end);
    }

    @Test
    void htmlPageIsSplitIntoEntriesByTheChannelTagsAndDatedByTheirDateText() throws Exception {
        Path page = dir.resolve("page.html");
        // The first h2 sits outside any post div, so it must not become an entry. The two posts
        // give entries 0 and 1.
        Files.writeString(page, "<html><head><title>News</title></head><body><h2 class=\"t\">Not a post</h2>"
            + "<div class=\"post\"><h2 class=\"t\">First story</h2><span class=\"d\">Mon Dec 07 09:30:00 GMT 2026</span>"
            + "<span class=\"m\">Tue Dec 08 18:05:00 GMT 2026</span><p class=\"c\">Alpha text about the river.</p></div>"
            + "<div class=\"post\"><h2 class=\"t\">Second story</h2><span class=\"d\">Fri Jan 01 00:00:00 GMT 2027</span>"
            + "<p class=\"c\">Beta text about the hills.</p></div></body></html>");
        String url = page.toUri().toString();
        // Tags this channel does not use are passed as the literal text null.
        String output = run(spssml("", param("RecentEntries", "0"),
            param("Url", url) + param("StartRecord", "<div class=\"post\">") + param("Title", "<h2 class=\"t\">")
                + param("Description", "<p class=\"c\">") + param("ShortDescription", "null") + param("Author", "null")
                + param("Contributor", "null") + param("PublishedDate", "<span class=\"d\">") + param("ModifiedDate", "<span class=\"m\">")));

        assertTrue(output.startsWith("BeginStatusMessage"), output);
        // Status messages come first, and the channel read here is reported as an information
        // diagnostic with code 8 that carries its URL.
        assertTrue(output.contains("<Diagnostic code=\"8\" severity=\"information\"><Parameter>" + url + "</Parameter>"), output);
        String feed = result(output);
        assertTrue(feed.endsWith("</feed>"), feed);
        // Splitting with limit -1 keeps trailing empty parts, so the number of parts minus one is
        // the number of entry tags.
        assertEquals(2, feed.split("<entry>", -1).length - 1, feed);
        assertTrue(feed.contains("<id>" + url + "/0</id>"), feed);
        assertTrue(feed.contains("<title>First story</title>"), feed);
        assertTrue(feed.contains("<content type=\"text\">Alpha text about the river.</content>"), feed);
        assertTrue(feed.contains("<id>" + url + "/1</id>"), feed);
        assertTrue(feed.contains("<title>Second story</title>"), feed);
        assertFalse(feed.contains("Not a post"), feed);
        // Dates are expected as epoch milliseconds of the parsed date text, with GMT read as UTC.
        assertTrue(feed.contains("<published>" + Instant.parse("2026-12-07T09:30:00Z").toEpochMilli() + "</published>"), feed);
        assertTrue(feed.contains("<updated>" + Instant.parse("2026-12-08T18:05:00Z").toEpochMilli() + "</updated>"), feed);
        assertTrue(feed.contains("<published>" + Instant.parse("2027-01-01T00:00:00Z").toEpochMilli() + "</published>"), feed);
    }

    @Test
    void feedSummaryKeepsTheCharacterAfterALineBreak() throws Exception {
        Path article = dir.resolve("gate.html");
        Files.writeString(article, "<html><body><p>The harbour reopens today.</p></body></html>");
        Path feedFile = dir.resolve("gate.xml");
        Files.writeString(feedFile, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel>"
            + "<title>Port</title><link>" + dir.toUri() + "</link><description>d</description><item><title>gate</title><link>"
            + article.toUri() + "</link><description>Ships leave from gate\nB</description></item></channel></rss>");
        // The description has a newline between gate and B. The expected summary turns it into a
        // space and keeps the B.
        String feed = result(run(spssml("", param("RecentEntries", "0") + param("HtmlAlg", "RSS"),
            param("Url", feedFile.toUri().toString()))));
        assertTrue(feed.contains("<summary type=\"text\">Ships leave from gate B</summary>"), feed);
    }

    @Test
    void discardingLinesWithNoWordsGivenKeepsLinesWithTwoSpacesInARow() throws Exception {
        Path article = dir.resolve("quay.html");
        Files.writeString(article, "<html><body><p>The harbour  reopens today.</p></body></html>");
        Path feedFile = dir.resolve("quay.xml");
        Files.writeString(feedFile, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel>"
            + "<title>Port</title><link>" + dir.toUri() + "</link><description>d</description><item><title>quay</title><link>"
            + article.toUri() + "</link><description>Quay news</description></item></channel></rss>");
        // Discarding is switched on with an empty word list, and the article's line with two
        // spaces in a row must still reach the feed unchanged.
        String feed = result(run(spssml("", param("RecentEntries", "0") + param("HtmlAlg", "RSS") + param("DiscardSpecWords", "1")
            + param("Words", ""), param("Url", feedFile.toUri().toString()))));
        assertTrue(feed.contains("The harbour  reopens today."), feed);
    }

    @Test
    void rssFeedEntriesAreCappedAndUnreachableChannelsReported() throws Exception {
        StringBuilder items = new StringBuilder();
        for (String name : new String[] { "one", "two", "three" }) {
            Path article = dir.resolve(name + ".html");
            Files.writeString(article, "<html><body><p>The " + name + " article is about the harbour.</p></body></html>");
            items.append("<item><title>").append(name).append("</title><link>").append(article.toUri())
                .append("</link><description>about ").append(name).append("</description></item>");
        }
        Path feedFile = dir.resolve("feed.xml");
        Files.writeString(feedFile, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel>"
            + "<title>Local</title><link>" + dir.toUri() + "</link><description>d</description>" + items + "</channel></rss>");
        String missing = dir.resolve("missing.html").toUri().toString();

        // RecentEntries 1 with MaxRecordsPerURL 2 should keep the first two of the three items.
        // The second channel points at a file that does not exist.
        String output = run(spssml("", param("RecentEntries", "1") + param("MaxRecordsPerURL", "2") + param("HtmlAlg", "RSS"),
            param("Url", feedFile.toUri().toString()), param("Url", missing)));

        // The missing channel is reported as an error diagnostic with code 13, yet the feed for
        // the readable channel is still printed.
        assertTrue(output.contains("<Diagnostic code=\"13\" severity=\"error\"><Parameter>" + missing + "</Parameter>"), output);
        String feed = result(output);
        assertEquals(2, feed.split("<entry>", -1).length - 1, feed);
        assertTrue(feed.contains("<title>one</title>"), feed);
        // An entry's summary comes from the item's description, and its content comes from the
        // text of the linked article.
        assertTrue(feed.contains("<summary type=\"text\">about two</summary>"), feed);
        assertTrue(feed.contains("<content type=\"text\">The one article is about the harbour.</content>"), feed);
        assertTrue(feed.contains("<c:problem_type type=\"int\">0</c:problem_type>"), feed);
        assertFalse(feed.contains("three"), feed);
    }

    /**
     * Builds a page with one post div per title, using the markup the reuse test's tags match.
     */
    private static String posts(String... titles) {
        StringBuilder page = new StringBuilder("<html><body>");
        for (String title : titles) {
            page.append("<div class=\"post\"><h2 class=\"t\">").append(title).append("</h2><p class=\"c\">About ").append(title).append(".</p></div>");
        }
        return page.append("</body></html>").toString();
    }

    @Test
    void reusedFeedsKeepEarlierEntriesOnceAndOnlyForChannelsStillListed() throws Exception {
        // ReUseWebFeeds with a SessionDir, and the same session ID s1 on every run, lets later
        // runs see the entries of earlier ones.
        Path sessionDir = Files.createDirectories(dir.resolve("session"));
        Path news = dir.resolve("news.html");
        Path other = dir.resolve("other.html");
        Files.writeString(other, posts("Elsewhere"));
        String general = param("RecentEntries", "0") + param("ReUseWebFeeds", "1") + param("SessionDir", sessionDir.toString());
        String tags = param("StartRecord", "<div class=\"post\">") + param("Title", "<h2 class=\"t\">")
            + param("Description", "<p class=\"c\">") + param("ShortDescription", "null") + param("Author", "null")
            + param("Contributor", "null") + param("PublishedDate", "null") + param("ModifiedDate", "null");

        Files.writeString(news, posts("First", "Second"));
        // The first run's output is ignored; the run only leaves First and Second in the session.
        run(spssml("s1", general, param("Url", news.toUri().toString()) + tags));
        Files.writeString(news, posts("First", "Second", "Third"));
        String feed = result(run(spssml("s1", general, param("Url", news.toUri().toString()) + tags)));
        // After Third is added, the feed holds three entries with Second appearing once, so kept
        // entries and freshly read entries are not duplicated.
        assertEquals(3, feed.split("<entry>", -1).length - 1, feed);
        assertEquals(1, feed.split("<title>Second</title>", -1).length - 1, feed);
        assertTrue(feed.contains("<title>Third</title>") && feed.endsWith("</feed>"), feed);

        // Once the news channel is no longer listed, its earlier entries are dropped, leaving only
        // the single entry from the other page.
        feed = result(run(spssml("s1", general, param("Url", other.toUri().toString()) + tags)));
        assertEquals(1, feed.split("<entry>", -1).length - 1, feed);
        assertTrue(feed.contains("<title>Elsewhere</title>"), feed);
    }
}
