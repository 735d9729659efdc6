package com.qualara.rosetta.session;

import com.qualara.clementine.component.node.ExtensionBuildModelNode;
import com.qualara.copyright.Copyright;
import com.qualara.psapi.core.PropertiedObject;
import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.psapi.extensions.common.ManagedSession;
import com.qualara.psapi.transform.InteractiveOutput;
import com.qualara.psapi.transform.ObjectBuilder;
import com.qualara.psapi.transform.ProcessorStream;
import com.qualara.rosetta.ui.UILocale;

import java.io.IOException;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

public class ClemNode {

    private ExtensionObject interactiveObject;

    private ManagedSession managedSession;

    public ClemNode(ExtensionObject interactiveObj, ManagedSession theManagedSession) {
        this.interactiveObject = interactiveObj;
        this.managedSession = theManagedSession;
    }

    /**
     * save the project into the tmwb extension, so that it can be
     * saved and reopened later
     * 
     * @param data
     * @throws IOException
     */
    public void saveProject( byte[] data ) throws IOException {

        ExtensionObject tmwbNode = this.getTmwbExtensionObject();

        ClemUtils.saveProject(
                tmwbNode,
                managedSession,
                data
        );

    }

    /**
     * save the template json, taxonomy xml and the 
     * IWBSettings object into the the properties of the tmwb
     * extension, so that it can be saved and reopened later
     * 
     * @param jsonTemplate
     * @param taxonomyXml
     * @param jsonIWBSettings
     * @throws IOException
     */
    public void saveProject( String jsonTemplate, String taxonomyXml, String jsonIWBSettings) throws IOException {

        ExtensionObject tmwbNode = this.getTmwbExtensionObject();
        PropertiedObject to = (PropertiedObject) tmwbNode;

        // Property errors are swallowed, so a caller cannot tell whether these values were stored;
        // only failing to find the node raises IOException.
        try {
            to.setPropertyValue("iwb_template_json", jsonTemplate);
            // A null or empty taxonomy leaves any earlier stored taxonomy in place, while the
            // template and settings are always overwritten, even with null.
            if  ( taxonomyXml != null && taxonomyXml.length() != 0 ) {
                to.setPropertyValue("iwb_taxonomy_data", taxonomyXml);
            }
            to.setPropertyValue("iwb_settings", jsonIWBSettings);
        }
        catch(Exception e) {
            // failures to set the properties are ignored
        }

    }

    /**
     * this is called if the users save the extraction results or 
     * stop saving the results.   If the user decides to save the 
     * extraction results, bool will be true and the session id 
     * will contain a unique ID to store/retrieve extraction results
     * if the user stops saving the results, bool will be false.
     * 
     * @param bSaveExtractionResults
     * @param sSaveExtractionResultsSessionID
     * @throws IOException
     */
    public void updateSaveExtractionResults(Boolean bSaveExtractionResults, String sSaveExtractionResultsSessionID) throws IOException {
        ExtensionObject tmwbNode = this.getTmwbExtensionObject();
        PropertiedObject to = (PropertiedObject) tmwbNode;

        try {
            to.setPropertyValue("reuse_extraction_results", bSaveExtractionResults);
            to.setPropertyValue("reuse_extraction_results_sessionid", sSaveExtractionResultsSessionID);
        }
        catch(Exception e) {
            // failures to set the properties are ignored
        }

    }

    public boolean getSaveExtractionResults() throws IOException {
        boolean result = false;
        ExtensionObject tmwbNode = this.getTmwbExtensionObject();
        PropertiedObject to = (PropertiedObject) tmwbNode;

        try {
            // A missing or null property makes the unboxing cast throw, and that is caught, so the
            // method reports false and never throws for a bad property value.
            result = (Boolean) to.getPropertyValue("reuse_extraction_results");
        }
        catch(Exception e) {
            // missing or invalid property: report false
        }
        return result;
    }

    public String getSaveExtractionResultsSessionId() throws IOException {
        String SaveExtractionResultsSessionID = null;
        ExtensionObject tmwbNode = this.getTmwbExtensionObject();
        PropertiedObject to = (PropertiedObject) tmwbNode;

        try {
            // A null property value makes toString throw NullPointerException, which the catch
            // turns into a null result.
            SaveExtractionResultsSessionID = to.getPropertyValue("reuse_extraction_results_sessionid").toString();
        }
        catch(Exception e) {
            // missing property: report null
        }

        return SaveExtractionResultsSessionID;
    }

    public byte[] getProject() throws IOException {
        ExtensionObject tmwbNode = this.getTmwbExtensionObject();

        return ClemUtils.getProject(tmwbNode);
    }

    public ManagedSession getManagedSession() {
        return managedSession;
    }

    public ExtensionObject getTmwbExtensionObject() throws IOException {

        ExtensionObject result = null;

        // A build node is its own tmwb extension. Anything else is assumed to be an
        // InteractiveOutput, so the cast below throws ClassCastException for any other type.
        if ( this.interactiveObject instanceof ExtensionBuildModelNode ) {
            result = this.interactiveObject;
        }
        else {

            InteractiveOutput interactiveOutput = (InteractiveOutput) this.interactiveObject;

            ProcessorStream stream = managedSession.getProcessorStreamManager().getProcessorStreamForID( interactiveOutput.getBuilderStreamID() );

            ObjectBuilder buildingNode = null;
            if ( stream != null ) {
                buildingNode = (ObjectBuilder) stream.findProcessorForID( interactiveOutput.getBuilderProcessorID(), true );
            }

            // Covers both a stream id that no longer resolves and a builder processor missing from
            // that stream, so both report the same missing-node error.
            if ( buildingNode == null ) {
                throw new IOException( UILocale.getLabel("clemapi.NoOriginatingNode") );
            }

            result = (ExtensionObject) buildingNode;

        }

        return result;
    }

    public ExtensionObject getInteractiveObject() {
        return this.interactiveObject;
    }

    public boolean useIdField() throws IOException {

        boolean result = false;
        String idfield = "";

        ExtensionObject tmwbNode = this.getTmwbExtensionObject();
        PropertiedObject to = (PropertiedObject) tmwbNode;

        try {
            // If the lookup throws, idfield stays the empty string, so the result is false rather
            // than an exception.
            idfield = to.getPropertyValue("id_field").toString();
        }
        catch(Exception e) {
            // missing property: no id field
        }

        result = (( null != idfield ) && (! idfield.isEmpty() ));
        return result;
    }

}
