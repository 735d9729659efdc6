package com.qualara.rosetta.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.spss.textanalytics.LinkType;
import com.ibm.spss.textanalytics.catbuilder.CategoryInfo;
import com.ibm.spss.textanalytics.catbuilder.GetLinksConfig;
import com.ibm.spss.textanalytics.catbuilder.LinkInfo;
import com.ibm.spss.textanalytics.catbuilder.api.CategoryBuilderAPI;
import com.ibm.spss.textanalytics.scoring.api.InteractiveScoringAPI;
import com.qualara.examples.host.HostSession;
import com.qualara.examples.host.WorkbenchHost;
import com.qualara.install.DBInstallTMBTest;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.ClusterView;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.category.model.DuplicateCategoryNameException;
import com.qualara.rosetta.component.extraction.ExtractionTerm;
import com.qualara.rosetta.session.managers.QuestionManager;
import com.qualara.rosetta.ui.codeFrameWizard.exportwizard.CategoriesExport;
import com.qualara.rosetta.ui.codeFrameWizard.importwizard.TreeBuilder;
import com.qualara.rosetta.ui.dialog.CategoryCodeFrameDialog;
import com.qualara.rosetta.ui.dialog.CloseInteractiveSessionDlg;
import com.qualara.rosetta.ui.dialog.CreateClustersDialog;
import com.qualara.rosetta.ui.panel.Category.CreateCategoryExecutor;
import com.qualara.rosetta.ui.panel.visualization.BarChartTreeTable.BarChartTreeModel;
import com.qualara.rosetta.ui.panel.visualization.CategoryRelationship;
import com.qualara.rosetta.ui.util.MenuUtil;
import com.qualara.tmwb.dictionary.db_api.Project;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * The workbench's engine jobs in the window that the host opens on the build node's interactive
 * model output (WorkbenchHost plays the host), on answers of its own: extraction, categories,
 * scoring and the category bar, clusters and the concept map's links, the export to Excel, the
 * code frame's import and renaming.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TM4CMainFrameEngineJobsTest {

    @TempDir
    static Path dir;

    private TM4CMainFrame frame;
    private UISession session;
    private int applicationID;

    @BeforeAll
    void openWorkbench() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (Xvfb in CI)");
        Path home = Paths.get(System.getenv("TMWB18_2_HOME"));
        Path data = Files.createDirectories(home.resolve("data"));
        Files.createDirectories(home.resolve("conf"));
        Files.writeString(home.resolve("conf").resolve("ta_client_conf.properties"),
                "ta_client_data_dir=" + data.toString().replace('\\', '/') + "\n");
        DBInstallTMBTest.install(home, data);
        System.setProperty("application.home", home.toString());
        // the home folder holds the resource editor's project mapping, as the project's home/ does
        Path mapping = Paths.get(Project.betwixtMappingFile);
        Files.createDirectories(mapping.getParent());
        Files.copy(Paths.get("home", "BetwixtMappingTMB.xml"), mapping, StandardCopyOption.REPLACE_EXISTING);

        Path answers = Files.writeString(dir.resolve("answers.csv"), "id,answer\n1,Late delivery and a rude driver\n"
                + "2,Quick delivery\n3,Cold coffee\n4,Great coffee and quick service\n");
        Path template = Files.writeString(dir.resolve("Survey.lrt"), "<Project id=\"1\"><appOwner>tmwb</appOwner>"
                + "<currentVersion>1</currentVersion><exportLanguage>English</exportLanguage><language>English</language>"
                + "<libraries/><owner>ann</owner><projectName>Survey</projectName></Project>\n");
        // a failed start shows a modal dialog, so it is bounded in time
        frame = assertTimeoutPreemptively(Duration.ofSeconds(90), () -> WorkbenchHost.open(new HostSession(dir.toFile()),
                answers, template, Map.of("text", "answer", "id_field", "id")));
        session = frame.getSession();
        applicationID = session.getApplicationID();
        // the window extracts the answers once it is shown
        waitFor(() -> session.getExtractionManager().getThisTerm("delivery") != null);
    }

    @AfterAll
    void closeWorkbench() throws Exception {
        System.clearProperty("application.home");
        if (frame != null) {
            SwingUtilities.invokeAndWait(() -> {
                frame.setVisible(false);
                frame.disposeFrame();
                UIApp.getSTAfSApplicationManager().removeStafsApplication(UIApp.getUIApplication(applicationID));
            });
        }
    }

    @Test
    @Order(1)
    void extractsTheConceptsOfTheAnswers() {
        ExtractionTerm delivery = (ExtractionTerm) session.getExtractionManager().getThisTerm("delivery");
        assertEquals(2, delivery.getGlobalOcc());
        assertEquals(2, delivery.getFrequency());
        assertEquals(11, session.getExtractionManager().getTermCount());
    }

    @Test
    @Order(2)
    void buildsCreatesAndMovesCategories() throws Exception {
        CategoryManager categories = session.getCategoryManager();
        UIQuestion view = (UIQuestion) questions().getCategoryView();
        SwingUtilities.invokeAndWait(() -> new CreateCategoryExecutor(applicationID, frame)
                .buildLinksThenClassify(view.getLinguisticClassifierSpec()));
        waitFor(() -> categories.getNumCategories() == 11);

        // a new empty category, made in the store, and coffee moved under it
        SwingUtilities.invokeAndWait(() -> {
            Category empty = CategoryEditHelper.addCategory(view.getUndoManager(), categories, new CategoryElement[0],
                    new UIEventInfo(true, true), null, Boolean.TRUE);
            CategoryEditHelper.moveCategories(view.getUndoManager(), categories, empty, new Category[] { find("coffee") },
                    new UIEventInfo(true, true), false);
        });
        assertEquals("New Category", find("coffee").getParentCategory().getName());
        // the Code Frame Manager lists the categories, which have no codes yet
        SwingUtilities.invokeAndWait(() -> new CategoryCodeFrameDialog(applicationID, categories).dispose());
    }

    @Test
    @Order(3)
    void scoresTheCategoriesAndShowsTheCategoryBar() throws Exception {
        CategoryManager categories = session.getCategoryManager();
        SwingUtilities.invokeAndWait(categories::scoreCategories);
        waitFor(() -> !categories.getScoringNeeded());
        Category delivery = find("delivery");
        assertEquals(2, categories.getCategoryScores().getScore(delivery.getId()));

        // the bars of the categories of delivery's documents: late, delivery, and, a, rude, driver, quick
        CategoryRelationship relationship = new CategoryRelationship(session.getASProtoHelper().getCategoryWebInfoForCategories(
                new InteractiveScoringAPI.CategoryWebTableSortConfig(), Arrays.asList(delivery.getId()), 1, 1000), 2,
                categories.getCategoryDefinitions());
        assertEquals(7, new BarChartTreeModel(applicationID, relationship, null, new Color[] { Color.BLUE }).getRowCount());
    }

    @Test
    @Order(4)
    void buildsClustersAndTheConceptMapLinks() throws Exception {
        ClusterView clusters = (ClusterView) questions().getClusterView();
        SwingUtilities.invokeAndWait(() -> new CreateClustersDialog(applicationID, UIApp.getDialogFrame(applicationID),
                clusters.getClusterSettings()).doBuildClusters());
        waitFor(() -> clusters.getClusterDataModel() != null && clusters.getClusterDataModel().getClusterInfoCount() > 0);

        GetLinksConfig config = new GetLinksConfig(GetLinksConfig.LinkDirection.BOTH, "delivery");
        config.setLinkTypes(Collections.singleton(LinkType.HAS_COOC));
        List<String> linked = new ArrayList<>();
        for (LinkInfo link : session.getASProtoHelper().getLinks(config, 1000, 1).getList()) {
            linked.add(link.getTargetTerm());
        }
        assertTrue(linked.containsAll(Arrays.asList("late", "quick", "driver")), linked.toString());
    }

    @Test
    @Order(5)
    void exportsTheCategoriesToExcel() throws Exception {
        SwingUtilities.invokeLater(() -> new CategoriesExport(frame, "Export", applicationID));
        waitFor(() -> wizard() != null);
        CategoriesExport wizard = wizard();
        SwingUtilities.invokeAndWait(() -> {
            wizard.getFileExportPanel().getFileChooser().setCurrentDirectory(dir.toFile());
            wizard.getFileExportPanel().getFileChooser().setSelectedFile(new File(dir.toFile(), "categories"));
            wizard.next();
            wizard.next();
        });
        SwingUtilities.invokeLater(() -> button(wizard, UILocale.getLabel("dialog.finish")).doClick());
        waitFor(() -> !wizard.isVisible());
        List<String> cells = new ArrayList<>();
        try (XSSFWorkbook workbook = new XSSFWorkbook(dir.resolve("categories.xlsx").toFile())) {
            for (Row row : workbook.getSheetAt(0)) {
                for (Cell cell : row) {
                    cells.add(cell.getStringCellValue());
                }
            }
        }
        assertTrue(cells.containsAll(Arrays.asList("delivery", "New Category", "coffee")), cells.toString());
    }

    @Test
    @Order(6)
    void codeFrameReplacesTheCategoriesInTheStore() throws Exception {
        // the code frame as the import wizard's parser builds it from a flat list with codes
        DefaultMutableTreeNode root = new DefaultMutableTreeNode();
        TreeBuilder frameTree = new TreeBuilder(root);
        frameTree.addDaughter(1, "Staff", "10", "");
        frameTree.addDaughter(1, "Waiting", "20", "");
        UIQuestion view = (UIQuestion) questions().getCategoryView();
        SwingUtilities.invokeAndWait(() -> CategoryEditHelper.importCodeFrame(view.getUndoManager(),
                session.getCategoryManager(), root, true, true, false));
        assertEquals(Arrays.asList("Staff 10", "Waiting 20"), store());
    }

    @Test
    @Order(7)
    void renamesInTheStoreButNotToASiblingsName() throws Exception {
        UIQuestion view = (UIQuestion) questions().getCategoryView();
        Category staff = find("Staff");
        CategoryEditHelper.modifyCategory(view.getUndoManager(), session.getCategoryManager(), staff, "Friendly staff", "",
                staff.isUseLabel(), staff.getAnnotation());
        assertEquals(Arrays.asList("Friendly staff 10", "Waiting 20"), store());
        assertThrows(DuplicateCategoryNameException.class, () -> CategoryEditHelper.modifyCategory(view.getUndoManager(),
                session.getCategoryManager(), staff, "Waiting", "", staff.isUseLabel(), staff.getAnnotation()));
        assertEquals(Arrays.asList("Friendly staff 10", "Waiting 20"), store());
    }

    @Test
    @Order(8)
    void fileCloseSavesThePreferencesAsClosingTheWindowDoes() throws Exception {
        Path prefs = Paths.get(UIApp.getApplicationUserData(), "Defaults", "session.prefs");
        Files.deleteIfExists(prefs);
        SwingUtilities.invokeLater(() -> MenuUtil.getMenuItem(frame.getJMenuBar(), "ClemClose").doClick());
        waitFor(() -> closeDialog() != null);
        assertTrue(Files.exists(prefs));
        // Cancel: the session stays open
        SwingUtilities.invokeAndWait(() -> button(closeDialog(), UILocale.getLabel("CloseInteractiveSessionDlg.cancel")).doClick());
    }

    /** The categories of the engine's category store, with their codes. */
    private List<String> store() throws Exception {
        List<String> names = new ArrayList<>();
        for (CategoryInfo category : session.getASProtoHelper().getCategories(new CategoryBuilderAPI.GetCategoriesConfig(), 1,
                1000).getList()) {
            names.add(category.getName() + " " + category.getCode());
        }
        return names;
    }

    private QuestionManager questions() {
        return session.getProjectAdministrator().getProject().getQuestionManager();
    }

    private Category find(String name) {
        for (Category category : session.getCategoryManager().getCategoryDefinitions().getListCategories()) {
            if (category.getName().equals(name)) {
                return category;
            }
        }
        return null;
    }

    private static CategoriesExport wizard() {
        for (Window window : Window.getWindows()) {
            if (window instanceof CategoriesExport && window.isVisible()) {
                return (CategoriesExport) window;
            }
        }
        return null;
    }

    private static CloseInteractiveSessionDlg closeDialog() {
        for (Window window : Window.getWindows()) {
            if (window instanceof CloseInteractiveSessionDlg && window.isVisible()) {
                return (CloseInteractiveSessionDlg) window;
            }
        }
        return null;
    }

    private static AbstractButton button(Container container, String text) {
        for (Component component : container.getComponents()) {
            if (component instanceof AbstractButton && text.equals(((AbstractButton) component).getText())) {
                return (AbstractButton) component;
            }
            AbstractButton inside = component instanceof Container ? button((Container) component, text) : null;
            if (inside != null) {
                return inside;
            }
        }
        return null;
    }

    /** Waits for a job that runs in the background, then for the event thread to show its result. */
    private static void waitFor(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "the job did not end in a minute");
            Thread.sleep(200);
        }
        SwingUtilities.invokeAndWait(() -> { });
    }
}
