/*
 * Builds a dialog that lets the user pick libraries to publish from a table backed by a
 * PublishLibraryTableModel supplied by the caller. initComponents builds the table, two group
 * checkboxes with legend icons and a grid-bag layout. Toggling either checkbox reaches
 * itemStateChanged, which checks or unchecks a whole group of rows in the model. After OK closes
 * the dialog with value 0, the caller reads getCheckedLibraryList, which scans the same model, so
 * the model is the state shared by the dialog, its table and the caller.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.IconHeaderRenderer;
import com.qualara.tmwb.dictionary.editor.gui.components.UpdatePublishLibraryTable;
import com.qualara.tmwb.dictionary.editor.tableModels.PublishLibraryTableModel;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableColumn;

/**
 * Prompts user for selecting one or more libraries for publishing.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class PublishLibrariesDialog extends OkCancelHelpDialog
        implements ItemListener {
    /**
     * View over fModel; column 3 is removed from this view in initComponents but stays in the
     * model.
     */
    private UpdatePublishLibraryTable fTable;
    /**
     * Same instance the caller passed in; itemStateChanged reaches it again through
     * fTable.getModel().
     */
    private PublishLibraryTableModel fModel;
    private JLabel flblExplanation;
    /**
     * Checkbox to check or uncheck all libraries whose local version
     * is more recent than the published one.
     */
    private JCheckBox fckbxAllMoreRecent;
    /**
     * Checkbox to check or uncheck all unpublished libraries.
     */
    private JCheckBox fckbxAllUnpublished;
    /**
     * Legend icons placed beside the two group checkboxes so the user can match them to the icons
     * shown in the table.
     */
    private ImageIcon ficnAllMoreRecent;
    private ImageIcon ficnAllUnpublished;

    /**
     * Constructs a new instance of this class.
     *
     * @param parent The parent frame for this dialog.
     * @param modal  If true, this dialog will be modal.
     * @param model  The TableModel of this dialog.
     */
    public PublishLibrariesDialog(Frame parent, boolean modal,
                                  PublishLibraryTableModel model) {
        // The string is the help page path handed to the superclass for the help button.
        super(parent, modal, "textmining/tmwb/tmwb_library_share_publish.htm");
        fModel = model;

        initComponents();
        reInitButtonSize();
    }

    /**
     * Does nothing but close the dialog (with return value "OK").
     *
     * @param e Source of the event.
     */
    @Override
    protected void okButtonActionPerformed(ActionEvent e) {
        // Value 0 stands for OK here; the caller can read it before calling getCheckedLibraryList.
        setValue(0);
        dispose();
    }

    /**
     * Returns the list of all libraries whose checkbox has been checked.
     *
     * @return The list of all checked libraries.
     */
    public ProjectLibrary[] getCheckedLibraryList() {
        // Two passes: first collect the indices of rows whose column 0 holds true, then map each
        // index to its library; for example, with rows 0 and 2 of four checked, the result has
        // length 2 in row order, and with none checked it is empty.
        ArrayList<Integer> rows = new ArrayList<Integer>();

        for (int i = 0; i < fModel.getRowCount(); i++) {
            // Index 0 is a model column, not a view column, and every row's value there must be a
            // Boolean for the cast to succeed.
            if (((Boolean) fModel.getValueAt(i, 0)).booleanValue())
                rows.add(new Integer(i));
        }

        ProjectLibrary results[] = new ProjectLibrary[rows.size()];

        for (int i = 0; i < results.length; i++)
            results[i] = fModel.getLibrary(rows.get(i));

        return results;
    }

    /**
     * Initializes all components of this dialog.
     */
    private void initComponents() {
        setTitle(Translator.translate("publishLibraries"));
        getOkButton().setText(Translator.translate("publish"));
        reInitButtonSize();

        fTable = new UpdatePublishLibraryTable();
        fTable.setModel(fModel);
        // Column 1 is drawn with IconHeaderRenderer instead of the table's default renderer.
        fTable.getColumnModel().getColumn(1).setCellRenderer(
                new IconHeaderRenderer());

        TableColumn selectedColumn = fTable.getColumnModel().getColumn(3);
        // removeColumn only drops the column from the view's column model; the model keeps that
        // data.
        fTable.removeColumn(selectedColumn);

        JScrollPane pane = new JScrollPane(fTable);
        // A small preferred viewport keeps the packed dialog compact; the table grows when the
        // user resizes the window.
        fTable.setPreferredScrollableViewportSize(new Dimension(500, 70));

        flblExplanation = new JLabel(
                Translator.translate("publishLibrariesTxtExplanation"));
        JPanel checkPanel = null;

        fckbxAllMoreRecent =
                new JCheckBox(Translator.translate("publishLibrariesAllMoreRecent"));
        fckbxAllMoreRecent.addItemListener(this);
        // Selecting after the listener is attached makes itemStateChanged fire at once, so the
        // model's matching rows start out checked; reversing the two lines would leave the model
        // untouched.
        fckbxAllMoreRecent.setSelected(true);
        URL url = TheIcons.getResource("images/localVersionMoreRecent.gif");
        // Asserts run only when assertions are enabled; otherwise a missing image reaches
        // ImageIcon unchecked.
        assert url != null;
        ficnAllMoreRecent = new ImageIcon(url);

        fckbxAllUnpublished =
                new JCheckBox(Translator.translate("publishLibrariesAllUnpubhished"));
        fckbxAllUnpublished.addItemListener(this);
        fckbxAllUnpublished.setSelected(true);
        url = TheIcons.getResource("images/neverBeenPublished.gif");
        assert url != null;
        ficnAllUnpublished = new ImageIcon(url);

        // Layout management
        GridBagLayout gridbag = new GridBagLayout();
        // Base spacing of 10; the insets below narrow to 2 between each icon and its checkbox (10
        // / 5) and widen to 20 between the two groups (10 * 2).
        Insets margins = new Insets(10, 10, 10, 10);
        // One constraints object is reused for every component, so each field that differs is
        // reset before each setConstraints call, which stores its own copy.
        GridBagConstraints c = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, margins, 0,
                0);

        JPanel mainPanel = getMainPanel();
        mainPanel.setLayout(gridbag);
        getContentPane().add(mainPanel, BorderLayout.CENTER);

        c.gridx = 0;
        c.gridy = 0;
        c.anchor = GridBagConstraints.CENTER;
        gridbag.setConstraints(flblExplanation, c);
        mainPanel.add(flblExplanation);

        // Row 0 holds the explanation in cell 0, then icon, checkbox, icon, checkbox in cells 1 to
        // 4.
        c.gridx++;
        c.gridy = 0;
        c.anchor = GridBagConstraints.WEST;
        c.insets =
                new Insets(margins.top, margins.left, margins.bottom, margins.right / 5);
        JLabel moreRecentIconLabel = new JLabel(ficnAllMoreRecent);
        gridbag.setConstraints(moreRecentIconLabel, c);
        mainPanel.add(moreRecentIconLabel);

        c.gridx++;
        c.gridy = 0;
        c.anchor = GridBagConstraints.WEST;
        c.insets =
                new Insets(margins.top, margins.left / 5, margins.bottom, margins.right * 2);
        gridbag.setConstraints(fckbxAllMoreRecent, c);
        mainPanel.add(fckbxAllMoreRecent);

        c.gridx++;
        c.gridy = 0;
        c.anchor = GridBagConstraints.WEST;
        c.insets =
                new Insets(margins.top, margins.left * 2, margins.bottom, margins.right / 5);
        JLabel unpublishedIconLabel = new JLabel(ficnAllUnpublished);
        gridbag.setConstraints(unpublishedIconLabel, c);
        mainPanel.add(unpublishedIconLabel);

        c.gridx++;
        c.gridy = 0;
        c.anchor = GridBagConstraints.WEST;
        c.insets =
                new Insets(margins.top, margins.left / 5, margins.bottom, margins.right);
        gridbag.setConstraints(fckbxAllUnpublished, c);
        mainPanel.add(fckbxAllUnpublished);

        c.gridx = 0;
        c.gridy = 1;
        // Spanning 5 cells puts the table under all of row 0, and the nonzero weights with fill
        // BOTH give it the extra space on resize.
        c.gridwidth = 5;
        c.anchor = GridBagConstraints.CENTER;
        c.weightx = 0.1;
        c.weighty = 0.1;
        c.fill = GridBagConstraints.BOTH;
        gridbag.setConstraints(pane, c);
        mainPanel.add(pane);

        setResizable(true);
        pack();
    }

    /**
     * Handles the "check all locally more recent libraries"
     * and "check all unpublished libraries" checkboxes.
     *
     * @param e Source of the event.
     */
    public void itemStateChanged(ItemEvent e) {
        ItemSelectable source = e.getItemSelectable();
        // Any state change other than DESELECTED counts as checking.
        boolean state = true;

        if (e.getStateChange() == ItemEvent.DESELECTED)
            state = false;

        // Sources are matched by identity; events from any other component are ignored.
        if (source == fckbxAllMoreRecent)
            ((PublishLibraryTableModel) fTable.getModel()).setCheckedLocalMoreRecent(state);
        else if (source == fckbxAllUnpublished)
            ((PublishLibraryTableModel) fTable.getModel()).setCheckedUnpublished(state);
    }
}
