/*
 * Builds one text extractor per process, along with a dictionary, a synonym-rules manager and a
 * concept-typing applier, and shares them among mapper instances through static fields. init reads
 * its settings from the component parameters of an execution stream. Under a static lock it either
 * reuses an extractor cached for the current pass, or copies a zip from this.fs, unpacks it into a
 * unique local directory and builds a new one. getCustomContextInfo hands the shared objects to
 * the stream, and drainChannel emits the stream's keyed records. onComplete decrements the user
 * count that init increments and releases the shared state when the count reaches zero.
 */
package com.qualara.ta.job.extraction;

import com.ibm.spss.textanalytics.Language;
import com.ibm.spss.textanalytics.StaticFollowLeadManagerForAQL;
import com.ibm.spss.textanalytics.StaticLeadTypeManagerForAQL;
import com.ibm.spss.textanalytics.extractor.ConceptTypingApplier;
import com.ibm.spss.textanalytics.extractor.ExtractorException;
import com.ibm.spss.textanalytics.extractor.SPSSTextExtractor;
import com.ibm.spss.textanalytics.grouping.Dictionary;
import com.ibm.spss.textanalytics.grouping.GrouperException;
import com.ibm.spss.textanalytics.grouping.mr.TermNormalizer;
import com.ibm.spss.textanalytics.synorules.SynoRulesManager;
import com.ibm.spss.textanalytics.utils.CSVParser;
import com.ibm.spss.textanalytics.utils.TimeUtil;
import com.ibm.spss.textanalytics.utils.ZipUtils;
import com.qualara.ae.filesystem.FileSystemProvider;
import com.qualara.ae.filesystem.exception.FileSystemException;
import com.qualara.ae.mapreduce.common.DualKey;
import com.qualara.ae.mapreduce.common.MapReduceHelpers;
import com.qualara.ae.mapreduce.common.PollMapperBase;
import com.qualara.ae.mapreduce.common.io.PropertyUtils;
import com.qualara.analyticframework.api.parameters.Parameter;
import com.qualara.analyticframework.api.parameters.values.BoolParamValue;
import com.qualara.analyticframework.api.parameters.values.StringParamValue;
import com.qualara.analyticframework.api.pull.KeyedRecord;
import com.qualara.analyticframework.api.pull.RecordChannel;
import com.qualara.analyticframework.api.pull.RecordIterator;
import com.qualara.analyticframework.api.stream.ExecutionStream;
import com.qualara.analyticframework.api.stream.StreamComponent;
import com.qualara.datarecord.Record;
import com.qualara.mapreduce.binaries.BinRecord;
import com.qualara.mapreduce.task.TaskContext;
import com.qualara.rosetta.spssml.SPSSMLRawBean;
import com.qualara.rosetta.spssml.SPSSMLUtils;
import com.qualara.ta.common.TAProperties;
import com.qualara.ta.common.TASummary;
import com.qualara.utilities.config.Config;
import com.qualara.utilities.io.IOUtils;
import com.qualara.utilities.path.Path;
import com.qualara.utilities.services.ServiceRegistrar;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.uima.util.FileUtils;

/**
 * The record work is done by the execution stream that getStream returns; this class supplies the
 * shared objects the stream uses and turns its output into emitted BinRecords.
 */
public class TAExtractionMapper extends PollMapperBase<BinRecord, BinRecord>
{
	private static final Logger log = Logger.getLogger(TAExtractionMapper.class);

	/**
	 * Number of mapper instances attached to the shared extractor: init increments it, onComplete
	 * decrements it, and at zero the shared state is released.
	 */
	private static int nbActiveThreadsUsingExtractor = 0;

	/**
	 * The extractor passed to the stream. It is taken from a per-pass cache or built by
	 * initExtractor, and it is set to null when the last user completes.
	 */
	private static SPSSTextExtractor mySpssTextExtractor = null;

	private static ConceptTypingApplier myConceptTypingApplier = null;

	/**
	 * Guards the shared static state; init's setup block and all of onComplete hold it, so only
	 * one instance builds or swaps the extractor at a time.
	 */
	private static final Object mySpssTextExtractorLock = new Object();

	/**
	 * Zip location the current extractor was built from; an init with a different location forces
	 * a rebuild even if a cached extractor exists.
	 */
	private static String tadsReadyZipHdfsLocationStatic = "";

	/**
	 * Pass served by the current extractor: do1pass uses the "xtr" subdirectory, and do2pass uses
	 * "idx" with external dictionaries and indexing mode.
	 */
	private static TAProperties.ExtractionSolution currentPass = null;

	/**
	 * Extractors cached per pass so that a later init with compilation mode none can reuse them
	 * without unzipping again; onComplete clears them except for the TLASimulation and TRRGetToken
	 * sessions.
	 */
	private static SPSSTextExtractor myPreviousTextExtraction1pass = null;

	private static SPSSTextExtractor myPreviousTextExtraction2pass = null;

	private static Dictionary myDictionary = null;

	private static SynoRulesManager mySynoRulesManager = null;

	/**
	 * Static, yet overwritten by every init from the "saveResultInRepository" parameter (true when
	 * absent), outside the lock.
	 */
	private static boolean bSaveResultInRepository = true;

	private ExecutionStream exec;

	/**
	 * Unique local directory the zip was unpacked into; onComplete deletes it only when neither
	 * cached extractor remains.
	 */
	private static String tadsLocalRootPath = null;

	/**
	 * Path handed to the extractor: the unpack root with "/xtr" or "/idx" appended, depending on
	 * the pass.
	 */
	String tadsLocalPath = null;

	private String sessionName = null;

	private TAProperties.ExtractionSolution extractionSolution = null;

	private String outputFormat = null;

	@Override
	public void init(TaskContext context)
	{
		try
		{

			// The base initialisation runs before jobProperties and this.fs are used to load the
			// execution stream.
			super.init(context);
			if (log.isEnabledFor(Level.DEBUG)) {
				log.debug("TaExtractionMapper init" + jobProperties);
			}

			// Every get* helper below reads parameters from the components of this stream, so it
			// must be loaded before any of them is called.
			this.exec = PropertyUtils.readFileExecutionStream(this.jobProperties, "execution.xml.mapper",
			  this.fs);

			if (log.isEnabledFor(Level.DEBUG)) {
				log.debug("Computing mapper E-XML: " + this.exec.toXmlString());
			}
			this.sessionName = this.getSessionName(this.exec);
			// Enum.valueOf throws when "extractionSolution" is absent (null) or is not a constant
			// name; the catch below rethrows it as IllegalStateException.
			this.extractionSolution = TAProperties.ExtractionSolution.valueOf(this.getExtractionSolution(this.exec));
			this.outputFormat = this.getOutputFormat(this.exec);
			TAExtractionMapper.bSaveResultInRepository = this.getSaveResultInRepository(this.exec);

			SPSSTextExtractor.CompilationMode taCompilMode = this.getTaCompilMode(this.exec);
			// Later reads, including the zip, the dictionaries and the spssml, go through the
			// registered FileSystemProvider service.
			this.fs = ServiceRegistrar.get().getService(FileSystemProvider.class);
			MapReduceHelpers.initEngine(context);


			synchronized (TAExtractionMapper.mySpssTextExtractorLock)
			{
				// Registers this instance as a user before any reuse or rebuild; onComplete undoes
				// this.
				TAExtractionMapper.nbActiveThreadsUsingExtractor++;

				if (log.isEnabledFor(Level.INFO)) {
					log.info("mapper attaches shared SpssTextExtractor : total=" + TAExtractionMapper.nbActiveThreadsUsingExtractor);
				}

				String tadsReadyZipHdfsLocation = this.getTadsReadyZipHdfsLocation(this.exec);
				// Only compilation mode none allows a cached extractor to be reused. With any
				// other mode, or null when "taAqlCompil" is absent, mySpssTextExtractor keeps its
				// last value, and the test below decides alone whether to rebuild.
				if (taCompilMode == SPSSTextExtractor.CompilationMode.none)
				{
					String mode = this.getTaMode(this.exec);

					// Whether an externalDicts folder exists under the zip location chooses the
					// pass: a requested do2pass runs as the second pass only when the folder
					// exists, and otherwise falls back to one pass in concept mode.
					Path hdfsExtDictsPath = new Path(tadsReadyZipHdfsLocation).appendPart("externalDicts");
					if (this.extractionSolution.equals(TAProperties.ExtractionSolution.do2pass))
					{
						if (this.fs.exists(hdfsExtDictsPath)) {
							TAExtractionMapper.currentPass = TAProperties.ExtractionSolution.do2pass;
							TAExtractionMapper.this.tadsLocalPath += "/idx";
						} else {
							TAExtractionMapper.this.tadsLocalPath += "/xtr";
							mode = "concept"; // we process automatically concept
							TAExtractionMapper.currentPass = TAProperties.ExtractionSolution.do1pass;
						}
					} else {
						TAExtractionMapper.this.tadsLocalPath += "/xtr";
						TAExtractionMapper.currentPass = TAProperties.ExtractionSolution.do1pass;
					}
					if (log.isEnabledFor(Level.INFO)) {
						log.info("reuse extractor with  mode=" + mode + " currentPass=" + TAExtractionMapper.currentPass.toString()
						  + " path=" + TAExtractionMapper.this.tadsLocalPath);
					}

					// The cached slot may be null, for example the first time a pass is seen, and
					// that makes the check below rebuild.
					if (TAExtractionMapper.currentPass == TAProperties.ExtractionSolution.do1pass) {
						TAExtractionMapper.mySpssTextExtractor = TAExtractionMapper.myPreviousTextExtraction1pass;
					} else {
						TAExtractionMapper.mySpssTextExtractor = TAExtractionMapper.myPreviousTextExtraction2pass;
						String[] langModules = this.getTaLanguages(this.exec);
						// The second pass needs the lead-type and follow-lead maps, which live in
						// static managers that a rebuild or onComplete may have cleared, so they
						// are reloaded from this.fs.
						this.reloadUdfMaps(hdfsExtDictsPath, langModules[0]);
					}
				}

				// Rebuilds when there is nothing to reuse or when the location differs from the
				// last build. Example: a last build from location A and this init with B gives a
				// rebuild, even with a cached extractor.
				if ((TAExtractionMapper.mySpssTextExtractor == null) || !tadsReadyZipHdfsLocation.equals(TAExtractionMapper.tadsReadyZipHdfsLocationStatic))
				{

					// The static mapping tables are cleared before a new extractor is built; for
					// the second pass they are filled again from the copied external dictionaries.
					StaticFollowLeadManagerForAQL.clearIfSingle();
					StaticLeadTypeManagerForAQL.clearIfSingle();

					TAExtractionMapper.tadsReadyZipHdfsLocationStatic = tadsReadyZipHdfsLocation;

					Date date = new Date();

					String mode = this.getTaMode(this.exec);
					String[] langModules = this.getTaLanguages(this.exec);
					// Only the first language is used: "languages" is split on commas, so "en,fr"
					// gives a dictionary for en.
					TAExtractionMapper.myDictionary = new Dictionary(Language.valueOf(langModules[0]));

					if (tadsReadyZipHdfsLocation != null)
					{

						String workingDirectory = TAProperties.LOCAL_FS_TEMP_DIR;

						String tadsReadyZipHdfsFullPath = tadsReadyZipHdfsLocation + File.separator + "tads_ready.zip";

						// Each build unpacks into a fresh directory named with the session name
						// and a random UUID, so separate builds never share files. The path is
						// also kept in tadsLocalRootPath for deletion in onComplete.
						TAExtractionMapper.tadsLocalRootPath = TAExtractionMapper.this.tadsLocalPath = workingDirectory + "/xtr-mapper-tads-" + this.sessionName + "-"
						  + UUID.randomUUID();
						String tadsReadyLocalZipLocation = TAExtractionMapper.this.tadsLocalPath + File.separator + "tads_ready.zip";

						if (log.isEnabledFor(Level.INFO)) {
							log.info("extraction mapper working directory=" + TAExtractionMapper.this.tadsLocalPath);
						}

						File file = new File(TAExtractionMapper.this.tadsLocalPath);
						file.mkdirs();

						// Copies the zip locally with the "read.buffer.size" config value (1024
						// when unset) as buffer size and closes both streams before unzipping into
						// the same directory.
						OutputStream tadsReadyLocalZipOuputStream = new BufferedOutputStream(new FileOutputStream(tadsReadyLocalZipLocation));
						InputStream tadsReadyHdfsZipInputStream = new BufferedInputStream(this.fs.readFile(new Path(tadsReadyZipHdfsFullPath)));
						IOUtils.copyStream(tadsReadyHdfsZipInputStream, tadsReadyLocalZipOuputStream,
						  Config.getInt("read.buffer.size", 1024), true);
						IOUtils.close(new Closeable[] { tadsReadyHdfsZipInputStream });
						IOUtils.close(new Closeable[] { tadsReadyLocalZipOuputStream });

						// Unzip TADs file
						ZipUtils.doUnzip(tadsReadyLocalZipLocation, TAExtractionMapper.this.tadsLocalPath);
					}

					// For two passes, the local concept_ and core_ dictionary folders under
					// idx/textAnalytics/externalDicts are deleted and recreated, so they end up
					// holding only the files copied from this.fs, or nothing if the folder is
					// absent there.
					if (this.extractionSolution.equals(TAProperties.ExtractionSolution.do2pass))
					{

						Path hdfsExtDictsPath = new Path(tadsReadyZipHdfsLocation).appendPart("externalDicts");
						Path hdfsConceptsExtDictsPath = hdfsExtDictsPath.appendPart("concept_" + langModules[0]);
						Path localConceptsExtDictsPath = new Path(TAExtractionMapper.this.tadsLocalPath).appendPart(
						  "idx").appendPart("textAnalytics").appendPart("externalDicts")
						  .appendPart("concept_" + langModules[0]);

						Path hdfsCoreExtDictsPath = hdfsExtDictsPath.appendPart("core_" + langModules[0]);
						Path localCoreExtDictsPath = new Path(TAExtractionMapper.this.tadsLocalPath).appendPart(
						  "idx").appendPart("textAnalytics").appendPart("externalDicts")
						  .appendPart("core_" + langModules[0]);

						FileUtils.deleteRecursive(new File(localConceptsExtDictsPath.asString()));
						FileUtils.deleteRecursive(new File(localCoreExtDictsPath.asString()));

						File f = new File(localConceptsExtDictsPath.asString());
						f.mkdirs();

						f = new File(localCoreExtDictsPath.asString());
						f.mkdirs();

						// Same pass decision as in the reuse branch: with no external dictionaries
						// on this.fs the build falls back to one pass and concept mode.
						if (this.fs.exists(hdfsExtDictsPath))
						{
							this.copyHdfsDirectoryToLocal(hdfsConceptsExtDictsPath, localConceptsExtDictsPath);
							this.copyHdfsDirectoryToLocal(hdfsCoreExtDictsPath, localCoreExtDictsPath);
							TAExtractionMapper.currentPass = TAProperties.ExtractionSolution.do2pass;
							TAExtractionMapper.this.tadsLocalPath = TAExtractionMapper.this.tadsLocalPath + "/idx";
						} else {
							TAExtractionMapper.this.tadsLocalPath += "/xtr";
							mode = "concept"; // we process automatically concept
							TAExtractionMapper.currentPass = TAProperties.ExtractionSolution.do1pass;
						}
					} else {
						TAExtractionMapper.this.tadsLocalPath += "/xtr";
						TAExtractionMapper.currentPass = TAProperties.ExtractionSolution.do1pass;
					}

					if (log.isEnabledFor(Level.INFO)) {
						log.info("init extractor with  mode=" + mode + " currentPass=" + TAExtractionMapper.currentPass.toString()
						  + " path=" + TAExtractionMapper.this.tadsLocalPath);
					}
					// Directory where initExtractor writes its timing summary.
					String localFinalRepositoryPath = this.getLocalFinalReposirotyPath(this.exec);

					// initExtractor reads currentPass and tadsLocalPath, so both must be settled
					// before this call.
					initExtractor(mode, this.tadsLocalPath, localFinalRepositoryPath);

					if (log.isEnabledFor(Level.INFO)) {
						log.info("init extractor completed in " + TimeUtil.getElapsedTime(date));
					}

					// Synonym rules and concept typing are rebuilt only for a first pass, whether
					// requested or fallen back to; a second-pass build keeps their previous static
					// values.
					if ((this.extractionSolution == TAProperties.ExtractionSolution.do1pass)
					  || (TAExtractionMapper.currentPass == TAProperties.ExtractionSolution.do1pass))
					{
						// load spssml
						String inputSpssmlLocation = this.getXtrMapperInputSpssmlLocation(this.exec);
						// The spssml is read here to build the synonym rules, and read again
						// inside initConceptTypingApplier.
						InputStream inputSpssmlStream = new BufferedInputStream(this.fs.readFile(new Path(inputSpssmlLocation)));
						SPSSMLRawBean bean = SPSSMLUtils.loadSPSSML(inputSpssmlStream);
						IOUtils.close(new Closeable[] { inputSpssmlStream });

						// No term normalizer is given to the synonym rules.
						this.initSynonymRulesManager(bean, null);


						// concept typing
						String inputTypeBaseLocation = this.getTypeBaseLocation(this.exec);

						String inputTypeUserLocation = this.getTypeUserLocation(this.exec);

						this.initConceptTypingApplier(inputSpssmlLocation, inputTypeBaseLocation, inputTypeUserLocation,
						  langModules[0]);
					}
					if (log.isEnabledFor(Level.INFO)) {
						log.info("Extractor initialisation (entire initialisation) completed in " + TimeUtil.getElapsedTime(date));
					}

					// Caches the new extractor in the slot for its pass, so a later init with
					// compilation mode none for the same pass and location can reuse it.
					if (TAExtractionMapper.currentPass == TAProperties.ExtractionSolution.do1pass) {
						TAExtractionMapper.myPreviousTextExtraction1pass = TAExtractionMapper.mySpssTextExtractor;
					} else {
						TAExtractionMapper.myPreviousTextExtraction2pass = TAExtractionMapper.mySpssTextExtractor;
					}

				}
			}
		}
		catch (Exception e)
		{
			if (log.isEnabledFor(Level.DEBUG)) {
				log.debug("Fail starting execution ", e);
			}
			// Any failure, including a missing parameter or an I/O error while copying, is
			// rethrown unchecked; the lock is released as the exception leaves the synchronized
			// block.
			throw new IllegalStateException(e);
		}
	}


	/**
	 * Refills the static lead-type and follow-lead managers from the core_<lang> folder. For lang
	 * "en" it reads core_en/leadtype_mapping_table_en.csv and
	 * core_en/followlead_mapping_table_en.csv, clearing both managers first.
	 */
	private void reloadUdfMaps(Path hdfsExtDictsPath, String lang) throws IOException
	{
		if (log.isEnabledFor(Level.INFO)) {
			log.info("reloadUdfMaps");
		}

		StaticFollowLeadManagerForAQL.clearIfSingle();
		StaticLeadTypeManagerForAQL.clearIfSingle();

		Path leadtypePath = hdfsExtDictsPath.appendPart("core_" + lang).appendPart("leadtype_mapping_table_" + lang
		  + ".csv");
		Map<String, String> map = this.loadCsv(leadtypePath);
		StaticLeadTypeManagerForAQL.init(map);

		Path leadfollowPath = hdfsExtDictsPath.appendPart("core_" + lang).appendPart("followlead_mapping_table_"
		  + lang + ".csv");
		map = this.loadCsv(leadfollowPath);
		StaticFollowLeadManagerForAQL.init(map);
	}

	/**
	 * Turns a CSV into a map of first column to second column after skipping the header line. A
	 * repeated key keeps its last value, extra columns are ignored, and a row with fewer than two
	 * columns throws IndexOutOfBoundsException.
	 */
	private Map<String, String> loadCsv(Path csvPath) throws FileSystemException, IOException
	{
		if (log.isEnabledFor(Level.DEBUG)) {
			log.debug("loadCsv: " + csvPath.asUri());
		}
		Map<String, String> result = new HashMap<String, String>();

		CSVParser csvParser = new CSVParser();
		csvParser.open(this.fs.readFile(csvPath));

		List<String> rec = csvParser.next(); // first line is header, skip it
		while ((rec = csvParser.next()) != null) {
			result.put(rec.get(0), rec.get(1));
		}
		csvParser.close();

		return result;
	}

	/**
	 * Copies each entry listed directly in the folder into the local folder under the same last
	 * name. It does not go into subfolders, and the local folder must already exist, which init
	 * ensures.
	 */
	private void copyHdfsDirectoryToLocal(Path hdfsdictsPath, Path localdictsPath) throws IOException
	{

		List<Path> lexternalDicts = this.fs.readFolder(hdfsdictsPath);
		for (Path externalDict : lexternalDicts) {
			this.copyHdfsFileToLocal(hdfsdictsPath.appendPart(externalDict.lastPart()),
			  localdictsPath.appendPart(externalDict.lastPart()));
		}

	}

	/**
	 * FileOutputStream replaces an existing local file of that name; the buffer size comes from
	 * "read.buffer.size" as in init.
	 */
	private void copyHdfsFileToLocal(Path hdfsfilePath, Path localfilePath) throws IOException
	{
		OutputStream dictOuputStream = new BufferedOutputStream(new FileOutputStream(localfilePath.asString()));
		InputStream dictInputStream = new BufferedInputStream(this.fs.readFile(hdfsfilePath));
		IOUtils.copyStream(dictInputStream, dictOuputStream, Config.getInt("read.buffer.size", 1024), true);
		IOUtils.close(new Closeable[] { dictInputStream });
		IOUtils.close(new Closeable[] { dictOuputStream });
	}


	/**
	 * The get* helpers share one rule: the first component in stream order that defines the
	 * parameter wins. This one reads "groupingInputSpssmlLocation" and returns null when no
	 * component has it.
	 */
	private String getXtrMapperInputSpssmlLocation(ExecutionStream exec)
	{

		for (StreamComponent sc : exec.getComponents())
		{
			Parameter resourceLocation = sc.getParameters().getParameter("groupingInputSpssmlLocation");
			if (resourceLocation != null) {
				return resourceLocation.getValueAs(StringParamValue.class).getValue();
			}
		}

		return null;
	}

	private String getTypeBaseLocation(ExecutionStream exec)
	{

		for (StreamComponent sc : exec.getComponents())
		{
			Parameter resourceLocation = sc.getParameters().getParameter("typeBaseLocation");
			if (resourceLocation != null) {
				return resourceLocation.getValueAs(StringParamValue.class).getValue();
			}
		}

		return null;
	}

	private String getTypeUserLocation(ExecutionStream exec)
	{

		for (StreamComponent sc : exec.getComponents())
		{
			Parameter resourceLocation = sc.getParameters().getParameter("typeUserLocation");
			if (resourceLocation != null) {
				return resourceLocation.getValueAs(StringParamValue.class).getValue();
			}
		}

		return null;
	}

	/**
	 * Returns null when "taAqlCompil" is absent, and that value never equals none, so init then
	 * skips reuse. An unknown name throws from valueOf.
	 */
	private SPSSTextExtractor.CompilationMode getTaCompilMode(ExecutionStream exec)
	{

		for (StreamComponent sc : exec.getComponents())
		{
			Parameter resourceLocation = sc.getParameters().getParameter("taAqlCompil");
			if (resourceLocation != null) {
				return SPSSTextExtractor.CompilationMode.valueOf(resourceLocation
				  .getValueAs(StringParamValue.class).getValue());
			}
		}

		return null;
	}


	/**
	 * We have to release our shared SpssTextExtractor if we are the last work unit using it
	 */
	public void onComplete()
	{
		// Counterpart of the increment in init, under the same lock, so the count and the shared
		// objects change together.
		synchronized (TAExtractionMapper.mySpssTextExtractorLock)
		{
			if (log.isEnabledFor(Level.INFO)) {
				log.info("TextExtractionMapper completed");
			}

			TAExtractionMapper.nbActiveThreadsUsingExtractor--;

			if (log.isEnabledFor(Level.INFO)) {
				log.info("mapper detaches shared SpssTextExtractor : total=" + TAExtractionMapper.nbActiveThreadsUsingExtractor);
			}

			// Only the last attached instance releases anything; earlier ones just decrement.
			if (TAExtractionMapper.nbActiveThreadsUsingExtractor == 0)
			{
				if (log.isEnabledFor(Level.INFO)) {
					log.info("release SpssTextExtractor shared by mappers");
				}

				// The active extractor is always dropped, but for TLASimulation and TRRGetToken
				// sessions the cached extractors, maps, typing applier, synonym rules and
				// dictionary stay so the next init can reuse them.
				TAExtractionMapper.mySpssTextExtractor = null;


				if ((this.sessionName.equals("TLASimulation")) || (this.sessionName.equals("TRRGetToken")))
				{


					if (log.isEnabledFor(Level.INFO)) {
						log.info("keep everything for TLASimulation/TRRGetToken Speed improvement");
					}

				} else {

					StaticFollowLeadManagerForAQL.clearIfSingle();
					StaticLeadTypeManagerForAQL.clearIfSingle();

					TAExtractionMapper.myPreviousTextExtraction1pass = null;
					TAExtractionMapper.myPreviousTextExtraction2pass = null;

					TAExtractionMapper.myConceptTypingApplier = null;

					TAExtractionMapper.mySynoRulesManager = null;

					TAExtractionMapper.myDictionary = null;
				}

				// The unpack directory is deleted only when both caches are empty, so files still
				// used by a cached extractor stay on disk.
				if ((TAExtractionMapper.tadsLocalRootPath != null) && (TAExtractionMapper.myPreviousTextExtraction1pass == null)
				  && (TAExtractionMapper.myPreviousTextExtraction2pass == null))
				{
					FileUtils.deleteRecursive(new File(TAExtractionMapper.tadsLocalRootPath));
					TAExtractionMapper.tadsLocalRootPath = null;
				}

				// Removes the externalDicts folder from this.fs; a later init at the same location
				// that asks for do2pass will then find no folder and run one pass.
				Path hdfsExtDictsPath = new Path(this.getTadsReadyZipHdfsLocation(this.exec))
				  .appendPart("externalDicts");
				if (this.fs.exists(hdfsExtDictsPath))
				{
					if (log.isEnabledFor(Level.INFO)) {
						log.info("delete path: " + hdfsExtDictsPath);
					}
					this.fs.delete(hdfsExtDictsPath);
				}
			}
		}
	}

	/**
	 * Builds a new shared extractor on tadsPath for all configured languages, always with
	 * compilation mode none. Extract mode is "concept" when mode matches it in any case, and "all"
	 * otherwise.
	 */
	private void initExtractor(String mode, String tadsPath, String localFinalRepositoryPath) throws ExtractorException
	{
		Date date = new Date();
		List<String> summary = new ArrayList<String>();

		TAExtractionMapper.mySpssTextExtractor = new SPSSTextExtractor();
		TAExtractionMapper.mySpssTextExtractor.setRootDir(tadsPath);
		String[] langModules = this.getTaLanguages(this.exec);
		TAExtractionMapper.mySpssTextExtractor.setModuleLangs(langModules);

		TAExtractionMapper.mySpssTextExtractor.setCompil(SPSSTextExtractor.CompilationMode.none);

		if (mode.equalsIgnoreCase("concept")) {
			TAExtractionMapper.mySpssTextExtractor.setExtract(mode);
		} else {
			TAExtractionMapper.mySpssTextExtractor.setExtract("all");
		}
		TAExtractionMapper.mySpssTextExtractor.setDebug(this.getDebugMode(this.exec));

		// Indexing mode is enabled only for the second pass, which is why currentPass must be set
		// before this method runs.
		if (TAExtractionMapper.currentPass == TAProperties.ExtractionSolution.do2pass) {
			TAExtractionMapper.mySpssTextExtractor.setIndexingMode(true);
		}

		if (log.isEnabledFor(Level.INFO)) {
			log.info("starting extractor initialisation...");
		}

		TAExtractionMapper.mySpssTextExtractor.init();

		// The elapsed-time line is logged and added to the summary stored under
		// localFinalRepositoryPath.
		summary.add("Extractor Initialisation for mode=" + mode + " completed in " + TimeUtil.getElapsedTime(date));

		if (log.isEnabledFor(Level.INFO)) {
			log.info(summary.get(summary.size() - 1));
		}

		TASummary.addSummary(summary, localFinalRepositoryPath);
	}

	/**
	 * Replaces the shared applier with one built from the spssml, the base and user type files and
	 * the language. It reads all three streams from this.fs and closes them after initWithXtrEnvir
	 * returns.
	 */
	private void initConceptTypingApplier(String inputSpssmlLocation, String inputTypeBaseLocation,
	  String inputTypeUserLocation, String lang)
	{

		TAExtractionMapper.myConceptTypingApplier = new ConceptTypingApplier();

		InputStream inputSpssmlStream = new BufferedInputStream(this.fs.readFile(new Path(inputSpssmlLocation)));
		InputStream inputTypeBaseStream = new BufferedInputStream(this.fs.readFile(new Path(inputTypeBaseLocation)));
		InputStream inputTypeUserStream = new BufferedInputStream(this.fs.readFile(new Path(inputTypeUserLocation)));
		TAExtractionMapper.myConceptTypingApplier.initWithXtrEnvir(inputSpssmlStream, inputTypeBaseStream,
		  inputTypeUserStream, lang);
		IOUtils.close(new Closeable[] { inputSpssmlStream });
		IOUtils.close(new Closeable[] { inputTypeBaseStream });
		IOUtils.close(new Closeable[] { inputTypeUserStream });
	}

	/**
	 * Hands the shared objects and settings to the stream under fixed keys. Pass and solution are
	 * given as enum names, for example "do1pass".
	 */
	protected Map<String, Object> getCustomContextInfo()
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("TASKID", new Integer(this.taskId));
		map.put("spssTextDictionary", TAExtractionMapper.myDictionary);
		map.put("spssConceptTypingApplier", TAExtractionMapper.myConceptTypingApplier);
		map.put("spssTextExtractor", TAExtractionMapper.mySpssTextExtractor);
		map.put("spssTextSynoRulesManager", TAExtractionMapper.mySynoRulesManager);
		map.put("extractionSolution", this.extractionSolution.toString());
		map.put("extractionSolutionCurrentPass",
		  TAExtractionMapper.currentPass.toString());
		map.put("outputFormat", this.outputFormat.toString());
		map.put("saveResultInRepository",
		  Boolean.valueOf(TAExtractionMapper.bSaveResultInRepository));
		return map;
	}

	protected ExecutionStream getStream()
	{
		return this.exec;
	}

	/**
	 * Emits each keyed record as a BinRecord keyed by DualKey(record key, taskId); records that
	 * are not KeyedRecord are dropped.
	 */
	protected void drainChannel(RecordChannel channel)
	{
		RecordIterator it = channel.getRecordIterator();
		while (it.hasNext())
		{
			Record r = it.next();
			if ((r instanceof KeyedRecord))
			{
				KeyedRecord kRec = (KeyedRecord) r;
				if ((kRec instanceof KeyedRecord)) {
					this.outputEmitter.emit(new DualKey(kRec.getKey(), this.taskId), new BinRecord(kRec));
				} else {
					this.outputEmitter.emit(new DualKey("out", this.taskId), new BinRecord(kRec));
				}
			}
		}
	}

	private String getTadsReadyZipHdfsLocation(ExecutionStream exec)
	{
		for (StreamComponent sc : exec.getComponents())
		{
			Parameter tadsReadyZipHdfsLocation = sc.getParameters().getParameter("tadsReadyZipHdfsLocation");
			if (tadsReadyZipHdfsLocation != null) {
				return tadsReadyZipHdfsLocation.getValueAs(StringParamValue.class).getValue();
			}
		}

		return null;
	}

	private String getLocalFinalReposirotyPath(ExecutionStream exec)
	{
		for (StreamComponent sc : exec.getComponents())
		{
			Parameter tadsReadyZipHdfsLocation = sc.getParameters().getParameter("LocalFinalRepositoryPath");
			if (tadsReadyZipHdfsLocation != null) {
				return tadsReadyZipHdfsLocation.getValueAs(StringParamValue.class).getValue();
			}
		}

		return null;
	}

	private boolean getDebugMode(ExecutionStream exec)
	{
		for (StreamComponent sc : exec.getComponents())
		{
			Parameter debugMode = sc.getParameters().getParameter("debugMode");
			if (debugMode != null) {
				return debugMode.getValueAs(BoolParamValue.class).getValue()
				  .booleanValue();
			}
		}

		return false;
	}

	private String getTaMode(ExecutionStream exec)
	{
		for (StreamComponent sc : exec.getComponents())
		{
			Parameter tamode = sc.getParameters().getParameter("mode");
			if (tamode != null) {
				return tamode.getValueAs(StringParamValue.class).getValue();
			}
		}

		return null;
	}

	/**
	 * Splits on commas without trimming, so "en, fr" gives "en" and " fr"; init uses only the
	 * first element.
	 */
	private String[] getTaLanguages(ExecutionStream exec)
	{
		for (StreamComponent sc : exec.getComponents())
		{
			Parameter lang = sc.getParameters().getParameter("languages");
			if (lang != null) {
				return lang.getValueAs(StringParamValue.class).getValue().split(",");
			}
		}

		return null;
	}

	private String getExtractionSolution(ExecutionStream exec)
	{
		for (StreamComponent sc : exec.getComponents())
		{
			Parameter param = sc.getParameters().getParameter("extractionSolution");
			if (param != null) {
				return param.getValueAs(StringParamValue.class).getValue();
			}
		}

		return null;
	}

	/**
	 * Unlike the other helpers, returns true when no component defines the parameter.
	 */
	private boolean getSaveResultInRepository(ExecutionStream exec)
	{
		for (StreamComponent sc : exec.getComponents())
		{
			Parameter param = sc.getParameters().getParameter("saveResultInRepository");
			if (param != null) {
				return param.getValueAs(BoolParamValue.class).getValue().booleanValue();
			}
		}

		return true;
	}

	private String getOutputFormat(ExecutionStream exec)
	{
		for (StreamComponent sc : exec.getComponents())
		{
			Parameter param = sc.getParameters().getParameter("outputFormat");
			if (param != null) {
				return param.getValueAs(StringParamValue.class).getValue();
			}
		}

		return null;
	}

	private String getSessionName(ExecutionStream exec)
	{
		for (StreamComponent sc : exec.getComponents())
		{
			Parameter param = sc.getParameters().getParameter("sessionName");
			if (param != null) {
				return param.getValueAs(StringParamValue.class).getValue();
			}
		}

		return null;
	}

	/**
	 * Replaces the shared manager with one built from the loaded spssml bean and the given
	 * normalizer, which init passes as null.
	 */
	private void initSynonymRulesManager(SPSSMLRawBean bean, TermNormalizer termNormalizer) throws GrouperException
	{

		TAExtractionMapper.mySynoRulesManager = new SynoRulesManager();
		TAExtractionMapper.mySynoRulesManager.initFromSPSSML(bean, termNormalizer);
	}
}
