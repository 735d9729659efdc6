// Stands in for the analytic server's ASL builder (com.qualara.ae.aslhelpers): a container that an ASL function reads or writes.
package com.qualara.ae.aslhelpers;

public class AslContainer extends AslFragment {
    AslContainer(String id, String text) {
        super(id, text);
    }
}
