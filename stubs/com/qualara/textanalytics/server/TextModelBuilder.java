// Stands in for the text-mining server's native TextModelBuilder program (in the server folder's
// bin/, started by stubs/bin/TextModelBuilder). It does no linguistic analysis: the extract mode
// takes the words (three letters or more) of the input SPSSML's <doc> texts as terms, counts their
// occurrences and documents, and writes them as an SPSSML text model to -output and to model.xml in
// the session folder (-repository); the view mode writes that model to -output. Other modes are
// engine work that it does not do: they end in an error. It leaves exitStatus.txt in the session
// folder (0 done, -1 error, -2 cancelled through cancel.txt), reports progress on standard error and
// errors as "__" lines on standard output, as the service reads them; after an error, -output holds
// an SPSSML report of it, since the service sends that file back whatever the status.
package com.qualara.textanalytics.server;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TextModelBuilder {

    private static final Pattern WORD = Pattern.compile("\\p{L}{3,}");

    private static String lastError;

    public static void main(String[] args) throws IOException {
        Map<String, String> options = new HashMap<String, String>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            options.put(args[i], args[i + 1]);
        }
        File session = new File(options.get("-repository"));
        File status = new File(session, "exitStatus.txt");
        status.delete();
        String mode = options.get("-mode");
        int exit;
        try {
            if ("extract".equals(mode)) {
                exit = extract(new File(options.get("-spssml")), new File(options.get("-output")), session);
            } else if ("view".equals(mode)) {
                exit = view(new File(options.get("-output")), session);
            } else {
                exit = error(mode + " is not done by the stand-in model builder");
            }
        } catch (Exception e) {
            exit = error(e.toString());
        }
        File output = new File(String.valueOf(options.get("-output")));
        if (exit != 0 && options.containsKey("-output") && !output.exists()) {
            try {
                Document report = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
                Element service = (Element) report.appendChild(report.createElement("spssml"))
                    .appendChild(report.createElement("textService"));
                service.setAttribute("name", String.valueOf(mode));
                Element error = (Element) service.appendChild(report.createElement("report"));
                error.setAttribute("name", exit == -2 ? "CANCELLED" : "ERROR");
                error.setAttribute("comment", exit == -2 ? "cancelled" : lastError);
                write(report, output);
            } catch (Exception e) {
                error(e.toString());
            }
        }
        Files.write(status.toPath(), String.valueOf(exit).getBytes(StandardCharsets.US_ASCII));
        System.exit(exit == 0 ? 0 : 1);
    }

    private static int extract(File input, File output, File session) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        NodeList docs = factory.newDocumentBuilder().parse(input).getElementsByTagName("doc");
        if (docs.getLength() == 0) {
            return error("no <doc> in " + input.getName());
        }
        Map<String, int[]> counts = new HashMap<String, int[]>();
        int total = 0;
        for (int d = 0; d < docs.getLength(); d++) {
            if (new File(session, "cancel.txt").exists()) {
                return -2;
            }
            Element doc = (Element) docs.item(d);
            String text = doc.hasAttribute("text") ? doc.getAttribute("text") : doc.getTextContent();
            Set<String> seen = new HashSet<String>();
            Matcher words = WORD.matcher(text);
            while (words.find()) {
                String term = words.group().toLowerCase(Locale.ROOT);
                int[] count = counts.get(term);
                if (count == null) {
                    counts.put(term, count = new int[2]);
                }
                count[0]++;
                if (seen.add(term)) {
                    count[1]++;
                }
                total++;
            }
            System.err.println("extracting: document " + (d + 1) + " of " + docs.getLength());
        }
        List<String> terms = new ArrayList<String>(counts.keySet());
        terms.sort((a, b) -> counts.get(a)[0] != counts.get(b)[0] ? counts.get(b)[0] - counts.get(a)[0] : a.compareTo(b));

        Document model = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element spssml = (Element) model.appendChild(model.createElement("spssml"));
        spssml.setAttribute("applicationName", "TextModelBuilder");
        Element textModel = (Element) spssml.appendChild(model.createElement("textModel"));
        textModel.setAttribute("role", "extract");
        textModel.setAttribute("nbTermsOccTotal", String.valueOf(total));
        textModel.setAttribute("nbTermsSeen", String.valueOf(terms.size()));
        Element index = (Element) textModel.appendChild(model.createElement("index"));
        index.setAttribute("nbDocsSeen", String.valueOf(docs.getLength()));
        index.setAttribute("nbDocsTotal", String.valueOf(docs.getLength()));
        Element lexGroup = (Element) textModel.appendChild(model.createElement("lexGroup"));
        lexGroup.setAttribute("role", "TERM");
        lexGroup.setAttribute("nbElements", String.valueOf(terms.size()));
        for (int t = 0; t < terms.size(); t++) {
            Element tm = (Element) lexGroup.appendChild(model.createElement("tm"));
            tm.setAttribute("id", "t" + (t + 1));
            tm.setAttribute("f", terms.get(t));
            tm.setAttribute("xtr", "1");
            tm.setAttribute("occ", String.valueOf(counts.get(terms.get(t))[0]));
            tm.setAttribute("nbD", String.valueOf(counts.get(terms.get(t))[1]));
        }
        write(model, output);
        Files.copy(output.toPath(), new File(session, "model.xml").toPath(), StandardCopyOption.REPLACE_EXISTING);
        System.err.println("extracted " + terms.size() + " terms from " + docs.getLength() + " documents");
        return 0;
    }

    private static int view(File output, File session) throws IOException {
        File model = new File(session, "model.xml");
        if (!model.isFile()) {
            return error("no extraction in this session yet");
        }
        Files.copy(model.toPath(), output.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return 0;
    }

    private static void write(Document document, File file) throws Exception {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        OutputStream out = new FileOutputStream(file);
        try {
            transformer.transform(new DOMSource(document), new StreamResult(out));
        } finally {
            out.close();
        }
    }

    private static int error(String message) {
        lastError = message;
        System.out.println("__" + message);
        return -1;
    }
}
