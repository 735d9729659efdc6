/*
 * Hosts a category-relationship table behind a CardLayout that swaps between two cards: a main
 * card with a fixed toolbar above a scrolled table, and an info card holding a message panel. The
 * panel starts on the info card and switches to the main card once setCategoryRelationships hands
 * data to the table; showInfoPanel can switch back, optionally with new text. The toolbar's
 * display-options popup calls back into doChangeCategoryDisplay, which sets the table model's path
 * display mode and refreshes the table. Category change events are passed straight on to the
 * table.
 */
package com.qualara.rosetta.ui.panel.visualization;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.event.CategoryChangeEvent;
import com.qualara.rosetta.ui.component.CategoryComboBox;
import com.qualara.rosetta.ui.component.CategoryDisplayPopupMenu;
import com.qualara.rosetta.ui.panel.InfoPanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

@Copyright(
"\r\n" + "\r\n" + "Licensed Materials - Property of Example Vendor\r\n" + "\r\n" + "Example Vendor Products: Example Product\r\n"
        + "\r\n" + "(C) Copyright Example Vendor 2003, 2011\r\n" + "\r\n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
        + "Schedule Contract with Example Vendor.\r\n" + "\r\n")
public class CategoryRelationshipPanel extends JPanel
{

    /**
     * Card names under which the two child panels are registered with the CardLayout; every show
     * call must use these same strings.
     */
    public static final String MAIN_PANEL = "MAIN_PANEL";

    public static final String INFO_PANEL = "INFO_PANEL";

    CategoryRelationshipTable categoryRelationshipsTable;

    private InfoPanel infoPanel;

    protected JToolBar toolbarPanel;

    CategoryDisplayPopupMenu displayOptionsComboBox;

    private JPanel mainDataPanel;

    /**
     * Kept so initToolbar, which runs during construction, can pass it to the popup menu.
     */
    private int applicationID;

    public CategoryRelationshipPanel(int applicationID)
    {
        super();

        this.applicationID = applicationID;

        // The layout must stay a CardLayout, because each show method casts getLayout() to
        // CardLayout.
        setLayout(new CardLayout());

        categoryRelationshipsTable = new CategoryRelationshipTable(applicationID);

        JScrollPane scrollPane = new JScrollPane(categoryRelationshipsTable);
        // the horizontal scroll bar is always displayed
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

        // adds info panel to card with main panel
        infoPanel = new InfoPanel("CategoryView.defaultVisInfoMsg");

        mainDataPanel = new JPanel(new BorderLayout());
        toolbarPanel = new JToolBar();
        toolbarPanel.setFloatable(false);
        // Must come after toolbarPanel is created, since initToolbar adds the popup menu to it.
        initToolbar();

        mainDataPanel.add(toolbarPanel, BorderLayout.NORTH);
        mainDataPanel.add(scrollPane, BorderLayout.CENTER);
        // CardLayout first shows the first card added, which is this main card; the showInfoPanel
        // call at the end of the constructor overrides that, so the panel opens on the message.
        add(mainDataPanel, MAIN_PANEL);
        JPanel labelPanel = new JPanel(new BorderLayout());
        labelPanel.add(infoPanel, BorderLayout.CENTER);
        add(labelPanel, INFO_PANEL);
        showInfoPanel();
    }

    public CategoryRelationshipTable getCategoryRelationshipsTable()
    {
        return categoryRelationshipsTable;
    }

    public void processCategoryEvent(CategoryChangeEvent categoryEvt)
    {
        categoryRelationshipsTable.processCategoryEvent(categoryEvt);
    }

    /**
     * Switches to the info card and replaces its message; the info panel is repainted so the new
     * text appears even if that card was already showing.
     */
    public void showInfoPanel(String text)
    {
        CardLayout cardLayout = (CardLayout) getLayout();
        cardLayout.show(this, INFO_PANEL);
        setInfoText(text);
    }

    private void setInfoText(String text)
    {
        infoPanel.setText(text);
        infoPanel.repaint();
    }

    public void showInfoPanel()
    {
        CardLayout cardLayout = (CardLayout) getLayout();

        cardLayout.show(this, INFO_PANEL);
    }

    /**
     * The table builds a fresh model around this data, and then the main card is revealed; with
     * null the model reports zero rows, so an empty table is shown.
     */
    public void setCategoryRelationships(CategoryRelationship categoryRelationship)
    {
        getCategoryRelationshipsTable().setCategoryRelationships(categoryRelationship);
        showMainPanel();
    }

    public void showMainPanel()
    {
        CardLayout cardLayout = (CardLayout) getLayout();
        cardLayout.show(this, MAIN_PANEL);

    }

    // display options: 0 = full path, 1 = short path, 2 = bottom category only
    public void doChangeCategoryDisplay(String categoryDisplay)
    {
        // Matching ignores case. For example, SHORT_CATEGORY_PATH sets option 1, which the model
        // renders through a short-file-name transform. A string that matches none of the three
        // constants leaves the current option unchanged, but the table is still refreshed.
        if (categoryDisplay.equalsIgnoreCase(CategoryDisplayPopupMenu.FULL_CATEGORY_PATH))
            categoryRelationshipsTable.getCategoryRelationshipTableModel().setCategoryDisplayOption(0);
        else if (categoryDisplay.equalsIgnoreCase(CategoryDisplayPopupMenu.SHORT_CATEGORY_PATH))
            categoryRelationshipsTable.getCategoryRelationshipTableModel().setCategoryDisplayOption(1);
        else if (categoryDisplay.equalsIgnoreCase(CategoryDisplayPopupMenu.BOTTOM_CATEGORY_PATH))
            categoryRelationshipsTable.getCategoryRelationshipTableModel().setCategoryDisplayOption(2);
        // updateUI reinstalls the table's look-and-feel delegate, which forces the cells to redraw
        // with the new option.
        categoryRelationshipsTable.updateUI();

    }

    /**
     * Initializes the toolbar with necessary components
     */
    public void initToolbar()
    {
        // The anonymous callback sends each selection from the popup menu back to
        // doChangeCategoryDisplay on this panel.
        displayOptionsComboBox = new CategoryDisplayPopupMenu(this.applicationID, "WebGraph.DisplayOptions",
                new CategoryComboBox.CategoryComboCallBack()
                {
                    public void processCategoryComboSelection(String categoryDisplay)
                    {
                        doChangeCategoryDisplay(categoryDisplay);

                    }
                });
        toolbarPanel.add(displayOptionsComboBox);
    }

    // Removes references and resources
    public void dispose()
    {
        // The null checks let dispose run more than once; the table is disposed before its
        // reference is dropped, while infoPanel is only dereferenced.
        if (categoryRelationshipsTable != null)
        {
            categoryRelationshipsTable.dispose();
            categoryRelationshipsTable = null;
        }
        if (infoPanel != null)
            infoPanel = null;
    }
}
