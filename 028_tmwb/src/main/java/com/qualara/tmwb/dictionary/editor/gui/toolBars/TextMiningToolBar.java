/*
 * A Swing tool bar for a dictionary-editing panel, made of one left-aligned inner bar holding
 * every button and the library combo box, plus a right-hand bar that starts out empty. Each button
 * forwards to a method on the shared MainTextMiningPanel, or on objects that panel returns, so the
 * tool bar keeps no project data of its own. Many actions branch on the selected tab index (0, 1
 * or 2) of the panel's tabbed pane. On tabs 1 and 2, setButtons detaches five components that only
 * tab 0 uses and re-inserts them in their old places when tab 0 returns. The combo box selection
 * is pushed back into the panel and into the menu bar's library radio items.
 */
package com.qualara.tmwb.dictionary.editor.gui.toolBars;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.util.RedoUndoData;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToolBar;

/**
 * The tool bar does not float and uses rollover buttons. It must be built with a non-null panel,
 * and dispose should be its last call, because afterwards several fields are null.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class TextMiningToolBar extends JToolBar {

    /**
     * Toggle state behind highlightButton's pressed look; each click flips it and sends the new
     * value to the panel's highlight mode.
     */
    private boolean highlightButtonVisible = false;

    /**
     * Toggle state behind searchButton's pressed look, flipped on each click for tabs 0 and 1, and
     * for tab 2 only when that tab's content view is shown.
     */
    private boolean searchButtonVisible = false;

    /**
     * True while newLibrary, newType, newTerm, highlightButton and jComboTypeLibs are detached
     * from westToolBar; it keeps remove and re-add from running twice in a row.
     */
    private boolean componentsRemoved = false;


    private JButton cutButton;

    private JButton copyButton;

    private JButton pasteButton;

    private JButton deleteButton;

    private JButton dictProjectProperties;

    private JButton export;

    private JButton highlightButton;

    /**
     * Lists a translated "all libraries" entry first, then the project's libraries; a selection
     * change reloads the project filtered to that library.
     */
    private JComboBox jComboTypeLibs;

    private JButton newDictProject;

    private JButton newLibrary;

    private JButton newType;

    private JButton newTerm;

    private JButton openDictProject;

    /**
     * Public, so other classes can reach it directly as well as through getRedoButton.
     */
    public JButton redoButton;

    private JButton saveDictProject;

    private JButton searchButton;

    /**
     * Public, so other classes can reach it directly as well as through getUndoButton.
     */
    public JButton undoButton;

    private int isUpdating = 0;

    /**
     * Laid out with BorderLayout and placed on the EAST side of this bar; nothing in this class
     * adds to it, and callers reach it through getEastToolBar.
     */
    private JToolBar eastToolBar;

    /**
     * Uses a left-aligned FlowLayout, so components appear in the order added, and removing one
     * closes the gap.
     */
    private JToolBar westToolBar;

    private MainTextMiningPanel mainTextMiningPanel = null;

    /**
     * Held in a field so the same instance can be removed later; without removal, refilling the
     * combo box would fire selection events into the panel.
     */
    private MyItemListener myItemListener = null;

    /**
     * Creates the tool bar
     * 
     * @param mainTextMiningPanel the master panel
     */
    public TextMiningToolBar(final MainTextMiningPanel mainTextMiningPanel) {

        // Must be set before initComponents, which calls getLanguage on the panel to decide
        // whether newType starts hidden.
        this.mainTextMiningPanel = mainTextMiningPanel;

        // All buttons are built and placed first; the rollover and floating settings below then
        // apply to this outer bar.
        initComponents();
        setRollover(true);
        setFloatable(false);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        newDictProject = new javax.swing.JButton();
        openDictProject = new javax.swing.JButton();
        saveDictProject = new javax.swing.JButton();
        dictProjectProperties = new javax.swing.JButton();
        export = new javax.swing.JButton();
        newLibrary = new javax.swing.JButton();
        newType = new javax.swing.JButton();
        newTerm = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        undoButton = new javax.swing.JButton();
        redoButton = new javax.swing.JButton();
        searchButton = new javax.swing.JButton();
        highlightButton = new javax.swing.JButton();
        cutButton = new javax.swing.JButton();
        copyButton = new javax.swing.JButton();
        pasteButton = new javax.swing.JButton();
        jComboTypeLibs = new JComboBox();
        eastToolBar = new JToolBar();
        eastToolBar.setFloatable(false);
        // BorderLayout on this inner bar lets the outer bar push it to the far right.
        eastToolBar.setLayout(new BorderLayout());
        westToolBar = new JToolBar();
        westToolBar.setFloatable(false);
        westToolBar.setLayout(new FlowLayout(FlowLayout.LEFT));
        newDictProject.setToolTipText(Translator.translate("TextMiningToolBar.NewProject"));
        // A missing icon resource leaves the button with no icon but its tooltip still set; every
        // button below follows the same pattern.
        java.net.URL imageURL = TheIcons.getResource("images/new.gif");
        if (imageURL != null) {
            ImageIcon temp = new ImageIcon(imageURL);
            temp.setDescription("new project");
            newDictProject.setIcon(temp);
        }
        // Each listener only forwards to a private handler, so the logic stays in named methods
        // that other code paths can share.
        newDictProject.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(final java.awt.event.ActionEvent evt) {

                newDictProjectActionPerformed();
            }

        });
        westToolBar.add(newDictProject);

        openDictProject.setToolTipText(Translator.translate("TextMiningToolBar.OpenProject"));
        java.net.URL imageURL1 = TheIcons.getResource("images/open.gif");
        if (imageURL1 != null) {
            ImageIcon temp = new ImageIcon(imageURL1);
            openDictProject.setIcon(temp);
        }
        openDictProject.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(final java.awt.event.ActionEvent evt) {

                openDictProjectActionPerformed(evt);
            }

        });
        westToolBar.add(openDictProject);

        saveDictProject.setToolTipText(Translator.translate("TextMiningToolBar.SaveProject"));
        java.net.URL imageURL2 = TheIcons.getResource("images/save.gif");
        if (imageURL2 != null) {
            ImageIcon temp = new ImageIcon(imageURL2);
            saveDictProject.setIcon(temp);
        }
        saveDictProject.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(final java.awt.event.ActionEvent evt) {

                saveDictProjectActionPerformed(evt);
            }

        });
        westToolBar.add(saveDictProject);

        dictProjectProperties.setToolTipText(Translator.translate("TextMiningToolBar.ProjectProperties"));
        java.net.URL imageURL3 = TheIcons.getResource("images/properties.gif");
        if (imageURL3 != null) {
            ImageIcon temp = new ImageIcon(imageURL3);
            dictProjectProperties.setIcon(temp);
        }
        dictProjectProperties.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(final java.awt.event.ActionEvent evt) {

                dictProjectPropertiesActionPerformed(evt);
            }

        });
        westToolBar.add(dictProjectProperties);
        // Separators split the bar into groups: project actions, editing actions, search,
        // highlight, and the library combo box.
        westToolBar.add(new javax.swing.JToolBar.Separator());

        cutButton.setToolTipText(Translator.translate("cut")); //$NON-NLS-1$
        java.net.URL imageURL101 = TheIcons.getResource("images/cut.gif"); //$NON-NLS-1$
        if (imageURL101 != null) {
            ImageIcon temp = new ImageIcon(imageURL101);
            cutButton.setIcon(temp);
        }
        cutButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(final java.awt.event.ActionEvent evt) {

                cutButtonActionPerformed();
            }

        });
        westToolBar.add(cutButton);

        copyButton.setToolTipText(Translator.translate("copy")); //$NON-NLS-1$
        java.net.URL imageURL100 = TheIcons.getResource("images/copy.gif"); //$NON-NLS-1$
        if (imageURL100 != null) {
            ImageIcon temp = new ImageIcon(imageURL100);
            copyButton.setIcon(temp);
        }
        copyButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(final java.awt.event.ActionEvent evt) {

                copyButtonActionPerformed();
            }

        });
        westToolBar.add(copyButton);

        pasteButton.setToolTipText(Translator.translate("paste")); //$NON-NLS-1$
        java.net.URL imageURL1000 = TheIcons.getResource("images/paste.gif"); //$NON-NLS-1$
        if (imageURL1000 != null) {
            ImageIcon temp = new ImageIcon(imageURL1000);
            pasteButton.setIcon(temp);
        }
        pasteButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(final java.awt.event.ActionEvent evt) {

                pasteButtonActionPerformed();
            }

        });
        westToolBar.add(pasteButton);

        deleteButton.setToolTipText(Translator.translate("delete"));

        java.net.URL imageURL4 = TheIcons
               .getResource("images/deleterow.gif");
        if (imageURL4 != null) {
            ImageIcon temp = new ImageIcon(imageURL4);
            deleteButton.setIcon(temp);

        }
        deleteButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(final java.awt.event.ActionEvent evt) {

                deleteButtonActionPerformed();
            }

        });
        westToolBar.add(deleteButton);

        
        undoButton.setToolTipText(Translator.translate("undo"));

        java.net.URL imageURL5 = TheIcons.getResource("images/undo.gif");
        if (imageURL5 != null) {
            ImageIcon temp = new ImageIcon(imageURL5);
            undoButton.setIcon(temp);
        }
        undoButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(final java.awt.event.ActionEvent evt) {

                undoButtonActionPerformed();
            }

        });
        westToolBar.add(undoButton);
        // The button ends up enabled after both calls; later enable state comes from
        // enableUndoButton and setUndoRedoButtons.
        undoButton.setEnabled(false);
        undoButton.setEnabled(true);
        

        redoButton.setToolTipText(Translator.translate("redo"));

        java.net.URL imageURL6 = TheIcons.getResource("images/redo.gif");
        if (imageURL6 != null) {
            ImageIcon temp = new ImageIcon(imageURL6);
            redoButton.setIcon(temp);
        }
        redoButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(final java.awt.event.ActionEvent evt) {

                redoButtonActionPerformed();
            }

        });
        westToolBar.add(redoButton);

        newLibrary.setToolTipText(Translator.translate("TextMiningToolBar.NewLibrary"));
        java.net.URL imageURL7 = TheIcons.getResource("images/newlib.gif");
        if (imageURL7 != null) {
            ImageIcon temp = new ImageIcon(imageURL7);
            newLibrary.setIcon(temp);
        }
        newLibrary.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(final java.awt.event.ActionEvent evt) {

                newLibraryActionPerformed();
            }

        });
        westToolBar.add(newLibrary);

        newType.setToolTipText(Translator.translate("TextMiningToolBar.NewType"));
        java.net.URL imageURL8 = TheIcons.getResource("images/newtype.gif");
        if (imageURL8 != null) {
            ImageIcon temp = new ImageIcon(imageURL8);
            newType.setIcon(temp);
        }
        newType.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(final java.awt.event.ActionEvent evt) {

                newTypeActionPerformed();
            }

        });

        // For the "jp" language newType starts hidden; switchLanguages recomputes this later.
        if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
            newType.setVisible(false);
        }

        newTerm.setToolTipText(Translator.translate("TextMiningToolBar.NewTerm"));
        java.net.URL imageURL20 = TheIcons.getResource("images/new_terms.gif");
        if (imageURL20 != null) {
            ImageIcon temp = new ImageIcon(imageURL20);
            newTerm.setIcon(temp);
        }
        newTerm.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(final java.awt.event.ActionEvent evt) {

                newTermActionPerformed();
            }

        });
        // A Swing component has only one parent, so adding newLibrary again moves it from its
        // earlier spot to the end, just before newType and newTerm.
        westToolBar.add(newLibrary);
        westToolBar.add(newType);
        westToolBar.add(newTerm);
        
        westToolBar.add(new javax.swing.JToolBar.Separator());

        // The tooltip tracks the toggle: "SearchModeOff" now, switched between on and off in
        // searchButtonActionPerformed.
        searchButton.setToolTipText(Translator.translate("SearchModeOff"));
        java.net.URL imageURL12 = TheIcons.getResource("images/search.gif");
        if (imageURL12 != null) {
            ImageIcon temp = new ImageIcon(imageURL12);
            searchButton.setIcon(temp);
        }
        searchButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(final java.awt.event.ActionEvent evt) {

                searchButtonActionPerformed(evt);
            }

        });
        westToolBar.add(searchButton);
        westToolBar.add(new javax.swing.JToolBar.Separator());
        highlightButton.setToolTipText(Translator.translate("HighlightModeOff"));

        java.net.URL imageURL13 = TheIcons.getResource("images/highlight.gif");
        if (imageURL13 != null) {
            ImageIcon temp = new ImageIcon(imageURL13);
            highlightButton.setIcon(temp);
        }
        highlightButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(final java.awt.event.ActionEvent evt) {

                highlightButtonActionPerformed();
            }

        });
        westToolBar.add(highlightButton);

        westToolBar.add(new javax.swing.JToolBar.Separator());

        westToolBar.add(new javax.swing.JToolBar.Separator());

        westToolBar.add(jComboTypeLibs);
        // The outer bar swaps to BorderLayout so the two inner bars can sit on opposite sides.
        setLayout(new BorderLayout());
        add(westToolBar, BorderLayout.WEST);
        add(eastToolBar, BorderLayout.EAST);
    }

    /**
     * Despite the name, passing true shows the bar and false hides it.
     */
    public void hideWestToolBar(boolean vis) {

        westToolBar.setVisible(vis);
    }

    /**
     * Same convention as hideWestToolBar: true shows, false hides.
     */
    public void hideEastToolBar(boolean vis) {

        eastToolBar.setVisible(vis);
    }

    /**
     * Detaches the combo listener first so no late selection event reaches the panel. After this,
     * any method that touches highlightButton, jComboTypeLibs or mainTextMiningPanel throws
     * NullPointerException.
     */
    public void dispose() {
    	if (myItemListener != null) {
    		jComboTypeLibs.removeItemListener(myItemListener);
    		myItemListener = null;
    	}
        highlightButton = null;
        jComboTypeLibs = null;
        mainTextMiningPanel = null;
    }

    public JToolBar getEastToolBar() {

        return eastToolBar;
    }

    public JToolBar getWestToolBar() {

        return westToolBar;
    }

    /**
     * @return Returns the cutButton.
     */
    public JButton getCutButton() {

        return this.cutButton;
    }

    /**
     * @return Returns the copyButton.
     */
    public JButton getCopyButton() {

        return this.copyButton;
    }

    /**
     * @return Returns the pasteButton.
     */
    public JButton getPasteButton() {

        return this.pasteButton;
    }

    /**
     * @return Returns the deleteButton.
     */
    public JButton getDeleteButton() {

        return this.deleteButton;
    }

    /**
     * @return Returns the undoButton.
     */
    public JButton getUndoButton() {

        return this.undoButton;
    }

    /**
     * @return Returns the redoButton.
     */
    public JButton getRedoButton() {

        return this.redoButton;
    }

    /**
     * @return Returns the findButton.
     */
    public JButton getFindButton() {

        // Returns searchButton; "find" and "search" name the same button here.
        return this.searchButton;
    }

    /**
     * Cut, copy and paste reuse the menu bar's handlers, so the button and the menu item share one
     * code path.
     */
    private void cutButtonActionPerformed() {
        mainTextMiningPanel.getMenuBar().doCut();
    }

    private void copyButtonActionPerformed() {
        mainTextMiningPanel.getMenuBar().doCopy();
    }

    private void pasteButtonActionPerformed() {
        mainTextMiningPanel.getMenuBar().doPaste();
    }

    /**
     * Delete goes through getMainMenuBar, while cut, copy and paste go through getMenuBar.
     */
    private void deleteButtonActionPerformed() {
        mainTextMiningPanel.getMainMenuBar().doDelete();
    }

    private void dictProjectPropertiesActionPerformed(final java.awt.event.ActionEvent evt) {

        mainTextMiningPanel.propertiesActionPerformed(evt);
    }

    private void saveDictProjectActionPerformed(final java.awt.event.ActionEvent evt) {

        mainTextMiningPanel.saveActionPerformed(evt);
    }

    private void openDictProjectActionPerformed(final java.awt.event.ActionEvent evt) {

        // A project is opened unless the user cancels the save-changes dialog.
        if (!mainTextMiningPanel.saveChangesOnExitDialog()) {

            mainTextMiningPanel.openActionPerformed(evt, false);
        }
    }

    private void newDictProjectActionPerformed() {

        // The same guard as for open applies.
        if (!mainTextMiningPanel.saveChangesOnExitDialog()) {

            mainTextMiningPanel.newProject(false);
        }
    }

    private void newLibraryActionPerformed() {

    	mainTextMiningPanel.getDictTree().addLibraryNode();
    }

    private void newTypeActionPerformed() {

    	mainTextMiningPanel.getDictTree().addNode();
    }

    /**
     * Passes a null event, so the tree's handler must accept null.
     */
    private void newTermActionPerformed() {

    	mainTextMiningPanel.getDictTree().newTermsActionPerformed(null);
    }

    /**
     * Tab 0 uses the panel's shared undo stack; tab 1 uses the edit dialog's own undo, if a dialog
     * exists; tab 2 uses the text area undo only while the content view is shown. Any other index
     * does nothing.
     */
    private void undoButtonActionPerformed() {
        switch (mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getSelectedIndex()) {
            case 0:
                processUndo();
                break;
            case 1:
                if (mainTextMiningPanel.getEditDialog() != null) {
                    mainTextMiningPanel.getEditDialog().doUndo();
                }
                break;
            case 2:
                if (mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule()
                       .isbTLAContentView()) {
                    mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule()
                           .getTLASourceViewPanel().getTextAreaUtil().doUndo();
                }
                break;
        }
    }

    /**
     * Pops the next undo record and broadcasts it with true meaning undo, so listeners reverse
     * that change; the button states are then recomputed, since the stack sizes have just changed.
     */
    public void processUndo() {
        final RedoUndoData rud = mainTextMiningPanel.getRedoUndo().getUndo();
        mainTextMiningPanel.getUndoRedoListenerManager().fireUndoRedoEvent(rud, true);

        setUndoRedoButtons();
    }

    /**
     * Mirrors undoButtonActionPerformed tab by tab, calling the redo side of each target.
     */
    private void redoButtonActionPerformed() {
        switch (mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getSelectedIndex()) {
            case 0:
                processRedo();
                break;
            case 1:
                if (mainTextMiningPanel.getEditDialog() != null) {
                    mainTextMiningPanel.getEditDialog().doRedo();
                }
                break;
            case 2:
                if (mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule()
                       .isbTLAContentView()) {
                    mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule()
                           .getTLASourceViewPanel().getTextAreaUtil().doRedo();
                }
                break;
        }
    }

    /**
     * Same as processUndo, but takes a redo record and broadcasts it with false, meaning redo.
     */
    public void processRedo() {
        final RedoUndoData rud = mainTextMiningPanel.getRedoUndo().getRedo();
        mainTextMiningPanel.getUndoRedoListenerManager().fireUndoRedoEvent(rud, false);

        setUndoRedoButtons();
    }

    /**
     * Set undo and redo buttons
     */
    private void setUndoRedoButtons() {

        // Enables undo and redo through the panel's menu setters, which may also drive these
        // buttons, rather than setting this bar's buttons directly.
        switch (mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getSelectedIndex()) {
            case 0:
                // Example: one undo record and no redo records gives undo enabled and redo
                // disabled; after processUndo both counts have moved, so the result flips.
                if (mainTextMiningPanel.getRedoUndo().undoSize() <= 0) {
                    mainTextMiningPanel.setMenuUndoButton(false);
                } else {
                    mainTextMiningPanel.setMenuUndoButton(true);
                }
                
                if (mainTextMiningPanel.getRedoUndo().redoSize() > 0) {
                    mainTextMiningPanel.setMenuRedoButton(true);
                } else {
                    mainTextMiningPanel.setMenuRedoButton(false);
                }
                break;
            case 1:
                if (mainTextMiningPanel.getEditDialog() != null) {
                    mainTextMiningPanel.getEditDialog().setUndoRedoButtons();
                }
                break;
            case 2:
                if (mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule()
                       .isbTLAContentView()) {
                    mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule()
                           .getTLASourceViewPanel().getTextAreaUtil().setUndoRedoButtons();
                } else {
                    // On tab 2 without the content view, neither undo nor redo has a target, so
                    // both are disabled.
                    mainTextMiningPanel.setMenuRedoButton(false);
                    mainTextMiningPanel.setMenuUndoButton(false);
                }
                break;
        }
    }

    
    /**
     * Called when the tab changes, to rebuild the bar for that tab; an index outside 0 to 2 leaves
     * the bar unchanged.
     */
    public void setButtons() {
        switch (mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getSelectedIndex()) {
            case 0:
                setButtonsForResourceEditor();
                break;
            case 1:
                setButtonsForAdvancedResources();
                break;
            case 2:
                setButtonsForTLA();
                break;
        }
    }

    private void setButtonsForResourceEditor() {

        // Undo and redo are refreshed first, so they are correct even when no components need
        // re-adding.
        setUndoRedoButtons();
        if (componentsRemoved) {
            // Re-inserts after the redo and search buttons, and the combo box at the end, as
            // initComponents placed them; the workbench replaces the project buttons, so fixed
            // indices would not fit both bars.
            int index = westToolBar.getComponentIndex(redoButton) + 1;
            westToolBar.add(newLibrary, index);
            newLibrary.setVisible(true);

            westToolBar.add(newType, index + 1);
            westToolBar.add(newTerm, index + 2);
            newType.setVisible(true);
            newTerm.setVisible(true);
            // Worked through the order built in initComponents, after the five removals: redo at
            // 10, separator 11, search 12, separator 13. newLibrary, newType and newTerm go to 11
            // to 13, pushing search to 15. Highlight goes to 15 + 2 = 17, past the separator that
            // followed search, and the combo box is appended last, which matches the first layout.
            westToolBar.add(highlightButton, westToolBar.getComponentIndex(searchButton) + 2);
            highlightButton.setVisible(true);
            westToolBar.add(jComboTypeLibs);
            jComboTypeLibs.setVisible(true);
            componentsRemoved = false;
        }

        // Cut, copy, paste and delete start disabled; selection handlers such as setIconsForTree
        // enable them once something is selected.
        newLibrary.setEnabled(true);

        newType.setEnabled(true);

        highlightButton.setEnabled(true);
        jComboTypeLibs.setEnabled(true);

        cutButton.setEnabled(false);
        copyButton.setEnabled(false);
        pasteButton.setEnabled(false);
        deleteButton.setEnabled(false);
        searchButton.setEnabled(true);

        // Invalidate and then validate make the FlowLayout lay out again at once after components
        // were inserted or removed.
        westToolBar.invalidate();
        westToolBar.validate();
    }

    private void setButtonsForAdvancedResources() {

        setUndoRedoButtons();

        // Removing a component that is already detached does nothing, but the flag still keeps
        // state consistent for the re-add in setButtonsForResourceEditor.
        if (!componentsRemoved) {
            westToolBar.remove(newLibrary);
            westToolBar.remove(newType);
            westToolBar.remove(newTerm);
            westToolBar.remove(highlightButton);
            westToolBar.remove(jComboTypeLibs);
            componentsRemoved = true;
        }

        cutButton.setEnabled(false);
        copyButton.setEnabled(false);
        pasteButton.setEnabled(false);
        deleteButton.setEnabled(false);
        searchButton.setEnabled(true);

        // Matches the search toggle's look to the edit dialog's own find state when switching to
        // this tab.
        if (mainTextMiningPanel.getEditDialog() != null) {
            searchButton.setSelected(mainTextMiningPanel.getEditDialog().isFindPressed());
        }

        westToolBar.invalidate();
        westToolBar.validate();
    }

    /**
     * the TLA tab specific tool bar
     */
    private void setButtonsForTLA() {
        // Same detaching as on tab 1, but search is disabled by default here.
        setUndoRedoButtons();

        if (!componentsRemoved) {
            westToolBar.remove(newLibrary);
            westToolBar.remove(newType);
            westToolBar.remove(newTerm);
            westToolBar.remove(highlightButton);
            westToolBar.remove(jComboTypeLibs);
            componentsRemoved = true;
        }

        cutButton.setEnabled(false);
        copyButton.setEnabled(false);
        pasteButton.setEnabled(false);
        deleteButton.setEnabled(false);
        searchButton.setEnabled(false);

        // Search is only offered when the content view shows the source text area, and its pressed
        // look follows that area's find state.
        if (mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule()
               .isbTLAContentView()) {
            searchButton.setEnabled(true);
            searchButton.setSelected(mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns()
                   .getEditTLAMacroRule().getTLASourceViewPanel().getTextAreaUtil().isFindPressed());
        }

        repaint();
    }

    /**
     * Public, so code outside the button can run the same toggle; toggleFindButton reaches it
     * through a simulated click.
     */
    public void searchButtonActionPerformed(final java.awt.event.ActionEvent evt) {

        switch (mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getSelectedIndex()) {
            // Index -1 means no tab is selected, and it is handled like tab 0, which controls the
            // panel's own find bar.
            case -1:
            case 0:
                searchButtonVisible = !searchButtonVisible;
                searchButton.setSelected(searchButtonVisible);
                mainTextMiningPanel.setFindToolBarVisible(searchButton.isSelected());
                break;
            case 1:
                searchButtonVisible = !searchButtonVisible;
                searchButton.setSelected(searchButtonVisible);
                if (mainTextMiningPanel.getEditDialog() != null) {
                    mainTextMiningPanel.getEditDialog().showFindToolBar(searchButton.isSelected());
                }
                break;
            case 2:
                if (mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule()
                       .isbTLAContentView()) {
                    searchButtonVisible = !searchButtonVisible;
                    searchButton.setSelected(searchButtonVisible);
                    mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule()
                           .getTLASourceViewPanel().getTextAreaUtil().showFindToolBar(searchButton.isSelected());
                }
                // Returns early, so tab 2 skips setFindBar and the tooltip update below; it keeps
                // the "SearchModeOff" text or whatever was last set.
                return;
        }

        // Reached for indices -1, 0 and 1, and also for any other index, where the switch toggles
        // nothing and only the current pressed state is passed on.
        mainTextMiningPanel.setFindBar(searchButton.isSelected());

        if (searchButton.isSelected()) {
            searchButton.setToolTipText(Translator.translate("SearchModeOn"));
        } else {
            searchButton.setToolTipText(Translator.translate("SearchModeOff"));
        }
        mainTextMiningPanel.repaint();

    }


    public void setFocusToSearchButton() {

        searchButton.requestFocus();
    }

    /**
     * highlightButton Action Performed
     */
    private void highlightButtonActionPerformed() {

        // The flag, not the button's current look, decides the new state, so setHighlightButton
        // changes only the look and the next click flips from the flag.
        highlightButtonVisible = !highlightButtonVisible;

        highlightButton.setSelected(highlightButtonVisible);

        mainTextMiningPanel.setHighlightMode(highlightButton.isSelected());
    }

    /**
     * toggle the search button
     */
    public void toggleFindButton() {

        // A programmatic click fires the action listener, so it takes exactly the user's click
        // path, tab checks included.
        searchButton.doClick();
    }

    /**
     * set the highlight button
     */
    public void setHighlightButton(final boolean selected) {

        // Sets only the pressed look; the highlight mode and highlightButtonVisible are left as
        // they are.
        highlightButton.setSelected(selected);
    }

    public JButton getHighlightButton() {

        return highlightButton;
    }

    public void resetComboBoxTypeColor(final Color color) {

    }

    /**
     * Sets the pressed state only, not whether the button is enabled, and leaves
     * searchButtonVisible unchanged.
     */
    public void enableSearchButton(final boolean selected) {

        searchButton.setSelected(selected);
    }

    /**
     * Expects the vector to hold ProjectLibrary objects, because the selection handler treats
     * every String item as the "all libraries" entry.
     */
    public void populateLibraryComboBox(final Vector vector) {

    	// The listener is detached before the model changes: adding the first item to an empty
    	// combo box selects it, which would otherwise fire a selection event and reload the
    	// project during the refill.
    	if (myItemListener != null) {
    		jComboTypeLibs.removeItemListener(myItemListener);
    		myItemListener = null;
    	}
        jComboTypeLibs.removeAllItems();
        // The "all libraries" entry is always at index 0, so
        // setSelectedItemLibraryComboBoxIndex(0) chooses it.
        jComboTypeLibs.addItem(Translator.translate("allLibrarys"));
        for (int i = 0; i < vector.size(); i++) {
            jComboTypeLibs.addItem(vector.elementAt(i));
        }
        // A new listener is attached after filling; the combo keeps its first item selected
        // without firing an event.
        myItemListener = new MyItemListener();
        jComboTypeLibs.addItemListener(myItemListener);
    }

    public void enableRedoButton(final boolean redo) {

        redoButton.setEnabled(redo);
    }

    public void enableUndoButton(final boolean undo) {

        undoButton.setEnabled(undo);
    }

    public void setSelectedItemLibraryComboBox(final Object obj) {
        jComboTypeLibs.setSelectedItem(obj);
    }

    public void setSelectedItemLibraryComboBoxIndex(final int i) {

        jComboTypeLibs.setSelectedIndex(i);
    }

    /**
     * Reached through MyItemListener when the user picks an entry or when one of the
     * setSelectedItem setters runs while the listener is attached.
     */
    private void jcomboLibraryItemStateChanged(final java.awt.event.ItemEvent evt) {

        // A change fires a DESELECTED event for the old item and a SELECTED event for the new one;
        // acting only on SELECTED handles each change once.
        if (evt.getStateChange() == ItemEvent.SELECTED) {

            final Object obj = jComboTypeLibs.getSelectedItem();
            if (obj == null) {
                return;
            }

            ProjectLibrary l;
            // Any String item means "all libraries": the project is updated with no library filter
            // and the panel's selected library is cleared to null.
            if (obj instanceof String) {

                mainTextMiningPanel.updateProject(false);
                setLibraryButtonGroup((String) obj);
                mainTextMiningPanel.setSelectedLibrary(null);

            } else {

                // With assertions off, an item that is neither String nor ProjectLibrary fails at
                // the cast below with ClassCastException.
                assert obj instanceof ProjectLibrary;

                l = (ProjectLibrary) obj;
                setLibraryButtonGroup(l.getLibraryName());

                mainTextMiningPanel.updateProject(false, l);
                mainTextMiningPanel.setSelectedLibrary(l);
            }

            // Runs after either branch, so the tree rechecks its forced terms against the newly
            // chosen library view.
            mainTextMiningPanel.getDictTree().checkForcedTermsForAddLibrary(null, false, false);
        }
    }

    /**
     * set the library radiobuttons in the library menu
     * 
     */
    private void setLibraryButtonGroup(final String library) {

        // Every element of the group must be a JRadioButtonMenuItem, or the cast throws
        // ClassCastException.
        final Enumeration e = mainTextMiningPanel.getMainMenuBar().getLibraryButtonGroup().getElements();
        while (e.hasMoreElements()) {
            final JRadioButtonMenuItem abstractButton = (JRadioButtonMenuItem) e.nextElement();
            // Matching ignores case. If the group is a ButtonGroup, selecting one item deselects
            // the rest; if no text matches, the current selection stays.
            if (abstractButton.getText().equalsIgnoreCase(library)) {
                abstractButton.setSelected(true);
            }
        }
    }

    /**
     * set the proper toolbar icons vis a vis the tree node the user has selected
     * 
     * @param row
     * @param physicalColIsNotSelected
     * @param physicalRowIsNotSelected
     * @param projectHasOnlyEPs
     */
    public void setIconsForTree(final int row, final int physicalColIsNotSelected, final int physicalRowIsNotSelected, final boolean projectHasOnlyEPs) {

        // row is the tree's selected row: -1 for none, 0 for the top row, 1 for the next row, and
        // anything higher falls into default. The two int flags count as "not selected" only when
        // equal to 1.
        newDictProject.setEnabled(true);
        // Cut, copy and paste are changed only in the default case, and only for the "jp"
        // language.
        switch (row) {
            case (-1):
                newLibrary.setEnabled(true);
                newType.setEnabled(true);
                newTerm.setEnabled(true);
                dictProjectProperties.setEnabled(true);

                deleteButton.setEnabled(false);

                openDictProject.setEnabled(true);
                saveDictProject.setEnabled(true);

                break;
            case 0:
                openDictProject.setEnabled(true);
                newLibrary.setEnabled(true);

                saveDictProject.setEnabled(true);
                // When projectHasOnlyEPs is true, newType is disabled on every row except -1,
                // where it stays enabled.
                if (projectHasOnlyEPs) {
                	newType.setEnabled(false);
                } else {
                	newType.setEnabled(true);
                }
                newTerm.setEnabled(true);
                dictProjectProperties.setEnabled(true);

                deleteButton.setEnabled(false);

                break;
            case 1:
                openDictProject.setEnabled(true);
                
                newLibrary.setEnabled(true);

                if (projectHasOnlyEPs) {
                	newType.setEnabled(false);
                } else {
                	newType.setEnabled(true);
                }
                newTerm.setEnabled(true);

                saveDictProject.setEnabled(true);

                dictProjectProperties.setEnabled(true);

                // Example: row 1 with physicalColIsNotSelected 1 leaves delete disabled; any other
                // value, such as 0, enables it.
                if (physicalColIsNotSelected == 1) {
                    deleteButton.setEnabled(false);
                } else {
                    deleteButton.setEnabled(true);
                }
                break;
            default:
                openDictProject.setEnabled(true);
                newLibrary.setEnabled(true);

                if (!projectHasOnlyEPs) {
                    newType.setEnabled(true);
                } else {
                    newType.setEnabled(false);
                }
                newTerm.setEnabled(true);
                saveDictProject.setEnabled(true);

                dictProjectProperties.setEnabled(true);

                // Delete is enabled only when the row flag is not 1 and projectHasOnlyEPs is
                // false.
                if (physicalRowIsNotSelected == 1) {
                    deleteButton.setEnabled(false);
                } else {
                    if (!projectHasOnlyEPs) {
                        deleteButton.setEnabled(true);
                    } else {
                        deleteButton.setEnabled(false);
                    }
                }
                // The "jp" language overrides the choices above for deeper rows, disabling
                // newType, delete, cut, paste and copy.
                if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
                    newType.setEnabled(false);
                    deleteButton.setEnabled(false);

                    cutButton.setEnabled(false);
                    pasteButton.setEnabled(false);
                    copyButton.setEnabled(false);
                }
                break;
        }
    }

    /**
     * With no selected row, delete is disabled and the creation buttons are enabled; with a
     * selected row, delete is enabled and newType disabled. newTerm is left unchanged in that
     * case.
     */
    public void setIconsForTermTable(final int row) {

        switch (row) {
            case (-1):
                deleteButton.setEnabled(false);
                newLibrary.setEnabled(true);

                newType.setEnabled(true);
                newTerm.setEnabled(true);

                break;
            default:
                newLibrary.setEnabled(true);

                dictProjectProperties.setEnabled(true);

                deleteButton.setEnabled(true);

                newType.setEnabled(false);
        }
        newDictProject.setEnabled(true);

        openDictProject.setEnabled(true);
        saveDictProject.setEnabled(true);
    }

    /**
     * The exclude, pattern, substitution and suffix variants all share the same logic: delete
     * depends on whether a row is selected, while the project and library buttons stay enabled.
     */
    public void setIconsForExcludeTable(final int row) {
        switch (row) {
            case (-1):
                deleteButton.setEnabled(false);
                newLibrary.setEnabled(true);
                break;
            default:
                newLibrary.setEnabled(true);

                dictProjectProperties.setEnabled(true);

                deleteButton.setEnabled(true);
        }
        newDictProject.setEnabled(true);

        openDictProject.setEnabled(true);
        saveDictProject.setEnabled(true);
    }

    public void setIconsForPatternTable(final int row) {
        switch (row) {
            case (-1):
                deleteButton.setEnabled(false);
                newLibrary.setEnabled(true);
                break;
            default:
                newLibrary.setEnabled(true);

                dictProjectProperties.setEnabled(true);

                deleteButton.setEnabled(true);
        }
        newDictProject.setEnabled(true);

        openDictProject.setEnabled(true);
        saveDictProject.setEnabled(true);
    }

    public void setIconsForSubstitutionTable(final int row) {
        switch (row) {
            case (-1):
                deleteButton.setEnabled(false);
                newLibrary.setEnabled(true);
                break;
            default:
                newLibrary.setEnabled(true);

                dictProjectProperties.setEnabled(true);

                deleteButton.setEnabled(true);
        }
        newDictProject.setEnabled(true);

        openDictProject.setEnabled(true);
        saveDictProject.setEnabled(true);
    }

    public void setIconsForSuffixTable(final int row) {
        switch (row) {
            case (-1):
                deleteButton.setEnabled(false);
                newLibrary.setEnabled(true);
                break;
            default:
                newLibrary.setEnabled(true);

                dictProjectProperties.setEnabled(true);

                deleteButton.setEnabled(true);
        }
        newDictProject.setEnabled(true);

        openDictProject.setEnabled(true);
        saveDictProject.setEnabled(true);
    }

    /**
     * Enables delete with no row check, unlike the table variants.
     */
    public void setIconsForFindComboBox() {

        newLibrary.setEnabled(true);

        dictProjectProperties.setEnabled(true);

        deleteButton.setEnabled(true);
        newDictProject.setEnabled(true);

        openDictProject.setEnabled(true);
        saveDictProject.setEnabled(true);
    }

    /**
     * Must be called after the panel's language changes; only newType's visibility follows the
     * language here, and enable states are left for the next setIconsForTree call.
     */
    public void switchLanguages() {
        if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
            newType.setVisible(false);
        } else {
            newType.setVisible(true);
        }
    }
    
    /**
     * Being an inner class, it holds a reference to this tool bar, so it can call the private
     * handler, and dispose removes it from the combo box.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    private class MyItemListener implements ItemListener {
		@Override
		public void itemStateChanged(final java.awt.event.ItemEvent evt) {
			jcomboLibraryItemStateChanged(evt);
		}
    }
}
