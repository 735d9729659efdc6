package com.qualara.rosetta.component;

import com.qualara.rosetta.component.category.classifier.ClassificationSpec;
import com.qualara.rosetta.component.event.ExtractionListener;
import com.qualara.rosetta.component.event.ExtractionProgressListener;
import com.qualara.rosetta.component.surveydata.core.model.DataException;
import com.qualara.rosetta.component.surveydata.core.model.IDataModel;
import com.qualara.rosetta.component.util.PagingModel;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.session.model.TLAModel;
import com.qualara.rosetta.session.model.TLATermModel;
import com.qualara.rosetta.session.model.TLATypeModel;
import com.qualara.rosetta.spssml.SPSSMLConceptBean;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Central contract for running extraction and reading its terms, types, TLA models and paging
 * models. Call setCorpusInformation before extract.
 */
public interface ExtractionManager extends CancelableProcess, ExtractionInfoAccessor {
	/**
	 * Stores corpus information
	 *
	 * @param text contains corpus information
	 * @param fullExtraction flag to indicate full extraction
	 */
	public void setCorpusInformation( String text, boolean fullExtraction );

	/**
	 * Returns the model for the TLA view.
	 * @return the tla model
	 */
	public TLAModel getTLAModel();


	/**
	 * Returns TermDocumentModel for the TLA view.
	 * @return the TLA Term Model
	 */
	public TLATermModel getTLATermModel();


	/**
	 * Returns TypeModel for the TLA view.
	 * @return the TLA Type Model
	 */
	public TLATypeModel getTLATypeModel();


	/**
	 * Updates the TLA view using the provided settings and updates its corresponding
	 * models.
	 * @param tlaSettings - the updated settings
	 */
	public void updateTLAView(TLAFilterSettings tlaSettings);



	/**
	 * After some TLA terms have been removed, 
	 * TextLinkAnalysis needs to update its models.
	 * @param tlaTermsToRemove  - list of tlaTerm IDs that have been removed by user
	 */
	void updateTLATerms(Set<String> tlaTermsToRemove);



	/**
	 * After some Extraction terms have been removed, 
	 * Extraction needs to update its models.
	 * @param pExtractSettings - the extraction settings
	 * @param err - error flag.
	 */
	public void updateExtractionView( ExtractionFilterSettings pExtractSettings, int err);

	/**
	 * Refreshes categories once an extraction has finished; err is passed through as an error
	 * flag.
	 */
	public void updateCategoriesAfterExtraction( int err );

	/**
	 * Extract Terms and relations between terms, type and categories. The also builds and populates the
	 * pagination models.
	 * Call this method only after the corpus information is set.
	 *
	 * @param err - error flag.
	 */
	public void extract( int err ) throws ExtractionException;

	/**
	 * Cancel the process
	 * @param err - error flag.
	 */
	public void cancel( int err );

	/**
	 * 	Build links
	 *	@exception ExtractionException
	 *  @param param - parameter
	 *  @param spec - classification specification
	 */
	public void buildLinks(int param, ClassificationSpec spec) throws ExtractionException;

	/**
	 * Returns true if Extraction was already performed
	 * @return boolean identifying if the extraction was performed
	 */
	public boolean isExtractionPerformed();



	/**
	 * Set to true if Extraction was performed against the current corpus.
	 * @param extractionPerformed - boolean
	 */
	public void setFirstExtraction( boolean extractionPerformed );


	/**
	 * Returns true if Extraction was performed against the current corpus.
	 * @return boolean identifying if there is corresponding data available
	 */
	public boolean getFirstExtraction();


	/**
	 * Return true if the extraction process has already been done
	 * @return boolean identifying if the extraction process is done
	 */
	@Override
	public boolean isExtractionProcessDone();

	
	/**
	 * Return true if the extraction process has already been cancelled
	 * @return boolean identifying if the extraction was canceled
	 */
	public boolean isExtractionProcessCancelled();

	/**
	 * Add listener
	 * @param el {@link ExtractionListener}
	 */
	public void addListener(ExtractionListener el);

	/**
	 * Remove listener
	 * @param el {@link ExtractionListener}
	 */
	public void removeListener(ExtractionListener el);

	/**
	 * Add listener
	 * @param el {@link ExtractionListener}
	 */
	public void addBuildLinksListener(ExtractionListener el);

	/**
	 * Remove listener
	 * @param el {@link ExtractionListener}
	 */
	public void removeBuildLinksListener(ExtractionListener el);


	/**
	 * Add an progress listener
	 * @param listener {@link ExtractionProgressListener}
	 */
	public void addProgressListener(ExtractionProgressListener listener);

	/**
	 * Remove an progress listener
	 * @param listener {@link ExtractionProgressListener}
	 */
	public void removeProgressListener(ExtractionProgressListener listener);

	/**
	 * Returns an Iterator over the Term objects contained in this list.
	 * @return Iterator of Term objects
	 */
	public Iterator<Term> getTerms();

	/**
	 * Returns the number of Term objects in this list
	 * @return Size of the list
	 */
	public long getTermCount();

	/**
	 * Return a Map of Term objects in the list.
	 * @return Map of Terms
	 */
	public Map<String,Term> getTermMap();

	/**
	 * Returns the number of pseudo Term objects in this list
	 * @return Size of the list
	 */
	public long getPseudoTermCount();

	/**
	 * Return a Map of pseudo Term objects in the list.
	 * @return Map of Terms
	 */
	public Map<String,Term> getPseudoTermMap();

	
	/**
	 * Returns the corresponding Term from the ID string
	 * @param termID - term ID without prefix
	 * @return Term represented by the ID field
	 */
	public Term getThisTerm( String termID );

	/**
	 * Returns an Iterator over the Type objects contained in this list.
	 * @return Iterator of Type objects
	 */
	public Iterator<Type> getTypes();

	/**
	 * Returns the number of Types objects in this list
	 * @return Size of the list
	 */
	public long getTypeCount();

	
	/**
	 * Return the Type object corresponding to the boundary category type
	 * provided
	 * @return Type corresponding to the Type ID
	 * @param categoryType
	 */
	public Type getThisType( String categoryType );

	/**
	 * Return the ExtractionManager's PagingModel for the Term view
	 * @return the PagingModel
	 */
	public PagingModel getTermPagingModel();

	
	/**
	 * Return the ExtractionManager's PagingModel for the Type view
	 * @return the PagingModel
	 */
	public PagingModel getTypePagingModel();


	/**
	 * Return the ExtractionManager's PagingModel for the Document view
	 * @return the PagingModel
	 */
	public PagingModel getDocPagingModel();


	/**
	 * Return the ExtractionManager's PagingModel for the TLA Term view
	 * @return the PagingModel
	 */
	public PagingModel getTLATermPagingModel();


	/**
	 * Return the ExtractionManager's PagingModel for the TLA Docs view
	 * @return the PagingModel
	 */
	public PagingModel getTLADocPagingModel();



	/**
	 * If the corpus data changes, we must remove the extraction data.
	 * It will need to be recomputed by the user.
	 */
	public void clearExtractionData();


	/**
	 * Return true if the state of any of the user settings has changed
	 * requiring another extraction.
	 * @return boolean identifying if the extraction is required
	 */
	@Override
	public boolean isExtractionNeeded();



	/**
	 * Called when one of the extraction settings has changed and requires
	 * a new extraction to take place.  Also, when the corpus is changed.
	 * @param extractionNeeded - true if an extraction is now required.
	 */
	public void setExtractionNeeded( boolean extractionNeeded );

	/**
	 * Marks the extraction data as no longer valid because of an error in the extraction process.
	 * @param extractionNotValid - true if the extraction has generated invalid output
	 */
	public void setExtractionInvalid( boolean extractionNotValid );
	/**
	 * This method is to be used to check if the extraction data
	 * is no longer valid because of an error in the extraction process.
	 */
	public boolean isExtractionInvalid();


	/**
	 * Get the application id for this component
	 * @return the application chosen identifier
	 */
	public int getApplicationID();

	/**
	 * Get the parent session
	 * @return the parent session
	 */
	public Session getSession();


	/**
	 * @return boolean Check if the term object is a reference of a lead term object or real lead term
	 */
	public boolean isLeadTerm(Term t);



	/**
	 * Generate Links required ?
	 * @return boolean Are generate links needed
	 */
	public boolean isGenerateLinksNeeded();



	/**
	 * Set the generate Links for category needed
	 * @param nbGenerateLinksNeeded true if links must be generated
	 */
	public void setGenerateLinksNeeded(boolean nbGenerateLinksNeeded);


	/**
	 * Returns a map containing key =ID of the terms that are either synonyms or lead term,
	 * value = Collection of 'element' Ids. An 'element ' is either a synonyms or a leadterm.
	 * @return Map of lists
	 */
	public Map<String,List<String>> getBeanToSynonymMap();



	/**
	 * @param extractionSettings the extractionSettings to set
	 */
	public void setExtractionSettings(ExtractionSettings extractionSettings);

	/**
	 * @return the extractionSettings
	 */
	public ExtractionSettings getExtractionSettings();

	/**
	 * Gets the extractionFilterSettings settings.
	 *
	 * @return the extractionFilterSettings
	 */
	public ExtractionFilterSettings getExtractionFilterSettings();
	
	/**
	 * Gets the Tlafilter settings.
	 *
	 * @return the tlaFilterSettings
	 */
	public TLAFilterSettings getTLAFilterSettings();
	
		/**
	 * Sets the extractionFilterSettings.
	 *
	 * @param pExtractionFilterSettings the extractionFilterSettings to set
	 */
	public void setExtractionFilterSettings(ExtractionFilterSettings pExtractionFilterSettings);
	
	/**
	 * Sets the tlaFilterSettings.
	 *
	 * @param pTLAFilterSettings the tlaFilterSettings to set
	 */
	public void setTLAFilterSettings(TLAFilterSettings pTLAFilterSettings);

	/**
	 * Writes the given data model to the named file; failures surface as IOException or
	 * DataException.
	 */
	public void createXMLFile(IDataModel dataModel, String fileName) throws IOException, DataException;
	
	/**
	 * Sets the concept info.
	 *
	 * @param conceptInfo the concept info
	 */
	public void setConceptInfo(Map<String,SPSSMLConceptBean> conceptInfo);
	
	/**
	 * Gets the concept info.
	 *
	 * @return the concept info
	 */
	public Map<String,SPSSMLConceptBean> getConceptInfo();

	
	/**
	 * Get the total frequency of all terms in the corpus.
	 * @return the total frequency value
	 */
	public long getFrequencyTotal() ;

	/**
	 * Get total documents in the corpus
	 * @return the total number of documents
	 */
	public int getDocumentsTotal();



	/**
	 * Get total number of documents that were skipped during the extraction
	 * @return Number of documents skipped
	 */
	public int getDocumentsSkipped();

	/**
	 * Get property column name
	 * @return property column name
	 */
	public String getProp();

	/**
	 * Set property column name
	 * @param propName column name
	 */
	public void setProp(String propName);

	/**
	 * Get origin column name
	 * @return origin column name
	 */
	public String getOrigin();

	/**
	 * Set origin column name
	 * @param originName column name
	 */
	public void setOrigin(String originName);

	
	/**
	 * Get the number of terms seen
	 * @return the number of terms seen
	 */
	public int getNnbTermsSeen();

	/**
	 * Set the number of terms seen
	 */
	public void setNbTermsSeen(int nbTermsSeen);
	
	/**
	 * Checks whether a TLA extraction applies.
	 */
	boolean checkForTLAExtraction();
	
	
	/**
	 * Check if the provided term text is a leadTerm.
	 * 
	 * @param termText the term string to check
	 * @return the lead term object if the text matches a lead term, null otherwise.
	 */
	public Term getLeadTerm(String termText);
	
	/**
	 * 
	 * Manager Used status values: <br>
	 * - Undefined: used status not yet defined <br>
	 * - Unused: Data not yet used to build the Dataset <br>
	 * - Partially Used: some of the data were used to build the Dataset <br>
	 * - Used: All the data were used to build the Dataset<br>
	 *
	 */	
	public interface UsedStatus {
		/**
		 * Undefined (-1) marks a status that has not been computed yet; 0 to 2 rise with how much
		 * of the data went into the Dataset.
		 */
		int Undefined = -1;
		int Unused = 0;
		int PartiallyUsed = 1;
		int Used = 2;
	}

}
