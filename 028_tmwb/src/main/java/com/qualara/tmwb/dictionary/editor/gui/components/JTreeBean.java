package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoListener;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.dnd.Autoscroll;
import java.awt.dnd.DnDConstants;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class JTreeBean extends JTree
						implements Autoscroll,
 							HelpInfoProvider, UndoRedoListener, Serializable {

	/**
	 * used for drag declaration only
	 */
	private TreePath dragPath = null; //that is, nothing is being dragged to start with

	private JMenuItem  newType;     //Type selected, rt click popup menu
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
	 * Separate popup menus for library, project and type nodes.
	 */
	private JPopupMenu dictTreeLibraryPopupMenu;
	private JPopupMenu dictTreeProjectPopupMenu;
	private JPopupMenu dictTreeTypePopupMenu;
	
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


	private MyFocusListener focusListener = null;
	private MyMouseListener mouseListener = null;
	private MyTreeSelectionListener treeSelectionListener = null;
	private MyKeyAdapter keyAdapter = null;

	private HashMap emptyTypeNodes;
	private HashMap senseCounts;

	private int margin = 12;

	public HashMap theHashTable = new HashMap();
	public HashMap typeHashTable = new HashMap();

	private Cursor typeCursor = null;
	/**
	 * Current and total match counts of the last search.
	 */
	public int iSearch = 0;
	public int iSearchTotal = 0;
	public Object [] savedUndoData;

	private MainTextMiningPanel mainTextMiningPanel;
	private Vector libNames;

	/**
	 * Find positions are kept between calls so repeated searches resume after the previous match;
	 * wasDownFind records the last direction.
	 */
	private int iFindRowForTypes = 0;
	private int iFindRowForTerms = 0;
	private int iFindVectorRowForTerms= 0;
	private boolean wasDownFind = true;

	private TermTableRow[] termTableRowForDrag;
	private TreePath pathForDrag = null;

	private boolean isDragging = false;
	/**
	 * Path of the node marked by a cut, held until a paste or until cleared.
	 */
	private TreePath cutTreePath = null;

	//Drag and drop
	private int dropType = DnDConstants.ACTION_MOVE;

	//Drag and drop codes
	private int transferType = 0;
	/**
	 * Drag and drop transfer codes stored in transferType; zero means no transfer kind has been
	 * set.
	 */
	public static final int TRANSFER_TEXT = 1;
	public static final int TRANSFER_TERM = 2;
	public static final int TRANSFER_PATTERN = 3;
	public static final int TRANSFER_SUBSTITUTION = 4;
	public static final int TRANSFER_TYPE = 5;
	
	private ConnectionManager dbConnectionManager;
	
	private boolean playSound = true;

	/**
	 * Type names held back from user definitions.
	 */
	public static final String[] RESERVED_TYPES = {"Person", "Location", "Organization", "Product"};
	public static final String[] RESERVED_WORDS = {"Name"};


	/**
	 * Creates a new JTreeBean object.
	 */
	public JTreeBean( ConnectionManager dbConnectionManager, MainTextMiningPanel mainTextMiningPanel) {
		this.mainTextMiningPanel = mainTextMiningPanel;
		this.dbConnectionManager = dbConnectionManager;
		// The assert runs only when assertions are enabled; otherwise a null connection manager is
		// stored silently and fails on first use.
		assert(dbConnectionManager != null);
		// The empty type node table is built before the components so anything initComponents
		// creates can rely on it.
		initEmptyTypeNodes();
		initComponents();
		// The font must be set before measuring, since the row height below is derived from these
		// metrics.
		setFont(mainTextMiningPanel.getMainFont());
		FontMetrics fontMetrics = getFontMetrics(getFont()); 
		int fontHeight = fontMetrics.getHeight();
		// The default row height can clip the panel's main font, so rows grow to the font height
		// plus two pixels of spacing; a smaller font keeps the default height.
		if (fontHeight > getRowHeight()) 
			setRowHeight(fontHeight + 2);
		
		// Registering with the shared tooltip manager is required for per-node tooltips to appear
		// at all.
		ToolTipManager.sharedInstance().registerComponent(this);
		// The tree registers itself for undo and redo notices; the listener manager then holds a
		// reference to this tree.
		mainTextMiningPanel.getUndoRedoListenerManager().addUndoRedoListener(this);
	} //JTreeBean ctor

	

	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	private class MyKeyAdapter extends KeyAdapter {
		@Override
		public void keyPressed( KeyEvent e) {
			// Key presses, not typed characters, are forwarded, so non-character keys such as
			// arrows or Delete also reach formKeyTyped.
			formKeyTyped( e);
		} //keyPressed
	} // MyKeyAdapter inner class


	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	private class MyTreeSelectionListener implements TreeSelectionListener {
		@Override
		public void valueChanged( final TreeSelectionEvent e) {
			formValueChanged();
		} //valueChanged
	} // MyTreeSelectionListener inner class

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

	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	private class MyFocusListener implements FocusListener { 
		@Override
		public void focusGained( FocusEvent e) {
			formFocusGained(); 
			// Gaining focus also refreshes the selection state, so actions tied to the current
			// node are brought up to date without a selection change.
			formValueChanged();
		} // focusGained
		
		@Override
		public void focusLost( FocusEvent e) {
			formFocusLost(); 
		} // focusLost
	}// MyFocusListener inner class

} //JTreeBean class
