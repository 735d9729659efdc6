package spss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.xml.namespace.QName;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMNamespace;
import org.apache.axiom.soap.SOAPEnvelope;
import org.apache.axiom.soap.SOAPFactory;
import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.OperationClient;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.context.ConfigurationContext;
import org.apache.axis2.context.ConfigurationContextFactory;
import org.apache.axis2.context.MessageContext;
import org.apache.axis2.rpc.client.RPCServiceClient;
import org.apache.axis2.transport.http.SimpleHTTPServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import spss.servercomponent.xsd.SessionTableInfo;

/**
 * The extraction service deployed in Axis2 from the shipped services.xml, in a server folder whose bin/
 * starts the stand-in SessionManager and TextModelBuilder: three sessions are created and listed, one is
 * persisted and cleared again and given a status, an extraction runs in one and its terms come back as an
 * attachment whose file only (not one outside the session's folder) may be deleted, that session is
 * deleted (a command or a cancel for it is told that the session is unknown), and a user's second session
 * is found by its description.
 */
class SPSSServerAxis2Test {

    /**
     * The same namespace is used for every operation QName and for the hand-built model-builder
     * element.
     */
    private static final String NS = "http://spss";

    @TempDir
    Path tmp;

    @Test
    void sessionAndExtractionThroughTheDeployedService() throws Exception {
        Path server = tmp.resolve("TMWBServer");
        Path bin = Files.createDirectories(server.resolve("bin"));
        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        for (String program : new String[] { "SessionManager", "TextModelBuilder" }) {
            Path launcher = bin.resolve(program);
            // Each script runs the class of the same name under com.qualara.textanalytics.server
            // and forwards all arguments unchanged through "$@".
            Files.writeString(launcher, "#!/bin/sh\nexec '" + java + "' -cp '" + System.getProperty("java.class.path")
                + "' com.qualara.textanalytics.server." + program + " \"$@\"\n");
            launcher.toFile().setExecutable(true);
        }
        // Axis2 looks for a service descriptor under services/<name>/META-INF in its repository,
        // so this path deploys the service as SPSSServer.
        Path meta = Files.createDirectories(server.resolve("services/SPSSServer/META-INF"));
        try (InputStream in = getClass().getResourceAsStream("/META-INF/services.xml")) {
            Files.copy(in, meta.resolve("services.xml"));
        }
        // Both documents mention delivery once each, one inside a text element and one in a text
        // attribute, which the term check below relies on.
        Path docs = Files.writeString(tmp.resolve("docs.xml"), "<spssml><textModel><index><file>"
            + "<doc id=\"1\"><text>Late delivery, rude driver.</text></doc><doc id=\"2\" text=\"Quick delivery.\"/>"
            + "</file></index></textModel></spssml>");

        String oldUserDir = System.getProperty("user.dir");
        // Set before the configuration context is created, so anything in this JVM that resolves
        // paths against the working folder sees the server folder.
        System.setProperty("user.dir", server.toString());
        ConfigurationContext context = ConfigurationContextFactory.createConfigurationContextFromFileSystem(server.toString(), null);
        int port;
        // Port 0 lets the system pick a free port; the socket is closed again so SimpleHTTPServer
        // can bind that number.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        SimpleHTTPServer http = new SimpleHTTPServer(context, port);
        http.start();
        try {
            RPCServiceClient client = new RPCServiceClient(context, null);
            client.getOptions().setTo(new EndpointReference("http://127.0.0.1:" + port + "/axis2/services/SPSSServer"));
            String[] users = { "alice", "bob", "carol" };
            String[] ids = new String[users.length];
            for (int i = 0; i < users.length; i++) {
                // The four arguments are the user, description, language and false.
                // getSessionIdByInfo later takes user, language, description, in that different
                // order.
                ids[i] = (String) call(client, "createSession", new Object[] { users[i], "delivery survey", "english", false }, String.class);
            }
            SessionTableInfo[] sessions = (SessionTableInfo[]) call(client, "getAllSessions", new Object[0], SessionTableInfo[].class);
            assertEquals(3, sessions.length);
            for (int i = 0; i < users.length; i++) {
                // getAllSessions is expected to list sessions in creation order, matching ids and
                // users index by index.
                assertEquals(ids[i], sessions[i].getSessionID());
                assertEquals(users[i], sessions[i].getUserName());
                assertTrue(Files.isDirectory(Path.of(sessions[i].getTepmStorage())), sessions[i].getTepmStorage());
            }
            // Bob's session is the one used for extraction and deleted afterwards; alice's is used
            // for the persist and status steps.
            String id = ids[1];

            assertEquals(Boolean.TRUE, call(client, "setPersistSession", new Object[] { ids[0] }, Boolean.class));
            assertTrue(session(client, ids[0]).getPersist());
            assertEquals(Boolean.TRUE, call(client, "clearPersistSession", new Object[] { ids[0] }, Boolean.class));
            assertFalse(session(client, ids[0]).getPersist());
            // The status is set on a fresh implementation in this JVM rather than over SOAP. It is
            // then read back from session.properties in the session's storage folder.
            new SPSSServerSoapBindingImpl().setSessionStatus(ids[0], "running");
            assertTrue(Files.readString(Path.of(sessions[0].getTepmStorage(), "session.properties")).contains("status=running"));

            assertEquals("extraction ok", modelBuilder(client, id, "extract", docs)[0]);
            String[] view = modelBuilder(client, id, "getView", docs);
            // With delivery in both documents, the term is expected with nbD and occ both 2.
            assertTrue(view[1].contains("<tm f=\"delivery\" id=\"t1\" nbD=\"2\" occ=\"2\""), view[1]);
            assertTrue(view[1].contains("f=\"rude\""), view[1]);

            // the view's file, handed out by name in the session's folder, may be deleted; a file outside it may not
            Path out = Path.of(sessions[1].getTepmStorage(), view[0].split(";")[0]);
            assertTrue(Files.exists(out), out.toString());
            // The child JVM runs main in the server folder with one file outside any session
            // (docs) and one inside (out). Deletion happens at that JVM's exit, so it can only be
            // observed once the process has ended.
            Process delete = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), SPSSServerAxis2Test.class.getName(),
                docs.toString(), out.toString()).directory(server.toFile()).inheritIO().start();
            assertEquals(0, delete.waitFor());
            // The outside file must survive and the session's file must be gone.
            assertTrue(Files.exists(docs) && !Files.exists(out), docs + " " + out);

            assertEquals(Boolean.TRUE, call(client, "deleteSession", new Object[] { id }, Boolean.class));
            sessions = (SessionTableInfo[]) call(client, "getAllSessions", new Object[0], SessionTableInfo[].class);
            // Removing bob's session leaves alice and carol, so carol moves to index 1.
            assertEquals(2, sessions.length);
            assertEquals("carol", sessions[1].getUserName());
            // a command or a cancel for the deleted session is told so
            assertEquals("unknown session", modelBuilder(client, id, "extract", docs)[0]);
            AxisFault cancel = assertThrows(AxisFault.class, () -> call(client, "cancelExtraction", new Object[] { id }, String.class));
            assertTrue(cancel.getMessage().contains("unknown session " + id), cancel.getMessage());

            // A second alice session with another description checks that the lookup tells her
            // sessions apart by description.
            String second = (String) call(client, "createSession", new Object[] { "alice", "returns survey", "english", false }, String.class);
            assertEquals(second, call(client, "getSessionIdByInfo", new Object[] { "alice", "english", "returns survey" }, String.class));
        } finally {
            // Stops the server and restores user.dir even when an assertion fails.
            http.stop();
            System.setProperty("user.dir", oldUserDir);
        }
    }

    /** Run in the server folder: deletes the named temp files as the service does, when this JVM exits. */
    public static void main(String[] files) throws Exception {
        // An empty MessageContext is installed as the current one, since deleteTempFileName is
        // called here outside any request.
        MessageContext.setCurrentMessageContext(new MessageContext());
        for (String file : files) {
            new SPSSServerSoapBindingImpl().deleteTempFileName(file);
        }
    }

    private static SessionTableInfo session(RPCServiceClient client, String id) throws Exception {
        return ((SessionTableInfo[]) call(client, "getSession", new Object[] { id }, SessionTableInfo[].class))[0];
    }

    private static Object call(RPCServiceClient client, String operation, Object[] args, Class<?> type) throws Exception {
        // invokeBlocking returns one value per requested return type, so element 0 is the single
        // result; a SOAP fault is thrown as AxisFault.
        return client.invokeBlocking(new QName(NS, operation), args, new Class<?>[] { type })[0];
    }

    /** Sends a model-builder command with the file as its SOAP attachment, as the workbench's client does; gives the answer and the returned attachment's text. */
    private static String[] modelBuilder(ServiceClient client, String id, String command, Path input) throws Exception {
        // enableSwA makes the request go out as SOAP with Attachments, so the file travels as a
        // MIME part.
        client.getOptions().setProperty("enableSwA", "true");
        // An anonymous out-in operation is used because it lets a raw envelope and its attachments
        // be sent.
        OperationClient operation = client.createClient(ServiceClient.ANON_OUT_IN_OP);
        MessageContext request = new MessageContext();
        // addAttachment returns the part's content id; it is passed as the props parameter so the
        // service can find the file.
        String attachment = request.addAttachment(new DataHandler(new FileDataSource(input.toFile())));
        SOAPFactory factory = OMAbstractFactory.getSOAP11Factory();
        SOAPEnvelope envelope = factory.getDefaultEnvelope();
        OMNamespace ns = factory.createOMNamespace(NS, "s");
        OMElement method = factory.createOMElement("executeModelBuilderCommand", ns);
        String[][] params = { { "sessionId", id }, { "commandName", command }, { "commandArgs", "" }, { "props", attachment }, { "debug", "false" } };
        for (String[] param : params) {
            factory.createOMElement(param[0], ns, method).setText(param[1]);
        }
        envelope.getBody().addChild(method);
        request.setEnvelope(envelope);
        operation.addMessageContext(request);
        // The argument true makes execute block until the response has arrived.
        operation.execute(true);
        MessageContext response = operation.getMessageContext("In");
        // The answer is the text of the first child of the first body element, the operation's
        // return wrapper.
        String answer = response.getEnvelope().getBody().getFirstElement().getFirstElement().getText();
        String[] parts = answer.split(";");
        // With no semicolon there is no returned attachment, as with "extraction ok" or "unknown
        // session", so the text part is null.
        if (parts.length < 2) {
            return new String[] { answer, null };
        }
        // The part after the first semicolon is the returned attachment's content id, read as
        // UTF-8 text.
        try (InputStream in = response.getAttachment(parts[1]).getInputStream()) {
            return new String[] { answer, new String(in.readAllBytes(), StandardCharsets.UTF_8) };
        }
    }
}
