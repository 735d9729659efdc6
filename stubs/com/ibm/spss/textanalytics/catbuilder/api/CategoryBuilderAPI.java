package com.ibm.spss.textanalytics.catbuilder.api;

/**
 * Stand-in for the text-analytics engine's category builder API (outside code, not rebuilt).
 * Only its nested settings and result types are used.
 */
public interface CategoryBuilderAPI {

    public static class BuildCategoriesResult {
    }

    public static class CategoryParams {

        public enum KindOfDescriptor {
        }
    }

    public static class CategorySortConfig {

        public enum SortFieldParamValue {
        }

        public enum SortOrderParamValue {
        }
    }

    public static class DescriptionString {
    }

    public static class ExportCategoriesConfig {
    }

    public static class GetCategoriesConfig {
    }

    public static class ImportCategoriesConfig {
    }

    public static class SearchCategoriesConfig {
    }
}
