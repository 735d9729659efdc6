package com.qualara.tmwb.dictionary.editor.tableModels;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/** The build-pattern table's model answers which cells can be edited. */
class BuildDialogTableModelTest {

    @Test
    void roleOfTheBlankRowOfANewPatternIsNotEditable() {
        // a new pattern's table: one blank row, and no editor panel to ask about targets
        assertFalse(new BuildDialogTableModel().isCellEditable(0, 1));
    }
}
