/*
 * Extends the CF proxy so that containers can pass stream data instead of paths, an input record
 * iterator can feed the native wrapper, and execution can leave the wrapper open for reading
 * output. prepare stores the callback that execute later uses. Output iterators from
 * getOutputRecordIterator are queued and freed when release or close runs, so callers of
 * execute(false) must call close afterward.
 */
package com.qualara.ae.componentframework.proxy.impl;

import com.qualara.ae.componentframework.ComponentFrameworkProxyExtension;
import com.qualara.ae.componentframework.InitInfoExtension;
import com.qualara.ae.componentframework.NativeLibraryLoader;
import com.qualara.ae.componentframework.NotificationCallback;
import com.qualara.ae.componentframework.StreamsFactoryCallback;
import com.qualara.ae.componentframework.analytic.Container;
import com.qualara.ae.componentframework.analytic.ContainerExtension;
import com.qualara.ae.componentframework.analytic.RecordIterator;
import com.qualara.ae.componentframework.analytic.Releasable;

import java.util.Collection;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * 
 * The class to handle CF execution.
 *
 */
public class ComponentFrameworkProxyImplExtension extends ComponentFrameworkProxyImpl implements ComponentFrameworkProxyExtension
{
	/** Class logger. */
	private static final Logger log = Logger.getLogger(ComponentFrameworkProxyImplExtension.class);
	
	/**
	 * Static initializer - load the shared library.
	 */
	static
	{
		// Loads the native library once, when the class is initialized, before any instance can
		// reach the native wrapper.
		NativeLibraryLoader.load();
	}
	
	/**
	 * Initialize this CF execution with initInfo instance.
	 * 
	 * @param initInfo - CF initialization information.
	 * @param callBack - CF callback.
	 */
	public void prepare(InitInfoExtension initInfo, NotificationCallback callBack, StreamsFactoryCallback streamFactObj)
	{
		// The callback is stored here because execute reports the output data model through it.
		this.callBack = callBack;
		this.cfWrapper.initialize(initInfo, callBack, streamFactObj);
		
		// stream containers pass their stream data, all others their path
		Collection<Container> inputContainers = initInfo.getInputContainers();
		if (inputContainers != null)
		{
			for (Container cnt : inputContainers)
			{
				if (cnt instanceof ContainerExtension && ((ContainerExtension)cnt).isStreamContainer())
				{
					this.cfWrapper.addInputContainer(cnt.getId(), ((ContainerExtension)cnt).getStreamData());
				}
				else
				{
					this.cfWrapper.addInputContainer(cnt.getId(), cnt.getPath());
				}				
			}
		}
		
		Collection<Container> outputContainers = initInfo.getOutputContainers();
		if (outputContainers != null)
		{
			for (Container cnt : outputContainers)
			{
				// Any ContainerExtension passes its stream flag, even when that flag is false;
				// only plain Container instances use the one-argument overload.
				if (cnt instanceof ContainerExtension)
				{
					cfWrapper.prepareOutputContainer(cnt.getId(), ((ContainerExtension)cnt).isStreamContainer());
				}
				else
				{
					cfWrapper.prepareOutputContainer(cnt.getId());
				}
			}
		}

		String inputDataModel = initInfo.getInputDataModel();
		if (inputDataModel != null)
		{
			if (log.isEnabledFor(Level.DEBUG)) log.debug("Use Input Data Model: " + inputDataModel);
			cfWrapper.setInputDataModel(inputDataModel);
		}

		String executionXML = initInfo.getExecutionXML();
		String executionId = initInfo.getExecutionId();
		// Without execution XML, the wrapper's prepare is never called and preparation continues
		// after only a warning.
		if (executionXML != null)
		{
			this.cfWrapper.prepare(executionXML, executionId);
		}
		else
		{
			if (log.isEnabledFor(Level.WARN)) log.warn("No execution XML was submited");
		}
		
		// Capabilities are fetched only on request; once set, modelCaps takes precedence over the
		// wrapper in the inherited getOuputDataModel.
		if (initInfo.hasModelCapabilitiesSupport())
		{
			this.modelCaps = cfWrapper.getModelCapabilities();
			if (this.modelCaps != null)
			{
				if (log.isEnabledFor(Level.DEBUG)) log.debug("capabilities - InputDM: " +this.modelCaps.getInputDataModel());
				if (log.isEnabledFor(Level.DEBUG)) log.debug("capabilities - OutputDM: " + this.modelCaps.getOutputDataModel());
				if (log.isEnabledFor(Level.DEBUG)) log.debug("capabilities - modelProp: " + this.modelCaps.getModelProp());
			}
		}
		
		// read input records from the provided iterator when both it and an input data model are given
		RecordIterator inputRecordIterator = initInfo.getInputRecordIterator();
		// This reuses the inputDataModel read above, so an iterator supplied without a data model
		// is ignored without any log message.
		if (inputRecordIterator != null && inputDataModel != null)
		{
			if (log.isEnabledFor(Level.DEBUG)) log.debug("Use Input record iterator");
			this.cfWrapper.setInputRecordIterator(inputRecordIterator);
		}
	}
	
	/**
	 * Invoke the CF to execute.
	 */
	@Override
	public void execute(boolean release)
	{
		try
		{
			// A cancel made before this point skips the native run, but the finally block still
			// honours the release flag.
			if (!isCancel)
			{
				cfWrapper.execute();
				String outputDataModel = cfWrapper.getOuputDataModel();
				if (outputDataModel != null)
				{
					callBack.notifyDataModel(outputDataModel);
				}
			}
		}
		finally
		{
			// release sets cfWrapper to null, so passing false keeps the wrapper available for
			// later getOutputRecordIterator calls until close.
			if (release)
			{
				release();
			}
		}
	}
	
	/**
	 * retrieve the tabular record Iterator of the CF execution:
	 */
	@Override
	public RecordIterator getOutputRecordIterator()
	{
		RecordIterator outputRecordIterator = cfWrapper.getOutputRecordIterator();
		// Releasable iterators are queued so that release frees them before the wrapper; other
		// iterators are returned untracked.
		if (outputRecordIterator instanceof Releasable)
		{
			releasableInstances.add((Releasable)outputRecordIterator);
		}
		return outputRecordIterator;
	}
	
	@Override
	public void close() 
	{
		// release checks the released flag under releaseLock, so calling close after execute(true)
		// does nothing further.
		release();
	}
}
