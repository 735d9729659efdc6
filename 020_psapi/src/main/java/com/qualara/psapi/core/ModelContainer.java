/*
 * A content container that can also be marked as a split model or not.
 */
package com.qualara.psapi.core;

public interface ModelContainer extends ContentContainer {

	public void setIsSplitModel(boolean split);
}
