/*
 * Stand-in for ServerFileSystem of the host modelling program's plug-in API (PSAPI), which the
 * host program implements at run time; only the members that this project calls.
 */
package com.qualara.psapi.resource;

public interface ServerFileSystem {

	public ServerFile getServerFile(String path);

	public ServerFile createTemporaryFile(String prefix);

	public boolean exists(ServerFile file);

	public ServerFile[] getFiles(ServerFile directory);

	public void deleteFile(ServerFile file) throws ServerResourceException;

	public String getAbsolutePath(ServerFile file);

	public String getSeparator();
}
