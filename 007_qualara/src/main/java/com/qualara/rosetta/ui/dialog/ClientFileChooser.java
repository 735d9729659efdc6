package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.component.RecentyUsedDirectoriesCombo;
import com.qualara.rosetta.ui.util.FileFilterFactory;
import com.qualara.rosetta.ui.util.SimpleFileFilter;
import com.qualara.rosetta.ui.util.UIFileUtil;
import com.qualara.util.io.FileUtil;
import com.qualara.util.ui.URLHistoryHelper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.FocusManager;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileView;

/**
 * This file chooser has certain common features, that is: - it has back,
 * forward, and recently used folder controls - optionally has 'insert file'
 * button - mainatins list of file filters (commonly used within the
 * application) - allows setting on tap of current file filter - remebers the
 * last-used directory - supports three major opening methods - doOpenFileDialog -
 * doInsertFileDialog - doSaveFileDialog
 */

@Copyright("\r\n\r\nLicensed Materials - Property of Northwind\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n(C) Copyright Northwind Inc. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Inc.\r\n\r\n")
public class ClientFileChooser extends JFileChooser {
	
	/** auto add extension */
	private boolean autoAddExtension = true;
	/** show preview */
    protected boolean showPreview;

	/** primary filter */
	private FileFilter primaryFilter = null;
    
	/** allow accept all files */
	private boolean allowAcceptAllFiles = false;

	/** URL history helper */
	private URLHistoryHelper urlHistoryHelper;
	/** Recently used directories combo */
	protected RecentyUsedDirectoriesCombo recentlyUsedCombo;
	/** back button */
	protected JButton backButton;
	/** forward button */
	protected JButton forwardButton;
	/** insert button */
	protected JButton insertButton;

	/** did insert */
	protected boolean didInsert = false;
	/** locked */
	protected boolean locked = false;

	/** Whether to add directory to the most recently visited list. */
	private boolean addToVisitedList = true;

	/**
	 * Constructor
	 * 
	 * @param urlHistoryHelper
	 * @param preview
	 * @param defaultDirectory
	 */
	protected ClientFileChooser(URLHistoryHelper urlHistoryHelper, boolean preview, File defaultDirectory) {
		super(defaultDirectory);
		this.urlHistoryHelper = urlHistoryHelper;
		this.showPreview = preview;
		initURLHelper();
		addURLTraversalControls();
		enableHistoryButtons();

		setFileView(new MyFileView());
	}

	/**
	 * Sets up additional buttons, and adds them to the JFileChooser layout
	 * Approach is something of a 'hack', where the existing layout container
	 * is altered directly.
	 */
	protected void addURLTraversalControls() {

		// set up new 'control' buttons
		backButton = new JButton(new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// Passing false keeps back navigation from being recorded as a new visit, which
				// would otherwise clear the forward history.
				setCurrentDirectory(urlHistoryHelper.getBackDir(), false);
			}
		});

		backButton.setIcon(UILocale.getImage("backDir"));
		backButton.setToolTipText(UILocale.getTooltip("backDir"));
		backButton.setMargin(new Insets(0, 0, 0, 0));
		backButton.setAlignmentX(0.0f);
		backButton.setAlignmentY(0.5f);

		forwardButton = new JButton(new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				setCurrentDirectory(urlHistoryHelper.getForwardDir(), false);
			}
		});
		forwardButton.setMargin(new Insets(0, 0, 0, 0));
		forwardButton.setIcon(UILocale.getImage("forwardDir"));
		forwardButton.setToolTipText(UILocale.getTooltip("forwardDir"));
		forwardButton.setAlignmentX(0.0f);
		forwardButton.setAlignmentY(0.5f);

		recentlyUsedCombo = new RecentyUsedDirectoriesCombo(urlHistoryHelper, UILocale.getImage("recentDD"),
				UILocale.getTooltip("recentDD"));
		recentlyUsedCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				URLHistoryHelper.URLInfo urlInfo = (URLHistoryHelper.URLInfo) recentlyUsedCombo.getSelectedItem();
				if (urlInfo != null) {
					// Selecting a recent entry goes through the public setter, so it is recorded
					// as a visit.
					setCurrentDirectory(new File(urlInfo.getUrl().getPath()));
				}
			}
		});

		// obtain access to existing JFileChooser, 'reach' through to proper
		// container, directly alter existing layout container
		// reach through to the container that contains the 'fixed' controls.
		JPanel component = (JPanel) ((JPanel) getComponent(0)).getComponent(0);
		// Each add at index 0 pushes earlier items right, so the final left-to-right order is
		// combo, gap, back, gap, forward, gap.
		component.add(Box.createRigidArea(new Dimension(5, 1)), 0);
		component.add(forwardButton, 0);
		component.add(Box.createRigidArea(new Dimension(2, 1)), 0);
		component.add(backButton, 0);
		component.add(Box.createRigidArea(new Dimension(5, 1)), 0);
		component.add(recentlyUsedCombo, 0);
	}

	/**
	 * Set whether the insert button is enabled.
	 * 
	 * @param enable
	 */
	public void setEnableInsertButton(boolean enable) {
		// Throws NullPointerException if no insert button has been added yet.
		insertButton.setEnabled(enable);
	}

	/**
	 * Set whether the approve button is enabled.
	 * 
	 * @param enable
	 */
	public void setEnableApproveButton(boolean enable) {
		Container approvePanel = getApproveButtonPanel();
		// Assumes the approve button is the first child of the approve panel; the insert button is
		// added at index 1 so this stays true.
		approvePanel.getComponent(0).setEnabled(enable);
	}

	/**
	 * Returns true if the user selected the insert Button. Will return false if
	 * 'doInsertButton' was not true when the file dialog was called. This will
	 * be a reference to a pre-existing file.
	 */
	public boolean insertApproved() {
		// A click on the insert button only counts while that button still exists.
		return insertButton != null ? didInsert : false;
	}
	
	/**
	 * Reaches down several containers, to the panel that contains the 'open'
	 * and 'cancel' buttons.
	 */
	private JPanel getApproveButtonPanel() {
		// Relies on the component layout of the current JFileChooser look and feel; another look
		// and feel may change these indices and break the cast.
		return (JPanel) ((Container) getComponent(2)).getComponent(0);
	}

	protected void addInsertButton() {

		JPanel approvePanel = getApproveButtonPanel();

		// add, refresh insertButton
		if (insertButton == null && approvePanel != null) {
			insertButton = new JButton(UILocale.getLabel("sessionFileChooser_insert"));
			approvePanel.add(insertButton, 1);

			insertButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					didInsert = true;
					approveSelection();
				}
			});
		}

		// Re-enables the button on every call, including when it already existed.
		setEnableInsertButton( true );
	}

	protected void removeInsertButton() {
		JPanel approvePanel = getApproveButtonPanel();

		if (approvePanel != null && insertButton != null) {
			approvePanel.remove(insertButton);
		}
		insertButton = null;
		didInsert = false;
	}

	public int showOpenDialog(Component parent) throws HeadlessException {
		// A plain open dialog never shows the insert button.
		processDoInsertButtonFlag(false, true, false);
		return showOpenDialog(parent, null);
	}

	/**
	 * this method is added to allow different text to be displayed on the open
	 * button
	 */
	protected int showOpenDialog(Component parent, String approveButtonText) {

		// get focused window
		Window win = FocusManager.getCurrentManager().getFocusedWindow();

		// Null restores the look and feel's default approve text.
		setApproveButtonText(approveButtonText);

		// display dialog
		int val = super.showOpenDialog(parent);

		// regain focus for previously focused window
		if (win != null)
			win.toFront();

		return val;
	}

	/**
	 * Set whether the file chooser will automatically add an extension
	 * to the chosen file.
	 */
	public void setAutoAddExtesion(boolean autoAddExtension) {
		this.autoAddExtension = autoAddExtension;
	}

	public void setFileType(FileFilter filter) {
		setFileType(filter, false, false);
	}

	/**
	 * Sets the file type, allwoing/disabling the use of the all files_* filter,
	 * and including/hiding the preview pane.
	 */
    public void setFileType(FileFilter filter, boolean disableSaveAllFiles, boolean showPreview) {
		resetChoosableFileFilters();
		addChoosableFileFilter(filter);
		setPrimaryFilter(filter);
		// The accept-all setting is only stored here; it takes effect when a do...Dialog method
		// calls setAcceptAllFileFilterUsed.
		setAllowAcceptAll(!disableSaveAllFiles); // i.e. if disable == false,
													// allow true
		setPreviewVisible(showPreview);
		
    }
    
	/**
	 * Restore the filters to predefined defaults
	 */
    public void resetChoosableFileFilters() {
    	super.resetChoosableFileFilters();
		// The primary filter is reset to accept-all only when allowed; otherwise the previous
		// primary filter is kept until the caller replaces it.
		if(getAllowAcceptAll()) {
			setPrimaryFilter(getAcceptAllFileFilter());	
		}
    }

    public void setPlainTextFileType() {
		setFileType(FileFilterFactory.createPlainTextFilter(), false, false);
    }

    public void setFormattedFileType() {
	setFileType(FileFilterFactory.createFormattedFilter(), false, false);
    }

    public void setDelimitedFileType() {
	setFileType(FileFilterFactory.createDelimitedFilter(), false, false);
    }

    public void setHTMLFileType() {
		setFileType(FileFilterFactory.createHTMLFilter(), false, true);
    }
    
    public void setHTML_HTM_FileType() {
    	setFileType(FileFilterFactory.createHTML_HTM_Filter(), false, true);
    }
    
    public void setXMLFileType() {
        setFileType(FileFilterFactory.createXMLFilter(), false, true);
    }

	public void setTASFileType() {
		setFileType(FileFilterFactory.createTASFilter(), false, true);
	}
	
	public void setBMPFileType() {
		setFileType(FileFilterFactory.createBMPFilter(), false, true);
	}

	public void setJPGFileType() {
		setFileType(FileFilterFactory.createJPGFilter(), false, true);
	}

	public void setPNGFileType() {
		setFileType(FileFilterFactory.createPNGFilter(), false, true);
	}

	public void setPSFileType() {
		setFileType(FileFilterFactory.createPSFilter(), false, true);
	}
    
    public void setSPSSSyntaxFileType() {
		setFileType(FileFilterFactory.createSPSSSyntaxFilter(), false, false);
    }

    public void setSPSSSavFileType() {
		setFileType(FileFilterFactory.createSPSSSaveFilter(),    false, false);
	}

    public void setCSourceCodeFileType() {
		setFileType(FileFilterFactory.createCSourceFilter(), false, false);
    }

    public void setXLSFileType() {
		setFileType(FileFilterFactory.createXLSFilter(), false, false);
	}
	
	public void setXLSAndXLSXFileType() {
		setFileType(FileFilterFactory.createXLSAndXLSXFilter(), false, false);
	}
	
	public void setXLSXFileType() {
		setFileType(FileFilterFactory.createXLSXFilter(), false, false);
	}
    
	public void setTAPFileType() {
		setFileType(FileFilterFactory.createTAPFilter(), false, false);
	}
    
	/**
	 * Display open dialog attached to the given component The corresponding
	 * 'open' button is included and the parent window is given.
	 * 
	 * @param parent
	 * @return file specified by user
	 */
	public File doOpenFileDialog(Component parent) {
		return doOpenFileDialog(parent, false, false);
	}

	/**
	 * Display modal open dialog attached to the given component
	 * 
	 * @param parent
	 * @param doInsertButton
	 * @return file specified by user
	 */
	public File doOpenFileDialog(Component parent, boolean doInsertButton, boolean canInsert) {
		return doOpenFileDialog(parent, null, UILocale.getLabel("ClientFileChooser.open"), doInsertButton, canInsert);
	}

	public File doOpenFileDialog(Component parent, File selectedFile) {

		return doOpenFileDialog(parent, selectedFile, false, false);
	}

	/**
	 * Display modal open dialog attached to the given component. Provide file
	 * name of 'default' choice, and optionally, file type specifier.
	 * 
	 * @param parent
	 * @param selectedFile
	 * @return file specified by user
	 */
	public File doOpenFileDialog(Component parent, File selectedFile, boolean doInsertButton, boolean canInsert) {

		return doOpenFileDialog(parent, selectedFile, UILocale.getLabel("ClientFileChooser.open"), doInsertButton,
				canInsert);
	}

	/**
	 * Display modal open dialog attached to the given component. Provide
	 * dialogTitle and file name of either 'default' choice, and optionally,
	 * file type specifier.
	 * 
	 * @param parent
	 * @param selectedFile
	 * @param dialogTitle
	 * @return file specified by user
	 */
	public File doOpenFileDialog(Component parent, File selectedFile, String dialogTitle, boolean doInsertButton,
			boolean canInsert) {

		// Clears any insert result left over from the previous dialog.
		this.didInsert = false;
		urlHistoryHelper.addToVisitedList(this.getCurrentDirectory());
		enableHistoryButtons();

		// insert button handling is skipped on Java 1.5
		if(!System.getProperty("java.version").startsWith("1.5"))
			processDoInsertButtonFlag(doInsertButton, true, canInsert);
		
		// Filter state must be applied after the insert handling and before showing, because
		// setAcceptAllFileFilterUsed may change the current filter.
		setAcceptAllFileFilterUsed(getAllowAcceptAll());
		setFileFilter(getPrimaryFilter());
		setInitialFile(selectedFile, null);
		setDialogTitle(dialogTitle);
		setApproveButtonToolTipText(null);
		
		int answer = showOpenDialog(parent, null);
		if (answer == JFileChooser.APPROVE_OPTION) {
			addRecentDirectory(this.getCurrentDirectory());
			// parent must not be null; requestFocus is called on both outcomes.
			parent.requestFocus();
			return getChoice();
		}
		parent.requestFocus();
		return null;
	}

	/**
	 * Display modal insert dialog attached to the given component The label for
	 * the approval button is 'insert' the parent is given, no file highlighted
	 * (although prior results are visualised)
	 * 
	 * @param parent
	 * @return file specified by user
	 */
	public File doInsertFileDialog(Component parent) {
		return doInsertFileDialog(parent, false);
	}

	/**
	 * Display modal insert dialog attached to the given component The label for
	 * the approval button is 'insert' the parent is given, no file highlighted
	 * (although prior results are visualised)
	 * 
	 * @param parent
	 * @param doInsertButton
	 *            if true, will put up an 'insert file' button, returned file
	 *            reference is to existing file; if false, only a simple
	 *            'insert' will occur (same as open button)
	 * @return file specified by user
	 */
	public File doInsertFileDialog(Component parent, boolean doInsertButton) {
		File file = null;
		didInsert = false;
		urlHistoryHelper.addToVisitedList(this.getCurrentDirectory());
		enableHistoryButtons();

		// With its own insert button the approve button keeps its default text; otherwise the
		// approve button itself is labelled as insert.
		final String aproveButtonText = doInsertButton ? null : UILocale.getLabel("ClientFileChooser.approveInsert");

		prepareInsertDialog(doInsertButton);
		
		// leave all properties set - it's either the same as imported as new
		// property, or the presets set above get set.
		int answer = showOpenDialog(parent, aproveButtonText);
		
		if (answer == JFileChooser.APPROVE_OPTION) {
			addRecentDirectory(this.getCurrentDirectory());
			file = getChoice();
		}

		// Leaves the insert button present but disabled; a later insertApproved call still reports
		// whether this dialog was closed through it.
		if (insertButton != null) {
			setEnableInsertButton( false );
			setEnableApproveButton( true );
		}
		
		return file;
	}

	private void processDoInsertButtonFlag(boolean doInsertButton, boolean enableApprove, boolean enableInsert) {
		if (doInsertButton) {
			addInsertButton();

			setEnableInsertButton(enableInsert);
			setEnableApproveButton(enableApprove);
			
		} else {
			removeInsertButton();
			setEnableApproveButton(true);
		}
	}

	
	private void prepareInsertDialog(boolean doInsertButton ){

		// With a separate insert button, approve starts disabled and insert enabled.
		processDoInsertButtonFlag(doInsertButton, false, true);

		// Insert dialogs always offer all files, whatever getAllowAcceptAll says.
		setAcceptAllFileFilterUsed(true);
		setFileFilter(getPrimaryFilter());
		setInitialFile(null, null);
		setDialogTitle(UILocale.getLabel("ClientFileChooser.insert"));
		setApproveButtonToolTipText(null);

		Integer accessKey = UILocale.getAccessKey("ClientFileChooser.approveInsert");
		if (accessKey != null) {
			setApproveButtonMnemonic(accessKey.intValue());
		}
		
	}

	/**
	 * Set whether to allow users to choose all files (applied through
	 * JFileChooser.setAcceptAllFileFilterUsed when a dialog is shown)
	 */
	public void setAllowAcceptAll(boolean val) {
		allowAcceptAllFiles = val;
	}

	public boolean getAllowAcceptAll() {
		return allowAcceptAllFiles;
	}

	public void setPrimaryFilter(FileFilter filter) {
		primaryFilter = filter;
	}

	public FileFilter getPrimaryFilter() {
		return primaryFilter;
	}

	/**
	 * Named as a convenience, accepts same parameters as doOpenFileDialog, and
	 * has nearly same behaviour, but shows a save dialog.
	 * 
	 * @param parent
	 *            Component
	 * @param selectedFile
	 * @param dialogTitle
	 * @return file specified by user
	 */

	public File doSaveFileDialog(Component parent, File selectedFile, String dialogTitle) {

		return doSaveFileDialog(parent, selectedFile, dialogTitle, null);
	}

	/**
	 * Display save dialog attached to the given component The parent is
	 * given, optional file to highlight.
	 * 
	 * @param parent
	 * @param selectedFile
	 * @param dialogTitle
	 * @param defaultName
	 * @return file specified by user
	 */
	public File doSaveFileDialog(Component parent, File selectedFile, String dialogTitle, String defaultName) {
		enableHistoryButtons();
		urlHistoryHelper.addToVisitedList(this.getCurrentDirectory()); 

		if(!System.getProperty("java.version").startsWith("1.5"))
			removeInsertButton();
		// set acceptAllFileFilter - this will remove the old one
		// leave all properties set - it's either the same as imported as new
		// property, or the presets set above get set.

		setAcceptAllFileFilterUsed(getAllowAcceptAll());
		setFileFilter(getPrimaryFilter());
		setInitialFile(selectedFile, defaultName);

		setDialogTitle(dialogTitle);

		// Re-applying the current text and mnemonic is intended to keep values set before this
		// call from being reset when the save dialog is shown.
		setApproveButtonText(getApproveButtonText());
		setApproveButtonMnemonic(getApproveButtonMnemonic());


		int answer = showSaveDialog(parent);
		if (answer == JFileChooser.APPROVE_OPTION) {
			addRecentDirectory(this.getCurrentDirectory());
			return getChoice();
		}
		return null;

	}

	/**
	 * Named as a convenience, accepts same parameters as doOpenFileDialog, and
	 * has nearly same behaviour, but also accepts a defaultName which
	 * initialises the filename field of the export dialog.
	 * 
	 * @param parent
	 *            Component
	 * @param defaultName
	 * @param dialogTitle
	 * @return file specified by user
	 */
	public File doExportFileDialog(Component parent, String defaultName, String dialogTitle) {
		return doSaveFileDialog(parent, null, dialogTitle, defaultName);

	}

	public void approveSelection() {

		File file = getChoice();
		if( file != null){
			// The extended name is written back so that JFileChooser returns the same file the
			// checks below look at.
			super.setSelectedFile(file);
			if (getDialogType() == JFileChooser.SAVE_DIALOG) {
				// Saving over an existing file needs the user's confirmation; declining keeps the
				// dialog open.
				if (file.exists() && (UIFileUtil.canReplaceQuery(this, file) == false))
					return;
	
			} else if (!file.exists()) {
				// Open and insert dialogs stay open while the chosen file does not exist.
				return;
			}
		}
		super.approveSelection();
	}

	/**
	 * Return file preview component, same as super.getAccessory
	 */
	public Component getPreview() {
		return showPreview ? getAccessory() : null;
	}

	public boolean isPreviewVisible() {
		// Assumes an accessory has been installed whenever showPreview is true; otherwise this
		// throws NullPointerException.
		return showPreview ? getAccessory().isVisible() : false;
	}

	/**
	 * Set preview panel visibility<p>
	 * To show preview the flag of constructor must have been set to true.
	 * This flag can be obtained by isShowPreview().
	 * 
	 */
	public void setPreviewVisible(boolean visible) {
		if (showPreview) {
			getAccessory().setVisible(visible);
		}
	}

	/*
	 * Utility Functions
	 * 
	 */

	/**
	 * Return the dialog's selected file, with the extension of the current
	 * filter added when automatic extension adding is enabled.
	 */
	private File getChoice() {

		// Can be null when nothing is selected; FileUtil.addExtension receives it as it is.
		File file = getSelectedFile();
		// if the user enters a file name with no extension,
		// add an extension, else leave as-is.
		FileFilter filter = getFileFilter();
		// only add an extension when the dialog property
		// 'autoAddExtension' is true (which is the default)
		if (filter instanceof SimpleFileFilter && autoAddExtension) {
			file = FileUtil.addExtension(file, ((SimpleFileFilter) filter).getFileExtension(),
					((SimpleFileFilter) filter).getFileExtensionList());
		}
		return file;
	}

	/**
	 * Put up default choice in the file chooser dialog, comprising a path, and
	 * a default filename.
	 * 
	 */
	public void setInitialFile(File selectedFile, String defaultName) {

		// cancel last setting
		super.setSelectedFile(null);

		if (defaultName != null)
			defaultName = FileUtil.cleanFileName(defaultName);

		// An empty file name is treated like no file, and only defaultName is put into the name
		// field.
		if (selectedFile == null || selectedFile.getName().equals("")) {
			setSelectedFile(new File((defaultName != null ? defaultName : "")));
		} else {
			// Unreadable paths have their name cleaned first; absolute resolution and the
			// directory test follow in that order.
			if (!selectedFile.canRead())
				selectedFile = FileUtil.cleanFileName(selectedFile);

			selectedFile = selectedFile.getAbsoluteFile();

			if (selectedFile.isDirectory()) {
				// a directory is supplied - if a filename is also supplied,
				// make a file, and set as 'selected'. If no default is given,
				// set the current directory.
				if (defaultName == null) {
					setCurrentDirectory(selectedFile);
				} else {
					setSelectedFile(new File(selectedFile, defaultName));
				}
			} else {
				// a file name is contained in the given file.
				setSelectedFile(selectedFile);
			}
		}
	}

	/**
	 * Change the current directory. This calls <code>super.setCurrentDirectory</code> and
	 * adds the directory to the most recently used list.
	 */
	public void setCurrentDirectory(File dir) {
		// Runs before the lock check because JFileChooser's own constructor calls this method
		// before urlHistoryHelper is assigned.
		initURLHelper();

		// Guards against re-entry: super.setCurrentDirectory can fire events that call back here,
		// and those nested calls are ignored.
		if (locked) {
			return;
		}

		try {
			locked = true;

			super.setCurrentDirectory(dir);
			if (addToVisitedList) {
				urlHistoryHelper.addToVisitedList(dir);
			}
			enableHistoryButtons();
		} finally {
			// The lock is always released, even if the directory change throws.
			locked = false;
		}
	}

	/**
	 * Allows the control to change the current directory without adding to the most recently accessed list.
	 * @param dir directory to change to
	 * @param addToVisitedList whether to add the directory to the most recently accessed 
	 * list or not
	 */
	protected void setCurrentDirectory(File dir, boolean addToVisitedList) {
		// The flag is read inside setCurrentDirectory(File), so it must be set before that call
		// and reset to true afterwards; an exception skips the reset.
		this.addToVisitedList = addToVisitedList;
		setCurrentDirectory(dir);
		this.addToVisitedList = true;
	}

	/**
	 * Creates a default URL history helper if none has been supplied.
	 */
	private void initURLHelper() {
		if (urlHistoryHelper == null) {
			urlHistoryHelper = new URLHistoryHelper();
		}
	}

	public void addRecentDirectory(File directory) {
		// A file is replaced by its parent directory, so only folders are stored as recent
		// entries.
		if (directory.isFile()) {
			directory = new File(FileUtil.getDirectoryName(directory));
		}
		urlHistoryHelper.addRecentDirectory(directory);
	}

	public void addStaticDirectory(File file, String label, ImageIcon image) {
		urlHistoryHelper.addStaticDirectory(file, label, image);
	}

	protected void addRecentDirectoryList(List recentDirectories) {
		urlHistoryHelper.addToRecentlyUsedList(recentDirectories);
	}

	public List getRecentDirectories() {
		return urlHistoryHelper.getRecentlyUsedPaths();
	}

	/**
	 * call this method at any change to the recently used directories list
	 * (i.e. select of new, remove of old, etc ...
	 */
	protected void enableHistoryButtons() {
		// The buttons are null while JFileChooser's constructor runs, before
		// addURLTraversalControls has created them.
		if (backButton != null) {
			backButton.setEnabled(urlHistoryHelper.hasBackDir());
		}
		if (forwardButton != null) {
			forwardButton.setEnabled(urlHistoryHelper.hasForwardDir());
		}
	}

	public void setStaticURLBackgroundColor(Color color) {
		recentlyUsedCombo.setStaticURLBackgroundColor(color);
	}

	public void setStaticURLForegroundColor(Color color) {
		recentlyUsedCombo.setStaticURLForegroundColor(color);
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of Northwind\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n(C) Copyright Northwind Inc. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Inc.\r\n\r\n")
	class MyFileView extends FileView {

		public Icon getIcon(File file) {
			// FileUtil.getExtension's result is compared with a leading dot, e.g. ".xls"; it must
			// not be null for a plain file.
			String ext = FileUtil.getExtension(file);
			Icon icon = null;

			// The folder test comes first so that a directory whose name ends in ".xls" still gets
			// the folder icon.
			if (file.isDirectory()) {
				icon = UILocale.getImage("Folder");
			} else if (ext.equals(".xls")) {
				icon = UILocale.getImage("ExcelFile");
			} else if (ext.equals(".xlsx")) {
				icon = UILocale.getImage("ExcelFile");
			} else if (ext.equals(".tas")) {
				icon = UILocale.getImage("OpenNewProject");
			} else if (ext.equals(".sav")) {
				icon = UILocale.getImage("SPSSFile");
			}

			// Null lets the look and feel supply its default icon.
			return icon;
		}
	}

	/**
	 * Use this method to identify whether to show a preview panel or not.<p>
	 * The return can be used in detect the correct way to use show the preview panel.  
	 * <dl><dt><b>Existing usage</b></dt>
	 * <dd>
	 * Not all implementations of ClientFileChooser can handle displaying the preview part of the JFileChooser, 
	 * in the case where isShowPreview() returns false, it will cause setPreviewVisible() to do nothing,
	 * isPreviewVisible() to return false and getPreview() to return null.
	 * </dd>
	 * </dl>
	 * 
	 * @return true if the file chooser can preview; false only when certain implementations of ClientFileChooser can't preview
	 */
	public boolean isShowPreview() {
		return showPreview;
	}

	/**
	 * Set whether to show a preview panel or not.
	 * @param showPreview true  - the preview panek can be available and displayed
	 * 					  false - the preview will be null and will always returns false for isPreviewVisible()
	 */
	public void setShowPreview(boolean showPreview) {
		this.showPreview = showPreview;
	}

	/**
	 * Display modal open dialog attached to the given component. Provide
	 * dialogTitle, approve button title and file name of 'default' choice.
	 * 
	 * @param parent
	 * @param selectedFile
	 * @param dialogTitle
	 * @param buttonTitle
	 * @return file specified by user
	 */
	public File doLoadFileDialog(Component parent, File selectedFile, String dialogTitle, String buttonTitle) {

		this.didInsert = false;
		urlHistoryHelper.addToVisitedList(this.getCurrentDirectory());
		enableHistoryButtons();

		setAcceptAllFileFilterUsed(getAllowAcceptAll());
		setFileFilter(getPrimaryFilter());
		setInitialFile(selectedFile, null);
		setDialogTitle(dialogTitle);
		// The same text is used as the label, the tooltip and again by showOpenDialog.
		setApproveButtonText(buttonTitle);
		setApproveButtonToolTipText(buttonTitle);
		int answer = showOpenDialog(parent, buttonTitle);
		if (answer == JFileChooser.APPROVE_OPTION) {
			addRecentDirectory(this.getCurrentDirectory());
			parent.requestFocus();
			return getChoice();
		}
		parent.requestFocus();
		return null;
	}
}
