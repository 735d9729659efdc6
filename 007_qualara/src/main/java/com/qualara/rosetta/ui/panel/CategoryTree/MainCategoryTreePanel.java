/*
 * Fills the whole panel with one CategoryPanel created for the application id. Focus requests and
 * requests to close category definitions are passed on to that panel.
 */
package com.qualara.rosetta.ui.panel.CategoryTree;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.help.HelpInfo;
import com.qualara.rosetta.ui.panel.MainCategoryPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;

@Copyright("Copyright Example Corp.")
public class MainCategoryTreePanel extends MainCategoryPanel {
    CategoryPanel categoryPanel;

    //----------------------------------------------------------------------------
    public MainCategoryTreePanel(int applicationID) {
        super(applicationID);
        // Runs after the superclass constructor, which supplies the applicationID that
        // createCategoryArea reads.
        init();
    }

    //----------------------------------------------------------------------------
    private void init() {
        categoryPanel = createCategoryArea();
        setLayout(new GridBagLayout());

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        // Weights of 1.0 with BOTH fill make the single cell take all available space, so the
        // category panel stretches with the container.
        constraints.fill = GridBagConstraints.BOTH;
        add(categoryPanel, constraints);
    }

    //----------------------------------------------------------------------------
    private CategoryPanel createCategoryArea() {
        return new CategoryPanel(applicationID);
    }

    //----------------------------------------------------------------------------
    @Override
    public CategoryPanel getCategoryPanel() {
        return categoryPanel;
    }

    //----------------------------------------------------------------------------
    @Override
    public HelpInfo getHelpInfo(Point p) {
        // No help is offered at any point of this panel.
        return null;
    }

    //----------------------------------------------------------------------------
    @Override
    public void setDefaultFocus() {
        categoryPanel.requestFocusInWindow();
    }

    //----------------------------------------------------------------------------
    @Override
    public void closeCategoryDefinitionsTable() {
        categoryPanel.closeCategoryDefinitionsWindow();
    }
}
