/*
 * Shows and edits the list of default libraries that the main text-mining panel keeps. The list
 * box is always refilled from the main panel's getDefaultLibraries, so it keeps no state of its
 * own. Adding, from the button or the popup item, offers the current OS user's repository
 * libraries that are not yet defaults in a modal dialog and marks the chosen ones as defaults.
 * Deleting unmarks the selected names. The delete button and the delete menu item are enabled only
 * while a row is selected.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.LibraryInfo;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.tableModels.LibraryListTableModel;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")
public class OptionsDisplayPanel extends JPanel {
	/**
	 * List whose mouse handling also opens the add/delete popup menu.
	 */
	private LibraryListBox	libraryListBox = new LibraryListBox();
	
	/**
	 * Starts disabled; the selection listener and doDelete switch it on and off to match the list
	 * selection.
	 */
	private JButton			deleteLibraryButton;

	private JPopupMenu		popUpMenu = new JPopupMenu();
	
	/**
	 * Its enabled state is set each time the popup is about to show, not when the selection
	 * changes.
	 */
	private JMenuItem		deleteMenuItem;
	
	/**
	 * Must be non-null: createDisplayPanel dereferences it during construction.
	 */
	private MainTextMiningPanel mainTextMiningPanel = null;
	
	public OptionsDisplayPanel( MainTextMiningPanel mainTextMiningPanel ) {
		this.mainTextMiningPanel = mainTextMiningPanel;
		createDisplayPanel();
	}
	
	/**
	 * Each add control and each delete control gets its own ButtonActionListener, and the listener
	 * picks the action from the command string alone, so the button and the menu item behave the
	 * same.
	 */
	private void createDisplayPanel() {
		JMenuItem item = new JMenuItem(TheIcons.getImage("library.gif") ); //$NON-NLS-1$
		item.setActionCommand("add"); //$NON-NLS-1$
		item.addActionListener( new ButtonActionListener() );
		
		popUpMenu.add( item );
		
		deleteMenuItem = new JMenuItem( TheIcons.getImage("delete.gif") ); //$NON-NLS-1$
		deleteMenuItem.setActionCommand("delete"); //$NON-NLS-1$
		deleteMenuItem.addActionListener( new ButtonActionListener() );
		
		popUpMenu.add( deleteMenuItem );
		
		JPanel     libraryPanel = new JPanel( new GridBagLayout() );
		JLabel     label;
		
		// The label text differs depending on whether the main panel runs as an application.
		if ( mainTextMiningPanel.isApplication() ) {
			label = new JLabel( Translator.translate( "IncludeFollowingLibrariesDefaultProject" ) ); //$NON-NLS-1$
		} else {
			label = new JLabel( Translator.translate( "IncludeFollowingLibrariesProject" ) ); //$NON-NLS-1$
		}
		
		GridBagConstraints myConstraints = new GridBagConstraints();
		
		// REMAINDER puts the label alone on the first row.
		myConstraints.gridwidth = GridBagConstraints.REMAINDER;
		myConstraints.fill = GridBagConstraints.HORIZONTAL;
		myConstraints.insets = new Insets( 5, 5, 0, 5 );
		
		setLayout( new BorderLayout() );
		
		libraryPanel.add(label, myConstraints);
			
			
		myConstraints = new GridBagConstraints();
		// RELATIVE fills the row up to its last cell, which the button panel takes below with
		// REMAINDER; the weights let the list absorb any extra space.
		myConstraints.gridwidth = GridBagConstraints.RELATIVE;
		myConstraints.fill = GridBagConstraints.BOTH;
		myConstraints.insets = new Insets( 5, 5, 0, 5 );
		myConstraints.weightx=0.1;
		myConstraints.weighty=0.1;
		
		
		libraryListBox.getSelectionModel().addListSelectionListener( new LibraryListSelectionListener() );
		libraryPanel.add( new JScrollPane( libraryListBox ), myConstraints );
		
		// Initial fill, after the selection listener is in place.
		addDataToLibraryListBox( libraryListBox );

		JPanel     buttonPanel = new JPanel( new GridLayout( 2, 1 ) );
		JButton    myButton    = new JButton( TheIcons.getImage("library.gif")	); //$NON-NLS-1$
		
		myButton.setActionCommand( "add" ); //$NON-NLS-1$
		myButton.setToolTipText( Translator.translate( "addLibrary" ) ); //$NON-NLS-1$
		myButton.addActionListener( new ButtonActionListener() );
	
		deleteLibraryButton = new JButton( TheIcons.getImage("delete.gif") ); //$NON-NLS-1$
		deleteLibraryButton.setActionCommand( "delete" ); //$NON-NLS-1$
		deleteLibraryButton.setToolTipText( Translator.translate( "deleteSelectedLibrary" ) ); //$NON-NLS-1$
		deleteLibraryButton.addActionListener( new ButtonActionListener() );
		// Nothing is selected yet, so delete starts disabled.
		deleteLibraryButton.setEnabled( false );
		
		buttonPanel.add( myButton );
		buttonPanel.add( deleteLibraryButton );
		
		myConstraints = new GridBagConstraints();
		myConstraints.gridwidth = GridBagConstraints.REMAINDER;
		// Keeps the two buttons at the top beside the list instead of centred.
		myConstraints.anchor = GridBagConstraints.NORTH;
		myConstraints.insets = new Insets( 5, 5, 0, 5 );
		
		libraryPanel.add(buttonPanel, myConstraints);

		
		add(libraryPanel, BorderLayout.CENTER);
	}
	
	/**
	 * Rebuilds the candidate list on every call. For example, if the user is ann and the
	 * repository holds A (ann, already default), B (ann) and C (bob), only B is offered.
	 */
	private void doAdd() { 
		List	                st       = mainTextMiningPanel.getDefaultLibraries();
		LibraryListTableModel ltableModel = new LibraryListTableModel( mainTextMiningPanel.getResourceBundle(), mainTextMiningPanel );
		String username = System.getProperty( "user.name" ); //$NON-NLS-1$
		try {
			LibraryInfo[]         ll       = mainTextMiningPanel.getDictionaryRepository().getLibraryInfoList();

			// offer only the user's own libraries that are not yet defaults
			for ( int i = 0; i < ll.length; i++ ) {	
				if ( ll[i].getOwner().equals( username ) && ( ! st.contains( ll[i].getLibraryName() ) ) ) {
					ltableModel.add( ll[i] );
				}
			}
		} catch ( SQLException ex ) {
			// On a database error the error is reported, and the dialog still opens with whatever
			// candidates were added before the failure.
			DBUtils.handleSQLException( ex, Translator.translate( "cannotAccessDB" ) ); //$NON-NLS-1$
		} 

		AddLibraryDialog addLibraryDialog = new AddLibraryDialog( Utils.getFrame( mainTextMiningPanel ), true, 
				ltableModel, mainTextMiningPanel );

		addLibraryDialog.setLocation( Utils.getCenterLocation( addLibraryDialog, this.getToolkit().getScreenSize() ) );
		// The dialog is modal, so this call blocks until it closes and getValue is then final.
		addLibraryDialog.setVisible( true );

		// Cancel or close leaves the defaults unchanged, but the list is still refilled below.
		if ( addLibraryDialog.getValue() == JOptionPane.OK_OPTION ) {
			LibraryInfo[] li = addLibraryDialog.getSelectedLibraryInfoList();

			for ( int i = 0; i < li.length ; i++ ) {
				mainTextMiningPanel.setDefaultLibrary( li[i].getLibraryName(), true );
			}
		}


		// and add data to requisite ListBox 
		addDataToLibraryListBox( libraryListBox );
	}
	
	/**
	 * Replacing the list data installs a new model, which clears the current selection.
	 */
	private void addDataToLibraryListBox( JList listBox ) {
		Vector entries = new Vector();
		int    i;
		List   st      = mainTextMiningPanel.getDefaultLibraries();
		
		for ( i = 0; i < st.size(); i++ ) {
			// Every default-library entry is expected to be a String; any other type throws
			// ClassCastException here.
			entries.add( (String) st.get( i ) );
		}
				
		listBox.setListData( entries );
	}
	
	private void doDelete() {
		// Several rows may be selected at once, and each is unmarked in turn.
		Object[] aa = libraryListBox.getSelectedValues();
		int      i;

		for ( i = 0; i < aa.length; i++ ) {
			mainTextMiningPanel.setDefaultLibrary((String) aa[i], false );
		}			
		
		// and add data to requisite ListBox
		addDataToLibraryListBox( libraryListBox );
		
		// The refill above has cleared the selection, so this normally disables the button.
		if ( libraryListBox.getSelectedIndex() == -1 ) {
			deleteLibraryButton.setEnabled( false );
		}
	}
	
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")
	private class ButtonActionListener implements ActionListener {
		public void actionPerformed( ActionEvent event ) {
			// Any command other than add (case ignored) is treated as delete.
			if (event.getActionCommand().equalsIgnoreCase("add"))	 { //$NON-NLS-1$
				doAdd();
			} else {
				doDelete();
			}
		}
	}
	
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")
	private class LibraryListSelectionListener implements ListSelectionListener {
		public void valueChanged( ListSelectionEvent event ) {
			// A selected index of -1 means no row is selected.
			if ( libraryListBox.getSelectedIndex() >= 0 ) {
				deleteLibraryButton.setEnabled( true );
			} else {
				deleteLibraryButton.setEnabled( false );
			}
		}
	}
	
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")
	private class LibraryListBox extends JList {
		public LibraryListBox() {
		}
		
		/**
		 * The popup trigger may come on press or release depending on the platform, and every
		 * mouse event is checked. The super call still runs afterwards, so normal selection
		 * handling stays in place.
		 */
		public void processMouseEvent( MouseEvent event ) {
			if ( event.isPopupTrigger() ) {
				if ( libraryListBox.getSelectedIndex() >= 0 ) {
					deleteMenuItem.setEnabled( true );
				} else {
					deleteMenuItem.setEnabled( false );
				}
					
				popUpMenu.show( libraryListBox, event.getX(), event.getY() );
			}
			
			super.processMouseEvent( event );
		}
	}
}
