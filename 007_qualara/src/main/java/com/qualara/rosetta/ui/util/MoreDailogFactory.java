/*
 * Static factories choose a "more items" dialog subclass by an action-type constant and return it
 * built and filled. Plain list dialogs serve the type and synonym actions, and a tree dialog
 * serves the five category actions. Checkbox dialogs seeded with a selection array serve force
 * in/out and data columns. Each nested subclass hands its localized title, message and help topic
 * to its base class in its constructor. The class implements RosettaPopupMenuAction so that it can
 * use the action constants unqualified, and CatInfo and getDisplayName are small helpers for
 * naming categories and accessors.
 */
package com.qualara.rosetta.ui.util;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.dialog.MoreCBMenuItemsDlg;
import com.qualara.rosetta.ui.dialog.MoreMenuItemsDlg;
import com.qualara.rosetta.ui.dialog.MoreMenuItemsTreeDlg;
import com.qualara.rosetta.ui.help.HelpURLManager;
import com.qualara.util.NameLabelIDAccessor;

import java.awt.Frame;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * A factory for creating MoreMenuItemsDlg objects.
 */
@Copyright( "\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n" )
public class MoreDailogFactory implements RosettaPopupMenuAction
{
    /*
     * Static Methods
     */
    // **************************************************************************
    // createMoreDialog()
    // **************************************************************************
    /**
     * Static Factory method
     * 
     * @param aFrame -
     *            the parent frame.
     * @param actionType -
     *            rosetta action type.
     * @param nameLabelIDAccessors -
     *            a List of <code>copyable</code> objects that have the
     *            <code>NameLabelIDAccessor</code> interface.
     * @param doMoreMultiSelect -
     *            true to do multi-select.
     * @param applicationID - id of application calling the dialog.
     * 
     * @return MoreMenuItemsDlg
     */
    public static MoreMenuItemsDlg createMoreDialog( Frame aFrame, int actionType, List nameLabelIDAccessors, boolean doMoreMultiSelect, int applicationID )
    {
        MoreMenuItemsDlg dlg = null;

        // TYPE_ACTION and SYNONYM_ACTION come from the implemented interface; for example,
        // actionType 3 builds a TypeMoreMenuItemsDlg whose title comes from the
        // DataViewContext_AllTypes key.
        if ( actionType == TYPE_ACTION )
        {
            dlg = new TypeMoreMenuItemsDlg( aFrame, nameLabelIDAccessors, applicationID );
        }
        else if ( actionType == SYNONYM_ACTION )
        {
            dlg = new SynonymMoreMenuItemsDlg( aFrame, nameLabelIDAccessors, applicationID );
        }
        if ( doMoreMultiSelect )
        {
            dlg.setMultiSelectMode();
        }

        return dlg;

    }

    // ******************************************************************************
    // createMoreTreeDialog()
    // ******************************************************************************
    public static MoreMenuItemsTreeDlg createMoreTreeDialog( Frame parentFrame,
                                                             int actionType,
                                                             Category[] disableCategories,
                                                             List nameIDAccessors,
                                                             boolean doMoreMultiSelect )
    {
        // Returns null for any action type outside the five category actions, such as TYPE_ACTION
        // or FORCE_IN_ACTION.
        MoreMenuItemsTreeDlg dlg = null;

        if ( actionType == MOVE_CATEGORY_ACTION || actionType == ADD_CATEGORY_ACTION ||
             actionType == ADD_TO_ANNOTATION_ACTION || actionType == ADD_ALL_CATEGORY_ACTION || actionType == ADD_AND_RULE_TO_CATEGORY_ACTION )
        {
            // The last argument is always false here, so dialogs built by this factory never get
            // the addNewCategory option.
            dlg = new CategoryMoreMenuItemsDlg( parentFrame, actionType, disableCategories, nameIDAccessors, false );
        }

        return dlg;

    }

    // **************************************************************************
    // createMoreCBDialog()
    // **************************************************************************
    /**
     * Static Factory method
     * 
     * @param nameLabelIDAccessors -
     *            a List of <code>copyable</code> objects that have the
     *            <code>NameLabelIDAccessor</code> interface.
     * @param applicationID - id of application calling the dialog.
     * 
     * @return MoreMenuItemsDlg
     */
    public static MoreMenuItemsDlg createMoreCBDialog( int applicationID, int actionType, List nameLabelIDAccessors, boolean[] selectionArray )
    {
        // Returns null for action types other than force in/out and data columns, which includes
        // FORCE_IN_NEWCAT_ACTION and FORCE_OUT_NEWCAT_ACTION.
        MoreMenuItemsDlg dlg = null;// Force in/out - categories
        if ( actionType == FORCE_IN_ACTION || actionType == FORCE_OUT_ACTION )
        {
            // One class serves both force actions: the flag is true only for FORCE_IN_ACTION, so
            // FORCE_OUT_ACTION gives false and the ForceOutResponse message.
            dlg = new ForceInOutMoreMenuItemsDlg( applicationID, ( actionType == FORCE_IN_ACTION ), nameLabelIDAccessors, selectionArray );
        }
        else if ( actionType == DATA_COLUMNS_ACTION )
        {
            // Unlike the force dialogs, this goes straight to the list-taking constructor of
            // MoreCBMenuItemsDlg.
            dlg = new DataColumnsMoreMenuItemsDlg( applicationID, nameLabelIDAccessors, selectionArray );
        }

        return dlg;

    }

    /*
     * Add Category dialog
     */
    @Copyright( "\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n" )
    public static class CategoryMoreMenuItemsDlg extends MoreMenuItemsTreeDlg
    {
        /**
         * Tree dialog for the category actions; actionType only picks the message text, while
         * disableCategories goes to setListData together with the list.
         */
        public CategoryMoreMenuItemsDlg( Frame aFrame, int actionType, Category[] disableCategories, List nameIDAccessors, boolean addNewCategory )
        {
            // getMoreMsgText must be static, because an argument to super cannot call an instance
            // method before the object exists.
            super( aFrame, UILocale.getLabel( "DataViewContext_AllCategories" ), getMoreMsgText( actionType ), addNewCategory );

            // The new sort name is passed as a fixed string, not looked up through UILocale.
            renameNaturalSortToUseraDefined( "User Defined" );
            setHelpInfo( HelpURLManager.MORE_CAT_DLG );
            // The caller's list is copied into a new Vector, so later changes to that list do not
            // reach the tree.
            setListData( new Vector( nameIDAccessors ), disableCategories );
            // pack comes last so that the window is sized to the filled tree rather than to an
            // empty one.
            pack();
        }

        /**
         * Returns the text of each selected node, that is, the toString of its user object, rather
         * than the node or user object itself; the order follows getSelectionPaths.
         */
        @Override
        public Object[] getSelectedValues()
        {
            Object[] selectedObjects = moreListTree.getSelectionPaths();
            Object[] catObjects = new Object[ selectedObjects.length ];
            for ( int i = 0; i < selectedObjects.length; i++ )
            {
                if ( selectedObjects[ i ] instanceof TreePath )
                {
                    // The cast assumes every tree node is a DefaultMutableTreeNode; if the user
                    // object is a CatInfo, this gives its display name, not its ID.
                    Object o = ( (DefaultMutableTreeNode) ( (TreePath) selectedObjects[ i ] ).getLastPathComponent() ).getUserObject().toString();
                    catObjects[ i ] = o;
                }
            }
            return catObjects;
        }

        /**
         * Maps an action type to a label key: MOVE_CATEGORY_ACTION gives "MoveToCategory",
         * ADD_TO_ANNOTATION_ACTION gives "DataViewContext_AddToCatAnnotation", and every other
         * type, such as ADD_CATEGORY_ACTION or ADD_ALL_CATEGORY_ACTION, falls to the default key.
         */
        protected static String getMoreMsgText( int actionType )
        {
            String label = "";
            switch ( actionType )
            {
            case MOVE_CATEGORY_ACTION:
                label = "MoveToCategory";
                break;
            case ADD_TO_ANNOTATION_ACTION:
                label = "DataViewContext_AddToCatAnnotation";
                break;
            default:
                label = "DataViewContext_AddToCat";
                break;
            }
            return UILocale.getLabel( label );
        }
    }

    /*
     * More Type dialog
     */
    @Copyright( "\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n" )
    static class TypeMoreMenuItemsDlg extends MoreMenuItemsDlg
    {
        /*
         * Constructor
         */
        public TypeMoreMenuItemsDlg( Frame aFrame, List list, int applicationID )
        {
            // Title and message come from fixed UILocale keys; the list and application ID go to
            // the base dialog unchanged.
            super( aFrame, UILocale.getLabel( "DataViewContext_AllTypes" ), UILocale.getLabel( "AddToType_MENU" ), list, applicationID );
            setHelpInfo( HelpURLManager.MORE_TYPES_DLG );
        }
    }

    /*
     * More Syn dialog
     */
    @Copyright( "\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n" )
    static class SynonymMoreMenuItemsDlg extends MoreMenuItemsDlg
    {
        /*
         * Constructor
         */
        public SynonymMoreMenuItemsDlg( Frame aFrame, List list, int applicationID )
        {
            super( aFrame, UILocale.getLabel( "DataViewContext_AllSynonyms" ), UILocale.getLabel( "AddToSynonym_MENU" ), list, applicationID );
            setHelpInfo( HelpURLManager.MORE_SYNONYM_DLG );
        }
    }

    // ******************************************************************************
    // DataColumnsMoreMenuItemsDlg()
    // ******************************************************************************
    /*
     * More DataColumns dialog
     */
    @Copyright( "\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n" )
    static class DataColumnsMoreMenuItemsDlg extends MoreCBMenuItemsDlg
    {
        /*
         * Constructor
         */
        public DataColumnsMoreMenuItemsDlg( int applicationID, List nameLabelIDAccessors, boolean[] selectionArray )
        {
            super( applicationID, UILocale.getLabel( "DataViewContext_AllColumns" ), UILocale.getLabel( "DataViewContext_DisplayColumns" ), nameLabelIDAccessors,
                    selectionArray );
            // Shares the force in/out help topic instead of having its own.
            setHelpInfo( HelpURLManager.MORE_FORCE_IN_OUT_DLG );
        }
    }

    /*
     * More Category Checkbox dialog
     */
    @Copyright( "\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n" )
    static class MoreCategoryCBMenuItemsDlg extends MoreCBMenuItemsDlg
    {
        /*
         * Constructor
         */
        public MoreCategoryCBMenuItemsDlg( int applicationID, String messageText, List nameStringIDAccessors, boolean[] selectionArray )
        {
            // Uses the base constructor that takes no list; the list is filled below, once the
            // check boxes exist.
            super( applicationID, UILocale.getLabel( "DataViewContext_AllCategories" ), messageText );

            // from categories create an array of JCheckBox objects that will be
            // displayed in the list box.
            JCheckBox[] checkboxArray = createCheckBoxObjects( nameStringIDAccessors, selectionArray );
            // Arrays.asList gives a fixed-size view of the array, and the Vector copy gives
            // setListData its own resizable list.
            Vector checkboxesV = new Vector( Arrays.asList( checkboxArray ) );
            // now display the items
            super.setListData( checkboxesV );

        }
    }

    /*
     * More Force In/Out Checkbox dialog
     */
    @Copyright( "\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2004, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n" )
    static class ForceInOutMoreMenuItemsDlg extends MoreCategoryCBMenuItemsDlg
    {
        /*
         * Constructor
         */
        public ForceInOutMoreMenuItemsDlg( int applicationID, boolean forceInAction, List nameLabelIDAccessors, boolean[] selectionArray )
        {
            // The message is chosen before the object exists, so it comes from a static method:
            // true gives the ForceInResponse label and false gives the ForceOutResponse label.
            super( applicationID, getMoreMsgText( forceInAction ), nameLabelIDAccessors, selectionArray );
            setHelpInfo( HelpURLManager.MORE_FORCE_IN_OUT_DLG );
        }

        protected static String getMoreMsgText( boolean forceInAction )
        {
            return ( forceInAction ) ? UILocale.getLabel( "DataViewContext_ForceInResponse" ) : UILocale.getLabel( "DataViewContext_ForceOutResponse" );
        }
    }

    /*
     * ==================================================================
     */
    /*
     * Internal classes
     */
    @Copyright( "\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n" )
    static class CatInfo implements Comparable
    {
        /**
         * The display name and ID are copied once in the constructor, so a later change to the
         * Category is not reflected here.
         */
        private String categoryDisplayName;
        private String catID;

        public CatInfo( Category category )
        {
            categoryDisplayName = category.getDisplayName();
            catID = category.getId();
        }

        public String getCatID()
        {
            return this.catID;
        }

        @Override
        public String toString()
        {
            // The default Swing list and tree renderers draw an object by its toString, so they
            // show the display name.
            return categoryDisplayName;
        }

        @Override
        public int compareTo( Object o )
        {
            // Orders by display name with the case-sensitive String.compareTo, so "Zeta" sorts
            // before "alpha". Equal names compare as 0 even when the IDs differ, and passing
            // anything other than a CatInfo fails the cast.
            return categoryDisplayName.compareTo( ( (CatInfo) o ).categoryDisplayName );
        }
    }

    /*
     * Static method that returns the displayName for a nameLabelIDAcessor
     * object
     */
    public static String getDisplayName( NameLabelIDAccessor nameIDAccessor )
    {
        // Prefers the label and falls back to the name when the label is null or empty; for
        // example, a null label with the name "term" gives "term".
        String label = nameIDAccessor.getLabel();
        return ( label != null && label.length() > 0 ) ? label : nameIDAccessor.getName();
    }
}
