/*
 * Asks where to export resource files: either into a detected application, one of the
 * ApplicationProperties entries passed in and shown in the combo box, or into a directory picked
 * with a chooser. The caller shows the dialog and then reads getValue (0 for export, 2 after
 * Cancel), getApplication (the application's name, or "TMB" for directory export) and
 * getDirTextField for the target path. The radio choice is written back to the session
 * preferences, and a directory picked in the chooser becomes the main panel's last import/export
 * directory. The constructor picks the starting radio button from that preference before
 * setComboBoxAppHome, which enables or disables the controls to match.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.components.ApplicationProperties;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.gui.importExport.ExportManager;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

@Copyright
public class ExportResourceFiles extends BasicDialog {
	private JRadioButton exportApp = new JRadioButton(Translator.translate("ExportToApplication"));
	private JComboBox appComboBox = new JComboBox();
	private JRadioButton exportDir = new JRadioButton(Translator.translate("ExportToDirectory"));
	private JButton cancel = new JButton(Translator.translate("cancel"));
	private JButton help = new JButton(Translator.translate("help"));
	private JPanel mainPanel = new JPanel();
	private JPanel buttonPanel = new JPanel();
	private JTextField dirTextField = new JTextField();
	private JButton ok = new JButton(Translator.translate("export"));
	private JButton dotButton = new JButton("...");
	private ButtonGroup buttonGroup = new ButtonGroup();
	/**
	 * Stays 0 unless Cancel sets it to 2, and the Export button resets it to 0.
	 */
	private int returnValue = 0;
	private Vector appProperties;
	/**
	 * "TMB" is the application name reported for directory export; the combo or radio listeners
	 * overwrite it when an application is chosen.
	 */
	private String applicationName = "TMB";
	public static final KeyStroke CANCEL_KEYSTROKE =
		KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
	private MainTextMiningPanel mainTextMiningPanel;
	
	public ExportResourceFiles(Frame parent, boolean modal, Vector appProperties, MainTextMiningPanel mainTextMiningPanel) {
		super(parent, modal);
		this.mainTextMiningPanel = mainTextMiningPanel;
		this.appProperties = appProperties;
		this.setTitle(Translator.translate("ExportResourceFiles"));
		initComponents();
		setSize(375,175);
		selectDefaultOption(ok);
		registerCancelActionComponent(cancel);
		
		// Checks if a preference was set for an application to be the export option. If an application was not detected,
		// this is ignored
		if (mainTextMiningPanel.getSessionPreferences().getExportApplicationChoice()) {
			if (appProperties.size() > 0) {
				exportApp.setSelected(true);
			} else {
				exportDir.setSelected(true);
				mainTextMiningPanel.getSessionPreferences().setExportApplicationChoice(false);
			}
		} else {
			exportDir.setSelected(true);
		}
		// This must follow the radio selection above, because it reads exportApp.isSelected().
		setComboBoxAppHome(appProperties);
		exportApp.addActionListener(new RadioButtonActionListener());
		exportDir.addActionListener(new RadioButtonActionListener());
		
	}	

	/**
	 * The combo is filled in list order, so a combo index is also an index into appProperties,
	 * which both listeners depend on. Selecting index 0 fires ComboBoxActionListener, which puts
	 * the first application's folder into the text field.
	 */
	private void setComboBoxAppHome(Vector appList) {
		if (appList.size() > 0) {	
			for (int i=0; i<appList.size(); i++) {
				ApplicationProperties ap = (ApplicationProperties)appList.get(i);
				appComboBox.addItem(ap.getApp());	
			}
			appComboBox.setSelectedIndex(0);
			applicationName = ((ApplicationProperties)appList.elementAt(0)).getApp();
		}
		// For application export the directory controls are disabled and the text keeps the
		// combo's path. Otherwise the application radio is enabled only when applications exist,
		// and the text is replaced by the last used directory.
		if (exportApp.isSelected() && appList.size() > 0) {
			dotButton.setEnabled(false);
			dirTextField.setEnabled(false);	
		} else {
			if (appList.size() > 0) exportApp.setEnabled(true);	
			else exportApp.setEnabled(false);
			
			exportDir.setSelected(true);
			dirTextField.setEnabled(true);
			dotButton.setEnabled(true);
			appComboBox.setEnabled(false);
			applicationName = "TMB";
			dirTextField.setText(mainTextMiningPanel.getLastImportExportDirectory());	
		}
	}

	/** This method is called from within the constructor to
	* initialize the form.
	*/
	private void initComponents() {
		
		mainPanel.setLayout(new GridBagLayout());
		
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.RELATIVE;
		gridBagConstraints.weighty = 0.1;
		gridBagConstraints.insets = new Insets(5, 10, 0, 10);
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		// The action command is the same translated label that RadioButtonActionListener compares
		// against. exportDir sets no command, so its command defaults to its own label and takes
		// the other branch.
		exportApp.setActionCommand(Translator.translate("ExportToApplication"));
		mainPanel.add(exportApp, gridBagConstraints);
		buttonGroup.add(exportApp);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5, 10, 0, 10);
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		appComboBox.addActionListener(new ComboBoxActionListener());
		mainPanel.add(appComboBox, gridBagConstraints);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 10, 0, 10);
		mainPanel.add(exportDir, gridBagConstraints);
		buttonGroup.add(exportDir);
		
		JPanel dirPanel = new JPanel(new GridBagLayout());
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridwidth = GridBagConstraints.RELATIVE;
		gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints4.insets = new Insets(0, 20, 0, 10);
		gridBagConstraints4.weightx = 0.1;
		gridBagConstraints4.weighty = 0.1;
		gridBagConstraints4.anchor = GridBagConstraints.WEST;
		dirPanel.add(dirTextField, gridBagConstraints4);
		// The field cannot be typed in; its text comes only from the "..." chooser, the combo box
		// or the radio listeners.
		dirTextField.setEditable(false);
		
		gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints4.anchor = GridBagConstraints.EAST;
		dotButton.addActionListener(new DotButtonActionListener());
		dirPanel.add(dotButton, gridBagConstraints4);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5, 10, 0, 10);
		gridBagConstraints.weightx = 0.1;
		gridBagConstraints.weighty = 0.1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		mainPanel.add(dirPanel, gridBagConstraints);
		
		buttonPanel.setLayout( new FlowLayout(FlowLayout.RIGHT));
		ok.addActionListener(new ExportButtonActionListener());
		buttonPanel.add(ok);
		cancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelActionPerformed(evt);
			}
		});
		buttonPanel.add(cancel);
		help.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				helpActionPerformed(evt);
			}
		});
		buttonPanel.add(help);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.gridheight = GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 0.1;
		gridBagConstraints.insets = new Insets(5, 10, 10, 10);
		mainPanel.add(buttonPanel, gridBagConstraints);
		
		getContentPane().add(mainPanel, BorderLayout.CENTER);
	}
	
	private void helpActionPerformed(ActionEvent e) {
		HelpUtils.openExternal("proj_export_resources");
	}

	public void cancelActionPerformed(java.awt.event.ActionEvent event) {
		// 2 tells the caller that Cancel was pressed; the dialog is hidden, not disposed.
		returnValue = 2;
		setVisible(false);
	}
	
	public void okActionPerformed(java.awt.event.ActionEvent e) {
		setVisible(false);
	}
	
	private void closeDialog() {
		
		setVisible(false);
		super.dispose();
	}
	
	
	/**
	* Returns the value of the selected button when the dialog
	* returns. 
	*/
	public int getValue() {
		return returnValue;
	}
	
	public String getApplication() {
		return applicationName;
	}
	
	public String getHelpInfo(java.awt.Point p) {
		return HelpUtils.getHelpString("proj_export_resources");
	}
	
	public String getDirTextField() {
		return dirTextField.getText();
	}
	
	@Copyright
	private class DotButtonActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// The current text is kept so it can be put back if the chooser returns null
			// (cancelled).
			String first = dirTextField.getText();
			
			ClientFileChooser fc = new ClientFileChooser(mainTextMiningPanel.getUrlHistoryHelper(), true, new File(mainTextMiningPanel.getLastImportExportDirectory()), mainTextMiningPanel);
			String dirName = ExportManager.getDirNameFromChooser("ClientFileChooser.open", fc, Translator.translate("chooseDestinationFoler"), false, null, mainTextMiningPanel);
			if (dirName != null) {
				mainTextMiningPanel.setLastImportExportDirectory(dirName);
				dirTextField.setText(dirName);
			} else {
				dirTextField.setText(first);
			}
			
		}
	}
	
	@Copyright
	private class ExportButtonActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			returnValue = 0;
			setVisible(false);
		}
	}
	
	@Copyright
	private class ComboBoxActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			int index = appComboBox.getSelectedIndex();
			ApplicationProperties ap = (ApplicationProperties)appProperties.get(index);
			// The path is the install folder and the extractor directory joined directly, with no
			// separator added between them.
			String dirName = ap.getInstallFolder()+ap.getExtractorDir();
			applicationName = ap.getApp();
			dirTextField.setText(dirName);
		}
	}
	@Copyright
	private class RadioButtonActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// The command is matched against the translated label, so exportApp's command and this
			// comparison must use the same translation key.
			String rbutton = e.getActionCommand();
			if (rbutton.equals(Translator.translate("ExportToApplication"))) {
				dirTextField.setEnabled(false);
				dotButton.setEnabled(false);
				appComboBox.setEnabled(true);
				// The application radio is enabled only when the list is non-empty, and the combo
				// was set to index 0, so this index points to an existing entry.
				int index = appComboBox.getSelectedIndex();
				ApplicationProperties ap = (ApplicationProperties)appProperties.get(index);
				String dirName = ap.getInstallFolder()+ap.getExtractorDir();
				applicationName = ap.getApp();
				dirTextField.setText(dirName);
				mainTextMiningPanel.getSessionPreferences().setExportApplicationChoice(true);
			} else {
				dirTextField.setEnabled(true);
				dotButton.setEnabled(true);
				appComboBox.setEnabled(false);
				// Switching back to directory export restores the last used directory, whatever
				// the chooser or combo put in the field before.
				dirTextField.setText(mainTextMiningPanel.getLastImportExportDirectory());
				applicationName = "TMB";
				mainTextMiningPanel.getSessionPreferences().setExportApplicationChoice(false);		
			}
		}
	}

}
