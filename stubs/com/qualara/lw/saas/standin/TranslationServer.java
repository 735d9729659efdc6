/*
 * Reads flag and value pairs in main into accounts, pairs and touch points, then start loads a
 * PKCS12 keystore into a TLS context and binds 127.0.0.1. Each request under /v3/ goes to handle,
 * which checks the signature and then answers by method and path; any exception becomes a 500
 * reply. Request threads change only jobs, and only under its lock.
 */
package com.qualara.lw.saas.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the machine-translation web service (its "/v3" REST interface) that 019's
 * LWAccess, 007's SDLAPICalls and 030's translation panel call. A plain HTTPS server on
 * 127.0.0.1: it checks each request's HMAC-SHA1 signature ("LWA:account-user:signature" over
 * method, LW-Date and path) against the accounts it was started with, lists the language pairs
 * and touch points it was started with, and "translates" by reversing the letters of every word
 * of the text it is sent (word by word, so translating the result again gives the text back).
 * Asynchronous jobs are done at once; their state and result are fetched from /v3/jobs/.
 *
 * <pre>
 * TranslationServer -port 8443 -keystore lw.p12 -storepass changeit
 *     -account 12-34:secret -pair 7:German:English -touchpoint 3:News
 * </pre>
 */
public class TranslationServer {

    private final Map<String, String> secrets = new HashMap<String, String>();
    private final List<String[]> pairs = new ArrayList<String[]>();
    private final List<String[]> touchPoints = new ArrayList<String[]>();
    private final Map<Integer, byte[]> jobs = new HashMap<Integer, byte[]>();
    private HttpsServer server;

    public static void main(String[] args) throws Exception {
        TranslationServer ts = new TranslationServer();
        int port = 0;
        String keystore = null, storepass = "";
        // An odd last argument is skipped. Port 0 lets the system choose a free port, which
        // getPort then reports. An account splits at its first colon, and a pair or touch point at
        // every colon.
        for (int i = 0; i + 1 < args.length; i += 2) {
            String v = args[i + 1];
            if (args[i].equals("-port")) port = Integer.parseInt(v);
            else if (args[i].equals("-keystore")) keystore = v;
            else if (args[i].equals("-storepass")) storepass = v;
            else if (args[i].equals("-account")) ts.addAccount(v.substring(0, v.indexOf(':')), v.substring(v.indexOf(':') + 1));
            else if (args[i].equals("-pair")) ts.addPair(v.split(":"));
            else if (args[i].equals("-touchpoint")) ts.addTouchPoint(v.split(":"));
        }
        ts.start(port, keystore, storepass);
        System.out.println("translation stand-in on https://127.0.0.1:" + ts.getPort());
    }

    /** account "12-34" (account id - user id) signs with secret */
    public void addAccount(String account, String secret) { secrets.put(account, secret); }

    /** {id, source language name, target language name} */
    public void addPair(String[] idSourceTarget) { pairs.add(idSourceTarget); }

    /** {id, name} */
    public void addTouchPoint(String[] idName) { touchPoints.add(idName); }

    public int getPort() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    public void start(int port, String keystore, String storepass) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        FileInputStream in = new FileInputStream(keystore);
        try { ks.load(in, storepass.toCharArray()); } finally { in.close(); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, storepass.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/v3/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                reply(exchange, HttpURLConnection.HTTP_INTERNAL_ERROR, error(500, String.valueOf(e)));
            }
        });
        server.start();
    }

    private void handle(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        // The signature is checked before routing, so an unsigned request for an unknown path gets
        // 401, not 404.
        if (!signed(ex, method, path)) {
            reply(ex, HttpURLConnection.HTTP_UNAUTHORIZED, error(401, "Authorization failed: signature does not match"));
            return;
        }
        Matcher m;
        if (method.equals("GET") && path.equals("/v3/language-pairs/")) {
            StringBuilder sb = new StringBuilder("<response><request_type>language_pairs</request_type><response_data type=\"language_pairs\">");
            for (String[] p : pairs)
                sb.append(pairXml(p));
            reply(ex, HttpURLConnection.HTTP_OK, sb.append("</response_data></response>").toString());
        } else if (method.equals("GET") && path.equals("/v3/touchpoints/")) {
            StringBuilder sb = new StringBuilder("<response><request_type>touchpoints</request_type><response_data type=\"touchpoints\">");
            for (String[] t : touchPoints) {
                sb.append("<touchpoint><id>").append(t[0]).append("</id><touchpoint_name>").append(esc(t[1]))
                  .append("</touchpoint_name><touchpoint_status>active</touchpoint_status>");
                for (String[] p : pairs)
                    sb.append(pairXml(p));
                sb.append("</touchpoint>");
            }
            reply(ex, HttpURLConnection.HTTP_OK, sb.append("</response_data></response>").toString());
        } else if (method.equals("POST") && (m = Pattern.compile("/v3/touchpoints/(\\d+)/language-pairs/(\\d+)/translations(-sync)?/?").matcher(path)).matches()) {
            if (!known(touchPoints, m.group(1)) || !known(pairs, m.group(2))) {
                reply(ex, HttpURLConnection.HTTP_NOT_FOUND, error(404, "Unknown touch point " + m.group(1) + " or language pair " + m.group(2)));
                return;
            }
            byte[] source = sourceOf(ex);
            byte[] translated = translate(new String(source, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            String data = "<touchpoint_id>" + m.group(1) + "</touchpoint_id><input_bytes>" + source.length + "</input_bytes>";
            if (m.group(3) != null) {
                reply(ex, HttpURLConnection.HTTP_OK, "<response><request_type>translation</request_type><response_data type=\"translation\">" + data
                        + "<translated_text>" + esc(new String(translated, StandardCharsets.UTF_8)) + "</translated_text></response_data></response>");
            } else {
                int job;
                synchronized (jobs) {
                    // Jobs are never removed, so ids run 1, 2, 3 in order of request.
                    job = jobs.size() + 1;
                    jobs.put(job, translated);
                }
                reply(ex, HttpURLConnection.HTTP_OK, "<response><request_type>translation</request_type><response_data type=\"translation\"><job_id>" + job + "</job_id>" + data
                        + "<retrieval_url>" + base(ex) + "/v3/jobs/" + job + "</retrieval_url></response_data></response>");
            }
        } else if (method.equals("GET") && (m = Pattern.compile("/v3/jobs/(\\d+)(/result)?").matcher(path)).matches()) {
            byte[] result;
            synchronized (jobs) {
                result = jobs.get(Integer.valueOf(m.group(1)));
            }
            if (result == null)
                reply(ex, HttpURLConnection.HTTP_NOT_FOUND, error(404, "Unknown job " + m.group(1)));
            else if (m.group(2) == null)
                reply(ex, HttpURLConnection.HTTP_OK, "<response><state>DONE</state><retrieval_url>" + base(ex) + "/v3/jobs/" + m.group(1) + "/result</retrieval_url></response>");
            else
                reply(ex, HttpURLConnection.HTTP_OK, result);
        } else {
            reply(ex, HttpURLConnection.HTTP_NOT_FOUND, error(404, "No such resource: " + method + " " + path));
        }
    }

    /** Each word (a run of letters or digits) with its letters reversed; the rest is kept. */
    static String translate(String text) {
        StringBuilder out = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            int j = i;
            while (j < text.length() && Character.isLetterOrDigit(text.charAt(j)))
                j++;
            if (j > i) {
                // For example "Hello, world 42" becomes "olleH, dlrow 24".
                out.append(new StringBuilder(text.substring(i, j)).reverse());
                i = j;
            } else {
                out.append(text.charAt(i++));
            }
        }
        return out.toString();
    }

    private boolean signed(HttpExchange ex, String method, String path) throws Exception {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String date = ex.getRequestHeaders().getFirst("LW-Date");
        if (auth == null || date == null || !auth.startsWith("LWA:") || auth.indexOf(':', 4) < 0)
            return false;
        // In "LWA:12-34:" followed by the Base64 signature, the account is "12-34". The HMAC
        // covers the method, the trimmed LW-Date and the path, joined by newlines, without the
        // query string.
        String secret = secrets.get(auth.substring(4, auth.indexOf(':', 4)));
        if (secret == null)
            return false;
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        byte[] expected = mac.doFinal((method + "\n" + date.trim() + "\n" + path).getBytes(StandardCharsets.UTF_8));
        byte[] given;
        try {
            given = Base64.getDecoder().decode(auth.substring(auth.indexOf(':', 4) + 1));
        } catch (IllegalArgumentException e) {
            return false;
        }
        return MessageDigest.isEqual(expected, given);
    }

    /** The source_text form field, or the source_file part of a multipart upload. */
    private static byte[] sourceOf(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            // ISO-8859-1 maps each byte to one char, so the uploaded bytes come back unchanged.
            // The part runs from the blank line after its name to the CRLF before the next
            // boundary.
            String text = new String(body, StandardCharsets.ISO_8859_1);
            int part = text.indexOf("name=source_file");
            if (part < 0)
                part = text.indexOf("name=\"source_file\"");
            int start = text.indexOf("\r\n\r\n", part) + 4;
            int end = text.indexOf("\r\n" + boundary, start);
            return text.substring(start, end < 0 ? text.length() : end).getBytes(StandardCharsets.ISO_8859_1);
        }
        for (String field : new String(body, StandardCharsets.UTF_8).split("&"))
            if (field.startsWith("source_text="))
                return URLDecoder.decode(field.substring(12), "UTF-8").getBytes(StandardCharsets.UTF_8);
        return new byte[0];
    }

    private static boolean known(List<String[]> list, String id) {
        for (String[] entry : list)
            if (entry[0].equals(id))
                return true;
        return false;
    }

    /** Each language as its abbreviation (the first three letters of its name) and as name and abbreviation. */
    private static String pairXml(String[] p) {
        StringBuilder sb = new StringBuilder("<language_pair><id>").append(p[0]).append("</id>");
        String[] tags = { "source_language", "target_language" };
        for (int i = 0; i < 2; i++) {
            // "German" gives "ger"; a name shorter than three letters is kept whole.
            String abbreviation = p[i + 1].substring(0, Math.min(3, p[i + 1].length())).toLowerCase();
            sb.append('<').append(tags[i]).append('>').append(abbreviation).append("<name>").append(esc(p[i + 1]))
              .append("</name><abbreviation>").append(abbreviation).append("</abbreviation></").append(tags[i]).append('>');
        }
        return sb.append("</language_pair>").toString();
    }

    private static String base(HttpExchange ex) {
        return "https://" + ex.getRequestHeaders().getFirst("Host");
    }

    private static String error(int code, String description) {
        return "<response><error_message><error_code>" + code + "</error_code><error_description>" + esc(description)
                + "</error_description></error_message></response>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void reply(HttpExchange ex, int status, String xml) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        reply(ex, status, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
