package com.qualara.tmwb.languagenode.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualara.ae.aslhelpers.AslFragment;
import com.qualara.examples.host.Csv;
import com.qualara.examples.host.HostAslContext;
import com.qualara.examples.host.HostNode;
import com.qualara.examples.host.HostSession;
import com.qualara.examples.host.NodeHost;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The language node, run as the host runs it (NodeHost plays the host): its ASL derives the
 * language of the text field into the named field, which its output data model declares for the
 * nodes after it; a text field that the input lacks is reported and gives no ASL.
 */
class LanguageNodeProcessDelegateTest {

    @TempDir
    Path dir;

    /**
     * The ASL text of every fragment is joined in order, so the contains checks see the whole
     * program.
     */
    private static String asl(HostAslContext context) {
        StringBuilder text = new StringBuilder();
        for (AslFragment fragment : context.getProgram().getFragments()) {
            text.append(fragment.toASLText());
        }
        return text.toString();
    }

    @Test
    void derivesAndDeclaresTheLanguageField() throws Exception {
        Csv csv = new Csv(Files.writeString(dir.resolve("comments.csv"), "id,comment\n1,Friendly staff\n2,Livraison rapide\n"));
        NodeHost host = new NodeHost(new HostSession(dir.resolve("server").toFile()));

        // "text" names the input field to read. "language_field_name" names the field derived from
        // it.
        HostNode node = host.languageNode(Map.of("text", "comment", "language_field_name", "Lang"));
        String asl = asl(host.runNode(node, LanguageNodeProcessDelegate.class.getName(), csv));
        assertTrue(asl.contains("field(\"comment\")"), asl);
        assertTrue(asl.contains("derive(\"Lang\""), asl);
        // Three columns: id and comment from the CSV, plus Lang.
        assertEquals(3, node.getOutputDataModel().getColumnCount());
        assertTrue(node.getOutputDataModel().contains("Lang"));
        // No diagnostics yet, so get(0) below is the error from the second node.
        assertTrue(host.getDiagnostics().isEmpty());

        // "remark" is not a column of the CSV, and no language field name is given.
        HostNode wrong = host.languageNode(Map.of("text", "remark"));
        asl = asl(host.runNode(wrong, LanguageNodeProcessDelegate.class.getName(), csv));
        // With an invalid text field, no detection is generated.
        assertFalse(asl.contains("detectLanguage"), asl);
        assertEquals("Invalid or empty Text field value", host.getDiagnostics().get(0).getMessage());
        assertTrue(host.getDiagnostics().get(0).isError());
    }
}
