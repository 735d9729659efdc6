/*
 * Fetches an RSS feed built from SPSSML input through a FeedWriter and returns it as a string, or
 * turns a failure into a SOAP session fault. The constructor gives the writer its input.
 * getBlogData then runs the inner BlogThread, which stores either the feed text or the error
 * details in this object's fields, and reads those fields back. stopThread marks both the writer
 * and this object as canceled, which makes getBlogData return "canceled" instead of data.
 */
package spss.servercomponent.API.rssFeed;

import com.qualara.webfeed.rssfeed.FeedWriter;

import org.apache.commons.logging.Log;

import spss.Copyright;
import spss.SPSSServerSoapBindingImpl;
import spss.SPSSSessionExceptionE;
import spss.SPSSSessionExceptionException1;
import spss.exceptions.SPSSSessionException;

@Copyright("\r\n"
		+ "\r\n"
		+ "Licensed Materials - Property of IBM\r\n"
		+ "\r\n"
		+ "IBM SPSS Products: Text Analytics\r\n"
		+ "\r\n"
		+ "(C) Copyright IBM Corp. 2003, 2011\r\n"
		+ "\r\n"
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
		+ "Schedule Contract with IBM Corp.\r\n"
		+ "\r\n")
public class BlogData {

	/**
	 * BlogThread.run fills these fields when getRssFeed throws, and getBlogData copies them into
	 * the fault it throws.
	 */
	private String exceptionMessage1 = "";
	private String exceptionMessage12 = "";
	private String exceptionComponent;
	private boolean isException = false;
	private String SPSSMLInput;
    private FeedWriter fw;
    boolean canceled=false;
    BlogThread th;
    String blogData="";
	/*
	 * constructor, creates the feed writer
	 */
	public BlogData(String SPSSMLInput, Log log, String sessionID, SPSSServerSoapBindingImpl SPSSServerSoap) {
		this.SPSSMLInput = SPSSMLInput;
		 fw=new FeedWriter( null, null);
		 fw.setSPSSMLData(SPSSMLInput);
	}

	
	/**
	 * Gets the blog/RSS feed data.
	 * @return the feed data, or "canceled" if canceled.
	 */
	public String getBlogData() throws SPSSSessionExceptionException1 {
	  th=new BlogThread();
		// run() is called directly rather than through start(), so the feed is fetched on the
		// caller's thread and every field is set before the checks below.
		th.run();
		// Cancellation is checked first, so a canceled request returns "canceled" even if an error
		// was also recorded.
		if(canceled)return "canceled";
		if (isException) {
			SPSSSessionExceptionException1 exceptionSPSS = new SPSSSessionExceptionException1();

			SPSSSessionExceptionE se = new SPSSSessionExceptionE();
			SPSSSessionException sse = new SPSSSessionException();
			sse.setInfo(exceptionComponent);
			sse.setMessage1(exceptionMessage1);
			sse.setMessage12(exceptionMessage12);

			se.setSPSSSessionException(sse);
			exceptionSPSS.setFaultMessage(se);

			throw exceptionSPSS;

		}
		
		
		return blogData;
	}

	/*
	 * custom thread class.
	 */
	@Copyright("\r\n"
			+ "\r\n"
			+ "Licensed Materials - Property of IBM\r\n"
			+ "\r\n"
			+ "IBM SPSS Products: Text Analytics\r\n"
			+ "\r\n"
			+ "(C) Copyright IBM Corp. 2003, 2011\r\n"
			+ "\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with IBM Corp.\r\n"
			+ "\r\n")
	public class BlogThread extends Thread {
		public BlogThread() {

		}

		@Override
		public void run() {
			System.out.println("running blogThread");
			try {
				blogData=fw.getRssFeed();
				// If stopThread ran while getRssFeed was working, any result it returned is
				// replaced by an empty string.
				if(canceled) {
					System.out.println("blogThread cancelled");
				blogData="";
				}
				System.out.println("returning from  blogThread");
			} catch (Exception e) {
				e.printStackTrace();
				
	             System.out.println("Exception in Blog Data Thread " + e.getMessage());
	             exceptionComponent= "BlogData";
	             exceptionMessage1= e.getMessage();
	             exceptionMessage12= "error in Blog Data Thread";
	             isException = true;

			}
		}

	}

	/**
	 * Cancels the writer and sets the flag that run and getBlogData both read.
	 */
	public void stopThread(){
		fw.setCanceled();
		canceled=true;
		}
	
}
