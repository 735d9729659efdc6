/*
 * Holds the editor's in-memory view of one dictionary project. That view is a tree of project,
 * library and type nodes, a type-name lookup, term and synonym tables, and table models for
 * excludes, patterns, substitutions and suffixes. The constructor creates only the lookup
 * collections. createDataModels fills everything from a Project and may run only once per build,
 * which its assertions enforce. dispose releases the project and drops every model, after which
 * the getters return null. createLocalLibrary is a separate helper that makes sure a caller's
 * library list starts with a local library.
 */
package com.qualara.tmwb.dictionary.editor;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjExclude;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeTerm;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeType;
import com.qualara.tmwb.dictionary.db_api.ProjPattern;
import com.qualara.tmwb.dictionary.db_api.ProjSynonym;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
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
import com.qualara.tmwb.exceptions.MatchTypeALLException;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class InMemoryDataModelManager implements DataModelManager
{
    // The resource bundle
    private ResourceBundle fBundle;

    // A vector of strings containing Library Names
    private Vector fLibraryNames = null;

    // A Hashtable containing Nodes for each Type
    private HashMap fTypeHashTable = null;

    // A Hashtable containing Project Terms and Types
    private TermHashtable fTermHashTable = null;

    // Hashtable containing project Synonyms
    private SynonymHashTable fSynonymHashTable = null;

    // Tree model for Term Node List
    private DictTreeDataModel fTermTreeModel = null;

    // Table models
    private SubstitutionTableModel fSubstitutionTableModel = null;
    /**
     * These table models and the substitution model stay null until createDataModels runs, and it
     * asserts that each one is still null before building it.
     */
    private PatternTableModel fPatternTableModel = null;
    private ExcludeTableModel fExcludeTableModel = null;
    private SuffixTableModel fSuffixTableModel = null;

    // Project containing the data model
    private Project fProject = null;

    /**
     * Public constructor.
     * 
     * @param pBundle
     *            resource properties file
     */
    public InMemoryDataModelManager(ResourceBundle pBundle)
    {
        // The collections are created here so the lookup getters work before createDataModels
        // runs; the table and tree models are not created here.
        fBundle = pBundle;
        fLibraryNames = new Vector();
        fTypeHashTable = new HashMap();
        fTermHashTable = new TermHashtable();
        fSynonymHashTable = new SynonymHashTable();
    }

	/**
	 * Builds every model in a single pass over the project's libraries. A null library loads all
	 * of them; otherwise only the library equal to it is loaded. Each library visited adds a tree
	 * node with its type nodes, but terms, excludes, synonyms, patterns and suffix data come only
	 * from libraries marked as selected.
	 */
	public void createDataModels(Project pProject, ProjectLibrary library, MainTextMiningPanel mainPanel) throws MatchTypeALLException, SQLException
		{
        // Make sure we only call this once.
        assert fProject == null;

        // Set the project object
        fProject = pProject;
        // dispose sets these collections to null, so they are recreated here. dispose also nulls
        // fProject and the table models, which lets the assertions pass when the models are
        // rebuilt.
        if (fLibraryNames == null) fLibraryNames = new Vector();
        if (fTypeHashTable == null) fTypeHashTable = new HashMap();
        if (fTermHashTable == null) fTermHashTable = new TermHashtable();
        if (fSynonymHashTable == null) fSynonymHashTable = new SynonymHashTable();

        // Create the suffix table
        fSuffixTableModel = new SuffixTableModel(fProject,mainPanel);
        ProjectLibrary lib;
        String libraryName;
        Hashtable excludeValues = new Hashtable();
        Hashtable exTermIds = new Hashtable();
        Hashtable exTypeIds = new Hashtable();
        Vector excludeDataClasses = new Vector();
        Vector libraryExTermIds = new Vector();
        Vector libraryExTypeIds = new Vector();
        Vector patternDataClasses = new Vector();
        Hashtable patternNameHashtable = new Hashtable();
        Vector substitutionDataClasses = new Vector();
        Vector projPatterns = null;
        Vector projSyns = null;
        TargetHashTable targets = new TargetHashTable();
        ProjType type;
        DefaultMutableTreeNode libraryNode;
        DefaultMutableTreeNode typeNode;
        // The root node carries the project name and a ProjectNodeData marked "true"; library
        // nodes go under it, and type nodes go under those.
        DefaultMutableTreeNode topNode = new DefaultMutableTreeNode(fProject.getProjectName());
        topNode.setUserObject(new ProjectNodeData("true", fBundle.getString("project"), fProject));
        mainPanel.getDictTree().initEmptyTypeNodes();
        Vector libraries = fProject.getLibraries();
        // These counters start at 1 and are not reset for each library, so rows are numbered
        // across all selected libraries. For example, two excludes in the first library get 1 and
        // 2, and one in the next library gets 3. Index 0 is kept for the blank rows added after
        // the loop.
        int n = 1;
        int syn_n = 1;
        int pattern_n = 1;
        for (int i = 0; i < libraries.size(); i++)
        {
            lib = (ProjectLibrary) libraries.get(i);
            if(library==null||library.equals(lib) )
            {
	            libraryName = lib.getLibraryName();
	            libraryNode = new DefaultMutableTreeNode(libraryName);
	            // For the language "jp", compared without regard to case, the dictionary tree also
	            // gets an empty type node for this library.
	            if(mainPanel.getLanguage().equalsIgnoreCase("jp"))
	            {
	                mainPanel.getDictTree().addEmptyTypeNode(lib);
	            }
	
	            // Add the library node to the parent node
	            topNode.add(libraryNode);
	            LibraryNodeData nodeData = new LibraryNodeData(lib.isSelected() ? "true" : "false", fBundle
	                    .getString("library"), lib);
	            // The published status is looked up again through DBUtils every time the models
	            // are built, before the library name is recorded.
	            lib.setPublishedStatus(DBUtils.getLibraryStatus(lib,mainPanel));
	            libraryNode.setUserObject(nodeData);
	            fLibraryNames.add(libraryName);
	            /*
	             * Get the types list from the Library and create a tree node for each type.
	             */
	
	            Vector types = lib.getTypeList();
	
	            ProjectLibrary tempProjectLibrary=new ProjectLibrary(mainPanel.getLanguage().equalsIgnoreCase("jp"));
	            Vector templibTypes=tempProjectLibrary.getTypeList();
	           
	            
	            // Add the types to the list.
	            for (int j = 0; j < types.size(); j++)
	            {
	                type = (ProjType) types.get(j);
	                typeNode = new DefaultMutableTreeNode(type.getTypeName());
	                if(!mainPanel.getLanguage().equalsIgnoreCase("jp"))
	                {
	                    libraryNode.add(typeNode);
	                }
	                else{
	                    libraryNode.add(typeNode);
	                }
	                // Add Type Node to the Type Hash Table, keyed on Type Name
	                fTypeHashTable.put(type.getTypeName(), typeNode);
	                TypeNodeData data = new TypeNodeData("true", "empty", type);
	                typeNode.setUserObject(data);
	            }
	        
	            if (lib.isSelected())
	            {
	                Vector terms = lib.getTermList();
	                for (int j = 0; j < terms.size(); j++)
	                {
	                    ProjTerm term = (ProjTerm) terms.get(j);
	                    // Each term is stored under its own type.
	                    fTermHashTable.termPut(term, term.getType());
	                }
	                Vector excludes = lib.getExcludeList();
	                for (int j = 0; j < excludes.size(); j++)
	                {
	                    ProjExclude exclude = (ProjExclude) excludes.get(j);
	                    // The key is the term text for a term exclude and the type name for a type
	                    // exclude. excludeValues maps it to "true" or "false", and a repeated key
	                    // keeps the setting of the last library, though every exclude still gets
	                    // its own row.
	                    String key = "";
	                    if (exclude instanceof ProjExcludeTerm)
	                    {
	                        key = ((ProjExcludeTerm) exclude).getTerm();
	                    }
	                    else
	                    {
	                        assert exclude instanceof ProjExcludeType;
	                        key = ((ProjExcludeType) exclude).getType().getTypeName();
	                    }
	                    excludeValues.put(key, exclude.isSelected() ? "true" : "false");
	                    ExcludeDataClass dataClass = new ExcludeDataClass(exclude, n++);
	                    excludeDataClasses.add(dataClass);
	                }
	                projSyns = lib.getSynonymList();
	                for (int j = 0; j < projSyns.size(); j++)
	                {
	
	                    ProjSynonym synonym = (ProjSynonym) projSyns.get(j);
	                    String targetName = synonym.getTargetName();
	                    // targets uses the target name as both key and value, which collects the
	                    // distinct target names for the substitution table; the synonym itself
	                    // also goes into the shared synonym table.
	                    targets.put(targetName, targetName);
	                    fSynonymHashTable.put(synonym);
	                    SynonymDataClass sdc = new SynonymDataClass(synonym, syn_n++, 2);
	                    substitutionDataClasses.add(sdc);
	                }
	
	                projPatterns = lib.getPatternList();
	                for (int j = 0; j < projPatterns.size(); j++)
	                {
	                    ProjPattern pp = (ProjPattern) projPatterns.get(j);
	                    PatternDataClass patternData = new PatternDataClass(pp, pattern_n++);
	                    // Each pattern name maps to its row data; a repeated name points at the
	                    // last such row, though every pattern is still listed.
	                    patternNameHashtable.put(pp.getPatternName(), patternData);
	                    patternDataClasses.add(patternData);
	                }
	                // Each selected library's suffix data is added to the model created before the
	                // loop.
	                fSuffixTableModel.addLibraryData(lib);
	            }
            }

        }
        // A blank, unselected term exclude with index 0 is put at the top of the exclude rows.
        ExcludeDataClass dataClass = new ExcludeDataClass(new ProjExcludeTerm(null, "", false), 0);
        excludeDataClasses.add(0, dataClass);

        // The pattern table instead gets its blank row appended at the end, numbered with the next
        // unused index; after three patterns that index is 4.
        PatternDataClass patternData = new PatternDataClass();
        patternData.setIndex(pattern_n);
        patternDataClasses.add(patternData);

        // A deselected, empty synonym with index 0 heads the substitution rows, the same way as
        // for excludes.
        ProjSynonym projSyn = new ProjSynonym();
        projSyn.changeSelected(false);
        SynonymDataClass sdc = new SynonymDataClass(projSyn, 0, 2);
        substitutionDataClasses.add(0, sdc);

        assert fExcludeTableModel == null;
        fExcludeTableModel = new ExcludeTableModel(excludeDataClasses, excludeValues,mainPanel);

        assert fPatternTableModel == null;
        fPatternTableModel = new PatternTableModel(patternDataClasses, patternNameHashtable);

        // build the substitution table
        assert fSubstitutionTableModel == null;
        fSubstitutionTableModel = new SubstitutionTableModel(substitutionDataClasses, targets, fSynonymHashTable,
                fBundle,mainPanel);

        assert fTermTreeModel == null;
        // The tree model is built last, from the completed node hierarchy.
        fTermTreeModel = new DictTreeDataModel(topNode);
    }

    /**
     * Adds a "Local Library" at the front of the given list unless one is already present.
     */
    public void createLocalLibrary(Vector pLibraries, Project pProject)
    {
        // check if local library already exists
        boolean found = false;
        ProjectLibrary lib = null;
        // The name check ignores case, so an existing "local library" also stops a second one from
        // being added.
        for (int i = 0; i < pLibraries.size(); i++)
        {
            lib = (ProjectLibrary) pLibraries.get(i);
            if (lib.getLibraryName().equalsIgnoreCase("Local Library"))
            {
                found = true;
                break;
            }
        }
        if (found)
        {
            return;
        }

        // getExportLanguage must not return null, because equalsIgnoreCase is called on its result
        // below.
        String exportLanguage = pProject.getExportLanguage();
        String libraryName = "Local Library";
        // The new library records the current OS user and the current time, and starts selected,
        // unsaved and not available, with done set to 0; it is inserted at the front of the list.
        String user = System.getProperty("user.name");
        int done = 0;
        Timestamp time = new Timestamp(Calendar.getInstance().getTimeInMillis());
        String desc = "";
        boolean selected = true;
        boolean saved = false;
        boolean available = false;
        String projectName = pProject.getProjectName();

        lib = new ProjectLibrary(pProject, libraryName, user, done, time, desc, selected, saved, available,
                projectName, exportLanguage);

        // Unless the export language is japanese, the library gets one default type whose name
        // comes from the translator; japanese libraries start with no types.
        if (!exportLanguage.equalsIgnoreCase("japanese"))
        {
            // add local (default) type to "Local Library"
            String typeName = Translator.translate("defaultType");
            ProjType type = new ProjType(typeName, lib, true, "", true, "EntireTerm", false, 3355647);

            lib.addTypeList(type);
        }

        // add the library data
        pLibraries.add(0, lib);
    }

    /**
     * @see com.qualara.tmwb.dictionary.editor.DataModelManager#dispose()
     */
    public void dispose()
    {
        // Releases the project first, then empties and drops the collections. After this, every
        // getter returns null until createDataModels runs again.
        if (fProject != null)
        {
            fProject.dispose();
        }
        if (fLibraryNames != null)
        {
            fLibraryNames.clear();
            fLibraryNames = null;
        }
        if (fTypeHashTable != null)
        {
            fTypeHashTable.clear();
            fTypeHashTable = null;
        }
        if (fTermHashTable != null)
        {
            fTermHashTable.clear();
            fTermHashTable = null;
        }
        if (fSynonymHashTable != null)
        {
            fSynonymHashTable.clear();
            fSynonymHashTable = null;
        }
        fProject = null;
        fTermTreeModel = null;
        if (fSubstitutionTableModel != null)
        {
            // Only the substitution model gets its own dispose call; the other table models and
            // the tree model are simply dropped.
            fSubstitutionTableModel.dispose();
            fSubstitutionTableModel = null;
        }
        fPatternTableModel = null;
        fExcludeTableModel = null;
        fSuffixTableModel = null;
    }

    /**
     * @see com.qualara.tmwb.dictionary.editor.DataModelManager#getProject()
     */
    public Project getProject()
    {
        return fProject;
    }

    /**
     * @see com.qualara.tmwb.dictionary.editor.DataModelManager#setProject(Project)
     */
    public void setProject(Project pProject)
    {
        // Replaces only the project reference; the models already built from the previous project
        // stay as they are.
        fProject = pProject;
    }

    /**
     * @see com.qualara.tmwb.dictionary.editor.DataModelManager#getTermTreeDataModel()
     */
    public DictTreeDataModel getTermTreeDataModel()
    {
        return fTermTreeModel;
    }

    /**
     * @see com.qualara.tmwb.dictionary.editor.DataModelManager#getExcludeTableModel()
     */
    public ExcludeTableModel getExcludeTableModel()
    {
        return fExcludeTableModel;
    }

    /**
     * @see com.qualara.tmwb.dictionary.editor.DataModelManager#getSuffixTableModel()
     */
    public SuffixTableModel getSuffixTableModel()
    {
        return fSuffixTableModel;
    }

    /**
     * @see com.qualara.tmwb.dictionary.editor.DataModelManager#getPatternTableModel()
     */
    public PatternTableModel getPatternTableModel()
    {
        return fPatternTableModel;
    }

    /**
     * @see com.qualara.tmwb.dictionary.editor.DataModelManager#getSubstitutionTableModel()
     */
    public SubstitutionTableModel getSubstitutionTableModel()
    {
        return fSubstitutionTableModel;
    }

    /**
     * @see com.qualara.tmwb.dictionary.editor.DataModelManager#getLibraryNames()
     */
    public Vector getLibraryNames()
    {
        // The live vector is returned, so callers see and can change the manager's own list.
        return fLibraryNames;
    }

    /**
     * @see com.qualara.tmwb.dictionary.editor.DataModelManager#getTypeHashtable()
     */
    public HashMap getTypeHashtable()
    {
        // Maps each type name to its tree node, as filled in by createDataModels.
        return fTypeHashTable;
    }

    /**
     * @see com.qualara.tmwb.dictionary.editor.DataModelManager#getTermHashtable()
     */
    public TermHashtable getTermHashtable()
    {
        return fTermHashTable;
    }

}
