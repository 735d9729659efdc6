/* Stand-in for the Graphboard chart library (com.qualara.vis), the renderer that the workbench's
 * visualization, concept-web and cluster-web panes draw with. Not rebuilt: only the members the
 * workbench calls. */
package com.qualara.vis.graphboard.vismodel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.graphboard.Graphboard;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.VisualizationSpecification;

/**
 * The graphboard's model: the specification built from a base template and the actions applied
 * to it. The template's own markup is not interpreted by this stand-in, except for a message
 * frame written by {@link VisualizationSpecification#writeXml}.
 */
public class NviznModel {
	private static final Pattern MESSAGE = Pattern.compile("<labelFrame>.*?<text>(.*?)</text>", Pattern.DOTALL);

	private final Graphboard graphboard;
	private VisualizationSpecification spec;
	private final StringBuilder styleSheet = new StringBuilder();
	private final Map<String, String> variables = new HashMap<String, String>();

	public NviznModel(Graphboard graphboard) {
		this.graphboard = graphboard;
	}

	public void setBase(String template, Boolean replace) throws NviznModelException {
		if (template == null)
			throw new NviznModelException("No template");
		spec = new VisualizationSpecification();
		styleSheet.setLength(0);
		Matcher m = MESSAGE.matcher(template);
		if (m.find())
			spec.addFrame(new LabelFrameSpecification(m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&")));
		fireChanged();
	}

	public void setEmptyBase() {
		spec = new VisualizationSpecification();
		fireChanged();
	}

	public VisualizationSpecification getVisualizationSpecification() throws NviznModelException {
		return spec;
	}

	public void apply(SpecificationAction action) throws NviznModelException {
		if (spec == null)
			throw new NviznModelException("No base set");
		action.perform(spec);
		fireChanged();
	}

	public void addtoStyleSheet(String style, boolean replace) throws NviznModelException {
		styleSheet.append(style).append('\n');
		fireChanged();
	}

	/**
	 * Marks a source of the template as one the user gives through Graphboard.addUserSource; this
	 * stand-in draws from the user sources only.
	 */
	public void defineSourceAsUser(String sourceID) throws NviznModelException {
	}

	/**
	 * Binds a variable of the template to a variable of the user's sources.
	 */
	public void defineSourceVariable(String name, String variable) throws NviznModelException {
		variables.put(name, variable);
	}

	/**
	 * The source variable that a template variable is bound to, or the name itself.
	 */
	public String getSourceVariable(String name) {
		String variable = variables.get(name);
		return variable != null ? variable : name;
	}

	/** The model's state (its specification) as text, for {@link #read}. */
	public String serialize() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(spec);
			out.close();
			return Base64.getEncoder().encodeToString(bytes.toByteArray());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Restores the state written by {@link #serialize}. */
	public void read(InputStream in) throws NviznModelException {
		try {
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			in.transferTo(text);
			ObjectInputStream objects = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(text.toString("ISO-8859-1").trim())));
			spec = (VisualizationSpecification) objects.readObject();
		} catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
			throw new NviznModelException("Cannot read the model state: " + e.getMessage());
		}
		fireChanged();
	}

	public void fireChanged() {
		graphboard.repaint();
	}
}
