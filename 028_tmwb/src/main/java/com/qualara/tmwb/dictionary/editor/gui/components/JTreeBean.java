/*
 * Swing tree editor for a dictionary project. The root (level 0) is the project, its children
 * (level 1) are libraries, and deeper nodes are types. Popup menus, key and mouse handlers route
 * user actions into methods that change the tree model and the matching Project, ProjectLibrary,
 * ProjType and ProjTerm objects together. Each change records an entry in the panel's RedoUndo,
 * which comes back through undoRedoEventOccurred to undo() or redo(). After a change the panel's
 * detail term table is refilled from the selection. typeHashTable, libNames, the empty-type and
 * sense-count maps, cutTreePath and the find cursors are shared state between these methods.
 * Expected call order is: constructor, then setUpTable, then addDataToDictionaryTree, and finally
 * dispose.
 */
package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeType;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.ProjectPatterns;
import com.qualara.tmwb.dictionary.editor.dataClasses.ExcludeDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.LibraryNodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.ProjectNodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.SuffixDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellEditors.Dict2TreeCellEditor;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.DictTreeCellRenderer;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.AddNewTermsDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.DuplicateTermAlertDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditForcedTermDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.LibraryPropertiesDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.TypePropertiesDialog;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.TransferableTreeNode;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.TreeDragSource;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.TreeDropTarget;
import com.qualara.tmwb.dictionary.editor.gui.events.BuilderChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.LibraryChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoListener;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.tableModels.DetailTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.ExcludeTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.SuffixTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;
import com.qualara.tmwb.dictionary.editor.treeModels.DictTreeDataModel;
import com.qualara.tmwb.dictionary.editor.util.GetNextNodeJtree;
import com.qualara.tmwb.dictionary.editor.util.JapaneseCharConversion;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;
import com.qualara.tmwb.dictionary.editor.util.RedoUndo;
import com.qualara.tmwb.dictionary.editor.util.RedoUndoData;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.TreeUtilities;
import com.qualara.tmwb.dictionary.editor.util.Utils;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.Autoscroll;
import java.awt.dnd.DnDConstants;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import org.apache.commons.logging.LogFactory;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class JTreeBean extends JTree
						implements Autoscroll,
 							HelpInfoProvider, UndoRedoListener, Serializable {

	/**
	 * used for drag declaration only
	 */
	private TreePath dragPath = null; //that is, nothing is being dragged to start with

	//menu items
	private JMenuItem  newType;     //Type selected, rt click popup menu
	/**
	 * Items of the type popup menu. They are created in initComponents, labelled in setText and
	 * enabled or disabled in popupTypeControl just before the menu is shown.
	 */
	private JMenuItem  newTerms;
	private JMenuItem  cut;
	private JMenuItem  copy;
	private JMenuItem  typePaste;
	private JMenuItem  delete;
	private JMenuItem  typeMoveUp;
	private JMenuItem  typeMoveDown;
	private JMenuItem  typeAddToExclude;
	private JMenuItem  typeProperties;

	/**
	 * One popup per tree level. doPopUp and the Shift+F10 key handler pick the project menu for
	 * the root, the library menu for level 1 and the type menu for anything deeper.
	 */
	private JPopupMenu dictTreeLibraryPopupMenu;
	private JPopupMenu dictTreeProjectPopupMenu;
	private JPopupMenu dictTreeTypePopupMenu;
	
	/**
	 * Items of the library popup menu. popupLibraryControl sets their enabled state each time the
	 * menu opens, based on clipboard contents and the library's position among its siblings.
	 */
	private JMenuItem  libNewLibrary;
	private JMenuItem  libAddLibrary;
	private JMenuItem  updateLibrary;
	private JMenuItem  publishLibrary;
	
	private JMenuItem  libNewType;
	private JMenuItem  libCut;
	private JMenuItem  libCopy;
	private JMenuItem  libPaste;
	private JMenuItem  libDelete;
	private JMenuItem  libMoveUp;
	private JMenuItem  libMoveDown;
	private JMenuItem  libProperties;


	/**
	 * Items of the project popup menu. Most are only added when the panel runs as an application;
	 * the library items go into the projLibrary submenu in that mode and straight into the popup
	 * otherwise.
	 */
	private JMenuItem  newProject;
	private JMenuItem  saveProject;
	private JMenuItem  saveAsProj;
	private JMenuItem  projAddLib;
	private JMenuItem  projExport;
	private JMenuItem  projImport; 
	private JMenuItem  projLibUpdate;
	private JMenuItem  projLibPub;
	private JMenu      projLibrary;
	private JMenuItem  projNewLib;
	private JMenuItem  projProperties;


	/**
	 * The listener instances are kept in fields so that removeListeners can detach exactly the
	 * objects that initComponents attached.
	 */
	private MyFocusListener focusListener = null;
	private MyMouseListener mouseListener = null;
	private MyTreeSelectionListener treeSelectionListener = null;
	private MyKeyAdapter keyAdapter = null;

	//maps library names to the node data of their empty types
	private HashMap emptyTypeNodes;
	/**
	 * Maps a library name to a HashMap from each sense type name to an Integer count of that
	 * library's terms whose emotion type is that sense type; filled by calculateSenseCount and
	 * read by getSenseCount.
	 */
	private HashMap senseCounts;

	/**
	 * Pixel width of the edge band used by autoscroll and getAutoscrollInsets to decide when a
	 * drag near the border scrolls the tree.
	 */
	private int margin = 12;

	/**
	 * Public map that dispose clears and, on full teardown, sets to null.
	 */
	public HashMap theHashTable = new HashMap();
	// maps lower-case type names to their tree nodes
	//types keyed by their lower-cased, trimmed name
	public HashMap typeHashTable = new HashMap();

	/**
	 * Custom drag cursor built in setDragAndCursor and handed to the TreeDragSource.
	 */
	private Cursor typeCursor = null;
	public int iSearch = 0;
	public int iSearchTotal = 0;
	/**
	 * Scratch array for move and paste undo data. processTypeProperties and pasteActionPerformed
	 * allocate it; adjustJtreeAndUndo fills the remaining slots and puts it on the undo stack.
	 */
	public Object [] savedUndoData;

	private MainTextMiningPanel mainTextMiningPanel;
	// names of library nodes to be disposed of in dispose()
	private Vector libNames;

	/**
	 * Row just after the last match of findAndSelectTextForTypes; the next search resumes there
	 * and it returns to 0 when no further match exists.
	 */
	private int iFindRowForTypes = 0;
	/**
	 * Row of the type node holding the last term match of findAndSelectTextForTerms.
	 */
	private int iFindRowForTerms = 0;
	/**
	 * Index inside that type's row vector where the next term search starts; -1 means start from
	 * the last row when searching upward.
	 */
	private int iFindVectorRowForTerms= 0;
	/**
	 * Direction of the previous term search, used to shift the vector index when the user reverses
	 * direction.
	 */
	private boolean wasDownFind = true;

	//rows being dragged from the term table
	private TermTableRow[] termTableRowForDrag;
	/**
	 * Tree path recorded for a drag through setPathForDrag and read back through getPathForDrag.
	 */
	private TreePath pathForDrag = null;

	private boolean isDragging = false;
	/**
	 * Path copied by a cut. copyActionPerformed(true) sets it and a plain copy clears it; library
	 * paste falls back to its last node when the clipboard entry no longer resolves to a node in
	 * the tree.
	 */
	private TreePath cutTreePath = null;

	//Drag and drop
	private int dropType = DnDConstants.ACTION_MOVE;

	//Drag and drop codes
	private int transferType = 0;
	/**
	 * Codes stored through setTransferType to tell drop handling what kind of data is being
	 * transferred.
	 */
	public static final int TRANSFER_TEXT = 1;
	public static final int TRANSFER_TERM = 2;
	public static final int TRANSFER_PATTERN = 3;
	public static final int TRANSFER_SUBSTITUTION = 4;
	public static final int TRANSFER_TYPE = 5;
	
	private ConnectionManager dbConnectionManager;
	
	/**
	 * Cleared by cutActionPerformed while its copy and delete steps run, so they play no sound of
	 * their own and only the cut sound is heard.
	 */
	private boolean playSound = true;

	public static final String[] RESERVED_TYPES = {"Person", "Location", "Organization", "Product"};
	public static final String[] RESERVED_WORDS = {"Name"};


	/**
	 * Creates a new JTreeBean object.
	 */
	public JTreeBean( ConnectionManager dbConnectionManager, MainTextMiningPanel mainTextMiningPanel) {
		// The panel must be stored first because initEmptyTypeNodes, initComponents and the font
		// setup below all read it (language, application mode, main font).
		this.mainTextMiningPanel = mainTextMiningPanel;
		this.dbConnectionManager = dbConnectionManager;
		assert(dbConnectionManager != null);
		initEmptyTypeNodes();
		initComponents();
		// The tree takes the panel's main font; the row height is then raised to fit it. For
		// example, a font height of 18 with a current row height of 16 gives rows of 20 pixels,
		// while a smaller font leaves the row height unchanged.
		setFont(mainTextMiningPanel.getMainFont());
		FontMetrics fontMetrics = getFontMetrics(getFont()); 
		int fontHeight = fontMetrics.getHeight();
		if (fontHeight > getRowHeight()) 
			setRowHeight(fontHeight + 2);
		
		// Registration with the shared ToolTipManager is required for a JTree to show the tooltips
		// the node data provides.
		ToolTipManager.sharedInstance().registerComponent(this);
		// Subscribes to the panel's undo/redo notifications; undoRedoEventOccurred filters them
		// down to entries whose component is this tree.
		mainTextMiningPanel.getUndoRedoListenerManager().addUndoRedoListener(this);
	} //JTreeBean ctor

	

	/**
	 * Key listener that forwards every key press to formKeyTyped, which handles space, Alt+P,
	 * Shift+F10 and Delete.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	private class MyKeyAdapter extends KeyAdapter {
		@Override
		public void keyPressed( KeyEvent e) {
			formKeyTyped( e);
		} //keyPressed
	} // MyKeyAdapter inner class


	/**
	 * Selection listener: any change of tree selection refreshes the menus and refills the detail
	 * table through formValueChanged.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	private class MyTreeSelectionListener implements TreeSelectionListener {
		@Override
		public void valueChanged( final TreeSelectionEvent e) {
			formValueChanged();
		} //valueChanged
	} // MyTreeSelectionListener inner class

	/**
	 * Mouse listener. Press handles check-box clicks and right-button row selection; release opens
	 * the context popup.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	private class MyMouseListener extends MouseAdapter {
		@Override
		public void mousePressed( MouseEvent e) {
			formMousePressed(e);
		} //mousePressed

		@Override
		public void mouseReleased( MouseEvent e) {
			formMouseReleased(e);
		} //mouseReleased
	} // MyMouseListener inner class

	/**
	 * Focus listener. On gaining focus it also calls formValueChanged, so the detail table shows
	 * the tree's selection again after focus returns from another component.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	private class MyFocusListener implements FocusListener { 
		@Override
		public void focusGained( FocusEvent e) {
			formFocusGained(); 
			formValueChanged();
		} // focusGained
		
		@Override
		public void focusLost( FocusEvent e) {
			formFocusLost(); 
		} // focusLost
	}// MyFocusListener inner class

	/**
	 * Builds the three popup menus and then attaches the focus, mouse, selection and key
	 * listeners. Items depend on two switches: clipboard and type-creation items for types are
	 * left out when the language is "jp", and most project items appear only when the panel
	 * reports isApplication.
	 */
	private void initComponents() {
		// A blank image gives items without a real icon the same indent as those with one; ii
		// stays null if the resource is not found.
		URL url = TheIcons.getResource("images/blank.gif");
		ImageIcon ii = null;
		if (url != null) {
			ii = new ImageIcon(url);
		}
		this.dictTreeTypePopupMenu = new JPopupMenu();
		this.newType = new JMenuItem();
		this.newTerms = new JMenuItem();
		this.cut = new JMenuItem();
		this.copy = new JMenuItem();
		this.typePaste = new JMenuItem();
		this.delete = new JMenuItem();
		this.typeMoveUp = new JMenuItem();
		this.typeMoveDown = new JMenuItem();
		this.typeAddToExclude = new JMenuItem();
		this.typeProperties = new JMenuItem();

		this.dictTreeLibraryPopupMenu = new JPopupMenu();
		this.libNewLibrary = new JMenuItem();
		this.libAddLibrary = new JMenuItem();
		this.updateLibrary = new JMenuItem();
		this.publishLibrary = new JMenuItem();
		this.libNewType = new JMenuItem();
		this.libCut = new JMenuItem();
		this.libCopy = new JMenuItem();
		this.libPaste = new JMenuItem();
		this.libDelete = new JMenuItem();
		this.libMoveUp = new JMenuItem();
		this.libMoveDown = new JMenuItem();
		this.libProperties = new JMenuItem();

		this.dictTreeProjectPopupMenu = new JPopupMenu();
		this.newProject = new JMenuItem();
		this.saveProject = new JMenuItem();
		this.saveAsProj = new JMenuItem();
		this.projLibrary = new JMenu();
		this.projNewLib = new JMenuItem();
		this.projAddLib = new JMenuItem();
		this.projLibUpdate = new JMenuItem();
		this.projLibPub = new JMenuItem();
		this.projImport = new JMenuItem();
		this.projExport = new JMenuItem();
		this.projProperties = new JMenuItem();

		// A heavyweight popup is used so the menu is not hidden behind heavyweight components
		// around the tree.
		this.dictTreeTypePopupMenu.setLightWeightPopupEnabled(false);

		this.dictTreeTypePopupMenu.add(new JSeparator());

		// type creation and clipboard items are not offered for Japanese
		if (!this.mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
			this.newType.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK));
			this.newType.setMnemonic('I');
			this.newType.setIcon(ii);
			this.newType.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt) {
					JTreeBean.this.insertTypeActionPerformed();
				}
			});
			this.dictTreeTypePopupMenu.add(this.newType);
		}

		// The new-terms entry is added in every language, unlike the type clipboard entries around
		// it.
		this.newTerms.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));
		this.newTerms.setMnemonic('M');
		this.newTerms.setIcon(ii);
		this.newTerms.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				JTreeBean.this.newTermsActionPerformed(evt);
			}
		});
		this.dictTreeTypePopupMenu.add(this.newTerms);
		this.dictTreeTypePopupMenu.add(new JSeparator());

		if (!this.mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
			this.cut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK));
			this.cut.setMnemonic('t');
			this.cut.setIcon(new ImageIcon(TheIcons.getResource("images/cut.gif")));
			this.cut.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt) {
					JTreeBean.this.cutActionPerformed();
				}
			});
			this.dictTreeTypePopupMenu.add(this.cut);

			this.copy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
			this.copy.setIcon(new ImageIcon(TheIcons.getResource("images/copy.gif")));
			this.copy.setMnemonic('y');
			this.copy.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt) {
					JTreeBean.this.copyActionPerformed(false);
				}
			});
			this.dictTreeTypePopupMenu.add(this.copy);

			this.typePaste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK));
			this.typePaste.setIcon(new ImageIcon(TheIcons.getResource("images/paste.gif")));
			this.typePaste.setMnemonic('P');
			this.typePaste.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt) {
					JTreeBean.this.pasteActionPerformed();
				}
			});
			this.dictTreeTypePopupMenu.add(this.typePaste);

			this.delete.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
			this.delete.setIcon(new ImageIcon(TheIcons.getResource("images/delete.gif")));
			this.delete.setMnemonic('D');
			this.delete.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt) {
					JTreeBean.this.deleteActionPerformed();
				}
			});
			this.dictTreeTypePopupMenu.add(this.delete);
			this.dictTreeTypePopupMenu.add(new JSeparator());
		}

		// Move entries are always added here; popupTypeControl enables them only when the type has
		// a sibling above or below it.
		this.typeMoveUp.setMnemonic('O');
		this.typeMoveUp.setIcon(ii);
		this.typeMoveUp.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				JTreeBean.this.typeMoveUpActionPerformed(evt);
			}
		});
		this.dictTreeTypePopupMenu.add(this.typeMoveUp);

		this.typeMoveDown.setMnemonic('V');
		this.typeMoveDown.setIcon(ii);
		this.typeMoveDown.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				JTreeBean.this.typeMoveDownActionPerformed(evt);
			}
		});

		this.dictTreeTypePopupMenu.add(this.typeMoveDown);
		this.dictTreeTypePopupMenu.add(new JSeparator());

		this.typeProperties.setMnemonic('R');
		this.typeProperties.setIcon(ii);
		this.typeProperties.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				JTreeBean.this.typePropertiesActionPerformed(evt);
			}
		});

		this.dictTreeTypePopupMenu.add(this.typeProperties);

		this.dictTreeLibraryPopupMenu.setLightWeightPopupEnabled(false);

		// Library popup: library management entries first, then new type, clipboard entries, move
		// entries and properties, separated by JSeparators.
		this.libNewLibrary.setIcon(new ImageIcon(TheIcons.getResource("images/newlib.gif")));
		this.libNewLibrary.setMnemonic('L');
		this.libNewLibrary.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				JTreeBean.this.newLibraryActionPerformed();
			}
		});

		this.dictTreeLibraryPopupMenu.add(this.libNewLibrary);

		this.libAddLibrary.setMnemonic('A');
		this.libAddLibrary.setIcon(ii);
		this.libAddLibrary.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				JTreeBean.this.addLibActionPerformed(evt);
			}
		});
		this.dictTreeLibraryPopupMenu.add(this.libAddLibrary);

		this.updateLibrary.setMnemonic('U');
		this.updateLibrary.setIcon(ii);
		this.updateLibrary.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				JTreeBean.this.updateLibActionPerformed(evt);
			}
		});
		this.dictTreeLibraryPopupMenu.add(this.updateLibrary);

		this.publishLibrary.setMnemonic('P');
		this.publishLibrary.setIcon(ii);
		this.publishLibrary.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				JTreeBean.this.publishLibActionPerformed();
			}
		});
		this.dictTreeLibraryPopupMenu.add(this.publishLibrary);
		this.dictTreeLibraryPopupMenu.add(new JSeparator());

		if (!this.mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
			this.libNewType.setIcon(new ImageIcon(TheIcons.getResource("images/type.gif")));
			this.libNewType.setMnemonic('W');
			this.libNewType.setIcon(ii);
			this.libNewType.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt) {
					JTreeBean.this.newTypeActionPerformed();
				}
			});
			this.dictTreeLibraryPopupMenu.add(this.libNewType);
			this.dictTreeLibraryPopupMenu.add(new JSeparator());
		}

		// Library clipboard entries are added in every language, unlike the type clipboard entries
		// above.
		this.libCut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK));
		this.libCut.setIcon(new ImageIcon(TheIcons.getResource("images/cut.gif")));
		this.libCut.setMnemonic('t');
		this.libCut.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				JTreeBean.this.libCutActionPerformed();
			}
		});
		this.dictTreeLibraryPopupMenu.add(this.libCut);

		this.libCopy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
		this.libCopy.setIcon(new ImageIcon(TheIcons.getResource("images/copy.gif")));
		this.libCopy.setMnemonic('y');
		this.libCopy.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				// Library copy shares copyActionPerformed with type copy: the selected path is put
				// on the system clipboard and cutTreePath is cleared.
				JTreeBean.this.copyActionPerformed(false);
			}
		});
		this.dictTreeLibraryPopupMenu.add(this.libCopy);

		this.libPaste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK));
		this.libPaste.setIcon(new ImageIcon(TheIcons.getResource("images/paste.gif")));
		this.libPaste.setMnemonic('P');
		this.libPaste.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				JTreeBean.this.libPasteActionPerformed();
			}
		});
		this.dictTreeLibraryPopupMenu.add(this.libPaste);

		this.libDelete.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
		this.libDelete.setIcon(new ImageIcon(TheIcons.getResource("images/delete.gif")));
		this.libDelete.setMnemonic('D');
		this.libDelete.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				JTreeBean.this.libDeleteActionPerformed();
			}
		});
		this.dictTreeLibraryPopupMenu.add(this.libDelete);
		this.dictTreeLibraryPopupMenu.add(new JSeparator());

		this.libMoveUp.setMnemonic('O');
		this.libMoveUp.setIcon(ii);
		this.libMoveUp.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				JTreeBean.this.libMoveUpActionPerformed(evt);
			}
		});
		this.dictTreeLibraryPopupMenu.add(this.libMoveUp);

		this.libMoveDown.setMnemonic('O');
		this.libMoveDown.setIcon(ii);
		this.libMoveDown.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				JTreeBean.this.libMoveDownActionPerformed(evt);
			}
		});
		this.dictTreeLibraryPopupMenu.add(this.libMoveDown);
		this.dictTreeLibraryPopupMenu.add(new JSeparator());

		this.libProperties.setIcon(ii);
		this.libProperties.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				JTreeBean.this.libraryPropertiesActionPerformed(evt);
			}
		});
		this.dictTreeLibraryPopupMenu.add(this.libProperties);

		// Project popup entries for new, save and save-as exist only when the panel runs as an
		// application.
		if (this.mainTextMiningPanel.isApplication()) {
			this.dictTreeProjectPopupMenu.setLightWeightPopupEnabled(false);

			this.newProject.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK));
			this.newProject.setIcon(new ImageIcon(TheIcons.getResource("images/new.gif")));
			this.newProject.setMnemonic('N');
			this.newProject.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt) {
					JTreeBean.this.newProjectActionPerformed();
				}
			});
			this.dictTreeProjectPopupMenu.add(this.newProject);

			this.saveProject.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK));
			this.saveProject.setIcon(new ImageIcon(TheIcons.getResource("images/save.gif")));
			this.saveProject.setMnemonic('S');
			this.saveProject.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt) {
					JTreeBean.this.mainTextMiningPanel.getProjectManager().saveActionPerformed(evt);
				}
			});
			this.dictTreeProjectPopupMenu.add(this.saveProject);

			this.saveAsProj.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
			this.saveAsProj.setMnemonic('A');
			this.saveAsProj.setIcon(ii);
			this.saveAsProj.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt) {
					// Save-as works on the project manager's current project. The frame title is
					// then rebuilt from the project name, but only in application mode, which is
					// also the only mode where the entry exists.
					JTreeBean.this.mainTextMiningPanel.getProjectManager().saveProjectAsActionPerformed(JTreeBean.this.mainTextMiningPanel.getProjectManager().getProject(), true);

					if (JTreeBean.this.mainTextMiningPanel.isApplication()) {
						JTreeBean.this.mainTextMiningPanel.getMainFrame().setTitle(JTreeBean.this.mainTextMiningPanel.getProject().getProjectName() + " - Text Mining Builder");
					}

					JTreeBean.this.mainTextMiningPanel.repaint();
				}
			});
			this.dictTreeProjectPopupMenu.add(this.saveAsProj);
		}

		if (this.mainTextMiningPanel.isApplication()) {
			this.projLibrary.setMnemonic('L');
		}

		// in the application the library items go into a submenu, otherwise straight into the popup
		this.projNewLib.setMnemonic('N');
		// Unlike the other entries, the library submenu items get their text here rather than in
		// setText.
		this.projNewLib.setText(Translator.translate("newLibrary"));

		this.projNewLib.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				JTreeBean.this.projNewLibActionPerformed();
			}
		});

		if (this.mainTextMiningPanel.isApplication()) {
			this.projLibrary.add(this.projNewLib);
		} else {
			this.dictTreeProjectPopupMenu.add(this.projNewLib);
		}

		this.projAddLib.setMnemonic('A');
		this.projAddLib.setText(Translator.translate("addLibraries"));

		this.projAddLib.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				JTreeBean.this.addLibActionPerformed(evt);
			}
		});
		if (this.mainTextMiningPanel.isApplication()) {
			this.projLibrary.add(this.projAddLib);
		} else {
			this.dictTreeProjectPopupMenu.add(this.projAddLib);
		}

		this.projLibUpdate.setMnemonic('U');
		this.projLibUpdate.setText(Translator.translate("updateLibraries"));
		this.projLibUpdate.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				JTreeBean.this.mainTextMiningPanel.updateLibraryActionPerformed(evt);
			}
		});
		if (this.mainTextMiningPanel.isApplication()) {
			this.projLibrary.add(this.projLibUpdate);
		} else {
			this.dictTreeProjectPopupMenu.add(this.projLibUpdate);
		}

		this.projLibPub.setMnemonic('P');
		this.projLibPub.setText(Translator.translate("publishLibraries"));
		this.projLibPub.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				JTreeBean.this.mainTextMiningPanel.publishLibraryActionPerformed();
			}
		});
		if (this.mainTextMiningPanel.isApplication()) {
			this.projLibrary.add(this.projLibPub);
		} else {
			this.dictTreeProjectPopupMenu.add(this.projLibPub);
		}
		// The submenu is attached only after all four library entries have been put into it.
		if (this.mainTextMiningPanel.isApplication()) {
			this.projLibrary.setIcon(ii);
			this.dictTreeProjectPopupMenu.add(this.projLibrary);
		}
		// Import, export and properties appear only in application mode; setText labels them, and
		// popupProjectControl disables import and export.
		if (this.mainTextMiningPanel.isApplication()) {
			this.projImport.setMnemonic('I');
			this.projImport.setIcon(ii);
			this.dictTreeProjectPopupMenu.add(this.projImport);
			this.projExport.setMnemonic('E');
			this.projExport.setIcon(ii);
			this.dictTreeProjectPopupMenu.add(this.projExport);
			this.dictTreeProjectPopupMenu.add(new JSeparator());
			this.projProperties.setMnemonic('P');
			this.projProperties.setIcon(ii);
			this.dictTreeProjectPopupMenu.add(this.projProperties);

			this.projProperties.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt) {
					JTreeBean.this.mainTextMiningPanel.propertiesActionPerformed(evt);
				}
			});
		}

		// Listeners are created last, after every menu item exists, and kept in fields for
		// removeListeners.
		this.focusListener = new MyFocusListener();
		this.addFocusListener(this.focusListener);

		this.mouseListener = new MyMouseListener();
		this.addMouseListener(this.mouseListener);

		this.treeSelectionListener = new MyTreeSelectionListener();
		this.addTreeSelectionListener(this.treeSelectionListener);

		this.keyAdapter = new MyKeyAdapter();
		this.addKeyListener(this.keyAdapter);
	}

	/**
	 * Each listener is detached and its field set to null, so a second call does nothing.
	 */
	private void removeListeners() {
		if (this.focusListener != null) {
			this.removeFocusListener(this.focusListener);
			this.focusListener = null;
		}

		if (this.mouseListener != null) {
			this.removeMouseListener(this.mouseListener);
			this.mouseListener = null;
		}

		if (this.treeSelectionListener != null) {
			this.removeTreeSelectionListener(this.treeSelectionListener);
			this.treeSelectionListener = null;
		}

		if (this.keyAdapter != null) {
			this.removeKeyListener(this.keyAdapter);
			this.keyAdapter = null;
		}
	}

    /**
     * Requesting focus after showing triggers focusGained, which marks the scroll pane border and
     * refreshes the detail table.
     */
    public void setVisible(boolean bl) {
        super.setVisible(bl);
        requestFocus();
    }

    /**
     * Disposes every library node whose name is listed in libNames, then empties theHashTable,
     * typeHashTable and libNames. With isDispose true it stops there and the tree stays usable.
     * With isDispose false it also detaches the listeners, drops the maps, the panel and the
     * connection manager, and swaps in a placeholder model.
     */
    public void dispose(boolean isDispose)
    {
        if (libNames != null && libNames.size() > 0)
        {
            // The names are copied into an array before the loop; each name is resolved to a tree
            // path by its text, and names with no node in the tree are passed over.
            String[] deleted = (String[])libNames.toArray(new String[libNames.size()]);
            for (int i = 0 ; i < deleted.length; i++)
            {
                final TreePath libPath = TreeUtilities.getTreePathFromGenericText(this, deleted[i]);
                if (libPath != null)
                {
                    final DefaultMutableTreeNode libNode = (DefaultMutableTreeNode)libPath.getLastPathComponent();
                    if (disposeLibraryNode(libNode)) { continue; }
                }
            }
        }

        theHashTable.clear();

        this.typeHashTable.clear();

        if (libNames != null) libNames.clear();

        // the full teardown happens only when isDispose is false
        if (isDispose) return;

        this.removeListeners();

        libNames = null;
        typeHashTable = null;

        theHashTable = null;

        // A one-node placeholder model replaces the real one, so the tree no longer holds the
        // project's nodes.
        final DefaultMutableTreeNode root = new DefaultMutableTreeNode("dummy");
        setModel(new DefaultTreeModel(root));
        mainTextMiningPanel = null;
        dbConnectionManager = null;
    }


    /**
     * Handles four keys. Space toggles the check box of a non-root node. Alt+P without Ctrl is
     * sent to the main menu bar. Shift+F10 opens the popup for the selected node's level. Delete
     * removes the selected library or type. Each handled key is consumed so the JTree's own key
     * bindings do not also act on it.
     */
    private void formKeyTyped(final KeyEvent e)
    {

        int kc = e.getKeyCode();
        if (kc == KeyEvent.VK_SPACE)
        {
            e.consume();
            TreePath tp = this.getSelectionPath();
            if (tp == null)
            {
                return;
            }
            DefaultMutableTreeNode mtn = (DefaultMutableTreeNode) tp.getLastPathComponent();
            int lev = mtn.getLevel();
            if (lev > 0)
            {
                this.toggleCheckBox(mtn);
                // toggleCheckBox may clear the selection while unchecking, so the toggled path is
                // added back to keep keyboard focus on it.
                this.addSelectionPath(tp);
            }
        }
        else if (!e.isControlDown() && e.isAltDown() &&  kc == KeyEvent.VK_P)
        {
            mainTextMiningPanel.getMainMenuBar().getSPSSML();
            e.consume();
        }
        else if (e.isShiftDown() && kc == KeyEvent.VK_F10)
        {
            e.consume();
            final TreePath tPath= this.getSelectionPath();
            // The selected row is passed in popupLibraryControl's nodeLevel slot. The sibling
            // count and index passed with it are taken among the root's children.
            final int indx = this.getRowForPath(tPath);

            final DefaultMutableTreeNode dnode = (DefaultMutableTreeNode)tPath.getLastPathComponent();
            final int lev = dnode.getLevel();
            if (lev == 0)
            {
                this.popupProjectControl(null);
            }
            else if (lev == 1)
            {
                final TreePath tp = this.getPathForRow(0);
                final DefaultMutableTreeNode dp = (DefaultMutableTreeNode)tp.getLastPathComponent();
                this.popupLibraryControl(null, indx, ((DefaultMutableTreeNode)tp.getLastPathComponent()).getChildCount(), dp.getIndex(dnode));
            }
            else if (lev > 1)
            {
                // dnode is a type. get the library
                final TreeNode[] nodes = dnode.getPath();

                final DefaultMutableTreeNode libNode = (DefaultMutableTreeNode) nodes[1];
                this.popupTypeControl(null, libNode.getChildCount(), libNode.getIndex(dnode), dnode);
            }
        }
        else if ( kc == KeyEvent.VK_DELETE)
        {
            e.consume();

            // disabled for Japanese
            if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) return;

            final TreePath tPath= this.getSelectionPath();
            if (tPath == null) return;
            final DefaultMutableTreeNode ctn = (DefaultMutableTreeNode)tPath.getLastPathComponent();
            final int level = ctn.getLevel();
            if (level == 0) return;
            else if (level == 1) // delete library
            {
                // deleteLibraryNode with action 0 records nothing on the undo stack itself. Only
                // when it reports success is a "deleteLibrary" entry pushed, which undo() turns
                // into redoUndoNewLibrary to add the library back.
                if (deleteLibraryNode(ctn, null, false, 0))
                {
                    addLibraryUndo( ((LibraryNodeData)ctn.getUserObject()).getLibrary(), "deleteLibrary");
                }
            }
            else if (level > 1) // delete type
            {
                deleteTypeNode(ctn);
            }
        }
    }

    private void addLibActionPerformed(final java.awt.event.ActionEvent e)
    {
        LibraryUtilities.addLibraryActionPerformed(this.mainTextMiningPanel);
    }

    private void updateLibActionPerformed(final java.awt.event.ActionEvent e)
    {
        this.mainTextMiningPanel.updateLibraryActionPerformed(e);
    }

    private void publishLibActionPerformed()
    {
        this.mainTextMiningPanel.publishLibraryActionPerformed();
    }

    /**
     * Both the library popup's new entry and the project popup's new-library entry create the
     * library through addLibraryNode(), which shows the library properties dialog.
     */
    private void newLibraryActionPerformed()
    {
        this.addLibraryNode();
    }

    private void projNewLibActionPerformed()
    {
        this.addLibraryNode();
    }

    private void newTypeActionPerformed()
    {
        this.addNode();
    }

    /**
     * Moves the selected type one place down among its siblings by removing it and reinserting it
     * at index + 1. For siblings A, B, C with A selected, removal leaves B, C and inserting at 1
     * gives B, A, C. The library's type list is then rebuilt to match the tree order.
     */
    public void typeMoveDownActionPerformed(final ActionEvent actionEvent)
    {
        final TreePath tp = this.getSelectionPath();
        DefaultMutableTreeNode catNode = (DefaultMutableTreeNode)tp.getLastPathComponent();

        final DefaultMutableTreeNode parent = (DefaultMutableTreeNode)catNode.getParent();
        final int index = parent.getIndex(catNode);

        final DictTreeDataModel model = ((DictTreeDataModel)this.getModel());
        model.removeNodeFromParent(catNode);
        model.insertNodeInto(catNode, parent, index + 1);

        resetTypeVectorInLibrary(parent);
    }

    /**
     * Mirror of typeMoveDownActionPerformed. For A, B, C with B selected, removal leaves A, C and
     * inserting at index 0 gives B, A, C.
     */
    public void typeMoveUpActionPerformed(final ActionEvent actionEvent)
    {
        final TreePath tp = this.getSelectionPath();
        DefaultMutableTreeNode catNode = (DefaultMutableTreeNode)tp.getLastPathComponent();
        final DefaultMutableTreeNode parent = (DefaultMutableTreeNode)catNode.getParent();
        final int index = parent.getIndex(catNode);


        final DictTreeDataModel model = ((DictTreeDataModel)this.getModel());
        model.removeNodeFromParent(catNode);
        model.insertNodeInto(catNode, parent, index - 1);

        resetTypeVectorInLibrary(parent);
    }

    /**
     * Keeps the library's type list in the same order as the tree. When parent holds a library,
     * its ProjType list is replaced by the depth-first order of the type nodes below it. Any other
     * node is left alone.
     */
    private void resetTypeVectorInLibrary(final DefaultMutableTreeNode parent)
    {
        if (parent.getUserObject() instanceof LibraryNodeData)
        {
            final LibraryNodeData libd = (LibraryNodeData)parent.getUserObject();

            final ProjectLibrary lib = libd.getLibrary();
            java.util.Vector typeVector = lib.getTypeList();

            typeVector = TreeUtilities.getTypeChildrenFromNodeDepthFirst(parent);

            lib.setTypeList(typeVector);
        }
    }

    private void newProjectActionPerformed()
    {

        // A new project is only started when saveChangesOnExitDialog returns false.
        if (!this.mainTextMiningPanel.saveChangesOnExitDialog())
        {
            mainTextMiningPanel.newProject(false);
        }

    }

    /**
     * The library node is captured before deletion, because deleteLibraryNode moves the selection
     * to row 1. Passing null makes deleteLibraryNode work on the current selection and ask for
     * confirmation.
     */
    private void libDeleteActionPerformed()
    {
        final DefaultMutableTreeNode ctn = (DefaultMutableTreeNode) getSelectionPath().getLastPathComponent();
        if (deleteLibraryNode(null, null, false, 0))
        {
            addLibraryUndo(((LibraryNodeData)ctn.getUserObject()).getLibrary(), "deleteLibrary");
        }
    }

    /**
     * Library cut is a plain copy followed by a delete. Because copyActionPerformed(false) clears
     * cutTreePath, a later library paste can only use the clipboard entry, not the removed node.
     */
    private void libCutActionPerformed()
    {
        this.copyActionPerformed(false);
        this.libDeleteActionPerformed();
    }


    /**
     * Moves the selected library one place up among the root's children. The project's library
     * vector is reordered the same way, and the same node is reselected because a TreePath of
     * unchanged node objects stays valid. For libraries L0, L1, L2 with L2 selected (index 2), it
     * is reinserted at 1, giving L0, L2, L1.
     */
    public void libMoveUpActionPerformed(final ActionEvent actionEvent)
    {
        final TreePath selPath = getSelectionPath();

        final TreePath rootPath = getPathForRow(0);

        final DefaultMutableTreeNode changeNode = (DefaultMutableTreeNode)selPath.getLastPathComponent();
        final DefaultMutableTreeNode root = (DefaultMutableTreeNode)rootPath.getLastPathComponent();

        final int index = root.getIndex(changeNode);
        // -1 means the selected node is not a direct child of the root, so there is nothing to
        // move.
        if (index == -1)
        {
            return;
        }

        final DictTreeDataModel model = ((DictTreeDataModel)getModel());
        model.removeNodeFromParent(changeNode);
        model.insertNodeInto(changeNode, root, index - 1);

        resetLibraryVector(changeNode, index - 1);

        setSelectionPath(selPath);
    }

    /**
     * Moves the library to newIndex in the project's library vector. This keeps the vector's order
     * equal to the order of library nodes under the root, which the move handlers rely on.
     */
    public void resetLibraryVector(final DefaultMutableTreeNode changeNode, final int newIndex)
    {
        final LibraryNodeData lnd = (LibraryNodeData)changeNode.getUserObject();
        final ProjectLibrary lib = lnd.getLibrary();
        final Project p = this.mainTextMiningPanel.getProject();
        p.getLibraries().remove(lib);
        p.getLibraries().insertElementAt(lib, newIndex);
    }

    /**
     * Downward counterpart of libMoveUpActionPerformed; the project vector update is written
     * inline instead of calling resetLibraryVector. For L0, L1, L2 with L0 selected it gives L1,
     * L0, L2.
     */
    public void libMoveDownActionPerformed(final ActionEvent actionEvent)
    {
        final TreePath selPath = getSelectionPath();
        final TreePath rootPath = getPathForRow(0);
        final DefaultMutableTreeNode changeNode = (DefaultMutableTreeNode)selPath.getLastPathComponent();
        final DefaultMutableTreeNode root = (DefaultMutableTreeNode)rootPath.getLastPathComponent();

        final int index = root.getIndex(changeNode);
        if (index == -1)
        {
            return;
        }

        final DictTreeDataModel model = ((DictTreeDataModel)getModel());
        model.removeNodeFromParent(changeNode);
        model.insertNodeInto(changeNode, root, index + 1);

        final LibraryNodeData lnd = (LibraryNodeData)changeNode.getUserObject();
        final ProjectLibrary lib = lnd.getLibrary();
        final Project p = this.mainTextMiningPanel.getProject();
        p.getLibraries().remove(lib);
        p.getLibraries().insertElementAt(lib, index + 1);

        setSelectionPath(selPath);
    }

    public void typePropertiesActionPerformed(final java.awt.event.ActionEvent e)
    {
        processTypeProperties(null);
    }

    /**
     * Edits a type through TypePropertiesDialog: the node passed in, or the selection when node is
     * null. On OK it applies name, default match, inflection, annotation and colour. If the chosen
     * library differs, it also moves the type there with an undoable "move". It finishes with
     * DBUtils.updateAllTypes and a repaint.
     */
    public void processTypeProperties(final DefaultMutableTreeNode node)
    {

        final Frame frame = Utils.getFrame(this);

        final DefaultMutableTreeNode tp;
        if (node != null)
        {
            tp = node;
        }
        else
        {
            final TreePath tPath= this.getSelectionPath();
            if (tPath == null)
            {
                return;
            }
            tp = (DefaultMutableTreeNode)tPath.getLastPathComponent();
        }
        // action is a constant 0, so the name, match and inflection block below runs on every OK.
        final int action = 0;

        final TypeNodeData tnd = (TypeNodeData)tp.getUserObject();
        final ProjectLibrary theLib = tnd.getLibrary();

        // The current library's name is kept so that, after the dialog closes, a different choice
        // of library can be detected.
        final String oldName = theLib.getLibraryName();

        final TypePropertiesDialog propertiesdialog = new TypePropertiesDialog(mainTextMiningPanel, frame, true);

        propertiesdialog.initFields(tnd,  this.mainTextMiningPanel.getProject().getLibraries());

        propertiesdialog.setLocation(Utils.getCenterLocation(propertiesdialog, this.getToolkit().getScreenSize()));

        propertiesdialog.setVisible(true);
        if (propertiesdialog.getValue() == JOptionPane.OK_OPTION)
        {
            if (action == 0)
            {
                tnd.setName(propertiesdialog.getName().trim());

                tnd.setMatchRestrictionDefault(propertiesdialog.getDefaultMatch());


                // A BuilderChangedEvent is only fired when the inflected-form flag actually
                // changes.
                if (tnd.getIsDoInflected() != propertiesdialog.getInflectedForm())
                {
                    tnd.setIsDoInflected(propertiesdialog.getInflectedForm());
                    this.mainTextMiningPanel.fireBuilderChangedEvent( new BuilderChangedEvent(19,
                    new Boolean(propertiesdialog.getInflectedForm()), this, tnd.getName()));
                }

            }
            tnd.setMatchRestrictionDefault(propertiesdialog.getDefaultMatch());

            tnd.setAnnotation(propertiesdialog.getAnnotation());

            final ProjectLibrary libr = propertiesdialog.getLibrary();
            // Names are compared ignoring case, so choosing a library whose name differs only in
            // case does not move the type.
            if (libr != null && !oldName.equalsIgnoreCase(libr.getLibraryName()))
            {
                // move the type to the chosen library
                if (!DBUtils.changeTypeLibrary(tnd.getType(), libr, this.mainTextMiningPanel)) return;

                tnd.initDataVector(); // tnd will use the new library

                mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, tnd.getType().getLibrary()));

                final String libname = libr.getLibraryName();
                final DefaultMutableTreeNode libNode = TreeUtilities.getLibraryNodeFromText(libname, mainTextMiningPanel);
                final TreePath libPath = TreeUtilities.getPath(libNode);
                final ExcludeTableModel etm = (ExcludeTableModel)this.mainTextMiningPanel.getExcludeTable().getModel();

                // Slot 3 gets the new library's path here; adjustJtreeAndUndo fills slots 0, 1, 2
                // and 4 and pushes the array as a "move" undo entry.
                this.savedUndoData = new Object[5];

                savedUndoData[3] = libPath;
                adjustJtreeAndUndo(libNode, 0, libPath, etm, tp, TreeUtilities.getPath(tp));

            }


            // With parent colour selected only the flag is set. An own colour is stored and
            // announced with a BuilderChangedEvent.
            if (propertiesdialog.getUseParentColor())
            {
                tnd.setUseParentColor(true);
            }
            else
            {
                tnd.setUseParentColor(false);
                tnd.setTypeColor(propertiesdialog.getColor());

                this.mainTextMiningPanel.fireBuilderChangedEvent(new BuilderChangedEvent(8, propertiesdialog.getColor(), this, tnd.getName()));
            }

            DBUtils.updateAllTypes(tnd.getType(), mainTextMiningPanel.getProject());
            mainTextMiningPanel.repaint();


        }
    }

    /**
     * Re-parents tp under newLibNode at newTypeIdx and reloads the model. It re-expands the
     * library and selects the row after it, which is the moved node when newTypeIdx is 0. The move
     * is recorded as an undo "move" entry: slots 0 and 2 hold the moved node, 1 the old parent
     * path, 3 the library path set by the caller, and 4 the exclude table's undo vector. Recording
     * clears redo.
     */
    public void adjustJtreeAndUndo(final DefaultMutableTreeNode newLibNode, final int newTypeIdx, final TreePath theLibPath,
        final ExcludeTableModel etm, final DefaultMutableTreeNode tp, final TreePath oldPath)
    {
        final DefaultTreeModel dMod = (DefaultTreeModel)this.getModel();
        dMod.removeNodeFromParent(tp);
        dMod.insertNodeInto(tp, newLibNode, newTypeIdx);
        dMod.reload();

        // leave it highlighted
        final int select = getRowForPath(theLibPath);
        clearSelection();
        expandPath(theLibPath);
        setSelectionRow(select + 1);


        final Vector undoTypes = new Vector();
        savedUndoData[0] = tp;
        savedUndoData[1] = oldPath.getParentPath();
        savedUndoData[2] = tp;
        savedUndoData[4] = etm.getUndoVector();
        undoTypes.add(savedUndoData);

        getRedoUndo().putUndo(this, "move", undoTypes);
        this.mainTextMiningPanel.setMenuUndoButton(true);
        getRedoUndo().clearRedoVector();
        this.mainTextMiningPanel.setMenuRedoButton(false);

        resetTypeVectorInLibrary(newLibNode);
        resetTypeVectorInLibrary(tp);

    }

    /**
     * Opens LibraryPropertiesDialog for the selected library. On OK it checks renames against the
     * project's other libraries, follows a rename in the project's extraction pattern, updates the
     * node data, then repaints, rebuilds the library menu and fires a LibraryChangedEvent.
     */
    public void libraryPropertiesActionPerformed(final ActionEvent actionEvent)
    {

        // the selected library node
        final TreePath tPath= this.getSelectionPath();
        if (tPath == null)
        {
            return;
        }

        final DefaultMutableTreeNode node = (DefaultMutableTreeNode)tPath.getLastPathComponent();
        // The assert is only checked when assertions are enabled, so the instanceof test below is
        // what guards the cast at run time.
        assert (node.getUserObject() instanceof LibraryNodeData);
        if (!(node.getUserObject() instanceof LibraryNodeData))
        {
            LogFactory.getLog(getClass()).debug("library node doesn't have a LibraryNodeData");
            return;
        }
        final LibraryNodeData libd = (LibraryNodeData)node.getUserObject();


        final Frame frame = Utils.getFrame(this);
        // The database status is only queried for libraries with internal status 0; otherwise the
        // dialog receives 0.
        int libStatus = 0;
        if (libd.getLibrary().getInternalStatus() == 0)
        {
            libStatus = DBUtils.getLibraryStatus(libd.getLibrary(), mainTextMiningPanel);
        }
        final LibraryPropertiesDialog librarypropertiesdialog = new LibraryPropertiesDialog(mainTextMiningPanel, frame, true, libd.getLibrary() , libd, libStatus);

        librarypropertiesdialog.setLocation(Utils.getCenterLocation(librarypropertiesdialog, this.getToolkit().getScreenSize()));
        librarypropertiesdialog.setVisible(true);
        if (librarypropertiesdialog.getValue() == JOptionPane.OK_OPTION)
        {

            if (librarypropertiesdialog.getLibraryName().trim() != null)
            {
                // The duplicate check runs only when the name was changed, so keeping the current
                // name never matches the library itself.
                if (librarypropertiesdialog.isNamedChanged())
                {
                    if (DBUtils.isLibraryDuplicate(librarypropertiesdialog.getLibraryName().trim(), this.mainTextMiningPanel.getProject()))
                    {
                        JOptionPane.showMessageDialog(Utils.getFrame(this), Translator.translate("DuplicateLibrarysNotAllowed") + "\"" + librarypropertiesdialog.getLibraryName().trim() + "\"",
                        Translator.translate("WarningDuplicateLibrary"), JOptionPane.WARNING_MESSAGE);
                        return;
                    }
                }

                // When the project's extraction pattern names this library (ignoring case), it is
                // renamed along with the library and a BuilderChangedEvent is fired.
                if (this.mainTextMiningPanel.getProject().getPatternForExtraction().equalsIgnoreCase(libd.getName()))
                {
                    this.mainTextMiningPanel.getProject().setPatternForExtraction(librarypropertiesdialog.getLibraryName().trim());
                    this.mainTextMiningPanel.fireBuilderChangedEvent( new BuilderChangedEvent(13, this, this, null));
                }

                libd.setName(librarypropertiesdialog.getLibraryName().trim());

                libd.setLibrary(librarypropertiesdialog.getLibrary());
            }
            this.mainTextMiningPanel.repaint();
            this.mainTextMiningPanel.populateLibraryMenu();

            this.mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, libd.getLibrary()));
        }
    }

    /**
     * Pastes a tree node from the system clipboard into the selected node. It uses the first
     * flavor whose presentable name is "TreePath", relabels the node data "copy of <name>" and
     * repoints its term rows at the target. The node is then inserted at index 0 of the target;
     * DefaultMutableTreeNode.insert detaches a child from its old parent first, so the node is
     * re-parented.
     */
    private void pasteActionPerformed()
    {
        final Clipboard theClipb = Toolkit.getDefaultToolkit().getSystemClipboard();
        final TreePath path = this.getSelectionPath();
        final DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode)path.getLastPathComponent();

        int j = 0;
        final Transferable contents = theClipb.getContents(null);
        try
        {
            final DataFlavor[] dfs =  contents.getTransferDataFlavors();

            for (int i = 0; i < dfs.length; i++)
            {
                if (contents.isDataFlavorSupported(dfs[i]))
                {
                    if (dfs[i].getHumanPresentableName().equalsIgnoreCase("TreePath"))
                    {
                        final TreePath tp = (TreePath) contents.getTransferData(dfs[i]);
                        final DefaultMutableTreeNode dn = (DefaultMutableTreeNode) tp.getLastPathComponent();
                        final String cdn = "copy of " + dn.toString();
                        final NodeData cd = (NodeData)dn.getUserObject();
                        cd.setName(cdn);

                        final TreeNode[] tn = dn.getPath();
                        final TreeNode[] twp = currentNode.getPath();

                        if (dn.getLevel() == 1)
                        {
                        }
                        // Guard against pasting a node into itself or below itself. ty is the
                        // target's depth, raised by one when target and source share a level. When
                        // ty exceeds the source level, the first ty names of both paths are
                        // compared ignoring case, and an all-equal prefix cancels the paste. For
                        // source [Proj, LibA, T] and target T, ty becomes 3, all three names
                        // match, and nothing is pasted.
                        int ty = currentNode.getLevel();
                        if (ty == dn.getLevel())
                        {
                            ty++;
                        }
                        if (ty > dn.getLevel())
                        {
                            boolean skip = true;
                            for (int cx = 0; cx < ty ; cx++)
                            {
                                if (!((DefaultMutableTreeNode)twp[cx]).toString().equalsIgnoreCase(
                                ((DefaultMutableTreeNode)tn[cx]).toString()))
                                {
                                    skip = false;
                                    break;
                                }
                            }
                            if (skip)
                            {
                                // we will prevent copying node into node with same name.
                                return;
                            }
                        }

                        final DictTreeDataModel dtm = (DictTreeDataModel)getModel();

                        final Enumeration enume = dn.breadthFirstEnumeration();
                        boolean first = true;
                        while (enume.hasMoreElements())
                        {
                            final DefaultMutableTreeNode nody = (DefaultMutableTreeNode) enume.nextElement();
                            final NodeData nd = (NodeData)nody.getUserObject();
                            if (first)
                            {
                                first = false;
                            }

                            assert (nd instanceof TypeNodeData);
                            // Column 2 of every term row of each pasted node is pointed at the
                            // target node.
                            final Vector vd = ((TypeNodeData)nd).getVector(mainTextMiningPanel);
                            if (vd != null)
                            {
                                for (int k = 0; k < vd.size(); k++)
                                {
                                    final TermTableRow ttr = (TermTableRow) vd.elementAt(k);
                                    ttr.setElementAt(currentNode, 2);
                                }
                            }
                        }
                        dtm.insertNodeInto(dn, currentNode, 0);

                        // Only slot 0 (pasted node) and slot 3 (target path) are set here.
                        this.savedUndoData = new Object[4];
                        savedUndoData[0] = dn;
                        savedUndoData[3] = path;

                        this.setSelectionPath(path);
                    }
                }
            }
        } catch (final UnsupportedFlavorException ufe)
        {
            LogFactory.getLog(getClass()).debug("", ufe);
        } catch (final IOException ioex)
        {
            LogFactory.getLog(getClass()).debug("", ioex);
        }
    }

    /**
     * Cut is a copy that records cutTreePath, followed by a delete of the selected type. playSound
     * is cleared around them so only the cut sound plays, and it is set back to true afterwards.
     */
    private void cutActionPerformed()
    {
        this.playSound = false;
        this.copyActionPerformed(true);

        this.deleteActionPerformed();
        mainTextMiningPanel.getSoundHelper().playCutSound();
        this.playSound = true;
    }

    /**
     * Puts a TransferableTreeNode for the selected path on the system clipboard. cutTreePath is
     * set or cleared before the null check, so a plain copy with nothing selected still forgets an
     * earlier cut.
     */
    private void copyActionPerformed(boolean isCut) {
        TreePath path = this.getSelectionPath();

        if (isCut) {
            cutTreePath = path;
        } else {
            cutTreePath = null;
        }

        if (path == null) {
            return;
        }

        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
        NodeData nodeData = (NodeData) node.getUserObject();
        nodeData.getName();

        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Clipboard clipboard = toolkit.getSystemClipboard();
        clipboard.setContents(new TransferableTreeNode(path), null);

        if (playSound) {
            mainTextMiningPanel.getSoundHelper().playCopySound();
        }
    }

    /**
     * Pastes a type into the selected library. The "TreePath" flavor's data is read as a
     * comma-separated string: field 1 is passed as the library name and field 0 as the type name,
     * so "Color,LibA" names type Color in library LibA. A type still in the tree is cloned. If it
     * is gone because a cut deleted it, the node saved in cutTreePath is re-added.
     */
    private void libPasteActionPerformed() {
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Clipboard clipboard = toolkit.getSystemClipboard();
        Transferable transferable = clipboard.getContents(null);

        try {
            DataFlavor[] flavors = transferable.getTransferDataFlavors();
            for (int i = 0; i < flavors.length; i++) {
                if (transferable.isDataFlavorSupported(flavors[i])) {
                    String value = flavors[i].getHumanPresentableName();

                    // paste
                    if (value.equals("TreePath")) {
                        value = (String) transferable.getTransferData(flavors[i]);
                        String[] valueArray = value.split(",");
                        DefaultMutableTreeNode node = TreeUtilities.getTypeNode(valueArray[1], valueArray[0], mainTextMiningPanel);
                        if (node != null) {
                            pasteTypeToLibrary(node);
                        } else if ((node == null) && (cutTreePath != null)) {
                            DefaultMutableTreeNode cutNode = (DefaultMutableTreeNode) cutTreePath.getLastPathComponent();
                            if (cutNode != null) {
                                pasteCutTypeToLibrary(cutNode);
                            }
                        }
                    }
                }
            }
        } catch (UnsupportedFlavorException except1) {
            LogFactory.getLog(getClass()).debug("", except1);
        } catch (IOException except2) {
            LogFactory.getLog(getClass()).debug("", except2);
        }
    }

    /**
     * Clones a type into the selected library. A duplicate name, or a failed clone in DBUtils,
     * returns true to mean cancelled. On success the new node goes to index 0 of the selection, is
     * selected, and an undo "add" entry is recorded in the layout undoAddNode and
     * addUndoDataToTree read: "type", then an array holding parent [0], node [1], node data [3]
     * and {0} as index [5]. Redo is cleared and false is returned.
     */
    private boolean pasteTypeToLibrary(DefaultMutableTreeNode node) {
        DefaultMutableTreeNode copyNode;
        boolean canceled = true;
        TypeNodeData typeData = (TypeNodeData) node.getUserObject();
        ProjType currentType = typeData.getType();
        DefaultMutableTreeNode selectionNode = (DefaultMutableTreeNode) this.getSelectionPath().getLastPathComponent();
        NodeData selectionData = (NodeData) selectionNode.getUserObject();
        ProjectLibrary lib = selectionData.getLibrary();

        // check duplicate type
        String typeName = node.toString();
        if (isTypeDuplicate(typeName, lib)) {
            // popup an alert dialog
            JOptionPane.showMessageDialog(Utils.getFrame(this),
                    Translator.translate("JTreeBean.DuplicatesTypesNotAllowed") + "\"" + node.toString() + "\"",
                    Translator.translate("JTreeBean.WarningDuplicateType"),
                    JOptionPane.WARNING_MESSAGE);
            return canceled;
        }

        ProjType destinationType = DBUtils.cloneTypeAndAddToLibrary(currentType, lib, mainTextMiningPanel);
        if (destinationType == null) {
            return canceled;
        }

        copyNode = new DefaultMutableTreeNode(destinationType.getTypeName());

        TypeNodeData orandPart = new TypeNodeData("true", destinationType.getTypeName(), destinationType);
        copyNode.setUserObject(orandPart);

        DictTreeDataModel treeModel = (DictTreeDataModel) getModel();
        treeModel.insertNodeInto(copyNode, selectionNode, 0);
        this.setSelectionPath(getTreePathFromNode(copyNode));
        treeModel.fireNodeChanged(selectionNode);

        // for undo
        int[] indices = {0};
        Vector vCopyNode = new Vector();
        Object object[] = new Object[7];

        object[0] = selectionNode;
        object[1] = copyNode;
        object[3] = orandPart;
        object[5] = indices;

        vCopyNode.add("type");
        vCopyNode.add(object);

        mainTextMiningPanel.getRedoUndo().putUndo(this, "add", vCopyNode);
        mainTextMiningPanel.setMenuUndoButton(true);
        mainTextMiningPanel.getRedoUndo().clearRedoVector();
        mainTextMiningPanel.setMenuRedoButton(false);
        mainTextMiningPanel.getSoundHelper().playPasteSound();

        canceled = false;

        return canceled;
    }

    /**
     * Re-adds a cut type to the selected library. Unlike pasteTypeToLibrary it reuses the original
     * ProjType, its term rows and its tree node instead of cloning. The return value and undo
     * layout are the same as pasteTypeToLibrary's.
     */
    private boolean pasteCutTypeToLibrary(DefaultMutableTreeNode moveNode) {
        boolean cancelled = true;
        TypeNodeData moveTypeData = (TypeNodeData) moveNode.getUserObject();

        ProjType moveType = moveTypeData.getType();
        DefaultMutableTreeNode selectionNode = (DefaultMutableTreeNode) this.getSelectionPath().getLastPathComponent();
        NodeData selectionData = (NodeData) selectionNode.getUserObject();
        ProjectLibrary lib = selectionData.getLibrary();

        // check duplicate type
        String typeName = moveNode.toString();
        if (isTypeDuplicate(typeName, lib)) {
            // popup an alert dialog
            JOptionPane.showMessageDialog(Utils.getFrame(this),
                    Translator.translate("JTreeBean.DuplicatesTypesNotAllowed") + "\"" + moveNode.toString() + "\"",
                    Translator.translate("JTreeBean.WarningDuplicateType"),
                    JOptionPane.WARNING_MESSAGE);
            return cancelled;
        }

        // If DBUtils cannot add the type with its term rows to the library, nothing is inserted in
        // the tree.
        if (!DBUtils.addTypeToLibrary(moveType, lib, moveTypeData.getVector(mainTextMiningPanel), mainTextMiningPanel)) {
            return cancelled;
        }

        DictTreeDataModel model = (DictTreeDataModel) getModel();
        model.insertNodeInto(moveNode, selectionNode, 0);
        this.setSelectionPath(getTreePathFromNode(moveNode));
        model.fireNodeChanged(selectionNode);

        // for undo
        int[] indices = {0};
        Vector vCutNode = new Vector();
        Object object[] = new Object[7];

        object[0] = selectionNode;
        object[1] = moveNode;
        object[3] = moveTypeData;
        object[5] = indices;

        vCutNode.add("type");
        vCutNode.add(object);

        mainTextMiningPanel.getRedoUndo().putUndo(this, "add", vCutNode);
        mainTextMiningPanel.setMenuUndoButton(true);
        mainTextMiningPanel.getRedoUndo().clearRedoVector();
        mainTextMiningPanel.setMenuRedoButton(false);
        mainTextMiningPanel.getSoundHelper().playPasteSound();

        cancelled = false;
        return cancelled;
    }

    /**
     * Walks up the parent chain to the first JScrollPane and gives it a 2-pixel border in the
     * table header background colour, removing the focus marking. The loop ends at a scroll pane
     * or at a null parent. The tree is then recorded as the panel's last focused component.
     */
    private void formFocusLost() {

        Component cp;
        Component cp1 = this;

        // reset the border of the enclosing scroll pane
        do {
            cp = cp1.getParent();
            if (cp instanceof JScrollPane) {
                JScrollPane scrollPane = (JScrollPane) cp;
                scrollPane.setBorder(new LineBorder(UIManager.getColor("TableHeader.background"), 2));
                break;
            }
            if (cp == null) {
                break;
            }
            cp1 = cp;
        } while (true);

        mainTextMiningPanel.setLastFocusComponent(this);
    }

    /**
     * Selections in the panel's tables are cleared first, so only the tree shows a selection; the
     * nearest enclosing JScrollPane then gets a 2-pixel black border to mark focus.
     */
    private void formFocusGained() {
        Component cp;
        Component cp1;

        // clear current selection from other components
        mainTextMiningPanel.clearSelectionFromTables(null);
        cp1 = this;

        // draw a black border around the enclosing scroll pane
        do {
            cp = cp1.getParent();
            if (cp instanceof JScrollPane) {
                JScrollPane scrollPane = (JScrollPane) cp;
                scrollPane.setBorder(new LineBorder(new Color(0, 0, 0), 2));
                break;
            }
            if (cp == null) {
                break;
            }
            cp1 = cp;
        } while (true);
    }

    private void deleteActionPerformed() {
        deleteTypeNode(null);
    }

    private void insertTypeActionPerformed() {
        addNode();
    }

    /**
     * Adds the terms in a block of text to the selected type, or to row 1's node when nothing is
     * selected. The panel delimiter and newline are each single delimiter characters for
     * StringTokenizer, so runs of delimiters give no empty terms. With delimiter "," the text
     * "cat, dog\nbird" yields cat, dog and bird. A library target is replaced by its first child
     * type.
     */
    public void addDataFlavorText(String value, int position) {
        DefaultMutableTreeNode node = null;
        if (this.getSelectionPath() == null) {
            node = (DefaultMutableTreeNode) this.getPathForRow(1).getLastPathComponent();
        } else {
            node = (DefaultMutableTreeNode) this.getSelectionPath().getLastPathComponent();
        }
        if (value == null || value.length() <= 0) {
            return;
        }
        String delimeter = mainTextMiningPanel.getDelimiter() + "\n";
        StringTokenizer terms = new StringTokenizer(value, delimeter);
        String[] termArray = new String[terms.countTokens()];
        int index = 0;
        while (terms.hasMoreTokens()) {
            String s = terms.nextToken().trim();
            termArray[index++] = s;
        }
        
       if(!(node.getUserObject() instanceof TypeNodeData)) {  // a library
            DefaultMutableTreeNode typeNode = (DefaultMutableTreeNode)getLibraryNodeFromPath(this.getSelectionPath()).getChildAt(0);
            node = typeNode;
        }
        
        addTermsToType(node, termArray);
    }

    /**
     * Add new terms to selected type, from the add-terms dialog
     */
    public void newTermsActionPerformed(ActionEvent e) {
        String[] termArray = null;

        ArrayList<String> fileImportedTerms = new ArrayList<String>();
        Frame frame = Utils.getFrame(this);
        AddNewTermsDialog dialog = new AddNewTermsDialog(frame, true);
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) this.getSelectionPath().getLastPathComponent();

        dialog.setLocation(Utils.getCenterLocation(dialog, getToolkit().getScreenSize()));
        dialog.setVisible(true);

        if (dialog.getValue() == JOptionPane.OK_OPTION) {
            String terms = dialog.getTerms();
            if (terms == null || terms.length() < 1) {
                return;
            }
            // Divide the list of terms into substrings.
            String delimeter = mainTextMiningPanel.getDelimiter() + "\n";
            StringTokenizer inputTerms = new StringTokenizer(terms, delimeter);
            termArray = new String[inputTerms.countTokens()];
            int i = 0;
            while (inputTerms.hasMoreTokens()) {
                String s = inputTerms.nextToken().trim();
                termArray[i++] = s;
            }

           if(!(node.getUserObject() instanceof TypeNodeData)) {  // a library
                    DefaultMutableTreeNode typeNode = (DefaultMutableTreeNode)getLibraryNodeFromPath(this.getSelectionPath()).getChildAt(0);
                    node = typeNode;
                }
            addTermsToType(node, termArray);
        }
    }

    /**
     * Check if there is any duplicate terms in the array
     * @param list rows collected so far
     * @param curTerm term to look for, ignoring case
     * @return true if the term is already in the list
     */
    private boolean checkDupInArray(ArrayList list, String curTerm) {
        boolean duplicate = false;

        // Linear scan comparing each collected row's term text with curTerm, ignoring case.
        for (int j = 0; j < list.size(); j++) {
            TermTableRow termData = (TermTableRow) list.get(j);
            if (termData.getTerm().getTerm().equalsIgnoreCase(curTerm)) {
                duplicate = true;
                break;
            }
        }

        return duplicate;
    }

    /*** addTerms to node*/
    public void addTermsToType(DefaultMutableTreeNode node, String[] termArray) {
        ArrayList<TermTableRow> dataArray = new ArrayList<TermTableRow>(termArray.length);
        ArrayList duplicateTerms = new ArrayList();
        TermTableRow termData;
        ProjTerm projTerm;
        TypeUndo undoTerms = new TypeUndo("removeTerms", null, node, null, null);
        boolean valid = false;
        TypeNodeData typeData = (TypeNodeData) node.getUserObject();
        ProjType projType = typeData.getType();
        ProjectLibrary lib = projType.getLibrary();
        // for japanese emotion type
        ProjType typeApplied = null;
        // For "jp", each library has an empty type. A term entered under a sense type gets that
        // empty type as its type and the selected sense type as its emotion type, so its row lives
        // in the empty type node.
        DefaultMutableTreeNode applyNode = new DefaultMutableTreeNode("");
        if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
            applyNode.setUserObject(getEmptyTypeNode(lib));
            typeApplied = getEmptyTypeNode(lib).getType();
        }

        // Walking the input backwards pays off because addRowOfDataToNode inserts at index 0.
        // Input a, b, c is collected as c, b, a; inserting each at the top leaves a, b, c in input
        // order.
        for (int i = termArray.length - 1; i > -1; i--) {
            String converted = JapaneseCharConversion.halfandFullWidthConversion(termArray[i]);
            if (!projType.isSense()) {
                projTerm = new ProjTerm(converted, lib,
                        projType, projType.getMatchRestrictionDefault(), false, false, projType.isDoInflected());
                termData = new TermTableRow(mainTextMiningPanel, projTerm, node);
            } else {
                projTerm = new ProjTerm(converted, lib,
                        typeApplied, typeApplied.getMatchRestrictionDefault(), false, false, typeApplied.isDoInflected());
                projTerm.setEmotionType(projType);
                projTerm.setType(typeApplied);
                termData = new TermTableRow(mainTextMiningPanel, projTerm, applyNode);
                termData.setEmotionTypeNode(node);
                termData.setTypeNode(applyNode);
            }
            if (checkDupTermSameType(termData) || checkDupInArray(dataArray, converted)) {  // check if any duplicate terms in the same type
               Frame frame = Utils.getFrame(this);
                Object[] options = {"OK", "CANCEL"};
                int n = JOptionPane.showOptionDialog(frame,
                        Translator.translate("JTreeBean.DuplicatesNotAllowedInSameType") + "\"" + termData.getTerm().getTerm() + "\"",
                        Translator.translate("WarningDuplicateTerm"),
                        JOptionPane.DEFAULT_OPTION,
                        JOptionPane.WARNING_MESSAGE,
                        null,
                        options,
                        options[0]);

                if (n != JOptionPane.OK_OPTION) { // cancel
                    return;
                }
            } else {
                dataArray.add(termData);
            }
        }

        // check terms that are already in other types
        for (int betDet = 0; betDet < dataArray.size(); betDet++) {
            TermTableRow data = dataArray.get(betDet);
            // Cross-type duplicates are collected only after the same-type pass, so each name is
            // shown once in a single alert for the whole batch.
            if (isDuplicateTerms(data)) {
                duplicateTerms.add(data.getTerm().getTerm());
            }
        }
        
        if (duplicateTerms.size() > 0) {
            Frame frame = Utils.getFrame(this);
            DuplicateTermAlertDialog dialog = new DuplicateTermAlertDialog(frame, true, mainTextMiningPanel.getProject(),
                    (String[]) duplicateTerms.toArray(new String[duplicateTerms.size()]), mainTextMiningPanel);
            dialog.setLocation(Utils.getCenterLocation(dialog, getToolkit().getScreenSize()));
            dialog.setVisible(true);
            if (dialog.getValue() == JOptionPane.CANCEL_OPTION) { // cancel
                return;
            }
        }

        for (int i = 0; i < dataArray.size(); i++) {
            termData = dataArray.get(i);
            mainTextMiningPanel.getDictDetailTable().addTermToHashTable(termData.getTerm(), termData.getTerm().getType());
            undoTerms.addTerm(termData);
            // updateEvents is false so per-row events are skipped; one updateEventAndToolTips for
            // the type follows after the loop.
            addRowOfDataToNode(termData, termData.getTypeNode(), -1, false, duplicateTerms);
            valid = true;
        }

        if (valid) {
            mainTextMiningPanel.getRedoUndo().putUndo(this, "removeTerms", undoTerms);
            mainTextMiningPanel.setMenuUndoButton(true);
            mainTextMiningPanel.getRedoUndo().clearRedoVector();
            mainTextMiningPanel.setMenuRedoButton(false);
            updateEventAndToolTips(node, lib);
            updateDetailTable(true);
        }
    }

    /** Receives mouse click events from the user */
    private void formMouseReleased(MouseEvent evt) {
        int localSelRow = getRowForLocation(evt.getX(), evt.getY());
        if (localSelRow == -1) {
            return;
        }
        DefaultMutableTreeNode localSelNode = (DefaultMutableTreeNode) this.getPathForLocation(evt.getX(), evt.getY()).getLastPathComponent();
        int nodeLevel = localSelNode.getLevel();
        String opsys = java.lang.System.getProperty("os.name", "generic");
        opsys = opsys.toLowerCase(Locale.ENGLISH);
        if (evt.isPopupTrigger() || ((opsys.indexOf("mac") >= 0 || opsys.indexOf("darwin") >= 0) &&//mac
                (evt.getButton() == MouseEvent.BUTTON3))) {
            doPopUp(nodeLevel, evt, localSelRow, localSelNode);
        }
    }

    /**
     * Picks the popup by depth. For a library, the sibling count and index are taken among the
     * root's children; for a type, among the children of its library (path element 1).
     */
    private void doPopUp(int nodeLevel, MouseEvent evt, int localSelRow, DefaultMutableTreeNode localSelNode) {
        if (nodeLevel == 0) { // Project
            popupProjectControl(evt);
        } else if (nodeLevel == 1) { // library
            TreePath tp = this.getPathForRow(0);
            DefaultMutableTreeNode projectNode = (DefaultMutableTreeNode) tp.getLastPathComponent();
            popupLibraryControl(evt, localSelRow,
                    ((DefaultMutableTreeNode) tp.getLastPathComponent()).getChildCount(), projectNode.getIndex(localSelNode));
        } else if (nodeLevel > 1) { // type
            DefaultMutableTreeNode libNode = (DefaultMutableTreeNode) localSelNode.getPath()[1];
            popupTypeControl(evt, libNode.getChildCount(), libNode.getIndex(localSelNode), localSelNode);
        }
    }

    /**
     * Toggles a node's check box and cascades the new state to all descendants. Unchecking also
     * clears the selection and empties the detail table. Checking a type also checks its library,
     * so a checked type is not left under an unchecked library. Afterwards the substitution,
     * exclude, suffix and pattern tables reload and forced terms are re-evaluated; the duplicate
     * dialog is allowed only when checking.
     */
    private void toggleCheckBox(DefaultMutableTreeNode localSelNode) {
        int amountOfTypes = 1;
        boolean hasCheckedType = true;
        boolean selected;
        NodeData nd = (NodeData) localSelNode.getUserObject();
        if (nd.isSelected()) {
            selected = false;
            nd.setSelected(selected);

            // clear selection
            this.clearSelection();
            DetailTableModel model = (DetailTableModel) mainTextMiningPanel.getDictDetailTable().getModel();
            model.clearTable();
            hasCheckedType = false;
        } else {
            selected = true;
            ((NodeData) localSelNode.getUserObject()).setSelected(selected);
            if (nd instanceof TypeNodeData) {
                DefaultMutableTreeNode node = getLibraryNodeFromTypeNode(localSelNode);
                NodeData libNodeData = (NodeData) node.getUserObject();
                libNodeData.setSelected(true);
            }
        }

        setCheckBoxForChildren(localSelNode, selected);
        mainTextMiningPanel.getSubstitutionTable().reloadDataModelFromProjectLibrary();
        mainTextMiningPanel.getExcludeTable().reloadDataModelFromProjectLibrary();
        mainTextMiningPanel.getSuffixTable().reloadDataModelFromProjectLibrary();
       
        mainTextMiningPanel.getPatternTable().reloadDataModelFromProjectLibrary();
        setSelectionPath(TreeUtilities.getPath(localSelNode));
        
        checkForcedTermsForAddLibrary(nd.getLibrary(), true, hasCheckedType);
    }

    
     /**
      * Detects a left click on a node's check box: the box starts at pathCount × 20 + 2 pixels and
      * is 12 wide. For a type at path count 3, clicks with x from 62 to 74 toggle it. Row 0, the
      * root, has no box. A right press selects the row under the pointer, so the popup opened on
      * release acts on that row.
      */
     private void formMousePressed(MouseEvent evt) {

        int width = 24;
        int mouseX = evt.getX();
        int mouseY = evt.getY();

        int localSelRow = getRowForLocation(mouseX, mouseY);
        TreePath localSelPath = getPathForLocation(mouseX, mouseY);

        //determine if a check-box was clicked
        if (evt.getButton() == MouseEvent.BUTTON1) {
            if (localSelRow != -1) {
                if (localSelRow > 0) {
                    int myOffset = localSelPath.getPathCount() * 20 + 2;
                    if (mouseX <= myOffset + 12) {
                        if (mouseX >= myOffset) {
                            toggleCheckBox((DefaultMutableTreeNode) localSelPath.getLastPathComponent());
                            return;
                        }
                    }
                }
            }
        } else if (evt.getButton() == MouseEvent.BUTTON3) {
            setSelectionRow(localSelRow);
        }
    }

    /** Set the check box state for a particular tree node and all its child nodes */
    public void setCheckBoxForChildren(DefaultMutableTreeNode node, boolean state) {
        for (Enumeration e = node.breadthFirstEnumeration(); e.hasMoreElements();) {
            DefaultMutableTreeNode localChildNode = (DefaultMutableTreeNode) e.nextElement();
            ((NodeData) localChildNode.getUserObject()).setSelected(state);
        }
        updateDetailTable(true);
        mainTextMiningPanel.getDictDetailTable().resizeAndRepaintTable();
        DictTreeDataModel model = (DictTreeDataModel) getModel();
        model.fireNodeChanged(node);
    }

    /** Receives changes events when user selects tree node */
    private void formValueChanged() {
        mainTextMiningPanel.setMenu(this, -1);
        mainTextMiningPanel.getDictDetailTable().clearSelections();
        updateDetailTable(true);
    }

    /** Gets all terms (TermTableRows) of selection node path */
    public Vector getTermData() {
        TreePath selectedPath = this.getSelectionPath();
        if (selectedPath == null) {
            selectedPath = getPathForRow(1);
        }
        Vector vector = new Vector();
        DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) selectedPath.getLastPathComponent();
        for (Enumeration e1 = selectedNode.breadthFirstEnumeration(); e1.hasMoreElements();) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e1.nextElement();
            // Only nodes holding TypeNodeData contribute terms; a library or project node is
            // skipped.
            if (!(node.getUserObject() instanceof TypeNodeData)) {
                continue;
            }
            TypeNodeData data = (TypeNodeData) node.getUserObject();
            if (!data.isSelected()) {
                continue;
            }
            Vector vector1 = data.getVector(mainTextMiningPanel);
            if (vector1 != null) {
                for (int j = 0; j < vector1.size(); j++) {
                    vector.add((TermTableRow) vector1.elementAt(j));
                }
            }
        }
        // for new term row
        vector.add(new TermTableRow(mainTextMiningPanel, mainTextMiningPanel.getFirstLibrary()));
        return vector;
    }

    /** Gets selection path */     
    public String getPath() {
        TreePath selectionPath = getSelectionPath();
        if (selectionPath == null) {
            selectionPath = getPathForRow(1);
        }
        StringBuffer selectionPathBuf = new StringBuffer();
        Object[] objPath = selectionPath.getPath();
        for (int j = 0; j < objPath.length; j++) {
            if (objPath[objPath.length - 1] instanceof DefaultMutableTreeNode) {
                NodeData nodeData = (NodeData) ((DefaultMutableTreeNode) objPath[j]).getUserObject();
                if (nodeData == null) {
                    continue;
                }
                selectionPathBuf.append(nodeData.getName() + "/");
            }
        }
        selectionPathBuf.deleteCharAt(selectionPathBuf.length() - 1);
        return selectionPathBuf.toString();
    }

    
    /** Gets name of selected node */    
    public String getSelectedNodeName(TreePath selectedPath) {
        if (selectedPath == null) {
            return "";
        }
        NodeData nd = (NodeData) ((DefaultMutableTreeNode) selectedPath.getLastPathComponent()).getUserObject();
        if (nd != null) {
            return nd.getName();
        } else {
            return "";
        }
    }

    /**
     * With null, rebuilds the tooltip of every type node in the tree; otherwise only the given
     * node's. A tooltip is only replaced when the text built from the terms is longer than one
     * character, so a type whose rows give no text keeps its previous tooltip.
     */
    private void updateTypeToolTips(DefaultMutableTreeNode type){

        if (type == null){
            Enumeration treeNodeEnum = ((DefaultMutableTreeNode)getPathForRow(0)
                                .getLastPathComponent()).breadthFirstEnumeration();

            while (treeNodeEnum.hasMoreElements()){
                DefaultMutableTreeNode node = (DefaultMutableTreeNode)treeNodeEnum.nextElement();
                NodeData nodeData = (NodeData) node.getUserObject();
                if (node.getUserObject() instanceof TypeNodeData) {
                    TypeNodeData typeNodeData = (TypeNodeData)nodeData;
                    Vector vctTerms = typeNodeData.getVector(mainTextMiningPanel);
                    if (vctTerms != null){

                        String strHolder = Utils.getToolTipFromTerm(vctTerms);
                        if (strHolder.length()>1){
                            nodeData.setToolTip(strHolder);
                        }
                    }
                }
            }
        } else if (type.getUserObject() instanceof TypeNodeData){
            TypeNodeData typeNodeData = (TypeNodeData)type.getUserObject();
            Vector vctTerms = typeNodeData.getVector(mainTextMiningPanel);
            if (vctTerms != null){

                String strHolder = Utils.getToolTipFromTerm(vctTerms);
                if (strHolder.length()>1){
                    typeNodeData.setToolTip(strHolder);
                }
            }
        }
    }

    /**
     * Refills the detail table with the terms of the current tree selection
     * (or of the second row if nothing is selected) and updates its title.
     */
    public void updateDetailTable(boolean isOverRiddenSort) {
        // The edit in progress in the detail table is finished first, so it is not lost when the
        // table's data vector is replaced below.
        mainTextMiningPanel.getDictDetailTable().finishEdit();

        TreePath path = getSelectionPath();
        if(path == null) {
            // got no slection, change to top node of the tree, English,etc
            path = getPathForRow(1);
        }
        Vector data = new Vector();
        StringBuffer title = null;
        if (path != null) {
            String selectedNode = getSelectedNodeName(path);
            mainTextMiningPanel.setHighlightString(selectedNode);
            title = getTitlePath(path);
            data = buildDataForTable(path);
        }
        // add a blank first row for entering new terms.
        data.add(0, new TermTableRow(mainTextMiningPanel, null));
        JTableBean dictDetailTable = mainTextMiningPanel.getDictDetailTable();
        (((DetailTableModel)(mainTextMiningPanel.getDictDetailTable().
                getModel()))).updateDataVector(data);
        dictDetailTable.setComboBoxForTypes();
        //This is Japanese only.
        if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
            mainTextMiningPanel.getSubstitutionTable().setComboBoxForTypes();
        }
        //the title for the table;
        if (title != null) {
            TitledBorder border = (TitledBorder)mainTextMiningPanel.
                    getDictDetailPanel().getBorder();
            // The table title shows the selection path only in editor-only mode.
            if (mainTextMiningPanel.isEditorOnly()){
                border.setTitle(title.toString());
            }
        }
        if (isOverRiddenSort) {
            //I am simply resorting the current table view.
            mainTextMiningPanel.getDictDetailTable().sortCurrentColumn();
        }
        dictDetailTable.resizeAndRepaintTable();
        mainTextMiningPanel.repaint();
    }

    /**
     * Builds the rows shown for a "jp" sense type. Every row of the non-sense types under path
     * whose emotion type has the same name (ignoring case) as forSenseType is included. Matching
     * rows from the library's empty type, where sense-type terms live, are added too.
     */
    private Vector buildDataForTableOfSenseType(TreePath path, ProjType forSenseType) {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode)path.getLastPathComponent();
        Enumeration treeNodeEnum = root.breadthFirstEnumeration();
        Vector data = new Vector();
        while (treeNodeEnum.hasMoreElements()){
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)treeNodeEnum.nextElement();
            NodeData nodeData = (NodeData) node.getUserObject();

            if (node.getUserObject() instanceof TypeNodeData) {
                TypeNodeData typeNodeData = (TypeNodeData)nodeData;
                if (!typeNodeData.getType().isSense()) {
                    Vector typeNodeDataVct = typeNodeData.getVector(mainTextMiningPanel);
                    if (typeNodeDataVct != null) {
                        for (int i = 0; i < typeNodeDataVct.size(); i++) {
                            ProjType tempType = ((TypeNodeData)((TermTableRow)typeNodeDataVct.elementAt(i)).getEmotionTypeNode().getUserObject()).getType();
                            if (tempType.getTypeName().equalsIgnoreCase(forSenseType.getTypeName())) {
                                data.add((TermTableRow)typeNodeDataVct.elementAt(i));
                            }
                        }
                    }
                }
            }
        }
        Vector typeNodeDataVct = getEmptyTypeNode(forSenseType.getLibrary()).getVector(mainTextMiningPanel);
        if (typeNodeDataVct != null) {
            for (int i = 0; i < typeNodeDataVct.size(); i++) {
                ProjType tempType = ((TypeNodeData)((TermTableRow)typeNodeDataVct.elementAt(i)).getEmotionTypeNode().getUserObject()).getType();
                if (tempType.getTypeName().equalsIgnoreCase(forSenseType.getTypeName())) {
                    data.add((TermTableRow)typeNodeDataVct.elementAt(i));
                }
            }
        }
        return data;
    }

    /**
     * Collects the rows shown for a selection. Unchecked nodes are skipped one by one, so their
     * own rows are left out while their children are still visited. Each checked library under the
     * selection has its sense counts recomputed, and its empty type's rows are added after the
     * type rows.
     */
    private Vector buildDataForTable(TreePath path){
        Vector data = new Vector();
        Vector libraries = new Vector();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode)path.getLastPathComponent();
        Enumeration treeNodeEnum = root.breadthFirstEnumeration();

        while (treeNodeEnum.hasMoreElements()){
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)treeNodeEnum.nextElement();
            NodeData nodeData = (NodeData) node.getUserObject();
            if (!nodeData.isSelected()) {
                continue;
            }
            if (node.getUserObject() instanceof TypeNodeData) {
                TypeNodeData typeNodeData = (TypeNodeData)nodeData;
                Vector typeNodeDataVct = typeNodeData.getVector(mainTextMiningPanel);
                if (typeNodeDataVct != null) {
                    for (int i = 0; i < typeNodeDataVct.size(); i++){
                        data.add((TermTableRow)typeNodeDataVct.elementAt(i));

                    }                }

            } else if (node.getUserObject() instanceof LibraryNodeData) {
                libraries.add(nodeData.getLibrary());
                calculateSenseCount(nodeData.getLibrary());
            }
        }
        //no library below the selection: a selected sense type shows the
        //matching terms of the other types under its parent instead
        if (libraries.size() == 0) {
            if (root.getUserObject() instanceof TypeNodeData) {
                TypeNodeData typeNode = (TypeNodeData)root.getUserObject();
                if (typeNode.getType().isSense()) {
                    data = buildDataForTableOfSenseType(path.getParentPath(), typeNode.getType());
                }
            }
        } else {
            for (int i = 0; i < libraries.size(); i ++) {
                TypeNodeData typeNode = getEmptyTypeNode((ProjectLibrary)libraries.elementAt(i) );
                if (typeNode == null) {
                    continue;
                }
                Vector typeNodeDataVct = typeNode.getVector(mainTextMiningPanel);
                if (typeNodeDataVct != null) {
                    for (int j = 0; j < typeNodeDataVct.size(); j++){
                        data.add((TermTableRow)typeNodeDataVct.elementAt(j));
                    }
                }
            }
        }

        return data;
    }

    /**
     * Same joining rule as getPath, for a given path; used for the detail table's title.
     */
    private StringBuffer getTitlePath(TreePath path){
        StringBuffer pathName = new StringBuffer();
        Object[] obj = path.getPath();
        for (int i = 0; i < obj.length; i++) {
            if (obj[obj.length-1] instanceof DefaultMutableTreeNode) {
                NodeData nodeData = (NodeData)((DefaultMutableTreeNode)obj[i]).getUserObject();
                if (nodeData != null) {
                    pathName.append(nodeData.getName() + "/");
                }
            }
        }
        pathName.deleteCharAt(pathName.length()-1); // remove last slash
        return pathName;
    }

    /**
     * The root and "nothing selected" both map to row 1's name, so the caller always gets a
     * library or type name.
     */
    public String getSelectedNode() {
        TreePath tPath =  getSelectionPath();
        if (tPath == null) {
            return getPathForRow(1).getLastPathComponent().toString();
        }
        if (getRowForPath(tPath) == 0) {
            return getPathForRow(1).getLastPathComponent().toString();
        }
        return tPath.getLastPathComponent().toString();
    }

    /* ************************  Undo  Redo  *********************************************/

    /**
     * Undoes the adding of terms: removes them from their types again.
     */
    public void undoAddTerms(TypeUndo undo, String whatEntered){
        Vector terms = undo.getTerms();
        deleteTermsFromType(terms, false);
        mainTextMiningPanel.getDictDetailTable().deleteRowsFromTermHashTable(terms);
        if (whatEntered.equals("redo")) {
            mainTextMiningPanel.getRedoUndo().putUndo(this, "addTerm", undo);
            mainTextMiningPanel.setMenuUndoButton(true);
        } else {
            mainTextMiningPanel.getRedoUndo().putRedo(this, "addTerm", undo);
            mainTextMiningPanel.setMenuRedoButton(true);
        }
        updateDetailTable(true);
    }

    /**
     * Redoes the adding of terms: adds them to their types again.
     */
    public void redoAddTerm(TypeUndo undo, String whatEntered){
        ArrayList termArray = new ArrayList();
        Vector terms = undo.getTerms();
        Hashtable modifiedNodes = new Hashtable();
        for (int i=0; i<terms.size(); i++) {
            TermTableRow term = (TermTableRow)terms.get(i);
            addRowOfDataToNode(term, term.getTypeNode(), -1, false, termArray);
            modifiedNodes.put(term.getTypeNode(), term.getTypeNode());
            mainTextMiningPanel.getDictDetailTable().addTermToHashTable(term.getTerm(), term.getTerm().getType());
        }

        //let the user know about duplicate terms..
        if (termArray.size()>0){
            Frame frame = Utils.getFrame (JTreeBean.this);
            DuplicateTermAlertDialog dialog = new DuplicateTermAlertDialog(frame, true,
                                mainTextMiningPanel.getProject(),
                                (String[])termArray.toArray(new String[termArray.size()]),
                                mainTextMiningPanel );
            dialog.setLocation(Utils.getCenterLocation(dialog,
                                getToolkit().getScreenSize()));
            dialog.setVisible(true);
        }
        //update events and tool tips of every modified type.
        Enumeration nodes = modifiedNodes.elements();
        while (nodes.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)nodes.nextElement();
            updateEventAndToolTips(node, ((TypeNodeData)node.getUserObject()).getType().getLibrary());
        }

        if (whatEntered.equals("redo")) {
            mainTextMiningPanel.getRedoUndo().putUndo(this, "removeTerms", undo);
            mainTextMiningPanel.setMenuUndoButton(true);
        } else {
            mainTextMiningPanel.getRedoUndo().putRedo(this, "removeTerms", undo);
            mainTextMiningPanel.setMenuRedoButton(true);
        }
        updateDetailTable(true);
    }

    /**
     * Moves the given terms to the type of the given node. Terms already present
     * in that type are skipped; returns false if a Japanese term is not
     * recognized for the target type.
     */
    public boolean moveTerm(TermTableRow[] term, DefaultMutableTreeNode typeNode) {
        boolean isDuplicateTerms = false;
        boolean recognized = true;
        ArrayList termArray = new ArrayList();
        Vector undoVector = new Vector();
        Vector libraryVctForEvent = new Vector();
        assert typeNode.getUserObject() instanceof TypeNodeData;
        TypeNodeData toTypeNodeData = (TypeNodeData)typeNode.getUserObject();
        for(int i=0; i<term.length; i++) {
            Object [] typeNodeArray = new Object[2];
            assert term[i].getTypeNode() instanceof DefaultMutableTreeNode;
            DefaultMutableTreeNode oldTypeNode = term[i].getTypeNode();
            assert oldTypeNode.getUserObject() instanceof TypeNodeData;
            TypeNodeData oldTypeNodeData = (TypeNodeData)oldTypeNode.getUserObject();
            ProjectLibrary oldTypeNodeLibrary = oldTypeNodeData.getType().getLibrary();//get the old library
            ProjectLibrary toTypeNodeLibrary = toTypeNodeData.getType().getLibrary();//get the new library

            if (checkDupTermSameType(term[i].getTerm().getTerm(), toTypeNodeData.getType())) {
                JOptionPane.showMessageDialog(Utils.getFrame(this), Translator.translate("JTreeBean.DuplicatesNotAllowedInSameType") + "\"" + term[i].elementAt(0) +"\"", Translator.translate("WarningDuplicateTerm"), JOptionPane.WARNING_MESSAGE);
                continue;
            }

            if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
                // For "jp", every target except the type named by a single space must recognise
                // the term through getSensoPos. An unrecognised term stops the loop and makes the
                // method return false.
                if (!toTypeNodeData.getType().getTypeName().equalsIgnoreCase(" ")) {
                    Vector result = term[i].getTerm().getLibrary().getSensoPos(toTypeNodeData.getType().getTypeName(), term[i].getTerm().getTerm(),
                        term[i].getTerm().getKana());
                    if (result == null || result.firstElement() == null) {
                        JOptionPane.showMessageDialog(Utils.getFrame(this), Translator.translate("JTreeBean.UnrecognizedAsVerb") + "\"" + term[i].elementAt(0) +"\"", Translator.translate("WarningUnrecognizedAsVerb"), JOptionPane.WARNING_MESSAGE);
                        // Leaving the loop here still records the events, undo entry and table
                        // refresh below for terms earlier in the array that were already moved.
                        recognized = false;
                        break;
                    }
                }
            }

            DBUtils.changeTermType(term[i].getTerm(), toTypeNodeData.getType());
            oldTypeNodeData.getVector(mainTextMiningPanel).remove(term[i]);
            term[i].setTypeNode(typeNode);
            // The moved row goes to index 0, so it appears first in the target type.
            toTypeNodeData.getVector(mainTextMiningPanel).add(0, term[i]);
            toTypeNodeData.initDataVector();
            oldTypeNodeData.initDataVector();
            //check for duplicates
            if (isDuplicateTerms(term[i])){
                isDuplicateTerms = true;
                (term[i].getTerm()).setForced(true);
                termArray.add(term[i].getTerm().getTerm());
            }
            //add it to the undo vector
            typeNodeArray[0] = term[i];
            typeNodeArray[1] = oldTypeNode;
            undoVector.add(typeNodeArray);

            mainTextMiningPanel.getDictDetailTable().addTermToHashTable(term[i].getTerm(), term[i].getTerm().getType());
            //collect the libraries to notify.
            if (!libraryVctForEvent.contains(oldTypeNodeLibrary)) {
                libraryVctForEvent.add(oldTypeNodeLibrary);
            }
            if (!libraryVctForEvent.contains(toTypeNodeLibrary)) {
                libraryVctForEvent.add(toTypeNodeLibrary);
            }
        }


        //let the user know about duplicate terms..
        if (isDuplicateTerms){
            Frame frame = Utils.getFrame (JTreeBean.this );
            DuplicateTermAlertDialog dialog = new DuplicateTermAlertDialog(frame, true,
                                mainTextMiningPanel.getProject(),
                                (String[])termArray.toArray(new String[termArray.size()]),
                                mainTextMiningPanel );
            dialog.setLocation(Utils.getCenterLocation(dialog,
                                getToolkit().getScreenSize()));
            dialog.setVisible(true);
        }

        //fire library changed event too.
        for (int i = 0; i < libraryVctForEvent.size(); i++) {
            mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, (ProjectLibrary)libraryVctForEvent.get(i)));
        }

        updateTypeToolTips(null);
        mainTextMiningPanel.getRedoUndo().putUndo(this, "moveTerm", undoVector);
        mainTextMiningPanel.setMenuUndoButton(true);
        mainTextMiningPanel.getRedoUndo().clearRedoVector();
        mainTextMiningPanel.setMenuRedoButton(false);
        updateDetailTable(true);
        return recognized;
    }

    /**
     * Moves the given term to the type of the given node. Returns false if the
     * term is already present in that type.
     */
    public boolean moveTerm(TermTableRow term, DefaultMutableTreeNode typeNode) {
        Vector undoVector = new Vector();
        assert typeNode.getUserObject() instanceof TypeNodeData;
        TypeNodeData toTypeNodeData = (TypeNodeData)typeNode.getUserObject();

        Object [] typeNodeArray = new Object[2];
        assert term.getTypeNode() instanceof DefaultMutableTreeNode;
        DefaultMutableTreeNode oldTypeNode = term.getTypeNode();
        assert oldTypeNode.getUserObject() instanceof TypeNodeData;
        TypeNodeData oldTypeNodeData = (TypeNodeData)oldTypeNode.getUserObject();
        ProjectLibrary oldTypeNodeLibrary = oldTypeNodeData.getType().getLibrary();//get the old library
        ProjectLibrary toTypeNodeLibrary = toTypeNodeData.getType().getLibrary();//get the new library

        if (checkDupTermSameType(term.getTerm().getTerm(), toTypeNodeData.getType())) {
            JOptionPane.showMessageDialog(Utils.getFrame(this), Translator.translate("JTreeBean.DuplicatesNotAllowedInSameType") + "\"" + term.elementAt(0) +"\"", Translator.translate("WarningDuplicateTerm"), JOptionPane.WARNING_MESSAGE);
            return false;
        }

        DBUtils.changeTermType(term.getTerm(), toTypeNodeData.getType());
        oldTypeNodeData.getVector(mainTextMiningPanel).remove(term);
        term.setTypeNode(typeNode);
        toTypeNodeData.getVector(mainTextMiningPanel).add(0, term);
        toTypeNodeData.initDataVector();
        oldTypeNodeData.initDataVector();
        //check for duplicates
        if (isDuplicateTerms(term)){
            (term.getTerm()).setForced(true);
            //let the user know about duplicate term..
            Frame frame = Utils.getFrame (JTreeBean.this );
            String[] duplicateTerm = new String[1];
            duplicateTerm[0] = term.getTerm().getTerm();
            DuplicateTermAlertDialog dialog = new DuplicateTermAlertDialog(frame, true,
                                mainTextMiningPanel.getProject(),
                                duplicateTerm,
                                mainTextMiningPanel );
            dialog.setLocation(Utils.getCenterLocation(dialog,
                                getToolkit().getScreenSize()));
            dialog.setVisible(true);
        }
        //add it to the undo vector
        typeNodeArray[0] = term;
        typeNodeArray[1] = oldTypeNode;
        undoVector.add(typeNodeArray);

        mainTextMiningPanel.getDictDetailTable().addTermToHashTable(term.getTerm(), term.getTerm().getType());
        //fire off the event to the Work
        mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, oldTypeNodeLibrary));
        mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, toTypeNodeLibrary));
        updateTypeToolTips(null);
        mainTextMiningPanel.getRedoUndo().putUndo(this, "moveTerm", undoVector);
        mainTextMiningPanel.setMenuUndoButton(true);
        mainTextMiningPanel.getRedoUndo().clearRedoVector();
        mainTextMiningPanel.setMenuRedoButton(false);
        updateDetailTable(true);
        return true;
    }

    /**
     * Undo the moving of a term from one type to another... This is exactly
     * the opposite of moveTerm()
     */
    public void undoMoveTerm(Vector undoVector) {
        Vector forRedoVector = new Vector();
        Vector libraryVctForEvent = null;
        for (int i = 0; i < undoVector.size(); i++) {
            Object [] typeNodeArray =  (Object[])undoVector.get(i);
            TermTableRow term = (TermTableRow)typeNodeArray[0];
            DefaultMutableTreeNode oldTypeNode = (DefaultMutableTreeNode)typeNodeArray[1];
            TypeNodeData oldTypeNodeData = (TypeNodeData)oldTypeNode.getUserObject();
            DefaultMutableTreeNode currentTypeNode = term.getTypeNode();

            assert currentTypeNode.getUserObject() instanceof TypeNodeData;

            TypeNodeData currentTypeNodeData = (TypeNodeData)currentTypeNode.getUserObject();

            DBUtils.changeTermType(term.getTerm(), oldTypeNodeData.getType());

            typeNodeArray[1] = currentTypeNode;  //whever we go undo and get dropped into here, we are just reversing it back properly.
            currentTypeNodeData.initDataVector();
            oldTypeNodeData.initDataVector();
            term.setTypeNode(oldTypeNode);
            forRedoVector.add(typeNodeArray);
        }
        updateTypeToolTips(null);
        mainTextMiningPanel.getRedoUndo().putRedo(this, "moveTerm", forRedoVector);
        mainTextMiningPanel.setMenuRedoButton(true);
        updateDetailTable(true);
    }

    /**
     * Redo the moving of a term from one type to another... This is exactly
     * the opposite of undoMoveTerm()
     */
    public void redoMoveTerm(Vector undoVector) {
        Vector forUndoVector = new Vector();
        Vector libraryVctForEvent = null;
        for (int i = 0; i < undoVector.size(); i++) {
            Object [] typeNodeArray =  (Object[])undoVector.get(i);
            TermTableRow term = (TermTableRow)typeNodeArray[0];
            DefaultMutableTreeNode oldTypeNode = (DefaultMutableTreeNode)typeNodeArray[1];
            TypeNodeData oldTypeNodeData = (TypeNodeData)oldTypeNode.getUserObject();
            DefaultMutableTreeNode currentTypeNode = term.getTypeNode();

            assert currentTypeNode.getUserObject() instanceof TypeNodeData;

            TypeNodeData currentTypeNodeData = (TypeNodeData)currentTypeNode.getUserObject();

            DBUtils.changeTermType(term.getTerm(), oldTypeNodeData.getType());

            currentTypeNodeData.initDataVector();
            oldTypeNodeData.initDataVector();
            term.setTypeNode(oldTypeNode);
            typeNodeArray[1] = currentTypeNode;  //whever we go undo and get dropped into here, we are just reversing it back properly.
            forUndoVector.add(typeNodeArray);
        }
        updateTypeToolTips(null);
        mainTextMiningPanel.getRedoUndo().putUndo(this, "moveTerm", forUndoVector);
        mainTextMiningPanel.setMenuUndoButton(true);
        updateDetailTable(true);
    }

    /** Adds a new type node under the selected library, using the type properties dialog */
    public DefaultMutableTreeNode addNode() {

        // get the tree's model
        DictTreeDataModel model = (DictTreeDataModel) this.getModel();

        // get the library node under which the type will be added
        DefaultMutableTreeNode libNode = getLibraryNodeFromPath(getSelectionPath());
        // With no selection, getLibraryNodeFromPath falls back to the root and then to the library
        // on row 1.
        String nodeType = mainTextMiningPanel.getResourceBundle().getString("defaultType");

        // display dialog for information about the new type
        // save changes to member variables if necessary
        final Frame parentFrame = Utils.getFrame( this );
        TypePropertiesDialog typePropDlg = new TypePropertiesDialog( mainTextMiningPanel, parentFrame, true );
        typePropDlg.setName(nodeType); // pass a default type name to the dialog
        // Set the default match when adding new type
        typePropDlg.setDefaultMatch();
        
        // get the ProjectLibrary object that corresponds to the parent of the
        // given node
        LibraryNodeData parLibData = (LibraryNodeData) (libNode.getUserObject());
        ProjectLibrary parLib = parLibData.getLibrary();

        // Pass the typePropDlg the names of all the libraries, so the type can be
        // added to a different library.
        typePropDlg.setLibraryNames(mainTextMiningPanel.getProject().getLibraries(), parLib);

        // display the dialog in the center of the window
        typePropDlg.setLocation(Utils.getCenterLocation(typePropDlg, getToolkit().getScreenSize()));

        // Show the dialog.
        typePropDlg.setVisible(true);

        // nodetype added by user with ok button
        if (typePropDlg.getValue() == JOptionPane.OK_OPTION) {
            String typeName = typePropDlg.getName().trim();
            ProjectLibrary targetLibrary = typePropDlg.getLibrary();
            DefaultMutableTreeNode targetLibraryNode = DBUtils.getLibraryNodeFromProjectLibrary(targetLibrary, mainTextMiningPanel);

            // check for duplicate types in the target library
            if( isTypeDuplicate( typeName, targetLibrary ) ) {
                JOptionPane.showMessageDialog( parentFrame, Translator.translate("JTreeBean.DuplicatesTypesNotAllowed") +
					       "\"" + typeName + "\"", Translator.translate("JTreeBean.WarningDuplicateType"),
					   JOptionPane.WARNING_MESSAGE );
                return null;
            }

            // get the vector of data objects that pertain to this node's children;
            Vector vectNodes = targetLibrary.getTypeList();

            // create a data object
            Color nodeColor = (typePropDlg.getUseParentColor() ? parLibData.getTypeColor() : typePropDlg.getColor());
            // Using the parent colour copies the library node's colour; otherwise the colour
            // picked in the dialog is used.
            ProjType typeNodeData = new ProjType(typeName, targetLibrary, typePropDlg.getInflectedForm(),
                                                 typePropDlg.getAnnotation(), true, typePropDlg.getDefaultMatch(),
                                                 typePropDlg.getUseParentColor(), nodeColor.getRGB() );
            vectNodes.add(typeNodeData);
            targetLibrary.setModified(true);
            DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(typeName);
            TypeNodeData tnDat = null;
            tnDat = new TypeNodeData("true", null, typeNodeData);
            childNode.setUserObject(tnDat);

            typeHashTable.put(typeName.toLowerCase().trim(), childNode);

            // insert the newly created node into the tree
            model.insertNodeInto(childNode, targetLibraryNode, 0);

            // propagate the new type to the project
            DBUtils.updateAllTypes(typeNodeData, mainTextMiningPanel.getProject());

            // set the rule to "exclude from project" into the exclude table model
            mainTextMiningPanel.getExcludeTable().setToProjExcludeType(typeName, typeNodeData);

            // Select the new node
            TreePath selPath = getTreePathFromNode(childNode);
            setSelectionPath(selPath);

            // model change
            model.fireNodeChanged(targetLibraryNode);

            // do undo stuff
            Vector undoVector = new Vector();
            //-- Add data to undo vector
            Object[] undoObjects = new Object[7];
            undoObjects[0] = targetLibraryNode; // parent
            undoObjects[1] = childNode; // added node
            undoObjects[3] = tnDat; // node object
            int[] array2 = new int[1];
            array2[0] = 0;
            undoObjects[5] = array2; // index of node, wrapped in an array

            undoVector.add("type"); // undo context
            undoVector.add(undoObjects); // undo element

            mainTextMiningPanel.getRedoUndo().putUndo(this, "add", undoVector);
            mainTextMiningPanel.setMenuUndoButton(true);
            mainTextMiningPanel.getRedoUndo().clearRedoVector();
            mainTextMiningPanel.setMenuRedoButton(false);

            // fire the library changed event
            mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, targetLibrary));
            mainTextMiningPanel.getProject().setModified(true);

            // Return the new node
            return childNode;
        } // end of add
        return null;
    }

    // add a type node and return the corresponding ProjType object
    public ProjType addNode(String name, ProjectLibrary lib) {
        // get the tree's model
        DictTreeDataModel model = (DictTreeDataModel) this.getModel();

        // get the library type node under which the type will be added
        DefaultMutableTreeNode libNode = DBUtils.getLibraryNodeFromProjectLibrary(lib, mainTextMiningPanel);
        LibraryNodeData libNodeDat = (LibraryNodeData) (libNode.getUserObject());
        // Get the vector of data objects that pertain to this library type;
        Vector vectNodes = lib.getTypeList();
        Color nodeColor = libNodeDat.getTypeColor();
        // Create a data object
        ProjType typeNodeData = new ProjType( name, lib, false, "", true,
                 MainTextMiningPanel.defaultGenericMatches[0], true, nodeColor.getRGB() );
        vectNodes.add(typeNodeData);
        lib.setModified(true);
        mainTextMiningPanel.getProject().setModified(true);
        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(name);
        childNode.setUserObject(new TypeNodeData("true", null, typeNodeData));
        typeHashTable.put(name.toLowerCase().trim(), childNode);
        // Insert the newly created node into the tree
        model.insertNodeInto(childNode, libNode, 0);

        // set the rule to "exclude from project" into the exclude table model
        mainTextMiningPanel.getExcludeTable().setToProjExcludeType(name, typeNodeData);

        // Select the new node
        TreePath selPath = getTreePathFromNode(childNode);
        setSelectionPath(selPath);
        // model change
        model.fireNodeChanged(libNode);
        // fire the library changed event
        mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, lib));
        // Return the new node
        return typeNodeData;
    }

    /**
     * Creates a library through LibraryPropertiesDialog and adds it first among the project's
     * libraries and first under the root, keeping both orders equal. Three default patterns are
     * set. Outside "jp" a default type node is created; for "jp" the empty type is registered and
     * nodes are built for the library's types. A suffix-table row is added, and menus and combo
     * box are refreshed. Undo and redo are cleared and a single "newLibrary" entry recorded. The
     * expanded state is saved first and restored at the end.
     */
    public void addLibraryNode() {

        // save expanded nodes
        String[] nodeNames = TreeUtilities.getExpandedNodePathsNames( this );

        // get the tree's model
        DictTreeDataModel model = (DictTreeDataModel) this.getModel();
        // get the root path
        TreePath rootPath = getPathForRow(0);
        if (rootPath == null) {
   
            // no root to add a library to
            return;
        }

        DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) rootPath.getLastPathComponent();
        // get the current project
        Project curProj = mainTextMiningPanel.getProject();

        String nodeType = mainTextMiningPanel.getResourceBundle().getString("newLibrary");
        // The library object exists before the dialog so the dialog can edit it; it is only added
        // to the project on OK with a name no other library uses.
        ProjectLibrary tmpLib = new ProjectLibrary(curProj, nodeType, System.getProperty("user.name"), 0, new Timestamp((new Date()).getTime()), "", true, false, false, "", curProj.getExportLanguage());

        // display dialog for information about the new library
        // save changes to member variables if necessary
        final Frame parent = Utils.getFrame(this);
        LibraryPropertiesDialog libPropDlg = new LibraryPropertiesDialog(mainTextMiningPanel, parent, true, tmpLib, null, 0);
        // display the dialog in the center of the window
        libPropDlg.setLocation(Utils.getCenterLocation(libPropDlg, getToolkit().getScreenSize()));
        // Show the dialog.
        libPropDlg.setVisible(true);
        // nodetype added by user with ok button
        if (libPropDlg.getValue() == JOptionPane.OK_OPTION) {
            String libName = libPropDlg.getName().trim();
            if (DBUtils.isLibraryDuplicate(libName, mainTextMiningPanel.getProject())) {
                //pop up a warning dialog
                JOptionPane.showMessageDialog(parent, Translator.translate("DuplicateLibrarysNotAllowed") + "\"" + libName + "\"", Translator.translate("WarningDuplicateLibrary"), JOptionPane.WARNING_MESSAGE);
                return;
            }
            //the name can be used

            tmpLib.setLibraryName(libName);
            //set the default library patterns
            Vector libPat = new Vector();
            libPat.add(new ProjectPatterns("", tmpLib, ProjectPatterns.Dynamic_Part_of_Speech));
            libPat.add(new ProjectPatterns("", tmpLib, ProjectPatterns.Pattern_Matcher));
            // libNames must already be set by addDataToDictionaryTree, because the new name is
            // added to it below.
            libPat.add(new ProjectPatterns("", tmpLib, (short) 2));
            tmpLib.setLibraryPatterns(libPat);
            Vector vectNodes = curProj.getLibraries();
            vectNodes.add(0, tmpLib);
            DefaultMutableTreeNode libraryNode = null;

            // Get the type of the rootNode's user object
            assert( rootNode.getUserObject() instanceof ProjectNodeData );
            
            // the library can be added to a user tree
            {
                // create a project library
                libraryNode = new DefaultMutableTreeNode(libName);
                LibraryNodeData libNodeDat = null;
                libNodeDat = new LibraryNodeData("true", Translator.translate("library"), tmpLib);
                libraryNode.setUserObject(libNodeDat);
                // set published state to false
                tmpLib.setPublishedStatus(0);
                // add name to names of libraries
                libNames.add(libName);
                // add type nodes
                if(!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
                    // Create the default type and a node for it named "unknown"
                    ProjType defaultTypePropDlg = new ProjType(Translator.translate("defaultType"), tmpLib, true, "", true,
                                                               MainTextMiningPanel.defaultGenericMatches[0], true,
                                                               mainTextMiningPanel.getDefaultTypeColor() );
                    tmpLib.getTypeList().add(defaultTypePropDlg);
                    DefaultMutableTreeNode defaultTypeNode = new DefaultMutableTreeNode(Translator.translate("unknown"));
                    defaultTypeNode.setUserObject(new TypeNodeData("true", Translator.translate("type"), defaultTypePropDlg));
                    typeHashTable.put(Translator.translate("unknown"),defaultTypeNode);
                    model.insertNodeInto(defaultTypeNode, libraryNode, 0);
                }
                else {

                    //add an empty type Node for jp
                    addEmptyTypeNode(tmpLib);
                    Vector vecTypes = tmpLib.getTypeList();
                    for(int i=0;i<vecTypes.size();i++){
						ProjType newTypeNodeData = (ProjType)vecTypes.elementAt(i);
						DefaultMutableTreeNode newTypeNode = new DefaultMutableTreeNode(newTypeNodeData.getTypeName());
						newTypeNode.setUserObject(new TypeNodeData("true", Translator.translate("type"), newTypeNodeData));
						// Adding straight to libraryNode needs no model events, because
						// libraryNode is not yet in the model; insertNodeInto below announces the
						// whole subtree.
						libraryNode.add(newTypeNode);
                    }
                }

            } // end initialize nodetypes for new library

            model.insertNodeInto(libraryNode, rootNode, 0);
            //add a empty row to suffix table
            int lastRow = ((SuffixTableModel) mainTextMiningPanel.getSuffixTable().getModel()).getRowCount();
            SuffixDataClass tmpRowData = new SuffixDataClass(tmpLib, true, lastRow);
            ((SuffixTableModel) mainTextMiningPanel.getSuffixTable().getModel()).addRow(tmpRowData);
            mainTextMiningPanel.getSuffixTable().resizeRepaint();

            // Fire the library changed event.
            mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, tmpLib));
            ((SuffixTableModel)mainTextMiningPanel.getSuffixTable().getModel()).fireTableDataChanged();
            // Select the new node
            TreePath selPath = getTreePathFromNode(libraryNode);
            setSelectionPath(selPath);
            // Signal tree model change
            model.fireNodeChanged(rootNode);

            // update the flag of status
            curProj.setModified(true);

            // Populate the library combo boxes and menu.
            mainTextMiningPanel.getMenuToolBar().populateLibraryComboBox(mainTextMiningPanel.getProject().getLibraries());
            mainTextMiningPanel.populateLibraryMenu();
            mainTextMiningPanel.getRedoUndo().clearRedoVector();
            // Both stacks are emptied before the new entry, so after creating a library the only
            // step that can be undone is removing it again.
            mainTextMiningPanel.getRedoUndo().clearUndoVector();
            mainTextMiningPanel.setMenuRedoButton(false);
            addLibraryUndo(tmpLib, "newLibrary");

            expandNodes( nodeNames );
        }

    }

    /**
     * Adds a library named nodeType without a dialog, duplicate check or type nodes, and with an
     * empty export language. Like addLibraryNode(), it places the library first in both the
     * project vector and the tree. Undo and redo are cleared before its "newLibrary" entry.
     * Returns the new library.
     */
    public ProjectLibrary addLibraryNode(String nodeType) {
        DictTreeDataModel model = (DictTreeDataModel) this.getModel();

        // get the root path
        TreePath rootPath = getPathForRow(0);
        if(rootPath == null){
            // no root to add a library to
            return null;
        }

        // get the root node
        DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) rootPath.getLastPathComponent();

        Project curProj = mainTextMiningPanel.getProject();
        ProjectLibrary tmpLib = new ProjectLibrary(curProj, nodeType, System.getProperty("user.name"), 0, new Timestamp((new Date()).getTime()), "", true, false, false, "", "");
        Vector vectNodes = curProj.getLibraries();
        // The library is added to the project list; its node is inserted into the model below.
        vectNodes.add(0, tmpLib);
        DefaultMutableTreeNode libraryNode = null;

        assert( rootNode.getUserObject() instanceof ProjectNodeData );
        

        libraryNode = new DefaultMutableTreeNode(nodeType);
        LibraryNodeData libNodeDat = null;
        libNodeDat = new LibraryNodeData("true", Translator.translate("library"), tmpLib);
        libraryNode.setUserObject(libNodeDat);
        // set published state to false
        tmpLib.setPublishedStatus(0);
        // add name to names of libraries
        libNames.add(nodeType);
        model.insertNodeInto(libraryNode, rootNode, 0);

        // add an empty row to suffix table
        int lastRow = ((SuffixTableModel) mainTextMiningPanel.getSuffixTable().getModel()).getRowCount();
        SuffixDataClass tmpRowData = new SuffixDataClass(tmpLib, true, lastRow);
        ((SuffixTableModel) mainTextMiningPanel.getSuffixTable().getModel()).addRow(tmpRowData);
        mainTextMiningPanel.getSuffixTable().resizeRepaint();

        // Fire the library changed event.
        mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, tmpLib));
        ((SuffixTableModel)mainTextMiningPanel.getSuffixTable().getModel()).fireTableDataChanged();
        // Select the new node
        TreePath selPath = getTreePathFromNode(libraryNode);
        // The node is already in the model, so this selection path is valid.
        setSelectionPath(selPath);

        // Signal tree model change
        model.fireNodeChanged(rootNode);

        curProj.setModified(true);
        mainTextMiningPanel.getMenuToolBar().populateLibraryComboBox(mainTextMiningPanel.getProject().getLibraries());
            mainTextMiningPanel.populateLibraryMenu();
                mainTextMiningPanel.getRedoUndo().clearRedoVector();
                mainTextMiningPanel.getRedoUndo().clearUndoVector();
                mainTextMiningPanel.setMenuRedoButton(false);
                addLibraryUndo(tmpLib, "newLibrary");

        return tmpLib;
    }


    /**
     * Removes the first library whose name matches case-insensitively from the project list and its
     * node from the tree; nothing is removed when no name matches.
     */
    public void deleteManagedLibrary(String libName) {
        if (libName == null) {
            return;
        }

        TreePath rootPath = getPathForRow(0);
        DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) rootPath.getLastPathComponent();

        DefaultMutableTreeNode libNode = null;
        // Every node is visited but only library data is tested; the first case-insensitive match
        // ends the search.
        Enumeration libNum = rootNode.depthFirstEnumeration();
        while (libNum.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) libNum.nextElement();
            NodeData nd = (NodeData) node.getUserObject();
            if (nd instanceof LibraryNodeData) {
                ProjectLibrary tmpLib = ((LibraryNodeData) nd).getLibrary();
                if (tmpLib.getLibraryName().equalsIgnoreCase(libName)) {
                    Vector libVect = mainTextMiningPanel.getProject().getLibraries();
                    libVect.remove(tmpLib);
                    // A match removes the library from the project list and keeps its node for
                    // removal from the tree.
                    libNode = node;
                    break;
                }
            }
        }
        if (libNode == null) {
            return;
        }

        // The matched library node is removed from the model.
        DictTreeDataModel model = (DictTreeDataModel) this.getModel();
        model.removeNodeFromParent(libNode);

        // Signal tree model change
        setSelectionRow(1);
        model.fireNodeChanged(rootNode);
        updateDetailTable(true);

        // play delete sound
        if (playSound) {
            mainTextMiningPanel.getSoundHelper().playDeleteSound();
        }
    }

    /** delete a library node
     *  @param selNodeParam node to delete; the current selection is used when null
     *  @param libName library name (only used if this method is called through
     *      a library management dialog, e.g., library manager, exporter, etc.
     *  @param managed (boolean) flag that indicates whether this method is
     *      invoked herein (interactive mode) or through some other library
     *      management dialog; when managed is true selNode & action is ignored
     *  @param action int flag determines what do with undo-redo
     *      0 - no changes to undo or redo
     *      1 - put data into undo
     *      2 - add the deleted node into redo
     */
    public boolean deleteLibraryNode(DefaultMutableTreeNode selNodeParam, String libName,
            boolean managed, int action) {
        // save expanded nodes
        String[] nodeNames = TreeUtilities.getExpandedNodePathsNames( this );


        // Resolves the node to delete: the parameter, or else the selection. Nothing selected, or
        // the root selected, returns false.
        DefaultMutableTreeNode selNode = null;
        if (selNodeParam != null) {
            selNode = selNodeParam;
        } else {

            //get the selected node
            TreePath selectedPath = this.getSelectionPath();
            if (selectedPath == null) {
                return false;
            }
            if (selectedPath.getParentPath() == null) {
                return false;
            }
            selNode = (DefaultMutableTreeNode) selectedPath.getLastPathComponent();
        }
        ProjectLibrary guiLibrary = null;
        if (selNode.getUserObject() instanceof LibraryNodeData ) {
            guiLibrary = ((LibraryNodeData)selNode.getUserObject()).getLibrary();
        }

        Vector libVecPrior = mainTextMiningPanel.getProject().getLibraries();

        int userLibPriorUpdate = 0;

        if (userLibPriorUpdate == 1) {
            //delete last user library is not allowed.
            final Frame parent = Utils.getFrame( this );

            JOptionPane.showMessageDialog(parent, Translator.translate("CannotDeleteLastUserLibrary"),
                    Translator.translate("WarningDeletingUserLibrary"), JOptionPane.WARNING_MESSAGE);
            return false;
        }

        // In managed mode the removal goes through deleteManagedLibrary and false is returned even
        // when a library was removed, so callers that record undo only on true record nothing.
        if (managed) {
            deleteManagedLibrary( libName );

            return false;
        }

        Vector vect = new Vector();
        vect.add( "library" );

        // Get the tree's model
        DictTreeDataModel model = (DictTreeDataModel) this.getModel();
        // only library nodes (level 1) can be deleted here
        if(selNode.getLevel() != 1){
            // node is not a library node
            return false;
        }

        // make sure that the last user library is not deleted
        if( DBUtils.countLibrarys( mainTextMiningPanel.getProject()) == 1 ) return false;
        
        Object[] undoVect = new Object[7];
        final ExcludeTableModel excludeModel = (ExcludeTableModel) mainTextMiningPanel.getExcludeTable().getModel();
        // The exclude model's undo vector is initialised here; its vector is stored in slot 6 of
        // the undo record, and addUndoDataToTree reads that slot back to restore exclude rows.
        excludeModel.initUndoVector();

        {
            DefaultMutableTreeNode defaultLibNode = selNode;
            //ask user if the user want to delete the library
            //pop up a warning message
            DefaultMutableTreeNode parentNode = selNode;
            final NodeData nd = (NodeData) parentNode.getUserObject();
            ProjectLibrary tmpLib = ((LibraryNodeData)nd).getLibrary();
			// the library's status decides which confirmation is shown
			if (tmpLib.getInternalStatus() == 0)
			{
				if (DBUtils.getLibraryStatus(tmpLib, mainTextMiningPanel) != 3)
				{
					Object[] options = {Translator.translate("removeButton"), Translator.translate("keepButton")};
					if (JOptionPane.showOptionDialog(Utils.getFrame(this),
							Translator.translate("deletePublishedProjectLibraryMsg"),
							Translator.translate("deleteLibraryTitle"), JOptionPane.YES_NO_OPTION,
								JOptionPane.QUESTION_MESSAGE, null, options, options[1]) != JOptionPane.YES_OPTION)
						return false;
				}
			}
			else
			{
				Object[] options = {Translator.translate("delete"), Translator.translate("keepButton")};
				if (JOptionPane.showOptionDialog(Utils.getFrame(this),
						Translator.translate("deleteUnpublishedProjectLibraryMsg"),
						Translator.translate("deleteLibraryTitle"), JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE, null, options, options[1]) != JOptionPane.YES_OPTION)
					return false;
			}
			Vector libVec = mainTextMiningPanel.getProject().getLibraries();
            libVec.remove(tmpLib);
			removeEmptyTypeNode(tmpLib);
            mainTextMiningPanel.getProject().setModified(true);
            // Undo record: [0] root, [1] library node, [2] ProjectLibrary, [3] node data, [5]
            // {original index}, [6] exclude undo vector. undoAddNode reads [1] and the "library"
            // branch of addUndoDataToTree reads [2].
            undoVect[0]  = defaultLibNode.getParent();
            undoVect[1]  = defaultLibNode; // remove
            undoVect[2]  = tmpLib;
            undoVect[3]  = nd;
            int[] intVect = new int[1];
            //find the initial node so we can add it back there
            int initIndex = model.getIndexOfChild(defaultLibNode.getParent(), defaultLibNode);
            intVect[0]   = initIndex;
            undoVect[5]  = intVect;
            undoVect[6]  = excludeModel.getUndoVector();
            vect.add(undoVect);
            model.removeNodeFromParent(selNode);
			typeHashTable.remove(((NodeData)selNode.getUserObject()).getName().toLowerCase().trim());
            // action 1 records an undo "delete" and clears redo; action 2 records a redo "add";
            // action 0 records nothing.
            if (action == 1) {
                mainTextMiningPanel.setMenuUndoButton(true);
                mainTextMiningPanel.getRedoUndo().clearRedoVector();
                mainTextMiningPanel.setMenuRedoButton(false);
                mainTextMiningPanel.getRedoUndo().putUndo(this,"delete",vect);
            } else if (action == 2) {
                mainTextMiningPanel.getRedoUndo().putRedo(this,"add",vect);
                mainTextMiningPanel.setMenuRedoButton(true);
            }
            // update the project
            mainTextMiningPanel.updateProject(true);
            setSelectionRow(1);
            model.fireNodeChanged(selNode);
            mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, tmpLib));
            updateDetailTable(true);
            // play delete sound
            if (playSound) {
                mainTextMiningPanel.getSoundHelper().playDeleteSound();
            }
            expandNodes( nodeNames );
        }
            

        return true;
    }

    /* expand nodes
     *
     */

    public void expandNodes(String[] nodeNames ) {       
        for(int i=0; i<nodeNames.length; i++) {            
            if( TreeUtilities.getTreePathFromText(nodeNames[i], mainTextMiningPanel) != null ){
                TreePath path = TreeUtilities.getTreePathFromText(nodeNames[i], mainTextMiningPanel);
                expandPath(path);
          }
        }
    } // end expandNodes

    /*
     * dispose a library node
     *
     *
     */

    public boolean disposeLibraryNode(DefaultMutableTreeNode selNodeParam) {
        DefaultMutableTreeNode selNode = null;
        if (selNodeParam != null) {
            selNode = selNodeParam;
        }
        // Get the tree's model
        DictTreeDataModel model = (DictTreeDataModel) this.getModel();
        // only library nodes (level 1) can be disposed here
        if(selNode.getLevel() != 1){
            // node is not a library node
            return false;
        }
        DefaultMutableTreeNode defLibNode = selNode;
        DefaultMutableTreeNode parentNode = selNode;
        Vector typeNodes = new Vector();
        Enumeration libEnum = parentNode.depthFirstEnumeration();
        while (libEnum.hasMoreElements()) {
            DefaultMutableTreeNode tmpNode = (DefaultMutableTreeNode) libEnum.nextElement();
            NodeData nd = (NodeData) tmpNode.getUserObject();
            if( nd instanceof TypeNodeData ) {
                typeNodes.add( tmpNode );
            }
        }
        for (int i = 0; i < typeNodes.size(); i++) {
            disposeTypeNode( (DefaultMutableTreeNode) typeNodes.get(i) );
        }

        NodeData nd = (NodeData) (defLibNode.getUserObject());
        ProjectLibrary tmpLib = ((LibraryNodeData)nd).getLibrary();
        tmpLib.dispose();

        Vector libVec = mainTextMiningPanel.getProject().getLibraries();
        libVec.remove(tmpLib);
        model.removeNodeFromParent(selNode);
		typeHashTable.remove(((NodeData)selNode.getUserObject()).getName().toLowerCase().trim());
        nd = null;
        selNode = null;
        tmpLib = null;
        selNodeParam = null;
        return true;
    }

    /**
     * Deletes the selected node: types through deleteTypeNode, anything else as a library with
     * action 0 followed by a library undo entry. The project is marked modified afterwards.
     */
    public void deleteNode() {

        //get the selected node
        TreePath selectedPath = this.getSelectionPath();
        if (selectedPath == null) {
            return;
        }
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) selectedPath.getLastPathComponent();
        if( node.getUserObject() instanceof TypeNodeData ) {
            deleteTypeNode(null);
        } else {
            deleteLibraryNode(node, null, false, 0);
            addLibraryUndo(((LibraryNodeData) node.getUserObject()).getLibrary(), "deleteLibrary");
        }
        mainTextMiningPanel.getProject().setModified(true);
    } // end deleteNode.


	/**
	 * Comparator for sorting by terms.
	 */
	@Copyright(
			"\r\n" + "\r\n" + 
			"Licensed Materials - Property of Example Corp\r\n" + 
			"\r\n" + 
			"Example Products: Text Analytics\r\n" +
			"\r\n" + 
			"(C) Copyright Example Corp. 2003, 2011\r\n" + 
			"\r\n" + 
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP" + 
			"\r\n" + 
			"Schedule Contract with Example Corp.\r\n" + "\r\n")
	private class ColumnTermComparator implements Comparator {
		/**
		 * Orders terms ignoring case, so terms equal ignoring case are adjacent for callers that
		 * group them.
		 */
		@Override
		public int compare(Object obj1, Object obj2) {
			// The casts expect both arguments to be ProjTerm objects.
			ProjTerm pt1 = (ProjTerm) obj1;
			ProjTerm pt2 = (ProjTerm) obj2;
			// String.compareToIgnoreCase is used, so "apple" sorts before "Zebra" and next to
			// "Apple".
			return pt1.getTerm().compareToIgnoreCase(pt2.getTerm());
		}
	}


	/**
	 * Deletes a type node and everything below it, using the selection when tn is null. The root,
	 * non-type nodes and the only type of a library are left alone. Each visited node's type is
	 * removed from its library, and a record [0] parent, [1] node, [3] data, [5] {index}, [6]
	 * exclude undo vector is appended to one "delete" undo entry. That layout is what
	 * addUndoDataToTree reinserts. Redo is cleared and row 1 selected.
	 */
	public void deleteTypeNode(DefaultMutableTreeNode tn) {

		Vector deleteTypeData = new Vector();
		deleteTypeData.add("type");

		DictTreeDataModel treeModel = (DictTreeDataModel)this.getModel();
		DefaultMutableTreeNode typeNode = null;
		if (tn!=null)
			typeNode = tn;
		else{
			TreePath tp = this.getSelectionPath();
			if (tp==null) return;
			if (tp.getParentPath()==null) return; //root node
			typeNode = (DefaultMutableTreeNode)tp.getLastPathComponent();
		}
		NodeData typeNodeData = (NodeData)typeNode.getUserObject();

		ProjectLibrary library = null;
		if (typeNodeData instanceof TypeNodeData)
		{
			library = ((TypeNodeData)typeNodeData).getType().getLibrary();
			if (DBUtils.countTypesInLibrary(((TypeNodeData)typeNodeData).getType().getLibrary()) == 1){
				return;
			}
		}else
		{ //not a type node
			return;
		}

		// Each node visited gets its own array, appended to deleteTypeData.
		Object[] deleteData;

		// Find the exclude table model for setting undo vector.
		ExcludeTableModel exclModel = (ExcludeTableModel)mainTextMiningPanel.getExcludeTable().getModel();
		exclModel.initUndoVector();

		//this node has a path to the children before being removed
		//if we remove this then the children
		//path is removed and how we find the parents
		//can not be found

		Enumeration nodeEnum = typeNode.depthFirstEnumeration();
		while(nodeEnum.hasMoreElements())
		{
			DefaultMutableTreeNode tempTypeNode = (DefaultMutableTreeNode)nodeEnum.nextElement();

			NodeData tempTypeNodeData = (NodeData)tempTypeNode.getUserObject();
			if (tempTypeNodeData instanceof TypeNodeData){

				//remove the type from its library
				DBUtils.removeTypeFromLibrary(((TypeNodeData)tempTypeNodeData).getType(),mainTextMiningPanel);

			}
			deleteData = new Object[7];
			deleteData[0] = tempTypeNode.getParent();
			deleteData[1] = tempTypeNode;
			deleteData[2] = null;
			deleteData[3] = tempTypeNodeData;
			deleteData[5] = new int[] {treeModel.getIndexOfChild(tempTypeNode.getParent(), tempTypeNode)};
			deleteData[6] = exclModel.getUndoVector();
			deleteTypeData.add(deleteData);
		}

		// The node is removed only after the loop, because getIndexOfChild needs the parent links
		// still intact.
		treeModel.removeNodeFromParent(typeNode);

		//remove type from hash table
		this.typeHashTable.remove(((NodeData)typeNode.getUserObject()).getName().toLowerCase().trim());

		library.setModified(true);
		mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this,library));

		mainTextMiningPanel.getRedoUndo().putUndo(this,"delete", deleteTypeData);
		mainTextMiningPanel.setMenuUndoButton(true);
		//if we have made any action that clears out the redo then we must disable the buttons
		mainTextMiningPanel.getRedoUndo().clearRedoVector();
		mainTextMiningPanel.setMenuRedoButton(false);


		this.setSelectionRow(1);

		((DictTreeDataModel)this.getModel()).fireNodeChanged(typeNode);

		updateDetailTable(true);
		if (playSound == true)
			mainTextMiningPanel.getSoundHelper().playDeleteSound();
	}


	/**
	 * Removes the given type node from the tree and disposes its data.
	 *
	 * This method differs from the standard deleteTypeNode in that it does not record the removal
	 * for undo/redo.
	 *
	 */
	public void disposeTypeNode(DefaultMutableTreeNode tn_p) {

		DictTreeDataModel treeModel = (DictTreeDataModel)this.getModel();
		DefaultMutableTreeNode typeNode = null;
		if (tn_p!=null)
			typeNode = tn_p;
		NodeData typeNodeData = (NodeData)typeNode.getUserObject();

		if (typeNodeData instanceof TypeNodeData)
		{
			ProjectLibrary library = ((TypeNodeData)typeNodeData).getType().getLibrary();
		}
		else
		{ //not a type node
			return;
		}

		treeModel.removeNodeFromParent(typeNode);

		//remove type from hash table
		typeHashTable.remove(((NodeData)typeNode.getUserObject()).getName().toLowerCase().trim());
		DefaultMutableTreeNode tempNode = null ;

		((TypeNodeData)typeNodeData).dispose();
	}





	/**
	 * Swaps the type's current colour and parent-colour flag with the ones stored in redoUndo and
	 * applies the stored ones. The same TypeUndo therefore restores the other state each time it
	 * is replayed. An "undo" call pushes the entry to redo, anything else to undo; all types are
	 * then updated and the panel repainted.
	 */
	public void changeTypeColor(TypeUndo redoUndo, String method){



		ProjType changeColorType = redoUndo.getProjType();

		int tempColor = changeColorType.getTypeColor();

		boolean isTypeParentColor = changeColorType.isUseParentColor();

		changeColorType.setUseParentColor(redoUndo.isUseParentColor());

		changeColorType.setTypeColor(redoUndo.getProjTypeColor().getRGB());




		redoUndo.setProjTypeColor(new Color(tempColor));


		redoUndo.setUseParentColor(isTypeParentColor);

		if (method.equals("undo")){
			mainTextMiningPanel.getRedoUndo().putRedo(this,"changeTypeColor", redoUndo);
			mainTextMiningPanel.setMenuRedoButton(true);
		}

		else{
			mainTextMiningPanel.getRedoUndo().putUndo(this,"changeTypeColor", redoUndo);
			mainTextMiningPanel.setMenuUndoButton(true);
		}

		DBUtils.updateAllTypes(changeColorType, mainTextMiningPanel.getProject());
		mainTextMiningPanel.repaint();

	}


	/**
	 * Dispatches an undo entry by its type string. A "newLibrary" entry removes the library; a
	 * "deleteLibrary" entry re-adds it; "delete" reinserts nodes and "add" removes them; move,
	 * term and colour entries go to their own handlers. Expanded nodes are saved before and
	 * restored after, because the changes can collapse the tree.
	 */
	public void undo(RedoUndoData redoUndoData){

		String[] expandedNodes = TreeUtilities.getExpandedNodePathsNames(this);

		if (redoUndoData.getType().equals("newLibrary")){
			this.removeNewLibrary((LibraryUndo)redoUndoData.getData(), true);
		} else if (redoUndoData.getType().equals("deleteLibrary")){
			this.redoUndoNewLibrary((LibraryUndo)redoUndoData.getData(), true);
		} else if (redoUndoData.getType().equals("addLibrary")){
			this.undoAddLibrary((LibraryUndo)redoUndoData.getData());
		} else if (redoUndoData.getType().equals("delete")){
			this.addUndoDataToTree((Vector)redoUndoData.getData(), true);
		} else if (redoUndoData.getType().equals("add")){
			this.undoAddNode((Vector)redoUndoData.getData(), true);
		} else if (redoUndoData.getType().equals("move")){
			this.undoMove((Vector)redoUndoData.getData());
		} else if (redoUndoData.getType().equals("moveTerm")){
			this.undoMoveTerm((Vector)redoUndoData.getData());
		} else if (redoUndoData.getType().equals("removeTerms")){
			this.undoAddTerms((TypeUndo)redoUndoData.getData(), "undo");
		} else if (redoUndoData.getType().equals("addTerm")){
			this.redoAddTerm((TypeUndo)redoUndoData.getData(), "undo");
		}  else if (redoUndoData.getType().equals("changeTypeColor")){
			this.changeTypeColor((TypeUndo)redoUndoData.getData(), "undo");
		}
		this.expandNodes(expandedNodes);
	}

	/**
	 * Redo counterpart of undo(): each entry type is routed to the handler that reapplies the
	 * change, again preserving expanded nodes.
	 */
	public void redo(RedoUndoData redoUndoData){

		String[] expandedNodes = TreeUtilities.getExpandedNodePathsNames(this);

		if (redoUndoData.getType().equals("deleteLibrary")){
			this.redoUndoNewLibrary((LibraryUndo)redoUndoData.getData(), false);
		} else if (redoUndoData.getType().equals("addLibrary")){
			this.removeNewLibrary((LibraryUndo)redoUndoData.getData(), false);
		} else if (redoUndoData.getType().equals("add")){
			this.addUndoDataToTree((Vector)redoUndoData.getData(), false);
		} else if (redoUndoData.getType().equals("delete")){
			this.undoAddNode((Vector)redoUndoData.getData(), false);
		} else if (redoUndoData.getType().equals("move")){
			this.redoMove((Vector)redoUndoData.getData());
		} else if (redoUndoData.getType().equals("moveTerm")){
			this.redoMoveTerm((Vector)redoUndoData.getData());
		} else if (redoUndoData.getType().equals("addTerm")){
			this.redoAddTerm((TypeUndo)redoUndoData.getData(), "redo");
		}else if (redoUndoData.getType().equals("removeTerms")){
			this.undoAddTerms((TypeUndo)redoUndoData.getData(), "redo");
		} else if (redoUndoData.getType().equals("changeTypeColor")){
			this.changeTypeColor((TypeUndo)redoUndoData.getData(), "redo");
		}
		this.expandNodes(expandedNodes);
	}

	/**
	 * Removes the nodes recorded in an "add" entry. Element 0 is the kind; for "library", element
	 * 1's slot [1] node is deleted through deleteLibraryNode with action 2, which records the redo
	 * itself, and the method returns. For types each recorded node is removed from its library and
	 * the tree. The entry then goes to redo as "add" when isUndo, or back to undo as "delete" with
	 * the delete sound.
	 */
	public void undoAddNode(Vector nodesData, boolean isUndo){
		//first vector element is the type of undo
		String forType = (String)nodesData.get(0);
		if (forType.equals("library")){
			DefaultMutableTreeNode library = (DefaultMutableTreeNode)((Object[])nodesData.elementAt(1))[1];
			deleteLibraryNode(library, null, false, 2);
			return;
		} else {
			DefaultMutableTreeNode type;
			DictTreeDataModel treeModel = (DictTreeDataModel)this.getModel();
			for (int i = 1; i < nodesData.size(); i++){
				type = (DefaultMutableTreeNode)((Object[])nodesData.elementAt(i))[1];
				DBUtils.removeTypeFromLibrary(((TypeNodeData)type.getUserObject()).getType(), mainTextMiningPanel);
				treeModel.removeNodeFromParent(type);
				//remove type from hash table
				this.typeHashTable.remove(((NodeData)type.getUserObject()).getName().toLowerCase().trim());
			}
		}
		if (isUndo){
			mainTextMiningPanel.getRedoUndo().putRedo(this,"add", nodesData);
			mainTextMiningPanel.setMenuRedoButton(true);
		}else{
			mainTextMiningPanel.getRedoUndo().putUndo(this,"delete", nodesData);
			mainTextMiningPanel.setMenuUndoButton(true);
			mainTextMiningPanel.getSoundHelper().playDeleteSound();
		}
		this.setSelectionRow(1);
		this.updateDetailTable(true);
	}

	public void deleteUndoDataFromTree(Object[][] undoData){

	}

	/**
	 * Undoes a type move. Slot 0 is the moved node, slot 1 the path of its previous parent and
	 * slot 2 the moved node again. The type is moved back to that library in the database and
	 * re-inserted at index 0 of the old parent. The same vector is pushed to redo.
	 */
	public void undoMove(Vector undoData){
		((ExcludeTableModel)mainTextMiningPanel.getExcludeTable().getModel()).initUndoVector();
		Object[] undoObj = (Object[])undoData.elementAt(0);
		DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)undoObj[0];
		DefaultMutableTreeNode destinationNode = (DefaultMutableTreeNode)((TreePath)undoObj[1]).getLastPathComponent();
		DefaultMutableTreeNode sourceNode = (DefaultMutableTreeNode)undoObj[2];

		NodeData movedTypeNode = (NodeData)sourceNode.getUserObject();
		NodeData newLibNode = (NodeData)destinationNode.getUserObject();

		if (movedTypeNode instanceof TypeNodeData && newLibNode instanceof LibraryNodeData)
		{
			//update database
			DBUtils.changeTypeLibrary(((TypeNodeData)movedTypeNode).getType(),((LibraryNodeData)newLibNode).getLibrary(), mainTextMiningPanel);
			((TypeNodeData)movedTypeNode).initDataVector();
		}

		DictTreeDataModel treeModel = (DictTreeDataModel)this.getModel();

		treeModel.removeNodeFromParent(selectedNode);

		treeModel.insertNodeInto(sourceNode,destinationNode,0);

		this.setSelectionPath(this.getTreePathFromNode(sourceNode));

		mainTextMiningPanel.getRedoUndo().putRedo(this,"move", undoData);
		mainTextMiningPanel.setMenuRedoButton(true);

		this.resetTypeVectorInLibrary(destinationNode);
		this.resetTypeVectorInLibrary(sourceNode);
	}

	/**
	 * Redoes a type move using slot 3's path as destination. When that path ends at a type, its
	 * parent library is used. The node goes to index 0, and the vector is pushed back to undo.
	 */
	public void redoMove(Vector redoData){
		Object[] redoObj = (Object[])redoData.elementAt(0);
		DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)redoObj[2];
		DefaultMutableTreeNode destinationNode = (DefaultMutableTreeNode)((TreePath)redoObj[3]).getLastPathComponent();

		if (destinationNode.getUserObject() instanceof TypeNodeData)
			destinationNode = (DefaultMutableTreeNode)destinationNode.getParent();

		DefaultMutableTreeNode sourceNode = (DefaultMutableTreeNode)redoObj[0];

		NodeData movedTypeNode = (NodeData)sourceNode.getUserObject();
		NodeData newLibNode = (NodeData)destinationNode.getUserObject();

		if (movedTypeNode instanceof TypeNodeData && newLibNode instanceof LibraryNodeData)
		{
			//update database
			DBUtils.changeTypeLibrary(((TypeNodeData)movedTypeNode).getType(),((LibraryNodeData)newLibNode).getLibrary(), mainTextMiningPanel);
			((TypeNodeData)movedTypeNode).initDataVector();
		}

		DictTreeDataModel treeModel = (DictTreeDataModel)this.getModel();

		treeModel.removeNodeFromParent(selectedNode);

		treeModel.insertNodeInto(sourceNode,destinationNode,0);

		this.setSelectionPath(this.getTreePathFromNode(sourceNode));

		mainTextMiningPanel.getRedoUndo().putUndo(this,"move", redoData);
		mainTextMiningPanel.setMenuUndoButton(true);
	}

	/**
	 * Resolves forced terms among case-insensitive duplicates across the project's selected
	 * libraries. Terms of checked types are gathered, their not-me flag cleared and the list
	 * sorted ignoring case. Each run of equal terms gets exactly one forced term: a term from
	 * selectedProjectLibrary when modified is true and one exists, otherwise an already forced
	 * term, otherwise the first of the run. Duplicates are collected for EditForcedTermDialog,
	 * which is shown only when show is true.
	 */
	public void checkForcedTermsForAddLibrary(ProjectLibrary selectedProjectLibrary, boolean modified, boolean show) {
		Vector dupTerms = new Vector();

		Vector libraries = mainTextMiningPanel.getProject().getSelectedLibraries();

		// Check which libraries are selected and get the duplicates
		ProjectLibrary library;
		if (libraries != null) {
			// Use the comparator to sort on term
			ColumnTermComparator comp = new ColumnTermComparator();
			Vector terms = new Vector();
			for (int iLib = 0; iLib < libraries.size(); ++iLib) {
				library = (ProjectLibrary) libraries.get(iLib);
				if (library == null) {
					continue;
				}
				Vector libTerms = library.getTermList();
				for (int iLibTm = 0; iLibTm < libTerms.size(); ++iLibTm) {
					ProjTerm term = (ProjTerm) libTerms.get(iLibTm);
					if (term.getType() != null && term.getType().isSelected()) {
						terms.add(term);
						//clear the not-me flag, it is recalculated below
						term.setNotMe(false);
					}
				}
			}



			if(terms.size() > 0) {
				// If there is only one term then it cannot be forced
				if(terms.size() <= 1) {
					// A single gathered term cannot have a duplicate, so the method returns
					// without showing any dialog.
					return;
				}

				// Sort for easier duplicate detection
				Collections.sort(terms, comp);

				//terms is a list of all terms from selected libraries


				Vector duplicates = new Vector();



				for(int i = 1; i < terms.size(); ++i) {
					int dupCount = 0;
					Vector termSubTerms = new Vector();
					ProjTerm pt1 = (ProjTerm) terms.get(i - 1);
					ProjTerm pt2 = (ProjTerm) terms.get(i);

					// Terms are sorted ignoring case, so all copies that match case-insensitively
					// are adjacent and form one run.
					if (pt1.getTerm().equalsIgnoreCase(pt2.getTerm())){


						// With modified, only terms that DBUtils also reports as duplicates in
						// selectedProjectLibrary are listed for the dialog; without it, every
						// member of the run is listed.
						if (modified){

							if(DBUtils.isTermDuplicate(pt1.getTerm(),selectedProjectLibrary)) {
								dupTerms.add(pt1);
								dupTerms.add(pt2);
							}
						}
						else {
							dupTerms.add(pt1);
							dupTerms.add(pt2);
						}

						termSubTerms.add(pt1);
						termSubTerms.add(pt2);

						//collect the following terms that equal pt2 into the same set

						while(i != terms.size() - 1) {
							i++;
							ProjTerm pt3 = (ProjTerm) terms.get(i);
							if(pt2.getTerm().equalsIgnoreCase(pt3.getTerm())) {
								termSubTerms.add(pt3);
								if (modified){
									if(DBUtils.isTermDuplicate(pt3.getTerm(),selectedProjectLibrary)) {
										dupTerms.add(pt3);
									}
								}
								else {
									dupTerms.add(pt3);
								}
							}
							else {
								break;
							}
						}

						//when adding a library, a term from that library is forced;
						//otherwise an already forced term is kept. If none is forced,
						//the first term is forced
						if((!modified || !isTermInAddLib(termSubTerms, selectedProjectLibrary)) && !anyTermForced(termSubTerms)) {
							((ProjTerm) termSubTerms.get(0)).setForced(true);
							((ProjTerm) termSubTerms.get(0)).setNotMe(false);
							for(int j = 1; j < termSubTerms.size(); ++j) {
								((ProjTerm) termSubTerms.get(j)).setNotMe(true);
							}
							pt1.setNotMe(false);
							pt2.setNotMe(false);
						}
					}
				}

			}

		}

		if(dupTerms.size() > 0 && show) {
			boolean value = false;

			// Show duplicate terms dialog
			EditForcedTermDialog dialog = new EditForcedTermDialog(Utils.getFrame(this), true, mainTextMiningPanel.getProject(), dupTerms, mainTextMiningPanel);
			Dimension d = getToolkit().getScreenSize();
			dialog.setLocation(Utils.getCenterLocation(dialog, d));
			dialog.setVisible(true);

			// Dialog value 0 is treated as confirmation; only then is every library the dialog
			// changed announced with a LibraryChangedEvent.
			if(dialog.getValue() == 0) {
				value = true;
			}
			if(value == true) {
				Vector libCheckModVect = dialog.getLibrariesChanged();
				for(int j = 0; j < libCheckModVect.size(); ++j) {
					mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, (ProjectLibrary) libCheckModVect.elementAt(j)));
				}
			}
		}
	}

	/**
	 * Besides reporting, this changes flags: the first forced term found is kept, and every other
	 * term in the list is un-forced and marked not-me.
	 */
	private boolean anyTermForced(Vector terms) {
		ProjTerm proj1, proj2;

		for(int i = 0; i < terms.size(); ++i) {
			proj1 = (ProjTerm) terms.get(i);
			if(proj1.isForced()) {
				for(int j = 0; j < terms.size(); ++j) {
					if(i != j) {
						proj2 = (ProjTerm) terms.get(j);
						//Make the not me term invalid
						proj2.setNotMe(true);
						proj2.setForced(false);
					}
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * The first term belonging to the given library is forced and every other term un-forced and
	 * marked not-me. Returns whether such a term existed.
	 */
	private boolean isTermInAddLib(Vector terms, ProjectLibrary selectedProjectLibrary) {
		ProjTerm thisTerm, otherTerm;
		for(int i = 0; i < terms.size(); ++i) {
			thisTerm = (ProjTerm) terms.get(i);
			if (thisTerm.getLibrary().equals(selectedProjectLibrary)) {
				thisTerm.setForced(true);
				thisTerm.setNotMe(false);
				//Make all other terms invalid
				for (int j = 0; j < terms.size(); ++j){
					if (i != j){
						otherTerm = (ProjTerm)terms.get(j);
						otherTerm.setForced(false);
						otherTerm.setNotMe(true);
					}
				}
				return true;
			}

		}
		return false;
	}

	public void addUndoDataToTree(Vector prj, boolean reverse)
    {
		int duplicate = 0;
		ArrayList duplicateList = new ArrayList();

		int authorWarning = 0;

	    // Element 0 names the undo kind. For "library" element 1 carries the library at index 2;
	    // otherwise each later element is an array holding parent node [0], type node [1], node
	    // data [3], an int array whose first value is the insert index [5], and exclude rows or
	    // null [6].
	    String undoType = (String) prj.get(0);
	    // Re-adding a library only puts it back first in the project list and lets updateProject
	    // rebuild the tree; a library whose name is now taken is refused with a warning.
	    if (undoType.equals("library"))
	    {
	    	// the element after the keyword "library" holds the library to re-add
	    	Object[] vects = (Object[]) prj.elementAt(1);  
	
	    	// check to see if the library being re-added has the same name as
	    	// any of the existing libraries
	    	if (DBUtils.isLibraryDuplicate(((ProjectLibrary)vects[2]).getLibraryName(), this.mainTextMiningPanel.getProject()))
	    	{
	    		JOptionPane.showMessageDialog(Utils.getFrame(this), 
	                    Translator.translate("DuplicateLibrarysNotAllowed")+'"'+((ProjectLibrary)vects[2]).getLibraryName()+'"', 
	                    Translator.translate("WarningDuplicateLibrary"),
	                    JOptionPane.WARNING_MESSAGE);
	    		return;
	    	}
	    	
	    	mainTextMiningPanel.getProject().getLibraries().add(0, (ProjectLibrary)vects[2]);
	    	
	    	mainTextMiningPanel.updateProject(true);
	    }
	    else
	    {
		    Object[] vects;
		    DictTreeDataModel model = (DictTreeDataModel) this.getModel();
		    DefaultMutableTreeNode typeNode = null;
	    	NodeData nd;

    		// Each record restores its node data, reinserts the node at the saved index, and
    		// re-adds the type to its library. The type's term rows are re-added to the library
    		// term list. Terms that were forced or not-me are re-resolved: with one remaining
    		// forced candidate its not-me flag is cleared; with more, the term is listed for the
    		// duplicate alert.
    		for (int i = 1; i < prj.size(); i++)
    		{
    			vects = (Object[]) prj.elementAt(i);  

    			DefaultMutableTreeNode libraryNode = (DefaultMutableTreeNode) vects[0];
    			ProjectLibrary library = ((NodeData)libraryNode.getUserObject()).getLibrary();
    			
    			typeNode =(DefaultMutableTreeNode) vects[1];
    			nd = (NodeData) vects[3];
    			typeNode.setUserObject(nd);
    			
    			model.insertNodeInto(typeNode, libraryNode, ((int[]) vects[5])[0]);
    			
    			if (nd instanceof TypeNodeData)
    			{
    				if (authorWarning == 0)
    				{
	    				TypeNodeData tnd = (TypeNodeData)nd;
	    				ProjType projType = tnd.getType();
	    				
	    				// set the library for this type
	    				projType.setLibrary(library);
	    				
	    				// get the library for this type
	    				ProjectLibrary typeLibrary = projType.getLibrary();
	    				typeLibrary.getTypeList().add(projType);
	    				typeLibrary.setModified(true);

    					Vector entries = tnd.getVector(this.mainTextMiningPanel);    					
    					if (entries != null)
    					{
    						for (int j = 0; j < entries.size(); j++)
    						{
    							TermTableRow dmtn = (TermTableRow) entries.get(j);

    							ProjTerm pt = dmtn.getTerm();
    							pt.setLibrary(library);
    							typeLibrary.getTermList().add(pt);
    							if (pt.isForced() || pt.isNotMe())
    							{
    								Vector forcedTerms = DBUtils.getForcedTerms(pt,this.mainTextMiningPanel.getProject());
    					    		if (forcedTerms.size() == 1)
    					    		{
    					    			((ProjTerm)forcedTerms.elementAt(0)).setNotMe(false);
    					    		}
    					    		else if (forcedTerms.size() > 1)
    					    		{ 
    					    			duplicate = 1;
    					    			duplicateList.add(pt.getTerm());
    					    		}
    							}
    							typeLibrary.setModified(true);
    						}
    					}
    				}
    			}

    			//Update typeHash
        		typeHashTable.put(((NodeData)typeNode.getUserObject()).getName().toLowerCase().trim(), typeNode);

    			// Exclude rows removed with the type are added back to their libraries and put at
    			// the top of the exclude table.
    			Vector excludes = (Vector) vects[6];
    			if (excludes != null)
    			{
    				ExcludeTableModel etm = (ExcludeTableModel) mainTextMiningPanel.getExcludeTable().getModel();
    				for (int j = 0; j < excludes.size(); j++)
    				{
    					ExcludeDataClass edc = (ExcludeDataClass) excludes.get(j);
    					ProjExcludeType pet = (ProjExcludeType) edc.getExclude();
    					library = pet.getLibrary();
    					library.getExcludeList().add(pet);
    					library.setModified(true);
    					etm.insertRow(0, edc);
    				}
    			}
    		}
    		
    		if (duplicate != 0)
       		{
    			Frame frame = Utils.getFrame(this);
    			DuplicateTermAlertDialog dupDlg;
   	    		dupDlg = new DuplicateTermAlertDialog(frame, true, this.mainTextMiningPanel.getProject(), (String[])duplicateList.toArray(new String[duplicateList.size()]), this.mainTextMiningPanel);             
       			dupDlg.setLocation(Utils.getCenterLocation(dupDlg, this.getToolkit().getScreenSize())); 
       			dupDlg.setVisible(true);
       		}
    		
    		this.setSelectionPath(this.getTreePathFromNode(typeNode));
    		model.fireNodeChanged(typeNode);
	    }

		updateDetailTable(true);

		// reverse true means this ran as an undo, so the entry goes to redo as "delete"; otherwise
		// it goes back to undo as "add".
		if (reverse) {
			mainTextMiningPanel.getRedoUndo().putRedo(this, "delete", prj);
			this.mainTextMiningPanel.setMenuRedoButton(true);
		} else {
		    mainTextMiningPanel.getRedoUndo().putUndo(this, "add", prj);
		    this.mainTextMiningPanel.setMenuUndoButton(true);
		}

	}


    /*====================================================================================
     * 
     * Project Control popup menu
     * 
     *====================================================================================*/
	public void popupProjectControl(MouseEvent me)
	{
		this.newProject.setEnabled(true);
		this.saveProject.setEnabled(true);
		this.saveAsProj.setEnabled(true);
		this.projLibrary.setEnabled(true);
		this.projNewLib.setEnabled(true);
		this.projAddLib.setEnabled(true);
		this.projLibUpdate.setEnabled(true);
		this.projImport.setEnabled(false);
		this.projExport.setEnabled(false);
		
		
		if (me == null)
		{
			Point p = TreeUtilities.getPopupDisplayLocation(this);
			if (p != null)
			{
				this.dictTreeProjectPopupMenu.show(this,p.x,p.y);
			}
			else
			{
				this.dictTreeProjectPopupMenu.show(this,0,0);
			}
			return; 
		}
		this.dictTreeProjectPopupMenu.show(this,me.getX(),me.getY());
		return;
	}

	
	
	/*====================================================================================
	 * 
	 * Library popup
	 * 
	 *====================================================================================*/
    public void popupLibraryControl(MouseEvent me, int nodeLevel, int sibCnt, int sibIndx)
    {
    	this.libNewLibrary.setEnabled(true);
    	this.libAddLibrary.setEnabled(true);
    	this.updateLibrary.setEnabled(true);
    	this.publishLibrary.setEnabled(true);
    	this.libCopy.setEnabled(true);
    	this.libProperties.setEnabled(true);
    	this.libCut.setEnabled(false);
    	this.libDelete.setEnabled(false);
    	this.libMoveUp.setEnabled(false);
    	this.libMoveDown.setEnabled(false);
    	this.libNewType.setEnabled(true);
    	DefaultMutableTreeNode node;

    	TreePath currentSelection = this.getSelectionPath();
    	if(currentSelection == null) 
    		return;
    	
    	node = (DefaultMutableTreeNode) currentSelection.getLastPathComponent();
    	LibraryNodeData nd = (LibraryNodeData) node.getUserObject(); 

    	// get the flavor of the transferable data on the clipboard
        String flavor = Utils.getDataFlavor();
        
        // Set paste option
        if (flavor.equals("TreePath"))
        {
        	// When the clipboard entry no longer resolves to a node, the node saved by the last
        	// cut is used instead.
        	DefaultMutableTreeNode sourceNode = Utils.getDefaultMutableTreeNodeFromTransferable(this.mainTextMiningPanel); 
        	if (sourceNode == null)
        	{
        		if (this.cutTreePath != null)
        		{
        			sourceNode = (DefaultMutableTreeNode) this.cutTreePath.getLastPathComponent();
        		}
        	}
        	if ((sourceNode != null) && 
        			(sourceNode.getUserObject() instanceof TypeNodeData))
        	{
        		/* A type can be pasted unless it comes from this same library */
        		NodeData trg = (NodeData) node.getUserObject();        		
        		
        		ProjectLibrary trgLibrary = trg.getLibrary();
        		ProjectLibrary srcLibrary = Utils.getProjectLibraryFromTransferable(this.mainTextMiningPanel);
        		if ((srcLibrary == null) || !(trgLibrary.getLibraryName().equalsIgnoreCase(srcLibrary.getLibraryName())
        				&& trgLibrary.getLibraryOwner().equalsIgnoreCase(srcLibrary.getLibraryOwner())))
        		{
        			this.libPaste.setEnabled(true);
        		}
        		else
        		{
        			this.libPaste.setEnabled(false);
        		}
        	}
        	else
        	{
        		this.libPaste.setEnabled(false);
        	}
        }
        else
        {
        	this.libPaste.setEnabled(false);
        }

    	if (sibCnt == 1)
    	{
    		this.libMoveUp.setEnabled(false);
    		this.libMoveDown.setEnabled(false);        	
    	}
    	else
    	{
    		this.libCut.setEnabled(true);
    		this.libDelete.setEnabled(true);
    		if (sibIndx < sibCnt - 1)
    		{
    			this.libMoveDown.setEnabled(true);        			
    		}
    		else
    		{
    			this.libMoveDown.setEnabled(false);        			
    		}
    		if (sibIndx > 0)
    		{
    			this.libMoveUp.setEnabled(true);        			
    		}
    		else
    		{
    			this.libMoveUp.setEnabled(false);        			
    		}
    	}  
    	if (me == null)
    	{
			Point p = TreeUtilities.getPopupDisplayLocation(this);
			if (p != null)
			{
				this.dictTreeLibraryPopupMenu.show(this,p.x,p.y);
			}
			else
			{
				this.dictTreeLibraryPopupMenu.show(this,0,0);
			}
    		return;
    	}
    	this.dictTreeLibraryPopupMenu.show(this,me.getX(),me.getY());
    	return;

    }

    
	   /*====================================================================================
     * 
     * Type popup
     * 
     *====================================================================================*/
    public void popupTypeControl(MouseEvent e, 
 								 int numberOfSibs, 
								 int sibIndex, 
								 DefaultMutableTreeNode node)
    {
    	this.cut.setEnabled(false);
    	this.copy.setEnabled(true);
    	this.delete.setEnabled(false);
    	this.typePaste.setEnabled(false);
    	this.newType.setEnabled(true);
    	this.newTerms.setEnabled(true);
    	this.typeMoveUp.setEnabled(false);
    	this.typeMoveDown.setEnabled(false);
    	
    	getLibraryNodeFromTypeNode(node);
    	
    	// get the flavor of the transferable data on the clipboard
        String flavor = Utils.getDataFlavor();
        
        // Set paste option
        if (flavor.equals("TreePath"))
        {
        	this.typePaste.setEnabled(false);
        }
    	
    	// enable / disable the cut, delete and move menu options
    	if (numberOfSibs == 1)
    	{
    		this.delete.setEnabled(false);
    		this.cut.setEnabled(false);
    	}
    	else
    	{
    		this.delete.setEnabled(true);
    		this.cut.setEnabled(true);
    		if (sibIndex < numberOfSibs - 1)
    		{
    			this.typeMoveDown.setEnabled(true);        			
    		}
    		else
    		{
    			this.typeMoveDown.setEnabled(false);        			
    		}
    		if (sibIndex > 0)
    		{
    			this.typeMoveUp.setEnabled(true);        			
    		}
    		else
    		{
    			this.typeMoveUp.setEnabled(false);        			
    		}
    	}
    	// without a mouse event the popup location is taken from the tree
    	if (e == null)
    	{    	
			Point p = TreeUtilities.getPopupDisplayLocation(this);
			if (p != null)
			{
				this.dictTreeTypePopupMenu.show(this,p.x,p.y);
			}
			else
			{
				this.dictTreeTypePopupMenu.show(this,0,0);
			}
    		return;
    	}
    	this.dictTreeTypePopupMenu.show(this,e.getX(),e.getY());
    	return;
    }

 
    /**
     * Records a term change under the given event name as a TypeUndo wrapping vect itself, then
     * clears redo and refreshes the detail table.
     */
    public void addToUndo(Vector vect, String event)
    {
        TypeUndo exType = new TypeUndo(event, null, null, null, null);
        exType.addTermVector(vect);
        mainTextMiningPanel.getRedoUndo().putUndo(this, event, exType);
        this.mainTextMiningPanel.setMenuUndoButton(true);
        
    	// Delete the redo vector
    	mainTextMiningPanel.getRedoUndo().clearRedoVector();
    	this.mainTextMiningPanel.setMenuRedoButton(false);

        
        updateDetailTable(true);
    }

    /**
     * Removes each row's term from its library's term list, picking the first occurrence whose
     * type matches the term's type, and removes the row from its type node's data. Forced terms
     * are re-resolved through handleForcedTerm. Touched type nodes are collected in a Hashtable so
     * each gets one tooltip update and one node-changed event; the detail table is refreshed only
     * when updateTable is true.
     */
    public void deleteTermsFromType(Vector terms, boolean updateTable)
    {
        ProjTerm term;

    	Hashtable nodeHash = new Hashtable();
    	boolean forced;
    	TermTableRow ttr;
    	ProjectLibrary library;
    	ProjType type;
    	int i = 0;
    	while (i < terms.size())
    	{
    		ttr = (TermTableRow) terms.get(i);
    		term = ttr.getTerm();
    		forced = term.isForced();
    		library = term.getLibrary();
    		type = term.getType();

    		for (int idx = 0; true; idx++)
    		{
    			// indexOf starts at idx, so an occurrence with another type is stepped over and
    			// the search continues after it.
    			idx = library.getTermList().indexOf(term, idx);
    			if (((ProjTerm) library.getTermList().elementAt(idx)).getType().equals(type))
    			{
					library.getTermList().removeElementAt(idx);

	            	library.setModified(true);
	            	
	            	DefaultMutableTreeNode node = ttr.getTypeNode();
	            	
	            	nodeHash.put(node, node);

	            	assert(node.getUserObject() instanceof TypeNodeData);
	                TypeNodeData userObject = (TypeNodeData) node.getUserObject();
	                
	                userObject.deleteTermTableRow(ttr, this.mainTextMiningPanel);

	    			if (forced)
	    			{
	    				handleForcedTerm(ttr);
	    			}                
	                break;
    			}
    		}
    		i++;
    	}
    	
    	Enumeration enumeration = nodeHash.elements();
    	while (enumeration.hasMoreElements())
    	{
    		DefaultMutableTreeNode node = (DefaultMutableTreeNode) enumeration.nextElement();
    		updateTypeToolTips(node);
        	((DictTreeDataModel)this.getModel()).fireNodeChanged(node);
    	}
    	
    	if (updateTable)
    	{
    	    updateDetailTable(true);
    	}
    }

    /**
     * After a forced term is removed, the remaining candidates for the same text are resolved. One
     * left: its not-me flag is cleared. Several: the first is forced and the user is shown the
     * duplicate alert.
     */
    public void handleForcedTerm(TermTableRow termTableRow)
    {
		Vector forcedTerms = DBUtils.getForcedTerms(termTableRow.getTerm(), this.mainTextMiningPanel.getProject());
		
		if (forcedTerms.size() == 1)
		{
			((ProjTerm) forcedTerms.elementAt(0)).setNotMe(false);
		}
		else if (forcedTerms.size() > 1)
		{
			((ProjTerm) forcedTerms.elementAt(0)).setForced(true);

			String[] termArray = {termTableRow.getTerm().getTerm()};
			
			Frame frame = Utils.getFrame(this);
			
			DuplicateTermAlertDialog dupDlg = new DuplicateTermAlertDialog(frame, true, this.mainTextMiningPanel.getProject(), termArray, this.mainTextMiningPanel);             
			dupDlg.setLocation(Utils.getCenterLocation(dupDlg, this.getToolkit().getScreenSize())); 
			dupDlg.setVisible(true);
		}
    }

    
    /**
     * Copies data from the table model into the tree.
     * @param data A double dimension array of Objects, each sub array must have a TermTableRow as its first element.
     */
    public void addDataToNode(Object[][] data)
    {
    	TermTableRow termRow;
    	ArrayList<String> duplicateTerms = new ArrayList<String>();
		
		// Each row goes to the type node it already points to, with events and tooltips updated
		// per row; duplicate names are gathered for one alert after the loop.
		for(int i = 0 ; i < data.length ; i++)
		{
			termRow = (TermTableRow)data[i][0];

			DefaultMutableTreeNode typeNode = termRow.getTypeNode();

			addRowOfDataToNode(termRow, typeNode, i, true, duplicateTerms);
		}

		if (duplicateTerms.size() > 0)
		{
			Frame frame = Utils.getFrame(this);
	
			DuplicateTermAlertDialog dupDlg = new DuplicateTermAlertDialog(frame, true, this.mainTextMiningPanel.getProject(), duplicateTerms.toArray(new String[duplicateTerms.size()]), this.mainTextMiningPanel);             
			dupDlg.setLocation(Utils.getCenterLocation(dupDlg, this.getToolkit().getScreenSize())); 
			dupDlg.setVisible(true);
		}		
    	
		// Update the detail table once for all rows.
		updateDetailTable(true);
    }

    
	/*
	 * Convenience method to return the path below the current library. This will
	 * return a string with the names of all the nodes that must be traversed from
	 * the library node to get to the node given.
	 */
	public String getPathsForNode(DefaultMutableTreeNode objectFromNode)
	{
		DefaultMutableTreeNode node;
		NodeData nd;
		int i;
		String nodeName;
		StringBuffer nodes = new StringBuffer();

		// Path elements 0 and 1 are the root and the library. For Proj/LibA/Color/Sub the result
		// is "Color/Sub", and a library or root node gives "".
		Object[] objs = objectFromNode.getPath();
		for (i = 2; i < objs.length; i++) // Skip root and library
		{
			node = (DefaultMutableTreeNode) objs[i];
			nd = (NodeData) node.getUserObject();
			nodeName = nd.getName();
			nodes.append(nodeName + "/");
		}
		if (nodes.length() > 0)
		{
			nodes.deleteCharAt(nodes.length() - 1);
			return nodes.toString();
		}
		else
			return "";
	}


    /*
	 * Convenience method that returns, for every node below the selected one
	 * (breadth first), the names on its path from the given offset on, 
	 * delimited by /.
	 */
	public Vector getPathsForType(TreePath currentSelection, boolean extractTerms, int offset)
	{
		Vector paths = new Vector();
		DefaultMutableTreeNode currentNode = null;
		Object[] objs = null;
		StringBuffer nodes = new StringBuffer();
		NodeData objCurr;

		Enumeration someNodes = ((DefaultMutableTreeNode) currentSelection.getLastPathComponent()).breadthFirstEnumeration();
		while (someNodes.hasMoreElements())
		{
			currentNode = (DefaultMutableTreeNode) someNodes.nextElement();
			objs = currentNode.getPath();
			nodes.delete(0, nodes.length());
			for (int i = offset; i < objs.length; i++)
			{
				objCurr = (NodeData) ((DefaultMutableTreeNode) objs[i]).getUserObject();
				nodes.append(objCurr.getName() + "/");
			}
			
			// a node with no names after the offset gives no path
			if (nodes.length() > 0)
			{
				nodes.deleteCharAt(nodes.length() - 1);
				paths.add(nodes.toString()); // This returns paths in a vector;
			}
		}
		return paths;
	}

	/**
	 * Collects the type nodes at or below the selection in depth-first (post-order) order, so
	 * children come before their parents.
	 */
	public Vector putNodesIntoVector(TreePath currentSelection, boolean extractTerms, int offset)
	{
		Vector nodes = new Vector();
		DefaultMutableTreeNode currentNode = null;

		Enumeration someNodes = ((DefaultMutableTreeNode) currentSelection.getLastPathComponent()).depthFirstEnumeration();
		while (someNodes.hasMoreElements())
		{
			currentNode = (DefaultMutableTreeNode) someNodes.nextElement();
			if (currentNode.getUserObject() instanceof TypeNodeData)
			{
				nodes.add(currentNode);
			}
		}
		return nodes;
	}

    
    
	/**
	 * @param row
	 * @param typeNode
	 * @param x
	 * @param updateEvents
	 *            - this causes events and tree tooltips to be updated. If false
	 *            you should update them at a later point.
	 * @param duplicateTerms
	 *            - receives the terms found to be duplicates
	 */
    public void addRowOfDataToNode(TermTableRow row, DefaultMutableTreeNode typeNode, int x, boolean updateEvents, ArrayList duplicateTerms)
    {
    	assert(typeNode.getUserObject() instanceof TypeNodeData);
        TypeNodeData tnd = (TypeNodeData) typeNode.getUserObject();

        ProjTerm term = row.getTerm();
        term.setInflected(
        		term.getType().isDoInflected());
        
        ProjectLibrary library = tnd.getType().getLibrary();
        
    	Vector entries = tnd.getVector(this.mainTextMiningPanel);
        library.getTermList().add(0, term);
        library.setModified(true);
        term.setLibrary(library);
        
        // If entries is null, this indicates that we are on a new node so just create a vector for it
        // and set the node to use it.
        if (entries == null)
        {
        	Vector vect = new Vector();
        	vect.add(0, row);
        	tnd.setVector(vect);
        }
        else
        {
	        entries.add(0, row);
	        tnd.setVector(entries);
        }
        
		if ( isDuplicateTerms(row) )
		{
			row.getTerm().setForced(true);
			duplicateTerms.add(term.getTerm());            			
		}
		
		if (updateEvents)
		{
	        updateEventAndToolTips(typeNode, library);
		}
    }

    
    /**
     * Refreshes one type's tooltip, notifies listeners that its library changed, and repaints the
     * node through the model.
     */
    public void updateEventAndToolTips(DefaultMutableTreeNode typeNode, ProjectLibrary library)
    {
        updateTypeToolTips(typeNode);
        mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, library));
    	((DictTreeDataModel)this.getModel()).fireNodeChanged(typeNode);
    }

    
    /**
     * Depth-first search of the whole tree for a type node whose library and type names both match
     * ignoring case; the first match is returned, or null.
     */
    public DefaultMutableTreeNode getNodeFromLibAndType(String libName, String typeName)
    {
		Enumeration enumeration = ((DefaultMutableTreeNode) this.getPathForRow(0).getLastPathComponent()).depthFirstEnumeration();
		
		DefaultMutableTreeNode node = null;
		
		while (enumeration.hasMoreElements())
		{
			node = (DefaultMutableTreeNode) enumeration.nextElement();
			if(node.getUserObject() instanceof TypeNodeData)
			{
				ProjType type = ((TypeNodeData)node.getUserObject()).getType();
				
				if (type.getLibrary().getLibraryName().equalsIgnoreCase(libName)
					&& type.getTypeName().equalsIgnoreCase(typeName))
				{
					return node;
				}
			}
		}
		return null;
    }

    
    /**
     * If a type node is selected (or a node inside of a type) that tree node is returned
     * otherwise the next level type node is returned.
     * @return the type tree node, or null if there is none
     */
    public DefaultMutableTreeNode getTypeTreeNode()
    {
    	// With nothing selected, the root is used, so the first type under the first library is
    	// returned.
    	TreePath treePath = this.getSelectionPath(); //this is how we get the selected node
    	DefaultMutableTreeNode npdnSelectedNode = null;
		
    	if (treePath == null) 
    	{
			treePath = this.getPathForRow(0);
    	}
    	npdnSelectedNode = (DefaultMutableTreeNode)treePath.getLastPathComponent();
    	
    	int level = npdnSelectedNode.getLevel();
    	if (level == 0)
		{
    		// root: look for the first type node after the first library
    		treePath = this.getPathForRow(1);
    		if (treePath == null) 
    		{
    			return null;
    		}
    		npdnSelectedNode = (DefaultMutableTreeNode)treePath.getLastPathComponent();
    		npdnSelectedNode = npdnSelectedNode.getNextNode();
    		
    		if (npdnSelectedNode == null)
    		{
    			return null;
    		}
    		
    		level = npdnSelectedNode.getLevel();
    		
    		while(level < 2)
    		{
    			npdnSelectedNode = npdnSelectedNode.getNextNode();
    			if (npdnSelectedNode == null)
    			{
    				return null;
    			}
    			level = npdnSelectedNode.getLevel();
    		}
		}
    	else if (level == 1)
    	{
    		npdnSelectedNode = npdnSelectedNode.getNextNode();
    		
    		while(npdnSelectedNode != null && npdnSelectedNode.getLevel() < 2)
    		{
    			npdnSelectedNode = npdnSelectedNode.getNextNode();
    		}    		
    	}
    	return npdnSelectedNode;
    }

	/**
	 * Builds the path by walking parent links up from tn and reversing them. It works for nodes
	 * whose rows are not visible, unlike JTree's row lookups.
	 */
	public TreePath getTreePathFromNode(TreeNode tn){
		List nodes = new ArrayList();
		TreeNode n = tn;
		while( n != null )  {
			nodes.add(n);
			n = n.getParent();
		}
		Collections.reverse(nodes);
		return new TreePath(nodes.toArray());
	}

	/** Getter for property projectLibrary.
	 * @return Value of property projectLibrary.
	 *
	 */
	public ProjectLibrary getProjectLibrary() {
		ProjectLibrary retVal = DBUtils.getProjectLibraryByName("Local Library", mainTextMiningPanel.getProject());
		if(retVal == null){ //if we couldn't find a local library, get the first one... try to avoid this...
			retVal = DBUtils.getFirstProjectLibrary(this.mainTextMiningPanel);
		}
		return retVal;
	}

	/** Returns the library node containing the given path, or the selection when the path is null.
	 * @return the library node containing the path.
	 *
	 */
	public DefaultMutableTreeNode getLibraryNodeFromPath(TreePath selPath){
		TreePath tp = ((selPath == null)? getSelectionPath() : selPath);
		if(tp == null){
			tp = this.getPathForRow(0);
		}
		DefaultMutableTreeNode currentSelectedNode = (DefaultMutableTreeNode)tp.getLastPathComponent();
		int level = currentSelectedNode.getLevel();
		DefaultMutableTreeNode parentNode;

		if(level == 0){
			parentNode = (DefaultMutableTreeNode)getPathForRow(1).getLastPathComponent();
		}
		else if(level == 1){
			parentNode = currentSelectedNode;
		}
		else{
			parentNode = (DefaultMutableTreeNode)currentSelectedNode.getPath()[1];
		}
		return parentNode;
	}

	/**
	 * Element 1 of any non-root node's path is its library; a library node returns itself.
	 */
	public DefaultMutableTreeNode getLibraryNodeFromTypeNode(DefaultMutableTreeNode selNode){
		return (DefaultMutableTreeNode)selNode.getPath()[1];
	}

	/**
	 * Same level rules as getLibraryNodeFromPath, returning the ProjectLibrary of the chosen
	 * library node.
	 */
	public ProjectLibrary getProjectLibraryFromPath(TreePath selPath){
		TreePath tp = ((selPath == null)? getSelectionPath() : selPath);
		if(tp == null){
			tp = this.getPathForRow(0);
		}
		DefaultMutableTreeNode currentSelectedNode = (DefaultMutableTreeNode)tp.getLastPathComponent();
		int level = currentSelectedNode.getLevel();
		DefaultMutableTreeNode parentNode;

		if(level == 0){
			parentNode = (DefaultMutableTreeNode)getPathForRow(1).getLastPathComponent();
		}
		else if(level == 1){
			parentNode = currentSelectedNode;
		}
		else{
			parentNode = (DefaultMutableTreeNode)currentSelectedNode.getPath()[1];
		}
		return  ((LibraryNodeData) parentNode.getUserObject()).getLibrary();
	}

	/**
	 * Same level rules applied to a node rather than a path.
	 */
	public ProjectLibrary getProjectLibraryFromNode(DefaultMutableTreeNode currentSelectedNode){
		int level = currentSelectedNode.getLevel();
		DefaultMutableTreeNode parentNode;

		if(level == 0){
			parentNode = (DefaultMutableTreeNode)getPathForRow(1).getLastPathComponent();
		}
		else if(level == 1){
			parentNode = currentSelectedNode;
		}
		else{
			parentNode = (DefaultMutableTreeNode)currentSelectedNode.getPath()[1];
		}
		return  ((LibraryNodeData) parentNode.getUserObject()).getLibrary();
	}

	public ProjType getProjectTypeFromNode(DefaultMutableTreeNode currentSelectedNode){
		assert currentSelectedNode.getUserObject() instanceof TypeNodeData;
		return  ((TypeNodeData) currentSelectedNode.getUserObject()).getType();
	}

	/** Returns the type path below the library ([0], names joined with "/") and the library name ([1]). */
	public String[] getLibPathNames(TreePath selPath){
		String[] names = new String[2];
		TreePath tp = ((selPath == null)? getSelectionPath() : selPath);
		if(tp == null){
			tp = this.getPathForRow(0);
		}
		DefaultMutableTreeNode currentSelectedNode = (DefaultMutableTreeNode)tp.getLastPathComponent();
		int level = currentSelectedNode.getLevel();
		TreeNode[] nodePath;

		if(level == 0){
			DefaultMutableTreeNode libraryNode = (DefaultMutableTreeNode)getPathForRow(1).getLastPathComponent();
			nodePath = libraryNode.getNextNode().getPath();
			names[1] = ((NodeData)libraryNode.getUserObject()).getName();
		}
		else if(level == 1){
			DefaultMutableTreeNode nextNode = currentSelectedNode.getNextNode();
			names[1] = ((NodeData)currentSelectedNode.getUserObject()).getName();
			nodePath = nextNode.getPath();
		}
		else{
			nodePath = currentSelectedNode.getPath();
			names[1] = ((NodeData)((DefaultMutableTreeNode)nodePath[1]).getUserObject()).getName();
		}
		StringBuffer buffer = new StringBuffer("");
		for (int i = 2; i < nodePath.length; i++){
			buffer.append(((NodeData)((DefaultMutableTreeNode)nodePath[i]).getUserObject()).getName() + "/");
		}
		buffer.deleteCharAt(buffer.length() - 1);
		names[0] = buffer.toString();
		return names;
	}

	/**
	 * Returns the name of the library under the selection, using the library on row 1 for the
	 * root.
	 */
	public String getSelectedLibNames(TreePath selPath){
		TreePath tp = ((selPath == null)? getSelectionPath() : selPath);
		if(tp == null){
			tp = this.getPathForRow(0);
		}
		DefaultMutableTreeNode currentSelectedNode = (DefaultMutableTreeNode)tp.getLastPathComponent();
		int level = currentSelectedNode.getLevel();
		String name;

		if(level == 0){
			DefaultMutableTreeNode libraryNode = (DefaultMutableTreeNode)getPathForRow(1).getLastPathComponent();
			libraryNode.getNextNode();
			name = ((NodeData)libraryNode.getUserObject()).getName();
		}
		else if(level == 1){
			name = ((NodeData)currentSelectedNode.getUserObject()).getName();
		}
		else{
			name = ((NodeData)((DefaultMutableTreeNode)currentSelectedNode.getPath()[1]).getUserObject()).getName();
		}
		return name;
	}

	/**
	 * Assigns the translated labels of every popup entry except the library submenu items, which
	 * get their text in initComponents. Called from setUpTable after the menus exist.
	 */
	public void setText(){
		newProject.setText(Translator.translate("newProject"));
		saveProject.setText(Translator.translate("saveProject"));
		saveAsProj.setText(Translator.translate("saveAs"));
		projLibrary.setText(Translator.translate("library"));
		projImport.setText(Translator.translate("import"));
		projExport.setText(Translator.translate("export"));
		projProperties.setText(Translator.translate("properties"));

		libNewLibrary.setText(Translator.translate("newDot"));
		libAddLibrary.setText(Translator.translate("addDot"));
		updateLibrary.setText(Translator.translate("updateDot"));
		publishLibrary.setText(Translator.translate("publishDot"));
		updateLibrary.setEnabled(true);
		libNewType.setText(Translator.translate("newType"));
		libCut.setText(Translator.translate("l2"));
		libCopy.setText(Translator.translate("l3"));
		libPaste.setText(Translator.translate("l4"));
		libDelete.setText(Translator.translate("l23"));
		libMoveUp.setText(Translator.translate("moveUp"));
		libMoveDown.setText(Translator.translate("moveDown"));
		libProperties.setText(Translator.translate("libraryProperties"));
		newType.setText(Translator.translate("newType"));
		newTerms.setText(Translator.translate("newTerms"));
		cut.setText(Translator.translate("l2"));
		copy.setText(Translator.translate("l3"));
		typePaste.setText(Translator.translate("l4"));
		typeMoveUp.setText(Translator.translate("moveUp"));
		typeMoveDown.setText(Translator.translate("moveDown"));
		typeAddToExclude.setText(Translator.translate("addToExclude"));
		delete.setText(Translator.translate("l23"));
		typeProperties.setText(Translator.translate("typeProperties"));

	}

	//autoscroll implementation
	public void autoscroll(Point cursorLoc) {
		int row = getRowForLocation(cursorLoc.x, cursorLoc.y);
		Rectangle outer = getBounds();
		if (cursorLoc.y + outer.y <= margin) {
			if (row < 1) row = 0; else row --;
			scrollRowToVisible(row);
		}
		else {
			if (row < getRowCount() - 1) row++;
			scrollRowToVisible(row);
		}
	}

	/**
	 * Insets that leave a margin-wide band along each visible edge. outer is the tree's bounds and
	 * inner its parent's. With tree bounds (0, -200, 300, 1000) and parent bounds (0, 0, 300,
	 * 400), the insets are top 212, left 12, bottom 412 and right 12. That gives drag bands at y
	 * 200–212 and 588–600, the edges of the visible part.
	 */
	public Insets getAutoscrollInsets() {
		Rectangle outer = getBounds();
		Rectangle inner = getParent().getBounds();
		return new Insets(
				inner.y - outer.y + margin, inner.x - outer.x + margin,
				outer.height - inner.height - inner.y + outer.y + margin,
				outer.width - inner.width - inner.x + outer.x + margin);

	}

	/**
	 * Creates the drag cursor with hotspot (1,1) and registers this tree as a drag source and a
	 * drop target; the created objects are not kept in fields.
	 */
	public void setDragAndCursor(){
		Toolkit tk = getToolkit();
		typeCursor = tk.createCustomCursor(tk.getImage(TheIcons.getResource("images/cursors/dragtype.gif")), new Point(1, 1), "nick");
		new TreeDragSource(this, DnDConstants.ACTION_MOVE, typeCursor, mainTextMiningPanel);
		new TreeDropTarget(this, mainTextMiningPanel);
	}

	/**
	 * Looks s up the same way names are stored in typeHashTable: lower-cased and trimmed.
	 */
	public boolean isTarget (String s){
		return (typeHashTable.containsKey(s.toLowerCase().trim()));
	}

	/**
	 * Returns true when any type name on the path (elements 2 onward) is listed in the exclude
	 * table. A null path, or one ending at the root or a library, returns false.
	 */
	public boolean checkForStrikeThru(TreePath theSelectedTreePath){

		Object temp[];

		if (theSelectedTreePath==null) return false;

		if ( (temp = theSelectedTreePath.getPath()).length >= 2) {
			for (int i=2; i<temp.length; i++) {
				String termToDisplay = ((NodeData)((DefaultMutableTreeNode)temp[i]).getUserObject()).getName();
				if (mainTextMiningPanel.getExcludeTable().isTarget(termToDisplay)) return (true);

			}

		}

		return (false);
	}

	/**
	 * Gives the selected node and all its descendants the new colour and turns off their
	 * parent-colour flag, firing a BuilderChangedEvent for each. Only a selected type gets an undo
	 * entry recording its old colour; a library node gets none.
	 */
	public void setSelectedTypeColor(Color newColor){
		TreePath tp = getSelectionPath();
		if (tp == null) return;

		DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)tp.getLastPathComponent();
		NodeData nd = (NodeData)parentNode.getUserObject();
		if (nd instanceof TypeNodeData){
			ProjType pt = ((TypeNodeData)nd).getType();
			TypeUndo tu = new TypeUndo("changeTypeColor", pt, new Color(pt.getTypeColor()), pt.isUseParentColor());
			this.mainTextMiningPanel.getRedoUndo().putUndo(this, "changeTypeColor", tu);
			mainTextMiningPanel.setMenuUndoButton(true);
			nd.setTypeColor(newColor);
		}
		BuilderChangedEvent bce = new BuilderChangedEvent(8, newColor, this, nd.getName());

		mainTextMiningPanel.fireBuilderChangedEvent(bce);
		nd.setUseParentColor(false);
		// Only a type node is written back here; a library node has no type of its own.
		if (nd instanceof TypeNodeData) {
			DBUtils.updateAllTypes(((TypeNodeData)nd).getType(), mainTextMiningPanel.getProject());
		}
		for (Enumeration cursor = parentNode.breadthFirstEnumeration(); cursor.hasMoreElements();){
			DefaultMutableTreeNode cNode = (DefaultMutableTreeNode)cursor.nextElement();
			NodeData cnd = (NodeData)cNode.getUserObject();
			cnd.setUseParentColor(false);
			cnd.setTypeColor(newColor);
			BuilderChangedEvent bce2 = new BuilderChangedEvent(8, newColor, this, cnd.getName());
			mainTextMiningPanel.fireBuilderChangedEvent(bce2);

		}
	}

	public void setCellIcons(){
	}

	/**
	 * Installs the project-specific renderer and editor and makes the tree editable.
	 */
	public void setThisCellEditor(){
		this.setCellRenderer(new DictTreeCellRenderer(mainTextMiningPanel));
		this.setCellEditor(new Dict2TreeCellEditor());
		setEditable(true);
	}

	/**
	 * Installs a freshly loaded tree model. The term hashtable, type map and library names are
	 * taken by reference, so later changes here update the caller's objects. They are set before
	 * setModel and setSelectionRow(1), because the selection change refills the detail table
	 * through them. Not-me terms and all tooltips are computed last.
	 */
	public void addDataToDictionaryTree(DictTreeDataModel treeModel, TermHashtable termHashTable,
			HashMap typeHash, Vector libraryNamesList, boolean newlist , boolean sortTerms){

		if (sortTerms){
			mainTextMiningPanel.getDictDetailTable().setSortParm();
		}
		mainTextMiningPanel.getDictDetailTable().setTermHashTable(termHashTable);
		typeHashTable = typeHash;
		libNames = libraryNamesList;
		if (newlist){
			mainTextMiningPanel.getMenuToolBar().populateLibraryComboBox(mainTextMiningPanel.getProject().getLibraries());
			mainTextMiningPanel.populateLibraryMenu();
		}
		setModel(treeModel);
		setThisCellEditor();
		setSelectionRow(1);
		findAndSetNotMeTerms();
		updateTypeToolTips(null);
	}

	public Vector getLibraryNames(){
		return libNames;
	}

	public boolean findAndSelectTextForTypes(String textToFindFor, boolean beginAtBeginning, boolean findDownwards, boolean wholeWordOnly, boolean isCaseSensitive){
		DefaultMutableTreeNode nextNode = null;
		TreePath currentTreePath;
		// A search either starts over at the root or resumes at the row after the previous match,
		// falling back to the root when that row no longer exists.
		if (beginAtBeginning){
			currentTreePath = getPathForRow(0);
		}
		else {
			currentTreePath = getPathForRow(iFindRowForTypes);

			if (currentTreePath == null){
				currentTreePath = getPathForRow(0);
			}
		}
		GetNextNodeJtree getNextNodeJtree = new GetNextNodeJtree(currentTreePath);
		while(true){
			if (findDownwards){
				nextNode = getNextNodeJtree.getNextNode();
			}
			else {
				nextNode = getNextNodeJtree.getPreviousNode();
			}
			// No further match resets the resume row to 0 so the next search starts again from the
			// top.
			if (nextNode == null){
				iFindRowForTypes = 0;
				return false;
			}
			NodeData nd = (NodeData)nextNode.getUserObject();
			if (Utils.matchStrings(textToFindFor, nd.getName(), isCaseSensitive, wholeWordOnly)){
				break;
			}
		}
		TreePath selPath = new TreePath(nextNode.getPath());
		setSelectionPath(selPath);
		int row = getRowForPath(selPath);
		// The stored row is one past the match, so repeating the search finds the next occurrence
		// rather than the same node.
		iFindRowForTypes = ++row;
		return true;
	}

	public boolean findAndSelectTextForTerms(String textToFindFor, boolean beginAtBeginning, boolean findDownwards, boolean wholeWordOnly, boolean isCaseSensitive){
		DefaultMutableTreeNode nextNode = null;
		TreePath currentTreePath;
		if (beginAtBeginning){
			iFindRowForTerms = 0;
			iFindVectorRowForTerms = 0;
			currentTreePath = getPathForRow(iFindRowForTerms);
		}
		else {
			currentTreePath = getPathForRow(iFindRowForTerms);
		}
		// The stored index is one past the last match in the old direction, so a reversal moves it
		// by two. After a downward match at index 4 the stored value is 5; switching to upward
		// gives 3, so index 4 is not matched again.
		if (findDownwards && !wasDownFind){
			iFindVectorRowForTerms += 2;
		}
		else if (wasDownFind && !findDownwards){
			iFindVectorRowForTerms -= 2;
		}
		wasDownFind = findDownwards;
		GetNextNodeJtree getNextNodeJtree = new GetNextNodeJtree(currentTreePath);
		TypeNodeData typeNodeData = null;
		Vector v = null;
		while(true){
			if (findDownwards){
				nextNode = getNextNodeJtree.getNextNode();
			}
			else {
				nextNode = getNextNodeJtree.getPreviousNode();
			}
			if (nextNode == null){
				iFindRowForTerms = 0;
				iFindVectorRowForTerms = 0;
				return false;
			}
			assert nextNode instanceof DefaultMutableTreeNode;
			if (nextNode.getUserObject() instanceof TypeNodeData){
				typeNodeData = (TypeNodeData)nextNode.getUserObject();
				v = null;
				// For a sense type only its sentiment term rows are searched; other types use
				// their full row vector.
				if(typeNodeData.getType().isSense()){
					v = typeNodeData.getJpSentimentTermOnlyRows();
				}
				else {
					v = typeNodeData.getVector(mainTextMiningPanel);
				}
				if (v == null){
					continue;
				}
				int startingRow = iFindVectorRowForTerms;

				// A negative index comes from finishing a node while searching upward, and means
				// the next node is searched from its last row.
				if (iFindVectorRowForTerms < 0){
					assert findDownwards == false;
					startingRow = v.size() - 1;
				}

				for (int i = startingRow; (findDownwards)? i < v.size() : i >= 0; ){
					String termName = (String)((TermTableRow)v.elementAt(i)).elementAt(0);
					if (Utils.matchStrings(textToFindFor, termName, isCaseSensitive, wholeWordOnly)){
						//expand tree and select the correct term in the detail table
						TreePath selPath = new TreePath(nextNode.getPath());
						expandPath(selPath);
						setSelectionPath(selPath);
						int row = getRowForPath(selPath);
						iFindRowForTerms = row;
						iFindVectorRowForTerms = (findDownwards)? i + 1: i - 1;
						DetailTableModel dtm = (DetailTableModel)mainTextMiningPanel.getDictDetailTable().getModel();
						int row2 = dtm.getRowFromText(termName);
						if (row2 >= 0){
							mainTextMiningPanel.getDictDetailTable().changeSelection(row2, 0, false, false);
						}
						return true;
					}
					if (findDownwards){
						i++;
					}
					else {
						i--;
					}
				}
				// A node searched to its end without a match sends the next node to its first row
				// when going down, or to its last row (-1) when going up.
				iFindVectorRowForTerms = (findDownwards)? 0 : -1;

			}
		}
	}

	/*
	 * Counts over the whole tree: [0] libraries, [1] selected libraries, [2] types,
	 * [3] selected types, [4] terms, [5] terms in selected libraries and types,
	 * [6] forced terms.
	 */
	public int[] getLibTypesTermsCount(){
		int[] counts = new int[7];
		DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)getPathForRow(0).getLastPathComponent();
		rootNode.getLevel();
		for (Enumeration cursor = rootNode.breadthFirstEnumeration(); cursor.hasMoreElements();){
			DefaultMutableTreeNode cNode = (DefaultMutableTreeNode)cursor.nextElement();
			NodeData nd = (NodeData)cNode.getUserObject();
			int level = cNode.getLevel();
			if (level == 0){
				continue;
			}
			if (level == 1){
				counts[0]++;
				if (nd.isSelected()){
					counts[1]++;
					TypeNodeData emptyTypeNode = getEmptyTypeNode(nd.getLibrary());
					if (emptyTypeNode != null && emptyTypeNode.getVector(mainTextMiningPanel) != null){
						counts[4] += emptyTypeNode.getVector(mainTextMiningPanel).size();
						counts[5] += emptyTypeNode.getVector(mainTextMiningPanel).size();
					}
				}
				continue;
			}
			assert nd instanceof TypeNodeData;
			counts[2]++;
			if (nd.isSelected()){
				counts[3]++;
				if (((TypeNodeData)nd).getVector(mainTextMiningPanel) != null){
					counts[4] += ((TypeNodeData)nd).getVector(mainTextMiningPanel).size();
				}
				if (((TypeNodeData)nd).getVector(mainTextMiningPanel) != null){
					counts[5] += ((TypeNodeData)nd).getVector(mainTextMiningPanel).size();
				}
				continue;
			}
			if (((TypeNodeData)nd).getVector(mainTextMiningPanel) != null){
				counts[4] += ((TypeNodeData)nd).getVector(mainTextMiningPanel).size();
			}
		}
		counts[6] = getForcedTermCount();
		return counts;
	}

  /**
   * Depth-first check of a type and all its descendant types for aTypeName, ignoring case.
   */
  private boolean checkDuplicateChildren(ProjType type, String aTypeName) {
    if (type.getTypeName().equalsIgnoreCase(aTypeName)) {
      return true;
    }
    Vector v = type.getChildren();
    //check children
    for (int i = 0; i < v.size(); i++) {
      ProjType aType = (ProjType) v.elementAt(i);
      if (checkDuplicateChildren(aType, aTypeName)) {
        return true;
      }
    }
    return false;
  }

  /**
   * True when any type of the library, or any descendant type, already has the name (ignoring
   * case). For example "color" matches an existing "Color".
   */
  public boolean isTypeDuplicate(String aTypeName, ProjectLibrary aProjectLibrary) {
    Vector v = aProjectLibrary.getTypeList();
    for (int i = 0; i < v.size(); i++) {
      ProjType aParentType = (ProjType) v.elementAt(i);

      //check children
      if (checkDuplicateChildren(aParentType, aTypeName)) {
        return true;
      }
    }
    return false;
  }

  /**
   * True when the row's library already has a term with the same text (ignoring case) and an equal
   * type.
   */
  public boolean checkDupTermSameType(TermTableRow aRow) {
    ProjType aType = aRow.getTerm().getType();
    ProjTerm aTerm = aRow.getTerm();
    ProjectLibrary aLibrary = aRow.getTerm().getType().getLibrary();
    assert (aLibrary != null);
    if (aLibrary == null)
    {
      return false;
    }
    Vector v = aLibrary.getTermList();
    for (int i = 0; i < v.size(); i++) {
      ProjTerm term = (ProjTerm) v.elementAt(i);
      if (term.getTerm().equalsIgnoreCase(aTerm.getTerm()) && term.getType().equals(aType)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Same test as the row form, but for the text aTerm instead of the row's own term.
   */
  public boolean checkDupTermSameType(String aTerm, TermTableRow aRow) {
    ProjType aType = aRow.getTerm().getType();
    ProjectLibrary aLibrary = aRow.getTerm().getType().getLibrary();
    assert (aLibrary != null);
    if (aLibrary == null)
    {
      return false;
    }
    Vector v = aLibrary.getTermList();
    for (int i = 0; i < v.size(); i++) {
      ProjTerm term = (ProjTerm) v.elementAt(i);
      if (term.getTerm().equalsIgnoreCase(aTerm) && term.getType().equals(aType)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Type-based form; a type without a library is reported as no duplicate.
   */
  public boolean checkDupTermSameType(String aTerm, ProjType aType) {
    ProjectLibrary aLibrary = aType.getLibrary();
    if (aLibrary == null)
    {
      return false;
    }
    Vector v = aLibrary.getTermList();
    for (int i = 0; i < v.size(); i++) {
      ProjTerm term = (ProjTerm) v.elementAt(i);
      if (term.getTerm().equalsIgnoreCase(aTerm) && term.getType().equals(aType)) {
        return true;
      }
    }
    return false;
  }

//    check whether the row's term is already in the library
  public boolean checkDupTermSameLib2(TermTableRow aRow, ProjectLibrary aLibrary) {
    ProjTerm aTerm = aRow.getTerm();
    ProjectLibrary aProjLibrary = null;
    if (aLibrary != null)
    {
      aProjLibrary = aLibrary;
    }
    else
    {
      aProjLibrary = aTerm.getLibrary();
    }

    if (aProjLibrary == null) {
      return false;
    }
    Vector v = aProjLibrary.getTermList();
    for (int i = 0; i < v.size(); i++) {
      ProjTerm term = (ProjTerm) v.elementAt(i);
      if (term.getTerm().equalsIgnoreCase(aTerm.getTerm())) {
        return true;
      }
    }
    return false;
  }

  public boolean checkDupTermSameLib2(String aTerm, ProjectLibrary aLibrary) {
    Vector v = aLibrary.getTermList();
    for (int i = 0; i < v.size(); i++) {
      ProjTerm term = (ProjTerm) v.elementAt(i);
      if (term.getTerm().equalsIgnoreCase(aTerm)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Counts forced terms across every library of the project, selected or not.
   */
  public int getForcedTermCount() {
    int termsForced = 0;
    Vector libVec = mainTextMiningPanel.getProject().getLibraries();

    for (int i = 0; i < libVec.size(); i++) {
      ProjectLibrary lib = (ProjectLibrary) libVec.elementAt(i);
      Vector aTerms = lib.getTermList();
      for (int j = 0; j < aTerms.size(); j++) {
        ProjTerm aTerm = (ProjTerm) aTerms.elementAt(j);
        if (aTerm.isForced()) {
          termsForced++;
        }
      }
    }
    return termsForced;
  }

  /**
   * if another type of a selected type contains the same term as the one in
   * the row
   *
   * @param aRow
   */
  public boolean isDuplicateTerms(TermTableRow aRow) {
    boolean result = false;
    ProjTerm aTerm = aRow.getTerm();
    ProjType type = aTerm.getType();
    ProjectLibrary library = aTerm.getLibrary();
    String termName = aTerm.getTerm();

    Vector libVec = mainTextMiningPanel.getProject().getLibraries();
    for (int idx = 0; idx < libVec.size(); idx++) {
      ProjectLibrary aLibrary = (ProjectLibrary) libVec.elementAt(idx);
      Vector aTerms = aLibrary.getTermList();
      for (int j = 0; j < aTerms.size(); j++) {
        ProjTerm aProjTerm = (ProjTerm) aTerms.elementAt(j);
        //skip terms without a type
        if (aProjTerm.getType() != null) {
          if (!(aProjTerm.getType().equals(type)) && (aProjTerm.getTerm().equalsIgnoreCase(termName)) && aProjTerm.getType().isSelected()) {
            result = true;
            break;
          }
        }
      }
    }

    return result;
  }

  /**
   * Lets the project find and mark the not-me terms.
   */
  private void findAndSetNotMeTerms()
  {
     mainTextMiningPanel.getProject().findAndSetNotMeTerms();
  }

  /**
   * Stores the array reference itself; no copy is made.
   */
  public void setTermTableRow(TermTableRow[] aRow) {
    termTableRowForDrag = aRow;
  }

  public TermTableRow[] getTermTableRow() {
    return termTableRowForDrag;
  }

  public void setPathForDrag(TreePath path) {
    pathForDrag = path;
  }

  public TreePath getPathForDrag() {
    return pathForDrag;
  }

  public boolean isDragging() {
    return isDragging;
  }

  public void setIsDragging(boolean aBln) {
    isDragging = aBln;
  }

  public void setDropType(int copy) {
    dropType = copy;
  }

  public int getDropType() {
    return dropType;
  }

  public void setTransferType(int t) {
    transferType = t;
  }

  public int getTransferType() {
    return transferType;
  }

  /**
   * The undo stack is owned by the panel; this tree only reads it from there.
   */
  public RedoUndo getRedoUndo() {
    return mainTextMiningPanel.getRedoUndo();
  }

  /**
   * Undo payload for type changes. The five-argument constructor is used for term entries, which
   * carry a vector of TermTableRows. The four-argument one is used for colour entries, which carry
   * a ProjType, a colour and a parent-colour flag that changeTypeColor swaps on each replay.
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
  class TypeUndo {

    private DefaultMutableTreeNode parentNode;
    private DefaultMutableTreeNode newNode;
    private NodeData nodeData;
    private String type;
    private int[] index;
    /**
     * TermTableRows added one by one through addTerm, or replaced wholesale by addTermVector.
     */
    private Vector terms = new Vector();//of TermTableRows
    private ProjType projType;
    private Color color;
    private boolean useParentColor;

    public TypeUndo(String type, DefaultMutableTreeNode parentNode,
            DefaultMutableTreeNode newNode, NodeData nodeData, int[] index) {
      this.parentNode = parentNode;
      this.newNode = newNode;
      this.nodeData = nodeData;
      this.type = type;
      this.index = index;
    }

    public TypeUndo(String type, ProjType projType, Color color,
            boolean useParentColor) {
      this.projType = projType;
      this.type = type;
      this.color = color;
      this.useParentColor = useParentColor;

    }

    public ProjType getProjType() {
      return projType;
    }

    public Color getProjTypeColor()
    {
        return color;
    }

    public void setProjTypeColor(Color color)
    {
        this.color = color;
    }

    public boolean isUseParentColor() {
      return useParentColor;
    }

    public void setUseParentColor(boolean useParentColor) {
      this.useParentColor = useParentColor;
    }

    public DefaultMutableTreeNode getNewNode() {
      return newNode;
    }

    public DefaultMutableTreeNode getParentNode() {
      return parentNode;
    }

    public String getType() {
      return type;
    }

    public int[] getIndex() {
      return index;
    }

    public void addTerm(TermTableRow aTerm) {
      terms.add(aTerm);
    }

    public Vector getTerms() {
      return terms;
    }

    public void addTermVector(Vector aVec) {
      terms = aVec;
    }


  }

  /**
   * Undo data for an added library: its node and ProjectLibrary.
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
  class LibraryUndo {

    /**
     * addLibraryUndo fills only previousProjLib and passes null for previousNode, so the undo
     * handlers read getPreviousProjLib.
     */
    DefaultMutableTreeNode previousNode;
    ProjectLibrary previousProjLib;
    DefaultMutableTreeNode newNode;
    ProjectLibrary newProjLib;

    public LibraryUndo(DefaultMutableTreeNode previousNode,
            ProjectLibrary previousProjLib) {
      this.previousNode = previousNode;
      this.previousProjLib = previousProjLib;
    }

    public void setNewNode(DefaultMutableTreeNode aNode) {
      newNode = aNode;
    }

    public void setNewProjLib(ProjectLibrary aProjLib) {
      newProjLib = aProjLib;
    }

    public DefaultMutableTreeNode getNewNode() {
      return newNode;
    }

    public ProjectLibrary getNewProjLib() {
      return newProjLib;
    }

    public DefaultMutableTreeNode getPreviousNode() {
      return previousNode;
    }

    public ProjectLibrary getPreviousProjLib() {
      return previousProjLib;
    }
  }

  @Override
  public String getHelpInfo(Point p) {
    // The same help page is returned wherever the point lies.
    return HelpUtils.getHelpString("textmining/tmwb/tmwb_library_type_create.htm");
  }

  /**
   * Records a library entry under eventType without clearing redo; the callers that need redo
   * cleared do it themselves.
   */
  public void addLibraryUndo(ProjectLibrary projLib, String eventType) {
    LibraryUndo libUndo = new LibraryUndo(null, projLib);
    mainTextMiningPanel.getRedoUndo().putUndo(this, eventType, libUndo);
    mainTextMiningPanel.setMenuUndoButton(true);
  }

  /**
   * Removes the library held in the entry. It may show a confirmation and records no undo itself
   * because of action 0. Only when the removal happens is a "deleteLibrary" entry pushed: to redo
   * when undoing, to undo when redoing.
   */
  public void removeNewLibrary(LibraryUndo aLibraryUndo, boolean aIsForRedo) {
    String eventType = "deleteLibrary";
    if (deleteLibraryNode(DBUtils.getLibraryNodeFromProjectLibrary(
            aLibraryUndo.getPreviousProjLib(), mainTextMiningPanel), null,
            false, 0)) {
      if (aIsForRedo) {
        mainTextMiningPanel.getRedoUndo().putRedo(this, eventType, aLibraryUndo);
        mainTextMiningPanel.setMenuRedoButton(true);
      } else {
        mainTextMiningPanel.getRedoUndo().putUndo(this, eventType, aLibraryUndo);
        mainTextMiningPanel.setMenuUndoButton(true);
      }
    }
  }

  /*
   * can use same method for redo and undo
   */
  public void redoUndoNewLibrary(LibraryUndo aLibraryUndo, boolean aIsForRedo) {
    // check if duplicate library
    if (DBUtils.isLibraryDuplicate(
            aLibraryUndo.getPreviousProjLib().getLibraryName(),
            mainTextMiningPanel.getProject())) {
      JOptionPane.showMessageDialog(
              Utils.getFrame(this),
              Translator.translate("DuplicateLibrarysNotAllowed")
              + "\"" + aLibraryUndo.getPreviousProjLib() + "\"",
              Translator.translate("WarningDuplicateLibrary"),
              JOptionPane.WARNING_MESSAGE);
      return;
    }
    String eventType = "newLibrary";
    boolean isRedoUndo = true;
    mainTextMiningPanel.getProject().getLibraries().add(0,
            aLibraryUndo.getPreviousProjLib());
    mainTextMiningPanel.updateProject(isRedoUndo);
    checkForcedTermsForAddLibrary(aLibraryUndo.getPreviousProjLib(),
            isRedoUndo, true);

    if (aIsForRedo) {
      eventType = "addLibrary";
      mainTextMiningPanel.getRedoUndo().putRedo(this, eventType, aLibraryUndo);
      mainTextMiningPanel.setMenuRedoButton(true);
    } else {
      mainTextMiningPanel.getRedoUndo().putUndo(this, eventType, aLibraryUndo);
      mainTextMiningPanel.setMenuUndoButton(true);
    }
  }

  /**
   * Removes the library and pushes a redo "deleteLibrary", whether or not the deletion was carried
   * out.
   */
  private void undoAddLibrary(LibraryUndo aLibraryUndo) {
    String eventType = "deleteLibrary";
    deleteLibraryNode(DBUtils.getLibraryNodeFromProjectLibrary(
            aLibraryUndo.getPreviousProjLib(), mainTextMiningPanel), null,
            false, 0);
    mainTextMiningPanel.getRedoUndo().putRedo(this, eventType, aLibraryUndo);
    mainTextMiningPanel.setMenuRedoButton(true);
  }

  /* (non-Javadoc)
   * @see com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoListener#undoRedoEventOccurred(com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoEvent)
   */
  @Override
  public void undoRedoEventOccurred(UndoRedoEvent event) {
    // Every listener receives every event; only entries whose component equals this tree are
    // replayed here.
    if (event.getUndoRedoData().getComponent().equals(this)) {
      if (event.isUndo()) {
        undo(event.getUndoRedoData());
      } else {
        redo(event.getUndoRedoData());

      }
    }
  }

  /**
   * Order matters: setText needs the menu items built by the constructor, and setDragAndCursor
   * needs the panel for the drag source and drop target.
   */
  public void setUpTable() {

    setCellIcons();
    setText();
    setDragAndCursor();
  }

  /**
   * Called by the constructor before initComponents, so both maps exist before any table fill asks
   * for an empty type.
   */
  public void initEmptyTypeNodes() {
    emptyTypeNodes = new HashMap();
    senseCounts = new HashMap();
  }

  /**
   * Registers the library's empty type under the library's name and starts a sense-count map for
   * it, filled immediately.
   */
  public void addEmptyTypeNode(ProjectLibrary aLibrary) {
    TypeNodeData nodeData = new TypeNodeData("true", "empty", aLibrary.getEmptyType());
    emptyTypeNodes.put(aLibrary.getLibraryName(), nodeData);
    HashMap senseCount = new HashMap();
    senseCounts.put(aLibrary.getLibraryName(), senseCount);
    calculateSenseCount(aLibrary);
  }

  /**
   * Creates the entry on first use; after addEmptyTypeNode the lookup succeeds, so the recursion
   * goes one level deep.
   */
  public TypeNodeData getEmptyTypeNode(ProjectLibrary aLibrary) {
    TypeNodeData returnNode = (TypeNodeData) emptyTypeNodes.get(aLibrary.getLibraryName());

    if (returnNode == null) {
      addEmptyTypeNode(aLibrary);
      return getEmptyTypeNode(aLibrary);
    }
    return returnNode;
  }

  public void removeEmptyTypeNode(ProjectLibrary aLibrary) {
    emptyTypeNodes.remove(aLibrary.getLibraryName());
    senseCounts.remove(aLibrary.getLibraryName());
  }

  /**
   * Falls back to a node labelled " " that carries the library's empty type data. This node is not
   * inserted into the tree.
   */
  public DefaultMutableTreeNode getTypeNode(ProjectLibrary aLibrary, ProjType aType) {
    DefaultMutableTreeNode returnNode = null;

    returnNode = TreeUtilities.getTypeNode(aLibrary.getLibraryName(), aType.getTypeName(), mainTextMiningPanel);

    if (returnNode == null) {
      //no node for this type in the tree, so use the library's empty type node
      returnNode = new DefaultMutableTreeNode(" ");
      returnNode.setUserObject(getEmptyTypeNode(aLibrary));

    }
    return returnNode;
  }

  /**
   * An empty map for the library is recalculated before the type's count is read.
   */
  public int getSenseCount(ProjectLibrary aLibrary, String aTypeName) {
    HashMap hm = (HashMap) senseCounts.get(aLibrary.getLibraryName());

    if (hm.size() == 0) {
      calculateSenseCount(aLibrary);
      hm = (HashMap) senseCounts.get(aLibrary.getLibraryName());
    }
    return ((Integer) (hm.get(aTypeName))).intValue();
  }

  /**
   * Every sense type of the library starts at 0, and each term whose emotion type is a sense type
   * adds 1 to that type's count. For sense types Joy and Anger with two Joy terms, the result is
   * {Joy=2, Anger=0}. The map is stored under the library's name, replacing the previous one.
   */
  public void calculateSenseCount(ProjectLibrary aLibrary) {
    HashMap hm = (HashMap) senseCounts.get(aLibrary);
    if (hm == null) {
      hm = new HashMap();
    }
    Integer count = new Integer(0);
    ProjTerm aTerm;
    Vector types = aLibrary.getTypeList();

    if (types == null) {
      return;
    }

    for (int i = 0; i < types.size(); i++) {
      ProjType aType = (ProjType) types.elementAt(i);
      if (aType.isSense()) {
        hm.put(aType.getTypeName(), count);
      }
    }

    for (Enumeration e = aLibrary.getTermList().elements(); e.hasMoreElements();) {
      aTerm = (ProjTerm) e.nextElement();

      if (aTerm.getEmotionType() != null) {
        if (aTerm.getEmotionType().isSense()) {
          String typeName = aTerm.getEmotionType().getTypeName();
          Integer classCount = (Integer) hm.get(typeName);
          classCount = new Integer(classCount.intValue() + 1);
          hm.put(typeName, classCount);
        }
      }
    }
    senseCounts.put(aLibrary.getLibraryName(), hm);
  }

  /**
   * Shows or hides the new type, new library type, delete, cut, copy and paste menu items.
   * @param pIssLocal
   */
  public void setNewTypeMenusVisible(boolean pIssLocal) {
    // The null checks only matter before initComponents has run; afterwards every item exists
    // whether or not it was added to a menu.
    if (newType != null) {
      newType.setVisible(pIssLocal);
    }
    if (libNewType != null) {
      libNewType.setVisible(pIssLocal);
    }
    if (delete != null) {
      delete.setVisible(pIssLocal);
    }
    if (cut != null) {
      cut.setVisible(pIssLocal);
    }
    if (copy != null) {
      copy.setVisible(pIssLocal);
    }
    if (typePaste != null) {
      typePaste.setVisible(pIssLocal);
    }
  }

} //JTreeBean class
