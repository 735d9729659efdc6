/*
 * Builds an abstract Swing find bar: an editable combo box for the search text, a Find button,
 * toggles for case matching, substring matching and search direction, and, for edit bars, a
 * Replace button. The Find button and Enter in the combo editor both call
 * findButtonActionPerformed, which subclasses implement by reading the protected flag fields and
 * findText. The toggle handlers keep those flags and the button states in step. A focus listener
 * on the combo editor remembers which panel component had focus before the search box, so a
 * subclass can start its search there. Cut, copy, paste and delete act on the editor text through
 * the system clipboard.
 */
package com.qualara.tmwb.dictionary.editor.gui.toolBars;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.Serializable;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.plaf.basic.BasicComboBoxEditor;

import org.apache.commons.logging.LogFactory;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")
public abstract class FindToolBar extends JToolBar implements Serializable {
	/**
	 * Decides in initComponents whether the Replace button is added, so it must be set before
	 * initComponents runs.
	 */
	private boolean isEditToolBar;
	/**
	 * Groups the two direction toggles so that selecting one deselects the other.
	 */
	ButtonGroup buttonGroup = new ButtonGroup();

	private JButton findButton;
	protected JButton replaceButton;

	protected javax.swing.JComboBox findComboBox;
	private javax.swing.JToggleButton matchAnyString;
	private javax.swing.JToggleButton matchCase;
	private javax.swing.JToggleButton upFind;
	private javax.swing.JToggleButton downFind;
	private MainTextMiningPanel mainTextMiningPanel = null;

	/**
	 * These flags mirror the toggle states and are read by subclasses when searching; each starts
	 * in step with its button, since initComponents selects only downFind.
	 */
	protected boolean matchCaseIsPressed = false;
	protected boolean matchAnyStringIsPressed = false;
	protected boolean downFindIsPressed = true;
	protected boolean upFindIsPressed = false;
	/**
	 * Starts empty and is assigned by the subclass on each search.
	 */
	protected String findText = "";
	
	/**
	 * Component that had focus in the main panel before the combo editor gained it; null until the
	 * editor first gains focus.
	 */
	protected Component mainTextMiningPanelComponent;
	/**
	 * Cleared by cutActionPerformed so that the copy step stays silent and only the cut sound
	 * plays.
	 */
	protected boolean playSound = true;
	/**
	 * Create the FindToolBar.
	 */
	public FindToolBar(MainTextMiningPanel mainTextMiningPanel, boolean isEditToolBar) {
		super();
		this.mainTextMiningPanel = mainTextMiningPanel;
		this.isEditToolBar = isEditToolBar;
		// initComponents must run first because it creates findComboBox, which the following lines
		// configure, and it reads isEditToolBar, which is set just above.
		initComponents();

		// set up the ComboBoxEditor
		findComboBox.setEditor(new ComboBoxEditor());// we need our own
		findComboBox.setEditable(true);
		// The listener goes on the editor's text component rather than on the combo box, because
		// that component is the one that receives keyboard focus; it must come after setEditor so
		// that it attaches to the new editor.
		addComboBoxFocusListener(findComboBox.getEditor().getEditorComponent());

		setRollover(true);
		setBorder(new EtchedBorder());
		setBackground(UIManager.getColor("win.3d.backgroundColor"));
		setFloatable(false);
		setCompListener();
		Font mainFont = mainTextMiningPanel.getMainFont();
		findComboBox.setFont(mainFont);

		// Ctrl+F inside the search text is consumed and routed to the menu bar's find action
		// instead of being handled by the text field.
		findComboBox.getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent event) {
				if (event.isControlDown() && (event.getKeyCode() == KeyEvent.VK_F)) {
					event.consume();
					findKeyTyped();
				}
			}
		});
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {
		findComboBox = new javax.swing.JComboBox();
		// Fixed at 150 by 24 pixels so the toolbar layout neither stretches nor shrinks the box.
		findComboBox.setMaximumSize(new Dimension(150, 24));
		findComboBox.setMinimumSize(new Dimension(150, 24));
		findComboBox.setPreferredSize(new Dimension(150, 24));
		findButton = new JButton();
		matchCase = new javax.swing.JToggleButton();
		matchAnyString = new javax.swing.JToggleButton();
		downFind = new javax.swing.JToggleButton();
		upFind = new javax.swing.JToggleButton();
		// Created for every bar so subclasses can reference it, but added to the toolbar only when
		// isEditToolBar is true.
		replaceButton = new JButton();
		
		add(findComboBox);

		addSeparator();
		findButton.setText(Translator.translate("find"));
		findButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				findButtonActionPerformed();
			}
		});
		add(findButton);

		addSeparator();
		matchCase.setIcon(new javax.swing.ImageIcon(TheIcons.getResource("images/case.gif")));
		matchCase.setToolTipText(Translator.translate("FindToolBar.MatchCaseOfAllCharacters"));
		matchCase.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				matchCaseActionPerformed();
			}
		});

		add(matchCase);

		addSeparator();
		matchAnyString.setIcon(new javax.swing.ImageIcon(TheIcons.getResource("images/string.gif")));
		matchAnyString.setToolTipText(Translator.translate("FindToolBar.MatchAnyStringContainingSearchString"));
		matchAnyString.setFocusable(true);
		matchAnyString.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				matchAnyStringActionPerformed();
			}
		});

		add(matchAnyString);

		addSeparator();
		downFind.setIcon(new javax.swing.ImageIcon(TheIcons.getResource("images/dn.gif")));
		downFind.setToolTipText(Translator.translate("FindToolBar.SearchForward"));
		downFind.setFocusable(true);
		// Forward search is the default, matching the initial downFindIsPressed value of true.
		downFind.setSelected(true);
		downFind.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				downFindActionPerformed();
			}
		});

		buttonGroup.add(downFind);
		add(downFind);

		addSeparator();
		upFind.setIcon(new javax.swing.ImageIcon(TheIcons.getResource("images/up.gif")));
		upFind.setToolTipText(Translator.translate("FindToolBar.SearchBackward"));
		upFind.setFocusable(true);
		upFind.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				upFindActionPerformed();
			}
		});
		buttonGroup.add(upFind);
		add(upFind);
		if (isEditToolBar){
		addSeparator();
		
		replaceButton.setText(Translator.translate("FindToolBar.Replace"));
		replaceButton.setToolTipText(Translator.translate("FindToolBar.ReplaceToolTip"));
		add(replaceButton);
		}
	}
	private void findKeyTyped() {
		mainTextMiningPanel.getMainMenuBar().findActionPerformed();
	}

	/**
	 * Reports whether the clipboard holds plain text by scanning its flavors for one whose
	 * human-presentable name is Plain Text or text/plain and whose data is a String; a flavor or
	 * I/O error is logged at debug level and yields false.
	 */
	private boolean isClipBoardData() {
		java.awt.datatransfer.Transferable contents = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(
				null);

		java.awt.datatransfer.DataFlavor[] df = contents.getTransferDataFlavors();

		try {
			for (int i = 0; i < df.length; i++) {
				if (contents.isDataFlavorSupported(df[i])
						&& (df[i].getHumanPresentableName().equals("Plain Text") || df[i].getHumanPresentableName()
								.equals("text/plain"))) {
					if (contents.getTransferData(df[i]) instanceof String) {
						return true;
					}
				}
			}
		} catch (UnsupportedFlavorException e1) {
			LogFactory.getLog(this.getClass()).debug("",e1);
			return false;
		} catch (IOException e) {
			LogFactory.getLog(this.getClass()).debug("",e);
			return false;
		}
		return false;
	}

	/**
	 * Sets the editor's text directly without adding it to the dropdown list.
	 */
	public void setFindComboBoxText(Object text) {
		findComboBox.getEditor().setItem(text);
	}

	public void deleteActionPerformed() {
		setFindComboBoxText("");
	}

	/**
	 * Copies and then clears the editor; playSound is off during the copy so only the cut sound
	 * plays, and it is turned back on afterwards.
	 */
	public void cutActionPerformed() {
		playSound = false;
		copyActionPerformed();
		deleteActionPerformed();
		this.mainTextMiningPanel.getSoundHelper().playCutSound();
		playSound = true;
	}

	public void copyActionPerformed() {

		// The editor item is the text typed in the field, which can differ from the selected list
		// entry.
		String copyString = (String) findComboBox.getEditor().getItem();

		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(copyString), null);
		if (playSound)
			this.mainTextMiningPanel.getSoundHelper().playCopySound();
	}

	/**
	 * Pastes only when the clipboard offers DataFlavor.stringFlavor with String data, replacing
	 * the whole editor text rather than inserting at the caret; on an error the text stays
	 * unchanged and the error is logged.
	 */
	public void pasteActionPerformed() {

		java.awt.datatransfer.Transferable contents = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(
				null);
		contents.getTransferDataFlavors();
		try {
			if (contents.isDataFlavorSupported(java.awt.datatransfer.DataFlavor.stringFlavor)) {
				if (contents.getTransferData(java.awt.datatransfer.DataFlavor.stringFlavor) instanceof String)
					setFindComboBoxText((String) contents
							.getTransferData(java.awt.datatransfer.DataFlavor.stringFlavor));
			}
		} catch (UnsupportedFlavorException e1) {

			LogFactory.getLog(this.getClass()).debug("",e1);
			return;
		} catch (IOException e) {
			LogFactory.getLog(this.getClass()).debug("",e);
			return;
		}
	}

	public void setFocusToTextField() {
		findComboBox.requestFocusInWindow();
	}

	/**
	 * Find Up
	 */
	private void upFindActionPerformed() {
		// Swaps the two direction flags and syncs both toggles, so clicking Up while it is already
		// selected switches the search back to down.
		if (upFindIsPressed) {
			upFindIsPressed = false;
			downFindIsPressed = true;
		} else {
			upFindIsPressed = true;
			downFindIsPressed = false;
		}
		downFind.setSelected(downFindIsPressed);
		upFind.setSelected(upFindIsPressed);
	}

	/**
	 * Find Down
	 */
	private void downFindActionPerformed() {
		// Mirrors upFindActionPerformed: each call swaps the two flags, whichever state they were
		// in.
		if (downFindIsPressed) {
			upFindIsPressed = true;
			downFindIsPressed = false;
		} else {
			upFindIsPressed = false;
			downFindIsPressed = true;
		}
		downFind.setSelected(downFindIsPressed);
		upFind.setSelected(upFindIsPressed);
	}

	/**
	 * Match any string containing the search string
	 */
	private void matchAnyStringActionPerformed() {
		// Toggles the flag and reapplies it to the button so that the flag and the button cannot
		// drift apart.
		matchAnyStringIsPressed = !matchAnyStringIsPressed;
		matchAnyString.setSelected(matchAnyStringIsPressed);
	}

	/**
	 * Match the case of all characters
	 */
	private void matchCaseActionPerformed() {
		matchCaseIsPressed = !matchCaseIsPressed;
		matchCase.setSelected(matchCaseIsPressed);
	}

	public boolean getMatchCase() {
		return this.matchCaseIsPressed;
	}

	public boolean getMatchAnyString() {
		return this.matchAnyStringIsPressed;
	}

	private void setCompListener() {
		this.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentHidden(ComponentEvent e) {
				// When the bar is hidden, focus moves to the menu toolbar's search button; when it
				// is shown, the combo box takes focus so typing can start at once.
				FindToolBar.this.mainTextMiningPanel.getMenuToolBar().setFocusToSearchButton();
			}

			@Override
			public void componentShown(ComponentEvent e) {
				findComboBox.requestFocus();
			}
		});

	}

	// we have to add a FocusListener for the ComboBoxes
	// to the Editorcomponent of the ComboBoxes
	private void addComboBoxFocusListener(Component component) {
		component.addFocusListener(new FocusListener() {
			public void focusLost(FocusEvent e) {
			}

			public void focusGained(FocusEvent e) {
				// prevent getting the focuscomponent to the searchComboBox
				if (!(mainTextMiningPanel.getLastFocusComponent() instanceof JComboBox)) {
					mainTextMiningPanelComponent = mainTextMiningPanel.getLastFocusComponent();
				}
				// Marks the search box as the panel's focus owner and sets up the menu for it.
				mainTextMiningPanel.setLastFocusComponent(findComboBox);

				mainTextMiningPanel.setMenu(findComboBox, -1);

				// Enables Paste only when the clipboard holds text; this listener never disables
				// it.
				if (isClipBoardData()) {
					mainTextMiningPanel.setEditPaste(true);
				}

			}
		});
	}

	/**
	 * Delegates unchanged to JToolBar, whose shown and hidden events drive the focus moves set up
	 * in setCompListener.
	 */
	public void setVisible(boolean b) {
		super.setVisible(b);
	}
	
	public Component getMainTextMiningPanelComponent() {
		return mainTextMiningPanelComponent;
	}
	
	/**
	 * Runs one search step; it is called on Find button clicks and on Enter in the combo editor.
	 */
	protected abstract void findButtonActionPerformed();

	/**
	 * Editor that starts a search when the return key is pressed
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")
	class ComboBoxEditor extends BasicComboBoxEditor implements Serializable {
		public ComboBoxEditor() {
			super();
			// The editor's text field fires its action listeners on Enter, so Enter triggers the
			// same search as the Find button.
			addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					findButtonActionPerformed();
				}
			});
		}
	}
}
