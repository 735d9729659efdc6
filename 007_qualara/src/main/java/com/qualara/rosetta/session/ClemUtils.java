/*
 * Static helpers that work on a text mining build node inside a ManagedSession, treating it as an
 * ExtensionObject and casting it to PropertiedObject or ObjectBuilder where needed. A project is
 * kept on the node as a byte array in a content container under the key "project", with
 * has_project and use_interactive_info set beside it, and getProject and isSavedProject read it
 * back. recreateOriginatingNode builds a fresh node by calling createModelingNode,
 * copyNodeProperties, saveProject and setRealNodeName in that order. getObjectBuilder finds the
 * builder behind an interactive output, and putModelOnPalette publishes model XML as a model
 * output of the node.
 */
package com.qualara.rosetta.session;

import com.qualara.clementine.component.node.ExtensionBuildModelNode;
import com.qualara.copyright.Copyright;
import com.qualara.psapi.core.ContentContainer;
import com.qualara.psapi.core.DocumentContainer;
import com.qualara.psapi.core.InvalidPropertyException;
import com.qualara.psapi.core.ModelContainer;
import com.qualara.psapi.core.ObjectCreationException;
import com.qualara.psapi.core.ObjectLockedException;
import com.qualara.psapi.core.PropertiedObject;
import com.qualara.psapi.data.Column;
import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.psapi.extensions.common.ManagedSession;
import com.qualara.psapi.extensions.common.SessionObjectFactory;
import com.qualara.psapi.model.ModelType;
import com.qualara.psapi.transform.InteractiveOutput;
import com.qualara.psapi.transform.ModelOutput;
import com.qualara.psapi.transform.ObjectBuilder;
import com.qualara.psapi.transform.Processor;
import com.qualara.psapi.transform.ProcessorStream;
import com.qualara.psapi.transform.ProcessorType;
import com.qualara.rosetta.ui.UILocale;

import java.io.IOException;
import java.util.Iterator;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

public class ClemUtils {

    /**
     * Wraps theModelXML in a classification model container with no input or output columns, wraps
     * that in a model output built by tmwbNode, attaches templateData and registers the output,
     * with has_project and use_interactive_info held false meanwhile.
     */
    public static void putModelOnPalette( ExtensionObject tmwbNode, 
            ManagedSession managedSession, 
            String theModelXML,
            String modelName, 
            String templateData ) throws ObjectCreationException,
    ObjectLockedException,
    InvalidPropertyException {

        String extensionID = tmwbNode.getExtensionID();

        // Any other extension ID only logs at debug level and returns, leaving the node unchanged.
        if (!extensionID.equals("SPSS.text_mining_workbench")) {
            Logger logger = LogManager.getLogger(ClemUtils.class.getName());
            logger.debug( "ClemUtils.putModelOnPalette: Not our extension.  We must be lost" );
            return;
        }
        PropertiedObject prop = (PropertiedObject) tmwbNode;

        boolean hadProject = false;
        boolean useInteractiveInfo = false;

        try {
            // Each cast unboxes the value, so a missing or null property throws and is caught
            // below; a failed read leaves that flag and any later one false, so a null has_project
            // leaves both false.
            hadProject = (Boolean) prop.getPropertyValue("has_project");
            useInteractiveInfo = (Boolean) prop.getPropertyValue("use_interactive_info");
        } catch (Exception e) {
            Logger logger = LogManager.getLogger(ClemUtils.class.getName());
            logger.debug("", e);
        }

        // Only flags read as true are cleared here and set back after the output is added, so a
        // flag that was false stays false.
        if (hadProject) {
            prop.setPropertyValue("has_project", false);
        }

        if (useInteractiveInfo) {
            prop.setPropertyValue("use_interactive_info", false);
        }

        ModelContainer modelContainer = managedSession.getSessionObjectFactory().createModelContainer(
                "model",
                modelName,
                theModelXML,
                new Column[0],
                new Column[0],
                ModelType.CLASSIFICATION,
                null);

        // The cast requires tmwbNode to be an ObjectBuilder; the output is created for the
        // extension's TextModel element under the given model name.
        ModelOutput modelOutput = managedSession.getSessionObjectFactory().createExtensionModelOutput(
                "SPSS.text_mining_workbench",
                "TextModel",
                modelName,
                modelContainer,
                (ObjectBuilder) tmwbNode);

        // template_data is set before addModelOutput, so the output carries it when registered.
        modelOutput.setPropertyValue("template_data", templateData);

        managedSession.getModelOutputManager().addModelOutput(modelOutput, tmwbNode);

        if (hadProject) {
            prop.setPropertyValue("has_project", true);
        }

        if (useInteractiveInfo) {
            prop.setPropertyValue("use_interactive_info", true);
        }
    }


    /**
     * 
     * Returns the ObjectBuilder associated with this ExtensionObject.
     * Either the ObjectBuilder itself or the ObjectBuilder that created it
     */
    public static ObjectBuilder getObjectBuilder(ExtensionObject  builderOrinteractive, ManagedSession managedSession ) throws IOException {
        // Both branches look up the stream and then call findProcessorForID, throwing IOException
        // with the NoStream label for a missing stream and NoOriginatingNode for a missing
        // processor, so a returned value is never null.
        ObjectBuilder result = null;

        if ( builderOrinteractive instanceof ExtensionBuildModelNode ) {
            ExtensionBuildModelNode modelNode = (ExtensionBuildModelNode) builderOrinteractive;
            // This looks up a stream using the node's stream id and then a processor using the
            // node's own id, the same pairing as the InteractiveOutput branch below.
            ProcessorStream stream = managedSession.getProcessorStreamManager().getProcessorStreamForID(modelNode.getProcessorStream().getID());
            ObjectBuilder buildingNode = null;
            if ( stream != null ) {
                buildingNode = (ObjectBuilder) stream.findProcessorForID( modelNode.getID(), true );
            }
            else {
                throw new IOException( UILocale.getLabel( "clemapi.NoStream" ) );
            }

            if (buildingNode == null) {
                throw new IOException(UILocale.getLabel("clemapi.NoOriginatingNode"));
            }
            result = buildingNode;
        } else {
            // Any input that is not an ExtensionBuildModelNode is cast to InteractiveOutput, so
            // other types fail here with ClassCastException.
            InteractiveOutput interactiveOutput = (InteractiveOutput) builderOrinteractive;
            ProcessorStream stream = managedSession.getProcessorStreamManager().getProcessorStreamForID( interactiveOutput.getBuilderStreamID() );
            ObjectBuilder buildingNode = null;
            if ( stream != null ) {
                buildingNode = (ObjectBuilder) stream.findProcessorForID( interactiveOutput.getBuilderProcessorID(), true );
            }
            else {
                throw new IOException( UILocale.getLabel( "clemapi.NoStream" ) );
            }

            if (buildingNode == null) {
                throw new IOException(UILocale.getLabel("clemapi.NoOriginatingNode"));
            }
            result = buildingNode;
        }

        return result;
    }

    /**
     * Recreate the text mining build node in the current stream, copying the
     * properties of the given node and storing the project on it
     */
    public static Processor recreateOriginatingNode( ManagedSession managedSession, ExtensionObject extensionObject, byte[] data, String name) 
            throws ObjectCreationException, 
                   ObjectLockedException, 
                   InvalidPropertyException,
                   IOException {

            /* Create a new modeling node */
            Processor newNode = ClemUtils.createModelingNode( managedSession, name);
            
            // Properties are copied before saveProject so the copied has_project and
            // use_interactive_info values are then overwritten with true, and the name is set last
            // because copyNodeProperties skips the naming properties.
            if ( null != newNode ) {
            
                /* Copy the configurable properties */
                ClemUtils.copyNodeProperties( newNode, extensionObject );
    
                /* Now create another content container with the project on the new node */
                ClemUtils.saveProject( (ExtensionObject)newNode, managedSession, data );
                
                /* Change the node name to the real node name */
                ClemUtils.setRealNodeName( (PropertiedObject)newNode, name );
    
            }
                
            return newNode;

    }
    
    /**
     * Failures are only logged at debug level, leaving the node with the name it was created with.
     */
    private static void setRealNodeName(PropertiedObject prop, String realName) {
        try {
            prop.setPropertyValue("use_custom_name", true);
            prop.setPropertyValue("custom_name", realName);
        } catch (Exception e) {
            Logger logger = LogManager.getLogger(ClemUtils.class.getName());
            logger.debug("", e);
        }
    }
    /**
     * Save the project into the tmwb extension as a content container and flag the node as having a project.
     */
    public static void saveProject(ExtensionObject tmwbNode, ManagedSession managedSession, byte[] data) throws IOException {
        /* Save project into node */
        SessionObjectFactory sof = managedSession.getSessionObjectFactory();
        DocumentContainer projectContainer = sof.createDocumentContainer("tmwb_project", "tmwbProject", data);

        // The container goes under the same "project" key that getProject reads.
        tmwbNode.putContentContainer("project", projectContainer);
        PropertiedObject propertiedObject = (PropertiedObject) tmwbNode;
        // The container is already on the node here, so a failed property write raises an
        // IOException carrying only the cause's text while the project stays stored.
        try {
            propertiedObject.setPropertyValue("has_project", true);
            propertiedObject.setPropertyValue("use_interactive_info", true);
        } catch (Exception e) {
            throw new IOException(e.toString());
        }

    }

    /**
     * Fetch the stored project
     */
    public static byte[] getProject(ExtensionObject tmwbNode) {

        // Returns null when no project was saved; otherwise the content is cast to byte[], which
        // throws ClassCastException for any other content type.
        ContentContainer projectContainer = tmwbNode.getContentContainer("project");

        if (projectContainer == null) {
            return null;
        } else {
            return (byte[]) projectContainer.getContent();
        }

    }

    /*
     * create a model building node
     */
    public static Processor  createModelingNode( ManagedSession sess, String modelingNodeName) throws  ObjectCreationException, ObjectLockedException, IOException {

        // The node is created in the session's current stream, not in the stream of any source
        // node.
        ProcessorStream stream = sess.getProcessorStreamManager().getCurrentProcessorStream();
        Processor newnode =  null;

        if(stream == null) {
            throw new IOException( UILocale.getLabel("clemapi.NoStream"));
        }

        // The type name "textanalytic" is tried first, and "TextMiningWorkbench" only when that
        // lookup returns null.
        ProcessorType type = ProcessorType.getEnum("textanalytic");
        if (type == null) {
            type = ProcessorType.getEnum("TextMiningWorkbench");
        }

        newnode = stream.getProcessorFactory().createProcessor(type, modelingNodeName);
        if (newnode == null) {
            throw new IOException( UILocale.getLabel("clemapi.NoNodeCreated"));
        }

        return newnode;

    }

    /**
     * Copies each source property the target also declares, skipping name, use_custom_name,
     * custom_name and null values; for example source {name=A, foo=null, bar=5} into a target
     * declaring all three copies only bar. An exception from setPropertyValue propagates, leaving
     * earlier properties already copied.
     */
    public static void copyNodeProperties( PropertiedObject target, PropertiedObject source ) throws ObjectLockedException, InvalidPropertyException {

        Iterator propsIterator = source.propertyIterator();

        while (propsIterator.hasNext()) {
            String name = (String) propsIterator.next();

            if ( ! name.equals("name") && ! name.equals("use_custom_name") && ! name.equals("custom_name") )  {
                Object value = source.getPropertyValue(name);

                if ( target.getPropertyType(name) != null ) {
                    if ( value == null ) {
                        // Do nothing
                    }
                    else {  
                        target.setPropertyValue(name, source.getPropertyValue(name));
                    }
                }
            }
        }

    }

    /**
     * True only when both the extension ID and the element ID match; a null node gives false
     * instead of throwing.
     */
    public static boolean isTMBuildNode( ExtensionObject node ) {
        return ( node != null && 
                node.getExtensionID().equals("SPSS.text_mining_workbench") && 
                node.getExtensionElementID().equals("TextMiningWorkbench")
        );
    }

    /**
     * A missing project and a zero-length project both count as not saved.
     */
    public static boolean isSavedProject( ExtensionObject node ) {

        if ( node == null ) {
            return false;
        }

        byte[] data = ClemUtils.getProject( node );
        return ( data != null && data.length != 0 ); 
    }
}
