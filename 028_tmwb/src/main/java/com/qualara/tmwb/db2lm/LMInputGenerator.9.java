package com.qualara.tmwb.db2lm;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.Mclef;
import com.qualara.tmwb.dictionary.db_api.Mtag;
import com.qualara.tmwb.dictionary.db_api.ProjSuffix;
import com.qualara.tmwb.dictionary.db_api.ProjSynonym;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import org.apache.commons.logging.LogFactory;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Corp Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class LMInputGenerator {
	/**
	 *  type_code is a an incrementer that gives the next available type code. 
	 *  It is useful for other situations when the type code is not set.
	 *  The types 0 and 1 are reserved
	 */
	private int type_code = 2;


	private byte crlf = 0x0a;

	// language abbreviations, indexed by the language id of NonLingEntitiesConf.txt
	private static String[] langAbb = {"all", "fr", "en", "en-fr", "de", "es", "nl", "", "pt", "hi", "it", "jp", "fa",
			"so", "zh", "ar"};
	private HashMap fTypenameToInfo = null;
	Project project = null;
	private HashMap NonLingEntitiesConf = new HashMap<>();
	private String language = "en";


	/**
	 * Maps a match restriction name, ignoring case, to its short code, e.g. "EntireAndStart" gives
	 * "ENT_S"; the three "Entire (no compounds)" spellings all give "ENT", and unknown names are
	 * returned unchanged.
	 */
	private String getMatch(String aMatch)
	{
		if (aMatch.equalsIgnoreCase("EntireTerm")) 				return ("ENT");
		if (aMatch.equalsIgnoreCase("Start"))					return ("S");
		if (aMatch.equalsIgnoreCase("End"))						return ("E");
		if (aMatch.equalsIgnoreCase("Any"))						return ("A");
		if (aMatch.equalsIgnoreCase("StartOrEnd")) 				return ("S_OR_E");
		if (aMatch.equalsIgnoreCase("EntireAndStart")) 			return ("ENT_S");
		if (aMatch.equalsIgnoreCase("EntireAndEnd"))			return ("ENT_E");
		if (aMatch.equalsIgnoreCase("EntireAndAny")) 			return ("ENT_A");
		if (aMatch.equalsIgnoreCase("EntireAnd(StartOrEND)")) 	return ("ENT_S_OR_E");
		if (aMatch.equalsIgnoreCase("Entire(noCompounds)"))		return ("ENT");
		if (aMatch.equalsIgnoreCase("Entire (no Compounds)"))	return ("ENT");
		return aMatch;
	}

    private int getNextTypeID()
	{
		// Post-increment: the first call returns 2 and later calls 3, 4 and so on, because 0 and 1
		// are reserved.
		return type_code++;	
	}
	
	private void addNonLingTypes(StringBuffer out, HashMap<String, String> theTypes) {
		ArrayList al = new ArrayList();
		
		
		//get the data from the file NonLingEntitiesConf.txt
		String nonLingData = null;
		nonLingData =project.getEditFilesData().getDataForFileName("NonLingEntitiesConf.txt");
		
		String currLang = null;
		// Without a NonLingEntitiesConf.txt, or with an empty one, nothing at all is appended, not
		// even the header comment.
		if ( (null == nonLingData) || (nonLingData.length()<1) ) return;
		
		ArrayList lines = convertToString(nonLingData);
		out.append("<!-- non-linguistic entities (from NonLingEntitiesConf.txt)-->"+"\n");
		for (int i=0; i<lines.size();i++) {
			String tempLine = ((String)lines.get(i)).trim();
			if ( (tempLine==null) || (tempLine.length()<1) || (tempLine.charAt(0)=='#') ) continue;
			String parts[] = null;
			parts = tempLine.split("\t");
			// Tab is tried first so a name containing spaces stays one field; only when tabs give
			// neither 3 nor 4 fields is the line split on any whitespace, and lines still of
			// another width are skipped.
			if ((parts.length !=4)&&(parts.length !=3)) {
				parts = tempLine.split( "\\s+" );		
			}
			if ((parts.length ==4)||(parts.length ==3)) {
				String pos=null;
				// parts[1] must parse as an integer or NumberFormatException escapes the whole
				// method; only ids 0 to 10 are kept, so the later entries of langAbb are never
				// reached here.
				int lang_id=(new Integer(parts[1])).intValue();
				if (lang_id<0 || lang_id>10) continue;
				
				String theID;
				// A name already known in theTypes reuses its id, so a non-linguistic entity
				// listed twice, or matching an existing type, gets no new id; keys are lower-cased
				// and trimmed.
				if (theTypes.containsKey(parts[0].toLowerCase().trim())) {
					theID = theTypes.get(parts[0].toLowerCase().trim());
				}
				else
					theID="" + this.getNextTypeID();
				int color = DBUtils.getTypeColorInt(encodeXML(parts[0]), project);
				
				theTypes.put(parts[0].toLowerCase().trim(), theID);
				String newType = "<type id=\"y"+theID+"\""
						+" name=\""+encodeXML(parts[0])+"\" color=\""+color+"\""
						+" poses=\"" + (parts.length==4 ? parts[3] : parts[2]) + "\"/>"+"\n";
				al.add(newType);
				String[] values=new String[2];
				values[0]=theID; values[1] = langAbb[lang_id];
				// Side effect kept for later use: maps the lower-cased name to {type id, language
				// abbreviation}, e.g. "date" with lang_id 2 gives {"7","en"} if 7 was the next
				// free id.
				this.NonLingEntitiesConf.put(parts[0].toLowerCase().trim(), values);
			}
			
		}
		
		// The types element is written only when at least one line was accepted, so an empty or
		// all-comment file leaves only the header comment in the output.
		if (al.size()>0) {
			out.append("<types userDefined=\"0\" role=\"NONLING\">"+"\n");
			for (int i=0; i<al.size(); i++) {
				out.append((String)al.get(i));
			}
			out.append("</types>"+"\n");
		}
        //nothing to return, we just need the side effect
	}
	
	/**
	 * Each single space becomes two underscores, e.g. "My Lib_synonyms.add" gives
	 * "My__Lib_synonyms.add".
	 */
	private String convertSpacesTo__(String theCode) {
		StringBuffer theCodeAsBuffer = new StringBuffer(theCode);
		StringBuffer converted = new StringBuffer("");
		for (int i=0; i<theCodeAsBuffer.length(); i++) {
			if (theCodeAsBuffer.charAt(i) == ' ')
				converted.append("__");
			else converted.append(theCodeAsBuffer.charAt(i));
		}
		return converted.toString();
	}


	private String getMatchType(ProjType theProj) {
		return theProj.getMatchRestrictionDefault();
	}

	/**
	 * Appends a SYNONYM_TERMS lexGroup for every selected synonym of the
	 * selected libraries; the lead term is written first.
	 */
	private void generateSynonymsFiles(ProjectLibrary[] theLibs, int reuse_init_file, StringBuffer data)
	throws IOException {
		StringBuffer synonymfilename = new StringBuffer("");

		data.append("<!-- synonym terms - lead term is first term -->"+"\n");
		for (int i=0; i<theLibs.length; i++) {
			ProjectLibrary lib = theLibs[i];
			if (!lib.isSelected())
				continue;

			Vector aSynonymList= lib.getSynonymList();
			
			String libName = lib.getLibraryName();
			String fileName = convertSpacesTo__(libName + "_synonyms.add");

			for (int j=0; j < aSynonymList.size(); j++) {
			   ProjSynonym synonym = (ProjSynonym) aSynonymList.get(j);
			   if (!synonym.isSelected())
					continue;
			   
			   String aTarget = synonym.getTargetName();
			   if (null == aTarget) {
			   	LogFactory.getLog(LMInputGenerator.class).debug("Encountered null target.Will ignore.");
			   	continue;
			   }
			   // The group is opened before any synonym is checked, so a target whose synonyms are
			   // all null or empty still yields a group holding only the lead term.
			   data.append("<lexGroup role=\"SYNONYM_TERMS\" elem=\"tm\" lang=\""+language+"\">"+"\n");
			   data.append("<tm f=\""+encodeXML(aTarget.toLowerCase())+"\"/>"+"\n");
			   
			   
			   // write the synonyms
			   for (int k=0; k<synonym.getSynonyms().length; k++) { 
			   	String currCand = synonym.getSynonyms()[k];
				if (null == currCand) {
					LogFactory.getLog(LMInputGenerator.class)
					.debug("Encountered null synonym.Will ignore.");
					continue;
				}
				
				currCand = currCand.trim().toLowerCase();
				// The target is re-trimmed on every pass; a target that is blank after trimming
				// makes every synonym of it skipped, while the lead term line above is still
				// written.
				aTarget = aTarget.trim().toLowerCase();
				if ( (currCand.length()==0) || (aTarget.length()==0)) {
					LogFactory.getLog(getClass()).debug("Encountered empty synonym or target. Will ignore.");
					continue;
				}
				if (this.containsSeparator(currCand) || this.containsSeparator(aTarget)) {
					data.append("<tm f=\""+encodeXML(currCand.toLowerCase())+"\"/>"+"\n");
				}
				else {
					data.append("<tm f=\""+encodeXML(currCand.toLowerCase())+"\"/>"+"\n");
				}
			   }
			   data.append("</lexGroup>"+"\n");
			}
		}
	}

	

	private void removeFileFromDirectory(File theDir, String theFile) {
		File aFile = new File(theDir, theFile);
		if (aFile.exists())
			aFile.delete();
	}

	/** 
	 * Terms of the library that have the type "Unknown" are written
	 * as forced extract terms.
	 */
	private void generateForcedTermsExtractFile(ProjectLibrary aLib, StringBuffer xmlOutput)
		throws IOException {
		

			
			xmlOutput.append(" <!-- forced terms. Terms can be forced by giving them a type Unknown in the Core Library . See dico.pos  -->"+"\n");
			xmlOutput.append("<lexGroup role=\"FORCED_EXTRACT_TERM\" lang=\"en\" elem=\"tm\">"+"\n");
			Vector allTerms = aLib.getTermList();
			for (int k=0; k<allTerms.size(); k++) {
				ProjTerm currTerm = (ProjTerm)allTerms.get(k);
				// Every term of aLib is tested, whatever its selection; a term with no type would
				// throw here.
				if (currTerm.getType().getTypeName().equalsIgnoreCase("unknown")) {
					xmlOutput.append("<tm f=\""+encodeXML(currTerm.getTerm())+"\"/>"+"\n");
				}
			}
			xmlOutput.append("</lexGroup>"+"\n");
		
	}

	/** 
	 * Terms can be forced to a type in the libraries.
	 * The forced terms of all selected libraries are collected as "y<typeId>,<term>",
	 * sorted, and written as one FORCED_TYPE_TERM lexGroup per type.
	 */
	private void generateForcedTermsFile(ProjectLibrary[] theLibs, StringBuffer xmlOutput)
		throws IOException {
			ArrayList allTerms = new ArrayList();
			for (int i=0;i<theLibs.length;i++) {
				ProjectLibrary aLib = (theLibs[i]);
				if (!aLib.isSelected())
					continue;
				Vector v1 = aLib.getTermList();
				for (int j=0; j<v1.size(); j++) {
					ProjTerm aTerm = (ProjTerm) v1.get(j);
					TypeInfo ti = null;
					// Terms without a type, or whose type name is missing from fTypenameToInfo,
					// give a null ti and are left out.
					if (null != aTerm.getType()) ti = (TypeInfo)fTypenameToInfo.get(aTerm.getType().getTypeName().toLowerCase());
					assert (ti !=null);
					if ((ti!=null)&&(aTerm.isForced()) && ((aTerm.getType() == null) || (aTerm.getType().isSelected())))
						allTerms.add("y"+ti.xmlTypeID+","+aTerm.getTerm().toLowerCase());
				}
			}
	
			// The sort puts equal type prefixes next to each other; the loop below depends on that
			// to open exactly one lexGroup per type.
			Collections.sort(allTerms);
			String currType="";
			boolean openEntry=false;
			if (allTerms.size() > 0) {
				xmlOutput.append("<!-- terms forced to type from globalcat.txt  -->"+"\n");
				for (int k=0; k<allTerms.size(); k++) {
					String aTermType= (String)allTerms.get(k);
					int commaIndex = aTermType.indexOf(',');
					if (commaIndex != -1) {
						String type=aTermType.substring(0,commaIndex);
						String term= aTermType.substring(commaIndex+1,aTermType.length());
						// A change of prefix closes the open group before opening the next one;
						// the final group is closed after the loop.
						if (!type.equalsIgnoreCase(currType)) {
							if (openEntry)
								xmlOutput.append("</lexGroup>"+"\n");
							openEntry=true;
							currType=type;
							xmlOutput.append("<lexGroup type=\"" + type + "\" role=\"FORCED_TYPE_TERM\" lang=\"" + language + "\" elem=\"tm\">" +
								"\n");
								
						}
						xmlOutput.append("<tm f=\""+encodeXML(term)+"\"/>" +
								"\n");
					}
				}
				// Reached only when allTerms is not empty, so at least one group is open here and
				// the closing tag always has a match.
				xmlOutput.append("</lexGroup>"+"\n");
			}
	}




	/* Suffixes are substitution keywords for full terms.
	 * The selected suffixes of all selected libraries are written
	 * into one SUBSTITUTION_KEYWORD lexGroup.
	 */
	private void generateSuffixesFile(ProjectLibrary[] theLibs, StringBuffer xmlOutput)
	throws IOException {
		xmlOutput.append("<!-- substitution keywords. See subs.kw -->"+"\n");
		xmlOutput.append("<lexGroup role=\"SUBSTITUTION_KEYWORD\" lang=\"" + language + "\" elem=\"tm\">"+"\n");
		for (int i=0; i<theLibs.length; i++) {
			ProjectLibrary aLib =theLibs[i];
			if (!aLib.isSelected())
				continue;

			Vector projSuffixes= aLib.getSuffixList();
			
			
			
			/* parse the Suffixes and write the output */
			for (int j=0; j < projSuffixes.size(); j++) {
				ProjSuffix projSuffix = (ProjSuffix) projSuffixes.get(j);
				 if (!projSuffix.isSelected())
				 	continue;
				 String currentSuffix = projSuffix.getSuffixName().trim().toLowerCase();
				 xmlOutput.append("<tm f=\""+encodeXML(currentSuffix)+"\"/>"+"\n");

			}//end loop over the Suffixes
			
		}//end 1 library
		xmlOutput.append("</lexGroup>"+"\n");
	}


	
	private void backupFile(File theDir) {
		String origName = theDir.getAbsolutePath();
		// Here the backup name is the whole path plus ".original", appended after any extension.
		String backName = origName+".original";
		File backupFile = new File(backName);
		backupFile(theDir, backupFile);
	}

	private void backupFile(File theOrigDir, String aFileName) {
		int index=aFileName.lastIndexOf('.');
		if (index < 0) index = -1;
		// The marker goes before the last extension: "fuzzyexclude.add" gives
		// "fuzzyexclude.original.add"; a name without a dot gives "original.<name>".
		String backupName = aFileName.substring(0,index+1)+"original."+aFileName.substring(index+1);
		backupFile(theOrigDir, aFileName, backupName);
	}
	
	private void backupFile(File theOrigDir, String aFileName, String backupFileName) {
		backupFile(new File(theOrigDir, aFileName),new File(theOrigDir, backupFileName));
	}
	
	/**
	 * If the backup already exists it is copied over aFile, so the file is reset to the first
	 * saved content on every run; otherwise the current file becomes the backup. Copying is byte
	 * by byte.
	 */
	private void backupFile(File aFile, File backupFile) {
		if (backupFile.exists()) {
			// a backup exists: restore the original from it
			try {
				InputStream in = new FileInputStream(backupFile); 
				OutputStream out = new FileOutputStream(aFile);
				int c;
				int count=0;
				while ((c = in.read()) != -1) {
					out.write((char)c);
				}
				in.close();
				out.close();
			}
			catch (Exception ex) {
				LogFactory.getLog(getClass())
				.debug("Couldn't copy "+backupFile.getAbsolutePath()+" into "+aFile.getAbsolutePath(),ex);
			}
		}
		else {
			// no backup yet: create the first one
			if (!aFile.exists()) return;
			try {
				
				InputStream in = new FileInputStream(aFile); 
				OutputStream out = new FileOutputStream(backupFile);
				int c;
				int count=0;
				while ((c = in.read()) != -1) {
					out.write((char)c);
				}
				in.close();
				out.close();
			}
			catch (Exception ex) {
				LogFactory.getLog(getClass())
				.debug("Couldn't backup "+aFile.getName()+" into "+backupFile.getAbsolutePath(), ex);
			}
		}
	}

	/** add the mclef file into the xml buffer
	 */
	private void addMclef(Project project, StringBuffer buffer) {		
		Mclef mclefObj = project.getMclef();
		if (mclefObj!=null) {
			buffer.append("< file name=\"mclef.txt\">"+"\n");
				buffer.append("<![CDATA[");
				buffer.append(mclefObj.getMclefText()+"\n");
				buffer.append("]]>"+"\n");
			buffer.append("< /file>"+"\n");
		}
	}


	/** add the mtag file into the xml buffer
	 */
	private void addMtag(Project project, StringBuffer buffer) {		
		Mtag mtagObj = project.getMtag();
		if (mtagObj!=null) {
			buffer.append("< file name=\"mtag.txt\">"+"\n");
				buffer.append("<![CDATA[");
				buffer.append(mtagObj.getMtagText()+"\n");
				buffer.append("]]>"+"\n");		
			buffer.append("< /file>"+"\n");
		}
	}
	/** generate the mclef.txt file
	 */
	private void generateMclefFile(Project project, File directory)
		throws IOException {		
		Mclef mclefObj = project.getMclef();
		if (mclefObj!=null) {
			File aDir = new File(directory, "data");		
			aDir.mkdir();

			// The data directory is created, yet mclef.txt is written directly into directory.
			PrintWriter mclefFile = new PrintWriter(new OutputStreamWriter(new FileOutputStream(new File(directory, "mclef.txt"))));
			String theMclef = mclefObj.getMclefText();
			mclefFile.print(theMclef+(char)crlf);
			mclefFile.flush();
			mclefFile.close();
		}
	}
	/** generate the mtag.txt file
	 */
	private void generateMtagFile(Project project, File directory)
		throws IOException {		
		Mtag mtagObj = project.getMtag();
		if (mtagObj!=null) {
			File aDir = new File(directory, "data");		
			aDir.mkdir();

			PrintWriter mclefFile = new PrintWriter(new OutputStreamWriter(new FileOutputStream(new File(directory, "mtag.txt"))));
			String theMclef = mtagObj.getMtagText();
			mclefFile.print(theMclef+(char)crlf);
			mclefFile.flush();
			mclefFile.close();
		}
	}
	
	/**generate the fuzzyexcludes file
	 */
	private void generateFuzzyexcludeFile(MainTextMiningPanel main, Project project,File directory)
		throws IOException {
		// The file is opened with append set to false, so any earlier content is replaced.
		PrintWriter fuzzyFile = new PrintWriter(new OutputStreamWriter(
				new FileOutputStream(new File(directory, "fuzzyexclude.add"),false),main.getOutputFileEncoding()));
		
		
		
		
		String tempLine;
		try {
			// Lines saved in fuzzyexclude.original.add are copied first, then the project's
			// exclusions are appended; a missing file is only logged and the project entries are
			// still written.
			BufferedReader lastRun = new BufferedReader(new InputStreamReader(
				new FileInputStream(new File(directory, "fuzzyexclude.original.add")), main.getInputFileEncoding()));
			while (null != (tempLine = lastRun.readLine()))
				fuzzyFile.print(tempLine+(char)crlf);
			lastRun.close();
		}
		catch (IOException ex) {
			LogFactory.getLog(getClass()).debug("fuzzyexclude.original.add is missing!");
		}
			
			
		Vector theV = project.getFuzzyExcludes();
		for (int i=0;i<theV.size(); i++) {
			String currEntry = ((String)theV.get(i)).trim().toLowerCase();
			fuzzyFile.print(currEntry+(char)crlf);
		}
		fuzzyFile.flush();
		fuzzyFile.close();
	}

    public void generateLingFile(File theDir, String fileName, String ver, String data)
    throws IOException {
    	File destDir = null;
		PrintWriter aFile=null;
		
		// Only for these two files and these two version names is the output placed in a data
		// subdirectory, created if absent; every other file goes into theDir.
		if ( (fileName.equalsIgnoreCase("mclef.txt") ||(fileName.equalsIgnoreCase("mtag.txt")) )
			&& (ver.equalsIgnoreCase("Mine 2.2") || ver.equalsIgnoreCase("Text Mining for Clementine 2.2")) ) {
			File aDir = new File(theDir, "data");
			if (!aDir.exists())
		aDir.mkdir();
			destDir =aDir;
	}
			
		else
			destDir =theDir;
		aFile = new PrintWriter(new OutputStreamWriter(new FileOutputStream(new File(destDir, fileName),false)));
		


		if (aFile != null) {
			
			// When data is null the file has already been created empty and is left open.
			if (data == null) return;
			
			StringBuffer tempData = new StringBuffer("");
			for (int i=0; i<data.length(); i++) {
				char currC = data.charAt(i);
				if (currC != '\r') tempData.append(currC);
			}
			aFile.write(data);
			aFile.flush();
			aFile.close();
		}
    }
    
    
    private String generateCompletePath(ProjType theType) {
		// Names are pushed to the front while walking up the parents, so the path reads root
		// first, e.g. "Root.Child.Leaf".
		LinkedList al = new LinkedList();
		ProjType aType=theType;
		while (aType != null) {
			al.addFirst(aType.getTypeName());
			aType = aType.getParent();
		}
		StringBuffer buffer = new StringBuffer("");
		Iterator iter = al.iterator();
		while (iter.hasNext()) {
			buffer.append((String)iter.next());
			if (iter.hasNext())
				buffer.append(".");
		}
		return buffer.toString();
    }


	/** 
	 *  Scans the string and returns whether it constitutes more than one word.
	 *  We are only thinking of spaces and hyphens as being relevant.
	 */
	private boolean containsSeparator(String a) {
		for (int j=0; j<a.length(); j++){
			char currC = a.charAt(j);
			if ((currC ==' ') || (currC == '-'))
			return true;
		}
		return false;
		
	}//end containsSeparator()
	
	
	/** This methods convers standards entities to Xml code.
	 *  It is used when writing the dico-xml and other files reserved for Xml, such as the spd.xml file
	 * @return the encoded string
	 */
    public static String encodeXML(String data) {
    	StringBuffer ok_data = new StringBuffer("");
    	for (int i=0; i<data.length(); i++) {
    		switch (data.charAt(i)) {
    			case '&' :
    				//&amp; has to be preserved
    				if (((data.substring(i)).length() >= 5) &&
    						(data.substring(i,i+5)).equalsIgnoreCase("&amp;"))
    					ok_data.append(data.charAt(i));
    				else if ((data.indexOf("&#", i)==i) &&(-1!=data.indexOf(";", i))&&((data.indexOf(";", i)) < i+8))
    					ok_data.append(data.charAt(i));
    				else ok_data.append("&amp;");
    				break;
    			case '\'' :
    				ok_data.append("&apos;");
    				break;
    			case '"' :
    				ok_data.append("&quot;");
    				break;
    			case '<' :
    				ok_data.append("&lt;");
    				break;
    			case '>' :
    				ok_data.append("&gt;");
    				break;
    			default :
    				ok_data.append(data.charAt(i));
    		}
    	}
    	return ok_data.toString();
    	
    }
}
