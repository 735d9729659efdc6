package com.ibm.spss.textanalytics.scoring.api;

/**
 * Stand-in for the text-analytics engine's interactive scoring API (outside code, not rebuilt).
 * Only its nested settings and result types are used.
 */
public interface InteractiveScoringAPI {

    public static class CatScoreInfoTree {
    }

    public static class CategoryWebTableSortConfig {
    }

    public static class ScoreCategoriesResult {
    }

    public static class ScoreConfig {
    }
}
