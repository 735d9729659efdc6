/*
 * Filters categories and category elements from an SPSSMLAccessor by thresholds on occurrence
 * frequency or document count, and joins an element's synonyms into text. At category level, each
 * category is judged by its first element alone. Categories whose element array is empty are
 * dropped, as are categories whose array is null in the methods that check for null. Each filter
 * builds a new array in input order. selectTopNConcepts instead ranks categories with the private
 * CategoryFrequencyContainer, which sorts highest frequency first.
 */
package com.qualara.rosetta.session.model;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Assists with searching through the SPSSML structures.
 */
@Copyright
public class SPSSMLHelper {

    /**
     * Given a model return the concept elements.
     * 
     * @param model the accessor to read the categories from
     * @return the first element of each category that has one.
     */
    public CategoryElement[] getConceptElements(SPSSMLAccessor model) {
        // Categories with zero elements add nothing, so the result can be shorter than the
        // category array.
        ArrayList v = new ArrayList();
        Category[] categories = model.getCategories();
        for (int i = 0; i < categories.length; i++) {
            Category category = categories[i];
            if (category.getElements().length >= 1) {
                v.add(category.getElements()[0]);
            }
        }
        // Passing a typed array to toArray lets the result be cast to CategoryElement[] rather
        // than Object[].
        return (CategoryElement[]) v.toArray(new CategoryElement[v.size()]);
    }

    /**
     * Keeps, in input order, each element whose frequency is at least threshold; with threshold 3,
     * frequencies 3 and 7 are kept and 2 is dropped.
     */
    public static CategoryElement[] selectBasedOnFrequency(
            SPSSMLAccessor model,
            CategoryElement[] elements, int threshold) {
        ArrayList v = new ArrayList();
        for (int i = 0; i < elements.length; i++) {
            CategoryElement element = elements[i];
            long freq = model.getElementFrequency(element);
            if (freq >= threshold) {
                v.add(element);
            }
        }
        return (CategoryElement[]) v.toArray(new CategoryElement[v.size()]);

    }

    /**
     * Same filter as selectBasedOnFrequency, but it compares the element's document count instead
     * of its frequency.
     */
    public static CategoryElement[] selectBasedOnDocCount(
            SPSSMLAccessor model,
            CategoryElement[] elements, int threshold) {
        ArrayList v = new ArrayList();
        for (int i = 0; i < elements.length; i++) {
            CategoryElement element = elements[i];
            int freq = model.getElementDocumentCount(element);
            if (freq >= threshold) {
                v.add(element);
            }
        }
        return (CategoryElement[]) v.toArray(new CategoryElement[v.size()]);

    }

    /**
     * Ranks categories by the frequency of their first element and returns at most n of them; for
     * frequencies 5, 9 and 2 with n = 2, the categories with 9 and 5 come back in that order.
     */
    public Category[] selectTopNConcepts(SPSSMLAccessor model,
            Category[] categories, int n) {
        ArrayList fv = new ArrayList();
        for (Category category : categories) {
            CategoryElement[] elements = category.getElements();
            CategoryElement firstElement = (elements != null && elements.length > 0) ? elements[0]
                    : null;
            if (firstElement != null) {
                fv.add(new CategoryFrequencyContainer(category, model
                        .getElementFrequency(firstElement)));
            }
        }
        // Collections.sort is stable, so categories with equal frequencies keep their input order.
        Collections.sort(fv);
        // Math.min means an n larger than the ranked count returns every ranked category; a
        // negative n gives a negative array size and throws.
        Category[] ca = new Category[Math.min(n, fv.size())];
        for (int i = 0; i < ca.length; i++) {
            ca[i] = ((CategoryFrequencyContainer) fv.get(i)).getCategory();
        }
        return ca;
    }

    /**
     * Keeps a category when its first element's frequency is at least threshold.
     */
    public static Category[] selectConceptBasedOnFrequency(SPSSMLAccessor model,
            Category[] categories, int threshold) {
        ArrayList v = new ArrayList();
        for (int i = 0; i < categories.length; i++) {
            Category category = categories[i];
            CategoryElement[] elements = category.getElements();
            CategoryElement firstElement = (elements != null && elements.length > 0) ? elements[0]
                    : null;
            if (firstElement != null) {
                long freq = model.getElementFrequency(firstElement);
                if (freq >= threshold) {
                    v.add(category);
                }
            }

        }
        return (Category[]) v.toArray(new Category[v.size()]);
    }

    /**
     * Keeps a category when its first element's document count is at least threshold.
     */
    public static Category[] selectConceptBasedOnDocCount(SPSSMLAccessor model,
            Category[] categories, int threshold) {
        ArrayList v = new ArrayList();
        for (int i = 0; i < categories.length; i++) {
            Category category = categories[i];
            CategoryElement[] elements = category.getElements();
            CategoryElement firstElement = (elements != null && elements.length > 0) ? elements[0]
                    : null;
            if (firstElement != null) {
                int freq = model.getElementDocumentCount(firstElement);
                if (freq >= threshold) {
                    v.add(category);
                }
            }
        }
        return (Category[]) v.toArray(new Category[v.size()]);
    }

    /**
     * Keeps categories whose first element appears in at most percent of all documents; with 250
     * documents and 10, the threshold is 25.0, so a count of 25 is kept and 26 is dropped.
     */
    public static Category[] deselectConceptBasedOnDocPercentage(
            SPSSMLAccessor model, Category[] categories, int percent) {
        ArrayList v = new ArrayList();

        // Casting percent to double before dividing stops 10/100 from becoming integer 0.
        double deselectThreshold = model.getTotalDocumentCount()
                * (((double) percent) / 100);
        for (int i = 0; i < categories.length; i++) {
            Category category = categories[i];
            CategoryElement[] elements = category.getElements();
            CategoryElement firstElement = (elements != null && elements.length > 0) ? elements[0]
                    : null;
            if (firstElement != null) {
                int freq = model.getElementDocumentCount(firstElement);
                if (freq <= deselectThreshold) {
                    v.add(category);
                }
            }
        }
        return (Category[]) v.toArray(new Category[v.size()]);
    }

    /**
     * This element version truncates the threshold to int and keeps counts at or above it; with
     * 250 documents and 15, 37.5 becomes 37, so 37 is kept and 36 is dropped.
     */
    public static CategoryElement[] deselectBasedOnDocPercentage(
            SPSSMLAccessor model, CategoryElement[] elements, int percent) {
        ArrayList v = new ArrayList();
        int deselectThreshold = (int) (model.getTotalDocumentCount() * (((double) percent) / 100));
        for (int i = 0; i < elements.length; i++) {
            CategoryElement element = elements[i];
            int freq = model.getElementDocumentCount(element);
            if (freq >= deselectThreshold) {
                v.add(element);
            }
        }
        return (CategoryElement[]) v.toArray(new CategoryElement[v.size()]);
    }

    /**
     * Returns the synonyms joined by ", ", or an empty string when the list is null or empty.
     */
    public static String getSynonymText(SPSSMLAccessor model,
            CategoryElement element) {

        List synonymList = model.getElementSynonyms(element);
        if (synonymList != null) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < synonymList.size(); i++) {
                // The separator goes before every item but the first, so there is no trailing
                // comma.
                if (i != 0) {
                    sb.append(", ");
                }
                sb.append(synonymList.get(i));
            }
            return sb.toString();
        } else {
            return "";
        }

    }

    /**
     * Sort categories based on frequency, highest first.
     */
    @Copyright
    private class CategoryFrequencyContainer implements Comparable {

        private Category category;

        private long frequency;

        CategoryFrequencyContainer(Category category, long frequency) {
            this.category = category;
            this.frequency = frequency;
        }

        public long getFrequency() {
            return frequency;
        }

        public Category getCategory() {
            return category;
        }

        /**
         * Compare an object with the frequency.
         */
        public int compareTo(Object o) {
            // Returns -1 when this frequency is the larger, so sorting puts higher frequencies
            // first; 9 against 5 gives -1. Plain comparisons avoid the overflow that subtracting
            // two longs and narrowing to int could cause.
            long other = ((CategoryFrequencyContainer) o).getFrequency();
            long me = getFrequency();
            if (other < me) {
                return -1;
            } else if (other == me) {
                return 0;
            } else {
                return 1;
            }
        }
    }
}
