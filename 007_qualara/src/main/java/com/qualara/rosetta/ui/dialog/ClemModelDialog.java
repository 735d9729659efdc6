/*
 * Shows a modal dialog around one of two SPSSML panels, chosen by the session model's type, and
 * adds "Export Text" and "Export HTML" buttons. Each button asks the session's file chooser for a
 * save target and passes it to the panel's doExportModel with the matching FileFormat. The
 * isConceptMode flag is set once in the constructor, and the button handlers reuse it to know
 * which panel class extensionPanel holds.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.core.FileFormat;
import com.qualara.psapi.extensions.ui.spi.ExtensionObjectPanel;
import com.qualara.rosetta.session.model.SPSSMLModel;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.panel.spssml.category.SPSSMLCategoryPanel;
import com.qualara.rosetta.ui.panel.spssml.concepts.SPSSMLConceptsPanel;
import com.qualara.util.ui.WindowUtil;

import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

/**
 * Dialog that shows the Clem Model 
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Northwind\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n(C) Copyright Northwind Inc. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Inc.\r\n\r\n")
public class ClemModelDialog extends OptionDialog {

	/** applicationID */
	private int applicationID;
	/** extension panel */
	ExtensionObjectPanel extensionPanel;
	/** Is Concept Mode */
	private boolean isConceptMode;

    /**
     * Constructor
	 * @param applicationID
     * @throws java.awt.HeadlessException
     */
    public ClemModelDialog(int applicationID) throws HeadlessException {
        super(UIApp.getDialogFrame(applicationID), "Clem Model Dialog", true, OptionDialog.OK_APPLY_CANCEL_BUTTONS, null,true, true);

        this.applicationID = applicationID;
 
        SPSSMLModel spssmlModel = new SPSSMLModel(UIApp.getUISession(applicationID));
        // model type 0 is the concept model
        isConceptMode = spssmlModel.getModelType() == 0;
	    // A model type of 0 selects the concepts panel; any other value, including unexpected
	    // ones, falls through to the category panel.
	    if(isConceptMode)
        {
            extensionPanel = new SPSSMLConceptsPanel(UIApp.getDialogFrame(applicationID), spssmlModel, applicationID);
        }
        else
        {
            extensionPanel = new SPSSMLCategoryPanel(UIApp.getDialogFrame(applicationID), spssmlModel, applicationID);
        }
        // Both panel classes must also be JPanels, or this cast throws ClassCastException.
        setPanel((JPanel)extensionPanel);
        // The size is fixed at 700 by 450 before centring, so centreOnScreen works from these
        // final bounds.
        setSize(700,450);
        WindowUtil.centreOnScreen(this);
    }

    /**
     * Creates the button in the middle of the dialog
     * @param buttonArea button panel in which to add the buttons
     */    
    @Override
    protected void createButtonControlsMiddle(JPanel buttonArea) {
		JButton button = new JButton("Export Text");
		
		button.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				File file = selectFile();
				// The cast is matched to the constructor's choice, because isConceptMode and
				// extensionPanel are set together and never change afterwards.
				if(isConceptMode)
				{
					((SPSSMLConceptsPanel)extensionPanel).doExportModel(FileFormat.PLAIN_TEXT, file);
				}
				else
				{
					((SPSSMLCategoryPanel)extensionPanel).doExportModel(FileFormat.PLAIN_TEXT, file);
				}
			}
		});
		buttonArea.add(button);
		
		button = new JButton("Export HTML");
		
		button.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				File file = selectFile();
				if(isConceptMode)
				{
					((SPSSMLConceptsPanel)extensionPanel).doExportModel(FileFormat.HTML, file);
				}
				else
				{
					((SPSSMLCategoryPanel)extensionPanel).doExportModel(FileFormat.HTML, file);
				}
			}
		});
		buttonArea.add(button);

        // This is called after the two adds, so any buttons the superclass puts into buttonArea
        // come after the export buttons.
        super.createButtonControlsMiddle(buttonArea);
    }

	/**
	 * Returns null when no application is registered for applicationID. Otherwise it returns
	 * whatever the save dialog yields, and that value is passed on to doExportModel unchanged.
	 */
	private File selectFile() 
	{
		JFileChooser fileChooser = null;
		
		File file = null;
		
		if(null != UIApp.getApplication(applicationID))
		{
			fileChooser = UIApp.getUISession(applicationID).getSessionObjectFileChooser();
			// Throws ClassCastException if the session supplies any other chooser type.
			DefaultSessionObjectFileChooser sessionFileChooser = (DefaultSessionObjectFileChooser)fileChooser;
			sessionFileChooser.setAllowAcceptAll(false);
			file = sessionFileChooser.doSaveFileDialog(UIApp.getDialogFrame(applicationID),  null/*selected file*/, "");
		}
		return file;
	}
 }
