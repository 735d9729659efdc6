/*
 * Builds the editor's main Swing menu bar and sends each menu command to the shared
 * MainTextMiningPanel, which holds the project, the library tree, the term, exclude, pattern,
 * substitution and suffix tables, and the tabbed pane. The constructor stores that panel before
 * building any menu, because building already asks the panel for its language and flags. Commands
 * that depend on context read the selected tab index (0 library resources, 1 advanced resources, 2
 * TLA patterns) and, on tab 0, the component that last had focus, then call the matching tree,
 * table, dialog or TLA text area. In the other direction, the panel calls setMenu,
 * initToolAndMenuBar and the small setters to enable, disable, show or hide items as focus and tab
 * change, and most of these updates are repeated on the toolbar. Several items exist or show only
 * for the "jp" language, and switchLanguages rearranges them after construction.
 */
package com.qualara.tmwb.dictionary.editor.gui.menus;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.db2lm.LMInputGenerator;
import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.dataClasses.LibraryNodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.SuperSecretAccess;
import com.qualara.tmwb.dictionary.editor.gui.components.InflectionActionListener;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableBean;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableExcludeBean;
import com.qualara.tmwb.dictionary.editor.gui.components.JTablePatternBean;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableSubstitutionBean;
import com.qualara.tmwb.dictionary.editor.gui.components.JTreeBean;
import com.qualara.tmwb.dictionary.editor.gui.components.MatchActionListener;
import com.qualara.tmwb.dictionary.editor.gui.components.SuffixTable;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.BuilderOptionsDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditAdvancedProjectResources;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditForcedTermDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAPatterns;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.MoreMenuItemsDlg;
import com.qualara.tmwb.dictionary.editor.gui.events.BuilderChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.importExport.ExportManager;
import com.qualara.tmwb.dictionary.editor.gui.tlaEditor.TLAMacroRuleData;
import com.qualara.tmwb.dictionary.editor.importExport.ImportExportFactory;
import com.qualara.tmwb.dictionary.editor.tableModels.ExcludeTableModel;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;
import com.qualara.tmwb.exceptions.BadPropertiesFileException;
import com.qualara.tmwb.exceptions.ConnectionManagerError;
import com.qualara.tmwb.exceptions.GenerateTypeCodeException;
import com.qualara.tmwb.exceptions.MatchTypeALLException;
import com.qualara.tmwb.exceptions.NoProjectFoundException;
import com.qualara.tmwb.exceptions.NoPropertiesFileException;
import com.qualara.tmwb.exceptions.UnexpectedMatchingType;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.LogFactory;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class MainMenuBar extends JMenuBar {

	/**
	 * Shared panel that every handler goes through. It must be assigned before initComponets runs,
	 * since menu building already reads its font, language, editor-only and application flags, and
	 * its synonym data.
	 */
	protected MainTextMiningPanel mainTextMiningPanel = null;

	//File Menu
	private JMenu file;

		/**
		 * File-related items. Export and the two imports are set up by createResourceSubMenu and
		 * properties by createProjectMenu; setMenu and the per-tab setups only enable or disable
		 * them.
		 */
		private JMenuItem print;
		private JMenuItem export;
		private JMenuItem importOneLMFile;
		private JMenuItem importAllLMFiles;
		private JMenuItem properties;
		private JMenuItem exit;	

	//Edit Menu
	private JMenu edit;

		/**
		 * Edit items that setMenu, the per-table helpers and the per-tab setups enable or disable
		 * as focus and the selected tab change.
		 */
		private JMenuItem undo;
		private JMenuItem redo;
		private JMenuItem selectAll;
		private JMenuItem cut;
		private JMenuItem copy;
		private JMenuItem paste;
		private JMenuItem delete;
		private JMenuItem find;
		private JMenuItem replace;
		private JMenuItem editLibraryProperties;
		private JMenuItem editTypeProperties;
		private JMenuItem moveDown;
		private JMenuItem moveUp;
		/**
		 * Its label is switched between the enable and disable texts so that it always offers the
		 * opposite of the selected row's or node's current state.
		 */
		private JMenuItem toggleCheckBox;

		/**
		 * Enabled only from the exclude table, depending on what the selected row holds.
		 */
		private JMenuItem useAsTerm;
		private JMenuItem useAsType;
		
		/**
		 * changeType starts empty and is cleared and refilled with the project's current types by
		 * createTypeMenu whenever the term table takes focus in a mode other than -1.
		 */
		private JMenu changeMatch, changeInflection, changeType;
		/**
		 * Filled by the panel's createSynonymSubMenu; reCreateSynonymMenu empties and refills it,
		 * and setMenuForJTableBean enables it only when it holds at least one item.
		 */
		private JMenu addToSyn;
		
		private JMenuItem addToExclude;
		private JMenuItem options;


	/** The view menu. */
	private JMenu view;

		/** The panes. */
		private JMenu panes;

		/**
		 * View check boxes whose state mirrors whether the matching pane is shown; the panel can
		 * set them without firing their listeners through the changeState methods.
		 */
		private JCheckBoxMenuItem types;
		private JCheckBoxMenuItem libraryTree;
		private JCheckBoxMenuItem excluded;
		/**
		 * Replaces panes in the View menu while the TLA pattern tab is selected; the two are never
		 * visible together after a tab setup.
		 */
		private JMenu TLApanes;
	
		private JCheckBoxMenuItem ruleTree;
		private JCheckBoxMenuItem ruleDefinition;
		private JCheckBoxMenuItem simulation;
		/**
		 * compileView, and compile further down, are created only when the language is "jp" and
		 * stay null otherwise, which is why switchLanguages tests them before use.
		 */
		private JCheckBoxMenuItem compileView;

		private JCheckBoxMenuItem substitutions;

		/** The view library menu. */
		private JMenu viewLibrary;

		/** The statusbar. */
		private JCheckBoxMenuItem statusbar;
	
		/** The find bar. */
		private JCheckBoxMenuItem findBar;

	/**
	 * Tools menu holding the new type, term and synonym items, the rule items that show only on
	 * the TLA tab, forced terms, simulation and, for the application, options.
	 */
	private JMenu tools;

		private JMenuItem newType;
		private JMenuItem newTerms;
		private JMenuItem newSynonym;

		/**
		 * Its selection is read by getHighlightMode and getBooleanHighlight and written by
		 * setHighlightMode.
		 */
		private JCheckBoxMenuItem highlightMode;

		/** The edit forced terms. */
		private JMenuItem editForcedTerms;
		
	//View Menu
	/** The sort exclude by menu. */
	private JMenu sortExclude;
	/**
	 * Sort submenus; every item in them sorts one table on a fixed column index.
	 */
	private JMenu sortTermList;
	private JMenu sortSynonyms;
	private JMenu sortSuffixes;
		
		/**
		 * sortLibrary, sortLibrary1 and sortLibrary3 sort the term, exclude and substitution
		 * tables by library.
		 */
		private JMenuItem sortLibrary;
		private JMenuItem sortLibrary1;
		private JMenuItem sortLibrary2;
		private JMenuItem sortLibrary3;

		private JMenuItem sortMatch; 
		private JMenuItem compile;

		/** The sort suffix lib. */

		private JMenuItem sortSuffixLib;

		/** The sort target. */
	
		private JMenuItem sortTarget;

		private JMenuItem sortTerm;
		private JMenuItem sortTerm1;

		/** The sort type. */
		private JMenuItem sortType;
		private JMenuItem sortType1;
		private JMenuItem sortKana;	
		private JMenuItem sortEmotionType;

		/**
		 * manageLibraries is assigned by createTemplatesSubMenu or createLibrarySubMenu, not by
		 * initComponets, and the per-tab setups enable or disable whichever instance was assigned
		 * last.
		 */
		private JMenuItem manageProjects;	
		private JMenuItem manageLibraries;
		
	
		/**
		 * Recent projects submenu, emptied and refilled by updateRecentProjectMenu.
		 */
		private JMenu recent;
	
		/**
		 * Loaded once at the start of initComponets and given to items that have no image of their
		 * own; it is null when the image resource is missing, and those items then show no icon.
		 */
		private ImageIcon blank;

	/**
	 * These four library items are created by createTemplatesSubMenu and created again by
	 * createLibrarySubMenu, so the enable and disable calls in the tab setups act on whichever
	 * instances were assigned last.
	 */
	private JMenuItem updateLibrary;
	private JMenuItem publishLibrary;
	private JMenuItem newLibrary;
	private JMenuItem addLibrary;

	/**
	 * The library button group.
	 */
	private ButtonGroup libraryButtonGroup;
	
	//extension points
	private JMenuItem newRule;
	/**
	 * The rule creation items are made visible only by setMenusForTLA; the setups for tabs 0 and 1
	 * hide them again.
	 */
	private JMenuItem newRuleSet;
	private JMenuItem newTypeReassignmentRule;
	private JMenuItem newMacro;
	private JMenuItem runSimulation;
	
	/**
	 * The panel is stored before initComponets runs because building the menus already needs it;
	 * the font is also set on the bar itself.
	 */
	public MainMenuBar(MainTextMiningPanel mainTextMiningPanel)
	{
		super();
		libraryButtonGroup = new ButtonGroup();
		this.mainTextMiningPanel = mainTextMiningPanel;
		this.setFont(mainTextMiningPanel.getMainFont());
		initComponets();
	}//MainMenuBar
	
	
	/**
	 * Creates the shared items first, then builds the File, Edit, View, Resources and Tools menus
	 * in that order, which is their left-to-right order on the bar. Language "jp" changes the
	 * result in several places: the compile items exist only for it, the match and suffix sorts
	 * are left out for it, and the Kana, sentiment and synonym type sorts are added only for it.
	 */
	public void initComponets(){
	
		blank = getBlank();
		
		print = new JMenuItem();
		importOneLMFile = new JMenuItem();
		importAllLMFiles = new JMenuItem();
		export = new JMenuItem();
		properties = new JMenuItem();
		recent = new JMenu();
		exit = new JMenuItem();
	
		edit = new JMenu();
		undo = new JMenuItem();
		redo = new JMenuItem();
		selectAll = new JMenuItem();
		cut = new JMenuItem();
		copy = new JMenuItem();
		paste = new JMenuItem();
		delete = new JMenuItem();
		find = new JMenuItem();
		replace = new JMenuItem();
		editLibraryProperties = new JMenuItem();
		editTypeProperties = new JMenuItem();
		moveUp = new JMenuItem();
		moveDown = new JMenuItem();
		toggleCheckBox = new JMenuItem();
		useAsType = new JMenuItem();
		useAsTerm = new JMenuItem();
		addToExclude = new JMenuItem();
		
		options = new JMenuItem();
	
		view = new JMenu();
		panes = new JMenu();
		TLApanes = new JMenu();
		types = new JCheckBoxMenuItem();
		libraryTree = new JCheckBoxMenuItem();
		statusbar = new JCheckBoxMenuItem();
		findBar = new JCheckBoxMenuItem();
		excluded = new JCheckBoxMenuItem();
		if ( mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp") ) {
			compileView  = new JCheckBoxMenuItem();
		}
		substitutions = new JCheckBoxMenuItem();
	
		viewLibrary = new JMenu();
	
		tools = new JMenu();
		newType = new JMenuItem();
		newTerms = new JMenuItem();
		newSynonym = new JMenuItem();
		manageProjects = new JMenuItem();
		highlightMode = new JCheckBoxMenuItem();
			
		editForcedTerms = new JMenuItem();
	
		sortTermList = new JMenu();
		sortTerm = new JMenuItem();
	
		sortMatch = new JMenuItem();
		sortType = new JMenuItem();
		sortLibrary = new JMenuItem();
	
		sortExclude = new JMenu();
		sortTerm1 = new JMenuItem();
		sortLibrary1 = new JMenuItem();
		sortKana = new JMenuItem();
		sortEmotionType = new JMenuItem();
	
	
		sortType1 = new JMenuItem();
		sortLibrary2 = new JMenuItem();
	
		sortSynonyms = new JMenu();
		sortTarget = new JMenuItem();
	
		sortLibrary3 = new JMenuItem();
		sortSuffixes = new JMenu();
		sortSuffixLib = new JMenuItem();
		
		if ( mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp") ) {
			compile = new JMenuItem();
		}
		
		// createFileMenu returns a new menu each call; only this line stores it in the file field.
		file = createFileMenu();		
		this.add(file);
		
		//edit menu
		JMenuItem mi = null;
		
		edit.setMnemonic('E');
		edit.setText(Translator.translate("edit"));

			// KeyStroke.getKeyStroke(char, int) widens the char to an int key code, so 'Z' with
			// CTRL_MASK means Ctrl+Z and the key runs the same tab-aware handler as clicking the
			// item.
			undo.setAccelerator(KeyStroke.getKeyStroke('Z', InputEvent.CTRL_MASK));
			undo.setMnemonic('U');
			undo.setText(Translator.translate("undo"));
			// Each icon is optional: when the image resource is missing the item simply has no
			// icon and construction goes on.
			URL undoImageURL = TheIcons.getResource("images/undo.gif");
			if (undoImageURL != null) {
				ImageIcon undoIcon = new ImageIcon(undoImageURL);
		
				undo.setIcon(undoIcon);
		
			}
		
			edit.add(undo);
			undo.addActionListener(new ActionListener() {
		
				public void actionPerformed(ActionEvent evt) {
					doUndo();
		
				}
		
			});
			redo.setAccelerator(KeyStroke.getKeyStroke('Y', InputEvent.CTRL_MASK));
			redo.setMnemonic('R');
			redo.setText(Translator.translate("l22"));
		
			URL redoImageURL = TheIcons.getResource("images/redo.gif");
			if (redoImageURL != null) {
				ImageIcon redoIcon = new ImageIcon(redoImageURL);
		
				redo.setIcon(redoIcon);
		
			}
		
			edit.add(redo);
			redo.addActionListener(new ActionListener() {
		
				public void actionPerformed(ActionEvent evt) {
					doRedo();
		
				}
		
			});
			
			edit.add(new JSeparator());
		
			cut.setAccelerator(KeyStroke.getKeyStroke('X', InputEvent.CTRL_MASK));
			cut.setMnemonic('T');
			cut.setText(Translator.translate("cut"));
		
			URL cutImageURL = TheIcons.getResource("images/cut.gif");
			if (cutImageURL != null) {
				ImageIcon cutIcon = new ImageIcon(cutImageURL);
		
				cut.setIcon(cutIcon);
		
			}
		
			cut.addActionListener(new ActionListener() {
		
				public void actionPerformed(ActionEvent evt) {
					doCut();
		
				}
		
			});
			edit.add(cut);
		
			copy.setAccelerator(KeyStroke.getKeyStroke('C', InputEvent.CTRL_MASK));
			copy.setMnemonic('y');
			copy.setText(Translator.translate("copy"));
		
			URL copyImageURL = TheIcons.getResource("images/copy.gif");
			if (copyImageURL != null) {
				ImageIcon copyIcon = new ImageIcon(copyImageURL);
		
				copy.setIcon(copyIcon);
		
			}
		
			copy.addActionListener(new ActionListener() {
		
				public void actionPerformed(ActionEvent evt) {
					doCopy();
		
				}
		
			});
			edit.add(copy);
		
			paste.setAccelerator(KeyStroke.getKeyStroke('V', InputEvent.CTRL_MASK));
			paste.setMnemonic('P');
			paste.setText(Translator.translate("paste"));
		
			URL pasteImageURL = TheIcons.getResource("images/paste.gif");
			if (pasteImageURL != null) {
				ImageIcon pasteIcon = new ImageIcon(pasteImageURL);
		
				paste.setIcon(pasteIcon);
		
			}
		
			paste.addActionListener(new ActionListener() {
		
				public void actionPerformed(ActionEvent evt) {
					doPaste();
		
				}
		
			});
			edit.add(paste);
		
			delete.setAccelerator(KeyStroke.getKeyStroke('\u007f', 0));
			delete.setMnemonic('D');
			delete.setText(Translator.translate("delete"));
		
			URL deleteImageURL = TheIcons.getResource("images/deleterow.gif");
			if (deleteImageURL != null) {
				ImageIcon deleteIcon = new ImageIcon(deleteImageURL);
		
				delete.setIcon(deleteIcon);
		
			}
		
			delete.addActionListener(new ActionListener() {
		
				public void actionPerformed(ActionEvent evt) {
					doDelete();
		
				}
		
			});
			edit.add(delete);
		
			edit.add(new JSeparator());
		
			selectAll.setAccelerator(KeyStroke.getKeyStroke('A', InputEvent.CTRL_MASK));
			selectAll.setMnemonic('A');
			selectAll.setText(Translator.translate("selectAll"));
			// selectAll and replace get the blank icon because no image is loaded for them.
			selectAll.setIcon(blank);
		
			selectAll.addActionListener(new ActionListener() {
		
			public void actionPerformed(ActionEvent evt) {
				doSelectAll();
			}
		
			});
			edit.add(selectAll);
		
			edit.add(new JSeparator());
		
			find.setAccelerator(KeyStroke.getKeyStroke('F', InputEvent.CTRL_MASK));
			find.setMnemonic('F');
			find.setText(Translator.translate("find"));
		
			URL findImageURL = TheIcons.getResource("images/search.gif");
			if (findImageURL != null) {
				ImageIcon findIcon = new ImageIcon(findImageURL);
		
				find.setIcon(findIcon);
		
			}
		
			find.addActionListener(new ActionListener() {
		
				public void actionPerformed(ActionEvent evt) {
					findActionPerformed();
				}
		
			});
			edit.add(find);
		
			replace.setAccelerator(KeyStroke.getKeyStroke('L', InputEvent.CTRL_MASK));
			replace.setMnemonic('l');
			replace.setText(Translator.translate("EditToolBar.Replace"));
			replace.setIcon(blank);
		
			replace.addActionListener(new ActionListener() {
		
				public void actionPerformed(ActionEvent evt) {
					doReplace();
				}
		
			});
			edit.add(replace);
		
			edit.add(new JSeparator());
	
			moveUp.setMnemonic('M');
			moveUp.setText(Translator.translate("moveUp"));

			URL moveUpImageURL = TheIcons.getResource("images/itemup.gif");
			if (moveUpImageURL != null) {
				ImageIcon moveUpIcon = new ImageIcon(moveUpImageURL);
		
				moveUp.setIcon(moveUpIcon);
		
			}
		
			// The move listeners decide at click time whether to move a library, a type or a
			// pattern row, from the last focused component and the tree selection.
			moveUp.addActionListener(new MoveUpActionListener());
			edit.add(moveUp);
	
			moveDown.setMnemonic('V');
			moveDown.setText(Translator.translate("moveDown"));
		
			URL moveDownImageURL = TheIcons.getResource("images/itemdown.gif");
			if (moveDownImageURL != null) {
				ImageIcon moveDownIcon = new ImageIcon(moveDownImageURL);
		
				moveDown.setIcon(moveDownIcon);
		
			}
		
			moveDown.addActionListener(new MoveDownActionListener());
			edit.add(moveDown);
		
			edit.add(new JSeparator());
		
			// The match and inflection submenus are created only for languages other than "jp".
			// For "jp", changeMatch and changeInflection stay null, so every later use of them
			// checks them for null.
			if ( !mainTextMiningPanel.getLanguage().equals("jp") ) {
				// The match and inflection submenus are built together, so later code that checks
				// changeMatch for null can rely on changeInflection having been built too.
				addChangeMatch();
				addChangeInflection();
			}
			// The type submenu is added empty here; createTypeMenu fills it later from the
			// project's types.
			addChangeType();
			edit.add(new JSeparator());
			// addToSynonym asks the panel to fill the submenu at once, so the panel's synonym data
			// has to be usable when the menu bar is constructed.
			addToSynonym();
	
			addToExclude.setMnemonic('X');
			addToExclude.setText(Translator.translate("addToExclude"));
			addToExclude.setIcon(blank);
		
			addToExclude.addActionListener(new ActionListener() {
		
				public void actionPerformed(ActionEvent evt) {
					// Always acts on the term table, whatever component last had focus; setMenu
					// keeps the item disabled except when the term table is the focus.
					mainTextMiningPanel.getDictDetailTable().addTermDataToExcludeTable();
				}
		
			});
			edit.add(addToExclude);
			edit.add(new JSeparator());
		
			editLibraryProperties.setText(Translator.translate("libraryProperties"));
			editLibraryProperties.setIcon(blank);
		
			// Both property items share one listener class that inspects the tree selection when
			// clicked, so the dialog opened depends on the selected node's level, not on which
			// item was clicked.
			editLibraryProperties.addActionListener(new  EditPropertiesActionListener());
			edit.add(editLibraryProperties);
	
			editTypeProperties.setText(Translator.translate("typeProperties"));
			editTypeProperties.setIcon(blank);
		
			editTypeProperties.addActionListener(new EditPropertiesActionListener());
			edit.add(editTypeProperties);
		
			this.add(edit);
		
		
		//view menu
		view.setMnemonic('V');
		view.setText(Translator.translate("view"));
	
		panes.setText(Translator.translate("panes")); 
		panes.setMnemonic('P');
		
		// TLApanes uses the same label and mnemonic as panes; only one of the two is visible after
		// any tab setup, so the mnemonic does not clash.
		TLApanes.setText(Translator.translate("panes"));
		TLApanes.setMnemonic('P');
		ruleTree = new JCheckBoxMenuItem(Translator.translate("ruleTree"));
		ruleTree.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				soShowRuleTree();
			}
		});
		// The rule pane items start checked; each listener passes the new checked state to the TLA
		// editor when that editor exists.
		ruleTree.setSelected(true);
		TLApanes.add(ruleTree);
		ruleDefinition = new JCheckBoxMenuItem(Translator.translate("ruleDefinition"));
		ruleDefinition.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				soShowRuleDefinition();
			}
		});
		ruleDefinition.setSelected(true);
		TLApanes.add(ruleDefinition);
		simulation = new JCheckBoxMenuItem(Translator.translate("simulation"));
		simulation.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				soShowSimulation();
			}
		});
		simulation.setSelected(true);
		TLApanes.add(simulation);
	
	
		// Pane check boxes start checked; their listeners read the state after Swing has already
		// toggled it, so each pane follows the new value.
		libraryTree.setMnemonic('L');
		libraryTree.setSelected(true);
		libraryTree.setText(Translator.translate("libraryTree")); 
		libraryTree.addActionListener(new ActionListener() {
	
			public void actionPerformed(ActionEvent evt) {
				libraryTreeActionPerformed();
			}
		});
		panes.add(libraryTree);
	
		types.setMnemonic('T');
		types.setSelected(true);
		types.setText(Translator.translate("termList")); 
		types.addActionListener(new ActionListener() {
	
			public void actionPerformed(ActionEvent evt) {
				typesActionPerformed();
			}
		});
		panes.add(types);
	
		excluded.setMnemonic('E');
		excluded.setSelected(true);
		excluded.setText(Translator.translate("excludeDictionary")); 
		excluded.addActionListener(new ActionListener() {
	
			public void actionPerformed(ActionEvent evt) {
				excludedActionPerformed();
			}
		});
		panes.add(excluded);
	
		substitutions.setMnemonic('S');
		substitutions.setSelected(true);
		substitutions.setText(Translator.translate("substitutionDictionary")); 
		substitutions.addActionListener(new ActionListener() {
	
			public void actionPerformed(ActionEvent evt) {
				substitutionsActionPerformed();
			}
		});
		panes.add(substitutions);
	
		view.add(panes);
		view.add(TLApanes);
		// Hidden until setMenusForTLA swaps it in for panes.
		TLApanes.setVisible(false);
	
		viewLibrary.setMnemonic('L');
		viewLibrary.setText(Translator.translate("libraries")); 
	
		// Left empty here; populateLibraryMenu fills it with an All item and one radio item per
		// project library.
		view.add(viewLibrary);
		view.add(new JSeparator());
	
		sortTermList.setMnemonic('R');
		sortTermList.setText(Translator.translate("sortTermListBy")); 
		sortTermList.setIcon(blank);
	
		sortTerm.setMnemonic('T');
		sortTerm.setText(Translator.translate("term"));
	
		sortTerm.addActionListener(new ActionListener() {
	
			public void actionPerformed(ActionEvent evt) {
				sortTermActionPerformed();
			}
		});
		sortTermList.add(sortTerm);
	
		sortKana.setMnemonic('K');
		sortKana.setText(Translator.translate("Kana")); 
		sortKana.addActionListener(new ActionListener() {
	
			public void actionPerformed(ActionEvent evt) {
				sortKanaActionPerformed();
			}
		});
		// Kana sorting is offered only for "jp" and match sorting only for other languages; both
		// sort the term table on column 2.
		if ( mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp") )
			sortTermList.add(sortKana);
	
		sortMatch.setMnemonic('M');
		sortMatch.setText(Translator.translate("match")); 
	
		sortMatch.addActionListener(new ActionListener() {
	
			public void actionPerformed(ActionEvent evt) {
				sortMatchActionPerformed();
			}
		});
		if ( !mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp") )
			sortTermList.add(sortMatch);
	
	
		sortType.setMnemonic('P');
		sortType.setText(Translator.translate("type")); 
	
		sortType.addActionListener(new ActionListener() {
	
			public void actionPerformed(ActionEvent evt) {
				sortTypeActionPerformed();
			}
	
		});
		sortTermList.add(sortType);
	
		sortEmotionType.setMnemonic('M');
		sortEmotionType.setText(Translator.translate("sentimentType")); 
	
		sortEmotionType.addActionListener(new ActionListener() {
	
			public void actionPerformed(ActionEvent evt) {
				sortEmotionTypeActionPerformed();
			}
	
		});
		if ( mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp") )
			sortTermList.add(sortEmotionType);
		
		sortLibrary.setMnemonic('L');
		sortLibrary.setText(Translator.translate("library")); 
	
		sortLibrary.addActionListener(new ActionListener() {
	
			public void actionPerformed(ActionEvent evt) {
				sortLibraryActionPerformed();
			}
		});
		sortTermList.add(sortLibrary);
		view.add(sortTermList);
	
		sortExclude.setMnemonic('X');
		sortExclude.setText(Translator.translate("sortExcludeBy")); 
		sortExclude.setIcon(blank);
	
		sortTerm1.setMnemonic('T');
		sortTerm1.setText(Translator.translate("term")); 
		sortTerm1.addActionListener(new ActionListener() {
	
			public void actionPerformed(ActionEvent evt) {
				sortTerm1ActionPerformed();
			}
		});
		sortExclude.add(sortTerm1);
	
		sortLibrary1.setMnemonic('L');
		sortLibrary1.setText(Translator.translate("library")); 
		sortLibrary1.addActionListener(new ActionListener() {
	
			public void actionPerformed(ActionEvent evt) {
				sortLibrary1ActionPerformed();
			}
		});
		sortExclude.add(sortLibrary1);
	
		view.add(sortExclude);
	
		// sortType1 belongs to the synonyms sort menu and is added to it only for "jp", where it
		// sorts the substitution table on column 4.
		sortType1.setMnemonic('P');
		sortType1.setText(Translator.translate("type")); 
		sortType1.addActionListener(new ActionListener() {
	
			public void actionPerformed(ActionEvent evt) {
				sortType1ActionPerformed();
			}
		});
		
		sortLibrary2.setMnemonic('L');
		sortLibrary2.setText(Translator.translate("library")); 
		sortLibrary2.addActionListener(new ActionListener() {
	
			public void actionPerformed(ActionEvent evt) {
				sortPatternLibraryActionPerformed();
			}
		});
		
		sortSynonyms.setMnemonic('O');
		sortSynonyms.setText(Translator.translate("sortSynonymsBy")); 
		sortSynonyms.setIcon(blank);
	
		sortTarget.setMnemonic('T');
		sortTarget.setText(Translator.translate("target")); 
		sortTarget.addActionListener(new ActionListener() {
	
			public void actionPerformed(ActionEvent evt) {
				sortTargetActionPerformed();
			}
		});
		sortSynonyms.add(sortTarget);
	
		sortType1.setMnemonic('P');
		sortType1.setText(Translator.translate("type")); 
		sortType1.addActionListener(new ActionListener() {
	
			public void actionPerformed(ActionEvent evt) {
				sortType1ActionPerformed();
			}
		});
		if ( mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp") ) {
			sortSynonyms.add(sortType1);
		}
	
		sortLibrary3.setMnemonic('L');
		sortLibrary3.setText(Translator.translate("library")); 
		sortLibrary3.addActionListener(new ActionListener() {
	
			public void actionPerformed(ActionEvent evt) {
				sortLibrary3ActionPerformed();
			}
		});
		sortSynonyms.add(sortLibrary3);
		view.add(sortSynonyms);
	
		sortSuffixes.setMnemonic('F');
		sortSuffixes.setText(Translator.translate("sortSuffixesBy")); 
		sortSuffixes.setIcon(blank);
	

		sortSuffixLib.setMnemonic('L');
		sortSuffixLib.setText(Translator.translate("library")); 
		sortSuffixLib.addActionListener(new ActionListener() {
	
			public void actionPerformed(ActionEvent evt) {
				sortsortSuffixLibActionPerformed();
			}
		});
		sortSuffixes.add(sortSuffixLib);
	
		// Suffix sorting is left out for "jp"; switchLanguages later hides or shows it.
		if ( ! mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp") ) {
			view.add(sortSuffixes);
		}
		view.add(new JSeparator());
	
		highlightMode.setMnemonic('H');
		highlightMode.setText(Translator.translate("highlightMode")); 
	
		URL imageURLWarn = TheIcons.getResource("images/highlight.gif");
	
	
		if (imageURLWarn != null) {
			ImageIcon iconWarn = new ImageIcon(imageURLWarn);
			highlightMode.setIcon(iconWarn);
		}
	
		highlightMode.addActionListener(new ActionListener() {
	
			public void actionPerformed(ActionEvent evt) {
				mainTextMiningPanel.setHighlightMode(mainTextMiningPanel.getHighlightMode());
	
			}
	
		});
		view.add(highlightMode);
	
		statusbar.setMnemonic('B');
		statusbar.setSelected(true);
		statusbar.setText(Translator.translate("statusbar")); 
		statusbar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				statusbarActionPerformed();
			}
		});
		view.add(statusbar);
	
		findBar.setMnemonic('F');
		// The item is selected and then unselected before it is added, so the find bar entry
		// starts unchecked.
		findBar.setSelected(true);
		findBar.setText(Translator.translate("findBar")); 
		findBar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				findBarActionPerformed();
			}
		});
		findBar.setSelected(false);
		view.add(findBar);
	
		this.add(view);
	
	
		// The Resources menu; the panel's editor-only flag leaves out its switch and make-template
		// items.
		this.add(createTemplatesSubMenu(mainTextMiningPanel.isEditorOnly()));
	
	
		//tools menu
		tools.setMnemonic('T');
		tools.setText(Translator.translate("tools"));
	
		newType.setAccelerator(KeyStroke.getKeyStroke('T',InputEvent.CTRL_MASK));
		newType.setMnemonic('T');
		newType.setText(Translator.translate("DataViewContext_NewType")); 
	
		URL imageURLNewType = TheIcons.getResource("images/newtype.gif");
		// For "jp" New Type is hidden but still added, so switchLanguages and
		// setMenusForLibraryResources can show it again.
		if ( mainTextMiningPanel.getLanguage().equals("jp") ) {
			newType.setVisible(false);  
		}
		if (imageURLNewType != null) {
			ImageIcon iconNewType = new ImageIcon(imageURLNewType);
			newType.setIcon(iconNewType);
		}
	
		newType.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				newTypeActionPerformed();
			}
		});
		tools.add(newType);
	
		newTerms.setAccelerator(KeyStroke.getKeyStroke('R',InputEvent.CTRL_MASK));
		newTerms.setMnemonic('r');
		newTerms.setText(Translator.translate("newTerms_DOT")); 
	
		URL imageURLWarnTerms = TheIcons.getResource("images/term.gif");
	
	
		if (imageURLWarnTerms != null) {
			ImageIcon iconWarnTerms = new ImageIcon(imageURLWarnTerms);
			newTerms.setIcon(iconWarnTerms);
		}
	
		newTerms.addActionListener(new ActionListener() {
	
			public void actionPerformed(ActionEvent evt) {
				newTermsActionPerformed();
			}
		});
		tools.add(newTerms);
	
		newSynonym.setMnemonic('n');
		newSynonym.setText(Translator.translate("newSynonym")); 
	
		URL imageURLSyn = TheIcons.getResource("images/synonym.gif");
	
		if (imageURLSyn != null) {
			ImageIcon iconSyn = new ImageIcon(imageURLSyn);
			newSynonym.setIcon(iconSyn);
		}
	
		newSynonym.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				newSynonymActionPerformed();
			}
		});
		tools.add(newSynonym);
		
		//extension point for new rule APIs
		newRule = new JMenuItem(Translator.translate("newRule")); 
		newRule.setIcon(blank);
		newRule.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				doNewRule();
			}
		});
		tools.add(newRule);
		newRuleSet = new JMenuItem(Translator.translate("newRuleSet")); 
		newRuleSet.setIcon(blank);
		newRuleSet.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				doNewRuleSet();
			}
		});
		tools.add(newRuleSet);
		newTypeReassignmentRule = new JMenuItem(Translator.translate("newTypeReassignmentRule")); 
		newTypeReassignmentRule.setIcon(blank);
		newTypeReassignmentRule.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				doNewTypeReassignmentRule();
			}
		});
		tools.add(newTypeReassignmentRule);
		newMacro = new JMenuItem(Translator.translate("newMacro")); 
		newMacro.setIcon(blank);
		newMacro.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				doNewMacro();
			}
		});
		tools.add(newMacro);
		tools.add(new JSeparator());

		//end extension points
		editForcedTerms.setMnemonic('F');
		editForcedTerms.setText(Translator.translate("editForceTerms")); 		
		editForcedTerms.setIcon(blank);
		tools.add(editForcedTerms);
		editForcedTerms.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				editForcedTermsActionPerformed();
			}
		});

		//extension point for new rule APIs
		runSimulation = new JMenuItem(Translator.translate("runSimulation")); 
		runSimulation.setIcon(blank);
		runSimulation.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				doRunSimulation();
			}
		});
		tools.add(runSimulation);
		//end extension points

		if (SuperSecretAccess.isMakeShippedLibrariesFeature()) {			
			// Present only when the feature check passes. The item publishes six fixed library
			// names as special shipped libraries from the current project; the calls run one after
			// another, so an SQLException on one skips all later ones and is only logged at debug
			// level, with nothing shown to the user.
			JMenuItem makeShipped = new JMenuItem("Create Shipped Libraries");
			tools.add(makeShipped);
			makeShipped.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						mainTextMiningPanel.getDictionaryRepository().publishAsSpecialShippedLibrary(mainTextMiningPanel.getProject(), "Budget Library");
						mainTextMiningPanel.getDictionaryRepository().publishAsSpecialShippedLibrary(mainTextMiningPanel.getProject(), "Core Library");
						mainTextMiningPanel.getDictionaryRepository().publishAsSpecialShippedLibrary(mainTextMiningPanel.getProject(), "CRM Library");
						mainTextMiningPanel.getDictionaryRepository().publishAsSpecialShippedLibrary(mainTextMiningPanel.getProject(), "Genomics Library");
						mainTextMiningPanel.getDictionaryRepository().publishAsSpecialShippedLibrary(mainTextMiningPanel.getProject(), "IT Library");
						mainTextMiningPanel.getDictionaryRepository().publishAsSpecialShippedLibrary(mainTextMiningPanel.getProject(), "Opinions Library");
					} catch (SQLException e1) {
						LogFactory.getLog(getClass()).debug("", e1);
					}
				}
			});
		}
		// Options is added only when the panel runs as the full application.
		if ( mainTextMiningPanel.isApplication() ) {
			options.setMnemonic('O');
			options.setText(Translator.translate("options")); 
			
			options.setIcon(blank);
			options.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					optionsActionPerformed();
				}
			});

			tools.add(options);
		}
		
		this.add(tools);
	}

	/**
	 * Sends redo to the selected tab: the toolbar on tab 0, the advanced resources edit dialog on
	 * tab 1, and the TLA source text area on tab 2, but only while the rule editor shows its
	 * content view. Any other index, such as -1 when no tab is selected, does nothing.
	 */
	public void doRedo( ) {
		switch ( mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getSelectedIndex() ) {
		case 0:
			mainTextMiningPanel.getTextMiningToolBar().processRedo( );
			break;
		case 1:
			mainTextMiningPanel.getEditDialog().doRedo();
			break;
		case 2: 
			if ( mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule().isbTLAContentView() )
				mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule().getTLASourceViewPanel().getTextAreaUtil().doRedo();
			break;
		}
	}
	
	/**
	 * Same dispatch as doRedo, calling the undo side of each target.
	 */
	public void doUndo( ) {
		switch ( mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getSelectedIndex() ) {
		case 0:
			mainTextMiningPanel.getTextMiningToolBar().processUndo( );
			break;
		case 1:
			mainTextMiningPanel.getEditDialog().doUndo();
			break;
		case 2: 
			if ( mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule().isbTLAContentView() )
				mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule().getTLASourceViewPanel().getTextAreaUtil().doUndo();
			break;
		}
	}

	
	/**
	 * Builds a Templates menu with open, save, manage and directory import items. Open, save and
	 * manage first save pending TLA changes so the project state they work on includes them.
	 */
	private JMenu addTemplates(){
		JMenuItem jMenuItem;

		//Templates menu
		JMenu templates = new JMenu(Translator.translate("Templates.Templates"));
		// Opening a template goes through openTemplateActionPerformed, which fires a
		// builder-changed event only when the open goes ahead.
		jMenuItem = new JMenuItem(Translator.translate("Templates.OpenTemplate"));
		jMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				mainTextMiningPanel.getMainTextMiningPanelTabbedPane().saveTLAChanges();
				openTemplateActionPerformed(event);
			}
		});
		templates.add(jMenuItem);

	
		jMenuItem = new JMenuItem(Translator.translate("Templates.SaveTemplate"));
		jMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Marks the project returned by the panel as a template owned by the operating
				// system user, stamps it with the current time and saves it through the project
				// manager's save-as path.
				Project tempProject = mainTextMiningPanel.getProject();
				tempProject.setOwner(System.getProperty("user.name"));
				tempProject.setIsTemplate(true);
				// The time stamp is built from the current Calendar time in milliseconds.
				tempProject.setDateTime(new Timestamp (Calendar.getInstance().getTimeInMillis()));
				mainTextMiningPanel.getMainTextMiningPanelTabbedPane().saveTLAChanges();
				mainTextMiningPanel.getProjectManager().saveProjectAsActionPerformed(tempProject,false);
			}
		});
		templates.add(jMenuItem);

		
		jMenuItem = new JMenuItem(Translator.translate("Templates.ManageTemplate"));
		jMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				mainTextMiningPanel.getMainTextMiningPanelTabbedPane().saveTLAChanges();
				mainTextMiningPanel.getProjectManager().manageProjectsActionPerformed();
			}
		});
		templates.add(jMenuItem);
		
		// The directory import runs without saving TLA changes first.
		jMenuItem = new JMenuItem("Import Directory");
		jMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				importAllActionPerformed();
			}
		});
		templates.add(jMenuItem);
		
		return templates;
	}

	/**
	 *  Generates the lm data and writes it to a file chosen by the user.
	 */
	public void getSPSSML(){
	Object info = null;
		try {
		    // Opens its own ConnectionManager with fixed arguments instead of taking one from the
		    // panel.
		    ConnectionManager con = new ConnectionManager("db", "tmwb_18");
			Project projectData = mainTextMiningPanel.getProject();
	    	LMInputGenerator createLM = new LMInputGenerator(projectData, con, ApplicationConfig.getInstance().getApplicationHome(), "tester",mainTextMiningPanel);
			StringBuffer Savefile = new StringBuffer("");
			// The whole output is generated into the StringBuffer before any file is chosen, so a
			// generation failure shows an error without opening the chooser, and cancelling the
			// chooser discards the generated text.
			createLM.generateLMFilesFromMemory( 1,Savefile,null,true,false,null,null );			

			try{
				String outFileName = "";
			    JFileChooser chooser = new JFileChooser();
			    chooser.setCurrentDirectory(ExportManager.getDefaultDirectory(mainTextMiningPanel));
			    // Only the approve option writes; cancel or a chooser error leaves no file
			    // written.
			    int retval = chooser.showSaveDialog(mainTextMiningPanel.getMainFrame());

			    if(retval == JFileChooser.APPROVE_OPTION){
			
					File outputFile = chooser.getSelectedFile();
					// Remembers the chosen folder so the next import or export chooser starts
					// there.
					mainTextMiningPanel.setLastImportExportDirectory(outputFile.getParent());
					// The file is opened for overwrite, since append is false, and written as
					// UTF-8; println adds a line separator after the buffer's text.
					PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(outputFile,false),"UTF-8"));
		  			out.println(Savefile);
					out.close();
				}
   			} catch ( FileNotFoundException CodeException ){
				// File open and encoding failures are caught by this inner try and reported with
				// the same error dialog as generation failures.
				LogFactory.getLog(getClass()).debug("", CodeException);
				showExportError(CodeException);
			} catch ( UnsupportedEncodingException CodeException ){
				LogFactory.getLog(getClass()).debug("", CodeException);
				showExportError(CodeException);
			}
		} catch (ConnectionManagerError re){
			// Every checked failure from connection setup or generation is logged at debug level
			// and shown in the export error dialog; none is rethrown to the caller.
			LogFactory.getLog(getClass()).debug("", re);
			showExportError(re);
		} catch (SQLException e2){
			LogFactory.getLog(getClass()).debug("", e2);
			showExportError(e2);
		} catch (BadPropertiesFileException e3){
			LogFactory.getLog(getClass()).debug("", e3);
			showExportError(e3);
		} catch (IOException e4){
			LogFactory.getLog(getClass()).debug("", e4);
			showExportError(e4);
		}catch (NoProjectFoundException e5){
			LogFactory.getLog(getClass()).debug("", e5);
			showExportError(e5);
		}
		catch (NoPropertiesFileException e6){
			LogFactory.getLog(getClass()).debug("", e6);
			showExportError(e6);
		}
		catch (GenerateTypeCodeException e6){
			LogFactory.getLog(getClass()).debug("", e6);
			showExportError(e6);
		}
		catch (UnexpectedMatchingType e7){
			LogFactory.getLog(getClass()).debug("", e7);
			showExportError(e7);
		}
		catch (MatchTypeALLException e8){
			LogFactory.getLog(getClass()).debug("", e8);
			showExportError(e8);
		}
	}

	/**
	 * Shows the exception's toString, so the message includes the exception class name, under the
	 * translated export title, parented on the panel's frame.
	 */
	private void showExportError(Throwable t) {
		JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel), t.toString(),
				Translator.translate("exportDot"), JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Builds a Database submenu with backup and restore. Each shows a wait cursor while the export
	 * manager works, puts the original cursor back on both outcomes and shows a success message
	 * only when the call returns true.
	 */
	private JMenu addDatabaseSubMenu() {

		JMenu database = new JMenu();
		database.setMnemonic('D');
		database.setText(Translator.translate("MainMenu.Database"));
		database.setIcon(blank);
	
		JMenuItem backup = new JMenuItem(Translator.translate("backupDot"));
		backup.setMnemonic('B');
	
		backup.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
	
			Cursor orgCursor;
	
			// The current cursor is saved so that the exact earlier cursor, not a default, is
			// restored afterwards.
			orgCursor = mainTextMiningPanel.getCursor();
			mainTextMiningPanel.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	
			if(ExportManager.backUpDataBase(mainTextMiningPanel)){
				// The cursor is restored before the message dialog opens, so the dialog does not
				// appear under the wait cursor.
				mainTextMiningPanel.setCursor(orgCursor);
				JOptionPane.showMessageDialog(
					Utils.getFrame(mainTextMiningPanel),Translator.translate("Export.DatabaseBackupSuccessfull"),
							Translator.translate("Export.BackupDatabase"),JOptionPane.INFORMATION_MESSAGE);
						} else {
							mainTextMiningPanel.setCursor(orgCursor);
						}
			}
		});
	
		JMenuItem restore = new JMenuItem(Translator.translate("restoreDot"));
		restore.setMnemonic('R');
		restore.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
	
			Cursor orgCursor;
	
			orgCursor = mainTextMiningPanel.getCursor();
			mainTextMiningPanel.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	
			if(ExportManager.restoreDataBase(mainTextMiningPanel)){
				mainTextMiningPanel.setCursor(orgCursor);
				JOptionPane.showMessageDialog(
						Utils.getFrame(mainTextMiningPanel),Translator.translate("Import.DatabaseRestoreSuccessfull"),
							Translator.translate("Import.ImportDatabase"),JOptionPane.INFORMATION_MESSAGE);
			} else {
					mainTextMiningPanel.setCursor(orgCursor);
			}
		}
		});
		database.add(backup);
		database.add(restore);
	
		return database;
	
	}


	/**
	 * Returns null when the image resource is missing; callers pass the result to setIcon, which
	 * then shows no icon.
	 */
	private ImageIcon getBlank(){
		URL imageURLBlank = TheIcons.getResource("images/blank.gif");
		ImageIcon iconBlank = null;
	
		if (imageURLBlank != null) {
			iconBlank = new ImageIcon(imageURLBlank);
		}
		return iconBlank;
	}
	
	private void newProject() {
		// A new project is created only if the user saves or discards pending changes.
		if (!mainTextMiningPanel.saveChangesOnExitDialog()) {
			mainTextMiningPanel.newProject(false);
		}
	}

	/**
	 * The library sort uses column 4 of the substitution table for "jp" and column 5 for other
	 * languages.
	 */
	private void sortLibrary3ActionPerformed() {
		if ( mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
			mainTextMiningPanel.getSubstitutionTable().sortTable(4);
		}
		else {
			mainTextMiningPanel.getSubstitutionTable().sortTable(5);
		}
	}

	/**
	 * The target sort uses column 2 of the substitution table in every language.
	 */
	private void sortTargetActionPerformed() {
		mainTextMiningPanel.getSubstitutionTable().sortTable(2);
	}

	private void sortsortSuffixLibActionPerformed() {
		mainTextMiningPanel.getSuffixTable().sortTable(2);
	}

	private void sortPatternLibraryActionPerformed() {

	}

	private void sortType1ActionPerformed() {
		mainTextMiningPanel.getSubstitutionTable().sortTable(4);
	}

	/**
	 * Exclude table sorts: library uses column 3 and term, below, uses column 2.
	 */
	private void sortLibrary1ActionPerformed() {
		
		mainTextMiningPanel.getExcludeTable().sortTable(3);
	}

	private void sortTerm1ActionPerformed() {

		mainTextMiningPanel.getExcludeTable().sortTable(2);
	}

	/**
	 * Term table sorts pass fixed column indexes: 0 for term, 2 for match or Kana, 3 for type and
	 * 4 for library or sentiment type.
	 */
	private void sortLibraryActionPerformed() {
		mainTextMiningPanel.getDictDetailTable().sortTable(4);
	}

	private void sortEmotionTypeActionPerformed() {
		mainTextMiningPanel.getDictDetailTable().sortTable(4);
	}

	private void sortTypeActionPerformed() {
		mainTextMiningPanel.getDictDetailTable().sortTable(3);
	}

	private void sortMatchActionPerformed() {
		mainTextMiningPanel.getDictDetailTable().sortTable(2);
	}

	private void sortKanaActionPerformed() {
		mainTextMiningPanel.getDictDetailTable().sortTable(2);
	}

	private void sortTermActionPerformed() {
		mainTextMiningPanel.getDictDetailTable().sortTable(0);
	}
	
	/**
	 * Passes false, while openTemplateActionPerformed passes true for the same panel method, and
	 * no builder-changed event is fired here.
	 */
	public void openActionPerformed(ActionEvent event) {
		mainTextMiningPanel.openActionPerformed(event, false);
	}
	
	/**
	 * Returns false without notifying anyone when the panel's open does not go ahead; otherwise
	 * fires a builder-changed event with code 21 and this menu bar as its source, then returns
	 * true.
	 */
	public boolean openTemplateActionPerformed(ActionEvent event) {
		if (!mainTextMiningPanel.openActionPerformed(event,true))
			return false;
		mainTextMiningPanel.fireBuilderChangedEvent(new BuilderChangedEvent(21, null, this, "new Template"));
		return true;
	}
	/**
	 * getState already holds the toggled value when the action fires, so the term list pane's
	 * visibility follows the click.
	 */
	private void typesActionPerformed() {
		boolean check = types.getState();	
	
	
		mainTextMiningPanel.dictDetailScrollPaneSetVisible(check);

	
	}
	
	private void libraryTreeActionPerformed() {
		boolean check = libraryTree.getState();	
		mainTextMiningPanel.libraryTreePaneSetVisible(check);

	
	}
	
	private void statusbarActionPerformed() {
	
		boolean check = statusbar.getState();	
		mainTextMiningPanel.statusbarSetVisible(check);
	}
	
	/**
	 * Toggles the toolbar's find button and does not read this item's own check state.
	 */
	private void findBarActionPerformed() {

		mainTextMiningPanel.getMenuToolBar().toggleFindButton();
	}
	
	private void substitutionsActionPerformed() {
		boolean check = substitutions.getState();	
		mainTextMiningPanel.substitutionTabbedPaneSetVisible(check);

	
	
	}
	
	private void excludedActionPerformed() {
		boolean check = excluded.getState();	
		mainTextMiningPanel.excludeScrollPaneSetVisible(check);

	
	
	}

	public void saveActionPerformed(ActionEvent event) {
		mainTextMiningPanel.getProjectManager().saveActionPerformed(event);
	}
	
	/**
	 * Saves the project through the main panel.
	 * 
	 * @param outputProject
	 *            the current project or the newly saved as project
	 * @param previousProjectName
	 *            the previous project name
	 * @param checkCompile
	 *            passed on to the main panel
	 * @return the result of the main panel's save
	 */
	public boolean saveProject(Project outputProject, String previousProjectName,boolean checkCompile) throws SQLException {
		return mainTextMiningPanel.saveProject(outputProject,previousProjectName,checkCompile);
	}

	/**
	 * Saves the project through the main panel.
	 * 
	 * @param outputProject
	 *            the current project or the newly saved as project
	 * @param previousProjectName
	 *            the previous project name
	 * @return the result of the main panel's save
	 */
	public boolean saveProject(Project outputProject, String previousProjectName) throws SQLException {
		return mainTextMiningPanel.saveProject(outputProject,previousProjectName);
	}
	
	
	/**
	 * Copies the default library list element by element before the modal dialog opens. With a
	 * return value of 0 the preferences are reloaded and the panel repainted; with any other value
	 * the copy is put back, so the old entries return even if the list object handed out was
	 * changed by the dialog.
	 */
	private void optionsActionPerformed() {
		List defaultLibraries = mainTextMiningPanel.getDefaultLibraries();
	
		List defaultLibrariesSave = new Vector();
		for (int i = 0; i < defaultLibraries.size(); i++) {
			defaultLibrariesSave.add(defaultLibraries.get(i));
		}
	
		// The dialog is created modal, so setVisible blocks until it closes and its return value
		// can be read on the next line.
		BuilderOptionsDialog dlg = new BuilderOptionsDialog( Utils.getFrame(this),true,mainTextMiningPanel );
		dlg.setLocation(Utils.getCenterLocation(dlg, getToolkit().getScreenSize()));
		dlg.setVisible(true);
		if (dlg.getReturnValue() == 0) {
			mainTextMiningPanel.loadPreferences();
			mainTextMiningPanel.repaint();
		} else {
		//restore default libraries list if cancelled
			mainTextMiningPanel.setDefaultLibraries(defaultLibrariesSave);
		}
	
	}
	
	private void editForcedTermsActionPerformed() {
		Frame parentFrame = Utils.getFrame(mainTextMiningPanel);
		Project project = mainTextMiningPanel.getProject();	
		EditForcedTermDialog efd = new EditForcedTermDialog(parentFrame,true,project,null,mainTextMiningPanel);
	
		efd.setLocation(Utils.getCenterLocation(efd, getToolkit().getScreenSize()));
		efd.setVisible(true);
		
		if (efd.getValue() == 0) {

		}
	}

	/**
	 * Define extension points for Rules API.
	 */
	private void doNewRule() {
		// The TLA editor can be absent, in which case each rule command here does nothing.
		EditTLAPatterns edit = mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns();
		if (edit != null) {
			// New rule, new type reassignment rule and new macro differ only in the kind passed to
			// TLAMacroRuleData.
			edit.doCreateMacroRule(new TLAMacroRuleData(null, TLAMacroRuleData.typeMacroRule.rule, null, true));
		}
	}

	private void doNewTypeReassignmentRule() {
		EditTLAPatterns edit = mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns();
		if (edit != null) {
			edit.doCreateMacroRule(new TLAMacroRuleData(null, TLAMacroRuleData.typeMacroRule.typeReassignmentRule, null, true));
		}
	}

	private void doNewRuleSet() {
		EditTLAPatterns edit = mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns();
		if (edit != null) {
			edit.doCreateRuleSet();
		}
	}

	private void doNewMacro() {
		EditTLAPatterns edit = mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns();
		if (edit != null) {
			edit.doCreateMacroRule(new TLAMacroRuleData(null, TLAMacroRuleData.typeMacroRule.macro, null, true));
		}
	}

	private void doRunSimulation() {
		EditTLAPatterns edit = mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns();
		if (edit != null) {
			edit.getSimulationPanel().doRunSimulation();
		}
	}

	/**
	 * Reads the check box after Swing has toggled it, so the rule tree pane is shown or hidden to
	 * match.
	 */
	private void soShowRuleTree() {
		EditTLAPatterns edit = mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns();
		if (edit != null) {
			edit.soShowTreePanel(ruleTree.isSelected());
		}
	}

	private void soShowRuleDefinition() {
		EditTLAPatterns edit = mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns();
		if (edit != null) {
			edit.soShowEditTLAMacroRulePanel(ruleDefinition.isSelected());
		}
	}

	private void soShowSimulation() {
		EditTLAPatterns edit = mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns();
		if (edit != null) {
			edit.soShowSimulationPanel(simulation.isSelected());
		}
	}

	// End extension points

	private void newTypeActionPerformed() {
	// Adds a node through the dictionary tree; the menu item calling this is hidden and disabled
	// for "jp".
	mainTextMiningPanel.getDictTree().addNode();
	}
	
	private void newTermsActionPerformed() {
		// Passes a null event, so the tree's handler must work without one.
		mainTextMiningPanel.getDictTree().newTermsActionPerformed(null);
	}
	
	/**
	 * Switches the synonym tabbed pane to its first tab, then moves focus to the substitution
	 * table's edit row.
	 */
	private void newSynonymActionPerformed() {
		mainTextMiningPanel.getSynonymOptionalTabbedPane().setSelectedIndex(0);
		mainTextMiningPanel.getSubstitutionTable().setGetFocusToEditRow();		
	}

	private void forceTermHereActionPerformed() {
		mainTextMiningPanel.getDictDetailTable().forceTermActionPerformed(null,0);
	}

	/**
	 * Toggle the check box of the selected tree node or table row of the
	 * component that last had the focus.
	 */
	private void toggleCheckBoxActionPerformed() {
		// Only the panel's last focused component counts. For the tree, the node's selected flag
		// is flipped and pushed to all its children; for the exclude, pattern and substitution
		// tables the Boolean in column 1 of the selected row is flipped, and for the suffix table
		// the one in column 0. Each branch then relabels toggleCheckBox to offer the opposite
		// action.
		Component focusComp = mainTextMiningPanel.getLastFocusComponent();
		if (focusComp instanceof JTreeBean) {
			TreePath path = ((JTreeBean)focusComp).getSelectionPath();
		    if (path != null) {
		    	DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
		    	NodeData nodeData = (NodeData) node.getUserObject();
		    	if (nodeData.isSelected()) {
			        nodeData.setSelected(false);
			        ((JTreeBean)focusComp).setCheckBoxForChildren(node,false);
			        toggleCheckBox.setEnabled(true);
			        toggleCheckBox.setText(Translator.translate("enableCheckBox"));
			    } else {
			        nodeData.setSelected(true);
			        ((JTreeBean)focusComp).setCheckBoxForChildren(node,true);
			        toggleCheckBox.setEnabled(true);
			        toggleCheckBox.setText(Translator.translate("disableCheckBox"));
			    }
		    }
		} else {
		     if (focusComp instanceof JTableExcludeBean ) {
		     		int selectedRow = ((JTableExcludeBean)focusComp).getSelectedRow();
		     		// No selected row means there is nothing to toggle, so the method returns
		     		// without changing the label.
		     		if (selectedRow == -1 ) {
		     			return;		    	
		     }
		     // After the flip the same row is reselected at column 2 with toggle and extend both
		     // false, which clears any other selection in the table.
		     if ( ((Boolean)((JTableExcludeBean)focusComp).getValueAt(selectedRow,1)).booleanValue()) {
		         ((JTableExcludeBean)focusComp).setValueAt(new Boolean(false), selectedRow,1);
		         toggleCheckBox.setEnabled(true);
		         toggleCheckBox.setText(Translator.translate("enableCheckBox"));
		     } else {
				((JTableExcludeBean)focusComp).setValueAt(new Boolean(true), selectedRow,1);
		        toggleCheckBox.setEnabled(true);
		        toggleCheckBox.setText(Translator.translate("disableCheckBox"));
		     }
		        
			((JTableExcludeBean)focusComp).changeSelection(selectedRow,2,false,false);

		     	} else {
		     		
		     		if (focusComp instanceof JTablePatternBean ) {
			     		int selectedRow = ((JTablePatternBean)focusComp).getSelectedRow();
			     		if (selectedRow == -1 ) {
			     			return;		    	
			     }
			     if ( ((Boolean)((JTablePatternBean)focusComp).getValueAt(selectedRow,1)).booleanValue()) {
			         ((JTablePatternBean)focusComp).setValueAt(new Boolean(false), selectedRow,1);
			         toggleCheckBox.setEnabled(true);
			         toggleCheckBox.setText(Translator.translate("enableCheckBox"));
			     } else {
					((JTablePatternBean)focusComp).setValueAt(new Boolean(true), selectedRow,1);
			        toggleCheckBox.setEnabled(true);
			        toggleCheckBox.setText(Translator.translate("disableCheckBox"));
			     }
			        
				((JTablePatternBean)focusComp).changeSelection(selectedRow,2,false,false);
	
			     	} else {
			     		
			     		if (focusComp instanceof JTableSubstitutionBean ) {
				     		int selectedRow = ((JTableSubstitutionBean)focusComp).getSelectedRow();
				     		if (selectedRow == -1 ) {
				     			return;		    	
				     }
				     if ( ((Boolean)((JTableSubstitutionBean)focusComp).getValueAt(selectedRow,1)).booleanValue()) {
				         ((JTableSubstitutionBean)focusComp).setValueAt(new Boolean(false), selectedRow,1);
				         toggleCheckBox.setEnabled(true);
				         toggleCheckBox.setText(Translator.translate("enableCheckBox"));
				     } else {
						((JTableSubstitutionBean)focusComp).setValueAt(new Boolean(true), selectedRow,1);
				        toggleCheckBox.setEnabled(true);
				        toggleCheckBox.setText(Translator.translate("disableCheckBox"));
				     }
				        
					((JTableSubstitutionBean)focusComp).changeSelection(selectedRow,2,false,false);
		
				     	} else {
			

			    // The suffix branch reads the suffix table from the panel instead of casting the
			    // focused component, keeps its flag in column 0 and reselects at column 1.
			    if (focusComp instanceof SuffixTable) {
			     int selectedRow = mainTextMiningPanel.getSuffixTable().getSelectedRow();
			     if (selectedRow == -1 ) {
			     	return;		    	
			    }
			    if ( ((Boolean)mainTextMiningPanel.getSuffixTable().getValueAt(selectedRow,0)).booleanValue()) {
			        mainTextMiningPanel.getSuffixTable().setValueAt(Boolean.FALSE, selectedRow,0);
			        toggleCheckBox.setEnabled(true);
			        toggleCheckBox.setText(Translator.translate("enableCheckBox"));
			    } else {
			        mainTextMiningPanel.getSuffixTable().setValueAt(new Boolean(true), selectedRow,0);
			        toggleCheckBox.setEnabled(true);
			        toggleCheckBox.setText(Translator.translate("disableCheckBox"));
			    }
			       
			        mainTextMiningPanel.getSuffixTable().changeSelection(selectedRow,1,false,false);	
			    }
			}  
		}
	}
}
	}

	/**
	 * Toggles a find bar for the selected tab, and index -1 falls through to the tab 0 case. On
	 * tab 0, showing the bar also records the find state, enables the toolbar search button,
	 * copies the current highlight string into the find box and focuses it; hiding only hides the
	 * bar.
	 */
	public void findActionPerformed() {

		switch ( mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getSelectedIndex() ) {
		case -1:
		case 0:
			if ( ! mainTextMiningPanel.getFindToolBar().isVisible() ) {
				mainTextMiningPanel.setFindToolBarVisible(true);
				mainTextMiningPanel.setFindBar(true);
				mainTextMiningPanel.getTextMiningToolBar().enableSearchButton(true);
				mainTextMiningPanel.getFindToolBar().setFindComboBoxText(mainTextMiningPanel.getHighlightString());
				mainTextMiningPanel.getFindToolBar().setFocusToTextField();
			    
			}
			else
				mainTextMiningPanel.setFindToolBarVisible(false);	
			break;
		case 1:
			// Tab 1 shows the edit dialog's find bar when it is hidden and hides it when it is
			// shown.
			boolean isFindToolBarPressed = mainTextMiningPanel.getEditDialog().getFindToolBar().isVisible();
			mainTextMiningPanel.getEditDialog().showFindToolBar(!isFindToolBarPressed);
			break;
		case 2: //TLA find action
			if ( mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule().isbTLAContentView() ) {
				boolean isTLAFindPressed = mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule().getTLASourceViewPanel().getTextAreaUtil().isFindPressed();
				mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule().getTLASourceViewPanel().getTextAreaUtil().showFindToolBar(!isTLAFindPressed);
			}
			break;
		}			
	}

	/**
	 * Creates the 'change match' submenu and adds it to the edit menu.
	 */
	
	public void addChangeMatch() {
		
		// One mnemonic per match entry, read at the same index as defaultMatches, so
		// defaultMatches can have at most ten entries and defaultGenericMatches needs at least as
		// many as defaultMatches.
		char[] mnemonic = {'T','S','E','A','O','N','I','Y','R','U'};
		
		changeMatch = new JMenu(Translator.translate("JTableBeanPopupMenu_ChangeMatch")); 
		changeMatch.setMnemonic('M');
		changeMatch.setIcon(blank);
		
		JMenuItem menuItem;
	
		for (int i= 0; i < MainTextMiningPanel.defaultMatches.length;i++) {	
			menuItem = new JMenuItem(MainTextMiningPanel.defaultMatches[i]);
			// The label shows the displayed match text while the action command carries the
			// generic match value at the same index, which is what MatchActionListener receives.
			menuItem.setActionCommand(MainTextMiningPanel.defaultGenericMatches[i]);
			menuItem.addActionListener(new MatchActionListener(mainTextMiningPanel));
			menuItem.setMnemonic(mnemonic[i]);
			changeMatch.add(menuItem);	
			
		}
		this.add(changeMatch);
		
		edit.add(changeMatch);
	
	}

	/**
	 * Builds check and uncheck items whose action commands are the translated labels themselves,
	 * so InflectionActionListener receives the localized text.
	 */
	public void addChangeInflection() {
		changeInflection = new JMenu(Translator.translate("JTableBeanPopupMenu_ChangeInflect")); 
		changeInflection.setMnemonic('I');
		changeInflection.setIcon(blank);
		
		JMenuItem menuItem;
	
		menuItem = new JMenuItem(Translator.translate("JTableBeanPopupMenu_Check"));
		menuItem.setActionCommand(Translator.translate("JTableBeanPopupMenu_Check")); 
		menuItem.addActionListener(new InflectionActionListener(mainTextMiningPanel));
		menuItem.setMnemonic('C');
		changeInflection.add(menuItem);	
		menuItem = new JMenuItem(Translator.translate("JTableBeanPopupMenu_Uncheck"));
		menuItem.setActionCommand(Translator.translate("JTableBeanPopupMenu_Uncheck")); 
		menuItem.addActionListener(new InflectionActionListener(mainTextMiningPanel));
		changeInflection.add(menuItem);	
		menuItem.setMnemonic('U');
	
		
		edit.add(changeInflection);
	
	}
	
	/**
	 * Created empty; createTypeMenu fills it when the term table takes focus.
	 */
	public void addChangeType() {
		changeType = new JMenu(Translator.translate("JTableBeanPopupMenu_ChangeType")); 
		changeType.setMnemonic('M');
		changeType.setIcon(blank);

		edit.add(changeType);
		
	}
	
	public void addToSynonym() {

		addToSyn = new JMenu(Translator.translate("DataViewContext_AddToSyn")); 
		 
		addToSyn.setMnemonic('S');
		addToSyn.setIcon(blank);
		edit.add(addToSyn);
		mainTextMiningPanel.createSynonymSubMenu(addToSyn);
		
	}
	
	/**
	 * Clears and refills the synonym submenu from the panel's current data; addToSynonym must have
	 * created addToSyn first.
	 */
	public void reCreateSynonymMenu(){
		addToSyn.removeAll();
		mainTextMiningPanel.createSynonymSubMenu(addToSyn);
	}

	/**
	 *	enable cut menu item
	 *	
	 *  @param enabled cut state (enabled/disabled)
	 */	
	public void setCutMenuItem(boolean enabled) {
		// These setters each change one item without the full reset that setMenu performs.
		cut.setEnabled(enabled);
	}
	/**
	 *	enable/disable replace menu item
	 *	
	 *  @param enabled replace state (enabled/disabled)
	 */	
	public void setReplaceMenuItem(boolean enabled) {
		replace.setEnabled(enabled);
	}

	/**
	 *	enable copy menu item
	 *	
	 *  @param enabled copy state (enabled/disabled)
	 */	
	public void setCopyMenuItem(boolean enabled) {
		copy.setEnabled(enabled);
	}
	/**
	 *	enable paste menu item
	 *	
	 *  @param enabled paste state (enabled/disabled)
	 */	
	public void setPasteMenuItem(boolean enabled) {
		paste.setEnabled(enabled);
	}
	/**
	 *	enable delete menu item
	 *	
	 *  @param enabled delete state (enabled/disabled)
	 */	
	public void setDeleteMenuItem(boolean enabled) {
		delete.setEnabled(enabled);
	}
	/**
	 *	set icons and menu items according to conditions
	 *	
	 *  @param comp component to set icons and menu items on
	 *  @param mode which mode to use (load, edit, etc)
	 */	
	public void setMenu(Component comp, int mode) {
		
		// On tab 0 almost every edit item is first disabled, the focused component is recorded on
		// the panel, and one helper re-enables what applies. The first matching instanceof wins,
		// so the order of the tests matters if one bean class extends another; a component of any
		// other type leaves the items disabled. Tab 1 only enables replace and tab 2 changes
		// nothing.
		switch ( mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getSelectedIndex()) {
		case 0:
			print.setEnabled(false);
			export.setEnabled(true);
			importOneLMFile.setEnabled(true);
			importAllLMFiles.setEnabled(true);
			properties.setEnabled(true);
			find.setEnabled(true);
			copy.setEnabled(false);
			cut.setEnabled(false);
			delete.setEnabled(false);
			paste.setEnabled(false);
			replace.setEnabled(false);
			editLibraryProperties.setEnabled(false);
			editTypeProperties.setEnabled(false);
			moveDown.setEnabled(false);
			moveUp.setEnabled(false);
			useAsTerm.setEnabled(false);
			useAsType.setEnabled(false);
			toggleCheckBox.setEnabled(false);
			addToSyn.setEnabled(false);
			addToExclude.setEnabled(false);
			// changeInflection is built in the same step as changeMatch, so testing only
			// changeMatch for null is enough.
			if ( ! mainTextMiningPanel.getLanguage().equals("jp") && changeMatch != null ) {
				changeMatch.setEnabled(false);
				changeInflection.setEnabled(false);
			}
			changeType.setEnabled(false);
			newTerms.setEnabled(true);
			// The panel records the focused component before any helper runs, whatever its type.
			mainTextMiningPanel.setCurrentFocusComponent(comp);

			if (comp instanceof JTreeBean) {
				setEditMenuForJTreeBean(mode);
			} else if (comp instanceof JTableBean) {
				setMenuForJTableBean(mode);
			} else if (comp instanceof JTableExcludeBean) {
				setMenuForExcludeTable(mode,comp);
			} else if (comp instanceof JTablePatternBean) {
				setMenuForPatternTable(mode,comp);
			} else if (comp instanceof JTableSubstitutionBean) {
				setMenuForSynonymTable(mode,comp);
			} else if (comp instanceof SuffixTable) {
				setMenuForSuffixTable(mode,comp);
			} else if (comp instanceof JComboBox) {
				setMenuForFindComboBox(mode);	
			}
			break;
		case 1:
			replace.setEnabled(true);
			break;
		case 2:
			break;
			
		}
		
	}
	
	/**
	 * The find box allows copy, cut and delete but not find; paste follows whether the suffix
	 * table reports clipboard data.
	 */
	private void setMenuForFindComboBox(int mode) {

		copy.setEnabled(true);
		cut.setEnabled(true);
		delete.setEnabled(true);
		find.setEnabled(false);
		if (mainTextMiningPanel.getSuffixTable().isClipBoardData()) {			
			paste.setEnabled(true);
		} else {	
			paste.setEnabled(false);
		}
		mainTextMiningPanel.getMenuToolBar().setIconsForFindComboBox();
		
	}

	/**
	 * Mode -1 only sets paste from the clipboard; mode 1 also sets the toggle label from column 0
	 * of the selected row and enables copy, cut and delete; any other mode enables copy, cut and
	 * delete. The toolbar is then updated with the same mode.
	 */
	private void setMenuForSuffixTable(int mode, Component comp) {
		switch (mode) {
		case -1:		
			if (mainTextMiningPanel.getSuffixTable().isClipBoardData()) {
				paste.setEnabled(true);
			} else {
				paste.setEnabled(false);
			}
			break;
		
		case 1:
			if (mainTextMiningPanel.getSuffixTable().isClipBoardData()) {
				paste.setEnabled(true);
			} else {
				paste.setEnabled(false);
			}
			// Mode 1 reads the selected row directly, so it expects a row to be selected when it
			// is called.
			if ( ((Boolean) ((SuffixTable)comp).getValueAt(((SuffixTable)comp).getSelectedRow(),0)).booleanValue()) {
				toggleCheckBox.setEnabled(true);
				toggleCheckBox.setText(Translator.translate("disableCheckBox"));
			} else {
				toggleCheckBox.setEnabled(true);
				toggleCheckBox.setText(Translator.translate("enableCheckBox"));
			}
			copy.setEnabled(true);
			cut.setEnabled(true);
			delete.setEnabled(true);	
			break;
			default:
			copy.setEnabled(true);
			cut.setEnabled(true);
			delete.setEnabled(true);	
			break;
		}
		mainTextMiningPanel.getMenuToolBar().setIconsForSuffixTable(mode);
	}
	
	/**
	 * Mode 1 decides paste from the clipboard flavor: a tree path is pastable only when the copied
	 * node holds a TypeNodeData, terms and exclude entries always are, anything else is not.
	 * Example: a copied library node gives the TreePath flavor with a LibraryNodeData, so paste is
	 * disabled.
	 */
	private void setMenuForSynonymTable(int mode, Component comp) {
		switch (mode) {
		// Mode -1 can only enable paste, never disable it, so without clipboard data paste keeps
		// the disabled state setMenu gave it.
		case -1:		
			if (mainTextMiningPanel.getSubstitutionTable().isClipBoardData()) {
				paste.setEnabled(true);
			}
	
			break;
		
		case 1:
			String flavor = Utils.getDataFlavor();
			// Utils.getDataFlavor returns the flavor as a plain name that is compared against
			// fixed strings.
			if (flavor.equals("TreePath")) {
				DefaultMutableTreeNode pastedNode = Utils.getDefaultMutableTreeNodeFromTransferable(mainTextMiningPanel);
				if (pastedNode.getUserObject() instanceof TypeNodeData) {
					paste.setEnabled(true);         
				} else {
					paste.setEnabled(false);                       
				}					                   
			} else if (flavor.equals("term")||flavor.equals("Exclude")) {
				paste.setEnabled(true);
			} else {
				paste.setEnabled(false);                       
			                   
			}   
			// Column 1 of the selected row holds the enabled flag that picks the toggle label.
			if ( ((Boolean) ((JTableSubstitutionBean)comp).getValueAt(((JTableSubstitutionBean)comp).getSelectedRow(),1)).booleanValue()) {
				toggleCheckBox.setEnabled(true);
				toggleCheckBox.setText(Translator.translate("disableCheckBox"));
			} else {
				toggleCheckBox.setEnabled(true);
				toggleCheckBox.setText(Translator.translate("enableCheckBox"));
			}
			
			delete.setEnabled(true);
			cut.setEnabled(true);
			copy.setEnabled(true);	
			break;
			default:
			copy.setEnabled(true);
			cut.setEnabled(true);
			delete.setEnabled(true);	
			break;
		}
		mainTextMiningPanel.getMenuToolBar().setIconsForSubstitutionTable(mode);
	}
	
	/**
	 * Unlike the other tables, modes -1 and default pass a fixed value (-1 or 0) to the toolbar,
	 * and only mode 1 checks paste, the toggle label and the move items; mode 1 does not update
	 * the toolbar.
	 */
	private void setMenuForPatternTable(int mode,Component comp){
		switch (mode) {
		case -1:
			mainTextMiningPanel.getMenuToolBar().setIconsForPatternTable(-1);		
			break;		
		case 1:
			String flavor = Utils.getDataFlavor();
			// check if we can paste the item
			if(flavor.equals("TreePath")){
				DefaultMutableTreeNode pastedNode = Utils.getDefaultMutableTreeNodeFromTransferable(mainTextMiningPanel);
				if (pastedNode.getUserObject() instanceof TypeNodeData) {
					paste.setEnabled(true);         
				} else {
					paste.setEnabled(false);                       
				}					                   
			} else if (flavor.equals("term")||flavor.equals("Exclude")) {
				paste.setEnabled(true);
			} else{
				paste.setEnabled(false);                       				
				                   
			}   
			// check if enable checkbox is enabled
			if(((Boolean)((JTablePatternBean)comp).getValueAt(((JTablePatternBean)comp).getSelectedRow(),1)).booleanValue()){
				toggleCheckBox.setEnabled(true);
				toggleCheckBox.setText(Translator.translate("disableCheckBox"));
			}else{
				toggleCheckBox.setEnabled(true);
				toggleCheckBox.setText(Translator.translate("enableCheckBox"));
			}
			// Move rules: up needs a row that is neither first nor last, down needs a row that is
			// not last, and both need more than two rows. Example with 5 rows: row 0 gets down
			// only, row 2 both, row 4 neither; with 2 rows neither is enabled.
			int row = mainTextMiningPanel.getPatternTable().getSelectedRow();
			int totalRows = mainTextMiningPanel.getPatternTable().getRowCount();
			if (row > 0 && row != (totalRows -1) && totalRows > 2)
				moveUp.setEnabled(true);
			else
				moveUp.setEnabled(false);
			if ( row != (totalRows -1) && totalRows > 2 ) {
				moveDown.setEnabled(true);
			} else {
				moveDown.setEnabled(false);
			}
			break;
		default:
			mainTextMiningPanel.getMenuToolBar().setIconsForPatternTable(0);
			copy.setEnabled(true);
			cut.setEnabled(true);
			delete.setEnabled(true);	
		}
	}
	/**
	 *	set icons and menu items according to mode for exclude table
	 *	
	 *  @param int mode 
	 */	
	private void setMenuForExcludeTable(int mode, Component comp) {
		// Mode -1 only ever enables paste, and mode 1 adds copy, cut, delete, the toggle label and
		// the use-as items; paste is never turned off here, so without clipboard data it keeps
		// setMenu's disabled state.
		switch (mode) {
		case -1:		
			if (mainTextMiningPanel.getExcludeTable().isClipBoardData()) {
				paste.setEnabled(true);
			}
	
			break;
		
		case 1:
			copy.setEnabled(true);
			cut.setEnabled(true);
			delete.setEnabled(true);
			if (mainTextMiningPanel.getExcludeTable().isClipBoardData()) {
				paste.setEnabled(true);
			}
			// Column 1 of the selected row holds the enabled flag that picks the toggle label.
			if ( ((Boolean) ((JTableExcludeBean)comp).getValueAt(((JTableExcludeBean)comp).getSelectedRow(),1)).booleanValue()) {
				toggleCheckBox.setEnabled(true);
				toggleCheckBox.setText(Translator.translate("disableCheckBox"));
			} else {
				toggleCheckBox.setEnabled(true);
				toggleCheckBox.setText(Translator.translate("enableCheckBox"));
			}
			
			//set enabled focus stuff
			if ( ((ExcludeTableModel)((JTableExcludeBean)comp).getModel()).getRow( ((JTableExcludeBean)comp).getSelectedRow()).getExclude() instanceof ProjExcludeType) {
				// Use as type and use as term are enabled when the row's exclude entry is a
				// ProjExcludeType, which also selects useAsType, or when the text in column 2
				// names a type according to DBUtils.isType; otherwise both are disabled.
				useAsType.setEnabled(true);
				useAsTerm.setEnabled(true);
				useAsType.setSelected(true);
			} else if ( DBUtils.isType(((String) ((JTableExcludeBean)comp).getValueAt(((JTableExcludeBean)comp).getSelectedRow(),2)),mainTextMiningPanel) != null) {
				useAsTerm.setEnabled(true);
				useAsType.setEnabled(true);
			} else {
				useAsType.setEnabled(false);
				useAsTerm.setEnabled(false);	
			}
			break;
		default:
			copy.setEnabled(true);
			cut.setEnabled(true);
			delete.setEnabled(true);	
			break;
		}
		mainTextMiningPanel.getMenuToolBar().setIconsForExcludeTable(mode);
	}
	
	
	/**
	 *	set icons and menu items according to mode for term table
	 *	
	 *  @param int mode 
	 */	
	private void setMenuForJTableBean(int mode) {
		// Mode -1 enables new terms and, with clipboard data, paste; every other mode enables the
		// term editing items. The toolbar is updated with the same mode in both cases.
		switch (mode) {
		case -1:		
			newTerms.setEnabled(true);
			if (mainTextMiningPanel.getDictDetailTable().isClipBoardData()) {
				paste.setEnabled(true);
			}
			break;
		default:
			// Add to synonym is enabled only when the panel filled the submenu with at least one
			// item.
			if (addToSyn.getItemCount() > 0) {
				addToSyn.setEnabled(true);
			}
			if ( ! mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp") && changeMatch != null ) {
				changeMatch.setEnabled(true);
				changeInflection.setEnabled(true);
			}
			// The type submenu is rebuilt each time so it lists the types present in the project
			// now.
			createTypeMenu();
			changeType.setEnabled(true);
			addToExclude.setEnabled(true);
			copy.setEnabled(true);
			cut.setEnabled(true);
			delete.setEnabled(true);
			newTerms.setEnabled(true);

		if (mainTextMiningPanel.getDictDetailTable().isClipBoardData()) {
			paste.setEnabled(true);
		}
		}
		mainTextMiningPanel.getMenuToolBar().setIconsForTermTable(mode);
	}
	
	/**
	 *	set icons and menu items according to mode for JTree
	 *	
	 *  @param int mode 
	 */	
	private void setEditMenuForJTreeBean(int mode) {
		TreePath path;
		
		// Select all is disabled on tab 0 whenever the tree has focus.
		if ( 0 == mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getSelectedIndex() ) {
			selectAll.setEnabled(false);	
		}
		
		TreePath[] paths = null;
		path = mainTextMiningPanel.getDictTree().getSelectionPath();
		int libCount = -1;
		int typeCount = -1;
		// With no selection the method returns before the toolbar update at its end, leaving the
		// items as setMenu left them.
		if (path == null) {
			return;
		}
		boolean isSpecialLibrary = false;
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
		// Level 0 is the root, level 1 a library node holding LibraryNodeData, and deeper levels
		// type nodes holding TypeNodeData under the library at path index 1.
		int nodeLevel = node.getLevel();		
		// The panel refreshes its forced term buttons before any level is handled, including the
		// root.
		mainTextMiningPanel.setForcedTermButtons( );		
		switch (nodeLevel) {
		case -1:
			break;
		case 0:
			newType.setEnabled(true);
			break;
		case 1:
			// Library positions are measured among the children of the node shown in row 0 of the
			// tree.
			TreePath pathF= mainTextMiningPanel.getDictTree().getPathForRow(0);
			DefaultMutableTreeNode nodeF = (DefaultMutableTreeNode) pathF.getLastPathComponent();
			int siblingCount = ((DefaultMutableTreeNode)pathF.getLastPathComponent()).getChildCount();
			int pos = nodeF.getIndex(node);
			int posMin = node.getParent().getIndex(node);
			cut.setEnabled(true);
			copy.setEnabled(true);
			newType.setEnabled(true);
			editLibraryProperties.setEnabled(true);

			// Delete stays off when the database reports only one library in the project.
			libCount = DBUtils.countLibrarys(mainTextMiningPanel.getProject());
			if (libCount == 1) {
				delete.setEnabled(false);
			} else {
				delete.setEnabled(true);
			}

			// The toggle label always offers the opposite of the node's current selected state.
			if ( ((NodeData) node.getUserObject()).isSelected() ) {
				toggleCheckBox.setEnabled(true);
				toggleCheckBox.setText(Translator.translate("disableCheckBox"));
			} else {
				toggleCheckBox.setEnabled(true);
				toggleCheckBox.setText(Translator.translate("enableCheckBox"));
			}
			isSpecialLibrary = ( (LibraryNodeData) node.getUserObject() ).getLibrary().isSpecialShippedForSTAfS();
			// A special shipped library cannot get new types and cannot be moved; otherwise moves
			// follow its position. Example with 3 libraries: position 0 enables down only,
			// position 2 up only, position 1 both; a single library enables neither.
			if ( isSpecialLibrary ) {
				newType.setEnabled(false);					
				moveUp.setEnabled(false);
				moveDown.setEnabled(false);
			} else if (siblingCount == 1) {
				moveUp.setEnabled(false);
				moveDown.setEnabled(false);	
			} else {
				if (pos < siblingCount - 1) {
					moveDown.setEnabled(true);
				} else {
					moveDown.setEnabled(false);
				}
				if (pos > 0) {
					moveUp.setEnabled(true);
				} else {
					moveUp.setEnabled(false);
				}
			}

			break;
		default:			
			// Path index 1 is the library that owns the selected type.
			DefaultMutableTreeNode parent1 = (DefaultMutableTreeNode) node.getPath()[1];				
			int siblingCount1 = parent1.getChildCount();
			int pos1 = parent1.getIndex(node);
			isSpecialLibrary = ( (LibraryNodeData) parent1.getUserObject() ).getLibrary().isSpecialShippedForSTAfS();
			TypeNodeData tmpType = (TypeNodeData) node.getUserObject();
			
			editTypeProperties.setEnabled(true);
			// Types in a special shipped library keep only type properties and the check box
			// toggle; cut, delete, copy and new terms are not enabled here.
			if ( isSpecialLibrary ) {
				newType.setEnabled(false);				
				moveUp.setEnabled(false);
				moveDown.setEnabled(false);
				if ( ((NodeData) node.getUserObject()).isSelected() ) {
					toggleCheckBox.setEnabled(true);
					toggleCheckBox.setText(Translator.translate("disableCheckBox"));
				} else {
					toggleCheckBox.setEnabled(true);
					toggleCheckBox.setText(Translator.translate("enableCheckBox"));
				}
			} else {
				cut.setEnabled(true);
				DefaultMutableTreeNode parent2 = (DefaultMutableTreeNode) node.getPath()[1];				
				int childCount2 = parent2.getIndex(node);
				// The database type count sets delete and a first setting of the moves. Example:
				// with 4 types, index 3 gives up only and index 0 down only; with one type delete
				// is off.
				typeCount = DBUtils.countTypesInLibrary(tmpType.getType().getLibrary());
				if (typeCount == 1) {
					delete.setEnabled(false);
				} else {
					delete.setEnabled(true);
				}

				if (typeCount > 0 && childCount2 < (typeCount - 1) ) {
					moveDown.setEnabled(true);
				} else {
					moveDown.setEnabled(false);
				}

				if (typeCount > 0 && childCount2 > 0 ) {
					moveUp.setEnabled(true);
				} else {
					moveUp.setEnabled(false);
				}

				copy.setEnabled(true);
				newTerms.setEnabled(true);
				newType.setEnabled(true);

				if ( ((NodeData) node.getUserObject()).isSelected() ) {
					toggleCheckBox.setEnabled(true);
					toggleCheckBox.setText(Translator.translate("disableCheckBox"));
				} else {
					toggleCheckBox.setEnabled(true);
					toggleCheckBox.setText(Translator.translate("enableCheckBox"));
				}
				// set enable/disable for move up / down functions
				if (siblingCount1 > 1) {
					// When the library node has more than one child, the moves are set again from
					// the node's position among those children, overriding the count-based result;
					// with one child the count-based result stays.
					if (pos1 < siblingCount1 - 1) {
						moveDown.setEnabled(true);
					} else {
						moveDown.setEnabled(false);
					}
					if (pos1 > 0) {
						moveUp.setEnabled(true);
					} else {
						moveUp.setEnabled(false);;	
					}
				}	

			}
			// For "jp" new type, delete, cut, paste and copy are turned off for every type node,
			// after all the checks above.
			if ( mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp") ) {
				newType.setEnabled(false);				
				delete.setEnabled(false);
				cut.setEnabled(false);
				paste.setEnabled(false);
				copy.setEnabled(false);
			}
			break;
		}
		// libCount and typeCount stay -1 when the selected level did not count them, and the
		// toolbar receives them as they are.
		mainTextMiningPanel.getMenuToolBar().setIconsForTree(nodeLevel, libCount, typeCount, isSpecialLibrary);
	}

	/**
	 * init the Toolbar, Menubar according to the selected tab. 
	 */
	public void initToolAndMenuBar( ) {
		// The toolbar's buttons are reset after the tab setup in every case, including an index
		// outside 0 to 2.
		switch ( mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getSelectedIndex() ) {
		case 0:
			setMenusForLibraryResources();
			break;			
		case 1:
			setMenusForAdvancedLibraryResources();	
			break;
		case 2:
			setMenusForTLA();
			break;
		}
		mainTextMiningPanel.getTextMiningToolBar().setButtons();
	}
	
	/**
	 * set the Toolbar, Menubar for the library resources tab
	 * 
	 */
	private void setMenusForLibraryResources() {
		// Resets the bar for tab 0: library panes shown, library and sort menus enabled, rule
		// items hidden, and edit items disabled until a component takes focus and setMenu runs.
		panes.setVisible(true);
		TLApanes.setVisible(false);
		
		if ( ! mainTextMiningPanel.getLanguage().equals("jp") ) {
			newType.setVisible(true); 
		}
		newTerms.setVisible(true);
		newSynonym.setVisible(true);
		// The find button follows the panel's stored find state when returning to tab 0.
		mainTextMiningPanel.setFindButton( mainTextMiningPanel.isFindPressed() );
		copy.setEnabled(false);
		cut.setEnabled(false);
		delete.setEnabled(false);
		paste.setEnabled(false);
		properties.setEnabled(false);
		moveDown.setEnabled(false);
		moveUp.setEnabled(false);
		useAsTerm.setEnabled(false);
		useAsType.setEnabled(false);
		addToSyn.setEnabled(false);
		addToExclude.setEnabled(false);
		editLibraryProperties.setEnabled(false);
		panes.setEnabled(true);
		viewLibrary.setEnabled(true);
		sortSynonyms.setEnabled(true);
		sortSuffixes.setEnabled(true);
		sortSynonyms.setEnabled(true);
		sortTermList.setEnabled(true);
		manageLibraries.setEnabled(true);
		updateLibrary.setEnabled(true);
		publishLibrary.setEnabled(true);
		newLibrary.setEnabled(true);
		addLibrary.setEnabled(true);
		if ( ! mainTextMiningPanel.getLanguage().equals("jp") ) {
			newType.setEnabled(true);
		}
		newTerms.setEnabled(true);
			highlightMode.setEnabled(true);
		editForcedTerms.setEnabled(false);
		newSynonym.setEnabled(true);
		sortExclude.setEnabled(true);
		find.setEnabled(true);
		findBar.setEnabled(true);
		statusbar.setEnabled(true);

		//extension point for new rule APIs
		newRule.setVisible(false);
		newRuleSet.setVisible(false);
		newTypeReassignmentRule.setVisible(false);
		newMacro.setVisible(false);
		// Run simulation stays visible but disabled unless the STAfS configuration or "jp" is
		// active, in which case it is hidden.
		if ( !(ApplicationConfig.getInstance().isSTAfS() || mainTextMiningPanel.getLanguage().equals("jp")) ) {
			runSimulation.setEnabled(false);
		} else {
			runSimulation.setVisible(false);
		}
		//end extension point

		mainTextMiningPanel.getTextMiningToolBar().resetComboBoxTypeColor(Color.blue);
		mainTextMiningPanel.setHighlightMode(false);
		// Forced terms ends up enabled only when the status bar reports a count of zero or more; a
		// negative count leaves it disabled from the earlier line.
		if ( mainTextMiningPanel.getStatusBarPanel().getForcedItemsCount() >= 0 )
			editForcedTerms.setEnabled(true);
	}

	/**
	 * set the Toolbar, Menubar for Advanced Library Resources 
	 * 
	 */
		private void setMenusForAdvancedLibraryResources() {
		// Tab 1 disables the library, sort and new item commands and the status bar item, while
		// find, the find bar and select all stay enabled.
		panes.setVisible(true);
		TLApanes.setVisible(false);
		if ( ! mainTextMiningPanel.getLanguage().equals("jp") ) {
			newType.setVisible(true); 
		}
		newTerms.setVisible(true);
		newSynonym.setVisible(true);
		copy.setEnabled(false);
		cut.setEnabled(false);
		delete.setEnabled(false);
		paste.setEnabled(false);
		properties.setEnabled(false);
		moveDown.setEnabled(false);
		moveUp.setEnabled(false);
		useAsTerm.setEnabled(false);
		useAsType.setEnabled(false);
		addToSyn.setEnabled(false);
		addToExclude.setEnabled(false);
		sortSynonyms.setEnabled(false);
		sortSuffixes.setEnabled(false);
		sortSynonyms.setEnabled(false);
		sortTermList.setEnabled(false);
		editLibraryProperties.setEnabled(false);
		panes.setEnabled(false);
		viewLibrary.setEnabled(false);		
		manageLibraries.setEnabled(false);
		updateLibrary.setEnabled(false);
		publishLibrary.setEnabled(false);
		newLibrary.setEnabled(false);
		addLibrary.setEnabled(false);
		newType.setEnabled(false);
		newTerms.setEnabled(false);
			highlightMode.setEnabled(false);
		editForcedTerms.setEnabled(false);
		newSynonym.setEnabled(false);
		sortExclude.setEnabled(false);

		//extension point for new rule APIs
		newRule.setVisible(false);
		newRuleSet.setVisible(false);
		newTypeReassignmentRule.setVisible(false);
		newMacro.setVisible(false);
		runSimulation.setEnabled(false);
		//end extension point

		
		mainTextMiningPanel.getTextMiningToolBar().resetComboBoxTypeColor(Color.blue);
		mainTextMiningPanel.setHighlightMode(false);
		find.setEnabled(true);
		findBar.setEnabled(true);
		
		statusbar.setEnabled(false);
		selectAll.setEnabled(true);
	}
	
		/**
		 * set the Toolbar, Menubar for TLA patterns 
		 * 
		 */
	private void setMenusForTLA() {
		// Tab 2 swaps the rule panes in for the library panes, turns undo and redo off in both
		// menu and toolbar, and shows the rule creation items with run simulation enabled.
		panes.setVisible(false);
		TLApanes.setVisible(true);
		
		// Undo and redo start off for the TLA tab; the rule editor's text area is left to enable
		// them.
		setUndoRedoButtons(false,false,false,false);
		mainTextMiningPanel.setFindButton(false);
		copy.setEnabled(false);
		cut.setEnabled(false);
		delete.setEnabled(false);
		paste.setEnabled(false);
		properties.setEnabled(false);
		moveDown.setEnabled(false);
		moveUp.setEnabled(false);
		useAsTerm.setEnabled(false);
		useAsType.setEnabled(false);
		addToSyn.setEnabled(false);
		addToExclude.setEnabled(false);
		sortSynonyms.setEnabled(false);
		sortSuffixes.setEnabled(false);
		sortSynonyms.setEnabled(false);
		sortTermList.setEnabled(false);
		sortExclude.setEnabled(false);
		manageLibraries.setEnabled(false);
		updateLibrary.setEnabled(false);
		publishLibrary.setEnabled(false);
		newLibrary.setEnabled(false);
		addLibrary.setEnabled(false);
		editLibraryProperties.setEnabled(false);
		viewLibrary.setEnabled(false);
		panes.setEnabled(false);
		viewLibrary.setEnabled(false);
			highlightMode.setEnabled(false);
		newType.setVisible(false);
		newTerms.setVisible(false);
		newSynonym.setVisible(false);
		//extension point for new rule APIs
		newRule.setVisible(true);
		newRuleSet.setVisible(true);
		newTypeReassignmentRule.setVisible(true);
		newMacro.setVisible(true);
		runSimulation.setEnabled(true);
		//end extension point
		editForcedTerms.setEnabled(false);
		find.setEnabled(false);
		findBar.setEnabled(false);
		statusbar.setEnabled(false);	
		mainTextMiningPanel.setHighlightMode(false);

		// Find and the find bar item come back only while the rule editor shows its content view,
		// where the find bar check mirrors the text area's own find state and the text area's
		// buttons are reset.
		if ( mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule().isbTLAContentView())
		{
			find.setEnabled(true);
			findBar.setEnabled(true);
			findBar.setSelected(mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule().getTLASourceViewPanel().getTextAreaUtil().isFindPressed());
			mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule().getTLASourceViewPanel().getTextAreaUtil().resetButtons();
		}
			
		// Select all is enabled exactly when the content view is shown.
		boolean isTLAContentView = mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule().isbTLAContentView();
		selectAll.setEnabled(isTLAContentView);
	}
	
	/**
	 * set the Undo & Redo buttons of both menu and toolbar.  
	 * 
	 * @param undoMenu Menu Undo
	 * @param redoMenu Menu Redo
	 * @param undoBtn ToolBar Undo
	 * @param redoBtn ToolBar Redo
	 */
	private void setUndoRedoButtons(boolean undoMenu, boolean redoMenu, boolean undoBtn, boolean redoBtn) {
		// The toolbar's undo and redo buttons are set through its public fields.
		undo.setEnabled(undoMenu);
		redo.setEnabled(redoMenu);
		mainTextMiningPanel.getTextMiningToolBar().undoButton.setEnabled(undoBtn);
		mainTextMiningPanel.getTextMiningToolBar().redoButton.setEnabled(redoBtn);
	}

	public void setEditPaste(boolean bl) {
		paste.setEnabled(bl);
	}

	public void setMenuRedoButton(boolean bl) {
		redo.setEnabled(bl);
	}
	
	public void setMenuUndoButton(boolean bl) {
		undo.setEnabled(bl);
	}
	
	/**
	 * getHighlightMode and getBooleanHighlight both return the item's selection state.
	 */
	public boolean getHighlightMode() {
		return highlightMode.isSelected();
	}
	
	public void setHighlightMode(boolean bl) {
		highlightMode.setState(bl);
	}	

	/**
	 * editForcedTermsSetEnabled and setForcedTermButtons set the same item.
	 */
	public void editForcedTermsSetEnabled(boolean b){
		editForcedTerms.setEnabled(b);
	}

	public void setForcedTermButtons(boolean bl) {
		editForcedTerms.setEnabled(bl);
	}
	public boolean getBooleanHighlight( ) {
		return highlightMode.isSelected();
	}
	
	/**
	 * setSelected changes the check without firing the item's action listener, so the find button
	 * is not toggled again.
	 */
	public void setFindBar(boolean bl) {
		findBar.setSelected(bl);
	}
	
	/**
	 * setState does not fire action listeners, so these calls update the checks without showing or
	 * hiding the panes a second time.
	 */
	public void changeStateTypesCheckBox(boolean b){
		types.setState(b);
	}
	public void changeStateExcludedCheckBox(boolean b) {
		excluded.setState(b);
	}
	public void changeStateSubstitutionsCheckBox(boolean b) {
		substitutions.setState(b);	
	}
	
		/**
		 * Builds only template open and save items; the caller stores the result in the file
		 * field.
		 */
		public JMenu createFileMenu() {

			JMenu f = new JMenu(Translator.translate("file")); 
	    	f.setMnemonic('F');
	    	JMenuItem jMenuItem = new JMenuItem(Translator.translate("Templates.OpenTemplate"));
	    	jMenuItem.setMnemonic('W');
	    	jMenuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					mainTextMiningPanel.getMainTextMiningPanelTabbedPane().saveTLAChanges();
					openTemplateActionPerformed(event);
				}
			});
			f.add(jMenuItem);
	    	
			jMenuItem = new JMenuItem(Translator.translate("Templates.SaveTemplate"));
			jMenuItem.setMnemonic('S');
			jMenuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					// Marks the panel's project as a template owned by the operating system user,
					// saves pending TLA changes, then saves through the project manager's save-as
					// path.
					Project tempProject = mainTextMiningPanel.getProject();
					tempProject.setOwner(System.getProperty("user.name"));
					tempProject.setIsTemplate(true);
					mainTextMiningPanel.getMainTextMiningPanelTabbedPane().saveTLAChanges();
					mainTextMiningPanel.getProjectManager().saveProjectAsActionPerformed(tempProject,false);
				}
			});
			f.add(jMenuItem);

			f.add(new JSeparator());

			return f;
		}
		
		/**
		 * Creates the four library items and assigns manageLibraries, so it must run before any
		 * setMenusFor method enables or disables them. The editor-only flag omits the switch and
		 * make-template items; manage, library and import items are always present.
		 */
		public JMenu createTemplatesSubMenu(boolean isEditOnly){
			JMenuItem jMenuItem;
			newLibrary = new JMenuItem();
			addLibrary = new JMenuItem();
			updateLibrary = new JMenuItem();
			publishLibrary = new JMenuItem();

			JMenu templatesMenu = new JMenu(Translator.translate("Templates.Resources"));
			templatesMenu.setMnemonic('R');
			// The switch item reuses openTemplateActionPerformed, after saving pending TLA
			// changes.
			if (!isEditOnly) {
				jMenuItem = new JMenuItem(Translator.translate("Templates.SwitchResources"));
		    	jMenuItem.setMnemonic('W');
		    	jMenuItem.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent event) {
					mainTextMiningPanel.getMainTextMiningPanelTabbedPane().saveTLAChanges();
						openTemplateActionPerformed(event);
					}
				});
				templatesMenu.add(jMenuItem);
		    	
				jMenuItem = new JMenuItem(Translator.translate("Templates.MakeTemplateDot"));
				jMenuItem.setMnemonic('S');
				jMenuItem.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent event) {
						Project tempProject = mainTextMiningPanel.getProject();
						tempProject.setOwner(System.getProperty("user.name"));
						tempProject.setIsTemplate(true);
						mainTextMiningPanel.getMainTextMiningPanelTabbedPane().saveTLAChanges();
						mainTextMiningPanel.getProjectManager().saveProjectAsActionPerformed(tempProject,false);
					}
				});
				templatesMenu.add(jMenuItem);
			}

			jMenuItem = new JMenuItem(Translator.translate("Templates.ManageTemplate"));
			jMenuItem.setMnemonic('M');
			jMenuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					mainTextMiningPanel.getMainTextMiningPanelTabbedPane().saveTLAChanges();
					mainTextMiningPanel.getProjectManager().manageProjectsActionPerformed();
				}
			});
			templatesMenu.add(jMenuItem);
			templatesMenu.add(new JSeparator());

			//Library submenu
			newLibrary.setMnemonic('N');
			newLibrary.setText(Translator.translate("newLibraryDot"));
			templatesMenu.add(newLibrary);
			newLibrary.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					newLibraryActionPerformed();
				}
			});

			addLibrary.setMnemonic('A');
			addLibrary.setText(Translator.translate("addLibraryDot"));
			templatesMenu.add(addLibrary);
			addLibrary.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					LibraryUtilities.addLibraryActionPerformed(mainTextMiningPanel);
				}
			});

			updateLibrary.setMnemonic('U');
			updateLibrary.setText(Translator.translate("updateDot"));
			templatesMenu.add(updateLibrary);
			updateLibrary.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					mainTextMiningPanel.updateLibraryActionPerformed(event); 
				}
			});

			publishLibrary.setMnemonic('P');
			publishLibrary.setText(Translator.translate("publishDot"));
			templatesMenu.add(publishLibrary);
			publishLibrary.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					mainTextMiningPanel.publishLibraryActionPerformed();
				}
			});

			manageLibraries = createManageLibrariesMenuItem();
			templatesMenu.add(manageLibraries);

			templatesMenu.add(new JSeparator());

			//end Libraries submenu

			JMenu importFileMenu = new JMenu(Translator.translate("Templates.ImportFiles"));

			//import submenu
			jMenuItem = new JMenuItem(Translator.translate("Templates.ImportSingleFile"));
			jMenuItem.setMnemonic('F');
			importFileMenu.add(jMenuItem);
			jMenuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					// Pending TLA changes are saved before each import so the import works on the
					// current state.
					mainTextMiningPanel.getMainTextMiningPanelTabbedPane().saveTLAChanges();
					importActionPerformed();
				}
			});

			jMenuItem = new JMenuItem(Translator.translate("Templates.ImportEntireDirectory"));
			jMenuItem.setMnemonic('D');
			importFileMenu.add(jMenuItem);
			jMenuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					mainTextMiningPanel.getMainTextMiningPanelTabbedPane().saveTLAChanges();
					importAllActionPerformed();
				}
			});
			templatesMenu.add(importFileMenu);

			templatesMenu.add(new JSeparator());
			//end import submenu
			return templatesMenu;
		}
		/**
		 * Configures the shared import and export items created in initComponets, so each call
		 * adds one more listener to those same items.
		 */
		public JMenu createResourceSubMenu() {

		JMenu resources = new JMenu(Translator.translate("resourceFiles")); 
		resources.setMnemonic('F');

		resources.setIcon(blank);

		resources.setIcon(blank);

		importOneLMFile.setMnemonic('F');
		importOneLMFile.setIcon(blank);
		importOneLMFile.setText(Translator.translate("importOneFile"));
		resources.add(importOneLMFile);
		importOneLMFile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				mainTextMiningPanel.getMainTextMiningPanelTabbedPane().saveTLAChanges();
				importActionPerformed();
			}
		});

		importAllLMFiles.setIcon(blank);
		importAllLMFiles.setMnemonic('D');
		importAllLMFiles.setText(Translator.translate("importFromFolder"));
		resources.add(importAllLMFiles);
		importAllLMFiles.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				mainTextMiningPanel.getMainTextMiningPanelTabbedPane().saveTLAChanges();
				importAllActionPerformed();
			}
		});
		export.setMnemonic('E');
		URL imageURLExport = TheIcons.getResource("images/export.gif");

		// Falls back to the blank icon when the export image is missing.
		if (imageURLExport != null) {
			ImageIcon iconExport = new ImageIcon(imageURLExport);
			export.setIcon(iconExport);
		} else {
			export.setIcon(blank);
		}
		
		export.setText(Translator.translate("exportDot"));
		resources.add(export);
		export.addActionListener(new ActionListener() {			
			public void actionPerformed(ActionEvent evt) {
				exportActionPerformed(evt);
			}
		});

		resources.add(new JSeparator());

		return resources;
		}
		
		/**
		 * Creates new instances of the four library items and of manageLibraries, replacing in the
		 * fields any made by createTemplatesSubMenu.
		 */
		public JMenu createLibrarySubMenu() {
			JMenu libraries = new JMenu();
			libraries.setMnemonic('L');
			libraries.setText(Translator.translate("libraries")); 
			libraries.setIcon(blank);

			newLibrary = new JMenuItem();
			newLibrary.setMnemonic('N');
			newLibrary.setText(Translator.translate("newLibraryDot"));
			libraries.add(newLibrary);
			newLibrary.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					newLibraryActionPerformed();
				}
			});

			addLibrary = new JMenuItem();
			addLibrary.setMnemonic('A');
			addLibrary.setText(Translator.translate("addLibraryDot"));
			libraries.add(addLibrary);
			addLibrary.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					LibraryUtilities.addLibraryActionPerformed(mainTextMiningPanel);
				}
			});

			updateLibrary = new JMenuItem();
			updateLibrary.setMnemonic('U');
			updateLibrary.setText(Translator.translate("updateDot"));
			libraries.add(updateLibrary);
			updateLibrary.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					mainTextMiningPanel.updateLibraryActionPerformed(evt); 
				}
			});

		
			publishLibrary = new JMenuItem();
			publishLibrary.setMnemonic('P');
			publishLibrary.setText(Translator.translate("publishDot"));
			libraries.add(publishLibrary);
			publishLibrary.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					mainTextMiningPanel.publishLibraryActionPerformed(); 
				}
			});

			libraries.add(new JSeparator());
			manageLibraries = createManageLibrariesMenuItem();
			libraries.add(manageLibraries);

			return libraries;
		}

		/**
		 * Adds manage projects, disabled unless the panel runs as the application, and project
		 * properties to the given menu.
		 */
		public void createProjectMenu(JMenu menu) {
			
		manageProjects.setText(Translator.translate("manageProjectsDot"));
		manageProjects.setIcon(blank);
		manageProjects.setMnemonic('M');

		manageProjects.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					mainTextMiningPanel.getProjectManager().manageProjectsActionPerformed( );
				}
			});
		menu.add(manageProjects);
		if ( ! mainTextMiningPanel.isApplication() ) {
			manageProjects.setEnabled(false);
		}

		//menu item properties 

		properties.setMnemonic('P');
		Object propertiesHolder = null;

		URL imageURLProperties = TheIcons.getResource("images/properties.gif");

		if (imageURLProperties != null) {
			ImageIcon propertiesIcon = new ImageIcon(imageURLProperties);
			properties.setIcon( propertiesIcon);		
		}
		properties.setText(Translator.translate("ProjectProperties"));
		
		// Properties hands the event to the panel's own properties handler.
		properties.addActionListener(new ActionListener() {			
			public void actionPerformed(ActionEvent evt) {
				mainTextMiningPanel.propertiesActionPerformed(evt);
			}
		});


		menu.add(properties);	

		}
		
		/**
		 * Adds a library node through the dictionary tree.
		 */
		private void newLibraryActionPerformed() {
			mainTextMiningPanel.getDictTree().addLibraryNode();
		}
		

		
		/**
		 * Gets the view library menu.
		 * 
		 * @return the viewLibrary
		 */
		public JMenu getViewLibrary() {
			return viewLibrary;
		}

		/**
		 * Import and export are handed to the factory with the panel, which holds the project and
		 * tables they work on.
		 */
		public void importActionPerformed(){
			ImportExportFactory.importData(mainTextMiningPanel);
		}

		public void exportActionPerformed(ActionEvent evt){
			ImportExportFactory.exportData(mainTextMiningPanel);			
		}

		public void importAllActionPerformed(){
			ImportExportFactory.importAll(mainTextMiningPanel);
		}

	/**
	 * Each call returns a new item, so each menu that adds it has its own instance.
	 */
	public JMenuItem createManageLibrariesMenuItem() {
		JMenuItem mi = new JMenuItem();
		mi.setText(Translator.translate("manageLibrariesDot"));
		mi.setMnemonic('M');
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {

				LibraryUtilities.manageLibrariesActionPerformed(mainTextMiningPanel);
			}		
		});
		return mi;
	}
	
	/**
	 * handle event for Select All pressed from menu for different tab panes.
	 * 
	 */
	public void doSelectAll( ) {
		// Tab 0 has no case, so select all does nothing there; tab 2 acts only in the content
		// view.
		switch ( mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getSelectedIndex() ) {
		case 1:
			mainTextMiningPanel.getEditDialog().selectAll();
			break;
		case 2:
			if ( mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule().isbTLAContentView() )
				mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule().getTLASourceViewPanel().getTextAreaUtil().selectAll();
			break;
		}
	}

	/**
	 * handle event for Replace pressed from menu for different tab panes.
	 * 
	 */
	public void doReplace( ) {
		// Only the advanced resources tab replaces text, through its find bar; tabs 0 and 2 do
		// nothing.
		switch ( mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getSelectedIndex() ) {
		case 0:
			break;
		case 1:
			mainTextMiningPanel.getEditDialog().getFindToolBar().replaceActionPerformed();
			break;
		case 2:
			break;
		}
	}

	/**
	 * handle event for Cut pressed from menu for different tab panes.
	 * 
	 */
	public void doCut( ) {	
		// On tab 0 the target is the panel's last focused component, so a click on the menu acts
		// on the table or find box the user was working in.
		switch ( mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getSelectedIndex() ) {
		case 0:
			// Each table type reaches its own cut handler through the panel's getter, not through
			// the focused instance.
			Component focusComp = mainTextMiningPanel.getLastFocusComponent();
			if (focusComp instanceof JTableBean) {
				mainTextMiningPanel.getDictDetailTable().cutActionPerformed(null);					 				
			} else if (focusComp instanceof JTableExcludeBean ) {	
				mainTextMiningPanel.getExcludeTable().cutActionPerformed();
			} else if (focusComp instanceof JTablePatternBean ) {							 			
										
			} else if (focusComp instanceof JTableSubstitutionBean ) {
				mainTextMiningPanel.getSubstitutionTable().cutActionPerformed(null);
			} else if (focusComp instanceof SuffixTable){
				mainTextMiningPanel.getSuffixTable().cutActionPerformed(null);
			} else if (focusComp instanceof JComboBox) {
				mainTextMiningPanel.getFindToolBar().cutActionPerformed();
			}           
			break;
			case 1:
				mainTextMiningPanel.getEditDialog().cutText();
				break;
			case 2:
				if ( mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule().isbTLAContentView() )
					mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule().getTLASourceViewPanel().getTextAreaUtil().cutText();
				break;
		}
	}
	
	/**
	 * handle event for Copy pressed from menu for different tab panes.
	 * 
	 */
	public void doCopy( ) {
		// Same dispatch as doCut with the copy handlers; tab 1 copies from the edit dialog to the
		// clipboard.
		switch ( mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getSelectedIndex() ) {
		case 0:
			Component focusComp = mainTextMiningPanel.getLastFocusComponent();
			if (focusComp instanceof JTableBean) {
				mainTextMiningPanel.getDictDetailTable().copyActionPerformed(null);
			} else if (focusComp instanceof JTableExcludeBean ) {	
				mainTextMiningPanel.getExcludeTable().copyActionPerformed();
			} else if (focusComp instanceof JTablePatternBean ) {							 			
										
			} else if (focusComp instanceof JTableSubstitutionBean ) {
				mainTextMiningPanel.getSubstitutionTable().copyActionPerformed(null);
			} else if (focusComp instanceof SuffixTable){
				mainTextMiningPanel.getSuffixTable().copyActionPerformed(null);
			} else if (focusComp instanceof JComboBox) {
				mainTextMiningPanel.getFindToolBar().copyActionPerformed();
			}
			break;
		case 1:
			mainTextMiningPanel.getEditDialog().copyToClipboard();
			break;
		case 2:
			if ( mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule().isbTLAContentView() )
				mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule().getTLASourceViewPanel().getTextAreaUtil().copyToClipboard();
			break;
		}
	}
	
	/**
	 * handle event for Paste pressed from menu for different tab panes.
	 * 
	 */
	public void doPaste( ) {
		// Same dispatch as doCut with the paste handlers; tab 1 pastes into the edit dialog.
		switch ( mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getSelectedIndex() ) {
		case 0:
			Component focusComp = mainTextMiningPanel.getLastFocusComponent();
			if (focusComp instanceof JTableBean) {
				mainTextMiningPanel.getDictDetailTable().pasteActionPerformed();			
			} else if (focusComp instanceof JTableExcludeBean ) {
				mainTextMiningPanel.getExcludeTable().pasteActionPerformed();	
															 			
			} else if (focusComp instanceof JTablePatternBean ) {							 			
										
			} else if (focusComp instanceof JTableSubstitutionBean ) {
				mainTextMiningPanel.getSubstitutionTable().pasteActionPerformed(null);
			} else if (focusComp instanceof SuffixTable ){
				mainTextMiningPanel.getSuffixTable().pasteActionPerformed(null);
			} else if (focusComp instanceof JComboBox) {
				mainTextMiningPanel.getFindToolBar().pasteActionPerformed();
			}
			break;
		case 1:
			mainTextMiningPanel.getEditDialog().pasteText();
			break;
		case 2:
			if ( mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule().isbTLAContentView() )
				mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule().getTLASourceViewPanel().getTextAreaUtil().pasteText();
			break;
		}
	}

	/**
	 * handle event for Delete pressed from menu for different tab panes.
	 * 
	 */
	public void doDelete( ) {
		// On tab 0 a focused tree deletes its selected node, while a table or the find box deletes
		// its own selection.
		switch ( mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getSelectedIndex() ) {
		case 0:
			Component focusComp = mainTextMiningPanel.getLastFocusComponent();
			if (focusComp instanceof JTreeBean) {
				mainTextMiningPanel.getDictTree().deleteNode();
			} else if (focusComp instanceof JTableBean) {
				mainTextMiningPanel.getDictDetailTable().deleteActionPerformed(null);
			} else if (focusComp instanceof JTableExcludeBean ) {	
				mainTextMiningPanel.getExcludeTable().deleteActionPerformed();
				
			} else if (focusComp instanceof JTablePatternBean ) { 	
												
			} else if (focusComp instanceof JTableSubstitutionBean ) {
				mainTextMiningPanel.getSubstitutionTable().deleteActionPerformed(null);
			} else if (focusComp instanceof SuffixTable){
				mainTextMiningPanel.getSuffixTable().deleteActionPerformed(null);
			} else if (focusComp instanceof JComboBox) {
				mainTextMiningPanel.getFindToolBar().deleteActionPerformed();
			}
			break;
		case 1:
			mainTextMiningPanel.getEditDialog().deleteText();
			break;
		case 2:
			if ( mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule().isbTLAContentView() )
				mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule().getTLASourceViewPanel().getTextAreaUtil().cutText();
			break;
		}
	}

	/**
	 * Gets all types from library tree, create a menu for changing type
	 */
	public void createTypeMenu() {
		// removeAll runs first so repeated calls do not stack old type items.
		changeType.removeAll();
		createTypeSubMenu(changeType);
	}
	
	/**
	 * Create type menu items, for changing types in type menu
	 * @param menu
	 * 
	 */
	protected void createTypeSubMenu( JMenu menu ) {
		// One listener instance serves every type item and the More item. An empty type list
		// leaves the menu empty, with neither a separator nor a More item.
		ActionListener typeListener = new TypeActionListener();
		
		List uniqueTypes = LibraryUtilities.getUniqueTypes(mainTextMiningPanel);
		if ( !uniqueTypes.isEmpty()) {
			menu.addSeparator();
			addMoreMenuItems(menu, uniqueTypes, typeListener);
		}
	}
	
	/**
	 * Add type menu items (at most 21), followed by the 'more' item 
	 * @param menu
	 * @param items
	 * @param listener
	 */
	protected void addMoreMenuItems( JMenu menu, List items, ActionListener listener ) {
		// More than 20 items are cut to 21 shown entries, always followed by a separator and More.
		// Examples: 5 items show 5 plus More; 30 items show the first 21 plus More, and the full
		// list is reachable through the More dialog. The list must hold Strings.
		int numberOfItems = items.size();
		
		if ( numberOfItems > 20 ) {
			numberOfItems = 21;
		}
		
		JMenuItem[] menuItems = new JMenuItem[numberOfItems];
		
		for ( int i = 0; i < numberOfItems; i++ ) {
			String item = (String)items.get( i );
			menuItems[i] = new JMenuItem( item );
			menuItems[i].addActionListener( listener );
			menuItems[i].setActionCommand( item );
			menu.add( menuItems[i] );
		}
		// The More item is added after the type items even when there are only a few.
		addMoreMenuItem( menu, listener );
	}

	/**
	 * add the last item 'more' 
	 * 
	 * @param menu
	 * @param listener
	 */
	protected void addMoreMenuItem( JMenu menu, ActionListener listener ) {
		//separator
		menu.addSeparator();
		// The More item's action command is the same translated text that TypeActionListener
		// compares against, so both must use the same key.
		JMenuItem moreMenuItem = new JMenuItem(Translator.translate("DataViewContext_More")); 
		moreMenuItem.addActionListener(listener);
		moreMenuItem.setActionCommand(Translator.translate("DataViewContext_More")); 
		menu.add(moreMenuItem);
	}
	
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
	private class TypeActionListener implements ActionListener{
		/**
		 * More opens a dialog listing all unique types and passes this same listener, so a choice
		 * made there comes back through actionPerformed. Any other command is split at "/" and its
		 * first two parts go to the term table's moveMultipleTerms.
		 */
		public void actionPerformed(ActionEvent evt) {
			String selectedItem = evt.getActionCommand();
			// compareTo returning 0 means an exact, case-sensitive match with the translated More
			// text.
			if ( selectedItem.compareTo(Translator.translate("DataViewContext_More")) == 0 ) {
				Vector items = LibraryUtilities.getUniqueTypes(mainTextMiningPanel);
			
				MoreMenuItemsDlg dlg = new MoreMenuItemsDlg(mainTextMiningPanel.getFrame(), 
															Translator.translate("DataViewContext_AllTypes"), 
															Translator.translate("DataViewContext_toType"), 
															items, 
															this);
				dlg.pack();
				dlg.setLocationRelativeTo(mainTextMiningPanel.getFrame());
				dlg.setVisible(true);
			}
			else {
				// Example: "A/B" gives "A" and "B"; for "A/B/C" the "C" is ignored; a command must
				// contain at least one "/" to have a second part.
				String toType[] = selectedItem.split("/");
				mainTextMiningPanel.getDictDetailTable().moveMultipleTerms(toType[0], toType[1]);	
			}
		}
	}

/**
 * Update the menu of recently used projects.
 * @param recent a List of recently used projects.
 */
public void updateRecentProjectMenu(List recent) {

	// Each entry's text before the first ";" becomes both the item's label and the action command
	// that RecentActionListener opens; for "Sales;x" the item reads "Sales". An entry that is
	// empty or only ";" has no token, and nextToken then throws NoSuchElementException.
	this.recent.removeAll();
	if(recent.size()>0) {
		for (int i = 0; i < recent.size(); i++) {
			String rm = (String) recent.get(i);
			StringTokenizer tokenizer = new StringTokenizer(rm, ";");
			String token = tokenizer.nextToken();
			JMenuItem mi = new JMenuItem(token);
			mi.addActionListener(new RecentActionListener());
			mi.setActionCommand(token);
			this.recent.add(mi);
		}
	} else {
		   // An empty list gives a single disabled "(none)" item, so the submenu never opens
		   // empty.
		   JMenuItem  mi = new JMenuItem("(none)");
		   mi.setEnabled(false);
		   this.recent.add(mi);
	}
}

/**
 * Delegates to the tabbed pane, which owns the resource editing view.
 */
public void editResources(Project activeProject, boolean edit) {
	mainTextMiningPanel.getMainTextMiningPanelTabbedPane().editResources(activeProject,edit); 
}

/**
 * Static helper that acts only when no dialog exists yet: it clears the panel's edit persistence
 * and advanced library resources, then gives it a new dialog for the project. A non-null dialog
 * leaves everything unchanged.
 */
public static void setEditFilesData(EditAdvancedProjectResources editDialog, Project project,
  		MainTextMiningPanel mainTextTextMiningPanel ) {
    if (editDialog == null) {
    	mainTextTextMiningPanel.setEditPersistence(null);
    	mainTextTextMiningPanel.setEditAdvancedLibraryResources(null);
    	mainTextTextMiningPanel.setEditDialog( new EditAdvancedProjectResources(project,mainTextTextMiningPanel ) );
    }
}

public void editPatterns(String mode) {

}


/**
 * Gets the library button group.
 * 
 * @return the libraryButtonGroup
 */
public ButtonGroup getLibraryButtonGroup() {
	return libraryButtonGroup;
}

/**
 * Populates the menu with any libraries and selects all libraries.
 */
public void populateLibraryMenu() {
	// A new button group replaces the old one, so radio items from earlier calls, now removed from
	// the menu, no longer share selection with the new ones.
	libraryButtonGroup = new ButtonGroup();
	viewLibrary.removeAll();

	Project project = mainTextMiningPanel.getProject();
	// The project's library list must hold ProjectLibrary entries; each gets a radio item labelled
	// with its name.
	Vector projectLibraryVector = project.getLibraries();

	JRadioButtonMenuItem allLibraryMenuItem = new JRadioButtonMenuItem(Translator.translate("allLibrarys"));
	viewLibrary.add(allLibraryMenuItem);

	allLibraryMenuItem.addActionListener(new ActionListener() {

		public void actionPerformed(ActionEvent evt) {
			// The All item selects the first entry of the toolbar's library combo box.
			mainTextMiningPanel.getTextMiningToolBar().setSelectedItemLibraryComboBoxIndex(0);
		}
	});
	libraryButtonGroup.add(allLibraryMenuItem);
	allLibraryMenuItem.setSelected(true);

	for (int i = 0; i < projectLibraryVector.size(); i++) {
		ProjectLibrary projectLibrary = (ProjectLibrary) projectLibraryVector.get(i);
		JRadioButtonMenuItem menuItem = new JRadioButtonMenuItem(projectLibrary.getLibraryName());
		viewLibrary.add(menuItem);
		libraryButtonGroup.add(menuItem);

		// ActionListener that sets the project library in combo box when
		// library menu item selected

		menuItem.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				// The library is looked up again at click time by name in the current project, so
				// the combo box gets the object held now. With two libraries of the same name the
				// first one wins; a name no longer present changes nothing.
				JRadioButtonMenuItem source = (JRadioButtonMenuItem) evt.getSource();
				String sourceLibraryName = source.getText();
				Vector comboBoxProjectLibraryVector = mainTextMiningPanel.getProject().getLibraries();

				for (int i = 0; i < comboBoxProjectLibraryVector.size(); i++) {
					if (sourceLibraryName.equals(((ProjectLibrary) comboBoxProjectLibraryVector.get(i)).getLibraryName())) {
						mainTextMiningPanel.getTextMiningToolBar().setSelectedItemLibraryComboBox(comboBoxProjectLibraryVector.get(i));
						break;
					}
				}
			}
		});
	}
}	


	/**
	 * Get the compile view menu item
	 * @return compile view menu item, null unless the language is "jp"
	 */
	public JCheckBoxMenuItem getCompileViewCheckBoxMenuItem() {
		return compileView;
	}
	
	/**
	 * Based on panel's language, show or hide the language specific menu items.
	 */
	public void switchLanguages() {
		// For "jp" the Kana, sentiment and synonym type sorts are added; Container.add removes an
		// item from its old parent first, so switching repeatedly moves them to the end instead of
		// duplicating them. Other languages hide those items instead of removing them and hide the
		// compile items when they exist.
		if ( mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp") ) {
			newType.setVisible(false);
			sortMatch.setVisible(false);
			sortSuffixes.setVisible(false);
			sortTermList.add( sortKana );
			sortTermList.add( sortEmotionType );
			sortSynonyms.add( sortType1 );
			if ( changeMatch != null )
				changeMatch.setVisible(false);
			if ( changeInflection != null )
				changeInflection.setVisible(false);
			// The dictionary tree's own new type menus follow the same language rule.
			mainTextMiningPanel.getDictTree().setNewTypeMenusVisible(false);
		}
		else {
			// Switching away from "jp" shows New Type, the match sort, the suffix sort and the
			// change submenus again.
			newType.setVisible(true);
			sortMatch.setVisible(true);
			sortSuffixes.setVisible(true);
			sortKana.setVisible(false);
			sortEmotionType.setVisible(false);
			sortType1.setVisible(false);
			mainTextMiningPanel.getDictTree().setNewTypeMenusVisible(true);
			if ( compile != null )
				compile.setVisible(false);
			if ( compileView != null ) {
				compileView.setVisible(false);
			}
			if ( changeMatch != null )
				changeMatch.setVisible(true);
			if ( changeInflection != null )
				changeInflection.setVisible(true);
		}
	}
	
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
	private class NewActionListener implements ActionListener {
			/**
			 * Starts a new project through newProject, which asks about pending changes first.
			 */
			public void actionPerformed(ActionEvent evt) {
				newProject( );
			}
		}
	
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
	private class EditPropertiesActionListener implements ActionListener {
		/**
		 * Chooses the dialog from the selected tree node at click time: level 1 opens library
		 * properties and every other level opens type properties; no selection does nothing.
		 */
		public void actionPerformed(ActionEvent evt) {
			TreePath path = mainTextMiningPanel.getDictTree().getSelectionPath();
			if (path == null) {
				return;
			}
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
			if ( node.getLevel() == 1 ) {
				mainTextMiningPanel.getDictTree().libraryPropertiesActionPerformed(evt);
			}
			else {
				mainTextMiningPanel.getDictTree().typePropertiesActionPerformed(evt);
			}
		}		
	}
	
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
	private class MoveUpActionListener implements ActionListener {
		/**
		 * Acts on the last focused component: in the tree, level 1 moves a library and other
		 * levels move a type; a focused pattern table moves its selected row; any other focus does
		 * nothing.
		 */
		public void actionPerformed(ActionEvent evt) {
			Component focusComp = mainTextMiningPanel.getLastFocusComponent();
			if (focusComp instanceof JTreeBean) {
				TreePath path = mainTextMiningPanel.getDictTree().getSelectionPath();
				if (path == null) {
					return;
				}
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
	
				if ( node.getLevel() == 1 ) {
					mainTextMiningPanel.getDictTree().libMoveUpActionPerformed(evt);
				}
				else {
					mainTextMiningPanel.getDictTree().typeMoveUpActionPerformed(evt);
				}
			} else if ( focusComp instanceof JTablePatternBean) {
				mainTextMiningPanel.getPatternTable().moveUpActionPerformed(evt);
			}
		}		
	}
	
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
	private class MoveDownActionListener implements ActionListener {
		/**
		 * Mirrors MoveUpActionListener with the move-down calls.
		 */
		public void actionPerformed(ActionEvent evt) {
			Component focusComp = mainTextMiningPanel.getLastFocusComponent();
			if (focusComp instanceof JTreeBean) {
				TreePath path = mainTextMiningPanel.getDictTree().getSelectionPath();
				if (path == null) {
					return;
				}
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
	
				if ( node.getLevel() == 1 ) {
					mainTextMiningPanel.getDictTree().libMoveDownActionPerformed(evt);
				}
				else {
					mainTextMiningPanel.getDictTree().typeMoveDownActionPerformed(evt);
				}
			} else if ( focusComp instanceof JTablePatternBean) {
				mainTextMiningPanel.getPatternTable().moveDownActionPerformed(evt);
			}
		}		
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
	private class RecentActionListener implements ActionListener {
	/**
	 * The action command is the project name that updateRecentProjectMenu stored on the item.
	 */
	public void actionPerformed(ActionEvent evt) {
		String actualAction = evt.getActionCommand();
		// Nothing opens when the changes dialog returns true; otherwise the named project opens
		// for the operating system user.
		if (!mainTextMiningPanel.saveChangesOnExitDialog()) {
			mainTextMiningPanel.getProjectManager().openProject(actualAction,System.getProperty("user.name"),false);
			// In the application, the edit dialog is cleared and resources are set up again with
			// edit false so they belong to the newly opened project, and the frame title starts
			// with its name.
			if ( mainTextMiningPanel.isApplication() ) {
				mainTextMiningPanel.setEditDialog(null);
				mainTextMiningPanel.getMainMenuBar().editResources(mainTextMiningPanel.getProject(),false);
				mainTextMiningPanel.getMainFrame().setTitle(mainTextMiningPanel.getProject().getProjectName()+" - Text Mining Builder");
			}
		}
	}
}
}
