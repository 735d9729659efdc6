/*
 * Shows one labelled combo box for choosing a node's language, laid out in a small table grid.
 * initPanel must run first. It binds the panel to the window handle's extension object, used as a
 * Processor. It then works out one language code from the node's template settings or from its
 * language property. That single code becomes the combo box's only entry and its selection, and
 * controlValuesApplied writes the selection back to the node's language property.
 */
package com.qualara.tmwb.buildnode.panels;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.psapi.extensions.common.ManagedSession;
import com.qualara.psapi.extensions.ui.ExtensionObjectWindowHandle;
import com.qualara.psapi.extensions.ui.spi.ExtensionObjectPanel;
import com.qualara.psapi.transform.Processor;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.tmwb.buildnode.ErrorHandler;
import com.qualara.tmwb.buildnode.TranslatedComboBox;
import com.qualara.tmwb.buildnode.dialogs.TemplateInfo;
import com.qualara.tmwb.buildnode.dialogs.TemplatesManager;

import info.clearthought.layout.TableLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ModelApplierLanguagePanel
    extends JPanel
    implements ExtensionObjectPanel
{
    private ExtensionObjectWindowHandle extensionObjectWindowHandle = null;
    private ExtensionObject extensionObject = null;
    /**
     * The same object as extensionObject, cast to Processor; it stays null until initPanel runs,
     * so the property reads and writes in the other methods depend on that call coming first.
     */
    private Processor ourNode = null;
    private TranslatedComboBox language = null;
    
    public ModelApplierLanguagePanel()
    {
        // Let there be UI
        UIApp.startup();
        
        // Apply this layout to the panel: TableLayout
        double[][] lnsz = new double[][] { {0, 100, TableLayout.PREFERRED, 0}, 
        		{0, TableLayout.PREFERRED, 0}};
        int gap = 10;
        // Columns are a zero-width border, a fixed 100-pixel label column, a preferred-width field
        // column and another zero border. Rows are a zero border, one preferred-height row and a
        // zero border, so cell 1,1 holds the label and 2,1 the combo box.
        TableLayout layout = new TableLayout(lnsz);
        layout.setVGap(gap);
        this.setLayout(layout);
        
        // Create the labels and field (combo-box) that lists the settings,
        // and lists all possible values for that setting.
        JLabel languageLabel = new JLabel(UILocale.getLabel( "buildnode.Language" ));
        this.add(languageLabel, "1,1");
                
        language = new TranslatedComboBox();
        this.add(language, "2,1");
    }

    public void initPanel( String id, ExtensionObjectWindowHandle extensionObjectWindowHandle, ManagedSession session )
    {
        this.extensionObjectWindowHandle = extensionObjectWindowHandle;
        this.extensionObject = extensionObjectWindowHandle.getExtensionObject();
        ourNode = (Processor)extensionObject;
        
        // Determine language to show --- this is based on whether we have a template
        // or not.
        String lang = "en";
        // If load_template is missing, null or not a Boolean, the exception is swallowed and lang
        // keeps the en default; getTemplateLanguage catches its own exceptions, so none reach this
        // handler from it.
        boolean bUseTemplate = true;
        try
        {
        	Object o = ourNode.getPropertyValue("load_template");
        	bUseTemplate = ((Boolean)o).booleanValue();
        	if (bUseTemplate)
        		lang = this.getTemplateLanguage();
        	else
        		lang = (String)ourNode.getPropertyValue("language");
        }
        catch (Exception e) {}
        
        this.setAvailableLanguages(lang);
    }
    
    private String getTemplateLanguage()
    {
    	String tplLanguage = "";
    	String tplName = "";
    	try
    	{
    		tplLanguage = (String)ourNode.getPropertyValue("template_language");
    		tplName = (String)ourNode.getPropertyValue("template_name");
            // An empty stored template_language triggers a lookup of the named template, using its
            // short language code if the template is known and otherwise the node's own language
            // property.
            if (tplLanguage.length() == 0)
            {
                TemplatesManager mgr = new TemplatesManager();
                TemplateInfo templateInfo = mgr.getTemplateInfo(tplName);
                if (templateInfo != null)
                    tplLanguage = templateInfo.getShortLanguage();
                else
                    tplLanguage = (String)ourNode.getPropertyValue("language");
                // Storing the result in template_language lets later calls skip the
                // TemplatesManager lookup.
                ourNode.setPropertyValue("template_language", tplLanguage);
            }
    	}
    	catch (Exception e) {}
    	// After a caught exception, whatever was read before the failure is returned, so this may
    	// be the initial empty string or a null property value rather than a language code.
    	return tplLanguage;
    }


    public JComponent getUIComponent()
    {
        return this;
    }

    public boolean isPrintable()
    {
        return false;
    }

    public JComponent getPrintableComponent()
    {
        return null;
    }

    public Object getHelpReference()
    {
        return null;
    }

    public void controlValuesApplied()
    {
        try
        {
        	// A failed write is not thrown but reported through ErrorHandler against this panel.
        	ourNode.setPropertyValue("language", language.getSelectedProperty());
        }
        catch (Exception e)
        {
            ErrorHandler.showError( this, e.getMessage() );
        }
    }

    public void controlValuesReset()
    {
    }

    public void extensionObjectChanged()
    {
        // Update anything here that depends on an external change to the
        // extension object, or to the node itself
    }

    public void disposePanel()
    {
        // Perform any clean up work, such as removing any listeners
    }
    
    private void setAvailableLanguages(String defaultValue)
    {
        // Only one entry is offered, so the combo box shows the language found in initPanel and
        // offers no other choice.
        String[] list = {defaultValue};
        language.setItemsFromProperties( "Language", list);
        language.setSelectedFromProperty(defaultValue);
    }
}
