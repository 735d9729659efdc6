package com.qualara.ae.restdatadisplayapi.executors;

import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.StorageException;
import com.ibm.spss.textanalytics.StorageManagerLucene;
import com.ibm.spss.textanalytics.TLAInfo;
import com.ibm.spss.textanalytics.TermInfo;
import com.ibm.spss.textanalytics.datadisplay.DataDisplayAPI;
import com.ibm.spss.textanalytics.datadisplay.DataDisplayAPIException;
import com.ibm.spss.textanalytics.datadisplay.DataDisplayAPI_Lucene;
import com.ibm.spss.textanalytics.datadisplay.DocInfoWithCats;
import com.ibm.spss.textanalytics.extractor.ExtractionIndexReaderLucene;
import com.qualara.ta.common.TAProperties;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.List;

/**
 * Static helpers that turn a repository id into a path below the local final repository root and
 * pass each call on to the Lucene data display API. Each call builds a new API object, so no state
 * is kept between calls.
 */
public class RestDataDisplayHelpers {

	/**
	 * Joins the repository id to the configured root and rejects any id that escapes that root
	 * after normalization. For example, with root "/repo", the id "a/../../etc" normalizes to
	 * "/etc" and is refused, while "a/../b" gives "/repo/b" and is accepted. Path.startsWith
	 * compares whole name elements, so "/repoX" is not treated as lying under "/repo".
	 */
	private static String resolveRepositoryPath(String repository) {
		String base = TAProperties.LOCAL_FINAL_REPOSITORY_PATH;
		String repositoryPath = base + File.separator + repository;
		// The root is normalized in the same way as the candidate path so that both are compared
		// in the same form.
		Path basePath = Paths.get(base + File.separator).toAbsolutePath().normalize();
		Path resolved = Paths.get(repositoryPath).toAbsolutePath().normalize();
		if (!resolved.startsWith(basePath)) {
			// A rejected id raises IllegalArgumentException. The executors report it through their
			// generic branch as an unknown error.
			throw new IllegalArgumentException("Invalid repository: " + repository);
		}
		// The joined string is returned as built, not the normalized form. Callers receive the
		// same path text that was checked.
		return repositoryPath;
	}

	/**
	 * Return list of documents with information on categories matched, using the
	 * lead term index of the repository.
	 * 
	 * @param repository          ID of the repository
	 * @param config              data display configuration
	 * @param userSelectedCatUIDs category UIDs that the user selected
	 * @param _pageNum            page number to retrieve
	 * @param _perPage            number of items per page
	 * @return the requested page of matching documents
	 */
	public static PagedResult<DocInfoWithCats> getMatchingDocInfoForCategories(final String repository,
			DataDisplayAPI.DataDisplayConfig config, List<String> userSelectedCatUIDs, int _pageNum, int _perPage)
			throws DataDisplayAPIException, StorageException {

		// Every public helper resolves the path first, so an invalid id fails before any storage
		// is opened.
		String repositoryPath = resolveRepositoryPath(repository);

		StorageManagerLucene storageEnv = new StorageManagerLucene();
		storageEnv.setStoragePath(repositoryPath);

		ExtractionIndexReaderLucene leadtermIndexReader;
		leadtermIndexReader = new ExtractionIndexReaderLucene(storageEnv, "leadterm");
		// The lead term reader must be open before the query, because the API reads lead terms
		// through it.
		leadtermIndexReader.open();

		DataDisplayAPI_Lucene api = new DataDisplayAPI_Lucene(repositoryPath);
		PagedResult<DocInfoWithCats> result = api.getMatchingDocInfoForCategories(repositoryPath, config,
				userSelectedCatUIDs, _pageNum, _perPage, leadtermIndexReader);

		// The reader is closed only after the paged result has been produced. It is not closed if
		// the query throws.
		leadtermIndexReader.close();

		return result;
	}

	/**
	 * Return list of documents with information on descriptors matched, using the
	 * lead term index of the repository.
	 * 
	 * @param repository              ID of the repository
	 * @param config                  data display configuration
	 * @param userSelectedCatUID      the category ID for which the user selected
	 *                                descriptors
	 * @param userSelectedDescriptors descriptor UIDs that the user selected
	 * @param _pageNum                page number to retrieve
	 * @param _perPage                number of items per page
	 * @return the requested page of matching documents
	 * @throws DataDisplayAPIException
	 * @throws StorageException
	 */
	public static PagedResult<DocInfoWithCats> getMatchingDocInfoForDescriptors(final String repository,
			DataDisplayAPI.DataDisplayConfig config, String userSelectedCatUID, List<String> userSelectedDescriptors,
			int _pageNum, int _perPage) throws DataDisplayAPIException, StorageException {

		String repositoryPath = resolveRepositoryPath(repository);

		StorageManagerLucene storageEnv = new StorageManagerLucene();
		storageEnv.setStoragePath(repositoryPath);

		ExtractionIndexReaderLucene leadtermIndexReader;

		leadtermIndexReader = new ExtractionIndexReaderLucene(storageEnv, "leadterm");
		// The reader must be open before the query and is closed only after it; the sequence is
		// the same as in the category lookup.
		leadtermIndexReader.open();

		DataDisplayAPI_Lucene api = new DataDisplayAPI_Lucene(repositoryPath);
		PagedResult<DocInfoWithCats> result = api.getMatchingDocInfoForDescriptors(repositoryPath, config,
				userSelectedCatUID, userSelectedDescriptors, _pageNum, _perPage, leadtermIndexReader);

		leadtermIndexReader.close();

		return result;
	}

	/**
	 * Return list of documents, given a terms list Get document list for terms
	 */
	public static PagedResult<DocInfoWithCats> getMatchingDocInfoForTerms(String repository, DataDisplayAPI.DataDisplayConfig config,
			Collection<String> termList, int _pageNum, int _perPage) throws DataDisplayAPIException {

		String repositoryPath = resolveRepositoryPath(repository);

		// Term, type and document-text lookups need no explicit lead term reader; only the
		// repository path is passed.
		DataDisplayAPI_Lucene api = new DataDisplayAPI_Lucene(repositoryPath);

		return api.getMatchingDocInfoForTerms(repositoryPath, config, termList, _pageNum,
				_perPage);
	}

	/**
	 * Return list of documents, given a types list Get document list for types
	 */
	public static PagedResult<DocInfoWithCats> getMatchingDocInfoForTypes(String repository, DataDisplayAPI.DataDisplayConfig config,
			Collection<String> typeList, int _pageNum, int _perPage) throws DataDisplayAPIException {

		String repositoryPath = resolveRepositoryPath(repository);

		DataDisplayAPI_Lucene api = new DataDisplayAPI_Lucene(repositoryPath);

		return api.getMatchingDocInfoForTypes(repositoryPath, config, typeList, _pageNum,
				_perPage);
	}

	/**
	 * Return list of TLs documents, given a terms list Get document list for TLterms
	 */
	public static PagedResult<DocInfoWithCats> getMatchingDocInfoForTLTerms(String repository,
			DataDisplayAPI.DataDisplayConfig config, Collection<String> termList, int _pageNum, int _perPage)
			throws DataDisplayAPIException {

		String repositoryPath = resolveRepositoryPath(repository);

		DataDisplayAPI_Lucene api = new DataDisplayAPI_Lucene(repositoryPath);

		return api.getMatchingDocInfoForTLTerms(repositoryPath, config, termList,
				_pageNum, _perPage);
	}

	/**
	 * Return list of TLs documents, given a types list Get document list for TLtypes
	 * 
	 */
	public static PagedResult<DocInfoWithCats> getMatchingDocInfoForTLTypes(String repository, DataDisplayAPI.DataDisplayConfig config,
			Collection<String> typeList, int _pageNum, int _perPage) throws DataDisplayAPIException {

		String repositoryPath = resolveRepositoryPath(repository);

		DataDisplayAPI_Lucene api = new DataDisplayAPI_Lucene(repositoryPath);

		return api.getMatchingDocInfoForTLTypes(repositoryPath, config, typeList,
				_pageNum, _perPage);
	}

	/**
	 * Get document text given a list of categories
	 */
	public static String getDocumentTextForCategories(String repository, List<String> userSelectedCatUIDs, long idoc)
			throws DataDisplayAPIException {

		String repositoryPath = resolveRepositoryPath(repository);

		DataDisplayAPI_Lucene api = new DataDisplayAPI_Lucene(repositoryPath);

		return api.getDocumentTextForCategories(repositoryPath, userSelectedCatUIDs, idoc);
	}

	/**
	 * Get document text given a list of descriptors
	 */
	public static String getDocumentTextForDescriptors(String repository, List<String> userSelectedDescriptors,
			long idoc) throws DataDisplayAPIException {

		String repositoryPath = resolveRepositoryPath(repository);

		DataDisplayAPI_Lucene api = new DataDisplayAPI_Lucene(repositoryPath);

		return api.getDocumentTextForDescriptors(repositoryPath, userSelectedDescriptors, idoc);
	}

	/**
	 * Get document text given a list of terms
	 */
	public static String getDocumentTextForTerms(String repository, List<String> userSelectedTerms, long idoc)
			throws DataDisplayAPIException {

		String repositoryPath = resolveRepositoryPath(repository);

		DataDisplayAPI_Lucene api = new DataDisplayAPI_Lucene(repositoryPath);

		return api.getDocumentTextForTerms(repositoryPath, userSelectedTerms, idoc);
	}

	/**
	 * Get document text given a list of types
	 */
	public static String getDocumentTextForTypes(String repository, List<String> userSelectedTypes, long idoc)
			throws DataDisplayAPIException {

		String repositoryPath = resolveRepositoryPath(repository);

		DataDisplayAPI_Lucene api = new DataDisplayAPI_Lucene(repositoryPath);

		return api.getDocumentTextForTypes(repositoryPath, userSelectedTypes, idoc);
	}

	/**
	 * Returns the document text for the TL terms the user selected in the given document.
	 */
	public static String getDocumentTextForTLTerms(String repository, List<String> userSelectedTerms, long idoc)
			throws DataDisplayAPIException {

		String repositoryPath = resolveRepositoryPath(repository);

		DataDisplayAPI_Lucene api = new DataDisplayAPI_Lucene(repositoryPath);

		return api.getDocumentTextForTLTerms(repositoryPath, userSelectedTerms, idoc);
	}

	/**
	 * Returns the document text for the TL types the user selected in the given document.
	 */
	public static String getDocumentTextForTLTypes(String repository, List<String> userSelectedTypes, long idoc)
			throws DataDisplayAPIException {

		String repositoryPath = resolveRepositoryPath(repository);

		DataDisplayAPI_Lucene api = new DataDisplayAPI_Lucene(repositoryPath);

		return api.getDocumentTextForTLTypes(repositoryPath, userSelectedTypes, idoc);
	}


	/**
	 * Get document concepts given a document id
	 */
	public static List<TermInfo> getConceptsInDoc(String repository, long docId) throws DataDisplayAPIException {
		
		String repositoryPath = resolveRepositoryPath(repository);

		DataDisplayAPI_Lucene api = new DataDisplayAPI_Lucene(repositoryPath);
		
		return api.getConceptsInDoc(repositoryPath, docId);
	}

	/**
	 * Get document TLs given a document id
	 */
	public static List<TLAInfo> getTLsInDoc(String repository, long docId) throws DataDisplayAPIException {
		
		String repositoryPath = resolveRepositoryPath(repository);

		DataDisplayAPI_Lucene api = new DataDisplayAPI_Lucene(repositoryPath);
		
		return api.getTLsInDoc(repositoryPath, docId);
	}

	/**
	 * Mark the given documents with the specified flag
	 */	
	public static void markDocuments(String repository, List<String> taDocIds, String taDocFlag) throws DataDisplayAPIException {

		String repositoryPath = resolveRepositoryPath(repository);

		DataDisplayAPI_Lucene api = new DataDisplayAPI_Lucene(repositoryPath);

		// The ids are handed on as strings and are not checked here. An empty list is passed
		// through unchanged.
		api.markDocuments(repositoryPath, taDocIds, taDocFlag);
	}	

	/**
	 * Clears marked flags from all documents
	 */	
	public static void clearFlags(String repository) throws DataDisplayAPIException {

		String repositoryPath = resolveRepositoryPath(repository);

		DataDisplayAPI_Lucene api = new DataDisplayAPI_Lucene(repositoryPath);

		// Clears the flags across the whole repository; no document filter is applied.
		api.clearFlags(repositoryPath);
	}	
}
