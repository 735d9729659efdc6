/*
 * Packages a selection of category tree nodes for Swing drag-and-drop and clipboard transfer. The
 * constructor trims the selection, wraps it in a NodeInfo, and then derives the list of offered
 * flavors from what NodeInfo reports. NodeInfo computes its categories, element info, category
 * info and user objects from the node array in init, and rebuilds all of them whenever the node
 * set changes. getTransferData hands out either the NodeInfo itself, the text form, or one of its
 * two BaseTransferableInfo payloads, depending on the requested flavor.
 */
package com.qualara.rosetta.ui.panel.CategoryTree;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.category.model.CategoryFactory;
import com.qualara.rosetta.component.category.model.CategoryPatternFilterElement;
import com.qualara.rosetta.component.category.model.CategoryRulesElement;
import com.qualara.rosetta.ui.UIQuestion;
import com.qualara.rosetta.ui.dragDrop.BaseTransferableInfo;
import com.qualara.rosetta.ui.dragDrop.RosettaFlavors;
import com.qualara.rosetta.ui.model.CategoryTreeModel;
import com.qualara.util.SetUtil;
import com.qualara.util.ui.TreeUtilities;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

@Copyright("Copyright Example Corp.")
public class CategoryTreeTransferable implements Transferable, RosettaFlavors {
    /**
     * Flavors offered for every selection, whatever it contains; the conditional flavors are
     * appended after these.
     */
    DataFlavor[] baseflavors = { CATEGORY_NODES_FLAVOR, DataFlavor.stringFlavor };
    DataFlavor[] flavors = new DataFlavor[0];
    UIQuestion parentQuestion;
    private NodeInfo nodeInfo;
    private String textRepresentation;

    //----------------------------------------------------------------------------
    public CategoryTreeTransferable(UIQuestion parentQuestion,
        TreeNode[] treeNodes) {
        // Delegates with an empty string as the text returned for the string flavor.
        this(parentQuestion, treeNodes, "");
    }

    //----------------------------------------------------------------------------
    public CategoryTreeTransferable(UIQuestion parentQuestion,
        TreeNode[] treeNodes, String textRepresentation) {
        this.parentQuestion = parentQuestion;
        // Every element must be a DefaultMutableTreeNode, or toArray throws ArrayStoreException.
        DefaultMutableTreeNode[] nodes = Arrays.asList(treeNodes).toArray(
            new DefaultMutableTreeNode[treeNodes.length]);

        // drop nodes whose parent category is already part of the selection
        nodes = CategoryTreeModel.removeCategoryChildren(nodes);

        // NodeInfo has to exist before the flavors are calculated, because
        // calculateTransferDataFlavors reads it.
        this.nodeInfo = new NodeInfo(parentQuestion, nodes);
        this.textRepresentation = textRepresentation;
        // The flavor array is computed once here and cached, so it reflects the node set as it was
        // at construction.
        this.flavors = calculateTransferDataFlavors();
    }

    //----------------------------------------------------------------------------
    public NodeInfo getNodeInfo() {
        return nodeInfo;
    }

    //----------------------------------------------------------------------------
    public synchronized DataFlavor[] calculateTransferDataFlavors() {
        // Builds the flavor list as the two base flavors followed, in fixed order, by any of the
        // response-id, category-elements and category flavors that NodeInfo supports. For example,
        // a selection that has elements and categories but no individual responses gives
        // [CATEGORY_NODES_FLAVOR, stringFlavor, CATEGORY_ELEMENTS_FLAVOR, CATEGORY_FLAVOR].
        ArrayList list = new ArrayList();
        list.addAll(Arrays.asList(baseflavors));

        boolean hasCategories = nodeInfo.hasCategories();
        // Counts folder-referenced elements as well, because hasCategoryElements asks for
        // hasElements(true).
        boolean hasElements = nodeInfo.hasCategoryElements();
        boolean hasIndividualResponses = nodeInfo.hasIndividualResponses();

        if (hasIndividualResponses) {
            list.add(RESPONSE_ID_FLAVOR);
        }

        if (hasElements) {
            list.add(CATEGORY_ELEMENTS_FLAVOR);
        }

        if (hasCategories) {
            list.add(CATEGORY_FLAVOR);
        }

        return (DataFlavor[]) list.toArray(new DataFlavor[list.size()]);
    }

    //----------------------------------------------------------------------------
    @Override
    public synchronized DataFlavor[] getTransferDataFlavors() {
        return this.flavors;
    }

    //----------------------------------------------------------------------------
    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        // Checks the flavor with equals against the cached array only, so a flavor counts as
        // supported only if it was added when the transferable was built.
        DataFlavor df;
        boolean supported = false;

        for (int i = 0; i < flavors.length; i++) {
            df = flavors[i];

            if (flavor.equals(df)) {
                supported = true;

                break;
            }
        }

        return supported;
    }

    //----------------------------------------------------------------------------
    @Override
    public synchronized Object getTransferData(DataFlavor flavor)
        throws UnsupportedFlavorException, IOException {
        // Stays null when the flavor is unsupported or matches none of the branches below.
        Object data = null;

        if (isDataFlavorSupported(flavor)) {
            // Checked first, so any supported flavor whose representation class is NodeInfo
            // returns the NodeInfo itself. The remaining branches compare flavors by identity, not
            // with equals.
            if (flavor.getRepresentationClass() == NodeInfo.class) {
                data = nodeInfo;
            } else if (flavor == DataFlavor.stringFlavor) {
                data = textRepresentation;
            } else if (flavor == CATEGORY_ELEMENTS_FLAVOR) {
                data = nodeInfo.getCategoryElementInfo();
            } else if (flavor == CATEGORY_FLAVOR) {
                data = nodeInfo.getCategoryInfo();
            }
        }

        return data;
    }

    //============================================================================
    @Copyright("Copyright Example Corp.")
    public class NodeInfo {
        private DefaultMutableTreeNode[] nodes;
        /**
         * Parallel to nodes: index i holds the user object of nodes[i].
         */
        private Object[] userObjects;
        private UIQuestion parentQuestion;
        protected CategoryElementsInfo categoryElementInfo = null;
        protected CategoryInfo categoryInfo = null;
        Category[] categories = new Category[0];
        /**
         * Maps keyed by category; hasIndividualResponses, hasForcedIns, hasForcedOuts and
         * hasIndividualSearchTerms test them only for being non-empty.
         */
        Map forcedInsByCategory = new HashMap();
        Map forcedOutsByCategory = new HashMap();
        Map searchTermsByCategory = new HashMap();

        //------------------------------------------------------------------------
        public NodeInfo(UIQuestion parentQuestion, DefaultMutableTreeNode[] nodes) {
            this.parentQuestion = parentQuestion;
            init(nodes);
        }


        //------------------------------------------------------------------------
        private void init(DefaultMutableTreeNode[] nodeArray) {
            // Every derived field below is recomputed from this array, which is why
            // removeCategoryChildren can simply call init again.
            this.nodes = nodeArray;
            this.categories = CategoryTreeModel.getCategories(nodes);

            categoryElementInfo = new CategoryElementsInfo(nodes);
            categoryInfo = new CategoryInfo(categories);

            initUserObjectArray();
        }

        //------------------------------------------------------------------------
        public TreeNode[] getNodes() {
            return nodes;
        }

        //------------------------------------------------------------------------
        public UIQuestion getParentQuestion() {
            return parentQuestion;
        }

        //------------------------------------------------------------------------
        public Object[] getUserObjects() {
            return userObjects;
        }

        //------------------------------------------------------------------------
        public boolean hasIndividualSearchTerms() {
            return searchTermsByCategory.values().size() > 0;
        }

        //------------------------------------------------------------------------
        public boolean hasIndividualResponses() {
            // True as soon as either forced map holds any value; this is what adds
            // RESPONSE_ID_FLAVOR in the outer class.
            return forcedInsByCategory.values().size() > 0 ||
                forcedOutsByCategory.values().size() > 0;
        }

        //------------------------------------------------------------------------
        public boolean hasForcedIns() {
            return forcedInsByCategory.values().size() > 0;
        }

        //------------------------------------------------------------------------
        public boolean hasForcedOuts() {
            return forcedOutsByCategory.values().size() > 0;
        }

        //------------------------------------------------------------------------
        public boolean hasCategoryElements() {
            return categoryElementInfo.hasElements(true);
        }

        //------------------------------------------------------------------------
        public boolean hasCategories() {
            return categoryInfo.hasCategories();
        }

        //------------------------------------------------------------------------
        public CategoryElementsInfo getCategoryElementInfo() {
            return categoryElementInfo;
        }

        //------------------------------------------------------------------------
        public CategoryInfo getCategoryInfo() {
            return categoryInfo;
        }

        //------------------------------------------------------------------------
        public Map getCategoryElementsByCategory() {
            return categoryElementInfo.getCategoryElementsByCategory();
        }

        //------------------------------------------------------------------------
        public CategoryElement[] getCategoryElements(boolean folderReferenced,
            Boolean createUniqueId) {
            // The Boolean is unboxed when it is passed to the primitive parameter of
            // CategoryElementsInfo.getCategoryElements.
            return categoryElementInfo.getCategoryElements(folderReferenced,
                createUniqueId);
        }

        //------------------------------------------------------------------------
        public Category[] getCategories() {
            return categories;
        }

        //------------------------------------------------------------------------
        public Map getSearchTermsByCategory() {
            return searchTermsByCategory;
        }

        //------------------------------------------------------------------------
        public Map getForcedOutsByCategory() {
            return forcedOutsByCategory;
        }

        //------------------------------------------------------------------------
        public Map getForcedInsByCategory() {
            return forcedInsByCategory;
        }

        //------------------------------------------------------------------------
        public String[] getForceInIds(String categoryID) {
            // Returns only the ids recorded for one category, looked up in forcedInsByCategory
            // through SetUtil.
            Set set = SetUtil.ensureLookupSet(categoryID, forcedInsByCategory);
            return SetUtil.getStringArray(set);
        }

        //------------------------------------------------------------------------
        public String[] getForceInIds() {
            // Merges the ids of all categories into one array of unique values, through
            // getStringArray.
            return getStringArray(forcedInsByCategory);
        }

        //------------------------------------------------------------------------
        public String[] getForceOutIds() {
            return getStringArray(forcedOutsByCategory);
        }

        //------------------------------------------------------------------------
        public String[] getForceOutIds(String categoryID) {
            Set set = SetUtil.ensureLookupSet(categoryID, forcedOutsByCategory);
            return SetUtil.getStringArray(set);
        }

        //------------------------------------------------------------------------
        private String[] getStringArray(Map map) {
            // Collapses the values of every map entry into one set, so an id recorded under two
            // categories appears once.
            Set forcedInIds = SetUtil.getUniqueSetValues(map);
            return SetUtil.getStringArray(forcedInIds);
        }

        //------------------------------------------------------------------------
        private void initUserObjectArray() {
            // Keeps the node order, so positions stay aligned with the nodes array.
            ArrayList list = new ArrayList();

            for (int i = 0; i < nodes.length; i++) {
                TreeNode node = nodes[i];
                list.add(TreeUtilities.getUserObjectForNode(node));
            }

            userObjects = list.toArray(new Object[list.size()]);
        }

        //------------------------------------------------------------------------
        public void removeCategoryChildren(Category parentCategory) {
            // Filters the current nodes against the given category through CategoryTreeModel, then
            // reinitialises so that categories, element info, category info and user objects match
            // the reduced set.
            List nodeList = CategoryTreeModel.removeCategoryChildren(parentCategory,
                Arrays.asList(nodes), true);
            nodes = (DefaultMutableTreeNode[]) nodeList.toArray(new DefaultMutableTreeNode[nodeList.size()]);
            init(nodes);
        }
    }

    //----------------------------------------------------------------------------
    public static NodeInfo getNodeInfo(Transferable transferable) {
        // Reads NodeInfo from any Transferable, not only this class, through
        // CATEGORY_NODES_FLAVOR. It returns null when the flavor is unsupported, the read fails,
        // or the data is not a NodeInfo. Both exceptions are swallowed, so callers only need to
        // check for null.
        Object object = null;
        NodeInfo nodeInfo = null;

        try {
            object = transferable.getTransferData(CATEGORY_NODES_FLAVOR);
        } catch (UnsupportedFlavorException ufe) {
            // do nothing
        } catch (IOException ioe) {
            // do nothing
        }

        if (object instanceof NodeInfo) {
            nodeInfo = (NodeInfo) object;
        }

        return nodeInfo;
    }

    //============================================================================
    @Copyright("Copyright Example Corp.")
    public class CategoryElementsInfo extends BaseTransferableInfo {
        /**
         * Each element kind is held twice: the all arrays come from the getter calls with true,
         * the selected arrays from the calls with false. The folderReferenced flag chooses between
         * them.
         */
        Map elementsByCategory = new HashMap();
        CategoryPatternFilterElement[] allFilterElements = new CategoryPatternFilterElement[0];
        CategoryPatternFilterElement[] selectedFilterElements = new CategoryPatternFilterElement[0];
        CategoryRulesElement[] allRulesElements = new CategoryRulesElement[0];
        CategoryRulesElement[] selectedRulesElements = new CategoryRulesElement[0];

        //------------------------------------------------------------------------
        public CategoryElementsInfo(TreeNode[] nodeArray) {
            // Defaults to autoSelect true and grabFocusOnDrop false.
            this(nodeArray, true, false);
        }

        //------------------------------------------------------------------------
        public CategoryElementsInfo(TreeNode[] nodeArray, boolean autoSelect,
            boolean grabFocusOnDrop) {
            super(autoSelect, grabFocusOnDrop);
            init(nodeArray);
        }

        //------------------------------------------------------------------------
        public void init(TreeNode[] nodeArray) {
            // All five fields are derived from the same node array, so calling init again replaces
            // them together.
            this.elementsByCategory = CategoryTreeModel.getCategoryElementsByCategory(nodeArray);
            this.allFilterElements = CategoryTreeModel.getCategoryFilterElements(nodeArray,
                    true);
            this.selectedFilterElements = CategoryTreeModel.getCategoryFilterElements(nodeArray,
                    false);
            this.allRulesElements = CategoryTreeModel.getCategoryRuleElements(nodeArray,
                    true);
            this.selectedRulesElements = CategoryTreeModel.getCategoryRuleElements(nodeArray,
                    false);
        }

        //------------------------------------------------------------------------
        public boolean hasFiltersElements(boolean folderReferenced) {
            return getCategoryPatternFilterElements(folderReferenced).length > 0;
        }

        //------------------------------------------------------------------------
        public boolean hasRuleElements(boolean folderReferenced) {
            // Passes createUniqueId true only to build the copies being counted; the count is all
            // this method uses.
            return getCategoryRulesElements(folderReferenced, true).length > 0;
        }

        //------------------------------------------------------------------------
        public CategoryPatternFilterElement[] getCategoryPatternFilterElements(
            boolean folderReferenced) {
            // True picks the all array and false the selected array; a null array yields an empty
            // result.
            CategoryPatternFilterElement[] filterElements = ((folderReferenced)
                ? allFilterElements : selectedFilterElements);
            // Returns the results of each element's copy() rather than the stored array itself.
            filterElements = ((filterElements != null)
                ? cloneFilterElements(filterElements)
                : new CategoryPatternFilterElement[0]);

            return filterElements;
        }

        //------------------------------------------------------------------------
        public CategoryRulesElement[] getCategoryRulesElements(
            boolean folderReferenced, boolean createUniqueId) {
            CategoryRulesElement[] rulesElements = ((folderReferenced)
                ? allRulesElements : selectedRulesElements);
            // Copies through CategoryFactory.copyRulesElements, passing on whether the copies
            // should get unique ids.
            rulesElements = ((rulesElements != null)
                ? CategoryFactory.copyRulesElements(rulesElements, createUniqueId)
                : new CategoryRulesElement[0]);

            return rulesElements;
        }

        //------------------------------------------------------------------------
        public CategoryElement[] getCategoryElements(boolean folderReferenced,
            boolean createUniqueId) {
            // Filter elements are fetched first and rules second, and both are then merged by
            // CategoryFactory.combineElements.
            CategoryPatternFilterElement[] filterElements = getCategoryPatternFilterElements(folderReferenced);
            CategoryRulesElement[] rulesElements = getCategoryRulesElements(folderReferenced,
                    createUniqueId);

            return CategoryFactory.combineElements(filterElements, rulesElements);
        }

        //------------------------------------------------------------------------
        private CategoryPatternFilterElement[] cloneFilterElements(
            CategoryPatternFilterElement[] categoryElements) {
            CategoryPatternFilterElement[] clonedElements = ((categoryElements != null)
                ? new CategoryPatternFilterElement[categoryElements.length]
                : new CategoryPatternFilterElement[0]);

            // Each copy() result is cast back to CategoryPatternFilterElement to fill the typed
            // array.
            for (int i = 0; i < categoryElements.length; i++) {
                CategoryElement categoryElement = categoryElements[i];
                clonedElements[i] = (CategoryPatternFilterElement) categoryElement.copy();
            }

            return clonedElements;
        }

        //------------------------------------------------------------------------
        public boolean hasElements(boolean includeFolderReferenced) {
            // Short-circuits: the rules are copied and counted only when there are no filter
            // elements.
            return hasFiltersElements(includeFolderReferenced) ||
            hasRuleElements(includeFolderReferenced);
        }

        //------------------------------------------------------------------------
        public Map getCategoryElementsByCategory() {
            return elementsByCategory;
        }
    }

    //============================================================================
    @Copyright("Copyright Example Corp.")
    public class CategoryInfo extends BaseTransferableInfo {
        private Category[] categories;

        //------------------------------------------------------------------------
        public CategoryInfo(Category[] categories) {
            // Uses the same defaults as CategoryElementsInfo, autoSelect true and grabFocusOnDrop
            // false, then stores the categories.
            this(true, false);
            this.categories = categories;
        }

        //------------------------------------------------------------------------
        public CategoryInfo(boolean autoSelect, boolean grabFocusOnDrop) {
            // Leaves categories null when it is called directly; hasCategories treats that the
            // same as an empty array.
            super(autoSelect, grabFocusOnDrop);
        }

        //------------------------------------------------------------------------
        public Category[] getCategories() {
            return categories;
        }

        //------------------------------------------------------------------------
        public boolean hasCategories() {
            return categories != null && categories.length > 0;
        }
    }
}
