/*
 * A JFileChooser that adds back and forward buttons and a recently used directories combo to the
 * look and feel's top panel, an optional Insert button beside the approve button, preset file
 * filters, a file icon view, and optional library controls. The doOpen, doInsert and doSave dialog
 * methods set up the buttons, filter, initial selection and title, show the dialog, and on
 * approval record the directory as recent and return getChoice(), which may add the filter's
 * extension. Every directory change goes through setCurrentDirectory, which records the visit in
 * the shared URLHistoryHelper and refreshes the history buttons. Several methods reach into the
 * chooser's component tree by index, so they depend on the layout the installed UI builds.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.RecentyUsedDirectoriesCombo;
import com.qualara.tmwb.dictionary.editor.gui.util.FileFilterFactory;
import com.qualara.tmwb.dictionary.editor.gui.util.SimpleFileFilter;
import com.qualara.tmwb.dictionary.editor.gui.util.UIFileUtil;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.io.FileUtil;
import com.qualara.tmwb.dictionary.editor.util.ui.URLHistoryHelper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.FocusManager;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileView;
import javax.swing.plaf.basic.BasicFileChooserUI;

/**
 * File chooser with directory history controls, an optional insert button and
 * preset file types.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class ClientFileChooser extends JFileChooser {

    /**
     * When true and the active filter is a SimpleFileFilter, getChoice passes the chosen file
     * through FileUtil.addExtension.
     */
    private boolean autoAddExtension = true;

    /**
     * Fixed at construction; when false, getPreview returns null and the preview visibility
     * methods never touch the accessory.
     */
    private final boolean preview;

    /**
     * Applied as the active filter by each doOpen, doInsert and doSave call, not at the moment it
     * is set.
     */
    private FileFilter primaryFilter = null;

    /**
     * Read by the open and save dialogs to decide whether the accept-all filter is offered, and by
     * resetChoosableFileFilters.
     */
    private boolean allowAcceptAllFiles = false;

    /**
     * Shared back/forward and recent-directory history; the history buttons and the combo read
     * from it.
     */
    private URLHistoryHelper urlHistoryHelper;

    protected RecentyUsedDirectoriesCombo recentlyUsedCombo;

    protected JButton backButton;

    protected JButton forwardButton;

    protected JButton insertButton;

    /**
     * Set by the insert button's listener. It is cleared when a doOpen or doInsert dialog starts
     * and when the insert button is removed.
     */
    protected boolean didInsert = false;

    /**
     * Re-entry guard for setCurrentDirectory: a nested call made while a directory change is in
     * progress returns without doing anything.
     */
    protected boolean locked = false;

    /**
     * Set to false only for the duration of a back or forward move, so that stepping through
     * history does not push the target onto the visited list again.
     */
    private boolean addToVisitedList = true;

    private JCheckBox addToProject;

    private JComboBox addToLibrary;

    /**
     * Starts as the translated default text and is overwritten once createLibraryComboBox builds
     * the combo.
     */
    private String selectedLibraryName = Translator.translate("ClientFileChooser.default");

    private MainTextMiningPanel mainTextMiningPanel;

    /**
     * If helper is null, initURLHelper creates a fresh history, so this chooser then starts with
     * no back, forward or recent entries.
     */
    public ClientFileChooser(final URLHistoryHelper helper, final boolean preview, final File currentDirectory, final MainTextMiningPanel mainTextMiningPanel) {
        // The JFileChooser constructor already calls the overridden setCurrentDirectory, before
        // this class's fields are assigned. That is why that method calls initURLHelper, and why
        // enableHistoryButtons null-checks the buttons.
        super(currentDirectory);
        this.mainTextMiningPanel = mainTextMiningPanel;
        // Replaces any helper that initURLHelper created during the super constructor call.
        urlHistoryHelper = helper;
        this.preview = preview;
        // The helper must exist before addURLTraversalControls builds the combo on it.
        // enableHistoryButtons must run after the buttons exist, or it has nothing to update.
        initURLHelper();
        addURLTraversalControls();
        enableHistoryButtons();
        setFileView(new MyFileView());
    }

    /**
     * Call this during construction to add the controls
     *
     */
    protected void addURLTraversalControls() {
        // Passing false keeps the move off the visited list, so the helper's back/forward position
        // is not reset by its own navigation.
        backButton = new JButton(new AbstractAction() {

            public void actionPerformed(final ActionEvent e) {
                // getBackDir is called only while the button is enabled, and enableHistoryButtons
                // enables it only when hasBackDir reports true.
                setCurrentDirectory(urlHistoryHelper.getBackDir(), false);
            }

        });
        backButton.setIcon(TheIcons.getImage("back.gif"));
        backButton.setToolTipText(Translator.translate("ClientFileChooser.backDir"));
        backButton.setMargin(new Insets(0, 0, 0, 0));
        backButton.setAlignmentX(Component.LEFT_ALIGNMENT);
        backButton.setAlignmentY(Component.CENTER_ALIGNMENT);
        forwardButton = new JButton(new AbstractAction() {

            public void actionPerformed(final ActionEvent e) {
                setCurrentDirectory(urlHistoryHelper.getForwardDir(), false);
            }

        });
        forwardButton.setMargin(new Insets(0, 0, 0, 0));
        forwardButton.setIcon(TheIcons.getImage("forward.gif"));
        forwardButton.setToolTipText(Translator.translate("ClientFileChooser.forwardDir"));
        forwardButton.setAlignmentX(Component.LEFT_ALIGNMENT);
        forwardButton.setAlignmentY(Component.CENTER_ALIGNMENT);
        // Built on the same helper, so it lists the directories that addRecentDirectory and
        // addStaticDirectory record.
        this.recentlyUsedCombo = new RecentyUsedDirectoriesCombo(this.urlHistoryHelper, TheIcons.getImage("recentdd.gif"), Translator
                .translate("ClientFileChooser.recentDD"));
        this.recentlyUsedCombo.addActionListener(new ActionListener() {

            public void actionPerformed(final ActionEvent e) {
                // Picking an entry uses the one-argument setCurrentDirectory, so unlike
                // back/forward it does add the directory to the visited list.
                final URLHistoryHelper.URLInfo selected = (URLHistoryHelper.URLInfo) recentlyUsedCombo.getSelectedItem();
                if (selected != null) {
                    // Only the path part of the entry's URL is used to build the File.
                    setCurrentDirectory(new File(selected.getUrl().getPath()));
                }
            }

        });
        // Capped at 30 pixels wide and at the forward button's height, so the combo fits into the
        // navigation row without stretching it.
        this.recentlyUsedCombo.setMaximumSize(new Dimension(30, this.forwardButton
                .getPreferredSize().height));
        /**
         * WARNING -- this is hack. The JFileChooser UI component places a
         * panel at the top to hold the navigation buttons; this relies on
         * that component layout.
         */
        final JPanel oldPanel = (JPanel) this.getComponent(0);
        // Component 0 of the chooser is taken as the top panel, and its component 0 as the
        // navigation button row; a UI with another layout fails these casts.
        final JPanel changeThisToAddComboBox = (JPanel) oldPanel.getComponent(0);
        /**
         * Add the spacer so that things line up...
         */
        changeThisToAddComboBox
                .add(Box.createRigidArea(new Dimension(5, 1)), 0);
        // Every add goes to index 0 and pushes earlier ones right. The row ends up as: combo,
        // 5-pixel spacer, back, 2-pixel spacer, forward, 5-pixel spacer, then the UI's own
        // buttons.
        changeThisToAddComboBox.add(this.forwardButton, 0);
        changeThisToAddComboBox.add(Box.createRigidArea(new Dimension(2, 1)), 0);
        changeThisToAddComboBox.add(this.backButton, 0);
        // Add spacer between buttons and combobox
        changeThisToAddComboBox.add(Box.createRigidArea(new Dimension(5, 1)), 0);
        // Add the combo directory lists
        changeThisToAddComboBox.add(this.recentlyUsedCombo, 0);
    }

    /**
     * Requires the insert button to exist; callers check insertButton first or call
     * addInsertButton just before.
     */
    public void setEnableInsertButton(boolean b) {
        this.insertButton.setEnabled(b);
    }

    /**
     * Component 0 of the approve-button panel is taken to be the approve button; addInsertButton
     * puts the insert button at index 1, so that stays true.
     */
    public void setEnableApproveButton(boolean b) {
        getApproveButtonPanel().getComponent(0).setEnabled(b);
    }

    private JPanel getApproveButtonPanel() {
        // Component 2 of the chooser and then its component 3 are assumed to be the bottom area
        // and its approve/cancel panel, as the installed UI lays them out.
        return (JPanel) ((Container) this.getComponent(2)).getComponent(3);
    }

    /**
     * Determines if the insert option was selected as if it was selected then
     * the approve button would have been clicked as well...
     *
     * @see javax.swing.JFileChooser#approveSelection()
     */
    public boolean insertApproved() {
        // An insert counts only while the insert button exists. Otherwise a leftover didInsert
        // flag is ignored.
        return ((this.insertButton != null) ? this.didInsert : false);
    }

    /**
     * Use this if you want to add an insert button.
     *
     */
    protected void addInsertButton() {
        JPanel approveButtons = getApproveButtonPanel();
        // Creates the button only once; a later call reuses the existing button and only
        // re-enables it.
        if (this.insertButton == null && approveButtons != null) {
            this.insertButton = new JButton(Translator.translate("sessionFileChooser_insert"));
            // Index 1 places it directly after the approve button and keeps the approve button at
            // index 0.
            approveButtons.add(this.insertButton, 1);
            this.insertButton.addActionListener(new ActionListener() {

                public void actionPerformed(final ActionEvent e) {
                    // Set before approveSelection runs, so a caller that gets APPROVE_OPTION can
                    // tell through insertApproved that Insert, not Open, closed the dialog.
                    didInsert = true;
                    ClientFileChooser.this.approveSelection();
                }

            });
        }
        // Always enables the button, even when it already existed; processDoInsertButtonFlag then
        // sets the state it wants.
        setEnableInsertButton(true);
    }

    /**
     * Call this to remove the insert button.
     *
     */
    protected void removeInsertButton() {
        final JPanel approveButtons = getApproveButtonPanel();
        if (approveButtons != null && this.insertButton != null) {
            approveButtons.remove(this.insertButton);
        }
        // Clearing both fields makes insertApproved return false until a new insert button is
        // added and pressed.
        this.insertButton = null;
        this.didInsert = false;
    }

    /**
     * Shows the open dialog without an "insert" choice.
     *
     * @see javax.swing.JFileChooser#showOpenDialog(java.awt.Component)
     */
    public int showOpenDialog(Component parent) throws HeadlessException {
        // Removes any insert button and enables approve before showing. The null approve text lets
        // the UI show its default label.
        processDoInsertButtonFlag(false, true, false);
        return showOpenDialog(parent, null);
    }

    /*
     * Waits for any running BasicDirectoryModel$LoadFilesThread to finish
     * before the file chooser is shown, to avoid a dead lock.
     */
    private static void waitToAvoidFileChooserDeadLock() {
        // The array is sized to the current thread count. If more threads appear in the meantime,
        // the lookup is repeated once with twice that size, because Thread.enumerate silently
        // drops threads that do not fit.
        Thread[] rootThreadGroup = new Thread[Thread.activeCount()];
        Thread.enumerate(rootThreadGroup);
        if (Thread.activeCount() > rootThreadGroup.length) {
            rootThreadGroup = new Thread[2 * Thread.activeCount()];
            Thread.enumerate(rootThreadGroup);
        }
        for (Thread rootParent : rootThreadGroup) {
            if (rootParent != null) {
                // Matched by class name because the Swing directory loader is a nested class that
                // cannot be referenced here.
                if (rootParent.getClass().getName().equals(
                        "javax.swing.plaf.basic.BasicDirectoryModel$LoadFilesThread")) {
                    try {
                        // Blocks the calling thread until that directory load ends. An
                        // interruption only stops the wait for that thread, and the loop moves on
                        // to the next one.
                        rootParent.join();
                    } catch (InterruptedException e1) {
                        // Nothing to do
                    }
                }
            }
        }
    }

    public int showOpenDialog(Component parent, String approveButtonText) {
    	// The focused window is captured before the modal dialog opens, so it can be brought back
    	// to the front once the dialog closes.
    	Window wOwner = FocusManager.getCurrentManager().getFocusedWindow();
        setApproveButtonText(approveButtonText);
        // Runs before super.showOpenDialog so no earlier directory load is still running when the
        // dialog starts.
        waitToAvoidFileChooserDeadLock();
        int rv = super.showOpenDialog(parent);
		if (wOwner != null) {
			wOwner.toFront();
		}
        return rv;
    }

    /**
     * Sets whether the filter's extension is added to the chosen file.
     *
     */
    public void setAutoAddExtesion(boolean b) {
        this.autoAddExtension = b;
    }

    /**
     * Set the file type
     *
     * @param primaryFilter
     */
    public void setFileType(FileFilter primaryFilter) {
        // Accept-all stays allowed and the preview stays hidden.
        setFileType(primaryFilter, false, false);
    }

    /**
     * Set the file view and filter type for this file
     *
     * @param primaryFilter
     * @param noAcceptAll
     * @param preview
     */
    public void setFileType(FileFilter primaryFilter, boolean noAcceptAll, boolean preview) {
        // resetChoosableFileFilters may set the primary filter to accept-all, using the previous
        // allow flag. The next two lines then add the given filter and make it primary in its
        // place.
        resetChoosableFileFilters();
        addChoosableFileFilter(primaryFilter);
        setPrimaryFilter(primaryFilter);
        setAllowAcceptAll(!noAcceptAll);
        // Takes effect only on a chooser built with preview true.
        setPreviewVisible(preview);
    }

    @Override
    public void resetChoosableFileFilters() {
        super.resetChoosableFileFilters();
        if (getAllowAcceptAll()) { // resetChoosableFileFilters overrides
                                        // acceptall, etc., so force primary to
                                        // acceptall if it was set...
            setPrimaryFilter(getAcceptAllFileFilter());
        }
    }

    // Plain text known file type choices
    public void setPlainTextFileType() {
        // Every preset keeps accept-all allowed. Preview is turned on only by the HTML, HTML_HTM,
        // XML, BMP, JPG, PNG and PS presets.
        setFileType(FileFilterFactory.createPlainTextFilter(), false, false);
    }

    // Formatted text known file type choices
    public void setFormattedFileType() {
        setFileType(FileFilterFactory.createFormattedFilter(), false, false);
    }

    // Delimited known file type choices
    public void setDelimitedFileType() {
        setFileType(FileFilterFactory.createDelimitedFilter(), false, false);
    }

    // HTML known file type choices
    public void setHTMLFileType() {
        setFileType(FileFilterFactory.createHTMLFilter(), false, true);
    }

    // HTML_HTM known file type choices
    public void setHTML_HTM_FileType() {
        setFileType(FileFilterFactory.createHTML_HTM_Filter(), false, true);
    }

    // XML known file type choices
    public void setXMLFileType() {
        setFileType(FileFilterFactory.createXMLFilter(), false, true);
    }

    // BMP known file type choices
    public void setBMPFileType() {
        setFileType(FileFilterFactory.createBMPFilter(), false, true);
    }

    // JPG known file type choices
    public void setJPGFileType() {
        setFileType(FileFilterFactory.createJPGFilter(), false, true);
    }

    // PNG known file type choices
    public void setPNGFileType() {
        setFileType(FileFilterFactory.createPNGFilter(), false, true);
    }

    // PS known file type choices
    public void setPSFileType() {
        setFileType(FileFilterFactory.createPSFilter(), false, true);
    }

    // SPSS Syntax known file type choices
    public void setSPSSSyntaxFileType() {
        setFileType(FileFilterFactory.createSPSSSyntaxFilter(), false, false);
    }

    // SPSS Save known file type choices
    public void setSPSSSavFileType() {
        setFileType(FileFilterFactory.createSPSSSaveFilter(), false, false);
    }

    // C Source Code known file type choices
    public void setCSourceCodeFileType() {
        setFileType(FileFilterFactory.createCSourceFilter(), false, false);
    }

    // XLS (Excel) known file type choices
    public void setXLSFileType() {
        setFileType(FileFilterFactory.createXLSFilter(), false, false);
    }

    /**
     * Convenience method, sets to start in current directory
     *
     * @param parent
     * @return null if not approved
     */
    public File doOpenFileDialog(final Component parent) {
        return doOpenFileDialog(parent, false, false);
    }

    /**
     * Starts with no initial file, and the dialog title is the translated Open text.
     */
    public File doOpenFileDialog(final Component parent, final boolean insert, final boolean allowPreview) {
        return doOpenFileDialog(parent, null, Translator.translate("ClientFileChooser.open"),
                insert, allowPreview);
    }

    /**
     * Convenience method, no insert button, no preview
     *
     * @param parent
     * @param file
     * @return null if not approved
     */
    public File doOpenFileDialog(final Component parent, final File file) {
        return doOpenFileDialog(parent, file, false, false);
    }

    /**
     * Convenience method, sets title to Open
     *
     * @param parent
     * @param file
     * @return null if not approved
     */
    public File doOpenFileDialog(final Component parent, final File file, final boolean insert, final boolean allowPreview) {
        return doOpenFileDialog(parent, file, Translator.translate("ClientFileChooser.open"), insert,
                allowPreview);
    }

    /**
     *
     * Given the parent component and an initial selected file, this sets it up
     * and gets a file to be opened.
     *
     * @param parent
     *            What will be in front of (and disabled) by a modal dialog
     * @param initialFile
     *            A file to start with selected.
     * @param title
     *            The title on the dialog
     * @param insert
     * @param allowPreview
     * @return The file to open or null if none chosen.
     */
    public File doOpenFileDialog(final Component parent, final File initialFile, final String title,
            final boolean insert, final boolean allowPreview) {
        // Clears any insert flag left over from an earlier dialog, so insertApproved reflects only
        // this one.
        this.didInsert = false;
        // Records the directory the chooser opens in before the dialog shows, so the back button
        // can return to it.
        urlHistoryHelper.addToVisitedList(getCurrentDirectory());
        enableHistoryButtons();
        // With insert true, the Insert button is added and approve stays enabled; whether Insert
        // is enabled follows allowPreview.
        processDoInsertButtonFlag(insert, true, allowPreview);
        // Filter state is applied again on each call, because prepareInsertDialog always turns
        // accept-all on and the save dialog may have set another filter.
        setAcceptAllFileFilterUsed(getAllowAcceptAll());
        setFileFilter(getPrimaryFilter());
        setInitialFile(initialFile, null);
        setDialogTitle(title);
        setApproveButtonToolTipText(null); // use default
        // Give the focus back to the parent once the dialog has been closed
        if (showOpenDialog(parent, null) == APPROVE_OPTION) {
            addRecentDirectory(getCurrentDirectory());
            // parent must not be null here, since focus is requested on it whether or not the user
            // approves.
            parent.requestFocus();
            // The directory recorded as recent is the one the user ended in, which can differ from
            // where the dialog started.
            return getChoice();
        }
        parent.requestFocus();
        return null;
    }

    /**
     * @param parent
     * @return File chosen or null if none chosen
     */
    public File doInsertFileDialog(final Component parent) {
    	return this.doInsertFileDialog(parent, false);
    }
    
    public File doInsertFileDialog(final Component parent, final boolean selectDirectories) {

        File insertDocument = null;
        this.didInsert = false;
        urlHistoryHelper.addToVisitedList(getCurrentDirectory());
        enableHistoryButtons();
        // When selecting files, the approve button gets the insert label. When selecting
        // directories, the UI default label is used and a separate Insert button appears instead.
        String insertButtonText = (selectDirectories) ? null : Translator.translate("ClientFileChooser.approveInsert");
        prepareInsertDialog(selectDirectories);
        if (showOpenDialog(parent, insertButtonText) == APPROVE_OPTION) {
            addRecentDirectory(getCurrentDirectory());
            insertDocument = getChoice();
        }
        // Resets the buttons after the dialog closes: Insert disabled and approve enabled. When
        // selectDirectories was false the button was already removed, so this is skipped.
        if (this.insertButton != null) {
            setEnableInsertButton(false);
            setEnableApproveButton(true);
        }
        return insertDocument;
    }

    /**
     * approveStatus and insertStatus apply only when insert is true; without insert, the button is
     * removed and approve is always enabled.
     */
    private void processDoInsertButtonFlag(boolean insert, boolean approveStatus, boolean insertStatus) {
        if (insert) {
            addInsertButton();
            setEnableInsertButton(insertStatus);
            setEnableApproveButton(approveStatus);
        } else {
            removeInsertButton();
            setEnableApproveButton(true);
        }
    }

    /**
     * Helper method to prepare this dialog for insert usage.
     *
     * @param selectDirectories
     */
    private void prepareInsertDialog(boolean selectDirectories) {
        // For a directory pick, Insert is added and enabled while approve is disabled. For a file
        // pick, the insert button is removed and approve is enabled.
        processDoInsertButtonFlag(selectDirectories, false, true);
        // Accept-all is always offered when inserting, whatever the allowAcceptAllFiles setting.
        setAcceptAllFileFilterUsed(true);
        setFileFilter(getPrimaryFilter());
        setInitialFile(null, null);
        setDialogTitle(Translator.translate("ClientFileChooser.insert"));
        setApproveButtonToolTipText(null); // use default
        // The mnemonic is set only when the translator supplies an access key for this entry.
        Integer accessKey = Translator.getAccessKey("ClientFileChooser.approveInsert");
        if (accessKey != null) {
            setApproveButtonMnemonic(accessKey.intValue());
        }
    }

    /**
     * Takes effect at the next doOpen or doSave call, which pass it to setAcceptAllFileFilterUsed.
     */
    public void setAllowAcceptAll(boolean b) {
        this.allowAcceptAllFiles = b;
    }

    public boolean getAllowAcceptAll() {
        return this.allowAcceptAllFiles;
    }

    public void setPrimaryFilter(FileFilter filter) {
        this.primaryFilter = filter;
    }

    public FileFilter getPrimaryFilter() {
        return this.primaryFilter;
    }

    public File doSaveFileDialog(final Component parent, final File initialFile, final String title) {
        return doSaveFileDialog(parent, initialFile, title, null);
    }

    /**
     * Shows the save dialog.
     *
     * @param parent
     * @param initialFile
     * @param title
     * @param initialFileName
     * @return null if not approved
     */
    public File doSaveFileDialog(final Component parent, final File initialFile, final String title,
            final String initialFileName) {
        // Save has no insert choice, so any insert button left from an earlier open is removed.
        enableHistoryButtons();
        urlHistoryHelper.addToVisitedList(getCurrentDirectory());
        removeInsertButton();
        setAcceptAllFileFilterUsed(getAllowAcceptAll());
        setFileFilter(getPrimaryFilter());
        // initialFileName is cleaned by setInitialFile before it becomes the selected name.
        setInitialFile(initialFile, initialFileName);
        setDialogTitle(title);
        setApproveButtonToolTipText(null); // use default
        // The approveSelection override asks before an existing file is overwritten, and the
        // dialog stays open if the user declines.
        if (showSaveDialog(parent) == APPROVE_OPTION) {
            addRecentDirectory(getCurrentDirectory());
            return getChoice();
        }
        return null;
    }

    public File doExportFileDialog(final Component parent, final String suggestedFileName, final String dialogTitle) {
        // With no initial file, the suggested name becomes the selected file name on its own.
        return doSaveFileDialog(parent, null, dialogTitle, suggestedFileName);
    }

    /**
     * Checks to make sure file exists if doing open, if not and do save,
     * checks overwriting
     *
     * @see javax.swing.JFileChooser#approveSelection()
     */
    public void approveSelection() {
        // The choice may differ from the typed name when getChoice adds the filter's extension.
        File choice = getChoice();
        if (choice != null) {
            super.setSelectedFile(choice); // SelectedFile is what is returned
                                                // from getSF, choice is
                                                // computed...
            if (getDialogType() == SAVE_DIALOG) {
                // Returning without calling super leaves the dialog open, so the user can pick
                // another name.
                if (choice.exists() && !UIFileUtil.canReplaceQuery(this, choice)) {
                    return;
                }
            } else {
                // Every dialog type other than save, open included, needs an existing file;
                // otherwise the click is ignored and the dialog stays open.
                if (!choice.exists()) {
                    return;
                }
            }
        }
        // Also reached when no file is selected, in which case the choice checks are skipped.
        super.approveSelection();
    }

    /**
     * Provide access to the preview panel
     *
     */
    public Component getPreview() {
        return this.preview ? getAccessory() : null;
    }

    public boolean isPreviewVisible() {
        // On a chooser built with preview true, an accessory must already be set, or this call
        // fails.
        return this.preview && this.getAccessory().isVisible();
    }

    public void setPreviewVisible(boolean b) {
        if (this.preview) {
            this.getAccessory().setVisible(b);
        }
    }

    /**
     * Get the real choice (considering auto ext and filters )
     *
     */
    private File getChoice() {
        File file = getSelectedFile();
        FileFilter filter = getFileFilter();
        // Only SimpleFileFilter carries extension data. Any other filter, or autoAddExtension
        // false, returns the selection unchanged.
        if (filter instanceof SimpleFileFilter && this.autoAddExtension) {
            file = FileUtil.addExtension(file, ((SimpleFileFilter) filter)
                    .getFileExtension(), ((SimpleFileFilter) filter).getFileExtensionList());
        }
        return file;
    }

    public void setInitialFile(File file, String name) {

        // Clears any previous selection first, so an earlier dialog's file does not carry over.
        super.setSelectedFile(null);
        if (name != null) {
            name = FileUtil.cleanFileName(name);
        }
        // A null file, or one with an empty name, selects just the cleaned name, or an empty name
        // when name is null.
        if (file == null || file.getName().equals("")) {
            setSelectedFile(new File(name != null ? name : ""));
            return;
        }
        // Only a file that cannot be read has its name passed through FileUtil.cleanFileName.
        if (!file.canRead()) {
            file = FileUtil.cleanFileName(file);
        }
        file = file.getAbsoluteFile();
        // For a directory: with no name, the chooser navigates into it and nothing is selected.
        // For example, directory d with name out.txt selects d/out.txt.
        if (file.isDirectory()) {
            if (name == null) {
                setCurrentDirectory(file);
            } else {
                setSelectedFile(new File(file, name));
            }
        } else {
            setSelectedFile(file);
        }
    }

    /**
     * @see javax.swing.JFileChooser#setCurrentDirectory(java.io.File)
     */
    public void setCurrentDirectory(File dir) {
        // Needed because the JFileChooser constructor calls this method before the helper field
        // has been assigned.
        initURLHelper(); // Just in case it did not get init'ed
        if (!this.locked) {
            try {
                this.locked = true;
                super.setCurrentDirectory(dir);
                // During a back or forward move this flag is false, so the visit is not recorded.
                if (this.addToVisitedList) {
                    this.urlHistoryHelper.addToVisitedList(dir);
                }
                enableHistoryButtons();
            } finally {
                // The finally block releases the guard even if the super call throws, so later
                // directory changes are not blocked.
                this.locked = false;
            }
        }
    }

    protected void setCurrentDirectory(File dir, boolean addToVisitedList) {
        // The flag is restored to true afterwards, not to the value it had before the call.
        this.addToVisitedList = addToVisitedList;
        setCurrentDirectory(dir);
        this.addToVisitedList = true;
    }

    private void initURLHelper() {
        if (this.urlHistoryHelper == null) {
            this.urlHistoryHelper = new URLHistoryHelper();
        }
    }

    /**
     * Adds the directory to the recently used list; for a file its directory
     * portion is used.
     *
     * @param f
     */
    public void addRecentDirectory(File f) {
        // Only an existing regular file is reduced to its directory; a path that does not exist is
        // recorded as given.
        if (f.isFile()) {
            f = new File(FileUtil.getDirectoryName(f));
        }
        this.urlHistoryHelper.addRecentDirectory(f);
    }

    /**
     * Static entries are shown in the recent combo, in colors that can be set through
     * setStaticURLBackgroundColor and setStaticURLForegroundColor.
     */
    public void addStaticDirectory(File dir, String displayName, ImageIcon icon) {
        this.urlHistoryHelper.addStaticDirectory(dir, displayName, icon);
    }

    /**
     * Adds the given directories to the recently used list.
     *
     * @param list
     */
    protected void addRecentDirectoryList(List list) {
        this.urlHistoryHelper.addToRecentlyUsedList(list);

    }

    /**
     * @return list of recently used paths
     */
    public List getRecentDirectories() {
        return this.urlHistoryHelper.getRecentlyUsedPaths();
    }

    /**
     * Null checks allow this to run before addURLTraversalControls has created the buttons, as
     * happens during construction.
     */
    protected void enableHistoryButtons() {
        if (this.backButton != null) {
            this.backButton.setEnabled(this.urlHistoryHelper.hasBackDir());
        }
        if (this.forwardButton != null) {
            this.forwardButton.setEnabled(this.urlHistoryHelper.hasForwardDir());
        }
    }

    public void setStaticURLBackgroundColor(Color c) {
        this.recentlyUsedCombo.setStaticURLBackgroundColor(c);
    }

    public void setStaticURLForegroundColor(Color c) {
        this.recentlyUsedCombo.setStaticURLForegroundColor(c);
    }

    public JComponent createLibraryCheckBox() {
        // Each call creates a new check box and replaces the one that getAddToProjectCheckBox
        // returns; its state is not copied into a field.
        JPanel panel = new JPanel(new BorderLayout());
        addToProject = new JCheckBox(Translator.translate("ClientFileChooser.addToProject"));
        addToProject.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {}

        });
        panel.add(addToProject, BorderLayout.CENTER);
        return panel;
    }

    public JComponent createLibraryComboBox(boolean hasDefaultText, ProjectLibrary library) {
        // Under FlowLayout, the label and the combo sit left to right in the order they are added.
        final JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        JLabel label = new JLabel(Translator.translate("ClientFileChooser.addToLibrary"));
        label.setBorder(new EmptyBorder(0, 0, 0, 5));
        panel.add(label, BorderLayout.WEST);
        // When hasDefaultText is true, the translated default entry is put first and therefore
        // starts selected.
        Vector libraries = LibraryUtilities.getProjectLibrariesByName(mainTextMiningPanel);
        if (hasDefaultText) {
            libraries.insertElementAt(Translator.translate("ClientFileChooser.default"), 0);
        }
        addToLibrary = new JComboBox(libraries);
        // A given library is preselected only when there is no default entry.
        if (!hasDefaultText && library != null) {
            addToLibrary.setSelectedItem(library.getLibraryName());
        }
        // Stored now because the listener fires only on later changes. With hasDefaultText true,
        // this is the default text; with an empty list, it is null.
        selectedLibraryName = (String) addToLibrary.getSelectedItem();
        addToLibrary.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                selectedLibraryName = (String) addToLibrary.getSelectedItem();
            }

        });
        panel.add(addToLibrary, BorderLayout.CENTER);
        return panel;
    }

    public void relocateAccessoryPanel() {
        JPanel parent = null;
        // Requires a UI based on BasicFileChooserUI; any other UI fails this cast.
        JPanel accessoryPanel = ((BasicFileChooserUI) this.getUI()).getAccessoryPanel();
        // Java versions starting with 1.4 need a different way to reach the accessory's container.
        if ((System.getProperty("java.version")).indexOf("1.4") == 0) {
            // Moves the accessory panel to the bottom of its own parent and grows the chooser's
            // preferred height. For example, a 40-pixel panel with a 5-pixel gap adds 45 pixels.
            parent = (JPanel) accessoryPanel.getParent();
            parent.remove(accessoryPanel);
            accessoryPanel.setBorder(new EmptyBorder(5, 0, 0, 0));
            parent.add(accessoryPanel, BorderLayout.SOUTH);
            Dimension size = this.getPreferredSize();
            int h = accessoryPanel.getPreferredSize().height;
            int vgap = ((BorderLayout) parent.getLayout()).getVgap();
            size.height += (h + vgap);
            this.setPreferredSize(size);
        } else {
            // Here the accessory panel's parent must be this chooser. The accessory's parent panel
            // is moved under the component at index 1.
            ClientFileChooser fileChooser = (ClientFileChooser) accessoryPanel.getParent();
            parent = (JPanel) ((JPanel) fileChooser.getAccessory()).getParent();
            fileChooser.remove(parent);
            parent.setBorder(new EmptyBorder(5, 0, 0, 0));
            ((JPanel) fileChooser.getComponent(1)).add(parent, BorderLayout.SOUTH);
        }
    }

    /**
     * Hides the files-of-type row and relabels the file-name label as a folder name, for choosers
     * used to pick folders.
     */
    public void hideTypeComponent() {
        if ((System.getProperty("java.version")).indexOf("1.4") == 0) {
            Container container = (Container) this.getComponent(2);
            Container c1 = (Container) container.getComponent(2);
            // The row is hidden only when its first child is a label, so an unexpected layout is
            // left visible.
            if (c1.getComponents()[0] instanceof JLabel) {
                c1.setVisible(false);
            }
            container = (Container) container.getComponent(0);
            Component[] comps = container.getComponents();
            if (comps[0] instanceof JLabel) {
                ((JLabel) comps[0]).setText(Translator.translate("ClientFileChooser.FolderName"));
            }
        } else {
            // Outside the 1.4 path, the bottom area is taken as component 3 instead of 2.
            Container container = (Container) this.getComponent(3);
            Container c1 = (Container) container.getComponent(2);
            if (c1.getComponents()[0] instanceof JLabel) {
                c1.setVisible(false);
            }
            // Component 0 of the bottom area is taken as the file-name row, whose leading label
            // gets the folder-name text.
            container = (Container) container.getComponent(0);
            Component[] comps = container.getComponents();
            if (comps[0] instanceof JLabel) {
                ((JLabel) comps[0]).setText(Translator.translate("ClientFileChooser.FolderName"));
            }
        }
    }

    /**
     * Returns the translated default text until createLibraryComboBox has run.
     */
    public String getSelectedLibraryName() {
        return selectedLibraryName;
    }

    public JCheckBox getAddToProjectCheckBox() {
        return addToProject;
    }

    /**
     * Supplies icons for folders and for Excel and SPSS data files; for all other files it returns
     * null, so the UI's default icon is used.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
    class MyFileView extends FileView {

        public Icon getIcon(File f) {
            // The comparisons below include the leading dot and are case-sensitive, so REPORT.XLS
            // gets no Excel icon.
            String extension = FileUtil.getExtension(f);
            Icon icon = null;
            // Directories are checked first, so a folder whose name ends in .xls still shows the
            // folder icon.
            if (f.isDirectory()) {
                icon = TheIcons.getImage("folder.gif");
            } else if (extension.equals(".xls")) {
                icon = TheIcons.getImage("excel.gif");
            } else if (extension.equals(".xlsx")) {
                icon = TheIcons.getImage("excel.gif");
            } else if (extension.equals(".sav")) {
                icon = TheIcons.getImage("spss.gif");
            }

            return icon;
        }
    }

}
