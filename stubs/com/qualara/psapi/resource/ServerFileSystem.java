/*
 * Stand-in for ServerFileSystem of the host modelling program's plug-in API (PSAPI), which the
 * host program implements at run time; only the members that this project calls.
 */
package com.qualara.psapi.resource;

public interface ServerFileSystem {

	public ServerFile getServerFile(String path) throws ServerResourceException;

	public ServerFile createTemporaryFile(String prefix);

	public boolean exists(ServerFile file) throws ServerResourceException;

	public ServerFile[] getFiles(ServerFile directory) throws ServerResourceException;

	public void deleteFile(ServerFile file) throws ServerResourceException;

	public String getAbsolutePath(ServerFile file);

	public String getSeparator();
}
