/*
 * Holds one Type as a category pattern element; toString shows the type's name, or the display
 * text when no type is set.
 */
package com.qualara.rosetta.component.category.model.stafs;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.Type;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2004, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public final class CategoryType extends CategoryPatternFilterElementBase {

	private Type type;
	
	public CategoryType(){
		
	}
	
	public CategoryType(Type aType, int applicationID){
		type = aType;
		setApplicationID(applicationID);
	}
	
	/**
	 * Unlike the two-argument constructor, this one does not call setApplicationID.
	 */
	public CategoryType(Type aType){
		type = aType;
	}
	
	public Type getType() {
		return type;
	}
	
	public void setType(Type newType) {
		type = newType;
	}

	@Override
	public String toString(){
		if (type == null){
			return getDisplayText();
		}else{
			return type.getName();
		}
	}

	
}
