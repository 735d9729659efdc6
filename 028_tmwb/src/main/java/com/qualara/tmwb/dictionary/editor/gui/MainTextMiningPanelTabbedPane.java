/*
 * Hosts the main editing panel in a tab strip whose tabs are library resources at index 0,
 * advanced resources at 1 and text link rules at 2. The constructor builds the MainTextMiningPanel
 * and adds only the first tab. editResources and switchLanguages add or remove the other two
 * depending on the panel's language and the STAfS setting, removing from the end so the remaining
 * indices stay valid. A private ChangeListener sends every selection change to tabChanged. That
 * method moves the advanced-resources key listener, saves pending text link rule edits when
 * another tab is selected, and refreshes the panel's tools and menus.
 */
package com.qualara.tmwb.dictionary.editor.gui;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.as.ClientEmbeddedASDelegate;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditAdvancedProjectResources;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAPatterns;
import com.qualara.tmwb.dictionary.editor.gui.events.BuilderChangedEvent;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The tabbed pane holding the library resources, advanced resources and text link rules tabs.
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class MainTextMiningPanelTabbedPane extends JTabbedPane  {

    /**
     * These indices hold only while the tabs keep this order; tabChanged compares the selected
     * index against them.
     */
    public static final int LIBRARY_RESOURCES_TAB = 0;
    public static final int ADVANCED_RESOURCES_TAB = 1;
    public static final int TEXT_LINK_RULES_TAB = 2;


    private MainTextMiningPanel mainTextMiningPanel;

    /**
     * Null until editResources runs with a language other than jp and isSTAfS false; each such
     * call replaces it with a new instance.
     */
    private EditTLAPatterns editTLAPatterns = null;

    private MyChangeListener myChangeListener;

    public MainTextMiningPanelTabbedPane(String theLang, String theCountry, String theLangISOCode, JFrame parentFrame, boolean showHelpMap, boolean connectServer, boolean useLocalServer, boolean useGateway, boolean isStandalone, boolean developerMode, ClientEmbeddedASDelegate embDelegate)
    {
        // Delegates with a null font, which the other constructor replaces with this pane's own
        // font.
        this(theLang, theCountry, theLangISOCode, parentFrame, showHelpMap, connectServer, useLocalServer, null, useGateway, isStandalone, developerMode, embDelegate);  
    }



    public MainTextMiningPanelTabbedPane(String theLang, String theCountry, String theLangISOCode, JFrame parentFrame, boolean showHelpMap, boolean connectServer, boolean useLocalServer, Font font, boolean useGateway, boolean isStandalone, boolean developerMode, ClientEmbeddedASDelegate embDelegate)
    {
        if (font == null)
            font = getFont();
        // The panel also receives this pane. Its tab is added before the listener is registered,
        // so that first add does not call tabChanged.
        mainTextMiningPanel = new MainTextMiningPanel(theLang, theCountry, theLangISOCode, parentFrame, showHelpMap, connectServer, useLocalServer, font, useGateway, isStandalone, developerMode, this, embDelegate);
        add(Translator.translate("MainTextMiningPanelTabbedPane.LibraryResources"), mainTextMiningPanel);

        myChangeListener = new MyChangeListener();
        addChangeListener(myChangeListener);
    }

    public MainTextMiningPanel getMainTextMiningPanel()
    {
        return mainTextMiningPanel;
    }

    public void dispose()
    {
        // Null-safe and repeatable; afterwards getMainTextMiningPanel returns null.
        if (mainTextMiningPanel != null)
        {
            mainTextMiningPanel.dispose();
            mainTextMiningPanel = null;
        }
    }


    public void editResources(Project repository, boolean allowTranslationFeature)
    {
        // Creates the advanced resources dialog first if the panel has none, so the tab inserted
        // below has a component.
        setEditFilesData(mainTextMiningPanel.getEditDialog(), repository, mainTextMiningPanel);
        // The selection is remembered before tabs are removed. For example, with tab 2 selected
        // and all three tabs rebuilt, index 2 is selected again. If only the library tab comes
        // back, the old index is dropped.
        int saveSelectedIndex = getSelectedIndex();

        // If the tli tab is showing remove it, need to refresh the edit files and readd the tab.
        if (getTabCount() == 3)
            remove(2);
        // If the advanced resources tab is showing remove it as well.
        if (getTabCount() == 2)
            remove(1);
        // Japanese doesn't support resources nor tli's
        if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp" ))
        {
            insertTab(Translator.translate("MainTextMiningPanelTabbedPane.AdvancedResources"), null, mainTextMiningPanel.getEditDialog(), "Advanced Resources", ADVANCED_RESOURCES_TAB);
        }
        // The text link rules tab needs both a non-jp language and isSTAfS false, while the
        // advanced tab needs only the language. A fresh EditTLAPatterns is built each time and
        // also listens to this pane's changes.
        if (!ApplicationConfig.getInstance().isSTAfS() && !mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp" ))
        {
            editTLAPatterns = new EditTLAPatterns(mainTextMiningPanel);
            addChangeListener(editTLAPatterns);
            add(Translator.translate("MainTextMiningPanelTabbedPane.TextLinkRules"), editTLAPatterns);
        }


        if (saveSelectedIndex < getTabCount()) {
            setSelectedIndex(saveSelectedIndex);
        }

    }

    /**
     * Creates the advanced resources dialog if there is none yet.
     */
    public static void setEditFilesData(EditAdvancedProjectResources editDialog, Project repository, MainTextMiningPanel mainTextMiningPanel)
    {
        if (editDialog == null)
        {
            // Before a new dialog is stored, the panel's edit persistence and advanced library
            // resources are cleared. An existing dialog is left untouched.
            mainTextMiningPanel.setEditPersistence(null);
            mainTextMiningPanel.setEditAdvancedLibraryResources(null);
            mainTextMiningPanel.setEditDialog(new EditAdvancedProjectResources(repository, mainTextMiningPanel));
        }
    }

    public EditTLAPatterns getEditTLAPatterns()
    {
        return editTLAPatterns;
    }

    public boolean saveTLAChanges()
    {
        // Returns true only when there were unsaved rule changes and save(true) succeeded; having
        // nothing to save also returns false.
        boolean success = false;
        // Save text link rule changes if any
        if (editTLAPatterns != null && editTLAPatterns.hasChanged())
            if (editTLAPatterns.save(true)) {
                success = true;
                // Only a successful save marks the project modified and announces the change.
                notifyExtractionNeeded();
            }
        return success;
    }

    private void tabChanged()
    {
        // Entering text link rules refreshes its combo boxes and removes the advanced dialog's AWT
        // key listener.
        if (getSelectedIndex() == TEXT_LINK_RULES_TAB)
        {
            editTLAPatterns.populateComboBoxes();
            if (mainTextMiningPanel.getEditDialog() != null)
                mainTextMiningPanel.getEditDialog().unRegisterAWTKeylistener();
        }
        else
        {
            // Only the advanced tab registers the key listener. Any tab other than text link rules
            // then saves pending rule edits, so leaving that tab commits them.
            if (getSelectedIndex() == ADVANCED_RESOURCES_TAB)
            {
                if (mainTextMiningPanel.getEditDialog() != null)
                    mainTextMiningPanel.getEditDialog().registerAWTKeylistener();
            }
            else
            {
                if (mainTextMiningPanel.getEditDialog() != null)
                    mainTextMiningPanel.getEditDialog().unRegisterAWTKeylistener();
            }
            // Save text link rule changes if any
            saveTLAChanges();
        }
        // Runs for every selection: any open advanced-resources dialog is closed, and the panel
        // switches its tools and menu bar to match the new tab.
        if (mainTextMiningPanel.getEditDialog() != null)
            mainTextMiningPanel.getEditDialog().closeDialog();
        // need to switch among the dictionary tool and toolbars.
        mainTextMiningPanel.initToolAndMenuBar();
    }

    public void notifyExtractionNeeded()
    {
        // The project is flagged modified before the event is fired, so listeners already see it
        // as modified.
        mainTextMiningPanel.getProject().setModified(true);
        mainTextMiningPanel.fireBuilderChangedEvent(new BuilderChangedEvent(20, "TLAPattern", this, null));
    }

    public void switchLanguages()
    {
        if (mainTextMiningPanel != null)
        {
            // jp drops text link rules, then advanced resources, leaving only the library tab.
            // Other languages rebuild both tabs only when just the library tab is left, reusing
            // the existing dialog and rules editor instead of creating new ones.
            if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp" ))
            {
                if (getTabCount() == 3)
                    remove(TEXT_LINK_RULES_TAB);
                if (getTabCount() == 2)
                    remove(ADVANCED_RESOURCES_TAB);
            }
            else
            {
                if (getTabCount() == 1)
                {
                    insertTab(Translator.translate("MainTextMiningPanelTabbedPane.AdvancedResources"), null, mainTextMiningPanel.getEditDialog(), "Advanced Resources", ADVANCED_RESOURCES_TAB);
                    if (!ApplicationConfig.getInstance().isSTAfS()) {
                        add(Translator.translate("MainTextMiningPanelTabbedPane.TextLinkRules"), editTLAPatterns);
                    }
                }
            }
        }
    }

    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    class MyChangeListener implements ChangeListener
    {
        /**
         * Forwards each selection change of this pane to tabChanged.
         */
        public void stateChanged(ChangeEvent ce)
        {
            tabChanged();
        }
    }
}
