package com.qualara.tmwb.extractor;

import com.qualara.tmwb.cache.Cache;
import com.qualara.tmwb.dmapi.Copyright;

/**
 * Extractor class supports data extraction operations.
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
public class Extractor
{

  /**
   * Each instance owns its own Cache, so two Extractor objects never share one through this field.
   */
  private Cache cache_;
  
  public Extractor()
  {
	  cache_ = new Cache();
  }

	/**
	 * Extract data and meta data from the file.
	 * @return Dummy result
	 */
	public String extractFile(String filePath, String options)
	{
		// The result is the same Results document whatever the path or options, including null or
		// empty ones.
		return "<Results>Dummy data</Results>";
	}

	/**
	 * Extract data and meta data from a database.
	 * @return Dummy result
	 */
	public String extractDB(String connectionString, String query)
	{
		return "<Results>Dummy data</Results>";
	}

}
