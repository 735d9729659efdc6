package com.qualara.tmwb.buildnode.panels;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.core.InvalidPropertyException;
import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.psapi.extensions.common.ManagedSession;
import com.qualara.psapi.extensions.ui.ExtensionObjectWindowHandle;
import com.qualara.psapi.extensions.ui.spi.ExtensionObjectPanel;
import com.qualara.psapi.transform.Processor;
import com.qualara.rosetta.component.ExtractionSettings;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.panel.ExtractionSettingsPanel;
import com.qualara.tmwb.buildnode.ErrorHandler;

import javax.swing.JComponent;

@Copyright(value = 
		 	"\r\n\r\n" + 
		    "Licensed Materials - Property of Example Corp.\r\n\r\n" +
		    "Example Products: Text Analytics\r\n\r\n" +
		    "(C) Copyright Example Corp. 2003, 2011\r\n\r\n"+
		    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"+
		    "Schedule Contract with Example Corp.\r\n\r\n")
/**
 * Class to provide the Expert Page for the BuildNode dialog.
 */
public class ExpertPanel extends ExtractionSettingsPanel implements
        ExtensionObjectPanel {
    /**
     * A link back to the ExtensionView reference for the ExtensionObject to
     * which this panel is related.
     */
    private ExtensionObjectWindowHandle extensionObjectWindowHandle = null;

    /**
     * The ExtensionObject - the Build Node.
     */
    private ExtensionObject extensionObject = null;

    /**
     * A more typed reference to the Build Node that is mapped onto the
     * extensionObject.
     */
    private Processor ourNode = null;

    /**
     * The extraction settings shown on the panel, kept in step with the
     * node's properties.
     */
    private ExtractionSettings extractionSettings = null;

    /**
     * Constructor for the Expert Panel.
     */
    public ExpertPanel() {
        // The shared UI application is started before any extraction settings or base-panel state
        // is created, so the settings object and later init call have it in place.
        UIApp.startup();
        extractionSettings = new ExtractionSettings();
    }

    /**
     * Called to initialise the panel for a node.
     */
    public void initPanel(String about,
            ExtensionObjectWindowHandle extensionObjectWindowHandle,
            ManagedSession cxnManager) {
        this.extensionObjectWindowHandle = extensionObjectWindowHandle;
        this.extensionObject = extensionObjectWindowHandle
                .getExtensionObject();
        // The cast assumes the window handle's object is a Processor; any other extension object
        // throws ClassCastException here.
        this.ourNode = (Processor) extensionObject;
        try {
            // Initialise components.
            extractionSettings
                    .setLanguage((String) ourNode.getPropertyValue("language"));
            // The panel is built for the node's language and current view; an unreadable language
            // property skips this and leaves the panel uninitialised after the error is shown.
            init(extractionSettings.getLanguage(), false, isViewTLA());
        } catch (InvalidPropertyException e) {
            ErrorHandler.showError(this, e.getMessage());
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.qualara.psapi.extensions.ui.spi.ExtensionObjectPanel#getUIComponent()
     */
    public JComponent getUIComponent() {
        return this;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.qualara.psapi.extensions.ui.spi.ExtensionObjectPanel#isPrintable()
     */
    public boolean isPrintable() {
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.qualara.psapi.extensions.ui.spi.ExtensionObjectPanel#getHelpReference()
     */
    public Object getHelpReference() {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.qualara.psapi.extensions.ui.spi.ExtensionObjectPanel#getPrintableComponent()
     */
    public JComponent getPrintableComponent() {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.qualara.psapi.extensions.ui.spi.ExtensionObjectPanel#controlValuesApplied()
     *
     */
    public void controlValuesApplied() {
        try {
        	// The base panel first copies its controls into extractionSettings; the node
        	// properties below are then written from that object, so this call must come first.
        	saveExtractionSettings(extractionSettings);
            //Now update the node's properties.
            ourNode.setPropertyValue("concept_count_limit",
                    extractionSettings.getConceptCountLimit());
            ourNode.setPropertyValue("fix_punctuation", extractionSettings
                    .isFixPunctuation());
            ourNode.setPropertyValue("fix_spelling", extractionSettings
                    .isFixSpelling());
            ourNode.setPropertyValue("spelling_limit", extractionSettings
                    .getSpellingLimit());
            ourNode.setPropertyValue("extract_uniterm", extractionSettings
                    .isExtractUniterm());
            ourNode.setPropertyValue("extract_nonlinguistic",
                    extractionSettings.isExtractNonlinguistic());
            ourNode.setPropertyValue("upper_case", extractionSettings
                    .isUpperCase());
            ourNode.setPropertyValue("group_names", extractionSettings
                    .isPersonGrouping());
            ourNode.setPropertyValue("permutation", extractionSettings
                    .getPermutation());
            ourNode.setPropertyValue("use_derivation", extractionSettings
                    .isUseDerivation());

        } catch (Exception e) {
            // Any failure stops the remaining writes, so properties set before the failing one
            // stay changed on the node.
            ErrorHandler.showError(this, e.getMessage());
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.qualara.psapi.extensions.ui.spi.ExtensionObjectPanel#controlValuesReset()
     *
     */
    public void controlValuesReset() {
        //get the current node view before the other extraction settings
        //are set.
        try {
            // The interactive view is read before the other settings because setExtractionSettings
            // below lays out the controls according to whether the view is TLA.
            extractionSettings.setInteractiveView((String) ourNode
                    .getPropertyValue("interactive_view"));
        } catch (InvalidPropertyException e) {
            //Property not available yet - fall back to the TLA view.
            extractionSettings.setInteractiveView("TLA");
        }

        //OK, now update the panel with the values from the node's properties.
        try {
            // A missing property stops this block, leaving extractionSettings partly updated and
            // the panel not refreshed.
            extractionSettings
                    .setLanguage((String) ourNode.getPropertyValue("language"));
            extractionSettings.setConceptCountLimit(((Integer) ourNode
                    .getPropertyValue("concept_count_limit")).intValue());
            extractionSettings.setFixPunctuation(((Boolean) ourNode
                    .getPropertyValue("fix_punctuation")).booleanValue());
            extractionSettings.setFixSpelling(((Boolean) ourNode
                    .getPropertyValue("fix_spelling")).booleanValue());
            extractionSettings.setSpellingLimit(((Integer) ourNode
                    .getPropertyValue("spelling_limit")).intValue());
            extractionSettings.setExtractUniterm(((Boolean) ourNode
                    .getPropertyValue("extract_uniterm")).booleanValue());
            extractionSettings.setExtractNonlinguistic(((Boolean) ourNode
                    .getPropertyValue("extract_nonlinguistic"))
                    .booleanValue());
            extractionSettings.setUpperCase(((Boolean) ourNode
                    .getPropertyValue("upper_case")).booleanValue());
            extractionSettings.setPersonGrouping(((Boolean) ourNode
                    .getPropertyValue("group_names")).booleanValue());
            extractionSettings.setPermutation(((Integer) ourNode
                    .getPropertyValue("permutation")).intValue());
            extractionSettings.setUseDerivation(((Boolean) ourNode
                    .getPropertyValue("use_derivation")).booleanValue());
            // Only the exact string "TLA" counts as the TLA view; any other value selects the
            // non-TLA layout.
            Boolean isCurrentViewTLA = new Boolean(extractionSettings
                    .getInteractiveView().equals("TLA"));
            setExtractionSettings(extractionSettings,
                    isCurrentViewTLA.booleanValue(), true);
        } catch (InvalidPropertyException e) {
            ErrorHandler.showError(this, e.getMessage());
        }
    }

    /**
     * Called when the node has changed; resets the panel if the node's
     * values no longer match the extraction settings shown.
     */
    public void extensionObjectChanged() {
        //Get ExtensionObject from window handle & re-assign.
        this.extensionObject = extensionObjectWindowHandle
                .getExtensionObject();
        // The node reference is refreshed from the handle because the handle may now hold a
        // different object than at initPanel.
        this.ourNode = (Processor) this.extensionObject;

        try {
            //First things first: Detect any changes between Node Values and
            //ExtractionSettings. If any of them differ, the GUI is reset.
            boolean bNodeFixSpelling = (((Boolean) ourNode
                    .getPropertyValue("fix_spelling")).booleanValue() != extractionSettings
                    .isFixSpelling());
            boolean bExtractUniterm = (((Boolean) ourNode
                    .getPropertyValue("extract_uniterm")).booleanValue() != extractionSettings
                    .isExtractUniterm());
            boolean bNodeFixPunctuation = (((Boolean) ourNode
                    .getPropertyValue("fix_punctuation")).booleanValue() != extractionSettings
                    .isFixPunctuation());
            boolean bExtractNonLinguistic = (((Boolean) ourNode
                    .getPropertyValue("extract_nonlinguistic")).booleanValue() != extractionSettings
                    .isExtractNonlinguistic());
            boolean bUpperCase = (((Boolean) ourNode
                    .getPropertyValue("upper_case")).booleanValue() != extractionSettings
                    .isUpperCase());
            boolean bGroupNames = (((Boolean) ourNode
                    .getPropertyValue("group_names")).booleanValue() != extractionSettings
                    .isPersonGrouping());
            boolean bSpellingLimit = (((Integer) ourNode
                    .getPropertyValue("spelling_limit")).intValue() != extractionSettings
                    .getSpellingLimit());
            boolean bConceptCountLimit = (((Integer) ourNode
                    .getPropertyValue("concept_count_limit")).intValue() != extractionSettings
                    .getConceptCountLimit());
            boolean bPermutation = (((Integer) ourNode
                    .getPropertyValue("permutation")).intValue() != extractionSettings
                    .getPermutation());
            boolean bUseDerivation = (((Boolean) ourNode
                    .getPropertyValue("use_derivation")).booleanValue() != extractionSettings
                    .isUseDerivation());

            // A difference in any one property resets every control from the node, not just the
            // changed one.
            if ((bNodeFixSpelling || bExtractUniterm || bNodeFixPunctuation
                    || bExtractNonLinguistic || bUpperCase || bGroupNames
                    || bSpellingLimit || bConceptCountLimit || bPermutation || bUseDerivation)) {
                controlValuesReset();
            }

            //Now also check for changes to the Language control value;
            //if it changed, re-initialise the panel for the new language.
            String nodelanguage = (String) ourNode.getPropertyValue("language");
            // A language change needs a full init for the new language before the values are
            // reloaded, since a reset alone keeps the old language's layout.
            if (!(extractionSettings.getLanguage().equals(nodelanguage))) {
                init(nodelanguage, false, isViewTLA());
                controlValuesReset();
            }
            
            //Now also check for changes to the View and re-initialise if it
            //changed.
            if (!(extractionSettings.getInteractiveView().equals(getNodeViewKind()))) {
                init(nodelanguage, false, isViewTLA());
                controlValuesReset();
            }

        } catch (InvalidPropertyException e) {
            // An error in any property read skips all the later checks, including the language and
            // view ones.
            ErrorHandler.showError(this, e.getMessage());
        }

    }
    /*
     * (non-Javadoc)
     * 
     * @see com.qualara.psapi.extensions.ui.spi.ExtensionObjectPanel#disposePanel()
     *
     */
    public void disposePanel() {
    }

    //Gets the current node property for viewkind, but without it bombing if it's
    //not available yet, it defaults to TLA
    String getNodeViewKind() {
    	// Reads the node's interactive view, falling back to "TLA" when the property cannot be
    	// read, so callers never see InvalidPropertyException.
    	String nodeview;
		try {
			nodeview = (String) 
				ourNode.getPropertyValue("interactive_view");
		} catch (InvalidPropertyException e) {
			nodeview = "TLA";
		}
		return nodeview;
	}
    
    //true when the node's interactive view property is TLA
    boolean isViewTLA() {
    	return getNodeViewKind().equals("TLA");
    }
}
