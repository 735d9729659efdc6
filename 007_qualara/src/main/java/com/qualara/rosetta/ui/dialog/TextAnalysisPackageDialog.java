package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.core.InvalidPropertyException;
import com.qualara.psapi.transform.Processor;
import com.qualara.rosetta.component.persist.ProjectManager;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UIProject;
import com.qualara.rosetta.ui.UISession;
import com.qualara.rosetta.ui.help.HelpInfo;
import com.qualara.rosetta.ui.help.HelpManager;
import com.qualara.rosetta.ui.help.HelpURLManager;
import com.qualara.rosetta.ui.managers.UIProjectAdministrator;
import com.qualara.rosetta.ui.util.FileFilterFactory;
import com.qualara.rosetta.ui.util.UIFileUtil;
import com.qualara.textanalytics.taps.TAPInfo;
import com.qualara.textanalytics.taps.TAPUtil;
import com.qualara.textanalytics.templates.TemplateUtil;
import com.qualara.util.io.FileUtil;
import com.qualara.util.ui.URLHistoryHelper;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import org.apache.logging.log4j.LogManager;
import org.xml.sax.SAXException;

/**
 * Lets the user save or load a Text Analysis Package. In 'Update' mode, the user
 * can choose whether the resources should be replaced.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2012\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class TextAnalysisPackageDialog extends JDialog implements ItemListener {
	private int[] colorTableCells = new int[10];
	static private double FILL = TableLayout.FILL;
	static private double PREFERRED = TableLayout.PREFERRED;
	private int applicationID;
	private JFileChooser fileChooser = null;
	private boolean ok = true;
	/**
	 * Holds one of the package_dialog_* values.
	 */
	private int mode = 0;
	private ArrayList allDescriptions = new ArrayList();
	private ArrayList allModels = new ArrayList();
	private String builderJSON;
	private String newModel;
	private String metaDataXML = null;
	private String modelXML = null;
	private String templateName;
	private Processor processor = null;

	// mode = 0 load mode; mode = 1 create mode; mode = 2 update mode; mode = 3 import mode
	private JButton exportButton = null;
	private JButton saveAsNew = new JButton(UILocale.getLabel("TextAnalysisPackage.SaveAsNew")); // only shown in update mode
	private DescriptionField globalDesc;
	private DescriptionField languageDesc;
	private String question;
	private JTable setsTable;
	// move buttons
	private JButton allUp;
	private JButton up;
	private JButton down;
	private JButton allDown;
	private String fileName;
	private File currentTapDir;
	private File saveAsNewFile = null;
	private JCheckBox replaceResources;
	private JCheckBox includeCategorySet = null;
	private JCheckBox updateResources = null; // only created in import mode
	private JTextField fileNameTextField;
	private String exportLanguage = "en";
	private String TAP_DIR_NODE_PROPERTY = "tap_dir";
	private JPanel rightOptionPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));


	public final static int package_dialog_load = 0;
	public final static int package_dialog_create = 1;
	public final static int package_dialog_update = 2;
	public final static int package_dialog_import = 3;

	private static final String LANGUAGE_START_TAG = "<exportLanguage>";
	private static final String LANGUAGE_END_TAG = "</exportLanguage>";
	private static final String PRODUCT_VERSION_START = "productVersion" + "=\"";
	private static final String PRODUCT_VERSION_END = "\"";

	public final static ImageIcon warningImage = UILocale.getImage("TextAnalysisPackage.Warning");


	/**
	 * Constructs a dialog to support user choice of a text analysis package file
	 * to load, import, create or update.
	 * 
	 * @param frame    the parent of the dialog being constructed
	 * @param newModel the category set to include
	 * @param mode     one of the package_dialog_* modes
	 */
	public TextAnalysisPackageDialog(Dialog frame, String title, boolean modal,
		int applicationID, int mode, String newModel, String question, Processor processor) {
		super(frame, title, modal);
		this.mode = mode;
		this.newModel = newModel;
		this.applicationID = applicationID;
		this.question = question;

		// the processor holds persisted settings, e.g. the saved tap file location
		this.processor = processor;

		initComponents();
		pack();

		// Runs after pack so that every button in the row gets the width of the widest.
		int w = StandardDialog.findLargestButtonWidth(rightOptionPanel, saveAsNew);
		StandardDialog.setLargestButtonWidth(rightOptionPanel, w, saveAsNew);
		this.invalidate();
		this.validate();
		this.repaint();

		// A positive applicationID centres the dialog on that application's frame, otherwise on
		// the given parent.
		if (applicationID > 0)
			setLocationRelativeTo(UIApp.getDialogFrame(applicationID));
		else
			setLocationRelativeTo(frame);
	}

	public TextAnalysisPackageDialog(Frame frame, String title, boolean modal,
		int applicationID, int mode, String newModel, String question, Processor processor) {
		super(frame, title, modal);
		this.mode = mode;
		this.newModel = newModel;
		this.applicationID = applicationID;
		this.question = question;

		// the processor holds persisted settings, e.g. the saved tap file location
		this.processor = processor;

		initComponents();
		pack();

		int w = StandardDialog.findLargestButtonWidth(rightOptionPanel, saveAsNew);
		StandardDialog.setLargestButtonWidth(rightOptionPanel, w, saveAsNew);
		this.invalidate();
		this.validate();
		this.repaint();

		if (applicationID > 0)
			setLocationRelativeTo(UIApp.getDialogFrame(applicationID));
		else
			setLocationRelativeTo(frame);
	}

	/**
	 * Initializes UI data elements in the dialog.
	 */
	private void initComponents() {
		//                     0         1          2         3          4         5         6     7         8     9         10 
		double[][] size = { {10.0,     FILL,      10.0},   // col
				{5.0,     FILL,      0.0,      PREFERRED, 0.0,   PREFERRED, 10.0, PREFERRED, 10.0, PREFERRED, 0.0}}; // row

		// Main panel holds the file chooser, the labels, the table and the buttons
		JPanel mainPanel = new JPanel(new TableLayout(size));
		getContentPane().setLayout(new BorderLayout());


		//Top table shows language and label
		double[][] size2 = { {0.0,     PREFERRED,      10.0, FILL, 30.0, PREFERRED, 10.0, 80.0, 10.0}, // col
				{0.0,  PREFERRED}}; // row

		JPanel outerPanel = new JPanel(new TableLayout(new double[][] { {FILL},
				{     PREFERRED, PREFERRED }}));
		JPanel panelPackageandLanguageLabel = new JPanel(new TableLayout(size2));

		outerPanel.add(panelPackageandLanguageLabel, "0,0");


		//UI label is something like 'Package Label'
		JLabel label1 = new JLabel(UILocale.getLabel("TextAnalysisPackage.PackageLabel") + UILocale.getLabel("LABEL_CONTROL_SEPARATOR"));
		globalDesc = new DescriptionField();
		if (mode == package_dialog_load) {
			globalDesc.setEditable(false);
			globalDesc.setBackground(panelPackageandLanguageLabel.getBackground());
		}
		panelPackageandLanguageLabel.add(label1, "1,1");
		panelPackageandLanguageLabel.add(globalDesc, "3,1");

		JLabel label1ang = new JLabel(UILocale.getLabel("TextAnalysisPackage.PackageLanguage") + UILocale.getLabel("LABEL_CONTROL_SEPARATOR"));
		languageDesc = new DescriptionField();
		languageDesc.setEditable(false);
		languageDesc.setBackground(panelPackageandLanguageLabel.getBackground());
		panelPackageandLanguageLabel.add(label1ang, "5,1");
		panelPackageandLanguageLabel.add(languageDesc, "7,1");

		String projectLanguage = null;
		// Only update and create read the open project's language. Load and import take it from
		// the package.
		if ((mode == package_dialog_update) || (mode == package_dialog_create)) {
			projectLanguage = UIApp.getUISession(applicationID).getProjectAdministrator().getProject().
					getExtractionManager().getExtractionSettings().getLanguage();

			projectLanguage = UILocale.getLabel("buildnode.Language." + projectLanguage);
		}

		if (mode == package_dialog_update) {

			saveAsNew.addActionListener(new SaveAsNewActionListener());
			rightOptionPanel.add(saveAsNew);
			// Enabled only once checkToEnableSaveButton finds a valid selection.
			saveAsNew.setEnabled(false);
			exportButton = new JButton(UILocale.getLabel("TextAnalysisPackage.Update"));
			replaceResources = new JCheckBox(UILocale.getLabel("TextAnalysisPackage.ReplaceTemplate"), true);

			// Adding the replace resources checkbox in the second panel
			JPanel panelForResources = new JPanel(new TableLayout(new double[][] { { FILL }, { 10.0, PREFERRED } }));
			outerPanel.add(panelForResources, "0,1");

			panelForResources.add(replaceResources, "0,1");

			languageDesc.setText(projectLanguage);

		} else if (mode == package_dialog_create) {

			exportButton = new JButton(UILocale.getLabel("ClientFileChooser.save"));
			languageDesc.setText(projectLanguage);

		} else {
			exportButton = new JButton(UILocale.getLabel("ClientFileChooser.load"));
		}

		KeyStroke OK_KEYSTROKE = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);

		Action closeAction = new AbstractAction() {
			public void actionPerformed(ActionEvent evt) {
				// Enter is ignored until the main button has been enabled by
				// checkToEnableSaveButton.
				if (exportButton.isEnabled()) {
					doClose();
				}
			}
		};
		exportButton.addActionListener(closeAction);
		// Clears any existing Enter binding first, so only closeAction answers Enter anywhere in
		// the window.
		exportButton.unregisterKeyboardAction(OK_KEYSTROKE);
		exportButton.registerKeyboardAction(closeAction, OK_KEYSTROKE, JComponent.WHEN_IN_FOCUSED_WINDOW);
		// Starts disabled until a file and a label are present.
		exportButton.setEnabled(false);
		rightOptionPanel.add(exportButton);

		KeyStroke CANCEL_KEYSTROKE = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		JButton cancelButton = new JButton(UILocale.getLabel("OptionDialog.Cancel"));
		Action cancelAction = new AbstractAction() {

			public void actionPerformed(ActionEvent evt) {
				doCancel();

			}
		};
		cancelButton.addActionListener(cancelAction);
		cancelButton.unregisterKeyboardAction(CANCEL_KEYSTROKE);
		cancelButton.registerKeyboardAction(cancelAction, CANCEL_KEYSTROKE, JComponent.WHEN_IN_FOCUSED_WINDOW);
		rightOptionPanel.add(cancelButton);

		JButton helpButton = new JButton(UILocale.getLabel("OptionDialog.Help"));
		helpButton.addActionListener(new AbstractAction() {
			public void actionPerformed(ActionEvent evt) {
				doHelp();
			}
		});
		rightOptionPanel.add(helpButton);
		URLHistoryHelper history = null;
		UISession session = UIApp.getUISession(applicationID);
		if (session != null) {
			history = session.getFileChooserUrlHistoryHelper();
			fileChooser = new DefaultSessionObjectFileChooser(history);
			DefaultSessionObjectFileChooser sessionFileChooser = (DefaultSessionObjectFileChooser) fileChooser;
			sessionFileChooser.setTAPFileType();
			if (mode == package_dialog_load)
				sessionFileChooser.addChoosableFileFilter(FileFilterFactory.createTASFilter());
			sessionFileChooser.setAllowAcceptAll(false);
		}
		else {
			URLHistoryHelper urlhelper = new URLHistoryHelper();
			fileChooser = new DefaultSessionObjectFileChooser(urlhelper);
			DefaultSessionObjectFileChooser sessionFileChooser = (DefaultSessionObjectFileChooser) fileChooser;
			sessionFileChooser.setTAPFileType();
			if (mode == package_dialog_load)
				sessionFileChooser.addChoosableFileFilter(FileFilterFactory.createTASFilter());
			sessionFileChooser.setAllowAcceptAll(false);

		}

		//bind cancel and ok keybindings to fileChooser
		String cancelString = "cancel";
		// Bindings under WHEN_ANCESTOR_OF_FOCUSED_COMPONENT let Enter and Esc work while focus is
		// in the chooser's fields.
		fileChooser.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(CANCEL_KEYSTROKE, cancelString);
		fileChooser.getActionMap().put(cancelString, cancelAction);

		String okString = "ok";
		fileChooser.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(OK_KEYSTROKE, okString);
		fileChooser.getActionMap().put(okString, closeAction);

		outerPanel.setBorder(fileChooser.getBorder());

		JPanel tablePanel = createTablePanel();
		if (mode == package_dialog_create) {
			fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
		}

		//bind ok keybinding to the table
		setsTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(OK_KEYSTROKE, okString);
		setsTable.getActionMap().put(okString, closeAction);

		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		File currentDirectory = null; 
		// Directory order: the history's current directory, then the processor's saved tap
		// directory, then the session's last tap directory, and finally the default.
		if(history != null && history.getVisitedURLs().size() > 0) {
			currentDirectory = new File(history.getCurrentDir());
		}
		else {
			String curDirString = "";
			// Try to get the tap file location from the processor
			try {
				// A failed lookup is only logged, and curDirString stays "".
				curDirString = (String) processor.getPropertyValue(TAP_DIR_NODE_PROPERTY);

			} catch (InvalidPropertyException e) {
				LogManager.getLogger(getClass().getName()).debug("", e);
			}
			// If this is empty, use the session's last tap directory or the default one
			if (!curDirString.equals(""))
				currentDirectory = new File(curDirString);
			else {
				if (session != null) {
					currentDirectory = new File(((UIProjectAdministrator) session.getProjectAdministrator()).getLastTapDirectory());
				} else {
					currentDirectory = new File(UIProjectAdministrator.getDefaultTapDirectory());
				}
			}
		}
		fileChooser.setCurrentDirectory(currentDirectory);
		// The chooser's own buttons are hidden. So Enter and Esc are bound inside it, and the
		// dialog's buttons act for it.
		fileChooser.setControlButtonsAreShown(false);

		// add custom listeners
		fileChooser.addPropertyChangeListener(new FileChooserPropertyChangeListener());
		// Takes the first JTextField found depth-first in the chooser as the file name field.
		// getSelectedFile reads it.
		fileNameTextField = (JTextField) findComponent(fileChooser, JTextField.class);
		fileNameTextField.addCaretListener(new MyCaretListener());

		mainPanel.add(fileChooser, "1,1");
		mainPanel.add(outerPanel, "1,3");
		mainPanel.add(tablePanel, "1,7");
		mainPanel.add(rightOptionPanel, "1,9");

		getContentPane().add(mainPanel, BorderLayout.CENTER);
		setPreferredSize(new java.awt.Dimension(550, 600));

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				doCancel();
			}
		});
	}

	/**
	 * Creates the panel with the category sets table.
	 */
	private JPanel createTablePanel() {
		//TAP taxonomy control panel
		double[][] size = { {5.0,     FILL,      5.0},   // col
				{5.0,     PREFERRED, 5.0,      PREFERRED, 5.0,         FILL, 5.0, PREFERRED, 5.0}}; // row
		double[][] size2 = { {5.0, PREFERRED, 5.0}, // col
				{0.0, PREFERRED, 5.0,  PREFERRED, 5.0, PREFERRED, 5.0, PREFERRED, 0.0}}; // row
		double[][] size3 = { {5.0,     FILL,      5.0,      PREFERRED, 0.0},   // col
				{5.0,     PREFERRED, 5.0}}; // row       		

		JPanel mainPanel = new JPanel(new TableLayout(size));
		TitledBorder titledBorder = BorderFactory
				.createTitledBorder(UILocale.getLabel("TextAnalysisPackage.CategorySets"));
		mainPanel.setBorder(titledBorder);

		JPanel tablePanel = new JPanel(new TableLayout(size3));

		JLabel chooseLabel;
		MyModel tm;
		if (mode == package_dialog_load || mode == package_dialog_import) {

			if (mode != package_dialog_load) {
				// Only import mode offers this choice. Otherwise updateResources() reports true.
				updateResources = new JCheckBox(UILocale.getLabel("TextAnalysisPackage.updateResources"), true); // true: selected by default
				updateResources.addItemListener(this);
			}

			tm = new MyModel(new String[] { UILocale.getLabel("TextAnalysisPackage.Use"), UILocale.getLabel("TextAnalysisPackage.CurrentCategorySet") });
			tm.setCategorySetNamesEditable(false);
			chooseLabel = new JLabel(UILocale.getLabel("TextAnalysisPackage.LoadInfo"));
		} else if (mode == package_dialog_update) {

			//Text Analysis Category Set 
			question = "Cat_" + question;
			tm = new MyModel(new String[] { UILocale.getLabel("TextAnalysisPackage.Include"), UILocale.getLabel("TextAnalysisPackage.NewCategorySet"), UILocale.getLabel("TextAnalysisPackage.CurrentCategorySet") });

			chooseLabel = new JLabel(UILocale.getLabel("TextAnalysisPackage.UpdateInfo"));
		} else {
			//Text Analysis Category Set 
			question = "Cat_" + question;
			// In create mode, the only row is the new set, already ticked, and it sits at index 0
			// of both lists.
			Object[] data = { true, question };
			allDescriptions.add(question);
			allModels.add(newModel);
			tm = new MyModel(new String[] { UILocale.getLabel("TextAnalysisPackage.Include"), UILocale.getLabel("TextAnalysisPackage.NewCategorySet") });
			tm.addRow(data);
			chooseLabel = new JLabel(UILocale.getLabel("TextAnalysisPackage.MakeInfo"));
		}



		setsTable = new JTable(tm);
		setsTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		setsTable.getSelectionModel().addListSelectionListener(new SelectionListener());

		if (mode == package_dialog_load || mode == package_dialog_import) {
			// radio button renderer and editor
			RadioButtonRenderer renderer = new RadioButtonRenderer();
			renderer.setHorizontalAlignment(SwingConstants.CENTER);
			renderer.setVerticalAlignment(SwingConstants.CENTER);
			setsTable.setCellSelectionEnabled(false);
			// The Use column shows and edits JRadioButton cells, so only one set can be chosen.
			setsTable.getColumn(UILocale.getLabel("TextAnalysisPackage.Use")).setCellRenderer(renderer); // set column 0 for radio button cells
			setsTable.getColumn(UILocale.getLabel("TextAnalysisPackage.Use")).setCellEditor(new RadioButtonEditor(new JCheckBox()));
		} else if (mode == package_dialog_update) {
			MyTableCellRenderer colorRenderer = new MyTableCellRenderer();
			setsTable.setDefaultRenderer(String.class, colorRenderer);
		}

		JScrollPane scrollPane = new JScrollPane(setsTable);
		scrollPane.setPreferredSize(new Dimension(200, 100));
		tablePanel.add(scrollPane, "1,1");

		// limit the width of the first column
		TableColumnModel tcm = setsTable.getColumnModel();
		tcm.getColumn(0).setMaxWidth(120);

		if (mode == package_dialog_load || mode == package_dialog_import) {
			//do nothing
		} else {
			//move buttons panel
			JPanel buttonPanel = new JPanel(new TableLayout(size2));
			MoveButtonsActionListener moveButtonsActionListener = new MoveButtonsActionListener();
			allUp = new JButton(UILocale.getImage("TableModelController.MoveToTop"));
			allUp.setEnabled(false);
			buttonPanel.add(allUp, "1,1");
			allUp.setActionCommand("allUp");
			allUp.addActionListener(moveButtonsActionListener);

			up = new JButton(UILocale.getImage("TableModelController.MoveUp"));
			up.setEnabled(false);
			buttonPanel.add(up, "1,3");
			up.setActionCommand("up");
			up.addActionListener(moveButtonsActionListener);

			down = new JButton(UILocale.getImage("TableModelController.MoveDown"));
			down.setEnabled(false);
			buttonPanel.add(down, "1,5");
			down.setActionCommand("down");
			down.addActionListener(moveButtonsActionListener);

			allDown = new JButton(UILocale.getImage("TableModelController.MoveToBottom"));
			allDown.setEnabled(false);
			buttonPanel.add(allDown, "1,7");
			allDown.setActionCommand("allDown");
			allDown.addActionListener(moveButtonsActionListener);

			tablePanel.add(buttonPanel, "3,1");
		}

		// includeCategorySet is never created here, so the label normally takes the first row.
		if (includeCategorySet != null) {
			mainPanel.add(includeCategorySet, "1,1");
			mainPanel.add(chooseLabel, "1,3");
		} else
			mainPanel.add(chooseLabel, "1,1");

		mainPanel.add(tablePanel, "1,5");
		if ( updateResources != null)
			mainPanel.add(updateResources, "1,7");

		return mainPanel;
	}



	/**
	 * @return true, if the resources in the import case should replace those already existing 
	 * in the project
	 */
	public boolean replaceResources() {
		// Only valid in update mode. In other modes, the checkbox is never created.
		return replaceResources.isSelected();
	}	
	/**
	 * @return true, if the user has asked to include the category set from the
	 *         flow
	 */
	public boolean includeCategorySet() {
		// Without the checkbox, the category set is always included.
		if (includeCategorySet != null) {
			return includeCategorySet.isSelected();
		} else {
			// without the checkbox the category set is always included
			return true;
		}
	}

	/**
	 * @return true, if the resources in the import case should be updated;
	 * true when there is no such option
	 */
	public boolean updateResources() {
		if (updateResources != null) {
			return updateResources.isSelected();
		} else {
			return true;
		}
	}


	/**
	 * @return the <code>File</code> selected in the file chooser
	 */
	public File getSelectedFile() {
		// A file picked through Save As New takes precedence over the text in the file chooser.
		if (saveAsNewFile != null) { // export a new tap file
			return saveAsNewFile;
		} else {
			String s = fileNameTextField.getText();
			s = s.trim(); // remove leading and trailing blank spaces from the entry
			// A name made only of blanks gives null, and doClose then keeps the dialog open.
			if (s.length() == 0) { // discount the blank spaces
				return null; // no file name in the text field
			}

			// ".tap" is appended only when it appears nowhere in the name. So "x.tap.old" is used
			// unchanged and "x" becomes "x.tap".
			if (s.indexOf(".tap") < 0) { // append .tap to the file name if it is not there
				s = s + ".tap";
			}

			File dir = fileChooser.getCurrentDirectory();
			return new File(dir, s);
		}
	}

	/**
	 * Get the description in the first row of the category set table
	 */
	public String getDesc() {
		return (String) setsTable.getValueAt(0, 1);
	}

	/**
	 * @return the category set descriptions
	 */
	public ArrayList getAllDescriptions() {
		return allDescriptions;
	}

	/**
	 * Get the package label
	 */
	public String getGlobalDescription() {
		return globalDesc.getText();
	}

	/**
	 * Get the package language
	 */
	public String getLanguageDescription() {
		return languageDesc.getText();
	}


	public String getTemplateName() {

		return templateName;
	}

	public String getBuilderJSON() {
		return builderJSON;
	}


	/**
	 * @return the category set models, where the category set from the flow,
	 *         if available, is located at index 0
	 */
	public ArrayList getAllModels() {
		return allModels;
	}

	/**
	 * Cancels the dialog and releases all data allocated for it.
	 */
	private void doCancel() {
		ok = false;
		setVisible(false);
		dispose();
	}

	/**
	 * Deallocates resources used by the dialog.
	 */
	@Override
	public void dispose() {
		if (allModels != null) {
			allModels.clear();
		}
		allModels = null;

		modelXML = null;

		builderJSON = null;

		metaDataXML = null;

		super.dispose();
	}

	/**
	 * Returns the help mapping for the dialog.
	 * 
	 * @param point
	 *            a <code>Point</code> to map to HELP content
	 */
	public HelpInfo getHelpInfo(Point point) {
		if (mode == package_dialog_update) {
			return HelpURLManager.UPDATE_TAP_DLG;
		} else if (mode == package_dialog_load) {
			return HelpURLManager.LOAD_TAP_DLG;
		} else if (mode == package_dialog_import) {
			return HelpURLManager.LOAD_TAP_DLG;
		} else {
			return HelpURLManager.MAKE_TAP_DLG;
		}
	}

	/**
	 * Shows the help.
	 */
	private void doHelp() {
		HelpManager.activateHelp(getHelpInfo(null));
	}

	/**
	 * Closes the dialog.
	 */
	private void doClose() {
		if ( mode == package_dialog_update ||  mode == package_dialog_create)
			doClose(true);
		else 
			doClose(false);
	}

	/**
	 * When bCheckForExisting is true, an existing file needs the user's consent before it is
	 * replaced.
	 */
	private void doClose(Boolean bCheckForExisting) {
		if (setsTable.isEditing())
			setsTable.getCellEditor().stopCellEditing();

		if ((mode == package_dialog_update) || (mode == package_dialog_create))
		{
			if (checkForEmptyDescriptors()) {
				JOptionPane.showMessageDialog(UIApp.getDialogFrame(applicationID),
						UILocale.getLabel("TextAnalysisPackage.DescriptionsCannotBeEmpty"), 
						UILocale.getLabel("TextAnalysisPackage.ErrorTitle"), 
						JOptionPane.ERROR_MESSAGE);					
				return;
			}

			File file = getSelectedFile();
			if (file == null) {
				return; // if no valid file exists - do not close dialog
			}

			// Rejects existing read-only files before the replace query, so the user is never
			// asked to overwrite a file that cannot be written.
			if ((file.exists() ) && !file.canWrite()) {
				String text = UILocale.getLabel("TextAnalysisPackage.AccessIsDenied") +
						UILocale.getLabel("LABEL_CONTROL_SEPARATOR") + file.getAbsolutePath() +
						"\n" + UILocale.getLabel("TextAnalysisPackage.PleaseChooseDifferentFile");

				JOptionPane.showMessageDialog(UIApp.getDialogFrame(applicationID),
						text, 
						UILocale.getLabel("TextAnalysisPackage.AccessDenied"),
						JOptionPane.ERROR_MESSAGE);					
				return;
			}
			else
			{
				// For an existing file, the user must confirm replacement. When the caller passes
				// false, no question is asked.
				if ((bCheckForExisting) && (file.exists())) {
					if (!UIFileUtil.canReplaceQuery(this, file))
						return;
				}
			}

			// test that the file can be created
			try {
				// Probes that the chosen path can be written. A file is deleted only if this call
				// created it, so an existing package is left untouched.
				boolean b = file.createNewFile();
				if (b) { // delete the trial file only if it was created
					b = file.delete();
				}
			} catch (IOException e) {

				// Compares against the exception message text. Any other IOException gets the
				// generic cannot-write message.
				if (e.getMessage().contains("Access is denied")) {
					String text = UILocale.getLabel("TextAnalysisPackage.AccessIsDenied") +
							UILocale.getLabel("LABEL_CONTROL_SEPARATOR") + file.getAbsolutePath() +
							"\n" + UILocale.getLabel("TextAnalysisPackage.PleaseChooseDifferentFile");

					JOptionPane.showMessageDialog(UIApp.getDialogFrame(applicationID),
							text, 
							UILocale.getLabel("TextAnalysisPackage.AccessDenied"),
							JOptionPane.ERROR_MESSAGE);					
				} else {
					JOptionPane.showMessageDialog(UIApp.getDialogFrame(applicationID), UILocale
							.getMessage( "TextAnalysisPackage.CannotWriteToFileError",  file.getAbsolutePath())
							,UILocale
							.getMessage( "TextAnalysisPackage.CannotWriteToFileTitle")
							,JOptionPane.ERROR_MESSAGE );			
				}
				return;
			}        
		}

		// Descriptions are rebuilt before unselected rows are pruned. setAllModels removes from
		// both lists by the same row index.
		setDescriptions();
		setAllModels();
		setVisible(false);
		// The dialog is hidden but not disposed, so the caller can still read the results.
		// doCancel disposes instead, which clears allModels.
		ok = true;
	}

	/**
	 * return true if descriptor is empty for which corresponding 'use' is
	 * selected
	 * 
	 * @return true, if an empty descriptor was found
	 */
	private boolean checkForEmptyDescriptors() {
		for (int i = 0; i < setsTable.getRowCount(); i++) { // row count is the
			// number of category sets
			// select column
			Object value = setsTable.getValueAt(i, 0);
			// Only run in update and create mode, where column 0 always holds a Boolean.
			if (((Boolean) value)) {
				String col1Str = null;
				String col2Str = null;

				col1Str = (String) setsTable.getValueAt(i, 1);
				col1Str = col1Str.trim(); // remove leading and trailing blanks
				if (setsTable.getColumnCount() == 3) {
					col2Str = (String) setsTable.getValueAt(i, 2);
					col2Str = col2Str.trim(); // remove leading and trailing
					// blanks
				}

				// A ticked row counts as empty only when both name columns are blank after
				// trimming.
				if ((col1Str == null || col1Str.length() < 1)
						&& (col2Str == null || col2Str.length() < 1)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Rebuilds the descriptions from the category set table.
	 */
	private void setDescriptions() {
		if (setsTable.isEditing())
			((DefaultCellEditor) setsTable.getCellEditor()).stopCellEditing();

		allDescriptions = new ArrayList();
		for (int i = 0; i < setsTable.getRowCount(); i++) {
			String s = (String) setsTable.getValueAt(i, 1);
			// Falls back to column 2 because existing sets keep their name there and leave column
			// 1 empty.
			if (s == null || s.length() < 1) {
				s = (String) setsTable.getValueAt(i, 2);
			}
			allDescriptions.add(s);
		}
	}

	/**
	 * Removes the descriptions and models of the rows the user has not selected.
	 */

	private void setAllModels() {
		// Walks rows from last to first so that removing index i never shifts a row not yet
		// visited. This relies on allDescriptions, allModels and the table rows sharing the same
		// indices.
		for (int i = setsTable.getRowCount() - 1; i >= 0; i--) {
			Boolean isSelected = false;
			// In load and import mode, column 0 holds a JRadioButton. In update and create mode it
			// holds a Boolean.
			if (setsTable.getValueAt(i, 0) instanceof JRadioButton) {
				JRadioButton rbutton = (JRadioButton) setsTable.getValueAt(i, 0);
				isSelected = rbutton.isSelected();
			} else {

				isSelected = ((Boolean) setsTable.getValueAt(i, 0)).booleanValue();

			}

			if (!isSelected) {
				allDescriptions.remove(i);
				allModels.remove(i);
			}
		}

	}

	/**
	 * Returns user decision on the disposition of the dialog.
	 * 
	 * @return true, if user explicitly approved the dialog; otherwise, false
	 */
	public boolean isOk() {
		return ok;
	}

	/**
	 * Make sure the user has selected a category set and entered a valid file name
	 */
	private void checkToEnableSaveButton() {
		// A file name and a package label must both be present. Update and create also need at
		// least one ticked row and no duplicate names.
		if ((fileNameTextField.getText().length() > 0) && (globalDesc.getText().length() > 0))
		{
			//
			//Load or import mode. So no need to check for duplicate names   
			//
			if ((mode == package_dialog_load) || (mode == package_dialog_import))
			{        
				exportButton.setEnabled(true);
				setsTable.repaint();
				return;
			}

			if (mode == package_dialog_update) {
				if (checkDuplicateNames()) {
					exportButton.setEnabled(false);
					saveAsNew.setEnabled(false);
					setsTable.repaint();
					return;
				}
			}

			setsTable.repaint();

			for (int i = 0; i < setsTable.getRowCount(); i++) {
				Object value = setsTable.getValueAt(i, 0);
				if (((Boolean) value).booleanValue()) {
					exportButton.setEnabled(true);
					saveAsNew.setEnabled(true);
					return;
				}
			}
		}
		exportButton.setEnabled(false);
		saveAsNew.setEnabled(false);
	}

	// this method checks duplicate names of original and new categoryset
	// names, if there is a duplicate then both cells are marked for coloring
	private boolean checkDuplicateNames() {
		// One marker per current row. The array is rebuilt on every check, so earlier marks are
		// cleared.
		colorTableCells = new int[setsTable.getRowCount()];
		for (int i = 0; i < setsTable.getRowCount(); i++) {
			String col1 = (String) setsTable.getValueAt(i, 1);
			// Compares a non-empty new name in column 1 against every existing name in column 2 of
			// another row. Both rows must be ticked in column 0.
			if (col1.length() != 0) {
				// original column names are checked only when things are checked
				if (((Boolean) setsTable.getValueAt(i, 0)).booleanValue() == true) {
					for (int j = 0; j < setsTable.getRowCount(); j++) {
						if (i != j) {

							String col2 = (String) setsTable.getValueAt(j, 2);
							if (col2.length() != 0) {
								// column names are checked only when things are checked
								if (((Boolean) setsTable.getValueAt(j, 0)).booleanValue() == true) {
									// The match ignores case and surrounding blanks, so "Cat_A "
									// and "cat_a" count as duplicates. Only the first pair found
									// is marked, because the method returns at once.
									if (col1.trim().equalsIgnoreCase(col2.trim())) {
										// 5 is the marker that MyTableCellRenderer checks for.
										colorTableCells[j] = 5;
										colorTableCells[i] = 5;
										return true;
									}                                    
								}
							}
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Loads the package from the selected .tap or .tas file.
	 */
	private void extractXMLData(File file) {
		// Only the session chooser type keeps a list of recent directories.
		if (file != null && fileChooser instanceof DefaultSessionObjectFileChooser) {
			((DefaultSessionObjectFileChooser) fileChooser).addRecentDirectory(file);
		}

		// Check if this is a tas file
		if( FileUtil.getExtension(file).equalsIgnoreCase(".tas")) {
			extractTASXMLData(file);
		}
		else {
			extractTAPXMLData(file);
		}
	}

	private void extractTASXMLData(File file) {
		ProjectManager pm = new ProjectManager(); 
		UIProject project = (UIProject) pm.openTafsProjectFile(file);
		// The package is written next to the temporary files. For example, a project named P
		// becomes <tmpdir>/P.tap.
		String tapFilename = System.getProperty("java.io.tmpdir") + "/"
				+project.getTmwbProject().getProjectName() +".tap";
		File tapFile = new File(tapFilename);
		pm.setCodeFrameFromProject(project, tapFile);
		extractTAPXMLData(tapFile);
	}

	private void extractTAPXMLData(File file) {
		MyModel tableModel = (MyModel) (setsTable.getModel());

		int rowCount = tableModel.getRowCount();
		// Deleting index 1 again and again (rowCount - 1 times) clears every row after row 0. For
		// example, 4 rows take three removals, leaving only row 0.
		if (rowCount > 1) {
			// Row 0 corresponds to the new category set on export. It gets preserved. 
			// Remove the existing rows from 1 onwards
			for (int i=1; i < rowCount; i++) 
				tableModel.removeRow(1);
		}
		FileInputStream fis = null;
		try {

			// read in the template	
			loadTAP(file);

			ButtonGroup buttongroup = new ButtonGroup();
			// Entry 0 of allDescriptions is the question text set by loadTAP. Load and import show
			// only the package's own sets (i >= 1), and the first of them starts selected.
			for (int i = 0; i < allDescriptions.size(); i++) {
				if ((mode == package_dialog_load) || (mode == package_dialog_import))
				{
					if (i != 0)
					{
						JRadioButton radio = new JRadioButton();
						radio.setBackground(Color.white);
						if (i == 1)
							radio.setSelected(true);
						// One ButtonGroup per load, so only one category set can be chosen.
						buttongroup.add(radio);
						Object[] data = { radio, allDescriptions.get(i), "" };
						tableModel.addRow(data);				
					}
				}
				else
				{
					Object[] data;
					// In update mode, row 0 is the new set, with its name in column 1. Existing
					// sets put their name in column 2 and leave column 1 empty.
					// MyModel.isCellEditable depends on that split.
					if (i == 0) { // cannot combine the if statement with remaining
						// data as addRow needs an object array
						data = new Object[] { true, allDescriptions.get(i), "" };
					}
					else { // all existing category sets
						data = new Object[] { true, "", allDescriptions.get(i) };
					}

					tableModel.addRow(data);
				}		
			}
			// addRow and removeRow do not fire events, so this single notification refreshes the
			// table after the bulk change.
			tableModel.fireTableDataChanged();




		} catch (FileNotFoundException e) {
			LogManager.getLogger(getClass().getName()).debug("", e);
			reportLoadFailure(file, e);
		} catch (IOException e) {
			LogManager.getLogger(getClass().getName()).debug("", e);
			reportLoadFailure(file, e);
		} catch (IntrospectionException e) {
			LogManager.getLogger(getClass().getName()).debug("", e);
			reportLoadFailure(file, e);
		} catch (SAXException e) {
			LogManager.getLogger(getClass().getName()).debug("", e);
			reportLoadFailure(file, e);
		}

	}

	private void reportLoadFailure(File file, Exception e) {
		allDescriptions.clear();
		allModels.clear();
		((MyModel) setsTable.getModel()).fireTableDataChanged();
		JOptionPane.showMessageDialog(UIApp.getDialogFrame(applicationID),
				file.getAbsolutePath() + "\n" + e.toString(),
				UILocale.getLabel("TextAnalysisPackage.ErrorTitle"),
				JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Returns the text between productVersion=" and the next quote. For example,
	 * ...productVersion="4.2"... gives "4.2". Without the attribute it gives "0".
	 */
	private String getVersion(String xml) {
		String version = "0";
		int start = xml.indexOf(PRODUCT_VERSION_START);
		int end = xml.indexOf(PRODUCT_VERSION_END, start + PRODUCT_VERSION_START.length());

		// start is checked as well because, when start is -1, the search for the closing quote
		// still runs from an unrelated offset.
		if (start != -1 && end != -1) {
			version = xml.substring(start + PRODUCT_VERSION_START.length(), end);
		}
		return version;
	}

	private void loadTAP(File file) throws IOException, IntrospectionException, SAXException {

		TAPInfo tapInfo = TAPUtil.loadTAP(file);

		if (tapInfo != null) {
			builderJSON = TemplateUtil.doJsonExportProject(tapInfo.getTemplate());
			templateName = tapInfo.getTemplate().getProjectName();

			globalDesc.setText(tapInfo.getLabel());
			System.out.println(tapInfo.getLanguage()+"-"+localiseLongLanguageDescriptor(tapInfo.getLanguage()));
			languageDesc.setText(localiseLongLanguageDescriptor(tapInfo.getLanguage()));
			exportLanguage = tapInfo.getLanguage();

			// Index 0 is reserved for the question-based set. The package's category sets follow
			// in file order, so descriptions line up with the table rows built from them.
			allDescriptions.clear();
			allDescriptions.add(question);
			for(String name : tapInfo.getCategorySetNames()) {
				allDescriptions.add(name);
			}
			allModels.clear();
			// newModel goes first, so when it is present index 0 of allModels matches index 0 of
			// allDescriptions.
			if (newModel != null)
				allModels.add(newModel);
			for (TAPInfo.CategorySet categorySet : tapInfo.getCategorySets()) {
				allModels.add(categorySet.getTaxonomy().toJSON());
			}
		}
	}


	private String localiseLongLanguageDescriptor(String language) {

		// Get the translated language descriptor
		return UILocale.getLabel("buildnode.Language." + language);
	}

	private void resetTable() {
		MyModel tableModel = (MyModel) (setsTable.getModel());
		tableModel.removeAllRows();		
	}

	private void setMoveButtons() {
		int rows = setsTable.getRowCount();
		int row = setsTable.getSelectedRow();
		// The first row cannot move up and the last cannot move down. With one row or none, all
		// move buttons are off, as they are when no row is selected.
		if (rows > 1 && row >= 0) {
			if (row == 0) {
				setButtons(false, false,true, true);
			} else {
				if (row == rows - 1) {
					setButtons(true, true,false, false);
				} else {
					setButtons(true, true,true, true);
				}
			}
		} else
			setButtons(false, false,false, false);
	}

	private void setButtons(boolean au, boolean u, boolean d, boolean ad) {
		allUp.setEnabled(au);
		up.setEnabled(u);
		down.setEnabled(d);
		allDown.setEnabled(ad);
	}

	/**
	 * Swap allDescriptions and allModels when table rows are moved
	 * 
	 * @param direction
	 *            Direction, and by how much, to move the row
	 * @param row
	 *            Moved row
	 */
	private void moveArrayLists(String direction, int row) {
		int selectionRow = row;
		// Mirrors MyModel.moveRow. For example, with rows [a,b,c] and row 2, "allUp" gives [c,a,b]
		// and "up" gives [a,c,b].
		if (direction.equalsIgnoreCase("allUp")) {
			Object o = allDescriptions.get(row);
			allDescriptions.remove(row);
			allDescriptions.add(0, o);
			o = allModels.get(row);
			allModels.remove(row);
			allModels.add(0, o);
		} else if (direction.equalsIgnoreCase("up")) {
			Object o = allDescriptions.get(row);
			allDescriptions.remove(row);
			allDescriptions.add(row - 1, o);
			o = allModels.get(row);
			allModels.remove(row);
			allModels.add(row - 1, o);
		} else if (direction.equalsIgnoreCase("down")) {
			Object o = allDescriptions.get(row);
			allDescriptions.remove(row);
			allDescriptions.add(row + 1, o);
			o = allModels.get(row);
			allModels.remove(row);
			allModels.add(row + 1, o);
		} else if (direction.equalsIgnoreCase("allDown")) {
			Object o = allDescriptions.get(row);
			allDescriptions.remove(row);
			allDescriptions.add(o);
			o = allModels.get(row);
			allModels.remove(row);
			allModels.add(o);
		}
	}

	/**
	 * Returns true if the "UseDefaultTypeColors" preference is set to false.
	 * 
	 * @return true, if type colors are disabled
	 */
	private boolean isDisableTypeColors() {
		UIPreferences preferences = BasicApplication.getUIPreferences();
		Boolean useDefaultTypeColors = preferences.getBooleanPreference("UseDefaultTypeColors");
		// A missing preference counts as colours enabled.
		return useDefaultTypeColors != null ? !useDefaultTypeColors.booleanValue() : false;
	}


	// Lets the user choose a new tap file to save to
	private void saveAsNew() {
		JFileChooser fileChooser2 = new DefaultSessionObjectFileChooser(UIApp.getUISession(applicationID).getFileChooserUrlHistoryHelper());
		DefaultSessionObjectFileChooser sessionFileChooser = (DefaultSessionObjectFileChooser) fileChooser2;
		File currentDirectory = new File(((UIProjectAdministrator) UIApp.getUISession(applicationID).getProjectAdministrator()).getLastTapDirectory());
		fileChooser2.setCurrentDirectory(currentDirectory);
		sessionFileChooser.setTAPFileType();
		sessionFileChooser.setAllowAcceptAll(false);

		saveAsNewFile = sessionFileChooser.doSaveFileDialog(this, null, UILocale.getLabel("TextAnalysisPackage.SaveAsTextAnalysisPackage"), null);

		// Cancelling the Save As dialog leaves this dialog open.
		if (saveAsNewFile == null) {
			return; // if no valid file exists - do not close dialog
		}

		// An existing file was already confirmed by the Save As dialog. A new file still goes
		// through the replace check in doClose.
		if (saveAsNewFile.exists()) {
			// the file chooser already asks whether to overwrite
			doClose(false);
		} else {
			// Check write access to the file
			doClose(true);
		}
	}

	/**
	 * Utility method to find an instance of a component of the specified
	 * parent-type. Searching is depth-first.
	 *
	 * @param comp  the component to start searching at
	 * @param c     the class to look for
	 * @return      the first component in the hierarchy that matches the given
	 *              parent-class
	 * @see         #findComponents(Component, Class)
	 */
	public static Component findComponent(Component comp, Class c) {
		// Depth-first, so the first match in component order is returned, or null if there is
		// none.
		if (c.isAssignableFrom(comp.getClass())) {
			return comp;
		}

		if (comp instanceof Container) {
			Component[] comps = ((Container)comp).getComponents();
			for (int i = 0; i < comps.length; i++) {
				Component tmp = findComponent(comps[i], c);
				if (tmp != null)
					return tmp;
			}
		}
		return null;
	}

	/**
	 * Utility method to find all instances of a component of the specified
	 * parent-type. Searching is depth-first.
	 *
	 * @param comp 		the component to start searching at
	 * @param c    		the class to look for
	 * @return      the array of components, never null
	 * @see         #findComponent(Component, Class)
	 */
	public static Component[] findComponents(Component comp, Class c) {
		ArrayList list = new ArrayList();
		findComponents(comp, c, list);
		return (Component[]) list.toArray(new Component[list.size()]);
	}

	/**
	 * Utility method to find all instances of a component of the specified
	 * parent-type in the given list. Searching is depth-first.
	 */
	private static void findComponents(Component comp, Class c, List list) {
		if (c.isAssignableFrom(comp.getClass())) {
			list.add(comp);
		}

		if (comp instanceof Container) {
			Component[] comps = ((Container)comp).getComponents();
			for (int i = 0; i < comps.length; i++) {
				findComponents(comps[i], c, list);
			}
		}
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		final Object source = e.getItemSelectable();

		if (source == includeCategorySet) {
			// Disables the table while the flow's category set is excluded.
			setsTable.setEnabled(includeCategorySet());
		}
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2012\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
	private class FileChooserPropertyChangeListener implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent e) {

			if (e.getPropertyName().equalsIgnoreCase("SelectedFileChangedProperty")) {
				File file = fileChooser.getSelectedFile();

				// Picking a file loads it at once in load, import and update mode. In create mode,
				// only the file name is copied into the package label.
				if (file != null) { // if a valid selected file
					// check if the file can be written to and inform
					if (((mode == package_dialog_update) ||  (mode == package_dialog_create))) { 
						if (file.exists() && (!file.canWrite()))
						{
							String text = UILocale.getLabel("TextAnalysisPackage.AccessIsDenied") +
									UILocale.getLabel("LABEL_CONTROL_SEPARATOR") + file.getAbsolutePath() +
									"\n" + UILocale.getLabel("TextAnalysisPackage.PleaseChooseDifferentFile");

							JOptionPane.showMessageDialog(UIApp.getDialogFrame(applicationID),
									text, 
									UILocale.getLabel("TextAnalysisPackage.AccessDenied"),
									JOptionPane.ERROR_MESSAGE);					
							// The selection is kept, but no file name or directory is remembered
							// for a read-only file.
							return;
						}
					}

					fileName = file.getName();
					// Saved later by saveSelectedTap as the tap directory property.
					currentTapDir = fileChooser.getCurrentDirectory(); // remember current dir


					if (mode == package_dialog_load || mode == package_dialog_import) {
						// Clears the rows without an event. extractTAPXMLData fires the refresh
						// after refilling.
						resetTable();
						extractXMLData(file);
						checkToEnableSaveButton();
					} else if (mode == package_dialog_update)
					{
						resetTable();
						extractXMLData(file);
						checkToEnableSaveButton();
					}
					else // create mode
					{
						globalDesc.setText(fileName);
						checkToEnableSaveButton();

					}
				}
			}
		}
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2012\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
	private class DescriptionField extends JTextField {
		public DescriptionField() {
			addKeyListener(new TableMouseListener());
		}

		@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2012\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
		class TableMouseListener extends KeyAdapter {

			/**
			 * Typing in the label only rechecks the buttons once a file is selected in the
			 * chooser.
			 */
			public void keyTyped(KeyEvent e) {
				File file = fileChooser.getSelectedFile();
				if (file != null) {
					checkToEnableSaveButton();
				}
			}
		}

	}

	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2012\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
	class MyModel extends AbstractTableModel {
		private String[] columnNames;
		private boolean categorySetNamesEditable = true;
		public Vector data = new Vector();

		public MyModel(String[] columnNames) {
			this.columnNames = columnNames;
		}

		public void setCategorySetNamesEditable(boolean editable) {
			this.categorySetNamesEditable = editable;
		}

		public int getColumnCount() {
			return columnNames.length;
		}

		public int getRowCount() {
			if (data != null) {
				return data.size();
			} else {
				return 0;
			}
		}

		public String getColumnName(int col) {
			return columnNames[col];
		}

		public Object getValueAt(int row, int col) {
			return ((Vector) data.get(row)).get(col);
		}

		public Class getColumnClass(int c) {
			// The column class is taken from row 0. So String columns use the duplicate-colouring
			// renderer in update mode, and an empty table yields index errors.
			Object o = getValueAt(0, c);
			if (o == null) {
				return null;
			} else {
				return o.getClass();
			}
		}

		public boolean isCellEditable(int row, int col) {

			// Column 0 (the include or radio column) is always editable. In update mode, column 1
			// is editable only on rows with an empty column 2 (the new set). Column 2 is editable
			// only where it already holds an existing set's name.
			if (col > 0) {
				if (getColumnCount() > 2) { // update mode
					boolean isEmptyCol1 = ((String) getValueAt(row, 1)).length() < 1;
					boolean isEmptyCol2 = ((String) getValueAt(row, 2)).length() < 1;

					if ((col == 1) && (!isEmptyCol2))
						return false;
					if ((col == 2) && (isEmptyCol2))
						return false;
				}

				// In load and import mode, names can never be edited.
				if (!categorySetNamesEditable)
					return false;
			}

			return true;
		}

		public void setValueAt(Object value, int row, int col) {
			((Vector) data.get(row)).setElementAt(value, col);
			// Every cell edit rechecks duplicate names and the enabled state of the buttons.
			checkToEnableSaveButton();
			fireTableCellUpdated(row, col);
		}

		/**
		 * Unlike insertRow, this fires no table event. Callers fire fireTableDataChanged
		 * themselves.
		 */
		public void addRow(Object[] rowData) {
			Vector v = new Vector();
			for (int i = 0; i < rowData.length; i++) {
				v.add(rowData[i]);
			}
			data.add(v);
		}

		public void insertRow(int row, Object[] rowData) {
			Vector v = new Vector();
			for (int i = 0; i < rowData.length; i++) {
				v.add(rowData[i]);
			}
			data.insertElementAt(v, row);
			fireTableDataChanged();
		}

		public void removeRow(int row) {
			data.removeElementAt(row);
		}

		public void removeAllRows() {
			data.removeAllElements();
		}

		/**
		 * Move a selected row by a given amount.
		 * 
		 * @param direction
		 *            Direction, and by how much, to move the row
		 * @param row
		 *            Moved row
		 */
		protected void moveRow(String direction, int row) {
			Vector columns;
			int selectionRow = row;

			// The selection follows the moved row. For example, moving row 1 "down" in a 3-row
			// table selects row 2.
			if (direction.equalsIgnoreCase("allUp")) {
				columns = (Vector) data.get(row);
				data.remove(row);
				data.insertElementAt(columns, 0); // insert at top
				selectionRow = 0;
			} else if (direction.equalsIgnoreCase("up")) {
				columns = (Vector) data.get(row);
				data.remove(row);
				data.insertElementAt(columns, row - 1); // insert one up
				selectionRow = row - 1;
			} else if (direction.equalsIgnoreCase("down")) {
				columns = (Vector) data.get(row);
				data.remove(row);
				data.insertElementAt(columns, row + 1); // insert one down
				selectionRow = row + 1;
			} else if (direction.equalsIgnoreCase("allDown")) {
				columns = (Vector) data.get(row);
				data.remove(row);
				data.add(columns);
				// After "allDown" the row is last, so its index is size - 1.
				selectionRow = data.size() - 1;
			}

			fireTableDataChanged();
			setsTable.changeSelection(selectionRow, 0, false, false);
		}
	}

	/**
	 * Marks duplicate category set names.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2012\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
	private class MyTableCellRenderer extends DefaultTableCellRenderer {
		public Component getTableCellRendererComponent(JTable jTable, Object value, boolean isSelected,
			boolean hasFocus, int row, int col) {
			super.getTableCellRendererComponent(jTable, value, isSelected, hasFocus, row, col);

			if (col > 0) {
				String s = (String) jTable.getValueAt(row, col);

				// The marker is only shown for non-empty cells, so the blank half of a row is
				// never flagged.
				if ((s != null) && (s.length() > 0) && (colorTableCells != null & (colorTableCells[row] == 5))) {
					// When type colours are switched off, the warning icon replaces the red text.
					if (isDisableTypeColors()) {
						setIcon(warningImage);
						// Change foreground to match other cells instead of red
						setForeground(SystemColor.textText);
					} else {
						setForeground(Color.red);
					}
				} else {
					setIcon(null);
					setForeground(Color.black);
				}
			}
			return this;
		}

		/**
		 * @param table
		 *            the JTable
		 * @param colIndex
		 *            the column index of the cell
		 * @return always null
		 */
		public Icon getColumnIcon(JTable table, int colIndex) {
			return null;
		}
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2012\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
	private class SelectionListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
			// Only the final selection event updates the move buttons.
			if (e.getValueIsAdjusting()) {
				return; // ignore intermediate selection events
			}
			else {
				if ((e.getSource() == setsTable.getSelectionModel()) && setsTable.getRowSelectionAllowed()) {
					setMoveButtons();
				} else if ((e.getSource() == setsTable.getColumnModel().getSelectionModel())
					&& setsTable.getColumnSelectionAllowed()) {
					setMoveButtons();
				}

			}
		}
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2012\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
	private class MoveButtonsActionListener implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			String action = e.getActionCommand();
			int rw = setsTable.getSelectedRow();
			((MyModel) setsTable.getModel()).moveRow(action, rw);
			// Must follow moveRow with the same pre-move row index so that allDescriptions and
			// allModels stay index-aligned with the table rows. setAllModels removes entries by
			// row index.
			moveArrayLists(action, rw);
		}

	}

	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2012\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
	private class SaveAsNewActionListener implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			saveAsNew();
		}

	}

	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2012\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
	private class MyCaretListener implements CaretListener {
		public void caretUpdate(CaretEvent e) {
			String s = fileNameTextField.getText();
			// Typing a file name overwrites the package label, so the label follows the file name.
			globalDesc.setText(s);
			checkToEnableSaveButton();

		}
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2012\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
	private class RadioButtonRenderer extends DefaultTableCellRenderer implements TableCellRenderer {
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
			// A null cell value renders as no component.
			if (value == null)
				return null;
			return (Component) value;
		}
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2012\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
	private class RadioButtonEditor extends DefaultCellEditor implements ItemListener {
		private JRadioButton button;

		public RadioButtonEditor(JCheckBox checkBox) {
			super(checkBox);
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
			int column) {
			if (value == null)
				return null;
			// The cell value is the JRadioButton itself, so it is both what is edited and the
			// stored value.
			button = (JRadioButton) value;
			// The listener is removed in getCellEditorValue, so each edit adds exactly one
			// listener.
			button.addItemListener(this);
			return (Component) value;
		}

		public Object getCellEditorValue() {
			button.removeItemListener(this);
			return button;
		}

		public void itemStateChanged(ItemEvent e) {
			// Any change to the radio ends the edit, so the choice is committed with one click.
			super.fireEditingStopped();
		}
	}

	/**
	 * Write the selected tap into the processor
	 */
	public void saveSelectedTap(Processor ourNode) throws Exception {

		ourNode.setPropertyValue("tap_name", getGlobalDescription());
		// currentTapDir stays null until a file has been selected in the chooser.
		ourNode.setPropertyValue(TAP_DIR_NODE_PROPERTY, currentTapDir);
		if (includeCategorySet())
		{
			String s = getSelectedCategorySet();
			// A null set is stored as an empty string, so the property is always set.
			ourNode.setPropertyValue("taxonomy_data", s == null ? "" : s);

		}
		else
		{
			ourNode.setPropertyValue("taxonomy_data", "");
		}

		ourNode.setPropertyValue("template_json", getBuilderJSON());

		// take the current system time & persist it as part of the node's state
		Date date = new Date();
		// Milliseconds since the epoch, as text.
		String sDate = String.valueOf(date.getTime());

		// Persist the timestamp of when this tap file was selected
		ourNode.setPropertyValue("tap_loaded_timestamp", sDate);

		// update the language
		try {
			// Failures here are only logged, so they do not undo the properties already written.
			ourNode.setPropertyValue("tap_language", exportLanguage);
		} catch (Exception e) {
			LogManager.getLogger(getClass().getName()).debug("", e);
		}
	}

	/**
	 * Returns the first of the selected category sets.
	 * 
	 * @return the selected category set
	 */
	public String getSelectedCategorySet()
	{
		// In create and update mode, index 0 holds newModel when it was given. After setAllModels,
		// index 0 is the first selected set.
		return (String)getAllModels().get(0);
	}
}
