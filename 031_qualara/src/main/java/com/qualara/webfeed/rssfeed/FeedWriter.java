/*
 * Builds an Atom feed document as a string from an SPSSML request. The request is unmarshalled
 * into beans: each parameter group whose name contains "Channel" becomes one AllNekoParserData for
 * a source URL, and the other parameters set capping, database-reuse and HTML-cleaning fields.
 * Each URL is then probed, XML sources are read as syndication feeds whose entry links are fetched
 * and cleaned, and other pages are parsed with NekoHTML into entries. Entries collect in the
 * shared outputXMLBuffer, while progress and errors are printed to standard output as status
 * messages. setSPSSMLData must be called before getRssFeed, and setCanceled stops the run at its
 * next check.
 */
package com.qualara.webfeed.rssfeed;

import au.id.jericho.lib.html.Source;

import com.qualara.rosetta.spssml.SPSSMLHelperException;
import com.qualara.rosetta.spssml.SPSSMLParamBean;
import com.qualara.rosetta.spssml.SPSSMLParametersBean;
import com.qualara.rosetta.spssml.SPSSMLRawBean;
import com.qualara.rosetta.spssml.SPSSMLTextServiceBean;
import com.qualara.rosetta.spssml.SPSSMLValBean;
import com.qualara.rosetta.spssml.SPSSMLXercesReader;
import com.qualara.webfeed.session.SessionManager;
import com.qualara.www.rssfeed.AllNekoParserData;
import com.qualara.www.rssfeed.Configuration;
import com.qualara.www.rssfeed.DialogPurifierFilter;
import com.qualara.www.rssfeed.NekoParserData;
import com.qualara.www.rssfeed.ProcessHtml;
import com.qualara.www.rssfeed.SQLiteDatabase;
import com.sun.syndication.feed.synd.SyndContent;
import com.sun.syndication.feed.synd.SyndEntry;
import com.sun.syndication.feed.synd.SyndFeed;
import com.sun.syndication.feed.synd.SyndPersonImpl;
import com.sun.syndication.io.SyndFeedInput;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.xerces.xni.parser.XMLDocumentFilter;
import org.apache.xerces.xni.parser.XMLInputSource;
import org.apache.xerces.xni.parser.XMLParserConfiguration;
import org.cyberneko.html.HTMLConfiguration;
import org.cyberneko.html.filters.Writer;

public class FeedWriter {
  /**
   * Static so the static helpers (createXMLMessage, isRssFeed, readFile, logFile) can log as well.
   */
  private static Logger log = LogManager.getLogger(FeedWriter.class.getName());
  /**
   * Raw SPSSML text given to setSPSSMLData; getRssFeed unmarshals it.
   */
  private String SPSSMLData;

  public static String xx;

  private Configuration config_;

  private SQLiteDatabase database;

  /**
   * Suffix counter shared by HTML, RSS and error entries, incremented on each use, so two entries
   * from one URL get different ids, e.g. ending in "/0" and "/1".
   */
  private int index_ = 0;

  /**
   * URLs of the channels handled while reUseWebFeeds is on; passed to removeFeedsFromDatabase
   * after the loop.
   */
  private ArrayList<String> urlEntries = new ArrayList<String>();

  /**
   * Kept as text and parsed where capping is applied; a blank, "null" or non-numeric value turns
   * capping off.
   */
  private String maxRecordsPerURL;

  private boolean reUseWebFeeds = false;

  private String reUseWebFeedsLabel;

  private boolean recentEntries = false;

  private String sessionUserName;

  private String sessionRole;

  private String sessionDir;

  private String sessionID = null;

  /**
   * Output under construction: the header first, then entries, with addErrorXML writing into it
   * directly. Replaced by an empty buffer on cancel, and rebuilt from the database when
   * reUseWebFeeds is on.
   */
  private StringBuffer outputXMLBuffer = new StringBuffer("");

  /**
   * Result of createTable, passed unchanged to every addHTMLRow call.
   */
  private boolean dataBaseExists = false;

  /**
   * Set by setCanceled and checked before each channel, before each HTML entry, before each feed
   * entry and before the database step.
   */
  private boolean cancel = false;

  private String atomTitle = "IBM SPSS TextAnalytics 18.2";

  private String atomId = "Link";

  // html cleaner properties
  private String html_cleaner_htmlAlg;

  private boolean html_cleaner_discardLines;

  private boolean html_cleaner_discardWords;

  private boolean html_cleaner_discardScw;

  private String html_cleaner_minNumberOfWords;

  private String html_cleaner_minAvgLength;

  private String html_cleaner_maxScw;

  private boolean html_cleaner_discardTags;

  private boolean html_cleaner_discardSpecWords;

  private String html_cleaner_tags;

  private String html_cleaner_words;

  /**
   * Filled by processSPSSMLRawBean with one element per channel parameter group, in request order.
   */
  private List<AllNekoParserData> allNekoParserDataList = new ArrayList<AllNekoParserData>();

  /**
   * Severity strings go into the severity attribute of the Diagnostic element built by
   * getXMLMessage, and the status codes below go into its code attribute.
   */
  public static final String SEVERITY_INFO = "information";

  public static final String SEVERITY_ERROR = "error";

  //
  // Status Message Codes
  public static final int STATUS_CODE_THREAD_CANCELLED = 7;

  public static final int STATUS_CODE_PROCESSING_URL = 8;

  public static final int STATUS_CODE_PROCESSING_URL_FROM_FEED = 9;

  public static final int STATUS_CODE_MALFORMED_RSS = 10;

  public static final int STATUS_CODE_MALFORMED_HTML = 11;

  public static final int STATUS_CODE_GENERAL_ERROR = 12;

  public static final int STATUS_CODE_UNABLE_TO_CONNECT_TO_URL = 13;

  /**
   * CONSTRUCTOR
   * 
   * @param sessionID,
   *          sessionManager is not used
   * @param sessionManager
   */
  public FeedWriter(String sessionID, SessionManager sessionManager) {
    // Only the session ID is kept, and the session manager argument is ignored. The ID is replaced
    // later when the request carries its own session ID longer than one character.
    this.sessionID = sessionID;
  }

  public void setSPSSMLData(String sSPSSMLData) {
    SPSSMLData = sSPSSMLData;
  }

  /**
   * produce SPSSML feed from provided SPSSMLData
   * 
   * @throws Exception
   */
  public String getRssFeed() throws Exception {
    // Failures inside parsing are only logged, so this returns whatever the buffer holds, possibly
    // a partial or empty document, rather than throwing.
    parseSPSSMLBlogData();
    return outputXMLBuffer.toString();
  }

  private void parseSPSSMLBlogData() {
    try {
      // If reading fails, unmarshalSPSSML only prints the trace, so the bean here may be partly
      // filled.
      SPSSMLRawBean bean = unmarshalSPSSML(SPSSMLData);
      if (log.isDebugEnabled()) {
        log.debug("unmarshal SPSSML data successfully.");
      }

      // This also sets fields such as reUseWebFeeds and sessionDir, so it must run before the
      // session check below reads them.
      processSPSSMLRawBean(bean, allNekoParserDataList);
      if (log.isDebugEnabled()) {
        log.debug("extract NekoParser data successfully. size="
            + allNekoParserDataList.size());
        for (AllNekoParserData item : allNekoParserDataList) {
          log.debug(item.getSummaryInfo());
        }
        log.debug("reUseWebFeeds = " + reUseWebFeeds);
      }

      // The database is opened only when the request has a session ID of at least two characters
      // and reuse is on. Otherwise database stays null and every database step below is skipped.
      if (bean.getSessionID() != null && bean.getSessionID().length() > 1) {
        sessionID = bean.getSessionID();
        if (reUseWebFeeds) {
          // Example: "  ..//feeds " becomes "../feeds".
          final String storageFolder = sessionDir.trim().replace("..//", "../");
          database = new SQLiteDatabase(storageFolder);
          dataBaseExists = database.createTable();
        }
      }

      if (log.isDebugEnabled()) {
        log.debug("begin to prepare output.");
      }
      // The header leaves the feed element open; its closing tag is appended at the end of the
      // run.
      addSPSSMLHeader();
      if (log.isDebugEnabled()) {
        log.debug("added header.");
      }

      for (int ii = 0; ii < allNekoParserDataList.size(); ii++) {
        // On cancel a status message is sent, the output is emptied so the caller gets "", and the
        // connection is closed before returning.
        if (cancel) {
          createXMLMessage(SEVERITY_INFO, STATUS_CODE_THREAD_CANCELLED, null);
          outputXMLBuffer = new StringBuffer("");
          if (database != null) {
            database.closeDBConnection();
          }
          return;
        }

        AllNekoParserData allNekoData = allNekoParserDataList.get(ii);

        if (reUseWebFeeds) {
          // Recorded before any fetch, so a URL whose processing fails is still included in the
          // removal step.
          urlEntries.add(allNekoData.getUrl());
        }

        if (log.isDebugEnabled()) {
          log.debug("start to process for " + allNekoData.getUrl());
        }

        // isRssFeed also returns false when it cannot connect, so an unreachable URL falls into
        // this branch and is reported again here.
        if (!isRssFeed(allNekoData.getUrl())) {
          if (log.isDebugEnabled()) {
            log.debug("invalid rss link. Process as html page.");
          }
          try {
            createXMLMessage(SEVERITY_INFO, STATUS_CODE_PROCESSING_URL,
                new String[] { allNekoData.getUrl() });
            extractNekoHtml(allNekoData);
          } catch (MalformedURLException e) {
            log.error(e);
            createXMLMessage(SEVERITY_ERROR, STATUS_CODE_MALFORMED_HTML,
                new String[] { allNekoData.getUrl() });
            // Only this channel is skipped; the remaining channels are still processed.
            continue;
          } catch (UnknownHostException e) {
            log.error(e);
            createXMLMessage(SEVERITY_ERROR,
                STATUS_CODE_UNABLE_TO_CONNECT_TO_URL,
                new String[] { allNekoData.getUrl() });
            continue;
          } catch (Exception e) {
            log.error(e);
            createXMLMessage(SEVERITY_ERROR,
                STATUS_CODE_UNABLE_TO_CONNECT_TO_URL,
                new String[] { allNekoData.getUrl() });
            continue;
          }

          NekoParserData[] nekoParserData = allNekoData.getNekoParserData();

          if (log.isDebugEnabled()) {
            log.debug("there are " + nekoParserData.length
                + " entries parsed from html page.");
          }

          // Example: recentEntries on, limit "3" and 5 parsed entries gives max 3. A blank or
          // non-numeric limit throws NumberFormatException here, so capping is switched off and
          // all 5 are used.
          boolean capRecords = recentEntries;
          int maxRecords = 0;
          try {
            maxRecords = Integer.parseInt(maxRecordsPerURL);
          } catch (NumberFormatException e) {
            maxRecords = 0;
            capRecords = false;
          }

          final int max = (!capRecords) ? nekoParserData.length : Math.min(
              maxRecords, nekoParserData.length);
          for (int entryIndex = 0; entryIndex < max; entryIndex++) {
            if (cancel) {
              createXMLMessage(SEVERITY_INFO, STATUS_CODE_THREAD_CANCELLED,
                  null);
              outputXMLBuffer = new StringBuffer("");
              if (database != null) {
                database.closeDBConnection();
              }
              return;
            }
            try {
              // addHtmlEntry returns "" after its own errors. It also returns "" for an empty
              // body, because it has already written the error entry into outputXMLBuffer.
              String newEntry = addHtmlEntry(nekoParserData[entryIndex],
                  allNekoData.getUrl());
              outputXMLBuffer.append(newEntry);
            } catch (Exception e) {
              log.error(e);
              createXMLMessage(SEVERITY_ERROR,
                  STATUS_CODE_UNABLE_TO_CONNECT_TO_URL,
                  new String[] { allNekoData.getUrl() });
            }
          }
        } else {
          if (log.isDebugEnabled()) {
            log.debug("valid rss link. Process as RSS feed.");
          }
          try {
            // Error entries written by addErrorXML during captureFeed land in outputXMLBuffer
            // ahead of this returned string.
            String entry = captureFeed(allNekoData.getUrl());
            outputXMLBuffer.append(entry);
          } catch (MalformedURLException e) {
            log.error(e);
            createXMLMessage(SEVERITY_ERROR, STATUS_CODE_MALFORMED_RSS,
                new String[] { allNekoData.getUrl() });
          } catch (UnknownHostException e) {
            log.error(e);
            createXMLMessage(SEVERITY_ERROR,
                STATUS_CODE_UNABLE_TO_CONNECT_TO_URL,
                new String[] { allNekoData.getUrl() });
          } catch (Exception e) {
            log.error(e);
            createXMLMessage(SEVERITY_ERROR,
                STATUS_CODE_UNABLE_TO_CONNECT_TO_URL,
                new String[] { allNekoData.getUrl() });
          }
        }
      }

      // only remove the ones in database and then add them to the output
      if (reUseWebFeeds) {
        if (cancel) {
          createXMLMessage(SEVERITY_INFO, STATUS_CODE_THREAD_CANCELLED, null);
          outputXMLBuffer = new StringBuffer("");
          if (database != null) {
            database.closeDBConnection();
          }
          return;
        }

        // The buffer built in the loop is discarded here. The output is rebuilt from a new header
        // plus whatever addDatabaseData writes, so with reuse on the returned feed comes from the
        // database.
        database.removeFeedsFromDatabase(urlEntries);
        outputXMLBuffer = new StringBuffer("");
        addSPSSMLHeader();
        database.addDatabaseData(outputXMLBuffer);
      }

      // Closes the feed element opened by addSPSSMLHeader, on both the direct and the database
      // path.
      outputXMLBuffer.append("</feed>");

      if (log.isDebugEnabled()) {
        log.debug("end of preparing output.");
      }
      if (database != null) {
        database.closeDBConnection();
      }
    } catch (SQLException e) {
      // Logged only; getRssFeed then returns the buffer as it stands.
      log.error(e);
    } catch (Exception e) {
      log.error(e);
    }
  }

  /**
   * Walks every parameters group of every text service. A group whose name contains "Channel"
   * (case-sensitive) gets a new AllNekoParserData, which collects its params and is added to the
   * list. The params of any other group go to extractGeneralInfo and update this object's fields.
   */
  void processSPSSMLRawBean(SPSSMLRawBean bean,
      List<AllNekoParserData> allNekoParserDataList) {
    Iterator i = bean.getTextServices().iterator();
    while (i.hasNext()) {
      SPSSMLTextServiceBean textServiceBean = (SPSSMLTextServiceBean) i.next();
      Iterator j = textServiceBean.getParameterss().iterator();
      while (j.hasNext()) {
        SPSSMLParametersBean parameters = (SPSSMLParametersBean) j.next();

        AllNekoParserData allNekoParserData = null;
        if (parameters.getName().indexOf("Channel") != -1) {
          allNekoParserData = new AllNekoParserData();
        }

        processSPSSMLParametersBean(parameters, allNekoParserData);
        if (allNekoParserData != null) {
          allNekoParserDataList.add(allNekoParserData);
        }
      }
    }
  }

  void processSPSSMLParametersBean(SPSSMLParametersBean parameters,
      AllNekoParserData allNekoParserData) {
    // The null test picks the destination: a holder collects channel params, and null routes each
    // param to the general settings.
    Iterator k = parameters.getParams().iterator();
    while (k.hasNext()) {
      SPSSMLParamBean param = (SPSSMLParamBean) k.next();
      if (allNekoParserData != null) {
        extractChannelInfo(allNekoParserData, param);
      } else {
        extractGeneralInfo(param);
      }
    }
  }

  /**
   * Reads the SPSSML text into a new bean with the Xerces-based reader. An SPSSMLHelperException
   * is only printed, so the returned bean may be empty.
   */
  SPSSMLRawBean unmarshalSPSSML(String spssml) {
    Reader stream = new StringReader(spssml);
    SPSSMLRawBean bean = new SPSSMLRawBean();
    SPSSMLXercesReader xercesReader = new SPSSMLXercesReader();
    try {
      xercesReader.readSPSSML(stream, bean);
    } catch (SPSSMLHelperException e) {
      e.printStackTrace();
    }

    return bean;
  }

  void extractChannelInfo(AllNekoParserData allNekoParserData,
      SPSSMLParamBean param) {
    // Names match case-insensitively, and only the first value of each param is used, with "null"
    // in any case turned into "". Text fields are stored as a pair: the value and the end tag
    // ProcessHtml.createEndTag derives from it, so a Title value v gives {v, createEndTag(v)}.
    // Unknown names are ignored.
    if (param.getName().equalsIgnoreCase("Url")) {
      ArrayList list = (ArrayList) param.getVals();
      String url = ((SPSSMLValBean) list.get(0)).getV().equalsIgnoreCase("null") ? ""
          : ((SPSSMLValBean) list.get(0)).getV();
      allNekoParserData.setUrl(url);
    } else if (param.getName().equalsIgnoreCase("Title")) {
      ArrayList list = (ArrayList) param.getVals();
      String[] temp = new String[2];
      temp[0] = ((SPSSMLValBean) list.get(0)).getV().equalsIgnoreCase("null") ? ""
          : ((SPSSMLValBean) list.get(0)).getV();
      temp[1] = ProcessHtml.createEndTag(temp[0]);
      allNekoParserData.getTags().setTitle(temp);
    } else if (param.getName().equalsIgnoreCase("ShortDescription")) {
      ArrayList list = (ArrayList) param.getVals();
      String[] temp = new String[2];
      temp[0] = ((SPSSMLValBean) list.get(0)).getV().equalsIgnoreCase("null") ? ""
          : ((SPSSMLValBean) list.get(0)).getV();
      temp[1] = ProcessHtml.createEndTag(temp[0]);
      allNekoParserData.getTags().setDescription(temp);
    } else if (param.getName().equalsIgnoreCase("Description")) {
      ArrayList list = (ArrayList) param.getVals();
      String[] temp = new String[2];
      temp[0] = ((SPSSMLValBean) list.get(0)).getV().equalsIgnoreCase("null") ? ""
          : ((SPSSMLValBean) list.get(0)).getV();
      temp[1] = ProcessHtml.createEndTag(temp[0]);
      allNekoParserData.getTags().setContent(temp);
    } else if (param.getName().equalsIgnoreCase("Author")) {
      ArrayList list = (ArrayList) param.getVals();
      String[] temp = new String[2];
      temp[0] = ((SPSSMLValBean) list.get(0)).getV().equalsIgnoreCase("null") ? ""
          : ((SPSSMLValBean) list.get(0)).getV();
      temp[1] = ProcessHtml.createEndTag(temp[0]);
      allNekoParserData.getTags().setAuthor(temp);
    } else if (param.getName().equalsIgnoreCase("Contributor")) {
      ArrayList list = (ArrayList) param.getVals();
      String[] temp = new String[2];
      temp[0] = ((SPSSMLValBean) list.get(0)).getV().equalsIgnoreCase("null") ? ""
          : ((SPSSMLValBean) list.get(0)).getV();
      temp[1] = ProcessHtml.createEndTag(temp[0]);
      allNekoParserData.getTags().setContributors(temp);
    } else if (param.getName().equalsIgnoreCase("PublishedDate")) {
      ArrayList list = (ArrayList) param.getVals();
      String[] temp = new String[2];
      temp[0] = ((SPSSMLValBean) list.get(0)).getV().equalsIgnoreCase("null") ? ""
          : ((SPSSMLValBean) list.get(0)).getV();
      temp[1] = ProcessHtml.createEndTag(temp[0]);
      allNekoParserData.getTags().setPublishedDate(temp);
    } else if (param.getName().equalsIgnoreCase("ModifiedDate")) {
      ArrayList list = (ArrayList) param.getVals();
      String[] temp = new String[2];
      temp[0] = temp[0] = ((SPSSMLValBean) list.get(0)).getV().equalsIgnoreCase(
          "null") ? "" : ((SPSSMLValBean) list.get(0)).getV();
      temp[1] = ProcessHtml.createEndTag(temp[0]);
      allNekoParserData.getTags().setModifiedDate(temp);
    } else if (param.getName().equalsIgnoreCase("StartRecord")) {
      ArrayList list = (ArrayList) param.getVals();
      // StartRecord is stored as a plain string, without an end tag.
      String startRecord = ((SPSSMLValBean) list.get(0)).getV().equalsIgnoreCase(
          "null") ? "" : ((SPSSMLValBean) list.get(0)).getV();
      allNekoParserData.getTags().setStartRecord(startRecord);
    }
  }

  void extractGeneralInfo(SPSSMLParamBean param) {
    // Sets the run-wide settings from non-channel params, again by case-insensitive name and first
    // value only. Flags are true only when the value is exactly "1", so "true" or " 1" leave them
    // false.
    if (param.getName().equalsIgnoreCase("RecentEntries")) {
      ArrayList list = (ArrayList) param.getVals();
      recentEntries = ((SPSSMLValBean) list.get(0)).getV().equals("1");
    } else if (param.getName().equalsIgnoreCase("MaxRecordsPerURL")) {
      ArrayList list = (ArrayList) param.getVals();
      // "null" becomes "", which later turns capping off.
      maxRecordsPerURL = ((SPSSMLValBean) list.get(0)).getV().equalsIgnoreCase(
          "null") ? "" : ((SPSSMLValBean) list.get(0)).getV();
    } else if (param.getName().equalsIgnoreCase("ReUseWebFeeds")) {
      ArrayList list = (ArrayList) param.getVals();
      reUseWebFeeds = ((SPSSMLValBean) list.get(0)).getV().equals("1");
    } else if (param.getName().equalsIgnoreCase("ReUseWebFeedsLabel")) {
      ArrayList list = (ArrayList) param.getVals();
      reUseWebFeedsLabel = ((SPSSMLValBean) list.get(0)).getV().equalsIgnoreCase(
          "null") ? "" : ((SPSSMLValBean) list.get(0)).getV();
    } else if (param.getName().equalsIgnoreCase("SessionUserName")) {
      ArrayList list = (ArrayList) param.getVals();
      sessionUserName = ((SPSSMLValBean) list.get(0)).getV().equalsIgnoreCase(
          "null") ? "" : ((SPSSMLValBean) list.get(0)).getV();
    } else if (param.getName().equalsIgnoreCase("SessionRole")) {
      ArrayList list = (ArrayList) param.getVals();
      sessionRole = ((SPSSMLValBean) list.get(0)).getV().equalsIgnoreCase("null") ? ""
          : ((SPSSMLValBean) list.get(0)).getV();
    } else if (param.getName().equalsIgnoreCase("SessionDir")) {
      ArrayList list = (ArrayList) param.getVals();
      sessionDir = ((SPSSMLValBean) list.get(0)).getV().equalsIgnoreCase("null") ? ""
          : ((SPSSMLValBean) list.get(0)).getV();
    } else if (param.getName().equalsIgnoreCase("HtmlAlg")) {
      ArrayList list = (ArrayList) param.getVals();
      // Both branches of this comparison with "" give the value itself, so these cleaner settings
      // keep the value exactly as sent.
      html_cleaner_htmlAlg = ((SPSSMLValBean) list.get(0)).getV().equalsIgnoreCase(
          "") ? "" : ((SPSSMLValBean) list.get(0)).getV();
    } else if (param.getName().equalsIgnoreCase("DiscardLines")) {
      ArrayList list = (ArrayList) param.getVals();
      html_cleaner_discardLines = ((SPSSMLValBean) list.get(0)).getV().equals(
          "1");
    } else if (param.getName().equalsIgnoreCase("DiscardWords")) {
      ArrayList list = (ArrayList) param.getVals();
      html_cleaner_discardWords = ((SPSSMLValBean) list.get(0)).getV().equals(
          "1");
    } else if (param.getName().equalsIgnoreCase("DiscardScw")) {
      ArrayList list = (ArrayList) param.getVals();
      html_cleaner_discardScw = ((SPSSMLValBean) list.get(0)).getV().equals("1");
    } else if (param.getName().equalsIgnoreCase("MinWords")) {
      ArrayList list = (ArrayList) param.getVals();
      html_cleaner_minNumberOfWords = ((SPSSMLValBean) list.get(0)).getV().equalsIgnoreCase(
          "") ? "" : ((SPSSMLValBean) list.get(0)).getV();
    } else if (param.getName().equalsIgnoreCase("MinAvgLen")) {
      ArrayList list = (ArrayList) param.getVals();
      html_cleaner_minAvgLength = ((SPSSMLValBean) list.get(0)).getV().equalsIgnoreCase(
          "") ? "" : ((SPSSMLValBean) list.get(0)).getV();
    } else if (param.getName().equalsIgnoreCase("MaxScw")) {
      ArrayList list = (ArrayList) param.getVals();
      html_cleaner_maxScw = ((SPSSMLValBean) list.get(0)).getV().equalsIgnoreCase(
          "") ? "" : ((SPSSMLValBean) list.get(0)).getV();
    } else if (param.getName().equalsIgnoreCase("DiscardTags")) {
      ArrayList list = (ArrayList) param.getVals();
      html_cleaner_discardTags = ((SPSSMLValBean) list.get(0)).getV().equals(
          "1");
    } else if (param.getName().equalsIgnoreCase("DiscardSpecWords")) {
      ArrayList list = (ArrayList) param.getVals();
      html_cleaner_discardSpecWords = ((SPSSMLValBean) list.get(0)).getV().equals(
          "1");
    } else if (param.getName().equalsIgnoreCase("Tags")) {
      ArrayList list = (ArrayList) param.getVals();
      // A whitespace-only value is stored as ""; any other value is kept untrimmed.
      html_cleaner_tags = ((SPSSMLValBean) list.get(0)).getV().trim().equalsIgnoreCase(
          "") ? "" : ((SPSSMLValBean) list.get(0)).getV();
    } else if (param.getName().equalsIgnoreCase("Words")) {
      ArrayList list = (ArrayList) param.getVals();
      html_cleaner_words = ((SPSSMLValBean) list.get(0)).getV().trim().equalsIgnoreCase(
          "") ? "" : ((SPSSMLValBean) list.get(0)).getV();
    }
  }

  /**
   * add error entry to the XML output buffer; problem type 2 stands for error
   * entries
   */
  private String addErrorXML(String e, String url, String errorMessage) {
    // The entry is appended straight to outputXMLBuffer, and this local buffer stays empty, so the
    // method always returns "". Callers that append the result add nothing, and the entry lands
    // wherever outputXMLBuffer stands at the time of the call. The placeholder fields keep the
    // shape of a normal entry; only problem_type 2 and the cleaned message carry data.
    StringBuffer buffer = new StringBuffer("");

    outputXMLBuffer.append("<entry>\n");
    // Error entries also take a suffix from the shared counter.
    String id = ProcessHtml.cleanUp(url) + "/" + index_++;
    outputXMLBuffer.append("<id>" + id + "</id> \n");
    outputXMLBuffer.append("<title>title</title> \n");
    outputXMLBuffer.append("<author>\n  <name>author</name> \n</author> \n");
    outputXMLBuffer.append("<contributor>\n");
    outputXMLBuffer.append("  <name>contributor</name> \n");
    outputXMLBuffer.append("</contributor>\n");

    outputXMLBuffer.append("<published>published</published> \n");
    outputXMLBuffer.append("<updated>updated</updated> \n");
    outputXMLBuffer.append("<summary type=\"text\">summary</summary> \n");
    outputXMLBuffer.append("<content type=\"text\">content</content> \n");

    outputXMLBuffer.append("<c:problem_type type=\"int\">2</c:problem_type>\n");
    outputXMLBuffer.append("<c:problem_msg type=\"string\">"
        + ProcessHtml.cleanUp(e) + " " + ProcessHtml.cleanUp(errorMessage)
        + "</c:problem_msg>\n");
    outputXMLBuffer.append("</entry>");

    return buffer.toString();
  }

  /**
   * add SPSSML header
   */
  private void addSPSSMLHeader() {
    // Writes the XML declaration and the opening feed element, with the Atom default namespace and
    // the "c" prefix that problem_type and problem_msg use. It then adds the fixed feed title and
    // id, leaving the element open for entries.
    outputXMLBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?> \n");
    outputXMLBuffer.append("<feed xmlns=\"http://www.w3.org/2005/Atom\" xmlns:c=\"http://base.google.com/cns/1.0\">");
    outputXMLBuffer.append("<title>" + atomTitle + "</title> \n");
    outputXMLBuffer.append("<id>" + atomId + "</id> \n");
  }

  /**
   * add NEKO entry to XML stream
   */
  String addHtmlEntry(NekoParserData nekoParser, String url) {
    // Builds one Atom entry for a parsed HTML item, with each text field passed through
    // ProcessHtml.cleanUp. The entry is complete before the body check, so a body shorter than two
    // characters discards it in favour of an error entry, and then no database row is stored.
    StringBuffer newEntry = new StringBuffer("");

    final String type = "html";
    final String channel = url;

    newEntry.append("<entry> \n");

    // With index_ at 4, the id is the cleaned URL followed by "/4".
    String id = ProcessHtml.cleanUp(url) + "/" + index_++;
    newEntry.append("<id>" + id + "</id> \n");

    try {
      String title;

      title = ProcessHtml.cleanUp(nekoParser.getTitle()).trim();
      newEntry.append("<title>" + title + "</title> \n");

      // Dates are written as milliseconds since the epoch via getTime. Any exception in this block
      // yields "" and a general-error status message, and drops only this entry.
      Date issued = NekoParserData.dateOf(nekoParser.getPublishedDate());

      newEntry.append("<published>" + issued.getTime() + "</published> \n");

      Date modifiedDate = NekoParserData.dateOf(nekoParser.getModifiedDate());

      newEntry.append("<updated>" + modifiedDate.getTime() + "</updated> \n");

      newEntry.append("<author>\n  <name>"
          + ProcessHtml.cleanUp(nekoParser.getAuthor()) + "</name> \n");
      newEntry.append("</author> \n");

      // A one-element list lets the shared OutputContributors formatting produce one contributor
      // element with a single name.
      ArrayList<String> contributers = new ArrayList<String>();
      contributers.add(ProcessHtml.cleanUp(nekoParser.getContributors()));

      String c = OutputContributors(contributers);
      newEntry.append(c);

      String desc = nekoParser.getDescription().trim();
      newEntry.append("<summary type=\"text\">" + ProcessHtml.cleanUp(desc)
          + "</summary> \n");

      String body = nekoParser.getContent().toString();
      // Runs of blank lines are collapsed before cleanUp and trim.
      body = removeLFCR(body);
      newEntry.append("<content type=\"text\">" + ProcessHtml.cleanUp(body.trim())
          + "</content> \n");

      newEntry.append("</entry> \n");

      if (body == null || body.length() < 2) {
        return addErrorXML("no data returned from URL", url,
            "no data returned from URL");
      }

      if (reUseWebFeeds && database != null) {
        StringBuffer cont = new StringBuffer("");
        for (int index = 0; index < contributers.size(); index++) {
          cont.append(contributers.get(index));
        }
        // HTML rows store the dates as Date.toString text, while RSS rows store millisecond
        // strings. The id is passed in both the link and the id positions.
        database.addHTMLRow(type, id, id, channel, title,
            nekoParser.getAuthor(), cont.toString(),
            issued.toString(), modifiedDate.toString(), desc, body,
            dataBaseExists);
      }
    } catch (Exception ex) {
      log.error(ex);
      createXMLMessage(SEVERITY_ERROR, STATUS_CODE_GENERAL_ERROR,
          new String[] { ex.getMessage() });
      return "";
    }

    return newEntry.toString();
  }

  /**
   * extract HTML page using NEKO HTML parser
   * 
   * @throws Exception
   */
  void extractNekoHtml(AllNekoParserData allNekoData) throws Exception {
    // Parses one channel's page through NekoHTML with two filters in order. DialogPurifierFilter
    // gathers the NekoParserData entries, and the Writer serialises the stream as UTF-8 into a
    // string. The source is the HTML already stored on the holder when there is some, otherwise
    // the URL itself. Afterwards the holder gets both the serialised HTML and the entries, and
    // failures propagate to the caller, which maps them to status codes.
    XMLParserConfiguration nekoParser = new HTMLConfiguration();

    StringWriter stringWriter = new StringWriter();
    final String url = allNekoData.getUrl();
    String charSet = allNekoData.getEncoding();

    // An explicit encoding wins; a missing or blank one is detected from the URL, so a malformed
    // URL throws MalformedURLException here.
    if (charSet == null || charSet.trim().equals("")) {
      charSet = ProcessHtml.getCharSet(new URL(url));
    }

    nekoParser.setProperty("http://cyberneko.org/html/properties/default-encoding",
        charSet);

    final DialogPurifierFilter purfier = new DialogPurifierFilter(allNekoData, true);
    final Writer writer = new Writer(stringWriter, "utf-8");
    final XMLDocumentFilter[] filters = { purfier, writer };
    final XMLInputSource source;
    nekoParser.setProperty("http://cyberneko.org/html/properties/filters",
        filters);
    if (allNekoData.hasHtml()) {
      final StringReader stringReader = new StringReader(allNekoData.getHtml());

      source = new XMLInputSource(null, null, null, stringReader,
          charSet);
    } else {
      // With only a system id, the parser opens the URL itself and decodes it with charSet.
      source = new XMLInputSource(null, url, null);
      source.setEncoding(charSet);
    }

    nekoParser.parse(source);

    // Read after parse, because the purifier fills its data while the document streams through.
    final NekoParserData[] nekoData = purfier.getNekoParserData();
    final String htmlContent = stringWriter.getBuffer().toString();
    allNekoData.setHtml(htmlContent);
    allNekoData.setNekoParserData(nekoData);
  }

  /**
   * create status messages. Make sure the status messages are in English.
   * 
   * @param severity
   * @param code
   * @param parameters
   */
  public static void createXMLMessage(String severity, int code,
      String[] parameters) {
    // Static, so static helpers such as isRssFeed can report too. The message goes to standard
    // output at once, not into the feed.
    final StringBuffer xmlMessage = getXMLMessage(severity, code, parameters);

    if (log.isDebugEnabled()) {
      log.debug(xmlMessage.toString());
    }

    outputContent(xmlMessage.toString());
  }

  private static StringBuffer getXMLMessage(String severity, int code,
      String[] parameters) {
    // Example: code 13, severity "error" and parameter "a&b" give BeginStatusMessage, an XML
    // declaration, <StatusDetail><Diagnostic code="13"
    // severity="error"><Parameter>a&amp;b</Parameter></Diagnostic></StatusDetail> and
    // EndStatusMessage, all on one line. Null parameters give an empty Diagnostic element.
    StringBuffer xmlMessage = new StringBuffer();
    xmlMessage.append("BeginStatusMessage");
    xmlMessage.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\" ?>");
    xmlMessage.append("<StatusDetail><Diagnostic code=\"" + code
        + "\" severity=\"" + severity + "\">");
    if (parameters != null) {
      for (String parameter : parameters) {
        xmlMessage.append("<Parameter>" + StringEscapeUtils.escapeXml(parameter)
            + "</Parameter>");
      }
    }
    xmlMessage.append("</Diagnostic></StatusDetail>");
    xmlMessage.append("EndStatusMessage");

    return xmlMessage;
  }

  /**
   * write status message to standard output as UTF-8
   * 
   * @param xmlMessage
   */
  static void outputContent(String xmlMessage) {
    try {
      // Each call wraps System.out in a new UTF-8 PrintStream, so the text is encoded as UTF-8
      // whatever the platform default. The stream is not closed, since closing it would close
      // System.out.
      PrintStream out = new PrintStream(System.out, true, "UTF-8");
      out.print(xmlMessage);
    } catch (UnsupportedEncodingException ex) {
      log.error("outputContent failed", ex);
    }
  }

  /**
   * are we handling RSS or non-RSS links??
   * 
   * @param sUrl
   * @return
   */
  static boolean isRssFeed(String sUrl) {
    // Classifies a URL by its content. It fetches the URL with 60-second connect and read timeouts
    // and returns true only if "<?xml" appears in one of the first twelve lines: the counter is
    // tested after each line's check and reaches 11 on the twelfth line. Any IOException,
    // including a malformed URL or an unknown host, sends an unable-to-connect status and returns
    // false.
    boolean rssFeed = false;
    try {
      URL url = new URL(sUrl);

      URLConnection conn = url.openConnection();
      final int timeoutMs = 60000;
      conn.setConnectTimeout(timeoutMs);
      conn.setReadTimeout(timeoutMs);
      conn.setRequestProperty("User-agent", "Mozilla/4.0");

      BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
      String line;
      int i = 0;
      while ((line = in.readLine()) != null) {
        if (line.indexOf("<?xml") >= 0) {
          rssFeed = true;
          break;
        }
        if (i++ > 10) {
          break;
        }
      }
      in.close();
      return rssFeed;
    } catch (IOException io) {
      log.error(io);
      createXMLMessage(SEVERITY_ERROR, STATUS_CODE_UNABLE_TO_CONNECT_TO_URL,
          new String[] { sUrl });
    }
    return rssFeed;
  }

  /**
   * extract contents from entries of a feed using SyndFeed Jars
   * 
   * @param sUrl
   * @return
   * @throws Exception
   */
  String captureFeed(String sUrl) throws Exception {
    // Builds the feed with ROME's SyndFeedInput, then processes each entry (capped if configured).
    // For each one it fetches and cleans the entry's linked page by one of two algorithms and
    // formats it with outputXMLContent. It returns the entries joined together, or "" when
    // cancelled.
    SyndFeedInput syndFeedInput = new SyndFeedInput(true);

    StringBuffer entryBuff = new StringBuffer("");
    SyndFeed feed = null;

    BufferedReader in = null;
    try {
      URL url = new URL(sUrl);
      // The encoding from ProcessHtml.getEncoding decodes the whole stream.
      final String encoding = ProcessHtml.getEncoding(url);

      URLConnection conn = url.openConnection();
      final int timeoutMs = 60000;
      conn.setConnectTimeout(timeoutMs);
      conn.setReadTimeout(timeoutMs);
      conn.setRequestProperty("User-agent", "Mozilla/4.0");

      in = new BufferedReader(new InputStreamReader(conn.getInputStream(),
          encoding));

      // skip any leading characters before the first '<'
      if (in.markSupported()) {
        // Looks for the first '<' within the first 1000 characters, resets to the mark, then skips
        // to it. A stream starting with two newlines and then "<?xml" gives offset 2. If no '<'
        // appears, or the stream ends first, the offset stays 0 and nothing is skipped.
        final int range = 1000;
        in.mark(range);

        int offset = 0;
        for (int i = 0; i < range; i++) {
          int character = in.read();
          if (character == '<') {
            offset = i;
            break;
          } else if (character == -1) {
            offset = 0;
          }
        }
        in.reset();

        in.skip(offset);
      }
      feed = syndFeedInput.build(in);
    } catch (Exception ex) {
      // Build or fetch failures are logged and reported with the exception text as the parameter.
      log.error(ex);
      createXMLMessage(SEVERITY_ERROR, STATUS_CODE_GENERAL_ERROR,
          new String[] { ex.getMessage() });
    }

    // entry
    List allEntries = feed.getEntries();
    if (log.isDebugEnabled()) {
      log.debug("there are " + allEntries.size()
          + " entries in the the rss link.");
    }

    // when capping is enabled, process at most maxRecords entries
    Iterator entryIterator = allEntries.iterator();
    // Same capping rule as the HTML path. With recentEntries on and limit "2", only the first two
    // feed entries are taken, since the count is checked before each one.
    boolean capRecords = recentEntries;
    int maxRecords = 0;

    try {
      maxRecords = Integer.parseInt(maxRecordsPerURL);
    } catch (NumberFormatException e) {
      maxRecords = 0;
      capRecords = false;
    }

    int entryCounter = 0;

    while (entryIterator.hasNext()
        && (!capRecords || entryCounter < maxRecords)) {
      if (cancel) {
        return "";
      }

      SyndEntry entry = (SyndEntry) entryIterator.next();
      entryCounter++;

      final String link = entry.getLink();
      // Each entry link is announced together with its feed URL. A malformed link then throws out
      // of this method, which drops the entries gathered so far, and the caller reports a
      // malformed-RSS status.
      createXMLMessage(SEVERITY_INFO,
          STATUS_CODE_PROCESSING_URL_FROM_FEED, new String[] { link, sUrl });
      URL urlLink = new URL(link);
      String html = "";

      boolean cleanRSS;

      try {
        // A numeric setting selects the cleaner only when it is 1; a non-numeric one selects it
        // when it contains "RSS". So "1" picks the cleaner, "0" picks ProcessHtml, and "RSS
        // cleaner" picks the cleaner.
        cleanRSS = Integer.parseInt(html_cleaner_htmlAlg) == 1;
      } catch (NumberFormatException e) {
        cleanRSS = html_cleaner_htmlAlg.contains("RSS");
      }

      if (log.isDebugEnabled()) {
        log.debug("start to process for " + link + "  cleanRSS=" + cleanRSS);
      }

      if (!cleanRSS) {
        // Non-cleaner path: the body comes from ProcessHtml with config_.
        ProcessHtml filter = new ProcessHtml(urlLink, config_, link);
        html = filter.getBody();
      } else {
        try {
          final Source source = new Source(urlLink);

          // The whole page is parsed before the extractor is built on it.
          source.fullSequentialParse();

          HWExtractor hw = new HWExtractor(source, null);

          // sets the minimum number of words in a line
          if (!html_cleaner_discardLines) {
            hw.setMinNumberOfWords(0);
          } else {
            hw.setMinNumberOfWords(Integer.parseInt(html_cleaner_minNumberOfWords));
          }

          // sets the minimum average number of characters per word
          if (!html_cleaner_discardWords) {
            hw.setAvgNumberOfChars(0);
          } else {
            hw.setAvgNumberOfChars(Integer.parseInt(html_cleaner_minAvgLength));
          }

          // sets the maximum percentage of single-character words in a line
          if (!html_cleaner_discardScw) {
            hw.setPctSingleCharWords(100);
          } else {
            hw.setPctSingleCharWords(Integer.parseInt(html_cleaner_maxScw));
          }

          // sets the special words that the user does not wish to be part of
          // the extracted content
          if (!html_cleaner_discardSpecWords) {
            ArrayList<String> excludedWords = new ArrayList<String>();
            hw.setExcludedWords(excludedWords);
          } else {
            ArrayList<String> excludedWords = new ArrayList<String>();
            // Blank items are skipped, but kept items are not trimmed: "a, ,b" gives ["a", "b"],
            // while "a, b" gives ["a", " b"].
            String[] words = html_cleaner_words.split(",");
            for (int i = 0; i < words.length; i++) {
              if (words[i].trim().length() > 0) {
                excludedWords.add(words[i]);
              }
            }
            hw.setExcludedWords(excludedWords);
          }

          // sets additional tag names that are to be removed
          if (!html_cleaner_discardTags) {
            ArrayList<String> excludedTags = new ArrayList<String>();
            hw.setExcludedTags(excludedTags);
          } else {
            ArrayList<String> excludedTags = new ArrayList<String>();
            // Tags are split without filtering, so an empty string gives one empty tag name.
            String[] tags = html_cleaner_tags.split(",");
            for (int i = 0; i < tags.length; i++) {
              excludedTags.add(tags[i]);
            }
            hw.setExcludedTags(excludedTags);
          }

          html = ProcessHtml.cleanUp(hw.toString(), false);
        } catch (Exception e) {
          // Any failure here, including a bad number or a fetch error, leaves an empty body.
          // outputXMLContent then replaces it with a longer feed description, or else writes an
          // error entry.
          log.error("error during processing " + link, e);
          html = "";
        }
      }

      if (log.isDebugEnabled()) {
        log.debug("end processing for " + link);
      }

      String newEntry = outputXMLContent(html, entry, feed, sUrl);
      entryBuff.append(newEntry);
    }
    // end of feed
    return entryBuff.toString();
  }

  /**
   * retrieve data from SyndEntry entry and populate database table
   */
  private String outputXMLContent(String content, SyndEntry entry,
      SyndFeed feed, String sFeedUrl) {

    // Formats one feed entry from the SyndEntry, the extracted page content and the feed itself. A
    // missing title or author becomes a single space, and missing dates are left out.
    final String type = "rss";
    final String channel = sFeedUrl;
    String title = "";
    String sDesc = "";
    String author = "";
    String body = "";

    StringBuffer newEntry = new StringBuffer();
    String entryUrl = entry.getLink();
    // The id is built from the feed URL; the entry's own link is what is stored as the row's link.
    String id = ProcessHtml.cleanUp(sFeedUrl) + "/" + index_++;

    newEntry.append("<entry> \n");
    newEntry.append("<id>" + id + "</id> \n");

    if (feed != null) {
      if (entry.getTitle() != null) {
        title = ProcessHtml.cleanUp(entry.getTitle()).trim();
      } else {
        title = " ";
      }
      newEntry.append("<title>" + title + "</title> \n");
    }

    if (feed != null) {
      if (entry.getAuthor() != null) {
        author = ProcessHtml.cleanUp(entry.getAuthor());
      } else {
        author = " ";
      }

      newEntry.append("<author>\n  <name>" + author + "</name> \n</author> \n");

      if (entry.getContributors() != null) {
        String c = OutputContributors(entry.getContributors());
        newEntry.append(c);
      }

      if (entry.getPublishedDate() != null) {
        newEntry.append("<published>" + entry.getPublishedDate().getTime()
            + "</published> \n");
      }

      if (entry.getUpdatedDate() != null) {
        newEntry.append("<updated>" + entry.getUpdatedDate().getTime()
            + "</updated> \n");
      }

      // A null description gives the literal text "null description". Otherwise its value has its
      // line breaks collapsed and is cleaned and trimmed.
      if (entry.getDescription() != null) {
        SyndContent desc = entry.getDescription();
        if (desc != null) {
          sDesc = ProcessHtml.cleanUp(removeLFCR(desc.getValue())).trim();
        } else {
          sDesc = " ";
        }
      } else {
        sDesc = "null description";
      }

      newEntry.append("<summary type=\"text\">" + sDesc + "</summary> \n");

      // The longer text wins. Extracted content of 10 characters against a feed description of 40
      // gives the cleaned feed description as the body, while 50 characters of content, or a tie,
      // keeps the content. Content is used as passed, without another cleanUp.
      if ((content != null) && (feed.getDescription() != null)
          && (content.length() < feed.getDescription().length())) {
        body = feed.getDescription().trim();
        body = ProcessHtml.cleanUp(body);
        newEntry.append("<content type=\"text\">" + body + "</content> \n");
      } else {
        if (content != null) {
          body = removeLFCR(content).trim();
        } else {
          body = " ";
        }
        newEntry.append("<content type=\"text\">" + body + "</content> \n");
      }
    }

    // The row is stored before the body check below, so an entry replaced by an error entry still
    // leaves a row. Dates go in as millisecond strings, or "" when absent.
    if (reUseWebFeeds && database != null) {
      // store data in the database
      StringBuffer cont = new StringBuffer("");

      ArrayList contList = (ArrayList) entry.getContributors();

      if (contList != null) {
        for (int index = 0; index < contList.size(); index++) {
          cont.append(contList.get(index));
        }
      }
      database.addHTMLRow(type, entryUrl, id, channel, title,
          author, cont.toString(),
          entry.getPublishedDate() == null ? "" : String.valueOf(entry
              .getPublishedDate().getTime()),
          entry.getUpdatedDate() == null ? "" : String.valueOf(entry
              .getUpdatedDate().getTime()), sDesc, body,
          dataBaseExists);
    }

    // For a body under two characters, the built entry is dropped and an error entry goes straight
    // into outputXMLBuffer; captureFeed receives "".
    if (body == null || body.length() < 2) {
      return addErrorXML("no data returned from URL", sFeedUrl,
          "no data returned from URL");
    }

    // Successful RSS entries carry problem_type 0; entries from addHtmlEntry carry none.
    newEntry.append("<c:problem_type type=\"int\">0</c:problem_type>\n");
    newEntry.append("<c:problem_msg type=\"string\">No errors</c:problem_msg>\n");
    newEntry.append("</entry> \n");

    return newEntry.toString();
  }

  /**
   * produce valid XML output for contributors
   * 
   * @param contributors
   * @return
   */
  private String OutputContributors(List contributors) {
    // A null list gives "". Otherwise it gives one contributor element with a name per item, so an
    // empty list still yields an empty element. ROME SyndPersonImpl items give their name, and any
    // other item is cast to String, so another type throws ClassCastException. Names are not
    // escaped here.
    StringBuffer contributersList = new StringBuffer("");
    if (contributors != null) {
      contributersList.append("<contributor>\n");
      Iterator contributorIt = contributors.iterator();
      while (contributorIt.hasNext()) {
        Object cont = contributorIt.next();
        if (cont instanceof SyndPersonImpl) {
          contributersList.append("  <name>"
              + ((SyndPersonImpl) cont).getName() + "</name> \n");
        } else {
          contributersList.append("  <name>" + (String) cont + "</name> \n");
        }
      }
      contributersList.append("</contributor>\n");
    }
    return contributersList.toString();
  }

  /**
   * set thread to be cancelled
   */
  public void setCanceled() {
    // Only sets the flag; work in progress, such as a page fetch, finishes before the run reaches
    // its next check.
    cancel = true;
  }

  /**
   * collapse runs of line breaks, and the whitespace following them, in the
   * content
   */
  static String removeLFCR(String content) {

    // A single line break is kept, together with the character after it. When two break characters
    // follow each other, both are kept, and every following space, tab, CR or LF is skipped up to
    // the next other character. "\r\n\r\n  x" becomes "\r\nx", "a\n\n b" becomes "a\n\nb", and
    // "a\n b" is unchanged.
    StringBuffer buff = new StringBuffer("");
    int i = 0;
    while (i < content.length()) {
      char c = content.charAt(i);
      if (c == '\r' || c == '\n') {
        buff.append(c);
        i++;

        // eat up the whitespace
        if (i < content.length()) {
          c = content.charAt(i);
          if (c == '\n' || c == '\r') {
            buff.append(content.charAt(i));
            // The post-increment moves i before each test, so the loop stops with i on the first
            // kept character, which the append below adds.
            while (i++ < content.length() - 1) {
              c = content.charAt(i);
              if (c != '\r' && c != '\n' && c != ' ' && c != '\t') {
                break;
              }
            }
          }
        }
      }
      buff.append(c);
      i++;
    }

    return buff.toString();
  }

  /**
   * grab entire test file from disk
   */
  static String readFile(String testFile) {

    // Reads the whole file in 1024-character chunks using the platform default charset. Any
    // IOException, including a missing file, is logged and yields "".
    try {
      BufferedReader reader = new BufferedReader(new FileReader(testFile));

      StringBuffer fileData = new StringBuffer(1000);
      char[] buf = new char[1024];
      int numRead = 0;

      while ((numRead = reader.read(buf)) != -1) {
        fileData.append(buf, 0, numRead);
      }
      reader.close();

      return fileData.toString();
    } catch (IOException e) {
      log.error("failed to read from " + testFile, e);
      return "";
    }

  }

  /**
   * output captured data to the given file
   */
  static void logFile(File file, String content) {
    try {
      // Overwrites the file (append is false) with the content and a line separator, encoded as
      // UTF-8; failures to open are only logged.
      PrintWriter extractorFile = new PrintWriter(new OutputStreamWriter(
          new FileOutputStream(file, false), "UTF-8"));
      extractorFile.println(content);
      extractorFile.close();
    } catch (FileNotFoundException e) {
      log.error("failed to write file " + file.getAbsolutePath(), e);
    } catch (UnsupportedEncodingException e) {
      log.error("failed to write file " + file.getAbsolutePath(), e);
    }
  }
}
