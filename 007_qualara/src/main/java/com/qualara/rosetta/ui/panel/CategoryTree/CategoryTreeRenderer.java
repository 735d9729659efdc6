/*
 * Renders each row of the category tree by turning the node's user object into a LineInfo (text
 * pieces, icon or icons, colors and tooltip), which is then passed to saveAttributes.
 * getTreeCellRendererComponent takes one of four paths. Master-filter nodes go to a shared
 * MasterFilterLineInfoHelper. Category folders get their name, score-based frequency text and an
 * HTML tooltip. Rule nodes get their name with a selection count or an open-in-editor marker, and
 * all other nodes get plain text. Drag state read from the CategoryTree drives the highlight
 * colors, and getSimpleDescription reruns the same rendering with simpleText raised to obtain
 * plain text for copy and paste.
 */
package com.qualara.rosetta.ui.panel.CategoryTree;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.MasterFilterUserObject;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UISession;
import com.qualara.rosetta.ui.component.renderers.BaseRosettaTreeRenderer;
import com.qualara.rosetta.ui.component.renderers.LineInfo;
import com.qualara.rosetta.ui.component.renderers.LineInfoHelper;
import com.qualara.rosetta.ui.component.renderers.MasterFilterLineInfoHelper;
import com.qualara.rosetta.ui.model.CategoryFolders;
import com.qualara.rosetta.ui.model.CategoryTreeModel;
import com.qualara.util.ui.TreeUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * The tree cell renderer of the category tree.
 *
 */
@Copyright("Copyright notice")
public class CategoryTreeRenderer
        extends BaseRosettaTreeRenderer
        implements TreeCellRenderer {

    /**
     * The node that was rendered most recently.
     */
    DefaultMutableTreeNode oldRenderingNode = null;

    /**
     * Static, so one helper is shared by every renderer instance; getIconDescription also
     * delegates to it for any icon other than the category icon.
     */
    static final MasterFilterLineInfoHelper masterFilterRenderer = new MasterFilterLineInfoHelper();

    /**
     * Appended to a rule's name while the rule is open in the editor. The label is read from
     * UILocale once, when the class is initialized.
     */
    public final static String OPEN_IN_EDITOR =
            " - " + UILocale.getLabel("CategoryTree.OpenForEditor");

    /**
     * Suffix added to the label of an extended category; it is also handed to
     * createPartialTextInfo alongside the italic flag.
     */
    public final static String EXTENDED =
            " " + UILocale.getLabel("CategoryTree.Extended");

    /**
     * Used for parsed rules under edit, while unparsed rules under edit take OPEN_IN_EDITOR
     * without the trailing space.
     */
    public final static String OPEN_IN_EDITOR_SPACE = OPEN_IN_EDITOR + " ";

    /**
     * Default icon for category folders and plain nodes; getIconDescription compares preImage
     * against this exact instance by reference.
     */
    private final static ImageIcon catImage =
            UILocale.getImage("CategoryPanel.DisplayCategory");

    private final static ImageIcon forceInFolderImage =
            UILocale.getImage("CategoryTree.ForceInFolder");

    private final static ImageIcon forceOutFolderImage =
            UILocale.getImage("CategoryTree.ForceOutFolder");

    private final static ImageIcon searchTermFolderImage =
            UILocale.getImage("CatTree_SearchTerms");

    private final static ImageIcon responseIDImage =
            UILocale.getImage("CategoryTree.ResponseID");

    private final static ImageIcon searchForceInImage =
            UILocale.getImage("CategoryTree.SearchForceIn");

    /**
     * Icon for rule nodes whose element reports it parsed.
     */
    private final static ImageIcon rulesImage =
            UILocale.getImage("CategoryTree.Rules");

    /**
     * Icon for rule nodes whose element did not parse; such nodes get no explicit tooltip, so the
     * tooltip falls back to the display text.
     */
    private final static ImageIcon rulesBrokenImage =
            UILocale.getImage("CategoryTree.RulesBroken");

    /**
     * Names the BasicApplication session that supplies category scores, and is forwarded to the
     * master-filter helper.
     */
    private int applicationID;

    /**
     * Raised only for the duration of getSimpleDescription, so master-filter lines are built in
     * their plain-text form for copying.
     */
    protected boolean simpleText = false;

    public CategoryTreeRenderer(int applicationID) {
        super();
        this.applicationID = applicationID;
    }

    @Override
    public int getApplicationID() {
        return applicationID;
    }

    /**
     * Configures the line (text, icon, colors and tooltip) for the given
     * category tree node and returns this renderer.
     */
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value,
            boolean sel, boolean expanded, boolean leaf, int row,
            boolean hasFocus) {

        /*
         * Call the base class rendering mechanism first.
         */
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf,
                row, hasFocus);

        // The renderer only works on a CategoryTree; any other JTree fails with a
        // ClassCastException here.
        CategoryTree catTree = (CategoryTree) tree;

        // Cleared on every call because one renderer instance paints many rows, and a previous
        // row's tooltip must not carry over.
        setToolTipText(null);

        if (value != null) {

            // Reset per row for the same reason: no border from an earlier row may leak into this
            // one.
            setBorder(BorderFactory.createEmptyBorder());

            DefaultMutableTreeNode renderingNode =
                    (DefaultMutableTreeNode) value;

            // Computed before the colors, since both foreground and background depend on whether
            // this row is the current drop target.
            boolean dragOverNode = isDragOverNode(
                    (CategoryTree) tree, renderingNode);

            boolean disablingDragInProgress =
                    ((CategoryTree) tree).isDragActive();

            Color fores = getForegroundColor(sel, dragOverNode);

            // Stored in a field rather than a local so getPaintBackgroundColor can return it
            // later.
            background =
                    getBackgroundColor(sel, dragOverNode, disablingDragInProgress, isHighlighted());

            // Both managers are looked up from the tree's session on each call. Without an
            // extraction manager no LineInfo is built and only the base-class rendering remains.
            ExtractionManager extractionManager =
                    this.getExtractionManager(getSession(tree));

            CategoryManager categoryManager =
                    this.getCategoryManager(getSession(tree));

            LineInfo lineInfo = null;

            if (extractionManager != null) {

                // Master-filter nodes are tested first; category folders next; everything else
                // falls through to the plain-text path.
                if (renderingNode.getUserObject() instanceof MasterFilterUserObject) {
                    lineInfo = getMasterFilterLineInfo(
                            extractionManager, value, fores, background);
                } else if (CategoryTreeModel.isCategoryFolder(renderingNode)) {

                    lineInfo = getCategoryLineInfo(categoryManager,
                            extractionManager,
                            (CategoryTreeModel.CategoryFolderInfo) renderingNode.getUserObject(),
                            fores, background);
                } else {

                    // Plain-node path: start from the category icon and the node's toString, then
                    // specialize for the three known user-object types. Any other user object
                    // renders as its toString.
                    ImageIcon infoType = catImage;
                    String valueStr = value.toString();
                    String tipStr = null;

                    if (renderingNode.getUserObject() instanceof CategoryTreeModel.AllResponsesNodeInfo) {
                        valueStr = createAllResponsesText(catTree);
                    } else if (renderingNode.getUserObject() instanceof CategoryTreeModel.UnCategorizedNodeInfo) {
                        valueStr = createUncategorizedText(catTree);
                    } else if (renderingNode.getUserObject() instanceof CategoryTreeModel.CategoryRulesElementNodeInfo) {
                        CategoryTreeModel.CategoryRulesElementNodeInfo rulesNodeInfo =
                                (CategoryTreeModel.CategoryRulesElementNodeInfo) renderingNode.getUserObject();

                        if (rulesNodeInfo.getRulesElement().getIsParsed()) {
                            infoType = rulesImage;

                            if (rulesNodeInfo.getRulesElement().getBeanEquation() != null) {
                                // Long equations are shortened for the tooltip. A 45-character
                                // equation keeps its first 29 characters plus "...", 32 characters
                                // in all; one of 30 characters or fewer is shown whole.
                                tipStr =
                                        (rulesNodeInfo.getRulesElement().getBeanEquation().length()
                                                > 30) ? rulesNodeInfo.getRulesElement().getBeanEquation().substring(0, 29)
                                                + "..." : rulesNodeInfo.getRulesElement().getBeanEquation();

                            } else {
                                // An empty tip rather than null stops doDefaultText from falling
                                // back to the node text as tooltip.
                                tipStr = "";
                            }

                        } else {
                            infoType = rulesBrokenImage;
                        }

                        // A rule under edit gets its LineInfo built directly, with italic text.
                        // valueStr is set to null so the default-text branch below does not
                        // replace it.
                        if (rulesNodeInfo.getRulesElement().getIsEditing()) {
                            lineInfo = createRulesLineInfo(
                                    rulesNodeInfo, infoType, fores, background);
                            valueStr = null;
                        } else {
                            valueStr = createRulesText(rulesNodeInfo);
                        }
                    }

                    if (valueStr != null) {
                        lineInfo = doDefaultText(
                                valueStr, fores, background, infoType, tipStr);
                    }
                }

                // The accessible name is updated only for the selected row, so assistive tools
                // describe the selection rather than whichever row was painted last.
                if (sel) {
                    tree.getAccessibleContext().setAccessibleName(
                            createAccessibleDescription());
                }

            }

            // Nothing is saved when no LineInfo was built, for example when there is no extraction
            // manager.
            if (lineInfo != null) {
                saveAttributes(lineInfo);
            }
        }

        /*
         * Note: make sure that the renderer component itself is not opaque.
         */
        setOpaque(false);
        // labelUI comes from the base class and is reinstalled on every render, before the size is
        // pinned to the current width and height.
        setUI(labelUI);
        setSize(new Dimension(getWidth(), getHeight()));
        setMinimumSize(new Dimension(getWidth(), getHeight()));
        return this;
    }

    /**
     * Joins a localized prefix with the base class's frequency text for the count, producing the
     * label plus count suffix for the summary nodes.
     */
    private String createNodeText(String prefix,
            int responseCount) {

        StringBuffer text = new StringBuffer(prefix);

        String strCatCount = createFrequencyText(responseCount);

        text.append(strCatCount);

        return text.toString();
    }

    /**
     * Returns the background chosen by the latest render call, so it reflects the row rendered
     * most recently.
     */
    @Override
    public Color getPaintBackgroundColor() {
        return background;
    }

    /**
     * Create the text in the All Responses node.
     * 
     * @return Return the string.
     */
    public String createAllResponsesText(
            CategoryTree catTree) {

        int allResponseCount = 0;

        return createNodeText(UILocale.getLabel("CatTree_AllRecords"),
                allResponseCount);
    }

    /**
     * Create the text in the uncategorized node.
     *
     * @return Return the string.
     */
    public String createUncategorizedText(
            CategoryTree catTree) {

        int uncategorizedCount = getUnCategorizedResponses(catTree);

        return createNodeText(UILocale.getLabel("CatTree_Uncategorized"),
                uncategorizedCount);
    }

    /**
     * Builds a rule node's label. A parsed rule not under edit shows its selection count: name "R"
     * with 4 selection IDs gives "R (4)  ", and with none "R (0)  ". A rule under edit gets the
     * open-in-editor suffix, and an unparsed rule not under edit is just its name. The same logic
     * appears in createRulesLineInfo, so the two must change together.
     */
    private String createRulesText(
            CategoryTreeModel.CategoryRulesElementNodeInfo rulesNodeInfo) {

        String info = rulesNodeInfo.getRulesElement().getRulesName();

        if (rulesNodeInfo.getRulesElement().getIsParsed()) {
            if (!rulesNodeInfo.getRulesElement().getIsEditing()) {
                if (rulesNodeInfo.getRulesElement().getSelectionIDS() != null)
                    info += " (" + rulesNodeInfo.getRulesElement().getSelectionIDS().length + ")  ";
                else
                    info += " (0)  ";

            } else {
                info += OPEN_IN_EDITOR_SPACE;
            }
        } else {
            if (rulesNodeInfo.getRulesElement().getIsEditing()) {
                info += OPEN_IN_EDITOR;
            }
        }

        return info;
    }

    /**
     * Applies the same text rules as createRulesText, adding italics whenever the rule is under
     * edit. The label becomes one partial-text piece, and the full label is also the tooltip.
     */
    private LineInfo createRulesLineInfo(
            CategoryTreeModel.CategoryRulesElementNodeInfo rulesNodeInfo, ImageIcon infoType,
            Color fores, Color backs) {

        boolean italicized = false;
        String info = rulesNodeInfo.getRulesElement().getRulesName();

        if (rulesNodeInfo.getRulesElement().getIsParsed()) {
            if (!rulesNodeInfo.getRulesElement().getIsEditing()) {
                if (rulesNodeInfo.getRulesElement().getSelectionIDS() != null)
                    info += " (" + rulesNodeInfo.getRulesElement().getSelectionIDS().length + ")  ";
                else
                    info += " (0)  ";

            } else {
                info += OPEN_IN_EDITOR_SPACE;
                italicized = true;
            }
        } else {
            if (rulesNodeInfo.getRulesElement().getIsEditing()) {
                info += OPEN_IN_EDITOR;
                italicized = true;
            }
        }

        boolean isExtended = false;

        LineInfo.PartialTextInfo infoText =
                LineInfoHelper.createPartialTextInfo(
                        info, fores, fores, backs, italicized, false, false, "");

        String tip = info.toString();

        return new LineInfo(info, infoText, infoType, tip);
    }

    /**
     * Get a simple description as a string for copy and paste.
     *
     * @param tree tree.
     * @param value value.
     * @param selected selected.
     * @param expanded expaned.
     * @param leaf leaf.
     * @param row row.
     * @param hasFocus has focus.
     * @return return the simple description.
     */
    @Override
    public String getSimpleDescription(JTree tree, Object value,
            boolean selected,
            boolean expanded,
            boolean leaf,
            int row,
            boolean hasFocus) {

        // Set before rendering and cleared right after, so only this call produces the simplified
        // master-filter text.
        simpleText = true;

        /* Get the rendered component then get the text. */
        DefaultTreeCellRenderer renderer =
                (DefaultTreeCellRenderer) getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

        simpleText = false;

        return renderer.getText();
    }

    @Override
    protected UISession getSession(JTree tree) {
        // Assumes the tree is a CategoryTree, like the rendering method does.
        return ((CategoryTree) tree).getSession();
    }

    private int getUnCategorizedResponses(CategoryTree catTree) {
        return 0;
    }

    /**
     * Label is a leading space, the folder's toString and the frequency text. An extended category
     * also gets EXTENDED appended and italics turned on. The tooltip receives the same frequency
     * string, so label and tooltip always show the same count.
     */
    private LineInfo getCategoryLineInfo(
            CategoryManager categoryManager,
            ExtractionManager extractionManager,
            CategoryTreeModel.CategoryFolderInfo categoryInfo, Color fores, Color backs) {

        StringBuffer text = new StringBuffer(" ");

        text.append(categoryInfo.toString());

        /*
         * Get the count.
         */
        String frequencyString = createFrequencyText(extractionManager,
                categoryInfo);

        text.append(frequencyString);

        ImageIcon[] images =
                getCategoryImages(categoryManager, categoryInfo);

        String label = text.toString();

        boolean italics = categoryInfo.getCategory().isExtended();

        if (italics)
            label += EXTENDED;

        LineInfo.PartialTextInfo info =
                LineInfoHelper.createPartialTextInfo(label, fores, fores, backs, italics, EXTENDED);

        String tip = getCategoryFolderTooltip(
                categoryInfo, frequencyString);

        return new LineInfo(label, info, images, tip);
    }

    private String getCategoryFolderTooltip(CategoryTreeModel.CategoryFolderInfo categoryInfo,
            String frequencyString) {

        // Builds an HTML tooltip from several parts: the name; " : label " when a non-empty label
        // exists; the frequency text; and the annotation after a blank line, with each CR or LF
        // turned into a line break. Every part is escaped first so characters such as < in names
        // or annotations are not read as markup.
        StringBuffer tipStr = new StringBuffer("<html>");

        tipStr.append(escapeHTML(
                categoryInfo.getName()));

        String tlbl = categoryInfo.getLabel();

        if (tlbl != null && tlbl.length() > 0) {
            tipStr.append(" : ");

            tipStr.append(escapeHTML(categoryInfo.getLabel()));

            tipStr.append(" ");
        }

        tipStr.append(escapeHTML(frequencyString));

        // getAnnotation must not return null, since its length is taken directly.
        if (categoryInfo.getCategory().getAnnotation().length() > 0) {

            tipStr.append("<br><br>");

            String annotation = categoryInfo.getCategory().getAnnotation();

            annotation = escapeHTML(annotation);

            tipStr.append(annotation.replaceAll("[\n\r]", "<br>"));
        }

        tipStr.append("</html>");

        return tipStr.toString();
    }

    /**
     * & is replaced first. Doing it later would re-escape the & inside the entities produced for
     * the other characters, so < would end up as &#38;#60;. The source must be non-null.
     */
    private String escapeHTML(String source) {

        return source.replaceAll("&", "&#38;")
                .replaceAll("<", "&#60;")
                .replaceAll(">", "&#62;")
                .replaceAll("\"", "&#34;")
                .replaceAll("'", "&#39;");
    }

    /**
     * Yields an array holding just the category icon, the array form the folder LineInfo
     * constructor takes.
     */
    private ImageIcon[] getCategoryImages(
            CategoryManager documentManager,
            CategoryTreeModel.CategoryFolderInfo categoryInfo) {

        List imageList = new ArrayList();

        imageList.add(catImage);

        return (ImageIcon[]) imageList.toArray(new ImageIcon[imageList.size()]);
    }

    /**
     * Passes a null tip, so the tooltip falls back to the displayed text.
     */
    private LineInfo doDefaultText(Object value, Color fores,
            Color backs, ImageIcon infoType) {

        return doDefaultText(value, fores, backs, infoType, null);
    }

    /**
     * Wraps the text as a single non-italic piece. A null tipStr makes the tooltip the displayed
     * text itself, while an empty one is kept as given.
     */
    private LineInfo doDefaultText(Object value, Color fores,
            Color backs, ImageIcon infoType, String tipStr) {

        Vector <LineInfo.PartialTextInfo>attributeList = new Vector<>();

        String valueStr = getValueText(value);

        LineInfo.PartialTextInfo attributes =
            LineInfoHelper.createPartialTextInfo(
            valueStr, fores, fores, backs, false, "");

        attributeList.add(attributes);

        if (tipStr == null) {
            tipStr = valueStr.toString();
        }

        return new LineInfo(
                valueStr,
                attributeList.toArray(
                new LineInfo.PartialTextInfo[attributeList.size()]),
                infoType, tipStr);
    }

    /**
     * Null values and null toString results both become the empty string, so the caller never
     * receives null.
     */
    private String getValueText(Object value) {
        String valueStr = (value != null) ? value.toString() : "";
        valueStr = (valueStr != null) ? valueStr : "";

        return valueStr;
    }

    /**
     * The node must be a DefaultMutableTreeNode holding a MasterFilterUserObject, which the caller
     * checks before calling. The renderer's current font and the simpleText flag are passed to the
     * shared helper.
     */
    private LineInfo getMasterFilterLineInfo(
            ExtractionManager extractionManager,
            Object value, Color fores, Color backs) {

        MasterFilterUserObject mfNodeInfo =
                (MasterFilterUserObject) ((DefaultMutableTreeNode) value).getUserObject();

        return masterFilterRenderer.createLineInfo(getFont(),
                extractionManager, mfNodeInfo,
                fores, backs, simpleText, true, applicationID);
    }

    /**
     * Looks the score up by category id in the CategoryManager of the session named by
     * applicationID, then formats it with the base class's count formatter.
     */
    private String createFrequencyText(
            ExtractionManager extractionManager,
            CategoryTreeModel.CategoryFolderInfo categoryInfo) {

        int frequencyCount =
            BasicApplication.getSession(applicationID).getCategoryManager().
            getCategoryScores().getScore(categoryInfo.getCategory().getId());

        return createFrequencyText(frequencyCount);
    }

    /**
     * Get if this node is under the drag point.
     *
     * @param catTree the category tree.
     * @param renderingNode rendering.
     * @return true if under the drag point.
     */
    private boolean isDragOverNode(
            CategoryTree catTree, DefaultMutableTreeNode renderingNode) {

        boolean dragOverNode = false;

        // Every render with a non-null value records its node here as the one rendered most
        // recently.
        oldRenderingNode = renderingNode;

        TreePath renderingPath =
                TreeUtilities.getTreeNodePath(renderingNode);

        // A node for which no path can be built is never treated as the drop target.
        if (renderingPath != null) {
            /*
             * If renderingNode is 'over' current drag over node.
             * This give us the opportunity to highlight the drop sequence.
             */
            TreeNode currentDragOverNode = catTree.getDragOverInfo();

            TreeNode currentDragOverParentFIFolder = null;
            TreeNode currentDragOverParentFOFolder = null;
            TreeNode currentDragOverParentTermsFolder = null;

            if (dragOverNode == false &&
                    currentDragOverParentFIFolder == null &&
                    currentDragOverParentFOFolder == null &&
                    currentDragOverParentTermsFolder == null) {

                // Finds the enclosing category folder on this node's path, so rows inside a
                // category can share its highlight.
                TreeNode currentDragOverParentCategoryFolder =
                        CategoryTreeModel.getParentFolder(
                        renderingPath,
                        CategoryFolders.CATEGORY_FOLDER);

                /*
                 * If the rendering node's category folder is the category
                 * being dragged over, then highlight.
                 */
                if (CategoryTreeModel.isCategoryFolder(currentDragOverNode)) {

                    // True when that folder and the node under the drag refer to the same
                    // category, so the category and its contents light up together as one drop
                    // target.
                    dragOverNode =
                            CategoryTreeModel.areSameCategory(currentDragOverParentCategoryFolder,
                            currentDragOverNode);
                }
            }

        }

        return dragOverNode;
    }

    @Override
    public String getIconDescription() {
        String iconDescription = "";
        // Reference comparison: only the exact shared category icon gets the localized category
        // text; every other icon is described by the master-filter helper.
        if (preImage == catImage) {
            iconDescription = UILocale.getLabel("CatTree_catImageAccessibleText");
        } else {
            iconDescription = masterFilterRenderer.getIconDescription(preImage);
        }
        return iconDescription;
    }
}
