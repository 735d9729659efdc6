package com.qualara.rosetta.ui.accessibility;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UIApp;

import java.awt.FontMetrics;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Table with an accessibility helper and a row height of at least the font height.
 */

@Copyright("(C) Copyright Example Corp.")
public class AccessibleTable extends JTable
{
    /** the table AccessiblityHelper */
    protected TableAccessibilityHelper tableAccessibilityHelper;

    /** the label to provide table name when speaking */
    protected String label = "";

    public AccessibleTable()
    {
        // Empty label, not null, so the helper never receives a null label from this path.
        this(null, "");
    }

    /**
     * @param model
     */
    public AccessibleTable(TableModel model)
    {
        this(model, "");
    }

    public AccessibleTable(String label)
    {
        this(null, label);
    }

    /**
     * @param model
     * @param label
     */
    public AccessibleTable(TableModel model, String label)
    {
        super(model);
        this.label = label;
        // Commits or ends an edit when the table loses focus, so a pending edit is not left open.
        this.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE); //$NON-NLS-1$
        // Typing on a cell moves focus into the editor component.
        this.setSurrendersFocusOnKeystroke(true);
        // Must run after super(model) and after label is set, since the helper reads both.
        initAccessibilityHelper();
        setRowHeightToFont();
    }

    /**
     * Create the accessibilityhelper if not already existing
     */
    private void initAccessibilityHelper()
    {
        if (UIApp.doAccessibilityHelpers())
        {
            // No helper is made when the model is null or accessibility helpers are disabled;
            // callers must allow a null helper.
            if (tableAccessibilityHelper == null && this.getModel() != null)
            {
                tableAccessibilityHelper = new TableAccessibilityHelper(this, label);
                tableAccessibilityHelper.setDefaultSayWhat(2);
            }
        }
    }

    /**
     * 
     * @param rowHeaderSpeechManager
     */
    public void setRowHeaderSpeechManager(RowHeaderSpeechManager rowHeaderSpeechManager)
    {
        if (tableAccessibilityHelper != null)
        {
            tableAccessibilityHelper.setRowHeaderSpeechManager(rowHeaderSpeechManager);
        }
    }

    /**
     * @return the helper's row header speech manager, or null if there is no helper
     */
    public RowHeaderSpeechManager getRowHeaderSpeechManager()
    {
        RowHeaderSpeechManager rowHeaderSpeechManager = null;
        if (tableAccessibilityHelper != null)
        {
            rowHeaderSpeechManager = tableAccessibilityHelper.getRowHeaderSpeechManager();
        }
        return rowHeaderSpeechManager;
    }

    /**
     * Assures that the rowHeight is at least the size of the fontHeight
     *
     */
    private void setRowHeightToFont()
    {

        FontMetrics fm = this.getFontMetrics(this.getFont());
        int fHeight = fm.getHeight();
        // Only raises the row height; a row taller than the font is kept.
        if (fHeight > this.getRowHeight())
            this.setRowHeight(fHeight);

    }

    /**
     * Dispose of listeners and references
     */
    public void dispose()
    {
        if (tableAccessibilityHelper != null)
        {
            tableAccessibilityHelper.dispose();
            tableAccessibilityHelper = null;
        }
        // After dispose the label is null; the table should not be used for speech again.
        label = null;
    }
}
