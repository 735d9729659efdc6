package com.qualara.tmwb.tlanode.actions;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.data.Column;
import com.qualara.psapi.data.DataModel;
import com.qualara.psapi.data.DataModelException;
import com.qualara.psapi.data.DataModelFactory;
import com.qualara.psapi.data.MeasureType;
import com.qualara.psapi.data.ModelingRole;
import com.qualara.psapi.data.StorageType;
import com.qualara.psapi.extensions.Extension;
import com.qualara.psapi.extensions.common.AslContext;
import com.qualara.psapi.extensions.common.ExecutionContext;
import com.qualara.psapi.extensions.common.ExtensionException;
import com.qualara.psapi.extensions.common.ExtensionObjectEvent;
import com.qualara.psapi.extensions.common.NodeContext;
import com.qualara.psapi.extensions.common.Properties;
import com.qualara.psapi.extensions.common.spi2.ExecutionHandler;
import com.qualara.psapi.extensions.common.spi2.NodeDelegate;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Modeler Common\r\n\r\n\u00a9 Copyright Example Corp. 1994, 2014\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class TLANodeProcessDelegate
implements NodeDelegate{
	
	private static final String MODULE = "module";
	private static final String EXECUTION_XML = "executionXML";
	private static final String ASL = "asl";
	
    private NodeContext nodeContext;
    private TLANodeAslGenerator aslGenerator;
    private ArrayList<String> outputFieldNames;
	
    protected TLANodeAslGenerator getAslGenerator() {
        // The generator is created lazily on first use and then reused for the life of this
        // delegate.
        if (this.aslGenerator == null) {
            this.aslGenerator = new TLANodeAslGenerator(this);
        }
        return this.aslGenerator;
    }
    /**
     * Retrieve a string resource of the extension
     * @param key
     * @return the string resource, or the key itself if no string resource is found
     */
    public String getStringResource(String key) {
            // Requires initNodeDelegate to have been called; after disposeNodeDelegate the context
            // is null and this throws.
            Extension extension = this.nodeContext.getExtensionNode().getExtension();
            Object value = extension.getResource(key, this.nodeContext.getSession());
            // Non-string resources and missing keys both fall back to the key itself, so callers
            // always get a usable label.
            return value instanceof String ? (String)value : key;
    }
	
    /**
     * Retrieve the <code>NodeContext</code> reference provided to this object during
     * initialization (will be <code>null</code> prior to
     * {@link #initNodeDelegate(NodeContext) initNodeDelegate}.
     */
    public NodeContext getNodeContext() {
            return this.nodeContext;
    }
    
    /**
     * Retrieve the output field names computed by the last call to
     * {@link #getOutputDataModel(DataModel, Properties, NodeContext) getOutputDataModel}
     * (will be <code>null</code> before that).
     */
    public ArrayList<String> getOutputFieldNames() {
            return this.outputFieldNames;
    }
    
    /** 
     * Stores the node context provided on initialization.
     * @see {@link NodeContext}
     */
    public void initNodeDelegate(NodeContext nodeContext) {
            this.nodeContext = nodeContext;
    }
    
    /** 
     * Releases the stored node context.
     */
    public void disposeNodeDelegate(NodeContext nodeContext) {
            this.nodeContext = null;
    }
	
    /** 
     * Report the output datamodel of this node: one string column per
     * configured output field. Falls back to the input datamodel if the
     * output datamodel cannot be defined.
     */
    public DataModel getOutputDataModel(DataModel inputDataModel, Properties nodeSettings, NodeContext nodeContext) throws ExtensionException {
        DataModelFactory dataModelFactory = nodeContext.getDataModelFactory();
        // The list is rebuilt on every call and replaces the previous one, so getOutputFieldNames
        // reflects only the most recent settings passed in.
        this.outputFieldNames = new ArrayList<String>();
        // Fields are added in a fixed order: six concept/type pairs, then rule number, then id,
        // then matched text. Consumers that read getOutputFieldNames by position depend on this
        // order, so insert new fields only at the end.
        this.outputFieldNames.add(nodeSettings.getProperty("concept1_field").toString());
        this.outputFieldNames.add(nodeSettings.getProperty("type1_field").toString());
        this.outputFieldNames.add(nodeSettings.getProperty("concept2_field").toString());
        this.outputFieldNames.add(nodeSettings.getProperty("type2_field").toString());
		this.outputFieldNames.add(nodeSettings.getProperty("concept3_field").toString());
		this.outputFieldNames.add(nodeSettings.getProperty("type3_field").toString());
		this.outputFieldNames.add(nodeSettings.getProperty("concept4_field").toString());
		this.outputFieldNames.add(nodeSettings.getProperty("type4_field").toString());
		this.outputFieldNames.add(nodeSettings.getProperty("concept5_field").toString());
		this.outputFieldNames.add(nodeSettings.getProperty("type5_field").toString());	
		this.outputFieldNames.add(nodeSettings.getProperty("concept6_field").toString());
		this.outputFieldNames.add(nodeSettings.getProperty("type6_field").toString());	
        this.outputFieldNames.add(nodeSettings.getProperty("rule_number_field").toString());
        // A missing or empty id_field falls back to doc_id_field, so exactly one id column is
        // always produced and the list always holds 15 names.
        if(nodeSettings.getProperty("id_field")== null || nodeSettings.getProperty("id_field").toString().isEmpty()){
        	this.outputFieldNames.add(nodeSettings.getProperty("doc_id_field").toString());
        }else{
        	this.outputFieldNames.add(nodeSettings.getProperty("id_field").toString());
        }
        this.outputFieldNames.add(nodeSettings.getProperty("matched_text_field").toString());
        // Create column definitions for output columns
        List<Column> lcolumns = new ArrayList<Column>();  
        for(int ii = 0; ii < outputFieldNames.size(); ii++)
        {
        	// Every output column is created as a STRING with an empty label and the IN role,
        	// whatever the source field's type.
        	lcolumns.add(dataModelFactory.createColumn(outputFieldNames.get(ii), "", StorageType.STRING, MeasureType.AUTOMATIC, ModelingRole.IN));
        }      
        try {
            return dataModelFactory.toDataModel(lcolumns.toArray(new Column[lcolumns.size()]));
        } catch (DataModelException e) {
            // On failure the input model is returned unchanged, so downstream nodes see the input
            // columns rather than the output fields.
            LogManager.getLogger(this.getClass().getName()).error("Error defining TLA output data model");
            return inputDataModel;
        }
    }
    
    /** 
     * Returns the ASL generator when the execution context is an
     * <code>AslContext</code>, otherwise <code>null</code>.
     */
    public ExecutionHandler getExecutionHandler(NodeContext nodeContext, ExecutionContext executionContext) {
        try {
            // Only ASL execution is supported; any other context yields null, meaning no handler
            // for that context.
            if (!(executionContext instanceof AslContext)) {
                return null;
            }
            return getAslGenerator();
        } catch(Exception e){
            return null;
        }
    }

    /** 
     * Extension object events are ignored.
     */
    public void onExtensionObjectEvent(ExtensionObjectEvent evt) {
    }	
}
