package com.qualara.rosetta.ui;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.Question;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.ui.dialog.ClientFileChooser;
import com.qualara.rosetta.ui.dialog.SessionObjectFileChooser;
import com.qualara.rosetta.ui.managers.FindManager;
import com.qualara.rosetta.ui.managers.RosettaToolbarMenuManager;
import com.qualara.rosetta.ui.managers.UIProjectAdministrator;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanelTabbedPane;
import com.qualara.util.ui.URLHistoryHelper;

/**
 * Manages all the UI components for a project
 */
@Copyright

public interface UISession extends Session { 
	
	/*
	 * @return the url history helper
	 */
	URLHistoryHelper getFileChooserUrlHistoryHelper();

	/**
	 * Gets the client file chooser
	 * @return the client file chooser
	 */
	ClientFileChooser getClientFileChooser();
	
	/**
	 * Returns the data table as a String.
	 */
	String getDataTable();

	/**
	 * Gets the text mining panel 
	 * @return the text mining panel 
	 */
	MainTextMiningPanel getTextMiningPanel();

	/**
	 * Gets the tabbed pane in main text mining panel for code list and property dictionary.
	 * @return the main text mining panel tabbed pane.
	 */
	MainTextMiningPanelTabbedPane getTextMiningPanelTabbedPane();

	/**
	 * Gets the session object file chooser
	 * @return the session object file chooser
	 */
	SessionObjectFileChooser getSessionObjectFileChooser();

	/**
	 * Gets the active question manager
	 * @return the active question manager
	 */
	UIQuestionManager getActiveQuestionManager();
	
	/**
	 * Gets the find manager
	 * @return the find manager
	 */
	FindManager getFindManager();

	/**
	 * Sets the find manager
	 *@param findManager The find manager
	 */
	void setFindManager(FindManager findManager);


	/**
	 * Gets the toolbar menu manager
	 * @return the toolbar manager
	 */
	RosettaToolbarMenuManager getToolbarMenuManager();

	/**
	 * Sets the toolbar menu manager
	 * @param toolbarMenuManager The toolbar menu manager
	 */
	void setToolbarMenuManager(RosettaToolbarMenuManager toolbarMenuManager);
	
	/**
	 * Gets the active question.
	 * @return the active question.
	 */
	Question getActiveQuestion();

	/**
	 * Gets the current UI Project Admin.
	 */
	UIProjectAdministrator getUIProjectAdministrator();
	
    /**
     * 
     * @return the active MainUndoManager
     */
    MainUndoManager getActiveUndoManager();
    
    /**
     * 
     * @return the active UIProject
     */
    UIProject getActiveUIProject();
    
	/**
	 * Lets another component take over requests to change the active question, given either as an
	 * object or by name.
	 */
	void setActiveQuestionHandler(ActiveQuestionHandler h);
	ActiveQuestionHandler getActiveQuestionHandler();

	@Copyright()
	interface ActiveQuestionHandler{
		void setActiveQuestion(UIQuestion inQuestion);
		void setActiveQuestion(String inQuestionName);
	}
	
}
