/*
 * Shows and edits one project library's properties in a dialog: its name, its annotation, a
 * details table and a status row with publish or update buttons. The layout is built from the
 * library, its tree-node data and an integer status code from 0 to 4. The OK, publish and update
 * paths all run applyUpdates first, and stop when it reports a problem. Publish saves the library
 * to the dictionary repository, and update reloads it from the repository into the project. After
 * either one, the status is read again and the whole panel is rebuilt if it changed. Callers read
 * the results afterwards through getters and flags such as changesMade, isPublished and
 * isNamedChanged.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.DictionaryRepository;
import com.qualara.tmwb.dictionary.db_api.LibraryInfo;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.LibraryNodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.ComboBoxColorChoser;
import com.qualara.tmwb.dictionary.editor.gui.components.FocusableLabel;
import com.qualara.tmwb.dictionary.editor.gui.components.TableLibraryDetails;
import com.qualara.tmwb.dictionary.editor.tableModels.LibraryDetailsTableModel;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Extends OkCancelHelpDialog and is also the ActionListener for its own two font-color radio
 * buttons, which it tells apart by their action commands.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class LibraryPropertiesDialog 
	extends OkCancelHelpDialog implements ActionListener {
	
	//
	// constants
	//
	private final String projectColorString = "ProjectColorCommand";

	/**
	 * Action commands set on the two color radio buttons; actionPerformed compares against these
	 * to know which one fired.
	 */
	private final String customColorString = "CustomColorCommand";

	//
	// fields
	//

	private MainTextMiningPanel mainTextMiningPanel;

	/**
	 * Set by any key press in the name field, by a color radio choice and by an annotation change
	 * in applyUpdates; it is never reset to false.
	 */
	private boolean changesMade = false;

	/**
	 * Becomes true as soon as publish is clicked, before any validation, so it stays true even
	 * when the publish is aborted.
	 */
	private boolean isPublished = false;

	
	//
	// gui components
	//
	
	private JButton btnPublish;

	private JButton btnUpdate;

	private JLabel lblAnnotation;
	
	private JLabel lblFontColor;
	
	private ComboBoxColorChoser colorChoser = null;
	
	private JLabel lblName;

	// if this library is specialShippedForSTAfS, we don't allow users to change its name.
	// In this case we use labelName instead.
	private JLabel labelName;

	/**
	 * Shows the status text and icon; it is placed in the status row by whichever status branch
	 * initComponents takes.
	 */
	private FocusableLabel lblState;

	private JRadioButton rbtnCustomColor;

	private JRadioButton rbtnUseProjectColor;

	private JTextField txtAnnotation;

	private JTextField txtName;
	
	private ButtonGroup buttonGroup;

	/**
	 * The library name captured at construction, in stored form; OK and publish compare the edited
	 * name against it to detect a rename.
	 */
	private String currentLibraryName;

	private ProjectLibrary fLibrary;

	private LibraryNodeData fNodeData;

	/**
	 * Status code (0 to 4) that picks the status text, icon and buttons; it is replaced after
	 * publish or update when the repository reports a different value.
	 */
	private int fLibraryStatus;

	private DictionaryRepository fDictionaryRepository;
	
	/**
	 * Set only by the OK path when the canonical edited name differs from currentLibraryName.
	 */
	private boolean nameChanged = false;

	/**
	 * Annotation captured at construction; applyUpdates compares the field text against it
	 * case-insensitively and does not refresh it after writing.
	 */
	private String annotation;

	/**
	 * Name restored onto the library on cancel; a successful publish moves it forward so
	 * cancelling afterwards keeps the published name.
	 */
	private String savedLibraryName;

	/**
	 * Handshake between keyPressed and keyTyped: processKeyPressed sets it for a rejected
	 * character, and the next keyTyped consumes that event and clears it.
	 */
	private boolean rejectTypedChar = false;

	//
	// methods
	//
	
	public LibraryPropertiesDialog(MainTextMiningPanel mainTextMiningPanel,	Frame parent, boolean modal, 
			ProjectLibrary library, LibraryNodeData nodeData,
			int libraryStatus) {
		// Passes a help-page path to the base dialog; the components must exist (initComponents)
		// before btnPublish can be disabled below.
		super(parent, modal, 
				"textmining/tmwb/tmwb_library_create.htm");
		
		this.mainTextMiningPanel = mainTextMiningPanel;
		
		fLibrary = library;
		fNodeData = nodeData;
		fLibraryStatus = libraryStatus;
		fDictionaryRepository = mainTextMiningPanel.getDictionaryRepository();
		initComponents();
		
		// Set default enablement for controls:
		// - disable the publish button for the local library:
		if (fLibrary.getLibraryName().equals("Local Library")) {  //$NON-NLS-1$
			// The stored local library name is compared exactly here, so only that exact spelling
			// disables publishing.
			btnPublish.setEnabled(false);
		}
		
		// These are read after initComponents, so they hold the values from before any editing;
		// cancel and the rename checks rely on that.
		currentLibraryName = fLibrary.getLibraryName();
		annotation = fLibrary.getLibraryAnnotation();
		savedLibraryName = currentLibraryName;
	}

	public ProjectLibrary getLibrary() {
		return fLibrary;
	}
	
	/**
	 * Reports the enabled state of the project-color radio button, not its selection.
	 */
	public boolean hasProjectFontColor() {
		return rbtnUseProjectColor.isEnabled();
	}

	public Color getFontColor() {
		return colorChoser.getColor();
	}
	
	/**
	 * Returns null only when no name field exists. Any case variant of the translated
	 * local-library label maps back to the stored name "Local Library"; other text is returned
	 * trimmed, as typed.
	 */
	public String getLibraryName() {
		if (txtName != null) {
			String name = txtName.getText().trim();
			if (name.equalsIgnoreCase(Translator.translate("localLibrary"))) { //$NON-NLS-1$
				name = "Local Library";
			}
			return name;
		} else {
			return null;
		}
	}
	
	public String getLibraryAnnotation() {
		return txtAnnotation.getText();
	}
	
	/**
	 * Rebuilds the whole main panel from fLibrary and fLibraryStatus; publish and update call it
	 * again after a status change, which creates fresh components each time.
	 */
	private void initComponents() {
		setTitle(Translator.translate("libraryProperties")); //$NON-NLS-1$
		
		buttonGroup = new ButtonGroup();
		lblName = new JLabel();
		lblState = new FocusableLabel();

		lblName.setText(Translator.translate("name"));

		// The status code chooses both the translation key and the icon file; the icon is set only
		// when the resource lookup finds the image.
		int libraryStatus = fLibraryStatus;
		// Special statement for library status
		lblState.setText(Translator.translate(getStatusText(libraryStatus)));

		String iconName = getStatusIconName(libraryStatus);
		URL res = TheIcons.getResource("images/"+iconName);
		if (res != null) {
			lblState.setIcon(new ImageIcon(res));
		}

		// Converts the stored local name into the translated label for display; getLibraryName and
		// the save paths convert it back.
		String libraryName = fLibrary.getLibraryName();

		// Use "Local Library" here because the matching is done on the
		// exact name.
		if (libraryName.equalsIgnoreCase("Local Library")) { //$NON-NLS-1$
			libraryName = Translator.translate("localLibrary"); //$NON-NLS-1$
		}

		// Libraries flagged as special get a read-only label for display; a text field is still
		// created because the OK, cancel and publish paths read txtName.
		if (fNodeData != null && fNodeData.getLibrary().isSpecialShippedForSTAfS()){
			labelName = new JLabel(libraryName);
			txtName = new JTextField(libraryName);
		}else{
			txtName = new JTextField(libraryName);
			// Only the editable field gets the key filter, which enforces the length cap and the
			// allowed-character rule.
			txtName.addKeyListener(
					new KeyAdapter() { 
						public void keyPressed(KeyEvent e) { 
							char theCh = e.getKeyChar(); 
							// Runs on key press, before the typed character is inserted; text of
							// 63 characters or more is cut back to the first 63 and the user hears
							// a beep.
							if (txtName.getText().length()>=63) {
								txtName.setText(txtName.getText().substring(0, 63));
								Toolkit.getDefaultToolkit().beep();
							}
							processKeyPressed(theCh,e);
						}
						// Swallows the typed character that processKeyPressed rejected on the
						// matching key press, so it never reaches the field.
						public void keyTyped(KeyEvent e) {
							if (rejectTypedChar) {
								rejectTypedChar = false;
								e.consume();
							}
						}
					});
		}

		lblFontColor = new JLabel();
		lblFontColor.setText(Translator.translate("fontColor")); 
		
		lblAnnotation = new JLabel();
		lblAnnotation.setText(Translator.translate("annotation"));
		txtAnnotation = new JTextField(fLibrary.getLibraryAnnotation());
		
		btnPublish = new JButton();
		btnPublish.setText(Translator.translate("publish")); 


		// Publish and update buttons are always created, but the status switch below decides which
		// of them are added to the panel.
		btnPublish.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent evt) { 
				publishButtonActionPerformed(evt); 
			} 
		}); 
		btnUpdate = new JButton();
		btnUpdate.setText(Translator.translate("update")); 
		
		btnUpdate.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent evt) { 
				updateButtonActionPerformed(mainTextMiningPanel, evt); 
			} 
		}); 
		
		// font color
		rbtnUseProjectColor =  new JRadioButton();
		rbtnUseProjectColor.setText(Translator.translate("useProjectColor"));
		rbtnUseProjectColor.setActionCommand(projectColorString);
		
		// Both radio buttons route to this dialog's actionPerformed, and the project color starts
		// selected.
		rbtnUseProjectColor.addActionListener(LibraryPropertiesDialog.this);
        rbtnUseProjectColor.setSelected(true);
        
        rbtnCustomColor = new JRadioButton();
        rbtnCustomColor.setText(Translator.translate("custom")); //$NON-NLS-1$
        rbtnCustomColor.setActionCommand(customColorString);
        
        rbtnCustomColor.addActionListener(LibraryPropertiesDialog.this);
        rbtnCustomColor.setSelected(false);
        
        // The ButtonGroup makes the two color choices mutually exclusive; neither button is added
        // to the panel in this layout.
        ButtonGroup groupBtn = new ButtonGroup();
        groupBtn.add(rbtnUseProjectColor);
        groupBtn.add(rbtnCustomColor);
        
		JPanel mainPanel = getMainPanel();
		// Clearing the panel first lets a rebuild after publish or update replace the previous
		// layout instead of stacking a second copy.
		mainPanel.removeAll();
		
		mainPanel.setLayout(new GridBagLayout());
		GridBagLayout gridbag = (GridBagLayout) mainPanel.getLayout();
		
		// One constraints object is reused for every cell, so each placement must set every field
		// it depends on before setConstraints copies it.
		GridBagConstraints c = new GridBagConstraints(0, 0, 1, 1, 
				0.1, 0.1, 
				GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(5, 10, 5, 10), 0, 0);
	        c.fill = GridBagConstraints.HORIZONTAL;

	    	c.gridx = 0;
 	        c.gridy = 0;
	        c.gridwidth = 1;
	        c.anchor = GridBagConstraints.WEST;
	        gridbag.setConstraints(lblName, c);
	        mainPanel.add(lblName);
	        
	        c.anchor = GridBagConstraints.WEST;
	        c.gridx = 1;
	        c.gridy = 0;
	        c.gridwidth = 3;
	        // Row 0 holds the name label plus either the read-only name or the editable field
	        // spanning three columns.
	        if (fNodeData != null && fNodeData.getLibrary().isSpecialShippedForSTAfS()){
				gridbag.setConstraints(labelName, c);
				mainPanel.add(labelName);
			}else{
				gridbag.setConstraints(txtName, c);
				// Pressing Enter in the name field acts like the OK button.
				txtName.addActionListener(
						new ActionListener() { 
							public void actionPerformed(ActionEvent e) { 
								okButtonActionPerformed(e); 
							} 
						} 
				); 
				mainPanel.add(txtName);
			}
			
			
			// Annotation
			c.anchor = GridBagConstraints.WEST;
			// The annotation row uses grid row 3; GridBagLayout collapses the unused rows 1 and 2,
			// so no gap appears.
			c.gridx = 0;
			c.gridy = 3;
			c.gridwidth = 1;
			gridbag.setConstraints(lblAnnotation, c);
			mainPanel.add(lblAnnotation);
			
			c.anchor = GridBagConstraints.WEST;
			c.gridx = 1;
			c.gridy = 3;
			c.gridwidth = 3;
			gridbag.setConstraints(txtAnnotation, c);
			mainPanel.add(txtAnnotation);
			
			// Number of concepts and so on
			LibraryDetailsTableModel libraryDetailsModel = new LibraryDetailsTableModel(fLibrary);
			// Shows the library's detail counts in a one-row-high table that spans five columns in
			// row 4.
			TableLibraryDetails tableLibrary = new TableLibraryDetails();
			tableLibrary.setModel(libraryDetailsModel);
			// Hide the first column
			tableLibrary.removeColumn(tableLibrary.getColumnModel().getColumn(0));
			tableLibrary.initHeader();
			// A height of 18 pixels keeps the viewport at roughly a single row.
			tableLibrary.setPreferredScrollableViewportSize(new Dimension(450, 18));
			JScrollPane scrollPane = new JScrollPane(tableLibrary);
			scrollPane.setViewportBorder(new EmptyBorder(0,0,0,0));
			
			 
			c.anchor = GridBagConstraints.WEST;
			c.gridx = 0;
			c.gridy = 4;
			c.gridwidth = 5;
			c.fill = GridBagConstraints.HORIZONTAL;
			gridbag.setConstraints(scrollPane, c);
			mainPanel.add(scrollPane);

			// Library status row
			switch (fLibraryStatus) {
			// Status 0 or 2 offers only Publish beside the state label.
			case 0: // local, never been published
			case 2: // local more recent
				c.anchor = GridBagConstraints.WEST;
		        c.gridx = 0;
		        c.gridy = 5;
		        c.gridwidth = 1;
		        gridbag.setConstraints(btnPublish, c);
		        mainPanel.add(btnPublish);
		        
		        c.anchor = GridBagConstraints.WEST;
		        c.gridx = 1;
		        c.gridy = 5;
		        c.gridwidth = 1;
		        gridbag.setConstraints(lblState, c);
		        mainPanel.add(lblState);
				break;
			// Status 1 offers only Update, so the public copy can be pulled in.
			case 1: // public more recent
				c.anchor = GridBagConstraints.WEST;
		        c.gridx = 0;
		        c.gridy = 5;
		        c.gridwidth = 1;
		        gridbag.setConstraints(btnUpdate, c);
		        mainPanel.add(btnUpdate);
		        
		        c.anchor = GridBagConstraints.WEST;
		        c.gridx = 1;
		        c.gridy = 5;
		        c.gridwidth = 1;
		        gridbag.setConstraints(lblState, c);
		        mainPanel.add(lblState);
				break;
			// Status 3 needs no action, so blank labels take the button cells and keep the state
			// label in its column.
			case 3: // identical
				JLabel lb1 = new JLabel(" ");
				c.anchor = GridBagConstraints.WEST;
		        c.gridx = 0;
		        c.gridy = 5;
		        c.gridwidth = 1;
		        gridbag.setConstraints(lb1, c);
		        mainPanel.add(lb1);
				
				c.anchor = GridBagConstraints.WEST;
		        c.gridx = 1;
		        c.gridy = 5;
		        c.gridwidth = 1;
		        gridbag.setConstraints(lblState, c);
		        mainPanel.add(lblState);
		    	
		    	JLabel lb2 = new JLabel(" ");
				c.anchor = GridBagConstraints.WEST;
		        c.gridx = 2;
		        c.gridy = 5;
		        c.gridwidth = 1;
		        gridbag.setConstraints(lb2, c);
		        mainPanel.add(lb2);
		        break;
			// Status 4 offers both actions, which moves the state label to column 2.
			case 4: // out of sync
				c.anchor = GridBagConstraints.WEST;
		        c.gridx = 0;
		        c.gridy = 5;
		        c.gridwidth = 1;
		        gridbag.setConstraints(btnPublish, c);
		        mainPanel.add(btnPublish);
				
				c.anchor = GridBagConstraints.WEST;
		        c.gridx = 1;
		        c.gridy = 5;
		        c.gridwidth = 1;
		        gridbag.setConstraints(btnUpdate, c);
		        mainPanel.add(btnUpdate);
				
				c.anchor = GridBagConstraints.WEST;
		        c.gridx = 2;
		        c.gridy = 5;
		        c.gridwidth = 1;
		        gridbag.setConstraints(lblState, c);
		        mainPanel.add(lblState);
				break;
			
			// Any other code adds nothing to the status row; the assert fires only when assertions
			// are enabled.
			default:
				assert (false);
			}
		 
		// Resizes the dialog to the rebuilt layout.
		pack();
	}

	/**
	 * Enables the color chooser only for the custom color command; either command marks the dialog
	 * as changed.
	 */
	public void actionPerformed(ActionEvent evt) {
		changesMade = true;
		if (evt.getActionCommand().equals(projectColorString)) {
			colorChoser.setEnabled(false);
		} else if (evt.getActionCommand().equals(customColorString)) {
			colorChoser.setEnabled(true);
		}
		changesMade = true;
	}
	
	/**
	 * Validates the name and applies the annotation, returning false to stop the caller. An empty
	 * or all-blank name shows a warning and changes nothing.
	 */
	private boolean applyUpdates() {
		// Update name? - Only for shipped libraries
		// Annotation?
		String libName=txtName.getText().trim();
		// The trimmed text is checked, so a name of only spaces counts as empty.
		if (libName.length()==0){
			JOptionPane.showMessageDialog(LibraryPropertiesDialog.this,
					Translator.translate("Properites.LibraryNameCannotBeEmpty"), 
					Translator.translate("Properites.InvalidNameTitle"),
					JOptionPane.WARNING_MESSAGE);
			return false;
		}			
		
		// Kept so a duplicate found below can put the original name back onto the library.
		String oldName = fLibrary.getLibraryName();
		
		// Only special libraries have their name written and checked here; the publish path
		// handles renames for the others.
		if (fNodeData != null && fNodeData.getLibrary().isSpecialShippedForSTAfS()){
				if (libName != null) {
					if (libName.equalsIgnoreCase(Translator.translate("localLibrary"))) //$NON-NLS-1$
						libName = "Local Library";  //$NON-NLS-1$
					fLibrary.setLibraryName(libName);
				}
				
				// Walks the project's library list counting exact name matches after the rename. A
				// second match means another library already uses the name, so the warning is
				// shown and the old name is restored.
				int count = 0;
				Vector libraries = fLibrary.getProject().getLibraries();
				for (int i=0; i<libraries.size(); i++){
					// check if there duplicated names
					if (((ProjectLibrary)libraries.get(i)).getLibraryName().equals(libName)) {
						count++;
						if (count > 1) {
							String msg = Translator.translate("duplicateLibraryNameInSameProjectMsg"); //$NON-NLS-1$
							String title = Translator.translate("duplicateLibraryNameTitle"); //$NON-NLS-1$
							JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel), msg, title, JOptionPane.ERROR_MESSAGE);
							
							fLibrary.setLibraryName(oldName);
							return false;
						}
					}
				}
		}
		
		// Case-insensitive comparison: changing "Drugs" to "drugs" is not treated as an edit and
		// nothing is written; a null original annotation always counts as a change.
		if (annotation == null || !annotation.equalsIgnoreCase(txtAnnotation.getText())) {
			fLibrary.changeLibraryAnnotation(txtAnnotation.getText());
			// The annotation is written through the library and then its modified flag is cleared.
			fLibrary.setModified(false);
			changesMade = true;
		}
		
		return true;
	}

	/**
	 * Puts the display form of the starting name back in the field, translating the stored local
	 * name into its label.
	 */
	protected void cancelButtonActionPerformed(ActionEvent evt) {
		// Restore the original library name
		if (currentLibraryName.equalsIgnoreCase("Local Library")) { //$NON-NLS-1$
			txtName.setText(Translator.translate("localLibrary")); //$NON-NLS-1$
		} else {
			txtName.setText(currentLibraryName);
		}
		// Undoes any unsaved name change applyUpdates or the publish path made to the library
		// before the dialog closes.
		fLibrary.setLibraryName(savedLibraryName);

		// Closes the dialog with the cancel result for the caller to read.
		setValue(JOptionPane.CANCEL_OPTION);
		setVisible(false);
	}

	/**
	 * Nothing closes unless applyUpdates accepts the input; the dialog stays open after a warning.
	 */
	protected void okButtonActionPerformed(ActionEvent evt) {
	    if (applyUpdates()) {
		String libName=txtName.getText().trim();

		// The field text is converted back to the stored form before comparing, so showing the
		// translated local label alone is not counted as a rename.
		if (libName.equalsIgnoreCase(Translator.translate("localLibrary"))) //$NON-NLS-1$
			libName = "Local Library";  //$NON-NLS-1$

		if (!currentLibraryName.equals(libName)) {
			nameChanged = true;
		}
			
		// OK does not set the edited name on the library; callers read it through getLibraryName
		// and isNamedChanged.
		setValue(JOptionPane.OK_OPTION);
		setVisible(false);
	    }
	}

	/**
	 * Returns 0 unless the library's internal status is 0, and only then asks the repository. A
	 * SQLException is reported with the library name and also yields 0.
	 */
	private int updateLibraryStatus(DictionaryRepository repository) {
		int libraryStatus = 0;
		
		if (fLibrary.getInternalStatus() == 0) {
			try {
				libraryStatus = repository.getLibraryStatus(fLibrary);
			} catch (SQLException e) {
				DBUtils
						.handleSQLException(
								e,
								Translator
										.translate("errorGettingStatusForLibraryXXX").replaceAll("XXX", fLibrary.getLibraryName()));
			}
		}

		return libraryStatus;
	}

	/**
	 * 
	 * @param evt
	 */
	private void publishButtonActionPerformed(ActionEvent evt) {
		// proceed stays true unless a name-clash warning is cancelled; returncondition holds the
		// warning dialog's result.
		boolean proceed = true;
		int returncondition = 0;
		isPublished = true;
		
		// Converts the translated local label back to the stored name before any comparisons.
		String name = txtName.getText().trim();
		if (name.equalsIgnoreCase(Translator.translate("localLibrary"))) //$NON-NLS-1$
			name = "Local Library";  //$NON-NLS-1$
		
		// A failed applyUpdates aborts the publish, though isPublished is already true.
		if (!applyUpdates())
			return;
		
			try {

				// Special libraries skip the rename and clash checks and go straight to saving.
				if (!fLibrary.isSpecialShippedForSTAfS()) {

					// A changed name is set on the library first, then compared against the
					// repository's library list for clashes.
					if (!currentLibraryName.equals(name)) {
						fLibrary.setLibraryName(name);

						// Two separate list fetches: one is scanned for a clash, the other is
						// passed to the unique-name generator.
						LibraryInfo[] tmpLibraryInfoList = fDictionaryRepository
								.getLibraryInfoList();

						final LibraryInfo[] tmpcurrentLibraryInfoList = fDictionaryRepository
								.getLibraryInfoList();
						for (int i = 0; i < tmpLibraryInfoList.length; i++) {

							// Only the first exact match is handled; each branch below breaks out
							// of the loop.
							if (tmpLibraryInfoList[i].getLibraryName().equals(name)) {
								Frame parent = Utils.getFrame(this);
								LibraryWarningsDialog warnings = new LibraryWarningsDialog(
									parent, true, tmpLibraryInfoList[i]
											.getLibraryName(),
									-1);

								// The warning offers a unique name built from the project name,
								// the clashing name and the repository list.
								String newName = DBUtils
								.generateUniqueLibraryName(mainTextMiningPanel
										.getProject().getProjectName(),
										tmpLibraryInfoList[i].getLibraryName(),
										tmpcurrentLibraryInfoList);

								warnings.setNewLibraryName(newName);


								warnings.setLocation(Utils.getCenterLocation(warnings, getToolkit().getScreenSize()));
								warnings.setVisible(true);
		
								returncondition = warnings.getValue();

								// On OK the suggested or edited new name is adopted unless
								// overwrite was chosen; with overwrite the clashing name is kept
								// and saved.
								if (returncondition == JOptionPane.OK_OPTION) { // yes
									proceed = true;
									if (!warnings.isOverwriteSelected()) {
										fLibrary.setLibraryName(warnings
											.getNewLibraryName());
										txtName.setText(warnings.getNewLibraryName());
									}
									break;

								} else {
									// Cancelling the warning stops the save and restores the
									// original name in the field and in fLibrary.
									proceed = false;
									
									fLibrary.setLibraryName(currentLibraryName);
									txtName.setText(currentLibraryName);

									break;
								}
								
							}
						}
					} else if (fLibraryStatus == 0) {
						// also need to make sure the name is not a duplicate
						LibraryInfo[] tmpLibraryInfoList = fDictionaryRepository.getLibraryInfoList();
						// Same clash check for a library that has never been published and keeps
						// its name; cancelling here resets only the field, since the library's
						// name was not changed.
						final LibraryInfo[] tmpcurrentLibraryInfoList = fDictionaryRepository.getLibraryInfoList();

						for (int i = 0; i < tmpLibraryInfoList.length; i++) {
							if (tmpLibraryInfoList[i].getLibraryName().equals(name)) {
								Frame parent = Utils.getFrame(this);
								LibraryWarningsDialog warnings = new LibraryWarningsDialog(
										parent, true, tmpLibraryInfoList[i].getLibraryName(),
										-1);
								String newName = DBUtils.generateUniqueLibraryName(
										mainTextMiningPanel.getProject().getProjectName(), 
										tmpLibraryInfoList[i].getLibraryName(), tmpcurrentLibraryInfoList);
								warnings.setNewLibraryName(newName);
								
								warnings.setLocation(Utils.getCenterLocation(warnings, getToolkit().getScreenSize()));
								warnings.setVisible(true);
		
								returncondition = warnings.getValue();
								
								if (returncondition == JOptionPane.OK_OPTION) {
									proceed = true;
									if (!warnings.isOverwriteSelected()) {
										fLibrary.setLibraryName(warnings.getNewLibraryName());
										txtName.setText(warnings.getNewLibraryName());
									}
									break;
								} else {
									proceed = false;
									txtName.setText(currentLibraryName);
									break;
								}
								
							}
						}
					}
				}
				
				// Only a publish that was not cancelled saves anything.
				if (proceed) {
				 
					// Record the current project as the library's last project
					String lastProject = "";
					// The current project name is recorded as the last project, or an empty string
					// when there is no project or it has no name.
					if (mainTextMiningPanel.getProject() != null &&
						mainTextMiningPanel.getProject().getProjectName() != null)
					{
						lastProject = mainTextMiningPanel.getProject()
							.getProjectName();
					}
					fLibrary.setLastProject(lastProject);
				
					// Saves to the repository; a SQLException skips the remaining steps and is
					// reported below.
					fDictionaryRepository.saveLibrary(fLibrary);
					// Moving the restore name forward stops a later cancel from undoing a
					// published rename.
					savedLibraryName = fLibrary.getLibraryName();
					// The layout is rebuilt only when the new status differs from the one the
					// panel was built for.
					int newLibraryStatus = updateLibraryStatus(fDictionaryRepository);
					
					//Only need to refresh the GUI if there is a change detected.
					boolean changeDetected = fLibraryStatus != newLibraryStatus; 
					if (changeDetected) {
						fLibraryStatus = newLibraryStatus;
						initComponents();
					}
				}
			} catch (SQLException e) {
				// The error text is the translated message with the current library name
				// substituted for XXX.
				DBUtils
			.handleSQLException(
					e,
					Translator
							.translate("errorPublishingLibraryXXX").replaceAll("XXX", fLibrary.getLibraryName()));
		}
	}

	/**
	 * 
	 * @param evt
	 */
	private void updateButtonActionPerformed(MainTextMiningPanel mainTextMiningPanel, ActionEvent evt) {
		
		// Update replaces the project's in-memory library with a fresh copy from the repository,
		// at the same list position.
		if (applyUpdates()) {
			try {
				// The library's position is remembered before removal so the reloaded instance can
				// take the same slot.
				Project project = mainTextMiningPanel.getProject();
				Vector libraries = project.getLibraries();
				
				final int index;
				index = libraries.indexOf(fLibrary);
				if (index >= 0) {
					libraries.remove(index);
				}
				
				// point to the new instance
				fLibrary = fDictionaryRepository.getLibrary(project, fLibrary.getLibraryName(), fLibrary.getLibraryOwner());
				// Any list element equal to the loaded library is removed first, so inserting it
				// at the saved index does not leave a duplicate.
				project.getLibraries().remove(fLibrary);
				project.getLibraries().add(index, fLibrary);
			
				// Update the node
				if (fNodeData != null) {
					// The tree node is pointed at the new instance, so the node and the project
					// share the reloaded library.
					fNodeData.setLibrary(fLibrary);
				}
				// The panel refreshes the project before the status is read again.
				mainTextMiningPanel.updateProject(true);
				
				
				int newLibraryStatus = updateLibraryStatus(fDictionaryRepository);
				boolean changeDetected = (fLibraryStatus != newLibraryStatus); 
				if (changeDetected) {
					fLibraryStatus = newLibraryStatus;
					initComponents();
				}
				
			} catch (SQLException e) {
				// Reported with the name of whichever library instance fLibrary refers to when the
				// error is thrown.
				DBUtils.handleSQLException(e, Translator.translate("errorUpdatingLibraryXXX").replaceAll("XXX", fLibrary.getLibraryName()));
			}
		}
	}
		
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	private class AdvancedButtonActionListener implements ActionListener {
		/**
		 * Opens the pattern editor from the main menu bar for the name field's text as typed,
		 * without trimming or mapping the local label.
		 */
		public void actionPerformed(ActionEvent evt) {
			String libName = txtName.getText();
			mainTextMiningPanel.getMainMenuBar().editPatterns(libName);
		}
	}
	
	/**
	 * Overrides Component.getName to return the trimmed name field text; unlike getLibraryName it
	 * does not map the local label back.
	 */
	public String getName() {
		return txtName.getText().trim();
	}
	
	/**
	 * Maps a status code to a translation key; an unknown code trips the assert when assertions
	 * are enabled, and otherwise falls through to the unknown key.
	 */
	private String getStatusText(int aLibraryStatus) {
		
		switch (aLibraryStatus) {
		case 0:
			return "libraryStatus_localNeverBeenPublished"; //$NON-NLS-1$

		case 1:
			return "libraryStatus_publicMoreRecent"; //$NON-NLS-1$

		case 2:
			return "libraryStatus_localMoreRecent"; //$NON-NLS-1$

		case 3:
			return "libraryStatus_identical"; //$NON-NLS-1$

		case 4:
			return "libraryStatus_outOfSync"; //$NON-NLS-1$

		default:
			assert (false);
		}
		return "libraryStatus_unknown"; //$NON-NLS-1$
	}

	/**
	 * Same codes as getStatusText, mapped to icon file names; an unknown code returns null.
	 */
	private String getStatusIconName(int aLibraryStatus) {
		switch (aLibraryStatus) {
		case 0:
			return "neverBeenPublished.gif"; //$NON-NLS-1$

		case 1:
			return "publicVersionMoreRecent.gif"; //$NON-NLS-1$

		case 2:
			return "localVersionMoreRecent.gif"; //$NON-NLS-1$

		case 3:
			return "identicalVersions.gif"; //$NON-NLS-1$

		case 4:
			return "outOfSync.gif"; //$NON-NLS-1$

		default:
			assert (false);
		}
		return null;
	}
	
	/**
	 * Called on every key press in the name field. Navigation, editing and modifier keys, Space,
	 * V, Enter, Escape, F4 and any key with Alt down all pass straight through.
	 */
	private void processKeyPressed(char ch,KeyEvent eve) { 
		changesMade = true;
		// Cleared on every key press, so a rejection affects only the keyTyped event that follows
		// this key.
		rejectTypedChar = false;
        int key = eve.getKeyCode();
 
        // Space is on this list, so spaces are accepted in names even though the character rule
        // below would reject them.
        if( key == KeyEvent.VK_SHIFT || eve.isAltDown() || 
        		key == KeyEvent.VK_DELETE || key == KeyEvent.VK_BACK_SPACE || 
        		key == KeyEvent.VK_CONTROL || key == KeyEvent.VK_SPACE || 
        		key == KeyEvent.VK_CAPS_LOCK || key == KeyEvent.VK_DOWN || 
        		key == KeyEvent.VK_UP || key == KeyEvent.VK_LEFT || 
        		key == KeyEvent.VK_RIGHT || key == KeyEvent.VK_TAB ||
        		key == KeyEvent.VK_HOME || key == KeyEvent.VK_END ||
        		key == KeyEvent.VK_ESCAPE || key == KeyEvent.VK_F4 ||
        		key == KeyEvent.VK_V || key == KeyEvent.VK_ENTER)
           return; 
 
        // reject characters other than letters, digits and parentheses
        if (!Character.isLetterOrDigit(ch) && ch!= '(' && ch!= ')'){
        	// For example, typing '-' is neither a letter, a digit nor a parenthesis, so it beeps
        	// and warns, naming the character.
        	Toolkit.getDefaultToolkit().beep();
        	JOptionPane.showMessageDialog(LibraryPropertiesDialog.this,
        			Translator.translate("SpecialCharacterNotAllowedInLibraryName")+ //$NON-NLS-1$
        			"\""+ch+"\"", //$NON-NLS-1$ //$NON-NLS-2$
					Translator.translate("WarningSpecialCharacter"), //$NON-NLS-1$
					JOptionPane.WARNING_MESSAGE);
        	// The flag makes keyTyped consume the character; consuming the key press alone does
        	// not stop the character from being typed.
        	rejectTypedChar = true; //will not enter text box
        	eve.consume();
        	
          return; 
        } 
    }
	
	/**
	 * True only after OK closed the dialog with a name that differs from the starting name.
	 */
	public boolean isNamedChanged(){
		return nameChanged;
	}
	
	/**
	 * Reports changesMade, which stays true once any tracked edit or color choice happened.
	 */
	public boolean changesMade(){
		return changesMade;
	}
	
	/**
	 * Reports whether publish was clicked, even if the publish was later aborted.
	 */
	public boolean isPublished(){
		return isPublished;
	}
}
