// Stands in for the analytic server's path library (com.qualara.utilities.path): a path of '/'-separated parts.
package com.qualara.utilities.path;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An immutable path: its parts and whether it starts at the root ("/a/b" is absolute, "a/b" is not).
 */
public class Path {
    private final boolean absolute;
    private final List<String> parts;

    public Path(String path) {
        this(path.startsWith("/"), split(path));
    }

    private Path(boolean absolute, List<String> parts) {
        this.absolute = absolute;
        this.parts = Collections.unmodifiableList(parts);
    }

    private static List<String> split(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts;
    }

    /** @return this path with the parts of the given path added at its end */
    public Path appendPart(String part) {
        List<String> result = new ArrayList<>(parts);
        result.addAll(split(part));
        return new Path(absolute, result);
    }

    /** @return this path with the parts of the other path added at its end */
    public Path concat(Path other) {
        List<String> result = new ArrayList<>(parts);
        result.addAll(other.parts);
        return new Path(absolute, result);
    }

    /** @return the last part, or the empty string for an empty path */
    public String lastPart() {
        return parts.isEmpty() ? "" : parts.get(parts.size() - 1);
    }

    /** @return the last part as a relative path of its own */
    public Path lastPartAsPath() {
        return new Path(lastPart());
    }

    public int size() {
        return parts.size();
    }

    public List<String> getParts() {
        return parts;
    }

    /** @return this path without the part at the given index; the rest keeps its order */
    public Path drop(int index) {
        List<String> result = new ArrayList<>(parts);
        result.remove(index);
        return new Path(absolute && index != 0, result);
    }

    /** @return this path without its first part, as a relative path */
    public Path dropFirst() {
        return drop(0);
    }

    /** @return this path without its last part */
    public Path dropLast() {
        return drop(parts.size() - 1);
    }

    /** @return the path as a URI */
    public java.net.URI asUri() {
        return java.net.URI.create(asString().replace(" ", "%20"));
    }

    public String asString() {
        return (absolute ? "/" : "") + String.join("/", parts);
    }

    @Override
    public String toString() {
        return asString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Path && ((Path) o).absolute == absolute && ((Path) o).parts.equals(parts);
    }

    @Override
    public int hashCode() {
        return parts.hashCode() * 2 + (absolute ? 1 : 0);
    }
}
