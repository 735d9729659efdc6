// Stands in for the analytic server's ASL builder (com.qualara.ae.aslhelpers): one named piece of an ASL program.
package com.qualara.ae.aslhelpers;

public class AslFragment {
    private final String id;
    private final String text;

    AslFragment(String id, String text) {
        this.id = id;
        this.text = text;
    }

    public String getId() {
        return id;
    }

    /** @return the piece as ASL text */
    public String toASLText() {
        return text;
    }
}
