/*
 * Stand-in for the host modelling program's embedded analytic server, which serves the plug-ins'
 * requests inside the host process. The server is not rebuilt: it boots the local text-analytics
 * client module, keeps one in-process client of its own (files, containers, data sources and data
 * caches in memory), and answers each delegate's requests through 017's TAEmbeddedASDelegate over
 * these two clients.
 */
package com.qualara.clementine.psapi.as;

import com.qualara.ae.client.local.LocalClient;
import com.qualara.ae.localtaclient.LocalTaClientModule;
import com.qualara.ae.security.User;
import com.qualara.ae.taclient.service.LocalTaClientService;
import com.qualara.clef.eas.ServerEmbeddedASDelegate;
import com.qualara.clef.eas.TAEmbeddedASDelegate;
import com.qualara.utilities.services.ServiceRegistrar;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class EmbeddedAnalyticServer {

	private static EmbeddedAnalyticServer server;

	private final User user = new User();
	private final LocalClient client = new LocalClient();

	private EmbeddedAnalyticServer() {
		new LocalTaClientModule().boot();
	}

	/** The one server of the host process, started on first use. */
	public static synchronized EmbeddedAnalyticServer get() {
		if (server == null) {
			server = new EmbeddedAnalyticServer();
		}
		return server;
	}

	/** The server side of a new delegate: requests go to the server's client and to a text-analytics client from the service. */
	public ServerEmbeddedASDelegate createDelegate() {
		LocalTaClientService service = ServiceRegistrar.get().getService(LocalTaClientService.class);
		return new TAEmbeddedASDelegate(client, service.getClient(user, Locale.getDefault()));
	}

	/** Puts the records (field name to value) that flow into a node in the named data cache, where a run reads them. */
	public void putDataCache(String name, List<Map<String, String>> records) {
		client.putDataCache(name, records);
	}
}
