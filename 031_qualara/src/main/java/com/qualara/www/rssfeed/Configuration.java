/*
 * Supplies string settings. A table of defaults is built once when the class loads and sits
 * beneath a Properties object that the constructor fills from a file. getProperty looks in the
 * loaded file first and falls back to the defaults.
 */
package com.qualara.www.rssfeed;

import com.qualara.webfeed.rssfeed.Copyright;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/*
 * Configuration properties
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2004, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class Configuration {

  private static final Properties defaults_;
  /**
   * Static but assigned in the constructor, so each new Configuration replaces the settings every
   * instance sees. It is null until the first instance is built.
   */
  private static Properties config_;
  
  static {
    // set some defaults
    defaults_ = new Properties();
    defaults_.setProperty("Languages", "Languages.xml");
    defaults_.setProperty("SupportedLanguages", "SupportedLanguages.xml");
    defaults_.setProperty("SupportedEncodings", "SupportedEncodings.xml");
    defaults_.setProperty("W3CCharSets", "W3CCharSets.xml");
    
    defaults_.setProperty("UseTmpFile", "true");
    defaults_.setProperty("ScratchFileName", "rssfeed.scratch");
    defaults_.setProperty("TmpFileName", "rssfeed.tmp");
    
    defaults_.setProperty("UseXmlFile", "true");
    defaults_.setProperty("UseExcelFile", "true");
    // The default keeps a literal backslash, newline and two tabs after "author,", because
    // setProperty does no line-continuation joining; only load() does that.
    defaults_
        .setProperty(
            "OutputTags",
            "id,channel,title,description,author,\\\n\t\tcontributor,published,updated");
    defaults_.setProperty("OutputCharset", "utf-8");
    defaults_.setProperty("WindowSize", "100");
    defaults_.setProperty("Follow", "all");
    defaults_.setProperty("Depth", "1");
    defaults_.setProperty("Included", "stm,htm,html,xml");
    defaults_.setProperty("Debugging", "true");
    defaults_.setProperty("IncludeTags", "b,p,div");
  }

  /*
   * Loads the given properties file on top of the defaults.
   */
  public Configuration(String fileName) {
    // Passing defaults_ makes it the fallback for keys the file lacks; load fills only config_.
    config_ = new Properties(defaults_);
    try (FileInputStream input = new FileInputStream(fileName)) {
      config_.load(input);
    } catch (IOException e) {
      // A missing or unreadable file is reported and construction still completes, leaving the
      // defaults plus any keys read before the failure.
      System.err.println("error: cannot read language file " + fileName);
    }
  }

  public String getProperty(String key) {
    // Returns null for a key found in neither the file nor the defaults.
    return config_.getProperty(key);
  }
}
