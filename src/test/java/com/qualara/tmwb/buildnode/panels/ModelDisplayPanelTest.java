/*
 * Builds a host session in a temporary folder and an apply node whose model container holds MODEL.
 * Calling constructed lets the node-created listener fill selected_categories. Then, on the event
 * thread, a host window adds the Model panel by class name and runs reset, apply and dispose in
 * that order. Finally the selection is checked again, now in the form the panel writes.
 */
package com.qualara.tmwb.buildnode.panels;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.qualara.examples.host.HostContainer;
import com.qualara.examples.host.HostNode;
import com.qualara.examples.host.HostNodeWindow;
import com.qualara.examples.host.HostSession;
import com.qualara.examples.host.NodeHost;

import java.awt.GraphicsEnvironment;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The apply node's Model tab, opened as the host opens it (NodeHost and its window play the
 * host): it lists the categories of the node's model, checked as the node-created listener
 * selected them, and Apply hands the checked categories back to the node.
 */
class ModelDisplayPanelTest {

    /**
     * Three categories, each with one term descriptor from the lead-terms group. Their iCode
     * values, 1 to 3, reappear as prefixes of the applied names, as in 1::Price.
     */
    private static final String MODEL = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
        + "<spssml applicationName=\"TMWB\" applicationVersion=\"18.0\">\n"
        + "<types><type id=\"y1\" name=\"Unknown\" code=\"U\" color=\"0\"/></types>\n"
        + "<textModel role=\"categorize\">\n"
        + "<lexGroup role=\"XT_LEAD_TERMS\" type=\"y1\"><tm id=\"t1\" f=\"price\"/><tm id=\"t2\" f=\"delivery\"/><tm id=\"t3\" f=\"staff\"/></lexGroup>\n"
        + "<lexGroup role=\"TAXONOMY\">\n"
        + "<category id=\"c1\" name=\"Price\" iCode=\"1\"><descriptors op=\"or\"><td t=\"t1\"/></descriptors></category>\n"
        + "<category id=\"c2\" name=\"Delivery\" iCode=\"2\"><descriptors op=\"or\"><td t=\"t2\"/></descriptors></category>\n"
        + "<category id=\"c3\" name=\"Staff\" iCode=\"3\"><descriptors op=\"or\"><td t=\"t3\"/></descriptors></category>\n"
        + "</lexGroup></textModel></spssml>\n";

    @TempDir
    Path dir;

    @Test
    void modelTabListsTheCategoriesAndApplyKeepsTheCheckedOnes() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (Xvfb in CI)");
        HostSession session = new HostSession(dir.toFile());
        NodeHost host = new NodeHost(session);
        HostNode node = host.applyNode(Map.of("text", "comment"));
        node.putContentContainer("model", new HostContainer(MODEL));
        host.constructed(node, Map.of());
        // Before the panel runs, the property holds plain category names. Comparing as sets
        // ignores their order.
        assertEquals(Set.of("Price", "Delivery", "Staff"), new HashSet<Object>((List<?>) node.getPropertyValue("selected_categories")));

        // The window is built and driven on the event thread, and invokeAndWait makes the
        // assertion below wait until dispose has run.
        SwingUtilities.invokeAndWait(() -> {
            try {
                // addPanel takes the panel's class name, and its checked
                // ReflectiveOperationException is rethrown unchecked because the Runnable cannot
                // throw it.
                HostNodeWindow window = new HostNodeWindow("apply", node, session);
                window.addPanel("modelPanel", "Model", ModelDisplayPanel.class.getName());
                // reset runs first, so apply hands back what the panel shows of the node's
                // selection. No box is changed in between, so all three categories stay checked.
                window.reset();
                window.apply();
                window.dispose();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        // After apply each name carries its iCode and a double colon, so Price becomes 1::Price.
        assertEquals(Set.of("1::Price", "2::Delivery", "3::Staff"),
            new HashSet<Object>((List<?>) node.getPropertyValue("selected_categories")));
    }
}
