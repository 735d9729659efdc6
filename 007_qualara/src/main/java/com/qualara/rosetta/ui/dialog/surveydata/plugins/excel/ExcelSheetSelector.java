/*
 * Shows the sheet names of an ExcelFile as a list, along with a checkbox that toggles whether the
 * file's first row holds column names. setDataSource stores the file and rebuilds the content;
 * until a file is set, initComponents builds nothing and getContent returns null. onOK writes the
 * chosen sheet back onto the same ExcelFile object and closes the dialog, while back and cancel
 * only close it.
 */
package com.qualara.rosetta.ui.dialog.surveydata.plugins.excel;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.surveydata.core.model.DataException;
import com.qualara.rosetta.component.surveydata.core.model.ResourceHelper;
import com.qualara.rosetta.component.surveydata.plugins.excel.ExcelFile;
import com.qualara.rosetta.ui.dialog.surveydata.core.BaseProcessDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import org.apache.logging.log4j.LogManager;

@Copyright("")
public class ExcelSheetSelector extends BaseProcessDialog {

    private Box box;
    /**
     * Holds the value read by the last onOK call, and may be null.
     */
    private String selectedSheet;
    private JScrollPane listScroller;
    private JList sheetList;
    private ExcelFile dataSource;

    public ExcelSheetSelector(int applicationID, JFrame owner) {
        super(applicationID, owner);
    }

    @Override
    protected final void initComponents() {
        // With no file, the dialog keeps any content it already has, and box stays null on the
        // first pass.
        if (dataSource != null) {
            setTitle(ResourceHelper.getString(
                    "excel.select.sheet",
                    "com/qualara/rosetta/resources/ui/data-module"));
            String[] sheetNames = null;
            try {
                // If reading fails, the message is shown and the list is built from a null array.
                sheetNames = dataSource.getSheetNames();
            } catch (DataException e) {
                LogManager.getLogger(getClass().getName()).debug("", e);
                JOptionPane.showMessageDialog(this, e.getMessage());
            }

            // rebuilding for a new data source: drop the previous content
            if (box != null) {
                // Removing the old box stops repeated setDataSource calls from stacking lists in
                // the content pane.
                getContentPane().remove(box);
            }
            box = Box.createVerticalBox();
            sheetList = new JList(sheetNames);
            // A contiguous range can be selected, but onOK uses only the first selected value.
            sheetList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
            sheetList.setLayoutOrientation(JList.VERTICAL);
            sheetList.setVisibleRowCount(-1);
            listScroller = new JScrollPane(sheetList);
            listScroller.setPreferredSize(new Dimension(400, 150));
            listScroller.setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createEmptyBorder(10, 10, 10, 10),
                    BorderFactory.createLineBorder(Color.BLACK)));
            box.add(listScroller);

            final JCheckBox checkBox = new JCheckBox(
                    ResourceHelper.getString("excel.columns.row",
                            "com/qualara/rosetta/resources/ui/data-module"));
            // The checkbox starts from the file's current flag.
            checkBox.setSelected(dataSource.getColumNamesInFirstRow());
            checkBox.addActionListener(new ActionListener() {
                @Override
                public final void actionPerformed(ActionEvent e) {
                    // The flag is flipped on each click rather than copied from the checkbox, so
                    // the two stay in step only while nothing else changes the flag.
                    dataSource
                            .setColumNamesInFirstRow(!dataSource
                                    .getColumNamesInFirstRow());
                }
            });
            box.add(checkBox);
            getContentPane().add(box);
            initFocus();
        }
    }

    private void initFocus() {
        sheetList.requestFocus();
        // getFirstVisibleIndex returns -1 when no row is visible, for example before the dialog is
        // laid out; the fallback of 0 selects the first sheet.
        int idx = sheetList.getFirstVisibleIndex();
        if (idx == -1) {
            idx = 0;
        }
        sheetList.setSelectedIndex(idx);
    }

    @Override
    protected final void onBack() {
        dispose();
    }

    @Override
    protected final void onCancel() {
        dispose();
    }

    @Override
    protected final void onOK() {
        // With a range selected, this is the lowest selected row's sheet name.
        selectedSheet = (String) sheetList.getSelectedValue();

        // Returning without dispose keeps the dialog open until a sheet is picked.
        if (null == selectedSheet) {
            // we are not ready to continue: no sheet selected
            return;
        }
        // The shared ExcelFile now carries the sheet, which ExcelDataSelector later returns as its
        // data source.
        dataSource.setSheet(selectedSheet);
        dispose();
    }

    public final String getSheet() {
        return selectedSheet;
    }

    public final void setDataSource(ExcelFile dataSource) {
        this.dataSource = dataSource;
        // Each call rebuilds the content for the given file.
        initComponents();
    }

    @Override
    protected final Component getContent() {
        // null until a data source has been set.
        return box;
    }
}
