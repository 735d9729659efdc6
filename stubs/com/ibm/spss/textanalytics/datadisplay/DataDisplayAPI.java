package com.ibm.spss.textanalytics.datadisplay;

/**
 * Stand-in for the text-analytics engine's data display API (outside code, not rebuilt).
 * Only its nested settings types are used.
 */
public interface DataDisplayAPI {

    public static class DataDisplayConfig {

        public enum Operator {
        }
    }

    public static class DataDisplaySortConfig {

        public enum Field {
        }

        public enum Order {
        }
    }
}
