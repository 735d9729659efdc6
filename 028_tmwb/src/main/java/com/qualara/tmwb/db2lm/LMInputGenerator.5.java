package com.qualara.tmwb.db2lm;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.exceptions.GenerateTypeCodeException;
import com.qualara.tmwb.exceptions.MatchTypeALLException;
import com.qualara.tmwb.exceptions.NoProjectFoundException;
import com.qualara.tmwb.exceptions.UnexpectedMatchingType;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import org.apache.commons.logging.LogFactory;

@Copyright("\r\n\r\nLicensed Materials - Property of Example\r\n\r\nExample Sample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class LMInputGenerator
{
	private int nextTypeCode = 33;
	/**
	 * Indexes into langs and langAbb are paired: langs[i] is read together with langAbb[i] for the
	 * same i. langs has 12 entries and langAbb 16, so loops bounded by langs.length never reach
	 * the last four abbreviations. Empty entries in langs are skipped by those loops.
	 */
	private static String[] langs = {"all","french","english", "english/french", "german","spanish","dutch","","portuguese","","italian","japanese"};
	/**
	 * Must stay index-aligned with langs; entry 3, "en-fr", pairs with "english/french", which the
	 * loops rewrite to "enfr" before comparing.
	 */
	private static String[] langAbb = {"all","fr","en","en-fr","de","es","nl","","pt","hi","it","jp","fa","so","zh", "ar"};

	private StringBuffer paramBuffer = null;
	private String conceptBuildParameters = null;
	// Current project.
	Project project = null;
	private String language = "en";
	private String libraryPOS = "";

	/**
	 * this method generated the TLA Resources (Text Link Analysis)
	 *
	 * @param xmlBuffer this is the buffer that will be used to store the generated XML
	 * @param forMining flag passed on to the text link analysis generation
	 * @throws IOException
	 * @throws SQLException
	 * @throws MatchTypeALLException
	 * @throws UnexpectedMatchingType
	 */
	public void generateTLAResources(StringBuffer xmlBuffer,
			boolean forMining)
		throws IOException, SQLException, MatchTypeALLException, UnexpectedMatchingType, GenerateTypeCodeException, NoProjectFoundException
	{
		// Get the list of resources
 		StringBuffer types = null;
		ProjectLibrary[] libs = null;
		
		if (project != null)
		{
			setLanguage(project.getExportLanguage());
			Vector libList = project.getSelectedLibraries();
			if (libList == null)
			{
				libList = new Vector();
			}
			// Selected libraries are copied into an array; a null list is treated as no libraries.
			libs = (ProjectLibrary[]) libList.toArray(new ProjectLibrary[libList.size()]);
		}
		else
		{
			libs = new ProjectLibrary[0];
		}

		StringBuffer conceptDefines = new StringBuffer("");
		StringBuffer synonymTypes = new StringBuffer("");
		StringBuffer linkTypeBuffer = new StringBuffer("");
		StringBuffer aliasTypeBuffer = new StringBuffer("");

		generateTypesFiles( libs, conceptDefines, synonymTypes, linkTypeBuffer, aliasTypeBuffer);

		generateTextLinkAnalysis(xmlBuffer, linkTypeBuffer, forMining, false);
	}
	
	/**
	 * this method generates the model linguistic resources into the given buffer.
	 *
	 * @param xmlBuffer this is the buffer that will be used to store the generated XML
	 * @param paramsStr the extraction parameters, or null to use the default ones
	 * @param forMining whether the text link analysis is generated
	 * @param debugOption debug flag
	 * @throws IOException
	 * @throws SQLException
	 * @throws MatchTypeALLException
	 * @throws UnexpectedMatchingType
	 */
	public void generateModelLinguisticResourcesFromMemory(StringBuffer xmlBuffer,
			StringBuffer paramsStr,
			boolean forMining,
			boolean debugOption)
		throws IOException, SQLException, MatchTypeALLException, UnexpectedMatchingType, GenerateTypeCodeException, NoProjectFoundException
	{
		generateModelLinguisticResourcesFromMemory(xmlBuffer, paramsStr, forMining, debugOption, false);
	}

	public void generateModelLinguisticResourcesFromMemory(StringBuffer xmlBuffer,
			StringBuffer paramsStr,
			boolean forMining,
			boolean debugOption,
			boolean hierarchicalLinks)
		throws IOException, SQLException, MatchTypeALLException, UnexpectedMatchingType, GenerateTypeCodeException, NoProjectFoundException
	{
		// Get the list of resources
		StringBuffer types = null;
		ProjectLibrary[] libs = null;
		StringBuffer linkTypeBuffer = new StringBuffer("");

		if (project != null)
		{
			setLanguage(project.getExportLanguage());
			Vector list = project.getSelectedLibraries();
			if (list == null)
			{
				list = new Vector();
			}
			libs = (ProjectLibrary[]) list.toArray(new ProjectLibrary[list.size()]);
		}
		else
		{
			libs = new ProjectLibrary[0];
		}

		StringBuffer conceptDefines = new StringBuffer("");
		StringBuffer synonymTypes = new StringBuffer("");
		generateTypesFiles( libs, conceptDefines, synonymTypes, linkTypeBuffer, new StringBuffer(""));

		StringBuffer textLinkBuffer = new StringBuffer("");
		// Without mining, textLinkBuffer stays empty but is still appended below.
		if ( forMining )
		{
			generateTextLinkAnalysis(textLinkBuffer, linkTypeBuffer, hierarchicalLinks, false);
		}

		StringBuffer abbreviations = new StringBuffer("");

		generateAbbreviations(abbreviations);

		xmlBuffer.append("<spssml>");
		xmlBuffer.append(conceptDefines);
		
		StringBuffer synonymsBuffer = new StringBuffer("");

		// Passes 0 as the synonym lexicon selector, unlike generateLMFilesFromMemory, which takes
		// it from the caller.
		generateSynonymsFiles( libs, 0, synonymsBuffer);

		xmlBuffer.append("<textService name=\"EXTRACTOR\">\n");

		if (paramsStr != null)
		{
			xmlBuffer.append(paramsStr);
		}
		else
		{
			ExtractParams ep = new ExtractParams();
			xmlBuffer.append(ep.extractParams);
		}

		xmlBuffer.append(textLinkBuffer);
		xmlBuffer.append(abbreviations);
		xmlBuffer.append(synonymTypes);
		xmlBuffer.append(synonymsBuffer);

		xmlBuffer.append("</textService>\n");
		xmlBuffer.append("</spssml>");

		if (project == null)
		{
			// The exception comes only after the whole document has been appended to xmlBuffer, so
			// a caller that catches it still holds complete output built from an empty library
			// list.
			throw new NoProjectFoundException("");
		}
	}

	
	/**
	 * this method generates the LM input into the given buffer.
	 *
	 * @param synonymsLexicons passed on to the synonyms generation
	 * @param xmlBuffer this is the buffer that will be used to store the generated XML
	 * @param paramsStr the extraction parameters, or null to use the default ones
	 * @param forMining when true, no extraction parameters are written
	 * @param debugOption debug flag written into the header
	 * @param conceptBuildParameters extra XML for the classifier service, may be null
	 * @param extraXml extra XML written after the header types, may be null
	 * @throws IOException
	 * @throws SQLException
	 * @throws MatchTypeALLException
	 * @throws UnexpectedMatchingType
	 */
	public void generateLMFilesFromMemory(int synonymsLexicons,
			StringBuffer xmlBuffer,
			StringBuffer paramsStr,
			boolean forMining,
			boolean debugOption,
			String conceptBuildParameters,
			String extraXml)
		throws IOException, SQLException, MatchTypeALLException, UnexpectedMatchingType, GenerateTypeCodeException, NoProjectFoundException
	{
		generateLMFilesFromMemory(synonymsLexicons,xmlBuffer, paramsStr, forMining, debugOption, conceptBuildParameters, extraXml, false, false);
	}

	public void generateLMFilesFromMemory(int synonymsLexicons,
			StringBuffer xmlBuffer,
			StringBuffer paramsStr,
			boolean forMining,
			boolean debugOption,
			String conceptBuildParameters,
			String extraXml, boolean hierarchicalLinks, boolean cognateLinks)
		throws IOException, SQLException, MatchTypeALLException, UnexpectedMatchingType, GenerateTypeCodeException, NoProjectFoundException
	{
		this.paramBuffer = paramsStr;
		this.conceptBuildParameters = conceptBuildParameters;

		// Type codes restart at 33 on every full generation, so repeated calls on the same
		// instance produce the same numbering; the shorter generators do not reset it and continue
		// from wherever the last call left it.
		nextTypeCode = 33;
		// Get the list of resources
		StringBuffer types = null;
		ProjectLibrary[] libs = null;
		StringBuffer linkTypeBuffer = new StringBuffer("");

		if (project != null)
		{
			setLanguage(project.getExportLanguage());
			Vector list = project.getSelectedLibraries();
			if (list == null)
			{
				list = new Vector();
			}
			libs = (ProjectLibrary[]) list.toArray(new ProjectLibrary[list.size()]);
		}
		else
		{
			libs = new ProjectLibrary[0];
		}

		StringBuffer headerTypes = new StringBuffer("");
		StringBuffer typeDefs = new StringBuffer("");
		StringBuffer aliasTypeBuffer = new StringBuffer("");

		generateTypesFiles( libs, headerTypes, typeDefs, linkTypeBuffer, aliasTypeBuffer);

		StringBuffer nonlinguisticBuffer =  new StringBuffer("");

		generateNonlinguisticNormalisation(nonlinguisticBuffer);

		StringBuffer nonLinguisticEntitiesBuffer =  new StringBuffer("");

		generateNonLinguisticEntities(nonLinguisticEntitiesBuffer);

		StringBuffer posBuffer = new StringBuffer("");

		generatePOS(posBuffer, aliasTypeBuffer);

		StringBuffer dynamicPosPatternsBuffer = new StringBuffer("");

		generateDynamicPosPatterns(dynamicPosPatternsBuffer);

		StringBuffer textLinkBuffer = new StringBuffer("");
		generateTextLinkAnalysis(textLinkBuffer, linkTypeBuffer, hierarchicalLinks, cognateLinks);

		StringBuffer abbreviations = new StringBuffer("");

		generateAbbreviations(abbreviations);

		StringBuffer synonymsBuffer = new StringBuffer("");
		generateSynonymsFiles(libs, synonymsLexicons, synonymsBuffer);

		StringBuffer forcedTermBuffer = new StringBuffer("");

		generateForcedTermsFile(libs, forcedTermBuffer);

		ProjectLibrary projLib = null;

		for (int i = 0; i < libs.length; i++)
		{
			ProjectLibrary tmpLib = libs[i];
			// Only the first library named "Core Library", compared ignoring case, supplies the
			// extract forced terms.
			if (tmpLib.getLibraryName().equalsIgnoreCase("Core Library"))
			{
				projLib = tmpLib;
				break;
			}
		}

		StringBuffer extractForcedTermBuffer = new StringBuffer("");

		if (projLib != null)
		{
			generateForcedTermsExtractFile(projLib, extractForcedTermBuffer);
		}

		StringBuffer excludedFilesBuffer = new StringBuffer("");

		generateExcludesFile(libs, excludedFilesBuffer);

		StringBuffer fuzzyExcludedBuffer = new StringBuffer("");

		generateFuzzyExcludes(fuzzyExcludedBuffer);

		StringBuffer suffixesBuffer = new StringBuffer("");

		generateSuffixesFile(libs, suffixesBuffer);

		xmlBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		xmlBuffer.append("<spssml copyright=\"Copyright (c) 2006 Sample,  All Rights Reserved\" debug=\"" +
				(debugOption ? "1" : "0") + "\" applicationName=\"TMWB\" applicationVersion=\"1.0\" " +
				"lang=\"" + language + "\" " +
				"locale=\"" + MainTextMiningPanel.getLanguageShortName() + "\" " +
				"templateName=\"" + encodeXML(project.getProjectName()) + "\">\n");

		xmlBuffer.append(headerTypes);

		if (extraXml != null)
		{
			xmlBuffer.append(extraXml + "\n");
		}

		xmlBuffer.append("<textService name=\"EXTRACTOR\">\n");

		// Extraction parameters are omitted entirely in mining mode, unlike the model generator,
		// which always writes them.
		if (!forMining)
		{
			if (paramsStr != null)
			{
				xmlBuffer.append(paramsStr);
			}
			else
			{
				ExtractParams ep = new ExtractParams();
				xmlBuffer.append(ep.extractParams);
			}
		}

		xmlBuffer.append(nonlinguisticBuffer);
		xmlBuffer.append(nonLinguisticEntitiesBuffer);
		xmlBuffer.append(dynamicPosPatternsBuffer);
		xmlBuffer.append(textLinkBuffer);
		xmlBuffer.append(posBuffer);
		xmlBuffer.append(abbreviations);
		xmlBuffer.append(typeDefs);

		xmlBuffer.append(forcedTermBuffer);

		if (projLib != null)
		{
			xmlBuffer.append(extractForcedTermBuffer);
		}

		xmlBuffer.append(excludedFilesBuffer);
		xmlBuffer.append(fuzzyExcludedBuffer);
		xmlBuffer.append(suffixesBuffer);
		xmlBuffer.append(synonymsBuffer);

		xmlBuffer.append("</textService>\n");
		xmlBuffer.append(getClassifierService());
		xmlBuffer.append("</spssml>\n");

		// Thrown only after the full document is written; note that the header above already
		// dereferences project, so a null project fails earlier with a NullPointerException rather
		// than reaching this line.
		if (project == null)
		{
			throw new NoProjectFoundException("");
		}
	}	
	
	private boolean doesPOSLibraryExist()
	{
		boolean bFound = false;
		// Assumes a project is set and that getSelectedLibraries returns non-null, unlike the
		// generators, which guard both.
		Vector libsList = project.getSelectedLibraries();

		for (int i=0;i<libsList.size();i++)
		{
			ProjectLibrary lib = (ProjectLibrary) libsList.get(i);
			if (lib.getLibraryName().equalsIgnoreCase(libraryPOS))
			{
				bFound = true;
				break;
			}
		}

		return bFound;
	}

	private void generateDynamicPosPatterns(StringBuffer dynamicPosPatterns)
	{
		String currentLng = null;
		String lng = "";
		String languageCode = project.getExportLanguage();
		languageCode = languageCode.trim().toLowerCase();
		
		if (languageCode.equalsIgnoreCase("English/French"))
		{
			languageCode = "enfr";
		}

		ArrayList lingData = getLingData(languageCode + ".ptr");

		if (lingData != null && lingData.size() > 0)
		{
			StringBuffer tmpBuffer = new StringBuffer("");

			for (int x = 0; x < lingData.size(); x++)
			{
				tmpBuffer.append((String) lingData.get(x) +"\n");
			}

			currentLng = tmpBuffer.toString();
		}

		if (currentLng != null && currentLng.length() > 0)
		{
			// The export language is labelled with the language field, set from the project by the
			// public generators before this runs.
			doDynamicPosPatterns(dynamicPosPatterns, currentLng, language);
		}

		languageCode = project.getExportLanguage();
		languageCode = languageCode.trim().toLowerCase();

		if (languageCode.equalsIgnoreCase("English/French"))
		{
			languageCode = "enfr";
		}

		// Patterns of the other languages, skipping empty entries and the export language
		for (int state=1;state<langs.length;state++)
		{

			String currentArticleLng = langs[state];

			if(currentArticleLng.equalsIgnoreCase("English/French"))
			{
				currentArticleLng = "enfr";
			}

			if (currentArticleLng.length() < 1)
			{
				continue;
			}

			// The export language was already written by the first call with the project's own
			// code, so it is skipped here to avoid a duplicate group.
			if (currentArticleLng.equalsIgnoreCase(languageCode))
			{
				continue;
			}

			currentLng = null;
			lingData = getLingData(currentArticleLng + ".ptr");

			if (lingData != null && lingData.size() > 0)
			{
				StringBuffer tmpBuffer = new StringBuffer("");

				for (int x = 0; x < lingData.size(); x++)
				{
					tmpBuffer.append((String) lingData.get(x) +"\n");
				}

				currentLng = tmpBuffer.toString();
			}

			if (currentLng != null && currentLng.length() > 0)
			{
				// The label comes from langAbb at the same index, while the file name above uses
				// the full name from langs.
				doDynamicPosPatterns(dynamicPosPatterns, currentLng, langAbb[state]);
			}
		}
	}

	private String getClassifierService()
	{
		StringBuffer classifier = new StringBuffer("");

		ArrayList lingData = getLingData("excludedTypes.txt");

		if (lingData != null && lingData.size() > 0)
		{
			classifier.append("<parameters>\n");
			classifier.append("<param name=\"eExcludedTypeNames\"> \n");

			for (int state=0;state<lingData.size();state++)
			{
				String exType = (String) lingData.get(state);
				classifier.append("<val v=\"" + encodeXML(exType).trim() + "\"/>\n");
			}

			classifier.append("</param>\n");
			classifier.append("</parameters>\n");
		}

		if ( conceptBuildParameters != null)
		{
			classifier.append(conceptBuildParameters);
		}

		lingData = getLingData("linkExceptions.txt");

		if (lingData != null && lingData.size() > 0)
		{
			classifier.append("<types role=\"LINK_TYPE\" userDefined=\"0\"> \n<type id=\"y1001\" name=\"HAS_NO_RELATION\" nbD=\"1\" occ=\"1\" /> \n</types> ");
			// Term ids start at t5000 and advance by two per kept pair, so pair n uses t(5000+2n)
			// and t(5001+2n), and each tv element references exactly those two.
			int id = 5000;
			int relations = 0;
			StringBuffer views = new StringBuffer("");
			// nbElements is taken as twice the line count before filtering, so lines skipped below
			// (not two fields, or both terms equal) make it larger than the number of tm elements
			// written. Example: 3 lines, one skipped, gives nbElements 6 but 4 terms.
			classifier.append("<lexGroup role=\"LINK_TERMS\" elem=\"tm\" nbElements=\"" + (lingData.size() * 2 ) + "\">");
			for(int i = 0; i < lingData.size(); i++)
			{
				String bufferLE = (String) lingData.get(i);

				// Each line holds two tab-separated terms
				String[] bufferLEs = bufferLE.split("\t");
				// split drops trailing empty strings, so a line ending in a tab yields one field
				// and is skipped, as is a line with more than one tab.
				if (bufferLEs.length != 2)
				{
					continue;
				}
				if (bufferLEs[0].equals(bufferLEs[1]))
				{
					continue;
				}

				classifier.append("<tm id=\"t" + id + "\" f=\"" + encodeXML(bufferLEs[0]).trim() + "\" nbD=\"1\" occ=\"1\" /> \n");
				classifier.append("<tm id=\"t" + (id + 1) + "\" f=\"" + encodeXML(bufferLEs[1]).trim() + "\" nbD=\"1\" occ=\"1\" /> \n");
				views.append("<tv ts=\"t" + id + " t" + (id + 1) + "\" occ=\"1\" nbD=\"1\" /> ");
				id += 2;
				relations ++;
			}
			classifier.append("</lexGroup> ");
			// relations counts only the pairs actually written, so this count matches the tv
			// elements in views.
			classifier.append("<lexGroup role=\"LINKS\" type=\"y1001\" elem=\"ts\" nbElements=\"" + relations + "\"> ");
			classifier.append(views);
			classifier.append("</lexGroup> ");
		}

		// An empty classifier yields an empty string, so no CLASSIFIER service element is written
		// at all; any content, even only conceptBuildParameters, gets wrapped.
		if (classifier.length() > 1)
		{
			classifier.insert(0, "<textService name=\"CLASSIFIER\">");
			classifier.append("</textService>");
		}

		return classifier.toString();
	}

	private void doDynamicPosPatterns(StringBuffer dynamicPosPatterns, String data, String lng)
	{
		String line = null;
		BufferedReader reader = null;
		dynamicPosPatterns.append("<!-- Dynamic POS patterns (expressed as strings) for " + lng + " -->\n");
		dynamicPosPatterns.append("<defGroup role=\"DYNAMIC_POS_PATTERNS\" lang=\"" + lng + "\">\n");
		dynamicPosPatterns.append("<def name=\"pattern\">\n");

		try
		{
			reader = new BufferedReader(new StringReader(data));

			while ((line = reader.readLine()) != null)
			{
				// Empty lines and lines starting with '#' are comments and produce no pattern.
				if (line.length() > 0 && line.charAt(0) != '#')
				{
					dynamicPosPatterns.append("<val v=\"" + encodeXML(line) + "\"/>\n");
				}
			}

			reader.close();
		}
		catch (IOException ex)
		{
			LogFactory.getLog(this.getClass()).debug("", ex);
		}

		dynamicPosPatterns.append("</def>\n");
		dynamicPosPatterns.append("</defGroup>\n");
	}
	private void generatePOS(StringBuffer posBuffer, StringBuffer aliasTypeBuffer)
	{
		String languageCode = project.getExportLanguage();
		String curLngBuffer = "";
		languageCode = languageCode.trim().toLowerCase();
		
		if (languageCode.equalsIgnoreCase("English/French"))
		{
			languageCode = "enfr";
		}

		ArrayList lingData = getLingData(languageCode + ".add");

		if (lingData != null && lingData.size() > 0)
		{
			StringBuffer tmpBuffer = new StringBuffer("");

			for (int x = 0; x < lingData.size(); x++)
			{
				tmpBuffer.append((String) lingData.get(x) + "\n");
			}

			curLngBuffer = tmpBuffer.toString();
		}

		if (curLngBuffer != null && curLngBuffer.length() > 0)
		{
			doPOS( posBuffer, curLngBuffer, language, aliasTypeBuffer);
		}
		else
		{
			posBuffer.append("<!-- part of speech extraction files. See " + language + ".add -->\n");
			posBuffer.append("<lexGroup  lang=\"" + language + "\" elem=\"tm\" role=\"PoS\">\n");

			// Lengths of 0 or 1 are treated as empty, so a single character of alias content is
			// dropped.
			if (aliasTypeBuffer.length() > 1)
			{
				posBuffer.append(aliasTypeBuffer);
			}

			posBuffer.append("</lexGroup>\n");
		}

		languageCode = project.getExportLanguage();
		languageCode = languageCode.trim().toLowerCase();

		if (languageCode.equalsIgnoreCase("English/French"))
		{
			languageCode = "enfr";
		}

		// Empty PoS groups for the other languages
		for (int i=1;i<langs.length;i++)
		{
			String currentLang = langs[i];

			if(currentLang.equalsIgnoreCase("English/French"))
			{
				currentLang = "enfr";
			}

			if (currentLang.length() < 1)
			{
				continue;
			}

			// The export language already got its group above, filled from its .add file or
			// holding only the alias types.
			if (currentLang.equalsIgnoreCase(languageCode))
			{
				continue;
			}

			posBuffer.append("<!-- part of speech extraction files. See " + langAbb[i] + ".add -->\n");
			posBuffer.append("<lexGroup  lang=\"" + langAbb[i] + "\" elem=\"tm\" role=\"PoS\">\n");
			posBuffer.append("</lexGroup>\n");
		}
	}
	private void doPOS(StringBuffer linkage, String dataBuffer, String tmpLng, StringBuffer aliasTypeBuffer)
	{
		String desc;
		String line = null;
		String[] parts = null;
		BufferedReader reader = null;
		linkage.append("<!-- part of speech extraction files. See " + tmpLng + ".add -->\n");
		linkage.append("<lexGroup  lang=\"" + tmpLng + "\" elem=\"tm\" role=\"PoS\">\n");

		try
		{
			reader = new BufferedReader(new StringReader(dataBuffer));

			while ((line = reader.readLine()) != null)
			{
				if (line.length() > 0 && line.charAt(0) != '#')
				{
					// Lines have the form term:poses
					parts = line.split(":");

					// A term containing a colon splits into more than two parts and the line is
					// skipped; the poses value is written unencoded.
					if (parts.length != 2)
					{
						continue;
					}

					desc = "<tm f=\"" + encodeXML(parts[0]) + "\"" + " poses=\"" + parts[1] + "\"" + "/>\n";
					linkage.append(desc);
				}
			}

			// Reached only if reading succeeds; on an IOException the lexGroup stays unclosed and
			// the alias types are not appended.
			reader.close();

			if (aliasTypeBuffer.length() > 1)
			{
				linkage.append(aliasTypeBuffer);
			}

			linkage.append("</lexGroup>\n");
		}
		catch (IOException ex)
		{
			LogFactory.getLog(this.getClass()).debug("", ex);
		}
	}

}
