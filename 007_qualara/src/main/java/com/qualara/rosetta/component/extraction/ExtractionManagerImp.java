/*
 * Runs concept extraction and build-links jobs for one application session and caches one page at
 * a time of the results (types, terms, pseudo terms and synonym links) for the extraction and TLA
 * tables. extract and buildLinks each start an LMExtractionProcess thread. That thread sends the
 * generated input and settings to the session's server helper. On success it reloads page 1 of
 * types and terms and refreshes categories and TLA views. Every state change goes through
 * fireExtractionChangeEvent, which first updates this object's own fState and then notifies
 * registered listeners. Paging models call back into pageChangeRequested, which re-queries the
 * server for the requested page and replaces the cached maps. Most query methods return at once
 * while fState is StateEmpty.
 */
package com.qualara.rosetta.component.extraction;

import com.ibm.spss.textanalytics.Anchor;
import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.StorageException;
import com.ibm.spss.textanalytics.TLAInfo;
import com.ibm.spss.textanalytics.TermInfo;
import com.ibm.spss.textanalytics.TopMostFreqConfig;
import com.ibm.spss.textanalytics.extractor.XtrTopMostFreqConfig;
import com.ibm.spss.textanalytics.tla.TLATopMostFreqConfig;
import com.qualara.ae.client.meta.ExecutionListener;
import com.qualara.ae.client.meta.ExecutionResults;
import com.qualara.ae.client.meta.Progress;
import com.qualara.copyright.Copyright;
import com.qualara.rosetta.TLATopMostFreqConfigHelper;
import com.qualara.rosetta.component.CategoryView;
import com.qualara.rosetta.component.ClusterSettings;
import com.qualara.rosetta.component.ClusterView;
import com.qualara.rosetta.component.ExtractionException;
import com.qualara.rosetta.component.ExtractionFilterSettings;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.ExtractionSettings;
import com.qualara.rosetta.component.LiteralFilter;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.MatchedPattern;
import com.qualara.rosetta.component.MatchedTextConditionEnum;
import com.qualara.rosetta.component.TLAFilterSettings;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.category.classifier.ClassificationSpec;
import com.qualara.rosetta.component.category.classifier.ExtendClassifierSpec;
import com.qualara.rosetta.component.category.classifier.FrequencyClassifierSpec;
import com.qualara.rosetta.component.category.classifier.LinguisticClassifierSpec;
import com.qualara.rosetta.component.event.ExtractionChangeEvent;
import com.qualara.rosetta.component.event.ExtractionListener;
import com.qualara.rosetta.component.event.ExtractionProgressEvent;
import com.qualara.rosetta.component.event.ExtractionProgressListener;
import com.qualara.rosetta.component.spssml.SPSSMLBean;
import com.qualara.rosetta.component.surveydata.core.model.DataException;
import com.qualara.rosetta.component.surveydata.core.model.IColumnMetaData;
import com.qualara.rosetta.component.surveydata.core.model.IDataModel;
import com.qualara.rosetta.component.textmodel.TextModelManager;
import com.qualara.rosetta.component.util.PagingModel;
import com.qualara.rosetta.component.util.PagingModelSupport;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.ClemNode;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.session.ViewDataSelectionModel;
import com.qualara.rosetta.session.model.SPSSMLSelectionModel;
import com.qualara.rosetta.session.model.TLAModel;
import com.qualara.rosetta.session.model.TLATermModel;
import com.qualara.rosetta.session.model.TLATypeModel;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.spssml.SPSSMLConceptBean;
import com.qualara.rosetta.ui.MainWindowFrame;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UIProject;
import com.qualara.rosetta.ui.UISession;
import com.qualara.rosetta.ui.model.TableSorter;
import com.qualara.rosetta.ui.panel.Extract.ExtractPanel;
import com.qualara.rosetta.ui.panel.Extract.ExtractionDisplayType;
import com.qualara.rosetta.ui.panel.Extract.ExtractionTable;
import com.qualara.rosetta.ui.panel.PagingPanel;
import com.qualara.rosetta.ui.panel.Rules.components.DefaultTermsHashMap;
import com.qualara.rosetta.ui.panel.Rules.components.DefaultTypesHashMap;
import com.qualara.rosetta.ui.panel.conceptMap.ConcepMapIndexSettingsDialog;
import com.qualara.rosetta.ui.panel.tla.TLAConceptTable;
import com.qualara.rosetta.ui.panel.tla.TLAConceptTablePanel;
import com.qualara.tmwb.db2lm.LMInputGenerator;
import com.qualara.tmwb.exceptions.BadPropertiesFileException;
import com.qualara.tmwb.exceptions.GenerateTypeCodeException;
import com.qualara.tmwb.exceptions.MatchTypeALLException;
import com.qualara.tmwb.exceptions.NoProjectFoundException;
import com.qualara.tmwb.exceptions.NoPropertiesFileException;
import com.qualara.tmwb.exceptions.UnexpectedMatchingType;
import com.qualara.util.ResourceUtil;
import com.qualara.util.io.FileUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JOptionPane;

import org.apache.commons.lang.WordUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Copyright(
		"\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\n"
		+ "Example Products: Text Analytics\r\n\r\n"
		+ "(C) Copyright Example Corp. 2003, 2011\r\n\r\n"
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
		+ "GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ExtractionManagerImp implements ExtractionManager, ExtractionListener, ExtractionProgressListener,
		PagingModel.MoveHandler {

	private static Logger logger = LogManager.getLogger(ExtractionManagerImp.class.getName());

	/** Document origin identifier for STAFS documents */
	public static final String STAFS_DOC = "4";
	/** Document origin identifier for ALL other documents */
	public static final String OTHER_DOC = "0";
	/** Prefix marking an encoded server message */
	public static final String SERVER_MESSAGE = "SERVER_MESSAGE";

	static public final int SLEEP_MILLISECONDS = 3000;

	static public final int GC_ITERATIONS = 25;

	/**
	 * Same number that getExtractionErrorMsg matches literally to show the localised
	 * pattern-matcher initialisation message.
	 */
	private static final int PTNMATCHER_INITIALISATION_ERROR = 1115;

	/**
	 * Plain values kept for callers through getProp/setProp and getOrigin/setOrigin; both start
	 * empty and dispose sets them to null.
	 */
	private String _sProp = "";
	private String _sOrigin = "";

	/**
	 * Reset to false at the start of every extract and buildLinks run; otherwise it is only read
	 * and written through its getter and setter.
	 */
	private boolean fSkipExtraction = false;

	/**
	 * Starts true and is set true again by clearExtractionData. It becomes false in onSuccess
	 * after a full extraction, in the reuse path of run and in unbeanifyCompleted. The run thread
	 * reads it after launchExtraction returns to decide whether results should be reloaded.
	 */
	private boolean extractionNeeded = true;
	/**
	 * Set through setExtractionInvalid when a full extraction is cancelled or fails. It is cleared
	 * whenever extractionNeeded is set to false.
	 */
	private boolean extractionInvalid = false;
	/**
	 * When true and the settings ask to reuse extraction results, run attaches to the existing
	 * server session instead of launching a new extraction.
	 */
	private boolean fFirstExtraction = false;
	/**
	 * Starts true. It is cleared in onSuccess after a build-links run, or after an extraction that
	 * also built the concept map index. buildLinks(ClassificationSpec) skips the server run only
	 * when this is false and the server helper also reports that no build is needed.
	 */
	private boolean bGenerateLinksNeeded = true;

	private static ResourceBundle bundle = ResourceUtil.loadBundle("com.qualara.rosetta.resources.component.ExtractionBundle");

	/**
	 * Set at the start of each run to the project's name, or to the fixed text "Project NoName"
	 * when no application is registered for the id.
	 */
	String fProjectName;
	/**
	 * Set once in the constructor. createXMLFile uses it for both the XML declaration and the
	 * writer's charset, so the two always agree.
	 */
	private String fXMLEncoding;
	/**
	 * The most recent run thread. It is replaced on each extract or buildLinks call, and set to
	 * null by cancel(int) and dispose. Its isExtractionPerformed flag decides whether change
	 * events move fState.
	 */
	private LMExtractionProcess fExtractionProcess;
	private int applicationID;
	private Session session;
	/**
	 * Holds one of the three State constants. Through extractionEventNotification it moves Empty
	 * to Updating on EXTRACTION_STARTED, to Done on COMPLETED or FAILED, and back to Empty on
	 * CANCELLED. setExtractionInvalid and the run thread's cancel also reset it to Empty.
	 */
	private int fState = StateEmpty;
	/**
	 * Holds whatever map was passed to setConceptInfo and is returned unchanged by getConceptInfo;
	 * dispose clears it.
	 */
	protected Map<String, SPSSMLConceptBean> _conceptNametoConceptBean = null;

	// counters for concept/type info
	protected long _frequencyTotal = 0;
	/**
	 * Document counters filled in by outside callers through their setters; nothing in this class
	 * computes them.
	 */
	protected int _documentsTotal = 0;
	protected int _documentsSkipped = 0;
	protected int _nbTermsTotal = 0;
	protected int _nbTermsSeen = 0;

	/**
	 * Total counts reported by the server for the last term and type queries. Because only one
	 * page is cached, these can be larger than fTerms.size() or fTypes.size().
	 */
	private int nbTerms = 0;
	private int nbTypes = 0;

	// TLA model
	private TLAModel tlaModel = new TLAModel();
	private TLATermModel tlaTermModel = new TLATermModel();
	private TLATypeModel tlaTypeModel = new TLATypeModel();

	SPSSMLSelectionModel sPSSMLSelectionModel;
	// list of types, keyed by type name
	private Map<String, Type> fTypes;
	/**
	 * Keyed by lower-cased term content and holds only the current page after getTerms.
	 * getThisTerm and getTerm lower-case their key; isLeadTerm(String) and the fallback in
	 * getLeadTerm use the key as given.
	 */
	private Map<String, Term> fTerms;
	// list of pseudo terms
	private Map<String, Term> fPseudoTerms;
	/**
	 * Lower-cased lead term to its follow terms in their original case. Entries are added by
	 * addFollowTermsToSynonymMap as term pages load and are removed only by clearExtractionData,
	 * so they build up across pages.
	 */
	protected Map<String, java.util.List<String>> beanToSynonymMap = new HashMap<String, java.util.List<String>>();
	/**
	 * Lower-cased follow term to lower-cased lead term; getLeadTerm reads it to go from a synonym
	 * to its lead term.
	 */
	protected Map synonymToLeadTermMap = new HashMap<String, String>();

	/**
	 * Cleared along with the rest of the extraction data, and set to null on dispose.
	 */
	private Set oldCategoryBaseFilters = new HashSet();
	private Set newCategoryBaseFilters = new HashSet();

	/**
	 * Built lazily, and always together, by createRulesHashMaps. clearExtractionData clears and
	 * nulls both, so the next getter call builds them again from the current data.
	 */
	private DefaultTermsHashMap fTermHashMap;
	private DefaultTypesHashMap fTypesHashMap;

	/**
	 * Insertion-ordered sets: listeners are told in registration order, and adding the same
	 * listener twice has no effect.
	 */
	private Set<ExtractionListener> fExtractionListeners = new LinkedHashSet<ExtractionListener>();
	private Set<ExtractionListener> fBuildLinksListeners = new LinkedHashSet<ExtractionListener>();
	/**
	 * A list rather than a set, so a listener added twice is told twice, and one remove takes out
	 * only one of the entries.
	 */
	private List<ExtractionProgressListener> fExtractionProgressListeners = new LinkedList<ExtractionProgressListener>();

	/**
	 * Maps each internal id written by createXMLFile ("0", "1", ...) back to the document's own
	 * id. It is rebuilt from scratch on every call.
	 */
	private HashMap<String, String> fInternalIdMapping = null;
	/**
	 * Last internal id handed out; -1 means none yet, so the first document gets "0".
	 */
	int fInternalIdTop = -1;

	/**
	 * All paging models use this object as their move handler and take their page sizes from UI
	 * preferences. They stay null when no preferences exist.
	 */
	private PagingModel termPagingModel;
	private PagingModel typePagingModel;
	private PagingModel docPagingModel;

	private PagingModel tlaTermPagingModel;
	private PagingModel tlaDocPagingModel;

	private static final int StateEmpty = 0;
	private static final int StateUpdating = 1;
	private static final int StateExtractionDone = 2;

	/**
	 * Creates the paging models only when UI preferences are available. Otherwise the paging
	 * getters return null, and getTermCount and getTypeCount cannot be used.
	 */
	public ExtractionManagerImp(Session session, int applicationID) {
		this.session = session;
		this.applicationID = applicationID;

		UIPreferences uiPrefs = BasicApplication.getUIPreferences();
		if (uiPrefs != null) {
			termPagingModel = new PagingModelSupport(this, uiPrefs.getIntegerPreference("PageExtractionSize").intValue());
			typePagingModel = new PagingModelSupport(this, uiPrefs.getIntegerPreference("PageExtractionSize").intValue());

			docPagingModel = new PagingModelSupport(this, uiPrefs.getIntegerPreference("PageDataSize").intValue());

			tlaTermPagingModel = new PagingModelSupport(this, uiPrefs.getIntegerPreference("PageTextLinkSize")
					.intValue());
			tlaDocPagingModel = new PagingModelSupport(this, uiPrefs.getIntegerPreference("PageDataSize").intValue());
		}

		// The maps must exist before clearExtractionData below, because it calls clear on fTypes
		// and fTerms without a null check.
		fTypes = new HashMap<String, Type>();
		fTerms = new HashMap<String, Term>();
		fPseudoTerms = new HashMap<String, Term>();
		fState = StateEmpty;
		fExtractionProcess = null;
		UIApp.getApplication(this.applicationID);

		fInternalIdMapping = new HashMap<String, String>();
		fInternalIdTop = -1;
		clearExtractionData();

		// Every XML file this manager writes uses this encoding, both in its declaration and in
		// its byte output.
		fXMLEncoding = "UTF-8";
		LogManager.getLogger(getClass().getName()).debug("Will use XML encoding " + fXMLEncoding);
	}

	@Override
	public PagingModel getTermPagingModel() {
		return termPagingModel;
	}

	@Override
	public PagingModel getTypePagingModel() {
		return typePagingModel;
	}

	@Override
	public PagingModel getDocPagingModel() {
		return docPagingModel;
	}

	@Override
	public PagingModel getTLATermPagingModel() {
		return tlaTermPagingModel;
	}

	@Override
	public PagingModel getTLADocPagingModel() {
		return tlaDocPagingModel;
	}

	@Override
	public void pageChangeRequested(PagingModel pagingModel, int page) {
		Session session = BasicApplication.getSession(applicationID);
		String projectName = session.getASProtoHelper().getASProjectForTAUI();
		if (pagingModel == getTermPagingModel()) {
			getTerms(page);
		} else if (pagingModel == getTypePagingModel()) {
			getTypes(page);
		} else if (pagingModel == getTLATermPagingModel()) {
			// A null type set makes getTLATerms reuse the types of the current TLA term model.
			getTLATerms(null, page);
		} else if (pagingModel == getDocPagingModel()) {
			getDocs(projectName, page);
		}
	}

	public SPSSMLSelectionModel getSPSSMLSelectionModel() {
		return sPSSMLSelectionModel;
	}

	public void setSPSSMLSelectionModel(SPSSMLSelectionModel sPSSMLSelectionModel) {
		this.sPSSMLSelectionModel = sPSSMLSelectionModel;
	}

	@Override
	public boolean isLeadTerm(Term term) {
		boolean found = false;
		if (fTerms.get(term.getContent().toLowerCase()) != null) {
			found = true;
			return found;
		}
		return found;
	}

	/**
	 * Uses the string as the key unchanged. Since fTerms keys are lower-cased, a mixed-case
	 * argument never matches.
	 */
	public boolean isLeadTerm(String term) {
		boolean found = false;
		if (fTerms.get(term) != null) {
			found = true;
			return found;
		}
		return found;
	}

	/**
	 * Determine whether buildLinks process is needed for this projec
	 * 
	 * @return true if BuildLinks needs to be run
	 */
	@Override
	public boolean isGenerateLinksNeeded() {
		return bGenerateLinksNeeded;
	}

	/**
	 * Indicate whether buildLinks process is needed.
	 */
	@Override
	public void setGenerateLinksNeeded(boolean b) {
		bGenerateLinksNeeded = b;
	}

	/**
	 * Returns a number of milliseconds, the sleep period between requests for
	 * status; the period grows with the running time.
	 * 
	 * @param currentime
	 *            time in seconds that the extraction process has been running.
	 * @return the sleep period in milliseconds
	 */
	public static long getRunTimeSeconds(long currentime) {
		long sleepPeriod;

		if (currentime < 60) {
			sleepPeriod = 3000;
		} else if (currentime >= 60 & currentime < 300) {
			sleepPeriod = 5000;
		} else if (currentime >= 300 & currentime < 600) {
			sleepPeriod = 10000;
		} else {
			sleepPeriod = 30000;
		}

		return sleepPeriod;
	}

	/**
	 * If a server thread emits an exception/message, it will be
	 * encoded; we need to decode it under UTF8 before putting it on the UI
	 */

	public static String localiseServerMessage(String message) {

		try {
			if (message.startsWith(SERVER_MESSAGE)) {
				// break it into pieces first, based on \t

				String[] messageComponents = message.split("\t");
				// A prefixed message with no tab has a single component and is returned as it is.
				// With exactly two components, the key is looked up with an empty argument array.
				if (messageComponents.length > 1) {
					String[] messageArgs = new String[messageComponents.length - 2];

					for (int i = 0; i < messageArgs.length; i++) {
						// Arguments start at index 2, after the marker and the key. Each is turned
						// into bytes in the platform default charset and decoded again as UTF-8.
						messageArgs[i] = new String(messageComponents[i + 2].getBytes(), "UTF-8");
					}

					message = UILocale.getMessage(messageComponents[1], messageArgs);
				}
			} else {
				// otherwise, we have an exception put in there by a server
				// thread; it needs to be decoded here under UTF8
				message = new String(message.getBytes(), "UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			LogManager.getLogger(ExtractionManagerImp.class.getName()).debug("", e);
		}

		return message;

	}

	@Override
	public boolean checkForTLAExtraction() {
		if (!UIApp.getBuilderAPi(applicationID).getProject().isTLA()) { // builder does not use TLA patterns
			Object[] options = { UILocale.getLabel("ExtractPanel.Extract"),
					UILocale.getLabel("OptionDialog.Cancel") };

			int n = JOptionPane.showOptionDialog(UIApp.getDialogFrame(applicationID),
					UILocale.getLabel("ExtractPanel.noTLAPatterns"), UILocale.getLabel("ExtractPanel.noTALPatternsFound"),
					JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);

			if (n != JOptionPane.YES_OPTION)
				return false;
		}
		return true;
	}

	protected Map<String, String> getInternalIdMapping() {
		return fInternalIdMapping;
	}

	/** Extraction settings */
	ExtractionSettings extractionSettings = new ExtractionSettings();

	/** Default filter settings */
	ExtractionFilterSettings extractionFilterSettings = new ExtractionFilterSettings();

	private TLAFilterSettings tlaFilterSettings = new TLAFilterSettings();

	/** Execution ID of the current server run */
	private String executionId;

	@Override
	public TLAModel getTLAModel() {
		return tlaModel;
	}

	@Override
	public TLATermModel getTLATermModel() {
		return tlaTermModel;
	}

	@Override
	public TLATypeModel getTLATypeModel() {
		return tlaTypeModel;
	}

	public String getSessionID() {
		// Returns the extract server session id of the application's session, or null when that
		// session has none.
		String temp = BasicApplication.getApplication(applicationID).getSession().getExtractServerSessionID();
		if (temp != null) {
			return temp;
		}
		return null;
	}

	/**
	 * Eight bytes per long (64 / 8).
	 */
	private final static int LONG_BYTES = (Long.SIZE / Byte.SIZE);

	/**
	 * Reads the bytes little-endian: byte i is shifted left by 8*i. For example, {0x01, 0x02, 0,
	 * 0, 0, 0, 0, 0} gives 0x0201 = 513. A null array returns -1.
	 */
	public static long bytesToLong(final byte[] checksumToBytes) {
		if (checksumToBytes != null) {
			long checksum = 0;
			// The length check runs only with assertions enabled. Without it, an array shorter
			// than eight bytes throws ArrayIndexOutOfBoundsException, and bytes past the eighth
			// are ignored.
			assert (checksumToBytes.length == LONG_BYTES);

			for (int i = 0; i < LONG_BYTES; i++) {
				byte byteAsLong = checksumToBytes[i];
				// Masking with 0xffL stops negative bytes from sign-extending: the byte 0xFF adds
				// 0xFF to its slot, not -1 across the whole long.
				checksum |= ((byteAsLong) & 0xffL) << (8 * i);
			}
			return checksum;
		}
		return -1;

	}

	/**
	 * The inverse of bytesToLong: the lowest byte comes first. For example, 513 gives {1, 2, 0, 0,
	 * 0, 0, 0, 0}, and bytesToLong turns that back into 513.
	 */
	public static byte[] longToBytes(final long checksum) {
		byte[] checksumToBytes = new byte[LONG_BYTES];

		long checksumCopy = checksum;
		for (int i = 0; i < LONG_BYTES; i++) {

			// The cast keeps only the low 8 bits. Because of that, the sign bits brought in by the
			// signed shift below never reach the output.
			checksumToBytes[i] = (byte) checksumCopy;
			checksumCopy >>= 8;
		}
		return checksumToBytes;
	}

	/**
	 * Get the skip extraction indicator.
	 * 
	 * @return boolean - skip extraction
	 */
	public boolean getSkipExtraction() {
		return fSkipExtraction;
	}

	/**
	 * Set the skip extraction indicator.
	 * 
	 * @param choice
	 *            skip extraction
	 */
	public void setSkipExtraction(boolean choice) {
		fSkipExtraction = choice;
	}

	public DefaultTermsHashMap getTermHashMap() {
		// Building the term map also rebuilds the types map, because createRulesHashMaps always
		// replaces both.
		if (null == fTermHashMap) {
			createRulesHashMaps();
		}
		return fTermHashMap;
	}

	public DefaultTypesHashMap getTypesHashMap() {
		if (null == fTypesHashMap) {
			createRulesHashMaps();
		}
		return fTypesHashMap;
	}

	/**
	 * Empties the map if it exists, or creates it if dispose or another path set it to null.
	 */
	public void clearTypeMap() {
		if (fTypes != null) {
			fTypes.clear();
		} else {
			fTypes = new HashMap<String, Type>();
		}
	}

	@Override
	public void addListener(ExtractionListener listener) {

		// Registration order is kept, and adding a listener that is already present changes
		// nothing.
		synchronized (fExtractionListeners) {
			if (fExtractionListeners != null) {
				fExtractionListeners.add(listener);
			}
		}
	}

	@Override
	public void addBuildLinksListener(ExtractionListener listener) {
		synchronized (fBuildLinksListeners) {
			if (fBuildLinksListeners != null) {
				fBuildLinksListeners.add(listener);
			}
		}
	}

	@Override
	public void addProgressListener(ExtractionProgressListener listener) {
		synchronized (fExtractionProgressListeners) {
			// Duplicates are allowed here, so the same listener can receive each progress event
			// more than once.
			fExtractionProgressListeners.add(listener);
		}
	}

	@Override
	public void removeListener(ExtractionListener listener) {

		synchronized (fExtractionListeners) {
			fExtractionListeners.remove(listener);
		}
	}

	@Override
	public void removeBuildLinksListener(ExtractionListener listener) {
		synchronized (fBuildLinksListeners) {
			fBuildLinksListeners.remove(listener);
		}
	}

	@Override
	public void removeProgressListener(ExtractionProgressListener listener) {

		synchronized (fExtractionProgressListeners) {
			if (fExtractionProgressListeners != null) {
				fExtractionProgressListeners.remove(listener);
			}
		}
	}

	/**
	 * Runs on the caller's thread, which during a run is the run thread, not the event dispatch
	 * thread. This object's own handler runs first, so listeners already see the new fState; for
	 * example, isExtractionProcessDone is true when COMPLETED arrives.
	 */
	public void fireExtractionChangeEvent(ExtractionChangeEvent evt) {

		extractionEventNotification(evt);

		ExtractionChangeEvent finalEvt = evt;

		// A listener may remove itself while it is told (the progress dialog does), so these
		// listeners are told from a copy of the set.
		synchronized (fExtractionListeners) {
			for (Iterator listeners = new ArrayList<ExtractionListener>(fExtractionListeners).iterator(); listeners.hasNext();) {
				ExtractionListener listener = (ExtractionListener) listeners.next();
				listener.extractionEventNotification(finalEvt);
			}
		}

		// This set is iterated directly, not through a copy, so a build-links listener must not
		// add or remove itself while being notified; doing so would throw
		// ConcurrentModificationException.
		synchronized (fBuildLinksListeners) {
			for (Iterator listeners = fBuildLinksListeners.iterator(); listeners.hasNext();) {
				ExtractionListener listener = (ExtractionListener) listeners.next();
				listener.extractionEventNotification(finalEvt);
			}
		}

	}

	/**
	 * Same order as change events: the manager's own handler runs first, then a copy of the
	 * listener list is walked so a listener can remove itself while being told.
	 */
	private void fireExtractionProgressEvent(ExtractionProgressEvent evt) {

		extractionProgressEventNotification(evt);
		synchronized (fExtractionProgressListeners) {
			for (Iterator listeners = new ArrayList<ExtractionProgressListener>(fExtractionProgressListeners).iterator(); listeners.hasNext();) {
				ExtractionProgressListener listener = (ExtractionProgressListener) listeners.next();
				listener.extractionProgressEventNotification(evt);
			}
		}
	}

	/**
	 * Create the XML file that will be used for the extraction process. This
	 * method will throw an IOexception if an I/O error occurs while creating
	 * the XML content.
	 * <p>
	 * Each document is written with a generated internal identifier; the
	 * mapping from internal identifier to the original one is kept.
	 * </p>
	 * ex. &lt;ID&gt;...&lt;/ID&gt;
	 * 
	 * @param iDataModel
	 *            the model containing the data.
	 * @param filePath
	 *            the path to write out to.
	 */
	@Override
	public void createXMLFile(IDataModel iDataModel, String filePath) throws IOException, DataException {
		LogManager.getLogger(getClass().getName()).debug("LMExtractionProcess.createXMLFile() called");

		// Ensure the document ID mapping is cleared before generating the XML
		fInternalIdMapping.clear();
		fInternalIdTop = -1;

		try {
			File baseFile = new File(filePath);
			PrintWriter file = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(baseFile),
					fXMLEncoding)));

			file.println("<?xml version=\"1.0\" encoding=\"" + fXMLEncoding + "\"?>");
			file.println("<DOCUMENTS>");

			int nresponses = iDataModel.getRowCount();
			// A row with a missing or empty id is skipped without using a number. A row with an id
			// but an empty response still uses a number and a mapping entry but writes no element.
			// For example, ids A, B, C where B has no text give the mapping 0->A, 1->B, 2->C,
			// while the file holds only ids 0 and 2.
			for (int i = 0; i < nresponses; i++) {
				String id = getResponseId(iDataModel, i);
				if ((null != id) && (0 != id.length())) {
					++fInternalIdTop;
					String internalId = Integer.toString(fInternalIdTop);
					fInternalIdMapping.put(internalId, id);
					id = internalId;

					String response = getResponse(iDataModel, i);
					if ((null != response) && (0 != response.length())) {
						// Both the internal id and the text are escaped, so markup characters in a
						// response cannot break the XML structure.
						file.println("<ID>" + translateForXML(id) + "</ID>");
						file.println("<TEXT>" + translateForXML(response) + "</TEXT>");
					}
				}
			}
			file.println("</DOCUMENTS>");
			file.flush();
			file.close();
		} catch (IOException e) {
			LogManager.getLogger(getClass().getName()).debug("ERROR: Cannot create rosetta_input.xml", e);
			throw e;
		}
	}

	/**
	 * Get the long text or "Response" value for the row
	 * 
	 * @param iDataModel
	 *            the data model
	 * @param row
	 *            the row index
	 * @return String response value or null if none
	 */
	public String getResponse(IDataModel iDataModel, int row) throws DataException {
		// Scans the columns on every call and uses the first one marked long text. It returns ""
		// when there is no such column and null when the model is null. The cell is cast to
		// String, so a non-string value throws ClassCastException.
		if (null != iDataModel) {
			int colIndex = -1;
			for (int i = 0; i < iDataModel.getColumnCount(); i++) {
				IColumnMetaData column = iDataModel.getColumnMetaData(i);
				if (column.isLongText()) {
					colIndex = i;
					break;
				}
			}
			return (colIndex != -1 ? (String) iDataModel.getValueAt(row, colIndex) : "");
		} else
			return null;
	}

	/**
	 * Get the ID value for the row
	 * 
	 * @param iDataModel
	 *            the data model
	 * @param row
	 *            the row index
	 * @return String id value or null if none
	 */
	public String getResponseId(IDataModel iDataModel, int row) throws DataException {
		// Reads the model's id column and converts any non-null value with toString. It returns
		// null for a null model or a null cell.
		if (null != iDataModel) {
			int idColumn = iDataModel.getIdColumnIndex();
			Object id = iDataModel.getValueAt(row, idColumn);
			if (null != id) {
				return id.toString();
			}
		}
		return null;
	}

	/**
	 * The ampersand is replaced first so that the entities added afterwards are not escaped a
	 * second time. For example, "a<b & 'c'" becomes "a&lt;b &amp; &apos;c&apos;". None of these
	 * characters has a special meaning in replaceAll's regex.
	 */
	private static String translateForXML(String original) {
		return original.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;")
				.replaceAll("\"", "&quot;").replaceAll("'", "&apos;");
	}

	@Override
	public void setCorpusInformation(String corpusLocation, boolean isStafsCorpus) {
	}

	/**
	 * Turns the classification settings into build-links parameters, then either starts a
	 * build-links run or, when no build is needed, fires BUILDLINKS_COMPLETED straight away so
	 * waiting listeners carry on.
	 */
	@Override
	public void buildLinks(int applicationID, ClassificationSpec classificationSettings) throws ExtractionException {

		ExtractionBuildLinksParameters extractionBuildLinksParameters = new ExtractionBuildLinksParameters();

		// Without classification settings, the parameters come from the
		// general extraction settings
		if (classificationSettings == null) {
			boolean doInclusion = true;
			boolean doCoocs = true;
			boolean doSemantics = true;
			// Defaults used when there are no extraction settings: inclusion, co-occurrence and
			// semantic links on, search distance 4, and at least 2 documents for a co-occurrence.
			int iMaxSearchDistance = 4;

			boolean isPairing = false;
			String pairs = null;
			int minCoocNbDocs = 2;

			ExtractionSettings extractionSettings = this.getExtractionSettings();
			if (extractionSettings != null) {
				ConcepMapIndexSettingsDialog concepMapIndexSettingsDialog = ((MainWindowFrame) UIApp.getUIApplication(
						session.getApplicationID()).getFrame()).getConcepMapIndexSettingsDialog();
				if (concepMapIndexSettingsDialog != null) {
					// An open concept map index dialog first writes its current values into the
					// settings, so the flags read below reflect what is shown on screen.
					concepMapIndexSettingsDialog.getSettings(extractionSettings);
				}
				doInclusion = extractionSettings.isConceptInclusion();
				doCoocs = extractionSettings.isCoOccurence();
				doSemantics = extractionSettings.isSemanticNetwork();
				iMaxSearchDistance = extractionSettings.getIMaxSearchDistance();

				isPairing = extractionSettings.isPairing();
				pairs = extractionSettings.getPairs(applicationID);

				minCoocNbDocs = extractionSettings.getDocuments();
			}
			extractionBuildLinksParameters.setBuildLinksCooccurence(doCoocs);
			extractionBuildLinksParameters.setBuildLinksTextLinks(false);
			extractionBuildLinksParameters.setBuildLinksInclusion(doInclusion);
			extractionBuildLinksParameters.setBuildLinksGeneralize(false);
			extractionBuildLinksParameters.setBuildLinksSemantic(doSemantics);
			extractionBuildLinksParameters.setIsPairing(isPairing);
			extractionBuildLinksParameters.setPairs(pairs);
			extractionBuildLinksParameters.setIMaxSearchDistance(iMaxSearchDistance);
			extractionBuildLinksParameters.setMinCoocNbDocs(minCoocNbDocs);
		} else if (classificationSettings instanceof LinguisticClassifierSpec) {
			LinguisticClassifierSpec spec = (LinguisticClassifierSpec) classificationSettings;
			if (spec.isDerivation()) {
			}
			if (spec.isInclusion()) {
				extractionBuildLinksParameters.setBuildLinksInclusion(true);
			}
			if (spec.isCoOccurrence()) {
			}
			if (spec.isSemanticNetwork()) {
				extractionBuildLinksParameters.setBuildLinksSemantic(true);
			}
			if (spec.isBUsePatterns()) {
				/** Text link parameters */
				extractionBuildLinksParameters.setBuildLinksTextLinks(true);
				extractionBuildLinksParameters.setTopicTypeName(spec.getAutomaticType());
			}
			if (spec.isAddMultitermWildcard()) {
				extractionBuildLinksParameters.setBuildLinksGeneralize(false);
			}
		} else if (classificationSettings instanceof ExtendClassifierSpec) {
			ExtendClassifierSpec spec = (ExtendClassifierSpec) classificationSettings;
			if (spec.isDerivation()) {
			}
			if (spec.isInclusion()) {
				extractionBuildLinksParameters.setBuildLinksInclusion(true);
			}
			if (spec.isCoOccurrence()) {
			}
			if (spec.isSemanticNetwork()) {
				extractionBuildLinksParameters.setBuildLinksSemantic(true);
			}
			if (spec.isBUsePatterns()) {
				/** Text link parameters */
				extractionBuildLinksParameters.setBuildLinksTextLinks(true);
				extractionBuildLinksParameters.setTopicTypeName(spec.getAutomaticType());
			}
			if (spec.isAddMultitermWildcard()) {
				extractionBuildLinksParameters.setBuildLinksGeneralize(false);
			}

		} else if (classificationSettings instanceof FrequencyClassifierSpec) {
			// nothing to configure
		} else if (classificationSettings instanceof ClusterSettings) {
			extractionBuildLinksParameters.setBuildLinksCooccurence(true);
		}

		// Only build links if it is actually needed
		if ((!isGenerateLinksNeeded()) &&
				(!session.getASProtoHelper().needsBuildLink(extractionSettings, extractionBuildLinksParameters))){
			fireExtractionChangeEvent(new ExtractionChangeEvent(this, ExtractionChangeEvent.BUILDLINKS_COMPLETED));
		} else {
			buildLinks(applicationID, extractionBuildLinksParameters);
		}
	}

	/**
	 * Starts a build links run in a background thread.
	 */
	public void buildLinks(int applicationID, ExtractionBuildLinksParameters extractionBuildLinksParameters)
			throws ExtractionException {
		fProjectName = "Project NoName";
		if (BasicApplication.getApplication(applicationID) != null) {
			fProjectName = UIApp.getUIApplication(applicationID).getSession().getProjectAdministrator().getProject()
					.getName();
		}
		fSkipExtraction = false;
		if (fExtractionProcess != null) {
			fExtractionProcess = null;
		}
		fExtractionProcess = new LMExtractionProcess(this, extractionSettings, extractionFilterSettings,
				extractionBuildLinksParameters, false); // false is buildlinksonly
		fExtractionProcess.start();
	}

	@Override
	public boolean isExtractionPerformed() {
		if (fExtractionProcess != null) {
			return fExtractionProcess.isExtractionPerformed();
		}
		return false;
	}

	@Override
	public void cancel(int applicationID) {

		fExtractionProcess = null;
	}

	@Override
	public void extract(int applicationID) throws ExtractionException {
		logger.debug("extraction started for application id = " + applicationID);
		UIApp.getMainTextMinningPanel(this.applicationID).getASProtoHelper().resetSPSSML();

		fProjectName = "Project NoName";

		if (BasicApplication.getApplication(applicationID) != null) {
			fProjectName = UIApp.getUIApplication(applicationID).getSession().getProjectAdministrator().getProject()
					.getName();
		}
		fSkipExtraction = false;
		if (fExtractionProcess != null) {
			fExtractionProcess = null;
		}

		ExtractionBuildLinksParameters parameters = new ExtractionBuildLinksParameters();
		fExtractionProcess = new LMExtractionProcess(this, extractionSettings, extractionFilterSettings, parameters,
				true); // true is extractallonly
		fExtractionProcess.start();
	}

	@Override
	public boolean cancel() {
		logger.debug("extraction cancel called");

		if (fExtractionProcess != null) {
			if (fExtractionProcess.cancel()) {
				return true;
			}
			return false;
		}
		return true;
	}

	/**
	 * Creates new maps instead of reusing the old ones. Any map handed out earlier by getTermMap,
	 * getTypes or getPseudoTermMap is left cleared and no longer linked to the manager.
	 */
	private void clearExtractionDataMembers() {
		if (fTypes != null) {
			fTypes.clear();
			fTypes = null;
		}
		if (fTerms != null) {
			fTerms.clear();
			fTerms = null;
		}
		if (fPseudoTerms != null) {
			fPseudoTerms.clear();
			fPseudoTerms = null;
		}

		fTypes = new HashMap<String, Type>();
		fTerms = new HashMap<String, Term>();
		fPseudoTerms = new HashMap<String, Term>();
	}

	/**
	 * Check to see if the extraction process is done.
	 * 
	 * @return boolean true only if the extraction is done
	 */
	@Override
	public boolean isExtractionProcessDone() {
		return (StateExtractionDone == fState);
	}

	@Override
	public Map<String, Term> getTermMap() {
		return fTerms;
	}

	@Override
	public Iterator<Term> getTerms() {
		return fTerms.values().iterator();
	}

	@Override
	public long getTermCount() {
		return termPagingModel.getRowCount();
	}

	public Iterator<Term> getPseudoTerms() {
		return fPseudoTerms.values().iterator();
	}

	@Override
	public long getPseudoTermCount() {
		return (fPseudoTerms == null ? 0 : fPseudoTerms.size());
	}

	public Term getThisPseudoTerm(String key) {
		return fPseudoTerms.get(key.toLowerCase());
	}

	@Override
	public Term getThisTerm(String key) {
		return fTerms.get(key.toLowerCase());
	}

	@Override
	public Iterator<Type> getTypes() {
		return fTypes.values().iterator();
	}

	@Override
	public long getTypeCount() {
		return typePagingModel.getRowCount();
	}

	@Override
	public Type getThisType(String key) {
		if (key == null) {
			LogManager.getLogger(getClass().getName()).debug("Type = null ==> invalid");
			return fTypes.get("Unknown");
		}
		if (fTypes.get(key) == null) {
			int id = 1;
			this.addType(id, key, Integer.toString(id), 0, 0L, "1", 0, null);
		}
		return fTypes.get(key);
	}

	@Override
	public void extractionEventNotification(ExtractionChangeEvent event) {
		boolean bPerformExtraction = true;
		if (null != fExtractionProcess) {
			bPerformExtraction = fExtractionProcess.isExtractionPerformed();
		}
		switch (event.getEventType()) {
		case ExtractionChangeEvent.EXTRACTION_STARTED:
			if (bPerformExtraction) {
				fState = StateUpdating;
			}
			LogManager.getLogger(getClass().getName()).debug(
					"ExtractionManagerImp.extractionEventNotification got an EXTRACTION_STARTED " + "notification! ");
			break;
		case ExtractionChangeEvent.EXTRACTION_CANCELLABLE:
			if (null != fExtractionProcess) {
				fExtractionProcess.setCancelableState(true);
			}
			LogManager.getLogger(getClass().getName()).debug(
					"ExtractionManagerImp.extractionEventNotification got an EXTRACTION_CANCELLABLE " + "notification! ");
			break;
		case ExtractionChangeEvent.EXTRACTION_NONCANCELLABLE:
			if (null != fExtractionProcess) {
				fExtractionProcess.setCancelableState(false);
			}
			LogManager.getLogger(getClass().getName()).debug(
					"ExtractionManagerImp.extractionEventNotification got an EXTRACTION_NONCANCELLABLE "
							+ "notification! ");
			break;
		case ExtractionChangeEvent.EXTRACTION_CANCELLED:
			if (bPerformExtraction) {
				fState = StateEmpty;
			}
			LogManager.getLogger(getClass().getName()).debug(
					"ExtractionManagerImp.extractionEventNotification got an EXTRACTION_CANCELLED " + "notification! ");
			break;
		case ExtractionChangeEvent.EXTRACTION_COMPLETED:
			if (bPerformExtraction) {
				fState = StateExtractionDone;
			}
			LogManager.getLogger(getClass().getName()).debug(
					"ExtractionManagerImp.extractionEventNotification got an EXTRACTION_COMPLETED "
							+ "notification! ");
			break;
		case ExtractionChangeEvent.EXTRACTION_DATA_CHANGED:
			LogManager.getLogger(getClass().getName()).debug(
					"ExtractionManagerImp.extractionEventNotification got an EXTRACTION_DATA_CHANGED "
							+ "notification! ");
			break;
		case ExtractionChangeEvent.EXTRACTION_USED_DATA_CHANGED:
			LogManager.getLogger(getClass().getName()).debug(
					"ExtractionManagerImp.extractionEventNotification got an EXTRACTION_USED_DATA_CHANGED "
							+ "notification! ");
			break;
		case ExtractionChangeEvent.EXTRACTION_FAILED:
			// Even for extraction failures, we will move to the
			// completed state (since we will not be in the empty
			// state)
			if (bPerformExtraction) {
				fState = StateExtractionDone;
			}
			LogManager.getLogger(getClass().getName()).debug(
					"ExtractionManagerImp.extractionEventNotification got an EXTRACTION_FAILED " + "notification! ");
			break;
		case ExtractionChangeEvent.BUILDLINKS_COMPLETED:
			LogManager.getLogger(getClass().getName()).debug(
					"ExtractionManagerImp.extractionEventNotification got an BUILDLINKS_COMPLETED "
							+ "notification! ");
			break;
		default:
			// Any other event type trips the assertion when assertions are enabled; otherwise it
			// is ignored.
			assert false;
		}
	}

	@Override
	public void extractionProgressEventNotification(ExtractionProgressEvent event) {
		String status = event.getStatus();
		LogManager.getLogger(getClass().getName()).debug("Extraction event notification: " + status);
	}

	@Override
	public void clearExtractionData() {
		if (fTermHashMap != null) {
			fTermHashMap.clear();
			fTermHashMap = null;
		}
		if (fTypesHashMap != null) {
			fTypesHashMap.clear();
			fTypesHashMap = null;
		}
		fTypes.clear();
		fTerms.clear();
		fState = StateEmpty;
		oldCategoryBaseFilters.clear();
		newCategoryBaseFilters.clear();
		beanToSynonymMap.clear();
		synonymToLeadTermMap.clear();
		setExtractionNeeded(true);
	}

	@Override
	public void setFirstExtraction(boolean firstExtraction) {
		fFirstExtraction = firstExtraction;
	}

	@Override
	public boolean getFirstExtraction() {
		return fFirstExtraction;
	}

	@Override
	public boolean isExtractionNeeded() {
		return extractionNeeded;
	}

	@Override
	public boolean isExtractionProcessCancelled() {
		return (fState == StateEmpty);
	}

	@Override
	public void setExtractionNeeded(boolean choice) {
		if (!choice) {
			extractionInvalid = false;
		}
		extractionNeeded = choice;
	}

	@Override
	public void setExtractionInvalid(boolean choice) {
		fState = StateEmpty;
		extractionInvalid = choice;
	}

	@Override
	public boolean isExtractionInvalid() {
		return extractionInvalid;
	}

	public void setApplicationID(int applicationID) {
		this.applicationID = applicationID;
	}

	public void addType(int code, String name, String id, int dbDoc, long gOcc, String role, int userDefined, String color) {
		addType(code, name, id, dbDoc, gOcc, role, userDefined, false, false, color);
	}

	public void addType(int code, String name, String id, int dbDoc, long gOcc, String role, int userDefined,
			boolean isDescriptor, boolean isInCategoryRule, String color) {
		ExtractionType type = (ExtractionType) fTypes.get(name);
		if (type == null) {
			type = new ExtractionType(code, name, id, dbDoc);
			type.setGlobalOcc(gOcc);
			type.setRole(role);
			type.setUserDefined(userDefined);
			type.setIsDescriptor(isDescriptor);
			type.setIsInCategoryRule(isInCategoryRule);
			if (color != null) {
				// The color string is parsed as a decimal int, so a non-numeric value throws
				// NumberFormatException.
				type.setColor(Integer.parseInt(color));
			}

			fTypes.put(type.getName(), type);
		} else {
			if (!type.getId().equals(id)) {
				type.setGlobalOcc(type.getGlobalOcc() + gOcc);
				type.setNumDocs(type.getNumDocs() + dbDoc);
			}
		}
	}

	public Term addUnknownTerm(String content, String id) {
		// Unlike addTerm, this replaces any term already stored under the same lower-cased
		// content.
		Term term = new ExtractionTerm(content, id, ExtractionType.getUnknownType(), 0, false, false, false);
		fTerms.put(content.toLowerCase(), term);
		return term;
	}

	public void addTerm(String content, String id, int frequency, long globalOcc, String typeName,
			boolean isPseudoTerm) {
		addTerm(content, id, frequency, globalOcc, typeName, false, false, isPseudoTerm);
	}

	public void addTerm(String content, String id, int frequency, long globalOcc, String typeName, boolean isDescriptor,
			boolean isInCategoryRule, boolean isPseudoTerm) {
		ExtractionType type = null;
		String sUnknownJP = new String("名詞");
		try {
			sUnknownJP = new String(sUnknownJP.getBytes("UTF8"), "UTF8");
		} catch (UnsupportedEncodingException uee) {
			LogManager.getLogger(getClass().getName()).debug("", uee);
		}

		if (UIApp.getMainTextMinningPanel(applicationID) != null) {
			if (fTypes.containsKey(typeName)) {
				type = (ExtractionType) fTypes.get(typeName);
			}
			else {
				logger.debug("type " + typeName + " from " + content + " not found !");
				type = (ExtractionType) fTypes.get("Unknown");
			}
		}
		// server side needs a type here
		else {
			type = (ExtractionType) fTypes.get(typeName);
		}
		type.setHasExtractedTerm(true);

		// The first term stored under a lower-cased content wins. A later call with a different
		// type is only logged, and the stored term and its type stay as they were.
		Term mappedTerm = fTerms.get(content.toLowerCase());
		if (mappedTerm == null) {
			ExtractionTerm term = new ExtractionTerm(content, id, type, frequency, isDescriptor, isInCategoryRule,
					isPseudoTerm);
			term.setGlobalOcc(globalOcc);
			fTerms.put(content.toLowerCase(), term);
		} else if (!mappedTerm.getType().equals(type)) {
			// The term key is already in the map with another type
			logger.debug("About to overwrite Term's " + fTerms.get(content.toLowerCase()) + " type with " + type);
		}
	}

	public void addPseudoTerm(String content, String id, int frequency, long globalOcc, String typeCode,
			boolean isPseudoTerm) {
		addPseudoTerm(content, id, frequency, globalOcc, typeCode, false, false, isPseudoTerm);
	}

	public void addPseudoTerm(String content, String id, int frequency, long globalOcc, String typeCode,
			boolean isDescriptor, boolean isInCategoryRule, boolean isPseudoTerm) {
		ExtractionType type = (ExtractionType) fTypes.get(typeCode);
		Term mappedTerm = fPseudoTerms.get(content);
		if (mappedTerm == null) {
			ExtractionTerm term = new ExtractionTerm(content, id, type, frequency, isDescriptor, isInCategoryRule,
					isPseudoTerm);
			term.setGlobalOcc(globalOcc);
			term.setPseudoTerm(true);
			fPseudoTerms.put(content, term);
		}
	}

	/**
	 * Moves the state to Updating so that page loads are allowed while results are being rebuilt.
	 */
	public void unbeanifyStarted() {
		fState = StateUpdating;
	}

	public void unbeanifyCompleted() {
		// Marks the data current and the process done, the same end state as a successful
		// extraction.
		setExtractionNeeded(false);
		fState = StateExtractionDone;
	}

	@Override
	public Map<String, Term> getPseudoTermMap() {
		return fPseudoTerms;
	}

	public void clearPseudoTermMap() {
		fPseudoTerms.clear();
	}

	/**
	 * Types are loaded before terms so that addTerm can resolve each term's type name against the
	 * fresh type page. Both queries use the same page number.
	 */
	public void getConceptsAndTypes(int page) {
		if (fState == StateEmpty) {
			return;
		}

		getTypes(page);
		getTerms(page);
	}

	/**
	 * Resets the descriptor and in-category-rule flags on the cached types and terms, then resets
	 * both table models.
	 */
	public void cleanConceptsAndTypesUsedInfo() {
		if (fState == StateEmpty) {
			return;
		}

		cleanTypesUsedInfo();
		cleanTermsUsedInfo();
	}

	public void cleanTermsUsedInfo() {
		if (fState == StateEmpty) {
			return;
		}

		Iterator it = getTerms();
		while (it.hasNext()) {
			// Every cached term must be an ExtractionTerm for this cast to succeed.
			ExtractionTerm term = (ExtractionTerm) it.next();
			term.setIsDescriptor(false);
			term.setIsInCategoryRule(false);
		}

		PagingModel termPaging = getTermPagingModel();
		if (getExtractionTable(termPaging) != null) {
			getExtractionTable(termPaging).resetModel(ExtractionDisplayType.DISPLAY_TERM, false);
		}
	}

	public void cleanTypesUsedInfo() {
		if (fState == StateEmpty) {
			return;
		}

		Iterator it = getTypes();
		while (it.hasNext()) {
			Type type = (Type) it.next();
			type.setIsDescriptor(false);
			type.setIsInCategoryRule(false);
		}

		PagingModel typePaging = getTypePagingModel();
		if (getExtractionTable(typePaging) != null) {
			getExtractionTable(typePaging).resetModel(ExtractionDisplayType.DISPLAY_TYPE, false);
		}
	}

	/**
	 * Reloads the page from the server and then resets the attached table models so the UI shows
	 * the new rows.
	 */
	public void updateConceptsAndTypes(int page) {
		if (fState == StateEmpty) {
			return;
		}

		updateTypes(page);
		updateTerms(page);
	}

	public void updateTerms(int page) {
		if (fState == StateEmpty) {
			return;
		}

		getTerms(page);
		PagingModel termPaging = getTermPagingModel();
		if (getExtractionTable(termPaging) != null) {
			getExtractionTable(termPaging).resetModel(ExtractionDisplayType.DISPLAY_TERM, false);
		}
	}

	public void updateTypes(int page) {
		if (fState == StateEmpty) {
			return;
		}

		getTypes(page);
		PagingModel typePaging = getTypePagingModel();
		if (getExtractionTable(typePaging) != null) {
			getExtractionTable(typePaging).resetModel(ExtractionDisplayType.DISPLAY_TYPE, false);
		}
	}

	public int getNbTypes() {
		return nbTypes;
	}

	/**
	 * Copies the table sorter's state into the server query config. A null table leaves the config
	 * untouched. For example, a term table sorted descending on column 2 gives DESCENDING with
	 * BY_GLOBAL_FREQ.
	 */
	public void setSortOrderAndKind(XtrTopMostFreqConfig config, ExtractionTable table, ExtractionDisplayType type) {
		if (table == null) {
			return;
		}
		TableSorter sorter = table.getTableSorter();
		int order = sorter.getSortOrder();
		switch (order) {
		case TableSorter.SORT_ASCENDING:
			config.setSortOrder(TopMostFreqConfig.SortOrder.ASCENDING);
			break;
		// The natural order clears the sort kind instead of setting an order.
		case TableSorter.SORT_NATURAL:
			config.setSortKind(TopMostFreqConfig.SortKind.NONE);
			break;
		case TableSorter.SORT_DESCENDING:
			config.setSortOrder(TopMostFreqConfig.SortOrder.DESCENDING);
			break;
		default:
			config.setSortKind(TopMostFreqConfig.SortKind.NONE);
			break;
		}

		// order 1 means not sorted
		if (order != 1) {
			int column = sorter.getSortColumn();
			if (type == ExtractionDisplayType.DISPLAY_TERM) {
				// Term table columns 0 to 4 map to concept, in category or rule, global frequency,
				// document frequency and type; any other column turns sorting off.
				switch (column) {
				case 0:
					config.setSortKind(TopMostFreqConfig.SortKind.BY_CONCEPT);
					break;
				case 1:
					config.setSortKind(TopMostFreqConfig.SortKind.BY_IN_CATEGORY_OR_RULE);
					break;
				case 2:
					config.setSortKind(TopMostFreqConfig.SortKind.BY_GLOBAL_FREQ);
					break;
				case 3:
					config.setSortKind(TopMostFreqConfig.SortKind.BY_DOC_FREQ);
					break;
				case 4:
					config.setSortKind(TopMostFreqConfig.SortKind.BY_TYPE);
					break;
				default:
					config.setSortKind(TopMostFreqConfig.SortKind.NONE);
					break;
				}
			} else if (type == ExtractionDisplayType.DISPLAY_TYPE) {
				// Type table columns 0 to 3 map to type, in category or rule, global frequency and
				// document frequency.
				switch (column) {
				case 0:
					config.setSortKind(TopMostFreqConfig.SortKind.BY_TYPE);
					break;
				case 1:
					config.setSortKind(TopMostFreqConfig.SortKind.BY_IN_CATEGORY_OR_RULE);
					break;
				case 2:
					config.setSortKind(TopMostFreqConfig.SortKind.BY_GLOBAL_FREQ);
					break;
				case 3:
					config.setSortKind(TopMostFreqConfig.SortKind.BY_DOC_FREQ);
					break;
				default:
					config.setSortKind(TopMostFreqConfig.SortKind.NONE);
					break;
				}
			}
		}
	}

	/**
	 * Finds the table through the paging model's listeners: the first PagingPanel whose parent is
	 * an ExtractPanel. It returns null when no such panel is attached. The model must be a
	 * PagingModelSupport for the cast to work.
	 */
	private ExtractionTable getExtractionTable(PagingModel model) {
		PagingModelSupport modelSupport = (PagingModelSupport) model;
		List<PagingModel.Listener> listeners = modelSupport.getListeners();
		for (PagingModel.Listener listener : listeners) {
			if (listener instanceof PagingPanel) {
				PagingPanel pagingPanel = (PagingPanel) listener;
				if (pagingPanel.getParent() != null && pagingPanel.getParent() instanceof ExtractPanel) {
					ExtractPanel panel = (ExtractPanel) pagingPanel.getParent();
					return panel.getExtractionTable();
				}
			}
		}
		return null;
	}

	/**
	 * Same search as getExtractionTable, but for a panel whose parent is a TLAConceptTablePanel.
	 */
	private TLAConceptTable getTLAConceptTable(PagingModel model) {
		PagingModelSupport modelSupport = (PagingModelSupport) model;
		List<PagingModel.Listener> listeners = modelSupport.getListeners();
		for (PagingModel.Listener listener : listeners) {
			if (listener instanceof PagingPanel) {
				PagingPanel pagingPanel = (PagingPanel) listener;
				if (pagingPanel.getParent() != null && pagingPanel.getParent() instanceof TLAConceptTablePanel) {
					TLAConceptTablePanel panel = (TLAConceptTablePanel) pagingPanel.getParent();
					return panel.getTLAConceptTable();
				}
			}
		}
		return null;
	}

	private XtrTopMostFreqConfig createXtrTopMostFreqTermConfig(ExtractionFilterSettings filterSettings,
			ExtractionTable table) {
		XtrTopMostFreqConfig termConfig = new XtrTopMostFreqConfig();
		setSortOrderAndKind(termConfig, table, ExtractionDisplayType.DISPLAY_TERM);

		// The filter values are exclusive thresholds, so one is added to get the minimum. For
		// example, a global count filter of 0 asks for at least 1 occurrence, and a document
		// filter of 4 asks for at least 5 documents.
		termConfig.setMinNbOcc(filterSettings.getGlobalCountFilterValue() + 1);
		termConfig.setMinNbD(filterSettings.getDocCountFilterValue() + 1);
		String[] typeArray = filterSettings.getSelectedTypes();

		// strip the first and last character of each selected type
		if (typeArray != null) {
			ArrayList<String> types = new ArrayList<String>();
			for (String type : typeArray) {
				// Keeps characters 1 to n-2 of each selected type; for example "[X]" becomes "X".
				// An entry shorter than two characters throws StringIndexOutOfBoundsException.
				types.add(type.substring(1, type.length() - 1));
			}
			termConfig.setTypes(types);
		}

		termConfig.setSearchForm(filterSettings.getPrimaryMatchText());
		MatchedTextConditionEnum condition = filterSettings.getPrimaryMatchTextCondition();
		Anchor anchor;
		if (condition == MatchedTextConditionEnum.CONTAINS) {
			anchor = Anchor.CONTAINS;
		} else if (condition == MatchedTextConditionEnum.STARTS_WITH) {
			anchor = Anchor.STARTWITH;
		} else if (condition == MatchedTextConditionEnum.ENDS_WITH) {
			anchor = Anchor.ENDWITH;
		} else {
			// Any other condition, including null, gives an exact match.
			anchor = Anchor.EXACT;
		}
		termConfig.setSearchFormAnchor(anchor);
		return termConfig;
	}

	/**
	 * Unlike the term config, this one sets only the sort and the type list: no minimum counts and
	 * no search text.
	 */
	private XtrTopMostFreqConfig createXtrTopMostFreqTypeConfig(ExtractionFilterSettings filterSettings,
			ExtractionTable table) {
		XtrTopMostFreqConfig typeConfig = new XtrTopMostFreqConfig();
		setSortOrderAndKind(typeConfig, table, ExtractionDisplayType.DISPLAY_TYPE);

		// strip the first and last character of each selected type
		String[] typeArray = filterSettings.getSelectedTypes();
		if (typeArray != null) {
			ArrayList<String> types = new ArrayList<String>();
			for (String type : typeArray) {
				types.add(type.substring(1, type.length() - 1));
			}
			typeConfig.setTypes(types);
		}
		return typeConfig;
	}

	public void getTypes(int page) {
		// A page of -1 means the paging model's current page. The cached types are replaced by the
		// page the server returns, and the paging model takes the server's totals and page number,
		// which can differ from the ones requested.
		if (fState == StateEmpty) {
			return;
		}
		PagingModel typePaging = getTypePagingModel();
		if (page == -1) {
			page = typePaging.getCurrentPage();
		}

		XtrTopMostFreqConfig typeConfig = createXtrTopMostFreqTypeConfig(extractionFilterSettings,
				getExtractionTable(typePaging));
		PagedResult<TermInfo> types = null;
		try {
			types = session.getASProtoHelper().getTypes(typeConfig, typePaging.getPageSize(), page);

		} catch (StorageException e) {
			logger.error(e.getStackTrace());
		}
		fTypes.clear();

		nbTypes = types.getTotalElem();
		int id = 1;
		for (TermInfo type : types.getList()) {

			// Entries without a type name are skipped.
			if (type.getType() != null) {
				addType(id, type.getType(), Integer.toString(id), type.getDocFreq(), (int) type.getTermFreq(), "1", 0,
						type.isDescriptor(), type.isInCategoryRule(), null);
			}
		}
		typePaging.setPageData(types.getTotalElem(), types.getPerPage());
		typePaging.setCurrentPage(types.getPageNum());
	}

	public int getNbTerms() {
		return nbTerms;
	}

	/**
	 * Same paging rules as getTypes. Ids are numbered from 1 within the page and only count the
	 * terms actually added, so skipped entries do not use a number.
	 */
	public void getTerms(int page) {
		if (fState == StateEmpty) {
			return;
		}
		PagingModel termPaging = getTermPagingModel();
		if (page == -1) {
			page = termPaging.getCurrentPage();
		}

		XtrTopMostFreqConfig termConfig = createXtrTopMostFreqTermConfig(extractionFilterSettings,
				getExtractionTable(termPaging));

		PagedResult<TermInfo> terms = null;
		try {
			terms = session.getASProtoHelper().getConcepts(termConfig, termPaging.getPageSize(), page);
		} catch (StorageException e) {
			logger.error(e.getStackTrace());
		}

		fTerms.clear();
		nbTerms = terms.getTotalElem();
		int id = 1;
		for (TermInfo term : terms.getList()) {
			if (term.getType() != null && term.getForm() != null) {
				addTerm(term.getForm(), Integer.toString(id++), term.getDocFreq(), (int) term.getTermFreq(),
						term.getType(), term.isDescriptor(), term.isInCategoryRule(), false);
				// Follow terms are recorded for every lead term on the page, which feeds
				// getLeadTerm and getFollowTerms.
				if (term.getFollowTerms() != null) {
					addFollowTermsToSynonymMap(term.getForm(), term.getFollowTerms());
				}
			}
		}
		termPaging.setPageData(terms.getTotalElem(), terms.getPerPage());
		termPaging.setCurrentPage(terms.getPageNum());
	}

	/**
	 * For example, lead "Car" with follow terms ["auto", "Auto", "auto"] maps "auto" to "car" and
	 * gives "car" the list [auto, Auto]. The duplicate check is case-sensitive, while the reverse
	 * map key is lower-cased.
	 */
	private void addFollowTermsToSynonymMap(String leadterm, java.util.List<String> followTerms) {

		for (int ii = 0; ii < followTerms.size(); ii++) {

			if (synonymToLeadTermMap != null) {
				synonymToLeadTermMap.put(followTerms.get(ii).toLowerCase(), leadterm.toLowerCase());
			}

			java.util.List synonymList = (java.util.List) beanToSynonymMap.get(leadterm.toLowerCase());
			if (synonymList != null) {
				// filter out duplicate synonyms
				boolean found = false;
				for (Iterator itSyn = synonymList.iterator(); itSyn.hasNext();) {
					String synonymName = (String) (itSyn.next());
					if (followTerms.get(ii).equals(synonymName)) {
						found = true;
						break;
					}
				}
				if (!found) {
					synonymList.add(followTerms.get(ii));
				}
			} else {
				synonymList = new ArrayList<String>();
				synonymList.add(followTerms.get(ii));
				beanToSynonymMap.put(leadterm.toLowerCase(), synonymList);
			}
		}
	}

	/**
	 * The page change is handled by the active question's view data selection model, which is then
	 * told to notify its own listeners.
	 */
	private void getDocs(String projectName, int page) {
		ViewDataSelectionModel vdsm = ((UISession) UIApp.getUIApplication(applicationID).getSession())
				.getActiveQuestion().getViewDataSelectionModel();
		vdsm.changePage(getDocPagingModel(), page);
		vdsm.notifyListenersModelChanged();
	}

	public void updateTLAConceptView(int page) {
		// Reloads the TLA terms and passes the new term model to the attached concept table. A TLA
		// concept panel must be attached, because the table lookup is used without a null check.
		getTLATerms(null, page);

		PagingModel termPaging = getTLATermPagingModel();
		getTLAConceptTable(termPaging).updateConceptTable(session.getExtractionManager().getTLATermModel());

	}

	/**
	 * A null type set uses the current TLA term model's types, and an empty set returns without a
	 * query. Each page builds a new TLATermModel. Every term takes its text as content and its
	 * term pattern as id, and its type is looked up in the current TLA type model by type pattern.
	 */
	public void getTLATerms(Set<String> types, int page) {
		if (fState == StateEmpty) {
			return;
		}

		if (types == null) {
			types = getTLATermModel().getTypes();
		}
		if (types.size() == 0) {
			return;
		}
		Session session = BasicApplication.getSession(applicationID);
		PagingModel termPaging = getTLATermPagingModel();
		if (page == -1) {
			page = termPaging.getCurrentPage();
		}
		PagedResult<TLAInfo> result = null;
		try {
			TLATopMostFreqConfig config = TLATopMostFreqConfigHelper.createTLATopMostFreqConfig(tlaFilterSettings,
					getTLAConceptTable(termPaging));
			result = session.getASProtoHelper().getTermPatterns(types, config, termPaging.getPageSize(), page);
		} catch (StorageException e) {
			logger.error(e.getStackTrace());
		}

		ArrayList<ExtractionTerm> extractionTerms = new ArrayList<ExtractionTerm>();
		TLATypeModel typeModel = getTLATypeModel();

		for (TLAInfo info : result.getList()) {
			ExtractionType type = typeModel.getExtractionType(info.getTypePattern());
			ExtractionTerm term = new ExtractionTerm(info.getText(), info.getTermPattern(), type, info.getDocFreq(),
					info.isDescriptor(), info.isInCategoryRule(), false);
			term.setGlobalOcc(info.getGlobalFreq());
			extractionTerms.add(term);
		}

		tlaTermModel = new TLATermModel(types, extractionTerms);

		termPaging.setPageData(result.getTotalElem(), result.getPerPage());
		termPaging.setCurrentPage(result.getPageNum());

	}

	/**
	 * Pairs an extracted term with the form found in the text. Both values are set once in the
	 * constructor and have no setters.
	 */
	@Copyright(
			"\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\n"
			+ "Example Products: Text Analytics\r\n\r\n"
			+ "(C) Copyright Example Corp. 2003, 2011\r\n\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
			+ "GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	public static class TermMatchInfo {
		// extracted term
		String extracted;
		// actual form of the term in the text
		String actual;

		public TermMatchInfo(String extractedTerm, String actualTerm) {
			extracted = extractedTerm;
			actual = actualTerm;
		}

		public String getActual() {
			return actual;
		}

		public String getExtracted() {
			return extracted;
		}
	}

	public Type getType(String s) {
		// Exact-name lookup among the cached types; no type is created when the name is missing.
		return fTypes.get(s);
	}

	public Term getTerm(String s) {
		return fTerms.get(s.toLowerCase());
	}

	@Override
	public Map<String, List<String>> getBeanToSynonymMap() {
		return beanToSynonymMap;
	}

	public Map getSynonymToLeadTermMapMap() {
		return synonymToLeadTermMap;
	}

	@Override
	public Term getLeadTerm(String term) {
		String leadterm = (String) synonymToLeadTermMap.get(term.toLowerCase());
		if (leadterm != null) {
			return fTerms.get(leadterm);
		} else {
			return fTerms.get(term);
		}
	}

	@Override
	public ExtractionSettings getExtractionSettings() {
		return extractionSettings;
	}

	@Override
	public void setExtractionSettings(ExtractionSettings extractionSettings) {
		this.extractionSettings = extractionSettings;
	}

	@Override
	public ExtractionFilterSettings getExtractionFilterSettings() {
		return extractionFilterSettings;
	}

	@Override
	public void setExtractionFilterSettings(ExtractionFilterSettings extractionFilterSettings) {
		this.extractionFilterSettings = extractionFilterSettings;
	}

	@Override
	public TLAFilterSettings getTLAFilterSettings() {
		return tlaFilterSettings;
	}

	@Override
	public void setTLAFilterSettings(TLAFilterSettings tlaFilterSettings) {
		this.tlaFilterSettings = tlaFilterSettings;
	}

	/**
	 * Logs the failure and notifies listeners that the extraction failed.
	 */
	private void handleExtractionFailure(Exception e) {
		// The exception may be null. The FAILED event sends fState to Done for a full extraction
		// and carries the exception to listeners.
		String message = "ERROR: term extraction failed. ";
		if (null != e) {
			message += "Detailed error: " + e.toString();
		}
		LogManager.getLogger(getClass().getName()).debug(message);

		/** Notify listeners that the extraction failed. */
		fireExtractionChangeEvent(new ExtractionChangeEvent(this, ExtractionChangeEvent.EXTRACTION_FAILED, e));
	}

	/**
	 * Orders matched patterns element by element, comparing terms or types as
	 * given by the sort classes; a shorter pattern sorts first.
	 */
	@Copyright(
			"\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\n"
			+ "Example Products: Text Analytics\r\n\r\n"
			+ "(C) Copyright Example Corp. 2003, 2011\r\n\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
			+ "GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	static class MatchedPatternComparator implements Comparator {
		/**
		 * Sets the comparison priority: position i of each pattern is compared by its term or by
		 * its type, as given by sortBy[i].
		 */
		private Class[] sortBy;

		MatchedPatternComparator(Class[] sortBy) {
			this.sortBy = sortBy;
		}

		@Override
		public int compare(Object left, Object right) {
			assert left instanceof MatchedPattern;
			assert right instanceof MatchedPattern;
			MatchedPattern leftPattern = (MatchedPattern) left;
			MatchedPattern rightPattern = (MatchedPattern) right;
			// Stops at the first position that differs; equal positions move on to the next class
			// in sortBy.
			for (int i = 0; i < sortBy.length; i++) {
				Class element = sortBy[i];
				if (i < leftPattern.size() && i < rightPattern.size()) {
					if (element == Term.class) {
						int result = leftPattern.getTerm(i).compareTo(rightPattern.getTerm(i));
						if (result != 0) {
							return result;
						}
					} else if (element == Type.class) {
						int result = leftPattern.getTerm(i).getType().compareTo(rightPattern.getTerm(i).getType());
						if (result != 0) {
							return result;
						}
					} else if (element == Type.class && leftPattern instanceof ExtractionMatchedPattern
							&& rightPattern instanceof ExtractionMatchedPattern) {
						return leftPattern.toString().compareTo(rightPattern.toString());
					} else {
						assert false;
						return 0;
					}
				} else {
					if (leftPattern.size() < rightPattern.size()) {
						return -1;
					}
					return 0;
				}
			}
			return 0;
		}
	}

	public void createRulesHashMaps() {
		// Both maps are built from this manager's current data, so they reflect whatever page is
		// cached at the time of the call.
		fTermHashMap = new DefaultTermsHashMap(this);
		fTypesHashMap = new DefaultTypesHashMap(this);
	}

	public boolean isHashMapBuildNeeded() {
		// False only when extraction is done and the term map has already been built.
		if (isExtractionProcessDone() && fTermHashMap != null) {
			return false;
		}
		return true;
	}

	@Override
	public int getApplicationID() {
		return applicationID;
	}

	@Override
	public Session getSession() {
		return session;
	}

	/**
	 * A thread that runs the extraction or build links process on the server.
	 */
	@Copyright(
			"\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\n"
			+ "Example Products: Text Analytics\r\n\r\n"
			+ "(C) Copyright Example Corp. 2003, 2011\r\n\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
			+ "GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	private class LMExtractionProcess extends Thread {
		private String lastStatus = "";
		/**
		 * The manager passed in by extract or buildLinks, which is the same object as the
		 * enclosing instance; run uses both names.
		 */
		private ExtractionManagerImp fExtractionManager = null;
		private ExtractionSettings extractionSettings;
		private ExtractionBuildLinksParameters extractionBuildLinksParameters;
		private boolean bPerformExtraction = false;
		private String fLMFolder;
		/**
		 * True on construction, false while run starts up, and true again once onInit has stored
		 * the execution id. It is set false once more near the end of a successful run. cancel
		 * refuses while it is false.
		 */
		private boolean fCancelable = true;
		/**
		 * Set by cancel. Checked after the server call returns, to take the cancelled path, and in
		 * the outer catch, to end the run without reporting a failure.
		 */
		private boolean fCanceled = false;

		/**
		 * Drops the references held by the run; the thread itself is not stopped.
		 */
		public void dispose() {
			lastStatus = null;
			fExtractionManager = null;
			extractionSettings = null;
			fLMFolder = null;
		}

		public LMExtractionProcess(ExtractionManagerImp extractionManager, ExtractionSettings extractionSettings,
				ExtractionFilterSettings filterSettings,
				ExtractionBuildLinksParameters extractionBuildLinksParameters, boolean bPerformExtraction) {
			fExtractionManager = extractionManager;
			this.extractionSettings = extractionSettings;
			this.extractionBuildLinksParameters = extractionBuildLinksParameters;
			this.bPerformExtraction = bPerformExtraction;
			fCancelable = true;
			fCanceled = false;
			String osName = System.getProperty("os.name");
			LogManager.getLogger(getClass().getName()).debug("Detected OS: " + osName);
		}

		/**
		 * Whether this run performs a full extraction rather than build links
		 * only.
		 * 
		 * @return true for a full extraction
		 */
		public boolean isExtractionPerformed() {
			return bPerformExtraction;
		}

		public boolean cancel() {

			LogManager.getLogger(getClass().getName()).debug("LMExtractionProcess.cancelProcess: started");

			if (!fCancelable) {
				LogManager.getLogger(getClass().getName()).debug(
						"LMExtractionProcess.cancelProcess called in a non-cancelable state." + " Ignored.");
				return false;
			}

			fCanceled = true;

			fState = StateEmpty;

			cancelExtractionOnServer();

			LogManager.getLogger(getClass().getName()).debug("Cancelling server extraction");

			LogManager.getLogger(getClass().getName()).debug("LMExtractionProcess.cancelProcess: ended");
			return true;
		}

		private void cancelExtractionOnServer() {
			session.getASProtoHelper().cancelExtraction(fExtractionManager.getExecutionId());
		}

		public void setCancelableState(boolean choice) {
			fCancelable = choice;
		}

		/**
		 * Returns the error string for a known error code in the status,
		 * otherwise the status itself.
		 * 
		 * @param sStatus
		 *            String status message
		 * @return String return error message
		 */
		private String getExtractionErrorMsg(String sStatus) {
			String[] fields = sStatus.split(" - ");

			if (fields.length >= 2) {
				String sCode = fields[1];
				int iCode = -1;

				try {
					iCode = Integer.parseInt(sCode);
				} catch (Exception e) {
				}

				switch (iCode) {
				case 1115:
					return (UILocale.getLabel("SPSSServer.PtnmatcherInitialisationError"));
				default:
					break;
				}
			}
			return sStatus;
		}

		/*
		 * Executes the extraction or build links process.
		 */
		@Override
		public void run() {

			// don't allow cancellation at this stage
			fCancelable = false;
			fCanceled = false;
			LogManager.getLogger(getClass().getName()).debug("LMExtractionThread.run() started");

			String tmbImportFailed = "Failed to get custom libraries from TMB. Will continue with LexiQuest Mine's default ones.";
			try {
				String sStatus = "";

				// Reuse path: no new server extraction. It attaches to the existing session, marks
				// the data current, loads page 1, refreshes TLA and categories, and fires
				// COMPLETED.
				if (ExtractionManagerImp.this.getFirstExtraction() && extractionSettings.getReuseExtractionResults()) {
					// STARTED must come first: it moves fState to Updating, and without that
					// getConceptsAndTypes and updateTLAView would return at once while the state
					// is Empty.
					fExtractionManager.fireExtractionChangeEvent(new ExtractionChangeEvent(this, ExtractionChangeEvent.EXTRACTION_STARTED));
					sStatus = "extraction ok";

					ClemNode theClemNode = session.getClemNode();
					session.getASProtoHelper().initWithExistingSession(theClemNode);

					fExtractionManager.setExtractionNeeded(false);
					getConceptsAndTypes(1);

					if (extractionSettings.getInteractiveView().equals("TLA")
							|| extractionSettings.isEnableTLAPatternExtraction()) {
						updateTLAView(tlaFilterSettings == null ? new TLAFilterSettings() : tlaFilterSettings);
					}
					session.getCategoryManager().setDocumentStatistics();
					session.getProjectAdministrator().getProject().uploadModel();
					// Page 1 of categories is loaded only when the project has at least one
					// category.
					if (session.getCategoryManager().getNbCategories() != 0) {
						session.getCategoryManager().getCategories(1);
					}

					fireExtractionChangeEvent(new ExtractionChangeEvent(this, ExtractionChangeEvent.EXTRACTION_COMPLETED));

				} else { // extraction is needed
					// As in the reuse path, this moves fState to Updating so the page loads after
					// the server run are not skipped.
					fExtractionManager.fireExtractionChangeEvent(new ExtractionChangeEvent(this, ExtractionChangeEvent.EXTRACTION_STARTED));

					// Make sure these are reinitialized before LMInputGenerator
					// obtains a copy of the content.
					int lmStatus = 0;
					StringBuffer xmlFromMemory = null;

					try {
						LMInputGenerator generator;
						String outputFolder = fLMFolder;

						// This buffer is passed to the generator below and is what is later sent
						// to the server as the extraction input.
						xmlFromMemory = new StringBuffer("");

						ExtractionParameters extractionParamenters = new ExtractionParameters(extractionSettings);
						ExtractionSettings es = fExtractionManager.getExtractionSettings();
						String textServiceClassifierForBuildingConceptMapIndex = null;

						// When a concept map index is to be built, a text service description is
						// created from the session and passed to the generator.
						if (extractionSettings.isBuildConceptMapIndex()) {

							SPSSMLBean bean = new SPSSMLBean(null);
							SPSSMLBean.createTextService(session, bean);
							textServiceClassifierForBuildingConceptMapIndex = TextModelManager.writeTextServiceString(bean);
						}

						generator = new LMInputGenerator(UIApp.getMainTextMinningPanel(fExtractionManager.getApplicationID())
								.getProject(), null, outputFolder, "STAfS", UIApp.getMainTextMinningPanel(applicationID));

						logger.debug("starting LMInputGenerator.generateLMFiles");
						generator.generateLMFilesFromMemory(1, xmlFromMemory, new StringBuffer(
								extractionParamenters.getExtractionParameters()), false, extractionSettings
								.isDebugOn(), es.getLocalConceptMapParamters(UIApp.getMainTextMinningPanel(
								fExtractionManager.getApplicationID()).getProject()),
								textServiceClassifierForBuildingConceptMapIndex);

						// In debug mode the generated input is also written to a log file.
						if (extractionSettings.isDebugOn()) {
							FileUtil.logToFile(xmlFromMemory.toString(), "SPSSML.xml");
						}

					} catch (BadPropertiesFileException e) {
						// Each failure here is reported through handleExtractionFailure, which
						// fires FAILED, and the run ends. A return at this point also skips the
						// cleanup call at the end of run.
						LogManager.getLogger(getClass().getName()).debug(tmbImportFailed, e);
						fExtractionManager.handleExtractionFailure(e);
						return;
					} catch (IOException e) {
						LogManager.getLogger(getClass().getName()).debug(tmbImportFailed, e);
						fExtractionManager.handleExtractionFailure(e);
						return;
					} catch (SQLException e) {
						LogManager.getLogger(getClass().getName()).debug(tmbImportFailed, e);
						fExtractionManager.handleExtractionFailure(e);
						return;
					} catch (NoProjectFoundException e) {
						LogManager.getLogger(getClass().getName()).debug(tmbImportFailed, e);
						fExtractionManager.handleExtractionFailure(e);
						/* NO RETURN - Extraction continues */
					} catch (NoPropertiesFileException e) {
						LogManager.getLogger(getClass().getName()).debug(tmbImportFailed, e);
						fExtractionManager.handleExtractionFailure(e);
						return;
					} catch (GenerateTypeCodeException e) {
						LogManager.getLogger(getClass().getName()).debug(tmbImportFailed, e);
						fExtractionManager.handleExtractionFailure(e);
						return;
					} catch (UnexpectedMatchingType e) {
						LogManager.getLogger(getClass().getName()).debug(tmbImportFailed, e);
						fExtractionManager.handleExtractionFailure(e);
						return;
					} catch (MatchTypeALLException e) {
						LogManager.getLogger(getClass().getName()).debug(tmbImportFailed, e);
						fExtractionManager.handleExtractionFailure(e);
						return;
					}
					LogManager.getLogger(getClass().getName()).debug(
							"Current folder = " + UIApp.getApplicationHome());
					LogManager.getLogger(getClass().getName()).debug(
							"Will change folder to " + fLMFolder + " to run lqmine.exe");
					try {
						try {
							ExecutionListener listener = new ExecutionListener() {

								public void onCancel() {
									logger.debug("cancel");
								}

								// Details longer than 1000 characters are cut to 1000 and "..." is
								// appended; the result is then wrapped at 120 columns. For
								// example, 2500 characters of details become 1003 characters of
								// wrapped text. Empty details fall back to "error " plus the error
								// text.
								public void onError(String error, String code, String details) {
									System.out.println("error" + " " + error);
									String content;

									if ((details == null) || details.isEmpty()) {
										content = "error" + " " + error;
									} else {
										content = details.substring(0, (details.length() > 1000 ? 1000 : details.length()))
												+ "...";
										content = WordUtils.wrap(content, 120);
									}
									fExtractionManager.fireExtractionChangeEvent(new ExtractionChangeEvent(this,
											ExtractionChangeEvent.EXTRACTION_FAILED, new Exception(content)));
								}

								// The id is stored before cancellation is reopened, so a cancel
								// accepted after this point reaches this execution on the server.
								public void onInit(String executionId) {

									fExtractionManager.setExecutionId(executionId);

									String status = "Progress: " + 0 + "%";
									fireExtractionProgressEvent(new ExtractionProgressEvent(this, status));
									logger.debug("progress" + " " + status);
									fCancelable = true;
									fExtractionManager.fireExtractionChangeEvent(new ExtractionChangeEvent(this,
											ExtractionChangeEvent.EXTRACTION_CANCELLABLE));

								}

								public void onMessage(String message) {
									logger.debug("message" + " " + message);
								}

								// The percentage is truncated, not rounded: a value of 0.425 gives
								// "Progress: 42%".
								public void onProgress(Progress progress) {
									String status = "Progress: " + Integer.toString((int) (progress.getPercent() * 100.0f))
											+ "%";
									fireExtractionProgressEvent(new ExtractionProgressEvent(this, status));
									logger.debug("progress" + " " + status);

								}

								// For a full extraction, clearing extractionNeeded is the signal
								// the run thread checks after launchExtraction returns; it also
								// asks categories to reset their indexing.
								public void onSuccess(ExecutionResults results) {
									logger.debug("success" + " " + results);

									if (bPerformExtraction) {
										fExtractionManager.setExtractionNeeded(false);
										session.getCategoryManager().setResetIndexing(true);
										// If extraction happened, we just
										// updated the ConceptMap index as well
										if (extractionSettings.isBuildConceptMapIndex()) {

											fExtractionManager.setGenerateLinksNeeded(false);
										}

									} else { // BuildLinks
										fExtractionManager.setGenerateLinksNeeded(false);
									}

								}
							};

							// Success is judged after launchExtraction returns: results are
							// reloaded, and sStatus becomes "extraction ok", only if the run was
							// not cancelled and onSuccess has already cleared extractionNeeded.
							// Otherwise sStatus stays empty and the failure path below is taken.
							if (bPerformExtraction) {
								session.getASProtoHelper().launchExtraction(
										xmlFromMemory.toString(),
										extractionSettings,
										extractionBuildLinksParameters,
										listener);

								if (!fCanceled) {
									if (!fExtractionManager.isExtractionNeeded()) {
										session.getCategoryManager().setDocumentStatistics();
										session.getProjectAdministrator().getProject().uploadModel();
										if (session.getCategoryManager().getNbCategories() != 0) {
											session
													.getCategoryManager().getCategories(1);
										}
										// Extended categories are cleared before page 1 of
										// concepts and types is reloaded.
										session.getCategoryManager().getCategoryDefinitions().clearExtendedCategories();
										getConceptsAndTypes(1);
										sStatus = "extraction ok";
									}
								}
							}

							else {

								session.getASProtoHelper().launchBuildLinks(
										xmlFromMemory.toString(),
										extractionSettings,
										extractionBuildLinksParameters,
										fExtractionManager.isExtractionNeeded(),
										listener);

								// For build links, success is assumed once the call returns;
								// errors reach listeners through onError.
								sStatus = "extraction ok";

							}

						} catch (Exception e) {
							// Wrapping sends any server-call exception to the outer catch, which
							// reports it as a failure unless the run was cancelled.
							throw new RuntimeException(e);
						}

						// A cancelled full extraction throws away its partial data and marks the
						// extraction invalid, which also empties fState, before listeners hear
						// CANCELLED.
						if (fCanceled || sStatus.equalsIgnoreCase("canceled")) {
							if (bPerformExtraction) {
								clearExtractionDataMembers();
								setExtractionInvalid(true);
							}

							fExtractionManager.fireExtractionChangeEvent(new ExtractionChangeEvent(this,
									ExtractionChangeEvent.EXTRACTION_CANCELLED));
							LogManager.getLogger(getClass().getName()).debug(
									"Extraction process canceled before executing ");
							return;
						}

						else if (!sStatus.equalsIgnoreCase("extraction ok")) {
							// the failure message is emitted by the listener
							if (bPerformExtraction) {
								clearExtractionDataMembers();
								setExtractionInvalid(true);
							}
							return;
						}
					}
					catch (Throwable e) {
						throw e;
					}

					// fState is still Updating from STARTED here, so updateTLAView goes ahead. The
					// TLA view, orphan cleanup and classifier type lists are all refreshed before
					// COMPLETED is fired, so listeners see them up to date.
					if (bPerformExtraction) {
						if (extractionSettings.getInteractiveView().equals("TLA")
								|| extractionSettings.isEnableTLAPatternExtraction()) {
							updateTLAView(tlaFilterSettings == null ? new TLAFilterSettings() : tlaFilterSettings);
						} else {
							// When TLA is not in use, the TLA models are reset to empty ones
							// instead of keeping the previous results.
							getEmptyTLAView();
						}
						clearCategoryOrphans();

						// refresh list of available base types in ClassifierSpecs
						// and ClusterSettings
						UIProject project = UIApp.getUISession(applicationID).getUIProjectAdministrator()
								.getUIProject();
						((CategoryView) project.getQuestionManager().getCategoryView()).getLinguisticClassifierSpec()
								.updateTypes(applicationID, true, false);
						((ClusterView) project.getQuestionManager().getClusterView()).getClusterSettings().updateTypes(
								applicationID, true);

						fireExtractionChangeEvent(new ExtractionChangeEvent(this, ExtractionChangeEvent.EXTRACTION_COMPLETED));
					} else {
						fireExtractionChangeEvent(new ExtractionChangeEvent(this, ExtractionChangeEvent.BUILDLINKS_COMPLETED));
					}

					if (fCanceled) {
						return;
					}
					LogManager.getLogger(getClass().getName()).debug(
							"LM extractor process ended. Exit status = " + lmStatus);

					assert (fCancelable == true);

					// Closes cancellation for the rest of the run and tells listeners it can no
					// longer be cancelled.
					fCancelable = false;
					fExtractionManager.fireExtractionChangeEvent(new ExtractionChangeEvent(this, ExtractionChangeEvent.EXTRACTION_NONCANCELLABLE));

					boolean canceled = false;

					canceled = fCanceled;

					if ((canceled == true) || ((lmStatus != 0) && (lmStatus != 5))) {
						if (!canceled) {

							LogManager.getLogger(getClass().getName()).debug(
									"LexiQuest Mine extraction failure (exit code " + lmStatus
											+ ") generated an EXTRACTION_FAILED event");

							String message = "";
							int errorType = 0;

							if ((lmStatus != 0) && (lmStatus != 5)) {
								// Show a generic error code message
								message = "LexiQuest Mine failed with error code:" + lmStatus;
								errorType = 4;
							}

							fExtractionManager.handleExtractionFailure(new ExtractionException(errorType, message));
						}
					}
				}
			} catch (Exception ioe) {

				// A cancelled run ends quietly here; otherwise the exception is reported as an
				// extraction failure.
				LogManager.getLogger(getClass().getName()).debug("", ioe);
				if (fCanceled) {
					return;
				}

				LogManager.getLogger(getClass().getName()).debug("LexiQuest Mine extraction failed", ioe);
				fExtractionManager.handleExtractionFailure(ioe);
			}

			// Do any necessary cleanup

			LogManager.getLogger(getClass().getName()).debug("LMExtractionThread.run() ended");

			// Reached only when run is not ended early by one of its return statements.
			cleanup();
		}

		private void clearCategoryOrphans() {
			// Asks the project's category manager to update its orphans once the new extraction
			// data is in place.
			UIProject project = UIApp.getUISession(applicationID).getUIProjectAdministrator().getUIProject();
			project.getCategoryManager().updateOrphans();
		}

		/**
		 * Resets the TLA models to empty ones.
		 */
		private void getEmptyTLAView() {

			tlaTypeModel = new TLATypeModel();
			tlaModel = new TLAModel();
		}

		/**
		 * Hook for cleanup at the end of the run.
		 */
		void cleanup() {
		}
	}

	/**
	 * Stores the concept name to concept bean map.
	 */
	@Override
	public void setConceptInfo(Map<String, SPSSMLConceptBean> conceptNameToConceptBean) {
		// Keeps the map passed in as the concept information that getConceptInfo returns.
		_conceptNametoConceptBean = conceptNameToConceptBean;

	}

	public String getExecutionId() {
		return executionId;
	}

	protected void setExecutionId(String executionId) {
		this.executionId = executionId;
	}

	/**
	 * Returns the concept name to concept bean map.
	 */
	@Override
	public Map<String, SPSSMLConceptBean> getConceptInfo() {
		return _conceptNametoConceptBean;
	}

	/**
	 * Returns the live type map, so changes made by the caller are seen by this manager.
	 */
	public Map<String, Type> getfTypes() {
		return fTypes;
	}

	@Override
	public int getDocumentsTotal() {
		return _documentsTotal;
	}

	@Override
	public int getDocumentsSkipped() {
		return _documentsSkipped;
	}

	public void setDocumentsTotal(int total) {
		_documentsTotal = total;
	}

	public void setDocumentsSkipped(int skipped) {
		_documentsSkipped = skipped;
	}

	@Override
	public long getFrequencyTotal() {
		return _frequencyTotal;
	}

	public void setFrequencyTotal(long total) {
		_frequencyTotal = total;
	}

	@Override
	public int getNnbTermsSeen() {
		return _nbTermsSeen;
	}

	@Override
	public void setNbTermsSeen(int total) {
		_nbTermsSeen = total;

	}

	@Override
	public String getProp() {
		return _sProp;
	}

	@Override
	public void setProp(String sProp) {
		_sProp = sProp;
	}

	@Override
	public String getOrigin() {
		return _sOrigin;
	}

	@Override
	public void setOrigin(String sOrigin) {
		_sOrigin = sOrigin;
	}

	@Override
	public void updateCategoriesAfterExtraction(int port) {
	}

	@Override
	public void updateExtractionView(ExtractionFilterSettings efs, int port) {
		extractionFilterSettings = efs;
		try {
			getConceptsAndTypes(1);

		} catch (Exception e) {
			LogManager.getLogger(getClass().getName()).debug("", e);
		}
	}

	/**
	 * The regex "_+_" matches two or more underscores in a row, so "A__B___C" becomes "A;B;C"
	 * while a single underscore, as in "A_B", stays.
	 */
	public static String patternToName(String pattern) {
		return pattern.replaceAll("_+_", ";");
	}

	@Override
	public void updateTLAView(TLAFilterSettings tlaFilterSettings) {
		if (fState == StateEmpty) {
			return;
		}

		if (tlaFilterSettings != null) {
			this.tlaFilterSettings = tlaFilterSettings;
		}

		if (this.tlaFilterSettings == null) {
			this.tlaFilterSettings = new TLAFilterSettings();
		}

		try {
			Session session = BasicApplication.getSession(applicationID);
			TLATopMostFreqConfig config = TLATopMostFreqConfigHelper.createTLATopMostFreqConfig(this.tlaFilterSettings, null);

			PagedResult<TLAInfo> result = session.getASProtoHelper().getTypePatterns(config, 100000, 1);

			ArrayList<ExtractionType> extractionTypes = new ArrayList<ExtractionType>();
			for (TLAInfo info : result.getList()) {

				if (info.getTypePattern() != null && !info.getTypePattern().isEmpty()) {
					info.getTypesFromTypePattern();
					// The first character of the pattern is widened to an int to serve as the type
					// code; for example, a pattern starting with 'A' gets code 65. The pattern is
					// used as both name and id.
					ExtractionType t = new ExtractionType(
							info.getTypePattern().charAt(0), info.getTypePattern(), info.getTypePattern(), info.getDocFreq());
					t.setGlobalOcc(info.getGlobalFreq());
					t.setIsDescriptor(info.isDescriptor());
					t.setIsInCategoryRule(info.isInCategoryRule());
					extractionTypes.add(t);

				}
			}
			tlaTypeModel = new TLATypeModel(extractionTypes);

			tlaModel = new TLAModel();
			tlaModel.createTypeModel();
		} catch (Exception e) {
			logger.debug("", e);
		}

	}

	@Override
	public void updateTLATerms(Set<String> types) {
		getTLATerms(types, 1);
	}

	/**
	 * Builds one literal filter for each follow term of the lead. The filter terms have id "0" and
	 * no type. A lead with no follow terms gives an empty array.
	 */
	public MasterFilter[] getSynonymsForTerm(String leadTermName) {
		String filterValue;
		ArrayList<MasterFilter> list = new ArrayList<MasterFilter>();

		java.util.List<String> l = this.getBeanToSynonymMap().get(leadTermName.toLowerCase());
		if (l != null) {
			for (int i = 0; i < l.size(); ++i) {
				filterValue = l.get(i);
				Term term = new ExtractionTerm(filterValue, "0", null, 0, false, false, false);
				MasterFilter masterFilter = new ExtractionMasterFilter(new LiteralFilter(term, 0));
				list.add(masterFilter);
			}
		}
		return list.toArray(new MasterFilter[list.size()]);
	}

	public String[] getFollowTerms(String leadTermName) {
		// An unknown lead returns a one-element array holding "" rather than an empty array, so
		// callers see one entry either way.
		java.util.List<String> l = this.getBeanToSynonymMap().get(leadTermName.toLowerCase());
		if (l != null) {
			return l.toArray(new String[l.size()]);
		} else {
			return new String[] { "" };
		}
	}

	/**
	 * Sets the listener collections to null, so after this the add, remove and fire methods cannot
	 * be used: they synchronize on those fields. The run object is disposed but its thread is not
	 * stopped.
	 */
	public void dispose() {
		if (fExtractionListeners != null) {
			fExtractionListeners.clear();
			fExtractionListeners = null;
		}
		if (fBuildLinksListeners != null) {
			fBuildLinksListeners.clear();
			fBuildLinksListeners = null;
		}
		if (fExtractionProgressListeners != null) {
			fExtractionProgressListeners.clear();
			fExtractionProgressListeners = null;
		}

		if (oldCategoryBaseFilters != null) {
			oldCategoryBaseFilters.clear();
			oldCategoryBaseFilters = null;
		}
		if (newCategoryBaseFilters != null) {
			newCategoryBaseFilters.clear();
			newCategoryBaseFilters = null;
		}
		if (fTermHashMap != null) {
			fTermHashMap.clear();
			fTermHashMap = null;
		}
		if (fTypesHashMap != null) {
			fTypesHashMap.clear();
			fTypesHashMap = null;
		}
		if (fTypes != null) {
			fTypes.clear();
			fTypes = null;
		}
		if (fTerms != null) {
			fTerms.clear();
			fTerms = null;
		}

		if (tlaModel != null) {
			tlaModel.dispose();
			tlaModel = null;
		}
		if (tlaTermModel != null) {
			tlaTermModel = null;
		}
		if (tlaTypeModel != null) {
			tlaTypeModel = null;
		}

		if (sPSSMLSelectionModel != null) {
			sPSSMLSelectionModel.clear();
			sPSSMLSelectionModel = null;
		}

		if (fExtractionProcess != null) {
			fExtractionProcess.dispose();
			fExtractionProcess = null;
		}

		if (_conceptNametoConceptBean != null) {
			_conceptNametoConceptBean.clear();
			_conceptNametoConceptBean = null;
		}

		_sProp = null;
		_sOrigin = null;
		fProjectName = null;
		fXMLEncoding = null;
		
	}

	/**
	 * Returns the local host IP address in dotted form, or 127.0.0.1 if it
	 * cannot be resolved.
	 */
	public static String getLocalIpAddress() {
		String host = "127.0.0.1";
		try {
			InetAddress addr = InetAddress.getLocalHost();

			// Get IP Address
			byte[] ipAddr = addr.getAddress();

			// Convert to dot representation
			host = "";
			for (int i = 0; i < ipAddr.length; i++) {
				if (i > 0) {
					host += ".";
				}
				host += ipAddr[i] & 0xFF;
			}
		} catch (UnknownHostException e) {
			LogManager.getLogger(ExtractionManagerImp.class.getName()).debug("", e);
			host = "127.0.0.1";
		}
		return host;
	}

}
