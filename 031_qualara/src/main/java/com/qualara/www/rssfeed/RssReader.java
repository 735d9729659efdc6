package com.qualara.www.rssfeed;

import com.qualara.webfeed.rssfeed.Copyright;
import com.sun.syndication.feed.synd.SyndContent;
import com.sun.syndication.feed.synd.SyndEntry;
import com.sun.syndication.feed.synd.SyndFeed;
import com.sun.syndication.feed.synd.SyndPerson;
import com.sun.syndication.io.FeedException;
import com.sun.syndication.io.SyndFeedInput;
import com.sun.syndication.io.XmlReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JProgressBar;

/**
 * This class will parse the XML (RSS feeds harvested from blogs or news sites),
 * extract the links and then use the HTML filter module (ProcessHtml)
 * to extract the body text from the linked HTML documents
 *
 */
@Copyright("\r\n\r\n" +
"Licensed Materials - Property of Example Vendor\r\n\r\n" +
"Example Vendor Products: Text Analytics\r\n" +
"\r\n" +
"(C) Copyright Example Vendor 2004, 2011\r\n" +
"\r\n" +
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
"Schedule Contract with Example Vendor.\r\n\r\n")
public class RssReader {

	/** feeds read by readURLs */
	private static String[] url_ = {"http://rss.cnn.com/rss/cnn_topstories.rss"};

	/** the output file name */
	private static String outputFileName_;
	
	/** create the xml output file with this name */
	private static String xmlFileName_;
	
	/** create the excel output file with this name */
	private static String excelFileName_;
	
	/**
	 * Static flags are shared by every reader instance, so stopping one reader stops all of them.
	 */
	private static boolean blog_;

	/** setting this to true will stop reading the feed of HTML links */
	private static boolean bStopReadingFeed_;
	
	/** The feed input. */
	private SyndFeedInput input_;
	
	/** Properties read from the setup property file */
	private Configuration config_;
	
	/** Properties read from the setup property for other languages */
	private Languages languages_;
	
	/** Supported languages (filled from config_) */
	private SupportedLanguages supportedLanguages_;
	
	/** Supported encodings (filled from config_) */
	private SupportedEncodings supportedEncodings_;
	
	/** Web page character sets well known by W3C (filled from config_) */
	private W3CCharSets w3cCharSets_;
	
	/** Database connection reference */
	private SQLiteDatabase database;
	
	/** database record index */
	private int dataBaseIndex = 0;
	
	/** web page character set (encoding) */
	private String charset_;
	
	/** The index. */
	private int index_;

	
	/**
	 * Instantiates a new feed reader.
	 */
	public RssReader() {
		input_ = new SyndFeedInput();
		bStopReadingFeed_ = false;
	}

	

	
	/**
	 * Reads the RSS feed and calls the HTML filter to capture the stripped HTML of each linked page.
	 * The result is compiled into AllNekoParserData and returned for processing.
	 * 
	 * @param url Contains the URL of the HTML or RSS feed
	 * @return AllNekoParserData containing the stripped HTML and RSS feed data.
	 * @throws IOException Signals that an I/O exception has occurred.
	 * @throws FeedException the feed exception
	 */
	public AllNekoParserData captureHTMLForPreview(URL url, AllNekoParserData allNekoData, JProgressBar progressBar) throws IOException, FeedException {

		// Every feed entry is turned into preview data, and each one gets the next database index
		// as its id.
		ArrayList nekoListData = new ArrayList();
		String encoding = null;
		SyndFeed feed = null;
		NekoParserData npd;

		  // get the encoding from the xml header of the feed
		encoding = ProcessHtml.getEncoding(url);
		BufferedReader in = null;

		// get a buffered reader--we may need two
 		URLConnection conn = url.openConnection();
    	conn.setConnectTimeout(60000); // set connection time out to a minute
    	conn.setReadTimeout(60000);
    	conn.setRequestProperty("User-agent", "Mozilla/4.0"); // set user agent in case the server checks for it
    	in = new BufferedReader(new InputStreamReader(conn.getInputStream(), encoding));

		  // read the feed
		Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
		// If parsing with the declared encoding fails, a second stream is opened on a new
		// connection with the platform default charset. An error from that retry reaches the
		// caller.
		try {
			feed = input_.build(in);
		}
		catch (Exception e) {
			in.close();
			conn = url.openConnection();
	    	conn.setConnectTimeout(60000); // set connection time out to a minute
	    	conn.setReadTimeout(60000);
	    	conn.setRequestProperty("User-agent", "Mozilla/4.0"); // set user agent in case the server checks for it
	    	in = new BufferedReader(new InputStreamReader(conn.getInputStream())); // try without the encoding
			feed = input_.build(in);
		}

            allNekoData.setHtml("");

		// get the links from the web addresses & pass them to the Neko HTML filter
		Iterator entryIterator = feed.getEntries().iterator();

			// Setting the maximum to zero first resets the bar before it is sized to the entry
			// count.
			if (progressBar != null)
			{
				progressBar.setMaximum(0);
				progressBar.setMaximum(feed.getEntries().size());
			}
			
			int value = 0;
		while (entryIterator.hasNext()) {

			  // break out if we want to stop reading the feed
			if (bStopReadingFeed_) {
				return allNekoData;
			}
			
			SyndEntry entry = (SyndEntry) entryIterator.next();
			String link = entry.getLink(); // link to the HTML resource
			
			try {
				if (progressBar != null)
				{
					progressBar.setValue(value++);
				}
				URL urlLink = new URL(link);
				ProcessHtml filter = new ProcessHtml(urlLink, config_, link);
			    String html = filter.getBody();								    
			    System.err.println("process rss link");
			    // The index goes up only after an entry is processed without error, so skipped
			    // links leave no gaps in the ids.
			    npd = getNekoParserData(html, entry, feed,"" + dataBaseIndex++);
			    nekoListData.add(npd);
			}
			catch (java.lang.NullPointerException np) {
	        	np.printStackTrace();
		        System.err.println("error: null pointer exception processing url [" + link + "]");
		    }
		    catch (IOException io) {
		        System.err.println("error: io exception processing url [" + link + "]");
		    }
		}  // finished all rss links
        
	    NekoParserData [] allNpd = (NekoParserData[]) nekoListData.toArray(new NekoParserData[nekoListData.size()]);
        allNekoData.setNekoParserData(allNpd);
		System.err.println("finished processing all rss links");
		
		return allNekoData;
	}
	
	/**
	 * Read an RSS feed and extract the body text of each linked page.
	 * @throws SQLException 
	 */
	public void captureFeed(URL url) throws IOException, FeedException, SQLException {

		// All entries are fetched inside one transaction and committed together at the end; an
		// exception before the commit leaves it open.
		database.getDbConnection().setAutoCommit(false);
		
	  // read the feed
		SyndFeed feed = input_.build(new XmlReader(url));			

		Iterator entryIterator = feed.getEntries().iterator();
	
		while (entryIterator.hasNext()) {

			SyndEntry entry = (SyndEntry) entryIterator.next();
			String link = entry.getLink(); // link to the HTML resource
			
			try {
				URL urlLink = new URL(link);
				ProcessHtml filter = new ProcessHtml(urlLink, config_, link);
			    String html = filter.getBody();								    
			}
			catch (java.lang.NullPointerException np) {
		        System.err.println("error: null pointer exception processing url [" + link + "]");
		    }
		    catch (IOException io) {
		        System.err.println("error: io exception processing url [" + link + "]");
		    }
		}
		
		database.getDbConnection().commit();
		database.getDbConnection().setAutoCommit(true);
	}

	
	
	/**
	 * Extract the body text of a single HTML page.
	 */
	public void captureHTML(URL url, String feedUrl) throws IOException, FeedException {
		try {
			ProcessHtml filter = new ProcessHtml(url, config_, feedUrl);                      
		    String html = filter.getBody();
		}
		catch (java.lang.NullPointerException np) {
        	np.printStackTrace();
	    }
	}	
	
	/**
	 * read configuration settings from property files
	 */
	public void readConfiguration() {
		config_ = new Configuration("rss_feed.properties"); // load properties file
		languages_ = new Languages(config_.getProperty("Languages")); // list of supported languages (by full name and abreviation)
		supportedLanguages_ = new SupportedLanguages(config_.getProperty("SupportedLanguages"));
		supportedEncodings_ = new SupportedEncodings(config_.getProperty("SupportedEncodings"));
		w3cCharSets_ = new W3CCharSets(config_.getProperty("W3CCharSets"));															
	}



	/**
	 * read a rss feed of urls
	 */
	public void readURLs() {
		
		try {
			database = new SQLiteDatabase(System.getProperty("user.dir")); // kept in the working folder, with rss_feed.properties
		}
		catch (SQLException e) {
			e.printStackTrace();
			return;
		}
		database.createTable();

		  // read configuration settings
		readConfiguration();
				
      int i = 0;
      try {
    	  
	      // The first failing feed ends the whole loop, so later URLs are skipped; i still points
	      // to that feed for the message.
	      for (i = 0; i < url_.length; i++) {
	    	  
	    	  URL url = new URL(url_[i]); // feed to read
			  // call the feed reader and get the html body text for this url
		    	  if (isRssFeed(url)) {
		    		  captureFeed(url);
		    	  }
		    	  else {
		    		  captureHTML(url, url_[i]);
		    	  }
	      }
      }
      catch (IOException io) {
    	  System.err.println("error: io exception processing url [" + url_[i] + "]");
      }
      catch (FeedException fe) {
    	  System.err.println("error: io exception processing url [" + url_[i] + "]");
      }
      catch (SQLException e) {
    	  System.err.println("error: io exception processing url [" + url_[i] + "]");
    	  e.printStackTrace();
      }
      database.closeDBConnection();
	}
	
	
	/**
	 * check if the document is an RSS feed (based on the presence of the <?xml tag)     
	 * @param url   the web address of the feed to check     
	 */
	public boolean isRssFeed(URL url) {
		String line;
		boolean rssFeed = false;
		int i = 0;
		try {
			
 			URLConnection conn = url.openConnection();
        	conn.setConnectTimeout(60000); // set connection time out to a minute
        	conn.setReadTimeout(60000);
        	conn.setRequestProperty("User-agent", "Mozilla/4.0"); // set user agent in case the server checks for it
        	BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        	
            // Up to about a dozen lines are scanned; "<?xml" anywhere among them marks the
            // document as a feed, even if it is an XHTML page.
            while ((line = in.readLine()) != null) {  
            	
            	if (line.indexOf("<?xml") >= 0) {
            		rssFeed = true;
            		break;
            	}
            	else if (i++ > 10) {
            		break;  // only check the first few lines
            	}
            }		
            in.close();
	    }
	    catch (IOException io) {
	    	io.printStackTrace();
	        System.err.println("error: reading web page " + url.getFile());
	    }
		
		return rssFeed;		
	}
	

	/**
	 * Build the parser data for one feed entry and its extracted body text.
	 */
	public NekoParserData getNekoParserData(String content, SyndEntry entry, SyndFeed feed, String Id) {
		
		NekoParserData nekoParserData = new NekoParserData();
		
		String title;
		String description;
		String author;
		String contributors;
		String publishedDate;
		String modifiedDate;
		// An entry with no description makes getValue throw NullPointerException; in
		// captureHTMLForPreview that skips the entry.
		SyndContent syndContent = entry.getDescription();
		
		title = ProcessHtml.cleanUp(entry.getTitle());
		description = ProcessHtml.cleanUp(syndContent.getValue());
		author = ProcessHtml.cleanUp(entry.getAuthor());
		
		
		// Contributors are joined as text; person objects contribute their name.
		List contributorsList = entry.getContributors();
		contributors = getContributors(contributorsList);
		
		publishedDate = entry.getPublishedDate() == null ? "" : entry.getPublishedDate().toString();
		
		modifiedDate = entry.getUpdatedDate() == null ? "" : entry.getUpdatedDate().toString();
				
		nekoParserData.setTitle(title);
		nekoParserData.setDescription(description);
		nekoParserData.setAuthor(author);
		nekoParserData.setContributors(contributors);
		nekoParserData.setPublishedDate(publishedDate);
		nekoParserData.setModifiedDate(modifiedDate);
		
		nekoParserData.setContent(new StringBuffer(removeLFCR(content)));
		return nekoParserData;
	}
	
	public static String getContributors(List contributors) {
		StringBuffer buff = new StringBuffer("");
		// Items are joined with commas and no spaces; a null list gives "".
		if (contributors != null) {
			String contributor ="";
			/** create a list of contributors to the referenced document */
			Iterator contributorIt = contributors.iterator();
			boolean first = true;
			while (contributorIt.hasNext()) {
				Object item = contributorIt.next();
				contributor = (item instanceof SyndPerson) ? ((SyndPerson) item).getName() : String.valueOf(item);
				if (!first) {
					buff.append(",");
				}
				buff.append(contributor);
				first = false;
			}
		}			
					
		return buff.toString();
	}
	
	/**
	 * A single CR or LF is doubled, because the break is appended and then appended again as c. A
	 * run of two or more line breaks keeps the first two and drops the whitespace that follows. A
	 * null argument throws.
	 */
	public static String removeLFCR(String content) {
		StringBuffer buff = new StringBuffer("");
		char c;
		
		for (int i = 0; i < content.length(); i++) {
			c = content.charAt(i);
			if (c == '\r' || c == '\n') {
				buff.append(c);
				if (i + 1 >= content.length()) {
					break; // trailing line break
				}
				i++;
				c= content.charAt(i);
				if (c == '\n' || c == '\r') {
					buff.append(content.charAt(i));
					while (true) {
						if (c == '\r' || c == '\n' || c == ' ' || c == '\t') {
							// At the end of the input the last whitespace character is still
							// appended once by the append below the loop.
							if (i++ < content.length()-1) {
								c= content.charAt(i);
							}
							else {
								break;
							}
						}
						else {
							break;
						}
					}
				}
			}
			buff.append(c);
		}
		return buff.toString();
	}
	
	/**
	 * Sets a flag to tell the class it needs to stop reading the feed.
	 */
	public void stopReadingFeed(boolean bStopReadingFeed)
	{
		bStopReadingFeed_ = bStopReadingFeed;
	}
	
}
