package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.ProjectPatterns;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.events.BuilderChangedEvent;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.TreeUtilities;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Panel for editing the text link analysis patterns of a library.
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

public class EditAdvancedLibraryResources extends EditConfigFilesPanel 
	{
	private JComboBox patterns = new JComboBox();
	
	//this is the current editable ProjectPattern
	private ProjectPatterns currentPattern = null;
	private ProjectLibrary lastLibrary = null;
	private UserObject currentUserObject = null;
	private PatternsActionListener patternsActionListener = null;
	private MainTextMiningPanel mainTextMiningPanel = null;
	// will be set to true if any text is changed; used to determine if a 
	// "builder changed event" fires
	private boolean anyTextChanged = false;
	
	/**
	 * Constructs this object.
	 */
	public EditAdvancedLibraryResources(Project proj, 
			MainTextMiningPanel mainTextMiningPanel)
		{
		super(proj, Translator.translate("EditAdvancedLibraryResources"), 
		    mainTextMiningPanel);
		this.mainTextMiningPanel = mainTextMiningPanel;
		initComponents();
		populateComboBoxes();
		setModel();
		addListeners();
		
		// Row 0 is the library node and row 1 is its first pattern node. The root is hidden, so
		// row 1 exists only when a library was found for the selected entry.
		treeList.setSelectionRow(1);
		javax.swing.tree.TreePath path = treeList.getPathForRow(1);
		if (path != null)
            {
			lastLibrary = getLibraryFromPath((DefaultMutableTreeNode)path.getLastPathComponent());
            }
		}

	//displays the "Use Text Link Analysis Patterns From" combobox
	private void initComponents() 
		{
		JPanel northPanel = new JPanel(new GridLayout(0, 1, 2, 2));
		northPanel.setBorder(new EmptyBorder(new Insets(5, 5, 5, 5)));
	
		northPanel.add(new JLabel(Translator
		    .translate("UseTextLinkAnalysisPatternsFrom")));
		northPanel.add(patterns); 
		treePanel.add(northPanel, BorderLayout.NORTH);
		}

	/**
	 * Creates the tree model that displays the tree of library resource files
	 * then fully expands the tree.
	 */
	private void setModel() 
		{
		treeList.setModel(new DefaultTreeModel(createTreeNode()));
		treeList.setRootVisible(false);
		treeList.setShowsRootHandles(true);
		treeList.setSelectionRow(0);
		TreeUtilities.fullyExpandAll(treeList);
		}

	/**
	 * Sets the Project.
	 * 
	 * @param proj
	 *            Project
	 */
	public void setProject(Project proj) 
		{
		project = proj;
		}

	/**
	 * If selected tree node is set to text, select the node under the text.
	 * 
	 * @param text
	 *            String to select.
	 */
	public void selectTree(String text) 
		{
		TreePath path = TreeUtilities.getTreePathFromGenericText(treeList, text);
		
		if (path != null) 
			{
			DefaultMutableTreeNode intermediateNode = (DefaultMutableTreeNode)path.getLastPathComponent();
			DefaultMutableTreeNode finalNode = (DefaultMutableTreeNode)intermediateNode.getFirstChild();

			treeList.expandPath(path);
			treeList.clearSelection();
			TreePath selectedPath = TreeUtilities.getPath(finalNode);
			treeList.addSelectionPath(selectedPath);
			}
		}

	/**
	 * Fills the comboBox with the selected libraries that have patterns.
	 * The first of them whose second pattern has data becomes the project
	 * pattern; if there is none, the project pattern is set to none.
	 */
	public void populateComboBoxes() 
		{
		// The combo box listener is removed while items are rebuilt and the selection is set, so
		// these programmatic changes do not trigger the listener's reset of the pattern and tree.
		// It is added back afterwards.
		removeComboBoxListeners();
		patterns.removeAllItems();

		HashMap<String, Boolean> wsLibMap = new HashMap<String, Boolean>();
		ArrayList<String> wsLibList = new ArrayList<String>();
		boolean gotOne = false;

		patterns.addItem(Translator.translate("EditAdvancedLibraryResources.none"));

		Vector libraries = project.getLibraries();

		for (int i = 0; i < libraries.size(); ++i)
			{
			ProjectLibrary lib = (ProjectLibrary) libraries.get(i);
			if (lib.isSelected())
				{
				Vector libpats = lib.getLibraryPatterns();
				if (libpats.size() > 0)
					{
					// Only the pattern at index 1 of the library is checked for data. A library
					// whose pattern list is non-empty is added to the combo box either way, and
					// the map records whether it has data.
					ProjectPatterns pat = libpats.size() > 1 ? (ProjectPatterns) libpats.get(1) : null;
					if (pat != null && pat.getPatternData().length() > 0)
						{
						wsLibMap.put(lib.getLibraryName(), new Boolean(true));
						gotOne = true;
						}
					else
						wsLibMap.put(lib.getLibraryName(), new Boolean(false));

					wsLibList.add(lib.getLibraryName());
					patterns.addItem(lib.getLibraryName());
					} // endif >0 patterns
				} // endif isselected
			} // endfor all libraries

		// The loop below keeps only the first library, in project order, whose pattern has data.
		// If none has data, the pattern for extraction is set to the untranslated key string.
		if (gotOne)
			{
			String selectedLibrary = null;
			for (int i = 0; i < wsLibList.size(); ++i)
				{
				String libraryName = wsLibList.get(i);
				Boolean hasLibraryWS = wsLibMap.get(libraryName);
				if (hasLibraryWS.booleanValue() == true)
					{
					if (selectedLibrary == null)
						selectedLibrary = libraryName;
					}
				}
			if (selectedLibrary != null) 
				project.setPatternForExtraction(selectedLibrary);
			}
		else
			project.setPatternForExtraction("EditAdvancedLibraryResources.none");

		patterns.setSelectedItem(project.getPatternForExtraction());

		addComboBoxListeners();
		// setModel reads the combo box selection, so it must run after that selection has been set
		// above.
		setModel();
		}
	
	/**
	 * Before closing, save caret position for current user object;
	 * If text has changed and there is a pattern, set the text of the pattern
	 * equal to the text shown in the text component.
	 */
	@Override
    public void closeDialog()
		{
		DefaultMutableTreeNode node = null;

		//before closing, save caret position for current user object
		  TreePath path = treeList.getSelectionPath();
		  if (path != null)
			  {
			  node = (DefaultMutableTreeNode) treeList.getSelectionPath().getLastPathComponent();
			  Object userObject = node.getUserObject();
			  if (userObject instanceof UserObject)
				  ((UserObject)userObject).setCaretPosition(textcomp.getCaretPosition());
			  }

		//if text has changed and there is a pattern, set the text of the pattern
		//equal to the text shown in the text component.
		if (textChanged && (currentPattern != null && node != null))
			{
			if (anyTextChanged)
				{
				currentPattern.setPatternData(textcomp.getText());
				project.setModified(true);

				ProjectLibrary library = getLibraryFromPath(node);
				if (library != null)
					{
					library.setModified(true);
					// Event code 20 with an empty string is sent only after a library was found
					// for the selected node.
					mainTextMiningPanel.fireBuilderChangedEvent
						(new BuilderChangedEvent(
						20, "", this, null));
					}
				}
			}
		}

	/**
	 * Reset the current pattern associated with the current selection in the
	 * tree to the pattern from the original library.
	 */
	private void resetToOriginal() 
		{
		TreePath path = null;
		DefaultMutableTreeNode node = null;
		short patternType = 0;
		ProjectLibrary library = null;

		path = treeList.getSelectionPath();
		node = (DefaultMutableTreeNode) path.getLastPathComponent();
		library = getLibraryFromPath(node);
		
		Object userObject = node.getUserObject();
		if (userObject instanceof UserObject) 
			{
			UserObject uo = (UserObject)userObject;
			// The pattern type comes from the node's display text. Any text other than the two
			// translated names falls back to type 2.
			if (uo.toString().equalsIgnoreCase(Translator.translate("DynamicParts"))) 
				{
				patternType = ProjectPatterns.Dynamic_Part_of_Speech;
				}
			else if (uo.toString().equalsIgnoreCase(Translator.translate("TextLinkAnalysis"))) 
				{
				patternType = ProjectPatterns.Pattern_Matcher;
				}
			else
				{
				patternType = 2;
				}

			if (library != null) 
				{
				// An empty owner string asks LibraryUtilities for the library's original pattern
				// text. resetToPublished passes the library owner instead. A null result leaves
				// the pattern and the text unchanged.
				String libFileText = LibraryUtilities
					.getLibraryPatternText(mainTextMiningPanel, 
						library.getLibraryName(), "", patternType);
				if (libFileText != null) 
					{
					//save text to current pattern
					//save text to ProjectPattern within Project
					currentPattern.setPatternData(libFileText);
					textcomp.setText(libFileText);
					textcomp.setCaretPosition(0);
					project.setModified(true);

					library.setModified(true);

					anyTextChanged = true;

                    // The undo history and buttons are cleared after the text is replaced, so an
                    // undo cannot step back into the text from before the reset.
                    resetUndoManager();
                    resetButtons(false);
                    textChanged = false;
					}
				}
			}
		}
	


	/**
	 * Reset all pattern associated with the current library, to the pattern from the original library.
	 */
	private void resetAllToOriginal() 
		{
		TreePath path = null;
		DefaultMutableTreeNode node = null;
		short patternType = 0;
		ProjectLibrary library = null;

		path = treeList.getSelectionPath();
		node = (DefaultMutableTreeNode) path.getLastPathComponent();
		library = getLibraryFromPath(node);
		
		Object userObject = node.getUserObject();
		if (userObject instanceof UserObject) 
			{
			short currentPatternType;
			UserObject uo = (UserObject)userObject;
			if (uo.toString().equalsIgnoreCase(Translator.translate("DynamicParts"))) 
				{
				currentPatternType = ProjectPatterns.Dynamic_Part_of_Speech;
				}
			else if (uo.toString().equalsIgnoreCase(Translator.translate("TextLinkAnalysis"))) 
				{
				currentPatternType = ProjectPatterns.Pattern_Matcher;
				}
			else
				{
				currentPatternType = 2;
				}
			
			// All three pattern types of the library are reset. Only the one matching the selected
			// node also refreshes the editor and updates currentPattern.
			for (int p = 0; p < 3; ++p)
				{
				switch (p) 
					{
					case 0:
						patternType = ProjectPatterns.Dynamic_Part_of_Speech;
						break;

					case 1:
						patternType = ProjectPatterns.Pattern_Matcher;
						break;

					case 2:
						patternType = 2;
						break;
					}

				if (library != null) 
					{
					String libFileText = LibraryUtilities
						.getLibraryPatternText(mainTextMiningPanel, 
							library.getLibraryName(), "", patternType);
					if (libFileText != null) 
						{
						// getPatternData returns null when the library has no pattern of this
						// type.
						ProjectPatterns existingPattern = getPatternData(library, patternType);
						if (existingPattern != null)
							existingPattern.setPatternData(libFileText);
						if (existingPattern != null && currentPatternType == patternType)
							{
							//save text to current pattern
							//save text to ProjectPattern within Project
							currentPattern.setPatternData(libFileText);
							textcomp.setText(libFileText);
							textcomp.setCaretPosition(0);
							project.setModified(true);

							library.setModified(true);

							anyTextChanged = true;

							resetUndoManager();
							resetButtons(false);
							textChanged = false;
							}
						}
					}
				}
			}
		}

	
	
	
	
	/**
	 * Reset the current pattern associated with the current selection in the
	 * tree to the pattern published for the library's owner.
	 */
	private void resetToPublished() 
		{
		TreePath path = null;
		DefaultMutableTreeNode node = null;
		short patternType = 0;
		ProjectLibrary library = null;

		path = treeList.getSelectionPath();
		node = (DefaultMutableTreeNode) path.getLastPathComponent();
		library = getLibraryFromPath(node);
		
		Object userObject = node.getUserObject();
		if (userObject instanceof UserObject) 
			{
			UserObject uo = (UserObject)userObject;
			if (uo.toString().equalsIgnoreCase(Translator.translate("DynamicParts"))) 
				{
				patternType = ProjectPatterns.Dynamic_Part_of_Speech;
				}
			else if (uo.toString().equalsIgnoreCase(Translator.translate("TextLinkAnalysis"))) 
				{
				patternType = ProjectPatterns.Pattern_Matcher;
				}
			else
				{
				patternType = 2;
				}

			if (library != null) 
				{
				String libFileText = LibraryUtilities
					.getLibraryPatternText(mainTextMiningPanel, 
						library.getLibraryName(), library.getLibraryOwner(), 
						patternType);
				if (libFileText != null) 
					{
					//save text to current pattern
					//save text to ProjectPattern within Project
					currentPattern.setPatternData(libFileText);
					textcomp.setText(libFileText);
					textcomp.setCaretPosition(0);
					project.setModified(true);

					library.setModified(true);

                    resetUndoManager();
                    resetButtons(false);
                    textChanged = false;

					anyTextChanged = true;
					}
				}
			}
		}

	/**
	 * Reset the text and file associated with the current selection in the
	 * tree.
	 * 
	 * @param typeOfReset
	 *            int typeOfReset
	 */
	@Override
    public boolean resetData(int typeOfReset) 
		{
		// Reset codes 6, 5 and 2 mean published, all originals, and the selected original. Any
		// other code does nothing and still returns true.
		switch (typeOfReset) 
			{
			case 6: 
				{
				resetToPublished();	
				break;
				}
		
			case 5: 
				{
				resetAllToOriginal();	
				break;
				}
	
			case 2: 
				{
				resetToOriginal();
				break;
				}
	
			}
		
		return true;
		}

	// Creates tree node from this library.
	private TreeNode createTreeNode() 
		{
		DefaultMutableTreeNode root = new DefaultMutableTreeNode();
		DefaultMutableTreeNode library = null;
		DefaultMutableTreeNode textLinkNode = null;

		String selectedPatternLibraryName = (String) patterns.getSelectedItem();

		// loop thru the libraries to find the selected one
		// and add its text link analysis node to the tree
		if (selectedPatternLibraryName.equalsIgnoreCase(Translator.translate("None"))) 
			{
			return root;
			}
		else 
			{
			Vector libraries = project.getLibraries();
			for (int i = 0; i < libraries.size(); ++i) 
				{
				ProjectLibrary proplibrary = (ProjectLibrary)libraries.get(i);
				if (proplibrary.getLibraryName()
						.equalsIgnoreCase(selectedPatternLibraryName)) 
					{
					// The library node holds the plain name String, which getLibraryFromPath later
					// casts and looks up. Only the pattern child holds a UserObject.
					library = new DefaultMutableTreeNode(proplibrary.getLibraryName());
					if (proplibrary.getLibraryName()
							.equalsIgnoreCase(selectedPatternLibraryName)) 
						{
						textLinkNode = new DefaultMutableTreeNode(
							Translator.translate("TextLinkAnalysis"));
						// The file name given to UserObject is the translated "TextLinkAnalysis"
						// text. treeValueChanged compares against that same text to pick the
						// Pattern_Matcher pattern.
						textLinkNode.setUserObject(new UserObject(Translator
								.translate("TextLinkAnalysis"), Translator
								.translate("TextLinkAnalysis"), 0));
						library.add(textLinkNode);
						}
					root.add(library);
					}
				}
			}
		return root;
		}

	public void treeValueChanged(TreePath path) 
		{
		DefaultMutableTreeNode node = null;
		UserObject uo = null;

		if (path == null)
			path = treeList.getSelectionPath();
		node = (DefaultMutableTreeNode) path.getLastPathComponent();
		if (node.getUserObject() instanceof UserObject)
			uo = (UserObject) node.getUserObject();

		// if there was a pattern, it was okay to save text to it
		// since the text for the pattern has changed, change project setting
		// so that any command to save project will save, even if the user removes the
		// cursor from the text area
		if (textChanged) 
			{
			if (currentPattern != null)
				{
				currentPattern.setPatternData(textcomp.getText());
				project.setModified(true);
	
				lastLibrary.setModified(true);
	
                resetUndoManager();
                resetButtons(false);
                textChanged = false;

				anyTextChanged = true;
				}
			}

		//save the previous node's caret, selection and scroll position
		if (currentUserObject != null) 
			{
			currentUserObject.setCaretPosition(textcomp.getCaretPosition());
			currentUserObject.setStartSelectedText(textcomp.getSelectionStart());
			currentUserObject.setEndSelectedText(textcomp.getSelectionEnd());
			int scrollb = getTextScrollPane().getHorizontalScrollBar().getValue();
			currentUserObject.setScrollBarValue(scrollb);
			}

		// if the user clicked a library node, set the textcomp text to null
		// and set textChanged flag to false
		if (node.getLevel() == 1) 
			{
			// get rid of any text that is still in the text component
			textcomp.setText("");
            resetUndoManager();
            textChanged = false;
			return;
			}

		currentUserObject = uo;

		lastLibrary = getLibraryFromPath(node);

		// lookup the correct pattern within the Library of Patterns
		// based on the userobject of the current node
		if (uo.getFileName().equalsIgnoreCase(Translator.translate("DynamicParts"))) 
			{
			currentPattern = getPatternData(lastLibrary, ProjectPatterns.Dynamic_Part_of_Speech);
			}
		else if (uo.getFileName().equalsIgnoreCase(Translator.translate("TextLinkAnalysis"))) 
			{
			currentPattern = getPatternData(lastLibrary, ProjectPatterns.Pattern_Matcher);
			}
		else 
			{
			currentPattern = getPatternData(lastLibrary, (short) 2);
			}

		if (currentPattern != null) 
			{
			textcomp.setText(currentPattern.getPatternData());
            resetUndoManager();
			// The caret is restored from the node's saved position before the selection, so a
			// saved selection range replaces the caret when it is applied below.
			textcomp.setCaretPosition(uo.getCaretPosition());
			// A selection is restored only when both saved ends are set (not -1) and the text
			// component is wider than 2 pixels, so a component that has not been laid out yet gets
			// no selection applied.
			if (uo.getStartSelectedText()!= -1 && uo.getEndSelectedText() != -1
					 && textcomp.getWidth() > 2)
				{
				textcomp.setSelectionStart(uo.getStartSelectedText());
				textcomp.setSelectionEnd(uo.getEndSelectedText());
				textcomp.select(uo.getStartSelectedText(), uo.getEndSelectedText());
				}
			textChanged = false;

			// anyTextChanged is set even when only a pattern was loaded for display, so
			// closeDialog will later write the shown text back and fire the builder changed event.
			anyTextChanged = true;
			}
		// no matching pattern so clear the textcomp
		else 
			{
			// get rid of any text that is still in the text component
			textcomp.setText("");
            resetUndoManager();
            textChanged = false;
			// Focus moves to the text component only for selections that did not come from the
			// keyboard. The flag is then reset for the next selection.
			if (!this.keyboardAction)
				textcomp.requestFocus();
			}
		keyboardAction = false;
		}

	/**
	 * Returns the first pattern of the given type in the library's list, or null when there is
	 * none or the list is null.
	 */
	private ProjectPatterns getPatternData(ProjectLibrary library,
			short patternType) 
		{
		Vector patterns = library.getLibraryPatterns();
		ProjectPatterns pattern = null;

		if (patterns != null) 
			{
			for (int i = 0; i < patterns.size(); ++i) 
				{
				pattern = (ProjectPatterns)patterns.get(i);
				if (pattern.getPatternType() == patternType) 
					{
					return pattern;
					}
				}
			}
		return null;
		}

	private ProjectLibrary getLibraryFromPath(DefaultMutableTreeNode node) 
		{
		DefaultMutableTreeNode tempnode = null;
		ProjectLibrary library = null;

		// A level-2 node is a pattern node whose parent is the library node. Any other node is
		// used as it is, so its user object is expected to be the library name String.
		if (node.getLevel() == 2) //pattern node; its parent is the library node
			tempnode = (DefaultMutableTreeNode) node.getParent();
		else
			tempnode = node;

		library = LibraryUtilities.getProjectLibraryName(mainTextMiningPanel,
				(String) tempnode.getUserObject());
		return library;
		}

	private void addListeners() 
		{
		treeList.addTreeSelectionListener(new TreeListSelectionListener());
		addComboBoxListeners();
		}

	
	private void addComboBoxListeners() 
		{
		// The null check keeps one listener instance, so calling this method again does not
		// register a second listener.
		if (patternsActionListener == null)
			{
			patternsActionListener = new PatternsActionListener ();
			patterns.addActionListener(patternsActionListener);
			}
		}

	
	private void removeComboBoxListeners() 
		{
		if (patternsActionListener != null)
			{
			patterns.removeActionListener(patternsActionListener);
			patternsActionListener = null;
			}
		}

	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	private class PatternsActionListener implements ActionListener 
		{
		@Override
        public void actionPerformed(ActionEvent e) 
			{
			String selectedPatternLibraryName = (String) patterns.getSelectedItem();
	
			project.setPatternForExtraction(selectedPatternLibraryName);

			// Rebuilding the model replaces the tree. Row 1 is then selected so its pattern is
			// loaded through the tree selection listener.
			setModel();
			treeList.setSelectionRow(1);

			TreePath path = treeList.getPathForRow(1);
			if (path != null) 
				{
				DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
				lastLibrary = getLibraryFromPath(node);
				}
			else
				{
				// When the selected entry yields no tree rows, the old pattern text is cleared so
				// it cannot be edited against a library that is no longer shown.
				textcomp.setText("");
				resetUndoManager();
				textChanged = false;
				}
			}
		}
	
	
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	private class TreeListSelectionListener implements TreeSelectionListener 
		{
		@Override
        public void valueChanged(TreeSelectionEvent e) 
			{
			TreePath path = e.getPath();
			treeValueChanged(path);
			}
		}
	}
