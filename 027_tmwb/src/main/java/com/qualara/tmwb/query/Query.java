package com.qualara.tmwb.query;

import com.qualara.tmwb.cache.Cache;
import com.qualara.tmwb.dmapi.Copyright;

/**
 * Query class supports data retrieval operations.
 */
@Copyright("\r\n\r\n" +
		"Licensed Materials - Property of Acme\r\n" +
		"\r\n" +
		"Acme Products: Text Analytics\r\n" +
		"\r\n" +
		"(C) Copyright Acme Corp. 2003, 2011\r\n" +
		"\r\n" +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
		"Schedule Contract with Acme Corp.\r\n" +
		"\r\n")
public class Query
{
  /**
   * The null here lasts only until the constructor's first line runs, so code outside the
   * constructor never sees this field as null.
   */
  private Cache cache_ = null;
  
  public Query()
  {
	  cache_ = new Cache();  
  }
	/**
	 * Get record data.
	 * @return Dummy result
	 */
	public String getRecords(String fbID, int start, int howMany)
	{
		// Any fbID, start and howMany, including negative or zero counts, give this same fixed
		// Results document.
		return "<Results>getRecords - Dummy data</Results>";
	}

	/**
	 * Get a random sample of records.
	 * @return Dummy result
	 */
	public String getRandom(String fbID, String columns, int sampleSize)
	{
		return "<Results>getRandom - Dummy data</Results>";
	}

	/**
	 * Retrieve information about terms in a record set.
	 * @return Dummy result
	 */
	public String getTerm(String fbID, String termList, int flags)
	{
		// The reply carries the method name inside Results, so callers can tell it apart from the
		// other queries.
		return "<Results>getTerm - Dummy data</Results>";
	}

}
