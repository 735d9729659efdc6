/*
 * Something built by a processor; it reports that processor's id and the id of its stream.
 */
package com.qualara.psapi.transform;

public interface BuiltObject {

	public String getBuilderProcessorID();

	public String getBuilderStreamID();
}
