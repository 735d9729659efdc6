/*
 * Starts the editor, builds a TLAMacroRuleParser from its text link patterns, and parses on the
 * event thread a macro whose lines include an output line. The parse must report NO_ERROR, with
 * name and value taken from their own lines. The editor is stopped in finally.
 */
package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.qualara.tmwb.dictionary.editor.gui.MainFrame;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanelTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Parsing the source lines of a macro. */
class TLAMacroRuleDataTest {

    @Test
    void aMacroWithAnOutputLineParses() throws Exception {
        MainFrame frame = MainTextMiningPanelTest.startEditor();
        try {
            // The timeout runs the body on another thread and abandons it after two minutes, so a
            // stuck event thread fails the test instead of hanging it.
            assertTimeoutPreemptively(Duration.ofMinutes(2), () -> SwingUtilities.invokeAndWait(() -> {
                TLAMacroRuleParser parser = new TLAMacroRuleParser(
                        MainTextMiningPanelTest.panel(frame).getMainTextMiningPanelTabbedPane().getEditTLAPatterns());
                TLAMacroRuleData macro = new TLAMacroRuleData(null, TLAMacroRuleData.typeMacroRule.macro, null, true);
                // a macro has no outputs: the line is not one of its keys
                assertEquals(TLAMacroRuleParser.NO_ERROR, macro.parse(parser,
                        new ArrayList<>(Arrays.asList("[macro]", "name=mGood", "value=good", "output=good"))));
                // The name and value come from their own lines, so the output line disturbed
                // neither.
                assertEquals("mGood", macro.getName());
                assertEquals("good", macro.getValue());
            }));
        } finally {
            MainTextMiningPanelTest.stop();
        }
    }
}
