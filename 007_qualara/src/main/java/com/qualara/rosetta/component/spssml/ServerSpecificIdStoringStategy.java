package com.qualara.rosetta.component.spssml;

import com.qualara.copyright.Copyright;

import org.apache.commons.betwixt.expression.Context;
import org.apache.commons.betwixt.strategy.DefaultIdStoringStrategy;

/**
 * Original xml's has ids with prefixes like y... and t...
 * We want the same when we create the spssml-xml. 
 */

@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Company 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Company\r\n\r\n")
public class ServerSpecificIdStoringStategy
    extends DefaultIdStoringStrategy
{
	/**
	 * The current bean
	 */
	Object currentBean = null;
	
	/**
	 * Overriden to store the current bean.
	 */
	@Override
	public String getReferenceFor(Context context, Object bean)
	{
		// Records the bean before delegating so the ID generator can later see which bean it is
		// numbering.
		currentBean = bean;
		return super.getReferenceFor(context, bean);
	}
	
	/**
	 * Get the current bean.
	 */
	public Object getCurrentBean()
	{
		// Holds the bean from the latest getReferenceFor call, or null before the first one.
		return currentBean;
	}

}
