/*
 * Creates a new container from a name and a content type, with no content given.
 */
package com.qualara.psapi.core;

public interface ContentContainerFactory {

	public ContentContainer createEmptyContainer(String name, String contentType);
}
