package com.qualara.webfeed.rssfeed;

import com.qualara.webfeed.session.SessionManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * BlogData handles the threads for retrieving blog data.
 */

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n"
+ "(C) Copyright IBM Corp. 2004, 2011\r\n\r\n"
+ "US Government Users Restricted Rights - Use, duplication or disclosure "
+ "restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class BlogData {
	private static Logger log = LogManager.getLogger(BlogData.class.getName());
	private Exception exception = null;
	private String exceptionMessage = "";
	private boolean isException = false;
	private FeedWriter fw;
	boolean canceled = false;
	BlogThread th;
	String blogData = "";
	
    /**
     * Constructor for the <code>BlogData</code> class.
     * 
     * @param SPSSMLInput 
     *            SPSSML XML containing URL source to get blog from
     * @param sessionManager
     *            session manager handed to the feed writer
     */
	public BlogData(String SPSSMLInput, SessionManager sessionManager) {
		fw = new FeedWriter(null, sessionManager);
		fw.setSPSSMLData(SPSSMLInput);
		}
	
    /**
     * Creates a <code>BlogThread</code> class object and runs the request to collect the blog
     * in the calling thread. When it finishes, <code>BlogData</code> returns the blog data as String.
     * 
     * @return blogData
     */
	public String getBlogData() throws Exception {
		th = new BlogThread();
		// run() is called directly, not start(), so the fetch happens synchronously in the calling
		// thread and the flags below are already final when it returns.
		th.run();
		// Cancellation is checked before the exception flag, so a canceled request returns
		// "canceled" even if the fetch also failed.
		if (canceled)
			return "canceled";
		else if (isException)
			throw exception;
		return blogData;
	}
	
    /**
     * (Re)sets canceled flag to true when this method is entered
     */
	public void stopThread() {
		// The feed writer is told first so an in-progress getRssFeed can stop; the local flag then
		// makes run() and getBlogData discard any result.
		fw.setCanceled();
		canceled = true;
	}
	
    /**
     * BlogThread fetches the blog data using <code>fw.getRssFeed()</code>
     */
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n"
	+ "(C) Copyright IBM Corp. 2004, 2011\r\n\r\n"
	+ "US Government Users Restricted Rights - Use, duplication or disclosure "
	+ "restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	public class BlogThread extends Thread {
		@Override
		public void run() {
			try {
				blogData = fw.getRssFeed();
				// A cancel that arrives while getRssFeed runs is only seen after it returns;
				// whatever was fetched is replaced with an empty string.
				if (canceled) {
					FeedWriter.createXMLMessage("information", 7, null);
					blogData = "";
					}
				}
			catch (Exception e) {
				log.error("getRssFeed failed.", e);
                exceptionMessage = "Exception in Blog Data Thread " + e.getMessage();
                // The wrapper keeps the original stack trace but not the original exception as its
                // cause, so only the message and frames reach the caller.
                exception = new Exception(exceptionMessage);
                exception.setStackTrace(e.getStackTrace());
                isException = true;
				}
			}
		}

	}
