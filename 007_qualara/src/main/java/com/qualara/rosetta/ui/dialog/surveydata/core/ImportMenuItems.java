/*
 * Builds one menu item for each data source plugin in a newly created registry. Each item is
 * labelled from the dialog bundle and uses the plugin id as its action command, along with the
 * plugin's mnemonic. Each item gets either a new OpenDataHandler bound to that plugin id or the
 * single listener the caller passes.
 */
package com.qualara.rosetta.ui.dialog.surveydata.core;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.surveydata.core.model.DataException;
import com.qualara.rosetta.component.surveydata.core.model.DataModelFactory;
import com.qualara.rosetta.component.surveydata.core.model.IDataPluginRegistry;
import com.qualara.rosetta.component.surveydata.core.model.IDataSourcePlugin;
import com.qualara.rosetta.component.surveydata.core.model.ResourceHelper;

import java.awt.Frame;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JMenuItem;

import org.apache.logging.log4j.LogManager;

/**
 * Creates JMenu Items from the data source plugins of the data plugin registry
 * 
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public final class ImportMenuItems
{
    /**
     * Private, so only the static methods are used.
     */
    private ImportMenuItems()
    {
    }

    public static final JMenuItem[] getMenuItems(int applicationID, Frame frame)
    {

        // A null handler makes each item open its own data source.
        return getMenuItems(applicationID, frame, null);
    }

    public static final JMenuItem[] getMenuItems(int applicationID, Frame frame, ActionListener actionHandler)
    {
        // Starts empty, so a registry with no plugins gives a zero-length array rather than null.
        JMenuItem[] menus = new JMenuItem[0];
        try
        {

            IDataPluginRegistry registry = DataModelFactory.createRegistry();
            List plugins = registry.getDataSourcePlugins();
            if (plugins.size() > 0)
            {
                menus = new JMenuItem[plugins.size()];
            }
            IDataSourcePlugin plugin;
            String text;
            for (int i = 0; i < plugins.size(); i++)
            {
                plugin = (IDataSourcePlugin) plugins.get(i);
                text = ResourceHelper.getString(plugin.getLabel(), Constants.BUNDLE);
                menus[i] = new JMenuItem(text);
                menus[i].setActionCommand(plugin.getId());
                menus[i].setMnemonic(plugin.getMnemonicKey());
                if (null == actionHandler)
                {
                    menus[i].addActionListener(new OpenDataHandler(applicationID, frame, plugin.getId()));
                } else
                {
                    menus[i].addActionListener(actionHandler);
                }
            }
        } catch (DataException e)
        {
            // A DataException is logged at debug level only, and the array as it stands at that
            // point is returned.
            LogManager.getLogger(ImportMenuItems.class.getName()).debug("", e);
        }
        return menus;
    }

}
