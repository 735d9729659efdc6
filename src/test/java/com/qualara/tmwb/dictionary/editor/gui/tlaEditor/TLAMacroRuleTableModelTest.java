package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;

import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/**
 * Editing one column of a rule row keeps the other column: the text before the trailing repeat
 * suffix and the suffix itself, also when the text holds a brace of its own.
 */
public class TLAMacroRuleTableModelTest {

    private static TLAMacroRuleTableModel model(String row) {
        new TheIcons(); // as the editor does at start, for the rule parser's icons
        TLAMacroRuleData data = new TLAMacroRuleData(null, TLAMacroRuleData.typeMacroRule.rule, null, true);
        // One row, the four column headers, and one empty entry; column 1 is the element text and
        // column 2 the quantity.
        return new TLAMacroRuleTableModel(new Vector<>(Arrays.asList(row)),
                new Vector<>(Arrays.asList("#", "Element", "Quantity", "Example")),
                new Vector<>(Arrays.asList("")), data);
    }

    @Test
    public void editingTheTextKeepsOnlyTheTrailingRepeat() {
        // The inner {1,2} belongs to the text; only the final {2} is split off as the repeat.
        TLAMacroRuleTableModel model = model("(very{1,2} good){2}");
        model.setValueAt("(so good)", 0, 1);
        assertEquals("(so good)", model.getValueAt(0, 1));
        assertEquals("{2}", model.getValueAt(0, 2));
    }

    @Test
    public void editingTheRepeatKeepsTheWholeText() {
        TLAMacroRuleTableModel model = model("(very{1,2} good){2}");
        model.setValueAt("{1,3}", 0, 2);
        assertEquals("(very{1,2} good)", model.getValueAt(0, 1));
        assertEquals("{1,3}", model.getValueAt(0, 2));
    }
}
