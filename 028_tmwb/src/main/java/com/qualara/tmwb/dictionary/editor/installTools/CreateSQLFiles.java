/*
 * Builds a SQL script for one term library by reading plain-text catalog files from a library
 * folder under the application.home system property and writing INSERT rows for the library, its
 * version, types, terms, suffixes, excludes and substitutions. The constructor maps a key to a
 * library display name and runs one make method, which opens the output file, writes the version
 * marker and header rows, then calls the do methods in a fixed order. Each do method first calls a
 * reader that refills the shared fields terms, kw, global, target or targetSynonym, and then
 * writes rows from them, so each read must come right before its matching write. allTermAdded and
 * orderIndex persist across those steps, so doDico sees the terms and type count left by
 * doTermTypes.
 */
package com.qualara.tmwb.dictionary.editor.installTools;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.gui.importExport.BackupRestoreManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The annotation only attaches a notice string to the class and plays no part in SQL generation.
 */
@Copyright(
		"\r\n\r\nLicensed Materials - Property of Examplecorp\r\n\r\n" +
		"Examplecorp Sampleware Products: Text Analytics\r\n\r\n" +
		"(C) Copyright Examplecorp Corp. 2003, 2011\r\n\r\n" +
		"US Government Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP\r\nSchedule Contract with Examplecorp Corp.\r\n\r\n")

public class CreateSQLFiles {
	
	/**
	 * Read once when the class loads; it goes into the version marker comment and into the version
	 * column of both header rows.
	 */
	private static final int VERSION = ApplicationConfig.getVersion();
	private String fileSeperator = System.getProperty("file.separator");
	/**
	 * Keys are lower-cased escaped terms and values are the escaped terms. It is filled by
	 * doTermTypes and doDico and never cleared, so within one instance doDico can skip .pos terms
	 * already written as typed terms.
	 */
	private Hashtable allTermAdded = new Hashtable();
	/**
	 * Holds the non-blank trimmed lines of the most recently read catalog. Every readData and
	 * readDataForTypeTerms call replaces it, even when the file is missing.
	 */
	private Vector terms = new Vector();
	/**
	 * Maps a term, exactly as spelled in globalcat.txt, to a type name. doTermTypes looks entries
	 * up by the lower-cased escaped term, removes entries as it uses them, and empties the table
	 * at its end.
	 */
	private Hashtable global = new Hashtable();
	/**
	 * Reset for each catalog by readDataForTypeTerms. doTermTypes removes the entries that match
	 * an .add term and writes the rest as extra terms.
	 */
	private Hashtable kw = new Hashtable(); //key =  name.toLowerCase() value = name
	/**
	 * Used as a set of substitution targets (key equals value), while targetSynonym maps each
	 * source to its target and keeps the last pair read for a repeated source. doSynonyms resets
	 * both.
	 */
	private Hashtable target = new Hashtable();
	private Hashtable targetSynonym = new Hashtable();
	/**
	 * Counts the type rows written by doTermTypes and supplies the order column of each lib_types
	 * row.
	 */
	private int orderIndex = 0;
	/**
	 * Set by the constructor before any make method runs and placed in the first column of every
	 * row. It stays null only for an unmatched key, and in that case nothing is written.
	 */
	private String library = null;

	
	/**
	 * The key is matched case-insensitively, and a null or unmatched key writes no file. An
	 * IOException is printed rather than rethrown, so the caller gets an instance in every case.
	 */
	public CreateSQLFiles(String key) {
		try {	
			if (key != null){
				if (key.equalsIgnoreCase("coreLibrary")) {
					// The library name must be assigned before the make call, because every INSERT
					// that method writes embeds it.
					library = "Core Library";
					makeCoreSqlFile();
				} else if (key.equalsIgnoreCase("GenomicsLibrary")) {
					library = "Genomics Library";
					makeGenomicsSqlFile();
				} else if (key.equalsIgnoreCase("GeneOntologyLibrary")) {
					library = "Gene Ontology Library";
					makeGeneOntologySqlFile();
				} else if (key.equalsIgnoreCase("OpinionsLibrary")) {
					library = "Opinions Library";
					makeOpinionsSqlFile();
				} else if (key.equalsIgnoreCase("CRMLibrary")) {
					library = "CRM Library";
					makeCRMSqlFile();
				} else if (key.equalsIgnoreCase("ITLibrary")) {
					library = "IT Library";
					makeITSqlFile();
				} else if (key.equalsIgnoreCase("BudgetLibrary")) {
					library = "Budget Library";
					makeBudgetSqlFile();
				} else if (key.equalsIgnoreCase("EnglishVariationsLibrary")) {
					library = "English Variations Library";
					makeEnglishVariationsSqlFile();
				} 
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	
	private void makeITSqlFile() throws IOException{
		// Catalogs are read from <home>/ITLibrary/ and the script goes to <home>/IT.sql. Because
		// Java string concatenation turns a missing property into the text "null", the paths then
		// begin with "null".
		String dir = System.getProperty("application.home") + fileSeperator + "ITLibrary"+ fileSeperator;
		String fileName = System.getProperty("application.home") + fileSeperator + "IT.sql";
		
		// FileWriter replaces any existing file with the same name.
		PrintWriter wr = new PrintWriter(new BufferedWriter(new FileWriter(new File(fileName))));
		Timestamp ts = new Timestamp(Calendar.getInstance().getTimeInMillis());
		// With nanos set to zero, Timestamp.toString prints whole seconds followed by ".0", and
		// the same value goes into both header rows.
		ts.setNanos(0);
		// The version marker is written as a SQL comment on the first line of the script.
		wr.println("/*=version=" + VERSION + "=*/");
		wr.println("INSERT INTO lib_library_versions VALUES ('" + library + "','',"+VERSION+",'" + ts + "');");
		wr.println("INSERT INTO lib_library VALUES ('" + library + "','','Information Technology',"+VERSION+",'" + ts + "','(Sampleware Install)',1);");
		
		// Types and their terms are written before the synonym rows.
		doTermTypes(ITLibrary.typeFiles, dir, wr);
		doSynonyms(ITLibrary.synonyms, dir, wr);

		// Closing flushes the buffered writer; without it the end of the script may never reach
		// the file.
		wr.close();
	}
	
	private void makeCRMSqlFile() throws IOException{
		String dir = System.getProperty("application.home") + fileSeperator + "CRMLibrary" + fileSeperator;
		String fileName = System.getProperty("application.home") + fileSeperator + "CRM.sql";
		
		PrintWriter wr = new PrintWriter(new BufferedWriter(new FileWriter(new File(fileName))));
		Timestamp ts = new Timestamp(Calendar.getInstance().getTimeInMillis());
		ts.setNanos(0);
		wr.println("/*=version=" + VERSION + "=*/");
		wr.println("INSERT INTO lib_library_versions VALUES ('" + library + "','',"+VERSION+",'" + ts + "');");
		wr.println("INSERT INTO lib_library VALUES ('" + library + "','','Customer Relationship Management',"+VERSION+",'" + ts + "','(Sampleware Install)',1);");
		
		doTermTypes(CRMLibrary.typeFiles, dir, wr);
		doSynonyms(CRMLibrary.synonyms, dir, wr);

		wr.close();
	}
	
	private void makeEnglishVariationsSqlFile() throws IOException{
		String dir = System.getProperty("application.home") + fileSeperator + "EnglishVariationsLibrary" + fileSeperator;
		String fileName = System.getProperty("application.home") + fileSeperator + "EnglishVariations.sql";
		
		PrintWriter wr = new PrintWriter(new BufferedWriter(new FileWriter(new File(fileName))));
		Timestamp ts = new Timestamp(Calendar.getInstance().getTimeInMillis());
		ts.setNanos(0);
		wr.println("/*=version=" + VERSION + "=*/");
		wr.println("INSERT INTO lib_library_versions VALUES ('" + library + "','',"+VERSION+",'" + ts + "');");
		wr.println("INSERT INTO lib_library VALUES ('" + library + "','','English Variations',"+VERSION+",'" + ts + "','(Sampleware Install)',1);");
		
		// This library writes only the header and its synonym rows, with no types or terms.
		doSynonyms(EnglishVariationsLibrary.synonyms, dir, wr);

		wr.close();
	}
	
	private void makeOpinionsSqlFile() throws IOException{
		String dir = System.getProperty("application.home") + fileSeperator + "OpinionsLibrary" + fileSeperator;
		String fileName = System.getProperty("application.home") + fileSeperator + "Opinions.sql";
		
		PrintWriter wr = new PrintWriter(new BufferedWriter(new FileWriter(new File(fileName))));
		Timestamp ts = new Timestamp(Calendar.getInstance().getTimeInMillis());
		ts.setNanos(0);
		wr.println("/*=version=" + VERSION + "=*/");
		wr.println("INSERT INTO lib_library_versions VALUES ('" + library + "','',"+VERSION+",'" + ts + "');");
		wr.println("INSERT INTO lib_library VALUES ('" + library + "','','Opinions',"+VERSION+",'" + ts + "','(Sampleware Install)',1);");
		
		doTermTypes(OpinionsLibrary.typeFiles, dir, wr);
		doSynonyms(OpinionsLibrary.synonyms, dir, wr);
		// doDico runs after doTermTypes so allTermAdded already holds the typed terms, which keeps
		// those terms out of the Unknown type.
		doDico("Dico", dir, wr);

		wr.close();

	}
	
	private void makeBudgetSqlFile() throws IOException{
		String dir = System.getProperty("application.home") + fileSeperator + "BudgetLibrary"+ fileSeperator;
		String fileName = System.getProperty("application.home") + fileSeperator + "Budget.sql";
		
		PrintWriter wr = new PrintWriter(new BufferedWriter(new FileWriter(new File(fileName))));
		Timestamp ts = new Timestamp(Calendar.getInstance().getTimeInMillis());
		ts.setNanos(0);
		wr.println("/*=version=" + VERSION + "=*/");
		wr.println("INSERT INTO lib_library_versions VALUES ('" + library + "','',"+VERSION+",'" + ts + "');");
		wr.println("INSERT INTO lib_library VALUES ('" + library + "','','Budget',"+VERSION+",'" + ts + "','(Sampleware Install)',1);");
		
		doTermTypes(BudgetLibrary.typeFiles, dir, wr);
		doSynonyms(BudgetLibrary.synonyms, dir, wr);

		wr.close();
	}
	
	private void makeGenomicsSqlFile() throws IOException{
		String dir = System.getProperty("application.home") + fileSeperator + "GenomicsLibrary" + fileSeperator;
		String fileName = System.getProperty("application.home") + fileSeperator + "Genomics.sql";
		
		PrintWriter wr = new PrintWriter(new BufferedWriter(new FileWriter(new File(fileName))));
		Timestamp ts = new Timestamp(Calendar.getInstance().getTimeInMillis());
		ts.setNanos(0);
		wr.println("/*=version=" + VERSION + "=*/");
		wr.println("INSERT INTO lib_library_versions VALUES ('" + library + "','',"+VERSION+",'" + ts + "');");
		wr.println("INSERT INTO lib_library VALUES ('" + library + "','','Genomics',"+VERSION+",'" + ts + "','(Sampleware Install)',1);");
		
		doTermTypes(GenomicsLibrary.typeFiles, dir, wr);
		// Subs.kw is read between the types and the synonyms, and each of its lines becomes a
		// lib_suffixes row.
		doOptional("Subs", dir, wr);
		doSynonyms(GenomicsLibrary.synonyms, dir, wr);
		
		wr.close();
	}
	
	private void makeGeneOntologySqlFile() throws IOException{
		String dir = System.getProperty("application.home") + fileSeperator + "GeneOntologyLibrary"+ fileSeperator;
		String fileName = System.getProperty("application.home") + fileSeperator + "GeneOntology.sql";
		
		PrintWriter wr = new PrintWriter(new BufferedWriter(new FileWriter(new File(fileName))));
		Timestamp ts = new Timestamp(Calendar.getInstance().getTimeInMillis());
		ts.setNanos(0);
		wr.println("/*=version=" + VERSION + "=*/");
		wr.println("INSERT INTO lib_library_versions VALUES ('" + library + "','',"+VERSION+",'" + ts + "');");
		wr.println("INSERT INTO lib_library VALUES ('" + library + "','','Gene Ontology',"+VERSION+",'" + ts + "','(Sampleware Install)',1);");
		
		doTermTypes(GeneOntologyLibrary.typeFiles, dir, wr);
		doSynonyms(GeneOntologyLibrary.synonyms, dir, wr);
		
		wr.close();
		
	}
	
	
	private void makeCoreSqlFile() throws IOException{
		String dir = System.getProperty("application.home") + fileSeperator + "coreLibrary" + fileSeperator;
		String fileName = System.getProperty("application.home") + fileSeperator + "core.sql";
		
		PrintWriter wr = new PrintWriter(new BufferedWriter(new FileWriter(new File(fileName))));
		Timestamp ts = new Timestamp(Calendar.getInstance().getTimeInMillis());
		ts.setNanos(0);
		
		wr.println("/*=version=" + VERSION + "=*/");
		wr.println("INSERT INTO lib_library_versions VALUES ('" + library + "','',"+VERSION+",'" + ts + "');");
		wr.println("INSERT INTO lib_library VALUES ('" + library + "','','Additional core library terms',"+VERSION+",'" + ts + "','(Sampleware Install)',1);");

		doTermTypes(CoreLibrary.typeFiles, dir, wr);
		doOptional("Subs", dir, wr);
		doSynonyms(CoreLibrary.synonyms, dir, wr);
		// The core script is the only one besides Opinions that runs all four steps through
		// doDico.
		doDico("Dico", dir, wr);
		
		wr.close();
	}
	
	private void doOptional(String name, String dir, PrintWriter wr) throws IOException {
		// If the file is missing, readData leaves terms empty and returns false, so no rows are
		// written. Duplicate lines are not removed here.
		boolean isKw = readData(dir, name, ".kw");
		if (isKw) {
			for (int j=0; j<terms.size(); j++) {
				// Each term passes through BackupRestoreManager.escapeString before it is placed
				// between single quotes, and the other writers do the same.
				String em = BackupRestoreManager.escapeString((String)terms.get(j));
				String cmd = "INSERT INTO lib_suffixes VALUES ('" + library + "','','" + em + "');";
				wr.println(cmd);
			}
		}
	}
	
	/**
	 * Makes two passes. <name>.sup lines become lib_excludes rows, and <name>.pos lines not yet in
	 * allTermAdded become terms of the "Unknown" type. Example: with .pos lines "foo", "Foo" and
	 * "bar", where bar was already typed, the method writes the Unknown type row and foo only.
	 */
	private void doDico(String name, String dir, PrintWriter wr) throws IOException{
		int tmp = 0; //This variables is used for not inserting the unknown type to the database more than once
		String typeName = "Unknown";
		boolean isDico = readData(dir, name, ".sup");
		if (isDico) {
			for (int j=0; j<terms.size(); j++) {
				String em = BackupRestoreManager.escapeString((String)terms.get(j));
				String cmd = "INSERT INTO lib_excludes VALUES ('" + library + "','',0,'" + em + "');";
				wr.println(cmd);
			}
		}
		
		// This second read replaces terms with the .pos lines, so the .sup list is no longer
		// available.
		isDico = readData(dir, name, ".pos");
		if (isDico) {
			String scopeName = "Entire Term";
			for (int j=0; j<terms.size(); j++) {
				String em = BackupRestoreManager.escapeString((String)terms.get(j));
				// The check uses the lower-cased escaped form, which is the same key doTermTypes
				// stores.
				if (!allTermAdded.containsKey(em.toLowerCase())) {
					// The type row is written lazily, only when the first new term appears, so if
					// every .pos term already exists no Unknown type row is written.
					if (tmp == 0) {
						// The order column takes the current orderIndex, which after doTermTypes
						// equals the number of type rows it wrote.
						String cmd = "INSERT INTO lib_types VALUES ('" + library + "','', '" + typeName + "',NULL," + orderIndex + ",0,'Terms that do not belong in any other type. This type is also assigned to any terms that are extracted but are not recognized as belonging to any other types in your project.',2,0,0,-16751002,'" + scopeName + "');";
						wr.println(cmd);
						tmp = 1;
					}
					// The term is recorded before it is written, so a later case variant of it is
					// skipped.
					allTermAdded.put(em.toLowerCase(), em);
					
					String cmd1 = "INSERT INTO lib_terms VALUES ('" + library + "','','" + em + "','" + typeName + "',0,0,0,0,'" + scopeName + "');";
					wr.println(cmd1);
				}
			}
			
		}
	}
	
	/**
	 * All synonym files are merged into fresh tables before anything is written. Targets are
	 * written first, one row per distinct target, and then one source row per distinct source.
	 * Example: "colour\tcolor" and "grey\tgray" give targets color and gray, then the pairs
	 * (color, colour) and (gray, grey). Hashtable enumeration does not follow insertion order.
	 */
	private void doSynonyms(String[] synonyms, String dir, PrintWriter wr) throws IOException{
		
		targetSynonym = new Hashtable();
		target = new Hashtable();
		for (int i=0; i<synonyms.length; i++) {
			readSynonymData(dir, synonyms[i], ".add");
		}
		
		Enumeration keys = target.elements();
		while (keys.hasMoreElements()) {
			String em = BackupRestoreManager.escapeString((String)keys.nextElement());
			String cmd = "INSERT INTO lib_substitution_targets VALUES ('" + library + "','','" + em + "');";
			wr.println(cmd);
		}

		Enumeration sourceEnum = targetSynonym.keys();
		while (sourceEnum.hasMoreElements()) {
			String source = (String)sourceEnum.nextElement();
			String target = (String)targetSynonym.get(source);
			source = BackupRestoreManager.escapeString(source);
			target = BackupRestoreManager.escapeString(target);
			// The target column comes before the source column.
			String cmd = "INSERT INTO lib_substitution_sources VALUES ('" + library + "','','" + target + "','" + source + "');";
			wr.println(cmd);
		}
	}

	/**
	 * Each typeFiles row supplies the catalog base name in [0], a value inserted unquoted into
	 * lib_types in [1], and the quoted description in [2]. For each row that has an .add file, the
	 * method writes its type once per distinct name and then its terms. Global catalog terms left
	 * unmatched are written at the end.
	 */
	private void doTermTypes(String[][] typeFiles, String dir, PrintWriter wr) throws IOException{
		String isScripted = "0";  //0 = false, 1 = true
		int showTerm = 0;
		String cmd ="";
		// The return value is ignored. A missing globalcat.txt leaves global as it was, which on
		// the first call is empty.
		isGlobalCat(dir);
		// printedType is local to this call, so two catalog rows that resolve to the same type
		// name produce one type row, and the terms of both go under it.
		Hashtable printedType = new Hashtable(); 

		for (int i=0; i<typeFiles.length; i++) {
			String typeName = "";
			String typeDesc = typeFiles[i][2];
			int typeInCatchAll = 0;
			int returnCode = 2;
			// A null result means the .add file is missing, so the row is skipped entirely and no
			// type row is written.
			String[] type = readDataForTypeTerms(dir, typeFiles[i][0]);
			if (type != null) {
				// A one-element result means no TermTypingConf row matched, so the type is named
				// after the catalog. Otherwise field 1 gives the name and field 3 the position.
				if (type.length == 1) {
					typeName = type[0];
				} else {
					typeName = type[1];
					// Column 5 of a TermTypingConf.txt row decides catch-all membership: "0" or no
					// column 5 gives 0, and "1" or any other value gives 1.
					if (type.length < 6 || type[5].equals("0")) {
						typeInCatchAll = 0;
					} else if (type[5].equals("1")) {
						typeInCatchAll = 1;
					} else {
						typeInCatchAll = 1;
					}
					// returnCode defaults to 2. "any" sets 3, "end" sets 2 and "start" sets 1, and
					// any other word keeps 2.
					if (type[3].equals("any")) {
						returnCode = 3;
					} else if (type[3].equals("end")) {
						returnCode = 2;
					} else if (type[3].equals("start")) {
						returnCode = 1;
					}
				}
				String name = typeName;
				if (printedType.containsKey(name)) {
					//do nothing
				} else {
					// typeFiles[i][1] is concatenated without quotes, so it must already be a
					// valid SQL literal.
					cmd = "INSERT INTO lib_types VALUES ('" + library + "','', '" + name + "',NULL," + orderIndex + "," + typeInCatchAll + ",'" + typeDesc + "'," + returnCode + ",0,0," + typeFiles[i][1] + "," + showTerm + ");";
					wr.println(cmd);
					printedType.put(name, name);
					// orderIndex advances only when a type row is actually written.
					orderIndex++;
					
				}
				for (int j=0; j<terms.size(); j++) {
					String em = BackupRestoreManager.escapeString((String)terms.get(j));
					String seg = "Entire Term";
					int isInCatchAll = 0;
					// A term also listed in the .kw file gets the segment "Any" and is removed
					// from kw, so the leftover loop does not write it again. Example: .add "Foo"
					// plus .kw "foo" gives one row for Foo with 'Any'.
					if (kw.containsKey(em.toLowerCase())) {
						kw.remove(em.toLowerCase());
						seg = "Any";	
					}
					if (global.containsKey(em.toLowerCase())) {
						String typeGlobal = (String)global.get(em.toLowerCase());
						if (typeGlobal != null) {
							// A match happens when the global type name equals the catalog base
							// name, ignoring case. For example, code P gives "Person", which
							// matches catalog "person". The entry is removed so the final loop
							// does not repeat it.
							if (typeGlobal.equalsIgnoreCase(typeFiles[i][0])) {
								isInCatchAll = 1;
								global.remove(em.toLowerCase());
							}
						}
					}
					allTermAdded.put(em.toLowerCase(), em);
					cmd = "INSERT INTO lib_terms VALUES ('" + library + "','','" + em + "','" + name + "'," + isScripted + "," + isInCatchAll +",0,0,'" + seg + "');";
					wr.println(cmd);
				}
				String seg = "Entire Term";
				// .kw lines that never appeared in the .add file are added under the same type
				// with the segment "Entire Term".
				Enumeration keys = kw.elements();
				while (keys.hasMoreElements()) {
					int isInCatchAll = 0;
					String em = BackupRestoreManager.escapeString((String)keys.nextElement());
					if (global.containsKey(em.toLowerCase())) {
						String typeGlobal = (String)global.get(em.toLowerCase());
						if (typeGlobal != null) {
							if (typeGlobal.equalsIgnoreCase(typeFiles[i][0])) {
								isInCatchAll = 1;
								global.remove(em.toLowerCase());
							}
						}
					}
					allTermAdded.put(em.toLowerCase(), em);
					String cmd1 = "INSERT INTO lib_terms VALUES ('" + library + "','','" + em + "','" + name + "'," + isScripted + "," + isInCatchAll +",0,0,'" + seg + "');";
					wr.println(cmd1);
				}
			}
		}
		// all remaining global catalog terms are written as catch-all terms
		String seg = "Entire Term";
		int isInCatchAll = 1;
		// Each remaining global entry is written under its mapped type name with the catch-all
		// flag set to 1.
		Enumeration keys1 = global.keys();
		Vector gc = new Vector();
		while (keys1.hasMoreElements()) {
			String key = (String)keys1.nextElement();
			String em = BackupRestoreManager.escapeString(key);
			String s = (String)global.get(key);
			gc.add(key);
			allTermAdded.put(em.toLowerCase(), em);
			String cmd1 = "INSERT INTO lib_terms VALUES ('" + library + "','','" + em + "','" + s + "'," + isScripted + "," + isInCatchAll +",0,0,'" + seg + "');";
			wr.println(cmd1);
		}
		// Keys are removed only after the enumeration ends, which leaves global empty for any
		// later call.
		for (int x=0; x<gc.size(); x++) {
			String em = (String)gc.get(x);
			global.remove(em);
		}
	}
	
	/**
	 * Each non-blank line must be "term,code" with exactly one comma. Lines with unknown codes are
	 * skipped, and a later line for the same term replaces an earlier one. Example: "Paris,L" maps
	 * Paris to Location.
	 */
	private boolean isGlobalCat(String dir) throws IOException{
		File file = new File(dir, "globalcat.txt");
		if (!file.exists()) {
			return false;
		}
		BufferedReader br = new BufferedReader(new FileReader(file));
		String line;
		while ((line = br.readLine()) != null) {
			String trim = line.trim();
			if (trim.length() < 1) {
				continue;
			}
			String[] type = trim.split(",");
			if (type.length != 2) {
				continue;
			}
			String typeName = getTypeForCode(type[1]);
			if (typeName != null) {
				global.put(type[0], typeName);
			}
		}
		br.close();
		return true;
	}

	/**
	 * Looks up the TermTypingConf row before any file is read, then resets terms and kw. It loads
	 * <catalog>.add with duplicates removed ignoring case, then loads the optional .kw file.
	 */
	private String[] readDataForTypeTerms(String dir, String catalogFile) throws IOException {
		String originalCatName = catalogFile;
		String[] type = isInTermTypingConfFile(new File(dir), catalogFile);
		if (type == null) {
			type = new String[1];
			type[0] = originalCatName;
		}
		terms = new Vector();
		kw = new Hashtable();
		Hashtable duplicate = new Hashtable();
		
		// The "person" catalog reads name.add and name.kw, but the configuration lookup and the
		// type name keep the name that was passed in.
		if (catalogFile.equalsIgnoreCase("person")) {
			catalogFile = "name";
		}
		
		File file = new File(dir, catalogFile + ".add");
		if (!file.exists()) {
			return null;
		}
		
		BufferedReader br = new BufferedReader(new FileReader(file));
		String line;
		while ((line = br.readLine()) != null) {
			String trim = line.trim();
			if (trim.length() < 1) {
				continue;
			}
			// A case-insensitive duplicate is reported on standard output, and the first spelling
			// is kept.
			if (duplicate.containsKey(trim.toLowerCase())) {
				System.out.println("duplicate = " + trim);
				continue;
			} else {
				terms.add(trim);
				duplicate.put(trim.toLowerCase(), trim);
			}
		}
		br.close();
		
		//read the KW file
		file = new File(dir, catalogFile + ".kw");
		if (!file.exists()) {
			//do nothing
		} else {
			br = new BufferedReader(new FileReader(file));
			while ((line = br.readLine()) != null) {
				String trim = line.trim();
				if (trim.length() < 1) {
					continue;
				}
				kw.put(trim.toLowerCase(), trim);
			}
			br.close();
		}

		return type;
	}

	/***
	 * 
	 * @param key -
	 *            1 letter abbreviation as described in globalcat.txt
	 * @return the type name for the abbreviation, or null if it is unknown
	 */
	private String getTypeForCode(String key) {
		// Codes are matched ignoring case, so "l" and "L" both return Location.
		if (key.equalsIgnoreCase("L")) {
			return "Location";
		} else if (key.equalsIgnoreCase("O")) {
			return "Organization";
		} else if (key.equalsIgnoreCase("P")) {
			return "Person";
		} else if (key.equalsIgnoreCase("T")) {
			return "Term";
		} else if (key.equalsIgnoreCase("D")) {
			return "Product";
		} else {
			return null;
		}
	}
	
	
	public static void main(String[] args){
		// args[0] is required; with no argument the array access throws
		// ArrayIndexOutOfBoundsException. Running with CRMLibrary writes CRM.sql.
		CreateSQLFiles c = new CreateSQLFiles(args[0]);
	}
	
	/**
	 * Reads in a non-typed catalog file
	 * 
	 * @param dir directory location of the resource
	 * @param fileNameBase base name of the catalog file
	 * @param ext extension of the catalog file
	 * @return false if the file does not exist
	 * @throws IOException
	 */
	private boolean readData(String dir, String fileNameBase, String ext) throws IOException {
		// terms is cleared before the existence check, so a missing file leaves an empty list.
		terms = new Vector();
		File file = new File(dir, fileNameBase + ext);
		if (!file.exists()) {
			return false;
		}
		BufferedReader br = new BufferedReader(new FileReader(file));
		String line;
		while ((line = br.readLine()) != null) {
			String trim = line.trim();
			if (trim.length() < 1) {
				continue;
			}
			terms.add(trim);
		}
		br.close();
		return true;
	}

	/**
	 * Reads tab-separated source/target synonym pairs from a catalog file
	 * 
	 * @param dir directory location of the resource
	 * @param fileNameBase base name of the catalog file
	 * @param ext extension of the catalog file
	 * @return false if the file does not exist
	 * @throws IOException
	 */
	private boolean readSynonymData(String dir, String fileNameBase, String ext) throws IOException {
		// Pairs are added to the tables without clearing them, because doSynonyms resets the
		// tables once before all its calls.
		File file = new File(dir, fileNameBase + ext);
		if (!file.exists()) {
			return false;
		}

		BufferedReader br = new BufferedReader(new FileReader(file));
		String line;
		while ((line = br.readLine()) != null) {
			String trim = line.trim();
			if (trim.length() < 1) {
				continue;
			}
			// trim strips leading and trailing tabs, and a line with any other number of
			// tab-separated fields than two is skipped.
			String[] tmp = trim.split("\t");
			if (tmp.length != 2) {
				continue;
			}
			targetSynonym.put(tmp[0], tmp[1]);
			target.put(tmp[1], tmp[1]);
		}
		br.close();
		return true;
	}
	
	
	/**
	 * Returns the fields of the first row whose marker is '#' followed by a character other than
	 * '#' and whose field 2 equals lookFor, ignoring case. Example:
	 * "#A\tPerson\tperson\tany\tx\t1" gives the type name Person, returnCode 3 and catch-all 1.
	 */
	public static String[] isInTermTypingConfFile(File dir, String lookFor) throws IOException{
		File file = new File(dir, "TermTypingConf.txt");
		if (!file.exists()) {
			return null;
		}

		BufferedReader br = new BufferedReader(new FileReader(file));
		String line;
		while ((line = br.readLine()) != null) {
			String trim = line.trim();
			if (trim.length() < 2) {
				continue;
			}
			String[] dum = trim.split("\t");
			// A row with fewer than five tab-separated fields is skipped. This guarantees that
			// indexes up to dum[4] exist; callers check the length before reading dum[5].
			if (dum.length < 5) {
				continue;
			}
			// A one-character marker passes this check but is never returned, because the next
			// test requires two characters; a row whose marker starts with "##" is skipped.
			if ((dum[0].length() != 1) && (dum[0].length() != 2)) {
				continue;
			}
			if ((dum[0].length() == 2) && (dum[0].charAt(0) == '#') && (dum[0].charAt(1) != '#')) {
				if (dum[2].equalsIgnoreCase(lookFor)) {
					br.close();
					return dum;
				}
			} 
			
		}
		br.close();
		return null;
	}


}
