package com.qualara.tmwb.db2lm;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.DictionaryRepository;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeTerm;
import com.qualara.tmwb.dictionary.db_api.ProjSynonym;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectInfo;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.Editor;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;
import com.qualara.tmwb.exceptions.BadPropertiesFileException;
import com.qualara.tmwb.exceptions.GenerateTypeCodeException;
import com.qualara.tmwb.exceptions.MatchTypeALLException;
import com.qualara.tmwb.exceptions.NoLibraryFoundException;
import com.qualara.tmwb.exceptions.NoProjectFoundException;
import com.qualara.tmwb.exceptions.NoPropertiesFileException;
import com.qualara.tmwb.exceptions.UnexpectedMatchingType;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.apache.commons.logging.LogFactory;

@Copyright(
           "\r\n\r\n" +
           "Licensed Materials - Property of Northwind\r\n\r\n" +
           "Northwind Products: Text Analytics\r\n\r\n" +
           "(C) Copyright Northwind Ltd. 2003, 2011\r\n\r\n" +
           "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
           "Schedule Contract with Northwind Ltd.\r\n\r\n")
public class LMInputGenerator 
{
	/**
	 * Arrays of language names and the corresponding abbreviations (used when loading a TLA typing configuration file) 
	 */
	static private String [] langs =
	{
		"all", 	
		"french", 	
		"english", 
		"english/french", 
		"german", 
		"spanish", 
		"dutch", 
		"",
		"portuguese", 
		"",
		"italian", 
		"japanese", 
	};
	/**
	 * Indexed in parallel with langs, so an entry's position must match its language name. This
	 * array is longer than langs; its extra trailing entries can never be returned by
	 * getAbbLanguage.
	 */
	static private String [] langAbb =
	{
		"all", 	
		"fr", 
		"en", 
		"en-fr", 
		"de", 
		"es", 
		"nl", 
		"",
		"pt", 
		"hi",
		"it", 
		"jp",
		"fa",
        "so",
        "zh",
        "ar",
	};	
	
	/** Maps a type name to its properties */
	private static HashMap			   typeHashMap						 = null;
	private MainTextMiningPanel        mainTextMiningPanel               = null;
	
	/** Connection manager for the connection to the DB */
	private ConnectionManager fConnectionManager               			 = null;
	/** Full path where LM files should be generated */ 
	private String				      fLMFolderName;                 
    /** Language of the project */
	private String                     language						     = "en";
    
	/**
	 * Imports terms from provided exclude file and adds them to the provided library
	 * @param exFile           file containing a list of exclude terms. One line = one term
	 * @param library          library to which terms should be added
	 * @param mainPanel        the MainTextMiningPanel which owns the library
	 */
	public static void importDicoSup(String exFile, ProjectLibrary library, MainTextMiningPanel mainPanel)
		throws IOException
	{
		LogFactory.getLog(LMInputGenerator.class).debug("started for exclude file " + exFile + ", library " + library.getLibraryName());
		Vector termList = library.getExcludeList();
		Set termSet = new HashSet(termList);
		
		BufferedReader excludeBufRdr = 
			new BufferedReader (
				new InputStreamReader( new FileInputStream(exFile), mainPanel.getInputFileEncoding()));
		String exclTerm = null;
		while((exclTerm = excludeBufRdr.readLine()) != null)
		{		
			exclTerm = exclTerm.trim();
			exclTerm = exclTerm.toLowerCase();
			
			// Case where the same term is also a target: discard 
			if(mainPanel.getExcludeTable().isTarget(exclTerm)) continue;
			
			// Marks the term in the exclude table's filter hash table before it is added to the
			// library list, so both hold the same lowercased, trimmed form.
			mainPanel.getExcludeTable().getFilterHashTable().put(exclTerm, "true");
			ProjExcludeTerm excludeTerm = new ProjExcludeTerm(library, exclTerm, true);
			// Each imported term is inserted at the head of the list, so the last line of the file
			// ends up first. Lines already in the list are not checked for, so duplicates can be
			// added.
			library.getExcludeList().add(0, excludeTerm);
		}
		excludeBufRdr.close();
		library.setModified(true);
	}
	
	/** 
	 * Determines whether specified file contains terms in iso-lat2 (ISO-8859-2) encoding. 
	 * @param filePath File to check
	 * @return <code>true</code> if current file is in iso-lat2 encoding.  
	 */
	public static boolean isoLat2(String filePath)
	{
		try
		{
			BufferedReader bufRdr = new BufferedReader(new FileReader(filePath));
			String line;
			if ((line = bufRdr.readLine()) != null) 
			{    
				// Only the first line is examined; a file is treated as ISO-8859-2 when that line
				// begins with "#iso-lat2".
				if(line.startsWith("#"+ "iso-lat2"))
				{
					return true;
				}
			}
			bufRdr.close();
		} 
		catch (Exception e) { }
		return false;
	}
	
	/**
	 * Imports terms from provided globalcat file and adds them to the provided library.
	 * @param mainPanel  MainTextMiningPanel to which current library belongs
	 * @param library    library to which terms should be added 
	 * @param folder     folder containing TermTypingConf.txt
	 * @param globCat    full path of the globalcat file
	 * @param project    current project 
	 */
	public void importGlobalcat(MainTextMiningPanel mainPanel, ProjectLibrary library, File folder, String globCat, Project project)
		throws IOException
	{
		Vector types = new Vector();
		// Fills the Vector with the basic TLA types
		try 
		{
			BasicTypeInfo[] infos = getBuiltInTypesFromDB(project);
			for(int i = 0; i < infos.length; i++) types.add(infos[i]);
			
			String line;
			BufferedReader termTypeFileBufRdr = 
                new BufferedReader(new InputStreamReader(new FileInputStream(new File(folder, "TermTypingConf.txt")), mainPanel.getInputFileEncoding()));
			while ((line = termTypeFileBufRdr.readLine()) != null) 
			{
				line = line.trim();
				// Skips blank lines, lines shorter than two characters, and comment lines starting
				// with "#".
				if (line.length() < 2 || line.startsWith("#") || 0 == line.length()) continue;
				String [] typeInfo = line.split("\t");
				// Only lines with at least five tab-separated fields and a single-character first
				// field are taken as type definitions; field 4 equal to "1" sets the boolean flag.
				if (typeInfo.length >= 5 && typeInfo[0].length() == 1)
				{	
					types.add(
						new BasicTypeInfo(typeInfo[1], typeInfo[2], typeInfo[3], typeInfo[4].trim().equals("1"), false, "", true, -1));
				}
				else
				{
					LogFactory.getLog(getClass()).debug("Ignored globalcat.txt line: " + line );
				}
			}
			termTypeFileBufRdr.close();
		} 
		catch (NoPropertiesFileException e) 
		{
			LogFactory.getLog(getClass()).debug("", e);
		} 
		catch (BadPropertiesFileException e) 
		{
			LogFactory.getLog(getClass()).debug("", e);
		}
		catch (IOException e) 
		{
			LogFactory.getLog(getClass()).debug("Couldn't open/read TermTypingConf.txt", e);
		}

		// Imports terms from globalcat file
		boolean atLeastOneTermImported = false;
		BufferedReader inpBufRdr = 
            new BufferedReader(new InputStreamReader(new FileInputStream(globCat), mainPanel.getInputFileEncoding()));
		String line;
		while((line = inpBufRdr.readLine()) != null)
		{
			line = line.trim();
			if(line.length() < 2) continue;
			// Each line must be exactly "term,code"; a term containing a comma splits into more
			// than two fields and the line is skipped.
			String [] terAndCode = line.split(",");
			if(terAndCode.length != 2)
			{
				LogFactory.getLog(getClass()).debug("LMInputGenerator.importGlobalCatFile error on line: " + line);
				continue;
			}
			atLeastOneTermImported = true;
			
			String typeCode = terAndCode[1];
			String match = MainTextMiningPanel.defaultGenericMatches[0];	 

			ProjTerm [] existingTerms  = DBUtils.getAllTermByName(terAndCode[0], mainPanel.getProject());
			
			String typeName = null;
			// typeName is set to null just above, so this branch is always taken: the method
			// returns on the first well-formed globalcat line, before any term is added or the
			// reader is closed.
			if (typeName == null)
			{
				LogFactory.getLog(getClass()).debug("unrecoverable error in importGlobalcat, typeCode = " + typeCode);
				return; 
			}               

			ProjType type = DBUtils.getProjTypeByNameLib(typeName, library);

			if (type == null)
			{
				type = new ProjType(typeName, library, false, "", true, match, true, mainPanel.getDefaultTypeColor());
				library.getTypeList().add(type);
			}
			ProjTerm newTerm = 
				new ProjTerm(terAndCode[0], type.getLibrary(), type , match, true, false, false);
			// Make sure that the existing terms won't be processed twice
			if (existingTerms != null)
			{
				for (int i = 0; i < existingTerms.length; i++)
				{
					if (existingTerms[i].getType().getTypeName().equalsIgnoreCase(typeName))
					{
						existingTerms[i].setNotMe(true);	
					}	
				}
			}
			// Make sure a given new term isn't overriding an existing one
			boolean  exists = false;
			Vector   list   = library.getTermList();
			for (int i = 0; i < list.size(); i++)
			{
				// Terms are compared ignoring case; a matching term is forced in place instead of
				// having a duplicate added.
				if (((ProjTerm) list.get(i)).getTerm().equalsIgnoreCase(terAndCode[0]))
				{
					exists = true;
					((ProjTerm) list.get(i)).changeForced(true);
				}
			}
			if (! exists)
			{
				newTerm.changeForced(true);
				type.getLibrary().getTermList().add(0, newTerm);
				type.getLibrary().setModified(true);				
			}
		}
		inpBufRdr.close();
		if (atLeastOneTermImported) project.setModified(true);
	}
	
	/**
	 * Imports terms from a keyword dictionary file and adds them to the provided library.
	 * The matching type is taken from the properties of the type in <code>typeHashMap</code>;
	 * nothing is imported if the type has no such properties.
	 * @param mainPanel  MainTextMiningPanel containing the library  
	 * @param dictFile   full path of the dictionary file to import
	 * @param type       type of all imported terms
	 */
	public static void importLMDictionaryKWFile(MainTextMiningPanel mainPanel, String dictFile, ProjType type)
		throws IOException
	{
		LogFactory.getLog(LMInputGenerator.class).debug("started for dictionary " + dictFile + ", type " + type);
		
		// the type has no properties in typeHashMap
		if(typeHashMap == null || typeHashMap.get(type.getTypeName()) == null) return;
		
		assert type != null;
		ProjectLibrary library = type.getLibrary(); 
		// to avoid duplicates
		Vector termList = library.getTermList();
		Set existing = new HashSet();
		Set toExclude = new HashSet();
		Set termSet   = new HashSet();
		
		for(int i = 0; i < termList.size(); i++)
		{
			ProjTerm term = (ProjTerm)termList.get(i);
			if(term.getType().getTypeName().equals(type.getTypeName())) 
				existing.add(term.getTerm());
		}

		boolean atLeastOneTermImported = false;
		// Imports terms from dicoKWFile
		BufferedReader inpBufRdr = new BufferedReader (new InputStreamReader(new FileInputStream(dictFile), mainPanel.getInputFileEncoding()));
		String line    = null;
		String matching = null;
		
		while ((line = inpBufRdr.readLine()) != null) 
		{
			// This length test runs before the trim, so a line of spaces still sets
			// atLeastOneTermImported, even though it can leave an empty term.
			if (line.length() < 2) continue;
			atLeastOneTermImported = true;

			line = line.trim();                    

			String lowerCased =	line.toLowerCase();
			// Terms longer than 192 characters are reported in a dialog and skipped; the import
			// itself keeps going.
			if(lowerCased.length() > 192 )
			{
				JOptionPane.showMessageDialog(
					Utils.getFrame(mainPanel),
					"\"" + lowerCased + "\"\n" + Translator.translate("LMInputGenerator.HasLengthGreaterThan") + " " + 192 + " " + Translator.translate("LMInputGenerator.TermWillNotBeImported"),
					Translator.translate("Error"),
					JOptionPane.ERROR_MESSAGE);
				continue;
			}
			// Uses the fourth generic match unless field 3 of the type's properties is "any",
			// "end" or "start", compared ignoring case.
			matching = MainTextMiningPanel.defaultGenericMatches[3];
			Integer intCode = null;
			if (typeHashMap != null)
			{
				String[] typeProps = (String[]) typeHashMap.get(type.getTypeName());
				if (typeProps != null)
				{
					String ms = typeProps[3];
					if (ms.equalsIgnoreCase("any"))
					{
						matching = MainTextMiningPanel.defaultGenericMatches[7]; // any match
					}
					else if (ms.equalsIgnoreCase("end"))
					{
						matching = MainTextMiningPanel.defaultGenericMatches[6]; // end match
					}
					else if (ms.equalsIgnoreCase("start"))
					{
						matching = MainTextMiningPanel.defaultGenericMatches[5]; // start match
					}
				}
			}
			// Duplicates within one file are not added to existing, so the same new term can be
			// built more than once; termSet only removes them if ProjTerm defines equality. A term
			// that already exists just has its match type updated.
			if(! existing.contains(lowerCased))
			{
				ProjTerm newTerm = new ProjTerm(lowerCased, library, type, matching, false, false, false);
				termSet.add(newTerm);
				mainPanel.getDictDetailTable().addTermToHashTable(newTerm, type);
			}
			else
			{
				// Assumes DBUtils.getTerm finds the term, because existing was filled from this
				// library's terms of the same type.
				ProjTerm aTerm = DBUtils.getTerm(lowerCased, type, library);
				aTerm.changeMatchType(matching);
			}
		}
		inpBufRdr.close();
		// Nothing is added, and the library is not marked modified, when the file produced no new
		// terms.
		if (! atLeastOneTermImported || termSet.isEmpty()) return;
		library.getTermList().addAll(0, termSet);
		library.setModified(true);
		
	}

	/**
	 * Imports terms from provided dictionary file and adds them to the provided library. If
	 * file is encoded in iso-lat2, it is read as ISO-8859-2.  
	 * @param mainPanel MainTextMiningPanel to which library belongs  
	 * @param dictFile  Dictionary file
	 * @param type      type of imported terms
	 * @param fileType  type of file; terms of a "name.add" file get the second generic match
	 */
	public static void importLMDictionaryFile(MainTextMiningPanel mainPanel, String dictFile, ProjType type, String fileType)
	  throws IOException
	{
		LogFactory.getLog(LMInputGenerator.class).debug("started for dictionary " + dictFile + ", type " + type);
		assert type != null;
		ProjectLibrary library = type.getLibrary();
		Vector termList = library.getTermList();
		// to avoid duplicates
		Set  existing = new HashSet();
		Set  toExclude = new HashSet();
		Set  termSet = new HashSet();

		for(int i=0; i<termList.size(); i++) 
		{
			ProjTerm term = (ProjTerm)termList.get(i);
			if(term.getType().getTypeName().equals(type.getTypeName())) 
				existing.add(term.getTerm());
		}
		boolean atLeastOneTermImported = false;
		BufferedReader inpBufRdr;
		inpBufRdr = 
            new BufferedReader (
                new InputStreamReader(
                    new FileInputStream(dictFile), 
                    isoLat2(dictFile) ? "ISO-8859-2" : mainPanel.getInputFileEncoding()));
		String line = null;
		while((line = inpBufRdr.readLine()) != null)
		{
			// Lines are tested before trimming, so a line with a leading space followed by "#" is
			// not treated as a comment.
			if(line.length() < 2 || line.startsWith("#")) continue;
			atLeastOneTermImported = true;
			line = line.trim();
			// transforms tabs to spaces and cleans redundant spaces  
			String lowerCased = convertTabsToSpacesAndRemoveSpaces(line.trim().toLowerCase());
	
			if(lowerCased.length() > 192 )
			{
				JOptionPane.showMessageDialog(
					Utils.getFrame(mainPanel),
					"\"" + lowerCased + "\"\n" + Translator.translate("LMInputGenerator.HasLengthGreaterThan") + " " + 192 + " " + Translator.translate("LMInputGenerator.TermWillNotBeImported"),
					Translator.translate("Error"),
					JOptionPane.ERROR_MESSAGE);
				continue;
			}
			// Adding to existing also drops later repeats of the same term within this file.
			if(existing.contains(lowerCased)) continue; 
			existing.add(lowerCased);                            
			String match = 
			  fileType.equalsIgnoreCase("name.add")           ?
			  MainTextMiningPanel.defaultGenericMatches[1] : type.getMatchRestrictionDefault();
			ProjTerm newTerm =                                
				new ProjTerm(lowerCased, library, type, match, false, false, type.isDoInflected());
			termSet.add(newTerm);
			mainPanel.getDictDetailTable().addTermToHashTable(newTerm, type);
		}
		inpBufRdr.close();
		if(!atLeastOneTermImported) return;

		library.getTermList().addAll(0, termSet);
		library.setModified(true);
	}

	private static String convertTabsToSpacesAndRemoveSpaces(String sNoTabs)
	{
		StringBuffer sb = new StringBuffer();
		
		sNoTabs = sNoTabs.replace('\t', ' ');
		for(int i = 0; i < sNoTabs.length(); i++)
		{
			char ch = sNoTabs.charAt(i);
			if(ch == ' ')
			{
				while(true)
				{
					i++;
					// Reads the character after each space; a line ending in a space would read
					// past the end and throw StringIndexOutOfBoundsException, so callers pass
					// trimmed text. A run of spaces collapses to one, e.g. "big   dog" becomes
					// "big dog".
					char nextch = sNoTabs.charAt(i);
					if(nextch != ' ')
					{
						// Appends the single space and the first non-space character together, so
						// the for loop's own increment then moves past that character.
						sb.append(ch);	
                        sb.append(nextch);	
						break;
					}
				}
			}
			else
			{
				sb.append(ch);	
			}
		}
		return sb.toString();
	}
	
	/**
	 * Imports synonyms from provided synonym file and adds them to the provided library.
	 * @param mainPanel MainTextMiningPanel of the project
	 * @param synFile   file containing the synonyms, one tab-separated synonym and target per line
	 * @param library   library to which synonyms should be added
	 * @param project   current project   
	 */
	public static void importLMSynonymsFile(MainTextMiningPanel mainPanel, String synFile, ProjectLibrary library, Project project)
		throws IOException
	{
		LogFactory.getLog(LMInputGenerator.class).debug("started for synonyms file " + synFile + ", library " + library.getLibraryName());
		Vector libs = project.getLibraries();
		// Puts the library at the front of the project's libraries when it is not already there.
		if(!libs.contains(library)) libs.add(0, library);
		BufferedReader inpMaBufRdr;
		inpMaBufRdr = 
            new BufferedReader (
                new InputStreamReader(
                    new FileInputStream(synFile), 
                    isoLat2(synFile) ? "ISO-8859-2" : mainPanel.getInputFileEncoding()));
		String line;
		while((line = inpMaBufRdr.readLine()) != null)
		{
			// The whole line is lowercased before splitting, so both the synonym and the target
			// are compared in lower case.
			line = line.toLowerCase();
			if(line.length() < 2 || line.startsWith("#")) continue;
			String [] termSyn = line.split("\t");
			if(termSyn.length != 2)
			{
				LogFactory.getLog(LMInputGenerator.class).debug("LMInputGenerator.importLMSynonymsFile error on line: " + line);
				continue;
			}            
			String syn     = termSyn[0].trim().toLowerCase();
			String tname   = termSyn[1].trim().toLowerCase();

			boolean recouvre = false;
			
			// A synonym whose target already exists anywhere in the project is merged into that
			// entry and skipped here; the search of this library's own list runs only when the
			// lookup finds nothing.
			ProjSynonym synWithSameTarget = DBUtils.getSynonymFromString(tname, mainPanel.getProject());
			if(synWithSameTarget != null)
			{
				String [] preExist = 
					doesTermExistInLibrary(synWithSameTarget, syn);
				// Skip if the synonym already exists
				if(preExist == null) continue;
				// Adding new synonyms for synWithSameTarget
				String [] curSyn = new String [preExist.length + 1];
				for(int i = 0; i < preExist.length; i++)
				{
					curSyn[i] = preExist[i];
				}
				curSyn[curSyn.length - 1] = syn;
				synWithSameTarget.changeSynonyms(curSyn);
				synWithSameTarget.getLibrary().setModified(true);	
				continue;
			}
			
			Vector list = library.getSynonymList();
			for(int i = 0; i < list.size(); i++)
			{
				ProjSynonym synon = (ProjSynonym)list.get(i);
				if (!synon.getTargetName().equalsIgnoreCase(tname)) continue;	
				// Once the target matches, no new ProjSynonym is made, even when the synonym was
				// already present and nothing changed.
				recouvre = true; 
				String [] preExist = 
					doesTermExistInLibrary(synon, syn);
				// Skip if the synonym already exists
				if(preExist == null)
					break;

				// Adding new synonyms for this target
				String [] curSyn = new String [preExist.length + 1];
				for(int j = 0; j < preExist.length; j++)
				{
					curSyn[j] = preExist[j];
				}
				curSyn[curSyn.length - 1] = syn;
				synon.changeSynonyms(curSyn);
				break; 
			}
			// No entry for this target was found in the library, so one is created holding just
			// this synonym.
			if(recouvre == false)
			{
				ProjSynonym newSyn = new ProjSynonym(tname, library, true);
				String [] synSet = new String [1];
				synSet[0] = syn;
				newSyn.changeSynonyms(synSet);
				library.getSynonymList().add(newSyn);
			}
		}
		inpMaBufRdr.close(); 		
	}
	
	/**
	 * Checks whether the provided term (<code>term</code>) already exists as a synonym in the provided
	 * synonym (<code>syn</code>). 
	 * @param syn  the synonym to check
	 * @param term the term that we want to find in <code>syn</code>
	 * @return     <code>null</code> if term already exists in the synonym, the existing synonyms otherwise
	 */
	private static String[] doesTermExistInLibrary(ProjSynonym syn, String term)
	{
		// Match ignoring case; returning null tells the caller to skip rather than grow the array.
		String [] synInLib = syn.getSynonyms();
		for(int i = 0; i < synInLib.length; i++)
		{
			if (synInLib[i].equalsIgnoreCase(term))
				return null;
		}
		return synInLib;
	}
	
	/**
	 * Determines whether the provided type code belongs to a non-linguistic type.
	 */
	public static boolean isNonLinguistic(int code)
	{
		switch(code)
		{
            case 35:
            case 37:
            case 68:
            case 76:
            case 79:
            case 80:
            case 84:
            case 89:
            case 97:
            case 99:
            case 100:
            case 101:
            case 110:
            case 115:
            case 116:
            case 117:
            case 119:
			return true;
			default:
			return false;			
		}
	}
	
	/**
	 * Reads all the libraries of the provided project and generates a GlobalCat/Dico/Synonym file for each of them.
	 * @param p            current project 
	 * @param connManager  connection manager to the database
	 * @param format       constant indicating whether the LM files should be created in memory or in the output directory
	 * @return             the provided project
	 */
	public Project generateLMFiles(Project p, ConnectionManager connManager, int format)
		throws SQLException, IOException, NoProjectFoundException, NoLibraryFoundException, NoPropertiesFileException, GenerateTypeCodeException, UnexpectedMatchingType, MatchTypeALLException
	{
		StringBuffer sb = new StringBuffer("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n");
		sb.append("<extractor>\n");
		// The buffer is filled with the XML header and an opening extractor element before
		// generation. p is not passed on; it is returned unchanged.
		generateLMFilesFromMemory(format, sb, null, true, false, null, null);
		return p;
	}
	
	/**
	 * Retrieves the selected project from one connection and generates GlobalCat/Dico/Synonym files for
	 * each of its library.
	 * @param  dbName     name of the selected project; if empty, the first project in the database is used
	 * @param  owner      selected owner
	 * @param  format     constant indicating whether the LM files should be created in memory or in the output directory
	 * @param  allLibs    not used
	 * @return the newly retrieved project
	 */
	public Project generateLMFiles(String dbName, String owner, int format, boolean allLibs)
		throws SQLException, IOException, NoProjectFoundException, NoLibraryFoundException, NoPropertiesFileException, GenerateTypeCodeException, UnexpectedMatchingType, MatchTypeALLException
	{	
		// format must be 0 or 1; this is only checked when assertions are enabled.
		assert (format == 1  || format == 0);

		(new File(fLMFolderName)).mkdirs();
		DictionaryRepository repos = new DictionaryRepository(fConnectionManager);
		
		// Getting project info from DB
		if(dbName.length() == 0)
		{
			LogFactory.getLog(getClass()).debug("generateLMFiles: Project name is empty: will attempt to get the first project in the database.");
			ProjectInfo[] projInfo = repos.getProjectInfoList();
			if(projInfo.length > 0)
			{
				dbName = projInfo[0].getProjectName();
				owner = projInfo[0].getOwner();
				LogFactory.getLog(getClass()).debug("generateLMFiles: Project name = " + dbName + ", owner = " + owner);
			}
			else
			{
				LogFactory.getLog(getClass()).debug("generateLMFiles: No project found in the database!");
			}
		}
		
		// mainTextMiningPanel is never assigned in this class, so it is still null here unless it
		// is set elsewhere.
		Project project = repos.getProject(dbName, owner, false, Editor.getProjectManager(mainTextMiningPanel));
		
		StringBuffer sb = new StringBuffer("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n");
		sb.append("<extractor>\n");
		generateLMFilesFromMemory(format,sb, null, true, false, null, null);
		return project;
	}	
    
    private void setLanguage(String lan)
    {
        language = getAbbLanguage(lan);
    }

    /**
     * Returns the abbreviation at the same index as the first name in langs that matches lan,
     * ignoring case, or null when none matches. An empty lan matches the first empty entry in
     * langs, which yields "" rather than null.
     */
    public static String getAbbLanguage(String lan)
    {
        for (int i=0; i<langs.length; i++)
        {
            if (lan.equalsIgnoreCase(langs[i]))
            {
                return langAbb[i];
            }
        }
        return null;
    }

    public void generateTLAResources(StringBuffer sb)
    	throws IOException, SQLException, MatchTypeALLException, UnexpectedMatchingType, GenerateTypeCodeException, NoProjectFoundException
    {
        generateTLAResources(sb, false);
    }
}
