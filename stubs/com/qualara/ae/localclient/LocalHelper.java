// Stands in for the analytic server's local client helpers (com.qualara.ae.localclient).
package com.qualara.ae.localclient;

public class LocalHelper {
    private LocalHelper() {
    }

    /**
     * @return whether the text can name a user or a group: not empty, and only letters, digits, '.', '_', '-' and '@'
     */
    public static boolean validateName(String name) {
        return name != null && name.matches("[\\p{L}\\p{N}._@-]+");
    }
}
