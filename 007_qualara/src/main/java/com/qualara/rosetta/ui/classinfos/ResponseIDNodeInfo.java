package com.qualara.rosetta.ui.classinfos;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.model.Category;

/**
 * A node info for dropping responses onto advanced searches. The name of the
 * node info is the response
 * 
 * 
 *
 */
@Copyright
public class ResponseIDNodeInfo extends BaseCategoryNodeInfo implements
		FrequencyNodeInfo, NameNodeInfo, ResponsesInfo
{

	/**
	 * Create a new response id node info
	 * 
	 * @param name
	 * @param parent
	 */
	public ResponseIDNodeInfo(String name, Category parent)
	{
		// only the response id drop zone is enabled
		super(name, parent, false, false, false, true, false);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.qualara.rosetta.ui.classinfos.FrequencyNodeInfo#getFrequency()
	 */
	@Override
	public long getFrequency()
	{
		// A response node always stands for exactly one response.
		return 1;
	}

	/**
	 * Returns the response as defined as the name!
	 * 
	 * @return the string response
	 */
	public String getResponse()
	{
		return this.getName();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.qualara.rosetta.ui.classinfos.ResponsesInfo#getResponses()
	 */
	@Override
	public String[] getResponses()
	{
		// A new one element array holding the name on each call.
		return new String[]
		{ getName() };
	}

}
