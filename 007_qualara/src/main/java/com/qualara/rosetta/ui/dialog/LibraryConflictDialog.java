package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.Project;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UIProject;
import com.qualara.rosetta.ui.help.HelpURLManager;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.LibraryInfo;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.tree.TreeCellEditor;

/**
 * Dialog for choosing between the local and the published versions of
 * a project's libraries where they differ.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Northwind\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n(C) Copyright Northwind Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Corp.\r\n\r\n")
public class LibraryConflictDialog extends OptionDialog {
    /**
     * Tab character 
     */
	public static final String TAB = "\t";

    /**
     * Newline character 
     */
	public static final String NEW_LINE = "\n";

    /**
     * Content panel of the dialog
     */

    protected JPanel jContentPane = null;
    protected Project project = null;

    /**
     * Each element is a JRadioButton[2] holding one library's buttons. Index 0 is the local
     * version and index 1 is the published version. Both buttons share a ButtonGroup, so exactly
     * one side can be chosen.
     */
    protected List _libraryButtonGroups;
    protected List _selectionRadios;
    /**
     * Keyed by library name. Values are LibraryInfo for the published copies and ProjectLibrary
     * for the local ones.
     */
    protected Map _pubMap;
    protected Map _localMap;

    protected Component _libraryDisplay;

    /**
     * These values match the order in which the selection radios are added to _selectionRadios:
     * all local, all published, most recent, other.
     */
    final public static int ALL_LOCAL_OPTION = 0;
    final public static int ALL_PUBLISHED_OPTION = 1;
    final public static int ALL_RECENT_OPTION = 2;
    final public static int OTHER_OPTION = 3;

    protected JRadioButton _otherRB;

	private int applicationID;

    /**
     * Returns the button groups
     *
     * @return This dialog's library button groups
     */
    public List getLibraryRadioButtonPairs ()
    {
        return this._libraryButtonGroups;
    }

    /**
     * Returns the publishd library map
     *
     * @return The project's published library map
     */
    public Map getPublishedMap ()
    {
        return _pubMap;
    }

    /**
     * Returns the local (not published) project library map
     *
     * @return This dialog's project library map
     */
    public Map getLocalMap ()
    {
        return _localMap;
    }

    /**
     * Returns a reference to the project whose libraries are published
     * 
     * @return The project
     */
    public Project getProject ()
    {
        return this.project;
    }

    /**
	 * Constructor. Used for displaying the dialog
	 *
	 * @param appid                 Current application ID
     * @param project               The project whose libraries are compared
	 * @param requiresApply         Not used
	 */

    public LibraryConflictDialog (int appid, Project project, boolean requiresApply)
    {
		super(
			UIApp.getDialogFrame(appid),
			"", // This will be set in initialize()
			true,
			OptionDialog.OK_CANCEL_BUTTONS,
			null,
			true,
			true
			);

        this.project = project;
        applicationID = appid;
		initialize();


		// Registers the help page for this dialog class. Every instance registers the same page.
		HelpURLManager hm = HelpURLManager.getInstance();
		hm.associateClassToHelp(this.getClass(),
				hm.createHelpInfo(
						0,
						"textmining/tmwb/tmwb_share_conflicts.htm"));
    }

    /**
     * Default initialize method for content panel
     */

	private void initialize ()
	{
		setPanel (getJContentPane());
		// The title is localized only when a project is given. Otherwise it stays the empty title
		// passed to the superclass.
		if ( null != this.project)
        {
            this.setTitle( UILocale.getLabel( "LibConflictDialog.Title" ) );
        }
		setSize( 500, 500 );
	} // initialize

	/** This method initializes jContentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane ()
	{
		if ( null == jContentPane )
        {
			jContentPane = new JPanel ();
            jContentPane.setBorder( BorderFactory.createEmptyBorder ( 10,10,10,10 ) );
            jContentPane.setLayout ( new BoxLayout ( this.jContentPane, BoxLayout.PAGE_AXIS ));
            jContentPane.add(this.getMessagePane());
            jContentPane.add(Box.createVerticalStrut(10));
            jContentPane.add (this.getSelectionPane());
            jContentPane.add(Box.createVerticalStrut(10));
            // The library table must be built after the selection pane. Each row button's listener
            // captures _otherRB, which the selection pane sets, so the reverse order would hand
            // every row a null button. The table must also exist before the first selection radio
            // is clicked, because that click fills every pair from _libraryButtonGroups.
            _libraryDisplay = this.getLibraryDisplayPane();
            jContentPane.add ( this._libraryDisplay);
            ((JRadioButton)_selectionRadios.get(0)).doClick();
        }
		return jContentPane;
	} // getJContentPane

    /**
     * Creates the table of libraries whose local and published versions differ
     * 
     * @return Component holding the library table
     */

    private Component getLibraryDisplayPane ()
    {
        JPanel whole = new JPanel();
        whole.setLayout ( new BoxLayout ( whole, BoxLayout.PAGE_AXIS ));
        // Only libraries published under the current operating-system user name are compared.
        LibraryInfo[] pubs = com.qualara.tmwb.dictionary.db_api.DBUtils.
                getAllPublishedLibrariesByOwner(System.getProperty("user.name"),
                UIApp.getMainTextMinningPanel( this.applicationID ));
        _pubMap = new HashMap();
        _localMap = new HashMap();
        for ( int i = 0; i < pubs.length; ++i )
        {
            _pubMap.put( pubs[i].getLibraryName(), pubs[i] );
        }
        com.qualara.tmwb.dictionary.db_api.Project rp;
        rp = ((UIProject)this.getProject()).getTmwbProject();
        Vector libs = (Vector) rp.getLibraries ();
        Iterator locals = libs.iterator();
        while ( locals.hasNext() )
        {
            ProjectLibrary local = (ProjectLibrary)locals.next();
            // Each local library is linked back to the project it came from before it is stored.
            local.setProject( rp );
            _localMap.put( local.getLibraryName(), local );
        }
        // Rows come only from local names, sorted, so the table lists libraries alphabetically.
        ArrayList diffLibs = new ArrayList( _localMap.keySet() );
        Collections.sort( diffLibs );
        Iterator libNames = diffLibs.iterator();
        Vector titles = new Vector();
        Vector table = new Vector();
        titles.add( UILocale.getLabel("LibConflictDialog.Library") );
        titles.add( UILocale.getLabel( "LibConflictDialog.Version") );
        titles.add( UILocale.getLabel( "LibConflictDialog.Modified") );
        this._libraryButtonGroups = new ArrayList();
        int count = 0;
        // The default pattern and the default locale are used for the modification column.
        DateFormat format = new SimpleDateFormat();
        UIPreferences prefs = BasicApplication.getUIPreferences();
        while ( libNames.hasNext() )
        {
            String diff = (String)libNames.next();
            ProjectLibrary localVersion = (ProjectLibrary)_localMap.get( diff );
            LibraryInfo pubVersion = (LibraryInfo)_pubMap.get( diff );
            // Only libraries that exist both locally and as a published copy by this user can
            // conflict. Local-only or published-only names are skipped and get no row.
            if (( localVersion == null ) || ( pubVersion == null))
            {
                continue;
            }
            // Both timestamps are rebuilt as plain Date objects from their millisecond values, so
            // equals compares the instant only, whatever Date subclass each accessor returns.
            Date v1 = new Date( localVersion.getLibraryDateTime().getTime() );
            Date v2 = new Date( pubVersion.getDateTime().getTime() );
            if ( !v1.equals( v2 ))
            {
                ButtonGroup grp = new ButtonGroup();
                Vector row = new Vector();
                JRadioButton[] pair = new JRadioButton[2];
                JRadioButton rb1 = new JRadioButton( localVersion.getLibraryName());
                // Picking a single side by hand switches the overall choice to the "Other" radio,
                // so the top choice never claims "all local" or "all published" once one row
                // differs from it.
                rb1.addActionListener( new OtherActionListener(this._otherRB) );
                pair[0] = rb1;
                grp.add( rb1 );
                row.add( rb1 );
                JLabel lab1 = new JLabel( UILocale.getLabel("LibConflictDialog.Local"));
                row.add( lab1 );
                row.add( new JLabel(
                        format.format( new Date( localVersion.getLibraryDateTime().getTime() ) ) +
                        UILocale.getLabel( "LibConflictDialog.By" ) +
                        localVersion.getLibraryOwner() ));
                table.add( row );
                Iterator elements = row.iterator();
                Color backColor = null;
                while ( elements.hasNext())
                {
                    JComponent element = (JComponent)elements.next();
                    element.setOpaque(true);
                    // count advances once per library pair, not per row. Both rows of a pair get
                    // the same stripe colour, and the colour alternates between pairs: pairs 0, 2,
                    // 4 use ColorStripedTable2 and pairs 1, 3 use ColorStripedTable1.
                    if (( count % 2 ) == 1 )
                    {
                        backColor = prefs.getColorPreference( "ColorStripedTable1" );
                    }
                    else
                    {
                        backColor = prefs.getColorPreference( "ColorStripedTable2" );
                    }
                    element.setBackground( backColor );
                }
                row = new Vector();
                JRadioButton rb2 = new JRadioButton( pubVersion.getLibraryName() );
                rb2.addActionListener( new OtherActionListener(this._otherRB));
                pair[1] = rb2;
                grp.add( rb2 );
                row.add( rb2 );
                JLabel lab2 = new JLabel( UILocale.getLabel("LibConflictDialog.Published"));
                row.add ( lab2 );
                // This goes through a Calendar built from the same millisecond value, so both rows
                // format the same kind of instant.
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis( pubVersion.getDateTime().getTime() );
                row.add( new JLabel(
                        format.format( cal.getTime() ) +
                        UILocale.getLabel( "LibConflictDialog.By" ) +
                        pubVersion.getOwner()));
                table.add( row );
                elements = row.iterator();
                while ( elements.hasNext() )
                {
                    JComponent element = (JComponent)elements.next();
                    element.setOpaque(true);
                    if (( count % 2 ) == 1 )
                    {
                        backColor = prefs.getColorPreference( "ColorStripedTable1" );
                    }
                    else
                    {
                        backColor = prefs.getColorPreference( "ColorStripedTable2" );
                    }
                    element.setBackground( backColor );
                }
                lab1.setIcon(TheIcons.getLibraryImageIcon());
                lab2.setIcon(TheIcons.getLibraryImageIcon());
                // Only the older side gets the marker icon for a newer counterpart. The other
                // label keeps the plain library icon set just above. Equal times never reach this
                // point, because of the equals check.
                if ( localVersion.getLibraryDateTime().getTime() < pubVersion.getDateTime().getTime() )
                {
                    lab1.setIcon( new ImageIcon((TheIcons.getPublicVersionMoreRecent())));
                }
                else
                {
                    lab2.setIcon(new ImageIcon( (TheIcons.getLocalVersionMoreRecent())));
                }
                // Pairs are recorded in table order. The top-level choice buttons iterate this
                // list, so it must hold every row pair.
                this._libraryButtonGroups.add( pair );
                ++count;
            }
        }
        DefaultTableModel model = new DefaultTableModel(table, titles);
        JTable tab = new LibrarySelectionTable(model );
        // Renderer and editor are registered for JComponent because every cell holds a component
        // rather than plain data.
        tab.setDefaultRenderer(JComponent.class, new JComponentCellRenderer());
        tab.setDefaultEditor(JComponent.class, new JComponentCellEditor());
        JScrollPane scroll = new JScrollPane( tab );
        whole.add(scroll);
        return whole;
    }

    /**
     * Creates the message panel of the dialog
     * 
     * @return Component
     */

    private Component getMessagePane ()
    {
        JPanel whole = new JPanel();
        whole.setLayout( new BoxLayout( whole, BoxLayout.PAGE_AXIS ) );
        Box msgBox = Box.createHorizontalBox();
        msgBox.add( new JLabel( "<html>" + 
                UILocale.getLabel("LibConflictDialog.MessagePrefix") +
                this.project.getName() +
                UILocale.getLabel("LibConflictDialog.MessageSuffix") + "</html>" ));
        whole.add(msgBox);
        return whole;
    }

    /**
     * Creates a Panel for (de)selection of libraries using radio buttons
     *
     * @return Component for selection of libraries
     */

    private Component getSelectionPane ()
    {
        JPanel whole = new JPanel();
        whole.setLayout( new BoxLayout( whole, BoxLayout.PAGE_AXIS ));
        Box msgBox = Box.createHorizontalBox();
        msgBox.add( new JLabel( UILocale.getLabel( "LibConflictDialog.SelectBy" ) ));
        msgBox.add( Box.createHorizontalGlue());
        whole.add( msgBox );
        ButtonGroup grp = new ButtonGroup();
        this._selectionRadios = new ArrayList();
        Box buttons = Box.createVerticalBox();
        JRadioButton allLocal = new JRadioButton( UILocale.getLabel( "LibConflictDialog.AllLocal"));
        allLocal.addActionListener(new ActionListener()
        {
            public void actionPerformed (ActionEvent e)
            {
                // Selecting index 0 of each pair picks the local version for every conflicting
                // library. Each pair's ButtonGroup clears the other side.
                Iterator i = LibraryConflictDialog.this._libraryButtonGroups.iterator();
                while ( i.hasNext() )
                {
                    JRadioButton pair[] = (JRadioButton[])i.next();
                    pair[0].setSelected( true );
                }
                // Repaints the dialog, so the table cells, which are plain components drawn by the
                // renderer, show their new selection states.
                LibraryConflictDialog.this.repaint();
            }
        } );
        buttons.add ( allLocal );
        grp.add ( allLocal );
        this._selectionRadios.add( allLocal );
        JRadioButton allPub = new JRadioButton( UILocale.getLabel( "LibConflictDialog.AllPublished"));
        allPub.addActionListener(new ActionListener()
        {
            public void actionPerformed (ActionEvent e)
            {
                // Index 1 of each pair is the published version.
                Iterator i = LibraryConflictDialog.this._libraryButtonGroups.iterator();
                while ( i.hasNext() )
                {
                    JRadioButton pair[] = (JRadioButton[])i.next();
                    pair[1].setSelected( true);
                }
                LibraryConflictDialog.this.repaint();
            }
        } );
        buttons.add ( allPub );
        grp.add ( allPub );
        this._selectionRadios.add( allPub );
        JRadioButton mostRecent = new JRadioButton( UILocale.getLabel( "LibConflictDialog.MostRecent"));
        mostRecent.addActionListener(new ActionListener()
        {
            public void actionPerformed (ActionEvent e)
            {
                Iterator i = LibraryConflictDialog.this._libraryButtonGroups.iterator();
                while ( i.hasNext() )
                {
                    JRadioButton pair[] = (JRadioButton[])i.next();
                    // The pair's button texts are the library names, which are also the map keys.
                    // This lookup depends on the buttons being labelled with the name and nothing
                    // more.
                    ProjectLibrary local = (ProjectLibrary)_localMap.get(pair[0].getText());
                    LibraryInfo pub = (LibraryInfo)_pubMap.get( pair[1].getText() );
                    // A tie goes to the local version. Pairs in the table always have differing
                    // times, so the tie only matters if the maps change afterwards.
                    if (( local.getLibraryDateTime().after( pub.getDateTime() )) ||
                        ( local.getLibraryDateTime().equals( pub.getDateTime() )))
                    {
                        pair[0].setSelected( true );
                    }
                    else
                    {
                        pair[1].setSelected( true );
                    }
                }
                LibraryConflictDialog.this.repaint();
            }
        } );
        buttons.add ( mostRecent );
        grp.add ( mostRecent );
        this._selectionRadios.add( mostRecent );
        JRadioButton other = new JRadioButton( UILocale.getLabel( "LibConflictDialog.Other"));
        this._otherRB = other;
        buttons.add ( other );
        grp.add ( other );
        this._selectionRadios.add( other );
        whole.add ( buttons );
        return whole;
    }

	/**
	 * Actions to be taken when the dialog is accepted.
	 */

	public synchronized void doOK ()
    {
		// Accepting adds nothing beyond the superclass behaviour. Callers read the chosen side
		// from the button pairs.
		super.doOK();
	}

    /**
     * JTable for choosing between library versions
     *
     */

    @Copyright("\r\n\r\nLicensed Materials - Property of Northwind\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n(C) Copyright Northwind Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Corp.\r\n\r\n")
    public class LibrarySelectionTable extends JTable
    {
        /**
         * Constructor
         *
         * @param model Table models
         */

        public LibrarySelectionTable (TableModel model)
        {
            super( model );
            // Columns cannot be reordered. The Library, Version and Modified columns therefore
            // stay in the order the rows are built in.
            this.getTableHeader().setReorderingAllowed( false );
        }

        /**
         * Gets the renderer for the specified cell
         *
         * @param row Row that cell is in
         * @param column Column that cell is in
         *
         * @return The cell's renderer
         */

        public TableCellRenderer getCellRenderer (int row, int column)
        {
            TableCellRenderer renderer = getColumnModel().getColumn( column ). getCellRenderer();
            if (renderer == null)
            {
                Class type = getColumnClass(column);
                // Every column of a DefaultTableModel reports Object, so the cell value's own
                // class is used instead. JTable looks up default renderers and editors through
                // superclasses, so JRadioButton and JLabel cells resolve to the JComponent entries
                // registered on the table.
                if (type.equals( Object.class ) && ( getValueAt( row, column) != null ))
                {
                    type = getValueAt( row, column).getClass();
                }
                renderer = getDefaultRenderer( type );
            }
            return renderer;
        }

        /**
         * Gets the editor for the specified cell
         *
         * @param row Row that cell is in
         * @param column Column that cell is in
         *
         * @return The cell's editor
         */

        public TableCellEditor getCellEditor (int row, int column)
        {
            TableCellEditor editor = getColumnModel().getColumn( column).getCellEditor();
            if ( editor == null )
            {
                Class type = getColumnClass( column );
                // The editor lookup mirrors the renderer lookup, so clicks reach the same
                // component that is drawn.
                if ( type.equals( Object.class ) && ( getValueAt( row, column) != null ))
                {
                    type = getValueAt( row, column).getClass();
                }
                editor = getDefaultEditor( type );
            }
            return editor;
        }

    }

    /**
     * Cell renderer for table cells that are JComponents
     *
     */

    @Copyright("\r\n\r\nLicensed Materials - Property of Northwind\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n(C) Copyright Northwind Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Corp.\r\n\r\n")
    public class JComponentCellRenderer implements TableCellRenderer
    {
        /* (non-Javadoc)
         * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
         */
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column)
        {
            // The cell value is already the component to draw, so the selection and focus flags
            // are ignored.
            return ( JComponent )value;
        }
    }

    /**
     * Class to support editing content for the default tree and table cell
     * renderers.  Uses a JComponent as the editor component.
     */

    @Copyright("\r\n\r\nLicensed Materials - Property of Northwind\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n(C) Copyright Northwind Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Corp.\r\n\r\n")
    public class JComponentCellEditor implements TableCellEditor, TreeCellEditor, Serializable


        {
            //
            //  Fields
            //

            /** Contains all of the cell editor's listeners as EventListener[]*/
            protected EventListenerList listenerList = new EventListenerList();
            /**
             * Event passed to the listeners, created lazily.
             */
            protected transient ChangeEvent changeEvent = null;
            protected JComponent editorComponent = null;
            protected JComponent container = null;

            /**
             * Returns the component that should be added to the client's
             * <code>Component</code> hierarchy.  Once installed in the client's
             * hierarchy this component will then be able to draw and receive
             * user input.
             * 
             * @return  the <code>Component</code> that is acting as a replacement editor
             */
            public Component getComponent() {
                return editorComponent;
            }

            //
            //  Implementing the CellEditor Interface
            //
            /** Implements the <code>CellEditor</code> interface. */
            public Object getCellEditorValue() {
                // The component itself is the edited value. When editing stops, the model stores
                // the same component back into its cell, and the row keeps its button.
                return editorComponent;
            }

            /** Implements the <code>CellEditor</code> interface. */
            public boolean isCellEditable(final EventObject anEvent) {
                // Every cell is editable, including the label cells. Editing only installs the
                // cell's own component, so nothing in the data changes.
                return true;
            }

            /** Implements the <code>CellEditor</code> interface. */
            public boolean shouldSelectCell(final EventObject anEvent) {
                // Forward a mouse press as a release and click to the component under the cell
                if (editorComponent != null) {
                    if ((anEvent instanceof MouseEvent)
                            && (((MouseEvent)anEvent).getID() == MouseEvent.MOUSE_PRESSED)) {
                        // The mouse press is turned into a release and a click at point (3, 3) of
                        // the innermost component of the cell. A single press then toggles the
                        // radio button inside the cell. The point is fixed, so it lands on the
                        // button rather than where the user pressed.
                        Component comp = SwingUtilities.getDeepestComponentAt(editorComponent, 3, 3);
                        final MouseEvent e = (MouseEvent)anEvent;
                        MouseEvent mouse = new MouseEvent(comp,
                                MouseEvent.MOUSE_RELEASED,
                                e.getWhen()+100000,
                                e.getModifiers(), 3, 3, e
                                .getClickCount(), e.isPopupTrigger());
                        comp.dispatchEvent(mouse);
                        mouse = new MouseEvent(comp,
                                MouseEvent.MOUSE_CLICKED,
                                e.getWhen()+100001,
                                e.getModifiers(), 3, 3, 1, e
                                .isPopupTrigger());
                        comp.dispatchEvent(mouse);
                    }
                }
                // Returning false leaves the table's own row selection unchanged, so row
                // highlighting does not fight the striped backgrounds.
                return false;
            }

            /** Implements the <code>CellEditor</code> interface. */
            public boolean stopCellEditing() {
                fireEditingStopped();
                return true;
            }

            /** Implements the <code>CellEditor</code> interface. */
            public void cancelCellEditing() {
                fireEditingCanceled();
            }

            /**
             * Adds a listener to the list that's notified when the editor
             * stops, or cancels editing.
             *
             * @param   l		the CellEditorListener
             */
            public void addCellEditorListener(final CellEditorListener l) {
                listenerList.add(CellEditorListener.class, l);
            }

            /**
             * Removes a listener from the list that's notified
             *
             * @param   l		the CellEditorListener
             */
            public void removeCellEditorListener(final CellEditorListener l) {
                listenerList.remove(CellEditorListener.class, l);
            }

            /** Notifies all listeners that have registered interest for
             * notification on this event type.  The event instance 
             * is created lazily.
             *
             * @see EventListenerList
             */
            protected void fireEditingStopped() {
                // Guaranteed to return a non-null array
                Object[] listeners = listenerList.getListenerList();
                // Process the listeners last to first, notifying
                // those that are interested in this event
                for (int i = listeners.length-2; i>=0; i-=2) {
                    if (listeners[i]==CellEditorListener.class) {
                        // Lazily create the event:
                        if (changeEvent == null)
                        {
                            // One event object is created on first use and reused for every later
                            // notification from this editor.
                            changeEvent = new ChangeEvent(this);
                        }
                        ((CellEditorListener)listeners[i+1]).editingStopped(changeEvent);
                    }
                }
            }

            /** Notifies all listeners that have registered interest for
             * notification on this event type.  The event instance 
             * is created lazily.
             *  
             * @see EventListenerList
             */
            protected void fireEditingCanceled() {
                // Guaranteed to return a non-null array
                Object[] listeners = listenerList.getListenerList();
                // Process the listeners last to first, notifying
                // those that are interested in this event
                for (int i = listeners.length-2; i>=0; i-=2) {
                    if (listeners[i]==CellEditorListener.class) {
                        // Lazily create the event:
                        if (changeEvent == null)
                        {
                            changeEvent = new ChangeEvent(this);
                        }
                        ((CellEditorListener)listeners[i+1]).editingCanceled(changeEvent);
                    }
                }
            }

            //
            //  Implementing the TreeCellEditor Interface
            //
            /** Implements the <code>TreeCellEditor</code> interface. */
            public Component getTreeCellEditorComponent(final JTree tree, 
                    final Object value,
                    final boolean isSelected,
                    final boolean expanded,
                    final boolean leaf, final int row) {
                // The value must be a JComponent, otherwise the cast throws. The tree or table is
                // kept as the container.
                editorComponent = (JComponent) value;
                this.container = (JComponent) tree;
                return editorComponent;
            }

            //
            //  Implementing the TableCellEditor Interface
            //
            /** Implements the <code>TableCellEditor</code> interface. */
            public Component getTableCellEditorComponent(final JTable table, 
                    final Object value,
                    final boolean isSelected,
                    final int row, final int column) {
                editorComponent = (JComponent)value;
                this.container = (JComponent)table;
                return editorComponent;
            }
        }

    /**
     * Class for <code>ActionListeners</code> that select a particular <code>JRadioButton</code>.
     */

    @Copyright("\r\n\r\nLicensed Materials - Property of Northwind\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n(C) Copyright Northwind Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Corp.\r\n\r\n")
    public class OtherActionListener implements ActionListener
    {
        JRadioButton _rb;

        /**
         * Constructor
         *
         * @param rb    The radio button to be selected
         */

        public OtherActionListener (JRadioButton rb)
        {
            // The button given here is the one this listener forces on when its source is chosen.
            this._rb = rb;
        }

        /* (non-Javadoc)
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        public void actionPerformed(ActionEvent e)
        {
            // The click happens only when "Other" is not yet selected. This avoids firing its
            // action again on every row change.
            if ( !this._rb.isSelected())
            {
                this._rb.doClick();
            }
        }

    }
}
