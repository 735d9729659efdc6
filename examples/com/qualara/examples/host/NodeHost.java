package com.qualara.examples.host;

import com.qualara.ae.aslhelpers.AslFragment;
import com.qualara.ae.aslhelpers.AslFunction;
import com.qualara.clementine.component.content.DefaultJSONContentModel;
import com.qualara.clementine.psapi.as.EmbeddedAnalyticServer;
import com.qualara.psapi.core.ContentContainer;
import com.qualara.psapi.data.DataModel;
import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.psapi.extensions.common.ASContainerHelper;
import com.qualara.psapi.extensions.common.Diagnostic;
import com.qualara.psapi.extensions.common.ExtensionObjectEvent;
import com.qualara.psapi.extensions.common.OutputContext;
import com.qualara.psapi.extensions.common.spi.ExtensionListener;
import com.qualara.psapi.extensions.common.spi2.AslGenerator;
import com.qualara.psapi.extensions.common.spi2.ExecutionHandler;
import com.qualara.psapi.extensions.common.spi2.ModelOutputDelegate;
import com.qualara.psapi.extensions.common.spi2.NodeDelegate;
import com.qualara.rosetta.ASProtoHelper;
import com.qualara.textanalytics.templates.TemplateUtil;
import com.qualara.tmwb.dictionary.db_api.Project;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeSet;

import javax.swing.SwingUtilities;

/**
 * Plays the host modelling program's part for the project's plug-in nodes: it makes a node of the
 * given kind with the properties that the host declares for it, hands it the user's input and
 * settings, tells the node-created listener, and then either runs the node (its delegate's output
 * data model, its ASL, the containers it uploads and its diagnostics) or opens its panels.
 * <p>
 * NodeHost kind [--panels] files... [property=value...]
 * <ul>
 * <li>build data.csv template.xml: the build node (model_output_type=Model or Interactive)</li>
 * <li>tla data.csv template.xml: the text link analysis node</li>
 * <li>apply data.csv model.xml: the model nugget, its "model" container holding the SPSSML model</li>
 * <li>language data.csv: the language identifier node</li>
 * <li>modeloutput data.csv template.xml: the build node's interactive model output</li>
 * <li>webfeed feed.xml: the web feed node's panels (--panels)</li>
 * <li>translate: the translation node's panel (--panels)</li>
 * </ul>
 * The generated ASL is the analytic server's to run: a node's job ends here.
 */
public class NodeHost {

	/**
	 * Loaded by name in constructed, and a new listener instance is made for each constructed
	 * object.
	 */
	private static final String LISTENER = "com.qualara.tmwb.buildnode.actions.ClemListener";

	/**
	 * Exit codes: 2 for no arguments, an unknown kind, a missing input file or a bad setting; 1
	 * for any other failure; 0 after a run that finishes.
	 */
	public static void main(String[] args) throws Exception {
		if (args.length == 0) {
			System.err.println("usage: NodeHost build|tla|apply|language|modeloutput|webfeed|translate [--panels] files... [property=value...]");
			System.exit(2);
		}
		boolean panels = false;
		List<Path> files = new ArrayList<Path>();
		Map<String, String> settings = new LinkedHashMap<String, String>();
		// After the kind, "--panels" may appear anywhere. An argument is split at its first '=',
		// so "a=b=c" sets a to "b=c", and a file path that contains '=' is read as a setting. When
		// a key is repeated, the last value wins.
		for (String arg : Arrays.copyOfRange(args, 1, args.length)) {
			if (arg.equals("--panels")) {
				panels = true;
			} else if (arg.contains("=")) {
				settings.put(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
			} else {
				files.add(Paths.get(arg));
			}
		}
		// Every run shares one session folder, nodehost, under the system temporary directory.
		NodeHost host = new NodeHost(new HostSession(new File(System.getProperty("java.io.tmpdir"), "nodehost")));
		try {
			host.run(args[0], panels, files, settings);
		} catch (IllegalArgumentException e) {
			System.err.println(e.getMessage());
			System.exit(2);
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
		// the windows that the nodes opened end with the run
		System.exit(0);
	}

	private final HostSession session;
	private final HostStream stream;
	private final List<Diagnostic> diagnostics = new ArrayList<Diagnostic>();

	public NodeHost(HostSession session) {
		this.session = session;
		this.stream = session.openStream("stream:1", "Stream 1");
		// the host keeps its nodes' embedded flags, project and session names in this file's folder
		new File(ASProtoHelper.PROJECTNAME_FILE_PATH).getParentFile().mkdirs();
	}

	public List<Diagnostic> getDiagnostics() {
		return diagnostics;
	}

	void run(String kind, boolean panels, List<Path> files, Map<String, String> settings) throws Exception {
		switch (kind) {
		case "build":
		case "tla": {
			// Each kind reads its files by position: file 0 is the data, file 1 the template or
			// model.
			Csv csv = new Csv(input(files, 0));
			HostNode node = kind.equals("build") ? buildNode(settings) : tlaNode(settings);
			constructed(node, settings);
			// Loaded after the listener has run, so the template properties set here replace any
			// the listener set.
			loadTemplate(node, input(files, 1));
			if (panels) {
				// openWindow blocks until the window closes, so the node then runs with whatever
				// the user changed in its panels.
				openWindow(node, kind.equals("build")
						? new String[][] { { "model", "Model", "com.qualara.tmwb.buildnode.panels.ModelPanel" },
								{ "expert", "Expert", "com.qualara.tmwb.buildnode.panels.ExpertPanel" },
								{ "language", "Language", "com.qualara.tmwb.buildnode.panels.LanguagePanel" } }
						: new String[][] { { "expert", "Expert", "com.qualara.tmwb.buildnode.panels.ExpertPanel" },
								{ "language", "Language", "com.qualara.tmwb.buildnode.panels.LanguagePanel" } },
						kind.equals("build") ? new String[][] {
								{ "Launch resource editor", "com.qualara.tmwb.buildnode.actions.MainClemWindowActionHandler", "launchTMB" } }
								: new String[0][]);
			}
			runNode(node, kind.equals("build") ? "com.qualara.tmwb.buildnode.actions.BuildNodeProcessDelegate"
					: "com.qualara.tmwb.tlanode.actions.TLANodeProcessDelegate", csv);
			break;
		}
		case "apply": {
			Csv csv = new Csv(input(files, 0));
			HostNode node = applyNode(settings);
			// The model container is put in before the listener runs, so the listener can already
			// see it.
			node.putContentContainer("model", new HostContainer(Files.readString(input(files, 1), StandardCharsets.UTF_8)));
			constructed(node, settings);
			if (panels) {
				// The concept commands appear only when output_model_type is the Integer 0. A
				// user's setting is parsed as an Integer because the default is 1.
				openWindow(node, new String[][] { { "modelPanel", "Model", "com.qualara.tmwb.buildnode.panels.ModelDisplayPanel" },
						{ "settings", "Settings", "com.qualara.tmwb.buildnode.panels.ModelOutputSettingsPanel" },
						{ "language", "Language", "com.qualara.tmwb.buildnode.panels.ModelApplierLanguagePanel" } },
						// the concept table's edit commands, for a concept model
						Integer.valueOf(0).equals(node.getPropertyValue("output_model_type")) ? new String[][] {
								{ "Copy", "com.qualara.tmwb.buildnode.actions.MenuHandler", "copyConcepts" },
								{ "Select all", "com.qualara.tmwb.buildnode.actions.MenuHandler", "selectAllConcepts" },
								{ "Clear selection", "com.qualara.tmwb.buildnode.actions.MenuHandler", "clearConceptSelection" } }
								: new String[0][]);
			}
			runNode(node, "com.qualara.tmwb.applynode.actions.ApplyNodeProcessDelegate", csv);
			break;
		}
		case "language": {
			Csv csv = new Csv(input(files, 0));
			HostNode node = languageNode(settings);
			constructed(node, settings);
			runNode(node, "com.qualara.tmwb.languagenode.actions.LanguageNodeProcessDelegate", csv);
			break;
		}
		case "modeloutput": {
			Csv csv = new Csv(input(files, 0));
			HostNode builder = buildNode(settings);
			constructed(builder, settings);
			loadTemplate(builder, input(files, 1));
			// The builder is not run through runNode, so its input data model is set here.
			builder.setInputDataModel(csv.dataModel(session));
			// the host feeds the node's input to the model output: its embedded server's data cache "tacache"
			EmbeddedAnalyticServer.get().putDataCache("tacache", csv.records());
			HostModelOutput output = new HostModelOutput(builder.getExtensionID(), "TextModel", builder.getProperties(), builder);
			constructed(output, settings);
			session.getModelOutputManager().addModelOutput(output, builder);
			runModelOutput(output, "com.qualara.tmwb.modeloutput.actions.IWBModelOutputDelegate");
			// For a model output the window opens after its delegate has run, not before as for
			// the nodes.
			if (panels) {
				openWindow(output, output.getLabel(), new String[0][], new String[][] {
						{ "Resume interactive session", "com.qualara.tmwb.buildnode.actions.Actions", "resumeInteractiveSession" } });
			}
			break;
		}
		case "webfeed": {
			// The urls value set from a user setting is replaced by the file's URI, but
			// constructed then applies the user's settings again, so a given urls value still
			// wins.
			HostNode node = node("webfeed", "SPSS.Web_Feed", "webfeed", NodeProperties.WEB_FEED_NODE, settings);
			node.setPropertyValue("urls", input(files, 0).toUri().toString());
			constructed(node, settings);
			openWindow(node, new String[][] { { "panel1", "Input", "com.qualara.rssFeed.ui.InputPanel" },
					{ "panel2", "Records", "com.qualara.rssFeed.ui.RecordsPanel" },
					{ "panel3", "HTML Settings", "com.qualara.rssFeed.ui.HTMLSettingsPanel" } }, new String[0][]);
			break;
		}
		case "translate": {
			HostNode node = node("translate", "SPSS.Translate", "translate", NodeProperties.TRANSLATE_NODE, settings);
			constructed(node, settings);
			openWindow(node, new String[][] { { "translation", "Translation", "com.qualara.translator.ui.TranslationPanel" } },
					new String[0][]);
			break;
		}
		default:
			// Like the other IllegalArgumentExceptions, this exits with code 2.
			throw new IllegalArgumentException("no node kind " + kind);
		}
	}

	/**
	 * The index is zero based. A kind asking for index 1 with only one file reports "takes 2 input
	 * files".
	 */
	private static Path input(List<Path> files, int index) {
		if (files.size() <= index) {
			throw new IllegalArgumentException("this node kind takes " + (index + 1) + " input files");
		}
		return files.get(index);
	}

	/**
	 * A setting for an undeclared property is rejected. A value of the wrong form fails with
	 * NumberFormatException, which is an IllegalArgumentException, so main also exits with 2 for
	 * it.
	 */
	private HostNode node(String id, String extensionID, String elementID, Object[] declared, Map<String, String> settings)
			throws Exception {
		HostNode node = new HostNode(id, elementID, extensionID, elementID, NodeProperties.declare(declared), stream);
		for (Map.Entry<String, String> setting : settings.entrySet()) {
			if (!node.isProperty(setting.getKey())) {
				throw new IllegalArgumentException("a " + elementID + " node has no property " + setting.getKey());
			}
			node.setPropertyValue(setting.getKey(), NodeProperties.value(node.getPropertyValue(setting.getKey()), setting.getValue()));
		}
		return node;
	}

	public HostNode buildNode(Map<String, String> settings) throws Exception {
		return node("textminingworkbench", "SPSS.text_mining_workbench", "TextMiningWorkbench", NodeProperties.BUILD_NODE, settings);
	}

	public HostNode tlaNode(Map<String, String> settings) throws Exception {
		return node("textlinkanalysis", "SPSS.Text_Link_Analysis", "textlinkanalysis", NodeProperties.TLA_NODE, settings);
	}

	public HostNode applyNode(Map<String, String> settings) throws Exception {
		return node("tmwbmodelapplier", "SPSS.text_mining_workbench", "TMWBModelApplier", NodeProperties.APPLY_NODE, settings);
	}

	public HostNode languageNode(Map<String, String> settings) throws Exception {
		return node("languageidentifier", "SPSS.Language_Identifier", "languageidentifier", NodeProperties.LANGUAGE_NODE, settings);
	}

	/**
	 * The user loads a template into the node: a resource template (a project file, as the
	 * template dialog loads it from the database) becomes the node's template_json; any other file
	 * is the SPSSML that the node's template_data holds, named after the file, in the node's language.
	 */
	public static void loadTemplate(HostNode node, Path template) throws Exception {
		String text = Files.readString(template, StandardCharsets.UTF_8);
		// Any text containing "<Project", anywhere in the file, is taken as a resource template.
		if (text.contains("<Project")) {
			Project project = TemplateUtil.loadTemplate(template.toFile());
			node.setPropertyValue("template_name", project.getProjectName());
			node.setPropertyValue("template_json", TemplateUtil.doJsonExportProject(project));
			node.setPropertyValue("template_data", "");
			node.setPropertyValue("template_language", project.getLanguage());
		} else {
			// Only the last extension is dropped: "model.v2.xml" gives "model.v2", and a name
			// without a dot is kept whole.
			node.setPropertyValue("template_name", template.getFileName().toString().replaceFirst("\\.[^.]*$", ""));
			node.setPropertyValue("template_json", "");
			node.setPropertyValue("template_data", text);
			node.setPropertyValue("template_language", node.getPropertyValue("language"));
		}
		node.setPropertyValue("template_project", "");
		node.setPropertyValue("load_template", Boolean.TRUE);
		// The file's modification time in milliseconds, stored as text.
		node.setPropertyValue("template_loaded_timestamp", String.valueOf(Files.getLastModifiedTime(template).toMillis()));
	}

	/** The host tells the extension's listener that the object exists, with the user's settings given. */
	public void constructed(ExtensionObject object, Map<String, String> settings) throws Exception {
		ExtensionListener listener = (ExtensionListener) Class.forName(LISTENER).getDeclaredConstructor().newInstance();
		// The change report below needs this map to hold the values as they were before the
		// listener ran.
		Map<String, Object> before = ((HostObject) object).getProperties();
		listener.extensionObjectConstructed(object, session);
		// the user's settings stand over what the listener set
		for (Map.Entry<String, String> setting : settings.entrySet()) {
			if (object.isProperty(setting.getKey())) {
				// The text is parsed by the type of the value before the listener ran. A property
				// that the listener added itself has no prior value, so it keeps the text.
				object.setPropertyValue(setting.getKey(), NodeProperties.value(before.get(setting.getKey()), setting.getValue()));
			}
		}
		for (Map.Entry<String, Object> after : ((HostObject) object).getProperties().entrySet()) {
			// Properties the user set differently from before are reported too, not only the
			// listener's changes.
			if (!Objects.equals(before.get(after.getKey()), after.getValue())) {
				System.out.println("listener set " + after.getKey() + " = " + shortText(after.getValue()));
			}
		}
	}

	/** Opens the node's window on the event thread and waits until the user closes it. */
	void openWindow(HostNode node, String[][] panels, String[][] actions) throws Exception {
		openWindow(node, node.getTypeName(), panels, actions);
	}

	void openWindow(HostObject object, String title, String[][] panels, String[][] actions) throws Exception {
		// Runnable cannot throw checked exceptions, so reflection failures are wrapped.
		// invokeAndWait passes any failure back to this thread wrapped in an
		// InvocationTargetException.
		SwingUtilities.invokeAndWait(() -> {
			try {
				HostNodeWindow window = new HostNodeWindow(title, object, session);
				for (String[] panel : panels) {
					window.addPanel(panel[0], panel[1], panel[2]);
				}
				for (String[] action : actions) {
					window.addAction(action[0], action[1], action[2]);
				}
				window.open();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		});
	}

	/**
	 * Runs a node as the host does when it executes the stream: the delegate is told of the node
	 * and of its changed properties, gives its output data model, and generates its ASL on the
	 * node's input.
	 *
	 * @return the ASL context after the run (program, uploads), or null when the node gave no ASL generator
	 */
	public HostAslContext runNode(HostNode node, String delegateClassName, Csv csv) throws Exception {
		NodeDelegate delegate = (NodeDelegate) Class.forName(delegateClassName).getDeclaredConstructor().newInstance();
		HostNodeContext context = new HostNodeContext(node, session, diagnostics);
		DataModel input = csv.dataModel(session);
		// The input data model must be set before the delegate is initialised.
		node.setInputDataModel(input);
		delegate.initNodeDelegate(context);
		try {
			delegate.onExtensionObjectEvent(event(node));
			// The lookup reads the node's properties at each call, so it sees values changed
			// during the call.
			DataModel output = delegate.getOutputDataModel(input, name -> node.getProperties().get(name), context);
			node.setOutputDataModel(output);
			System.out.println("input fields: " + input);
			System.out.println("output fields: " + output);

			HostAslContext aslContext = new HostAslContext(node, session, csv.readSettings(), input, diagnostics);
			ExecutionHandler handler = delegate.getExecutionHandler(context, aslContext);
			// A null handler also fails this test. The finally block still disposes the delegate
			// and prints the diagnostics.
			if (!(handler instanceof AslGenerator)) {
				System.out.println("no ASL generator");
				return null;
			}
			AslGenerator generator = (AslGenerator) handler;
			AslFunction function = generator.generateASL(aslContext);
			System.out.println("ASL:");
			for (AslFragment fragment : aslContext.getProgram().getFragments()) {
				System.out.print("  " + fragment.toASLText());
			}
			System.out.println("node's function: " + (function == null ? "none" : function.getId()));
			for (Map.Entry<String, ContentContainer> upload : aslContext.getUploads().entrySet()) {
				System.out.println("uploaded " + upload.getKey() + ": " + entryText(upload.getValue()));
			}
			for (Map.Entry<String, ContentContainer> container : node.getContentContainers().entrySet()) {
				System.out.println("node's container " + container.getKey() + ": " + entryText(container.getValue()));
			}
			// Post-ASL actions run only when the generator returned a function.
			if (function != null && generator.hasPostASLActions(aslContext)) {
				generator.runPostASLActions(aslContext, true);
			}
			return aslContext;
		} finally {
			delegate.disposeNodeDelegate(context);
			// The diagnostics list belongs to the host and is never cleared, so each run prints
			// the diagnostics of every earlier run as well.
			for (Diagnostic diagnostic : diagnostics) {
				System.out.println((diagnostic.isError() ? "error: " : "information: ") + diagnostic.getMessage());
			}
		}
	}

	/** Opens a model output as the host does to browse it: its delegate gives its content models. */
	public List<DefaultJSONContentModel> runModelOutput(HostModelOutput output, String delegateClassName) throws Exception {
		ModelOutputDelegate delegate = (ModelOutputDelegate) Class.forName(delegateClassName).getDeclaredConstructor().newInstance();
		OutputContext context = new OutputContext() {
			public HostModelOutput getExtensionOutput() {
				return output;
			}

			public HostSession getSession() {
				return session;
			}
		};
		delegate.initOutputDelegate(context);
		List<DefaultJSONContentModel> models = new ArrayList<DefaultJSONContentModel>();
		try {
			delegate.onExtensionObjectEvent(event(output));
			for (String tag : delegate.getContentModelTags()) {
				// A content model of any other type fails with ClassCastException.
				DefaultJSONContentModel model = (DefaultJSONContentModel) delegate.getContentModel(tag);
				models.add(model);
				System.out.println("content model " + model.getTag() + ":");
				// Keys are sorted for stable output. They must be comparable with each other, or
				// the TreeSet throws.
				for (Object key : new TreeSet<Object>(model.getJSONContent().keySet())) {
					System.out.println("  " + key + " = " + shortText(model.getJSONContent().get(key)));
				}
			}
		} finally {
			delegate.disposeOutputDelegate(context);
		}
		return models;
	}

	/** The event that the host sends when an object's properties have been set (type 0). */
	private static ExtensionObjectEvent event(Object source) {
		return new ExtensionObjectEvent() {
			public int getEventType() {
				return 0;
			}

			public Object getSource() {
				return source;
			}
		};
	}

	private static String entryText(ContentContainer container) {
		String text = ASContainerHelper.getFirstEntryAsText(container);
		// When the container has no first entry as text, its toString is shown instead.
		return text == null ? container.toString() : "an AS container, first entry: " + shortText(text);
	}

	static String shortText(Object value) {
		String text = String.valueOf(value);
		String line = text.replaceAll("\\s+", " ");
		// The length test uses the collapsed line, but the count is of the original text. A
		// 250-character text prints the first 100 collapsed characters and "(250 characters)".
		return line.length() > 100 ? line.substring(0, 100) + "... (" + text.length() + " characters)" : line;
	}
}
