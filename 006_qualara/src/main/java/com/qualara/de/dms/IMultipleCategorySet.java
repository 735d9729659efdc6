package com.qualara.de.dms;

/** 
* IMultipleCategorySet holds properties of SPSS multiple response sets.
 */
public interface IMultipleCategorySet extends IVariableSet 
{
}
