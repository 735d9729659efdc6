package com.qualara.www.rssfeed;

import com.qualara.webfeed.rssfeed.Copyright;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.xerces.xni.parser.XMLDocumentFilter;
import org.apache.xerces.xni.parser.XMLInputSource;
import org.apache.xerces.xni.parser.XMLParserConfiguration;
import org.cyberneko.html.HTMLConfiguration;
import org.cyberneko.html.filters.ElementRemover;
import org.cyberneko.html.filters.Writer;

/**
 * This class will try to extract the HTML body text from an HTML document
 * or a document conforming to the HTML spec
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
public class ProcessHtml {
	/** Xerces Neko Parser class */
	XMLParserConfiguration nekoParser;

	/** extracted body text */
	private String body_ = "";

	
    /** Property "IncludeTags" from setup file */
    private String[] includeTags_ = {"b", "p", "li", "td", "div"}; // include specified tags in extracted text


	/** 
	 * Perform the extraction of the body text in the constructor
	 * @param url          internet address of HTML file
	 */
	public ProcessHtml(URL url, Configuration config, String link) {		   
    		// The page is opened and closed here only so that an unreachable address fails early
    		// and leaves the body empty; the text itself is fetched again later by the parser from
    		// the link string.
    		try {
    			URLConnection conn = url.openConnection();
            	conn.setConnectTimeout(60000); // set connection time out to a minute
            	conn.setReadTimeout(60000);
            	conn.setRequestProperty("User-agent", "Mozilla/4.0"); // set user agent in case the server checks for it
            	BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                in.close();
  
                // try to get the content type charset too
    			String charSet = this.getCharSet(new URL(link));
    			
                // The charset found in the page's META tag becomes the parser's default encoding,
                // so pages without a declared encoding are still decoded as utf-8.
                nekoParser = new HTMLConfiguration();
            	nekoParser.setProperty("http://cyberneko.org/html/properties/default-encoding", charSet);
    		}
    		catch (Exception e) {
    			System.err.println("error: cannot create nekoParser");
    			body_ = "";
    			return;
    		}

    		try {
	               // Without a configuration the built-in tag list (b, p, li, td, div) is kept.
	               if (config != null) {
	            	   getIncludeTags(config);
	               }

    			// The cleanup runs on the parser output, so tags the remover let through are
    			// stripped again there.
    			body_ = extractNekoText(link);

    			// clean up the body text
    			body_ = cleanUp(body_);
    		}
	        catch (Exception pe) {
    			System.err.println("cannot get body text");
	        	body_ = "";
	        }
	}

	public String getBody() {
		return body_;
	}
	
	/**
	 * Empty lines get no newline, so runs of blank lines collapse; on an IO error whatever was
	 * read so far is returned, possibly an empty string.
	 */
	private static String loadPage(URL url) {
		StringBuffer page = new StringBuffer();
		try {
      	URLConnection conn = url.openConnection();
        	conn.setConnectTimeout(60000); // set connection time out to a minute
        	conn.setReadTimeout(60000);
        	conn.setRequestProperty("User-agent", "Mozilla/4.0"); // set user agent in case the server checks for it
        	BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line;
            while((line = in.readLine()) != null) {                  		
                page.append(line); 
                if (line.length() != 0) {
                    page.append('\n');	
                }
            }		
            in.close();
	    }
	    catch (IOException io) {
	        System.err.println("error: reading web page " + url.getFile());
	    }
 	    return page.toString();
	}

	
	/** read property file for tags to include */
	private void getIncludeTags(Configuration config) {
		// A missing "IncludeTags" property makes this throw, and the constructor then ends with an
		// empty body. Entries are not trimmed, so "b, p" yields a tag named " p".
		String includes = config.getProperty("IncludeTags");
		includeTags_ = includes.split(",");
	}
	    

	/**
	 * Use the Neko HTML parser to strip HTMl tags from the HTML text
	 * @param html    address of the HTML document
	 */
	private String extractNekoText(String html) {
		
		StringWriter sw = new StringWriter();
	    	
		try {
			ElementRemover remover = new ElementRemover();
	    		// Only accepted elements keep their tags; the text of other elements still passes
	    		// through the remover.
	    		if (includeTags_ != null) {
	    			for (int i = 0; i < includeTags_.length; i++) {
	    				remover.acceptElement(includeTags_[i], null);
	    			}
	    		}
	    		// Ensure scripts are removed
	    		remover.removeElement("script");
	               // remove links
	    		remover.removeElement("a");
	    		// Remove CSS
	    		remover.removeElement("STYLE");
	    	   	
	    		// The writer's output lands in sw, so the result is the filtered markup serialised
	    		// as text.
	    		Writer w = new Writer(sw, "utf-8");
	    	
		    	// Filter order matters: the purifier balances the markup first, then elements are
		    	// removed, and the writer sees only what is left.
		    	PurifierFilter purifierFilter = new PurifierFilter();
		    	XMLDocumentFilter[] filters = { 
		    		purifierFilter,
		    		remover,
		        	w
		    	};

		    	nekoParser.setProperty("http://cyberneko.org/html/properties/filters", filters);

		    	// The link string serves as the system id, so the parser fetches the document
		    	// itself.
		    	XMLInputSource source = new XMLInputSource(null, html, null);
      
            		nekoParser.parse(source);

            return sw.getBuffer().toString();
		}
		catch (FileNotFoundException fnf) {
		}
		catch (IOException io) {
		}
		// Missing pages and read errors give an empty string instead of an exception.
		return "";
	}
	

	
	/**
	 * Remove HTML tags from the HTML text
	 * @param input       HTML string
	 * @param replacedWith   HTML tags are removed and replaced by this string
	 * @return		HTMl with tags removed (and replaced by specified string)
	 */
	public static String stripHtml(String input, String replacedWith) {
		// A tag is any "<" up to the next ">", so a stray "<" in text removes everything up to the
		// next ">".
		Pattern tags = Pattern.compile("<[^>]*>", Pattern.CASE_INSENSITIVE);
		Matcher match = tags.matcher(input);
		
		return match.replaceAll(replacedWith);
	}
	 
	
	/**
	 * Perform a regular expression search and replace on the specified input string
	 * @param input        the input string
	 * @param pattern      the regular expression search pattern
	 * @param replace      the replacement string
	 * @return             the new string with replacements made
	 */
	public static String replace(String input, String pattern, String replace) {
	    Pattern p = Pattern.compile(pattern);
	    Matcher match = p.matcher(input);
	    return match.replaceAll(replace);
	}    
	
    /**
     * Find and return the character set (encoding) from the META tag in a HTML document
     * @param url   the web address of the docoment to check
     * @return the  character set encoding
     */
	public static String getCharSet(URL url) {
	    String charset;
	    String html = loadPage(url);

     // first parse for the HTML META header and get the content type from "content"
        Matcher elementMatch = HtmlContentType.htmlHeaderPattern_.matcher(html);
	    // Only the first matching META element is used.
	    if (elementMatch.find()) {
            String element = html.substring(elementMatch.start(), elementMatch.end());
            HtmlContentType contentType = new HtmlContentType(element);
            charset = contentType.getCharSet();
	    }
	    else {
             // default to utf-8 for character set
	            charset = "utf-8";
	    }
        
    	// Unknown or unsupported charset names fall back to "utf-8", so the caller always gets a
    	// usable encoding name.
    	String unvalidatedCharset = charset.toLowerCase().trim();
    	
    	// check if this charset is supported by Java
		if (Charset.isSupported(unvalidatedCharset)) {
			Charset cs = Charset.forName(unvalidatedCharset);
			return cs.displayName();
		}
		else {
			return "utf-8";
		}
	}
	
    /**
     * Find and return the character set (encoding) from the XML headder entry
     * @param url   the web address of the docoment to check
     * @return the  character set encoding
     */
	public static String getEncoding(URL url) {
	    String encoding;
	    String html = loadPage(url);

     // first parse for the XML header and get the encoding from it
        Matcher elementMatch = HtmlContentType.xmlHeaderPattern_.matcher(html);
	    // Only the XML declaration is read here; a feed without one is treated as utf-8.
	    if (elementMatch.find()) {
            String element = html.substring(elementMatch.start(), elementMatch.end());
            HtmlContentType contentType = new HtmlContentType(element, true);
            encoding = contentType.getEncoding();
	    }
	    else {
             // default to utf-8 for character set
	            encoding = "utf-8";
	    }
        
    	String unvalidatedCharset = encoding.toLowerCase().trim();
    	
    	// check if this charset is supported by Java
		if (Charset.isSupported(unvalidatedCharset)) {
			Charset cs = Charset.forName(unvalidatedCharset);
			return cs.displayName();
		}
		else {
			return "utf-8";
		}
	}
	
	
	

	
	/**
	 * Perform some generic clean up of the input string
	 * using regular expressions and searches
	 * @param input       HTML string
	 * @return			clean up version of the input string
	 */
	public static String cleanUp(String input) {
            return cleanUp(input, true);
        }
        
	public static String cleanUp(String input, boolean stripHtml) {
	    String raw = input;
	    if (stripHtml) {
                // Tags become blank lines so words from adjacent elements don't run together.
                raw = stripHtml(raw, "\n\n");// strip the html tags first
	    }
	    
		// Unescaping comes before escaping so that entities such as "&amp;lt;" are not escaped
		// twice; the result is XML-safe text.
		raw = StringEscapeUtils.unescapeHtml(raw); //un-escape the strings 
		
		raw = StringEscapeUtils.escapeXml(raw); //escape the strings
	    
	    // This step also turns the newlines from tag stripping into spaces, because \n is a
	    // control character.
	    raw = raw.replaceAll("\\p{Cntrl}", " "); // replace control characters with spaces
	    
	    return raw;
	}

	/**
	 * remove CR, LF, TAB and other special characters that are not valid in XML
	 * @param data	input string
	 * @return	the cleaned up input string
	 */
	public static String removeSpecialCharacters(String data) {
		StringBuffer buff = new StringBuffer("");
		char c, d;
		int totalLength = data.length();
		
        // A valid surrogate pair is dropped whole, so characters outside the Basic Multilingual
        // Plane never appear in the output; a lone surrogate is kept.
        for (int i = 0; i < totalLength; i++) {
            c = data.charAt(i);
			if (i < totalLength-1) {
				d = data.charAt(i+1);	// get the next char in the surrogate pair
			    // skip over the surrogate pair, high and low surrogate
			    if (isSurrogatePair(c, d)) {
			        i++;
			        continue;  
			    }
			}
			
	        // Only tab, LF and CR are removed; other control characters stay.
	        switch (c) {
            case 9:    // Tab
	        case 10:   // LF
	        case 13:   // CR
	        	break;
	        default:
	        	buff.append(c);
	        	break;
	        }
        } 
        
		return buff.toString();
	}

	
	
	/**
	 * check for a surrogate pair using high and low character
	 * 
	 * @param high	high character of surrogate pair
	 * @param low	low character of surrogate pair
	 * @return TRUE if a surrogate pair
	 */
	public static boolean isSurrogatePair(char high, char low) {
		return Character.isHighSurrogate(high) && Character.isLowSurrogate(low);
	}


	
	/**
	 * construct the end tag from the start tag
	 * @param startTag  the tag value with attributes
	 * @return the end tag, or an empty string if the start tag is not a tag
	 */
	public static String createEndTag(String startTag) {
		StringBuffer b = new StringBuffer("");
		// Null, empty or non-tag input gives "". For example, "<div class=x>" gives "</div>" and
		// "<p>" gives "</p>".
		if (startTag == null || startTag.length() <= 0 || startTag.charAt(0) != '<') {
			return b.toString();
		}
		
		String[] split = startTag.split(" ");
		b = new StringBuffer(split[0].trim());
		b.insert(1, '/');
		if (b.charAt(b.length()-1) != '>') {
			b.insert(b.length(), '>');
		}
		
		return b.toString();
	}
	
}
