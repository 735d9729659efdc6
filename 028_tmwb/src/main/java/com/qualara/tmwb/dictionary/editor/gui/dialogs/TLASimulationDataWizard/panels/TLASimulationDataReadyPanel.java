/*
 * Shows the wizard page that reports the simulation data as ready, with a bold translated title
 * above a translated explanation. The constructor keeps the owning wizard panel and its data
 * source, then lays the two labels out in a TableLayout grid. A read-only three-column table model
 * with String cells is also defined, and createTableOne builds a JTable over it with fixed
 * preferred column widths.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs.TLASimulationDataWizard.panels;

import com.qualara.copyright.Copyright;
import com.qualara.de.dms.IDataSource;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

@Copyright("\r\n" +
        "\r\n" +
        "Licensed Materials - Property of IBM\r\n" +
        "\r\n" +
        "IBM SPSS Products: Text Analytics\r\n" +
        "\r\n" +
        "(C) Copyright IBM Corp. 2003, 2011\r\n" +
        "\r\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
        "Schedule Contract with IBM Corp.\r\n" +
        "\r\n")
public class TLASimulationDataReadyPanel extends JPanel {
    private JTable table1;
    private TableOneModel tableOneModel;

    private BasicTLASimulationDataWizardPanel basicWizardDialog;
    private IDataSource dataSource;

    public TLASimulationDataReadyPanel(BasicTLASimulationDataWizardPanel basicWizardDialog) {
        this.dataSource = basicWizardDialog.getDataSource();
        this.basicWizardDialog = basicWizardDialog;
        initComponents();
    }

    private void initComponents() {
        this.setLayout(new BorderLayout());
        double fill = TableLayout.FILL;
        double pref = TableLayout.PREFERRED;
        // Column 1 stretches between 5-pixel margins; the title goes in row 1, the explanation in
        // row 3, and the fill row 5 takes any remaining height.
        double[][] size = {{5, fill, 5}, {10, pref, 5, pref, 5, fill, 10}};
        JPanel contentPane = new JPanel(new TableLayout(size));

        JLabel lblTitle = new JLabel(Translator.translate("TLASimulationDataWizard.DataReadyTitle"));
        Font font = lblTitle.getFont();
        lblTitle.setFont(new Font(font.getName(), Font.BOLD, font.getSize() + 2));
        contentPane.add(lblTitle, "1,1");
        contentPane.add(new JLabel(Translator.translate("TLASimulationDataWizard.DataReadyExplanations")), "1,3");
        this.add(contentPane, BorderLayout.CENTER);
    }

    /**
     * Each call replaces the previous model and table. Widths are assigned by column index, so
     * column 0 prefers 150 pixels, column 1 prefers 20 and column 2 prefers 18.
     */
    private void createTableOne() {
        tableOneModel = new TableOneModel();

        table1 = new JTable(tableOneModel);
        table1.setRowSelectionAllowed(true);
        for (int i=0; i < table1.getColumnCount(); i++) {
            TableColumn col = table1.getColumnModel().getColumn(i);
            if (i==0) col.setPreferredWidth(150);
            if (i==1) col.setPreferredWidth(20);
            if (i==2) col.setPreferredWidth(18);
        }
    }

    @Copyright("\r\n" +
            "\r\n" +
            "Licensed Materials - Property of IBM\r\n" +
            "\r\n" +
            "IBM SPSS Products: Text Analytics\r\n" +
            "\r\n" +
            "(C) Copyright IBM Corp. 2003, 2011\r\n" +
            "\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with IBM Corp.\r\n" +
            "\r\n")
    class TableOneModel extends DefaultTableModel {

        /**
         * These two arrays run parallel by column index: getColumnCount returns the length of
         * fCols, which is 3, and getColumnClass reads fTypes at the same index, so an index of 3
         * or more throws ArrayIndexOutOfBoundsException.
         */
        private Class[] fTypes = new Class[] {String.class, String.class, String.class};
        private String[] fCols = { "CodeFrameWizardPanel.Category",
                "CodeFrameWizardPanel.Code",
                "CodeFrameWizardPanel.Status" };

        /**
         * The DefaultTableModel no-argument constructor starts the model with zero rows.
         */
        public TableOneModel () {
        }

        public String getColumnName(int index) { return fCols[index];}

        public int getColumnCount() {
            return fCols.length;
        }

        public Class getColumnClass(int index) {
            return fTypes[index];
        }

        /**
         * Returns false for every row and column, so the table cannot be edited in place.
         */
        public boolean isCellEditable(int row, int col) {
            return false;
        }
    }
}
