/*
 * Declares how a view reaches the models of one open project: the type tree, four rule tables, the
 * library names and two lookup maps. The interface itself holds no state; an implementation
 * decides how its models are built and whether they are shared. dispose() ends the life of those
 * models, so the getters should not be used after it.
 */
package com.qualara.tmwb.dictionary.editor;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.editor.gui.components.TermHashtable;
import com.qualara.tmwb.dictionary.editor.tableModels.ExcludeTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.PatternTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.SubstitutionTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.SuffixTableModel;
import com.qualara.tmwb.dictionary.editor.treeModels.DictTreeDataModel;

import java.util.HashMap;
import java.util.Vector;

/**
 * Holds the models that the editor's views show for one project: the type tree, the tables of
 * excludes, suffixes, patterns and substitutions, and the lookups of types and terms.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public interface DataModelManager
{
    /**
     * After this call the models that the getters handed out should no longer be used.
     */
    public void dispose();

    public Project getProject();

    public DictTreeDataModel getTermTreeDataModel();

    public ExcludeTableModel getExcludeTableModel();

    public SuffixTableModel getSuffixTableModel();

    public PatternTableModel getPatternTableModel();

    public SubstitutionTableModel getSubstitutionTableModel();

    /**
     * Returns a raw Vector, so callers must cast each element themselves.
     */
    public Vector getLibraryNames();

    /**
     * Returns a raw HashMap, so neither its key type nor its value type is checked at compile
     * time.
     */
    public HashMap getTypeHashtable();

    public TermHashtable getTermHashtable();
}
