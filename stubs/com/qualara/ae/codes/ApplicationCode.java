// Stands in for the analytic server's application codes (com.qualara.ae.codes): the codes that its client reports.
package com.qualara.ae.codes;

import com.qualara.utilities.i18n.LocMsgId;

/**
 * The application codes that the clients name; the server sends the same code strings in its error replies.
 */
public enum ApplicationCode implements LocMsgId {
    UNKNOWN_ERROR("AE0000", "Unknown error."),
    UNKNOWN_ERROR_WITH_REASON("AE0001", "Unknown error: {0}"),
    SECURITY_AUTHENTICATION_FAIL("AE0100", "Authentication failed.");

    private final String code;
    private final String text;

    ApplicationCode(String code, String text) {
        this.code = code;
        this.text = text;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getSubCode() {
        return null;
    }

    @Override
    public String getBundleName() {
        return ApplicationCodeBundle.class.getName();
    }

    /**
     * @return the application code with this code string, or null if there is none
     */
    public static ApplicationCode fromCode(String code) {
        for (ApplicationCode c : values()) {
            if (c.code.equals(code)) {
                return c;
            }
        }
        return null;
    }

    /** The English texts of the codes. */
    public static class ApplicationCodeBundle extends java.util.ListResourceBundle {
        @Override
        protected Object[][] getContents() {
            Object[][] contents = new Object[values().length][];
            for (ApplicationCode c : values()) {
                contents[c.ordinal()] = new Object[] { c.code, c.text };
            }
            return contents;
        }
    }
}
