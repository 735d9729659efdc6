package com.qualara.rosetta.ui.accessibility;

import com.qualara.copyright.Copyright;

/**
 * Implemented by components that supply their own spoken name in place of the standard accessible
 * name.
 */
@Copyright("(C) Copyright Example Corp.")
public interface AccessibleNameInterface
{
    /**
     * @return a speakable string that best describes the content of this component, suitable for speaking
     * out when the component gets focus Consider the following:
     * o The string is speakable in the sense that is without special characters
     *   and formats.
     * o The description is complete in that it conveys enough infomation so that
     *   the Accessibility user would not need the visual to understand the description
     * o The description is result oriented. eg. For a numeric text field, the returned
     *   string would be "a number". 
     */
    public String getClemAccessibleName();
}
