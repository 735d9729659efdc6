/*
 * Presents a dialog with two tabs at the bottom, one listing projects and one listing libraries.
 * Each table is backed by a model supplied by the caller and has its own Delete and Rename
 * buttons. The buttons only forward to methods on JTableProjectList or LibraryListTable, which do
 * the work. A change listener keeps the Help button's topic in step with the selected tab. Close
 * and Cancel record a code in fReturnValue and dispose the window, while the window's close box
 * hides and disposes it.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableProjectList;
import com.qualara.tmwb.dictionary.editor.gui.components.LibraryListTable;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.tableModels.LibraryListTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.ProjectListTableModel;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ManageDatabaseDialog extends JDialog {

	/**
	 * Handed to both table components and used to find the owner frame for the message in
	 * helpButtonActionPerformed.
	 */
	private MainTextMiningPanel mainTextMiningPanel;
	private JButton cancelButton;
	private JButton closeButton;
	private JButton fBtnDeleteLibrary;
	private JButton fBtnDeleteProject;
	private JButton fBtnRenameLibrary;
	private JButton fBtnRenameProject;

	private JButton helpButton;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JPanel jPanel4;
	private JPanel jPanel5;
	private JPanel jPanel6;
	private JScrollPane jScrollPane1;
	private JScrollPane jScrollPane2;
	private JTabbedPane tabbedPane;
	private JTable jTable1;
	private JTable jTable2;

	/**
	 * Each tab pairs a table component with the model the caller passed in.
	 */
	private LibraryListTable fTableLibraryList;
	private LibraryListTableModel fLibraryListModel;

	private JTableProjectList fTableProjectList;
	private ProjectListTableModel fProjectListTableModel;

	/** help id used while the libraries tab is selected */
	private static final String LIB_HELPID = "wb_library_add";
	/** help id used while the projects tab is selected */
	private static final String PROJECT_HELPID = "wb_proj_delete";

	/**
	 * Set to 0 by Close and to 2 by Cancel; closing through the window frame leaves it unchanged.
	 */
	private int fReturnValue = 0;

	/**
	 * The project model must be non-null because initComponents reads its row count right away.
	 * The later setSize replaces the size pack computed with a fixed 500x300.
	 */
	public ManageDatabaseDialog(Frame parentFrame, boolean modal, ProjectListTableModel projectListModel, 
								LibraryListTableModel libraryListModel, 	MainTextMiningPanel mainTextMiningPanel) {
		super(parentFrame, modal);
		this.mainTextMiningPanel = mainTextMiningPanel;
		setTitle(Translator.translate("manageDatabase"));
		fLibraryListModel = libraryListModel;
		fProjectListTableModel = projectListModel;
		initComponents();
		setSize(500, 300);
	}



    /**
     * Builds the whole window: the project tab, the library tab, the bottom button bar and their
     * listeners. Every widget is created first, so later steps can refer to any of them.
     */
    private void initComponents() {
        jPanel1 = new JPanel();
        tabbedPane = new JTabbedPane();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        jTable1 = new JTable();
        jPanel5 = new JPanel();
        fBtnDeleteProject = new JButton();
        fBtnRenameProject = new JButton();
        jPanel4 = new JPanel();
        jLabel2 = new JLabel();
        jScrollPane2 = new JScrollPane();
        jTable2 = new JTable();
        jPanel6 = new JPanel();
        fBtnDeleteLibrary = new JButton();
        fBtnRenameLibrary = new JButton();
        jPanel3 = new JPanel();
        closeButton = new JButton();
        cancelButton = new JButton();
        helpButton = new JButton();


        // Routes the frame's close box to closeDialog rather than to either button handler.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        jPanel1.setLayout(new BorderLayout());
        // Tabs sit at the bottom. The projects tab is added first and so has index 0, which the
        // tab listener below relies on.
        tabbedPane.setTabPlacement(JTabbedPane.BOTTOM);
        jPanel2.setLayout(new GridBagLayout());

        jLabel1.setText(Translator.translate("manageDatabaseProjectsShortHelp"));
        // REMAINDER makes the label end its row, so the table starts on a new row; HORIZONTAL
        // stretches the label across it.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(5, 5, 0, 5);
        gridBagConstraints1.anchor = GridBagConstraints.NORTH;
        jPanel2.add(jLabel1, gridBagConstraints1);

        fTableProjectList = new JTableProjectList(true, mainTextMiningPanel);
        // Row 0 is selected only when the model has rows, so Delete and Rename have a target
        // without a click. An empty list is left with no selection, since an interval of 0 to 0
        // does not exist then.
        fTableProjectList.setModel(fProjectListTableModel);
        // move cursor to the first line
        if(fProjectListTableModel.getRowCount() > 0)
			fTableProjectList.setRowSelectionInterval(0, 0);
        jScrollPane1.setViewportView(fTableProjectList);
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.insets = new Insets(5, 5, 0, 5);
        // Non-zero weights let the scroll pane take any extra space when the dialog is resized;
        // the label and button row have none.
        gridBagConstraints2.weightx = 0.100000;
        gridBagConstraints2.weighty = 0.100000;
        jPanel2.add(jScrollPane1, gridBagConstraints2);
        jPanel5.setLayout(new FlowLayout(FlowLayout.RIGHT));
        fBtnDeleteProject.setText(Translator.translate("delete"));
        fBtnDeleteProject.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteProjectActionPerformed(evt);
            }
        });
        // The icon is set only if the resource was found, so a missing image leaves a text-only
        // button.
        URL resource = TheIcons.getResource("images/delete.gif");
        if(resource != null) {
            fBtnDeleteProject.setIcon(new ImageIcon(resource));
        }
        jPanel5.add(fBtnDeleteProject);
        fBtnRenameProject.setText(Translator.translate("rename"));
        fBtnRenameProject.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fBtnRenameProjectActionPerformed(evt);
            }
        });
        jPanel5.add(fBtnRenameProject);


        // Left-anchors the project button row under the table.
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.insets = new Insets(5, 5, 0, 0);
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        jPanel2.add(jPanel5, gridBagConstraints4);

        tabbedPane.addTab("Projects " , jPanel2);

        jPanel4.setLayout(new GridBagLayout());

        jLabel2.setText(Translator.translate("manageDatabaseLibrariesShortHelp"));
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.insets = new Insets(5, 5, 0, 5);
        gridBagConstraints6.anchor = GridBagConstraints.NORTH;
        jPanel4.add(jLabel2, gridBagConstraints6);

        // Unlike the project table, the library table is given this dialog as well as the main
        // panel.
        fTableLibraryList = new LibraryListTable(this, mainTextMiningPanel);
        // Here the row-count check reads the table, which reports the rows of the model set just
        // before.
        fTableLibraryList.setModel(fLibraryListModel);
        // move cursor to the first line
        if(fTableLibraryList.getRowCount() > 0)
			fTableLibraryList.setRowSelectionInterval(0, 0);
        jScrollPane2.setViewportView(fTableLibraryList);
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints7.fill = GridBagConstraints.BOTH;
        gridBagConstraints7.insets = new Insets(5, 5, 0, 5);
        gridBagConstraints7.weightx = 0.100000;
        gridBagConstraints7.weighty = 0.100000;
        jPanel4.add(jScrollPane2, gridBagConstraints7);
        // This row uses the default centred FlowLayout, while the project row is right-aligned.
        jPanel6.setLayout(new FlowLayout());

        fBtnDeleteLibrary.setText(Translator.translate("delete"));
        resource = TheIcons.getResource("images/delete.gif");
        if(resource != null) {
            fBtnDeleteLibrary.setIcon(new ImageIcon(resource));
        }
        fBtnDeleteLibrary.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteLibraryActionPerformed(evt);
            }
        });
        jPanel6.add(fBtnDeleteLibrary);

        fBtnRenameLibrary.setText(Translator.translate("rename"));
        fBtnRenameLibrary.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                renameLibraryActionPerformed(evt);
            }
        });
        jPanel6.add(fBtnRenameLibrary);
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.insets = new Insets(5, 5, 0, 0);
        gridBagConstraints9.anchor = GridBagConstraints.WEST;
        jPanel4.add(jPanel6, gridBagConstraints9);
        tabbedPane.addTab("Libraries", jPanel4);
        jPanel1.add(tabbedPane, BorderLayout.CENTER);
        getContentPane().add(jPanel1, BorderLayout.CENTER);

        jPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT));

        closeButton.setText(Translator.translate("close"));
        // Close calls okButtonActionPerformed, which stores return code 0.
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        jPanel3.add(closeButton);
        cancelButton.setText(Translator.translate("cancel"));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        jPanel3.add(cancelButton);
        helpButton.setText(Translator.translate("help"));

        // use a default help id first
        HelpUtils.addHelpActionForButton(helpButton, HelpUtils.getHelpIdForClass(this.getClass()));
        jPanel3.add(helpButton);
        
        getContentPane().add(jPanel3, BorderLayout.SOUTH);

        HelpUtils.addHelpActionForButton(helpButton, PROJECT_HELPID);

     // set help type accordingly
     	tabbedPane.addChangeListener(new ChangeListener() {
       		// Each tab switch registers the id for the new tab: index 0 maps to projects and any
       		// other index to libraries.
       		public void stateChanged(ChangeEvent e) {
               	int index = ((JTabbedPane) e.getSource()).getSelectedIndex();
           		if (0 == index) {
               		HelpUtils.addHelpActionForButton(helpButton, PROJECT_HELPID);
           		} else {
               		HelpUtils.addHelpActionForButton(helpButton, LIB_HELPID);
           		}
       		}
       	});

        pack();
     }



	/**
	 * Enables or disables only the library Rename button; the project Rename button is never
	 * changed here.
	 */
	public void enableRenameButton(boolean enabled) {
		fBtnRenameLibrary.setEnabled(enabled);
	}



	/**
	 * Project renaming is handed to editProjectName on the project table.
	 */
	private void fBtnRenameProjectActionPerformed(ActionEvent evt) {
		fTableProjectList.editProjectName();
	}


/**
 * Closes the dialog
 */
	private void closeDialog(WindowEvent evt) {
		// Hides and then disposes the window, releasing its native resources.
		setVisible(false);
		dispose();
	}


	/**
	 * Library and project delete and rename work happens inside the table components; these
	 * handlers only forward the click.
	 */
	private void deleteLibraryActionPerformed(ActionEvent e) {
		fTableLibraryList.deleteLibrary();
	}

	private void renameLibraryActionPerformed(ActionEvent e) {
		fTableLibraryList.editLibraryName();
	}

	private void deleteProjectActionPerformed(ActionEvent e) {
		fTableProjectList.deleteProject();
	}

    private void renameProjectActionPerformed(ActionEvent e) {
        fTableProjectList.editProjectName();
    }


	/** Closes the dialog */
    protected void cancelButtonActionPerformed(ActionEvent evt) {
    	// 2 marks cancellation, as opposed to 0 for Close.
    	fReturnValue = 2;
	    dispose();
	}



	/** Closes the dialog */
    protected void okButtonActionPerformed(ActionEvent evt) {
		fReturnValue = 0;
		dispose();
	}


    /**
     * Shows a fixed warning with a single OK option, owned by the frame that Utils finds from the
     * main panel.
     */
    protected void helpButtonActionPerformed(ActionEvent evt) {
    	Object messageList[] = new Object[] {
    		"OK"
    	};

		JOptionPane.showOptionDialog(
				Utils.getFrame(mainTextMiningPanel),
				"Help is not implemented yet",
				"Warning",
				JOptionPane.DEFAULT_OPTION,
				JOptionPane.WARNING_MESSAGE,
				null,
				messageList,
				messageList[0]);

	}

}
