/*
 * A Swing dialog that collects a project name and annotation and shows one of two tables below
 * them. When isTemplate is false it shows a one-row table of statistics for the current project;
 * when true it shows a sortable list of templates to choose from. The constructor builds the
 * layout through initComponents. The statistics row is filled only when setFields runs, because
 * setFields also builds that table's model. OK or Enter hides the dialog with value 0, while
 * Cancel or closing the window gives 2 and disposes it. In template mode, selecting a row stores
 * its type and owner for getTemplateType and getTemplateOwner, and a header click re-sorts the
 * list while keeping the selected row.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectInfo;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.ProjectListTableColumnHeaderRenderer;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableSaveProjectList;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.tableModels.ExcludeTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.SaveProjectListTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.SubstitutionTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.SuffixTableModel;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import org.apache.commons.logging.LogFactory;

@Copyright("")
public class ProjectPropertiesDialog extends BasicDialog {


    private javax.swing.JButton advanced;
    private javax.swing.JLabel annotationLabel;
    private javax.swing.JTextArea annotationTextArea;
    private javax.swing.JButton cancel;
    private javax.swing.JButton help;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    /**
     * One-row statistics table used outside template mode; its model and icon headers come from
     * initTable, which runs when setFields is called.
     */
    private javax.swing.JTable jTable1;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JLabel nameLabel;
    private javax.swing.JTextField nameTextField;
    private javax.swing.JButton ok;

    private ResourceBundle labels;
    /**
     * Result read through getValue: 0 after OK or Enter in the name field, 2 after Cancel or
     * closing the window. It starts at 0, so a dialog hidden before any of these reads as OK.
     */
    private int returnValue = 0;
    /**
     * Hidden in initComponents and shown again by the constructor only when the given project's
     * app owner is "STAfS", so it must be added to the layout before the constructor checks the
     * owner.
     */
    private JLabel stafsLabel = new JLabel(Translator.translate("UsedAnalysisSurveysProject"));


    private Project fProject;
    private String fMtagText;
    private String fMclefText;
    private boolean isTemplate;
    /**
     * Starts as "default" and is replaced by the first column of whichever template row gets
     * selected, or by setTemplateType.
     */
    private String templateType = "default";
    /**
     * Created only in template mode and null otherwise, which is why valueChanged checks it before
     * use.
     */
    private MyProjectList fTableProjectList;
    /**
     * Second column of the selected template row; stays empty until a template row is selected.
     */
    private String owner = "";
    
	/**
	 * Indexed by column number in ProjectDialogRenderer, so its nine entries must stay in the same
	 * order as the nine columns built in initTable.
	 */
	private String[] toolTipHeader = new String[] {
			"Project Owner", "Project Version",
			"Data project was created","Number of Libraries",
			"Number of Types","Number of Terms", "Number of Excludes",
			"Number of Synonyms","Number of Suffixes"
	};

	private MainTextMiningPanel mainTextMiningPanel;
    
    /** Creates the project properties dialog. */
    public ProjectPropertiesDialog(java.awt.Frame parent, boolean modal, Project project, String title, boolean isTemplate, MainTextMiningPanel mainTextMiningPanel) {
        super(parent, modal);
        this.isTemplate = isTemplate;
        this.mainTextMiningPanel = mainTextMiningPanel;
        // The bundle must be loaded before initComponents, which reads every label and button text
        // from it.
        labels = mainTextMiningPanel.getResourceBundle();

        initComponents();
        selectDefaultOption(ok);
        registerCancelActionComponent(cancel);
        // A null project skips the owner check, so the label stays hidden.
        if ((project != null) && (project.getAppOwner().equals("STAfS")))
        	stafsLabel.setVisible(true);

        setTitle(title);
    }
    
    public String getMtagText() {
        return fMtagText;
    }
    
    public String getMclefText() {
        return fMclefText;
    }
    
    public String getProjectName() {
        return nameTextField.getText();
    }
    
    public String getProjectAnnotation() {
        return annotationTextArea.getText();
    }
    
    public String getTemplateOwner() {
    	return owner;
    }
     
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        mainPanel = new javax.swing.JPanel();
        nameLabel = new javax.swing.JLabel();
        nameTextField = new javax.swing.JTextField();
        annotationLabel = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        annotationTextArea = new javax.swing.JTextArea();
        jLabel1 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTable1 = new javax.swing.JTable();
        jLabel2 = new javax.swing.JLabel();
        advanced = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        ok = new javax.swing.JButton();
        cancel = new javax.swing.JButton();
        help = new javax.swing.JButton();

        // Closing the window through the frame is routed to closeDialog, which has the same effect
        // as Cancel.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        mainPanel.setLayout(new java.awt.GridBagLayout());

        JPanel namePanel = new JPanel();
        namePanel.setLayout(new java.awt.GridBagLayout());
        
        nameLabel.setText(labels.getString("Name"));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 0, 0, 10);
        namePanel.add(nameLabel, gridBagConstraints1);
        
        // Pressing Enter in the name field acts exactly like the OK button.
        nameTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okActionPerformed(evt);
            }
        });
        // Limit the project name to 63 characters
        nameTextField.addKeyListener(new KeyAdapter() {
            
            // Checks the length on each typed key. At 63 or more characters the text is cut back
            // to its first 63 and the toolkit beeps, so a 70-character name becomes 63 characters
            // at the next keystroke.
            public void keyTyped(java.awt.event.KeyEvent evt) {
                if (nameTextField.getText().length() >= 63) {
                    nameTextField.setText(nameTextField.getText().substring(0, 63));
                    Toolkit.getDefaultToolkit().beep();
                }
            }
        });
        
        // The text field takes the rest of the row and stretches horizontally, while the label
        // keeps its natural width.
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints ();
        gridBagConstraints2.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL; 
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 0.1;
        gridBagConstraints2.weighty = 0.1; 

        namePanel.add(nameTextField, gridBagConstraints2);
        

        GridBagConstraints gridBagConstraintsNamePanel = new GridBagConstraints();
        gridBagConstraintsNamePanel.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraintsNamePanel.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraintsNamePanel.anchor = GridBagConstraints.WEST;
        gridBagConstraintsNamePanel.weightx = 0.1;
        gridBagConstraintsNamePanel.insets = new java.awt.Insets(5, 0, 0, 10);
        mainPanel.add(namePanel, gridBagConstraintsNamePanel);

        
        annotationLabel.setText(labels.getString("annotation"));
        GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints4.insets = new java.awt.Insets(5, 10, 0, 0);
        mainPanel.add(annotationLabel, gridBagConstraints4);

        jScrollPane1.setViewportView(annotationTextArea);

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints5.fill = GridBagConstraints.BOTH;
        gridBagConstraints5.weightx = 0.1;
        gridBagConstraints5.weighty = 0.1;
        gridBagConstraints5.insets = new java.awt.Insets(5, 10, 0, 10);
        mainPanel.add(jScrollPane1, gridBagConstraints5);

        // Both scroll bars are turned off because the statistics table holds a single row.
        jScrollPane2.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);

        JPanel projPanel = new JPanel(new BorderLayout());
        // Template mode puts the template list in place of the statistics table, so jScrollPane2
        // and jTable1 are never added in that mode.
        if (isTemplate) {
            projPanel.add(this.getTemplateScrollPanel(), BorderLayout.CENTER);
            
        } else {
            jScrollPane2.setViewportView(jTable1);
            projPanel.add(jScrollPane2, BorderLayout.CENTER);
        }
        
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints7.fill = GridBagConstraints.BOTH;
        gridBagConstraints7.anchor = GridBagConstraints.WEST;
        gridBagConstraints7.weightx = 0.1;
        gridBagConstraints7.weighty = 0.1;
        gridBagConstraints7.insets = new Insets(5, 10, 0, 10);
        mainPanel.add(projPanel, gridBagConstraints7);
        
        
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.anchor = GridBagConstraints.WEST;
        gridBagConstraints9.weightx = 0.1;
        gridBagConstraints9.weighty = 0.1;
        gridBagConstraints9.insets = new Insets(5, 10, 0, 10);
        mainPanel.add(stafsLabel, gridBagConstraints9);
        // Hidden here on every construction; the constructor may make it visible afterwards.
        stafsLabel.setVisible(false);

        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints10.anchor = GridBagConstraints.WEST;
        gridBagConstraints10.insets = new Insets(5, 10, 0, 10);
        mainPanel.add(jLabel2, gridBagConstraints10);

        
        JPanel panel = new JPanel();
        panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        // The Advanced button exists only outside template mode, so in template mode this
        // left-hand panel stays empty.
        if (!isTemplate)  {
	        advanced.setText(labels.getString("Advanced"));
	        advanced.addActionListener(new java.awt.event.ActionListener() {
	            public void actionPerformed(java.awt.event.ActionEvent evt) {
	                advancedActionPerformed(evt);
	            }
	        });        
	        panel.add(advanced);
        }

        jPanel1.setLayout(new java.awt.FlowLayout(FlowLayout.RIGHT));

        ok.setText(labels.getString("ok"));
        setPreferredWidth(ok, 50);
        ok.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okActionPerformed(evt);
            }
        });
        
        jPanel1.add(ok);

        cancel.setText(labels.getString("cancel"));
        setPreferredWidth(cancel, 50);
        cancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelActionPerformed(evt);
            }
        });

        jPanel1.add(cancel);

        help.setText(labels.getString("help"));
        setPreferredWidth(help, 50);
        help.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                helpActionPerformed(evt);
            }
        });

        jPanel1.add(help);

        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.fill = GridBagConstraints.BOTH;
        gridBagConstraints11.anchor = GridBagConstraints.WEST;
        gridBagConstraints11.weightx = 0.1;
        gridBagConstraints11.insets = new java.awt.Insets(5, 5, 5, 5);
        // Neither this panel nor the button panel below uses REMAINDER, so the two share the last
        // row, one on each side.
        mainPanel.add(panel, gridBagConstraints11);

        
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.fill = GridBagConstraints.BOTH;
        gridBagConstraints12.anchor = GridBagConstraints.EAST;
        gridBagConstraints12.weightx = 0.1;
        gridBagConstraints12.insets = new java.awt.Insets(5, 0, 5, 5);
        mainPanel.add(jPanel1, gridBagConstraints12);

        getContentPane().add(mainPanel, BorderLayout.CENTER);

        // Sizes the dialog to the preferred sizes of its components, including the percentage
        // column widths only if setFields runs before pack.
        pack();
    }
    
    private JScrollPane getTemplateScrollPanel() {
		SaveProjectListTableModel tableModel = new SaveProjectListTableModel(true);
        // A built-in default-project row stamped with the current time is always added first. The
        // list therefore has at least one row even when the repository lookup fails.
        tableModel.add(new ProjectInfo(Translator.translate("DefaultProject"),"(Vendor Install)", Translator.translate("DefaultProject"), 1, new Timestamp(System.currentTimeMillis()), "","", "", "", true, false));
        try {
	        // Stored templates are appended after the default row. A SQLException is only logged
	        // at debug level, leaving just the default row.
	        ProjectInfo[] templateProjects = mainTextMiningPanel.getDictionaryRepository().getTemplateInfoList();
	        int templateCount = templateProjects.length;
	        for (int count = 0; count < templateCount; count++) {
	        	tableModel.add(templateProjects[count]);
	        }
        } catch (SQLException e) {
        	LogFactory.getLog(getClass()).debug("", e);
        }
        
        
        fTableProjectList = new MyProjectList(false);
        fTableProjectList.setModel(tableModel);
        JScrollPane scrollPane = new JScrollPane(fTableProjectList);
        scrollPane.setBorder(BorderFactory.createTitledBorder("Templates"));
        fTableProjectList.setCellSelectionEnabled(false);
        fTableProjectList.setRowSelectionAllowed(true);
        // Selecting row 0 fires MyProjectList.valueChanged, so templateType and owner already hold
        // the first row's values before the user picks anything.
        fTableProjectList.changeSelection(0, 0, false, false);
        // Performs the initial sort on column 0 with the table's current direction. sortTable then
        // flips the direction, so the first header click sorts the other way.
        sortTable(0, fTableProjectList.getTableHeader());
		
		return scrollPane;
	}

		
    private void advancedActionPerformed(ActionEvent evt) {
    	// Opens the resource editor for the project currently held by the project manager, which
    	// is separate from the project passed to this dialog's constructor.
    	mainTextMiningPanel.getMainMenuBar().editResources(
    			mainTextMiningPanel.getProjectManager().getProject(), true);
    }
    


	private void helpActionPerformed(ActionEvent evt) {
    	HelpUtils.openExternal("proj_create.htm");

    }
    

    public void cancelActionPerformed(ActionEvent evt) {
        // Cancel disposes the dialog, while OK only hides it.
        returnValue = 2;
        setVisible(false);
        dispose();
    }
    
    private void okActionPerformed(ActionEvent evt) {
        // Hides the dialog without disposing it, so its fields and getters still return the
        // entered values.
        returnValue = 0;
        setVisible(false);
    }
    
    /** Closes the dialog */
    private void closeDialog(java.awt.event.WindowEvent evt) {
        // Closing the window is treated as cancel.
        returnValue = 2;
        setVisible(false);
        dispose();
    }
    
    private void initTable() {
        // Builds a fresh one-row, nine-column read-only model whose placeholder cells setFields
        // then overwrites. Columns 3 to 8 get icon headers in setCellSize.
        jTable1.setModel(new ProjectTableModel(new Object[][] {
            {"jdoe", null, null, null, null, null, null, null, null}
        },
        new String [] {
            "Owner", "Version", "Date", " ", " ", " "," "," "," "
        }));
        // Must run after setModel, because it reads and resizes the columns of the new model.
        setCellSize();
        jTable1.getTableHeader().setDefaultRenderer(new ProjectDialogRenderer());
    }
    
    private void setCellSize() {
        TableColumn column = null;
        DefaultTableColumnModel columnModel = (DefaultTableColumnModel)jTable1.getColumnModel();
        // Splits the current total width by fixed shares that add up to 100 percent: 20, 8 and 30
        // for the first three columns and 7 for each of the six count columns. With nine default
        // 75-pixel columns (675 total), this gives 135, 54, 202 and 47 each, with truncation
        // losing a couple of pixels.
        int size = columnModel.getTotalColumnWidth();
        
        int cellSize = (int) (size * 0.20);
        columnModel.getColumn(0).setPreferredWidth(cellSize);
        int cellSize1 = (int) (size * 0.08);
        columnModel.getColumn(1).setPreferredWidth(cellSize1);
        int cellSize2 = (int) (size * 0.30);
        columnModel.getColumn(2).setPreferredWidth(cellSize2);
        
        column = columnModel.getColumn(3);
        // The header value is an Icon instead of text, and ProjectDialogRenderer draws such
        // headers as the icon alone.
        column.setHeaderValue(TheIcons.getLibraryImageIcon());
        int cellSize3 = (int) (size * 0.07);
        column.setPreferredWidth(cellSize3);
        
        column = columnModel.getColumn(4);
        column.setHeaderValue(TheIcons.getTypeImageIcon());
        int cellSize4 = (int) (size * 0.07);
        column.setPreferredWidth(cellSize4);
        
        column = columnModel.getColumn(5);
        column.setHeaderValue(TheIcons.getTermImageIcon());
        int cellSize5 = (int) (size * 0.07);
        column.setPreferredWidth(cellSize5);
        
        column = columnModel.getColumn(6);
        column.setHeaderValue(TheIcons.getFxcludeImageIcon());
        int cellSize6 = (int) (size * 0.07);
        column.setPreferredWidth(cellSize6);
        
        column = columnModel.getColumn(7);
        column.setHeaderValue(TheIcons.getSynonymImageIcon());
        int cellSize7 = (int) (size * 0.07);
        column.setPreferredWidth(cellSize7);
        
        column = columnModel.getColumn(8);
        column.setHeaderValue(TheIcons.getSuffixImageIcon());
        int cellSize8 = (int) (size * 0.07);
        column.setPreferredWidth(cellSize8);
    }
    
    public int getValue() {
        return returnValue;
    }
    
    /**
     * Also turns on line wrapping, which setFields does as well, so the annotation wraps in both
     * modes.
     */
    public void setProjectName(String projectName) {
        annotationTextArea.setLineWrap(true);
        nameTextField.setText(projectName);
    }
    
    public void setFields(Project project) {
        // initTable has to run first so the model has a row 0 before the setValueAt calls below.
        initTable();
        annotationTextArea.setLineWrap(true);
        nameTextField.setText(project.getProjectName());
        annotationTextArea.setText(project.getProjectAnnotation());
        jTable1.setValueAt(project.getOwner(), 0, 0);
        // Version and counts are stored as strings built with "" +, so the table displays their
        // text form.
        jTable1.setValueAt("" +project.getCurrentVersion(), 0, 1);
        jTable1.setValueAt(project.getDateTime().toString(), 0, 2);
        // Libraries, types and terms come from elements 0, 2 and 4 of the tree's count array, in
        // the order of the Libraries, Types and Terms header icons.
        int[] libTypesTermsCount = mainTextMiningPanel.getDictTree().getLibTypesTermsCount();
        jTable1.setValueAt("" + libTypesTermsCount[0], 0, 3);
        jTable1.setValueAt("" + libTypesTermsCount[2], 0, 4);
        jTable1.setValueAt("" + libTypesTermsCount[4], 0, 5);
        // Exclude, synonym and suffix counts each take element 0 of their table model's count
        // array. The synonym column is filled from the substitution table.
        int[] excludeCount = ((ExcludeTableModel)mainTextMiningPanel.getExcludeTable().getModel()).getExcludeCount();
        jTable1.setValueAt("" + excludeCount[0], 0, 6);
        int[] substitutionCount = ((SubstitutionTableModel)mainTextMiningPanel.getSubstitutionTable().getModel()).getSubstitutionCount();
        jTable1.setValueAt("" + substitutionCount[0], 0, 7);
        int[] suffixCount = ((SuffixTableModel)mainTextMiningPanel.getSuffixTable().getModel()).getSuffixCount();
        jTable1.setValueAt("" + suffixCount[0], 0, 8);
    }
    
    public String getHelpInfo(Point point) {
        return HelpUtils.getHelpString("proj_create.htm");
    }
    
    public String getTemplateType() {
    	return this.templateType;
    }
    
    public void setTemplateType(String templateType) {
    	this.templateType = templateType;
    }
    
   /**
    * Remembers the name in column 0 of the selected row, sorts the model on sortCol in the table's
    * current direction, flips the stored direction, and then reselects by name. The rows move
    * during the sort, so selecting by row index would land on the wrong template.
    */
   private void sortTable(int sortCol, JTableHeader header) {
    	String projectToFix = null;
        int row = fTableProjectList.getSelectedRow();
        if (row != -1) {
            projectToFix = (String) fTableProjectList.getValueAt(row, 0);
        }

        SaveProjectListTableModel tableModel = (SaveProjectListTableModel) fTableProjectList.getModel();
        int sortDirection = fTableProjectList.getSortDirection();
        
        tableModel.sortTable(sortCol, sortDirection);

        // Toggle the direction for the next sort
        if (sortDirection == 1) {
            fTableProjectList.setSortDirection(2);
        } else {
            fTableProjectList.setSortDirection(1);
        }
        

        // Reselect the previously selected project, if there was one
        if (projectToFix != null) {
            // The loop does not stop at a match, so if two names are equal ignoring case, the last
            // one ends up selected.
            for (int i = 0; i < fTableProjectList.getRowCount(); i++) {
                String projectName = (String) fTableProjectList.getValueAt(i, 0);
                if (projectToFix.equalsIgnoreCase(projectName)) {
                    fTableProjectList.changeSelection(i, 0, false, false);
                    
                }
            }
        }
    }
    
    
	@Copyright("")
	class MyMouseListener implements java.awt.event.MouseListener {
	       
	    public void mouseClicked(MouseEvent e) {
	        // The column comes from the click position; outside any column columnAtPoint gives -1,
	        // which is passed on unchanged.
	        JTableHeader header = (JTableHeader) e.getComponent();
	        int vcol = header.columnAtPoint(e.getPoint());
	        fTableProjectList.setSortColumn(vcol);
	        sortTable(vcol, header);
	        header.repaint();
	        fTableProjectList.repaint();
	    }
	    
	    public void mouseEntered(MouseEvent e) {
	    }
	    
	    public void mouseExited(MouseEvent e) {
	    }
	    
	    public void mouseReleased(MouseEvent e) {
	    }
	    
	    public void mousePressed(MouseEvent e) {
	
	    }
	}
	

	@Copyright("")
    private class MyProjectList extends JTableSaveProjectList {

    	public MyProjectList(boolean isTemplate) {
    		// Removes any MyMouseListener already on the header before adding a new one, so a
    		// click sorts once. Column reordering is turned off so the clicked view column matches
    		// the model column that gets sorted.
    		super(isTemplate, ProjectPropertiesDialog.this.mainTextMiningPanel);
            JTableHeader header = this.getTableHeader();
            MouseListener[] listeners = header.getMouseListeners();
    		for (int i = 0; i < listeners.length; i++) {
    			if (listeners[i] instanceof MyMouseListener) {
    				header.removeMouseListener(listeners[i]);
    			}
    		}
            header.setDefaultRenderer(new ProjectListTableColumnHeaderRenderer());
            header.addMouseListener(new MyMouseListener());
            header.setReorderingAllowed(false);
		}
		
        /**
         * Remembers the selected template and its owner.
         */
        public void valueChanged(ListSelectionEvent e) {
            // Guards against selection events that arrive before the outer field is assigned, for
            // example while this table is being constructed.
            if (fTableProjectList != null) {
                int row = fTableProjectList.getSelectedRow();
                if (row >= 0) {
                	String type = (String)fTableProjectList.getValueAt(row, 0);
                	// Reads the owner from column 1 of the selected row, which getTemplateOwner
                	// then returns.
                	owner = (String)fTableProjectList.getValueAt(row, 1);
                	setTemplateType(type);
                }
            }
            // The base handler still runs after the type and owner are stored.
            super.valueChanged(e);
        }
    }


	@Copyright("")
    private class TemplateActionListener implements ActionListener {
        
        public void actionPerformed(ActionEvent ev) {
            // The template type is taken from the action command string of the event source.
            setTemplateType(ev.getActionCommand());
        }
    }

	
	@Copyright("")
    class ProjectTableModel extends DefaultTableModel {

        public ProjectTableModel(Object[][] data, String[] columnNames) {
            super(data, columnNames);
        }
        
        /**
         * Every cell is read-only for the user; setFields still fills cells through setValueAt.
         */
        public boolean isCellEditable(int row, int col) {
            return false;
        }
    }

	@Copyright("")
    class ProjectDialogRenderer extends DefaultTableCellRenderer {

		public ProjectDialogRenderer() {
            super();
            // Headers are drawn with a raised bevel border and centered content.
            setBorder(new BevelBorder(BevelBorder.RAISED));
            setHorizontalAlignment(CENTER);
        }
        
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            // One renderer instance is reused for every header cell, so each call clears whichever
            // of icon or text it does not set. A null value shows as empty text.
            if (value instanceof Icon) {
                setText(null);
                setIcon((Icon)value);
            } else {
                setIcon(null);
                if (value == null) {
                    setText(null);
                } else {
                    setText(value.toString());
                }
            }

            // The tooltip is looked up by column index, so a column index of nine or more would
            // fall outside the nine-entry array.
            setToolTipText(toolTipHeader[column]);
            
            return this;
        }
    }
    
}
