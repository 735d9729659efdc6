package com.qualara.rosetta.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.spss.textanalytics.catbuilder.CategoryInfo;
import com.ibm.spss.textanalytics.catbuilder.api.CategoryBuilderAPI;
import com.qualara.clementine.component.node.ExtensionBuildModelNode;
import com.qualara.rosetta.ASProtoHelper;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.category.model.CategoryDefinitionsSupport;
import com.qualara.rosetta.component.category.model.CategoryFactory;
import com.qualara.rosetta.component.category.model.CategorySupport;
import com.qualara.rosetta.session.DefaultSession;
import com.qualara.rosetta.ui.codeFrameWizard.importwizard.TreeBuilder;

import java.awt.GraphicsEnvironment;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

/**
 * A code frame, as the import wizard's parser builds it, becomes categories through the
 * project's category edits: the existing categories are deleted from the category store when the
 * code frame replaces them, then the code frame's categories are created there with their codes,
 * annotations, subcategories and keywords.
 */
class CategoryEditHelperTest {

    @Test
    void codeFrameReplacesTheCategoriesInTheStore() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (Xvfb in CI)");
        // category events and the paging of categories go through a running workbench
        STAfSApplicationManager manager = UIApp.getSTAfSApplicationManager();
        boolean started = manager.getNumApplications() == 0;
        if (started) {
            WorkbenchStartTest.start();
        }
        // the category store, which the project's code reaches through the session
        List<CategoryInfo> created = new ArrayList<CategoryInfo>();
        List<Collection<String>> deleted = new ArrayList<Collection<String>>();
        Object node = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {ExtensionBuildModelNode.class},
                (proxy, method, args) -> "getID".equals(method.getName()) ? "node" : null);
        ASProtoHelper store = new ASProtoHelper((ExtensionBuildModelNode) node, false) {
            @Override
            public List<CategoryInfo> createCategories(List<CategoryInfo> infos) {
                for (CategoryInfo info : infos) {
                    created.add(new CategoryInfo(info, true));
                }
                return new ArrayList<CategoryInfo>(created);
            }

            @Override
            public void delete(Collection<String> ids) {
                deleted.add(ids);
            }

            @Override
            public CategoryInfo getRootCategory(CategoryBuilderAPI.GetCategoriesConfig config) {
                CategoryInfo root = new CategoryInfo("root");
                created.forEach(root::addSubcat);
                return root;
            }
        };
        CategoryManager categoryManager = new CategoryManager(new DefaultSession(null, 4712) {
            @Override
            public ASProtoHelper getASProtoHelper() {
                return store;
            }
        });
        // the page of categories loaded from the store before the import
        ((CategoryDefinitionsSupport) categoryManager.getCategoryDefinitions()).setCategorySupports(
                new CategorySupport[] {(CategorySupport) CategoryFactory.createEmptyCategory("Old", null, 4712, false)}, false);

        DefaultMutableTreeNode root = new DefaultMutableTreeNode();
        TreeBuilder frame = new TreeBuilder(root);
        frame.addDaughter(1, "Staff", "1", "about the staff");
        frame.addDaughter(1, "Delivery", "2", "");
        frame.addDaughter(2, "Late", "21", "");
        frame.addKeyword("late");

        try {
            CategoryEditHelper.importCodeFrame(new MainUndoManager(), categoryManager, root, true, true, true);
        } finally {
            if (started) {
                DefaultUIApplication application = manager.getApplication(STAfSApplicationManager.DEFAULT_APP_ID);
                application.dispose();
                manager.removeStafsApplication(application);
            }
        }

        // null asks the store to delete every category
        assertEquals(Collections.singletonList(null), deleted);
        assertEquals(2, created.size());
        assertEquals("Staff", created.get(0).getName());
        assertEquals("1", created.get(0).getCode());
        assertEquals("about the staff", created.get(0).getAnnotation());
        assertEquals("Delivery", created.get(1).getName());
        CategoryInfo late = created.get(1).getSubcats().get(0);
        assertEquals("Late", late.getName());
        assertEquals("21", late.getCode());
        assertEquals(Collections.singletonList("late"), late.getDescriptors());
    }
}
