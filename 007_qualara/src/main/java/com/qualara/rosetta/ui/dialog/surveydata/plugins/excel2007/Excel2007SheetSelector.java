/*
 * A wizard dialog that lists the sheets of the workbook given by setDataSource. It lets the user
 * pick one sheet and say whether the first row holds column names, and OK stores the chosen sheet
 * before closing. setDataSource must be called before the dialog is shown, because initComponents
 * builds nothing while no data source is set.
 */
package com.qualara.rosetta.ui.dialog.surveydata.plugins.excel2007;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.surveydata.core.model.DataException;
import com.qualara.rosetta.component.surveydata.core.model.ResourceHelper;
import com.qualara.rosetta.component.surveydata.plugins.excel2007.Excel2007File;
import com.qualara.rosetta.ui.dialog.surveydata.core.BaseProcessDialog;
import com.qualara.rosetta.ui.dialog.surveydata.core.Constants;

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

/**
 * Wizard step of the Excel 2007 plug-in: chooses the sheet of the workbook and whether its first
 * row holds the column names, as the .xls plug-in's ExcelSheetSelector does.
 */
@Copyright("")
public class Excel2007SheetSelector extends BaseProcessDialog {

    private Box box;
    private JList sheetList;
    private Excel2007File dataSource;

    public Excel2007SheetSelector(int applicationID, JFrame owner) {
        super(applicationID, owner);
    }

    @Override
    protected final void initComponents() {
        // Without a data source nothing is built, so box stays null and getContent returns null.
        if (dataSource != null) {
            setTitle(ResourceHelper.getString("excel.select.sheet", Constants.BUNDLE));
            String[] sheetNames = null;
            try {
                sheetNames = dataSource.getSheetNames();
            } catch (DataException e) {
                LogManager.getLogger(getClass().getName()).debug("", e);
                JOptionPane.showMessageDialog(this, e.getMessage());
            }

            // The previous box is removed first, so calling setDataSource again replaces the sheet
            // list rather than adding a second one.
            if (box != null) {
                getContentPane().remove(box);
            }
            box = Box.createVerticalBox();
            sheetList = new JList(sheetNames);
            sheetList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
            sheetList.setLayoutOrientation(JList.VERTICAL);
            sheetList.setVisibleRowCount(-1);
            JScrollPane listScroller = new JScrollPane(sheetList);
            // The scroll pane asks for 400 by 150 pixels. Its compound border puts a 10-pixel
            // empty margin outside a black line.
            listScroller.setPreferredSize(new Dimension(400, 150));
            listScroller.setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createEmptyBorder(10, 10, 10, 10),
                    BorderFactory.createLineBorder(Color.BLACK)));
            box.add(listScroller);

            final JCheckBox checkBox = new JCheckBox(
                    ResourceHelper.getString("excel.columns.row", Constants.BUNDLE));
            checkBox.setSelected(dataSource.getColumNamesInFirstRow());
            checkBox.addActionListener(new ActionListener() {
                @Override
                public final void actionPerformed(ActionEvent e) {
                    // The checkbox writes into the data source each time it is toggled, so the
                    // choice holds even when the dialog is left with Back or Cancel.
                    dataSource.setColumNamesInFirstRow(checkBox.isSelected());
                }
            });
            box.add(checkBox);
            getContentPane().add(box);
            sheetList.requestFocus();
            // The first sheet starts selected, so pressing OK at once picks it; with an empty list
            // nothing is selected, and OK leaves the dialog open.
            sheetList.setSelectedIndex(0);
        }
    }

    @Override
    protected final void onBack() {
        // Back and Cancel only close the dialog and leave the data source's sheet as it was.
        dispose();
    }

    @Override
    protected final void onCancel() {
        dispose();
    }

    @Override
    protected final void onOK() {
        String selectedSheet = (String) sheetList.getSelectedValue();
        // no sheet selected: the dialog stays open
        if (null == selectedSheet) {
            return;
        }
        dataSource.setSheet(selectedSheet);
        dispose();
    }

    public final void setDataSource(Excel2007File dataSource) {
        this.dataSource = dataSource;
        initComponents();
    }

    @Override
    protected final Component getContent() {
        return box;
    }
}
