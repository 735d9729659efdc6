package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjPattern;
import com.qualara.tmwb.dictionary.db_api.ProjPatternComponent;
import com.qualara.tmwb.dictionary.db_api.ProjPatternExpressionComponent;
import com.qualara.tmwb.dictionary.db_api.ProjPatternTypeComponent;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.PatternDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.GenericCheckBoxRenderer;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.GenericTextRenderer;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.PatternTableColumnPattern;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.BuildPatternDialog;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.PatternTableDropTarget;
import com.qualara.tmwb.dictionary.editor.gui.events.SelectionChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.SelectionChangedListener;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoListener;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.tableModels.PatternTableModel;
import com.qualara.tmwb.dictionary.editor.util.RedoUndoData;
import com.qualara.tmwb.dictionary.editor.util.TableUtilities;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.LogFactory;

/**
 * JTable pattern table for the TMWB program.
 */
@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of IBM\r\n" + "\r\n" + "IBM SPSS Products: Text Analytics\r\n"
        + "\r\n" + "(C) Copyright IBM Corp. 2003, 2011\r\n" + "\r\n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
        + "Schedule Contract with IBM Corp.\r\n" + "\r\n")
public final class JTablePatternBean extends JTable implements HelpInfoProvider,
		UndoRedoListener,
		SelectionChangedListener {
	/**
	 * editing state flag, reset when the focus is lost.
	 */
	private boolean bStartEditing = false;
	
	/**
	 * the number of characters typed.
	 */
	private int iNumOfCharsTyped = 0;
	
	/**
	 * the last selected row.
	 */
	private int iLastRow = 0;
	
	/**
	 * the last selected column.
	 */
	private int iLastColumn = 0;
	
	/**
	 * the main panel, used to access menu items. 
	 */
	public MainTextMiningPanel mainTextMiningPanel = null;
	
	/**
	 * used for findAndSelect text search last row.
	 */
	private int lastSearchRow = 0;
	
	/**
	 * the selected rows remembered on mouse presses and focus changes.
	 */
	private int[] selections = null;
	
	/**
	 * sort direction for the next header click.
	 */
	private boolean bDescending = true;
	
	/**
	 * set while the popup menu is shown.
	 */
	private boolean bDoingPopup = false;
	
	/**
	 * combo box used to edit the library column.
	 */
	private JComboBoxLibraries libraryCellCombo;
	
	private JMenuItem edit;
	
	private JSeparator jSeparator1;
	
	private JMenuItem cut;
	
	private JMenuItem copy;
	
	private JMenuItem paste;
	
	private JMenuItem delete;
	
	private JSeparator jSeparator2;
	
	private JMenuItem moveUp;
	
	private JMenuItem moveDown;
	
	/**
	 * Creates the pattern table.
	 * 
	 * @param mainTextMiningPanel
	 */
	public JTablePatternBean(MainTextMiningPanel mainTextMiningPanel) {
		
		super();
		initComponents();
		// These three calls together put the table in single-cell selection mode.
		setRowSelectionAllowed(false);
		setColumnSelectionAllowed(false);
		setCellSelectionEnabled(true);
		this.mainTextMiningPanel = mainTextMiningPanel;
		// Registers this table as a drop target for the panel.
		new PatternTableDropTarget(this, mainTextMiningPanel);
		// The panel's managers now hold this table as an undo/redo and selection listener.
		mainTextMiningPanel.getUndoRedoListenerManager().addUndoRedoListener(this);
		mainTextMiningPanel.getSelectionListenerManager().addSelectionListener(this);
		this.setFont(mainTextMiningPanel.getMainFont());
		
	}
	
	/**
	 * Creates the JPopupMenu and registers the listeners.
	 */
	private void initComponents() {
		
		tablePopUpMenu = new JPopupMenu();
		edit = new JMenuItem();
		jSeparator1 = new JSeparator();
		cut = new JMenuItem();
		copy = new JMenuItem();
		paste = new JMenuItem();
		delete = new JMenuItem();
		jSeparator2 = new JSeparator();
		moveUp = new JMenuItem();
		moveDown = new JMenuItem();
		edit.setMnemonic(KeyEvent.VK_E);
		tablePopUpMenu.add(edit);
		tablePopUpMenu.add(jSeparator1);
		cut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK));
		cut.setIcon(new javax.swing.ImageIcon(TheIcons.getResource("images/cut.gif")));
		cut.setMnemonic(KeyEvent.VK_T);
		cut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cutActionPerformed(evt);
			}
		});
		tablePopUpMenu.add(cut);
		copy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
		copy.setIcon(new ImageIcon(TheIcons.getResource("images/copy.gif")));
		copy.setMnemonic(KeyEvent.VK_Y);
		copy.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				copyActionPerformed(evt);
			}
		});
		tablePopUpMenu.add(copy);
		paste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK));
		paste.setIcon(new ImageIcon(TheIcons.getResource("images/paste.gif")));
		paste.setMnemonic(KeyEvent.VK_P);
		paste.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				pasteActionPerformed(evt);
			}
		});
		tablePopUpMenu.add(paste);
		delete.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
		delete.setIcon(new ImageIcon(TheIcons.getResource("images/delete.gif")));
		delete.setMnemonic(KeyEvent.VK_D);
		delete.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				deleteActionPerformed(evt);
			}
		});
		tablePopUpMenu.add(delete);
		tablePopUpMenu.add(jSeparator2);
		moveUp.setMnemonic(KeyEvent.VK_O);
		moveUp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				moveUpActionPerformed(evt);
			}
		});
		tablePopUpMenu.add(moveUp);
		moveDown.setMnemonic(KeyEvent.VK_V);
		moveDown.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				moveDownActionPerformed(evt);
			}
		});
		tablePopUpMenu.add(moveDown);
		this.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent evt) {
				formFocusGained(evt);
			}
			
			public void focusLost(FocusEvent evt) {
				formFocusLost(evt);
			}
		});
		this.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				formKeyTyped(evt);
			}
		});
		this.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent evt) {
				formMousePressed(evt);
			}
			
			public void mouseReleased(MouseEvent evt) {
				formMouseReleased(evt);
			}
		});
		
	}
	
	/**
	 * Pastes a type node from the clipboard into the selected row.
	 * 
	 * @param evt
	 */
	private void pasteActionPerformed(ActionEvent evt) {
		
		int row = getSelectedRow();
		String[] sarray;
		Transferable transferable = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
		try {
			DataFlavor[] dataFlavors = transferable.getTransferDataFlavors();
			for (int i = 0; i < dataFlavors.length; i++) {
				if (transferable.isDataFlavorSupported(dataFlavors[i])
						&& (dataFlavors[i].getHumanPresentableName().equals("TreePath"))) {
					TreePath treePath = (TreePath) transferable.getTransferData(dataFlavors[i]);
					DefaultMutableTreeNode nodeTmp = (DefaultMutableTreeNode) treePath.getLastPathComponent();
					NodeData nodeData = (NodeData) nodeTmp.getUserObject();
					if (nodeData instanceof TypeNodeData) {
						sarray = new String[1];
						sarray[0] = nodeData.getName();
						AddProjPatternTypeComponent(sarray, row, "paste");
					}
				}
			}
		} catch (UnsupportedFlavorException ufe) {
			LogFactory.getLog(getClass()).debug("", ufe);
		} catch (IOException ioe) {
			LogFactory.getLog(getClass()).debug("", ioe);
		}
	}
	
	/**
	 * Copy action; does nothing.
	 * 
	 * @param evt
	 */
	private void copyActionPerformed(ActionEvent evt) {
	}
	
	/**
	 * Cut action: copies and then deletes the selected rows.
	 * 
	 * @param evt
	 */
	private void cutActionPerformed(ActionEvent evt) {
		
		// copyActionPerformed does nothing, so cut only deletes.
		copyActionPerformed(evt);
		deleteActionPerformed(evt);
		
	}
	
	/**
	 * Deletes the selected rows.
	 * 
	 * @param evt
	 */
	private void deleteActionPerformed(ActionEvent evt) {
		
		int[] iSelections = getSelectedRows();
		// Nothing selected means nothing is deleted.
		if (iSelections.length == 0) { return; }
		deleteRowFromJtable("undo", "delete", iSelections, true);
		this.clearSelection();
		
	}
	
	/**
	 * Moves the selected row up by one.
	 * 
	 * @param evt
	 */
	public void moveUpActionPerformed(ActionEvent evt) {
		
		int index = getSelectedRow();
		((PatternTableModel) getModel()).moveRow(index, index - 1);
		
	}
	
	/**
	 * Moves the selected row down by one.
	 * 
	 * @param evt
	 */
	public void moveDownActionPerformed(ActionEvent evt) {
		
		int index = getSelectedRow();
		((PatternTableModel) getModel()).moveRow(index, index + 1);
		
	}
	
	/**
	 * Remembers the selection and updates the highlight string.
	 * 
	 * @param evt
	 */
	private void formMousePressed(MouseEvent evt) {
		
		iLastRow = getSelectedRow();
		// The last row is the empty placeholder used to create new patterns. A press on it returns
		// before the remembered selection or the highlight is changed.
		if (iLastRow + 1 == getRowCount()) { return; } // the last row is the empty row
		selections = getSelectedRows();
		int iColumn = getSelectedColumn();
		if (iColumn < 0) {
			iColumn = 0;
		}
		// The clamp comes after the placeholder check, so a press with no selection (-1) is
		// treated as row 0 only for the highlight step.
		if (iLastRow < 0) iLastRow = 0;
		// change highlight strings
		if (iColumn == 2
				|| iColumn == 4
				|| iColumn == 5) {
			// The highlight text comes from the first selected row, whatever other rows are
			// selected. An empty cell leaves the current highlight as it is.
			String highlightString = getValueAt(selections[0], iColumn).toString();
			if (highlightString.length() > 0) {
				mainTextMiningPanel.setHighlightString(highlightString);
				((PatternTableModel) getModel()).fireTableDataChanged();
			}
		}
		
	}
	
	/**
	 * Updates the menu, shows the popup on right click and opens the pattern editor on double
	 * click.
	 * 
	 * @param evt
	 */
	private void formMouseReleased(MouseEvent evt) {
		
		// The menu receives the selected row count, or -1 when the pressed row is the placeholder
		// or there is no selection.
		if (iLastRow != getRowCount() - 1 && iLastRow != -1) {
			mainTextMiningPanel.setMenu(this, getSelectedRowCount());
		} else {
			mainTextMiningPanel.setMenu(this, -1);
		}
		// rightClick
		if (evt.getButton() == MouseEvent.BUTTON3 && iLastRow != getRowCount() - 1) {
			popupControl(evt);
			bDoingPopup = true;
			return;
		}
		// A double click on the name or pattern column opens the pattern dialog.
		if (evt.getClickCount() == 2) {
			int iColumn = getSelectedColumn();
			if (iColumn == 2
					|| iColumn == 3) {
				editPatterns();
				resizeAndRepaint();
			}
		}
		
	}
	
	/**
	 * pattern table cell editing method.
	 */
	public void editPatterns() {
		
		PatternTableModel dataModel = (PatternTableModel) getModel();
		int iColumn = 2;
		int row = getSelectedRow();
		String sPatternName = (String) getValueAt(row, iColumn);
		PatternDataClass pdc = null;
		pdc = dataModel.getPatternData(row);
		String sOldNameString = pdc.getName();
		assert pdc != null;
		BuildPatternDialog buildPatternDialog = null;
		boolean bNewRowFlag = false;
		// the last row creates a new pattern
		if (dataModel.getRowCount() - 1 == row) {
			bNewRowFlag = true;
			Frame f = Utils.getFrame(this);
			buildPatternDialog = new BuildPatternDialog(f, true, pdc.getPattern(), mainTextMiningPanel);
			buildPatternDialog.setDataModel(null);
			buildPatternDialog.setLibrary(mainTextMiningPanel.getProject().getLibraries());
			buildPatternDialog.setName(Translator.translate("newPattern"));
		} else {
			Frame f = Utils.getFrame(this);
			assert pdc != null;
			buildPatternDialog = new BuildPatternDialog(f, true, pdc.getPattern(), mainTextMiningPanel);
			buildPatternDialog.initTable(mainTextMiningPanel.getProject().getLibraries());
		}
		buildPatternDialog.setLocation(Utils.getCenterLocation(buildPatternDialog,
				this.getToolkit().getScreenSize()));
		buildPatternDialog.setCellEditors();
		buildPatternDialog.setVisible(true);
		if (buildPatternDialog.getValue() == JOptionPane.OK_OPTION) {
			if (bNewRowFlag) {
				// Pattern names must be unique within the model's hashtable. For a new pattern, a
				// clash returns before anything has been changed.
				if (getHashBuild().containsKey(buildPatternDialog.getName())) {
					JOptionPane.showMessageDialog(Utils.getFrame(this),
							"Duplicates not allowed  \""
									+ buildPatternDialog.getName() + "\"",
							"Warning Duplicate Pattern", JOptionPane.WARNING_MESSAGE);
					return;
				}
			} else {
				// if the name isn't the same and a duplicate exists.
				if (!sOldNameString.equals(buildPatternDialog.getName())) {
					if (getHashBuild().containsKey(buildPatternDialog.getName())) {
						JOptionPane.showMessageDialog(Utils.getFrame(this),
								"Duplicates not allowed  \""
										+ buildPatternDialog.getName() + "\"",
								"Warning Duplicate Pattern", JOptionPane.WARNING_MESSAGE);
						return;
					} else {
						getHashBuild().remove(sOldNameString);
					}
				}
			}
			Vector vector = buildPatternDialog.getDataModelVector();
			StringBuffer sb = new StringBuffer("");
			ProjPattern projPattern = pdc.getPattern();
			projPattern.changePatternName(buildPatternDialog.getName());
			ProjPatternComponent[] ppcArray = null;
			ppcArray = new ProjPatternComponent[vector.size()];
			for (int i = 0; i < vector.size(); i++) {
				sb.append((String) ((java.util.Vector) vector.elementAt(i)).elementAt(0) + "~");
				assert vector.get(i) instanceof Vector;
				String sComponentName;
				String sComponentPattern;
				assert ((Vector) vector.get(i)).size() == 2;
				sComponentName = (String) ((java.util.Vector) vector.elementAt(i)).elementAt(0);
				sComponentPattern = (String) ((java.util.Vector) vector.elementAt(i)).elementAt(1);
				// Names the dictionary tree reports as targets become type components. All other
				// names become expression components. The same rule is used when nodes are dropped
				// or pasted.
				if (mainTextMiningPanel.getDictTree().isTarget(sComponentName)) {
					ppcArray[i] = new ProjPatternTypeComponent(sComponentName, sComponentPattern);
				} else {
					ppcArray[i] = new ProjPatternExpressionComponent(sComponentName, sComponentPattern);
				}
			}
			projPattern.changeComponents(ppcArray);
			projPattern.changeAnnotation(buildPatternDialog.getAnnotation());
			projPattern.changeOutputPattern(buildPatternDialog.getOutputPattern());
			projPattern.changeTypeName(buildPatternDialog.getTypeString());
			ProjectLibrary library = buildPatternDialog.getLibrary();
			if (!bNewRowFlag) {
				ProjectLibrary oldLibrary = (ProjectLibrary) getValueAt(row, 5);
				if (oldLibrary != null && oldLibrary != library) {
					oldLibrary.getPatternList().remove(projPattern);
					oldLibrary.setModified(true);
				}
			}
			projPattern.changeLibrary(library);
			
			Vector patternVector = library.getPatternList();
			// The pattern is added only if the library list doesn't hold it yet. Re-editing a
			// pattern therefore never adds it to the list twice, and the library is marked
			// modified only when it actually gains the pattern.
			if (patternVector.indexOf(projPattern) < 0) {
				patternVector.add(projPattern);
				library.setModified(true);
			}
			// For a new pattern, the check box in column 1 of the former placeholder row is set to
			// true. A fresh placeholder is then appended, and the view scrolls to the bottom so
			// the new row stays visible.
			if (bNewRowFlag) {
				this.setValueAt(new Boolean(true), ((PatternTableModel) this.getModel())
						.getRowCount() - 1, 1);
				addEmptyRowToJtable();
				JScrollBar scrollBar = mainTextMiningPanel.getPatternScrollPane()
						.getVerticalScrollBar();
				scrollBar.setValue(scrollBar.getMaximum());
			}
			// The pattern is put under its current name. Together with the removal above, this
			// keeps exactly one key per pattern after a rename.
			getHashBuild().put(buildPatternDialog.getName(), pdc);
			dataModel.reorderNumberColumn();
			dataModel.fireTableDataChanged();
			// A saved edit discards both the undo and redo history, and the matching menu buttons
			// are disabled.
			mainTextMiningPanel.getRedoUndo().clearUndoVector();
			mainTextMiningPanel.setMenuUndoButton(false);
			mainTextMiningPanel.getRedoUndo().clearRedoVector();
			mainTextMiningPanel.setMenuRedoButton(false);
		}
		
	}
	
	/**
	 * Adds components for the given names to the pattern in the given row. A paste replaces the
	 * existing components, otherwise the new components are appended.
	 * 
	 * @param droppedNodes
	 * @param iRow
	 * @param sPasteFlavor
	 */
	public void AddProjPatternTypeComponent(String[] droppedNodes, int iRow, String sPasteFlavor) {
		
		// A null or empty array changes nothing.
		if (droppedNodes == null || droppedNodes.length < 1) { return; }
		Vector vUndoData = new Vector();
		PatternTableModel dataModel = (PatternTableModel) this.getModel();
		ProjPatternComponent[] proPatternComponents = null;
		PatternDataClass pdc = dataModel.getPatternData(iRow);
		ProjPattern projPattern = pdc.getPattern();
		ProjPatternComponent[] ppcArray;
		int iStartIndex = 0;
		// get the old array of components.
		ppcArray = projPattern.getPatternComponents();
		// A paste replaces all existing components with the pasted ones. Any other flavor appends.
		// For example, 2 existing components plus 3 dropped names give an array of 5, with the new
		// components at indices 2 to 4.
		if (sPasteFlavor.equals("paste")) {
			proPatternComponents = new ProjPatternComponent[droppedNodes.length];
		} else {
			proPatternComponents = new ProjPatternComponent[ppcArray.length
					+ droppedNodes.length];
			for (int i = 0; i < ppcArray.length; i++) {
				proPatternComponents[i] = ppcArray[i];
			}
			iStartIndex = ppcArray.length;
		}
		// create the new components.
		for (int k = 0; k < droppedNodes.length; k++) {
			String sToCheck = droppedNodes[k];
			if (mainTextMiningPanel.getDictTree().isTarget(sToCheck)) {
				proPatternComponents[iStartIndex] = new ProjPatternTypeComponent(sToCheck, "");
			} else {
				proPatternComponents[iStartIndex] = new ProjPatternExpressionComponent(
						sToCheck, "");
			}
			iStartIndex++;
		}
		projPattern.changeComponents(proPatternComponents);
		dataModel.fireTableDataChanged();
		// The undo pair holds the old components at index 0 and the new ones at index 1.
		vUndoData.add(ppcArray);
		vUndoData.add(proPatternComponents);
		int selectedRows[] = new int[1];
		selectedRows[0] = iRow;
		mainTextMiningPanel.getRedoUndo().putUndo(this, "change", new Object[] { vUndoData, pdc });
		mainTextMiningPanel.setMenuUndoButton(true);
		mainTextMiningPanel.getRedoUndo().clearRedoVector();
		mainTextMiningPanel.setMenuRedoButton(false);
		
	}
	
	/**
	 * Clears the other tables' selections and marks the enclosing scroll pane with a border.
	 * 
	 * @param evt
	 */
	private void formFocusGained(FocusEvent evt) {
		
		// Focus coming back after the popup menu is ignored, so the other tables' selections and
		// the border are left alone.
		if (bDoingPopup) {
			bDoingPopup = false;
			return;
		}
		mainTextMiningPanel.clearSelectionFromTables(this);
		Component tempParent = this;
		// Walks up the parent chain to the nearest JScrollPane. It stops at the top of the chain
		// when there is none.
		while (true && tempParent != null) {
			Component c = tempParent.getParent();
			if (c instanceof JScrollPane) {
				((JScrollPane) c).setBorder(new LineBorder(UIManager
						.getColor("TableHeader.background"), 2));
				break;
			} else if (c == null) {
				break;
			}
			tempParent = c;
		}
	}
	
	/**
	 * 
	 * @param evt
	 */
	private void formKeyTyped(KeyEvent evt) {
		
	}
	
	/**
	 * Remembers the selection and removes the scroll pane border.
	 * 
	 * @param evt
	 */
	private void formFocusLost(FocusEvent evt) {
		
		// Focus lost to the popup menu keeps the current state.
		if (bDoingPopup) { return; }
		Component opposite = evt.getOppositeComponent();
		// Focus moving to a component inside this table, such as a cell editor, isn't treated as
		// leaving the table.
		if (opposite != null && opposite.getParent() instanceof JTablePatternBean) { return; }
		selections = getSelectedRows();
		mainTextMiningPanel.setLastFocusComponent(this);
		Component tempParent = this;
		while (true && tempParent != null) {
			Component c = tempParent.getParent();
			if (c instanceof JScrollPane) {
				((JScrollPane) c).setBorder(null);
				break;
			} else if (c == null) {
				break;
			}
			tempParent = c;
		}
		bStartEditing = false;
		iNumOfCharsTyped = 0;
		// remember the row and column selected when the focus was lost.
		iLastRow = getSelectedRow();
		iLastColumn = getSelectedColumn();
		
	}
	
	/**
	 * Remembers and clears the selection.
	 */
	public void clearSelections() {
		
		selections = getSelectedRows();
		this.clearSelection();
		
	}// method
	
	/**
	 * Restores a pattern's components from a two-element pair. "undo" applies element 1 and puts
	 * the pair back on the undo stack; any other type applies element 0 and puts it on the redo
	 * stack. Only the pattern in the first of selectedRows is changed.
	 */
	public boolean undoPasteOrDrag(String sType, Vector components, int[] selectedRows) {
		
		boolean bSelected = true;
		PatternTableModel dataModel = (PatternTableModel) getModel();
		PatternDataClass pdc = dataModel.getPatternData(selectedRows[0]);
		ProjPattern projPattern = pdc.getPattern();
		if (sType.equals("undo")) {
			// Element 1 is applied here and element 0 in the other branch.
			projPattern.changeComponents((ProjPatternComponent[]) components.get(1));
		} else {
			projPattern.changeComponents((ProjPatternComponent[]) components.get(0));
		}
		dataModel.fireTableDataChanged();
		if (sType.equals("redo")) {
			mainTextMiningPanel.getRedoUndo().putRedo(this, "change", new Object[] { components, pdc });
			mainTextMiningPanel.setMenuRedoButton(true);
		} else {
			mainTextMiningPanel.getRedoUndo().putUndo(this, "change", new Object[] { components, pdc });
			mainTextMiningPanel.setMenuUndoButton(true);
		}
		resizeAndRepaint();
		dataModel.fireTableDataChanged();
		return bSelected;
		
	}// method
	
	/**
	 * Removes the given rows from the table.
	 * 
	 * @param sType
	 * @param sWhichMenu
	 * @param selectedRows
	 * @param bClearRedoVector
	 * @return always true
	 */
	public boolean deleteRowFromJtable(String sType, String sWhichMenu, int[] selectedRows,
			boolean bClearRedoVector) {
		
		boolean bSelected = true;
		PatternTableModel dataModel = (PatternTableModel) getModel();
		Vector vUndoData = new Vector();
		// Rows are removed from the last index to the first, so removing a higher row never shifts
		// a lower index still waiting to be removed. This relies on selectedRows being ascending,
		// as getSelectedRows returns them. The undo vector holds the removed patterns in row
		// order, parallel to selectedRows, so that putting each back at its row restores them.
		for (int i = selectedRows.length - 1; i > -1; i--) {
			vUndoData.add(0, dataModel.getPatternData(selectedRows[i]));
			dataModel.removeRow(selectedRows[i]);
		}
		dataModel.reorderNumberColumn();
		if (sType.equals("redo")) {
			mainTextMiningPanel.setMenuRedoButton(true);
		} else {
			mainTextMiningPanel.getRedoUndo().putUndo(this, "delete", new Object[] { vUndoData, selectedRows });
			if (bClearRedoVector) {
				mainTextMiningPanel.setMenuUndoButton(true);
				mainTextMiningPanel.getRedoUndo().clearRedoVector();
				mainTextMiningPanel.setMenuRedoButton(false);
			}
		}
		resizeAndRepaint();
		dataModel.fireTableDataChanged();
		return bSelected;
		
	}
	
	/**
	 * Appends an empty pattern row.
	 * 
	 * @return always true
	 */
	public boolean addEmptyRowToJtable() {
		
		boolean bSelected = true;
		int rows = getRowCount() + 1;
		PatternDataClass pdc = new PatternDataClass();
		((PatternTableModel) this.getModel()).addRow(pdc);
		return bSelected;
		
	}// method
	
	/**
	 * Puts deleted patterns back at their rows. Undoes a paste or drop of type nodes on its
	 * pattern, wherever sorting or moving has put its row since; a pattern deleted since keeps its
	 * components.
	 */
	public void undo(RedoUndoData data) {
		Object[] change = (Object[]) data.getData();
		if (data.getType().equals("delete")) {
			addUndoDataToTable((Vector) change[0], (int[]) change[1]);
			return;
		}
		int row = rowOf(change[1]);
		if (row > -1) {
			undoPasteOrDrag("redo", (Vector) change[0], new int[] { row });
		}
	}
	
	public void redo(RedoUndoData data) {
		Object[] change = (Object[]) data.getData();
		if (data.getType().equals("delete")) {
			// the patterns are deleted again from the rows they are in now
			Vector patterns = (Vector) change[0];
			int[] rows = new int[patterns.size()];
			for (int i = 0; i < rows.length; i++) { rows[i] = rowOf(patterns.get(i)); }
			Arrays.sort(rows);
			deleteRowFromJtable("undo", "delete", rows, false);
			return;
		}
		int row = rowOf(change[1]);
		if (row > -1) {
			undoPasteOrDrag("undo", (Vector) change[0], new int[] { row });
		}
	}
	
	/** The current row of the given pattern data, or -1 once it has left the table. */
	private int rowOf(Object pdc) {
		PatternTableModel dataModel = (PatternTableModel) getModel();
		for (int i = 0; i < dataModel.getRowCount(); i++) {
			if (dataModel.getPatternData(i) == pdc) { return i; }
		}
		return -1;
	}
	
	/**
	 * 
	 * @param dataToPaste
	 * @param rowsToAddAt
	 */
	public void addUndoDataToTable(Vector dataToPaste, int[] rowsToAddAt) {
		
		PatternTableModel dataModel = (PatternTableModel) this.getModel();
		// rowsToAddAt runs parallel to dataToPaste, and the rows are inserted in that order.
		for (int i = 0; i < dataToPaste.size(); i++) {
			PatternDataClass pdc = (PatternDataClass) dataToPaste.get(i);
			dataModel.insertRow(rowsToAddAt[i], pdc);
		}
		dataModel.reorderNumberColumn();
		mainTextMiningPanel.getRedoUndo().putRedo(this, "delete", new Object[] { dataToPaste, rowsToAddAt });
		mainTextMiningPanel.setMenuRedoButton(true);
		resizeAndRepaint();
		dataModel.fireTableDataChanged();
	}
	
	/**
	 * 
	 * @param dataToPaste
	 * @param rowsToAddAt
	 */
	public void addRedoDataToTable(Vector dataToPaste, int[] rowsToAddAt) {
		
		PatternTableModel dataModel = (PatternTableModel) this.getModel();
		for (int i = 0; i < dataToPaste.size(); i++) {
			PatternDataClass pdc = (PatternDataClass) dataToPaste.get(i);
			dataModel.insertRow(rowsToAddAt[i], pdc);
		}
		dataModel.reorderNumberColumn();
		mainTextMiningPanel.setMenuUndoButton(true);
		resizeAndRepaint();
		dataModel.fireTableDataChanged();
	}
	
	/**
	 * Enables the popup menu items for the current selection and shows the popup.
	 * 
	 * @param evt a MouseEvent, or null to show the popup at the selection.
	 */
	public void popupControl(MouseEvent evt) {
		
		int iCountSelectedRows = this.getSelectedRowCount();
		int iSelectedRow = getSelectedRow();
		int iRowCount = getRowCount();
		if (iCountSelectedRows == 0) {
			edit.setEnabled(false);
			cut.setEnabled(false);
			copy.setEnabled(true);
			paste.setEnabled(false);
			delete.setEnabled(false);
			moveUp.setEnabled(false);
			moveDown.setEnabled(false);
		}// if
		else if (iCountSelectedRows == 1) {
			edit.setEnabled(true);
			cut.setEnabled(true);
			copy.setEnabled(true);
			paste.setEnabled(false);
			delete.setEnabled(true);
			// Move up needs a row below the first, not the placeholder, and more than one row
			// besides the placeholder.
			if (iSelectedRow > 0 && iSelectedRow != iRowCount - 1 && iRowCount > 2) {
				moveUp.setEnabled(true);
			} else {
				moveUp.setEnabled(false);
			}
			// Move down is enabled for any row other than the placeholder, as long as there is
			// more than one row besides the placeholder.
			if (iSelectedRow != iRowCount - 1 && iRowCount > 2) {
				moveDown.setEnabled(true);
			} else {
				moveDown.setEnabled(false);
			}
			// Paste is offered only when the clipboard holds a tree path whose node is a type.
			// This matches what pasteActionPerformed accepts.
			if (Utils.getDataFlavor().equals("TreePath")) {
				DefaultMutableTreeNode node = Utils
						.getDefaultMutableTreeNodeFromTransferable(mainTextMiningPanel);
				if (node.getUserObject() instanceof TypeNodeData) {
					paste.setEnabled(true);
				} else {
					paste.setEnabled(false);
				}
			} else {
				paste.setEnabled(false);
			}
		}// else if
		else if (iCountSelectedRows > 1) {
			edit.setEnabled(false);
			cut.setEnabled(true);
			copy.setEnabled(true);
			paste.setEnabled(false);
			delete.setEnabled(true);
			moveUp.setEnabled(false);
			moveDown.setEnabled(false);
		}// else if
		// A null event means the popup wasn't opened by the mouse, so it is placed relative to the
		// current selection.
		if (evt == null) {
			Point p = TableUtilities.getPopupDisplayLocation(this);
			tablePopUpMenu.show(this, (int) p.getX(), (int) p.getY());
		} else {
			tablePopUpMenu.show(this, evt.getX(), evt.getY());
		}
		
	}
	
	/**
	 * a method to set the menu item text.
	 */
	public void setText() {
		
		edit.setText(Translator.translate("edit"));
		cut.setText(Translator.translate("cut"));
		copy.setText(Translator.translate("copy"));
		paste.setText(Translator.translate("paste"));
		delete.setText(Translator.translate("delete"));
		moveUp.setText(Translator.translate("moveUp"));
		moveDown.setText(Translator.translate("moveDown"));
		
	}
	
	/**
	 * Add empty row.
	 */
	public void reloadDataModelFromProjectLibrary() {
		
		addEmptyRowToJtable();
		resizeAndRepaint();
		((PatternTableModel) getModel()).fireTableDataChanged();
		
	}
	
	/**
	 * Sets the given model and its cell editors.
	 * 
	 * @param dataModel
	 * @param bWriteMode
	 */
	public void addDataToPatternTable(PatternTableModel dataModel, boolean bWriteMode) {
		
		setModel(dataModel);
		setCellEditor();
		resizeAndRepaint();
		
	}
	
	/**
	 * Adds the header mouse listener that sorts the table.
	 */
	private void setMouseTableListener() {
		
		JTableHeader tableHeader = getTableHeader();
		tableHeader.addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent evt) {}
			
			public void mouseEntered(MouseEvent evt) {}
			
			public void mouseExited(MouseEvent evt) {}
			
			public void mouseReleased(MouseEvent evt) {
				int column = ((JTableHeader) evt.getComponent())
						.columnAtPoint(evt.getPoint());
				// Columns 0 and 1 aren't sortable. Every sort flips the direction, so the first
				// click sorts descending and the next one ascending.
				if (column != 0 && column != 1)
				{
					((PatternTableModel) getModel()).sortTable(column, bDescending);
					if (bDescending) {
						bDescending = false;
					} else {
						bDescending = true;
					}
					resizeAndRepaint();
				}
			}
			
			public void mousePressed(MouseEvent evt) {}
		});
		// Header reordering is disabled; the code addresses columns by fixed index (2 name, 3
		// pattern, 5 library).
		tableHeader.setReorderingAllowed(false);
		
	}
	
	/**
	 * Moves the edited pattern from its old library to the library selected in the combo box and
	 * marks both libraries as modified. Does nothing if the table isn't editing a pattern row.
	 * 
	 * @param evt
	 */
	private void libraryCellComboActionPerformed(java.awt.event.ItemEvent evt) {
		
		// if this table isn't editing then don't do anything since the combo isn't being used
		// and check for selected item.
		if (getEditingRow() != -1 && getRowCount() - 1 != getEditingRow()) {
			if (evt.getStateChange() == ItemEvent.DESELECTED) { return; }
		} else {
			return;
		}
		PatternDataClass pdc = ((PatternTableModel) getModel()).getPatternData(getEditingRow());
		assert getValueAt(getEditingRow(), 5) instanceof ProjectLibrary;
		// The old library is read from column 5 of the model, which still names the library held
		// before this combo change.
		ProjectLibrary oldLibrary = (ProjectLibrary) getValueAt(getEditingRow(), 5);
		ProjPattern projPattern = pdc.getPattern();
		oldLibrary.getPatternList().remove(projPattern);
		oldLibrary.setModified(true);
		Object o = libraryCellCombo.getSelectedItem();
		assert libraryCellCombo.getSelectedItem() instanceof ProjectLibrary;
		ProjectLibrary currentLibrary = (ProjectLibrary) libraryCellCombo.getSelectedItem();
		pdc.getPattern().changeLibrary(currentLibrary);
		Vector vector = currentLibrary.getPatternList();
		vector.add(projPattern);
		currentLibrary.setModified(true);
		
	}
	
	/**
	 * set table model listener method.
	 */
	private void setTableModelListener() {
		
		PatternTableModel dataModel = (PatternTableModel) getModel();
		TableModelListener[] modelListeners = dataModel.getTableModelListeners();
		for (int i = 0; i < modelListeners.length; i++) {
			// Every table model listener except this table itself is detached.
			if (modelListeners[i] != this) {
				dataModel.removeTableModelListener(modelListeners[i]);
			}// if
		}// for
		
	}
	
	/**
	 * Sets the column renderers, widths and the library cell editor.
	 */
	public void setCellEditor() {
		
		DefaultTableColumnModel colModel = (DefaultTableColumnModel) getColumnModel();
		setMouseTableListener();
		setTableModelListener();
		// The maximum widths are fractions of four times the current total width. For example, a
		// total of 600 gives 2400, so the caps are 31, 28, 360, 1200, 360 and 360 pixels.
		int iTotalWidth = colModel.getTotalColumnWidth() * 4;
		TableColumn column = colModel.getColumn(0);
		DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer();
		dtcr.setBackground(Color.lightGray);
		column.setCellRenderer(dtcr);
		column.setMaxWidth((int) (iTotalWidth * .013));
		column = colModel.getColumn(1);
        column.setCellRenderer(new GenericCheckBoxRenderer());
		column.setMaxWidth((int) (iTotalWidth * .012));
		column = colModel.getColumn(2);
		column.setCellRenderer(new GenericTextRenderer(mainTextMiningPanel));
		column.setMaxWidth((int) (iTotalWidth * .15));
		column = colModel.getColumn(3);
		colModel.getColumn(3).setCellRenderer(
				new PatternTableColumnPattern(this, mainTextMiningPanel));
		column.setMaxWidth((int) (iTotalWidth * .5));
		column = colModel.getColumn(4);
		column.setCellRenderer(new GenericTextRenderer(mainTextMiningPanel));
		column.setMaxWidth((int) (iTotalWidth * .15));
		column = colModel.getColumn(5);
		column.setMaxWidth((int) (iTotalWidth * .15));
		column.setCellRenderer(new GenericTextRenderer(mainTextMiningPanel));
		Project currentProject = mainTextMiningPanel.getProject();
		Vector vProjectLibraries = new Vector();
		if (currentProject != null) {
			vProjectLibraries = currentProject.getLibraries();
		}// if
		// With no project open, the library combo starts with an empty list.
		libraryCellCombo = new JComboBoxLibraries(vProjectLibraries);
		libraryCellCombo.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				libraryCellComboActionPerformed(evt);
			}
		});
		DefaultCellEditor defaultCellEditor = new DefaultCellEditor(libraryCellCombo);
		column.setCellEditor(defaultCellEditor);
		doLayout();
		
	}
	
	/**
	 * newProject method.
	 */
	public void newProject() {
		
		initDataModel();
		
	}
	
	/**
	 * Sets a new model holding a single empty pattern.
	 */
	public void initDataModel() {
		
		PatternDataClass pdc = new PatternDataClass();
		Hashtable hashBuild = new Hashtable();
		hashBuild.put(pdc.getPattern().getPatternName(), pdc);
		
		Vector vector = new Vector();
		vector.add(pdc);
		setModel(new DefaultTableModel());
		// The new model holds one empty pattern, which serves as the placeholder row.
		setModel(new PatternTableModel(vector, new Hashtable()));
		setCellEditor();
		
	}
	
	/**
	 * Finds the search string and selects the matching cell.
	 * 
	 * @param searchString
	 * @param findNext
	 * @param bSearchFromBeginning
	 * @param bSearchPattern
	 * @param bSearchAnnotation
	 * @param bSearchOutput
	 * @return boolean
	 */
	public boolean findAndSelectText(
			String searchString,
			boolean findNext,
			boolean bSearchFromBeginning,
			boolean bSearchPattern,
			boolean bSearchAnnotation,
			boolean bSearchOutput) {
		
		boolean bFound = false;
		PatternTableModel dataModel = (PatternTableModel) this.getModel();
		int[] toSelectedRow = new int[2];
		int columnsToSearch[] = new int[4];
		columnsToSearch[0] = 2;
		columnsToSearch[1] = 3;
		columnsToSearch[2] = 4;
		columnsToSearch[3] = 5;
		int startRow = 0;
		if (bSearchFromBeginning) {
			startRow = 0;
		} else {
			startRow = lastSearchRow;
		}
		toSelectedRow = dataModel.findText(
				searchString,
				startRow,
				columnsToSearch,
				bSearchPattern,
				bSearchAnnotation,
				bSearchOutput);
		if (toSelectedRow[0] >= 0) {
			changeSelection(toSelectedRow[0], toSelectedRow[1], false, false);
			bFound = true;
			// The next search starts after the found row. When nothing is found, the start row
			// stays unchanged.
			lastSearchRow = toSelectedRow[0] + 1;
		}
		return bFound;
		
	}
	
	/**
	 * a getter.
	 * 
	 * @return Hashtable
	 */
	private Hashtable getHashBuild() {
		
		if (this.getModel() != null && this.getModel() instanceof PatternTableModel) {
			return ((PatternTableModel) this.getModel()).getHashtable();
		}
		// Reached only when the model isn't a PatternTableModel. Callers then get null.
		assert false;
		return null;
	}
	
	public boolean isDragging() {
		
		return isDragging;
	}// method
	
	public void setIsDragging(boolean bDragging) {
		
		isDragging = bDragging;
	}// method
	
	/**
	 * Requests the focus and selects the pattern cell of the given row.
	 * 
	 * @param rowToGetFocus
	 */
	public void getFocus(int rowToGetFocus) {
		
		this.requestFocusInWindow();
		// Column 3 holds the pattern.
		changeSelection(rowToGetFocus, 3, false, false);
		
	}
	
	/**
	 * 
	 * @return the help page for the pattern table
	 */
	public String getHelpInfo(Point mousePoint) {
		
		return HelpUtils.getHelpString("textmining/tmwb/wb_library_pattern.htm");
		
	}
	
	/**
	 * Handles undo/redo events whose data belongs to this component.
	 */
	public void undoRedoEventOccurred(UndoRedoEvent event) {
		
		// Undo/redo events are broadcast, so only those whose data names this table are handled.
		if (event.getUndoRedoData().getComponent().equals(this)) {
			if (event.isUndo()) {
				undo(event.getUndoRedoData());
			} else {
				redo(event.getUndoRedoData());
			}
		}
		
	}// method
	
	/**
	 * Clears the selection when the selection changes in another component, unless that
	 * component is a SuffixTable.
	 */
	public void selectionChangedEventOccurred(SelectionChangedEvent event) {
		
		// A selection change in a SuffixTable leaves this table's selection alone. Any other
		// source clears it.
		if (!(event.getComponent() instanceof SuffixTable)) {
			clearSelections();
		}
		
	}// method
	
	/**
	 * used for dragging.
	 */
	private boolean isDragging = false;
	
	/**
	 * Sets the menu text and initializes the data model.
	 */
	public void setUpTable() {
		
		setText();
		initDataModel();
	}// method
	
	public JPopupMenu tablePopUpMenu;
	
}
