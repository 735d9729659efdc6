/*
 * Stand-in for ServerException of the host modelling program, in which the workbench runs as a plug-in;
 * the host is not rebuilt: only the members that this project calls.
 */
package com.qualara.clementine.component;

public class ServerException extends Exception {

	public ServerException(String message) {
		super(message);
	}
}
