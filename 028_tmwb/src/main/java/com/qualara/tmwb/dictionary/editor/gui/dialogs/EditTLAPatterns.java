package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.db2lm.LMInputGenerator;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.ProjectPatterns;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.events.BuilderChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.BuilderChangedListener;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.gui.tlaEditor.TLAJTree;
import com.qualara.tmwb.dictionary.editor.gui.tlaEditor.TLAJTreeRenderer;
import com.qualara.tmwb.dictionary.editor.gui.tlaEditor.TLAMacroRuleData;
import com.qualara.tmwb.dictionary.editor.gui.tlaEditor.TLAMacroRuleParser;
import com.qualara.tmwb.dictionary.editor.gui.tlaEditor.TLARenameRuleSetDialog;
import com.qualara.tmwb.dictionary.editor.gui.tlaEditor.TLARuleSetData;
import com.qualara.tmwb.dictionary.editor.gui.tlaEditor.TLASimulationPanel;
import com.qualara.tmwb.dictionary.editor.gui.toolBars.EditTLAJPaneToolBar;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.TreeUtilities;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import info.clearthought.layout.TableLayout;

import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ToolTipManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * A component to customise a set of Text Link Analysis rules.
 * 
 * It includes the following components:
 * <br><br>1) a TextLink Analysis patterns tree allowing the selection a particular rule for further editing
 * <br>2) a set of buttons to manipulate the tree (create/delete/rename rule, back/forward, cut/paste rule, ...)
 * <br>3) an editing panel with the specific data for a TextLink analysis rule. Three kinds of entries exist:
 *       macros, type reassignment rules and rules
 * <br>4) a simulation panel
 * <br><br>The patterns are taken from one of the selected project libraries, chosen in a combo box.
 * 
 * Rules can be grouped in rule sets. The full name of a rule in a rule set is "rule set name/rule name".
 * 
 * Note that this class is only a wrapper/controller - each sub-panel has knowledge of this class that it is using back to modify the underlying
 * data model.
 *
 */
@Copyright(
"\r\n" + 
"\r\n" + 
"Licensed Materials - Property of IBM\r\n" + 
"\r\n" + 
"IBM SPSS Products: Text Analytics\r\n" + 
"\r\n" + 
"(C) Copyright IBM Corp. 2003, 2011\r\n" + 
"\r\n" + 
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
"Schedule Contract with IBM Corp.\r\n" + 
"\r\n" + 
"")
public class EditTLAPatterns extends JPanel implements TreeSelectionListener, ChangeListener, BuilderChangedListener, HelpInfoProvider
{
	private static double FILL = TableLayout.FILL;
	private static double PREFERRED = TableLayout.PREFERRED;

	MainTextMiningPanel mainTextMiningPanel;

	private ProjectPatterns currentPattern = null;
	private String currentPatternName;
	private String tlaContent = null;
	private String initialTlaContent = null;

	// True if an AQL compilation is required; set whenever a builder change event occurs
	private boolean aqlCompilationRequired = true;

	private JSplitPane splitUpBottomPane;
	private int splitUpBottomPaneLocation = 550;
	private JPanel jtreePanel;
	private EditTLAJPaneToolBar tlaJPaneToolbar;
	private JScrollPane jtreeScrollPane;
	private JComboBox libraries;
	private TLAJTree tlaList;
	private DefaultMutableTreeNode root;
	private DefaultMutableTreeNode macros;
	private DefaultMutableTreeNode rules;
	private DefaultMutableTreeNode typeReassignmentRules;
	private TLAMacroRuleParser parser = null;
	private HashMap lMacrosRulesNames = null;
	private HashMap lRuleSetsNames = null;
	private HashMap lNodesNames = null;
	private EditTLAHistory history;
	private TLAMacroRuleData clipboard = null;
	private TLAMacroRuleData current = null;
	private EditTLAMacroRule editTLAMacroRulePanel;
	private JSplitPane splitTreeEditPane;
	private int splitTreeEditPaneLocation = 300;
	private TLASimulationPanel simulationPanel;
	private PatternsActionListener patternsActionListener = null;

	/**
	 * Constructor
	 */
	public EditTLAPatterns(MainTextMiningPanel mainTextMiningPanel)
	{
		this.mainTextMiningPanel = mainTextMiningPanel;
		initComponents();
		// Divider positions are set after initComponents has built both split panes.
		splitTreeEditPane.setDividerLocation(splitTreeEditPaneLocation);
		splitTreeEditPane.setOneTouchExpandable(true);
		splitUpBottomPane.setDividerLocation(splitUpBottomPaneLocation);
		splitUpBottomPane.setOneTouchExpandable(true);
	}

	/**
	 * Initialise each component.
	 */
	private void initComponents()
	{
		double p[][] = { { 10, FILL, 10 }, { 5, FILL, 5 } };
		setLayout(new TableLayout(p));
		tlaList = new TLAJTree(this);
		tlaList.addTreeSelectionListener(this);
		tlaList.setCellRenderer(new TLAJTreeRenderer());
		ToolTipManager.sharedInstance().registerComponent(tlaList);
		jtreeScrollPane = new JScrollPane(tlaList);

		// -----------------
		// TREE SUB-PANEL
		// -----------------
		try
		{
			double p2[][] = {
					{ 10, FILL, 10 },
					{ 5, PREFERRED, 5, PREFERRED, 5, FILL, 5 } };
			jtreePanel = new JPanel(new TableLayout(p2));
			JPanel jPaneSubTree = new JPanel(new GridLayout(0, 1, 2, 2));
			jPaneSubTree.setBorder(new EmptyBorder(new Insets(5, 5, 5, 5)));
			tlaJPaneToolbar = new EditTLAJPaneToolBar(this);
			libraries = new JComboBox();
			jPaneSubTree.add(new JLabel(Translator.translate("UseTextLinkAnalysisPatternsFrom")));
			jPaneSubTree.add(libraries);
			jtreePanel.add(tlaJPaneToolbar, "1, 1");
			jtreePanel.add(jPaneSubTree, "1, 3");
			jtreePanel.add(jtreeScrollPane, "1, 5");

			editTLAMacroRulePanel = new EditTLAMacroRule(this, mainTextMiningPanel);
			simulationPanel = new TLASimulationPanel(this, mainTextMiningPanel);
			splitTreeEditPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, jtreePanel,  editTLAMacroRulePanel);

			splitUpBottomPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,  splitTreeEditPane, simulationPanel);
			add(splitUpBottomPane, "1, 1");
			// This panel listens for builder changes so it can track whether AQL must be compiled
			// again.
			mainTextMiningPanel.addBuilderChangedEventListener(this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Get the reference to the parent component (mainTextMiningPanel)
	 * @return reference of the mainTextMiningPanel
	 */
	public MainTextMiningPanel getMainTextMiningPanel()
	{
		return mainTextMiningPanel;
	}

	/**
	 * Get the reference to the tools bar
	 * @return EditTLAJPaneToolBar panel with all the tools
	 */
	public EditTLAJPaneToolBar getEditTLAJPaneToolBar()
	{
		return tlaJPaneToolbar;
	}

	/**
	 * Get the reference to the EditTLAMcroRule panel.
	 *<br>This is the rule/macro editing panel, on the right hand side of TreeList made of TLA rules.
	 */
	public EditTLAMacroRule getEditTLAMacroRule() {
		return  editTLAMacroRulePanel;
	}

	/**
	 * Get the reference to the simulation panel.
	 */
	public TLASimulationPanel getSimulationPanel()
	{

		return simulationPanel;
	}

	/**
	 * Set visibility status of the TLA tree panel
	 * @param so
	 * <br>true : visible
	 * <br>false : not visible
	 */
	public void soShowTreePanel( boolean so)
	{
		// Hiding records the current divider position. Showing restores it, or 300 if none was
		// recorded.
		if( !so)
			splitTreeEditPaneLocation = splitTreeEditPane.getDividerLocation();
		else
			if( !jtreePanel.isVisible())
			{
				if( splitTreeEditPaneLocation <= 0)
					splitTreeEditPaneLocation = 300;
				splitTreeEditPane.setDividerLocation(splitTreeEditPaneLocation);
			}
		jtreePanel.setVisible( so);
		validate();
	}

	/**
	 * Set visibility status of the editing panel
	 * @param so
	 * <br>true : visible
	 * <br>false : not visible
	 * @see com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAMacroRule
	 */
	public void soShowEditTLAMacroRulePanel( boolean so) {

		if( !so)
			splitTreeEditPaneLocation = splitTreeEditPane.getDividerLocation();
		else
			if( !editTLAMacroRulePanel.isVisible())
			{
				if( splitTreeEditPaneLocation <= 0)
					splitTreeEditPaneLocation = 300;
				splitTreeEditPane.setDividerLocation(splitTreeEditPaneLocation);
			}
		editTLAMacroRulePanel.setVisible( so);
	}

  /**
	 * Set visibility status of the simulation panel
	 * @param so
	 * <br>true : visible
	 * <br>false : not visible
	 */
	public void soShowSimulationPanel( boolean so)
	{
		if( !so)

			splitUpBottomPaneLocation = splitUpBottomPane.getDividerLocation();
		else
			if( ! simulationPanel.isVisible())
			{
				if( splitUpBottomPaneLocation <= 0)
					splitTreeEditPaneLocation = 500;
				splitUpBottomPane.setDividerLocation(splitUpBottomPaneLocation);
			}
		simulationPanel.setVisible( so);
		validate();
	}

	/**
	 * Get the parser used by this object.
	 */
	public TLAMacroRuleParser getParser()
	{

		return parser;
	}

	/**
	 * Get the current rule/macro data
	 * @return a class TLAMacroRuleData, the current rule/macro
	 */
	public TLAMacroRuleData getCurrent()
	{
		return current;
	}

	/**
	 * Set the TreeModel with the content of this.tlaContent.
	 * @param strict parsing mode passed on to the parser
	 * @return false if the content could not be parsed
	 */
	private boolean setTreeModel( boolean strict)
	{
		TreeNode tntree = createTreeNode( strict); // parse the TLA content and create the rules/macros/typeMacros tree

		if( tntree == null)
			return false;

		tlaList.setModel(new DefaultTreeModel(tntree));
		tlaList.setRootVisible(false);
		tlaList.setShowsRootHandles(true);
		tlaList.setAutoscrolls(true);
		// The text is rebuilt from the freshly parsed tree, so tlaContent becomes the serialised
		// form, with rules numbered again, rather than the raw input.
		saveTlaContentFromTree();
		TreeUtilities.fullyExpandAll(tlaList);
		return true;
	}

	/**
	 * Get the node structure of the the TLA tree.
	 * @param strict parsing mode passed on to the parser
	 * @return the root node of the the TLA tree, or null on a parsing error
	 */
	private TreeNode createTreeNode( boolean strict) {

		root = new DefaultMutableTreeNode();
		typeReassignmentRules = new DefaultMutableTreeNode(Translator.translate("TLAEditor.TypeReassignmentRules"));
		macros = new DefaultMutableTreeNode(Translator.translate("TLAEditor.Macros"));
		rules = new DefaultMutableTreeNode(Translator.translate("TLAEditor.Rules"));
		root.add(typeReassignmentRules);
		root.add(macros);
		root.add(rules);
		tlaList.setModel(new DefaultTreeModel(root));
		tlaList.setRootVisible(false);
		// The tree is disabled while the parser fills it. It stays disabled and null is returned
		// if parsing reports an error, so the caller keeps the old model off the screen.
		tlaList.setEnabled( false); // disable the tree until the model is consistent
		if( TLAMacroRuleParser.isError(getMacrosRules( macros, typeReassignmentRules, rules, strict))) {

			// something happened during the TLA tree parsing - we do not return anything
			root = null;
		} else {

			// the parsing went fine. we can re-enable the tree
			tlaList.setEnabled( true);
		}
		return root;
	}

	/**
	 * Load the TLA content of the library selected in the combo box into this.tlaContent
	 */
	private void loadTLAContentFromLibrary()
	{
		mainTextMiningPanel.getProject();
		currentPatternName = (String) libraries.getSelectedItem();
		ProjectLibrary p = LibraryUtilities.getProjectLibraryName(mainTextMiningPanel, currentPatternName);

		// A library that cannot be found gives empty content and no pattern object. hasChanged and
		// save then never write back.
		if( p != null)
		{
			currentPattern = (ProjectPatterns) p.getLibraryPatterns().get(1);
			initialTlaContent = currentPattern.getPatternData();
		}
		else
		{
			currentPattern = null;
			initialTlaContent = "";
		}

		setTlaContent( initialTlaContent, false);

		// clear rule/macro editor panel
		editTLAMacroRulePanel.clear();
		displayMacroRuleData(null, true);

		// A fresh history per library, with back/forward disabled, because full names are only
		// valid within one library.
		history = new EditTLAHistory();
		history.setBackForwardButton(tlaJPaneToolbar.getBackButton(), tlaJPaneToolbar.getForwardButton());
	}

	/**
	 * Update the TLA tree.
	 */
	public void updateTreeUI() {

		tlaList.updateUI();
	}

	/**
	 * Implementation of the close dialog functionality.
	 * <br>If any modification, we save all the changes.
	 */
	public void closeDialog() {

		save(false); // make sure we save any changes made on any trees and other data
	}

	/**
	 * Check if the content has changes.
	 * @return true or false.
	 */
	public boolean hasChanged() {

		if (tlaContent == null || initialTlaContent == null) {

			return false;
		}
		// Pending edits in the editor panel count as changes even without a target pattern. Tree
		// text changes count only when there is a pattern to write into.
		return editTLAMacroRulePanel.hasChanged() || (tlaContent.compareTo(initialTlaContent) != 0 && currentPattern != null);
	}

	/**
	 * Save any change made on the TLA data model (the patterns tree).
	 * @param quiet passed on to the save of the rule/macro editing panel
	 * @return false if the editing panel could not be saved
	 */
	public boolean save(boolean quiet) {

		if (tlaContent == null) {
			return true;
		}
		// A failed save of the editor panel stops the whole save before the library is touched.
		if (!editTLAMacroRulePanel.save(quiet)) {
			return false;
		}
		if (tlaContent != null && initialTlaContent != null && tlaContent.compareTo(initialTlaContent) != 0 && currentPattern != null)
		{
			currentPattern.setPatternData(tlaContent);
			mainTextMiningPanel.getProject().setModified(true);
			ProjectLibrary p = LibraryUtilities.getProjectLibraryName(mainTextMiningPanel, currentPatternName);

			if( p != null)
			{
				p.setModified( true);
				mainTextMiningPanel.fireBuilderChangedEvent( new BuilderChangedEvent( 17, this, this, null));
			}
			// The saved text becomes the new baseline, so hasChanged is false until the next edit.
			initialTlaContent = tlaContent;
		}
		return true;
	}

	/**
	 * Initialise the TLA model tree with a TLA "tlaContent"
	 * @param tlaContent
	 * @param strict parsing mode passed on to the parser
	 * @return false if the content could not be parsed
	 */
	public boolean setTlaContent( String tlaContent, boolean strict)
	{
		String oldTlaContent = this.tlaContent;
		this.tlaContent = tlaContent;
		if( setTreeModel( strict))
		{
			editTLAMacroRulePanel.setTLAContext();
			return true;
		}
		else
		{
			// When parsing fails, tlaContent normally rolls back to the previous text. If the
			// previous text was empty, the new unparsable text is kept instead.
			if( oldTlaContent != null && oldTlaContent.length() == 0)
				;
			else
				this.tlaContent = oldTlaContent;
			return false;
		}
	}

	/**
	 * Get the TLA model
	 * @return a string with the TLA model
	 */
	public String getTlaContent() { return tlaContent; }

	@Copyright(
	"\r\n" + 
	"\r\n" + 
	"Licensed Materials - Property of IBM\r\n" + 
	"\r\n" + 
	"IBM SPSS Products: Text Analytics\r\n" + 
	"\r\n" + 
	"(C) Copyright IBM Corp. 2003, 2011\r\n" + 
	"\r\n" + 
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
	"Schedule Contract with IBM Corp.\r\n" + 
	"\r\n" + 
	"")
	private class InsensitiveCaseComparator implements Comparator {

		public int compare(Object o1, Object o2) {

			// Ties in the lower-cased comparison are broken case-sensitively, so "Person" and
			// "person" both stay in the TreeSet instead of one being dropped as a duplicate.
			int result = o1.toString().toLowerCase().compareTo(o2.toString().toLowerCase());
			if (result == 0) {
				result = o1.toString().compareTo(o2.toString());
			}
			return result;
		}
	}

	/**
	 * Sort a list of types contained in the entity extraction model, and in the custom non-linguistic model.
	 *<br>All type elements are sorted with a case insensitive comparator.
	 * @param includeNonLing
	 * <br>
	 * @return a list of type elements, sorted
	 */
	public TreeSet getListOfTypes( boolean includeNonLing)
	{
		// Types from the API, the fixed defaults, reassignment outputs and, optionally,
		// non-linguistic types are merged. Repeats that differ only in case are kept separately.
		TreeSet ts = new TreeSet( new InsensitiveCaseComparator());
		Vector types = mainTextMiningPanel.getApi().getTypes();

		// default types
		for( int i = 0; i < types.size(); i++)
			ts.add( types.get( i));
		ts.add( "Location");
		ts.add( "Organization");
		ts.add( "Person");
		ts.add( "Product");
		ts.add( "Unknown");

		// add the types obtained from type renaming rules (TLA rules)
		TreeSet ts2 = getListOfReassignedTypes();
		for( Iterator<String> it = ts2.iterator(); it.hasNext();)
			ts.add( it.next());

		if( includeNonLing)
		{
			// add non-linguistic types
			ts2 = getListOfNonLingTypes();
			for( Iterator<String> it = ts2.iterator(); it.hasNext();)
				ts.add( it.next());
		}
		return ts;
	}

	/**
	 * Get a sorted list of non-linguistic type elements, obtained from the custom entity dictionary.
	 * @return sorted list of type elements, obtained from the custom entity dictionary
	 */
	public TreeSet getListOfNonLingTypes()
	{
		TreeSet ts = new TreeSet(new InsensitiveCaseComparator());
		String filteredNonLingDictionary = mainTextMiningPanel.getProject().getEditFilesData().getDataForFileName("NonLingEntitiesConf.txt");

		if( filteredNonLingDictionary != null)
		{
			// An empty dictionary, or one not found, gives an empty set.
			if(filteredNonLingDictionary.length() < 1)
				return ts;

			ArrayList l = LMInputGenerator.convertToString(filteredNonLingDictionary);

			for( int i = 0; i < l.size(); i++)
			{
				String line = (((String) l.get( i))).trim();
				if( line != null && line.length() >= 1)
				{
					// Lines starting with '#' are comments. On any other line the first
					// tab-separated field is the type name.
					if( line.charAt(0) != '#')
					{
						String s[] = line.split( "\t");
						ts.add( s[ 0]);
					}
				}
			}
		}
		return ts;
	}

	/**
	 * Get a sorted list of types names, extracted from the TLA rules.
	 * @return sorted list of types names, extracted from the TLA rules
	 */
	public TreeSet getListOfReassignedTypes()
	{
		TreeSet ts = new TreeSet();

		if( lMacrosRulesNames != null)
		{
			Set ks = lMacrosRulesNames.keySet();

			for( Iterator it = ks.iterator(); it.hasNext();)
			{
				String key = (String) it.next();
				TLAMacroRuleData md = (TLAMacroRuleData) lMacrosRulesNames.get(key);
				// Only enabled reassignment rules with exactly one output add a type. Rules with
				// zero or several outputs are skipped.
				if( md.isTypeReassignmentRule() && md.isEnabled() && md.getOutputs() != null && md.getOutputs().size() == 1)
				{
					// An output is split on the two-character text backslash-t, not on a tab, and
					// the second field is the new type name. For example "x\tProduct" gives
					// "Product". An output with no such separator throws.
					String res = ((String) md.getOutputs().toArray()[0]).split("\\\\t")[ 1];
					ts.add( res);
				}
			}
		}
		return ts;
	}

	/**
	 * Get a sorted list of macro names, extracted from the TLA rules.
	 * <br><br>Also include macros that are built into the TLA engine.
	 * @return sorted list of types names, extracted from the TLA rules
	 */
	public TreeSet getListOfMacros()
	{
		TreeSet ts = new TreeSet();

		if( lMacrosRulesNames != null)
		{
			Set ks = lMacrosRulesNames.keySet();

			for( Iterator it = ks.iterator(); it.hasNext();)
			{
				String key = (String) it.next();
				TLAMacroRuleData md = (TLAMacroRuleData) lMacrosRulesNames.get(key);
				if( md.isMacro() && md.isEnabled())
					ts.add( md.getName());
			}
		}
		ts.add( "SEP");
		ts.add( "COLON");
		ts.add( "PARENTHESES");
		ts.add( "BRACES");
		ts.add( "BRACKETS");
		ts.add( "SLASH");
		ts.add( "BACKSLASH");
		ts.add( "PIPE");
		ts.add( "PLUS");
		ts.add( "DASH");
		ts.add( "POSS");
		return ts;
	}

	/**
	 * Extract macro/value pairs from the TLA rules.
	 * @return a HashMap containing macro keys/value pairs
	 */
	public HashMap getTypesMacrosMap()
	{
		HashMap hm = new HashMap();

		if( lMacrosRulesNames != null)
		{
			Set ks = lMacrosRulesNames.keySet();

			for( Iterator it = ks.iterator(); it.hasNext();)
			{
				String key = (String) it.next();
				TLAMacroRuleData md = (TLAMacroRuleData) lMacrosRulesNames.get(key);
				if( md.isMacro())
				{
					Object[] values = md.parseValue( getParser()).toArray();

					for( int i = 0; i < values.length; i++)
					{
						String value = (String) values[ i];

						// A value wrapped in parentheses, or one that holds '?', is a compound
						// macro and is expanded into every word sequence it can match. A plain
						// value is mapped as it stands.
						if( ( value.startsWith( "(") && value.endsWith( ")")) ||
							value.indexOf( '?') != -1)
						{
							Object[] oval = TLAMacroRuleData.parseComplexMacro( value).toArray();
							ArrayList values2 = new ArrayList();
							for( int k = 0 ; k < oval.length; k++)
							{
								boolean q = false;
								ArrayList values3 = new ArrayList();
								String macroValue = (String) oval[ k];
								// A trailing '?' marks that component as optional. The sequences
								// built so far are kept and the extended ones are added beside
								// them.
								if( macroValue.endsWith( "?"))
								{
									q = true;
									macroValue = macroValue.substring( 0, macroValue.length() - 1);
								}
								Object[] oval2 = TLAMacroRuleData.parseMacro( macroValue).toArray();

								for( int k2 = 0 ; k2 < oval2.length; k2++)
								{
									macroValue = (String) oval2[ k2];
									// The first component starts the sequences. Each later
									// alternative is appended to every sequence built so far, so
									// the result is the cross product. For example "(a|b) c?"
									// gives a, b, "a c", "b c".
									if( k == 0)
										values3.add( macroValue);
									else
										for( Iterator it2 = values2.iterator(); it2.hasNext();)
											values3.add( (String) it2.next() + " " + macroValue);
								}
								// For a required component only the extended sequences survive.
								// For an optional one the shorter sequences stay too.
								if( !q)
									values2.clear(); // reset the output sequence in case the macro value is not optional
								values2.addAll( values3);
							}
							for( Iterator it2 = values2.iterator(); it2.hasNext();)
							{
								String val = (String) it2.next();
								// If two macros produce the same expanded value, the macro visited
								// last wins. HashMap order decides which one that is.
								hm.put( val, md.getName());
							}
						}
						else
							hm.put( value, md.getName());
					}
				}
			}
		}
		return hm;
	}

	/**
	 * Get a rule or macro data object from a node by node full name.
	 * For macros and top level rules, the full name = name.
	 * @param nodeName the node full name
	 * @return the DefaultMutableTreeNode containing the TLAMacroRuleData or null if not found
	 */
	public DefaultMutableTreeNode getTreeNode(String nodeName)
	{
		return (DefaultMutableTreeNode) lNodesNames.get(nodeName);
	}

	/**
	 * Check if some data is currently stored in the clipboard.
	 * @return true or false
	 */
	public boolean isClipBoardData()
	{
		return clipboard != null;
	}

	/**
	 * Get the current clipboard data
	 */
	public TLAMacroRuleData getClipBoardData()
	{
		return clipboard;
	}

	/**
	 * Paste the content of the clipboard
	 */
	public void paste()
	{
		if( clipboard != null)
			doCreateMacroRule( new TLAMacroRuleData( clipboard));
	}

	/**
	 * Cut the current rule/macro
	 */
	public void cut()
	{
		// The item is kept before deleting, because doDeleteNode clears the clipboard when it
		// holds the deleted item.
		TLAMacroRuleData md = current;
		doDeleteMacroRule( current);
		clipboard = md;
		tlaJPaneToolbar.getPasteButton().setEnabled( true);
	}

	/**
	 * Copy the current rule/macro to the clipboard
	 */
	public void copyToClipboard()
	{
		// A copy keeps a reference to the live item, so later edits to it change what gets pasted.
		clipboard = current;
		tlaJPaneToolbar.getPasteButton().setEnabled( true);
	}

	/**
	 * Implement the browse history functionality
	 * @param what
	 * <br>true if back operation
	 * <br>false otherwise (forward operation)
	 */
	public void doBackForward( boolean what)
	{
		if( what)
			history.back();
		else
			history.forward();
	}

	/**
	 * Move up or down the selected rule in the TLA model tree
	 * @param what
	 * <br>true if it is a "move up" operation
	 * <br>false otherwise (move down operation)
	 */
	public void doMoveSelectedMacroRule( boolean what)
	{
		DefaultMutableTreeNode dmNode = (DefaultMutableTreeNode) tlaList.getLastSelectedPathComponent();
		if( dmNode == null)
			return;

		TreeModel tm = tlaList.getModel();

        DefaultMutableTreeNode dmNodeParent = (DefaultMutableTreeNode) dmNode.getParent();
	    int idx = dmNodeParent.getIndex( dmNode);
	    int childCount = tm.getChildCount( dmNodeParent);
		// Moving stops at the ends of the sibling list. Items only move among siblings, never
		// across branches or rule sets.
		if( idx == 0 && what)
	    	return;
		if( idx == childCount - 1 && !what)
			return;
	    ((DefaultTreeModel) tm).removeNodeFromParent( dmNode);
	    ((DefaultTreeModel) tm).insertNodeInto( dmNode, dmNodeParent, what ? idx - 1 : idx + 1);

	    saveTlaContentFromTree();
		editTLAMacroRulePanel.setTLAContext();
	    tlaList.repaint();
	    // After the move the node is selected again by full name, since removing it from the model
	    // clears the selection.
	    selectMacroRule( ((TLAMacroRuleData) dmNode.getUserObject()).getFullName(), true);
	}

	/**
	 * Save the current TLA model/tree as a String (export operation).
	 * Each individual rule/macro is exported as a specific string format.
	 */
	public void saveTlaContentFromTree()
	{
		StringBuffer tlaContent = new StringBuffer("");
		TreeModel tm = tlaList.getModel();

		Object r = tm.getRoot();
		// Only rules take a number, counted from 1 in tree order across all rule sets. Macros and
		// type reassignment rules are written without using up a number.
		int rule = 1;
		int ind = 1;
		int childCount = tm.getChildCount( r);
		for( int k = 0; k < childCount; k++)
		{
			Object n = tm.getChild( r, k); // 3 top level nodes (TypeReassignmentRules, Macros, Rules)
			int childCount2 = tm.getChildCount( n);
			for( int k2 = 0; k2 < childCount2; k2++)
			{
				DefaultMutableTreeNode m = (DefaultMutableTreeNode) tm.getChild( n, k2); // child of the 3 top level nodes

				if( m.getUserObject() instanceof TLAMacroRuleData)
				{
					TLAMacroRuleData md = (TLAMacroRuleData) m.getUserObject();
					String s = md.save( rule);

					if( md.isRule())
						rule++;
					tlaContent.append( s + "\n");
				}
				else if( m.getUserObject() instanceof TLARuleSetData)
				{
					TLARuleSetData rd = (TLARuleSetData) m.getUserObject();
					String s = rd.save( -1);
					// A rule set header is surrounded by newlines and written before its rules.
					// The -1 means the header carries no rule number.
					tlaContent.append( "\n" + s + "\n");
					int childCount3 = tm.getChildCount( m);
					for( int k3 = 0; k3 < childCount3; k3++)
					{
						DefaultMutableTreeNode m2 = (DefaultMutableTreeNode) tm.getChild( m, k3); // child of rule set node

						if( m2.getUserObject() instanceof TLAMacroRuleData)
						{
							TLAMacroRuleData md = (TLAMacroRuleData) m2.getUserObject();
							s = md.save( rule);

							if( md.isRule())
								rule++;
							tlaContent.append( s + "\n");
						}
					}
				}
			}
		}
		// This overwrites the field; the local StringBuffer of the same name hides it until here.
		this.tlaContent = tlaContent.toString();
	}

	/**
	 * Parse the main input TLA rules tree and get data "objects" for each individual node.
	 * <br><br>Called when the tree model is recreated.
	 * @param macro
	 * @param typeReassignment
	 * @param rule
	 * @param strict parsing mode passed on to the parser
	 */
	private int getMacrosRules( DefaultMutableTreeNode macro, DefaultMutableTreeNode typeReassignment, DefaultMutableTreeNode rule, boolean strict)
	{
		parser = new TLAMacroRuleParser( this);
		int ok = parser.parseTLA( tlaContent, macro, typeReassignment, rule, strict);

		// The name maps are replaced only on success. After a failed parse they still describe the
		// previous content.
		if( !TLAMacroRuleParser.isError( ok))
		{
			lMacrosRulesNames = parser.getMacrosRulesNames();
			lNodesNames = parser.getNodesNames();
			lRuleSetsNames = parser.getRuleSetNames();
			// The editor is told the largest number of output slots used by any rule, so it offers
			// at least that many.
			editTLAMacroRulePanel.setMinOutputSlots(getMaxOutputSlots());
		}
		return ok;
	}

	public int getMaxOutputSlots()
	{
		int i = 0;
		if( lMacrosRulesNames != null)
		{
			Set ks = lMacrosRulesNames.keySet();
			for( Iterator it = ks.iterator(); it.hasNext();)
			{

				String key = (String) it.next();
				TLAMacroRuleData md = (TLAMacroRuleData) lMacrosRulesNames.get(key);
				if( md.isRule() && i < md.getMaxOutputSlots())
					i = md.getMaxOutputSlots();
			}
		}
		return i;
	}

	@Override
	public void valueChanged(TreeSelectionEvent arg0)
	{
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) tlaList.getLastSelectedPathComponent();

		if( node != null)
		{
			tlaList.scrollPathToVisible( new TreePath( node.getPath()));

			// Changing the selection first saves the edits in the editor. If that save fails, the
			// new node is not shown, but the tree selection has already moved.
			if( !editTLAMacroRulePanel.save(false))
				return;

			if( node.getUserObject() instanceof TLAMacroRuleData)
				displayMacroRuleData( (TLAMacroRuleData) node.getUserObject(), true);
			else  // rule set or top level tree node
			// reset the view
				displayMacroRuleData( null, true);
		}
		tlaJPaneToolbar.selectionChanged( node);
		editTLAMacroRulePanel.validate();
	}

	/**
	 * Display a rule/macro data object into the rule editor panel, and add it to the navigation history list.
	 * @param md
	 * @param strict passed on to the rule editor panel
	 */
	public void displayMacroRuleData( TLAMacroRuleData md, boolean strict)
	{
		editTLAMacroRulePanel.displayMacroRuleData( md, strict);
		current = md;

		// the history does not exist yet during initialisation
		if( history != null && current != null)
			history.add( md.getFullName());
	}

	/**
	 * Select a macro/rule in the TLA tree from its full name.
	 * <br>The corresponding node is selected the tree and it is scrolled to view.
	 * @param fullName the name of the macro/rule as: [Rule Set name/]Rule name
	 * @param strict passed on to displayMacroRuleData
	 */
	public void selectMacroRule( String fullName, boolean strict)
	{
		TLAMacroRuleData md = getMacroRuleData( fullName);

		// An unknown full name does nothing. A known name is expected to also have a node in
		// lNodesNames.
		if( md == null)
			return;
		DefaultMutableTreeNode node = getTreeNode( fullName);
		TreePath tp = new TreePath( node.getPath());
		tlaList.setSelectionPath( tp);
		tlaList.scrollPathToVisible( tp);
		displayMacroRuleData( md, strict);
	}

	/**
	 * Highlight a particular component in the list of components, for the specific current rule/macro.
	 * @param node the tree node name
	 * @param type passed on to the rule editor panel
	 * @param uid passed on to the rule editor panel
	 * @see com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAMacroRule
	 */
	public void highlight(String node, boolean type, int uid)
	{
		editTLAMacroRulePanel.highlight( node, type, uid);
	}

	/**
	 * Get a macro/rule data object from a node full name.
	 * @param nodeName the macro or rule full name: [Rule Set name/]Rule name
	 * @return a TLAMacroRuleData object containing the rule/macro data, or null if not found
	 */
	public TLAMacroRuleData getMacroRuleData( String nodeName)
	{
		return (TLAMacroRuleData) lMacrosRulesNames.get(nodeName);
	}

	/**
	 * Get the name of the selected library.
	 * @return a String with the name of the selected library
	 */
	public String getSelectedLibrary()
	{
		return (String) libraries.getSelectedItem();
	}

	/**
	 * Populate the sets of rules combo list with the selected libraries for extraction.
	 */
	public void populateComboBoxes()
	{
		// The listener is detached so removeAllItems and addItem do not fire a library switch with
		// partial data.
		removeComboBoxListeners();
		libraries.removeAllItems();
		HashMap libHasPatterns = new HashMap();
		ArrayList alLibNames = new ArrayList();
		boolean hasPatterns = false;
		String coreLibraryName = "";

		if( mainTextMiningPanel.getProject() != null)
		{
			Vector libs = mainTextMiningPanel.getProject().getLibraries();

			for( int i = 0; i < libs.size(); i++)
			{
				ProjectLibrary pl = (ProjectLibrary) libs.get(i);
				if( pl.isSelected())
				{
					Vector lp = pl.getLibraryPatterns();

					if( lp.size() > 0)
					{
						if( pl.getLibraryName().startsWith("Core"))
							coreLibraryName = pl.getLibraryName();
						// Patterns are read from element 1 of the library's pattern list, the same
						// element loadTLAContentFromLibrary and save use.
						ProjectPatterns pp = (ProjectPatterns) lp.get(1);

						if( pp.getPatternData().length() > 0)
						{
							libHasPatterns.put(pl.getLibraryName(), new Boolean(true));
							hasPatterns = true;
						}
						else
							libHasPatterns.put(pl.getLibraryName(), new Boolean(false));
						alLibNames.add(pl.getLibraryName());
						libraries.addItem(pl.getLibraryName());
					}
				}
			}
			// selection
			String pe = mainTextMiningPanel.getProject().getPatternForExtraction();

			// A library stored in the project takes priority. Otherwise the "Core" library is
			// chosen, then replaced by the first library in list order whose patterns are not
			// empty, and that choice is stored.
			if( pe != null && !pe.isEmpty()) {

				libraries.setSelectedItem(pe);
			} else {

				if( coreLibraryName.length() != 0)
					libraries.setSelectedItem( coreLibraryName);

				if( hasPatterns) {

					// first library (in list order) that contains patterns
					String selectedLibrary = null;
					for( int i = 0; i < alLibNames.size(); i++)
					{
						String libName = (String) alLibNames.get(i);
						if( ((Boolean) libHasPatterns.get(libName)).booleanValue() && selectedLibrary == null)
							selectedLibrary = libName;
					}
					if( selectedLibrary != null)
					{
						mainTextMiningPanel.getProject().setPatternForExtraction( selectedLibrary);
						libraries.setSelectedItem( selectedLibrary);
					}
				}
			}
			// Listeners are attached again only after the selection is set, so filling and
			// selecting the combo box does not trigger actionPerformed.
			addComboBoxListeners();
			loadTLAContentFromLibrary(); // loads the tree with the patterns of the selected library
		}
	}

	/**
	 * Add a listener on the combo box.
	 */
	private void addComboBoxListeners()
	{
		if( patternsActionListener == null)
		{
			patternsActionListener = new PatternsActionListener();
			libraries.addActionListener(patternsActionListener);
		}
	}

	/**
	 * Remove the listener on the combo box.
	 */
	private void removeComboBoxListeners()
	{
		if( patternsActionListener != null)
		{
			libraries.removeActionListener(patternsActionListener);
			patternsActionListener = null;
		}
	}

	/**
	 * Create a rule set in the TLA tree, named with the first unused number.
	 * <br>TLA rules are hierarchy (one level) categorized by "Rule sets".
	 */
	public void doCreateRuleSet()
	{
		int i = 0;
		String rsName = "";

		// The rule set takes the first positive integer not yet used as a name. With "1" and "3"
		// taken, it takes "2".
		do
			rsName = String.valueOf( ++i);
		while( lRuleSetsNames.get( rsName) != null);

		TLARuleSetData rs = new TLARuleSetData( null);
		rs.setSetname( rsName);
		DefaultMutableTreeNode dmRuleSetNode = new DefaultMutableTreeNode( rs);
		rules.add( dmRuleSetNode);
		updateTreeUI();

		TreePath tp = new TreePath( dmRuleSetNode.getPath());
		tlaList.scrollPathToVisible( tp);
		// The name map is updated after the node is added, so the next creation sees this name as
		// used.
		lRuleSetsNames.put( rs.getSetname(), rs);
	}

	/**
	 * Rename an existing rule set.
	 * @param rs the TLARuleSetData object to rename
	 */
	public void doRenameRuleSet( TLARuleSetData rs)
	{
		TLARenameRuleSetDialog rRuleSet = new TLARenameRuleSetDialog( Utils.getFrame(this), true, lRuleSetsNames);

		if( rRuleSet.getAction().compareToIgnoreCase("ok") == 0)
		{
			String oldName = rs.getSetname();

			rs.setSetname( rRuleSet.getNewName());
			String newName = rs.getSetname();

			// macro/rules
			if( lMacrosRulesNames != null)
			{
				Vector vfullName = new Vector();
				Set s2 = lMacrosRulesNames.keySet();

				for( Iterator it = s2.iterator(); it.hasNext();)
				{
					String fullName = (String) it.next();
					String[] tokens = fullName.split("/");

					// Full names are "ruleSet/name". Only names with a rule set part equal to the
					// old name, ignoring case, are moved.
					if( tokens.length > 1 && tokens[0].compareToIgnoreCase(oldName) == 0)
						vfullName.add( fullName);
				}
				// Keys are collected first and changed afterwards, because removing from the map
				// while iterating its key set would throw ConcurrentModificationException.
				for( int i = 0; i < vfullName.size(); i++)
				{
					TLAMacroRuleData md = (TLAMacroRuleData) lMacrosRulesNames.remove( vfullName.elementAt( i));
					md.setRuleSetName( newName);
					lMacrosRulesNames.put( md.getFullName(), md);
				}
			}

			// nodes
			if( lNodesNames != null)
			{
				Vector vfullName = new Vector();
				Set s2 = lNodesNames.keySet();

				for( Iterator it = s2.iterator(); it.hasNext();)
				{
					String fullName = (String) it.next();
					String[] tokens = fullName.split("/");

					if( tokens.length > 1 && tokens[0].compareToIgnoreCase(oldName) == 0)
						vfullName.add( fullName);
				}
				for( int i = 0; i < vfullName.size(); i++)
				{
					DefaultMutableTreeNode dmNode = (DefaultMutableTreeNode) lNodesNames.remove( vfullName.elementAt( i));
					// Each node's key is rebuilt from its data object's full name, which already
					// carries the new set name from the loop above.
					TLAMacroRuleData md = (TLAMacroRuleData) dmNode.getUserObject();
					lNodesNames.put( md.getFullName(), dmNode);
				}
			}

			// rule sets
			Object old = lRuleSetsNames.remove( oldName);
			// The entry is moved under the new key with the same value. The data object itself was
			// renamed above.
			lRuleSetsNames.put( rs.getSetname(), old);
			updateTreeUI();
		}
	}

	/**
	 * Contextualised deletion of a tree node.
	 */
	public void doDeleteSelectedNode()
	{
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) tlaList.getLastSelectedPathComponent();
		if( node != null)
			doDeleteNode( node);
	}

	/**
	 * A macro/rule object is removed (deleted)
	 * @param mr the TLAMacroRuleData macro/rule object
	 */
	public void doDeleteMacroRule( TLAMacroRuleData mr)
	{
		if( mr == null)
			return;

		DefaultMutableTreeNode dmNode = getTreeNode( mr.getFullName());
		if( dmNode != null)
			doDeleteNode( dmNode);
	}

	/**
	 * Check and update the consistency of the macro/rule definitions (performed after any modification of the TLA model).
	 */
	private void updateMacroRulesWarning()
	{
		parser.updateListTypesMacros();
		if( lMacrosRulesNames != null)
		{
			Set s = lMacrosRulesNames.keySet();

			for( Iterator it = s.iterator(); it.hasNext();)
			{
				String key = (String) it.next();
				TLAMacroRuleData monitorTLA = (TLAMacroRuleData) lMacrosRulesNames.get(key);
				monitorTLA.check( parser);
			}
		}
	}

	/**
	 * Delete a particular tree node.
	 * <br>If the user deletes a non-empty rule set, after confirmation all its rules are deleted too.
	 * @param dmNode
	 */
	public void doDeleteNode( DefaultMutableTreeNode dmNode)
	{
		boolean ok = true;
		if( dmNode == null)
			return;
		if( dmNode.getUserObject() instanceof TLAMacroRuleData)
		{
			String fullName = ((TLAMacroRuleData) dmNode.getUserObject()).getFullName();
			TLAMacroRuleData md = (TLAMacroRuleData) lMacrosRulesNames.get(fullName);
			if( md != null)
			{
				lMacrosRulesNames.remove( fullName);
				lNodesNames.remove( fullName);
			}
			// A cut or copied item that is deleted is dropped from the clipboard, so paste cannot
			// bring back a node that has left the maps.
			if( clipboard == (TLAMacroRuleData) dmNode.getUserObject())
				clipboard = null;
		}
		else if( dmNode.getUserObject() instanceof TLARuleSetData)
		{
			TLARuleSetData rs = (TLARuleSetData) dmNode.getUserObject();
			if( dmNode.getChildCount() != 0)
			{
				int n = JOptionPane.showConfirmDialog( this, Translator.translate("TLAEditor.RuleSetDeletionWarning"),
						Translator.translate("TLAEditor.RuleSetDeletionWarningTitle"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);

				if( n == JOptionPane.OK_OPTION)
				{
					// rule set rule(s) deletion
					Vector fullName = new Vector();
					// Only the children's entries are removed from the name maps. The tree node
					// removal below takes the children with it.
					for( int i = 0; i < dmNode.getChildCount(); i++)
						fullName.add( ((TLAMacroRuleData) ((DefaultMutableTreeNode) dmNode.getChildAt(i)).getUserObject()).getFullName());
					for( int i = 0; i < fullName.size(); i++)
					{
						lNodesNames.remove( (String) fullName.elementAt( i));
						lMacrosRulesNames.remove( (String) fullName.elementAt( i));
					}
				}
				else
					ok = false;
			}
			if( ok)
				lRuleSetsNames.remove( rs.getSetname());
		}
		else
			return;
		if( !ok)
			return;
		((DefaultTreeModel) tlaList.getModel()).removeNodeFromParent( dmNode);
		updateTreeUI();
		saveTlaContentFromTree();
		editTLAMacroRulePanel.setTLAContext();
		// Deleting may leave other rules pointing at a missing macro, so every item is checked
		// again after the content is rebuilt.
		updateMacroRulesWarning();
		updateTreeUI();
		displayMacroRuleData( null, true);
		tlaJPaneToolbar.selectionChanged( null);
	}

	/**
	 * Rename a particular rule or macro.
	 * <br>If the user renames a macro, he is asked whether the new name must replace all its uses.
	 * @param mr
	 * @param newName
	 */
	public boolean doRenameMacroRule( TLAMacroRuleData mr, String newName)
	{
		if( newName.length() == 0)
		{
			JOptionPane.showMessageDialog( editTLAMacroRulePanel, Translator.translate("TLAEditor.MissingNewNameError"),
					Translator.translate("TLAEditor.MissingNewNameErrorTitle"), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		else if( mr.isMacro() && newName.contains( "$"))
		{
			JOptionPane.showMessageDialog( editTLAMacroRulePanel, Translator.translate("TLAEditor.IllegalCharacterError"),
				Translator.translate("TLAEditor.IllegalCharacterErrorTitle"), JOptionPane.ERROR_MESSAGE);
			return false;
		}

		String fullNewName = newName;
		// Only rules are qualified by their rule set. Macros and type reassignment rules share one
		// flat namespace.
		if( mr.isRule() && mr.getRuleSetName() != null)
			fullNewName = mr.getRuleSetName()  + "/" + fullNewName;
		TLAMacroRuleData mrto = (TLAMacroRuleData) lMacrosRulesNames.get(fullNewName);

		if( mrto != null)
		{
			JOptionPane.showMessageDialog( editTLAMacroRulePanel,
					Translator.translate("TLAEditor.ExistingNewNameError"), Translator.translate("TLAEditor.ExistingNewNameErrorTitle"),
					JOptionPane.ERROR_MESSAGE);
			return false;
		}

		boolean cascade = false;

		if( mr.isMacro())
		{
			// Yes renames every use of the macro, No renames only its definition, and Cancel
			// aborts.
			int n = JOptionPane.showOptionDialog( editTLAMacroRulePanel, Translator.translate("TLAEditor.RenameMacroWarning")
					, Translator.translate("TLAEditor.RenameMacroWarningTitle"),
					JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
			if( n == JOptionPane.CANCEL_OPTION)
				return false;
			cascade = n == JOptionPane.YES_OPTION;
		}

		if( cascade)
		{
			// just replace all the occurrences of the macro by find/replace and update the tree accordingly
			tlaContent = tlaContent.replaceAll( "(?<!\\w)" + Pattern.quote( mr.getName()) + "(?!\\w)", Matcher.quoteReplacement( newName));
			setTlaContent( tlaContent, false);
		}
		else
		{
			// just remove the current macro/rule and replace the macro/rule name by the "new" name in the tables
			String fullName = mr.getFullName();
			// The node is looked up before the maps lose the old key, and is put back under the
			// new key.
			DefaultMutableTreeNode dmNode = getTreeNode( fullName);
			lMacrosRulesNames.remove( fullName);
			lNodesNames.remove( fullName);
			mr.setName( newName);
			lMacrosRulesNames.put( fullNewName, mr);
			lNodesNames.put( fullNewName, dmNode);
			saveTlaContentFromTree();
			editTLAMacroRulePanel.setTLAContext();
			// History entries are renamed in place, so back/forward still reach the item after the
			// rename.
			history.rename( fullName, fullNewName);
		}
		updateMacroRulesWarning();
		updateTreeUI();
		selectMacroRule( fullNewName, true);
		return true;
	}

	/**
	* Toggle the enabled status of a particular rule/macro.
	 * @param mr
	 */
	public void doEnableDisableMacroRule( TLAMacroRuleData mr)
	{
		mr.setEnabled( !mr.isEnabled());
		saveTlaContentFromTree(); // update tlaContent from the tree
		// Only a macro's state changes how other items are checked, so the warnings are recomputed
		// only for macros.
		if( mr.isMacro())
			updateMacroRulesWarning();
		editTLAMacroRulePanel.setTLAContext();
		updateTreeUI();
		selectMacroRule( mr.getFullName(), true);
	}

	/**
	 * Tell if a rule set is enabled: it is if it contains no rule or at least one enabled rule.
	 * @param rs the TLARuleSetData object to check
	 * @return true or false
	 */
	public boolean isRuleSetEnabled( TLARuleSetData rs)
	{
		if( lMacrosRulesNames != null)
		{
			int countRule = 0;
			Set s2 = lMacrosRulesNames.keySet();

			for( Iterator it = s2.iterator(); it.hasNext();)
			{
				String fullName = (String) it.next();
				TLAMacroRuleData md = (TLAMacroRuleData) lMacrosRulesNames.get(fullName);

				if( md.isRule() && md.getRuleSetName() != null &&
					md.getRuleSetName().compareToIgnoreCase( rs.getSetname()) == 0)
				{
					countRule++;
					if( md.isEnabled())
						return true;
				}
			}
			// A rule set with no rules counts as enabled. Otherwise it is enabled if any of its
			// rules is enabled.
			return countRule == 0;
		}
		return true;
	}

	/**
	 * A particular set of rules is enabled or disabled.
	 * @param rs the TLARuleSetData object to enabled or disabled
	 * @param enable true to enable it, false to disable it
	 */
	public void doEnableDisableRuleSet( TLARuleSetData rs, boolean enable)
	{
		if( lMacrosRulesNames != null)
		{
			Set s2 = lMacrosRulesNames.keySet();

			for( Iterator it = s2.iterator(); it.hasNext();)
			{
				String fullName = (String) it.next();
				TLAMacroRuleData md = (TLAMacroRuleData) lMacrosRulesNames.get(fullName);

				if( md.isRule() && md.getRuleSetName() != null &&
					md.getRuleSetName().compareToIgnoreCase( rs.getSetname()) == 0)
					if( md.isEnabled() != enable)
						md.setEnabled( enable);
			}
		}
		saveTlaContentFromTree();
		editTLAMacroRulePanel.setTLAContext();
		updateTreeUI();
		if( current != null)
			selectMacroRule( current.getFullName(), false);
	}

	/**
	 * A particular rule or macro is moved from one rule set to another.
	 * @param mr
	 */
	public void doMoveMacroRule( TLAMacroRuleData mr, String ruleSet)
	{
		String name = mr.getName();
		String fullName = name;
		if( ruleSet != null)
			fullName = ruleSet + "/" + fullName;
		String suffix = "_1";
		boolean modifName = false;

		// "_1" is appended again on each collision, so "r" becomes "r_1", then "r_1_1", and so on.
		while( lMacrosRulesNames.get(fullName) != null)
		{
			name += suffix;
			fullName += suffix;
			modifName = true;
		}

		// The old keys are removed before setName/setRuleSetName change getFullName, which would
		// otherwise give the new key.
		lMacrosRulesNames.remove( mr.getFullName());
		Object dmNode = lNodesNames.get( mr.getFullName());
		lNodesNames.remove( mr.getFullName());
		if( modifName)
			mr.setName( name);
		mr.setRuleSetName( ruleSet);
		lMacrosRulesNames.put( mr.getFullName(), mr);
		lNodesNames.put( mr.getFullName(), dmNode);
	}

	/**
	 * A new macro/rule is created from a macro/rule object (it is inserted after the currently selected
	 * tree node if it is of the same kind, or in the selected rule set).
	 * <br>If the macro/rule data object has no specific name (empty string), we generate a default name with a numerical
	 * suffix not yet in use. If the name is already in use, a "_" numerical suffix is appended.
	 * The new created macro in the treeList is selected.
	 * @param mr a TLAMacroRuleData object (macro or rule data object)
	 */
	public void doCreateMacroRule( TLAMacroRuleData mr)
	{
		String ruleSet = null;

		// get the scope
		int idx = 0;

		// macro/rule creation at the corresponding branch level in the tree
		DefaultMutableTreeNode dmCurrent = (DefaultMutableTreeNode) tlaList.getLastSelectedPathComponent();

		if( dmCurrent != null)
		{
			if( dmCurrent.getUserObject() instanceof TLAMacroRuleData)
			{
				TLAMacroRuleData currentMonitor = (TLAMacroRuleData) dmCurrent.getUserObject();

				// A new item goes just after the selected one only when both are the same kind. In
				// any other case idx stays 0 and it goes first in its branch.
				if( currentMonitor.isMacro() && mr.isMacro())
					idx = ((DefaultMutableTreeNode) dmCurrent.getParent()).getIndex(dmCurrent) + 1;
				else if( currentMonitor.isTypeReassignmentRule() && mr.isTypeReassignmentRule())
					idx = ((DefaultMutableTreeNode) dmCurrent.getParent()).getIndex(dmCurrent) + 1;
				else if( currentMonitor.isRule() && mr.isRule())
				{
					DefaultMutableTreeNode parent = (DefaultMutableTreeNode) dmCurrent.getParent();
					idx = parent.getIndex( dmCurrent) + 1;
					if( parent.getUserObject() instanceof TLARuleSetData)
					{
						TLARuleSetData rd = (TLARuleSetData) parent.getUserObject();
						ruleSet = rd.getSetname(); // if dmCurrent is a rule, the parent is a rule set
					}
				}
			}
			else if( dmCurrent.getUserObject() instanceof TLARuleSetData && mr.isRule())
			{
				TLARuleSetData rd = (TLARuleSetData) dmCurrent.getUserObject();
				ruleSet = rd.getSetname(); // if dmCurrent is a rule set, we append the rule to the rule set node
			}
		}
		mr.setRuleSetName( ruleSet);

		// For a given name, suffixes count from "_1": "r", then "r_1", "r_2", until the full name
		// is unused within the rule set.
		if( mr.getName().length() != 0)
		{
			boolean addSuffix = false;
			int i = 0;
			String name = mr.getName();

			// rules can be attached to rule sets so we check for rules that are unique within a rule set
			do
			{
				if( addSuffix)
					name = mr.getName() + "_" + i;
				String fullNewName = name;
				if( mr.isRule() && ruleSet != null)
					fullNewName = ruleSet + "/" + fullNewName;
				TLAMacroRuleData mrTmp = (TLAMacroRuleData) lMacrosRulesNames.get(fullNewName);

				if( mrTmp == null)
				{
					mr.setName( name);
					break;
				}
				addSuffix = true;
				i++; // add an incremental suffix (in case of collision with an existing macro/rule)
			}
			while( true);
		}
		else
		{
			String prefix = "";
			int value = 1;
			String fullNewName = "";
			boolean ok = false;

			if( mr.isMacro())
				prefix = Translator.translate("TLAEditor.Macro");
			else if( mr.isTypeReassignmentRule())
				prefix = Translator.translate("TLAEditor.TypeReassignmentRule");
			else
				prefix = Translator.translate("TLAEditor.Rule");
			// A default name is the translated prefix plus the first free number from 1. For
			// example "Rule1" is taken, so "Rule2" is used.
			while( mr.getName().length() == 0)
			{
				ok = false;
				String tentativeName = prefix + value;
				String tentativeFullNewName = tentativeName;

				if( mr.isRule() && ruleSet != null)
					tentativeFullNewName = ruleSet + "/" + tentativeFullNewName;
				TLAMacroRuleData mrTmp = (TLAMacroRuleData) lMacrosRulesNames.get( tentativeFullNewName);

				if( mrTmp == null)
				{
					mr.setName( tentativeName);
					fullNewName = tentativeFullNewName;
					ok = true; // default name ok
				}
				value++;
			}
		}

		if( mr.getName().length() != 0)
		{
			DefaultMutableTreeNode dmNode = null;
			TreePath tp = null;
			TreeModel tm = tlaList.getModel();

			Object r = tm.getRoot();
			int childCount = tm.getChildCount( r);
			l: for( int i = 0; i < childCount; i++)
			{
				Object n = tm.getChild( r, i);

				// The target branch is found by comparing the node text with the translated branch
				// labels. These must match the labels createTreeNode gave the branches.
				if( ( mr.isMacro() && n.toString().compareToIgnoreCase( Translator.translate("TLAEditor.Macros")) == 0) ||
					( mr.isTypeReassignmentRule() && n.toString().compareToIgnoreCase( Translator.translate("TLAEditor.TypeReassignmentRules")) == 0) ||
					( mr.isRule() && n.toString().compareToIgnoreCase( Translator.translate("TLAEditor.Rules")) == 0))
				// we add the current macro/rule here
				{
					if( ruleSet != null)
					{
						int childCount2 = tm.getChildCount( n);
						for( int k = 0; k < childCount2; k++)
						{
							DefaultMutableTreeNode rs = (DefaultMutableTreeNode) tm.getChild( n, k);
							if( rs.getUserObject() instanceof TLARuleSetData)
								if( ((TLARuleSetData) rs.getUserObject()).getSetname().compareToIgnoreCase( ruleSet) == 0)
								{
									dmNode = new DefaultMutableTreeNode( mr);
									rs.insert( dmNode, idx);
									updateTreeUI();
									tp = new TreePath( dmNode.getPath());
									tlaList.scrollPathToVisible( tp);
									lMacrosRulesNames.put( mr.getFullName(), mr);
									lNodesNames.put( mr.getFullName(), dmNode);
									// Once the rule set is found, the search moves to the next
									// top-level branch. If no rule set matches, no node is
									// inserted.
									continue l;
								}
						}
					}
					else
					{
						dmNode = new DefaultMutableTreeNode( mr);
						((DefaultMutableTreeNode) n).insert( dmNode, idx);
						updateTreeUI();
						tp = new TreePath( dmNode.getPath());
						tlaList.scrollPathToVisible( tp);
						lMacrosRulesNames.put( mr.getFullName(), mr);
						lNodesNames.put( mr.getFullName(), dmNode);
					}
				}
			}
			saveTlaContentFromTree(); // update tlaContent from the tree
			editTLAMacroRulePanel.setTLAContext();
			updateMacroRulesWarning();
			updateTreeUI();
			if( tp != null)
				tlaList.setSelectionPath( tp);
			selectMacroRule( mr.getFullName(), true);
		}
	}

	/**
	 * Make a name usable as an identifier: '$' is removed, '?' becomes "Optional", accented letters are replaced by
	 * their SGML names and any other non letter/digit character by '_'.
	 * @param s the string to change
	 * @return the sanitized name
	 */
	public static String sanitizeName(String s)
	{
		// '$' is removed and '?' becomes "Optional" before the character loop, so neither ends up
		// as '_'. For example "a?b c" gives "aOptionalb_c".
		s = s.replace("$", "");
		s = s.replace("?", "Optional");
		String res = "";

		for( char ch : s.toCharArray())
			if( Character.isLetterOrDigit( ch))
				res += toSgml( ch);
			else
				res += "_";
		return res;
	}

	/**
	 * Sanitize a pattern by replacing the short notation {n} by {n, n}.
	 * @param pattern the pattern to sanitize
	 * @return the sanitized pattern
	 */
	public static String sanitizePattern( String pattern)
	{
		// short collocate notation
		return pattern.replaceAll("\\{([0-9]+)\\}", "{$1, $1}");
	}

	/**
	 * Match an sgml encoding character from an UFT-8 character.
	 */
	static String toSgml(char c)
	{
		switch (c) {
		case 0x00C0:
			return("Agrave");

		case 0x00C1:
			return("Aacute");

		case 0x00C2:
			return("Acirc");

		case 0x00C3:
			return("Atilde");

		case 0x00C4:
			return("Auml");

		case 0x00C5:
			return("Aring");

		case 0x00C7:
			return("Ccedil");

		case 0x00C8:
			return("Egrave");

		case 0x00C9:
			return("Eacute");

		case 0x00CA:
			return("Ecirc");

		case 0x00CB:
			return("Euml");

		case 0x00CC:
			return("Igrave");

		case 0x00CD:
			return("Iacute");

		case 0x00CE:
			return("Icirc");

		case 0x00CF:
			return("Iuml");

		case 0x00D0:
			return("ETH");

		case 0x00D1:
			return("Ntilde");

		case 0x00D2:
			return("Ograve");

		case 0x00D3:
			return("Oacute");

		case 0x00D4:
			return("Ocirc");

		case 0x00D5:
			return("Otilde");

		case 0x00D6:
			return("Ouml");

		case 0x00D8:
			return("0slash");

		case 0x00D9:
			return("Ugrave");

		case 0x00DA:
			return("Uacute");

		case 0x00DB:
			return("Ucirc");

		case 0x00DC:
			return("Uuml");

		case 0x00DD:
			return("Yacute");

		case 0x00E0:
			return("agrave");

		case 0x00E1:
			return("aacute");

		case 0x00E2:
			return("acirc");

		case 0x00E3:
			return("atilde");

		case 0x00E4:
			return("acirc");

		case 0x00E5:
			return("aring");

		case 0x00E7:
			return("ccedil");

		case 0x00E8:
			return("egrave");

		case 0x00E9:
			return("eacute");

		case 0x00EA:
			return("ecirc");

		case 0x00EB:
			return("euml");

		case 0x00EC:
			return("igrave");

		case 0x00ED:
			return("iacute");

		case 0x00EE:
			return("icirc");

		case 0x00EF:
			return("iuml");

		case 0x00F1:
			return("ntilde");

		case 0x00F2:
			return("ograve");

		case 0x00F3:
			return("oacute");

		case 0x00F4:
			return("ocirc");

		case 0x00F5:
			return("otilde");

		case 0x00F6:
			return("ouml");

		case 0x00F8:
			return("oslash");

		case 0x00F9:
			return("ugrave");

		case 0x00FA:
			return("uacute");

		case 0x00FB:
			return("ucirc");

		case 0x00FC:
			return("uuml");

		case 0x00FD:
			return("Yacute");

		case 0x0178:
			return("Yuml");

		case 0x00FF:
			return("yuml");
		}
		// A character with no case in the switch is returned unchanged as a one-character string.
		return("" + c); // any other character is kept as is
	}

	/**
	 * Get the full name of the enabled rule whose sanitized name occurs in a TLA output id.
	 * @param out the output
	 * @return the full name of the rule, or null if none matches
	 */
	public String getRuleNameFromOutputResultId( String out)
	{
		if( lMacrosRulesNames != null)
		{
			// check the names in descending key order
			TreeMap tm = new TreeMap( lMacrosRulesNames);

			// Keys are scanned from highest to lowest and the first match returns. Since a match
			// is a substring test on the sanitised rule name, a longer name sorts after its own
			// prefix and so is tested before the shorter name.
			for( Iterator it = tm.descendingKeySet().iterator(); it.hasNext();)
			{
				String key = (String) it.next();
				TLAMacroRuleData md = (TLAMacroRuleData) lMacrosRulesNames.get(key);
				if( ( md.isRule() || md.isTypeReassignmentRule()) && md.isEnabled())
				{
					// The rule name goes through sanitizeName because output ids hold the
					// sanitised form, not the display name.
					if( out.indexOf( EditTLAPatterns.sanitizeName( md.getName())) != -1)
						return key;
				}
			}
		}
		return null;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
	}

	/**
	 * A listener class on the patterns combo box.
	 */
	@Copyright(
	"\r\n" + 
	"\r\n" + 
	"Licensed Materials - Property of IBM\r\n" + 
	"\r\n" + 
	"IBM SPSS Products: Text Analytics\r\n" + 
	"\r\n" + 
	"(C) Copyright IBM Corp. 2003, 2011\r\n" + 
	"\r\n" + 
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
	"Schedule Contract with IBM Corp.\r\n" + 
	"\r\n" + 
	"")
	private class PatternsActionListener implements ActionListener
	{
		public void actionPerformed( ActionEvent e)
		{
			// The tree selection listener is detached while the library switches, so the reload
			// does not fire valueChanged, which would save the editor panel and record history
			// against the old tree.
			tlaList.removeTreeSelectionListener( EditTLAPatterns.this);
			// The text is rebuilt from the tree before save(false) compares it with
			// initialTlaContent, so tree edits not yet serialised are still written to the old
			// library.
			saveTlaContentFromTree();
			save(false);
			// The choice is stored in the project before loading, so the next populateComboBoxes
			// call selects this library again.
			mainTextMiningPanel.getProject().setPatternForExtraction( (String) libraries.getSelectedItem());
			// The history is replaced here too, so back/forward never points into the previous
			// library's names.
			loadTLAContentFromLibrary();
			tlaList.addTreeSelectionListener( EditTLAPatterns.this);
		}
	}

	@Copyright(
	"\r\n" + 
	"\r\n" + 
	"Licensed Materials - Property of IBM\r\n" + 
	"\r\n" + 
	"IBM SPSS Products: Text Analytics\r\n" + 
	"\r\n" + 
	"(C) Copyright IBM Corp. 2003, 2011\r\n" + 
	"\r\n" + 
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
	"Schedule Contract with IBM Corp.\r\n" + 
	"\r\n" + 
	"")
	private class EditTLAHistory
	{
		Vector<String> list = new Vector<String>();
		JButton backButton = null, forwardButton = null;
		int index = -1;

		public EditTLAHistory()
		{
		}

		public void setBackForwardButton( JButton backButton, JButton forwardButton)
		{
			this.backButton = backButton;
			backButton.setEnabled( false);
			this.forwardButton = forwardButton;
			forwardButton.setEnabled( false);
		}

		private void updateButtonsStatus()
		{
			backButton.setEnabled( index > 0);
			// Forward is possible only while there are entries past the cursor. index -1 means
			// nothing is selected.
			forwardButton.setEnabled( index == -1 ? false : index + 1 < list.size());
		}

		public void add( String fullName)
		{
			// Selecting the item already at the cursor again, ignoring case, adds nothing.
			if( index != -1 && list.elementAt( index).compareToIgnoreCase( fullName) == 0)
				return;
			// A new entry after going back drops the forward part of the list, as in browser
			// history.
			if( index != -1 && index + 1 < list.size())
				list.setSize( index + 1);
			list.add( fullName);

			index++;
			updateButtonsStatus();
		}

		public void rename( String oldFullName, String newFullName)
		{
			for( int i = 0; i < list.size(); i++)
				if( list.elementAt( i).compareToIgnoreCase( oldFullName) == 0)
					list.setElementAt( newFullName, i);
			updateButtonsStatus();
		}

		public void delete( String fullName)
		{
			int i;
			do
			{
				i = 0;
				while( i < list.size())
				{
					if( list.elementAt( i).compareToIgnoreCase( fullName) != 0)
					{
						i++;
						continue;
					}
					// The cursor moves left when an entry before it is removed, so it stays on the
					// same name.
					if( i < index)
						--index;
					list.removeElementAt( i);
					break;
				}
			}
			while( i != list.size());
			updateButtonsStatus();
		}

		public void back()
		{
			// Back is enabled only when index > 0, so index does not reach -1 from a button press.
			index--;
			if( index != -1)
				selectMacroRule( list.elementAt( index), true);
			updateButtonsStatus();
		}

		public void forward()
		{
			index++;
			selectMacroRule( list.elementAt( index), true);
			updateButtonsStatus();
		}
	}

	/**
	 * Reacts to a fired BuilderChangedEvent.
	 * @param event
	 */
	@Override
	public void builderChangedEventOccurred(BuilderChangedEvent event)
	{
		// any builder change requires a new AQL compilation
		System.out.println( event.toString());
		// Any builder change, including this panel's own save event, marks AQL compilation as
		// needed again.
		aqlCompilationRequired = true;
	}

	public boolean getAQLCompilationRequired() {
		return aqlCompilationRequired;
	}

	public void setAQLCompilationRequired(boolean aqlCompilationRequired) {
		this.aqlCompilationRequired = aqlCompilationRequired;
	}

	// Help functionality
	@Override
	public String getHelpInfo(Point p)
	{
		return (HelpUtils.getHelpString("textmining/tmwb/editor_tla.htm"));
	}

}
