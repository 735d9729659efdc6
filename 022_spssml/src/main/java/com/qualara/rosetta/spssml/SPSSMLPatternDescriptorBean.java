package com.qualara.rosetta.spssml;

import java.util.ArrayList;
import java.util.List;

/**
 * which patterns are present as class profiles, either terms or concepts
 *  
 */
public class SPSSMLPatternDescriptorBean extends AbstractSPSSMLDescriptorBean {

 	
	/**
	 * These lists start empty and no method here adds to them.
	 */
	protected List cds = new ArrayList();
 	protected List tds = new ArrayList();
	protected List yds = new ArrayList();

	
	
	public SPSSMLPatternDescriptorBean() {
	}
}
