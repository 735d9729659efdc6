package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.util.FormatHelper;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.util.ui.URLHistoryHelper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.plaf.FileChooserUI;
import javax.swing.plaf.basic.BasicFileChooserUI;
import javax.swing.plaf.metal.MetalFileChooserUI;

@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft Products: Text Analytics\r\n\r\n(C) Copyright Examplesoft Ltd. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft Ltd.\r\n\r\n")
public abstract class SessionObjectFileChooser extends ClientFileChooser implements PropertyChangeListener {
    protected static int TEXT_ROWS = 4;

    protected static int TEXT_COLUMNS = 20;

    protected JTextArea previewText;

    protected JPanel previewArea;

    private FormatHelper formatHelper = FormatHelper.getInstance();

    private boolean clemDirsAdded = false;

    /**
     * Constructor - puts the chooser in the most recent directory if there is one, otherwise in the default directory.
     * 
     * @param urlHistoryHelper
     */
    public SessionObjectFileChooser(URLHistoryHelper urlHistoryHelper) {
	// The default directory is passed on, then replaced below by the most recent directory when
	// one is recorded.
	this(urlHistoryHelper, getDefaultDirectory(), true);
	if (getRecentDirectories().size() > 0) {
	    // Entry 0 is taken as the most recent directory.
	    String lastPath = (String) getRecentDirectories().get(0);
	    setCurrentDirectory(new java.io.File(lastPath));
	}
    }

    /**
     * Get the default directory for the client file chooser.
     * 
     */
    public static File getDefaultDirectory() {
	File dir = null;

	// Falls back to the application home when its Projects subfolder does not exist.
	dir = new File(UIApp.getApplicationHome() + File.separator + "Projects");
	if (!dir.exists())
	    dir = new File(UIApp.getApplicationHome());

	return dir;
    }

    /*
     * Constructor - chooser will start in the specified directory.
     */
    public SessionObjectFileChooser(URLHistoryHelper urlHistoryHelper, File defaultDirectory, boolean createPreview) {
	super(urlHistoryHelper, createPreview, defaultDirectory);
	setAccessory(createPreviewArea());
	String version = System.getProperty("java.version");
	addPropertyChangeListener(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY, this);
	addPropertyChangeListener("directoryChanged", this);
    }

    /**
     * Creates and returns a special 'preview' accessory - derived classes must implement.
     */
    public abstract JComponent createPreviewArea();

    public void relocateAccessoryPanel() {
	JPanel accessoryPanel = ((BasicFileChooserUI) getUI()).getAccessoryPanel();
	// Only relocates when the look and feel puts the accessory directly inside a JPanel; the cast
	// to BorderLayout below also assumes that panel uses BorderLayout.
	if (accessoryPanel.getParent() instanceof JPanel) {
	    JPanel centerPanel = (JPanel) accessoryPanel.getParent();
	    centerPanel.remove(accessoryPanel);
	    centerPanel.add(accessoryPanel, BorderLayout.SOUTH);

	    // since we have changed the accessory panel layout..
	    // change the preferred size of the file chooser

	    Dimension d = getPreferredSize();
	    // The chooser is made taller by the accessory's height plus the layout gap, because the
	    // accessory now sits below the file list rather than beside it.
	    int accessoryHeight = accessoryPanel.getPreferredSize().height;
	    int vgap = ((BorderLayout) centerPanel.getLayout()).getVgap();
	    d.height += accessoryHeight + vgap;
	    setPreferredSize(d);
	}
    }

    /**
     * Does the actual work of creating and configuring the preview text area.
     */
    protected JTextArea createTextArea() {
	JTextArea text = new JTextArea(TEXT_ROWS, TEXT_COLUMNS);
	text.setEditable(false);
	return text;
    }

    protected void setPreviewText(String text) {
	if (previewText == null)
	    return;
	previewText.setText(text);
	// Moving the caret to 0 keeps the start of the preview in view after the text is replaced.
	previewText.setCaretPosition(0);
    }

    protected boolean isSessionObjectFile(File file) {
	return true;
    }

    /**
     * If the current directory contains an STLIndex file, display it
     */
    protected void showIndex() {
	File dir = this.getCurrentDirectory();
	File stlIndex = new File(dir, "STLIndex");
	boolean success = false;
	StringBuffer text = new StringBuffer();
	try {
	    BufferedReader reader = new BufferedReader(new FileReader(stlIndex));
	    String s = null;
	    while ((s = reader.readLine()) != null) {
		text.append(s);
		text.append('\n');
	    }
	    success = true;
	} catch (FileNotFoundException e) {
	} catch (IOException e) {
	} finally {
	    // Returning from finally also drops any exception not caught above, and leaves the reader
	    // open.
	    if (previewText == null)
		return;

	    setPreviewText(text.toString());
	    // White marks a loaded index; light grey marks a missing or unreadable one, and the
	    // preview is then empty or partial.
	    if (success)
		previewText.setBackground(Color.white);
	    else
		previewText.setBackground(Color.lightGray);
	}
    }

    /**
     * Sets the current directory, keeping the file name currently shown in the chooser.
     * 
     * @param dir
     *            directory
     */
    public void setCurrentDirectory(File dir) {
	String oldFileName = this.getCurrentFileName();
	super.setCurrentDirectory(dir);
	// Carries the typed file name over into the new directory, unless it is a quoted multi-file
	// entry or the UI already shows a name.
	if (oldFileName != null && oldFileName.indexOf('"') == -1 && this.getCurrentFileName() == null) {
	    File oldFile = new File(oldFileName);
	    this.setSelectedFile(new File(dir, oldFile.getName()));
	}
    }

    /**
     * Adds a recent directory.
     * 
     * @param directory
     *            new recent directory
     */
    public void addRecentDirectory(File directory) {
	super.addRecentDirectory(directory);
    }

    /*
     * Gets the name of the file currently displayed on the UI.
     */
    private final String getCurrentFileName() {
	String fileName;
	FileChooserUI ui = getUI();
	if (ui instanceof MetalFileChooserUI)
	    fileName = ((MetalFileChooserUI) ui).getFileName();
	else if (ui instanceof BasicFileChooserUI)
	    fileName = ((BasicFileChooserUI) ui).getFileName();
	else
	    fileName = null;

	// a blank name counts as no name
	return fileName != null && fileName.trim().length() != 0 ? fileName : null;
    }

    /**
     * Selects the file - Overrides the method of the same name in JFileChooser. Only acts if the file type is selectable.
     * 
     * @param selectedFile
     *            file to select
     */
    public void setSelectedFile(File selectedFile) {
	// Null, and file kinds the current selection mode does not allow, are silently ignored instead
	// of clearing the selection.
	if (selectedFile != null
		&& ((selectedFile.isDirectory() && isDirectorySelectionEnabled()) || (!selectedFile.isDirectory() && isFileSelectionEnabled()))) {
	    super.setSelectedFile(selectedFile);
	}
    }

    /**
     * Respond to property change events.
     */
    public void propertyChange(PropertyChangeEvent e) {
	String prop = e.getPropertyName();

	// If the directory changed ...
	if (prop.equals("directoryChanged")) {
	    // Look for a STLIndex file in the current directory
	    showIndex();
	}
    }

    public void dispose() {
	// Only the references are cleared; the chooser itself is not disposed here.
	previewText = null;
	previewArea = null;
	formatHelper = null;
    }
}
