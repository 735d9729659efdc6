/*
 * Stand-in for ClientEmbeddedASDelegate of the host modelling program's plug-in API (PSAPI), which the
 * host program implements at run time; only the members that this project calls.
 */
package com.qualara.psapi.as;

public interface ClientEmbeddedASDelegate {

	public String synchronousCall(String request);

	public void asynchronousCall(String request, Listener listener);

	public interface Listener {

		public void receive(String message);

		public void finished();
	}
}
