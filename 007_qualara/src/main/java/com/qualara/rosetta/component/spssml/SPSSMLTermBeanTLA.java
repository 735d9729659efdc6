/*
 * Pairs a term bean with the id and name of its type, plus an integer category id. The constructor
 * sets the term bean, and no setter can replace it, while the type id, type name and category id
 * can be changed later.
 */
package com.qualara.rosetta.component.spssml;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.spssml.SPSSMLTermBean;

/**
 * SPSSMLTermBeanTLA. This class combines the termBean with
 * the type information.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Company 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Company\r\n\r\n")
public class SPSSMLTermBeanTLA
{
	/**
	 * The type Id
	 */
	private String typeId;
	
	/**
	 * The type name
	 */
	private String typeName;
	
	/**
	 * The term bean
	 */
	private SPSSMLTermBean termBean;
	
	/**
	 * The category Id
	 */
	private int cId;
	
	/**
	 * Constructor
	 */
	public SPSSMLTermBeanTLA(String typeId, String typeName, SPSSMLTermBean termBean)
	{
		this.typeId = typeId;
		this.typeName = typeName;
		this.termBean = termBean;
	}
	
	public void setTypeId(String typeId)
	{
		this.typeId = typeId;
	}
	
	public String getTypeId()
	{
		return this.typeId;
	}
	
	public void setTypeName(String typeName)
	{
		this.typeName = typeName;
	}
	
	public String getTypeName()
	{
		return this.typeName;
	}
	
	/**
	 * Returns the reference held since construction, so changes made through it affect the bean
	 * seen here.
	 */
	public SPSSMLTermBean getTermBean()
	{
		return this.termBean;
	}
	
	/**
	 * cId is never set by the constructor, so this returns 0 until setcId is called.
	 */
	public int getcId()
	{
		return this.cId;
	}
	
	public void setcId(int cId)
	{
		this.cId = cId;
	}
}
