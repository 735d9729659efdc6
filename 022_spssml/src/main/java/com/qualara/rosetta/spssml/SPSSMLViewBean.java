/*
 * Holds a view's name and an ordered list of parameter beans, and finds a parameter by its exact
 * name.
 */
package com.qualara.rosetta.spssml;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SPSSMLViewBean {
	protected List params = new ArrayList();
    protected String name = "";

	public String getName() {
		return name;
	}
	
	public void setName(String s) {
		this.name = s;
	}
	
	public void addParam(SPSSMLParamBean bean) {
		params.add(bean);
	}
	
	/**
	 * Returns the stored list itself rather than a copy, so callers that change it also change
	 * what getParam sees.
	 */
	public List getParams() {
		return params ;
	}
	
	public void setParams(List params) {
		this.params = params ;
	}

	/**
	 * Scans in list order and stops at the first matching name, so with duplicate names the
	 * earliest added bean wins; returns null when the list is null or nothing matches.
	 */
	public SPSSMLParamBean getParam(String name) {
		SPSSMLParamBean bean = null;
		boolean found = false;
		if (params != null) {
			Iterator it = params.iterator();
			while(it.hasNext() && !found) {
				bean = (SPSSMLParamBean) it.next(); 
				if (bean.getName().equals(name)) {
					found = true;
				}
			}
		}
		return found ? bean : null;
	}
}
