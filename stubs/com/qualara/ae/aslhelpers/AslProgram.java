// Stands in for the analytic server's ASL builder (com.qualara.ae.aslhelpers): builds the text of an ASL program, a piece at a time.
package com.qualara.ae.aslhelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Each create call adds a fragment with the next id ("e1", "f2", "c3" ...) and gives it back;
 * a fragment's text names the fragments it uses by their ids. Settings are written as their JSON text.
 */
public class AslProgram {
    private final Set<AslFragment> fragments = new LinkedHashSet<>();
    private int next = 1;

    private String nextId(String prefix) {
        return prefix + next++;
    }

    private <T extends AslFragment> T add(T fragment) {
        fragments.add(fragment);
        return fragment;
    }

    public AslExpression createAslExpression(String function, AslExpression[] args) {
        List<String> ids = new ArrayList<>();
        for (AslExpression arg : args) {
            ids.add(arg.getId());
        }
        String id = nextId("e");
        return add(new AslExpression(id, id + " = " + function + "(" + String.join(", ", ids) + ")\n"));
    }

    public AslExpression createAslExpressionFieldReference(String field) {
        String id = nextId("e");
        return add(new AslExpression(id, id + " = field(" + quote(field) + ")\n"));
    }

    public AslExpression createAslExpressionLiteral(String value) {
        String id = nextId("e");
        return add(new AslExpression(id, id + " = " + (value == null ? "null" : quote(value)) + "\n"));
    }

    /** @return the derivation of a field from an expression, for createAslFunctionDeriveFields */
    public AslExpression createAslFieldDerive(String field, AslExpression value) {
        String id = nextId("e");
        return add(new AslExpression(id, id + " = derive(" + quote(field) + ", " + value.getId() + ")\n"));
    }

    public AslFunction createAslFunctionDeriveFields(AslExpression derive, AslFunction input) {
        String id = nextId("f");
        return add(new AslFunction(id, id + " = deriveFields(" + derive.getId() + ")(" + input.getId() + ")\n"));
    }

    public AslFunction createAslFunction(String name, Object settings, AslFunction... inputs) {
        return createAslFunction(name, settings, null, null, inputs);
    }

    public AslFunction createAslFunction(String name, Object settings, List<AslContainer> inputContainers,
            List<AslContainer> outputContainers, AslFunction... inputs) {
        List<String> ids = new ArrayList<>();
        for (AslFunction input : inputs) {
            if (input != null) {
                ids.add(input.getId());
            }
        }
        String id = nextId("f");
        return add(new AslFunction(id, id + " = " + name + "(" + (settings == null ? "{}" : settings.toString())
                + ", in: " + containerIds(inputContainers) + ", out: " + containerIds(outputContainers) + ")("
                + String.join(", ", ids) + ")\n"));
    }

    public AslContainer createContainer(String name, String path, boolean scoreMode) {
        String id = nextId("c");
        return add(new AslContainer(id, id + " = container(" + quote(name) + ", " + quote(path) + ", "
                + (scoreMode ? "score" : "build") + ")\n"));
    }

    public Set<AslFragment> getFragments() {
        return Collections.unmodifiableSet(fragments);
    }

    private static String containerIds(List<AslContainer> containers) {
        List<String> ids = new ArrayList<>();
        if (containers != null) {
            for (AslContainer container : containers) {
                ids.add(container.getId());
            }
        }
        return "[" + String.join(", ", ids) + "]";
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
