// Stands in for the analytic server's ASL builder (com.qualara.ae.aslhelpers): a function (a step of records) of an ASL program.
package com.qualara.ae.aslhelpers;

public class AslFunction extends AslFragment {
    AslFunction(String id, String text) {
        super(id, text);
    }
}
