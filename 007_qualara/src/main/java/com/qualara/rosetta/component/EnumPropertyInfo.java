/*
 * Extends PropertyInfo with getValues, which returns the property's enumerated values as a raw
 * List.
 */
package com.qualara.rosetta.component;

import com.qualara.copyright.Copyright;

import java.util.List;

/**
 * PropertyInfo for enumerated values
 */
@Copyright ()
public interface EnumPropertyInfo extends PropertyInfo
{
	List getValues();
}
