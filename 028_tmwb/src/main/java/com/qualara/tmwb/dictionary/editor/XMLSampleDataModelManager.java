/*
 * Supplies a fixed sample set of editor models with no database or project behind them. The
 * constructor runs an inline XML project through treeXMLParser to get the term tree, handing it
 * the library name list and local type and term tables. The type table is then used to resolve
 * library nodes and type names while pattern rows are built. The substitution and exclude models
 * come from literal arrays with matching lookup tables. The getters only return what the
 * constructor built, the same objects on every call.
 */
package com.qualara.tmwb.dictionary.editor;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjPattern;
import com.qualara.tmwb.dictionary.db_api.ProjPatternComponent;
import com.qualara.tmwb.dictionary.db_api.ProjPatternExpressionComponent;
import com.qualara.tmwb.dictionary.db_api.ProjPatternTypeComponent;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.components.SynonymHashTable;
import com.qualara.tmwb.dictionary.editor.components.TargetHashTable;
import com.qualara.tmwb.dictionary.editor.dataClasses.LibraryNodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.PatternDataClass;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.TermHashtable;
import com.qualara.tmwb.dictionary.editor.tableModels.ExcludeTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.PatternTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.SubstitutionTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.SuffixTableModel;
import com.qualara.tmwb.dictionary.editor.treeModels.DictTreeDataModel;
import com.qualara.tmwb.dictionary.editor.xmlParsers.treeXMLParser;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class XMLSampleDataModelManager implements DataModelManager {
    private Vector fLibraryNames = null;
    /**
     * Copies of the parser's type and term tables, made by putAll after parsing, and the tables
     * that getTypeHashtable and getTermHashtable return.
     */
    private HashMap fTypeHashTable = null;
    private TermHashtable fTermHashTable = null;

    /**
     * Set once in the constructor from the parse result and returned by getTermTreeDataModel.
     */
    private DictTreeDataModel fTermTreeModel = null;
    private SubstitutionTableModel fSubstitutionTableModel = null;
    private PatternTableModel fPatternTableModel = null;
    private ExcludeTableModel fExcludeTableModel = null;

    /**
     * Builds the term tree from the sample XML and the pattern, substitution and exclude table
     * models from literal rows. languageResources
     * reaches only the substitution model, while majorPanel is handed to it and the exclude model.
     */
    public XMLSampleDataModelManager(ResourceBundle languageResources, MainTextMiningPanel majorPanel) {
        fLibraryNames = new Vector();
        fTypeHashTable = new HashMap();
        fTermHashTable = new TermHashtable();
        // The XML is built as one string with no line breaks, so the leading spaces in each piece
        // end up as whitespace between tags. It declares three libraries, FoodTerms, Global
        // Library and Companies, and the pattern rows below rely on FoodTerms being one of them.
        StringBuffer buf = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        buf.append("<!--");
        buf.append("    Document   : testfile.xml");
        buf.append("    Created on : April 3, 2003, 12:59 PM");
        buf.append("    Author     : administrator");
        buf.append("    Description:");
        buf.append("        Purpose of the document follows.");
        buf.append("-->");
        buf.append("<Project>");
        buf.append("  <projectName>Demo Project</projectName>");
        buf.append("   <Library>");
        buf.append("     <libraryName>FoodTerms</libraryName>");
        buf.append("      <MainNode>");
        buf.append("       <Type>");
        buf.append("        <Leaf>");
        buf.append("         <nodeName>Food</nodeName>");
        buf.append("         <checkBox>true</checkBox>");
        buf.append("         <term>");
        buf.append("            <nodeData>grapes</nodeData>");
        buf.append("            <match>entire term</match>");
        buf.append("         </term>");
        buf.append("         <term>");
        buf.append("            <nodeData>straberries</nodeData>");
        buf.append("            <match>entire term</match>");
        buf.append("         </term>");
        buf.append("         <term>");
        buf.append("            <nodeData>oranges</nodeData>");
        buf.append("            <match>entire term</match>");
        buf.append("         </term>");
        buf.append("         <term>");
        buf.append("            <nodeData>tomatoes</nodeData>");
        buf.append("            <match>entire term</match>");
        buf.append("         </term>");
        buf.append("         <term>");
        buf.append("            <nodeData>pears</nodeData>");
        buf.append("            <match>entire term</match>");
        buf.append("         </term>");
        buf.append("         <term>");
        buf.append("            <nodeData>peaches</nodeData>");
        buf.append("            <match>entire term</match>");
        buf.append("         </term>");
        buf.append("         <term>");
        buf.append("            <nodeData>tootsie roll</nodeData>");
        buf.append("            <match>entire term</match>");
        buf.append("        </term>");
        buf.append("        </Leaf>");
        buf.append("        <Type>");
        buf.append("        <Leaf>");
        buf.append("          <nodeName>Vegetables</nodeName>");
        buf.append("          <checkBox>true</checkBox>");
        buf.append("          <term>");
        buf.append("            <nodeData>onion</nodeData>");
        buf.append("            <match>entire term</match>");
        buf.append("        </term>");
        buf.append("        <term>");
        buf.append("            <nodeData>peppers</nodeData>");
        buf.append("            <match>entire term</match>");
        buf.append("        </term>");
        buf.append("        </Leaf>");
        buf.append("        </Type>");
        buf.append("        <Type>");
        buf.append("        <Leaf>");
        buf.append("          <nodeName>Meat</nodeName>");
        buf.append("          <checkBox>true</checkBox>");
        buf.append("          <term>");
        buf.append("            <nodeData>beef</nodeData>");
        buf.append("            <match>entire term</match>");
        buf.append("          </term>");
        buf.append("          <term>");
        buf.append("            <nodeData>snake</nodeData>");
        buf.append("            <match>entire term</match>");
        buf.append("          </term>");
        buf.append("         </Leaf>");
        buf.append("         </Type>");
        buf.append("        </Type>");
        buf.append("    </MainNode>");
        buf.append("  </Library>");
        buf.append("   <Library>");
        buf.append("     <libraryName>Global Library</libraryName>");
        buf.append("    <MainNode>");
        buf.append("      <Type>");
        buf.append("        <Leaf>");
        buf.append("        <nodeName>Positive Opinions</nodeName>");
        buf.append("        <checkBox>true</checkBox>");
        buf.append("         </Leaf>");
        buf.append("      </Type>");
        buf.append("    </MainNode>");
        buf.append("    <MainNode>");
        buf.append("      <Type>");
        buf.append("         <Leaf>");
        buf.append("        <nodeName>Negative Opinions</nodeName>");
        buf.append("        <checkBox>true</checkBox>");
        buf.append("         </Leaf>");
        buf.append("      </Type>");
        buf.append("    </MainNode>");
        buf.append("    <MainNode>");
        buf.append("      <Type>");
        buf.append("         <Leaf>");
        buf.append("           <nodeName>Stuff</nodeName>");
        buf.append("           <checkBox>true</checkBox>");
        buf.append("         </Leaf>");
        buf.append("         <Type>");
        buf.append("          <Leaf>");
        buf.append("            <nodeName>GoodStuff</nodeName>");
        buf.append("            <checkBox>true</checkBox>");
        buf.append("          </Leaf>");
        buf.append("        </Type>");
        buf.append("        <Type>");
        buf.append("          <Leaf>");
        buf.append("            <nodeName>BadStuff</nodeName>");
        buf.append("            <checkBox>true</checkBox>");
        buf.append("          </Leaf>");
        buf.append("         </Type>");
        buf.append("      </Type>");
        buf.append("    </MainNode>");
        buf.append("  </Library>");
        buf.append("   <Library>");
        buf.append("     <libraryName>Companies</libraryName>");
        buf.append("    <MainNode>");
        buf.append("     <Type>");
        buf.append("          <Leaf>");
        buf.append("              <nodeName>Work-Title</nodeName>");
        buf.append("              <checkBox>false</checkBox>");
        buf.append("          </Leaf>");
        buf.append("      </Type>");
        buf.append("    </MainNode>");
        buf.append("  </Library>");
        buf.append("</Project>");
        treeXMLParser treeParser = new treeXMLParser();
        assert fTermTreeModel == null;
        Hashtable typeHash = new Hashtable();
        Hashtable termHash = new Hashtable();
        // parse is handed typeHash, termHash and fLibraryNames along with the XML text and returns
        // the tree model, cast here to DictTreeDataModel. It must run before the pattern loop
        // reads typeHash.
        fTermTreeModel = (DictTreeDataModel) treeParser.parse(typeHash, termHash, buf.toString(), 1, fLibraryNames);
        // putAll copies the entries into the fields, so the fields and the local tables hold the
        // same entries but are separate maps, and the pattern loop goes on reading the local
        // typeHash.
        fTypeHashTable.putAll(typeHash);
        fTermHashTable.putAll(termHash);

        // Columns are the row index, an enabled flag, the pattern name, its components joined by
        // "~", and the name of the library it belongs to.
        Object[][] patternData = { {"1", "true", "G_G_NAG", "Meat~(the|an|a|as)~Stuff~beef", "FoodTerms"}
                                  ,{"2", "true", "G_AV_G", "Org~(0,2)~Plustard~(0,2)~grapes~Action", "FoodTerms"}
                                  ,{"3", "false", "", "", ""}};

        // Each named row becomes a pattern of its sample library, its "~"-separated parts type
        // components where the sample has that type and expressions otherwise. The row with no
        // name is the empty row the table ends with.
        Vector patternVec = new Vector();
        // Maps each named pattern to its PatternDataClass, with no entry for the empty row.
        Hashtable patternHash = new Hashtable();
        for (int loopTrue = 0; loopTrue < patternData.length; loopTrue++) {
            // Placeholder kept only by the empty row and replaced below for a named row.
            PatternDataClass pdc = new PatternDataClass();
            String name = (String) patternData[loopTrue][2];
            // A row with an empty name gets only its index and never touches typeHash, so its
            // empty library column is never looked up.
            if (name.length() != 0) {
                // typeHash must map the library name to a tree node holding LibraryNodeData. If
                // "FoodTerms" were absent from the XML, libNode would be null and getUserObject
                // would throw.
                DefaultMutableTreeNode libNode = (DefaultMutableTreeNode) typeHash.get(patternData[loopTrue][4]);
                ProjectLibrary library = ((LibraryNodeData) libNode.getUserObject()).getLibrary();
                // For example, "Meat~(the|an|a|as)~Stuff~beef" splits into four parts, and each
                // one is tested against typeHash on its own.
                String[] parts = ((String) patternData[loopTrue][3]).split("~");
                ProjPatternComponent[] components = new ProjPatternComponent[parts.length];
                for (int k = 0; k < parts.length; k++) {
                    components[k] = typeHash.containsKey(parts[k]) ? new ProjPatternTypeComponent(parts[k], "")
                            : new ProjPatternExpressionComponent(parts[k], "");
                }
                // Boolean.valueOf gives true only for the text "true", in any letter case, so
                // "false" or "" give false.
                ProjPattern pattern = new ProjPattern(name, library, "", true,
                        Boolean.valueOf((String) patternData[loopTrue][1]).booleanValue(), "", "");
                pattern.setComponents(components);
                // The pattern goes into its library's own pattern list as well as into the table,
                // so the library and the table model share the same ProjPattern.
                library.getPatternList().add(pattern);
                pdc = new PatternDataClass(pattern, 0);
                // Keyed by name, so a second row with the same name would replace the first row's
                // entry here while both rows stay in patternVec.
                patternHash.put(name, pdc);
            }
            // The first column is parsed for every row, the empty one included, so "3" gives index
            // 3, and a non-numeric value would throw NumberFormatException.
            pdc.setIndex(Integer.parseInt((String) patternData[loopTrue][0]));
            patternVec.add(pdc);
        }
        fPatternTableModel = new PatternTableModel(patternVec, patternHash);

        Hashtable compositeHash= new Hashtable();

        // Columns are the row index, an enabled flag, the target term, its replacement text as one
        // string, and the library name, and the last row is the empty one.
        Object[][] substitutionData = { {"1", "true", "two", "ii,2", "FoodTerms"}
                                  ,{"2","true","Chief Excutive Officer", "CEO, Boss, Big Boss", "FoodTerms"}
                                  ,{"3", "true", "beef", "burger, cow", "FoodTerms"}
                                  ,{"4", "false", "", "", ""}};
        TargetHashTable targetHash = new TargetHashTable();

            // Each non-empty target is mapped to itself, with the same three texts as the third
            // column of the rows above.
            targetHash.put("two", "two");
            targetHash.put("Chief Excutive Officer", "Chief Excutive Officer");
            targetHash.put("beef", "beef");

        Vector vec = new Vector();
        for (int loopTrue = 0; loopTrue < substitutionData.length; loopTrue++) {
            // Each row is copied into a five-element Vector in column order, the row form
            // SubstitutionTableModel is given. All five columns are read, so a shorter row would
            // throw ArrayIndexOutOfBoundsException.
            Vector inside = new Vector(0);
            inside.add(substitutionData[loopTrue][0]);
            inside.add(substitutionData[loopTrue][1]);
            inside.add(substitutionData[loopTrue][2]);
            inside.add(substitutionData[loopTrue][3]);
            inside.add(substitutionData[loopTrue][4]);
            vec.add(inside);
        }
        // A new, empty SynonymHashTable is passed alongside the rows and the target table.
        fSubstitutionTableModel = new SubstitutionTableModel(vec, targetHash,
                                                             new SynonymHashTable(), languageResources, majorPanel);

        // Columns are the row index, an enabled flag, the excluded term and the library name,
        // ending with an empty row.
        Object[][] excludeData = { {"1", "true", "pizza", "FoodTerms"}
                                  ,{"2","true","pie", "FoodTerms"}
                                  ,{"3", "true", "lunch", "FoodTerms"}
                                  ,{"4", "true", "Meat", "FoodTerms"}
                                  ,{"5", "false", "", ""}};

        Hashtable excludeHashtable = new Hashtable();

            // Each non-empty excluded term is mapped to itself, with the same four texts as the
            // third column above.
            excludeHashtable.put("pizza" ,"pizza");
            excludeHashtable.put("pie", "pie");
            excludeHashtable.put("lunch", "lunch");
            excludeHashtable.put("Meat", "Meat");

        Vector excludeVec = new Vector();
        // Builds four-element row Vectors in column order for ExcludeTableModel, the same way as
        // the substitution rows.
        for (int loopTrue = 0; loopTrue < excludeData.length; loopTrue++) {
            Vector inside = new Vector(0);
            inside.add(excludeData[loopTrue][0]);
            inside.add(excludeData[loopTrue][1]);
            inside.add(excludeData[loopTrue][2]);
            inside.add(excludeData[loopTrue][3]);
            excludeVec.add(inside);
        }
        fExcludeTableModel = new ExcludeTableModel(excludeVec, excludeHashtable, majorPanel);
    }

    /*
     * These empty methods are necessary to satisfy the DataModelManager interface
     * and are not called from within this class.
     */
    public void dispose() {}
    public void setProject(Project proj) {}
    public Project getProject() { return null; }

    /**
     * This getter and the next three return the model made in the constructor, so every caller
     * shares that instance and sees the others' edits.
     */
    public DictTreeDataModel getTermTreeDataModel() {
        return fTermTreeModel;
    }

    public ExcludeTableModel getExcludeTableModel() {
        return fExcludeTableModel;
    }

    public PatternTableModel getPatternTableModel() {
        return fPatternTableModel;
    }

    public SubstitutionTableModel getSubstitutionTableModel() {
        return fSubstitutionTableModel;
    }

    public SuffixTableModel getSuffixTableModel() {
        assert false;
        return null;
    }

    /**
     * Returns the field itself, filled with the sample's library names in the constructor. Whatever
     * one caller changes is seen by every later caller, and the same holds for the two tables
     * below.
     */
    public Vector getLibraryNames() {
        return fLibraryNames;
    }

    public HashMap getTypeHashtable() {
        return fTypeHashTable;
    }

    public TermHashtable getTermHashtable() {
        return fTermHashTable;
    }
}
