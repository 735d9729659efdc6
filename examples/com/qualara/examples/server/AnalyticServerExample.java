/*
 * Boots three modules after registering the services they look up, fills a text-analytics
 * repository from sample documents, and serves the module's REST executors together with
 * user-management executors through a local HTTP server. It then drives the remote clients against
 * that server: first user and group management, including refused requests, then document queries,
 * flags and the embedded delegate's JSON requests. After the server stops, it feeds in-memory
 * record channels to the scoring iterator and the extraction mapper. Last, it compares the
 * language detector with the DetectLanguage function that the function holder collected. Shared
 * state: the temp and repository folders in system properties, the functions list, and the
 * repository named REPOSITORY, which the extraction fills and every later step reads.
 */
package com.qualara.examples.server;

import com.ibm.spss.textanalytics.DocInfo;
import com.ibm.spss.textanalytics.TLAInfo;
import com.ibm.spss.textanalytics.TermInfo;
import com.ibm.spss.textanalytics.datadisplay.DataDisplayAPI;
import com.ibm.spss.textanalytics.datadisplay.DocInfoWithCats;
import com.ibm.spss.textanalytics.extractor.XtrTopMostFreqConfig;
import com.qualara.ac.legacy.tascoringv2.TAScoringRecordIterator;
import com.qualara.ae.asl.compiler.FunctionHolder;
import com.qualara.ae.client.ApiStub;
import com.qualara.ae.client.UserManagementApi;
import com.qualara.ae.client.local.LocalClient;
import com.qualara.ae.client.meta.ExecutionListener;
import com.qualara.ae.client.meta.ExecutionResults;
import com.qualara.ae.client.meta.Progress;
import com.qualara.ae.client.remote.ApiContext;
import com.qualara.ae.client.remote.ClientProperties;
import com.qualara.ae.client.remote.RemoteClientFactory;
import com.qualara.ae.client.service.LocalClientService;
import com.qualara.ae.filesystem.FileSystemProvider;
import com.qualara.ae.filesystem.exception.FileSystemException;
import com.qualara.ae.localtaclient.LocalTaClientModule;
import com.qualara.ae.module.Module;
import com.qualara.ae.module.ReleasableModule;
import com.qualara.ae.pathservice.PathService;
import com.qualara.ae.restdatadisplayapi.executors.RestDataDisplayHelpers;
import com.qualara.ae.rest.executor.RequestExecutor;
import com.qualara.ae.restusermanagementapi.executors.CreateGroup;
import com.qualara.ae.restusermanagementapi.executors.CreateUser;
import com.qualara.ae.restusermanagementapi.executors.DeleteGroup;
import com.qualara.ae.restusermanagementapi.executors.DeleteGroups;
import com.qualara.ae.restusermanagementapi.executors.DeleteUser;
import com.qualara.ae.restusermanagementapi.executors.DeleteUsers;
import com.qualara.ae.restusermanagementapi.executors.GetAllGroups;
import com.qualara.ae.restusermanagementapi.executors.GetAllUsers;
import com.qualara.ae.restusermanagementapi.executors.GetGroup;
import com.qualara.ae.restusermanagementapi.executors.GetUser;
import com.qualara.ae.restusermanagementapi.executors.UpdateGroup;
import com.qualara.ae.restusermanagementapi.executors.UpdateUser;
import com.qualara.ae.resttaapis.ResttaApiModule;
import com.qualara.ae.security.User;
import com.qualara.ae.taclient.DataDisplayClientApi;
import com.qualara.ae.taclient.remote.RemoteTaClientFactory;
import com.qualara.ae.taclient.service.LocalTaClientService;
import com.qualara.ae.talanguage.LanguageContext;
import com.qualara.ae.talanguage.TALanguageModule;
import com.qualara.ae.talanguage.asl.DetectLanguage;
import com.qualara.ae.talanguage.detector.LanguageDetectorFactory;
import com.qualara.analyticframework.api.container.zip.ZipInputStreamReadContainer;
import com.qualara.analyticframework.api.parameters.ParamValue;
import com.qualara.analyticframework.api.parameters.Parameter;
import com.qualara.analyticframework.api.parameters.Parameters;
import com.qualara.analyticframework.api.parameters.values.BoolParamValue;
import com.qualara.analyticframework.api.parameters.values.ListParamValue;
import com.qualara.analyticframework.api.parameters.values.StringParamValue;
import com.qualara.analyticframework.api.pull.KeyedRecord;
import com.qualara.analyticframework.api.pull.RecordChannel;
import com.qualara.analyticframework.api.pull.RecordIterator;
import com.qualara.clef.eas.TAEmbeddedASDelegate;
import com.qualara.datamodel.DataModel;
import com.qualara.datarecord.DataVal;
import com.qualara.datarecord.IntVal;
import com.qualara.datarecord.RealVal;
import com.qualara.datarecord.Record;
import com.qualara.datarecord.StringVal;
import com.qualara.mapreduce.task.TaskContext;
import com.qualara.ta.job.extraction.TAExtractionMapper;
import com.qualara.utilities.i18n.LocException;
import com.qualara.utilities.path.Path;
import com.qualara.utilities.services.ServiceRegistrar;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Plays the analytic server's part for the project's server-side parts, on sample data of its
 * own: boots the modules and registers the services they look up, serves the REST executors over
 * HTTP on 127.0.0.1, connects the project's remote clients and hands them to the embedded
 * delegate, runs the scoring iterator and the extraction mapper as the map-reduce runtime would,
 * and detects languages through the language module. Its working files go to a temporary folder
 * that it removes at the end.
 */
public class AnalyticServerExample {

    /**
     * The user store starts with this account. The first remote client signs in with it, and the
     * server is told its name.
     */
    private static final String ADMIN = "admin";
    private static final String ADMIN_PASSWORD = "example-admin";
    /**
     * The folder main makes under the repository directory. The local extraction fills it, and the
     * clients, the flags listing and the extraction mapper all address it by this name.
     */
    private static final String REPOSITORY = "survey1";

    /** The sample documents: id and text. */
    private static final String[][] DOCUMENTS = {
        { "1", "The price is too high and the delivery was late." },
        { "2", "Friendly staff, quick service, fair price." },
        { "3", "Le personnel était aimable mais la livraison est arrivée en retard." },
        { "4", "Der Preis ist gut, aber der Service war langsam." },
    };

    /** The category model: SPSSML with terms and two categories made of them. */
    private static final String CATEGORY_MODEL = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
        + "<spssml applicationName=\"TMWB\" applicationVersion=\"18.0\">\n"
        + "  <textModel role=\"CATEGORIES\">\n"
        + "    <lexGroup name=\"terms\" role=\"TERMS\">\n"
        + "      <tm id=\"t1\" f=\"price\"/>\n"
        + "      <tm id=\"t2\" f=\"staff\"/>\n"
        + "      <tm id=\"t3\" f=\"service\"/>\n"
        + "      <tm id=\"t4\" f=\"delivery\"/>\n"
        + "    </lexGroup>\n"
        + "    <lexGroup name=\"categories\" role=\"CATEGORIES\">\n"
        + "      <category id=\"c1\" name=\"Price\" iCode=\"1\"><descriptors op=\"or\"><td t=\"t1\"/></descriptors></category>\n"
        + "      <category id=\"c2\" name=\"Service\" iCode=\"2\"><descriptors op=\"or\"><td t=\"t2\"/><td t=\"t3\"/><td t=\"t4\"/></descriptors></category>\n"
        + "    </lexGroup>\n"
        + "  </textModel>\n"
        + "</spssml>\n";

    /**
     * The temporary working folder holds the engine paths, the repository and the mapper's job
     * files, and main removes it whatever run does.
     */
    public static void main(String[] args) throws Exception {
        File work = Files.createTempDirectory("analytic-server-example").toFile();
        // the server's settings: its working folder and its repositories (TAProperties)
        System.setProperty("ta.local.temp.dir", work.getPath());
        System.setProperty("ta.local.repository.dir", new File(work, "repository").getPath());
        // Made before run, so the extraction finds its repository folder.
        new File(work, "repository/" + REPOSITORY).mkdirs();
        try {
            run(work);
        } finally {
            // Runs even when run throws, so a failed run leaves no working folder behind.
            delete(work);
        }
    }

    private static void run(File work) throws Exception {
        System.out.println("== 1. Boot the modules and register the services");
        InMemoryUsers users = new InMemoryUsers(ADMIN, ADMIN_PASSWORD);
        ResttaApiModule restta = new ResttaApiModule();
        // The module's version and build joined by a dot. The same string goes to the in-memory
        // local client and to the server.
        String version = restta.getModuleDescriptor().getVersion() + "." + restta.getModuleDescriptor().getBuild();
        final ApiStub localClient = users.localClient(version);
        // The lambda ignores user and locale, so every lookup of this service gets the same stub.
        ServiceRegistrar.get().registerService(LocalClientService.class, (user, locale) -> localClient);
        final List<Object> functions = new ArrayList<>();
        ServiceRegistrar.get().registerService(FunctionHolder.class, functions::add);
        // Every engine and component-framework folder lies under work/engine.
        ServiceRegistrar.get().registerService(PathService.class, new FolderPaths(new File(work, "engine")));
        ServiceRegistrar.get().registerService(FileSystemProvider.class, new LocalFileSystem());

        // Booted in list order. Only those that are ReleasableModule are released at the end of
        // run.
        List<Module> modules = Arrays.<Module>asList(restta, new LocalTaClientModule(), new TALanguageModule());
        for (Module module : modules) {
            module.boot();
            System.out.println("booted " + module.getModuleDescriptor().getModuleName() + " "
                + module.getModuleDescriptor().getVersion());
        }
        // A copy, so adding the user-management executors leaves the module's own list unchanged.
        List<RequestExecutor> executors = new ArrayList<>(restta.getRequestExecutors());
        // the server's own user-management module serves these; no module of the project lists them
        executors.addAll(Arrays.<RequestExecutor>asList(new CreateUser(), new GetUser(), new GetAllUsers(), new UpdateUser(),
            new DeleteUser(), new DeleteUsers(), new CreateGroup(), new GetGroup(), new GetAllGroups(), new UpdateGroup(),
            new DeleteGroup(), new DeleteGroups()));
        // Prints only each executor's first dispatch rule: its method and path pattern.
        for (RequestExecutor executor : executors) {
            System.out.println("executor " + executor.getClass().getSimpleName() + ": "
                + executor.getDispatchRules()[0].getMethod() + " " + executor.getDispatchRules()[0].getPattern());
        }
        // LocalTaClientService is not registered in this method, so the class printed is whatever
        // the booted modules registered for it.
        System.out.println("LocalTaClientService gives " + ServiceRegistrar.get().getService(LocalTaClientService.class)
            .getClient(new User(), Locale.ENGLISH).getClass().getName());
        System.out.println("functions registered with the FunctionHolder: " + names(functions));
        // Done before the server starts, so the repository already holds the documents when the
        // remote clients query it.
        extractIntoRepository();

        ExampleServer server = new ExampleServer(executors, users, ADMIN, version);
        server.start();
        try {
            System.out.println();
            System.out.println("== 2. Serving on 127.0.0.1:" + server.getPort());
            System.out.println();
            System.out.println("== 3. The project's clients");
            // login returns the permissions that the server grants the signed-in user.
            ApiStub admin = RemoteClientFactory.get().getStub(context(server.getPort(), ADMIN, ADMIN_PASSWORD));
            System.out.println("admin signed in, permissions " + admin.login());
            UserManagementApi userApi = admin.getUserManagementApi();
            userApi.createGroup("analysts", Collections.<String>emptyList());
            userApi.createGroup("reviewers", Collections.<String>emptyList());
            userApi.createUser("claire", "claire-pw", Arrays.asList("analysts"));
            userApi.createUser("marc", "marc-pw", Arrays.asList("analysts", "reviewers"));
            printUsers(userApi);
            // The password changes here, which is why the sign-in with the old password below is
            // refused and the text-analytics client uses the new one.
            userApi.updateUser("marc", "marc", "marc-new-pw", Arrays.asList("reviewers"), Arrays.asList("analysts"));
            System.out.println("marc updated: groups " + userApi.getUser("marc"));
            userApi.deleteUser("claire");
            System.out.println("claire deleted");
            printUsers(userApi);
            // A user name with a space is expected to be refused. The catch prints the
            // LocException's code and message.
            try {
                userApi.createUser("jean dupont", "pw", Collections.<String>emptyList());
            } catch (LocException e) {
                System.out.println("refused: create user \"jean dupont\": " + message(e));
            }
            try {
                RemoteClientFactory.get().getStub(context(server.getPort(), "marc", "marc-pw")).login();
            } catch (LocException e) {
                System.out.println("refused: marc signing in with his old password: " + message(e));
            }

            com.qualara.ae.taclient.ApiStub ta = RemoteTaClientFactory.get().getStub(context(server.getPort(), "marc", "marc-new-pw"));
            System.out.println("text-analytics client signed in as marc, permissions " + ta.login());
            DataDisplayClientApi display = ta.getDataDisplayApi();
            // Asks the server for the text links in document index 1 of the repository, then
            // prints them as JSON.
            List<TLAInfo> tls = display.getTLsInDoc(REPOSITORY, 1);
            System.out.println("TLs in document 1 of " + REPOSITORY + ": " + tls.size() + " " + tlas(tls));
            display.markDocuments(REPOSITORY, Arrays.asList("1", "3"), "reviewed");
            // flags() reads the repository directly through the data-display helpers, not over
            // HTTP, so it shows what the marking call stored.
            System.out.println("documents 1 and 3 marked \"reviewed\"; flags by document: " + flags());
            display.clearFlags(REPOSITORY);
            System.out.println("flags cleared; flags by document: " + flags());
            String doc = ta.getTaClientApi().getDoc(REPOSITORY, DocInfo.DocSearchKind.TERM, 1, "price", true);
            System.out.println("the second document (idoc 1) holding \"price\": " + doc.replace("\n", "\\n"));
            // A repository name climbing out of the repository folder is expected to be refused.
            try {
                display.getTLsInDoc("../" + REPOSITORY, 1);
            } catch (LocException e) {
                System.out.println("refused: repository \"../" + REPOSITORY + "\": " + message(e));
            }

            System.out.println();
            System.out.println("== 4. The embedded delegate");
            // The delegate takes both stubs: the general one and the text-analytics one. Each
            // request below is a JSON string passed to synchronousCall.
            TAEmbeddedASDelegate delegate = new TAEmbeddedASDelegate(admin, ta);
            // The last request is malformed JSON, to show the delegate's answer to text it cannot
            // parse.
            for (String request : new String[] { "{\"request\":\"getClientVersion\"}", "{\"request\":\"getServerVersion\"}",
                "{\"request\":\"getTLsInDoc\",\"repository\":\"" + REPOSITORY + "\",\"idoc\":2}",
                "{\"request\":\"getDoc\",\"repositoryId\":\"" + REPOSITORY + "\",\"searchkind\":\"TERM\",\"nthDoc\":0,"
                    + "\"query\":\"delivery\",\"besthl\":false}",
                "{\"request\":\"exportEverything\"}", "{\"request\": getServerVersion" }) {
                String answer = delegate.synchronousCall(request);
                // An answer carrying a callstack is cut just before it. For example,
                // {"error":"x","callstack":[...]} prints as {"error":"x", ...}. An answer without
                // one prints whole, with newlines shown as \n.
                int callstack = answer.indexOf(",\"callstack\"");
                System.out.println(request + " -> " + (callstack < 0 ? answer : answer.substring(0, callstack) + ", ...}").replace("\n", "\\n"));
            }
            ta.logout();
            admin.logout();
        } finally {
            // Stopped in finally, so a failing client call still frees the port.
            server.stop();
        }

        System.out.println();
        System.out.println("== 5. Map-reduce: the scoring iterator");
        score();
        System.out.println();
        System.out.println("== 5. Map-reduce: the extraction mapper");
        // The mapper's job files go under work/fs.
        extract(new File(work, "fs"));

        System.out.println();
        System.out.println("== 6. Languages");
        // If the list holds more than one DetectLanguage, the last one found is used.
        DetectLanguage function = null;
        for (Object f : functions) {
            if (f instanceof DetectLanguage) {
                function = (DetectLanguage) f;
            }
        }
        for (String[] document : DOCUMENTS) {
            // Each document goes to the detector and to the ASL function. The function is given
            // empty text for the known language and "und" as the fallback.
            System.out.println("\"" + document[1] + "\": detector "
                + LanguageDetectorFactory.getLanguageDetector().detect(new LanguageContext(document[1], null, "und"))
                + ", ASL " + function.getName() + " " + function.evaluate(document[1], "", "und"));
        }
        System.out.println("\"Ok\" (too short to tell, falls back): ASL " + function.getName() + " " + function.evaluate("Ok", "", "und"));
        // The same short text, this time with the language given as "it", to show the function's
        // answer when a language is already known.
        System.out.println("\"Ok\" (language known as it): ASL " + function.getName() + " " + function.evaluate("Ok", "it", "und"));

        // Modules are released only after every step that uses their services has run.
        for (Module module : modules) {
            if (module instanceof ReleasableModule) {
                ((ReleasableModule) module).release();
            }
        }
    }

    /**
     * Puts the documents in the repository as the server's extraction does: its client holds them in a data cache,
     * and the text-analytics client of 011's service runs the extraction on it.
     */
    private static void extractIntoRepository() {
        // The local client serves as the data source. Its data cache "tacache" holds one map per
        // document, with "id" and "text" keys.
        LocalClient server = new LocalClient();
        List<Map<String, String>> records = new ArrayList<>();
        for (String[] document : DOCUMENTS) {
            Map<String, String> record = new HashMap<>();
            record.put("id", document[0]);
            record.put("text", document[1]);
            records.add(record);
        }
        server.putDataCache("tacache", records);
        // The run properties name the target repository, the cache to read and the two record
        // fields that hold the text and the id.
        Properties run = new Properties();
        run.setProperty("repositoryName", REPOSITORY);
        run.setProperty("dataCacheName", "tacache");
        run.setProperty("inputFieldNameForText", "text");
        run.setProperty("inputFieldNameForId", "id");
        com.qualara.ae.taclient.ApiStub ta = ServiceRegistrar.get().getService(LocalTaClientService.class)
            .getClient(new User(), Locale.ENGLISH);
        // onInit prints the start of the line and onSuccess or onError finishes it. Progress and
        // other messages are dropped.
        ta.getTaClientApi().executeTA(server, run, new ExecutionListener() {
            public void onInit(String executionId) {
                System.out.print("extraction " + executionId + " into " + REPOSITORY + ": ");
            }

            public void onMessage(String message) {
            }

            public void onProgress(Progress progress) {
            }

            public void onSuccess(ExecutionResults results) {
                System.out.println(records.size() + " documents");
            }

            public void onError(String executionId, String errorId, String message) {
                System.out.println("failed: " + executionId);
            }

            public void onCancel() {
                System.out.println("cancelled");
            }
        });
        List<String> top = new ArrayList<>();
        // Each concept of the returned list is shown as its form, followed by its document
        // frequency in brackets.
        for (TermInfo concept : ta.getTaClientApi().getTopMostFrequentConcepts(REPOSITORY, new XtrTopMostFreqConfig(), 5, 1).getList()) {
            top.add(concept.getForm() + " (" + concept.getDocFreq() + ")");
        }
        System.out.println("its most frequent concepts (documents): " + top);
    }

    /** The flag of each document of the repository, as 012's data-display helpers list the documents of type Unknown. */
    private static Map<String, String> flags() throws Exception {
        // A TreeMap, so the printed flags are ordered by user document id.
        Map<String, String> flags = new java.util.TreeMap<>();
        for (DocInfoWithCats doc : RestDataDisplayHelpers.getMatchingDocInfoForTypes(REPOSITORY,
            new DataDisplayAPI.DataDisplayConfig(), Arrays.asList("Unknown"), 1, 10).getList()) {
            flags.put(doc.getUserDocid(), doc.getDocumentFlag());
        }
        return flags;
    }

    /**
     * The connection properties for a remote stub. Every client in step 3 connects to the local
     * server's port with its own user name and password.
     */
    private static ApiContext context(int port, String user, String password) {
        Properties props = new Properties();
        props.setProperty(ClientProperties.SERVER, "127.0.0.1");
        props.setProperty(ClientProperties.PORT, Integer.toString(port));
        props.setProperty(ClientProperties.USER_NAME, user);
        props.setProperty(ClientProperties.PASSWORD, password);
        return new ApiContext(props, Locale.ENGLISH);
    }

    private static void printUsers(UserManagementApi userApi) {
        System.out.println("users " + userApi.getAllUsers());
        for (com.qualara.utilities.functional.Tuple2<String, List<String>> group : userApi.getAllGroups()) {
            System.out.println("group " + group._1() + ": " + group._2());
        }
    }

    /**
     * Prints the localized message's id code in front of the message text.
     */
    private static String message(LocException e) {
        return e.getLocMsg().getId().getCode() + " " + e.getMessage();
    }

    private static List<String> tlas(List<TLAInfo> tls) {
        List<String> result = new ArrayList<>();
        for (TLAInfo tla : tls) {
            result.add(tla.toJSONObject().toString());
        }
        return result;
    }

    /**
     * A DetectLanguage is shown by its ASL name and anything else by its class name.
     */
    private static List<String> names(List<Object> functions) {
        List<String> result = new ArrayList<>();
        for (Object f : functions) {
            result.add(f instanceof DetectLanguage ? ((DetectLanguage) f).getName() : f.getClass().getName());
        }
        return result;
    }

    /** Runs the scoring iterator on the documents with the category model, as a scoring task would. */
    private static void score() throws IOException {
        // Two fields: id as INT and text as STRING. record below gives its values in this same
        // order.
        DataModel model = new DataModel(Arrays.asList(new DataModel.Field("id", DataVal.DataType.INT),
            new DataModel.Field("text", DataVal.DataType.STRING)));
        List<Record> records = new ArrayList<>();
        for (String[] document : DOCUMENTS) {
            records.add(record(new IntVal(Long.parseLong(document[0])), new StringVal(document[1])));
        }
        // The text and id parameters name the model's fields. Both categories of the model are
        // selected, and a matched category is to be written as T and an unmatched one as F.
        Parameters parameters = new Parameters(Arrays.asList(parameter("language", "en"), parameter("text", "text"),
            parameter("id", "id"), parameter("sessionName", "scoring-example"),
            new Parameter("resetIndexing", new BoolParamValue(true)),
            new Parameter("selected_categories", new ListParamValue(Arrays.<ParamValue>asList(
                new StringParamValue("Price"), new StringParamValue("Service")))),
            parameter("true_value", "T"), parameter("false_value", "F")));
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // The zip stream must be closed before toByteArray. Closing writes the archive's
        // directory, and without it the read container would get an incomplete archive.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("model.spssml"));
            out.write(CATEGORY_MODEL.getBytes(StandardCharsets.UTF_8));
        }
        TAScoringRecordIterator iterator = new TAScoringRecordIterator(null, channel(model, records), parameters,
            new ZipInputStreamReadContainer(new ByteArrayInputStream(zip.toByteArray())), model.toString());
        // init comes before the first hasNext, and release runs after the last record is read.
        iterator.init();
        System.out.println("data model: " + iterator.getDataModel());
        int scored = 0;
        while (iterator.hasNext()) {
            System.out.println("scored: " + values(iterator.next()));
            scored++;
        }
        System.out.println(scored + " scored records");
        iterator.release();
    }

    /** Runs the extraction mapper of one task on its execution XML, then drains a channel of keyed records. */
    private static void extract(File fs) throws IOException {
        // The mapper's tads folder gets tads_ready.zip, holding the category model as
        // xtr/resources.spssml.
        File tads = new File(fs, "jobs/" + REPOSITORY + "/tads");
        tads.mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new java.io.FileOutputStream(new File(tads, "tads_ready.zip")))) {
            out.putNextEntry(new ZipEntry("xtr/resources.spssml"));
            out.write(CATEGORY_MODEL.getBytes(StandardCharsets.UTF_8));
        }
        File spssml = write(new File(fs, "jobs/" + REPOSITORY + "/resources.spssml"), CATEGORY_MODEL);
        File typeBase = write(new File(fs, "jobs/" + REPOSITORY + "/types_base.txt"), "Unknown\nPositive\nNegative\n");
        File typeUser = write(new File(fs, "jobs/" + REPOSITORY + "/types_user.txt"), "Product\n");
        // The same repository folder that main set up and the local extraction filled.
        File repository = new File(System.getProperty("ta.local.repository.dir"), REPOSITORY);
        // The execution XML for the mapper's "extraction" component. Each parameter is one line
        // from param, and the paths point at the files written above.
        File xml = write(new File(fs, "jobs/" + REPOSITORY + "/execution-mapper.xml"),
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ExecutionStream>\n  <Component name=\"extraction\">\n"
            + "    <Parameters>\n"
            + param("sessionName", REPOSITORY) + param("extractionSolution", "do1pass") + param("outputFormat", "json")
            + param("saveResultInRepository", "true") + param("mode", "all") + param("languages", "en")
            + param("tadsReadyZipHdfsLocation", tads.getPath()) + param("LocalFinalRepositoryPath", repository.getPath())
            + param("groupingInputSpssmlLocation", spssml.getPath()) + param("typeBaseLocation", typeBase.getPath())
            + param("typeUserLocation", typeUser.getPath()) + param("debugMode", "false")
            + "    </Parameters>\n  </Component>\n</ExecutionStream>\n");
        // The job property execution.xml.mapper points the mapper at that XML.
        final Properties job = new Properties();
        job.setProperty("execution.xml.mapper", xml.getPath());

        TAExtractionMapper mapper = new TAExtractionMapper();
        mapper.init(new TaskContext() {
            @Override
            public int getTaskId() {
                return 7;
            }

            @Override
            public Properties getJobProperties() {
                return job;
            }
        });
        // Reads summary.txt from the repository right after init. If init has not written it,
        // readAllBytes throws and the step stops.
        System.out.println("mapper started (task 7); summary: "
            + new String(Files.readAllBytes(new File(repository, "summary.txt").toPath()), StandardCharsets.UTF_8).trim());
        DataModel model = new DataModel(Arrays.asList(new DataModel.Field("id", DataVal.DataType.INT),
            new DataModel.Field("text", DataVal.DataType.STRING)));
        List<Record> records = new ArrayList<>();
        for (String[] document : DOCUMENTS) {
            records.add(keyed("doc-" + document[0], new IntVal(Long.parseLong(document[0])), new StringVal(document[1])));
        }
        // A plain record without a key follows the keyed ones, so the output shows how the mapper
        // treats it.
        records.add(record(new IntVal(0), new StringVal("a record without a key")));
        mapper.poll(channel(model, records), (key, value) -> System.out.println(
            "emitted (" + key.getKey() + ", task " + key.getTaskId() + "): " + values(value.getRecord())));
        // onComplete is called only after poll has drained the channel.
        mapper.onComplete();
        System.out.println("mapper completed");
    }

    private static String param(String name, String value) {
        return "      <Parameter name=\"" + name + "\" value=\"" + value + "\"/>\n";
    }

    private static Parameter parameter(String name, String value) {
        return new Parameter(name, new StringParamValue(value));
    }

    private static File write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * Each getRecordIterator call starts a fresh iterator over the same list, so the records can
     * be read more than once.
     */
    private static RecordChannel channel(final DataModel model, final List<Record> records) {
        return new RecordChannel() {
            @Override
            public RecordIterator getRecordIterator() {
                final Iterator<Record> it = records.iterator();
                return new RecordIterator() {
                    @Override
                    public boolean hasNext() {
                        return it.hasNext();
                    }

                    @Override
                    public Record next() {
                        return it.next();
                    }
                };
            }

            @Override
            public DataModel getDataModel() {
                return model;
            }
        };
    }

    /**
     * A record whose fields are the given values, by position. It keeps the varargs array itself.
     */
    private static Record record(final DataVal... values) {
        return new Record() {
            @Override
            public int getNumFields() {
                return values.length;
            }

            @Override
            public DataVal getField(int position) {
                return values[position];
            }
        };
    }

    /**
     * Like record, but it also answers getKey, which the mapper's keyed records need.
     */
    private static Record keyed(final String key, final DataVal... values) {
        return new KeyedRecord() {
            @Override
            public String getKey() {
                return key;
            }

            @Override
            public int getNumFields() {
                return values.length;
            }

            @Override
            public DataVal getField(int position) {
                return values[position];
            }
        };
    }

    /**
     * Int, real and string values become their plain values. A value of any other type becomes
     * null in the list.
     */
    private static List<Object> values(Record record) {
        List<Object> values = new ArrayList<>();
        for (int i = 0; i < record.getNumFields(); i++) {
            DataVal value = record.getField(i);
            values.add(value instanceof IntVal ? (Object) ((IntVal) value).getVal()
                : value instanceof RealVal ? (Object) ((RealVal) value).getVal()
                : value instanceof StringVal ? ((StringVal) value).getVal() : null);
        }
        return values;
    }

    /**
     * Depth-first: children go before their folder, because File.delete does not remove a folder
     * that still has contents. listFiles gives null for a plain file, which ends the recursion.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** The server's folders, under one root. */
    private static class FolderPaths implements PathService {
        private final Path root;

        FolderPaths(File root) {
            // Made absolute once, so every path below is absolute whatever the working directory.
            this.root = new Path(root.getAbsolutePath());
        }

        @Override
        public Path getComponentFrameworkArchivePath() {
            return root.appendPart("cf/archive");
        }

        @Override
        public Path getComponentFrameworkSharedLibariesPath() {
            return root.appendPart("cf/lib");
        }

        @Override
        public Path getComponentFrameworkRootPath() {
            return root.appendPart("cf");
        }

        @Override
        public Path getComponentFrameworkComponentsPath() {
            return root.appendPart("cf/components");
        }

        @Override
        public Path getComponentFrameworkTempPath() {
            return root.appendPart("cf/tmp");
        }

        @Override
        public Path getComponentFrameworkAppPath() {
            return root.appendPart("cf/app");
        }

        /**
         * A new empty map on each call: no application mappings.
         */
        @Override
        public Map<String, String> getComponentFrameworkAppMapping() {
            return new HashMap<>();
        }

        @Override
        public Path getAnalyticEngineTempPath() {
            return root.appendPart("tmp");
        }
    }

    /** The job's file system: the local disk, by absolute paths. */
    private static class LocalFileSystem implements FileSystemProvider {
        @Override
        public boolean exists(Path path) {
            return new File(path.asString()).exists();
        }

        @Override
        public InputStream readFile(Path path) {
            try {
                // A missing or unreadable file becomes a FileSystemException that names the path.
                return new FileInputStream(path.asString());
            } catch (IOException e) {
                throw new FileSystemException("Cannot read " + path, e);
            }
        }

        @Override
        public List<Path> readFolder(Path path) {
            List<Path> result = new ArrayList<>();
            File[] children = new File(path.asString()).listFiles();
            // A folder that is missing, or is a plain file, reads as an empty list.
            for (File child : children == null ? new File[0] : children) {
                result.add(path.appendPart(child.getName()));
            }
            return result;
        }

        @Override
        public void delete(Path path) {
            // Deletes recursively, so deleting a folder also removes all of its contents.
            AnalyticServerExample.delete(new File(path.asString()));
        }
    }
}
