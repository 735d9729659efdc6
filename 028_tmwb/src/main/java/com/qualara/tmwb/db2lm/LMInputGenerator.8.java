package com.qualara.tmwb.db2lm;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjExclude;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeTerm;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.util.TreeUtilities;
import com.qualara.tmwb.exceptions.GenerateTypeCodeException;
import com.qualara.tmwb.exceptions.UnexpectedMatchingType;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.LogFactory;

@Copyright("\r\n\r\nLicensed Materials - Property of Example\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class LMInputGenerator {

	private HashMap termTypes = new HashMap();  // base file name to TypeInfo
	private Vector vTermTypes = new Vector();   // of TypeInfo objects

	private HashMap fTypenameToInfo = null;
	private MainTextMiningPanel mainTextMiningPanel;

	Project project = null;
	private String language = "en"; // default

	private ArrayList opinionTypes = null;

	private void generateExcludesFile(ProjectLibrary[] libraries, StringBuffer stbXmlFile) throws IOException
	{
		stbXmlFile.append("<!-- excluded terms i.e. stopwords. See dico.sup -->\n");
		stbXmlFile.append("<lexGroup role=\"EXCLUDED_EXTRACT_TERM\" lang=\"" + language + "\" elem=\"tm\">\n");
		for (int cLib = 0; cLib < libraries.length; cLib++)
		{
			ProjectLibrary library = libraries[cLib];
			if (!library.isSelected()) {continue;}

			Vector vExclude = library.getExcludeList();
			for (int cExclude = 0; cExclude < vExclude.size(); cExclude++)
			{
				ProjExclude exclude = (ProjExclude)vExclude.get(cExclude);
				if (!exclude.isSelected() || !(exclude instanceof ProjExcludeTerm)) {continue;}
				String encEx = ((ProjExcludeTerm) exclude).getTerm().trim().toLowerCase();
				stbXmlFile.append("<tm f=\"" + encodeXML(encEx) + "\"/>\n");
			}
		}
		stbXmlFile.append("</lexGroup>\n");

	}

	@SuppressWarnings("unchecked")
	private void generateTypesFiles(ProjectLibrary[] libraries, StringBuffer stbXmlFile, StringBuffer stbTypeXml, StringBuffer stbOpinion, StringBuffer stbEntireMeansPOS)  throws IOException, UnexpectedMatchingType, GenerateTypeCodeException
	{
		int nCurLib;

		Set standardTypeNames = new HashSet(Arrays.asList(new String[]{"Location", "Person", "Organization", "Product", "Unknown"}));

		HashMap lang_typeToTermsMap = new HashMap();

		for (nCurLib = 0; nCurLib < libraries.length; nCurLib++)
		{
			ProjectLibrary library = libraries[nCurLib];
			Vector vTypes = library.getTypeList();

			Stack sTypes = new Stack();
			for (int cType = vTypes.size() -1; cType > -1; cType--)
			{
				sTypes.push(vTypes.get(cType));
			}

			while (!sTypes.empty())
			{
				ProjType type = (ProjType)sTypes.pop();
				for (int cChild = 0; cChild < type.getChildren().size(); cChild++)
				{
					sTypes.push(type.getChildren().get(cChild));
				}

				// Lookup is by lower-cased type name, so two types whose names differ only in case
				// share one TypeInfo and one pair of .kw/.add files.
				TypeInfo typeInfo = (TypeInfo) fTypenameToInfo.get(type.getTypeName().toLowerCase());
				if (typeInfo != null)
				{
					// Keyed by base file name, so a type seen again in a later library is not
					// added twice to vTermTypes, which is the order types are written in.
					if (!termTypes.containsKey(typeInfo.baseFileName))
					{
						termTypes.put(typeInfo.baseFileName, typeInfo);
						vTermTypes.add(typeInfo);
					}
					typeInfo.isInTmb = true;

					// the matching type and inflection are only taken over for Unknown and for types outside the core library
					if (typeInfo.name.equalsIgnoreCase("unknown") || !type.getLibrary().getLibraryName().equalsIgnoreCase("Core Library")){
						typeInfo.otherMatchingType = getMatchType(type);
						typeInfo.doInflected = type.isDoInflected();
					}

					LogFactory.getLog(LMInputGenerator.class).debug("Type name already processed:"+type.getTypeName()+". Existing type info: "+typeInfo.name+", attempting to overwrite with: "+type.getTypeName());
				}
				else
				{
					String baseFileName = generateCompletePath(type);
					String otherMatchingType = getMatchType(type);
					// The .kw and .add entries are created up front so the term pass below can add
					// to them without a null check.
					int nSimilarTypeID = 0;
					String kwFileName = baseFileName + ".kw";
					if (!lang_typeToTermsMap.containsKey(kwFileName))
					{
						lang_typeToTermsMap.put(kwFileName, new HashSet());
					}

					String addFileName = baseFileName + ".add";
					if (!lang_typeToTermsMap.containsKey(addFileName))
					{
						lang_typeToTermsMap.put(addFileName, new HashSet());
					}

					// Each new type gets its own id from getNextTypeID(); that id becomes the "y"
					// id in every lexGroup and type element.
					typeInfo = new TypeInfo(type.getTypeName(), baseFileName, addFileName, kwFileName, type.isDoInflected(), otherMatchingType, false, true,
							type.getTypeColor(), "" + getNextTypeID());
					typeInfo.isInTmb = true;

					String lLow = type.getTypeName().toLowerCase();
					// Registered under the lower-cased name so terms and later libraries resolve
					// to this same TypeInfo.
					fTypenameToInfo.put(lLow, typeInfo);
					termTypes.put(typeInfo.baseFileName, typeInfo);
					vTermTypes.add(typeInfo);
				}
				// A TypeInfo found in fTypenameToInfo may not have its files in the map yet, so
				// both keys are created here too.
				if (!lang_typeToTermsMap.containsKey(typeInfo.kwFile))
				{
					lang_typeToTermsMap.put(typeInfo.kwFile, new HashSet());
				}
				if (!lang_typeToTermsMap.containsKey(typeInfo.addFile))
				{
					lang_typeToTermsMap.put(typeInfo.addFile, new HashSet());
				}

			}
			// Terms
			{
				Vector vTerms = library.getTermList();
				for (int i = 0; i < vTerms.size(); i++)
				{
					ProjTerm term = (ProjTerm)vTerms.get(i);
					// Terms with no type pass this check but are dropped further down, because
					// they have no TypeInfo.
					if (term.getType() == null || term.getType().isSelected())
					{
						TypeInfo typeInfo = null;
						if (term.getType() != null)
						{
							typeInfo = (TypeInfo) fTypenameToInfo.get(term.getType().getTypeName().toLowerCase());
						}
						if (typeInfo != null)
						{
							((Set)lang_typeToTermsMap.get(typeInfo.addFile)).add(term);
						}
					}
				}
			}
		}

		// Japanese projects skip the term groups and write only the type list of the first
		// library.
		if (!language.equalsIgnoreCase("jp"))
		{
			HashMap typeNameToXmlID = new HashMap();
			ArrayList typeNamesList = new ArrayList();// for comparison
			Set addTypeFiles = new HashSet();

			for (Iterator i = lang_typeToTermsMap.entrySet().iterator(); i.hasNext();)
			{
				Map.Entry entry = (Map.Entry) i.next();
				String lang_type = (String) entry.getKey();
				Set terms= (Set)entry.getValue();

				String strType = lang_type;
				String strExt = "";
				// Map keys end in ".kw" or ".add"; the part before the last dot is the base file
				// name used as the key into termTypes.
				int nLastDot = strType.lastIndexOf('.');
				if (nLastDot != -1)
				{
					strExt = strType.substring(nLastDot + 1, strType.length());
					strType = strType.substring(0, nLastDot);
				}
				// Every map key came from a TypeInfo put into termTypes, so this lookup is
				// expected to find one.
				TypeInfo typeInfo = (TypeInfo) termTypes.get(strType);

				// Filled from both .kw and .add keys, so each type name usually appears twice;
				// only membership matters.
				typeNamesList.add(typeInfo.name.trim().toLowerCase());
				{
					// Only .add sets ever receive terms, so .kw entries write no group.
					if (strExt.equalsIgnoreCase("add"))
					{
						addTypeFiles.add(typeInfo.baseFileName);

						stbTypeXml.append("<!-- from " + typeInfo.name + " -->\n");
						stbTypeXml.append("<lexGroup type=\"y" + typeInfo.xmlTypeID +"\" role=\"TYPE_TERM\" lang=\"" + language + "\" elem=\"tm\">\n");
						Iterator jt = terms.iterator();
						while (jt.hasNext())
						{
							ProjTerm term = (ProjTerm) jt.next();
							if (term.isNotMe()) {continue;}

							// Both spellings of the whole-word match type count; such terms also
							// go to the POS list, with inf="1" only when inflected.
							if ( term.getMatchType().equalsIgnoreCase( "Entire(noCompounds)" ) || term.getMatchType().equalsIgnoreCase( "Entire (no compounds)" ))
							{								
								if (term.isInflected()) 
								{
					                stbEntireMeansPOS.append("<tm f=\"" + encodeXML(term.getTerm()) + "\" poses=\"s\" inf=\"" + (term.isInflected()?1:0) + "\"/>\n");
					            }
					            else
					            {
					                stbEntireMeansPOS.append("<tm f=\"" + encodeXML(term.getTerm()) + "\" poses=\"s\"/>\n");
					            }
							}

							// NB preserving the case for the terms here
							if (typeInfo.doInflected == term.isInflected() && typeInfo.otherMatchingType.equalsIgnoreCase(term.getMatchType()))
							{
								stbTypeXml.append("<tm f=\"" + encodeXML(term.getTerm()) + "\"/>\n");
							}
							// doInflected = doInflected, but matching types are different
							else if (typeInfo.doInflected == term.isInflected() && !typeInfo.otherMatchingType.equalsIgnoreCase(term.getMatchType()))
							{
								stbTypeXml.append("<tm f=\"" + encodeXML(term.getTerm()) + "\" kwa=\"" + getMatch(term.getMatchType()) + "\"/>\n");
							}
							// inflection differs, matching types are the same
							else if (typeInfo.doInflected != term.isInflected() && typeInfo.otherMatchingType.equalsIgnoreCase(term.getMatchType()))
							{
								stbTypeXml.append("<tm f=\"" + encodeXML(term.getTerm()) + "\" inf=\"" + (term.isInflected()?1:0) + "\"/>\n");
							}
							// both are different
							else
							{
								stbTypeXml.append("<tm f=\"" + encodeXML(term.getTerm()) + "\" kwa=\"" + getMatch(term.getMatchType()) + "\" inf=\"" + (term.isInflected() ? 1 : 0) + "\"/>\n");
							}
						}
						stbTypeXml.append("</lexGroup>\n");
					}
				}
			}
			// for all the standard types not present, write an empty group
			int nExpectedNumTypes = 4;
			String[] expectedtypes = new String[nExpectedNumTypes];
			expectedtypes[0] = "location";
			expectedtypes[1] = "person";
			expectedtypes[2] ="organization";
			expectedtypes[3]="product";

			// Left at zero and never read.
			int nStartWritingWhere = 0;
			for (int yy = 0; yy <nExpectedNumTypes; yy++) {
				boolean bStandardPresent = false;
				String self_weOfficiallyNowCallThePerson = expectedtypes[yy];
				for ( int cc = 0; cc < typeNamesList.size(); cc++ ) {
					String tryAgain = (String)typeNamesList.get( cc );
					if ( self_weOfficiallyNowCallThePerson.equalsIgnoreCase( tryAgain ) ) {
						bStandardPresent = true;
						break;
					}
				}

				// only write the group if the standard type was not seen above
				if ( !bStandardPresent ) {
					// An empty group is written only when the type is known; a standard type with
					// no TypeInfo gets no group at all.
					TypeInfo tempTypeInfo = (TypeInfo)fTypenameToInfo.get(expectedtypes[yy].toLowerCase());
					if(tempTypeInfo!=null) {
						stbTypeXml.append("<lexGroup type=\"y" + tempTypeInfo.xmlTypeID +"\" role=\"TYPE_TERM\" lang=\"" + language + "\" elem=\"tm\">\n");
						stbTypeXml.append("</lexGroup>\n");
					}
				}
			}

			{
				stbXmlFile.append( "<!-- user defined types come first (type order is significant) -->\n" );



				stbXmlFile.append("<types userDefined=\"1\" role=\"TM\">\n");


				// The order of type elements matters to the consumer, so the types are sorted to
				// match the dictionary tree where possible.
				Vector vOrdered = orderTypesToUI(vTermTypes);

				for (int typeInc = 0; typeInc < vOrdered.size(); typeInc++)
				{
					TypeInfo info = (TypeInfo)vOrdered.get(typeInc);

					String strDoInflect = "0";

					// Unknown is left out here and written with the core types below.
					if (info.addToTermTypeConfig && info.isInTmb && !info.name.equalsIgnoreCase("Unknown"))
					{
						StringBuffer strLine = new StringBuffer();


						// The code is written as a single character and also as a column in a
						// tab-separated line; strLine is built but not appended anywhere.
						strLine.append((char)info.code + "\t");
						strLine.append(info.name + "\t");
						strLine.append(info.baseFileName + "\t");
						strLine.append(info.otherMatchingType + "\t");
						strLine.append("1" + "\t");
						strLine.append(strDoInflect);

						// the project color is only looked up when the type has none of its own
						int nDMColor = info.typeColor == -1 ? DBUtils.getTypeColorInt(info.name, project) : info.typeColor;

						char[] cTmpID = new char[1];
						cTmpID[0] = (char)info.code;
						String strTMPID = new String(cTmpID);

						String name = info.name;
						name = encodeXML(name);
						stbXmlFile.append("<type id=\"y" + info.xmlTypeID + "\" name=\"" + name + "\"" + " color=\"" + nDMColor + "\" kwa=\"" + getMatch(info.otherMatchingType.toUpperCase()) + "\" inf=\"" + (info.doInflected?"1":"0") + "\"/>\n");

						// Recorded so the core types block below does not repeat a type already
						// written as user defined.
						typeNameToXmlID.put(info.name.toLowerCase().trim(), info.xmlTypeID);

						// Opinion types are left out of the opinion pattern; every other type is
						// appended as "|$" plus the XML-encoded name.
						if (notOpinionsType(info.name)) {
							stbOpinion.append( "|$"+name );
						}

					}
					else {

						String strWriting2XML = info.name;

						// standardTypeNames is matched by case, while addTypeFiles holds base file
						// names, so this check only passes for a type whose name equals its base
						// file name.
						if (!standardTypeNames.contains(strWriting2XML) && addTypeFiles.contains(strWriting2XML)) {
							typeNameToXmlID.put(info.name.toLowerCase().trim(), info.xmlTypeID);
						}

						LogFactory.getLog(getClass()).debug("Typecode " + (char) info.code + " NOT written to TermTypingConf.txt");
					}
				}

				stbXmlFile.append( "</types>\n");

				// Each of these blocks expects a TypeInfo for the core type; if the name was never
				// registered, the lookup returns null and the line throws.
				int nc = DBUtils.getTypeColorInt("Organization",project);
				stbXmlFile.append("<!-- Core types -->\n");
				stbXmlFile.append("<types userDefined=\"0\">\n");
				// core types not written above get an entry of their own
				if(!typeNameToXmlID.containsKey("Organization".toLowerCase().trim())) {
					stbXmlFile.append("<type id=\"y" + ((TypeInfo)fTypenameToInfo.get("Organization".toLowerCase())).xmlTypeID + "\" color=\"" + nc + "\" kwa=\"" + getMatch(((TypeInfo)fTypenameToInfo.get("Organization".toLowerCase())).otherMatchingType.toUpperCase()) + "\" inf=\"" + (((TypeInfo)fTypenameToInfo.get("Organization".toLowerCase())).doInflected?"1":"0") + "\" name=\"Organization\"/>\n");

					typeNameToXmlID.put("Organization".toLowerCase().trim(), ((TypeInfo)fTypenameToInfo.get("Organization".toLowerCase())).xmlTypeID);
				}

				if(!typeNameToXmlID.containsKey("Location".toLowerCase().trim())) {
					nc = DBUtils.getTypeColorInt("Location", project);
					stbXmlFile.append("<type id=\"y" + ((TypeInfo)fTypenameToInfo.get("Location".toLowerCase())).xmlTypeID + "\" color=\"" + nc + "\" kwa=\"" + getMatch(((TypeInfo)fTypenameToInfo.get("Location".toLowerCase())).otherMatchingType.toUpperCase()) + "\" inf=\"" + (((TypeInfo)fTypenameToInfo.get("Location".toLowerCase())).doInflected?"1":"0") + "\" name=\"Location\"/>\n" );

					typeNameToXmlID.put("Location".toLowerCase().trim(), ((TypeInfo)fTypenameToInfo.get("Location".toLowerCase())).xmlTypeID);
				}

				if(!typeNameToXmlID.containsKey("Person".toLowerCase().trim())) {
					nc = DBUtils.getTypeColorInt("Person",project);
					stbXmlFile.append("<type id=\"y" + ((TypeInfo)fTypenameToInfo.get("Person".toLowerCase())).xmlTypeID + "\" color=\"" + nc + "\" kwa=\"" + getMatch(((TypeInfo)fTypenameToInfo.get("Person".toLowerCase())).otherMatchingType.toUpperCase()) + "\" inf=\"" + (((TypeInfo)fTypenameToInfo.get("Person".toLowerCase())).doInflected?"1":"0") + "\" name=\"Person\"/>\n");

					typeNameToXmlID.put("Person".toLowerCase().trim(), ((TypeInfo)fTypenameToInfo.get("Person".toLowerCase())).xmlTypeID);
				}

				if(!typeNameToXmlID.containsKey("Product".toLowerCase().trim())) {
					nc = DBUtils.getTypeColorInt("Product", project);
					stbXmlFile.append("<type id=\"y" + ((TypeInfo)fTypenameToInfo.get("Product".toLowerCase())).xmlTypeID + "\" color=\"" + nc + "\" kwa=\"" + getMatch(((TypeInfo)fTypenameToInfo.get("Product".toLowerCase())).otherMatchingType.toUpperCase()) + "\" inf=\"" + (((TypeInfo)fTypenameToInfo.get("Product".toLowerCase())).doInflected?"1":"0") + "\" name=\"Product\"/>\n");

					typeNameToXmlID.put("Product".toLowerCase().trim(), ((TypeInfo)fTypenameToInfo.get("Product".toLowerCase())).xmlTypeID);
				}

				if(!typeNameToXmlID.containsKey("Unknown".toLowerCase().trim())) {
					nc = DBUtils.getTypeColorInt("Unknown", project);
					stbXmlFile.append("<type id=\"y" + ((TypeInfo)fTypenameToInfo.get("Unknown".toLowerCase())).xmlTypeID + "\" color=\"" + nc + "\" kwa=\"" + getMatch(((TypeInfo)fTypenameToInfo.get("Unknown".toLowerCase())).otherMatchingType.toUpperCase()) + "\" inf=\"" + (((TypeInfo)fTypenameToInfo.get("Unknown".toLowerCase())).doInflected?"1":"0") + "\" name=\"Unknown\"/>\n");

					typeNameToXmlID.put("Unknown".toLowerCase().trim(), ((TypeInfo)fTypenameToInfo.get("Unknown".toLowerCase())).xmlTypeID);
				}
				stbXmlFile.append( "</types>\n" );

				// Receives the map of every type name written so far, lower-cased, mapped to its
				// XML id.
				addNonLingTypes(stbXmlFile, typeNameToXmlID);
			}
		}
		else {

			// Only the first library is used, and only its top-level types; child types are not
			// written.
			Vector typetoadd = libraries[0].getTypeList();
			stbXmlFile.append( "<!-- user defined types come first (type order is significant) -->\n" );
			stbXmlFile.append("<types userDefined=\"1\" role=\"TM\">\n");
			for (int j = 0; j< typetoadd.size(); j++){

				ProjType tyme = (ProjType)typetoadd.elementAt(j);
				stbXmlFile.append("<type id=\"y"+ tyme.getTypeId()+ "\"" + " color=\"" + tyme.getTypeColor()+ "\"" + " name=\"" + tyme.getTypeName()+ "\"" + " poses=\"" + tyme.getTypeJapanesePoses() + "\"" +"/>\n");

			}
			stbXmlFile.append("</types>\n");
		}

	}


	/**
	 * Returns the input unchanged when there is no panel or a library is selected. Otherwise the
	 * output follows the tree order of type nodes, and any type with no matching tree node is left
	 * out.
	 */
	private Vector orderTypesToUI(Vector vUnorderedTypes)
	{
		if (mainTextMiningPanel == null)
		{
			return vUnorderedTypes;
		}
		if (mainTextMiningPanel.getSelectedLibrary() != null)
		{
			return vUnorderedTypes;
		}

		ArrayList typesOrdered = new ArrayList();
		Vector newTypesOrdered = new Vector();
		TreePath[] tp = TreeUtilities.getChildPaths(mainTextMiningPanel.getDictTree());
		for (int i = 0; i < tp.length; i++)
		{
			DefaultMutableTreeNode dmn = (DefaultMutableTreeNode)tp[i].getLastPathComponent();
			if (dmn.getUserObject() instanceof TypeNodeData)
			{
				String s = ((TypeNodeData) dmn.getUserObject()).getName();
				// A name found under several tree paths is kept only at its first position.
				if (!typesOrdered.contains(s))
				{
					typesOrdered.add(s);
				}
			}
		}
		Set added = new HashSet();
		for (int i = 0; i < typesOrdered.size(); i++)
		{
			String type = (String)typesOrdered.get(i);
			for (int j = 0; j < vUnorderedTypes.size(); j++)
			{
				// Names match without regard to case, and only the first matching TypeInfo is
				// taken.
				if (type.equalsIgnoreCase(((TypeInfo)vUnorderedTypes.get(j)).name))
				{
					newTypesOrdered.add(vUnorderedTypes.get(j));
					added.add(type);
					break;
				}
			}
		}
		return newTypesOrdered;
	}


	/**
	 * Returns false when the name matches, ignoring case, any type of a library whose name starts
	 * with "Opinions Library".
	 */
	private boolean notOpinionsType(String tyName){

		// the type names of every library whose name starts with "Opinions Library" are collected once
		if(opinionTypes == null) {
			opinionTypes = new ArrayList();
			Vector libs = project.getLibraries();
			for (int lk = 0; lk < libs.size(); lk++) {
				if (((ProjectLibrary)libs.get(lk)).getLibraryName().startsWith("Opinions Library")) {

					ProjectLibrary pk = (ProjectLibrary)libs.get(lk);
					for (int objL = 0; objL < pk.getTypeList().size(); objL++) {
						opinionTypes.add(((ProjType)pk.getTypeList().get(objL)).getTypeName() );
					}
				}
			}
		}

		for (int oo = 0; oo < opinionTypes.size(); oo++) {
			if (tyName.equalsIgnoreCase((String)opinionTypes.get(oo))) {
				return false;
			}

		}

		return true;

	}

}
