package com.qualara.rosetta.ui.panel.Category;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.Question;
import com.qualara.rosetta.component.category.event.CategoryCreatedEvent;
import com.qualara.rosetta.component.category.event.CategoryModifiedEvent;
import com.qualara.rosetta.component.category.event.CategoryRemovedEvent;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.Project;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UIQuestion;
import com.qualara.rosetta.ui.component.CategoryElementTable;
import com.qualara.rosetta.ui.help.HelpInfo;
import com.qualara.rosetta.ui.help.HelpManager;
import com.qualara.rosetta.ui.help.HelpURLManager;
import com.qualara.rosetta.ui.managers.SelectionInfo;
import com.qualara.rosetta.ui.panel.BaseDefinitionsWindow;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DropTarget;

import javax.swing.ImageIcon;
import javax.swing.ListSelectionModel;

/**
 * Window that shows the definitions of a category.  This is also
 * a drop target for category elements.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class CategoryDefinitionsWindow extends BaseDefinitionsWindow {

    /** category image */
    protected static final ImageIcon catImage = UILocale.getImage("CategoryPanel.DisplayCategory");

    /**
     * CategoryDefinitionsWindow constructor
     * 
     * @param docID a <code>int</code> application ID
     * @param category a <code>Category</code>
     * @param elements the <code>CategoryElement</code>s to show
     * @param rect a <code>Rectangle</code>
     */
    public CategoryDefinitionsWindow(int docID, Category category, CategoryElement[] elements, Rectangle rect) {
        // The title passed here is only the plain label; setActiveCategory below replaces it with
        // the label, separator and category name.
        super(docID, UILocale.getLabel("CategoryDefinitionsWindow.title"), true, rect);
        // init must run before setActiveCategory and the drop target, since both use
        // categoryElementTable, which init is expected to build through
        // createCategoryElementsTable.
        init(elements, category);

        // The category must not be null here, because setActiveCategory reads its name for the
        // title before any null check.
        setActiveCategory(category);

        // now set the drop target
        new DropTarget(this, new CategoyElementTargetListener(docID, categoryElementTable));

    } // END constructor

    public CategoryElementTable getCategoryElementTable()
    {
        return categoryElementTable;
    }
        
    @Override
    protected boolean isExpandedTable()
    {
        return false;
    }

    @Override
    protected boolean isDisplayAnd()
    {
        return false;
    }

    @Override
    protected Question getParentView(Project doc)
    {
        return doc.getQuestionManager().getCategoryView();
    }

    /**
     * Updates the category elements table with the elements
     * of the given category.
     */
    private void processCategorySelection(Category catNode) 
    {
        // A null category leaves the table showing whatever elements it already had.
        if (catNode != null)
        {           
            categoryElementTable.updateModel(catNode.getElements());
        }
    } // END processCategorySelection method                    

    /**
     * Return the HELP info for this class.
     *
     * @return HelpInfo object
     * @param p
     */
    @Override
    public HelpInfo getHelpInfo(Point p)
    {
        HelpURLManager urlManager = HelpURLManager.getInstance();
        // Help is looked up by the runtime class, so a subclass gets its own help entry rather
        // than this one.
        return (urlManager.getHelpInfoForClass(getClass()));
    } // END getHelpInfo method

    /**
     * This method activates the help system using the HelpInfo
     * for this class.
     */
    @Override
    public void doHelp()
    {
        // The point is not used by getHelpInfo, so null is enough here.
        HelpManager.activateHelp(getHelpInfo(null));
    } // END doHelp method

    /**
     * Does nothing.
     */
    @Override
    public void doCancel()
    {

    } // END doCancel method

    /**
     * This method sets the window title for the given category and
     * processes the category change.
     * 
     * @param category current category
     */
    public void setActiveCategory(Category category)
    {
        // Unlike processCategorySelection, this line has no null guard, so a null category throws
        // before the table is touched.
        setTitle(UILocale.getLabel("CategoryDefinitionsWindow.title") + UILocale.getLabel("LABEL_CONTROL_SEPARATOR") + category.getName());
        processCategorySelection(category);
    } // END setActiveCategory method

    @Override
    public void processCategoryModifiedEvent(CategoryModifiedEvent customEvent)
    {
        // Any modification event resets the table model, whichever category it concerns; the event
        // itself is not inspected.
        categoryElementTable.resetModel();
    }
    
    /**
     * Delegates to BaseDefinitionsWindow.
     */
    @Override
    protected void processCategoryRemovedEvent(CategoryRemovedEvent event)
    {
        super.processCategoryRemovedEvent(event);        
    } // END processCategoryRemovedEvent method

    /**
     * Delegates to BaseDefinitionsWindow.
     */
    @Override
    protected void processCategoryCreatedEvent(CategoryCreatedEvent customEvent) 
    {       
        super.processCategoryCreatedEvent(customEvent);
    } // END processCategoryCreatedEvent method

    /**
     * Intentionally empty: table updates come from setActiveCategory and the event handlers
     * instead.
     */
    public void processCategoryChange()
    {                
    }
    
    @Override
    protected CategoryElementTable createCategoryElementsTable(int docID, CategoryElement[] elements, 
            boolean stripeRows, boolean displayAND, Category category)
    {
        // Returning the inner subclass gives this window its own selection handling, menu text and
        // delete permission in place of the base table behaviour.
        return new MyCategoryElementTable(docID, elements, stripeRows, displayAND, category);
    }

    @Override
    public void dispose()
    {
        super.dispose();
    }

    //////////////////////////////////////////////////////////////////////
    // CLASS:  CatInfo
    /**
     * Auxiliary data class that wraps a category.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    public class CatInfo
    {
        private Category category;

        /**
         * Constructor for the CatInfo
         * @param category a <code>Category</code>
         */
        public CatInfo(Category category)
        {
            this.category = category;
        } // END Constructor

        /**
         * Return return a category's display name.
         * @return a <code>Category</code>s display name.
         */
        public String getDisplayName()
        {
            return category.getDisplayName();
        }

        /**
         * Return a category definition.
         * @return a <code>Category</code> definition.
         */
        public Category getCategory()
        {
            return category;
        }

        /**
         * Return category name to display, cut to 20 characters.
         * @return a <code>Category</code> name.
         */
        @Override
        public String toString()
        {
            // Names longer than 20 characters are cut to the first 20 plus "...", so a
            // 25-character name shows as 23 characters; a name of exactly 20 is left as it is.
            if (getDisplayName().length() > 20)
            {
                String str = new String(getDisplayName().substring(0, 20));
                str += "...";
                return str;
            }

            return getDisplayName();
        } // END toString() method
    } // END inner class CatInfo


    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    protected class MyCategoryElementTable extends CategoryElementTable 
    {
        public MyCategoryElementTable(int docID, CategoryElement[] elements, boolean stripeRows, boolean displayAND, Category parent)
        {
            super(docID, elements, stripeRows, displayAND, parent);
            // With auto-creation off, later model updates keep the current columns instead of
            // rebuilding them from the model.
            this.setAutoCreateColumnsFromModel(false);
        }
        

        @Override
        protected void notifySelectionManager(boolean execute)
        {
            ListSelectionModel model = getSelectionModel();
            // With nothing selected no selection info is sent, so the view keeps its previous
            // selection.
            if (model.isSelectionEmpty())
                return;

            CategoryElement[] elems = getSelectedCategoryElements();
            SelectionInfo selInfo = new SelectionInfo(elems);
            selInfo.setParentData(this);
            UIQuestion view = getCategoryView();
            // When execute is true the selection is displayed with the scoring preference applied;
            // otherwise the view is only notified and no scoring flag is set.
            if (execute)
            {
                boolean scoring = isScoreOnDisplay();
                selInfo.setApplyScoring(scoring);
                view.getViewDataSelectionModel().displaySelection(selInfo);
            }
            else
            {
                view.getViewDataSelectionModel().notifySelection(selInfo);
            }
        }
        
        // defaults to true when the preference is not set
        private boolean isScoreOnDisplay()
        {
            UIPreferences prefs = BasicApplication.getUIPreferences();
            Boolean score = prefs.getBooleanPreference("SCORE_ON_DISPLAY");
            // A missing preference counts as true, so scoring is applied on display unless it is
            // explicitly turned off.
            return score == null ? true : score.booleanValue();
        }
       
        
        @Override
        public String getDisplayMenuText()
        {
            return UILocale.getLabel("DisplayData");
        }
        
        @Override
        public boolean canDelete()
        {
            // Elements in this table can always be deleted, whatever they are.
            return true;
        }
    }
    
    
} // END CategoryDefinitionsWindow class
