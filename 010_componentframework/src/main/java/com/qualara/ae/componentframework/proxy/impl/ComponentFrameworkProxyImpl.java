package com.qualara.ae.componentframework.proxy.impl;

import com.qualara.ae.componentframework.CFMessages;
import com.qualara.ae.componentframework.ComponentFrameworkEvent;
import com.qualara.ae.componentframework.ComponentFrameworkProxy;
import com.qualara.ae.componentframework.InitInfo;
import com.qualara.ae.componentframework.NotificationCallback;
import com.qualara.ae.componentframework.StreamsFactoryCallback;
import com.qualara.ae.componentframework.analytic.Container;
import com.qualara.ae.componentframework.analytic.Record;
import com.qualara.ae.componentframework.analytic.RecordIterator;
import com.qualara.ae.componentframework.analytic.Releasable;
import com.qualara.ae.componentframework.exception.ComponentFrameworkException;
import com.qualara.ae.componentframework.scoring.ModelCapabilities;
import com.qualara.ae.componentframework.wrapper.ComponentFrameworkWrapper;
import com.qualara.ae.componentframework.wrapper.impl.NativeComponentFrameworkWrapper;
import com.qualara.utilities.functional.Function1;
import com.qualara.utilities.i18n.LocMsg;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * 
 * The class to handle CF execution.
 *
 */
public class ComponentFrameworkProxyImpl implements ComponentFrameworkProxy
{
	/** Class logger. */
	private static final Logger log = Logger.getLogger(ComponentFrameworkProxyImpl.class);
	
	protected ComponentFrameworkWrapper cfWrapper = new NativeComponentFrameworkWrapper();
	protected ModelCapabilities modelCaps = null;
	/** Guards the released state; each proxy has its own monitor. */
	private final Object releaseLock = new Object();
	/**
	 * The proxy guards this field with releaseLock.
	 */
	private Boolean released = false;
	/**
	 * Volatile so a cancel from another thread stops the score loop and keeps execute from
	 * starting.
	 */
	protected volatile boolean isCancel = false; 
	protected NotificationCallback callBack;
	protected List<Releasable> releasableInstances = new ArrayList<Releasable>();

	/**
	 * Initialize this CF execution with initInfo instance.
	 * 
	 * @param initInfo - CF initialization information.
	 * @param callBack - CF callback.
	 */
	public void prepare(InitInfo initInfo, NotificationCallback callBack, StreamsFactoryCallback streamFactObj)
	{
		// initialize callback for notification from c++
		this.callBack = callBack;
		// The wrapper is initialized before containers, data model and execution XML are passed to
		// it.
		this.cfWrapper.initialize(initInfo, callBack, streamFactObj);
		
		// add containers (both Input and Output) to the c++ part of the CF
		Collection<Container> inputContainers = initInfo.getInputContainers();
		if (inputContainers != null)
		{
			for (Container cnt : inputContainers)
			{
				this.cfWrapper.addInputContainer(cnt.getId(), cnt.getPath());
			}
		}
		
		Collection<Container> outputContainers = initInfo.getOutputContainers();
		if (outputContainers != null)
		{
			for (Container cnt : outputContainers)
			{
				// Output containers are passed only by id; input containers also carry their path.
				cfWrapper.prepareOutputContainer(cnt.getId());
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
		if (executionXML != null)
		{
			// Without execution XML nothing is prepared and only a warning is logged.
			this.cfWrapper.prepare(executionXML, executionId);
		}
		else
		{
			if (log.isEnabledFor(Level.WARN)) log.warn("No execution XML was submited");
		}
		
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
	}
	
	/**
	 * Invoke the CF to execute.
	 */
	@Override
	public void execute()
	{
		try
		{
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
			// The execution is always released afterwards, including when it was canceled or
			// failed, so one proxy runs only once.
			release();
		}
	}
	
	/**
	 * Cancel the running of the CF.
	 */
	@Override
	public void cancelExecute() 
	{
		// Canceling after release does nothing, since the wrapper is null by then.
		synchronized (releaseLock)
		{
			if (!released)
			{
				isCancel = true;
				this.cfWrapper.cancelExecute();
				if (log.isEnabledFor(Level.DEBUG)) log.debug("Execution canceled");
			}
		}
	}
	
	/**
	 * invoke the score on record at a time, while updating the provided callback on any new predicted results.
	 * 
	 * @param recordIter - record iterator of the records.
	 * @param callback - callback to be updated on new predicted record.
	 */
	@Override
	public void score(RecordIterator recordIter, Function1<Record, Boolean> callback)
	{
		// This check reads the flag without locking.
		if (!released)
		{
			while (recordIter.hasNext() && !isCancel) 
			{
				// pass single record (iterator with one part) to C++:
				PseudoRecordIterator pseudoIterator = new PseudoRecordIterator(recordIter.next());
				// Each input record is sent alone and must yield exactly one output record.
				RecordIterator outputIter = cfWrapper.processRecord(pseudoIterator);
				
				if (outputIter.hasNext())
				{
					// return the just computed single predicted record:
					callback.apply(outputIter.next());
				}
				else
				{
					// An empty output for a record stops scoring with an exception.
					throw new ComponentFrameworkException(new LocMsg(CFMessages.OUTPUT_ITERATOR));
				}
				
				// release the output iterator
				if (outputIter instanceof Releasable) 
				{
					((Releasable)outputIter).release();
				}
			}		
		}
		else
		{
			throw new ComponentFrameworkException(new LocMsg(CFMessages.INVALID_SESSION));
		}
	}
	
	@Override
	public String getOuputDataModel()
	{
		if (!released)
		{
			if (this.modelCaps != null)
			{
				// Model capabilities, when read during prepare, take precedence over asking the
				// wrapper.
				return this.modelCaps.getOutputDataModel();
			}
			else
			{
				return cfWrapper.getOuputDataModel();
			}
		}
		else
		{
			throw new ComponentFrameworkException(new LocMsg(CFMessages.INVALID_SESSION));
		}
	}
	
	/**
	 * Retrieve the status of the CF.
	 * 
	 * @return Status of the CF.
	 * 
	 */
	@Override
	public ComponentFrameworkEvent getStatus()
	{
		synchronized (releaseLock) 
		{
			if ( !released )
			{
				return this.cfWrapper.getStatus();
			}
			else
			{
				throw new ComponentFrameworkException(new LocMsg(CFMessages.INVALID_SESSION));
			}
		}
	}
	
	/**
	 * Free resources of the CF.
	 */
	protected void release() 
	{
		synchronized (releaseLock)
		{
			if (!released)
			{
				// Registered iterators are released before the wrapper they came from.
				for (Releasable rel : releasableInstances)
				{
					rel.release();
				}
				releasableInstances.clear();
				try
				{
					cfWrapper.release();
					if (log.isEnabledFor(Level.DEBUG)) log.debug("Execution released");
					// The wrapper is cleared only on success; released becomes true either way, so
					// release is attempted only once.
					cfWrapper = null;
				}
				catch (Exception ex)
				{
					if (log.isEnabledFor(Level.ERROR)) log.error("Fail to release CF execution ", ex);
				}
				finally
				{
					released = true;
				}
			}
		}
	}
}
