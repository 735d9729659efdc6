// Stands in for the analytic server's map-reduce I/O helpers (com.qualara.ae.mapreduce.common.io): reads a job's execution stream from the file that a job property names.
package com.qualara.ae.mapreduce.common.io;

import com.qualara.ae.filesystem.FileSystemProvider;
import com.qualara.analyticframework.api.parameters.Parameter;
import com.qualara.analyticframework.api.parameters.Parameters;
import com.qualara.analyticframework.api.parameters.values.StringParamValue;
import com.qualara.analyticframework.api.stream.ExecutionStream;
import com.qualara.analyticframework.api.stream.StreamComponent;
import com.qualara.utilities.path.Path;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Every element of the execution XML that has a Parameters child is a component; its parameters
 * are the Parameter elements there, each with a name and a value attribute (as text values).
 */
public class PropertyUtils {
    private PropertyUtils() {
    }

    public static ExecutionStream readFileExecutionStream(Properties jobProperties, String property, FileSystemProvider fs) {
        try (InputStream in = fs.readFile(new Path(jobProperties.getProperty(property)))) {
            final String xml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            NodeList all = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
                    .getElementsByTagName("Parameters");
            final List<StreamComponent> components = new ArrayList<>();
            for (int i = 0; i < all.getLength(); i++) {
                List<Parameter> parameters = new ArrayList<>();
                for (Node n = all.item(i).getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n instanceof Element && ((Element) n).getTagName().equals("Parameter")) {
                        Element p = (Element) n;
                        parameters.add(new Parameter(p.getAttribute("name"), new StringParamValue(p.getAttribute("value"))));
                    }
                }
                final Parameters componentParameters = new Parameters(parameters);
                components.add(() -> componentParameters);
            }
            return new ExecutionStream() {
                @Override
                public List<StreamComponent> getComponents() {
                    return components;
                }

                @Override
                public String toXmlString() {
                    return xml;
                }
            };
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the execution stream " + jobProperties.getProperty(property), e);
        }
    }
}
