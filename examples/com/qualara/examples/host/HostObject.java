package com.qualara.examples.host;

import com.qualara.psapi.core.ContentContainer;
import com.qualara.psapi.core.InvalidPropertyException;
import com.qualara.psapi.extensions.Extension;
import com.qualara.psapi.extensions.ExtensionObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The host's part of an extension object: the properties that the extension's descriptor declares
 * (with their values), the object's named content containers and its extension. A property that is
 * not declared can be neither read nor set, as in the host.
 */
public class HostObject implements ExtensionObject {

	private final String extensionID;
	private final String elementID;
	private final Map<String, Object> properties = new LinkedHashMap<String, Object>();
	private final Map<String, ContentContainer> containers = new HashMap<String, ContentContainer>();

	public HostObject(String extensionID, String elementID, Map<String, Object> declaredProperties) {
		this.extensionID = extensionID;
		this.elementID = elementID;
		// The declared names are fixed here: only these can later be read or set. The entries are
		// copied, so later changes to the given map do not show.
		properties.putAll(declaredProperties);
	}

	/** @return a copy of the properties and their current values */
	public Map<String, Object> getProperties() {
		// A copy, so a caller can keep it as a snapshot and compare it with later values.
		return new LinkedHashMap<String, Object>(properties);
	}

	public String getExtensionID() {
		return extensionID;
	}

	public String getExtensionElementID() {
		return elementID;
	}

	/** The extension's own string resources are not part of the project: every key falls back to itself. */
	public Extension getExtension() {
		// Every lookup gives null, for every key and session.
		return (key, session) -> null;
	}

	public boolean isProperty(String name) {
		return properties.containsKey(name);
	}

	public Object getPropertyValue(String name) throws InvalidPropertyException {
		if (!properties.containsKey(name)) {
			throw new InvalidPropertyException();
		}
		return properties.get(name);
	}

	public void setPropertyValue(String name, Object value) throws InvalidPropertyException {
		if (!properties.containsKey(name)) {
			throw new InvalidPropertyException();
		}
		properties.put(name, value);
	}

	public void setPropertyValues(Map values) throws InvalidPropertyException {
		for (Object name : values.keySet()) {
			// Stops at the first undeclared name and throws; values set before it stay set.
			setPropertyValue((String) name, values.get(name));
		}
	}

	public Class getPropertyType(String name) {
		// Comes from the current value, so a null value gives a null type, and the type changes
		// with the value.
		Object value = properties.get(name);
		return value == null ? null : value.getClass();
	}

	public Iterator propertyIterator() {
		// Iterates over a copy of the names, so removing through the iterator leaves the
		// properties as they are.
		return new ArrayList<String>(properties.keySet()).iterator();
	}

	/** The host keeps one container under each key that the extension names. */
	public ContentContainer getContentContainer(String key) {
		// The first call for a key makes a container with empty text and keeps it. Later calls
		// return that same one, or whatever putContentContainer put there.
		return containers.computeIfAbsent(key, k -> new HostContainer(""));
	}

	/** @return a copy of the object's containers, by their keys */
	public Map<String, ContentContainer> getContentContainers() {
		// A new map, but the containers in it are the object's own.
		return new HashMap<String, ContentContainer>(containers);
	}

	public void putContentContainer(String key, ContentContainer container) {
		containers.put(key, container);
	}

	static UnsupportedOperationException unplayed() {
		// Returned, not thrown, so callers write "throw unplayed()" and each such method ends in a
		// throw.
		return new UnsupportedOperationException("not played by this host");
	}
}
