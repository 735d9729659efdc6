/*
 * Acts as the apply node's delegate: holds the NodeContext between initNodeDelegate and
 * disposeNodeDelegate and supplies the ASL generator as the execution handler for ASL contexts.
 * getOutputDataModel works out which fields the node will add. It passes the current property
 * values to the scoring library, which returns the score fields those settings produce, and
 * appends one column per field to the input data model. The property names read here match the
 * ones ApplyNodeAslGenerator sends to the scoring function.
 */
package com.qualara.tmwb.applynode.actions;

import com.ibm.spss.textanalytics.scoring.ModelerScoreField;
import com.ibm.spss.textanalytics.scoring.ModelerScoreResult;
import com.ibm.spss.textanalytics.scoring.SPSSScoringParameter;
import com.ibm.spss.textanalytics.utils.StringUtil;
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
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;

/**
 * The Delegate class for the Node object
 */
@Copyright
(
		"\r\n\r\n" + //
		"Licensed Materials - Property of IBM\r\n\r\n" + //
		"IBM SPSS Products: Modeler Common\r\n\r\n" + //
		"© Copyright IBM Corp. 1994, 2014\r\n\r\n" + //
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + //
		"Schedule Contract with IBM Corp.\r\n\r\n"
)
public class ApplyNodeProcessDelegate implements NodeDelegate {

    private static final String MODULE = "module";

    private static final String EXECUTION_XML = "executionXML";

    private static final String ASL = "asl";

	/** The ASL Generator this delegate uses to create the ASL */
	private ApplyNodeAslGenerator aslGenerator;

	/** The pointer back to the NodeContext for this delegate*/
	private NodeContext nodeContext;

	/**
	 * Lazy-initialized getter for the AslGenerator
	 * @return the AslGenerator for this extension
	 */
	protected ApplyNodeAslGenerator getAslGenerator()
	{
		// Built on first use and reused for every later ASL context; it calls back into this
		// delegate for the node context.
		if (aslGenerator == null)
		{

			aslGenerator = new ApplyNodeAslGenerator(this, nodeContext);
		}
		return aslGenerator;
	}
	
	public String getStringResource(String key)
	{
		// Looks the key up as an extension resource for the current session; a missing or
		// non-string value falls back to the key itself, so key "x" with no resource gives "x".
		Extension extension = nodeContext.getExtensionNode().getExtension();
		Object value = extension.getResource(key, nodeContext.getSession());
		if (value instanceof String)
		{
			return (String) value;
		}
		else
		{
			return key;
		}
	}

	/**
	 * @return the node context associated with this delegate
	 */
	public NodeContext getNodeContext() {
		return nodeContext;
	}

	/**
	 *
	 * @see com.qualara.psapi.extensions.common.spi2.NodeDelegate#initNodeDelegate(com.qualara.psapi.extensions.common.NodeContext)
	 */
	@Override
	public void initNodeDelegate(NodeContext nodeContext) {
		// Must run before getStringResource, getAslGenerator or ASL generation, since all of them
		// read this field.
		this.nodeContext = nodeContext;

	}

	/**
	 *
	 * @see com.qualara.psapi.extensions.common.spi2.NodeDelegate#disposeNodeDelegate(com.qualara.psapi.extensions.common.NodeContext)
	 */
	@Override
	public void disposeNodeDelegate(NodeContext nodeContext) {
		// After disposal, calls that read nodeContext from this field throw NullPointerException.
		this.nodeContext = null;

	}

	@Override
	public DataModel getOutputDataModel(DataModel inputDataModel, Properties properties, NodeContext nodeContext) throws ExtensionException 
	{
		// Every one of these properties must be present, since toString on a null property value
		// throws NullPointerException.
		SPSSScoringParameter scoringParameter = new SPSSScoringParameter();
		scoringParameter.setKeyEntry("add_as", properties.getProperty("add_as").toString());
		scoringParameter.setKeyEntry("category_codes", properties.getProperty("category_codes").toString());
		scoringParameter.setKeyEntry("category_path", properties.getProperty("category_path").toString());
		scoringParameter.setKeyEntry("excluded_subcategories_descriptors", properties.getProperty("excluded_subcategories_descriptors").toString());
		scoringParameter.setKeyEntry("extension_category", properties.getProperty("extension_category").toString());
		scoringParameter.setKeyEntry("extension_concept", properties.getProperty("extension_concept").toString());
		scoringParameter.setKeyEntry("false_value", properties.getProperty("false_value").toString());
		scoringParameter.setKeyEntry("field_values", properties.getProperty("field_values").toString());
		scoringParameter.setKeyEntry("language", properties.getProperty("language").toString());
		scoringParameter.setKeyEntry("model_type", properties.getProperty("model_type").toString());
		scoringParameter.setKeyEntry("scoring_mode", properties.getProperty("scoring_mode").toString());
		scoringParameter.setKeyEntry("text", properties.getProperty("text").toString());
		scoringParameter.setKeyEntry("true_value", properties.getProperty("true_value").toString());
		
		ArrayList<String> lcats = (ArrayList<String>)properties.getProperty("selected_categories");
		// Categories are sorted and joined with ", ", each one passed through StringUtil.escape
		// with ',' as the character to escape; for example ["b","a"] gives "a, b".
		Collections.sort(lcats);

		StringBuffer sb = new StringBuffer();
		for (String cat : lcats) {
			if (sb.length() != 0) {
				sb.append(", ");
			}
			sb.append(StringUtil.escape(cat, ','));
		}
		
		scoringParameter.setKeyEntry("selected_categories", sb.toString());
				
		
		// The scoring library decides the added fields from the parameters; flag fields become
		// flag columns carrying their false and true values, and all others get automatic measure
		// and the IN role.
		Iterator<ModelerScoreField> scoreFields = ModelerScoreResult.getDataModel(scoringParameter).iterator();
		DataModelFactory dataModelFactory = nodeContext.getDataModelFactory();
		List<Column> lcolumns = new ArrayList<Column>();
		while (scoreFields.hasNext()) 
		{
			ModelerScoreField scoreField = scoreFields.next();
			if (scoreField.isFlag())
			{
				// The field name is passed as both of the first two arguments.
				lcolumns.add(dataModelFactory.createFlagColumn(scoreField.getName(), scoreField.getName(),  convertStorage(scoreField.getStorage()), scoreField.getFalseValue(), scoreField.getTrueValue()));
			}
			else
			{
				lcolumns.add(dataModelFactory.createColumn(scoreField.getName(), scoreField.getName(),  convertStorage(scoreField.getStorage()), MeasureType.AUTOMATIC , ModelingRole.IN));
			}	
		}
		try 
		{
			Column[] array = lcolumns.toArray(new Column[lcolumns.size()]);
			// New columns are appended to the input model; if extension fails, the input model is
			// returned unchanged, so no scoring fields appear downstream.
			DataModel outputDataModel = dataModelFactory.extendDataModel(array, inputDataModel); 
			LogManager.getLogger(this.getClass().getName()).debug(
				"outputDataModel nbColumns:"+outputDataModel.getColumnCount());
			LogManager.getLogger(this.getClass().getName()).debug(
				"outputDataModel xml:"+dataModelFactory.dataModelToXML(outputDataModel));
			return outputDataModel;
		} catch (DataModelException e) {
			LogManager.getLogger(this.getClass().getName()).error("BuildNodeProcessDelegate.getExecutionHandler()", e);
			return inputDataModel;
		}
	}
	
	private StorageType convertStorage(ModelerScoreField.Storage storage)
	{
		// Maps INT and BOOL to INTEGER and STRING to STRING; any other storage becomes UNKNOWN.
		StorageType result;
		switch(storage)
		{
		case INT:
			result = StorageType.INTEGER;
			break;
		case STRING:
			result = StorageType.STRING;
			break;
		case BOOL:
			result = StorageType.INTEGER;
			break;
		default:
			result = StorageType.UNKNOWN;
		}
		return result;
	}
	
	@Override
	public ExecutionHandler getExecutionHandler(NodeContext nodeContext,
			ExecutionContext executionContext) {
		
	

		try
		{
		// Only ASL execution gets a handler; any other context, or any exception while building
		// the generator, gives null.
		if (executionContext instanceof AslContext)
		{
			return getAslGenerator();
		}
		return null;
		}
		catch(Exception e)
		{
			return null;
		}
		
	}

	// Extension object events are ignored.
	@Override
	public void onExtensionObjectEvent(ExtensionObjectEvent event)
	{
		
	}
	


	// Returns true only when Integer.parseInt accepts the text: "12" gives true, while "1.5", ""
	// and null give false.
	private static boolean isInteger(String s)
	{
		try
		{
			Integer.parseInt(s);
		}
		catch (NumberFormatException e)
		{
			return false;
		}

		return true;

	}

}
