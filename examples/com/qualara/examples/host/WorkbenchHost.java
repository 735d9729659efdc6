package com.qualara.examples.host;

import com.qualara.clementine.psapi.as.EmbeddedAnalyticServer;
import com.qualara.psapi.extensions.common.Diagnostic;
import com.qualara.rosetta.ASProtoHelper;
import com.qualara.rosetta.ui.TM4CMainFrame;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Plays the host modelling program's part for the interactive workbench: the user runs the
 * text-mining build node in its interactive mode on a file of answers with a resource template.
 * The host compiles the node's ASL for its embedded runtime (the node records that its sessions
 * are embedded, with their project and session names), its embedded analytic server runs that ASL,
 * which writes the answers to the data cache that it names, and the host makes the node's
 * interactive model output, tells the node-created listener and opens the workbench window on the
 * output. The workbench's engine jobs then go through the host's embedded server.
 * <p>
 * WorkbenchHost answers.csv template [property=value...], e.g. text=answer id_field=id
 */
public class WorkbenchHost {

	private static final String BUILD_NODE_DELEGATE = "com.qualara.tmwb.buildnode.actions.BuildNodeProcessDelegate";

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("usage: WorkbenchHost answers.csv template [property=value...]");
			System.exit(2);
		}
		// LinkedHashMap keeps the properties in command-line order; a name given twice keeps its
		// last value.
		Map<String, String> settings = new LinkedHashMap<String, String>();
		for (String arg : Arrays.copyOfRange(args, 2, args.length)) {
			// Splits at the first '=' only, so a value may itself contain '='.
			settings.put(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
		}
		HostSession session = new HostSession(new File(System.getProperty("java.io.tmpdir"), "workbenchhost"));
		TM4CMainFrame frame;
		try {
			frame = open(session, Paths.get(args[0]), Paths.get(args[1]), settings);
		} catch (IllegalArgumentException e) {
			System.err.println(e.getMessage());
			// Exit code 2, as for a usage error, when the node did not run or started no session.
			System.exit(2);
			// System.exit does not complete normally as far as the compiler knows; this return
			// lets frame count as definitely assigned below.
			return;
		}
		// the host goes on when the user closes the workbench
		frame.addComponentListener(new ComponentAdapter() {
			public void componentHidden(ComponentEvent e) {
				// Ends the JVM once the window is hidden, which also stops any non-daemon threads
				// the workbench left running.
				System.exit(0);
			}
		});
	}

	/**
	 * Runs the build node interactively on the answers and opens the workbench on its interactive
	 * model output.
	 *
	 * @return the workbench window, shown
	 */
	public static TM4CMainFrame open(HostSession session, Path answers, Path template, Map<String, String> settings)
			throws Exception {
		// A copy, so the caller's map is untouched and these two settings override any caller
		// value of the same name.
		Map<String, String> nodeSettings = new LinkedHashMap<String, String>(settings);
		nodeSettings.put("model_output_type", "Interactive");
		// the host's own embedded runtime, not a remote analytic server's
		nodeSettings.put("ta_runtime", "local");

		NodeHost host = new NodeHost(session);
		Csv csv = new Csv(answers);
		HostNode builder = host.buildNode(nodeSettings);
		// The node must be constructed before its template is loaded and it is run.
		host.constructed(builder, nodeSettings);
		NodeHost.loadTemplate(builder, template);
		host.runNode(builder, BUILD_NODE_DELEGATE, csv);
		// Any error diagnostic aborts the run; warnings and other diagnostics are ignored.
		for (Diagnostic diagnostic : host.getDiagnostics()) {
			if (diagnostic.isError()) {
				throw new IllegalArgumentException("The build node did not run: " + diagnostic.getMessage());
			}
		}
		if (!ASProtoHelper.getIsEmbeddedForTAUI(builder.getID())) {
			throw new IllegalArgumentException("The build node started no interactive session");
		}
		// the embedded server runs the node's ASL: its write function puts the answers in the data cache "tacache"
		EmbeddedAnalyticServer.get().putDataCache("tacache", csv.records());

		HostModelOutput output = new HostModelOutput(builder.getExtensionID(), "TextMiningInteractive", builder.getProperties(),
				builder);
		output.putContentContainer("model", new HostContainer(""));
		host.constructed(output, new LinkedHashMap<String, String>());
		// A one-element array, because the lambda cannot assign a local variable; invokeAndWait
		// blocks until the frame exists on the event thread.
		TM4CMainFrame[] frame = new TM4CMainFrame[1];
		SwingUtilities.invokeAndWait(() -> {
			frame[0] = new TM4CMainFrame();
			frame[0].initFrame(output, session);
		});
		return frame[0];
	}
}
