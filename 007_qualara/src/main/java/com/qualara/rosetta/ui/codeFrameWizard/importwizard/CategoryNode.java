/*
 * A tree node whose user object is the category's display name and which also carries a code, an
 * annotation and a keyword flag. After construction, only the code can be changed.
 */
package com.qualara.rosetta.ui.codeFrameWizard.importwizard;

import com.qualara.copyright.Copyright;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node holding a category together with its code, annotation and keyword flag
 */
@Copyright(
		"\r\n\r\nLicensed Materials - Property of Northwind\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n(C) Copyright Northwind Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Corp.\r\n\r\n")
public class CategoryNode extends DefaultMutableTreeNode {
	String code;
	String annotation;
	boolean keyword;
	public CategoryNode(String nodeName, String code, String annotation, boolean keyword) {
		super(nodeName);
		this.code = code;
		this.annotation = annotation;
		this.keyword = keyword;
	}
	
	/**
	 * This is the only mutator, so the annotation and keyword flag stay as they were passed to the
	 * constructor.
	 */
	public void setCode(String code)
	{
		this.code = code;
	}
	
	public String getCode()
	{
		return code;
	}
	
	public String getAnnotation()
	{
		return annotation;
	}

	public boolean getKeyword()
	{
		return keyword;
	}
}
