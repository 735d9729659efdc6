/*
 * Bridges the ComponentFrameworkWrapper interface to one native component per instance, identified
 * by a pointer held in sessionInfo. Loading the class runs the native class-level setup.
 * initialize then passes folders, limits and a NotificationCallbackProxy to native code. The
 * stored pointer is set through setExtensionPtr, and each operation checks first that a non-zero
 * pointer is held before forwarding it to the matching native method. Data models arrive as XML
 * and are parsed into DataModelField arrays. processRecord relies on the types and mapping that
 * getModelCapabilities caches, so the order is setInputDataModel, then getModelCapabilities, then
 * processRecord.
 */
package com.qualara.ae.componentframework.wrapper.impl;

import com.qualara.ae.componentframework.CFMessages;
import com.qualara.ae.componentframework.ComponentFrameworkEvent;
import com.qualara.ae.componentframework.InitInfo;
import com.qualara.ae.componentframework.NotificationCallback;
import com.qualara.ae.componentframework.StreamsFactoryCallback;
import com.qualara.ae.componentframework.analytic.FieldType;
import com.qualara.ae.componentframework.analytic.RecordIterator;
import com.qualara.ae.componentframework.exception.ComponentFrameworkException;
import com.qualara.ae.componentframework.iterators.ApplicationInputIterator;
import com.qualara.ae.componentframework.iterators.ApplicationOutputIterator;
import com.qualara.ae.componentframework.iterators.MappedApplicationInputIterator;
import com.qualara.ae.componentframework.scoring.ModelCapabilities;
import com.qualara.ae.componentframework.session.SessionInfo;
import com.qualara.ae.componentframework.wrapper.ComponentFrameworkWrapper;
import com.qualara.utilities.i18n.LocMsg;
import com.qualara.utilities.path.Path;
import com.qualara.xml.XmlElem;
import com.qualara.xml.XmlElemSeq;

import java.io.File;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class NativeComponentFrameworkWrapper implements ComponentFrameworkWrapper {

	private static Logger log = Logger.getLogger(NativeComponentFrameworkWrapper.class);

	protected SessionInfo 						sessionInfo = null;
	protected NotificationCallbackProxy 		callbackProxy = null;

	/**
	 * Caches for record conversion: inputFields is set by setInputDataModel, and the other arrays
	 * are set by getModelCapabilities; checkDataModelInfo requires both type arrays.
	 */
	FieldType[] 			inputFieldsType = null;
	FieldType[] 			outputFieldsType = null;
	DataModelField[]		inputFields = null;
	DataModelField[]		modelCapsInputFields = null;
	/**
	 * For each model-capability input field, the index of the same-named field in inputFields.
	 */
	int[]					dataModelFieldMapping = null;

	static {
		// Runs once when the class loads, before any instance exists; it raises
		// UnsatisfiedLinkError if the native library is not loaded yet.
		NativeComponentFrameworkWrapper.cfwinitialize();
	}

	@Override
	public void initialize(final InitInfo info, final NotificationCallback notifObj, final StreamsFactoryCallback streamFactObj) {

		// The folders come from the hosting application's static state, so its initialize must
		// have run; otherwise the getters return null and new File(null) throws
		// NullPointerException.
		String extPath = new File(ComponentFrameworkHostingApplication.getExtFolder()).getAbsolutePath();
		String tempPath = new File(ComponentFrameworkHostingApplication.getTempFolder()).getAbsolutePath();
		String configPath = info.getContextPath().asString();
		
		//Make temp if doesn't exist
		File temp = new File(tempPath);
		// Unlike the host's mkdir, mkdirs also creates missing parent folders; if that fails,
		// initialization stops with FAIL_CREATING_TEMP.
		if(!temp.exists()) {
			if(log.isEnabledFor(Level.DEBUG))
        		log.debug("Temp folder does not exist. Create folder: "+ tempPath);
			boolean mkdirs = temp.mkdirs();
			if(!mkdirs) {
				if(log.isEnabledFor(Level.ERROR))
	        		log.error("Fail to create temp folder !!!!!!!!!!!!");
				throw new ComponentFrameworkException(new LocMsg(CFMessages.FAIL_CREATING_TEMP,new Object[] { tempPath }));
			}
		}

		if(log.isEnabledFor(Level.DEBUG))
    		log.debug("rootFolder = " + extPath);
		if(log.isEnabledFor(Level.DEBUG))
    		log.debug("tempFolder = " + tempPath);
		if(log.isEnabledFor(Level.DEBUG))
    		log.debug("userFolder = " + configPath);
		if(log.isEnabledFor(Level.DEBUG))
    		log.debug("StreamsFactoryCallback : " + streamFactObj);
		if(log.isEnabledFor(Level.DEBUG))
    		log.debug("Parallel Slots : " + info.getParallelSlots());

		// Native code receives the proxy rather than notifObj, and the proxy is kept so getStatus
		// can report the last progress event. A null notifObj makes the proxy constructor throw
		// InvalidParameterException.
		this.initialize(info.getLocale().getLanguage(), configPath, extPath, tempPath, info.getMaxCompThreads(), 
				info.getMaxKbMemCache(), info.getContextSeed(), info.getParallelSlots(), 
				callbackProxy = new NotificationCallbackProxy(notifObj), streamFactObj);
	}

	@Override
	public void prepare(final String executionXML, final String executionId) {

		if(log.isEnabledFor(Level.DEBUG))
    		log.debug("ExecutionID: " + executionId);
		
		if(log.isEnabledFor(Level.DEBUG))
    		log.debug("ExecutionXML: " + executionXML);

		checkSessionInfo();

		byte[] utf8bytes;
		try {
			// Native code receives the XML as UTF-8 bytes. The catch cannot trigger in practice,
			// because every JVM must support UTF-8.
			utf8bytes = executionXML.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			throw new ComponentFrameworkException(new LocMsg(CFMessages.UNKNOWN_ERROR,new Object[] { sessionInfo }));
		}

		this.prepare(sessionInfo.getComponentPtr(), utf8bytes, executionId);
	}

	@Override
	public void addInputContainer(final String containerId, final String containerPath) {

		checkSessionInfo();
		this.addInputContainer(sessionInfo.getComponentPtr(), containerId, containerPath);
	}
	
	@Override
	public void addInputContainer(final String containerId, final byte[] containerStream) {
		
		checkSessionInfo();
		this.addInputContainerAsStream(sessionInfo.getComponentPtr(), containerId, containerStream);
	}

	@Override
	public void prepareOutputContainer(final String containerId) {
		// Defaults to delivering the container as a file rather than a stream.
		prepareOutputContainer(containerId, false);
	}

	@Override
	public void prepareOutputContainer(final String containerId, boolean returnAsStream) {

		checkSessionInfo();
		this.prepareOutputContainer(sessionInfo.getComponentPtr(), containerId, returnAsStream);
	}

	@Override
	public void execute() {

		checkSessionInfo();
		this.execute(sessionInfo.getComponentPtr());
	}

	@Override
	public void cancelExecute() {

		checkSessionInfo();
		this.cancelExecute(sessionInfo.getComponentPtr());	
	}

	@Override
	public ComponentFrameworkEvent getStatus() {

		// Null before initialize and until native code pushes a first progress event through the
		// proxy.
		return (callbackProxy != null) ? callbackProxy.getLastProgressNotification() : null;
	}

	@Override
	public String getOuputDataModel() {

		checkSessionInfo();
		String outputDataModel = null;
		// A null result from native code yields null here, which getOutputRecordIterator treats as
		// a failure.
		byte[] dmBytes = this.getOutputDataModel(sessionInfo.getComponentPtr());
		if(dmBytes!= null)
		{
			try {
				outputDataModel = new String(dmBytes, "utf-8");
			} catch (UnsupportedEncodingException e) {
				throw new ComponentFrameworkException(new LocMsg(CFMessages.UNKNOWN_ERROR,new Object[] { sessionInfo }));
			}
		}
		return outputDataModel;
	}

	@Override
	public ModelCapabilities getModelCapabilities() {

		checkSessionInfo();
		// inputFields must already be set by setInputDataModel for the mapping to be built;
		// otherwise buildFieldMapping logs a warning and yields null.
		ModelCapabilities modelCaps = this.getModelCapabilities(sessionInfo.getComponentPtr());

		String inputDataMoldeStr = modelCaps.getInputDataModel();
		modelCapsInputFields = getFieldsFromDataModel(inputDataMoldeStr);
		inputFieldsType = DataModelField.getFieldsTypeFromDataModelFieldsArray(modelCapsInputFields);
		dataModelFieldMapping = buildFieldMapping(modelCapsInputFields, inputFields);

		String outputDataModelStr = modelCaps.getOutputDataModel();
		outputFieldsType = DataModelField.getFieldsTypeFromDataModelFieldsArray(getFieldsFromDataModel(outputDataModelStr));
		return modelCaps;
	}
	
	/**
	 * Maps each model-capability field to the position of the same-named input field with a nested
	 * linear search. Example: capabilities [b, a] against inputs [a, b, c] give [1, 0]. It returns
	 * null if either array is null, and it throws INVALID_FIELDS_MAPPING when a capability field
	 * has a null name or no match. When input names repeat, the first match wins.
	 */
	protected static int[] buildFieldMapping(final DataModelField[] modelCapsInputDMFields, final DataModelField[] inputDMFields)  
			throws ComponentFrameworkException {
		
		int[] fieldsMapping = null;
		
		if(modelCapsInputDMFields == null || inputDMFields == null)
		{
			if(log.isEnabledFor(Level.WARN))
	    		log.warn("Invalid input DMs "+ modelCapsInputDMFields + " " + inputDMFields);
			return null;
		}
			
		fieldsMapping = new int[modelCapsInputDMFields.length];
		
		for(int i=0; i<fieldsMapping.length; i++)
		{
			// -1 means not found yet; it is checked after the inner loop ends.
			fieldsMapping[i] = -1;
			for(int j=0; j<inputDMFields.length; j++)
			{
				String modelCapsInFieldName = modelCapsInputDMFields[i].getName();
				String inFieldName = inputDMFields[j].getName(); 
				if(modelCapsInFieldName == null || !modelCapsInFieldName.equals(inFieldName))
					continue;
				
				fieldsMapping[i]=j;
				break;
			}
			
			if(fieldsMapping[i] == -1)
			{
				throw new ComponentFrameworkException(new LocMsg(CFMessages.INVALID_FIELDS_MAPPING,new Object[] {modelCapsInputDMFields[i]}));	
			}
		}
			
		return fieldsMapping;
	}

	@Override
	public void setInputDataModel(final String inputDataModel) {

		checkSessionInfo();
		// The parsed fields are kept for setInputRecordIterator and for the mapping that
		// getModelCapabilities builds.
		inputFields = getFieldsFromDataModel(inputDataModel);
		byte[] utf8bytes;
		try {
			utf8bytes = inputDataModel.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			throw new ComponentFrameworkException(new LocMsg(CFMessages.UNKNOWN_ERROR,new Object[] { sessionInfo }));
		}
		this.setInputDataModel(sessionInfo.getComponentPtr(), utf8bytes);
	}

	@Override
	public void setInputRecordIterator(final com.qualara.ae.componentframework.analytic.RecordIterator inputIterator) {

		checkSessionInfo();
		// Requires an earlier setInputDataModel; records are converted using the input field types
		// in their original order.
		if(inputFields != null)
		{
			this.setInputRecordIterator(
					sessionInfo.getComponentPtr(), 
					new ApplicationInputIterator(inputIterator, 
							DataModelField.getFieldsTypeFromDataModelFieldsArray(inputFields)));
		}
		else
		{
			throw new ComponentFrameworkException(new LocMsg(CFMessages.INVALID_INPUT,new Object[] {}));
		}
	}

	@Override
	public com.qualara.ae.componentframework.analytic.RecordIterator getOutputRecordIterator() {

		checkSessionInfo();
		// Each call fetches the output data model again and parses it again for the iterator's
		// field types.
		String outputDataModel = this.getOuputDataModel();
		if(outputDataModel!= null)
		{
			if(log.isEnabledFor(Level.DEBUG))
	    		log.debug("OutputDataModel : " + outputDataModel);
			return new ApplicationOutputIterator(getOutputRecordIterator(sessionInfo.getComponentPtr()),
					DataModelField.getFieldsTypeFromDataModelFieldsArray(getFieldsFromDataModel(outputDataModel)));
		}
		else
			throw new ComponentFrameworkException(new LocMsg(CFMessages.FAIL_TO_GET,new Object[] {outputDataModel}));
	}

	@Override
	public com.qualara.ae.componentframework.analytic.RecordIterator processRecord(
			final com.qualara.ae.componentframework.analytic.RecordIterator inputIterator) {

		checkSessionInfo();
		checkDataModelInfo();
		
		// Input records go through dataModelFieldMapping and inputFieldsType, and the results are
		// typed with outputFieldsType, all cached by getModelCapabilities.
		return new ApplicationOutputIterator(processRecord(sessionInfo.getComponentPtr(),
				new MappedApplicationInputIterator(
						inputIterator, inputFieldsType, dataModelFieldMapping)) 
				, outputFieldsType);
	}
	
	@Override
	public void release() {

		checkSessionInfo();
		// The pointer is copied and the session cleared before the native release, so later calls
		// fail the session check instead of reusing the released pointer.
		long componentPtr = sessionInfo.getComponentPtr();
		sessionInfo = null;
		this.release(componentPtr);
	}
	
	protected void checkSessionInfo() {

		// A zero pointer counts as no session, the same value getExtensionPtr returns when none is
		// held.
		if(sessionInfo == null || sessionInfo.getComponentPtr() == 0) {
			throw new ComponentFrameworkException(new LocMsg(CFMessages.INVALID_SESSION,new Object[] { sessionInfo }));
		}
	}

	protected void checkDataModelInfo() {

		if(inputFieldsType == null || outputFieldsType == null) {
			throw new ComponentFrameworkException(new LocMsg(CFMessages.INVALID_MODEL_CAPABILITIES,new Object[] {}));
		}
	}

	/**
	 * Expects DataModel/Fields/Field elements with name and storage attributes, and converts
	 * storage through FieldType.fromString; when no elements match, the result is an empty array.
	 */
	protected static DataModelField[] getFieldsFromDataModel(String strDataModel)
	{
		final XmlElem dataModel = XmlElem.fromReader(new StringReader(strDataModel)).asElem();

		XmlElemSeq dmFields = dataModel.findBy(new Path("/DataModel/Fields/Field"));

		//Collect the field elements into a list
		List<XmlElem> fieldList = new ArrayList<XmlElem>();
		for(XmlElem xmlElemField : dmFields)
		{
			fieldList.add(xmlElemField);
		}
		
		DataModelField[] fieldsArray = new DataModelField[fieldList.size()];

		for(int i=0;i < fieldList.size(); i++)
		{
			fieldsArray[i] = new DataModelField(fieldList.get(i).getAttr("name"), 
					FieldType.fromString(fieldList.get(i).getAttr("storage")));
		}

		return fieldsArray;
	}

	protected void setExtensionPtr(long extensionPtr) {

		// Replacing a live session releases the previous native component first, so each wrapper
		// holds at most one.
		if (sessionInfo != null && sessionInfo.getComponentPtr() != 0)
			//release previous component.
			release(sessionInfo.getComponentPtr());
		sessionInfo  = new SessionInfo(extensionPtr);
	}

	protected long getExtensionPtr() {

		return sessionInfo != null ? sessionInfo.getComponentPtr() : 0;
	}

	/**
	 * Class-level native setup, called from the static initializer.
	 */
	protected native static void cfwinitialize();

	protected native void initialize (String language, String contextPath, String extFolder, String tempFolder, int maxCompThreads, 
			int maxKbMemCache, int contextSeed, int parallelSlots, NotificationCallback callback, StreamsFactoryCallback streamsFactoryCallback);

	protected native void prepare(long sessionId, byte[] executionXml, String executionId);
	
	protected native void addInputContainer(long extensionPtr, String containerId, String path);
	
	protected native void addInputContainerAsStream(long extensionPtr, String containerId, byte[] containerStream);
	
	protected native void prepareOutputContainer(long extensionPtr, String containerId, boolean returnAsStream);

	protected native void execute (long extensionPtr);

	protected native void cancelExecute(long extensionPtr);

	protected native byte[] getOutputDataModel(long extensionPtr);

	protected native ModelCapabilities getModelCapabilities(long extensionPtr);
	
	protected native void setInputDataModel(long extensionPtr, byte[] inputDataModel);
	
	protected native void setInputRecordIterator(long extensionPtr, ApplicationInputIterator inputIterator);
	
	protected native long getOutputRecordIterator(long extensionPtr);

	protected native long processRecord(long extensionPtr, ApplicationInputIterator inputIterator);
	
	protected native void release (long extensionPtr);
}
