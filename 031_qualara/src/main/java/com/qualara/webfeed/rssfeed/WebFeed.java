package com.qualara.webfeed.rssfeed;

import com.qualara.webfeed.session.SessionManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The <code>WebFeed</code> class is responsible for handling the SPSSML xml input
 * (containing the RSS blog URL), and writing the blog data contained in the 
 * URL to the output stream.
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n"
+ "(C) Copyright IBM Corp. 2004, 2011\r\n\r\n"
+ "US Government Users Restricted Rights - Use, duplication or disclosure "
+ "restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class WebFeed {
    private static Logger log = LogManager.getLogger(WebFeed.class.getName());
	private String sBlogData = "";
	private String rootDir = "";

	WebFeed(String rootDir) {
		this.rootDir = rootDir;
	}

    /**
     * Read from stdin stream
     * 
     */

    private String readStdIn() {
        String stdIn = "";
        BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
        try {
            String line = null;
            while ((line = br.readLine()) != null) {
                // Lines are joined without separators, so line breaks in the SPSSML input are
                // lost.
                stdIn += line;
            }
        } catch (IOException e) {
            log.error("failed to read SPSSML from stdin", e);
        }
        return stdIn;
    }

	/**
	 * Creates a <code>BlogData</code> class object to obtain the blog data.
	 * <code>BlogData</code> takes the SPSSML input String to obtain blog data.
	 * <code>sBlogData</code> contains the blog data as a String.
	 * 
	 * @param sSPSSMLInputParam
	 *            SPSSML XML containing URL source to get blog from
	 */
	private void retrieveBlogData(String sSPSSMLInputParam) {
		try {
				SessionManager sessionManager = new SessionManager(this.rootDir);
				BlogData blogData = new BlogData(sSPSSMLInputParam, sessionManager); 
				sBlogData = blogData.getBlogData();
		} catch (Exception e) {
			// Failures are logged and reported to the caller inside the error markers.
			log.error("failed to get blog data", e);
			System.out.print("BeginErrorMessage");
			System.out.print("failed to get blog data");
			System.out.print("EndErrorMessage");
			System.exit(0);
		}
	}

	/**
	 * Returns the blog data.
	 */
	String getBlogData() {
		return sBlogData;
	}

	/**
	 * Prepares the output of the blog data in the Stream (via <code>outputContent</code>)
	 * and puts it in the output stream.
	 */
	private void returnOutput() {
		// The markers delimit the result for the reading process; the data sits between them
		// unescaped.
		FeedWriter.outputContent("BeginResultMessage" + sBlogData + "EndResultMessage");
	}

    /**
     * Gets SPSSML input from either stdIn or from a file (specified via -testFile param).
     * Calls method to retrieve blog, and then the output is returned to the Stream.
     * 
     * @param args
     *            -rootDir &lt;path&gt; (required) and optionally -testFile &lt;file&gt;
     *            to read the SPSSML from instead of stdin
     */
	public static void main(String[] args) {
		String rootDir = "";
    	String testFile = "";

    	// A flag given as the last argument has no value and leaves the default in place.
    	for (int i = 0; i < args.length; i++) {
    		String argument = args[i];

            if (argument.equalsIgnoreCase("-rootDir")) {
                i++;
                if (i < args.length) {
                    rootDir = args[i];
                }
            }

    		if (argument.equalsIgnoreCase("-testFile")) {
    			i++;
    			if (i < args.length) {
    				testFile = args[i];
    			}
    		}
    	}

    	// Exits with status 0 even on this usage error; the caller has to detect the error markers
    	// in the output.
    	if (rootDir.equals(""))
    	{
    		System.out.print("BeginErrorMessage");
    		System.out.print("Usage: WebFeed.jar -rootDir <Path to TMWBServer>");
    		System.out.print("EndErrorMessage");
    		System.exit(0);
    	}

		if (log.isDebugEnabled()) {
			log.debug("--- Start WebFeed Process ---");
		}

		WebFeed webFeed = new WebFeed(rootDir);
		String sPSSMLInputParam = "";

		if (testFile.equals("")) {
            sPSSMLInputParam = webFeed.readStdIn();
            // A dump is written either when debug logging is on or when the environment variable
            // enables it.
            if (log.isDebugEnabled() || webFeed.isDebugEnabled()) {
                webFeed.dump("ta-webfeed-spssml-", sPSSMLInputParam);
            }
        } else {
	        sPSSMLInputParam = FeedWriter.readFile(testFile);
    	    if (log.isDebugEnabled()) {
        		log.debug("read spssml from " + testFile);
    		}
        }

        webFeed.retrieveBlogData(sPSSMLInputParam);

        if (log.isDebugEnabled() || webFeed.isDebugEnabled()) {
            webFeed.dump("ta-webfeed-result-", webFeed.getBlogData());
        }

		webFeed.returnOutput();

		if (log.isDebugEnabled()) {
			log.debug("--- Finish WebFeed Process ---");
		}
	}

    private void dump(String prefix, String spssml) {
        File tempFile;
        try {
            // The file is created in the system temp directory and never deleted here.
            tempFile = File.createTempFile(prefix, ".xml");


        FeedWriter.logFile(tempFile, spssml);
            if (log.isDebugEnabled()) {
                log.debug("dump file created at " + tempFile.getAbsolutePath());
            }
        } catch (IOException e) {
            // ignore this exception
        }
    }

    private boolean isDebugEnabled() {
        // Only "yes", "y" or "on", in any case, enable dumps; unset or any other value means off.
        String debugEnabled = System.getenv("TMWB_DUMP_SPSSML");
        debugEnabled = (debugEnabled == null) ? "off" : debugEnabled;
        return (debugEnabled.equalsIgnoreCase("yes") ||
                debugEnabled.equalsIgnoreCase("y") ||
                debugEnabled.equalsIgnoreCase("on"));
    }

}
