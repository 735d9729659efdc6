/*
 * Builds, in memory, a dictionary project that has not yet been stored: a Project, a tree rooted
 * at a project node, and pattern, substitution, exclusion and suffix table models. The constructor
 * does all the work, and the getters then hand these objects out through the DataModelManager
 * interface. The library, its three patterns, its default type and the tree nodes under the
 * project node are created only when ApplicationConfig reports isSTAfS; otherwise the tree holds
 * only the project node. The pattern, substitution and exclusion tables each start with one blank
 * row, and the suffix table gets one entry set per library the Project reports.
 */
package com.qualara.tmwb.dictionary.editor;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeTerm;
import com.qualara.tmwb.dictionary.db_api.ProjSynonym;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.ProjectPatterns;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.components.SynonymHashTable;
import com.qualara.tmwb.dictionary.editor.components.TargetHashTable;
import com.qualara.tmwb.dictionary.editor.dataClasses.ExcludeDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.LibraryNodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.PatternDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.ProjectNodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.SynonymDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.TermHashtable;
import com.qualara.tmwb.dictionary.editor.tableModels.ExcludeTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.PatternTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.SubstitutionTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.SuffixTableModel;
import com.qualara.tmwb.dictionary.editor.treeModels.DictTreeDataModel;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Color;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Holds the dictionary data of a new project in memory.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

public class NewProjectDataModelManager implements DataModelManager{

    /**
     * Library names handed out by getLibraryNames; after construction it holds the single fixed
     * key "defaultLibrary", not the localized name given to the library tree node.
     */
    private Vector fLibraryNames = null;
	private HashMap fTypeHashTable = null;
	private TermHashtable fTermHashTable = null;
	private DictTreeDataModel fTermTreeModel = null;
	private SubstitutionTableModel fSubstitutionTableModel = null;
	private PatternTableModel fPatternTableModel = null;
	private ExcludeTableModel fExcludeTableModel = null;
	private SuffixTableModel fSuffixTableModel = null;
	private Project fProject = null;
	
	/**
	 * Builds the in-memory project, its tree and its empty tables.
	 * @param resourceBundle
	 * @param projName
	 * @param taFrame
	 */
	public NewProjectDataModelManager(ResourceBundle resourceBundle,
			String projName, MainTextMiningPanel taFrame) {
		
		fLibraryNames = new Vector();
		fTypeHashTable = new HashMap();
		fTermHashTable = new TermHashtable();
		// Only checked when assertions are enabled; the tree model must not have been built before
		// the constructor reaches it.
		assert(this.fTermTreeModel == null);
		this.fLibraryNames = new Vector();
		this.fTypeHashTable = new HashMap();
		this.fTypeHashTable = new HashMap();			
		this.fLibraryNames.add("defaultLibrary");
		
		String projectName = projName;
		// The placeholder name is used only for the Project; the tree node below is labelled with
		// projName exactly as passed.
		if (null == projectName || projectName.equals("")) {
			projectName = "projectName";
		}
	
		DefaultMutableTreeNode projectNode = new DefaultMutableTreeNode(projName);
		
// Create a Project node to hold the project title and attributes		
		fProject = new Project(projectName, System
				.getProperty("user.name"), "", 0, new Timestamp(new java.util.Date().getTime()), "",
				"English", (new Color(0,0,255)).getRGB(), 5, Translator.translate("EditAdvancedLibraryResources.none"), "English", false, false, Editor.getProjectManager(taFrame));
        
		// setUserObject replaces the label given to the node's constructor, so the node now
		// carries the ProjectNodeData wrapping fProject.
		projectNode.setUserObject(new ProjectNodeData("false", "project", fProject));	
		
// Create a library under the project node

	if(ApplicationConfig.getInstance().isSTAfS()) {			
		// The library is owned by fProject, created by the current OS user with the current time,
		// and copies the project's export language.
		ProjectLibrary projLib = new ProjectLibrary(fProject,
				resourceBundle.getString("projectLibrary"), //$NON-NLS-1$
				System.getProperty("user.name"), 0,
	           new Timestamp(new java.util.Date().getTime()), "", true,
				false, false, "", fProject.getExportLanguage());
        

       
//        Create the patterns for the library
		Vector<ProjectPatterns> libraryPatterns = new Vector<ProjectPatterns>();
        // The library gets three pattern entries, one per kind, each starting with an empty
        // pattern string.
        libraryPatterns.add(new ProjectPatterns("",
				projLib, ProjectPatterns.Dynamic_Part_of_Speech));
        libraryPatterns.add(new ProjectPatterns("",
				projLib, ProjectPatterns.Pattern_Matcher));
        // The third kind is given as the raw short 2 rather than a named constant.
        libraryPatterns.add(new ProjectPatterns("",
				projLib, (short) 2));
             
         projLib.setLibraryPatterns(libraryPatterns);
         
 
	// The library list holds just this one library, and setLibraries makes it the project's whole
	// list.
	Vector projectLibraries = new Vector();
	projectLibraries.add(projLib);
	
	fProject.setLibraries(projectLibraries);
//	 Add an empty type node for the library to the dictionary tree		
	taFrame.getDictTree().addEmptyTypeNode(projLib);

	// Stays null when the UI language is "jp" (case-insensitive), in which case no default type is
	// created or added.
	ProjType defaultProjType = null;
	
	if (!taFrame.getLanguage().equalsIgnoreCase("jp")) {
		defaultProjType = new ProjType(resourceBundle.getString("defaultType"),
				projLib, true, "", true, MainTextMiningPanel.defaultGenericMatches[0], true,
				new java.awt.Color(0,0,0).getRGB());
		
		// The default type goes into the library's own type list as well as into the tree node
		// below, so both point at the same ProjType.
		projLib.getTypeList().add(defaultProjType);
	}

// Add a node for the default library	
		DefaultMutableTreeNode libraryChild = new DefaultMutableTreeNode(resourceBundle.getString("defaultLibrary"));
		LibraryNodeData libraryNodeData = new LibraryNodeData("true", resourceBundle.getString("library"), projLib);
		// The published status is set to 0 before the node data is attached to the tree node.
		projLib.setPublishedStatus(0);
		libraryChild.setUserObject(libraryNodeData);

	// This repeats the language test above. A non-Japanese UI gets exactly one node for the
	// default type. A Japanese UI gets one node per type already in the library's list, which the
	// code above left without a default type.
	if (!taFrame.getLanguage().equalsIgnoreCase("jp")) {
		
// Add a type to the default Library		
		DefaultMutableTreeNode typeChild = new DefaultMutableTreeNode(resourceBundle.getString("defaultType"));
		typeChild.setUserObject(new TypeNodeData("true", resourceBundle.getString("type"), 	defaultProjType));
		libraryChild.add(typeChild);
		
	} else {
		/* Add all the types under the library. */ 
		Vector projTypes = projLib.getTypeList();
		// In this branch nothing above added a type, so the loop covers only types the
		// ProjectLibrary put there itself, and it may add no children.
		for (int i=0; i< projTypes.size(); ++i) {
			ProjType projType = (ProjType)projTypes.elementAt(i);
			DefaultMutableTreeNode typeChild = new DefaultMutableTreeNode(projType.getTypeName());
			typeChild.setUserObject(new TypeNodeData("true", resourceBundle.getString("type"), 	projType));
			libraryChild.add(typeChild);
		}
		
	}
	
	projectNode.add(libraryChild);

	}
		
	
	
			// The tree model is built over projectNode whether or not library and type children
			// were attached.
			fTermTreeModel = new DictTreeDataModel(projectNode);
			
	// Create the Pattern table			
			PatternDataClass emptyRow = new PatternDataClass();
			Hashtable patternsHashTable = new Hashtable();
		
			Vector initialPatternData = new Vector();
			initialPatternData.add(emptyRow);
			// The pattern table starts with one blank PatternDataClass row and an empty lookup
			// table.
			fPatternTableModel = new PatternTableModel(initialPatternData, patternsHashTable);
			
	// Create the Substitution Table	
			
			ProjSynonym emptySynonymRow = new ProjSynonym();
			// The blank synonym row starts unselected before it is wrapped for the table.
			emptySynonymRow.changeSelected(false);
			SynonymDataClass emptySDCRow = new SynonymDataClass(emptySynonymRow, 1, 2);		
			TargetHashTable targetHashTable = new TargetHashTable();
			SynonymHashTable synonymHashTable = new SynonymHashTable();
		
			Vector initialSynonymData = new Vector();
			initialSynonymData.add(emptySDCRow);
			// The substitution table starts with one blank row and empty target and synonym lookup
			// tables.
			fSubstitutionTableModel = new SubstitutionTableModel(initialSynonymData, targetHashTable, synonymHashTable, resourceBundle, taFrame);
	 	
	 // Create the Exclusion Table			
			
			ProjExcludeTerm emptyExcludeRow = new ProjExcludeTerm(null, "", false);
			// The blank exclusion row has no owner, empty text and a false flag.
			ExcludeDataClass edc = new ExcludeDataClass(emptyExcludeRow, 1);			
			Hashtable excludeHashTable = new Hashtable();			
			Vector initialExcludeData = new Vector();
			initialExcludeData.add(edc);
			fExcludeTableModel = new ExcludeTableModel(initialExcludeData, excludeHashTable, taFrame);
			
	// Create the Suffix Table 
			
			fSuffixTableModel = new SuffixTableModel(fProject, taFrame);
			
			// Fill the table with libraries
			for (int i=0; i< fProject.getLibraries().size(); ++i) {
				// Libraries are added one at a time in list order, so the suffix table follows the
				// project's library order.
				fSuffixTableModel.addLibraryData(fProject.getLibraries().get(i));
			}
			
		
			
	}

	public void dispose() {
		/* There is nothing to do here. */
	}
	
	public Project getProject() {
		return fProject;
	}
	
	public DictTreeDataModel getTermTreeDataModel() {
		return fTermTreeModel;
	}
	
	public ExcludeTableModel getExcludeTableModel() {
		return fExcludeTableModel;
	}
	
	public PatternTableModel getPatternTableModel() {
		return fPatternTableModel;
	}
	
	public SuffixTableModel getSuffixTableModel() {
		return fSuffixTableModel;
	}
	
	public SubstitutionTableModel getSubstitutionTableModel() {
		return fSubstitutionTableModel;
	}
	
	public Vector getLibraryNames() {
		return fLibraryNames;
	}
	
	public HashMap getTypeHashtable() {
		return fTypeHashTable;
	}
	
	public TermHashtable getTermHashtable() {
		return fTermHashTable;
	}
	
	/**
	 * Only the field changes; the tree and the suffix table model built in the constructor keep
	 * referring to the Project created there.
	 */
	public void setProject(Project project) {
		fProject = project;
	}
 	
	
 
 	    	
}
