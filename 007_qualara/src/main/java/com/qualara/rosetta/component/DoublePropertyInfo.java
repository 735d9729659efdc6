package com.qualara.rosetta.component;

import com.qualara.copyright.Copyright;

/**
 * PropertyInfo for double property values
 */
@Copyright ()
public interface DoublePropertyInfo extends PropertyInfo
{
	double getUpperBound();
	double getLowerBound();
}
