/*
 * Lets the user choose categories in an ExtractionCheckConceptsPanel built from an SPSSMLAccessor
 * and copies their IDs into an SPSSMLConceptTableModel as its row selection. The two constructors
 * differ only in owner type and both finish in combinedInit. OK and Apply push the selection into
 * the model before the superclass processes the button, while Cancel changes nothing.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.session.model.SPSSMLAccessor;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.panel.ExtractionCheckConceptsPanel;
import com.qualara.rosetta.ui.panel.spssml.concepts.SPSSMLConceptTableModel;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.HashSet;
import java.util.Set;

/**
 * Dialog for the check concepts settings.
 */
@Copyright()
public class ExtractionCheckConceptsDialog extends OptionDialog {

    /** Dialog title */
    public static final String DIALOG_TITLE = UILocale.getLabel("ExtractionCheckConceptsDialog");

    /** Panel */
    private ExtractionCheckConceptsPanel panel;

    /** Table model for the SPSSML extracted concept displays. */
    private SPSSMLConceptTableModel tableModel;

    public ExtractionCheckConceptsDialog(Frame frame, SPSSMLAccessor spssmlAccessor,
            SPSSMLConceptTableModel tableModel) {
        super(frame, DIALOG_TITLE, true, OptionDialog.OK_APPLY_CANCEL_BUTTONS, null, true, true);

        combinedInit(spssmlAccessor, tableModel);
    }

    public ExtractionCheckConceptsDialog(Dialog dialog, SPSSMLAccessor spssmlAccessor,
            SPSSMLConceptTableModel tableModel) {
        super(dialog, DIALOG_TITLE, true, OptionDialog.OK_APPLY_CANCEL_BUTTONS, null, true, true);

        combinedInit(spssmlAccessor, tableModel);
    }

    /**
     * This method abstracts the initialising routine for both constructors and takes specific
     * parameters to provide the required functionality.
     */
    private void combinedInit(SPSSMLAccessor spssmlAccessor, SPSSMLConceptTableModel tableModel) {
        // Stored for applyOptions, which writes the chosen category IDs into this model on OK or
        // Apply.
        this.tableModel = tableModel;

        panel = new ExtractionCheckConceptsPanel(spssmlAccessor);
        setPanel(panel);
    }

    @Override
    public synchronized void doOK() {
        // The selection reaches the table model before the superclass processes OK.
        applyOptions();
        super.doOK();
    }

    @Override
    public synchronized void doCancel() {
        super.doCancel();
    }

    @Override
    public synchronized void doApply() {
        applyOptions();
        super.doApply();
    }

    /**
     * Builds a set of category IDs from the panel's selection; a null selection gives the model an
     * empty set, and repeated IDs collapse to one entry, so categories with IDs a, b, a yield the
     * set {a, b}.
     */
    private void applyOptions() {
        Category[] categories = panel.getSelectedCategories();
        Category category;

        Set categoryIDSet = new HashSet();

        if (categories != null) {
            for (int index = 0; index < categories.length; ++index) {
                category = categories[index];
                String categoryID = category.getId();
                categoryIDSet.add(categoryID);
            }
        }

        tableModel.setRowSelection(categoryIDSet);
    }

}
