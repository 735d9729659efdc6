/*
 * Edits the editor's "ui" preferences in a two-tab dialog: a list delimiter, four colors, and
 * sound files for four edit events with a mute switch, while the other tab holds an
 * OptionsDisplayPanel. The constructor builds the widgets, then setUpData copies the preferences
 * from PreferenceManager into them, and the OK button runs saveData to write them back before
 * disposing. While the dialog is open, edits live in two working copies: the colors array of
 * ColorTableModel, kept in step with the ColorPickerCombo through the table selection, and the
 * soundFiles array, kept in step with the file name field through the sound list selection and a
 * document listener. Only the OK path writes preferences, and getReturnValue returns the
 * JOptionPane option code that OK or a cancel path set.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.components.PreferenceManager;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.session.prefs.UIPreferences;
import com.qualara.tmwb.dictionary.editor.util.SimpleFileFilter;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.ui.colorpicker.ColorPickerCombo;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.logging.LogFactory;

/**
 * The registerCancelActionComponent, selectDefaultOption and cancelActionPerformed members used
 * below come from the BasicDialog superclass chain.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
public class BuilderOptionsDialog extends BasicDialog {

	private JPanel ButtonPanel;
	private JPanel MainPanel;
	private JButton cancelButton;
	private JPanel customColorsPanel;
	/**
	 * Holds the four color rows of the first tab; setUpData fills it and saveData reads it back by
	 * row index.
	 */
	private ColorTableModel colorTableModel = new ColorTableModel();
	private JTable colorTable = new JTable(colorTableModel);
	private JButton fileDialogButton;
	private JLabel fileLabel = new JLabel(Translator.translate("UserPreferences.SoundFileLabelText")); 
	private JPanel globalDelimiterPanel;
	private JLabel globalLabel = new JLabel(Translator.translate("UserPreferences.DelimiterText")); 
	private JButton helpButton;
	/**
	 * Starts at red, but setUpData replaces that with the highlight background color; dispose sets
	 * it to null, so nothing may use it after the dialog is disposed.
	 */
	private ColorPickerCombo colorPickerCombo = new ColorPickerCombo(Color.RED, Translator.translate("ColorPicker_launchColorDlgText")); 
	private JTextField soundFileName;
	private JCheckBox muteAllSounds;
	private JButton okButton;
	private JLabel selectColorLabel = new JLabel(Translator.translate("UserPreferences.ColorComboLabel")); 
	private JPanel soundEventsPanel;
	/**
	 * Labels for the sound list; position i here is position i in soundFiles, so their order must
	 * match the order of the Sound keys read and written by setUpData and saveData.
	 */
	private String soundEntries[] = { Translator.translate("UserPreferences.SoundTypeDelete"),
			Translator.translate("UserPreferences.SoundTypeCut"), 
			Translator.translate("UserPreferences.SoundTypeCopy"),
			Translator.translate("UserPreferences.SoundTypePasteAdd")
  	};
	private JList soundListBox = new JList(soundEntries);
	private JButton playSoundButton;
	private String soundFilterLabelText = Translator.translate("UserPreferences.SoundFilterLabel");
	/**
	 * Each translated entry must begin with its delimiter character, because setUpDelimiter
	 * matches on the first character only and getDelimiter stores only that character.
	 */
	private String[] delimiterEntries = {
			Translator.translate("UserPreferences.DelimiterComma"),
			Translator.translate("UserPreferences.DelimiterSemiColon"),
			Translator.translate("UserPreferences.DelimiterColon"),
			Translator.translate("UserPreferences.DelimiterPeriod"),
			Translator.translate("UserPreferences.DelimiterSlash"),
			Translator.translate("UserPreferences.DelimiterPipe")
	  	};
	private JComboBox globalDelimiterComboBox = new JComboBox(delimiterEntries);
	private JScrollPane colorTableScrollPane;
	/**
	 * Working copy of the sound file path for each event, indexed like soundEntries; edits land
	 * here first and reach the preferences only through saveData.
	 */
	private String soundFiles[] = new String[6];
	/**
	 * Escape with no modifiers; dispose uses it to remove the keyboard action on cancelButton.
	 */
	public static final KeyStroke CANCEL_KEYSTROKE =
			KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
	/**
	 * SoundRenderer shares this one icon across every list entry.
	 */
	private ImageIcon speakerIcon;
	/**
	 * Defaults to 0, the value of JOptionPane.OK_OPTION, until OK or a cancel path assigns it.
	 */
	private int returnValue; 

	private JPanel displayPanel;

	private JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.BOTTOM);

	private MainTextMiningPanel mainTextMiningPanel;

	/**
	 * Order matters here: the panel reference is stored before initComponents and setUpData, which
	 * both use it, and setUpData runs only after initComponents has created the widgets it fills.
	 * The final setSize replaces the size that pack computed in initComponents.
	 */
	public BuilderOptionsDialog(Frame owner, boolean modal, MainTextMiningPanel mainTextMiningPanel) {
		super(owner, modal);

		speakerIcon = new ImageIcon(TheIcons.getResource("images/sound.gif"));

		this.mainTextMiningPanel = mainTextMiningPanel;

		displayPanel = new OptionsDisplayPanel(mainTextMiningPanel);

		initComponents();

		setUpData();
		initColorTypeColumnWidth();
		registerCancelActionComponent(cancelButton);
		selectDefaultOption(okButton);
		setTitle(Translator.translate("options"));
		setSize(550, 350);

	}

	private void initComponents() {
		JPanel projectPanel = createProjectPanel();   // index 0
		tabbedPane.add(Translator.translate("Display"), projectPanel);
		
		createDisplayPanel();       // index 1
		tabbedPane.add(Translator.translate("Project"), displayPanel);
		
		this.getContentPane().add(tabbedPane, BorderLayout.CENTER);

		// Relies on ButtonPanel and the OK, Cancel and Help buttons having been created by
		// createProjectPanel above; calling this first would hit null fields.
		createButtonPanel();

		getContentPane().add(ButtonPanel, BorderLayout.SOUTH);

		pack();

	}

	private void createDisplayPanel() {
		displayPanel = new OptionsDisplayPanel(mainTextMiningPanel);
	}


	/**
	 * Builds the first tab and also creates every button field, including the OK, Cancel and Help
	 * buttons that createButtonPanel lays out later. The tab shows the delimiter row on top and,
	 * below it, the sound and color panels side by side.
	 */
	private JPanel createProjectPanel() {
		JPanel projectPanel = new JPanel(new BorderLayout());
		globalDelimiterPanel = new javax.swing.JPanel();
		MainPanel = new javax.swing.JPanel();
		soundEventsPanel = new javax.swing.JPanel();
		muteAllSounds = new javax.swing.JCheckBox();
		soundFileName = new javax.swing.JTextField();
		// Registered before setUpData fills the field, so that initial setText also passes through
		// updateSoundFiles for the selected event.
		soundFileName.getDocument().addDocumentListener(new SoundFileNameListener());
		playSoundButton = new javax.swing.JButton();
		fileDialogButton = new javax.swing.JButton();
		customColorsPanel = new javax.swing.JPanel();
		ButtonPanel = new javax.swing.JPanel();
		okButton = new javax.swing.JButton();
		cancelButton = new javax.swing.JButton();
		helpButton = new javax.swing.JButton();

		// Closing the window disposes the dialog without running saveData, so the preferences stay
		// unchanged.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		globalDelimiterPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

		globalDelimiterPanel.add(globalLabel);

		globalDelimiterComboBox.setPreferredSize(new Dimension(160, 21));
		globalDelimiterPanel.add(globalDelimiterComboBox);

		projectPanel.add(globalDelimiterPanel, BorderLayout.NORTH);

		// The no-argument GridLayout puts all children in one row with equal widths, so the two
		// titled panels split the space evenly.
		MainPanel.setLayout(new GridLayout());

		soundEventsPanel.setLayout(new GridBagLayout());
		soundEventsPanel.setBorder(new TitledBorder("Sound Events"));

		muteAllSounds.setText("Mute all sounds");
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		// REMAINDER ends a row; the checkbox, the list and the browse button each close their
		// rows, which gives a checkbox row, a list row, then a row of label, text field, play
		// button and browse button.
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.insets = new Insets(5, 5, 0, 0);
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		muteAllSounds.addActionListener(new MuteSoundCheckboxListener());
		soundEventsPanel.add(muteAllSounds, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(5, 5, 0, 5);
		gridBagConstraints.weightx = 0.1;
		// This is the only vertical weight in the panel, so any extra height goes to the list.
		gridBagConstraints.weighty = 0.1;

		soundListBox.getSelectionModel().addListSelectionListener(new SoundListSelectionListener());
		soundListBox.setCellRenderer(new SoundRenderer());
		soundEventsPanel.add(soundListBox, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(5, 5, 5, 0);
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		soundEventsPanel.add(fileLabel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5, 5, 5, 0);
		// The text field takes the extra width in the file row.
		gridBagConstraints.weightx = 0.1;
		soundEventsPanel.add(soundFileName, gridBagConstraints);

		playSoundButton.setIcon(new ImageIcon(
							TheIcons.getResource("images/sound.gif")));
		playSoundButton.addActionListener(new PlaySoundButtonListener());
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(5, 5, 5, 0);
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		soundEventsPanel.add(playSoundButton, gridBagConstraints);

		fileDialogButton.setText("...");
		fileDialogButton.setPreferredSize(new Dimension(25, 25));
		fileDialogButton.addActionListener(new SoundDialogButtonListener());

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		soundEventsPanel.add(fileDialogButton, gridBagConstraints);

		MainPanel.add(soundEventsPanel);

		customColorsPanel.setLayout(new GridBagLayout());
		customColorsPanel.setBorder(new TitledBorder("Custom Colors"));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(5, 5, 0, 5);
		gridBagConstraints.weightx = 0.1;
		gridBagConstraints.weighty = 0.1;

		colorTable.getSelectionModel().addListSelectionListener(new ColorTableSelectionListener());
		// Registered for Color.class; ColorTableModel.getColumnClass reports the runtime class of
		// the column 1 value, so JTable uses this renderer for the color column.
		colorTable.setDefaultRenderer(Color.class ,new ColorRenderer(false));
		colorTableScrollPane = new JScrollPane(colorTable);
		customColorsPanel.add(colorTableScrollPane, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(5, 5, 5, 0);
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		customColorsPanel.add(selectColorLabel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		// Picker changes flow into the selected table row; see colorPickerListener.
		colorPickerCombo.addChangeListener(new colorPickerListener());
		customColorsPanel.add(colorPickerCombo, gridBagConstraints);
		colorPickerCombo.setPreferredSize(new Dimension(100,25));
		// The minimum size is set as well because GridBagLayout falls back to minimum sizes when
		// the panel is too narrow for the preferred ones.
		colorPickerCombo.setMinimumSize(new Dimension(100,25));

		MainPanel.add(customColorsPanel);

		projectPanel.add(MainPanel, BorderLayout.CENTER);

		return projectPanel;
	}

	/**
	 * Lays out OK, Cancel and Help right-aligned; each listener only forwards to a private
	 * handler.
	 */
	private void createButtonPanel() {

		ButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

		okButton.setText("OK"); // NOTRANS
		okButton.setPreferredSize(new Dimension(67, 25));

		okButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				okButtonActionPerformed();
			}
		});

		ButtonPanel.add(okButton);

		cancelButton.setText("Cancel"); // NOTRANS
		cancelButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				cancelButtonActionPerformed();
			}
		});

		ButtonPanel.add(cancelButton);
		helpButton.setText("Help"); // NOTRANS
		helpButton.setPreferredSize(new Dimension(67, 25));
		helpButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				helpButtonActionPerformed();
			}
		});

		ButtonPanel.add(helpButton);

	}

	/**
	 * Ignores the mouse position and returns the help string for the same page that the Help
	 * button opens.
	 */
	@Override
	public String getHelpInfo(Point mouse) {
		return HelpUtils.getHelpString("textmining/tmwb/editor_intro.htm"); //NOTRANS
	}

	/**
	 * Hides the dialog without disposing it, unlike the Cancel button, and writes no preferences.
	 */
	@Override
	public void cancelActionPerformed(ActionEvent e) {
	  this.returnValue = JOptionPane.CANCEL_OPTION;
	  setVisible(false);
	}

	/**
	 * Read it after the dialog closes: it is OK_OPTION after OK and CANCEL_OPTION after Cancel or
	 * cancelActionPerformed.
	 */
	public int getReturnValue(){
	  return returnValue;
	}

	private void helpButtonActionPerformed() {
		HelpUtils.openExternal("textmining/tmwb/editor_intro.htm"); //NOTRANS
	}

	/**
	 * The result is set before disposing, so a caller that resumes when a modal dialog closes
	 * reads CANCEL_OPTION.
	 */
	private void cancelButtonActionPerformed() {
	  this.returnValue = JOptionPane.CANCEL_OPTION;
	  dispose();
	  super.dispose();
	}

	/**
	 * saveData runs before dispose so that it reads the table and soundFiles while the dialog
	 * still holds them; the result is set first for callers that resume when a modal dialog
	 * closes.
	 */
	private void okButtonActionPerformed() {
	  this.returnValue = JOptionPane.OK_OPTION;
	  saveData();
	  dispose();  
	  super.dispose();
	}

	/**
	 * This runs again when the owner frame is disposed (the editor's close), after OK or Cancel
	 * disposed the dialog, so colorPickerCombo is disposed only while it is set.
	 */
	@Override
	public void dispose() {
	  if (colorPickerCombo != null)
		  colorPickerCombo .dispose();
	  colorPickerCombo  = null;
	  
	  // Removes the Escape binding from cancelButton and clears the field, so a repeated dispose
	  // skips both steps.
	  if(cancelButton != null ){
		  cancelButton.unregisterKeyboardAction(CANCEL_KEYSTROKE);
		  cancelButton = null;
	  }
	  
	  super.dispose();
	}

	/**
	 * Copies the "ui" preferences into the controls: the colors go into table rows 0 to 3 and the
	 * sounds into soundFiles 0 to 3, in the same order saveData writes them back.
	 */
	private void setUpData() {
		UIPreferences uiPreferences = (UIPreferences) PreferenceManager.getInstance(mainTextMiningPanel).getUserPreferences("ui"); 

		setUpDelimiter(uiPreferences.getStringPreference("Delimiter"));

		int rowCount = 0;

		Color color = uiPreferences.getColorPreference("ColorHighlightBackground");
		// JTable.setValueAt passes through to ColorTableModel, which stores only column 1 and
		// ignores writes to column 0.
		colorTable.setValueAt(color, rowCount, 1);
		// Selecting row 0 makes ColorTableSelectionListener load its color into the picker; the
		// next line then sets the same color directly.
		colorTable.changeSelection(rowCount++, 0, false, false);
		colorPickerCombo.setSelectedColor(color);

		color = uiPreferences.getColorPreference("ColorDefaultType");
		colorTable.setValueAt(color, rowCount++, 1);

		color = uiPreferences.getColorPreference("ColorStripedTable1");
		colorTable.setValueAt(color, rowCount++, 1);

		color = uiPreferences.getColorPreference("ColorStripedTable2");
		colorTable.setValueAt(color, rowCount++, 1);

		rowCount = 0; // 0=Delete, 1=Cut, 2=Copy, 3=Paste/Add

		soundFiles[rowCount++] = uiPreferences
				.getSoundPreference("SoundDelete");

		soundFiles[rowCount++] = uiPreferences
				.getSoundPreference("SoundCut");

		soundFiles[rowCount++] = uiPreferences
				.getSoundPreference("SoundCopy");

		soundFiles[rowCount++] = uiPreferences
				.getSoundPreference("SoundPasteAdd");

		// Selecting row 0 fires SoundListSelectionListener, which reads soundFiles, so the array
		// must already be filled, as it is above.
		soundListBox.setSelectedIndex(0);
		soundFileName.setText(this.soundFiles[0]);

		Boolean muteSetting = uiPreferences
				.getBooleanPreference("MuteAllSounds");
		boolean muteAll = muteSetting.booleanValue();
		// setSelected fires no action event, so MuteSoundCheckboxListener does not run here, and
		// the controls are disabled by hand below to match.
		muteAllSounds.setSelected(muteAll);
		if (muteAll == true) {
			soundListBox.setEnabled(false);
			soundFileName.setEnabled(false);
			playSoundButton.setEnabled(false);
			fileDialogButton.setEnabled(false);

		}

	}

	/**
	 * Selects the entry whose first character equals the stored delimiter. If several entries
	 * match, the last one wins; if none match, the combo keeps its first entry, which is the
	 * default selection for a combo built from an array. For example, a stored ";" selects the
	 * entry that begins with ";".
	 */
	private void setUpDelimiter(String delimiter) {

		for (int i = 0; i < delimiterEntries.length; i++) {

			if (delimiterEntries[i].substring(0, 1).equals(delimiter)) {
				globalDelimiterComboBox.setSelectedIndex(i);
			}
		}

	}

	/**
	 * Sizes column 0 to its widest label. It asks the renderer that JTable uses for that column's
	 * class for a sample component, only to read its font, then adds 10 pixels of padding; a
	 * widest label of 140 pixels gives a preferred width of 150.
	 */
	private void initColorTypeColumnWidth() {
		Class col0Class = colorTableModel.getColumnClass(0);
		
		TableCellRenderer col0Renderer = this.colorTable.getDefaultRenderer(col0Class);
		
		Component c =  col0Renderer.getTableCellRendererComponent(this.colorTable, "string", false, false, 0, 0);
		Font f = c.getFont();
		
		String[] colorTypes = this.colorTableModel.getColorTypes();
		int maxColorTypeWidth = getMaxStringWidth(f, colorTypes);
		this.colorTable.getColumnModel().getColumn(0).setPreferredWidth(maxColorTypeWidth + 10);	
	}

	/**
	 * Returns the pixel width of the widest string under the metrics of f, or 0 for an empty
	 * array.
	 */
	private int getMaxStringWidth(Font f, String[] strList) {
		FontMetrics fm = this.getFontMetrics(f);
		
		int maxWidth = 0;
		for(int i = 0; i < strList.length; i++) {
			int width = fm.stringWidth(strList[i]);
			maxWidth = (width  > maxWidth) ? width : maxWidth;
		}
		
		return maxWidth;
	}
	
	/**
	 * Returns only the first character of the chosen entry, the same character that setUpDelimiter
	 * matches on.
	 */
	private String getDelimiter() {

		int selectedIndex = globalDelimiterComboBox.getSelectedIndex();

		return delimiterEntries[selectedIndex].substring(0, 1);

	}

	/**
	 * Writes each control back under the same keys that setUpData reads: the delimiter, table rows
	 * 0 to 3 as colors, the mute flag, and soundFiles 0 to 3.
	 */
	private void saveData() {
		UIPreferences uiPreferences = (UIPreferences) PreferenceManager.getInstance(mainTextMiningPanel).getUserPreferences("ui"); 
		
		uiPreferences.setPreference("Delimiter", getDelimiter(), false); //NOTRANS

		int rowCount = 0;

		uiPreferences.setPreference("ColorHighlightBackground",colorTable.getValueAt(rowCount++, 1), false); //NOTRANS
		uiPreferences.setPreference("ColorDefaultType", colorTable.getValueAt(rowCount++, 1), false); //NOTRANS
		uiPreferences.setPreference("ColorStripedTable1", colorTable.getValueAt(rowCount++, 1), false); //NOTRANS
		uiPreferences.setPreference("ColorStripedTable2", colorTable.getValueAt(rowCount++, 1), false); //NOTRANS
		uiPreferences.setPreference("MuteAllSounds", new Boolean(muteAllSounds.isSelected()), false); //NOTRANS
		rowCount = 0; // 0=Delete, 1=Cut, 2=Copy, 3=Paste/Add

		uiPreferences.setPreference("SoundDelete", this.soundFiles[rowCount++], false); //NOTRANS
		uiPreferences.setPreference("SoundCut", this.soundFiles[rowCount++], false); //NOTRANS
		uiPreferences.setPreference("SoundCopy", this.soundFiles[rowCount++], false); //NOTRANS
		// Only this final write passes true, while every write above passes false, so any new
		// settings belong above it.
		uiPreferences.setPreference("SoundPasteAdd", this.soundFiles[rowCount++], true); //NOTRANS

	}

	/**
	 * Prefers the Media folder under the application.home system property and falls back to
	 * application.home itself when that folder does not exist; the file chooser opens there.
	 */
	private static File getDefaultDirectory() {
		File defaultDirectory;

		defaultDirectory = new File(System.getProperty("application.home")
				+ File.separator + "Media");

		if (!defaultDirectory.exists()) {
			defaultDirectory = new File(System.getProperty("application.home")); //NOTRANS
		}

		return defaultDirectory;
	}

	/**
	 * A two-column model with one row per color type: column 0 shows the translated type and
	 * column 1 its Color. Rows index colorTypes and colors in parallel, and the row count comes
	 * from colorTypes. Only column 1 accepts writes, and because isCellEditable is not overridden
	 * the table cannot edit cells itself, so colors change only through the picker.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
	private class ColorTableModel extends AbstractTableModel {

		private String[] colorTypes = {
				Translator.translate("UserPreferences.ColorTypeHighlightBackgroundText"),
				Translator.translate("UserPreferences.ColorTypeDefaultType"),
				Translator.translate("UserPreferences.ColorTypeStripedTable1"),
				Translator.translate("UserPreferences.ColorTypeStripedTable2")
				};

		/**
		 * Starting colors, which setUpData overwrites for rows 0 to 3.
		 */
		private Color[] colors = { Color.BLACK, Color.BLUE, Color.CYAN,
				Color.GREEN, Color.MAGENTA, Color.ORANGE, Color.RED };

		private String[] colorColumnTitles = {
				Translator.translate("UserPreferences.ColorColumnProperty"),
				Translator.translate("UserPreferences.ColorColumnColor")
		};

		@Override
		public int getColumnCount() {
			return 2;
		}

		@Override
		public int getRowCount() {
			return colorTypes.length;
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {

			if (columnIndex == 1) {
				return colors[rowIndex];
			} else {
				return colorTypes[rowIndex];
			}

		}

		@Override
		public void setValueAt(Object value, int rowIndex, int columnIndex) {

			if (columnIndex == 1) {
				colors[rowIndex] = (Color) value;
			}

		}

		
		@Override
		public String getColumnName(int column) {

			return colorColumnTitles[column];
		}

		/**
		 * Derives each column's class from row 0: String for the labels and the runtime class of
		 * the stored Color for column 1, which lets JTable pick ColorRenderer.
		 */
		@SuppressWarnings("unchecked")
		public Class getColumnClass(int columnIndex) {

			return this.getValueAt(0, columnIndex).getClass();

		}
		public String[] getColorTypes() {
			return this.colorTypes;
		}
		
	}

	/**
	 * Copies each text change into soundFiles at the selected sound event, so typing, browsing and
	 * setText all update the working copy. setText fires a remove and then an insert, so the slot
	 * is briefly empty and then holds the full new text. It needs a selected row, and setUpData
	 * selects row 0 before the dialog is shown.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
	private class SoundFileNameListener implements DocumentListener {

		/**
		 * Attribute changes leave the text as it is, so there is nothing to copy.
		 */
		public void changedUpdate(DocumentEvent e) {
		}

		public void insertUpdate(DocumentEvent e) {
			updateSoundFiles();
		}

		public void removeUpdate(DocumentEvent e) {
			this.updateSoundFiles();
			
		}
		private void updateSoundFiles() {
			int soundTypeIndex = BuilderOptionsDialog.this.soundListBox.getSelectedIndex();
			
			BuilderOptionsDialog.this.soundFiles[soundTypeIndex] = BuilderOptionsDialog.this.soundFileName.getText();

		}

	}
	/**
	 * Writes the picker's color into column 1 of the selected table row and repaints; with no row
	 * selected, the labeled block is left and nothing changes.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
	private class colorPickerListener implements ChangeListener {

		public void stateChanged(ChangeEvent e) {

			int rowIndex = colorTable.getSelectedRow();
			
			updateColor : {	
				if (rowIndex == -1)
					break updateColor;
				
				Color selectedColor = BuilderOptionsDialog.this.colorPickerCombo
						.getSelectedColor();
				BuilderOptionsDialog.this.colorTable.setValueAt(selectedColor,
						rowIndex, 1);
	
				BuilderOptionsDialog.this.colorTable.repaint();
			}

		}

	}

	/**
	 * Moves the selected row's color into the picker, the reverse direction of
	 * colorPickerListener, so the picker shows the color of the row being edited.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
	private class ColorTableSelectionListener implements ListSelectionListener {

		public void valueChanged(ListSelectionEvent e) {

			int selectedRow = colorTable.getSelectedRow();
			Color selectedColor = (Color) colorTableModel.getValueAt(
					selectedRow, 1);
			BuilderOptionsDialog.this.colorPickerCombo
					.setSelectedColor(selectedColor);

		}

	}

	/**
	 * Paints each cell in its own color with no text and puts the RGB components in the tooltip.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
	private class ColorRenderer extends DefaultTableCellRenderer implements
			TableCellRenderer {

		public ColorRenderer(boolean hasBorder) {

		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			super.getTableCellRendererComponent(table, value, isSelected,
					hasFocus, row, column);
			Color color = (Color) value;
			setBackground(color);
			setText(""); 
			String rgbText = Translator.translate("UserPreferences.RGBText"); 
			String rgbSeparator = Translator.translate("UserPreferences.RGBSeparator");  
			// For example, Color.ORANGE (255, 200, 0) gives the RGBText prefix followed by 255,
			// 200 and 0, joined by the RGBSeparator text.
			setToolTipText(rgbText + color.getRed() + rgbSeparator + color.getGreen() + rgbSeparator
					+ color.getBlue());

			return this;

		}

	}
	/**
	 * Shows the stored path of the newly selected event in the text field; that setText fires
	 * SoundFileNameListener, which writes the same path back to the same slot.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
	private class SoundListSelectionListener implements ListSelectionListener {

		public void valueChanged(ListSelectionEvent e) {

			int soundTypeIndex = BuilderOptionsDialog.this.soundListBox
					.getSelectedIndex();
			BuilderOptionsDialog.this.soundFileName
					.setText(BuilderOptionsDialog.this.soundFiles[soundTypeIndex]);

		}

	}

	/**
	 * Keeps the default list look and adds the shared speaker icon to every entry.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
	private class SoundRenderer extends DefaultListCellRenderer {

		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {

			super.getListCellRendererComponent(list, value, index, isSelected,
					cellHasFocus);
			this.setText((String) value);
					this.setIcon(BuilderOptionsDialog.this.speakerIcon);

			return this;
		}

	}

	/**
	 * Plays the path currently in the text field, not the stored soundFiles entry, by turning it
	 * into a file URL for Applet.newAudioClip. A MalformedURLException is only logged at debug
	 * level.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
	private class PlaySoundButtonListener implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			String soundFileNameString = BuilderOptionsDialog.this.soundFileName
					.getText();
			File soundFile = new File(soundFileNameString);
			URL url = null;
			try {
				url = soundFile.toURL();
			} catch (MalformedURLException exc) {
				LogFactory.getLog(getClass()).debug("", exc);
			}
			AudioClip clip = Applet.newAudioClip(url);

			clip.play();
		}

	}

	/**
	 * Enables the list, the field and both buttons only while mute is off; the stored paths are
	 * kept, so unmuting shows them again.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
	private class MuteSoundCheckboxListener implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			boolean muteAll = BuilderOptionsDialog.this.muteAllSounds
					.isSelected();
			BuilderOptionsDialog.this.soundListBox.setEnabled(!muteAll);
			BuilderOptionsDialog.this.soundFileName.setEnabled(!muteAll);
			BuilderOptionsDialog.this.playSoundButton.setEnabled(!muteAll);
			BuilderOptionsDialog.this.fileDialogButton.setEnabled(!muteAll);

		}

	}

	/**
	 * Opens a chooser at getDefaultDirectory filtered to .wav and .au files and, on approval, puts
	 * the chosen path in the text field, where SoundFileNameListener stores it for the selected
	 * event.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
	private class SoundDialogButtonListener implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			File soundFileNameFile = new File(BuilderOptionsDialog.this.soundFileName.getText());

			JFileChooser fileChooser = new JFileChooser(getDefaultDirectory());
		
			SimpleFileFilter filter = new SimpleFileFilter(soundFilterLabelText, ".wav;.au");
			fileChooser.setFileFilter(filter);
			fileChooser.setAcceptAllFileFilterUsed(false);
		
			int returnValue = fileChooser.showOpenDialog(BuilderOptionsDialog.this);
		
			if (returnValue == JFileChooser.APPROVE_OPTION) {
				File file = fileChooser.getSelectedFile(); 
				String selectedFileName = file.getPath();
		
				// The filter only limits the listing, and a typed name can still be any file, so
				// the extension is checked again; endsWith is case-sensitive, so "bell.WAV" is
				// rejected.
				if ((selectedFileName.endsWith(".wav") == false)
						&& (selectedFileName.endsWith(".au") == false)) {
					
						String title = Translator.translate("UserPreferences.SoundSelectionErrorTitle");
						String message = Translator.translate("UserPreferences.SoundSelectionErrorMsg"); 
							
						
						JOptionPane.showMessageDialog(
								BuilderOptionsDialog.this,
								message,
								title,
								JOptionPane.ERROR_MESSAGE);
		
						// Returns without touching the text field, so the previous path stays.
						return;
					
				}
		
				BuilderOptionsDialog.this.soundFileName.setText(selectedFileName);
			}
		
			return;
		}
		
	}

	
}
