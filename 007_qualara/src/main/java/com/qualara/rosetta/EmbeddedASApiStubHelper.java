/*
 * Adapts the ASApiStubHelper operations to a ClientEmbeddedASDelegate obtained through a wrapped
 * TMWBEmbeddedASApiStubHelper. Project, container, data-source, version, TA execution and TLA
 * simulation calls are forwarded to that helper unchanged. The term, document, cluster, category,
 * scoring and data-display operations are serialized here instead. Each one builds a flat JSON
 * request named by its "request" field, logs it, sends it through the blocking synchronousCall,
 * logs the reply, and then either parses the reply text into the matching result type, parses it
 * as an integer, or returns it raw. The wrapped helper is the only field declared here, and the
 * delegate is fetched from it again on every call.
 */
package com.qualara.rosetta;

import com.ibm.json.java.JSON;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.DocInfo;
import com.ibm.spss.textanalytics.LinkType;
import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.StorageException;
import com.ibm.spss.textanalytics.TLAInfo;
import com.qualara.ae.taclient.TLASimulationInfo;
import com.ibm.spss.textanalytics.TermInfo;
import com.ibm.spss.textanalytics.TopMostFreqConfig;
import com.ibm.spss.textanalytics.catbuilder.CategoryInfo;
import com.ibm.spss.textanalytics.catbuilder.GetLinksConfig;
import com.ibm.spss.textanalytics.catbuilder.LinkInfo;
import com.ibm.spss.textanalytics.catbuilder.api.CategoryAPIException;
import com.ibm.spss.textanalytics.catbuilder.api.CategoryBuilderAPI;
import com.ibm.spss.textanalytics.category.DescriptorParseException;
import com.ibm.spss.textanalytics.clusterbuilder.ClusterInfo;
import com.ibm.spss.textanalytics.clusterbuilder.api.ClusterAPIException;
import com.ibm.spss.textanalytics.clusterbuilder.api.ClusterBuilderAPI;
import com.ibm.spss.textanalytics.datadisplay.DataDisplayAPI;
import com.ibm.spss.textanalytics.datadisplay.DataDisplayAPIException;
import com.ibm.spss.textanalytics.datadisplay.DocInfoWithCats;
import com.ibm.spss.textanalytics.extractor.XtrTopMostFreqConfig;
import com.ibm.spss.textanalytics.scoring.CategoryWebTableRow;
import com.ibm.spss.textanalytics.scoring.api.InteractiveScoringAPI;
import com.ibm.spss.textanalytics.scoring.api.InteractiveScoringAPIException;
import com.ibm.spss.textanalytics.tla.TLATopMostFreqConfig;
import com.ibm.spss.textanalytics.utils.StringUtil;
import com.qualara.ae.client.meta.ExecutionListener;
import com.qualara.json.JObject;
import com.qualara.json.JsonDeflater;
import com.qualara.json.JsonWriter;
import com.qualara.psapi.as.ClientEmbeddedASDelegate;
import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.tmwb.dictionary.editor.TMWBEmbeddedASApiStubHelper;
import com.qualara.utilities.path.Path;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.apache.logging.log4j.LogManager;

/**
 * The Class EmbeddedASApiStubHelper.
 */
public class EmbeddedASApiStubHelper extends ASApiStubHelper{
	
	// Attributes
	TMWBEmbeddedASApiStubHelper tmwbApiStubHelper=null;
	
	
	/**
	 * Instantiates a new embedded AS api stub helper.
	 *
	 * @param extObject the ext object
	 */
	public EmbeddedASApiStubHelper(ExtensionObject extObject) {
		// The helper is created from the extension object and owns the delegate that getDelegate
		// hands out, so every serialized request below depends on this assignment having run.
		tmwbApiStubHelper = new TMWBEmbeddedASApiStubHelper(extObject);
	}


	/**
	 * Asks the wrapped helper for its delegate each time rather than keeping a copy, so each
	 * request goes to whatever delegate the helper holds at the moment of the call.
	 */
	private ClientEmbeddedASDelegate getDelegate() {
		return this.tmwbApiStubHelper.getDelegate();
	}
	
	
	@Override
	public void setASconnection(Properties props) {
		
	}
	
	
	
	@Override
	public Properties getASconnection() {
		return null;
	}
	
	
	
	
	/**
	 * Project creation is handled entirely by the wrapped helper; its returned string is passed
	 * back to the caller as is.
	 */
	@Override
	public String createASProjectForTAUI() {
		return tmwbApiStubHelper.createASProjectForTAUI();
	}
	

	/**
	 * Both version queries are answered by the wrapped helper and do not build a JSON request in
	 * this class.
	 */
	@Override
	public String getClientVersion() {
		return tmwbApiStubHelper.getClientVersion();
	}
	
	
	@Override
	public String getServerVersion()  {
		return tmwbApiStubHelper.getServerVersion();
	}
	
	
	/**
	 * Renaming, session backup and restore, and project deletion below are all pure forwards with
	 * the arguments in the same order.
	 */
	@Override
	public void renameProject(String oldName, String newName) {
		tmwbApiStubHelper.renameProject(oldName, newName);
	}
	
	
	
	@Override
	public void backupSession(String projectName, String sessionId) {
		tmwbApiStubHelper.backupSession(projectName, sessionId);
	}
	
	
	
	@Override
	public  void restoreSession(String oldSessionId, String newSessionId)  {
		
		tmwbApiStubHelper.restoreSession(oldSessionId, newSessionId);
	}
	
	
	
	@Override
	public void deleteProject(String projectName) {
		tmwbApiStubHelper.deleteProject(projectName);
	}
	
	
	
	/**
	 * Container and data-source management is forwarded; no JSON is built here for these calls.
	 */
	@Override
	public void createSpssmlContainer(Path containerPath, String spssml) {
		tmwbApiStubHelper.createSpssmlContainer(containerPath, spssml);
	}
	
	
	
	@Override
	public void deleteContainer(Path containerPath) {
		tmwbApiStubHelper.deleteContainer(containerPath);
	}
	
	
	
	/**
	 * The records list and language are handed to the helper unchanged, so any limits on record
	 * count or language codes are enforced there, not here.
	 */
	@Override
	public void createDataSource(String projectName, String dataSourceName, List<String> records, String language) {		
		tmwbApiStubHelper.createDataSource(projectName, dataSourceName, records, language);
	}
	
	
	
	@Override
	public void deleteDataSource(String dataSourceName) {
		tmwbApiStubHelper.deleteDataSource(dataSourceName);
	}
	
	
	
	/**
	 * Returns one page of the most frequent types. The request carries repositoryId, perPage and
	 * pageNum at top level and the extractor settings nested under config, and the reply object is
	 * read as a PagedResult of TermInfo.
	 */
	@Override
	public PagedResult<TermInfo> getTopMostFrequentTypes(String repositoryId, XtrTopMostFreqConfig config, int perPage, int pageNum) throws StorageException {
		// This overwrites the search kind on the caller's own config object, so a config reused
		// after this call stays set to TYPE even if it held TERM before.
		config.setSearchKind(TopMostFreqConfig.SearchKind.TYPE);
		String resultJSON;
		ClientEmbeddedASDelegate delegator = getDelegate();
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "getTopMostFrequentTypes");
			w.field("repositoryId", repositoryId);
			w.field("perPage", perPage);
			w.field("pageNum", pageNum);
			// The one-argument field call names the key whose value is the object opened next,
			// which is how the config properties end up nested under "config" rather than at top
			// level.
			w.field("config");
		    w.openObject();
		 
		    Properties props = config.toProperties();
		    Set<String> lnames = props.stringPropertyNames();
		    // Every property is written as a string field, so numeric or boolean settings travel
		    // as text. Properties.stringPropertyNames returns a set with no promised order, so key
		    // order inside config can differ between calls, and defaults of the Properties object
		    // are included as well.
		    for (String name : lnames) {
		    	w.field(name, props.getProperty(name));
		    }
		    		    
		    w.closeObject();
		 
		w.closeObject();
		
		String requestJSON = w.toString();
	    // The full request text is logged at debug level before the call and the reply right after
	    // it; synchronousCall blocks until the reply string is available.
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
	    
	    
		try {
			// The reply must be a JSON object; PagedResult reads the page of TermInfo entries from
			// it. A parser IOException is rethrown as StorageException, while a reply of another
			// JSON kind fails the cast with ClassCastException, which this catch does not convert.
			JSONObject mainobj = (JSONObject) JSON.parse(resultJSON);
			@SuppressWarnings("unchecked")
			PagedResult<TermInfo> result = new PagedResult<TermInfo>(TermInfo.class, mainobj);
			
			return result;
		} catch (IOException e) {			
			throw new StorageException(e);
		}
	    
		
	}
	
	
	
	/**
	 * Same exchange as getTopMostFrequentTypes with request name getTopMostFrequentConcepts; the
	 * only other difference is that the search kind forced onto the caller's config is TERM.
	 */
	@Override
	public PagedResult<TermInfo> getTopMostFrequentConcepts(String repositoryId, XtrTopMostFreqConfig config, int perPage, int pageNum) throws StorageException {
		// As in the type query, the caller's config object is modified in place and keeps TERM
		// afterwards.
		config.setSearchKind(TopMostFreqConfig.SearchKind.TERM);
		String resultJSON;
		ClientEmbeddedASDelegate delegator = getDelegate();
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "getTopMostFrequentConcepts");
			w.field("repositoryId", repositoryId);
			w.field("perPage", perPage);
			w.field("pageNum", pageNum);

			w.field("config");
		    w.openObject();
		 
		    Properties props = config.toProperties();
		    Set<String> lnames = props.stringPropertyNames();
		    for (String name : lnames) {
		    	w.field(name, props.getProperty(name));
		    }

		    w.closeObject();
		 
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
	    
	    
		try {
			JSONObject mainobj = (JSONObject) JSON.parse(resultJSON);
			@SuppressWarnings("unchecked")
			PagedResult<TermInfo> result = new PagedResult<TermInfo>(TermInfo.class, mainobj);
			
			return result;
		} catch (IOException e) {			
			throw new StorageException(e);
		}
	    
		
	}
	
	
	
	/**
	 * TLA counterpart of getTopMostFrequentTypes: the config is a TLATopMostFreqConfig forced to
	 * TYPE and the reply page holds TLAInfo entries.
	 */
	@Override
	public PagedResult<TLAInfo> getTopMostFrequentTypePatterns(String repositoryId, TLATopMostFreqConfig config, int perPage, int pageNum) throws StorageException {
		config.setSearchKind(TopMostFreqConfig.SearchKind.TYPE);
		String resultJSON;
		ClientEmbeddedASDelegate delegator = getDelegate();
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "getTopMostFrequentTypePatterns");
			w.field("repositoryId", repositoryId);
			w.field("perPage", perPage);
			w.field("pageNum", pageNum);

			w.field("config");
		    w.openObject();
		 
		    Properties props = config.toProperties();
		    Set<String> lnames = props.stringPropertyNames();
		    for (String name : lnames) {
		    	w.field(name, props.getProperty(name));
		    }

		    w.closeObject();
		 
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
	    
	    
		try {
			
			// A null reply makes new String(resultJSON) throw NullPointerException, which the
			// first catch converts into StorageException just like a parser IOException.
			JSONObject entries = (JSONObject) JSON.parse(new String(resultJSON));
			@SuppressWarnings("unchecked")
			PagedResult<TLAInfo> result = new PagedResult<TLAInfo>(TLAInfo.class, entries);
			
			return result;
		} catch (NullPointerException e) {
			throw new StorageException(e);
		} catch (IOException e) {
			throw new StorageException(e);			
		}
	    
		
	}
	
	
	
	/**
	 * Identical to getTopMostFrequentTypePatterns apart from the request name and the search kind,
	 * which is forced to TERM on the caller's config.
	 */
	@Override
	public PagedResult<TLAInfo> getTopMostFrequentTermPatterns(String repositoryId, TLATopMostFreqConfig config, int perPage, int pageNum) throws StorageException {
		config.setSearchKind(TopMostFreqConfig.SearchKind.TERM);
		String resultJSON;
		ClientEmbeddedASDelegate delegator = getDelegate();
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "getTopMostFrequentTermPatterns");
			w.field("repositoryId", repositoryId);
			w.field("perPage", perPage);
			w.field("pageNum", pageNum);

			w.field("config");
		    w.openObject();
		 
		    Properties props = config.toProperties();
		    Set<String> lnames = props.stringPropertyNames();
		    for (String name : lnames) {
		    	w.field(name, props.getProperty(name));
		    }

		    w.closeObject();
		 
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
	    
	    
		try {
			
			JSONObject entries = (JSONObject) JSON.parse(new String(resultJSON));
			
			@SuppressWarnings("unchecked")
			PagedResult<TLAInfo> result = new PagedResult<TLAInfo>(TLAInfo.class, entries);
			
			return result;
		} catch (NullPointerException e) {
			throw new StorageException(e);
		} catch (IOException e) {
			throw new StorageException(e);			
		}
	    
		
	}
	
	
	
	/**
	 * Returns one page of documents selected by a search kind and query. Unlike the frequency
	 * queries there is no nested config; every argument is a top-level field.
	 */
	@Override
	public PagedResult<DocInfo> getDocs(String repositoryId, DocInfo.DocSearchKind searchKind, int perPage, int pageNum, String query) throws StorageException {
		String resultJSON;
		
		ClientEmbeddedASDelegate delegator = getDelegate();
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "getDocs");
			w.field("repositoryId", repositoryId);
			// The search kind is sent as its toString form under the lowercase key searchkind; a
			// null searchKind throws NullPointerException here, before anything is sent.
			w.field("searchkind", searchKind.toString());
			w.field("perPage", perPage);
			w.field("pageNum", pageNum);	
			w.field("query", query);			
		 
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
	    
	    
		try {
			
			// The reply object becomes a PagedResult of DocInfo; both a null reply and a parser
			// failure end up as StorageException.
			JSONObject entries = (JSONObject) JSON.parse(new String(resultJSON));
			
			@SuppressWarnings("unchecked")
			PagedResult<DocInfo> result = new PagedResult<DocInfo>(DocInfo.class, entries);
			
			return result;
		} catch (NullPointerException e) {
			throw new StorageException(e);
		} catch (IOException e) {
			throw new StorageException(e);			
		}
	    
		
	}
	
	
	
	/**
	 * Selects a single document with the same searchkind and query selectors getDocs uses plus the
	 * nthDoc position and the besthl flag. The reply string is returned unparsed, so the caller
	 * interprets it, and a null reply is returned as null.
	 */
	@Override
	public String getDoc(String repositoryId, DocInfo.DocSearchKind searchKind, int nthDoc, String query, boolean besthl) {		
		String resultJSON;
		
		ClientEmbeddedASDelegate delegator = getDelegate();
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "getDoc");
			w.field("repositoryId", repositoryId);
			w.field("searchkind", searchKind.toString());
			w.field("nthDoc", nthDoc);			
			w.field("query", query);
			w.field("besthl", besthl);
			
		 
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
    
	    return resultJSON;
	}

	
	
	/**
	 * Starting a TA execution is forwarded with the listener unchanged; this class neither builds
	 * a request nor touches the listener for it.
	 */
	@Override
	public void executeTA(Properties props, ExecutionListener taclientListener) {
		tmwbApiStubHelper.executeTA(props, taclientListener);
	}
	
	
	
	/**
	 * Cancels by execution id only. The reply of synchronousCall is discarded and not logged, so
	 * nothing from it reaches the caller; only an exception thrown by the delegate itself would.
	 */
	@Override
	public void cancelExecuteTA(String executionId){		
		ClientEmbeddedASDelegate delegator = getDelegate();
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "cancelExecuteTA");
			w.field("executionId", executionId);

		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    delegator.synchronousCall(requestJSON);    
	}
	
	
	
	/**
	 * TA scoring execution is forwarded to the wrapped helper in the same way as executeTA.
	 */
	@Override
	public void executeTAScoring(Properties props, ExecutionListener taclientListener) {
		tmwbApiStubHelper.executeTAScoring(props, taclientListener);
	}
	
	
	
	/**
	 * Counts lead terms having any of the given types. typeNames is sent as a single string built
	 * by StringUtil.joinWithEscape with ',' as the separator, so commas inside a name are escaped
	 * rather than splitting it.
	 */
	@Override
	public int getNbLeadTermsHavingType(String repositoryId, List<String> typeNames)  {
		
		String resultJSON;
		ClientEmbeddedASDelegate delegator = getDelegate();
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "getNbLeadTermsHavingType");
			w.field("repositoryId", repositoryId);					
		    w.field("typeNames", StringUtil.joinWithEscape(typeNames, ','));
		 
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);    
	    
	    // The reply must be a bare decimal integer: "42" yields 42, while a JSON object,
	    // surrounding whitespace or a null reply makes Integer.parseInt throw
	    // NumberFormatException, which is unchecked and not wrapped.
	    return Integer.parseInt(resultJSON);
		
	}
	
	
	
	/**
	 * Counts documents for one lead term; the reply is read with Integer.parseInt exactly as in
	 * getNbLeadTermsHavingType, so a reply of "7" returns 7 and anything non-numeric throws
	 * NumberFormatException.
	 */
	@Override
	public int getNbDocs(String repositoryId, String leadterm)  {		
		
		String resultJSON;
		ClientEmbeddedASDelegate delegator = getDelegate();
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "getNbDocs");
			w.field("repositoryId", repositoryId);					
		    w.field("leadterm", leadterm);
		  
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);    
	    
	    return Integer.parseInt(resultJSON);		
	}
	
	
	
	/**
	 * Runs clustering with ClusterParams expanded into the nested config object. The reply object
	 * is handed to BuildClustersResult, and a null reply or parser failure surfaces as
	 * ClusterAPIException.
	 */
	@Override
	public ClusterBuilderAPI.BuildClustersResult buildClusters(String repositoryId, ClusterBuilderAPI.ClusterParams config) throws ClusterAPIException {
		
		String resultJSON;
		ClientEmbeddedASDelegate delegator = getDelegate();
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "buildClusters");
			w.field("repositoryId", repositoryId);
			w.field("config");
		    w.openObject();
		 
		    Properties props = config.toProperties();
		    Set<String> lnames = props.stringPropertyNames();
		    for (String name : lnames) {
		    	w.field(name, props.getProperty(name));
		    }

		    w.closeObject();
		 
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
	    
	    
		try {
			
			JSONObject entries = (JSONObject) JSON.parse(new String(resultJSON));			
			return new ClusterBuilderAPI.BuildClustersResult(entries);
		} catch (NullPointerException e) {
			throw new ClusterAPIException(e);
		} catch (IOException e) {
			throw new ClusterAPIException(e);			
		}
		
	}
	
	
	
	/**
	 * Note the parameter order: pageNum comes before perPage here, unlike the term and document
	 * queries above, though both are still sent under the keys perPage and pageNum. The reply is a
	 * page of ClusterInfo, with null replies and parse errors wrapped in ClusterAPIException.
	 */
	@Override
	public PagedResult<ClusterInfo> getClusters(String repositoryId, ClusterBuilderAPI.ClusterSortConfig config, int _pageNum, int _perPage) throws ClusterAPIException {
		
		String resultJSON;
		ClientEmbeddedASDelegate delegator = getDelegate();
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "getClusters");
			w.field("repositoryId", repositoryId);
			w.field("perPage", _perPage);
			w.field("pageNum", _pageNum);
			
			w.field("config");
		    w.openObject();
		 
		    Properties props = config.toProperties();
		    Set<String> lnames = props.stringPropertyNames();
		    for (String name : lnames) {
		    	w.field(name, props.getProperty(name));
		    }

		    w.closeObject();
		 
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
	    
	    
		try {
			
			JSONObject entries = (JSONObject) JSON.parse(new String(resultJSON));			
			@SuppressWarnings("unchecked")
			PagedResult<ClusterInfo> result = new PagedResult<ClusterInfo>(ClusterInfo.class, entries);
			
			return result;
		} catch (NullPointerException e) {
			throw new ClusterAPIException(e);
		} catch (IOException e) {
			throw new ClusterAPIException(e);			
		}
		
	}	
	
	
	
	/**
	 * Sends the same buildCategories request as the two-argument overload further down, with
	 * CategoryParams expanded under config. On a parser IOException nothing is thrown: the reply
	 * is printed to standard error, logged at debug level, and null is returned, so callers must
	 * check for null.
	 */
	@Override
	public CategoryBuilderAPI.BuildCategoriesResult buildCategories(String repositoryId, CategoryBuilderAPI.CategoryParams config, ExecutionListener taclientListener) {
		
		CategoryBuilderAPI.BuildCategoriesResult result=null;
		
		String resultJSON;
		ClientEmbeddedASDelegate delegator = getDelegate();
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "buildCategories");
			w.field("repositoryId", repositoryId);
			w.field("config");
		    w.openObject();
		 
		    Properties props = config.toProperties();
		    Set<String> lnames = props.stringPropertyNames();
		    for (String name : lnames) {
		    	w.field(name, props.getProperty(name));
		    }

		    w.closeObject();
		 
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
	    
		try {
			
			JSONObject entries = (JSONObject) JSON.parse(resultJSON);			
			result = new CategoryBuilderAPI.BuildCategoriesResult(entries);
			
		} catch (IOException e) {
			System.err.println("Failed to parse: " + resultJSON);
		    LogManager.getLogger(this.getClass().getName()).debug("Failed to parse: " + resultJSON);
		}
				
		return result;		
		
	}
	
	
	
	/**
	 * Fetches the root category using a GetCategoriesConfig expanded under config. The reply
	 * object is turned into a CategoryInfo; DescriptorParseException from that constructor and
	 * parser IOException are both rethrown as CategoryAPIException.
	 */
	@Override
	public CategoryInfo getRootCategory(String repositoryId, CategoryBuilderAPI.GetCategoriesConfig config) throws CategoryAPIException {
	
		String resultJSON;
		ClientEmbeddedASDelegate delegator = getDelegate();
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "getRootCategory");
			w.field("repositoryId", repositoryId);
			w.field("config");
		    w.openObject();
		 
		    Properties props = config.toProperties();
		    Set<String> lnames = props.stringPropertyNames();
		    for (String name : lnames) {
		    	w.field(name, props.getProperty(name));
		    }

		    w.closeObject();
		 
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
	    
		try {
			
			JSONObject entries = (JSONObject) JSON.parse(resultJSON);
			return new CategoryInfo(entries);
			
		} catch (IOException e) {			
			throw new CategoryAPIException(e);
		} catch (DescriptorParseException e) {
			throw new CategoryAPIException(e);
		}
	}
	
	
	
	/**
	 * Same exchange as getRootCategory with catUID added to pick the category to fetch; error
	 * handling is identical.
	 */
	@Override
	public CategoryInfo getCategory(String repositoryId, String catUID, CategoryBuilderAPI.GetCategoriesConfig config) throws CategoryAPIException {
	
		String resultJSON;
		ClientEmbeddedASDelegate delegator = getDelegate();
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "getCategory");
			w.field("repositoryId", repositoryId);
			w.field("catUID", catUID);
			w.field("config");
		    w.openObject();
		 
		    Properties props = config.toProperties();
		    Set<String> lnames = props.stringPropertyNames();
		    for (String name : lnames) {
		    	w.field(name, props.getProperty(name));
		    }

		    w.closeObject();
		 
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
		    
		try {
			
			JSONObject entries = (JSONObject) JSON.parse(resultJSON);
			return new CategoryInfo(entries);
			
		} catch (IOException e) {			
			throw new CategoryAPIException(e);
		} catch (DescriptorParseException e) {
			throw new CategoryAPIException(e);
		}
		
	}
	
	
	
	/**
	 * Returns one page of categories. Unlike getRootCategory, a parser IOException here is printed
	 * to standard error and logged, and null is returned instead of an exception.
	 */
	@Override
	public PagedResult<CategoryInfo> getCategories(String repositoryId, CategoryBuilderAPI.GetCategoriesConfig config, int _pageNum, int _perPage) throws CategoryAPIException {
		
		String resultJSON;
		ClientEmbeddedASDelegate delegator = getDelegate();

		PagedResult<CategoryInfo> result=null;
		
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "getCategories");
			w.field("repositoryId", repositoryId);
			w.field("perPage", _perPage);
			w.field("pageNum", _pageNum);
			w.field("config");
		    w.openObject();
		 
		    Properties props = config.toProperties();
		    Set<String> lnames = props.stringPropertyNames();
		    for (String name : lnames) {
		    	w.field(name, props.getProperty(name));
		    }

		    w.closeObject();
		 
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
	    
		try {
			
			JSONObject entries = (JSONObject) JSON.parse(resultJSON);			
			// @SuppressWarnings can only annotate a declaration, which is why the page is built
			// into its own annotated local before being assigned to result.
			@SuppressWarnings("unchecked")
			PagedResult<CategoryInfo> zzresult = new PagedResult<CategoryInfo>(CategoryInfo.class, entries);
			result = zzresult;			
			return result;
			
		} catch (IOException e) {			
			System.err.println("Failed to parse: " + resultJSON);
		    LogManager.getLogger(this.getClass().getName()).debug("Failed to parse: " + resultJSON);
		}
				
		return result;
	}
	
	
	
	/**
	 * Looks up the types of the given concepts, sent as one escaped comma-joined string. The reply
	 * must be a JSON array of strings, copied in reply order into a new list; an element that is
	 * not a string fails the cast with ClassCastException.
	 */
	@Override
	public List<String> getTypes(String repositoryId, List<String> concepts) throws CategoryAPIException {
		
		String resultJSON;
		ClientEmbeddedASDelegate delegator = getDelegate();
		List<String> types = new ArrayList<String>();
		
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "getTypes");
			w.field("repositoryId", repositoryId);
			w.field("concepts", StringUtil.joinWithEscape(concepts, ','));			
		 
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
	    
		    
		try {
			
			JSONArray entries = (JSONArray) JSON.parse(resultJSON);		    	
			
	    	// An empty reply array yields an empty list, never null.
	    	for (int i=0; i < entries.size(); i++) {
	    		String type = (String)entries.get(i);  	    		
	    		types.add(type);	    		
		    }
		    
		    return types;
		    		
			
		} catch (IOException e) {			
			throw new CategoryAPIException(e);
		}
		
		
	}
	
	
	
	/**
	 * Pages through categories matching a SearchCategoriesConfig. Error handling matches
	 * getCategories: a parse failure is printed and logged and null is returned.
	 */
	@Override
	public PagedResult<CategoryInfo> searchCategories(String repositoryId, CategoryBuilderAPI.SearchCategoriesConfig config, int _pageNum, int _perPage) throws CategoryAPIException {
		
		String resultJSON;
		ClientEmbeddedASDelegate delegator = getDelegate();

		PagedResult<CategoryInfo> result=null;
		
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "searchCategories");
			w.field("repositoryId", repositoryId);
			w.field("perPage", _perPage);
			w.field("pageNum", _pageNum);
			w.field("config");
		    w.openObject();
		 
		    Properties props = config.toProperties();
		    Set<String> lnames = props.stringPropertyNames();
		    for (String name : lnames) {
		    	w.field(name, props.getProperty(name));
		    }

		    w.closeObject();
		 
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
	    
	    
		
		try {
			
			JSONObject entries = (JSONObject) JSON.parse(resultJSON);
			
			@SuppressWarnings("unchecked")
			PagedResult<CategoryInfo> zzresult = new PagedResult<CategoryInfo>(CategoryInfo.class, entries);
			result = zzresult;
			
			return result;
			
		} catch (IOException e) {			
			System.err.println("Failed to parse: " + resultJSON);
		    LogManager.getLogger(this.getClass().getName()).debug("Failed to parse: " + resultJSON);
		}
		
		return result;
	}
	
	
	
	/**
	 * Unpaged child lookup. The request name is getSubcategories2, which keeps it apart from the
	 * paged overload below that sends getSubcategories for the same catUID.
	 */
	@Override
	public List<String> getSubcategories(String repositoryId, String catUID) throws CategoryAPIException {
	
		String resultJSON;
		ClientEmbeddedASDelegate delegator = getDelegate();
		
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "getSubcategories2");
			w.field("repositoryId", repositoryId);
			w.field("catUID", catUID);
		 
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
	    
		try {
						
			// The reply must be a JSON array of strings, returned as a new list in reply order; a
			// NullPointerException raised while parsing or iterating is rethrown as
			// CategoryAPIException along with parser IOException.
			JSONArray entries = (JSONArray) JSON.parse(resultJSON);
			List<String> result = new ArrayList<String>();		
			
	    	for (int i=0; i < entries.size(); i++) {	    		
	    		String item = (String)entries.get(i);
	    		result.add(item);	    		
		    }	    	

	    	return result;
			
	    } catch (NullPointerException e) {
			throw new CategoryAPIException(e);
		} catch (IOException e) {
			throw new CategoryAPIException(e);
		}
		
	}
	
	
	
	/**
	 * Paged children of catUID filtered by a GetCategoriesConfig; only a parser IOException is
	 * converted to CategoryAPIException here.
	 */
	@Override
	public PagedResult<CategoryInfo> getSubcategories(String repositoryId, String catUID, CategoryBuilderAPI.GetCategoriesConfig config, int _pageNum, int _perPage) throws CategoryAPIException {
		
		String resultJSON;
		ClientEmbeddedASDelegate delegator = getDelegate();

		PagedResult<CategoryInfo> result=null;
		
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "getSubcategories");
			w.field("repositoryId", repositoryId);
			w.field("catUID", catUID);
			w.field("perPage", _perPage);
			w.field("pageNum", _pageNum);
			w.field("config");
		    w.openObject();
		 
		    Properties props = config.toProperties();
		    Set<String> lnames = props.stringPropertyNames();
		    for (String name : lnames) {
		    	w.field(name, props.getProperty(name));
		    }

		    w.closeObject();
		 
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
	    
		try {
			
			JSONObject entries = (JSONObject) JSON.parse(resultJSON);
			
			@SuppressWarnings("unchecked")
			PagedResult<CategoryInfo> zzresult = new PagedResult<CategoryInfo>(CategoryInfo.class, entries);		
			result = zzresult;
			
			return result;
			
		} catch (IOException e) {			
			throw new CategoryAPIException(e);
		}
		
	}
	
	
	
	/**
	 * Pages the descriptors of one category. There is no config object in this request, and the
	 * reply is read as a PagedResult of DescriptionString.
	 */
	@Override
	public PagedResult<CategoryBuilderAPI.DescriptionString> getDescriptors(String repositoryId, String catUID, int _pageNum, int _perPage) throws CategoryAPIException {
	
		String resultJSON;
		ClientEmbeddedASDelegate delegator = getDelegate();

		PagedResult<CategoryBuilderAPI.DescriptionString> result=null;
		
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "getDescriptors");
			w.field("repositoryId", repositoryId);
			w.field("catUID", catUID);
			w.field("perPage", _perPage);
			w.field("pageNum", _pageNum);
			
		 
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
	    
	    
	    
		try {
			
			JSONObject entries = (JSONObject) JSON.parse(resultJSON);			
			@SuppressWarnings("unchecked")
			PagedResult<CategoryBuilderAPI.DescriptionString> zzresult = new PagedResult<CategoryBuilderAPI.DescriptionString>(CategoryBuilderAPI.DescriptionString.class, entries);		
			result = zzresult;			
			return result;
			
		} catch (IOException e) {			
			throw new CategoryAPIException(e);
		}
		
	}
	
	
	
	/**
	 * Flattens the listed categories, sent as one escaped comma-joined string. The reply is an
	 * array whose elements wrap each category under the key category, for example
	 * [{"category":{...}},{"category":{...}}], and each inner object becomes a CategoryInfo in
	 * reply order.
	 */
	@Override
	public List<CategoryInfo> flattenCategories(String repositoryId, List<String> catUIDs) throws CategoryAPIException {
		
		String resultJSON;
		ClientEmbeddedASDelegate delegator = getDelegate();
		
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "flattenCategories");
			w.field("repositoryId", repositoryId);
			w.field("catUIDs", StringUtil.joinWithEscape(catUIDs, ','));
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
		
		try {
			
			JSONArray entries = (JSONArray) JSON.parse(resultJSON);		    	
			List<CategoryInfo> result = new ArrayList<CategoryInfo>();		
			
	    	for (int i=0; i < entries.size(); i++) {
	    		JSONObject item = (JSONObject) entries.get(i);  	    		
	    		// Only the value under category is used; any other keys in a reply element are
	    		// ignored.
	    		JSONObject jsonCategory = (JSONObject) item.get("category");
	    		CategoryInfo category = new CategoryInfo(jsonCategory);
	    		result.add(category);	    		
		    }
		    
		    return result;
			
		} catch (DescriptorParseException e) {
			throw new CategoryAPIException(e);
		} catch (NullPointerException e) {
			throw new CategoryAPIException(e);
		} catch (IOException e) {			
			throw new CategoryAPIException(e);
		}
		
	}
	
	
	
	/**
	 * Sends the categories to move and the target parent ids as two separate escaped comma-joined
	 * strings. The reply array is unwrapped the same way as in flattenCategories, and
	 * DescriptorParseException, NullPointerException and IOException all become
	 * CategoryAPIException.
	 */
	@Override
	public List<CategoryInfo> moveCategories(String repositoryId, List<String> catUIDs, List<String> parentIds) throws CategoryAPIException {
		
		String resultJSON;
		ClientEmbeddedASDelegate delegator = getDelegate();
		
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "moveCategories");
			w.field("repositoryId", repositoryId);
			w.field("catUIDs", StringUtil.joinWithEscape(catUIDs, ','));
			w.field("parentIds", StringUtil.joinWithEscape(parentIds, ','));
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
		
		try {
			
			JSONArray entries = (JSONArray) JSON.parse(resultJSON);		    	
			List<CategoryInfo> result = new ArrayList<CategoryInfo>();		
			
	    	for (int i=0; i < entries.size(); i++) {
	    		JSONObject item = (JSONObject) entries.get(i);  	    		
	    		JSONObject jsonCategory = (JSONObject) item.get("category");
	    		CategoryInfo category = new CategoryInfo(jsonCategory);
	    		result.add(category);	    		
		    }
		    
		    return result;
			
		} catch (DescriptorParseException e) {
			throw new CategoryAPIException(e);
		} catch (NullPointerException e) {
			throw new CategoryAPIException(e);
		} catch (IOException e) {			
			throw new CategoryAPIException(e);
		}
		
	}
	
	
		
	/**
	 * Merges the listed categories into a new one. Unlike flattenCategories, the reply here is a
	 * single category object rather than an array of wrapped entries.
	 */
	@Override
	public CategoryInfo mergeToNewCategory(String repositoryId, List<String> catUIDs) throws CategoryAPIException {
		
		String resultJSON;
		ClientEmbeddedASDelegate delegator = getDelegate();
		
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "mergeToNewCategory");
			w.field("repositoryId", repositoryId);
			w.field("catUIDs", StringUtil.joinWithEscape(catUIDs, ','));
		w.closeObject();

		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
		
		try {
			
			JSONObject entries = (JSONObject) JSON.parse(resultJSON);	    	
			return new CategoryInfo(entries);
			
		} catch (IOException e) {			
			throw new CategoryAPIException(e);
		} catch (DescriptorParseException e) {
			throw new CategoryAPIException(e);
		}
		
	}
	
	


	/**
	 * Only the repository id is sent; the reply object becomes the returned CategoryInfo.
	 */
	@Override
	public CategoryInfo createCategoryStore(String repositoryId) throws CategoryAPIException {
		
		CategoryInfo result=null;
		
		String resultJSON;
		ClientEmbeddedASDelegate delegator = getDelegate();
		
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "createCategoryStore");
			w.field("repositoryId", repositoryId);
		w.closeObject();

		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
		
		try {
			
			JSONObject entries = (JSONObject) JSON.parse(resultJSON);
			result = new CategoryInfo(entries);
			
			return result;
			
		} catch (IOException e) {			
			throw new CategoryAPIException(e);
		} catch (DescriptorParseException e) {
			throw new CategoryAPIException(e);
		}
		
	}	
		
	
	
	/**
	 * Wraps the single category in a one-element list, reuses createCategories, and returns the
	 * first entry of the reply list. An empty reply array makes get(0) throw
	 * IndexOutOfBoundsException, which is not converted into CategoryAPIException.
	 */
	@Override
	public CategoryInfo createCategory(String repositoryId, CategoryInfo categoryToCreate) throws CategoryAPIException {
		
		List<CategoryInfo> lCategories = new ArrayList<CategoryInfo>();
		lCategories.add(categoryToCreate);
		List<CategoryInfo> lCategoriesResult = this.createCategories(repositoryId, lCategories);	    
	    
		return lCategoriesResult.get(0);
		
	}
	
	

	/**
	 * Creates several categories in one request and returns the created categories as read back
	 * from the reply.
	 */
	@Override
	public List<CategoryInfo> createCategories(String repositoryId, List<CategoryInfo> categoriesToCreate) throws CategoryAPIException {		
		
		String resultJSON;
		ClientEmbeddedASDelegate delegator = getDelegate();
		
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "createCategories");
			w.field("repositoryId", repositoryId);
		
			// A null list omits the categoriesToCreate key entirely, while an empty list sends an
			// empty array; each category is serialized with toJSONObject in list order.
			if (categoriesToCreate!=null) {
				JSONArray objRecords = new JSONArray();
				for ( CategoryInfo category : categoriesToCreate) {
					objRecords.add(category.toJSONObject());
				}				
				w.field("categoriesToCreate", objRecords);
			}
		w.closeObject();

		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
		
	    
		try {			
			// Reply elements use the same {"category":{...}} wrapping as flattenCategories and are
			// unwrapped in reply order.
			JSONArray entries = (JSONArray) JSON.parse(resultJSON);		    	
			List<CategoryInfo> result = new ArrayList<CategoryInfo>();		
			
	    	for (int i=0; i < entries.size(); i++) {
	    		JSONObject item = (JSONObject) entries.get(i);  	    		
	    		JSONObject jsonCategory = (JSONObject) item.get("category");
	    		CategoryInfo category = new CategoryInfo(jsonCategory);
	    		result.add(category);	    		
		    }
		    
		    return result;
			
		} catch (DescriptorParseException e) {
			throw new CategoryAPIException(e);
		} catch (NullPointerException e) {
			throw new CategoryAPIException(e);
		} catch (IOException e) {			
			throw new CategoryAPIException(e);
		}
		
	}
	
	
	
	/**
	 * Asks the delegate for a new category under parentId and returns the category object it
	 * replies with.
	 */
	@Override
	public CategoryInfo createCategory(String repositoryId, String parentId) throws CategoryAPIException {
		
		String resultJSON;
		ClientEmbeddedASDelegate delegator = getDelegate();
		
		CategoryInfo result=null;
		
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "createCategory");
			w.field("repositoryId", repositoryId);
			w.field("parentId", parentId);
		w.closeObject();

		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
		
		try {
			
			JSONObject entries = (JSONObject) JSON.parse(resultJSON);
			result = new CategoryInfo(entries);
			
			return result;
			
		} catch (IOException e) {			
			throw new CategoryAPIException(e);
		} catch (DescriptorParseException e) {
			throw new CategoryAPIException(e);
		}		
		
	}
	
	
	
	/**
	 * Builds the update from the fields of cat, so a null cat throws NullPointerException before
	 * anything is sent. The id goes under the key catId, whereas the other updateCategory overload
	 * uses catUID with the same request name.
	 */
	@Override
	public CategoryInfo updateCategory(String repositoryId, CategoryInfo cat) throws CategoryAPIException {
		
		String resultJSON;
		ClientEmbeddedASDelegate delegator = getDelegate();
		
		CategoryInfo result=null;
		
		JsonWriter w = new JsonWriter(false);
		w.openObject();
			w.field("request", "updateCategory");
			w.field("repositoryId", repositoryId);
			w.field("catId", cat.getId());
			w.field("name", cat.getName());
			// Null label, code and annotation are sent as empty strings, so the receiving side
			// sees the same value for null and for "".
			w.field("label", (cat.getLabel()==null)?"":cat.getLabel());
			w.field("code", (cat.getCode()==null)?"":cat.getCode());
			w.field("annotation", (cat.getAnnotation()==null)?"":cat.getAnnotation());
			// The descriptors travel as one string joined with ',' and escaped, not as a JSON
			// array.
			w.field("descriptors", StringUtil.joinWithEscape(cat.getDescriptors(), ','));
			
		w.closeObject();		
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
		
		try {
			
			JSONObject entries = (JSONObject) JSON.parse(resultJSON);
			result = new CategoryInfo(entries);
			
			return result;
			
		} catch (IOException e) {			
			throw new CategoryAPIException(e);
		} catch (DescriptorParseException e) {
			throw new CategoryAPIException(e);
		}		
	}
	
	
	
	/**
	 * Field-by-field form of the update. The same null-to-empty rule applies to label, code and
	 * annotation, while name is passed through as given.
	 */
	@Override
	public CategoryInfo updateCategory(String repositoryId, String catUID, String name, String label, String code, String annotation, List<String> descriptors) throws CategoryAPIException {
		
		String resultJSON;
		ClientEmbeddedASDelegate delegator = getDelegate();
		
		CategoryInfo result=null;		
		

		JsonWriter w = new JsonWriter(false);
		w.openObject();
			w.field("request", "updateCategory");
			w.field("repositoryId", repositoryId);
			w.field("catUID", catUID);
			w.field("name", name);
			w.field("label", (label==null)?"":label);
			w.field("code", (code==null)?"":code);
			w.field("annotation", (annotation==null)?"":annotation);
			w.field("descriptors", StringUtil.joinWithEscape(descriptors, ','));
			
		w.closeObject();		
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
		
		try {			
			JSONObject entries = (JSONObject) JSON.parse(resultJSON);
			result = new CategoryInfo(entries);
			
			return result;
			
		} catch (IOException e) {			
			throw new CategoryAPIException(e);
		} catch (DescriptorParseException e) {
			throw new CategoryAPIException(e);
		}		
	}	
	
		
	
	/**
	 * The projectName argument is sent under the key repositoryId, the same key the other category
	 * calls use for their repository argument. The reply object is read back as the updated
	 * category.
	 */
	@Override
	public CategoryInfo addDescriptors(String projectName, String catUID, List<String> descriptors) throws CategoryAPIException {

		String resultJSON;
		ClientEmbeddedASDelegate delegator = getDelegate();
		
		CategoryInfo result=null;		
		

		JsonWriter w = new JsonWriter(false);
		w.openObject();
			w.field("request", "addDescriptors");
			w.field("repositoryId", projectName);
			w.field("catUID", catUID);
			w.field("descriptors", StringUtil.joinWithEscape(descriptors, ','));
			
		w.closeObject();		
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
		
		try {			
			JSONObject entries = (JSONObject) JSON.parse(resultJSON);
			result = new CategoryInfo(entries);
			
			return result;
			
		} catch (IOException e) {			
			throw new CategoryAPIException(e);
		} catch (DescriptorParseException e) {
			throw new CategoryAPIException(e);
		}		
		
	}
	
	
	
	/**
	 * Mirror of addDescriptors with request removeDescriptors; the descriptors are escaped and
	 * comma-joined and the reply becomes a CategoryInfo.
	 */
	@Override
	public CategoryInfo removeDescriptors(String repositoryId, String catUID, List<String> descriptors) throws CategoryAPIException {
	
		String resultJSON;
		ClientEmbeddedASDelegate delegator = getDelegate();
		
		CategoryInfo result=null;		
		

		JsonWriter w = new JsonWriter(false);
		w.openObject();
			w.field("request", "removeDescriptors");
			w.field("repositoryId", repositoryId);
			w.field("catUID", catUID);			
			w.field("descriptors", StringUtil.joinWithEscape(descriptors, ','));
			
		w.closeObject();		
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
		
		try {		
			
			JSONObject entries = (JSONObject) JSON.parse(resultJSON);
			result = new CategoryInfo(entries);
		    
			return result;
			
		} catch (IOException e) {			
			throw new CategoryAPIException(e);
		} catch (DescriptorParseException e) {
			throw new CategoryAPIException(e);
		}		
		
	}
	
	
	
	/**
	 * Moves the listed descriptors from catUID to targetCatUID in a single request and returns the
	 * CategoryInfo parsed from the reply object.
	 */
	@Override
	public CategoryInfo moveDescriptors(String repositoryId, String catUID, List<String> descriptors, String targetCatUID) throws CategoryAPIException {
	
		String resultJSON;
		ClientEmbeddedASDelegate delegator = getDelegate();
		
		CategoryInfo result=null;		
		

		JsonWriter w = new JsonWriter(false);
		w.openObject();
			w.field("request", "moveDescriptors");
			w.field("repositoryId", repositoryId);
			w.field("catUID", catUID);			
			w.field("descriptors", StringUtil.joinWithEscape(descriptors, ','));
			w.field("targetCatUID", targetCatUID);
			
		w.closeObject();		
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
		
		try {		
			
			JSONObject entries = (JSONObject) JSON.parse(resultJSON);
			result = new CategoryInfo(entries);
		    
			return result;
			
		} catch (IOException e) {			
			throw new CategoryAPIException(e);
		} catch (DescriptorParseException e) {
			throw new CategoryAPIException(e);
		}		
		
	}
	
	
	
	/**
	 * Sends name, label and annotation, turning a null label or annotation into an empty string;
	 * code is not part of this request, unlike updateCategory.
	 */
	@Override
	public CategoryInfo renameCategory(String repositoryId, String catUID, String name, String label, String annotation) throws CategoryAPIException {

		
		String resultJSON;
		ClientEmbeddedASDelegate delegator = getDelegate();
		
		CategoryInfo result=null;		
		

		JsonWriter w = new JsonWriter(false);
		w.openObject();
			w.field("request", "renameCategory");
			w.field("repositoryId", repositoryId);
			w.field("catUID", catUID);
			w.field("name", name);
			w.field("label", (label==null)?"":label);
			w.field("annotation", (annotation==null)?"":annotation);
			
		w.closeObject();		
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
		
		try {	
			
			JSONObject entries = (JSONObject) JSON.parse(resultJSON);
			result = new CategoryInfo(entries);
		    
			return result;
			
		} catch (IOException e) {			
			throw new CategoryAPIException(e);
		} catch (DescriptorParseException e) {
			throw new CategoryAPIException(e);
		}		
	}
	
	
				
	/**
	 * The code is sent as given, without the null-to-empty conversion the update and rename
	 * methods apply.
	 */
	@Override
	public CategoryInfo setCategoryCode(String repositoryId, String catUID, String code)  throws CategoryAPIException{
				
		String resultJSON;
		ClientEmbeddedASDelegate delegator = getDelegate();
		
		CategoryInfo result=null;		
		

		JsonWriter w = new JsonWriter(false);
		w.openObject();
		    w.field("request", "setCategoryCode");
		    w.field("repositoryId", repositoryId);
		    w.field("catUID", catUID);
		    w.field("code", code);		
		w.closeObject();		
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
		
		try {
			
			JSONObject entries = (JSONObject) JSON.parse(resultJSON);			
			result = new CategoryInfo(entries);
		    
		    return result;
			
		} catch (IOException e) {			
			throw new CategoryAPIException(e);
		} catch (DescriptorParseException e) {
			throw new CategoryAPIException(e);
		}
		
	}
	
	
	
	/**
	 * Attaches the listed subcategories to catUID; subcatIds are escaped and comma-joined, and the
	 * reply is a single category object.
	 */
	@Override
	public CategoryInfo addSubcategories(String repositoryId, String catUID, List<String> subcatIds) throws CategoryAPIException{		
		
		String resultJSON;
		ClientEmbeddedASDelegate delegator = getDelegate();
		
		CategoryInfo result=null;		
		

		JsonWriter w = new JsonWriter(false);
		w.openObject();
			w.field("request", "addSubcategories");
			w.field("repositoryId", repositoryId);
			w.field("catUID", catUID);
			w.field("subcatIds", StringUtil.joinWithEscape(subcatIds, ','));		
		w.closeObject();		
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
		
		try {
			
			JSONObject entries = (JSONObject) JSON.parse(resultJSON);			
			result = new CategoryInfo(entries);
		    
		    return result;
			
		} catch (IOException e) {			
			throw new CategoryAPIException(e);
		} catch (DescriptorParseException e) {
			throw new CategoryAPIException(e);
		}
		
	}
	
	
	
	/**
	 * Mirror of addSubcategories with request removeSubcategories and the same reply handling.
	 */
	@Override
	public CategoryInfo removeSubcategories(String repositoryId, String catUID, List<String> subcatIds) throws CategoryAPIException {
		
		String resultJSON;
		ClientEmbeddedASDelegate delegator = getDelegate();
		
		CategoryInfo result=null;		
		

		JsonWriter w = new JsonWriter(false);
		w.openObject();
			w.field("request", "removeSubcategories");
			w.field("repositoryId", repositoryId);
			w.field("catUID", catUID);		
			w.field("subcatIds", StringUtil.joinWithEscape(subcatIds, ','));
		w.closeObject();		
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
		
		try {
			
			JSONObject entries = (JSONObject) JSON.parse(resultJSON);			
			result = new CategoryInfo(entries);
			
			return result;
			
		} catch (IOException e) {			
			throw new CategoryAPIException(e);
		} catch (DescriptorParseException e) {
			throw new CategoryAPIException(e);
		}

		
	}
	
	
		
	/**
	 * Deletes categories by id; the reply is not read.
	 */
	@Override
	public void deleteCategories(String repositoryId, Collection<String> catUIDs)  throws CategoryAPIException {
	
		ClientEmbeddedASDelegate delegator = getDelegate();
		

		JsonWriter w = new JsonWriter(false);
		w.openObject();
			w.field("request", "deleteCategories");
			w.field("repositoryId", repositoryId);
			// A null collection omits the catUIDs key; otherwise any Collection is joined in its
			// own iteration order.
			if (catUIDs!=null) {
				w.field("catUIDs", StringUtil.joinWithEscape(catUIDs, ','));
			}
		w.closeObject();		
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    delegator.synchronousCall(requestJSON);
	    // This success line is logged as soon as synchronousCall returns, without examining the
	    // reply.
	    LogManager.getLogger(this.getClass().getName()).debug(("delete categories successfull"));
		
	}
	
	
		
	/**
	 * The repository parameter is still sent under the key repositoryId; the reply object becomes
	 * the returned CategoryInfo.
	 */
	@Override
	public CategoryInfo clearCategoryStore(String repository) throws CategoryAPIException {
		
		String resultJSON;
		ClientEmbeddedASDelegate delegator = getDelegate();
		
		CategoryInfo result=null;		
		

		JsonWriter w = new JsonWriter(false);
		w.openObject();
			w.field("request", "clearCategoryStore");
			w.field("repositoryId", repository);
		w.closeObject();		
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
		
		try {
			
			JSONObject entries = (JSONObject) JSON.parse(resultJSON);			
			result = new CategoryInfo(entries);
			
			return result;
			
		} catch (IOException e) {			
			throw new CategoryAPIException(e);
		} catch (DescriptorParseException e) {
			throw new CategoryAPIException(e);
		}		
		
	}
	
	
	
	/**
	 * Extends the listed categories using CategoryParams expanded under config, next to the
	 * escaped comma-joined catUIDs.
	 */
	@Override
	public List<CategoryInfo> extendCategories(String repositoryId, CategoryBuilderAPI.CategoryParams categoryParams, List<String> catUIDs) throws CategoryAPIException {
		
		
		String resultJSON;
		ClientEmbeddedASDelegate delegator = getDelegate();
		
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "extendCategories");
			w.field("repositoryId", repositoryId);		
			w.field("catUIDs", StringUtil.joinWithEscape(catUIDs, ','));		

		    w.field("config");
		    w.openObject();
		 
		    Properties props = categoryParams.toProperties();
		    Set<String> lnames = props.stringPropertyNames();
		    for (String name : lnames) {
		    	w.field(name, props.getProperty(name));
		    }
		 		    		    
		    w.closeObject();
		    
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);	    
		
	    
	    // Should return an array of related categories
	    
		try {
			
			// The reply array is unwrapped entry by entry through the category key, as in
			// flattenCategories; a NullPointerException, DescriptorParseException or IOException
			// along the way becomes CategoryAPIException.
			JSONArray entries = (JSONArray) JSON.parse(resultJSON);			
	    	
			List<CategoryInfo> result = new ArrayList<CategoryInfo>();
		    
	    	for (int i=0; i < entries.size(); i++) {
	    		JSONObject item = (JSONObject) entries.get(i);  	    		
	    		JSONObject jsonCategory = (JSONObject) item.get("category");
	    		CategoryInfo category = new CategoryInfo(jsonCategory);
	    		result.add(category);
	    		
		    }	    	
	    	
			return result;
			
		} catch (DescriptorParseException e) {
			throw new CategoryAPIException(e);		    
		} catch (NullPointerException e) {
			throw new CategoryAPIException(e);
		} catch (IOException e) {
			throw new CategoryAPIException(e);
		}	    	    
	}
	
	
	
	/**
	 * Imports categories from SPSSML text. The import settings are sent as
	 * importParams.toJSONObject().toString(), so that field's value is JSON text inside a string
	 * rather than a nested object; spssml is a plain string field.
	 */
	@Override
	public List<CategoryInfo> importCategories(String repositoryId, CategoryBuilderAPI.ImportCategoriesConfig importParams, String spssml) throws CategoryAPIException {
		
				
		String resultJSON;
		ClientEmbeddedASDelegate delegator = getDelegate();
		
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "importCategories");
			w.field("repositoryId", repositoryId);		
			
			w.field("importCategoriesConfig", importParams.toJSONObject().toString());
			w.field("spssml", spssml);
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);	    
		
	    
	    // Should return an array of related categories
	    
		try {
			
			// The reply is an array of {"category":{...}} wrappers unwrapped in order, with the
			// same exception conversion as extendCategories.
			JSONArray entries = (JSONArray) JSON.parse(resultJSON);			
	    	
			List<CategoryInfo> result = new ArrayList<CategoryInfo>();
		    
	    	for (int i=0; i < entries.size(); i++) {
	    		JSONObject item = (JSONObject) entries.get(i);  	    		
	    		JSONObject jsonCategory = (JSONObject) item.get("category");
	    		CategoryInfo category = new CategoryInfo(jsonCategory);
	    		result.add(category);
	    		
		    }	    	
	    	
			return result;
			
		} catch (DescriptorParseException e) {					
				throw new CategoryAPIException(e);
		} catch (NullPointerException e) {
				throw new CategoryAPIException(e);
		} catch (IOException e) {
				throw new CategoryAPIException(e);
		}
	}
	
	
	
	/**
	 * Exports categories and returns the raw reply string after checking it for an error. The
	 * export config is embedded as JSON text, like importParams in importCategories, and the
	 * linguistic resources go under the key linguisticRessourcesSPSSML together with the paging
	 * arguments.
	 */
	@Override
	public String exportCategories(String repositoryId, CategoryBuilderAPI.ExportCategoriesConfig exportConfig, String linguisticResources, int _pageNum, int _perPage) throws CategoryAPIException {
		
		
		String resultJSON;
		ClientEmbeddedASDelegate delegator = getDelegate();
		
		
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "exportCategories");
			w.field("repositoryId", repositoryId);
			w.field("exportCategoriesConfig", exportConfig.toJSONObject().toString());
			w.field("linguisticRessourcesSPSSML", linguisticResources); 
			
			
			w.field("perPage", _perPage);
			w.field("pageNum", _pageNum);
		
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
	    
	    
	    
		// The reply is reparsed with JsonDeflater only to look for an error key; a reply without
		// one is returned unchanged.
		JsonDeflater deflater = new JsonDeflater();
		try {
			JObject object = deflater.deflateObject(new StringReader(resultJSON));
			if (object.exists("error")) {
				String error = object.getString("error");
				System.err.println("Error: " + error);
			    LogManager.getLogger(this.getClass().getName()).debug("Error: " + error);
				    
				// callstack starts empty so that a missing callstack and an empty one both fall
				// through to the error text below.
				String callstack = "";
			    if (object.exists("callstack")){
			    	callstack = object.getString("callstack");
					System.err.println("Callstack:\n" + callstack);
				    LogManager.getLogger(this.getClass().getName()).debug("Callstack:\n" + callstack);
					
			    }
			    // Without a callstack the message is the error cut to at most its first 100
			    // characters plus "...": a 250-character error becomes 103 characters, while a
			    // 40-character one is kept whole and gets "..." appended. A 100-character error is
			    // also kept whole.
			    if (callstack.isEmpty()){
			    	throw new CategoryAPIException(error.substring(0,error.length()<100? (error.length()) : 100)+"...");
			    }else{
			    	// When a non-empty callstack is present it replaces the error text as the
			    	// exception message; the error itself is then only printed and logged.
			    	throw new CategoryAPIException(callstack);
			    }
			    
			}
		} catch (IOException e) {
			//nothing to do here
		}
			
		
		// Reached on a reply without an error key and also when JsonDeflater throws IOException,
		// so text it cannot parse is returned to the caller as it is.
		return resultJSON;
		
		
	}
	
	
	
	/**
	 * Asks for category codes to be generated, optionally ordered by a CategorySortConfig. The
	 * reply is only inspected for output: nothing is thrown for an error reply or a parse failure,
	 * despite the declared CategoryAPIException.
	 */
	@Override
	public void autogenerateCategoryCodes(String repositoryId, CategoryBuilderAPI.CategorySortConfig config) throws CategoryAPIException {
		
		String resultJSON;
		ClientEmbeddedASDelegate delegator = getDelegate();
		
		
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "autogenerateCategoryCodes");
			w.field("repositoryId", repositoryId);
			// A null config omits the config key altogether instead of sending an empty object.
			if (config != null) {
				w.field("config");
				w.openObject();
				Properties props = config.toProperties();
				Set<String> lnames = props.stringPropertyNames();
				for (String name : lnames) {
					w.field(name, props.getProperty(name));
				}
				w.closeObject();			
			}		
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
		
	    
		JsonDeflater deflater = new JsonDeflater();
		try {
			JObject object = deflater.deflateObject(new StringReader(resultJSON));
			// An error reply has its error and, when present, its callstack printed to standard
			// error and logged; a reply without error instead has its clientVersion printed and
			// logged.
			if (object.exists("error")) {
				System.err.println("Error: " + object.getString("error"));
			    LogManager.getLogger(this.getClass().getName()).debug("Error: " + object.getString("error"));
				    
			    if (object.exists("callstack")){
					System.err.println("Callstack:\n" + object.getString("callstack"));
				    LogManager.getLogger(this.getClass().getName()).debug("Callstack:\n" + object.getString("callstack"));					
			    }
				
			} else {
				System.err.println("Client Version: " + object.getString("clientVersion"));
			    LogManager.getLogger(this.getClass().getName()).debug("Client Version: " + object.getString("clientVersion"));
				
			}
		} catch (IOException e) {
			// A reply JsonDeflater cannot parse is printed and logged in full, and the method
			// still returns normally.
			System.err.println("Failed to parse: " + resultJSON);
		    LogManager.getLogger(this.getClass().getName()).debug("Failed to parse: " + resultJSON);
		}
	}
		
	
	
	/**
	 * Same request and reply handling as the overload taking an ExecutionListener: on a parse
	 * failure the reply is printed and logged and null is returned.
	 */
	@Override
	public CategoryBuilderAPI.BuildCategoriesResult buildCategories(String repositoryId, CategoryBuilderAPI.CategoryParams config) throws CategoryAPIException {
		
		CategoryBuilderAPI.BuildCategoriesResult result=null;
		
		String resultJSON;
		ClientEmbeddedASDelegate delegator = getDelegate();
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "buildCategories");
			w.field("repositoryId", repositoryId);
			w.field("config");
		    w.openObject();
		 
		    Properties props = config.toProperties();
		    Set<String> lnames = props.stringPropertyNames();
		    for (String name : lnames) {
		    	w.field(name, props.getProperty(name));
		    }

		    w.closeObject();
		 
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
	    
		try {
			
			JSONObject entries = (JSONObject) JSON.parse(resultJSON);			
			result = new CategoryBuilderAPI.BuildCategoriesResult(entries);
			
		} catch (IOException e) {
			System.err.println("Failed to parse: " + resultJSON);
		    LogManager.getLogger(this.getClass().getName()).debug("Failed to parse: " + resultJSON);
		}
		
		return result;
		
	}
	
	
	
	/**
	 * Term-driven build: the request name is buildCategories2, term and termType are sent beside
	 * the expanded CategoryParams, and the reply is one category object.
	 */
	@Override
	public CategoryInfo buildCategories(String repositoryId, CategoryBuilderAPI.CategoryParams config, String term, String termType) throws CategoryAPIException{
		
		
		String resultJSON;
		ClientEmbeddedASDelegate delegator = getDelegate();
		
		CategoryInfo result=null;		
		

		JsonWriter w = new JsonWriter(false);
		w.openObject();
			w.field("request", "buildCategories2");
			w.field("repositoryId", repositoryId);
			w.field("term", term);
			w.field("termType", termType);		
			
			 w.field("config");
			 w.openObject();
			 
			 Properties props = config.toProperties();
			 Set<String> lnames = props.stringPropertyNames();
			 for (String name : lnames) {
			 	w.field(name, props.getProperty(name));
			 }
	 		    		    
			 w.closeObject();			
		w.closeObject();		
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
		
		try {
			
			JSONObject entries = (JSONObject) JSON.parse(resultJSON);			
			result = new CategoryInfo(entries);
		    
		    return result;
			
		} catch (IOException e) {			
			throw new CategoryAPIException(e);
		} catch (DescriptorParseException e) {
			throw new CategoryAPIException(e);
		}		
	}	
	
	
	
	
	
	
	/**
	 * Returns one page of links for a source term. Every filter is read from GetLinksConfig and
	 * flattened into top-level fields instead of a nested config object.
	 */
	@Override
	public PagedResult<LinkInfo> getLinks(String repositoryId, GetLinksConfig config, int perPage, int pageNum) throws StorageException {
		
		String resultJSON;
		
		ClientEmbeddedASDelegate delegator = getDelegate();
		
		PagedResult<LinkInfo> result=null;
		
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "getLinks");
			w.field("repositoryId", repositoryId);
			w.field("perPage", perPage);
			w.field("pageNum", pageNum);
			w.field("srcTerm", config.getSrcTerm());
			// Link types go through LinksToList, while target term types and antilink pairs go
			// through StringUtil.joinWithEscape, so all three are escaped comma-joined strings.
			w.field("linktypes", LinksToList(config.getLinkTypes()));
			w.field("types", StringUtil.joinWithEscape(config.getTargetTermTypes(), ','));
			// The threshold is sent under the key ivalueThreshold. Direction and value type are
			// sent as their toString forms, so a null direction or value type throws
			// NullPointerException before the request is sent.
			w.field("ivalueThreshold", config.getThreshold());
			w.field("linkDirection", config.getLinkDirection().toString());
			w.field("linkValueType", config.getLinkValueType().toString());
			w.field("antilinks", StringUtil.joinWithEscape(config.getAntilinkPairs(), ','));
		
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
		
		try {
			
			// The reply object becomes a page of LinkInfo; only a parser IOException is rethrown,
			// as StorageException.
			JSONObject entries = (JSONObject) JSON.parse(resultJSON);
			
			@SuppressWarnings("unchecked")
			PagedResult<LinkInfo> zzresult = new PagedResult<LinkInfo>(LinkInfo.class, entries);
			result = zzresult;
			
			return result;
			
		} catch (IOException e) {			
			throw new StorageException(e);
		}
	}
	
	
	
	/**
	 * TLA simulation results come straight from the wrapped helper.
	 */
	@Override
	public List<TLASimulationInfo> getTLASimulationResults(String repositoryId) {
		return tmwbApiStubHelper.getTLASimulationResults(repositoryId);
	}
	
	
	
	/**
	 * Scores categories against SPSSML text. From here on the scoring and data-display requests
	 * use the key repository, not repositoryId; scoreConfig goes as JSON text, and a null reply or
	 * parse failure becomes InteractiveScoringAPIException.
	 */
	@Override
	public InteractiveScoringAPI.ScoreCategoriesResult scoreCategories(String repository, InteractiveScoringAPI.ScoreConfig scoreConfig, String spssml) throws InteractiveScoringAPIException {
		
		String resultJSON;
		
		ClientEmbeddedASDelegate delegator = getDelegate();
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "scoreCategories");
			w.field("repository", repository);
			w.field("scoreConfig", scoreConfig.toJSONObject().toString());
			w.field("spssml", spssml);			
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
		
		try {
			
			JSONObject entries = (JSONObject) JSON.parse(new String(resultJSON));			
			return new InteractiveScoringAPI.ScoreCategoriesResult(entries);
			
		} catch (NullPointerException e) {
			throw new InteractiveScoringAPIException(e);
		} catch (IOException e) {
			throw new InteractiveScoringAPIException(e);
		}		
		
	}
	
	
	
	/**
	 * catIDs are escaped and comma-joined in the collection's iteration order. The reply is an
	 * array of {"catScoreInfoTree":{...}} wrappers, each unwrapped into a CatScoreInfoTree in
	 * reply order.
	 */
	@Override
	public List<InteractiveScoringAPI.CatScoreInfoTree> getCategoryScoresFromIds(String repository, Collection<String> catIDs) throws InteractiveScoringAPIException  {
		
		String resultJSON;		
		ClientEmbeddedASDelegate delegator = getDelegate();
		
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "getCategoryScoresFromIds");
			w.field("repository", repository);
			w.field("catIDs", StringUtil.joinWithEscape(catIDs, ','));			
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
		
		try {
			
			JSONArray entries = (JSONArray) JSON.parse(resultJSON);		    	
			List<InteractiveScoringAPI.CatScoreInfoTree> result = new ArrayList<InteractiveScoringAPI.CatScoreInfoTree>();
			
	    	for (int i=0; i < entries.size(); i++) {
	    		JSONObject item = (JSONObject) entries.get(i);  	    		
	    		JSONObject jsonCatScoreInfoTree = (JSONObject) item.get("catScoreInfoTree");
	    		InteractiveScoringAPI.CatScoreInfoTree catScoreInfoTree = new InteractiveScoringAPI.CatScoreInfoTree(jsonCatScoreInfoTree);
	    		result.add(catScoreInfoTree);	    		
		    }
	    	
	    	return result;
			
		} catch (NullPointerException e) {
			throw new InteractiveScoringAPIException(e);
		} catch (IOException e) {
			throw new InteractiveScoringAPIException(e);
		}
		
		
	}
	
	
	
	/**
	 * Returns one page of documents matching the selected categories. The DataDisplayConfig is
	 * sent as JSON text under config and the selected ids as one escaped comma-joined string.
	 */
	@Override
	public PagedResult<DocInfoWithCats> getMatchingDocInfoForCategories(String repository, DataDisplayAPI.DataDisplayConfig config, List<String> userSelectedCatUIDs, int _pageNum, int _perPage) throws DataDisplayAPIException  {
		
		String resultJSON;	
		
		ClientEmbeddedASDelegate delegator = getDelegate();
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "getMatchingDocInfoForCategories");
			w.field("repository", repository);
			w.field("config", config.toJSONObject().toString());
			w.field("userSelectedCatUIDs", StringUtil.joinWithEscape(userSelectedCatUIDs, ','));			
			w.field("perPage", _perPage);
			w.field("pageNum", _pageNum);
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
		
		try {
				    	
			// The reply object becomes a PagedResult of DocInfoWithCats; a NullPointerException or
			// parser IOException is rethrown as DataDisplayAPIException.
			JSONObject entries = (JSONObject) JSON.parse(resultJSON);
			
			@SuppressWarnings("unchecked")
			PagedResult<DocInfoWithCats> result = new PagedResult<DocInfoWithCats>(DocInfoWithCats.class, entries);
			
    		return result;
		    
		} catch (NullPointerException e) {
			throw new DataDisplayAPIException(e);
		} catch (IOException e) {
			throw new DataDisplayAPIException(e);
		}
		
		
	}
	
	
	
	
	/**
	 * Sends the document ids as one escaped comma-joined string together with a single taDocFlag
	 * value. The reply is ignored, and "markDocuments: ok" is logged as soon as the call returns.
	 */
	@Override
	public void markDocuments(String projectName, List<String> taDocIds, String taDocFlag) throws DataDisplayAPIException  {	
		
		ClientEmbeddedASDelegate delegator = getDelegate();
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "markDocuments");
			w.field("repository", projectName);
			w.field("taDocIds", StringUtil.joinWithEscape(taDocIds, ','));			
			w.field("taDocFlag", taDocFlag);
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug("markDocuments: ok");
		
	}
	
	
	
	/**
	 * Same exchange as getMatchingDocInfoForCategories, except that the selection is one category
	 * uid plus a list of its descriptors.
	 */
	@Override
	public PagedResult<DocInfoWithCats> getMatchingDocInfoForDescriptors(String projectName, DataDisplayAPI.DataDisplayConfig config, String userSelectedCatUID, List<String> userSelectedDescriptors, int _pageNum, int _perPage) throws DataDisplayAPIException  {
		
		String resultJSON;	
		
		ClientEmbeddedASDelegate delegator = getDelegate();
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "getMatchingDocInfoForDescriptors");
			w.field("repository", projectName);
			w.field("config", config.toJSONObject().toString());
			w.field("userSelectedCatUID", userSelectedCatUID);
			w.field("userSelectedDescriptors", StringUtil.joinWithEscape(userSelectedDescriptors, ','));			
			w.field("perPage", _perPage);
			w.field("pageNum", _pageNum);
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
		
		try {
			
			JSONObject entries = (JSONObject) JSON.parse(resultJSON);
			
			@SuppressWarnings("unchecked")
			PagedResult<DocInfoWithCats> result = new PagedResult<DocInfoWithCats>(DocInfoWithCats.class, entries);
			
    		return result;
		    
		} catch (NullPointerException e) {
			throw new DataDisplayAPIException(e);
		} catch (IOException e) {
			throw new DataDisplayAPIException(e);
		}		
	}	
	
	
	
	/**
	 * Term-based document selection; termList may be any Collection and is joined in its iteration
	 * order before being sent.
	 */
	@Override
	public PagedResult<DocInfoWithCats> getMatchingDocInfoForTerms(String projectName, DataDisplayAPI.DataDisplayConfig config, Collection<String> termList, int _pageNum, int _perPage) throws DataDisplayAPIException  {
		
		String resultJSON;	
		
		ClientEmbeddedASDelegate delegator = getDelegate();
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "getMatchingDocInfoForTerms");
			w.field("repository", projectName);
			w.field("config", config.toJSONObject().toString());
			w.field("termList", StringUtil.joinWithEscape(termList, ','));			
			w.field("perPage", _perPage);
			w.field("pageNum", _pageNum);
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
		
		try {
			
			JSONObject entries = (JSONObject) JSON.parse(resultJSON);
			
			@SuppressWarnings("unchecked")
			PagedResult<DocInfoWithCats> result = new PagedResult<DocInfoWithCats>(DocInfoWithCats.class, entries);
			
    		return result;
		    
		} catch (NullPointerException e) {
			throw new DataDisplayAPIException(e);
		} catch (IOException e) {
			throw new DataDisplayAPIException(e);
		}		
	}
	
	
	
	/**
	 * Type-based selection with the same config, paging and reply handling as the term variant.
	 */
	@Override
	public PagedResult<DocInfoWithCats> getMatchingDocInfoForTypes(String projectName, DataDisplayAPI.DataDisplayConfig config, Collection<String> typeList, int _pageNum, int _perPage) throws DataDisplayAPIException  {
		
		String resultJSON;	
		
		ClientEmbeddedASDelegate delegator = getDelegate();
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "getMatchingDocInfoForTypes");
			w.field("repository", projectName);
			w.field("config", config.toJSONObject().toString());
			w.field("typeList", StringUtil.joinWithEscape(typeList, ','));			
			w.field("perPage", _perPage);
			w.field("pageNum", _pageNum);
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
		
		try {
			
			JSONObject entries = (JSONObject) JSON.parse(resultJSON);
			
			@SuppressWarnings("unchecked")
			PagedResult<DocInfoWithCats> result = new PagedResult<DocInfoWithCats>(DocInfoWithCats.class, entries);
			
    		return result;
		    
		} catch (NullPointerException e) {
			throw new DataDisplayAPIException(e);
		} catch (IOException e) {
			throw new DataDisplayAPIException(e);
		}		
	}
	
	
	
	/**
	 * TL-term selection; only the request name differs from getMatchingDocInfoForTerms.
	 */
	@Override
	public PagedResult<DocInfoWithCats> getMatchingDocInfoForTLTerms(String projectName, DataDisplayAPI.DataDisplayConfig config, Collection<String> termList, int _pageNum, int _perPage) throws DataDisplayAPIException  {
		
		String resultJSON;	
		
		ClientEmbeddedASDelegate delegator = getDelegate();
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "getMatchingDocInfoForTLTerms");
			w.field("repository", projectName);
			w.field("config", config.toJSONObject().toString());
			w.field("termList", StringUtil.joinWithEscape(termList, ','));			
			w.field("perPage", _perPage);
			w.field("pageNum", _pageNum);
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
		
		try {
			
			JSONObject entries = (JSONObject) JSON.parse(resultJSON);
			
			@SuppressWarnings("unchecked")
			PagedResult<DocInfoWithCats> result = new PagedResult<DocInfoWithCats>(DocInfoWithCats.class, entries);
			
    		return result;
		    
		} catch (NullPointerException e) {
			throw new DataDisplayAPIException(e);
		} catch (IOException e) {
			throw new DataDisplayAPIException(e);
		}		
	}
	
		
	
	/**
	 * TL-type selection; only the request name differs from getMatchingDocInfoForTypes.
	 */
	@Override
	public PagedResult<DocInfoWithCats> getMatchingDocInfoForTLTypes(String projectName, DataDisplayAPI.DataDisplayConfig config, Collection<String> typeList, int _pageNum, int _perPage) throws DataDisplayAPIException  {
		
		String resultJSON;	
		
		ClientEmbeddedASDelegate delegator = getDelegate();
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "getMatchingDocInfoForTLTypes");
			w.field("repository", projectName);
			w.field("config", config.toJSONObject().toString());
			w.field("typeList", StringUtil.joinWithEscape(typeList, ','));			
			w.field("perPage", _perPage);
			w.field("pageNum", _pageNum);
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
		
		try {
			
			JSONObject entries = (JSONObject) JSON.parse(resultJSON);
			
			@SuppressWarnings("unchecked")
			PagedResult<DocInfoWithCats> result = new PagedResult<DocInfoWithCats>(DocInfoWithCats.class, entries);
			
    		return result;
		    
		} catch (NullPointerException e) {
			throw new DataDisplayAPIException(e);
		} catch (IOException e) {
			throw new DataDisplayAPIException(e);
		}		
	}
	
			
	
	/**
	 * Lists the concepts found in one document. taDocId is sent as a long under the key idoc.
	 */
	@Override
	public List<TermInfo> getConceptsInDoc(String projectName, long taDocId) throws DataDisplayAPIException  {
		
		String resultJSON;	
		
		ClientEmbeddedASDelegate delegator = getDelegate();
		
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "getConceptsInDoc");
			w.field("repository", projectName);
			w.field("idoc", taDocId);
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
		
	    // The list is created before parsing, so an empty reply array returns an empty list; each
	    // element must wrap its data under terminfo, as in [{"terminfo":{...}}], and is turned
	    // into a TermInfo.
	    List<TermInfo> result = new ArrayList<TermInfo>();
	    
		try {
			
			JSONArray entries = (JSONArray) JSON.parse(resultJSON);		    	
	    	
	    	for (int i=0; i < entries.size(); i++) {
	    		JSONObject item = (JSONObject) entries.get(i);  	    		
	    		JSONObject jsonTermInfo = (JSONObject) item.get("terminfo");
	    		TermInfo termInfo = new TermInfo(jsonTermInfo);
	    		result.add(termInfo);	    		
		    }	    	    	
	    		    	
		    return result;
		    
		} catch (NullPointerException e) {
			throw new DataDisplayAPIException(e);
		} catch (IOException e) {
			throw new DataDisplayAPIException(e);
		}		
	}	
	
	
	
	/**
	 * Same exchange as getConceptsInDoc with request getTLsInDoc; each reply element is read from
	 * its tlainfo key and turned into a TLAInfo.
	 */
	@Override
	public List<TLAInfo> getTLsInDoc(String projectName, long taDocId) throws DataDisplayAPIException  {
		
		String resultJSON;	
		
		ClientEmbeddedASDelegate delegator = getDelegate();
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "getTLsInDoc");
			w.field("repository", projectName);
			w.field("idoc", taDocId);
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
		
	    List<TLAInfo> result = new ArrayList<TLAInfo>();
	    
		try {
			
			JSONArray entries = (JSONArray) JSON.parse(resultJSON);		    	
	    	
	    	for (int i=0; i < entries.size(); i++) {
	    		JSONObject item = (JSONObject) entries.get(i);  	    		
	    		JSONObject jsonTLAInfo = (JSONObject) item.get("tlainfo");
	    		TLAInfo tlaInfo = new TLAInfo(jsonTLAInfo);
	    		result.add(tlaInfo);	    		
		    }	    	    	
	    		    	
		    return result;
		    
		} catch (NullPointerException e) {
			throw new DataDisplayAPIException(e);
		} catch (IOException e) {
			throw new DataDisplayAPIException(e);
		}		
	}
	
	
	
	/**
	 * Returns the reply text unparsed, with the selected terms escaped and comma-joined and the
	 * document given under idoc. The getDocumentTextFor methods that follow differ only in request
	 * name and in the key carrying the selection.
	 */
	@Override
	public String getDocumentTextForTerms(String projectName, List<String> userSelectedTerms, long taDocId) throws DataDisplayAPIException  {
		
		String resultJSON;	
		
		ClientEmbeddedASDelegate delegator = getDelegate();
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "getDocumentTextForTerms");
			w.field("repository", projectName);
			w.field("userSelectedTerms", StringUtil.joinWithEscape(userSelectedTerms, ','));			
			w.field("idoc", taDocId);
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);

	    return resultJSON;
		    
	}
	
	
	
	/**
	 * Type-based variant; the selection goes under userSelectedTypes and the reply is returned
	 * raw.
	 */
	@Override
	public String getDocumentTextForTypes(String projectName, List<String> userSelectedTypes, long taDocId) throws DataDisplayAPIException  {
		
		String resultJSON;	
		
		ClientEmbeddedASDelegate delegator = getDelegate();
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "getDocumentTextForTypes");
			w.field("repository", projectName);
			w.field("userSelectedTypes", StringUtil.joinWithEscape(userSelectedTypes, ','));			
			w.field("idoc", taDocId);
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);

	    return resultJSON;
		    
	}
	
	
	
	/**
	 * TL-term variant, sharing the userSelectedTerms key with getDocumentTextForTerms.
	 */
	@Override
	public String getDocumentTextForTLTerms(String projectName, List<String> userSelectedTerms, long taDocId) throws DataDisplayAPIException  {
		
		String resultJSON;	
		
		ClientEmbeddedASDelegate delegator = getDelegate();
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "getDocumentTextForTLTerms");
			w.field("repository", projectName);
			w.field("userSelectedTerms", StringUtil.joinWithEscape(userSelectedTerms, ','));			
			w.field("idoc", taDocId);
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);

	    return resultJSON;
		    
	}

	

	/**
	 * TL-type variant, sharing the userSelectedTypes key with getDocumentTextForTypes.
	 */
	@Override
	public String getDocumentTextForTLTypes(String projectName, List<String> userSelectedTypes, long taDocId) throws DataDisplayAPIException  {
		
		String resultJSON;	
		
		ClientEmbeddedASDelegate delegator = getDelegate();
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "getDocumentTextForTLTypes");
			w.field("repository", projectName);
			w.field("userSelectedTypes", StringUtil.joinWithEscape(userSelectedTypes, ','));			
			w.field("idoc", taDocId);
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);

	    return resultJSON;
		    
	}
	
	
	
	/**
	 * Category-based variant; the selected uids go under userSelectedCatUIDs.
	 */
	@Override
	public String getDocumentTextForCategories(String projectName, List<String> userSelectedCatUIDs, long taDocId) throws DataDisplayAPIException  {
		
		String resultJSON;	
		
		ClientEmbeddedASDelegate delegator = getDelegate();
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "getDocumentTextForCategories");
			w.field("repository", projectName);
			w.field("userSelectedCatUIDs", StringUtil.joinWithEscape(userSelectedCatUIDs, ','));			
			w.field("idoc", taDocId);
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);

	    return resultJSON;
		    
	}
	
	
	
	/**
	 * Descriptor-based variant; unlike getMatchingDocInfoForDescriptors it sends no category uid,
	 * only the descriptors.
	 */
	@Override
	public String getDocumentTextForDescriptors(String projectName, List<String> userSelectedDescriptors, long taDocId) throws DataDisplayAPIException  {
		
		String resultJSON;	
		
		ClientEmbeddedASDelegate delegator = getDelegate();
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "getDocumentTextForDescriptors");
			w.field("repository", projectName);
			w.field("userSelectedDescriptors", StringUtil.joinWithEscape(userSelectedDescriptors, ','));			
			w.field("idoc", taDocId);
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);

	    return resultJSON;
		    
	}
	
	
	
	/**
	 * Returns one page of category web table rows for the selected categories. The sort config
	 * goes as JSON text under config, and a null reply or parse failure becomes
	 * InteractiveScoringAPIException.
	 */
	@Override
	public PagedResult<CategoryWebTableRow> getCategoryWebInfoForCategories(String projectName, InteractiveScoringAPI.CategoryWebTableSortConfig sortConfig, List<String> userSelectedCatUIDs, int _pageNum, int _perPage) throws InteractiveScoringAPIException  {
		
		String resultJSON;	
		
		ClientEmbeddedASDelegate delegator = getDelegate();
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "getCategoryWebInfoForCategories");
			w.field("repository", projectName);
			w.field("config", sortConfig.toJSONObject().toString());
			w.field("userSelectedCatUIDs", StringUtil.joinWithEscape(userSelectedCatUIDs, ','));			
			w.field("perPage", _perPage);
			w.field("pageNum", _pageNum);
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
		
		try {
			
			JSONObject entries = (JSONObject) JSON.parse(resultJSON);
			
			@SuppressWarnings("unchecked")
			PagedResult<CategoryWebTableRow> result = new PagedResult<CategoryWebTableRow>(CategoryWebTableRow.class, entries);
			
    		return result;
		    
		} catch (NullPointerException e) {
			throw new InteractiveScoringAPIException(e);
		} catch (IOException e) {
			throw new InteractiveScoringAPIException(e);
		}		
	}
	
	
	
	/**
	 * Descriptor-based counterpart of getCategoryWebInfoForCategories: one category uid plus its
	 * selected descriptors, with the same paging and reply handling.
	 */
	@Override
	public PagedResult<CategoryWebTableRow> getCategoryWebInfoForDescriptors(String projectName, InteractiveScoringAPI.CategoryWebTableSortConfig sortConfig, String userSelectedCatUID, List<String> userSelectedDescriptors, int _pageNum, int _perPage) throws InteractiveScoringAPIException  {
		
		String resultJSON;	
		
		ClientEmbeddedASDelegate delegator = getDelegate();
		JsonWriter	w = new JsonWriter(false);
		w.openObject();
			w.field("request", "getCategoryWebInfoForDescriptors");
			w.field("repository", projectName);
			w.field("config", sortConfig.toJSONObject().toString());
			w.field("userSelectedCatUID", userSelectedCatUID);
			w.field("userSelectedDescriptors", StringUtil.joinWithEscape(userSelectedDescriptors, ','));			
			w.field("perPage", _perPage);
			w.field("pageNum", _pageNum);
		w.closeObject();
		
		String requestJSON = w.toString();
	    LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
	    resultJSON = delegator.synchronousCall(requestJSON);
	    LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
		
		try {
			
			JSONObject entries = (JSONObject) JSON.parse(resultJSON);
			
			@SuppressWarnings("unchecked")
			PagedResult<CategoryWebTableRow> result = new PagedResult<CategoryWebTableRow>(CategoryWebTableRow.class, entries);
			
    		return result;
		    
		} catch (NullPointerException e) {
			throw new InteractiveScoringAPIException(e);
		} catch (IOException e) {
			throw new InteractiveScoringAPIException(e);
		}
		
	}
	
	
		
	/**
	 * Joins the link types into a comma separated list, escaping each entry.
	 *
	 * @param llinktypes the llinktypes
	 * @return the string
	 */
	private String LinksToList(Set<LinkType> llinktypes) {
		
		// Appends each escaped entry, putting a comma before every entry except the first, so two
		// types A and B produce escape(A) + "," + escape(B). An empty set gives "", and the order
		// follows the set's iteration order.
		String result="";
		
		for (LinkType link : llinktypes) {
			if (result.isEmpty()==false) result=result + ",";  
			result=result+StringUtil.escape(link.toString(), ',');
		}
		
		return result;
	}
	
	
}
