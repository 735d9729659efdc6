/*
 * Shows each registered data source as a radio button in a single group and keeps the chosen
 * source's id, which getSelected returns. setDataTypes stores the list and builds the buttons;
 * execute builds them again, restoring the stored choice or else selecting the first entry. OK
 * copies the group's selection and disposes, Cancel sets the choice to null before disposing, and
 * Back does nothing; the constructor turns Back off.
 */
package com.qualara.rosetta.ui.dialog.surveydata.core;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.surveydata.core.model.IDataSourcePlugin;
import com.qualara.rosetta.component.surveydata.core.model.ResourceHelper;
import com.qualara.rosetta.session.surveydata.IDataSourceTypeSelector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * User interface for presenting a list of data sources to the user.
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class DataSourceListDialog extends BaseProcessDialog implements IDataSourceTypeSelector
{

    private JPanel radioPanel;
    private ButtonGroup group;
    private String selectedDataSourceType;
    /**
     * Must be set through setDataTypes before initComponents runs; each entry is cast to
     * IDataSourcePlugin.
     */
    private List registeredDataSources;

    public DataSourceListDialog(int applicationID, Frame parent)
    {
        // Back is turned off for this dialog.
        super(applicationID, parent, false);
    }

    protected final void initComponents()
    {
        JRadioButton dataSourceButton;
        String text;

        text = ResourceHelper.getString("data.sources.title", Constants.BUNDLE);
        setTitle(text);
        group = new ButtonGroup();
        radioPanel = new JPanel(new GridLayout(0, 1));
        IDataSourcePlugin plugin;
        for (int i = 0; i < registeredDataSources.size(); i++)
        {
            plugin = (IDataSourcePlugin) registeredDataSources.get(i);
            text = ResourceHelper.getString(plugin.getLabel(), Constants.BUNDLE);
            dataSourceButton = new JRadioButton(text);
            dataSourceButton.setActionCommand(plugin.getId());
            dataSourceButton.setMnemonic(plugin.getMnemonicKey());

            dataSourceButton.addActionListener(new ActionListener()
            {
                public final void actionPerformed(ActionEvent e)
                {
                    // Clicking stores the choice at once, so it survives a rebuild even before OK
                    // is pressed.
                    DataSourceListDialog.this.selectedDataSourceType = e.getActionCommand();
                }
            });

            group.add(dataSourceButton);
            radioPanel.add(dataSourceButton);
            // A stored choice wins; with none stored, index 0 is selected, so three sources and no
            // choice select the first. If the stored id matches no button, none is selected and OK
            // does nothing until the user picks one.
            if (null != selectedDataSourceType)
            {
                if (dataSourceButton.getActionCommand().equals(selectedDataSourceType))
                {
                    dataSourceButton.setSelected(true);
                }
            } else if (0 == i)
            {
                dataSourceButton.setSelected(true);
            }
        }
        radioPanel.setPreferredSize(new java.awt.Dimension(200, 50));
        ((JPanel) getContentPane()).setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Added through the redirected content pane, so it lands in the shared wizard window.
        getContentPane().add(radioPanel, BorderLayout.CENTER);
    }

    public final String getSelected()
    {
        return this.selectedDataSourceType;
    }

    public final void setDataTypes(List newList)
    {
        this.registeredDataSources = newList;

        // Builds the buttons at once; execute builds them again later on a cleared pane.
        initComponents();
    }

    protected final void onCancel()
    {
        // Null tells a caller of getSelected that no source was chosen.
        selectedDataSourceType = null;
        dispose();
    }

    protected final void onBack()
    {
    }

    protected final void onOK()
    {
        // With no button selected, the dialog stays open.
        ButtonModel selection = group.getSelection();
        if (null != selection)
        {
            selectedDataSourceType = selection.getActionCommand();
            dispose();
        }
    }

    protected final Component getContent()
    {

        return radioPanel;
    }

}
