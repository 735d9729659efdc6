/*
 * Scores the text field of each input record with an SPSS text scorer and emits each score as an
 * output record, so one input record can yield zero, one or many outputs. The scorer, its session
 * name, its temp dir and an attach counter are static and shared by every iterator in the JVM,
 * guarded by one lock. init must run before hasNext, next or getDataModel: it reads the settings,
 * copies every parameter into a scoring parameter, and lets the first attaching iterator load the
 * model from the input container. release detaches, and the last detach deletes the shared temp
 * dir.
 */
package com.qualara.ac.legacy.tascoringv2;

import com.ibm.spss.textanalytics.extractor.ExtractorException;
import com.ibm.spss.textanalytics.scoring.ModelerScoreRecord;
import com.ibm.spss.textanalytics.scoring.ModelerScoreResult;
import com.ibm.spss.textanalytics.scoring.SPSSScoringParameter;
import com.ibm.spss.textanalytics.scoring.SPSSTextScorer;
import com.ibm.spss.textanalytics.utils.FileUtils;
import com.ibm.spss.textanalytics.utils.StringUtil;
import com.qualara.ae.componentframework.exception.ComponentFrameworkException;
import com.qualara.ae.componentframework.proxy.impl.ComponentFrameworkProxyImplExtension;
import com.qualara.ae.pathservice.PathService;
import com.qualara.analyticframework.api.container.ReadableContainer;
import com.qualara.analyticframework.api.exceptions.ComponentException;
import com.qualara.analyticframework.api.parameters.ParamValue;
import com.qualara.analyticframework.api.parameters.Parameter;
import com.qualara.analyticframework.api.parameters.Parameters;
import com.qualara.analyticframework.api.parameters.values.BoolParamValue;
import com.qualara.analyticframework.api.parameters.values.IntParamValue;
import com.qualara.analyticframework.api.parameters.values.ListParamValue;
import com.qualara.analyticframework.api.parameters.values.StringParamValue;
import com.qualara.analyticframework.api.pull.RecordChannel;
import com.qualara.analyticframework.api.pull.RecordIterator;
import com.qualara.analyticframework.componentapi.ComponentContext;
import com.qualara.datamodel.DataModel;
import com.qualara.datarecord.DataVal;
import com.qualara.datarecord.IntVal;
import com.qualara.datarecord.RealVal;
import com.qualara.datarecord.Record;
import com.qualara.datarecord.StringVal;
import com.qualara.ta.common.TAProperties;
import com.qualara.utilities.control.Cancelable;
import com.qualara.utilities.control.Progressable;
import com.qualara.utilities.path.Path;
import com.qualara.utilities.services.ServiceRegistrar;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.UUID;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TAScoringRecordIterator implements RecordIterator, Cancelable {

	private final static Logger log = LogManager.getLogger(TAScoringRecordIterator.class);
	private ComponentFrameworkProxyImplExtension proxyImplExtension;
	private ComponentContext context = null;
	private RecordChannel inputRecordChannel = null;
	private Parameters inputParameters = null;
	private ReadableContainer inputContainer = null;
	private String inputDatamodelStr = null;
	private Progressable progressable = null;
	private boolean isCancel = false;

	/**
	 * Changed only under mySpssTextScorerLock. The attach that raises it from 0 to 1 initializes
	 * the scorer, and the detach that lowers it to 0 deletes the temp dir.
	 */
	private static int nbActiveThreadsUsingScorer = 0; // nb blocks using the
														// shared SpssTextScorer

	private static final Object mySpssTextScorerLock = new Object();

	/**
	 * Stays alive after the count reaches zero, so a later first attach can reuse the object when
	 * the session name matches and reset is off.
	 */
	private static SPSSTextScorer textScorer = null;
	/**
	 * Holds the session of the scorer last constructed; a different sessionName on a first attach
	 * forces a new scorer.
	 */
	private static String currentSessionName = "";
	/**
	 * Temp dir of the most recent initialization, deleted by whichever release brings the count to
	 * zero.
	 */
	private static String currentTmpDir = null;
	/**
	 * True only if this iterator incremented the counter, so release decrements only for iterators
	 * that attached.
	 */
	private boolean bUseTextScorer = false;

	private SPSSScoringParameter scoringParameter = null;
	private RecordIterator itInput = null;
	
	/**
	 * The input record whose scores itRecResult is still emitting; next pairs it with each score.
	 */
	private Record currentInputRec = null;
	private Iterator<ModelerScoreRecord> itRecResult = null;
	
	/**
	 * docId comes from the fixed "recordId" field and userDocId from the field named by the "id"
	 * parameter; both are passed to the scorer.
	 */
	private String docId = null;
	private String docText = null;
	private String userDocId = null;
	private String language = null;
	private String textFieldName = null;
	private String idFieldName = null;
	private String recordIdFieldName = "recordId";
	private String tmpDir;
	private String sessionName;
	private boolean resetIndexing;

	public TAScoringRecordIterator(ComponentContext context, RecordChannel inputRecordChannel, Parameters inputParameters,
			ReadableContainer inputContainer, String inputDataModelStr) {
		super();
		this.context = context;
		this.inputRecordChannel = inputRecordChannel;
		this.inputParameters = inputParameters;
		this.inputContainer = inputContainer;
		this.inputDatamodelStr = inputDataModelStr;
		this.itInput = this.inputRecordChannel.getRecordIterator();
	}

	/**
	 * Reads the settings and builds the scoring parameter first, because the shared scorer
	 * initialization below needs both.
	 */
	public void init() {
		if (log.isEnabled(Level.DEBUG)) {
			log.debug("TAScoringv2 init" + this.inputParameters.toString());
			
		}
		
		this.language = getLanguage(this.inputParameters);
		this.textFieldName = getTextFieldName(this.inputParameters);
		this.idFieldName = getIdFieldName(this.inputParameters);
		this.sessionName = getSessionName(this.inputParameters);
		this.resetIndexing = getResetIndexing(this.inputParameters);

		this.scoringParameter = new SPSSScoringParameter();

		// Every parameter, whatever its name, becomes a string entry keyed by its name. Lists are
		// joined with ", " after StringUtil.escape on ','; two plain elements x and y give "x, y".
		// List elements are cast to StringParamValue.
		for (Iterator<Parameter> it = this.inputParameters.iterator(); it.hasNext();) {
			Parameter pa = it.next();

			ParamValue value = pa.getValue();
				

			if (value instanceof StringParamValue) {
				this.scoringParameter.setKeyEntry(pa.getName(), ((StringParamValue) value).getValue());
			} else if (value instanceof BoolParamValue) {
				this.scoringParameter.setKeyEntry(pa.getName(), Boolean.toString(((BoolParamValue) value).getValue().booleanValue()));
			} else if (value instanceof IntParamValue) {
				this.scoringParameter.setKeyEntry(pa.getName(), Integer.toString(((IntParamValue) value).getValue().intValue()));
			} else if (value instanceof ListParamValue) {
				ListParamValue list = (ListParamValue) value;
				StringBuffer vals = new StringBuffer();
				
				for (ParamValue paramValue : list) {
					String val = StringUtil.escape(((StringParamValue) paramValue).getValue(), ',');
					if (vals.length() > 0)
						vals.append(", ");
					vals.append(val);
				}
				this.scoringParameter.setKeyEntry(pa.getName(), vals.toString());
			} else {
				if (log.isEnabled(Level.WARN))
					log.warn("unexpected value type");
			}
		}

		// Empty input never attaches, so it neither increments the counter nor loads the model,
		// and its release skips the detach.
		if (this.itInput != null && this.itInput.hasNext()) {
			// the SpssTextScorer is static and shared among the iterators;
			// only the first one attaching initializes it

			synchronized (mySpssTextScorerLock) {
				nbActiveThreadsUsingScorer += 1;
				this.bUseTextScorer = true;
				if (log.isEnabled(Level.INFO))
					log.info("scorer attaches shared SpssTextScorer : total=" + nbActiveThreadsUsingScorer);

				if (nbActiveThreadsUsingScorer == 1) {
					if (log.isEnabled(Level.INFO))
						log.info("reset indexing: " + this.resetIndexing);
					// A new scorer is built when none exists, when reset is requested, or when the
					// session changed. Otherwise the old object is kept but still receives the
					// parameters and init below.
					if ((textScorer == null) || (this.resetIndexing == true) || (currentSessionName.compareTo(this.sessionName) != 0)) {
						if (log.isEnabled(Level.INFO))
							log.info("shared scorer created: " + this.sessionName);
						currentSessionName = this.sessionName;
						textScorer = new SPSSTextScorer();
					}
					if (log.isEnabled(Level.INFO))
						log.info("shared scorer init : started");					
					textScorer.setScoringParameter(this.scoringParameter);

					// A comma-separated value such as "en,fr" gives two module languages.
					String[] languages = language.split(",");
					textScorer.setModuleLangs(languages);

					this.inputContainer.open();
					InputStream spssmlInputStream = null;
					// The loop keeps only the stream of the last entry returned by getEntriesSet,
					// and that stream is the one passed to the scorer.
					for (String entry : this.inputContainer.getEntriesSet()) {
						spssmlInputStream = this.inputContainer.getEntry(entry).getData();
					}
					try {
						PathService ps = ServiceRegistrar.get().getService(PathService.class);
						// A random UUID gives each initialization its own directory, <engine
						// temp>/tascorer/<uuid>. It is recorded statically so that the final
						// release can delete it.
						String sessionUUID = UUID.randomUUID().toString();
						Path tmpDirPath = ps.getAnalyticEngineTempPath().appendPart("tascorer").appendPart(sessionUUID);
						this.tmpDir = tmpDirPath.asString();
						currentTmpDir = this.tmpDir;
						
						if (log.isEnabled(Level.INFO))
							log.info("tascorer temp dir=" + tmpDir);
						
						Path repositoryAbsolutePath = new Path(TAProperties.LOCAL_FINAL_REPOSITORY_PATH);
						Path rootdir = repositoryAbsolutePath.dropLast();
						
						// The directory is built from the parent of the repository path. For "jp"
						// it ends at .../tadirector-tads-<session>/tads, and for other languages
						// it continues into xtr/textAnalytics/bin. It is applied only if it
						// exists.
						String extractionWorkingDirectory = rootdir.toString() + File.separator + "tmp" + File.separator + "tadirector-tads-" + this.sessionName
								+ File.separator + "tads";
						if (!language.equals("jp"))
							extractionWorkingDirectory += File.separator + "xtr" + File.separator + "textAnalytics" + File.separator + "bin";
						
						File f = new File(extractionWorkingDirectory);
						if (f.exists()) {
							if (log.isEnabled(Level.INFO))
								log.info("set TextScorer's Extraction Working dir : " + extractionWorkingDirectory);
							textScorer.setExtractionWorkingDir(extractionWorkingDirectory);
						}
						// The stream and container are closed only after the scorer has consumed
						// the model. Checked IO and extractor failures are rethrown unchecked.
						textScorer.init(spssmlInputStream, this.tmpDir);
						spssmlInputStream.close();
						this.inputContainer.close();

						if (log.isEnabled(Level.INFO))
							log.info("shared scorer init : completed");
                        
					} catch (IOException e) {
						throw new RuntimeException(e);
					} catch (ExtractorException e) {
						throw new RuntimeException(e);
					}
				}
			}
		}
	}

	/**
	 * Pulls input records until the current score iterator has something left. Records that yield
	 * no scores are skipped, and repeated calls do not advance the input while scores remain. It
	 * needs init to have loaded the shared scorer.
	 */
	@Override
	public boolean hasNext() {
	
		while ((this.itRecResult == null || !this.itRecResult.hasNext()) && this.itInput.hasNext())
		{
			this.currentInputRec = this.itInput.next();
						
			// The text field position is looked up again for every record from the channel's data
			// model.
			int textFieldPos = this.inputRecordChannel.getDataModel().getFields().getFieldPos(this.textFieldName);
			
			// userDocId changes only when an id field is configured and found. Otherwise it keeps
			// the previous record's value, or null. An INT id 12 becomes "12" and a REAL 12
			// becomes "12.0".
			if (( this.idFieldName != null) && (!this.idFieldName.isEmpty()))
			{
				int idFieldPos = this.inputRecordChannel.getDataModel().getFields().getFieldPos(this.idFieldName);
				
				if ( (idFieldPos != -1) )
				{	
					DataVal.DataType docIdDataType;
					docIdDataType = this.currentInputRec.getField(idFieldPos).getDataType();
					
					switch (docIdDataType) {
					case STRING:
						this.userDocId = ((StringVal) this.currentInputRec.getField(idFieldPos)).getVal();
						break;
						
					case REAL:
						double id = ((RealVal) this.currentInputRec.getField(idFieldPos)).getVal();
						this.userDocId = Double.toString(id);
						break; 
				    case INT:
					    long id1 = ((IntVal) this.currentInputRec.getField(idFieldPos)).getVal();
					    this.userDocId = Long.toString(id1);
					    break;
					default:
						this.userDocId = null;
						break;
					}	
				}	
			}
			
			// docId is taken only when the data model has a "recordId" field. Otherwise, and for
			// unsupported types, it is the empty string.
			if (( this.recordIdFieldName != null) && (!this.recordIdFieldName.isEmpty()) && (this.inputRecordChannel.getDataModel().getFields().getField(this.recordIdFieldName) != null))
			{
				int idFieldPos = this.inputRecordChannel.getDataModel().getFields().getFieldPos(this.recordIdFieldName);
				if ( (idFieldPos != -1) )
				{
					DataVal.DataType docIdDataType;

					docIdDataType = this.currentInputRec.getField(idFieldPos).getDataType();
					
					switch (docIdDataType) {
					case STRING:
						this.docId = ((StringVal) this.currentInputRec.getField(idFieldPos)).getVal();
						break;
						
					case REAL:
						double id = ((RealVal) this.currentInputRec.getField(idFieldPos)).getVal();
						this.docId = Double.toString(id);
						break; 
				    case INT:
					    long id1 = ((IntVal) this.currentInputRec.getField(idFieldPos)).getVal();
					    this.docId = Long.toString(id1);
					    break;
					default:
						this.docId = "";
						break;
					}					
				}	
			} else this.docId = "";
			
			// The text field is cast to StringVal, so it must hold string data.
			this.docText = ((StringVal)this.currentInputRec.getField(textFieldPos)).getVal();
			
			// The same static scorer serves every attached iterator.
			ModelerScoreResult result = textScorer.scoreOneDocument(this.docId, this.userDocId, this.docText, this.language);
	
			// Replacing the iterator here leaves the loop once this record produced at least one
			// score.
			this.itRecResult = result.getModelerScoreRecords();
		}

		if (this.itRecResult != null && this.itRecResult.hasNext()) {		
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Valid only after hasNext returned true. It pairs the current input record with the next
	 * score record.
	 */
	@Override
	public Record next() {

		ModelerScoreRecord scorerRec = this.itRecResult.next();
		return new ScoreRecordToRecord(this.currentInputRec, scorerRec, this.scoringParameter);
	}

	/**
	 * Returns 0 when no Progressable is set.
	 */
	public float getProgress() {
		return (this.progressable != null) ? this.progressable.getProgress() : 0;
	}

	/**
	 * Combines the input channel's model with the scoring parameter, so init must have run first;
	 * before that, scoringParameter is null.
	 */
	public DataModel getDataModel() {

		DataModel datamodel = TAScoringDataModel.getDataModel(this.inputRecordChannel.getDataModel(), this.scoringParameter);
		if (log.isEnabled(Level.INFO)) {
			log.info("TaScoringv2 DataModel: " + datamodel.toString());
		}
		return datamodel;
	}

	/**
	 * Sets the flag and, if a proxy exists, asks it to cancel. A ComponentException cause is
	 * rethrown unwrapped; otherwise the original exception is rethrown.
	 */
	public void cancel() {

		if (log.isEnabled(Level.INFO)) {
			log.info("Cancel scoring component's execution");
		}
		this.isCancel = true;
		if (this.proxyImplExtension != null) {
			try {
				this.proxyImplExtension.cancelExecute();
			} catch (ComponentFrameworkException cfEx) {
				if (log.isEnabled(Level.ERROR)) {
					log.error("ERROR: ", cfEx);
				}
				Throwable cause = cfEx.getCause();
				if (cause != null && cause instanceof ComponentException) {
					throw (ComponentException) cause;
				} else {
					throw cfEx;
				}
			}
		}
	}

	/**
	 * Closes the proxy first, clearing it only when the close succeeds, then detaches from the
	 * shared scorer.
	 */
	public void release() {

		if (this.proxyImplExtension != null) {
			try {
				this.proxyImplExtension.close();
			} catch (ComponentFrameworkException cfEx) {
				if (log.isEnabled(Level.ERROR)) {
					log.error("ERROR: ", cfEx);
				}
				Throwable cause = cfEx.getCause();
				if (cause != null && cause instanceof ComponentException) {
					throw (ComponentException) cause;
				} else {
					throw cfEx;
				}
			}
			this.proxyImplExtension = null;

		}

		// Only iterators that attached in init detach here, keeping the counter balanced.
		if (this.bUseTextScorer) {
			synchronized (mySpssTextScorerLock) {

				// Guards against going below zero. Reaching zero deletes the shared temp dir; the
				// static scorer is kept for reuse by a later session with the same name.
				if (nbActiveThreadsUsingScorer > 0) {
					if (log.isEnabled(Level.INFO))
						log.info("TextScorer completed");
					nbActiveThreadsUsingScorer -= 1;
					if (log.isEnabled(Level.INFO))
						log.info("Scorer detaches shared SpssTextScorer : total=" + nbActiveThreadsUsingScorer);

					// The last detach removes the shared temp dir but leaves textScorer and
					// currentSessionName for reuse.
					if (nbActiveThreadsUsingScorer == 0) {
						if (log.isEnabled(Level.INFO))
							log.info("release TextScorer shared by mappers");
						if (currentTmpDir != null) {
							FileUtils.deletePath(currentTmpDir, true);
							currentTmpDir = null;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Returns null when the "language" parameter is absent. init then splits this value, so it
	 * needs the parameter.
	 */
	private String getLanguage(Parameters parameters)
	{
		Parameter language = parameters.getParameter("language");
		
		if (language != null) {
			return language.getValueAs(StringParamValue.class).getValue();
		} 

		return null;	
	}
	
	/**
	 * Name of the field holding the document text, taken from "text"; null if absent.
	 */
	private String getTextFieldName(Parameters parameters)
	{
		Parameter textField = parameters.getParameter("text");
				
		if (textField != null) {
			return textField.getValueAs(StringParamValue.class).getValue();
		} 

		return null;	
	}
	
	/**
	 * Field name from "id" for the user document id; a null or empty result skips that lookup in
	 * hasNext.
	 */
	private String getIdFieldName(Parameters parameters)
	{
		Parameter textField = parameters.getParameter("id");
				
		if (textField != null) {
			return textField.getValueAs(StringParamValue.class).getValue();
		} 

		return null;	
	}
	
	/**
	 * Session name used to pick or rebuild the shared scorer and to build the extraction directory
	 * path.
	 */
	private String getSessionName(Parameters parameters)
	{
		Parameter textField = parameters.getParameter("sessionName");
				
		if (textField != null) {
			return textField.getValueAs(StringParamValue.class).getValue();
		} 

		return null;	
	}
	/**
	 * Defaults to true when "resetIndexing" is absent, so the first attach builds a new scorer
	 * unless the parameter is explicitly false.
	 */
	private boolean getResetIndexing(Parameters parameters)
	{
		Parameter resetIndexing = parameters.getParameter("resetIndexing");
				
		if (resetIndexing != null) {
			return resetIndexing.getValueAs(BoolParamValue.class).getValue();
		} 

		return true;	
	}
}
