/*
 * Wraps one of two model viewers and forwards the extension-panel calls to it. initPanel reads the
 * node's model content as a string and opens a new session accessor over it. It builds a concepts
 * panel when output_model_type is 0 and a category panel otherwise, adds it here and initialises
 * it with the same arguments. The other panel methods, except extensionObjectChanged, delegate to
 * that inner panel, so initPanel must run before any of them.
 */
package com.qualara.tmwb.buildnode.panels;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.core.InvalidPropertyException;
import com.qualara.psapi.core.PropertiedObject;
import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.psapi.extensions.common.ManagedSession;
import com.qualara.psapi.extensions.ui.ExtensionObjectWindowHandle;
import com.qualara.psapi.extensions.ui.spi.ExtensionObjectPanel;
import com.qualara.rosetta.session.SPSSMLSession;
import com.qualara.rosetta.session.model.SPSSMLAccessor;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.panel.spssml.category.SPSSMLCategoryPanel;
import com.qualara.rosetta.ui.panel.spssml.concepts.SPSSMLConceptsPanel;

import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Main panel for displaying or editing TextModel.  This panel simply manages which of the two model panels to
 * display depending on the type of the model.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ModelDisplayPanel extends JPanel implements ExtensionObjectPanel
{
	/**
	 * Never changed in this class, so both kinds of inner panel are built with -1.
	 */
	private int m_iApplicationID = -1;
	SPSSMLSession theSession = null;
	ExtensionObjectPanel theRealPanel = null;

	public void initPanel(String str, ExtensionObjectWindowHandle extensionObjectWindowHandle, ManagedSession managedSession) 
	{
		Window w = null;
		Object theModel = null;
		Object theCategories = null;
		Object theConcepts = null;
		
        ExtensionObject theNode = extensionObjectWindowHandle.getExtensionObject();
        // The content is cast to String; content of another type makes initPanel fail with a
        // ClassCastException before any UI is built.
        Object content = theNode.getContentContainer( "model" ).getContent();
        String modelContent = (String)content;

        ExtensionObjectWindowHandle eowh = extensionObjectWindowHandle;
        // This host window is passed to the inner panel's constructor.
        w = eowh.getWindow(); // Forward window
        
        UIApp.startup();

        theSession = new SPSSMLSession();
        
        SPSSMLAccessor modelAccessor = theSession.getSPSSMLAccessor(modelContent);

        // Determine which kind of panel to build
        boolean bUseConcepts = false;
        PropertiedObject po = theNode;
        // Only InvalidPropertyException is caught, so a missing property leaves bUseConcepts false
        // and selects the category panel, while a null or non-Integer value propagates out of
        // initPanel.
        try
        {        
		    // Output model type 0 is the concept model
		    bUseConcepts = (((Integer)po.getPropertyValue("output_model_type")).intValue() == 0);
        }	
		catch	(InvalidPropertyException ignoreInvalidProperty)	
		{
			// The missing property is only logged at debug level, with an empty message, and does
			// not stop the panel from being built.
			final Log log = LogFactory.getLog(getClass());
			log.debug("", ignoreInvalidProperty);
			
			//already set to false
		}

        if( bUseConcepts )
        {
            theRealPanel = new SPSSMLConceptsPanel( w, modelAccessor, m_iApplicationID );
        }
        else
        {
            theRealPanel = new SPSSMLCategoryPanel( w, modelAccessor, m_iApplicationID );
        }

        // The cast requires both inner panel types to be JPanels; adding it before its own
        // initPanel call puts it inside this container while it initialises.
        this.add( (JPanel)theRealPanel );
        theRealPanel.initPanel( str, extensionObjectWindowHandle, managedSession );      
    }

    public JComponent getUIComponent()
    {
        // Returns the inner panel's component rather than this wrapper.
        return theRealPanel.getUIComponent();
    }

    public boolean isPrintable()
    {
        return theRealPanel.isPrintable();
    }

    public JComponent getPrintableComponent()
    {
    	return theRealPanel.getPrintableComponent();
    }

    public Object getHelpReference()
    {
        return theRealPanel.getHelpReference();
    }

    public void controlValuesApplied()
    {
        theRealPanel.controlValuesApplied();
    }

    public void controlValuesReset()
    {
        theRealPanel.controlValuesReset();
    }

    /**
     * Not forwarded, so external changes to the node do not reach the inner panel.
     */
    public void extensionObjectChanged()
    {
        // Update anything here that depends on an external change to the
        // extension object, or to the node itself
    }

    public void disposePanel()
    {
        // Perform any clean up work, such as removing any listeners
        theRealPanel.disposePanel();
    }

    public void doMenuItem( String command )
    {
        // Any inner panel that is not the concepts panel is cast to the category panel. Both types
        // take the same three command names for copy, select all and clear selection, and any
        // other command is ignored.
        if( theRealPanel instanceof SPSSMLConceptsPanel )
        {
            if( command.equals( "copyConcepts" ) )
            {
                ((SPSSMLConceptsPanel)theRealPanel).doCopy();
            }
            else if( command.equals( "selectAllConcepts" ) )
            {
                ((SPSSMLConceptsPanel)theRealPanel).doSelectAll();
            }
            else if( command.equals( "clearConceptSelection" ) )
            {
                ((SPSSMLConceptsPanel)theRealPanel).doClearSelection();
            }
        }
        else    // category
        {
            if( command.equals( "copyConcepts" ) )
            {
                ((SPSSMLCategoryPanel)theRealPanel).doCopy();
            }
            else if( command.equals( "selectAllConcepts" ) )
            {
                ((SPSSMLCategoryPanel)theRealPanel).doSelectAll();
            }
            else if( command.equals( "clearConceptSelection" ) )
            {
                ((SPSSMLCategoryPanel)theRealPanel).doClearSelection();
            }            
        }
    }
}
