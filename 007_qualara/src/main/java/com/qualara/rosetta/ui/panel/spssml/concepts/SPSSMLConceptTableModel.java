/*
 * Supplies one table row per category, using the categories the accessor returns at construction,
 * with each category's first element as that row's concept. Counts and document counts come from
 * the accessor, and the proportion and percentage columns divide them by the accessor's totals.
 * Checkbox state for column 0 is kept as category IDs in the inherited selected collection, so it
 * is tied to category identity rather than to a row index. Sorting and clipboard export share
 * getClipboardValueAt, which replaces the type-name column with a plain string.
 */
package com.qualara.rosetta.ui.panel.spssml.concepts;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.category.model.CategoryPatternFilterElementBase;
import com.qualara.rosetta.component.category.model.CategoryRulesElement;
import com.qualara.rosetta.component.category.model.CategoryTerm;
import com.qualara.rosetta.component.category.model.CategoryType;
import com.qualara.rosetta.session.model.SPSSMLAccessor;
import com.qualara.rosetta.session.table.SortableTableModel;
import com.qualara.rosetta.session.util.ModelClipboardHandler;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.classinfos.CategoryPatternElementNodeInfo;
import com.qualara.rosetta.ui.classinfos.CategoryRulesElementNodeInfo;
import com.qualara.rosetta.ui.model.CategoryElementHelper;
import com.qualara.rosetta.ui.model.RowSelectionTableModel;

import javax.swing.SwingUtilities;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\n")
public class SPSSMLConceptTableModel extends RowSelectionTableModel implements ModelClipboardHandler, SortableTableModel {

    /* Column index constants */
    public static final int COLUMN_CAT_ELEMENT_NAME = 1;
    /**
     * Model column indexes, with no constant for column 0, the checkbox. Their order matches the
     * labels in setColumnNames, and the table and renderer both compare against these values.
     */
    public static final int COLUMN_IDX_PROPORTION_BAR = 2;
    public static final int COLUMN_IDX_PERCENTAGE = 3;
    public static final int COLUMN_IDX_COUNT = 4;
    public static final int COLUMN_IDX_DOC_PROPORTION_BAR = 5;
    public static final int COLUMN_IDX_DOC_PERCENTAGE = 6;
    public static final int COLUMN_IDX_DOC_COUNT = 7;
    public static final int COLUMN_IDX_TYPE_NAME = 8;

    private SPSSMLAccessor spssmlAccessor;
    /**
     * Set once in the constructor; its length is the row count and its order is model row order.
     */
    private Category[] categories;

    public SPSSMLConceptTableModel(SPSSMLAccessor spssmlModel) {
        super();
        this.spssmlAccessor = spssmlModel;
        this.categories = spssmlModel.getCategories();
        setColumnNames();
    }

    /**
     * Returns the accessor passed to the constructor.
     */
    public SPSSMLAccessor SPSSMLAccessor() {
        return this.spssmlAccessor;
    }

    @Override
	public int getRowCount() {
        return this.categories.length;
    }

    @Override
    protected void setColumnNames() {
        // Nine labels, one for each column index from 0 to 8; getColumnIndex searches these
        // localized strings.
        this.columnNames = new String[] {
                                 UILocale.getLabel("ExtractionConceptTableColumnHeader.Selected"), //$NON-NLS-1$
                                 UILocale.getLabel("ExtractionConceptTableColumnHeader.Value"), //$NON-NLS-1$
                                 UILocale.getLabel("ExtractionConceptTableColumnHeader.Proportion"), //$NON-NLS-1$
                                 UILocale.getLabel("ExtractionConceptTableColumnHeader.Percent"), //$NON-NLS-1$
                                 UILocale.getLabel("ExtractionConceptTableColumnHeader.Count"), //$NON-NLS-1$
                                 UILocale.getLabel("ExtractionConceptTableColumnHeader.DocProportion"), //$NON-NLS-1$
                                 UILocale.getLabel("ExtractionConceptTableColumnHeader.DocPercent"), //$NON-NLS-1$
                                 UILocale.getLabel("ExtractionConceptTableColumnHeader.DocCount"), //$NON-NLS-1$
                                 UILocale.getLabel("ExtractionConceptTableColumnHeader.TypeName") //$NON-NLS-1$
                             };
    }

    @Override
	public Class<?> getColumnClass(int columnIndex) {
        // Boolean for column 0 makes JTable use the checkbox editor that SPSSMLConceptTable
        // installs for Boolean cells; columns 1 and 8 fall through to Object.
        if (columnIndex == 0) {
            return Boolean.class;
        } else if (columnIndex == SPSSMLConceptTableModel.COLUMN_IDX_PROPORTION_BAR) {
            return Double.class;
        } else if (columnIndex == SPSSMLConceptTableModel.COLUMN_IDX_PERCENTAGE) {
            return Double.class;
        } else if (columnIndex == SPSSMLConceptTableModel.COLUMN_IDX_COUNT) {
            return Integer.class;
        } else if (columnIndex == SPSSMLConceptTableModel.COLUMN_IDX_DOC_PROPORTION_BAR) {
            return Double.class;
        } else if (columnIndex == SPSSMLConceptTableModel.COLUMN_IDX_DOC_PERCENTAGE) {
            return Double.class;
        } else if (columnIndex == SPSSMLConceptTableModel.COLUMN_IDX_DOC_COUNT) {
            return Integer.class;
        } else {
            return Object.class;
        }
    }

    /**
     * Returns the first element of the row's category, or null for an out-of-range row or a
     * category with no elements.
     */
    public CategoryElement getCategoryElementAt(int rowIndex) {
        Category category = getCategoryAt(rowIndex);
        return getConceptElement(category);
    }
    /**
     * A null category, a null element array or an empty array gives null; otherwise element 0, the
     * only element any column reads.
     */
    private CategoryElement getConceptElement(Category category) {
        CategoryElement[] categoryElements = category != null ? category.getElements() : null;
    	return category != null && categoryElements != null && categoryElements.length > 0 ? category.getElements()[0] : null;
    }

    public Category getCategoryAt(int rowIndex) {
        Category category = null;
        // Negative indexes and indexes past the end yield null instead of throwing.
        if ((rowIndex >= 0) && (rowIndex < getRowCount())) {
            category = this.categories[rowIndex];
        }
        return category;
    }

    @Override
	public Class<?> getSortColumnClass(int columnIndex) {
        Class<?> classType = getColumnClass(columnIndex);
        // Column 8 holds Type or node-info objects, but its sort values are strings from
        // getClipboardValueAt, so it sorts as String.
        if (columnIndex == SPSSMLConceptTableModel.COLUMN_IDX_TYPE_NAME) {
            classType = String.class;
        }
        return classType;
    }

    @Override
	public Object getSortValueAt(int rowIndex, int columnIndex) {
        // Sort keys are the same values that are copied to the clipboard.
        return getClipboardValueAt(rowIndex, columnIndex);
    }

    @Override
	public Object getClipboardValueAt(int rowIndex, int columnIndex) {
        Object value = ""; //$NON-NLS-1$
        // Rows at or past the end give an empty string.
        if (rowIndex < getRowCount()) {
            if (columnIndex == SPSSMLConceptTableModel.COLUMN_IDX_TYPE_NAME) {
                Category category = getCategoryAt(rowIndex);
                CategoryElement categoryElement = getConceptElement(category);                        
                value = CategoryElementHelper.getElementBaseTypeName(categoryElement);
            } else {
                value = getValueAt(rowIndex, columnIndex);
            }
        }
        return value;
    }

    @Override
	public Object getValueAt(int rowIndex, int columnIndex) {
        Object value = null;
        // Rows at or past the end return null for every column.
        if(rowIndex < getRowCount()) {
            Category category = getCategoryAt(rowIndex);
            CategoryElement categoryElement = getConceptElement(category);
            switch (columnIndex) {
                case 0:
                    // The checkbox is ticked when the category's ID is in the selected collection.
                    value = this.selected.contains(category.getId()) ? Boolean.TRUE : Boolean.FALSE;
                    break;

                case SPSSMLConceptTableModel.COLUMN_IDX_PROPORTION_BAR:
                    // This is the fraction of the accessor's total frequency: 25 of 200 gives
                    // 0.125, and the percentage column then gives 12.5.
                    value = new Double(calculateProportion(getElementFrequency(categoryElement)));
                    break;

                case SPSSMLConceptTableModel.COLUMN_IDX_PERCENTAGE:
                    value = new Double(calculateProportion(getElementFrequency(categoryElement)) * 100);
                    break;

                case SPSSMLConceptTableModel.COLUMN_IDX_COUNT:
                    // Raw frequency, boxed as a Long.
                    value = new Long(getElementFrequency(categoryElement));
                    break;

                case SPSSMLConceptTableModel.COLUMN_CAT_ELEMENT_NAME: {
                    // Pattern-filter elements get a node info carrying the frequency, category and
                    // element, and rules elements get a rules node info; any other element, or
                    // none, leaves null.
                    long freq = this.spssmlAccessor.getElementFrequency(categoryElement);
                    if((categoryElement instanceof CategoryPatternFilterElementBase)) {
                        value = new CategoryPatternElementNodeInfo(freq, category, categoryElement);
                    } else {
                        if(categoryElement instanceof CategoryRulesElement) {
                            value = new CategoryRulesElementNodeInfo((CategoryRulesElement) categoryElement);
                        }
                    }
                    break;
                }

                case SPSSMLConceptTableModel.COLUMN_IDX_TYPE_NAME: {
                    long freq = this.spssmlAccessor.getElementFrequency(categoryElement);
                    if((categoryElement instanceof CategoryPatternFilterElementBase)) {
                        // Starts from the same node info as column 1. A term element that has a
                        // term replaces it with the term's type, and a type element replaces it
                        // with categoryType.getType().
                        value = new CategoryPatternElementNodeInfo(freq, category, categoryElement);
                        if(categoryElement instanceof CategoryTerm) {
                            CategoryTerm categoryTerm = ((CategoryTerm) categoryElement);
                            Term term = categoryTerm.getTerm();
                            value = term != null ? term.getType() : value;
                        } else {
                            if(categoryElement instanceof CategoryType) {
                                CategoryType categoryType = (CategoryType) categoryElement;
                                Type type = categoryType.getType();
                                value = type;
                            }
                        }
                    } else {
                        if(categoryElement instanceof CategoryRulesElement) {
                            value = new CategoryRulesElementNodeInfo((CategoryRulesElement) categoryElement);
                        }
                    }
                    break;
                }

                case SPSSMLConceptTableModel.COLUMN_IDX_DOC_PROPORTION_BAR:
                    value = new Double(calculateDocumentProportion((getElementDocumentCount(categoryElement))));
                    break;

                case SPSSMLConceptTableModel.COLUMN_IDX_DOC_PERCENTAGE:
                    value = new Double(calculateDocumentProportion((getElementDocumentCount(categoryElement))) * 100);
                    break;

                case SPSSMLConceptTableModel.COLUMN_IDX_DOC_COUNT:
                    // The document count is autoboxed to Integer, which matches getColumnClass.
                    value = getElementDocumentCount(categoryElement);
                    break;
            }
        }
        return value;
    }

    private long getElementFrequency(CategoryElement categoryElement) {
        return this.spssmlAccessor.getElementFrequency(categoryElement);
    }

    private int getElementDocumentCount(CategoryElement categoryElement) {
        return this.spssmlAccessor.getElementDocumentCount(categoryElement);
    }

    @Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // Only column 0 is written by this method; writes to any other column are ignored.
        if (columnIndex == 0) {
            Category category = getCategoryAt(rowIndex);
            // This is an identity check: only the Boolean.TRUE constant selects, and any other
            // value, including null, removes the ID.
            if (aValue == Boolean.TRUE) {
                this.selected.add(category.getId());
            } else {
                this.selected.remove(category.getId());
            }
            // Final copies let the anonymous Runnable capture the indices.
            final int savedRowIndex = rowIndex;
            final int savedColumnIndex = columnIndex;
            // The cell-updated event is posted to the Swing event queue and fires after the
            // current call returns. When applyValueToSelection loops over several rows, the events
            // therefore arrive after the whole loop.
            SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
		            fireTableCellUpdated(savedRowIndex, savedColumnIndex);
				}
            });
        }
    }

    /**
     * Scans every row and returns the highest count for column 4 or 7, so frequencies 3, 9 and 5
     * give 9. Any other column, or a model with no rows, returns the starting value
     * Integer.MIN_VALUE.
     */
    public long getLargestCount(int columnIndex) {
    	long largestCount = Integer.MIN_VALUE;
        for (int i = 0; i < this.categories.length; ++i) {
            CategoryElement categoryElement = getCategoryElementAt(i);
            /* if we are asking for frequency */
            if (columnIndex == SPSSMLConceptTableModel.COLUMN_IDX_COUNT) {
                long frequency = getElementFrequency(categoryElement);
                /* and this freq is bigger than the biggest one we've found so far */
                if (frequency > largestCount) {
                    largestCount = frequency;
                }
                /* if we are asking specifically for the number of documents */
            } else if (columnIndex == SPSSMLConceptTableModel.COLUMN_IDX_DOC_COUNT) {
            	int docCount = getElementDocumentCount(categoryElement);
            	/* and this count is bigger than the biggest one we've found so far */
                if (docCount > largestCount) {
                    largestCount = docCount;
                }
            }
        }
        return largestCount;
    }


    /**
     * Mirrors getLargestCount for the lowest count, so frequencies 3, 9 and 5 give 3. Any other
     * column, or a model with no rows, returns Integer.MAX_VALUE.
     */
    public long getSmallestCount(int columnIndex) {
    	long smallestCount = Integer.MAX_VALUE;
        for (int i = 0; i < this.categories.length; ++i) {
            CategoryElement categoryElement = getCategoryElementAt(i);
            /* if we are asking for frequency */
            if (columnIndex == SPSSMLConceptTableModel.COLUMN_IDX_COUNT) {
                long frequency = getElementFrequency(categoryElement);
                /* and this freq is smaller than the smallest one we've found so far */
                if (frequency < smallestCount) {
                    smallestCount = frequency;
                }
            } else if (columnIndex == SPSSMLConceptTableModel.COLUMN_IDX_DOC_COUNT) {
            	int docCount = getElementDocumentCount(categoryElement);
            	/* and this count is smaller than the smallest one we've found so far */
                if (docCount < smallestCount) {
                    smallestCount = docCount;
                }
            }
        }
        return smallestCount;
    }

    private double calculateProportion(long frequency) {
        // The cast makes this a floating-point division, so a zero total gives Infinity, or NaN
        // when the frequency is also zero, rather than an exception.
        return ((double) frequency / this.spssmlAccessor.getTotalFrequencyCount());
    }

    private double calculateDocumentProportion(int documentCount) {
        // Same division for document counts, with the same results for a zero total.
        return ((double) documentCount / this.spssmlAccessor.getTotalDocumentCount());
    }

    /**
     * Matches exactly against the localized labels, so the name must come from the same locale and
     * must not be null; returns -1 when no label matches.
     */
    public int getColumnIndex(String name) {
        int index = -1;
        for (int i = 0; i < this.columnNames.length; i++) {
            if (name.equals(this.columnNames[i])) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Selects all rows
     */
    @Override
	public void selectAllRows() {
        // Skips categories that are null and categories whose ID is null.
        for (int i = 0; i < this.categories.length; i++) {
        	Category category = this.categories[i];
        	String categoryID = category != null ? category.getId() : null;
        	if(categoryID != null) {
        		this.selected.add(categoryID);
        	}
        }
        // A single data-changed event after the loop repaints every row, instead of one event per
        // row.
        fireTableDataChanged();
    }
}
