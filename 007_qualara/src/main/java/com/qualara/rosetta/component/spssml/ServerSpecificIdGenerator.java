package com.qualara.rosetta.component.spssml;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.spssml.SPSSMLTermBean;
import com.qualara.rosetta.spssml.SPSSMLTypeBean;

import org.apache.commons.betwixt.io.IDGenerator;
import org.apache.commons.betwixt.io.id.SequentialIDGenerator;

/**
 * Generate ids for terms and types, prefixed with "y" for types
 * and "t" for terms when the bean has no server id.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Company 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Company\r\n\r\n")
public class ServerSpecificIdGenerator implements IDGenerator
{
	/**
	 * The sequential id generator
	 */
	protected SequentialIDGenerator seqGenerator = new SequentialIDGenerator();
	
	/**
	 * id storing strategy instance
	 */
	protected ServerSpecificIdStoringStategy idStore;
	
	/**
	 * Construct a new ServerSpecificIdGenerator
	 * with the supplied id storing strategy
	 */
	public ServerSpecificIdGenerator(ServerSpecificIdStoringStategy idStore)
	{
		this.idStore = idStore;
	}
			
	/**
	 * @see org.apache.commons.betwixt.io.IDGenerator#getLastId()
	 */
	public String getLastId()
	{
		return seqGenerator.getLastId();
	}

	/**
	 * @see org.apache.commons.betwixt.io.IDGenerator#nextId()
	 */
	public String nextId()
	{
		// The storing strategy records the bean it was last asked about, so getReferenceFor must
		// run before nextId for the ID to match that bean.
		Object bean = idStore.getCurrentBean();
		String serverId = "";
		
		if (bean instanceof SPSSMLTypeBean)
		{
			serverId = ((SPSSMLTypeBean) bean).getServerId();
		}
		else if (bean instanceof SPSSMLTermBean)
		{
			serverId = ((SPSSMLTermBean) bean).getServerId();
		}
		
		// This throws a NullPointerException if a bean's getServerId returns null.
		if (serverId.equals(""))
		{
			// With no server ID, the prefix marks the kind of bean: "y" for types and "t" for
			// terms.
			if (bean instanceof SPSSMLTypeBean)
			{
				return "y" + seqGenerator.nextId();
			}
			else if (bean instanceof SPSSMLTermBean)
			{
				return "t" + seqGenerator.nextId();
			}				
		}
						
		// Beans that have a server ID, and any other bean, get the bare sequential number. Every
		// branch shares one counter, so the numbers stay unique across prefixes.
		return seqGenerator.nextId();
	}

}
