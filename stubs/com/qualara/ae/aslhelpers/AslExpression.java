// Stands in for the analytic server's ASL builder (com.qualara.ae.aslhelpers): an expression of an ASL program.
package com.qualara.ae.aslhelpers;

public class AslExpression extends AslFragment {
    AslExpression(String id, String text) {
        super(id, text);
    }
}
